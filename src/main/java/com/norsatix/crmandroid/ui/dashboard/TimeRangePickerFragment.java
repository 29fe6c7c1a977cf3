/*
 * Lets the user pick a time range in one of three modes: within the last N units, within the next
 * N units, or an explicit start and end date. onCreate takes the title and the TimePickerQuery
 * from the arguments, onCreateView inflates the binding and wires the toolbar and listeners, and
 * each later step changes that single query and calls bindQuery to push it into the layout. The
 * two relative modes edit the query through a number-and-unit dialog. The range mode opens
 * DashboardPresenter under request code 1, and onActivityResult stores the dates it returns.
 * Pressing back returns the query as the result, and TimePickerQuery turns its fields into display
 * text and formatted date strings.
 */
package com.norsatix.crmandroid.ui.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.common.base.Strings;
import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.ui.BaseFragment;

import crm.binding2.TimeRangePickerBinding;
import crm.logging.Logger;
import crm.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeRangePickerFragment extends BaseFragment implements View.OnClickListener {

    private String pickerTitle;
    /**
     * The one query that the dialogs, clear icons and result handler all change in place, and what
     * onBackPressed hands back.
     */
    private TimePickerQuery query;
    /**
     * Assigned in onCreateView; setupToolbar, setupListeners and bindQuery all dereference it, so
     * they must not run before inflation.
     */
    private TimeRangePickerBinding binding;

    private void setupToolbar() {
        binding.toolbar.setupWith(activity, true, pickerTitle, true, null)
        .setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    /**
     * Create new instance of TimeRangePickerFragment.
     *
     * @param target the target fragment
     * @param requestCode requestCode code for when returning the query
     * @param timePickerTitle title to display in the toolbar
     * @param pickerQuery the query to start from, or null for a new one
     * @return the time range picker fragment
     */
    public static TimeRangePickerFragment newInstance(Fragment target, int requestCode, String timePickerTitle, TimePickerQuery pickerQuery) {
        TimeRangePickerFragment timeRangePickerFragment = new TimeRangePickerFragment();

        Bundle args = new Bundle();
        // Keys match those read back in onCreate; a null pickerQuery is stored as null and
        // replaced with a fresh query there.
        args.putString("time_range_picker_title", timePickerTitle);
        args.putSerializable("extra_time_picker_query", pickerQuery);
        timeRangePickerFragment.setArguments(args);
        // Records the caller and requestCode as target fragment.
        timeRangePickerFragment.setTargetFragment(target, requestCode);

        return timeRangePickerFragment;
    }

    /**
     * Displays dialog with up and down arrows that has a minimum number of 1, and a maximum of 999
     * @param unitType the picker type (within last or within next) that is being picked
     * @param title the title that will show up in the dialog
     */
    private void showQuantityDialog(final int unitType, String title) {
        // Inflated with no parent because the dialog supplies the container through setView.
        View quantityDialogView = getActivity().getLayoutInflater().inflate(R.layout.time_range_picker, null);
        final NumberPicker numberPicker = quantityDialogView.findViewById(R.id.number_picker);
        numberPicker.setMaxValue(999);
        numberPicker.setMinValue(1);
        numberPicker.setWrapSelectorWheel(true);

        String[] unitTypes = getActivity().getResources().getStringArray(R.array.time_range_picker_unit_array);
        // Appends "s" to each unit label for the wheel only; getDisplayName reads the array again
        // from resources.
        for (int i = 0; i < unitTypes.length; i++) {
            unitTypes[i] = unitTypes[i] + "s";
        }

        final NumberPicker unitPicker = quantityDialogView.findViewById(R.id.unit_picker);
        unitPicker.setMinValue(0);
        // The selected index is stored straight into dateUnit, so the array order is read as
        // DAYS=0, WEEKS=1, MONTHS=2 by getDateStr.
        unitPicker.setMaxValue(unitTypes.length - 1);
        unitPicker.setDisplayedValues(unitTypes);
        unitPicker.setWrapSelectorWheel(true);

        // Restores the stored number and unit only when the query is already in this mode. For
        // example, opening "within next" while "within last" is active starts the wheels at 30 and
        // unit 0.
        if (this.query.datePickerType == unitType) {
            numberPicker.setValue(this.query.dateNumber);
            unitPicker.setValue(this.query.dateUnit);
        } else {
            numberPicker.setValue(TimePickerQuery.DEFAULT_DATE_NUMBER);
            unitPicker.setValue(TimePickerQuery.DEFAULT_UNIT);
        }

        AlertDialog.Builder quantityBuilder = new AlertDialog.Builder(this.getActivity(), R.style.pccDialog);
        quantityBuilder.setTitle(title)
                .setView(quantityDialogView)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Resetting first clears any dates left from a range choice.
                        // datePickerType is written after the reset because resetQuery sets it to
                        // -1.
                        query.resetQuery();
                        query.dateNumber = numberPicker.getValue();
                        query.dateUnit = unitPicker.getValue();
                        query.datePickerType = unitType;
                        bindQuery();
                    }
                })
                .setNegativeButton(R.string.cancel, null);

        AlertDialog dialog = quantityBuilder.create();
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments set by newInstance; getArguments() is used without a null check.
        pickerTitle = getArguments().getString("time_range_picker_title");
        query = (TimePickerQuery) getArguments().getSerializable("extra_time_picker_query");
        // A missing query means starting fresh: defaults 30 and unit 0, no mode (-1) and no dates.
        if (query == null) {
            query = new TimePickerQuery();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's view is attached by the fragment system,
        // not here.
        binding = DataBindingUtil.inflate(inflater,
                                             R.layout.fragment_time_range_picker,
                                             container,
                                             false);
        setupToolbar();
        setupListeners();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on every resume makes the views match the current query each time the fragment
        // comes back to the front.
        bindQuery();
    }

    @Override
    public boolean onBackPressed() {
        // The result uses the same key the caller passed the query under, and it is always
        // RESULT_OK, so a cleared query is returned too.
        Intent intent = new Intent();
        intent.putExtra("extra_time_picker_query", query);
        finishWithResult(Activity.RESULT_OK, intent);
        return super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.within_last:
                showQuantityDialog(TimePickerQuery.WITHIN_LAST_ID, getString(R.string.time_range_picker_within_last_title));
                break;
            case R.id.within_next:
                showQuantityDialog(TimePickerQuery.WITHIN_NEXT_ID, getString(R.string.time_range_picker_within_next_title));
                break;
            // With no stored dates the date picker opens on the last 30 days up to today; if only
            // one side is set, the other is passed as null.
            case R.id.range:
                Date startDate = query.startDate;
                Date endDate = query.endDate;
                if (startDate == null && endDate == null) {
                    startDate = DateUtil.daysFromNow(-30L);
                    endDate = DateUtil.daysFromNow(0L);
                }
                // Request code 1 is the case onActivityResult handles.
                DashboardPresenter dashboardPresenter = DashboardPresenter.newInstance(TimeRangePickerFragment.this, 1, startDate, endDate);
                activity.showFragment(dashboardPresenter);
                break;
        }
    }

    /**
     * Lets each row show text only for the active mode. For example, with query type 1 (within
     * last), asking for type 3 gives "".
     */
    public String getDisplayNameIfType(TimePickerQuery query, int datePickerType) {
        return datePickerType == query.datePickerType ? query.getDisplayName() : "";
    }

    /**
     * Hands the layout this fragment and gives the range, start and end rows one shared clear
     * handler, so tapping any of their icons resets the whole query, not just that row.
     */
    public void setupListeners() {
        binding.setFragment(this);
        View.OnClickListener clearListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                query.resetQuery();
                bindQuery();
            }
        };
        this.binding.rangeItem.setIconListener(clearListener);
        this.binding.startTimeItem.setIconListener(clearListener);
        this.binding.endTimeItem.setIconListener(clearListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // On RESULT_OK, data is dereferenced without a null check.
                if (resultCode == Activity.RESULT_OK) {
                    Date startDate = (Date) data.getSerializableExtra("extra_start_date");
                    Date endDate = (Date) data.getSerializableExtra("extra_end_date");

                    // The outer test compares references and the inner one compares values, so
                    // nothing changes when equal dates come back as new objects. A null stored
                    // side, or a differing value, makes both tests pass. For example, stored null
                    // start and returned D sets the range; stored D1 and returned null sets null
                    // dates in range mode.
                    if (this.query.startDate != startDate || this.query.endDate != endDate) {
                        if (this.query.startDate == null || !this.query.startDate.equals(startDate)
                                || this.query.endDate == null || !this.query.endDate.equals(endDate)) {
                            // dateNumber and dateUnit are not reset here; only the mode switches
                            // to range.
                            this.query.startDate = startDate;
                            this.query.endDate = endDate;
                            this.query.datePickerType = TimePickerQuery.RANGE_ID;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sets the query on the binding again so the layout re-reads it; callers invoke this after
     * each change.
     */
    public void bindQuery() {
        binding.setQuery(query);
    }

    /**
     * Selection carried between screens. datePickerType picks the mode: 1 within last, 2 range, 3
     * within next, -1 none. The string fields start, end, interval, intervalUnit and select hold a
     * text form that alignInfo copies into the typed fields.
     */
    public static class TimePickerQuery extends PickListSelectable<Integer> {

        public static final String INTERVAL_UNIT_DAYS = "DAYS";
        public static final String INTERVAL_UNIT_WEEKS = "WEEKS";
        public static final String INTERVAL_UNIT_MONTHS = "MONTHS";
        public static final String SELECT_TYPE_LAST = "last";
        public static final String SELECT_TYPE_NEXT = "next";
        public static final String SELECT_TYPE_RANGE = "range";
        public static final int WITHIN_LAST_ID = 1;
        public static final int RANGE_ID = 2;
        public static final int WITHIN_NEXT_ID = 3;
        public static final int DEFAULT_DATE_NUMBER = 30;
        public static final int DEFAULT_UNIT = 0;

        /**
         * Unit indexes shared by dateUnit, the unit wheel position and the unit label array.
         */
        public static final int DAYS = 0;
        public static final int WEEKS = 1;
        public static final int MONTHS = 2;

        public Date startDate;
        public Date endDate;
        public int dateNumber;
        public int dateUnit;
        /**
         * -1 means nothing selected: getDisplayName then gives "" and both date strings are null.
         */
        public int datePickerType = -1;
        public String start;
        public String end;
        public String interval;
        public String intervalUnit;
        public String select;

        public TimePickerQuery() {
            resetQuery();
        }

        /**
         * The string fields are left as they are, so a later alignInfo call can restore values
         * from them.
         */
        public void resetQuery() {
            dateNumber = DEFAULT_DATE_NUMBER;
            dateUnit = DEFAULT_UNIT;
            datePickerType = -1;
            startDate = null;
            endDate = null;
        }

        /**
         * Get the display name depending on the date picker type.
         * @return text describing the selected time range, or an empty string
         */
        @Override
        public String getDisplayName() {
            // These are the labels without the added "s", indexed by dateUnit. getQuantityString
            // picks the plural form from dateNumber (1 versus 30, say) and formats the mode title,
            // the number and the unit label.
            String[] unitTypes = CrmApplication.instance.getResources().getStringArray(R.array.time_range_picker_unit_array);
            switch (datePickerType) {
                default:
                    return "";
                case WITHIN_LAST_ID:
                    return CrmApplication.instance.getResources().getQuantityString(
                            R.plurals.time_range_picker_str,
                            dateNumber,
                            CrmApplication.instance.getString(R.string.time_range_picker_within_last_title),
                            dateNumber,
                            unitTypes[dateUnit]);
                case WITHIN_NEXT_ID:
                    return CrmApplication.instance.getResources().getQuantityString(
                            R.plurals.time_range_picker_str,
                            dateNumber,
                            CrmApplication.instance.getString(R.string.time_range_picker_within_next_title),
                            dateNumber,
                            unitTypes[dateUnit]);
                case RANGE_ID:
                    // Each missing side picks a one-sided string; with neither date set, range
                    // mode shows nothing.
                    if (startDate != null && endDate != null) {
                        return CrmApplication.instance.getString(R.string.time_range_start_end_value,
                                DateUtil.mediumDateFormat.format(startDate),
                                DateUtil.mediumDateFormat.format(endDate));
                    } else if (startDate == null && endDate != null) {
                        return CrmApplication.instance.getString(R.string.time_range_only_end_value,
                                DateUtil.mediumDateFormat.format(endDate));
                    } else if (startDate != null && endDate == null) {
                        return CrmApplication.instance.getString(R.string.time_range_only_start_value,
                                DateUtil.mediumDateFormat.format(startDate));
                    } else {
                        return "";
                    }
            }
        }

        /**
         * For the relative modes the moving bound is now shifted by dateNumber units and the other
         * bound is today. For example, within last 2 weeks gives start weeksFromNow(-2) and end
         * today; within next 3 months gives start today and end monthsFromNow(3). An unknown unit,
         * mode -1, or an unset range side gives null.
         */
        private String getDateStr(SimpleDateFormat dateFormat, boolean isStart) {
            switch (this.datePickerType) {
                case WITHIN_LAST_ID:
                case WITHIN_NEXT_ID:
                    Date date;
                    if (!isStart && datePickerType == WITHIN_NEXT_ID
                            || isStart && datePickerType == WITHIN_LAST_ID) {
                        // Negative only for the start of "within last", positive only for the end
                        // of "within next".
                        int dateAdjust = isStart ? -this.dateNumber : this.dateNumber;
                        switch (this.dateUnit) {
                            case MONTHS:
                                date = DateUtil.monthsFromNow(dateAdjust);
                                break;
                            case WEEKS:
                                date = DateUtil.weeksFromNow(dateAdjust);
                                break;
                            case DAYS:
                                date = DateUtil.daysFromNow(dateAdjust);
                                break;
                            default:
                                return null;
                        }
                    } else {
                        // The fixed bound of a relative range is today.
                        date = DateUtil.daysFromNow(0L);
                    }
                    return dateFormat.format(date);
                case RANGE_ID:
                    Date date1 = (isStart) ? startDate : endDate;
                    return (date1 != null) ? dateFormat.format(date1) : null;
                default:
                    return null;
            }
        }

        public String getStartDateStr(SimpleDateFormat dateFormat) {
            return getDateStr(dateFormat, true);
        }

        public String getEndDateStr(SimpleDateFormat dateFormat) {
            return getDateStr(dateFormat, false);
        }

        /**
         * The id is the mode, so as a pick-list entry the query is identified by its mode, not by
         * its dates or count.
         */
        @Override
        public Integer getId() {
            return datePickerType;
        }

        /**
         * Copies each non-empty string field into its typed field. Unknown unit or select words
         * leave the current value, and empty strings change nothing.
         */
        public void alignInfo() {
            try {
                if (!Strings.isNullOrEmpty(start)) {
                    // A ParseException here skips every later step, so a bad start also leaves
                    // end, interval, unit and select unapplied.
                    startDate = DateUtil.isoDateFormat.parse(start);
                }
                if (!Strings.isNullOrEmpty(end)) {
                    endDate = DateUtil.isoDateFormat.parse(end);
                }
                if (!Strings.isNullOrEmpty(interval)) {
                    // Non-numeric text raises NumberFormatException, which is not a ParseException
                    // and so propagates out of this method.
                    dateNumber = Integer.valueOf(interval);
                }
                if (!Strings.isNullOrEmpty(intervalUnit)) {
                    switch (intervalUnit) {
                        case INTERVAL_UNIT_DAYS:
                            dateUnit = DAYS;
                            break;
                        case INTERVAL_UNIT_MONTHS:
                            dateUnit = MONTHS;
                            break;
                        case INTERVAL_UNIT_WEEKS:
                            dateUnit = WEEKS;
                            break;
                        default:
                            break;
                    }
                }
                if (!Strings.isNullOrEmpty(select)) {
                    switch (select) {
                        case SELECT_TYPE_LAST:
                            datePickerType = WITHIN_LAST_ID;
                            break;
                        case SELECT_TYPE_NEXT:
                            datePickerType = WITHIN_NEXT_ID;
                            break;
                        case SELECT_TYPE_RANGE:
                            datePickerType = RANGE_ID;
                            break;
                        default:
                            break;
                    }
                }
            } catch (ParseException e) {
                // The error is logged and not rethrown; fields assigned before the failure keep
                // their new values.
                Logger.logError("Error parsing date", e);
            }
        }
    }
}
