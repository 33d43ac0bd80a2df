/*
 * Caches typed references to a RelativeLayout root and its six required children: two ODButtons,
 * two plain CheckBoxes, a LinearLayout and an ODTextView. Both inflate overloads end in bind,
 * which resolves every child by id before the private constructor builds the instance. All fields
 * are final, so an instance never points at views from a different tree.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetEntriesSwimmerEventMultiEditDlgBinding implements ViewBinding {
  /**
   * Private, and returned through getRoot already typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnOK;

  @NonNull
  public final CheckBox chkBonus;

  @NonNull
  public final CheckBox chkExhibition;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Reached only from bind, so every argument has already been checked non-null.
   */
  private MeetEntriesSwimmerEventMultiEditDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnOK, @NonNull CheckBox chkBonus,
      @NonNull CheckBox chkExhibition, @NonNull LinearLayout content,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.chkBonus = chkBonus;
    this.chkExhibition = chkExhibition;
    this.content = content;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root keeps no container layout params and is returned unattached.
   */
  @NonNull
  public static MeetEntriesSwimmerEventMultiEditDlgBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerEventMultiEditDlgBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout root itself. addView below does the
    // attaching instead, and a true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_event_multi_edit_dlg, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerEventMultiEditDlgBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Setting id before each search means a break leaves id pointing at the first child that is
    // missing.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOK;
      ODButton btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.chkBonus;
      CheckBox chkBonus = ViewBindings.findChildViewById(rootView, id);
      if (chkBonus == null) {
        break missingId;
      }

      id = R.id.chkExhibition;
      CheckBox chkExhibition = ViewBindings.findChildViewById(rootView, id);
      if (chkExhibition == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed; a non-RelativeLayout root fails here
      // with ClassCastException.
      return new MeetEntriesSwimmerEventMultiEditDlgBinding((RelativeLayout) rootView, btnCancel,
          btnOK, chkBonus, chkExhibition, content, txtTitle);
    }
    // getResourceName gives the full name, such as package:id/chkBonus, so the exception names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
