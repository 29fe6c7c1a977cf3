/*
 * Sets a TextView's text only when the new value differs from the current one, comparing Spanned
 * text with equals and other text character by character.
 */
package crm.binding3;

import android.text.Spanned;
import android.widget.TextView;

public class TextViewBinder {
    private static boolean textsDiffer(CharSequence old, CharSequence newText) {
        // Exactly one null counts as a change; both null counts as equal.
        if ((old == null) != (newText == null)) {
            return true;
        } else if (old == null) {
            return false;
        }
        final int length = old.length();
        if (length != newText.length()) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (old.charAt(i) != newText.charAt(i)) {
                return true;
            }
        }
        return false;
    }

    public static void setTextIfChanged(TextView tv, CharSequence text) {
        final CharSequence old = tv.getText();
        // Skips the call when it gets the same instance, and when it would put null onto text that
        // is already empty.
        if (text != old && (text != null || old.length() != 0)) {
            // Spanned values use equals; other text is compared char by char, e.g. "abc" against
            // "abd" differs at index 2 and is set.
            if (text instanceof Spanned) {
                if (text.equals(old)) {
                    return;
                }
            } else if (!textsDiffer(text, old)) {
                return;
            }
            tv.setText(text);
        }
    }
}
