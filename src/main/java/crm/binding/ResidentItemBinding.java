/*
 * Binds one resident row: a Resident and a ResidentListAdapter.ResidentViewHolder presenter fill
 * four PccTextViews with the presenter's formatted name, date of birth, MPI id and SSN/SIN. The
 * setters and the observed ssnSin value raise bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and refreshes only the views
 * they cover. The resident's ssnSin ObservableObject is the one live-observed field, so a change
 * to its value updates the SSN view without recomputing the other three.
 */
package crm.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.crmandroid.api.mpi.model.Resident;
import crm.binding3.TextViewBinder;

public class ResidentItemBinding extends ResidentDetailBindingBase {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
	@Nullable
	private static final android.util.SparseIntArray VIEWS_WITH_IDS = null;
	@NonNull
	private final android.widget.LinearLayout rootLayout;

	public ResidentItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// mapBindings collects 5 views from the inflated layout; index 0, the root LinearLayout,
		// is kept here and the other four go to the base class.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
	}
	private ResidentItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 1 is the count of observable local fields, matching the single registration slot 0
		// that executeBindings uses for ssnSin.
		super(bindingComponent, root, 1
			, (com.norsatix.android.ui.uicomponent.PccTextView) bindings[2]
			, (com.norsatix.android.ui.uicomponent.PccTextView) bindings[4]
			, (com.norsatix.android.ui.uicomponent.PccTextView) bindings[3]
			, (com.norsatix.android.ui.uicomponent.PccTextView) bindings[1]
			);
		this.rootLayout = (android.widget.LinearLayout) bindings[0];
		// The tags are cleared once mapBindings has used them to find the views.
		this.rootLayout.setTag(null);
		this.dobView.setTag(null);
		this.mpiIdView.setTag(null);
		this.ssnView.setTag(null);
		this.nameView.setTag(null);
		setRootTag(root);
		// Sets the full-refresh bit 0x8, so the first executeBindings fills all four views even
		// before any variable is set.
		invalidateAll();
	}

	/**
	 * Bit 0x1 marks only the SSN text as stale; returning true makes the binding framework request
	 * a rebind, while other field ids are ignored.
	 */
	private boolean onChangeResidentSsnSin(ObservableObject<String> ssnSin, int fieldId) {
		// field id 0 means the whole observable changed
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// Variable ids other than 25 and 32 return false, so the caller knows this layout does not
		// take that variable.
		if (25 == variableId) {
			setResident((Resident) variable);
		}
		else if (32 == variableId) {
			setPresenter((com.norsatix.crmandroid.ui.lead.ResidentListAdapter.ResidentViewHolder) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setResident(@Nullable Resident Resident) {
		this.resident = Resident;
		// Bit 0x2 makes executeBindings recompute all four texts; the lock pairs with the
		// snapshot-and-clear in executeBindings.
		synchronized (this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(25);
		super.requestRebind();
	}
	public void setPresenter(@Nullable com.norsatix.crmandroid.ui.lead.ResidentListAdapter.ResidentViewHolder Presenter) {
		this.presenter = Presenter;
		// Bit 0x4, like 0x2, covers all four views, since every text goes through the presenter.
		synchronized (this) {
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(32);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// The snapshot and reset happen under the lock, so a flag raised while this pass runs
			// is kept for the next pass instead of being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		java.lang.String getPresenterFormatSsnResidentSsnSin = null;
		java.lang.String getPresenterFormatName = null;
		java.lang.String dateOfBirth = null;
		int mpiId = 0;
		com.norsatix.android.ui.twowaybinding.ObservableObject<java.lang.String> ssnSin = null;
		com.norsatix.crmandroid.ui.lead.ResidentListAdapter.ResidentViewHolder presenter = this.presenter;
		java.lang.String getPresenterFormatMpi = null;
		com.norsatix.crmandroid.api.mpi.model.Resident resident = this.resident;
		java.lang.String getPresenterFormatDob = null;

		// Mask 0xf (any bit) drives the SSN text; 0xe (resident, presenter or full refresh) drives
		// the other three. For example, an ssnSin change alone gives 0x1, so dirtyFlags_1 is 0 and
		// only ssnView is updated.
		long dirtyFlags_0 = dirtyFlags & 0xfL;
		long dirtyFlags_1 = dirtyFlags & 0xeL;
		if (dirtyFlags_0 != 0) {
			if(resident!=null) {
				// read resident.ssnSin
				ssnSin = resident.ssnSin;
			}
			// Moves the slot-0 listener to the current resident's ssnSin; with a null resident or
			// field the slot is unregistered, so a replaced resident's value no longer triggers
			// rebinds.
			updateRegistration(0, ssnSin);


			// read resident.ssnSin.get()
			java.lang.String residentSsnSinGet = ssnSin != null ? ssnSin.get() : null;

			// With no presenter the formatted strings stay null, and null is passed to the views.
			if (presenter != null) {
				// read presenter.formatSsn(resident.ssnSin.get())
				getPresenterFormatSsnResidentSsnSin = presenter.formatSsn(residentSsnSinGet);
			}
			if ((dirtyFlags_1 != 0)) {
				if(resident!=null) {
					// read resident.dateOfBirth
					dateOfBirth = resident.dateOfBirth;
					// read resident.mpiId
					mpiId = resident.mpiId;
				}
				if (presenter != null) {
					// read presenter.formatName(resident)
					getPresenterFormatName = presenter.formatName(resident);
					// read presenter.formatDob(resident.dateOfBirth)
					getPresenterFormatDob = presenter.formatDob(dateOfBirth);
					// read presenter.formatMpi(resident.mpiId)
					getPresenterFormatMpi = presenter.formatMpi(mpiId);
				}
			}
		}
		if ((dirtyFlags & 0xeL) != 0) {
			TextViewBinder.setTextIfChanged(this.dobView, getPresenterFormatDob);
			TextViewBinder.setTextIfChanged(this.mpiIdView, getPresenterFormatMpi);
			TextViewBinder.setTextIfChanged(this.nameView, getPresenterFormatName);
		}
		if ((dirtyFlags & 0xfL) != 0) {
			TextViewBinder.setTextIfChanged(this.ssnView, getPresenterFormatSsnResidentSsnSin);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Stays true from any setter, field change or invalidateAll until executeBindings
			// clears the flags.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assigns rather than ORs, since 0x8 alone is inside both masks and so refreshes every
			// view.
			mDirtyFlags = 0x8L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		if (localFieldId != 0) {
			return false;
		}
		// Slot 0 is the only registered observable, so any other local id is ignored.
		return onChangeResidentSsnSin((ObservableObject) object, fieldId);
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
