/*
 * Supplies the program selection page as a fragment that only inflates a fixed layout.
 */
package com.BrariTix.ChryslerDRBeFree.ProgramYourCar.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.BrariTix.ChryslerDRBeFree.R;

public class SelctYourProgram extends Fragment {


  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Passing false leaves adding the view to the container to the fragment manager.
    return inflater.inflate(R.layout.fragment_selct_your_program, container, false);
  }
}
