/*
 * Abstract data-binding base for a generic list item with a container, title and subtitle view,
 * plus entity, visibility and IndexPredicate presenter variables for a subclass to set and read.
 */
package crm.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.crmandroid.api.CrmBaseEntity;
import com.norsatix.crmandroid.ui.uicomponent.IndexPredicate;

public abstract class ItemBaseBinding extends ViewDataBinding {
  public final LinearLayout container;
  public final PccTextView titleText;
  public final PccTextView subtitleText;
  
  /**
   * Nothing here reads or writes these; they stay null until a subclass assigns them.
   */
  protected CrmBaseEntity entity;
  protected Integer visibility;
  protected IndexPredicate presenter;
  
  protected ItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, PccTextView titleText, PccTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
