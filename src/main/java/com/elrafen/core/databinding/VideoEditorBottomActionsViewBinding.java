/*
 * Binds the three buttons of the video_editor_bottom_actions_view layout to typed fields. inflate
 * creates and optionally attaches the root, then bind checks btnDelete, btnSave and btnUpload in
 * that order. It either builds the binding or throws with the first missing id.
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
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class VideoEditorBottomActionsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnDelete;

  @NonNull
  public final ODButton btnSave;

  @NonNull
  public final ODButton btnUpload;

  private VideoEditorBottomActionsViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODButton btnDelete, @NonNull ODButton btnSave, @NonNull ODButton btnUpload) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.btnUpload = btnUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoEditorBottomActionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoEditorBottomActionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so the returned view is the layout root that bind casts to LinearLayout.
    // Attaching then needs a non-null parent.
    View root = inflater.inflate(R.layout.video_editor_bottom_actions_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEditorBottomActionsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If btnSave is absent, id stays R.id.btnSave when the block is left, and btnUpload is never
      // looked up.
      id = R.id.btnDelete;
      ODButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ODButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnUpload;
      ODButton btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new VideoEditorBottomActionsViewBinding((LinearLayout) rootView, btnDelete, btnSave,
          btnUpload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
