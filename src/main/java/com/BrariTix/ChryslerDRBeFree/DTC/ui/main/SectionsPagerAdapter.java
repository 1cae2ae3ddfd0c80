/*
 * Supplies the DTC screen's two pages to a ViewPager. Position 0 is the SelectDTC fragment and
 * position 1 is the dashboard. The titles tab_DTC_1 and tab_DTC_2 are looked up by the same
 * position, and getCount exposes both pages.
 */
package com.BrariTix.ChryslerDRBeFree.DTC.ui.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.BrariTix.ChryslerDRBeFree.R;
import com.BrariTix.ChryslerDRBeFree.resultDashboard;

public class SectionsPagerAdapter extends FragmentPagerAdapter
{

   @StringRes
   private static final int[] TAB_TITLES = new int[]{R.string.tab_DTC_1,R.string.tab_DTC_2};
   private final Context mContext;

   Fragment                SelectDTCFragment;
   Fragment                ResultDashboardFragment;


   public SectionsPagerAdapter(Context context, FragmentManager fm, SelectDTC SelectDTCFragment, resultDashboard ResultDashboardFragment)
   {
      super(fm);

      this.SelectDTCFragment=SelectDTCFragment;
      this.ResultDashboardFragment       =ResultDashboardFragment;
      mContext = context;
   }

   @Override
   public Fragment getItem(int position)
   {
      switch(position)
      {
         case 0:
            return SelectDTCFragment;

         case 1:
            return ResultDashboardFragment;
      }
      // Only reached for a position other than 0 or 1, which getCount never allows.
      return null;
   }

   @Nullable
   @Override
   public CharSequence getPageTitle(int position)
   {
      return mContext.getResources().getString(TAB_TITLES[position]);
   }

   @Override
   public int getCount()
   {
      // Two positions match the two TAB_TITLES entries and the two getItem cases.
      return 2;
   }
}
