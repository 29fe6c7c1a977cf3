/*
 * Abstract data-binding holder for the document detail screen that exposes the toolbar and web
 * view of the inflated layout as final fields, assigned once in the constructor next to the root
 * view.
 */
package com.norsatix.crmandroid.ui.lead;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccToolbar;

/**
 * Binding for Document Detail
 */
public abstract class DocumentDetailBinding extends ViewDataBinding{
    
    protected DocumentDetailBinding(Object bindingComponent, View root,
                                    int localFieldCount, PccToolbar toolbar, WebView webView){
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.webView = webView;
    }

    public final PccToolbar toolbar;

    public final WebView webView;

}
