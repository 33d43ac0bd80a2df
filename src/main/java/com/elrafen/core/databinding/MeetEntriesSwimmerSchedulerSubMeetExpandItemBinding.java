/*
 * Holds typed references to the twenty-one required child views of one layout whose root is a
 * LinearLayout. inflate loads that layout and passes its root to bind. bind finds each child by id
 * in a fixed order and then either constructs the holder through the private constructor or throws
 * a NullPointerException naming the first id it could not find. Every field is final and non-null,
 * and the holder keeps no state beyond these view references.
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

public final class MeetEntriesSwimmerSchedulerSubMeetExpandItemBinding implements ViewBinding {
  /**
   * Private, and reached by callers only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  /**
   * btnBonus, btnExhibition and btnQualified are RelativeLayout, while btnStatus is a
   * LinearLayout. Each declared type must match the class of the element with that id, because
   * bind assigns the lookup result straight to it.
   */
  @NonNull
  public final RelativeLayout btnBonus;

  @NonNull
  public final RelativeLayout btnExhibition;

  @NonNull
  public final RelativeLayout btnQualified;

  @NonNull
  public final LinearLayout btnStatus;

  /**
   * A platform CheckBox here, whereas MeetEntriesSwimmerSchedulerSubMeetItemBinding types
   * chkSelect as GMCheckBox. Changing the element's class in the layout needs the matching type
   * change here.
   */
  @NonNull
  public final CheckBox chkSelect;

  /**
   * The icn fields are plain View, so bind only checks that a view with the id is present,
   * whatever its class.
   */
  @NonNull
  public final View icnBonus;

  @NonNull
  public final View icnExhibition;

  @NonNull
  public final View icnQualified;

  @NonNull
  public final View icnStatus;

  @NonNull
  public final View icnSwimup;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final LinearLayout ltEntryTime;

  /**
   * Every text field here is an ODTextView. An element of an unrelated class carrying one of these
   * ids makes bind throw a ClassCastException at the assignment.
   */
  @NonNull
  public final ODTextView txtAgeGroup;

  @NonNull
  public final ODTextView txtBestTime;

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
   * Private, so bind is the only way to build an instance, and each argument has already passed
   * its null check.
   */
  private MeetEntriesSwimmerSchedulerSubMeetExpandItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull RelativeLayout btnBonus,
      @NonNull RelativeLayout btnExhibition, @NonNull RelativeLayout btnQualified,
      @NonNull LinearLayout btnStatus, @NonNull CheckBox chkSelect, @NonNull View icnBonus,
      @NonNull View icnExhibition, @NonNull View icnQualified, @NonNull View icnStatus,
      @NonNull View icnSwimup, @NonNull LinearLayout llMain, @NonNull LinearLayout ltContent,
      @NonNull LinearLayout ltEntryTime, @NonNull ODTextView txtAgeGroup,
      @NonNull ODTextView txtBestTime, @NonNull ODTextView txtEntryTime,
      @NonNull ODTextView txtGender, @NonNull ODTextView txtHanded, @NonNull ODTextView txtName,
      @NonNull ODTextView txtNumber) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnBonus = btnBonus;
    this.btnExhibition = btnExhibition;
    this.btnQualified = btnQualified;
    this.btnStatus = btnStatus;
    this.chkSelect = chkSelect;
    this.icnBonus = icnBonus;
    this.icnExhibition = icnExhibition;
    this.icnQualified = icnQualified;
    this.icnStatus = icnStatus;
    this.icnSwimup = icnSwimup;
    this.llMain = llMain;
    this.ltContent = ltContent;
    this.ltEntryTime = ltEntryTime;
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerSubMeetExpandItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerSubMeetExpandItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself, while parent still
    // supplies the root's layout params. Attaching happens separately below.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_scheduler_sub_meet_expand_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerSubMeetExpandItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // Breaking out of this labeled block skips the return and lands on the throw. A successful run
    // returns from inside the block and never reaches it.
    missingId: {
      // The order of the checks decides which id is reported. For example, with bottomLine present
      // and btnBonus absent, id becomes R.id.btnBonus before the break, and no later id is looked
      // up.
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnBonus;
      // findChildViewById searches the children of rootView, not rootView itself, and yields null
      // when none carries the id. The result is cast to the local's declared type at this
      // assignment.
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
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltEntryTime;
      LinearLayout ltEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (ltEntryTime == null) {
        break missingId;
      }

      id = R.id.txtAgeGroup;
      ODTextView txtAgeGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtAgeGroup == null) {
        break missingId;
      }

      id = R.id.txtBestTime;
      ODTextView txtBestTime = ViewBindings.findChildViewById(rootView, id);
      if (txtBestTime == null) {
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

      // The cast needs the layout root to be a LinearLayout. Any other root class throws a
      // ClassCastException here even when every child was found.
      return new MeetEntriesSwimmerSchedulerSubMeetExpandItemBinding((LinearLayout) rootView,
          bottomLine, btnBonus, btnExhibition, btnQualified, btnStatus, chkSelect, icnBonus,
          icnExhibition, icnQualified, icnStatus, icnSwimup, llMain, ltContent, ltEntryTime,
          txtAgeGroup, txtBestTime, txtEntryTime, txtGender, txtHanded, txtName, txtNumber);
    }
    // id still holds the value recorded just before the break, so its resource name identifies the
    // first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
