/*
 * Decodes one diagnostic reply for each start request. onStartCommand reads the raw reply text,
 * the request that produced it and an indicator number from the Intent, then builds a
 * ChyslerDecoderJ2190EngineThread. That class strips spaces and '>' characters, broadcasts
 * "NODATA" for error or status replies and maps the cleaned request to one of the FlagRead fields.
 * When the reply begins with 261062, it builds the decoder class of every flag that is currently
 * 1. Each decoder reads hex digits from the reply, most of them convert and scale the digits, and
 * each posts a message through SendAnswerToDraw and then clears its own flag. All this work runs
 * inside constructors on the thread that calls onStartCommand, and the flags stay on the service
 * instance from one start to the next.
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
 * The system reuses one Service instance across startService calls, so every field below keeps its
 * value from one onStartCommand to the next.
 */
public class DecodeJ2190Engine extends Service {



    /**
     * Holds the whole cleaned request string that was matched on the last pass, not just a
     * one-byte prefix.
     */
    private String I1ByteHeaderQuestion = "0";
    /**
     * First six characters of the cleaned reply, set only when the reply has at least six
     * characters.
     */
    private String I1ByteHeaderAnswer = "0";

    /**
     * Each FlagRead field is 0 or 1. The dispatcher sets a field to 1 when the cleaned request
     * equals its code, and the matching decoder sets it back to 0 after it runs, even if parsing
     * fails. This one is raised by request 0616.
     */
    int FlagRead1_1_O2_ATTMPT_SWCNTR=0;

    /**
     * Raised by request 1108; cleared by ChyslerRead1_1O2_CNTR_RESULTSThread.
     */
    int FlagRead1_1O2_CNTR_RESULTS=0;

    /**
     * Raised by request 01FB.
     */
    int FlagRead1_1O2Volt_0_1=0;

    /**
     * Raised by request 0207.
     */
    int FlagRead1_1O2SGOALVOLTS_0_1=0;

    /**
     * Raised by request 0213.
     */
    int FlagRead1_1_O2_HEATER_TEMP=0;

    /**
     * Raised by request 110E.
     */
    int FlagRead1_1_O2_MON_RESULTS=0;

    /**
     * Raised by request 05E6.
     */
    int FlagRead1_1_O2_MON_STATUS=0;

    /**
     * Raised by request 110C.
     */
    int FlagRead1_1_O2_RATIO=0;

    /**
     * Raised by request 070D.
     */
    int FlagRead1_1_ADAPTIVE_FACTOR=0;

    /**
     * Raised by request 04FA.
     */
    int FlagRead1_1_LONG_TERM_ADAP=0;

    /**
     * Raised by request 04F8.
     */
    int FlagRead1_1_SHORT_TERM_ADAP=0;

    /**
     * Raised by request 01FA.
     */
    int FlagRead1_1O2SVolt=0;

    /**
     * Raised by request 01F4.
     */
    int FlagRead1_1O2SLEVEL=0;

    /**
     * Raised by request 01F6.
     */
    int FlagRead1_1O2SGOALVOLTS=0;

    /**
     * Raised by request 1106.
     */
    int FlagRead1_1O2SWCNTRRESULT=0;

    /**
     * Raised by request 0212.
     */
    int FlagRead1_1PWMO2HEATER=0;

    /**
     * Raised by request 024A.
     */
    int FlagRead1_2CLoopMet=0;

    /**
     * Raised by request 0264.
     */
    int FlagRead1_2O2HEATERTEMP=0;

    /**
     * Raised by request 0252.
     */
    int FlagRead1_2O2VOLTS_0_1=0;

    /**
     * Raised by request 0251.
     */
    int FlagRead1_2O2SVOLTS=0;

    /**
     * Raised by request 02D6.
     */
    int FlagReadSPARKADVANCE=0;

    /**
     * Raised by request 0B00.
     */
    int FlagReadTURBOBARO=0;

    /**
     * Raised by request 01D5.
     */
    int FlagReadENGINERPM=0;

    /**
     * Raised by request 01D1.
     */
    int FlagReadTARGETIDLE=0;

    /**
     * Raised by request 01D6.
     */
    int FlagReadREAD_ENG_RPM=0;

    /**
     * Raised by request 0188.
     */
    int FlagReadTPSPERCENT=0;

    /**
     * Raised by request 0186.
     */
    int FlagReadTPSVOLTS=0;

    /**
     * Raised by request 037C.
     */
    int FlagReadIACCURRENT=0;

    /**
     * Raised by request 01C0.
     */
    int FlagReadCATMODELEDTEMPDEG=0;

    /**
     * Raised by request 030C.
     */
    int FlagReadOVERALLKNKRETARD=0;

    /**
     * Raised by request 044F.
     */
    int FlagReadINJECTORPWBANK1=0;

    /**
     * Raised by request 0374.
     */
    int FlagReadIACAIRFLOW=0;

    /**
     * Raised by request 0372.
     */
    int FlagReadIACPWM=0;

    /**
     * Raised by request 066A.
     */
    int FlagReadADAPMEMFACTORBNK1=0;

    /**
     * Raised by request 059E.
     */
    int FlagReadCamCrankDiff=0;

    /**
     * Raised by request 05AE.
     */
    int FlagReadCamSyncState=0;

    /**
     * Raised by request 05AD.
     */
    int FlagReadCamCrankLastLost=0;

    int FlagRead_CYL1_MIS_FIRE_COUNTER=0;

    int FlagRead_CYL1_MIS_FIRE_COUNTERBIS=0;

    int FlagRead_CYL1_PRE_CUBED_DATA=0;

    int FlagRead_CYL2_MIS_FIRE_COUNTER=0;

    int FlagRead_CYL2_MIS_FIRE_COUNTERBIS=0;

    int FlagRead_CYL2_PRE_CUBED_DATA=0;

    int FlagRead_CYL3_MIS_FIRE_COUNTER=0;

    int FlagRead_CYL3_MIS_FIRE_COUNTERBIS=0;

    int FlagRead_CYL3_PRE_CUBED_DATA=0;

    int FlagRead_CYL4_MIS_FIRE_COUNTER=0;

    int FlagRead_CYL4_MIS_FIRE_COUNTERBIS=0;

    int FlagRead_CYL4_PRE_CUBED_DATA=0;

    int FlagRead_CYL5_MIS_FIRE_COUNTER=0;

    int FlagRead_CYL5_MIS_FIRE_COUNTERBIS=0;

    int FlagRead_CYL5_PRE_CUBED_DATA=0;

    int FlagRead_CYL6_MIS_FIRE_COUNTER=0;

    int FlagRead_CYL6_MIS_FIRE_COUNTERBIS=0;

    int FlagRead_CYL6_PRE_CUBED_DATA=0;

    int FlagReadFFV_LEARNED_COUNT=0;

    int FlagReadFFV_LEARNED_COUNT_2=0;

    int FlagReadKNOCK_SENSOR_1_VOLTS=0;

    int FlagReadKNOCK_SENSOR_2_VOLTS=0;

    int FlagReadST_2KNOCK_RETARD=0;

    int FlagReadTARGET_CHARGING_VLT=0;

    int FlagReadSPARK_ADVANCE=0;

    int FlagReadTHROTTLE_BLADE_POS=0;

    int FlagReadAMBTEMPDEG=0;

    int FlagReadAMBTEMPVOLT=0;

    int FlagReadBAROMETRICPRESSURE=0;

    int FlagReadBATTEMPDEG=0;

    int FlagReadBATTEMPVOLT=0;

    int FlagReadCLOSEDLOOPTIMER=0;

    int FlagReadENGCOOLANTTEMPVOLT=0;

    int FlagReadENGINEDTC1=0;

    int FlagReadENGINEDTC2=0;

    int FlagReadENGINEDTC3=0;

    int FlagReadENGINEDTC4=0;

    int FlagReadENGINEDTC5=0;

    int FlagReadENGINEDTC6=0;

    int FlagReadENGINEDTC7=0;

    int FlagReadENGINEDTC8=0;

    int FlagReadIGNITIONOFFTIME=0;

    int FlagReadINTAKEAIRTEMPDEG=0;

    int FlagReadINTAKEAIRTMPVOLT=0;

    int FlagReadLIVEABSOLUTEMAP=0;

    int FlagReadMAPRange=0;

    int FlagReadMAPVOLTS=0;

    int FlagReadMAPVOLTSBIS=0;

    int FlagReadMINIMUMTPS=0;

    int FlagReadP_DISTANCE_SINCE_MIL_DTC=0;

    int FlagReadP_Ratio=0;

    int FlagReadTIMEFROMSTART_RUN=0;

    int FlagReadTPSCALCULATEDVOLT=0;

    int FlagReadIAC_CURRENT=0;


    /**
     * Request text from the last start. The dispatcher overwrites it with its cleaned form, and
     * SendAnswerToDraw sends whatever value it holds at that moment.
     */
    private String RequestJ2190 = null;
    /**
     * Copied from the Intent, or left at its previous value when the extra is absent, and echoed
     * back with every broadcast.
     */
    private int IndicatorToDraw;
    private final String TAG = DecodeJ2190Engine.class.getSimpleName();
    private String data = null;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Raw reply text as received, still with spaces and prompt characters; the dispatcher
        // cleans its own copy.
        data = intent.getStringExtra("dataDecode");
        RequestJ2190 = intent.getStringExtra("RequestDecode");
        // Passing the current field as the default keeps the last indicator when a start Intent
        // carries no such extra.
        IndicatorToDraw = intent.getIntExtra("IndicatorToDrawDecode", IndicatorToDraw);
        // The whole decode runs inside this constructor on the calling thread. The class does not
        // override run() and no Runnable is passed, so start() launches a thread that ends at
        // once.
        new ChyslerDecoderJ2190EngineThread(data).start();
        return START_NOT_STICKY; // each start brings one answer: no restart without one
    }
    /**
     * Posts one result as a local broadcast with action OBD_DataToDraw. It carries the given text,
     * the current RequestJ2190 and IndicatorToDraw, so a receiver can tell which request and
     * indicator the text belongs to.
     */
    public void SendAnswerToDraw(String temp){
        Intent sendToOBDDraw = new Intent("OBD_DataToDraw");
        sendToOBDDraw.putExtra("ToDrawdataDecode",temp);
        sendToOBDDraw.putExtra("ToDrawRequestDecode",RequestJ2190);
        sendToOBDDraw.putExtra("ToDrawIndicatorToDrawDecode",IndicatorToDraw);
        LocalBroadcastManager.getInstance(this).sendBroadcast(sendToOBDDraw);
    }


    /**
     * Dispatcher. Its constructor cleans both strings, records which request was sent by raising a
     * flag, then hands the reply to the decoders of all raised flags.
     */
    class ChyslerDecoderJ2190EngineThread extends Thread {

        public ChyslerDecoderJ2190EngineThread(String data) {
            // With no request extra nothing is decoded and nothing is broadcast.
            if (RequestJ2190 != null) {

                //Handle incoming data.
                data = data.replaceAll(" ","");
                // Drops the '>' prompt characters so the reply header starts at index 0.
                data = data.replaceAll(">","");
                // Spaces are already stripped, so match the compact forms.
                if(data.contains("7F2212") || data.contains("NODATA") ||
                        data.contains("SEARCHING") || data.contains("STOP")
                        || data.contains("OK")) {
                    // Processing carries on after this broadcast. The reply still goes through the
                    // header check below, and this broadcast carries the request text before it is
                    // cleaned on the next lines.
                    SendAnswerToDraw("NODATA");
                }


                // The request is cleaned after the NODATA check, so only the broadcasts sent by
                // decoders carry the compact form, e.g. "01 D5\r" becomes "01D5".
                RequestJ2190 = RequestJ2190.replaceAll(" ","");
                RequestJ2190 = RequestJ2190.replaceAll(">","");
                RequestJ2190 = RequestJ2190.replaceAll("\r","");


                // substring(0, length) keeps the whole string, so the switch matches the full
                // cleaned request and a request with extra characters raises no flag.
                int LengthRequestJ2190 = RequestJ2190.length();


                I1ByteHeaderQuestion = RequestJ2190.substring(0,LengthRequestJ2190 );
                // Only the flag matching this request is raised. Flags raised on earlier starts
                // stay at 1 until a reply with header 261062 arrives, so one such reply can run
                // several decoders.
                switch (I1ByteHeaderQuestion) {

                    case "0616":
                        FlagRead1_1_O2_ATTMPT_SWCNTR = 1;
                        break;

                    case "1108":
                        FlagRead1_1O2_CNTR_RESULTS = 1;
                        break;

                    case "01FB":
                        FlagRead1_1O2Volt_0_1 = 1;
                        break;

                    case "0207":
                        FlagRead1_1O2SGOALVOLTS_0_1 = 1;
                        break;


                    case "0213":
                        FlagRead1_1_O2_HEATER_TEMP = 1;
                        break;


                    case "110E":
                        FlagRead1_1_O2_MON_RESULTS = 1;
                        break;


                    case "05E6":
                        FlagRead1_1_O2_MON_STATUS = 1;
                        break;


                    case "110C":
                        FlagRead1_1_O2_RATIO = 1;
                        break;


                    case "070D":
                        FlagRead1_1_ADAPTIVE_FACTOR = 1;
                        break;


                    case "04FA":
                        FlagRead1_1_LONG_TERM_ADAP = 1;
                        break;


                    case "04F8":
                        FlagRead1_1_SHORT_TERM_ADAP = 1;
                        break;


                    case "01FA":
                        FlagRead1_1O2SVolt = 1;
                        break;


                    case "01F4":
                        FlagRead1_1O2SLEVEL = 1;
                        break;


                    case "01F6":
                        FlagRead1_1O2SGOALVOLTS = 1;
                        break;


                    case "1106":
                        FlagRead1_1O2SWCNTRRESULT = 1;
                        break;


                    case "0212":
                        FlagRead1_1PWMO2HEATER = 1;
                        break;


                    case "024A":
                        FlagRead1_2CLoopMet = 1;
                        break;


                    case "0264":
                        FlagRead1_2O2HEATERTEMP = 1;
                        break;


                    case "0252":
                        FlagRead1_2O2VOLTS_0_1 = 1;
                        break;


                    case "0251":
                        FlagRead1_2O2SVOLTS = 1;
                        break;



                    case "02D6":
                        FlagReadSPARKADVANCE = 1;
                        break;



                    case "0B00":
                        FlagReadTURBOBARO = 1;
                        break;



                    case "01D5":
                        FlagReadENGINERPM = 1;
                        break;



                    case "01D1":
                        FlagReadTARGETIDLE = 1;
                        break;



                    case "01D6":
                        FlagReadREAD_ENG_RPM = 1;
                        break;



                    case "0188":
                        FlagReadTPSPERCENT = 1;
                        break;



                    case "0186":
                        FlagReadTPSVOLTS = 1;
                        break;



                    case "037C":
                        FlagReadIACCURRENT = 1;
                        break;



                    case "01C0":
                        FlagReadCATMODELEDTEMPDEG = 1;
                        break;



                    case "030C":
                        FlagReadOVERALLKNKRETARD = 1;
                        break;



                    case "044F":
                        FlagReadINJECTORPWBANK1 = 1;
                        break;



                    case "0372":
                        FlagReadIACPWM = 1;
                        break;



                    case "0374":
                        FlagReadIACAIRFLOW = 1;
                        break;



                    case "066A":
                        FlagReadADAPMEMFACTORBNK1 = 1;
                        break;


                    case "05AE":
                        FlagReadCamSyncState = 1;
                        break;



                    case "05AD":
                        FlagReadCamCrankLastLost = 1;
                        break;



                    case "059E":
                        FlagReadCamCrankDiff = 1;
                        break;

                    // An unknown request raises nothing, but any flags already raised still run
                    // below.
                    default:


                        break;
                }
                // Shorter replies, such as "OK" once cleaned, skip decoding entirely, which keeps
                // substring(0,6) from throwing.
                if(data.length()>=6){
                    I1ByteHeaderAnswer = data.substring(0,6);
                    // Only replies starting with 261062 are decoded; any other header leaves every
                    // raised flag as it is.
                    switch (I1ByteHeaderAnswer) {

                        case "261062":
                            // The checks run in a fixed order, and each decoder finishes inside
                            // its constructor before the next check, so broadcasts go out in this
                            // order.
                            if (FlagRead1_1_O2_ATTMPT_SWCNTR == 1) {
                                new ChyslerRead1_1_O2_ATTMPT_SWCNTRThread(data).start();
                            }
                            if (FlagRead1_1O2_CNTR_RESULTS == 1) {
                                new ChyslerRead1_1O2_CNTR_RESULTSThread(data).start();
                            }
                            if (FlagRead1_1O2Volt_0_1 == 1) {
                                new ChyslerRead1_1O2Volt_0_1Thread(data).start();
                            }
                            if (FlagRead1_1O2SGOALVOLTS_0_1 == 1) {
                                new ChyslerRead1_1O2SGOALVOLTS_0_1Thread(data).start();
                            }
                            if (FlagRead1_1_O2_HEATER_TEMP == 1) {
                                new ChyslerRead1_1_O2_HEATER_TEMPThread(data).start();
                            }
                            if (FlagRead1_1_O2_MON_RESULTS == 1) {
                                new ChyslerRead1_1_O2_MON_RESULTSThread(data).start();
                            }
                            if (FlagRead1_1_O2_MON_STATUS == 1) {
                                new ChyslerRead1_1_O2_MON_STATUSThread(data).start();
                            }
                            if (FlagRead1_1_O2_RATIO == 1) {
                                new ChyslerRead1_1_O2_RATIOThread(data).start();
                            }
                            if (FlagRead1_1_ADAPTIVE_FACTOR == 1) {
                                new ChyslerRead1_1_ADAPTIVE_FACTORThread(data).start();
                            }
                            if (FlagRead1_1_LONG_TERM_ADAP == 1) {
                                new ChyslerRead1_1_LONG_TERM_ADAPThread(data).start();
                            }
                            if (FlagRead1_1_SHORT_TERM_ADAP == 1) {
                                new ChyslerRead1_1_SHORT_TERM_ADAPThread(data).start();
                            }
                            if (FlagRead1_1O2SVolt == 1) {
                                new ChyslerRead1_1O2SVoltThread(data).start();
                            }
                            if (FlagRead1_1O2SLEVEL == 1) {
                                new ChyslerRead1_1O2SLEVELThread(data).start();
                            }
                            if (FlagRead1_1O2SGOALVOLTS == 1) {
                                new ChyslerRead1_1O2SGOALVOLTSThread(data).start();
                            }
                            if (FlagRead1_1O2SWCNTRRESULT == 1) {
                                new ChyslerRead1_1O2SWCNTRRESULTThread(data).start();
                            }
                            if (FlagRead1_1PWMO2HEATER == 1) {
                                new ChyslerRead1_1PWMO2HEATERThread(data).start();
                            }
                            if (FlagRead1_2CLoopMet == 1) {
                                new ChyslerRead1_2CLoopMetThread(data).start();
                            }
                            if (FlagRead1_2O2HEATERTEMP == 1) {
                                new ChyslerFlagRead1_2O2HEATERTEMPThread(data).start();
                            }
                            if (FlagRead1_2O2VOLTS_0_1 == 1) {
                                new ChyslerFlagRead1_2O2VOLTS_0_1Thread(data).start();
                            }
                            if (FlagRead1_2O2SVOLTS == 1) {
                                new ChyslerFlagRead1_2O2SVOLTSThread(data).start();
                            }
                            if (FlagReadSPARKADVANCE == 1) {
                                new ChyslerFlagReadSPARKADVANCEThread(data).start();
                            }
                            if (FlagReadTURBOBARO == 1) {
                                new ChyslerReadTURBOBAROThread(data).start();
                            }
                            if (FlagReadENGINERPM == 1) {
                                new ChyslerReadENGINERPMThread(data).start();
                            }
                            if (FlagReadTARGETIDLE == 1) {
                                new ChyslerReadTARGETIDLEThread(data).start();
                            }
                            if (FlagReadREAD_ENG_RPM == 1) {
                                new ChyslerReadREAD_ENG_RPMThread(data).start();
                            }
                            if (FlagReadTPSPERCENT == 1) {
                                new ChyslerReadTPSPERCENTThread(data).start();
                            }
                            if (FlagReadTPSVOLTS == 1) {
                                new ChyslerReadTPSVOLTSThread(data).start();
                            }
                            if (FlagReadIACCURRENT == 1) {
                                new ChyslerReadIACCURRENTThread(data).start();
                            }
                            if (FlagReadCATMODELEDTEMPDEG == 1) {
                                new ChyslerReadCATMODELEDTEMPDEGThread(data).start();
                            }
                            if (FlagReadOVERALLKNKRETARD == 1) {
                                new ChyslerReadOVERALLKNKRETARDThread(data).start();
                            }
                            if (FlagReadINJECTORPWBANK1 == 1) {
                                new ChyslerReadINJECTORPWBANK1Thread(data).start();
                            }
                            if (FlagReadIACPWM == 1) {
                                new ChyslerReadIACPWMThread(data).start();
                            }
                            if (FlagReadIACAIRFLOW == 1) {
                                new ChyslerReadIACAIRFLOWThread(data).start();
                            }
                            if (FlagReadADAPMEMFACTORBNK1 == 1) {
                                new ChyslerReadFlagReadADAPMEMFACTORBNK1Thread(data).start();
                            }
                            if (FlagReadCamSyncState == 1) {
                                new ChyslerFlagReadCamSyncState(data).start();
                            }
                            if (FlagReadCamCrankLastLost == 1) {
                                new ChyslerFlagReadCamCrankLastLost(data).start();
                            }
                            if (FlagReadCamCrankDiff == 1) {
                                new ChyslerFlagReadCamCrankDiff(data).start();
                            }




                            break;
                    }
                }



            }

        }
    }



        /**
         * Reads the 16-bit value at reply characters 6 to 9, e.g. "26106201F4" gives 500. A reply
         * shorter than 10 characters or a non-hex digit throws, gets logged, and no message is
         * sent.
         */
        public class ChyslerRead1_1_O2_ATTMPT_SWCNTRThread extends Thread {

            public ChyslerRead1_1_O2_ATTMPT_SWCNTRThread(String data) {
                long Dec = 0;
                try {
                    String HexToDecValue = data.substring(6,10);
                    Dec = Integer.parseInt(HexToDecValue,16);
                    //0-65535 Counter
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");


                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                // The reset sits outside the try block, so the flag clears whether or not parsing
                // succeeded.
                FlagRead1_1_O2_ATTMPT_SWCNTR =0;
            }
        }




        /**
         * Parses the one byte at characters 6 and 7, 0 to 255.
         */
        public class ChyslerRead1_1O2_CNTR_RESULTSThread extends Thread {

            public ChyslerRead1_1O2_CNTR_RESULTSThread(String data) {
                long Dec = 0;
                try {

                    String HexToDecValue = data.substring(6,8);
                    Dec = Integer.parseInt(HexToDecValue,16);
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagRead1_1O2_CNTR_RESULTS =0;
            }
        }




        /**
         * Scales one byte by 0.0196, e.g. "80" = 128 gives 2.5088, formatted as "2.51" with the
         * default locale's decimal mark.
         */
        public class ChyslerRead1_1O2Volt_0_1Thread extends Thread {

            public ChyslerRead1_1O2Volt_0_1Thread(String data) {
                long Dec = 0;
                try {
                    String HexToDecValue = data.substring(6,8);
                    Dec = Long.parseLong(HexToDecValue,16);
                    double Volt = Dec * 0.0196;
                    String THVolt = String.format("%.02f", Volt);
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagRead1_1O2Volt_0_1 =0;
            }
        }



        /**
         * Same one-byte scale as above: "FF" = 255 gives 4.998, formatted "5.00".
         */
        public class ChyslerRead1_1O2SGOALVOLTS_0_1Thread extends Thread {

            public ChyslerRead1_1O2SGOALVOLTS_0_1Thread(String data) {
                long Dec = 0;
                try {
                    String HexToDecValue = data.substring(6,8);
                    Dec = Long.parseLong(HexToDecValue,16);
                    double GoalVoltO2Sensor = Dec * 0.0196;
                    String THGoalVoltO2Sensor = String.format("%.02f", GoalVoltO2Sensor);
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagRead1_1O2SGOALVOLTS_0_1 =0;
            }
        }



        /**
         * Parses the one byte at characters 6 and 7 into an int.
         */
        public class ChyslerRead1_1_O2_HEATER_TEMPThread extends Thread {

            public ChyslerRead1_1_O2_HEATER_TEMPThread(String data) {
                int Dec = 0;
                try {

                    String HexToDecValue = data.substring(6,8);
                    Dec = Integer.parseInt(HexToDecValue,16);
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagRead1_1_O2_HEATER_TEMP =0;
            }
        }




        /**
         * Parses the one byte at characters 6 and 7 into an int.
         */
        public class ChyslerRead1_1_O2_MON_RESULTSThread extends Thread {

            public ChyslerRead1_1_O2_MON_RESULTSThread(String data) {
                int Dec = 0;
                try {

                    String HexToDecValue = data.substring(6,8);
                    Dec = Integer.parseInt(HexToDecValue,16);
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagRead1_1_O2_MON_RESULTS =0;
            }
        }




        /**
         * Parses the one byte at characters 6 and 7 into an int.
         */
        public class ChyslerRead1_1_O2_MON_STATUSThread extends Thread {

            public ChyslerRead1_1_O2_MON_STATUSThread(String data) {
                int Dec = 0;
                try {

                    String HexToDecValue = data.substring(6,8);
                    Dec = Integer.parseInt(HexToDecValue,16);
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagRead1_1_O2_MON_STATUS =0;
            }
        }




        /**
         * Scales a 16-bit value by 0.78, e.g. "0064" = 100 gives 78.00.
         */
        public class ChyslerRead1_1_O2_RATIOThread extends Thread {

            public ChyslerRead1_1_O2_RATIOThread(String data) {
                long Dec = 0;
                try {

                    String HexToDecValue = data.substring(6,10);
                    Dec = Long.parseLong(HexToDecValue,16);
                    double OxygenSensorRatio = Dec * 0.78;
                    String THOxygenSensorRatio = String.format("%.02f", OxygenSensorRatio);
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagRead1_1_O2_RATIO =0;
            }
        }




        /**
         * Maps one byte onto a signed range around zero: "00" gives -100.00, and "80" = 128 gives
         * 100.0064 - 100, formatted "0.01".
         */
        public class ChyslerRead1_1_ADAPTIVE_FACTORThread extends Thread {

            public ChyslerRead1_1_ADAPTIVE_FACTORThread(String data) {
                long Dec = 0;
                try {

                    String HexToDecValue = data.substring(6,8);
                    Dec = Long.parseLong(HexToDecValue,16);
                    double AdaptiveFactor = Dec * 0.7813 - 100;
                    String THAdaptiveFactor = String.format("%.02f", AdaptiveFactor);
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagRead1_1_ADAPTIVE_FACTOR =0;
            }
        }




        /**
         * Reads only the second data byte, characters 8 and 9, so "26106200FF" gives 255 × 0.1953
         * = 49.8015, formatted "49.80".
         */
        public class ChyslerRead1_1_LONG_TERM_ADAPThread extends Thread {

            public ChyslerRead1_1_LONG_TERM_ADAPThread(String data) {
                long Dec = 0;
                try {
                    String HexToDecValue = data.substring(8,10);
                    Dec = Long.parseLong(HexToDecValue,16);
                    double LongTermAdaptive = Dec * 0.1953;
                    String THLongTermAdaptive = String.format("%.02f", LongTermAdaptive);
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagRead1_1_LONG_TERM_ADAP =0;
            }
        }




        /**
         * Reads 16 bits, scales by 0.1953 and subtracts 100: "0200" = 512 gives 99.9936 - 100,
         * formatted "-0.01".
         */
        public class ChyslerRead1_1_SHORT_TERM_ADAPThread extends Thread {

            public ChyslerRead1_1_SHORT_TERM_ADAPThread(String data) {
                long Dec = 0;
                try {
                    String HexToDecValue = data.substring(6,10);
                    Dec = Long.parseLong(HexToDecValue,16);
                    double SHORT_TERM_ADAP = Dec * 0.1953 - 100.0;
                    String THSHORT_TERM_ADAP= String.format("%.02f", SHORT_TERM_ADAP);
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagRead1_1_SHORT_TERM_ADAP =0;
            }
        }




        /**
         * Scales 16 bits by 0.0049, e.g. "0200" = 512 gives 2.5088, formatted "2.51".
         */
        public class ChyslerRead1_1O2SVoltThread extends Thread {

            public ChyslerRead1_1O2SVoltThread(String data) {
                long Dec = 0;
                try {
                    String HexToDecValue = data.substring(6,10);
                    Dec = Long.parseLong(HexToDecValue,16);
                    double O2SVolt =   Dec * 0.0049;
                    String THO2SVolt = String.format("%.02f", O2SVolt);
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagRead1_1O2SVolt =0;
            }
        }




        /**
         * Turns the 16-bit word into a 16-character string of 0s and 1s, most significant bit
         * first.
         */
        public class ChyslerRead1_1O2SLEVELThread extends Thread {

            public ChyslerRead1_1O2SLEVELThread(String data) {
                long Bin = 0;

                // 0 = /STFT Lean
                // 1 = /STFT Rich

                try {
                    String HexToBinValue = data.substring(6,10);
                    String DecAsBinary = new BigInteger(HexToBinValue, 16).toString(2);
                    // The binary digits are read back as a decimal number so that %016d can
                    // left-pad them with zeros; 16 digits of 1s still fit in a long.
                    Bin = Long.parseLong(DecAsBinary);

                    // Example: "8001" becomes "1000000000000001".
                    String Binary = String.format(Locale.getDefault(),"%016d", Bin);

                    // Index 15 is the last character, the least significant bit; in the example it
                    // is "1".
                    String BinAsString_Bit15 = Binary.substring(15,16);

                    // Index 5 is the sixth character from the left, the bit worth 2^10; in the
                    // example it is "0".
                    String BinAsString_Bit5 = Binary.substring(5,6);




                    if (BinAsString_Bit15.contains("0")) {
                    }
                    if (BinAsString_Bit5.contains("1")) {
                    }
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagRead1_1O2SLEVEL =0;
            }
        }




        /**
         * One byte × 0.0196, e.g. "33" = 51 gives 0.9996, formatted "1.00".
         */
        public class ChyslerRead1_1O2SGOALVOLTSThread extends Thread {

            public ChyslerRead1_1O2SGOALVOLTSThread(String data) {
                long Dec = 0;
                try {
                    String HexToDecValue = data.substring(6,8);
                    Dec = Long.parseLong(HexToDecValue,16);
                    double O2SGOALVOLTS =   Dec * 0.0196;
                    String THO2SGOALVOLTS = String.format("%.02f", O2SGOALVOLTS);
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagRead1_1O2SGOALVOLTS =0;
            }
        }






        /**
         * Parses the 16-bit value at characters 6 to 9.
         */
        public class ChyslerRead1_1O2SWCNTRRESULTThread extends Thread {

            public ChyslerRead1_1O2SWCNTRRESULTThread(String data) {
                long Dec = 0;
                try {
                    String HexToDecValue = data.substring(6,10);
                    Dec = Long.parseLong(HexToDecValue,16);
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagRead1_1O2SWCNTRRESULT =0;
            }
        }




        /**
         * Parses the one byte at characters 6 and 7.
         */
        public class ChyslerRead1_1PWMO2HEATERThread extends Thread {

            public ChyslerRead1_1PWMO2HEATERThread(String data) {
                long Dec = 0;
                try {
                    String HexToDecValue = data.substring(6,8);
                    Dec = Long.parseLong(HexToDecValue,16);
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagRead1_1PWMO2HEATER =0;
            }
        }



        /**
         * Parses the 16-bit value at characters 6 to 9.
         */
        public class ChyslerRead1_2CLoopMetThread extends Thread {

            public ChyslerRead1_2CLoopMetThread(String data) {
                long Dec = 0;
                try {
                    String HexToDecValue = data.substring(6,10);
                    Dec = Long.parseLong(HexToDecValue,16);
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagRead1_2CLoopMet =0;
            }
        }




        /**
         * Parses the one byte at characters 6 and 7.
         */
        public class ChyslerFlagRead1_2O2HEATERTEMPThread extends Thread {

            public ChyslerFlagRead1_2O2HEATERTEMPThread(String data) {
                long Dec = 0;
                try {
                    String HexToDecValue = data.substring(6,8);
                    Dec = Long.parseLong(HexToDecValue,16);
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagRead1_2O2HEATERTEMP =0;
            }
        }




        /**
         * One byte × 0.0196, same scale as the 1/1 volt decoders.
         */
        public class ChyslerFlagRead1_2O2VOLTS_0_1Thread extends Thread {

            public ChyslerFlagRead1_2O2VOLTS_0_1Thread(String data) {
                long Dec = 0;
                try {

                    String HexToDecValue = data.substring(6,8);
                    Dec = Long.parseLong(HexToDecValue,16);
                    double Voltage = Dec * 0.0196;
                    String THVoltage = String.format("%.02f", Voltage);
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagRead1_2O2VOLTS_0_1 =0;
            }
        }




        /**
         * 16 bits × 0.0049, e.g. "00CC" = 204 gives 0.9996, formatted "1.00".
         */
        public class ChyslerFlagRead1_2O2SVOLTSThread extends Thread {

            public ChyslerFlagRead1_2O2SVOLTSThread(String data) {
                long Dec = 0;
                try {
                    String HexToDecValue = data.substring(6,10);
                    Dec = Long.parseLong(HexToDecValue,16);
                    double Voltage = Dec * 0.0049;
                    String THVoltage = String.format("%.02f", Voltage);
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagRead1_2O2SVOLTS =0;
            }
        }




        /**
         * One byte in half steps, shown with one decimal: "2D" = 45 gives "22.5".
         */
        public class ChyslerFlagReadSPARKADVANCEThread extends Thread {

            public ChyslerFlagReadSPARKADVANCEThread(String data) {
                long Dec = 0;
                try {

                    String HexToDecValue = data.substring(6,8);
                    Dec = Long.parseLong(HexToDecValue,16);
                    double Advance = Dec * 0.5 ;
                    String THAdvance = String.format("%.01f", Advance);
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagReadSPARKADVANCE =0;
            }
        }




        /**
         * One byte × 0.0592: "FF" = 255 gives 15.096, formatted "15.10".
         */
        public class ChyslerReadTURBOBAROThread extends Thread {

            public ChyslerReadTURBOBAROThread(String data) {
                long Dec = 0;
                try {

                    String HexToDecValue = data.substring(6,8);
                    Dec = Long.parseLong(HexToDecValue,16);
                    double PressureValue = Dec * 0.0592 ;
                    String THPressureValue = String.format("%.02f", PressureValue);
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagReadTURBOBARO =0;
            }
        }




        /**
         * Parses the 16-bit value at characters 6 to 9, e.g. "0320" gives 800.
         */
        public class ChyslerReadENGINERPMThread extends Thread {

            public ChyslerReadENGINERPMThread(String data) {
                long Dec = 0;
                try {
                    String HexToDecValue = data.substring(6,10);
                    Dec = Long.parseLong(HexToDecValue,16);
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagReadENGINERPM =0;
            }
        }




        /**
         * Parses the 16-bit value at characters 6 to 9.
         */
        public class ChyslerReadTARGETIDLEThread extends Thread {
            public ChyslerReadTARGETIDLEThread(String data) {
                long Dec = 0;
                try {
                    String HexToDecValue = data.substring(6,10);
                    Dec = Long.parseLong(HexToDecValue,16);
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");


                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagReadTARGETIDLE =0;
            }
        }



        /**
         * Parses the 16-bit value at characters 6 to 9.
         */
        public class ChyslerReadREAD_ENG_RPMThread extends Thread {
            public ChyslerReadREAD_ENG_RPMThread(String data) {
                long Dec = 0;
                try {
                    String HexToDecValue = data.substring(6,10);
                    Dec = Long.parseLong(HexToDecValue,16);
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");


                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagReadREAD_ENG_RPM =0;
            }
        }



        /**
         * One byte × 0.6549, e.g. "40" = 64 gives 41.9136, formatted "41.91".
         */
        public class ChyslerReadTPSPERCENTThread extends Thread {
            public ChyslerReadTPSPERCENTThread(String data) {
                long Dec = 0;
                try {

                    String HexToDecValue = data.substring(6,8);
                    Dec = Long.parseLong(HexToDecValue,16);
                    double THDec = Dec * 0.6549;
                    String THTHDec = String.format("%.02f", THDec);

                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagReadTPSPERCENT =0;
            }
        }






        /**
         * Example: "00CC" = 204 gives 0.9996, formatted "1.00".
         */
        public class ChyslerReadTPSVOLTSThread extends Thread {
            public ChyslerReadTPSVOLTSThread(String data) {
                long Dec = 0;
                // TPS VALUE = (( NH + NL) x 0.0049 V)
                try {

                    String HexToDecValue = data.substring(6,10);
                    Dec = Long.parseLong(HexToDecValue,16);
                    double THDec = Dec * 0.0049;
                    String THTHDec = String.format("%.02f", THDec);

                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagReadTPSVOLTS =0;
            }
        }






        /**
         * Example: "0014" = 20 gives 1.00.
         */
        public class ChyslerReadIACCURRENTThread extends Thread {
            public ChyslerReadIACCURRENTThread(String data) {
                long Dec = 0;
                //Dec * 0.05
                //Dec 0-65535
                try {
                    String HexToDecValue = data.substring(6,10);
                    Dec = Long.parseLong(HexToDecValue,16);
                    double THDec = Dec * 0.05;
                    String THTHDec = String.format("%.02f", THDec);
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagReadIACCURRENT =0;
            }
        }



        /**
         * Converts a 16-bit reading with integer arithmetic, so results truncate toward zero:
         * "02EE" = 750 gives 3590 / 9 = 398, and "0000" gives -160 / 9 = -17.
         */
        public class ChyslerReadCATMODELEDTEMPDEGThread extends Thread {
            public ChyslerReadCATMODELEDTEMPDEGThread(String data) {
                try {
                    String HexToDecValue = data.substring(6,10);
                    long THDec = Long.parseLong(HexToDecValue,16);
                    // Fahrenheit to Celsius, integer arithmetic
                    long tempC = ((THDec-32)*5)/9;
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagReadCATMODELEDTEMPDEG =0;
            }
        }


        /**
         * Integer.parseInt is enough here, because four hex digits top out at 65535.
         */
        public class ChyslerReadOVERALLKNKRETARDThread extends Thread {
            public ChyslerReadOVERALLKNKRETARDThread(String data) {
                int Dec = 0;
                try {
                    String HexToDecValue = data.substring(6,10);
                    Dec = Integer.parseInt(HexToDecValue,16);

                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagReadOVERALLKNKRETARD =0;
            }
        }


        /**
         * Example: "03E8" = 1000 gives 8.00.
         */
        public class ChyslerReadINJECTORPWBANK1Thread extends Thread {
            public ChyslerReadINJECTORPWBANK1Thread(String data) {
                long Dec = 0;
                //Dec * 0.008
                try {
                    String HexToDecValue = data.substring(6,10);
                    Dec = Long.parseLong(HexToDecValue,16);
                    double THDec = Dec * 0.008;
                    String THTHDec = String.format("%.02f", THDec);
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagReadINJECTORPWBANK1 =0;
            }
        }






        /**
         * Divides by 1000.0 so the division stays in floating point: "1388" = 5000 gives 5.00.
         */
        public class ChyslerReadIACAIRFLOWThread extends Thread {
            public ChyslerReadIACAIRFLOWThread(String data) {
                long Dec = 0;

                try {
                    String HexToDecValue = data.substring(6,10);
                    Dec = Long.parseLong(HexToDecValue,16);
                    double THDec = Dec / 1000.0;
                    String THTHDec = String.format("%.02f", THDec);
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagReadIACAIRFLOW =0;
            }
        }




        /**
         * Example: "0100" = 256 gives 0.7936, formatted "0.79".
         */
        public class ChyslerReadIACPWMThread extends Thread {
            public ChyslerReadIACPWMThread(String data) {
                long Dec = 0;

                try {
                    String HexToDecValue = data.substring(6,10);
                    Dec = Long.parseLong(HexToDecValue,16);
                    double THDec = Dec * 0.0031;
                    String THTHDec = String.format("%.02f", THDec);
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagReadIACPWM =0;
            }
        }





        /**
         * 16 bits × 0.003, minus 100: "C350" = 50000 gives 150 - 100 = 50.00.
         */
        public class ChyslerReadFlagReadADAPMEMFACTORBNK1Thread extends Thread {
            public ChyslerReadFlagReadADAPMEMFACTORBNK1Thread(String data) {
                long Dec = 0;

                try {
                    String HexToDecValue = data.substring(6,10);
                    Dec = Long.parseLong(HexToDecValue,16);
                    double THDec = Dec * 0.003 - 100;
                    String THTHDec = String.format("%.02f", THDec);
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagReadADAPMEMFACTORBNK1 =0;
            }
        }



        /**
         * Reads the 16-bit field as a signed value in tenths.
         */
        public class ChyslerFlagReadCamCrankDiff extends Thread {
            public ChyslerFlagReadCamCrankDiff(String data) {
                double Dec = 0;

                try {
                    String HexToDecValue = data.substring(6,10);
                    Dec = Long.parseLong(HexToDecValue,16);
                    // A set top bit marks a negative value (16-bit two's complement)
                    if (Dec >= 0x8000) {

                        // "FFF6" gives 65526 - 65536 = -10, then -1.00, and "FFFF" gives -1.
                        Dec -= 65536;
                    }
                    //DEGREE
                    double CamonCrank = Dec * 0.1;
                    // Two decimals are shown even though the scale is 0.1, so 15 tenths shows as
                    // "1.50".
                    String Value = String.format("%.02f", CamonCrank);
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagReadCamCrankDiff =0;
            }
        }




        /**
         * Takes no value from the reply; the substring only requires at least 10 characters before
         * the message is sent.
         */
        public class ChyslerFlagReadCamSyncState extends Thread {
            public ChyslerFlagReadCamSyncState(String data) {

                try {
                    String HexToDecValue = data.substring(6,10);

                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagReadCamSyncState =0;
            }
        }



        /**
         * Pulls a four-bit group out of the 16-bit word and logs it.
         */
        public class ChyslerFlagReadCamCrankLastLost extends Thread {
            public ChyslerFlagReadCamCrankLastLost(String data) {
                long Dec = 0;

                try {
                    String HexToDecValue = data.substring(6,10);

                    String Bin1Code2;
                    String DecAsBinary = new BigInteger(HexToDecValue, 16).toString(2);
                    // Same padding trick as the 1/1 level decoder: the binary digits are read as a
                    // decimal number, then zero-padded to 16 characters.
                    Dec = Long.parseLong(DecAsBinary);

                    String Binary = String.format(Locale.getDefault(),"%016d", Dec);
                    // Characters at indices 6 to 9 are the bits worth 2^9 down to 2^6. Example:
                    // "03C0" pads to "0000001111000000", which gives "1111".
                    String BinAsString = Binary.substring(6,10);
                    String BinAsString_Bit15 = Binary.substring(15,16);
                    String BinAsString_Bit_15_SET0 = Binary.substring(15,16);
                    String BinCode0 = Binary.substring(15,16);

                    // Debug log of the four-bit group, useful for checking which pattern a reply
                    // carries.
                    Log.d(TAG, "ChyslerFlagReadCamCrankLastLost: BinaryNONE;" + BinAsString);

                    // All four bits clear, as in any reply below "0040".
                    if( BinAsString.contains("0000")){
                        Bin1Code2 = "CRANK SOURCE = NONE/NO INFO;";
                    }
                    if( BinAsString_Bit15.contains("0001")){
                        Bin1Code2 = "CRANK SOURCE = CAMSYNC;";
                    }
                    if( BinAsString_Bit_15_SET0.contains("0010")){
                        Bin1Code2 = "CRANK SOURCE = DEDICATED;";
                    }
                    if( BinCode0.contains("0100")){
                        Bin1Code2 = "CRANK SOURCE = CAMSYNC;";
                    }
                    if( BinAsString.contains("0110")){
                        Bin1Code2 = "CRANK SOURCE = CAMSYNC;";
                    }

                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
                } catch (Exception e) {
                    Log.e(TAG, "Error_Trame " + data, e);
                }
                FlagReadCamCrankLastLost =0;
            }
        }

    /**
     * Binding is refused. The service runs only through startService, and results reach the rest
     * of the app through the local broadcast.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
