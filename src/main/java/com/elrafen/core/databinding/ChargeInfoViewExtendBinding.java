/*
 * Binds the charge_info_view_extend layout: a LinearLayout root holding two plain Views, two
 * LinearLayouts and a TextView. inflate builds the tree without attaching it, adds it to the
 * parent only on request, then hands it to bind. bind must find all five children before the
 * private constructor runs, so the public fields are never null.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class ChargeInfoViewExtendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineTop;

  /**
   * A LinearLayout here, while ChargeViewBinding declares a FrameLayout under the same
   * R.id.llListView; each binding resolves that id inside its own root, so one id maps to two
   * types.
   */
  @NonNull
  public final LinearLayout llListView;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView titleListItem;

  private ChargeInfoViewExtendBinding(@NonNull LinearLayout rootView, @NonNull View lineBottom,
      @NonNull View lineTop, @NonNull LinearLayout llListView, @NonNull LinearLayout llTitle,
      @NonNull TextView titleListItem) {
    this.rootView = rootView;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.llListView = llListView;
    this.llTitle = llTitle;
    this.titleListItem = titleListItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeInfoViewExtendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeInfoViewExtendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a non-null parent with attach set to false still lets the inflater build layout
    // params from that parent, so the root is sized for its container before any addView.
    View root = inflater.inflate(R.layout.charge_info_view_extend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeInfoViewExtendBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    // The checks run in field order, so a layout lacking both llListView and llTitle is reported
    // as missing llListView.
    missingId: {
      id = R.id.lineBottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.lineTop;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.llListView;
      LinearLayout llListView = ViewBindings.findChildViewById(rootView, id);
      if (llListView == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.titleListItem;
      TextView titleListItem = ViewBindings.findChildViewById(rootView, id);
      if (titleListItem == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type
      // throws ClassCastException here rather than the missing-id error.
      return new ChargeInfoViewExtendBinding((LinearLayout) rootView, lineBottom, lineTop,
          llListView, llTitle, titleListItem);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
