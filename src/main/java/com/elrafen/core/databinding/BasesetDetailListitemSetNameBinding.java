/*
 * Binds the set-name list-item layout: a LinearLayout root with five required children, three
 * MsTextViews and two container layouts. inflate creates the tree and calls bind. bind looks up
 * the children in a fixed order and constructs the binding only when all five exist. A missing
 * child ends the search and raises an exception naming it.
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
import com.elrafen.mainset.ui.widget.MsTextView;

public final class BasesetDetailListitemSetNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsTextView distance;

  @NonNull
  public final LinearLayout distanceContainer;

  @NonNull
  public final MsTextView duration;

  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final MsTextView itemText;

  /**
   * Private; the argument order here must match the order bind passes the looked-up views.
   */
  private BasesetDetailListitemSetNameBinding(@NonNull LinearLayout rootView,
      @NonNull MsTextView distance, @NonNull LinearLayout distanceContainer,
      @NonNull MsTextView duration, @NonNull RelativeLayout headerContainer,
      @NonNull MsTextView itemText) {
    this.rootView = rootView;
    this.distance = distance;
    this.distanceContainer = distanceContainer;
    this.duration = duration;
    this.headerContainer = headerContainer;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasesetDetailListitemSetNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetDetailListitemSetNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind gets the layout root. Attaching afterwards needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.baseset_detail_listitem_set_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetDetailListitemSetNameBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Example: if distance and distance_container resolve but duration does not, id is
    // R.id.duration at the break, so headerContainer and item_text are never looked up and the
    // message names duration.
    missingId: {
      id = R.id.distance;
      MsTextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.distance_container;
      // The view under distance_container must be a LinearLayout; a different type fails the
      // implicit generic cast with ClassCastException.
      LinearLayout distanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (distanceContainer == null) {
        break missingId;
      }

      id = R.id.duration;
      MsTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      // headerContainer is typed RelativeLayout although the root is a LinearLayout. Each field
      // type must match its own element in the layout.
      RelativeLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.item_text;
      MsTextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The cast requires the root element to be a LinearLayout.
      return new BasesetDetailListitemSetNameBinding((LinearLayout) rootView, distance,
          distanceContainer, duration, headerContainer, itemText);
    }
    // Converts the numeric id into its "package:id/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
