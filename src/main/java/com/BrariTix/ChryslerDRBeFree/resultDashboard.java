/*
 * Builds a three-column dashboard of diagnostic rows in a fragment and keeps it updated. A row
 * list of "label@values" strings arrives by the local broadcast "ListToDraw". Each entry whose
 * label lacks EMPTY becomes a row with a left label cell, a blank center cell and a right cell.
 * Live readings then arrive on "OBD_DataToDraw" or "OBDJ1850_DataToDraw" with a row index, and
 * each is written into that row's center cell, found by view id through viewShare. protocoleSelect
 * and protocoleBefore decide when rows must be rebuilt, and OBD readings raise the shared static
 * flag in sendFlag. Receivers are registered in onCreateView and onResume and dropped in onPause
 * and onDestroy.
 */
package com.BrariTix.ChryslerDRBeFree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class resultDashboard extends Fragment {

    /**
     * Row index of the latest live reading. Receivers keep the previous value when the intent
     * lacks the index extra, and onResume redraws this row.
     */
    int IndicatorToDraw;
    /**
     * Entries from the ListToDraw broadcast, null until the first one arrives. cutFixedList
     * iterates it without a null check, so callers must already hold a list.
     */
    private String[] ListToDraw;
    /**
     * Text of the latest live reading. A list rebuild sets it to a blank, and onPause and
     * onDestroy set it to an empty string, so a later onResume refresh writes empty text into row
     * IndicatorToDraw.
     */
    private String data;
    private LinearLayout linearLayoutLeft = null;
    private LinearLayout linearLayoutCenter = null;
    private LinearLayout linearLayoutRight = null;
    private final String TAG = resultDashboard.class.getSimpleName();
    /**
     * Root view saved in onViewCreated. Every cell lookup by id goes through it, so receivers and
     * onResume need it set first.
     */
    private View viewShare;
    private String Request;
    float dpHeight = 0,dpWidth = 0;
    /**
     * Screen size in pixels. widthPixels sizes center cells to a third of the screen in
     * single-line layouts.
     */
    int heightPixels = 0,widthPixels = 0;

    /**
     * Protocol the current rows were built for. When protocoleSelect differs from it, the rows are
     * stale and are rebuilt.
     */
    String protocoleBefore = "undefined";
    String protocoleSelect = "undefined";

    private ReadWriteOBD.FinishFinalThread mFinishFinalThread;

/**
 * Holds a process-wide flag that is set true after OBD readings are handled and read back through
 * getFlag. Being volatile, a write is visible to reads on other threads.
 */
public static class sendFlag
{
    static volatile boolean flagToSend;
    public static void setFlag(boolean flag)
    {
        flagToSend = flag;
    }
    public boolean getFlag()
    {
        return flagToSend;
    }

}

    /**
     * Mirrors the value last passed to sendFlag.setFlag, and this class only ever assigns true to
     * it.
     */
    static boolean flagTocontinue;

    /**
     * When the fragment becomes visible with a list in hand, rows are rebuilt only if row 0's
     * label cell (id 0) is missing and the protocol changed. The detach and attach then recreate
     * the view, so onCreateView and onViewCreated run again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && ListToDraw!= null) {

            if(viewShare.findViewById(0) == null && !protocoleSelect.equals(protocoleBefore))
            {
                cutFixedList();

            }
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Receivers are registered here as well as in onResume. Each fills or refreshes the
        // columns found through viewShare.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(FixedListReceiver, new IntentFilter("ListToDraw"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(QuestionListReceiver, new IntentFilter("OBD_DataToDraw"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(QuestionJ1850ListReceiver, new IntentFilter("OBDJ1850_DataToDraw"));

        return inflater.inflate(R.layout.fragment_result_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View viewShare, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(viewShare, savedInstanceState);
        this.viewShare = viewShare;
        linearLayoutLeft = viewShare.findViewById(R.id.linearLayoutLeft);
        linearLayoutCenter = viewShare.findViewById(R.id.linearLayoutCenter);
        linearLayoutRight = viewShare.findViewById(R.id.linearLayoutRight);
        DisplayMetrics displayMetrics = viewShare.getResources().getDisplayMetrics();
        dpHeight = displayMetrics.heightPixels / displayMetrics.density;
        dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        heightPixels = displayMetrics.heightPixels;
        widthPixels = displayMetrics.widthPixels;

        // Because && binds tighter than ||, rows are built either when row 0 is absent and a list
        // exists, or whenever the protocol differs from the one last built.
        if(this.viewShare.findViewById(0) == null && ListToDraw!= null || !protocoleSelect.equals(protocoleBefore))
        {
            cutFixedList();

       }

    }
    // Each entry is "label@values"; labels go left (id cpt), values right (id cpt + 200), live data center (id cpt + 100)
    private String[] cutFixedList() {
        // Only the second "-" piece of the values part is shown on the right. For example,
        // "Speed@a-42-b" gives d2 = ["Speed", "a-42-b"], d3 = ["a", "42", "b"] and a right cell of
        // "42". Each drawn entry needs an "@" and a "-" after it, or the index access throws.
        // Skipped EMPTY entries still use up their index, so ids follow list positions.
        int LenghtfixedPart = ListToDraw.length;
        for (int cpt = 0; cpt < LenghtfixedPart; cpt++) {
            String[] d2 = ListToDraw[cpt].split("@");
            if (!d2[0].contains("EMPTY")) {
                drawDashboardLeft(d2,cpt);
                //Split and get data
                String[] d3 = d2[1].split("-");
                drawDashboardRight(d3,cpt);
                drawDashboardCenter(cpt);
            }
        }
        return ListToDraw;
    }
    /**
     * Adds the bold label cell with id cpt to the left column. The row height rules below are
     * repeated in the right and center columns, so all three cells of a row get the same minimum
     * line count.
     */
    private void drawDashboardLeft(String[] DecodeResponseLeft, int cpt) {
    linearLayoutLeft = viewShare.findViewById(R.id.linearLayoutLeft);
    TextView dyntxt;
    dyntxt = new TextView(getActivity());
    dyntxt.setTextSize(16F);
    dyntxt.setGravity(Gravity.LEFT);

    // Protocols matching any listed name get multi-line cells. The checks run in order and a later
    // match overwrites setMinLines. So "DTC_BCM_Monitoring_" gets 6 and then 4, ending at 4 lines,
    // while "DTC_ABS_" matches only the first check and ends at 2.
    if(protocoleSelect.contains("DTC_TRANSAXLE_") ||  protocoleSelect.contains("ABS_") ||  protocoleSelect.contains("Airbag_") || protocoleSelect.contains("TRANSAXLE_SOLENOID_") || protocoleSelect.contains("MIC_DTC_") || protocoleSelect.contains("DTC_ABS_") || protocoleSelect.contains("DTC_BCM") || protocoleSelect.contains("DTC_ABS_DIESEL_") || protocoleSelect.contains("DTC_OBD2_") || protocoleSelect.contains("BCM_Monitoring_"))
    {
        if(protocoleSelect.contains("ABS_") ||  protocoleSelect.contains("Airbag_") ||   protocoleSelect.contains("DTC_ABS_") || protocoleSelect.contains("DTC_ABS_DIESEL_"))
        {
            dyntxt.setMinLines(2);
        }
        if(protocoleSelect.contains("DTC_BCM") || protocoleSelect.contains("TRANSAXLE_SOLENOID_") ||  protocoleSelect.contains("DTC_OBD2_"))
        {
            dyntxt.setMinLines(6);
        }
        if(protocoleSelect.contains("MIC_DTC_"))
        {
            dyntxt.setMinLines(7);
        }
        if(protocoleSelect.contains("DTC_TRANSAXLE_") ||  protocoleSelect.contains("BCM_Monitoring_"))
        {
            dyntxt.setMinLines(4);
        }
    }
    else
        {
            dyntxt.setSingleLine(true);
        }
    // Even rows get a grey background, giving alternating stripes that line up across the three
    // columns.
    if (cpt % 2 == 0) {

        dyntxt.setBackgroundColor(Color.parseColor("#E2DEDE"));

    }
    dyntxt.setPadding(15, 0, 15, 0);
    dyntxt.setTypeface(null, Typeface.BOLD);
    dyntxt.setText(DecodeResponseLeft[0]);
    LinearLayout.LayoutParams LLLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // These layout params are applied to the whole left column on every row, not to the new cell.
    linearLayoutLeft.setLayoutParams(LLLP);

    // Id 0 marks that a first row exists, and other methods test findViewById(0) to tell whether
    // rows are drawn. A list whose first entry is EMPTY never produces id 0.
    dyntxt.setId(cpt);

    linearLayoutLeft.addView(dyntxt);
}
    /**
     * Adds the right-hand cell with id cpt + 200, showing the second "-" piece of the entry's
     * values. The column gets MATCH_PARENT width and right gravity.
     */
    private void drawDashboardRight(String[] DataToDrawToDecodeRight, int cpt) {
        linearLayoutRight = viewShare.findViewById(R.id.linearLayoutRight);
        TextView dynRighttxt = new TextView(getActivity());
        dynRighttxt.setTextSize(16F);
        dynRighttxt.setGravity(Gravity.RIGHT);
        if(protocoleSelect.contains("DTC_TRANSAXLE_") ||  protocoleSelect.contains("ABS_") ||  protocoleSelect.contains("Airbag_") || protocoleSelect.contains("TRANSAXLE_SOLENOID_") || protocoleSelect.contains("MIC_DTC_") || protocoleSelect.contains("DTC_ABS_") || protocoleSelect.contains("DTC_BCM") || protocoleSelect.contains("DTC_ABS_DIESEL_") || protocoleSelect.contains("DTC_OBD2_") || protocoleSelect.contains("BCM_Monitoring_"))
        {
            if(protocoleSelect.contains("ABS_") ||  protocoleSelect.contains("Airbag_") ||   protocoleSelect.contains("DTC_ABS_") || protocoleSelect.contains("DTC_ABS_DIESEL_"))
            {
                dynRighttxt.setMinLines(2);
            }
            if(protocoleSelect.contains("DTC_BCM") || protocoleSelect.contains("TRANSAXLE_SOLENOID_") ||  protocoleSelect.contains("DTC_OBD2_"))
            {
                dynRighttxt.setMinLines(6);
            }
            if(protocoleSelect.contains("MIC_DTC_"))
            {
                dynRighttxt.setMinLines(7);
            }
            if(protocoleSelect.contains("DTC_TRANSAXLE_") || protocoleSelect.contains("BCM_Monitoring_"))
            {
                dynRighttxt.setMinLines(4);
            }
        }
        else
        {
            dynRighttxt.setSingleLine(true);
        }

        if (cpt % 2 == 0) {

            dynRighttxt.setBackgroundColor(Color.parseColor("#E2DEDE"));

        }
        dynRighttxt.setPadding(15, 0, 15, 0);
        dynRighttxt.setText(DataToDrawToDecodeRight[1]);
        LinearLayout.LayoutParams LLLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LLLP.gravity = Gravity.RIGHT;
        linearLayoutRight.setLayoutParams(LLLP);
        dynRighttxt.setId(cpt + 200);
        linearLayoutRight.addView(dynRighttxt);
    }
    /**
     * Adds a blank placeholder cell with id cpt + 100 that live readings later overwrite.
     * Multi-line protocols right-align its text, while single-line ones fix its width to a third
     * of the screen.
     */
    private void drawDashboardCenter(int cpt) {
        TextView dyntxt;
        linearLayoutCenter = viewShare.findViewById(R.id.linearLayoutCenter);
        dyntxt = new TextView(getActivity());
        dyntxt.setTextSize(16F);
        dyntxt.setTypeface(null, Typeface.BOLD);
        dyntxt.setText(" ");
        LinearLayout.LayoutParams LLLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        if(protocoleSelect.contains("DTC_TRANSAXLE_") ||  protocoleSelect.contains("ABS_") ||  protocoleSelect.contains("Airbag_") || protocoleSelect.contains("TRANSAXLE_SOLENOID_") || protocoleSelect.contains("MIC_DTC_") || protocoleSelect.contains("DTC_ABS_") || protocoleSelect.contains("DTC_BCM") || protocoleSelect.contains("DTC_ABS_DIESEL_") || protocoleSelect.contains("DTC_OBD2_") || protocoleSelect.contains("BCM_Monitoring_"))
    {
        if(protocoleSelect.contains("ABS_") ||  protocoleSelect.contains("Airbag_") ||   protocoleSelect.contains("DTC_ABS_") || protocoleSelect.contains("DTC_ABS_DIESEL_"))
        {
            dyntxt.setMinLines(2);
        }
        if(protocoleSelect.contains("DTC_BCM") || protocoleSelect.contains("TRANSAXLE_SOLENOID_") ||  protocoleSelect.contains("DTC_OBD2_"))
        {
            dyntxt.setMinLines(6);
        }
        if(protocoleSelect.contains("MIC_DTC_"))
        {
            dyntxt.setMinLines(7);
        }
        if(protocoleSelect.contains("DTC_TRANSAXLE_") || protocoleSelect.contains("BCM_Monitoring_"))
        {
            dyntxt.setMinLines(4);
        }
            dyntxt.setGravity(Gravity.RIGHT);
    }
    else
    {
        dyntxt.setSingleLine(true);
        LLLP.width=widthPixels/3;
    }

        if (cpt % 2 == 0) {

            dyntxt.setBackgroundColor(Color.parseColor("#E2DEDE"));

        }

        LLLP.gravity = Gravity.RIGHT;
        linearLayoutCenter.setLayoutParams(LLLP);

        dyntxt.setId(cpt + 100);
        linearLayoutCenter.addView(dyntxt);
    }
    private void drawDashboardRefreshCenter(int cpt) {

        TextView dyntxt;
        linearLayoutCenter = viewShare.findViewById(R.id.linearLayoutCenter);
        dyntxt = new TextView(getActivity());
        dyntxt.setTextSize(16F);
        if (cpt % 2 == 0) {

            dyntxt.setBackgroundColor(Color.parseColor("#E2DEDE"));

        }

        // Only the existing cell at id cpt + 100 is changed. A missing row or a null reading
        // leaves the screen as it was.
        TextView e = viewShare.findViewById(cpt+100);
        if(e != null)
        {
            if(data!=null)
            {
            e.setText(data);
            }
        }



        // The flag is raised even when no cell was found or data was null, so every call reports a
        // handled reading through sendFlag.
        flagTocontinue = true;
        sendFlag.setFlag(flagTocontinue);
    }
    /**
     * Performs the same cell update as drawDashboardRefreshCenter but leaves sendFlag untouched,
     * so J1850 readings never raise the flag.
     */
    private void drawDashboardRefreshCenterJ1850(int cpt) {
        TextView dyntxt;
        linearLayoutCenter = viewShare.findViewById(R.id.linearLayoutCenter);
        dyntxt = new TextView(getActivity());
        dyntxt.setTextSize(16F);
        if (cpt % 2 == 0) {

            dyntxt.setBackgroundColor(Color.parseColor("#E2DEDE"));

        }

        TextView e = viewShare.findViewById(cpt+100);
        if(e != null && data!= null)
        {
            e.setText(data);
        }

    }
    private BroadcastReceiver FixedListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ListToDraw = intent.getStringArrayExtra("List");
            protocoleSelect = intent.getStringExtra("ProtocoleAndModule");
            // A null protocol becomes "unknow", which differs from the "undefined" start value, so
            // a first list without a protocol still triggers a build.
            if(protocoleSelect == null)
            {
                protocoleSelect="unknow";
            }
            // Columns are cleared before rebuilding so old rows and their ids vanish. Recording
            // protocoleBefore afterwards makes a repeat broadcast with the same protocol and an
            // existing row 0 do nothing.
            if(viewShare.findViewById(0) == null && ListToDraw!= null || !protocoleSelect.equals(protocoleBefore))
            {
                data =" ";
                linearLayoutCenter.removeAllViews();
                linearLayoutLeft.removeAllViews();
                linearLayoutRight.removeAllViews();

                cutFixedList();
                protocoleBefore = protocoleSelect;

            }
        }
    };
    private BroadcastReceiver QuestionListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            data = intent.getStringExtra("ToDrawdataDecode");
            Request = intent.getStringExtra("ToDrawRequestDecode");
            // The index extra defaults to the previous IndicatorToDraw, so a reading without an
            // index updates the last row again.
            IndicatorToDraw = intent.getIntExtra("ToDrawIndicatorToDrawDecode", IndicatorToDraw);

            // The rows are drawn once the center column holds cells; row 0 may be an EMPTY entry.
            if (linearLayoutCenter.getChildCount() > 0) {
                if (!data.contains("NODATA")) {
                    drawDashboardRefreshCenter(IndicatorToDraw);
                }
            }
            // A NODATA reading draws nothing but still raises the flag. With rows present, each
            // reading therefore raises it once; with no rows, a valid reading raises nothing. data
            // must be non-null here, since contains is called on it.
            if (data.contains("NODATA")) {
                flagTocontinue = true;
                sendFlag.setFlag(flagTocontinue);
                Log.d(TAG, "onReceive: DATA CONTAIN 2F 22 || 2628622E || DATA IS NOT GOOD");


            }
        }
    };
    private BroadcastReceiver QuestionJ1850ListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            data = intent.getStringExtra("ToDrawdataJ1850Decode");
            IndicatorToDraw = intent.getIntExtra("ToDrawIndicatorToDrawDecodeJ1850", IndicatorToDraw);
            // J1850 readings skip the NODATA check and are drawn whenever they are non-null and
            // rows exist.
            if (linearLayoutCenter.getChildCount() > 0) {
                if (data!= null) {
                    drawDashboardRefreshCenterJ1850(IndicatorToDraw);
                }
            }
        }
    };
    @Override
    public void onPause() {

        // Unregistering stops updates while paused, and onResume registers the receivers again.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(FixedListReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(QuestionListReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(QuestionJ1850ListReceiver);
        data = "";

        super.onPause();
    }
    @Override
    public void onDestroy() {
        mFinishFinalThread = new ReadWriteOBD.FinishFinalThread();
        mFinishFinalThread.FinishFinalThread(false);

        Log.d(TAG, "onDestroy: I AM ON");

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(FixedListReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(QuestionListReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(QuestionJ1850ListReceiver);
        // Removing every cell means any later view must be rebuilt from ListToDraw.
        linearLayoutCenter.removeAllViews();
        linearLayoutLeft.removeAllViews();
        linearLayoutRight.removeAllViews();
        data = "";
        super.onDestroy();
    }
    @Override
    public void onResume() {
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(FixedListReceiver, new IntentFilter("ListToDraw"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(QuestionListReceiver, new IntentFilter("OBD_DataToDraw"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(QuestionJ1850ListReceiver, new IntentFilter("OBDJ1850_DataToDraw"));

            // Unlike onViewCreated, all three conditions must hold here: rows are rebuilt only
            // when row 0 is missing, a list exists and the protocol changed.
            if(viewShare.findViewById(0) == null && ListToDraw!= null && !protocoleSelect.equals(protocoleBefore))
            {
                cutFixedList();
            }

        // With rows present, row IndicatorToDraw is redrawn through the J1850 or the OBD path,
        // chosen by whether the protocol name contains J1850. After onPause data is empty, so that
        // cell is blanked, and the OBD path also raises sendFlag.
        if (linearLayoutCenter.getChildCount() > 0) {

            if(protocoleSelect.contains("J1850"))
            {

                drawDashboardRefreshCenterJ1850(IndicatorToDraw);
            }
        }

        if (linearLayoutCenter.getChildCount() > 0) {

            if(!protocoleSelect.contains("J1850"))
            {

                drawDashboardRefreshCenter(IndicatorToDraw);
            }
        }


            super.onResume();
    }


}
