/*
 * Binds a layout made of a root LinearLayout, a toolbar and a WebView, and binds no variables. Any
 * setVariable call is accepted and ignored, and executeBindings only clears the dirty flag.
 */
package com.norsatix.crmandroid.ui.lead;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;

public class WebViewBinding extends DocumentDetailBinding {

    private static final ViewDataBinding.IncludedLayouts emptyBindingHolder = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at -1, is set to 1 by invalidateAll, and returns to 0 once the bindings run.
     */
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    static {
        // The toolbar and WebView map to slots 1 and 2 of the three-slot array from mapBindings,
        // and slot 0 is the root layout.
        sViewsWithIds.put(R.id.toolbar_actionbar, 1);
        sViewsWithIds.put(R.id.webView, 2);
    }

    public WebViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, emptyBindingHolder, sViewsWithIds));
    }

    private WebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindingParams) {
        super(bindingComponent, root, 0, (PccToolbar) bindingParams[1], (WebView) bindingParams[2]);
        this.rootLayout = (LinearLayout) bindingParams[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Marks the binding dirty at once, so hasPendingBindings stays true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never asks for a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
}
