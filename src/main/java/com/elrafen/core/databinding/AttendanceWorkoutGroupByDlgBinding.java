/*
 * Wraps the views of the attendance_workout_group_by_dlg layout in one object, with a typed public
 * field for each required child, so callers reach them without calling findViewById. Both inflate
 * methods build the view tree from the layout and hand its root to bind. bind looks up the eleven
 * children by id in a fixed order. It either returns a binding holding all of them or throws,
 * naming the first id it could not find. Every field is final and set once in the private
 * constructor, so an instance only comes from bind or inflate and never holds a null view.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Implements ViewBinding, so code that only knows that interface can still reach the inflated root
 * through getRoot.
 */
public final class AttendanceWorkoutGroupByDlgBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is private and exposed only through getRoot, which narrows the
   * return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final RadioButton btnLocation;

  @NonNull
  public final RadioButton btnRecent;

  @NonNull
  public final RadioButton btnRoster;

  @NonNull
  public final RadioButton btnSwimmer;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView txtLocation;

  @NonNull
  public final ODTextView txtRecent;

  @NonNull
  public final ODTextView txtRoster;

  @NonNull
  public final ODTextView txtSwimmer;

  /**
   * Private so that every instance passes through bind, which has already checked each argument
   * for null.
   */
  private AttendanceWorkoutGroupByDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull RadioButton btnLocation,
      @NonNull RadioButton btnRecent, @NonNull RadioButton btnRoster,
      @NonNull RadioButton btnSwimmer, @NonNull LinearLayout content,
      @NonNull ODTextView txtLocation, @NonNull ODTextView txtRecent, @NonNull ODTextView txtRoster,
      @NonNull ODTextView txtSwimmer) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnLocation = btnLocation;
    this.btnRecent = btnRecent;
    this.btnRoster = btnRoster;
    this.btnSwimmer = btnSwimmer;
    this.content = content;
    this.txtLocation = txtLocation;
    this.txtRecent = txtRecent;
    this.txtRoster = txtRoster;
    this.txtSwimmer = txtSwimmer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout attributes are not turned
   * into layout parameters for any container; use the three-argument form when the eventual parent
   * is known.
   */
  @NonNull
  public static AttendanceWorkoutGroupByDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false, because attaching calls parent.addView.
   */
  @NonNull
  public static AttendanceWorkoutGroupByDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout parameters are built for that container, but always with
    // attach set to false, so the call returns the layout's own root rather than the parent and
    // bind receives the right view.
    View root = inflater.inflate(R.layout.attendance_workout_group_by_dlg, parent, false);
    // Attaching after inflation still yields a binding over the new root; for example,
    // inflate(inflater, list, true) adds the root as the last child of list and returns the
    // binding, not list.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere; rootView must be a RelativeLayout holding every required id
   * below it, or this throws.
   */
  @NonNull
  public static AttendanceWorkoutGroupByDlgBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnCancel;
      // The order of these lookups decides which id is reported when several views are missing at
      // once.
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnLocation;
      RadioButton btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btnRecent;
      RadioButton btnRecent = ViewBindings.findChildViewById(rootView, id);
      if (btnRecent == null) {
        break missingId;
      }

      id = R.id.btnRoster;
      RadioButton btnRoster = ViewBindings.findChildViewById(rootView, id);
      if (btnRoster == null) {
        break missingId;
      }

      id = R.id.btnSwimmer;
      RadioButton btnSwimmer = ViewBindings.findChildViewById(rootView, id);
      if (btnSwimmer == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      ODTextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtRecent;
      ODTextView txtRecent = ViewBindings.findChildViewById(rootView, id);
      if (txtRecent == null) {
        break missingId;
      }

      id = R.id.txtRoster;
      ODTextView txtRoster = ViewBindings.findChildViewById(rootView, id);
      if (txtRoster == null) {
        break missingId;
      }

      id = R.id.txtSwimmer;
      ODTextView txtSwimmer = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmer == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new AttendanceWorkoutGroupByDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          btnLocation, btnRecent, btnRoster, btnSwimmer, content, txtLocation, txtRecent, txtRoster,
          txtSwimmer);
    }
    // Turns the numeric id into its full resource name. For example, if btnCancel is found but
    // btnDone is not, id still holds R.id.btnDone, and the message ends with that entry, as in
    // ":id/btnDone".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
