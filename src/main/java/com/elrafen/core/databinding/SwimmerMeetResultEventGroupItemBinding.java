/*
 * Binds the swimmer_meet_result_event_group_item layout: a RelativeLayout with an arrow view, a
 * title container, a view stored as seperator, and date, hint and title texts. inflate creates the
 * layout and passes its root to bind. bind resolves the six children in order and hands them to
 * the private constructor. The first missing child raises a NullPointerException that names its
 * resource.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class SwimmerMeetResultEventGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view class under R.id.icnArrow satisfies bind. The same applies to
   * seperator.
   */
  @NonNull
  public final View icnArrow;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final View seperator;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtHint;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private; only bind calls it, once all six views are found.
   */
  private SwimmerMeetResultEventGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View icnArrow, @NonNull LinearLayout ltTitle, @NonNull View seperator,
      @NonNull ODTextView txtDate, @NonNull ODTextView txtHint, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.icnArrow = icnArrow;
    this.ltTitle = ltTitle;
    this.seperator = seperator;
    this.txtDate = txtDate;
    this.txtHint = txtHint;
    this.txtTitle = txtTitle;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerMeetResultEventGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root starts without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerMeetResultEventGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout parameters, and attachment follows separately. A
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.swimmer_meet_result_event_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerMeetResultEventGroupItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is overwritten before each lookup, so the break leaves it on the missing view. For
    // example, if icnArrow, ltTitle and seperator resolve but txtDate does not, the error names
    // txtDate and txtHint and txtTitle are skipped.
    missingId: {
      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.txtDate;
      ODTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtHint;
      ODTextView txtHint = ViewBindings.findChildViewById(rootView, id);
      if (txtHint == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all six children have been found.
      return new SwimmerMeetResultEventGroupItemBinding((RelativeLayout) rootView, icnArrow,
          ltTitle, seperator, txtDate, txtHint, txtTitle);
    }
    // Converts the numeric id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
