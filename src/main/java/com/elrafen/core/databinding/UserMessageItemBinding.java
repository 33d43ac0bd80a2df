/*
 * Turns the user_message_item layout into a holder of its root LinearLayout and five children: an
 * avatarView image group, three icons named icEmail, icPush and icSMS, and the txtName text view.
 * inflate builds the tree and hands the root to bind. bind looks up the children in that order and
 * builds the holder only when every one is present.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.ImageGroupView;

public final class UserMessageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageGroupView avatarView;

  @NonNull
  public final ImageView icEmail;

  @NonNull
  public final ImageView icPush;

  @NonNull
  public final ImageView icSMS;

  @NonNull
  public final GMTextView txtName;

  private UserMessageItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageGroupView avatarView, @NonNull ImageView icEmail, @NonNull ImageView icPush,
      @NonNull ImageView icSMS, @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.icEmail = icEmail;
    this.icPush = icPush;
    this.icSMS = icSMS;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false keeps the returned view the item's own root and still applies the
    // parent's layout parameters. addView attaches it only on request, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.user_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserMessageItemBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID here, so after a break the exception names the first absent
    // view. If icPush and txtName are both absent, only icPush is reported because the search
    // stops there.
    int id;
    missingId: {
      id = R.id.avatarView;
      ImageGroupView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.icEmail;
      ImageView icEmail = ViewBindings.findChildViewById(rootView, id);
      if (icEmail == null) {
        break missingId;
      }

      id = R.id.icPush;
      ImageView icPush = ViewBindings.findChildViewById(rootView, id);
      if (icPush == null) {
        break missingId;
      }

      id = R.id.icSMS;
      ImageView icSMS = ViewBindings.findChildViewById(rootView, id);
      if (icSMS == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new UserMessageItemBinding((LinearLayout) rootView, avatarView, icEmail, icPush, icSMS,
          txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
