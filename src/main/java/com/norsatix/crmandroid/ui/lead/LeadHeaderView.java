/*
 * Compound header that shows a lead's name and, for leads that are not proxies, labelled identity
 * lines. It also holds history and change buttons whose visibility and listeners the host sets.
 * The constructor inflates the layout into this view, onFinishInflate caches the child views, and
 * bind and the setters work on those cached references. In the layout editor both steps are
 * skipped, so no inflation or lookups take place there.
 */
package com.norsatix.crmandroid.ui.lead;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.lead.model.Lead;
import crm.feature.FeatureFlags;
import crm.util.DateUtil;
import crm.util.UiHelper;

public class LeadHeaderView extends LinearLayout {

    private TextView fullNameText;
    private TextView ssnText;
    private TextView dobText;
    private TextView ageText;
    private TextView genderText;
    private View historyButton;
    private TextView changeButton;

    public LeadHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Inflating with this as root attaches the layout's children directly to the header.
     */
    private void initView(Context context, AttributeSet attrs) {
        if(isInEditMode()) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.lead_header_view, this);
    }

    /**
     * For a proxy lead the preferred name is added in quotes; for example, display name Ann Lee
     * with preferred name Annie gives Ann Lee "Annie", and the four detail labels are left
     * untouched. Other leads keep the plain display name and get a bold prefix on each detail
     * line.
     */
    public void bind(Lead lead) {
        String fullNameStr = lead.getDisplayName();
        if(lead.isProxyLead()) {
            if(!TextUtils.isEmpty(lead.preferredName.get())) {
                fullNameStr += " \"" + lead.preferredName.get() + "\"";
            }
        }
        fullNameText.setText(fullNameStr);
        if(!lead.isProxyLead()) {
            UiHelper.applyBoldPrefix(ssnText, FeatureFlags.getInstance().formatSsnLabel(lead.ssnSin) + ":", " " + Strings.nullToEmpty(lead.ssnSin));
            UiHelper.applyBoldPrefix(dobText,
                    getContext().getString(R.string.resident_item_title_dob),
                    lead.dateOfBirth != null ? " " + DateUtil.reformatDate(lead.dateOfBirth,
                            DateUtil.isoDateFormat, DateUtil.mediumDateFormat) : "");
            UiHelper.applyBoldPrefix(ageText, getContext().getString(R.string.resident_item_title_age),
                    lead.age != null ? " " + lead.age.toString() : "");
            // A null gender still yields a single space after the label.
            UiHelper.applyBoldPrefix(genderText, getContext().getString(R.string.resident_item_title_gender), " " + Strings.nullToEmpty(lead.gender));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if(isInEditMode()) {
            return;
        }
        // These lookups run only when the header is inflated from XML. bind and the setters below
        // depend on them.
        fullNameText = (TextView) findViewById(R.id.lead_header_fullname);
        ssnText = (TextView) findViewById(R.id.lead_header_ssn);
        dobText = (TextView) findViewById(R.id.lead_header_dob);
        ageText = (TextView) findViewById(R.id.lead_header_age);
        genderText = (TextView) findViewById(R.id.lead_header_gender);
        historyButton = findViewById(R.id.lead_history_btn);
        changeButton = (TextView) findViewById(R.id.lead_header_change_button);
    }

    public void setHistoryVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden button gives up its space.
        historyButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setChangeButtonVisible(boolean visible) {
        changeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnHistoryButtonListener(View.OnClickListener l) {
        com.appdynamics.eumagent.runtime.c.x(historyButton, l);
    }

    public void setOnChangeButtonListener(View.OnClickListener l) {
        com.appdynamics.eumagent.runtime.c.x(changeButton, l);
    }
}
