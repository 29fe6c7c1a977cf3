/*
 * Navigates between two fragment containers. replaceFragment clears whatever occupies the
 * back-stack container, then shows the new fragment in the primary container. showFragment places
 * fragments in the back-stack container. Back presses go only to the fragment in the back-stack
 * container.
 */
package crm.navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.net.BaseScrollFragment;

/**
 * Navigator implements two container arrangement, one for retained fragments and other for freshly created fragments.
 */
public class BackStackNavigator extends FragmentNavigator {
    private int containerId;
    private int backStackId;

    public BackStackNavigator(FragmentManager fragmentManager, int containerId, int backStackId) {
        super(fragmentManager);
        this.containerId = containerId;
        this.backStackId = backStackId;
    }

    @Override
    public boolean handleBack() {
        // Only the back-stack container is checked, so a fragment in the primary container never
        // receives back presses from here.
        Fragment currentFragment = fragmentManager.findFragmentById(backStackId);
        if (currentFragment instanceof BaseScrollFragment) {
            return ((BaseScrollFragment) currentFragment).onBackPressed();
        } else {
            return false;
        }
    }

    @Override
    public void replaceFragment(Fragment fragment, int options) {
        // Popping first stops a fragment left in the back-stack container from covering the new
        // one.
        popFragments(backStackId);
        showFragment(fragment, containerId, options);
    }

    @Override
    public void showFragment(Fragment fragment, int options) {
        showFragment(fragment, backStackId, options);
    }
}
