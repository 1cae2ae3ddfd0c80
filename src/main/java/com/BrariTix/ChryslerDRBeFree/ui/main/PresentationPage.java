/*
 * Shows a fixed layout as the fragment's whole view and keeps no state.
 */
package com.BrariTix.ChryslerDRBeFree.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.BrariTix.ChryslerDRBeFree.R;

/**
 * First tab of MainActivity: a short presentation of the app.
 */
public class PresentationPage extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_presentation_page, container, false);
    }
}
