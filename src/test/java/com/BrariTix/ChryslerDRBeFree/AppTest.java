/*
 * Runs the app's screens under Robolectric through a Host. On each step, Host runs the queued
 * service starts and stops and opens activities started by startActivity. The tests cover the tab
 * labels, the module buttons and the screens they open, and the purchase-gate toast. They also
 * cover closing the app, rotation, dashboard rows fed by local broadcasts, and decoder services
 * restarted with a null intent.
 */
package com.BrariTix.ChryslerDRBeFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;

import com.BrariTix.ChryslerDRBeFree.Actuators.ActuatorsActivity;
import com.BrariTix.ChryslerDRBeFree.CarsInformations.CarsInforActivity;
import com.BrariTix.ChryslerDRBeFree.DTC.DTCActivity;
import com.BrariTix.ChryslerDRBeFree.Monitor.MonitorActivity;
import com.BrariTix.ChryslerDRBeFree.ProgramYourCar.ProgramYourCar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The screens: start, the module buttons, the purchase gate and the close button. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * JUnit makes a new instance per test, so each test gets a fresh Host, whose constructor ends
     * services left over from earlier tests.
     */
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
        // Selecting page 2, the Modules tab, and stepping lets the pager build that page, so the
        // module buttons can be found.
        host.step();
        // The four arrays run in parallel: index i pairs a button with the activity it must open,
        // a view that screen must hold and that screen's tab count.
        int[] buttons = {R.id.MonitoringButton, R.id.DTCButton, R.id.ActuatorsButton, R.id.InformationButton, R.id.Programmation};
        Class<?>[] screens = {MonitorActivity.class, DTCActivity.class, ActuatorsActivity.class, CarsInforActivity.class, ProgramYourCar.class};
        int[] firstViews = {R.id.radioGroupDiffMonitoring, R.id.radioGroupDTC, R.id.chime, R.id.BodySoftVer, R.id.tabs};
        int[] tabs = {2, 2, 2, 1, 2}; // the selection and its dashboard; car information hides its dashboard
        for (int i = 0; i < buttons.length; i++) {
            // click also steps the host, which builds the started activity and appends it to
            // activities, so current() returns the new screen.
            host.click(main.findViewById(buttons[i]));
            Activity screen = host.current();
            assertEquals(screens[i], screen.getClass());
            assertNotNull(screen.findViewById(firstViews[i]));
            // The screen's simple name is the failure message, so a wrong count names the screen.
            assertEquals(screens[i].getSimpleName(), tabs[i], ((TabLayout) screen.findViewById(R.id.tabs)).getTabCount());
        }
    }

    @Test
    public void resetAndGatedActuatorButtonsAskToBuyTheFullVersion() {
        int[] gated = {R.id.RESETOBD2, R.id.MICReset, R.id.RESETABSDTC, R.id.RESETTransaxleDTC, R.id.RESETBCMDTC};
        Activity dtc = host.launch(DTCActivity.class);
        for (int id : gated) {
            // Clearing recorded toasts before each click keeps an earlier button's toast from
            // passing this check.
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
    public void closeStopsTheServicesAndFinishes() throws Exception {
        MainActivity main = host.launch(MainActivity.class);
        // Host.Services records this start, and the step below creates and starts the service, so
        // service() can return it.
        main.startService(new Intent(main, ReadWriteOBD.class));
        host.step();
        assertNotNull(host.service(ReadWriteOBD.class));
        // The thread sleeps 5 s and is unrelated to the service; if closing interrupted it, it
        // would end early and fail the isAlive check below.
        Thread bystander = new Thread(() -> {
            try { Thread.sleep(5000); } catch (InterruptedException e) { /* ends */ }
        });
        bystander.start();
        host.click(main.findViewById(R.id.CloseApp));
        // Stepping inside click runs the recorded stop, which destroys the service and removes it
        // from Host's map.
        assertNull(host.service(ReadWriteOBD.class));
        assertTrue(main.isFinishing());
        assertEquals("Application and stream closed", ShadowToast.getTextOfLatestToast());
        // Thread.interrupted reads and also clears the main thread's flag, so an interrupt raised
        // by closing cannot leak into later tests.
        assertFalse("the main thread is interrupted", Thread.interrupted());
        bystander.join(300);
        assertTrue("a thread not of the service is interrupted", bystander.isAlive());
    }

    @Test
    public void rotationKeepsTheAppAndBluetoothOn() {
        // Bluetooth is switched on before setup, so the first onCreate already sees it on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate runs the destroy and create of a configuration change; main.get() then returns
        // the new instance.
        main.recreate();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals("Bluetooth enabled", Host.text(main.get(), R.id.bluetoothStatus));
    }

    @Test
    public void dashboardFillsTheRowsAfterAnEmptyFirstRow() {
        Activity screen = host.launch(MonitorActivity.class);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(screen);
        // Entries take the form label@request-unit: "Speed@010D-km/h" gives label Speed, request
        // 010D and unit km/h. Row 0 is only an EMPTY placeholder.
        broadcasts.sendBroadcast(new Intent("ListToDraw").putExtra("ProtocoleAndModule", "OBD2_")
                .putExtra("List", new String[] {"EMPTY@-EMPTY", "Speed@010D-km/h"}));
        // Indicator 1 is Speed's list index, and the tests read row i's value from view id 100 +
        // i, so "50" must land in view 101.
        broadcasts.sendBroadcast(new Intent("OBD_DataToDraw").putExtra("ToDrawdataDecode", "50").putExtra("ToDrawIndicatorToDrawDecode", 1));
        // LocalBroadcastManager delivers on the main looper, so this step runs both receivers in
        // send order: the list first, then the value.
        host.step();
        assertEquals("50", Host.text(screen, 101));
    }

    /** Android restarts a sticky service whose process died with no intent; no decoder may crash then. */
    @Test
    @SuppressWarnings("unchecked")
    public void noDecoderCrashesWhenAndroidRestartsIt() {
        Class<?>[] decoders = {DecodeABSJ2178.class, DecodeAirbag.class, DecodeBCMJ1850.class, DecodeDTCABS.class,
                DecodeDTCABSDIESEL.class, DecodeDTCAirbag.class, DecodeDTCBCM.class, DecodeDTCEngine.class, DecodeDTCMIC.class,
                DecodeDTCOBD2.class, DecodeDTCTransaxle.class, DecodeJ1850.class, DecodeJ2190Engine.class, DecodeOBD2Std.class,
                DecodeTransaxleJ2178.class, DecodeTransaxleSolenoid.class};
        // One intent carries every extra the different decoders read, so a single answer serves
        // all of them.
        Intent answer = new Intent().putExtra("dataDecode", "NO DATA").putExtra("RequestDecode", "0101\r").putExtra("dataJ1850Decode", "10 0B B8\r");
        for (Class<?> decoder : decoders) {
            Class<? extends Service> service = (Class<? extends Service>) decoder;
            // Only a service returning START_STICKY is restarted by Android with a null intent.
            // Only those get the null call, and on a freshly built instance, as after a process
            // death. The test passes if nothing throws.
            if (Robolectric.buildService(service).create().get().onStartCommand(answer, 0, 1) == Service.START_STICKY) {
                Robolectric.buildService(service).create().get().onStartCommand(null, 0, 2);
            }
        }
    }
}
