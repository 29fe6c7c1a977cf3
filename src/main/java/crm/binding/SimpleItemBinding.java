/*
 * Binds a list row that shows one Contact's display name in nameView. setContact stores the
 * contact and raises bit 0x1 of mDirtyFlags, and invalidateAll sets bit 0x2. executeBindings takes
 * and clears the flags under the lock and, when either bit is set, reads getDisplayName and sets
 * the text. Only the contact reference is watched, so a name changed inside the same Contact is
 * not refreshed.
 */
package crm.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.crmandroid.api.contact.model.Contact;
import crm.binding3.TextViewBinder;

public class SimpleItemBinding extends ContactBindingBase {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
	@Nullable
	private static final android.util.SparseIntArray VIEWS_WITH_IDS = null;

	public SimpleItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// mapBindings collects 2 views: index 0 is the LinearLayout container and index 1 the name
		// PccTextView.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
	}
	private SimpleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (android.widget.LinearLayout) bindings[0]
			, (com.norsatix.android.ui.uicomponent.PccTextView) bindings[1]
			);
		this.container.setTag(null);
		this.nameView.setTag(null);
		setRootTag(root);
		// Replaces the all-ones start value with 0x2, so the first pass sets the name even with no
		// contact, giving null text.
		invalidateAll();
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// Only variable id 7 is accepted; any other id returns false.
		if (7 == variableId) {
			setContact((Contact) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setContact(@Nullable Contact Contact) {
		this.contact = Contact;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(7);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Taking and clearing the flags under one lock keeps a flag raised during this pass for
		// the next one.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		com.norsatix.crmandroid.api.contact.model.Contact contact = this.contact;
		java.lang.String contactDisplayName = null;

		long dirtyFlags_0 = dirtyFlags & 0x3L;
		if (dirtyFlags_0 != 0) {
			// A null contact leaves the name null.
			if (contact != null) {
				// read contact.displayName
				contactDisplayName = contact.getDisplayName();
			}
		}
		if ((dirtyFlags & 0x3L) != 0) {
			TextViewBinder.setTextIfChanged(this.nameView, contactDisplayName);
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
			mDirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are registered, so no field change asks for a rebind.
		return false;
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
