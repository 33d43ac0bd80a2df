/*
 * Binds an event row layout rooted in a RelativeLayout, with a selection CheckBox, an arrow view,
 * a title LinearLayout, two text views and a wrap-content list view for nested entries. Both
 * inflate overloads end in bind, which finds the six views in a fixed order. bind then builds the
 * binding through the private constructor or throws naming the first missing one, so every field
 * of a constructed instance is non-null.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.ODWrapContentListView;

public final class AccountDetailEventItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final ODWrapContentListView lstSubItem;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ODTextView txtFilledSlots;

  @NonNull
  public final ODTextView txtName;

  private AccountDetailEventItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox chkSelect, @NonNull View icnArrow,
      @NonNull ODWrapContentListView lstSubItem, @NonNull LinearLayout ltTitle,
      @NonNull ODTextView txtFilledSlots, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.icnArrow = icnArrow;
    this.lstSubItem = lstSubItem;
    this.ltTitle = ltTitle;
    this.txtFilledSlots = txtFilledSlots;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDetailEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params derived from a container until something
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDetailEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_detail_event_item, parent, false);
    // attachToParent true with a null parent throws on addView, so callers that attach must supply
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDetailEventItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    // Worked case: if ltTitle is absent, chkSelect, icnArrow and lstSubItem resolve, the fourth
    // lookup breaks out with id set to R.id.ltTitle, txtFilledSlots and txtName are never looked
    // up, and the message ends with that entry name.
    missingId: {
      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.lstSubItem;
      // The generic lookup result is cast to ODWrapContentListView at this assignment, so a plain
      // list view under this id throws ClassCastException instead of breaking out of the block.
      ODWrapContentListView lstSubItem = ViewBindings.findChildViewById(rootView, id);
      if (lstSubItem == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtFilledSlots;
      ODTextView txtFilledSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtFilledSlots == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Assumes the inflated root is a RelativeLayout; any other root type throws
      // ClassCastException here after all six lookups pass.
      return new AccountDetailEventItemBinding((RelativeLayout) rootView, chkSelect, icnArrow,
          lstSubItem, ltTitle, txtFilledSlots, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, an unchecked exception, so inflate callers get no
    // compile-time prompt to handle a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
