/*
 * Hosts the form that creates or edits a sales lead and hands the result back to the fragment that
 * opened it. onCreate takes the lead and a new-lead flag from the arguments, and onCreateView
 * binds them to the layout. Every edit then comes back through onClick, onDateTimeSelected,
 * onViewAction or onActivityResult, and each of these calls onFieldChanged to set the dirty flag
 * and re-check validity. Data that must be fetched first (assignable users, field lists, pick
 * values, the update itself) is requested asynchronously; the matching @Subscribe handler
 * dismisses the loading indicator and continues the flow. A new lead is returned without a
 * request, while an existing one is sent through LeadApi.Update first.
 */
package com.norsatix.crmandroid.ui.lead;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.common.base.Strings;
import com.norsatix.android.ui.twowaybinding.ViewActionListener;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.account.model.PccUser;
import com.norsatix.crmandroid.api.lead.LeadApi;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.api.lead.model.PayerType;
import com.norsatix.crmandroid.api.lead.model.SourceType;
import com.norsatix.crmandroid.api.picklist.PicklistApi;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.api.udf.UdfApi;
import com.norsatix.crmandroid.api.udf.model.UserDefinedField;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.uicomponent.DecimalTextWatcher;
import com.norsatix.crmandroid.ui.uicomponent.DateTimePickerHelper;
import com.norsatix.crmandroid.ui.uicomponent.UdfWidgetView;
import com.norsatix.crmandroid.ui.uicomponent.picklist.PickableObject;

import crm.binding2.LeadDetailBinding2;
import crm.feature.FeatureFlag;
import crm.feature.FeatureFlags;
import crm.util.DateUtil;
import crm.util.StringUtil;
import crm.content.ColorUtils;
import crm.logging.Logger;
import crm.copy.PlacementCopier;
import app.session.PicklistCache;
import app.net.UiUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the layout's presenter and as the listener for date pickers and two-way bound views, so
 * every kind of edit returns here.
 */
public class LeadEditFragment extends BaseFragment implements View.OnClickListener,
        DateTimePickerHelper.DateTimeSelectionListener, ViewActionListener {
    /**
     * Package-visible; the same key is used for the incoming argument and for the lead in the
     * result intent.
     */
    static final String ARG_LEAD = "extra_lead";
    private static final String ARG_NEW = "extra_new";
    /**
     * The two fixed date tags; any other tag reaching onDateTimeSelected is read as a numeric UDF
     * id.
     */
    private static final String DATE_TAG_LEAD_DATE = "LeadDate";
    private static final String DATE_TAG_MOVE_IN_DATE = "MoveInDate";
    private boolean isNewLead;
    /**
     * Created in onCreateView; setupListeners, setupToolbar and the refresh methods all rely on
     * it.
     */
    private LeadDetailBinding2 binding;
    /**
     * The working lead that every handler edits in place; it is what saveLead sends and
     * finishWithResult returns.
     */
    private Lead lead;
    private DateTimePickerHelper datePickerDialog;
    /**
     * Cache of users for the assigned-to picker; while it is empty, a click fetches the list
     * again.
     */
    private ArrayList<PccUser> assignableUsers = new ArrayList<>();
    /**
     * The UDF whose value is being picked; it is set in onUdfWidgetClicked and cleared once the
     * by-type response or result 17 is handled.
     */
    private UserDefinedField pendingUdf;
    /**
     * Set by onFieldChanged and cleared only in finishWithResult; onBackPressed checks it.
     */
    private boolean hasUnsavedChanges = false;
    /**
     * Kept so setupToolbar can reapply the last state when the view is recreated.
     */
    private boolean isSaveEnabled = false;
    /**
     * Set by addUdfField and consumed by the next refreshUdfFields.
     */
    private boolean pendingScrollToEnd = false;

    /**
     * The lead is stored only when non-null; the new flag is always stored and reads as false when
     * absent.
     */
    public static Bundle createArguments(Lead lead, boolean isNew) {
        Bundle args = new Bundle();
        if (lead != null) {
            args.putSerializable(ARG_LEAD, lead);
        }
        args.putBoolean(ARG_NEW, isNew);
        return args;
    }

    /**
     * create new instance with target fragment
     */
    public static LeadEditFragment newInstance(Fragment parent, int requestCode, Lead lead,
                                               boolean isNew) {
        LeadEditFragment f = new LeadEditFragment();
        f.setArguments(createArguments(lead, isNew));
        f.setTargetFragment(parent, requestCode);
        return f;
    }

    /**
     * Reads the arguments once per fragment instance; with no arguments, lead stays unset and
     * isNewLead stays false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getHostRef().setRegistered(true);

        Bundle data = getArguments();
        if (data != null) {
            isNewLead = data.getBoolean(ARG_NEW);
            // The form edits the object returned by PlacementCopier.copy rather than the
            // deserialized argument.
            lead = PlacementCopier.copy((Lead) data.getSerializable(ARG_LEAD));
        }
    }

    /**
     * The binding must exist before setupListeners and setupToolbar run, because both reach
     * through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_lead, container, false);
        setupListeners();
        setupToolbar();
        binding.getRoot().requestFocus();
        return binding.getRoot();
    }

    /**
     * The Done button returns a new lead straight away, but an existing lead goes through
     * saveLead, and the screen only closes when onEventUpdateLead reports success.
     */
    private void setupToolbar() {
        binding.toolbar.setupWith(activity,
                true, getString(isNewLead ? R.string.new_lead_title : R.string.edit_lead_title), true, R.drawable.ic_clear_white_24dp)
                .setActionButtonVisible(true).setActionButtonText(getString(R.string.done))
                .setActionButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isNewLead) {
                            finishWithResult();
                        } else {
                            saveLead();
                        }
                    }
                }).setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.onBackPressed();
                    }
                });
        // Re-applies the stored enabled state, so a recreated view keeps the button colour and
        // clickability it had.
        setSaveEnabled(isSaveEnabled);
        if (UiUtils.isTablet(getContext())) {
            setDirty(true);
        }
    }

    /**
     * Making this fragment the presenter routes layout clicks into onClick. The clear icons on
     * move-in date and potential revenue null their value and count as an edit.
     */
    private void setupListeners() {
        binding.setPresenter(this);
        binding.residentItem.setChangeButtonVisible(true);
        binding.residentItem.setOnChangeButtonListener(this);
        binding.statusItem.setIconVisible(false);

        binding.moveInDateItem.setIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lead.moveInDate = null;
                onFieldChanged();
            }
        });

        // The decimal watcher is attached to the revenue field's inner EditText to control its
        // input.
        binding.potentialRevenueItem.addTextChangedListener(
                new DecimalTextWatcher(binding.potentialRevenueItem.getEditText()));
        binding.potentialRevenueItem.setIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lead.potentialRevenue.set(null);
                onFieldChanged();
            }
        });

        // Adding a field starts the fetch whose response opens picker 16.
        binding.udfList.setAddListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUdfFieldList();
            }
        });
    }

    /**
     * Requires a non-empty lead date and a status, and then a value in every UDF. For example,
     * with date and status set and two UDFs where one has an empty value, the loop returns false.
     * A null UDF list does not block validity.
     */
    private boolean isFormValid() {
        boolean valid = !TextUtils.isEmpty(lead.leadDate) && lead.status != null;
        if (valid && lead.userDefinedData != null) {
            for (UserDefinedField udfField : lead.userDefinedData) {
                if (udfField.itemDescription.isEmpty()) {
                    return false;
                }
            }
        }
        return valid;
    }

    /**
     * Stores the chosen date on the lead and shows it in medium format. For a UDF, the stored
     * value uses the US format, which onUdfWidgetClicked parses back later.
     */
    @Override
    public void onDateTimeSelected(String tag, Date date) {
        String formattedDate;
        if (DATE_TAG_LEAD_DATE.equals(tag)) {
            lead.setLeadDateObj(date);
            formattedDate = DateUtil.mediumDateFormat.format(date);
            binding.createdDateItem.setItemValue(formattedDate);
        } else if (DATE_TAG_MOVE_IN_DATE.equals(tag)) {
            lead.setMoveInDateObj(date);
            formattedDate = DateUtil.mediumDateFormat.format(date);
            binding.moveInDateItem.setItemValue(formattedDate);
        } else {
            // any other tag is the id of a date udf field
            try {
                // The tag comes from the UDF's entityUserFieldId in onUdfWidgetClicked; a tag that
                // fails to parse is only logged, and the edit is still counted below.
                int fieldId = Integer.parseInt(tag);
                lead.setUdfValue(fieldId, DateUtil.usDateFormat.format(date));
                binding.udfList.setUdfValue(fieldId, DateUtil.mediumDateFormat.format(date));
            } catch (NumberFormatException exception) {
                Logger.logError(this.tag, "unrecognized tag " + tag);
            }
        }

        onFieldChanged();
    }

    /**
     * Only removes the field from the lead's list; the widgets and the save state are not updated
     * here.
     */
    public void removeUdfField(UserDefinedField udfField) {
        lead.userDefinedData.remove(udfField);
    }

    /**
     * Rebinding on every resume shows values that were changed while picker fragments were on
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshLead();
    }

    /**
     * update views with data
     */
    private void refreshLead() {
        binding.setLead(lead);
        refreshUdfFields();
    }

    /**
     * rebuild the udf widgets from the lead
     */
    private void refreshUdfFields() {
        // The view or the lead may not exist yet when this is called, so it does nothing.
        if (binding == null || lead == null) {
            return;
        }
        // The widgets are cleared first so that repeated refreshes do not stack duplicate widgets.
        binding.udfList.clearWidgets();
        if (lead.userDefinedData != null) {
            for (UserDefinedField udfField : lead.userDefinedData) {
                binding.udfList.addUdfWidget(this, udfField);
            }
        }

        // scroll to the end when add new udf field
        if (pendingScrollToEnd) {
            // The flag is reset before posting so that each added field scrolls only once. Posting
            // waits until the new widget is laid out, so fullScroll reaches the real bottom.
            pendingScrollToEnd = false;
            binding.scrollView.post(new Runnable() {
                @Override
                public void run() {
                    binding.scrollView.fullScroll(View.FOCUS_DOWN);
                    binding.getRoot().requestFocus();
                }
            });
        }
    }

    /**
     * Two-way bound views report their edits here; they count as a field change like any other.
     */
    @Override
    public void onViewAction(View view) {
        onFieldChanged();
    }

    @Override
    public String getScreenName() {
        return "Lead Edit";
    }

    /**
     * Marks the form dirty even when it is invalid; the Done button is enabled only when
     * isFormValid passes.
     */
    private void onFieldChanged() {
        hasUnsavedChanges = true;
        setSaveEnabled(isFormValid());
    }

    /**
     * show dialog to select assigned to user
     */
    private void onAssignedToClicked() {
        if (assignableUsers.isEmpty()) {
            activity.showLoading();
            new PicklistApi.RetrieveUsers(null).postRequestAsync();
        } else {
            showAssignedToPicker();
        }
    }

    /**
     * The first argument of each picker call is the request code that onActivityResult switches on
     * to store the choice.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lead_info_lead_date:
                // The lead date passes its current value even if null, while the move-in date
                // falls back to now.
                Date defaultDate = lead.getLeadDateObj();
                showDatePicker(DATE_TAG_LEAD_DATE, defaultDate);
                break;
            case R.id.lead_info_move_in_date:
                if (lead.getMoveInDateObj() != null) {
                    defaultDate = lead.getMoveInDateObj();
                } else {
                    defaultDate = new Date();
                }
                showDatePicker(DATE_TAG_MOVE_IN_DATE, defaultDate);
                break;
            case R.id.lead_info_rating:
                // The first argument is the request code that onActivityResult switches on. Here, 3 stores
                // leadRating; the other pickers follow the same pairing.
                showIndexedPickList(3, 6, lead.leadRating, getString(R.string.lead_info_rating), 1);
                break;
            case R.id.lead_info_assigned_to:
                onAssignedToClicked();
                break;
            case R.id.lead_info_status:
                // The status list holds at most one entry, the one found in the picklist cache,
                // and is empty if the lookup fails.
                ArrayList<Lead.Status> statusList = new ArrayList<>();
                Lead.Status activeStatus = (Lead.Status) PicklistCache.getInstance().findById(9, 1);
                if (activeStatus != null) {
                    statusList.add(activeStatus);
                }
                showIndexedSelectablePickList(6, statusList, lead.status, getString(R.string.status_reason), 1);
                break;
            case R.id.lead_info_subject:
                showIndexedPickList(2, 10, lead.subject, getString(R.string.lead_info_subject), 1);
                break;
            case R.id.lead_info_payer:
                showIndexedPickList(4, 11, lead.payerType, getString(R.string.lead_info_payer), 1);
                break;
            case R.id.lead_info_care_level:
                // A lead without intake details opens the care-level picker with no current
                // selection.
                showIndexedPickList(8, 21, lead.intakeDetails != null ?
                                lead.intakeDetails.levelOfCare : null, getString(R.string.lead_info_care_level), 1);
                break;
            case R.id.lead_info_source:
                showIndexedPickList(5, 14, lead.sourceType, getString(R.string.lead_info_source), 1);
                break;
            case R.id.lead_info_sales_cycle:
                showIndexedPickList(18, 30, lead.salesCycle, getString(R.string.lead_info_sales_cycle), 1);
                break;
            case R.id.lead_info_primary_diagnosis:
                showDiagnosisPicker(true);
                break;
            case R.id.lead_info_secondary_diagnosis:
                showDiagnosisPicker(false);
                break;
            case R.id.udf_widget:
                onUdfWidgetClicked((UdfWidgetView) v);
                break;
            default:
                break;
        }
    }

    /**
     * Only fields whose getEditable() returns false are handled. Date fields open a picker tagged
     * with the field id and default to today when empty. Custom and pick fields are remembered in
     * pendingUdf while their options are fetched. Any other data type does nothing.
     */
    private void onUdfWidgetClicked(UdfWidgetView widget) {
        UserDefinedField udfField = widget.getUdf();
        if (udfField != null && !udfField.userDefinedFieldVo.getEditable()) {
            if ("date".equals(udfField.userDefinedFieldVo.fieldDataType)) {
                try {
                    showDatePicker(String.valueOf(udfField.entityUserFieldId),
                            (udfField.itemDescription.isEmpty()) ? new Date() :
                                    DateUtil.usDateFormat.parse(udfField.itemDescription.get()));
                } catch (ParseException exception) {
                    Logger.logError(tag, "error parsing udf date field", exception);
                }
            } else if ("custom".equals(udfField.userDefinedFieldVo.fieldDataType) ||
                    "pick".equals(udfField.userDefinedFieldVo.fieldDataType)) {
                pendingUdf = udfField;
                loadUdfFieldByType(udfField.userDefinedFieldVo.fieldTypeId);
            }
        }
    }

    /**
     * The loading indicator shown here is dismissed in onEventUdfFieldList.
     */
    private void loadUdfFieldList() {
        activity.showLoading();
        new UdfApi.RetrieveFieldList().postRequestAsync();
    }

    /**
     * onEventUdfFieldByType dismisses the loading indicator and reads pendingUdf, so pendingUdf
     * must be set before this call.
     */
    private void loadUdfFieldByType(int typeId) {
        activity.showLoading();
        new UdfApi.RetrieveFieldByType(typeId).postRequestAsync();
    }

    /**
     * Consumes the back press while there are unsaved edits and asks the user instead of leaving.
     */
    @Override
    public boolean onBackPressed() {
        if (hasUnsavedChanges) {
            createUnsavedChangesDialog().show();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    /**
     * drop diagnosis items without a sequence number and send the update request
     */
    private void saveLead() {
        if (lead.intakeDetails != null && lead.intakeDetails.referralDiagnosisItems.size() > 0) {
            Iterator<Lead.ReferralDiagnosisItem> iterator = lead.intakeDetails.referralDiagnosisItems.iterator();
            // Removing through the iterator avoids a ConcurrentModificationException. For example,
            // items with sequence numbers 1, 0 and 2 leave 1 and 2.
            while (iterator.hasNext()) {
                if (iterator.next().sequenceNo == 0) {
                    iterator.remove();
                }
            }
        }
        // The screen stays open until onEventUpdateLead handles the response.
        new LeadApi.Update(lead).postRequestAsync();
        activity.showLoading();
    }

    /**
     * Clearing the dirty flag first keeps the unsaved-changes dialog from appearing as the screen
     * closes. The result carries both the whole lead and its id.
     */
    private void finishWithResult() {
        hasUnsavedChanges = false;
        Intent intent = new Intent();
        intent.putExtra(ARG_LEAD, lead);
        intent.putExtra("extra_lead_id", lead.getId());
        closeWithResult(Activity.RESULT_OK, intent);
    }

    /**
     * A disabled button is greyed with the light primary colour and made unclickable rather than
     * hidden.
     */
    private void setSaveEnabled(boolean enabled) {
        isSaveEnabled = enabled;
        binding.toolbar.getActionButton()
                .setTextColor(ColorUtils.getColor(getContext(),
                        enabled ? R.color.white : R.color.lightPrimaryColor));
        binding.toolbar.getActionButton().setClickable(enabled);
    }

    private void showDatePicker(String tag, Date value) {
        // Ignores the request while a picker is already showing, so a double tap cannot open two.
        if (datePickerDialog != null && datePickerDialog.isShowing2()) {
            return;
        }

        datePickerDialog = new DateTimePickerHelper(true);
        datePickerDialog.show(this, activity.getFragmentManager(),
                tag, value, null, null);
    }

    /**
     * Request code 19 stores the chosen user as the lead owner in onActivityResult.
     */
    private void showAssignedToPicker() {
        showIndexedSelectablePickList(19, assignableUsers,
                lead.owner, getString(R.string.assigned_to_filter_title), 3);
    }

    /**
     * show picker to select the primary or secondary diagnosis
     *
     * @param primary indicates whether picking the primary diagnosis, or the secondary diagnosis
     */
    private void showDiagnosisPicker(boolean primary) {
        ArrayList<Lead.ReferralDiagnosis> descriptions =
                (ArrayList<Lead.ReferralDiagnosis>) PicklistCache.getInstance().getPickListItems(22);
        // The "other" entry is always appended last. It takes the current selection's otherInfo so
        // that text is shown again. Request code 9 is for primary and 10 for secondary, matching
        // the cases in onActivityResult.
        final Lead.ReferralDiagnosis otherDiagnosis = Lead.ReferralDiagnosis.otherDiagnosis();
        Lead.ReferralDiagnosis selectedItem = null;
        if (lead.intakeDetails != null) {
            selectedItem = primary ? lead.intakeDetails.getPrimaryDiagnosis() :
                    lead.intakeDetails.getSecondaryDiagnosis();
        }
        if (selectedItem != null) {
            // With no current selection, the appended "other" entry keeps the otherInfo set by
            // otherDiagnosis().
            otherDiagnosis.otherInfo = selectedItem.otherInfo;
        }
        descriptions.add(otherDiagnosis);
        OtherDiagnosisFragment diagnosisFragment =
                OtherDiagnosisFragment.newInstance(this,
                        primary ? 9 : 10, descriptions, selectedItem,
                        getString(primary ? R.string.lead_info_primary_diagnosis
                                : R.string.lead_info_secondary_diagnosis));
        activity.showFragment(diagnosisFragment);
    }

    /**
     * Results other than OK are ignored. Each case compares the old and new choice before
     * assigning, so picking the same value again still rebinds the view but does not mark the form
     * dirty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Serializable selectedItem = data.getSerializableExtra("extra_selected_item");
        boolean changed = false;
        switch (requestCode) {
            case 2:
                changed = !PickListSelectable.isEqual(lead.subject, (PickListSelectable) selectedItem);
                lead.subject = (Lead.Subject) selectedItem;
                break;
            case 4:
                changed = !PickListSelectable.isEqual(lead.payerType, (PickListSelectable) selectedItem);
                lead.payerType = (PayerType) selectedItem;
                break;
            case 3:
                changed = !PickListSelectable.isEqual(lead.leadRating, (PickListSelectable) selectedItem);
                lead.leadRating = (Lead.Rating) selectedItem;
                break;
            case 19:
                changed = !PickListSelectable.isEqual(lead.owner, (PickListSelectable) selectedItem);
                lead.owner = (PccUser) selectedItem;
                break;
            case 6:
                changed = !PickListSelectable.isEqual(lead.status, (PickListSelectable) selectedItem);
                lead.status = (Lead.Status) selectedItem;
                // Takes the first selected reason of the new status; if it has none, the previous
                // statusReason is kept.
                if (lead.status != null && lead.status.getSelectedStatusReasons().size() != 0) {
                    lead.statusReason = lead.status.getSelectedStatusReasons().get(0);
                }
                break;
            case 8:
                changed = !PickListSelectable.isEqual(lead.intakeDetails.levelOfCare, (PickListSelectable) selectedItem);
                lead.intakeDetails.levelOfCare = (Lead.LevelOfCare) selectedItem;
                break;
            case 5:
                changed = !PickListSelectable.isEqual(lead.sourceType, (PickListSelectable) selectedItem);
                lead.sourceType = (SourceType) selectedItem;
                break;
            case 9:
                changed = !PickListSelectable.isEqual(lead.intakeDetails.getPrimaryDiagnosis(),
                        (PickListSelectable) selectedItem);
                lead.intakeDetails.setPrimaryDiagnosis((Lead.ReferralDiagnosis) selectedItem);
                break;
            case 10:
                changed = !PickListSelectable.isEqual(lead.intakeDetails.getSecondaryDiagnosis(),
                        (PickListSelectable) selectedItem);
                lead.intakeDetails.setSecondaryDiagnosis((Lead.ReferralDiagnosis) selectedItem);
                break;
            case 16: // select udf field
                // A new field is always a change; addUdfField also queues the scroll that
                // refreshLead below performs.
                changed = selectedItem != null;
                if (changed) {
                    addUdfField((UserDefinedField.UserDefinedFieldVO) selectedItem);
                }
                break;
            case 17: // select udf pick list or custom item
                // Compares display names as text, so a different object with the same name does
                // not count as a change. pendingUdf is cleared once it is used.
                String previousItem = pendingUdf.itemDescription.get();
                String currentItem = selectedItem != null ?
                        ((PickListSelectable) selectedItem).getDisplayName() : null;
                changed = !TextUtils.equals(previousItem, currentItem);
                pendingUdf.itemDescription.set(currentItem);
                pendingUdf = null;
                break;
            case 18:
                // A null choice is replaced with an empty SalesCycle before comparing and storing.
                if (selectedItem == null) {
                    selectedItem = new Lead.SalesCycle();
                }
                changed = !PickListSelectable.isEqual(lead.salesCycle, (PickListSelectable) selectedItem);
                lead.salesCycle = (Lead.SalesCycle) selectedItem;
                break;
            default:
                break;
        }

        // Runs before onFieldChanged so the view shows the new value whether or not it changed.
        refreshLead();

        if (changed) {
            onFieldChanged();
        }
    }

    /**
     * add user defined field to lead and scroll to it on the next refresh
     */
    private void addUdfField(UserDefinedField.UserDefinedFieldVO field) {
        UserDefinedField udfField = new UserDefinedField();
        udfField.userDefinedFieldVo = field;
        if (lead.userDefinedData == null) {
            lead.userDefinedData = new ArrayList<>();
        }
        lead.userDefinedData.add(udfField);
        pendingScrollToEnd = true;
    }

    /**
     * On failure, the possibly null event goes to showError. On success, the users are sorted by
     * display name, cached, and the picker opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPicklistUsers(PicklistApi.RetrieveUsers.Response event) {
        activity.dismissLoading();
        if (event == null || !event.isSuccess()) {
            showError(event);
        } else {
            Collections.sort(event.users, PickListSelectable.PickListComparators.displayNameComparator);
            assignableUsers = event.users;
            showAssignedToPicker();
        }
    }

    /**
     * A non-empty list opens picker 16. An empty list shows the no-fields alert whether or not the
     * call succeeded. Any other failure goes to showError.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUdfFieldList(UdfApi.RetrieveFieldList.Response event) {
        activity.dismissLoading();
        if (event.isSuccess() && !StringUtil.isListEmpty(event.userDefinedFields)) {
            showIndexedSelectablePickList(16, event.userDefinedFields, null, getString(R.string.lead_udf_title), 5);
        } else if (StringUtil.isListEmpty(event.userDefinedFields)) {
            activity.showAlertDialog(activity, getString(R.string.error_title),
                    getString(R.string.lead_no_udf_error), getString(R.string.ok), null, null, null).show();
        } else {
            showError(event);
        }
    }

    /**
     * Chooses the pick-list or custom options according to the field's data type. With no options,
     * an alert names the field and the pending field is dropped. Otherwise picker 17 opens, its
     * current selection keyed by the hash of the field's value (null becomes an empty string
     * first). On failure, pendingUdf is also dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUdfFieldByType(UdfApi.RetrieveFieldByType.Response event) {
        activity.dismissLoading();
        if (event.isSuccess() && event.userDefinedField != null) {
            ArrayList<?> list = "pick".equals(event.userDefinedField.fieldDataType) ?
                    event.userDefinedField.userDefinedPickListTypeVo : event.userDefinedField.userDefinedCustomTypeVo;
            if (StringUtil.isListEmpty(list)) {
                if (pendingUdf != null && pendingUdf.userDefinedFieldVo != null) {
                    activity.showAlertDialog(activity, getString(R.string.error_title),
                            getString(R.string.lead_udf_empty_error, pendingUdf.userDefinedFieldVo.fieldName),
                            getString(R.string.ok), null, null, null).show();
                }
                pendingUdf = null;
            } else {
                showIndexedSelectablePickList(17, (ArrayList) list, new PickableObject<>(Strings.nullToEmpty(pendingUdf.itemDescription.get()).hashCode()),
                        event.userDefinedField.fieldName, 1);
            }
        } else {
            pendingUdf = null;
            showError(event);
        }
    }

    /**
     * Success closes with the lead as result; on failure the form stays open with its edits.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateLead(LeadApi.Update.Response event) {
        activity.dismissLoading();
        if (event.isSuccess()) {
            finishWithResult();
        } else {
            showError(event);
        }
    }

    /**
     * Reads the feature flag on every call; nothing here caches the answer.
     */
    public boolean isAssignmentEnabled() {
        return FeatureFlags.getInstance().isEnabled("leadAssignmentAccess",
                FeatureFlag.ENABLED);
    }

    /**
     * Fixed in onCreate from the arguments and never changed afterwards.
     */
    public boolean isNewLead() {
        return isNewLead;
    }
}
