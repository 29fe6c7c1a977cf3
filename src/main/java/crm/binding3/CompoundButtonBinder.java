/*
 * Calls setChecked only when the button's current checked state differs from the requested one.
 */
package crm.binding3;

import android.widget.CompoundButton;

public class CompoundButtonBinder {
    public static void setChecked(CompoundButton compoundButton, boolean checked) {
        if (compoundButton.isChecked() != checked) {
            compoundButton.setChecked(checked);
        }
    }
}
