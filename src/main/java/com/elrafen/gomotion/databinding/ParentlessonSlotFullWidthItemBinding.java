/*
 * Gives typed access to the views of the parentlesson_slot_full_width_item layout, whose root is a
 * RelativeLayout. inflate creates the tree and hands the root to bind. bind looks up each required
 * child by id, reports the first missing one by its resource name, and otherwise builds an
 * instance whose fields never change.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class ParentlessonSlotFullWidthItemBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a RelativeLayout so callers get the concrete type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnSendMail;

  @NonNull
  public final View icMoreInstructors;

  @NonNull
  public final ImageView icToken;

  @NonNull
  public final View icnSEGroup;

  @NonNull
  public final ODTextView tcInstructorNames;

  @NonNull
  public final ODTextView tvMoreInstructorsName;

  @NonNull
  public final ODTextView tvWeekName;

  @NonNull
  public final LinearLayout vContainerInstructor;

  /**
   * Private so that only bind can create an instance, and only after it has found every view
   * passed here.
   */
  private ParentlessonSlotFullWidthItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnSendMail, @NonNull View icMoreInstructors, @NonNull ImageView icToken,
      @NonNull View icnSEGroup, @NonNull ODTextView tcInstructorNames,
      @NonNull ODTextView tvMoreInstructorsName, @NonNull ODTextView tvWeekName,
      @NonNull LinearLayout vContainerInstructor) {
    this.rootView = rootView;
    this.btnSendMail = btnSendMail;
    this.icMoreInstructors = icMoreInstructors;
    this.icToken = icToken;
    this.icnSEGroup = icnSEGroup;
    this.tcInstructorNames = tcInstructorNames;
    this.tvMoreInstructorsName = tvMoreInstructorsName;
    this.tvWeekName = tvWeekName;
    this.vContainerInstructor = vContainerInstructor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentlessonSlotFullWidthItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentlessonSlotFullWidthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent; parent, when given, only supplies the root's
    // layout params, and attaching happens below so bind gets the inflated root rather than
    // parent.
    View root = inflater.inflate(R.layout.parentlesson_slot_full_width_item, parent, false);
    // A true flag with a null parent fails at parent.addView, so pass a container whenever
    // attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a RelativeLayout root; the cast happens only after all lookups succeed, so a missing
   * child is reported before a wrong root type would be.
   */
  @NonNull
  public static ParentlessonSlotFullWidthItemBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups go in field order and the first null leaves id at that view's resource id; for
      // example, it is R.id.icToken if btnSendMail and icMoreInstructors exist but icToken does
      // not.
      id = R.id.btnSendMail;
      ImageButton btnSendMail = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMail == null) {
        break missingId;
      }

      id = R.id.icMoreInstructors;
      View icMoreInstructors = ViewBindings.findChildViewById(rootView, id);
      if (icMoreInstructors == null) {
        break missingId;
      }

      id = R.id.icToken;
      ImageView icToken = ViewBindings.findChildViewById(rootView, id);
      if (icToken == null) {
        break missingId;
      }

      id = R.id.icnSEGroup;
      View icnSEGroup = ViewBindings.findChildViewById(rootView, id);
      if (icnSEGroup == null) {
        break missingId;
      }

      id = R.id.tcInstructorNames;
      ODTextView tcInstructorNames = ViewBindings.findChildViewById(rootView, id);
      if (tcInstructorNames == null) {
        break missingId;
      }

      id = R.id.tvMoreInstructorsName;
      ODTextView tvMoreInstructorsName = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreInstructorsName == null) {
        break missingId;
      }

      id = R.id.tvWeekName;
      ODTextView tvWeekName = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekName == null) {
        break missingId;
      }

      id = R.id.vContainerInstructor;
      LinearLayout vContainerInstructor = ViewBindings.findChildViewById(rootView, id);
      if (vContainerInstructor == null) {
        break missingId;
      }

      return new ParentlessonSlotFullWidthItemBinding((RelativeLayout) rootView, btnSendMail,
          icMoreInstructors, icToken, icnSEGroup, tcInstructorNames, tvMoreInstructorsName,
          tvWeekName, vContainerInstructor);
    }
    // Resolves the id to its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
