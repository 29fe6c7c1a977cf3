/*
 * Binds an Account and an AccountEditFragment presenter to the account detail layout's info items,
 * and tracks what must be redrawn in one bitmask, mDirtyFlags. Setters and observable-field
 * handlers OR bits into the mask under a lock and then request a rebind. executeBindings later
 * takes and clears the mask. It adds bits that record the outcome of each condition: the NPI
 * feature flag, US versus non-US address, and missing display names. It then updates only the
 * views whose masks match. Eighteen ObservableObject fields are registered under local ids 0 to
 * 17, and the presenter decides the US/non-US layout and receives clicks through one shared
 * PresenterClickListener.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.twowaybinding.BindableEditText;
import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.account.model.Account;
import com.norsatix.crmandroid.api.contact.model.Address;
import com.norsatix.crmandroid.api.contact.model.Country;
import com.norsatix.crmandroid.api.contact.model.County;
import com.norsatix.crmandroid.api.contact.model.ProvState;
import com.norsatix.crmandroid.ui.account.AccountEditFragment;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;
import crm.binding.TextViewBindings;
import crm.feature.FeatureFlags;

/**
 * Layout of mDirtyFlags: bit i (0 to 17) belongs to the observable field registered under local id
 * i, bit 18 (0x40000) to the presenter, bit 19 (0x80000) to the account, and bit 20 (0x100000) to
 * a full rebind; bits above 20 are set only on the local copy inside executeBindings, to remember
 * which side of a condition was taken.
 */
public class AccountDetailBinding2 extends AccountEditBinding {

    /**
     * Stays null because the layout has no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that are looked up by id.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it; every read and
     * write happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mRootLayout;
    /**
     * Created lazily on the first pass that has a presenter, then reused and only re-pointed by
     * withPresenter.
     */
    private PresenterClickListener mClickListener;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 23 to 26 hold the views found through this table.
        sViewsWithIds.put(R.id.toolbar_actionbar, 23);
        sViewsWithIds.put(R.id.account_detail_info_scroll, 24);
        sViewsWithIds.put(R.id.account_info_header, 25);
        sViewsWithIds.put(R.id.info_header, 26);
    }

    public AccountDetailBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 27-slot array in which slot 0 is the root LinearLayout and the other
        // slots are the views cast in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private AccountDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 18 is the number of observable field slots, matching local ids 0 to 17 in
        // onFieldChange; the array slots are cast in the order the superclass constructor takes
        // its view fields.
        super(bindingComponent, root, 18,
                (SingleLineInfoItemView) bindings[10],
                (SingleLineInfoItemView) bindings[11],
                (SingleLineInfoItemView) bindings[12],
                (SingleLineInfoItemView) bindings[13],
                (SingleLineInfoItemView) bindings[21],
                (SingleLineInfoItemView) bindings[16],
                (SingleLineInfoItemView) bindings[15],
                (ScrollView) bindings[24],
                (SingleLineInfoItemView) bindings[6],
                (SingleLineInfoItemView) bindings[19],
                (SingleLineInfoItemView) bindings[5],
                (PccTextView) bindings[25],
                (SingleLineInfoItemView) bindings[2],
                (LinearLayout) bindings[1],
                (SingleLineInfoItemView) bindings[20],
                (SingleLineInfoItemView) bindings[9],
                (SingleLineInfoItemView) bindings[3],
                (BindableEditText) bindings[4],
                (SingleLineInfoItemView) bindings[7],
                (SingleLineInfoItemView) bindings[22],
                (SingleLineInfoItemView) bindings[8],
                (SingleLineInfoItemView) bindings[14],
                (PccTextView) bindings[26],
                (SingleLineInfoItemView) bindings[18],
                (PccToolbar) bindings[23],
                (SingleLineInfoItemView) bindings[17]);
        // Clears the tags that mapBindings matched on so the views' tag field no longer carries
        // the layout's binding tag.
        address1Item.setTag(null);
        address2Item.setTag(null);
        address3Item.setTag(null);
        cityItem.setTag(null);
        commentsItem.setTag(null);
        countryItem.setTag(null);
        countyItem.setTag(null);
        emailItem.setTag(null);
        facilityTypeItem.setTag(null);
        faxItem.setTag(null);
        accountNameItem.setTag(null);
        additionalItem.setTag(null);
        npiItem.setTag(null);
        oidItem.setTag(null);
        phoneItem.setTag(null);
        phoneExtItem.setTag(null);
        primaryContactItem.setTag(null);
        scopeItem.setTag(null);
        directMessageEmailItem.setTag(null);
        stateOrProvinceItem.setTag(null);
        mRootLayout = (LinearLayout) bindings[0];
        mRootLayout.setTag(null);
        postalCodeItem.setTag(null);
        zipCodeItem.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then sets only the
        // full-rebind bit so the first executeBindings binds every item.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Every handler follows this pattern: only fieldId 0, a change to the whole value, marks the
     * field dirty; any other fieldId returns false and leaves the flags alone. Each handler sets
     * the bit equal to its local id, here bit 1 (2L) for local id 1.
     */
    private boolean onAccountNameChanged(ObservableObject<String> p, int localFieldId) {
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 2L;
                }
                return true;
        }
        return false;
    }

    private boolean onAddress1Changed(ObservableObject<String> p, int localFieldId) {
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 4096L;
                }
                return true;
        }
        return false;
    }

    private boolean onAddress2Changed(ObservableObject<String> p, int localFieldId) {
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 32L;
                }
                return true;
        }
        return false;
    }

    private boolean onAddress3Changed(ObservableObject<String> p, int localFieldId) {
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 16384L;
                }
                return true;
        }
        return false;
    }

    private boolean onCityChanged(ObservableObject<String> p, int localFieldId) {
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 65536L;
                }
                return true;
        }
        return false;
    }

    /**
     * Dispatched for local id 4, which executeBindings registers with address.postalZip whenever
     * the US zip item or the non-US postal code item is in use; bit 4 is in both masks 0x1c0210
     * and 0x1c8010.
     */
    private boolean onPostalZipChanged(ObservableObject<String> p, int localFieldId) {
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 16L;
                }
                return true;
        }
        return false;
    }

    private boolean onCommentsChanged(ObservableObject<String> p, int localFieldId) {
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 8L;
                }
                return true;
        }
        return false;
    }

    /**
     * Local id 11, bit 11 (2048); the item rebinds when mask 0x1c0800 matches.
     */
    private boolean onDirectMessageEmailChanged(ObservableObject<String> p, int localFieldId) {
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 2048L;
                }
                return true;
        }
        return false;
    }

    /**
     * Local id 0, bit 0 (1L); the item rebinds when mask 0x1c0001 matches.
     */
    private boolean onEmailAddressChanged(ObservableObject<String> p, int localFieldId) {
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    private boolean onFacilityTypeChanged(ObservableObject<String> p, int localFieldId) {
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 1024L;
                }
                return true;
        }
        return false;
    }

    private boolean onFaxChanged(ObservableObject<String> p, int localFieldId) {
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 256L;
                }
                return true;
        }
        return false;
    }

    /**
     * Local id 2, bit 2 (4L); only the value binding depends on it, while npiItem's visibility
     * follows the feature flag.
     */
    private boolean onNpiNumberChanged(ObservableObject<String> p, int localFieldId) {
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 4L;
                }
                return true;
        }
        return false;
    }

    private boolean onOidChanged(ObservableObject<String> p, int localFieldId) {
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 128L;
                }
                return true;
        }
        return false;
    }

    /**
     * Local id 17, bit 17 (131072); mask 0x1e0000 covers it.
     */
    private boolean onPhoneChanged(ObservableObject<String> p, int localFieldId) {
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 131072L;
                }
                return true;
        }
        return false;
    }

    private boolean onPhoneExtChanged(ObservableObject<String> p, int localFieldId) {
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 64L;
                }
                return true;
        }
        return false;
    }

    private boolean onPrimaryContactChanged(ObservableObject<String> p, int localFieldId) {
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 8192L;
                }
                return true;
        }
        return false;
    }

    /**
     * Dispatched for local id 9, which executeBindings registers with the zip code value. Bit 9
     * (512) is part of mask 0x1c0210, so a change recomputes usAddress and rebinds zipCodeItem.
     */
    private boolean onStateOrProvinceChanged(ObservableObject<String> p, int localFieldId) {
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 512L;
                }
                return true;
        }
        return false;
    }

    /**
     * Dispatched for local id 15, which executeBindings registers with the postal code value. Bit
     * 15 (32768) is part of mask 0x1c8010, so a change rebinds postalCodeItem.
     */
    private boolean onCountryChanged(ObservableObject<String> p, int localFieldId) {
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 32768L;
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (8 == variableId) {
            setPresenter((AccountEditFragment) variable);
        } else if (1 == variableId) {
            setAccount((Account) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAccount(Account Account) {
        this.mAccount = Account;
        synchronized (this) {
            mDirtyFlags |= 524288L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setPresenter(AccountEditFragment Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 262144L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Take-and-clear under the lock: a change that arrives while this pass runs sets fresh
        // bits and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AccountEditFragment presenter = mPresenter;
        Account account = mAccount;
        // Flags above bit 20 record which side of each condition the values were bound with.
        long invalidateAllFlag = dirtyFlags & 0x100000L;
        // Only a full rebind rereads the feature flag; bit 22 (4194304) marks enabled and bit 21
        // (2097152) marks disabled.
        if (invalidateAllFlag != 0L) {
            dirtyFlags |= FeatureFlags.isNpiEnabled() ? 4194304L : 2097152L;
        }
        boolean usAddress;
        int postalCodeItemVisibility;
        String stateOrProvinceTitle;
        int usOnlyVisibility;
        PresenterClickListener presenterClickListener;
        // 0x1fffff covers bits 0 to 20, that is every field, variable and full-rebind bit.
        if ((0x1fffffL & dirtyFlags) != 0L) {
            // usAddress is computed only when a consumer is dirty: 0x1c8210 is full rebind,
            // account, presenter, and bits 15, 9 and 4, the inputs of the zip and postal code
            // items.
            if ((0x1c8210L & dirtyFlags) != 0L) {
                // With no presenter the address counts as non-US.
                if (presenter != null) {
                    usAddress = presenter.isUsAddress();
                } else {
                    usAddress = false;
                }
                // The US side records bits 0x1000000, 0x100000000 and 0x400000000, the non-US side
                // 0x800000, 0x80000000 and 0x200000000.
                if ((dirtyFlags & 0x140000L) != 0L) {
                    long visibilityFlags;
                    long titleFlag;
                    if (usAddress) {
                        visibilityFlags = dirtyFlags | 0x1000000L | 0x100000000L;
                        titleFlag = 17179869184L;
                    } else {
                        visibilityFlags = dirtyFlags | 0x800000L | 0x80000000L;
                        titleFlag = 8589934592L;
                    }
                    dirtyFlags = visibilityFlags | titleFlag;
                }
                if ((dirtyFlags & 0x1c0210L) != 0L) {
                    // Zip-item condition: bit 28 (268435456) for US, bit 27 (134217728) for
                    // non-US.
                    dirtyFlags |= usAddress ? 268435456L : 134217728L;
                }
                if ((dirtyFlags & 0x1c8010L) != 0L) {
                    // Postal-code-item condition: bit 36 (68719476736) for US, bit 35
                    // (34359738368) for non-US; together with bit 28 these make up the 0x810000000
                    // test that later decides whether postalZip is read.
                    dirtyFlags |= usAddress ? 68719476736L : 34359738368L;
                }
                if ((dirtyFlags & 0x140000L) != 0L) {
                    // Example: for a US address postalCodeItem is GONE, countyItem and zipCodeItem
                    // get 0 (View.VISIBLE) and the title is R.string.state; for a non-US address
                    // postalCodeItem is VISIBLE, the other two get 8 (View.GONE) and the title is
                    // R.string.province.
                    postalCodeItemVisibility = usAddress ? View.GONE : View.VISIBLE;
                    stateOrProvinceTitle = stateOrProvinceItem.getResources()
                            .getString(usAddress ? R.string.state : R.string.province);
                    if (usAddress) {
                        usOnlyVisibility = 0;
                    } else {
                        usOnlyVisibility = 8;
                    }
                } else {
                    // These zeros and nulls are never applied, because the views that use them are
                    // touched only under the same 0x140000 mask.
                    stateOrProvinceTitle = null;
                    postalCodeItemVisibility = 0;
                    usOnlyVisibility = 0;
                }
            } else {
                stateOrProvinceTitle = null;
                usAddress = false;
                postalCodeItemVisibility = 0;
                usOnlyVisibility = 0;
            }
            // The listener is rebuilt only on a full rebind or a presenter change, and with no
            // presenter the items receive null.
            if ((dirtyFlags & 0x140000L) != 0L && presenter != null) {
                PresenterClickListener listener = mClickListener;
                if (listener == null) {
                    listener = new PresenterClickListener();
                    mClickListener = listener;
                }
                presenterClickListener = listener.withPresenter(presenter);
            } else {
                presenterClickListener = null;
            }
        } else {
            stateOrProvinceTitle = null;
            usAddress = false;
            postalCodeItemVisibility = 0;
            usOnlyVisibility = 0;
            presenterClickListener = null;
        }
        ObservableObject<String> phoneExt;
        ObservableObject<String> facilityTypeDescription;
        ObservableObject<String> accountName;
        int countryMissing;
        int countyMissing;
        String countryName;
        String provStateName;
        int provStateMissing;
        ObservableObject<String> phone;
        ObservableObject<String> npiNumber;
        ObservableObject<String> city;
        ObservableObject<String> directMessageEmail;
        ObservableObject<String> fax;
        String countyName;
        ObservableObject<String> comments;
        ObservableObject<String> oid;
        ObservableObject<String> address3;
        ObservableObject<String> primaryContactField;
        ObservableObject<String> address2;
        ObservableObject<String> emailAddress;
        ObservableObject<String> address1;
        String scopeLabel;
        Address address;
        // 0x1f7def is every field bit except 4, 9 and 15, plus bits 18 to 20; the postal values
        // tied to those three bits are handled after this block.
        if ((dirtyFlags & 0x1f7defL) != 0L) {
            if ((dirtyFlags & 0x1c0001L) != 0L) {
                if (account != null) {
                    emailAddress = account.emailAddress;
                } else {
                    emailAddress = null;
                }
                // updateRegistration moves local id 0 to the new object and stops watching the old
                // one, so a null account leaves the slot watching nothing.
                updateRegistration(0, emailAddress);
            } else {
                emailAddress = null;
            }
            if ((dirtyFlags & 0x1c0002L) != 0L) {
                if (account != null) {
                    accountName = account.accountName;
                } else {
                    accountName = null;
                }
                updateRegistration(1, accountName);
            } else {
                accountName = null;
            }
            if ((dirtyFlags & 0x1c0004L) != 0L) {
                if (account != null) {
                    npiNumber = account.npiNumber;
                } else {
                    npiNumber = null;
                }
                updateRegistration(2, npiNumber);
            } else {
                npiNumber = null;
            }
            if ((dirtyFlags & 0x1c0008L) != 0L) {
                if (account != null) {
                    comments = account.comments;
                } else {
                    comments = null;
                }
                updateRegistration(3, comments);
            } else {
                comments = null;
            }
            if ((dirtyFlags & 0x1c0040L) != 0L) {
                if (account != null) {
                    phoneExt = account.phoneExt;
                } else {
                    phoneExt = null;
                }
                updateRegistration(6, phoneExt);
            } else {
                phoneExt = null;
            }
            if ((dirtyFlags & 0x1c0080L) != 0L) {
                if (account != null) {
                    oid = account.oid;
                } else {
                    oid = null;
                }
                updateRegistration(7, oid);
            } else {
                oid = null;
            }
            if ((dirtyFlags & 0x1c0100L) != 0L) {
                if (account != null) {
                    fax = account.fax;
                } else {
                    fax = null;
                }
                updateRegistration(8, fax);
            } else {
                fax = null;
            }
            if ((dirtyFlags & 0x1c0400L) != 0L) {
                if (account != null) {
                    facilityTypeDescription = account.facilityTypeDescription;
                } else {
                    facilityTypeDescription = null;
                }
                updateRegistration(10, facilityTypeDescription);
            } else {
                facilityTypeDescription = null;
            }
            // Only a full rebind or an account change rereads scopeLabel and the address display
            // names; these are plain values, so a change inside them shows only after setAccount
            // is called again.
            long labelFlags = dirtyFlags & 0x180000L;
            scopeLabel = labelFlags != 0L && account != null ? account.scopeLabel : null;
            if ((dirtyFlags & 0x1c0800L) != 0L) {
                if (account != null) {
                    directMessageEmail = account.directMessageEmail;
                } else {
                    directMessageEmail = null;
                }
                updateRegistration(11, directMessageEmail);
            } else {
                directMessageEmail = null;
            }
            // 0x1d5020 is bits 18 to 20 plus the bits of address2, address1, address3 and city,
            // the observables read from account.address.
            if ((dirtyFlags & 0x1d5020L) != 0L) {
                if (account != null) {
                    address = account.address;
                } else {
                    address = null;
                }
                if (labelFlags != 0L) {
                    Country country;
                    ProvState provState;
                    County county;
                    if (address != null) {
                        county = address.county;
                        country = address.country;
                        provState = address.provState;
                    } else {
                        county = null;
                        provState = null;
                        country = null;
                    }
                    if (county != null) {
                        countyName = county.getDisplayName();
                    } else {
                        countyName = null;
                    }
                    if (country != null) {
                        countryName = country.getDisplayName();
                    } else {
                        countryName = null;
                    }
                    if (provState != null) {
                        provStateName = provState.getDisplayName();
                    } else {
                        provStateName = null;
                    }
                    // Each null display name is turned into a missing flag so the item can show an
                    // empty string instead of null.
                    if (countyName == null) {
                        countyMissing = 1;
                    } else {
                        countyMissing = 0;
                    }
                    if (countryName == null) {
                        countryMissing = 1;
                    } else {
                        countryMissing = 0;
                    }
                    if (provStateName == null) {
                        provStateMissing = 1;
                    } else {
                        provStateMissing = 0;
                    }
                    if (labelFlags != 0L) {
                        // Records the county outcome: bit 26 when missing, bit 25 when present;
                        // the country and province flags below follow the same scheme.
                        dirtyFlags |= countyMissing != 0 ? 67108864L : 33554432L;
                    }
                    if ((dirtyFlags & 0x180000L) != 0L) {
                        dirtyFlags |= countryMissing != 0 ? 1073741824L : 536870912L;
                    }
                    if ((dirtyFlags & 0x180000L) != 0L) {
                        dirtyFlags |= provStateMissing != 0 ? 274877906944L : 137438953472L;
                    }
                } else {
                    countyName = null;
                    provStateMissing = 0;
                    provStateName = null;
                    countryName = null;
                    countyMissing = 0;
                    countryMissing = 0;
                }
                // Each address line is reread only when its own mask matches, e.g. address2 under
                // 0x1c0020.
                if ((dirtyFlags & 0x1c0020L) != 0L) {
                    if (address != null) {
                        address2 = address.address2;
                    } else {
                        address2 = null;
                    }
                    updateRegistration(5, address2);
                } else {
                    address2 = null;
                }
                if ((dirtyFlags & 0x1c1000L) != 0L) {
                    if (address != null) {
                        address1 = address.address1;
                    } else {
                        address1 = null;
                    }
                    updateRegistration(12, address1);
                } else {
                    address1 = null;
                }
                if ((dirtyFlags & 0x1c4000L) != 0L) {
                    if (address != null) {
                        address3 = address.address3;
                    } else {
                        address3 = null;
                    }
                    updateRegistration(14, address3);
                } else {
                    address3 = null;
                }
                // City's mask 0x1d0000 is bits 18 to 20 plus bit 16.
                if ((dirtyFlags & 0x1d0000L) != 0L) {
                    if (address != null) {
                        city = address.city;
                    } else {
                        city = null;
                    }
                    updateRegistration(16, city);
                } else {
                    city = null;
                }
            } else {
                address2 = null;
                address3 = null;
                address = null;
                city = null;
                countyName = null;
                provStateMissing = 0;
                provStateName = null;
                countryName = null;
                countyMissing = 0;
                countryMissing = 0;
                address1 = null;
            }
            if ((dirtyFlags & 0x1c2000L) != 0L) {
                if (account != null) {
                    primaryContactField = account.primaryContactField;
                } else {
                    primaryContactField = null;
                }
                updateRegistration(13, primaryContactField);
            } else {
                primaryContactField = null;
            }
            // Phone sits outside the address block and is read from the account directly.
            if ((dirtyFlags & 0x1e0000L) != 0L) {
                if (account != null) {
                    phone = account.phone;
                } else {
                    phone = null;
                }
                updateRegistration(17, phone);
            } else {
                phone = null;
            }
        } else {
            // Nothing relevant is dirty, so every value stays null or 0, and none of the bindings
            // below run.
            address2 = null;
            scopeLabel = null;
            comments = null;
            address1 = null;
            city = null;
            address3 = null;
            directMessageEmail = null;
            primaryContactField = null;
            phoneExt = null;
            address = null;
            oid = null;
            accountName = null;
            fax = null;
            facilityTypeDescription = null;
            countyName = null;
            provStateMissing = 0;
            provStateName = null;
            countryName = null;
            countyMissing = 0;
            countryMissing = 0;
            emailAddress = null;
            phone = null;
            npiNumber = null;
        }
        long labelFlags = dirtyFlags & 0x180000L;
        String countyItemValue;
        String stateOrProvinceItemValue;
        String countryItemValue;
        // Example: with a county whose getDisplayName returns null, countyMissing is 1, so
        // countyItem gets "" rather than null.
        if (labelFlags != 0L) {
            countyItemValue = countyMissing != 0 ? "" : countyName;
            stateOrProvinceItemValue = provStateMissing != 0 ? "" : provStateName;
            countryItemValue = countryMissing != 0 ? "" : countryName;
        } else {
            countryItemValue = null;
            countyItemValue = null;
            stateOrProvinceItemValue = null;
        }
        // The postal code is registered for whichever of the US and non-US items is in use.
        ObservableObject<String> postalZip;
        // Reads the same postalZip object for either item; address is taken from the account again
        // so the value is current even when the address block above did not run.
        if ((dirtyFlags & 0x810000000L) != 0L) {
            if (account != null) {
                address = account.address;
            }
            if (address != null) {
                postalZip = address.postalZip;
            } else {
                postalZip = null;
            }
            updateRegistration(4, postalZip);
        } else {
            postalZip = null;
        }
        long zipCodeFlags = dirtyFlags & 0x1c0210L;
        ObservableObject<String> nonUsPostalZip;
        if (zipCodeFlags != 0L) {
            // Routing: a US address keeps postalZip for the zip item; a non-US address moves it to
            // nonUsPostalZip and clears postalZip, so registration 9 watches the value only for US
            // addresses.
            if (usAddress) {
                nonUsPostalZip = postalZip;
            } else {
                nonUsPostalZip = postalZip;
                postalZip = null;
            }
            updateRegistration(9, postalZip);
        } else {
            nonUsPostalZip = postalZip;
            postalZip = null;
        }
        long postalCodeFlags = dirtyFlags & 0x1c8010L;
        if (postalCodeFlags != 0L) {
            // Example: for a US address nonUsPostalZip becomes null here, so registration 15 is
            // dropped and postalCodeItem is bound to null while zipCodeItem carries the value.
            if (usAddress) {
                nonUsPostalZip = null;
            }
            updateRegistration(15, nonUsPostalZip);
        } else {
            nonUsPostalZip = null;
        }
        if ((dirtyFlags & 0x1c1000L) != 0L) {
            // Each text item is bound only when its own mask matches, and bindStringText also
            // receives the presenter.
            TextViewBindings.bindStringText(this.address1Item, address1, presenter);
        }
        if ((dirtyFlags & 0x1c0020L) != 0L) {
            TextViewBindings.bindStringText(this.address2Item, address2, presenter);
        }
        if ((dirtyFlags & 0x1c4000L) != 0L) {
            TextViewBindings.bindStringText(this.address3Item, address3, presenter);
        }
        if ((dirtyFlags & 0x1d0000L) != 0L) {
            TextViewBindings.bindStringText(this.cityItem, city, presenter);
        }
        if ((dirtyFlags & 0x1c0008L) != 0L) {
            TextViewBindings.bindStringText(this.commentsItem, comments, presenter);
        }
        if ((dirtyFlags & 0x140000L) != 0L) {
            // The same listener, or null with no presenter, is passed for the country, county,
            // facility type, scope and state/province items.
            com.appdynamics.eumagent.runtime.c.x(this.countryItem, presenterClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.countyItem, presenterClickListener);
            // countyItem and zipCodeItem share usOnlyVisibility, so both are hidden for non-US
            // addresses.
            this.countyItem.setVisibility(usOnlyVisibility);
            com.appdynamics.eumagent.runtime.c.x(this.facilityTypeItem, presenterClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.scopeItem, presenterClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.stateOrProvinceItem, presenterClickListener);
            this.stateOrProvinceItem.setItemTitle(stateOrProvinceTitle);
            this.postalCodeItem.setVisibility(postalCodeItemVisibility);
            this.zipCodeItem.setVisibility(usOnlyVisibility);
        }
        if (labelFlags != 0L) {
            // These four values are set only on a full rebind or account change and come from
            // plain fields, so the items do not follow edits through observables.
            this.countryItem.setItemValue(countryItemValue);
            this.countyItem.setItemValue(countyItemValue);
            this.scopeItem.setItemValue(scopeLabel);
            this.stateOrProvinceItem.setItemValue(stateOrProvinceItemValue);
        }
        if ((dirtyFlags & 0x1c0001L) != 0L) {
            TextViewBindings.bindStringText(this.emailItem, emailAddress, presenter);
        }
        if ((dirtyFlags & 0x1c0400L) != 0L) {
            TextViewBindings.bindStringText(this.facilityTypeItem, facilityTypeDescription, presenter);
        }
        if ((dirtyFlags & 0x1c0100L) != 0L) {
            TextViewBindings.bindStringText(this.faxItem, fax, presenter);
        }
        if ((dirtyFlags & 0x1c0002L) != 0L) {
            TextViewBindings.bindStringText(this.accountNameItem, accountName, presenter);
        }
        // A full rebind is the only thing that reapplies this visibility; setAccount does not
        // reread the feature flag.
        if ((0x100000L & dirtyFlags) != 0L) {
            // The NPI value below is still bound while the item is hidden.
            this.npiItem.setVisibility(FeatureFlags.isNpiEnabled() ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x1c0004L) != 0L) {
            TextViewBindings.bindStringText(this.npiItem, npiNumber, presenter);
        }
        if ((dirtyFlags & 0x1c0080L) != 0L) {
            TextViewBindings.bindStringText(this.oidItem, oid, presenter);
        }
        if ((0x1e0000L & dirtyFlags) != 0L) {
            TextViewBindings.bindStringText(this.phoneItem, phone, presenter);
        }
        if ((dirtyFlags & 0x1c0040L) != 0L) {
            TextViewBindings.bindStringText(this.phoneExtItem, phoneExt, presenter);
        }
        if ((0x1c2000L & dirtyFlags) != 0L) {
            TextViewBindings.bindStringText(this.primaryContactItem, primaryContactField, presenter);
        }
        if ((dirtyFlags & 0x1c0800L) != 0L) {
            TextViewBindings.bindStringText(this.directMessageEmailItem, directMessageEmail, presenter);
        }
        // postalCodeItem receives nonUsPostalZip, which is null for US addresses.
        if (postalCodeFlags != 0L) {
            TextViewBindings.bindStringText(this.postalCodeItem, nonUsPostalZip, presenter);
        }
        // zipCodeItem receives postalZip, which was cleared above for non-US addresses.
        if (zipCodeFlags != 0L) {
            TextViewBindings.bindStringText(this.zipCodeItem, postalZip, presenter);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x100000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onEmailAddressChanged((ObservableObject<String>) object, fieldId);
            case 1:
                return onAccountNameChanged((ObservableObject<String>) object, fieldId);
            case 2:
                return onNpiNumberChanged((ObservableObject<String>) object, fieldId);
            case 3:
                return onCommentsChanged((ObservableObject<String>) object, fieldId);
            case 4:
                return onPostalZipChanged((ObservableObject<String>) object, fieldId);
            case 5:
                return onAddress2Changed((ObservableObject<String>) object, fieldId);
            case 6:
                return onPhoneExtChanged((ObservableObject<String>) object, fieldId);
            case 7:
                return onOidChanged((ObservableObject<String>) object, fieldId);
            case 8:
                return onFaxChanged((ObservableObject<String>) object, fieldId);
            case 9:
                return onStateOrProvinceChanged((ObservableObject<String>) object, fieldId);
            case 10:
                return onFacilityTypeChanged((ObservableObject<String>) object, fieldId);
            case 11:
                return onDirectMessageEmailChanged((ObservableObject<String>) object, fieldId);
            case 12:
                return onAddress1Changed((ObservableObject<String>) object, fieldId);
            case 13:
                return onPrimaryContactChanged((ObservableObject<String>) object, fieldId);
            case 14:
                return onAddress3Changed((ObservableObject<String>) object, fieldId);
            case 15:
                return onCountryChanged((ObservableObject<String>) object, fieldId);
            case 16:
                return onCityChanged((ObservableObject<String>) object, fieldId);
            case 17:
                return onPhoneChanged((ObservableObject<String>) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Reusable OnClickListener that forwards a click to whichever presenter it was last pointed
     * at.
     */
    public static class PresenterClickListener implements android.view.View.OnClickListener {
        private AccountEditFragment value;

        /**
         * Returns null for a null presenter, so the items get no listener, and otherwise returns
         * this same instance.
         */
        public PresenterClickListener withPresenter(AccountEditFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards to the presenter stored by the most recent withPresenter call.
            this.value.onClick(view);
        }
    }
}
