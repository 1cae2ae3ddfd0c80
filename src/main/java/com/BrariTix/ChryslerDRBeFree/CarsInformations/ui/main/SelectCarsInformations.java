/*
 * Lets the user ask the car for three values, each with its own button, and shows each reply in
 * the matching TextView. A click fills a shared command list and sends it out as a local broadcast
 * with action CarInformationRequest. Replies come back as local broadcasts with action
 * CarsInformationReturn, carrying the text under the extra dataCarsInformations. The wherePrint
 * field links the two directions: the click sets it, and the reply handler reads it and then
 * clears it. Replies are received only between onResume and onPause.
 */
package com.BrariTix.ChryslerDRBeFree.CarsInformations.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.BrariTix.ChryslerDRBeFree.R;

import java.util.ArrayList;
import java.util.List;

public class SelectCarsInformations extends Fragment
{

   private        Button                     BodySoftVer;
   private        Button                     BodyYear;
   private        Button                     NGCYear;
   private        String                     CarsInformationToPrint;
   private        View                       viewShare;
   /**
    * 0 means no request is pending; 1, 2 and 3 name the BodySoftVer, BodyYear and NGCYear targets.
    * It is set on click and read when the reply arrives.
    */
   private        int                        wherePrint           =0;
   /**
    * One list is reused by all three buttons. Each click clears it before refilling it, so a
    * request holds only that button's commands. It is declared as ArrayList, so the cast in
    * SendCarInformationRequest succeeds.
    */
   private        List<String>               QuestionCarsInformations        = new ArrayList<>();
   private final  String                     TAG                  =  SelectCarsInformations.class.getSimpleName();
   private        TextView                   BodySoftVerTextView;
   private        TextView                   BodyYearTextView;
   private        TextView                   NGCYearTextView;
   /**
    * Runs on the main thread through LocalBroadcastManager. It passes the reply text to
    * printToTextview, which routes it by wherePrint.
    */
   private BroadcastReceiver CarsInformationReturn = new BroadcastReceiver()
   {
      @Override
      public void onReceive(Context context, Intent intent)
      {
         CarsInformationToPrint=intent.getStringExtra("dataCarsInformations");
         Log.d(TAG," CarsInformation data = "+CarsInformationToPrint+"-WherePrint:"+wherePrint);
         printToTextview(CarsInformationToPrint);
      }
   };

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      View viewFragment=inflater.inflate(R.layout.fragment_select_cars_informations, container, false);
      viewShare=viewFragment;

      BodySoftVer=viewFragment.findViewById(R.id.BodySoftVer);
      BodyYear   =viewFragment.findViewById(R.id.BodyYear);

      BodySoftVerTextView  =viewFragment.findViewById(R.id.BodySoftVerTextView);
      BodyYearTextView     =viewFragment.findViewById(R.id.BodyYearTextView);
      NGCYearTextView      =viewFragment.findViewById(R.id.NGCYearTextView);

      NGCYear    =viewFragment.findViewById(R.id.NGCYear);

      //Functions for clickButtons

      BodySoftVer.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            // The target is set before the request goes out, so a reply that arrives quickly still
            // knows which TextView to fill. The service request line comes last, after the header
            // and receive-address settings it relies on.
            wherePrint=1;
            QuestionCarsInformations.clear();
            QuestionCarsInformations.add("ATZ\r");  //Reset the adapter
            QuestionCarsInformations.add("ATH1\r"); //Headers on
            QuestionCarsInformations.add("ATSP0\r");//Setting automatic search protocol

            QuestionCarsInformations.add("ATH1\r"); //Headers on
            QuestionCarsInformations.add("ATSP0\r");//Setting automatic search protocol
            QuestionCarsInformations.add("ATSH244022\r");//Set transmit header
            QuestionCarsInformations.add("ATSR40\r");//Set receive address
            QuestionCarsInformations.add("240000\r");//Service Reading

            SendCarInformationRequest(QuestionCarsInformations);
         }
      });

      BodyYear.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {

            // Same pattern as the first button. It uses a different service request, and
            // printToTextview trims this reply further.
            wherePrint=2;
            QuestionCarsInformations.clear();
            QuestionCarsInformations.add("ATZ\r");  //Reset the adapter
            QuestionCarsInformations.add("ATSP0\r");//Setting automatic search protocol
            QuestionCarsInformations.add("ATH1\r"); //Headers on
            QuestionCarsInformations.add("ATSH244022\r");//Set transmit header
            QuestionCarsInformations.add("ATSR40\r");//Set receive address
            QuestionCarsInformations.add("280100\r");//Service Reading

            SendCarInformationRequest(QuestionCarsInformations);
         }
      });

      NGCYear.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {

            // This request uses its own transmit header and receive address, so the settings left
            // by the other buttons do not carry over.
            wherePrint=3;
            QuestionCarsInformations.clear();
            QuestionCarsInformations.add("ATZ\r");  //Reset the adapter
            QuestionCarsInformations.add("ATH1\r"); //Headers on
            QuestionCarsInformations.add("ATSP0\r");//Setting automatic search protocol

            QuestionCarsInformations.add("ATH1\r"); //Headers on
            QuestionCarsInformations.add("ATSP0\r");//Setting automatic search protocol
            QuestionCarsInformations.add("ATSH241022\r");//Set transmit header
            QuestionCarsInformations.add("ATSR10\r");//Set receive address
            QuestionCarsInformations.add("2406\r");//Service Reading

            SendCarInformationRequest(QuestionCarsInformations);
         }
      });

      return viewFragment;

   }

   /**
    * The list is attached under the same key as the action name. The receiving side is expected to
    * read that key.
    */
   public void SendCarInformationRequest(List<String> QuestionCarsInformations)
   {
      Intent intent = new Intent("CarInformationRequest");
      intent.putStringArrayListExtra("CarInformationRequest", (ArrayList<String>)QuestionCarsInformations);
      LocalBroadcastManager.getInstance(this.getContext()).sendBroadcast(intent);
   }

   @Override
   public void onResume()
   {
      // Registering in onResume and unregistering in onPause keeps the two calls paired. A reply
      // that arrives while the fragment is paused is dropped, and the matching TextView stays
      // unchanged.
      LocalBroadcastManager.getInstance(getContext()).registerReceiver(CarsInformationReturn,new IntentFilter("CarsInformationReturn"));//Response intent
      super.onResume();
   }

   private void printToTextview(String CarsInformationToPrint)
   {
      // Spaces are removed so that a reply such as "62 01 02" is shown as "620102".
      if(wherePrint==1)BodySoftVerTextView.setText(CarsInformationToPrint.replaceAll(" ",""));
      if(wherePrint==2) {
         String withoutspace= CarsInformationToPrint.replaceAll(" ", "");
         // Keeps characters 6 to 9 of the space-free reply, e.g. "0123456789AB" gives "6789". A
         // reply shorter than 10 characters, such as the adapter's "NO DATA", is shown whole.
         String year= withoutspace.length() < 10 ? withoutspace : withoutspace.substring(6,10);
         BodyYearTextView.setText(year);
      }
      if(wherePrint==3)  {
         String withoutspace= CarsInformationToPrint.replaceAll(" ", "");
         NGCYearTextView.setText(withoutspace);
      }
      // Reset after every reply, so only the first reply after a click is shown. Later replies do
      // not change any TextView until the next click.
      wherePrint=0;
   }

   @Override
   public void onPause()
   {
      // Uses the same receiver instance that onResume registered.
      LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(CarsInformationReturn);
      super.onPause();
   }
}
