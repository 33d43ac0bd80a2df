/*
 * Wraps the timing screen layout: a BoardView, six buttons, three LinearLayout groups and a time
 * TextView. inflate builds the tree from R.layout.test_set_timing_view, and bind resolves each
 * child by id, returning the binding only when all eleven are present. Unlike the other bindings
 * in this document, the resource ids here use underscores while the fields use camel case. A
 * renamed id must therefore be changed in its lookup, not only in the field.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.draglistview.BoardView;

public final class TestSetTimingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the drag-list BoardView, so the view with the board_view id must be that class.
   */
  @NonNull
  public final BoardView boardView;

  @NonNull
  public final Button btnAddLane;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnPause;

  @NonNull
  public final Button btnResume;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final Button btnViewResult;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final LinearLayout llComplete;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final TextView txtTime;

  /**
   * Private; only bind calls it, after checking every argument.
   */
  private TestSetTimingViewBinding(@NonNull LinearLayout rootView, @NonNull BoardView boardView,
      @NonNull Button btnAddLane, @NonNull Button btnCancel, @NonNull Button btnPause,
      @NonNull Button btnResume, @NonNull Button btnStart, @NonNull Button btnViewResult,
      @NonNull LinearLayout llAdd, @NonNull LinearLayout llComplete, @NonNull LinearLayout llTime,
      @NonNull TextView txtTime) {
    this.rootView = rootView;
    this.boardView = boardView;
    this.btnAddLane = btnAddLane;
    this.btnCancel = btnCancel;
    this.btnPause = btnPause;
    this.btnResume = btnResume;
    this.btnStart = btnStart;
    this.btnViewResult = btnViewResult;
    this.llAdd = llAdd;
    this.llComplete = llComplete;
    this.llTime = llTime;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root that has no parent to resolve its layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params while inflate still
    // returns this layout's own root.
    View root = inflater.inflate(R.layout.test_set_timing_view, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true. The root is added before bind, so it
      // remains attached if bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimingViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block as soon as a required view is missing; id then names it.
    int id;
    missingId: {
      // Checks run from board_view through txt_time. For example, if btn_pause and txt_time were
      // both absent, only btn_pause would be reported.
      id = R.id.board_view;
      BoardView boardView = ViewBindings.findChildViewById(rootView, id);
      if (boardView == null) {
        break missingId;
      }

      id = R.id.btn_add_lane;
      Button btnAddLane = ViewBindings.findChildViewById(rootView, id);
      if (btnAddLane == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_pause;
      Button btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btn_resume;
      Button btnResume = ViewBindings.findChildViewById(rootView, id);
      if (btnResume == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btn_view_result;
      Button btnViewResult = ViewBindings.findChildViewById(rootView, id);
      if (btnViewResult == null) {
        break missingId;
      }

      id = R.id.ll_add;
      LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.ll_complete;
      LinearLayout llComplete = ViewBindings.findChildViewById(rootView, id);
      if (llComplete == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.txt_time;
      // The looked-up view is cast to TextView on assignment, so a view with this id of an
      // unrelated class throws ClassCastException, not the missing-view error.
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws even after all lookups
      // succeed.
      return new TestSetTimingViewBinding((LinearLayout) rootView, boardView, btnAddLane,
          btnCancel, btnPause, btnResume, btnStart, btnViewResult, llAdd, llComplete, llTime,
          txtTime);
    }
    // getResourceName gives the full package:type/entry name of the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
