/*
 * Declares the shared shape of a contact binding: two public view references fixed at
 * construction, and a protected contact that concrete subclasses assign through setContact and
 * render into notesText.
 */
package crm.binding2;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.crmandroid.api.contact.model.Contact;

public abstract class ContactBinding extends ViewDataBinding {

    public final ScrollView scrollView;

    public final PccTextView notesText;

    protected Contact contact;

    protected ContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ScrollView scrollView, PccTextView notesText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
        this.notesText = notesText;
    }


    /**
     * Declared without a body, so each concrete subclass decides how storing the contact leads to
     * a rebind.
     */
    public abstract void setContact(Contact contact);

}
