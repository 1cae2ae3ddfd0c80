/*
 * Runs as a started Android service that links to a diagnostic dongle over Bluetooth RFCOMM or a
 * TCP socket, then drives request and answer exchanges with vehicle modules. onStartCommand
 * registers local broadcast receivers and starts btThread or wifiThread, which open the socket and
 * start ConnectedThread, the single reader that splits incoming text into replies. Each receiver
 * first calls KillThread to clear the shared mode flags and stop running sequences, then starts
 * one sequence thread. Sequence threads write commands and poll the latest answer that
 * ConnectedThread stores. The monitoring cycle instead waits on FinalSequenceLock until
 * ConnectedThread forwards a reply to a decode service.
 */
package com.BrariTix.ChryslerDRBeFree;

import android.app.IntentService;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class ReadWriteOBD extends IntentService {
	/**
	 * Service record UUID given to both socket-creation paths in createBluetoothSocket.
	 */
	private static final UUID BTMODULEUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private BluetoothSocket mBTSocket;
	/**
	 * Stays null in Bluetooth mode; whenever it is non-null, ConnectedThread's constructor takes
	 * its streams in place of the Bluetooth ones.
	 */
	private Socket mWifiSocket=null;	
	/**
	 * Requests of the current monitoring cycle, each ending in a carriage return.
	 * ThreadDrawDashboardSequence rebuilds it and ThreadFinalSequence reads it by index, so it
	 * must hold at least one entry before that thread starts.
	 */
	private List<String> QuestionToOBD = new ArrayList<String>();
	/**
	 * Set by btThread or wifiThread once a socket is open. onStartCommand clears it, so monitoring
	 * and trouble-code requests are ignored until a new connection exists.
	 */
	private ConnectedThread mConnectedThread = null;
	private ThreadStartJ1850Sequence mThreadStartJ1850Sequence;
	private ThreadFinalSequence mThreadFinalSequence;
	/**
	 * The monitor that ThreadFinalSequence waits on and ConnectedThread notifies. It is not the
	 * thread itself: a JVM's Thread.join locks the thread, and KillThread joins it.
	 */
	private final Object FinalSequenceLock = new Object();
	private ThreadDrawDashboardSequence mThreadDrawDashboardSequence;
	private ThreadInitialiseConnexion mThreadInitialiseConnexion;
	private StartInitOthers mStartInitOthers;
	/**
	 * Tag sent with the list to draw and used as the prefix of log file names; KillThread sets it
	 * back to null.
	 */
	private String ProtocoleAndModule;
	/**
	 * Text a reply must contain to count as the module's answer: the set-up loop ends on it and
	 * SendToDecodage forwards on it. ConnectedThread swaps it for a substitute in the ABS, Airbag
	 * and OBD2 trouble-code branches.
	 */
	private String AnswerWaitByOBD2="INIT";
	/**
	 * Mode flags, each 0 or 1. KillThread sets all of them to 0, and the receivers then read their
	 * extras with the current value as default, so only modes named in the intent turn on.
	 * ConnectedThread, sendMessage and the sequence threads choose their branch from these flags.
	 */
	private int J1850=0, J2178_ABS=0, J2178_TRANSAXLE=0, J2190_ENGINE=0, CarsInformation=0,Actuators=0, OBD2=0, EraseDTC=0,BCMJ1850=0
			,Transaxle_J2178_Solenoid=0,Airbag=0,ENGINE_DTC=0,TRANSAXLE_DTC=0,ABS_DTC=0,ABS_DIESEL_DTC=0,BCM_DTC=0,OBD2_DTC=0
			,MIC_DTC=0,Airbag_DTC=0;	
	private btThread mbtThread;
	private wifiThread mwifiThread;
	/**
	 * Made in SendToDecodage and polled for the go-ahead after a reply has been forwarded.
	 */
	private resultDashboard.sendFlag msendFlag;
	/**
	 * Loop guards: FlagInitialisationThread keeps the set-up loop running and FlagFinalThread
	 * keeps the monitoring cycle running. Both are static so that FinishFinalThread can clear
	 * them.
	 */
	private static boolean FlagInitialisationThread = false,FlagFinalThread=false;
	/**
	 * False while set-up commands are sent. It becomes true once the monitoring cycle, or a non-AT
	 * request of StartInitOthers, runs. ConnectedThread picks its reply handling from it.
	 */
	static boolean flagStartIsOk=false;
	private WriteToFileThread mWriteToFileThread;	
	private verifyBTconnection mverifyBTconnection;	
	/**
	 * Request in flight. ConnectedThread resends it when a reply fails to match and sends it to
	 * the decoder with the reply; in information mode it is compared with the echoed request.
	 */
	private String RequestModule=null;
	/**
	 * Index in QuestionToOBD of the current request, passed to the decoder with each reply.
	 */
	private int IndicatorToDraw=0;
	/**
	 * StartJ1850 becomes true when J1850 set-up ends and makes ConnectedThread forward each line.
	 * ThreadIsKill is set by KillThread and cleared by a sequence that gives up, which then skips
	 * its follow-up step.
	 */
	boolean StartJ1850=false,ThreadIsKill=false ;
	/**
	 * Debug turns on the per-line log files. flagToContinueAfterDraw holds the go-ahead read in
	 * SendToDecodage.
	 */
	private boolean Debug = false, flagToContinueAfterDraw=false ,wifiState = false;
	/**
	 * Guards the one-time receiver registration in onStartCommand.
	 */
	private boolean ReceiversRegistered = false;
	private final String TAG = ReadWriteOBD.class.getSimpleName();
	private String serverIpAddress = "192.168.0.10"; private String port = "35000";
	BluetoothDevice device=null;
	Date now = new Date();
	SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy-HH:mm:ss");
	/**
	 * Fixed when the service object is made, so every log file of one service instance carries
	 * this same time in its name.
	 */
	String dateString = sdf.format(now);	
	CountDownTimer toastCountDown;
	/**
	 * The base IntentService onStartCommand is not called, so onHandleIntent never receives these
	 * intents. All work runs on the threads started here. The receivers are registered on the
	 * first start command only, so a later one does not make each broadcast run twice.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!ReceiversRegistered) {
			ReceiversRegistered = true;
			LocalBroadcastManager.getInstance(this).registerReceiver(receiver,new IntentFilter("Protocole"));
			LocalBroadcastManager.getInstance(this).registerReceiver(ActuatorsRequest,new IntentFilter("ActuatorsRequest"));
			LocalBroadcastManager.getInstance(this).registerReceiver(ActuatorsMICRequest,new IntentFilter("ActuatorsMICRequest"));
			LocalBroadcastManager.getInstance(this).registerReceiver(CarsInformationsRequest,new IntentFilter("CarInformationRequest"));
			LocalBroadcastManager.getInstance(this).registerReceiver(DTCReceiver,new IntentFilter("DTCMode"));
			LocalBroadcastManager.getInstance(this).registerReceiver(ResetDTCReceiver,new IntentFilter("RESETRequest"));
		}
		// Cleared on each start so that requests needing a connection are ignored until btThread
		// or wifiThread stores a new one.
		mConnectedThread = null;		
		// A sticky restart delivers a null intent; the previous device and connection settings
		// then stay in place.
		if (intent!=null){
			device = intent.getParcelableExtra("device");
			wifiState=intent.getBooleanExtra("wifiState", wifiState);
			serverIpAddress = intent.getStringExtra("ipAdress");
			port = intent.getStringExtra("port");		
		}	
		// Bluetooth is used only when a device is known and wifi mode is off.
		if(device!=null && wifiState==false) {
			mbtThread=null;
			mbtThread = new btThread(device);		
			mbtThread.start();						
		}
		if (wifiState==true && (serverIpAddress!=null || port!=null)){
			if(mwifiThread!=null) mwifiThread.interrupt(); mwifiThread=null;
			mwifiThread = new wifiThread();			
			mwifiThread.start();					
		}
		// START_STICKY asks the system to recreate the service after it is killed, which leads to
		// the null-intent case.
		return START_STICKY;	
	}
	Toast toastToDisplay=null;
	Handler mHandler = new Handler();
	public ReadWriteOBD() {
		super("ReadWriteOBD");
	}
	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}
	/**
	 * The insecure RFCOMM socket is looked up by reflection. Any exception on the way makes the
	 * method fall back to the secure createRfcommSocketToServiceRecord, including one from closing
	 * a socket that does not exist yet. Only that fallback can throw the IOException that btThread
	 * reports.
	 */
	public BluetoothSocket createBluetoothSocket(BluetoothDevice device) throws IOException {
		try {
			mBTSocket.close();
			final Method  m = device.getClass().getMethod("createInsecureRfcommSocketToServiceRecord", new Class[] { UUID.class });
			return   (BluetoothSocket) m.invoke(device, new Object[] { BTMODULEUUID });
		} catch (Exception e) {		}		
		return device.createRfcommSocketToServiceRecord(BTMODULEUUID);
	}
	protected void onHandleIntent(Intent arg0) {			}
	/**
	 * Handles monitoring requests. KillThread runs first, so every flag read below defaults to 0.
	 * Each flag set to 1, with a live connection, starts its own sequence, and later blocks
	 * overwrite ProtocoleAndModule and AnswerWaitByOBD2, so with several flags set the last one's
	 * values are shared.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {			
			AnswerWaitByOBD2="INIT";
			Resources res = getResources();			
			KillThread();			
			J1850 = intent.getIntExtra("J1850", J1850);
			J2190_ENGINE = intent.getIntExtra("J2190_Engine", J2190_ENGINE);
			J2178_TRANSAXLE = intent.getIntExtra("J2178_Transaxle", J2178_TRANSAXLE);
			J2178_ABS = intent.getIntExtra("J2178_ABS", J2178_ABS);
			OBD2 = intent.getIntExtra("OBD2", OBD2);
			BCMJ1850 = intent.getIntExtra("BCMJ1850", BCMJ1850);
			Transaxle_J2178_Solenoid = intent.getIntExtra("Transaxle_J2178_Solenoid", Transaxle_J2178_Solenoid);
			Airbag = intent.getIntExtra("Airbag", Airbag);
			// J1850 monitoring sets no expected answer here. Its thread runs its own set-up and
			// then switches the reader to line-by-line forwarding.
			if (J1850==1 && mConnectedThread!=null) {	//MONITORING J1850				
				mThreadStartJ1850Sequence = new ThreadStartJ1850Sequence();				
				new Thread(mThreadStartJ1850Sequence).start();						
			}
			if (J2178_TRANSAXLE==1 && mConnectedThread!=null) {	//MONITORING J2178 Transaxle
				ProtocoleAndModule="TRANSAXLE_";
				// Expected reply prefix for this module. Each mode pairs a question list (what to
				// poll and draw) with a connexion list (set-up commands).
				AnswerWaitByOBD2="26 18 ";				
				String[] QuestionToDashboard= res.getStringArray(R.array.J2178TransQuestion);
				String[] QuestionToConnect= res.getStringArray(R.array.J2178TransaxleConnexion);				
				// The sequence object is handed as a Runnable to a wrapper Thread. Its run
				// executes on that wrapper, and the stored object itself is never started.
				mThreadDrawDashboardSequence = new ThreadDrawDashboardSequence(QuestionToDashboard,QuestionToConnect);				
				new Thread(mThreadDrawDashboardSequence).start();	
			}
			if (J2190_ENGINE==1 && mConnectedThread!=null) {	//MONITORING J2190Engine	
				ProtocoleAndModule="ENGINE_";
				AnswerWaitByOBD2="26 10 62";
				String[] QuestionToDashboard= res.getStringArray(R.array.J2190EngineQuestion);
				String[] QuestionToConnect= res.getStringArray(R.array.J2190EngineConnexion);
				mThreadDrawDashboardSequence = new ThreadDrawDashboardSequence(QuestionToDashboard,QuestionToConnect);								
				new Thread(mThreadDrawDashboardSequence).start();
			}
			if (J2178_ABS==1 && mConnectedThread!=null ) { // MONITORING J2178 ABS			
				ProtocoleAndModule="ABS_";
				AnswerWaitByOBD2="26 28 62";
				String[] QuestionToDashboard= res.getStringArray(R.array.J2178ABSQuestion);
				String[] QuestionToConnect= res.getStringArray(R.array.J2178ABSConnexion);
				mThreadDrawDashboardSequence = new ThreadDrawDashboardSequence(QuestionToDashboard,QuestionToConnect);				
				new Thread(mThreadDrawDashboardSequence).start();
			}
			if (OBD2==1 && mConnectedThread!=null ) { // MONITORING OBD2 			
				ProtocoleAndModule="OBD2_";
				AnswerWaitByOBD2="48 6B";
				String[] QuestionToDashboard= res.getStringArray(R.array.OBD2Question);
				String[] QuestionToConnect= res.getStringArray(R.array.OBD2Connexion);
				mThreadDrawDashboardSequence = new ThreadDrawDashboardSequence(QuestionToDashboard,QuestionToConnect);				
				new Thread(mThreadDrawDashboardSequence).start();
			}
			if (BCMJ1850==1 && mConnectedThread!=null) {	//MONITORING BCM J1850	
				ProtocoleAndModule="BCM_Monitoring_";
				AnswerWaitByOBD2="26 40 62";
				String[] QuestionToDashboard= res.getStringArray(R.array.BCMQuestion);
				String[] QuestionToConnect= res.getStringArray(R.array.BCMConnexion);
				mThreadDrawDashboardSequence = new ThreadDrawDashboardSequence(QuestionToDashboard,QuestionToConnect);				
				new Thread(mThreadDrawDashboardSequence).start();								
			}
			if (Transaxle_J2178_Solenoid==1 && mConnectedThread!=null) {	//MONITORING Transaxle Solenoid J2178 	
				ProtocoleAndModule="TRANSAXLE_SOLENOID_";
				AnswerWaitByOBD2="26 18 ";
				String[] QuestionToDashboard= res.getStringArray(R.array.J2178TransSolenoidQuestion);
				String[] QuestionToConnect= res.getStringArray(R.array.J2178TransaxleSolenoidConnexion);
				mThreadDrawDashboardSequence = new ThreadDrawDashboardSequence(QuestionToDashboard,QuestionToConnect);				
				new Thread(mThreadDrawDashboardSequence).start();								
			}
			if (Airbag==1 && mConnectedThread!=null) {	//MONITORING Airbag
				ProtocoleAndModule="Airbag_";
				AnswerWaitByOBD2="26 58 62 ";
				String[] QuestionToDashboard= res.getStringArray(R.array.AirbagQuestion);
				String[] QuestionToConnect= res.getStringArray(R.array.AirbagConnexion);
				mThreadDrawDashboardSequence = new ThreadDrawDashboardSequence(QuestionToDashboard,QuestionToConnect);				
				new Thread(mThreadDrawDashboardSequence).start();
			}
		}	
	};
	/**
	 * Same pattern as the monitoring receiver, for reading stored trouble codes: reset, read the
	 * flags, then start one dashboard sequence per flag that is set while a connection exists.
	 */
	private final BroadcastReceiver DTCReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {						
			KillThread();
			Resources res = getResources();	
			ENGINE_DTC = intent.getIntExtra("ENGINE_DTC", ENGINE_DTC);
			TRANSAXLE_DTC = intent.getIntExtra("TRANSAXLE_DTC", TRANSAXLE_DTC);
			ABS_DTC = intent.getIntExtra("ABS_DTC", ABS_DTC);
			ABS_DIESEL_DTC = intent.getIntExtra("ABS_DIESEL_DTC", ABS_DIESEL_DTC);
			BCM_DTC = intent.getIntExtra("BCM_DTC", BCM_DTC);
			OBD2_DTC = intent.getIntExtra("OBD2_DTC", OBD2_DTC);
			MIC_DTC = intent.getIntExtra("MIC_DTC", MIC_DTC);
			Airbag_DTC = intent.getIntExtra("Airbag_DTC", Airbag_DTC);
			if (ENGINE_DTC==1 && mConnectedThread!=null) {	//MODE 3 ENGINE DIAGNOSTIC TROUBLE CODE
				ProtocoleAndModule="DTC_ENGINE_";
				AnswerWaitByOBD2="26 10 ";
				String[] QuestionToDashboard= res.getStringArray(R.array.DTCEngineQuestion);
				String[] QuestionToConnect= res.getStringArray(R.array.DTCEngineConnexion);
				mThreadDrawDashboardSequence = new ThreadDrawDashboardSequence(QuestionToDashboard,QuestionToConnect);				
				new Thread(mThreadDrawDashboardSequence).start();				
			}
			if (TRANSAXLE_DTC==1 && mConnectedThread!=null) {	//MODE 3 TRANSAXLE DIAGNOSTIC TROUBLE CODE
				ProtocoleAndModule="DTC_TRANSAXLE_";
				AnswerWaitByOBD2="26 18 ";
				String[] QuestionToDashboard= res.getStringArray(R.array.DTCTransaxleQuestion);
				String[] QuestionToConnect= res.getStringArray(R.array.DTCTransaxleConnexion);
				mThreadDrawDashboardSequence = new ThreadDrawDashboardSequence(QuestionToDashboard,QuestionToConnect);				
				new Thread(mThreadDrawDashboardSequence).start();			
			}
			if (ABS_DTC==1 && mConnectedThread!=null) {	//MODE 3 ABS DIAGNOSTIC TROUBLE CODE
				ProtocoleAndModule="DTC_ABS_";
				AnswerWaitByOBD2="26 28 62";
				String[] QuestionToDashboard= res.getStringArray(R.array.DTCABSQuestion);
				String[] QuestionToConnect= res.getStringArray(R.array.DTCABSConnexion);
				mThreadDrawDashboardSequence = new ThreadDrawDashboardSequence(QuestionToDashboard,QuestionToConnect);				
				new Thread(mThreadDrawDashboardSequence).start();			
			}
			if (ABS_DIESEL_DTC==1 && mConnectedThread!=null) {	//MODE 3 ABS DIESEL DIAGNOSTIC TROUBLE CODE
				ProtocoleAndModule="DTC_ABS_DIESEL_";
				AnswerWaitByOBD2="26 28 62";
				String[] QuestionToDashboard= res.getStringArray(R.array.DTCABSDieselQuestion);
				// Shares the ABS set-up list; only the question list differs.
				String[] QuestionToConnect= res.getStringArray(R.array.DTCABSConnexion);
				mThreadDrawDashboardSequence = new ThreadDrawDashboardSequence(QuestionToDashboard,QuestionToConnect);				
				new Thread(mThreadDrawDashboardSequence).start();					
			}
			if (BCM_DTC==1 && mConnectedThread!=null) {	//MODE 3 BCM DIAGNOSTIC TROUBLE CODE
				ProtocoleAndModule="DTC_BCM_";
				AnswerWaitByOBD2="26 40 62";
				String[] QuestionToDashboard= res.getStringArray(R.array.DTCBCMQuestion);
				String[] QuestionToConnect= res.getStringArray(R.array.DTCBCMConnexion);
				mThreadDrawDashboardSequence = new ThreadDrawDashboardSequence(QuestionToDashboard,QuestionToConnect);				
				new Thread(mThreadDrawDashboardSequence).start();			
			}
			if (OBD2_DTC==1 && mConnectedThread!=null) {	//MODE 3 OBD2 DIAGNOSTIC TROUBLE CODE
				ProtocoleAndModule="DTC_OBD2_";
				AnswerWaitByOBD2="48 6B";
				String[] QuestionToDashboard= res.getStringArray(R.array.OBD2DTCQuestion);
				String[] QuestionToConnect= res.getStringArray(R.array.OBD2DTCConnexion);
				mThreadDrawDashboardSequence = new ThreadDrawDashboardSequence(QuestionToDashboard,QuestionToConnect);				
				new Thread(mThreadDrawDashboardSequence).start();			
			}
			if (MIC_DTC==1 && mConnectedThread!=null) {	//MODE 3 MIC DIAGNOSTIC TROUBLE CODE
				ProtocoleAndModule="MIC_DTC_";
				AnswerWaitByOBD2="26 60 62";
				String[] QuestionToDashboard= res.getStringArray(R.array.DTCMICQuestion);
				String[] QuestionToConnect= res.getStringArray(R.array.DTCMICConnexion);
				mThreadDrawDashboardSequence = new ThreadDrawDashboardSequence(QuestionToDashboard,QuestionToConnect);				
				new Thread(mThreadDrawDashboardSequence).start();				
			}
			if (Airbag_DTC==1 && mConnectedThread!=null) {	//MODE 3 Airbag DIAGNOSTIC TROUBLE CODE
				ProtocoleAndModule="Airbag_DTC_";
				AnswerWaitByOBD2="26 58 62";
				String[] QuestionToDashboard= res.getStringArray(R.array.AirbagDTCQuestion);
				String[] QuestionToConnect= res.getStringArray(R.array.AirbagDTCConnexion);
				mThreadDrawDashboardSequence = new ThreadDrawDashboardSequence(QuestionToDashboard,QuestionToConnect);				
				new Thread(mThreadDrawDashboardSequence).start();			
			}
		}
	};	
	/**
	 * Sends a caller-supplied list of raw requests. StartInitOthers resends each one until the
	 * reply holds the given expected text.
	 */
	private final BroadcastReceiver ActuatorsRequest = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			KillThread();
			ArrayList<String> RequestActuatorList= intent.getStringArrayListExtra("RequestActuator");
			mStartInitOthers = new StartInitOthers(RequestActuatorList,"ACTUATOR_","ACTUATOR REQUEST","26 40");
			mStartInitOthers.start();
		}
	};	
	/**
	 * Same as ActuatorsRequest, with its own extra name and expected reply text.
	 */
	private final BroadcastReceiver ActuatorsMICRequest = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			KillThread();
			ArrayList<String> RequestActuatorList= intent.getStringArrayListExtra("RequestMICActuator");
			mStartInitOthers = new StartInitOthers(RequestActuatorList,"ACTUATOR_","ACTUATOR REQUEST","26 60");
			mStartInitOthers.start();
		}
	};
	/**
	 * StartCarsInformations writes the requested list, and ConnectedThread broadcasts only the
	 * reply to its last request.
	 */
	private final BroadcastReceiver CarsInformationsRequest = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			KillThread();
			ArrayList<String> RequestCarsInformationsList= intent.getStringArrayListExtra("CarInformationRequest");
			new StartCarsInformations(RequestCarsInformationsList).start();
		}
	};
	/**
	 * The checks run in order and each match replaces mStartInitOthers. When DTCResetModule names
	 * several modules, only the last matching check is started; for example, "ABS Airbag" starts
	 * the Airbag reset.
	 */
	private final BroadcastReceiver ResetDTCReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {	
			KillThread();
			ArrayList<String> RequestModuleReset= intent.getStringArrayListExtra("DTCRequest");
			String ModuleToResetConcatene= intent.getStringExtra("DTCResetModule");
			if(ModuleToResetConcatene.contains("ABS"))	mStartInitOthers = new StartInitOthers(RequestModuleReset,"DTC_RESET_ABS_","RESET ABS","26 28");
			if(ModuleToResetConcatene.contains("Transaxle"))	mStartInitOthers = new StartInitOthers(RequestModuleReset,"DTC_RESET_Trans","RESET Transaxle","26 18");
			if(ModuleToResetConcatene.contains("BCM"))	mStartInitOthers = new StartInitOthers(RequestModuleReset,"DTC_RESET_Body","RESET Body","26 40");
			if(ModuleToResetConcatene.contains("Engine"))	mStartInitOthers = new StartInitOthers(RequestModuleReset,"DTC_RESET_Engine","RESET Engine","26 10");
			if(ModuleToResetConcatene.contains("OBD2"))	mStartInitOthers = new StartInitOthers(RequestModuleReset,"DTC_RESET_OBD2","RESET OBD2","48 6B");
			if(ModuleToResetConcatene.contains("MIC"))	mStartInitOthers = new StartInitOthers(RequestModuleReset,"DTC_RESET_MIC","RESET MIC","26 60");
			if(ModuleToResetConcatene.contains("Airbag"))	mStartInitOthers = new StartInitOthers(RequestModuleReset,"DTC_RESET_Airbag","RESET Airbag","26 58");
			mStartInitOthers.start();
		}		
	};	
	////////////////////////////////////////// CONNECTED THREAD ///////////////////////////////////////////
	private class ConnectedThread extends Thread {
		/**
		 * Answer picked from the last complete reply; SendToDecodage matches and forwards it.
		 */
		String NewString=null;
		/**
		 * Latest stored answer, polled by the sequence threads through SendStringAnswerOBD. The
		 * initial text contains neither "OK" nor "ELM", so no set-up step counts as accepted
		 * before a real reply.
		 */
		String StringAnswerOBDtemp="test";
		private final OutputStream mmOutStream;
		private final InputStream mmInStream;		
		/**
		 * Bluetooth streams are taken first, and a non-null wifi socket's streams replace them. If
		 * the Bluetooth streams fail, both stay null and wifi is not tried. Every path must assign
		 * the final fields, which is why the catch assigns them before returning.
		 */
		private ConnectedThread(BluetoothSocket mBTSocket,Socket mWifiSocket) {
			InputStream tmpIn = null;
			OutputStream tmpOut = null;
			if (mBTSocket != null) {
				try {
					tmpIn = mBTSocket.getInputStream();
					tmpOut = mBTSocket.getOutputStream();
				} catch (IOException e) {
					mmInStream = tmpIn;
					mmOutStream = tmpOut;
					return;
				}
			}
			if (mWifiSocket != null) {
				try {
					tmpIn = mWifiSocket.getInputStream();
					tmpOut = mWifiSocket.getOutputStream();
				} catch (IOException e) {	}
			}
			mmInStream = tmpIn;
			mmOutStream = tmpOut;
		}
		public void run() {
			// Counts failed matches in the monitoring cycle. After three misses (1, 2, 3), the
			// next reply is forwarded with "OK" as the expected text, so the cycle moves on, and
			// the count goes back to 0.
			int cptiteration=0;
			try {
				while (true) {
					// One reply is built up byte by byte until the prompt arrives.
					StringBuilder sb = new StringBuilder();
					while (true) {
						// End of stream (-1) means the dongle closed the connection, which ends
						// this thread through the catch below. The cast to byte turns every byte
						// from 0x80 up into a negative value, so those bytes end this inner loop,
						// and the partial text in sb is dropped when the outer loop starts a new
						// builder.
						int read = mmInStream.read();
						if (read == -1) throw new IOException("Connection closed by the dongle");
						byte b=(byte) read;
						if (b<=-1) break;
						sb.append((char) b);
						int cpt=sb.length();
						String mString = sb.toString();
						// J1850 set-up phase: any text ending a line without the prompt, such as
						// "OK\r", becomes the stored answer at once.
						if(J1850==1 && mString.contains("\r") && !mString.contains(">") && cpt>=2 && StartJ1850==false ){	
							if(Debug==true){ mWriteToFileThread = new WriteToFileThread(mString); mWriteToFileThread.start(); }
							GetStringAnswerOBD(mString);
							sb.setLength(0);
						}						
						// J1850 monitoring: each received line of more than two characters goes
						// straight to DecodeJ1850, so every bus line becomes its own message.
						if(J1850==1 && cpt>2 && mString.contains("\r") && StartJ1850==true){							
							sendMessageJ1850(mString);													
							if(Debug==true){ mWriteToFileThread = new WriteToFileThread(mString); mWriteToFileThread.start(); }
							sb.setLength(0);							
						}						
						// "\r\r>" ends a reply. For example, "REQ\rANSWER\r\r>" splits into
						// {"REQ", "ANSWER", "", ">"}. Chaine[0] is taken as the echoed request and
						// Chaine[1] as the first answer line. Because the text ends in "\r\r>",
						// the array always has at least three entries.
						if (mString.contains("\r\r>")) {
							String Chaine[] = mString.split("\\r");			
							int ChaineSize=Chaine.length;
							for(int i=0;i<ChaineSize;i++){
								if(Debug==true){ mWriteToFileThread = new WriteToFileThread(Chaine[i]); mWriteToFileThread.start(); }
							}	
							NewString=Chaine[1];	
							if(TRANSAXLE_DTC==1 && Debug==true){ mWriteToFileThread = new WriteToFileThread(mString); mWriteToFileThread.start(); }
							// Set-up phase: the chosen line is only stored for the polling
							// threads. ABS and Airbag search every line for their own prefix, OBD2
							// modes keep the whole reply, and an OBD2 trouble-code "NO DATA"
							// becomes "48 6B", which is its expected text, so set-up can finish.
							if(flagStartIsOk == false){
								NewString=Chaine[1];
								if(J2178_ABS==1 || ABS_DTC==1){	
									for(int i=0;i<ChaineSize;i++){
										if(Chaine[i].contains("26 28 62")) {NewString=Chaine[i]; break;	}							
									}
								}
								if(Airbag_DTC==1 || Airbag==1){	
									for(int i=0;i<ChaineSize;i++){
										if(Chaine[i].contains("26 58 62")) {NewString=Chaine[i]; break;	}							
									}
								}								
								if(OBD2==1) { NewString=mString;}
								if(OBD2_DTC==1) {NewString=mString;	if(NewString.contains("NO DATA")){NewString = "48 6B";}}								
								if(Debug==true){ mWriteToFileThread = new WriteToFileThread(NewString); mWriteToFileThread.start(); }
								GetStringAnswerOBD(NewString);
							}								
							// Monitoring phase. If no line carries the ABS or Airbag prefix, a
							// fixed substitute reply is used and the expected text is switched to
							// that substitute's prefix, so SendToDecodage still matches and the
							// cycle continues.
							if(flagStartIsOk == true){								
								if(ABS_DTC==1 || J2178_ABS==1 || ABS_DIESEL_DTC==1){	
									for(int i=0;i<ChaineSize;i++){
										if(Chaine[i].contains("26 28 62")) {NewString=Chaine[i]; AnswerWaitByOBD2="26 28 62"; break;}											
									}
									if(!NewString.contains("26 28 62")) {NewString = "26 28 7F 22 12 00 6D"; AnswerWaitByOBD2="26 28 7F";}
									// For J2178 ABS monitoring, a reply with this prefix is also
									// replaced by the substitute.
									if(J2178_ABS==1 && NewString.contains("26 28 62 FF")) {NewString = "26 28 7F 22 12 00 6D"; AnswerWaitByOBD2="26 28 7F";}
								}
								if(Airbag_DTC==1 || Airbag==1){	
									for(int i=0;i<ChaineSize;i++){
										if(Chaine[i].contains("26 58 62")) {NewString=Chaine[i]; AnswerWaitByOBD2="26 58 62"; break;}											
									}
									if(!NewString.contains("26 58 62")) {NewString = "26 58 7F 22 12 00 6D"; AnswerWaitByOBD2="26 58 7F";}
								}
								// An empty OBD2 trouble-code reply becomes "NO ERRORS", and the
								// expected text is set to the same words, so it is forwarded.
								if(OBD2_DTC==1) {NewString=mString; if(NewString.contains("NO DATA")){NewString = "NO ERRORS"; AnswerWaitByOBD2="NO ERRORS";}}
								// ThreadFinalSequence holds this lock except while it waits, so
								// the reader can only enter while that thread waits. A forwarded
								// reply notifies it to send the next request. A miss stores
								// "Reinit" and resends RequestModule without notifying, so the
								// cycle stays on the same request.
								if(mThreadFinalSequence != null) {					
									synchronized (FinalSequenceLock) {
										boolean sendToDecodageBool;
										if(cptiteration==3){
											sendToDecodageBool = SendToDecodage("OK");
											cptiteration=0;	
										}
										else{
											sendToDecodageBool = SendToDecodage(AnswerWaitByOBD2);		
										}											
										if (sendToDecodageBool == false ) { 
											cptiteration++;
											GetStringAnswerOBD("Reinit");
											NewString="Reinit";
											write(RequestModule);											
										} 
										else {
											FinalSequenceLock.notify(); 
										}	
									}															
								}
							}	
							// Requests are written with their trailing carriage return, so the
							// echo plus "\r" must equal RequestModule exactly.
							if(CarsInformation==1)	{
								if(Debug==true){ mWriteToFileThread = new WriteToFileThread(mString); mWriteToFileThread.start(); }
								NewString=Chaine[1];
								// Only the reply to the list's last request, never an AT set-up reply.
								if((Chaine[0]+"\r").equals(RequestModule)) sendMessageCarsInformation(NewString);
							}
							if(Actuators==1)	{
								if(Debug==true){ mWriteToFileThread = new WriteToFileThread(mString); mWriteToFileThread.start(); }
								NewString=Chaine[1];
							}
							// Request-list mode of StartInitOthers: the first answer line is
							// stored for its polling.
							if(EraseDTC==1){								
								NewString=Chaine[1];
								GetStringAnswerOBD(NewString);
							}
							// Both the reset and the break hand control to a new, empty builder
							// for the next reply.
							sb.setLength(0);	
							break;	
						}														
					}	
				}	
			} catch (IOException e) { cancel(); e.printStackTrace(); }
		}		
		/**
		 * An answer is passed on if it contains the expected text, contains "OK", or SEND itself
		 * contains "OK" (the forced case). Before returning true it spins until
		 * msendFlag.getFlag() reports true, which holds back the next request until that call
		 * allows it.
		 */
		private boolean SendToDecodage(String SEND) {
			if(NewString.contains(SEND) || NewString.contains("OK") || 
					SEND.contains("OK")){																		
				GetStringAnswerOBD(NewString);
				sendMessage(NewString,RequestModule);
				if(Debug==true){ mWriteToFileThread = new WriteToFileThread(NewString); mWriteToFileThread.start(); }
				// The spin runs on the reader thread, so no bytes are read from the dongle until
				// getFlag reports true.
				msendFlag=new resultDashboard.sendFlag();
				while(flagToContinueAfterDraw==false){						
					flagToContinueAfterDraw= msendFlag.getFlag();
				}
				// All three go-ahead flags are reset so that the next forwarded reply waits again.
				flagToContinueAfterDraw=false;
				resultDashboard.flagTocontinue=false;
				resultDashboard.sendFlag.setFlag(false);
				return true;
			}
			return false;
		}
		/**
		 * Closes both streams and ignores errors; used when the reader ends and from onDestroy.
		 */
		private void cancel() {
			if(mmInStream!=null){ try { mmInStream.close();	} catch (Exception e) { } }
			if(mmOutStream!=null){ try { mmOutStream.close(); } catch (Exception e) {	} }
		}		
		/**
		 * The sequence threads also store markers such as "Reinit" or "Reinit NewString" here, so
		 * the previous answer is not read a second time.
		 */
		private  void   GetStringAnswerOBD(String StringAnswerOBD){
			StringAnswerOBDtemp = StringAnswerOBD;
		}
		private  String   SendStringAnswerOBD(){
			return StringAnswerOBDtemp;
		}		
		/**
		 * Bytes use the platform default charset. Any failure, including a null stream, is printed
		 * and swallowed, so a lost write shows up only as a missing answer.
		 */
		private void write(String input) {
			try {								
				byte[] msgBuffer = input.getBytes();			
				mmOutStream.write(msgBuffer); 
				mmOutStream.flush();
			} catch (Exception e) { e.printStackTrace(); }
		}
	}	////////////////////////////////////////////// End CONNECTED THREAD ///////////////////////////////////////////////////
	/**
	 * Opens the Bluetooth link. It reports "BT Disconnected" first, then either "BT Failed" or "BT
	 * Connected". On success it starts the connection watcher before the reader. On failure no
	 * watcher is started, so reconnection attempts stop there.
	 */
	private class btThread extends Thread {
		BluetoothDevice myDeviceTmp;
		public btThread(BluetoothDevice myDeviceTmp) {
			this.myDeviceTmp = myDeviceTmp;
		}	
		@Override
		public void run() {		
			boolean fail = false;
			try {
				sendMessageDongleConnected("BT Disconnected");
				mBTSocket = createBluetoothSocket(myDeviceTmp);	} 
			catch (IOException e) {	mHandler.post(new DisplayToast("BT Socket creation failed!!!",Toast.LENGTH_SHORT)); fail = true; }
			try { if (fail == false) mBTSocket.connect(); } 
			catch (IOException e) {
				try {
					fail = true; sendMessageDongleConnected("BT Failed");					
					mHandler.post(new DisplayToast("BT Socket creation failed!!!",Toast.LENGTH_SHORT));
					mBTSocket.close(); } 
				catch (IOException e2) {}
			}
			//START CONNECTEDTHREAD
			if (fail == false) {	
				mHandler.post(new DisplayToast("BT Dongle is Connected!!!",Toast.LENGTH_SHORT));
				mverifyBTconnection = new verifyBTconnection(); //THREAD CHECK BT CONNECTION 	
				mverifyBTconnection.start(); //START THREAD VERIFY CONNECTION
				sendMessageDongleConnected("BT Connected");	
				// The constructor prefers the wifi socket's streams whenever mWifiSocket is
				// non-null.
				mConnectedThread = new ConnectedThread(mBTSocket,mWifiSocket);
				mConnectedThread.start();		
			}
		}		
	}
	private class wifiThread extends Thread {
		public wifiThread() {
		}	
		@Override
		public void run() {		
			boolean fail = false;			
			try { 			
				// Closes a socket left from an earlier start; the exception when there is none is
				// ignored.
				try { mWifiSocket.close();	} catch (Exception e) {	}
				sendMessageDongleConnected("Connection...");
				// Blocks until the TCP connection is made or fails; a failure reports "Wifi
				// Failed" and starts no reader.
				mWifiSocket = new Socket(serverIpAddress, Integer.parseInt(port));
			} 
			catch (IOException e) {	fail = true; sendMessageDongleConnected("Wifi Failed");
				try { if(mWifiSocket!=null) mWifiSocket.close();} catch (IOException e2) {	}
			}
			//START CONNECTEDTHREAD
			if (fail == false) {	
				mHandler.post(new DisplayToast("WIFI Dongle is Connected!!!",Toast.LENGTH_SHORT));
				sendMessageDongleConnected("WIFI Connected");	
				mConnectedThread = new ConnectedThread(mBTSocket,mWifiSocket);
				mConnectedThread.start();		
			}
		}		
	}
	/**
	 * Busy-waits while the socket is connected. When it drops, a new btThread reconnects to the
	 * same device, unless onDestroy has interrupted this thread first.
	 */
	private class verifyBTconnection extends Thread {
		public void run() {
			while (mBTSocket.isConnected()) {}
			if (isInterrupted()) return; // the service is destroyed: no new connection
			mbtThread = new btThread(device);      	
			mbtThread.start();
		}
	}	
	/**
	 * Picks the decode service from the active flag; when several are set, the last check wins.
	 * Stopping the service before starting it makes each reply arrive in a new start. The same
	 * intent is also broadcast locally. With no flag set, nothing is sent.
	 */
	private void sendMessage(String StringDecode,String Request) {
		Intent intent =null;
		if(J2178_TRANSAXLE==1){ intent = new Intent(this, DecodeTransaxleJ2178.class);}
		if(J2178_ABS==1){ intent = new Intent(this, DecodeABSJ2178.class);}
		if(J2190_ENGINE==1){ intent = new Intent(this, DecodeJ2190Engine.class);}
		if(OBD2==1){ intent = new Intent(this, DecodeOBD2Std.class);}
		if(BCMJ1850==1){ intent = new Intent(this, DecodeBCMJ1850.class);}
		if(Transaxle_J2178_Solenoid==1){ intent = new Intent(this, DecodeTransaxleSolenoid.class);}
		if(Airbag==1){ intent = new Intent(this, DecodeAirbag.class);}
		if(ENGINE_DTC==1){ intent = new Intent(this, DecodeDTCEngine.class);}
		if(TRANSAXLE_DTC==1){ intent = new Intent(this, DecodeDTCTransaxle.class);}
		if(ABS_DTC==1){ intent = new Intent(this, DecodeDTCABS.class);}
		if(ABS_DIESEL_DTC==1){ intent = new Intent(this, DecodeDTCABSDIESEL.class);}
		if(BCM_DTC==1){ intent = new Intent(this, DecodeDTCBCM.class);}
		if(OBD2_DTC==1){ intent = new Intent(this, DecodeDTCOBD2.class);}
		if(MIC_DTC==1){ intent = new Intent(this, DecodeDTCMIC.class);}
		if(Airbag_DTC==1){ intent = new Intent(this, DecodeDTCAirbag.class);}
		if (intent!=null) {
			stopService(intent);	
			intent.putExtra("dataDecode", StringDecode);
			intent.putExtra("RequestDecode", Request);	
			intent.putExtra("IndicatorToDrawDecode", IndicatorToDraw);					
			startService(intent);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}	
	}
	/**
	 * Posted through mHandler, which was created on the thread that built the service, so the toast
	 * runs there. The length is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
	 */
	private class DisplayToast implements Runnable {
		String Text = "";
		int LenghtTime;
		public DisplayToast(String str,int lenght) {
			Text = str;
			LenghtTime=lenght;
		}
		public void run() {
			toastToDisplay = Toast.makeText(getApplicationContext(), Text, LenghtTime);
			toastToDisplay.setGravity(Gravity.CENTER, 0, 0);
			TextView v = toastToDisplay.getView().findViewById(android.R.id.message);
			v.setTextColor(Color.RED);
			v.setTextSize(18);
			v.setTypeface(null,Typeface.BOLD);
			toastToDisplay.show();	
		}
	}
	/**
	 * Order matters. KillThread resets the dongle and stops the sequences while the reader still
	 * exists, and the watcher is interrupted before the Bluetooth socket is closed, so it sees the
	 * interrupt when the socket drops and does not reconnect.
	 */
	@Override
	public void onDestroy() {		
		sendMessageDongleConnected("Disconnected");
		KillThread();		
		stopService(new Intent(this, DecodeABSJ2178.class));
		stopService(new Intent(this, DecodeAirbag.class));
		stopService(new Intent(this, DecodeBCMJ1850.class));		
		stopService(new Intent(this, DecodeDTCAirbag.class));
		stopService(new Intent(this, DecodeDTCABS.class));
		stopService(new Intent(this, DecodeDTCABSDIESEL.class));
		stopService(new Intent(this, DecodeDTCBCM.class));
		stopService(new Intent(this, DecodeDTCEngine.class));
		stopService(new Intent(this, DecodeDTCMIC.class));
		stopService(new Intent(this, DecodeDTCOBD2.class));
		stopService(new Intent(this, DecodeDTCTransaxle.class));
		stopService(new Intent(this, DecodeJ1850.class));
		stopService(new Intent(this, DecodeJ2190Engine.class));
		stopService(new Intent(this, DecodeOBD2Std.class));
		stopService(new Intent(this, DecodeTransaxleJ2178.class));
		stopService(new Intent(this, DecodeTransaxleSolenoid.class));
		if(mverifyBTconnection!=null){
			mverifyBTconnection.interrupt();		
			try { mverifyBTconnection.join(100); } catch (InterruptedException e) {	e.printStackTrace(); } finally {	}
			mverifyBTconnection=null;
		}		
		// The dongle gets a reset command first; closing the streams then makes the reader's
		// blocking read fail so that the thread ends.
		if(mConnectedThread!=null) {			
			if (!mConnectedThread.isInterrupted()){
				mConnectedThread.write("ATZ\r"); SystemClock.sleep(100);				
			}	
			mConnectedThread.cancel();
			mConnectedThread.interrupt(); 
			try { mConnectedThread.join(100); } catch (InterruptedException e) {	e.printStackTrace(); } finally {	}
			mConnectedThread=null;
		}
		// Interrupts this service's own threads in the current thread group. enumerate may fill
		// fewer slots than activeCount estimates, leaving the rest null.
		Thread[] tArray = new Thread[Thread.activeCount()];
		Thread.enumerate(tArray);
		for (Thread t : tArray) {
			if (t != null && t.getClass().getEnclosingClass() == ReadWriteOBD.class) t.interrupt();
		}		
		if(mbtThread!=null) {
			mbtThread.interrupt(); mbtThread=null; 
		}	
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(CarsInformationsRequest);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(ActuatorsRequest);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(ActuatorsMICRequest);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(DTCReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(ResetDTCReceiver);
		// A null socket makes close throw, which is ignored; the toast is posted in either case.
		try {mBTSocket.close();} catch (Exception e) { 
		} finally{mHandler.post(new DisplayToast(" --- BT Socket closed --- ",Toast.LENGTH_SHORT));}
		try {mWifiSocket.close();} catch (Exception e) { 
		} finally{mHandler.post(new DisplayToast(" --- Wifi Socket closed --- ",Toast.LENGTH_SHORT));}
		mHandler.post(new DisplayToast(" --- Socket destroyed!!! --- ",Toast.LENGTH_SHORT));
		mHandler.removeCallbacksAndMessages(null); 
		stopSelf();
		super.onDestroy();		
	}
	/**
	 * Resets every mode flag and the shared state, resets the dongle twice, then interrupts and
	 * joins each sequence thread for up to 600 ms. It resets everything again afterwards, so
	 * values a stopping thread wrote are cleared. It sleeps 200 ms always, plus 400 ms when a
	 * reader exists.
	 */
	public void KillThread(){ //close all Threads
		flagStartIsOk=false;
		J1850=0; J2178_ABS=0; J2178_TRANSAXLE=0; J2190_ENGINE=0; CarsInformation=0; Actuators=0; 
		OBD2=0;BCMJ1850=0;Transaxle_J2178_Solenoid=0;Airbag=0;ENGINE_DTC=0;TRANSAXLE_DTC=0;
		ABS_DTC=0;ABS_DIESEL_DTC=0;BCM_DTC=0;OBD2_DTC=0;
		MIC_DTC=0;Airbag_DTC=0;
		StartJ1850=false;
		AnswerWaitByOBD2="INIT"; FlagFinalThread=false; FlagInitialisationThread = false; EraseDTC=0; ThreadIsKill=true ;
		ProtocoleAndModule=null;		
		// Stores a marker so that a polling thread does not take the previous answer as a reply to
		// its next command.
		if(mConnectedThread!=null){
			mConnectedThread.GetStringAnswerOBD("Reinit NewString");			
		}
		if(mConnectedThread!=null){
			if (!mConnectedThread.isInterrupted()){
				mConnectedThread.write("ATZ\r"); SystemClock.sleep(200);
				mConnectedThread.write("ATZ\r"); SystemClock.sleep(200);
			}			
		}		
		if(mThreadStartJ1850Sequence!=null) {
			mThreadStartJ1850Sequence.interrupt();
			try { mThreadStartJ1850Sequence.join(600); } catch (InterruptedException e) { e.printStackTrace(); }	finally {}
			mThreadStartJ1850Sequence=null;
		}
		if(mThreadInitialiseConnexion!=null) {
			mThreadInitialiseConnexion.interrupt();
			try { mThreadInitialiseConnexion.join(600); } catch (InterruptedException e) { e.printStackTrace(); }	finally {}
			mThreadInitialiseConnexion=null;
		}
		// An interrupt ends the wait in ThreadFinalSequence, and with FlagFinalThread false its
		// loop stops.
		if(mThreadFinalSequence!=null) {
			mThreadFinalSequence.interrupt();
			try { FlagFinalThread = false; mThreadFinalSequence.join(600); } catch (InterruptedException e) { e.printStackTrace(); } finally {}
			mThreadFinalSequence=null;
		}	
		if(mStartInitOthers!=null) {
			mStartInitOthers.interrupt();
			try { EraseDTC=0; mStartInitOthers.join(600); } catch (InterruptedException e) { e.printStackTrace(); } finally {}
			mStartInitOthers=null;
		}

		flagStartIsOk=false;
		J1850=0; J2178_ABS=0; J2178_TRANSAXLE=0; J2190_ENGINE=0; CarsInformation=0; Actuators=0; 
		OBD2=0;BCMJ1850=0;Transaxle_J2178_Solenoid=0;Airbag=0;ENGINE_DTC=0;TRANSAXLE_DTC=0;ABS_DTC=0;ABS_DIESEL_DTC=0;BCM_DTC=0;OBD2_DTC=0;
		MIC_DTC=0;Airbag_DTC=0;
		StartJ1850=false;
		AnswerWaitByOBD2="INIT"; FlagFinalThread=false; FlagInitialisationThread = false;
		EraseDTC=0; ThreadIsKill=true;	ProtocoleAndModule=null;
		if(mConnectedThread!=null) {
			mConnectedThread.GetStringAnswerOBD("Reinit NewString");	
		}
		SystemClock.sleep(200);		
	}
///////////////////// QUESTION TO CONNECT TO MODULE //////////////////////
	private class ThreadInitialiseConnexion extends Thread{
		/**
		 * Set-up commands sent in order before the monitoring cycle.
		 */
		String[] QuestionToConnectTmp;
		/**
		 * FlagInitialisationThread is set here, on the creating thread, so the loop in run can
		 * start.
		 */
		private ThreadInitialiseConnexion(String[] QuestionToConnect,String AnswerWitByOBD) {
			QuestionToConnectTmp=QuestionToConnect;
			FlagInitialisationThread = true;
			if (Debug==true){
				mWriteToFileThread = new WriteToFileThread("ThreadInitialiseConnexion IS START");
				mWriteToFileThread.start();
			}			
		}
		/**
		 * Sends the first set-up command, then polls the stored answer every 500 ms until it holds
		 * AnswerWaitByOBD2 or FlagInitialisationThread is cleared.
		 */
		public void run() {
			String connect="";		
			IndicatorToDraw=0;
			mConnectedThread.write(QuestionToConnectTmp[0]+"\r");			
			int TabLang=QuestionToConnectTmp.length;
			connect=mConnectedThread.SendStringAnswerOBD();
			mHandler.post(new DisplayToast("INITIALISATION IN PROGRESS\r\nPLEASE WAIT!",Toast.LENGTH_LONG));
			int i=0,counter=0,cptrst=0;
			// An answer with "OK" or "ELM" moves on to the next command, and past the last command
			// it wraps to the first. Any other answer resends the current command and counts a
			// miss. The next command is written on the following pass, which counts one miss.
			while(!connect.contains(AnswerWaitByOBD2) && FlagInitialisationThread == true){
				RequestModule=QuestionToConnectTmp[i];
				SystemClock.sleep(500);
				connect=mConnectedThread.SendStringAnswerOBD();					
				if (connect.contains("OK") || connect.contains("ELM")){
					if(i>=(TabLang-1))	{							
						i=0;counter=0;
					}
					else{ i++;counter=0; mConnectedThread.GetStringAnswerOBD("Reinit NewString");}
				}
				else{ mConnectedThread.write(QuestionToConnectTmp[i]+"\r"); counter++;}
				// Five misses in a row pause for 500 ms and restart from the first command. cptrst
				// is never reset, so the third such stall over the whole run stops the sequence.
				if(counter == 5){
					try { Thread.sleep(500); } catch (InterruptedException e) { e.printStackTrace(); }
					cptrst++;
					if(cptrst==3) {
						mHandler.post(new DisplayToast("NO ANSWER SEQUENCE IS STOP!",Toast.LENGTH_SHORT));
						KillThread();
						ThreadIsKill=false; 
						break;
					}
					mHandler.post(new DisplayToast("THERE IS A PROBLEM -- RESTART SEQUENCE!",Toast.LENGTH_SHORT));
					i=0; counter=0;
				}						
			}	
			mConnectedThread.GetStringAnswerOBD("Reinit");
			// ThreadIsKill is cleared only by the give-up branch, which therefore skips the
			// monitoring cycle.
			if(ThreadIsKill==true)	{
				if (Debug==true){ mWriteToFileThread = new WriteToFileThread("ThreadInitialiseConnexion--> FINAL THREAD START"); 
				mWriteToFileThread.start();}				
				mThreadFinalSequence = new ThreadFinalSequence();
				mThreadFinalSequence.start();			
			}
			if (Debug==true){
				mWriteToFileThread = new WriteToFileThread("ThreadInitialiseConnexion IS FINISHED");
				mWriteToFileThread.start();		
			}								
		}
	}	
	////////////////////////////////////DRAW DASHBOARD THREAD////////////////
	private class ThreadDrawDashboardSequence extends Thread {
		/**
		 * The question list to draw and the set-up commands, kept until run.
		 */
		String[] QuestionToDrawTmp;
		String[] QuestionToConnectTmp; 		
		private ThreadDrawDashboardSequence(String[] QuestionToDraw ,String[] QuestionToConnect) {
			QuestionToDrawTmp = QuestionToDraw;	QuestionToConnectTmp=QuestionToConnect;		
		}
		/**
		 * Builds QuestionToOBD from the question entries. Each entry must have '@' before its
		 * first '-'. For example, "Speed@010D-km/h" becomes "010D\r".
		 */
		public void run() {	
			QuestionToOBD.clear();
			int TabLang=QuestionToDrawTmp.length;
			for(int i=0;i<TabLang;i++){	
				String Trim[]=QuestionToDrawTmp[i].split("-");	String Trim2[]=Trim[0].split("@");		
				QuestionToOBD.add(Trim2[1]+"\r");
			}			
			// The drawing list goes out before set-up starts. Set-up then starts the monitoring
			// cycle, so the order is draw, set-up, cycle.
			sendListToDraw (QuestionToDrawTmp);
			// Checks the stored object's interrupt flag, which is not the wrapper thread that runs
			// this code.
			if (!mThreadDrawDashboardSequence.isInterrupted()) {	
				mThreadInitialiseConnexion = new ThreadInitialiseConnexion(QuestionToConnectTmp, AnswerWaitByOBD2);
				mThreadInitialiseConnexion.start();
			}
		}			
	}	
	/////////////////////////// START J1850 MONITORING SEQUENCE //////////////////////////////////////////////
	class ThreadStartJ1850Sequence extends Thread{
		/**
		 * StartJ1850 stays false during set-up, so the reader stores answers instead of forwarding
		 * lines.
		 */
		public  void run() {
			StartJ1850=false;			
			if(J1850==1){	ProtocoleAndModule="J1850_";
			Resources res = getResources();	
			int TabLang=res.getStringArray(R.array.J1850ToDraw).length;
			String[] QuestionToConnect= new String[TabLang];
			String[] QuestionToConnect2= res.getStringArray(R.array.J1850ToDraw);	
			// Each display entry "A-B" is rebuilt as "A@-B"; for example, "RPM-x" becomes
			// "RPM@-x".
			for(int i=0;i<TabLang;i++){	//Reconstruction of QuestionToConnect String
				String Trim[]=QuestionToConnect2[i].split("-");
				QuestionToConnect[i]=Trim[0]+"@-"+Trim[1];						
			}
			sendListToDraw (QuestionToConnect);				
			int NumQuestion=res.getStringArray(R.array.J1850).length;
			String Question[] = res.getStringArray(R.array.J1850);
			int i=0,counter=0,cptrst=0;
			mHandler.post(new DisplayToast("INITIALISATION IN PROGRESS\r\nPLEASE WAIT!",Toast.LENGTH_LONG));
			// Uses the same accept, retry and give-up rules as ThreadInitialiseConnexion. The loop
			// also stops once KillThread sets J1850 to 0.
			while(J1850==1 && i<NumQuestion && mThreadStartJ1850Sequence.isInterrupted()==false){								
				mConnectedThread.write(Question[i]+"\r");	
				SystemClock.sleep(500);
				String connect=mConnectedThread.SendStringAnswerOBD();
				if (connect.contains("OK") || connect.contains("ELM")){					
					if(i>=(TabLang-1))	{i=0;counter=0; }
					else{ counter=0; i++;mConnectedThread.GetStringAnswerOBD("Reinit NewString");}
				}
				else{ counter++; mConnectedThread.write(Question[i]+"\r");	}
				if(counter==5){
					try { Thread.sleep(500); } catch (InterruptedException e) { e.printStackTrace(); }
					cptrst++;
					if(cptrst==3) {
						mHandler.post(new DisplayToast("NO ANSWER SEQUENCE IS STOP!",Toast.LENGTH_SHORT));
						KillThread();
						ThreadIsKill=false; 
						break;
					}
					mHandler.post(new DisplayToast("THERE IS A PROBLEM -- RESTART SEQUENCE!",Toast.LENGTH_SHORT));
					i=0; counter=0;
				}			
			}
			mConnectedThread.GetStringAnswerOBD("Reinit");		
			}
			// Set in every case, but the reader uses it only while J1850 is 1.
			StartJ1850=true;
			if(ThreadIsKill==true){
				// After this command the reader forwards every received line to DecodeJ1850.
				mConnectedThread.write("ATMA\r");
				mHandler.post(new DisplayToast("J1850 MONITORING IS STARTED!!!",Toast.LENGTH_SHORT));
				SystemClock.sleep(50);				
			}		
		}
	}
///////////////////////////////////// TREAT QUESTION END //////////////////////////////////////////////////
	private class ThreadFinalSequence extends Thread{
		private ThreadFinalSequence(){
			mHandler.removeCallbacksAndMessages(mHandler);
			if (Debug==true){
				mWriteToFileThread = new WriteToFileThread("ThreadFinalSequence IS START");
				mWriteToFileThread.start();
			}			
		}		
		/**
		 * Setting flagStartIsOk switches the reader to monitoring handling. Each pass writes
		 * request i, waits for the reader's notify, clears the stored answer, and moves to the
		 * next index; with three requests that is 0, 1, 2, 0 and so on.
		 */
		public void run() {
			flagStartIsOk = true;
			FlagFinalThread=true;
			mHandler.post(new DisplayToast("MONITORING IS STARTED!!!",Toast.LENGTH_SHORT));
			int size = QuestionToOBD.size();
			RequestModule = QuestionToOBD.get(0);
			mConnectedThread.write(QuestionToOBD.get(0));
			try {	
				// Held for the whole cycle; wait releases it so that the reader can forward a
				// reply and notify.
				synchronized (FinalSequenceLock) {
					int i=0;
					while(FlagFinalThread){	
						IndicatorToDraw=i;
						mConnectedThread.SendStringAnswerOBD();
						RequestModule = QuestionToOBD.get(i);
						if(FlagFinalThread) { mConnectedThread.write(QuestionToOBD.get(i)); }
						try {FinalSequenceLock.wait();}
						catch (InterruptedException e) {
							e.printStackTrace();
							if (Debug==true){mWriteToFileThread = new WriteToFileThread("ThreadFinalSequence IS KILL");mWriteToFileThread.start();}
							FinalSequenceLock.notifyAll(); 
							mThreadFinalSequence.interrupt();
							mThreadFinalSequence.join(50);
						}									
						// Cleared after each wake so a stale answer is not reused. A cleared
						// FlagFinalThread ends the loop after the next wake.
						mConnectedThread.GetStringAnswerOBD("Reinit");							
						if(i==(size-1)) i=0;
						else	i++;
						RequestModule = QuestionToOBD.get(i);
					}									
					if (Debug==true){mWriteToFileThread = new WriteToFileThread("ThreadFinalSequence GO OUT");mWriteToFileThread.start();}						
				}						        	
			} catch(Exception e) {
				if (Debug==true){mWriteToFileThread = new WriteToFileThread("ThreadFinalSequence IS KILL");	mWriteToFileThread.start();	}
				e.printStackTrace();
			}
		}		
	}	
	////////// ERASE DTC SEQUENCE //////////////////
	private class StartInitOthers extends Thread{
		/**
		 * A copy of the request list, plus the progress-message text and the reply text each
		 * request must produce.
		 */
		private List<String> RequestTmp = new ArrayList<String>();
		String TypeOfRequestTmp;
		String ResultWaitByOBDTmp;
		/**
		 * Setting EraseDTC makes the reader store the first line of each reply. It is set on the
		 * creating thread, after that thread's KillThread.
		 */
		private StartInitOthers(List<String> RequestList,String Protocole,String TypeOfRequest,String ResultWaitByOBD) {
			EraseDTC=1;
			RequestTmp = new ArrayList<String>(RequestList); // a copy: the screen refills its list on the next press
			ProtocoleAndModule=Protocole;
			TypeOfRequestTmp = TypeOfRequest;
			ResultWaitByOBDTmp = ResultWaitByOBD;
		}		
		/**
		 * Writes each request and polls 500 ms later. The loop stops early when the reader is gone
		 * or EraseDTC is cleared.
		 */
		public void run() {
			int size = RequestTmp.size();
			mHandler.post(new DisplayToast(TypeOfRequestTmp+" IN PROGRESS\r\nPLEASE WAIT!",Toast.LENGTH_LONG));
			for(int i=0;i<size && mConnectedThread!=null && EraseDTC==1;i++){ 	
				mConnectedThread.write(RequestTmp.get(i));
				SystemClock.sleep(500);
				String connect=mConnectedThread.SendStringAnswerOBD();
				// AT commands set flagStartIsOk false and are resent every 500 ms, without a
				// limit, until the reply holds "OK" or "ELM" or EraseDTC is cleared.
				if(RequestTmp.get(i).contains("AT")){
					flagStartIsOk = false;
					while( !connect.contains("OK") && !connect.contains("ELM")){		
						if(EraseDTC==1) {
							mConnectedThread.write(RequestTmp.get(i));
							SystemClock.sleep(500);
							connect=mConnectedThread.SendStringAnswerOBD();
						}
						else{
							break;
						}
					}
				}
				// Other requests are resent until the reply holds the expected text or "NO DATA".
				if(!RequestTmp.get(i).contains("AT")){
					flagStartIsOk = true;
					int counter=0;
					mHandler.post(new DisplayToast(TypeOfRequestTmp+" IN PROGRESS\r\nPLEASE WAIT!",Toast.LENGTH_LONG));
					while(!connect.contains(ResultWaitByOBDTmp) && !connect.contains("NO DATA") && EraseDTC==1 ){				
						mConnectedThread.write(RequestTmp.get(i));
						SystemClock.sleep(500);
						connect=mConnectedThread.SendStringAnswerOBD();
						// A miss stores the marker, so a later poll that finds no new reply does
						// not count again.
						if(!connect.contains(ResultWaitByOBDTmp) && !connect.contains("NO DATA") && !connect.contains("Reinit NewString")){
							counter++; mConnectedThread.GetStringAnswerOBD("Reinit NewString");
						}
						// After five misses, i is set to -1 and the loop's i++ makes it 0, so the
						// whole list restarts from its first request, with no limit on restarts.
						if(counter == 5){
							try { Thread.sleep(500); } catch (InterruptedException e) { e.printStackTrace(); }
							mHandler.post(new DisplayToast("THERE IS A PROBLEM -- RESTART SEQUENCE!",Toast.LENGTH_SHORT));
							i=-1; counter=0;
							break;
						}			
					}	
				}											
				mConnectedThread.GetStringAnswerOBD("Reinit NewString");				
			}
			mHandler.post(new DisplayToast(TypeOfRequestTmp+" IS FINISHED!!",Toast.LENGTH_SHORT));
			// Thread.run does nothing here, since no Runnable was given.
			super.run();
		}			
	}		
	///////////////////////////CARS INFORMATIONS THREAD /////////////////////////////////
	public class StartCarsInformations extends Thread{
		private List<String> RequestTmp = new ArrayList<String>();
		/**
		 * Needs a non-empty list. The last request becomes RequestModule, so the reader forwards
		 * only its reply.
		 */
		public StartCarsInformations(List<String> RequestList) {
			CarsInformation=1;
			RequestTmp = new ArrayList<String>(RequestList); // a copy: the screen refills its list on the next press
			RequestModule = RequestList.get(RequestList.size()-1);
			ProtocoleAndModule="CARSINFO_";			
		}		
		/**
		 * Writes every request 500 ms apart without waiting for replies; the reader handles what
		 * comes back.
		 */
		public void run() {
			int size = RequestTmp.size();			
			for(int i=0;i<size;i++){ 	
				if(mConnectedThread!=null) {
					mConnectedThread.write(RequestTmp.get(i));
					SystemClock.sleep(500);							
				} 					
			}		
			super.run();
		}			
	}	
	///////////////////// send messages ////////////////////	
	private void sendMessageCarsInformation(String Answer) {
		Intent intent = new Intent("CarsInformationReturn");
		intent.putExtra("dataCarsInformations", Answer);			
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}	
	/**
	 * Stopping before starting gives DecodeJ1850 one start per line; the same intent is also
	 * broadcast.
	 */
	private void sendMessageJ1850(String Answer) {		
		Intent intent = new Intent(this, DecodeJ1850.class);
		stopService(intent);
		intent.putExtra("dataJ1850Decode", Answer);						
		startService(intent);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);	
	}
	/**
	 * Broadcasts connection status text such as "BT Connected" or "Wifi Failed" under
	 * "OBD_Connected".
	 */
	private void sendMessageDongleConnected(String Answer) {
		Intent intent = new Intent("OBD_Connected");
		intent.putExtra("DongleConnected", Answer);			
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}	
	/**
	 * Broadcasts the items to draw together with the current module tag.
	 */
	private void sendListToDraw (String[] QuestionToDraw) {
		Intent intent = new Intent("ListToDraw");
		intent.putExtra("List", QuestionToDraw);
		intent.putExtra("ProtocoleAndModule", ProtocoleAndModule);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);		
	}
	/**
	 * Appends one line, "TimeStamp:<millis>-<text>\r", to a per-module file in external storage.
	 * The directory is made on the calling thread. Each line runs on its own thread, so lines may
	 * land in any order, but the stamp records when each was made.
	 */
	private class WriteToFileThread extends Thread {
		String LogToWriteTMP;
		File output;
		FileOutputStream outputStream;
		File root = Environment.getExternalStorageDirectory();
		File LogDirectory = new File(root.getAbsolutePath(), "/Logs_J1850_ChryslerDRBeFree");
		/**
		 * The stamp is taken when the object is made, not when the line is written.
		 */
		Long tsLong = System.currentTimeMillis();
		String ts = tsLong.toString();
		public WriteToFileThread(String str) {
			if(!LogDirectory.exists()) {LogDirectory.mkdirs(); }
			output = new File(LogDirectory + File.separator + ProtocoleAndModule+"log_file"+dateString+".txt");
			LogToWriteTMP=str;
		}	
		public void run() {
			try {
				outputStream = new FileOutputStream(new File(output.getAbsolutePath()), true);
				OutputStreamWriter outWriter = new OutputStreamWriter(outputStream);
				LogToWriteTMP = "TimeStamp:"+ts+"-"+LogToWriteTMP+"\r";					
				outWriter.write(LogToWriteTMP);
				outWriter.close();	
			} catch (IOException e) {Log.e("Exception", "File Log write failed: " + e.toString());} 	
		}
	}
	/**
	 * Calling FinishFinalThread ends the monitoring cycle after its next wake and the set-up loop
	 * at its next check. It also switches the reader back to set-up handling.
	 */
	public static class FinishFinalThread {
		/**
		 * Declared with void, this is a method, not a constructor, so callers create an instance
		 * and then call it.
		 */
		public void FinishFinalThread (boolean FinalThread) {
			FlagFinalThread = FinalThread;
			FlagInitialisationThread = false;
			flagStartIsOk = false;
		}
	}

}
