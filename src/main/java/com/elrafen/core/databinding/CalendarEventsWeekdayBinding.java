/*
 * Binds the eight required child views of the calendar_events_weekday layout to final fields, and
 * exposes the LinearLayout root through getRoot. Callers either inflate the layout, where both
 * overloads funnel into bind, or bind a view they already hold. bind fetches the children in a
 * fixed order, from colorListView through txtPracticeCount, and stops at the first one that is
 * missing. It then throws a NullPointerException carrying that view's resource name. Instances are
 * immutable once built.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.ColorListView;

/**
 * The fields are public and final, so callers read the views directly and cannot reassign them.
 */
public final class CalendarEventsWeekdayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorListView colorListView;

  @NonNull
  public final ImageView iconToken;

  @NonNull
  public final LinearLayout llAttenInfo;

  @NonNull
  public final GMTextView text;

  @NonNull
  public final View topLineView;

  @NonNull
  public final GMTextView tvApptCount;

  @NonNull
  public final GMTextView txtClassCount;

  @NonNull
  public final GMTextView txtPracticeCount;

  private CalendarEventsWeekdayBinding(@NonNull LinearLayout rootView,
      @NonNull ColorListView colorListView, @NonNull ImageView iconToken,
      @NonNull LinearLayout llAttenInfo, @NonNull GMTextView text, @NonNull View topLineView,
      @NonNull GMTextView tvApptCount, @NonNull GMTextView txtClassCount,
      @NonNull GMTextView txtPracticeCount) {
    this.rootView = rootView;
    this.colorListView = colorListView;
    this.iconToken = iconToken;
    this.llAttenInfo = llAttenInfo;
    this.text = text;
    this.topLineView = topLineView;
    this.tvApptCount = tvApptCount;
    this.txtClassCount = txtClassCount;
    this.txtPracticeCount = txtPracticeCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarEventsWeekdayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarEventsWeekdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets the inflater build matching layout params while attach stays false;
    // the view is added manually below only when asked. A null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.calendar_events_weekday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarEventsWeekdayBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // The order of these lookups decides which id an error reports. For example, if both iconToken
    // and text are absent, the break happens at iconToken, and text is never looked up. Reaching
    // the end of the block without a break is impossible, because the last statement returns.
    missingId: {
      id = R.id.colorListView;
      ColorListView colorListView = ViewBindings.findChildViewById(rootView, id);
      if (colorListView == null) {
        break missingId;
      }

      id = R.id.iconToken;
      ImageView iconToken = ViewBindings.findChildViewById(rootView, id);
      if (iconToken == null) {
        break missingId;
      }

      id = R.id.llAttenInfo;
      LinearLayout llAttenInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAttenInfo == null) {
        break missingId;
      }

      id = R.id.text;
      GMTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.topLineView;
      View topLineView = ViewBindings.findChildViewById(rootView, id);
      if (topLineView == null) {
        break missingId;
      }

      id = R.id.tvApptCount;
      GMTextView tvApptCount = ViewBindings.findChildViewById(rootView, id);
      if (tvApptCount == null) {
        break missingId;
      }

      id = R.id.txtClassCount;
      GMTextView txtClassCount = ViewBindings.findChildViewById(rootView, id);
      if (txtClassCount == null) {
        break missingId;
      }

      id = R.id.txtPracticeCount;
      GMTextView txtPracticeCount = ViewBindings.findChildViewById(rootView, id);
      if (txtPracticeCount == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of any other type throws
      // ClassCastException only after all eight lookups have succeeded.
      return new CalendarEventsWeekdayBinding((LinearLayout) rootView, colorListView, iconToken,
          llAttenInfo, text, topLineView, tvApptCount, txtClassCount, txtPracticeCount);
    }
    // id at this point is the id whose lookup returned null; getResourceName converts it to a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
