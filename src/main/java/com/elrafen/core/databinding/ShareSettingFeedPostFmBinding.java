/*
 * Binds the share_setting_feed_post_fm layout, whose root is a ScrollView holding a public-share
 * CheckBox, two TeamFeedGroupSelectorView selectors, location and roster removable lists, a social
 * source list and two LinearLayout containers. inflate produces the tree and passes it to bind,
 * which looks up each child by id in a fixed order. bind builds the binding only when every lookup
 * succeeds. tfScrollView is not looked up: it is the root itself, so it and getRoot return the
 * same object.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.views.LocationRemovableListView;
import com.elrafen.mainset.ui.views.RosterRemovableListView;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialSourceListView;
import com.elrafen.ondeck.ui.widgets.TeamFeedGroupSelectorView;

public final class ShareSettingFeedPostFmBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox cbPublicShare;

  /**
   * This field has the same type as rosterGroupSelectorView. The two are told apart only by the
   * ids they were found under.
   */
  @NonNull
  public final TeamFeedGroupSelectorView locationGroupSelectorView;

  @NonNull
  public final LocationRemovableListView locationListView;

  @NonNull
  public final TeamFeedGroupSelectorView rosterGroupSelectorView;

  @NonNull
  public final RosterRemovableListView rosterListView;

  @NonNull
  public final SocialSourceListView socialAccountListView;

  @NonNull
  public final LinearLayout tfPublicContainer;

  @NonNull
  public final ScrollView tfScrollView;

  @NonNull
  public final LinearLayout tfShareToBlock;

  private ShareSettingFeedPostFmBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox cbPublicShare,
      @NonNull TeamFeedGroupSelectorView locationGroupSelectorView,
      @NonNull LocationRemovableListView locationListView,
      @NonNull TeamFeedGroupSelectorView rosterGroupSelectorView,
      @NonNull RosterRemovableListView rosterListView,
      @NonNull SocialSourceListView socialAccountListView,
      @NonNull LinearLayout tfPublicContainer, @NonNull ScrollView tfScrollView,
      @NonNull LinearLayout tfShareToBlock) {
    this.rootView = rootView;
    this.cbPublicShare = cbPublicShare;
    this.locationGroupSelectorView = locationGroupSelectorView;
    this.locationListView = locationListView;
    this.rosterGroupSelectorView = rosterGroupSelectorView;
    this.rosterListView = rosterListView;
    this.socialAccountListView = socialAccountListView;
    this.tfPublicContainer = tfPublicContainer;
    this.tfScrollView = tfScrollView;
    this.tfShareToBlock = tfShareToBlock;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareSettingFeedPostFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareSettingFeedPostFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent's layout params but is not attached. Attaching happens only
    // below, so it cannot be added to parent twice.
    View root = inflater.inflate(R.layout.share_setting_feed_post_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareSettingFeedPostFmBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run cbPublicShare, locationGroupSelectorView, locationListView,
      // rosterGroupSelectorView, rosterListView, socialAccountListView, tfPublicContainer, then
      // tfShareToBlock. The first one that is missing ends the chain.
      id = R.id.cbPublicShare;
      CheckBox cbPublicShare = ViewBindings.findChildViewById(rootView, id);
      if (cbPublicShare == null) {
        break missingId;
      }

      id = R.id.locationGroupSelectorView;
      // The same selector type is looked up again below for the roster. Each result is assigned
      // only by its id, so swapping the ids would swap the fields.
      TeamFeedGroupSelectorView locationGroupSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (locationGroupSelectorView == null) {
        break missingId;
      }

      id = R.id.locationListView;
      LocationRemovableListView locationListView = ViewBindings.findChildViewById(rootView, id);
      if (locationListView == null) {
        break missingId;
      }

      id = R.id.rosterGroupSelectorView;
      TeamFeedGroupSelectorView rosterGroupSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (rosterGroupSelectorView == null) {
        break missingId;
      }

      id = R.id.rosterListView;
      RosterRemovableListView rosterListView = ViewBindings.findChildViewById(rootView, id);
      if (rosterListView == null) {
        break missingId;
      }

      id = R.id.socialAccountListView;
      SocialSourceListView socialAccountListView = ViewBindings.findChildViewById(rootView, id);
      if (socialAccountListView == null) {
        break missingId;
      }

      id = R.id.tfPublicContainer;
      LinearLayout tfPublicContainer = ViewBindings.findChildViewById(rootView, id);
      if (tfPublicContainer == null) {
        break missingId;
      }

      // The root ScrollView is taken directly instead of searching for it among its children. id
      // is left unchanged here, so this step can never be the one reported as missing.
      ScrollView tfScrollView = (ScrollView) rootView;

      id = R.id.tfShareToBlock;
      LinearLayout tfShareToBlock = ViewBindings.findChildViewById(rootView, id);
      if (tfShareToBlock == null) {
        break missingId;
      }

      // This line is reached only when all eight lookups succeeded. rootView is cast to ScrollView
      // both for the root and, above, for tfScrollView, so the root element of the layout must be
      // a ScrollView.
      return new ShareSettingFeedPostFmBinding((ScrollView) rootView, cbPublicShare,
          locationGroupSelectorView, locationListView, rosterGroupSelectorView, rosterListView,
          socialAccountListView, tfPublicContainer, tfScrollView, tfShareToBlock);
    }
    // id holds whichever lookup failed. For example, if every child up to tfPublicContainer is
    // found but tfShareToBlock is not, id is R.id.tfShareToBlock, because the tfScrollView step
    // between them never writes id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
