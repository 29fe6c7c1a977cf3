/*
 * Abstract data-binding base for an index header row. It keeps final references to a title text
 * view and a root relative layout, plus a nullable IndexItem slot. The constructor hands its first
 * three arguments to ViewDataBinding.
 */
package crm.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.indexheaderlist.IndexItem;

public abstract class IndexHeaderBindingBase extends ViewDataBinding {

	public final com.norsatix.android.ui.uicomponent.PccTextView titleView;
	public final RelativeLayout rootLayout;
	/**
	 * This stays null until a subclass assigns a header item.
	 */
	@Nullable
	protected IndexItem headerPresenter;

	protected IndexHeaderBindingBase(@Nullable Object e, @NonNull View root, int localFieldCount, com.norsatix.android.ui.uicomponent.PccTextView titleView, RelativeLayout rootLayout) {
		super(e, root, localFieldCount);
		this.titleView = titleView;
		this.rootLayout = rootLayout;
	}
}
