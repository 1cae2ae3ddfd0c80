/*
 * Decodes one diagnostic reply per service start for a fixed set of instrument-cluster requests,
 * and reports the result through a local broadcast. onStartCommand copies the reply, the request
 * and an indicator id from the intent into fields, then builds ChyslerDecoderDTCMICThread. That
 * constructor compacts the request and the reply, raises the flag that matches the request and,
 * when the reply begins with 2660, builds the reader class for each raised flag. Each reader
 * parses fixed character positions of the compacted reply and calls SendAnswerToDraw, which
 * broadcasts on OBD_DataToDraw with the current RequestDTC and IndicatorToDraw. All this work sits
 * in constructors, so it runs on the thread of onStartCommand before each start() call.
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
 * The service must be started, not bound. Each start replaces data, RequestDTC and
 * IndicatorToDraw, and the decoder and SendAnswerToDraw read these back from the fields rather
 * than from parameters.
 */
public class DecodeDTCMIC extends Service {
    /**
     * Echoed unchanged in every broadcast. When an intent lacks the extra, getIntExtra falls back
     * to the value from the previous start, or 0 on the first start.
     */
    private int IndicatorToDraw;
    /**
     * Holds the whole compacted request, e.g. "310400", and selects which flag the decoder raises.
     */
    private String I1ByteHeaderQuestion = "0";
    /**
     * First four digits of the compacted reply; only "2660" lets any reader run.
     */
    private String I1ByteHeaderAnswer = "0";
    private String data = null;
    /**
     * Raw request from the intent, which the decoder rewrites in place to its compact form.
     * SendAnswerToDraw sends whichever form the field holds when it is called.
     */
    private String RequestDTC = null;
    private final String TAG = DecodeDTCBCM.class.getSimpleName();
    /**
     * One flag per supported request. The decoder sets a flag to 1 when its request arrives, and
     * the matching reader clears it to 0 after parsing. A flag stays 1 while no reply with header
     * 2660 arrives, so a later 2660 reply for a different request also runs that reader.
     */
    private int FlagReadMIC2E0200 = 0;
    private int FlagReadMIC2E0400 = 0;
    private int FlagReadMIC2E0500 = 0;
    private int FlagReadMIC310400 = 0;
    private int FlagReadMIC310600 = 0;
    private int FlagReadMIC311200 = 0;
    private int FlagReadMIC312000 = 0;
    private int FlagReadMIC312200 = 0;
    private int FlagReadMIC313000 = 0;
    private int FlagReadMIC314000 = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When a request is present, data must be non-null, because the decoder calls contains on
        // it before any other check.
        data=intent.getStringExtra("dataDecode");
        RequestDTC=intent.getStringExtra("RequestDecode");
        IndicatorToDraw=intent.getIntExtra("IndicatorToDrawDecode",IndicatorToDraw);

        // The decoding happens in this constructor call on the current thread. The class adds no
        // run method, so the thread launched by start() has no work of its own.
        new ChyslerDecoderDTCMICThread(data).start();
        return START_NOT_STICKY; // each start brings one answer: no restart without one
    }



    /**
     * Sends the message together with the request and indicator to receivers registered with
     * LocalBroadcastManager for OBD_DataToDraw. The request extra is read from the field at send
     * time, so the NODATA answer carries the raw request and reader answers carry the compacted
     * one.
     */
    public void SendAnswerToDraw (String data){
        Intent intent = new Intent("OBD_DataToDraw");
        intent.putExtra("ToDrawdataDecode", data);
        intent.putExtra("ToDrawRequestDecode",RequestDTC);
        intent.putExtra("ToDrawIndicatorToDrawDecode", IndicatorToDraw);
        Log.d(TAG, " In sendMessageDTCBCM Data = " + data);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    /**
     * Maps a two-character status byte to text by exact, case-sensitive match: "10" is stored,
     * "02" active and "12" both. Any other value, such as lowercase "1a" or "13" with an extra bit
     * set, yields "Unknown Error".
     */
    public String DecodeStateDTCMIC(String DTCTypeByte){

        String answer;
        switch (DTCTypeByte){
            case "00":
                answer = "Not Stored/Active";
                break;
            case "10":
                answer = "STORED";
                break;
            case "02":
                answer = "ACTIVE";
                break;
            case "12":
                answer = "STORE AND ACTIVE";
                break;
            default:
                answer = "Unknown Error";
                break;
        }
        return answer;
    }



    /**
     * Binding always throws, so clients reach this service only through startService with the
     * dataDecode, RequestDecode and IndicatorToDrawDecode extras.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }






    /**
     * Does all its work in the constructor, so the caller's thread does this parsing and the work
     * of every reader constructor it triggers.
     */
    class ChyslerDecoderDTCMICThread extends Thread{
        public ChyslerDecoderDTCMICThread(String data) {

            // Without a request there is nothing to match, so the reply is dropped with no
            // broadcast.
            if (RequestDTC != null){
                // Check the raw response, the markers contain spaces
                final String VerifyNoData = data;
                // A marker sends NODATA but does not end the method. The reply is still compacted
                // and, if it is long enough and headed 2660, still passed to the readers.
                if (VerifyNoData.contains("7F 22 12")||
                        VerifyNoData.contains("NO DATA")||
                        VerifyNoData.contains("SEARCHING")||
                        VerifyNoData.contains("STOP")||
                        VerifyNoData.contains("OK")) {
                    SendAnswerToDraw("NODATA");
                }

                // Strips spaces, '>' and carriage returns so the switch below can compare against
                // keys such as "310400"; e.g. "31 04 00\r>" becomes "310400". This must come
                // before the switch and before any reader answer that should carry the compact
                // request.
                RequestDTC = RequestDTC.replaceAll(" ", "");
                RequestDTC = RequestDTC.replaceAll(">", "");
                RequestDTC = RequestDTC.replaceAll("\r", "");

                // Only spaces and '>' are removed from the reply; a carriage return stays and
                // shifts every fixed position the readers use. E.g. "26 60 01 12 05>" becomes
                // "2660011205".
                final String RemoveSpace=VerifyNoData.replaceAll(" ", "").replaceAll(">", "");
                int dataLength = RemoveSpace.length();
                int RequestDTCLength = RequestDTC.length();

                // substring(0, length) copies the whole compacted request, so the switch needs an
                // exact match. An unlisted or longer request raises no flag.
                I1ByteHeaderQuestion=RequestDTC.substring(0,RequestDTCLength);
                /// Запросы
                switch (I1ByteHeaderQuestion) {

                case "310400":
                    FlagReadMIC310400=1;
                    break;
                case "310600":
                    FlagReadMIC310600=1;
                    break;
                case "311200":
                    FlagReadMIC311200=1;
                    break;
                case "312000":
                    FlagReadMIC312000=1;
                    break;
                case "312200":
                    FlagReadMIC312200=1;
                    break;
                case "313000":
                    FlagReadMIC313000=1;
                    break;
                case "314000":
                    FlagReadMIC314000=1;
                    break;
                    /// DTC Dashboard ///
                    case "2E0200":
                        FlagReadMIC2E0200=1;
                        break;
                    case "2E0400":
                        FlagReadMIC2E0400=1;
                        break;
                    case "2E0500":
                        FlagReadMIC2E0500=1;
                        break;
                default:
                    break;
            }

            // Six digits are enough for the header check but not for the readers, which read up to
            // index 10. A shorter reply throws inside the reader, which logs it and sends nothing.
            if (dataLength >=6){

                // The first two reply bytes, e.g. "2660" from "2660011205".
                I1ByteHeaderAnswer=RemoveSpace.substring(0, 4);


                int getHeader;
                // Only the 2660 header maps to case 0. Every other header gives -1 and leaves any
                // raised flags set.
                switch (I1ByteHeaderAnswer) {
                    case "2660": getHeader = 0;
                        break;
                    default:
                        getHeader = -1;
                        break;
                }

                switch (getHeader) {
                    case 0:
                        // The readers run in this fixed order, one after another on this thread.
                        // More than one runs when flags from earlier requests were left set.
                        if (FlagReadMIC2E0200==1) {new ChyslerReadMIC2E0200(RemoveSpace).start();}
                        if (FlagReadMIC2E0400==1) {new ChyslerReadMIC2E0400(RemoveSpace).start();}
                        if (FlagReadMIC2E0500==1) {new ChyslerReadMIC2E0500(RemoveSpace).start();}
                        if (FlagReadMIC310400==1) {new ChyslerReadMIC310400(RemoveSpace).start();}
                        if (FlagReadMIC310600==1) {new ChyslerReadMIC310600(RemoveSpace).start();}
                        if (FlagReadMIC311200==1) {new ChyslerReadMIC311200(RemoveSpace).start();}
                        if (FlagReadMIC312000==1) {new ChyslerReadMIC312000(RemoveSpace).start();}
                        if (FlagReadMIC312200==1) {new ChyslerReadMIC312200(RemoveSpace).start();}
                        if (FlagReadMIC313000==1) {new ChyslerReadMIC313000(RemoveSpace).start();}
                        if (FlagReadMIC314000==1) {new ChyslerReadMIC314000(RemoveSpace).start();}
                        break;
                    default:
                        break;
                }
            }
            }
        }
    }



    /**
     * Reads the status byte at digits 6-7 and the tracking byte at digits 8-9. With "2660011205",
     * status "12" gives "STORE AND ACTIVE" and "05" parses to 5. A non-hex tracking byte or a
     * reply under ten digits throws and is logged with the reply, and no message is sent.
     */
    public class ChyslerReadMIC314000 extends Thread {
        public ChyslerReadMIC314000 (String data) {
            try {
                String I3ByteLEEDState=data.substring(6, 8);   // STATE
                String I4ByteLEEDState=data.substring(8, 10);   // TRACKING

                String DTCState=DecodeStateDTCMIC(I3ByteLEEDState);
                int Tracking=Integer.parseInt(I4ByteLEEDState, 16);

                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data,e);
            }
            // The reset sits after the catch, so a failed parse still clears the flag before the
            // next reply.
            FlagReadMIC314000=0;
        }
    }
        /**
         * Uses the same digit layout and failure handling as the 314000 reader; only the flag it
         * clears differs.
         */
        public class ChyslerReadMIC313000 extends Thread {
            public ChyslerReadMIC313000 (String data) {
                try {
                    String I3ByteLEEDState=data.substring(6, 8);   // STATE
                    String I4ByteLEEDState=data.substring(8, 10);   // TRACKING

                    String DTCState=DecodeStateDTCMIC(I3ByteLEEDState);
                    int Tracking=Integer.parseInt(I4ByteLEEDState, 16);

                    // Reached only when both the status slice and the hex parse of the tracking
                    // byte succeed.
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data,e);
                }
                FlagReadMIC313000=0;
            }
        }
            /**
             * Uses the same layout as the other 31xxxx readers: status at digits 6-7, tracking at
             * digits 8-9.
             */
            public class ChyslerReadMIC312200 extends Thread {
                public ChyslerReadMIC312200 (String data) {
                    try {
                        String I3ByteLEEDState=data.substring(6, 8);   // STATE
                        String I4ByteLEEDState=data.substring(8, 10);   // TRACKING

                        String DTCState=DecodeStateDTCMIC(I3ByteLEEDState);
                        int Tracking=Integer.parseInt(I4ByteLEEDState, 16);

                        SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
                    } catch (Exception e) {
                        Log.e(TAG, "Error_Trame " + data,e);
                    }
                    // Cleared whether or not parsing succeeded.
                    FlagReadMIC312200=0;
                }
            }
                /**
                 * Uses the same layout as the other 31xxxx readers. E.g. "26600102FF" gives status
                 * "ACTIVE" and tracking 255.
                 */
                public class ChyslerReadMIC312000 extends Thread {
                    public ChyslerReadMIC312000 (String data) {
                        try {
                            String I3ByteLEEDState=data.substring(6, 8);   // STATE
                            String I4ByteLEEDState=data.substring(8, 10);   // TRACKING

                            String DTCState=DecodeStateDTCMIC(I3ByteLEEDState);
                            int Tracking=Integer.parseInt(I4ByteLEEDState, 16);

                            SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
                        } catch (Exception e) {
                            Log.e(TAG, "Error_Trame " + data,e);
                        }
                        FlagReadMIC312000=0;
                    }
                }
                    /**
                     * Uses the same layout as the other 31xxxx readers. An unlisted status such as
                     * "03" still parses and yields "Unknown Error" rather than throwing.
                     */
                    public class ChyslerReadMIC311200 extends Thread {
                        public ChyslerReadMIC311200 (String data) {
                            try {
                                String I3ByteLEEDState=data.substring(6, 8);   // STATE
                                String I4ByteLEEDState=data.substring(8, 10);   // TRACKING

                                String DTCState=DecodeStateDTCMIC(I3ByteLEEDState);
                                int Tracking=Integer.parseInt(I4ByteLEEDState, 16);

                                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
                            } catch (Exception e) {
                                Log.e(TAG, "Error_Trame " + data,e);
                            }
                            FlagReadMIC311200=0;
                        }
                    }
                        /**
                         * Uses the same layout as the other 31xxxx readers. A tracking byte such
                         * as "0Z" makes Integer.parseInt throw, so nothing is broadcast for that
                         * reply.
                         */
                        public class ChyslerReadMIC310600 extends Thread {
                            public ChyslerReadMIC310600 (String data) {
                                try {
                                    String I3ByteLEEDState=data.substring(6, 8);   // STATE
                                    String I4ByteLEEDState=data.substring(8, 10);   // TRACKING

                                    String DTCState=DecodeStateDTCMIC(I3ByteLEEDState);
                                    int Tracking=Integer.parseInt(I4ByteLEEDState, 16);

                                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
                                } catch (Exception e) {
                                    Log.e(TAG, "Error_Trame " + data,e);
                                }
                                FlagReadMIC310600=0;
                            }
                        }
                            /**
                             * Uses the same layout as the other 31xxxx readers. A reply of exactly
                             * eight digits passes the status slice but throws on the tracking
                             * slice.
                             */
                            public class ChyslerReadMIC310400 extends Thread {
                                public ChyslerReadMIC310400 (String data) {
                                    try {
                                        String I3ByteLEEDState=data.substring(6, 8);   // STATE
                                        String I4ByteLEEDState=data.substring(8, 10);   // TRACKING

                                        String DTCState=DecodeStateDTCMIC(I3ByteLEEDState);
                                        int Tracking=Integer.parseInt(I4ByteLEEDState, 16);



                                        SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
                                    } catch (Exception e) {
                                        Log.e(TAG, "Error_Trame " + data,e);
                                    }
                                    FlagReadMIC310400=0;
                                }
                            }
                                /**
                                 * Converts the status byte at digits 6-7 to binary digits and pads
                                 * them to two characters with leading spaces. While the byte is
                                 * below 4, characters 0 and 1 stand for its two lowest bits: "03"
                                 * gives "11", "01" gives " 1" and "00" gives " 0". From 4 up the
                                 * string grows, e.g. "05" gives "101", and the two characters read
                                 * become the top bits.
                                 */
                                public class ChyslerReadMIC2E0500 extends Thread {
                                    public ChyslerReadMIC2E0500 (String data) {
                                        try {
                                            String I3ByteLEDLampAndTempCutHalfByte=data.substring(6, 8);

                                            BigInteger number = new BigInteger(I3ByteLEDLampAndTempCutHalfByte, 16);
                                            String StringBinaryValue = number.toString(2);
                                            // Reads the binary digits as a decimal number only so
                                            // %d can pad them. One byte gives at most eight
                                            // digits, well inside long range.
                                            long BinValue= Long.parseLong(StringBinaryValue);
                                            String BinPusk = String.format(Locale.getDefault(), "%2d", BinValue);

                                            String PullUpElectricSystemFailureCut = BinPusk.substring(0, 1);
                                            String ShortCircuitClusterWarningLampCut = BinPusk.substring(1, 2);


                                            // A bit counts as set only when its character is "1";
                                            // a pad space or "0" counts as clear.
                                            if (PullUpElectricSystemFailureCut.contains("1")){
                                            }
                                            if (ShortCircuitClusterWarningLampCut.contains("1")){
                                            }

                                            SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
                                        } catch (Exception ex) {
                                            Log.e(TAG, "Error_Trame " + data, ex);
                                        }
                                        FlagReadMIC2E0500 = 0;
                                    }
                                }
                                    /**
                                     * Takes two bytes, digits 6-9, and pads their binary form to
                                     * ten characters with leading spaces, so character i stands
                                     * for bit 9 - i while the value is below 0x400. E.g. "0201" is
                                     * 513, binary "1000000001", with 1 at character 0 and 0 at
                                     * character 8. "0001" gives nine spaces then "1", so every
                                     * character read here is a space.
                                     */
                                    public class ChyslerReadMIC2E0400 extends Thread {
                                        public ChyslerReadMIC2E0400 (String data) {
                                            try {
                                                String I3ByteFuelControlCutAndEngineKmCutByte=data.substring(6, 10);


                                                BigInteger number = new BigInteger(I3ByteFuelControlCutAndEngineKmCutByte, 16);
                                                String StringBinaryValue = number.toString(2);
                                                // Sixteen binary digits still fit in a long when
                                                // read as decimal, since 1111111111111111 is below
                                                // Long.MAX_VALUE.
                                                long BinValue= Long.parseLong(StringBinaryValue);
                                                // At 0x400 and above, the string passes ten
                                                // characters and every position below shifts toward
                                                // the higher bits.
                                                String Bin = String.format(Locale.getDefault(), "%10d", BinValue);

                                                String ShortCircuitPowerSupplyCut = Bin.substring(0, 1);
                                                String ShortCircuitTemperatureCut = Bin.substring(1, 2);
                                                String VehicleTheftStateCut = Bin.substring(2, 3);
                                                String LowSpeedFuelCut = Bin.substring(3, 4);
                                                String EngineGoneToDefaultCut = Bin.substring(6, 7);
                                                String SafetyStopCut = Bin.substring(7, 8);
                                                String NoAccidentDetectionCut = Bin.substring(8, 9);

                                                if (ShortCircuitPowerSupplyCut.contains("1")){

                                                }

                                                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
                                            } catch (Exception ex) {
                                                Log.e(TAG, "Error_Trame " + data,ex);
                                            }
                                            FlagReadMIC2E0400=0;
                                        }
                                    }
                                        /**
                                         * Pads the binary form of the byte at digits 6-7 to five
                                         * characters with leading zeros, so character i stands for
                                         * bit 4 - i while the byte is below 0x20. E.g. "13" is 19,
                                         * binary "10011", read as 1, 0, 0, 1, 1; "05" gives
                                         * "00101". From 0x20 up the string is longer than five,
                                         * and character 0 becomes the top set bit.
                                         */
                                        public class ChyslerReadMIC2E0200 extends Thread {
                                            public ChyslerReadMIC2E0200 (String data) {
                                                try {
                                                    String I3ByteLedsAbsAndLeedsEngineCutHalfByte=data.substring(6, 8);
                                                    BigInteger number = new BigInteger(I3ByteLedsAbsAndLeedsEngineCutHalfByte, 16);
                                                    String StringBinaryValue = number.toString(2);
                                                    long BinValue= Long.parseLong(StringBinaryValue);
                                                    String BinPusk = String.format(Locale.getDefault(), "%05d", BinValue);

                                                    String EngineFailureEmergencyModeCut = BinPusk.substring(0, 1);
                                                    String FanFailureCut = BinPusk.substring(1, 2);
                                                    String LowFuelCut = BinPusk.substring(2, 3);
                                                    String LowGearFitToModuleCut = BinPusk.substring(3, 4);
                                                    String ABSFailureCut = BinPusk.substring(4, 5);

                                                    if (EngineFailureEmergencyModeCut.contains("1")){

                                                    }
                                                    if (FanFailureCut.contains("1")){

                                                    }
                                                    if (LowFuelCut.contains("1")){

                                                    }
                                                    if (LowGearFitToModuleCut.contains("1")){

                                                    }
                                                    if (ABSFailureCut.contains("1")){

                                                    }

                                                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
                                                } catch (Exception ex) {
                                                    Log.e(TAG, "Error_Trame " + data, ex);
                                                }
                                                FlagReadMIC2E0200 = 0;
                                            }
                                        }
}
