/*
 * Renders an occupancy unit as a title and a subtitle. setUnit sets bit 1 and invalidateAll sets
 * bit 2, and each asks for a rebind. executeBindings snapshots the flags, adds per-pass case bits
 * to its local copy to record whether the unit's status and type were present, and uses those bits
 * to build the title, the subtitle text and the subtitle's visibility. Only titleText and
 * subtitleText are written; the icon view is passed to the base constructor but not set here.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityOccupancyUnit;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityOccupancyUnitType;
import com.norsatix.crmandroid.api.occupancy.model.BedStatus;

public class OccupancyUnitBinding3 extends OccupancyUnitBinding2  {
    
    private static final ViewDataBinding.IncludedLayouts sentinelBinding = null;
    
    private static final SparseIntArray viewIdMap;
    
    static {
        viewIdMap = new SparseIntArray();
        // Only the icon is found by id. The root (slot 0), title (slot 1) and subtitle (slot 2)
        // are found by binding tag, which is why those three have their tags cleared below.
        viewIdMap.put(R.id.icon, 3);
    }

    
    private final LinearLayout rootLayout;
    
    private long dirtyFlags = -1L;

    public OccupancyUnitBinding3(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sentinelBinding, viewIdMap));
    }

    
    private OccupancyUnitBinding3(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The base constructor takes the icon, title and subtitle in that order, so slot 3 comes
        // first.
        super(bindingComponent, view, 0, (ImageView) objects[3], (PccTextView) objects[1], (PccTextView) objects[2]);
        this.rootLayout = (LinearLayout) objects[0];
        this.rootLayout.setTag(null);
        
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        
        setRootTag(view);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {  
        boolean variableSet = true;
        if (31 == variableId) {
            setUnit((AvailabilityOccupancyUnit) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setUnit(AvailabilityOccupancyUnit unit) {
        this.unit = unit;
        synchronized (this) {
            // Bit 1 marks a new unit; bit 2, set by invalidateAll, is the only other stored flag.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AvailabilityOccupancyUnit unit = this.unit;
        BedStatus unitStatus = null;
        AvailabilityOccupancyUnitType unitUnitType = null;
        boolean unitStatusNotNull = false;
        boolean unitUnitTypeNotNull = false;
        boolean unitUnitTypeNull = false;
        java.lang.String unitStatusDisplayName = null;
        java.lang.String unitName = null;
        java.lang.String unitNameWithStatus = null;
        java.lang.String unitUnitTypeDescription = null;
        boolean subtitleGone = false;
        java.lang.String subtitle = null;
        int subtitleVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null unit, both the status and the type stay null, so the title is set to
                // null and the subtitle is empty and hidden.
                if (unit != null) {
                    // read unit.status
                    unitStatus = unit.status;
                    // read unit.unitType
                    unitUnitType = unit.unitType;
                }

                unitStatusNotNull = (unitStatus) != (null);
                unitUnitTypeNotNull = (unitUnitType) != (null);
                unitUnitTypeNull = (unitUnitType) == (null);
            // The bits added here exist only in the local copy: 0x200 or 0x100 for status present
            // or absent, 0x20 or 0x10 and 0x4 or 0x8 for unit type present or absent, and later
            // 0x80 or 0x40 for subtitle gone or visible.
            if((dirtyFlags & 0x3L) != 0) {
                if(unitStatusNotNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(unitUnitTypeNotNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(unitUnitTypeNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x200L) != 0 && unitStatus != null) {
                // read unit.status.displayName
                unitStatusDisplayName = unitStatus.displayName;
        }
        // One of 0x100 and 0x200 is always set when bit 1 or 2 was set, so the name is read on
        // every such pass.
        if ((dirtyFlags & 0x300L) != 0) {
                if (unit != null) {
                    // read unit.name
                    unitName = unit.name;
                }
                // the title carries the status when the unit has one
                if ((dirtyFlags & 0x200L) != 0) {
                    // Example: name A with status displayName Free gives the title "A, Free,"
                    // including both commas. Without a status, the plain name is used.
                    unitNameWithStatus = (unitName) + (", ") + (unitStatusDisplayName) + (",");
                }
        }
        if((dirtyFlags & 0x24L) != 0) {
                if (unitUnitType != null) {
                    // read unit.unitType.description
                    unitUnitTypeDescription = unitUnitType.description;
                }

                // A unit type whose description is null also hides the subtitle.
                subtitleGone = (dirtyFlags & 0x4L) != 0 && (unitUnitTypeDescription) == (null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // the subtitle is hidden without a unit type or description
                if (unitUnitTypeNull) {
                    subtitleGone = true;
                }
                // Example: a unit with no unit type yields an empty subtitle that is gone, while a
                // type described as Double yields a visible Double.
                subtitle = ((unitUnitTypeNotNull) ? (unitUnitTypeDescription) : (""));
                if (unitStatusNotNull) {
                    unitName = unitNameWithStatus;
                }
            if ((dirtyFlags & 0x3L) != 0) {
                if(subtitleGone) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                subtitleVisibility = ((subtitleGone) ? (View.GONE) : (View.VISIBLE));
        }
        else {
                unitName = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Views are written only when bit 1 or 2 was set, so a pass with neither flag changes
            // nothing.
            crm.binding3.TextViewBinder.setTextIfChanged(this.titleText, unitName);
            crm.binding3.TextViewBinder.setTextIfChanged(this.subtitleText, subtitle);
            this.subtitleText.setVisibility(subtitleVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, 
            int fieldId) {
        // No observable fields are registered, so later edits to the unit object don't refresh the
        // views until setUnit is called again.
        return false;
    }
    
}
