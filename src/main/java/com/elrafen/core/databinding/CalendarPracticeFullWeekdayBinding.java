/*
 * Binds the calendar_practice_full_weekday layout, whose only required child is a
 * PracticeInDayListView, to a final field, and exposes the root as a LinearLayout. The inflate
 * methods inflate the layout and then call bind. bind performs the single lookup and throws a
 * NullPointerException with the view's resource name if the lookup fails.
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
import com.elrafen.mainset.ui.widget.PracticeInDayListView;

public final class CalendarPracticeFullWeekdayBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PracticeInDayListView practiceInDayListView;

  private CalendarPracticeFullWeekdayBinding(@NonNull LinearLayout rootView,
      @NonNull PracticeInDayListView practiceInDayListView) {
    this.rootView = rootView;
    this.practiceInDayListView = practiceInDayListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarPracticeFullWeekdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarPracticeFullWeekdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching the view; attaching happens below
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.calendar_practice_full_weekday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarPracticeFullWeekdayBinding bind(@NonNull View rootView) {
    int id = R.id.practiceInDayListView;
    PracticeInDayListView practiceInDayListView = ViewBindings.findChildViewById(rootView, id);
    // A null result means no view under rootView carries this id; the exception message then names
    // the id.
    if (practiceInDayListView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This cast throws ClassCastException if the root is not a LinearLayout.
    return new CalendarPracticeFullWeekdayBinding((LinearLayout) rootView, practiceInDayListView);
  }
}
