/*
 * Binds time_ticker_view, a LinearLayout whose children are text views for hours, minutes, seconds
 * and percentages, plus three separator text views. inflate builds the tree and passes its root to
 * bind. bind resolves the seven text views by id and exposes the root twice, through getRoot and
 * through the container field.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class TimeTickerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, so any change made through container is also a change to getRoot().
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final GMTextView txtHSeparator;

  @NonNull
  public final GMTextView txtHours;

  @NonNull
  public final GMTextView txtMSeparator;

  @NonNull
  public final GMTextView txtMinutes;

  @NonNull
  public final GMTextView txtPercentages;

  @NonNull
  public final GMTextView txtSSeparator;

  @NonNull
  public final GMTextView txtSeconds;

  /**
   * bind makes container and rootView identical by passing the same root view for both arguments;
   * the constructor itself does not enforce that.
   */
  private TimeTickerViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull GMTextView txtHSeparator, @NonNull GMTextView txtHours,
      @NonNull GMTextView txtMSeparator, @NonNull GMTextView txtMinutes,
      @NonNull GMTextView txtPercentages, @NonNull GMTextView txtSSeparator,
      @NonNull GMTextView txtSeconds) {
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
  public static TimeTickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeTickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the ticker's own root; when attachToParent is true,
    // the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.time_ticker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeTickerViewBinding bind(@NonNull View rootView) {
    // The root layout doubles as the container view.
    LinearLayout container = (LinearLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException and never reaches the missing-view message.
    int id;
    // Seven lookups run in field order, and id keeps the last one tried. If txtHSeparator,
    // txtHours and txtMSeparator are found but txtMinutes is not, the message names txtMinutes and
    // the last three are never checked.
    missingId: {
      id = R.id.txtHSeparator;
      GMTextView txtHSeparator = ViewBindings.findChildViewById(rootView, id);
      if (txtHSeparator == null) {
        break missingId;
      }

      id = R.id.txtHours;
      GMTextView txtHours = ViewBindings.findChildViewById(rootView, id);
      if (txtHours == null) {
        break missingId;
      }

      id = R.id.txtMSeparator;
      GMTextView txtMSeparator = ViewBindings.findChildViewById(rootView, id);
      if (txtMSeparator == null) {
        break missingId;
      }

      id = R.id.txtMinutes;
      GMTextView txtMinutes = ViewBindings.findChildViewById(rootView, id);
      if (txtMinutes == null) {
        break missingId;
      }

      id = R.id.txtPercentages;
      GMTextView txtPercentages = ViewBindings.findChildViewById(rootView, id);
      if (txtPercentages == null) {
        break missingId;
      }

      id = R.id.txtSSeparator;
      GMTextView txtSSeparator = ViewBindings.findChildViewById(rootView, id);
      if (txtSSeparator == null) {
        break missingId;
      }

      id = R.id.txtSeconds;
      GMTextView txtSeconds = ViewBindings.findChildViewById(rootView, id);
      if (txtSeconds == null) {
        break missingId;
      }

      // rootView is cast again here, yielding the same object already passed as container.
      return new TimeTickerViewBinding((LinearLayout) rootView, container, txtHSeparator, txtHours,
          txtMSeparator, txtMinutes, txtPercentages, txtSSeparator, txtSeconds);
    }
    // Only the first absent id is reported, even if several text views are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
