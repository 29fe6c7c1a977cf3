/*
 * Declares the data-binding holder for an account info screen: view references fixed at
 * construction plus two variables, an Account and an AccountInfoFragment, whose setters a concrete
 * subclass must supply. A subclass passes the views up through the constructor and receives new
 * variable values through the abstract setters.
 */
package crm.binding2;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.norsatix.crmandroid.api.account.model.Account;
import com.norsatix.crmandroid.ui.account.AccountInfoFragment;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;

public abstract class AccountBinding2 extends ViewDataBinding {

    // variables
    protected Account account;
    /**
     * Typed as the fragment class itself, so the view model variable and the fragment are the same
     * object here.
     */
    protected AccountInfoFragment accountViewModel;

    // views
    public final SingleLineInfoItemView commentsItem;
    public final SingleLineInfoItemView emailAddressItem;
    public final SingleLineInfoItemView faxItem;
    public final SingleLineInfoItemView npiNumberItem;
    public final SingleLineInfoItemView oidItem;
    public final SingleLineInfoItemView phoneItem;
    public final SingleLineInfoItemView primaryContactFieldItem;
    public final SingleLineInfoItemView scopeLabelItem;
    public final ScrollView scrollView;
    public final SingleLineInfoItemView directMessageEmailItem;

    /**
     * Each parameter after localFieldCount is stored in the field of the same name. Nine of them
     * share the SingleLineInfoItemView type, so a caller that swaps two positions still compiles
     * but binds the wrong row.
     */
    protected AccountBinding2(Object bindingComponent, View root, int localFieldCount, SingleLineInfoItemView commentsItem, SingleLineInfoItemView emailAddressItem, SingleLineInfoItemView faxItem, SingleLineInfoItemView npiNumberItem, SingleLineInfoItemView oidItem, SingleLineInfoItemView phoneItem, SingleLineInfoItemView primaryContactFieldItem, SingleLineInfoItemView scopeLabelItem, ScrollView scrollView, SingleLineInfoItemView directMessageEmailItem) {
        super(bindingComponent, root, localFieldCount);
        this.commentsItem = commentsItem;
        this.emailAddressItem = emailAddressItem;
        this.faxItem = faxItem;
        this.npiNumberItem = npiNumberItem;
        this.oidItem = oidItem;
        this.phoneItem = phoneItem;
        this.primaryContactFieldItem = primaryContactFieldItem;
        this.scopeLabelItem = scopeLabelItem;
        this.scrollView = scrollView;
        this.directMessageEmailItem = directMessageEmailItem;
    }
    /**
     * Abstract, so how a new account reaches the item views depends entirely on the subclass;
     * callers should use these setters rather than the protected fields.
     */
    public abstract void setAccount(Account account);

    public abstract void setAccountViewModel(AccountInfoFragment accountViewModel);

}
