/*
 * Gives typed, final access to the six required views of the additional_detail_baseset_old layout.
 * It checks the same five ids as AdditionalDetailBasesetBinding plus
 * workoutDetail_additionalDetails_line, and its root is likewise a LinearLayout. Control runs from
 * either inflate overload into bind, which looks up the six ids one by one and stops at the first
 * absent one to throw. Otherwise bind passes all six views and the root to the private
 * constructor.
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
 * Every field is final and non-null once constructed, so holders can use the views without null
 * checks.
 */
public final class AdditionalDetailBasesetOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout extraContainer;

  @NonNull
  public final MsTextView toggleStatusTextView;

  @NonNull
  public final RelativeLayout workoutDetailAdditionalDetailsContainer;

  /**
   * Typed as plain View, so a view of any class under this id satisfies the binding.
   */
  @NonNull
  public final View workoutDetailAdditionalDetailsLine;

  @NonNull
  public final RelativeLayout workoutDetailAdditionalDetailsToggler;

  @NonNull
  public final ImageView workoutDetailAdditionalDetailsTogglerImage;

  private AdditionalDetailBasesetOldBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout extraContainer, @NonNull MsTextView toggleStatusTextView,
      @NonNull RelativeLayout workoutDetailAdditionalDetailsContainer,
      @NonNull View workoutDetailAdditionalDetailsLine,
      @NonNull RelativeLayout workoutDetailAdditionalDetailsToggler,
      @NonNull ImageView workoutDetailAdditionalDetailsTogglerImage) {
    this.rootView = rootView;
    this.extraContainer = extraContainer;
    this.toggleStatusTextView = toggleStatusTextView;
    this.workoutDetailAdditionalDetailsContainer = workoutDetailAdditionalDetailsContainer;
    this.workoutDetailAdditionalDetailsLine = workoutDetailAdditionalDetailsLine;
    this.workoutDetailAdditionalDetailsToggler = workoutDetailAdditionalDetailsToggler;
    this.workoutDetailAdditionalDetailsTogglerImage = workoutDetailAdditionalDetailsTogglerImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionalDetailBasesetOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent; the caller must add it to a hierarchy before it can be
    // shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdditionalDetailBasesetOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told never to attach, so its return value is always this layout's root rather
    // than the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.additional_detail_baseset_old, parent, false);
    // Needs a non-null parent when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdditionalDetailBasesetOldBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow the field order; the first null breaks out with id still set to that view's
      // id, and later views are not searched.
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

      // This is the only lookup without a widget-specific type, so it fails only when no view with
      // this id exists.
      id = R.id.workoutDetail_additionalDetails_line;
      View workoutDetailAdditionalDetailsLine = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailAdditionalDetailsLine == null) {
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

      // Positional arguments must match the constructor order; the two RelativeLayout arguments
      // would still compile if swapped, so a swap would bind the wrong views without an error.
      return new AdditionalDetailBasesetOldBinding((LinearLayout) rootView, extraContainer,
          toggleStatusTextView, workoutDetailAdditionalDetailsContainer,
          workoutDetailAdditionalDetailsLine, workoutDetailAdditionalDetailsToggler,
          workoutDetailAdditionalDetailsTogglerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
