/*
 * Holds an icon and title and subtitle text views for an occupancy unit, set once by a subclass
 * constructor. It also has a protected AvailabilityOccupancyUnit field that subclasses can read
 * when binding.
 */
package crm.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityOccupancyUnit;

public abstract class OccupancyUnitBinding2 extends ViewDataBinding {
  public final ImageView icon;

  public final PccTextView subtitleText;

  public final PccTextView titleText;

  /**
   * No setter is declared here, so the field is only assigned in subclasses.
   */
  protected AvailabilityOccupancyUnit unit;

  protected OccupancyUnitBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, PccTextView titleText, PccTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
