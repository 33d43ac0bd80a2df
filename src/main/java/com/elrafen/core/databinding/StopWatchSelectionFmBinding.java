/*
 * Maps the stop_watch_selection_fm layout's RelativeLayout root and nine id-tagged children onto
 * final fields. The inflate overloads inflate that layout and pass the result to bind. bind looks
 * up each id in declaration order and either builds the instance with all nine views or throws at
 * the first missing one, naming it. Nothing is cached between calls, so each bind call does a
 * fresh set of lookups.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class StopWatchSelectionFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnClock1, btnClock2 and btnReload are typed as the platform Button while btnStagger and
   * btnUnify are ODButton; a view of an incompatible class under one of these ids fails with
   * ClassCastException on assignment in bind.
   */
  @NonNull
  public final Button btnClock1;

  @NonNull
  public final Button btnClock2;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final ODButton btnStagger;

  @NonNull
  public final ODButton btnUnify;

  @NonNull
  public final LinearLayout ltClock;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltTitle;

  /**
   * Private so the only way to get an instance is bind, after all nine lookups succeed.
   */
  private StopWatchSelectionFmBinding(@NonNull RelativeLayout rootView, @NonNull Button btnClock1,
      @NonNull Button btnClock2, @NonNull ODIconButton btnMenu, @NonNull Button btnReload,
      @NonNull ODButton btnStagger, @NonNull ODButton btnUnify, @NonNull LinearLayout ltClock,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltTitle) {
    this.rootView = rootView;
    this.btnClock1 = btnClock1;
    this.btnClock2 = btnClock2;
    this.btnMenu = btnMenu;
    this.btnReload = btnReload;
    this.btnStagger = btnStagger;
    this.btnUnify = btnUnify;
    this.ltClock = ltClock;
    this.ltHeader = ltHeader;
    this.ltTitle = ltTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopWatchSelectionFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, no attach: the root is returned detached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopWatchSelectionFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the layout root is what gets bound; a true attachToParent adds
    // it with addView afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.stop_watch_selection_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopWatchSelectionFmBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.btnClock1;
      Button btnClock1 = ViewBindings.findChildViewById(rootView, id);
      if (btnClock1 == null) {
        break missingId;
      }

      id = R.id.btnClock2;
      Button btnClock2 = ViewBindings.findChildViewById(rootView, id);
      if (btnClock2 == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnReload;
      Button btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.btnStagger;
      ODButton btnStagger = ViewBindings.findChildViewById(rootView, id);
      if (btnStagger == null) {
        break missingId;
      }

      id = R.id.btnUnify;
      ODButton btnUnify = ViewBindings.findChildViewById(rootView, id);
      if (btnUnify == null) {
        break missingId;
      }

      id = R.id.ltClock;
      LinearLayout ltClock = ViewBindings.findChildViewById(rootView, id);
      if (ltClock == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind receives a tree whose root is not a
      // RelativeLayout.
      return new StopWatchSelectionFmBinding((RelativeLayout) rootView, btnClock1, btnClock2,
          btnMenu, btnReload, btnStagger, btnUnify, ltClock, ltHeader, ltTitle);
    }
    // id keeps the value of the lookup that broke out; with btnClock1 and btnClock2 found and
    // btnMenu absent, the btnMenu entry name is reported and the six later ids are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
