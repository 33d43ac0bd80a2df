/*
 * Binds the ms_spinner layout, a LinearLayout root that contains a spinner container and a sort
 * direction container with an image view. bind looks up those three descendants in order and
 * builds the binding only if all of them are present. Otherwise it throws with the missing view's
 * resource name.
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

public final class MsSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout sortDirectionContainer;

  @NonNull
  public final ImageView sortDirectionImageView;

  @NonNull
  public final LinearLayout spinnerContainer;

  /**
   * Private: bind is the one place instances are built, after each argument has been checked for
   * null.
   */
  private MsSpinnerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout sortDirectionContainer, @NonNull ImageView sortDirectionImageView,
      @NonNull LinearLayout spinnerContainer) {
    this.rootView = rootView;
    this.sortDirectionContainer = sortDirectionContainer;
    this.sortDirectionImageView = sortDirectionImageView;
    this.spinnerContainer = spinnerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the explicit addView below controls attachment; that call needs
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ms_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsSpinnerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to that view's ID; if
    // sortDirectionContainer is found but sortDirectionImageView is not, the message names
    // sortDirectionImageView and spinnerContainer is never searched.
    missingId: {
      id = R.id.sortDirectionContainer;
      LinearLayout sortDirectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (sortDirectionContainer == null) {
        break missingId;
      }

      id = R.id.sortDirectionImageView;
      ImageView sortDirectionImageView = ViewBindings.findChildViewById(rootView, id);
      if (sortDirectionImageView == null) {
        break missingId;
      }

      id = R.id.spinnerContainer;
      LinearLayout spinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (spinnerContainer == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new MsSpinnerBinding((LinearLayout) rootView, sortDirectionContainer,
          sortDirectionImageView, spinnerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
