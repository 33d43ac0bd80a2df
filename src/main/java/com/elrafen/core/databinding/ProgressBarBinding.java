/*
 * Binds the progress_bar layout, whose LinearLayout root holds one LoadingSpinnerImageView exposed
 * as loadingImageView. inflate creates the layout and passes its root to bind. bind finds the
 * spinner by id and throws a NullPointerException naming that id when it is absent.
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
import com.elrafen.core.views.LoadingSpinnerImageView;

public final class ProgressBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingSpinnerImageView loadingImageView;

  private ProgressBarBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingSpinnerImageView loadingImageView) {
    this.rootView = rootView;
    this.loadingImageView = loadingImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attaching is done separately by addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one required view, the labelled block holds a single lookup, but failure still
    // flows through id to the named exception below.
    missingId: {
      id = R.id.loadingImageView;
      // The assignment type drives the cast, so a view of another class under this id fails with
      // ClassCastException rather than the null check.
      LoadingSpinnerImageView loadingImageView = ViewBindings.findChildViewById(rootView, id);
      if (loadingImageView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the spinner is found, so a missing spinner is
      // reported before any problem with the root's type.
      return new ProgressBarBinding((LinearLayout) rootView, loadingImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
