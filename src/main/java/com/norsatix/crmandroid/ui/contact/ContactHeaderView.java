/*
 * Header view that inflates its own child layout and shows a contact's display name, job title and
 * address. The title and address rows are hidden when they have nothing to show. The child views
 * are looked up in onFinishInflate, so bindContact relies on that having run and on the view not
 * being in layout editor preview, where nothing is inflated or found.
 */
package com.norsatix.crmandroid.ui.contact;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.contact.model.Contact;
import crm.util.UiHelper;

public class ContactHeaderView extends LinearLayout {

    private TextView displayNameView;
    private TextView jobTitleView;
    private TextView addressView;
    private Context context;

    /**
     * This two-argument constructor is the one used when the view is declared in an XML layout.
     */
    public ContactHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;

        // Inflate the layout if not in preview mode
        if (!isInEditMode()) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with this as the root attaches the layout's children directly under this
            // LinearLayout.
            inflater.inflate(R.layout.contact_header_view, this);
        }
    }

    public void bindContact(Contact contact) {
        // A null display name is shown as empty text instead of failing.
        displayNameView.setText(Strings.nullToEmpty(contact.displayName));
        // jobTitle must itself be non-null; its isEmpty result picks the branch and get supplies
        // the text shown after the bold label.
        if (!contact.jobTitle.isEmpty()) {
            jobTitleView.setVisibility(View.VISIBLE);
            UiHelper.applyBoldPrefix(jobTitleView,
                    context.getString(R.string.contact_job_title), contact.jobTitle.get());
        } else {
            jobTitleView.setVisibility(View.GONE);
        }

        // A missing address or an empty address string both hide the address row.
        String preferredAddress = contact.address != null ? contact.address.toAddressStr() : null;
        if (!TextUtils.isEmpty(preferredAddress)) {
            addressView.setVisibility(View.VISIBLE);
            UiHelper.applyBoldPrefix(addressView,
                    context.getString(R.string.contact_address_title), preferredAddress);
        } else {
            addressView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Find views if not in preview mode
        if (!isInEditMode()) {
            displayNameView = findViewById(R.id.contact_display_name);
            jobTitleView = findViewById(R.id.contact_job_title);
            addressView = findViewById(R.id.contact_address);
        }
    }
}
