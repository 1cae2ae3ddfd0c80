/*
 * Serves the car-information screen's pages to a ViewPager from two fragment instances that the
 * activity supplies. Position 0 maps to the selection fragment and position 1 to the dashboard
 * fragment. Tab labels come from string resources indexed by position. getCount limits how many
 * positions the pager asks for, so only position 0 is requested and labelled.
 */
package com.BrariTix.ChryslerDRBeFree.CarsInformations.ui.main;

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

   /**
    * Indexed by page position in getPageTitle, so it needs at least as many entries as getCount
    * returns.
    */
   @StringRes
   private static final int[] TAB_TITLES = new int[]{R.string.tab_CarsInfo_1,R.string.tab_CarsInfo_1};
   private final Context mContext;
   Fragment                SelectCarsInformationsFragment;
   Fragment                ResultDashboardFragment;

      //---------------------------- CARS INFORMATIONS TASK --------------------------------------
   public SectionsPagerAdapter(Context context, FragmentManager fm,SelectCarsInformations SelectCarsInformationsFragment,resultDashboard ResultDashboardFragment)
   {
      super(fm);

      this.SelectCarsInformationsFragment=SelectCarsInformationsFragment;
      this.ResultDashboardFragment       =ResultDashboardFragment;
      mContext = context;
   }

   @Override
   public Fragment getItem(int position)
   {
      // Any position other than 0 or 1 falls through to null.
      switch(position)
      {
         case 0:
            return SelectCarsInformationsFragment;

         case 1:
            return ResultDashboardFragment;
      }
      return null;
   }

   @Nullable
   @Override
   public CharSequence getPageTitle(int position)
   {
      // No bounds check here: a position outside 0..1 would throw ArrayIndexOutOfBoundsException,
      // and callers stay in range only because getCount is 1.
      return mContext.getResources().getString(TAB_TITLES[position]);
   }

   @Override
   public int getCount()
   {
      return 1; //Only the first tab is shown, the dashboard tab is hidden
   }
}
