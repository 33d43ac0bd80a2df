/*
 * Binds the time_standard_info_detail layout: a RelativeLayout root with one plain View, icSwimup,
 * and six ODTextView fields. inflate builds the tree and defers to bind. bind checks the seven
 * children in order and throws with the resource name of the first that is absent. Once bind
 * returns, every public field refers to a non-null view, and the fields are final.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TimeStandardInfoDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a plain View, so any view type under this id is accepted, and its lookup can fail only
   * by being absent.
   */
  @NonNull
  public final View icSwimup;

  @NonNull
  public final ODTextView txtCutName;

  @NonNull
  public final ODTextView txtStandardDelta;

  @NonNull
  public final ODTextView txtStandardDescription;

  @NonNull
  public final ODTextView txtStandardName;

  @NonNull
  public final ODTextView txtStandardSwimup;

  @NonNull
  public final ODTextView txtStandardTime;

  /**
   * Reachable only through bind, which has already null-checked all seven views.
   */
  private TimeStandardInfoDetailBinding(@NonNull RelativeLayout rootView, @NonNull View icSwimup,
      @NonNull ODTextView txtCutName, @NonNull ODTextView txtStandardDelta,
      @NonNull ODTextView txtStandardDescription, @NonNull ODTextView txtStandardName,
      @NonNull ODTextView txtStandardSwimup, @NonNull ODTextView txtStandardTime) {
    this.rootView = rootView;
    this.icSwimup = icSwimup;
    this.txtCutName = txtCutName;
    this.txtStandardDelta = txtStandardDelta;
    this.txtStandardDescription = txtStandardDescription;
    this.txtStandardName = txtStandardName;
    this.txtStandardSwimup = txtStandardSwimup;
    this.txtStandardTime = txtStandardTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStandardInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeStandardInfoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind always receives the layout root; parent, when given, only
    // provides layout params.
    View root = inflater.inflate(R.layout.time_standard_info_detail, parent, false);
    // parent must not be null when this is true, because addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStandardInfoDetailBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup and read only after a break. When several views are
    // missing, the one reported is the first in the order icSwimup, txtCutName, txtStandardDelta,
    // txtStandardDescription, txtStandardName, txtStandardSwimup, txtStandardTime. For example, if
    // txtStandardDelta and txtStandardTime are both missing, only txtStandardDelta is named.
    int id;
    missingId: {
      id = R.id.icSwimup;
      View icSwimup = ViewBindings.findChildViewById(rootView, id);
      if (icSwimup == null) {
        break missingId;
      }

      id = R.id.txtCutName;
      // The generic lookup casts to ODTextView on assignment, so a view of another type here
      // throws ClassCastException instead of the missing-id exception.
      ODTextView txtCutName = ViewBindings.findChildViewById(rootView, id);
      if (txtCutName == null) {
        break missingId;
      }

      id = R.id.txtStandardDelta;
      ODTextView txtStandardDelta = ViewBindings.findChildViewById(rootView, id);
      if (txtStandardDelta == null) {
        break missingId;
      }

      id = R.id.txtStandardDescription;
      ODTextView txtStandardDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtStandardDescription == null) {
        break missingId;
      }

      id = R.id.txtStandardName;
      ODTextView txtStandardName = ViewBindings.findChildViewById(rootView, id);
      if (txtStandardName == null) {
        break missingId;
      }

      id = R.id.txtStandardSwimup;
      ODTextView txtStandardSwimup = ViewBindings.findChildViewById(rootView, id);
      if (txtStandardSwimup == null) {
        break missingId;
      }

      id = R.id.txtStandardTime;
      ODTextView txtStandardTime = ViewBindings.findChildViewById(rootView, id);
      if (txtStandardTime == null) {
        break missingId;
      }

      // The root cast happens only after every child has been found, so a wrong root type surfaces
      // only when the children are all present.
      return new TimeStandardInfoDetailBinding((RelativeLayout) rootView, icSwimup, txtCutName,
          txtStandardDelta, txtStandardDescription, txtStandardName, txtStandardSwimup,
          txtStandardTime);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
