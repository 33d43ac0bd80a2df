/*
 * Inflates or adopts the view tree of layout best_time_event_swimmer_group_item and keeps typed
 * references to its RelativeLayout root and seven child views. bind must find all seven before the
 * private constructor runs; otherwise it throws a NullPointerException naming the first absent id.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

public final class BestTimeEventSwimmerGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final View seperator;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtHint;

  @NonNull
  public final ODTextView txtTitle;

  private BestTimeEventSwimmerGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View icnArrow, @NonNull RelativeLayout ltCount, @NonNull LinearLayout ltTitle,
      @NonNull View seperator, @NonNull ODTextView txtCount, @NonNull ODTextView txtHint,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.icnArrow = icnArrow;
    this.ltCount = ltCount;
    this.ltTitle = ltTitle;
    this.seperator = seperator;
    this.txtCount = txtCount;
    this.txtHint = txtHint;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the result is neither attached nor given parent-based layout params.
   */
  @NonNull
  public static BestTimeEventSwimmerGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attach false; attaching, when requested, happens through
   * parent.addView, so a null parent with attachToParent true cannot succeed.
   */
  @NonNull
  public static BestTimeEventSwimmerGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.best_time_event_swimmer_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * txtHint is checked sixth, between txtCount and txtTitle. If it alone is missing, the message
   * names txtHint; if txtCount is missing too, txtCount is named instead.
   */
  @NonNull
  public static BestTimeEventSwimmerGroupItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out and reports its id.
    int id;
    // Every lookup first writes its id here, so leaving the block by break keeps the id of the
    // failed view for the error below.
    missingId: {
      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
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

      id = R.id.txtCount;
      ODTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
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

      // Reached only once all seven views are non-null; the cast to RelativeLayout fails with
      // ClassCastException for any other root type.
      return new BestTimeEventSwimmerGroupItemBinding((RelativeLayout) rootView, icnArrow, ltCount,
          ltTitle, seperator, txtCount, txtHint, txtTitle);
    }
    // getResourceName produces a name of the form package:id/txtHint for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
