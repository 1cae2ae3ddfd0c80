/*
 * Hands a view pager three fragments built by the caller, one per page, and titles each page from
 * a string resource at the same index. getItem and getPageTitle share the position numbering 0 to
 * 2, so the switch, TAB_TITLES and getCount must stay in step when a page is added or removed.
 */
package com.BrariTix.ChryslerDRBeFree.ui.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.BrariTix.ChryslerDRBeFree.R;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

  /**
   * Index order must match the switch in getItem; position 1 takes tab_Main_2 for the
   * selectAndConnect page.
   */
  @StringRes private static final int[] TAB_TITLES = new int[]{R.string.tab_Main_1, R.string.tab_Main_2, R.string.tab_Main_3};
  private final Context mContext;
  private Fragment PresentationPage;
  private Fragment selectAndConnectFragment;
  private Fragment chooseProtocolModuleFragment;

  public SectionsPagerAdapter(Context context, FragmentManager fm, PresentationPage PresentationPageTmp, selectAndConnect selectAndConnectFragmentTmp, chooseProtocolModule chooseProtocolModuleFragmentTmp) {
    super(fm);
    PresentationPage = PresentationPageTmp;
    selectAndConnectFragment = selectAndConnectFragmentTmp;
    chooseProtocolModuleFragment = chooseProtocolModuleFragmentTmp;
    mContext = context;
  }

  @Override
  public Fragment getItem(int position) {
    // getItem is called to instantiate the fragment for the given page.
      switch (position) {
          case 0:
              return PresentationPage;
          case 1:
              return selectAndConnectFragment;
          case 2:
              return chooseProtocolModuleFragment;
      }
    // Reached only for positions outside 0 to 2, which getCount keeps the pager from requesting.
    return null;
  }

  @Nullable
  @Override
  public CharSequence getPageTitle(int position) {
    return mContext.getResources().getString(TAB_TITLES[position]);
  }

  @Override
  public int getCount() {
    // Show 3 total pages.
    return 3;
  }
}
