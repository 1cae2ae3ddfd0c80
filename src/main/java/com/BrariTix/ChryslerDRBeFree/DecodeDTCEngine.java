/*
 * Decodes one diagnostic reply per start. onStartCommand stores the raw reply, the request that
 * produced it and an indicator id from the intent, then hands the reply to
 * ChyslerDecoderDTCEngineThread. That class cleans both strings, raises the flag matching the
 * request code and, when the reply begins with 2610, builds the reader class for each raised flag.
 * Each reader maps one reply character through SearchLetter, sends a text result through
 * SendAnswerToDraw as a local broadcast and lowers its flag. The flags, RequestDTC and
 * IndicatorToDraw are service fields, so their values carry over from one start to the next.
 */
package com.BrariTix.ChryslerDRBeFree;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public class DecodeDTCEngine extends Service {

    /**
     * Holds the cleaned request string; the switch over request codes reads it.
     */
    private String I1ByteHeaderQuestion = "0";
    /**
     * Holds the first four characters of the cleaned reply; only the value 2610 leads to decoding.
     */
    private String I1ByteHeaderAnswer = "0";
    private String  data = null;
    private String  RequestDTC = null;
    private final String TAG = DecodeDTCEngine.class.getSimpleName();
    /**
     * Echoed back unchanged in every broadcast so the receiver can tell which display the result
     * belongs to.
     */
    private int IndicatorToDraw;

    /**
     * One flag per supported request code: set to 1 when that request arrives and reset to 0 only
     * by the matching reader class.
     */
    private int FlagReadEngineDfault0101 = 0;
    private int FlagReadEngineDfault0201 = 0;
    private int FlagReadEngineDfault0301 = 0;
    private int FlagReadEngineDfault0401 = 0;
    private int FlagReadEngineDfault0501 = 0;

    public int onStartCommand(Intent intent,int flags, int startId) {
        data = intent.getStringExtra("dataDecode");
        RequestDTC = intent.getStringExtra("RequestDecode");
        // The current field value is the default, so a start without this extra reuses the
        // previous indicator, or 0 on the first start.
        IndicatorToDraw = intent.getIntExtra("IndicatorToDrawDecode",IndicatorToDraw);
        // RequestDTC must already be assigned here, because the constructor reads it and does
        // nothing when it is null.
        new ChyslerDecoderDTCEngineThread(data).start();
        return START_NOT_STICKY; // each start brings one answer: no restart without one
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Broadcasts on action OBD_DataToDraw with three extras: the result text, the current
     * RequestDTC and IndicatorToDraw. LocalBroadcastManager delivers only to receivers registered
     * in this app's process.
     */
    public void SendAnswerToDraw (String datacodeResultDecodeLast)
    {
        Intent intent = new Intent("OBD_DataToDraw");
            intent.putExtra("ToDrawdataDecode",datacodeResultDecodeLast);
            intent.putExtra("ToDrawRequestDecode",RequestDTC);
            intent.putExtra("ToDrawIndicatorToDrawDecode" , IndicatorToDraw);
        Log.d(TAG, " In sendMessageDTCEngine Data = "+datacodeResultDecodeLast);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Maps one uppercase hex digit to the first two characters of a trouble code: the top two bits
     * pick P, C, B or U and the low two bits give the digit. For example A is 1010, so 10 selects
     * B and 10 gives 2, returning B2. Any other input, including lowercase letters, returns null.
     */
    public String SearchLetter(String SymbolDTCErrorQuestion){
        String SymbolDTCErrorAnswer = null;
        switch (SymbolDTCErrorQuestion)
        {
            case"0":SymbolDTCErrorAnswer ="P0";break;
            case"1":SymbolDTCErrorAnswer ="P1";break;
            case"2":SymbolDTCErrorAnswer ="P2";break;
            case"3":SymbolDTCErrorAnswer ="P3";break;
            case"4":SymbolDTCErrorAnswer ="C0";break;
            case"5":SymbolDTCErrorAnswer ="C1";break;
            case"6":SymbolDTCErrorAnswer ="C2";break;
            case"7":SymbolDTCErrorAnswer ="C3";break;
            case"8":SymbolDTCErrorAnswer ="B0";break;
            case"9":SymbolDTCErrorAnswer ="B1";break;
            case"A":SymbolDTCErrorAnswer ="B2";break;
            case"B":SymbolDTCErrorAnswer ="B3";break;
            case"C":SymbolDTCErrorAnswer ="U0";break;
            case"D":SymbolDTCErrorAnswer ="U1";break;
            case"E":SymbolDTCErrorAnswer ="U2";break;
            case"F":SymbolDTCErrorAnswer ="U3";break;
        }
        return SymbolDTCErrorAnswer;
    }

    class ChyslerDecoderDTCEngineThread extends Thread{

        public ChyslerDecoderDTCEngineThread(String data) {
            // Without a request string nothing is decoded and no broadcast is sent.
            if (RequestDTC != null)
            {
                // Spaces and the > prompt are removed so that fixed character positions can be
                // used; for example, "26 10 ..." becomes "2610...".
                data = data.replaceAll(" ", "");
                data = data.replaceAll(">", "");
                if (data.contains("7F2212") || data.contains("NODATA") || data.contains("SEARCHING") || data.contains("STOP") || data.contains("OK")) {
                    SendAnswerToDraw("NODATA");
                }

                RequestDTC = RequestDTC.replaceAll(" ", "");
                RequestDTC = RequestDTC.replaceAll(">", "");
                // Carriage returns are stripped from the request only, so the request can equal a
                // plain code such as 0101.
                RequestDTC = RequestDTC.replaceAll("\r", "");

                data.length();

                int lenghtRequestDTC = RequestDTC.length();
                I1ByteHeaderQuestion = RequestDTC.substring(0,lenghtRequestDTC);

                // Exactly one flag is raised per known request code; any other request raises none
                // and so starts no reader.
                switch (I1ByteHeaderQuestion){

                    case "0101": FlagReadEngineDfault0101 = 1;
                        break;
                    case "0201": FlagReadEngineDfault0201 = 1;
                        break;
                    case "0301": FlagReadEngineDfault0301 = 1;
                        break;
                    case "0401": FlagReadEngineDfault0401 = 1;
                        break;
                    case "0501": FlagReadEngineDfault0501 = 1;
                        break;
                }
                // Replies shorter than six characters are ignored. Readers need at least twelve,
                // so a reply of six to eleven characters reaches a reader and fails inside its try
                // block.
                if (data.length() >= 6) {
                    I1ByteHeaderAnswer = data.substring(0, 4);
                    // Readers start only for replies headed 2610. A flag raised earlier without
                    // such a reply stays at 1, so one 2610 reply can then start more than one
                    // reader.
                    switch (I1ByteHeaderAnswer) {
                        case "2610":
                            if (FlagReadEngineDfault0101 == 1) {
                                    new ChyslerReadEngineDfault0101(data).start();
                            }
                            if (FlagReadEngineDfault0201 == 1) {
                                    new ChyslerReadEngineDfault0201(data).start();
                            }
                            if (FlagReadEngineDfault0301 == 1) {
                                    new ChyslerReadEngineDfault0301(data).start();
                            }
                            if (FlagReadEngineDfault0401 == 1) {
                                    new ChyslerReadEngineDfault0401(data).start();
                            }
                            if (FlagReadEngineDfault0501 == 1) {
                                    new ChyslerReadEngineDfault0501(data).start();
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Reader for request 0101; after the try block it resets FlagReadEngineDfault0101, whether it
     * succeeds or fails.
     */
    public class ChyslerReadEngineDfault0101 extends Thread{

        public ChyslerReadEngineDfault0101(String Trame) {
            try{
                String ErrorSymbolPositionAnswer = "0";
                String ErrorDTCSymbolPositionAnswer = "0";
                String LastDataToDrawAnswer = "0";


                // Takes the character at index 8 as the letter digit and indexes 9 to 11 as the
                // rest of the code; for example, with A at index 8 the prefix becomes B2.
                ErrorSymbolPositionAnswer = Trame.substring(8,9);
                ErrorDTCSymbolPositionAnswer = Trame.substring(9,12);

                ErrorSymbolPositionAnswer = SearchLetter(ErrorSymbolPositionAnswer);

                // The broadcast text is this fixed message and does not depend on the decoded
                // characters.
                LastDataToDrawAnswer = "IT WORKS!" + "\n" + "BUY FULL VERSION :)";
                SendAnswerToDraw(LastDataToDrawAnswer);

            } catch (Exception e) {
                // A too-short frame raises StringIndexOutOfBoundsException here; it is logged with
                // the frame and nothing is broadcast.
                Log.e(TAG, "Error_Trame " + Trame, e);
            }FlagReadEngineDfault0101 = 0;
        }
    }

    /**
     * Same steps as the 0101 reader, but it resets FlagReadEngineDfault0201.
     */
    public class ChyslerReadEngineDfault0201 extends Thread{

        public ChyslerReadEngineDfault0201(String Trame) {
            try{
                String ErrorSymbolPositionAnswer = "0";
                String ErrorDTCSymbolPositionAnswer = "0";
                String LastDataToDrawAnswer = "0";


                ErrorSymbolPositionAnswer = Trame.substring(8,9);
                ErrorDTCSymbolPositionAnswer = Trame.substring(9,12);

                ErrorSymbolPositionAnswer = SearchLetter(ErrorSymbolPositionAnswer);

                LastDataToDrawAnswer = "IT WORKS!" + "\n" + "BUY FULL VERSION :)";
                SendAnswerToDraw(LastDataToDrawAnswer);

            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + Trame, e);
            }FlagReadEngineDfault0201 = 0;
        }
    }

    /**
     * Same steps as the 0101 reader, but it resets FlagReadEngineDfault0301.
     */
    public class ChyslerReadEngineDfault0301 extends Thread{

        public ChyslerReadEngineDfault0301(String Trame) {
            try{
                String ErrorSymbolPositionAnswer = "0";
                String ErrorDTCSymbolPositionAnswer = "0";
                String LastDataToDrawAnswer = "0";


                ErrorSymbolPositionAnswer = Trame.substring(8,9);
                ErrorDTCSymbolPositionAnswer = Trame.substring(9,12);

                ErrorSymbolPositionAnswer = SearchLetter(ErrorSymbolPositionAnswer);

                LastDataToDrawAnswer = "IT WORKS!" + "\n" + "BUY FULL VERSION :)";
                SendAnswerToDraw(LastDataToDrawAnswer);

            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + Trame, e);
            }FlagReadEngineDfault0301 = 0;
        }
    }

    /**
     * Same steps as the 0101 reader, but it resets FlagReadEngineDfault0401.
     */
    public class ChyslerReadEngineDfault0401 extends Thread{

        public ChyslerReadEngineDfault0401(String Trame) {
            try{
                String ErrorSymbolPositionAnswer = "0";
                String ErrorDTCSymbolPositionAnswer = "0";
                String LastDataToDrawAnswer = "0";


                ErrorSymbolPositionAnswer = Trame.substring(8,9);
                ErrorDTCSymbolPositionAnswer = Trame.substring(9,12);

                ErrorSymbolPositionAnswer = SearchLetter(ErrorSymbolPositionAnswer);

                LastDataToDrawAnswer = "IT WORKS!" + "\n" + "BUY FULL VERSION :)";
                SendAnswerToDraw(LastDataToDrawAnswer);

            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + Trame, e);
            }FlagReadEngineDfault0401 = 0;
        }
    }

    /**
     * Same steps as the 0101 reader, but it resets FlagReadEngineDfault0501.
     */
    public class ChyslerReadEngineDfault0501 extends Thread{

        public ChyslerReadEngineDfault0501(String Trame) {
            try{
                String ErrorSymbolPositionAnswer = "0";
                String ErrorDTCSymbolPositionAnswer = "0";
                String LastDataToDrawAnswer = "0";

                ErrorSymbolPositionAnswer = Trame.substring(8,9);
                ErrorDTCSymbolPositionAnswer = Trame.substring(9,12);

                ErrorSymbolPositionAnswer = SearchLetter(ErrorSymbolPositionAnswer);

                LastDataToDrawAnswer = "IT WORKS!" + "\n" + "BUY FULL VERSION :)";
                // This broadcast also carries the current RequestDTC field, which a later start
                // may already have replaced.
                SendAnswerToDraw(LastDataToDrawAnswer);

            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + Trame, e);
            }FlagReadEngineDfault0501 = 0;
        }
    }
}
