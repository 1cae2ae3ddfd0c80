/*
 * Decodes one OBD2 reply per start command: onStartCommand takes the raw reply, the request that
 * produced it and an indicator number from the intent, then passes the reply to
 * ChyslerDecoderOBD2Thread. That dispatcher strips spaces and prompts and maps the cleaned request
 * to one of fourteen read flags. For replies whose first four characters are 486B, it creates the
 * decoder for each raised flag. Each decoder parses hex bytes at fixed positions in its
 * constructor, reports through SendAnswerToDraw and clears its flag. The flags, the request and
 * the indicator are fields of the service instance, so every step shares them and they persist
 * between starts.
 */
package com.BrariTix.ChryslerDRBeFree;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public class DecodeOBD2Std   extends Service{

    //### Переменные ###
    private String I1ByteHeaderQuestion = "0";
/**
 * Holds the first four characters of the cleaned reply; the 486B switch reads it.
 */
private String I1ByteHeaderAnswer = "0";
/**
 * Each read flag is set to 1 by the dispatcher when the request matches and reset to 0 only by its
 * decoder. A flag raised by a request whose reply never reaches the 486B branch stays set, and a
 * later 486B reply then runs that decoder as well.
 */
private int FlagReadRPM = 0;
private int FlagReadloop=0;
private int FlagReadengineload=0;
private int FlagReadCoolingTemp=0;
private int FlagReadSTFT=0;
private int FlagReadLTFT=0;
private int FlagReadMAP=0;
private int FlagReadSpeed=0;
private int FlagReadTimingAdv=0;
private int FlagReadAirIntake=0;
private int FlagReadTPS=0;
private int FlagReadO2sensor1=0;
private int FlagReadO2Sensor2=0;
private int FlagReadOBDNorm=0;

    private final String TAG = DecodeOBD2Std.class.getSimpleName(); //Получаем имя Класа
    private String data = null; //Строка куда принимается посылка в ASCII
    private String RequestJ2178 = null;//Строка куда принимается запрос от обработчика в КБ
    /**
     * Number of the indicator to update; it is sent back unchanged with every answer.
     */
    private int IndicatorToDraw;
    //###################


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // When the request extra is present, this reply must not be null, because the dispatcher
        // calls replaceAll on it.
        data = intent.getStringExtra("dataDecode"); //Принимаем от обработчика в КБ посылку
        RequestJ2178 = intent.getStringExtra("RequestDecode");     //Принимаем от обработчика в КБ запрос
        // Falls back to the current field value, so a start without this extra reuses the previous
        // indicator number.
        IndicatorToDraw = intent.getIntExtra("IndicatorToDrawDecode",IndicatorToDraw); //Принимаем номер индикатора который надо обновлять


        //Запускаем основной расшифровщик. Отсюда создаются новые потоки для каждой подфункции.
        new ChyslerDecoderOBD2Thread(data).start();

        return START_NOT_STICKY; // each start brings one answer: no restart without one
    }


    //### Основной расшифровщик ответа на запрос OBD2:
    class ChyslerDecoderOBD2Thread extends Thread {
        /**
         * The constructor does all the dispatching. Its parameter shadows the field, so the
         * cleaning below changes only the local copy, not the field.
         */
        public  ChyslerDecoderOBD2Thread(String data){


            // Without a request nothing is decoded and no answer is broadcast.
            if ((RequestJ2178 != null )){


                //Переделываем пришедший ответ в нормальный вид:
                data = data.replaceAll(" ",""); data = data.replaceAll(">","");
                // The NODATA answer is broadcast, but processing does not stop here. The same
                // reply still goes through the request switch and the length and header checks
                // below.
                if ((data.contains("7F2212")) || (data.contains("NODATA")) || (data.contains("SEARCHING")) || (data.contains("STOP")) || (data.contains("OK"))){SendAnswerToDraw("NODATA");} //Выбор случая при котором возвращать ошибку - NODATA
                // The request also loses carriage returns, so "01 0C\r" becomes "010C", which
                // matches a case label exactly.
                RequestJ2178 = RequestJ2178.replaceAll(" ",""); RequestJ2178 = RequestJ2178.replaceAll(">",""); RequestJ2178 = RequestJ2178.replaceAll("\r","");



                //Определяем длинну запроса
                int LengRequest = RequestJ2178.length();
                int LengData = data.length();


                //Заголовок запроса - весь очищенный запрос
                I1ByteHeaderQuestion = RequestJ2178.substring(0,LengRequest);

                // A request that matches no case raises no flag, so even a 486B reply starts no
                // decoder.
                switch(I1ByteHeaderQuestion){
                    case "0103":
                        FlagReadloop=1;
                        break;
                    case "0104":	//ENGINE_LOAD:
                        FlagReadengineload=1;
                        break;
                    case "0105":	//COOLANT_TEMP:
                        FlagReadCoolingTemp=1;
                        break;
                    case "0106":	//SHORT_TERM_FUEL_BANK_1:
                        FlagReadSTFT=1;
                        break;
                    case "0107":	//LONG_TERM_FUEL_BANK_1:
                        FlagReadLTFT=1;
                        break;
                    case "010B":	//INTAKE_MAP:
                        FlagReadMAP=1;
                        break;
                    case "010C":	//ENGINE_RPM:
                        FlagReadRPM=1;
                        break;
                    case "010D":	//SPEED:
                        FlagReadSpeed=1;
                        break;
                    case "010E":	//TIMING_ADVANCE:
                        FlagReadTimingAdv=1;
                        break;
                    case "010F":	//INTAKE_AIR_TEMP:
                        FlagReadAirIntake=1;
                        break;
                    case "0111":	//THROTTLE_POS:
                        FlagReadTPS=1;
                        break;
                    case "0114":
                        FlagReadO2sensor1=1;
                        break;
                    case "0115": //SENSOR_O2_BANK1_SENSOR2:
                        FlagReadO2Sensor2=1;
                        break;
                    case "011C":
                        FlagReadOBDNorm=1;
                        break;
                }



                //Если ответ достаточной длины, начинаем декодировать
                if (LengData >= 6){
                    //Проверяем что пришло и отправляем на расшифровку соответствующий потоку алгоритм
                    I1ByteHeaderAnswer = data.substring(0,4); //Получаем заголовок ответа
                    // Only the 486B header is handled. A reply with any other header starts no
                    // decoder and leaves the raised flags set.
                    switch(I1ByteHeaderAnswer){

                        case "486B":

                            //Запускаем на основании пакета данных отдельный поток для каждой подфункции.
                            if (FlagReadRPM==1){new ChyslerReadRPM(data).start();}
                            // Several decoders can run for one reply if earlier flags are still
                            // set. Each one reads the same positions of the same reply.
                            if (FlagReadloop==1){new ChyslerReadLoop(data).start();}
                            if (FlagReadengineload==1){new ChyslerReadEngineLoad(data).start();}
                            if (FlagReadCoolingTemp==1){new ChyslerReadCoolingTemp(data).start();}
                            if (FlagReadSTFT==1){new ChyslerReadSTFT(data).start();}
                            if (FlagReadLTFT==1){new ChyslerReadLTFT(data).start();}
                            if (FlagReadMAP==1){new ChyslerReadMAP(data).start();}
                            if (FlagReadSpeed==1){new ChyslerReadSpeed(data).start();}
                            if (FlagReadTimingAdv==1){new ChyslerReadTimingAdv(data).start();}
                            if (FlagReadAirIntake==1){new ChyslerReadAirIntake(data).start();}
                            if (FlagReadTPS==1){new ChyslerReadTPS(data).start();}
                            if (FlagReadO2sensor1==1){new ChyslerReadO2Sensor1(data).start();}
                            if (FlagReadO2Sensor2==1){new ChyslerReadO2Sensor2(data).start();}
                            if (FlagReadOBDNorm==1){new ChyslerReadOBDNorm(data).start();}
                            break;
                    }
                }

            }

        }

    }
    /**
     * Reads the value from the two bytes at characters 10 to 13 of the reply and sends it as an
     * integer.
     */
    public class ChyslerReadRPM extends Thread {
        public  ChyslerReadRPM(String data){
            try {
                // Example: for reply "486B10410C1AF8", characters 10 to 14 give "1AF8" = 6904, and
                // 6904 / 4 gives 1726 by integer division. A reply shorter than 14 characters
                // throws, and the catch logs the whole reply.
                int Answer = Integer.parseInt(data.substring(10, 14), 16) / 4;
                SendAnswerToDraw(String.valueOf(Answer));

            } catch (Exception e) {Log.e(TAG, "Error_Trame "+data, e);}

            // Placed after the try block, so the flag is cleared even when parsing failed.
            FlagReadRPM=0;
        }
    }
    /**
     * The remaining decoders parse their bytes but send a fixed text instead of the computed
     * value.
     */
    public class ChyslerReadLoop extends Thread {
        public  ChyslerReadLoop(String data){
            try {
                int A = Integer.parseInt(data.substring(10, 12), 16);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {Log.e(TAG, "Error_Trame "+data, e);}
            FlagReadloop=0;
        }
    }
    public class ChyslerReadEngineLoad extends Thread {
        public  ChyslerReadEngineLoad(String data){
            try {
                int A = Integer.parseInt(data.substring(10, 12), 16);
                // Example: A = 0xFF = 255 gives 255 / 2.55 = 100.0. The formatted string is not
                // kept.
                double Answer = A/2.55;
                String.format("%.01f", Answer);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {Log.e(TAG, "Error_Trame "+data, e);}
            FlagReadengineload=0;
        }
    }
    public class ChyslerReadCoolingTemp extends Thread {
        public  ChyslerReadCoolingTemp(String data){
            try {
                int A = Integer.parseInt(data.substring(10, 12), 16);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {Log.e(TAG, "Error_Trame "+data, e);}
            FlagReadCoolingTemp=0;
        }
    }
    public class ChyslerReadSTFT extends Thread {
        public  ChyslerReadSTFT(String data){
            try {
                int A = Integer.parseInt(data.substring(10, 12), 16);
                // Example: A = 128 gives 128 / 1.28 - 100 = 0.0, so the range is -100 to about
                // 99.2.
                double Answer = A/1.28-100;
                String.format("%.02f", Answer);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {Log.e(TAG, "Error_Trame "+data, e);}
            FlagReadSTFT=0;
        }
    }
    public class ChyslerReadLTFT extends Thread {
        public  ChyslerReadLTFT(String data){
            try {
                int A = Integer.parseInt(data.substring(10, 12), 16);
                double Answer = A/1.28-100;
                String.format("%.02f", Answer);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {Log.e(TAG, "Error_Trame "+data, e);}
            FlagReadLTFT=0;
        }
    }
    public class ChyslerReadMAP extends Thread {
        public  ChyslerReadMAP(String data){
            try {
                int A = Integer.parseInt(data.substring(10, 12), 16);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {Log.e(TAG, "Error_Trame "+data, e);}
            FlagReadMAP=0;
        }
    }
    public class ChyslerReadSpeed extends Thread {
        public  ChyslerReadSpeed(String data){
            try {
                int A = Integer.parseInt(data.substring(10, 12), 16);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {Log.e(TAG, "Error_Trame "+data, e);}
            FlagReadSpeed=0;
        }
    }
    public class ChyslerReadTimingAdv extends Thread {
        public  ChyslerReadTimingAdv(String data){
            try {
                int A = Integer.parseInt(data.substring(10, 12), 16);
                // Example: A = 0x80 = 128 gives 64.0 - 64 = 0.0, so the range is -64 to 63.5.
                double Answer = A/2.0-64;
                String.format("%.02f", Answer);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {Log.e(TAG, "Error_Trame "+data, e);}
            FlagReadTimingAdv=0;
        }
    }
    public class ChyslerReadAirIntake extends Thread {
        public  ChyslerReadAirIntake(String data){
            try {
                int A = Integer.parseInt(data.substring(10, 12), 16);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {Log.e(TAG, "Error_Trame "+data, e);}
            FlagReadAirIntake=0;
        }
    }
    public class ChyslerReadTPS extends Thread {
        public  ChyslerReadTPS(String data){
            try {
                int A = Integer.parseInt(data.substring(10, 12), 16);
                // Example: A = 255 gives 25500.0 / 255 = 100.0. The 100.0 literal keeps the
                // division in floating point.
                double Answer = A*100.0/255;
                String.format("%.02f", Answer);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {Log.e(TAG, "Error_Trame "+data, e);}
            FlagReadTPS=0;
        }
    }
    public class ChyslerReadO2Sensor1 extends Thread {
        public  ChyslerReadO2Sensor1(String data){
            try {
                int A = Integer.parseInt(data.substring(10, 12), 16);
                int B = Integer.parseInt(data.substring(12, 14), 16);
                // Example: A = 0x5A = 90 gives 90 / 200.0 = 0.45. With B = 128, the trim is 128 *
                // 100.0 / 128 - 100 = 0.0.
                double VOLTSB1S1 = A/200.0;
                String.format("%.02f", VOLTSB1S1);
                double TRIMB1S1 = B*100.0/128-100;
                String.format("%.02f", TRIMB1S1);

                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {Log.e(TAG, "Error_Trame "+data, e);}
            FlagReadO2sensor1=0;
        }
    }
    public class ChyslerReadO2Sensor2 extends Thread {
        public  ChyslerReadO2Sensor2(String data){
            try {
                int A = Integer.parseInt(data.substring(10, 12), 16);
                int B = Integer.parseInt(data.substring(12, 14), 16);
                double VOLTSB1S2 = A/200.0;
                String.format("%.02f", VOLTSB1S2);
                // Example: for B = 0xFF, the trim step is skipped; any other B maps as in the
                // first sensor, so B = 0 gives -100.0.
                if (B != 255) { //FF: значения коррекции нет
                    double TRIMB1S2 = B*100.0/128-100;
                    String.format("%.02f", TRIMB1S2);
                }
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {Log.e(TAG, "Error_Trame "+data, e);}
            FlagReadO2Sensor2=0;
        }
    }
    public class ChyslerReadOBDNorm extends Thread {
        public  ChyslerReadOBDNorm(String data){
            try {
                // The result is discarded. The call only makes replies shorter than 12 characters
                // throw into the catch and get logged instead of answered.
                data.substring(10, 12);
                SendAnswerToDraw("IT WORKS!\nBUY FULL VERSION :)");
            } catch (Exception e) {Log.e(TAG, "Error_Trame "+data, e);}
            FlagReadOBDNorm=0;
        }
    }

    /**
     * Wraps an answer in an "OBD_DataToDraw" intent and sends it through LocalBroadcastManager to
     * receivers within this app.
     */
    public void SendAnswerToDraw(String data){
        //Отсылаем обработчику принятые значения, а он на отрисовщику.
        Intent intent = new Intent("OBD_DataToDraw");

        intent.putExtra("ToDrawdataDecode", data);
        // The request and indicator are read from the fields when the broadcast is sent, so they
        // reflect the most recent start command.
        intent.putExtra("ToDrawRequestDecode", RequestJ2178);
        intent.putExtra("ToDrawIndicatorToDrawDecode", IndicatorToDraw);
        //рассылка сообщения через LocalBroadcastManager
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Binding always throws, so this service is meant only for startService calls.
        throw new UnsupportedOperationException("Not yet implemented");
    }

}
