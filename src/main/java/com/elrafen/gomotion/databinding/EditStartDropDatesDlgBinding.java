/*
 * Binds the edit_start_drop_dates_dlg layout, a LinearLayout holding two GMButtons, four nested
 * LinearLayouts and two GMTextViews, in final typed fields. The inflate methods build the tree and
 * pass its root to bind, which resolves every child by id and throws before any instance exists if
 * one is absent. An instance holds only these view references and no other state.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class EditStartDropDatesDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton cancel;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llDropDate;

  @NonNull
  public final LinearLayout llForm;

  @NonNull
  public final LinearLayout llStartDate;

  @NonNull
  public final GMButton save;

  @NonNull
  public final GMTextView tvDropDate;

  @NonNull
  public final GMTextView tvStartDate;

  private EditStartDropDatesDlgBinding(@NonNull LinearLayout rootView, @NonNull GMButton cancel,
      @NonNull LinearLayout llAction, @NonNull LinearLayout llDropDate,
      @NonNull LinearLayout llForm, @NonNull LinearLayout llStartDate, @NonNull GMButton save,
      @NonNull GMTextView tvDropDate, @NonNull GMTextView tvStartDate) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.llAction = llAction;
    this.llDropDate = llDropDate;
    this.llForm = llForm;
    this.llStartDate = llStartDate;
    this.save = save;
    this.tvDropDate = tvDropDate;
    this.tvStartDate = tvStartDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditStartDropDatesDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no LayoutParams from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditStartDropDatesDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because attaching here would make inflate return parent instead of
    // the layout root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.edit_start_drop_dates_dlg, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditStartDropDatesDlgBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each id is assigned before its lookup, so on a break id names the first missing child in the
    // order cancel through tvStartDate; if both save and tvStartDate are absent, the message names
    // save.
    missingId: {
      id = R.id.cancel;
      GMButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llDropDate;
      LinearLayout llDropDate = ViewBindings.findChildViewById(rootView, id);
      if (llDropDate == null) {
        break missingId;
      }

      id = R.id.llForm;
      LinearLayout llForm = ViewBindings.findChildViewById(rootView, id);
      if (llForm == null) {
        break missingId;
      }

      id = R.id.llStartDate;
      LinearLayout llStartDate = ViewBindings.findChildViewById(rootView, id);
      if (llStartDate == null) {
        break missingId;
      }

      id = R.id.save;
      GMButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.tvDropDate;
      GMTextView tvDropDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDropDate == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      GMTextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout or this cast throws ClassCastException.
      return new EditStartDropDatesDlgBinding((LinearLayout) rootView, cancel, llAction, llDropDate,
          llForm, llStartDate, save, tvDropDate, tvStartDate);
    }
    // The reported name takes the form package:id/entry, for example ending in id/tvDropDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
