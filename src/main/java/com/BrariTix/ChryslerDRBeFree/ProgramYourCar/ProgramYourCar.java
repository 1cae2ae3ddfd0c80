/*
 * Hosts a tabbed pager for choosing a program and viewing results. On each onCreate it creates one
 * program-selection fragment and one result dashboard, and hands both to a pager adapter bound to
 * the view pager and tab layout.
 */
package com.BrariTix.ChryslerDRBeFree.ProgramYourCar;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.BrariTix.ChryslerDRBeFree.ProgramYourCar.ui.main.SectionsPagerAdapter;
import com.BrariTix.ChryslerDRBeFree.ProgramYourCar.ui.main.SelctYourProgram;
import com.BrariTix.ChryslerDRBeFree.R;
import com.BrariTix.ChryslerDRBeFree.resultDashboard;

public class ProgramYourCar extends AppCompatActivity {

  SelctYourProgram SelctYourProgramFragment;
  resultDashboard ResultDashboardFragment;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_program_your_car);

    SelctYourProgramFragment = new SelctYourProgram();
    ResultDashboardFragment = new resultDashboard();

   SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager(), SelctYourProgramFragment, ResultDashboardFragment );
    ViewPager viewPager = findViewById(R.id.view_pager);
    viewPager.setAdapter(sectionsPagerAdapter);
    TabLayout tabs = findViewById(R.id.tabs);
    // setupWithViewPager fills the tabs from the pager's current adapter, using its page titles,
    // and keeps tab selection in step with page swipes.
    tabs.setupWithViewPager(viewPager);

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }


}
