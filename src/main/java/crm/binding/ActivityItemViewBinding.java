/*
 * Binds an ActivityAdapter.ViewHolder presenter and an Activity to an activity row. Setters record
 * which input changed as bits in dirtyFlags and request a rebind; executeBindings later reads
 * those bits and refreshes only the affected views. Bit 0x1 marks a change of the activity's
 * observable subject, 0x2 the presenter, 0x4 the activity and 0x8 a full invalidation. The subject
 * is the one observed field, registered as local field 0, so its changes come back through
 * onFieldChange and set bit 0x1. Every read and write of dirtyFlags happens under the instance
 * lock.
 */
package crm.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.activity.model.Activity;
import com.norsatix.crmandroid.ui.activities.ActivityAdapter.ViewHolder;

import java.util.Date;

import crm.binding3.TextViewBinder;

public class ActivityItemViewBinding extends ActivityItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes =  null;

  private static final SparseIntArray sViewsWithIds =  null;

  // variables
  private long dirtyFlags = -1L;

  public ActivityItemViewBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings locates 7 views under root, and the private constructor picks them out of the
    // returned array by index.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityItemViewBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the count of observed local fields, which is only the activity subject; the array
    // slots map to background 2, icon 1, title 5, time 4, subject 3, detail 6 and container 0.
    super(bindingComponent, root, 1
          , (View) bindings[2], (ImageView) bindings[1], (PccTextView) bindings[5], (PccTextView) bindings[4], (PccTextView) bindings[3], (PccTextView) bindings[6], (LinearLayout) bindings[0]
          );
    // Clears the view tags that mapBindings used to find the views, then tags the root with this
    // binding and schedules the first bind.
    this.backgroundView.setTag(null);
    this.iconView.setTag(null);
    this.titleText.setTag(null);
    this.timeText.setTag(null);
    this.subjectText.setTag(null);
    this.detailText.setTag(null);
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces the bits instead of ORing them: 0x8 alone passes every mask in executeBindings,
      // so the next pass refreshes every view.
      dirtyFlags = 0x8L;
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
    // Only ids 32 and 2 are accepted; any other id returns false and leaves the binding untouched.
    if (32 == variableId) {
      setPresenter((ViewHolder) variable);
    }
    else if (2 == variableId) {
      setActivity((Activity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setActivity(Activity activity) {
    this.activity = activity;
    synchronized (this) {
      // Bit 0x4 passes masks 0xe, 0xc and 0xd, so a new activity refreshes every view.
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  public void setPresenter(ViewHolder presenter) {
    this.presenter = presenter;
    synchronized (this) {
      // Bit 0x2 passes only mask 0xe: a new presenter refreshes the date color, title, time and
      // detail text but leaves the icon and subject alone.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Takes a snapshot and clears the flags in one locked step, so a setter that runs during
      // this pass sets fresh bits for the next pass instead of losing them.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ViewHolder presenter = this.presenter;
    Activity activity = this.activity;
    int presenterGetDateColor = 0;
    ObservableObject<String> activitySubject = null;
    String titleTextActivityInfo;
    String presenterGetDetailDateText;
    String presenterGetTimeText;
    int activityTypeActivityIcon;

    if ((dirtyFlags & 0xfL) != 0) {
        // Mask 0xe covers presenter, activity or full invalidation; these values need both inputs,
        // and each one falls back to null or 0 when an input is missing.
        if ((dirtyFlags & 0xeL) != 0) {
            String presenterGetPriorityText;
            String presenterGetRegardingText;
            if (presenter != null) {
                // read presenter.getPriorityText(activity)
                presenterGetPriorityText = presenter.getPriorityText(activity);
                // read presenter.getRegardingText(activity)
                presenterGetRegardingText = presenter.getRegardingText(activity);
            } else {
                presenterGetPriorityText = null;
                presenterGetRegardingText = null;
            }
            Date activityScheduledStart;
            Activity.Status activityStatus;
            if (activity != null) {
                // read activity.scheduledStart
                activityScheduledStart = activity.scheduledStart;
                // read activity.status
                activityStatus = activity.status;
            } else {
                activityScheduledStart = null;
                activityStatus = null;
            }

            // The title is always formatted from R.string.activity_info, with null arguments when
            // there is no presenter.
            titleTextActivityInfo = titleText.getResources().getString(R.string.activity_info, presenterGetPriorityText, presenterGetRegardingText);
            if (presenter != null) {
                // read presenter.getDetailDateText(activity.scheduledStart)
                presenterGetDetailDateText = presenter.getDetailDateText(activityScheduledStart);
                // read presenter.getTimeText(activity.scheduledStart)
                presenterGetTimeText = presenter.getTimeText(activityScheduledStart);
            } else {
                presenterGetDetailDateText = null;
                presenterGetTimeText = null;
            }
            // safeUnbox turns a missing status or id into 0, so getDateColor always receives an
            // int; for example, a null activity passes a null date and status 0.
            int activityStatusGetId = ViewDataBinding.safeUnbox(activityStatus != null ? activityStatus.getId() : null);
            if (presenter != null) {
                // read presenter.getDateColor(activity.scheduledStart, activity.status.getId())
                presenterGetDateColor = presenter.getDateColor(activityScheduledStart, activityStatusGetId);
            } else {
                presenterGetDateColor = 0;
            }
        } else {
            titleTextActivityInfo = null;
            presenterGetDetailDateText = null;
            presenterGetTimeText = null;
            presenterGetDateColor = 0;
        }

        // Mask 0xc covers only the activity or full invalidation, because the presenter plays no
        // part in the icon; a null type gives resource 0.
        if ((dirtyFlags & 0xcL) != 0) {
            Activity.Type activityType = null;
            if (activity != null) {
                // read activity.type
                activityType = activity.type;
            }
            if (activityType != null) {
                // read activity.type.activityIcon
                activityTypeActivityIcon = activityType.getActivityIcon();
            } else {
                activityTypeActivityIcon = 0;
            }
        } else {
            activityTypeActivityIcon = 0;
        }
        // Mask 0xd covers a subject change (0x1), a new activity or full invalidation.
        if ((dirtyFlags & 0xdL) != 0) {
            if (activity != null) {
                // read activity.subject
                activitySubject = activity.subject;
            }
            // Re-registers local field 0 on the current subject, which is null when there is no
            // activity, so later changes to that observable come back through onFieldChange.
            updateRegistration(0, activitySubject);
        }
    } else {
        titleTextActivityInfo = null;
        presenterGetDetailDateText = null;
        presenterGetTimeText = null;
        activityTypeActivityIcon = 0;
    }
    // batch finished
        if ((dirtyFlags & 0xeL) != 0) {
            this.backgroundView.setBackgroundResource(presenterGetDateColor);
            TextViewBinder.setTextIfChanged(this.titleText, titleTextActivityInfo);
            TextViewBinder.setTextIfChanged(this.timeText, presenterGetTimeText);
            TextViewBinder.setTextIfChanged(this.detailText, presenterGetDetailDateText);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.iconView.setImageResource(activityTypeActivityIcon);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBinder.setTextIfChanged(this.subjectText, ObservableObject.convertObservableString(activitySubject));
        }
  }

  @Override
  @SuppressWarnings("unchecked")
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the activity subject, is observed; any other id reports no change.
    switch (localFieldId) {
      case 0:
        return onChangeActivitySubject((ObservableObject<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeActivitySubject(ObservableObject<String> activitySubject, int fieldId) {
    // Only fieldId 0 marks the subject dirty; any other property id returns false, so no rebind is
    // requested.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
}
