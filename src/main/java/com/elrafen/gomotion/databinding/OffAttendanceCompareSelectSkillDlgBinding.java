/*
 * Wraps the off_attendance_compare_select_skill_dlg layout, whose root is a RelativeLayout. It
 * holds two ODButton children, three ODTextView children, a LinearLayout named content and two
 * RelativeLayout children. inflate builds the view tree and hands it to bind, which finds the
 * eight children by id in a fixed order. The private constructor is reached only when every lookup
 * succeeds, so each public field is non-null; otherwise bind throws a NullPointerException naming
 * the first missing id.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class OffAttendanceCompareSelectSkillDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnLDone;

  @NonNull
  public final ODButton btnRDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView lblLeftColumn;

  @NonNull
  public final ODTextView lblRightColumn;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final RelativeLayout vColumnLeft;

  @NonNull
  public final RelativeLayout vColumnRight;

  /**
   * Takes the root and each child in lookup order and stores them as given.
   */
  private OffAttendanceCompareSelectSkillDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnLDone, @NonNull ODButton btnRDone, @NonNull LinearLayout content,
      @NonNull ODTextView lblLeftColumn, @NonNull ODTextView lblRightColumn,
      @NonNull ODTextView txtTitle, @NonNull RelativeLayout vColumnLeft,
      @NonNull RelativeLayout vColumnRight) {
    this.rootView = rootView;
    this.btnLDone = btnLDone;
    this.btnRDone = btnRDone;
    this.content = content;
    this.lblLeftColumn = lblLeftColumn;
    this.lblRightColumn = lblRightColumn;
    this.txtTitle = txtTitle;
    this.vColumnLeft = vColumnLeft;
    this.vColumnRight = vColumnRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OffAttendanceCompareSelectSkillDlgBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OffAttendanceCompareSelectSkillDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, and bind needs
    // that root so it can cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.off_attendance_compare_select_skill_dlg, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OffAttendanceCompareSelectSkillDlgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // On failure, each check below jumps past the return, leaving id at the failed id for the
    // message.
    missingId: {
      id = R.id.btnLDone;
      ODButton btnLDone = ViewBindings.findChildViewById(rootView, id);
      if (btnLDone == null) {
        break missingId;
      }

      id = R.id.btnRDone;
      ODButton btnRDone = ViewBindings.findChildViewById(rootView, id);
      if (btnRDone == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblLeftColumn;
      ODTextView lblLeftColumn = ViewBindings.findChildViewById(rootView, id);
      if (lblLeftColumn == null) {
        break missingId;
      }

      id = R.id.lblRightColumn;
      ODTextView lblRightColumn = ViewBindings.findChildViewById(rootView, id);
      if (lblRightColumn == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vColumnLeft;
      RelativeLayout vColumnLeft = ViewBindings.findChildViewById(rootView, id);
      if (vColumnLeft == null) {
        break missingId;
      }

      id = R.id.vColumnRight;
      RelativeLayout vColumnRight = ViewBindings.findChildViewById(rootView, id);
      if (vColumnRight == null) {
        break missingId;
      }

      // The cast needs the root passed to bind to be a RelativeLayout; otherwise
      // ClassCastException is thrown even when all children are present.
      return new OffAttendanceCompareSelectSkillDlgBinding((RelativeLayout) rootView, btnLDone,
          btnRDone, content, lblLeftColumn, lblRightColumn, txtTitle, vColumnLeft, vColumnRight);
    }
    // For example, if vColumnLeft and vColumnRight are both absent, the lookups stop at
    // vColumnLeft, so only its package:type/entry name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
