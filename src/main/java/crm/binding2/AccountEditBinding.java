/*
 * Abstract binding for an account edit screen that holds final references to the form's info-item
 * rows, the phone extension edit field, the scroll view, the toolbar and two text views, plus the
 * account and presenter variables. A concrete subclass locates the views, passes them to this
 * constructor once, and implements setAccount and setPresenter to supply the two variables.
 */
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

public abstract class AccountEditBinding extends ViewDataBinding {
  /**
   * The three address rows and the city, county, state, country, postal code and zip code rows are
   * separate items, each assigned from its own constructor argument.
   */
  public final SingleLineInfoItemView address1Item;

  public final SingleLineInfoItemView address2Item;

  public final SingleLineInfoItemView address3Item;

  public final SingleLineInfoItemView cityItem;

  public final SingleLineInfoItemView commentsItem;

  public final SingleLineInfoItemView countryItem;

  public final SingleLineInfoItemView countyItem;

  public final ScrollView accountScrollView;

  public final SingleLineInfoItemView emailItem;

  public final SingleLineInfoItemView facilityTypeItem;

  public final SingleLineInfoItemView faxItem;

  public final PccTextView emptyText;

  public final SingleLineInfoItemView accountNameItem;

  public final LinearLayout additionalItem;

  public final SingleLineInfoItemView npiItem;

  public final SingleLineInfoItemView oidItem;

  public final SingleLineInfoItemView phoneItem;

  /**
   * The phone extension is the only field here of the two-way bindable edit type, while the phone
   * number itself is an info-item row like the others.
   */
  public final BindableEditText phoneExtItem;

  public final SingleLineInfoItemView primaryContactItem;

  public final SingleLineInfoItemView scopeItem;

  public final SingleLineInfoItemView directMessageEmailItem;

  public final SingleLineInfoItemView stateOrProvinceItem;

  public final PccTextView opportunityValueItem2;

  public final SingleLineInfoItemView postalCodeItem;

  public final PccToolbar toolbar;

  public final SingleLineInfoItemView zipCodeItem;

  /**
   * Both stay null until the subclass setters store them, and being protected they are read by
   * that subclass.
   */
  protected Account mAccount;

  protected AccountEditFragment mPresenter;

  /**
   * Arguments arrive in the same order as the field declarations and each is stored unchanged.
   * _localFieldCount goes to the base class, which uses it to size its table of observed fields,
   * so it must match the number of observables the subclass registers.
   */
  protected AccountEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SingleLineInfoItemView address1Item, SingleLineInfoItemView address2Item,
      SingleLineInfoItemView address3Item, SingleLineInfoItemView cityItem,
      SingleLineInfoItemView commentsItem, SingleLineInfoItemView countryItem,
      SingleLineInfoItemView countyItem,
      ScrollView accountScrollView, SingleLineInfoItemView emailItem,
      SingleLineInfoItemView facilityTypeItem, SingleLineInfoItemView faxItem, PccTextView emptyText,
      SingleLineInfoItemView accountNameItem, LinearLayout additionalItem,
      SingleLineInfoItemView npiItem, SingleLineInfoItemView oidItem,
      SingleLineInfoItemView phoneItem, BindableEditText phoneExtItem,
      SingleLineInfoItemView primaryContactItem, SingleLineInfoItemView scopeItem,
      SingleLineInfoItemView directMessageEmailItem, SingleLineInfoItemView stateOrProvinceItem,
      PccTextView opportunityValueItem2, SingleLineInfoItemView postalCodeItem,
      PccToolbar toolbar, SingleLineInfoItemView zipCodeItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address1Item = address1Item;
    this.address2Item = address2Item;
    this.address3Item = address3Item;
    this.cityItem = cityItem;
    this.commentsItem = commentsItem;
    this.countryItem = countryItem;
    this.countyItem = countyItem;
    this.accountScrollView = accountScrollView;
    this.emailItem = emailItem;
    this.facilityTypeItem = facilityTypeItem;
    this.faxItem = faxItem;
    this.emptyText = emptyText;
    this.accountNameItem = accountNameItem;
    this.additionalItem = additionalItem;
    this.npiItem = npiItem;
    this.oidItem = oidItem;
    this.phoneItem = phoneItem;
    this.phoneExtItem = phoneExtItem;
    this.primaryContactItem = primaryContactItem;
    this.scopeItem = scopeItem;
    this.directMessageEmailItem = directMessageEmailItem;
    this.stateOrProvinceItem = stateOrProvinceItem;
    this.opportunityValueItem2 = opportunityValueItem2;
    this.postalCodeItem = postalCodeItem;
    this.toolbar = toolbar;
    this.zipCodeItem = zipCodeItem;
  }

  /**
   * Declared here so that code holding this abstract type can set the variables without knowing
   * the concrete subclass.
   */
  public abstract void setAccount(Account Account);

  public abstract void setPresenter(AccountEditFragment Presenter);
}
