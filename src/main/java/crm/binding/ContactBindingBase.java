/*
 * Abstract data-binding base for a contact row. It holds final references to a container layout
 * and a name text view, plus a nullable contact slot for subclasses. The constructor forwards its
 * first three arguments to ViewDataBinding before storing both views.
 */
package crm.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norsatix.crmandroid.api.contact.model.Contact;

public abstract class ContactBindingBase extends ViewDataBinding {

	public final LinearLayout container;
	public final com.norsatix.android.ui.uicomponent.PccTextView nameView;
	@Nullable
	protected Contact contact;

	/**
	 * localFieldCount is the number of observables the subclass watches; SimpleItemBinding passes
	 * 0.
	 */
	protected ContactBindingBase(@Nullable Object e, @NonNull View root, int localFieldCount, LinearLayout container, com.norsatix.android.ui.uicomponent.PccTextView nameView) {
		super(e, root, localFieldCount);
		this.container = container;
		this.nameView = nameView;
	}
}
