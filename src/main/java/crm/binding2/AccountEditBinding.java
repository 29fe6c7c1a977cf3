package crm.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.twowaybinding.BindableEditText;
import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.api.account.model.Account;
import com.norsatix.crmandroid.ui.account.AccountEditFragment;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;

/**
 * Base class for the account edit screen. Every view is a public final field set once in the
 * constructor, alongside the account and presenter variables that subclasses bind.
 */
public abstract class AccountEditBinding extends ViewDataBinding {
  public final SingleLineInfoItemView accountAddress;

  public final SingleLineInfoItemView accountEmail;

  public final SingleLineInfoItemView accountOwner;

  public final SingleLineInfoItemView accountPhone;

  public final SingleLineInfoItemView accountSource;

  public final SingleLineInfoItemView accountType;

  public final SingleLineInfoItemView accountInfoItem;

  public final ScrollView accountScrollView;

  public final SingleLineInfoItemView createdItem;

  public final SingleLineInfoItemView createdItem2;

  public final SingleLineInfoItemView createdItem3;

  public final PccTextView emptyText;

  public final SingleLineInfoItemView editDateItem;

  public final LinearLayout editLayout;

  public final SingleLineInfoItemView itemAddress;

  public final SingleLineInfoItemView itemAnc;

  public final SingleLineInfoItemView itemRating;

  public final BindableEditText notesBinding;

  public final SingleLineInfoItemView notesItem;

  public final SingleLineInfoItemView opportunity;

  public final SingleLineInfoItemView opportunityNum;

  public final SingleLineInfoItemView opportunityValueItem;

  public final PccTextView opportunityValueItem2;

  public final SingleLineInfoItemView extraInfoItem;

  public final PccToolbar toolbar;

  public final SingleLineInfoItemView lastInfoItem;

  protected Account mAccount;

  protected AccountEditFragment mPresenter;

  /**
   * Arguments are stored by position. Most of them share the type SingleLineInfoItemView, so two
   * swapped arguments still compile and silently bind the wrong view. Keep this order in step with
   * every subclass call.
   */
  protected AccountEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SingleLineInfoItemView accountAddress, SingleLineInfoItemView accountEmail,
      SingleLineInfoItemView accountOwner, SingleLineInfoItemView accountPhone,
      SingleLineInfoItemView accountSource, SingleLineInfoItemView accountType,
      SingleLineInfoItemView accountInfoItem,
      ScrollView accountScrollView, SingleLineInfoItemView createdItem,
      SingleLineInfoItemView createdItem2, SingleLineInfoItemView createdItem3, PccTextView emptyText,
      SingleLineInfoItemView editDateItem, LinearLayout editLayout,
      SingleLineInfoItemView itemAddress, SingleLineInfoItemView itemAnc,
      SingleLineInfoItemView itemRating, BindableEditText notesBinding,
      SingleLineInfoItemView notesItem, SingleLineInfoItemView opportunity,
      SingleLineInfoItemView opportunityNum, SingleLineInfoItemView opportunityValueItem,
      PccTextView opportunityValueItem2, SingleLineInfoItemView extraInfoItem,
      PccToolbar toolbar, SingleLineInfoItemView lastInfoItem) {
    // The local field count is passed through unchanged and must equal the number of observables
    // the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountAddress = accountAddress;
    this.accountEmail = accountEmail;
    this.accountOwner = accountOwner;
    this.accountPhone = accountPhone;
    this.accountSource = accountSource;
    this.accountType = accountType;
    this.accountInfoItem = accountInfoItem;
    this.accountScrollView = accountScrollView;
    this.createdItem = createdItem;
    this.createdItem2 = createdItem2;
    this.createdItem3 = createdItem3;
    this.emptyText = emptyText;
    this.editDateItem = editDateItem;
    this.editLayout = editLayout;
    this.itemAddress = itemAddress;
    this.itemAnc = itemAnc;
    this.itemRating = itemRating;
    this.notesBinding = notesBinding;
    this.notesItem = notesItem;
    this.opportunity = opportunity;
    this.opportunityNum = opportunityNum;
    this.opportunityValueItem = opportunityValueItem;
    this.opportunityValueItem2 = opportunityValueItem2;
    this.extraInfoItem = extraInfoItem;
    this.toolbar = toolbar;
    this.lastInfoItem = lastInfoItem;
  }

  public abstract void setAccount(Account Account);

  public abstract void setPresenter(AccountEditFragment Presenter);
}
