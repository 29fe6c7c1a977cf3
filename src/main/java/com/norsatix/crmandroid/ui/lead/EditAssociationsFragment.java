/*
 * Lets the user edit which contacts and accounts are linked to a CRM record, then saves the edits
 * one list after another. onCreate loads the current links with an async request, and
 * onEventRelationshipList splits the reply into three AssociationPresenter lists. Add, edit and
 * remove clicks open picker screens, and onActivityResult merges the picked items back into the
 * lists. Every accepted change turns on the Done button. Done chains the saves: for a Lead,
 * residents, then professionals, then accounts; for other records, professionals only. The screen
 * closes once the last list reports completion.
 */
package com.norsatix.crmandroid.ui.lead;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.common.base.Strings;
import com.norsatix.android.network.api.PccStatusResponse;
import com.norsatix.crmandroid.api.CrmBaseRelationModel;
import com.norsatix.crmandroid.api.account.model.Account;
import com.norsatix.crmandroid.api.contact.ContactCategory;
import com.norsatix.crmandroid.api.contact.model.Contact;
import com.norsatix.crmandroid.api.entity.EntityApi;
import com.norsatix.crmandroid.api.entity.model.EntityRelationship;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.ui.account.AccountListFragment;
import com.norsatix.crmandroid.ui.contact.ContactListFragment;
import com.norsatix.crmandroid.ui.uicomponent.association.AssociationPresenter;
import com.norsatix.crmandroid.ui.uicomponent.association.ContactRelationshipFragment;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.R;

import app.net.UiUtils;
import crm.content.ColorUtils;
import crm.binding2.LeadDetailBinding;
import crm.feature.FeatureFlag;
import crm.feature.FeatureFlags;
import crm.copy.PlacementCopier;
import app.session.PicklistCache;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditAssociationsFragment extends BaseFragment {
    /**
     * Request codes sent to the picker screens. onActivityResult switches on them to decide which
     * list gets the returned relationship and how to build it.
     */
    private static final int REQUEST_ACCOUNT = 15;
    private static final int REQUEST_PROFESSIONAL = 12;
    private static final int REQUEST_RESIDENT = 11;
    private static final int REQUEST_EDIT_RESIDENT = 13;
    private static final int REQUEST_EDIT_PROFESSIONAL = 14;
    private static final int REQUEST_EDIT_ACCOUNT = 16;
    private LeadDetailBinding binding;
    /**
     * The record whose links are being edited; set only when arguments are present. Being a Lead
     * or not changes which lists are saved and which pickers are used.
     */
    private CrmBaseRelationModel relationModel;
    private AssociationPresenter residentsList;
    private AssociationPresenter professionalsList;
    private AssociationPresenter accountsList;
    /**
     * Set by enableSave and cleared only after the save chain finishes. onBackPressed checks it to
     * decide whether to show the discard dialog.
     */
    private boolean unsavedChanges = false;
    /**
     * Kept on the fragment rather than the view, so setupToolbar can restore the Done button's
     * state when the view is rebuilt.
     */
    private boolean saveEnabled = false;
    private boolean contactManagementEnabled = true;
    private boolean accountManagementEnabled = true;

    /**
     * Attaches each presenter to a view and wires its callbacks. The ResponseListeners form the
     * save chain: each list's onComplete starts the next list's sendNextPending, and any onError
     * hides the spinner, shows the error and stops the chain.
     */
    private void setupListeners() {
        binding.setLead(this);

        accountsList.attachView(binding.residentContactAssociation);
        accountsList.setAddListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAccountPicker(REQUEST_ACCOUNT);
            }
        });
        accountsList.setRemoveListener(new AssociationPresenter.RelationshipClickListener() {
            @Override
            public void onClick(View view, EntityRelationship relationship) {
                confirmDeleteRelationship(relationship, accountsList);
            }
        });
        // Accounts are the last link of the chain for a Lead, so its completion closes the screen.
        accountsList.setListener(new AssociationPresenter.ResponseListener() {
            @Override
            public void onError(PccStatusResponse response) {
                activity.dismissLoading();
                showError(response);
            }
            @Override
            public void onComplete() {
                activity.dismissLoading();
                // unsavedChanges is cleared before calling onBackPressed; otherwise this
                // fragment's override would show the discard dialog instead of leaving.
                unsavedChanges = false;
                activity.onBackPressed();
            }
        });

        residentsList.attachView(binding.professionalContactAssociation);
        professionalsList.attachView(binding.accountAssociation);

        residentsList.setSelectListener(new AssociationPresenter.RelationshipClickListener() {
            @Override
            public void onClick(View v, EntityRelationship relationship) {
                openContactPicker(REQUEST_EDIT_RESIDENT, relationship);
            }
        });
        // Tapping an existing professional opens the edit screen only for a Lead. For other
        // records, professional rows get no select listener.
        if (isLead()) {
            professionalsList.setSelectListener(new AssociationPresenter.RelationshipClickListener() {
                @Override
                public void onClick(View v, EntityRelationship relationship) {
                    openContactPicker(REQUEST_EDIT_PROFESSIONAL, relationship);
                }
            });
        }

        residentsList.setAddListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContactPickerList(REQUEST_RESIDENT, 1);
            }
        });

        professionalsList.setAddListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a Lead, the add button picks a professional contact. For any other record it
                // uses REQUEST_EDIT_ACCOUNT, whose result builds a professional relationship from
                // a plain Contact.
                openContactPickerList(isLead() ?
                        REQUEST_PROFESSIONAL : REQUEST_EDIT_ACCOUNT,
                        0);
            }
        });

        residentsList.setRemoveListener(new AssociationPresenter.RelationshipClickListener() {
            @Override
            public void onClick(View v, EntityRelationship relationship) {
                confirmDeleteRelationship(relationship, residentsList);
            }
        });
        professionalsList.setRemoveListener(new AssociationPresenter.RelationshipClickListener() {
            @Override
            public void onClick(View v, EntityRelationship relationship) {
                confirmDeleteRelationship(relationship, professionalsList);
            }
        });

        residentsList.setListener(new AssociationPresenter.ResponseListener() {
            @Override
            public void onError(PccStatusResponse response) {
                activity.dismissLoading();
                showError(response);
            }
            @Override
            public void onComplete() {
                professionalsList.sendNextPending();
            }
        });

        professionalsList.setListener(new AssociationPresenter.ResponseListener() {
            @Override
            public void onError(PccStatusResponse response) {
                activity.dismissLoading();
                showError(response);
            }
            @Override
            public void onComplete() {
                // Only a Lead has an accounts step. For other records, professionals are the last
                // step and the screen closes here.
                if (isLead()) {
                    accountsList.sendNextPending();
                } else {
                    activity.dismissLoading();
                    unsavedChanges = false;
                    activity.onBackPressed();
                }
            }
        });

        // The feature flags decide whether each list can be edited. canSave* also reads these
        // values, so they must be set before the binding evaluates.
        contactManagementEnabled = FeatureFlags.getInstance().isEnabled(
                "contactManagement", FeatureFlag.MANAGEMENT);
        residentsList.setEnabled(contactManagementEnabled);
        professionalsList.setEnabled(contactManagementEnabled);

        accountManagementEnabled = FeatureFlags.getInstance().isEnabled(
                "accountManagement", FeatureFlag.MANAGEMENT);
        accountsList.setEnabled(accountManagementEnabled);
    }

    private void setupToolbar() {
        binding.toolbar.setupWith(activity, true, getString(R.string.menu_edit_association), true,
                R.drawable.ic_clear_white_24dp)
                    .setActionButtonVisible(true)
                    .setActionButtonText(getString(R.string.done))
                    .setActionButtonClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishEditing();
                        }
                    })
                    .setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.handleBackPress();
                        }
                    });
        // Reapplies the saved Done-button state, because a newly inflated toolbar does not keep
        // the previous colour or clickability.
        setSaveEnabled(saveEnabled);
        if (UiUtils.isTablet(getContext())) {
            setDirty(true);
        }
    }

    /**
     * With a null model the bundle is empty. onCreate then finds no "extra_entity" to load.
     */
    public static Bundle createArguments(CrmBaseRelationModel model) {
        Bundle args = new Bundle();
        if (model != null) {
            args.putSerializable("extra_entity", model);
        }
        return args;
    }

    /**
     * Shows the spinner before the first save, because only the chain's last onComplete or any
     * onError hides it.
     */
    private void finishEditing() {
        activity.showLoading();
        performActiveAction();
    }

    /**
     * Marks the screen as changed and makes Done usable. Each accepted add, edit or remove goes
     * through here.
     */
    private void enableSave() {
        unsavedChanges = true;
        setSaveEnabled(true);
    }

    private void confirmDeleteRelationship(final EntityRelationship relationship,
                                           final AssociationPresenter presenter) {
        activity.showAlertDialog(activity,
                getString(R.string.warning),
                getString(R.string.delete_lead_contact_dialog_text,
                        relationModel.getDisplayName(),
                        relationship.entity.displayName),
                getString(R.string.yes),
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removal changes only the presenter's local list. The server call happens
                        // later, through sendNextPending when Done is pressed.
                        presenter.removeRelationship(relationship.relationshipId);
                        enableSave();
                    }
                }, null)
                .show();
    }


    /**
     * Done is dimmed and made unclickable when disabled, so finishEditing cannot run with nothing
     * to save.
     */
    private void setSaveEnabled(boolean enabled) {
        saveEnabled = enabled;
        binding.toolbar.getActionButton().setTextColor(ColorUtils
                .getColor(getContext(),
                        enabled ? R.color.white : R.color.lightPrimaryColor));
        binding.toolbar.getActionButton().setClickable(enabled);
    }

    /**
     * The picker gets the record as a Lead only when it is one; otherwise it gets null.
     */
    private void openContactPicker(int requestCode, EntityRelationship<Contact> relationship) {
        activity.showFragment(ContactRelationshipFragment
                .newInstance(relationship.entity, relationModel instanceof Lead ?
                        (Lead) relationModel : null, relationship,
                        false, this, requestCode));
    }

    private void openAccountPicker(int requestCode) {
        AccountListFragment accountListFragment =
                AccountListFragment.newInstance(this, requestCode,
                false, true);
        activity.showFragment(accountListFragment);
    }

    private void openContactPickerList(int contactCategory, int searchCategory) {
        final ContactListFragment contactListFragment;
        // REQUEST_EDIT_ACCOUNT passes no Lead. Every other code casts relationModel to Lead.
        if (contactCategory == REQUEST_EDIT_ACCOUNT) {
            contactListFragment = ContactListFragment
                    .newInstance(this, contactCategory, 1,
                            null, searchCategory,
                            false, true);
        } else {
            contactListFragment = ContactListFragment
                    .newInstance(this, contactCategory, 3,
                            (Lead) relationModel, searchCategory,
                            false, true);
        }
        activity.showFragment(contactListFragment);
    }

    /**
     * Starts the save chain at the first list for this record type. The other lists are triggered
     * from the ResponseListeners set in setupListeners.
     */
    private void performActiveAction() {
        (isLead() ? residentsList : professionalsList).sendNextPending();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this host so responses tagged with its receiver id are delivered to
        // onEventRelationshipList.
        getHostRef().setRegistered(true);

        residentsList = new AssociationPresenter(getContext());
        professionalsList = new AssociationPresenter(getContext());
        accountsList = new AssociationPresenter(getContext());
        // The account list is set read-only, so account rows are added or removed rather than
        // edited in place.
        accountsList.setReadOnly(true);

        Bundle args = getArguments();
        if (args != null) {
            // The record is passed through PlacementCopier.copy before use. All three presenters
            // take its entityId, which the saves work against.
            relationModel = PlacementCopier.copy(
                    (CrmBaseRelationModel) args.getSerializable("extra_entity"));
            residentsList.setFacilityId(relationModel.entityId);
            professionalsList.setFacilityId(relationModel.entityId);
            accountsList.setFacilityId(relationModel.entityId);
            // The result arrives through onEventRelationshipList, tagged with this host's receiver
            // id.
            new EntityApi.RetrieveRelationshipList(relationModel.entityId)
                    .setTargetReceiverId(getHostRef().getReceiverId())
                    .postRequestAsync();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_associations,
                container, false);
        // Listeners are wired before setupToolbar, which reads the toolbar the binding has just
        // created.
        setupListeners();
        setupToolbar();
        binding.getRoot().requestFocus();
        return binding.getRoot();
    }

    /**
     * Shows a section when management is enabled, or when there are existing entries to display.
     * For example, with accounts disabled and 0 accounts, this returns false; with 2 accounts, it
     * returns true for a Lead.
     */
    public boolean canSaveAccounts() {
        return isLead() && (accountManagementEnabled || accountsList.getCount() > 0);
    }

    /**
     * Unlike the other two, this does not require a Lead, because professionals are edited for
     * every record type.
     */
    public boolean canSaveProfessionals() {
        return contactManagementEnabled || professionalsList.getCount() > 0;
    }

    public boolean canSaveResidents() {
        return isLead() && (contactManagementEnabled || residentsList.getCount() > 0);
    }

    public boolean isLeadManagementEnabled() {
        return FeatureFlags.getInstance().isEnabled(
                "leadManagement", FeatureFlag.LEAD_MANAGEMENT);
    }

    public boolean isLead() {
        return relationModel instanceof Lead;
    }

    // Shows the discard dialog instead of leaving while there are unsaved changes.
    @Override
    public boolean onBackPressed() {
        if (unsavedChanges) {
            createUnsavedChangesDialog().show();
            return true;
        }
        return super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRelationshipList(EntityApi.RetrieveRelationshipList.Response response) {
        // Ignores relationship lists that were requested by other screens.
        if (!response.isTargetReceiverId(getHostRef().getReceiverId())) return;

        activity.dismissLoading();
        if (response.isSuccess()) {
            List<EntityRelationship> residents = new ArrayList<>();
            List<EntityRelationship> professionals = new ArrayList<>();

            for (EntityRelationship relationship : response.relatedContacts) {
                // Contacts with no category, or with a category that has no display name, are
                // dropped. Contacts that are neither resident nor professional type are dropped
                // too.
                if (relationship.contactCategory != null
                        && relationship.contactCategory.getDisplayName() != null) {
                    if (relationship.contactCategory.isResidentType()) {
                        residents.add(relationship);
                    } else if (relationship.contactCategory.isProfessionalType()) {
                        professionals.add(relationship);
                    }
                }
            }
            residentsList.setRelationships((List) residents);
            professionalsList.setRelationships((List) professionals);
            // A missing account list becomes an empty one, so the presenter always gets a list.
            accountsList.setRelationships(response.relatedAccounts == null ?
                    new ArrayList<EntityRelationship<Account>>() : response.relatedAccounts);
            // Rebinding makes the layout re-read canSave* now that the counts have changed.
            binding.setLead(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers change nothing. optionsChanged records whether any list actually
        // changed, so duplicates do not turn on Done.
        if (resultCode == Activity.RESULT_OK) {
            boolean optionsChanged = false;
            switch (requestCode) {
                case REQUEST_RESIDENT:
                    EntityRelationship<Contact> newResident =
                            (EntityRelationship<Contact>) data.getSerializableExtra("extra_relationship");
                    // A duplicate is not added; a warning naming the lower-cased category and the
                    // contact is shown instead. A null category name becomes an empty string
                    // before lower-casing.
                    if (!residentsList.hasDuplicate(newResident)) {
                        residentsList.addRelationship(newResident);
                        optionsChanged = true;
                    } else {
                        activity.showAlertDialog(getContext(),
                                getString(R.string.warning),
                                getString(R.string.redundancy_warning,
                                        Strings.nullToEmpty(
                                                newResident.contactCategory.getDisplayName()).toLowerCase(),
                                        newResident.entity.getDisplayName()),
                                getString(R.string.ok),
                                null,
                                null, null).show();
                    }
                    break;
                case REQUEST_PROFESSIONAL:
                    EntityRelationship<Contact> newProfessional =
                            (EntityRelationship<Contact>) data.getSerializableExtra("extra_relationship");
                    if (!professionalsList.hasDuplicate(newProfessional)) {
                        professionalsList.addRelationship(newProfessional);
                        optionsChanged = true;
                    } else {
                        activity.showAlertDialog(getContext(),
                                getString(R.string.warning),
                                getString(R.string.redundancy_warning,
                                        Strings.nullToEmpty(
                                                newProfessional.contactCategory.getDisplayName()).toLowerCase(),
                                        newProfessional.entity.getDisplayName()),
                                getString(R.string.ok),
                                null, null, null).show();
                    }
                    break;
                // Edits replace the existing entry and always count as a change, even if nothing
                // differs.
                case REQUEST_EDIT_RESIDENT:
                    residentsList.updateRelationship((EntityRelationship) data.getSerializableExtra("extra_relationship"));
                    optionsChanged = true;
                    break;
                case REQUEST_EDIT_PROFESSIONAL:
                    professionalsList.updateRelationship((EntityRelationship) data.getSerializableExtra("extra_relationship"));
                    optionsChanged = true;
                    break;
                // Account pickers return a bare Account, so a default relationship template is
                // filled with it. Its display name is copied from accountName.
                case REQUEST_ACCOUNT:
                    Account newAccount = (Account) data.getSerializableExtra("extra_account");
                    EntityRelationship<Account> accountRelationship = EntityRelationship.getDefaultTemplate();
                    accountRelationship.entity = newAccount;
                    accountRelationship.entity.displayName = newAccount.accountName.get();

                    // The professional category is looked up from the cached picklist. If no match
                    // is found, the template's category is left unchanged.
                    PickListSelectable category = PicklistCache.getInstance().findByName(
                            18,
                            ContactCategory.CATEGORY_PROFESSIONAL, true);
                    if (category != null) {
                        accountRelationship.contactCategory.description = category.getDisplayName();
                        accountRelationship.contactCategory.id = (Integer) category.getId();
                    }
                    accountsList.addRelationship(accountRelationship);
                    optionsChanged = true;
                    break;
                // Builds a professional relationship from the returned Contact, in the same way as
                // the account case, and then checks it for duplicates.
                case REQUEST_EDIT_ACCOUNT:
                    Contact newContact = (Contact) data.getSerializableExtra("extra_contact");
                    EntityRelationship<Contact> relationship = EntityRelationship.getDefaultTemplate();
                    relationship.entity = newContact;
                    PickListSelectable professional = PicklistCache.getInstance().findByName(
                            18,
                            ContactCategory.CATEGORY_PROFESSIONAL, true);
                    if (professional != null) {
                        relationship.contactCategory.description = professional.getDisplayName();
                        relationship.contactCategory.id = (Integer) professional.getId();
                    }
                    if (!professionalsList.hasDuplicate(relationship)) {
                        professionalsList.addRelationship(relationship);
                        optionsChanged = true;
                    } else {
                        activity.showAlertDialog(getContext(),
                                getString(R.string.warning),
                                getString(R.string.redundancy_warning_relationship,
                                        relationship.entity.getDisplayName()),
                                getString(R.string.ok),
                                null, null, null).show();
                    }
                    break;
            }
            // Done is enabled only when at least one list actually changed.
            if (optionsChanged) {
                enableSave();
            }
        }
    }
}
