/*
 * Runs as a started Android Service that takes one answer line and the request string that
 * produced it, works out which request code was asked, and broadcasts a result for drawing.
 * onStartCommand copies the intent extras into fields and builds a ChyslerDecoderDTCAirbagThread.
 * That class cleans the request and raises the one flag field whose code equals it. When the
 * cleaned answer starts with 265862, it constructs the matching ChryslerThread class for each flag
 * that is 1. Each of those classes reads two state characters through DecodeStateDTCAirbag,
 * broadcasts a fixed message through SendAnswerToDraw and clears its own flag. The flags, the
 * request and IndicatorToDraw are instance fields shared by every class here, so they carry over
 * between start commands for as long as the service instance lives.
 */
package com.BrariTix.ChryslerDRBeFree;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

/**
 * Holds no queue: each start command overwrites data, RequestJ2178 and IndicatorToDraw, and the
 * decoding for that command reads them straight away. The flag fields are the only state that is
 * meant to outlive a single command. A flag raised by one request can therefore be consumed by the
 * answer of a later one. Binding is refused, so callers must reach it through startService with
 * the three extras read in onStartCommand.
 */
public class DecodeDTCAirbag extends Service {

    /**
     * Echoed back unchanged in every broadcast under ToDrawIndicatorToDrawDecode, so a receiver
     * can tell which display the answer belongs to. onStartCommand uses the current value as the
     * default, so a start intent without the extra keeps the previous number, and 0 before any
     * intent has set it.
     */
    private int IndicatorToDraw;

    // INITIAL FLAGS
    private int flag2E1000 = 0;
    /**
     * Each flag is 0 or 1: the decoder sets one to 1 when the cleaned request string equals the
     * hex-like part of its name, and the ChryslerThread class with the same suffix puts it back to
     * 0 after broadcasting. A flag is only cleared on an answer whose first six characters are
     * 265862. Until such an answer arrives, a raised flag stays at 1 across start commands, even
     * when later requests raise other flags.
     */
    private int flag2E1600 = 0;
    private int flag2E1900 = 0;
    private int flag2E1C00 = 0;
    private int flag2E1F00 = 0;
    private int flag2E2200 = 0;
    private int flag2E2500 = 0;
    private int flag2E2800 = 0;
    private int flag2E2B00 = 0;
    private int flag2E2E00 = 0;
    private int flag2E3700 = 0;
    private int flag2E3A00 = 0;
    private int flag2E3D00 = 0;
    private int flag2E4000 = 0;
    private int flag2E4900 = 0;
    private int flag2E4C00 = 0;
    private int flag2E4F00 = 0;
    private int flag2E5200 = 0;
    private int flag2E7000 = 0;
    private int flag2E7300 = 0;
    private int flag2E7600 = 0;
    private int flag2E7900 = 0;
    private int flag2E7C00 = 0;
    private int flag2E7F00 = 0;
    private int flag2E8200 = 0;
    private int flag2E8500 = 0;
    private int flag2E8800 = 0;
    private int flag2E8B00 = 0;
    private int flag2E8E00 = 0;
    private int flag2E9100 = 0;
    private int flag2E9400 = 0;
    private int flag2E9700 = 0;
    private int flag2E9A00 = 0;
    private int flag2E9D00 = 0;
    private int flag2EB800 = 0;
    private int flag2EBB00 = 0;
    private int flag2EBE00 = 0;
    private int flag2EC100 = 0;
    private int flag2EC400 = 0;
    private int flag2EC700 = 0;
    private int flag2ECA00 = 0;
    private int flag2ECD00 = 0;
    private int flag2EEB00 = 0;
    private int flag2EEE00 = 0;
    private int flag2EF100 = 0;
    private int flag2EF400 = 0;
    private int flag2EF700 = 0;
    private int flag2F0900 = 0;
    private int flag2F0C00 = 0;
    private int flag2F0F00 = 0;
    private int flag2F1200 = 0;
    private int flag2F1800 = 0;
    private int flag2F1B00 = 0;
    private int flag2F1E00 = 0;
    private int flag2F2100 = 0;
    private int flag2F2400 = 0;
    private int flag2F2700 = 0;
    private int flag2F2A00 = 0;
    private int flag2F2D00 = 0;
    /**
     * The 30xxxx flags follow the same set-and-clear cycle as the 2Exxxx and 2Fxxxx ones above;
     * only the request string that raises them differs.
     */
    private int flag305C00 = 0;
    private int flag305F00 = 0;
    private int flag306200 = 0;
    private int flag306500 = 0;
    private int flag309E00 = 0;
    private int flag30C500 = 0;
    private int flag30C800 = 0;
    private int flag30F200 = 0;
    private int flag30F500 = 0;
    /**
     * From here to flag2F3000, and in the group below, the matching ChryslerThread classes declare
     * private constructors. The decoder can still call them, because Java lets code anywhere in
     * the top-level class use private members of its nested classes.
     */
    private int flag2EAC00 = 0;
    private int flag2EAF00 = 0;
    private int flag2E1300 = 0;
    private int flag2E4300 = 0;
    private int flag2EA000 = 0;
    private int flag2EA300 = 0;
    private int flag2F1500 = 0;
    private int flag2F3000 = 0;

    /**
     * Second group of flags, raised by request strings starting 30 or 31 and cleared by the
     * ChryslerThread30A400 to ChryslerThread314900 classes at the end of the file.
     */
    private int flag30A400 = 0;
    private int flag30A700 = 0;
    private int flag30AA00 = 0;
    private int flag30AD00 = 0;
    private int flag30B300 = 0;
    private int flag311600 = 0;
    private int flag311900 = 0;
    private int flag311C00 = 0;
    private int flag311F00 = 0;
    private int flag312200 = 0;
    private int flag312500 = 0;
    private int flag312E00 = 0;
    private int flag314300 = 0;
    private int flag314900 = 0;


    /**
     * After decoding, holds the whole cleaned request string and serves only as the key of the
     * decoder's request switch. The "0" start value matches no case, so no flag is raised by it.
     */
    private String I1ByteHeaderQuestion = "0";
    /**
     * First six characters of the last cleaned answer line that had at least six. The dispatch
     * switch keys on it, and only "265862" has a case there.
     */
    private String I1ByteHeaderAnswer ="0";
    /**
     * Log tag for every Error_Trame message written by the per-code classes, taken from the simple
     * class name so it follows a rename of the class.
     */
    private final String  TAG = DecodeDTCAirbag.class.getSimpleName();
    /**
     * Raw answer line from the most recent start command. It is also passed straight to the
     * decoder's constructor, so the decoder's cleaning works on its own copy of the reference and
     * leaves this field as received.
     */
    private String data = "0";

    /**
     * Request string from the most recent start command. The decoder overwrites it with a copy
     * stripped of spaces, ">" and carriage returns. Broadcasts sent after that point therefore
     * carry the cleaned form, for example "2E 10 00\r" becomes "2E1000". A null value makes the
     * decoder skip all work.
     */
    private String RequestJ2178 = "0";



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Both strings come from the intent as sent. getStringExtra returns null for a missing
        // key, and a null request makes the decoder do nothing.
        data = intent.getStringExtra("dataDecode");
        RequestJ2178 = intent.getStringExtra("RequestDecode");
        IndicatorToDraw = intent.getIntExtra("IndicatorToDrawDecode", IndicatorToDraw);

        // The decoder does all its work inside its constructor. So the cleaning, the flag switch,
        // the dispatch and every broadcast finish while onStartCommand is still running, on the
        // thread that called it, before start() is reached.
        ChyslerDecoderDTCAirbagThread decoderTread = new ChyslerDecoderDTCAirbagThread( data );
        decoderTread.start();

        return START_NOT_STICKY; // each start brings one answer: no restart without one
    }

    /**
     * ============================================== ANSWER TO DRAW =============================================
     */

    public void SendAnswerToDraw(String answer){

        // The action name "OBD_DataToDraw" and the three extra keys are the contract with whatever
        // receiver draws the result; a receiver must register for this exact action through
        // LocalBroadcastManager to get these intents.
        final Intent intent = new Intent("OBD_DataToDraw");

        // The answer text goes under ToDrawdataDecode; callers pass either "NODATA" or the fixed
        // message from a per-code class.
        intent.putExtra("ToDrawdataDecode", answer);
        // Reads the field at send time, so the request text depends on when this runs. It is the
        // raw request for the "NODATA" broadcast, which is sent before cleaning, and the cleaned
        // request for the broadcasts sent by the per-code classes.
        intent.putExtra("ToDrawRequestDecode", RequestJ2178);
        intent.putExtra("ToDrawIndicatorToDrawDecode", IndicatorToDraw);

        // LocalBroadcastManager delivers only inside this app's process, using the service itself
        // as the context for getInstance.
        LocalBroadcastManager.getInstance(DecodeDTCAirbag.this).sendBroadcast(intent);

    }

    /**
     * ================================== DTC UNIT ANSWER STATUS =================================
     */

    public String DecodeStateDTCAirbag( String trame ) {

        // Maps the two characters exactly, with String.equals semantics, so case and length
        // matter: "12" gives "STORE AND ACTIVE", "02" gives "ACTIVE", while "1A" or " 2" fall to
        // "Unknown Error". A null argument makes the String switch throw NullPointerException. In
        // the per-code classes that exception is caught and logged.
        String sresult = "";

        switch (trame) {
            case "00":
                sresult = "Not Stored/Active";
                break;
            case "10":
                sresult = "STORED";
                break;
            case "02":
                sresult = "ACTIVE";
                break;
            case "12":
                sresult = "STORE AND ACTIVE";
                break;
            default:
                sresult = "Unknown Error";
        }
        return sresult;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused with an exception, so clients must use startService rather than
        // bindService.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    /**
     * Constructed by the decoder when the answer header is 265862 and flag2EEB00 is 1; the cleaned
     * request "2EEB00" is what raises that flag. It is checked first in the dispatch, so its
     * broadcast goes out before the others for the same answer.
     */
    public class ChryslerThread2EEB00 extends Thread {

        public ChryslerThread2EEB00( String trame ) {
            try {
                // substring(6, 8) takes the two characters after the six-character header, for
                // example "26586212" gives "12". A line shorter than 8 characters throws
                // StringIndexOutOfBoundsException, which the catch below logs together with the
                // whole line.
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                // Sent only if the substring and decode did not throw, so a too-short line
                // produces a log entry instead of a broadcast.
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            // Cleared after the try/catch, so the flag returns to 0 whether the broadcast was sent
            // or an exception was logged; without this the next 265862 answer would fire this
            // class again.
            flag2EEB00 = 0;
        }
    }

    /**
     * Runs for the cleaned request "2E1000" once an answer with header 265862 arrives; all work
     * happens in this constructor, before the decoder calls start().
     */
    public class ChryslerThread2E1000 extends Thread {

        public ChryslerThread2E1000( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E1000 = 0;
        }
    }

    /**
     * Paired with flag2E1600, raised by the request "2E1600"; it reads positions 6 and 7 of the
     * cleaned line, so "265862" followed by "10" yields the "STORED" case.
     */
    public class ChryslerThread2E1600 extends Thread {

        public ChryslerThread2E1600( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E1600 = 0;
        }
    }

    /**
     * Paired with flag2E1900. Like the other per-code classes, it broadcasts once per matching
     * answer and then puts its flag back to 0.
     */
    public class ChryslerThread2E1900 extends Thread {

        public ChryslerThread2E1900( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E1900 = 0;
        }
    }

    /**
     * Paired with flag2E1C00, raised by the request "2E1C00". A failing substring is logged with
     * TAG and the full line, and the flag is still cleared.
     */
    public class ChryslerThread2E1C00 extends Thread {

        public ChryslerThread2E1C00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E1C00 = 0;
        }
    }

    /**
     * Paired with flag2E1F00. The decoder names its instance thread1F00, but it is still built
     * only when flag2E1F00 is 1.
     */
    public class ChryslerThread2E1F00 extends Thread {

        public ChryslerThread2E1F00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E1F00 = 0;
        }
    }
    /**
     * Paired with flag2E2200, raised by the request "2E2200"; the broadcast carries the cleaned
     * request, since cleaning finished before the dispatch began.
     */
    public class ChryslerThread2E2200 extends Thread {

        public ChryslerThread2E2200( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E2200 = 0;
        }
    }

    /**
     * Paired with flag2E2500. If several flags are 1 when a 265862 answer arrives, this class
     * fires alongside the others, each sending its own broadcast.
     */
    public class ChryslerThread2E2500 extends Thread {

        public ChryslerThread2E2500( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E2500 = 0;
        }
    }

    /**
     * Paired with flag2E2800, raised by the request "2E2800"; a line like "26586200" gives "00",
     * the "Not Stored/Active" case.
     */
    public class ChryslerThread2E2800 extends Thread {

        public ChryslerThread2E2800( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E2800 = 0;
        }
    }

    /**
     * Paired with flag2E2B00. Its flag is reset only here, so it stays 1 through any non-matching
     * answers until a 265862 line arrives.
     */
    public class ChryslerThread2E2B00 extends Thread {

        public ChryslerThread2E2B00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E2B00 = 0;
        }
    }

    /**
     * Paired with flag2E2E00, raised by the request "2E2E00"; the reset after the catch keeps it
     * from firing on the next answer too.
     */
    public class ChryslerThread2E2E00 extends Thread {

        public ChryslerThread2E2E00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E2E00 = 0;
        }
    }

    /**
     * Paired with flag2E3700. The request switch has no cases between 2E2E00 and 2E3700, so those
     * requests raise no flag.
     */
    public class ChryslerThread2E3700 extends Thread {

        public ChryslerThread2E3700( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E3700 = 0;
        }
    }

    /**
     * Paired with flag2E3A00, raised by the request "2E3A00"; any exception from substring or
     * broadcasting is caught here and never reaches the decoder.
     */
    public class ChryslerThread2E3A00 extends Thread {

        public ChryslerThread2E3A00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E3A00 = 0;
        }
    }

    /**
     * Paired with flag2E3D00. Its broadcast reuses IndicatorToDraw as it stands when the
     * constructor runs.
     */
    public class ChryslerThread2E3D00 extends Thread {

        public ChryslerThread2E3D00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E3D00 = 0;
        }
    }

    /**
     * Paired with flag2E4000, raised by the request "2E4000"; only a cleaned line of 8 or more
     * characters gets past the substring to the broadcast.
     */
    public class ChryslerThread2E4000 extends Thread {

        public ChryslerThread2E4000( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E4000 = 0;
        }
    }

    /**
     * Paired with flag2E4900. Built from the cleaned line, with spaces and ">" already removed by
     * the decoder.
     */
    public class ChryslerThread2E4900 extends Thread {

        public ChryslerThread2E4900( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E4900 = 0;
        }
    }


    /**
     * Paired with flag2E4C00, raised by the request "2E4C00"; the flag goes back to 0 even when
     * the log branch was taken.
     */
    public class ChryslerThread2E4C00 extends Thread {

        public ChryslerThread2E4C00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E4C00 = 0;
        }
    }

    /**
     * Paired with flag2E4F00. The same answer line is handed to every class fired for that answer,
     * so they all read the same two state characters.
     */
    public class ChryslerThread2E4F00 extends Thread {

        public ChryslerThread2E4F00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E4F00 = 0;
        }
    }

    /**
     * Paired with flag2E5200, raised by the request "2E5200"; the last of the 2E4x–2E5x codes in
     * the request switch.
     */
    public class ChryslerThread2E5200 extends Thread {

        public ChryslerThread2E5200( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E5200 = 0;
        }
    }

    /**
     * Paired with flag2E7000. Requests between 2E5200 and 2E7000 have no case, so they never reach
     * this class.
     */
    public class ChryslerThread2E7000 extends Thread {

        public ChryslerThread2E7000( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E7000 = 0;
        }
    }

    /**
     * Paired with flag2E7300, raised by the request "2E7300"; the decode, broadcast and reset all
     * run inside this constructor, in that order.
     */
    public class ChryslerThread2E7300 extends Thread {

        public ChryslerThread2E7300( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E7300 = 0;
        }
    }

    /**
     * Paired with flag2E7600. A missing state byte (line of 6 or 7 characters) is logged rather
     * than broadcast.
     */
    public class ChryslerThread2E7600 extends Thread {

        public ChryslerThread2E7600( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E7600 = 0;
        }
    }

    /**
     * Paired with flag2E7900, raised by the request "2E7900"; its flag stays 1 until an answer
     * with header 265862 is decoded.
     */
    public class ChryslerThread2E7900 extends Thread {

        public ChryslerThread2E7900( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E7900 = 0;
        }
    }

    /**
     * Paired with flag2E7C00. It clears only its own flag, so other raised flags are left for
     * their own classes.
     */
    public class ChryslerThread2E7C00 extends Thread {

        public ChryslerThread2E7C00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E7C00 = 0;
        }
    }

    /**
     * Paired with flag2E7F00, raised by the request "2E7F00"; a line such as "26586202" reaches
     * the "ACTIVE" case before the broadcast.
     */
    public class ChryslerThread2E7F00 extends Thread {

        public ChryslerThread2E7F00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E7F00 = 0;
        }
    }

    /**
     * Paired with flag2E8200. It shares the TAG and SendAnswerToDraw of the enclosing service
     * instance.
     */
    public class ChryslerThread2E8200 extends Thread {

        public ChryslerThread2E8200( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E8200 = 0;
        }
    }

    /**
     * Paired with flag2E8800, raised by the request "2E8800"; declared, and dispatched, before
     * ChryslerThread2E8500, so when both flags are 1 its broadcast goes first.
     */
    public class ChryslerThread2E8800 extends Thread {

        public ChryslerThread2E8800( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E8800 = 0;
        }
    }

    /**
     * Paired with flag2E8B00. The reset happens after the broadcast, so a receiver sees the answer
     * before the flag is 0.
     */
    public class ChryslerThread2E8B00 extends Thread {

        public ChryslerThread2E8B00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E8B00 = 0;
        }
    }

    /**
     * Paired with flag2E8E00, raised by the request "2E8E00"; the dispatch builds it only after
     * 2E8800 and 2E8B00 have been checked.
     */
    public class ChryslerThread2E8E00 extends Thread {

        public ChryslerThread2E8E00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E8E00 = 0;
        }
    }

    /**
     * Paired with flag2E8500. In the request switch 2E8500 comes before 2E8800, but the dispatch
     * checks it after 2E8E00.
     */
    public class ChryslerThread2E8500 extends Thread {

        public ChryslerThread2E8500( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E8500 = 0;
        }
    }

    /**
     * Paired with flag2E9100, raised by the request "2E9100"; errors are logged with the full
     * cleaned line for diagnosis.
     */
    public class ChryslerThread2E9100 extends Thread {

        public ChryslerThread2E9100( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E9100 = 0;
        }
    }

    /**
     * Paired with flag2E9400. A null line would throw inside the try and be logged, and the flag
     * would still be cleared.
     */
    public class ChryslerThread2E9400 extends Thread {

        public ChryslerThread2E9400( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E9400 = 0;
        }
    }

    /**
     * Paired with flag2E9700, raised by the request "2E9700"; like its neighbours, it sends the
     * same fixed text whatever the state characters hold.
     */
    public class ChryslerThread2E9700 extends Thread {

        public ChryslerThread2E9700( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E9700 = 0;
        }
    }

    /**
     * Paired with flag2E9A00. Run once per 265862 answer while its flag is 1.
     */
    public class ChryslerThread2E9A00 extends Thread {

        public ChryslerThread2E9A00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E9A00 = 0;
        }
    }

    /**
     * Paired with flag2E9D00, raised by the request "2E9D00"; the last of the 2E9x group before
     * the jump to 2EB800.
     */
    public class ChryslerThread2E9D00 extends Thread {

        public ChryslerThread2E9D00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E9D00 = 0;
        }
    }

    /**
     * Paired with flag2EB800. The 2EA000 and 2EA300 codes that sit between have their own classes
     * near the end of the file.
     */
    public class ChryslerThread2EB800 extends Thread {

        public ChryslerThread2EB800( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2EB800 = 0;
        }
    }

    /**
     * Paired with flag2EBB00, raised by the request "2EBB00"; its reset keeps one request from
     * producing more than one matched broadcast.
     */
    public class ChryslerThread2EBB00 extends Thread {

        public ChryslerThread2EBB00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2EBB00 = 0;
        }
    }

    /**
     * Paired with flag2EBE00. Only the substring can throw on short input; the decode itself
     * returns "Unknown Error" for unmatched text.
     */
    public class ChryslerThread2EBE00 extends Thread {

        public ChryslerThread2EBE00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2EBE00 = 0;
        }
    }

    /**
     * Paired with flag2EC100, raised by the request "2EC100"; the broadcast goes through
     * LocalBroadcastManager, so only receivers in this process see it.
     */
    public class ChryslerThread2EC100 extends Thread {

        public ChryslerThread2EC100( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2EC100 = 0;
        }
    }
    /**
     * Paired with flag2EC400. Its flag is set by the decoder's request switch and read by the
     * dispatch in the same constructor call.
     */
    public class ChryslerThread2EC400 extends Thread {

        public ChryslerThread2EC400( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2EC400 = 0;
        }
    }
    /**
     * Paired with flag2EC700, raised by the request "2EC700"; a line "26586210" would give
     * "STORED" from the decode.
     */
    public class ChryslerThread2EC700 extends Thread {

        public ChryslerThread2EC700( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2EC700 = 0;
        }
    }

    /**
     * Paired with flag2ECA00. Cleared at the end even if SendAnswerToDraw throws.
     */
    public class ChryslerThread2ECA00 extends Thread {

        public ChryslerThread2ECA00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2ECA00 = 0;
        }
    }

    /**
     * Paired with flag2ECD00, raised by the request "2ECD00"; the last 2ECx code before the 2EEx
     * group.
     */
    public class ChryslerThread2ECD00 extends Thread {

        public ChryslerThread2ECD00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2ECD00 = 0;
        }
    }

    /**
     * Paired with flag2EEE00. Unlike 2EEB00, which is dispatched first, this one is checked after
     * 2ECD00.
     */
    public class ChryslerThread2EEE00 extends Thread {

        public ChryslerThread2EEE00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2EEE00 = 0;
        }
    }

    /**
     * Paired with flag2EF100, raised by the request "2EF100"; it works on the cleaned line, so the
     * two state characters have no space between them.
     */
    public class ChryslerThread2EF100 extends Thread {

        public ChryslerThread2EF100( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2EF100 = 0;
        }
    }

    /**
     * Paired with flag2EF400. Its instance is created and started inside the 265862 case only.
     */
    public class ChryslerThread2EF400 extends Thread {

        public ChryslerThread2EF400( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2EF400 = 0;
        }
    }

    /**
     * Paired with flag2EF700, raised by the request "2EF700"; the last of the 2Exx codes before
     * the 2Fxx group in the dispatch.
     */
    public class ChryslerThread2EF700 extends Thread {

        public ChryslerThread2EF700( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2EF700 = 0;
        }
    }

    /**
     * Paired with flag2F0900. The first code starting 2F; otherwise it behaves like the 2E
     * classes.
     */
    public class ChryslerThread2F0900 extends Thread {

        public ChryslerThread2F0900( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2F0900 = 0;
        }
    }

    /**
     * Paired with flag2F0C00, raised by the request "2F0C00"; a line of 7 characters fails the
     * substring and leaves only a log entry.
     */
    public class ChryslerThread2F0C00 extends Thread {

        public ChryslerThread2F0C00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2F0C00 = 0;
        }
    }

    /**
     * Paired with flag2F0F00. The flag is reset outside the try, so no exception path can leave it
     * at 1.
     */
    public class ChryslerThread2F0F00 extends Thread {

        public ChryslerThread2F0F00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2F0F00 = 0;
        }
    }
    /**
     * Paired with flag2F1200, raised by the request "2F1200"; the 2F1500 code that follows has its
     * own class with a private constructor further down.
     */
    public class ChryslerThread2F1200 extends Thread {

        public ChryslerThread2F1200( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2F1200 = 0;
        }
    }

    /**
     * Paired with flag2F1800. Run from the decoder's constructor, on the same thread that called
     * onStartCommand.
     */
    public class ChryslerThread2F1800 extends Thread {

        public ChryslerThread2F1800( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2F1800 = 0;
        }
    }

    /**
     * Paired with flag2F1B00, raised by the request "2F1B00"; it sends the cleaned request, for
     * example "2F1B00", in ToDrawRequestDecode.
     */
    public class ChryslerThread2F1B00 extends Thread {

        public ChryslerThread2F1B00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2F1B00 = 0;
        }
    }

    /**
     * Paired with flag2F1E00. Each fired class sends one broadcast, so three raised flags give
     * three broadcasts for one answer.
     */
    public class ChryslerThread2F1E00 extends Thread {

        public ChryslerThread2F1E00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2F1E00 = 0;
        }
    }
    /**
     * Paired with flag2F2100, raised by the request "2F2100"; the decode reads state characters at
     * indexes 6 and 7 only.
     */
    public class ChryslerThread2F2100 extends Thread {

        public ChryslerThread2F2100( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2F2100 = 0;
        }
    }

    /**
     * Paired with flag2F2400. Anything past index 7 in the line is ignored by this class.
     */
    public class ChryslerThread2F2400 extends Thread {

        public ChryslerThread2F2400( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2F2400 = 0;
        }
    }

    /**
     * Paired with flag2F2700, raised by the request "2F2700"; a "12" state byte maps to "STORE AND
     * ACTIVE" in the decode.
     */
    public class ChryslerThread2F2700 extends Thread {

        public ChryslerThread2F2700( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2F2700 = 0;
        }
    }
    /**
     * Paired with flag2F2A00. Its flag, like the others, is a plain int field of the service
     * instance.
     */
    public class ChryslerThread2F2A00 extends Thread {

        public ChryslerThread2F2A00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2F2A00 = 0;
        }
    }

    /**
     * Paired with flag2F2D00, raised by the request "2F2D00"; the last of the 2F2x group, with
     * 2F3000 handled near the end of the file.
     */
    public class ChryslerThread2F2D00 extends Thread {

        public ChryslerThread2F2D00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2F2D00 = 0;
        }
    }

    /**
     * Paired with flag305C00. The first of the codes starting 30, which the dispatch checks after
     * all the 2F codes up to 2F2D00.
     */
    public class ChryslerThread305C00 extends Thread {

        public ChryslerThread305C00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag305C00 = 0;
        }
    }

    /**
     * Paired with flag305F00, raised by the request "305F00"; it logs and resets on any failure,
     * like the 2E classes.
     */
    public class ChryslerThread305F00 extends Thread {

        public ChryslerThread305F00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag305F00 = 0;
        }
    }


    /**
     * Paired with flag306200. Dispatched right after 305F00, in the same 265862 case.
     */
    public class ChryslerThread306200 extends Thread {

        public ChryslerThread306200( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag306200 = 0;
        }
    }

    /**
     * Paired with flag306500, raised by the request "306500"; the broadcast goes out before its
     * flag is cleared.
     */
    public class ChryslerThread306500 extends Thread {

        public ChryslerThread306500( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag306500 = 0;
        }
    }
    /**
     * Paired with flag309E00. The 30A4xx to 30B3xx codes that follow numerically have their own
     * classes with private constructors below.
     */
    public class ChryslerThread309E00 extends Thread {

        public ChryslerThread309E00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag309E00 = 0;
        }
    }
    /**
     * Paired with flag30C500, raised by the request "30C500"; the same two-character state read
     * applies.
     */
    public class ChryslerThread30C500 extends Thread {

        public ChryslerThread30C500( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag30C500 = 0;
        }
    }
    /**
     * Paired with flag30C800. Exceptions are logged with TAG, so they appear under DecodeDTCAirbag
     * in the log.
     */
    public class ChryslerThread30C800 extends Thread {

        public ChryslerThread30C800( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag30C800 = 0;
        }
    }

    /**
     * Paired with flag30F200, raised by the request "30F200"; its flag remains 1 across start
     * commands until a 265862 answer.
     */
    public class ChryslerThread30F200 extends Thread {

        public ChryslerThread30F200( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag30F200 = 0;
        }
    }

    /**
     * Paired with flag30F500. The last class with a public constructor; the classes after it
     * declare theirs private.
     */
    public class ChryslerThread30F500 extends Thread {

        public ChryslerThread30F500( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag30F500 = 0;
        }
    }

    public class ChryslerThread2EAC00 extends Thread {

        /**
         * Private, yet callable from the decoder's dispatch, since nested classes in one top-level
         * class share private access. Raised by the request "2EAC00".
         */
        private ChryslerThread2EAC00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2EAC00 = 0;
        }
    }

    public class ChryslerThread2EAF00 extends Thread {

        /**
         * Private constructor reached only from the decoder; run when flag2EAF00 is 1 and the
         * answer header is 265862.
         */
        private ChryslerThread2EAF00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2EAF00 = 0;
        }
    }
    public class ChryslerThread2E1300 extends Thread {

        /**
         * Paired with flag2E1300. Its request case sits near the end of the request switch, though
         * the code falls between 2E1000 and 2E1600.
         */
        private ChryslerThread2E1300( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E1300 = 0;
        }
    }
    public class ChryslerThread2E4300 extends Thread {

        /**
         * Paired with flag2E4300, raised by the request "2E4300"; dispatched in this late group,
         * not beside 2E4000.
         */
        private ChryslerThread2E4300( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2E4300 = 0;
        }
    }
    public class ChryslerThread2EA000 extends Thread {

        /**
         * Paired with flag2EA000. A short line is logged and the flag is cleared just as in the
         * public-constructor classes.
         */
        private ChryslerThread2EA000( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2EA000 = 0;
        }
    }
    public class ChryslerThread2EA300 extends Thread {

        /**
         * Paired with flag2EA300, raised by the request "2EA300"; the broadcast carries
         * IndicatorToDraw from the last start command.
         */
        private ChryslerThread2EA300( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2EA300 = 0;
        }
    }
    public class ChryslerThread2F1500 extends Thread {

        /**
         * Paired with flag2F1500. Checked in the dispatch after 2EA300, not beside 2F1200.
         */
        private ChryslerThread2F1500( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2F1500 = 0;
        }
    }
    public class ChryslerThread2F3000 extends Thread {

        /**
         * Paired with flag2F3000, raised by the request "2F3000"; the last of the 2Exx/2Fxx codes
         * in this late group.
         */
        private ChryslerThread2F3000( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag2F3000 = 0;
        }
    }

    public class ChryslerThread30A400 extends Thread {

        /**
         * Paired with flag30A400. The first of the second flag group, whose request cases come
         * near the end of the request switch.
         */
        private ChryslerThread30A400( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag30A400 = 0;
        }
    }
    public class ChryslerThread30A700 extends Thread {

        /**
         * Paired with flag30A700, raised by the request "30A700"; reads the state from indexes 6
         * and 7 of the cleaned line.
         */
        private ChryslerThread30A700( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag30A700 = 0;
        }
    }
    public class ChryslerThread30AA00 extends Thread {

        /**
         * Paired with flag30AA00. Its flag is cleared after the try/catch, so a failure still
         * counts as a handled answer.
         */
        private ChryslerThread30AA00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag30AA00 = 0;
        }
    }
    public class ChryslerThread30AD00 extends Thread {

        /**
         * Paired with flag30AD00, raised by the request "30AD00"; a "02" state goes to the
         * "ACTIVE" case before the broadcast.
         */
        private ChryslerThread30AD00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag30AD00 = 0;
        }
    }
    public class ChryslerThread30B300 extends Thread {

        /**
         * Paired with flag30B300. Run only from the 265862 case of the dispatch switch.
         */
        private ChryslerThread30B300( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag30B300 = 0;
        }
    }
    public class ChryslerThread311600 extends Thread {

        /**
         * Paired with flag311600, raised by the request "311600"; the first code starting 31.
         */
        private ChryslerThread311600( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag311600 = 0;
        }
    }
    public class ChryslerThread311900 extends Thread {

        /**
         * Paired with flag311900. Broadcasts through the enclosing service's SendAnswerToDraw,
         * then clears its flag.
         */
        private ChryslerThread311900( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag311900 = 0;
        }
    }
    public class ChryslerThread311C00 extends Thread {

        /**
         * Paired with flag311C00, raised by the request "311C00"; an exception here does not stop
         * the decoder from building later classes.
         */
        private ChryslerThread311C00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag311C00 = 0;
        }
    }
    public class ChryslerThread311F00 extends Thread {

        /**
         * Paired with flag311F00. Uses the same line reference as every other class fired for the
         * same answer.
         */
        private ChryslerThread311F00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag311F00 = 0;
        }
    }
    public class ChryslerThread312200 extends Thread {

        /**
         * Paired with flag312200, raised by the request "312200"; its flag is set only by an exact
         * match of the cleaned request.
         */
        private ChryslerThread312200( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag312200 = 0;
        }
    }
    public class ChryslerThread312500 extends Thread {

        /**
         * Paired with flag312500. A request like "31 25 00 >" is cleaned to "312500" before the
         * match, so it raises this flag.
         */
        private ChryslerThread312500( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag312500 = 0;
        }
    }
    public class ChryslerThread312E00 extends Thread {

        /**
         * Paired with flag312E00, raised by the request "312E00"; the decode returns "Unknown
         * Error" for any state other than 00, 10, 02 or 12.
         */
        private ChryslerThread312E00( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag312E00 = 0;
        }
    }
    public class ChryslerThread314300 extends Thread {

        /**
         * Paired with flag314300. Checked second to last in the dispatch.
         */
        private ChryslerThread314300( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag314300 = 0;
        }
    }
    public class ChryslerThread314900 extends Thread {

        /**
         * Paired with flag314900, raised by the request "314900"; it is the last class checked in
         * the dispatch, so its broadcast goes out last for a given answer.
         */
        private ChryslerThread314900( String trame ) {
            try {
                DecodeStateDTCAirbag( trame.substring(6, 8) );
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e) {
                Log.e(TAG, "Error_Trame " + trame, e);
            }

            flag314900 = 0;
        }
    }


    /**
     * ================================================= DECODING ===================================================
     */


    class ChyslerDecoderDTCAirbagThread extends Thread {

        /**
         * Does all its decoding in the constructor: cleans the request, raises the matching flag,
         * then fires the per-code classes for a 265862 answer. The start() called afterwards adds
         * nothing to this sequence.
         */
        public ChyslerDecoderDTCAirbagThread( String line ) {

            // A start intent without RequestDecode leaves RequestJ2178 null, and then no flag is
            // raised and nothing is broadcast, not even "NODATA".
            if (RequestJ2178 != null) {

                // Error replies are matched on the raw line, before spaces are stripped
                if (line.contains("7F 22 12") || line.contains("NO DATA") || line.contains("SEARCHING") || line.contains("STOP") || line.contains("OK")){
                    // Sent while RequestJ2178 still holds the raw request, so this broadcast
                    // carries the request exactly as received. The code does not return here, so
                    // the request still raises its flag below.
                    SendAnswerToDraw("NODATA");
                }

                // Spaces and ">" are removed so the header and state characters sit at fixed
                // indexes; for example "26 58 62 12 >" becomes "26586212".
                line = line.replaceAll(" ", "");
                line = line.replaceAll(">", "");

                // Overwrites the shared field, so the per-code broadcasts that follow report the
                // cleaned request. Carriage returns are removed here but not from the answer line.
                RequestJ2178 = RequestJ2178.replaceAll(" ", "");
                RequestJ2178 = RequestJ2178.replaceAll(">", "");
                RequestJ2178 = RequestJ2178.replaceAll("\r", "");

                // substring(0, length) takes the whole cleaned request, so the switch below needs
                // an exact six-character match such as "2E1000".
                I1ByteHeaderQuestion = RequestJ2178.substring(0, RequestJ2178.length());

                // The String switch compares with equals, so case matters: "2e1000" matches
                // nothing and raises no flag. An unmatched request still goes on to the answer
                // check, where it can fire flags left over from earlier requests.
                switch (I1ByteHeaderQuestion) {
                    case "2E1000":
                        flag2E1000 = 1;
                        break;
                    case "2E1600":
                        flag2E1600 = 1;
                        break;
                    case "2E1900":
                        flag2E1900 = 1;
                        break;
                    case "2E1C00":
                        flag2E1C00 = 1;
                        break;
                    case "2E1F00":
                        flag2E1F00 = 1;
                        break;
                    case "2E2200":
                        flag2E2200 = 1;
                        break;
                    case "2E2500":
                        flag2E2500 = 1;
                        break;
                    case "2E2800":
                        flag2E2800 = 1;
                        break;
                    case "2E2B00":
                        flag2E2B00 = 1;
                        break;
                    case "2E2E00":
                        flag2E2E00 = 1;
                        break;
                    case "2E3700":
                        flag2E3700 = 1;
                        break;
                    case "2E3A00":
                        flag2E3A00 = 1;
                        break;
                    case "2E3D00":
                        flag2E3D00 = 1;
                        break;
                    case "2E4000":
                        flag2E4000 = 1;
                        break;
                    case "2E4900":
                        flag2E4900 = 1;
                        break;
                    case "2E4C00":
                        flag2E4C00 = 1;
                        break;
                    case "2E4F00":
                        flag2E4F00 = 1;
                        break;
                    case "2E5200":
                        flag2E5200 = 1;
                        break;
                    case "2E7000":
                        flag2E7000 = 1;
                        break;
                    case "2E7300":
                        flag2E7300 = 1;
                        break;
                    case "2E7600":
                        flag2E7600 = 1;
                        break;
                    case "2E7900":
                        flag2E7900 = 1;
                        break;
                    case "2E7C00":
                        flag2E7C00 = 1;
                        break;
                    case "2E7F00":
                        flag2E7F00 = 1;
                        break;
                    case "2E8200":
                        flag2E8200 = 1;
                        break;
                    case "2E8500":
                        flag2E8500 = 1;
                        break;
                    case "2E8800":
                        flag2E8800 = 1;
                        break;
                    case "2E8B00":
                        flag2E8B00 = 1;
                        break;
                    case "2E8E00":
                        flag2E8E00 = 1;
                        break;
                    case "2E9100":
                        flag2E9100 = 1;
                        break;
                    case "2E9400":
                        flag2E9400 = 1;
                        break;
                    case "2E9700":
                        flag2E9700 = 1;
                        break;
                    case "2E9A00":
                        flag2E9A00 = 1;
                        break;
                    case "2E9D00":
                        flag2E9D00 = 1;
                        break;
                    case "2EB800":
                        flag2EB800 = 1;
                        break;
                    case "2EBB00":
                        flag2EBB00 = 1;
                        break;
                    case "2EBE00":
                        flag2EBE00 = 1;
                        break;
                    case "2EC100":
                        flag2EC100 = 1;
                        break;
                    case "2EC400":
                        flag2EC400 = 1;
                        break;
                    case "2EC700":
                        flag2EC700 = 1;
                        break;
                    case "2ECA00":
                        flag2ECA00 = 1;
                        break;
                    case "2ECD00":
                        flag2ECD00 = 1;
                        break;
                    case "2EEB00":
                        flag2EEB00 = 1;
                        break;
                    case "2EEE00":
                        flag2EEE00 = 1;
                        break;
                    case "2EF100":
                        flag2EF100 = 1;
                        break;
                    case "2EF400":
                        flag2EF400 = 1;
                        break;
                    case "2EF700":
                        flag2EF700 = 1;
                        break;
                    case "2F0900":
                        flag2F0900 = 1;
                        break;
                    case "2F0C00":
                        flag2F0C00 = 1;
                        break;
                    case "2F0F00":
                        flag2F0F00 = 1;
                        break;
                    case "2F1200":
                        flag2F1200 = 1;
                        break;
                    case "2F1800":
                        flag2F1800 = 1;
                        break;
                    case "2F1B00":
                        flag2F1B00 = 1;
                        break;
                    case "2F1E00":
                        flag2F1E00 = 1;
                        break;
                    case "2F2100":
                        flag2F2100 = 1;
                        break;
                    case "2F2400":
                        flag2F2400 = 1;
                        break;
                    case "2F2700":
                        flag2F2700 = 1;
                        break;
                    case "2F2A00":
                        flag2F2A00 = 1;
                        break;
                    case "2F2D00":
                        flag2F2D00 = 1;
                        break;
                    case "305C00":
                        flag305C00 = 1;
                        break;
                    case "305F00":
                        flag305F00 = 1;
                        break;
                    case "306200":
                        flag306200 = 1;
                        break;
                    case "306500":
                        flag306500 = 1;
                        break;
                    case "309E00":
                        flag309E00 = 1;
                        break;
                    case "30C500":
                        flag30C500 = 1;
                        break;
                    case "30C800":
                        flag30C800 = 1;
                        break;
                    case "30F200":
                        flag30F200 = 1;
                        break;
                    case "30F500":
                        flag30F500 = 1;
                        break;
                    case "2EAC00":
                        flag2EAC00 = 1;
                        break;
                    case "2EAF00":
                        flag2EAF00 = 1;
                        break;
                    case "2E1300":
                        flag2E1300 = 1;
                        break;
                    case "2E4300":
                        flag2E4300 = 1;
                        break;
                    case "2EA000":
                        flag2EA000 = 1;
                        break;
                    case "2EA300":
                        flag2EA300 = 1;
                        break;
                    case "2F1500":
                        flag2F1500 = 1;
                        break;
                    case "2F3000":
                        flag2F3000 = 1;
                        break;
                    case "30A400":
                        flag30A400 = 1;
                        break;
                    case "30A700":
                        flag30A700 = 1;
                        break;
                    case "30AA00":
                        flag30AA00 = 1;
                        break;
                    case "30AD00":
                        flag30AD00 = 1;
                        break;
                    case "30B300":
                        flag30B300 = 1;
                        break;
                    case "311600":
                        flag311600 = 1;
                        break;
                    case "311900":
                        flag311900 = 1;
                        break;
                    case "311C00":
                        flag311C00 = 1;
                        break;
                    case "311F00":
                        flag311F00 = 1;
                        break;
                    case "312200":
                        flag312200 = 1;
                        break;
                    case "312500":
                        flag312500 = 1;
                        break;
                    case "312E00":
                        flag312E00 = 1;
                        break;
                    case "314300":
                        flag314300 = 1;
                        break;
                    case "314900":
                        flag314900 = 1;
                        break;

                }

                // Lines under six characters, "NODATA" style replies included once cleaned, skip
                // the dispatch entirely and leave every flag as it is.
                if(line.length() >= 6) { //Длина ответа
                    // Only the first six characters are used to choose the case; the state
                    // characters at indexes 6 and 7 are read later by the per-code classes.
                    I1ByteHeaderAnswer = line.substring(0,6);

                    // Only "265862" has a case; any other header falls through with no effect, and
                    // raised flags wait for a later matching answer.
                    switch (I1ByteHeaderAnswer) { //SWITCH WHICH MESSAGE
                        // Every flag check in this case is an independent if, so one answer fires
                        // every class whose flag is 1. For example, if requests 2E1000 and 2E1600
                        // were both sent with no 265862 answer between them, the next matching
                        // answer triggers two broadcasts.
                        case "265862": {

                            // Each class's constructor runs to completion before the next if is
                            // tested, so broadcasts go out in the order of these checks.
                            if (flag2EEB00 == 1) {
                                ChryslerThread2EEB00 thread2EEB00 = new ChryslerThread2EEB00( line );thread2EEB00.start();
                            }

                            // Construction does the work at once, with the same cleaned line for
                            // every class fired by this answer.
                            if (flag2E1000 == 1) {
                                ChryslerThread2E1000 thread2E1000 = new ChryslerThread2E1000(line);thread2E1000.start();
                            }
                            if (flag2E1600 == 1) {
                                ChryslerThread2E1600 thread2E1600 = new ChryslerThread2E1600(line);thread2E1600.start();
                            }
                            if (flag2E1900 == 1) {
                                ChryslerThread2E1900 thread2E1900 = new ChryslerThread2E1900(line);thread2E1900.start();
                            }
                            if (flag2E1C00 == 1) {
                                ChryslerThread2E1C00 thread2E1C00 = new ChryslerThread2E1C00(line);thread2E1C00.start();
                            }
                            if (flag2E1F00 == 1) {
                                ChryslerThread2E1F00 thread1F00 = new ChryslerThread2E1F00(line);thread1F00.start();
                            }
                            if (flag2E2200 == 1) {
                                ChryslerThread2E2200 thread2E2200 = new ChryslerThread2E2200(line);thread2E2200.start();
                            }
                            if (flag2E2500 == 1) {
                                ChryslerThread2E2500 thread2E2500 = new ChryslerThread2E2500(line);thread2E2500.start();
                            }
                            if (flag2E2800 == 1) {
                                ChryslerThread2E2800 thread2E2800 = new ChryslerThread2E2800(line);thread2E2800.start();
                            }
                            if (flag2E2B00 == 1) {
                                ChryslerThread2E2B00 thread2E2B00 = new ChryslerThread2E2B00(line);thread2E2B00.start();
                            }
                            if (flag2E2E00 == 1) {
                                ChryslerThread2E2E00 thread2E2E00 = new ChryslerThread2E2E00(line);thread2E2E00.start();
                            }
                            if (flag2E3700 == 1) {
                                ChryslerThread2E3700 thread2E3700 = new ChryslerThread2E3700(line);thread2E3700.start();
                            }
                            if (flag2E3A00 == 1) {
                                ChryslerThread2E3A00 thread2E3A00 = new ChryslerThread2E3A00(line);thread2E3A00.start();
                            }

                            if (flag2E3D00 == 1) {
                                ChryslerThread2E3D00 thread2E3D00 = new ChryslerThread2E3D00(line);thread2E3D00.start();
                            }

                            if (flag2E4000 == 1) {
                                ChryslerThread2E4000 thread2E4000 = new ChryslerThread2E4000(line);thread2E4000.start();
                            }

                            if (flag2E4900 == 1) {
                                ChryslerThread2E4900 thread2E4900 = new ChryslerThread2E4900(line);thread2E4900.start();
                            }
                            if (flag2E4C00 == 1) {
                                ChryslerThread2E4C00 thread2E4C00 = new ChryslerThread2E4C00(line);thread2E4C00.start();
                            }
                            if (flag2E4F00 == 1) {
                                ChryslerThread2E4F00 thread2E4F00 = new ChryslerThread2E4F00(line);thread2E4F00.start();
                            }
                            if (flag2E5200 == 1) {
                                ChryslerThread2E5200 thread2E5200 = new ChryslerThread2E5200(line);thread2E5200.start();
                            }

                            if (flag2E7000 == 1) {
                                ChryslerThread2E7000 thread2E7000 = new ChryslerThread2E7000(line);thread2E7000.start();
                            }
                            if (flag2E7300 == 1) {
                                ChryslerThread2E7300 thread2E7300 = new ChryslerThread2E7300(line);thread2E7300.start();
                            }
                            if (flag2E7600 == 1) {
                                ChryslerThread2E7600 thread2E7600 = new ChryslerThread2E7600(line);thread2E7600.start();
                            }
                            if (flag2E7900 == 1) {
                                ChryslerThread2E7900 thread2E7900 = new ChryslerThread2E7900(line);thread2E7900.start();
                            }
                            if (flag2E7C00 == 1) {
                                ChryslerThread2E7C00 thread2E7C00 = new ChryslerThread2E7C00(line);thread2E7C00.start();
                            }
                            if (flag2E7F00 == 1) {
                                ChryslerThread2E7F00 thread2E7F00 = new ChryslerThread2E7F00(line);thread2E7F00.start();
                            }

                            if (flag2E8200 == 1) {
                                ChryslerThread2E8200 thread2E8200 = new ChryslerThread2E8200(line);thread2E8200.start();
                            }
                            if (flag2E8800 == 1) {
                                ChryslerThread2E8800 thread2E8800 = new ChryslerThread2E8800(line);thread2E8800.start();
                            }
                            if (flag2E8B00 == 1) {
                                ChryslerThread2E8B00 thread2E8B00 = new ChryslerThread2E8B00(line);thread2E8B00.start();
                            }
                            if (flag2E8E00 == 1) {
                                ChryslerThread2E8E00 thread2E8E00 = new ChryslerThread2E8E00(line);thread2E8E00.start();
                            }
                            if (flag2E8500 == 1) {
                                ChryslerThread2E8500 thread2E8500 = new ChryslerThread2E8500(line);thread2E8500.start();
                            }

                            if (flag2E9100 == 1) {
                                ChryslerThread2E9100 thread2E9100 = new ChryslerThread2E9100(line);thread2E9100.start();
                            }
                            if (flag2E9400 == 1) {
                                ChryslerThread2E9400 thread2E9400 = new ChryslerThread2E9400(line);thread2E9400.start();
                            }
                            if (flag2E9700 == 1) {
                                ChryslerThread2E9700 thread2E9700 = new ChryslerThread2E9700(line);thread2E9700.start();
                            }
                            if (flag2E9A00 == 1) {
                                ChryslerThread2E9A00 thread2E9A00 = new ChryslerThread2E9A00(line);thread2E9A00.start();
                            }
                            if (flag2E9D00 == 1) {
                                ChryslerThread2E9D00 thread2E9D00 = new ChryslerThread2E9D00(line);thread2E9D00.start();
                            }

                            if (flag2EB800 == 1) {
                                ChryslerThread2EB800 thread2EB800 = new ChryslerThread2EB800(line);thread2EB800.start();
                            }
                            if (flag2EBB00 == 1) {
                                ChryslerThread2EBB00 thread2EBB00 = new ChryslerThread2EBB00(line);thread2EBB00.start();
                            }

                            if (flag2EBE00 == 1) {
                                ChryslerThread2EBE00 thread2EBE00 = new ChryslerThread2EBE00(line);thread2EBE00.start();
                            }

                            if (flag2EC100 == 1) {
                                ChryslerThread2EC100 thread2EC100 = new ChryslerThread2EC100(line);thread2EC100.start();
                            }

                            if (flag2EC400 == 1) {
                                ChryslerThread2EC400 thread2EC400 = new ChryslerThread2EC400(line);thread2EC400.start();
                            }

                            if (flag2EC700 == 1) {
                                ChryslerThread2EC700 thread2EC700 = new ChryslerThread2EC700(line);thread2EC700.start();
                            }

                            if (flag2ECA00 == 1) {
                                ChryslerThread2ECA00 thread2ECA00 = new ChryslerThread2ECA00(line);thread2ECA00.start();
                            }

                            if (flag2ECD00 == 1) {
                                ChryslerThread2ECD00 thread2ECD00 = new ChryslerThread2ECD00(line);thread2ECD00.start();
                            }

                            if (flag2EEE00 == 1) {
                                ChryslerThread2EEE00 thread2EEE00 = new ChryslerThread2EEE00(line);thread2EEE00.start();
                            }

                            if (flag2EF100 == 1) {
                                ChryslerThread2EF100 thread2EF100 = new ChryslerThread2EF100(line);thread2EF100.start();
                            }
                            if (flag2EF400 == 1) {
                                ChryslerThread2EF400 thread2EF400 = new ChryslerThread2EF400(line);thread2EF400.start();
                            }
                            if (flag2EF700 == 1) {
                                ChryslerThread2EF700 thread2EF700 = new ChryslerThread2EF700(line);thread2EF700.start();
                            }

                            if (flag2F0900 == 1) {
                                ChryslerThread2F0900 thread2F0900 = new ChryslerThread2F0900(line);thread2F0900.start();
                            }

                            if (flag2F0C00 == 1) {
                                ChryslerThread2F0C00 thread2F0C00 = new ChryslerThread2F0C00(line);thread2F0C00.start();
                            }

                            if (flag2F0F00 == 1) {
                                ChryslerThread2F0F00 thread2F0F00 = new ChryslerThread2F0F00(line);thread2F0F00.start();
                            }
                            if (flag2F1200 == 1) {
                                ChryslerThread2F1200 thread2F1200 = new ChryslerThread2F1200(line);thread2F1200.start();
                            }
                            if (flag2F1800 == 1) {
                                ChryslerThread2F1800 thread2F1800 = new ChryslerThread2F1800(line);thread2F1800.start();
                            }
                            if (flag2F1B00 == 1) {
                                ChryslerThread2F1B00 thread2F1B00 = new ChryslerThread2F1B00(line);thread2F1B00.start();
                            }
                            if (flag2F1E00 == 1) {
                                ChryslerThread2F1E00 thread2F1E00 = new ChryslerThread2F1E00(line);thread2F1E00.start();
                            }

                            if (flag2F2100 == 1) {
                                ChryslerThread2F2100 thread2F2100 = new ChryslerThread2F2100(line);thread2F2100.start();
                            }

                            if (flag2F2400 == 1) {
                                ChryslerThread2F2400 thread2F2400 = new ChryslerThread2F2400(line);thread2F2400.start();
                            }
                            if (flag2F2700 == 1) {
                                ChryslerThread2F2700 thread2F2700 = new ChryslerThread2F2700(line);thread2F2700.start();
                            }

                            if (flag2F2A00 == 1) {
                                ChryslerThread2F2A00 thread2F2A00 = new ChryslerThread2F2A00(line);thread2F2A00.start();
                            }
                            if (flag2F2D00 == 1) {
                                ChryslerThread2F2D00 thread2F2D00 = new ChryslerThread2F2D00(line);thread2F2D00.start();
                            }


                            if (flag305C00 == 1) {
                                ChryslerThread305C00 thread305C00 = new ChryslerThread305C00(line);thread305C00.start();
                            }
                            if (flag305F00 == 1) {
                                ChryslerThread305F00 thread305F00 = new ChryslerThread305F00(line);thread305F00.start();
                            }
                            if (flag306200 == 1) {
                                ChryslerThread306200 thread306200 = new ChryslerThread306200(line);thread306200.start();
                            }

                            if (flag306500 == 1) {
                                ChryslerThread306500 thread306500 = new ChryslerThread306500(line);thread306500.start();
                            }
                            if (flag309E00 == 1) {
                                ChryslerThread309E00 thread309E00 = new ChryslerThread309E00(line);thread309E00.start();
                            }


                            if (flag30C500 == 1) {
                                ChryslerThread30C500 thread30C500 = new ChryslerThread30C500(line);thread30C500.start();
                            }
                            if (flag30C800 == 1) {
                                ChryslerThread30C800 thread30C800 = new ChryslerThread30C800(line);thread30C800.start();
                            }
                            if (flag30F200 == 1) {
                                ChryslerThread30F200 thread30F200 = new ChryslerThread30F200(line);thread30F200.start();
                            }
                            if (flag30F500 == 1) {
                                ChryslerThread30F500 thread30F500 = new ChryslerThread30F500(line);thread30F500.start();
                            }


                            // The classes from here on declare private constructors; the dispatch
                            // can call them because it is inside the same top-level class.
                            if (flag2EAC00 == 1) {
                                ChryslerThread2EAC00 threadEAC00 = new ChryslerThread2EAC00(line);threadEAC00.start();
                            }
                            if (flag2EAF00 == 1) {
                                ChryslerThread2EAF00 threadEAF00 = new ChryslerThread2EAF00(line);threadEAF00.start();
                            }
                            if (flag2E1300 == 1) {
                                ChryslerThread2E1300 thread2E1300 = new ChryslerThread2E1300(line);thread2E1300.start();
                            }
                            if (flag2E4300 == 1) {
                                ChryslerThread2E4300 thread2E4300 = new ChryslerThread2E4300(line);thread2E4300.start();
                            }
                            if (flag2EA000 == 1) {
                                ChryslerThread2EA000 thread2EA000 = new ChryslerThread2EA000(line);thread2EA000.start();
                            }
                            if (flag2EA300 == 1) {
                                ChryslerThread2EA300 thread2EA300 = new ChryslerThread2EA300(line);thread2EA300.start();
                            }
                            if (flag2F1500 == 1) {
                                ChryslerThread2F1500 thread2F1500 = new ChryslerThread2F1500(line);thread2F1500.start();
                            }
                            if (flag2F3000 == 1) {
                                ChryslerThread2F3000 thread2F3000 = new ChryslerThread2F3000(line);thread2F3000.start();
                            }


                            // The second flag group, raised by the 30A400 to 314900 requests, is
                            // checked last, in the order the fields are declared.
                            if (flag30A400 == 1) {
                                ChryslerThread30A400 thread30A400 = new ChryslerThread30A400(line);thread30A400.start();
                            }
                            if (flag30A700 == 1) {
                                ChryslerThread30A700 thread30A700 = new ChryslerThread30A700(line);thread30A700.start();
                            }
                            if (flag30AA00 == 1) {
                                ChryslerThread30AA00 thread30AA00 = new ChryslerThread30AA00(line);thread30AA00.start();
                            }
                            if (flag30AD00 == 1) {
                                ChryslerThread30AD00 thread30AD00 = new ChryslerThread30AD00(line);thread30AD00.start();
                            }
                            if (flag30B300 == 1) {
                                ChryslerThread30B300 thread30B300 = new ChryslerThread30B300(line);thread30B300.start();
                            }
                            if (flag311600 == 1) {
                                ChryslerThread311600 thread311600 = new ChryslerThread311600(line);thread311600.start();
                            }
                            if (flag311900 == 1) {
                                ChryslerThread311900 thread311900 = new ChryslerThread311900(line);thread311900.start();
                            }
                            if (flag311C00 == 1) {
                                ChryslerThread311C00 thread311C00 = new ChryslerThread311C00(line);thread311C00.start();
                            }
                            if (flag311F00 == 1) {
                                ChryslerThread311F00 thread311F00 = new ChryslerThread311F00(line);thread311F00.start();
                            }
                            if (flag312200 == 1) {
                                ChryslerThread312200 thread312200 = new ChryslerThread312200(line);thread312200.start();
                            }
                            if (flag312500 == 1) {
                                ChryslerThread312500 thread312500 = new ChryslerThread312500(line);thread312500.start();
                            }
                            if (flag312E00 == 1) {
                                ChryslerThread312E00 thread312E00 = new ChryslerThread312E00(line);thread312E00.start();
                            }
                            if (flag314300 == 1) {
                                ChryslerThread314300 thread314300 = new ChryslerThread314300(line);thread314300.start();
                            }
                            if (flag314900 == 1) {
                                ChryslerThread314900 thread314900 = new ChryslerThread314900(line);thread314900.start();
                            }

                            // Leaves the answer switch; after this the decoder returns and
                            // onStartCommand reaches decoderTread.start().
                            break;
                        }
                    }
                }
            }
        }
    }
}
