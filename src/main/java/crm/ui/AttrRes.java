package crm.ui;

import com.norsatix.crmandroid.R;

/** Attribute ids read by PccTextView. */
public final class AttrRes {
    public static final int typeface = R.attr.typeface;
}
