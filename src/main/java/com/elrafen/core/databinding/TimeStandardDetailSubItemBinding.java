/*
 * Binds the time_standard_detail_sub_item layout, whose root LinearLayout is itself exposed as
 * container, next to titleContainer and four ODTextView fields. inflate builds the tree and hands
 * it to bind. bind casts the root first, then looks up the other five views by id, and throws with
 * the resource name of the first one missing. A built instance holds only non-null references and
 * never changes.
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

public final class TimeStandardDetailSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final ODTextView txtDesignator;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtSwimmerCount;

  @NonNull
  public final ODTextView txtTime;

  /**
   * Only bind calls this, so rootView and container always arrive as the same object.
   */
  private TimeStandardDetailSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull LinearLayout titleContainer,
      @NonNull ODTextView txtDesignator, @NonNull ODTextView txtName,
      @NonNull ODTextView txtSwimmerCount, @NonNull ODTextView txtTime) {
    this.rootView = rootView;
    this.container = container;
    this.titleContainer = titleContainer;
    this.txtDesignator = txtDesignator;
    this.txtName = txtName;
    this.txtSwimmerCount = txtSwimmerCount;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStandardDetailSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeStandardDetailSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens separately below, so bind gets
    // the layout root and not the parent.
    View root = inflater.inflate(R.layout.time_standard_detail_sub_item, parent, false);
    // Calls addView on parent directly, so a true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStandardDetailSubItemBinding bind(@NonNull View rootView) {
    // The root doubles as the container field, so no lookup is made for it. This cast runs before
    // any lookup, so a root of another type fails with ClassCastException even when every child
    // exists.
    LinearLayout container = (LinearLayout) rootView;
    // Tracks the id being looked up. If titleContainer is found but txtDesignator is not, the
    // block exits with id equal to R.id.txtDesignator, and the last three lookups never run.
    int id;
    missingId: {
      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.txtDesignator;
      ODTextView txtDesignator = ViewBindings.findChildViewById(rootView, id);
      if (txtDesignator == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSwimmerCount;
      ODTextView txtSwimmerCount = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmerCount == null) {
        break missingId;
      }

      id = R.id.txtTime;
      ODTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // This repeats the earlier cast on the same object, which already succeeded, so it cannot
      // fail here.
      return new TimeStandardDetailSubItemBinding((LinearLayout) rootView, container, titleContainer,
          txtDesignator, txtName, txtSwimmerCount, txtTime);
    }
    // Only reached by a break, with id naming the missing view; the message carries its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
