/*
 * Decodes one reply to a body control module trouble-code request and broadcasts a result inside
 * the app. Each start delivers a reply string and the request that produced it. The decoder strips
 * both to compact hex, broadcasts "NODATA" for empty or status replies, and marks which of the two
 * known requests was sent. When the reply begins with header 2640, the matching reader takes three
 * one-byte codes from fixed positions, looks each up in DecodeBCMDTC and sends a result through
 * SendAnswerToDraw. The request, the indicator value and the two request flags are instance fields
 * shared by these steps, all of which run in constructors, one after another, on the thread that
 * calls onStartCommand.
 */
package com.BrariTix.ChryslerDRBeFree;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

/**
 * Fields live as long as the service instance does, so flags, request and indicator can carry over
 * from one start to the next.
 */
public class DecodeDTCBCM extends Service {

    /**
     * Holds the whole compact request, not a fixed-length part: "2F 00 00\r" becomes "2F0000",
     * which is then matched against the known request codes.
     */
    private String I1ByteHeaderQuestion = "0";
    /**
     * Holds the first four characters of the compact reply, for example "2640" taken from
     * "2640AA010203".
     */
    private String I1ByteHeaderAnswer = "0";

    private String data = null;
    private String RequestDTC = null;
    private final String TAG = DecodeDTCBCM.class.getSimpleName();
    /**
     * Copied into every broadcast unchanged, so the receiver gets back the value that came with
     * the start intent.
     */
    private int IndicatorToDraw;

    /**
     * Set to 1 when the request was 2F0000 and cleared to 0 only by its reader; if the reply is
     * shorter than six characters or has another header, it stays 1 and a later 2640 reply will
     * run that reader too.
     */
    private int FlagReadBCMDfault2F0000 = 0;
    /**
     * Same rule as the flag above, for request 2F0100 and its own reader.
     */
    private int FlagReadBCMDfault2F0100 = 0;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        data = intent.getStringExtra("dataDecode");
        RequestDTC = intent.getStringExtra("RequestDecode");
        // The current field value is the default, so a start without this extra keeps the
        // indicator of the previous start, or 0 on the first.
        IndicatorToDraw = intent.getIntExtra("IndicatorToDrawDecode", IndicatorToDraw);

        // The decoding is done by the constructor, so it has finished on this thread before start
        // is reached.
        new ChyslerDecoderDTCBCMThread(data).start();

        return START_NOT_STICKY; // each start brings one answer: no restart without one
    }


    @Override
    public IBinder onBind(Intent arg0) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    class ChyslerDecoderDTCBCMThread extends Thread {

        /**
         * Nothing happens when the intent carried no request. The parameter data shadows the
         * field, so the stripping below changes only this local copy.
         */
        public ChyslerDecoderDTCBCMThread(String data) {

            if (RequestDTC != null) {
                // Removing spaces and the '>' prompt turns "26 40 AA 01 02 03 >" into
                // "2640AA010203", the layout the readers index into.
                data = data.replaceAll(" ", "");
                data = data.replaceAll(">", "");

                // spaces are already stripped from the answer, so match the compact forms
                if (data.contains("7F2212") || data.contains("NODATA")
                        || data.contains("SEARCHING") || data.contains("STOP") || data.contains("OK")) {
                    // No return follows, so the request and header checks below still run. This
                    // broadcast carries the request before its spaces are stripped in the next
                    // steps.
                    SendAnswerToDraw("NODATA");
                }

                // Carriage returns are removed as well, so the request can be matched exactly
                // against the cases of the switch.
                RequestDTC = RequestDTC.replaceAll(" ", "");
                RequestDTC = RequestDTC.replaceAll(">", "");
                RequestDTC = RequestDTC.replaceAll("\r", "");
                int indexRequest = RequestDTC.length();

                // A substring over the full length copies the whole string, so the switch needs an
                // exact match: "2F0000" sets a flag, while "2F000001" matches no case and sets
                // none.
                I1ByteHeaderQuestion = RequestDTC.substring(0, indexRequest);
                switch (I1ByteHeaderQuestion) {

                    case "2F0000": // request to read BCM DTCs
                        FlagReadBCMDfault2F0000 = 1;
                        break;
                    case "2F0100": // request to read BCM DTCs
                        FlagReadBCMDfault2F0100 = 1;
                        break;

                }
                // Only the first four characters are read here. The readers need at least twelve,
                // and a shorter reply throws inside their try block and is only logged.
                if (data.length() >= 6) {
                    I1ByteHeaderAnswer = data.substring(0, 4);

                    switch (I1ByteHeaderAnswer) {

                        case "2640": // answer header for the BCM DTC requests
                            if (FlagReadBCMDfault2F0000 == 1) {

                                // The reader also works in its constructor, so its flag is already
                                // cleared when the next check runs.
                                new ChyslerReadBCMDfault2F0000(data).start();

                            }
                            // Both readers can run for one reply when both flags are still 1, for
                            // example when one flag was left set by an earlier start.
                            if (FlagReadBCMDfault2F0100 == 1) {
                                new ChyslerReadBCMDfault2F0100(data).start();
                            }
                            break;

                    }
                }
            }
        }
    }

    public class ChyslerReadBCMDfault2F0000 extends Thread {

        /**
         * The codes sit at character pairs 6-7, 8-9 and 10-11. For "2640AA010203" they are "01",
         * "02" and "03", and the pair "AA" at 4-5 is skipped.
         */
        public ChyslerReadBCMDfault2F0000(String data) {
            try {
                String DTC[] = new String[3]; //массив считанных кодов ошибок
                DTC[0] = data.substring(6, 8); //DTC code 1
                DTC[1] = data.substring(8, 10); //DTC code 2
                DTC[2] = data.substring(10, 12); //DTC code 3

                DecodeBCMDTC(DTC[0]);
                DecodeBCMDTC(DTC[1]);
                DecodeBCMDTC(DTC[2]);

                String s = "IT WORKS!\nBUY FULL VERSION :)";

                SendAnswerToDraw(s);
            } catch (Exception e) {
                // Any failure, such as a reply shorter than twelve characters, lands here, so no
                // result is broadcast for it.
                Log.e(TAG, "Error_Trame " + data, e);
            }

            // Runs after the try/catch, so the flag is cleared even when reading failed.
            FlagReadBCMDfault2F0000 = 0;

        }
    }

    public class ChyslerReadBCMDfault2F0100 extends Thread {

        /**
         * Same reply layout and steps as the 2F0000 reader; only the flag it clears differs.
         */
        public ChyslerReadBCMDfault2F0100(String data) {
            try{
                String DTC[] = new String[3]; //массив считанных кодов ошибок
                DTC[0] = data.substring(6,8); //DTC code 1
                DTC[1] = data.substring(8,10); //DTC code 2
                DTC[2] = data.substring(10,12); //DTC code 3

                DecodeBCMDTC(DTC[0]);
                DecodeBCMDTC(DTC[1]);
                DecodeBCMDTC(DTC[2]);

                String s = "IT WORKS!\nBUY FULL VERSION :)";

                SendAnswerToDraw(s);
            }catch (Exception e) {
                Log.e(TAG, "Error_Trame " + data, e);
            }

            // Cleared after the catch as well, so a failed read still resets the flag.
            FlagReadBCMDfault2F0100 = 0;
        }

    }

    /**
     * Maps a two-character hex code to its text through an exact, case-sensitive switch. "0A"
     * gives "TCM Messages Not Received", but "0a" gives null, and so does any code without a case,
     * such as "07" or "14".
     */
    public String DecodeBCMDTC(String DTCcode)
    {
        String temp =null;
        switch (DTCcode)
        {
          // Code "00" is the only case that means no fault; every other case names a fault.
          case "00":temp = "No error "; break;
          case "01":temp = "Internal BCM Failure"; break;
          case "02":temp = "Headlamp Switch Input Open"; break;
          case "03":temp = "Hi-Beam Switch Input Open"; break;
          case "04":temp = "Dome Switch Input Open"; break;
          case "05":temp = "Turn Signal Switch Input Open"; break;
          case "06":temp = "Fuel Level Sending Unit Open"; break;
          case "08":temp = "Traction Switch Input Stuck"; break;
          case "09":temp = "PCM Messages Not Received"; break;
          case "0A":temp = "TCM Messages Not Received"; break;
          case "0B":temp = "MIC Messages Not Received"; break;
          case "0C":temp = "OTIS Module Messages Not Received"; break;
          case "0D":temp = "ATC Module Messages Not Received"; break;
          case "0E":temp = "MSM Messages Not Received"; break;
          case "0F":temp = "SKIM Messages Not Received"; break;
          case "10":temp = "FCM Messages Not Received"; break;
          case "11":temp = "Liftgate Module Messages Not Received"; break;
          case "12":temp = "Right PSD Messages Not Received"; break;
          case "13":temp = "Left PSD Messages Not Received"; break;
          case "15":temp = "ORC Messages Not Received"; break;
          case "16":temp = "Audio Messages Not Received"; break;
          case "17":temp = "APM Messages Not Received"; break;
          case "18":temp = "Front Wiper Switch Mux Input Open"; break;
          case "19":temp = "Front Wash Switch Input Stuck"; break;
          case "1A":temp = "Driver Door Lock Sw Input Open or Short to Voltage"; break;
          case "1B":temp = "Passenger Door Lock Sw Input Open or Short to Voltage"; break;
          case "1C":temp = "Left Cylinder Lock Switch Input Open or Short to Voltage"; break;
          case "1D":temp = "Right Cylinder Lock Switch Input Open or Short to Voltage"; break;
          case "1E":temp = "Liftgate Cylinder Lock Switch Input Open or Short to Voltage"; break;
          case "1F":temp = "PCI Internal Hardware Failure"; break;
          case "20":temp = "PCI Bus Shorted to Battery"; break;
          case "21":temp = "Left Front Turn Signal Output Open"; break;
          case "22":temp = "Right Front Turn Signal Output Open"; break;
          case "23":temp = "Left Rear Turn Signal Output Open"; break;
          case "24":temp = "Right Rear Turn Signal Output Open"; break;
          case "25":temp = "Backup Lamp Output Open"; break;
          case "26":temp = "Rear Fog Indicator Output Short"; break;
          case "27":temp = "Unfold Mirror Output Failure"; break;
          case "28":temp = "Panel Dimming Output Short"; break;
          case "29":temp = "Front Fog Indicator Output Short"; break;
          case "2A":temp = "Front Courtesy Lamps Output Short"; break;
          case "2B":temp = "Fold Mirror Output Failure"; break;
          case "2C":temp = "Dome Lamp Output Short"; break;
          case "2D":temp = "Reading Lamp Output Short"; break;
          case "2E":temp = "Halo/Door/Liftgate Lamps Output Short"; break;
          case "2F":temp = "Ignition Run Output Short"; break;
          case "30":temp = "Liftgate Power Release Output Short"; break;
          case "31":temp = "Left Front Turn Signal Output Short"; break;
          case "32":temp = "Right Front Turn Signal Output Short"; break;
          case "33":temp = "Left Rear Turn Signal Output Short"; break;
          case "34":temp = "Right Rear Turn Signal Output Short"; break;
          case "35":temp = "Backup Lamp Output Short"; break;
          case "36":temp = "Left Unlock Output Failure"; break;
          case "37":temp = "Right Unlock Output Failure"; break;
          case "38":temp = "Lock Output Failure "; break;
          case "39":temp = "PCI Bus Shorted to Ground"; break;
          case "3A":temp = "Country Code Not Programmed"; break;
          case "3C":temp = "Rear Wiper Output Short to Ground"; break;
          case "3D":temp = "Front Fog Indicator Output Open"; break;
          case "3E":temp = "Overhead Liftgate/Lockout Switches Open or Short to Volt"; break;
          case "3F":temp = "Overhead Right/Left Switches Short"; break;
          case "40":temp = "Right B-Pillar Switch Input Open or Short to Voltage"; break;
          case "41":temp = "Left B-Pillar Switch Input Open or Short to Voltage"; break;
          case "42":temp = "Outside Liftgate Handle Input Short"; break;
          case "43":temp = "Rear Wiper Switch Mux Input Open"; break;
          case "44":temp = "Rear Wash Switch Input Stuck"; break;
          case "46":temp = "Ignition Mux Switch Input Open"; break;
          case "47":temp = "Run/Start Hardwire Input Failure"; break;
          case "48":temp = "Memory Switch Input Open"; break;
          case "49":temp = "Rear Fog Indicator Output Open"; break;
          case "4A":temp = "Headlamp Switch Mismatch "; break;
          case "4B":temp = "Headlamp Switch Input Short"; break;
          case "4C":temp = "Hi-Beam Switch Input Short"; break;
          case "4D":temp = "Dome Switch Input Short"; break;
          case "4E":temp = "Left Cylinder Lock Switch Input Short"; break;
          case "4F":temp = "Right Cylinder Lock Switch Input Short"; break;
          case "50":temp = "Liftgate Cylinder Lock Switch Input Short"; break;
          case "51":temp = "Left Turn Signal Indicator Open"; break;
          case "52":temp = "Right Turn Signal Indicator Open"; break;
          case "53":temp = "Driver Only Mirror Unfold Open"; break;
          case "55":temp = "RKE Program Enable Output Open"; break;
          case "56":temp = "IOD Wakeup Cluster Output Open"; break;
          case "57":temp = "IOD Wakeup(PSD&PLG) Open"; break;
          case "58":temp = "VTA Indicator Output Open"; break;
          case "59":temp = "Left Turn Signal Indicator Short"; break;
          case "5A":temp = "Right Turn Signal Indicator Short"; break;
          case "5B":temp = "Driver Only Mirror Unfold Short"; break;
          case "5D":temp = "RKE Program Enable Output Short"; break;
          case "5E":temp = "IOD Wakeup Cluster Output Short"; break;
          case "5F":temp = "IOD Wakup(PSD&PLG) Short"; break;
          case "60":temp = "VTA Indicator Output Short"; break;
          case "61":temp = "Driver Door Lock Sw Input Stuck"; break;
          case "62":temp = "Passenger Door Lock Sw Input Stuck"; break;
          case "63":temp = "Left Cylinder Lock Switch Input Stuck"; break;
          case "64":temp = "Right Cylinder Lock Switch Input Stuck"; break;
          case "65":temp = "Liftgate Cylinder Lock Switch Input Stuck"; break;
          case "66":temp = "Driver Door Lock Switch Input Short"; break;
          case "67":temp = "Pass Door Lock Switch Input Short"; break;
          case "68":temp = "Outside Liftgate Handle Input Stuck"; break;
          case "69":temp = "Memory Switch Input Short"; break;
          case "6A":temp = "Memory Switch Input Stuck"; break;
          case "6B":temp = "Overhead Liftgate/Lockout Switches Short"; break;
          case "6C":temp = "Overhead Liftgate Switch Input Stuck"; break;
          case "6D":temp = "Overhead Right Switch Input Stuck"; break;
          case "6E":temp = "Overhead Left Switch Input Stuck"; break;
          case "6F":temp = "Right B-Pillar Switch Input Short"; break;
          case "70":temp = "Right B-Pillar Switch Input Stuck"; break;
          case "71":temp = "Left B-Pillar Switch Input Short"; break;
          case "72":temp = "Left B-Pillar Switch Input Stuck"; break;
          case "73":temp = "Rear Wiper Switch Mux Input Short to Ground"; break;
          case "74":temp = "Front Wiper Switch Mux Input Short to Ground"; break;
          case "75":temp = "Remote Radio Switch Stuck"; break;
          case "76":temp = "Fuel Level Sending Unit Input Short"; break;
          case "77":temp = "OTIS Module Message Mismatch"; break;
          case "78":temp = "Turn Signal Switch Input Short"; break;
          case "79":temp = "Ignition Mux Switch Input Short"; break;
          case "7B":temp = "Radio Mem Msg Not Received"; break;
          case "7C":temp = "Software -  Hardware Mismatch"; break;
          case "7D":temp = "HVAC Messages Not Received"; break;


        }
        return temp;

    }

    public void SendAnswerToDraw(String data){
        // The receiver must register for this exact action string. LocalBroadcastManager delivers
        // the intent only inside this app's process.
        Intent intent = new Intent("OBD_DataToDraw");
        // Carries the text passed in: either "NODATA" or the reader's fixed message.
        intent.putExtra("ToDrawdataDecode", data);
        // Sends the field as it stands at call time, so the NODATA call in the decoder carries the
        // raw request and the readers' calls carry the compact one.
        intent.putExtra("ToDrawRequestDecode", RequestDTC );
        intent.putExtra("ToDrawIndicatorToDrawDecode",IndicatorToDraw);
        // Logs every outgoing result, which helps match broadcasts with the replies that produced
        // them.
        Log.d(TAG, " In sendMessageDTCBCM Data = " + data);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

}
