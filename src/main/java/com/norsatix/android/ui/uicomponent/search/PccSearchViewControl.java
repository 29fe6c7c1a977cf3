/*
 * Wraps an AppCompat SearchView with a label that hides while the search is expanded, and reports
 * trimmed query text to listeners. Each text change goes to onQueryTextChange, which ignores text
 * equal to the stored query, cancels pending reports, and reports either at once or after
 * searchDelay. The first report after the view expands is also sent as a submit. Submitting, or
 * calling setSearchText, reports to submitListener when one is set, and otherwise to
 * queryTextListener.onQueryChanged. These paths share the handler and the query field, and each
 * path that reports clears pending callbacks first.
 */
package com.norsatix.android.ui.uicomponent.search;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import crm.R;
import crm.content.ColorUtils;

import com.norsatix.android.ui.uicomponent.EditTextHelper;

public class PccSearchViewControl extends LinearLayout {

    public interface QueryTextListener {
        void onQueryChanged(String query);
        void onQuerySubmitted(String query);
    }
    public interface SubmitListener {
        void onSubmit(String query);
    }
    public QueryTextListener queryTextListener;
    private SearchView searchView;
    private TextView searchTextView;
    private TextView searchSrcText;
    private View rootView;
    private Activity activity;
    /**
     * Runs delayed query reports; removeCallbacksAndMessages(null) clears everything posted to it.
     */
    private Handler handler = new Handler();
    public SubmitListener submitListener;

    private SearchView.OnCloseListener closeListener;

    /**
     * Delay in milliseconds before a non-empty query change is reported; 0 reports at once.
     */
    private long searchDelay = 0;

    /**
     * Last trimmed query that was reported or set; text changes equal to it are ignored.
     */
    private String query;

    /**
     * True from the search icon click until the first reported change or a close; while it is
     * true, the next reported change is also sent as a submit.
     */
    private boolean expanded = false;

    public PccSearchViewControl(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        // The context must be an Activity, since this cast fails otherwise and onUserInteraction
        // is called on every query event.
        activity = (Activity)context;
        rootView = LayoutInflater.from(context).inflate(R.layout.pcc_search_view_layout, this);
        com.appdynamics.eumagent.runtime.c.x(rootView, new OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Expands the search view if it is still collapsed.
                if (searchView.isIconified()) {
                    searchView.setIconified(false);
                }
            }
        });
        searchTextView = (TextView)findViewById(R.id.searchTextView);
        searchView = (SearchView)findViewById(R.id.searchView);

        // search_close_btn and search_src_text are ids inside the AppCompat SearchView layout.
        ImageView closeIcon = (ImageView)searchView.findViewById(R.id.search_close_btn);
        closeIcon.setColorFilter(ColorUtils.getColor(activity, R.color.grey));
        searchView.setOnSearchClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Expanding hides the label and lets the search view fill the row; onClose
                // reverses both.
                searchTextView.setVisibility(View.GONE);
                final ViewGroup.LayoutParams ll = searchView.getLayoutParams();
                ll.width = ViewGroup.LayoutParams.MATCH_PARENT;
                searchView.setLayoutParams(ll);
                expanded = true;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchTextView.setVisibility(View.VISIBLE);
                final ViewGroup.LayoutParams ll = searchView.getLayoutParams();
                ll.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                searchView.setLayoutParams(ll);
                expanded = false;
                if (closeListener != null) {
                    closeListener.onClose();
                }
                // Returning false lets the SearchView carry out its own close handling.
                return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(final String query) {
                activity.onUserInteraction();
                // The text is trimmed, so a change that only adds or removes surrounding spaces
                // matches the stored query and is not reported.
                final String newText = (query != null) ? query.trim() : "";
                if (!TextUtils.equals(newText, PccSearchViewControl.this.query)) {
                    PccSearchViewControl.this.query = newText;
                    // Captured for the runnable, which reports the text as it was when the
                    // runnable was posted.
                    final String finalQuery = PccSearchViewControl.this.query;

                    // A newer distinct text cancels any pending report of older text.
                    handler.removeCallbacksAndMessages(null);
                    // The emptiness test uses the untrimmed text, so clearing the field is
                    // reported without delay.
                    if (searchDelay > 0 && !TextUtils.isEmpty(query)) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (queryTextListener != null) {
                                    // expanded is read when the runnable runs, so a close before
                                    // then prevents the submit call.
                                    if (expanded) {
                                        queryTextListener.onQuerySubmitted(finalQuery);
                                        expanded = false;
                                    }
                                    queryTextListener.onQueryChanged(finalQuery);
                                }
                            }
                        }, searchDelay);
                    } else {
                        if (queryTextListener != null) {
                            if (expanded) {
                                queryTextListener.onQuerySubmitted(newText);
                                expanded = false;
                            }
                            queryTextListener.onQueryChanged(newText);
                        }
                    }
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                activity.onUserInteraction();
                // Pending delayed reports are dropped so that a stale change cannot arrive after
                // the submit.
                handler.removeCallbacksAndMessages(null);
                query = query != null ? query.trim() : "";
                if (submitListener != null) {
                    submitListener.onSubmit(query);
                } else if (queryTextListener != null) {
                    queryTextListener.onQueryChanged(query);
                }
                // Storing the submitted text means that an identical text change right after it is
                // ignored.
                PccSearchViewControl.this.query = query;
                // Returning false leaves the SearchView's default submit action in place.
                return false;
            }
        });
        searchSrcText = (TextView)searchView.findViewById(R.id.search_src_text);
        EditTextHelper editorsHelper = new EditTextHelper(searchSrcText);
        editorsHelper.apply();
    }

    @Override
    public void clearFocus() {
        searchView.clearFocus();
    }

    public String getSearchText() {
        // Returns the text currently in the field, untrimmed.
        return searchView.getQuery().toString();
    }

    public boolean isIconified() {
        return searchView.isIconified();
    }

    public void setQuery(String query) {
        // Updates only the stored query used for comparison; the text field and the listeners are
        // untouched.
        this.query = query;
    }

    public void setIconified(final boolean iconified) {
        searchView.setIconified(iconified);
    }

    public void setOnCloseListener(final SearchView.OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setQueryTextChangeListener(final QueryTextListener queryTextListener) {
        this.queryTextListener = queryTextListener;
    }

    public void setQueryTextSubmit(final SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public void setSearchDelay(final long searchDelay) {
        this.searchDelay = searchDelay;
    }

    public void setSearchText(final String searchText) {
        // Storing the trimmed text first keeps the text change from reporting it again. The
        // listeners are then called directly with the trimmed text.
        String newText = searchText != null ? searchText.trim() : "";
        handler.removeCallbacksAndMessages(null);
        query = newText;
        // The field gets the untrimmed text, and false means setting it does not submit.
        searchView.setQuery(searchText, false);
        if (submitListener != null) {
            submitListener.onSubmit(newText);
        } else if (queryTextListener != null) {
            queryTextListener.onQueryChanged(newText);
        }
    }
}
