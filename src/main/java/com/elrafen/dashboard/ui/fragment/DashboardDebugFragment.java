/*
 * Fragment that shows the debug dashboard layout, inflated without attaching to the container, and
 * relies on the parent class for creation and toolbar lookup.
 */
package com.elrafen.dashboard.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.R;

public class DashboardDebugFragment extends BaseFragment {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dashboard_debug_fm, container, false);
  }

}
