/*
 * Binds the job_detail_fm layout, whose root is a RelativeLayout, to seven typed child references.
 * The inflate overloads create the tree and always finish in bind. Bind looks up each id in order
 * and builds the binding only if every view exists; otherwise it throws, naming the first missing
 * one.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.PeriodListView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class JobDetailFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODIconButton btnToggle;

  /**
   * Typed as plain View, so bind accepts any view class under this id; only its presence is
   * checked.
   */
  @NonNull
  public final View disableView;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final PeriodListView periodListView;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Reached only through bind; stores the references without checking them.
   */
  private JobDetailFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnBack,
      @NonNull ODIconButton btnMenu, @NonNull ODIconButton btnToggle, @NonNull View disableView,
      @NonNull LinearLayout ltHeader, @NonNull PeriodListView periodListView,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnMenu = btnMenu;
    this.btnToggle = btnToggle;
    this.disableView = disableView;
    this.ltHeader = ltHeader;
    this.periodListView = periodListView;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the same RelativeLayout instance on every call, the one bind received.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the caller must add getRoot() to a hierarchy; with true, parent must
   * not be null.
   */
  @NonNull
  public static JobDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns this layout's root, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(R.layout.job_detail_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobDetailFmBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The lookup order btnBack, btnMenu, btnToggle, disableView, ltHeader, periodListView,
    // txtTitle decides which id is reported: with both btnMenu and txtTitle missing, id is
    // R.id.btnMenu at the break and txtTitle is never searched.
    missingId: {
      id = R.id.btnBack;
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.disableView;
      View disableView = ViewBindings.findChildViewById(rootView, id);
      if (disableView == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.periodListView;
      PeriodListView periodListView = ViewBindings.findChildViewById(rootView, id);
      if (periodListView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new JobDetailFmBinding((RelativeLayout) rootView, btnBack, btnMenu, btnToggle,
          disableView, ltHeader, periodListView, txtTitle);
    }
    // The id's resource name goes into the message so the missing view can be located in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
