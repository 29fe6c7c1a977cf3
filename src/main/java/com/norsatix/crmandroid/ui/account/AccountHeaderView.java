/*
 * Account header view that inflates its layout through data binding and fills it from an Account.
 * The constructor inflates the binding, and bindAccount then sets the account on it and shows the
 * address row only when there is address text. In edit mode no binding is created.
 */
package com.norsatix.crmandroid.ui.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.account.model.Account;
import crm.binding2.AccountBinding;
import crm.util.UiHelper;

public class AccountHeaderView extends LinearLayout {

    private AccountBinding binding;

    public AccountHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateBinding(context);
    }

    private void inflateBinding(Context context) {
        // Skipping inflation in edit mode leaves binding null, so bindAccount may be called only
        // on views created outside edit mode.
        if (!isInEditMode()) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);

            binding = DataBindingUtil.inflate(layoutInflater, R.layout.account_header_view, this, true);
        }
    }

    /**
     * account must be non-null, because its address field is read directly.
     */
    public void bindAccount(final Account account) {
        binding.setAccount(account);

        // A null address and an address that yields empty text both end in the GONE branch below.
        String addressStr = account.address != null ? account.address.toAddressStr() : null;
        if (!TextUtils.isEmpty(addressStr)) {
            binding.accountAddress.setVisibility(View.VISIBLE);
            // Shows the address with the contact address title as a bold prefix.
            UiHelper.applyBoldPrefix(binding.accountAddress, getContext().getString(R.string.contact_address_title), addressStr);
        }
        else {
            binding.accountAddress.setVisibility(View.GONE);
        }
    }
}
