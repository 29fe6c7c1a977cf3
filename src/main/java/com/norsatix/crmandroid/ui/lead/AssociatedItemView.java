/*
 * A list row that inflates list_item_associated into itself and shows a title, an optional
 * contacts line and two icons tinted with the secondary text color. The public constructor stores
 * the title, contacts and category and then calls initView with no attributes, so on that path the
 * styled-attribute branch is skipped. After initView has found the child views, setDetailText,
 * setEnabled, setIcon and setPrimaryIcon change the title styling or the icons in place. The
 * contact category is only stored, for callers to read back.
 */
package com.norsatix.crmandroid.ui.lead;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.StyleableAttrs;

import crm.content.ColorUtils;

public class AssociatedItemView extends LinearLayout {
    private String contactCategory;
    private ImageView iconView;
    private String contacts;
    private String title;
    private TextView contactsView;
    private TextView titleView;
    private ImageView primaryIconView;

    public AssociatedItemView(Context context, String title, String contacts, String contactCategory) {
        super(context);
        this.title = title;
        this.contacts = contacts;
        this.contactCategory = contactCategory;
        initView(context, null);
    }

    /**
     * The setters and setEnabled all use the child views found here, so this must run before any
     * of them. With attrs present, indexes 0, 1 and 2 give the icon, the title and the primary
     * icon, and that title overwrites the one passed in.
     */
    private void initView(Context context, AttributeSet attrs) {
        Drawable icon = null;
        Drawable primaryIcon = null;
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.AssociatedItemView, 0, 0);
            try {
                title = a.getString(1);
                icon = a.getDrawable(0);
                primaryIcon = a.getDrawable(2);
            } finally {
                // Recycling in finally hands the TypedArray back even if one of the reads throws.
                a.recycle();
            }
        }

        // attachToRoot is true, so the layout's views become direct children of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.list_item_associated, this, true);
        titleView = (TextView) findViewById(R.id.info_item_title);
        contactsView = (TextView) findViewById(R.id.info_item_contacts);
        primaryIconView = (ImageView) findViewById(R.id.primary);
        primaryIconView.setColorFilter(ColorUtils.getColor(context, R.color.secondaryText));
        iconView = (ImageView) findViewById(R.id.icon);
        iconView.setColorFilter(ColorUtils.getColor(context, R.color.secondaryText));
        titleView.setText(Strings.nullToEmpty(title));
        // A null or empty contacts string hides the line with GONE, so it takes no space in the
        // row.
        if (!TextUtils.isEmpty(contacts)) {
            contactsView.setVisibility(VISIBLE);
            contactsView.setText(contacts);
        } else {
            contactsView.setVisibility(GONE);
        }
        // Icons are set only when the attributes supplied one; otherwise the icon views keep
        // whatever visibility the layout gives them.
        if (icon != null) {
            setIcon(icon);
        }
        if (primaryIcon != null) {
            setPrimaryIcon(primaryIcon);
        }
    }

    /**
     * The text is the stored title, a space and the detail, and the grey span covers the space and
     * the detail. For title "Smith" (5 chars) and detail "Son" (3), the span runs from 5 to 9 over
     * "Smith Son". Building from the stored title means repeated calls replace the detail rather
     * than stack it. A null or empty detail leaves the current title text as it is.
     */
    public void setDetailText(String detailText) {
        if (!TextUtils.isEmpty(detailText)) {
            String shownTitle = Strings.nullToEmpty(title);
            Spannable span = new SpannableString(shownTitle + " " + detailText);
            span.setSpan(new ForegroundColorSpan(ColorUtils.getColor(getContext(), R.color.disabled_text_color)), shownTitle.length(), shownTitle.length() + 1 + detailText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(span, TextView.BufferType.SPANNABLE);
        }
    }

    public String getContactCategory() {
        return contactCategory;
    }

    public void setContactCategory(String contactCategory) {
        this.contactCategory = contactCategory;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        titleView.setEnabled(enabled);
        // Disabled rows switch the title from the primary text color to the disabled text color.
        titleView.setTextColor(ColorUtils.getColor(getContext(), (enabled) ? R.color.primaryText : R.color.disabled_text_color));
    }

    /**
     * Setting an icon always makes its view visible, whatever visibility it had before.
     */
    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
        iconView.setVisibility(VISIBLE);
    }

    public void setPrimaryIcon(Drawable primaryIcon) {
        primaryIconView.setImageDrawable(primaryIcon);
        primaryIconView.setVisibility(VISIBLE);
    }
}
