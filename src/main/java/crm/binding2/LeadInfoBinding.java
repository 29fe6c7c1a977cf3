/*
 * Holds the view references of a lead detail screen, together with the lead being shown and the
 * LeadInfoFragment that acts as its handler. A concrete subclass passes every view to the
 * constructor once, after which the public final fields are fixed. The lead and the handler are
 * assigned later through the two abstract setters, whose subclass bodies decide how those values
 * reach the views.
 */
package crm.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.ui.lead.LeadInfoFragment;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;

public abstract class LeadInfoBinding extends ViewDataBinding {

    public final SingleLineInfoItemView statusItem;

    public final SingleLineInfoItemView ageItem;

    public final SingleLineInfoItemView phoneItem;

    public final SingleLineInfoItemView emailItem;

    public final PccTextView addressTitle;

    public final PccTextView addressText;

    public final LinearLayout addressRow;

    public final SingleLineInfoItemView insuranceItem;

    public final SingleLineInfoItemView roomItem;

    public final SingleLineInfoItemView bedItem;

    public final SingleLineInfoItemView admitItem;

    public final SingleLineInfoItemView dischargeItem;

    public final SingleLineInfoItemView physicianItem;

    public final SingleLineInfoItemView careLevelItem;

    public final LinearLayout contactsRow;

    public final SingleLineInfoItemView genderItem;

    public final SingleLineInfoItemView birthItem;

    public final ScrollView scrollView;

    public final SingleLineInfoItemView secondaryDiagnosisItem;

    public final SingleLineInfoItemView religionItem;

    public final SingleLineInfoItemView maritalItem;

    public final SingleLineInfoItemView occupationItem;

    public final SingleLineInfoItemView noteItem;

    public final LinearLayout detailsRow;

    public final LinearLayout footerRow;

    /**
     * Both this handler and the lead below start as null and are written only by subclass
     * implementations of the setters.
     */
    protected LeadInfoFragment leadHandler;

    protected Lead lead;

    /**
     * The arguments are positional, and many share the type SingleLineInfoItemView, so swapping
     * two at the call site still compiles but binds each view to the wrong field.
     */
    protected LeadInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            SingleLineInfoItemView statusItem, SingleLineInfoItemView ageItem,
            SingleLineInfoItemView phoneItem, SingleLineInfoItemView emailItem,
            PccTextView addressTitle, PccTextView addressText, LinearLayout addressRow,
            SingleLineInfoItemView insuranceItem, SingleLineInfoItemView roomItem,
            SingleLineInfoItemView bedItem, SingleLineInfoItemView admitItem,
            SingleLineInfoItemView dischargeItem, SingleLineInfoItemView physicianItem,
            SingleLineInfoItemView careLevelItem, LinearLayout contactsRow,
            SingleLineInfoItemView genderItem, SingleLineInfoItemView birthItem,
            ScrollView scrollView, SingleLineInfoItemView secondaryDiagnosisItem,
            SingleLineInfoItemView religionItem, SingleLineInfoItemView maritalItem,
            SingleLineInfoItemView occupationItem, SingleLineInfoItemView noteItem,
            LinearLayout detailsRow, LinearLayout footerRow) {
        // _localFieldCount tells ViewDataBinding how many observable slots a subclass may later
        // register with updateRegistration.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field takes exactly the argument of the same name, stored as a reference with no
        // null check, so a missing view surfaces only when a subclass uses the field.
        this.statusItem = statusItem;
        this.ageItem = ageItem;
        this.phoneItem = phoneItem;
        this.emailItem = emailItem;
        this.addressTitle = addressTitle;
        this.addressText = addressText;
        this.addressRow = addressRow;
        this.insuranceItem = insuranceItem;
        this.roomItem = roomItem;
        this.bedItem = bedItem;
        this.admitItem = admitItem;
        this.dischargeItem = dischargeItem;
        this.physicianItem = physicianItem;
        this.careLevelItem = careLevelItem;
        this.contactsRow = contactsRow;
        this.genderItem = genderItem;
        this.birthItem = birthItem;
        this.scrollView = scrollView;
        this.secondaryDiagnosisItem = secondaryDiagnosisItem;
        this.religionItem = religionItem;
        this.maritalItem = maritalItem;
        this.occupationItem = occupationItem;
        this.noteItem = noteItem;
        this.detailsRow = detailsRow;
        this.footerRow = footerRow;
    }


    /**
     * Declared without a body, so the subclass decides whether setting a handler marks the binding
     * dirty and requests a rebind.
     */
    public abstract void setLeadHandler(LeadInfoFragment leadHandler);


    /**
     * Like setLeadHandler, this only fixes the signature that the concrete binding must implement.
     */
    public abstract void setLead(Lead lead);

}
