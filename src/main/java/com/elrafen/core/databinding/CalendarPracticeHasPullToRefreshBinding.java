/*
 * Binds the calendar_practice_has_pull_to_refresh layout: a MsPracticeCalendarBodyView, a
 * day-label container, the included navigator wrapped in a nested SimpleNavigationViewBinding, a
 * SwipeRefreshLayout, and the root, exposed again as calendarPracticeView. The inflate methods
 * inflate the layout and call bind. bind checks the four child ids in order and throws a
 * NullPointerException naming the first one it cannot find. The LinearLayout used here is the one
 * imported from the daltenor widget package.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.attendance.takeattendance.view.MsPracticeCalendarBodyView;
import com.elrafen.core.R;
import com.vn.daltenor.widget.LinearLayout;

public final class CalendarPracticeHasPullToRefreshBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsPracticeCalendarBodyView calendarBodyView;

  @NonNull
  public final LinearLayout calendarDayLabelContainer;

  /**
   * A nested binding whose root is the view found under the calendar_navigator id.
   */
  @NonNull
  public final SimpleNavigationViewBinding calendarNavigator;

  /**
   * This is the same object as rootView; bind assigns the cast root to both fields.
   */
  @NonNull
  public final LinearLayout calendarPracticeView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private CalendarPracticeHasPullToRefreshBinding(@NonNull LinearLayout rootView,
      @NonNull MsPracticeCalendarBodyView calendarBodyView,
      @NonNull LinearLayout calendarDayLabelContainer,
      @NonNull SimpleNavigationViewBinding calendarNavigator,
      @NonNull LinearLayout calendarPracticeView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.calendarBodyView = calendarBodyView;
    this.calendarDayLabelContainer = calendarDayLabelContainer;
    this.calendarNavigator = calendarNavigator;
    this.calendarPracticeView = calendarPracticeView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarPracticeHasPullToRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarPracticeHasPullToRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params while attach stays false; addView below does the
    // attaching and requires a non-null parent.
    View root = inflater.inflate(R.layout.calendar_practice_has_pull_to_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarPracticeHasPullToRefreshBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Each null lookup breaks to the throw, with id naming the view that failed. The last
    // statement in the block returns, so the throw is reached only through a break.
    missingId: {
      id = R.id.calendar_bodyView;
      MsPracticeCalendarBodyView calendarBodyView = ViewBindings.findChildViewById(rootView, id);
      if (calendarBodyView == null) {
        break missingId;
      }

      id = R.id.calendar_dayLabelContainer;
      LinearLayout calendarDayLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (calendarDayLabelContainer == null) {
        break missingId;
      }

      id = R.id.calendar_navigator;
      View calendarNavigator = ViewBindings.findChildViewById(rootView, id);
      if (calendarNavigator == null) {
        break missingId;
      }
      // The nested binding is built before swipeRefreshLayout is checked, so the navigator is
      // fully bound even if the refresh layout then turns out to be missing.
      SimpleNavigationViewBinding binding_calendarNavigator = SimpleNavigationViewBinding.bind(calendarNavigator);

      // Taking the root needs no lookup, so id is not changed here and still holds the navigator
      // id until the next assignment.
      LinearLayout calendarPracticeView = (LinearLayout) rootView;

      // This is checked last. For example, if all the earlier views exist but this one does not,
      // the exception names swipeRefreshLayout.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new CalendarPracticeHasPullToRefreshBinding((LinearLayout) rootView, calendarBodyView,
          calendarDayLabelContainer, binding_calendarNavigator, calendarPracticeView,
          swipeRefreshLayout);
    }
    // Converts the id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
