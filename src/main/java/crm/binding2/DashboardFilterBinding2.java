/*
 * Binds a filter panel. It fills a set of item views with the current filter values, sets each
 * item's visibility and arrow icon from a bound fragment and an expanded flag, and hands every
 * item a shared FilterClickListener that forwards clicks to that fragment. The three setters, or
 * setVariable, which dispatches to them by id, store a value, set one dirty bit under the object
 * lock and request a rebind. executeBindings then takes and clears those bits and tests them
 * against masks, so it touches only the views that depend on a changed input. The full-rebind bit
 * set by invalidateAll matches every mask.
 */
package crm.binding2;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.norsatix.crmandroid.api.report.model.FilterParam;
import com.norsatix.crmandroid.ui.dashboard.ReportFilterFragment;
import com.norsatix.crmandroid.ui.dashboard.TimeRangePickerFragment;

/**
 * Concrete binding for the layout. The superclass declares the view fields and the filters,
 * expanded and dashboard fields; this class adds the root layout, the lazily created click
 * listener and the dirty-bit bookkeeping that decides which views each rebind pass updates.
 */
public class DashboardFilterBinding2 extends DashboardFilterBinding {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps resource ids of views that have ids but no binding expressions to fixed slots in the
     * bindings array, so mapBindings can place them next to the bound views.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The five entries take slots 28 to 32. These are the same indexes the private constructor
        // casts to the toolbar, scroll view, scroll layout, header text and association view.
        sViewsWithIds.put(com.norsatix.crmandroid.R.id.toolbar_actionbar, 28);
        sViewsWithIds.put(com.norsatix.crmandroid.R.id.occupancy_search_scroll, 29);
        sViewsWithIds.put(com.norsatix.crmandroid.R.id.occupancy_search_scroll_layout, 30);
        sViewsWithIds.put(com.norsatix.crmandroid.R.id.lead_account_header, 31);
        sViewsWithIds.put(com.norsatix.crmandroid.R.id.association_account, 32);
    }

    // views
    private final android.widget.LinearLayout rootLayout;
    /**
     * Created on the first pass in which a fragment is bound, then reused. It stays null until
     * then.
     */
    private FilterClickListener mCallback;

    /**
     * The 33 passed to mapBindings is the size of the bindings array: slots 0 to 32, each of which
     * the private constructor reads once.
     */
    public DashboardFilterBinding2(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Chains to the private constructor so that the array returned by mapBindings can be
        // passed to super and then read for rootLayout.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 33, sIncludes, sViewsWithIds));
    }

    /**
     * Receives the mapped views in slot order. Each cast must match the view type at that slot, or
     * construction fails with a ClassCastException.
     */
    private DashboardFilterBinding2(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 is the count of observed local fields, which matches onFieldChange never reporting
        // a change.
        super(bindingComponent, view, 0
                , (com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView) bindings[25]
                , (com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView) bindings[21]
                , (com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView) bindings[8]
                , (com.norsatix.crmandroid.ui.uicomponent.association.AssociationView) bindings[32]
                , (com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView) bindings[19]
                , (com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView) bindings[24]
                , (com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView) bindings[13]
                , (com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView) bindings[20]
                , (com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView) bindings[11]
                , (com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView) bindings[9]
                , (com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView) bindings[10]
                , (android.widget.LinearLayout) bindings[27]
                , (com.norsatix.android.ui.uicomponent.PccTextView) bindings[31]
                , (com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView) bindings[7]
                , (com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView) bindings[1]
                , (com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView) bindings[15]
                , (com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView) bindings[6]
                , (com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView) bindings[3]
                , (com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView) bindings[16]
                , (com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView) bindings[2]
                , (androidx.core.widget.NestedScrollView) bindings[29]
                , (android.widget.LinearLayout) bindings[30]
                , (com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView) bindings[22]
                , (com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView) bindings[18]
                , (com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView) bindings[23]
                , (com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView) bindings[17]
                , (com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView) bindings[12]
                , (com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView) bindings[4]
                , (com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView) bindings[5]
                , (com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView) bindings[26]
                , (com.norsatix.android.ui.uicomponent.PccToolbar) bindings[28]
                , (com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView) bindings[14]
        );
        // mapBindings finds views through their layout tags. Each tag is cleared once the view has
        // been captured, so the view carries no stale mapping marker.
        this.subjectItem.setTag(null);
        this.dueDateItem.setTag(null);
        this.assignedToItem.setTag(null);
        this.descriptionItem.setTag(null);
        this.startTimeItem.setTag(null);
        this.endTimeItem.setTag(null);
        this.locationItem.setTag(null);
        this.reminderItem.setTag(null);
        this.statusItem.setTag(null);
        this.priorityItem.setTag(null);
        this.contentContainer.setTag(null);
        this.ownerItem.setTag(null);
        this.participantsItem.setTag(null);
        this.categoryItem.setTag(null);
        this.resultItem.setTag(null);
        this.outcomeItem.setTag(null);
        this.leadSubjectItem.setTag(null);
        // Slot 0 is the layout root. Only this class keeps a reference to it, because the
        // superclass constructor takes no parameter for it.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.attachmentItem.setTag(null);
        this.headerItem.setTag(null);
        this.listItem.setTag(null);
        this.summaryItem.setTag(null);
        this.totalItem.setTag(null);
        this.balanceItem.setTag(null);
        this.actionItem.setTag(null);
        this.secondaryItem.setTag(null);
        this.tertiaryItem.setTag(null);
        this.footerItem.setTag(null);
        // Stores this binding on the root view so that it can be looked up again from that view.
        setRootTag(view);
        // Sets the full-rebind bit, which makes the first executeBindings pass fill every view,
        // whether or not any variable has been set.
        invalidateAll();
    }

    /**
     * Schedules a pass that recomputes everything, for example after configuration or resource
     * changes.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not ORed, so any pending bits are replaced. Nothing is
                // lost, because 0x8 is part of every mask that executeBindings tests.
                mDirtyFlags = 0x8L;
        }
        // Schedules executeBindings; the views are not updated inside this call.
        requestRebind();
    }

    /**
     * This binding has no child bindings, so the dirty bits alone decide whether work is pending.
     */
    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters use, so a bit set on another thread is
        // seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter and returns false for unknown ids, so the caller
     * can tell the variable does not belong to this layout. For example, setVariable(10,
     * Boolean.TRUE) calls setExpanded(true) and returns true.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setFilters((com.norsatix.crmandroid.api.report.model.FilterParam.Filters) variable);
        }
        else if (10 == variableId) {
            // The Boolean argument is unboxed to the primitive parameter of setExpanded.
            setExpanded((java.lang.Boolean) variable);
        }
        else if (8 == variableId) {
            setDashboard((com.norsatix.crmandroid.ui.dashboard.ReportFilterFragment) variable);
        }
        else {
            variableSet = false;
        }
            // True only when one of the three ids matched.
            return variableSet;
    }

    /**
     * Stores the filter model and marks bit 0x1, which leads the next pass to refresh every item
     * value through the 0x9 mask. Passing null is allowed: every item value then becomes null.
     */
    @Override
    public void setFilters(@androidx.annotation.Nullable com.norsatix.crmandroid.api.report.model.FilterParam.Filters Filters) {
        this.filters = Filters;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id, 13, that setVariable maps to this setter, so observers of that
        // property are notified.
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Marks bit 0x2. That bit falls in the 0xa and 0xe masks, so the next pass recomputes the
     * arrow icons and every visibility that takes the expanded flag.
     */
    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Marks bit 0x4. That bit falls in the 0xc and 0xe masks, so the next pass recomputes the
     * click listener and every fragment-derived visibility.
     */
    @Override
    public void setDashboard(@androidx.annotation.Nullable com.norsatix.crmandroid.ui.dashboard.ReportFilterFragment dashboard) {
        this.dashboard = dashboard;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs one rebind pass. Each block is guarded by a mask of the input bits it depends on, plus
     * 0x8: 0x9 for filters, 0xa for expanded, 0xc for dashboard and 0xe for expanded or dashboard.
     * For example, after only setExpanded the bits are 0x2: the icons and expanded-dependent
     * visibilities are redone, while item values, click listeners and fragment-only visibilities
     * keep their current state.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step. A setter that runs during this pass
        // therefore sets a fresh bit for the next pass instead of being cleared by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The three inputs are copied into locals, so this whole pass works from one consistent
        // set of values even if a setter runs meanwhile.
        FilterParam.Filters filters = this.filters;
        boolean expanded = this.expanded;
        ReportFilterFragment dashboard = this.dashboard;

        // Every local starts as null or 0, and those defaults are what reach the views when an
        // input is null. A visibility left at 0 equals View.VISIBLE.
        java.lang.String filtersPayerTypeDisplayStr = null;
        java.lang.String filtersAssociatedAccountDisplayStr = null;
        TimeRangePickerFragment.TimePickerQuery filtersActivityDate = null;
        TimeRangePickerFragment.TimePickerQuery filtersMoveInDate = null;
        TimeRangePickerFragment.TimePickerQuery filtersLeadDate = null;
        java.lang.String filtersStatusReasonDisplayStr = null;
        java.lang.String filtersFirstName = null;
        java.lang.String filtersSubTypeDisplayStr = null;
        java.lang.String filtersLeadSubjectDisplayStr = null;
        java.lang.String filtersZipCode = null;
        java.lang.String filtersLeadStatesDisplayStr = null;
        java.lang.String filtersActivityStatusDisplayStr = null;
        java.lang.String filtersActivityTypeDisplayStr = null;
        java.lang.String filtersLeadRatingDisplayStr = null;
        java.lang.String filtersSourceTypeDisplayStr = null;
        java.lang.String filtersCategoryDisplayStr = null;
        java.lang.String filtersFacilitiesDisplayStr = null;
        java.lang.String filtersStateProvDisplayStr = null;
        java.lang.String filtersCountyDisplayStr = null;
        java.lang.Integer filtersLeadId = null;
        java.lang.String filtersPriorityDisplayStr = null;
        java.lang.String filtersOwnerDisplayStr = null;
        java.lang.String filtersCareLevelDisplayStr = null;
        java.lang.String filtersLastName = null;
        java.lang.String filtersStatusDisplayStr = null;
        java.lang.String filtersActivityDateDisplayName = null;
        java.lang.String filtersMoveInDateDisplayName = null;
        java.lang.String filtersLeadDateDisplayName = null;
        java.lang.String filtersLeadIdToString = null;

        Drawable listItemIcon = null;
        Drawable actionItemIcon = null;
        Drawable leadSubjectItemIcon = null;
        Drawable dueDateItemIcon = null;
        Drawable totalItemIcon = null;
        Drawable headerItemIcon = null;
        Drawable locationItemIcon = null;
        Drawable summaryItemIcon = null;
        Drawable attachmentItemIcon = null;
        Drawable tertiaryItemIcon = null;
        Drawable resultItemIcon = null;
        Drawable subjectItemIcon = null;
        Drawable secondaryItemIcon = null;
        Drawable participantsItemIcon = null;
        Drawable startTimeItemIcon = null;
        Drawable reminderItemIcon = null;

        int dashboardVisibilityForAnyFalse12456 = 0;
        int dashboardVisibilityForAnyFalse14526 = 0;
        int dashboardVisibilityForAnyFalse14562 = 0;
        int dashboardVisibilityForAnyTrue12456 = 0;
        int dashboardVisibilityForAnyExpanded12456 = 0;
        int dashboardVisibilityForAnyExpanded3 = 0;
        int dashboardVisibilityForAnyExpanded41526 = 0;
        int dashboardVisibilityForChoicePicker = 0;
        int dashboardVisibilityForChoiceType = 0;
        int dashboardVisibilityForChoiceStatus = 0;
        int dashboardVisibilityForChoiceDate = 0;
        int dashboardVisibilityForChoiceChart = 0;
        int dashboardVisibilityForChoiceAssociated = 0;
        int dashboardVisibilityForChoiceFacility = 0;
        FilterClickListener dashboardOnClickListener = null;

        // Reads the filter values only when filters changed or on a full rebind. Views are written
        // from these locals later, in the 0x9 block.
        if ((dirtyFlags & 0x9L) != 0) {
            // With null filters, every local stays null, including the three date queries and
            // leadId, so the derived strings below also come out null.
            if (filters != null) {
                // read filters.payerTypeDisplayStr
                filtersPayerTypeDisplayStr = filters.getPayerTypeDisplayStr();
                // read filters.associatedAccountDisplayStr
                filtersAssociatedAccountDisplayStr = filters.getAssociatedAccountDisplayStr();
                // read filters.activityDate
                filtersActivityDate = filters.activityDate;
                // read filters.moveInDate
                filtersMoveInDate = filters.moveInDate;
                // read filters.leadDate
                filtersLeadDate = filters.leadDate;
                // read filters.statusReasonDisplayStr
                filtersStatusReasonDisplayStr = filters.getStatusReasonDisplayStr();
                // read filters.firstName
                filtersFirstName = filters.firstName;
                // read filters.subTypeDisplayStr
                filtersSubTypeDisplayStr = filters.getSubTypeDisplayStr();
                // read filters.leadSubjectDisplayStr
                filtersLeadSubjectDisplayStr = filters.getLeadSubjectDisplayStr();
                // read filters.zipCode
                filtersZipCode = filters.zipCode;
                // read filters.leadStatesDisplayStr
                filtersLeadStatesDisplayStr = filters.getLeadStatesDisplayStr();
                // read filters.activityStatusDisplayStr
                filtersActivityStatusDisplayStr = filters.getActivityStatusDisplayStr();
                // read filters.activityTypeDisplayStr
                filtersActivityTypeDisplayStr = filters.getActivityTypeDisplayStr();
                // read filters.leadRatingDisplayStr
                filtersLeadRatingDisplayStr = filters.getLeadRatingDisplayStr();
                // read filters.sourceTypeDisplayStr
                filtersSourceTypeDisplayStr = filters.getSourceTypeDisplayStr();
                // read filters.categoryDisplayStr
                filtersCategoryDisplayStr = filters.getCategoryDisplayStr();
                // read filters.facilitiesDisplayStr
                filtersFacilitiesDisplayStr = filters.getFacilitiesDisplayStr();
                // read filters.stateProvDisplayStr
                filtersStateProvDisplayStr = filters.getStateProvDisplayStr();
                // read filters.countyDisplayStr
                filtersCountyDisplayStr = filters.getCountyDisplayStr();
                // read filters.leadId
                filtersLeadId = filters.leadId;
                // read filters.priorityDisplayStr
                filtersPriorityDisplayStr = filters.getPriorityDisplayStr();
                // read filters.ownerDisplayStr
                filtersOwnerDisplayStr = filters.getOwnerDisplayStr();
                // read filters.careLevelDisplayStr
                filtersCareLevelDisplayStr = filters.getCareLevelDisplayStr();
                // read filters.lastName
                filtersLastName = filters.lastName;
                // read filters.statusDisplayStr
                filtersStatusDisplayStr = filters.getStatusDisplayStr();
            }
            // read filters.activityDate.DisplayName
            filtersActivityDateDisplayName = (filtersActivityDate != null) ? filtersActivityDate.getDisplayName() : null;
            // read filters.moveInDate.DisplayName
            filtersMoveInDateDisplayName = (filtersMoveInDate != null) ? filtersMoveInDate.getDisplayName() : null;
            // read filters.leadDate.DisplayName
            filtersLeadDateDisplayName = (filtersLeadDate != null) ? filtersLeadDate.getDisplayName() : null;
            // read filters.leadId.toString()
            filtersLeadIdToString = (filtersLeadId != null) ? filtersLeadId.toString() : null;
        }

        // Derives icons and visibilities only if expanded, dashboard or the full-rebind bit
        // changed; pure filter changes skip this block.
        if ((dirtyFlags & 0xeL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {
                if(expanded) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x20000000L;
                        dirtyFlags |= 0x80000000L;
                        dirtyFlags |= 0x200000000L;
                        dirtyFlags |= 0x800000000L;
                } else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x10000000L;
                        dirtyFlags |= 0x40000000L;
                        dirtyFlags |= 0x100000000L;
                        dirtyFlags |= 0x400000000L;
                }
            }
            // Recomputed only when expanded changed or on a full rebind. The same icon drawable is
            // loaded separately from each item's own context.
            if ((dirtyFlags & 0xaL) != 0) {
                // the arrow icon is only shown while expanded
                listItemIcon = expanded ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.listItem.getContext(), com.norsatix.crmandroid.R.drawable.ic_right_arrow) : null;
                actionItemIcon = expanded ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.actionItem.getContext(), com.norsatix.crmandroid.R.drawable.ic_right_arrow) : null;
                leadSubjectItemIcon = expanded ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.leadSubjectItem.getContext(), com.norsatix.crmandroid.R.drawable.ic_right_arrow) : null;
                dueDateItemIcon = expanded ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.dueDateItem.getContext(), com.norsatix.crmandroid.R.drawable.ic_right_arrow) : null;
                totalItemIcon = expanded ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.totalItem.getContext(), com.norsatix.crmandroid.R.drawable.ic_right_arrow) : null;
                headerItemIcon = expanded ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.headerItem.getContext(), com.norsatix.crmandroid.R.drawable.ic_right_arrow) : null;
                locationItemIcon = expanded ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.locationItem.getContext(), com.norsatix.crmandroid.R.drawable.ic_right_arrow) : null;
                summaryItemIcon = expanded ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.summaryItem.getContext(), com.norsatix.crmandroid.R.drawable.ic_right_arrow) : null;
                attachmentItemIcon = expanded ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.attachmentItem.getContext(), com.norsatix.crmandroid.R.drawable.ic_right_arrow) : null;
                tertiaryItemIcon = expanded ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.tertiaryItem.getContext(), com.norsatix.crmandroid.R.drawable.ic_right_arrow) : null;
                resultItemIcon = expanded ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.resultItem.getContext(), com.norsatix.crmandroid.R.drawable.ic_right_arrow) : null;
                subjectItemIcon = expanded ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.subjectItem.getContext(), com.norsatix.crmandroid.R.drawable.ic_right_arrow) : null;
                secondaryItemIcon = expanded ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.secondaryItem.getContext(), com.norsatix.crmandroid.R.drawable.ic_right_arrow) : null;
                participantsItemIcon = expanded ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.participantsItem.getContext(), com.norsatix.crmandroid.R.drawable.ic_right_arrow) : null;
                startTimeItemIcon = expanded ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.startTimeItem.getContext(), com.norsatix.crmandroid.R.drawable.ic_right_arrow) : null;
                reminderItemIcon = expanded ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.reminderItem.getContext(), com.norsatix.crmandroid.R.drawable.ic_right_arrow) : null;
            }

            // These four visibility calls and the listener depend on the fragment alone, so they
            // use the 0xc mask rather than 0xe. With no fragment, the visibilities stay 0 and the
            // listener stays null.
            if(((dirtyFlags & 0xcL) != 0) && (dashboard != null)) {
                // read dashboard.visibilityForAny(boolean, int...)
                dashboardVisibilityForAnyFalse12456 = dashboard.visibilityForAny(false, 1, 2, 4, 5, 6);
                // Uses the same fixed values as the call above in a different order; its result
                // drives a separate group of items.
                dashboardVisibilityForAnyFalse14526 = dashboard.visibilityForAny(false, 1, 4, 5, 2, 6);
                dashboardVisibilityForAnyFalse14562 = dashboard.visibilityForAny(false, 1, 4, 5, 6, 2);
                dashboardVisibilityForAnyTrue12456 = dashboard.visibilityForAny(true, 1, 2, 4, 5, 6);
                // the listener instance is reused across rebinds
                if (mCallback == null) {
                    mCallback = new FilterClickListener();
                }
                // The fragment is non-null here, so setFilter returns mCallback itself, now
                // pointing at the current fragment.
                dashboardOnClickListener = mCallback.setFilter(dashboard);
            }

            // These calls pass the expanded flag, so they run whenever expanded or dashboard
            // changed, not just dashboard. With a null fragment, each stays 0 and the items stay
            // visible.
            if (dashboard != null) {
                dashboardVisibilityForAnyExpanded12456 = dashboard.visibilityForAny(expanded, 1, 2, 4, 5, 6);
                // read dashboard.visibilityForChoice(boolean, int[], int[])
                dashboardVisibilityForChoicePicker = dashboard.visibilityForChoice(expanded, com.norsatix.crmandroid.ui.dashboard.ReportFilterFragment.PICKER_FILTER_IDS, com.norsatix.crmandroid.ui.dashboard.ReportFilterFragment.ALL_FILTER_IDS);
                dashboardVisibilityForChoiceType = dashboard.visibilityForChoice(expanded, com.norsatix.crmandroid.ui.dashboard.ReportFilterFragment.TYPE_FILTER_IDS, com.norsatix.crmandroid.ui.dashboard.ReportFilterFragment.ALL_FILTER_IDS);
                dashboardVisibilityForChoiceStatus = dashboard.visibilityForChoice(expanded, com.norsatix.crmandroid.ui.dashboard.ReportFilterFragment.STATUS_FILTER_IDS, com.norsatix.crmandroid.ui.dashboard.ReportFilterFragment.ALL_FILTER_IDS);
                dashboardVisibilityForChoiceDate = dashboard.visibilityForChoice(expanded, com.norsatix.crmandroid.ui.dashboard.ReportFilterFragment.DATE_FILTER_IDS, com.norsatix.crmandroid.ui.dashboard.ReportFilterFragment.ALL_FILTER_IDS);
                dashboardVisibilityForAnyExpanded3 = dashboard.visibilityForAny(expanded, 3);
                dashboardVisibilityForChoiceChart = dashboard.visibilityForChoice(expanded, com.norsatix.crmandroid.ui.dashboard.ReportFilterFragment.CHART_FILTER_IDS, com.norsatix.crmandroid.ui.dashboard.ReportFilterFragment.ALL_FILTER_IDS);
                dashboardVisibilityForAnyExpanded41526 = dashboard.visibilityForAny(expanded, 4, 1, 5, 2, 6);
                dashboardVisibilityForChoiceAssociated = dashboard.visibilityForChoice(expanded, com.norsatix.crmandroid.ui.dashboard.ReportFilterFragment.ASSOCIATED_FILTER_IDS, com.norsatix.crmandroid.ui.dashboard.ReportFilterFragment.ALL_FILTER_IDS);
                dashboardVisibilityForChoiceFacility = dashboard.visibilityForChoice(expanded, com.norsatix.crmandroid.ui.dashboard.ReportFilterFragment.FACILITY_FILTER_IDS, com.norsatix.crmandroid.ui.dashboard.ReportFilterFragment.ALL_FILTER_IDS);
            }
        }

        // Every item is passed to the same call together with the shared listener, which is null
        // when no fragment is bound. Only the items set here take their visibility from the
        // fragment alone, so they do not change with the expanded flag.
        if ((dirtyFlags & 0xcL) != 0) {
            com.appdynamics.eumagent.runtime.c.x(this.subjectItem, dashboardOnClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.dueDateItem, dashboardOnClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.assignedToItem, dashboardOnClickListener);
            this.assignedToItem.setVisibility(dashboardVisibilityForAnyFalse14526);
            com.appdynamics.eumagent.runtime.c.x(this.descriptionItem, dashboardOnClickListener);
            this.descriptionItem.setVisibility(dashboardVisibilityForAnyFalse12456);
            com.appdynamics.eumagent.runtime.c.x(this.startTimeItem, dashboardOnClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.endTimeItem, dashboardOnClickListener);
            this.endTimeItem.setVisibility(dashboardVisibilityForAnyFalse12456);
            com.appdynamics.eumagent.runtime.c.x(this.locationItem, dashboardOnClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.reminderItem, dashboardOnClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.statusItem, dashboardOnClickListener);
            this.statusItem.setVisibility(dashboardVisibilityForAnyFalse14526);
            com.appdynamics.eumagent.runtime.c.x(this.priorityItem, dashboardOnClickListener);
            this.priorityItem.setVisibility(dashboardVisibilityForAnyFalse14526);
            // The container's visibility comes from the one fixed-argument call made with true
            // instead of false.
            this.contentContainer.setVisibility(dashboardVisibilityForAnyTrue12456);
            com.appdynamics.eumagent.runtime.c.x(this.ownerItem, dashboardOnClickListener);
            this.ownerItem.setVisibility(dashboardVisibilityForAnyFalse14526);
            com.appdynamics.eumagent.runtime.c.x(this.participantsItem, dashboardOnClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.categoryItem, dashboardOnClickListener);
            this.categoryItem.setVisibility(dashboardVisibilityForAnyFalse14562);
            com.appdynamics.eumagent.runtime.c.x(this.resultItem, dashboardOnClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.outcomeItem, dashboardOnClickListener);
            this.outcomeItem.setVisibility(dashboardVisibilityForAnyFalse12456);
            com.appdynamics.eumagent.runtime.c.x(this.leadSubjectItem, dashboardOnClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.attachmentItem, dashboardOnClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.headerItem, dashboardOnClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.listItem, dashboardOnClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.summaryItem, dashboardOnClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.totalItem, dashboardOnClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.balanceItem, dashboardOnClickListener);
            this.balanceItem.setVisibility(dashboardVisibilityForAnyFalse12456);
            com.appdynamics.eumagent.runtime.c.x(this.actionItem, dashboardOnClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.secondaryItem, dashboardOnClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.tertiaryItem, dashboardOnClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.footerItem, dashboardOnClickListener);
            this.footerItem.setVisibility(dashboardVisibilityForAnyFalse12456);
        }
        // These sixteen items take visibilities that depend on both the fragment and the expanded
        // flag, so they are refreshed under the 0xe mask.
        if ((dirtyFlags & 0xeL) != 0) {
            this.subjectItem.setVisibility(dashboardVisibilityForAnyExpanded3);
            this.dueDateItem.setVisibility(dashboardVisibilityForAnyExpanded3);
            this.startTimeItem.setVisibility(dashboardVisibilityForAnyExpanded3);
            this.locationItem.setVisibility(dashboardVisibilityForAnyExpanded3);
            this.reminderItem.setVisibility(dashboardVisibilityForChoiceChart);
            this.participantsItem.setVisibility(dashboardVisibilityForAnyExpanded41526);
            this.resultItem.setVisibility(dashboardVisibilityForChoiceStatus);
            this.leadSubjectItem.setVisibility(dashboardVisibilityForAnyExpanded12456);
            this.attachmentItem.setVisibility(dashboardVisibilityForChoiceAssociated);
            this.headerItem.setVisibility(dashboardVisibilityForAnyExpanded3);
            this.listItem.setVisibility(dashboardVisibilityForChoicePicker);
            this.summaryItem.setVisibility(dashboardVisibilityForAnyExpanded3);
            this.totalItem.setVisibility(dashboardVisibilityForChoiceType);
            this.actionItem.setVisibility(dashboardVisibilityForChoiceDate);
            this.secondaryItem.setVisibility(dashboardVisibilityForChoiceFacility);
            this.tertiaryItem.setVisibility(dashboardVisibilityForAnyExpanded3);
        }
        // Applies the icons computed above. They are the same sixteen items whose visibility
        // follows the expanded flag, and each shows the arrow only while expanded.
        if ((dirtyFlags & 0xaL) != 0) {
            this.subjectItem.setItemIcon(subjectItemIcon);
            this.dueDateItem.setItemIcon(dueDateItemIcon);
            this.startTimeItem.setItemIcon(startTimeItemIcon);
            this.locationItem.setItemIcon(locationItemIcon);
            this.reminderItem.setItemIcon(reminderItemIcon);
            this.participantsItem.setItemIcon(participantsItemIcon);
            this.resultItem.setItemIcon(resultItemIcon);
            this.leadSubjectItem.setItemIcon(leadSubjectItemIcon);
            this.attachmentItem.setItemIcon(attachmentItemIcon);
            this.headerItem.setItemIcon(headerItemIcon);
            this.listItem.setItemIcon(listItemIcon);
            this.summaryItem.setItemIcon(summaryItemIcon);
            this.totalItem.setItemIcon(totalItemIcon);
            this.actionItem.setItemIcon(actionItemIcon);
            this.secondaryItem.setItemIcon(secondaryItemIcon);
            this.tertiaryItem.setItemIcon(tertiaryItemIcon);
        }
        // Copies the filter values into the items. For example, a leadId of 42 shows "42" in
        // categoryItem, and a null leadId or null filters shows null. Each date item shows the
        // display name of its query.
        if ((dirtyFlags & 0x9L) != 0) {
            this.subjectItem.setItemValue(filtersActivityStatusDisplayStr);
            this.dueDateItem.setItemValue(filtersActivityTypeDisplayStr);
            this.assignedToItem.setItemValue(filtersAssociatedAccountDisplayStr);
            this.descriptionItem.setItemValue(filtersCareLevelDisplayStr);
            this.startTimeItem.setItemValue(filtersCategoryDisplayStr);
            this.endTimeItem.setItemValue(filtersCountyDisplayStr);
            this.locationItem.setItemValue(filtersActivityDateDisplayName);
            this.reminderItem.setItemValue(filtersFacilitiesDisplayStr);
            this.statusItem.setItemValue(filtersFirstName);
            this.priorityItem.setItemValue(filtersLastName);
            this.ownerItem.setItemValue(filtersActivityTypeDisplayStr);
            this.participantsItem.setItemValue(filtersLeadDateDisplayName);
            this.categoryItem.setItemValue(filtersLeadIdToString);
            this.resultItem.setItemValue(filtersLeadRatingDisplayStr);
            this.outcomeItem.setItemValue(filtersLeadStatesDisplayStr);
            this.leadSubjectItem.setItemValue(filtersLeadSubjectDisplayStr);
            this.attachmentItem.setItemValue(filtersMoveInDateDisplayName);
            this.headerItem.setItemValue(filtersOwnerDisplayStr);
            this.listItem.setItemValue(filtersPayerTypeDisplayStr);
            this.summaryItem.setItemValue(filtersPriorityDisplayStr);
            this.totalItem.setItemValue(filtersSourceTypeDisplayStr);
            this.balanceItem.setItemValue(filtersStateProvDisplayStr);
            this.actionItem.setItemValue(filtersStatusDisplayStr);
            this.secondaryItem.setItemValue(filtersStatusReasonDisplayStr);
            this.tertiaryItem.setItemValue(filtersSubTypeDisplayStr);
            this.footerItem.setItemValue(filtersZipCode);
        }
        // The ten items whose visibility ignores the expanded flag never get an arrow. Their icons
        // are cleared only on a full rebind, because no other input changes them.
        if ((dirtyFlags & 0x8L) != 0) {
            this.assignedToItem.setItemIcon(null);
            this.descriptionItem.setItemIcon(null);
            this.endTimeItem.setItemIcon(null);
            this.statusItem.setItemIcon(null);
            this.priorityItem.setItemIcon(null);
            this.ownerItem.setItemIcon(null);
            this.categoryItem.setItemIcon(null);
            this.outcomeItem.setItemIcon(null);
            this.balanceItem.setItemIcon(null);
            this.footerItem.setItemIcon(null);
        }
    }
    // callback impls
    public static class FilterClickListener implements android.view.View.OnClickListener{
        private com.norsatix.crmandroid.ui.dashboard.ReportFilterFragment filter;
        /**
         * Returns null for a null fragment and this listener otherwise, so a caller can use the
         * result directly as the listener to pass on. In this binding it is only ever called with
         * a non-null fragment.
         */
        public FilterClickListener setFilter(com.norsatix.crmandroid.ui.dashboard.ReportFilterFragment value) {
            this.filter = value;
            return value == null ? null : this;
        }
        /**
         * Passes the clicked view unchanged to the fragment's onClick, so the fragment must tell
         * items apart by the view it receives.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.filter.onClick(arg0);
        }
    }
    // dirty flag bits: 0x1 filters, 0x2 expanded, 0x4 dashboard, 0x8 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
