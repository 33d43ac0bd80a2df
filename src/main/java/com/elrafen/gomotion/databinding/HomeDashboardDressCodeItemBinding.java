/*
 * Binds the dress code dashboard item by inflating that layout, or by taking a view already
 * inflated from it. It resolves a button, an arrow image, a HomeDashboardDressCodeListView, a
 * show-more LinearLayout and an ODTextView under a ConstraintLayout root. bind runs the lookups in
 * a fixed order and builds the instance only after all five succeed, so callers may use every
 * public field without null checks.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.dashboard.ui.view.HomeDashboardDressCodeListView;

public final class HomeDashboardDressCodeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPurchaseNow;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final HomeDashboardDressCodeListView listItem;

  @NonNull
  public final LinearLayout llShowMore;

  @NonNull
  public final ODTextView tvShowMore;

  /**
   * Private; instances come only from bind, once each of the five views has been found.
   */
  private HomeDashboardDressCodeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnPurchaseNow, @NonNull ImageView imgArrow,
      @NonNull HomeDashboardDressCodeListView listItem, @NonNull LinearLayout llShowMore,
      @NonNull ODTextView tvShowMore) {
    this.rootView = rootView;
    this.btnPurchaseNow = btnPurchaseNow;
    this.imgArrow = imgArrow;
    this.listItem = listItem;
    this.llShowMore = llShowMore;
    this.tvShowMore = tvShowMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardDressCodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardDressCodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the addView below attaches the root, so it
    // is added to parent only when the flag is true.
    View root = inflater.inflate(R.layout.home_dashboard_dress_code_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardDressCodeItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block sends every failed lookup to the shared error path below with id still set
    // to the view that was not found; a layout lacking tvShowMore passes the first four checks and
    // reports R.id.tvShowMore.
    missingId: {
      id = R.id.btnPurchaseNow;
      Button btnPurchaseNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchaseNow == null) {
        break missingId;
      }

      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.listItem;
      HomeDashboardDressCodeListView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.llShowMore;
      LinearLayout llShowMore = ViewBindings.findChildViewById(rootView, id);
      if (llShowMore == null) {
        break missingId;
      }

      id = R.id.tvShowMore;
      ODTextView tvShowMore = ViewBindings.findChildViewById(rootView, id);
      if (tvShowMore == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind is handed a view that is not a
      // ConstraintLayout.
      return new HomeDashboardDressCodeItemBinding((ConstraintLayout) rootView, btnPurchaseNow,
          imgArrow, listItem, llShowMore, tvShowMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
