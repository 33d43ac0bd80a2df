/*
 * Binds a requested-event sub-row, a LinearLayout root with thirteen required children. These are
 * lines and separators, a checkbox, two nested linear layouts and a clickable linear layout, a
 * RelativeLayout, and five ODTextView fields. inflate creates the row detached, optionally adds it
 * to the parent, and hands the root to bind. bind resolves each child in turn and either returns a
 * complete binding or throws a NullPointerException naming the first missing id. Several ids, such
 * as chkSelect and ltTitle, also occur in the other bindings with different widget types; each
 * class casts only against its own layout.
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

public final class MeetEntriesEventMeetRequestedEventSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  /**
   * Declared as a LinearLayout, so whatever view the layout places under this id must be a
   * LinearLayout or a subclass of it for bind to succeed.
   */
  @NonNull
  public final LinearLayout btnSwimmers;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View icnSwimmers;

  @NonNull
  public final LinearLayout ltRequestedSwimmers;

  @NonNull
  public final LinearLayout ltSwimmers;

  /**
   * The same ltTitle id is bound as a LinearLayout in the group item bindings but as a
   * RelativeLayout here. Changing the widget in this layout requires changing this field type to
   * match.
   */
  @NonNull
  public final RelativeLayout ltTitle;

  @NonNull
  public final View sepDate;

  @NonNull
  public final ODTextView txtDOW;

  @NonNull
  public final ODTextView txtNumber;

  @NonNull
  public final ODTextView txtSession;

  @NonNull
  public final ODTextView txtSwimmers;

  @NonNull
  public final ODTextView txtTitle;

  private MeetEntriesEventMeetRequestedEventSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull LinearLayout btnSwimmers, @NonNull CheckBox chkSelect,
      @NonNull View icnSwimmers, @NonNull LinearLayout ltRequestedSwimmers,
      @NonNull LinearLayout ltSwimmers, @NonNull RelativeLayout ltTitle, @NonNull View sepDate,
      @NonNull ODTextView txtDOW, @NonNull ODTextView txtNumber, @NonNull ODTextView txtSession,
      @NonNull ODTextView txtSwimmers, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnSwimmers = btnSwimmers;
    this.chkSelect = chkSelect;
    this.icnSwimmers = icnSwimmers;
    this.ltRequestedSwimmers = ltRequestedSwimmers;
    this.ltSwimmers = ltSwimmers;
    this.ltTitle = ltTitle;
    this.sepDate = sepDate;
    this.txtDOW = txtDOW;
    this.txtNumber = txtNumber;
    this.txtSession = txtSession;
    this.txtSwimmers = txtSwimmers;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesEventMeetRequestedEventSubItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent, so no layout parameters from a container
    // are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEventMeetRequestedEventSubItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, even when attachToParent is true. This keeps the returned view the
    // row itself, with parent used only for its layout parameters. addView then attaches it, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.meet_entries_event_meet_requested_event_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEventMeetRequestedEventSubItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // Thirteen lookups run in field order. Example: if the layout lacks only txtSession, the first
    // ten succeed and the eleventh breaks out, so the exception names txtSession.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnSwimmers;
      LinearLayout btnSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (btnSwimmers == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnSwimmers;
      View icnSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (icnSwimmers == null) {
        break missingId;
      }

      id = R.id.ltRequestedSwimmers;
      LinearLayout ltRequestedSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (ltRequestedSwimmers == null) {
        break missingId;
      }

      id = R.id.ltSwimmers;
      LinearLayout ltSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmers == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      // The lookup is generic, so the cast to RelativeLayout happens at this assignment. A layout
      // declaring a LinearLayout under this id throws ClassCastException here, not the
      // NullPointerException below.
      RelativeLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.sepDate;
      View sepDate = ViewBindings.findChildViewById(rootView, id);
      if (sepDate == null) {
        break missingId;
      }

      id = R.id.txtDOW;
      ODTextView txtDOW = ViewBindings.findChildViewById(rootView, id);
      if (txtDOW == null) {
        break missingId;
      }

      id = R.id.txtNumber;
      ODTextView txtNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      id = R.id.txtSession;
      ODTextView txtSession = ViewBindings.findChildViewById(rootView, id);
      if (txtSession == null) {
        break missingId;
      }

      id = R.id.txtSwimmers;
      ODTextView txtSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmers == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Five of these arguments share ODTextView and four share View. The argument order must
      // match the constructor's parameter order, because a swap among them still compiles but
      // points the fields at the wrong widgets.
      return new MeetEntriesEventMeetRequestedEventSubItemBinding((LinearLayout) rootView, bottomLine,
          btnSwimmers, chkSelect, icnSwimmers, ltRequestedSwimmers, ltSwimmers, ltTitle, sepDate,
          txtDOW, txtNumber, txtSession, txtSwimmers, txtTitle);
    }
    // Reached only by a break; id then holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
