/*
 * Static pass-through that sets the given drawable on an ImageView.
 */
package crm.binding3;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewBinder {
    public static void setImageDrawable(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }
}
