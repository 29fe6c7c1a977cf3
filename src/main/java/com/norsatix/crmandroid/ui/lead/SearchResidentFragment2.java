/*
 * Shows a menu of three ways to search for a resident: by name, by an identifier number, or by
 * MPI. Each choice opens SearchResidentFragment with the search kind 1, 2 or 3. When that screen
 * returns RESULT_OK for request code 1, this screen passes the Resident on to its own caller under
 * the "extra_resident" key. The mode read in onCreate changes only the toolbar's navigation icon
 * and what it does.
 */
package com.norsatix.crmandroid.ui.lead;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.api.mpi.model.Resident;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineView;
import com.norsatix.crmandroid.R;

import app.net.UiUtils;
import crm.feature.FeatureFlags;

public class SearchResidentFragment2 extends BaseFragment implements View.OnClickListener {
    private SingleLineView searchFieldByName;
    private SingleLineView searchFieldBySn;
    private SingleLineView searchFieldByMpi;
    /**
     * Defaults to 1 when no arguments or no "extra_mode" are given. Only the value 2 changes
     * behaviour.
     */
    private int searchMode = 1;

    private void setupToolbar(View root) {
        PccToolbar toolbar = (PccToolbar) root.findViewById(R.id.toolbar_actionbar);
        // In mode 2, the clear icon finishes the whole activity and, on tablets, marks the screen
        // dirty. Any other mode uses the default icon and a normal back press.
        if (searchMode == 2) {
            toolbar.setupWith(activity, true, getText(R.string.search_resident), true,
                    R.drawable.ic_clear_white_24dp)
                    .setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.finish();
                        }
                    });
            if (UiUtils.isTablet(activity)) {
                setDirty(true);
            }
        } else {
            toolbar.setupWith(activity, true, getText(R.string.search_resident), true, null)
                    .setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.onBackPressed();
                        }
                    });
        }
    }

    private void bindSearchFields(View root) {
        searchFieldByName = (SingleLineView) root.findViewById(R.id.search_field_by_name);
        searchFieldByName.setOnClickListener(this);

        searchFieldBySn = (SingleLineView) root.findViewById(R.id.search_field_by_sn);
        searchFieldBySn.setOnClickListener(this);
        // The identifier field's title is built at runtime from the feature-flag label, so it can
        // change per configuration.
        searchFieldBySn.setTitle(getContext().getText(R.string.search_resident_by).toString()
                + " " + FeatureFlags.getInstance().formatSsnLabel(null));

        searchFieldByMpi = (SingleLineView) root.findViewById(R.id.search_field_by_mpi);
        searchFieldByMpi.setOnClickListener(this);
    }

    public static Bundle createArguments(int mode) {
        Bundle args = new Bundle();
        args.putInt("extra_mode", mode);
        return args;
    }

    /**
     * Sets no arguments, so the instance keeps searchMode 1 unless createArguments is applied
     * separately.
     */
    public static SearchResidentFragment2 newInstance(Fragment targetFragment, int targetRequestCode) {
        SearchResidentFragment2 fragment = new SearchResidentFragment2();
        fragment.setTargetFragment(targetFragment, targetRequestCode);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            searchMode = args.getInt("extra_mode", 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_resident, container, false);
        setupToolbar(root);
        bindSearchFields(root);
        return root;
    }

    @Override
    public void onClick(View view) {
        // All three choices pass 1. onActivityResult matches this same value as requestCode before
        // taking the result.
        int resultCode = 1;
        switch (view.getId()) {
            case R.id.search_field_by_name:
                activity.showFragment(SearchResidentFragment.newInstance(this, resultCode, 1));
                break;
            case R.id.search_field_by_sn:
                activity.showFragment(SearchResidentFragment.newInstance(this, resultCode, 2));
                break;
            case R.id.search_field_by_mpi:
                activity.showFragment(SearchResidentFragment.newInstance(this, resultCode, 3));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful reply to request code 1 is used. It is re-keyed from "resident" to
        // "extra_resident" and passed on through closeWithResult.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            Resident resident = (Resident) data.getSerializableExtra("resident");
            Intent result = new Intent();
            result.putExtra("extra_resident", resident);
            closeWithResult(Activity.RESULT_OK, result);
        }
    }
}
