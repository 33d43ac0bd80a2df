/*
 * Binds the seven required children of the volunteer_item layout, under a LinearLayout root, to
 * final fields. The inflate overloads inflate the layout and hand the root to bind. bind checks
 * each id in order and either builds the binding or throws for the first missing one. Three of the
 * fields are typed as plain View, so the layout may place any view class under those ids.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView;

public final class VolunteerItemBinding implements ViewBinding {
  /**
   * The root of this layout is a LinearLayout, and getRoot returns it with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chkSelect;

  /**
   * Declared as plain View, so any view class under this id binds without a cast failure; callers
   * get only View methods unless they cast.
   */
  @NonNull
  public final View icnAction;

  @NonNull
  public final View icnStatus;

  @NonNull
  public final View icnUser;

  @NonNull
  public final ImageButton jobRemove;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTooltipsTextView txtSubName;

  /**
   * Called only from bind after all seven lookups have succeeded, so no field is ever null.
   */
  private VolunteerItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox chkSelect,
      @NonNull View icnAction, @NonNull View icnStatus, @NonNull View icnUser,
      @NonNull ImageButton jobRemove, @NonNull ODTextView txtName,
      @NonNull ODTooltipsTextView txtSubName) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.icnAction = icnAction;
    this.icnStatus = icnStatus;
    this.icnUser = icnUser;
    this.jobRemove = jobRemove;
    this.txtName = txtName;
    this.txtSubName = txtSubName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VolunteerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VolunteerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets a given parent supply layout params without the inflater attaching
    // the root.
    View root = inflater.inflate(R.layout.volunteer_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VolunteerItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so a break leaves it naming the first absent view. If
    // chkSelect is present but icnAction is absent, id becomes R.id.icnAction and the remaining
    // five are not searched.
    missingId: {
      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnAction;
      // The View-typed lookups for icnAction, icnStatus and icnUser can fail only on absence,
      // never on type.
      View icnAction = ViewBindings.findChildViewById(rootView, id);
      if (icnAction == null) {
        break missingId;
      }

      id = R.id.icnStatus;
      View icnStatus = ViewBindings.findChildViewById(rootView, id);
      if (icnStatus == null) {
        break missingId;
      }

      id = R.id.icnUser;
      View icnUser = ViewBindings.findChildViewById(rootView, id);
      if (icnUser == null) {
        break missingId;
      }

      id = R.id.jobRemove;
      ImageButton jobRemove = ViewBindings.findChildViewById(rootView, id);
      if (jobRemove == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSubName;
      // The ODTooltipsTextView type must match the class declared in the layout for this id,
      // otherwise ClassCastException.
      ODTooltipsTextView txtSubName = ViewBindings.findChildViewById(rootView, id);
      if (txtSubName == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new VolunteerItemBinding((LinearLayout) rootView, chkSelect, icnAction, icnStatus,
          icnUser, jobRemove, txtName, txtSubName);
    }
    // Turns the failing int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
