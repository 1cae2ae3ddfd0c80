package com.BrariTix.ChryslerDRBeFree.ProgramYourCar.ui.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.BrariTix.ChryslerDRBeFree.R;
import com.BrariTix.ChryslerDRBeFree.resultDashboard;

/**
 * Pager for the program screen; each page position maps to one of the two fragments passed to the
 * constructor.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

  /**
   * Indexed by page position, so it needs an entry for every position below getCount or
   * getPageTitle throws ArrayIndexOutOfBoundsException.
   */
  @StringRes private static final int[] TAB_TITLES = new int[]{R.string.selectYourProgram, R.string.selectYourProgram_2};
  private final Context mContext;
  Fragment SelctYourProgramFragment;
  Fragment ResultDashboardFragment;


  public SectionsPagerAdapter(Context context, FragmentManager fm, SelctYourProgram SelctYourProgramFragment,resultDashboard ResultDashboardFragment) {
      super(fm);
      mContext = context;
      this.SelctYourProgramFragment = SelctYourProgramFragment;
      this.ResultDashboardFragment = ResultDashboardFragment;
  }

  @Override
  public Fragment getItem(int position) {
      // getItem is called to instantiate the fragment for the given page.
      switch (position) {
          case 0:
              return SelctYourProgramFragment;
          case 1:
              return ResultDashboardFragment;
      }
      // Any position other than 0 or 1 returns null; getCount keeps the pager from asking for one.
      return null;
  }

  @Nullable
  @Override
  public CharSequence getPageTitle(int position) {
    return mContext.getResources().getString(TAB_TITLES[position]);
  }

  @Override
  public int getCount() {
    // The selection page and the result dashboard.
    return 2;
  }
}
