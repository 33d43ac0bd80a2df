/*
 * Binds the four required children of the waiting_layer layout, under a RelativeLayout root, to
 * final fields. Both inflate overloads inflate the layout and pass its root to bind. bind looks up
 * each id in order and either constructs the binding or throws a NullPointerException naming the
 * first missing id. Once built, the binding's fields never change.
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
import com.elrafen.core.views.LoadingSpinnerImageView;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class WaitingLayerBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadingSpinnerImageView imgSpinner;

  /**
   * Also a RelativeLayout, but this is a child found by id, not the root held in rootView.
   */
  @NonNull
  public final RelativeLayout ltContent;

  @NonNull
  public final GMTextView txtDescription;

  @NonNull
  public final GMTextView txtProgress;

  private WaitingLayerBinding(@NonNull RelativeLayout rootView,
      @NonNull LoadingSpinnerImageView imgSpinner, @NonNull RelativeLayout ltContent,
      @NonNull GMTextView txtDescription, @NonNull GMTextView txtProgress) {
    this.rootView = rootView;
    this.imgSpinner = imgSpinner;
    this.ltContent = ltContent;
    this.txtDescription = txtDescription;
    this.txtProgress = txtProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitingLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitingLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens separately when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.waiting_layer, parent, false);
    if (attachToParent) {
      // A null parent here throws a NullPointerException when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitingLayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id first means a break always carries the id of the view that was not found. If
    // imgSpinner and ltContent are found but txtDescription is not, id is R.id.txtDescription and
    // txtProgress is never looked up.
    missingId: {
      id = R.id.imgSpinner;
      LoadingSpinnerImageView imgSpinner = ViewBindings.findChildViewById(rootView, id);
      if (imgSpinner == null) {
        break missingId;
      }

      id = R.id.ltContent;
      RelativeLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      // txtDescription and txtProgress share the GMTextView type, and each must be declared with
      // that class in the layout.
      GMTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtProgress;
      GMTextView txtProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtProgress == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another root type throws ClassCastException.
      return new WaitingLayerBinding((RelativeLayout) rootView, imgSpinner, ltContent, txtDescription,
          txtProgress);
    }
    // Resolves the int id to its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
