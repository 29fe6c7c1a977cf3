/*
 * Binds one lead list row from three variables: a position, a lead and an IndexPredicate selection
 * state. The setters mark bits 0x1, 0x2 and 0x4, and 0x8 marks a full invalidation.
 * executeBindings runs the selection part when 0x1, 0x4 or 0x8 is set (mask 0xd) and the lead part
 * when 0x2 or 0x8 is set (mask 0xa). The lead part fills the name, id, status and age texts and
 * switches between the proxy and non-proxy layouts. The selection part shows or hides the
 * selection layout depending on whether the predicate accepts the position.
 */
package crm.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.ui.uicomponent.IndexPredicate;

import crm.binding3.TextViewBinder;

public class LeadItemBinding extends LeadDetailBaseBinding {
    private final LinearLayout nonProxyLayout;
    private final LinearLayout proxyLayout;
    private final LinearLayout selectionLayout;
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdsByIndex = null;

    /**
     * All bits are set at construction until invalidateAll narrows them to 8, and the field is
     * read and written only while synchronized on this binding.
     */
    private long dirtyFlags = -1;

    @Override
    public boolean setVariable(final int variableId, final Object value) {
        // Routes ids 22, 11 and 4 to the position, lead and selection-state setters, and any other
        // id returns false. A value of the wrong type throws ClassCastException.
        if (22 == variableId) {
            this.setPosition((Integer) value);
        } else if (11 == variableId) {
            this.setLead((Lead) value);
        } else {
            if (4 != variableId) {
                return false;
            }

            this.setSelectionState((IndexPredicate) value);
        }

        return true;
    }

    public void setSelectionState(@Nullable IndexPredicate value) {
        this.selectionState = value;
        synchronized(this) {
            this.dirtyFlags |= 4;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setLead(@Nullable Lead value) {
        this.lead = value;
        synchronized(this) {
            this.dirtyFlags |= 2;
        }
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setPosition(@Nullable Integer value) {
        this.position = value;
        synchronized(this) {
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Integer age = null;
        boolean equalToEmpty = false;
        int secondVisible = 0;
        int firstVisible = 0;
        String ageScreenString = null;
        String entityAgeValue = null;
        String entityNameValue = null;
        Integer entityIdValue = null;
        String leadStatusValue = null;
        boolean testIsProxyLead = false;
        boolean testPosition = false;
        String entityIdTitle = null;

        IndexPredicate presenter = this.selectionState;

        Integer position = this.position;
        Lead lead = this.lead;

        long bit21 = dirtyFlags & 0xdL;

        if (bit21 != 0L) {
            // safeUnbox turns a null position into 0, so a missing position is tested as index 0.
            // With no predicate, testPosition stays false and the selection layout is hidden.
            int converPosition = ViewDataBinding.safeUnbox(position);
            if (presenter != null) {
                testPosition = presenter.test(converPosition);
            }
            if (testPosition) {
                // The bits 16 through 2048 are set only on the local copy to record which branch
                // was taken, and of these only bit 16 is read later.
                dirtyFlags |= 2048L;
            } else {
                dirtyFlags |= 1024L;
            }
        }
        long bit26 = dirtyFlags & 0xaL;
        if (bit26 != 0L) {
            // With a null lead every value stays null or false, so the row shows the non-proxy
            // layout and an empty age.
            if (lead != null) {
                // read lead
                entityNameValue = lead.getDisplayName();
                age = lead.age;
                entityIdValue = lead.entityId;
                leadStatusValue = lead.getStatusAndReasonString();
                testIsProxyLead = lead.isProxyLead();
            }
            if (testIsProxyLead) {
                dirtyFlags |= 128L;
                dirtyFlags |= 512L;
            } else {
                dirtyFlags |= 64L;
                dirtyFlags |= 256L;
            }
            // A null age later picks the empty_string resource for the age view, and otherwise bit
            // 16 triggers formatting with lead_age_display.
            equalToEmpty = (age == null);
            // The id is formatted into the lead_id_display resource taken from idView's resources,
            // even when entityIdValue is null.
            entityIdTitle = this.idView.getResources().getString(R.string.lead_id_display, entityIdValue);
            // Exactly one of nonProxyLayout and proxyLayout is visible. A proxy lead gives
            // firstVisible GONE and secondVisible VISIBLE, and a non-proxy lead gives the reverse.
            secondVisible = testIsProxyLead
                    ? View.VISIBLE
                    : View.GONE;
            firstVisible = testIsProxyLead
                    ? View.GONE
                    : View.VISIBLE;
            if (equalToEmpty) {
                dirtyFlags |= 32L;
            } else {
                dirtyFlags |= 16L;
            }
        }

        // the age text is only formatted when the lead has an age
        if ((dirtyFlags & 0x10L) != 0L) {
            ageScreenString = this.ageView.getResources().getString(R.string.lead_age_display, age);
        }

        if ((dirtyFlags & 0xaL) != 0L) {
            // Example: age 42 sets bit 16, so ageScreenString is lead_age_display formatted with
            // 42 and becomes the age text. A null age gives the empty string resource instead.
            entityAgeValue = equalToEmpty
                    ? this.ageView.getResources().getString(R.string.empty_string)
                    : ageScreenString;
        }
        int chooseVisibility = 0;
        if (bit21 != 0L) {
            chooseVisibility = testPosition
                    ? View.VISIBLE
                    : View.GONE;
        }

        // batch finished
        if ((dirtyFlags & 0xaL) != 0L) {
            this.nonProxyLayout.setVisibility(firstVisible);
            this.proxyLayout.setVisibility(secondVisible);
            TextViewBinder.setTextIfChanged(this.ageView, entityAgeValue);
            TextViewBinder.setTextIfChanged(this.nameView, entityNameValue);
            TextViewBinder.setTextIfChanged(this.idView, entityIdTitle);
            TextViewBinder.setTextIfChanged(this.statusView, leadStatusValue);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            this.selectionLayout.setVisibility(chooseVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int object) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    public LeadItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots come from the tagged layout. Slots 2, 3 and 7 are kept here as layouts, and
        // the rest go to the base constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIdsByIndex));
    }

    private LeadItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout)bindings[0], (PccTextView)bindings[5], (PccTextView)bindings[1], (PccTextView)bindings[4], (PccTextView)bindings[6]);
        this.containerLayout.setTag(null);
        this.nonProxyLayout = (LinearLayout)bindings[2];
        this.nonProxyLayout.setTag(null);
        this.proxyLayout = (LinearLayout)bindings[3];
        this.proxyLayout.setTag(null);
        this.selectionLayout = (LinearLayout)bindings[7];
        this.selectionLayout.setTag(null);
        this.ageView.setTag(null);
        this.nameView.setTag(null);
        this.idView.setTag(null);
        this.statusView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}
