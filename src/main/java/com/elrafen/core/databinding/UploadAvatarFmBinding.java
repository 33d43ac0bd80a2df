/*
 * Binds the upload_avatar_fm layout, a RelativeLayout root with eight required children. It has
 * the same crop view, Cancel and Save buttons and button row as UploadAvatarDlgBinding, plus a
 * header LinearLayout, a menu ODIconButton and two ODTextView labels for title and email. inflate
 * builds the tree, and bind checks all eight ids in a fixed order before any holder is built, so a
 * partly bound holder never exists.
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
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class UploadAvatarFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Named the same as its type; where a type is expected Java reads CropImageView as the type,
   * elsewhere as this field.
   */
  @NonNull
  public final CropImageView CropImageView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODButton btnSave;

  @NonNull
  public final LinearLayout ltButtons;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final ODTextView txtUserEmail;

  private UploadAvatarFmBinding(@NonNull RelativeLayout rootView,
      @NonNull CropImageView CropImageView, @NonNull ODButton btnCancel,
      @NonNull ODIconButton btnMenu, @NonNull ODButton btnSave, @NonNull LinearLayout ltButtons,
      @NonNull LinearLayout ltHeader, @NonNull ODTextView txtTitle,
      @NonNull ODTextView txtUserEmail) {
    this.rootView = rootView;
    this.CropImageView = CropImageView;
    this.btnCancel = btnCancel;
    this.btnMenu = btnMenu;
    this.btnSave = btnSave;
    this.ltButtons = ltButtons;
    this.ltHeader = ltHeader;
    this.txtTitle = txtTitle;
    this.txtUserEmail = txtUserEmail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadAvatarFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadAvatarFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; the root is attached afterwards
    // by addView, which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.upload_avatar_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadAvatarFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order with id updated before each, so after a break id holds the first
    // missing view; if btnMenu and txtTitle are both absent the error names btnMenu, and nothing
    // after it is looked up.
    missingId: {
      id = R.id.CropImageView;
      CropImageView CropImageView = ViewBindings.findChildViewById(rootView, id);
      if (CropImageView == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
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

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtUserEmail;
      ODTextView txtUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtUserEmail == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root must be a RelativeLayout or this
      // cast throws ClassCastException.
      return new UploadAvatarFmBinding((RelativeLayout) rootView, CropImageView, btnCancel, btnMenu,
          btnSave, ltButtons, ltHeader, txtTitle, txtUserEmail);
    }
    // getResourceName turns the failed numeric id into its resource name, which the
    // NullPointerException message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
