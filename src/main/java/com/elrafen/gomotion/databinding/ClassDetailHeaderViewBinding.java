/*
 * Holds typed references to the views of the class_detail_header_view layout: a LinearLayout root
 * with fourteen required children, mostly ODTextViews, plus a LinearLayout, a RelativeLayout, a
 * ParentLessonSlotItemListView and two plain Views. Callers get an instance from inflate, which
 * inflates the layout and calls bind, or from bind on a view they already have. bind checks the
 * children one at a time in field order and constructs the object only if none is missing.
 * Otherwise it throws NullPointerException carrying the resource name of the first absent id.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.ui.views.ParentLessonSlotItemListView;

public final class ClassDetailHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView icAttendanceType;

  /**
   * Declared as plain View, so any view class carrying this id satisfies the lookup in bind.
   */
  @NonNull
  public final View icMoreInstructors;

  @NonNull
  public final LinearLayout ltInstructors;

  /**
   * Also typed as View, so only its presence is checked, not its class.
   */
  @NonNull
  public final View programBg;

  @NonNull
  public final RelativeLayout sendEmail;

  @NonNull
  public final ParentLessonSlotItemListView slotViews;

  @NonNull
  public final ODTextView txtClassDate;

  @NonNull
  public final ODTextView txtClassName;

  @NonNull
  public final ODTextView txtDuration;

  @NonNull
  public final ODTextView txtInstructors;

  @NonNull
  public final ODTextView txtMore;

  @NonNull
  public final ODTextView txtProgram;

  @NonNull
  public final ODTextView txtStartTime;

  @NonNull
  public final ODTextView txtSubProgram;

  private ClassDetailHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView icAttendanceType, @NonNull View icMoreInstructors,
      @NonNull LinearLayout ltInstructors, @NonNull View programBg,
      @NonNull RelativeLayout sendEmail, @NonNull ParentLessonSlotItemListView slotViews,
      @NonNull ODTextView txtClassDate, @NonNull ODTextView txtClassName,
      @NonNull ODTextView txtDuration, @NonNull ODTextView txtInstructors,
      @NonNull ODTextView txtMore, @NonNull ODTextView txtProgram, @NonNull ODTextView txtStartTime,
      @NonNull ODTextView txtSubProgram) {
    this.rootView = rootView;
    this.icAttendanceType = icAttendanceType;
    this.icMoreInstructors = icMoreInstructors;
    this.ltInstructors = ltInstructors;
    this.programBg = programBg;
    this.sendEmail = sendEmail;
    this.slotViews = slotViews;
    this.txtClassDate = txtClassDate;
    this.txtClassName = txtClassName;
    this.txtDuration = txtDuration;
    this.txtInstructors = txtInstructors;
    this.txtMore = txtMore;
    this.txtProgram = txtProgram;
    this.txtStartTime = txtStartTime;
    this.txtSubProgram = txtSubProgram;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassDetailHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching. The root's layout_ attributes are then not
    // converted to LayoutParams until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassDetailHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only lent to the inflater for LayoutParams; attachToRoot stays false and
    // addView below does the attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.class_detail_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassDetailHeaderViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still set
    // to the missing view. The fourteen checks run top to bottom. If both txtMore and txtProgram
    // were absent, the exception would report txtMore only, since that check comes first.
    missingId: {
      id = R.id.icAttendanceType;
      // The lookup covers rootView's descendants. Assigning to ODTextView casts the result, so a
      // view with this id of another class raises ClassCastException rather than the missing-id
      // error.
      ODTextView icAttendanceType = ViewBindings.findChildViewById(rootView, id);
      if (icAttendanceType == null) {
        break missingId;
      }

      id = R.id.icMoreInstructors;
      View icMoreInstructors = ViewBindings.findChildViewById(rootView, id);
      if (icMoreInstructors == null) {
        break missingId;
      }

      id = R.id.ltInstructors;
      LinearLayout ltInstructors = ViewBindings.findChildViewById(rootView, id);
      if (ltInstructors == null) {
        break missingId;
      }

      id = R.id.programBg;
      View programBg = ViewBindings.findChildViewById(rootView, id);
      if (programBg == null) {
        break missingId;
      }

      id = R.id.sendEmail;
      RelativeLayout sendEmail = ViewBindings.findChildViewById(rootView, id);
      if (sendEmail == null) {
        break missingId;
      }

      id = R.id.slotViews;
      // ParentLessonSlotItemListView is matched by class through the assignment cast, so the
      // layout must declare that exact type or a subclass for this id.
      ParentLessonSlotItemListView slotViews = ViewBindings.findChildViewById(rootView, id);
      if (slotViews == null) {
        break missingId;
      }

      id = R.id.txtClassDate;
      ODTextView txtClassDate = ViewBindings.findChildViewById(rootView, id);
      if (txtClassDate == null) {
        break missingId;
      }

      id = R.id.txtClassName;
      ODTextView txtClassName = ViewBindings.findChildViewById(rootView, id);
      if (txtClassName == null) {
        break missingId;
      }

      id = R.id.txtDuration;
      ODTextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txtInstructors;
      ODTextView txtInstructors = ViewBindings.findChildViewById(rootView, id);
      if (txtInstructors == null) {
        break missingId;
      }

      id = R.id.txtMore;
      ODTextView txtMore = ViewBindings.findChildViewById(rootView, id);
      if (txtMore == null) {
        break missingId;
      }

      id = R.id.txtProgram;
      ODTextView txtProgram = ViewBindings.findChildViewById(rootView, id);
      if (txtProgram == null) {
        break missingId;
      }

      id = R.id.txtStartTime;
      ODTextView txtStartTime = ViewBindings.findChildViewById(rootView, id);
      if (txtStartTime == null) {
        break missingId;
      }

      id = R.id.txtSubProgram;
      ODTextView txtSubProgram = ViewBindings.findChildViewById(rootView, id);
      if (txtSubProgram == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups found a view. rootView must itself be a
      // LinearLayout, the type getRoot returns.
      return new ClassDetailHeaderViewBinding((LinearLayout) rootView, icAttendanceType,
          icMoreInstructors, ltInstructors, programBg, sendEmail, slotViews, txtClassDate,
          txtClassName, txtDuration, txtInstructors, txtMore, txtProgram, txtStartTime,
          txtSubProgram);
    }
    // getResourceName turns the numeric id into package:id/entry form, for example ending in
    // id/txtSubProgram when only that last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
