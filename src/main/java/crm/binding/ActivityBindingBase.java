/*
 * Abstract data-binding base for an activity row. It keeps final references to the row's root
 * layout and its time and date text views, plus activity and view-holder slots that only
 * subclasses can set. The constructor passes its first three arguments to ViewDataBinding and then
 * stores the views.
 */
package crm.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norsatix.crmandroid.api.activity.model.Activity;
import com.norsatix.crmandroid.ui.activities.ActivityAdapter;

public abstract class ActivityBindingBase extends ViewDataBinding {

	public final LinearLayout rootLayout;
	public final com.norsatix.android.ui.uicomponent.PccTextView timeView;
	public final com.norsatix.android.ui.uicomponent.PccTextView dateView;
	/**
	 * This constructor leaves it and presenter null, so the subclass supplies both.
	 */
	@Nullable
	protected Activity activity;
	@Nullable
	protected ActivityAdapter.ViewHolder presenter;

	/**
	 * Views come in as time, then date, then the root layout. ActivitySectionItemBinding maps them
	 * from binding slots 1, 2 and 0.
	 */
	protected ActivityBindingBase(@Nullable Object e, @NonNull View root, int localFieldCount, com.norsatix.android.ui.uicomponent.PccTextView timeView, com.norsatix.android.ui.uicomponent.PccTextView dateView, LinearLayout rootLayout) {
		super(e, root, localFieldCount);
		this.timeView = timeView;
		this.dateView = dateView;
		this.rootLayout = rootLayout;
	}
}
