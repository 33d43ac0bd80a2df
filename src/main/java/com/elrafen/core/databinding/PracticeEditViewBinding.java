/*
 * Binds the practice edit form layout, rooted in a RelativeLayout, to eleven typed references:
 * buttons, labels, text fields and one clickable container. Both inflate overloads create the
 * views and pass the root to bind. bind finds each child by id in a fixed order, and only a
 * complete set reaches the constructor; otherwise it throws naming the first absent id.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

/**
 * Every public field is final and non-null, so callers can use them directly without null checks
 * for as long as they keep the instance.
 */
public final class PracticeEditViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Despite its name this is held as a LinearLayout, not a button, so the layout must declare
   * btnDateTime on a LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout btnDateTime;

  @NonNull
  public final GMButton btnMeter;

  @NonNull
  public final GMButton btnPracticeType;

  @NonNull
  public final GMButton btnYard;

  @NonNull
  public final GMTextView lbRosterGroup;

  @NonNull
  public final GMTextView timeZoneTextView;

  @NonNull
  public final GMTextView txtDateTime;

  @NonNull
  public final GMTextView txtDistance;

  @NonNull
  public final GMTextView txtGroup;

  @NonNull
  public final GMTextView txtLocation;

  /**
   * The only editable text view here; all other text views in this binding are typed GMTextView.
   */
  @NonNull
  public final GMEditText txtNotes;

  /**
   * Parameters follow the same order as the fields and the lookups in bind; most share the type
   * GMTextView, so a swapped argument would compile and bind the wrong view.
   */
  private PracticeEditViewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnDateTime,
      @NonNull GMButton btnMeter, @NonNull GMButton btnPracticeType, @NonNull GMButton btnYard,
      @NonNull GMTextView lbRosterGroup, @NonNull GMTextView timeZoneTextView,
      @NonNull GMTextView txtDateTime, @NonNull GMTextView txtDistance,
      @NonNull GMTextView txtGroup, @NonNull GMTextView txtLocation,
      @NonNull GMEditText txtNotes) {
    this.rootView = rootView;
    this.btnDateTime = btnDateTime;
    this.btnMeter = btnMeter;
    this.btnPracticeType = btnPracticeType;
    this.btnYard = btnYard;
    this.lbRosterGroup = lbRosterGroup;
    this.timeZoneTextView = timeZoneTextView;
    this.txtDateTime = txtDateTime;
    this.txtDistance = txtDistance;
    this.txtGroup = txtGroup;
    this.txtLocation = txtLocation;
    this.txtNotes = txtNotes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is detached, so the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from attaching, leaving that to the addView step,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.practice_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeEditViewBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // id is overwritten before each lookup, so when a break leaves this block it holds the id of
    // the view that was not found.
    missingId: {
      id = R.id.btnDateTime;
      // findChildViewById looks only below rootView, so an id placed on the root itself would
      // count as missing.
      LinearLayout btnDateTime = ViewBindings.findChildViewById(rootView, id);
      if (btnDateTime == null) {
        break missingId;
      }

      id = R.id.btnMeter;
      GMButton btnMeter = ViewBindings.findChildViewById(rootView, id);
      if (btnMeter == null) {
        break missingId;
      }

      id = R.id.btnPracticeType;
      GMButton btnPracticeType = ViewBindings.findChildViewById(rootView, id);
      if (btnPracticeType == null) {
        break missingId;
      }

      id = R.id.btnYard;
      GMButton btnYard = ViewBindings.findChildViewById(rootView, id);
      if (btnYard == null) {
        break missingId;
      }

      id = R.id.lbRosterGroup;
      GMTextView lbRosterGroup = ViewBindings.findChildViewById(rootView, id);
      if (lbRosterGroup == null) {
        break missingId;
      }

      id = R.id.timeZoneTextView;
      GMTextView timeZoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneTextView == null) {
        break missingId;
      }

      id = R.id.txtDateTime;
      GMTextView txtDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTime == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      GMTextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txtGroup;
      GMTextView txtGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtGroup == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      GMTextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtNotes;
      // The last lookup: reaching the return below means all eleven children were found with the
      // expected classes.
      GMEditText txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException if the layout's top element is not a
      // RelativeLayout.
      return new PracticeEditViewBinding((RelativeLayout) rootView, btnDateTime, btnMeter,
          btnPracticeType, btnYard, lbRosterGroup, timeZoneTextView, txtDateTime, txtDistance,
          txtGroup, txtLocation, txtNotes);
    }
    // Only the first absent id is named: with both btnYard and txtNotes missing, the message names
    // btnYard, the fourth lookup, because the loop never reaches txtNotes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
