/*
 * Binds the split distance dialog layout to typed fields: a RelativeLayout root holding eleven
 * buttons, a content LinearLayout and a ScrollView. Callers get an instance from inflate, which
 * inflates the layout and passes the root to bind, or by calling bind on a root they already have.
 * bind checks the thirteen child ids in a fixed order and stops at the first one that is absent,
 * so either every field is non-null or no binding is made. Fields are final and set once in the
 * private constructor.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class RunMeetSplitDistanceConfigDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnLong100;

  @NonNull
  public final ODButton btnLong200;

  @NonNull
  public final ODButton btnLong400;

  @NonNull
  public final ODButton btnLong50;

  @NonNull
  public final ODButton btnOK;

  @NonNull
  public final ODButton btnRunningDistance;

  @NonNull
  public final ODButton btnShort100;

  @NonNull
  public final ODButton btnShort200;

  @NonNull
  public final ODButton btnShort400;

  @NonNull
  public final ODButton btnShort50;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ScrollView scrollContainer;

  /**
   * The constructor is private so that bind, after checking every lookup, is the only way to build
   * an instance.
   */
  private RunMeetSplitDistanceConfigDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnLong100, @NonNull ODButton btnLong200,
      @NonNull ODButton btnLong400, @NonNull ODButton btnLong50, @NonNull ODButton btnOK,
      @NonNull ODButton btnRunningDistance, @NonNull ODButton btnShort100,
      @NonNull ODButton btnShort200, @NonNull ODButton btnShort400, @NonNull ODButton btnShort50,
      @NonNull LinearLayout content, @NonNull ScrollView scrollContainer) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnLong100 = btnLong100;
    this.btnLong200 = btnLong200;
    this.btnLong400 = btnLong400;
    this.btnLong50 = btnLong50;
    this.btnOK = btnOK;
    this.btnRunningDistance = btnRunningDistance;
    this.btnShort100 = btnShort100;
    this.btnShort200 = btnShort200;
    this.btnShort400 = btnShort400;
    this.btnShort50 = btnShort50;
    this.content = content;
    this.scrollContainer = scrollContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root that was passed to bind, typed as its RelativeLayout.
    return rootView;
  }

  @NonNull
  public static RunMeetSplitDistanceConfigDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach step.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetSplitDistanceConfigDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root's layout parameters come from it;
    // passing false keeps the inflater from adding the view itself.
    View root = inflater.inflate(R.layout.run_meet_split_distance_config_dlg, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so a failing bind still leaves the root inside parent;
      // parent must be non-null when the flag is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetSplitDistanceConfigDlgBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order listed below, so the reported id is the earliest missing one: with
    // both btnOK and content absent, the exception names btnOK.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has this id; a view of the wrong type would throw ClassCastException on
      // assignment.
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnLong100;
      ODButton btnLong100 = ViewBindings.findChildViewById(rootView, id);
      if (btnLong100 == null) {
        break missingId;
      }

      id = R.id.btnLong200;
      ODButton btnLong200 = ViewBindings.findChildViewById(rootView, id);
      if (btnLong200 == null) {
        break missingId;
      }

      id = R.id.btnLong400;
      ODButton btnLong400 = ViewBindings.findChildViewById(rootView, id);
      if (btnLong400 == null) {
        break missingId;
      }

      id = R.id.btnLong50;
      ODButton btnLong50 = ViewBindings.findChildViewById(rootView, id);
      if (btnLong50 == null) {
        break missingId;
      }

      id = R.id.btnOK;
      ODButton btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.btnRunningDistance;
      ODButton btnRunningDistance = ViewBindings.findChildViewById(rootView, id);
      if (btnRunningDistance == null) {
        break missingId;
      }

      id = R.id.btnShort100;
      ODButton btnShort100 = ViewBindings.findChildViewById(rootView, id);
      if (btnShort100 == null) {
        break missingId;
      }

      id = R.id.btnShort200;
      ODButton btnShort200 = ViewBindings.findChildViewById(rootView, id);
      if (btnShort200 == null) {
        break missingId;
      }

      id = R.id.btnShort400;
      ODButton btnShort400 = ViewBindings.findChildViewById(rootView, id);
      if (btnShort400 == null) {
        break missingId;
      }

      id = R.id.btnShort50;
      ODButton btnShort50 = ViewBindings.findChildViewById(rootView, id);
      if (btnShort50 == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      // Even when all thirteen children were found, this cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new RunMeetSplitDistanceConfigDlgBinding((RelativeLayout) rootView, btnCancel,
          btnLong100, btnLong200, btnLong400, btnLong50, btnOK, btnRunningDistance, btnShort100,
          btnShort200, btnShort400, btnShort50, content, scrollContainer);
    }
    // Example: if btnLong400 is the first absent id, id still holds R.id.btnLong400, and the
    // message ends with its resource name in package:id/btnLong400 form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
