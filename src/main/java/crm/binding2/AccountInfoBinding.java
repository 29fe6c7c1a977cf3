/*
 * Binds an Account and an AccountInfoFragment to a scroll view of nine info items: comments,
 * email, fax, NPI number, OID, phone, primary contact, scope label and direct message email.
 * Setters and field-change callbacks only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, reads the account's observable fields,
 * re-registers listeners on them, and pushes text, icons, visibility and click listeners into the
 * views. Email, direct message email and phone get an icon and a click listener that forwards to
 * the fragment only when an account is set and the value is not empty.
 */
package crm.binding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.account.model.Account;
import com.norsatix.crmandroid.ui.account.AccountInfoFragment;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;
import crm.feature.FeatureFlags;

/**
 * Dirty bits: 1 email, 2 NPI, 4 comments, 8 phone extension, 16 OID, 32 fax, 64 direct message
 * email, 128 primary contact, 256 phone, 512 view model, 1024 account, 2048 full refresh. Higher
 * bits are set inside executeBindings to record which branch a derived value took.
 */
public class AccountInfoBinding extends AccountBinding2 {
	/**
	 * Null because the layout has no included layouts and no extra views mapped by id.
	 */
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = null;
	/**
	 * One listener instance is created lazily and reused across passes, and only its target
	 * fragment is replaced.
	 */
	private DelegatingClickListener mClickListener;
	// Bit set of pending binding updates
	private long mDirtyFlags;

	public AccountInfoBinding(DataBindingComponent bindingComponent, View root) {
		// mapBindings collects the ten tagged views of the layout. The private constructor then
		// unpacks them by index.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
	}

	private AccountInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 9 passed up is the number of observable slots, matching the registrations 0 to 8
		// dispatched in onFieldChange.
		super(bindingComponent, root, 9, (SingleLineInfoItemView) bindings[8], (SingleLineInfoItemView) bindings[3], (SingleLineInfoItemView) bindings[2], (SingleLineInfoItemView) bindings[7], (SingleLineInfoItemView) bindings[6], (SingleLineInfoItemView) bindings[1], (SingleLineInfoItemView) bindings[4], (SingleLineInfoItemView) bindings[9], (ScrollView) bindings[0], (SingleLineInfoItemView) bindings[5]);
		this.mDirtyFlags = -1L;
		// Clears the binding tags once each view has been captured.
		this.commentsItem.setTag((Object) null);
		this.emailAddressItem.setTag((Object) null);
		this.faxItem.setTag((Object) null);
		this.npiNumberItem.setTag((Object) null);
		this.oidItem.setTag((Object) null);
		this.phoneItem.setTag((Object) null);
		this.primaryContactFieldItem.setTag((Object) null);
		this.scopeLabelItem.setTag((Object) null);
		this.scrollView.setTag((Object) null);
		this.directMessageEmailItem.setTag((Object) null);
		this.setRootTag(root);
		// invalidateAll replaces the -1 set just above with 2048, so the first pass binds every
		// view.
		this.invalidateAll();
	}

	private boolean onCommentsChanged(ObservableObject<String> comments, int fieldId) {
		// Only fieldId 0 marks the field dirty, and every other id is reported as not handled. The
		// same pattern holds for each handler below, each with its own bit.
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 4L;
				return true;
			}
		} else {
			return false;
		}
	}

	private boolean onDirectMessageEmailChanged(ObservableObject<String> directMessageEmail, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 64L;
				return true;
			}
		} else {
			return false;
		}
	}

	private boolean onEmailAddressChanged(ObservableObject<String> emailAddress, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 1L;
				return true;
			}
		} else {
			return false;
		}
	}

	private boolean onFaxChanged(ObservableObject<String> fax, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 32L;
				return true;
			}
		} else {
			return false;
		}
	}

	private boolean onNpiNumberChanged(ObservableObject<String> npiNumber, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 2L;
				return true;
			}
		} else {
			return false;
		}
	}

	private boolean onOidChanged(ObservableObject<String> oid, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 16L;
				return true;
			}
		} else {
			return false;
		}
	}

	private boolean onPhoneChanged(ObservableObject<String> phone, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 256L;
				return true;
			}
		} else {
			return false;
		}
	}

	private boolean onPhoneExtChanged(ObservableObject<String> phoneExt, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 8L;
				return true;
			}
		} else {
			return false;
		}
	}

	private boolean onPrimaryContactFieldChanged(ObservableObject<String> primaryContactField, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 128L;
				return true;
			}
		} else {
			return false;
		}
	}

	@Override
	public boolean setVariable(int variableId, Object value) {
		boolean handled = true;
		// Ids 8 and 1 match the ids these setters pass to notifyPropertyChanged. Any other id
		// returns false, so the caller knows it was not consumed.
		if (8 == variableId) {
			this.setAccountViewModel((AccountInfoFragment) value);
		} else {
			if (1 != variableId) {
				handled = false;
			} else {
				this.setAccount((Account) value);
			}
		}
		return handled;
	}

	@Override
	public void setAccount(Account account) {
		// The account is stored before the bit is set, so the pass triggered by requestRebind
		// reads the new value.
		this.account = account;
		synchronized (this) {
			this.mDirtyFlags |= 1024L;
		}

		this.notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	public void setAccountViewModel(AccountInfoFragment viewModel) {
		this.accountViewModel = viewModel;
		synchronized (this) {
			// Bit 512 affects only the click listeners: it appears in the email, direct message
			// and phone masks but in no value mask.
			this.mDirtyFlags |= 512L;
		}

		this.notifyPropertyChanged(8);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		// The flags are read and reset under the lock, so a change arriving mid-pass sets bits for
		// the next pass instead of being lost.
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}

		AccountInfoFragment viewModel = this.accountViewModel;
		Account account = this.account;
		long featureFlagDirty = dirtyFlags & 2048L;
		if (featureFlagDirty != 0L && featureFlagDirty != 0L) {
			dirtyFlags |= FeatureFlags.isNpiEnabled() ? 32768L : 16384L;
		}

		boolean accountMissing;
		ObservableObject<String> npiNumber;
		ObservableObject<String> comments;
		ObservableObject<String> oid;
		ObservableObject<String> fax;
		ObservableObject<String> primaryContactField;
		ObservableObject<String> emailAddress;
		ObservableObject<String> directMessageEmail;
		String scopeLabel;
		// 4095 is the OR of bits 1 to 2048, so nothing in this block runs unless a base bit is
		// dirty.
		if ((dirtyFlags & 4095L) != 0L) {
			if ((dirtyFlags & 3913L) != 0L) {
				accountMissing = account == null;

				if ((dirtyFlags & 3848L) != 0L) {
					// Marks whether the phone must be read from the account (bit 67108864) or can
					// be treated as missing, which is checked again below.
					dirtyFlags |= accountMissing ? 134217728L : 67108864L;
				}

				if ((dirtyFlags & 3648L) != 0L) {
					dirtyFlags |= accountMissing ? 536870912L : 268435456L;
				}

				if ((dirtyFlags & 3585L) != 0L) {
					dirtyFlags |= accountMissing ? 34359738368L : 17179869184L;
				}
			} else {
				accountMissing = false;
			}

			// 3073 = 2048 + 1024 + 1, so email is re-read on a full refresh, a new account, or a
			// change to the email field itself.
			if ((dirtyFlags & 3073L) != 0L) {
				if (account != null) {
					emailAddress = account.emailAddress;
				} else {
					emailAddress = null;
				}

				// Moves slot 0 onto the current field, so a new account's email object is observed
				// instead of the old one. A null value drops the registration.
				this.updateRegistration(0, emailAddress);
			} else {
				emailAddress = null;
			}

			if ((dirtyFlags & 3074L) != 0L) {
				if (account != null) {
					npiNumber = account.npiNumber;
				} else {
					npiNumber = null;
				}

				this.updateRegistration(1, npiNumber);
			} else {
				npiNumber = null;
			}

			if ((dirtyFlags & 3076L) != 0L) {
				if (account != null) {
					comments = account.comments;
				} else {
					comments = null;
				}

				this.updateRegistration(2, comments);
			} else {
				comments = null;
			}

			if ((dirtyFlags & 3088L) != 0L) {
				if (account != null) {
					oid = account.oid;
				} else {
					oid = null;
				}

				this.updateRegistration(4, oid);
			} else {
				oid = null;
			}

			if ((dirtyFlags & 3104L) != 0L) {
				if (account != null) {
					fax = account.fax;
				} else {
					fax = null;
				}

				this.updateRegistration(5, fax);
			} else {
				fax = null;
			}

			// The scope label is a plain value, not observable, so it has no slot and only
			// refreshes on account or full refresh (3072).
			if ((dirtyFlags & 3072L) != 0L && account != null) {
				scopeLabel = account.scopeLabel;
			} else {
				scopeLabel = null;
			}

			if ((dirtyFlags & 3136L) != 0L) {
				if (account != null) {
					directMessageEmail = account.directMessageEmail;
				} else {
					directMessageEmail = null;
				}

				this.updateRegistration(6, directMessageEmail);
			} else {
				directMessageEmail = null;
			}

			if ((dirtyFlags & 3200L) != 0L) {
				if (account != null) {
					primaryContactField = account.primaryContactField;
				} else {
					primaryContactField = null;
				}

				this.updateRegistration(7, primaryContactField);
			} else {
				primaryContactField = null;
			}
		} else {
			comments = null;
			npiNumber = null;
			emailAddress = null;
			directMessageEmail = null;
			primaryContactField = null;
			fax = null;
			scopeLabel = null;
			oid = null;
			accountMissing = false;
		}

		boolean emailEmpty;
		boolean phoneEmpty;
		boolean directMessageEmailEmpty;
		ObservableObject<String> phone;
		// 17515413504 = 17179869184 + 268435456 + 67108864, the three "account present" bits for
		// email, direct message email and phone.
		if ((dirtyFlags & 17515413504L) != 0L) {
			if ((dirtyFlags & 17179869184L) != 0L) {
				if (account != null) {
					emailAddress = account.emailAddress;
				}

				this.updateRegistration(0, emailAddress);
				if (emailAddress != null) {
					// A null field leaves the flag false here. The missing-account case is forced
					// to empty further down instead.
					emailEmpty = emailAddress.isEmpty();
				} else {
					emailEmpty = false;
				}
			} else {
				emailEmpty = false;
			}

			if ((dirtyFlags & 268435456L) != 0L) {
				if (account != null) {
					directMessageEmail = account.directMessageEmail;
				}

				this.updateRegistration(6, directMessageEmail);
				if (directMessageEmail != null) {
					directMessageEmailEmpty = directMessageEmail.isEmpty();
				} else {
					directMessageEmailEmpty = false;
				}
			} else {
				directMessageEmailEmpty = false;
			}

			if ((dirtyFlags & 67108864L) != 0L) {
				if (account != null) {
					phone = account.phone;
				} else {
					phone = null;
				}

				this.updateRegistration(8, phone);
				if (phone != null) {
					phoneEmpty = phone.isEmpty();
				} else {
					phoneEmpty = false;
				}
			} else {
				phone = null;
				phoneEmpty = false;
			}
		} else {
			phone = null;
			phoneEmpty = false;
			directMessageEmailEmpty = false;
			emailEmpty = false;
		}

		Drawable phoneIcon;
		if ((dirtyFlags & 3848L) != 0L) {
			if (accountMissing) {
				// With no account, the phone counts as empty, so it gets no icon, no click
				// listener and an empty value.
				phoneEmpty = true;
			}

			if ((dirtyFlags & 3336L) != 0L) {
				// Bit 65536 (phone not empty) gates building the phone text with its extension
				// below.
				dirtyFlags |= phoneEmpty ? 131072L : 65536L;
			}

			if ((dirtyFlags & 3328L) != 0L) {
				dirtyFlags |= phoneEmpty ? 2097152L : 1048576L;
			}

			if ((dirtyFlags & 3840L) != 0L) {
				// Bit 4294967296 (phone not empty) is one of the three bits that allow the shared
				// click listener to be built.
				dirtyFlags |= phoneEmpty ? 8589934592L : 4294967296L;
			}

			if ((dirtyFlags & 3328L) != 0L) {
				// The icon is loaded from the item's own context, and only when there is something
				// to call.
				phoneIcon = phoneEmpty ? null : androidx.appcompat.content.res.AppCompatResources.getDrawable(this.phoneItem.getContext(), R.drawable.ic_call_grey);
			} else {
				phoneIcon = null;
			}
		} else {
			phoneIcon = null;
			phoneEmpty = false;
		}

		long directMessageDirty = dirtyFlags & 3648L;
		Drawable directMessageEmailIcon;
		if (directMessageDirty != 0L) {
			if (accountMissing) {
				// Same rule as for phone: no account means no icon and no listener for the direct
				// message email.
				directMessageEmailEmpty = true;
			}

			if (directMessageDirty != 0L) {
				dirtyFlags |= directMessageEmailEmpty ? 524288L : 262144L;
			}

			if ((dirtyFlags & 3136L) != 0L) {
				dirtyFlags |= directMessageEmailEmpty ? 8388608L : 4194304L;
			}

			if ((dirtyFlags & 3136L) != 0L) {
				directMessageEmailIcon = directMessageEmailEmpty ? null : androidx.appcompat.content.res.AppCompatResources.getDrawable(this.directMessageEmailItem.getContext(), R.drawable.ic_email_grey);
			} else {
				directMessageEmailIcon = null;
			}
		} else {
			directMessageEmailIcon = null;
			directMessageEmailEmpty = false;
		}

		Drawable emailIcon;
		if ((dirtyFlags & 3585L) != 0L) {
			if (accountMissing) {
				emailEmpty = true;
			}

			if ((dirtyFlags & 3073L) != 0L) {
				dirtyFlags |= emailEmpty ? 33554432L : 16777216L;
			}

			if ((dirtyFlags & 3585L) != 0L) {
				// Bit 1073741824 marks the email as clickable for the listener check below.
				dirtyFlags |= emailEmpty ? 2147483648L : 1073741824L;
			}

			if ((dirtyFlags & 3073L) != 0L) {
				if (emailEmpty) {
					emailIcon = null;
				} else {
					emailIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.emailAddressItem.getContext(), R.drawable.ic_email_grey);
				}
			} else {
				emailIcon = null;
			}
		} else {
			emailIcon = null;
			emailEmpty = false;
		}

		DelegatingClickListener clickListener;
		// 5368971264 = 4294967296 + 1073741824 + 262144, the non-empty bits for phone, email and
		// direct message email. The listener is built only if at least one of them is clickable
		// and a fragment is bound.
		if ((dirtyFlags & 5368971264L) != 0L && viewModel != null) {
			DelegatingClickListener cachedListener = this.mClickListener;
			if (cachedListener == null) {
				cachedListener = new DelegatingClickListener();
				this.mClickListener = cachedListener;
			}

			// withListener returns the same instance because viewModel is non-null here.
			clickListener = cachedListener.withListener(viewModel);
		} else {
			clickListener = null;
		}

		long phoneTextDirty = dirtyFlags & 65536L;
		ObservableObject<String> phoneExt;
		boolean phoneExtEmpty;
		String phoneNumber;
		if (phoneTextDirty != 0L) {
			if (account != null) {
				// The phone is re-read with its extension so the text uses the current pair of
				// fields.
				phoneExt = account.phoneExt;
				phone = account.phone;
			} else {
				phoneExt = null;
			}

			this.updateRegistration(3, phoneExt);
			this.updateRegistration(8, phone);
			if (phoneExt != null) {
				phoneExtEmpty = phoneExt.isEmpty();
			} else {
				phoneExtEmpty = false;
			}

			if (phoneTextDirty != 0L) {
				// Bit 4096 (extension present) is the only case that builds the " x" suffix.
				dirtyFlags |= phoneExtEmpty ? 8192L : 4096L;
			}

			phoneNumber = phone != null ? phone.get() : null;
		} else {
			phoneNumber = null;
			phoneExt = null;
			phoneExtEmpty = false;
		}

		long directMessageClickDirty = dirtyFlags & 3648L;
		DelegatingClickListener directMessageClickListener;
		if (directMessageClickDirty != 0L) {
			// Each item gets the shared listener only when its own value is non-empty, otherwise
			// null. The same rule applies to email and phone below.
			directMessageClickListener = directMessageEmailEmpty ? null : clickListener;
		} else {
			directMessageClickListener = null;
		}

		long emailClickDirty = dirtyFlags & 3585L;
		DelegatingClickListener emailClickListener;
		if (emailClickDirty != 0L) {
			emailClickListener = emailEmpty ? null : clickListener;
		} else {
			emailClickListener = null;
		}

		long phoneClickDirty = dirtyFlags & 3840L;
		DelegatingClickListener phoneClickListener;
		if (phoneClickDirty != 0L) {
			phoneClickListener = phoneEmpty ? null : clickListener;
		} else {
			phoneClickListener = null;
		}

		String phoneExtSuffix;
		if ((dirtyFlags & 4096L) != 0L) {
			String phoneExtValue;
			if (phoneExt != null) {
				phoneExtValue = phoneExt.get();
			} else {
				phoneExtValue = null;
			}

			phoneExtSuffix = " x" + phoneExtValue;
		} else {
			phoneExtSuffix = null;
		}

		// Example: phone "5550100" with extension "12" gives "5550100 x12". With an empty
		// extension it gives "5550100".
		String phoneWithExt = (dirtyFlags & 65536L) != 0L ? phoneNumber + (phoneExtEmpty ? "" : phoneExtSuffix) : null;
		long phoneValueDirty = dirtyFlags & 3336L;
		// An empty or missing phone shows "" rather than the composed text.
		String phoneValue = phoneValueDirty != 0L ? (phoneEmpty ? "" : phoneWithExt) : null;

		if ((dirtyFlags & 3076L) != 0L) {
			this.commentsItem.setItemValue(ObservableObject.convertObservableString(comments));
		}

		if (emailClickDirty != 0L) {
			com.appdynamics.eumagent.runtime.c.x(this.emailAddressItem, emailClickListener);
		}

		if ((dirtyFlags & 3073L) != 0L) {
			this.emailAddressItem.setItemIcon(emailIcon);
			this.emailAddressItem.setItemValue(ObservableObject.convertObservableString(emailAddress));
		}

		if ((dirtyFlags & 3104L) != 0L) {
			this.faxItem.setItemValue(ObservableObject.convertObservableString(fax));
		}

		// NPI visibility depends only on the feature flag, so it is evaluated on full refresh
		// (2048) and not on account changes.
		if ((dirtyFlags & 2048L) != 0L) {
			this.npiNumberItem.setVisibility(FeatureFlags.isNpiEnabled() ? View.VISIBLE : View.GONE);
		}

		if ((dirtyFlags & 3074L) != 0L) {
			this.npiNumberItem.setItemValue(ObservableObject.convertObservableString(npiNumber));
		}

		if ((dirtyFlags & 3088L) != 0L) {
			this.oidItem.setItemValue(ObservableObject.convertObservableString(oid));
		}

		if (phoneClickDirty != 0L) {
			com.appdynamics.eumagent.runtime.c.x(this.phoneItem, phoneClickListener);
		}

		if ((dirtyFlags & 3328L) != 0L) {
			this.phoneItem.setItemIcon(phoneIcon);
		}

		if (phoneValueDirty != 0L) {
			this.phoneItem.setItemValue(phoneValue);
		}

		if ((dirtyFlags & 3200L) != 0L) {
			this.primaryContactFieldItem.setItemValue(ObservableObject.convertObservableString(primaryContactField));
		}

		if ((dirtyFlags & 3072L) != 0L) {
			this.scopeLabelItem.setItemValue(scopeLabel);
		}

		if (directMessageClickDirty != 0L) {
			com.appdynamics.eumagent.runtime.c.x(this.directMessageEmailItem, directMessageClickListener);
		}

		if ((dirtyFlags & 3136L) != 0L) {
			this.directMessageEmailItem.setItemIcon(directMessageEmailIcon);
			this.directMessageEmailItem.setItemValue(ObservableObject.convertObservableString(directMessageEmail));
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return this.mDirtyFlags != 0L;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Sets just the full-refresh bit. Every base mask in executeBindings includes 2048, so
			// all views are rebound.
			this.mDirtyFlags = 2048L;
		}

		this.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		boolean changed;
		// localFieldId is the slot number given to updateRegistration, so each case must stay
		// aligned with those slots, for example 3 for the phone extension and 8 for the phone.
		switch (localFieldId) {
			case 0:
				changed = this.onEmailAddressChanged((ObservableObject<String>) object, fieldId);
				break;
			case 1:
				changed = this.onNpiNumberChanged((ObservableObject<String>) object, fieldId);
				break;
			case 2:
				changed = this.onCommentsChanged((ObservableObject<String>) object, fieldId);
				break;
			case 3:
				changed = this.onPhoneExtChanged((ObservableObject<String>) object, fieldId);
				break;
			case 4:
				changed = this.onOidChanged((ObservableObject<String>) object, fieldId);
				break;
			case 5:
				changed = this.onFaxChanged((ObservableObject<String>) object, fieldId);
				break;
			case 6:
				changed = this.onDirectMessageEmailChanged((ObservableObject<String>) object, fieldId);
				break;
			case 7:
				changed = this.onPrimaryContactFieldChanged((ObservableObject<String>) object, fieldId);
				break;
			case 8:
				changed = this.onPhoneChanged((ObservableObject<String>) object, fieldId);
				break;
			default:
				changed = false;
		}

		return changed;
	}

	// Forwards view clicks to the bound fragment
	public static class DelegatingClickListener implements View.OnClickListener {
		private AccountInfoFragment listener;

		@Override
		public void onClick(View view) {
			this.listener.onClick(view);
		}

		/**
		 * Retargets the shared instance and returns null for a null fragment, so callers get
		 * either this listener or none.
		 */
		public AccountInfoBinding.DelegatingClickListener withListener(AccountInfoFragment listener) {
			this.listener = listener;
			AccountInfoBinding.DelegatingClickListener result;
			if (listener == null) {
				result = null;
			} else {
				result = this;
			}

			return result;
		}
	}
}
