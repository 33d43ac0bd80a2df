/*
 * Wraps the simple_check_list_item layout, a LinearLayout root with a chkSelect view and an
 * ODTextView title. bind resolves chkSelect before lblTitle, so when both are absent the exception
 * names chkSelect.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class SimpleCheckListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View, so callers that need a specific widget type must cast it themselves.
   */
  @NonNull
  public final View chkSelect;

  @NonNull
  public final ODTextView lblTitle;

  private SimpleCheckListItemBinding(@NonNull LinearLayout rootView, @NonNull View chkSelect,
      @NonNull ODTextView lblTitle) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.lblTitle = lblTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleCheckListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleCheckListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_check_list_item, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which then needs a non-null parent. The root is
      // added as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleCheckListItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its own id.
    int id;
    missingId: {
      id = R.id.chkSelect;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when none of them carries the id.
      View chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      ODTextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      return new SimpleCheckListItemBinding((LinearLayout) rootView, chkSelect, lblTitle);
    }
    // id still holds the lookup that failed, so the message carries that view's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
