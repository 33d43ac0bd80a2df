/*
 * Binds the accounts_members_list_view layout: a person list area plus an action strip with
 * message, multi-edit and remove buttons. inflate creates the layout and passes its root to bind.
 * bind finds five required ids in order and throws a NullPointerException naming the first one
 * absent. Once built, the fields never change and always point into the given root.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;

public final class AccountsMembersListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All three action buttons share the ODActionButtonView type; a view with one of these ids of
   * any other type makes bind throw ClassCastException.
   */
  @NonNull
  public final ODActionButtonView btnMessage;

  @NonNull
  public final ODActionButtonView btnMultiEdit;

  @NonNull
  public final ODActionButtonView btnRemove;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltPersonListView;

  /**
   * Private, so instances exist only after bind has found all five views.
   */
  private AccountsMembersListViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODActionButtonView btnMessage, @NonNull ODActionButtonView btnMultiEdit,
      @NonNull ODActionButtonView btnRemove, @NonNull LinearLayout ltAction,
      @NonNull LinearLayout ltPersonListView) {
    this.rootView = rootView;
    this.btnMessage = btnMessage;
    this.btnMultiEdit = btnMultiEdit;
    this.btnRemove = btnRemove;
    this.ltAction = ltAction;
    this.ltPersonListView = ltPersonListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountsMembersListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountsMembersListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns this layout's own root; a given parent
    // only influences layout params.
    View root = inflater.inflate(R.layout.accounts_members_list_view, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on an existing root, which must be a LinearLayout containing all five ids.
   */
  @NonNull
  public static AccountsMembersListViewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's id.
    int id;
    // On success the block returns, so reaching the code after it means id holds the first id in
    // this order that was not found.
    missingId: {
      id = R.id.btnMessage;
      ODActionButtonView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnMultiEdit;
      ODActionButtonView btnMultiEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnMultiEdit == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      ODActionButtonView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      // Looked up last, so it is reported only when all four earlier views exist.
      id = R.id.ltPersonListView;
      LinearLayout ltPersonListView = ViewBindings.findChildViewById(rootView, id);
      if (ltPersonListView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new AccountsMembersListViewBinding((LinearLayout) rootView, btnMessage, btnMultiEdit,
          btnRemove, ltAction, ltPersonListView);
    }
    // The resource name of the failing id goes into the exception, so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
