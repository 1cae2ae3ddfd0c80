/*
 * Builds the actuator selection page and turns some button taps into command requests for another
 * component to carry out. onCreateView inflates fragment_actuators, looks up each button by id and
 * attaches a click listener to each one. Only the Chime button and the three courtesy-lamp buttons
 * send a request; every other button only shows a short toast. A request is a list of five
 * constant setup strings followed by one command string, sent as a local broadcast. Whatever is
 * registered for the matching action with LocalBroadcastManager handles it, and both send methods
 * rebuild one shared list.
 */
package com.BrariTix.ChryslerDRBeFree.Actuators.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.BrariTix.ChryslerDRBeFree.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Page 0 of the actuator pager: ActuatorsActivity creates one instance, and SectionsPagerAdapter
 * returns it for position 0, beside the resultDashboard page.
 */
public class SelectActuator extends Fragment {

    private final String TAG= SelectActuator.class.getSimpleName();
    /**
     * Shared buffer for the outgoing request: both send methods clear it, refill it with six
     * strings and broadcast it. It must be created as an ArrayList, because the send methods cast
     * it to ArrayList for putStringArrayListExtra; any other List implementation would make that
     * cast throw ClassCastException.
     */
    private List<String> QuestionActuators  = new ArrayList<String>();


    //DECLARE DOOR'S
    private Button allDoorsLock,DoorUnlockFL,DoorUnlockFR,gateUnlock;

    //DECLARE LAMP'S
    private Button Chime,lampLT,lampRT,lampRTIndicator,lampLTIndicator,REARFOGLAMPS,BACKUPLAMPS,
            FFOGINDICATOR,RFOGINDICATOR,PANELILLUMINATION,FOLDMIRRORSIN,FOLDMIRRORSOUT,CourtesyLampOff,CourtesyLamp1,CourtesyLamp2,RWiper;

    //DECLARE SPEED
    private Button MPH0,MPH20,MPH60,MPH100,MPH120,SpeedReset;

    //DECLARE RPM
    private Button RPM0,RPM1000,RPM3000,RPM6000,TachReset;

    //DECLARE FUEL
    private Button TANKReserv,TANKQUARTER,TANKHALF,TANKFULL,TANKRESET;

    //DECLARE TEMPERATURE
    private Button ColdTemp,QuarterTemp,HalfTemp,MaxTemp,TempReset;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself; attaching it here as well would give the view a second parent.
        View rootView = inflater.inflate(R.layout.fragment_actuators, container, false);

        //*--------------------------------------------------------------------ID DOOR'S------------------------------------------------------*
        allDoorsLock=rootView.findViewById(R.id.allDoorsLock);
        // findViewById returns null when fragment_actuators has no view with that id, and the
        // later setOnClickListener call on that field would then throw NullPointerException, so
        // every id looked up here must exist in the layout.
        DoorUnlockFR=rootView.findViewById(R.id.DoorUnlockFR);
        DoorUnlockFL=rootView.findViewById(R.id.DoorUnlockFL);

        //*--------------------------------------------------------------------ID LAMP'S------------------------------------------------------*
        Chime=rootView.findViewById(R.id.chime);
        // Chime, the two courtesy-lamp levels and the courtesy-lamp off button are the only views
        // in this lamp group whose listeners send a request.
        RWiper=rootView.findViewById(R.id.RWiper);
        CourtesyLamp1=rootView.findViewById(R.id.lamp1);
        CourtesyLamp2=rootView.findViewById(R.id.lamp2);
        CourtesyLampOff=rootView.findViewById(R.id.CourtesyLampOff);

        lampLT=rootView.findViewById(R.id.lampLT);
        lampRT=rootView.findViewById(R.id.lampRT);

        lampLTIndicator=rootView.findViewById(R.id.lampLTIndicator);
        lampRTIndicator=rootView.findViewById(R.id.lampRTIndicator);

        REARFOGLAMPS=rootView.findViewById(R.id.REARFOGLAMPS);
        BACKUPLAMPS=rootView.findViewById(R.id.BACKUPLAMPS);

        FFOGINDICATOR=rootView.findViewById(R.id.FFOGINDICATOR);
        RFOGINDICATOR=rootView.findViewById(R.id.RFOGINDICATOR);

        PANELILLUMINATION=rootView.findViewById(R.id.PANELILLUMINATION);
        FOLDMIRRORSIN=rootView.findViewById(R.id.FOLDMIRRORSIN);
        FOLDMIRRORSOUT=rootView.findViewById(R.id.FOLDMIRRORSOUT);
        // gateUnlock is looked up with the lamps, but its listener, like those of the door
        // buttons, only shows the toast.
        gateUnlock=rootView.findViewById(R.id.gateUnlock);

        //*--------------------------------------------------------------------ID SPEED------------------------------------------------------*
        MPH0=rootView.findViewById(R.id.MPH0);
        MPH20=rootView.findViewById(R.id.MPH20);
        MPH60=rootView.findViewById(R.id.MPH60);
        MPH100=rootView.findViewById(R.id.MPH100);
        MPH120=rootView.findViewById(R.id.MPH120);
        SpeedReset=rootView.findViewById(R.id.SpeedReset);

        //*-----------------------------------------------------------------ID RPM------------------------------------------------------*
        RPM0=rootView.findViewById(R.id.RPM0);
        RPM1000=rootView.findViewById(R.id.RPM1000);
        RPM3000=rootView.findViewById(R.id.RPM3000);
        RPM6000=rootView.findViewById(R.id.RPM6000);
        TachReset=rootView.findViewById(R.id.TachReset);

        //*--------------------------------------------------------------------ID FUEL------------------------------------------------------*
        TANKReserv=rootView.findViewById(R.id.TANKReserv);
        TANKQUARTER=rootView.findViewById(R.id.TANKQUARTER);
        TANKHALF=rootView.findViewById(R.id.TANKHALF);
        TANKFULL=rootView.findViewById(R.id.TANKFULL);
        TANKRESET=rootView.findViewById(R.id.TANKRESET);

        //*-------------------------------------------------------------------ID TEMP------------------------------------------------------*
        ColdTemp=rootView.findViewById(R.id.ColdTemp);
        QuarterTemp=rootView.findViewById(R.id.QuarterTemp);
        HalfTemp=rootView.findViewById(R.id.HalfTemp);
        MaxTemp=rootView.findViewById(R.id.MaxTemp);
        // All lookups finish before any listener is attached, so every field a listener is set on
        // has already been assigned.
        TempReset=rootView.findViewById(R.id.TempReset);

        /*LISTENER ID TO BUTTON:: EVENT*/
        MPH0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the fixed message for LENGTH_SHORT; getContext() supplies the host
                // activity, which is present during a click because the view only exists while the
                // fragment is attached.
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        // Every listener from here through TempReset, and the door buttons after it, has the same
        // body: a short toast with a fixed message, with nothing broadcast and no field changed.
        MPH20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        MPH60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        MPH100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        MPH120.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        SpeedReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        RPM0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        RPM1000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        RPM3000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        RPM6000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        TachReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        TANKReserv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        TANKQUARTER.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        TANKHALF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        TANKFULL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        TANKRESET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        ColdTemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        QuarterTemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        HalfTemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        MaxTemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        TempReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        // The door buttons follow the same toast pattern as the gauge buttons; no door command is
        // sent from this fragment.
        allDoorsLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        gateUnlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        DoorUnlockFR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        DoorUnlockFL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        Chime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends one request through SendActuatorRequestBody with "380201\r" as the sixth
                // list entry, after the five setup strings. Like every entry the send methods add,
                // it ends in a carriage return.
                SendActuatorRequestBody("380201\r");
            }
        });

        CourtesyLampOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three courtesy-lamp buttons differ only in the last two characters before
                // the carriage return: 00 for CourtesyLampOff, 01 for CourtesyLamp1 and 02 for
                // CourtesyLamp2. Each goes out as the sixth list entry.
                SendActuatorRequestBody("380100\r");
            }
        });

        CourtesyLamp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendActuatorRequestBody("380101\r");
            }
        });

        CourtesyLamp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendActuatorRequestBody("380102\r");
            }
        });

        // From RWiper through FOLDMIRRORSOUT, every lamp, indicator and mirror listener only shows
        // the toast.
        RWiper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        lampLT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        lampRTIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        lampLTIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        lampRT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        REARFOGLAMPS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        BACKUPLAMPS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        FFOGINDICATOR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        RFOGINDICATOR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        PANELILLUMINATION.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        FOLDMIRRORSIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        FOLDMIRRORSOUT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "BUY FULL VERSION TO HAVE IT", Toast.LENGTH_SHORT).show();
            }
        });

        // This view is the one the fragment manager places in the pager page; the button fields
        // keep references into it after this method returns.
        return rootView;

    }

    /**
     * Builds the request list and broadcasts it under the action "ActuatorsRequest" with the extra
     * key "RequestActuator". A receiver registered with LocalBroadcastManager for that action gets
     * the six strings in order. No reply is read here, and the method returns right after
     * sendBroadcast. Parameter is appended as given without any check, so a null value becomes a
     * null entry.
     */
    public void SendActuatorRequestBody(String Parameter)
    {
        // Clearing first keeps exactly six entries per request; without it, each tap would append
        // another six strings after those of the previous request.
        QuestionActuators.clear();
        // The first five entries are constant and keep this order on every call; only the sixth
        // entry varies.
        QuestionActuators.add("ATSP2\r");
        QuestionActuators.add("ATH1\r");
        QuestionActuators.add("ATAT2\r");
        QuestionActuators.add("ATSH24402F\r");
        QuestionActuators.add("ATSR40\r");
        // Parameter is always the last, sixth entry, after all the setup strings.
        QuestionActuators.add(Parameter);

        Intent ActuatorsRequest = new Intent("ActuatorsRequest");
        // The cast succeeds because QuestionActuators is created as an ArrayList in its field
        // initializer.
        ActuatorsRequest.putStringArrayListExtra("RequestActuator", (ArrayList<String>) QuestionActuators);
        // LocalBroadcastManager delivers only within this app's process. getContext() must be
        // non-null, which holds while the fragment is attached, as it is during a click.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(ActuatorsRequest);
    }

    /**
     * Same six-entry layout as SendActuatorRequestBody and the same shared list, differing only in
     * the fourth and fifth setup strings, the action name "ActuatorsMICRequest" and the extra key
     * "RequestMICActuator". Receivers registered for one action do not get the other's broadcasts.
     */
    public void SendActuatorRequestMIC(String Parameter)
    {
        QuestionActuators.clear();
        QuestionActuators.add("ATSP2\r");
        QuestionActuators.add("ATH1\r");
        QuestionActuators.add("ATAT2\r");
        // These two entries are the only setup strings that differ from SendActuatorRequestBody;
        // the other three match it in value and position.
        QuestionActuators.add("ATSH24602F\r");
        QuestionActuators.add("ATSR60\r");
        QuestionActuators.add(Parameter);

        // This separate action name routes the request only to receivers registered for
        // "ActuatorsMICRequest".
        Intent ActuatorsRequest = new Intent("ActuatorsMICRequest");
        ActuatorsRequest.putStringArrayListExtra("RequestMICActuator", (ArrayList<String>) QuestionActuators);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(ActuatorsRequest);
    }
}
