/*
 * Keeps the settings screen's six view references for a subclass. It declares no variables or
 * setters, so nothing in this class is bound from data.
 */
package crm.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;

/**
 * Base binding for the CRM settings layout: the views SettingsBinding finds, in its constructor
 * order.
 */
public abstract class BaseSettingsBinding extends ViewDataBinding {
    public final LinearLayout resetPasswordRow;
    public final PccTextView debugTimezoneInfo;
    public final ScrollView scrollView;
    public final Switch featureSwitch;
    public final LinearLayout featureSwitchRow;
    public final PccToolbar toolbar;

    /**
     * resetPasswordRow and featureSwitchRow are both LinearLayout, so swapping those two arguments
     * still compiles. localFieldCount goes straight to ViewDataBinding as the number of observed
     * slots.
     */
    protected BaseSettingsBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout resetPasswordRow, PccTextView debugTimezoneInfo, ScrollView scrollView,
            Switch featureSwitch, LinearLayout featureSwitchRow, PccToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.resetPasswordRow = resetPasswordRow;
        this.debugTimezoneInfo = debugTimezoneInfo;
        this.scrollView = scrollView;
        this.featureSwitch = featureSwitch;
        this.featureSwitchRow = featureSwitchRow;
        this.toolbar = toolbar;
    }
}
