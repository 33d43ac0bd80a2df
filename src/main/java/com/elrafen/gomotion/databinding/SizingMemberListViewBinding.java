/*
 * Holds typed references to the views of the sizing member list layout: a LinearLayout root,
 * delete and edit action buttons, the llAction LinearLayout, a SwipeRefreshLayout, a RecyclerView
 * for list items and a text view for the empty state. Callers either inflate the layout through
 * one of the inflate overloads, which both end in bind, or pass an already inflated root straight
 * to bind. bind looks up each required child by ID in a fixed order and either builds the binding
 * or throws, so a returned instance has every field set.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;

public final class SizingMemberListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODActionButtonView btnDelete;

  @NonNull
  public final ODActionButtonView btnEdit;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final SwipeRefreshLayout ptrLayout;

  @NonNull
  public final RecyclerView rvListItem;

  @NonNull
  public final GMTextView tvEmpty;

  /**
   * Private, so instances come only from bind, after every view it receives has already been
   * found.
   */
  private SizingMemberListViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODActionButtonView btnDelete, @NonNull ODActionButtonView btnEdit,
      @NonNull LinearLayout llAction, @NonNull SwipeRefreshLayout ptrLayout,
      @NonNull RecyclerView rvListItem, @NonNull GMTextView tvEmpty) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.llAction = llAction;
    this.ptrLayout = ptrLayout;
    this.rvListItem = rvListItem;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SizingMemberListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater cannot build layout params for the root from a
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SizingMemberListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root;
    // attachment is left false here so the call returns the layout root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.sizing_member_list_view, parent, false);
    // When attachToParent is true, parent must be non-null; the root is appended as the parent's
    // last child before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SizingMemberListViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding the first ID
    // not found, and later lookups are skipped; if btnEdit is absent, btnDelete is found, id
    // becomes R.id.btnEdit and the remaining four are never searched.
    missingId: {
      id = R.id.btnDelete;
      ODActionButtonView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      ODActionButtonView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.ptrLayout;
      SwipeRefreshLayout ptrLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptrLayout == null) {
        break missingId;
      }

      id = R.id.rvListItem;
      RecyclerView rvListItem = ViewBindings.findChildViewById(rootView, id);
      if (rvListItem == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      GMTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the root view itself to be
      // a LinearLayout, otherwise a ClassCastException is thrown.
      return new SizingMemberListViewBinding((LinearLayout) rootView, btnDelete, btnEdit, llAction,
          ptrLayout, rvListItem, tvEmpty);
    }
    // Converts the failing ID into its resource name so the exception message names the missing
    // view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
