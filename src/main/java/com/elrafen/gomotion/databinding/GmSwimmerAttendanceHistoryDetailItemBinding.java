/*
 * Binds the views of one attendance history detail item, whose root is a RelativeLayout, to final
 * typed fields. The inflate overloads parse the layout and hand its root to bind. bind resolves
 * eighteen children by id in order and passes them to the private constructor. A missing child
 * stops bind at that point and raises an exception naming the child's id, so a returned instance
 * always has every field filled.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.wefika.flowlayout.FlowLayout;

public final class GmSwimmerAttendanceHistoryDetailItemBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout, so callers can use RelativeLayout methods on the
   * item's root without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODTextView circleClassAOrP;

  @NonNull
  public final ODTextView circleClassOrPractice;

  @NonNull
  public final ImageView icNote;

  @NonNull
  public final ODTextView icnKiosk;

  /**
   * Bound from the id ll_class. Only the field name is camel-cased, so renaming that id in the
   * layout means changing the lookup in bind as well.
   */
  @NonNull
  public final RelativeLayout llClass;

  @NonNull
  public final FlowLayout ltDescription;

  @NonNull
  public final LinearLayout ltName;

  /**
   * sepRoster and sepType are plain View, so any view class under these ids passes the lookup.
   */
  @NonNull
  public final View sepRoster;

  @NonNull
  public final View sepType;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtDistance;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtPracticeType;

  @NonNull
  public final ODTextView txtRosterGroup;

  @NonNull
  public final ImageView viewType;

  @NonNull
  public final LinearLayout viewTypeContainer;

  @NonNull
  public final LinearLayout workoutPanel;

  /**
   * Unlike the other text fields, this is a plain TextView, so the layout may use TextView or any
   * subclass under this id.
   */
  @NonNull
  public final TextView workoutTitle;

  /**
   * Called only from bind with views already checked for null. Most arguments are ODTextView, so a
   * reordered call would still compile but swap views; keep this list and the call in bind in the
   * same order.
   */
  private GmSwimmerAttendanceHistoryDetailItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ODTextView circleClassAOrP, @NonNull ODTextView circleClassOrPractice,
      @NonNull ImageView icNote, @NonNull ODTextView icnKiosk, @NonNull RelativeLayout llClass,
      @NonNull FlowLayout ltDescription, @NonNull LinearLayout ltName, @NonNull View sepRoster,
      @NonNull View sepType, @NonNull ODTextView txtDate, @NonNull ODTextView txtDistance,
      @NonNull ODTextView txtName, @NonNull ODTextView txtPracticeType,
      @NonNull ODTextView txtRosterGroup, @NonNull ImageView viewType,
      @NonNull LinearLayout viewTypeContainer, @NonNull LinearLayout workoutPanel,
      @NonNull TextView workoutTitle) {
    this.rootView = rootView;
    this.circleClassAOrP = circleClassAOrP;
    this.circleClassOrPractice = circleClassOrPractice;
    this.icNote = icNote;
    this.icnKiosk = icnKiosk;
    this.llClass = llClass;
    this.ltDescription = ltDescription;
    this.ltName = ltName;
    this.sepRoster = sepRoster;
    this.sepType = sepType;
    this.txtDate = txtDate;
    this.txtDistance = txtDistance;
    this.txtName = txtName;
    this.txtPracticeType = txtPracticeType;
    this.txtRosterGroup = txtRosterGroup;
    this.viewType = viewType;
    this.viewTypeContainer = viewTypeContainer;
    this.workoutPanel = workoutPanel;
    this.workoutTitle = workoutTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GmSwimmerAttendanceHistoryDetailItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not turned into layout params when
    // it is inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmSwimmerAttendanceHistoryDetailItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false gives the root layout params suited to parent without
    // attaching it, and the returned view is the layout's own root.
    View root = inflater.inflate(R.layout.gm_swimmer_attendance_history_detail_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. The root is added before bind,
      // so it stays attached even if bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GmSwimmerAttendanceHistoryDetailItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.circleClassAOrP;
      // The generic lookup casts at assignment: a view of a different class under this id throws
      // ClassCastException, while an absent view gives null and leaves the block.
      ODTextView circleClassAOrP = ViewBindings.findChildViewById(rootView, id);
      if (circleClassAOrP == null) {
        break missingId;
      }

      id = R.id.circleClassOrPractice;
      ODTextView circleClassOrPractice = ViewBindings.findChildViewById(rootView, id);
      if (circleClassOrPractice == null) {
        break missingId;
      }

      id = R.id.icNote;
      ImageView icNote = ViewBindings.findChildViewById(rootView, id);
      if (icNote == null) {
        break missingId;
      }

      id = R.id.icnKiosk;
      ODTextView icnKiosk = ViewBindings.findChildViewById(rootView, id);
      if (icnKiosk == null) {
        break missingId;
      }

      // The resource id keeps its underscore here, while the field is llClass.
      id = R.id.ll_class;
      RelativeLayout llClass = ViewBindings.findChildViewById(rootView, id);
      if (llClass == null) {
        break missingId;
      }

      id = R.id.ltDescription;
      FlowLayout ltDescription = ViewBindings.findChildViewById(rootView, id);
      if (ltDescription == null) {
        break missingId;
      }

      id = R.id.ltName;
      LinearLayout ltName = ViewBindings.findChildViewById(rootView, id);
      if (ltName == null) {
        break missingId;
      }

      id = R.id.sepRoster;
      View sepRoster = ViewBindings.findChildViewById(rootView, id);
      if (sepRoster == null) {
        break missingId;
      }

      id = R.id.sepType;
      View sepType = ViewBindings.findChildViewById(rootView, id);
      if (sepType == null) {
        break missingId;
      }

      id = R.id.txtDate;
      ODTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      ODTextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPracticeType;
      ODTextView txtPracticeType = ViewBindings.findChildViewById(rootView, id);
      if (txtPracticeType == null) {
        break missingId;
      }

      id = R.id.txtRosterGroup;
      ODTextView txtRosterGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtRosterGroup == null) {
        break missingId;
      }

      id = R.id.viewType;
      ImageView viewType = ViewBindings.findChildViewById(rootView, id);
      if (viewType == null) {
        break missingId;
      }

      id = R.id.viewTypeContainer;
      LinearLayout viewTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewTypeContainer == null) {
        break missingId;
      }

      id = R.id.workoutPanel;
      LinearLayout workoutPanel = ViewBindings.findChildViewById(rootView, id);
      if (workoutPanel == null) {
        break missingId;
      }

      id = R.id.workoutTitle;
      TextView workoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (workoutTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires that the rootView passed in is
      // a RelativeLayout; otherwise a ClassCastException is thrown after all lookups have passed.
      return new GmSwimmerAttendanceHistoryDetailItemBinding((RelativeLayout) rootView,
          circleClassAOrP, circleClassOrPractice, icNote, icnKiosk, llClass, ltDescription, ltName,
          sepRoster, sepType, txtDate, txtDistance, txtName, txtPracticeType, txtRosterGroup,
          viewType, viewTypeContainer, workoutPanel, workoutTitle);
    }
    // id names the first view not found, because the block exits at the first null. For example, a
    // layout lacking icnKiosk produces a message ending in package:id/icnKiosk, and lookups after
    // it are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
