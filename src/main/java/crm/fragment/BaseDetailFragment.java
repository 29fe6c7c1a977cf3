package crm.fragment;

import android.view.View;

import com.norsatix.crmandroid.ui.BaseFragment;

/**
 * A fragment shown as a list or as a tab of a detail screen; it names the view that scrolls.
 */
public abstract class BaseDetailFragment extends BaseFragment {

    public abstract View getScrollingView();

    public String getTitle() {
        return null;
    }

    /**
     * Touches on the scrolling view reach the listener (AutoHideFabListener hides and shows a
     * floating button with the scroll direction). Call it once the view exists.
     */
    public void addScrollListener(View.OnTouchListener listener) {
        getScrollingView().setOnTouchListener(listener);
    }
}
