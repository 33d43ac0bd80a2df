/*
 * Inflates the dashboard tools layout and holds its ConstraintLayout root plus three LinearLayout
 * children as final fields. Both inflate overloads end in bind, which finds each child by id and
 * throws if any is absent, so every instance that exists has all fields set.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;

public final class HomeDashboardCoolToolsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llCalculator;

  @NonNull
  public final LinearLayout llStopWatch;

  @NonNull
  public final LinearLayout llTimeConverter;

  private HomeDashboardCoolToolsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llCalculator, @NonNull LinearLayout llStopWatch,
      @NonNull LinearLayout llTimeConverter) {
    this.rootView = rootView;
    this.llCalculator = llCalculator;
    this.llStopWatch = llStopWatch;
    this.llTimeConverter = llTimeConverter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardCoolToolsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root is left detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardCoolToolsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built; attaching happens below, and with
    // attachToParent true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.home_dashboard_cool_tools_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardCoolToolsItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view; if llStopWatch
    // is absent, id is R.id.llStopWatch and llTimeConverter is never searched.
    missingId: {
      id = R.id.llCalculator;
      LinearLayout llCalculator = ViewBindings.findChildViewById(rootView, id);
      if (llCalculator == null) {
        break missingId;
      }

      id = R.id.llStopWatch;
      LinearLayout llStopWatch = ViewBindings.findChildViewById(rootView, id);
      if (llStopWatch == null) {
        break missingId;
      }

      id = R.id.llTimeConverter;
      LinearLayout llTimeConverter = ViewBindings.findChildViewById(rootView, id);
      if (llTimeConverter == null) {
        break missingId;
      }

      return new HomeDashboardCoolToolsItemBinding((ConstraintLayout) rootView, llCalculator,
          llStopWatch, llTimeConverter);
    }
    // Turns the id into its "package:id/name" resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
