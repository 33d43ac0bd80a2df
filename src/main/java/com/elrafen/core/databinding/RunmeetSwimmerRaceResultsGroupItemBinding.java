/*
 * Binds the runmeet_swimmer_race_results_group_item layout, whose root is a RelativeLayout with
 * six required children, one of them a CheckBox. Either inflate overload hands the new root to
 * bind. bind finds each child by id and builds the instance only once all six are present, so no
 * public field is ever null. A missing id stops binding with a NullPointerException that names it.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class RunmeetSwimmerRaceResultsGroupItemBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as RelativeLayout, unlike the LinearLayout roots of the other item
   * bindings here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ODTextView txtTitle;

  private RunmeetSwimmerRaceResultsGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull CheckBox chkSelect, @NonNull View icnArrow,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltTitle,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.icnArrow = icnArrow;
    this.ltHeader = ltHeader;
    this.ltTitle = ltTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunmeetSwimmerRaceResultsGroupItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunmeetSwimmerRaceResultsGroupItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; it must be non-null when attachToParent is true,
    // since the addView below would otherwise throw NullPointerException.
    View root = inflater.inflate(R.layout.runmeet_swimmer_race_results_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunmeetSwimmerRaceResultsGroupItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      // chkSelect must really be a CheckBox; a view of another class under this id fails with
      // ClassCastException, not with the missing-view message.
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Casting needs a RelativeLayout root, or a ClassCastException is thrown after all six
      // children were found.
      return new RunmeetSwimmerRaceResultsGroupItemBinding((RelativeLayout) rootView, bottomLine,
          chkSelect, icnArrow, ltHeader, ltTitle, txtTitle);
    }
    // With, say, icnArrow missing, id still equals R.id.icnArrow and the message ends in its
    // resource name, id/icnArrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
