/*
 * Shows the lines of an asset file under a toolbar whose title is chosen by the caller. The file
 * name and title come from intent extras on first launch and from the saved-instance bundle after
 * recreation. Without a file name, the screen closes before inflating any layout. Lines that start
 * with ";;" are left out, and a read failure puts an error string on screen.
 */
package com.norsatix.android.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norsatix.android.ui.uicomponent.PccToolbar;

import app.net.IdRes;
import app.net.LayoutIds;
import app.net.StringRes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A screen which displays a simple text file from the assets.
 */
public class PccNotificationActivity extends AppCompatActivity {
    /**
     * One key name serves both the launching intent extra and the saved-instance bundle entry, so
     * callers and onSaveInstanceState must use these same fields.
     */
    public static String extraFilename = "extra_filename";
    public static String extraTitle = "extra_title";
    private String fileName;
    private String title;

    /**
     * Sets up the toolbar.
     */
    private void setupToolbar() {
        PccToolbar toolbar = (PccToolbar)findViewById(IdRes.toolbar_actionbar);
        toolbar.setupWith(this, true, title, true, null)
                .setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Sets up the page content.
     */
    private void setupContent() {
        setupToolbar();
        loadAssetText();
    }

    /**
     * Loads an asset file into the screen. Comment lines starting with double semi-colons are
     * omitted.
     */
    private void loadAssetText() {
        StringBuilder buf = new StringBuilder();
        InputStream json = null;
        BufferedReader in = null;

        try {
            json = getAssets().open(fileName);
            in = new BufferedReader(new InputStreamReader(json));
            String str;

            while ((str = in.readLine()) != null) {
                // Skipped lines add nothing, not even a newline. A file made only of ";;" lines
                // therefore leaves the text view empty.
                if (!str.startsWith(";;")) {
                    buf.append(str);
                    buf.append("\n");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Lines read before the failure stay in the buffer, so the error message is appended
            // after any partial text rather than replacing it.
            buf.append(getString(StringRes.file_load_error));
        } finally {
            // Both the raw stream and its reader are closed. A close failure is swallowed so that
            // the text view is still filled below.
            try {
                if (json != null) {
                    json.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                //do nothing
            }
        }

        TextView tv = (TextView)findViewById(IdRes.text_view);
        tv.setText(buf);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null bundle means the activity is being recreated. Its saved values take
        // precedence over the original intent.
        if (savedInstanceState != null) {
            fileName = savedInstanceState.getString(extraFilename);
            title = savedInstanceState.getString(extraTitle);
        } else {

            fileName = getIntent().getStringExtra(extraFilename);
            title = getIntent().getStringExtra(extraTitle);
        }

        // Returning right after finish skips setContentView and setupContent, which would
        // otherwise try to open a null asset name.
        if (fileName == null) {
            finish();
            return;
        }

        setContentView(LayoutIds.activity_notification);

        setupContent();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the same keys that onCreate reads back when the activity is recreated.
        outState.putString(extraFilename, fileName);
        outState.putString(extraTitle, title);
        super.onSaveInstanceState(outState);
    }
}
