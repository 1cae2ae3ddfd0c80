package com.BrariTix.ChryslerDRBeFree.ui.main;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.BrariTix.ChryslerDRBeFree.DecodeABSJ2178;
import com.BrariTix.ChryslerDRBeFree.DecodeJ2190Engine;
import com.BrariTix.ChryslerDRBeFree.DecodeTransaxleJ2178;
import com.BrariTix.ChryslerDRBeFree.R;
import com.BrariTix.ChryslerDRBeFree.ReadWriteOBD;

import java.util.Set;

/**
 * Lets the user pick a paired Bluetooth device or enter a Wi-Fi address and port, then restarts
 * ReadWriteOBD with that choice. The host activity must implement funtionConnectBT.
 */
public class selectAndConnect extends Fragment {
    private Button mListPairedDevicesBtn, mWifiParameter;
    private Set<BluetoothDevice> mPairedDevices;
    //Adapter holding the listed devices
    private ArrayAdapter<String> mBTArrayAdapter;
    //Lists that enable to show Devices
    private ListView mDevicesListView;
    //Bluethooth adapater
    private BluetoothAdapter mBTAdapter;
    //Root view of this fragment
    private View mRootContext;
    //Log to print in console for debing
    private final String TAG = selectAndConnect.class.getSimpleName();
    //Selected Bluetooth device
    private BluetoothDevice device = null;
    boolean wifiSelect = false;
    /**
     * Hold the last Wi-Fi entry; the Bluetooth path passes them to the service too, with whatever
     * they hold.
     */
    private String  valueIpAdress="", valuePort="";
    //Paired devices are listed only once
    boolean flagBT = true;
    //Callback
    funtionConnectBT btCallback;

    public selectAndConnect() {
        // Required empty public constructor

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_select_and_connect, container, false);
        mListPairedDevicesBtn = view.findViewById(R.id.PairedBtn);
        mBTArrayAdapter = new ArrayAdapter<>(view.getContext(),android.R.layout.simple_list_item_1);
        mBTAdapter = BluetoothAdapter.getDefaultAdapter();
        mDevicesListView = view.findViewById(R.id.devicesListView);
        mDevicesListView.setAdapter(mBTArrayAdapter); // assign model to view
        mDevicesListView.setOnItemClickListener(mDeviceClickListener);
        //Wifi control assession
        mWifiParameter = view.findViewById(R.id.connectWIFI);
        Log.d(TAG, "onCreateView: mBTArrayAdapter:"+mBTArrayAdapter+"-flagBT:"+flagBT);
        mListPairedDevicesBtn.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // flagBT is cleared once the devices are listed, so later presses do
                        // nothing for this fragment instance; a press while Bluetooth is off lists none.
                        if(flagBT == true) {
                            Toast.makeText(view.getContext(), "!!PLEASE SELECT MODE AN TYPE\nBEFORE CONNECT OBD DONGLE!!", Toast.LENGTH_SHORT).show();
                            listPairedDevices(v); //Start device selecction
                            flagBT = !mBTAdapter.isEnabled();
                        }
                    }
                }
        );
        mWifiParameter.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        sendWifiParameter();
                     }
                }
        );
        mRootContext = view;
        return view;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement funtionConnectBT, otherwise this cast throws
        // ClassCastException on attach.
        btCallback = (funtionConnectBT) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    public interface funtionConnectBT {
        /**
         * Either device is set and wifiState false, or device is null and ipAdress and
         * port describe the link.
         */
        void openBT(BluetoothDevice device, boolean wifiState, String ipAdress, String port);
    }
    // Connect to the device selected in the list
    private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {
            device = null;
            //if BT is not turn on than send a message
            if (!mBTAdapter.isEnabled()) {
                Toast.makeText(mRootContext.getContext(), "Bluetooth not on", Toast.LENGTH_SHORT).show();
                return;
            }
            // Get the device MAC address, which is the last 17 chars in the View
            String info = ((TextView) v).getText().toString();
            // Rows are built as name, newline, address, so the address is the tail; a
            // colon-separated MAC such as AA:BB:CC:DD:EE:FF is 17 characters.
            String address = info.substring(info.length() - 17);
            // getRemoteDevice throws IllegalArgumentException if the tail is not a valid address.
            device = mBTAdapter.getRemoteDevice(address);
            wifiSelect = false;
            Log.d(TAG, "openBT: Close services");
            // All four services are stopped so the connection starts over with the new device;
            // startBT only calls startService while ReadWriteOBD is not listed as running.
            getContext().stopService(new Intent(getContext(), ReadWriteOBD.class));
            getContext().stopService(new Intent(getContext(), DecodeJ2190Engine.class));
            getContext().stopService(new Intent(getContext(), DecodeTransaxleJ2178.class));
            getContext().stopService(new Intent(getContext(), DecodeABSJ2178.class));
            Intent i = new Intent(getContext(), ReadWriteOBD.class);
            startBT startBT = new startBT(i,device, wifiSelect, valueIpAdress, valuePort);
            startBT.start();
        }
    };
    //List pair Bluethooth devices, on click button "mListPairedDevicesBtn"
    private void listPairedDevices(View v) {
        mPairedDevices = mBTAdapter.getBondedDevices();
        // Row format here must keep the address last for mDeviceClickListener.
        if (mBTAdapter.isEnabled()) {
            // put it's one to list
            for (BluetoothDevice iterator : mPairedDevices)
                mBTArrayAdapter.add(iterator.getName() + "\n" + iterator.getAddress());
        } else
            Toast.makeText(mRootContext.getContext(), "Bluetooth not on", Toast.LENGTH_SHORT).show();
    } // end listPairedDevices
    //Stop the running services and start ReadWriteOBD over wifi
    private void sendWifiParameter(){
        Log.d(TAG, "Wifi: Close services");
        getContext().stopService(new Intent(getContext(), ReadWriteOBD.class));
        getContext().stopService(new Intent(getContext(), DecodeJ2190Engine.class));
        getContext().stopService(new Intent(getContext(), DecodeTransaxleJ2178.class));
        getContext().stopService(new Intent(getContext(), DecodeABSJ2178.class));
        //Destroy Bluetooth device ID, and activate wifi connection
        device = null;
        // With device null and wifiSelect true, only the address and port describe the connection.
        wifiSelect = true;
        Intent i = new Intent(getContext(), ReadWriteOBD.class);

         // Taken as typed, with no check of format or range here.
         valueIpAdress = ((EditText) mRootContext.findViewById(R.id.ipAdress)).getText().toString();
         valuePort = ((EditText) mRootContext.findViewById(R.id.portWifi)).getText().toString();
        Log.d(TAG, "sendWifiParameter: value ipAdress: "+valueIpAdress+"-Port:"+valuePort);
        //Start bluethood or wifi connection with service ReadWriteOBD
        startBT startBT = new startBT(i,device, wifiSelect, valueIpAdress, valuePort);
        startBT.start();
    }
    //Starts ReadWriteOBD on a background thread until it is running
    public class startBT extends Thread{
        boolean wifiStateTmp;
        BluetoothDevice deviceTmp;
        Intent intentTmp;
        String ipAdressTmp;
        String portTmp;
        /**
         * Values are copied at click time, so later changes to the fragment fields do not reach a
         * thread already created.
         */
        startBT(Intent intentTmpLoc, BluetoothDevice deviceLoc, boolean wifiStateLoc, String ipAdressLoc, String portLoc){
            intentTmp = intentTmpLoc;
            deviceTmp = deviceLoc;
            wifiStateTmp = wifiStateLoc;
            ipAdressTmp = ipAdressLoc;
            portTmp = portLoc;
        }
        @Override
        public void run() {
                Log.d(TAG, "openBT: Start service");
                // These extra keys must match the names ReadWriteOBD reads; BluetoothDevice is
                // Parcelable, so it can travel in the intent.
                intentTmp.putExtra("device", deviceTmp);
                intentTmp.putExtra("ipAdress", ipAdressTmp);
                intentTmp.putExtra("port", portTmp);
                intentTmp.putExtra("wifiState", wifiStateTmp);
                Log.d(TAG, "openBT: Start Service: "+isMyServiceRunning(ReadWriteOBD.class));
            // startService is repeated with no delay until the service is listed; each extra call
            // on a started service delivers the intent again to onStartCommand.
            while (isMyServiceRunning(ReadWriteOBD.class)==false) {
                getContext().startService(intentTmp);
            }
            Log.d(TAG, "openBT: Stop Service: "+isMyServiceRunning(ReadWriteOBD.class));
            // Thread was built without a Runnable, so this call does nothing.
            super.run();
        }
        private boolean isMyServiceRunning(Class<?> serviceClass) {
            ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for every entry; on newer Android versions only this app's
            // own services are returned, which still covers ReadWriteOBD.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
            return false;
        }
    }
}
