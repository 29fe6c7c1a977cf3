package crm.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.ui.lead.NewLeadFragment;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineView;

/**
 * Abstract binding for the placement layout. Only fragment is a bound variable here.
 */
public abstract class PlacementBindingBase extends ViewDataBinding {

    // view id (hold a reference to the views)
    public final SingleLineView facilityItem;
    public final LinearLayout facilityContainer;
    public final LinearLayout roomContainer;
    public final SingleLineView roomItem;
    public final LinearLayout bedContainer;
    public final SingleLineView bedItem;
    public final LinearLayout statusContainer;
    public final SingleLineView statusItem;
    public final LinearLayout dateContainer;
    public final SingleLineView dateItem;
    public final ScrollView scrollView;
    public final SingleLineInfoItemView noteItem;
    public final Switch primarySwitch;
    public final PccToolbar toolbar;

    // data
    protected NewLeadFragment fragment;

    /**
     * Facility passes the item before its container, while room, bed, status and date pass the
     * container first. Callers must keep this exact order, because a swap within a same-typed pair
     * still compiles.
     */
    protected PlacementBindingBase(Object bindingComponent, View root, int localFieldCount,
                                   SingleLineView facilityItem,
                                   LinearLayout facilityContainer,
                                   LinearLayout roomContainer,
                                   SingleLineView roomItem,
                                   LinearLayout bedContainer,
                                   SingleLineView bedItem,
                                   LinearLayout statusContainer,
                                   SingleLineView statusItem,
                                   LinearLayout dateContainer,
                                   SingleLineView dateItem,
                                   ScrollView scrollView,
                                   SingleLineInfoItemView noteItem,
                                   Switch primarySwitch,
                                   PccToolbar toolbar) {
        // localFieldCount bounds the observed-field ids a subclass may register.
        super(bindingComponent, root, localFieldCount);

        this.facilityItem = facilityItem;
        this.facilityContainer = facilityContainer;
        this.roomContainer = roomContainer;
        this.roomItem = roomItem;
        this.bedContainer = bedContainer;
        this.bedItem = bedItem;
        this.statusContainer = statusContainer;
        this.statusItem = statusItem;
        this.dateContainer = dateContainer;
        this.dateItem = dateItem;
        this.scrollView = scrollView;
        this.noteItem = noteItem;
        this.primarySwitch = primarySwitch;
        this.toolbar = toolbar;
    }

    // data binding methods
    public abstract void setFragment(NewLeadFragment fragment);
}
