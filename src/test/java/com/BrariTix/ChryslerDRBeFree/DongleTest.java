/*
 * Drives the app against an Elm327 that answers from a car file, over Wi-Fi on a local port or
 * through a Robolectric Bluetooth socket piped into it. Tests click through the screens and poll
 * with host.until until the dongle's request list holds the expected requests or the views show
 * the replies. Each mode change happens while the dongle is paused, so no answer is cut midway.
 * Requests are matched to a module by the two characters starting at index 2. Teardown pauses the
 * dongle, lets the app settle, ends the services and only then stops the dongle.
 */
package com.BrariTix.ChryslerDRBeFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.IntStream;

import elm327.Elm327;

/** The jobs that talk to the dongle, through the stand-in ELM327 and its car. */
@RunWith(RobolectricTestRunner.class)
public class DongleTest {
    private final Host host = new Host();
    private Elm327 dongle;
    private int port;

    @Before
    public void startDongle() throws Exception {
        dongle = new Elm327(Paths.get("stubs", "elm327", "car.txt"));
        // The app is told to connect to the port this call returns.
        port = dongle.start(0);
    }

    @After
    public void stopDongle() throws Exception {
        dongle.pause(); // the app settles: no answer is left half handled when its process ends
        // With a condition that never holds, until just steps the host for 500 ms, running pending
        // messages and service calls.
        host.until(() -> false, 500);
        host.close();
        dongle.resume();
        dongle.stop();
    }

    /**
     * Fails the test unless the status reads "WIFI Connected" within Host's 10 s.
     */
    MainActivity connectOverWifi() {
        MainActivity main = host.launch(MainActivity.class);
        assertTrue(host.connectOverWifi(main, "127.0.0.1", String.valueOf(port), "WIFI Connected"));
        return main;
    }

    /**
     * Pages to the Modules tab, clicks the button and returns the activity that click started.
     */
    Activity open(MainActivity main, int button) {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        host.step();
        host.click(main.findViewById(button));
        return host.current();
    }

    @Test
    public void wifiConnectsAfterAFailedTryAndMonitors() throws Exception {
        MainActivity main = host.launch(MainActivity.class);
        int closed;
        // Binding port 0 and closing the socket at once yields a port that was just free, so the
        // first try finds no listener and must report "Wifi Failed".
        try (ServerSocket nobody = new ServerSocket(0)) { closed = nobody.getLocalPort(); }
        assertTrue(host.connectOverWifi(main, "127.0.0.1", String.valueOf(closed), "Wifi Failed"));
        assertTrue(host.connectOverWifi(main, "127.0.0.1", String.valueOf(port), "WIFI Connected"));
        Activity screen = open(main, R.id.MonitoringButton);
        choose(screen, R.id.radioButton_J1850);
        // View 100 is row 0's value; 750 there proves J1850 answers are reaching the dashboard.
        assertTrue(host.until(() -> "750".equals(Host.text(screen, 100)), 30000));
        Set<Thread> readers = new HashSet<>();
        // The test has no handle on the reader threads, so it finds them by class name, before the
        // connection closes.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().equals(ReadWriteOBD.class.getName() + "$ConnectedThread")) readers.add(thread);
        }
        dongle.stop(); // the dongle closes the connection
        // Every reader found above must end within 5 s once the dongle has closed the connection.
        assertTrue("the reader goes on reading a closed connection", host.until(() -> readers.stream().noneMatch(Thread::isAlive), 5000));
    }

    @Test
    public void bluetoothListsThePairedDongleAndConnects() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice paired = adapter.getRemoteDevice("00:1D:A5:68:98:8B");
        shadowOf(paired).setName("OBDII");
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(paired)));
        ShadowBluetoothDevice.reset();
        // The pipe feeds what the app writes to the socket into the dongle and pushes the dongle's
        // replies into the socket's input. As a daemon it cannot hold the JVM open, and an
        // exception just ends it.
        ShadowBluetoothSocket socket = shadowOf(paired.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        Thread pipe = new Thread(() -> {
            try { dongle.serve(socket.getOutputStreamSink(), socket.getInputStreamFeeder()); } catch (Exception e) { /* closed */ }
        });
        pipe.setDaemon(true);
        pipe.start();

        MainActivity main = host.launch(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        host.step();
        // With Bluetooth off, the paired-devices button must only toast "Bluetooth not on"; once
        // it is on, the device is listed as name, newline, address.
        shadowOf(adapter).setEnabled(false);
        host.click(main.findViewById(R.id.PairedBtn));
        assertEquals("Bluetooth not on", ShadowToast.getTextOfLatestToast());
        shadowOf(adapter).setEnabled(true);
        host.click(main.findViewById(R.id.PairedBtn));
        ListView devices = main.findViewById(R.id.devicesListView);
        assertEquals("OBDII\n00:1D:A5:68:98:8B", devices.getAdapter().getItem(0));
        // populateItems makes the list create its child views, so getChildAt(0) has a view to
        // click.
        shadowOf(devices).populateItems();
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        assertTrue(host.until(() -> "BT Connected".equals(Host.text(main, R.id.bluetoothStatus)), 10000));
        host.close();
        // Stepping for 1 s after the services are destroyed lets the status update run before the
        // check.
        host.until(() -> false, 1000);
        assertEquals("no connection after the service is gone", "Disconnected", Host.text(main, R.id.bluetoothStatus));
    }

    @Test
    public void actuatorRequestsReachTheBodyModule() {
        Activity screen = open(connectOverWifi(), R.id.ActuatorsButton);
        int[] buttons = {R.id.chime, R.id.CourtesyLampOff, R.id.lamp1, R.id.lamp2};
        // Each request is the exact string the dongle must receive for the matching button;
        // characters 2 and 3, "40", are the module that asked() and dongle.silent match on.
        String[] requests = {"24402F380201", "24402F380100", "24402F380101", "24402F380102"};
        for (int i = 0; i < buttons.length; i++) {
            ShadowToast.reset();
            host.click(screen.findViewById(buttons[i]));
            String request = requests[i];
            // Both the request and the finished toast must appear within 20 s; the reset before
            // each click keeps an earlier toast from counting.
            assertTrue(request, host.until(() -> dongle.requests.contains(request)
                    && ShadowToast.showedToast("ACTUATOR REQUEST IS FINISHED!!"), 20000));
        }
    }

    @Test
    public void carInformationRepliesAppearInTheirViews() {
        MainActivity main = connectOverWifi();
        ShadowToast.reset(); // a second start of the running service, as the connect loop may make
        // Carries the same Wi-Fi extras as the first connect, and the running service must confirm
        // the connection again.
        main.startService(new Intent(main, ReadWriteOBD.class).putExtra("wifiState", true).putExtra("ipAdress", "127.0.0.1")
                .putExtra("port", String.valueOf(port)));
        assertTrue(host.until(() -> ShadowToast.showedToast("WIFI Dongle is Connected!!!"), 10000));
        Activity screen = open(main, R.id.InformationButton);
        int[] buttons = {R.id.BodySoftVer, R.id.BodyYear, R.id.NGCYear};
        int[] views = {R.id.BodySoftVerTextView, R.id.BodyYearTextView, R.id.NGCYearTextView};
        String[] replies = {"2640620005123456", "2007", "26106204567890"};
        for (int i = 0; i < buttons.length; i++) {
            host.click(screen.findViewById(buttons[i]));
            int view = views[i];
            // Waits only for some text, so a wrong reply fails on assertEquals, which shows both
            // texts, not on a timeout.
            host.until(() -> !Host.text(screen, view).isEmpty(), 20000);
            assertEquals(replies[i], Host.text(screen, view));
        }
        // Counts over the whole test: exactly one, so the body-year click sent its request once
        // even though the service was started twice.
        assertEquals("body year requests", 1, dongle.requests.stream().filter(request -> request.endsWith("280100")).count());
        dongle.silent.add("40"); // the body module does not answer: the adapter's message is shown
        host.click(screen.findViewById(R.id.BodyYear));
        // The adapter's NO DATA reply must reach the view as "NODATA".
        assertTrue(host.until(() -> "NODATA".equals(Host.text(screen, R.id.BodyYearTextView)), 20000));
    }

    /** A module that stops answering gets NO DATA from the dongle; the dashboard goes on to its next rows. */
    @Test
    public void aSilentModuleDoesNotStopTheDashboard() {
        MainActivity main = connectOverWifi();
        Activity monitor = open(main, R.id.MonitoringButton);
        // Each call gives the module prefix and the question array for the mode; a null text
        // checks only that every row was asked, and otherwise some value view must show that text.
        goesOnWhileSilent(monitor, R.id.radioButton_Transaxle_J2178, "18", R.array.J2178TransQuestion, null);
        goesOnWhileSilent(monitor, R.id.radioButton_ABS_J2178, "28", R.array.J2178ABSQuestion, "NO DATA-BAD ANSWER");
        goesOnWhileSilent(monitor, R.id.radioButton_Airbag, "58", R.array.AirbagQuestion, null);
        goesOnWhileSilent(open(main, R.id.DTCButton), R.id.radioButton_TRANSAXLE, "18", R.array.DTCTransaxleQuestion, "NO DATA-BAD ANSWER");
    }

    /** Once the module is silent, each of the mode's rows is still asked in turn, and a row shows the given text. */
    void goesOnWhileSilent(Activity screen, int radio, String module, int rows, String shown) {
        // Clearing first makes asked() count only requests for this mode.
        dongle.requests.clear();
        choose(screen, radio);
        assertTrue(host.until(() -> asked(module) >= 2, 30000)); // set up, and the rows' requests begun
        // From here the module gets no answers; clearing again counts only requests sent while it
        // is silent.
        dongle.silent.add(module);
        dongle.requests.clear();
        // The module must get at least as many distinct requests as the mode has rows: for 5 rows,
        // 5 distinct requests with the module at index 2.
        int count = screen.getResources().getStringArray(rows).length;
        LinearLayout center = screen.findViewById(R.id.linearLayoutCenter);
        boolean goesOn = host.until(() -> asked(module) >= count && (shown == null || IntStream.range(0, center.getChildCount())
                .anyMatch(i -> shown.equals(((TextView) center.getChildAt(i)).getText().toString()))), 30000);
        // Silence is lifted before the assert, so a failure cannot leave the module silent for a
        // later call.
        dongle.silent.remove(module);
        assertTrue("module " + module + " stops at " + dongle.requests, goesOn);
    }

    /** How many different requests the module was sent. */
    long asked(String module) {
        // Holds the list's lock while streaming so no writer locking the same list can change it
        // mid-count; "24402F380201" matches module "40".
        synchronized (dongle.requests) {
            return dongle.requests.stream().filter(request -> request.startsWith(module, 2)).distinct().count();
        }
    }

    /** Chooses a mode on screen while the car holds its answers, so that no answer is half handled. */
    void choose(Activity screen, int radio) {
        dongle.pause();
        host.until(() -> false, 500);
        host.click(screen.findViewById(radio));
        dongle.resume();
    }

    /** Chooses each mode on screen; its rows appear with their labels and units and all fill. */
    void everyModeFillsItsRows(Activity screen, int[] radios, int[] arrays) {
        for (int m = 0; m < radios.length; m++) {
            // Rows take the form label@request-unit; split("-")[1] takes the text after the first
            // dash as the unit.
            String[] rows = screen.getResources().getStringArray(arrays[m]);
            choose(screen, radios[m]);
            LinearLayout left = screen.findViewById(R.id.linearLayoutLeft);
            LinearLayout center = screen.findViewById(R.id.linearLayoutCenter);
            LinearLayout right = screen.findViewById(R.id.linearLayoutRight);
            // Checking row 0's label as well as the counts keeps the previous mode's rows, still
            // on screen, from passing as this mode's.
            boolean filled = host.until(() -> left.getChildCount() == rows.length && blank(center).isEmpty()
                    && ((TextView) left.getChildAt(0)).getText().toString().equals(rows[0].split("@")[0]), 60000);
            // The message lists the indexes of the value views still blank.
            assertTrue("mode " + m + " rows not filled: " + blank(center) + " of " + center.getChildCount(), filled);
            for (int i = 0; i < rows.length; i++) {
                assertEquals(rows[i].split("@")[0], ((TextView) left.getChildAt(i)).getText().toString());
                assertEquals(rows[i].split("-")[1], ((TextView) right.getChildAt(i)).getText().toString());
            }
        }
    }

    /**
     * Returns the indexes of views whose text is empty after trimming; it serves both the wait and
     * the failure message.
     */
    static List<Integer> blank(LinearLayout column) {
        List<Integer> blank = new ArrayList<>();
        for (int i = 0; i < column.getChildCount(); i++) {
            if (((TextView) column.getChildAt(i)).getText().toString().trim().isEmpty()) blank.add(i);
        }
        return blank;
    }

    @Test
    public void monitoringModesFillTheDashboard() {
        Activity screen = open(connectOverWifi(), R.id.MonitoringButton);
        choose(screen, R.id.radioButton_J1850);
        String[] rows = screen.getResources().getStringArray(R.array.J1850ToDraw);
        // Pairs of row index and expected value text; row i's value is read from view 100 + i.
        String[][] values = {{"0", "750"}, {"2", "350"}, {"4", "4.6"}, {"5", "100.20"}, {"11", "60"}, {"12", "20"}, {"13", "20.50"},
                {"14", "22.00"}, {"15", "201.2"}, {"18", "60.6"}, {"19", "100.2"}, {"20", "14.0"}, {"21", "1000"}, {"23", "ON"}, {"1", "FULL ONLY"},
                {"25", "ON"}, {"26", "OFF"}};
        // The wait's result is ignored, so the asserts below name the row that failed.
        host.until(() -> Arrays.stream(values).allMatch(v -> v[1].equals(Host.text(screen, 100 + Integer.parseInt(v[0])))), 30000);
        // The centre column holds one view fewer than J1850ToDraw has rows.
        assertEquals(rows.length - 1, ((LinearLayout) screen.findViewById(R.id.linearLayoutCenter)).getChildCount());
        for (String[] value : values) {
            assertEquals(rows[Integer.parseInt(value[0])], value[1], Host.text(screen, 100 + Integer.parseInt(value[0])));
        }
        // Row 0's label has id 0 and its unit id 200.
        assertEquals("Engine RPM", Host.text(screen, 0));
        assertEquals("rpm", Host.text(screen, 200));
        everyModeFillsItsRows(screen,
                new int[] {R.id.radioButton_Engine_J2190, R.id.radioButton_Transaxle_J2178, R.id.radioButton_ABS_J2178,
                        R.id.Transaxle_J2178_Solenoid, R.id.radioButton_BCMJ1850, R.id.radioButton_Airbag, R.id.radioButton_OBD2},
                new int[] {R.array.J2190EngineQuestion, R.array.J2178TransQuestion, R.array.J2178ABSQuestion,
                        R.array.J2178TransSolenoidQuestion, R.array.BCMQuestion, R.array.AirbagQuestion, R.array.OBD2Question});
    }

    @Test
    public void dtcModulesFillTheDashboard() {
        // The DTC screen uses the same three dashboard columns, so the same row check applies to
        // each DTC module.
        everyModeFillsItsRows(open(connectOverWifi(), R.id.DTCButton),
                new int[] {R.id.radioButton_ENGINE, R.id.radioButton_TRANSAXLE, R.id.radioButton_ABS, R.id.radioButton_ABS_DIESEL,
                        R.id.radioButton_BCM, R.id.radioButton_OBD2_DTC, R.id.radioButtonMIC, R.id.radioButtonAirbagDTC},
                new int[] {R.array.DTCEngineQuestion, R.array.DTCTransaxleQuestion, R.array.DTCABSQuestion, R.array.DTCABSDieselQuestion,
                        R.array.DTCBCMQuestion, R.array.OBD2DTCQuestion, R.array.DTCMICQuestion, R.array.AirbagDTCQuestion});
    }
}
