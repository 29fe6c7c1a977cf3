/*
 * Gives a subclass the occupancy search screen's scroll container, filter rows, buttons and
 * toolbar, plus four variable fields. The constructor forwards the binding component, root and
 * slot count to ViewDataBinding and assigns each view once. The four abstract setters are left to
 * the subclass. Nothing here assigns the protected fields, so each one reads null until that
 * subclass does.
 */
package crm.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilitySearchFilters;
import com.norsatix.crmandroid.api.occupancy.model.TermConfiguration;
import com.norsatix.crmandroid.ui.occupancy.SearchOccupancyFragment;
import com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView;

/**
 * Base binding for the occupancy search layout: the views OccupancySearchBinding finds, in its
 * constructor order, and the search, unit filter, presenter and term variables.
 */
public abstract class FragmentSearchOccupancyBinding extends ViewDataBinding {
    public final ScrollView scrollView;
    public final LinearLayout scrollLayout;
    /**
     * unitCodeItem and searchButton are plain Buttons, while the other filter rows are
     * MultiLineDisplayItemView.
     */
    public final Button unitCodeItem;
    public final MultiLineDisplayItemView unitAmenitiesItem;
    public final MultiLineDisplayItemView dateItem;
    public final Button searchButton;
    public final MultiLineDisplayItemView facilitiesItem;
    public final MultiLineDisplayItemView facilityTypesItem;
    public final MultiLineDisplayItemView unitStatusesItem;
    public final MultiLineDisplayItemView unitTypesItem;
    public final MultiLineDisplayItemView locationItem;
    public final MultiLineDisplayItemView unitServicesItem;
    public final PccToolbar toolbar;

    /**
     * The search filters and the unit filters share one type, AvailabilitySearchFilters. The
     * compiler cannot tell a setSearchFilters call from a setUnitFilters call, so the setter name
     * is the only guard.
     */
    protected AvailabilitySearchFilters mSearchFilters;
    protected AvailabilitySearchFilters mUnitFilters;
    /**
     * The presenter's type is the fragment class itself.
     */
    protected SearchOccupancyFragment mPresenter;
    protected TermConfiguration mTermConfiguration;

    /**
     * The eight MultiLineDisplayItemView parameters are mixed in with the two Buttons and are
     * matched only by position. A reordered argument still compiles and fills the wrong field.
     */
    protected FragmentSearchOccupancyBinding(Object bindingComponent, View root, int localFieldCount,
            ScrollView scrollView, LinearLayout scrollLayout, Button unitCodeItem,
            MultiLineDisplayItemView unitAmenitiesItem, MultiLineDisplayItemView dateItem, Button searchButton,
            MultiLineDisplayItemView facilitiesItem, MultiLineDisplayItemView facilityTypesItem,
            MultiLineDisplayItemView unitStatusesItem, MultiLineDisplayItemView unitTypesItem,
            MultiLineDisplayItemView locationItem, MultiLineDisplayItemView unitServicesItem, PccToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.scrollView = scrollView;
        this.scrollLayout = scrollLayout;
        this.unitCodeItem = unitCodeItem;
        this.unitAmenitiesItem = unitAmenitiesItem;
        this.dateItem = dateItem;
        this.searchButton = searchButton;
        this.facilitiesItem = facilitiesItem;
        this.facilityTypesItem = facilityTypesItem;
        this.unitStatusesItem = unitStatusesItem;
        this.unitTypesItem = unitTypesItem;
        this.locationItem = locationItem;
        this.unitServicesItem = unitServicesItem;
        this.toolbar = toolbar;
    }

    public abstract void setPresenter(SearchOccupancyFragment presenter);

    public abstract void setUnitFilters(AvailabilitySearchFilters unitFilters);

    public abstract void setSearchFilters(AvailabilitySearchFilters searchFilters);

    public abstract void setTermConfiguration(TermConfiguration termConfiguration);
}
