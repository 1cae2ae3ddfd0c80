/*
 * Builds a two-page tabbed screen for reading car information. It creates one
 * SelectCarsInformations fragment and one resultDashboard fragment, hands both to a
 * SectionsPagerAdapter, attaches that adapter to the ViewPager and links the TabLayout to it. The
 * adapter decides how many of the pages appear.
 */
package com.BrariTix.ChryslerDRBeFree.CarsInformations;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.BrariTix.ChryslerDRBeFree.CarsInformations.ui.main.SectionsPagerAdapter;
import com.BrariTix.ChryslerDRBeFree.CarsInformations.ui.main.SelectCarsInformations;
import com.BrariTix.ChryslerDRBeFree.R;
import com.BrariTix.ChryslerDRBeFree.resultDashboard;

public class CarsInforActivity extends AppCompatActivity
{
   //------------------------------- CARS INFORMATION TASK ----------------------------------------
   SelectCarsInformations SelectCarsInformationsFragment;
   resultDashboard        ResultDashboardFragment;

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_cars_infor);

      // Both fragments are created once per activity creation and passed to the adapter, so
      // getItem returns these exact instances instead of building new ones.
      SelectCarsInformationsFragment=new SelectCarsInformations();
      ResultDashboardFragment=new resultDashboard();


      SectionsPagerAdapter sectionsPagerAdapter =   new SectionsPagerAdapter(this,getSupportFragmentManager(),SelectCarsInformationsFragment,ResultDashboardFragment);

      ViewPager viewPager   =   findViewById(R.id.view_pager);
      viewPager.setAdapter(sectionsPagerAdapter);
      TabLayout tabs=findViewById(R.id.tabs);
      // Must run after setAdapter, because the tabs take their count and labels from the adapter's
      // getCount and getPageTitle.
      tabs.setupWithViewPager(viewPager);
   }

   @Override
   protected void onDestroy()
   {
      super.onDestroy();
   }
}
