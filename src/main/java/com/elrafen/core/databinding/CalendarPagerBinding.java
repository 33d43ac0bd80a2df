/*
 * Binds the calendar_pager layout: two plain child views, an included navigation layout wrapped in
 * its own SimpleNavigationViewBinding, and the root itself, exposed a second time as
 * calendarPager. The inflate methods inflate the layout and pass it to bind. bind looks up the
 * children in order and throws a NullPointerException naming the first id it cannot find. The
 * navigator's raw view is not stored; only the nested binding built from it is kept.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.CalendarBodyView;
import com.vn.daltenor.widget.LinearLayout;

/**
 * Binding for calendar_pager. LinearLayout here is com.vn.daltenor.widget.LinearLayout, not the
 * android.widget class.
 */
public final class CalendarPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarBodyView calendarBodyView;

  @NonNull
  public final LinearLayout calendarDayLabelContainer;

  /**
   * Holds a nested binding rather than a view. The view found under the calendar_navigator id is
   * what was passed to that binding's bind.
   */
  @NonNull
  public final SimpleNavigationViewBinding calendarNavigator;

  /**
   * This is the same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final LinearLayout calendarPager;

  private CalendarPagerBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarBodyView calendarBodyView,
      @NonNull LinearLayout calendarDayLabelContainer,
      @NonNull SimpleNavigationViewBinding calendarNavigator,
      @NonNull LinearLayout calendarPager) {
    this.rootView = rootView;
    this.calendarBodyView = calendarBodyView;
    this.calendarDayLabelContainer = calendarDayLabelContainer;
    this.calendarNavigator = calendarNavigator;
    this.calendarPager = calendarPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens through the addView below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.calendar_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarPagerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // A break from any failed lookup skips the return and reaches the throw, with id left at the
    // lookup that failed.
    missingId: {
      id = R.id.calendar_bodyView;
      CalendarBodyView calendarBodyView = ViewBindings.findChildViewById(rootView, id);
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
      // This runs only after the navigator view exists, so a missing navigator is reported under
      // its own id before any lookup inside it.
      SimpleNavigationViewBinding binding_calendarNavigator = SimpleNavigationViewBinding.bind(calendarNavigator);

      // No lookup is needed because the root is the view this field names, so id is left
      // unchanged.
      LinearLayout calendarPager = (LinearLayout) rootView;

      return new CalendarPagerBinding((LinearLayout) rootView, calendarBodyView,
          calendarDayLabelContainer, binding_calendarNavigator, calendarPager);
    }
    // Resolves the failing id to its resource name so the exception message identifies which view
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
