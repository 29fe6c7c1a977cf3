/*
 * Feeds an indexed account list that groups accounts under headers keyed by the initial of the
 * account name. Rows use view type 0 for accounts and 1 for section headers. Each holder sets
 * itself on its row layout and binds either an account with its index or a section. Account rows
 * get a subtitle from facility type and city. A footer shows only on the last entry, and binding
 * that footer also notifies the section listener.
 */
package com.norsatix.crmandroid.ui.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.FastScroller;
import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;
import com.norsatix.android.ui.uicomponent.indexheaderlist.HeaderListAdapter;
import com.norsatix.android.ui.uicomponent.indexheaderlist.IndexItem;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.account.model.Account;
import com.norsatix.crmandroid.ui.uicomponent.ActionListener;

import java.util.List;

public class AccountListAdapter extends HeaderListAdapter<Account, AccountListAdapter.AccountViewHolder> implements FastScroller.BubbleTextProvider {

    private boolean showFooter = true;
    private ActionListener sectionListener;

    public AccountListAdapter(List<Account> items, Context context) {
        super(context);
        setItems(items);
    }

    @Override
    protected String getHeaderKey(Account account) {
        return IndexItem.getInitial(account.accountName.get());
    }

    @Override
    protected String getItemName(Account account) {
        return account.accountName.get();
    }

    @Override
    public void onBindViewHolder(AccountViewHolder holder, int position) {
        super.styleHolder(holder, position);

        // The entry at this position is cast to Account for both view types. Section rows bind the
        // entry itself instead, and an account row whose item is null is left unbound.
        Account a = (Account) sections.get(position).getItem();
        switch (getItemViewType(position)) {
            case 0: {
                if (a != null) {
                    holder.bindAccount(a, position);
                }
                break;
            }
            case 1: {
                holder.bindSection(sections.get(position));
                break;
            }
        }
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = null;
        switch (viewType) {
            case 0: {
                binding = DataBindingUtil.inflate(inflater, R.layout.list_item_account,
                        parent, false);
                break;
            }
            case 1: {
                binding = DataBindingUtil.inflate(inflater, R.layout.list_section_item,
                        parent, false);
                // Section header rows have their root view disabled, unlike account rows.
                binding.getRoot().setEnabled(false);
                break;
            }
        }
        return new AccountViewHolder(binding);
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    @Override
    public void bindHeader(View headerView, int position) {
        TextView title = headerView.findViewById(R.id.left_text);
        title.setText(sections.get(position).getName());
    }

    @Override
    public String getBubbleText(int i) {
        // The fast scroller's bubble shows the name of the entry at position i.
        return getEntry(i).getName();
    }

    public void setSectionListener(ActionListener sectionListener) {
        this.sectionListener = sectionListener;
    }

    public class AccountViewHolder extends SelectableRecyclerAdapter<AccountViewHolder>.ItemViewHolder {

        public AccountViewHolder(ViewDataBinding binding) {
            super(binding);
            // The holder itself is set as a layout variable, so the row layout can reach
            // getSubtitle and getFooterVisibility.
            binding.setVariable(32, this);
        }

        /**
         * Joins the facility type and city with ", ", leaving out whichever is empty. E.g. type
         * Clinic and city Oslo give "Clinic, Oslo", a missing type gives "Oslo", and neither gives
         * an empty string.
         */
        public String getSubtitle(Account account) {
            String subtitle = account.facilityTypeDescription.isEmpty() ? "" : account.facilityTypeDescription.get();

            if (account.address != null && account.address.city != null && !account.address.city.isEmpty()) {
                subtitle = TextUtils.isEmpty(subtitle) ? account.address.city.get() : subtitle + ", " + account.address.city.get();
            }

            return subtitle;
        }

        /**
         * Visible only for the last entry while showFooter is on, e.g. index 9 when there are 10
         * entries. Each such call also fires the section listener, so it fires again whenever the
         * last row is rebound.
         */
        public int getFooterVisibility(Integer index) {
            boolean isLastElement = index == (sections.size() - 1) && showFooter;
            if (isLastElement) {
                if (sectionListener != null) {
                    sectionListener.onAction();
                }
            }
            return isLastElement ? View.VISIBLE : View.GONE;
        }

        /**
         * Sets the account and its index, then executes the pending bindings at once so the
         * recycled row shows the new data before it is drawn.
         */
        public void bindAccount(Account account, Integer index) {
            binding.setVariable(1, account);
            binding.setVariable(22, index);
            binding.executePendingBindings();
        }

        public void bindSection(IndexItem section) {
            binding.setVariable(17, section);
            binding.executePendingBindings();
        }
    }
}
