package app.net;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

public abstract class BaseScrollFragment extends Fragment {

  private ScrollView scrollView;
  private boolean saveScrollPosition;

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // scrollView is looked up when the view is created, so 0 is saved if it was not found.
    if (saveScrollPosition) {
      int scrollPos = 0;
      if (scrollView != null) {
        scrollPos = scrollView.getScrollY();
      }
      outState.putInt("scroll_pos", scrollPos);
    }
  }

  /**
   * The ID of the ScrollView within your fragment layout
   *
   * @return the scroll view ID
   */
  public int getScrollViewId() {
    // Subclasses override this to point at their ScrollView.
    return 0;
  }

  public abstract boolean onBackPressed();

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (saveScrollPosition) {
      scrollView = (ScrollView) view.findViewById(getScrollViewId());
      if (scrollView != null && savedInstanceState != null) {
        scrollView.scrollTo(0, savedInstanceState.getInt("scroll_pos"));
      }
    }
  }

  protected void finishWithResult(int resultCode, Intent returnData) {
    // The result goes to the target fragment when one is set, otherwise to the hosting activity.
    if (getTargetFragment() != null) {
      getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, returnData);
    } else {
      getActivity().setResult(resultCode, returnData);
    }
  }

  public void setSaveScrollPosition(boolean saveScrollPosition) {
    this.saveScrollPosition = saveScrollPosition;
  }
}
