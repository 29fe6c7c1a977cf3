/*
 * Base binding for a layout that shows an account in three text views: the address, the name and
 * the facility type. A subclass supplies the views from its inflated layout and implements
 * setAccount to take the account variable.
 */
package crm.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.crmandroid.api.account.model.Account;

public abstract class AccountBinding extends ViewDataBinding {
  public final PccTextView accountAddress;

  public final PccTextView accountName;

  public final PccTextView facilityType;

  protected Account mAccount;

  protected AccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PccTextView accountAddress, PccTextView accountName, PccTextView facilityType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountAddress = accountAddress;
    this.accountName = accountName;
    this.facilityType = facilityType;
  }

  public abstract void setAccount(Account Account);
}
