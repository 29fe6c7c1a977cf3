package crm.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.h;
import androidx.fragment.app.l;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages Fragment navigation.
 */
public abstract class FragmentNavigator {
    /**
     * Public and not final, so it can be reassigned. createIntent reads it on every call, so a
     * change affects only intents built afterwards.
     */
    public static String extraFragmentClass = "extra_fragment_class";
    protected h fragmentManager;

    public static String getExtraFragmentClass() {
        return extraFragmentClass;
    }

    public FragmentNavigator(h fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract void navigateTo(Fragment fragment, int options);

    public abstract void navigateToRetained(Fragment fragment, int options);

    /**
     * The back stack pop below runs even when the container holds no fragment. Its name matches
     * the one showFragment records for this container.
     */
    protected void popFragments(int containerId) {
        if (hasFragment(containerId)) {
            l transaction = fragmentManager.a();
            List<Fragment> fragments = findFragmentsById(containerId);
            for (Fragment f : fragments) {
                transaction.n(f);
            }
            transaction.i();
        }
        // 1: pop inclusive of the named back stack entry
        fragmentManager.i(String.valueOf(containerId), 1);
    }

    /**
     * Bundle extras go in before the fragment class, so a bundle key equal to the extra name is
     * overwritten.
     */
    protected Intent createIntent(Context context, Class<?> activityClass, Bundle bundle, Class<?> fragmentClass) {
        Intent intent = new Intent(context, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        intent.putExtra(getExtraFragmentClass(), fragmentClass);
        return intent;
    }

    protected List<Fragment> findFragmentsById(int id) {
        List<Fragment> foundFragments = new ArrayList<>();
        List<Fragment> fragments = fragmentManager.g();
        for (Fragment f : fragments) {
            // Null entries in the list are skipped.
            if (f != null && f.K() == id) {
                foundFragments.add(f);
            }
        }
        return foundFragments;
    }

    public abstract boolean canGoBack();

    protected boolean hasFragment(int id) {
        return fragmentManager.c(id) != null;
    }

    public void startActivityInNewTask(Context context, Class<?> activityClass, Class<?> fragmentClass, Bundle bundle) {
        Intent intent = createIntent(context, activityClass, bundle, fragmentClass);
        // Replaces any existing flags. A new task is needed when the context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void startFragmentActivityForResult(Fragment fragment, Class<?> activityClass, Class<?> fragmentClass, Bundle bundle, int requestCode) {
        Intent intent = createIntent(fragment.D(), activityClass, bundle, fragmentClass);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Option bits: 1 pops the container's fragments first, 4 adds instead of replacing,
     * 2 skips adding the transaction to the back stack.
     */
    protected void showFragment(Fragment fragment, int containerId, int options) {
        // Options combine: 5 pops the container and then adds, and 3 pops without recording a back
        // stack entry.
        if ((options & 1) != 0) {
            popFragments(containerId);
        }

        l transaction = fragmentManager.a();

        if ((options & 4) != 0) {
            transaction.b(containerId, fragment);
        } else {
            transaction.o(containerId, fragment);
        }

        // Named after the container id, the same name popFragments pops up to and including.
        if ((options & 2) == 0) {
            transaction.f(String.valueOf(containerId));
        }

        transaction.r(0);
        transaction.i();
    }
}
