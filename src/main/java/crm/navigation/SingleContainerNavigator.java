/*
 * Navigates within one container: replaceFragment and showFragment both put the fragment there,
 * and back presses go to the fragment currently in that container.
 */
package crm.navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.net.BaseScrollFragment;

public class SingleContainerNavigator extends FragmentNavigator {
    private int containerId;

    public SingleContainerNavigator(FragmentManager fragmentManager, int containerId) {
        super(fragmentManager);
        this.containerId = containerId;
    }

    @Override
    public boolean handleBack() {
        // Only a BaseScrollFragment can consume the back press; any other fragment, or an empty
        // container, reports it as not handled.
        Fragment currentFragment = fragmentManager.findFragmentById(containerId);
        if (currentFragment instanceof BaseScrollFragment) {
            return ((BaseScrollFragment) currentFragment).onBackPressed();
        } else {
            return false;
        }
    }

    @Override
    public void replaceFragment(Fragment fragment, int options) {
        showFragment(fragment, containerId, options);
    }

    /**
     * For example, options 7 becomes 4, so the fragment is added without popping and a back-stack
     * entry is still recorded.
     */
    @Override
    public void showFragment(Fragment fragment, int options) {
        // clears the pop-first and skip-back-stack bits
        replaceFragment(fragment, options & ~3);
    }
}
