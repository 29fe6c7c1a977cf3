/*
 * FragmentPagerAdapter over two parallel lists that addFragment fills in step; the page count
 * follows the fragment list, and titles are matched by index.
 */
package com.norsatix.crmandroid.ui.uicomponent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

  protected List<Fragment> fragments = new ArrayList<>();
  protected List<String> titles = new ArrayList<>();

  public TabPagerAdapter(androidx.fragment.app.FragmentManager fm) {
    super(fm);
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // Subclasses can change the protected lists directly, so a missing title gives an empty string
    // instead of an exception.
    if (position >= titles.size()) return "";
    return titles.get(position);
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  public void addFragment(Fragment fragment, String tabTitle) {
    fragments.add(fragment);
    titles.add(tabTitle);
  }

  protected List<Fragment> getFragments(){
    return fragments;
  }
}
