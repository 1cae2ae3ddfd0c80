/*
 * Decodes one text answer frame and reports the result by local broadcast. onStartCommand stores
 * the frame, the request and an indicator from the Intent, then builds a decoder whose constructor
 * does all the work on the creating thread. That constructor cleans both strings, broadcasts
 * "NODATA" on error markers, and raises one of eleven flags when the request is an exact
 * six-character code. If the answer starts with "262862", the flagged reader cuts fields at fixed
 * offsets, calls SendAnswerToDraw and clears its flag. The flags, RequestDTC and IndicatorToDraw
 * live on the service instance, so they carry over between starts.
 */
package com.BrariTix.ChryslerDRBeFree;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public class DecodeDTCABSDIESEL extends Service {

    private String I1ByteHeaderQuestion = "0";
    private String I1ByteHeaderAnswer = "0";
    /**
     * Raw answer frame from the "dataDecode" extra; it is replaced on every start.
     */
    private String data = null;
    /**
     * Request that produced the frame. The decoder rewrites it in place, so broadcasts sent after
     * cleaning carry the cleaned form.
     */
    private String RequestDTC = null;

    private final String TAG = DecodeDTCABSDIESEL.class.getSimpleName();
    /**
     * Passed through unchanged to every broadcast; it is read from the Intent with its own
     * previous value as the default.
     */
    private int IndicatorToDraw;

    /**
     * Each flag is set to 1 by the decoder when the request matches its code and reset to 0 by its
     * reader. If the answer header does not match, a flag set on one start stays 1 into the next
     * start and fires that reader too.
     */
    private int FlagReadDTC300000 = 0;
    private int FlagReadDTC301000 = 0;
    private int FlagReadDTC302000 = 0;
    private int FlagReadDTC303000 = 0;
    private int FlagReadDTC304000 = 0;
    private int FlagReadDTC305000 = 0;
    private int FlagReadDTC306000 = 0;
    private int FlagReadDTC307000 = 0;
    private int FlagReadDTC308000 = 0;
    private int FlagReadDTC309000 = 0;
    private int FlagReadDTC31FF00 = 0;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        data = intent.getStringExtra("dataDecode");
        RequestDTC = intent.getStringExtra("RequestDecode");
        // A missing "IndicatorToDrawDecode" extra leaves the value from the previous start in
        // place.
        IndicatorToDraw = intent.getIntExtra("IndicatorToDrawDecode", IndicatorToDraw);
        // The whole decode runs inside this constructor, so it finishes before start() is called.
        ChyslerDecoderDTCABSDIESELThread MyThreadDecoder = new ChyslerDecoderDTCABSDIESELThread(data);
        MyThreadDecoder.start();
        return START_NOT_STICKY; // each start brings one answer: no restart without one
    }

    /**
     * Every result leaves the service through this method. It pairs the payload with the current
     * RequestDTC and IndicatorToDraw, and only receivers registered with LocalBroadcastManager in
     * this process see it.
     */
    public void SendAnswerToDraw(String dataToDraw) {

        Intent intent = new Intent("OBD_DataToDraw");
        intent.putExtra("ToDrawdataDecode", dataToDraw);
        intent.putExtra("ToDrawRequestDecode", RequestDTC);
        intent.putExtra("ToDrawIndicatorToDrawDecode", IndicatorToDraw);
        LocalBroadcastManager.getInstance(DecodeDTCABSDIESEL.this).sendBroadcast(intent);

    } // EndBroadcast SendAnswerToDraw=============================================


    /**
     * Its constructor receives the raw frame as a parameter that shadows the data field, so the
     * cleaning below does not change the field.
     */
    class ChyslerDecoderDTCABSDIESELThread extends Thread {

        public ChyslerDecoderDTCABSDIESELThread(String data) {

            // With no request there is nothing to match against, so no broadcast is sent at all.
            // When a request is present, data must be non-null or the next line throws.
            if (RequestDTC != null) {

                // Only spaces and '>' are removed from the frame. Carriage returns stay and count
                // toward the length and the fixed offsets.
                data = data.replaceAll(" ", "").replaceAll(">", "");

                // spaces are already stripped, so the markers are compared without them
                if (data.contains("7F2212") ||
                        data.contains("NODATA") ||
                        data.contains("SEARCHING") ||
                        data.contains("STOP") ||
                        data.contains("OK")) {

                    // Processing does not stop here, so the header check below still runs on the
                    // same frame. This broadcast happens before RequestDTC is cleaned, so it
                    // carries the request as received.
                    SendAnswerToDraw("NODATA");

                }

                // Cleaning the request of spaces, '>' and '\r' lets "30 10 00\r" match the case
                // "301000".
                RequestDTC = RequestDTC.replaceAll(" ", "");
                RequestDTC = RequestDTC.replaceAll(">", "");
                RequestDTC = RequestDTC.replaceAll("\r", "");

                int LengthDataRawString = data.length();
                int LengthRequestDTCString = RequestDTC.length();

                // The substring covers the whole cleaned request. Only an exact match such as
                // "301000" sets a flag; a longer or lowercase request sets none.
                I1ByteHeaderQuestion = RequestDTC.substring(0, LengthRequestDTCString);

                //flags
                switch (I1ByteHeaderQuestion) {
                    case "300000":
                        FlagReadDTC300000 = 1;
                        break;
                    case "301000":
                        FlagReadDTC301000 = 1;
                        break;
                    case "302000":
                        FlagReadDTC302000 = 1;
                        break;
                    case "303000":
                        FlagReadDTC303000 = 1;
                        break;
                    case "304000":
                        FlagReadDTC304000 = 1;
                        break;
                    case "305000":
                        FlagReadDTC305000 = 1;
                        break;
                    case "306000":
                        FlagReadDTC306000 = 1;
                        break;
                    case "307000":
                        FlagReadDTC307000 = 1;
                        break;
                    case "308000":
                        FlagReadDTC308000 = 1;
                        break;
                    case "309000":
                        FlagReadDTC309000 = 1;
                        break;
                    case "31FF00":
                        FlagReadDTC31FF00 = 1;
                        break;

                }

                // Frames shorter than six characters have no header, so no reader runs and any
                // flag set above stays raised.
                if (LengthDataRawString >= 6) {

                    I1ByteHeaderAnswer = data.substring(0, 6);

                    switch (I1ByteHeaderAnswer) {
                        // Only this header leads to decoding. Any other six-character prefix is
                        // ignored silently.
                        case "262862":

                            //get DTC

                            if (FlagReadDTC300000 == 1) {
                                // Each flagged reader gets the cleaned frame. Because at most one
                                // flag is set per start, plus any flag left raised from earlier
                                // starts, this usually means one reader.
                                ChyslerReadDTC300000 ChyslerReadDTC300000 = new ChyslerReadDTC300000(data);
                                ChyslerReadDTC300000.start();
                            }

                            if (FlagReadDTC301000 == 1) {
                                ChyslerReadDTC301000 ChyslerReadDTC301000 = new ChyslerReadDTC301000(data);
                                ChyslerReadDTC301000.start();
                            }

                            if (FlagReadDTC302000 == 1) {
                                ChyslerReadDTC302000 ChyslerReadDTC302000 = new ChyslerReadDTC302000(data);
                                ChyslerReadDTC302000.start();
                            }

                            if (FlagReadDTC303000 == 1) {
                                ChyslerReadDTC303000 ChyslerReadDTC303000 = new ChyslerReadDTC303000(data);
                                ChyslerReadDTC303000.start();
                            }
                            if (FlagReadDTC304000 == 1) {
                                ChyslerReadDTC304000 ChyslerReadDTC304000 = new ChyslerReadDTC304000(data);
                                ChyslerReadDTC304000.start();
                            }
                            if (FlagReadDTC305000 == 1) {
                                ChyslerReadDTC305000 ChyslerReadDTC305000 = new ChyslerReadDTC305000(data);
                                ChyslerReadDTC305000.start();
                            }
                            if (FlagReadDTC306000 == 1) {
                                ChyslerReadDTC306000 ChyslerReadDTC306000 = new ChyslerReadDTC306000(data);
                                ChyslerReadDTC306000.start();
                            }
                            if (FlagReadDTC307000 == 1) {
                                ChyslerReadDTC307000 ChyslerReadDTC307000 = new ChyslerReadDTC307000(data);
                                ChyslerReadDTC307000.start();
                            }
                            if (FlagReadDTC308000 == 1) {
                                ChyslerReadDTC308000 ChyslerReadDTC308000 = new ChyslerReadDTC308000(data);
                                ChyslerReadDTC308000.start();
                            }
                            if (FlagReadDTC309000 == 1) {
                                ChyslerReadDTC309000 ChyslerReadDTC309000 = new ChyslerReadDTC309000(data);
                                ChyslerReadDTC309000.start();
                            }


                            // This reader reads a two-character field instead of a code and state.
                            if (FlagReadDTC31FF00 == 1) {
                                ChyslerReadDTC31FF00 ChyslerReadDTC31FF00 = new ChyslerReadDTC31FF00(data);
                                ChyslerReadDTC31FF00.start();
                            }

                            break;
                        default:
                            break;

                    }

                }
            } //end not null

        }


    }

    // READING
    public class ChyslerReadDTC300000 extends Thread {

        /**
         * Expects a frame laid out as header (0–5), code (6–9) and state (10–11). For
         * "26286218FE20", the code "18FE" decodes to "LF SENSOR CIRCUIT FAILURE" and the state
         * "20" decodes to "STORED".
         */
        public ChyslerReadDTC300000(String data) {
            try {
                // A frame shorter than 12 characters throws StringIndexOutOfBoundsException here,
                // which the catch below logs.
                String DTC = data.substring(6, 10);
                String State = data.substring(10, 12);

                String _DTCDecoded = DecodeABSDIESELDTC(DTC);
                String _StateDecoded = DecodeStateDTCDIESEL(State);


                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
            // The reset sits after the try/catch, so the flag is cleared even when the frame was
            // too short.
            FlagReadDTC300000 = 0;
        } // End Read
    } //end class


    // READING
    public class ChyslerReadDTC301000 extends Thread {

        /**
         * Uses the same 6/10/12 offsets and the same failure handling as ChyslerReadDTC300000.
         */
        public ChyslerReadDTC301000(String data) {
            try {
                String DTC = data.substring(6, 10);
                String State = data.substring(10, 12);

                String _DTCDecoded = DecodeABSDIESELDTC(DTC);
                String _StateDecoded = DecodeStateDTCDIESEL(State);


                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
            FlagReadDTC301000 = 0;
        } // End Read
    } //end class

    // READING
    public class ChyslerReadDTC302000 extends Thread {

        public ChyslerReadDTC302000(String data) {
            try {
                String DTC = data.substring(6, 10);
                String State = data.substring(10, 12);

                String _DTCDecoded = DecodeABSDIESELDTC(DTC);
                String _StateDecoded = DecodeStateDTCDIESEL(State);


                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
            FlagReadDTC302000 = 0;
        } // End Read
    } //end class

    // READING
    public class ChyslerReadDTC303000 extends Thread {

        public ChyslerReadDTC303000(String data) {
            try {
                String DTC = data.substring(6, 10);
                String State = data.substring(10, 12);

                String _DTCDecoded = DecodeABSDIESELDTC(DTC);
                String _StateDecoded = DecodeStateDTCDIESEL(State);


                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
            FlagReadDTC303000 = 0;
        } // End Read
    } //end class

    // READING
    public class ChyslerReadDTC304000 extends Thread {

        public ChyslerReadDTC304000(String data) {
            try {
                String DTC = data.substring(6, 10);
                String State = data.substring(10, 12);

                String _DTCDecoded = DecodeABSDIESELDTC(DTC);
                String _StateDecoded = DecodeStateDTCDIESEL(State);


                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
            FlagReadDTC304000 = 0;
        } // End Read
    } //end class

    // READING
    public class ChyslerReadDTC305000 extends Thread {

        public ChyslerReadDTC305000(String data) {
            try {
                String DTC = data.substring(6, 10);
                String State = data.substring(10, 12);

                String _DTCDecoded = DecodeABSDIESELDTC(DTC);
                String _StateDecoded = DecodeStateDTCDIESEL(State);


                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
            FlagReadDTC305000 = 0;
        } // End Read
    } //end class

    // READING
    public class ChyslerReadDTC306000 extends Thread {

        public ChyslerReadDTC306000(String data) {
            try {
                String DTC = data.substring(6, 10);
                String State = data.substring(10, 12);

                String _DTCDecoded = DecodeABSDIESELDTC(DTC);
                String _StateDecoded = DecodeStateDTCDIESEL(State);


                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
            FlagReadDTC306000 = 0;
        } // End Read
    } //end class

    // READING
    public class ChyslerReadDTC307000 extends Thread {

        public ChyslerReadDTC307000(String data) {
            try {
                String DTC = data.substring(6, 10);
                String State = data.substring(10, 12);

                String _DTCDecoded = DecodeABSDIESELDTC(DTC);
                String _StateDecoded = DecodeStateDTCDIESEL(State);


                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
            FlagReadDTC307000 = 0;
        } // End Read
    } //end class

    // READING
    public class ChyslerReadDTC308000 extends Thread {

        public ChyslerReadDTC308000(String data) {
            try {
                String DTC = data.substring(6, 10);
                String State = data.substring(10, 12);

                String _DTCDecoded = DecodeABSDIESELDTC(DTC);
                String _StateDecoded = DecodeStateDTCDIESEL(State);


                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
            FlagReadDTC308000 = 0;
        } // End Read
    } //end class

    // READING
    public class ChyslerReadDTC309000 extends Thread {

        public ChyslerReadDTC309000(String data) {
            try {
                String DTC = data.substring(6, 10);
                String State = data.substring(10, 12);

                String _DTCDecoded = DecodeABSDIESELDTC(DTC);
                String _StateDecoded = DecodeStateDTCDIESEL(State);


                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
            FlagReadDTC309000 = 0;
        } // End Read
    } //end class

    public class ChyslerReadDTC31FF00 extends Thread {

        /**
         * Sends characters 6–7 of the frame as-is, so "26286255" broadcasts "55". A frame shorter
         * than eight characters is logged, and the flag is still cleared.
         */
        public ChyslerReadDTC31FF00(String data) {
            try {
                String _Performed = data.substring(6, 8);
                SendAnswerToDraw(_Performed);
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
            FlagReadDTC31FF00 = 0;
        } // End Read
    } //end class


    /**
     * Maps a two-character state to a label by exact, case-sensitive match. Any other value,
     * including null-free text like "40", falls back to "No Errors".
     */
    public String DecodeStateDTCDIESEL(String State) {
        String DTCStatusString = "No Errors";
        switch (State) {

            case "00":
                DTCStatusString = "Not Stored/Active";
                break;
            case "20":
                DTCStatusString = "STORED";
                break;
            case "60":
                DTCStatusString = "ACTIVE";
                break;

        }

        return DTCStatusString;
    }

    /**
     * Looks up a code by exact, case-sensitive string match. Lowercase hex such as "18fe" does not
     * match "18FE", and any unlisted code returns the default "No Errors".
     */
    public String DecodeABSDIESELDTC(String DTC) {

        String DTCNameString = "No Errors";

        switch (DTC) {


            case "0000":
                DTCNameString = "NO ERRROR";
                break;
            case "8FE":
                DTCNameString = "ECU INTERNAL FAILURE";
                break;
            case "18FE":
                DTCNameString = "LF SENSOR CIRCUIT FAILURE";
                break;
            case "19FE":
                DTCNameString = "LF WHEEL SPEED MISSING";
                break;
            case "20FE":
                DTCNameString = "RF SENSOR CIRCUIT FAILURE";
                break;
            case "21FE":
                DTCNameString = "RF WHEEL SPEED MISSING";
                break;
            case "28FE":
                DTCNameString = "LR SENSOR CIRCUIT FAILURE";
                break;
            case "29FE":
                DTCNameString = "LR WHEEL SPEED MISSING";
                break;
            case "30FE":
                DTCNameString = "RR SENSOR CIRCUIT FAILURE";
                break;
            case "31FE":
                DTCNameString = "RR WHEEL SPEED MISSING";
                break;
            case "3EFE":
                DTCNameString = "BATTERY VOLTAGE OUT OF RANGE";
                break;
            case "50FE":
                DTCNameString = "PUMP MOTOR CIRCUIT FAILURE";
                break;
            case "5AFE":
                DTCNameString = "CLUSTER BULB FAILURE";
                break;
            case "5BFE":
                DTCNameString = "PCI HARDWARE FAILURE";
                break;
            case "68FE":
                DTCNameString = "PCI BUS COMM FAULT";
                break;
            case "69FE":
                DTCNameString = "PCI BUS SHORTED HIGH";
                break;
            case "6AFE":
                DTCNameString = "PCI BUS SHORTED LOW";
                break;
            case "6BFE":
                DTCNameString = "LOOPBACK FAILURE";
                break;
            case "6CFE":
                DTCNameString = "PCM MESSAGES NOT RECEIVED";
                break;
            case "6DFE":
                DTCNameString = "TCM MESSAGES NOT RECEIVED";
                break;
            case "6EFE":
                DTCNameString = "MIC MESSAGES NOT RECEIVED";
                break;
            case "6FFE":
                DTCNameString = "BCM MESSAGES NOT RECEIVED";
                break;



        }

        return DTCNameString;
    }

    /**
     * Binding is not supported. The service is meant to be started with startService, and any
     * bindService call reaches this throw.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
