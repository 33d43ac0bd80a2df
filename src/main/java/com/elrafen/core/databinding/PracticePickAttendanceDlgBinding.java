/*
 * Binds the attendance-picking dialog layout. inflate builds the view tree from
 * R.layout.practice_pick_attendance_dlg and hands it to bind, which looks up each required child
 * view by id. bind packs the results into an immutable holder whose public final fields callers
 * read directly, and it can also be called on a tree that was inflated elsewhere. A binding exists
 * only when every listed view was found and the root is a RelativeLayout; otherwise bind throws
 * before any instance is made.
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
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODToggleButton;

/**
 * Holds one reference for each required view plus the root, all set once in the private
 * constructor, so a binding stays tied to the single view tree it was built from.
 */
public final class PracticePickAttendanceDlgBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts the incoming view to RelativeLayout only after all children were
   * found, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine1;

  @NonNull
  public final View bottomLine2;

  @NonNull
  public final View bottomLine3;

  @NonNull
  public final View bottomLine4;

  @NonNull
  public final LinearLayout btn12;

  @NonNull
  public final LinearLayout btn14;

  @NonNull
  public final LinearLayout btn34;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout btnExcused;

  @NonNull
  public final LinearLayout btnIn;

  @NonNull
  public final LinearLayout btnOut;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout content;

  /**
   * The lookup in bind returns whatever type its variable asks for, so a layout view of another
   * class under one of these ids fails with ClassCastException rather than with the missing-view
   * message.
   */
  @NonNull
  public final ODToggleButton rdo12;

  @NonNull
  public final ODToggleButton rdo14;

  @NonNull
  public final ODToggleButton rdo34;

  @NonNull
  public final ODToggleButton rdoExcused;

  @NonNull
  public final ODToggleButton rdoIn;

  @NonNull
  public final ODToggleButton rdoOut;

  /**
   * Private, so bind is the only way to build an instance, and every field of an instance is
   * therefore non-null.
   */
  private PracticePickAttendanceDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine1, @NonNull View bottomLine2, @NonNull View bottomLine3,
      @NonNull View bottomLine4, @NonNull LinearLayout btn12, @NonNull LinearLayout btn14,
      @NonNull LinearLayout btn34, @NonNull ODButton btnCancel, @NonNull ODButton btnDone,
      @NonNull LinearLayout btnExcused, @NonNull LinearLayout btnIn, @NonNull LinearLayout btnOut,
      @NonNull LinearLayout container, @NonNull LinearLayout content, @NonNull
      ODToggleButton rdo12, @NonNull ODToggleButton rdo14, @NonNull ODToggleButton rdo34,
      @NonNull ODToggleButton rdoExcused, @NonNull ODToggleButton rdoIn,
      @NonNull ODToggleButton rdoOut) {
    this.rootView = rootView;
    this.bottomLine1 = bottomLine1;
    this.bottomLine2 = bottomLine2;
    this.bottomLine3 = bottomLine3;
    this.bottomLine4 = bottomLine4;
    this.btn12 = btn12;
    this.btn14 = btn14;
    this.btn34 = btn34;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnExcused = btnExcused;
    this.btnIn = btnIn;
    this.btnOut = btnOut;
    this.container = container;
    this.content = content;
    this.rdo12 = rdo12;
    this.rdo14 = rdo14;
    this.rdo34 = rdo34;
    this.rdoExcused = rdoExcused;
    this.rdoIn = rdoIn;
    this.rdoOut = rdoOut;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent: the root gets no layout params from a parent and is not
   * attached.
   */
  @NonNull
  public static PracticePickAttendanceDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticePickAttendanceDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater uses parent only to build the root's
    // layout params and returns the layout's own root. If the inflater attached, it would return
    // the parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.practice_pick_attendance_dlg, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the twenty ids one at a time in the fixed order below and stops at the first one not
   * found, so when several are absent only the earliest is reported. For example, with both
   * btnCancel and btnDone gone, the error names btnCancel.
   */
  @NonNull
  public static PracticePickAttendanceDlgBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    // Every failed lookup jumps out of this labeled block. The return inside it is the only exit
    // on success, so reaching the code after the block means id holds the missing view's id.
    missingId: {
      id = R.id.bottomLine1;
      View bottomLine1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine1 == null) {
        break missingId;
      }

      id = R.id.bottomLine2;
      View bottomLine2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine2 == null) {
        break missingId;
      }

      id = R.id.bottomLine3;
      View bottomLine3 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine3 == null) {
        break missingId;
      }

      id = R.id.bottomLine4;
      View bottomLine4 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine4 == null) {
        break missingId;
      }

      id = R.id.btn12;
      LinearLayout btn12 = ViewBindings.findChildViewById(rootView, id);
      if (btn12 == null) {
        break missingId;
      }

      id = R.id.btn14;
      LinearLayout btn14 = ViewBindings.findChildViewById(rootView, id);
      if (btn14 == null) {
        break missingId;
      }

      id = R.id.btn34;
      LinearLayout btn34 = ViewBindings.findChildViewById(rootView, id);
      if (btn34 == null) {
        break missingId;
      }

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

      id = R.id.btnExcused;
      LinearLayout btnExcused = ViewBindings.findChildViewById(rootView, id);
      if (btnExcused == null) {
        break missingId;
      }

      id = R.id.btnIn;
      LinearLayout btnIn = ViewBindings.findChildViewById(rootView, id);
      if (btnIn == null) {
        break missingId;
      }

      id = R.id.btnOut;
      LinearLayout btnOut = ViewBindings.findChildViewById(rootView, id);
      if (btnOut == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.rdo12;
      ODToggleButton rdo12 = ViewBindings.findChildViewById(rootView, id);
      if (rdo12 == null) {
        break missingId;
      }

      id = R.id.rdo14;
      ODToggleButton rdo14 = ViewBindings.findChildViewById(rootView, id);
      if (rdo14 == null) {
        break missingId;
      }

      id = R.id.rdo34;
      ODToggleButton rdo34 = ViewBindings.findChildViewById(rootView, id);
      if (rdo34 == null) {
        break missingId;
      }

      id = R.id.rdoExcused;
      ODToggleButton rdoExcused = ViewBindings.findChildViewById(rootView, id);
      if (rdoExcused == null) {
        break missingId;
      }

      id = R.id.rdoIn;
      ODToggleButton rdoIn = ViewBindings.findChildViewById(rootView, id);
      if (rdoIn == null) {
        break missingId;
      }

      id = R.id.rdoOut;
      ODToggleButton rdoOut = ViewBindings.findChildViewById(rootView, id);
      if (rdoOut == null) {
        break missingId;
      }

      return new PracticePickAttendanceDlgBinding((RelativeLayout) rootView, bottomLine1,
          bottomLine2, bottomLine3, bottomLine4, btn12, btn14, btn34, btnCancel, btnDone,
          btnExcused, btnIn, btnOut, container, content, rdo12, rdo14, rdo34, rdoExcused, rdoIn,
          rdoOut);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
