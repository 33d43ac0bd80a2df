/*
 * Holds direct references to the views of the workout_tab_item layout: an icon, a text view, a
 * trailing LinearLayout and a nested counter layout, all under a RelativeLayout root. Both inflate
 * overloads build the view tree and pass its top view to bind. bind looks up each child by id and
 * either returns a fully populated instance or throws for the first id it cannot resolve. Because
 * the constructor is private and only bind calls it, every field is non-null on any instance a
 * caller holds.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class WorkoutTabItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * The counter child is exposed as its own binding, so its inner views are reached through this
   * object rather than through a raw View.
   */
  @NonNull
  public final CounterLayoutBinding tabCounterView;

  @NonNull
  public final LinearLayout tabLayoutTrailingContainer;

  @NonNull
  public final TextView text;

  private WorkoutTabItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull CounterLayoutBinding tabCounterView,
      @NonNull LinearLayout tabLayoutTrailingContainer, @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.tabCounterView = tabCounterView;
    this.tabLayoutTrailingContainer = tabLayoutTrailingContainer;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it, while attachment
    // stays off. When attachToParent is true, the explicit addView below does the attaching, so a
    // null parent with a true flag fails at that call.
    View root = inflater.inflate(R.layout.workout_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutTabItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tabCounterView;
      View tabCounterView = ViewBindings.findChildViewById(rootView, id);
      if (tabCounterView == null) {
        break missingId;
      }
      // The counter view is wrapped as soon as it is found, so its binding is built before the
      // trailing container and text lookups run.
      CounterLayoutBinding binding_tabCounterView = CounterLayoutBinding.bind(tabCounterView);

      id = R.id.tabLayoutTrailingContainer;
      LinearLayout tabLayoutTrailingContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutTrailingContainer == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout; any other root type fails
      // here with ClassCastException, after every child was already found.
      return new WorkoutTabItemBinding((RelativeLayout) rootView, icon, binding_tabCounterView,
          tabLayoutTrailingContainer, text);
    }
    // This is reached only through a break, while id still holds the failed lookup. For example,
    // an absent text view leaves id at R.id.text after the first three ids resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
