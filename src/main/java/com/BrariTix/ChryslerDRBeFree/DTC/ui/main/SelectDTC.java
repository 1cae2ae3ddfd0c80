/*
 * Lets the user pick which vehicle module's diagnostic trouble codes are read, and shows a set of
 * reset buttons. The layout is inflated in onCreateView, which also wires every control. Each
 * reset button only shows a short toast. The radio group keeps eight int flags, with exactly one
 * set to 1 after any recognized choice, and broadcasts all of them in-process under the action
 * "DTCMode". A private helper can build a separate "RESETRequest" broadcast that carries a list of
 * code strings and the name of a module.
 */
package com.BrariTix.ChryslerDRBeFree.DTC.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.BrariTix.ChryslerDRBeFree.R;

import java.util.ArrayList;
import java.util.List;

public class SelectDTC extends Fragment {

    /**
     * The simple class name, used as the log tag for every Log.d call in this fragment.
     */
    private final String TAG = SelectDTC.class.getSimpleName();

    private Button RESETOBD2;
    private Button MICRESET;
    private Button RESETDTCABS;
    private Button RESETTransaxleDTC;
    private Button RESETBCMDTC;
    private Button AirbagRESET;

    private RadioGroup radioGroupDiffDTC;

    private  List<String> ResetDTCList = new ArrayList<String>();

    /**
     * Flags for the selected module, one per module, each holding 0 or 1; they start with the
     * engine as the only module at 1, so the state matches an engine selection before the user
     * touches the radio group, and being public they can be read from outside the fragment.
     */
    public int ENGINE_DTC = 1;
    public int TRANSAXLE_DTC = 0;
    public int ABS_DTC = 0;
    public int ABS_DIESEL_DTC = 0;
    public int MIC_DTC = 0;
    public int BCM_DTC = 0;
    public int OBD2_DTC = 0;
    public int Airbag_DTC= 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }



    /**
     * Every findViewById here must find its id in fragment_select_dtc, because the result is used
     * at once; a missing id gives null and the setOnClickListener or setOnCheckedChangeListener
     * call after it would throw a NullPointerException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_select_dtc, container, false);

        RESETOBD2 = view.findViewById(R.id.RESETOBD2);
        // The click handler only shows a short toast; it changes no flag and sends no broadcast,
        // and the next four buttons are wired the same way.
        RESETOBD2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(getContext(),"BUY FULL VERSION TO HAVE IT",Toast.LENGTH_SHORT).show();
            }
        });

        MICRESET = view.findViewById(R.id.MICReset);
        MICRESET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(getContext(),"BUY FULL VERSION TO HAVE IT",Toast.LENGTH_SHORT).show();
            }
        });


        RESETDTCABS = view.findViewById(R.id.RESETABSDTC);
        RESETDTCABS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(getContext(),"BUY FULL VERSION TO HAVE IT",Toast.LENGTH_SHORT).show();
            }
        });

        RESETTransaxleDTC = view.findViewById(R.id.RESETTransaxleDTC);
        RESETTransaxleDTC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(),"BUY FULL VERSION TO HAVE IT",Toast.LENGTH_SHORT).show();
            }
        });

        RESETBCMDTC = view.findViewById(R.id.RESETBCMDTC);
        RESETBCMDTC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(),"BUY FULL VERSION TO HAVE IT",Toast.LENGTH_SHORT).show();
            }
        });



        radioGroupDiffDTC = view.findViewById(R.id.radioGroupDTC);
        // Selects the module whose DTCs are read and broadcasts the selection
        radioGroupDiffDTC.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedRadioId) {
                // The id passed in is replaced with the id the group reports as checked; after
                // clearCheck() this is -1, no case below matches, the flags keep their previous
                // values, and the broadcast is still sent.
                checkedRadioId = group.getCheckedRadioButtonId();
                Log.d(TAG, "checkedRadioId DTC = " + checkedRadioId);
                // Every case writes all eight flags, so exactly one is 1 whatever was selected
                // before; for example, choosing ABS after engine turns ENGINE_DTC from 1 to 0 and
                // ABS_DTC from 0 to 1, and the other six stay 0.
                switch (checkedRadioId) {
                    case R.id.radioButton_ENGINE:
                        ENGINE_DTC = 1;
                        TRANSAXLE_DTC = 0;
                        ABS_DTC = 0;
                        ABS_DIESEL_DTC = 0;
                        BCM_DTC = 0;
                        OBD2_DTC = 0;
                        MIC_DTC = 0;
                        Airbag_DTC= 0;
                        // The five flags are joined as digits, so an engine selection logs "10000"
                        // and a transaxle selection logs "01000".
                        Log.d(TAG, "onCheckedChanged radioButton_ENGINE_DTC: " + ENGINE_DTC + TRANSAXLE_DTC + ABS_DTC + BCM_DTC + OBD2_DTC);

                        break;

                    case R.id.radioButton_TRANSAXLE:
                        ENGINE_DTC = 0;
                        TRANSAXLE_DTC = 1;
                        ABS_DTC = 0;
                        ABS_DIESEL_DTC = 0;
                        BCM_DTC = 0;
                        OBD2_DTC = 0;
                        MIC_DTC = 0;
                        Airbag_DTC= 0;
                        Log.d(TAG, "onCheckedChanged radioButton_TRANSAXLE_DTC: " + ENGINE_DTC + TRANSAXLE_DTC + ABS_DTC + BCM_DTC + OBD2_DTC);

                        break;

                    case R.id.radioButton_ABS:
                        ENGINE_DTC = 0;
                        TRANSAXLE_DTC = 0;
                        ABS_DTC = 1;
                        ABS_DIESEL_DTC = 0;
                        BCM_DTC = 0;
                        OBD2_DTC = 0;
                        MIC_DTC = 0;
                        Airbag_DTC= 0;
                        Log.d(TAG, "onCheckedChanged radioButton_ABS_DTC: " + ENGINE_DTC + TRANSAXLE_DTC + ABS_DTC + BCM_DTC + OBD2_DTC);
                        break;

                    case R.id.radioButton_ABS_DIESEL:
                        ENGINE_DTC = 0;
                        TRANSAXLE_DTC = 0;
                        ABS_DTC = 0;
                        ABS_DIESEL_DTC = 1;
                        BCM_DTC = 0;
                        OBD2_DTC = 0;
                        MIC_DTC = 0;
                        Airbag_DTC= 0;
                        Log.d(TAG, "onCheckedChanged radioButton_ABS_DTC: " + ENGINE_DTC + TRANSAXLE_DTC + ABS_DTC + BCM_DTC + OBD2_DTC);
                        break;

                    case R.id.radioButton_BCM:
                        ENGINE_DTC = 0;
                        TRANSAXLE_DTC = 0;
                        ABS_DTC = 0;
                        ABS_DIESEL_DTC = 0;
                        BCM_DTC = 1;
                        OBD2_DTC = 0;
                        MIC_DTC = 0;
                        Airbag_DTC= 0;
                        Log.d(TAG, "onCheckedChanged radioButton_BCM_DTC: " + ENGINE_DTC + TRANSAXLE_DTC + ABS_DTC + BCM_DTC + OBD2_DTC);
                        break;

                    case R.id.radioButton_OBD2_DTC:
                        ENGINE_DTC = 0;
                        TRANSAXLE_DTC = 0;
                        ABS_DTC = 0;
                        ABS_DIESEL_DTC = 0;
                        BCM_DTC = 0;
                        OBD2_DTC = 1;
                        MIC_DTC = 0;
                        Airbag_DTC= 0;
                        Log.d(TAG, "onCheckedChanged radioButton_OBD2_DTC: " + ENGINE_DTC + TRANSAXLE_DTC + ABS_DTC + BCM_DTC + OBD2_DTC);
                        break;

                    case R.id.radioButtonMIC:
                        ENGINE_DTC = 0;
                        TRANSAXLE_DTC = 0;
                        ABS_DTC = 0;
                        ABS_DIESEL_DTC = 0;
                        BCM_DTC = 0;
                        OBD2_DTC = 0;
                        MIC_DTC = 1;
                        Airbag_DTC= 0;
                        Log.d(TAG, "onCheckedChanged radioButton_OBD2_DTC: " + ENGINE_DTC + TRANSAXLE_DTC + ABS_DTC + BCM_DTC + OBD2_DTC);
                        break;

                    case R.id.radioButtonAirbagDTC:
                        ENGINE_DTC = 0;
                        TRANSAXLE_DTC = 0;
                        ABS_DTC = 0;
                        ABS_DIESEL_DTC = 0;
                        BCM_DTC = 0;
                        OBD2_DTC = 0;
                        MIC_DTC = 0;
                        Airbag_DTC= 1;
                        Log.d(TAG, "onCheckedChanged radioButton_OBD2_DTC: " + ENGINE_DTC + TRANSAXLE_DTC + ABS_DTC + BCM_DTC + OBD2_DTC);
                        break;

                }
                // The intent is built after the switch, so it always carries the full current set
                // of flags; each extra key is spelled the same as its field, and a receiver must
                // read the values as ints.
                Intent SendDTCMode = new Intent("DTCMode");
                SendDTCMode.putExtra("ENGINE_DTC", ENGINE_DTC);
                SendDTCMode.putExtra("TRANSAXLE_DTC", TRANSAXLE_DTC);
                SendDTCMode.putExtra("ABS_DTC", ABS_DTC);
                SendDTCMode.putExtra("ABS_DIESEL_DTC", ABS_DIESEL_DTC);
                SendDTCMode.putExtra("BCM_DTC", BCM_DTC);
                SendDTCMode.putExtra("OBD2_DTC", OBD2_DTC);
                SendDTCMode.putExtra("MIC_DTC", MIC_DTC);
                SendDTCMode.putExtra("Airbag_DTC", Airbag_DTC);

                // LocalBroadcastManager delivers only to receivers that are registered in this
                // app's process for the "DTCMode" action, and it passes the flags without any
                // persistence.
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(SendDTCMode);

            }
        });

        return view;
    }





    /**
     * Wraps a list of code strings and a module name in a "RESETRequest" intent and broadcasts it
     * locally; the cast below requires DTCList to be an ArrayList at runtime, or it throws a
     * ClassCastException.
     */
    private void SendDTCRequest(List<String> DTCList,String ModuleSelectedForReset){
        Intent ListDTCforReset = new Intent("RESETRequest");
        // Logs the list through its toString, for example "[P0300, P0420]" for a two-item list.
        Log.d(TAG, "onClick: MY LIST:" + DTCList );

        // The list goes under "DTCRequest" and the module name under "DTCResetModule", so a
        // receiver must read those exact keys.
        ListDTCforReset.putStringArrayListExtra("DTCRequest", (ArrayList<String>) DTCList);
        ListDTCforReset.putExtra("DTCResetModule",ModuleSelectedForReset);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(ListDTCforReset);
        Log.d(TAG, "SendDTCRequest: I SEND TO THREAD");
    }
    /**
     * Only the default detach runs; the shown code registers no receivers or listeners outside the
     * fragment's own views, so nothing else has to be released here.
     */
    @Override
    public void onDetach() {
        super.onDetach();

    }



}
