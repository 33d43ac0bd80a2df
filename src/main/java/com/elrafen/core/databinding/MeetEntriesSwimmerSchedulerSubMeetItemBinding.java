/*
 * Holds typed references to the twenty-two required child views of a layout whose root is a
 * RelativeLayout. Control flows from inflate to bind to the private constructor. inflate loads the
 * layout, bind looks up each child by id in a fixed order, and the constructor only stores what
 * bind found. A missing child ends bind with a NullPointerException naming the first absent id, so
 * no partly filled holder is returned. Compared with
 * MeetEntriesSwimmerSchedulerSubMeetExpandItemBinding, it adds icnMore and scrollView, drops
 * ltContent, and types its checkbox and text fields with the GM classes.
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
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;

public final class MeetEntriesSwimmerSchedulerSubMeetItemBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final RelativeLayout btnBonus;

  @NonNull
  public final RelativeLayout btnExhibition;

  @NonNull
  public final RelativeLayout btnQualified;

  @NonNull
  public final LinearLayout btnStatus;

  /**
   * Typed GMCheckBox, so the element with this id must be that class or a subclass for bind to
   * succeed.
   */
  @NonNull
  public final GMCheckBox chkSelect;

  @NonNull
  public final View icnBonus;

  @NonNull
  public final View icnExhibition;

  /**
   * Unlike the other icn fields, which are plain View, icnMore is a RelativeLayout, so bind fails
   * with a ClassCastException if the element is any other class.
   */
  @NonNull
  public final RelativeLayout icnMore;

  @NonNull
  public final View icnQualified;

  @NonNull
  public final View icnStatus;

  @NonNull
  public final View icnSwimup;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout ltEntryTime;

  /**
   * The element with this id must be an ODHorizontalScrollView or a subclass.
   */
  @NonNull
  public final ODHorizontalScrollView scrollView;

  /**
   * All text fields here are GMTextView, while the expand-item holder uses ODTextView for the same
   * ids. Each holder must match the element classes in its own layout.
   */
  @NonNull
  public final GMTextView txtAgeGroup;

  @NonNull
  public final GMTextView txtBestTime;

  @NonNull
  public final GMTextView txtEntryTime;

  @NonNull
  public final GMTextView txtGender;

  @NonNull
  public final GMTextView txtHanded;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtNumber;

  private MeetEntriesSwimmerSchedulerSubMeetItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull RelativeLayout btnBonus,
      @NonNull RelativeLayout btnExhibition, @NonNull RelativeLayout btnQualified,
      @NonNull LinearLayout btnStatus, @NonNull GMCheckBox chkSelect, @NonNull View icnBonus,
      @NonNull View icnExhibition, @NonNull RelativeLayout icnMore, @NonNull View icnQualified,
      @NonNull View icnStatus, @NonNull View icnSwimup, @NonNull LinearLayout llMain,
      @NonNull LinearLayout ltEntryTime, @NonNull ODHorizontalScrollView scrollView,
      @NonNull GMTextView txtAgeGroup, @NonNull GMTextView txtBestTime,
      @NonNull GMTextView txtEntryTime, @NonNull GMTextView txtGender, @NonNull GMTextView txtHanded,
      @NonNull GMTextView txtName, @NonNull GMTextView txtNumber) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnBonus = btnBonus;
    this.btnExhibition = btnExhibition;
    this.btnQualified = btnQualified;
    this.btnStatus = btnStatus;
    this.chkSelect = chkSelect;
    this.icnBonus = icnBonus;
    this.icnExhibition = icnExhibition;
    this.icnMore = icnMore;
    this.icnQualified = icnQualified;
    this.icnStatus = icnStatus;
    this.icnSwimup = icnSwimup;
    this.llMain = llMain;
    this.ltEntryTime = ltEntryTime;
    this.scrollView = scrollView;
    this.txtAgeGroup = txtAgeGroup;
    this.txtBestTime = txtBestTime;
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
  public static MeetEntriesSwimmerSchedulerSubMeetItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerSubMeetItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params suited to that
    // parent, while inflate still returns the layout root that bind needs. Had it been true,
    // inflate would return the parent instead.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_scheduler_sub_meet_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerSubMeetItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // Any failed lookup breaks out to the throw after this block. Only the full success path
    // reaches the return inside it.
    missingId: {
      // Lookups run in the order below, and id is updated before each one. For example, if every
      // child up to icnExhibition is found but icnMore is absent, id equals R.id.icnMore at the
      // break, and the twelve later ids are never looked up.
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

      id = R.id.btnQualified;
      RelativeLayout btnQualified = ViewBindings.findChildViewById(rootView, id);
      if (btnQualified == null) {
        break missingId;
      }

      id = R.id.btnStatus;
      LinearLayout btnStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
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

      id = R.id.icnMore;
      // findChildViewById checks the children of rootView, not rootView itself, and returns null
      // when no child has the id. The value is cast to RelativeLayout on assignment.
      RelativeLayout icnMore = ViewBindings.findChildViewById(rootView, id);
      if (icnMore == null) {
        break missingId;
      }

      id = R.id.icnQualified;
      View icnQualified = ViewBindings.findChildViewById(rootView, id);
      if (icnQualified == null) {
        break missingId;
      }

      id = R.id.icnStatus;
      View icnStatus = ViewBindings.findChildViewById(rootView, id);
      if (icnStatus == null) {
        break missingId;
      }

      id = R.id.icnSwimup;
      View icnSwimup = ViewBindings.findChildViewById(rootView, id);
      if (icnSwimup == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.ltEntryTime;
      LinearLayout ltEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (ltEntryTime == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // A view with this id that is not an ODHorizontalScrollView throws a ClassCastException here
      // rather than taking the missing-view path.
      ODHorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtAgeGroup;
      GMTextView txtAgeGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtAgeGroup == null) {
        break missingId;
      }

      id = R.id.txtBestTime;
      GMTextView txtBestTime = ViewBindings.findChildViewById(rootView, id);
      if (txtBestTime == null) {
        break missingId;
      }

      id = R.id.txtEntryTime;
      GMTextView txtEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEntryTime == null) {
        break missingId;
      }

      id = R.id.txtGender;
      GMTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtHanded;
      GMTextView txtHanded = ViewBindings.findChildViewById(rootView, id);
      if (txtHanded == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNumber;
      GMTextView txtNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so the layout's outermost element must be a
      // RelativeLayout.
      return new MeetEntriesSwimmerSchedulerSubMeetItemBinding((RelativeLayout) rootView,
          bottomLine, btnBonus, btnExhibition, btnQualified, btnStatus, chkSelect, icnBonus,
          icnExhibition, icnMore, icnQualified, icnStatus, icnSwimup, llMain, ltEntryTime,
          scrollView, txtAgeGroup, txtBestTime, txtEntryTime, txtGender, txtHanded, txtName,
          txtNumber);
    }
    // Resolves the id recorded at the break into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message carries that resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
