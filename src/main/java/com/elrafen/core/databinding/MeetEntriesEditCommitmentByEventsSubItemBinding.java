/*
 * Binds meet_entries_edit_commitment_by_events_sub_item, holding its root RelativeLayout and
 * nineteen descendant views in public final fields. These include a CheckBox, two RelativeLayouts
 * and several plain Views. Either inflate overload creates the view tree and passes its root to
 * bind. Bind resolves each id once, in a fixed order. It then builds the instance through the
 * private constructor or throws, naming the first id it could not find. No setter exists, so the
 * view references stay fixed for the binding's lifetime.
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

public final class MeetEntriesEditCommitmentByEventsSubItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. This is the same view that was passed to bind, and bind's cast means it
   * is always a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  /**
   * btnBonus and btnExhibition are held as RelativeLayout, not as a Button type, so only ViewGroup
   * and View methods apply to them without a cast.
   */
  @NonNull
  public final RelativeLayout btnBonus;

  @NonNull
  public final RelativeLayout btnExhibition;

  /**
   * This class stores no checked state. It is read from and written to this view itself.
   */
  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View icnBonus;

  @NonNull
  public final View icnExhibition;

  @NonNull
  public final View icnStatus;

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
  public final ODTextView txtEntryTime;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtHanded;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtNumber;

  @NonNull
  public final ODTextView txtStatus;

  private MeetEntriesEditCommitmentByEventsSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull RelativeLayout btnBonus,
      @NonNull RelativeLayout btnExhibition, @NonNull CheckBox chkSelect, @NonNull View icnBonus,
      @NonNull View icnExhibition, @NonNull View icnStatus, @NonNull View icnSwimup,
      @NonNull LinearLayout ltEntryTime, @NonNull LinearLayout ltSwimmer,
      @NonNull LinearLayout ltTime, @NonNull ODTextView txtAgeGroup, @NonNull ODTextView txtBestTime,
      @NonNull ODTextView txtEntryTime, @NonNull ODTextView txtGender, @NonNull ODTextView txtHanded,
      @NonNull ODTextView txtName, @NonNull ODTextView txtNumber, @NonNull ODTextView txtStatus) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnBonus = btnBonus;
    this.btnExhibition = btnExhibition;
    this.chkSelect = chkSelect;
    this.icnBonus = icnBonus;
    this.icnExhibition = icnExhibition;
    this.icnStatus = icnStatus;
    this.icnSwimup = icnSwimup;
    this.ltEntryTime = ltEntryTime;
    this.ltSwimmer = ltSwimmer;
    this.ltTime = ltTime;
    this.txtAgeGroup = txtAgeGroup;
    this.txtBestTime = txtBestTime;
    this.txtEntryTime = txtEntryTime;
    this.txtGender = txtGender;
    this.txtHanded = txtHanded;
    this.txtName = txtName;
    this.txtNumber = txtNumber;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesEditCommitmentByEventsSubItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach. The root is returned detached, and its layout_
    // attributes are not turned into LayoutParams until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEditCommitmentByEventsSubItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams from parent while making
    // inflate return that root. With true, inflate would return parent, and bind would search and
    // cast the wrong view.
    View root = inflater.inflate(R.layout.meet_entries_edit_commitment_by_events_sub_item, parent,
        false);
    if (attachToParent) {
      // Runs only after inflation. A null parent with attachToParent set to true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEditCommitmentByEventsSubItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // On the first null lookup, break leaves this labeled block and skips the constructor call.
    // Because the checks run in field order, a layout missing both icnSwimup and txtName fails on
    // icnSwimup, the eighth lookup, and the message never mentions txtName.
    missingId: {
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

      id = R.id.chkSelect;
      // The generic result is cast to CheckBox on assignment. A view of another class under
      // chkSelect throws ClassCastException rather than breaking to the error path.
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

      id = R.id.txtStatus;
      ODTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // Reached only once all nineteen lookups found a view. rootView must be a RelativeLayout, or
      // this cast throws ClassCastException.
      return new MeetEntriesEditCommitmentByEventsSubItemBinding((RelativeLayout) rootView,
          bottomLine, btnBonus, btnExhibition, chkSelect, icnBonus, icnExhibition, icnStatus,
          icnSwimup, ltEntryTime, ltSwimmer, ltTime, txtAgeGroup, txtBestTime, txtEntryTime,
          txtGender, txtHanded, txtName, txtNumber, txtStatus);
    }
    // getResourceName maps the int id back to a package:type/name string, so the message shows
    // which layout id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it escapes through both inflate overloads and the caller gets
    // no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
