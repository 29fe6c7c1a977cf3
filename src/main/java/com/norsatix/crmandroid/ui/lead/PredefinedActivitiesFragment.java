/*
 * Runs the predefined-activities flow for a lead. Each resume sends a trigger request that returns
 * activity templates and a confirmation token. The toolbar's Create action sends that token back
 * in a confirm request. Both responses arrive on the main thread through the event bus. Only
 * templates of supported types are shown. Their errors, plus the warnings of error-free templates,
 * are merged into one de-duplicated state list, and Create is enabled only when at least one
 * template has no errors. A successful confirmation, or the OK button on the no-templates alert,
 * navigates back.
 */
package com.norsatix.crmandroid.ui.lead;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.uicomponent.DataBindingListAdapter;
import com.norsatix.crmandroid.api.lead.LeadApi;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.api.lead.model.PDATemplate;

import app.net.UiUtils;
import crm.binding2.LeadListToolbarBinding;
import crm.logging.Logger;
import crm.content.ColorUtils;
import crm.util.StringUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PredefinedActivitiesFragment extends BaseFragment{

    /**
     * Lead id sent with both requests; it stays null when no lead argument was passed.
     */
    private Integer entityId = null;
    private String subjectName = null;
    /**
     * Token from the last successful trigger with supported templates; confirmPda sends nothing
     * without it.
     */
    private String confirmationToken = null;
    private LeadListToolbarBinding binding;
    private TextView actionButton;
    /**
     * Kept so that setupViews can reapply the current enabled look when the view is recreated.
     */
    private boolean confirmEnabled = false;
    // TreeSet will allow checking for duplicates
    private TreeSet<PDATemplate.State> errorStates =
            new TreeSet<>(new Comparator<PDATemplate.State>(){
        @Override
        public int compare(PDATemplate.State o1, PDATemplate.State o2){
            // States with equal codes compare as equal, so the set keeps only the first one added
            // and iterates in code order.
            return o1.code.compareTo(o2.code);
        }
    });


    /**
     * Returns arguments rather than an instance; the lead is stored under the key that onCreate
     * reads.
     */
    public static Bundle createArguments(Lead lead){
        Bundle args = new Bundle();
        args.putSerializable("extra_lead", lead);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        getHostRef().setRegistered(true);
        Bundle args = getArguments();
        // A missing lead leaves entityId and subjectName null; the subject description is used
        // only in the no-templates message.
        Lead l = (Lead)args.getSerializable("extra_lead");
        if(l != null){
            entityId = l.entityId;
            subjectName = l.subject != null ? l.subject.description : null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_predefined_activities, container, false);
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Triggering on every resume means that returning to this screen requests the templates
        // and a fresh token again.
        triggerPda();
    }

    private void setupViews(){
        binding.toolbar.setupWith(activity, true, getString(R.string.pda_title), true,
                R.drawable.ic_clear_white_24dp)
                .setActionButtonVisible(true).setActionButtonText(getString(R.string.create))
                .setActionButtonClickListener(new View.OnClickListener(){
                  @Override
                  public void onClick(View v){
                      confirmPda();
                  }
                })
                .setNavigationOnClickListener(new View.OnClickListener(){
                  @Override
                  public void onClick(View v){
                      activity.handleBackPress();
                  }
                });
        actionButton = binding.toolbar.getActionButton();
        // Applies the stored flag to the newly bound button; it starts disabled until the
        // templates have been checked.
        setConfirmEnabled(confirmEnabled);

        if(UiUtils.isTablet(getContext())){
            setDirty(true);
        }
    }

    private void setConfirmEnabled(boolean enable){
        this.confirmEnabled = enable;
        // The disabled state shows as a lighter text colour and an unclickable button.
        actionButton.setTextColor(ColorUtils.getColor(getContext(), enable ? R.color.white : R.color
                .lightPrimaryColor));
        actionButton.setClickable(enable);
    }

    private void triggerPda(){
        activity.showLoading();
        new LeadApi.TriggerPDA(entityId).postRequestAsync();
    }

    private void confirmPda(){
        // Without a token, no request is sent and a general error toast is shown instead.
        if(!TextUtils.isEmpty(confirmationToken)){
            activity.showLoading();
            new LeadApi.ConfirmPDA(entityId, confirmationToken).postRequestAsync();
        }
        else{
            Logger.logError(tag, "no confirm token");
            activity.showLongToastRes(R.string.error_general);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLeadConfirmPda(LeadApi.ConfirmPDA.Response response){
        activity.dismissLoading();
        // Any failure, including a null response, goes to showError and the screen stays open.
        if(response != null && response.isSuccess()){
            activity.handleBackPress();
        }
        else{
            showError(response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLeadTriggerPda(LeadApi.TriggerPDA.Response response){
        activity.dismissLoading();
        if(response != null && response.isSuccess()){
            List<PDATemplate> supportedTemplates = new ArrayList<>();
            // Templates of unsupported types are dropped before anything is shown or checked.
            for(PDATemplate item : response.activityTemplates){
                if(item.type.isSupportedType()){
                    supportedTemplates.add(item);
                }
            }

            if(StringUtil.isListEmpty(supportedTemplates)){
                // There are no templates left that are supported, so stop the flow
                Dialog d = activity.showAlertDialog(activity, getString(R.string.error_title), TextUtils.isEmpty(subjectName) ? getString(R.string.no_pda_error) :
                        getString(R.string.no_pda_for_subject_error, subjectName), getString(R.string.ok), null,
                        new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which){
                                activity.handleBackPress();
                            }
                        }, null);
                // The alert cannot be cancelled, so its OK button, which always navigates back, is
                // the only way to close it.
                d.setCancelable(false);
                d.show();
            }
            else{
                binding.contentScroll.setVisibility(View.VISIBLE);
                // The token is only stored when supported templates exist.
                confirmationToken = response.confirmationToken;
                //load template list
                binding.secondaryList.setAdapter(new DataBindingListAdapter(supportedTemplates,
                        R.layout.list_item_pda, 21, activity));
                // Fixed size is off and nested scrolling is disabled so that the list scrolls
                // together with the surrounding content instead of on its own.
                binding.secondaryList.setHasFixedSize(false);
                binding.secondaryList.setNestedScrollingEnabled(false);
                binding.secondaryList.setLayoutManager(new LinearLayoutManager(activity));
                //load states
                showTemplateStates(supportedTemplates);
            }

        }
        else{
            // A failed trigger disables Create before the error is shown.
            setConfirmEnabled(false);
            showError(response);
        }
    }

    public void showTemplateStates(List<PDATemplate> templates){
        boolean hasTemplateWithoutErrors = false;
        // The set is cleared first so that a repeated trigger on resume does not keep states from
        // an earlier response.
        errorStates.clear();
        // Example: template A with error E1 and template B with warning W1 and no errors give
        // states E1 and W1 and enable Create; if B also had error E2, its warning would be
        // skipped, the states would be E1 and E2, and Create would be disabled.
        for(PDATemplate item : templates){
            if(!StringUtil.isListEmpty(item.errors)){
                for(PDATemplate.State state : item.errors){
                    errorStates.add(state);
                }
            }
            else{
                hasTemplateWithoutErrors = true;
                if(!StringUtil.isListEmpty(item.warnings)){
                    for(PDATemplate.State state : item.warnings){
                        errorStates.add(state);
                    }
                }
            }
        }
        setConfirmEnabled(hasTemplateWithoutErrors);
        if(errorStates.isEmpty()){
            // With no errors or warnings collected, the state list is hidden entirely.
            binding.documentsList.setVisibility(View.GONE);
        }
        else{
            binding.documentsList.setVisibility(View.VISIBLE);
            // The sorted set is copied into a list in code order because the adapter takes a List.
            List errorStateList = new ArrayList<PDATemplate.State>();
            errorStateList.addAll(errorStates);
            binding.documentsList.setAdapter(new DataBindingListAdapter(errorStateList,
                    R.layout.list_item_pda_error, 27, activity));
            binding.documentsList.setLayoutManager(new LinearLayoutManager(activity));
        }
    }
}
