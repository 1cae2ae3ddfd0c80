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
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * The part of Android that Robolectric, the app's host here, leaves out: a started service is
 * listed to ActivityManager at once and a stopped one leaves the list at once; the starts and stops
 * then run on the main thread in the order they were called. It also opens the activities asked
 * for by startActivity, and grants the Bluetooth permissions. Test and start code only.
 */
public class Host {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    public final List<Activity> activities = new ArrayList<>();
    /** startService and stopService calls not yet run, in their order; a stop is an intent with action STOP. */
    private static final List<Intent> CALLS = new ArrayList<>();
    private static final String STOP = "stop";
    /** The started services, as ActivityManager lists them: changed at once by each call, as on Android. */
    private static final Set<ComponentName> RUNNING = new LinkedHashSet<>();

    public Host() {
        close();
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

    /** One round of the host: the main thread's messages, the starts and stops in the order they came, new activities. */
    public void step() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> calls;
        synchronized (CALLS) {
            calls = new ArrayList<>(CALLS);
            CALLS.clear();
        }
        for (Intent call : calls) {
            String name = call.getComponent().getClassName();
            if (STOP.equals(call.getAction())) {
                destroy(name);
                continue;
            }
            ServiceController<? extends Service> controller = services.get(name);
            if (controller == null) {
                controller = Robolectric.buildService(serviceClass(name), call).create();
                services.put(name, controller);
            }
            controller.withIntent(call).startCommand(0, 1);
        }
        Intent intent;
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

    /** Types the address and port into the Connect tab and presses "connect"; true once the status says the given words. */
    public boolean connectOverWifi(MainActivity main, String address, String port, String status) {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        step();
        ((EditText) main.findViewById(R.id.ipAdress)).setText(address);
        ((EditText) main.findViewById(R.id.portWifi)).setText(port);
        click(main.findViewById(R.id.connectWIFI));
        return until(() -> status.equals(text(main, R.id.bluetoothStatus)), 10000);
    }

    /** Ends the app's process: every running service is destroyed. */
    public void close() {
        synchronized (CALLS) {
            CALLS.clear();
            RUNNING.clear();
        }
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
        if (controller != null) controller.destroy();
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

    /** Records startService and stopService calls, and lists the started services at once. */
    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    public static class Services extends ShadowContextImpl {
        @Implementation
        protected ComponentName startService(Intent service) {
            synchronized (CALLS) {
                CALLS.add(new Intent(service));
                RUNNING.add(service.getComponent());
            }
            return service.getComponent();
        }

        @Implementation
        protected boolean stopService(Intent service) {
            synchronized (CALLS) {
                CALLS.add(new Intent(STOP).setComponent(service.getComponent()));
                return RUNNING.remove(service.getComponent());
            }
        }
    }

    @Implements(ActivityManager.class)
    public static class RunningServices extends ShadowActivityManager {
        @Implementation
        protected List<ActivityManager.RunningServiceInfo> getRunningServices(int maxNum) {
            List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
            synchronized (CALLS) {
                for (ComponentName name : RUNNING) {
                    ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                    info.service = name;
                    infos.add(info);
                }
            }
            return infos;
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
