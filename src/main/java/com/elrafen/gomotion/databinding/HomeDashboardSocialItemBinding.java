/*
 * Binds the views of the home_dashboard_social_item layout to typed fields, so callers reach eight
 * child views without doing their own lookups. Callers either inflate the layout through one of
 * the inflate methods, which hand the new tree to bind, or pass an already inflated tree straight
 * to bind. bind looks up each child by ID in a fixed order and fails on the first one that is
 * absent. The FrameLayout root is kept so getRoot can return it.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.ui.views.editors.GMTeamFeedItemView;

public final class HomeDashboardSocialItemBinding implements ViewBinding {
  /**
   * Holds the same view that bind received, cast to FrameLayout, and getRoot returns it unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ODTextView btnDismiss;

  @NonNull
  public final ODTextView btnSave;

  @NonNull
  public final LinearLayout frameSettingsNotification;

  @NonNull
  public final ODTextView lbInfo;

  @NonNull
  public final LinearLayout ltAdminEmpty;

  @NonNull
  public final LinearLayout ltCreatePost;

  @NonNull
  public final LinearLayout ltNAAEmpty;

  @NonNull
  public final GMTeamFeedItemView vTeamFeedItem;

  private HomeDashboardSocialItemBinding(@NonNull FrameLayout rootView,
      @NonNull ODTextView btnDismiss, @NonNull ODTextView btnSave,
      @NonNull LinearLayout frameSettingsNotification, @NonNull ODTextView lbInfo,
      @NonNull LinearLayout ltAdminEmpty, @NonNull LinearLayout ltCreatePost,
      @NonNull LinearLayout ltNAAEmpty, @NonNull GMTeamFeedItemView vTeamFeedItem) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.btnSave = btnSave;
    this.frameSettingsNotification = frameSettingsNotification;
    this.lbInfo = lbInfo;
    this.ltAdminEmpty = ltAdminEmpty;
    this.ltCreatePost = ltCreatePost;
    this.ltNAAEmpty = ltNAAEmpty;
    this.vTeamFeedItem = vTeamFeedItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardSocialItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes produce no LayoutParams until
    // some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardSocialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams from the root's layout
    // attributes, and false defers the attaching to the next step. When attachToParent is true,
    // parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.home_dashboard_social_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardSocialItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID that was
    // not found, so the code after the block can name it. Lookups run in this order, so if several
    // views are absent only the first is reported: btnDismiss before btnSave, and so on.
    missingId: {
      id = R.id.btnDismiss;
      ODTextView btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ODTextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.frameSettingsNotification;
      LinearLayout frameSettingsNotification = ViewBindings.findChildViewById(rootView, id);
      if (frameSettingsNotification == null) {
        break missingId;
      }

      id = R.id.lbInfo;
      ODTextView lbInfo = ViewBindings.findChildViewById(rootView, id);
      if (lbInfo == null) {
        break missingId;
      }

      id = R.id.ltAdminEmpty;
      LinearLayout ltAdminEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ltAdminEmpty == null) {
        break missingId;
      }

      id = R.id.ltCreatePost;
      LinearLayout ltCreatePost = ViewBindings.findChildViewById(rootView, id);
      if (ltCreatePost == null) {
        break missingId;
      }

      id = R.id.ltNAAEmpty;
      LinearLayout ltNAAEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ltNAAEmpty == null) {
        break missingId;
      }

      id = R.id.vTeamFeedItem;
      GMTeamFeedItemView vTeamFeedItem = ViewBindings.findChildViewById(rootView, id);
      if (vTeamFeedItem == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a root that is not a
      // FrameLayout throws ClassCastException at this point.
      return new HomeDashboardSocialItemBinding((FrameLayout) rootView, btnDismiss, btnSave,
          frameSettingsNotification, lbInfo, ltAdminEmpty, ltCreatePost, ltNAAEmpty, vTeamFeedItem);
    }
    // getResourceName gives the ID in its full package:type/entry form, so the message names the
    // absent view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
