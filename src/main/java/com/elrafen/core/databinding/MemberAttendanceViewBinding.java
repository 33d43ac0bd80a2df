/*
 * Binds the views of the member_attendance_view layout to typed, final fields, so callers reach
 * each view without repeated lookups. Control enters through either inflate overload, which builds
 * the view tree and hands its root to bind. bind can also be called on its own for a tree inflated
 * elsewhere. It resolves every required view by id in a fixed order and builds the binding only
 * when all are found; otherwise it throws, naming the first missing id. The root must be a
 * RelativeLayout, because it is cast to that type twice.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.ondeck.ui.views.SwimmerAttendancesSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Instances come only from bind, since the constructor is private, and the final fields tie each
 * binding to the one tree it was built from.
 */
public final class MemberAttendanceViewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, and it is the same object as container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnAttendanceDisplaySettings;

  @NonNull
  public final GMLeftRightIconButton btnDateRange;

  @NonNull
  public final RelativeLayout btnDistance;

  @NonNull
  public final RelativeLayout btnPractices;

  @NonNull
  public final ODSortButton btnSort;

  /**
   * Not looked up by id: bind fills it with the root itself, so it aliases what getRoot returns.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View icnAttendanceDisplaySettings;

  @NonNull
  public final View icnCountSettings;

  @NonNull
  public final ODTextView lblPercentageSettings;

  @NonNull
  public final ListView lstPractices;

  @NonNull
  public final LinearLayout ltButtons;

  @NonNull
  public final LinearLayout ltHeaderInfo;

  @NonNull
  public final LinearLayout ltIndication;

  @NonNull
  public final SwimmerAttendancesSortPopupView ltSortAction;

  @NonNull
  public final ODTextView noData;

  @NonNull
  public final View separator;

  @NonNull
  public final View separator1;

  @NonNull
  public final ODTextView txtAttendancePercentage;

  @NonNull
  public final ODTextView txtDistance;

  @NonNull
  public final ODTextView txtDistanceUnit;

  @NonNull
  public final ODTextView txtPractices;

  /**
   * Only stores references. Every null check happens in bind before this runs, which is why each
   * parameter can be declared non-null.
   */
  private MemberAttendanceViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnAttendanceDisplaySettings, @NonNull GMLeftRightIconButton btnDateRange,
      @NonNull RelativeLayout btnDistance, @NonNull RelativeLayout btnPractices,
      @NonNull ODSortButton btnSort, @NonNull RelativeLayout container,
      @NonNull View icnAttendanceDisplaySettings, @NonNull View icnCountSettings,
      @NonNull ODTextView lblPercentageSettings, @NonNull ListView lstPractices,
      @NonNull LinearLayout ltButtons, @NonNull LinearLayout ltHeaderInfo,
      @NonNull LinearLayout ltIndication, @NonNull SwimmerAttendancesSortPopupView ltSortAction,
      @NonNull ODTextView noData, @NonNull View separator, @NonNull View separator1,
      @NonNull ODTextView txtAttendancePercentage, @NonNull ODTextView txtDistance,
      @NonNull ODTextView txtDistanceUnit, @NonNull ODTextView txtPractices) {
    this.rootView = rootView;
    this.btnAttendanceDisplaySettings = btnAttendanceDisplaySettings;
    this.btnDateRange = btnDateRange;
    this.btnDistance = btnDistance;
    this.btnPractices = btnPractices;
    this.btnSort = btnSort;
    this.container = container;
    this.icnAttendanceDisplaySettings = icnAttendanceDisplaySettings;
    this.icnCountSettings = icnCountSettings;
    this.lblPercentageSettings = lblPercentageSettings;
    this.lstPractices = lstPractices;
    this.ltButtons = ltButtons;
    this.ltHeaderInfo = ltHeaderInfo;
    this.ltIndication = ltIndication;
    this.ltSortAction = ltSortAction;
    this.noData = noData;
    this.separator = separator;
    this.separator1 = separator1;
    this.txtAttendancePercentage = txtAttendancePercentage;
    this.txtDistance = txtDistance;
    this.txtDistanceUnit = txtDistanceUnit;
    this.txtPractices = txtPractices;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params derived from a container.
   */
  @NonNull
  public static MemberAttendanceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberAttendanceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params, but with false, so
    // any attaching is done separately below.
    View root = inflater.inflate(R.layout.member_attendance_view, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException. The root is attached before bind runs, so it stays attached even if
    // bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree with these ids. A view whose actual type differs from its field's type fails
   * with a ClassCastException at the assignment, not with the missing-view exception.
   */
  @NonNull
  public static MemberAttendanceViewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's resource id.
    int id;
    // Lookups run in a fixed order and stop at the first miss. If both btnSort and noData are
    // absent, only btnSort is reported, because it is checked earlier.
    missingId: {
      id = R.id.btnAttendanceDisplaySettings;
      RelativeLayout btnAttendanceDisplaySettings = ViewBindings.findChildViewById(rootView, id);
      if (btnAttendanceDisplaySettings == null) {
        break missingId;
      }

      id = R.id.btnDateRange;
      GMLeftRightIconButton btnDateRange = ViewBindings.findChildViewById(rootView, id);
      if (btnDateRange == null) {
        break missingId;
      }

      id = R.id.btnDistance;
      RelativeLayout btnDistance = ViewBindings.findChildViewById(rootView, id);
      if (btnDistance == null) {
        break missingId;
      }

      id = R.id.btnPractices;
      RelativeLayout btnPractices = ViewBindings.findChildViewById(rootView, id);
      if (btnPractices == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ODSortButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      // The root doubles as container with no lookup. A root that is not a RelativeLayout fails
      // here with a ClassCastException, after the first five lookups have already passed.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.icnAttendanceDisplaySettings;
      View icnAttendanceDisplaySettings = ViewBindings.findChildViewById(rootView, id);
      if (icnAttendanceDisplaySettings == null) {
        break missingId;
      }

      id = R.id.icnCountSettings;
      View icnCountSettings = ViewBindings.findChildViewById(rootView, id);
      if (icnCountSettings == null) {
        break missingId;
      }

      id = R.id.lblPercentageSettings;
      ODTextView lblPercentageSettings = ViewBindings.findChildViewById(rootView, id);
      if (lblPercentageSettings == null) {
        break missingId;
      }

      id = R.id.lstPractices;
      ListView lstPractices = ViewBindings.findChildViewById(rootView, id);
      if (lstPractices == null) {
        break missingId;
      }

      id = R.id.ltButtons;
      LinearLayout ltButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltButtons == null) {
        break missingId;
      }

      id = R.id.ltHeaderInfo;
      LinearLayout ltHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltHeaderInfo == null) {
        break missingId;
      }

      id = R.id.ltIndication;
      LinearLayout ltIndication = ViewBindings.findChildViewById(rootView, id);
      if (ltIndication == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      SwimmerAttendancesSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.noData;
      ODTextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.txtAttendancePercentage;
      ODTextView txtAttendancePercentage = ViewBindings.findChildViewById(rootView, id);
      if (txtAttendancePercentage == null) {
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

      id = R.id.txtPractices;
      ODTextView txtPractices = ViewBindings.findChildViewById(rootView, id);
      if (txtPractices == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded, so every non-null field annotation holds
      // for the new binding.
      return new MemberAttendanceViewBinding((RelativeLayout) rootView,
          btnAttendanceDisplaySettings, btnDateRange, btnDistance, btnPractices, btnSort,
          container, icnAttendanceDisplaySettings, icnCountSettings, lblPercentageSettings,
          lstPractices, ltButtons, ltHeaderInfo, ltIndication, ltSortAction, noData, separator,
          separator1, txtAttendancePercentage, txtDistance, txtDistanceUnit, txtPractices);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable. The exception type is NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
