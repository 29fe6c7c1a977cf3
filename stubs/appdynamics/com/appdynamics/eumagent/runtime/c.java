// Stand-in for the AppDynamics analytics agent (not served by any registry), under the names the
// app calls. x(view, listener) sets the click listener; the other calls record nothing.
package com.appdynamics.eumagent.runtime;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class c {
    private c() {
    }

    public static void x(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public static void j(WebViewClient client, WebView view, String url) {
    }

    public static void e(WebView view) {
    }
}
