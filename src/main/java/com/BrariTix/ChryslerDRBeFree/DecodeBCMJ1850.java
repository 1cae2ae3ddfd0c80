/*
 * Decodes one body-controller answer for each start of the service and broadcasts a text result
 * back to the app. onStartCommand reads the raw answer, the request it answers and an indicator id
 * from the intent, then builds the dispatcher. The dispatcher strips both strings and sets the
 * flag field for the request. When the answer begins with the 264062 header, it builds the decoder
 * of each flag still set. Each decoder reads hex bytes from character 6 on, sends at most one text
 * through SendAnswerToDraw and clears its own flag. All of this runs inside Thread constructors on
 * the thread that handles the start, and the flags persist on the service instance between starts.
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
 * A started service that cannot be bound: each start carries one answer string and the request it
 * answers, and results leave only through SendAnswerToDraw. Android reuses one instance for
 * successive starts while it is alive, so every field below keeps its value from one start to the
 * next.
 */
public class DecodeBCMJ1850 extends Service{


    /**
     * These hold the current start's answer, its request and the header strings cut from them. The
     * dispatcher rewrites RequestJ2178 in place, so after dispatch it holds the stripped form that
     * SendAnswerToDraw echoes.
     */
    private String data = "0", RequestJ2178 = "0", I1ByteHeaderQuestion = "0", I1ByteHeaderAnswer = "0";

    /**
     * IndicatorToDraw is sent back unchanged with each answer. A FlagRead field is 1 while its
     * request waits for a decoded answer: the dispatcher sets it from the request text, and only
     * the matching decoder resets it to 0. A flag whose answer lacks the 264062 header stays at 1,
     * so a later 264062 answer also runs that decoder on the later bytes.
     */
    private int IndicatorToDraw, FlagReadP_BCM_FXD_HLAMP_WPRS_STATUS = 0, FlagReadLastVTSSCause = 0, FlagReadFrontWiperMode = 0, FlagReadHeadlampMode = 0,
            FlagReadRADIOCONTROL = 0, FlagReadIgnitionState = 0, FlagReadFuelSensor = 0, FlagReadIGNITION = 0, FlagReadDRVKEYCYL = 0, FlagReadDRIVERDISARMSWITCH = 0,
            FlagReadPasKeyCyl = 0, FlagReadPasDisarm = 0, FlagReadLgateDisarm = 0, FlagReadHighBeam = 0, FlagReadDome = 0, FlagReadMemSel = 0, FlagReadOvrhdPLG = 0,
            FlagReadOvrhdPSD = 0, FlagReadTurnSignal = 0, FlagReadLTBPillar = 0, FlagReadRTBPillar = 0, FlagReadRWiper = 0, FlagReadPasDrLock = 0, FlagReadDrvDrLock = 0,
            FlagReadLiftgate = 0, FlagReadBatteryIOD = 0, FlagReadPasDrAjar = 0, FlagReadKeyInIgn = 0, FlagReadTraction = 0, FlagReadHazard = 0,
            FlagReadFoldaway = 0, FlagReadBrake = 0, FlagReadBackUpLamps = 0, FlagReadFoldMirrorsIn = 0, FlagReadFrontFogIndicator = 0;


    /**
     * Tag for the error log that each decoder writes when an answer cannot be cut or parsed.
     */
    private final String TAG = DecodeBCMJ1850.class.getSimpleName();



    /**
     * Binding is not offered: callers must use startService, and any bind attempt ends in this
     * exception.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Android calls this on the main thread. The decoders do all their work in constructors, so
     * the whole decode and its broadcasts finish before this method returns.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // getStringExtra returns null when the extra is absent. A null answer reaches the
        // dispatcher's replaceAll only when the request is not null.
        data = intent.getStringExtra("dataDecode");
        // A null request makes the dispatcher skip everything, so no flag is set and nothing is
        // sent.
        RequestJ2178 = intent.getStringExtra("RequestDecode");
        // Passing the field itself as the default keeps the previous indicator when a start omits
        // this extra.
        IndicatorToDraw = intent.getIntExtra("IndicatorToDrawDecode", IndicatorToDraw);

        // The work happens in the constructor rather than in run(), so the fields read here still
        // belong to this start when the answers go out.
        new ChyslerDecoderBCMJ1850Thread(data).start();
        return START_NOT_STICKY; // each start brings one answer: no restart without one
    }



    /**
     * Broadcasts one result under the action OBD_DataToDraw, paired with the request and indicator
     * read from the fields at send time, so a receiver can tell which request the text answers.
     * LocalBroadcastManager delivers it only to receivers registered within this app's process.
     */
    public void SendAnswerToDraw(String dataAnswer){
        Intent intent = new Intent("OBD_DataToDraw");
        intent.putExtra("ToDrawdataDecode", dataAnswer);
        // The field is read at call time. The NODATA reply is sent before the request is stripped,
        // so it carries the request as received, while decoder replies carry the stripped form.
        intent.putExtra("ToDrawRequestDecode", RequestJ2178);
        intent.putExtra("ToDrawIndicatorToDrawDecode", IndicatorToDraw);
        // getInstance(this) ties the manager to the application context, so the same manager
        // serves every start.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }







    //=================================== Decode BCM J1850 =========================================


    class ChyslerDecoderBCMJ1850Thread extends Thread{

        /**
         * Dispatcher: it strips the answer and the request, records the pending request in its
         * flag, then runs every flagged decoder on answers that start with 264062. Everything
         * happens in this constructor on the creating thread, before start() is called on the new
         * object.
         */
        public ChyslerDecoderBCMJ1850Thread(String OBDStringByteAll){
            // Without a request there is nothing to match the answer to, so the flags stay
            // untouched and nothing is sent.
            if(RequestJ2178 != null) {


                // Removing spaces and the '>' prompt leaves one run of hex digits, so fixed
                // character offsets address whole bytes. For example, "26 40 62 C8 01 >" becomes
                // "264062C801", where characters 6–7 are the first byte after the header.
                OBDStringByteAll = OBDStringByteAll.replaceAll(" ","");
                OBDStringByteAll = OBDStringByteAll.replaceAll(">","");

                // spaces are already stripped, so "NO DATA" arrives as "NODATA"
                if(OBDStringByteAll.contains("NODATA") || OBDStringByteAll.contains("SEARCHING") ||
                        OBDStringByteAll.contains("STOP") || OBDStringByteAll.contains("OK")){
                    // No return follows, so the request's flag is still set below. An answer that
                    // starts with one of these words fails the 264062 header test, which leaves
                    // that flag at 1. Hex payloads hold none of the letters O or K, so the "OK"
                    // test cannot match plain data.
                    SendAnswerToDraw("NODATA");
                }

                // The request gets the same stripping plus carriage returns, so "32 29 00\r" and
                // "322900" reach the switch as the same key.
                RequestJ2178 = RequestJ2178.replaceAll(" ","");
                RequestJ2178 = RequestJ2178.replaceAll(">","");
                RequestJ2178 = RequestJ2178.replaceAll("\r", "");




                // The whole stripped request is the key, so six- and eight-digit requests stay
                // distinct: "322D00" and "322D0000" set different flags.
                I1ByteHeaderQuestion = RequestJ2178.substring(0,  RequestJ2178.length());
                // A request that matches no case sets no flag, so its answer is dropped without a
                // reply even when the header is valid.
                switch (I1ByteHeaderQuestion) {
                    // Each case only raises a flag. The decoding waits for a matching answer
                    // header below.
                    case "284A00":
                        FlagReadP_BCM_FXD_HLAMP_WPRS_STATUS = 1;
                        break;
                    case "286400":
                        FlagReadLastVTSSCause = 1;
                        break;
                    case "320000":
                        FlagReadFrontWiperMode = 1;
                        break;
                    case "320200":
                        FlagReadHeadlampMode = 1;
                        break;
                    case "321400":
                        FlagReadRADIOCONTROL = 1;
                        break;
                    case "322900":
                        FlagReadIgnitionState = 1;
                        break;
                    case "322A00":
                        FlagReadFuelSensor = 1;
                        break;
                    case "322B00":
                        FlagReadIGNITION = 1;
                        break;
                    case "322D00":
                        FlagReadDRVKEYCYL = 1;
                        break;
                    // This eight-digit key shares its first six digits with 322D00. Because the
                    // switch compares whole strings, the shorter request never sets this flag.
                    case "322D0000":
                        FlagReadDRIVERDISARMSWITCH = 1;
                        break;
                    case "322E00":
                        FlagReadPasKeyCyl = 1;
                        break;
                    case "322E0000":
                        FlagReadPasDisarm = 1;
                        break;
                    case "322F00":
                        FlagReadLgateDisarm = 1;
                        break;
                    case "323000":
                        FlagReadHighBeam = 1;
                        break;
                    case "323100":
                        FlagReadDome = 1;
                        break;
                    case "323200":
                        FlagReadMemSel = 1;
                        break;
                    case "323300":
                        FlagReadOvrhdPLG = 1;
                        break;
                    case "323400":
                        FlagReadOvrhdPSD = 1;
                        break;
                    case "323500":
                        FlagReadTurnSignal = 1;
                        break;
                    case "323600":
                        FlagReadLTBPillar = 1;
                        break;
                    case "323700":
                        FlagReadRTBPillar = 1;
                        break;
                    case "323D00":
                        FlagReadRWiper = 1;
                        break;
                    case "324200":
                        FlagReadPasDrLock = 1;
                        break;
                    case "324400":
                        FlagReadDrvDrLock = 1;
                        break;
                    case "324F00":
                        FlagReadLiftgate = 1;
                        break;
                    case "325000":
                        FlagReadBatteryIOD = 1;
                        break;
                    case "360000":
                        FlagReadPasDrAjar = 1;
                        break;
                    case "360200":
                        FlagReadKeyInIgn = 1;
                        break;
                    case "362000":
                        FlagReadTraction = 1;
                        break;
                    case "362100":
                        FlagReadHazard = 1;
                        break;
                    case "36230000":
                        FlagReadFoldaway = 1;
                        break;
                    case "362F00":
                        FlagReadBrake = 1;
                        break;
                    case "382200":
                        FlagReadBackUpLamps = 1;
                        break;
                    case "38250000":
                        FlagReadFoldMirrorsIn = 1;
                        break;
                    case "382600":
                        FlagReadFrontFogIndicator = 1;
                        break;
                }



                // Answers shorter than the three header bytes skip decoding. The check keeps
                // substring(0, 6) from throwing here, where no catch surrounds it.
                if(OBDStringByteAll.length() >= 6){
                    I1ByteHeaderAnswer = OBDStringByteAll.substring(0, 6);
                    // Only the 264062 header is handled. Any other start, including NODATA text,
                    // leaves every flag as it was.
                    switch (I1ByteHeaderAnswer) {
                        case "264062":

                            // The decoders run in this fixed order. If several flags are pending,
                            // each one sends its own broadcast for the same bytes, and all of them
                            // carry the same request and indicator.
                            if(FlagReadP_BCM_FXD_HLAMP_WPRS_STATUS == 1) {
                                // start() launches a thread running Thread's default run(). By
                                // then the constructor has already sent the answer and reset the
                                // flag.
                                new ChyslerP_BCM_FXD_HLAMP_WPRS_STATUSThread(OBDStringByteAll).start();
                            }
                            if(FlagReadLastVTSSCause == 1) {
                                new ChyslerLastVTSSCauseThread(OBDStringByteAll).start();
                            }
                            if(FlagReadFrontWiperMode == 1) {
                                new ChyslerFrontWiperModeThread(OBDStringByteAll).start();
                            }
                            if(FlagReadHeadlampMode == 1) {
                                new ChyslerHeadlampModeThread(OBDStringByteAll).start();
                            }
                            if(FlagReadRADIOCONTROL == 1) {
                                new ChyslerRADIOCONTROLThread(OBDStringByteAll).start();
                            }
                            if(FlagReadIgnitionState == 1) {
                                new ChyslerIgnitionStateThread(OBDStringByteAll).start();
                            }
                            if(FlagReadFuelSensor == 1) {
                                new ChyslerFuelSensorThread(OBDStringByteAll).start();
                            }
                            if(FlagReadIGNITION == 1) {
                                new ChyslerIGNITIONThread(OBDStringByteAll).start();
                            }
                            if(FlagReadDRVKEYCYL == 1) {
                                new ChyslerDRVKEYCYLThread(OBDStringByteAll).start();
                            }
                            if(FlagReadDRIVERDISARMSWITCH == 1) {
                                new ChyslerDRIVERDISARMSWITCHThread(OBDStringByteAll).start();
                            }
                            if(FlagReadPasKeyCyl == 1) {
                                new ChyslerPasKeyCylThread(OBDStringByteAll).start();
                            }
                            if(FlagReadPasDisarm == 1) {
                                new ChyslerPasDisarmThread(OBDStringByteAll).start();
                            }
                            if(FlagReadLgateDisarm == 1) {
                                new ChyslerLgateDisarmThread(OBDStringByteAll).start();
                            }
                            if(FlagReadHighBeam == 1) {
                                new ChyslerHighBeamThread(OBDStringByteAll).start();
                            }
                            if(FlagReadDome == 1) {
                                new ChyslerDomeThread(OBDStringByteAll).start();
                            }
                            if(FlagReadMemSel == 1) {
                                new ChyslerMemSelThread(OBDStringByteAll).start();
                            }
                            if(FlagReadOvrhdPLG == 1) {
                                new ChyslerOvrhdPLGThread(OBDStringByteAll).start();
                            }
                            if(FlagReadOvrhdPSD == 1) {
                                new ChyslerOvrhdPSDThread(OBDStringByteAll).start();
                            }
                            if(FlagReadTurnSignal == 1) {
                                new ChyslerTurnSignalThread(OBDStringByteAll).start();
                            }
                            if(FlagReadLTBPillar == 1) {
                                new ChyslerLTBPillarThread(OBDStringByteAll).start();
                            }
                            if(FlagReadRTBPillar == 1) {
                                new ChyslerRTBPillarThread(OBDStringByteAll).start();
                            }
                            if(FlagReadRWiper == 1) {
                                new ChyslerRWiperThread(OBDStringByteAll).start();
                            }
                            if(FlagReadPasDrLock == 1) {
                                new ChyslerPasDrLockThread(OBDStringByteAll).start();
                            }
                            if(FlagReadDrvDrLock == 1) {
                                new ChyslerDrvDrLockThread(OBDStringByteAll).start();
                            }
                            if(FlagReadLiftgate == 1) {
                                new ChyslerLiftgateThread(OBDStringByteAll).start();
                            }
                            if(FlagReadBatteryIOD == 1) {
                                new ChyslerBatteryIODThread(OBDStringByteAll).start();
                            }
                            if(FlagReadPasDrAjar == 1) {
                                new ChyslerPasDrAjarThread(OBDStringByteAll).start();
                            }
                            if(FlagReadKeyInIgn == 1) {
                                new ChyslerKeyInIgnThread(OBDStringByteAll).start();
                            }
                            if(FlagReadTraction == 1) {
                                new ChyslerTractionThread(OBDStringByteAll).start();
                            }
                            if(FlagReadHazard == 1) {
                                new ChyslerHazardThread(OBDStringByteAll).start();
                            }
                            if(FlagReadFoldaway == 1) {
                                new ChyslerFoldawayThread(OBDStringByteAll).start();
                            }
                            if(FlagReadBrake == 1) {
                                new ChyslerBrakeThread(OBDStringByteAll).start();
                            }
                            if(FlagReadBackUpLamps == 1) {
                                new ChyslerBackUpLampsThread(OBDStringByteAll).start();
                            }
                            if(FlagReadFoldMirrorsIn == 1) {
                                new ChyslerFoldMirrorsInThread(OBDStringByteAll).start();
                            }
                            if(FlagReadFrontFogIndicator == 1) {
                                new ChyslerFrontFogIndicatorThread(OBDStringByteAll).start();
                            }
                            break;
                    }
                }
            }
        }

    }


    public class ChyslerP_BCM_FXD_HLAMP_WPRS_STATUSThread extends Thread{

        /**
         * Raw-forwarding decoder: characters 6–11, the three bytes after the header, are sent
         * unchanged. For example, "264062A1B2C3" sends "A1B2C3".
         */
        public ChyslerP_BCM_FXD_HLAMP_WPRS_STATUSThread(String OBDStringByteAll){

            try{
                // An answer shorter than twelve characters throws StringIndexOutOfBoundsException.
                // The catch logs it and sends nothing.
                SendAnswerToDraw(OBDStringByteAll.substring(6, 12));
            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            // The flag is reset after the try/catch, so it clears on success and on failure alike,
            // and a failed answer is not retried with the next one.
            FlagReadP_BCM_FXD_HLAMP_WPRS_STATUS = 0;
        }
    }

    public class ChyslerLastVTSSCauseThread extends Thread{

        /**
         * This decoder ignores the first data byte and reads the cause from the second.
         */
        public ChyslerLastVTSSCauseThread(String OBDStringByteAll){
            try{
                // Characters 8–9 are the second data byte. Answers shorter than ten characters
                // throw into the catch.
                String stringCause = OBDStringByteAll.substring(8, 10);

                Boolean VEHICLE_SPEED_LOW = false, OVER_CRANK_RPM = false, HIGH_VOLTAGE = false, LOW_VOLTAGE = false,
                        OVER_HEAT = false, DTC_ACTIVE_SET = false, ENGINE_HOT = false;
                // stringCause is exactly two characters, so each contains test acts as an equality
                // test and at most one branch matches. A value with two bits set, such as "03",
                // matches none.
                if(stringCause.contains("01")){
                    VEHICLE_SPEED_LOW = true;
                }
                else if(stringCause.contains("02")){
                    OVER_CRANK_RPM = true;
                }
                else if(stringCause.contains("04")){
                    DTC_ACTIVE_SET = true;
                }
                else if(stringCause.contains("08")){
                    HIGH_VOLTAGE = true;
                }
                else if(stringCause.contains("10")){
                    LOW_VOLTAGE = true;
                }
                else if(stringCause.contains("40")){
                    OVER_HEAT = true;
                }
                else if(stringCause.contains("80")){
                    ENGINE_HOT = true;
                }

                // The broadcast text is fixed and does not depend on the cause read above. A
                // malformed answer still lands in the catch before this line and sends nothing.
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            // The flag is reset whether or not the send was reached.
            FlagReadLastVTSSCause = 0;
        }
    }

    public class ChyslerFrontWiperModeThread extends Thread{
        /**
         * Shared layout with most decoders below: the first data byte is a raw reading to scale,
         * and the second is a state code.
         */
        public ChyslerFrontWiperModeThread(String OBDStringByteAll){
            try{
                // Two hex digits are parsed below as a value from 0 to 255.
                String V_FrontWiper = OBDStringByteAll.substring(6, 8);
                String stringMode = OBDStringByteAll.substring(8, 10);

                // A non-hex character throws NumberFormatException into the catch. Scaling by
                // 0.0196 maps "FF" (255) to 4.998, formatted "5.00", and "80" (128) to 2.5088,
                // formatted "2.51".
                double VoltValue = 0.0 + Long.parseLong( V_FrontWiper, 16);
                VoltValue = VoltValue * 0.0196;
                // String.format without a Locale uses the device default, so the decimal separator
                // can be a comma, as in "2,51".
                String stringVoltText = String.format("%.02f", VoltValue);

                Boolean OFF = false, INT = false, LOW = false, HIGH = false, AUTOLOW = false, AUTOUSEIT = false, AUTOHIGH = false, WASH = false;
                // Codes are compared as whole two-digit values in order. A code outside the list,
                // such as "03", sets no flag.
                if(stringMode.contains("00")){
                    OFF = true;
                }
                else if(stringMode.contains("01")){
                    INT = true;
                }
                else if(stringMode.contains("02")){
                    LOW = true;
                }
                else if(stringMode.contains("04")){
                    HIGH = true;
                }
                else if(stringMode.contains("08")){
                    AUTOLOW = true;
                }
                else if(stringMode.contains("10")){
                    AUTOUSEIT = true;
                }
                else if(stringMode.contains("20")){
                    AUTOHIGH = true;
                }
                else if(stringMode.contains("40")){
                    WASH = true;
                }
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadFrontWiperMode = 0;
        }
    }


    public class ChyslerHeadlampModeThread extends Thread{

        /**
         * The voltage scaling is the same as in the wiper decoder, but the mode table differs.
         * Here "00" is DRLONPARK and "01" is OFF.
         */
        public ChyslerHeadlampModeThread(String OBDStringByteAll){
            try{
                String V_Headlamp = OBDStringByteAll.substring(6, 8);
                String stringMode = OBDStringByteAll.substring(8, 10);

                double VoltValue = 0.0 + Long.parseLong( V_Headlamp, 16);
                VoltValue = VoltValue * 0.0196;
                String stringVoltText = String.format("%.02f", VoltValue);

                Boolean OFF = false, AUTOOFF = false, AUTONIGHT = false, ON = false, PARK = false, PARKDRL = false, DRLON = false, DRLONPARK = false;
                // These codes are not single bits: "03", "06" and "0A" each have their own name,
                // so the bit combination itself identifies the mode.
                if(stringMode.contains("00")){
                    DRLONPARK = true;
                }
                else if(stringMode.contains("01")){
                    OFF = true;
                }
                else if(stringMode.contains("03")){
                    AUTOOFF = true;
                }
                else if(stringMode.contains("04")){
                    AUTONIGHT = true;
                }
                else if(stringMode.contains("06")){
                    ON = true;
                }
                else if(stringMode.contains("08")){
                    PARK = true;
                }
                else if(stringMode.contains("0A")){
                    PARKDRL = true;
                }
                else if(stringMode.contains("10")){
                    DRLON = true;
                }
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadHeadlampMode = 0;
        }
    }


    public class ChyslerRADIOCONTROLThread extends Thread{
        /**
         * Same layout, with the second byte holding the button code.
         */
        public ChyslerRADIOCONTROLThread(String OBDStringByteAll){
            try{
                String V_RadioControl = OBDStringByteAll.substring(6, 8);
                String stringButton = OBDStringByteAll.substring(8, 10);

                double VoltValue = 0.0 + Long.parseLong( V_RadioControl, 16);
                VoltValue = VoltValue * 0.0196;
                String stringVoltText = String.format("%.02f", VoltValue);

                Boolean VOLUMEUP = false, VOLUMEDOWN = false, MODE = false, MUTE = false, SEEKUP = false, SEEKDOWN = false, UNKNOWN = false;
                // Each button is a single bit from 01 to 40. Two buttons together, such as "03",
                // match no branch.
                if(stringButton.contains("01")){
                    VOLUMEUP = true;
                }
                else if(stringButton.contains("02")){
                    VOLUMEDOWN = true;
                }
                else if(stringButton.contains("04")){
                    MODE = true;
                }
                else if(stringButton.contains("08")){
                    MUTE = true;
                }
                else if(stringButton.contains("10")){
                    SEEKUP = true;
                }
                else if(stringButton.contains("20")){
                    SEEKDOWN = true;
                }
                else if(stringButton.contains("40")){
                    UNKNOWN = true;
                }
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadRADIOCONTROL = 0;
        }
    }

    public class ChyslerIgnitionStateThread extends Thread{
        /**
         * This is the only decoder that scales a first-byte reading and sends text built from the
         * parsed values.
         */
        public ChyslerIgnitionStateThread(String OBDStringByteAll){
            try{
                String V_IGNITION = OBDStringByteAll.substring(6, 8);
                String stringState = OBDStringByteAll.substring(8, 10);

                double VoltValue = 0.0 + Long.parseLong( V_IGNITION, 16);
                // Ignition uses 0.0652 per count: "C0" (192) gives 12.5184, formatted "12.52".
                VoltValue = VoltValue * 0.0652;
                String stringVoltTextIgnition = String.format("%.02f", VoltValue) + "Volts";

                // the last matching code wins
                String result_State = "UNDEFINED";
                // Because stringState has two characters, each test acts as an equality test. A
                // code not listed leaves "UNDEFINED". Codes "04" and "24" both give Unlock, and
                // "10" and "3C" both give Start.
                if(stringState.contains("01")){
                    result_State = "Lock";
                }
                if(stringState.contains("04")){
                    result_State = "Unlock";
                }
                if(stringState.contains("10")){
                    result_State = "Start";
                }
                if(stringState.contains("21")){
                    result_State = "Key In";
                }
                if(stringState.contains("22")){
                    result_State = "ACC";
                }
                if(stringState.contains("24")){
                    result_State = "Unlock";
                }
                if(stringState.contains("2E")){
                    result_State = "Run";
                }
                if(stringState.contains("3C")){
                    result_State = "Start";
                }

                // The voltage and the state go on two lines. For example, "264062C02E" sends
                // "12.52Volts\nRun", with no space before the unit.
                SendAnswerToDraw(stringVoltTextIgnition+"\n"+result_State);

            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadIgnitionState = 0;
        }
    }

    public class ChyslerFuelSensorThread extends Thread{
        /**
         * Two readings, one from each data byte, with their own scales.
         */
        public ChyslerFuelSensorThread(String OBDStringByteAll){
            try{
                // The first byte is scaled by 0.04 per count, so "FF" gives 10.20.
                String V_FUEL = OBDStringByteAll.substring(6, 8);
                String R_FUEL = OBDStringByteAll.substring(8, 10);

                double VoltValue = 0.0 + Long.parseLong( V_FUEL, 16);
                VoltValue = VoltValue * 0.04;
                String stringVoltTextFuelSensor = String.format("%.02f", VoltValue);

                // The second byte is scaled by 0.4731765 per count, so "FF" gives 120.6600075,
                // formatted "120.66".
                VoltValue = 0.0 + Long.parseLong( R_FUEL, 16);
                VoltValue = VoltValue * 0.4731765;
                String stringOhmTextFuelSensor = String.format("%.02f", VoltValue);

                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadFuelSensor = 0;
        }
    }

    public class ChyslerIGNITIONThread extends Thread{
        /**
         * Same byte layout and state codes as the ignition-state decoder, but it is reached from
         * request 322B00 instead of 322900.
         */
        public ChyslerIGNITIONThread(String OBDStringByteAll){
            try{
                String V_IGNITION = OBDStringByteAll.substring(6, 8);
                String stringState = OBDStringByteAll.substring(8, 10);

                double VoltValue = 0.0 + Long.parseLong( V_IGNITION, 16);
                VoltValue = VoltValue * 0.0652;
                String stringVoltTextIgnition = String.format("%.02f", VoltValue);


                // In this else-if chain, "04" and "24" both set UNLOCK, and "10" and "3C" both set
                // START.
                Boolean LOCK = false, UNLOCK = false, START = false, KEY_IN = false, ACC = false, RUN = false;
                if(stringState.contains("01")){
                    LOCK = true;
                }
                else if(stringState.contains("04")){
                    UNLOCK = true;
                }
                else if(stringState.contains("10")){
                    START = true;
                }
                else if(stringState.contains("21")){
                    KEY_IN = true;
                }
                else if(stringState.contains("22")){
                    ACC = true;
                }
                else if(stringState.contains("24")){
                    UNLOCK = true;
                }
                else if(stringState.contains("2E")){
                    RUN = true;
                }
                else if(stringState.contains("3C")){
                    START= true;
                }

                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadIGNITION = 0;
        }
    }

    public class ChyslerDRVKEYCYLThread extends Thread{

        /**
         * First byte: a reading at 0.0196 per count. Second byte: key-cylinder position.
         */
        public ChyslerDRVKEYCYLThread(String OBDStringByteAll){
            try{
                String V_DRVKEYCYL = OBDStringByteAll.substring(6, 8);
                String stringState = OBDStringByteAll.substring(8, 10);

                double VoltValue = 0.0 + Long.parseLong( V_DRVKEYCYL, 16);
                VoltValue = VoltValue * 0.0196;
                String stringVoltText = String.format("%.02f", VoltValue);


                Boolean Lock = false, Neutral = false, Unlock = false;

                // Lock, neutral and unlock are codes 02, 04 and 08. "00" matches none of them.
                if(stringState.contains("02")){
                    Lock = true;
                }
                else if(stringState.contains("04")){
                    Neutral = true;
                }
                else if(stringState.contains("08")){
                    Unlock = true;
                }

                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadDRVKEYCYL = 0;
        }
    }

    public class ChyslerDRIVERDISARMSWITCHThread extends Thread{

        /**
         * Raw-forwarding decoder like ChyslerP_BCM_FXD_HLAMP_WPRS_STATUSThread: it sends
         * characters 6–11 as they arrive.
         */
        public ChyslerDRIVERDISARMSWITCHThread(String OBDStringByteAll){
            try{
                SendAnswerToDraw(OBDStringByteAll.substring(6, 12));
            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadDRIVERDISARMSWITCH = 0;
        }
    }

    public class ChyslerPasKeyCylThread extends Thread{

        /**
         * This decoder sends fixed text, but the answer must still hold three data bytes.
         */
        public ChyslerPasKeyCylThread(String OBDStringByteAll){
            try{
                // The substring only enforces that length. An answer under twelve characters
                // throws and the message below is not sent.
                String stringBytes = OBDStringByteAll.substring(6, 12);

                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadPasKeyCyl = 0;
        }
    }

    public class ChyslerPasDisarmThread extends Thread{

        public ChyslerPasDisarmThread(String OBDStringByteAll){
            try{
                // The same length rule applies: fewer than twelve characters means no reply, only
                // a log entry.
                String stringBytes = OBDStringByteAll.substring(6, 12);

                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadPasDisarm = 0;
        }
    }

    public class ChyslerLgateDisarmThread extends Thread{

        /**
         * Raw-forwarding decoder: characters 6–11 are sent unchanged, and shorter answers are
         * logged.
         */
        public ChyslerLgateDisarmThread(String OBDStringByteAll){
            try{
                SendAnswerToDraw(OBDStringByteAll.substring(6, 12));
            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadLgateDisarm = 0;
        }
    }

    public class ChyslerHighBeamThread extends Thread{

        /**
         * Reading at 0.0196 per count in the first byte. The second byte gives the state, whose
         * names are just its hex codes.
         */
        public ChyslerHighBeamThread(String OBDStringByteAll){
            try{
                String V_HighBeam = OBDStringByteAll.substring(6, 8);
                String stringState = OBDStringByteAll.substring(8, 10);

                double VoltValue = 0.0 + Long.parseLong( V_HighBeam, 16);
                VoltValue = VoltValue * 0.0196;
                String stringVoltText = String.format("%.02f", VoltValue);

                Boolean State00 = false, State01 = false, State02 = false, State04 = false;
                // "00" is tested first. Any code above 04, or a combination such as "03", sets no
                // state.
                if(stringState.contains("00")){
                    State00 = true;
                }
                else if(stringState.contains("01")){
                    State01 = true;
                }
                else if(stringState.contains("02")){
                    State02 = true;
                }
                else if(stringState.contains("04")){
                    State04 = true;
                }

                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadHighBeam = 0;
        }
    }

    public class ChyslerDomeThread extends Thread{

        /**
         * Same layout. The second byte selects one of five named states.
         */
        public ChyslerDomeThread(String OBDStringByteAll){
            try{
                String V_Dome = OBDStringByteAll.substring(6, 8);
                String stringState = OBDStringByteAll.substring(8, 10);

                double VoltValue = 0.0 + Long.parseLong( V_Dome, 16);
                VoltValue = VoltValue * 0.0196;
                String stringVoltText = String.format("%.02f", VoltValue);


                Boolean DoorByokUnlock = false, NoKeybfob = false, Unlock = false, DoorByok4DrUnlock = false, Unknown = false;

                // Codes 00, 01, 02, 04 and 08 each map to one name. All other values leave every
                // flag false.
                if(stringState.contains("00")){
                    NoKeybfob = true;
                }
                else if(stringState.contains("01")){
                    Unlock = true;
                }
                else if(stringState.contains("02")){
                    DoorByok4DrUnlock = true;
                }
                else if(stringState.contains("04")){
                    Unknown = true;
                }
                else if(stringState.contains("08")){
                    DoorByokUnlock = true;
                }

                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");


            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadDome = 0;
        }
    }

    public class ChyslerMemSelThread extends Thread{

        /**
         * Same layout. The second byte holds the memory-select switch code.
         */
        public ChyslerMemSelThread(String OBDStringByteAll){
            try{
                String V_MEMSEL = OBDStringByteAll.substring(6, 8);
                String stringState = OBDStringByteAll.substring(8, 10);

                double VoltValue = 0.0 + Long.parseLong( V_MEMSEL, 16);
                VoltValue = VoltValue * 0.0196;
                String stringVoltText = String.format("%.02f", VoltValue);

                Boolean UP = false, DOWN = false, MemOne = false, MemTwo = false, Exit = false, Unknown = false;
                // Codes 02 through 40 are single bits. "00" and "01" match none.
                if(stringState.contains("02")){
                    UP = true;
                }
                else if(stringState.contains("04")){
                    DOWN = true;
                }
                else if(stringState.contains("08")){
                    MemOne = true;
                }
                else if(stringState.contains("10")){
                    MemTwo = true;
                }
                else if(stringState.contains("20")){
                    Exit = true;
                }
                else if(stringState.contains("40")){
                    Unknown = true;
                }

                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadMemSel = 0;
        }
    }

    public class ChyslerOvrhdPLGThread extends Thread{

        /**
         * Same layout. The second byte holds one of four liftgate-related codes.
         */
        public ChyslerOvrhdPLGThread(String OBDStringByteAll){
            try{
                String V_OVRHD = OBDStringByteAll.substring(6, 8);
                String stringState = OBDStringByteAll.substring(8, 10);

                double VoltValue = 0.0 + Long.parseLong( V_OVRHD, 16);
                VoltValue = VoltValue * 0.0196;
                String stringVoltText = String.format("%.02f", VoltValue);

                Boolean LiftgateUnlock = false, OpeningLiftgate = false, ClosingLiftgate = false, LiftgateUnLatched = false;
                // Codes 01, 02, 04 and 08 each set one name. Combinations such as "03" set none.
                if(stringState.contains("01")){
                    LiftgateUnlock = true;
                }
                else if(stringState.contains("02")){
                    OpeningLiftgate = true;
                }
                else if(stringState.contains("04")){
                    ClosingLiftgate = true;
                }
                else if(stringState.contains("08")){
                    LiftgateUnLatched = true;
                }

                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadOvrhdPLG = 0;
        }
    }

    public class ChyslerOvrhdPSDThread extends Thread{

        /**
         * Same layout. The second byte is matched against three bit codes and "FF".
         */
        public ChyslerOvrhdPSDThread(String OBDStringByteAll){
            try{
                String V_OVRHDPSD = OBDStringByteAll.substring(6, 8);
                String stringState = OBDStringByteAll.substring(8, 10);

                double VoltValue = 0.0 + Long.parseLong( V_OVRHDPSD, 16);
                VoltValue = VoltValue * 0.0196;
                String stringVoltText = String.format("%.02f", VoltValue);


                Boolean Rule1 = false, Rule2 = false, Rule4 = false, Rule5 = false;
                // "FF" has its own branch after the single-bit codes 01, 02 and 04.
                if(stringState.contains("01")){
                    Rule1 = true;
                }
                else if(stringState.contains("02")){
                    Rule2 = true;
                }
                else if(stringState.contains("04")){
                    Rule4 = true;
                }
                else if(stringState.contains("FF")){
                    Rule5 = true;
                }

                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadOvrhdPSD = 0;
        }
    }

    public class ChyslerTurnSignalThread extends Thread{

        /**
         * Same layout. The second byte holds the turn-signal state.
         */
        public ChyslerTurnSignalThread(String OBDStringByteAll){
            try{
                String V_TurnSignal = OBDStringByteAll.substring(6, 8);
                String stringState = OBDStringByteAll.substring(8, 10);

                double VoltValue = 0.0 + Long.parseLong( V_TurnSignal, 16);
                VoltValue = VoltValue * 0.0196;
                String stringVoltText = String.format("%.02f", VoltValue);


                Boolean AllOff = false, LeftOn = false, RightOn = false;
                // "00" is all off, "01" is left and "02" is right. Both at once would read "03",
                // which matches none.
                if(stringState.contains("00")){
                    AllOff = true;
                }
                else if(stringState.contains("01")){
                    LeftOn = true;
                }
                else if(stringState.contains("02")){
                    RightOn = true;
                }

                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadTurnSignal = 0;
        }
    }

    public class ChyslerLTBPillarThread extends Thread{

        /**
         * Same layout for the left pillar switch.
         */
        public ChyslerLTBPillarThread(String OBDStringByteAll){
            try{
                String V_LTBPillar = OBDStringByteAll.substring(6, 8);
                String stringState = OBDStringByteAll.substring(8, 10);

                double VoltValue = 0.0 + Long.parseLong( V_LTBPillar, 16);
                VoltValue = VoltValue * 0.0196;
                String stringVoltText = String.format("%.02f", VoltValue);


                Boolean KeyInUnlock = false, IgnUnLock = false;

                // Only "01" and "04" are named. Other values, including "00", set neither.
                if(stringState.contains("01")){
                    KeyInUnlock = true;
                }
                else if(stringState.contains("04")){
                    IgnUnLock = true;
                }

                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadLTBPillar = 0;
        }
    }

    public class ChyslerRTBPillarThread extends Thread{

        /**
         * Same layout and codes as the left pillar decoder, but reached from request 323700.
         */
        public ChyslerRTBPillarThread(String OBDStringByteAll){
            try{
                String V_RTBPillar = OBDStringByteAll.substring(6, 8);
                String stringState = OBDStringByteAll.substring(8, 10);

                double VoltValue = 0.0 + Long.parseLong( V_RTBPillar, 16);
                VoltValue = VoltValue * 0.0196;
                String stringVoltText = String.format("%.02f", VoltValue);


                Boolean KeyInUnlock = false, IgnUnLock = false;

                // As on the left side, only "01" and "04" are recognised.
                if(stringState.contains("01")){
                    KeyInUnlock = true;
                }
                else if(stringState.contains("04")){
                    IgnUnLock = true;
                }

                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadRTBPillar = 0;
        }
    }

    public class ChyslerRWiperThread extends Thread{

        /**
         * Same layout. The second byte holds one of four codes from 00 to 04.
         */
        public ChyslerRWiperThread(String OBDStringByteAll){
            try{
                String V_Wiper = OBDStringByteAll.substring(6, 8);
                String stringState = OBDStringByteAll.substring(8, 10);

                double VoltValue = 0.0 + Long.parseLong( V_Wiper, 16);
                VoltValue = VoltValue * 0.0196;
                String stringVoltText = String.format("%.02f", VoltValue);


                Boolean Resign = false, Off = false, PwrResetWiperDLY = false, Exit = false;

                // Here "00" is Resign and "01" is Off, which differs from the front wiper table,
                // where "00" is OFF.
                if(stringState.contains("00")){
                    Resign = true;
                }
                else if(stringState.contains("01")){
                    Off = true;
                }
                else if(stringState.contains("02")){
                    PwrResetWiperDLY = true;
                }
                else if(stringState.contains("04")){
                    Exit = true;
                }

                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadRWiper = 0;
        }
    }

    public class ChyslerPasDrLockThread extends Thread{

        /**
         * Same layout for the passenger door lock switch.
         */
        public ChyslerPasDrLockThread(String OBDStringByteAll){

            try{
                String V_PasDrLock = OBDStringByteAll.substring(6, 8);
                String stringState = OBDStringByteAll.substring(8, 10);

                double VoltValue = 0.0 + Long.parseLong( V_PasDrLock, 16);
                VoltValue = VoltValue * 0.0196;
                String stringVoltText = String.format("%.02f", VoltValue);


                Boolean Lock = false, Unlock = false, PasUnlock4Dr = false;

                // Here "02" is Lock and "08" is PasUnlock4Dr. The driver decoder below uses the
                // same codes for other names.
                if(stringState.contains("02")){
                    Lock = true;
                }
                else if(stringState.contains("04")){
                    Unlock = true;
                }
                else if(stringState.contains("08")){
                    PasUnlock4Dr = true;
                }

                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadPasDrLock = 0;
        }
    }

    public class ChyslerDrvDrLockThread extends Thread{

        /**
         * Same layout for the driver door lock switch.
         */
        public ChyslerDrvDrLockThread(String OBDStringByteAll){

            try{
                String V_DrvDrLock = OBDStringByteAll.substring(6, 8);
                String stringState = OBDStringByteAll.substring(8, 10);

                double VoltValue = 0.0 + Long.parseLong( V_DrvDrLock, 16);
                VoltValue = VoltValue * 0.0196;
                String stringVoltText = String.format("%.02f", VoltValue);


                Boolean _2SecUnlock = false, Unlock = false, Lock = false;

                // Here "02" is _2SecUnlock and "08" is Lock, the reverse of the passenger
                // decoder's meaning for those two codes.
                if(stringState.contains("02")){
                    _2SecUnlock = true;
                }
                else if(stringState.contains("04")){
                    Unlock = true;
                }
                else if(stringState.contains("08")){
                    Lock = true;
                }

                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadDrvDrLock = 0;
        }
    }

    public class ChyslerLiftgateThread extends Thread{

        /**
         * Same layout. The second byte is matched against "00", "02" and "08".
         */
        public ChyslerLiftgateThread(String OBDStringByteAll){

            try{
                String V_Liftgate = OBDStringByteAll.substring(6, 8);
                String stringState = OBDStringByteAll.substring(8, 10);

                double VoltValue = 0.0 + Long.parseLong( V_Liftgate, 16);
                VoltValue = VoltValue * 0.0196;
                String stringVoltText = String.format("%.02f", VoltValue);


                Boolean Open = false, InTransition = false, OpenCheck = false;

                // "00" is tested first and is named Open. Any code outside the three sets no name.
                if(stringState.contains("00")){
                    Open = true;
                }
                else if(stringState.contains("02")){
                    InTransition = true;
                }
                else if(stringState.contains("08")){
                    OpenCheck = true;
                }

                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadLiftgate = 0;
        }
    }

    public class ChyslerBatteryIODThread extends Thread{

        /**
         * Reads a single byte, so eight characters are enough here.
         */
        public ChyslerBatteryIODThread(String OBDStringByteAll){

            try{
                String V_BatteryIOD = OBDStringByteAll.substring(6, 8);

                double VoltValue = 0.0 + Long.parseLong( V_BatteryIOD, 16);
                // Scaled by 0.104 per count: "80" (128) gives 13.312, formatted "13.31".
                VoltValue = VoltValue * 0.104;
                String stringVoltText = String.format("%.02f", VoltValue);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadBatteryIOD = 0;
        }
    }

    public class ChyslerPasDrAjarThread extends Thread{

        /**
         * Reads the first data byte as six one-bit states, where a 0 bit adds that bit's label.
         */
        public ChyslerPasDrAjarThread(String OBDStringByteAll){

            try{
                String V_PasDrAjar = OBDStringByteAll.substring(6, 8);

                // Turns the hex byte into binary digits, then reads those digits as a decimal
                // number so that %08d can pad them. For example, "3E" → 62 → "111110" → 111110 →
                // "00111110". Index 7 is the lowest bit and index 0 the highest.
                long decimal = Long.parseLong(new BigInteger(V_PasDrAjar, 16).toString(2));
                String stringReadQuaterBit = String.format(Locale.getDefault(), "%08d", decimal);
                String stringQuaterBit = "";

                // Since V_PasDrAjar is two characters, this is an equality test: only "3F", the
                // six low bits all set, sends "All is Closed".
                if(V_PasDrAjar.contains("3F")){
                    SendAnswerToDraw("All is Closed");
                }

                else {
                    // Bits are checked from the lowest up, so "3C" (00111100) builds "Drv-Pas".
                    // Indexes 0 and 1, the top two bits, are never examined, so "7F" builds an
                    // empty text.
                    if (stringReadQuaterBit.substring(7, 8).contains("0")) {
                        stringQuaterBit = stringQuaterBit + "Drv";
                    }
                    if (stringReadQuaterBit.substring(6, 7).contains("0")) {
                        stringQuaterBit = stringQuaterBit + "-Pas";
                    }
                    if (stringReadQuaterBit.substring(5, 6).contains("0")) {
                        stringQuaterBit = stringQuaterBit + "-LR\n ";
                    }
                    if (stringReadQuaterBit.substring(4, 5).contains("0")) {
                        stringQuaterBit = stringQuaterBit + "-RR";
                    }
                    if (stringReadQuaterBit.substring(3, 4).contains("0")) {
                        stringQuaterBit = stringQuaterBit + "-LiftG.";
                    }
                    if (stringReadQuaterBit.substring(2, 3).contains("0")) {
                        stringQuaterBit = stringQuaterBit + "-Hood Open";
                    }
                    // Any byte other than "3F" ends here, whatever labels were built above.
                    SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
                }
            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadPasDrAjar = 0;
        }
    }

    public class ChyslerKeyInIgnThread extends Thread{

        /**
         * Reads the first data byte and tests it against "00".
         */
        public ChyslerKeyInIgnThread(String OBDStringByteAll){

            try{
                // Only characters 6–7 are needed, so an eight-character answer is enough to reach
                // the send.
                String stringState = OBDStringByteAll.substring(6, 8);

                Boolean State00 = false;
                if(stringState.contains("00")){
                    State00 = true;
                }
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadKeyInIgn = 0;
        }
    }

    public class ChyslerTractionThread extends Thread{

        /**
         * Reads the first data byte and tests it against "01". Eight characters are enough.
         */
        public ChyslerTractionThread(String OBDStringByteAll){

            try{
                String stringState = OBDStringByteAll.substring(6, 8);

                Boolean State01 = false;
                if(stringState.contains("01")){
                    State01 = true;
                }
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadTraction = 0;
        }
    }

    public class ChyslerHazardThread extends Thread{

        /**
         * The layout and the test are the same as the traction decoder's, reached from request
         * 362100.
         */
        public ChyslerHazardThread(String OBDStringByteAll){

            try{
                String stringState = OBDStringByteAll.substring(6, 8);

                Boolean State01 = false;
                if(stringState.contains("01")){
                    State01 = true;
                }
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadHazard = 0;
        }
    }

    public class ChyslerFoldawayThread extends Thread{

        /**
         * Raw-forwarding decoder for the eight-digit request 36230000: it sends characters 6–11
         * unchanged.
         */
        public ChyslerFoldawayThread(String OBDStringByteAll){

            try{
                SendAnswerToDraw(OBDStringByteAll.substring(6, 12));
            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadFoldaway = 0;
        }
    }

    public class ChyslerBrakeThread extends Thread{

        /**
         * Raw-forwarding decoder: it sends characters 6–11, and answers shorter than twelve
         * characters are only logged.
         */
        public ChyslerBrakeThread(String OBDStringByteAll){

            try{
                SendAnswerToDraw(OBDStringByteAll.substring(6, 12));
            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadBrake = 0;
        }
    }

    public class ChyslerBackUpLampsThread extends Thread{

        /**
         * Reads the first data byte as bits, after padding the binary text to eight digits.
         */
        public ChyslerBackUpLampsThread(String OBDStringByteAll){

            try{
                String stringByte = OBDStringByteAll.substring(6, 8);

                long decimal = Long.parseLong(new BigInteger(stringByte, 16).toString(2));
                // %08d pads to the byte's eight bits, so each index is always the same bit, index 0
                // the highest: "05" → "00000101", "C0" → "11000000".
                String stringReadQuaterBit = String.format(Locale.getDefault(), "%08d", decimal);
                Boolean Bit0 = false, Bit1 = false, Bit2 = false, Bit3 = false;
                // Indexes 0–3 are the four highest bits, so "C0" sets Bit0 and Bit1, and "05" sets
                // none. The low four bits are not examined.
                if (stringReadQuaterBit.substring(0, 1).contains("1")) {
                    Bit0 = true;
                }
                if (stringReadQuaterBit.substring(1, 2).contains("1")) {
                    Bit1 = true;
                }
                if (stringReadQuaterBit.substring(2, 3).contains("1")) {
                    Bit2 = true;
                }
                if (stringReadQuaterBit.substring(3, 4).contains("1")) {
                    Bit3 = true;
                }

                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadBackUpLamps = 0;
        }
    }

    public class ChyslerFoldMirrorsInThread extends Thread{

        /**
         * Raw-forwarding decoder for the eight-digit request 38250000: it sends characters 6–11
         * unchanged.
         */
        public ChyslerFoldMirrorsInThread(String OBDStringByteAll){

            try{
                SendAnswerToDraw(OBDStringByteAll.substring(6, 12));
            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadFoldMirrorsIn = 0;
        }
    }

    public class ChyslerFrontFogIndicatorThread extends Thread{

        /**
         * Reads only the low four bits of the first data byte.
         */
        public ChyslerFrontFogIndicatorThread(String OBDStringByteAll){

            try{
                // Character 7 is the second hex digit of the first data byte, so "3A" gives "A".
                String stringNibble = OBDStringByteAll.substring(7, 8);

                long decimal = Long.parseLong(new BigInteger(stringNibble, 16).toString(2));
                // The same binary-as-decimal trick, padded to four digits: "A" → 10 → "1010", and
                // "3" → "11" → "0011". Index 0 is the nibble's highest bit, so "A" sets Bit0 and
                // Bit2.
                String stringReadQuaterBit = String.format(Locale.getDefault(), "%04d", decimal);
                Boolean Bit0 = false, Bit1 = false, Bit2 = false, Bit3 = false;
                if (stringReadQuaterBit.substring(0, 1).contains("1")) {
                    Bit0 = true;
                }
                if (stringReadQuaterBit.substring(1, 2).contains("1")) {
                    Bit1 = true;
                }
                if (stringReadQuaterBit.substring(2, 3).contains("1")) {
                    Bit2 = true;
                }
                if (stringReadQuaterBit.substring(3, 4).contains("1")) {
                    Bit3 = true;
                }
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");

            }
            catch(Exception e){
                Log.e(TAG, "Error_Trame "+OBDStringByteAll, e);
            }
            FlagReadFrontFogIndicator = 0;
        }
    }
}
