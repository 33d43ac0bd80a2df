/*
 * Binds the time_standard_select_dialog layout: a RelativeLayout root with cancel and done
 * ODButtons, an ODIconButton, two LinearLayouts and a TimeStandardSelectView. inflate builds the
 * tree and passes the root to bind. bind resolves the six children by id in a fixed order. It
 * either returns an instance whose fields are all non-null, or throws with the resource name of
 * the first id not found.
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

public final class TimeStandardSelectDialogBinding implements ViewBinding {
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
   * Only bind calls this, once all six views have been found, so the public fields never hold
   * null.
   */
  private TimeStandardSelectDialogBinding(@NonNull RelativeLayout rootView,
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
  public static TimeStandardSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeStandardSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attachment is handled below so bind always gets the
    // layout's own root.
    View root = inflater.inflate(R.layout.time_standard_select_dialog, parent, false);
    // parent must be non-null when attaching, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStandardSelectDialogBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress is kept here for the error path. If btnCancel and btnDone
    // are found but btnMenu is missing, id equals R.id.btnMenu, and ltAction, ltHeader and
    // timeStandardSelectView are never looked up.
    int id;
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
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
      // The generic lookup casts to TimeStandardSelectView on assignment, so a different view type
      // under this id raises ClassCastException.
      TimeStandardSelectView timeStandardSelectView = ViewBindings.findChildViewById(rootView, id);
      if (timeStandardSelectView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new TimeStandardSelectDialogBinding((RelativeLayout) rootView, btnCancel, btnDone,
          btnMenu, ltAction, ltHeader, timeStandardSelectView);
    }
    // getResourceName gives the readable name of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
