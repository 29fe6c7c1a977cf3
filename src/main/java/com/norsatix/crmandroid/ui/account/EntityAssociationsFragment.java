/*
 * Shows the accounts, leads and contacts related to one entity in sections chosen by an integer
 * tab mode. The entity comes from the arguments or from onEntitySelected, and loadRelationships
 * posts a RetrieveRelationshipList request for it on resume or when the entity changes.
 * onEventRelationshipList stores the returned lists, keeping one relationship per lead entity, and
 * renderSections rebuilds each visible container through addRelationshipViews. Successful create,
 * remove and update relationship responses trigger a reload, and clicking a row opens the detail
 * screen that matches the type of its tagged entity.
 */
package com.norsatix.crmandroid.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.norsatix.android.network.api.PccStatusResponse;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.CrmBaseEntity;
import com.norsatix.crmandroid.api.account.model.Account;
import com.norsatix.crmandroid.api.contact.ContactCategory;
import com.norsatix.crmandroid.api.contact.model.Contact;
import com.norsatix.crmandroid.api.entity.EntityApi;
import com.norsatix.crmandroid.api.entity.model.EntityRelationship;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.ui.contact.ContactDetailFragment;
import com.norsatix.crmandroid.ui.lead.AssociatedItemView;
import com.norsatix.crmandroid.ui.lead.LeadDetailFragment;
import com.norsatix.crmandroid.ui.uicomponent.EntitySelectionListener;

import crm.binding2.AccountContactsBinding;
import crm.feature.FeatureFlag;
import crm.feature.FeatureFlags;
import crm.fragment.BaseDetailFragment;
import crm.content.ColorUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Displays the accounts, leads and contacts related to an entity.
 */
public class EntityAssociationsFragment extends BaseDetailFragment implements EntitySelectionListener, View.OnClickListener {
    /**
     * The entity is stored serialized under "extra_entity", so it must be Serializable; onCreate
     * reads both values back.
     */
    public static EntityAssociationsFragment newInstance(CrmBaseEntity entity, int tabMode) {
        EntityAssociationsFragment fragment = new EntityAssociationsFragment();

        Bundle args = new Bundle();
        args.putSerializable("extra_entity", entity);
        args.putInt("extra_tab_mode", tabMode);

        fragment.setArguments(args);
        return fragment;
    }

    private AccountContactsBinding binding;
    private List<EntityRelationship<Account>> accounts;
    private List<EntityRelationship<Lead>> leads;
    private List<EntityRelationship<Contact>> contacts;
    private CrmBaseEntity entity;

    /**
     * 1 shows resident and professional contacts plus accounts, 2 shows contacts and leads, 3
     * shows leads and accounts; any other value renders no section.
     */
    private int tabMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getHostRef().setRegistered(true);

        Bundle args = getArguments();
        if (args != null) {
            tabMode = args.getInt("extra_tab_mode", 0);
            // An entity already set through onEntitySelected before onCreate is not replaced by
            // the argument.
            if (entity == null && args.containsKey("extra_entity")) {
                entity = (CrmBaseEntity) args.getSerializable("extra_entity");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_associated, container, false);

        bindListeners();

        return binding.getRoot();
    }

    private void bindListeners() {
        // Hands this fragment to the layout's data-binding variable.
        binding.setAccount(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        loadRelationships(false);
    }

    @Override
    public void onEntitySelected(CrmBaseEntity e) {
        this.entity = e;
        // Before the view exists nothing is drawn; onResume loads for the stored entity later.
        if (getView() == null) {
            //No view yet; the relationships get loaded on resume
            return;
        }
        loadRelationships(false);
    }

    private void loadRelationships(boolean shouldResynch) {
        // With no entity nothing is requested and the sections render from whatever lists are
        // held, which gives empty hints while they are null.
        if (entity == null) {
          binding.loadingProgress.setVisibility(View.GONE);
            renderSections();
        } else {
          binding.loadingProgress.setVisibility(View.VISIBLE);

            new EntityApi.RetrieveRelationshipList(entity.getId()).setTargetReceiverId(getHostRef().getReceiverId()).postRequestAsync();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRelationshipList(EntityApi.RetrieveRelationshipList.Response event) {
        if (!event.isTargetReceiverId(getHostRef().getReceiverId())) {
            return;
        }

      binding.loadingProgress.setVisibility(View.GONE);

        if (event.isSuccess()) {
            // The first relationship seen for each lead entity id is kept; relatedLeads for entity
            // ids 7, 7 and 9 give two rows.
            Set<Integer> leadEntityIds = new HashSet<>();
            this.leads = new ArrayList<>();

            if(event.relatedLeads != null) {
                //Show each lead entity only once
                for (EntityRelationship<Lead> entityRelationship : event.relatedLeads) {
                    if (!leadEntityIds.contains(entityRelationship.entity.entityId)) {
                        leadEntityIds.add(entityRelationship.entity.entityId);
                        leads.add(entityRelationship);
                    }
                }
            }
            // Accounts and contacts are stored as returned, possibly null; addRelationshipViews
            // shows the empty hint in that case.
            this.accounts = event.relatedAccounts;
            this.contacts = event.relatedContacts;

            renderSections();
        } else {
            showErrorSnackbar(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCreateRelationship(final EntityApi.CreateRelationship.Response event) {
        handleRelationshipResult(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRemoveRelationship(final EntityApi.RemoveRelationship.Response event) {
        handleRelationshipResult(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateRelationship(final EntityApi.UpdateRelationship.Response event) {
        handleRelationshipResult(event);
    }

    /**
     * Responses are not filtered by receiver id, so any successful relationship change reloads
     * this list; failures are ignored here.
     */
    private void handleRelationshipResult(PccStatusResponse event) {
        if (event.isSuccess()) {
            //Reload the relationships
            if (binding.loadingProgress != null) {
              binding.loadingProgress.setVisibility(View.VISIBLE);
            }

            loadRelationships(true);
        }
    }

    protected void addRelationshipViews(LinearLayout host, List<? extends EntityRelationship> relations, String emptyText, String featureName, String contactCategory) {
        // The host is cleared first, so each call rebuilds its section from scratch rather than
        // adding to it.
        host.removeAllViews();

        boolean shownValue = false;

        if (relations != null && !relations.isEmpty()) {
            for (EntityRelationship relation : relations) {
                if (!TextUtils.isEmpty(contactCategory)) {
                    //Only show relationships of the requested contact category
                    if (relation.contactCategory == null || !contactCategory.equalsIgnoreCase(relation.contactCategory.description)) {
                        continue;
                    }
                }

                shownValue = true;
                AssociatedItemView associatedItem = new AssociatedItemView(activity, relation.entity.getDisplayName(), relation.getContactTypesString(), contactCategory);
                // Primary relationships get a star icon.
                if (relation.primary) {
                    associatedItem.setPrimaryIcon(ColorUtils.getDrawable(getContext(), R.drawable.ic_star_border_black_24dp));
                }

                // Only resident rows show the relationship type as detail text, and only when it
                // has a non-empty display name.
                if (ContactCategory.CATEGORY_RESIDENT.equalsIgnoreCase(contactCategory)) {
                    if (relation.relationshipType != null && !TextUtils.isEmpty(relation.relationshipType.getDisplayName())) {
                        associatedItem.setDetailText(relation.relationshipType.getDisplayName());
                    }
                }

                //Navigation to entity detail only if FF is set
                if (FeatureFlags.getInstance().isEnabled(featureName, FeatureFlag.VIEW)) {
                    associatedItem.setIcon(ColorUtils.getDrawable(getContext(), R.drawable.ic_right_arrow));
                    associatedItem.setTag(relation.entity);
                    associatedItem.setOnClickListener(this);
                }

                host.addView(associatedItem);
            }
        }
        // If no relationship passed the filter, a single disabled row shows the empty text.
        if (!shownValue) {
            AssociatedItemView associatedHint = new AssociatedItemView(activity, emptyText, null, null);
            associatedHint.setEnabled(false);
            host.addView(associatedHint);
        }
    }

    public void renderSections() {
        //Set related contacts for 'ContactCategory.CATEGORY_RESIDENT'
        if (tabMode == 1) {
            // Both contact sections read the same contact list, split by category.
            addRelationshipViews(binding.residentContactsListContainer, contacts, getString(R.string.associated_resident_contact_empty_hint),
                "contactManagement", ContactCategory.CATEGORY_RESIDENT);

            //Set related contacts for 'ContactCategory.CATEGORY_PROFESSIONAL'
            addRelationshipViews(binding.professionalContactsListContainer, contacts, getString(R.string.associated_professional_contact_empty_hint),
                "contactManagement", ContactCategory.CATEGORY_PROFESSIONAL);
        }

        if (tabMode == 2) {
            //Set related contacts
            addRelationshipViews(binding.contactsListContainer, contacts, getString(R.string.associated_contact_empty_hint),
                "contactManagement", null);
        }

        //Set related leads
        if (tabMode == 3 || tabMode == 2) {
            addRelationshipViews(binding.leadsListContainer, leads, getString(R.string.associated_lead_empty_hint),
                "leadManagement", null);
        }

        //set related accounts
        if (tabMode == 3 || tabMode == 1) {
            // Tab mode 1 uses the singular empty hint and the lead accounts title; tab mode 3 the
            // plural hint and the contact accounts title.
            addRelationshipViews(binding.accountsListContainer, accounts,
                getString(tabMode == 1 ?
                    R.string.associated_account_empty_hint :
                    R.string.associated_accounts_empty_hint), "accountManagement", null);
          binding.accountsHeader.setText((tabMode == 1 ?
                        R.string.lead_account_title :
                        R.string.contact_accounts_title));
        }
    }

    @Override
    public View getScrollingView() {
        return binding != null ? binding.scrollView : null;
    }

    public int getTabMode() {
        return tabMode;
    }

    @Override
    public void onClick(View v) {
        // The click target is chosen by the type of the entity tagged in addRelationshipViews;
        // untagged views do nothing.
        Object object = v.getTag();
        //Clicking an account opens that account's detail page
        if (object instanceof Account) {
            // A missing external id is passed as 0.
            activity.showFragment(AccountDetailFragment.newInstance(((Account) object).getId(), ((Account) object).extFacId != null ? ((Account) object).extFacId : 0));
        } else if (object instanceof Lead) {
            activity.showFragment(LeadDetailFragment.newInstanceById(((Lead) object).getId(), ((Lead) object).isClosed()));
        } else if (object instanceof Contact) {
            // The row's category is passed on so the contact opens under the category it was
            // listed in.
            String contactCategory = ((AssociatedItemView) v).getContactCategory();
            activity.showFragment(ContactDetailFragment.newInstance(((Contact) object).getId(), contactCategory));
        }
    }
}
