/*
 * Binds the refund info created layout: a LinearLayout root with two required text views,
 * createdAt and createdBy. bind looks both up in that order and either returns a complete binding
 * or throws, naming the first ID it could not find. The inflate overloads only build the tree and
 * then call bind.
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

public final class RefundInfoViewCreatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createdAt;

  @NonNull
  public final TextView createdBy;

  private RefundInfoViewCreatedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createdAt, @NonNull TextView createdBy) {
    this.rootView = rootView;
    this.createdAt = createdAt;
    this.createdBy = createdBy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundInfoViewCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefundInfoViewCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens through addView below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.refund_info_view_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefundInfoViewCreatedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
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

      // Reached only when both text views were found; the cast to LinearLayout throws
      // ClassCastException for any other root type.
      return new RefundInfoViewCreatedBinding((LinearLayout) rootView, createdAt, createdBy);
    }
    // Example: if createdAt is found but createdBy is not, id is R.id.createdBy when the block
    // exits, so the message names createdBy. If both are missing, only createdAt is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
