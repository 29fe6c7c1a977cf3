/*
 * Declares the abstract binding base for a report filter screen. It holds the layout's views as
 * public final fields, plus three bound variables: the ReportFilterFragment, the current
 * FilterParam.Filters and an expanded flag. Subclasses pass in the views found in the inflated
 * layout and implement the three setters that feed these variables.
 */
package crm.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.api.report.model.FilterParam;
import com.norsatix.crmandroid.ui.dashboard.ReportFilterFragment;
import com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView;
import com.norsatix.crmandroid.ui.uicomponent.association.AssociationView;

public abstract class DashboardFilterBinding extends ViewDataBinding {
  /**
   * The bound variables are protected so that the implementing subclass can read them while
   * binding. expanded stays false until setExpanded runs.
   */
  protected ReportFilterFragment dashboard;

  protected FilterParam.Filters filters;

  protected boolean expanded;

  /**
   * The view references are fixed at construction and never reassigned, so callers can keep them
   * for the life of the binding.
   */
  public final MultiLineDisplayItemView actionItem;

  public final MultiLineDisplayItemView assignedToItem;

  public final MultiLineDisplayItemView attachmentItem;

  public final MultiLineDisplayItemView balanceItem;

  public final AssociationView associationView;

  public final LinearLayout contentContainer;

  public final MultiLineDisplayItemView descriptionItem;

  public final MultiLineDisplayItemView dueDateItem;

  public final MultiLineDisplayItemView endTimeItem;

  public final LinearLayout footerContainer;

  public final MultiLineDisplayItemView footerItem;

  public final MultiLineDisplayItemView headerItem;

  public final MultiLineDisplayItemView listItem;

  public final MultiLineDisplayItemView locationItem;

  public final MultiLineDisplayItemView leadSubjectItem;

  public final MultiLineDisplayItemView outcomeItem;

  public final MultiLineDisplayItemView participantsItem;

  public final MultiLineDisplayItemView ownerItem;

  public final MultiLineDisplayItemView categoryItem;

  public final MultiLineDisplayItemView priorityItem;

  public final MultiLineDisplayItemView reminderItem;

  public final MultiLineDisplayItemView resultItem;

  public final NestedScrollView scrollContainer;

  public final MultiLineDisplayItemView secondaryItem;

  public final MultiLineDisplayItemView startTimeItem;

  public final MultiLineDisplayItemView statusItem;

  public final MultiLineDisplayItemView subjectItem;

  public final MultiLineDisplayItemView summaryItem;

  public final MultiLineDisplayItemView tertiaryItem;

  public final PccToolbar toolbar;

  public final PccTextView titleText;

  public final MultiLineDisplayItemView totalItem;

  /**
   * The parameter order differs from the field order. For example, associationView is fourth,
   * ahead of balanceItem; contentContainer and titleText come right after listItem; and
   * footerContainer follows scrollContainer. A subclass must therefore pass each view by its
   * position in this list.
   */
  protected DashboardFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MultiLineDisplayItemView actionItem, MultiLineDisplayItemView assignedToItem,
      MultiLineDisplayItemView attachmentItem, AssociationView associationView,
      MultiLineDisplayItemView balanceItem, MultiLineDisplayItemView descriptionItem,
      MultiLineDisplayItemView dueDateItem, MultiLineDisplayItemView endTimeItem,
      MultiLineDisplayItemView footerItem, MultiLineDisplayItemView headerItem,
      MultiLineDisplayItemView listItem, LinearLayout contentContainer, PccTextView titleText,
      MultiLineDisplayItemView locationItem, MultiLineDisplayItemView leadSubjectItem,
      MultiLineDisplayItemView outcomeItem, MultiLineDisplayItemView participantsItem,
      MultiLineDisplayItemView ownerItem, MultiLineDisplayItemView categoryItem,
      MultiLineDisplayItemView priorityItem, NestedScrollView scrollContainer,
      LinearLayout footerContainer, MultiLineDisplayItemView reminderItem,
      MultiLineDisplayItemView resultItem, MultiLineDisplayItemView secondaryItem,
      MultiLineDisplayItemView startTimeItem, MultiLineDisplayItemView statusItem,
      MultiLineDisplayItemView subjectItem, MultiLineDisplayItemView summaryItem,
      MultiLineDisplayItemView tertiaryItem, PccToolbar toolbar,
      MultiLineDisplayItemView totalItem) {
    // _localFieldCount is the number of observable slots the subclass will register, and it is
    // passed to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionItem = actionItem;
    this.assignedToItem = assignedToItem;
    this.attachmentItem = attachmentItem;
    this.balanceItem = balanceItem;
    this.associationView = associationView;
    this.contentContainer = contentContainer;
    this.descriptionItem = descriptionItem;
    this.dueDateItem = dueDateItem;
    this.endTimeItem = endTimeItem;
    this.footerContainer = footerContainer;
    this.footerItem = footerItem;
    this.headerItem = headerItem;
    this.listItem = listItem;
    this.locationItem = locationItem;
    this.leadSubjectItem = leadSubjectItem;
    this.outcomeItem = outcomeItem;
    this.participantsItem = participantsItem;
    this.ownerItem = ownerItem;
    this.categoryItem = categoryItem;
    this.priorityItem = priorityItem;
    this.reminderItem = reminderItem;
    this.resultItem = resultItem;
    this.scrollContainer = scrollContainer;
    this.secondaryItem = secondaryItem;
    this.startTimeItem = startTimeItem;
    this.statusItem = statusItem;
    this.subjectItem = subjectItem;
    this.summaryItem = summaryItem;
    this.tertiaryItem = tertiaryItem;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.totalItem = totalItem;
  }

  /**
   * Abstract setters that a subclass implements to store and apply each bound variable.
   */
  public abstract void setDashboard(ReportFilterFragment dashboard);

  public abstract void setFilters(FilterParam.Filters filters);

  public abstract void setExpanded(boolean expanded);
}
