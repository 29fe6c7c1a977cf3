/*
 * Turns a list of activities into RecyclerView rows grouped under date headers. The
 * HeaderListAdapter base groups the items by getHeaderKey and exposes the resulting rows as
 * sections, which holds both header and item positions. The SectionIndexer methods use a separate
 * map from each formatted date to the index in items where that date first appears. A separate
 * step also sets each activity's isSeparator flag. setItems alone leaves that map and the flags as
 * they were, while updateActivities rebuilds both. Each ViewHolder is handed to its layout's
 * binding and supplies the colour and text helpers the layout calls.
 */
package com.norsatix.crmandroid.ui.activities;

import androidx.databinding.DataBindingUtil;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;
import com.norsatix.android.ui.uicomponent.indexheaderlist.HeaderListAdapter;
import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.activity.model.Activity;
import com.norsatix.crmandroid.api.activity.model.EntityParticipant;
import com.norsatix.crmandroid.api.entity.model.Entity;
import crm.util.DateUtil;
import app.session.Session;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ActivityAdapter extends HeaderListAdapter<Activity, ActivityAdapter.ViewHolder> implements SectionIndexer {

    /**
     * Keys are medium-format date strings in order of first appearance, and each value is an index
     * into items, not into sections.
     */
    private Map<String, Integer> sectionPositions;

    public ActivityAdapter(List<Activity> activities, Context context) {
        super(context);
        setItems(activities);
        buildSectionIndex();
    }

    /**
     * For items dated Mon, Mon, Tue this gives {Mon: 0, Tue: 2} and isSeparator true, false, true,
     * because equal dates only merge when they sit next to each other.
     */
    private void buildSectionIndex() {
        sectionPositions = new LinkedHashMap<>();
        for (int i = 0; i < items.size(); i++) {
            Activity activity = items.get(i);
            String key = DateUtil.formatOrNull(DateUtil.mediumDateFormat, activity.scheduledStart);
            if (!sectionPositions.containsKey(key)) {
                sectionPositions.put(key, i);
                activity.isSeparator = true;
            } else {
                activity.isSeparator = false;
            }
        }
    }

    public Activity getActivity(int position) {
        // Indexes sections, which include header rows, so a row with no item gives null.
        return sections.get(position).getItem() != null ?
                (Activity) sections.get(position).getItem() : null;
    }

    @Override
    protected String getHeaderKey(Activity item) {
        // Uses the same format as buildSectionIndex, so the header groups and the section index
        // agree on where each date starts.
        return DateUtil.formatOrNull(DateUtil.mediumDateFormat, item.scheduledStart);
    }

    @Override
    public void onBindViewHolder(ActivityAdapter.ViewHolder holder, int position) {
        // The base class styles the holder first, and then the row's item is bound.
        super.styleHolder(holder, position);
        holder.bindActivity((Activity) sections.get(position).getItem());
    }

    @Override
    public ActivityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = null;
        // Type 1 gets the section layout with its root disabled, type 0 gets the item layout, and
        // any other type leaves the binding null.
        switch (viewType) {
            case 1:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_section_item_activity, parent,
                        false);
                binding.getRoot().setEnabled(false);
                break;
            case 0:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_item_activity, parent,
                        false);
                break;
            default:
                break;
        }
        return new ViewHolder(binding);
    }

    public void updateActivities(List<Activity> activities) {
        setItems(activities);
        buildSectionIndex();
    }

    @Override
    public void bindHeader(View view, int position) {
        // The left text shows the day of the week and the right text shows the medium date, both
        // taken from the item at that position.
        Activity activity = (Activity) sections.get(position).getItem();
        TextView sectionHeader2 = (TextView) view.findViewById(R.id.right_text);
        ((TextView) view.findViewById(R.id.left_text))
                .setText(DateUtil.formatOrNull(DateUtil.dayOfWeekFormat, activity.scheduledStart));
        sectionHeader2.setText(DateUtil.formatOrNull(DateUtil.mediumDateFormat, activity.scheduledStart));
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // An empty map or an index past the last section returns position 0.
        if (sectionPositions.isEmpty() || sectionIndex >= sectionPositions.size()) {
            return 0;
        } else {
            // The key set is copied to an array on every call, and its insertion order gives the
            // section order.
            Object section = sectionPositions.keySet().toArray()[sectionIndex];
            return sectionPositions.get(section);
        }
    }

    @Override
    public int getSectionForPosition(int position) {
        // Always reports section 0, whatever the position.
        return 0;
    }

    @Override
    public Object[] getSections() {
        // The section labels are the formatted date strings.
        return sectionPositions.keySet().toArray();
    }

    public class ViewHolder extends SelectableRecyclerAdapter<ActivityAdapter.ViewHolder>.ItemViewHolder {

        public ViewHolder(ViewDataBinding dataBinding) {
            super(dataBinding);
            // exposes this holder to the layout's binding expressions
            binding.setVariable(32, this);
        }

        public void bindActivity(Activity entity) {
            // Runs the pending bindings at once, so a recycled row shows the new activity before
            // it is drawn.
            binding.setVariable(2, entity);
            binding.executePendingBindings();
        }

        // statuses 2 and 3 are shown in grey; otherwise overdue dates are red
        public int getDateColor(Date date, int status) {
            // For example, status 1 with a date one hour ago gives red, status 1 with a null date
            // gives primaryColor, and status 2 gives grey whatever the date.
            if (status != 2 && status != 3) {
                int defaultColor = R.color.primaryColor;
                if (date == null) {
                    return R.color.primaryColor;
                }
                return date.getTime() < System.currentTimeMillis() ? R.color.red : defaultColor;
            }
            return R.color.grey;
        }

        public String getTimeText(Date date) {
            // When Session reports a time-zone mismatch, the format from the DateUtil getter is
            // used instead of the static one, and the same choice is made in getDayText and
            // getShortDateText.
            return DateUtil.formatOrNull(Session.getInstance().hasTimeZoneMismatch() ?
                    DateUtil.getTimeFormat() :
                    DateUtil.timeFormat, date);
        }

        public String getDayText(Date date) {
            return DateUtil.formatOrNull(Session.getInstance().hasTimeZoneMismatch() ?
                    DateUtil.getDayNameFormat() :
                    DateUtil.dayOfWeekFormat, date);
        }

        public String getDetailDateText(Date date) {
            // The detail text is only non-empty when there is a time-zone mismatch, otherwise it
            // is an empty string.
            if (Session.getInstance().hasTimeZoneMismatch()) {
                return DateUtil.formatOrNull(DateUtil.timeZoneFormat, date);
            }
            return "";
        }

        public String getRegardingText(Activity activity) {
            List<EntityParticipant> participants = activity.entityParticipants;
            if (participants == null || participants.isEmpty()) {
                return "";
            }

            // Only the first participant with role 3 is used.
            List<EntityParticipant> filteredParticipants =
                    activity.getParticipantsByRole(3);
            EntityParticipant regardingParticipant =
                    filteredParticipants.size() == 0 ? null : filteredParticipants.get(0);
            if (regardingParticipant != null && regardingParticipant.entity != null) {
                Entity entity = regardingParticipant.entity;
                // The entity's display name is tried first and the primary contact's name second,
                // and if both are empty the result is an empty string.
                if (!TextUtils.isEmpty(entity.displayName)) {
                    return CrmApplication.instance.getString(
                            R.string.regarding_of_name, entity.getDisplayName());
                } else if (entity.primaryContact != null &&
                        !TextUtils.isEmpty(entity.primaryContact.displayName)) {
                    return CrmApplication.instance.getString(
                            R.string.lead_contact_name,entity.primaryContact.getContactName());
                }
            }
            return "";
        }

        public String getPriorityText(Activity activity) {
            // Expects priority to be set on every activity bound to a row.
            return activity.priority.getDisplayName();
        }

        public String getShortDateText(Date date) {
            return DateUtil.formatOrNull(Session.getInstance().hasTimeZoneMismatch() ?
                    DateUtil.getDateFormat() :
                    DateUtil.mediumDateFormat, date);
        }
    }
}
