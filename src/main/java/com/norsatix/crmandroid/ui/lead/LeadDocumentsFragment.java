/*
 * Shows the documents attached to a lead as a detail tab. LeadApi.RetrieveDocumentList is
 * requested on each resume, on pull-to-refresh and when another lead is selected. Each request
 * carries this fragment's receiver id, and onEventDocumentList ignores replies meant for other
 * receivers. Tapping a row opens DocumentDetailFragment for the current lead and that document.
 * The lead comes from the "extra_lead" argument or from onEntitySelected.
 */
package com.norsatix.crmandroid.ui.lead;

import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.CrmBaseEntity;
import com.norsatix.crmandroid.api.lead.LeadApi;
import com.norsatix.crmandroid.api.lead.model.Document;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.ui.uicomponent.EntitySelectionListener;

import crm.binding2.RefreshListBinding;
import crm.fragment.BaseDetailFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeadDocumentsFragment extends BaseDetailFragment
        implements EntitySelectionListener, SelectableRecyclerAdapter.OnItemClickListener {

    private LeadDocumentAdapter documentsAdapter;
    private RefreshListBinding binding;
    private Lead lead;

    public static LeadDocumentsFragment newInstance (Lead lead) {

        final LeadDocumentsFragment fragment = new LeadDocumentsFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_lead", lead);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getHostRef()
                .setRegistered(true);

        Bundle args = getArguments();
        // The argument fills the lead only when none is set yet, so a lead already given by
        // onEntitySelected is not replaced.
        if (args != null && lead == null) {
            if (args.containsKey("extra_lead")) {
                lead = (Lead) args.getSerializable("extra_lead");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (RefreshListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_lead_documents, container, false);
        // The adapter must exist before setupViews attaches it to the list.
        setupAdapter();
        setupViews();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Documents are fetched again every time onResume runs.
        loadDocuments(false);
    }

    @Override
    public void onItemClick(View view, int position) {
        final Document doc = documentsAdapter.getDocument(position);
        if (doc != null) {
            // The detail screen gets both the current lead and the tapped document.
            final DocumentDetailFragment docDetailFrag = DocumentDetailFragment.newInstance(lead, doc);
            activity.showFragment(docDetailFrag);
        }
    }

    @Override
    public void onEntitySelected(CrmBaseEntity entity) {
        lead = (Lead) entity;
        // The new lead is always stored, but it is loaded only when getView() returns non-null;
        // otherwise it waits for the next load.
        if ( getView () == null) {
            return;
        }
        loadDocuments(false);
    }

    @Override
    public View getScrollingView() {
        // Returns null until onCreateView has inflated the binding.
        return binding != null ? binding.list : null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDocumentList(LeadApi.RetrieveDocumentList.Response response){

        // Replies carrying another receiver id belong to other requesters and are skipped.
        if (!response.isTargetReceiverId(getHostRef().getReceiverId())) {
            return;
        }

        // Both the progress bar and the refresh indicator stop for any reply for this fragment,
        // whether it succeeded or failed.
        binding.progressBar.setVisibility(View.GONE);
        binding.refreshLayout.setRefreshing(false);

        if (response.isSuccess()) {
            if (response.leadAttachments == null || response.leadAttachments.isEmpty()) {
                binding.messageText.setVisibility(View.VISIBLE);
                binding.list.setVisibility(View.GONE);
            } else {
                binding.messageText.setVisibility(View.GONE);
                binding.list.setVisibility(View.VISIBLE);
                // An empty reply leaves the adapter's previous documents in place and only hides
                // the list; a non-empty reply replaces them.
                documentsAdapter.setDocuments(response.leadAttachments);
            }
        } else {
            // On failure, the list and message keep the visibility they had.
            showErrorSnackbar(response);
        }
    }

    private void loadDocuments (boolean isSwipedUp) {

        // Any load with no lead, swipe or not, skips the request and shows the message.
        if (lead == null) {

            binding.refreshLayout.setRefreshing(false);
            binding.progressBar.setVisibility(View.GONE);
            binding.messageText.setVisibility(View.VISIBLE);
        } else {

            // Tagged with this fragment's receiver id so onEventDocumentList can recognise its
            // reply.
            final LeadApi.RetrieveDocumentList req = new LeadApi.RetrieveDocumentList(lead.entityId);
            req.setTargetReceiverId(getHostRef().getReceiverId());
            req.postRequestAsync();
        }
    }

    private void setupAdapter () {

        documentsAdapter = new LeadDocumentAdapter(new ArrayList<Document>(), activity);
        documentsAdapter.setOnItemClickListener(this);
    }
    
    private void setupViews () {

        binding.list.setLayoutManager(new LinearLayoutManager(activity));
        binding.list.setAdapter(documentsAdapter);

        binding.refreshLayout.setColorSchemeResources(R.color.darkPrimaryColorIcon,
                R.color.primaryColor, R.color.lightPrimaryColor);
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDocuments (true);
            }
        });

        // The screen starts in the loading state; onEventDocumentList, or loadDocuments when there
        // is no lead, switches it to the list or the message.
        binding.list.setVisibility(View.GONE);
        binding.messageText.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
    }
}
