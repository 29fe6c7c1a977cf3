package com.norsatix.crmandroid.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.norsatix.crmandroid.R;

import crm.navigation.FragmentNavigator;

/**
 * One fragment as a screen of its own: the class in extra "extra_fragment_class", the other extras
 * as its arguments. No drawer; back past the fragment closes the screen.
 */
public class CrmContainerActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> fragmentClass = (Class<?>) getIntent().getSerializableExtra(FragmentNavigator.getExtraFragmentClass());
        Bundle args = new Bundle(getIntent().getExtras());
        args.remove(FragmentNavigator.getExtraFragmentClass());
        Fragment fragment;
        try {
            fragment = (Fragment) fragmentClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(fragmentClass + " cannot be built", e);
        }
        fragment.setArguments(args);
        replaceFragmentForResult(fragment, 2);
    }

    /**
     * One pane on tablets too: the screen is the one fragment.
     */
    @Override
    protected boolean isFancyNavigationAllowed() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }
}
