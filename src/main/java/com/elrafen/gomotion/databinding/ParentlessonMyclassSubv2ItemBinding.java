/*
 * Wraps an inflated list-item layout and gives callers typed references to its child views.
 * inflate builds the view tree from R.layout.parentlesson_myclass_subv2_item and passes its root
 * to bind. bind looks up each required child by id in a fixed order and stops at the first one
 * that is absent. Every field is final and is set once in the private constructor, so a holder can
 * keep the binding for the life of the row and reach each view without searching again.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

/**
 * Instances come only from bind, called directly or through either inflate overload, because the
 * constructor is private; every public field is therefore non-null once construction returns.
 */
public final class ParentlessonMyclassSubv2ItemBinding implements ViewBinding {
  /**
   * The layout root is kept private and exposed through getRoot with its concrete LinearLayout
   * type, so callers can add it to a parent without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView btnAttendance;

  @NonNull
  public final GMTextView btnGetMore;

  @NonNull
  public final ImageButton btnSendMail;

  @NonNull
  public final GMTextView btnSkillOf;

  /**
   * Declared as plain View, like the other icon, line and divider fields, so any widget type at
   * these ids binds without a cast; code that needs a subtype must cast it itself.
   */
  @NonNull
  public final View icMoreInstructors;

  @NonNull
  public final View icnClassTime;

  @NonNull
  public final View icnSEGroup;

  @NonNull
  public final View icnTime;

  @NonNull
  public final GMTextView lblTotal;

  @NonNull
  public final LinearLayout llMakeupsCount;

  @NonNull
  public final LinearLayout llStartDropDate;

  @NonNull
  public final RelativeLayout slotTimeInstructorContainer;

  @NonNull
  public final GMTextView tvClassDuration;

  @NonNull
  public final GMTextView tvDuration;

  @NonNull
  public final GMTextView tvEmpty;

  @NonNull
  public final GMTextView tvEnd;

  @NonNull
  public final GMTextView tvEventName;

  @NonNull
  public final GMTextView tvInstructorsName;

  @NonNull
  public final GMTextView tvMakeupsCount;

  @NonNull
  public final GMTextView tvMoreInstructorsName;

  @NonNull
  public final GMTextView tvProgramInfo;

  @NonNull
  public final GMTextView tvStart;

  @NonNull
  public final View vAttendanceLine;

  @NonNull
  public final RelativeLayout vContainerSlotViewTools;

  @NonNull
  public final LinearLayout vItemContain;

  @NonNull
  public final View vLastItemDevider;

  @NonNull
  public final View vMakeupsCountDivider;

  @NonNull
  public final View vProgramColor;

  @NonNull
  public final RelativeLayout vSlotViewContainer;

  /**
   * Takes the views in the same order that bind finds them and stores each one unchanged; it does
   * no checks of its own and relies on bind having rejected any missing view.
   */
  private ParentlessonMyclassSubv2ItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView btnAttendance, @NonNull GMTextView btnGetMore,
      @NonNull ImageButton btnSendMail, @NonNull GMTextView btnSkillOf,
      @NonNull View icMoreInstructors, @NonNull View icnClassTime, @NonNull View icnSEGroup,
      @NonNull View icnTime, @NonNull GMTextView lblTotal, @NonNull LinearLayout llMakeupsCount,
      @NonNull LinearLayout llStartDropDate, @NonNull RelativeLayout slotTimeInstructorContainer,
      @NonNull GMTextView tvClassDuration, @NonNull GMTextView tvDuration,
      @NonNull GMTextView tvEmpty, @NonNull GMTextView tvEnd, @NonNull GMTextView tvEventName,
      @NonNull GMTextView tvInstructorsName, @NonNull GMTextView tvMakeupsCount,
      @NonNull GMTextView tvMoreInstructorsName, @NonNull GMTextView tvProgramInfo,
      @NonNull GMTextView tvStart, @NonNull View vAttendanceLine,
      @NonNull RelativeLayout vContainerSlotViewTools, @NonNull LinearLayout vItemContain,
      @NonNull View vLastItemDevider, @NonNull View vMakeupsCountDivider,
      @NonNull View vProgramColor, @NonNull RelativeLayout vSlotViewContainer) {
    this.rootView = rootView;
    this.btnAttendance = btnAttendance;
    this.btnGetMore = btnGetMore;
    this.btnSendMail = btnSendMail;
    this.btnSkillOf = btnSkillOf;
    this.icMoreInstructors = icMoreInstructors;
    this.icnClassTime = icnClassTime;
    this.icnSEGroup = icnSEGroup;
    this.icnTime = icnTime;
    this.lblTotal = lblTotal;
    this.llMakeupsCount = llMakeupsCount;
    this.llStartDropDate = llStartDropDate;
    this.slotTimeInstructorContainer = slotTimeInstructorContainer;
    this.tvClassDuration = tvClassDuration;
    this.tvDuration = tvDuration;
    this.tvEmpty = tvEmpty;
    this.tvEnd = tvEnd;
    this.tvEventName = tvEventName;
    this.tvInstructorsName = tvInstructorsName;
    this.tvMakeupsCount = tvMakeupsCount;
    this.tvMoreInstructorsName = tvMoreInstructorsName;
    this.tvProgramInfo = tvProgramInfo;
    this.tvStart = tvStart;
    this.vAttendanceLine = vAttendanceLine;
    this.vContainerSlotViewTools = vContainerSlotViewTools;
    this.vItemContain = vItemContain;
    this.vLastItemDevider = vLastItemDevider;
    this.vMakeupsCountDivider = vMakeupsCountDivider;
    this.vProgramColor = vProgramColor;
    this.vSlotViewContainer = vSlotViewContainer;
  }

  /**
   * Returns the root passed to bind; the covariant LinearLayout return type narrows ViewBinding's
   * View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; use the
   * three-argument overload when the row will sit in a known parent.
   */
  @NonNull
  public static ParentlessonMyclassSubv2ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ParentlessonMyclassSubv2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, so the parent only supplies layout params for the root;
    // attaching separately below means bind receives the inflated root rather than the parent that
    // LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.parentlesson_myclass_subv2_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required child is missing, the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any tree already inflated from this layout, such as a recycled row view; rootView must
   * be a LinearLayout, and that cast is checked only after every child lookup succeeds.
   */
  @NonNull
  public static ParentlessonMyclassSubv2ItemBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out to the error code below it, while full success
    // returns from inside the block, so the lines after the block run only on failure.
    missingId: {
      // Lookups run in declaration order and stop at the first null; if btnAttendance and
      // btnGetMore are found but btnSendMail is not, id stays at R.id.btnSendMail and no later
      // view is searched.
      id = R.id.btnAttendance;
      // findChildViewById searches below rootView, so an id placed on the root itself would not be
      // found here.
      GMTextView btnAttendance = ViewBindings.findChildViewById(rootView, id);
      if (btnAttendance == null) {
        break missingId;
      }

      id = R.id.btnGetMore;
      GMTextView btnGetMore = ViewBindings.findChildViewById(rootView, id);
      if (btnGetMore == null) {
        break missingId;
      }

      id = R.id.btnSendMail;
      ImageButton btnSendMail = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMail == null) {
        break missingId;
      }

      id = R.id.btnSkillOf;
      GMTextView btnSkillOf = ViewBindings.findChildViewById(rootView, id);
      if (btnSkillOf == null) {
        break missingId;
      }

      id = R.id.icMoreInstructors;
      View icMoreInstructors = ViewBindings.findChildViewById(rootView, id);
      if (icMoreInstructors == null) {
        break missingId;
      }

      id = R.id.icnClassTime;
      View icnClassTime = ViewBindings.findChildViewById(rootView, id);
      if (icnClassTime == null) {
        break missingId;
      }

      id = R.id.icnSEGroup;
      View icnSEGroup = ViewBindings.findChildViewById(rootView, id);
      if (icnSEGroup == null) {
        break missingId;
      }

      id = R.id.icnTime;
      View icnTime = ViewBindings.findChildViewById(rootView, id);
      if (icnTime == null) {
        break missingId;
      }

      id = R.id.lblTotal;
      GMTextView lblTotal = ViewBindings.findChildViewById(rootView, id);
      if (lblTotal == null) {
        break missingId;
      }

      id = R.id.llMakeupsCount;
      LinearLayout llMakeupsCount = ViewBindings.findChildViewById(rootView, id);
      if (llMakeupsCount == null) {
        break missingId;
      }

      id = R.id.llStartDropDate;
      LinearLayout llStartDropDate = ViewBindings.findChildViewById(rootView, id);
      if (llStartDropDate == null) {
        break missingId;
      }

      id = R.id.slotTimeInstructorContainer;
      RelativeLayout slotTimeInstructorContainer = ViewBindings.findChildViewById(rootView, id);
      if (slotTimeInstructorContainer == null) {
        break missingId;
      }

      id = R.id.tvClassDuration;
      GMTextView tvClassDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvClassDuration == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      GMTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      GMTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvEnd;
      GMTextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tvEventName;
      GMTextView tvEventName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventName == null) {
        break missingId;
      }

      id = R.id.tvInstructorsName;
      GMTextView tvInstructorsName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructorsName == null) {
        break missingId;
      }

      id = R.id.tvMakeupsCount;
      GMTextView tvMakeupsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMakeupsCount == null) {
        break missingId;
      }

      id = R.id.tvMoreInstructorsName;
      GMTextView tvMoreInstructorsName = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreInstructorsName == null) {
        break missingId;
      }

      id = R.id.tvProgramInfo;
      GMTextView tvProgramInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramInfo == null) {
        break missingId;
      }

      id = R.id.tvStart;
      GMTextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.vAttendanceLine;
      View vAttendanceLine = ViewBindings.findChildViewById(rootView, id);
      if (vAttendanceLine == null) {
        break missingId;
      }

      id = R.id.vContainerSlotViewTools;
      RelativeLayout vContainerSlotViewTools = ViewBindings.findChildViewById(rootView, id);
      if (vContainerSlotViewTools == null) {
        break missingId;
      }

      id = R.id.vItemContain;
      LinearLayout vItemContain = ViewBindings.findChildViewById(rootView, id);
      if (vItemContain == null) {
        break missingId;
      }

      id = R.id.vLastItemDevider;
      View vLastItemDevider = ViewBindings.findChildViewById(rootView, id);
      if (vLastItemDevider == null) {
        break missingId;
      }

      id = R.id.vMakeupsCountDivider;
      View vMakeupsCountDivider = ViewBindings.findChildViewById(rootView, id);
      if (vMakeupsCountDivider == null) {
        break missingId;
      }

      id = R.id.vProgramColor;
      View vProgramColor = ViewBindings.findChildViewById(rootView, id);
      if (vProgramColor == null) {
        break missingId;
      }

      id = R.id.vSlotViewContainer;
      RelativeLayout vSlotViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (vSlotViewContainer == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is what makes the @NonNull fields
      // hold.
      return new ParentlessonMyclassSubv2ItemBinding((LinearLayout) rootView, btnAttendance,
          btnGetMore, btnSendMail, btnSkillOf, icMoreInstructors, icnClassTime, icnSEGroup, icnTime,
          lblTotal, llMakeupsCount, llStartDropDate, slotTimeInstructorContainer, tvClassDuration,
          tvDuration, tvEmpty, tvEnd, tvEventName, tvInstructorsName, tvMakeupsCount,
          tvMoreInstructorsName, tvProgramInfo, tvStart, vAttendanceLine, vContainerSlotViewTools,
          vItemContain, vLastItemDevider, vMakeupsCountDivider, vProgramColor, vSlotViewContainer);
    }
    // Turns the numeric id into its resource name, for example one ending in id/btnSendMail, so
    // the message points at the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The name is appended with concat, and the failure surfaces at bind time rather than later,
    // when a field would be dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
