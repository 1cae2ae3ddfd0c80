/*
 * Decodes one answer from an ABS module, given with the request that produced it, and broadcasts a
 * display string back inside the app. onStartCommand stores the answer, the request and an
 * indicator number in fields, then builds ChyslerDecoderJ2178ABSThread. Its constructor cleans
 * both strings and sets a flag for the recognised request; when the answer begins with 262862, it
 * builds each reader class whose flag is set. Each reader's constructor cuts fixed hex positions
 * out of the answer and either sends a result through SendAnswerToDraw or logs a parse error; it
 * then resets its own flag. The flags, I2Byte and the request are fields of the service instance,
 * so every start it handles shares them.
 */
package com.BrariTix.ChryslerDRBeFree;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

/**
 * Started service that decodes answers only for the fixed set of ABS requests listed in the
 * request switch below.
 */
public class DecodeABSJ2178 extends Service {

    public DecodeABSJ2178() {
    }

    /**
     * I1ByteHeaderQuestion holds the whole cleaned request and I1ByteHeaderAnswer the first six
     * characters of the cleaned answer; each decode overwrites both.
     */
    private String I1ByteHeaderQuestion = "0";
    private String I1ByteHeaderAnswer = "0";
    /**
     * Scratch slot for the hex characters a reader cuts out; every reader except the
     * reference-voltage one writes it, and the last write wins.
     */
    private String I2Byte = null;

    /**
     * The request switch sets each flag to 1, and its reader resets it to 0 after the attempt,
     * whether parsing succeeded or failed.
     */
    private int FlagReadSpeedFR = 0;
    private int FlagReadSpeedFL = 0;
    private int FlagReadSpeedRR = 0;
    private int FlagReadSpeedRL = 0;

    private int FlagReadDTCABS = 0;
    private int FlagReadDTCNumberABS = 0;
    private int FlagReadREFERENCEVOLTAGE = 0;
    private int FlagReadPUMPVOLTSABS = 0;
    private int FlagReadBRAKEFLUIDLEVEL = 0;

    private int FlagReadTCMode = 0;

    /**
     * Passed through unchanged into every broadcast this service sends.
     */
    private int IndicatorToDraw;

    private final String TAG = DecodeABSJ2178.class.getSimpleName();
    private String data = null;
    private String RequestJ2178 = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        data = intent.getStringExtra("dataDecode");
        RequestJ2178 = intent.getStringExtra("RequestDecode");
        // The current IndicatorToDraw is the default, so a start without this extra keeps the
        // value from the previous start.
        IndicatorToDraw = intent.getIntExtra("IndicatorToDrawDecode",IndicatorToDraw);

        // All decoding happens inside this constructor, before start is called.
        ChyslerDecoderJ2178ABSThread ChyslerDecoderJ2178ABSThread = new ChyslerDecoderJ2178ABSThread(data);
        ChyslerDecoderJ2178ABSThread.start();

        return START_NOT_STICKY; // each start brings one answer: no restart without one
    }

    class ChyslerDecoderJ2178ABSThread extends Thread {
        public ChyslerDecoderJ2178ABSThread(String data) {

            // Without a request nothing is decoded and nothing is broadcast.
            if (RequestJ2178 != null) {

                // Stripping spaces and prompt characters lets headers be compared by fixed
                // positions, e.g. "26 28 62 00 A0>" becomes "26286200A0".
                data = data.replaceAll(" ", "");
                data = data.replaceAll(">", "");


                // Decoding continues after this message. Answers of this kind then reach the
                // 262862 header check below. Spaces are already stripped, and 7F2212 is the
                // negative answer ReadWriteOBD puts in place of a missing one.
                if (data.contains("7F2212") || data.contains("NODATA") || data.contains("SEARCHING") || data.contains("STOP")|| data.contains("OK")) {
                    // This broadcast goes out before the request is cleaned below, so it carries
                    // the request text as it was received.
                    SendAnswerToDraw("NO DATA-BAD ANSWER");
                }

                RequestJ2178 = RequestJ2178.replaceAll(" ", "");
                RequestJ2178 = RequestJ2178.replaceAll(">", "");
                // Carriage returns are removed from the request only; the answer keeps any it has.
                RequestJ2178 = RequestJ2178.replaceAll("\r", "");

                // The substring below is the whole cleaned request. A case matches only when the
                // request is exactly six hex characters, such as 360100.
                int Len = RequestJ2178.length();

                I1ByteHeaderQuestion = RequestJ2178.substring(0, Len);

                // A request that matches no case sets no flag, so no reader runs for its answer.
                switch (I1ByteHeaderQuestion) {
                    case "360100":
                        FlagReadSpeedFR = 1;
                        break;
                    case "360200":
                        FlagReadSpeedFL = 1;
                        break;
                    case "360300":
                        FlagReadSpeedRR = 1;
                        break;
                    case "360400":
                        FlagReadSpeedRL = 1;
                        break;

                    case "2E0900":
                        FlagReadDTCABS = 1;
                        break;

                    case "321400":
                        FlagReadPUMPVOLTSABS = 1;
                        break;
                    case "321000":
                        FlagReadREFERENCEVOLTAGE = 1;
                        break;
                    case "31FF00":
                        FlagReadDTCNumberABS = 1;
                        break;
                case "320A00":
                    FlagReadBRAKEFLUIDLEVEL = 1;
                    break;

                  case "360000":
                    FlagReadTCMode = 1;
                    break;

                }

                // Answers shorter than six characters skip the header check and produce no reader
                // broadcast.
                if (data.length() >= 6) {

                    // Only answers whose first three bytes are 262862 reach the readers; any other
                    // header falls through the switch.
                    I1ByteHeaderAnswer = data.substring(0, 6);
                    switch (I1ByteHeaderAnswer) {

                        case "262862":   // данные с АБС

                            // If more than one flag is set, several readers run for the same
                            // cleaned answer, one after another in this order.
                            if (FlagReadSpeedFR == 1) {
                                ChyslerReadSpeedFRThread ChyslerReadSpeedFRThread = new ChyslerReadSpeedFRThread(data);
                                ChyslerReadSpeedFRThread.start();
                            }
                           if (FlagReadSpeedFL == 1) {
                                ChyslerReadSpeedFLThread ChyslerReadSpeedFLThread = new ChyslerReadSpeedFLThread(data);
                                ChyslerReadSpeedFLThread.start();
                            }
                            if (FlagReadSpeedRR == 1) {
                                ChyslerReadSpeedRRThread ChyslerReadSpeedRRThread = new ChyslerReadSpeedRRThread(data);
                                ChyslerReadSpeedRRThread.start();
                            }
                           if (FlagReadSpeedRL == 1) {
                                ChyslerReadSpeedRLThread ChyslerReadSpeedRLThread = new ChyslerReadSpeedRLThread(data);
                                ChyslerReadSpeedRLThread.start();
                            }

                            if (FlagReadDTCNumberABS == 1) {
                                ChyslerReadDTCNumberABSThread ChyslerReadDTCNumberABSThread = new ChyslerReadDTCNumberABSThread(data);
                                ChyslerReadDTCNumberABSThread.start();
                            }
                            if (FlagReadDTCABS == 1) {
                                ChyslerReadDTCABSThread ChyslerReadDTCABSThread = new ChyslerReadDTCABSThread(data);
                                ChyslerReadDTCABSThread.start();
                            }

                            if (FlagReadREFERENCEVOLTAGE == 1) {
                                new ChyslerReadREFERENCEVOLTAGE (data).start();
                            }

                            if (FlagReadPUMPVOLTSABS == 1) {
                                new ChyslerReadPUMPVOLTThread (data).start();
                            }

                            if (FlagReadBRAKEFLUIDLEVEL == 1) {
                                new ChyslerReadBRAKEFLUIDLEVELThread (data).start();
                            }

                            if (FlagReadTCMode == 1) {
                                new ChyslerReadTCModeThread (data).start();
                            }


                   break;
                    }
                }
            }
        }
    }   //ChyslerDecoderJ2178ABSThread закрылся


 /*
******************************************************************************************
                                 ЧТЕНИЕ СКОРОСТИ КОЛЕС
 ******************************************************************************************
 */
public class ChyslerReadSpeedFRThread extends Thread {
        public ChyslerReadSpeedFRThread(String data) {

            try {

                // The two bytes after the header are an unsigned count scaled by 0.0062 and by
                // 1.609344 (miles to kilometres). For example, "00A0" is 160, which gives 0.992
                // and then about 1.5965, formatted to two decimals as 1.60.
                I2Byte = data.substring(6, 10);
                Long mLong = Long.parseLong(I2Byte, 16);
                double mDouble = mLong*0.0062*1.609344;
                String result = String.format("%.02f", mDouble);

                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

            } catch (Exception e) {
                // A too-short or non-hex answer lands here; the flag is still reset below because
                // the reset sits after the try.
                Log.e(TAG, "Error_Trame " + data, e);
            }
            FlagReadSpeedFR = 0;

        }

    }

    public class ChyslerReadSpeedFLThread extends Thread {
        public ChyslerReadSpeedFLThread(String data) {

            try {
                // Same positions and scaling as the front-right reader, applied for the FL flag.
                I2Byte = data.substring(6, 10);
                Long mLong = Long.parseLong(I2Byte, 16);
                double mDouble = mLong*0.0062*1.609344;
                String result = String.format("%.02f", mDouble);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }

            FlagReadSpeedFL = 0;
        }
    }

    public class ChyslerReadSpeedRRThread extends Thread {
        public ChyslerReadSpeedRRThread(String data) {

            try {
                // Same positions and scaling as the front-right reader, applied for the RR flag.
                I2Byte = data.substring(6, 10);
                Long mLong = Long.parseLong(I2Byte, 16);
                double mDouble = mLong*0.0062* 1.609344;
                String result = String.format("%.02f", mDouble);

                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }

            FlagReadSpeedRR = 0;
        }
    }

    public class ChyslerReadSpeedRLThread extends Thread {
        public ChyslerReadSpeedRLThread(String data) {

            try {
                // Same positions and scaling as the front-right reader, applied for the RL flag.
                I2Byte = data.substring(6, 10);
                Long mLong = Long.parseLong(I2Byte, 16);
                double mDouble = mLong*0.0062*1.609344;
                String result = String.format("%.02f", mDouble);

                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }

            FlagReadSpeedRL = 0;
        }
    }

    public class ChyslerReadDTCABSThread extends Thread {
        public ChyslerReadDTCABSThread(String data) {

            try {
                // Sends only the ninth character of the answer, e.g. "2628620103" sends "0";
                // characters 6 and 7 go to I2Byte only.
                I2Byte = data.substring(6, 8);
                SendAnswerToDraw(data.substring(8, 9));
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }

            FlagReadDTCABS = 0;
        }
    }

    public class ChyslerReadDTCNumberABSThread extends Thread {
        public ChyslerReadDTCNumberABSThread(String data) {

            try {
                // Same positions as ChyslerReadDTCABSThread, so this request also yields a single
                // character.
                I2Byte = data.substring(6, 8);
                SendAnswerToDraw(data.substring(8, 9));
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }

            FlagReadDTCNumberABS = 0;
        }
    }

    public class ChyslerReadREFERENCEVOLTAGE extends Thread {
        public ChyslerReadREFERENCEVOLTAGE(String data) {

            try {
                // One byte after the header times 0.039. For example, "80" is 128, which gives
                // 4.992, formatted as 4.99.
                Long mLong = Long.parseLong(data.substring(6, 8), 16);
                double mDouble = mLong*0.039;
                String result = String.format("%.02f", mDouble);

                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }

            FlagReadREFERENCEVOLTAGE = 0;
        }
    }

    public class ChyslerReadPUMPVOLTThread extends Thread {
        public ChyslerReadPUMPVOLTThread(String data) {

            try {
                I2Byte = data.substring(6, 8);
                // One byte after the header times 0.0626. For example, "C8" is 200, which gives
                // 12.52.
                Long mLong = Long.parseLong(I2Byte, 16);
                double mDouble = mLong*0.0626;
                String result = String.format("%.02f", mDouble);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }

            FlagReadPUMPVOLTSABS = 0;
        }
    }


    public class ChyslerReadBRAKEFLUIDLEVELThread extends Thread {
        public ChyslerReadBRAKEFLUIDLEVELThread(String data) {

            try {
                // The two hex characters are sent as they are, without scaling.
                I2Byte = data.substring(6, 8);
                SendAnswerToDraw(I2Byte);
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }

            FlagReadBRAKEFLUIDLEVEL = 0;
        }
    }

    public class ChyslerReadTCModeThread extends Thread {
        public ChyslerReadTCModeThread(String data) {

            try {
                // Character 6 holds the TC mode and character 7 the brake state; "1" means TC
                // disabled and "8" means brake pressed. For example, "26286218" sends "TC
                // DISABLE\n\rBRAKE PRESSED", and "26286200" sends "TC ENABLE\n\rBRAKE RELEASED".
                I2Byte = data.substring(6, 7);
                String TC_BRAKE = data.substring(7,8);
                boolean BrakePressed = TC_BRAKE.contains("8");
                if (BrakePressed) TC_BRAKE = "BRAKE PRESSED";
                   else TC_BRAKE = "BRAKE RELEASED";
                boolean TCDisabled = I2Byte.contains("1");
                String TC_MODE;
                if (TCDisabled) TC_MODE = "TC DISABLE\n";
                else TC_MODE = "TC ENABLE\n";
                SendAnswerToDraw( TC_MODE + "\r" + TC_BRAKE);
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }

            FlagReadTCMode = 0;
        }
    }




    // Broadcast decoded data for drawing
    public void SendAnswerToDraw(String dataTobroadCast) {

        // Receivers register for this action with LocalBroadcastManager, so the broadcast stays
        // inside the app's process.
        Intent intent = new Intent("OBD_DataToDraw");
        intent.putExtra("ToDrawdataDecode", dataTobroadCast);
        // Carries whatever the request field holds at send time: the raw request for the
        // bad-answer message, the cleaned one for reader results.
        intent.putExtra("ToDrawRequestDecode", RequestJ2178);
        intent.putExtra("ToDrawIndicatorToDrawDecode",IndicatorToDraw);

        LocalBroadcastManager.getInstance(DecodeABSJ2178.this).sendBroadcast(intent);
    }



    @Override
    public IBinder onBind(Intent intent) {
        // The service can only be started; any attempt to bind to it throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
