/*
 * Abstract data-binding base for a resident row. It holds four final text views and nullable slots
 * for a resident and its list view holder, and both slots start null here. The constructor
 * forwards its first three arguments to ViewDataBinding and then stores the views in parameter
 * order.
 */
package crm.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norsatix.crmandroid.api.mpi.model.Resident;
import com.norsatix.crmandroid.ui.lead.ResidentListAdapter;

public abstract class ResidentDetailBindingBase extends ViewDataBinding {

	public final com.norsatix.android.ui.uicomponent.PccTextView dobView;
	public final com.norsatix.android.ui.uicomponent.PccTextView mpiIdView;
	public final com.norsatix.android.ui.uicomponent.PccTextView ssnView;
	public final com.norsatix.android.ui.uicomponent.PccTextView nameView;
	@Nullable
	protected ResidentListAdapter.ResidentViewHolder presenter;
	@Nullable
	protected Resident resident;

	/**
	 * localFieldCount is the number of observables the subclass watches; ResidentItemBinding
	 * passes 1.
	 */
	protected ResidentDetailBindingBase(@Nullable Object e, @NonNull View root, int localFieldCount, com.norsatix.android.ui.uicomponent.PccTextView dobView, com.norsatix.android.ui.uicomponent.PccTextView mpiIdView, com.norsatix.android.ui.uicomponent.PccTextView ssnView, com.norsatix.android.ui.uicomponent.PccTextView nameView) {
		// The four view parameters share one type, so a caller that swaps two of them still
		// compiles but shows values in the wrong views. Each argument must match the field of the
		// same name.
		super(e, root, localFieldCount);
		this.dobView = dobView;
		this.mpiIdView = mpiIdView;
		this.ssnView = ssnView;
		this.nameView = nameView;
	}
}
