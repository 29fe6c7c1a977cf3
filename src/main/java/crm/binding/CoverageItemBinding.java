/*
 * Binds one lead coverage row. setCoverage stores the coverage, sets dirty bit 0x2 and requests a
 * rebind. executeBindings then reads the insurance company's display name and the effective date
 * range into the two text views. Bit 0x4 marks a full invalidation, and executeBindings acts on
 * either bit through the mask 0x6. The indicator image is located by view id rather than by tag,
 * through the sViewsWithIds table.
 */
package crm.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.lead.model.LeadCoverage;
import com.norsatix.crmandroid.ui.lead.LeadCoverageAdapter;

import crm.binding3.TextViewBinder;

public class CoverageItemBinding extends LeadCoverageBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes =  null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // mapBindings puts the view with id indicator into slot 3, which the private constructor
    // passes to the base class as the ImageView.
    sViewsWithIds.put(R.id.indicator, 3);
  }

  // views
  private final LinearLayout rootLayout;
  // variables
  private long dirtyFlags = -1L;

  public CoverageItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private CoverageItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
          , (PccTextView) bindings[1], (PccTextView) bindings[2], (ImageView) bindings[3]
          );
    this.companyNameText.setTag(null);
    this.effectiveDateText.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x4L;
    }
    requestRebind();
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
  @SuppressWarnings("unchecked")
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // The id 32 is cast to LeadCoverageAdapter and 9 to LeadCoverage, and a value of the wrong
    // type throws ClassCastException. Any other id returns false so the caller knows it was not
    // handled.
    if (32 == variableId) {
      setPresenter((LeadCoverageAdapter) variable);
    }
    else if (9 == variableId) {
      setCoverage((LeadCoverage) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setCoverage(LeadCoverage coverage) {
    this.coverage = coverage;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  public void setPresenter(LeadCoverageAdapter presenter) {
    this.presenter = presenter;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The local copy shadows the field, so the field is named through this. Clearing it under the
    // lock keeps a concurrent setCoverage bit for the next pass.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String coverageEffectiveDateRange = null;
    com.norsatix.crmandroid.api.lead.model.LeadCoverage coverage = this.coverage;
    java.lang.String coverageCompanyDisplayName = null;
    com.norsatix.crmandroid.api.lead.model.LeadCoverage.InsuranceCompany coverageCompany = null;

    if ((dirtyFlags & 0x6L) != 0) {

                // A null coverage leaves both the company and the date range null, so both text
                // views receive null.
                if (coverage != null) {
                    // read coverage.company
                    coverageCompany = coverage.company;
                    // read coverage.getEffectiveDateRange()
                    coverageEffectiveDateRange = coverage.getEffectiveDateRange();
                }


                // A coverage without a company leaves the company name null while the date range
                // is still read from the coverage.
                if((coverageCompany) != null) {
                    // read coverage.company.getDisplayName()
                    coverageCompanyDisplayName = coverageCompany.getDisplayName();
                }
    }
    // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBinder.setTextIfChanged(this.companyNameText, coverageCompanyDisplayName);
            TextViewBinder.setTextIfChanged(this.effectiveDateText, coverageEffectiveDateRange);
        }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
