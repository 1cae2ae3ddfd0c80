/*
 * Decodes J1850 bus frames into display values and broadcasts each value locally with an indicator
 * id; the frames arrive as hex text through start intents. onStartCommand hands the frame to a
 * dispatcher. The dispatcher strips spaces and '<', reads the first byte as a header, checks a
 * minimum length and builds one decoder for that header. Each decoder's constructor slices fixed
 * two-digit positions after the header, scales them and calls SendAnswerToDraw once per indicator
 * it fills, catching and logging any parse failure itself. Several indicators get the placeholder
 * text "FULL ONLY" instead of a number. Receivers use the integer constants to route each value.
 */
package com.BrariTix.ChryslerDRBeFree;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * One service instance serves every start, so its fields keep the last raw frame and the last
 * header between starts.
 */
public class DecodeJ1850 extends Service {

    // ------- Indicator ids for broadcast
    private static final int Text10_RPMEngine = 0;
    private static final int Text10_RPMTransaxle = 1;
    private static final int Text10_MAP = 2;
    private static final int Text10_Ratio = 3;
    private static final int Text10_Speed = 4;
    private static final int Text1A_TPSPercent = 5;
    private static final int Text3A_GearEngaged = 6;
    private static final int Text3A_TransaxleState = 7;
    private static final int Text37_TransGear = 8;
    private static final int TextEA_TransTemp = 9;
    private static final int TextC0_AirIntakeTemp = 10;
    private static final int TextC0_CollingTemp = 11;
    private static final int TextD2_Battery = 12;
    private static final int TextCC_ExtTemp = 13;
    private static final int TextCD_IntTemp = 14;
    private static final int Text72_Odometer = 15;
    private static final int Text5D_FuelConsumption = 16;
    private static final int Text5D_TimeInjection = 17;
    private static final int TextA5_FuelInTank = 18;
    private static final int Text5D_Speed = 19;
    private static final int TextC0_BattVolt = 20;
    private static final int TextD2_BaroMeter = 21;
    private static final int TextD2_ACPressure = 22;
    private static final int Text52_ClimCompressorState = 23;
    /**
     * The eight contact ids run from 25 to 32 in bit order. The contact decoder pairs bit N with
     * the Nth of them by array position, not by value.
     */
    private static final int Text5B_ContactBodyBit0AllDoors = 25;
    private static final int Text5B_ContactBodyBit1DriverDoor = 26;
    private static final int Text5B_ContactBodyBit2Passenger = 27;
    private static final int Text5B_ContactBodyBit3RLDoor = 28;
    private static final int Text5B_ContactBodyBit4RRDoor = 29;
    private static final int Text5B_ContactBodyBit5Coffre = 30;
    private static final int Text5B_ContactBodyBit6What = 31;
    private static final int Text5B_ContactBodyBit7Capot = 32;

    /**
     * Each dispatcher writes the two-character header of its frame here. Because it is a service
     * field, it holds the header of the most recent frame.
     */
    private String I1ByteHeader = null;
    private final String TAG = DecodeJ1850.class.getSimpleName();
    /**
     * Raw frame text from the latest start, before stripping. It stays "0" until the first start.
     */
    private String data = "0";

    /**
     * Android creates services through this public no-argument constructor, so setup belongs in
     * the lifecycle callbacks.
     */
    public DecodeJ1850() {

    }

    /**
     * Any bindService request fails with this exception, so the service is used only through
     * startService and answers by broadcast.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // onStartCommand of a started service is called on the main thread, so everything below
        // runs there.
        data = intent.getStringExtra("dataJ1850Decode");

        // The dispatcher's constructor does all decoding and broadcasting itself, so the whole
        // decode finishes on this thread before start() is called.
        ChyslerDecoderThread mRegulThread = new ChyslerDecoderThread(data); /** Decodes the received J1850 frame */
        mRegulThread.start();
        return START_NOT_STICKY; // each start brings one answer: no restart without one
    }

    /**
     * Each decoder calls this once per indicator it fills, so one frame can produce several
     * broadcasts. Receivers must register for action OBDJ1850_DataToDraw with the local manager
     * and read both extras by these keys.
     */
    public void SendAnswerToDraw(String DataForDraw, int indicatorToDraw) {
        Intent intent = new Intent("OBDJ1850_DataToDraw");
        /** Local broadcast carrying the decoded value and the indicator it belongs to */
        intent.putExtra("ToDrawdataJ1850Decode", DataForDraw);
        intent.putExtra("ToDrawIndicatorToDrawDecodeJ1850", indicatorToDraw);
        // sendBroadcast only queues the intent inside this app process. Registered receivers get
        // it later on the main thread, in the order it was sent.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    // ***************************************************************************************************************
    // =========================================== DECODER *********************************************************
    // ***************************************************************************************************************
    class ChyslerDecoderThread extends Thread {
        /**
         * The parameter shadows the service field, so the stripping changes only this local copy
         * and the field keeps the raw text.
         */
        public ChyslerDecoderThread(String data) {
            // Removing spaces and '<' leaves two hex characters per byte, which is what every
            // decoder's fixed substring positions rely on: "10 0B B8 <" becomes "100BB8".
            data = data.replaceAll(" ", "");
            data = data.replaceAll("<", "");
            // The length is measured after stripping, so the thresholds below count hex digits,
            // header included.
            int dataLenght = data.length();

            // The first byte selects the decoder. A frame shorter than two characters selects none
            // and is dropped; a missing extra still throws.
            I1ByteHeader = data.length() < 2 ? data : data.substring(0, 2);

            int getHeader;
            // Maps the header to a case number for the second switch. An unknown header gives -1,
            // which matches no case, so the frame is dropped without a log entry.
            switch (I1ByteHeader) {
                case "10":
                    getHeader = 0;
                    break;
                case "3A":
                    getHeader = 1;
                    break;
                case "37":
                    getHeader = 2;
                    break;
                case "72":
                    getHeader = 3;
                    break;
                case "5D":
                    getHeader = 4;
                    break;
                case "A5":
                    getHeader = 5;
                    break;
                case "EA":
                    getHeader = 6;
                    break;
                case "C0":
                    getHeader = 7;
                    break;
                case "1A":
                    getHeader = 8;
                    break;
                case "D2":
                    getHeader = 9;
                    break;
                case "52":
                    getHeader = 10;
                    break;
                case "CC":
                    getHeader = 11;
                    break;
                case "CD":
                    getHeader = 12;
                    break;
                case "5B":
                    getHeader = 13;
                    break;
                default:
                    getHeader = -1;
                    break;
            }
            // Each case requires enough hex digits for the highest position its decoder reads, and
            // most also reject text containing "ERROR". The gear state, transaxle temperature and
            // compressor cases skip that check, so their decoders receive such text and either
            // parse it or log the failure.
            switch (getHeader) {
                case 0:// RPM
                    // Twelve digits cover the header, two 16-bit values and the MAP byte: 2 + 4 +
                    // 4 + 2.
                    if (dataLenght >= 12 && !data.contains("ERROR")) {
                        ChyslerRPMDecoderThread mRPMThread = new ChyslerRPMDecoderThread(data);
                            mRPMThread.start();
                    }
                    break;
                case 1:// Gear State
                    if (dataLenght >= 4) {
                        ChyslerGearStateDecoderThread mGearStateThread = new ChyslerGearStateDecoderThread(data);
                            mGearStateThread.start();

                    }
                    break;
                case 2:// Gear Select
                    if (dataLenght >= 4 && !data.contains("ERROR")) {
                        ChryslerGearSelectDecoderThread mGearSelectThread = new ChryslerGearSelectDecoderThread(data);
                            mGearSelectThread.start();
                    }
                    break;
                case 3:// Odometer
                    // Eleven digits cover the header plus the eight-digit odometer value at
                    // positions 2 to 10.
                    if (dataLenght >= 11 && !data.contains("ERROR")) {
                        ChryslerOdometerDecoderThread mOdometerThread = new ChryslerOdometerDecoderThread(data);
                            mOdometerThread.start();
                    }
                    break;
                case 4:// Fuel Consumption
                    if (dataLenght >= 11 && !data.contains("ERROR")) {
                        ChryslerComsuptionFuelDecoderThread mConsumFuelThread = new ChryslerComsuptionFuelDecoderThread(data);
                            mConsumFuelThread.start();
                    }
                    break;
                case 5:// Fuel in Tank
                    if (dataLenght >= 6 && !data.contains("ERROR")) {
                        ChryslerFuelInTankDecoderThread mFuelInTankThread = new ChryslerFuelInTankDecoderThread(data);
                            mFuelInTankThread.start();
                    }
                    break;
                case 6:// Transaxle temp
                    if (dataLenght >= 4) {
                        ChryslerTransaxleTempDecoderThread mTransaxleTempDecoderThread = new ChryslerTransaxleTempDecoderThread(data);
                        mTransaxleTempDecoderThread.start();
                    }
                    break;
                case 7:// Temp general
                    // Ten digits reach the fourth byte after the header, the last one the
                    // temperature decoder reads.
                    if (dataLenght >= 10 && !data.contains("ERROR")) {
                        ChryslerTempGeneralThread mTempGeneralThread = new ChryslerTempGeneralThread(data);
                            mTempGeneralThread.start();
                    }
                    break;
                case 8:// Acc Regul etc..
                    if (dataLenght >= 10 && !data.contains("ERROR")) {
                        ChryslerAccRegulBrakeThread mAccRegulBrakeThread = new ChryslerAccRegulBrakeThread(data);
                        mAccRegulBrakeThread.start();
                    }
                    break;
                case 9:// Barometer, battery temp, A/C pressure
                    if (dataLenght >= 10 && !data.contains("ERROR")) {
                        ChryslerTempIntakeACPressureBarometerThread mTempIntakeACPressureBarometerThread = new ChryslerTempIntakeACPressureBarometerThread(data);
                            mTempIntakeACPressureBarometerThread.start();
                    }
                    break;
                case 10: //AC Compressor
                    if (dataLenght >= 4) {
                        ChryslerACCompressorStateThread mCompressorStateThread = new ChryslerACCompressorStateThread(data);
                            mCompressorStateThread.start();
                    }
                    break;
                case 11://TempCC
                    if (dataLenght >= 6 && !data.contains("ERROR")) {
                        ChryslerTempCCHeaderThread mTempExtThread = new ChryslerTempCCHeaderThread(data);
                            mTempExtThread.start();
                    }
                    break;
                case 12: //TempCD
                    if (dataLenght >= 6 && !data.contains("ERROR")) {
                        ChryslerTempCDHeaderThread mTempIntThread = new ChryslerTempCDHeaderThread(data);
                            mTempIntThread.start();
                    }
                    break;
                case 13: //Contact
                    // The contact decoder reads only the byte at positions 2 to 4, which this
                    // length always covers.
                    if (dataLenght >= 7 && !data.contains("ERROR")) {
                        ChryslerContacteurHeaderThread mDooContactThread = new ChryslerContacteurHeaderThread(data);
                            mDooContactThread.start();
                    }
                    break;
            }
        }

    }

    public class ChyslerRPMDecoderThread extends Thread {

        /**
         * Each of the three fields has its own try. A bad field leaves its value at 0, and the
         * other fields are still computed and sent.
         */
        public ChyslerRPMDecoderThread(String data) {

            long rpm = 0;
            try {
                rpm = Long.parseLong(data.substring(2, 6), 16); // RPM
                // A four-digit hex parse is never negative, so this branch only separates zero
                // from non-zero. Integer division by 4 follows: 0x0BB8 = 3000 gives 750, and
                // 0x0003 gives 0.
                if (rpm > 0) {
                    rpm = rpm / 4;
                } else {
                    rpm = 0;
                }
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame RPM Eng " + data, e);
            }
            long rpm2 = 0;
            try {
                rpm2 = Long.parseLong(data.substring(6, 10), 16); // RPM
                if (rpm2 > 0) {
                    rpm2 = rpm2 / 4;
                } else {
                    rpm2 = 0;
                }
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame RPM Trans " + data, e);
            }
            long map = 0;
            try {
                // One byte times 10: 0x1E = 30 gives 300.
                map = Long.parseLong(data.substring(10, 12), 16); // MAP
                map = map * 10;
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame MAP " + data, e);
            }
            double ratio = 0;
            // Both operands are longs, so the division truncates before the result widens to
            // double. The rpm2 guard avoids an ArithmeticException when it is 0.
            if (rpm2 > 0) {
                ratio = rpm / rpm2;
            } else {
                ratio = 0;
            }
            double mSpeed = 0;
            String speed = "";
            if (rpm2 > 0) {
                // Speed comes from the second 16-bit value after its division by 4: 1000 gives
                // 1000 × 0.59 × π / 60 ≈ 30.89, formatted as "30.9".
                mSpeed = ((rpm2 * 0.59) * Math.PI) / 60;
            } else {
                mSpeed = 0;
            }
            // String.format uses the default locale, so the decimal separator may be a comma.
            speed = String.format("%.01f", mSpeed);

            try {
                // Engine speed, MAP and speed go out as numbers. The transaxle and ratio
                // indicators get the placeholder text.
                SendAnswerToDraw(Long.toString(rpm), Text10_RPMEngine);
                SendAnswerToDraw("FULL ONLY", Text10_RPMTransaxle);
                SendAnswerToDraw(Long.toString(map), Text10_MAP);
                SendAnswerToDraw("FULL ONLY", Text10_Ratio);
                SendAnswerToDraw(speed, Text10_Speed);

            } catch (Exception e) {
                Log.e(TAG, "Error_Trame RPM " + data, e);
            }
        }
    }

    public class ChyslerGearStateDecoderThread extends Thread {

        /**
         * Two switches read the high and the low hex digit of the byte after the header. A frame
         * of 4 digits is enough for both substrings.
         */
        public ChyslerGearStateDecoderThread(String data) {
            try {
                // Whatever the nibbles hold, only placeholder text is broadcast for both
                // indicators. Exceptions are logged.
                switch (data.substring(2, 3)) {
                    case "0":
                        break;
                    case "1":
                        break;
                    case "2":
                        break;
                    case "6":
                        break;
                    case "A":
                        break;
                }


                switch (data.substring(3, 4)) {
                    case "0":
                        break;
                    case "1":
                        break;
                    case "3":
                        break;
                    case "4":
                        break;
                }

                SendAnswerToDraw("FULL ONLY", Text3A_GearEngaged);
                SendAnswerToDraw("FULL ONLY", Text3A_TransaxleState);

            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
        }
    }

    public class ChryslerGearSelectDecoderThread extends Thread {

        /**
         * The byte after the header picks a gear label; for example "3705" adds "DRIVE". A code
         * outside the list, such as "04", adds nothing, and the indicator gets the placeholder
         * either way.
         */
        public ChryslerGearSelectDecoderThread(String data) {

            try {
                List<String> thisContainer = new ArrayList<String>(); // Creation of a list
                switch (data.substring(2, 4)) {
                    case "00":
                        thisContainer.add("OFF!!");
                        break;
                    case "01":
                        thisContainer.add("PARKING");
                        break;
                    case "02":
                        thisContainer.add("REVERSE");
                        break;
                    case "03":
                        thisContainer.add("NEUTRAL");
                        break;
                    case "05":
                        thisContainer.add("DRIVE");
                        break;
                    case "06":
                        thisContainer.add("3");
                        break;
                    case "07":
                        thisContainer.add("LOW");
                        break;
                }
                SendAnswerToDraw("FULL ONLY", Text37_TransGear);

            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
        }
    }

    public class ChryslerOdometerDecoderThread extends Thread {

        public ChryslerOdometerDecoderThread(String data) {
            long odo = 0;
            String distanceKMfinal;

            try {
                // Eight hex digits can go past the int range, so the value is parsed as a long.
                // Example: 0x007A1200 = 8,000,000, divided by 8000 gives 1000 miles, times
                // 1.609344 gives "1609.3".
                odo = Long.parseLong(data.substring(2, 10), 16);
                double odometerMileCalc = (odo / 8000.0);
                double odometerKilometerCalc = (odometerMileCalc * 1.609344);
                distanceKMfinal = String.format("%.01f", odometerKilometerCalc);
                SendAnswerToDraw(distanceKMfinal, Text72_Odometer);
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }

        }
    }

    public class ChryslerComsuptionFuelDecoderThread extends Thread {

        public ChryslerComsuptionFuelDecoderThread(String data) {

            try {
                    String B  = data.substring(4, 6);
                    String C  = data.substring(6, 8);
                    // B and C are the second and third bytes after the header, turned into decimal
                    // strings. A non-hex pair throws here, and then nothing is sent.
                    String sB = Integer.toString(Integer.parseInt(B, 16));
                    String sC = Integer.toString(Integer.parseInt(C, 16));

                    // temp3 keeps the first two decimal digits of C, or its only digit: C = 0xFF =
                    // 255 gives "25", and C = 0x07 gives "7". Joined with B = 0x0C, the first case
                    // becomes "12.25".
                    String temp3 = String.valueOf(sC);
                    if (temp3.length()==2 ||temp3.length()==3) {
                        temp3 = Integer.toString(Integer.parseInt(C, 16));
                        temp3 = temp3.substring(0, 2);
                    }
                    if (temp3.length()==1) {
                        temp3 = Integer.toString(Integer.parseInt(C, 16));
                        temp3 = temp3.substring(0, 1);
                    }
                    temp3 = sB + "." + temp3;

                    long FuelConso = 0;
                    long TimeInjection = 0;

                    double FuelConsocalc=0;
                    double TimeInjectioncalc=0;

                    // First byte after the header times 2.08727: 0x30 = 48 gives 100.19, sent as
                    // "100.2".
                    FuelConso = Long.parseLong(data.substring(2, 4), 16);
                    FuelConsocalc = FuelConso * 2.08727;

                    // The two bytes at positions 8 to 12 are divided by 64: 0x0100 = 256 gives
                    // "4.00". A frame shorter than 12 digits makes this substring throw; the catch
                    // logs it and none of the three broadcasts happens.
                    TimeInjection = Long.parseLong(data.substring(8, 12), 16);
                    TimeInjectioncalc = TimeInjection / 64.0;

                    String timeInjection = String.format("%.02f", TimeInjectioncalc);
                    String fuelconsumption = String.format("%.01f", FuelConsocalc);


                    // The computed consumption is sent under the Text5D_Speed id. The other two
                    // ids get the placeholder.
                    SendAnswerToDraw("FULL ONLY",Text5D_FuelConsumption);
                    SendAnswerToDraw("FULL ONLY",Text5D_TimeInjection);
                    SendAnswerToDraw(fuelconsumption,Text5D_Speed);

            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
        }
    }

    public class ChryslerFuelInTankDecoderThread extends Thread {

        public ChryslerFuelInTankDecoderThread(String data) {

            try {
            // Skips the first byte after the header and reads the second, divides it by 8 and
            // scales gallons to litres: 0x80 = 128 gives 16 × 3.785412 = 60.57, sent as "60.6".
            String A = data.substring(4, 6);
            int realfuellevel = Integer.parseInt(A, 16);
            double fuelGalCalc = (realfuellevel / 8.0);
            double fuelLiterCalc = (fuelGalCalc * 3.785412);
            String fuelInTank = String.format("%.01f", fuelLiterCalc);
            SendAnswerToDraw(fuelInTank,TextA5_FuelInTank);
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
        }
    }

    public class ChryslerTransaxleTempDecoderThread extends Thread {

        public ChryslerTransaxleTempDecoderThread(String data) {

            try {
                // The parse still runs, so a non-hex byte after the header is logged and nothing
                // is sent. Otherwise only the placeholder goes out.
                int transTemp = (Integer.parseInt(data.substring(2, 4), 16));

                SendAnswerToDraw("FULL ONLY", TextEA_TransTemp);

            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
        }
    }

    public class ChryslerTempGeneralThread extends Thread {

        public ChryslerTempGeneralThread(String data) {

            try {
            // Reads the first, third and fourth bytes after the header. The second byte, at
            // positions 4 to 6, is never read.
            String A = data.substring(2, 4);
            String B = data.substring(6, 8);
            String C = data.substring(8, 10);

            long battVoltage = Long.parseLong(A, 16);
            int CollingTemp = Integer.parseInt(C, 16);
            double B2 = Long.parseLong(B, 16);
                // Coolant example: B = 0x64 = 100 gives ((100 × 1.8) − 40) × 0.555556 − 17.77778 ≈
                // 60.0, sent as "60" because the format has no decimals.
                double CoolantTempCalc = (((B2 * 1.8 ) - 40.0) * 0.555556) - 17.77778;

                // Battery voltage is the first byte in sixteenths: 0xE0 = 224 gives "14.0".
                String BatteryVoltage = String.format("%.01f", (battVoltage/16.0));

                String CoolantTemp = String.format("%.0f", CoolantTempCalc);
                 SendAnswerToDraw(BatteryVoltage,TextC0_BattVolt);
                 SendAnswerToDraw("FULL ONLY", TextC0_AirIntakeTemp);
                 SendAnswerToDraw(CoolantTemp,TextC0_CollingTemp);

            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
        }
    }

    public class ChryslerAccRegulBrakeThread extends Thread {

        public ChryslerAccRegulBrakeThread(String data) {

            try {
            // Only the throttle byte is sent: 0x40 = 64 × 0.6549 = 41.91, sent as "41.91". The
            // byte at positions 8 to 10 is sliced but not parsed, so it cannot make this decoder
            // fail.
            String tpsPos = data.substring(2, 4);
            String TC = data.substring(8, 10);
            long TPSPosCalc = Long.parseLong(tpsPos, 16);
                double tpsPosPoucent = TPSPosCalc*0.6549;
                String tpsPosPercent = String.format("%.02f", tpsPosPoucent);
                SendAnswerToDraw(tpsPosPercent,Text1A_TPSPercent);
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
        }
    }

    public class ChryslerTempIntakeACPressureBarometerThread extends Thread {

        public ChryslerTempIntakeACPressureBarometerThread(String data) {

            try {
            String A = data.substring(2, 4);
            String sB = data.substring(4, 6);
            String pressACtemp = data.substring(6, 8);

            // Barometer is the first byte times 10 and battery temperature the second byte minus
            // 40: "D20A5A" gives 100 and 50.
            int getBaroMeter = Integer.parseInt(A, 16) * 10;

            int getBatteryTemp = (Integer.parseInt(sB, 16) - 40);

            long ACPressure = Long.parseLong(pressACtemp, 16);
                // The pressure byte is scaled by 6.894757, but only the placeholder is sent for
                // it. A non-hex pressure byte still throws before any send, which stops all three
                // broadcasts.
                double ACPressureCalc = 6.894757 * (double)ACPressure;
                String ACPressureCalc2 = String.format("%.02f", ACPressureCalc);
                SendAnswerToDraw(Integer.toString(getBaroMeter),TextD2_BaroMeter);
                SendAnswerToDraw(Integer.toString(getBatteryTemp),TextD2_Battery);
                SendAnswerToDraw("FULL ONLY",TextD2_ACPressure);

            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
        }
    }

    public class ChryslerACCompressorStateThread extends Thread {

        public ChryslerACCompressorStateThread(String data) {
            try {
                // Only the first hex digit after the header is read: 0 sends "ON", 1 sends "OFF",
                // and any other hex digit sends "ERROR DATA". A non-hex digit throws, the catch
                // logs it, and nothing is sent.
                int CompressorState = Integer.parseInt(data.substring(2, 3), 16);
                Log.d(TAG, "ChryslerACCompressorStateThread: CompressorState:" + CompressorState);

                // The three branches cover every int, so valueT3 is never null when sent.
                String valueT3 = null;
                if (CompressorState != 1 && CompressorState != 0) {
                    valueT3 = "ERROR DATA";
                } else if (CompressorState == 1) {
                    valueT3 = "OFF";
                }  else if (CompressorState == 0) {
                    valueT3 = "ON";
                }
                SendAnswerToDraw(valueT3, Text52_ClimCompressorState);

            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
        }
    }

    public class ChryslerTempCCHeaderThread extends Thread {

        public ChryslerTempCCHeaderThread(String data) {
            String sA,sB;
            long A,B;
            try {

                sA = data.substring(2, 4);
                sB = data.substring(4, 6);
                // Example "CC5A80": 0x5A = 90 minus 70 gives 20, plus 0x80 = 128 / 255 ≈ 0.50,
                // sent as "20.50". A first byte below 0x46 gives a negative result.
                A = Integer.parseInt(sA,16); // integer part
                B = Long.parseLong(sB, 16); // fractional part in 1/255
                A = A - 70;
                double BA = B/255.0 + A;
                String ChryslerExtTemp = String.format("%.02f", BA);

                SendAnswerToDraw(ChryslerExtTemp, TextCC_ExtTemp);
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
        }
    }

    public class ChryslerTempCDHeaderThread extends Thread {

        public ChryslerTempCDHeaderThread(String data) {

            String sA,sB;
            long A;
            int B;

            try {
                sA = data.substring(2, 4);
                sB = data.substring(4, 6);
                // Same formula as the CC decoder with the letters swapped: B holds the first byte
                // minus 70, and A holds the second byte as the fraction in 1/255.
                B = Integer.parseInt(sA,16);
                A = Long.parseLong(sB, 16);
                B = B - 70;
                double C =B + A/255.0;
                String ChryslerIntTemp = String.format("%.02f", C);
                SendAnswerToDraw(ChryslerIntTemp, TextCD_IntTemp);

            } catch (Exception e) {
                Log.e(TAG, "Error_Trame RPM Trans " + data, e);
            }
        }
    }

    public class ChryslerContacteurHeaderThread extends Thread {

        public ChryslerContacteurHeaderThread(String data) {
            try {
                // Bit N of the first byte after the header is the contact of Text5B_ContactBodyBitN:
                // a set bit sends "ON", a clear one "OFF". "5B05" gives all doors and passenger ON.
                int contacts = Integer.parseInt(data.substring(2, 4), 16);
                int[] indicators = {Text5B_ContactBodyBit0AllDoors, Text5B_ContactBodyBit1DriverDoor,
                        Text5B_ContactBodyBit2Passenger, Text5B_ContactBodyBit3RLDoor, Text5B_ContactBodyBit4RRDoor,
                        Text5B_ContactBodyBit5Coffre, Text5B_ContactBodyBit6What, Text5B_ContactBodyBit7Capot};
                for (int bit = 0; bit < indicators.length; bit++) {
                    // Shift binds tighter than &, so this tests bit N alone. All eight ids get a
                    // broadcast for every frame, whether their bit is set or clear.
                    SendAnswerToDraw((contacts >> bit & 1) == 1 ? "ON" : "OFF", indicators[bit]);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }
        }
    }

}
