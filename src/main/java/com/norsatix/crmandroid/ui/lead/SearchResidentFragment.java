/*
 * Lets the user enter criteria for one resident search mode: name and birth date, SSN, or MPI
 * number. The mode is chosen when the fragment is created and is kept across recreation through
 * the saved state. A watcher on each field mirrors that field's text into a builder and refreshes
 * the search button, and onResume writes the text back into the fields. The search button opens
 * ResidentSearchResultFragment with only the active mode's criteria, passing this fragment as the
 * first argument. A resident that comes back is handed on through closeWithResult.
 */
package com.norsatix.crmandroid.ui.lead;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.api.mpi.model.Resident;
import com.norsatix.crmandroid.ui.uicomponent.DateTimePickerHelper;
import com.norsatix.crmandroid.ui.uicomponent.MaskedTextWatcher;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;
import com.norsatix.android.ui.uicomponent.SimpleTextWatcher;
import crm.feature.FeatureFlags;
import crm.flags.region.CountryCode;
import crm.util.DateUtil;

import java.util.Date;

public class SearchResidentFragment extends BaseFragment implements DateTimePickerHelper.DateTimeSelectionListener {

	/**
	 * Only one search mode is active per instance. SEARCH_BY_NONE shows no filter container, keeps
	 * the button disabled and gives an empty title.
	 */
	public static final int SEARCH_BY_NONE = 0;
	public static final int SEARCH_BY_NAME = 1;
	public static final int SEARCH_BY_SSN = 2;
	public static final int SEARCH_BY_MPI = 3;

	private int searchType = SEARCH_BY_NONE;

	/**
	 * Each builder mirrors the latest text of one field so onResume can write it back into the
	 * fields; none of them is put in the saved Bundle.
	 */
	private StringBuilder firstNameText = new StringBuilder();
	private StringBuilder lastNameText = new StringBuilder();
	private StringBuilder dobText = new StringBuilder();
	private StringBuilder ssnText = new StringBuilder();
	private StringBuilder mpiText = new StringBuilder();

	/**
	 * Holds the picked birth date that the search uses, while dobText only mirrors the formatted
	 * text shown in the field.
	 */
	private Date selectedDob;


	private SingleLineInfoItemView firstNameField;
	private SingleLineInfoItemView lastNameField;
	private SingleLineInfoItemView dobField;
	private SingleLineInfoItemView ssnField;
	private SingleLineInfoItemView mpiField;
	private Button searchButton;
	private DateTimePickerHelper datePickerDialog;

	private void updateSearchButton() {

		// The button reads the field values directly, not the mirrored builders. In name mode any
		// one of first name, last name or birth date is enough.
		boolean enabled = false;

		switch (searchType) {
			case SEARCH_BY_MPI:
				enabled = mpiField.getValue().length() > 0;
				break;
			case SEARCH_BY_SSN:
				enabled = ssnField.getValue().length() > 0;
				break;
			case SEARCH_BY_NAME:
				enabled = firstNameField.getValue().length() > 0 ||
						lastNameField.getValue().length() > 0 ||
						dobField.getValue().length() > 0;
				break;
			default: break;
		}

		searchButton.setEnabled(enabled);
	}

	private String getTitleText() {
		switch (searchType) {
			case SEARCH_BY_NAME:
				return getContext().getText(R.string.search_resident_by_name_dob).toString();
			case SEARCH_BY_SSN:
				// Passing null gets just the label text, the same call that titles the SSN field.
				return getContext().getText(R.string.search_resident_by).toString() + " " + FeatureFlags.getInstance().formatSsnLabel(null);
			case SEARCH_BY_MPI:
				return getContext().getText(R.string.search_resident_by_mpi).toString();
			default:
			case SEARCH_BY_NONE:
				return "";
		}
	}

	private void setupToolbar(View root) {
		PccToolbar toolbar = root.findViewById(R.id.toolbar_actionbar);

		toolbar.setupWith(activity, true, getTitleText(), true, null).setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                    	/* Clicking on the menu item (back button) will bring up previous menu */
				activity.onBackPressed();

			}
		});
	}

	private void setupFields(View root) {
		switch (searchType) {
			// Only the container for the current mode becomes visible, but every field is still
			// looked up and wired below, so the layout must hold all of them.
			case SEARCH_BY_MPI:
				root.findViewById(R.id.search_resident_filter_container_by_mpi).setVisibility(View.VISIBLE);
				break;
			case SEARCH_BY_SSN:
				root.findViewById(R.id.search_resident_filter_container_by_sn).setVisibility(View.VISIBLE);
				break;
			case SEARCH_BY_NAME:
				root.findViewById(R.id.search_resident_filter_container_by_name).setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
		
		// First Name
		firstNameField = root.findViewById(R.id.search_resident_field_first_name);
		firstNameField.addTextChangedListener(new FieldTextWatcher(firstNameText));
		
		// Last Name
		lastNameField = root.findViewById(R.id.search_resident_field_last_name);
		lastNameField.addTextChangedListener(new FieldTextWatcher(lastNameText));
		
		
		// Date of Birth
		dobField = root.findViewById(R.id.search_resident_field_dob);
		dobField.addTextChangedListener(new FieldTextWatcher(dobText));
		dobField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The picker opens on the previous pick or on the earliest birth date, with no
				// minimum and the current time as the maximum.
				showDatePicker("dob",
						selectedDob != null ? selectedDob : DateUtil.earliestBirthDate(),
						null, new Date());
			}
		});
		dobField.setIconListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Clearing through the icon drops both the picked date and its mirrored text, so a
				// later name search sends no birth date.
				selectedDob = null;
				dobText.setLength(0);
			}
		});

		// SSN
		ssnField = root.findViewById(R.id.search_resident_field_sn);
		ssnField.setItemTitle(FeatureFlags.getInstance().formatSsnLabel(null));
		// Separator positions depend on the country code, B for Canada and A otherwise, with '-'
		// as the separator. This mask watcher is registered before the mirroring one.
		ssnField.addTextChangedListener(new MaskedTextWatcher(ssnField.getEditText(), FeatureFlags.getInstance().getCountryCode() == CountryCode.CANADA ? MaskedTextWatcher.SEPARATOR_POSITIONS_B : MaskedTextWatcher.SEPARATOR_POSITIONS_A, '-', 1));
		ssnField.addTextChangedListener(new FieldTextWatcher(ssnText));

		// MPI Number
		mpiField = root.findViewById(R.id.search_resident_field_mpi);
		mpiField.addTextChangedListener(new FieldTextWatcher(mpiText));

		searchButton = root.findViewById(R.id.search_resident_btn);
		searchButton.setEnabled(false);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();

				ResidentSearchResultFragment resultFragment;
				switch (searchType) {
					case SEARCH_BY_MPI:
						// The button enables only when this field has text; non-digits or values
						// beyond the int range start no search.
						Integer mpi;
						try {
							mpi = TextUtils.isEmpty(mpiField.getValue()) ? null : Integer.parseInt(mpiField.getValue());
						} catch (NumberFormatException e) {
							break;
						}
						// Only the MPI argument is set; the name, SSN and birth date slots stay
						// null.
						resultFragment = ResidentSearchResultFragment.newInstance(SearchResidentFragment.this, null, null, mpi, null, null);
						activity.showFragment(resultFragment);
						break;

					case SEARCH_BY_SSN:
						// The SSN is passed as read from the field, or as null when the field is
						// empty.
						resultFragment = ResidentSearchResultFragment.newInstance(SearchResidentFragment.this, null, null, null, TextUtils.isEmpty(ssnField.getValue()) ? null: ssnField.getValue(), null);
						activity.showFragment(resultFragment);
						break;

					case SEARCH_BY_NAME:
						// Empty name fields become null. The birth date comes from selectedDob in
						// ISO form, not from the medium-format text that is displayed.
						resultFragment = ResidentSearchResultFragment.newInstance(SearchResidentFragment.this, TextUtils.isEmpty(firstNameField.getValue()) ? null : firstNameField.getValue(),
									TextUtils.isEmpty(lastNameField.getValue()) ? null : lastNameField.getValue(), null, null,
									selectedDob != null ? DateUtil.isoDateFormat.format(selectedDob) : null);
						activity.showFragment(resultFragment);
						break;

                    default:
                        break;
				}
			}
		});

	}

	/**
	 * The target fragment and request code let results reach the caller. The search type is set on
	 * the instance rather than in arguments, which is why onSaveInstanceState stores it.
	 */
	public static SearchResidentFragment newInstance(Fragment targetFragment, int requestCode, int searchType) {
		SearchResidentFragment fragment = new SearchResidentFragment();
		fragment.setTargetFragment(targetFragment, requestCode);
		fragment.setSearchType(searchType);

		return fragment;
	}
	
	private void showDatePicker(String mode, Date startDate, Date minDate, Date maxDate){
		
		// A second tap while a picker is still showing opens nothing new.
		if(datePickerDialog != null && datePickerDialog.isShowing2()){
			return;
		}
		
		datePickerDialog = new DateTimePickerHelper(true);
		datePickerDialog.show(this, activity.getFragmentManager(), mode, startDate, minDate, maxDate);
	}

	private void applyFieldValues() {
		firstNameField.setItemValue(firstNameText.toString());
		lastNameField.setItemValue(lastNameText.toString());
		dobField.setItemValue(dobText.toString());
		ssnField.setItemValue(ssnText.toString());
		mpiField.setItemValue(mpiText.toString());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Falls back to the current value when the key is missing.
			searchType = savedInstanceState.getInt("searchType", searchType);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("searchType", searchType);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.fragment_search_resident_filter, container, false);

		setupToolbar(v);
		setupFields(v);
		
		return v;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Writes the mirrored text back once the view and its fields have been created anew.
		applyFieldValues();
	}
	
	/**
	 * Forwards the resident returned for request code 1 to this fragment's caller.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
                // Only the resident extra is copied into a fresh intent before closing with
                // RESULT_OK.
                Resident resident = (Resident) intent.getSerializableExtra("resident");
				Intent newIntent = new Intent();
				newIntent.putExtra("resident", resident);
				closeWithResult(Activity.RESULT_OK, newIntent);
				break;
			}
		}
	}
	
	@Override
	public void onDateTimeSelected(String fieldName, Date selectedDate) {
		// The field name is ignored because the birth date is the only date this screen picks.
		selectedDob = selectedDate;
		String dateStr = DateUtil.mediumDateFormat.format(selectedDate);

		dobField.setItemValue(dateStr);
	}

	private class FieldTextWatcher extends SimpleTextWatcher {
		private StringBuilder builder;

		public FieldTextWatcher(StringBuilder builder) {
			this.builder = builder;
		}

		@Override
		public void afterTextChanged(Editable editable) {
            // The order of these two calls does not matter, because updateSearchButton reads the
            // fields rather than this builder.
            updateSearchButton();
            builder.replace(0, builder.length(), editable.toString());
		}
	}
}
