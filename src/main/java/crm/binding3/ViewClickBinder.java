/*
 * Passes a view and its click listener to a static runtime call, then sets the view's clickable
 * flag from the given boolean.
 */
package crm.binding3;

import android.view.View;

public class ViewClickBinder {
    public static void setClickListenerAndClickable(View view, View.OnClickListener clickListener, boolean clickable) {
        com.appdynamics.eumagent.runtime.c.x(view, clickListener);
        view.setClickable(clickable);
    }
}
