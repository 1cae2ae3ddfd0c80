/*
 * Shows a radio group of diagnostic targets and keeps eight int flags, where the checked button
 * sets exactly one flag to 1 and the rest to 0. On every selection change the listener updates the
 * flags, logs them, and sends all eight as extras of a local broadcast with action "Protocole".
 * Any in-app receiver registered for that action thus learns the current choice. Before the first
 * change J1850 is 1 and the others are 0, and nothing is broadcast until the user changes the
 * selection.
 */
package com.BrariTix.ChryslerDRBeFree.Monitor.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.BrariTix.ChryslerDRBeFree.R;

public class SelectMonitoring extends Fragment {


    private final String TAG = SelectMonitoring.class.getSimpleName();

    /**
     * Public one-hot flags: after any handled change exactly one is 1. For example, checking
     * radioButton_ABS_J2178 leaves J2178_ABS=1 and the other seven at 0. The defaults select
     * J1850.
     */
    public int J1850=1,J2190_Engine=0,J2178_Transaxle=0,J2178_ABS=0,OBD2=0,BCMJ1850=0,Transaxle_J2178_Solenoid=0,Airbag=0;


    private RadioGroup radioGroupDiffMonitoring;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_select_monitoring, container, false);
        // The listener is attached on each view creation, while the flags belong to the fragment
        // instance and keep their values if the view is rebuilt.
        radioGroupDiffMonitoring = root.findViewById(R.id.radioGroupDiffMonitoring);
        radioGroupDiffMonitoring.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // When the check is cleared the group reports -1, no case matches, and the flags
                // keep their previous values.
                int checkedRadioId = group.getCheckedRadioButtonId();
                Log.d(TAG, "checkedRadioId MODE = " + checkedRadioId);

                // Each case writes all eight flags, so the result depends only on the button now
                // checked, not on earlier choices.
                switch (checkedRadioId)
                {
                    // detect which radio button is checked

                    case R.id.radioButton_J1850:

                            J1850=1;
                            J2190_Engine=0;
                            J2178_Transaxle = 0;
                            J2178_ABS = 0;
                            OBD2 = 0;
                            BCMJ1850 = 0;
                            Transaxle_J2178_Solenoid = 0;
                        Airbag = 0;

                        // The ints are concatenated without separators, so selecting J1850 logs
                        // them as 10000.
                        Log.d(TAG, "onCheckedChanged radioButton_J1850: " + J1850 +J2190_Engine +J2178_Transaxle + J2178_ABS + OBD2);

                        break;
                    case R.id.radioButton_Engine_J2190:

                        J1850=0;
                        J2190_Engine=1;
                        J2178_Transaxle = 0;
                        J2178_ABS = 0;
                        OBD2 = 0;
                        BCMJ1850 = 0;
                        Transaxle_J2178_Solenoid = 0;
                        Airbag = 0;

                        Log.d(TAG, "onCheckedChanged radioButton_Engine_J2190: " + J1850 +J2190_Engine +J2178_Transaxle + J2178_ABS + OBD2);

                        break;
                    case R.id.radioButton_Transaxle_J2178:

                        J1850=0;
                        J2190_Engine=0;
                        J2178_Transaxle = 1;
                        J2178_ABS = 0;
                        OBD2 = 0;
                        BCMJ1850 = 0;
                        Transaxle_J2178_Solenoid = 0;
                        Airbag = 0;

                        Log.d(TAG, "onCheckedChanged radioButton_Transaxle_J2178: " + J1850 +J2190_Engine +J2178_Transaxle + J2178_ABS + OBD2);

                        break;
                    case R.id.radioButton_ABS_J2178:

                        J1850=0;
                        J2190_Engine=0;
                        J2178_Transaxle = 0;
                        J2178_ABS = 1;
                        OBD2 = 0;
                        BCMJ1850 = 0;
                        Transaxle_J2178_Solenoid = 0;
                        Airbag = 0;

                        Log.d(TAG, "onCheckedChanged radioButton_ABS_J2178: " + J1850 +J2190_Engine +J2178_Transaxle + J2178_ABS + OBD2);

                        break;
                    // Unlike the others, this id has no radioButton_ prefix. It must match the
                    // layout's id for the solenoid flag to be set.
                    case R.id.Transaxle_J2178_Solenoid:

                        J1850=0;
                        J2190_Engine=0;
                        J2178_Transaxle = 0;
                        J2178_ABS = 0;
                        OBD2 = 0;
                        BCMJ1850 = 0;
                        Transaxle_J2178_Solenoid = 1;
                        Airbag = 0;

                        Log.d(TAG, "onCheckedChanged radioButton_ABS_J2178: " + J1850 +J2190_Engine +J2178_Transaxle + J2178_ABS + BCMJ1850);

                        break;
                    case R.id.radioButton_BCMJ1850:

                        J1850=0;
                        J2190_Engine=0;
                        J2178_Transaxle = 0;
                        J2178_ABS = 0;
                        OBD2 = 0;
                        BCMJ1850 = 1;
                        Transaxle_J2178_Solenoid = 0;
                        Airbag = 0;

                        Log.d(TAG, "onCheckedChanged radioButton_ABS_J2178: " + J1850 +J2190_Engine +J2178_Transaxle + J2178_ABS + BCMJ1850);

                        break;
                    case R.id.radioButton_Airbag:

                        J1850=0;
                        J2190_Engine=0;
                        J2178_Transaxle = 0;
                        J2178_ABS = 0;
                        OBD2 = 0;
                        BCMJ1850 = 0;
                        Transaxle_J2178_Solenoid = 0;
                        Airbag = 1;

                        Log.d(TAG, "onCheckedChanged radioButton_ABS_J2178: " + J1850 +J2190_Engine +J2178_Transaxle + J2178_ABS + BCMJ1850);

                        break;
                    case R.id.radioButton_OBD2:

                        J1850=0;
                        J2190_Engine=0;
                        J2178_Transaxle = 0;
                        J2178_ABS = 0;
                        OBD2 = 1;
                        BCMJ1850 = 0;
                        Transaxle_J2178_Solenoid = 0;
                        Airbag = 0;

                        Log.d(TAG, "onCheckedChanged radioButton_ABS_J2178: " + J1850 +J2190_Engine +J2178_Transaxle + J2178_ABS);

                        break;
                }

                    // Built after the switch, so a broadcast goes out on every change, including
                    // an unmatched id, carrying whatever flags are then set.
                    Intent intent = new Intent("Protocole");
                    // The extra keys equal the field names, and receivers must read them as ints
                    // under these exact strings.
                    intent.putExtra("J1850", J1850);
                    intent.putExtra("J2190_Engine", J2190_Engine);
                    intent.putExtra("J2178_Transaxle", J2178_Transaxle);
                    intent.putExtra("J2178_ABS", J2178_ABS);
                    intent.putExtra("OBD2", OBD2);
                    intent.putExtra("BCMJ1850", BCMJ1850);
                    intent.putExtra("Transaxle_J2178_Solenoid", Transaxle_J2178_Solenoid);
                    intent.putExtra("Airbag", Airbag);

                    // LocalBroadcastManager delivers only to receivers registered with it in this
                    // app's process, and getContext() is non-null only while the fragment is
                    // attached.
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);


            }
        });

                return root;
    }



}
