package com.BrariTix.ChryslerDRBeFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.BrariTix.ChryslerDRBeFree.Actuators.ActuatorsActivity;
import com.BrariTix.ChryslerDRBeFree.CarsInformations.CarsInforActivity;
import com.BrariTix.ChryslerDRBeFree.DTC.DTCActivity;
import com.BrariTix.ChryslerDRBeFree.Monitor.MonitorActivity;
import com.BrariTix.ChryslerDRBeFree.ProgramYourCar.ProgramYourCar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The screens: start, the module buttons, the purchase gate and the close button. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Host host = new Host();

    @Test
    public void startShowsThreeTabsAndTheBluetoothStatus() {
        MainActivity main = host.launch(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Home", tabs.getTabAt(0).getText().toString());
        assertEquals("Connect", tabs.getTabAt(1).getText().toString());
        assertEquals("Modules", tabs.getTabAt(2).getText().toString());
        assertEquals("Bluetooth enabled", Host.text(main, R.id.bluetoothStatus));
    }

    @Test
    public void eachModuleButtonOpensItsScreen() {
        MainActivity main = host.launch(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        host.step();
        int[] buttons = {R.id.MonitoringButton, R.id.DTCButton, R.id.ActuatorsButton, R.id.InformationButton, R.id.Programmation};
        Class<?>[] screens = {MonitorActivity.class, DTCActivity.class, ActuatorsActivity.class, CarsInforActivity.class, ProgramYourCar.class};
        int[] firstViews = {R.id.radioGroupDiffMonitoring, R.id.radioGroupDTC, R.id.chime, R.id.BodySoftVer, R.id.tabs};
        for (int i = 0; i < buttons.length; i++) {
            host.click(main.findViewById(buttons[i]));
            Activity screen = host.current();
            assertEquals(screens[i], screen.getClass());
            assertNotNull(screen.findViewById(firstViews[i]));
        }
    }

    @Test
    public void resetAndGatedActuatorButtonsAskToBuyTheFullVersion() {
        int[] gated = {R.id.RESETOBD2, R.id.MICReset, R.id.RESETABSDTC, R.id.RESETTransaxleDTC, R.id.RESETBCMDTC};
        Activity dtc = host.launch(DTCActivity.class);
        for (int id : gated) {
            ShadowToast.reset();
            host.click(dtc.findViewById(id));
            assertEquals("BUY FULL VERSION TO HAVE IT", ShadowToast.getTextOfLatestToast());
        }
        Activity actuators = host.launch(ActuatorsActivity.class);
        int[] gatedActuators = {R.id.MPH60, R.id.TachReset, R.id.TANKFULL, R.id.allDoorsLock, R.id.RWiper, R.id.FOLDMIRRORSOUT};
        for (int id : gatedActuators) {
            ShadowToast.reset();
            host.click(actuators.findViewById(id));
            assertEquals("BUY FULL VERSION TO HAVE IT", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void closeStopsTheServicesAndFinishes() {
        MainActivity main = host.launch(MainActivity.class);
        main.startService(new Intent(main, ReadWriteOBD.class));
        host.step();
        assertNotNull(host.service(ReadWriteOBD.class));
        host.click(main.findViewById(R.id.CloseApp));
        assertNull(host.service(ReadWriteOBD.class));
        assertTrue(main.isFinishing());
        assertEquals("Application and stream closed", ShadowToast.getTextOfLatestToast());
    }
}
