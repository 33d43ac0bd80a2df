/*
 * Binds the time_standard_select_fm layout: a RelativeLayout root with two ODButtons, an
 * ODIconButton, two LinearLayouts and a TimeStandardSelectView. The fields and lookup order match
 * TimeStandardSelectDialogBinding, but the ids are checked against a different layout. inflate
 * creates the tree and hands it to bind. bind returns a fully filled instance or throws naming the
 * first missing view.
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
import com.elrafen.ondeck.ui.views.TimeStandardSelectView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class TimeStandardSelectFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final TimeStandardSelectView timeStandardSelectView;

  /**
   * Private, so an instance exists only after bind has found every one of the six views.
   */
  private TimeStandardSelectFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull ODIconButton btnMenu,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltHeader,
      @NonNull TimeStandardSelectView timeStandardSelectView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnMenu = btnMenu;
    this.ltAction = ltAction;
    this.ltHeader = ltHeader;
    this.timeStandardSelectView = timeStandardSelectView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStandardSelectFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeStandardSelectFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root for bind; a non-null parent just
    // supplies layout params.
    View root = inflater.inflate(R.layout.time_standard_select_fm, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStandardSelectFmBinding bind(@NonNull View rootView) {
    // Set before each lookup so the failure path knows which view was missing. With everything
    // present except ltHeader, id ends as R.id.ltHeader, and timeStandardSelectView is not
    // searched for.
    int id;
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      // The result is cast to ODButton on assignment, so a view of another type under btnDone
      // throws ClassCastException rather than the missing-id exception.
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.timeStandardSelectView;
      TimeStandardSelectView timeStandardSelectView = ViewBindings.findChildViewById(rootView, id);
      if (timeStandardSelectView == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, which fails if the layout root is another type.
      return new TimeStandardSelectFmBinding((RelativeLayout) rootView, btnCancel, btnDone, btnMenu,
          ltAction, ltHeader, timeStandardSelectView);
    }
    // Only reached by a break; the message names the missing view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
