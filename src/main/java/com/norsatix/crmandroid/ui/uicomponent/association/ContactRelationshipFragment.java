/*
 * Edits one contact relationship shown against a lead and a contact. The arguments bring the
 * contact, the lead and the relationship; onCreate loads them, onCreateView builds the toolbar and
 * rows, and onResume and onActivityResult redraw through updateViews and updateDoneButton. Tapping
 * the relationship-type or contact-type row opens a picklist with request code 1 or 2, and the
 * choice comes back through onActivityResult into the shared relationship field. The
 * newRelationship flag records whether anything changed and, with a nonzero contact category,
 * enables Done, which sends the relationship back. setupToolbar must run before any
 * updateDoneButton call, because setupToolbar is what sets doneButton.
 */
package com.norsatix.crmandroid.ui.uicomponent.association;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.common.base.Strings;
import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.contact.model.Contact;
import com.norsatix.crmandroid.api.entity.model.EntityRelationship;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.api.relationshiptype.model.RelationshipType;
import com.norsatix.crmandroid.api.relationshiptype.model.Subclass;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineStackableItemView;

import crm.content.ColorUtils;
import crm.copy.PlacementCopier;
import app.session.PicklistCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactRelationshipFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The relationship being edited: every row reads from it, every picker result writes into it,
     * and returnResult sends it back.
     */
    private EntityRelationship<Contact> relationship;
    private Contact assocContact;
    private Lead assocLead;
    /**
     * Starts from the argument flag and turns true on any edit, so it doubles as the change flag
     * that, together with a contact category, enables Done.
     */
    private boolean newRelationship = false;
    /**
     * Fixed in onCreate: true when the relationship arrived both primary and of resident type, in
     * which case the primary row is disabled and its title stays the "marked" text.
     */
    private boolean primaryLocked = false;

    public PccTextView doneButton;
    public LinearLayout detailLayout;
    public SingleLineInfoItemView relationshipTypeItem;
    public SingleLineInfoItemView contactTypeItem;
    public SingleLineStackableItemView primaryContactItem;
    public SingleLineInfoItemView relatedLeadItem;
    public SingleLineInfoItemView relatedContactItem;

    /**
     * Sends the edited relationship with RESULT_OK under the same "extra_relationship" key the
     * arguments use; the toolbar action button calls this.
     */
    private void returnResult() {
        Intent result = new Intent();
        result.putExtra("extra_relationship", relationship);
        closeWithResult(Activity.RESULT_OK, result);
    }

    /**
     * Example: a relationship opened with newRelationship false and category id 5 stays disabled
     * until the user toggles primary, which sets the flag and enables Done; with category id 0 it
     * stays disabled whatever changes.
     */
    private void updateDoneButton() {
        setDoneButtonEnabled(hasContactCategory() && newRelationship);
    }

    /**
     * A disabled button is greyed to the light primary colour and made unclickable, so the
     * listener set in setupToolbar cannot fire.
     */
    private void setDoneButtonEnabled(boolean enabled) {
        doneButton.setTextColor(ColorUtils.getColor(getContext(), enabled ? R.color.white : R.color.lightPrimaryColor));
        doneButton.setClickable(enabled);
    }

    /**
     * A missing category and one with id 0 both count as none.
     */
    private boolean hasContactCategory() {
        Subclass contactCategory = relationship.contactCategory;
        return contactCategory != null && contactCategory.getId() != 0;
    }

    /**
     * Wires the action button to returnResult and the navigation icon to the activity's back
     * handling, then keeps the action button as doneButton for updateDoneButton.
     */
    private void setupToolbar(View rootView) {
        PccToolbar toolbar = (PccToolbar) rootView.findViewById(R.id.toolbar_actionbar);
        toolbar.setupWith(activity, true, getString(R.string.edit_relationship_title), true,
                R.drawable.ic_clear_white_24dp)
                .setActionButtonText(getString(R.string.done))
                .setActionButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        returnResult();
                    }
                })
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.onBackPressed();
                    }
                });

        doneButton = toolbar.getActionButton();
    }

    /**
     * Runs from onCreateView, after onCreate has set primaryLocked; the two type rows use this
     * fragment's onClick, while the primary row gets its own listener only when it is unlocked.
     */
    private void bindViews(View rootView) {
        relatedLeadItem = (SingleLineInfoItemView) rootView.findViewById(R.id.related_lead_name);
        relatedContactItem = (SingleLineInfoItemView) rootView.findViewById(R.id.related_contact_name);
        detailLayout = (LinearLayout) rootView.findViewById(R.id.contact_relationship_detail);

        relationshipTypeItem = (SingleLineInfoItemView) rootView.findViewById(R.id.relationship_type);
        com.appdynamics.eumagent.runtime.c.x(relationshipTypeItem, this);
        contactTypeItem = (SingleLineInfoItemView) rootView.findViewById(R.id.contact_type);
        com.appdynamics.eumagent.runtime.c.x(contactTypeItem, this);
        primaryContactItem = (SingleLineStackableItemView) rootView.findViewById(R.id.is_primary);
        // A locked primary row keeps the "marked" title and is disabled, and updateViews leaves
        // that title alone.
        if (primaryLocked) {
            primaryContactItem.setTitle(getString(R.string.primary_contact_marked));
            primaryContactItem.setEnabled(false);
        } else {
            com.appdynamics.eumagent.runtime.c.x(primaryContactItem, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flipping primary counts as a change, so the row and the Done button are
                    // refreshed right away.
                    relationship.primary = !relationship.primary;
                    newRelationship = true;
                    updateViews();
                    updateDoneButton();
                }
            });
        }
    }

    /**
     * The contact, the lead and the flag are stored even when null or false, but the relationship
     * key is added only when a relationship is given.
     */
    public static Bundle createArguments(Contact assocContact, Lead assocLead, EntityRelationship<Contact> relationship, boolean newRelationship) {
        Bundle args = new Bundle();
        args.putSerializable("extra_assoc_contact", assocContact);
        args.putSerializable("extra_assoc_lead", assocLead);
        args.putBoolean("extra_new_relationship", newRelationship);
        if (relationship != null) {
            args.putSerializable("extra_relationship", relationship);
        }

        return args;
    }

    /**
     * Builds the fragment from those arguments and sets the target fragment and request code that
     * the result returns to.
     */
    public static ContactRelationshipFragment newInstance(Contact assocContact, Lead assocLead,
                                                          EntityRelationship<Contact> relationship, boolean newRelationship,
                                                          Fragment target, int requestCode) {
        ContactRelationshipFragment fragment = new ContactRelationshipFragment();
        fragment.setArguments(createArguments(assocContact, assocLead, relationship, newRelationship));
        fragment.setTargetFragment(target, requestCode);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Values from the arguments pass through PlacementCopier.copy before use, and the
            // relationship's entity is then pointed at the contact loaded here.
            assocContact = PlacementCopier.copy(((Contact) args.getSerializable("extra_assoc_contact")));
            assocLead = PlacementCopier.copy((Lead) (args.getSerializable("extra_assoc_lead")));
            relationship = PlacementCopier.copy((EntityRelationship<Contact>) (args.getSerializable("extra_relationship")));
            relationship.entity = assocContact;
            newRelationship = args.getBoolean("extra_new_relationship", false);
            // Locks the primary row only when the relationship arrives both primary and of
            // resident type; a non-resident primary relationship stays editable.
            primaryLocked = relationship.primary && relationship.isResidentType();
        }
    }

    /**
     * Called from onResume, after each picker result and after each primary toggle; it expects the
     * views, the lead and the contact to be loaded already.
     */
    public void updateViews() {
        relatedLeadItem.setItemValue(assocLead.getDisplayName());

        // With a category description such as "Family", the title reads "Family", then a new line,
        // then the contact title; with a null category or an empty description, only the contact
        // title shows.
        String contactCatDesc = relationship.contactCategory != null && !TextUtils.isEmpty(relationship.contactCategory.description)? relationship.contactCategory.description + "\n"
                + getString(R.string.relationship_info_contact_title) : getString(R.string.relationship_info_contact_title);
        relatedContactItem.setItemTitle(contactCatDesc);
        relatedContactItem.setItemValue(assocContact.getDisplayName());

        // The detail rows are shown and refreshed only when a category with a nonzero id is set;
        // otherwise detailLayout keeps whatever visibility the layout gives it.
        if (relationship.contactCategory != null && !relationship.contactCategory.isIdEqual(0)) {
            detailLayout.setVisibility(View.VISIBLE);
            // The relationship type row applies only to resident types and is hidden for all
            // others.
            relationshipTypeItem.setVisibility(relationship.isResidentType() ? View.VISIBLE : View.GONE);
            relationshipTypeItem.setItemValue(relationship.relationshipType != null ? relationship.relationshipType.getDisplayName() : "");
            // The contact types are joined into one line, and a null result becomes an empty
            // string.
            contactTypeItem.setItemValue(Strings.nullToEmpty(PickListSelectable.joinListDesc(relationship.contactTypes)));
            if (!primaryLocked) {
                // Offers "mark" when the relationship is not primary and "unmark" when it is; the
                // star icon below takes the disabled colour when it is not primary.
                primaryContactItem.setTitle(getString(!relationship.primary? R.string.primary_contact_mark : R.string.primary_contact_unmark));
            }
            primaryContactItem.setIconWithColor(R.drawable.ic_star_border_black_24dp,
                    !relationship.primary? R.color.disabled_text_color : R.color.secondaryText);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_edit_contact_relationship, container,
                false);

        setupToolbar(rootView);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws once onCreateView has bound the views, and again each time the fragment comes
        // back to the front.
        updateViews();
        updateDoneButton();
    }

    @Override
    public void onClick(View v) {
        // Picklist types: 17 relationships, 19 resident contact types, 24 contact types
        int id = v.getId();
        // Request code 1 here matches case 1 in onActivityResult; the relationship type list is
        // sorted before it is shown, with the current type preselected.
        if (id == R.id.relationship_type) {
            ArrayList pickItems = PicklistCache.getInstance().getPickListItems(17);
            Collections.sort(pickItems);
            showIndexedSelectablePickList(1, pickItems,
                    relationship.relationshipType,
                    getString(R.string.contact_relationship), 1);
        } else if (id == R.id.contact_type) {
            // Request code 2 matches case 2; the current contact types are passed as the
            // preselection, and the list used depends on whether the relationship is a resident
            // type.
            showPickList(2, relationship.isResidentType() ? 19 : 24,
                    (ArrayList) relationship.contactTypes,
                    getString(R.string.contact_type), -1, null, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed picker changes nothing and skips the redraw.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Serializable item = data.getSerializableExtra("extra_selected_item");
                    // A different type counts as a change; picking the type already set keeps
                    // earlier changes.
                    newRelationship = newRelationship || !PickListSelectable.isEqual(relationship.relationshipType, (PickListSelectable) item);
                    relationship.relationshipType = (RelationshipType) item;
                    break;
                case 2:
                    // Any returned contact-type list counts as a change; it is read from
                    // "extra_selected_items", the key PickListFragment.onBackPressed writes.
                    newRelationship = true;
                    relationship.contactTypes = (List) data.getSerializableExtra("extra_selected_items");
                    break;
            }

            // Both cases end with a redraw, so the rows and the Done state reflect the new values.
            updateViews();
            updateDoneButton();
        }
    }
}
