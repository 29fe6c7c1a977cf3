/*
 * Binds one activity section row from two variables, a presenter and an activity. Each setter
 * stores its value, marks a dirty bit (0x1 for the presenter, 0x2 for the activity) and requests a
 * rebind. executeBindings later asks the presenter to format the activity's scheduled start into a
 * day text and a short date text for the two text views. Bit 0x4 marks a full invalidation, and
 * all bits are read and written only while synchronized on the binding. setVariable routes the ids
 * 32 and 2 to the two setters.
 */
package crm.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.crmandroid.api.activity.model.Activity;
import com.norsatix.crmandroid.ui.activities.ActivityAdapter;
import crm.binding3.TextViewBinder;

public class ActivitySectionItemBinding extends ActivityBindingBase {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
	@Nullable
	private static final android.util.SparseIntArray VIEWS_WITH_IDS = null;

	public ActivitySectionItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// mapBindings collects three views from the tagged layout, and their slots must match the
		// casts in the private constructor.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
	}
	private ActivitySectionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (com.norsatix.android.ui.uicomponent.PccTextView) bindings[1]
			, (com.norsatix.android.ui.uicomponent.PccTextView) bindings[2]
			, (android.widget.LinearLayout) bindings[0]
			);
		this.timeView.setTag(null);
		this.dateView.setTag(null);
		this.rootLayout.setTag(null);
		setRootTag(root);
		// Replaces the all-ones starting flags with just the full-invalidation bit, so the first
		// pass binds both text views.
		invalidateAll();
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		if (32 == variableId) {
			setPresenter((ActivityAdapter.ViewHolder) variable);
		}
		else if (2 == variableId) {
			setActivity((Activity) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setActivity(@Nullable Activity Activity) {
		this.activity = Activity;
		synchronized (this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(2);
		super.requestRebind();
	}
	public void setPresenter(@Nullable ActivityAdapter.ViewHolder Presenter) {
		this.presenter = Presenter;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(32);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Copying and clearing the flags under the lock means a setter that runs during this pass
		// leaves its bit for the next pass instead of losing it.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		java.util.Date activityScheduledStart = null;
		com.norsatix.crmandroid.ui.activities.ActivityAdapter.ViewHolder presenter = this.presenter;
		com.norsatix.crmandroid.api.activity.model.Activity activity = this.activity;
		java.lang.String getPresenterGetDayTextActivityScheduledStart = null;
		java.lang.String getPresenterGetShortDateTextActivityScheduledStart = null;

		// The mask 0x7 covers all three bits, so a change to either variable or an invalidation
		// recomputes both texts. With a null presenter both texts stay null, and with a null
		// activity the presenter is handed a null date.
		long dirtyFlags_0 = dirtyFlags & 0x7L;
		if (dirtyFlags_0 != 0) {
			if (activity != null) {
				// read activity.scheduledStart
				activityScheduledStart = activity.scheduledStart;
			}
			if (presenter != null) {
				// read presenter.getDayText(activity.scheduledStart)
				getPresenterGetDayTextActivityScheduledStart = presenter.getDayText(activityScheduledStart);
				// read presenter.getShortDateText(activity.scheduledStart)
				getPresenterGetShortDateTextActivityScheduledStart = presenter.getShortDateText(activityScheduledStart);
			}
		}
		if ((dirtyFlags & 0x7L) != 0) {
			TextViewBinder.setTextIfChanged(this.timeView, getPresenterGetDayTextActivityScheduledStart);
			TextViewBinder.setTextIfChanged(this.dateView, getPresenterGetShortDateTextActivityScheduledStart);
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
			mDirtyFlags = 0x4L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
