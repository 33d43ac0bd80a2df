/*
 * Wraps the pick_location_dlg layout and exposes its RelativeLayout root plus eight required
 * views: three FloatingActionButtons, two ODButtons, two LinearLayouts and a ScrollView. inflate
 * builds the tree and passes it to bind. bind looks each view up by ID and only then calls the
 * private constructor, so every field of a returned instance is non-null. Any missing view makes
 * bind throw rather than return a partial object.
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

public final class PickLocationDlgBinding implements ViewBinding {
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

  /**
   * Reached only from bind, after all eight lookups succeeded.
   */
  private PickLocationDlgBinding(@NonNull RelativeLayout rootView,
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
  public static PickLocationDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes yield no layout params and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickLocationDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it. Attaching is forced off here
    // and is done below only on request.
    View root = inflater.inflate(R.layout.pick_location_dlg, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickLocationDlgBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the ID of the failed lookup survives the break.
    int id;
    // The eight lookups run in this order and stop at the first null. With btnAddFilter and
    // btnCancel found but btnDeleteFilter and scrollContent missing, id is R.id.btnDeleteFilter at
    // the break, and only that name is reported.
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

      // The cast throws ClassCastException when rootView is not a RelativeLayout.
      return new PickLocationDlgBinding((RelativeLayout) rootView, btnAddFilter, btnCancel,
          btnDeleteFilter, btnDone, btnEditFilter, content, ltContainer, scrollContent);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
