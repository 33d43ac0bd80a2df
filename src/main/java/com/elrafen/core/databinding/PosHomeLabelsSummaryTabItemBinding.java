/*
 * Binds the pos_home_labels_summary_tab_item layout, a LinearLayout root with three GMTextViews
 * and one plain View, to typed final fields. inflate creates the tree, and bind resolves the four
 * children by ID in field order. A binding is returned only when all four exist. Nothing here sets
 * text or visibility; the fields are handles for callers.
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

public final class PosHomeLabelsSummaryTabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView tvAmount;

  @NonNull
  public final GMTextView tvName;

  @NonNull
  public final GMTextView tvTransaction;

  /**
   * A plain View type, so bind accepts whatever view class the layout uses under this ID.
   */
  @NonNull
  public final View vDivider;

  private PosHomeLabelsSummaryTabItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView tvAmount, @NonNull GMTextView tvName, @NonNull GMTextView tvTransaction,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvName = tvName;
    this.tvTransaction = tvTransaction;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosHomeLabelsSummaryTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosHomeLabelsSummaryTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater give the root LayoutParams from
    // parent while leaving the adding to the caller. Only true adds it here.
    View root = inflater.inflate(R.layout.pos_home_labels_summary_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosHomeLabelsSummaryTabItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.tvAmount;
      GMTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvName;
      GMTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTransaction;
      GMTextView tvTransaction = ViewBindings.findChildViewById(rootView, id);
      if (tvTransaction == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root is cast only after the child lookups succeed. A root that is not a LinearLayout
      // but has all four children fails with ClassCastException rather than the missing-view
      // message.
      return new PosHomeLabelsSummaryTabItemBinding((LinearLayout) rootView, tvAmount, tvName,
          tvTransaction, vDivider);
    }
    // Example: a layout lacking tvTransaction passes the first two lookups, breaks on the third,
    // and reports tvTransaction's resource name. vDivider is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
