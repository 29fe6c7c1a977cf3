package crm.binding2;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.norsatix.crmandroid.api.account.model.Account;
import com.norsatix.crmandroid.ui.account.AccountInfoFragment;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;

/**
 * Base for account screens. It holds the account and an AccountInfoFragment as its view model,
 * plus ten views; subclasses implement the setters.
 */
public abstract class AccountBinding2 extends ViewDataBinding {

    // variables
    protected Account account;
    protected AccountInfoFragment accountViewModel;

    // views
    public final SingleLineInfoItemView headerItem;
    public final SingleLineInfoItemView emailItem;
    public final SingleLineInfoItemView phoneItem;
    public final SingleLineInfoItemView addressItem;
    public final SingleLineInfoItemView ownerItem;
    public final SingleLineInfoItemView statusItem;
    public final SingleLineInfoItemView sourceItem;
    public final SingleLineInfoItemView createdItem;
    public final ScrollView scrollView;
    public final SingleLineInfoItemView notesItem;

    /**
     * Views arrive already resolved and are stored as given, in field order. localFieldCount
     * passes straight to ViewDataBinding.
     */
    protected AccountBinding2(Object bindingComponent, View root, int localFieldCount, SingleLineInfoItemView headerItem, SingleLineInfoItemView emailItem, SingleLineInfoItemView phoneItem, SingleLineInfoItemView addressItem, SingleLineInfoItemView ownerItem, SingleLineInfoItemView statusItem, SingleLineInfoItemView sourceItem, SingleLineInfoItemView createdItem, ScrollView scrollView, SingleLineInfoItemView notesItem) {
        super(bindingComponent, root, localFieldCount);
        this.headerItem = headerItem;
        this.emailItem = emailItem;
        this.phoneItem = phoneItem;
        this.addressItem = addressItem;
        this.ownerItem = ownerItem;
        this.statusItem = statusItem;
        this.sourceItem = sourceItem;
        this.createdItem = createdItem;
        this.scrollView = scrollView;
        this.notesItem = notesItem;
    }
    public abstract void setAccount(Account account);

    public abstract void setAccountViewModel(AccountInfoFragment accountViewModel);

}
