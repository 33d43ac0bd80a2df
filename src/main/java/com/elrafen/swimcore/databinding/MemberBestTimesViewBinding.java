/*
 * Binds the member_best_times_view layout, whose root is a RelativeLayout, to typed fields for
 * twelve looked-up children plus the root. Either inflate method produces a view tree and hands it
 * to bind. Bind finds each child by id in a fixed order, stops with a NullPointerException on the
 * first one missing, and otherwise passes all of them to the private constructor. The container
 * field is never searched for: bind reuses the root for it, so container and getRoot() return the
 * same view. All fields are final and set once.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

public final class MemberBestTimesViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ImageButton btnFilter;

  @NonNull
  public final ODButton btnSelectTimeStandard;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  /**
   * Same object as rootView, taken from the root in bind rather than found by id, so it can never
   * cause a missing-view error.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ODTextView filterInfoTextView;

  @NonNull
  public final ImageView icnRemoveTimeStandard;

  @NonNull
  public final ExpandableListView lstBestTimes;

  @NonNull
  public final LinearLayout ltTimeStandards;

  @NonNull
  public final ODTextView noData;

  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final ODTextView txtStandardName;

  /**
   * Private so that instances come only from bind, which ensures none of these arguments is null.
   */
  private MemberBestTimesViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowRight, @NonNull ImageButton btnFilter,
      @NonNull ODButton btnSelectTimeStandard, @NonNull ODSortButton btnSort,
      @NonNull ODIconButton btnToggle, @NonNull RelativeLayout container,
      @NonNull ODTextView filterInfoTextView, @NonNull ImageView icnRemoveTimeStandard,
      @NonNull ExpandableListView lstBestTimes, @NonNull LinearLayout ltTimeStandards,
      @NonNull ODTextView noData, @NonNull LinearLayout topPanel, @NonNull ODTextView txtStandardName) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.btnFilter = btnFilter;
    this.btnSelectTimeStandard = btnSelectTimeStandard;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.container = container;
    this.filterInfoTextView = filterInfoTextView;
    this.icnRemoveTimeStandard = icnRemoveTimeStandard;
    this.lstBestTimes = lstBestTimes;
    this.ltTimeStandards = ltTimeStandards;
    this.noData = noData;
    this.topPanel = topPanel;
    this.txtStandardName = txtStandardName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberBestTimesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberBestTimesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent applies its layout params; attachment stays false so that the inflated
    // root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.member_best_times_view, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberBestTimesViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and falls through to the exception code with id
    // set to the view that was not found.
    missingId: {
      // The resource id is spelled arrow_right while the field is arrowRight, so renaming the id
      // in the layout means updating this lookup.
      id = R.id.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      ImageButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnSelectTimeStandard;
      ODButton btnSelectTimeStandard = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectTimeStandard == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ODSortButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      // The cast runs only after the first five lookups succeed: if btnFilter is missing, the
      // NullPointerException is thrown before this line, but a root that is not a RelativeLayout
      // fails here with ClassCastException before the remaining views are checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.filterInfoTextView;
      ODTextView filterInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterInfoTextView == null) {
        break missingId;
      }

      id = R.id.icnRemoveTimeStandard;
      ImageView icnRemoveTimeStandard = ViewBindings.findChildViewById(rootView, id);
      if (icnRemoveTimeStandard == null) {
        break missingId;
      }

      id = R.id.lstBestTimes;
      ExpandableListView lstBestTimes = ViewBindings.findChildViewById(rootView, id);
      if (lstBestTimes == null) {
        break missingId;
      }

      id = R.id.ltTimeStandards;
      LinearLayout ltTimeStandards = ViewBindings.findChildViewById(rootView, id);
      if (ltTimeStandards == null) {
        break missingId;
      }

      id = R.id.noData;
      ODTextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.topPanel;
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.txtStandardName;
      ODTextView txtStandardName = ViewBindings.findChildViewById(rootView, id);
      if (txtStandardName == null) {
        break missingId;
      }

      // The root is cast again here; both casts give the same object, passed once as the root and
      // once as container.
      return new MemberBestTimesViewBinding((RelativeLayout) rootView, arrowRight, btnFilter,
          btnSelectTimeStandard, btnSort, btnToggle, container, filterInfoTextView,
          icnRemoveTimeStandard, lstBestTimes, ltTimeStandards, noData, topPanel, txtStandardName);
    }
    // The id left from the failed lookup is turned into its full resource name, for example one
    // ending in id/noData, and placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
