/*
 * Wraps an inflated charge_info_view_created layout, holding its LinearLayout root and two
 * TextViews. Both inflate overloads lead into bind, which finds each child by id and either builds
 * the binding or throws naming the first id it could not find, so a returned binding never holds a
 * null view.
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

public final class ChargeInfoViewCreatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createdAt;

  @NonNull
  public final TextView type;

  private ChargeInfoViewCreatedBinding(@NonNull LinearLayout rootView, @NonNull TextView createdAt,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.createdAt = createdAt;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeInfoViewCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no layout params from a container, and the
    // caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeInfoViewCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so attaching happens only through the addView below;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.charge_info_view_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeInfoViewCreatedBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.createdAt;
      TextView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new ChargeInfoViewCreatedBinding((LinearLayout) rootView, createdAt, type);
    }
    // Reached only through a break, with id still holding the failed lookup: for example R.id.type
    // when createdAt was found but type was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
