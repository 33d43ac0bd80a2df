/*
 * Gives typed access to the gm_calendar_practice layout: a calendar body view, a day label
 * container, the root itself, and a nested binding for the navigator child. inflate builds the
 * view tree and hands it to bind. bind looks up each child in a fixed order and wraps the
 * navigator view in its own binding. When a child is absent, bind throws with the name of the
 * first missing id.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.attendance.takeattendance.view.MsPracticeCalendarBodyView;
import com.elrafen.core.databinding.SimpleNavigationViewBinding;
import com.elrafen.gomotion.R;
import com.vn.daltenor.widget.LinearLayout;

/**
 * Binding for gm_calendar_practice; its LinearLayout type is com.vn.daltenor.widget.LinearLayout,
 * not the android.widget class, so the layout root and day label container must be that widget.
 */
public final class GmCalendarPracticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsPracticeCalendarBodyView calendarBodyView;

  @NonNull
  public final LinearLayout calendarDayLabelContainer;

  @NonNull
  public final SimpleNavigationViewBinding calendarNavigator;

  /**
   * Refers to the same view object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final LinearLayout calendarPracticeView;

  private GmCalendarPracticeBinding(@NonNull LinearLayout rootView,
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
  public static GmCalendarPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmCalendarPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent but attachToRoot false, the root still gets layout params from that parent.
    // The addView below then needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.gm_calendar_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GmCalendarPracticeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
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
      // Fetched as a plain View because its children are reached through the nested
      // SimpleNavigationViewBinding, not through fields of this class.
      View calendarNavigator = ViewBindings.findChildViewById(rootView, id);
      if (calendarNavigator == null) {
        break missingId;
      }
      // This runs only after the null check, so the nested bind never receives null. Any exception
      // it throws for its own children propagates out of this method.
      SimpleNavigationViewBinding binding_calendarNavigator = SimpleNavigationViewBinding.bind(calendarNavigator);

      // No lookup is done for this field. If the root is not the daltenor LinearLayout, this cast
      // throws ClassCastException.
      LinearLayout calendarPracticeView = (LinearLayout) rootView;

      return new GmCalendarPracticeBinding((LinearLayout) rootView, calendarBodyView,
          calendarDayLabelContainer, binding_calendarNavigator, calendarPracticeView);
    }
    // A missing navigator is reported by its resource name, calendar_navigator, not by the field
    // name calendarNavigator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
