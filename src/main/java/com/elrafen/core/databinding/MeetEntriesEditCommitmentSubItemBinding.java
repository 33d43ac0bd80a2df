/*
 * Binds the views of the meet_entries_edit_commitment_sub_item layout to typed final fields.
 * Either inflate overload inflates the layout and passes its root to bind. bind looks up nine
 * required children by id in a fixed order and builds the object only when all are present. The
 * first id that cannot be found ends the lookups and is named in a NullPointerException. The root
 * is cast to LinearLayout, so the layout must have one at its top.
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

public final class MeetEntriesEditCommitmentSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final RelativeLayout btnQualified;

  @NonNull
  public final View icnQualified;

  @NonNull
  public final View icnSwimup;

  @NonNull
  public final ODTextView txtAgeGroup;

  @NonNull
  public final ODTextView txtBestTime;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtNumber;

  /**
   * Arguments are positional. The five ODTextView parameters share a type, so reordering them in
   * the call below compiles silently but binds the wrong views.
   */
  private MeetEntriesEditCommitmentSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull RelativeLayout btnQualified, @NonNull View icnQualified,
      @NonNull View icnSwimup, @NonNull ODTextView txtAgeGroup, @NonNull ODTextView txtBestTime,
      @NonNull ODTextView txtGender, @NonNull ODTextView txtName, @NonNull ODTextView txtNumber) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnQualified = btnQualified;
    this.icnQualified = icnQualified;
    this.icnSwimup = icnSwimup;
    this.txtAgeGroup = txtAgeGroup;
    this.txtBestTime = txtBestTime;
    this.txtGender = txtGender;
    this.txtName = txtName;
    this.txtNumber = txtNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesEditCommitmentSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEditCommitmentSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params; the view is attached separately
    // below when requested.
    View root = inflater.inflate(R.layout.meet_entries_edit_commitment_sub_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEditCommitmentSubItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out with its id.
    int id;
    // Each lookup first stores its id, so a break leaves id pointing at the missing view. For
    // example, with bottomLine and btnQualified present but icnQualified absent, the exception
    // names icnQualified and later views are never looked up.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnQualified;
      RelativeLayout btnQualified = ViewBindings.findChildViewById(rootView, id);
      if (btnQualified == null) {
        break missingId;
      }

      id = R.id.icnQualified;
      View icnQualified = ViewBindings.findChildViewById(rootView, id);
      if (icnQualified == null) {
        break missingId;
      }

      id = R.id.icnSwimup;
      View icnSwimup = ViewBindings.findChildViewById(rootView, id);
      if (icnSwimup == null) {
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

      id = R.id.txtGender;
      ODTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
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

      // The root is cast to LinearLayout here; a different top element throws ClassCastException
      // even when all nine children exist.
      return new MeetEntriesEditCommitmentSubItemBinding((LinearLayout) rootView, bottomLine,
          btnQualified, icnQualified, icnSwimup, txtAgeGroup, txtBestTime, txtGender, txtName,
          txtNumber);
    }
    // Reached only through a break; getResourceName converts the int id into a name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
