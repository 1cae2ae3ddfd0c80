/*
 * Builds the tabbed DTC screen. It creates a SelectDTC fragment and a resultDashboard fragment,
 * passes both to the DTC SectionsPagerAdapter, attaches the adapter to its ViewPager and links the
 * TabLayout. Both pages are shown as tabs.
 */
package com.BrariTix.ChryslerDRBeFree.DTC;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.BrariTix.ChryslerDRBeFree.DTC.ui.main.SectionsPagerAdapter;
import com.BrariTix.ChryslerDRBeFree.DTC.ui.main.SelectDTC;
import com.BrariTix.ChryslerDRBeFree.R;
import com.BrariTix.ChryslerDRBeFree.resultDashboard;

public class DTCActivity extends AppCompatActivity
{
   //------------------------------- DTC CARS TASK ----------------------------------------
   SelectDTC             SelectDTCFragment;
   resultDashboard       ResultDashboardFragment;

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_dtc);

      // Created fresh in each onCreate and handed to the adapter. The pager therefore shows these
      // instances, and the adapter does not instantiate fragments itself.
      SelectDTCFragment    = new SelectDTC();
      ResultDashboardFragment=new resultDashboard();


      SectionsPagerAdapter sectionsPagerAdapterDTC =   new SectionsPagerAdapter(this,getSupportFragmentManager(),SelectDTCFragment,ResultDashboardFragment);

      ViewPager viewPagerDTC   =   findViewById(R.id.view_pagerDTC);
      viewPagerDTC.setAdapter(sectionsPagerAdapterDTC);
      TabLayout tabsDTC=findViewById(R.id.tabs);
      tabsDTC.setupWithViewPager(viewPagerDTC);
   }

   @Override
   protected void onDestroy()
   {
      super.onDestroy();
   }
}
