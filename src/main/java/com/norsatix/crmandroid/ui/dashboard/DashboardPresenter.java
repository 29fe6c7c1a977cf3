/*
 * Fragment that lets the user pick a start and an end date, shows them as header and subheader
 * text, and hands both back when the user leaves. newInstance stores the incoming dates in the
 * arguments, and onCreate reads them into startDate and endDate. The date pickers, the clear icons
 * and onDateTimeSelected then change those fields, and each change is followed by updateLabels. On
 * back, the current pair, either of which may be null, is returned to the target fragment under
 * the same keys it arrived with.
 */
package com.norsatix.crmandroid.ui.dashboard;

import androidx.databinding.DataBindingUtil;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.uicomponent.DateTimePickerHelper;

import crm.binding2.DashboardBinding;
import crm.util.DateUtil;

import java.util.Date;

public class DashboardPresenter extends BaseFragment implements View.OnClickListener, DateTimePickerHelper.DateTimeSelectionListener {

    private DashboardBinding binding;
    private Date startDate;
    private Date endDate;

    /**
     * Picker currently on screen. It is kept so that a second tap on either date row does not open
     * another picker while this one is showing.
     */
    private DateTimePickerHelper activePicker;

    private void setupToolbar() {
        binding.toolbar.setupWith(this.activity,
                true, getString(R.string.time_range_picker_range_title), true, null)
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.onBackPressed();
                    }
                });
    }

    /**
     * These two keys are also the keys of the result Intent in onBackPressed, so a caller reads
     * the result with the keys it wrote. A null date is stored as is.
     */
    public static DashboardPresenter newInstance(Fragment fragment, int requestCode, Date startDate, Date endDate) {
        DashboardPresenter frag = new DashboardPresenter();
        Bundle args = new Bundle();
        args.putSerializable("extra_start_date", startDate);
        args.putSerializable("extra_end_date", endDate);
        frag.setArguments(args);
        frag.setTargetFragment(fragment, requestCode);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment having been built by newInstance; without an arguments bundle
        // there is nothing to read here.
        startDate = (Date) getArguments().getSerializable("extra_start_date");
        endDate = (Date) getArguments().getSerializable("extra_end_date");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = (DashboardBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_time_range, container, false);
        setupToolbar();
        bindListeners();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLabels();
    }

    @Override
    public boolean onBackPressed() {
        // The result is queued before delegating to the base class, whose return value decides
        // whether the back press counts as handled.
        Intent data = new Intent();
        data.putExtra("extra_start_date", startDate);
        data.putExtra("extra_end_date", endDate);
        finishWithResult(Activity.RESULT_OK, data);
        return super.onBackPressed();
    }

    @Override
    public void onDateTimeSelected(String title, Date selectedDateTime) {
        // Only the exact from title sets startDate; any other title, the to title included, sets
        // endDate. For example, a selection arriving with the to title replaces endDate and leaves
        // startDate unchanged.
        if(getString(R.string.time_range_from_title).equals(title)) {
            startDate = selectedDateTime;
        } else {
            endDate = selectedDateTime;
        }
        updateLabels();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.from_date:
                if(activePicker != null && activePicker.isShowing2()) {
                    return;
                }
                activePicker = new DateTimePickerHelper(true);
                // Opens on the current start date, or on today when none is set. endDate goes in
                // as the last argument with null before it, the reverse of the to picker below.
                activePicker.show(this, activity.getFragmentManager(),
                        getString(R.string.time_range_from_title),
                        startDate != null ? startDate : new Date(), null, endDate);
                break;

            case R.id.to_date:
                if(activePicker != null && activePicker.isShowing2()) {
                    return;
                }
                activePicker = new DateTimePickerHelper(true);
                activePicker.show(this, activity.getFragmentManager(),
                        getString(R.string.time_range_to_title),
                        endDate != null ? endDate : new Date(), startDate, null);
                break;
        }
        // Reached after either branch opens a picker and for any other view id. The returns above
        // skip it when a picker is already showing.
        updateLabels();
    }

    /**
     * setPresenter lets the layout route clicks to onClick. Each row icon clears only its own
     * date, so the two ends can be emptied separately.
     */
    public void bindListeners() {
        binding.setPresenter(this);
        binding.firstItem.setIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDate = null;
                updateLabels();
            }
        });
        binding.secondItem.setIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endDate = null;
                updateLabels();
            }
        });
    }

    public void updateLabels() {
        // A null date shows as an empty string rather than as a placeholder.
        binding.setHeader(startDate != null ? DateUtil.mediumDateFormat.format(startDate) : "");
        binding.setSubheader(endDate != null ? DateUtil.mediumDateFormat.format(endDate) : "");
    }
}
