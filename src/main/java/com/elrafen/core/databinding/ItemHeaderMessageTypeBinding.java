/*
 * Maps the item_header_message_type layout to an object with its RelativeLayout root, an
 * AvatarIndicatorImageGroupView and two ODTextViews. inflate builds the views and bind looks them
 * up by id in a fixed order, throwing a NullPointerException that names the first absent one
 * instead of returning a partial binding.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class ItemHeaderMessageTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarIndicatorImageGroupView avatar;

  /**
   * Field names are camelCase while the layout ids use underscores: txtDes comes from R.id.txt_des
   * and txtTitle from R.id.txt_title.
   */
  @NonNull
  public final ODTextView txtDes;

  @NonNull
  public final ODTextView txtTitle;

  private ItemHeaderMessageTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarIndicatorImageGroupView avatar, @NonNull ODTextView txtDes,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.txtDes = txtDes;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderMessageTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderMessageTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; a supplied parent only lends layout parameters until addView
    // below, which needs it non-null.
    View root = inflater.inflate(R.layout.item_header_message_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderMessageTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go avatar, txt_des, txt_title; if both text views are missing, id is R.id.txt_des
      // when the block exits, so only that one is reported.
      id = R.id.avatar;
      AvatarIndicatorImageGroupView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.txt_des;
      ODTextView txtDes = ViewBindings.findChildViewById(rootView, id);
      if (txtDes == null) {
        break missingId;
      }

      id = R.id.txt_title;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemHeaderMessageTypeBinding((RelativeLayout) rootView, avatar, txtDes, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
