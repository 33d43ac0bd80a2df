/*
 * Binds the progress_view layout to typed fields. bind looks up each required child by id, stops
 * at the first one that is missing and throws a NullPointerException naming it; otherwise it
 * builds an immutable holder. Both inflate overloads create the view tree first and then pass it
 * to bind, so every path ends in the same lookup. The root must be a RelativeLayout, and
 * dialogContainer refers to that same root object, not to a child.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.views.LoadingSpinnerImageView;
import com.elrafen.mainset.ui.widget.MsCircleProgressView;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class ProgressViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MsCircleProgressView circleProgressView;

  /**
   * Same object as rootView: bind fills it by casting the root, not through an id lookup.
   */
  @NonNull
  public final RelativeLayout dialogContainer;

  @NonNull
  public final FrameLayout llMain;

  @NonNull
  public final LoadingSpinnerImageView loadingImageView;

  @NonNull
  public final MsTextView loadingIndicatorTextView;

  @NonNull
  public final MsTextView loadingTextView;

  /**
   * Private, so bind is the only caller, and every argument has already passed a null check there.
   */
  private ProgressViewBinding(@NonNull RelativeLayout rootView,
      @NonNull MsCircleProgressView circleProgressView, @NonNull RelativeLayout dialogContainer,
      @NonNull FrameLayout llMain, @NonNull LoadingSpinnerImageView loadingImageView,
      @NonNull MsTextView loadingIndicatorTextView, @NonNull MsTextView loadingTextView) {
    this.rootView = rootView;
    this.circleProgressView = circleProgressView;
    this.dialogContainer = dialogContainer;
    this.llMain = llMain;
    this.loadingImageView = loadingImageView;
    this.loadingIndicatorTextView = loadingIndicatorTextView;
    this.loadingTextView = loadingTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent gives the root no container layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params for the root from
    // parent. Attaching is done separately below.
    View root = inflater.inflate(R.layout.progress_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id before searching, so when a check breaks out of this block, id still
    // holds the view that was not found. For example, if circleProgressView exists but llMain does
    // not, id is R.id.llMain when the error is raised.
    missingId: {
      id = R.id.circleProgressView;
      MsCircleProgressView circleProgressView = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressView == null) {
        break missingId;
      }

      // This needs no lookup. The cast throws ClassCastException if the root is not a
      // RelativeLayout, before the remaining checks run.
      RelativeLayout dialogContainer = (RelativeLayout) rootView;

      id = R.id.llMain;
      FrameLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.loadingImageView;
      LoadingSpinnerImageView loadingImageView = ViewBindings.findChildViewById(rootView, id);
      if (loadingImageView == null) {
        break missingId;
      }

      id = R.id.loadingIndicatorTextView;
      MsTextView loadingIndicatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicatorTextView == null) {
        break missingId;
      }

      id = R.id.loadingTextView;
      MsTextView loadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadingTextView == null) {
        break missingId;
      }

      return new ProgressViewBinding((RelativeLayout) rootView, circleProgressView,
          dialogContainer, llMain, loadingImageView, loadingIndicatorTextView, loadingTextView);
    }
    // Converts the id into its resource name for the message, in the package:type/entry form that
    // Resources.getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
