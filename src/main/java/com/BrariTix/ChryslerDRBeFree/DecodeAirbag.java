/*
 * Decodes one diagnostic answer per start request and broadcasts a text result for display.
 * onStartCommand stores the answer text, the request and an indicator id in fields, then builds
 * ChyslerDecoderAirbagThread. Its constructor normalises both strings, sets a 0/1 flag named after
 * the request, and, when the answer begins with 265862, builds one decoder object for every flag
 * that is set. Each decoder reads fixed character positions after the six-character header, calls
 * SendAnswerToDraw and clears its own flag, so a request's flag survives across start calls until
 * a 265862 answer arrives. All of this parsing runs inside constructors on the thread that calls
 * onStartCommand, before any start() is reached.
 */
package com.BrariTix.ChryslerDRBeFree;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.math.BigInteger;
import java.util.Locale;

/**
 * A started service that is never bound. The flag fields below live as long as the service
 * instance, so a request seen in one start call can be paired with an answer that arrives in a
 * later one.
 */
public class DecodeAirbag extends Service {

    /**
     * Each flagXXXXXX field holds 0 or 1. It becomes 1 when the cleaned request equals the
     * matching string, and its decoder resets it to 0 after handling a 265862 answer. Several
     * flags can be 1 at once, and then a single answer is handed to several decoders.
     */
    private int flag340000 = 0;
    private int flag340200 = 0;
    private int flag340100 = 0;
    private int flag340300 = 0;
    private int flag340400 = 0;
    private int flag340500 = 0;
    private int flag270600 = 0;
    private int flag340F00 = 0;
    private int flag341000 = 0;
    private int flag270400 = 0;
    private int flag340D00 = 0;
    private int flag320100 = 0;
    private int flag320000 = 0;
    private int flag270300 = 0;
    private int flag270800 = 0;
    private int flag270700 = 0;
    private int flag270B00 = 0;
    private int flag000000 = 0;
    private int flag270200 = 0;
    private int flag200C00 = 0;
    /**
     * Distinct from flag240A00. The request switch compares whole strings, so request 240A sets
     * only this flag and request 240A00 sets only the next one.
     */
    private int flag240A = 0;
    private int flag240A00 = 0;
    private int flag241000 = 0;
    private int flag241100 = 0;
    private int flag244000 = 0;
    private int flag250000 = 0;
    private int flag250100 = 0;
    private int flag250200 = 0;
    private int flag250300 = 0;
    private int flag250400 = 0;
    private int flag250500 = 0;
    private int flag260000 = 0;
    private int flag260100 = 0;
    private int flag270000 = 0;
    private int flag270A00 = 0;
    private int flag270D00 = 0;
    private int flag280000 = 0;
    private int flag320900 = 0;
    private int flag330200 = 0;
    private int flag330400 = 0;
    private int flag341500 = 0;

    /**
     * Indicator id copied unchanged into every broadcast. It keeps its previous value when a start
     * intent has no IndicatorToDrawDecode extra.
     */
    private int IndicatorToDraw;
    /**
     * Holds the whole cleaned request, which is compared as one string in the request switch.
     */
    private String I1ByteHeaderQuestion = "0";
    /**
     * First six characters of the cleaned answer. Only the value 265862 leads to any decoding.
     */
    private String I1ByteHeaderAnswer = "0";
    /**
     * Log tag for the error entries written by every decoder.
     */
    private final String TAG = DecodeAirbag.class.getSimpleName();

    /**
     * Raw answer from the latest start. The decoder thread receives this value and cleans its own
     * local copy, so this field keeps its spaces and prompt characters.
     */
    private String data = "0";
    /**
     * Request from the latest start. The decoder thread rewrites this field in place, so a
     * broadcast sent before that cleanup carries the raw form and later ones carry the cleaned
     * form.
     */
    private String RequestJ2178 = "0";
    @Override
    public IBinder onBind(Intent intent) {
        // Only start requests are served; every attempt to bind ends in this exception.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // These three fields are overwritten on every start, so they describe only the latest
        // request. The decoder flags are the only state carried over between starts.
        data = intent.getStringExtra("dataDecode");
        RequestJ2178 = intent.getStringExtra("RequestDecode");
        // The current field value is the default, so a missing extra keeps the indicator from the
        // previous start rather than resetting it.
        IndicatorToDraw = intent.getIntExtra("IndicatorToDrawDecode", IndicatorToDraw);
        // Constructing this object already performs the whole decode on the calling thread, which
        // for onStartCommand is the main thread. The start() call after it runs the inherited
        // run() with no target.
        ChyslerDecoderAirbagThread ChryslerJ2178Airbag = new ChyslerDecoderAirbagThread(data);
        ChryslerJ2178Airbag.start();
        return START_NOT_STICKY; // each start brings one answer: no restart without one
    }

    /**
     * Sends one result via LocalBroadcastManager with action OBD_DataToDraw, so only receivers
     * registered in this app's process get it. The request and indicator are read from the fields
     * at the moment of the call. Starts are handled one at a time and each decode finishes inside
     * its start, so these fields still match the answer being decoded.
     */
    public void SendAnswerToDraw(String dataToDraw) {
        Intent intentSend = new Intent("OBD_DataToDraw");
        intentSend.putExtra("ToDrawdataDecode", dataToDraw);
        intentSend.putExtra("ToDrawRequestDecode", RequestJ2178);
        intentSend.putExtra("ToDrawIndicatorToDrawDecode", IndicatorToDraw);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentSend);
    }

    /**
     * Dispatcher whose constructor does all the work: it cleans the answer and request, records
     * the request as a flag, then passes the answer to every flagged decoder.
     */
    class ChyslerDecoderAirbagThread extends Thread {

        /**
         * data is the raw answer handed over by onStartCommand. The request is not a parameter and
         * is read from the RequestJ2178 field instead.
         */
        public ChyslerDecoderAirbagThread(String data) {
            // With a null request nothing is flagged or decoded and nothing is broadcast, not even
            // NODATA.
            if (RequestJ2178 != null) {
                // Removing spaces and prompt characters puts the header at index 0 and makes every
                // byte exactly two characters, e.g. "26 58 62 08>" becomes 26586208. Carriage
                // returns are not removed from the answer, only from the request.
                String myConversionData = data.replaceAll(" ", "");
                myConversionData = myConversionData.replaceAll(">", "");
                // Sending NODATA does not end processing. The request below still sets its flag,
                // and that flag stays set until a later answer with header 265862 arrives. Spaces
                // are already stripped, and 7F2212 is the negative answer ReadWriteOBD puts in
                // place of a missing one.
                if (myConversionData.contains("7F2212") || myConversionData.contains("NODATA") || myConversionData.contains("SEARCHING") || myConversionData.contains("STOP") || myConversionData.contains("OK")) {
                    // Runs before the request is cleaned below, so this broadcast carries the
                    // request exactly as it was received.
                    SendAnswerToDraw("NODATA");
                }
                // Cleaning the request of spaces, prompt characters and carriage returns turns "24
                // 0A 00\r" into 240A00, which then matches its case exactly.
                RequestJ2178 = RequestJ2178.replaceAll(" ", "");
                RequestJ2178 = RequestJ2178.replaceAll(">", "");
                RequestJ2178 = RequestJ2178.replaceAll("\r", "");
                // Covers the whole string. An unknown request matches no case and sets no flag,
                // but flags left at 1 by earlier starts still apply to the answer handled below.
                I1ByteHeaderQuestion = RequestJ2178.substring(0, RequestJ2178.length());
                // Only a flag is recorded here. The choice of decoders below depends on the flags
                // alone, not on which request arrived with this answer.
                switch (I1ByteHeaderQuestion) {
                    case "270000":
                        flag270000 = 1;
                        break;
                    case "270A00":
                        flag270A00 = 1;
                        break;
                    case "270D00":
                        flag270D00 = 1;
                        break;
                    case "280000":
                        flag280000 = 1;
                        break;
                    case "320900":
                        flag320900 = 1;
                        break;
                    case "320100":
                        flag320100 = 1;
                        break;
                    case "320000":
                        flag320000 = 1;
                        break;
                    case "330400":
                        flag330400 = 1;
                        break;
                    case "330200":
                        flag330200 = 1;
                        break;
                    case "340000":
                        flag340000 = 1;
                        break;
                    case "340400":
                        flag340400 = 1;
                        break;
                    case "340100":
                        flag340100 = 1;
                        break;
                    case "340200":
                        flag340200 = 1;
                        break;
                    case "340300":
                        flag340300 = 1;
                        break;
                    case "340500":
                        flag340500 = 1;
                        break;
                    case "340F00":
                        flag340F00 = 1;
                        break;
                    case "341000":
                        flag341000 = 1;
                        break;
                    case "241000":
                        flag241000 = 1;
                        break;
                    case "340D00":
                        flag340D00 = 1;
                        break;
                    case "270600":
                        flag270600 = 1;
                        break;
                    case "270400":
                        flag270400 = 1;
                        break;
                    case "200C00":
                        flag200C00 = 1;
                        break;
                    case "270300":
                        flag270300 = 1;
                        break;
                    case "270200":
                        flag270200 = 1;
                        break;
                    case "000000":
                        flag000000 = 1;
                        break;
                    case "270B00":
                        flag270B00 = 1;
                        break;
                    case "270700":
                        flag270700 = 1;
                        break;
                    case "270800":
                        flag270800 = 1;
                        break;
                    case "240A00":
                        flag240A00 = 1;
                        break;
                    case "241100":
                        flag241100 = 1;
                        break;
                    case "244000":
                        flag244000 = 1;
                        break;
                    case "250000":
                        flag250000 = 1;
                        break;
                    case "250100":
                        flag250100 = 1;
                        break;
                    case "250200":
                        flag250200 = 1;
                        break;
                    case "250300":
                        flag250300 = 1;
                        break;
                    case "250400":
                        flag250400 = 1;
                        break;
                    case "250500":
                        flag250500 = 1;
                        break;
                    case "260000":
                        flag260000 = 1;
                        break;
                    case "260100":
                        flag260100 = 1;
                        break;
                    case "341500":
                        flag341500 = 1;
                        break;
                    // 240A is the only four-character request. It sends the answer to the decoder
                    // that broadcasts the raw data bytes instead of a fixed text.
                    case "240A":
                        flag240A = 1;
                        break;
                }
                // An answer shorter than six characters cannot hold a header and is skipped. Any
                // flag set above stays at 1 for a later answer.
                if (myConversionData.length() >= 6) {
                    I1ByteHeaderAnswer = myConversionData.substring(0, 6);
                    // Only the 265862 header has a case. Any other header leaves every flag
                    // unchanged.
                    switch (I1ByteHeaderAnswer) {
                        case "265862":
                            // Each set flag runs its decoder on the same cleaned answer, in this
                            // fixed order. Every decoder clears its own flag, so a flag is used
                            // for exactly one 265862 answer.
                            if (flag340000 == 1) {
                                ChryslerThread340000 ChryslerThread340000 = new ChryslerThread340000(myConversionData);
                                ChryslerThread340000.start();
                            }
                            if (flag340200 == 1) {
                                ChryslerThread340200 ChryslerThread340200 = new ChryslerThread340200(myConversionData);
                                ChryslerThread340200.start();
                            }
                            if (flag340100 == 1) {
                                ChryslerThread340100 ChryslerThread340100 = new ChryslerThread340100(myConversionData);
                                ChryslerThread340100.start();
                            }
                            if (flag340300 == 1) {
                                ChryslerThread340300 ChryslerThread340300 = new ChryslerThread340300(myConversionData);
                                ChryslerThread340300.start();
                            }
                            if (flag340400 == 1) {
                                ChryslerThread340400 ChryslerThread340400 = new ChryslerThread340400(myConversionData);
                                ChryslerThread340400.start();
                            }
                            if (flag340500 == 1) {
                                ChryslerThread340500 ChryslerThread340500 = new ChryslerThread340500(myConversionData);
                                ChryslerThread340500.start();
                            }
                            if (flag270600 == 1) {
                                ChryslerThread270600 ChryslerThread270600 = new ChryslerThread270600(myConversionData);
                                ChryslerThread270600.start();
                            }
                            if (flag340F00 == 1) {
                                ChryslerThread340F00 ChryslerThread340F00 = new ChryslerThread340F00(myConversionData);
                                ChryslerThread340F00.start();
                            }
                            if (flag341000 == 1) {
                                ChryslerThread341000 ChryslerThread341000 = new ChryslerThread341000(myConversionData);
                                ChryslerThread341000.start();
                            }
                            if (flag270400 == 1) {
                                ChryslerThread270400 ChryslerThread270400 = new ChryslerThread270400(myConversionData);
                                ChryslerThread270400.start();
                            }
                            if (flag340D00 == 1) {
                                ChryslerThread340D00 ChryslerThread340D00 = new ChryslerThread340D00(myConversionData);
                                ChryslerThread340D00.start();
                            }
                            if (flag320100 == 1) {
                                ChryslerThread320100 ChryslerThread320100 = new ChryslerThread320100(myConversionData);
                                ChryslerThread320100.start();
                            }
                            if (flag320000 == 1) {
                                ChryslerThread320000 ChryslerThread320000 = new ChryslerThread320000(myConversionData);
                                ChryslerThread320000.start();
                            }
                            if (flag270300 == 1) {
                                ChryslerThread270300 ChryslerThread270300 = new ChryslerThread270300(myConversionData);
                                ChryslerThread270300.start();
                            }
                            if (flag270800 == 1) {
                                ChryslerThread270800 ChryslerThread270800 = new ChryslerThread270800(myConversionData);
                                ChryslerThread270800.start();
                            }
                            if (flag270700 == 1) {
                                ChryslerThread270700 ChryslerThread270700 = new ChryslerThread270700(myConversionData);
                                ChryslerThread270700.start();
                            }
                            if (flag270B00 == 1) {
                                ChryslerThread270B00 ChryslerThread270B00 = new ChryslerThread270B00(myConversionData);
                                ChryslerThread270B00.start();
                            }
                            if (flag000000 == 1) {
                                ChryslerThread000000 ChryslerThread000000 = new ChryslerThread000000(myConversionData);
                                ChryslerThread000000.start();
                            }
                            if (flag270200 == 1) {
                                ChryslerThread270200 ChryslerThread270200 = new ChryslerThread270200(myConversionData);
                                ChryslerThread270200.start();
                            }
                            if (flag200C00 == 1) {
                                ChryslerThread200C00 ChryslerThread200C00 = new ChryslerThread200C00(myConversionData);
                                ChryslerThread200C00.start();
                            }
                            // Sits between the 2xxxxx decoders, so a 240A answer is decoded in
                            // this order position even though its case comes last in the request
                            // switch.
                            if (flag240A == 1) {
                                ChryslerThread240A ChryslerThread240A = new ChryslerThread240A(myConversionData);
                                ChryslerThread240A.start();
                            }
                            if (flag240A00 == 1) {
                                ChryslerThread240A00 ChryslerThread240A00 = new ChryslerThread240A00(myConversionData);
                                ChryslerThread240A00.start();
                            }
                            if (flag241000 == 1) {
                                ChryslerThread241000 ChryslerThread241000 = new ChryslerThread241000(myConversionData);
                                ChryslerThread241000.start();
                            }
                            if (flag241100 == 1) {
                                ChryslerThread241100 ChryslerThread241100 = new ChryslerThread241100(myConversionData);
                                ChryslerThread241100.start();
                            }
                            if (flag244000 == 1) {
                                ChryslerThread244000 ChryslerThread244000 = new ChryslerThread244000(myConversionData);
                                ChryslerThread244000.start();
                            }
                            if (flag250000 == 1) {
                                ChryslerThread250000 ChryslerThread250000 = new ChryslerThread250000(myConversionData);
                                ChryslerThread250000.start();
                            }
                            if (flag250100 == 1) {
                                ChryslerThread250100 ChryslerThread250100 = new ChryslerThread250100(myConversionData);
                                ChryslerThread250100.start();
                            }
                            if (flag250200 == 1) {
                                ChryslerThread250200 ChryslerThread250200 = new ChryslerThread250200(myConversionData);
                                ChryslerThread250200.start();
                            }
                            if (flag250300 == 1) {
                                ChryslerThread250300 ChryslerThread250300 = new ChryslerThread250300(myConversionData);
                                ChryslerThread250300.start();
                            }
                            if (flag250400 == 1) {
                                ChryslerThread250400 ChryslerThread250400 = new ChryslerThread250400(myConversionData);
                                ChryslerThread250400.start();
                            }
                            if (flag250500 == 1) {
                                ChryslerThread250500 ChryslerThread250500 = new ChryslerThread250500(myConversionData);
                                ChryslerThread250500.start();
                            }
                            if (flag260000 == 1) {
                                ChryslerThread260000 ChryslerThread260000 = new ChryslerThread260000(myConversionData);
                                ChryslerThread260000.start();
                            }
                            if (flag260100 == 1) {
                                ChryslerThread260100 ChryslerThread260100 = new ChryslerThread260100(myConversionData);
                                ChryslerThread260100.start();
                            }
                            if (flag270000 == 1) {
                                ChryslerThread270000 ChryslerThread270000 = new ChryslerThread270000(myConversionData);
                                ChryslerThread270000.start();
                            }
                            if (flag270A00 == 1) {
                                ChryslerThread270A00 ChryslerThread270A00 = new ChryslerThread270A00(myConversionData);
                                ChryslerThread270A00.start();
                            }
                            if (flag270D00 == 1) {
                                ChryslerThread270D00 ChryslerThread270D00 = new ChryslerThread270D00(myConversionData);
                                ChryslerThread270D00.start();
                            }
                            if (flag280000 == 1) {
                                ChryslerThread280000 ChryslerThread280000 = new ChryslerThread280000(myConversionData);
                                ChryslerThread280000.start();
                            }
                            if (flag320900 == 1) {
                                ChryslerThread320900 ChryslerThread320900 = new ChryslerThread320900(myConversionData);
                                ChryslerThread320900.start();
                            }
                            if (flag330200 == 1) {
                                ChryslerThread330200 ChryslerThread330200 = new ChryslerThread330200(myConversionData);
                                ChryslerThread330200.start();
                            }
                            if (flag330400 == 1) {
                                ChryslerThread330400 ChryslerThread330400 = new ChryslerThread330400(myConversionData);
                                ChryslerThread330400.start();
                            }
                            if (flag341500 == 1) {
                                ChryslerThread341500 ChryslerThread341500 = new ChryslerThread341500(myConversionData);
                                ChryslerThread341500.start();
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Reads the first data byte, characters 6 and 7 just after the header; for answer 26586208
     * that byte is 08. The status checks have empty bodies, so the broadcast text is the same
     * whatever value the byte holds.
     */
    private class ChryslerThread270000 extends Thread {

        private ChryslerThread270000(String data) {
            try {
                // An answer of only six or seven characters makes this substring throw. The
                // exception is caught and logged, and nothing is broadcast.
                String BatteryMeasured00 = data.substring(6, 8);
                // contains on a two-character string only succeeds on an exact match, so 03 and 30
                // are told apart and at most one check matches.
                if (BatteryMeasured00.contains("03")) {
                    //Button Pushed
                }
                if (BatteryMeasured00.contains("07")) {
                    //Ready To Dep
                }
                if (BatteryMeasured00.contains("08")) {
                    //Depolyed
                }
                if (BatteryMeasured00.contains("FF")) {
                    //SYSTEM FAILURE
                }
                if (BatteryMeasured00.contains("00")) {
                    //No data
                }
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            // The reset sits after the try/catch, so the flag clears both after a successful
            // decode and after a logged failure. Every other decoder follows the same pattern.
            flag270000 = 0;
        }
    }

    /**
     * Reads the first data byte and tests for exactly 01. The check has no effect on the fixed
     * text that is broadcast.
     */
    private class ChryslerThread270A00 extends Thread {

        private ChryslerThread270A00(String data) {
            try {
                String LeftHubPreTension00 = data.substring(6, 8);
                if (LeftHubPreTension00.contains("01")) {
                    //Fault
                }
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag270A00 = 0;
        }
    }

    /**
     * Reads the first data byte and tests for exactly 10 or 11. Because both are two-character
     * exact matches, 01 or 00 match neither.
     */
    private class ChryslerThread270D00 extends Thread {

        private ChryslerThread270D00(String data) {
            try {
                String ModuleStatus00 = data.substring(6, 8);
                if (ModuleStatus00.contains("10")) {
                    //Deployed Permanent
                }
                if (ModuleStatus00.contains("11")) {
                    //Deployed With Fault
                }
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag270D00 = 0;
        }
    }

    /**
     * Reads three data bytes, characters 6 to 11, so it needs an answer of at least twelve
     * characters such as 265862 followed by 0A0B0C. Anything shorter is only logged.
     */
    private class ChryslerThread280000 extends Thread {

        private ChryslerThread280000(String data) {
            try {
                String WeightCode00 = data.substring(6, 12);
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag280000 = 0;
        }
    }

    /**
     * Same three-byte slice as the other six-character readers: it needs at least twelve answer
     * characters and otherwise only logs.
     */
    private class ChryslerThread320900 extends Thread {

        private ChryslerThread320900(String data) {
            try {
                String Mileage00 = data.substring(6, 12);
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag320900 = 0;
        }
    }

    /**
     * Besides the 240A decoder, this is the only one whose broadcast depends on the answer.
     * contains searches the full six characters, so a pair can match across a byte boundary; for
     * example 103000 contains 03 at index 1.
     */
    private class ChryslerThread320000 extends Thread {

        private ChryslerThread320000(String data) {
            try {
                String CrashData00 = data.substring(6, 12);
                // Sent unchanged when neither pair occurs anywhere, e.g. 000000 or 0A0B0C.
                String CrashData = "UNDEFINED";
                if (CrashData00.contains("03")) {
                    CrashData = "Buckld";
                }
                // Tested after 03 and overwrites it, so an answer holding both pairs, e.g. 030400,
                // reports Unbuckld.
                if (CrashData00.contains("04")) {
                    CrashData = "Unbuckld";
                }
                SendAnswerToDraw(CrashData);
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag320000 = 0;
        }
    }

    /**
     * Unlike the two-character decoders, several checks can match at once here because the search
     * covers six characters; 000102 contains 00, 01 and 02. None of the checks changes the
     * broadcast.
     */
    private class ChryslerThread320100 extends Thread {

        private ChryslerThread320100(String data) {
            try {
                String CrashData00 = data.substring(6, 12);
                if (CrashData00.contains("00")) {
                    //NotBuckld
                }
                if (CrashData00.contains("01")) {
                    //Buckld
                }
                if (CrashData00.contains("02")) {
                    //Swchld
                }
                if (CrashData00.contains("03")) {
                    //NotConnected
                }
                if (CrashData00.contains("04")) {
                    //SysInitialization
                }
                if (CrashData00.contains("05")) {
                    //SysFailure
                }
                if (CrashData00.contains("06")) {
                    //Unbuckld
                }
                if (CrashData00.contains("11")) {
                    //SysIntializationC
                }
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag320100 = 0;
        }
    }

    /**
     * Three-byte slice; answers shorter than twelve characters are logged and produce no
     * broadcast.
     */
    private class ChryslerThread330400 extends Thread {

        private ChryslerThread330400(String data) {
            try {
                String CTNLOdometerCD00 = data.substring(6, 12);
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag330400 = 0;
        }
    }

    /**
     * Three-byte slice with the same twelve-character minimum as the other six-character readers.
     */
    private class ChryslerThread330200 extends Thread {

        private ChryslerThread330200(String data) {
            try {
                String CTNLCanNodeAD00 = data.substring(6, 12);
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag330200 = 0;
        }
    }

    /**
     * Reads two data bytes, characters 6 to 9, as one unsigned hexadecimal number and scales it by
     * 0.0039. For example, 0100 gives 256, then 0.9984, which formats as "1.00".
     */
    private class ChryslerThread340000 extends Thread {

        private ChryslerThread340000(String data) {
            try {
                String RightLpfForceEd00 = data.substring(6, 10);
                double coef = 0.0039;
                // Four hex digits always fit in a long, so the only parse failure is a non-hex
                // character, which throws NumberFormatException into the catch below.
                long dec = Long.parseLong(RightLpfForceEd00, 16);
                double j2178 = coef * dec;
                // The format uses the default locale, so the decimal separator may be a comma,
                // e.g. "1,00".
                String Value = String.format("%.02f", j2178);
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag340000 = 0;
        }
    }

    /**
     * Same two-byte scaling as ChryslerThread340000. For example, 0200 gives 512, then 1.9968,
     * which formats as "2.00".
     */
    private class ChryslerThread340400 extends Thread {

        private ChryslerThread340400(String data) {
            try {
                String RightLpfMax00 = data.substring(6, 10);
                double coef = 0.0039;
                long dec = Long.parseLong(RightLpfMax00, 16);
                double j2178 = coef * dec;
                String Value = String.format("%.02f", j2178);
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag340400 = 0;
        }
    }

    /**
     * Same two-byte scaling. For example, 00FF gives 255, then 0.9945, which formats as "0.99".
     */
    private class ChryslerThread340100 extends Thread {

        private ChryslerThread340100(String data) {
            try {
                String RightLpfForceP00 = data.substring(6, 10);
                double coef = 0.0039;
                long dec = Long.parseLong(RightLpfForceP00, 16);
                double j2178 = coef * dec;
                String Value = String.format("%.02f", j2178);
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag340100 = 0;
        }
    }

    /**
     * Same two-byte scaling. For example, 0A00 gives 2560, then 9.984, which formats as "9.98".
     */
    private class ChryslerThread340200 extends Thread {

        private ChryslerThread340200(String data) {
            try {
                String RightLpfForceP300 = data.substring(6, 10);
                double coef = 0.0039;
                long dec = Long.parseLong(RightLpfForceP300, 16);
                double j2178 = coef * dec;
                String Value = String.format("%.02f", j2178);
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag340200 = 0;
        }
    }

    /**
     * Same two-byte scaling. For example, 1000 gives 4096, then 15.9744, which formats as "15.97".
     */
    private class ChryslerThread340300 extends Thread {

        private ChryslerThread340300(String data) {
            try {
                String RightLpfForceP900 = data.substring(6, 10);
                double coef = 0.0039;
                long dec = Long.parseLong(RightLpfForceP900, 16);
                double j2178 = coef * dec;
                String Value = String.format("%.02f", j2178);
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag340300 = 0;
        }
    }

    /**
     * Same two-byte scaling. For example, 0080 gives 128, then 0.4992, which formats as "0.50".
     */
    private class ChryslerThread340500 extends Thread {

        private ChryslerThread340500(String data) {
            try {
                String RightLpfForceFS00 = data.substring(6, 10);
                double coef = 0.0039;
                long dec = Long.parseLong(RightLpfForceFS00, 16);
                double j2178 = coef * dec;
                String Value = String.format("%.02f", j2178);
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag340500 = 0;
        }
    }

    /**
     * Same two-byte scaling. For example, 0300 gives 768, then 2.9952, which formats as "3.00".
     */
    private class ChryslerThread340F00 extends Thread {

        private ChryslerThread340F00(String data) {
            try {
                String RightOlspFS00 = data.substring(6, 10);
                double coef = 0.0039;
                long dec = Long.parseLong(RightOlspFS00, 16);
                double j2178 = coef * dec;
                String Value = String.format("%.02f", j2178);
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag340F00 = 0;
        }
    }

    /**
     * Same two-byte scaling. For example, 0001 gives 1, then 0.0039, which formats as "0.00".
     */
    private class ChryslerThread341000 extends Thread {

        private ChryslerThread341000(String data) {
            try {
                String RightOlspFSMax00 = data.substring(6, 10);
                double coef = 0.0039;
                long dec = Long.parseLong(RightOlspFSMax00, 16);
                double j2178 = coef * dec;
                String Value = String.format("%.02f", j2178);
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag341000 = 0;
        }
    }

    /**
     * Three-byte slice; answers shorter than twelve characters are logged and produce no
     * broadcast.
     */
    private class ChryslerThread241000 extends Thread {

        private ChryslerThread241000(String data) {
            try {
                String BMREDS00 = data.substring(6, 12);
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag241000 = 0;
        }
    }

    /**
     * Same two-byte scaling. For example, 0064 gives 100, then 0.39, which formats as "0.39".
     */
    private class ChryslerThread340D00 extends Thread {

        private ChryslerThread340D00(String data) {
            try {
                String RightOlspFSEd00 = data.substring(6, 10);
                double coef = 0.0039;
                long dec = Long.parseLong(RightOlspFSEd00, 16);
                double j2178 = coef * dec;
                String Value = String.format("%.02f", j2178);
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag340D00 = 0;
        }
    }

    /**
     * Tests two single bits of the last hex digit of the two data bytes, i.e. answer character 9.
     */
    private class ChryslerThread270600 extends Thread {

        private ChryslerThread270600(String data) {
            try {
                String CIDIntFault00 = data.substring(6, 10);
                // Keeps only the fourth of the four characters. For answer 26586200 05 the slice
                // is 0005 and this leaves 5.
                CIDIntFault00 = CIDIntFault00.substring(3, 4);
                BigInteger bigInteger = new BigInteger(CIDIntFault00, 16);
                // Turns the hex digit into its binary digits and reads them back as a decimal
                // number: 5 gives "101", parsed as 101, and B gives "1011", parsed as 1011.
                long dec = Long.parseLong(bigInteger.toString(2));
                // Zero-pads to four digits, so 101 becomes 0101. Every position then holds one
                // bit, with index 0 as bit 3 and index 3 as bit 0.
                CIDIntFault00 = String.format(Locale.getDefault(), "%04d", dec);
                // Index 1 is bit 2 of the digit. For 0101 (hex 5) it is 1, and for 1011 (hex B) it
                // is 0.
                String MaImpLReset = CIDIntFault00.substring(1, 2);
                // Index 3 is bit 0, so it is 1 for every odd hex digit: 1, 3, 5, 7, 9, B, D and F.
                String FaultNewLrnMode = CIDIntFault00.substring(3, 4);
                if (MaImpLReset.contains("1")) {
                    //Pushed
                }
                if (FaultNewLrnMode.contains("1")) {
                    //First Learn Mode
                }
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag270600 = 0;
        }
    }

    /**
     * Splits the first data byte into its two hex digits, characters 6 and 7, and tests each one
     * for exactly 1. For example, byte 10 sets only the first test and byte 11 sets both.
     */
    private class ChryslerThread270400 extends Thread {

        private ChryslerThread270400(String data) {
            try {
                String CrashData00 = data.substring(6, 7);
                String PassOccupied = data.substring(7, 8);
                if (CrashData00.contains("1")) {
                    //Deployed
                }
                if (PassOccupied.contains("1")) {
                    //Occupied
                }
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag270400 = 0;
        }
    }

    /**
     * Three-byte slice; answers shorter than twelve characters are logged and produce no
     * broadcast.
     */
    private class ChryslerThread200C00 extends Thread {

        private ChryslerThread200C00(String data) {
            try {
                String DVID00 = data.substring(6, 12);
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag200C00 = 0;
        }
    }

    /**
     * Reads the first data byte and tests for exactly 10. Other values fall through to the same
     * fixed broadcast.
     */
    private class ChryslerThread270300 extends Thread {

        private ChryslerThread270300(String data) {
            try {
                String CIDOccStatus00 = data.substring(6, 8);
                if (CIDOccStatus00.contains("10")) {
                    //Occupied
                }
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag270300 = 0;
        }
    }

    /**
     * Three-byte slice with the same twelve-character minimum.
     */
    private class ChryslerThread270200 extends Thread {

        private ChryslerThread270200(String data) {
            try {
                String DriverSRS00 = data.substring(6, 12);
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag270200 = 0;
        }
    }

    /**
     * Its flag is set by the request 000000. Like the others, it only runs when a 265862 answer
     * arrives, and it reads three data bytes.
     */
    private class ChryslerThread000000 extends Thread {

        private ChryslerThread000000(String data) {
            try {
                String CIOWellsGoodCD00 = data.substring(6, 12);
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag000000 = 0;
        }
    }

    /**
     * Reads the first data byte. At most one of the four exact two-character values 00, 01, 10 and
     * 11 can match.
     */
    private class ChryslerThread270B00 extends Thread {

        private ChryslerThread270B00(String data) {
            try {
                String CIOFwdCrash00 = data.substring(6, 8);
                if (CIOFwdCrash00.contains("00")) {
                    //Set
                }
                if (CIOFwdCrash00.contains("01")) {
                    //not Set
                }
                if (CIOFwdCrash00.contains("10")) {
                    //RC, Pass
                }
                if (CIOFwdCrash00.contains("11")) {
                    //Permanent, Pass
                }
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag270B00 = 0;
        }
    }

    /**
     * Three-byte slice; answers shorter than twelve characters are logged and produce no
     * broadcast.
     */
    private class ChryslerThread270700 extends Thread {

        private ChryslerThread270700(String data) {
            try {
                String CIOCrashNIR00 = data.substring(6, 12);
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag270700 = 0;
        }
    }

    /**
     * Splits the first data byte into two hex digits and tests each one for exactly 1, as
     * ChryslerThread270400 does.
     */
    private class ChryslerThread270800 extends Thread {

        private ChryslerThread270800(String data) {
            try {
                String SideSrsAirBagDisable = data.substring(6, 7);
                String PassSrsAirBagDisable = data.substring(7, 8);
                if (SideSrsAirBagDisable.contains("1")) {
                    //No airbag, have be Active
                }
                if (PassSrsAirBagDisable.contains("1")) {
                    //No airbag, have be Active
                }
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag270800 = 0;
        }
    }

    /**
     * The broadcast text is taken straight from the answer, so answer 265862A1B2C3 sends A1B2C3.
     * An answer shorter than twelve characters sends nothing and is only logged.
     */
    private class ChryslerThread240A extends Thread {

        private ChryslerThread240A(String data) {
            try {
                // Sends the raw three data bytes of the answer
                SendAnswerToDraw(data.substring(6, 12));
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag240A = 0;
        }
    }

    /**
     * Three-byte slice; answers shorter than twelve characters are logged and produce no
     * broadcast.
     */
    private class ChryslerThread240A00 extends Thread {

        private ChryslerThread240A00(String data) {
            try {
                String OSAMCode00 = data.substring(6, 12);
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag240A00 = 0;
        }
    }

    /**
     * Three-byte slice with the same twelve-character minimum.
     */
    private class ChryslerThread241100 extends Thread {

        private ChryslerThread241100(String data) {
            try {
                String BMRFDS00 = data.substring(6, 12);
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag241100 = 0;
        }
    }

    /**
     * Three-byte slice; answers shorter than twelve characters are logged and produce no
     * broadcast.
     */
    private class ChryslerThread244000 extends Thread {

        private ChryslerThread244000(String data) {
            try {
                String BMROSSFRP00 = data.substring(6, 12);
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag244000 = 0;
        }
    }

    /**
     * Same two-byte scaling by 0.0039 as the 34xx decoders. For example, 0400 gives 1024, then
     * 3.9936, which formats as "3.99".
     */
    private class ChryslerThread250000 extends Thread {

        private ChryslerThread250000(String data) {
            try {
                String PsngrCntrlLockP00 = data.substring(6, 10);
                double coef = 0.0039;
                long dec = Long.parseLong(PsngrCntrlLockP00, 16);
                double j2178 = coef * dec;
                String Value = String.format("%.02f", j2178);
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag250000 = 0;
        }
    }

    /**
     * Same two-byte scaling. For example, 0010 gives 16, then 0.0624, which formats as "0.06".
     */
    private class ChryslerThread250100 extends Thread {

        private ChryslerThread250100(String data) {
            try {
                String PsngrCntrlLockP300 = data.substring(6, 10);
                double coef = 0.0039;
                long dec = Long.parseLong(PsngrCntrlLockP300, 16);
                double j2178 = coef * dec;
                String Value = String.format("%.02f", j2178);
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag250100 = 0;
        }
    }

    /**
     * Same two-byte scaling. For example, 0020 gives 32, then 0.1248, which formats as "0.12".
     */
    private class ChryslerThread250200 extends Thread {

        private ChryslerThread250200(String data) {
            try {
                String PsngrCntrlLockP900 = data.substring(6, 10);
                double coef = 0.0039;
                long dec = Long.parseLong(PsngrCntrlLockP900, 16);
                double j2178 = coef * dec;
                String Value = String.format("%.02f", j2178);
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag250200 = 0;
        }
    }

    /**
     * Same two-byte scaling. For example, 0800 gives 2048, then 7.9872, which formats as "7.99".
     */
    private class ChryslerThread250300 extends Thread {

        private ChryslerThread250300(String data) {
            try {
                String PsngrCntrlLockMax00 = data.substring(6, 10);
                double coef = 0.0039;
                long dec = Long.parseLong(PsngrCntrlLockMax00, 16);
                double j2178 = coef * dec;
                String Value = String.format("%.02f", j2178);
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag250300 = 0;
        }
    }

    /**
     * Same two-byte scaling. For example, 0040 gives 64, then 0.2496, which formats as "0.25".
     */
    private class ChryslerThread250400 extends Thread {

        private ChryslerThread250400(String data) {
            try {
                String PsngrCntrlLockEd00 = data.substring(6, 10);
                double coef = 0.0039;
                long dec = Long.parseLong(PsngrCntrlLockEd00, 16);
                double j2178 = coef * dec;
                String Value = String.format("%.02f", j2178);
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag250400 = 0;
        }
    }

    /**
     * Same two-byte scaling. For example, 0002 gives 2, then 0.0078, which formats as "0.01".
     */
    private class ChryslerThread250500 extends Thread {

        private ChryslerThread250500(String data) {
            try {
                String PsngrCntrlLockFS00 = data.substring(6, 10);
                double coef = 0.0039;
                long dec = Long.parseLong(PsngrCntrlLockFS00, 16);
                double j2178 = coef * dec;
                String Value = String.format("%.02f", j2178);
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag250500 = 0;
        }
    }

    /**
     * Searches all six characters, so more than one lock state can match; 030405 contains 03, 04
     * and 05. None of the matches changes the broadcast.
     */
    private class ChryslerThread260000 extends Thread {

        private ChryslerThread260000(String data) {
            try {
                String DriverCntrlLockAD01 = data.substring(6, 12);
                if (DriverCntrlLockAD01.contains("03")) {
                    //LK
                }
                if (DriverCntrlLockAD01.contains("04")) {
                    //UL
                }
                if (DriverCntrlLockAD01.contains("05")) {
                    //LL
                }
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag260000 = 0;
        }
    }

    /**
     * Same six-character search as ChryslerThread260000, with its own flag, so both can run on one
     * answer when both requests were flagged.
     */
    private class ChryslerThread260100 extends Thread {

        private ChryslerThread260100(String data) {
            try {
                String DriverCntrlLockAD03 = data.substring(6, 12);
                if (DriverCntrlLockAD03.contains("03")) {
                    //LK
                }
                if (DriverCntrlLockAD03.contains("04")) {
                    //UL
                }
                if (DriverCntrlLockAD03.contains("05")) {
                    //LL
                }
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag260100 = 0;
        }
    }

    /**
     * Three-byte slice; answers shorter than twelve characters are logged and produce no
     * broadcast.
     */
    private class ChryslerThread341500 extends Thread {

        private ChryslerThread341500(String data) {
            try {
                String OdoDistTraveled00 = data.substring(6, 12);
                SendAnswerToDraw("IT WORKS!\n" +
                        "BUY FULL");
            } catch (Exception ex) {
                Log.e(TAG, "Error_Trame " + data, ex);
            }
            flag341500 = 0;
        }
    }
}
