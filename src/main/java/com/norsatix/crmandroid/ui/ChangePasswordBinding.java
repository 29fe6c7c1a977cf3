/*
 * Abstract view-holder for the change-password layout that exposes its three password inputs,
 * their three title labels and the toolbar as public final fields. A subclass looks the views up
 * in the inflated layout and passes them to the constructor, which stores each one once. Screens
 * then read the fields directly instead of calling findViewById.
 */
package com.norsatix.crmandroid.ui;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;

public abstract class ChangePasswordBinding extends ViewDataBinding {

    public final EditText confirmPassword;
    public final PccTextView confirmPasswordTitle;
    public final EditText currentPassword;
    public final PccTextView currentPasswordTitle;
    public final EditText newPassword;
    public final PccTextView newPasswordTitle;
    public final PccToolbar toolbarActionbar;

    /**
     * The view arguments are assigned in parameter order to the same-named fields; the first three
     * arguments are passed straight to ViewDataBinding.
     */
    protected ChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    EditText confirmPassword, PccTextView confirmPasswordTitle, EditText currentPassword,
                                    PccTextView currentPasswordTitle, EditText newPassword, PccTextView newPasswordTitle,
                                    PccToolbar toolbarActionbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmPassword = confirmPassword;
        this.confirmPasswordTitle = confirmPasswordTitle;
        this.currentPassword = currentPassword;
        this.currentPasswordTitle = currentPasswordTitle;
        this.newPassword = newPassword;
        this.newPasswordTitle = newPasswordTitle;
        this.toolbarActionbar = toolbarActionbar;
    }

}
