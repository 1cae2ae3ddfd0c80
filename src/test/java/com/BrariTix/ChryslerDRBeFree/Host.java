package com.BrariTix.ChryslerDRBeFree;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The part of Android that Robolectric, the app's host here, leaves out: it runs each started
 * service (one delivery for a burst of identical starts) and lists it to ActivityManager, stops
 * the stopped ones, opens the activities asked for by startActivity, and grants the Bluetooth
 * permissions. Test and start code only.
 */
public class Host {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Map<String, String> lastStart = new HashMap<>();
    public final List<Activity> activities = new ArrayList<>();

    public Host() {
        shadowApp.grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
    }

    public <T extends Activity> T launch(Class<T> activityClass) {
        T activity = Robolectric.buildActivity(activityClass).setup().get();
        activities.add(activity);
        return activity;
    }

    public Activity current() {
        return activities.get(activities.size() - 1);
    }

    public Service service(Class<? extends Service> serviceClass) {
        ServiceController<? extends Service> controller = services.get(serviceClass.getName());
        return controller == null ? null : controller.get();
    }

    /** One round of the host: the main thread's messages, stopped and started services, new activities. */
    public void step() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        Map<String, Integer> stops = new HashMap<>();
        while ((intent = shadowApp.getNextStoppedService()) != null) {
            stops.merge(intent.getComponent().getClassName(), 1, Integer::sum);
        }
        List<Intent> starts = new ArrayList<>(); // a bounded batch: a thread may go on starting
        while (starts.size() < 1000 && (intent = shadowApp.getNextStartedService()) != null) starts.add(intent);
        for (Intent started : starts) {
            intent = started;
            String name = intent.getComponent().getClassName();
            String start = intent.toUri(0) + intent.getExtras();
            if (stops.getOrDefault(name, 0) > 0) {
                stops.merge(name, -1, Integer::sum);
                destroy(name);
            } else if (start.equals(lastStart.get(name)) && services.containsKey(name)) {
                continue;
            }
            lastStart.put(name, start);
            ServiceController<? extends Service> controller = services.get(name);
            if (controller == null) {
                controller = Robolectric.buildService(serviceClass(name), intent).create();
                services.put(name, controller);
                listServices();
            }
            controller.withIntent(intent).startCommand(0, 1);
        }
        for (Map.Entry<String, Integer> stop : stops.entrySet()) {
            if (stop.getValue() > 0) destroy(stop.getKey());
        }
        while ((intent = shadowApp.getNextStartedActivity()) != null) {
            ComponentName component = intent.getComponent();
            if (component != null && component.getPackageName().equals(app.getPackageName())) {
                activities.add(Robolectric.buildActivity(activityClass(component.getClassName()), intent).setup().get());
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the host until the condition holds; false once the time is out. */
    public boolean until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) return true;
            try { Thread.sleep(20); } catch (InterruptedException e) { Thread.interrupted(); }
        }
        return false;
    }

    /** Types the address and port into the Connect tab and presses "connect"; true once the status says so. */
    public boolean connectOverWifi(MainActivity main, String address, String port) {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        step();
        ((EditText) main.findViewById(R.id.ipAdress)).setText(address);
        ((EditText) main.findViewById(R.id.portWifi)).setText(port);
        click(main.findViewById(R.id.connectWIFI));
        return until(() -> "WIFI Connected".equals(text(main, R.id.bluetoothStatus)), 10000);
    }

    /** Ends the app's process: every running service is destroyed. */
    public void close() {
        for (String name : new ArrayList<>(services.keySet())) destroy(name);
    }

    public void click(View view) {
        view.performClick();
        step();
    }

    public static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private void destroy(String name) {
        ServiceController<? extends Service> controller = services.remove(name);
        lastStart.remove(name);
        if (controller != null) {
            listServices();
            controller.destroy();
            Thread.interrupted(); // ReadWriteOBD.onDestroy interrupts every thread of its group
        }
    }

    private void listServices() {
        List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
        for (String name : services.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, name);
            infos.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(infos);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(String name) {
        try { return (Class<? extends Service>) Class.forName(name); } catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) {
        try { return (Class<? extends Activity>) Class.forName(name); } catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
    }

    /** Sleeps for real, as Android does, where Robolectric only moves its clock on. */
    @Implements(SystemClock.class)
    public static class RealSleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            long end = System.nanoTime() + millis * 1000000L;
            boolean interrupted = false;
            while (System.nanoTime() < end) {
                try { Thread.sleep(Math.max(1, (end - System.nanoTime()) / 1000000L)); } catch (InterruptedException e) { interrupted = true; }
            }
            if (interrupted) Thread.currentThread().interrupt();
        }
    }

    /** Gives a text toast the view that Android gives it at the app's target SDK. */
    @Implements(Toast.class)
    public static class ToastWithView extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = ShadowToast.makeText(context, text, duration);
            LinearLayout layout = new LinearLayout(context);
            TextView message = new TextView(context);
            message.setId(android.R.id.message);
            message.setText(text);
            layout.addView(message);
            toast.setView(layout);
            return toast;
        }
    }
}
