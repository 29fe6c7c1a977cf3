/*
 * Declares the views of an occupancy unit's detail screen for data binding. They are a toolbar, an
 * empty-state text, a details container and title/summary views for the unit's name, beds, status,
 * capacity, occupant, vacancy, reserved state and notes. The unit and the fragment serving as view
 * model sit in protected fields whose setters are abstract, so a subclass decides how a new value
 * refreshes the views.
 */
package crm.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityOccupancyUnit;
import com.norsatix.crmandroid.ui.occupancy.OccupancyUnitDetailFragment;
import com.norsatix.crmandroid.ui.uicomponent.TitleSummaryInfoView;

public abstract class OccupancyUnitBinding extends ViewDataBinding {
  public final TitleSummaryInfoView unitNameInfo;

  public final LinearLayout detailsContainer;

  public final TitleSummaryInfoView bedInfo;

  public final PccTextView emptyText;

  public final TitleSummaryInfoView statusInfo;

  public final PccToolbar toolbar;

  public final TitleSummaryInfoView capacityInfo;

  public final TitleSummaryInfoView occupantInfo;

  public final TitleSummaryInfoView vacancyInfo;

  public final TitleSummaryInfoView reservedInfo;

  public final TitleSummaryInfoView notesInfo;

  /**
   * Null until a subclass's setUnit stores a unit.
   */
  protected AvailabilityOccupancyUnit unit;

  protected OccupancyUnitDetailFragment viewModel;

  /**
   * Views are matched by position, and eight parameters share TitleSummaryInfoView, so swapping
   * two in a subclass call still compiles but shows data in the wrong view. The order follows the
   * field declarations.
   */
  protected OccupancyUnitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleSummaryInfoView unitNameInfo, LinearLayout detailsContainer, TitleSummaryInfoView bedInfo,
      PccTextView emptyText, TitleSummaryInfoView statusInfo, PccToolbar toolbar,
      TitleSummaryInfoView capacityInfo, TitleSummaryInfoView occupantInfo,
      TitleSummaryInfoView vacancyInfo, TitleSummaryInfoView reservedInfo,
      TitleSummaryInfoView notesInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.unitNameInfo = unitNameInfo;
    this.detailsContainer = detailsContainer;
    this.bedInfo = bedInfo;
    this.emptyText = emptyText;
    this.statusInfo = statusInfo;
    this.toolbar = toolbar;
    this.capacityInfo = capacityInfo;
    this.occupantInfo = occupantInfo;
    this.vacancyInfo = vacancyInfo;
    this.reservedInfo = reservedInfo;
    this.notesInfo = notesInfo;
  }

  public abstract void setUnit(AvailabilityOccupancyUnit unit);

  public abstract void setViewModel(OccupancyUnitDetailFragment viewModel);
}
