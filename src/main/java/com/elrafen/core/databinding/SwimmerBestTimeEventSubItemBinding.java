/*
 * Binds the views of the swimmer_best_time_event_sub_item layout to typed final fields, so callers
 * can reach them without calling findViewById themselves. Both inflate methods end in bind, and a
 * caller can also pass an already inflated root straight to bind. bind looks up all twenty-one
 * child views by id and calls the private constructor only after each one is found. A returned
 * binding therefore always has every public field set to a real view. The object keeps no other
 * state.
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

public final class SwimmerBestTimeEventSubItemBinding implements ViewBinding {
  /**
   * This is the layout's top view. bind casts the root it receives to LinearLayout, so the
   * layout's root element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout btnConvert;

  @NonNull
  public final RelativeLayout btnEntry;

  @NonNull
  public final View icEntry;

  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout ltBestTimeCut;

  @NonNull
  public final LinearLayout ltEntryList;

  @NonNull
  public final LinearLayout ltMadeCut;

  @NonNull
  public final LinearLayout ltNextCut;

  @NonNull
  public final LinearLayout ltSplitTimes;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtEvent;

  @NonNull
  public final ODTextView txtMadeCut;

  @NonNull
  public final ODTextView txtMadeCutDelta;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtNextCut;

  @NonNull
  public final ODTextView txtNextCutDelta;

  @NonNull
  public final ODTextView txtNoSplit;

  @NonNull
  public final ODTextView txtTime;

  @NonNull
  public final ODTextView txtType;

  /**
   * The constructor is private, so instances come only from bind after every lookup has succeeded.
   * It only stores the references it is given.
   */
  private SwimmerBestTimeEventSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull LinearLayout btnConvert, @NonNull RelativeLayout btnEntry,
      @NonNull View icEntry, @NonNull View line, @NonNull RelativeLayout ltBestTimeCut,
      @NonNull LinearLayout ltEntryList, @NonNull LinearLayout ltMadeCut,
      @NonNull LinearLayout ltNextCut, @NonNull LinearLayout ltSplitTimes,
      @NonNull LinearLayout ltTitle, @NonNull ODTextView txtDate, @NonNull ODTextView txtEvent,
      @NonNull ODTextView txtMadeCut, @NonNull ODTextView txtMadeCutDelta,
      @NonNull ODTextView txtName, @NonNull ODTextView txtNextCut,
      @NonNull ODTextView txtNextCutDelta, @NonNull ODTextView txtNoSplit,
      @NonNull ODTextView txtTime, @NonNull ODTextView txtType) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnConvert = btnConvert;
    this.btnEntry = btnEntry;
    this.icEntry = icEntry;
    this.line = line;
    this.ltBestTimeCut = ltBestTimeCut;
    this.ltEntryList = ltEntryList;
    this.ltMadeCut = ltMadeCut;
    this.ltNextCut = ltNextCut;
    this.ltSplitTimes = ltSplitTimes;
    this.ltTitle = ltTitle;
    this.txtDate = txtDate;
    this.txtEvent = txtEvent;
    this.txtMadeCut = txtMadeCut;
    this.txtMadeCutDelta = txtMadeCutDelta;
    this.txtName = txtName;
    this.txtNextCut = txtNextCut;
    this.txtNextCutDelta = txtNextCutDelta;
    this.txtNoSplit = txtNoSplit;
    this.txtTime = txtTime;
    this.txtType = txtType;
  }

  /**
   * Returns the exact view that was passed to bind. When inflating without a parent, this is the
   * view the caller must attach or display.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach. The root's XML layout parameters are then not
   * fitted to any container, and the caller must place the returned root itself.
   */
  @NonNull
  public static SwimmerBestTimeEventSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerBestTimeEventSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attach stays false. This lets the inflater build layout
    // parameters that suit the parent's type, and the actual attach is done on the next lines.
    View root = inflater.inflate(R.layout.swimmer_best_time_event_sub_item, parent, false);
    // With attachToParent true, the root becomes the parent's last child before bind runs. A
    // missing view therefore still throws after the root has already been added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Use this on its own when the root was inflated elsewhere. rootView must be this layout's root,
   * because lookups search only below it.
   */
  @NonNull
  public static SwimmerBestTimeEventSubItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block is the single failure exit. Any break skips the return below and reaches
    // the exception with id still holding the failed lookup. For example, if txtDate and txtTime
    // are both absent, txtDate is checked first, so its id is the one reported.
    missingId: {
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

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ltBestTimeCut;
      RelativeLayout ltBestTimeCut = ViewBindings.findChildViewById(rootView, id);
      if (ltBestTimeCut == null) {
        break missingId;
      }

      id = R.id.ltEntryList;
      LinearLayout ltEntryList = ViewBindings.findChildViewById(rootView, id);
      if (ltEntryList == null) {
        break missingId;
      }

      id = R.id.ltMadeCut;
      LinearLayout ltMadeCut = ViewBindings.findChildViewById(rootView, id);
      if (ltMadeCut == null) {
        break missingId;
      }

      id = R.id.ltNextCut;
      LinearLayout ltNextCut = ViewBindings.findChildViewById(rootView, id);
      if (ltNextCut == null) {
        break missingId;
      }

      id = R.id.ltSplitTimes;
      LinearLayout ltSplitTimes = ViewBindings.findChildViewById(rootView, id);
      if (ltSplitTimes == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtDate;
      ODTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtEvent;
      ODTextView txtEvent = ViewBindings.findChildViewById(rootView, id);
      if (txtEvent == null) {
        break missingId;
      }

      id = R.id.txtMadeCut;
      ODTextView txtMadeCut = ViewBindings.findChildViewById(rootView, id);
      if (txtMadeCut == null) {
        break missingId;
      }

      id = R.id.txtMadeCutDelta;
      ODTextView txtMadeCutDelta = ViewBindings.findChildViewById(rootView, id);
      if (txtMadeCutDelta == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNextCut;
      ODTextView txtNextCut = ViewBindings.findChildViewById(rootView, id);
      if (txtNextCut == null) {
        break missingId;
      }

      id = R.id.txtNextCutDelta;
      ODTextView txtNextCutDelta = ViewBindings.findChildViewById(rootView, id);
      if (txtNextCutDelta == null) {
        break missingId;
      }

      id = R.id.txtNoSplit;
      ODTextView txtNoSplit = ViewBindings.findChildViewById(rootView, id);
      if (txtNoSplit == null) {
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

      // The root is cast only after all twenty-one children are found. A root of another type
      // therefore fails here with ClassCastException, not with the missing-view message.
      return new SwimmerBestTimeEventSubItemBinding((LinearLayout) rootView, bottomLine, btnConvert,
          btnEntry, icEntry, line, ltBestTimeCut, ltEntryList, ltMadeCut, ltNextCut, ltSplitTimes,
          ltTitle, txtDate, txtEvent, txtMadeCut, txtMadeCutDelta, txtName, txtNextCut,
          txtNextCutDelta, txtNoSplit, txtTime, txtType);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message can be
    // read. It throws Resources.NotFoundException if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException to report that the inflated layout lacks a view this binding
    // requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
