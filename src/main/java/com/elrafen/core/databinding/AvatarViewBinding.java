/*
 * Binds the avatar_view layout, a FrameLayout root with four required children looked up by id.
 * The container field is filled with the root itself, with no lookup. inflate builds the tree and
 * calls bind, which throws naming the first missing id, or else returns the binding.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.ImageGroupView;

public final class AvatarViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageGroupView avatarView;

  @NonNull
  public final ImageView birthdayView;

  /**
   * Same object as the one getRoot returns, since bind fills it from rootView rather than from a
   * child lookup.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout editAvatarView;

  @NonNull
  public final ImageView tokenView;

  private AvatarViewBinding(@NonNull FrameLayout rootView, @NonNull ImageGroupView avatarView,
      @NonNull ImageView birthdayView, @NonNull FrameLayout container,
      @NonNull LinearLayout editAvatarView, @NonNull ImageView tokenView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.birthdayView = birthdayView;
    this.container = container;
    this.editAvatarView = editAvatarView;
    this.tokenView = tokenView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the avatar root, not the parent, reaches bind; an
    // attach, if asked for, follows with parent.addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.avatar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout; avatarView, birthdayView, editAvatarView and tokenView must
   * all lie below it.
   */
  @NonNull
  public static AvatarViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.avatarView;
      ImageGroupView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.birthdayView;
      ImageView birthdayView = ViewBindings.findChildViewById(rootView, id);
      if (birthdayView == null) {
        break missingId;
      }

      // container is the root, so it can never be missing and has no id check; the cast throws
      // ClassCastException for a root that is not a FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      // Lookups resume after the root cast, so id now moves on from birthdayView; container never
      // shows up in the missing-view message.
      id = R.id.editAvatarView;
      LinearLayout editAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (editAvatarView == null) {
        break missingId;
      }

      id = R.id.tokenView;
      ImageView tokenView = ViewBindings.findChildViewById(rootView, id);
      if (tokenView == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as container, so both fields refer to
      // the same FrameLayout.
      return new AvatarViewBinding((FrameLayout) rootView, avatarView, birthdayView, container,
          editAvatarView, tokenView);
    }
    // For example, a layout without tokenView but with the other three children fails here with a
    // message ending ":id/tokenView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
