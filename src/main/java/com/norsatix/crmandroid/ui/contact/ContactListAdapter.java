/*
 * Lists contacts under section headers and feeds them to a fast scroller. Each position maps to an
 * entry in sections, which holds either a contact for a row (view type 0) or a section (view type
 * 1). Holders push that contact or section into the row's data binding and apply it at once. The
 * same entries supply the sticky header text, the scroller bubble text and the contact returned by
 * getContact.
 */
package com.norsatix.crmandroid.ui.contact;

import androidx.databinding.DataBindingUtil;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.FastScroller;
import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;
import com.norsatix.android.ui.uicomponent.indexheaderlist.HeaderListAdapter;
import com.norsatix.android.ui.uicomponent.indexheaderlist.IndexItem;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.contact.model.Contact;

import java.util.List;

/**
 * The adapter for the contacts list.
 */
public class ContactListAdapter extends HeaderListAdapter<Contact, ContactListAdapter.ContactViewHolder>
        implements FastScroller.BubbleTextProvider {


    public ContactListAdapter(List<Contact> items, Context context) {
        super(context);
        setItems(items);
    }

    @Override
    protected String getHeaderKey(Contact item) {
        // A contact's section key is the initial that IndexItem derives from its display name.
        return IndexItem.getInitial(item.displayName);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = null;
        switch (viewType) {
            case 1:
                binding = DataBindingUtil.inflate(inflater,
                        R.layout.list_section_item, parent, false);
                // Section rows are disabled when created, which sets them apart from contact rows.
                binding.getRoot().setEnabled(false);
                break;
            case 0:
                binding = DataBindingUtil.inflate(inflater,
                        R.layout.list_item_simple, parent, false);
                break;
        }
        return new ContactViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ContactListAdapter.ContactViewHolder holder, int position) {
        super.styleHolder(holder, position);
        // The cases match the view types inflated in onCreateViewHolder: 0 is a contact row and 1 is a section
        // header.
        switch (getItemViewType(position)) {
            case 0:
                // Get the contact at this position
                Contact contact = (Contact) sections.get(position).getItem();
                // A contact row whose entry carries no item is left unbound.
                if (contact != null) {
                    holder.bindContact(contact);
                }
                break;
            case 1:
                holder.bindSection(sections.get(position));
                break;
        }
    }

    @Override
    public void bindHeader(View v, int pos) {
        // Writes the name of the section entry at pos into the header view's left text.
        TextView tv = v.findViewById(R.id.left_text);
        tv.setText(sections.get(pos).getName());
    }

    @Override
    public String getBubbleText(int pos) {
        // The fast scroller bubble shows the name of the entry at the scrolled position.
        return getEntry(pos).getName();
    }

    public Contact getContact(int position) {
        // Returns null when the entry at position carries no item, so callers must check before
        // using the contact.
        return sections.get(position).getItem() != null ?
                (Contact) sections.get(position).getItem() : null;
    }

    public class ContactViewHolder extends SelectableRecyclerAdapter<ContactViewHolder>.ItemViewHolder {

        /**
         * Each holder is handed to its own layout as a binding variable, in addition to the
         * contact or section bound later.
         */
        public ContactViewHolder(ViewDataBinding binding) {
            super(binding);
            // Expose the holder itself to the layout
            this.binding.setVariable(32, this);
        }

        public void bindContact(Contact contact) {
            // executePendingBindings applies the new values immediately, so a recycled row is not
            // drawn with the previous contact's data.
            binding.setVariable(7, contact);
            binding.executePendingBindings();
        }

        public void bindSection(IndexItem section) {
            binding.setVariable(17, section);
            binding.executePendingBindings();
        }
    }
}
