/*
 * Binds a job_people_item layout to a RelativeLayout root and seven typed children. Callers use
 * inflate, which passes the new root to bind, or call bind on a view they already hold. bind
 * checks each ID in turn and builds the object only when all seven views exist, throwing a
 * NullPointerException that names the first missing ID otherwise.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Holds only final view references, so one instance stays tied to the single view tree it was
 * bound from.
 */
public final class JobPeopleItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is a different object from ltTitle even though both are
   * RelativeLayouts.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final ListView lstSubItem;

  @NonNull
  public final LinearLayout ltSubItem;

  @NonNull
  public final RelativeLayout ltTitle;

  @NonNull
  public final ODTextView txtFilledSlots;

  @NonNull
  public final ODTextView txtName;

  /**
   * Reachable only from bind, after every view has been checked for null.
   */
  private JobPeopleItemBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox chkSelect,
      @NonNull View icnArrow, @NonNull ListView lstSubItem, @NonNull LinearLayout ltSubItem,
      @NonNull RelativeLayout ltTitle, @NonNull ODTextView txtFilledSlots,
      @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.icnArrow = icnArrow;
    this.lstSubItem = lstSubItem;
    this.ltSubItem = ltSubItem;
    this.ltTitle = ltTitle;
    this.txtFilledSlots = txtFilledSlots;
    this.txtName = txtName;
  }

  /**
   * Always returns the root given to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without any container, so the root gets no layout params from a parent.
   */
  @NonNull
  public static JobPeopleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only while attachToParent is false, because attaching calls addView
   * on it.
   */
  @NonNull
  public static JobPeopleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root rather than the parent; the
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.job_people_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups below search the descendants of rootView.
   */
  @NonNull
  public static JobPeopleItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    // If icnArrow and txtName are both missing, the break at icnArrow leaves id as R.id.icnArrow,
    // so only that ID appears in the error.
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

      id = R.id.lstSubItem;
      ListView lstSubItem = ViewBindings.findChildViewById(rootView, id);
      if (lstSubItem == null) {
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

      id = R.id.txtFilledSlots;
      ODTextView txtFilledSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtFilledSlots == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // rootView must really be a RelativeLayout, or this cast throws ClassCastException.
      return new JobPeopleItemBinding((RelativeLayout) rootView, chkSelect, icnArrow, lstSubItem,
          ltSubItem, ltTitle, txtFilledSlots, txtName);
    }
    // getResourceName renders id as package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
