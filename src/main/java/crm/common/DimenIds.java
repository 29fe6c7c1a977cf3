package crm.common;

import com.norsatix.crmandroid.R;

/** Dimension ids read by FastScroller. */
public final class DimenIds {
    public static final int fastscroller_track_padding = R.dimen.fastscroller_track_padding;
}
