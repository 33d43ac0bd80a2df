/*
 * Turns the layout R.layout.swimmer_meet_result_event_sub_item into typed view references. Either
 * inflate overload builds the view tree and hands its root to bind, or a caller passes an already
 * inflated root to bind directly. bind looks up twenty child views by ID and passes them, with the
 * root, to the private constructor. Nothing is shared or mutable after construction. Binding
 * either succeeds with every reference set, or throws naming the first ID it could not find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Instances exist only through bind, so a live binding always holds all twenty looked-up views
 * plus the root, each fixed for the object's lifetime.
 */
public final class SwimmerMeetResultEventSubItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed LinearLayout because bind casts the root to
   * that class before constructing.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout btnConvert;

  @NonNull
  public final RelativeLayout btnEntry;

  @NonNull
  public final View icEntry;

  /**
   * line1, line2 and line3 are held as plain View, so callers need a cast for anything beyond View
   * methods.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final LinearLayout ltEntryList;

  @NonNull
  public final LinearLayout ltNoSplit;

  @NonNull
  public final LinearLayout ltSplitTimes;

  @NonNull
  public final RelativeLayout ltTitle;

  @NonNull
  public final HorizontalScrollView scrollSplits;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtEventTitle;

  @NonNull
  public final ODTextView txtFinalPlace;

  @NonNull
  public final ODTextView txtFinalPoints;

  @NonNull
  public final ODTextView txtStroke;

  @NonNull
  public final ODTextView txtTime;

  @NonNull
  public final ODTextView txtType;

  /**
   * Private so that bind, after all of its null checks pass, is the only path that fills these
   * non-null fields.
   */
  private SwimmerMeetResultEventSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View background, @NonNull View bottomLine, @NonNull LinearLayout btnConvert,
      @NonNull RelativeLayout btnEntry, @NonNull View icEntry, @NonNull View line1,
      @NonNull View line2, @NonNull View line3, @NonNull LinearLayout ltEntryList,
      @NonNull LinearLayout ltNoSplit, @NonNull LinearLayout ltSplitTimes,
      @NonNull RelativeLayout ltTitle, @NonNull HorizontalScrollView scrollSplits,
      @NonNull ODTextView txtDate, @NonNull ODTextView txtEventTitle,
      @NonNull ODTextView txtFinalPlace, @NonNull ODTextView txtFinalPoints,
      @NonNull ODTextView txtStroke, @NonNull ODTextView txtTime, @NonNull ODTextView txtType) {
    this.rootView = rootView;
    this.background = background;
    this.bottomLine = bottomLine;
    this.btnConvert = btnConvert;
    this.btnEntry = btnEntry;
    this.icEntry = icEntry;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.ltEntryList = ltEntryList;
    this.ltNoSplit = ltNoSplit;
    this.ltSplitTimes = ltSplitTimes;
    this.ltTitle = ltTitle;
    this.scrollSplits = scrollSplits;
    this.txtDate = txtDate;
    this.txtEventTitle = txtEventTitle;
    this.txtFinalPlace = txtFinalPlace;
    this.txtFinalPoints = txtFinalPoints;
    this.txtStroke = txtStroke;
    this.txtTime = txtTime;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerMeetResultEventSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent-derived layout params and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerMeetResultEventSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater so the root receives layout params suited to that parent
    // type, but attach is false so the call returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.swimmer_meet_result_event_sub_item, parent, false);
    // With attachToParent true and a null parent, addView is called on null and throws
    // NullPointerException, despite the @Nullable parameter.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a view is missing the root has already been added to
    // the parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static SwimmerMeetResultEventSubItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every successful path returns from inside this labeled block, so control reaches the code
    // after it only through a break, with id still holding the ID that failed.
    missingId: {
      // IDs are checked in this fixed order, so when several views are absent only the first one
      // in this sequence is reported.
      id = R.id.background;
      // The result type is inferred from the variable, so a view with the right ID but an
      // incompatible class fails with ClassCastException here instead of reaching the null check.
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnConvert;
      LinearLayout btnConvert = ViewBindings.findChildViewById(rootView, id);
      if (btnConvert == null) {
        break missingId;
      }

      id = R.id.btnEntry;
      RelativeLayout btnEntry = ViewBindings.findChildViewById(rootView, id);
      if (btnEntry == null) {
        break missingId;
      }

      id = R.id.icEntry;
      View icEntry = ViewBindings.findChildViewById(rootView, id);
      if (icEntry == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.ltEntryList;
      LinearLayout ltEntryList = ViewBindings.findChildViewById(rootView, id);
      if (ltEntryList == null) {
        break missingId;
      }

      id = R.id.ltNoSplit;
      LinearLayout ltNoSplit = ViewBindings.findChildViewById(rootView, id);
      if (ltNoSplit == null) {
        break missingId;
      }

      id = R.id.ltSplitTimes;
      LinearLayout ltSplitTimes = ViewBindings.findChildViewById(rootView, id);
      if (ltSplitTimes == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      RelativeLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.scrollSplits;
      HorizontalScrollView scrollSplits = ViewBindings.findChildViewById(rootView, id);
      if (scrollSplits == null) {
        break missingId;
      }

      id = R.id.txtDate;
      ODTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtEventTitle;
      ODTextView txtEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtEventTitle == null) {
        break missingId;
      }

      id = R.id.txtFinalPlace;
      ODTextView txtFinalPlace = ViewBindings.findChildViewById(rootView, id);
      if (txtFinalPlace == null) {
        break missingId;
      }

      id = R.id.txtFinalPoints;
      ODTextView txtFinalPoints = ViewBindings.findChildViewById(rootView, id);
      if (txtFinalPoints == null) {
        break missingId;
      }

      id = R.id.txtStroke;
      ODTextView txtStroke = ViewBindings.findChildViewById(rootView, id);
      if (txtStroke == null) {
        break missingId;
      }

      id = R.id.txtTime;
      ODTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtType;
      ODTextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      // The root is cast only after all twenty lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException at this point.
      return new SwimmerMeetResultEventSubItemBinding((LinearLayout) rootView, background,
          bottomLine, btnConvert, btnEntry, icEntry, line1, line2, line3, ltEntryList, ltNoSplit,
          ltSplitTimes, ltTitle, scrollSplits, txtDate, txtEventTitle, txtFinalPlace,
          txtFinalPoints, txtStroke, txtTime, txtType);
    }
    // Example: if background and bottomLine are found but btnConvert is not, id equals
    // R.id.btnConvert and getResourceName yields the package:id/btnConvert form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
