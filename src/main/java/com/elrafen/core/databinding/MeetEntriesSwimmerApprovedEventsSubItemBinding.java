/*
 * Gives typed references to the views of the meet_entries_swimmer_approved_events_sub_item layout,
 * whose root is a RelativeLayout. Either inflate overload builds the view tree and passes its root
 * to bind. bind looks up seventeen required children by id in the order of the fields and passes
 * them, with the root, to the private constructor. A missing child makes bind throw a
 * NullPointerException that names its id, so a returned binding has every field set. All fields
 * are final and fixed at construction.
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

public final class MeetEntriesSwimmerApprovedEventsSubItemBinding implements ViewBinding {
  /**
   * Layout root, also the object getRoot returns; bind fills it by casting the view it is given to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field and the icn fields are typed as plain View, so any view class the layout uses under
   * these ids is accepted.
   */
  @NonNull
  public final View bottomLine;

  /**
   * The btn fields are RelativeLayouts, not buttons; a view with this id of another class fails
   * the cast in bind.
   */
  @NonNull
  public final RelativeLayout btnBonus;

  @NonNull
  public final RelativeLayout btnExhibition;

  @NonNull
  public final View icnBonus;

  @NonNull
  public final View icnExhibition;

  @NonNull
  public final View icnSwimup;

  @NonNull
  public final LinearLayout ltEntryTime;

  @NonNull
  public final LinearLayout ltSwimmer;

  @NonNull
  public final LinearLayout ltTime;

  @NonNull
  public final ODTextView txtAgeGroup;

  @NonNull
  public final ODTextView txtBestTime;

  @NonNull
  public final ODTextView txtDaySession;

  @NonNull
  public final ODTextView txtEntryTime;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtHanded;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtNumber;

  /**
   * Takes eighteen positional arguments, many of the same type. Swapping two ODTextView or View
   * arguments still compiles but binds fields to the wrong views, so the call at the end of bind
   * must keep this order.
   */
  private MeetEntriesSwimmerApprovedEventsSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull RelativeLayout btnBonus,
      @NonNull RelativeLayout btnExhibition, @NonNull View icnBonus, @NonNull View icnExhibition,
      @NonNull View icnSwimup, @NonNull LinearLayout ltEntryTime, @NonNull LinearLayout ltSwimmer,
      @NonNull LinearLayout ltTime, @NonNull ODTextView txtAgeGroup, @NonNull ODTextView txtBestTime,
      @NonNull ODTextView txtDaySession, @NonNull ODTextView txtEntryTime,
      @NonNull ODTextView txtGender, @NonNull ODTextView txtHanded, @NonNull ODTextView txtName,
      @NonNull ODTextView txtNumber) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnBonus = btnBonus;
    this.btnExhibition = btnExhibition;
    this.icnBonus = icnBonus;
    this.icnExhibition = icnExhibition;
    this.icnSwimup = icnSwimup;
    this.ltEntryTime = ltEntryTime;
    this.ltSwimmer = ltSwimmer;
    this.ltTime = ltTime;
    this.txtAgeGroup = txtAgeGroup;
    this.txtBestTime = txtBestTime;
    this.txtDaySession = txtDaySession;
    this.txtEntryTime = txtEntryTime;
    this.txtGender = txtGender;
    this.txtHanded = txtHanded;
    this.txtName = txtName;
    this.txtNumber = txtNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesSwimmerApprovedEventsSubItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot make layout params for the root, so the root's layout
    // attributes from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerApprovedEventsSubItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the layout root rather than parent; parent still
    // decides the type of layout params the root gets.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_approved_events_sub_item, parent, false);
    // A true attachToParent with a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerApprovedEventsSubItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break the code below the block knows which view was
    // absent.
    int id;
    missingId: {
      // Lookups run in field order, and each null breaks out at once, leaving the rest unsearched.
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnBonus;
      RelativeLayout btnBonus = ViewBindings.findChildViewById(rootView, id);
      if (btnBonus == null) {
        break missingId;
      }

      id = R.id.btnExhibition;
      RelativeLayout btnExhibition = ViewBindings.findChildViewById(rootView, id);
      if (btnExhibition == null) {
        break missingId;
      }

      id = R.id.icnBonus;
      View icnBonus = ViewBindings.findChildViewById(rootView, id);
      if (icnBonus == null) {
        break missingId;
      }

      id = R.id.icnExhibition;
      View icnExhibition = ViewBindings.findChildViewById(rootView, id);
      if (icnExhibition == null) {
        break missingId;
      }

      id = R.id.icnSwimup;
      View icnSwimup = ViewBindings.findChildViewById(rootView, id);
      if (icnSwimup == null) {
        break missingId;
      }

      id = R.id.ltEntryTime;
      LinearLayout ltEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (ltEntryTime == null) {
        break missingId;
      }

      id = R.id.ltSwimmer;
      LinearLayout ltSwimmer = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmer == null) {
        break missingId;
      }

      id = R.id.ltTime;
      LinearLayout ltTime = ViewBindings.findChildViewById(rootView, id);
      if (ltTime == null) {
        break missingId;
      }

      id = R.id.txtAgeGroup;
      // The typed assignment casts the found view, so a view with this id that is not an
      // ODTextView throws ClassCastException rather than breaking out.
      ODTextView txtAgeGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtAgeGroup == null) {
        break missingId;
      }

      id = R.id.txtBestTime;
      ODTextView txtBestTime = ViewBindings.findChildViewById(rootView, id);
      if (txtBestTime == null) {
        break missingId;
      }

      id = R.id.txtDaySession;
      ODTextView txtDaySession = ViewBindings.findChildViewById(rootView, id);
      if (txtDaySession == null) {
        break missingId;
      }

      id = R.id.txtEntryTime;
      ODTextView txtEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEntryTime == null) {
        break missingId;
      }

      id = R.id.txtGender;
      ODTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtHanded;
      ODTextView txtHanded = ViewBindings.findChildViewById(rootView, id);
      if (txtHanded == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNumber;
      ODTextView txtNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view; the cast requires the root to be a
      // RelativeLayout.
      return new MeetEntriesSwimmerApprovedEventsSubItemBinding((RelativeLayout) rootView,
          bottomLine, btnBonus, btnExhibition, icnBonus, icnExhibition, icnSwimup, ltEntryTime,
          ltSwimmer, ltTime, txtAgeGroup, txtBestTime, txtDaySession, txtEntryTime, txtGender,
          txtHanded, txtName, txtNumber);
    }
    // For example, if icnSwimup is missing, the first five lookups succeed and id is
    // R.id.icnSwimup at the break. The message then carries its package:id/icnSwimup resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
