/*
 * Shows the list of reports and opens a chart screen for the one tapped. onCreate builds the
 * report list once from string and icon resource arrays. onCreateView then creates the adapter
 * over that list, sets up the toolbar and attaches the adapter to the RecyclerView, in that order.
 * Taps come back through onItemClick, which may mark the report as selected before opening its
 * chart.
 */
package com.norsatix.crmandroid.ui.dashboard;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DashboardFragment extends BaseFragment implements SelectableRecyclerAdapter.OnItemClickListener {

    private List<DashboardItem> reports;
    private DashboardAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Builds one item per path, pairing paths, titles and icons by index, so the title array must
     * be at least as long as the path array. A missing icon falls back to 0, and ids count from 1,
     * so the third entry gets id 3.
     */
    private void loadReports() {
        reports = new ArrayList<>();
        String[] paths = activity.getResources().getStringArray(R.array.report_path_array);
        String[] titles = activity.getResources().getStringArray(R.array.report_title_array);
        TypedArray icons = activity.getResources().obtainTypedArray(R.array.report_icon_array);
        for (int i = 0; i < paths.length; i++) {
            reports.add(new DashboardItem(paths[i], titles[i], icons.getResourceId(i, 0), i + 1));
        }
        // Returns the TypedArray to the resources once all icon ids are read; it must not be read
        // afterwards.
        icons.recycle();
    }

    private void setupToolbar(View root) {
        PccToolbar toolbar = (PccToolbar) root.findViewById(R.id.toolbar_actionbar);
        toolbar.setupWith(activity, true, getString(R.string.dashboard_title), true, null).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        activity.setSupportActionBar(toolbar);
    }

    private void setupRecyclerView(View root) {
        recyclerView = (RecyclerView) root.findViewById(R.id.dashboard_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    private void createAdapter() {
        adapter = new DashboardAdapter(reports, activity);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadReports();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // The adapter has to exist before setupRecyclerView attaches it to the list.
        createAdapter();
        setupToolbar(root);
        setupRecyclerView(root);
        return root;
    }

    @Override
    public String getScreenName() {
        return "Dashboard List";
    }

    @Override
    public void onItemClick(View view, int position) {
        DashboardItem item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        // With the themed navigator, tapping the report that is already selected does nothing, and
        // any other tap moves the highlight to it. Without the themed navigator no selection is
        // kept, and every tap opens the chart.
        if (activity.usesThemedNavigator()) {
            if (adapter.isSelected(item.getId())) {
                return;
            }
            adapter.setSelectedItem(item.getId());
        }
        activity.showFragmentForResult(DashboardChartFragment.newInstance(item), 3);
    }

}
