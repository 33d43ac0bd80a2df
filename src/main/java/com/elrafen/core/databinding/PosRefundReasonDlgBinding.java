/*
 * Wraps a refund reason dialog layout: a LinearLayout root with cancel and done buttons, a content
 * LinearLayout, an ODTextView label, a RecyclerView and an ODEditText. bind finds the six children
 * by id in declaration order and constructs the binding only if all are present; otherwise it
 * throws, naming the first missing id. The inflate overloads inflate the layout and pass the root
 * to bind.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PosRefundReasonDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView lblAddReason;

  /**
   * The RecyclerView is bound as found; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView listItem;

  @NonNull
  public final ODEditText tvAddReason;

  private PosRefundReasonDlgBinding(@NonNull LinearLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnDone, @NonNull LinearLayout content, @NonNull ODTextView lblAddReason,
      @NonNull RecyclerView listItem, @NonNull ODEditText tvAddReason) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.lblAddReason = lblAddReason;
    this.listItem = listItem;
    this.tvAddReason = tvAddReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosRefundReasonDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosRefundReasonDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters here. The addView below attaches on request and
    // needs a non-null parent when it does.
    View root = inflater.inflate(R.layout.pos_refund_reason_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosRefundReasonDlgBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its id.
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

      // content is a child found by id, separate from the LinearLayout root returned by getRoot.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblAddReason;
      ODTextView lblAddReason = ViewBindings.findChildViewById(rootView, id);
      if (lblAddReason == null) {
        break missingId;
      }

      id = R.id.listItem;
      RecyclerView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.tvAddReason;
      // tvAddReason is checked last, so it is reported missing only when the five earlier views
      // exist.
      ODEditText tvAddReason = ViewBindings.findChildViewById(rootView, id);
      if (tvAddReason == null) {
        break missingId;
      }

      return new PosRefundReasonDlgBinding((LinearLayout) rootView, btnCancel, btnDone, content,
          lblAddReason, listItem, tvAddReason);
    }
    // Example: a layout lacking listItem leaves id at R.id.listItem once btnCancel, btnDone,
    // content and lblAddReason have been found, and that name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
