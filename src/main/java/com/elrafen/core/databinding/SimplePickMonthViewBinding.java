/*
 * Gives typed access to nine child views of the simple_pick_month_view layout, plus its
 * RelativeLayout root. inflate builds the layout and passes the root to bind. bind looks up each
 * child by id in a fixed order and either returns a fully filled binding or throws with the name
 * of the first view it could not find. All fields are final and set once.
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

public final class SimplePickMonthViewBinding implements ViewBinding {

  @NonNull

  private final RelativeLayout rootView;

  @NonNull

  public final RelativeLayout btnNext;

  @NonNull

  public final RelativeLayout btnPrevious;

  @NonNull

  public final RelativeLayout container;

  /**
   * Only the labels lbl11, lbl2, lbl5, lbl8 and lblYear get fields; bind looks up nothing else by
   * id.
   */
  @NonNull

  public final ODTextView lbl11;

  @NonNull

  public final ODTextView lbl2;

  @NonNull

  public final ODTextView lbl5;

  @NonNull

  public final ODTextView lbl8;

  @NonNull

  public final ODTextView lblYear;

  /**
   * Declared as a plain View, so no widget subclass is required for this id.
   */
  @NonNull

  public final View ltDismiss;

  private SimplePickMonthViewBinding(@NonNull RelativeLayout rootView,

      @NonNull RelativeLayout btnNext, @NonNull RelativeLayout btnPrevious,

      @NonNull RelativeLayout container, @NonNull ODTextView lbl11, @NonNull ODTextView lbl2,

      @NonNull ODTextView lbl5, @NonNull ODTextView lbl8, @NonNull ODTextView lblYear,

      @NonNull View ltDismiss) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.container = container;
    this.lbl11 = lbl11;
    this.lbl2 = lbl2;
    this.lbl5 = lbl5;
    this.lbl8 = lbl8;
    this.lblYear = lblYear;
    this.ltDismiss = ltDismiss;
  }

  @Override

  @NonNull

  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull

  public static SimplePickMonthViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout parameters on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull

  public static SimplePickMonthViewBinding inflate(@NonNull LayoutInflater inflater,

      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is the inflated root and not the parent.
    // When attaching is asked for, the root is added by hand below, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.simple_pick_month_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull

  public static SimplePickMonthViewBinding bind(@NonNull View rootView) {

    // The id of the view being looked up is kept so a missing one can be reported by name.

    int id;

    // Lookups run in the order btnNext, btnPrevious, container, lbl11, lbl2, lbl5, lbl8, lblYear,
    // ltDismiss, and the first miss ends the block. For example, with lbl2 and lblYear both
    // absent, only lbl2 is reported.
    missingId: {
      id = R.id.btnNext;
      RelativeLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      RelativeLayout btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.lbl11;
      ODTextView lbl11 = ViewBindings.findChildViewById(rootView, id);
      if (lbl11 == null) {
        break missingId;
      }

      id = R.id.lbl2;
      ODTextView lbl2 = ViewBindings.findChildViewById(rootView, id);
      if (lbl2 == null) {
        break missingId;
      }

      id = R.id.lbl5;
      ODTextView lbl5 = ViewBindings.findChildViewById(rootView, id);
      if (lbl5 == null) {
        break missingId;
      }

      id = R.id.lbl8;
      ODTextView lbl8 = ViewBindings.findChildViewById(rootView, id);
      if (lbl8 == null) {
        break missingId;
      }

      id = R.id.lblYear;
      ODTextView lblYear = ViewBindings.findChildViewById(rootView, id);
      if (lblYear == null) {
        break missingId;
      }

      id = R.id.ltDismiss;
      View ltDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ltDismiss == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed. A root that is not a RelativeLayout makes the
      // cast throw ClassCastException.
      return new SimplePickMonthViewBinding((RelativeLayout) rootView, btnNext, btnPrevious,
          container, lbl11, lbl2, lbl5, lbl8, lblYear, ltDismiss);
    }
    // Resolves id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
