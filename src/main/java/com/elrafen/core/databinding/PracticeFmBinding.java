/*
 * Holds typed references to the views of the practice_fm layout, so callers reach them without
 * looking ids up again. Either inflate overload builds the view tree from R.layout.practice_fm and
 * hands its root to bind. bind resolves twenty child ids in a fixed order and calls the private
 * constructor only when every one was found. A missing id ends binding with a NullPointerException
 * naming that resource. The root must be a LinearLayout, since bind casts it, and all fields are
 * final and set once.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.attendance.takeattendance.view.PracticeCalendarViewPager;
import com.elrafen.attendance.takeattendance.view.PracticeListView;
import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class PracticeFmBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast to LinearLayout in bind and handed back unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final GMLeftRightIconButton btnDateRange;

  @NonNull
  public final ImageView btnOnDemand;

  @NonNull
  public final PracticeCalendarViewPager calendarViewPager;

  @NonNull
  public final LinearLayout chooserContainer;

  /**
   * This and the other chooser fields are bound from ids written with underscores, such as
   * chooser_dayView, so search the layout by the id form rather than the field name.
   */
  @NonNull
  public final MsTextView chooserDayView;

  @NonNull
  public final MsTextView chooserInstructor;

  @NonNull
  public final MsTextView chooserListView;

  @NonNull
  public final MsTextView chooserMonthView;

  @NonNull
  public final MsTextView chooserToday;

  @NonNull
  public final MsTextView chooserWeekView;

  @NonNull
  public final FrameLayout flSummaryFilterContainer;

  @NonNull
  public final LinearLayout headingContainer;

  @NonNull
  public final FrameLayout layoutGomoFilter;

  @NonNull
  public final MsTextView lblSelectedCalendarTitle;

  @NonNull
  public final LinearLayout llAddContainer;

  @NonNull
  public final RelativeLayout ltDataViewToolbar;

  /**
   * Bound from the id nav_cmdFilter, not from an id matching the field name.
   */
  @NonNull
  public final ImageButton navCmdFilter;

  @NonNull
  public final PracticeListView practiceListView;

  @NonNull
  public final LinearLayout viewModeContainer;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * the parameter order must match the argument order of the call at the end of bind.
   */
  private PracticeFmBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnAdd,
      @NonNull GMLeftRightIconButton btnDateRange, @NonNull ImageView btnOnDemand,
      @NonNull PracticeCalendarViewPager calendarViewPager,
      @NonNull LinearLayout chooserContainer, @NonNull MsTextView chooserDayView,
      @NonNull MsTextView chooserInstructor, @NonNull MsTextView chooserListView,
      @NonNull MsTextView chooserMonthView, @NonNull MsTextView chooserToday,
      @NonNull MsTextView chooserWeekView, @NonNull FrameLayout flSummaryFilterContainer,
      @NonNull LinearLayout headingContainer, @NonNull FrameLayout layoutGomoFilter,
      @NonNull MsTextView lblSelectedCalendarTitle, @NonNull LinearLayout llAddContainer,
      @NonNull RelativeLayout ltDataViewToolbar, @NonNull ImageButton navCmdFilter,
      @NonNull PracticeListView practiceListView, @NonNull LinearLayout viewModeContainer) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnDateRange = btnDateRange;
    this.btnOnDemand = btnOnDemand;
    this.calendarViewPager = calendarViewPager;
    this.chooserContainer = chooserContainer;
    this.chooserDayView = chooserDayView;
    this.chooserInstructor = chooserInstructor;
    this.chooserListView = chooserListView;
    this.chooserMonthView = chooserMonthView;
    this.chooserToday = chooserToday;
    this.chooserWeekView = chooserWeekView;
    this.flSummaryFilterContainer = flSummaryFilterContainer;
    this.headingContainer = headingContainer;
    this.layoutGomoFilter = layoutGomoFilter;
    this.lblSelectedCalendarTitle = lblSelectedCalendarTitle;
    this.llAddContainer = llAddContainer;
    this.ltDataViewToolbar = ltDataViewToolbar;
    this.navCmdFilter = navCmdFilter;
    this.practiceListView = practiceListView;
    this.viewModeContainer = viewModeContainer;
  }

  /**
   * Returns the same LinearLayout that was passed to bind; after inflate(inflater) it has no
   * parent until the caller adds it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; the caller must
   * add getRoot() to one itself.
   */
  @NonNull
  public static PracticeFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means parent only supplies layout params, and attaching is done by hand
    // below; attachToParent set to true with a null parent fails at addView, so a parent is
    // required in that case.
    View root = inflater.inflate(R.layout.practice_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree came from practice_fm, not only one inflated here; rootView must
   * be a LinearLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static PracticeFmBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id kept in `id`.
    int id;
    missingId: {
      // Each step stores the id before the lookup, so when a break happens id always matches the
      // view that was not found.
      id = R.id.btnAdd;
      ImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      // Lookups run in field order, so the first missing view is the one reported: with btnAdd
      // present but btnDateRange and btnOnDemand both absent, id holds R.id.btnDateRange at the
      // break.
      id = R.id.btnDateRange;
      GMLeftRightIconButton btnDateRange = ViewBindings.findChildViewById(rootView, id);
      if (btnDateRange == null) {
        break missingId;
      }

      id = R.id.btnOnDemand;
      ImageView btnOnDemand = ViewBindings.findChildViewById(rootView, id);
      if (btnOnDemand == null) {
        break missingId;
      }

      id = R.id.calendarViewPager;
      PracticeCalendarViewPager calendarViewPager = ViewBindings.findChildViewById(rootView, id);
      if (calendarViewPager == null) {
        break missingId;
      }

      id = R.id.chooserContainer;
      LinearLayout chooserContainer = ViewBindings.findChildViewById(rootView, id);
      if (chooserContainer == null) {
        break missingId;
      }

      id = R.id.chooser_dayView;
      MsTextView chooserDayView = ViewBindings.findChildViewById(rootView, id);
      if (chooserDayView == null) {
        break missingId;
      }

      id = R.id.chooser_instructor;
      MsTextView chooserInstructor = ViewBindings.findChildViewById(rootView, id);
      if (chooserInstructor == null) {
        break missingId;
      }

      id = R.id.chooser_listView;
      MsTextView chooserListView = ViewBindings.findChildViewById(rootView, id);
      if (chooserListView == null) {
        break missingId;
      }

      id = R.id.chooser_monthView;
      MsTextView chooserMonthView = ViewBindings.findChildViewById(rootView, id);
      if (chooserMonthView == null) {
        break missingId;
      }

      id = R.id.chooser_today;
      MsTextView chooserToday = ViewBindings.findChildViewById(rootView, id);
      if (chooserToday == null) {
        break missingId;
      }

      id = R.id.chooser_weekView;
      MsTextView chooserWeekView = ViewBindings.findChildViewById(rootView, id);
      if (chooserWeekView == null) {
        break missingId;
      }

      id = R.id.flSummaryFilterContainer;
      FrameLayout flSummaryFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (flSummaryFilterContainer == null) {
        break missingId;
      }

      id = R.id.headingContainer;
      LinearLayout headingContainer = ViewBindings.findChildViewById(rootView, id);
      if (headingContainer == null) {
        break missingId;
      }

      id = R.id.layoutGomoFilter;
      FrameLayout layoutGomoFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutGomoFilter == null) {
        break missingId;
      }

      id = R.id.lblSelectedCalendarTitle;
      MsTextView lblSelectedCalendarTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblSelectedCalendarTitle == null) {
        break missingId;
      }

      id = R.id.llAddContainer;
      LinearLayout llAddContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAddContainer == null) {
        break missingId;
      }

      id = R.id.ltDataViewToolbar;
      RelativeLayout ltDataViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltDataViewToolbar == null) {
        break missingId;
      }

      id = R.id.nav_cmdFilter;
      ImageButton navCmdFilter = ViewBindings.findChildViewById(rootView, id);
      if (navCmdFilter == null) {
        break missingId;
      }

      id = R.id.practiceListView;
      PracticeListView practiceListView = ViewBindings.findChildViewById(rootView, id);
      if (practiceListView == null) {
        break missingId;
      }

      id = R.id.viewModeContainer;
      LinearLayout viewModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewModeContainer == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded, so the object is never partly bound.
      return new PracticeFmBinding((LinearLayout) rootView, btnAdd, btnDateRange, btnOnDemand,
          calendarViewPager, chooserContainer, chooserDayView, chooserInstructor, chooserListView,
          chooserMonthView, chooserToday, chooserWeekView, flSummaryFilterContainer,
          headingContainer, layoutGomoFilter, lblSelectedCalendarTitle, llAddContainer,
          ltDataViewToolbar, navCmdFilter, practiceListView, viewModeContainer);
    }
    // getResourceName turns the int id back into its full package:type/entry name, so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
