/*
 * Wraps the adjust_entry_time_dlg layout, whose root is a LinearLayout, and exposes its 22 named
 * child views as final fields. The no-parent inflate delegates to the three-argument form, which
 * always inflates detached and attaches afterwards only on request. Both paths end in bind. bind
 * resolves every child by id in declaration order, casts the root, and builds the binding; if any
 * child is missing, it throws an exception naming the first one not found.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AdjustEntryTimeDlgBinding implements ViewBinding {
  /**
   * Kept as a LinearLayout so that getRoot can return the concrete type; bind enforces this with a
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  /**
   * Typed as RelativeLayout despite its name, so the view with this id must be a RelativeLayout,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout btnDelete;

  @NonNull
  public final GMButton btnOK;

  @NonNull
  public final GMTextView lbBack;

  /**
   * lbLCM, lbSCM and lbSCY are all FrameLayouts, so callers get containers here rather than text
   * views.
   */
  @NonNull
  public final FrameLayout lbLCM;

  @NonNull
  public final FrameLayout lbSCM;

  @NonNull
  public final FrameLayout lbSCY;

  /**
   * lbl0 through lbl9 are ten separate fields, each resolved from its own id; there is no array or
   * list linking them.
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

  /**
   * Typed as GMButton even though it carries the lbl prefix that the GMTextView fields share.
   */
  @NonNull
  public final GMButton lblNext;

  @NonNull
  public final LinearLayout ltCoursePad;

  @NonNull
  public final LinearLayout ltNumPad;

  @NonNull
  public final GMTextView txtTitle;

  private AdjustEntryTimeDlgBinding(@NonNull LinearLayout rootView, @NonNull GMButton btnCancel,
      @NonNull RelativeLayout btnDelete, @NonNull GMButton btnOK, @NonNull GMTextView lbBack,
      @NonNull FrameLayout lbLCM, @NonNull FrameLayout lbSCM, @NonNull FrameLayout lbSCY,
      @NonNull GMTextView lbl0, @NonNull GMTextView lbl1, @NonNull GMTextView lbl2,
      @NonNull GMTextView lbl3, @NonNull GMTextView lbl4, @NonNull GMTextView lbl5,
      @NonNull GMTextView lbl6, @NonNull GMTextView lbl7, @NonNull GMTextView lbl8,
      @NonNull GMTextView lbl9, @NonNull GMTextView lblAdjustedTime, @NonNull GMButton lblNext,
      @NonNull LinearLayout ltCoursePad, @NonNull LinearLayout ltNumPad,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnOK = btnOK;
    this.lbBack = lbBack;
    this.lbLCM = lbLCM;
    this.lbSCM = lbSCM;
    this.lbSCY = lbSCY;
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
    this.ltCoursePad = ltCoursePad;
    this.ltNumPad = ltNumPad;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdjustEntryTimeDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdjustEntryTimeDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while a non-null parent can still
    // supply layout params for the root; any attaching is done explicitly below.
    View root = inflater.inflate(R.layout.adjust_entry_time_dlg, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdjustEntryTimeDlgBinding bind(@NonNull View rootView) {
    // Always names the lookup being attempted, so after a break it names the missing child.
    int id;
    // Each of the 22 lookups below can leave this block early; the constructor call at its end
    // runs only if none did.
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      RelativeLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnOK;
      GMButton btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.lbBack;
      GMTextView lbBack = ViewBindings.findChildViewById(rootView, id);
      if (lbBack == null) {
        break missingId;
      }

      id = R.id.lbLCM;
      FrameLayout lbLCM = ViewBindings.findChildViewById(rootView, id);
      if (lbLCM == null) {
        break missingId;
      }

      id = R.id.lbSCM;
      FrameLayout lbSCM = ViewBindings.findChildViewById(rootView, id);
      if (lbSCM == null) {
        break missingId;
      }

      id = R.id.lbSCY;
      FrameLayout lbSCY = ViewBindings.findChildViewById(rootView, id);
      if (lbSCY == null) {
        break missingId;
      }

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
      GMButton lblNext = ViewBindings.findChildViewById(rootView, id);
      if (lblNext == null) {
        break missingId;
      }

      id = R.id.ltCoursePad;
      LinearLayout ltCoursePad = ViewBindings.findChildViewById(rootView, id);
      if (ltCoursePad == null) {
        break missingId;
      }

      id = R.id.ltNumPad;
      LinearLayout ltNumPad = ViewBindings.findChildViewById(rootView, id);
      if (ltNumPad == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException even after all 22 children were found.
      return new AdjustEntryTimeDlgBinding((LinearLayout) rootView, btnCancel, btnDelete, btnOK,
          lbBack, lbLCM, lbSCM, lbSCY, lbl0, lbl1, lbl2, lbl3, lbl4, lbl5, lbl6, lbl7, lbl8, lbl9,
          lblAdjustedTime, lblNext, ltCoursePad, ltNumPad, txtTitle);
    }
    // Example: if btnOK is missing, btnCancel and btnDelete resolve, the break happens with id set
    // to R.id.btnOK, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
