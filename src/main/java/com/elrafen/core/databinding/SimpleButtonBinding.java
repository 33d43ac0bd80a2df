/*
 * Wraps the simple_button layout in typed references to its image, its label and its root
 * LinearLayout. Both inflate overloads lead into bind, which checks the required children in a
 * fixed order and throws on the first one that is absent, so no field of a finished binding is
 * null.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class SimpleButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView baseModelButtonImage;

  @NonNull
  public final MsTextView baseModelButtonNewLabel;

  @NonNull
  public final LinearLayout baseModelNewButtonContainer;

  private SimpleButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView baseModelButtonImage, @NonNull MsTextView baseModelButtonNewLabel,
      @NonNull LinearLayout baseModelNewButtonContainer) {
    this.rootView = rootView;
    this.baseModelButtonImage = baseModelButtonImage;
    this.baseModelButtonNewLabel = baseModelButtonNewLabel;
    this.baseModelNewButtonContainer = baseModelNewButtonContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here because inflate with true returns the parent, not the new root that
    // bind needs. An attachToParent of true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.simple_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleButtonBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its own id.
    int id;
    missingId: {
      id = R.id.base_model_button_image;
      ImageView baseModelButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (baseModelButtonImage == null) {
        break missingId;
      }

      id = R.id.base_model_button_new_label;
      MsTextView baseModelButtonNewLabel = ViewBindings.findChildViewById(rootView, id);
      if (baseModelButtonNewLabel == null) {
        break missingId;
      }

      // The container is the root itself, not a child found by id, so this field and rootView are
      // one object.
      LinearLayout baseModelNewButtonContainer = (LinearLayout) rootView;

      return new SimpleButtonBinding((LinearLayout) rootView, baseModelButtonImage,
          baseModelButtonNewLabel, baseModelNewButtonContainer);
    }
    // Reached only by break, with id naming the first view not found, for example
    // base_model_button_new_label when the image exists but the label does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
