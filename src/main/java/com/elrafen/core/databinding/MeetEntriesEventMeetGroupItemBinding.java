/*
 * Wraps one inflated group row, whose root is a RelativeLayout holding ten required child views,
 * and gives callers typed references to those children. Both inflate overloads end in bind, and
 * bind can also be called directly on a row that is already inflated. bind resolves every child
 * before the private constructor stores them, so a binding that is returned never has a null
 * field. A missing child stops the process with a NullPointerException that names the view that
 * could not be found.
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

public final class MeetEntriesEventMeetGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field's declared type must match the widget at that id in the layout.
   * findChildViewById casts without checking, so a mismatch surfaces as a ClassCastException
   * inside bind, not as null.
   */
  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final View sepHeader;

  @NonNull
  public final View seperator;

  @NonNull
  public final ODTextView tvNoApprovedMember;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtTitle;

  private MeetEntriesEventMeetGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox chkSelect, @NonNull View icnArrow, @NonNull RelativeLayout ltCount,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltTitle, @NonNull View sepHeader,
      @NonNull View seperator, @NonNull ODTextView tvNoApprovedMember,
      @NonNull ODTextView txtCount, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.icnArrow = icnArrow;
    this.ltCount = ltCount;
    this.ltHeader = ltHeader;
    this.ltTitle = ltTitle;
    this.sepHeader = sepHeader;
    this.seperator = seperator;
    this.tvNoApprovedMember = tvNoApprovedMember;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesEventMeetGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout parameters from the layout file are not resolved
    // against any container. Use the three-argument form when the future parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEventMeetGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so parent only supplies the root's layout parameters. The
    // root is then added by hand, which keeps the returned root the row itself rather than the
    // parent. If attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.meet_entries_event_meet_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEventMeetGroupItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // Example: if chkSelect is found but icnArrow is not, the block exits at the second check with
    // id set to icnArrow's id. The eight later lookups never run.
    missingId: {
      id = R.id.chkSelect;
      // findChildViewById searches only below rootView, never rootView itself, and returns null
      // rather than throwing when the id is absent.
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

      id = R.id.sepHeader;
      View sepHeader = ViewBindings.findChildViewById(rootView, id);
      if (sepHeader == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.tvNoApprovedMember;
      ODTextView tvNoApprovedMember = ViewBindings.findChildViewById(rootView, id);
      if (tvNoApprovedMember == null) {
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

      // Reached only when all ten lookups succeed. Several arguments share the type View or
      // ODTextView, so swapping any two of them would still compile; keep this order matched to
      // the constructor's parameters.
      return new MeetEntriesEventMeetGroupItemBinding((RelativeLayout) rootView, chkSelect, icnArrow,
          ltCount, ltHeader, ltTitle, sepHeader, seperator, tvNoApprovedMember, txtCount, txtTitle);
    }
    // getResourceName yields the package:type/entry form, so the message ends with the full
    // qualified name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
