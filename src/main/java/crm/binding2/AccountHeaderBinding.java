/*
 * Fills an account header from an Account whose name and facility type are observable strings, and
 * hides the facility type when there is nothing to show. setAccount and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings copies and clears those bits, re-registers
 * listeners on the current account's two observables, and updates only the views whose bits are
 * set. Edits inside either observable come back through onFieldChange, which marks that view's bit
 * for the next pass.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.account.model.Account;
import crm.binding3.TextViewBinder;

public class AccountHeaderBinding extends AccountBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // The address view carries no binding, so it is found by id at index 3, while the other views
    // are found by their tags.
    viewIdMap.put(R.id.account_address, 3);
  }

  private final LinearLayout mboundView0;

  /**
   * Bits: 0x1 is the facility type observable, 0x2 the name observable, 0x4 account set and 0x8
   * invalidate. Bits 0x10 to 0x80 only appear on the local copy in executeBindings.
   */
  private long mDirtyFlags = -1l;

  public AccountHeaderBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includes, viewIdMap));
  }
  private AccountHeaderBinding(DataBindingComponent bindingComponent, View view, Object[] objs) {
    // The count of 2 observed fields covers registration 0 for the facility type observable and
    // registration 1 for the name.
    super(bindingComponent, view, 2
        , (PccTextView) objs[3]
        , (PccTextView) objs[1]
        , (PccTextView) objs[2]
        );
    this.accountName.setTag(null);
    this.facilityType.setTag(null);
    this.mboundView0 = (LinearLayout) objs[0];
    this.mboundView0.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 lies in both masks 0xd and 0xe, so both views refresh.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (1 == variableId) {
        setAccount((Account) variable);
    }
    else {
        variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setAccount(Account Account) {
    this.mAccount = Account;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    Account account = mAccount;
    boolean isNull = false;
    ObservableObject<String> accountFacilityType = null;
    ObservableObject<String> accountAccountName1 = null;

    // 0xd is the facility type path (bits 1, 4 and 8) and 0xe is the name path (bits 2, 4 and 8).
    // After only a name edit, 0x2, the facility type branch is skipped.
    if ((dirtyFlags & 0xfl) != 0) {

        if ((dirtyFlags & 0xdl) != 0) {

                if (account != null) {
                    // read account.facilityTypeDescription
                    accountFacilityType = account.facilityTypeDescription;
                }
            // Moving registration 0 to the current observable, or clearing it for a null account,
            // keeps onFieldChange tied to the string now shown.
            updateRegistration(0, accountFacilityType);


            // read account == null
            isNull = (account) == (null);
            if((dirtyFlags & 0xdl) != 0) {
                if(isNull) {
                        dirtyFlags |= 0x20l;
                }
                else {
                        dirtyFlags |= 0x10l;
                }
            }
        }

        if ((dirtyFlags & 0xel) != 0) {

                if (account != null) {
                    // read account.accountName
                    accountAccountName1 = account.accountName;
                }
            updateRegistration(1, accountAccountName1);
        }
    }

    boolean isEmptyAccountFacilityType = false;
    boolean hideFacilityType = true;
    int facilityTypeVisibility = 0;

    // 0x10 means the account is non-null, and only then is isEmpty read. A non-null account with a
    // null facility type observable keeps isEmpty false, so the row stays visible.
    if ((dirtyFlags & 0x10l) != 0) {

        if (accountFacilityType != null) {
            // read account.facilityTypeDescription.isEmpty()
            isEmptyAccountFacilityType = accountFacilityType.isEmpty();
        }
    }
    if ((dirtyFlags & 0xdl) != 0) {

            // hidden when there is no account or its facility type is empty
            if (!isNull) {
                hideFacilityType = isEmptyAccountFacilityType;
            }
            if(hideFacilityType) {
                if((dirtyFlags & 0xdl) != 0) {
                        dirtyFlags |= 0x80l;
                }
            }
            else {
                if((dirtyFlags & 0xdl) != 0) {
                        dirtyFlags |= 0x40l;
                }
            }

            facilityTypeVisibility = ((hideFacilityType) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    if ((dirtyFlags & 0xel) != 0) {
        TextViewBinder.setTextIfChanged(this.accountName, ObservableObject.convertObservableString(accountAccountName1));
    }
    if ((dirtyFlags & 0xdl) != 0) {
        TextViewBinder.setTextIfChanged(this.facilityType, ObservableObject.convertObservableString(accountFacilityType));
        this.facilityType.setVisibility(facilityTypeVisibility);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onFacilityTypeChanged((ObservableObject<String>) object, fieldId);
        case 1 :
            return onAccountNameChanged((ObservableObject<String>) object, fieldId);
    }
    return false;
  }
  private boolean onFacilityTypeChanged(ObservableObject<String> Account, int fieldId) {
    // Only field id 0, the whole value changing, marks the bit and asks for a rebind; any other id
    // returns false.
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x1l;
        }
        return true;
    }
    return false;
  }
  private boolean onAccountNameChanged(ObservableObject<String> Account, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x2l;
        }
        return true;
    }
    return false;
  }
}
