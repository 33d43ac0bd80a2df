/*
 * Gives typed, final access to the five required views of the additional_detail_baseset layout,
 * whose root is a LinearLayout. A tree comes either from inflate, which creates it and optionally
 * adds it to a parent, or from a caller's existing view passed straight to bind. bind resolves
 * extraContainer, toggleStatusTextView and the three workoutDetail_additionalDetails views in that
 * order. It builds the binding only after every lookup succeeds, so a constructed instance never
 * holds a null field.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

/**
 * Instances are immutable, and the private constructor makes bind the only way to obtain one.
 */
public final class AdditionalDetailBasesetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout extraContainer;

  @NonNull
  public final MsTextView toggleStatusTextView;

  @NonNull
  public final RelativeLayout workoutDetailAdditionalDetailsContainer;

  @NonNull
  public final RelativeLayout workoutDetailAdditionalDetailsToggler;

  @NonNull
  public final ImageView workoutDetailAdditionalDetailsTogglerImage;

  private AdditionalDetailBasesetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout extraContainer, @NonNull MsTextView toggleStatusTextView,
      @NonNull RelativeLayout workoutDetailAdditionalDetailsContainer,
      @NonNull RelativeLayout workoutDetailAdditionalDetailsToggler,
      @NonNull ImageView workoutDetailAdditionalDetailsTogglerImage) {
    this.rootView = rootView;
    this.extraContainer = extraContainer;
    this.toggleStatusTextView = toggleStatusTextView;
    this.workoutDetailAdditionalDetailsContainer = workoutDetailAdditionalDetailsContainer;
    this.workoutDetailAdditionalDetailsToggler = workoutDetailAdditionalDetailsToggler;
    this.workoutDetailAdditionalDetailsTogglerImage = workoutDetailAdditionalDetailsTogglerImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionalDetailBasesetBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for callers that attach the root themselves; no parent means the root's
    // layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdditionalDetailBasesetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; passing false keeps
    // inflate returning the layout's own root instead of the parent.
    View root = inflater.inflate(R.layout.additional_detail_baseset, parent, false);
    // Attaching requires a non-null parent, and the view is appended after the parent's existing
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdditionalDetailBasesetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so when a lookup returns null, id names
      // exactly that view.
      id = R.id.extraContainer;
      LinearLayout extraContainer = ViewBindings.findChildViewById(rootView, id);
      if (extraContainer == null) {
        break missingId;
      }

      id = R.id.toggleStatusTextView;
      MsTextView toggleStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (toggleStatusTextView == null) {
        break missingId;
      }

      id = R.id.workoutDetail_additionalDetails_container;
      RelativeLayout workoutDetailAdditionalDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailAdditionalDetailsContainer == null) {
        break missingId;
      }

      id = R.id.workoutDetail_additionalDetails_toggler;
      RelativeLayout workoutDetailAdditionalDetailsToggler = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailAdditionalDetailsToggler == null) {
        break missingId;
      }

      id = R.id.workoutDetail_additionalDetails_toggler_image;
      ImageView workoutDetailAdditionalDetailsTogglerImage = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailAdditionalDetailsTogglerImage == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the view passed to bind is this layout's root; any other
      // root class throws ClassCastException instead of the missing-view error.
      return new AdditionalDetailBasesetBinding((LinearLayout) rootView, extraContainer,
          toggleStatusTextView, workoutDetailAdditionalDetailsContainer,
          workoutDetailAdditionalDetailsToggler, workoutDetailAdditionalDetailsTogglerImage);
    }
    // getResourceName yields the full package:type/entry name, so the message identifies the view
    // and not just its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
