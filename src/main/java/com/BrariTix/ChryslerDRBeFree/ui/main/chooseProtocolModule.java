/*
 * Shows a menu page of five buttons, each of which opens its own activity for one diagnostic or
 * programming task. onCreateView inflates the layout, looks the buttons up by id and gives each a
 * listener that builds an explicit intent from the hosting activity and starts it. The fragment
 * keeps no other state, and its lifecycle overrides only call through to the superclass.
 */
package com.BrariTix.ChryslerDRBeFree.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.BrariTix.ChryslerDRBeFree.Actuators.ActuatorsActivity;
import com.BrariTix.ChryslerDRBeFree.CarsInformations.CarsInforActivity;
import com.BrariTix.ChryslerDRBeFree.DTC.DTCActivity;
import com.BrariTix.ChryslerDRBeFree.Monitor.MonitorActivity;
import com.BrariTix.ChryslerDRBeFree.ProgramYourCar.ProgramYourCar;
import com.BrariTix.ChryslerDRBeFree.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class chooseProtocolModule extends Fragment {
    /**
     * Set only in onCreateView, so they are null before the view exists and are bound again each
     * time the view is recreated.
     */
    private Button Monitoring, DTC, Actuators, CarsInformations, Programmation;
    //Log to print in console for debing
    private final String TAG = chooseProtocolModule.class.getSimpleName();

    /**
     * The framework recreates fragments through this no-argument constructor, so state must not be
     * passed in as constructor arguments.
     */
    public chooseProtocolModule() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_choose_protocol_module, container, false);
        // Each id must exist in fragment_choose_protocol_module, or findViewById returns null and
        // the setOnClickListener call below throws.
        Monitoring = view.findViewById(R.id.MonitoringButton);
        DTC = view.findViewById(R.id.DTCButton);
        Actuators = view.findViewById(R.id.ActuatorsButton);
        CarsInformations = view.findViewById(R.id.InformationButton);
        Programmation = view.findViewById(R.id.Programmation);


        Monitoring.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // getActivity gives the intent its context; clicks arrive while the view is on
                // screen, when the fragment is attached.
                Intent intent = new Intent(getActivity(), MonitorActivity.class);
                startActivity(intent);
            }
        });
        DTC.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DTCActivity.class);
                startActivity(intent);
            }
        });
        Actuators.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActuatorsActivity.class);
                startActivity(intent);
            }
        });
        CarsInformations.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CarsInforActivity.class);
                startActivity(intent);
            }
        });
        Programmation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ProgramYourCar.class);
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
