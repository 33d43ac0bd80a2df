/*
 * Gives typed access to the picking_item_fm layout: a LinearLayout root with two ODButtons, the
 * ltBottom LinearLayout, the ltDataViewToolbar and ltListView RelativeLayouts and the tvEmpty
 * ODTextView. Both inflate overloads end in bind, which resolves the six children in declaration
 * order and builds the instance only when all are present. The binding shows and hides nothing
 * itself; tvEmpty and the other fields are just handles for the caller.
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
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PickingItemFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout ltBottom;

  @NonNull
  public final RelativeLayout ltDataViewToolbar;

  @NonNull
  public final RelativeLayout ltListView;

  @NonNull
  public final ODTextView tvEmpty;

  private PickingItemFmBinding(@NonNull LinearLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnDone, @NonNull LinearLayout ltBottom,
      @NonNull RelativeLayout ltDataViewToolbar, @NonNull RelativeLayout ltListView,
      @NonNull ODTextView tvEmpty) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.ltBottom = ltBottom;
    this.ltDataViewToolbar = ltDataViewToolbar;
    this.ltListView = ltListView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickingItemFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickingItemFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach forced off, inflate returns this layout's root instead of parent, which keeps
    // the LinearLayout cast in bind valid when a parent is passed.
    View root = inflater.inflate(R.layout.picking_item_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickingItemFmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.ltBottom;
      LinearLayout ltBottom = ViewBindings.findChildViewById(rootView, id);
      if (ltBottom == null) {
        break missingId;
      }

      id = R.id.ltDataViewToolbar;
      // ltDataViewToolbar and ltListView share the RelativeLayout type and are told apart only by
      // id. Swapping their ids in the layout would bind them the wrong way round without any
      // error.
      RelativeLayout ltDataViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltDataViewToolbar == null) {
        break missingId;
      }

      id = R.id.ltListView;
      RelativeLayout ltListView = ViewBindings.findChildViewById(rootView, id);
      if (ltListView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      ODTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new PickingItemFmBinding((LinearLayout) rootView, btnCancel, btnDone, ltBottom,
          ltDataViewToolbar, ltListView, tvEmpty);
    }
    // Only the first missing view is reported. With both ltBottom and tvEmpty absent, id stops at
    // ltBottom and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
