/*
 * Binds the occupancy search form, turning two filter objects, a presenter and a term
 * configuration into row values, row titles, row visibility and click handling. Each setter stores
 * its variable, sets one bit in dirtyFlags and requests a rebind. executeBindings takes and clears
 * the flags, computes every value into locals, then pushes them to the views in a second pass. The
 * unit filters decide which unit rows are shown and whether the search filters' unit lists are
 * read at all. The presenter supplies both the date and the target of every click.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityBaseFilter;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityFacTypeFilter;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilitySearchFilters;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityUnitStatusFilter;
import com.norsatix.crmandroid.api.occupancy.model.TermConfiguration;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.ui.occupancy.SearchOccupancyFragment;
import com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView;
import crm.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;

public class OccupancySearchBinding extends FragmentSearchOccupancyBinding
{
    /**
     * There are no included layouts. sViewsWithIds, filled in the static block at the end, maps
     * the three views that have ids but no bindings to indices 11 to 13 of the mapped array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    // Click listener reused across bindings, pointed at the current presenter
    private PresenterClickListener clickListener;
    /**
     * Bits: 1 is search filters, 2 unit filters, 4 presenter, 8 term configuration and 0x10 full
     * invalidate. Higher bits are only set on the local copy in executeBindings, to record which
     * branch of a unit condition was taken.
     */
    private long dirtyFlags;

    public OccupancySearchBinding(DataBindingComponent bindingComponent, View root)
    {
        // 14 is the size of the mapped view array, indices 0 to 13, as read by the constructor
        // below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private OccupancySearchBinding(DataBindingComponent bindingComponent, View root, Object objs[])
    {
        // A local field count of 0 means no observable fields are registered.
        super(bindingComponent, root, 0, (ScrollView)objs[12], (LinearLayout)objs[13], (Button)objs[9], (MultiLineDisplayItemView)objs[7], (MultiLineDisplayItemView)objs[1], (Button)objs[10], (MultiLineDisplayItemView)objs[2], (MultiLineDisplayItemView)objs[4], (MultiLineDisplayItemView)objs[5], (MultiLineDisplayItemView)objs[6], (MultiLineDisplayItemView)objs[3], (MultiLineDisplayItemView)objs[8], (PccToolbar)objs[11]);
        dirtyFlags = -1L;
        mboundView0 = (LinearLayout)objs[0];
        mboundView0.setTag(null);
        searchButton.setTag(null);
        unitAmenitiesItem.setTag(null);
        dateItem.setTag(null);
        unitCodeItem.setTag(null);
        facilitiesItem.setTag(null);
        facilityTypesItem.setTag(null);
        unitStatusesItem.setTag(null);
        unitTypesItem.setTag(null);
        locationItem.setTag(null);
        unitServicesItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value)
    {
        // Ids 26, 14, 8 and 28 match the property ids each setter notifies. Search filters and
        // unit filters share a type, so a caller must pick the right id for each. Any other id
        // leaves every variable unchanged and returns false.
        if (26 == variableId)  {setSearchFilters((AvailabilitySearchFilters) value);}
        else if (14 == variableId)  {setUnitFilters((AvailabilitySearchFilters) value);}
        else if (8 == variableId)  {setPresenter((SearchOccupancyFragment) value);}
        else if (28 == variableId)  {setTermConfiguration((TermConfiguration) value);}
        else  {return false;}
        return true;
    }

    @Override
    public void setPresenter(SearchOccupancyFragment Presenter)
    {
        this.mPresenter = Presenter;
        synchronized (this) {dirtyFlags |= 4;}
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setUnitFilters(AvailabilitySearchFilters UnitFilters)
    {
        this.mUnitFilters = UnitFilters;
        // Bit 2 reaches the unit visibility branch, guarded by 0x12, as well as the unit value
        // branches under 0x13. Bit 1 from setSearchFilters reaches only the latter.
        synchronized (this) {dirtyFlags |= 2;}
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setSearchFilters(AvailabilitySearchFilters SearchFilters)
    {
        this.mSearchFilters = SearchFilters;
        synchronized (this) {dirtyFlags |= 1;}
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setTermConfiguration(TermConfiguration TermConfiguration)
    {
        this.mTermConfiguration = TermConfiguration;
        // Bit 8 only affects the four row titles, which are guarded by 0x18.
        synchronized (this) {dirtyFlags |= 8;}
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected void executeBindings()
    {
        long localDirtyFlags;
        synchronized (this)
        {
            // Taking and zeroing the flags under the lock means a setter running during this pass
            // sets fresh bits for the next rebind instead of losing them.
            localDirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }
        AvailabilitySearchFilters fSearchFilters = this.mSearchFilters;
        AvailabilitySearchFilters fUnitFilters = this.mUnitFilters;
        SearchOccupancyFragment fPresenter = this.mPresenter;
        TermConfiguration fTermConfiguration = this.mTermConfiguration;
        // presenter click listener
        PresenterClickListener aPresenterClickListener = null;
        String contFacilities = null;
        String contUnitStatuses = null;
        String contFacilityTypes = null;
        String contUnitTypes = null;
        String contUnitAmenities = null;
        String contUnitServices = null;
        boolean unitTypes = false;
        boolean unitAmenities = false;
        String dateValue = null;
        // Title labels
        String attrContainerUnitStatusesContainerTitleFacilityCottageStatus = null;
        String attrContainerUnitTypesContainerTitleFacilityCottageType = null;
        String attrContainerFacilitiesContainerTitleFacilityCommunity = null;
        String attrContainerFacilityTypesContainerTitleFacilityCommunityType = null;
        String itemValueUnitServices = null;
        String itemValueUnitTypes = null;
        int containerUnitAmenitiesVisibility = 0;
        String itemValueUnitAmenities = null;
        int containerUnitTypesVisibility = 0;
        int containerUnitServicesVisibility = 0;
        boolean unitServices = false;
        // Container searchFilters
        if ((localDirtyFlags & 0x11L) != 0)
        {
            // With null search filters the three lists stay null and are passed to joinListDesc as
            // null. The facility, facility type and unit status rows refresh on a search filters
            // change or an invalidate.
            ArrayList<AvailabilityBaseFilter> fieldContFacilities = null;
            ArrayList<AvailabilityUnitStatusFilter> fieldContUnitStatuses = null;
            ArrayList<AvailabilityFacTypeFilter> fieldFieldContFacilityTypes = null;
            if (fSearchFilters != null)
            {
                fieldContFacilities = fSearchFilters.facilities;
                fieldContUnitStatuses = fSearchFilters.unitStatuses;
                fieldFieldContFacilityTypes = fSearchFilters.facilityTypes;
            }
            contFacilities = PickListSelectable.joinListDesc(fieldContFacilities);
            contUnitStatuses = PickListSelectable.joinListDesc(fieldContUnitStatuses);
            contFacilityTypes = PickListSelectable.joinListDesc(fieldFieldContFacilityTypes);
        }
        // Container unitFilters
        if ((localDirtyFlags & 0x13L) != 0)
        {
            // With null unit filters all three has-flags stay false, so the unit rows are hidden
            // and their values left blank.
            if (fUnitFilters != null)
            {
                unitTypes = fUnitFilters.hasUnitTypes();
                unitAmenities = fUnitFilters.hasUnitAmenities();
                unitServices = fUnitFilters.hasUnitServices();
            }
            if ((localDirtyFlags & 0x13L) != 0) {
                // Each condition records its branch in a pair of bits. For unit types, 0x4000
                // means true and 0x2000 false under mask 0x13, with 0x10000 and 0x8000 under 0x12.
                // Unit amenities use 0x1000 and 0x800, and unit services 0x40 and 0x20.
                localDirtyFlags |= unitTypes ? 16384L : 8192L;
            }
            if ((localDirtyFlags & 0x12L) != 0) {
                localDirtyFlags |= unitTypes ? 65536L : 32768L;
            }
            if ((localDirtyFlags & 0x12L) != 0) {
                localDirtyFlags |= unitAmenities ? 256L : 128L;
            }
            if ((localDirtyFlags & 0x13L) != 0) {
                localDirtyFlags |= unitAmenities ? 4096L : 2048L;
            }
            if ((localDirtyFlags & 0x13L) != 0) {
                localDirtyFlags |= unitServices ? 64L : 32L;
            }
            if ((localDirtyFlags & 0x12L) != 0) {
                localDirtyFlags |= unitServices ? 1024L : 512L;
            }
            // Visibility
            if ((localDirtyFlags & 0x12L) != 0) {
                // Visibility is recomputed only when the unit filters change or everything is
                // invalidated, not on a search filters change.
                containerUnitServicesVisibility = unitServices ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((localDirtyFlags & 0x12L) != 0) {
                containerUnitTypesVisibility = unitTypes ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((localDirtyFlags & 0x12L) != 0) {
                containerUnitAmenitiesVisibility = unitAmenities ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // Presenter
        if ((localDirtyFlags & 0x14L) != 0)
        {
            Date fieldDateValue = null;
            if (fPresenter != null)
            {
                // One listener instance is created lazily and reused, and each pass points it at
                // the current presenter.
                if (clickListener == null) {clickListener = new PresenterClickListener();}
                // This line only runs with a non-null presenter. Without one, the local stays null
                // and the views below receive null.
                aPresenterClickListener = clickListener.withPresenter(fPresenter);
                fieldDateValue = fPresenter.availabilityDate;
            }
            dateValue = DateUtil.mediumDateFormat.format(fieldDateValue);
        }
        // Title labels
        if ((localDirtyFlags & 0x18L) != 0)
        {
            String fieldTitleFacilityCottageStatus = null;
            String fieldTitleFacilityCommunity = null;
            if (fTermConfiguration != null)
            {
                // The room term fills both the unit status and unit type titles, and the facility
                // term fills both the facilities and facility types titles. Each term is inserted
                // into a string resource read from the row's own resources.
                fieldTitleFacilityCottageStatus = fTermConfiguration.getDescriptionByName("termRoom");
                fieldTitleFacilityCommunity = fTermConfiguration.getDescriptionByName("termFacility");
            }
            attrContainerUnitStatusesContainerTitleFacilityCottageStatus = unitStatusesItem.getResources().getString(R.string.facility_cottage_status, fieldTitleFacilityCottageStatus);
            attrContainerUnitTypesContainerTitleFacilityCottageType = unitTypesItem.getResources().getString(R.string.facility_cottage_type, fieldTitleFacilityCottageStatus);
            attrContainerFacilitiesContainerTitleFacilityCommunity = facilitiesItem.getResources().getString(R.string.facility_community, fieldTitleFacilityCommunity);
            attrContainerFacilityTypesContainerTitleFacilityCommunityType = facilityTypesItem.getResources().getString(R.string.facility_community_type, fieldTitleFacilityCommunity);
        }
        // Unit lists from searchFilters, only read when the unit filter is available
        if ((localDirtyFlags & 0x5040L) != 0)
        {
            // 0x5040 is 0x4000 | 0x1000 | 0x40, the true bits for unit types, amenities and
            // services, so a list is joined only for a kind the unit filters say exists. For
            // example, with only hasUnitTypes true, 0x4000 is set and just the unit types list is
            // read.
            if ((localDirtyFlags & 0x40L) != 0)
            {
                contUnitServices = PickListSelectable.joinListDesc(fSearchFilters != null ? fSearchFilters.unitServices : null);
            }
            if ((localDirtyFlags & 0x4000L) != 0)
            {
                contUnitTypes = PickListSelectable.joinListDesc(fSearchFilters != null ? fSearchFilters.unitTypes : null);
            }
            if ((localDirtyFlags & 0x1000L) != 0)
            {
                contUnitAmenities = PickListSelectable.joinListDesc(fSearchFilters != null ? fSearchFilters.unitAmenities : null);
            }
        }
        // Unit item values
        if ((localDirtyFlags & 0x13L) != 0)
        {
            // A kind that is absent still gets an empty string, so any earlier text is replaced.
            itemValueUnitServices = unitServices ? contUnitServices : "";
            itemValueUnitAmenities = unitAmenities ? contUnitAmenities : "";
            itemValueUnitTypes = unitTypes ? contUnitTypes : "";
        }
        // Listeners
        if ((localDirtyFlags & 0x14L) != 0)
        {
            // The same listener, or null, is passed along with each of the ten views here, so
            // every click reaches one presenter.
            com.appdynamics.eumagent.runtime.c.x(this.searchButton, aPresenterClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.unitAmenitiesItem, aPresenterClickListener);
            this.dateItem.setHint(dateValue);
            com.appdynamics.eumagent.runtime.c.x(this.dateItem, aPresenterClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.unitCodeItem, aPresenterClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.facilitiesItem, aPresenterClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.facilityTypesItem, aPresenterClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.unitStatusesItem, aPresenterClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.unitTypesItem, aPresenterClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.locationItem, aPresenterClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.unitServicesItem, aPresenterClickListener);
        }
        // Visibility
        if ((localDirtyFlags & 0x12L) != 0)
        {
            this.unitAmenitiesItem.setVisibility(containerUnitAmenitiesVisibility);
            this.unitTypesItem.setVisibility(containerUnitTypesVisibility);
            this.unitServicesItem.setVisibility(containerUnitServicesVisibility);
        }
        // Container searchFilters
        if ((localDirtyFlags & 0x11L) != 0)
        {
            this.facilitiesItem.setItemValue(contFacilities);
            this.facilityTypesItem.setItemValue(contFacilityTypes);
            this.unitStatusesItem.setItemValue(contUnitStatuses);
        }
        // Unit item values
        if ((localDirtyFlags & 0x13L) != 0)
        {
            this.unitAmenitiesItem.setItemValue(itemValueUnitAmenities);
            this.unitTypesItem.setItemValue(itemValueUnitTypes);
            this.unitServicesItem.setItemValue(itemValueUnitServices);
        }
        // Title labels
        if ((localDirtyFlags & 0x18L) != 0)
        {
            this.facilitiesItem.setItemTitle(attrContainerFacilitiesContainerTitleFacilityCommunity);
            this.facilityTypesItem.setItemTitle(attrContainerFacilityTypesContainerTitleFacilityCommunityType);
            this.unitStatusesItem.setItemTitle(attrContainerUnitStatusesContainerTitleFacilityCottageStatus);
            this.unitTypesItem.setItemTitle(attrContainerUnitTypesContainerTitleFacilityCottageType);
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll()
    {
        // 0x10 lies in every top-level mask executeBindings tests, so a full invalidate refreshes
        // every view.
        synchronized (this) {dirtyFlags = 0x10;}
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    /**
     * Forwards view clicks to the bound presenter
     **/
    public static class PresenterClickListener implements View.OnClickListener
    {
        /**
         * Holds the presenter given last; one instance is shared by every view it is set on.
         */
        private SearchOccupancyFragment presenter;

        public PresenterClickListener withPresenter(SearchOccupancyFragment object)
        {
            presenter = object;
            // Returns null for a null presenter, so a caller assigning the result sets no
            // listener; the field is still cleared.
            return (object == null) ? null : this;
        }

        @Override
        public void onClick(View view) {this.presenter.onClick(view);}
    }

    static
    {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The toolbar, the scroll view and its inner layout are found by id at indices 11, 12 and
        // 13, and the constructor casts them from those slots.
        sViewsWithIds.put(R.id.toolbar_actionbar, 11);
        sViewsWithIds.put(R.id.occupancy_search_scroll, 12);
        sViewsWithIds.put(R.id.occupancy_search_scroll_layout, 13);
    }
}
