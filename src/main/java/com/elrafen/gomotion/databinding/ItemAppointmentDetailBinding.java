/*
 * Binds the views of the item_appointment_detail layout, whose root is a LinearLayout, to final
 * fields: two ImageViews and six GMTextViews. inflate builds the tree and delegates to bind, which
 * resolves the eight children by ID in a fixed order before calling the private constructor. The
 * first child not found aborts bind with a NullPointerException naming its resource, so every
 * child field of a returned binding is non-null.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class ItemAppointmentDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final GMTextView tvDateTime;

  @NonNull
  public final GMTextView tvName;

  @NonNull
  public final GMTextView tvPaymentPlanName;

  @NonNull
  public final GMTextView tvRegTime;

  @NonNull
  public final GMTextView tvStatus;

  @NonNull
  public final GMTextView tvTitle;

  private ItemAppointmentDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivInfo,
      @NonNull ImageView ivStatus, @NonNull GMTextView tvDateTime, @NonNull GMTextView tvName,
      @NonNull GMTextView tvPaymentPlanName, @NonNull GMTextView tvRegTime,
      @NonNull GMTextView tvStatus, @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.ivInfo = ivInfo;
    this.ivStatus = ivStatus;
    this.tvDateTime = tvDateTime;
    this.tvName = tvName;
    this.tvPaymentPlanName = tvPaymentPlanName;
    this.tvRegTime = tvRegTime;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppointmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppointmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params; attaching is
    // done separately below, so the method always returns a binding over the inflated root, never
    // over the parent.
    View root = inflater.inflate(R.layout.item_appointment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppointmentDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.ivInfo;
      // findChildViewById is generic, so this assignment casts the found view; an ID that maps to
      // a different view type throws ClassCastException here rather than yielding null.
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      GMTextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvName;
      GMTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPaymentPlanName;
      GMTextView tvPaymentPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentPlanName == null) {
        break missingId;
      }

      id = R.id.tvRegTime;
      GMTextView tvRegTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRegTime == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      GMTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all eight lookups, so a wrong root type surfaces as
      // ClassCastException only once every child has been found.
      return new ItemAppointmentDetailBinding((LinearLayout) rootView, ivInfo, ivStatus, tvDateTime,
          tvName, tvPaymentPlanName, tvRegTime, tvStatus, tvTitle);
    }
    // This is reached only through a break; if tvDateTime and tvTitle are both absent, for
    // example, id still holds R.id.tvDateTime because lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
