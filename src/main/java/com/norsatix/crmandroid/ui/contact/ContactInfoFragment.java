package com.norsatix.crmandroid.ui.contact;

import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.CrmBaseEntity;
import com.norsatix.crmandroid.api.contact.model.Contact;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.uicomponent.EntitySelectionListener;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;
import crm.binding2.ContactInfoBinding;
import crm.util.UiHelper;

/**
 * The fragment that displays basic information of a contact.
 */
public class ContactInfoFragment extends BaseFragment implements EntitySelectionListener {

    private static final String ARG_CONTACT = "extra_contact";

    private ContactInfoBinding binding;
    private Contact contact;

    // New instance constructor

    public static ContactInfoFragment newInstance(Contact contact) {
        ContactInfoFragment fragment = new ContactInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CONTACT, contact);
        fragment.setArguments(args);
        return fragment;
    }

    // BaseFragment method overrides

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The contact == null check keeps a contact already pushed through onEntitySelected from
        // being replaced by the older copy stored in the arguments.
        if (args != null && contact == null && args.containsKey(ARG_CONTACT)) {
            contact = (Contact) args.getSerializable(ARG_CONTACT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_tab_info, container, false);
        binding.setPresenter(this);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds again here in case the contact arrived before the binding existed.
        bindContact();
    }

    // EntitySelectionListener

    @Override
    public void onEntitySelected(CrmBaseEntity entity) {
        // The cast accepts only Contact. Any other CrmBaseEntity throws ClassCastException.
        contact = (Contact) entity;
        bindContact();
    }

    // Click handlers

    /**
     * Dials the value of the clicked info item.
     * <p>
     * @param v is a SingleLineInfoItemView so just cast it
     */
    public void onValueClicked(View v) {
        // A tap dials the item's value, while a long press (onValueLongClicked) emails that same
        // value.
        SingleLineInfoItemView siliv = ((SingleLineInfoItemView) v);
        UiHelper.dialPhoneNumber(siliv.getValue(), getContext());
    }

    /**
     * Sends an e-mail to the value of the clicked info item.
     * <p>
     * @param v is a SingleLineInfoItemView so just cast it
     */
    public void onValueLongClicked(View v) {
        SingleLineInfoItemView siliv = ((SingleLineInfoItemView) v);
        UiHelper.sendEmail(siliv.getValue(), getContext());
    }

    public void bindContact() {
        // Does nothing until both the binding and the contact exist, so whichever of the two
        // arrives last triggers the bind.
        if (binding != null && contact != null) {
            binding.setContact(contact);
        }
    }
}
