/*
 * Abstract data-binding base for an activity row: it keeps the background, icon, four text views
 * and container that a subclass passes in, plus the activity and presenter variables.
 * ActivityItemViewBinding supplies the views and fills in both variables through its setters
 * before binding runs.
 */
package crm.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.crmandroid.api.activity.model.Activity;
import com.norsatix.crmandroid.ui.activities.ActivityAdapter.ViewHolder;

public abstract class ActivityItemBinding extends ViewDataBinding {
  public final View backgroundView;
  public final ImageView iconView;
  public final PccTextView titleText;
  public final PccTextView timeText;
  public final PccTextView subjectText;
  public final PccTextView detailText;
  public final LinearLayout container;
  
  protected Activity activity;
  protected ViewHolder presenter;
  
  /**
   * The subclass decides which inflated view goes into each slot; this constructor only stores
   * them.
   */
  protected ActivityItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundView, ImageView iconView, PccTextView titleText, PccTextView timeText,
      PccTextView subjectText, PccTextView detailText, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.timeText = timeText;
    this.subjectText = subjectText;
    this.detailText = detailText;
    this.container = container;
  }
}
