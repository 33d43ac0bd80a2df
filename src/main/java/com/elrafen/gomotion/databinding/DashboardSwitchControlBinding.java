/*
 * Wraps the dashboard_switch_control layout, a LinearLayout holding two GMTextViews and a Switch,
 * in typed references. Both inflate overloads build the view tree and pass its root to bind. bind
 * resolves each child once into a final field, or throws if one is missing; it also works on a
 * tree inflated elsewhere.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class DashboardSwitchControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView count;

  @NonNull
  public final GMTextView percent;

  @NonNull
  public final Switch sw;

  private DashboardSwitchControlBinding(@NonNull LinearLayout rootView, @NonNull GMTextView count,
      @NonNull GMTextView percent, @NonNull Switch sw) {
    this.rootView = rootView;
    this.count = count;
    this.percent = percent;
    this.sw = sw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardSwitchControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardSwitchControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply LayoutParams, and it returns the
    // inflated root rather than parent, so bind gets the layout root; attaching is done afterwards
    // by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dashboard_switch_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardSwitchControlBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id is updated just before each lookup, so after a break it holds the first missing child in
    // the order count, percent, sw; with percent absent, the message ends in a name of the form
    // package:id/percent.
    missingId: {
      id = R.id.count;
      GMTextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.percent;
      GMTextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.sw;
      Switch sw = ViewBindings.findChildViewById(rootView, id);
      if (sw == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a LinearLayout.
      return new DashboardSwitchControlBinding((LinearLayout) rootView, count, percent, sw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
