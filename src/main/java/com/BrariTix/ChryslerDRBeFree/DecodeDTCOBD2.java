/*
 * Decodes one OBD reply per service start and reports it through a local broadcast on
 * OBD_DataToDraw. onStartCommand copies the reply, request and indicator id into fields and builds
 * ChyslerDecoderDTCOBD2Thread. Its constructor checks the raw reply for no-data and no-error
 * markers, compacts the reply, then builds ChyslerReadEngineDfault0101 to pick three trouble codes
 * from fixed positions. SearchLetter turns the first hex digit of each code into its system letter
 * and first digit. All of this runs inside constructors on the thread of onStartCommand.
 */
package com.BrariTix.ChryslerDRBeFree;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public class DecodeDTCOBD2 extends Service {

    private int IndicatorToDraw;
    private String I1ByteHeaderQuestion = "0";
    private String I1ByteHeaderAnswer = "0";
    private String data = null;
    private String RequestDTC = null;
    private final String TAG = DecodeDTCOBD2.class.getSimpleName();


    private int FlagReadEngineDfaultOBD2 = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        data=intent.getStringExtra("dataDecode");
        RequestDTC=intent.getStringExtra("RequestDecode");
        IndicatorToDraw=intent.getIntExtra("IndicatorToDrawDecode",IndicatorToDraw);

        new ChyslerDecoderDTCOBD2Thread(data).start();
        return START_NOT_STICKY; // each start brings one answer: no restart without one
    }



    /**
     * Request and indicator are read from the fields at send time. The NODATA and NO ERROR answers
     * are sent before RequestDTC is compacted, so they carry the raw request.
     */
    public void SendAnswerToDraw (String data){
        Intent intent = new Intent("OBD_DataToDraw");
        intent.putExtra("ToDrawdataDecode", data);
        intent.putExtra("ToDrawRequestDecode",RequestDTC);
        intent.putExtra("ToDrawIndicatorToDrawDecode", IndicatorToDraw);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    /**
     * Follows the OBD-II code layout: the top two bits of the digit pick P, C, B or U, and the low
     * two bits give the next digit. E.g. "9" is 1001, so 10 selects B and 01 gives 1, "B1";
     * followed by "301", the code reads B1301. Anything other than one uppercase hex digit returns
     * null.
     */
    public String SearchLetter (String TwoLastBytes){


        String answer;
        switch (TwoLastBytes){
            case "0":
                answer = "P0";
                break;
            case "1":
                answer = "P1";
                break;
            case "2":
                answer = "P2";
                break;
            case "3":
                answer = "P3";
                break;
            case "4":
                answer = "C0";
                break;
            case "5":
                answer = "C1";
                break;
            case "6":
                answer = "C2";
                break;
            case "7":
                answer = "C3";
                break;
            case "8":
                answer = "B0";
                break;
            case "9":
                answer = "B1";
                break;
            case "A":
                answer = "B2";
                break;
            case "B":
                answer = "B3";
                break;
            case "C":
                answer = "U0";
                break;
            case "D":
                answer = "U1";
                break;
            case "E":
                answer = "U2";
                break;
            case "F":
                answer = "U3";
                break;
            default:
                answer = null;
                break;
        }


        return answer;
    }

        /**
         * Expects three 4-digit codes starting at digits 11, 15 and 19 of the compact response. A
         * response shorter than 23 digits holds no three codes and is skipped.
         */
        public class ChyslerReadEngineDfault0101 extends Thread {
            public ChyslerReadEngineDfault0101(String data) {
                try {
                    if (data.length() > 22) {  // N NN LLNNN LLNNN LLNNN
                        // Each code is one system digit followed by three more. E.g. digits 11-14
                        // "0301" give state "0" and rest "301", which SearchLetter turns into P0
                        // for P0301.
                        final String ByteState0101 = data.substring(11, 12);
                        final String TwoPreviosStateBytes0101 = data.substring(12, 15);
                        final String ByteState0102 = data.substring(15, 16);
                        final String TwoPreviosStateBytes0102 = data.substring(16, 19);
                        final String ByteState0103 = data.substring(19, 20);
                        final String TwoPreviosStateBytes0103 = data.substring(20, 23);



                        // A slot whose three trailing digits are "000" is treated as empty and
                        // skipped. On a three-character string, contains("000") matches only
                        // "000".
                        if (TwoPreviosStateBytes0101.contains("000")) {
                        } else {
                            SearchLetter(ByteState0101);
                        }


                        if (TwoPreviosStateBytes0102.contains("000")) {
                        } else {
                            SearchLetter(ByteState0102);
                        }
                        if (TwoPreviosStateBytes0103.contains("000")) {
                        } else {
                            SearchLetter(ByteState0103);
                        }



                        // Sent only when the reply is long enough; a shorter reply sends no answer
                        // from this reader.
                        SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagReadEngineDfaultOBD2 = 0;
            }
        }




    /**
     * Binding always throws, so the service is reachable only through startService.
     */
    @Override
    public IBinder onBind (Intent intent){
        // TODO: Return the communication channel to the service
        throw new UnsupportedOperationException("Not yet implemented");
    }




    class ChyslerDecoderDTCOBD2Thread extends Thread {
        public ChyslerDecoderDTCOBD2Thread(String data) {

        // A null request drops the reply with no broadcast. With a request present, a null reply
        // throws at contains.
        if (RequestDTC != null) {

            String VerifyNoData=data;
            // These markers, like NO ERROR below, do not stop decoding. The compacted reply still
            // goes to the code reader, so one reply can produce more than one broadcast.
            if (VerifyNoData.contains("7F 22 12")||
                    VerifyNoData.contains("NO DATA")||
                    VerifyNoData.contains("SEARCHING")||
                    VerifyNoData.contains("STOP")||
                    VerifyNoData.contains("OK")) {
                SendAnswerToDraw("NODATA");
            }

            if (VerifyNoData.contains("NO ERROR")) {
                SendAnswerToDraw("NO DTC / NO ERROR");
            }




            // Carriage returns stay in the reply and shift the fixed positions the reader uses.
            final String RemoveSpace = data.replaceAll(" ", "").replaceAll(">", "");
            RequestDTC = RequestDTC.replaceAll(" ", "");
            RequestDTC = RequestDTC.replaceAll(">", "");
            RequestDTC = RequestDTC.replaceAll("\r", "");


            int RequestDTCLength = RequestDTC.length();

            I1ByteHeaderQuestion = RequestDTC.substring(0, RequestDTCLength);


            // Decoding happens in this constructor call on the current thread. start() then
            // launches a thread with no work of its own.
            new ChyslerReadEngineDfault0101(RemoveSpace).start();

        }



        }};
    }
