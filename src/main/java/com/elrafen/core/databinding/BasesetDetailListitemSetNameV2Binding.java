/*
 * Binds the second set-name list-item layout: a RelativeLayout root with ten required child views,
 * covering text, panels and test-set indicator images. inflate creates the tree and delegates to
 * bind. bind resolves the ten ids in a fixed order and builds the binding only when all are
 * present; the first failure throws an exception naming that id. Unlike the LinearLayout-rooted
 * set-name binding, this one needs a RelativeLayout root.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class BasesetDetailListitemSetNameV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MsTextView distance;

  @NonNull
  public final MsTextView duration;

  @NonNull
  public final FrameLayout durationPanel;

  /**
   * Typed ImageView, while has_test_set_result below is an ImageButton. bind's generic lookups
   * cast to these declared types, so the layout elements must match them.
   */
  @NonNull
  public final ImageView hasPendingTestSetResult;

  @NonNull
  public final ImageButton hasTestSetResult;

  @NonNull
  public final ImageView hastTestSetIcon;

  @NonNull
  public final MsTextView itemText;

  @NonNull
  public final LinearLayout setDetailPanel;

  /**
   * Declared as a plain TextView rather than MsTextView. Its layout element only needs to be a
   * TextView or subclass for the cast in bind to succeed.
   */
  @NonNull
  public final TextView time;

  @NonNull
  public final LinearLayout titleInfoPanel;

  /**
   * Private, so every instance comes from bind with all ten views already checked for null.
   */
  private BasesetDetailListitemSetNameV2Binding(@NonNull RelativeLayout rootView,
      @NonNull MsTextView distance, @NonNull MsTextView duration,
      @NonNull FrameLayout durationPanel, @NonNull ImageView hasPendingTestSetResult,
      @NonNull ImageButton hasTestSetResult, @NonNull ImageView hastTestSetIcon,
      @NonNull MsTextView itemText, @NonNull LinearLayout setDetailPanel, @NonNull TextView time,
      @NonNull LinearLayout titleInfoPanel) {
    this.rootView = rootView;
    this.distance = distance;
    this.duration = duration;
    this.durationPanel = durationPanel;
    this.hasPendingTestSetResult = hasPendingTestSetResult;
    this.hasTestSetResult = hasTestSetResult;
    this.hastTestSetIcon = hastTestSetIcon;
    this.itemText = itemText;
    this.setDetailPanel = setDetailPanel;
    this.time = time;
    this.titleInfoPanel = titleInfoPanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasesetDetailListitemSetNameV2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the returned root is detached and carries no container
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetDetailListitemSetNameV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout root that bind needs.
    // When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.baseset_detail_listitem_set_name_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetDetailListitemSetNameV2Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Example: if the first five lookups succeed but hast_test_set_icon is absent, id equals
    // R.id.hast_test_set_icon at the break. The message names it, and item_text through
    // title_info_panel are never looked up.
    missingId: {
      id = R.id.distance;
      MsTextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.duration;
      MsTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.duration_panel;
      FrameLayout durationPanel = ViewBindings.findChildViewById(rootView, id);
      if (durationPanel == null) {
        break missingId;
      }

      id = R.id.has_pending_test_set_result;
      ImageView hasPendingTestSetResult = ViewBindings.findChildViewById(rootView, id);
      if (hasPendingTestSetResult == null) {
        break missingId;
      }

      id = R.id.has_test_set_result;
      // If the element under has_test_set_result is not an ImageButton, this assignment throws
      // ClassCastException instead of breaking out.
      ImageButton hasTestSetResult = ViewBindings.findChildViewById(rootView, id);
      if (hasTestSetResult == null) {
        break missingId;
      }

      id = R.id.hast_test_set_icon;
      ImageView hastTestSetIcon = ViewBindings.findChildViewById(rootView, id);
      if (hastTestSetIcon == null) {
        break missingId;
      }

      id = R.id.item_text;
      MsTextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.set_detail_panel;
      LinearLayout setDetailPanel = ViewBindings.findChildViewById(rootView, id);
      if (setDetailPanel == null) {
        break missingId;
      }

      id = R.id.time;
      // Any TextView subclass satisfies this lookup, since the declared type is TextView.
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title_info_panel;
      LinearLayout titleInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (titleInfoPanel == null) {
        break missingId;
      }

      // The cast requires the root element to be a RelativeLayout; a LinearLayout root, as in the
      // other set-name layout, would throw ClassCastException here.
      return new BasesetDetailListitemSetNameV2Binding((RelativeLayout) rootView, distance,
          duration, durationPanel, hasPendingTestSetResult, hasTestSetResult, hastTestSetIcon,
          itemText, setDetailPanel, time, titleInfoPanel);
    }
    // The error path turns id into its "package:id/entry" resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
