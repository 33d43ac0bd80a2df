/*
 * Holds typed references to the views of the simple_time_ticker_view layout: a LinearLayout root
 * with hour, minute and second text views, their separators and a percentages text view. Callers
 * either inflate the layout through one of the inflate overloads or hand an existing root to bind.
 * Both paths end in bind, which looks up all seven child views by id and only then calls the
 * private constructor. If any lookup fails, no binding is returned and a NullPointerException
 * names the first missing id.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class SimpleTimeTickerViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind sets it to the same object as container.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same instance as rootView, because bind casts the root itself instead of looking up a child.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ODTextView txtHSeparator;

  @NonNull
  public final ODTextView txtHours;

  @NonNull
  public final ODTextView txtMSeparator;

  @NonNull
  public final ODTextView txtMinutes;

  @NonNull
  public final ODTextView txtPercentages;

  @NonNull
  public final ODTextView txtSSeparator;

  @NonNull
  public final ODTextView txtSeconds;

  /**
   * Private, so every instance comes from bind, which has already checked each view argument for
   * null.
   */
  private SimpleTimeTickerViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ODTextView txtHSeparator, @NonNull ODTextView txtHours,
      @NonNull ODTextView txtMSeparator, @NonNull ODTextView txtMinutes,
      @NonNull ODTextView txtPercentages, @NonNull ODTextView txtSSeparator,
      @NonNull ODTextView txtSeconds) {
    this.rootView = rootView;
    this.container = container;
    this.txtHSeparator = txtHSeparator;
    this.txtHours = txtHours;
    this.txtMSeparator = txtMSeparator;
    this.txtMinutes = txtMinutes;
    this.txtPercentages = txtPercentages;
    this.txtSSeparator = txtSSeparator;
    this.txtSeconds = txtSeconds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTimeTickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the new view gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleTimeTickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params for the root, and attaching is done
    // separately below. When attachToParent is true, parent must therefore be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.simple_time_ticker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleTimeTickerViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    LinearLayout container = (LinearLayout) rootView;
    // The root cast just above runs before any lookup, so a root that is not a LinearLayout fails
    // with ClassCastException rather than with the missing-view error.
    int id;
    // Each failed lookup breaks out to the throw below with id still holding the id just tried.
    // For example, if txtHours is found but txtMSeparator is not, id equals R.id.txtMSeparator and
    // the message names that resource.
    missingId: {
      id = R.id.txtHSeparator;
      ODTextView txtHSeparator = ViewBindings.findChildViewById(rootView, id);
      if (txtHSeparator == null) {
        break missingId;
      }

      id = R.id.txtHours;
      ODTextView txtHours = ViewBindings.findChildViewById(rootView, id);
      if (txtHours == null) {
        break missingId;
      }

      id = R.id.txtMSeparator;
      ODTextView txtMSeparator = ViewBindings.findChildViewById(rootView, id);
      if (txtMSeparator == null) {
        break missingId;
      }

      id = R.id.txtMinutes;
      ODTextView txtMinutes = ViewBindings.findChildViewById(rootView, id);
      if (txtMinutes == null) {
        break missingId;
      }

      id = R.id.txtPercentages;
      ODTextView txtPercentages = ViewBindings.findChildViewById(rootView, id);
      if (txtPercentages == null) {
        break missingId;
      }

      id = R.id.txtSSeparator;
      ODTextView txtSSeparator = ViewBindings.findChildViewById(rootView, id);
      if (txtSSeparator == null) {
        break missingId;
      }

      id = R.id.txtSeconds;
      ODTextView txtSeconds = ViewBindings.findChildViewById(rootView, id);
      if (txtSeconds == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new SimpleTimeTickerViewBinding((LinearLayout) rootView, container, txtHSeparator,
          txtHours, txtMSeparator, txtMinutes, txtPercentages, txtSSeparator, txtSeconds);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
