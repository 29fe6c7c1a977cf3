/*
 * Declares the 20 views of a lead's insurance-coverage screen for data binding. They are a
 * toolbar, a container, a scroll view, a floating action button, an icon with header, summary and
 * subtitle texts, and twelve single-line info rows for the coverage's name, type, start, end,
 * status, note and amounts such as balance, payment, due, credit and adjustment. The coverage and
 * the fragment used as view model are kept in protected fields whose setters are abstract, so a
 * subclass chooses how a new value refreshes the views.
 */
package crm.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.android.ui.uicomponent.fab.FloatingActionButton;
import com.norsatix.crmandroid.api.lead.model.LeadCoverage;
import com.norsatix.crmandroid.ui.lead.InsuranceCoverageFragment;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;

public abstract class LeadCoverageBinding extends ViewDataBinding {
  public final SingleLineInfoItemView nameItem;

  public final SingleLineInfoItemView typeItem;

  public final SingleLineInfoItemView startItem;

  public final SingleLineInfoItemView endItem;

  public final FloatingActionButton fab;

  public final SingleLineInfoItemView statusItem;

  public final SingleLineInfoItemView noteItem;

  public final ImageView icon;

  public final SingleLineInfoItemView amountItem;

  public final PccTextView headerText;

  public final SingleLineInfoItemView balanceItem;

  public final SingleLineInfoItemView paymentItem;

  public final SingleLineInfoItemView dueItem;

  public final SingleLineInfoItemView creditItem;

  public final SingleLineInfoItemView adjustmentItem;

  public final ScrollView scrollView;

  public final PccToolbar toolbar;

  public final RelativeLayout container;

  public final PccTextView summaryText;

  public final PccTextView subtitleText;

  /**
   * Null until a subclass's setCoverage stores a value.
   */
  protected LeadCoverage coverage;

  /**
   * The coverage fragment itself serves as the view model here.
   */
  protected InsuranceCoverageFragment viewModel;

  /**
   * Views are matched by position, and twelve parameters share SingleLineInfoItemView, so a
   * subclass that swaps two still compiles but fills the wrong rows. The parameter order follows
   * the field declarations.
   */
  protected LeadCoverageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SingleLineInfoItemView nameItem, SingleLineInfoItemView typeItem,
      SingleLineInfoItemView startItem, SingleLineInfoItemView endItem, FloatingActionButton fab,
      SingleLineInfoItemView statusItem, SingleLineInfoItemView noteItem, ImageView icon,
      SingleLineInfoItemView amountItem, PccTextView headerText,
      SingleLineInfoItemView balanceItem, SingleLineInfoItemView paymentItem,
      SingleLineInfoItemView dueItem, SingleLineInfoItemView creditItem,
      SingleLineInfoItemView adjustmentItem, ScrollView scrollView, PccToolbar toolbar,
      RelativeLayout container, PccTextView summaryText, PccTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameItem = nameItem;
    this.typeItem = typeItem;
    this.startItem = startItem;
    this.endItem = endItem;
    this.fab = fab;
    this.statusItem = statusItem;
    this.noteItem = noteItem;
    this.icon = icon;
    this.amountItem = amountItem;
    this.headerText = headerText;
    this.balanceItem = balanceItem;
    this.paymentItem = paymentItem;
    this.dueItem = dueItem;
    this.creditItem = creditItem;
    this.adjustmentItem = adjustmentItem;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.container = container;
    this.summaryText = summaryText;
    this.subtitleText = subtitleText;
  }

  /**
   * Abstract, so storing the value in coverage, setting any dirty bit and requesting a rebind are
   * all left to the subclass.
   */
  public abstract void setCoverage(LeadCoverage coverage);

  public abstract void setViewModel(InsuranceCoverageFragment viewModel);
}
