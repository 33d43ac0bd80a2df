/*
 * Binds the swimmer_best_times_time_standard_detail_view layout to typed fields. This covers a
 * select button, a row of text views, a tab container and an expandable list from the
 * stickylistheaders library. inflate creates the tree and delegates to bind. bind finds all seven
 * children by id and builds the binding only when none is missing; otherwise it throws naming the
 * first absent id.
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
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public final class SwimmerBestTimesTimeStandardDetailViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnSelect is an ODButton, so it is the only widget here found as a button type rather than a
   * text or layout view.
   */
  @NonNull
  public final ODButton btnSelect;

  /**
   * This is the expandable list view type from the stickylistheaders library. Callers attach its
   * adapter and drive expansion through this reference.
   */
  @NonNull
  public final ExpandableStickyListHeadersListView lstBestTimes;

  @NonNull
  public final LinearLayout ltTab;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtTime;

  @NonNull
  public final ODTextView txtType;

  private SwimmerBestTimesTimeStandardDetailViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODButton btnSelect, @NonNull ExpandableStickyListHeadersListView lstBestTimes,
      @NonNull LinearLayout ltTab, @NonNull ODTextView txtDate, @NonNull ODTextView txtName,
      @NonNull ODTextView txtTime, @NonNull ODTextView txtType) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.lstBestTimes = lstBestTimes;
    this.ltTab = ltTab;
    this.txtDate = txtDate;
    this.txtName = txtName;
    this.txtTime = txtTime;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerBestTimesTimeStandardDetailViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerBestTimesTimeStandardDetailViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Resolves layout parameters against parent without attaching. The check below decides whether
    // to add the root.
    View root = inflater.inflate(R.layout.swimmer_best_times_time_standard_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerBestTimesTimeStandardDetailViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Checks btnSelect, lstBestTimes, ltTab, txtDate, txtName, txtTime and txtType in that order.
    // That order decides which id the error names when several are absent.
    missingId: {
      id = R.id.btnSelect;
      ODButton btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.lstBestTimes;
      ExpandableStickyListHeadersListView lstBestTimes = ViewBindings.findChildViewById(rootView, id);
      if (lstBestTimes == null) {
        break missingId;
      }

      id = R.id.ltTab;
      LinearLayout ltTab = ViewBindings.findChildViewById(rootView, id);
      if (ltTab == null) {
        break missingId;
      }

      id = R.id.txtDate;
      ODTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtTime;
      ODTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtType;
      ODTextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      // The LinearLayout cast of the root happens only here, after all seven lookups have passed.
      return new SwimmerBestTimesTimeStandardDetailViewBinding((LinearLayout) rootView, btnSelect,
          lstBestTimes, ltTab, txtDate, txtName, txtTime, txtType);
    }
    // Builds the readable package:type/entry name from the failed id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
