/*
 * Gives typed, non-null access to the views of the gm_share_setting_feed_post_fm layout, whose
 * root is a ScrollView. inflate creates the layout and passes its root to bind, and bind can also
 * be called directly on an inflated root. bind looks up eleven required descendants by id in a
 * fixed order and takes the root itself as tfScrollView. It builds the object only when every
 * lookup has found a view, and otherwise throws a NullPointerException naming the first missing
 * id.
 */
package com.elrafen.gomotion.databinding;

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

import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialSourceListView;
import com.elrafen.ondeck.ui.widgets.RadioTeamFeedGroupSelectorView;
import com.elrafen.ondeck.ui.widgets.TeamFeedGroupSelectorView;
import com.elrafen.sestudio.ui.views.KLocationRemovableListView;
import com.elrafen.sestudio.ui.views.KMembersRemovableListView;

public final class GmShareSettingFeedPostFmBinding implements ViewBinding {
  /**
   * bind passes the same object here and to tfScrollView, so both fields refer to one view.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Three fields share the RadioTeamFeedGroupSelectorView type and two share
   * TeamFeedGroupSelectorView; only their ids tell them apart, so constructor arguments must stay
   * in field order.
   */
  @NonNull
  public final RadioTeamFeedGroupSelectorView allMemberSelectorView;

  @NonNull
  public final CheckBox cbPublicShare;

  @NonNull
  public final RadioTeamFeedGroupSelectorView classSelectorView;

  @NonNull
  public final TeamFeedGroupSelectorView locationGroupSelectorView;

  @NonNull
  public final KLocationRemovableListView locationListView;

  @NonNull
  public final RadioTeamFeedGroupSelectorView locationRosterSelectorViews;

  @NonNull
  public final TeamFeedGroupSelectorView rosterGroupSelectorView;

  @NonNull
  public final KMembersRemovableListView rosterListView;

  @NonNull
  public final SocialSourceListView socialAccountListView;

  @NonNull
  public final LinearLayout tfPublicContainer;

  /**
   * Not looked up by id: it is the root view itself, cast to ScrollView, never a nested
   * descendant.
   */
  @NonNull
  public final ScrollView tfScrollView;

  @NonNull
  public final LinearLayout tfShareToBlock;

  /**
   * Private; bind calls it only after every lookup has succeeded, which is what makes all the
   * fields non-null.
   */
  private GmShareSettingFeedPostFmBinding(@NonNull ScrollView rootView,
      @NonNull RadioTeamFeedGroupSelectorView allMemberSelectorView, @NonNull CheckBox cbPublicShare,
      @NonNull RadioTeamFeedGroupSelectorView classSelectorView,
      @NonNull TeamFeedGroupSelectorView locationGroupSelectorView,
      @NonNull KLocationRemovableListView locationListView,
      @NonNull RadioTeamFeedGroupSelectorView locationRosterSelectorViews,
      @NonNull TeamFeedGroupSelectorView rosterGroupSelectorView,
      @NonNull KMembersRemovableListView rosterListView,
      @NonNull SocialSourceListView socialAccountListView, @NonNull LinearLayout tfPublicContainer,
      @NonNull ScrollView tfScrollView, @NonNull LinearLayout tfShareToBlock) {
    this.rootView = rootView;
    this.allMemberSelectorView = allMemberSelectorView;
    this.cbPublicShare = cbPublicShare;
    this.classSelectorView = classSelectorView;
    this.locationGroupSelectorView = locationGroupSelectorView;
    this.locationListView = locationListView;
    this.locationRosterSelectorViews = locationRosterSelectorViews;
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

  /**
   * Inflates with no parent and attaches nothing; the caller must place getRoot() into a hierarchy
   * itself.
   */
  @NonNull
  public static GmShareSettingFeedPostFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used by the inflater only to build layout params for the root; attaching happens
   * separately through addView, which requires a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static GmShareSettingFeedPostFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gm_share_setting_feed_post_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GmShareSettingFeedPostFmBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so that a failed check can report exactly which view was
    // missing.
    int id;
    missingId: {
      id = R.id.allMemberSelectorView;
      // findChildViewById searches only below rootView and returns null on no match; a null result
      // breaks out to the throw.
      RadioTeamFeedGroupSelectorView allMemberSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (allMemberSelectorView == null) {
        break missingId;
      }

      id = R.id.cbPublicShare;
      CheckBox cbPublicShare = ViewBindings.findChildViewById(rootView, id);
      if (cbPublicShare == null) {
        break missingId;
      }

      id = R.id.classSelectorView;
      RadioTeamFeedGroupSelectorView classSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (classSelectorView == null) {
        break missingId;
      }

      id = R.id.locationGroupSelectorView;
      TeamFeedGroupSelectorView locationGroupSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (locationGroupSelectorView == null) {
        break missingId;
      }

      id = R.id.locationListView;
      KLocationRemovableListView locationListView = ViewBindings.findChildViewById(rootView, id);
      if (locationListView == null) {
        break missingId;
      }

      id = R.id.locationRosterSelectorViews;
      RadioTeamFeedGroupSelectorView locationRosterSelectorViews = ViewBindings.findChildViewById(rootView, id);
      if (locationRosterSelectorViews == null) {
        break missingId;
      }

      id = R.id.rosterGroupSelectorView;
      TeamFeedGroupSelectorView rosterGroupSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (rosterGroupSelectorView == null) {
        break missingId;
      }

      id = R.id.rosterListView;
      KMembersRemovableListView rosterListView = ViewBindings.findChildViewById(rootView, id);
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

      // findChildViewById never matches rootView itself, so the root is taken directly instead of
      // searched for. This step cannot fail on a missing id, but a non-ScrollView root throws
      // ClassCastException here, before tfShareToBlock is checked.
      ScrollView tfScrollView = (ScrollView) rootView;

      id = R.id.tfShareToBlock;
      LinearLayout tfShareToBlock = ViewBindings.findChildViewById(rootView, id);
      if (tfShareToBlock == null) {
        break missingId;
      }

      // rootView and tfScrollView are the same reference, passed twice.
      return new GmShareSettingFeedPostFmBinding((ScrollView) rootView, allMemberSelectorView,
          cbPublicShare, classSelectorView, locationGroupSelectorView, locationListView,
          locationRosterSelectorViews, rosterGroupSelectorView, rosterListView,
          socialAccountListView, tfPublicContainer, tfScrollView, tfShareToBlock);
    }
    // Reached only through a break; the id left from the last attempted lookup is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
