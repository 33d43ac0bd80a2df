/*
 * Holds typed references to the root RelativeLayout of the time_standard_settings_dlg layout and
 * to six required descendants: two buttons, a content LinearLayout, two text views and one
 * editable text field. inflate builds the tree and passes its root to bind. bind either returns a
 * binding with every field set or throws naming the first missing id.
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
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TimeStandardSettingsDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnApply;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView tvSwimUpMembers;

  /**
   * txtCount is the one editable view; bind stores it as found and sets no text, input type or
   * listener on it.
   */
  @NonNull
  public final ODEditText txtCount;

  @NonNull
  public final ODTextView txtTitle;

  private TimeStandardSettingsDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnApply, @NonNull ODButton btnCancel, @NonNull LinearLayout content,
      @NonNull ODTextView tvSwimUpMembers, @NonNull ODEditText txtCount, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnCancel = btnCancel;
    this.content = content;
    this.tvSwimUpMembers = tvSwimUpMembers;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStandardSettingsDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeStandardSettingsDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the dialog root rather than parent; attaching then
    // happens by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.time_standard_settings_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStandardSettingsDlgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order and the first missing id ends the block, so only that id is
      // reported.
      id = R.id.btnApply;
      ODButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tvSwimUpMembers;
      ODTextView tvSwimUpMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvSwimUpMembers == null) {
        break missingId;
      }

      id = R.id.txtCount;
      // The declared type casts the found view, so a txtCount that is not an ODEditText throws
      // ClassCastException instead of the missing-view exception.
      ODEditText txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed.
      return new TimeStandardSettingsDlgBinding((RelativeLayout) rootView, btnApply, btnCancel,
          content, tvSwimUpMembers, txtCount, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
