/*
 * Inflates or attaches the usa_swimmer_multiple_edit_fm layout and keeps direct references to
 * twelve of its child views, plus the RelativeLayout root. Both inflate overloads end in bind, and
 * bind is the only caller of the private constructor, so an instance exists only when every lookup
 * found its view. A missing child makes bind throw a NullPointerException naming that id, so no
 * partly filled binding is ever returned. The references are final and are set once during
 * construction.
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
import com.elrafen.ondeck.ui.views.USASwimmerMultipleEditView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class UsaSwimmerMultipleEditFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODButton btnSave;

  @NonNull
  public final LinearLayout header;

  /**
   * Declared as a plain View, so only View methods can be used on it without a cast.
   */
  @NonNull
  public final View icHeader;

  @NonNull
  public final ODTextView lblHeader;

  @NonNull
  public final ODTextView lblHeaderNotes;

  @NonNull
  public final LinearLayout ltButtons;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final USASwimmerMultipleEditView multipleEditView;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final ODTextView txtUserEmail;

  /**
   * Stores the references without checking them; it relies on bind having already rejected every
   * null.
   */
  private UsaSwimmerMultipleEditFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODIconButton btnMenu, @NonNull ODButton btnSave,
      @NonNull LinearLayout header, @NonNull View icHeader, @NonNull ODTextView lblHeader,
      @NonNull ODTextView lblHeaderNotes, @NonNull LinearLayout ltButtons,
      @NonNull LinearLayout ltHeader, @NonNull USASwimmerMultipleEditView multipleEditView,
      @NonNull ODTextView txtTitle, @NonNull ODTextView txtUserEmail) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnMenu = btnMenu;
    this.btnSave = btnSave;
    this.header = header;
    this.icHeader = icHeader;
    this.lblHeader = lblHeader;
    this.lblHeaderNotes = lblHeaderNotes;
    this.ltButtons = ltButtons;
    this.ltHeader = ltHeader;
    this.multipleEditView = multipleEditView;
    this.txtTitle = txtTitle;
    this.txtUserEmail = txtUserEmail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsaSwimmerMultipleEditFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater builds no LayoutParams for the root, so the caller must add
    // it to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsaSwimmerMultipleEditFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root LayoutParams that match the
    // parent's type, and the inflater still returns the layout's own root rather than the parent,
    // which bind needs.
    View root = inflater.inflate(R.layout.usa_swimmer_multiple_edit_fm, parent, false);
    // A true flag needs a non-null parent, because parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsaSwimmerMultipleEditFmBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id` for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order, so the first absent id decides the message. If btnMenu
      // and txtTitle are both missing, the exception names btnMenu.
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ODButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icHeader;
      View icHeader = ViewBindings.findChildViewById(rootView, id);
      if (icHeader == null) {
        break missingId;
      }

      id = R.id.lblHeader;
      ODTextView lblHeader = ViewBindings.findChildViewById(rootView, id);
      if (lblHeader == null) {
        break missingId;
      }

      id = R.id.lblHeaderNotes;
      ODTextView lblHeaderNotes = ViewBindings.findChildViewById(rootView, id);
      if (lblHeaderNotes == null) {
        break missingId;
      }

      id = R.id.ltButtons;
      LinearLayout ltButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltButtons == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.multipleEditView;
      USASwimmerMultipleEditView multipleEditView = ViewBindings.findChildViewById(rootView, id);
      if (multipleEditView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtUserEmail;
      ODTextView txtUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtUserEmail == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups succeed, so a root that is not a
      // RelativeLayout fails with a ClassCastException rather than the missing-view error.
      return new UsaSwimmerMultipleEditFmBinding((RelativeLayout) rootView, btnCancel, btnMenu,
          btnSave, header, icHeader, lblHeader, lblHeaderNotes, ltButtons, ltHeader,
          multipleEditView, txtTitle, txtUserEmail);
    }
    // getResourceName returns the package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/btnSave".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
