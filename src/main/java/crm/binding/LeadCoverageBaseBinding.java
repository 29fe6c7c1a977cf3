/*
 * Abstract data-binding base for a lead coverage row: it holds the company name, effective date
 * and indicator views that a subclass hands in, along with coverage and LeadCoverageAdapter
 * presenter variables that a subclass assigns.
 */
package crm.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.crmandroid.api.lead.model.LeadCoverage;
import com.norsatix.crmandroid.ui.lead.LeadCoverageAdapter;

public abstract class LeadCoverageBaseBinding extends ViewDataBinding {
  public final PccTextView companyNameText;
  public final PccTextView effectiveDateText;
  public final ImageView indicatorView;
  
  /**
   * Both start null, and nothing in this class sets them.
   */
  protected LeadCoverage coverage;
  protected LeadCoverageAdapter presenter;
  
  protected LeadCoverageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PccTextView companyNameText, PccTextView effectiveDateText, ImageView indicatorView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.companyNameText = companyNameText;
    this.effectiveDateText = effectiveDateText;
    this.indicatorView = indicatorView;
  }
}
