/*
 * Declares a facility row's views for data binding, a multi-line summary view and a selection
 * check box, plus protected slots for the facility and its view holder that a subclass sets and
 * reads when rebinding.
 */
package crm.binding2;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;

import com.norsatix.crmandroid.api.occupancy.model.AvailabilityOccupancyFacility;
import com.norsatix.crmandroid.ui.occupancy.FacilityListAdapter;
import com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView;

public abstract class FacilityItemBinding extends ViewDataBinding {
  public final MultiLineDisplayItemView summaryItem;

  public final CheckBox selectCheckBox;

  protected AvailabilityOccupancyFacility mFacility;

  /**
   * In the subclass, this view holder supplies the row's title and value, while mFacility supplies
   * the enabled and checked state.
   */
  protected FacilityListAdapter.FacilityViewHolder mFacilityViewModel;

  protected FacilityItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MultiLineDisplayItemView summaryItem, CheckBox selectCheckBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.summaryItem = summaryItem;
    this.selectCheckBox = selectCheckBox;
  }
}
