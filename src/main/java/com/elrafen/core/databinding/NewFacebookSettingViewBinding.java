/*
 * Binds the seven views of R.layout.new_facebook_setting_view to public final fields over a
 * LinearLayout root. Either inflate overload inflates the layout detached, attaches it only on
 * request and hands the root to bind. bind resolves the ids in declaration order and stops at the
 * first one absent, throwing NullPointerException with that id's resource name; otherwise it
 * builds the instance, so no field of a returned object is null.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class NewFacebookSettingViewBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot typed as LinearLayout; bind's cast makes that type a
   * precondition on the root view.
   */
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
  public final ODTextView lblInformationInfo;

  @NonNull
  public final LinearLayout pagesViewContainer;

  @NonNull
  public final TextView profileName;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private NewFacebookSettingViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountInfoContainer, @NonNull LinearLayout accountViewContainer,
      @NonNull ImageGroupView currentProfileAvatar, @NonNull MsTextView disConnectTextView,
      @NonNull ODTextView lblInformationInfo, @NonNull LinearLayout pagesViewContainer,
      @NonNull TextView profileName) {
    this.rootView = rootView;
    this.accountInfoContainer = accountInfoContainer;
    this.accountViewContainer = accountViewContainer;
    this.currentProfileAvatar = currentProfileAvatar;
    this.disConnectTextView = disConnectTextView;
    this.lblInformationInfo = lblInformationInfo;
    this.pagesViewContainer = pagesViewContainer;
    this.profileName = profileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewFacebookSettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewFacebookSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's root view, which bind
    // needs; attaching, if requested, happens on the next line.
    View root = inflater.inflate(R.layout.new_facebook_setting_view, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is invoked on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewFacebookSettingViewBinding bind(@NonNull View rootView) {
    // Holds the current lookup's id so the failure path after the block knows which view was
    // absent.
    int id;
    // Breaking out of this label skips the return and falls through to the throw. With both
    // pagesViewContainer and profileName absent, the earlier lookup, pagesViewContainer, is the
    // one reported.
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
      ImageGroupView currentProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (currentProfileAvatar == null) {
        break missingId;
      }

      id = R.id.disConnectTextView;
      MsTextView disConnectTextView = ViewBindings.findChildViewById(rootView, id);
      if (disConnectTextView == null) {
        break missingId;
      }

      id = R.id.lblInformationInfo;
      ODTextView lblInformationInfo = ViewBindings.findChildViewById(rootView, id);
      if (lblInformationInfo == null) {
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

      // The cast fails with ClassCastException if the root is not a LinearLayout, even when every
      // child id was found.
      return new NewFacebookSettingViewBinding((LinearLayout) rootView, accountInfoContainer,
          accountViewContainer, currentProfileAvatar, disConnectTextView, lblInformationInfo,
          pagesViewContainer, profileName);
    }
    // Reached only through a break; the resource name, in package:type/name form, makes the error
    // point at the layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
