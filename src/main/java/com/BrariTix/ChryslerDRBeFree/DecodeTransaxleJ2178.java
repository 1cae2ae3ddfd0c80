/*
 * Decodes a transaxle module's answer to a diagnostic request and broadcasts the result locally
 * for drawing. Each start command carries the raw answer, the request that produced it and an
 * indicator number. The decoder matches the cleaned request against known request strings to set a
 * Flag field, then matches the answer's first six characters against a response header and runs a
 * reader for every flag that is set. Each reader takes fixed hex positions from the answer, builds
 * its text, broadcasts it through SendAnswerToDraw and clears its own flag. The flags, the request
 * and the indicator are fields of the service, so they carry over between start commands while the
 * service stays alive.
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
 * Started service only; the decoding work is done inside the constructors of nested Thread
 * subclasses.
 */
public class DecodeTransaxleJ2178 extends Service {

    public DecodeTransaxleJ2178() {
    }

    /**
     * Holds the whole cleaned request, not only its first byte, and selects which Flag field is
     * raised.
     */
    private String I1ByteHeaderQuestion = "0";
    /**
     * First six characters of the cleaned answer, which choose the reader group, for example
     * "261861" or "2618E4".
     */
    private String I1ByteHeaderAnswer = "0";

    /**
     * Each flag is set to 1 when its request is seen and reset to 0 by its reader after an answer
     * is handled, whether or not the parse succeeded. A flag whose answer never arrives stays at 1
     * and also fires on a later "261861" answer.
     */
    private int FlagReadEATX = 0;
    private int FlagReadEngineRPM = 0;
    private int FlagReadTransaxleRPM = 0;
    private int FlagReadCVIL_R = 0;
    private int FlagReadCVI2_4 = 0;
    private int FlagReadCVI_SURMUL = 0;
    private int FlagReadCVI_SSMUL = 0;
    private int FlagReadTensionTransTemp = 0;
    private int FlagReadTransTempState = 0;
    private int FlagReadGear = 0;
    private int FlagReadTransTempDegr = 0;
    private int FlagReadTPSDegr = 0;
    private int FlagReadfaultCount = 0;
    private int FlagRead1stNDUDCVI = 0;
    private int FlagReadVARDESLINEPRESS = 0;
    private int FlagReadVARLINEPRESSDC = 0;
    private int FlagReadVARLINEPRESSAD = 0;
    private int FlagReadVARACTLINEPRESS = 0;

    /**
     * Passed through unchanged from the start intent to every broadcast so the receiver knows
     * which indicator to update.
     */
    private int IndicatorToDraw;
    private final String TAG = DecodeTransaxleJ2178.class.getSimpleName();

    private String data = "0";
    /**
     * Raw request from the intent; the decoder cleans it in place, so later broadcasts carry the
     * cleaned form.
     */
    private String RequestJ2178 = "0";


    /**
     * Reads the three extras and runs the decoder once per start command.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        data = intent.getStringExtra("dataDecode"); //准备解码 got ready for decodering
        RequestJ2178 = intent.getStringExtra("RequestDecode");
        // If the extra is missing, the default is the current field value, so the last indicator
        // is kept.
        IndicatorToDraw = intent.getIntExtra("IndicatorToDrawDecode", IndicatorToDraw);
        // The decoding happens in the constructor, so it runs on the thread that calls
        // onStartCommand, which is the main thread. start() then runs Thread's default run(),
        // which has no work of its own.
        new ChyslerDecoderJ2178TransaxleThread(data).start(); //准备解码 got ready for decodering
        return START_NOT_STICKY; // each start brings one answer: no restart without one
    }

    /**
     * Broadcasts one decoded answer on the "OBD_DataToDraw" action through LocalBroadcastManager,
     * so only receivers in this app get it.
     */
    public void SendAnswerToDraw(String answer) {
        Intent localIntent = new Intent("OBD_DataToDraw");
        localIntent.putExtra("ToDrawdataDecode", answer);
        // Reads RequestJ2178 at the moment of the call, so the value depends on how far the
        // decoder has cleaned it.
        localIntent.putExtra("ToDrawRequestDecode", RequestJ2178);
        localIntent.putExtra("ToDrawIndicatorToDrawDecode", IndicatorToDraw);
        LocalBroadcastManager.getInstance(DecodeTransaxleJ2178.this).sendBroadcast(localIntent);
    }

    /**
     * Binding is not supported; the service is meant to be started with an intent and throws if a
     * client binds.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Strips separators from the answer and the request, raises the flag for the request and then
     * dispatches on the answer header.
     */
    class ChyslerDecoderJ2178TransaxleThread extends Thread{
        /**
         * The parameter shadows the data field; only this local copy is cleaned.
         */
        public ChyslerDecoderJ2178TransaxleThread(String data) {
            String partLineDecoded = "0";

            int Flaгcounter = 0;
            // With no request, nothing is decoded and nothing is broadcast.
            if (RequestJ2178 != null) {

                // The answer must be non-null whenever a request is present, or replaceAll throws
                // here.
                data = data.replaceAll(" ", "");    //读取的答案
                data = data.replaceAll(">", "");

                partLineDecoded = data;

                // Sending NODATA does not stop processing. The code below still runs, but only an
                // answer starting with a known header is decoded.
                // Spaces are already stripped, so "NO DATA" arrives as "NODATA".
                if (partLineDecoded.contains("NODATA") ||
                        partLineDecoded.contains("SEARCHING") ||
                        partLineDecoded.contains("STOP") ||
                        partLineDecoded.contains("OK")) {
                    // This broadcast runs before the request is cleaned, so it carries the raw
                    // request, including any spaces, '>' and carriage returns. Words such as "OK"
                    // or "STOP" cannot appear in a pure hex answer, so a real data frame never
                    // takes this branch.
                    SendAnswerToDraw("NODATA");
                }

                // Cleaning makes "03 01 00\r" into "030100", which is the form the switch cases
                // use.
                RequestJ2178 = RequestJ2178.replaceAll(" ", "");    //已请求命令
                RequestJ2178 = RequestJ2178.replaceAll(">", "");
                RequestJ2178 = RequestJ2178.replaceAll("\r", "");

                Flaгcounter = RequestJ2178.length();
                // substring(0, length) returns the whole string, so the switch compares the full
                // cleaned request. An empty request gives "" and sets no flag.
                I1ByteHeaderQuestion = RequestJ2178.substring(0, Flaгcounter);

                // There is no default; an unknown request raises no flag, and any reader that runs
                // later depends only on flags left from earlier requests.
                switch (I1ByteHeaderQuestion) {
                    case "00000000": { //Read EATX (P)
                        FlagReadEATX = 1;
                        break;
                    }
                    case "030100": { //Read RPM (P) - engine speed
                        FlagReadEngineRPM = 1;
                        break;
                    }
                    case "050100": { //Read RPM  (P) - transaxle speed
                        FlagReadTransaxleRPM = 1;
                        break;
                    }
                    case "0B0100": { //Read CVIL_R (P)
                        FlagReadCVIL_R = 1;
                        break;
                    }
                    case "0C0100": { //Read CVI2_4 (P)
                        FlagReadCVI2_4 = 1;
                        break;
                    }
                    case "0D0100": { //Read CVI_SURMUL (P)
                        FlagReadCVI_SURMUL = 1;
                        break;
                    }
                    case "0E0100": { //Read CVI_SSMUL (P)
                        FlagReadCVI_SSMUL = 1;
                        break;
                    }
                    case "290100": { //Read TensionTransTemp (P) - transmission tension
                        FlagReadTensionTransTemp = 1;
                        break;
                    }
                    case "0F0100": { //Read TransTempState (P)
                        FlagReadTransTempState = 1;
                        break;
                    }
                    case "110100": { //Read Gear (P)
                        FlagReadGear = 1;
                        break;
                    }
                    case "100100": { //Read TransTempDegr (P) - transmission oil temperature
                        FlagReadTransTempDegr = 1;
                        break;
                    }
                    case "070100": { //Read TPSDegr (P) - a gas pedal position sensor
                        FlagReadTPSDegr = 1;
                        break;
                    }
                    case "200100": { //Read faultCount (P) - № of stored DTC
                        FlagReadfaultCount = 1;
                        break;
                    }
                    case "330100": { //Read VARDESLINEPRESS (P)
                        FlagReadVARDESLINEPRESS = 1;
                        break;
                    }
                    case "340100": { //Read VARLINEPRESSDC (P)
                        FlagReadVARLINEPRESSDC = 1;
                        break;
                    }
                    case "350100": { //Read VARLINEPRESSAD (P)
                        FlagReadVARLINEPRESSAD = 1;
                        break;
                    }
                    case "320100": { //Read VARACTLINEPRESS (P)
                        FlagReadVARACTLINEPRESS = 1;
                        break;
                    }
                }

                // Answers shorter than six characters have no header and are not decoded further.
                if (partLineDecoded.length() >= 6 ) {
                    I1ByteHeaderAnswer = partLineDecoded.substring(0, 6);

                    switch (I1ByteHeaderAnswer) {
                        // This header is shared by all the parameter reads. Every flag still at 1
                        // starts its reader on the same answer, so two pending requests would both
                        // read these bytes.
                        case "261861": {

                            if (FlagReadEngineRPM == 1) {
                                //回复engine RPM
                                new ChyslerReadEngineRPMThread(partLineDecoded).start();
                            }
                            if (FlagReadTransaxleRPM == 1) {
                                //回复transaxle RPM
                                new ChyslerReadTransaxleRPMThread(partLineDecoded).start();
                            }
                            if (FlagReadCVIL_R == 1) {
                                //回复CVIL_R
                                new ChyslerReadCVIL_RThread(partLineDecoded).start();
                            }
                            if (FlagReadCVI2_4 == 1) {
                                //回复CVI2_4
                                new ChyslerReadCVI2_4Thread(partLineDecoded).start();
                            }
                            if (FlagReadCVI_SURMUL == 1) {
                                //回复CVI_SURMUL
                                new ChyslerReadCVI_SURMULThread(partLineDecoded).start();
                            }
                            if (FlagReadCVI_SSMUL == 1) {
                                //回复CVI_SSMUL
                                new ChyslerReadCVI_SSMULThread(partLineDecoded).start();
                            }
                            if (FlagReadTensionTransTemp == 1) {
                                //回复transmission tension
                                new ChyslerReadTensionTransTempThread(partLineDecoded).start();
                            }
                            if (FlagReadTransTempState == 1) {
                                //回复TransTempState
                                new ChyslerTransTempStateThread(partLineDecoded).start();
                            }
                            if (FlagReadGear == 1) {
                                //回复Gear
                                new ChyslerReadGearThread(partLineDecoded).start();
                            }
                            if (FlagReadTransTempDegr == 1) {
                                //回复TransTempDegr
                                new ChyslerReadTransTempDegrThread(partLineDecoded).start();
                            }
                            if (FlagReadTPSDegr == 1) {
                                //回复a gas pedal position sensor
                                new ChyslerReadTPSDegrThread(partLineDecoded).start();
                            }
                            if (FlagReadfaultCount == 1) {
                                //回复  № of stored DTC
                                new ChyslerReadfaultCountThread(partLineDecoded).start();
                            }
                            if (FlagRead1stNDUDCVI == 1) {
                                //回复  1stNDUDCVI
                                new ChyslerRead1stNDUDCVIThread(partLineDecoded).start();
                            }
                            if (FlagReadVARDESLINEPRESS == 1) {
                                //回复  VARDESLINEPRESS
                                new ChyslerReadVARDESLINEPRESSThread(partLineDecoded).start();
                            }
                            if (FlagReadVARLINEPRESSDC == 1) {
                                //回复  VARLINEPRESSDC
                                new ChyslerReadVARLINEPRESSDCThread(partLineDecoded).start();
                            }
                            if (FlagReadVARLINEPRESSAD == 1) {
                                //回复  VARLINEPRESSAD
                                new ChyslerReadVARLINEPRESSADThread(partLineDecoded).start();
                            }
                            if (FlagReadVARACTLINEPRESS == 1) {
                                //回复  VARACTLINEPRESS
                                new ChyslerReadVARACTLINEPRESSThread(partLineDecoded).start();
                            }


                            break;
                        }
                        // The EATX answer has its own header and only runs when FlagReadEATX is
                        // set.
                        case "2618E4": { //EATX decode
                            if (FlagReadEATX == 1) {
                                //回复EATX
                                new ChyslerReadEATXThread(partLineDecoded).start();
                            }
                            break;
                        }
                    }
                }
            }
        }
    }//ChyslerDecoderJ2178Transaxle


    //Read EATX (P)
    public class ChyslerReadEATXThread extends Thread {
        /**
         * Sends the six hex characters after the header unchanged. For example, "2618E4123456"
         * broadcasts "123456". A shorter answer throws, is logged, and the flag is still cleared.
         */
        public ChyslerReadEATXThread(String partLine) {
            String answer = "0";
            String getVal = "0";

            try {
                // substring(6, 12) needs at least 12 characters; a shorter answer throws
                // StringIndexOutOfBoundsException, which the catch logs.
                getVal = partLine.substring(6, 12);
                answer = getVal;
                SendAnswerToDraw(answer);
            } catch (Exception error) {
                Log.e(TAG, "Error_Trame " + partLine, error);
            }
            FlagReadEATX = 0;
        }
    }
    //Read RPM (P) - engine speed
    public class ChyslerReadEngineRPMThread extends Thread {
        /**
         * Reads two bytes after the header as one unsigned hex number and sends it in decimal. For
         * example, "2618610BB8" gives 0x0BB8 = 3000.
         */
        public ChyslerReadEngineRPMThread(String partLine) {
            String answer = "0";
            String getVal = "0";

            try {
                getVal = partLine.substring(6, 10);
                // Four hex digits cannot exceed 65535, so parseInt never overflows here; non-hex
                // characters throw NumberFormatException and are logged.
                int val = Integer.parseInt(getVal, 16);
                getVal = Integer.toString(val);
                answer = getVal;
                SendAnswerToDraw(answer);
            } catch (Exception error) {
                Log.e(TAG, "Error_Trame " + partLine, error);
            }

            FlagReadEngineRPM = 0;
        }
    }
    //Read RPM  (P) - transaxle speed
    public class ChyslerReadTransaxleRPMThread extends Thread {
        /**
         * Parses the same two bytes as the engine speed reader, but the broadcast carries a fixed
         * text rather than the parsed number.
         */
        public ChyslerReadTransaxleRPMThread(String partLine) {
            String answer = "0";
            String getVal = "0";

            try {
                getVal = partLine.substring(6, 10);
                int val = Integer.parseInt(getVal, 16);
                answer = "IT WORKS!\nBUY FULL VERSION :)";
                SendAnswerToDraw(answer);
            } catch (Exception error) {
                Log.e(TAG, "Error_Trame " + partLine, error);
            }

            FlagReadTransaxleRPM = 0;
        }
    }
    //Read CVIL_R (P)
    public class ChyslerReadCVIL_RThread extends Thread{
        /**
         * Builds "byte.nibble" from the first byte and the next single hex digit. For example,
         * "2618610A5" gives "10.5". The nibble ranges from 0 to 15, so "10.15" is also possible.
         * The broadcast carries the fixed text.
         */
        public ChyslerReadCVIL_RThread(String partLine) {
            String answer = "0";
            String getVal = "0";

            try {
                String getValHigh = partLine.substring(6, 8);
                // Only one hex digit is taken for the part after the point, so the answer needs at
                // least nine characters.
                String getValLow = partLine.substring(8, 9);
                int ValHiDec1 = Integer.parseInt(getValHigh, 16);
                int ValLowDec2 = Integer.parseInt(getValLow, 16);
                getVal = Integer.toString(ValHiDec1) + "."+ Integer.toString(ValLowDec2);
                answer = "IT WORKS!\nBUY FULL VERSION :)";
                SendAnswerToDraw(answer);
            } catch (Exception error) {
                Log.e(TAG, "Error_Trame " + partLine, error);
            }
            FlagReadCVIL_R = 0;
        }
    }
    //Read CVI2_4 (P)
    public class ChyslerReadCVI2_4Thread extends Thread{
        /**
         * Uses the same byte-and-nibble layout as CVIL_R and also sends the fixed text.
         */
        public ChyslerReadCVI2_4Thread(String partLine) {
            String answer = "0";
            String getVal = "0";

            try {
                String getValHigh = partLine.substring(6, 8);
                String getValLow = partLine.substring(8, 9);
                int ValHiDec1 = Integer.parseInt(getValHigh, 16);
                int ValLowDec2 = Integer.parseInt(getValLow, 16);
                getVal = Integer.toString(ValHiDec1) + "."+ Integer.toString(ValLowDec2);
                answer = "IT WORKS!\nBUY FULL VERSION :)";
                SendAnswerToDraw(answer);
            } catch (Exception error) {
                Log.e(TAG, "Error_Trame " + partLine, error);
            }

            FlagReadCVI2_4 = 0;
        }
    }
    //Read CVI_SURMUL (P)
    public class ChyslerReadCVI_SURMULThread extends Thread{
        /**
         * Parses one byte and one nibble but keeps neither; only the fixed text is sent.
         */
        public ChyslerReadCVI_SURMULThread(String partLine) {
            String answer = "0";

            try {
                String getValHigh = partLine.substring(6, 8);
                String getValLow = partLine.substring(8, 9);
                int ValHiDec1 = Integer.parseInt(getValHigh, 16);
                int ValLowDec2 = Integer.parseInt(getValLow, 16);
                answer = "IT WORKS!\nBUY FULL VERSION :)";
                SendAnswerToDraw(answer);
            } catch (Exception error) {
                Log.e(TAG, "Error_Trame " + partLine, error);
            }

            FlagReadCVI_SURMUL = 0;
        }
    }
    //Read CVI_SSMUL (P)
    public class ChyslerReadCVI_SSMULThread extends Thread{
        /**
         * Unlike the readers above, this one takes a full second byte (positions 8 to 10), so the
         * answer needs ten characters to parse.
         */
        public ChyslerReadCVI_SSMULThread(String partLine) {
            String answer = "0";
            try {
                String getValHigh = partLine.substring(6, 8);
                String getValLow = partLine.substring(8, 10);
                int ValHiDec1 = Integer.parseInt(getValHigh, 16);
                int ValLowDec2 = Integer.parseInt(getValLow, 16);
                answer = "IT WORKS!\nBUY FULL VERSION :)";
                SendAnswerToDraw(answer);
            } catch (Exception error) {
                Log.e(TAG, "Error_Trame " + partLine, error);
            }

            FlagReadCVI_SSMUL = 0;
        }
    }
    //Read TensionTransTemp (P) - transmission tension
    public class ChyslerReadTensionTransTempThread extends Thread{
        /**
         * Scales one byte by 0.0196. For example, 0xFF = 255 gives 4.998, which is formatted as
         * "5.00". The broadcast carries the fixed text.
         */
        public ChyslerReadTensionTransTempThread(String partLine) {
            String answer = "0";
            String getVal = "0";

            try {
                //transmission tension: raw byte * 0.0196
                getVal = partLine.substring(6, 8);
                double number = Long.parseLong(getVal, 16);
                number = number * 0.0196;
                // String.format without a Locale uses the device's default locale, so the decimal
                // separator can be a comma.
                getVal = String.format("%.02f", number);
                answer = "IT WORKS!\nBUY FULL VERSION :)";
                SendAnswerToDraw(answer);
            } catch (Exception error) {
                Log.e(TAG, "Error_Trame " + partLine, error);
            }
            FlagReadTensionTransTemp = 0;
        }
    }
    //Read TransTempState (P)
    public class ChyslerTransTempStateThread extends Thread{
        /**
         * Turns the status byte into an eight-character binary string and walks its five lowest
         * bits.
         */
        public ChyslerTransTempStateThread(String partLine) {
            String answer = "0";
            String getVal = "0";

            try {
                getVal = partLine.substring(6, 8);
                BigInteger getValBin = new BigInteger(getVal, 16);
                // BigInteger gives the binary digits, for example "05" becomes "101".
                String strToBin = getValBin.toString(2);
                // The binary text is parsed as a decimal long only so that "%08d" can pad it. An
                // 8-bit value has at most eight digits, so it fits in a long.
                long decode16to2 = Long.parseLong(strToBin);
                //binary digits, zero-padded to 8 characters
                String str = String.format(Locale.getDefault(), "%08d", decode16to2);
                //check the five lowest bits of the status byte
                int cftemp = 0, len = 5;
                // For cftemp 0 to 4, the slice at index 7-cftemp is bit cftemp: index 7 is bit 0
                // and index 3 is bit 4. For "00000101", bits 0 and 2 are "1".
                for(cftemp=0;cftemp<len;cftemp++)
                {
                    String strD = str.substring(7-cftemp, 8-cftemp);
                    strD.contains("1");
                }
                answer = "IT WORKS!\nBUY FULL VERSION :)";
                SendAnswerToDraw(answer);
            } catch (Exception error) {
                Log.e(TAG, "Error_Trame " + partLine, error);
            }
            FlagReadTransTempState = 0;
        }
    }
    //Read Gear (P)
    public class ChyslerReadGearThread extends Thread{
        /**
         * Takes the byte after the header as two hex characters and sends the fixed text.
         */
        public ChyslerReadGearThread(String partLine) {
            String answer = "0";
            String getVal = "0";

            try {
                getVal = partLine.substring(6, 8);
                getVal.contains("81");
                getVal.contains("82");
                getVal.contains("84");
                getVal.contains("88");
                getVal.contains("90");
                getVal.contains("50");
                getVal.contains("A0");
                getVal.contains("60");
                answer = "IT WORKS!\nBUY FULL VERSION :)";
                SendAnswerToDraw(answer);
            } catch (Exception error) {
                Log.e(TAG, "Error_Trame " + partLine, error);
            }
            FlagReadGear = 0;
        }
    }
    //Read TransTempDegr (P) - transmission oil temperature
    public class ChyslerReadTransTempDegrThread extends Thread{
        /**
         * Reads two bytes, scales them by 0.0156 to get °F, then converts to °C with (F − 32) ×
         * 5/9 written as F × 0.555556 − 17.77778. For example, 0x1900 = 6400 gives 99.84 °F, which
         * becomes "37.69".
         */
        public ChyslerReadTransTempDegrThread(String partLine) {
            String answer = "0";
            String getVal = "0";

            try {
                getVal = partLine.substring(6, 10);
                double number = Long.parseLong(getVal, 16);
                number = number * 0.0156 * 0.555556 - 17.77778;  //raw * 0.0156 gives °F, converted to °C
                getVal = String.format("%.02f", number);
                answer = "IT WORKS!\nBUY FULL VERSION :)";
                SendAnswerToDraw(answer);
            } catch (Exception error) {
                Log.e(TAG, "Error_Trame " + partLine, error);
            }
            FlagReadTransTempDegr = 0;

        }
    }
    //Read TPSDegr (P) - a gas pedal position sensor
    public class ChyslerReadTPSDegrThread extends Thread{
        /**
         * Scales one byte by 0.527. For example, 0xFF gives 134.385, which is formatted as
         * "134.39". The result is formatted in the default locale and then not sent; the broadcast
         * carries the fixed text.
         */
        public ChyslerReadTPSDegrThread(String partLine) {
            String answer = "0";
            String getVal = "0";

            try {
                getVal = partLine.substring(6, 8);
                double number = Long.parseLong(getVal, 16);
                number *= 0.527;
                getVal = String.format("%.02f", number);
                answer = "IT WORKS!\nBUY FULL VERSION :)";
                SendAnswerToDraw(answer);
            } catch (Exception error) {
                Log.e(TAG, "Error_Trame " + partLine, error);
            }

            FlagReadTPSDegr = 0;
        }
    }
    //Read faultCount (P) - № of stored DTC
    public class ChyslerReadfaultCountThread extends Thread{
        /**
         * Takes the three bytes after the header as hex text; the answer must have at least 12
         * characters, otherwise it is logged. Only the fixed text is broadcast.
         */
        public ChyslerReadfaultCountThread(String partLine) {
            String answer = "0";
            String getVal = "0";

            try {
                getVal = partLine.substring(6, 12);
                answer = "IT WORKS!\nBUY FULL VERSION :)";
                SendAnswerToDraw(answer);
            } catch (Exception error) {
                Log.e(TAG, "Error_Trame " + partLine, error);
            }
            FlagReadfaultCount = 0;
        }
    }
    //Read 1stNDUDCVI (P)
    public class ChyslerRead1stNDUDCVIThread extends Thread{
        /**
         * Uses the same three-byte slice and fixed text as the fault count reader and clears its
         * own flag at the end.
         */
        public ChyslerRead1stNDUDCVIThread(String partLine) {
            String answer = "0";
            String getVal = "0";

            try {
                getVal = partLine.substring(6, 12);
                answer = "IT WORKS!\nBUY FULL VERSION :)";
                SendAnswerToDraw(answer);
            } catch (Exception error) {
                Log.e(TAG, "Error_Trame " + partLine, error);
            }
            FlagRead1stNDUDCVI = 0;
        }
    }
    //Read VARDESLINEPRESS (P)
    public class ChyslerReadVARDESLINEPRESSThread extends Thread{
        /**
         * Takes three bytes after the header. A short answer is logged rather than sent, and the
         * flag is cleared either way.
         */
        public ChyslerReadVARDESLINEPRESSThread(String partLine) {
            String answer = "0";
            String getVal = "0";

            try {
                getVal = partLine.substring(6, 12);
                answer = "IT WORKS!\nBUY FULL VERSION :)";
                SendAnswerToDraw(answer);
            } catch (Exception error) {
                Log.e(TAG, "Error_Trame " + partLine, error);
            }
            FlagReadVARDESLINEPRESS = 0;
        }
    }
    //Read VARLINEPRESSDC (P)
    public class ChyslerReadVARLINEPRESSDCThread extends Thread{
        /**
         * Uses the same 12-character minimum and the same flow as the other three-byte readers.
         */
        public ChyslerReadVARLINEPRESSDCThread(String partLine) {
            String answer = "0";
            String getVal = "0";

            try {
                getVal = partLine.substring(6, 12);
                answer = "IT WORKS!\nBUY FULL VERSION :)";
                SendAnswerToDraw(answer);
            } catch (Exception error) {
                Log.e(TAG, "Error_Trame " + partLine, error);
            }
            FlagReadVARLINEPRESSDC = 0;
        }
    }
    //Read VARLINEPRESSAD (P)
    public class ChyslerReadVARLINEPRESSADThread extends Thread{
        /**
         * Takes three bytes after the header and sends the fixed text. The flag reset after the
         * try block runs on both success and failure.
         */
        public ChyslerReadVARLINEPRESSADThread(String partLine) {
            String answer = "0";
            String getVal = "0";

            try {
                getVal = partLine.substring(6, 12);
                answer = "IT WORKS!\nBUY FULL VERSION :)";
                SendAnswerToDraw(answer);
            } catch (Exception error) {
                Log.e(TAG, "Error_Trame " + partLine, error);
            }
            FlagReadVARLINEPRESSAD = 0;
        }
    }
    //Read VARACTLINEPRESS (P)
    public class ChyslerReadVARACTLINEPRESSThread extends Thread{
        /**
         * The last three-byte reader. Clearing its flag stops a later "261861" answer from being
         * decoded again for this request.
         */
        public ChyslerReadVARACTLINEPRESSThread(String partLine) {
            String answer = "0";
            String getVal = "0";

            try {
                getVal = partLine.substring(6, 12);
                answer = "IT WORKS!\nBUY FULL VERSION :)";
                SendAnswerToDraw(answer);
            } catch (Exception error) {
                Log.e(TAG, "Error_Trame " + partLine, error);
            }
            FlagReadVARACTLINEPRESS = 0;
        }
    }

}
