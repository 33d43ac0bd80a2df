/*
 * Binds the social_settings_view layout, which has a LinearLayout root, to six typed fields. These
 * include a custom ImageGroupView and an MsTextView alongside plain layouts and a TextView. The
 * inflate overloads funnel into bind, which checks each id in turn and throws on the first one
 * that is absent. A returned holder therefore has every field filled.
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
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.ui.views.ImageGroupView;

public final class SocialSettingsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountInfoContainer;

  @NonNull
  public final LinearLayout accountViewContainer;

  @NonNull
  public final ImageGroupView currentProfileAvatar;

  @NonNull
  public final MsTextView disConnectTextView;

  @NonNull
  public final LinearLayout pagesViewContainer;

  @NonNull
  public final TextView profileName;

  /**
   * Only bind calls this constructor, after it has found every view, which is what backs the
   * non-null annotations.
   */
  private SocialSettingsViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountInfoContainer, @NonNull LinearLayout accountViewContainer,
      @NonNull ImageGroupView currentProfileAvatar, @NonNull MsTextView disConnectTextView,
      @NonNull LinearLayout pagesViewContainer, @NonNull TextView profileName) {
    this.rootView = rootView;
    this.accountInfoContainer = accountInfoContainer;
    this.accountViewContainer = accountViewContainer;
    this.currentProfileAvatar = currentProfileAvatar;
    this.disConnectTextView = disConnectTextView;
    this.pagesViewContainer = pagesViewContainer;
    this.profileName = profileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the inflated root itself, while
    // parent, when given, still decides its layout params. The attach happens manually below, and
    // it needs a non-null parent.
    View root = inflater.inflate(R.layout.social_settings_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialSettingsViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in declaration order and stop at the first miss. For example, a layout
    // lacking pagesViewContainer fails after four successful lookups, and profileName is never
    // searched.
    missingId: {
      id = R.id.accountInfoContainer;
      LinearLayout accountInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoContainer == null) {
        break missingId;
      }

      id = R.id.accountViewContainer;
      LinearLayout accountViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountViewContainer == null) {
        break missingId;
      }

      id = R.id.currentProfileAvatar;
      // The lookup result is cast to the variable's type when it is assigned, so a view with this
      // id that is not an ImageGroupView raises ClassCastException instead of reaching the null
      // check.
      ImageGroupView currentProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (currentProfileAvatar == null) {
        break missingId;
      }

      id = R.id.disConnectTextView;
      MsTextView disConnectTextView = ViewBindings.findChildViewById(rootView, id);
      if (disConnectTextView == null) {
        break missingId;
      }

      id = R.id.pagesViewContainer;
      LinearLayout pagesViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagesViewContainer == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      return new SocialSettingsViewBinding((LinearLayout) rootView, accountInfoContainer,
          accountViewContainer, currentProfileAvatar, disConnectTextView, pagesViewContainer,
          profileName);
    }
    // Reaches here only by a break, with id naming the view that was missing. The message then
    // reads Missing required view with ID: package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
