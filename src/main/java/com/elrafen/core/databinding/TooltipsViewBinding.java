/*
 * Binds the tooltips_view layout: a RelativeLayout root holding an inner RelativeLayout container,
 * two arrow views, an ODTextView for the text and a dismiss view. inflate builds the tree and bind
 * checks the five ids in order, returning a holder of typed references or throwing on the first
 * one absent.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TooltipsViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  /**
   * Both arrow views are required, so a layout without either one cannot be bound.
   */
  @NonNull
  public final View icnArrow;

  @NonNull
  public final View icnArrowDown;

  @NonNull
  public final ODTextView lblContent;

  @NonNull
  public final View ltDismiss;

  private TooltipsViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull View icnArrow, @NonNull View icnArrowDown, @NonNull ODTextView lblContent,
      @NonNull View ltDismiss) {
    this.rootView = rootView;
    this.container = container;
    this.icnArrow = icnArrow;
    this.icnArrowDown = icnArrowDown;
    this.lblContent = lblContent;
    this.ltDismiss = ltDismiss;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only gives layout parameters; attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.tooltips_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipsViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and id is updated before each, so after a break id names the
    // first missing view, for example ltDismiss when only that view is absent.
    missingId: {
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.icnArrowDown;
      View icnArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (icnArrowDown == null) {
        break missingId;
      }

      id = R.id.lblContent;
      ODTextView lblContent = ViewBindings.findChildViewById(rootView, id);
      if (lblContent == null) {
        break missingId;
      }

      id = R.id.ltDismiss;
      View ltDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ltDismiss == null) {
        break missingId;
      }

      return new TooltipsViewBinding((RelativeLayout) rootView, container, icnArrow, icnArrowDown,
          lblContent, ltDismiss);
    }
    // The exception message carries the resource name of the failed id; a root that is not a
    // RelativeLayout fails the cast in the return with ClassCastException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
