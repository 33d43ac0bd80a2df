/*
 * Binds the camera_activity layout to typed fields. The inflate overloads inflate the layout and
 * pass its root to bind. bind looks up each required view by id and either returns a binding with
 * every field set or throws. The constructor is private, so every instance comes from bind.
 * fragmentContainer is not looked up: bind stores the root view itself there, so that field and
 * getRoot return the same FrameLayout.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class CameraActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout cameraman;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout frameContainer;

  @NonNull
  public final Toolbar mainToolbar;

  private CameraActivityBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout cameraman,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout frameContainer,
      @NonNull Toolbar mainToolbar) {
    this.rootView = rootView;
    this.cameraman = cameraman;
    this.fragmentContainer = fragmentContainer;
    this.frameContainer = frameContainer;
    this.mainToolbar = mainToolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which is the view bind needs; parent, when given, still supplies the layout params. Passing
    // attachToParent as true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.camera_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.cameraman;
      RelativeLayout cameraman = ViewBindings.findChildViewById(rootView, id);
      if (cameraman == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById only searches the root's children,
      // never the root itself. A root that is not a FrameLayout fails this cast with
      // ClassCastException, and only after the cameraman check has passed.
      FrameLayout fragmentContainer = (FrameLayout) rootView;

      id = R.id.frameContainer;
      LinearLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      return new CameraActivityBinding((FrameLayout) rootView, cameraman, fragmentContainer,
          frameContainer, mainToolbar);
    }
    // id still holds the lookup that failed, and getResourceName turns it into the full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
