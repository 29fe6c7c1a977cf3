package crm.navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.h;

import app.net.BaseScrollFragment;

/**
 * Navigator implements two container arrangement, one for retained fragments and other for freshly created fragments.
 */
public class BackStackNavigator extends FragmentNavigator {
    private int containerId;
    private int backStackId;

    public BackStackNavigator(h fragmentManager, int containerId, int backStackId) {
        super(fragmentManager);
        this.containerId = containerId;
        this.backStackId = backStackId;
    }

    @Override
    public boolean canGoBack() {
        // Checks the retained container, not containerId.
        Fragment currentFragment = fragmentManager.c(backStackId);
        if (currentFragment instanceof BaseScrollFragment) {
            return ((BaseScrollFragment) currentFragment).isScrollEnabled();
        } else {
            return false;
        }
    }

    @Override
    public void navigateTo(Fragment fragment, int options) {
        // A fresh navigation first empties the retained container and pops its named back stack
        // entry.
        popFragments(backStackId);
        showFragment(fragment, containerId, options);
    }

    @Override
    public void navigateToRetained(Fragment fragment, int options) {
        // Options pass through unchanged, unlike SingleContainerNavigator.
        showFragment(fragment, backStackId, options);
    }
}
