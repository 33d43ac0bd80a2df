/*
 * Binds the distance_stroke_course_dlg layout, whose root is a RelativeLayout, to eight typed
 * child views: four ODButton fields, three LinearLayout containers and the ODTextView lblTitle.
 * inflate creates the root without attaching it, optionally adds it to parent, and delegates to
 * bind. bind looks up the children in a fixed order and throws a NullPointerException naming the
 * first missing id, so a returned binding always has every field set.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class DistanceStrokeCourseDlgBinding implements ViewBinding {
  /**
   * Typed RelativeLayout to match the cast in bind and the return type of getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  /**
   * Bound from the id btn_reset, not btnReset, unlike the other buttons here.
   */
  @NonNull
  public final ODButton btnReset;

  @NonNull
  public final ODButton btnSelectAll;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView lblTitle;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout strokesSelectionContainer;

  private DistanceStrokeCourseDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull ODButton btnReset,
      @NonNull ODButton btnSelectAll, @NonNull LinearLayout content, @NonNull ODTextView lblTitle,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout strokesSelectionContainer) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnReset = btnReset;
    this.btnSelectAll = btnSelectAll;
    this.content = content;
    this.lblTitle = lblTitle;
    this.ltHeader = ltHeader;
    this.strokesSelectionContainer = strokesSelectionContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistanceStrokeCourseDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistanceStrokeCourseDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the returned view is the layout root, which bind then casts; a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.distance_stroke_course_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistanceStrokeCourseDlgBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Example: if btnDone is missing, the block is left with id equal to R.id.btnDone, btnReset
    // and the later views are skipped, and the message carries btnDone's resource name.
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

      id = R.id.btn_reset;
      ODButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnSelectAll;
      ODButton btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      ODTextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.strokesSelectionContainer;
      LinearLayout strokesSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (strokesSelectionContainer == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a layout with another root type throws a
      // ClassCastException here even when all eight children exist.
      return new DistanceStrokeCourseDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          btnReset, btnSelectAll, content, lblTitle, ltHeader, strokesSelectionContainer);
    }
    // Reached only through a break, so id is the id of the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
