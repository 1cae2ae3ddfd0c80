/*
 * Shows the actuator screen as two swipeable tabs. onCreate inflates the layout and creates a
 * SelectActuator fragment and a resultDashboard fragment. It hands both to a SectionsPagerAdapter,
 * which returns them for positions 0 and 1, and links the TabLayout to the pager.
 */
package com.BrariTix.ChryslerDRBeFree.Actuators;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.BrariTix.ChryslerDRBeFree.Actuators.ui.main.SectionsPagerAdapter;
import com.BrariTix.ChryslerDRBeFree.Actuators.ui.main.SelectActuator;
import com.BrariTix.ChryslerDRBeFree.R;
import com.BrariTix.ChryslerDRBeFree.resultDashboard;

public class ActuatorsActivity extends AppCompatActivity {

    SelectActuator SelectActuatorFragment;
    resultDashboard ResultDashboardFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actuators);

        // Both fragments are created once per onCreate and kept in fields. The adapter returns
        // these same instances rather than building new ones.
        SelectActuatorFragment = new SelectActuator();
        ResultDashboardFragment = new resultDashboard();
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager(),SelectActuatorFragment,ResultDashboardFragment);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
