/*
 * Binds the account_classship_member_item_view layout, whose RelativeLayout root holds a divider,
 * an ImageView, an AvatarImageGroupView and two ODTextView fields. bind looks up each child by id
 * in a fixed order and builds the instance only when all five are found. The inflate overloads
 * just inflate the layout and delegate to bind.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountClassshipMemberItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so a view of any class carrying the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icnClass;

  @NonNull
  public final AvatarImageGroupView imgView;

  @NonNull
  public final ODTextView vPersonName;

  @NonNull
  public final ODTextView vSubtitle;

  /**
   * Private, so the only route to an instance is bind, which guarantees every argument is
   * non-null.
   */
  private AccountClassshipMemberItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull View divider, @NonNull ImageView icnClass, @NonNull AvatarImageGroupView imgView,
      @NonNull ODTextView vPersonName, @NonNull ODTextView vSubtitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.icnClass = icnClass;
    this.imgView = imgView;
    this.vPersonName = vPersonName;
    this.vSubtitle = vSubtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountClassshipMemberItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root carries no parent-derived layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountClassshipMemberItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view the layout's own root, which
    // bind and the cast below depend on.
    View root = inflater.inflate(R.layout.account_classship_member_item_view, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountClassshipMemberItemViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // divider is checked first, so a tree lacking every one of these ids reports divider in the
      // exception.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icnClass;
      ImageView icnClass = ViewBindings.findChildViewById(rootView, id);
      if (icnClass == null) {
        break missingId;
      }

      id = R.id.imgView;
      AvatarImageGroupView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.vPersonName;
      ODTextView vPersonName = ViewBindings.findChildViewById(rootView, id);
      if (vPersonName == null) {
        break missingId;
      }

      id = R.id.vSubtitle;
      ODTextView vSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (vSubtitle == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a RelativeLayout, even though all five
      // children were found.
      return new AccountClassshipMemberItemViewBinding((RelativeLayout) rootView, divider, icnClass,
          imgView, vPersonName, vSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown in place of returning null, so a caller never holds a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
