/*
 * Binds the swimmer_best_time_standard_sub_item layout to typed fields. The inflate methods create
 * the view tree and pass it to bind, which finds three text views by id before the private
 * constructor stores them. A missing id ends in a NullPointerException naming that id.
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

public final class SwimmerBestTimeStandardSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * container is not looked up by id. bind casts the root itself to it, so container and getRoot()
   * return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ODTextView txtBestTime;

  @NonNull
  public final ODTextView txtDelta;

  @NonNull
  public final ODTextView txtName;

  private SwimmerBestTimeStandardSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ODTextView txtBestTime,
      @NonNull ODTextView txtDelta, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.container = container;
    this.txtBestTime = txtBestTime;
    this.txtDelta = txtDelta;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerBestTimeStandardSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerBestTimeStandardSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only to get fitting layout parameters. Attaching is left to the
    // attachToParent check.
    View root = inflater.inflate(R.layout.swimmer_best_time_standard_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerBestTimeStandardSubItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    LinearLayout container = (LinearLayout) rootView;

    int id;
    // Only txtBestTime, txtDelta and txtName are searched for, in that order. The first one absent
    // is the id reported.
    missingId: {
      id = R.id.txtBestTime;
      ODTextView txtBestTime = ViewBindings.findChildViewById(rootView, id);
      if (txtBestTime == null) {
        break missingId;
      }

      id = R.id.txtDelta;
      ODTextView txtDelta = ViewBindings.findChildViewById(rootView, id);
      if (txtDelta == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The root was already cast for container before any lookup. A non-LinearLayout root
      // therefore fails with ClassCastException before the labeled block runs.
      return new SwimmerBestTimeStandardSubItemBinding((LinearLayout) rootView, container,
          txtBestTime, txtDelta, txtName);
    }
    // Converts the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
