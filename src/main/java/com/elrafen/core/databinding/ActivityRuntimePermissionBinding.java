/*
 * Gives typed access to the accept and skip buttons, the icon and two text views of the
 * activity_runtime_permission layout. The one-argument inflate defers to the three-argument form
 * with no parent, which passes the detached root to bind. bind searches the five children in
 * declaration order and either returns a fully populated holder or throws for the first id it
 * could not find. Once built, the holder never changes, since all its fields are final.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class ActivityRuntimePermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnAccept;

  @NonNull
  public final GMButton btnSkip;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final GMTextView tvMainText;

  @NonNull
  public final GMTextView tvSubText;

  private ActivityRuntimePermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnAccept, @NonNull GMButton btnSkip, @NonNull ImageView ivIcon,
      @NonNull GMTextView tvMainText, @NonNull GMTextView tvSubText) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnSkip = btnSkip;
    this.ivIcon = ivIcon;
    this.tvMainText = tvMainText;
    this.tvSubText = tvSubText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRuntimePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the root's layout params against a container, so
    // root layout attributes that depend on a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRuntimePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching separately keeps the return value the layout root itself, which bind needs, rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_runtime_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRuntimePermissionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.btnAccept;
      GMButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      GMButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvMainText;
      GMTextView tvMainText = ViewBindings.findChildViewById(rootView, id);
      if (tvMainText == null) {
        break missingId;
      }

      id = R.id.tvSubText;
      GMTextView tvSubText = ViewBindings.findChildViewById(rootView, id);
      if (tvSubText == null) {
        break missingId;
      }

      return new ActivityRuntimePermissionBinding((RelativeLayout) rootView, btnAccept, btnSkip,
          ivIcon, tvMainText, tvSubText);
    }
    // Reached only through a break, when id holds the first missing view. For example, if ivIcon
    // is absent while both buttons exist, id is R.id.ivIcon and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
