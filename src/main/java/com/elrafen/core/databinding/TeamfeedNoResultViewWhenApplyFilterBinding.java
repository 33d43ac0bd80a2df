/*
 * Binds the teamfeed_no_result_view_when_apply_filter layout to its LinearLayout root and one
 * required Button, resetFilterBtn. inflate builds the layout and delegates to bind, which returns
 * the binding or throws a NullPointerException naming the button's ID when the button is absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class TeamfeedNoResultViewWhenApplyFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button resetFilterBtn;

  private TeamfeedNoResultViewWhenApplyFilterBinding(@NonNull LinearLayout rootView,
      @NonNull Button resetFilterBtn) {
    this.rootView = rootView;
    this.resetFilterBtn = resetFilterBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamfeedNoResultViewWhenApplyFilterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamfeedNoResultViewWhenApplyFilterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent for layout params but does not attach; the addView that follows
    // handles attaching and fails if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.teamfeed_no_result_view_when_apply_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamfeedNoResultViewWhenApplyFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field name resetFilterBtn differs from the layout ID reset_filter_btn, so the lookup
      // goes by the ID, not the field name.
      id = R.id.reset_filter_btn;
      Button resetFilterBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetFilterBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new TeamfeedNoResultViewWhenApplyFilterBinding((LinearLayout) rootView,
          resetFilterBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
