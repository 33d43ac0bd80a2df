/*
 * Binds the credit_info_view_created layout, a LinearLayout root with three TextViews, to typed
 * fields. inflate creates and optionally attaches the tree, and bind looks up each child ID before
 * building the instance, throwing if any is missing.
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

public final class CreditInfoViewCreatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createdAt;

  @NonNull
  public final TextView createdBy;

  @NonNull
  public final TextView reason;

  private CreditInfoViewCreatedBinding(@NonNull LinearLayout rootView, @NonNull TextView createdAt,
      @NonNull TextView createdBy, @NonNull TextView reason) {
    this.rootView = rootView;
    this.createdAt = createdAt;
    this.createdBy = createdBy;
    this.reason = reason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditInfoViewCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditInfoViewCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.credit_info_view_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up createdAt, createdBy and reason in that order. The first absent one ends the block
   * with id still set to it, so a missing createdBy is reported even if reason is also absent.
   */
  @NonNull
  public static CreditInfoViewCreatedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.createdAt;
      TextView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.createdBy;
      TextView createdBy = ViewBindings.findChildViewById(rootView, id);
      if (createdBy == null) {
        break missingId;
      }

      id = R.id.reason;
      TextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      // Reached only when all three views were found; the root must be a LinearLayout or this cast
      // throws a ClassCastException.
      return new CreditInfoViewCreatedBinding((LinearLayout) rootView, createdAt, createdBy,
          reason);
    }
    // The error message uses the resource entry name rather than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
