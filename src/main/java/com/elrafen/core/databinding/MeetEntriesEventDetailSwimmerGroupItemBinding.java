/*
 * Binds the meet_entries_event_detail_swimmer_group_item layout, whose RelativeLayout root holds a
 * CheckBox, an arrow View, a RelativeLayout and a LinearLayout container, a separator View and two
 * ODTextView labels. inflate creates the tree and hands it to bind. bind resolves all seven
 * children before building the immutable holder. A failed lookup produces a NullPointerException
 * that names the missing resource rather than returning a partial binding.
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

public final class MeetEntriesEventDetailSwimmerGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox chkSelect;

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
  public final ODTextView txtTitle;

  private MeetEntriesEventDetailSwimmerGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox chkSelect, @NonNull View icnArrow, @NonNull RelativeLayout ltCount,
      @NonNull LinearLayout ltTitle, @NonNull View seperator, @NonNull ODTextView txtCount,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.icnArrow = icnArrow;
    this.ltCount = ltCount;
    this.ltTitle = ltTitle;
    this.seperator = seperator;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmerGroupItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmerGroupItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout-param resolution, since attachment is always false
    // here. The explicit addView below is the sole point where the root joins the parent, and it
    // runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.meet_entries_event_detail_swimmer_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmerGroupItemBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run from chkSelect to txtTitle in field order, and each sets id first. If one
    // returns null, control leaves the block with id still pointing at it. For example, when
    // chkSelect and icnArrow exist but ltCount does not, the thrown message names ltCount.
    missingId: {
      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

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

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // All seven children are known to be non-null here. The root must be a RelativeLayout or the
      // cast throws ClassCastException.
      return new MeetEntriesEventDetailSwimmerGroupItemBinding((RelativeLayout) rootView, chkSelect,
          icnArrow, ltCount, ltTitle, seperator, txtCount, txtTitle);
    }
    // Reached only through a break, so id is the first child in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
