/*
 * Edits a resident record, either new or existing, and saves it through the MPI create or update
 * request. The resident arrives in the fragment arguments and is bound to the layout on each
 * resume. Checkboxes, pick-list results, the date picker and bound text fields all write into the
 * same resident object and then call onDataChanged, which sets hasChanges and recomputes whether
 * Done is enabled. Pick lists return through onActivityResult, keyed by request code. Server
 * replies arrive as EventBus events on the main thread: they dismiss the loading indicator, then
 * either cache data, open the county picker, or close with the edited resident as the result.
 */
package crm.resident.edit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.norsatix.android.ui.twowaybinding.ViewActionListener;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.account.model.Title;
import com.norsatix.crmandroid.api.contact.model.Address;
import com.norsatix.crmandroid.api.contact.model.Country;
import com.norsatix.crmandroid.api.contact.model.County;
import com.norsatix.crmandroid.api.contact.model.ProvState;
import com.norsatix.crmandroid.api.mpi.MpiApi;
import com.norsatix.crmandroid.api.mpi.model.PhoneType;
import com.norsatix.crmandroid.api.mpi.model.Resident;
import com.norsatix.crmandroid.api.picklist.PicklistApi;
import com.norsatix.crmandroid.api.picklist.model.PickListItem;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.uicomponent.DateTimePickerHelper;
import com.norsatix.crmandroid.ui.uicomponent.EditablePhoneListView;
import com.norsatix.crmandroid.ui.uicomponent.MaskedTextWatcher;

import app.session.PicklistCache;
import crm.feature.FeatureFlags;
import crm.content.ColorUtils;
import crm.binding2.ResidentInfoBinding;
import crm.logging.Logger;
import crm.copy.PlacementCopier;
import app.net.UiUtils;
import crm.util.DateUtil;
import crm.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click handler, date-picker listener and two-way-binding view action listener, so
 * the layout and helpers call straight back into this fragment.
 */
public class EditResidentFragment extends BaseFragment implements View.OnClickListener, DateTimePickerHelper.DateTimeSelectionListener, ViewActionListener {

    private ResidentInfoBinding binding;
    /**
     * The working resident that every edit path changes in place; it is what gets sent to the
     * server and put in the result intent.
     */
    private Resident resident;
    /**
     * Picks the toolbar title and whether saveResident posts a Create or an Update request.
     */
    private boolean isNewResident;

    /**
     * Kept so showDatePicker can tell whether a picker is already open and avoid opening a second
     * one.
     */
    private DateTimePickerHelper datePicker;

    private TextView doneButton;
    /**
     * Starts from the extra_enable_done argument and is recomputed by onDataChanged after every
     * edit.
     */
    private boolean doneEnabled = false;
    /**
     * Set by any edit; cleared only after a successful save. While true, onBackPressed shows the
     * unsaved-changes dialog.
     */
    private boolean hasChanges = false;

    /**
     * The caller becomes the target fragment, and requestCode routes the saved resident back to
     * it. Done always starts disabled here.
     */
    public static EditResidentFragment newInstance(Fragment fragment, int requestCode, Resident resident, boolean isNewResident) {
        EditResidentFragment fragmentNew = new EditResidentFragment();
        fragmentNew.setArguments(createArguments(resident, isNewResident, false));
        fragmentNew.setTargetFragment(fragment, requestCode);
        return fragmentNew;
    }

    /**
     * The keys written here are read back in onCreate, and extra_resident is reused for the result
     * intent in the save handlers. The resident must be serializable because it travels in the
     * bundle.
     */
    public static Bundle createArguments(Resident resident, boolean isNewResident, boolean doneEnabled) {
        Bundle args = new Bundle();
        args.putSerializable("extra_resident", resident);
        args.putBoolean("extra_new", isNewResident);
        args.putBoolean("extra_enable_done", doneEnabled);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getHostRef().setRegistered(true);
        setUsesToolbar(true);
        Bundle args = getArguments();
        if (args != null) {
            isNewResident = args.getBoolean("extra_new");
            // All later edits go to the object produced here, not to the argument bundle. When
            // there are no arguments, resident stays null.
            resident = PlacementCopier.copy((Resident) args.getSerializable("extra_resident"));
            doneEnabled = args.getBoolean("extra_enable_done", false);
        }

        // MPI pick lists are fetched only until one successful response has been cached.
        // onEventPicklistMpi stores that response and dismisses the loading indicator shown here.
        final PicklistCache picklistCache = PicklistCache.getInstance();
        if (!picklistCache.isMpiResponseSuccessful()) {
            activity.showLoading();
            new PicklistApi.RetrieveMpi().postRequestAsync();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_resident, container, false);

        setupToolbar();
        setupListeners();

        // A new resident counts as changed from the start. Back then asks before discarding it,
        // and Done reflects whether the required names are filled.
        if (isNewResident) {
            onDataChanged();
        }

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding runs on every resume, not once at creation.
        bindResident();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press, so the fragment stays open while the
        // unsaved-changes dialog is up.
        if (hasChanges) {
            createUnsavedChangesDialog().show();
            return true;
        }

        return super.onBackPressed();
    }

    private void setupToolbar() {
        PccToolbar toolbar = binding.toolbar;
        toolbar
                .setupWith(activity, true,
                        getString(isNewResident ? R.string.title_new_resident : R.string.title_edit_resident),
                        true, R.drawable.ic_clear_white_24dp)
                .setActionButtonVisible(true)
                .setActionButtonText(getString(R.string.done))
                .setActionButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Done is only clickable while setDoneEnabled(true) is in effect, so this
                        // runs only when isFormValid last returned true.
                        saveResident();
                    }
                })
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigation goes through the activity's back handling, so the
                        // unsaved-changes check in onBackPressed can still apply.
                        activity.handleBackPress();
                    }
                });

        doneButton = toolbar.getActionButton();
        // This must follow the doneButton assignment, because setDoneEnabled writes to that view.
        setDoneEnabled(doneEnabled);

        if (UiUtils.isTablet(getContext())) {
            setDirty(true);
        }
    }

    protected void bindResident() {
        // resident is null when no arguments were supplied, and then nothing is bound.
        if (resident == null) {
            return;
        }

        binding.setResident(resident);
        // The phone list view is refreshed on its own after the resident is set on the binding.
        binding.phoneList.refreshViews();
    }

    private void setupListeners() {
        // Makes this fragment the layout's view model, so bound views can reach onClick and
        // onViewAction.
        binding.setViewModel(this);
        binding.genderItem.setIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the resident's gender.
                resident.gender = null;
                onDataChanged();
            }
        });
        // The clear icon removes the deceased date, the same way the gender icon clears gender.
        binding.deceasedDateItem.setIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resident.deceasedDate = null;
                onDataChanged();
            }
        });
        binding.highRiskCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The flag is stored as the text "Yes" or "No". Comparing first means that setting
                // the box to the value the resident already holds does not count as a change.
                String value = isChecked ? "Yes" : "No";
                if (!TextUtils.equals(resident.highRisk, value)) {
                    resident.highRisk = value;
                    onDataChanged();
                }
            }
        });

        binding.doNotMergeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                String value = isChecked ? "Yes" : "No";
                if (!TextUtils.equals(resident.doNotMerge, value)) {
                    resident.doNotMerge = value;
                    onDataChanged();
                }
            }
        });

        // The phone list edits the resident's phones directly and reports each edit through
        // onPhoneChanged.
        binding.phoneList.setEditablePhoneList(resident);

        binding.phoneList.setPhoneListListener(new EditablePhoneListView.PhoneListListener() {
            @Override
            public void onTypesRequested(ArrayList<PhoneType> items, PhoneType item) {
                // Request code 14 comes back to case 14 of onActivityResult. That case uses the
                // preselected list to find which phone's type to replace.
                showIndexedSelectablePickList(
                        14,
                        items,
                        item,
                        getString(R.string.phone_type),
                        0
                );
            }

            @Override
            public void onPhoneChanged() {
                onDataChanged();
            }
        });

        // The SSN and SIN fields get dash-separated masks. The MBI mask below also upper-cases
        // input, and isMbiValid later strips the separators again.
        binding.ssnItem.addTextChangedListener(new MaskedTextWatcher(binding.ssnItem.getEditText(), MaskedTextWatcher.SEPARATOR_POSITIONS_A, '-', 1));
        binding.sinItem.addTextChangedListener(new MaskedTextWatcher(binding.sinItem.getEditText(), MaskedTextWatcher.SEPARATOR_POSITIONS_B, '-', 1));

        binding.mbiNumberItem.addTextChangedListener(
                new MaskedTextWatcher(binding.mbiNumberItem.getEditText(), MaskedTextWatcher.SEPARATOR_POSITIONS_C, '-', 2).setUpperCase(true));
    }

    private void saveResident() {
        AlertDialog dialog = null;
        // Phones are checked first and email second, and only the first failure is shown. Nothing
        // is sent while either check fails.
        String errorMessage = binding.phoneList.validatePhones();

        if (errorMessage != null) {
            dialog = activity.showAlertDialog(activity,
                    getString(R.string.error_title),
                    errorMessage,
                    getString(R.string.ok),
                    null,
                    null,
                    null);
        } else if (!resident.emailAddress.isEmpty() && !StringUtil.isValidEmail(resident.emailAddress.get())) {
            dialog = activity.showAlertDialog(activity,
                    getString(R.string.error_title),
                    getString(R.string.invalid_email_error),
                    getString(R.string.ok),
                    null,
                    null,
                    null);
        } else {

            // The loading indicator is dismissed in onEventCreateMpi or onEventUpdateMpi.
            activity.showLoading();
            if (resident.races != null) {
                // Races are renumbered by list order before sending. Three races get sequences 1,
                // 2 and 3, whatever values they held before.
                int seq = 1;
                for (Resident.Race race : resident.races) {
                    race.sequence = seq++;
                }
            }

            (isNewResident
                    ? new MpiApi.Create(resident)
                    : new MpiApi.Update(resident)).postRequestAsync();
        }

        // The alert dialog is created above but only shown here, once whichever branch ran has
        // finished.
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Disabling uses both a dim text color and setClickable(false), so the action button ignores
     * taps rather than just looking inactive.
     */
    private void setDoneEnabled(boolean enabled) {
        doneEnabled = enabled;
        doneButton.setTextColor(ColorUtils.getColor(getContext(), enabled ? R.color.white : R.color.lightPrimaryColor));
        doneButton.setClickable(enabled);
    }

    /**
     * Every edit path funnels through here. It marks the form dirty even when the new state is
     * invalid, and then enables Done only if isFormValid passes.
     */
    private void onDataChanged() {
        hasChanges = true;
        setDoneEnabled(isFormValid());
    }

    /**
     * Counties are requested only for a US address whose state has a code. The reply in
     * onEventPicklistCountries opens the picker; otherwise nothing happens.
     */
    private void loadCounties() {
        if (isUsCountry()) {
            Address address = resident.address;
            if (address != null) {
                ProvState ps = address.provState;
                if (ps != null) {
                    if (ps.provCode != null) {
                        activity.showLoading();
                        new PicklistApi.RetrieveCounties(resident.address.provState.provCode).postRequestAsync();
                    }
                }
            }
        }
    }

    private void showDatePicker(String dateAsString,
                                SimpleDateFormat sdf,
                                final String tag,
                                Date minDate,
                                Date maxDate) {

        // If a picker from an earlier tap is still showing, this tap is ignored.
        boolean showing = datePicker != null && datePicker.isShowing2();
        if (showing) {
            return;
        }

        // The picker starts on today. A stored date that fails to parse is logged and today is
        // kept. An empty birth date starts at DateUtil.earliestBirthDate instead.
        Date selectedDate = new Date();
        if (!TextUtils.isEmpty(dateAsString)) {
            try {
                selectedDate = sdf.parse(dateAsString);
            } catch (Exception e) {
                Logger.logError(tag, "Error parsing date " + dateAsString);
            }
        } else if ("birth_date".equals(tag)) {
            selectedDate = DateUtil.earliestBirthDate();
        }

        datePicker = new DateTimePickerHelper(true);
        datePicker.show(this, activity.getFragmentManager(), tag, selectedDate, minDate, maxDate);
    }

    /**
     * The MBI is valid when it is empty or has exactly 11 letters and digits after stripping. For
     * example, "1AB2-CD3-EF45" strips to 11 characters and passes, while 10 characters fail.
     */
    private boolean isMbiValid() {
        String mbiNumber = StringUtil.stripNonAlphanumeric(resident.mbiNumber.get());
        return TextUtils.isEmpty(mbiNumber) || mbiNumber.length() == 11;
    }

    /**
     * Done needs a first name, a last name and an MBI that is empty or 11 characters long.
     */
    private boolean isFormValid() {
        return !resident.firstName.isEmpty()
                && !resident.lastName.isEmpty()
                && isMbiValid();
    }

    /**
     * Turns the MBI field's text red when the passed flag is false, and back to the primary text
     * color otherwise.
     */
    private void setEmailColor(boolean isMbiValid) {
        int color = isMbiValid
                ? getResources().getColor(R.color.primary_text_color)
                : getResources().getColor(R.color.red);

        binding.mbiNumberItem.getEditText().setTextColor(color);
    }

    /**
     * Builds the birth and deceased dates the resident would have after this pick. Each date is
     * kept as isoDateFormat text.
     */
    @Override
    public void onDateTimeSelected(String tag, Date date) {

        if (resident == null) {
            return;
        }

        String dateOfBirth = null;
        String deceasedDate = null;
        String newDate = DateUtil.isoDateFormat.format(date);

        // Only the date named by the tag is replaced; the other one keeps the resident's current
        // value.
        if ("birth_date".equals(tag)) {
            dateOfBirth = newDate;
            deceasedDate = resident.deceasedDate;
        } else if ("deceased_date".equals(tag)) {
            dateOfBirth = resident.dateOfBirth;
            deceasedDate = newDate;
        }

        // The two dates are compared as strings. If the birth date sorts after the deceased date,
        // the warning is shown and the resident is left unchanged.
        if (dateOfBirth != null && deceasedDate != null && dateOfBirth.compareTo(deceasedDate) > 0) {
            activity.showAlertDialog(activity,
                    getString(R.string.error_title),
                    getString(R.string.deceased_date_warning_text),
                    getString(R.string.ok),
                    null,
                    null,
                    null).show();
        } else {
            resident.dateOfBirth = dateOfBirth;
            resident.deceasedDate = deceasedDate;
            bindResident();
            onDataChanged();
        }
    }

    /**
     * Runs after bound field edits: it revalidates the form and recolors the MBI field as it
     * changes.
     */
    @Override
    public void onViewAction(View view) {
        onDataChanged();
        setEmailColor(isMbiValid());
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.birth_date_field:
                // A birth date may be any day up to today, with no lower bound.
                String dob = resident.dateOfBirth;
                Date maxDate = new Date();
                showDatePicker(dob, DateUtil.isoDateFormat, "birth_date", null, maxDate);
                break;

            case R.id.deceased_date_field:
                // A deceased date may not be earlier than a parseable birth date or later than
                // today. If the birth date fails to parse, only the upper bound applies.
                Date minDate = null;
                if (!TextUtils.isEmpty(resident.dateOfBirth)) {
                    try {
                        minDate = DateUtil.isoDateFormat.parse(resident.dateOfBirth);
                    } catch (Exception e) {
                        Logger.logError("error parsing date", e);
                    }
                }
                String ddd = resident.deceasedDate;
                showDatePicker(ddd, DateUtil.isoDateFormat, "deceased_date", minDate, new Date());
                break;

            case R.id.sex_field:
                // The current gender is preselected: "Female" in any letter case maps to
                // Gender(2), any other non-null value maps to Gender(1), and null preselects
                // nothing.
                PickListSelectable item = null;
                if (resident.gender != null) {
                    item = new Resident.Gender("Female".equalsIgnoreCase(resident.gender) ? 2 : 1);
                }
                showIndexedPickList(4,
                        101,
                        item,
                        getString(R.string.sex),
                        1);
                break;
            case R.id.prefix_field:
                showIndexedPickList(1,
                        12,
                        resident.title, getString(R.string.prefix),
                        1);
                break;
            case R.id.suffix_field:
                showIndexedPickList(2,
                        50,
                        resident.suffix,
                        getString(R.string.suffix),
                        1);
                break;
            case R.id.marital_status_field:
                showIndexedPickList(15,
                        57,
                        resident.maritalStatus,
                        getString(R.string.marital_status),
                        1);
                break;
            case R.id.citizenship_field:
                showIndexedPickList(3,
                        52,
                        resident.citizenship,
                        getString(R.string.citizenship),
                        1);
                break;
            case R.id.ethnicity_field:
                showIndexedPickList(6,
                        53,
                        resident.ethnicity,
                        getString(R.string.ethnicity),
                        1);
                break;
            case R.id.race_field:
                // The picker gets a separate list, so the resident's races stay as they are until
                // case 5 of onActivityResult replaces them.
                ArrayList<Resident.Race> selected = new ArrayList<>();
                if (resident.races != null) {
                    selected.addAll(resident.races);
                }
                showPickList(5,
                        51,
                        selected,
                        getString(R.string.race),
                        -1,
                        null,
                        0);
                break;
            case R.id.primary_language_field:
                showIndexedPickList(8,
                        55,
                        resident.primaryLanguage,
                        getString(R.string.primary_language),
                        1);
                break;
            case R.id.secondary_language_field:
                showIndexedPickList(9,
                        55,
                        resident.secondaryLanguage,
                        getString(R.string.secondary_language),
                        1);
                break;
            case R.id.religion_field:
                showIndexedPickList(7,
                        54,
                        resident.religion,
                        getString(R.string.religion),
                        1);
                break;
            case R.id.education_field:
                showIndexedPickList(10,
                        56,
                        resident.education,
                        getString(R.string.education),
                        1);
                break;
            case R.id.country_field:
                showIndexedPickList(12,
                        102,
                        resident.address != null ? resident.address.country : null,
                        getString(R.string.country),
                        1);
                break;
            case R.id.state_field:
                // The state pick list's type and title both follow isUsCountry.
                int type = isUsCountry() ? 104
                        : 103;
                String title = isUsCountry() ? getString(R.string.state)
                        : getString(R.string.province);

                showIndexedPickList(11,
                        type,
                        resident.address != null ? resident.address.provState : null,
                        title,
                        1);
                break;
            case R.id.county_field:
                // The county picker opens only after the county fetch answers in
                // onEventPicklistCountries.
                loadCounties();
                break;
            case R.id.do_not_merge_field:
                // A tap toggles between "Yes" and "No". Any value other than "Yes", including
                // null, becomes "Yes".
                String doNotMerge = TextUtils.equals(resident.doNotMerge,
                        "Yes")
                        ? "No"
                        : "Yes";
                resident.doNotMerge = doNotMerge;
                break;
            case R.id.high_risk_field:
                String highRisk = TextUtils.equals(resident.highRisk,
                        "Yes")
                        ? "No"
                        : "Yes";
                resident.highRisk = highRisk;
                break;
        }
    }

    /**
     * A successful reply is cached, so later onCreate calls skip the fetch. A failed or null reply
     * goes to showError.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPicklistMpi(final PicklistApi.RetrieveMpi.Response response) {
        activity.dismissLoading();
        if (response != null && response.isSuccess()) {
            PicklistCache.getInstance().setMpiResponse(response);
        } else {
            showError(response);
        }
    }

    /**
     * The county picker opens only when the reply succeeded and holds at least one county.
     * Otherwise only the loading indicator is dismissed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPicklistCountries(final PicklistApi.RetrieveCounties.Response response) {
        activity.dismissLoading();
        if (response != null && response.isSuccess()) {
            if (response.counties != null && response.counties.size() > 0) {
                showIndexedSelectablePickList(13,
                        response.counties,
                        resident.address != null ? resident.address.county : null,
                        getString(R.string.county),
                        1);
            }
        }
    }

    /**
     * hasChanges is cleared before closing, so the back-press guard does not stop the close. The
     * target gets the saved resident under extra_resident.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateMpi(final MpiApi.Update.Response response) {
        activity.dismissLoading();
        if (response != null && response.isSuccess()) {
            hasChanges = false;
            Intent data = new Intent();
            data.putExtra("extra_resident", resident);
            closeWithResult(Activity.RESULT_OK, data);
        } else {
            showError(response);
        }
    }

    /**
     * A create also copies the mpiId assigned by the server into the resident before returning it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCreateMpi(final MpiApi.Create.Response response) {
        activity.dismissLoading();
        if (response != null && response.isSuccess()) {
            hasChanges = false;
            resident.mpiId = response.mpiId;
            Intent data = new Intent();
            data.putExtra("extra_resident", resident);
            closeWithResult(Activity.RESULT_OK, data);
        } else {
            showError(response);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled pick lists are ignored. Each case finds changed by comparing the old value
        // with the new one before overwriting it.
        if (resultCode == Activity.RESULT_OK) {

            PickListSelectable selected = (PickListSelectable) data.getSerializableExtra(
                    "extra_selected_item");

            boolean changed = false;

            switch (requestCode) {
                case 1:
                    changed = !PickListSelectable.isEqual(resident.title, selected);
                    resident.title = (Title) selected;
                    break;
                case 2:
                    changed = !PickListSelectable.isEqual(resident.suffix, selected);
                    resident.suffix = (PickListItem) selected;
                    break;
                case 15:
                    changed = !PickListSelectable.isEqual(resident.maritalStatus, selected);
                    resident.maritalStatus = (PickListItem) selected;
                    break;

                case 7:
                    changed = !PickListSelectable.isEqual(resident.religion, selected);
                    resident.religion = (PickListItem) selected;
                    break;
                case 8:
                    changed = !PickListSelectable.isEqual(resident.primaryLanguage, selected);
                    resident.primaryLanguage = (PickListItem) selected;
                    break;
                case 9:
                    changed = !PickListSelectable.isEqual(resident.secondaryLanguage, selected);
                    resident.secondaryLanguage = (PickListItem) selected;
                    break;
                case 10:
                    changed = !PickListSelectable.isEqual(resident.education, selected);
                    resident.education = (PickListItem) selected;
                    break;
                case 6:
                    changed = !PickListSelectable.isEqual(resident.ethnicity, selected);
                    resident.ethnicity = (PickListItem) selected;
                    break;
                case 12:
                    // An address is created only when something is picked. Clearing a value on a
                    // resident with no address returns at once, without rebinding.
                    if (resident.address == null) {
                        if (selected == null) {
                            return;
                        }
                        resident.address = new Address();
                    }
                    changed = !PickListSelectable.isEqual(resident.address.country, selected);
                    // A new country clears county, state and postal code, since they were chosen
                    // for the old country.
                    if (changed) {
                        resident.address.county = null;
                        resident.address.provState = null;
                        resident.address.postalZip.set(null);
                    }
                    resident.address.country = (Country) selected;
                    break;
                case 11:
                    if (resident.address == null) {
                        if (selected == null) {
                            return;
                        }
                        resident.address = new Address();
                    }
                    changed = !PickListSelectable.isEqual(resident.address.provState, selected);
                    // A new state clears the county. The postal code is cleared only when a state
                    // was set before, so a first state pick keeps a postal code that was already
                    // entered.
                    if (changed) {
                        resident.address.county = null;
                        if (resident.address.provState != null) {
                            resident.address.postalZip.set(null);
                        }
                    }
                    resident.address.provState = (ProvState) selected;
                    break;
                case 13:
                    if (resident.address == null) {
                        if (selected == null) {
                            return;
                        }
                        resident.address = new Address();
                    }
                    changed = !PickListSelectable.isEqual(resident.address.county, selected);
                    resident.address.county = (County) selected;
                    break;
                case 4:
                    // Gender is stored as the picked item's display name, and as null when nothing
                    // is picked.
                    String gender = selected != null ? selected.getDisplayName() : null;
                    changed = !TextUtils.equals(gender, resident.gender);
                    resident.gender = gender;
                    break;
                case 3:
                    changed = !PickListSelectable.isEqual(resident.citizenship, selected);
                    resident.citizenship = (PickListItem) selected;
                    break;
                case 5:
                    // The race list is replaced as a whole and always counts as a change, even
                    // when the same races come back.
                    resident.races = (List<Resident.Race>) data.getSerializableExtra(
                            "extra_selected_items");
                    changed = true;
                    break;

                case 14:
                    // The first preselected phone type marks the phone whose type is swapped.
                    // Without it, nothing changes.
                    ArrayList<PhoneType> preSelected = (ArrayList<PhoneType>) data.getSerializableExtra("extra_preselected_list");
                    if (preSelected != null && !preSelected.isEmpty()) {
                        final PhoneType pre = preSelected.get(0);
                        binding.phoneList.replacePhoneType(pre, (PhoneType) selected);
                        changed = true;
                    }
                    break;
                default:
                    break;
            }

            // The resident is rebound after any accepted result, even when nothing changed.
            bindResident();
            if (changed) {
                onDataChanged();
            }
        }
    }

    /**
     * A chosen country counts as US when its code is anything but 101. With no country yet, the
     * feature flag decides.
     */
    public boolean isUsCountry() {
        if (resident != null && resident.address != null && resident.address.country != null) {
            return resident.address.country.code != 101;
        } else {
            // No country chosen yet: fall back to the configured default
            return FeatureFlags.isUsRegion();
        }
    }
}
