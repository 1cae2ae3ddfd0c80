/*
 * Supplies a two-page tab pager with fragments the caller builds and passes in, instead of
 * creating them here. Each page is labelled from a string-resource array indexed by position.
 */
package com.BrariTix.ChryslerDRBeFree.Monitor.ui.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.BrariTix.ChryslerDRBeFree.R;
import com.BrariTix.ChryslerDRBeFree.resultDashboard;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Page titles by position, so getPageTitle accepts only 0 or 1; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.tab_Monitor_1, R.string.tab_Monitor_2};
    private final Context mContext;

    Fragment SelectMonitoringFragment;
    Fragment ResultDashboardFragment;

      /**
       * The fragments are stored as given. FragmentPagerAdapter calls getItem only for a page it
       * has not already found in the FragmentManager.
       */
      public SectionsPagerAdapter(Context context, FragmentManager fm, SelectMonitoring selectMonitoring, resultDashboard Dashboard) {

    super(fm);
        SelectMonitoringFragment=selectMonitoring;
        ResultDashboardFragment=Dashboard;

    mContext = context;
  }

  @Override
  public Fragment getItem(int position) {
    // getItem is called to instantiate the fragment for the given page.
      switch (position) {
          case 0:
              return SelectMonitoringFragment;
          case 1:
              return ResultDashboardFragment;
      }
      // Any position other than 0 or 1 yields null. getCount returning 2 keeps the pager from
      // asking for one.
      return null;
  }

  @Nullable
  @Override
  public CharSequence getPageTitle(int position) {
    return mContext.getResources().getString(TAB_TITLES[position]);
  }

  @Override
  public int getCount() {

      return 2;
  }
}
