/*
 * Static wrappers that delegate to ContextCompat for resource colours, drawables and colour state
 * lists.
 */
package crm.content;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Colours and drawables by resource id, through ContextCompat.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * Returns a packed ARGB colour value, not the resource id. An id that does not exist throws
     * Resources.NotFoundException.
     */
    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    public static ColorStateList getColorStateList(Context context, int colorId) {
        return ContextCompat.getColorStateList(context, colorId);
    }
}
