/*
 * Edits one phone entry made of a type label, a primary number field and an extension field. The
 * primary number field gets a PhoneNumberFormatter watcher at construction, and callers can add
 * more watchers to either field. The numeric type decides whether the extension field shows and
 * which label PhoneType supplies. Setters cache the last value they wrote, while getters read the
 * fields' current text. Icon and type listeners are stored so touch interception can tell whether
 * any exist.
 */
package com.norsatix.crmandroid.ui.uicomponent;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.mpi.model.PhoneType;
import crm.content.ColorUtils;

public class PhoneNumberView extends LinearLayout {

    private EditText extensionView;
    private String extensionText;

    private ImageView icon;

    private View.OnClickListener iconListener;

    private View phoneTypeContainer;

    private TextView phoneType;

    private EditText primaryNumberView;

    private String primaryNumberText;

    private View.OnClickListener typeClickListener;

    /**
     * Starts at 1, and setType acts only on a change, so a defaultType of 1 leaves the extension
     * visibility and the type label as the layout defines them.
     */
    private int type = 1;

    private boolean editable = true;

    public PhoneNumberView(Context context, int defaultType) {
        super(context);

        initView(context, null);

        setType(defaultType);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.list_item_resident_phone, this, true);

        phoneTypeContainer = findViewById(R.id.phone_type_container);

        phoneType = (TextView) findViewById(R.id.phone_type);
        primaryNumberView = (EditText) findViewById(R.id.primary_number);
        extensionView = (EditText) findViewById(R.id.extension);

        // Attached before any text is set, so text from setPrimaryNumber also passes through it.
        primaryNumberView.addTextChangedListener(new PhoneNumberFormatter(primaryNumberView));

        icon = (ImageView) findViewById(R.id.icon);
        icon.setColorFilter(ColorUtils.getColor(getContext(), R.color.red));
        ImageView indicator = (ImageView) findViewById(R.id.indicator);
        indicator.setColorFilter(ColorUtils.getColor(getContext(), R.color.secondaryText));

        if (!editable) {

            primaryNumberView.setFocusable(false);
            extensionView.setFocusable(false);

            primaryNumberView.setKeyListener(null);
            extensionView.setKeyListener(null);
        }
    }

    public void addExtensionTextWatcher(TextWatcher watcher) {
        extensionView.addTextChangedListener(watcher);
    }

    public void addPrimaryNumberTextWatcher(TextWatcher watcher) {
        primaryNumberView.addTextChangedListener(watcher);
    }

    public void setExtension(String ext) {
        if (!TextUtils.equals(extensionText, ext)) {
            extensionText = ext;
            extensionView.setText(ext);
        }
    }

    public void setPrimaryNumber(String number) {
        // Compares with the last value set here, not the field's current text, so after the user
        // edits the field, setting the previous value again changes nothing; setExtension behaves
        // the same.
        if (!TextUtils.equals(primaryNumberText, number)) {
            primaryNumberText = number;
            primaryNumberView.setText(number);
        }
    }

    public void setType(int typeId) {

        if (type != typeId) {
            type = typeId;
            // only type 3 shows the extension field
            extensionView.setVisibility(type == 3 ? VISIBLE : GONE);
            phoneType.setText(PhoneType.getTypeStringFromId(type));
        }
    }

    public String getExtension() {
        // Reads the live text, which can differ from the last setExtension value once the user has
        // typed.
        return extensionView.getText().toString();
    }

    public String getPrimaryNumber() {
        return primaryNumberView.getText().toString();
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Returning true takes touches away from the children, which happens only when editing is
        // off and neither listener is set.
        return !editable && iconListener == null && typeClickListener == null;
    }

    public void setIconListener(View.OnClickListener iconListener) {
        // Stored so onInterceptTouchEvent knows a listener exists and lets touches reach the
        // children.
        this.iconListener = iconListener;
        com.appdynamics.eumagent.runtime.c.x(icon, iconListener);
    }

    public void setTypeClickListener(View.OnClickListener typeClickListener) {
        this.typeClickListener = typeClickListener;
        com.appdynamics.eumagent.runtime.c.x(phoneTypeContainer, typeClickListener);
    }
}
