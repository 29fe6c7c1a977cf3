/*
 * Binds an account list row: the row's text views and footer layout take their values from an
 * Account and an AccountViewHolder presenter. Each setter marks a dirty bit (0x2 visibility, 0x4
 * presenter, 0x8 account, 0x1 a change of the observed account name, 0x10 everything) and requests
 * a rebind. executeBindings then takes and clears the bits under the lock and recomputes only the
 * views whose inputs changed. The account name is observed in slot 0, so its changes come back
 * through onFieldChange.
 */
package crm.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.crmandroid.api.account.model.Account;
import com.norsatix.crmandroid.ui.account.AccountListAdapter.AccountViewHolder;

import crm.binding3.TextViewBinder;

public class AccountItemBinding extends AccountBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes =  null;

  private static final SparseIntArray sViewsWithIds =  null;

  // views
  private final LinearLayout infoLayout;
  // variables
  private long dirtyFlags = -1L;

  public AccountItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private AccountItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 1 is the number of observed fields. The casts follow the view order mapBindings found:
    // container, valueText, nameText, then infoLayout.
    super(bindingComponent, root, 1
          , (PccTextView) bindings[2], (PccTextView) bindings[1], (LinearLayout) bindings[0]
          );
    this.nameText.setTag(null);
    this.valueText.setTag(null);
    this.container.setTag(null);
    this.infoLayout = (LinearLayout) bindings[3];
    this.infoLayout.setTag(null);
    setRootTag(root);
    // Starts with the all bit set, so the first pass fills every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs: 0x10 alone stands for every input, since each mask below includes
      // it.
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // True as long as any bit is set, for example right after construction until the first pass
    // runs.
    return false;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (22 == variableId) {
      setVisibility((Integer) variable);
    }
    else if (32 == variableId) {
      setPresenter((AccountViewHolder) variable);
    }
    else if (1 == variableId) {
      setAccount((Account) variable);
    }
    else {
      // Unknown ids return false, which tells the caller this layout has no such variable.
      variableSet = false;
    }
    return variableSet;
  }

  public void setAccount(Account account) {
    this.account = account;
    synchronized (this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  public void setVisibility(Integer visibility) {
    this.visibility = visibility;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  public void setPresenter(AccountViewHolder presenter) {
    this.presenter = presenter;
    synchronized (this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Integer visibility = this.visibility;
    AccountViewHolder presenter = this.presenter;
    Account account = this.account;
    int infoLayoutAndroidVisibilityPresenterGetFooterVisibilityVisibility = 0;
    ObservableObject<String> accountAccountName = null;
    String nameTextTextPresenterGetSubtitleAccount = null;

    if ((dirtyFlags & 0x1eL) != 0) {
        // 0x16 covers everything, presenter or visibility, the only inputs of the footer. With no
        // presenter the value stays 0, which is View.VISIBLE.
        if ((dirtyFlags & 0x16L) != 0) {
            if (presenter != null) {
                // read presenter.getFooterVisibility(visibility)
                infoLayoutAndroidVisibilityPresenterGetFooterVisibilityVisibility = presenter.getFooterVisibility(visibility);
            }
        }
    }
    if ((dirtyFlags & 0x1dL) != 0) {
        // 0x1c covers everything, account or presenter, the inputs of the subtitle. For example,
        // setAccount alone (0x8) reruns this step and the name below, but not the footer.
        if ((dirtyFlags & 0x1cL) != 0) {
            if (presenter != null) {
                // read presenter.getSubtitle(account)
                nameTextTextPresenterGetSubtitleAccount = presenter.getSubtitle(account);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            if (account != null) {
                // read account.accountName
                accountAccountName = account.accountName;
            }
            // Points the slot 0 listener at the current account's name object, so its later
            // changes set 0x1.
            updateRegistration(0, accountAccountName);
        }
    }
    // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {
            // nameText gets the presenter's subtitle, and valueText gets the account name.
            TextViewBinder.setTextIfChanged(this.nameText, nameTextTextPresenterGetSubtitleAccount);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBinder.setTextIfChanged(this.valueText, ObservableObject.convertObservableString(accountAccountName));
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.infoLayout.setVisibility(infoLayoutAndroidVisibilityPresenterGetFooterVisibilityVisibility);
        }
  }

  @Override
  @SuppressWarnings("unchecked")
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeAccountName((ObservableObject<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAccountName(ObservableObject<String> accountName, int fieldId) {
    // Only fieldId 0 marks the name dirty. Other field ids return false and cause no rebind.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
}
