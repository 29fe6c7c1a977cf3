/*
 * Placeholder screen that shows only a toolbar and a line of notification text. newInstance stores
 * the title and text as fragment arguments, onCreate reads them back, and onCreateView inflates
 * the layout and fills the toolbar and text view. A blank title gives the toolbar a null title and
 * false for its second flag.
 */
package com.norsatix.crmandroid.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;

public class EmptySecondaryFragment extends BaseFragment {
    // region --------------------------------------------- Properties --------------------------------------------
    public static String EXTRA_TITLE = "extra_title";
    public static String EXTRA_NOTIFICATION_TEXT = "extra_notification_text";

    private String title;
    private String notificationText;
    // endregion

    // region --------------------------------------------- Operations --------------------------------------------
    private void setupToolbar(View fragmentView) {
        PccToolbar toolbar = (PccToolbar) fragmentView.findViewById(R.id.toolbar_actionbar);
        // With an empty title both the flag and the title argument change; for example,
        // AccountsActivity passes "", so the toolbar gets false and null.
        toolbar.setupWith(activity, !TextUtils.isEmpty(this.title), !TextUtils.isEmpty(this.title) ? this.title : null, false, null);
    }

    private void setupNotificationText(View fragmentView) {
        TextView textView = (TextView) fragmentView.findViewById(R.id.notification_text);

        textView.setText(this.notificationText);
    }
    // endregion

    // region --------------------------------------------- Static ------------------------------------------------
    public static EmptySecondaryFragment newInstance(String title, String notificationText) {
        // Creating the fragment through this factory ensures the arguments bundle exists, which
        // onCreate depends on.
        EmptySecondaryFragment fragment = new EmptySecondaryFragment();

        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_NOTIFICATION_TEXT, notificationText);

        fragment.setArguments(args);
        return fragment;
    }
    // endregion

    // region --------------------------------------------- LifeCycle ---------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() returns null unless setArguments was called, as newInstance does, so a
        // fragment created any other way fails on the next line.
        Bundle args = getArguments();

        // A key that is missing from the bundle yields "" instead of null.
        this.title = args.getString(EXTRA_TITLE, "");
        this.notificationText = args.getString(EXTRA_NOTIFICATION_TEXT, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_empty_secondary, container, false);

        // Both setup steps need the inflated view, so they run after inflation and before the view
        // is returned.
        setupToolbar(fragmentView);
        setupNotificationText(fragmentView);

        return fragmentView;
    }
    // endregion
}
