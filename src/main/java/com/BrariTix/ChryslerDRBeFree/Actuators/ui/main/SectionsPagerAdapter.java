package com.BrariTix.ChryslerDRBeFree.Actuators.ui.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.BrariTix.ChryslerDRBeFree.R;
import com.BrariTix.ChryslerDRBeFree.resultDashboard;

/**
 * Adapter para devolver el fragmento correspondiente a cada
 * una de las pestañas.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Entry i is the title of the page getItem returns for position i. getPageTitle indexes this
     * array directly, so a position past 1 throws ArrayIndexOutOfBoundsException.
     */
    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.tab_Actuator_1,R.string.tab_Actuator_2};
    private final Context mContext;

    Fragment SelectActuatorFragment;
    Fragment ResultDashboardFragment;

    public SectionsPagerAdapter(Context context, FragmentManager fm, SelectActuator SelectActuatorFragment,resultDashboard Dashboard) {
        super(fm);
        mContext = context;
        this.SelectActuatorFragment = SelectActuatorFragment;
        this.ResultDashboardFragment = Dashboard;
    }

    //Devuelve un fragmento para cada página
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 returns null.
        switch (position) {
            case 0:
                return SelectActuatorFragment;
            case 1:
                return ResultDashboardFragment;
        }
        return null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Generar el título según la posición.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    /**
     * One page for each fragment and title: the SelectActuator page and the result dashboard.
     */
    @Override
    public int getCount() {
        return 2;
    }
}
