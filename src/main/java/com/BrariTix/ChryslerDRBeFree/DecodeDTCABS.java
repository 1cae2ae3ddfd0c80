/*
 * Turns one diagnostic answer frame into a text answer for the display, using the request string
 * that produced it. Each start passes the frame, the request and an indicator number in the
 * Intent. A new decoder object cleans both strings, sets the flag field that matches the request,
 * and runs the reader class for every set flag when the frame begins with the 262862 header. Each
 * reader checks that the frame holds the characters it needs, broadcasts its result locally with
 * the request and indicator, and clears its own flag. The flags live on the service instance, so a
 * flag left set in one start is still set in the next.
 */
package com.BrariTix.ChryslerDRBeFree;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public class DecodeDTCABS extends Service {

    /**
     * Sent back with every broadcast. It keeps its previous value when an Intent lacks the extra,
     * and starts at 0.
     */
    private int IndicatorToDraw;
    /**
     * The two header fields start as "0" and are overwritten on each start: the question with the
     * whole cleaned request, and the answer with the first six characters of the cleaned frame.
     * The fields data and RequestDTC hold the raw extras of the latest start.
     */
    private String I1ByteHeaderQuestion = "0",I1ByteHeaderAnswer= "0",data = null,RequestDTC = null;
    private final String TAG = DecodeDTCABS.class.getSimpleName();

    /**
     * There is one flag per supported request: 1 while a reader is pending for it, 0 otherwise.
     * The decoder sets a flag from the request, and the matching reader clears it after running,
     * whether its parse worked or failed.
     */
    private int FlagReadDTCPID2E10 = 0;
    private int FlagReadDTCPID2E11 = 0;
    private int FlagReadDTCPID2E12 = 0;
    private int FlagReadDTCPID2E13 = 0;
    private int FlagReadDTCPID2E14 = 0;
    private int FlagReadDTCPID2E15 = 0;
    private int FlagReadDTCPID2E16 = 0;
    private int FlagReadDTCPID2E17 = 0;
    private int FlagReadDTCPID2E20 = 0;
    private int FlagReadDTCPID2E21 = 0;
    private int FlagReadDTCPID2E22 = 0;
    private int FlagReadDTCPID2E23 = 0;
    private int FlagReadDTCPID2E24 = 0;
    private int FlagReadDTCPID2E25 = 0;
    private int FlagReadDTCPID2E26 = 0;
    private int FlagReadDTCPID2E27 = 0;
    private int FlagReadDTC31FF00 = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra gives null. A null request makes the decoder do nothing for this start,
        // not even a NODATA answer.
        data = intent.getStringExtra("dataDecode");
        RequestDTC = intent.getStringExtra("RequestDecode");
        // Passing the current field as the default keeps the last indicator when the extra is
        // absent.
        IndicatorToDraw = intent.getIntExtra("IndicatorToDrawDecode", IndicatorToDraw);

        // The decoder does its work in its constructor, so it runs here, on the thread that calls
        // onStartCommand, before start is called.
        new ChyslerDecoderDTCABSThread(data).start();
        return START_NOT_STICKY; // each start brings one answer: no restart without one
    }

    /**
     * Every answer, NODATA included, goes out under the action OBD_DataToDraw with the current
     * request and indicator attached. This lets a receiver tell which request and indicator the
     * text belongs to.
     */
    public void SendAnswerToDraw(String answer){
        Intent i = new Intent("OBD_DataToDraw");
        i.putExtra("ToDrawdataDecode", answer);
        i.putExtra("ToDrawRequestDecode", RequestDTC);
        i.putExtra("ToDrawIndicatorToDrawDecode", IndicatorToDraw);
        Log.d(TAG, " In sendMessageDTCABS Data = "+ answer);
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Clients have to start this service rather than bind to it, because binding throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Reader for the 31FF00 request. It only needs the frame to be at least 8 characters long; the
     * two characters it takes are neither parsed nor used.
     */
    public class ChyslerReadDTC31FF00 extends Thread {

        public ChyslerReadDTC31FF00 (String Message) {
            try {
                // A frame of 7 characters or fewer throws here. The catch then logs it and no
                // answer is sent, but the flag below is still cleared.
                Message.substring(6, 8);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + Message, e);
            }
            FlagReadDTC31FF00 = 0;
        }
    }

    /**
     * Reader for 2E2700. The 2E10 to 2E27 readers all share this shape except 2E24: characters 6
     * and 7 must parse as a hex byte before the fixed answer is broadcast. For example,
     * "26286204..." gives "04", which is 4.
     */
    public class ChyslerReadDTCPID2E27 extends Thread {

        public ChyslerReadDTCPID2E27 (String Message) {
            try {
                // The parsed value is thrown away; the parse only decides between broadcasting and
                // logging. A frame such as "262862ZZ" fails with NumberFormatException and sends
                // nothing.
                Integer.parseInt(Message.substring(6, 8),16);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + Message, e);
            }
            // Cleared outside the try, so a bad frame does not leave this reader armed for the
            // next start.
            FlagReadDTCPID2E27 = 0;
        }
    }

    public class ChyslerReadDTCPID2E26 extends Thread {

        public ChyslerReadDTCPID2E26 (String Message) {
            try {
                Integer.parseInt(Message.substring(6, 8),16);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + Message, e);
            }
            FlagReadDTCPID2E26 = 0;
        }
    }

    public class ChyslerReadDTCPID2E25 extends Thread {

        public ChyslerReadDTCPID2E25 (String Message) {
            try {
                Integer.parseInt(Message.substring(6, 8),16);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + Message, e);
            }
            FlagReadDTCPID2E25 = 0;
        }
    }

    /**
     * Reader for 2E2400, the one reader that checks a wider span. The frame must hold at least 12
     * characters, as in "262862AABBCC"; otherwise substring(0, 12) throws and the only result is a
     * log entry.
     */
    public class ChyslerReadDTCPID2E24 extends Thread {

        public ChyslerReadDTCPID2E24 (String Message) {
            try {
                Message.substring(0, 12);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + Message, e);
            }
            FlagReadDTCPID2E24 = 0;
        }
    }

    public class ChyslerReadDTCPID2E23 extends Thread {

        public ChyslerReadDTCPID2E23 (String Message) {
            try {
                Integer.parseInt(Message.substring(6, 8),16);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + Message, e);
            }
            FlagReadDTCPID2E23 = 0;
        }
    }

    public class ChyslerReadDTCPID2E22 extends Thread {

        public ChyslerReadDTCPID2E22 (String Message) {
            try {
                Integer.parseInt(Message.substring(6, 8),16);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + Message, e);
            }
            FlagReadDTCPID2E22 = 0;
        }
    }

    public class ChyslerReadDTCPID2E21 extends Thread {

        public ChyslerReadDTCPID2E21 (String Message) {
            try {
                Integer.parseInt(Message.substring(6, 8),16);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + Message, e);
            }
            FlagReadDTCPID2E21 = 0;
        }
    }

    public class ChyslerReadDTCPID2E20 extends Thread {

        public ChyslerReadDTCPID2E20 (String Message) {
            try {
                Integer.parseInt(Message.substring(6, 8),16);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + Message, e);
            }
            FlagReadDTCPID2E20 = 0;
        }
    }

    public class ChyslerReadDTCPID2E17 extends Thread {

        public ChyslerReadDTCPID2E17 (String Message) {
            try {
                Integer.parseInt(Message.substring(6, 8),16);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + Message, e);
            }
            FlagReadDTCPID2E17 = 0;
        }
    }

    public class ChyslerReadDTCPID2E16 extends Thread {

        public ChyslerReadDTCPID2E16 (String Message) {
            try {
                Integer.parseInt(Message.substring(6, 8),16);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + Message, e);
            }
            FlagReadDTCPID2E16 = 0;
        }
    }

    public class ChyslerReadDTCPID2E15 extends Thread {

        public ChyslerReadDTCPID2E15 (String Message) {
            try {
                Integer.parseInt(Message.substring(6, 8),16);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + Message, e);
            }
            FlagReadDTCPID2E15 = 0;
        }
    }

    public class ChyslerReadDTCPID2E14 extends Thread {

        public ChyslerReadDTCPID2E14 (String Message) {
            try {
                Integer.parseInt(Message.substring(6, 8),16);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + Message, e);
            }
            FlagReadDTCPID2E14 = 0;
        }
    }

    public class ChyslerReadDTCPID2E13 extends Thread {

        public ChyslerReadDTCPID2E13 (String Message) {
            try {
                Integer.parseInt(Message.substring(6, 8),16);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + Message, e);
            }
            FlagReadDTCPID2E13 = 0;
        }
    }

    public class ChyslerReadDTCPID2E12 extends Thread {

        public ChyslerReadDTCPID2E12 (String Message) {
            try {
                Integer.parseInt(Message.substring(6, 8),16);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + Message, e);
            }
            FlagReadDTCPID2E12 = 0;
        }
    }

    public class ChyslerReadDTCPID2E11 extends Thread {

        public ChyslerReadDTCPID2E11 (String Message) {
            try {
                Integer.parseInt(Message.substring(6, 8),16);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + Message, e);
            }
            FlagReadDTCPID2E11 = 0;
        }
    }

    /**
     * Reader for 2E1000, the first one the decoder checks when the header matches.
     */
    public class ChyslerReadDTCPID2E10 extends Thread {

        public ChyslerReadDTCPID2E10 (String Message) {
            try {
                Integer.parseInt(Message.substring(6, 8),16);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + Message, e);
            }
            FlagReadDTCPID2E10 = 0;
        }
    }

    /**
     * Does the whole decode in its constructor, reading RequestDTC and the flag fields of the
     * enclosing service, so each new instance acts on the service's current state.
     */
    class ChyslerDecoderDTCABSThread extends Thread {

        public ChyslerDecoderDTCABSThread(String MssgDecoder) {
            if (RequestDTC != null) {
                // Removes spaces and the > prompt so that headers and markers can be matched as
                // unbroken text. For example, "> 26 28 62 04" becomes "26286204".
                String unpackedFrame = MssgDecoder.replaceAll(" ", "").replaceAll(">", "");
                // Spaces are already stripped, so the markers are compared without them
                if (unpackedFrame.contains("7F2212") || unpackedFrame.contains("NODATA") || unpackedFrame.contains("SEARCHING") || unpackedFrame.contains("STOP")
                        || unpackedFrame.contains("OK")) {
                    // Sending NODATA does not end the decode. A frame holding one of these markers
                    // still goes through the header checks below.
                    SendAnswerToDraw("NODATA");
                }
                // The request also loses its carriage returns, so "2E 10 00\r" becomes "2E1000"
                // and matches a case exactly. Any other leftover character sends the switch to
                // default.
                RequestDTC = RequestDTC.replaceAll(" ", "");
                RequestDTC = RequestDTC.replaceAll(">", "");
                RequestDTC = RequestDTC.replaceAll("\r", "");
                // This takes the whole cleaned request, so a case must equal the full request, not
                // just a prefix of it.
                I1ByteHeaderQuestion = RequestDTC.substring(0, RequestDTC.length());

                // Flag the reader matching the pending request
                switch (I1ByteHeaderQuestion) {
                    case "2E1000":
                        FlagReadDTCPID2E10 = 1;
                        break;
                    case "2E1100":
                        FlagReadDTCPID2E11 = 1;
                        break;
                    case "2E1200":
                        FlagReadDTCPID2E12 = 1;
                        break;
                    case "2E1300":
                        FlagReadDTCPID2E13 = 1;
                        break;
                    case "2E1400":
                        FlagReadDTCPID2E14 = 1;
                        break;
                    case "2E1500":
                        FlagReadDTCPID2E15 = 1;
                        break;
                    case "2E1600":
                        FlagReadDTCPID2E16 = 1;
                        break;
                    case "2E1700":
                        FlagReadDTCPID2E17 = 1;
                        break;
                    case "2E2000":
                        FlagReadDTCPID2E20 = 1;
                        break;
                    case "2E2100":
                        FlagReadDTCPID2E21 = 1;
                        break;
                    case "2E2200":
                        FlagReadDTCPID2E22 = 1;
                        break;
                    case "2E2300":
                        FlagReadDTCPID2E23 = 1;
                        break;
                    case "2E2400":
                        FlagReadDTCPID2E24 = 1;
                        break;
                    case "2E2500":
                        FlagReadDTCPID2E25 = 1;
                        break;
                    case "2E2600":
                        FlagReadDTCPID2E26 = 1;
                        break;
                    case "2E2700":
                        FlagReadDTCPID2E27 = 1;
                        break;
                    case "31FF00":
                        FlagReadDTC31FF00 = 1;
                        break;
                    // An unknown request sets no flag. Its frame can still fire readers whose
                    // flags remain set from earlier starts.
                    default:
                        break;
                }

                // The length check protects the six-character substring. Frames that contain
                // 2628622E skip the readers and are answered by the NODATA branch at the end.
                if (unpackedFrame.length() >= 6 && !unpackedFrame.contains("2628622E")) {
                    I1ByteHeaderAnswer = unpackedFrame.substring(0, 6);
                    // Only frames starting with 262862 reach the readers. For example, request
                    // "2E1000" with frame "26286204" sets FlagReadDTCPID2E10, runs that reader,
                    // broadcasts its answer and clears the flag.
                    if (I1ByteHeaderAnswer.equals("262862")) {
                        // Every flag is tested in this fixed order, not just the one set above. A
                        // flag still set from an earlier start, whose frame lacked the header,
                        // fires its reader too and adds another broadcast.
                        if (FlagReadDTCPID2E10 == 1) {
                            new ChyslerReadDTCPID2E10(unpackedFrame).start();
                        }
                        if (FlagReadDTCPID2E11 == 1) {
                            new ChyslerReadDTCPID2E11(unpackedFrame).start();
                        }
                        if (FlagReadDTCPID2E12 == 1) {
                            new ChyslerReadDTCPID2E12(unpackedFrame).start();
                        }
                        if (FlagReadDTCPID2E13 == 1) {
                            new ChyslerReadDTCPID2E13(unpackedFrame).start();
                        }
                        if (FlagReadDTCPID2E14 == 1) {
                            new ChyslerReadDTCPID2E14(unpackedFrame).start();
                        }
                        if (FlagReadDTCPID2E15 == 1) {
                            new ChyslerReadDTCPID2E15(unpackedFrame).start();
                        }
                        if (FlagReadDTCPID2E16 == 1) {
                            new ChyslerReadDTCPID2E16(unpackedFrame).start();
                        }
                        if (FlagReadDTCPID2E17 == 1) {
                            new ChyslerReadDTCPID2E17(unpackedFrame).start();
                        }
                        if (FlagReadDTCPID2E20 == 1) {
                            new ChyslerReadDTCPID2E20(unpackedFrame).start();
                        }
                        if (FlagReadDTCPID2E21 == 1) {
                            new ChyslerReadDTCPID2E21(unpackedFrame).start();
                        }
                        if (FlagReadDTCPID2E22 == 1) {
                            new ChyslerReadDTCPID2E22(unpackedFrame).start();
                        }
                        if (FlagReadDTCPID2E23 == 1) {
                            new ChyslerReadDTCPID2E23(unpackedFrame).start();
                        }
                        if (FlagReadDTCPID2E24 == 1) {
                            new ChyslerReadDTCPID2E24(unpackedFrame).start();
                        }
                        if (FlagReadDTCPID2E25 == 1) {
                            new ChyslerReadDTCPID2E25(unpackedFrame).start();
                        }
                        if (FlagReadDTCPID2E26 == 1) {
                            new ChyslerReadDTCPID2E26(unpackedFrame).start();
                        }
                        if (FlagReadDTCPID2E27 == 1) {
                            new ChyslerReadDTCPID2E27(unpackedFrame).start();
                        }
                        // Checked last, so when other flags are also set, the 31FF00 answer is
                        // broadcast after theirs.
                        if (FlagReadDTC31FF00 == 1) {
                            new ChyslerReadDTC31FF00(unpackedFrame).start();
                        }
                    }
                }
                // This test does not depend on the marker check near the top. A frame holding both
                // an earlier marker and 2628622E therefore gets two NODATA broadcasts.
                if (unpackedFrame.contains("2628622E")) {
                    SendAnswerToDraw("NODATA");
                }
            }
        }
    }
}
