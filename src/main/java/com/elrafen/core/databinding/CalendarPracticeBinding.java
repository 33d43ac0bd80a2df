/*
 * Binds the calendar_practice layout to typed fields: a MsPracticeCalendarBodyView, a day-label
 * container, a nested SimpleNavigationViewBinding for the included navigator, and the root,
 * exposed again as calendarPracticeView. The inflate methods inflate the layout and then call
 * bind. bind checks the three children in order and throws a NullPointerException naming the first
 * missing id. The LinearLayout type used here is the one imported from the daltenor widget
 * package.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.attendance.takeattendance.view.MsPracticeCalendarBodyView;
import com.elrafen.core.R;
import com.vn.daltenor.widget.LinearLayout;

public final class CalendarPracticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsPracticeCalendarBodyView calendarBodyView;

  @NonNull
  public final LinearLayout calendarDayLabelContainer;

  /**
   * Stores the binding built from the navigator view, not the view itself; callers reach the
   * navigator's children through it.
   */
  @NonNull
  public final SimpleNavigationViewBinding calendarNavigator;

  /**
   * This is the same instance as rootView; bind gives both fields the cast root.
   */
  @NonNull
  public final LinearLayout calendarPracticeView;

  private CalendarPracticeBinding(@NonNull LinearLayout rootView,
      @NonNull MsPracticeCalendarBodyView calendarBodyView,
      @NonNull LinearLayout calendarDayLabelContainer,
      @NonNull SimpleNavigationViewBinding calendarNavigator,
      @NonNull LinearLayout calendarPracticeView) {
    this.rootView = rootView;
    this.calendarBodyView = calendarBodyView;
    this.calendarDayLabelContainer = calendarDayLabelContainer;
    this.calendarNavigator = calendarNavigator;
    this.calendarPracticeView = calendarPracticeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent for layout params only, and addView below attaches the view when
    // requested, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.calendar_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarPracticeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Any lookup that returns null breaks here with id still set to that lookup's id. For example,
    // if the body view is found but the day-label container is not, the message names
    // calendar_dayLabelContainer.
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
      // Runs after the null check, so the nested bind always receives a real view.
      SimpleNavigationViewBinding binding_calendarNavigator = SimpleNavigationViewBinding.bind(calendarNavigator);

      LinearLayout calendarPracticeView = (LinearLayout) rootView;

      // The cast fails with ClassCastException when the root is not the daltenor LinearLayout.
      return new CalendarPracticeBinding((LinearLayout) rootView, calendarBodyView,
          calendarDayLabelContainer, binding_calendarNavigator, calendarPracticeView);
    }
    // The resource name replaces the raw integer id in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
