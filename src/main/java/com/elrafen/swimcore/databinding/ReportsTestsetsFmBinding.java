/*
 * Gives typed, non-null access to the views of the reports_testsets_fm layout: three
 * ODCompoundCenterButton actions, a LinearLayout tab row and a ReportsTestSetListView, all under a
 * RelativeLayout root. Both inflate overloads build the view tree and pass it to bind, which looks
 * up each required child and calls the private constructor only once all five are found. bind can
 * also be called on a tree inflated elsewhere, as long as its root is a RelativeLayout.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.ReportsTestSetListView;

public final class ReportsTestsetsFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundCenterButton btnDeclare;

  @NonNull
  public final ODCompoundCenterButton btnDecline;

  @NonNull
  public final ODCompoundCenterButton btnUndeclare;

  @NonNull
  public final LinearLayout ltTabs;

  @NonNull
  public final ReportsTestSetListView swimmersListView;

  private ReportsTestsetsFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundCenterButton btnDeclare, @NonNull ODCompoundCenterButton btnDecline,
      @NonNull ODCompoundCenterButton btnUndeclare, @NonNull LinearLayout ltTabs,
      @NonNull ReportsTestSetListView swimmersListView) {
    this.rootView = rootView;
    this.btnDeclare = btnDeclare;
    this.btnDecline = btnDecline;
    this.btnUndeclare = btnUndeclare;
    this.ltTabs = ltTabs;
    this.swimmersListView = swimmersListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportsTestsetsFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportsTestsetsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout params for the root, and the root is
    // attached by hand below. attachToParent true therefore needs a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.reports_testsets_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportsTestsetsFmBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error below.
    int id;
    // Lookups run in field order and stop at the first failure. For example, with btnDecline and
    // ltTabs both absent, id holds R.id.btnDecline when the block is left, so the message names
    // btnDecline alone.
    missingId: {
      id = R.id.btnDeclare;
      ODCompoundCenterButton btnDeclare = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclare == null) {
        break missingId;
      }

      id = R.id.btnDecline;
      ODCompoundCenterButton btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.btnUndeclare;
      ODCompoundCenterButton btnUndeclare = ViewBindings.findChildViewById(rootView, id);
      if (btnUndeclare == null) {
        break missingId;
      }

      id = R.id.ltTabs;
      LinearLayout ltTabs = ViewBindings.findChildViewById(rootView, id);
      if (ltTabs == null) {
        break missingId;
      }

      id = R.id.swimmersListView;
      ReportsTestSetListView swimmersListView = ViewBindings.findChildViewById(rootView, id);
      if (swimmersListView == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout; any other root type fails here with a
      // ClassCastException, not the missing-view error.
      return new ReportsTestsetsFmBinding((RelativeLayout) rootView, btnDeclare, btnDecline,
          btnUndeclare, ltTabs, swimmersListView);
    }
    // getResourceName turns the int id into its full name, which ends in id/btnDecline in the case
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
