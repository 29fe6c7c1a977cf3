package crm.common;

import com.norsatix.crmandroid.R;

/** Attribute ids read by PccEditText. */
public final class AttrIds {
    public static final int typeface = R.attr.typeface;
}
