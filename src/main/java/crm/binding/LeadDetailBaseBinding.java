/*
 * Abstract data-binding base for one lead row, with a container layout and four text views for
 * age, name, id and status. It holds the lead, its list position and a predicate on that position
 * as bindable variables for a subclass to bind.
 */
package crm.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.ui.uicomponent.IndexPredicate;

public abstract class LeadDetailBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final PccTextView ageView;
    @NonNull
    public final PccTextView nameView;
    @NonNull
    public final PccTextView idView;
    @NonNull
    public final PccTextView statusView;
    @Bindable
    protected Lead lead;
    @Bindable
    protected Integer position;
    /**
     * An IndexPredicate that is presumably tested against position, as LeadIdBinding does with its
     * own predicate.
     */
    @Bindable
    protected IndexPredicate selectionState;

    /**
     * Views are kept in the given order: container, age, name, id, status.
     */
    protected LeadDetailBaseBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout containerLayout, PccTextView ageView, PccTextView nameView, PccTextView idView, PccTextView statusView) {
        super(bindingComponent, root, localFieldCount);
        this.containerLayout = containerLayout;
        this.ageView = ageView;
        this.nameView = nameView;
        this.idView = idView;
        this.statusView = statusView;
    }
}
