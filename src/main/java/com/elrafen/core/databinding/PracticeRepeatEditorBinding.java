/*
 * Binds the repeat-editor layout, whose root is a FrameLayout. inflate builds
 * R.layout.practice_repeat_editor and hands it to bind, which looks up nineteen required views by
 * id and stores them in an immutable holder. These include two date inputs with their warning text
 * views, a multiple-date input, a numeric interval field, a repeat-type spinner, a radio group,
 * two radio buttons and three LinearLayout groups. Callers read the public final fields directly,
 * and an instance exists only if every lookup succeeded.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.DateInputView;
import com.elrafen.mainset.ui.widget.MsBaseOptionSpinner;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.MultipleDateInputView;

/**
 * Every field is set once by the private constructor, so a binding always refers to one inflated
 * tree; to get a fresh set of views, inflate again.
 */
public final class PracticeRepeatEditorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadioButton dayOfMonthRadio;

  @NonNull
  public final RadioButton dayOfWeekRadio;

  @NonNull
  public final TextView endDateWarring;

  @NonNull
  public final DateInputView endEditText;

  @NonNull
  public final MsTextView endLabel;

  @NonNull
  public final MultipleDateInputView excludeInputText;

  @NonNull
  public final MsTextView excludeTextView;

  @NonNull
  public final MsNumberEditText intervalEditText;

  @NonNull
  public final LinearLayout intervalGroup;

  @NonNull
  public final MsTextView intervalLabel;

  @NonNull
  public final LinearLayout monthlyGroup;

  @NonNull
  public final RadioGroup monthlyRadioGroup;

  /**
   * As with every field here, a view of another class under this id fails in bind with
   * ClassCastException, not with the missing-view message.
   */
  @NonNull
  public final MsBaseOptionSpinner repeatTypeSpinner;

  @NonNull
  public final TextView startDateWarring;

  @NonNull
  public final DateInputView startEditText;

  @NonNull
  public final MsTextView startLabel;

  @NonNull
  public final MsTextView summaryTextView;

  @NonNull
  public final MsTextView timeZoneTextView;

  @NonNull
  public final LinearLayout weeklyGroup;

  /**
   * Private, so bind is the only producer and every field of an instance is non-null.
   */
  private PracticeRepeatEditorBinding(@NonNull FrameLayout rootView,
      @NonNull RadioButton dayOfMonthRadio, @NonNull RadioButton dayOfWeekRadio,
      @NonNull TextView endDateWarring, @NonNull DateInputView endEditText,
      @NonNull MsTextView endLabel, @NonNull MultipleDateInputView excludeInputText,
      @NonNull MsTextView excludeTextView, @NonNull MsNumberEditText intervalEditText,
      @NonNull LinearLayout intervalGroup, @NonNull MsTextView intervalLabel,
      @NonNull LinearLayout monthlyGroup, @NonNull RadioGroup monthlyRadioGroup,
      @NonNull MsBaseOptionSpinner repeatTypeSpinner, @NonNull TextView startDateWarring,
      @NonNull DateInputView startEditText, @NonNull MsTextView startLabel,
      @NonNull MsTextView summaryTextView, @NonNull MsTextView timeZoneTextView,
      @NonNull LinearLayout weeklyGroup) {
    this.rootView = rootView;
    this.dayOfMonthRadio = dayOfMonthRadio;
    this.dayOfWeekRadio = dayOfWeekRadio;
    this.endDateWarring = endDateWarring;
    this.endEditText = endEditText;
    this.endLabel = endLabel;
    this.excludeInputText = excludeInputText;
    this.excludeTextView = excludeTextView;
    this.intervalEditText = intervalEditText;
    this.intervalGroup = intervalGroup;
    this.intervalLabel = intervalLabel;
    this.monthlyGroup = monthlyGroup;
    this.monthlyRadioGroup = monthlyRadioGroup;
    this.repeatTypeSpinner = repeatTypeSpinner;
    this.startDateWarring = startDateWarring;
    this.startEditText = startEditText;
    this.startLabel = startLabel;
    this.summaryTextView = summaryTextView;
    this.timeZoneTextView = timeZoneTextView;
    this.weeklyGroup = weeklyGroup;
  }

  /**
   * Returns the root typed as FrameLayout, narrower than the View that ViewBinding declares, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeRepeatEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent: the root keeps no layout params from a parent and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeRepeatEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so the inflater always returns the layout's own
    // FrameLayout, which bind then expects as its root.
    View root = inflater.inflate(R.layout.practice_repeat_editor, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree inflated elsewhere as long as its root is a FrameLayout and all nineteen ids
   * are found under it. Lookups run in the fixed order below, so the reported id is the first
   * absent one; for example, with startLabel and weeklyGroup both missing, the message names
   * startLabel.
   */
  @NonNull
  public static PracticeRepeatEditorBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.dayOfMonthRadio;
      RadioButton dayOfMonthRadio = ViewBindings.findChildViewById(rootView, id);
      if (dayOfMonthRadio == null) {
        break missingId;
      }

      id = R.id.dayOfWeekRadio;
      RadioButton dayOfWeekRadio = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeekRadio == null) {
        break missingId;
      }

      // This id is written in snake case, end_date_warring, unlike its field endDateWarring;
      // start_date_warring below follows the same pattern, so a search for these ids must use the
      // snake-case spelling.
      id = R.id.end_date_warring;
      TextView endDateWarring = ViewBindings.findChildViewById(rootView, id);
      if (endDateWarring == null) {
        break missingId;
      }

      id = R.id.endEditText;
      DateInputView endEditText = ViewBindings.findChildViewById(rootView, id);
      if (endEditText == null) {
        break missingId;
      }

      id = R.id.endLabel;
      MsTextView endLabel = ViewBindings.findChildViewById(rootView, id);
      if (endLabel == null) {
        break missingId;
      }

      id = R.id.excludeInputText;
      MultipleDateInputView excludeInputText = ViewBindings.findChildViewById(rootView, id);
      if (excludeInputText == null) {
        break missingId;
      }

      id = R.id.excludeTextView;
      MsTextView excludeTextView = ViewBindings.findChildViewById(rootView, id);
      if (excludeTextView == null) {
        break missingId;
      }

      id = R.id.intervalEditText;
      MsNumberEditText intervalEditText = ViewBindings.findChildViewById(rootView, id);
      if (intervalEditText == null) {
        break missingId;
      }

      id = R.id.intervalGroup;
      LinearLayout intervalGroup = ViewBindings.findChildViewById(rootView, id);
      if (intervalGroup == null) {
        break missingId;
      }

      id = R.id.intervalLabel;
      MsTextView intervalLabel = ViewBindings.findChildViewById(rootView, id);
      if (intervalLabel == null) {
        break missingId;
      }

      id = R.id.monthlyGroup;
      LinearLayout monthlyGroup = ViewBindings.findChildViewById(rootView, id);
      if (monthlyGroup == null) {
        break missingId;
      }

      id = R.id.monthlyRadioGroup;
      RadioGroup monthlyRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (monthlyRadioGroup == null) {
        break missingId;
      }

      id = R.id.repeatTypeSpinner;
      MsBaseOptionSpinner repeatTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (repeatTypeSpinner == null) {
        break missingId;
      }

      id = R.id.start_date_warring;
      TextView startDateWarring = ViewBindings.findChildViewById(rootView, id);
      if (startDateWarring == null) {
        break missingId;
      }

      id = R.id.startEditText;
      DateInputView startEditText = ViewBindings.findChildViewById(rootView, id);
      if (startEditText == null) {
        break missingId;
      }

      id = R.id.startLabel;
      MsTextView startLabel = ViewBindings.findChildViewById(rootView, id);
      if (startLabel == null) {
        break missingId;
      }

      id = R.id.summaryTextView;
      MsTextView summaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (summaryTextView == null) {
        break missingId;
      }

      id = R.id.timeZoneTextView;
      MsTextView timeZoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneTextView == null) {
        break missingId;
      }

      id = R.id.weeklyGroup;
      LinearLayout weeklyGroup = ViewBindings.findChildViewById(rootView, id);
      if (weeklyGroup == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after every child lookup has succeeded, so a wrong root
      // type surfaces as ClassCastException instead of the missing-view error.
      return new PracticeRepeatEditorBinding((FrameLayout) rootView, dayOfMonthRadio, dayOfWeekRadio,
          endDateWarring, endEditText, endLabel, excludeInputText, excludeTextView, intervalEditText,
          intervalGroup, intervalLabel, monthlyGroup, monthlyRadioGroup, repeatTypeSpinner,
          startDateWarring, startEditText, startLabel, summaryTextView, timeZoneTextView,
          weeklyGroup);
    }
    // getResourceName converts the int id into its package:type/entry name, so the message shows
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
