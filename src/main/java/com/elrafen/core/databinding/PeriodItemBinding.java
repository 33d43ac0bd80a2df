/*
 * Binds the period_item layout, a RelativeLayout root, to thirteen child views covering buttons, a
 * checkbox, icons, nested layouts and text fields. inflate builds the tree and passes its root to
 * bind, which looks the ids up one by one in a fixed order and returns an instance only when all
 * thirteen are found. At the first id not found under the root it stops and throws a
 * NullPointerException that carries that id's resource name. Every field is final and non-null
 * once built.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PeriodItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnFill is a platform Button while btnSignUp below is an ODButton; bind casts each lookup to
   * these types, so swapping the classes in the layout fails with ClassCastException.
   */
  @NonNull
  public final Button btnFill;

  @NonNull
  public final ODButton btnSignUp;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View icnAddRemove;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final ODTextView lbSignupDeadlinePassed;

  @NonNull
  public final LinearLayout ltSubItem;

  /**
   * ltTitle is a RelativeLayout nested under the RelativeLayout root; findChildViewById matches it
   * because it is a child, whereas an id set on the root itself would not be found.
   */
  @NonNull
  public final RelativeLayout ltTitle;

  @NonNull
  public final LinearLayout ltVolunteers;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtTime;

  @NonNull
  public final ODTextView txtUnfilledSlots;

  @NonNull
  public final ODTextView txtUnfilledSlotsMore;

  private PeriodItemBinding(@NonNull RelativeLayout rootView, @NonNull Button btnFill,
      @NonNull ODButton btnSignUp, @NonNull CheckBox chkSelect, @NonNull View icnAddRemove,
      @NonNull View icnArrow, @NonNull ODTextView lbSignupDeadlinePassed,
      @NonNull LinearLayout ltSubItem, @NonNull RelativeLayout ltTitle,
      @NonNull LinearLayout ltVolunteers, @NonNull ODTextView txtDate, @NonNull ODTextView txtTime,
      @NonNull ODTextView txtUnfilledSlots, @NonNull ODTextView txtUnfilledSlotsMore) {
    this.rootView = rootView;
    this.btnFill = btnFill;
    this.btnSignUp = btnSignUp;
    this.chkSelect = chkSelect;
    this.icnAddRemove = icnAddRemove;
    this.icnArrow = icnArrow;
    this.lbSignupDeadlinePassed = lbSignupDeadlinePassed;
    this.ltSubItem = ltSubItem;
    this.ltTitle = ltTitle;
    this.ltVolunteers = ltVolunteers;
    this.txtDate = txtDate;
    this.txtTime = txtTime;
    this.txtUnfilledSlots = txtUnfilledSlots;
    this.txtUnfilledSlotsMore = txtUnfilledSlotsMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeriodItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeriodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; attachToParent true then calls addView, which requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.period_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind comes after the add, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static PeriodItemBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress so the code after the labelled block can name the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.btnFill;
      Button btnFill = ViewBindings.findChildViewById(rootView, id);
      if (btnFill == null) {
        break missingId;
      }

      id = R.id.btnSignUp;
      ODButton btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      // Lookups halt at the first miss: if chkSelect is absent, btnFill and btnSignUp have passed,
      // the ten later ids go unchecked, and the error names chkSelect.
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnAddRemove;
      View icnAddRemove = ViewBindings.findChildViewById(rootView, id);
      if (icnAddRemove == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.lbSignupDeadlinePassed;
      ODTextView lbSignupDeadlinePassed = ViewBindings.findChildViewById(rootView, id);
      if (lbSignupDeadlinePassed == null) {
        break missingId;
      }

      id = R.id.ltSubItem;
      LinearLayout ltSubItem = ViewBindings.findChildViewById(rootView, id);
      if (ltSubItem == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      RelativeLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.ltVolunteers;
      LinearLayout ltVolunteers = ViewBindings.findChildViewById(rootView, id);
      if (ltVolunteers == null) {
        break missingId;
      }

      id = R.id.txtDate;
      ODTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtTime;
      ODTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtUnfilledSlots;
      ODTextView txtUnfilledSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtUnfilledSlots == null) {
        break missingId;
      }

      id = R.id.txtUnfilledSlotsMore;
      ODTextView txtUnfilledSlotsMore = ViewBindings.findChildViewById(rootView, id);
      if (txtUnfilledSlotsMore == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // here after all thirteen lookups pass.
      return new PeriodItemBinding((RelativeLayout) rootView, btnFill, btnSignUp, chkSelect,
          icnAddRemove, icnArrow, lbSignupDeadlinePassed, ltSubItem, ltTitle, ltVolunteers, txtDate,
          txtTime, txtUnfilledSlots, txtUnfilledSlotsMore);
    }
    // getResourceName converts the stored int id to its package:id/entry name, so the message
    // reads as the id used in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
