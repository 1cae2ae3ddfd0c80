/*
 * Decodes answers to transaxle diagnostic requests and reports them to the app's UI through local
 * broadcasts. Each start intent carries the raw answer, the request text and an indicator id;
 * onStartCommand stores them in fields and constructs a ChyslerDecoderDTCTransaxleThread. Its
 * constructor cleans both strings, raises one flag field from the request and, when the answer is
 * at least 6 characters and begins with 2618, constructs the handler class for each raised flag.
 * Handlers read two-character fields from the answer, look them up in DecodeTransaxleDTC and call
 * SendAnswerToDraw, then lower their flag. The flags and strings are fields of the service, so
 * they carry over from one start to the next.
 */
package com.BrariTix.ChryslerDRBeFree;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

/**
 * A started service whose state lives entirely in instance fields, reached directly by
 * onStartCommand, SendAnswerToDraw and the nested handler classes.
 */
public class DecodeDTCTransaxle extends Service {

    /**
     * Holds the whole cleaned request once the decoder runs; the initial "0" matches no case of
     * the request switch.
     */
    private String I1ByteHeaderQuestion = "0";
    /**
     * First four characters of the cleaned answer, the only part the header switch tests.
     */
    private String I1ByteHeaderAnswer = "0";
    private String data = null;
    /**
     * Request from the latest start; the decoder strips spaces, > and carriage returns from this
     * field in place, so broadcasts sent after that carry the cleaned form.
     */
    private String RequestDTC = null;
    /**
     * Id echoed in every broadcast; when a start intent lacks the extra, the value from the
     * previous start is kept (0 before any).
     */
    private int IndicatorToDraw;
    private final String TAG = DecodeDTCTransaxle.class.getSimpleName();

    /**
     * Request flags: the request switch sets one to 1, and only the handler built for it sets it
     * back to 0. An answer that is shorter than 6 characters or lacks the 2618 header leaves the
     * flag at 1, so a later 2618 answer builds a handler for every flag still raised.
     */
    private int J1850VERSPID2400 = 0;
    private int FAULTCODE0 = 0;
    private int FAULTCODE1 = 0;
    private int FAULTCODE2 = 0;
    private int FAULTCODE3 = 0;
    private int FAULTCODE4 = 0;
    private int FAULTCODE5 = 0;
    private int FAULTCODE6 = 0;
    private int FAULTCODE7 = 0;



    public DecodeDTCTransaxle() {
    }

    @Override
    public int onStartCommand(Intent intentDecode, int flags, int startId) {

        data = intentDecode.getStringExtra("dataDecode");
        RequestDTC = intentDecode.getStringExtra("RequestDecode");
        IndicatorToDraw = intentDecode.getIntExtra("IndicatorToDrawDecode",IndicatorToDraw);
        // All decoding happens in this thread's constructor, so it runs on the thread calling
        // onStartCommand before start() is reached; start() then runs Thread's default run, which
        // does nothing without a Runnable.
        new ChyslerDecoderDTCTransaxleThread(data).start();
        return START_NOT_STICKY; // each start brings one answer: no restart without one

    }
    /**
     * Cleans the strings, classifies the request, checks the answer header and builds handlers,
     * all inside the constructor.
     */
    class ChyslerDecoderDTCTransaxleThread extends Thread {
        public ChyslerDecoderDTCTransaxleThread(final String data) {
            // Without a request nothing is decoded and no broadcast is sent.
            if(RequestDTC != null) {
                // Removing spaces and prompt characters turns an answer like "26 18 00 29 01 >"
                // into "2618002901".
                String dataOBD = data.replaceAll(" ","");
                dataOBD = dataOBD.replaceAll(">","");

                // Spaces are already stripped, so "NO DATA" arrives as "NODATA".
                if(dataOBD.contains("NODATA") || dataOBD.contains("SEARCHING") || dataOBD.contains("STOP"))
                {
                    // Processing continues after this broadcast: the request is still cleaned and
                    // classified below. Since cleaning comes later, this broadcast carries the
                    // request as received.
                    SendAnswerToDraw("NO DATA-BAD ANSWER");
                }
                RequestDTC = RequestDTC.replaceAll(" ","");
                RequestDTC = RequestDTC.replaceAll(">","");
                // Carriage returns are removed from the request only, not from the answer.
                RequestDTC = RequestDTC.replaceAll("\r","");

                int numberBytesDataRawReponse = dataOBD.length();
                int numberBytesDataRawRequest =  RequestDTC.length();

                // substring(0, length) is the whole string, so the switch tests the full cleaned
                // request: "2E 03 00\r" becomes "2E0300" and raises FAULTCODE3, while any text not
                // listed raises no flag.
                I1ByteHeaderQuestion = RequestDTC.substring(0,numberBytesDataRawRequest);
                switch (I1ByteHeaderQuestion) {
                    case "240000":
                        J1850VERSPID2400 = 1;
                        break;
                    case "2E0000":
                        FAULTCODE0 = 1;
                        break;
                    case "2E0100":
                        FAULTCODE1 = 1;
                        break;
                    case "2E0200":
                        FAULTCODE2 = 1;
                        break;
                    case "2E0300":
                        FAULTCODE3 = 1;
                        break;
                    case "2E0400":
                        FAULTCODE4 = 1;
                        break;
                    case "2E0500":
                        FAULTCODE5 = 1;
                        break;
                    case "2E0600":
                        FAULTCODE6 = 1;
                        break;
                    case "2E0700":
                        FAULTCODE7 = 1;
                        break;
                }
                // The header needs only four characters, but the handlers read up to index 10 (12
                // for ChyslerJ1850VERSPID2400); with a shorter answer their substring throws, and
                // their catch logs it without broadcasting.
                if (numberBytesDataRawReponse >= 6) {
                    // For "2618002901" this is "2618"; no other header is handled, so any other
                    // answer yields no broadcast from this path.
                    I1ByteHeaderAnswer = dataOBD.substring(0,4);
                    switch (I1ByteHeaderAnswer) {
                        case "2618":
                            // Each raised flag builds its own handler, so with several flags
                            // raised one answer produces several broadcasts with the same text.
                            if (J1850VERSPID2400 == 1) {
                                new ChyslerJ1850VERSPID2400(dataOBD).start();
                            }
                            if (FAULTCODE0 == 1) {
                                new ChyslerFAULTCODE0(dataOBD).start();
                            }
                            if (FAULTCODE1 == 1) {
                                new ChyslerFAULTCODE1(dataOBD).start();
                            }
                            if (FAULTCODE2 == 1) {
                                new ChyslerFAULTCODE2(dataOBD).start();
                            }
                            if (FAULTCODE3 == 1) {
                                new ChyslerFAULTCODE3(dataOBD).start();
                            }
                            if (FAULTCODE4 == 1) {
                                new ChyslerFAULTCODE4(dataOBD).start();
                            }
                            if (FAULTCODE5 == 1) {
                                new ChyslerFAULTCODE5(dataOBD).start();
                            }
                            if (FAULTCODE6 == 1) {
                                new ChyslerFAULTCODE6(dataOBD).start();
                            }
                            if (FAULTCODE7 == 1) {
                                new ChyslerFAULTCODE7(dataOBD).start();
                            }
                            break;

                    }
                }
            }
        }
    }
    // Send an Intent with an action named "OBD_DataToDraw".
    public void SendAnswerToDraw(String DTCDecoded) {

        // LocalBroadcastManager delivers this intent within the app's process to receivers
        // registered for the action.
        Intent intentFFToDraw = new Intent("OBD_DataToDraw");
        intentFFToDraw.putExtra("ToDrawdataDecode", DTCDecoded);
        // Sends the request field as it stands at call time: raw from the no-data branch, cleaned
        // when called from a handler.
        intentFFToDraw.putExtra("ToDrawRequestDecode", RequestDTC);
        intentFFToDraw.putExtra("ToDrawIndicatorToDrawDecode",IndicatorToDraw);
        Log.d(TAG," In sendMessageDTCABS Data = " + DTCDecoded);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentFFToDraw);
    }
    /**
     * Maps a two-character hex code to display text through a chain of exact, case-sensitive
     * equals tests, so "1a" or " 1A" reach the final else. Several codes share "INTERNAL TCM", and
     * some texts hold \n to split over two lines. A null argument throws NullPointerException at
     * the first equals.
     */
    public String DecodeTransaxleDTC(String DTCdata){

        // Every branch below assigns, so this initial value is never what is returned.
        String DTCAnswer = "INTERNAL TCM";
        Log.d(TAG, "DecodeTransaxleDTC: Value to decode:"+DTCdata);

        // For "2A" the chain ends at "TPS LOW"; for "23" no branch matches and the final else is
        // used.
        if(DTCdata.equals("00")){
            DTCAnswer =  "No error";
        }
        else
            if(DTCdata.equals("11")){
            DTCAnswer =  "INTERNAL TCM";
            }
            else
            if(DTCdata.equals("12")){
                DTCAnswer =  "BATTERY WAS DISCONNECTED";
            }
            else
            if(DTCdata.equals("13")){
                DTCAnswer =  "INTERNAL TCM";
            }
            else
            if(DTCdata.equals("14")){
                DTCAnswer =  "TRANS. RELAY ALWAYS ON";
            }
            else
            if(DTCdata.equals("15")){
                DTCAnswer =  "RELAY OUTPUT ALWAYS OFF";
            }
            else
            if(DTCdata.equals("16")){
                DTCAnswer =  "INTERNAL TCM";
            }
            else
            if(DTCdata.equals("17")){
                DTCAnswer =  "INTERNAL TCM";
            }
            else
            if(DTCdata.equals("18")){
                DTCAnswer =  "ENGINE SPEED\nSENSOR CIRCUIT";
            }
            else
            if(DTCdata.equals("19")){
                DTCAnswer =  "BUS COMM. WITH\nENGINE MODULE";
            }
            else
            if(DTCdata.equals("1A")){
                DTCAnswer =  "TRANS CONTROL RELAY CIRCUIT";
            }
            else
            if(DTCdata.equals("20")){
                DTCAnswer =  "SWITCHED BATTERY";
            }
            else
            if(DTCdata.equals("21")){
                DTCAnswer =  "OD PRESS. SWITCH\nSENSE CIRCUIT";
            }
            else
            if(DTCdata.equals("22")){
                DTCAnswer =  "2-4 PRESS. SWITCH\nSENSE CIRCUIT";
            }
            else
            if(DTCdata.equals("24")){
                DTCAnswer =  "LR PRESS. SWITCH\nSENSE CIRCUIT";
            }
            else
            if(DTCdata.equals("28")){
                DTCAnswer =  "CHECK SHIFTER SIGNAL";
            }
            else
            if(DTCdata.equals("29")){
                DTCAnswer =  "TPS SIGNAL CIRCUIT";
            }
            else
            if(DTCdata.equals("2A")){
                DTCAnswer =  "TPS LOW";
            }
            else
            if(DTCdata.equals("2B")){
                DTCAnswer =  "TPS HIGH";
            }
            else
            if(DTCdata.equals("31")){
                DTCAnswer =  "OD HYDRAULIC\nPRESS. TEST FAIL";
            }
            else
            if(DTCdata.equals("32")){
                DTCAnswer =  "24 HYDRAULIC\nPRESS. TEST FAIL";
            }
            else
            if(DTCdata.equals("33")){
                DTCAnswer =  "24/OD HYDRAULIC\nPRESS. TEST FAIL";
            }
            else
            if(DTCdata.equals("35")){
                DTCAnswer =  "LOSS OF PRIME";
            }
            else
            if(DTCdata.equals("36")){
                DTCAnswer =  "FAULT IMMEDIATELY AFTER SHIFT";
            }
            else
            if(DTCdata.equals("37")){
                DTCAnswer =  "SOLENOID SWITCH VALVE\nLATCHED IN THE TCC POSITION";
            }
            else
            if(DTCdata.equals("38")){
                DTCAnswer =  "TCC CONTROL CIRCUIT";
            }
            else
            if(DTCdata.equals("41")){
                DTCAnswer =  "LR SOLENOID CIRCUIT";
            }
            else
            if(DTCdata.equals("42")){
                DTCAnswer =  "2-4 SOLENOID CIRCUIT";
            }
            else
            if(DTCdata.equals("43")){
                DTCAnswer =  "OD SOLENOID CIRCUIT";
            }
            else
            if(DTCdata.equals("44")){
                DTCAnswer =  "UD SOLENOID CIRCUIT";
            }
            else
            if(DTCdata.equals("45")){
                DTCAnswer =  "INTERNAL TCM";
            }
            else
            if(DTCdata.equals("47")){
                DTCAnswer =  "SOLENOID SWITCH VALVE\nLATCHED IN LR POSITION";
            }
            else
            if(DTCdata.equals("48")){
                DTCAnswer =  "TRD LINK COMM. ERROR";
            }
            else
            if(DTCdata.equals("50")){
                DTCAnswer =  "GEAR RATIO ERROR IN REVERSE";
            }
            else
            if(DTCdata.equals("51")){
                DTCAnswer =  "GEAR RATIO ERROR IN 1ST";
            }
            else
            if(DTCdata.equals("52")){
                DTCAnswer =  "GEAR RATIOE RROR IN 2ND";
            }
            else
            if(DTCdata.equals("53")){
                DTCAnswer =  "GEAR RATIO ERROR IN 3RD";
            }
            else
            if(DTCdata.equals("54")){
                DTCAnswer =  "GEAR RATIO ERROR IN 4TH";
            }
            else
            if(DTCdata.equals("56")){
                DTCAnswer =  "INPUT SPEED SENSOR ERROR";
            }
            else
            if(DTCdata.equals("57")){
                DTCAnswer =  "OUTPUT SPEED SENSOR ERROR";
            }
            else
            if(DTCdata.equals("58")){
                DTCAnswer =  "SPEED SENSOR GROUND ERROR";
            }
            else
            if(DTCdata.equals("70")){
                DTCAnswer =  "AUTOSTICK SENSOR CIRCUIT";
            }
            else
            if(DTCdata.equals("71")){
                DTCAnswer =  "MANUAL SHIFT OVERHEAT";
            }
            else
            if(DTCdata.equals("73")){
                DTCAnswer =  "WORN OUT/BURNT\nTRANSAXLE FLUID";
            }
            else
            if(DTCdata.equals("74")){
                DTCAnswer =  "CALCULATED OIL TEMP IN USE";
            }
            else
            if(DTCdata.equals("75")){
                DTCAnswer =  "HIGH TEMP.\nOPERATION ACTIVATED";
            }
            else
            if(DTCdata.equals("76")){
                DTCAnswer =  "POWER UP AT SPEED";
            }
            else
            if(DTCdata.equals("77")){
                DTCAnswer =  "NO COMM. WITH THE MIC";
            }
            else
            if(DTCdata.equals("78")){
                DTCAnswer =  "SERIAL COMM.\nLINK MALFUNCTION";
            }
            else
            if(DTCdata.equals("79")){
                DTCAnswer =  "LOW BATTERY VOLTAGE";
            }
            else
            if(DTCdata.equals("7A")){
                DTCAnswer =  "TRANSMISSION TEMP.\nSENSOR PERFORMANCE";
            }
            else
            if(DTCdata.equals("7B")){
                DTCAnswer =  "TRANSMISSION TEMP.\nSENSOR LOW";
            }
            else
            if(DTCdata.equals("7C")){
                DTCAnswer =  "TRANSMISSION TEMP.\nSENSOR HIGH";
            }
            else
            if(DTCdata.equals("7D")){
                DTCAnswer =  "TRANSMISSION TEMP.\nSENSOR INTERMITTENT";
            }
            else
            if(DTCdata.equals("94")){
                 DTCAnswer =  "INTERNAL TCM";
            }
        else{
            // Reached for any code not listed, such as "23", "0A" or lowercase input.
            DTCAnswer =  "Unknown Error Call Hotline";
        }
        return DTCAnswer;
        
    }
    /**
     * Handler for request 240000; like the fault-code handlers, it does its work in the
     * constructor.
     */
    public class ChyslerJ1850VERSPID2400 extends Thread {
        public ChyslerJ1850VERSPID2400(String data) {
            try {

                // Serves only as a length check: an answer shorter than 12 characters throws here,
                // which skips the broadcast.
                String OBDFrame = data.substring(0,12);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
            // Runs after success or failure alike, so the flag is lowered whenever this handler is
            // built.
            J1850VERSPID2400 = 0;
        }
    }
    /**
     * Handler for request 2E0000; the classes for FAULTCODE1 to FAULTCODE7 below repeat it, each
     * clearing its own flag.
     */
    public class ChyslerFAULTCODE0 extends Thread {
        public ChyslerFAULTCODE0(String data) {
            try {

                // Answer layout: the four-character header, two further characters, then the code
                // at positions 6-7 and the MIL byte at 8-9; "2618002901" gives "29" (TPS SIGNAL
                // CIRCUIT) and "01".
                String DTCdata = data.substring(6,8);
                String MILindicator = data.substring(8,10);

                DecodeTransaxleDTC(DTCdata);
                DecodeTransaxleDTC(MILindicator);
                // The broadcast text is fixed whatever the decoded codes are; their meanings
                // appear only in the debug log that DecodeTransaxleDTC writes.
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (final Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
            // Placed after the try, so the flag drops even when the answer was too short to parse.
            FAULTCODE0 = 0;
        }
    }
    /**
     * Same steps as ChyslerFAULTCODE0, for request 2E0100.
     */
    public class ChyslerFAULTCODE1 extends Thread {
        public ChyslerFAULTCODE1(String data) {
            try {

                String DTCdata = data.substring(6,8);
                String MILindicator = data.substring(8,10);

                DecodeTransaxleDTC(DTCdata);
                DecodeTransaxleDTC(MILindicator);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (final Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
            // Lowered whether or not parsing succeeded.
            FAULTCODE1 = 0;
        }
    }
    /**
     * Same steps as ChyslerFAULTCODE0, for request 2E0200.
     */
    public class ChyslerFAULTCODE2 extends Thread {
        public ChyslerFAULTCODE2(String data) {
            try {

                String DTCdata = data.substring(6,8);
                String MILindicator = data.substring(8,10);

                DecodeTransaxleDTC(DTCdata);
                DecodeTransaxleDTC(MILindicator);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (final Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
            // Lowered whether or not parsing succeeded.
            FAULTCODE2 = 0;
        }
    }
    /**
     * Same steps as ChyslerFAULTCODE0, for request 2E0300.
     */
    public class ChyslerFAULTCODE3 extends Thread {
        public ChyslerFAULTCODE3(String data) {
            try {

                String DTCdata = data.substring(6,8);
                String MILindicator = data.substring(8,10);

                DecodeTransaxleDTC(DTCdata);
                DecodeTransaxleDTC(MILindicator);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (final Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
            // Lowered whether or not parsing succeeded.
            FAULTCODE3 = 0;
        }
    }
    /**
     * Same steps as ChyslerFAULTCODE0, for request 2E0400.
     */
    public class ChyslerFAULTCODE4 extends Thread {
        public ChyslerFAULTCODE4(String data) {
            try {

                String DTCdata = data.substring(6,8);
                String MILindicator = data.substring(8,10);

                DecodeTransaxleDTC(DTCdata);
                DecodeTransaxleDTC(MILindicator);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (final Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
            // Lowered whether or not parsing succeeded.
            FAULTCODE4 = 0;
        }
    }
    /**
     * Same steps as ChyslerFAULTCODE0, for request 2E0500.
     */
    public class ChyslerFAULTCODE5 extends Thread {
        public ChyslerFAULTCODE5(String data) {
            try {

                String DTCdata = data.substring(6,8);
                String MILindicator = data.substring(8,10);

                DecodeTransaxleDTC(DTCdata);
                DecodeTransaxleDTC(MILindicator);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (final Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
            // Lowered whether or not parsing succeeded.
            FAULTCODE5 = 0;
        }
    }
    /**
     * Same steps as ChyslerFAULTCODE0, for request 2E0600.
     */
    public class ChyslerFAULTCODE6 extends Thread {
        public ChyslerFAULTCODE6(String data) {
            try {

                String DTCdata = data.substring(6,8);
                String MILindicator = data.substring(8,10);

                DecodeTransaxleDTC(DTCdata);
                DecodeTransaxleDTC(MILindicator);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (final Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
            // Lowered whether or not parsing succeeded.
            FAULTCODE6 = 0;
        }
    }
    /**
     * Same steps as ChyslerFAULTCODE0, for request 2E0700.
     */
    public class ChyslerFAULTCODE7 extends Thread {
        public ChyslerFAULTCODE7(String data) {
            try {

                String DTCdata = data.substring(6,8);
                String MILindicator = data.substring(8,10);

                DecodeTransaxleDTC(DTCdata);
                DecodeTransaxleDTC(MILindicator);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (final Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
            // Lowered whether or not parsing succeeded.
            FAULTCODE7 = 0;
        }
    }
    /**
     * Work arrives through start intents with the extras read in onStartCommand; a bind request
     * throws here instead of returning a binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
