/*
 * Gathers the eighteen required views of the edit_entry_time_dialog layout, under a RelativeLayout
 * root, into final fields. These are four controls, the content and ltButtons containers, lbl0
 * through lbl9, lblAdjustedTime and lblNext. Either inflate overload builds the tree and passes
 * its root to bind. bind resolves every ID in a fixed order before building the object through the
 * private constructor. The first ID that resolves to nothing ends the lookups and throws a
 * NullPointerException naming that resource, so a partially filled binding is never returned.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class EditEntryTimeDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  /**
   * Typed ImageView although named like a button; bind assigns the lookup result here, so the view
   * under this ID must be an ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView btnClearTime;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final GMButton btnUseBestTime;

  @NonNull
  public final LinearLayout content;

  /**
   * lbl0 to lbl9 are ten separate fields rather than an array, so code that treats them as a group
   * must name each one.
   */
  @NonNull
  public final GMTextView lbl0;

  @NonNull
  public final GMTextView lbl1;

  @NonNull
  public final GMTextView lbl2;

  @NonNull
  public final GMTextView lbl3;

  @NonNull
  public final GMTextView lbl4;

  @NonNull
  public final GMTextView lbl5;

  @NonNull
  public final GMTextView lbl6;

  @NonNull
  public final GMTextView lbl7;

  @NonNull
  public final GMTextView lbl8;

  @NonNull
  public final GMTextView lbl9;

  @NonNull
  public final GMTextView lblAdjustedTime;

  @NonNull
  public final GMTextView lblNext;

  @NonNull
  public final LinearLayout ltButtons;

  /**
   * Adding a view means a new field, a parameter here, an assignment below and a lookup in bind,
   * and the constructor call in bind must pass arguments in exactly this parameter order.
   */
  private EditEntryTimeDialogBinding(@NonNull RelativeLayout rootView, @NonNull GMButton btnCancel,
      @NonNull ImageView btnClearTime, @NonNull GMButton btnDone, @NonNull GMButton btnUseBestTime,
      @NonNull LinearLayout content, @NonNull GMTextView lbl0, @NonNull GMTextView lbl1,
      @NonNull GMTextView lbl2, @NonNull GMTextView lbl3, @NonNull GMTextView lbl4,
      @NonNull GMTextView lbl5, @NonNull GMTextView lbl6, @NonNull GMTextView lbl7,
      @NonNull GMTextView lbl8, @NonNull GMTextView lbl9, @NonNull GMTextView lblAdjustedTime,
      @NonNull GMTextView lblNext, @NonNull LinearLayout ltButtons) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClearTime = btnClearTime;
    this.btnDone = btnDone;
    this.btnUseBestTime = btnUseBestTime;
    this.content = content;
    this.lbl0 = lbl0;
    this.lbl1 = lbl1;
    this.lbl2 = lbl2;
    this.lbl3 = lbl3;
    this.lbl4 = lbl4;
    this.lbl5 = lbl5;
    this.lbl6 = lbl6;
    this.lbl7 = lbl7;
    this.lbl8 = lbl8;
    this.lbl9 = lbl9;
    this.lblAdjustedTime = lblAdjustedTime;
    this.lblNext = lblNext;
    this.ltButtons = ltButtons;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditEntryTimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditEntryTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; passing the parent still lets it create layout
    // parameters for the root from that parent.
    View root = inflater.inflate(R.layout.edit_entry_time_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditEntryTimeDialogBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnClearTime;
      ImageView btnClearTime = ViewBindings.findChildViewById(rootView, id);
      if (btnClearTime == null) {
        break missingId;
      }

      id = R.id.btnDone;
      GMButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnUseBestTime;
      GMButton btnUseBestTime = ViewBindings.findChildViewById(rootView, id);
      if (btnUseBestTime == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The ten label lookups run in numeric order, so when several labels are missing, the
      // lowest-numbered one is reported.
      id = R.id.lbl0;
      GMTextView lbl0 = ViewBindings.findChildViewById(rootView, id);
      if (lbl0 == null) {
        break missingId;
      }

      id = R.id.lbl1;
      GMTextView lbl1 = ViewBindings.findChildViewById(rootView, id);
      if (lbl1 == null) {
        break missingId;
      }

      id = R.id.lbl2;
      GMTextView lbl2 = ViewBindings.findChildViewById(rootView, id);
      if (lbl2 == null) {
        break missingId;
      }

      id = R.id.lbl3;
      GMTextView lbl3 = ViewBindings.findChildViewById(rootView, id);
      if (lbl3 == null) {
        break missingId;
      }

      id = R.id.lbl4;
      GMTextView lbl4 = ViewBindings.findChildViewById(rootView, id);
      if (lbl4 == null) {
        break missingId;
      }

      id = R.id.lbl5;
      GMTextView lbl5 = ViewBindings.findChildViewById(rootView, id);
      if (lbl5 == null) {
        break missingId;
      }

      id = R.id.lbl6;
      GMTextView lbl6 = ViewBindings.findChildViewById(rootView, id);
      if (lbl6 == null) {
        break missingId;
      }

      id = R.id.lbl7;
      GMTextView lbl7 = ViewBindings.findChildViewById(rootView, id);
      if (lbl7 == null) {
        break missingId;
      }

      id = R.id.lbl8;
      GMTextView lbl8 = ViewBindings.findChildViewById(rootView, id);
      if (lbl8 == null) {
        break missingId;
      }

      id = R.id.lbl9;
      GMTextView lbl9 = ViewBindings.findChildViewById(rootView, id);
      if (lbl9 == null) {
        break missingId;
      }

      id = R.id.lblAdjustedTime;
      GMTextView lblAdjustedTime = ViewBindings.findChildViewById(rootView, id);
      if (lblAdjustedTime == null) {
        break missingId;
      }

      id = R.id.lblNext;
      GMTextView lblNext = ViewBindings.findChildViewById(rootView, id);
      if (lblNext == null) {
        break missingId;
      }

      id = R.id.ltButtons;
      LinearLayout ltButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltButtons == null) {
        break missingId;
      }

      // The cast happens only here, after all eighteen lookups; a root that is not a
      // RelativeLayout raises a ClassCastException instead of the missing-view exception.
      return new EditEntryTimeDialogBinding((RelativeLayout) rootView, btnCancel, btnClearTime,
          btnDone, btnUseBestTime, content, lbl0, lbl1, lbl2, lbl3, lbl4, lbl5, lbl6, lbl7, lbl8,
          lbl9, lblAdjustedTime, lblNext, ltButtons);
    }
    // For example, with lbl3 and lblNext both absent, the block exits at lbl3 while id still
    // equals R.id.lbl3, so the message names lbl3 and lblNext goes unreported until lbl3 exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
