/*
 * Binds the time_standard_view layout: a LinearLayout root containing two icon toggles, two tabs,
 * a filter toggle button, a switch, summary and empty-data labels, an expandable details list, two
 * layout rows and an included sub-layout. bind looks up twelve children by id in order. For the
 * included one, it delegates to DistanceStrokesCourseBinding.bind, so that sub-layout is exposed
 * as a nested binding object instead of a raw View. inflate produces the tree and feeds it to
 * bind, and a missing child ends in an exception naming it.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TimeStandardViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODIconButton btnToggleFemale;

  @NonNull
  public final ODIconButton btnToggleMale;

  @NonNull
  public final ODTextView filterSummaryTextView;

  @NonNull
  public final ODTextView lblNoData;

  @NonNull
  public final ExpandableListView lstTSDetails;

  @NonNull
  public final LinearLayout ltTab;

  @NonNull
  public final Switch switchHideStandards;

  @NonNull
  public final ODCompoundCenterButton tabFemale;

  @NonNull
  public final ODCompoundCenterButton tabMale;

  /**
   * Holds the nested binding built from the included view, not the view itself.
   */
  @NonNull
  public final DistanceStrokesCourseBinding timeStandardFilterSelectionView;

  @NonNull
  public final LinearLayout timeStandardFilterView;

  @NonNull
  public final ODCompoundCenterButton toggleFilterButton;

  /**
   * Root first, then the twelve children in the order bind finds them. Several share a type (three
   * ODCompoundCenterButton, two ODIconButton, two ODTextView, two child LinearLayout), so argument
   * order alone ties each field to its view.
   */
  private TimeStandardViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODIconButton btnToggleFemale, @NonNull ODIconButton btnToggleMale,
      @NonNull ODTextView filterSummaryTextView, @NonNull ODTextView lblNoData,
      @NonNull ExpandableListView lstTSDetails, @NonNull LinearLayout ltTab,
      @NonNull Switch switchHideStandards, @NonNull ODCompoundCenterButton tabFemale,
      @NonNull ODCompoundCenterButton tabMale,
      @NonNull DistanceStrokesCourseBinding timeStandardFilterSelectionView,
      @NonNull LinearLayout timeStandardFilterView,
      @NonNull ODCompoundCenterButton toggleFilterButton) {
    this.rootView = rootView;
    this.btnToggleFemale = btnToggleFemale;
    this.btnToggleMale = btnToggleMale;
    this.filterSummaryTextView = filterSummaryTextView;
    this.lblNoData = lblNoData;
    this.lstTSDetails = lstTSDetails;
    this.ltTab = ltTab;
    this.switchHideStandards = switchHideStandards;
    this.tabFemale = tabFemale;
    this.tabMale = tabMale;
    this.timeStandardFilterSelectionView = timeStandardFilterSelectionView;
    this.timeStandardFilterView = timeStandardFilterView;
    this.toggleFilterButton = toggleFilterButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStandardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeStandardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false here so the returned view is the layout root that bind expects.
    // When attachment is requested, the addView below performs it and needs a non-null parent.
    View root = inflater.inflate(R.layout.time_standard_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStandardViewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its id before searching, so the code after the block can name whichever
    // view was missing first. For instance, a layout lacking tabMale reports tabMale even if later
    // views are also absent.
    missingId: {
      id = R.id.btnToggleFemale;
      ODIconButton btnToggleFemale = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleFemale == null) {
        break missingId;
      }

      id = R.id.btnToggleMale;
      ODIconButton btnToggleMale = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleMale == null) {
        break missingId;
      }

      id = R.id.filterSummaryTextView;
      ODTextView filterSummaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterSummaryTextView == null) {
        break missingId;
      }

      id = R.id.lblNoData;
      ODTextView lblNoData = ViewBindings.findChildViewById(rootView, id);
      if (lblNoData == null) {
        break missingId;
      }

      id = R.id.lstTSDetails;
      ExpandableListView lstTSDetails = ViewBindings.findChildViewById(rootView, id);
      if (lstTSDetails == null) {
        break missingId;
      }

      id = R.id.ltTab;
      LinearLayout ltTab = ViewBindings.findChildViewById(rootView, id);
      if (ltTab == null) {
        break missingId;
      }

      id = R.id.switchHideStandards;
      Switch switchHideStandards = ViewBindings.findChildViewById(rootView, id);
      if (switchHideStandards == null) {
        break missingId;
      }

      id = R.id.tabFemale;
      ODCompoundCenterButton tabFemale = ViewBindings.findChildViewById(rootView, id);
      if (tabFemale == null) {
        break missingId;
      }

      id = R.id.tabMale;
      ODCompoundCenterButton tabMale = ViewBindings.findChildViewById(rootView, id);
      if (tabMale == null) {
        break missingId;
      }

      id = R.id.timeStandardFilterSelectionView;
      // Looked up as a plain View because only the included layout's root is needed here; its
      // typed children come from the nested bind call.
      View timeStandardFilterSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (timeStandardFilterSelectionView == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the sequence. If it throws, timeStandardFilterView
      // and toggleFilterButton are never checked, and the error comes from that call rather than
      // the missing-view message below.
      DistanceStrokesCourseBinding binding_timeStandardFilterSelectionView = DistanceStrokesCourseBinding.bind(timeStandardFilterSelectionView);

      id = R.id.timeStandardFilterView;
      LinearLayout timeStandardFilterView = ViewBindings.findChildViewById(rootView, id);
      if (timeStandardFilterView == null) {
        break missingId;
      }

      id = R.id.toggleFilterButton;
      ODCompoundCenterButton toggleFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleFilterButton == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens last, so a wrong root type surfaces only after all
      // twelve children have resolved.
      return new TimeStandardViewBinding((LinearLayout) rootView, btnToggleFemale, btnToggleMale,
          filterSummaryTextView, lblNoData, lstTSDetails, ltTab, switchHideStandards, tabFemale,
          tabMale, binding_timeStandardFilterSelectionView, timeStandardFilterView,
          toggleFilterButton);
    }
    // Only the first missing id reaches this message; any later gaps stay unreported until it is
    // resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
