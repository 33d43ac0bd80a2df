/*
 * Turns the layout R.layout.swimmer_intensity_report_view into one object whose fields point at
 * the layout's id'd child views, so callers can reach each control without their own lookups. Both
 * inflate overloads inflate that layout, optionally add it to a parent, and hand the root to bind.
 * bind fetches every required child by id and builds the instance only when all of them are found;
 * otherwise it throws. Callers that inflated the layout themselves can call bind directly. Once
 * built, the object only holds references and changes no view state.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.ondeck.ui.charts.SwimmerIntensityBarChart;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.views.SwimmerAttendancesSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * One instance belongs to one inflated copy of the layout. Its fields stay fixed for the life of
 * that copy, so inflating the layout again requires a new binding.
 */
public final class SwimmerIntensityReportViewBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the view it is given to that type, and getRoot
   * returns it without a further cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnAttendances;

  @NonNull
  public final ODCompoundCenterButton btnCustom;

  @NonNull
  public final RelativeLayout btnDistance;

  @NonNull
  public final ODCompoundCenterButton btnMonth;

  @NonNull
  public final ImageButton btnNextMember;

  @NonNull
  public final ImageButton btnNextRange;

  @NonNull
  public final ImageButton btnPreviousMember;

  @NonNull
  public final ImageButton btnPreviousRange;

  @NonNull
  public final RelativeLayout btnVideos;

  @NonNull
  public final ODCompoundCenterButton btnWeek;

  @NonNull
  public final RelativeLayout btnWorkouts;

  @NonNull
  public final LinearLayout chartOptionButton;

  /**
   * The field is camelCase, but bind looks it up under the snake_case id
   * R.id.distance_stress_chart, so renaming that id in the layout means changing the lookup too.
   */
  @NonNull
  public final SwimmerIntensityBarChart distanceStressChart;

  /**
   * Declared as plain View rather than a widget subclass, so callers get only the View API from it
   * and need a cast to reach anything more specific.
   */
  @NonNull
  public final View icnAttendanceDisplaySettings;

  @NonNull
  public final RelativeLayout ltDistanceStressChart;

  @NonNull
  public final RelativeLayout ltNoRecordFound;

  @NonNull
  public final LinearLayout ltReportInfo;

  @NonNull
  public final SwimmerAttendancesSortPopupView ltSortAction;

  @NonNull
  public final LinearLayout ltTabs;

  @NonNull
  public final LinearLayout ltViewOptions;

  @NonNull
  public final CirclePageIndicator pageIndicator;

  @NonNull
  public final LinearLayout pagerContainer;

  @NonNull
  public final RosterTextView rosterNameTextView;

  @NonNull
  public final ImageGroupView swimmerAvatar;

  @NonNull
  public final ODTextView tvMemberIntensityNoData;

  @NonNull
  public final ODTextView txtAttendancePercentage;

  @NonNull
  public final ODTextView txtDateRange;

  @NonNull
  public final ODTextView txtDistance;

  @NonNull
  public final ODTextView txtDistanceUnit;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtLocation;

  @NonNull
  public final ODTextView txtMemberName;

  @NonNull
  public final ODTextView txtVideos;

  @NonNull
  public final ODTextView txtWorkouts;

  @NonNull
  public final ODTextView txtYearsOld;

  private SwimmerIntensityReportViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnAttendances, @NonNull ODCompoundCenterButton btnCustom,
      @NonNull RelativeLayout btnDistance, @NonNull ODCompoundCenterButton btnMonth,
      @NonNull ImageButton btnNextMember, @NonNull ImageButton btnNextRange,
      @NonNull ImageButton btnPreviousMember, @NonNull ImageButton btnPreviousRange,
      @NonNull RelativeLayout btnVideos, @NonNull ODCompoundCenterButton btnWeek,
      @NonNull RelativeLayout btnWorkouts, @NonNull LinearLayout chartOptionButton,
      @NonNull SwimmerIntensityBarChart distanceStressChart,
      @NonNull View icnAttendanceDisplaySettings, @NonNull RelativeLayout ltDistanceStressChart,
      @NonNull RelativeLayout ltNoRecordFound, @NonNull LinearLayout ltReportInfo,
      @NonNull SwimmerAttendancesSortPopupView ltSortAction, @NonNull LinearLayout ltTabs,
      @NonNull LinearLayout ltViewOptions, @NonNull CirclePageIndicator pageIndicator,
      @NonNull LinearLayout pagerContainer, @NonNull RosterTextView rosterNameTextView,
      @NonNull ImageGroupView swimmerAvatar, @NonNull ODTextView tvMemberIntensityNoData,
      @NonNull ODTextView txtAttendancePercentage, @NonNull ODTextView txtDateRange,
      @NonNull ODTextView txtDistance, @NonNull ODTextView txtDistanceUnit,
      @NonNull ODTextView txtGender, @NonNull ODTextView txtLocation,
      @NonNull ODTextView txtMemberName, @NonNull ODTextView txtVideos,
      @NonNull ODTextView txtWorkouts, @NonNull ODTextView txtYearsOld) {
    this.rootView = rootView;
    this.btnAttendances = btnAttendances;
    this.btnCustom = btnCustom;
    this.btnDistance = btnDistance;
    this.btnMonth = btnMonth;
    this.btnNextMember = btnNextMember;
    this.btnNextRange = btnNextRange;
    this.btnPreviousMember = btnPreviousMember;
    this.btnPreviousRange = btnPreviousRange;
    this.btnVideos = btnVideos;
    this.btnWeek = btnWeek;
    this.btnWorkouts = btnWorkouts;
    this.chartOptionButton = chartOptionButton;
    this.distanceStressChart = distanceStressChart;
    this.icnAttendanceDisplaySettings = icnAttendanceDisplaySettings;
    this.ltDistanceStressChart = ltDistanceStressChart;
    this.ltNoRecordFound = ltNoRecordFound;
    this.ltReportInfo = ltReportInfo;
    this.ltSortAction = ltSortAction;
    this.ltTabs = ltTabs;
    this.ltViewOptions = ltViewOptions;
    this.pageIndicator = pageIndicator;
    this.pagerContainer = pagerContainer;
    this.rosterNameTextView = rosterNameTextView;
    this.swimmerAvatar = swimmerAvatar;
    this.tvMemberIntensityNoData = tvMemberIntensityNoData;
    this.txtAttendancePercentage = txtAttendancePercentage;
    this.txtDateRange = txtDateRange;
    this.txtDistance = txtDistance;
    this.txtDistanceUnit = txtDistanceUnit;
    this.txtGender = txtGender;
    this.txtLocation = txtLocation;
    this.txtMemberName = txtMemberName;
    this.txtVideos = txtVideos;
    this.txtWorkouts = txtWorkouts;
    this.txtYearsOld = txtYearsOld;
  }

  /**
   * Narrows the View return type of ViewBinding to RelativeLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching. LayoutInflater then has no parent to build layout
   * params from, so the root's layout_ attributes are dropped, and the caller must place the
   * returned root itself.
   */
  @NonNull
  public static SwimmerIntensityReportViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only so LayoutInflater can create layout params of the parent's type.
   * Attaching is done separately through addView. If attachToParent is true and parent is null,
   * parent.addView throws a NullPointerException after the layout has been inflated.
   */
  @NonNull
  public static SwimmerIntensityReportViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater returns the parent rather than
    // the new root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.swimmer_intensity_report_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the required ids one at a time in a fixed order and stops at the first one that is
   * absent, so the exception names only that first id even if later ones are also missing.
   */
  @NonNull
  public static SwimmerIntensityReportViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // A break out of this labeled block skips the return at its end and falls through to the throw
    // below. That throw is the only way out of the block apart from the successful return.
    missingId: {
      // Example: if the layout lacks btnNextRange, the first five lookups succeed, id is set to
      // R.id.btnNextRange, that lookup returns null, and the break leaves id holding
      // R.id.btnNextRange for the error message.
      id = R.id.btnAttendances;
      RelativeLayout btnAttendances = ViewBindings.findChildViewById(rootView, id);
      if (btnAttendances == null) {
        break missingId;
      }

      id = R.id.btnCustom;
      ODCompoundCenterButton btnCustom = ViewBindings.findChildViewById(rootView, id);
      if (btnCustom == null) {
        break missingId;
      }

      id = R.id.btnDistance;
      RelativeLayout btnDistance = ViewBindings.findChildViewById(rootView, id);
      if (btnDistance == null) {
        break missingId;
      }

      id = R.id.btnMonth;
      ODCompoundCenterButton btnMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnMonth == null) {
        break missingId;
      }

      id = R.id.btnNextMember;
      ImageButton btnNextMember = ViewBindings.findChildViewById(rootView, id);
      if (btnNextMember == null) {
        break missingId;
      }

      id = R.id.btnNextRange;
      ImageButton btnNextRange = ViewBindings.findChildViewById(rootView, id);
      if (btnNextRange == null) {
        break missingId;
      }

      id = R.id.btnPreviousMember;
      ImageButton btnPreviousMember = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousMember == null) {
        break missingId;
      }

      id = R.id.btnPreviousRange;
      ImageButton btnPreviousRange = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousRange == null) {
        break missingId;
      }

      id = R.id.btnVideos;
      RelativeLayout btnVideos = ViewBindings.findChildViewById(rootView, id);
      if (btnVideos == null) {
        break missingId;
      }

      id = R.id.btnWeek;
      ODCompoundCenterButton btnWeek = ViewBindings.findChildViewById(rootView, id);
      if (btnWeek == null) {
        break missingId;
      }

      id = R.id.btnWorkouts;
      RelativeLayout btnWorkouts = ViewBindings.findChildViewById(rootView, id);
      if (btnWorkouts == null) {
        break missingId;
      }

      id = R.id.chartOptionButton;
      LinearLayout chartOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (chartOptionButton == null) {
        break missingId;
      }

      id = R.id.distance_stress_chart;
      SwimmerIntensityBarChart distanceStressChart = ViewBindings.findChildViewById(rootView, id);
      if (distanceStressChart == null) {
        break missingId;
      }

      id = R.id.icnAttendanceDisplaySettings;
      View icnAttendanceDisplaySettings = ViewBindings.findChildViewById(rootView, id);
      if (icnAttendanceDisplaySettings == null) {
        break missingId;
      }

      id = R.id.ltDistanceStressChart;
      RelativeLayout ltDistanceStressChart = ViewBindings.findChildViewById(rootView, id);
      if (ltDistanceStressChart == null) {
        break missingId;
      }

      id = R.id.ltNoRecordFound;
      RelativeLayout ltNoRecordFound = ViewBindings.findChildViewById(rootView, id);
      if (ltNoRecordFound == null) {
        break missingId;
      }

      id = R.id.ltReportInfo;
      LinearLayout ltReportInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltReportInfo == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      SwimmerAttendancesSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.ltTabs;
      LinearLayout ltTabs = ViewBindings.findChildViewById(rootView, id);
      if (ltTabs == null) {
        break missingId;
      }

      id = R.id.ltViewOptions;
      LinearLayout ltViewOptions = ViewBindings.findChildViewById(rootView, id);
      if (ltViewOptions == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      CirclePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.pagerContainer;
      LinearLayout pagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      id = R.id.rosterNameTextView;
      RosterTextView rosterNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (rosterNameTextView == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      ImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.tvMemberIntensityNoData;
      ODTextView tvMemberIntensityNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberIntensityNoData == null) {
        break missingId;
      }

      id = R.id.txtAttendancePercentage;
      ODTextView txtAttendancePercentage = ViewBindings.findChildViewById(rootView, id);
      if (txtAttendancePercentage == null) {
        break missingId;
      }

      id = R.id.txtDateRange;
      ODTextView txtDateRange = ViewBindings.findChildViewById(rootView, id);
      if (txtDateRange == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      ODTextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txtDistanceUnit;
      ODTextView txtDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtDistanceUnit == null) {
        break missingId;
      }

      id = R.id.txtGender;
      ODTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      ODTextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtMemberName;
      ODTextView txtMemberName = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberName == null) {
        break missingId;
      }

      id = R.id.txtVideos;
      ODTextView txtVideos = ViewBindings.findChildViewById(rootView, id);
      if (txtVideos == null) {
        break missingId;
      }

      id = R.id.txtWorkouts;
      ODTextView txtWorkouts = ViewBindings.findChildViewById(rootView, id);
      if (txtWorkouts == null) {
        break missingId;
      }

      id = R.id.txtYearsOld;
      ODTextView txtYearsOld = ViewBindings.findChildViewById(rootView, id);
      if (txtYearsOld == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. If the view passed to bind is not a
      // RelativeLayout, this cast throws ClassCastException even though all children were found.
      return new SwimmerIntensityReportViewBinding((RelativeLayout) rootView, btnAttendances,
          btnCustom, btnDistance, btnMonth, btnNextMember, btnNextRange, btnPreviousMember,
          btnPreviousRange, btnVideos, btnWeek, btnWorkouts, chartOptionButton, distanceStressChart,
          icnAttendanceDisplaySettings, ltDistanceStressChart, ltNoRecordFound, ltReportInfo,
          ltSortAction, ltTabs, ltViewOptions, pageIndicator, pagerContainer, rosterNameTextView,
          swimmerAvatar, tvMemberIntensityNoData, txtAttendancePercentage, txtDateRange, txtDistance,
          txtDistanceUnit, txtGender, txtLocation, txtMemberName, txtVideos, txtWorkouts,
          txtYearsOld);
    }
    // getResourceName turns the numeric id into the package:type/entry form, so the message shows
    // a readable id name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
