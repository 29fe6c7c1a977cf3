/*
 * Shows the details of one account in a bound layout and opens the dialer or an email app when its
 * phone or email fields are tapped. The account first comes from the arguments and is replaced by
 * onEntitySelected whenever the parent pushes a newly loaded one. refreshView binds only once both
 * the view and an account exist, so it is called both on resume and on each selection.
 */
package com.norsatix.crmandroid.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.CrmBaseEntity;
import com.norsatix.crmandroid.api.account.model.Account;
import com.norsatix.crmandroid.ui.uicomponent.EntitySelectionListener;

import crm.binding2.AccountBinding2;
import crm.fragment.BaseDetailFragment;
import crm.util.UiHelper;

public class AccountInfoFragment extends BaseDetailFragment implements EntitySelectionListener {

    private AccountBinding2 binding;
    private Account account;

    private void bindClickListeners() {
        binding.setAccountViewModel(this);
    }


    public static AccountInfoFragment newInstance(Account a) {
        AccountInfoFragment f = new AccountInfoFragment();

        // Supply your inputs as arguments.
        Bundle args = new Bundle();
        args.putSerializable("extra_account", a);

        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey("extra_account")) {
            this.account = (Account) args.getSerializable("extra_account");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_tab_info, container, false);

        bindClickListeners();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
    }

    @Override
    public void onEntitySelected(CrmBaseEntity e) {
        // Entities of other types are ignored.
        if (e instanceof Account) {
            account = (Account) e;
            refreshView();
        }
    }

    /**
     * Each case reads the current account's value at tap time; other view ids do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.office_phone_field:
                UiHelper.dialPhoneNumber(account.phone.get(), getContext());
                break;
            case R.id.email_field:
                UiHelper.sendEmail(account.emailAddress.get(), getContext());
                break;
            case R.id.secure_email_field:
                UiHelper.sendEmail(account.directMessageEmail.get(), getContext());
                break;
        }
    }

    @Override
    public View getScrollingView() {
        // Null before the view is created.
        return binding != null ? binding.scrollView : null;
    }

    public void refreshView() {
        // Binding is skipped until both the view and an account exist; the next call from onResume
        // or onEntitySelected binds it.
        if ((binding != null) && (account != null)) {
            binding.setAccount(account);
        }
    }
}
