/*
 * Binds a filter-selection dialog layout to typed fields: a title, a divider, scrolling content
 * with a filter list, three floating action buttons, and cancel and done buttons. Inflation and
 * direct binding both end in bind, which resolves ten ids in a fixed order. It builds the binding
 * only after every one is found. Because the constructor is private, bind is the only path to an
 * instance, so no field is null on a returned object.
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
 * A view binding class for the layout file R.layout.select_filter_dlg
 */
public final class SelectFilterDlgBinding implements ViewBinding {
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
  public final LinearLayout ltFilters;

  @NonNull
  public final ScrollView scrollContent;

  /**
   * Held as plain View, so any view type under topDividerView satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View topDividerView;

  @NonNull
  public final ODTextView txtTitle;

  private SelectFilterDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton btnAddFilter, @NonNull ODButton btnCancel,
      @NonNull FloatingActionButton btnDeleteFilter, @NonNull ODButton btnDone,
      @NonNull FloatingActionButton btnEditFilter, @NonNull LinearLayout content,
      @NonNull LinearLayout ltFilters, @NonNull ScrollView scrollContent,
      @NonNull View topDividerView, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnAddFilter = btnAddFilter;
    this.btnCancel = btnCancel;
    this.btnDeleteFilter = btnDeleteFilter;
    this.btnDone = btnDone;
    this.btnEditFilter = btnEditFilter;
    this.content = content;
    this.ltFilters = ltFilters;
    this.scrollContent = scrollContent;
    this.topDividerView = topDividerView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectFilterDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is detached, and the caller must add it
    // to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectFilterDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise addView on null throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.select_filter_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectFilterDlgBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one absent leaves its id for the error.
    int id;
    missingId: {
      id = R.id.btnAddFilter;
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

      // content and ltFilters are looked up separately and independently, so where each sits in
      // the layout does not matter as long as it lives somewhere under rootView.
      id = R.id.ltFilters;
      LinearLayout ltFilters = ViewBindings.findChildViewById(rootView, id);
      if (ltFilters == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      // scrollContent is cast to ScrollView on assignment; like every typed lookup here, a view of
      // a different class under this id throws ClassCastException.
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.topDividerView;
      View topDividerView = ViewBindings.findChildViewById(rootView, id);
      if (topDividerView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root itself to be a RelativeLayout, and it runs only after
      // all ten lookups succeed.
      return new SelectFilterDlgBinding((RelativeLayout) rootView, btnAddFilter, btnCancel,
          btnDeleteFilter, btnDone, btnEditFilter, content, ltFilters, scrollContent,
          topDividerView, txtTitle);
    }
    // If only txtTitle is missing, nine lookups succeed, id ends as R.id.txtTitle, and the
    // exception names it; getResourceName throws Resources.NotFoundException if the id has no name
    // in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
