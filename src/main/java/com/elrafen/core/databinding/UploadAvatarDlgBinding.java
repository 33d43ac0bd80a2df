/*
 * Binds the upload_avatar_dlg layout: a RelativeLayout root with a CropImageView, Cancel and Save
 * ODButtons and the LinearLayout that holds them. inflate builds the tree, and bind checks the
 * four ids in order and returns a holder of typed references or throws on the first absent one.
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
import com.theartofdev.edmodo.cropper.CropImageView;

public final class UploadAvatarDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field shares its name with its type, so inside this class CropImageView can read as
   * either; Java picks the type where a type is expected and the field otherwise.
   */
  @NonNull
  public final CropImageView CropImageView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnSave;

  @NonNull
  public final LinearLayout ltButtons;

  private UploadAvatarDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull CropImageView CropImageView, @NonNull ODButton btnCancel, @NonNull ODButton btnSave,
      @NonNull LinearLayout ltButtons) {
    this.rootView = rootView;
    this.CropImageView = CropImageView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.ltButtons = ltButtons;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadAvatarDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadAvatarDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout parameters; with attachToParent true
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.upload_avatar_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadAvatarDlgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it on the first missing view; if btnCancel
    // is absent the error names btnCancel and btnSave and ltButtons are not tried.
    missingId: {
      id = R.id.CropImageView;
      // The local variable also shares its type's name; the first CropImageView is read as the
      // type and the second as the variable.
      CropImageView CropImageView = ViewBindings.findChildViewById(rootView, id);
      if (CropImageView == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ODButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ltButtons;
      LinearLayout ltButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltButtons == null) {
        break missingId;
      }

      return new UploadAvatarDlgBinding((RelativeLayout) rootView, CropImageView, btnCancel,
          btnSave, ltButtons);
    }
    // The failed id becomes a resource name for the message; a root that is not a RelativeLayout
    // fails the cast in the return with ClassCastException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
