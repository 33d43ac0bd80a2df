/*
 * Binds the accounts_filter_dlg layout: three floating buttons to add, edit and delete filters,
 * cancel and done buttons, a title, and a scrolling area holding the filter list. inflate creates
 * the layout and passes its root to bind. bind then looks up nine required child ids in a fixed
 * order. The first id not found ends the lookup with a NullPointerException naming it, so a
 * returned binding always has every field set and never changes them.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Each instance is tied to one root tree; the fields keep pointing into that tree for the
 * binding's whole life.
 */
public final class AccountsFilterDlgBinding implements ViewBinding {
  /**
   * Must be a RelativeLayout, since bind casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The three filter actions use FloatingActionButton, while cancel and done use ODButton, so each
   * field must match the type of the view carrying that id.
   */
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
  public final LinearLayout ltFilters;

  /**
   * Only this ScrollView's own reference is held; the containers inside it, content and ltFilters,
   * are found separately by id.
   */
  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private, so bind is the only path and the nine lookups always precede construction.
   */
  private AccountsFilterDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton btnAddFilter, @NonNull ODButton btnCancel,
      @NonNull FloatingActionButton btnDeleteFilter, @NonNull ODButton btnDone,
      @NonNull FloatingActionButton btnEditFilter, @NonNull LinearLayout content,
      @NonNull LinearLayout ltFilters, @NonNull ScrollView scrollContent,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnAddFilter = btnAddFilter;
    this.btnCancel = btnCancel;
    this.btnDeleteFilter = btnDeleteFilter;
    this.btnDone = btnDone;
    this.btnEditFilter = btnEditFilter;
    this.content = content;
    this.ltFilters = ltFilters;
    this.scrollContent = scrollContent;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountsFilterDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountsFilterDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout's own root for bind; a
    // given parent still shapes its layout params.
    View root = inflater.inflate(R.layout.accounts_filter_dlg, parent, false);
    // The parent must be non-null whenever attachToParent is true, because addView is called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can wrap a root inflated by other means, provided it is a RelativeLayout holding all nine ids.
   */
  @NonNull
  public static AccountsFilterDlgBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's id.
    int id;
    // Each failed lookup breaks out with id still set to that view's id; success returns from
    // inside the block, so the code after it is the failure path only.
    missingId: {
      id = R.id.btnAddFilter;
      // The generic lookup casts on assignment: a view with this id of another type throws
      // ClassCastException rather than being treated as missing.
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

      id = R.id.ltFilters;
      LinearLayout ltFilters = ViewBindings.findChildViewById(rootView, id);
      if (ltFilters == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top view is not a
      // RelativeLayout.
      return new AccountsFilterDlgBinding((RelativeLayout) rootView, btnAddFilter, btnCancel,
          btnDeleteFilter, btnDone, btnEditFilter, content, ltFilters, scrollContent, txtTitle);
    }
    // Resolves the failing id to its resource name, for example package:id/scrollContent, so the
    // message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
