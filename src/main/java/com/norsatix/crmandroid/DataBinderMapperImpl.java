/*
 * Maps Android layout resource ids to data binding classes for the androidx data binding runtime.
 * A static table turns each known R.layout id into a dense index from 1 to 62. getDataBinder looks
 * that index up, requires the root view to carry a tag, and picks one of two switch methods by
 * index range. That method then constructs the binding class whose expected tag string matches
 * exactly. Unknown layouts yield null. collectDependencies adds the base adapters mapper from
 * androidx.databinding. Nothing changes after class initialisation.
 */
package com.norsatix.crmandroid;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.crmandroid.ui.ChangePasswordBindingImpl;
import com.norsatix.crmandroid.ui.lead.WebViewBinding;

import crm.binding.AccountItemBinding;
import crm.binding.ActivityItemViewBinding;
import crm.binding.ActivitySectionItemBinding;
import crm.binding.CoverageItemBinding;
import crm.binding.LeadIdBinding;
import crm.binding.LeadItemBinding;
import crm.binding.PdaErrorItemBinding;
import crm.binding.PdaItemBinding;
import crm.binding.PhaseIndicatorViewBinding;
import crm.binding.ReportActivityItemBinding;
import crm.binding.ReportItemBinding;
import crm.binding.ResidentItemBinding;
import crm.binding.SectionItemBinding;
import crm.binding.SimpleItemBinding;
import crm.binding2.AccountHeaderBinding;
import crm.binding2.AccountDetailBinding;
import crm.binding2.SettingsBinding;
import crm.binding2.LeadListBinding;
import crm.binding2.OccupancySearchBinding;
import crm.binding2.AccountDetailBinding2;
import crm.binding2.PlacementListBinding;
import crm.binding2.TimeRangePickerBindingImpl;
import crm.binding2.AccountInfoBinding;
import crm.binding2.ActivityDetailBinding;
import crm.binding2.LeadStatesBinding;
import crm.binding2.TimeRangePickerBinding2;
import crm.binding2.AccountListBindingImpl;
import crm.binding2.LeadDetailBindingImpl;
import crm.binding2.LoadingEmptyViewBindingImpl;
import crm.binding2.UdfWidgetBindingImpl;
import crm.binding2.ActivityListBinding;
import crm.binding2.ContactFormBinding;
import crm.binding2.OccupancySearchBinding2;
import crm.binding2.UdfWidgetMoneyBinding;
import crm.binding2.ActivityDetailBinding2;
import crm.binding2.InsuranceCoverageBinding;
import crm.binding2.PossiblePlacementBinding;
import crm.binding2.UdfItemBinding;
import crm.binding2.AccountContactsBindingImpl;
import crm.binding2.LeadDetailBinding3;
import crm.binding2.UnitListBinding;
import crm.binding2.UdfWidgetBinding4;
import crm.binding2.OccupancyListBindingImpl;
import crm.binding2.ResidentInfoBinding2;
import crm.binding2.FacilityItemBindingImpl;
import crm.binding2.DashboardBindingImpl;
import crm.binding2.LeadCoverageBindingImpl;
import crm.binding2.AvailabilityUnitBindingImpl;
import crm.binding2.ContactDetailBinding;
import crm.binding2.LeadDetailBinding5;
import crm.binding2.TextBinding;
import crm.binding2.ContactPhoneBinding;
import crm.binding2.LeadDocumentsBinding;
import crm.binding2.OccupancyUnitBinding3;
import crm.binding2.ContactNotesBinding;
import crm.binding2.LeadDetailBinding6;
import crm.binding2.TemplateListBinding;
import crm.binding2.ActivityDetailBindingImpl;
import crm.binding2.InsuranceListBindingImpl;
import crm.binding2.DashboardFilterBinding2;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * These are dense local indices from 1 to 62, in layout-name order. Zero is never used,
     * because SparseIntArray.get returns 0 for a missing key and getDataBinder treats 0 as an
     * unknown layout. The index also selects the switch group: 1 to 50 go to createBindingGroupOne
     * and 51 to 62 go to createBindingGroupTwo.
     */
    private static final int LAYOUT_ACCOUNTHEADERVIEW = 1;
    private static final int LAYOUT_FRAGMENTACCOUNTDETAIL = 2;
    private static final int LAYOUT_FRAGMENTACCOUNTTABINFO = 3;
    private static final int LAYOUT_FRAGMENTACCOUNTS = 4;
    private static final int LAYOUT_FRAGMENTCHART = 5;
    private static final int LAYOUT_FRAGMENTCONTACTTABINFO = 6;
    private static final int LAYOUT_FRAGMENTCONTACTTABNOTES = 7;
    private static final int LAYOUT_FRAGMENTCREATEMANDATORYACTIVITY = 8;
    private static final int LAYOUT_FRAGMENTCRMSETTINGS = 9;
    private static final int LAYOUT_FRAGMENTDOCUMENTDETAIL = 10;
    private static final int LAYOUT_FRAGMENTEDITACCOUNT = 11;
    private static final int LAYOUT_FRAGMENTEDITACTIVITY = 12;
    private static final int LAYOUT_FRAGMENTEDITASSOCIATIONS = 13;
    private static final int LAYOUT_FRAGMENTEDITCONTACT = 14;
    private static final int LAYOUT_FRAGMENTEDITINSURANCE = 15;
    private static final int LAYOUT_FRAGMENTEDITLEAD = 16;
    private static final int LAYOUT_FRAGMENTEDITRESIDENT = 17;
    private static final int LAYOUT_FRAGMENTLEADDETAIL = 18;
    private static final int LAYOUT_FRAGMENTLEADDOCUMENTS = 19;
    private static final int LAYOUT_FRAGMENTLEADLIST = 20;
    private static final int LAYOUT_FRAGMENTLEADSEARCHPARAMS = 21;
    private static final int LAYOUT_FRAGMENTLEADTABINFO = 22;
    private static final int LAYOUT_FRAGMENTLEADTABINSURANCE = 23;
    private static final int LAYOUT_FRAGMENTLEADTABPLACEMENTS = 24;
    private static final int LAYOUT_FRAGMENTNEWLEAD = 25;
    private static final int LAYOUT_FRAGMENTOCCUPANCYFACILITYDETAIL = 26;
    private static final int LAYOUT_FRAGMENTOCCUPANCYFACILITYLIST = 27;
    private static final int LAYOUT_FRAGMENTOCCUPANCYUNITDETAIL = 28;
    private static final int LAYOUT_FRAGMENTPREDEFINEDACTIVITIES = 29;
    private static final int LAYOUT_FRAGMENTRESETPASSWORD = 30;
    private static final int LAYOUT_FRAGMENTSEARCHOCCUPANCY = 31;
    private static final int LAYOUT_FRAGMENTSEARCHOCCUPANCYLOCATION = 32;
    private static final int LAYOUT_FRAGMENTSEARCHREPORT = 33;
    private static final int LAYOUT_FRAGMENTTABACTIVITIES = 34;
    private static final int LAYOUT_FRAGMENTTABASSOCIATED = 35;
    private static final int LAYOUT_FRAGMENTTIMERANGE = 36;
    private static final int LAYOUT_FRAGMENTTIMERANGEPICKER = 37;
    private static final int LAYOUT_FRAGMENTVIEWACTIVITY = 38;
    private static final int LAYOUT_FRAGMENTVIEWCONTACT = 39;
    private static final int LAYOUT_FRAGMENTVIEWINSURANCE = 40;
    private static final int LAYOUT_LISTHEADEROCCUPANCYUNIT = 41;
    private static final int LAYOUT_LISTITEMACCOUNT = 42;
    private static final int LAYOUT_LISTITEMACTIVITY = 43;
    private static final int LAYOUT_LISTITEMCOVERAGE = 44;
    private static final int LAYOUT_LISTITEMENTITY = 45;
    private static final int LAYOUT_LISTITEMLEAD = 46;
    private static final int LAYOUT_LISTITEMOCCUPANCYFACILITY = 47;
    private static final int LAYOUT_LISTITEMOCCUPANCYUNIT = 48;
    private static final int LAYOUT_LISTITEMPDA = 49;
    /**
     * Index 50 is the last one handled by createBindingGroupOne, since (50 - 1) / 50 is 0.
     */
    private static final int LAYOUT_LISTITEMPDAERROR = 50;
    /**
     * Index 51 starts the second group, since (51 - 1) / 50 is 1.
     */
    private static final int LAYOUT_LISTITEMREPORT = 51;
    private static final int LAYOUT_LISTITEMREPORTACTIVITY = 52;
    private static final int LAYOUT_LISTITEMRESIDENT = 53;
    private static final int LAYOUT_LISTITEMSIMPLE = 54;
    private static final int LAYOUT_LISTSECTIONITEM = 55;
    private static final int LAYOUT_LISTSECTIONITEMACTIVITY = 56;
    private static final int LAYOUT_LOADINGEMPTYVIEW = 57;
    private static final int LAYOUT_PHASEINDICATORVIEW = 58;
    private static final int LAYOUT_UDFWIDGETDATE = 59;
    private static final int LAYOUT_UDFWIDGETMONEY = 60;
    private static final int LAYOUT_UDFWIDGETPICK = 61;
    /**
     * Highest index: (62 - 1) / 50 is 1. A new layout given index 63 would still land in group
     * two. One given 101 would compute group 2, which getDataBinder has no case for, so it would
     * return null.
     */
    private static final int LAYOUT_UDFWIDGETTEXT = 62;

    /**
     * The initial capacity of 62 equals the number of entries put in the static block below, so
     * the array does not grow during class initialisation. Keys are R.layout ids and values are
     * the constants above.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(62);

    static {
        // Every layout this mapper can bind must be registered here. A layout missing from this
        // block looks up as 0, and getDataBinder returns null for it even if a switch case exists.
        // Mapping two ids to one constant would make both build the same binding class.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_header_view, LAYOUT_ACCOUNTHEADERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_detail, LAYOUT_FRAGMENTACCOUNTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_tab_info, LAYOUT_FRAGMENTACCOUNTTABINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_accounts, LAYOUT_FRAGMENTACCOUNTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chart, LAYOUT_FRAGMENTCHART);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_tab_info, LAYOUT_FRAGMENTCONTACTTABINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_tab_notes, LAYOUT_FRAGMENTCONTACTTABNOTES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_mandatory_activity, LAYOUT_FRAGMENTCREATEMANDATORYACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_crm_settings, LAYOUT_FRAGMENTCRMSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_document_detail, LAYOUT_FRAGMENTDOCUMENTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_account, LAYOUT_FRAGMENTEDITACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_activity, LAYOUT_FRAGMENTEDITACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_associations, LAYOUT_FRAGMENTEDITASSOCIATIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_contact, LAYOUT_FRAGMENTEDITCONTACT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_insurance, LAYOUT_FRAGMENTEDITINSURANCE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_lead, LAYOUT_FRAGMENTEDITLEAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_resident, LAYOUT_FRAGMENTEDITRESIDENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lead_detail, LAYOUT_FRAGMENTLEADDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lead_documents, LAYOUT_FRAGMENTLEADDOCUMENTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lead_list, LAYOUT_FRAGMENTLEADLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lead_search_params, LAYOUT_FRAGMENTLEADSEARCHPARAMS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lead_tab_info, LAYOUT_FRAGMENTLEADTABINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lead_tab_insurance, LAYOUT_FRAGMENTLEADTABINSURANCE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lead_tab_placements, LAYOUT_FRAGMENTLEADTABPLACEMENTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_lead, LAYOUT_FRAGMENTNEWLEAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_occupancy_facility_detail, LAYOUT_FRAGMENTOCCUPANCYFACILITYDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_occupancy_facility_list, LAYOUT_FRAGMENTOCCUPANCYFACILITYLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_occupancy_unit_detail, LAYOUT_FRAGMENTOCCUPANCYUNITDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_predefined_activities, LAYOUT_FRAGMENTPREDEFINEDACTIVITIES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reset_password, LAYOUT_FRAGMENTRESETPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_occupancy, LAYOUT_FRAGMENTSEARCHOCCUPANCY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_occupancy_location, LAYOUT_FRAGMENTSEARCHOCCUPANCYLOCATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_report, LAYOUT_FRAGMENTSEARCHREPORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_activities, LAYOUT_FRAGMENTTABACTIVITIES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_associated, LAYOUT_FRAGMENTTABASSOCIATED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_time_range, LAYOUT_FRAGMENTTIMERANGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_time_range_picker, LAYOUT_FRAGMENTTIMERANGEPICKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_view_activity, LAYOUT_FRAGMENTVIEWACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_view_contact, LAYOUT_FRAGMENTVIEWCONTACT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_view_insurance, LAYOUT_FRAGMENTVIEWINSURANCE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_header_occupancy_unit, LAYOUT_LISTHEADEROCCUPANCYUNIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_account, LAYOUT_LISTITEMACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_activity, LAYOUT_LISTITEMACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_coverage, LAYOUT_LISTITEMCOVERAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_entity, LAYOUT_LISTITEMENTITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_lead, LAYOUT_LISTITEMLEAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_occupancy_facility, LAYOUT_LISTITEMOCCUPANCYFACILITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_occupancy_unit, LAYOUT_LISTITEMOCCUPANCYUNIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_pda, LAYOUT_LISTITEMPDA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_pda_error, LAYOUT_LISTITEMPDAERROR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_report, LAYOUT_LISTITEMREPORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_report_activity, LAYOUT_LISTITEMREPORTACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_resident, LAYOUT_LISTITEMRESIDENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_simple, LAYOUT_LISTITEMSIMPLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_section_item, LAYOUT_LISTSECTIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_section_item_activity, LAYOUT_LISTSECTIONITEMACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loading_empty_view, LAYOUT_LOADINGEMPTYVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.phase_indicator_view, LAYOUT_PHASEINDICATORVIEW);
        // The four udf_widget layouts take indices 59 to 62, so all of them are handled in
        // createBindingGroupTwo.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.udf_widget_date, LAYOUT_UDFWIDGETDATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.udf_widget_money, LAYOUT_UDFWIDGETMONEY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.udf_widget_pick, LAYOUT_UDFWIDGETPICK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.udf_widget_text, LAYOUT_UDFWIDGETTEXT);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // get returns 0 for an id that is not in the table, and the check below treats 0 as a
        // layout this mapper does not own.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only for layouts found in the table, so views from other layouts are
            // never inspected.
            final Object tag = view.getTag();
            if(tag == null) {
                // For a known layout, an untagged root view is a hard failure rather than a null
                // result, so a view inflated without binding tags is reported at once.
                throw new RuntimeException("view must have a tag");
            }
            // Integer division by 50 splits the indices into groups. Index 18 gives 17 / 50 = 0
            // and goes to group one. Index 55 gives 54 / 50 = 1 and goes to group two. As a
            // result, neither switch method holds all 62 cases.
            switch((localizedLayoutId - 1) / 50) {
                case 0: {
                    return createBindingGroupOne(bindingComponent, view, localizedLayoutId, tag);
                }
                case 1: {
                    return createBindingGroupTwo(bindingComponent, view, localizedLayoutId, tag);
                }
            }
        }
        // Reached for unknown layouts and for any group number other than 0 and 1.
        return null;
    }

    /**
     * Handles indices 1 to 50. In every case the tag must equal the layout path string exactly.
     * Because the string literal is the receiver of equals, a non-String tag simply fails the
     * comparison instead of throwing, and the mismatch is reported with the received tag.
     */
    private final ViewDataBinding createBindingGroupOne(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
        switch(localizedLayoutId) {
            // Case labels are the constants. An index from the second group that reached this
            // method would match nothing and fall through to the final return null.
            case  LAYOUT_ACCOUNTHEADERVIEW: {
                if ("layout/account_header_view_0".equals(tag)) {
                    return new AccountHeaderBinding(bindingComponent, view);
                }
                // Throwing here instead of returning null means a tag that belongs to a different
                // layout is never bound with this case's class.
                throw new IllegalArgumentException("The tag for account_header_view is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTACCOUNTDETAIL: {
                if ("layout/fragment_account_detail_0".equals(tag)) {
                    return new AccountDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_account_detail is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTACCOUNTTABINFO: {
                if ("layout/fragment_account_tab_info_0".equals(tag)) {
                    return new AccountInfoBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_account_tab_info is invalid. Received: " + tag);
            }
            // fragment_accounts builds AccountListBindingImpl, while its list_item_account rows
            // have their own case further down with AccountItemBinding. A list screen and its rows
            // are bound by different classes.
            case  LAYOUT_FRAGMENTACCOUNTS: {
                if ("layout/fragment_accounts_0".equals(tag)) {
                    return new AccountListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_accounts is invalid. Received: " + tag);
            }
            // fragment_chart is bound with DashboardBindingImpl. Binding class names in this
            // switch often do not follow the layout names, so find the layout's case here before
            // renaming or replacing a binding class.
            case  LAYOUT_FRAGMENTCHART: {
                if ("layout/fragment_chart_0".equals(tag)) {
                    return new DashboardBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_chart is invalid. Received: " + tag);
            }
            // fragment_contact_tab_info produces ContactPhoneBinding, while fragment_view_contact
            // further down produces ContactDetailBinding. The two contact screens use separate
            // classes.
            case  LAYOUT_FRAGMENTCONTACTTABINFO: {
                if ("layout/fragment_contact_tab_info_0".equals(tag)) {
                    return new ContactPhoneBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_contact_tab_info is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTCONTACTTABNOTES: {
                if ("layout/fragment_contact_tab_notes_0".equals(tag)) {
                    return new ContactNotesBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_contact_tab_notes is invalid. Received: " + tag);
            }
            // fragment_create_mandatory_activity, fragment_edit_activity and
            // fragment_view_activity build three separate classes: ActivityDetailBindingImpl,
            // ActivityDetailBinding and ActivityDetailBinding2. Their similar names make them easy
            // to swap by mistake between cases.
            case  LAYOUT_FRAGMENTCREATEMANDATORYACTIVITY: {
                if ("layout/fragment_create_mandatory_activity_0".equals(tag)) {
                    return new ActivityDetailBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_create_mandatory_activity is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTCRMSETTINGS: {
                if ("layout/fragment_crm_settings_0".equals(tag)) {
                    return new SettingsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_crm_settings is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTDOCUMENTDETAIL: {
                if ("layout/fragment_document_detail_0".equals(tag)) {
                    // This case builds a class from the com.norsatix.crmandroid.ui.lead
                    // package, while most cases use crm.binding or crm.binding2. Changing an
                    // import changes which class is constructed.
                    return new WebViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_document_detail is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTEDITACCOUNT: {
                if ("layout/fragment_edit_account_0".equals(tag)) {
                    return new AccountDetailBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_edit_account is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTEDITACTIVITY: {
                if ("layout/fragment_edit_activity_0".equals(tag)) {
                    return new ActivityDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_edit_activity is invalid. Received: " + tag);
            }
            // fragment_edit_associations maps to LeadDetailBindingImpl. Three other lead layouts
            // use LeadDetailBinding3, LeadDetailBinding5 and LeadDetailBinding6, each a distinct
            // class.
            case  LAYOUT_FRAGMENTEDITASSOCIATIONS: {
                if ("layout/fragment_edit_associations_0".equals(tag)) {
                    return new LeadDetailBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_edit_associations is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTEDITCONTACT: {
                if ("layout/fragment_edit_contact_0".equals(tag)) {
                    return new ContactFormBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_edit_contact is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTEDITINSURANCE: {
                if ("layout/fragment_edit_insurance_0".equals(tag)) {
                    return new InsuranceCoverageBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_edit_insurance is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTEDITLEAD: {
                if ("layout/fragment_edit_lead_0".equals(tag)) {
                    return new LeadDetailBinding3(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_edit_lead is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTEDITRESIDENT: {
                if ("layout/fragment_edit_resident_0".equals(tag)) {
                    return new ResidentInfoBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_edit_resident is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTLEADDETAIL: {
                if ("layout/fragment_lead_detail_0".equals(tag)) {
                    return new LeadDetailBinding5(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_lead_detail is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTLEADDOCUMENTS: {
                if ("layout/fragment_lead_documents_0".equals(tag)) {
                    return new LeadDocumentsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_lead_documents is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTLEADLIST: {
                if ("layout/fragment_lead_list_0".equals(tag)) {
                    return new LeadListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_lead_list is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTLEADSEARCHPARAMS: {
                if ("layout/fragment_lead_search_params_0".equals(tag)) {
                    return new LeadStatesBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_lead_search_params is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTLEADTABINFO: {
                if ("layout/fragment_lead_tab_info_0".equals(tag)) {
                    return new LeadDetailBinding6(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_lead_tab_info is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTLEADTABINSURANCE: {
                if ("layout/fragment_lead_tab_insurance_0".equals(tag)) {
                    return new InsuranceListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_lead_tab_insurance is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTLEADTABPLACEMENTS: {
                if ("layout/fragment_lead_tab_placements_0".equals(tag)) {
                    return new PlacementListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_lead_tab_placements is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTNEWLEAD: {
                if ("layout/fragment_new_lead_0".equals(tag)) {
                    return new PossiblePlacementBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_new_lead is invalid. Received: " + tag);
            }
            // fragment_occupancy_facility_detail is bound with UnitListBinding. The unit rows use
            // list_item_occupancy_unit, which builds OccupancyUnitBinding3 further down.
            case  LAYOUT_FRAGMENTOCCUPANCYFACILITYDETAIL: {
                if ("layout/fragment_occupancy_facility_detail_0".equals(tag)) {
                    return new UnitListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_occupancy_facility_detail is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTOCCUPANCYFACILITYLIST: {
                if ("layout/fragment_occupancy_facility_list_0".equals(tag)) {
                    return new OccupancyListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_occupancy_facility_list is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTOCCUPANCYUNITDETAIL: {
                if ("layout/fragment_occupancy_unit_detail_0".equals(tag)) {
                    return new AvailabilityUnitBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_occupancy_unit_detail is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTPREDEFINEDACTIVITIES: {
                if ("layout/fragment_predefined_activities_0".equals(tag)) {
                    return new TemplateListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_predefined_activities is invalid. Received: " + tag);
            }
            // ChangePasswordBindingImpl is imported from com.norsatix.crmandroid.ui rather than a
            // crm package, so that import line alone decides which class this case constructs.
            case  LAYOUT_FRAGMENTRESETPASSWORD: {
                if ("layout/fragment_reset_password_0".equals(tag)) {
                    return new ChangePasswordBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_reset_password is invalid. Received: " + tag);
            }
            // Both occupancy search layouts follow the same pattern with distinct classes:
            // OccupancySearchBinding here and OccupancySearchBinding2 for the location variant.
            case  LAYOUT_FRAGMENTSEARCHOCCUPANCY: {
                if ("layout/fragment_search_occupancy_0".equals(tag)) {
                    return new OccupancySearchBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_search_occupancy is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTSEARCHOCCUPANCYLOCATION: {
                if ("layout/fragment_search_occupancy_location_0".equals(tag)) {
                    return new OccupancySearchBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_search_occupancy_location is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTSEARCHREPORT: {
                if ("layout/fragment_search_report_0".equals(tag)) {
                    return new DashboardFilterBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_search_report is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTTABACTIVITIES: {
                if ("layout/fragment_tab_activities_0".equals(tag)) {
                    return new ActivityListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_tab_activities is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTTABASSOCIATED: {
                if ("layout/fragment_tab_associated_0".equals(tag)) {
                    return new AccountContactsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_tab_associated is invalid. Received: " + tag);
            }
            // fragment_time_range and fragment_time_range_picker are separate layouts with
            // separate bindings, TimeRangePickerBindingImpl and TimeRangePickerBinding2. Their tag
            // strings differ only by the picker part, so each check compares the full string.
            case  LAYOUT_FRAGMENTTIMERANGE: {
                if ("layout/fragment_time_range_0".equals(tag)) {
                    return new TimeRangePickerBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_time_range is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTTIMERANGEPICKER: {
                if ("layout/fragment_time_range_picker_0".equals(tag)) {
                    return new TimeRangePickerBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_time_range_picker is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTVIEWACTIVITY: {
                if ("layout/fragment_view_activity_0".equals(tag)) {
                    return new ActivityDetailBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_view_activity is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTVIEWCONTACT: {
                if ("layout/fragment_view_contact_0".equals(tag)) {
                    return new ContactDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_view_contact is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTVIEWINSURANCE: {
                if ("layout/fragment_view_insurance_0".equals(tag)) {
                    return new LeadCoverageBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_view_insurance is invalid. Received: " + tag);
            }
            case  LAYOUT_LISTHEADEROCCUPANCYUNIT: {
                if ("layout/list_header_occupancy_unit_0".equals(tag)) {
                    return new TextBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_header_occupancy_unit is invalid. Received: " + tag);
            }
            case  LAYOUT_LISTITEMACCOUNT: {
                if ("layout/list_item_account_0".equals(tag)) {
                    return new AccountItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_account is invalid. Received: " + tag);
            }
            case  LAYOUT_LISTITEMACTIVITY: {
                if ("layout/list_item_activity_0".equals(tag)) {
                    return new ActivityItemViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_activity is invalid. Received: " + tag);
            }
            case  LAYOUT_LISTITEMCOVERAGE: {
                if ("layout/list_item_coverage_0".equals(tag)) {
                    return new CoverageItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_coverage is invalid. Received: " + tag);
            }
            // list_item_entity builds LeadIdBinding. The layout name and class name differ, so
            // search by layout name when tracing which row a binding belongs to.
            case  LAYOUT_LISTITEMENTITY: {
                if ("layout/list_item_entity_0".equals(tag)) {
                    return new LeadIdBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_entity is invalid. Received: " + tag);
            }
            case  LAYOUT_LISTITEMLEAD: {
                if ("layout/list_item_lead_0".equals(tag)) {
                    return new LeadItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_lead is invalid. Received: " + tag);
            }
            case  LAYOUT_LISTITEMOCCUPANCYFACILITY: {
                if ("layout/list_item_occupancy_facility_0".equals(tag)) {
                    return new FacilityItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_occupancy_facility is invalid. Received: " + tag);
            }
            case  LAYOUT_LISTITEMOCCUPANCYUNIT: {
                if ("layout/list_item_occupancy_unit_0".equals(tag)) {
                    return new OccupancyUnitBinding3(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_occupancy_unit is invalid. Received: " + tag);
            }
            // list_item_pda and list_item_pda_error are separate layouts at indices 49 and 50,
            // bound by PdaItemBinding and PdaErrorItemBinding.
            case  LAYOUT_LISTITEMPDA: {
                if ("layout/list_item_pda_0".equals(tag)) {
                    return new PdaItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_pda is invalid. Received: " + tag);
            }
            // This is the last case of group one, index 50. The next index, 51, is handled only in
            // createBindingGroupTwo.
            case  LAYOUT_LISTITEMPDAERROR: {
                if ("layout/list_item_pda_error_0".equals(tag)) {
                    return new PdaErrorItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_pda_error is invalid. Received: " + tag);
            }
        }
        // Returned when the index matches no case in this group, for example any index from 51
        // upward.
        return null;
    }

    /**
     * Handles indices 51 to 62 with the same exact-tag rule as group one. A constant listed in
     * both switches would only ever run in the group that getDataBinder selects by its range.
     */
    private final ViewDataBinding createBindingGroupTwo(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
        switch(localizedLayoutId) {
            // Index 51 is the first that (index - 1) / 50 sends to this method.
            case  LAYOUT_LISTITEMREPORT: {
                if ("layout/list_item_report_0".equals(tag)) {
                    return new ReportItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_report is invalid. Received: " + tag);
            }
            case  LAYOUT_LISTITEMREPORTACTIVITY: {
                if ("layout/list_item_report_activity_0".equals(tag)) {
                    return new ReportActivityItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_report_activity is invalid. Received: " + tag);
            }
            case  LAYOUT_LISTITEMRESIDENT: {
                if ("layout/list_item_resident_0".equals(tag)) {
                    return new ResidentItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_resident is invalid. Received: " + tag);
            }
            case  LAYOUT_LISTITEMSIMPLE: {
                if ("layout/list_item_simple_0".equals(tag)) {
                    return new SimpleItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_simple is invalid. Received: " + tag);
            }
            case  LAYOUT_LISTSECTIONITEM: {
                if ("layout/list_section_item_0".equals(tag)) {
                    return new SectionItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_section_item is invalid. Received: " + tag);
            }
            case  LAYOUT_LISTSECTIONITEMACTIVITY: {
                if ("layout/list_section_item_activity_0".equals(tag)) {
                    return new ActivitySectionItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_section_item_activity is invalid. Received: " + tag);
            }
            // loading_empty_view is always bound with LoadingEmptyViewBindingImpl, whichever
            // screen includes it, because the choice depends only on the layout id and the tag.
            case  LAYOUT_LOADINGEMPTYVIEW: {
                if ("layout/loading_empty_view_0".equals(tag)) {
                    return new LoadingEmptyViewBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for loading_empty_view is invalid. Received: " + tag);
            }
            case  LAYOUT_PHASEINDICATORVIEW: {
                if ("layout/phase_indicator_view_0".equals(tag)) {
                    return new PhaseIndicatorViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for phase_indicator_view is invalid. Received: " + tag);
            }
            // The udf_widget layouts map to four distinct classes: date to UdfWidgetBindingImpl,
            // money to UdfWidgetMoneyBinding, pick to UdfItemBinding and text to
            // UdfWidgetBinding4.
            case  LAYOUT_UDFWIDGETDATE: {
                if ("layout/udf_widget_date_0".equals(tag)) {
                    return new UdfWidgetBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for udf_widget_date is invalid. Received: " + tag);
            }
            case  LAYOUT_UDFWIDGETMONEY: {
                if ("layout/udf_widget_money_0".equals(tag)) {
                    return new UdfWidgetMoneyBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for udf_widget_money is invalid. Received: " + tag);
            }
            case  LAYOUT_UDFWIDGETPICK: {
                if ("layout/udf_widget_pick_0".equals(tag)) {
                    return new UdfItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for udf_widget_pick is invalid. Received: " + tag);
            }
            // Last case, index 62, which is the highest value in the lookup table.
            case  LAYOUT_UDFWIDGETTEXT: {
                if ("layout/udf_widget_text_0".equals(tag)) {
                    return new UdfWidgetBinding4(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for udf_widget_text is invalid. Received: " + tag);
            }
        }
        // Returned for any index outside 51 to 62.
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A capacity of 1 matches the single dependency added below.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        // A new base adapters mapper is created on each call, and it is the only dependency in the
        // returned list.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Overload for a layout whose bound content is given as several root views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below always exists.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first root view's tag is checked, and for a known layout a missing tag on
            // that view throws.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
