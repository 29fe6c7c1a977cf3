/*
 * Abstract data-binding base for an account row: it holds the name, value and container views that
 * a subclass passes in, and the account, visibility and presenter variables that a subclass sets
 * and reads during binding.
 */
package crm.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.crmandroid.api.account.model.Account;
import com.norsatix.crmandroid.ui.account.AccountListAdapter.AccountViewHolder;

public abstract class AccountBaseBinding extends ViewDataBinding {
  public final PccTextView nameText;
  public final PccTextView valueText;
  public final LinearLayout container;
  
  /**
   * These stay null until a subclass assigns them, because this class never writes them.
   */
  protected Account account;
  protected Integer visibility;
  protected AccountViewHolder presenter;
  
  protected AccountBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PccTextView nameText, PccTextView valueText, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.valueText = valueText;
    this.container = container;
  }
}
