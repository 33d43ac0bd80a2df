/*
 * Wraps the pick_sub_billing_group_dlg layout: a RelativeLayout root with three
 * FloatingActionButtons, two ODButtons, two LinearLayouts and a ScrollView. inflate creates the
 * tree and defers to bind, which resolves eight children one by one and passes them all to the
 * constructor. The object exists only if every lookup succeeds. Fields are final and public, so
 * callers read them directly, and getRoot hands the root to whatever hosts the view.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class PickSubBillingGroupDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton btnAddFilter;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final FloatingActionButton btnDeleteFilter;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final FloatingActionButton btnEditFilter;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout ltContainer;

  @NonNull
  public final ScrollView scrollContent;

  private PickSubBillingGroupDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton btnAddFilter, @NonNull ODButton btnCancel,
      @NonNull FloatingActionButton btnDeleteFilter, @NonNull ODButton btnDone,
      @NonNull FloatingActionButton btnEditFilter, @NonNull LinearLayout content,
      @NonNull LinearLayout ltContainer, @NonNull ScrollView scrollContent) {
    this.rootView = rootView;
    this.btnAddFilter = btnAddFilter;
    this.btnCancel = btnCancel;
    this.btnDeleteFilter = btnDeleteFilter;
    this.btnDone = btnDone;
    this.btnEditFilter = btnEditFilter;
    this.content = content;
    this.ltContainer = ltContainer;
    this.scrollContent = scrollContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickSubBillingGroupDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickSubBillingGroupDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Adding the root is left to the check below, so a
    // non-null parent with attachToParent false is left untouched.
    View root = inflater.inflate(R.layout.pick_sub_billing_group_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickSubBillingGroupDlgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block lets a failed lookup skip both the remaining lookups and the return in
    // one jump, leaving id set to the view that was absent.
    missingId: {
      id = R.id.btnAddFilter;
      // A view found under this id but of another class throws ClassCastException on assignment
      // instead of taking the missing-view path.
      FloatingActionButton btnAddFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFilter == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDeleteFilter;
      FloatingActionButton btnDeleteFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteFilter == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnEditFilter;
      FloatingActionButton btnEditFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnEditFilter == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ltContainer;
      LinearLayout ltContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltContainer == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      return new PickSubBillingGroupDlgBinding((RelativeLayout) rootView, btnAddFilter, btnCancel,
          btnDeleteFilter, btnDone, btnEditFilter, content, ltContainer, scrollContent);
    }
    // getResourceName gives the full resource name, with package and type included, so a missing
    // btnAddFilter yields a message ending in id/btnAddFilter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
