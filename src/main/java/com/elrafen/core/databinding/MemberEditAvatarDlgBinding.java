/*
 * Binds the views of R.layout.member_edit_avatar_dlg to typed fields: three LinearLayout buttons
 * and a separator. inflate expands the layout, and bind checks that all four children exist before
 * building the object. Any missing child raises an exception that names it.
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

/**
 * Built only through bind, so its four public fields are never null.
 */
public final class MemberEditAvatarDlgBinding implements ViewBinding {
  /**
   * Declared as plain View, so bind performs no cast and accepts a root of any class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout btnChooseGallery;

  @NonNull
  public final LinearLayout btnRemove;

  @NonNull
  public final LinearLayout btnTakePicture;

  @NonNull
  public final View separator;

  private MemberEditAvatarDlgBinding(@NonNull View rootView,
      @NonNull LinearLayout btnChooseGallery, @NonNull LinearLayout btnRemove,
      @NonNull LinearLayout btnTakePicture, @NonNull View separator) {
    this.rootView = rootView;
    this.btnChooseGallery = btnChooseGallery;
    this.btnRemove = btnRemove;
    this.btnTakePicture = btnTakePicture;
    this.separator = separator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberEditAvatarDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberEditAvatarDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; the parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.member_edit_avatar_dlg, parent, false);
    // attachToParent set to true requires a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberEditAvatarDlgBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names it in the error below.
    int id;
    // The first of the four ids that cannot be found is the one reported.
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

      id = R.id.separator;
      // Typed View, so any class of view under this id satisfies the lookup.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // rootView is passed without a cast, which matches the View type of the root field.
      return new MemberEditAvatarDlgBinding(rootView, btnChooseGallery, btnRemove, btnTakePicture,
          separator);
    }
    // Reached only via a break; the numeric id becomes a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
