/*
 * Decodes one transaxle answer per start: onStartCommand reads the raw answer, the request that
 * produced it and a display index from the Intent. The decoder thread's constructor then strips
 * spaces and prompts, turns the cleaned request into a pending-read flag and, when the answer
 * starts with "261862", runs each sub-decoder whose flag is set. The flags are fields of the
 * single service instance, so a request can arm a flag that a later answer consumes. Each
 * sub-decoder clears its own flag, and results leave through SendAnswerToDraw as an in-process
 * broadcast.
 */
package com.BrariTix.ChryslerDRBeFree;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.math.BigInteger;
import java.util.Locale;

public class DecodeTransaxleSolenoid extends Service {

    /**
     * Display slot sent back in every broadcast; onStartCommand uses the previous value as the
     * default, so the slot survives a start whose Intent lacks the extra.
     */
    private int IndicatorToDraw;

    private String I1ByteHeaderQuestion = "0";
    private String I1ByteHeaderAnswer = "0";
    /**
     * Pending-read flags are set to 1 by a matching request and reset to 0 by the sub-decoder that
     * parses the answer, whether parsing succeeds or throws. Because they persist between starts,
     * requests "360000" then "320100" with no "261862" answer in between arm both flags, and the
     * next matching answer runs both sub-decoders.
     */
    private int FlagReadC1C2C3C4Press = 0;
    private int FlagReadC4Volts = 0;
    private int FlagReadC3Volts = 0;

    private final String TAG = DecodeTransaxleSolenoid.class.getSimpleName();
    private String data = "0";
    /**
     * Holds the last request after the decoder strips spaces, '>' and carriage returns;
     * SendAnswerToDraw sends this cleaned form back.
     */
    private String RequestJ2178 = "0";


    public DecodeTransaxleSolenoid() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If reading fails, the fallback "DATA" is too short to match a header and contains none
        // of the status words.
        try {
            data = intent.getStringExtra("dataDecode");
        } catch (Exception ex) {
            Log.e(TAG, "Error data is null ", ex);
            data = "DATA";
        }


        RequestJ2178 = intent.getStringExtra("RequestDecode");
        IndicatorToDraw = intent.getIntExtra("IndicatorToDrawDecode", IndicatorToDraw);
        // The decoding runs inside the constructor, so it finishes on the calling thread before
        // start() is reached.
        ChyslerDecoderJ2178TransaxleThread ccspT = new ChyslerDecoderJ2178TransaxleThread(data);
        ccspT.start();


        return START_NOT_STICKY; // each start brings one answer: no restart without one
    }

    class ChyslerDecoderJ2178TransaxleThread extends Thread {

        public ChyslerDecoderJ2178TransaxleThread(String Trame) {

            // With no request in the Intent, nothing is decoded or broadcast, not even NODATA.
            if (RequestJ2178 != null) {
                String Answer = Trame.replaceAll(" ", "");
                Answer = Answer.replaceAll(">", "");

                // Spaces are already stripped, so "NO DATA" arrives as "NODATA"
                if (Answer.contains("NODATA") || Answer.contains("SEARCHING") || Answer.contains("STOP") || Answer.contains("OK")) {
                    // The NODATA broadcast does not end the call; the request is still parsed
                    // below and may arm a flag.
                    SendAnswerToDraw("NODATA");
                }
                RequestJ2178 = RequestJ2178.replaceAll(" ", "");
                RequestJ2178 = RequestJ2178.replaceAll(">", "");
                RequestJ2178 = RequestJ2178.replaceAll("\r", "");
                // The substring covers the whole string, so the full cleaned request is compared:
                // "36 00 00\r" becomes "360000" and arms the pressure read, while any unlisted
                // request arms nothing.
                I1ByteHeaderQuestion = RequestJ2178.substring(0, RequestJ2178.length());

                switch (I1ByteHeaderQuestion) {
                    case "360000":
                        FlagReadC1C2C3C4Press = 1;
                        break;

                    case "320100":
                        FlagReadC4Volts = 1;
                        break;

                    case "320300":
                        FlagReadC3Volts = 1;
                        break;
                }

                if (Answer.length() >= 6) {
                    I1ByteHeaderAnswer = Answer.substring(0, 6);
                    switch (I1ByteHeaderAnswer) {
                        // Only this header starts decoding; a flag armed earlier waits for a later
                        // answer that carries it.
                        case "261862":

                            if (FlagReadC1C2C3C4Press == 1) {
                                ChyslerC1C2C3C4PressThread ccspT1 = new ChyslerC1C2C3C4PressThread(Answer);
                                ccspT1.start();
                            }

                            if (FlagReadC4Volts == 1) {
                                ChyslerReadC4VoltsThread ccspT2 = new ChyslerReadC4VoltsThread(Answer);
                                ccspT2.start();
                            }

                            if (FlagReadC3Volts == 1) {
                                ChyslerC3VoltsThread ccspT3 = new ChyslerC3VoltsThread(Answer);
                                ccspT3.start();
                            }

                            break;


                    }
                }
            }
        }
    }

    public class ChyslerC3VoltsThread extends Thread {

        public ChyslerC3VoltsThread(String Trame) {
            try {
                // Characters 6-7 are the first data byte after the header, scaled by 0.1, so
                // "26186278" gives 0x78 = 120, which is 12.0, formatted with the default locale's
                // decimal separator. A short or non-hex answer throws, is logged, and the flag is
                // still cleared.
                double C3Volts = (double) Long.parseLong(Trame.substring(6, 8), 16) * 0.1;
                String C3VoltsHumanReadS = String.format("%.01f", C3Volts);//Arrondi à 1 chiffre apres la virgule
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + Trame, e);
            }
            FlagReadC3Volts = 0;
        }
    }

    public class ChyslerReadC4VoltsThread extends Thread {

        public ChyslerReadC4VoltsThread(String Trame) {
            try {
                double C4Volts = (double) Long.parseLong(Trame.substring(6, 8), 16) * 0.1;
                String C4VoltsHumanReadS = String.format("%.01f", C4Volts);//Arrondi à 1 chiffre apres la virgule
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + Trame, e);
            }
            FlagReadC4Volts = 0;
        }
    }

    public class ChyslerC1C2C3C4PressThread extends Thread {

        public ChyslerC1C2C3C4PressThread(String Trame) {
            try {
                String ByteToBinary = "";
                // The byte's binary digits are read back as a decimal number so that %08d
                // left-pads them to eight characters: "05" gives "101", then "00000101", and "A5"
                // gives "10100101". Index 0 is the most significant bit.
                BigInteger mBigInteger = new BigInteger(Trame.substring(6, 8), 16);
                long binary = Long.parseLong(mBigInteger.toString(2));
                ByteToBinary = String.format(Locale.getDefault(), "%08d", binary);

                String B0 = ByteToBinary.substring(0, 1);
                boolean BCS = B0.contains("1");

                String B1 = ByteToBinary.substring(1, 2);
                boolean TCC = B1.contains("1");

                String B2 = ByteToBinary.substring(2, 3);
                boolean HLS = B2.contains("1");

                String B3 = ByteToBinary.substring(3, 4);
                boolean TCS = B3.contains("1");

                // The top nibble is matched as a whole pattern, so "1000" sets Gear1, while a
                // nibble with no entry, such as "0000", sets no gear. Bit index 4 is never read.
                String B0_3 = ByteToBinary.substring(0, 4);
                boolean GearR = B0_3.contains("0111");
                boolean GearP = B0_3.contains("0010");
                boolean GearN = B0_3.contains("1011");
                boolean Gear1 = B0_3.contains("1000");
                boolean Gear2 = B0_3.contains("0100");
                boolean Gear3 = B0_3.contains("1110");

                String B5 = ByteToBinary.substring(5, 6);
                boolean SwitchC1 = B5.contains("1");

                String B6 = ByteToBinary.substring(6, 7);
                boolean SwitchC2 = B6.contains("1");

                String B7 = ByteToBinary.substring(7, 8);
                boolean SwitchC3 = B7.contains("1");

                // The lowest three bits pick one switch state by pattern, so "010" is Bleed;
                // "011", "101" and "111" match none.
                String B5_7 = ByteToBinary.substring(5, 8);
                boolean Switch_VExhaust = B5_7.contains("000");
                boolean Switch_Feed = B5_7.contains("001");
                boolean Switch_Bleed = B5_7.contains("010");
                boolean Switch_PCS = B5_7.contains("100");
                boolean Switch_OFF = B5_7.contains("110");

                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + Trame, e);
            }
            FlagReadC1C2C3C4Press = 0;
        }
    }

    /**
     * Broadcasts in-process on "OBD_DataToDraw" with the text, the cleaned request and the display
     * slot, so a receiver can tell which request and slot the text belongs to.
     */
    public void SendAnswerToDraw(String AnswerToDraw) {
        //################################################################MISE EN FORME DES DONNEES#################################################################
        Intent intentDecode = new Intent("OBD_DataToDraw");
        intentDecode.putExtra("ToDrawdataDecode", AnswerToDraw);
        intentDecode.putExtra("ToDrawRequestDecode", RequestJ2178);
        intentDecode.putExtra("ToDrawIndicatorToDrawDecode", IndicatorToDraw);

        LocalBroadcastManager.getInstance(this).sendBroadcast(intentDecode);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so this service can only be driven by startService Intents.
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
