/*
 * Base for fragment navigation: it swaps fragments in a container through FragmentManager
 * transactions and starts activities that carry a fragment class as an extra. Subclasses choose
 * the container ids for the abstract methods and route them to the protected showFragment. Each
 * back-stack entry that showFragment adds is named after its container id, which is how
 * popFragments later finds it.
 */
package crm.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages Fragment navigation.
 */
public abstract class FragmentNavigator {
    /**
     * Extra key under which createIntent stores the fragment class; it is public and non-final, so
     * assigning it changes the key for every later intent.
     */
    public static String extraFragmentClass = "extra_fragment_class";
    protected FragmentManager fragmentManager;

    public static String getExtraFragmentClass() {
        return extraFragmentClass;
    }

    public FragmentNavigator(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract void replaceFragment(Fragment fragment, int options);

    public abstract void showFragment(Fragment fragment, int options);

    /**
     * Removes every fragment attached to the container in one transaction, then pops back-stack
     * entries up to and including the one named after that container; both steps are asynchronous,
     * so the effect appears after pending transactions run.
     */
    protected void popFragments(int containerId) {
        if (hasFragment(containerId)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            List<Fragment> fragments = findFragmentsById(containerId);
            for (Fragment f : fragments) {
                transaction.remove(f);
            }
            transaction.commit();
        }
        // 1: pop inclusive of the named back stack entry
        fragmentManager.popBackStack(String.valueOf(containerId), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    protected Intent createIntent(Context context, Class<?> activityClass, Bundle bundle, Class<?> fragmentClass) {
        Intent intent = new Intent(context, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        // A Class is Serializable, so the fragment class travels as a serializable extra and is
        // added after the bundle's extras.
        intent.putExtra(getExtraFragmentClass(), fragmentClass);
        return intent;
    }

    protected List<Fragment> findFragmentsById(int id) {
        List<Fragment> foundFragments = new ArrayList<>();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment f : fragments) {
            // getFragments can contain null slots, so they are skipped before the id is compared.
            if (f != null && f.getId() == id) {
                foundFragments.add(f);
            }
        }
        return foundFragments;
    }

    public abstract boolean handleBack();

    protected boolean hasFragment(int id) {
        return fragmentManager.findFragmentById(id) != null;
    }

    public void navigate(Context context, Class<?> activityClass, Class<?> fragmentClass, Bundle bundle) {
        Intent intent = createIntent(context, activityClass, bundle, fragmentClass);
        // NEW_TASK lets startActivity work from a Context that is not an Activity, such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void navigateForResult(Fragment fragment, Class<?> activityClass, Class<?> fragmentClass, Bundle bundle, int requestCode) {
        Intent intent = createIntent(fragment.getContext(), activityClass, bundle, fragmentClass);
        // The result comes back to this fragment with the same requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Option bits: 1 pops the container's fragments first, 4 adds instead of replacing,
     * 2 skips adding the transaction to the back stack.
     */
    protected void showFragment(Fragment fragment, int containerId, int options) {
        // For example, options 3 pops the container, then replaces without recording a back-stack
        // entry; options 5 pops, then adds and records an entry.
        if ((options & 1) != 0) {
            popFragments(containerId);
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if ((options & 4) != 0) {
            transaction.add(containerId, fragment);
        } else {
            transaction.replace(containerId, fragment);
        }

        if ((options & 2) == 0) {
            // The entry is named by the container id so popFragments can pop it by name.
            transaction.addToBackStack(String.valueOf(containerId));
        }

        // No transition animation is played.
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.commit();
    }
}
