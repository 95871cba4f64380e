/*
 * Inflates the fixed fragment_dummy layout without attaching it to the container. It keeps no
 * state, loads no data and needs no arguments.
 */
package com.ixvitra.manga.spectrum.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixvitra.manga.spectrum.R;

public class DummyFragment extends Fragment {

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    return inflater.inflate(R.layout.fragment_dummy, container, false);
  }
}
