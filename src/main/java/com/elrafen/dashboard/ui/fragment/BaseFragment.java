/*
 * Base fragment that finds a toolbar in its view once the view exists, then lets subclasses show
 * it with a title or hide it. onViewCreated calls initUIComponents, which must run before
 * invalidateSelfToolBar; until then the toolbar field is null and that call does nothing.
 */
package com.elrafen.dashboard.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.elrafen.R;

public class BaseFragment extends com.elrafen.ondeck.ui.fragments.BaseFragment {

  private Toolbar fmToolBar;

  /**
   * The default empty title makes invalidateSelfToolBar hide the toolbar unless a subclass
   * overrides this method.
   */
  public String getScreenTitle() {
    return "";
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initUIComponents(view);
  }

  protected void initUIComponents(View root) {
    fmToolBar = root.findViewById(R.id.toolBar);
  }

  protected void invalidateSelfToolBar() {
    if (fmToolBar == null)
      return;
    String screenTitle = getScreenTitle();
    fmToolBar.setVisibility(View.VISIBLE);
    // A null or empty title hides the toolbar instead of showing a blank bar.
    if (!TextUtils.isEmpty(screenTitle)) {
      fmToolBar.setTitle(screenTitle);
      return;
    }

    fmToolBar.setVisibility(View.GONE);
  }


}
