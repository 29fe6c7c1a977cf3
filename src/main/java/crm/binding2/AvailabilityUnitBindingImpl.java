/*
 * Binds an AvailabilityOccupancyUnit and an OccupancyUnitDetailFragment onto a fixed set of info
 * views in a unit detail layout. Each setter stores its object, sets one dirty bit under the
 * instance lock and asks for a rebind. executeBindings later takes and clears those bits in one
 * step, then writes only the views whose inputs changed. Unit data feeds the summaries, titles and
 * size label, while the fragment supplies the facility name and the term used in the notes title.
 * Bit 0x4 forces both halves to be recomputed, and invalidateAll sets it once construction has
 * cached every view.
 */
package crm.binding2;

import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityOccupancyBed;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityOccupancyUnit;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityOccupancyUnitType;
import com.norsatix.crmandroid.api.occupancy.model.BedStatus;
import com.norsatix.crmandroid.ui.occupancy.OccupancyUnitDetailFragment;

import crm.binding3.TextViewBinder;

import java.util.List;

public class AvailabilityUnitBindingImpl extends OccupancyUnitBinding {

    /**
     * There are no included layouts. The id table places the toolbar and the bed list container,
     * which have ids but no bound expressions, at slots 10 and 11 of the bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar_actionbar, 10);
        sViewsWithIds.put(R.id.bed_list_container, 11);
    }
    // views
    private final LinearLayout rootLayout;

    /**
     * mapBindings walks the inflated view tree into an array of 12 slots, with slot 0 the root
     * LinearLayout. The private constructor then casts each slot to its view type.
     */
    public AvailabilityUnitBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private AvailabilityUnitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is ever registered, which is why
        // onFieldChange can always return false.
        super(bindingComponent, root, 0
            , (com.norsatix.crmandroid.ui.uicomponent.TitleSummaryInfoView) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (com.norsatix.crmandroid.ui.uicomponent.TitleSummaryInfoView) bindings[9]
            , (com.norsatix.android.ui.uicomponent.PccTextView) bindings[1]
            , (com.norsatix.crmandroid.ui.uicomponent.TitleSummaryInfoView) bindings[8]
            , (com.norsatix.android.ui.uicomponent.PccToolbar) bindings[10]
            , (com.norsatix.crmandroid.ui.uicomponent.TitleSummaryInfoView) bindings[6]
            , (com.norsatix.crmandroid.ui.uicomponent.TitleSummaryInfoView) bindings[2]
            , (com.norsatix.crmandroid.ui.uicomponent.TitleSummaryInfoView) bindings[5]
            , (com.norsatix.crmandroid.ui.uicomponent.TitleSummaryInfoView) bindings[3]
            , (com.norsatix.crmandroid.ui.uicomponent.TitleSummaryInfoView) bindings[4]
            );
        // The tags that mapBindings used to locate each view are cleared. setRootTag then marks
        // the root as belonging to this binding.
        this.unitNameInfo.setTag(null);
        this.bedInfo.setTag(null);
        this.emptyText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusInfo.setTag(null);
        this.capacityInfo.setTag(null);
        this.occupantInfo.setTag(null);
        this.vacancyInfo.setTag(null);
        this.reservedInfo.setTag(null);
        this.notesInfo.setTag(null);
        setRootTag(root);
        // This must stay last: every view field is assigned by now, so the first pass, driven by
        // bit 0x4, can write to all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than ORing them, since 0x4 already falls in both
                // the unit mask (0x5) and the view model mask (0x6) in executeBindings.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including one set by a setter while a pass runs.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Routes a variable by its id to the typed setter. An id this layout does not declare
        // returns false, so the caller can tell the value was not applied.
        if (31 == variableId) {
            setUnit((com.norsatix.crmandroid.api.occupancy.model.AvailabilityOccupancyUnit) variable);
        }
        else if (8 == variableId) {
            setViewModel((com.norsatix.crmandroid.ui.occupancy.OccupancyUnitDetailFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(OccupancyUnitDetailFragment ViewModel) {
        this.viewModel = ViewModel;
        // The bit is set under the same lock that executeBindings uses to take and clear the
        // flags. A change made during a pass is therefore kept for the next pass instead of being
        // wiped.
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setUnit(com.norsatix.crmandroid.api.occupancy.model.AvailabilityOccupancyUnit Unit) {
        this.unit = Unit;
        synchronized(this) {
            // Bit 0x1 selects only the unit half of executeBindings; the facility name and notes
            // title are not recomputed for it.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot, then clear: the local copy drives this pass, and bits set from here on start a
        // new one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AvailabilityOccupancyUnit unit = this.unit;
        OccupancyUnitDetailFragment viewModel = this.viewModel;
        // This is nonzero when the unit changed (0x1) or a full rebind was asked for (0x4).
        long unitDirtyFlags = dirtyFlags & 0x5L;
        String squareFootage;
        BedStatus unitStatus;
        String unitName;
        List<AvailabilityOccupancyBed> beds;
        AvailabilityOccupancyUnitType unitType;
        boolean unitStatusNotNull;
        boolean bedsNotNull;
        boolean unitTypeNotNull;
        Spanned vacancyInfoTitle;
        String unitCharacteristics;
        String unitServices;
        String unitAmenities;

        if (unitDirtyFlags != 0) {
                boolean unitMetricMeasurement;
                // A null unit leaves every derived value null and the measurement flag false. The
                // unit views are then cleared, and the imperial size label is chosen.
                if (unit != null) {
                    // read unit.squareFootage
                    squareFootage = unit.squareFootage;
                    // read unit.status
                    unitStatus = unit.status;
                    // read unit.name
                    unitName = unit.name;
                    // read unit.getCharacteristicsSummary()
                    unitCharacteristics = unit.getCharacteristicsSummary();
                    // read unit.getServicesSummary()
                    unitServices = unit.getServicesSummary();
                    // read unit.beds
                    beds = unit.beds;
                    // read unit.unitType
                    unitType = unit.unitType;
                    // read unit.getAmenitiesSummary()
                    unitAmenities = unit.getAmenitiesSummary();
                    // read unit.isMetricMeasurement()
                    unitMetricMeasurement = unit.isMetricMeasurement();
                } else {
                    unitStatus = null;
                    squareFootage = null;
                    beds = null;
                    unitType = null;
                    unitName = null;
                    unitCharacteristics = null;
                    unitServices = null;
                    unitAmenities = null;
                    unitMetricMeasurement = false;
                }
            // Bits 0x8 to 0x400 exist only in this local copy and record which branch each null
            // check took. Bits 0x10, 0x40 and 0x100 later gate reading the bed count, the status
            // name and the type description.
            if(unitDirtyFlags != 0) {
                if(unitMetricMeasurement) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                unitStatusNotNull = (unitStatus) != (null);
                bedsNotNull = (beds) != (null);
                unitTypeNotNull = (unitType) != (null);
                String unitSizeLabel;
                // The size label resource is picked by the unit's measurement system and read
                // through the vacancy view's resources. For example, a metric unit gets
                // unit_size_metric and any other unit gets unit_size_imperial.
                if(unitMetricMeasurement) {
                    unitSizeLabel = this.vacancyInfo.getResources().getString(R.string.unit_size_metric);
                }
                else {
                    unitSizeLabel = this.vacancyInfo.getResources().getString(R.string.unit_size_imperial);
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(unitStatusNotNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(bedsNotNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(unitTypeNotNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // Html.fromHtml turns the chosen label into a Spanned, so HTML markup in the
                // resource string is rendered rather than shown as text.
                vacancyInfoTitle = Html.fromHtml(unitSizeLabel);
        } else {
                vacancyInfoTitle = null;
                unitCharacteristics = null;
                unitServices = null;
                unitStatus = null;
                squareFootage = null;
                beds = null;
                unitType = null;
                unitName = null;
                unitAmenities = null;
                unitStatusNotNull = false;
                bedsNotNull = false;
                unitTypeNotNull = false;
        }
        // This is nonzero when the view model changed (0x2) or on a full rebind (0x4). A unit-only
        // change skips this block and leaves the facility name and notes title untouched.
        long viewModelDirtyFlags = dirtyFlags & 0x6L;
        String notesInfoTitle;
        String viewModelFacilityName;
        if (viewModelDirtyFlags != 0) {
                String viewModelTerm;
                if (viewModel != null) {
                    // read viewModel.term
                    viewModelTerm = viewModel.term;
                    // read viewModel.facilityName
                    viewModelFacilityName = viewModel.facilityName;
                } else {
                    viewModelFacilityName = null;
                    viewModelTerm = null;
                }
                // The term is passed as the format argument of the unit_type string; it is null
                // when there is no view model.
                notesInfoTitle = this.notesInfo.getResources().getString(R.string.unit_type, viewModelTerm);
        } else {
                viewModelFacilityName = null;
                notesInfoTitle = null;
        }
        // read String.valueOf(unit.beds.size())
        String bedsSize = (dirtyFlags & 0x10L) != 0 ? String.valueOf(beds != null ? beds.size() : 0) : null;
        // read unit.status.displayName
        String unitStatusDisplayName = (dirtyFlags & 0x40L) != 0 && unitStatus != null ? unitStatus.displayName : null;
        // read unit.unitType.description
        String unitTypeDescription = (dirtyFlags & 0x100L) != 0 && unitType != null ? unitType.description : null;
        String notesInfoSummary;
        String reservedInfoSummary;
        String capacityInfoSummary;
        // Fallbacks cover missing parts: a null type or status gives an empty summary, and a null
        // bed list gives "0". For example, a list of three beds gives capacity "3".
        if (unitDirtyFlags != 0) {
                notesInfoSummary = unitTypeNotNull ? unitTypeDescription : "";
                reservedInfoSummary = unitStatusNotNull ? unitStatusDisplayName : "";
                capacityInfoSummary = !bedsNotNull ? "0" : bedsSize;
        } else {
                capacityInfoSummary = null;
                reservedInfoSummary = null;
                notesInfoSummary = null;
        }
        // Views are written only when their source half is dirty, so a view-model-only change
        // leaves every unit summary as it was.
        if (unitDirtyFlags != 0) {
            // The pairings are as written: the amenities, characteristics and services summaries
            // go to unitNameInfo, bedInfo and statusInfo, and the unit name becomes the
            // occupantInfo title.
            this.unitNameInfo.setSummary(unitAmenities);
            this.bedInfo.setSummary(unitCharacteristics);
            this.statusInfo.setSummary(unitServices);
            this.capacityInfo.setSummary(capacityInfoSummary);
            this.occupantInfo.setTitle(unitName);
            this.vacancyInfo.setSummary(squareFootage);
            this.vacancyInfo.setTitle(vacancyInfoTitle);
            this.reservedInfo.setSummary(reservedInfoSummary);
            this.notesInfo.setSummary(notesInfoSummary);
        }
        if (viewModelDirtyFlags != 0) {
            // Both writes here rely only on the view model half. The facility name goes into
            // emptyText only if it differs, and the formatted term becomes the notes title.
            TextViewBinder.setTextIfChanged(this.emptyText, viewModelFacilityName);
            this.notesInfo.setTitle(notesInfoTitle);
        }
    }
    // dirty flag: 0x1 unit, 0x2 viewModel, 0x4 full rebind
    private  long dirtyFlags = 0xffffffffffffffffL;

}
