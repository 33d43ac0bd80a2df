/*
 * Wraps one inflated dialog layout whose root is a LinearLayout, exposing three LinearLayout
 * buttons and a divider view as final fields. Both inflate overloads end in bind. bind looks each
 * view up by id beneath the root and either builds the binding or throws, naming the first id it
 * could not find. getRoot hands the root back so it can be added to a window or container.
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

public final class UsasMemberDetailEditAvatarDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnChooseGallery;

  @NonNull
  public final LinearLayout btnRemove;

  @NonNull
  public final LinearLayout btnTakePicture;

  @NonNull
  public final View seperator;

  private UsasMemberDetailEditAvatarDlgBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnChooseGallery, @NonNull LinearLayout btnRemove,
      @NonNull LinearLayout btnTakePicture, @NonNull View seperator) {
    this.rootView = rootView;
    this.btnChooseGallery = btnChooseGallery;
    this.btnRemove = btnRemove;
    this.btnTakePicture = btnTakePicture;
    this.seperator = seperator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsasMemberDetailEditAvatarDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasMemberDetailEditAvatarDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params. attachToRoot
    // stays false so the call returns the new root rather than the parent. Because attaching
    // happens below, a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.usas_member_detail_edit_avatar_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsasMemberDetailEditAvatarDlgBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnChooseGallery;
      LinearLayout btnChooseGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseGallery == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      LinearLayout btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.btnTakePicture;
      LinearLayout btnTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePicture == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      // The cast is reached only after all four lookups succeed, so a root that is not a
      // LinearLayout throws ClassCastException rather than the missing-view error.
      return new UsasMemberDetailEditAvatarDlgBinding((LinearLayout) rootView, btnChooseGallery,
          btnRemove, btnTakePicture, seperator);
    }
    // Example: if btnRemove is absent, id still holds R.id.btnRemove and the message ends with its
    // resource name in package:id/btnRemove form. btnTakePicture and seperator are then never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
