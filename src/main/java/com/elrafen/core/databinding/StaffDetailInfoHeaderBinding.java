/*
 * Binds the staff_detail_info_header layout to typed fields: a LinearLayout root holding a
 * RelativeLayout avatar area and two ODTextView fields for contact type and name. inflate builds
 * the tree, and bind resolves ltAvatar, txtContactType and txtName in that order. bind returns an
 * instance only when all three exist.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * A field set through bind cannot be null, so callers need no null checks on ltAvatar,
 * txtContactType or txtName.
 */
public final class StaffDetailInfoHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout ltAvatar;

  @NonNull
  public final ODTextView txtContactType;

  @NonNull
  public final ODTextView txtName;

  private StaffDetailInfoHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout ltAvatar, @NonNull ODTextView txtContactType,
      @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.ltAvatar = ltAvatar;
    this.txtContactType = txtContactType;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StaffDetailInfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StaffDetailInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When called from inflate(inflater), parent is null, so the root gets no layout parameters
    // from a container and is not attached.
    View root = inflater.inflate(R.layout.staff_detail_info_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaffDetailInfoHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ltAvatar;
      RelativeLayout ltAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ltAvatar == null) {
        break missingId;
      }

      // Reaching this line means ltAvatar was found. A missing txtContactType sets id to
      // R.id.txtContactType before the break, and the message then names it.
      id = R.id.txtContactType;
      ODTextView txtContactType = ViewBindings.findChildViewById(rootView, id);
      if (txtContactType == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new StaffDetailInfoHeaderBinding((LinearLayout) rootView, ltAvatar, txtContactType,
          txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
