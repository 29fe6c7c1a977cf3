/*
 * Binds a Resident and an EditResidentFragment to the views of a resident-info layout. It fills
 * those views with text, picklist display names, formatted dates, checkbox states, click listeners
 * and US or non-US visibility. The setters and the per-field change handlers only set bits in the
 * shared dirtyFlags mask and request a rebind. executeBindings later snapshots and clears that
 * mask and recomputes just the values whose bits are set. Each ObservableObject read from the
 * resident is registered in one of 17 numbered slots, and onFieldChange routes a change in a slot
 * to the handler that sets that slot's bit.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.account.model.Title;
import com.norsatix.crmandroid.api.contact.model.Address;
import com.norsatix.crmandroid.api.contact.model.Country;
import com.norsatix.crmandroid.api.contact.model.County;
import com.norsatix.crmandroid.api.contact.model.ProvState;
import com.norsatix.crmandroid.api.mpi.model.Resident;
import com.norsatix.crmandroid.api.picklist.model.PickListItem;
import crm.binding.TextViewBindings;
import crm.binding3.CompoundButtonBinder;
import crm.resident.edit.EditResidentFragment;
import crm.util.DateUtil;

import java.text.SimpleDateFormat;

public class ResidentInfoBinding2 extends ResidentInfoBinding  {

    /**
     * Passed to mapBindings as the included-layouts description; null means there are no included
     * layouts to map.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Resource id to index pairs for views that executeBindings never writes to. mapBindings
     * places each view found with one of these ids at its index, for example
     * R.id.toolbar_actionbar at 37 and R.id.do_not_merge_field at 44.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // The id-only views take indices 37 to 44, after the 37 views at 0 to 36 that have their
        // tags reset. That is why mapBindings is asked for 45 slots.
        viewsWithIds.put(R.id.toolbar_actionbar, 37);
        viewsWithIds.put(R.id.scroll_view, 38);
        viewsWithIds.put(R.id.personal_info_header, 39);
        viewsWithIds.put(R.id.contact_info_header, 40);
        viewsWithIds.put(R.id.phone_list, 41);
        viewsWithIds.put(R.id.medical_info_header, 42);
        viewsWithIds.put(R.id.high_risk_field, 43);
        viewsWithIds.put(R.id.do_not_merge_field, 44);
    }

    // views
    private final LinearLayout topPanel;
    /**
     * The two root-level containers at indices 0 and 1 are held here rather than in the
     * superclass. The constructor clears their tags like those of the bound rows.
     */
    private final LinearLayout bottomPanel;
    /**
     * Created on the first pass that runs with a view model set, then reused on later passes with
     * its target replaced, so the rows keep receiving the same listener instance.
     */
    private ClickListener clickListener;
    // bit flags of the bindings that still have to be evaluated
    private long dirtyFlags = -1L;

    /**
     * Public entry point. mapBindings walks root and fills a 45-slot array with the layout's
     * views, which the private constructor then hands out by index.
     */
    public ResidentInfoBinding2(DataBindingComponent sBindingComponent, View root) {
        // The array is built before any field exists, which is why it is passed through a second
        // constructor instead of being stored first.
        this(sBindingComponent, root, ViewDataBinding.mapBindings(sBindingComponent, root, 45, includedLayouts, viewsWithIds));
    }

    /**
     * Casts each slot to its view type in the order the superclass constructor declares its
     * parameters, so the index at a position decides which view that field holds. A view of
     * another type at that index fails with ClassCastException.
     */
    private ResidentInfoBinding2(DataBindingComponent sBindingComponent, View root, Object[] bindings) {
        // 17 is the number of observable slots, matching localFieldId 0 through 16 in
        // onFieldChange and the slot numbers passed to updateRegistration.
        super(sBindingComponent, root, 17
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[24]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[25]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[26]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[10]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[12]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[13]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[27]
                , (com.norsatix.android.ui.uicomponent.PccTextView) bindings[40]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[31]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[32]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[11]
                , (android.widget.CheckBox) bindings[34]
                , (android.widget.LinearLayout) bindings[44]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[21]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[23]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[17]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[3]
                , (android.widget.CheckBox) bindings[33]
                , (android.widget.LinearLayout) bindings[43]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[4]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[7]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[15]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[36]
                , (com.norsatix.android.ui.uicomponent.PccTextView) bindings[42]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[35]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[6]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[22]
                , (com.norsatix.android.ui.uicomponent.PccTextView) bindings[39]
                , (com.norsatix.crmandroid.ui.uicomponent.EditablePhoneListView) bindings[41]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[30]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[2]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[19]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[16]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[18]
                , (android.widget.ScrollView) bindings[38]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[20]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[14]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[9]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[8]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[28]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[5]
                , (com.norsatix.android.ui.uicomponent.PccToolbar) bindings[37]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[29]
        );
        // The views at indices 0 to 36, including the two panels, get their tags reset to null
        // once the array has been built.
        this.address1Item.setTag(null);
        this.address2Item.setTag(null);
        this.address3Item.setTag(null);
        this.dateOfBirthItem.setTag(null);
        this.placeOfBirthItem.setTag(null);
        this.citizenshipItem.setTag(null);
        this.cityItem.setTag(null);
        this.countryItem.setTag(null);
        this.countyItem.setTag(null);
        this.deceasedDateItem.setTag(null);
        this.doNotMergeCheckBox.setTag(null);
        this.educationItem.setTag(null);
        this.emailAddressItem.setTag(null);
        this.ethnicityItem.setTag(null);
        this.firstNameItem.setTag(null);
        this.highRiskCheckBox.setTag(null);
        this.lastNameItem.setTag(null);
        this.maidenNameItem.setTag(null);
        this.maritalStatusItem.setTag(null);
        this.mbiNumberItem.setTag(null);
        // The panels are not superclass fields, so they are cast from slots 0 and 1 here; as final
        // fields they must be assigned before the constructor returns.
        this.topPanel = (android.widget.LinearLayout) bindings[0];
        this.topPanel.setTag(null);
        this.bottomPanel = (android.widget.LinearLayout) bindings[1];
        this.bottomPanel.setTag(null);
        this.medicareNumberItem.setTag(null);
        this.middleNameItem.setTag(null);
        this.occupationsItem.setTag(null);
        this.postalCodeItem.setTag(null);
        this.titleItem.setTag(null);
        this.primaryLanguageItem.setTag(null);
        this.racesItem.setTag(null);
        this.religionItem.setTag(null);
        this.secondaryLanguageItem.setTag(null);
        this.genderItem.setTag(null);
        this.sinItem.setTag(null);
        this.ssnItem.setTag(null);
        this.provStateItem.setTag(null);
        this.suffixItem.setTag(null);
        this.zipCodeItem.setTag(null);
        // Associates this binding with its root view so it can later be found from that view.
        setRootTag(root);
        // Replaces the initial -1L with the full-rebind bit 0x80000 and schedules the first pass,
        // so the views are filled even if no variable is ever set.
        invalidateAll();
    }

    /**
     * Reports true while any bit is set. That covers the -1L start value before the constructor's
     * invalidateAll, and bits added by setters and change handlers between passes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns 0x80000 rather than ORing it in, which drops any pending bits. That is enough
     * because 0x80000 lies inside every 0xa, 0xc, 0xe and 0xf mask in executeBindings, and the
     * 0x6000000 test is reached through the bits those masks set. One pass therefore refreshes all
     * views and re-registers all 17 slots.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x80000L;
        }
        // Requested outside the lock and after the flag is written, so the scheduled pass finds
        // the bit set.
        requestRebind();
    }

    // field id 0 means that the whole observable changed
    private boolean onChangeSin(ObservableObject<String> Field, int fieldId) {
        // Only fieldId 0 marks bit 0x400, which the SIN masks 0xe0402 and 0xe0442 test. Any other
        // fieldId returns false and leaves the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 lies outside 0xffbbd, so this change skips the resident-field section. In the US it
     * rereads ssnSin and rebinds ssnItem with it; elsewhere ssnItem and slot 6 are rebound with
     * null.
     */
    private boolean onChangeSsn(ObservableObject<String> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000 is the one low bit in 0xf0000, so a new address1 value rereads resident.address
     * and rebinds only address1Item. The other address rows test their own bits.
     */
    private boolean onChangeAddress1(ObservableObject<String> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 is tested with 0xe0000 as 0xe1000 and inside the address mask 0xf90a0, so only
     * address2Item is rebound.
     */
    private boolean onChangeAddress2(ObservableObject<String> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddress3(ObservableObject<String> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 reaches cityItem through 0xe0080; like the other address handlers it also passes
     * 0xf90a0, which rereads resident.address.
     */
    private boolean onChangeCity(ObservableObject<String> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 drives both postalCodeItem and zipCodeItem, because the two rows share the
     * postalZip observable and differ only in visibility.
     */
    private boolean onChangePostalZip(ObservableObject<String> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmailAddress(ObservableObject<String> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is tested only as 0xe0004, so a first-name edit rebinds firstNameItem alone.
     */
    private boolean onChangeFirstName(ObservableObject<String> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLastName(ObservableObject<String> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMaidenName(ObservableObject<String> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMbiNumber(ObservableObject<String> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMedicareNumber(ObservableObject<String> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMiddleName(ObservableObject<String> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOccupations(ObservableObject<String> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlaceOfBirth(ObservableObject<String> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 lies in both 0xe0042 and 0xe0402. A change to the resident's ssnSin therefore asks
     * isUsCountry again and rebinds whichever of ssnItem and sinItem currently shows it.
     */
    private boolean onChangeSsnSin(ObservableObject<String> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * localFieldId is the slot number given to updateRegistration in executeBindings. Each slot is
     * registered with an ObservableObject<String> local, which is what the casts below expect.
     * Unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n maps to bit 1 << n; for example slot 13, lastName, sets 0x2000, and slot 16,
        // address1, sets 0x10000.
        switch (localFieldId) {
            case 0 :
                return onChangeMiddleName((ObservableObject<String>) object, fieldId);
            case 1 :
                return onChangeSsnSin((ObservableObject<String>) object, fieldId);
            case 2 :
                return onChangeFirstName((ObservableObject<String>) object, fieldId);
            case 3 :
                return onChangeMedicareNumber((ObservableObject<String>) object, fieldId);
            case 4 :
                return onChangeOccupations((ObservableObject<String>) object, fieldId);
            case 5 :
                return onChangeAddress3((ObservableObject<String>) object, fieldId);
            case 6 :
                return onChangeSsn((ObservableObject<String>) object, fieldId);
            case 7 :
                return onChangeCity((ObservableObject<String>) object, fieldId);
            case 8 :
                return onChangeEmailAddress((ObservableObject<String>) object, fieldId);
            case 9 :
                return onChangeMaidenName((ObservableObject<String>) object, fieldId);
            case 10 :
                return onChangeSin((ObservableObject<String>) object, fieldId);
            case 11 :
                return onChangeMbiNumber((ObservableObject<String>) object, fieldId);
            case 12 :
                return onChangeAddress2((ObservableObject<String>) object, fieldId);
            case 13 :
                return onChangeLastName((ObservableObject<String>) object, fieldId);
            case 14 :
                return onChangePlaceOfBirth((ObservableObject<String>) object, fieldId);
            case 15 :
                return onChangePostalZip((ObservableObject<String>) object, fieldId);
            case 16 :
                return onChangeAddress1((ObservableObject<String>) object, fieldId);
        }
        return false;
    }

    // variable ids: 25 = resident, 8 = viewModel
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches by id to the typed setters. Any other id leaves all state unchanged and
        // reports false, and a value of the wrong type fails its cast with ClassCastException.
        boolean variableSet = true;
        if (25 == variableId) {
            setResident((Resident) variable);
        }
        else if (8 == variableId) {
            setViewModel((EditResidentFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x40000 lies in every 0xc and 0xe mask but not in 0xa0000. A new view model therefore
     * re-runs the listeners, visibilities, province or state title and every text binding, which
     * all receive the view model. It does not recompute picklist names, dates or checkboxes.
     */
    @Override
    public void setViewModel(EditResidentFragment viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x40000L;
        }
        // Observers of this binding hear about variable 8 before the rebind is requested.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Bit 0x20000 lies in every 0xa and 0xe mask but not in 0xc0000. A new resident refreshes all
     * values and re-registers all slots, while click listeners, visibilities and the province or
     * state title stay as they were. The SSN and SIN routing is still recomputed.
     */
    @Override
    public void setResident(Resident resident) {
        this.resident = resident;
        synchronized(this) {
            dirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Runs in four stages: read resident values, ask the view model for the country mode, decide
     * which slot backs SSN and which backs SIN, then write to the views. Most tests combine a
     * field's own bit with 0xe0000, the resident, view model and full-rebind bits, so a single
     * field change reaches only its own row.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock. Bits set by handlers while this pass runs land in the
        // cleared field and cause a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Locals hold both variables for the whole pass, so a concurrent setter cannot swap them
        // midway; that setter's own bit then brings a further pass.
        Resident resident = this.resident;
        EditResidentFragment viewModel = this.viewModel;
        ObservableObject<String> residentOccupations;
        String residentGender;
        String racesDisplayString;
        ObservableObject<String> residentMedicareNumber;
        ObservableObject<String> residentMiddleName;
        ObservableObject<String> residentMbiNumber;
        ObservableObject<String> residentCity;
        ObservableObject<String> residentAddress2;
        String maritalName;
        String primaryLanguageName;
        String suffixName;
        ObservableObject<String> residentFirstName;
        ObservableObject<String> residentEmailAddress;
        String provStateName;
        String secondaryLanguageName;
        String citizenshipName;
        ObservableObject<String> residentAddress1;
        String countryName;
        boolean residentIsHighRisk;
        ObservableObject<String> residentLastName;
        String titleName;
        ObservableObject<String> residentAddress3;
        ObservableObject<String> residentPlaceOfBirth;
        String dobFormattedString;
        String religionName;
        ObservableObject<String> residentMaidenName;
        String deceasedDateFormatted;
        String ethnicityName;
        String educationName;
        boolean residentIsDoNotMerge;
        String countyName;
        ObservableObject<String> residentPostalZip;
        // 0xffbbd is every low bit except 0x2, 0x40 and 0x400. A change only to ssnSin, SSN or SIN
        // skips this whole section, and its locals fall to the null and false values further down.
        if ((0xffbbdL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0xe0001L) != 0L) {
                if (resident != null) {
                    residentMiddleName = resident.middleName;
                } else {
                    residentMiddleName = null;
                }
                // Points slot 0 at the current resident's middleName observable, or at null
                // without a resident. Later changes to that object then reach onChangeMiddleName,
                // while changes to a replaced object no longer do.
                updateRegistration(0, residentMiddleName);
            } else {
                residentMiddleName = null;
            }
            // Picklists, dates, gender, races and the two flags are plain values, so they are read
            // only when the resident itself changed or on a full rebind.
            long residentDirty = dirtyFlags & 0xa0000L;
            if (residentDirty != 0L) {
                PickListItem primaryLanguage;
                PickListItem ethnicity;
                PickListItem education;
                PickListItem suffix;
                String highRisk;
                PickListItem secondaryLanguage;
                String dateOfBirth;
                PickListItem religion;
                String doNotMerge;
                String deceasedDate;
                Title title;
                PickListItem citizenship;
                PickListItem maritalStatus;
                if (resident != null) {
                    citizenship = resident.citizenship;
                    deceasedDate = resident.deceasedDate;
                    racesDisplayString = resident.getRacesDisplayString();
                    doNotMerge = resident.doNotMerge;
                    residentGender = resident.gender;
                    religion = resident.religion;
                    dateOfBirth = resident.dateOfBirth;
                    secondaryLanguage = resident.secondaryLanguage;
                    title = resident.title;
                    primaryLanguage = resident.primaryLanguage;
                    maritalStatus = resident.maritalStatus;
                    ethnicity = resident.ethnicity;
                    highRisk = resident.highRisk;
                    education = resident.education;
                    suffix = resident.suffix;
                } else {
                    highRisk = null;
                    suffix = null;
                    maritalStatus = null;
                    citizenship = null;
                    title = null;
                    deceasedDate = null;
                    doNotMerge = null;
                    residentGender = null;
                    religion = null;
                    dateOfBirth = null;
                    secondaryLanguage = null;
                    primaryLanguage = null;
                    ethnicity = null;
                    racesDisplayString = null;
                    education = null;
                }
                if (citizenship != null) {
                    citizenshipName = citizenship.getDisplayName();
                } else {
                    citizenshipName = null;
                }
                SimpleDateFormat isoDateFormat = DateUtil.isoDateFormat;
                SimpleDateFormat mediumDateFormat = DateUtil.mediumDateFormat;
                // Dates are held as strings and converted from DateUtil.isoDateFormat to
                // DateUtil.mediumDateFormat for display; both formats are read into locals once
                // per pass.
                deceasedDateFormatted = DateUtil.reformatDate(deceasedDate, isoDateFormat, mediumDateFormat);
                // Putting the literal on the left gives false for null, and the match is
                // case-sensitive: doNotMerge "Yes" checks the box, while "yes" or null leaves it
                // clear.
                residentIsDoNotMerge = "Yes".equals(doNotMerge);
                dobFormattedString = DateUtil.reformatDate(dateOfBirth, isoDateFormat, mediumDateFormat);
                residentIsHighRisk = "Yes".equals(highRisk);
                if (residentDirty != 0L) {
                    // The outcomes are recorded in high bits of the local snapshot only:
                    // 0x200000000 or 0x100000000 for doNotMerge, and 0x80000000 or 0x40000000 for
                    // highRisk. The field itself stays cleared.
                    dirtyFlags |= residentIsDoNotMerge ? 0x200000000L : 0x100000000L;
                }
                if ((dirtyFlags & 0xa0000L) != 0L) {
                    dirtyFlags |= residentIsHighRisk ? 0x80000000L : 0x40000000L;
                }
                // Each picklist yields its display name, or null when the resident has no value
                // for it.
                religionName = religion != null ? religion.getDisplayName() : null;
                secondaryLanguageName = secondaryLanguage != null ? secondaryLanguage.getDisplayName() : null;
                titleName = title != null ? title.getDisplayName() : null;
                primaryLanguageName = primaryLanguage != null ? primaryLanguage.getDisplayName() : null;
                if (maritalStatus != null) {
                    maritalName = maritalStatus.getDisplayName();
                } else {
                    maritalName = null;
                }
                ethnicityName = ethnicity != null ? ethnicity.getDisplayName() : null;
                educationName = education != null ? education.getDisplayName() : null;
                if (suffix != null) {
                    suffixName = suffix.getDisplayName();
                } else {
                    suffixName = null;
                }
            } else {
                // These null and false values are never written, because the setters that would
                // use them share the 0xa0000 guard.
                suffixName = null;
                dobFormattedString = null;
                maritalName = null;
                citizenshipName = null;
                religionName = null;
                titleName = null;
                secondaryLanguageName = null;
                residentGender = null;
                primaryLanguageName = null;
                ethnicityName = null;
                educationName = null;
                racesDisplayString = null;
                deceasedDateFormatted = null;
                residentIsHighRisk = false;
                residentIsDoNotMerge = false;
            }
            // Same pattern as middle name: slot 2 follows the current resident's firstName object,
            // or is cleared with null.
            if ((dirtyFlags & 0xe0004L) != 0L) {
                if (resident != null) {
                    residentFirstName = resident.firstName;
                } else {
                    residentFirstName = null;
                }
                updateRegistration(2, residentFirstName);
            } else {
                residentFirstName = null;
            }
            if ((dirtyFlags & 0xe0008L) != 0L) {
                if (resident != null) {
                    residentMedicareNumber = resident.medicareNumber;
                } else {
                    residentMedicareNumber = null;
                }
                updateRegistration(3, residentMedicareNumber);
            } else {
                residentMedicareNumber = null;
            }
            if ((dirtyFlags & 0xe0010L) != 0L) {
                if (resident != null) {
                    residentOccupations = resident.occupations;
                } else {
                    residentOccupations = null;
                }
                updateRegistration(4, residentOccupations);
            } else {
                residentOccupations = null;
            }
            if ((dirtyFlags & 0xe0100L) != 0L) {
                if (resident != null) {
                    residentEmailAddress = resident.emailAddress;
                } else {
                    residentEmailAddress = null;
                }
                updateRegistration(8, residentEmailAddress);
            } else {
                residentEmailAddress = null;
            }
            if ((dirtyFlags & 0xe0200L) != 0L) {
                if (resident != null) {
                    residentMaidenName = resident.maidenName;
                } else {
                    residentMaidenName = null;
                }
                updateRegistration(9, residentMaidenName);
            } else {
                residentMaidenName = null;
            }
            if ((dirtyFlags & 0xe0800L) != 0L) {
                if (resident != null) {
                    residentMbiNumber = resident.mbiNumber;
                } else {
                    residentMbiNumber = null;
                }
                updateRegistration(11, residentMbiNumber);
            } else {
                residentMbiNumber = null;
            }
            if ((dirtyFlags & 0xe2000L) != 0L) {
                if (resident != null) {
                    residentLastName = resident.lastName;
                } else {
                    residentLastName = null;
                }
                updateRegistration(13, residentLastName);
            } else {
                residentLastName = null;
            }
            if ((dirtyFlags & 0xe4000L) != 0L) {
                if (resident != null) {
                    residentPlaceOfBirth = resident.placeOfBirth;
                } else {
                    residentPlaceOfBirth = null;
                }
                updateRegistration(14, residentPlaceOfBirth);
            } else {
                residentPlaceOfBirth = null;
            }
            // 0xf90a0 covers the five observable address fields (0x20, 0x80, 0x1000, 0x8000 and
            // 0x10000) plus the three shared bits, so resident.address is read whenever any of
            // them needs rebinding.
            if ((dirtyFlags & 0xf90a0L) != 0L) {
                Address address;
                if (resident != null) {
                    address = resident.address;
                } else {
                    address = null;
                }
                // Province or state, county and country are plain picklist values rebound only
                // with the resident or on a full rebind. With no address, all three names become
                // null.
                if ((dirtyFlags & 0xa0000L) != 0L) {
                    County county;
                    Country country;
                    ProvState provState;
                    if (address != null) {
                        provState = address.provState;
                        county = address.county;
                        country = address.country;
                    } else {
                        provState = null;
                        country = null;
                        county = null;
                    }
                    provStateName = provState != null ? provState.getDisplayName() : null;
                    if (county != null) {
                        countyName = county.getDisplayName();
                    } else {
                        countyName = null;
                    }
                    if (country != null) {
                        countryName = country.getDisplayName();
                    } else {
                        countryName = null;
                    }
                } else {
                    provStateName = null;
                    countryName = null;
                    countyName = null;
                }
                // Each address observable is re-registered in its own slot (5, 7, 12, 15 and 16),
                // with null when the resident has no address, so notifications follow the current
                // address object.
                if ((dirtyFlags & 0xe0020L) != 0L) {
                    if (address != null) {
                        residentAddress3 = address.address3;
                    } else {
                        residentAddress3 = null;
                    }
                    updateRegistration(5, residentAddress3);
                } else {
                    residentAddress3 = null;
                }
                if ((dirtyFlags & 0xe0080L) != 0L) {
                    if (address != null) {
                        residentCity = address.city;
                    } else {
                        residentCity = null;
                    }
                    updateRegistration(7, residentCity);
                } else {
                    residentCity = null;
                }
                if ((dirtyFlags & 0xe1000L) != 0L) {
                    if (address != null) {
                        residentAddress2 = address.address2;
                    } else {
                        residentAddress2 = null;
                    }
                    updateRegistration(12, residentAddress2);
                } else {
                    residentAddress2 = null;
                }
                if ((dirtyFlags & 0xe8000L) != 0L) {
                    if (address != null) {
                        residentPostalZip = address.postalZip;
                    } else {
                        residentPostalZip = null;
                    }
                    updateRegistration(15, residentPostalZip);
                } else {
                    residentPostalZip = null;
                }
                // 0xf0000 is 0xe0000 plus address1's own bit 0x10000, the same pattern as the
                // other address masks.
                if ((dirtyFlags & 0xf0000L) != 0L) {
                    if (address != null) {
                        residentAddress1 = address.address1;
                    } else {
                        residentAddress1 = null;
                    }
                    updateRegistration(16, residentAddress1);
                } else {
                    residentAddress1 = null;
                }
            } else {
                countryName = null;
                residentAddress2 = null;
                residentPostalZip = null;
                countyName = null;
                residentAddress3 = null;
                residentCity = null;
                provStateName = null;
                residentAddress1 = null;
            }
        } else {
            // Reached when at most the SSN and SIN bits are set. Every view setter below that
            // reads these locals is guarded by a mask this snapshot fails.
            countryName = null;
            dobFormattedString = null;
            ethnicityName = null;
            countyName = null;
            residentAddress1 = null;
            educationName = null;
            residentAddress3 = null;
            citizenshipName = null;
            residentAddress2 = null;
            deceasedDateFormatted = null;
            residentOccupations = null;
            residentMbiNumber = null;
            residentMaidenName = null;
            residentLastName = null;
            residentFirstName = null;
            residentEmailAddress = null;
            residentCity = null;
            residentPlaceOfBirth = null;
            suffixName = null;
            provStateName = null;
            secondaryLanguageName = null;
            religionName = null;
            primaryLanguageName = null;
            titleName = null;
            maritalName = null;
            residentMedicareNumber = null;
            residentMiddleName = null;
            residentPostalZip = null;
            residentGender = null;
            racesDisplayString = null;
            residentIsDoNotMerge = false;
            residentIsHighRisk = false;
        }
        boolean viewModelIsUsCountry;
        ClickListener viewModelClickListener;
        String provStateTitle;
        int usVisibility;
        int nonUsVisibility;
        // The country mode matters only for the SSN and SIN slots and for the 0xc0000 view work.
        // With no view model, isUsCountry is taken as false, which selects the non-US layout.
        if ((dirtyFlags & 0xfffffL) != 0L) {
            if ((dirtyFlags & 0xe0442L) != 0L) {
                if (viewModel != null) {
                    viewModelIsUsCountry = viewModel.isUsCountry();
                } else {
                    viewModelIsUsCountry = false;
                }
                // The US or non-US outcome is recorded in high bits of the local snapshot only.
                if ((dirtyFlags & 0xc0000L) != 0L) {
                    long flags;
                    long extraFlag;
                    if (viewModelIsUsCountry) {
                        flags = dirtyFlags | 0x200000L | 0x800000L;
                        extraFlag = 0x20000000L;
                    } else {
                        flags = dirtyFlags | 0x100000L | 0x400000L;
                        extraFlag = 0x10000000L;
                    }
                    dirtyFlags = flags | extraFlag;
                }
                // With SSN bits dirty this sets 0x2000000 for US or 0x1000000 otherwise; with SIN
                // bits dirty the next test sets 0x8000000 or 0x4000000. The later 0x6000000 test
                // therefore reads ssnSin only for US with SSN dirty, or non-US with SIN dirty.
                if ((dirtyFlags & 0xe0042L) != 0L) {
                    dirtyFlags |= viewModelIsUsCountry ? 0x2000000L : 0x1000000L;
                }
                if ((dirtyFlags & 0xe0402L) != 0L) {
                    dirtyFlags |= viewModelIsUsCountry ? 0x8000000L : 0x4000000L;
                }
                // Example: isUsCountry() returning true gives the R.string.state title, makes the
                // county, ZIP and SSN rows VISIBLE, and makes the postal code and SIN rows GONE.
                // False gives R.string.province and the reverse.
                if ((dirtyFlags & 0xc0000L) != 0L) {
                    provStateTitle = provStateItem.getResources()
                            .getString(viewModelIsUsCountry ? R.string.state : R.string.province);
                    nonUsVisibility = viewModelIsUsCountry ? View.GONE : View.VISIBLE;
                    usVisibility = viewModelIsUsCountry ? View.VISIBLE : View.GONE;
                } else {
                    // The zeros here are never applied, because the setVisibility calls share the
                    // 0xc0000 guard.
                    provStateTitle = null;
                    usVisibility = 0;
                    nonUsVisibility = 0;
                }
            } else {
                provStateTitle = null;
                usVisibility = 0;
                nonUsVisibility = 0;
                viewModelIsUsCountry = false;
            }
            // The listener is set up only when a view model exists, so setValue returns the
            // listener itself here. Without a view model the rows receive null.
            if ((dirtyFlags & 0xc0000L) != 0L && viewModel != null) {
                ClickListener clickListener = this.clickListener;
                if (clickListener == null) {
                    clickListener = new ClickListener();
                    // Cached in the field so later passes reuse the same instance and only replace
                    // its target through setValue.
                    this.clickListener = clickListener;
                }
                viewModelClickListener = clickListener.setValue(viewModel);
            } else {
                viewModelClickListener = null;
            }
        } else {
            viewModelClickListener = null;
            provStateTitle = null;
            usVisibility = 0;
            nonUsVisibility = 0;
            viewModelIsUsCountry = false;
        }
        // the resident's ssnSin backs the SSN field in the US and the SIN field elsewhere
        ObservableObject<String> residentSsnSin;
        // Example for a non-US full rebind: 0x1000000 and 0x4000000 are set, 0x4000000 passes this
        // test, so ssnSin is read and slot 1 is pointed at it.
        if ((dirtyFlags & 0x6000000L) != 0L) {
            if (resident != null) {
                residentSsnSin = resident.ssnSin;
            } else {
                residentSsnSin = null;
            }
            updateRegistration(1, residentSsnSin);
        } else {
            residentSsnSin = null;
        }
        // When SSN is dirty in the US, the observable stays in residentSsnSin for slot 6 and
        // ssnItem. Elsewhere it moves to sinValue, and slot 6 and ssnItem get null.
        long ssnDirty = dirtyFlags & 0xe0042L;
        ObservableObject<String> sinValue;
        if (ssnDirty != 0L) {
            if (viewModelIsUsCountry) {
                sinValue = residentSsnSin;
            } else {
                sinValue = residentSsnSin;
                residentSsnSin = null;
            }
            updateRegistration(6, residentSsnSin);
        } else {
            sinValue = residentSsnSin;
            residentSsnSin = null;
        }
        // When SIN is dirty in the US, sinValue is cleared so slot 10 and sinItem get null;
        // elsewhere they get the ssnSin observable. Tracing a US full rebind: ssnItem and slot 6
        // get ssnSin, while sinItem and slot 10 get null.
        long sinDirty = dirtyFlags & 0xe0402L;
        if (sinDirty != 0L) {
            if (viewModelIsUsCountry) {
                sinValue = null;
            }
            updateRegistration(10, sinValue);
        } else {
            sinValue = null;
        }
        // Text rows receive the observable together with the view model. Each runs only when its
        // own bit or one of the three shared bits is set.
        if ((dirtyFlags & 0xf0000L) != 0L) {
            TextViewBindings.bindStringText(this.address1Item, residentAddress1, viewModel);
        }
        if ((dirtyFlags & 0xe1000L) != 0L) {
            TextViewBindings.bindStringText(this.address2Item, residentAddress2, viewModel);
        }
        if ((dirtyFlags & 0xe0020L) != 0L) {
            TextViewBindings.bindStringText(this.address3Item, residentAddress3, viewModel);
        }
        // Each of these rows is passed to com.appdynamics.eumagent.runtime.c.x together with the
        // same cached listener, or null without a view model. The county, ZIP and SSN rows take
        // the US visibility; the postal code and SIN rows take the non-US one.
        if ((dirtyFlags & 0xc0000L) != 0L) {
            com.appdynamics.eumagent.runtime.c.x(this.dateOfBirthItem, viewModelClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.citizenshipItem, viewModelClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.countryItem, viewModelClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.countyItem, viewModelClickListener);
            this.countyItem.setVisibility(usVisibility);
            com.appdynamics.eumagent.runtime.c.x(this.deceasedDateItem, viewModelClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.educationItem, viewModelClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.ethnicityItem, viewModelClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.maritalStatusItem, viewModelClickListener);
            this.postalCodeItem.setVisibility(nonUsVisibility);
            com.appdynamics.eumagent.runtime.c.x(this.titleItem, viewModelClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.primaryLanguageItem, viewModelClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.racesItem, viewModelClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.religionItem, viewModelClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.secondaryLanguageItem, viewModelClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.genderItem, viewModelClickListener);
            this.sinItem.setVisibility(nonUsVisibility);
            this.ssnItem.setVisibility(usVisibility);
            com.appdynamics.eumagent.runtime.c.x(this.provStateItem, viewModelClickListener);
            this.provStateItem.setItemTitle(provStateTitle);
            com.appdynamics.eumagent.runtime.c.x(this.suffixItem, viewModelClickListener);
            this.zipCodeItem.setVisibility(usVisibility);
        }
        // Runs for a new resident or a full rebind; CompoundButtonBinder.setChecked receives the
        // flags derived from the "Yes" comparisons.
        if ((dirtyFlags & 0xa0000L) != 0L) {
            this.dateOfBirthItem.setItemValue(dobFormattedString);
            this.citizenshipItem.setItemValue(citizenshipName);
            this.countryItem.setItemValue(countryName);
            this.countyItem.setItemValue(countyName);
            this.deceasedDateItem.setItemValue(deceasedDateFormatted);
            CompoundButtonBinder.setChecked(this.doNotMergeCheckBox, residentIsDoNotMerge);
            this.educationItem.setItemValue(educationName);
            this.ethnicityItem.setItemValue(ethnicityName);
            CompoundButtonBinder.setChecked(this.highRiskCheckBox, residentIsHighRisk);
            this.maritalStatusItem.setItemValue(maritalName);
            this.titleItem.setItemValue(titleName);
            this.primaryLanguageItem.setItemValue(primaryLanguageName);
            this.racesItem.setItemValue(racesDisplayString);
            this.religionItem.setItemValue(religionName);
            this.secondaryLanguageItem.setItemValue(secondaryLanguageName);
            this.genderItem.setItemValue(residentGender);
            this.provStateItem.setItemValue(provStateName);
            this.suffixItem.setItemValue(suffixName);
        }
        if ((0xe4000L & dirtyFlags) != 0L) {
            TextViewBindings.bindStringText(this.placeOfBirthItem, residentPlaceOfBirth, viewModel);
        }
        if ((0xe0080L & dirtyFlags) != 0L) {
            TextViewBindings.bindStringText(this.cityItem, residentCity, viewModel);
        }
        if ((dirtyFlags & 0xe0100L) != 0L) {
            TextViewBindings.bindStringText(this.emailAddressItem, residentEmailAddress, viewModel);
        }
        if ((dirtyFlags & 0xe0004L) != 0L) {
            TextViewBindings.bindStringText(this.firstNameItem, residentFirstName, viewModel);
        }
        if ((0xe2000L & dirtyFlags) != 0L) {
            TextViewBindings.bindStringText(this.lastNameItem, residentLastName, viewModel);
        }
        if ((dirtyFlags & 0xe0200L) != 0L) {
            TextViewBindings.bindStringText(this.maidenNameItem, residentMaidenName, viewModel);
        }
        if ((dirtyFlags & 0xe0800L) != 0L) {
            TextViewBindings.bindStringText(this.mbiNumberItem, residentMbiNumber, viewModel);
        }
        if ((dirtyFlags & 0xe0008L) != 0L) {
            TextViewBindings.bindStringText(this.medicareNumberItem, residentMedicareNumber, viewModel);
        }
        // The middle-name row uses the observable registered in slot 0 during this pass, so the
        // row and its listener refer to the same object.
        if ((dirtyFlags & 0xe0001L) != 0L) {
            TextViewBindings.bindStringText(this.middleNameItem, residentMiddleName, viewModel);
        }
        if ((dirtyFlags & 0xe0010L) != 0L) {
            TextViewBindings.bindStringText(this.occupationsItem, residentOccupations, viewModel);
        }
        // Both the postal code and ZIP rows bind the same observable; the 0xc0000 visibility block
        // keeps one of them hidden.
        if ((dirtyFlags & 0xe8000L) != 0L) {
            TextViewBindings.bindStringText(this.postalCodeItem, residentPostalZip, viewModel);
            TextViewBindings.bindStringText(this.zipCodeItem, residentPostalZip, viewModel);
        }
        // sinDirty and ssnDirty are the masks computed above, so each row is rebound with the
        // value chosen for the current country mode, and the hidden row gets null.
        if (sinDirty != 0L) {
            TextViewBindings.bindStringText(this.sinItem, sinValue, viewModel);
        }
        if (ssnDirty != 0L) {
            TextViewBindings.bindStringText(this.ssnItem, residentSsnSin, viewModel);
        }
    }

    /**
     * Holds the current view model so one listener instance can be reused across passes. setValue
     * returns null for a null value, so its result can be handed on directly as no listener.
     */
    public static class ClickListener implements android.view.View.OnClickListener{
        private EditResidentFragment value;
        public ClickListener setValue(EditResidentFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the onClick of the view model last given to setValue.
            this.value.onClick(arg0);
        }
    }
}
