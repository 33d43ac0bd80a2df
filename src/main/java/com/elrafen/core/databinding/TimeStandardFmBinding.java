/*
 * Binds the time_standard_fm layout: a RelativeLayout root holding two ODIconButtons, two
 * LinearLayouts and a TimeStandardView. inflate creates the tree and passes its root to bind. bind
 * resolves the five children by id in declaration order and fails with the name of the first
 * missing one. Callers reach the views through the public final fields and the root through
 * getRoot.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.TimeStandardView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class TimeStandardFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout btnSelect;

  @NonNull
  public final ODIconButton btnSettings;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final TimeStandardView timeStandardView;

  /**
   * Private and called only from bind after all five lookups succeed, so no field is ever null.
   */
  private TimeStandardFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull LinearLayout btnSelect, @NonNull ODIconButton btnSettings,
      @NonNull LinearLayout ltHeader, @NonNull TimeStandardView timeStandardView) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.btnSelect = btnSelect;
    this.btnSettings = btnSettings;
    this.ltHeader = ltHeader;
    this.timeStandardView = timeStandardView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStandardFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeStandardFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so the returned view is the layout root
    // that bind expects; parent still shapes its layout params.
    View root = inflater.inflate(R.layout.time_standard_fm, parent, false);
    // Requires a non-null parent whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStandardFmBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the failure path below can report exactly which view
    // was absent. With btnMenu present and btnSelect missing, the message names btnSelect, and
    // btnSettings, ltHeader and timeStandardView are not checked.
    int id;
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      // findChildViewById is generic, so the result is cast to LinearLayout on assignment. A view
      // of another type under btnSelect throws ClassCastException rather than taking the
      // missing-id path.
      LinearLayout btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      ODIconButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.timeStandardView;
      // Same generic cast: the view under this id must be a TimeStandardView or a subclass of it.
      TimeStandardView timeStandardView = ViewBindings.findChildViewById(rootView, id);
      if (timeStandardView == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a RelativeLayout.
      return new TimeStandardFmBinding((RelativeLayout) rootView, btnMenu, btnSelect, btnSettings,
          ltHeader, timeStandardView);
    }
    // The NullPointerException message gives the resource name, for example package:id/btnMenu,
    // rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
