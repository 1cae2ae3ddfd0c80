/*
 * Builds the monitoring screen from one selection fragment and one dashboard fragment, both made
 * in onCreate and handed to a pager adapter. The pager shows one fragment per page, and the tab
 * strip follows the pager.
 */
package com.BrariTix.ChryslerDRBeFree.Monitor;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.BrariTix.ChryslerDRBeFree.Monitor.ui.main.SectionsPagerAdapter;
import com.BrariTix.ChryslerDRBeFree.Monitor.ui.main.SelectMonitoring;
import com.BrariTix.ChryslerDRBeFree.R;
import com.BrariTix.ChryslerDRBeFree.resultDashboard;

/**
 * Hosts the monitoring screen: the mode selection and the result dashboard, as two tabs.
 */
public class MonitorActivity extends AppCompatActivity {

    /**
     * The activity keeps references to the fragment instances it gave the adapter.
     */
    SelectMonitoring SelectMonitoringFragment;
    resultDashboard ResultDashboardFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor);

        SelectMonitoringFragment = new SelectMonitoring();
        ResultDashboardFragment = new resultDashboard();
        // The adapter receives these ready-made instances and does not build its own.
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager(), SelectMonitoringFragment, ResultDashboardFragment);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        // The tab strip takes its tabs and titles from the pager's adapter and stays in step with
        // the pager in both directions.
        tabs.setupWithViewPager(viewPager);
    }
}
