/*
 * Main screen: it builds three tab pages, asks for a battery-optimization exemption and storage
 * permission, keeps the screen on and asks to enable Bluetooth. When the connect page calls
 * openBT, it stops every decoder service and the ReadWriteOBD link service. A background thread
 * then keeps starting ReadWriteOBD with the chosen device, or the IP and port, until the system
 * lists it as running. While the activity is resumed, "OBD_Connected" broadcasts are relayed
 * through mHandler to the status text. closeApp and onDestroy stop the same services, and a
 * finishing destroy also turns Bluetooth off and ends the process.
 */
package com.BrariTix.ChryslerDRBeFree;

import android.Manifest;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.BrariTix.ChryslerDRBeFree.ui.main.PresentationPage;
import com.BrariTix.ChryslerDRBeFree.ui.main.SectionsPagerAdapter;
import com.BrariTix.ChryslerDRBeFree.ui.main.chooseProtocolModule;
import com.BrariTix.ChryslerDRBeFree.ui.main.selectAndConnect;

public class MainActivity extends AppCompatActivity implements selectAndConnect.funtionConnectBT {
    /**
     * Created on the main thread at the end of onCreate; dataReceiver posts to it only after
     * onResume registers the receiver, which comes after onCreate, so the handler exists by then.
     */
    public Handler mHandler;
    /**
     * Request code passed with the system dialog that asks to turn Bluetooth on.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int CONNECTING_STATUS = 3; // used in bluetooth handler to identify message status
    chooseProtocolModule chooseProtocolModuleFragment;
    PresentationPage PresentationPageFragment;
    selectAndConnect selectAndConnectBTFragment;
    private final String TAG = MainActivity.class.getSimpleName();
    private TextView mBluetoothStatus;
    private BluetoothAdapter mBTAdapter;
    /**
     * Takes the "DongleConnected" text from each "OBD_Connected" broadcast and posts it with arg1
     * = 1, so the handler shows that text rather than "Connection Failed"; a missing extra posts
     * null.
     */
    private BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String StateOfDongle = intent.getStringExtra("DongleConnected");
            Log.d(TAG, " StateOfDongle = " + StateOfDongle);
            mHandler.obtainMessage(CONNECTING_STATUS, 1, -1, StateOfDongle).sendToTarget();

        }
    };
    private Button mCloseApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        //##################################################################ONGLETS FRAGEMENT 1/2#########################################
        chooseProtocolModuleFragment = new chooseProtocolModule();
        selectAndConnectBTFragment = new selectAndConnect();
        PresentationPageFragment = new PresentationPage();
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager(), PresentationPageFragment, selectAndConnectBTFragment, chooseProtocolModuleFragment);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
        mBluetoothStatus = findViewById(R.id.bluetoothStatus);

        Intent intent = new Intent();
        String packageName = getApplicationContext().getPackageName();
        PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(POWER_SERVICE);
        // From API 23 on: if the app is already exempt, the Intent gets the settings action but is
        // never started; otherwise the system dialog asking to exempt this package is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (powerManager.isIgnoringBatteryOptimizations(packageName)) {
                intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            } else {
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);
            }
        }

        // Keeps the screen from turning off while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mBTAdapter = BluetoothAdapter.getDefaultAdapter();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.w(TAG, "Permission is granted");
            } else {
                Log.w(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.w(TAG, "Permission is granted");
        }


        mCloseApp = findViewById(R.id.CloseApp);
        chooseProtocolModuleFragment = new chooseProtocolModule();
        selectAndConnectBTFragment = new selectAndConnect();
        PresentationPageFragment = new PresentationPage();
        //#################################################################BLUETOOTH#####################################################

        if (!mBTAdapter.isEnabled()) {
            Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBTIntent, REQUEST_ENABLE_BT);
            Toast.makeText(getApplicationContext(), "Bluetooth turned on", Toast.LENGTH_SHORT).show();
            mBluetoothStatus.setText("Bluetooth enabled");

        } else {
            mBluetoothStatus.setText("Bluetooth enabled");
        }

        mCloseApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeApp(v);
            }
        });


        // Built without a Looper argument, so it uses the main thread's Looper and its
        // mBluetoothStatus updates run on the UI thread. Only CONNECTING_STATUS is handled: arg1
        // == 1 shows msg.obj as text, and any other arg1 shows "Connection Failed".
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == CONNECTING_STATUS) {
                    if (msg.arg1 == 1) {
                        mBluetoothStatus.setText((String) msg.obj);
                    } else {
                        mBluetoothStatus.setText("Connection Failed");
                    }
                }
            }
        };

    }


    @Override
    public void openBT(BluetoothDevice deviceTmp, boolean WifiStateTmp, String IpAdressTmp, String PortTmp) {

        // Goes on when a Bluetooth device was picked or Wi-Fi mode is on; in Wi-Fi mode the device
        // may be null, and the IP and port carry the target.
        if (deviceTmp != null || WifiStateTmp) {

            Log.d(TAG, "openBT: Close services");
            // This Intent targets ReadWriteOBD and serves twice: to stop the old link here and,
            // once startBT adds the extras, to start the new one.
            Intent intentTmp = new Intent(MainActivity.this, ReadWriteOBD.class);
            Log.d(TAG, "openBT: Stop Service");
            stopService(intentTmp);
            // Every decoder service is stopped before the new connection is started.
            stopService(new Intent(this, DecodeABSJ2178.class));
            stopService(new Intent(this, DecodeAirbag.class));
            stopService(new Intent(this, DecodeBCMJ1850.class));
            stopService(new Intent(this, DecodeDTCAirbag.class));
            stopService(new Intent(this, DecodeDTCABS.class));
            stopService(new Intent(this, DecodeDTCABSDIESEL.class));
            stopService(new Intent(this, DecodeDTCBCM.class));
            stopService(new Intent(this, DecodeDTCEngine.class));
            stopService(new Intent(this, DecodeDTCMIC.class));
            stopService(new Intent(this, DecodeDTCOBD2.class));
            stopService(new Intent(this, DecodeDTCTransaxle.class));
            stopService(new Intent(this, DecodeJ1850.class));
            stopService(new Intent(this, DecodeJ2190Engine.class));
            stopService(new Intent(this, DecodeOBD2Std.class));
            stopService(new Intent(this, DecodeTransaxleJ2178.class));
            stopService(new Intent(this, DecodeTransaxleSolenoid.class));
            stopService(new Intent(this, ReadWriteOBD.class));
            // The start runs on its own thread because it polls the running-services list until
            // ReadWriteOBD appears.
            startBT StartBT = new startBT(intentTmp, deviceTmp, WifiStateTmp, IpAdressTmp, PortTmp);
            StartBT.start();
        } else
            Toast.makeText(this, "No address or no BT adapter!!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Carries the connection parameters from openBT into the Intent that starts ReadWriteOBD.
     */
    public class startBT extends Thread {
        Intent intentTmp;
        BluetoothDevice deviceTmp;
        String IpAdressTmp, PortTmp;
        boolean WifiStateTmp;

        startBT(Intent intentTmp, BluetoothDevice deviceTmp, boolean WifiStateTmp, String IpAdressTmp, String PortTmp) {
            this.intentTmp = intentTmp;
            this.deviceTmp = deviceTmp;
            this.WifiStateTmp = WifiStateTmp;
            this.IpAdressTmp = IpAdressTmp;
            this.PortTmp = PortTmp;
        }

        @Override
        public void run() {
            Log.d(TAG, "openBT: Start service");
            intentTmp.putExtra("device", deviceTmp);
            intentTmp.putExtra("ipAdress", IpAdressTmp);
            intentTmp.putExtra("port", PortTmp);
            intentTmp.putExtra("wifiState", WifiStateTmp);
            Log.d(TAG, "openBT: Start Service" + isMyServiceRunning(ReadWriteOBD.class));
            // startService is called again on every pass until getRunningServices lists
            // ReadWriteOBD, so the service may receive several start commands with the same extras
            // before the check succeeds.
            while (!isMyServiceRunning(ReadWriteOBD.class)) {
                Log.d(TAG, "run: Mainactivity IpAdress:" + IpAdressTmp + "-" + "Port" + PortTmp);
                startService(intentTmp);
            }
            Log.d(TAG, "openBT: Start Service" + isMyServiceRunning(ReadWriteOBD.class));
            super.run();
        }

        /**
         * Compares the fully qualified class name with each entry of the running-services list:
         * true on the first match, false if there is none.
         */
        private boolean isMyServiceRunning(Class<?> serviceClass) {
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so status broadcasts reach the screen only
        // while the activity is in the foreground; any sent while it is paused are not shown.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dataReceiver);
    }


    /**
     * Only when the app is left for good (close, back) are the services stopped, Bluetooth turned
     * off and the process ended; a rotation or other re-creation keeps them.
     */
    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy: Mainactivity");
        if (!isFinishing()) {
            super.onDestroy();
            return;
        }
        // stopService on a service that is not running returns false and does nothing else, so
        // this list can repeat the stops closeApp has already made.
        stopService(new Intent(this, DecodeABSJ2178.class));
        stopService(new Intent(this, DecodeAirbag.class));
        stopService(new Intent(this, DecodeBCMJ1850.class));
        stopService(new Intent(this, DecodeDTCAirbag.class));
        stopService(new Intent(this, DecodeDTCABS.class));
        stopService(new Intent(this, DecodeDTCABSDIESEL.class));
        stopService(new Intent(this, DecodeDTCBCM.class));
        stopService(new Intent(this, DecodeDTCEngine.class));
        stopService(new Intent(this, DecodeDTCMIC.class));
        stopService(new Intent(this, DecodeDTCOBD2.class));
        stopService(new Intent(this, DecodeDTCTransaxle.class));
        stopService(new Intent(this, DecodeJ1850.class));
        stopService(new Intent(this, DecodeJ2190Engine.class));
        stopService(new Intent(this, DecodeOBD2Std.class));
        stopService(new Intent(this, DecodeTransaxleJ2178.class));
        stopService(new Intent(this, DecodeTransaxleSolenoid.class));
        stopService(new Intent(this, ReadWriteOBD.class));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            stopService(new Intent(MainActivity.this, ReadWriteOBD.class));
            // finishAffinity, available from API 16, closes every activity in this task.
            finishAffinity();
        }
        // Pending status messages are dropped so that none reaches mBluetoothStatus after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        // Turns the Bluetooth adapter off for the whole device, not only for this app.
        mBTAdapter.disable();
        stopService(new Intent(MainActivity.this, ReadWriteOBD.class));
        finish();
        super.onDestroy();
        // Ends the process after super.onDestroy, which also ends any thread still running, such
        // as a startBT loop.
        System.exit(0);
    }

    /**
     * Bound to the close button in onCreate. It stops every service, then blocks the UI thread for
     * 800 ms before the toast and finishing. Finishing leads to onDestroy with isFinishing() true,
     * which stops the services again, disables Bluetooth and exits the process.
     */
    public void closeApp(View view) {

        stopService(new Intent(this, DecodeABSJ2178.class));
        stopService(new Intent(this, DecodeAirbag.class));
        stopService(new Intent(this, DecodeBCMJ1850.class));
        stopService(new Intent(this, DecodeDTCAirbag.class));
        stopService(new Intent(this, DecodeDTCABS.class));
        stopService(new Intent(this, DecodeDTCABSDIESEL.class));
        stopService(new Intent(this, DecodeDTCBCM.class));
        stopService(new Intent(this, DecodeDTCEngine.class));
        stopService(new Intent(this, DecodeDTCMIC.class));
        stopService(new Intent(this, DecodeDTCOBD2.class));
        stopService(new Intent(this, DecodeDTCTransaxle.class));
        stopService(new Intent(this, DecodeJ1850.class));
        stopService(new Intent(this, DecodeJ2190Engine.class));
        stopService(new Intent(this, DecodeOBD2Std.class));
        stopService(new Intent(this, DecodeTransaxleJ2178.class));
        stopService(new Intent(this, DecodeTransaxleSolenoid.class));
        stopService(new Intent(this, ReadWriteOBD.class));
        SystemClock.sleep(800);
        Toast.makeText(getApplicationContext(), "Application and stream closed", Toast.LENGTH_SHORT).show();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
        }
        finish();
    }


    @Override
    protected void onResume() {
        Log.d(TAG, "onResume: Mainactivity");
        super.onResume();
        // Listens only for the "OBD_Connected" action; onPause undoes this registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(dataReceiver, new IntentFilter("OBD_Connected"));
    }
}
