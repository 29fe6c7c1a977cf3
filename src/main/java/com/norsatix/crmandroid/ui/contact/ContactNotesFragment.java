/*
 * Shows a contact's notes through a data-binding layout, starting from the contact in the
 * "extra_contact" argument. The contact is replaced whenever onEntitySelected reports a newly
 * selected entity. bindNotes is called on resume and on each selection, and pushes the contact
 * into the binding only once both the binding and the contact exist.
 */
package com.norsatix.crmandroid.ui.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.CrmBaseEntity;
import com.norsatix.crmandroid.api.contact.model.Contact;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.uicomponent.EntitySelectionListener;

import crm.binding2.ContactBinding;

public class ContactNotesFragment extends BaseFragment implements EntitySelectionListener {
    private ContactBinding binding;
    private Contact contact;

    public static ContactNotesFragment newInstance(Contact contact) {
        ContactNotesFragment fragment = new ContactNotesFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_contact", contact);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("extra_contact")) {
            contact = (Contact) bundle.getSerializable("extra_contact");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_contact_tab_notes, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        bindNotes();
    }

    @Override
    public void onEntitySelected(CrmBaseEntity entity) {
        // The entity is cast to Contact, so selecting an entity of any other type throws a
        // ClassCastException.
        contact = (Contact) entity;
        bindNotes();
    }

    public void bindNotes() {
        // A selection that arrives before onCreateView only stores the contact; it is bound when
        // onResume calls this again.
        if (binding != null && contact != null) {
            binding.setContact(contact);
        }
    }
}
