/*
 * Binds views that are inflated straight into a caller-supplied parent, which then serves as the
 * binding's root, and exposes twenty typed child views found by id. Unlike the other bindings
 * here, inflate has only one form: it requires a non-null parent, inflates the layout into it, and
 * binds the parent itself. bind looks the ids up one after another inside a labeled block. It
 * either returns the complete binding or throws, naming the first id not found. No cast is made on
 * the root, so any View type is accepted as root.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.ondeck.ui.views.FeedItemMediaListView;
import com.elrafen.ondeck.ui.views.ImageGroupView;

import java.util.Objects;

public final class FeedItemBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever view the caller passed to inflate or bind,
   * not a view created by this layout.
   */
  @NonNull
  private final View rootView;

  /**
   * Declared as plain View, so only generic View methods are available on it without a cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final FeedItemMediaListView feedItemMediaListView;

  @NonNull
  public final LinearLayout locationPanel;

  @NonNull
  public final NestedScrollView mediaNestedScrollView;

  @NonNull
  public final ImageView moreFlag;

  /**
   * Fully qualified because its simple name clashes with android.widget.LinearLayout, which is
   * imported and used for the other panels; shareMoreView uses the same fully qualified type.
   */
  @NonNull
  public final com.vn.daltenor.widget.LinearLayout rosterAndLocationView;

  @NonNull
  public final LinearLayout rosterPanel;

  @NonNull
  public final LinearLayout secondaryInfoPane;

  @NonNull
  public final MsTextView shareMoreTextView;

  @NonNull
  public final com.vn.daltenor.widget.LinearLayout shareMoreView;

  @NonNull
  public final AppBarLayout tfAppBarLayout;

  @NonNull
  public final ImageGroupView tfAvatarImageGroupView;

  @NonNull
  public final TextView tfListItemDescription;

  @NonNull
  public final TextView tfListItemTitle;

  @NonNull
  public final MsTextView tfLocationTextView;

  @NonNull
  public final RosterTextView tfRosterTextView;

  @NonNull
  public final LinearLayout tfTeamLabel;

  @NonNull
  public final LinearLayout tfTeamPublic;

  @NonNull
  public final MsTextView tfUpTime;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reached only from bind once all twenty lookups have returned non-null views.
   */
  private FeedItemBinding(@NonNull View rootView, @NonNull View dividerView,
      @NonNull FeedItemMediaListView feedItemMediaListView, @NonNull LinearLayout locationPanel,
      @NonNull NestedScrollView mediaNestedScrollView, @NonNull ImageView moreFlag,
      @NonNull com.vn.daltenor.widget.LinearLayout rosterAndLocationView,
      @NonNull LinearLayout rosterPanel, @NonNull LinearLayout secondaryInfoPane,
      @NonNull MsTextView shareMoreTextView,
      @NonNull com.vn.daltenor.widget.LinearLayout shareMoreView,
      @NonNull AppBarLayout tfAppBarLayout, @NonNull ImageGroupView tfAvatarImageGroupView,
      @NonNull TextView tfListItemDescription, @NonNull TextView tfListItemTitle,
      @NonNull MsTextView tfLocationTextView, @NonNull RosterTextView tfRosterTextView,
      @NonNull LinearLayout tfTeamLabel, @NonNull LinearLayout tfTeamPublic,
      @NonNull MsTextView tfUpTime, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.feedItemMediaListView = feedItemMediaListView;
    this.locationPanel = locationPanel;
    this.mediaNestedScrollView = mediaNestedScrollView;
    this.moreFlag = moreFlag;
    this.rosterAndLocationView = rosterAndLocationView;
    this.rosterPanel = rosterPanel;
    this.secondaryInfoPane = secondaryInfoPane;
    this.shareMoreTextView = shareMoreTextView;
    this.shareMoreView = shareMoreView;
    this.tfAppBarLayout = tfAppBarLayout;
    this.tfAvatarImageGroupView = tfAvatarImageGroupView;
    this.tfListItemDescription = tfListItemDescription;
    this.tfListItemTitle = tfListItemTitle;
    this.tfLocationTextView = tfLocationTextView;
    this.tfRosterTextView = tfRosterTextView;
    this.tfTeamLabel = tfTeamLabel;
    this.tfTeamPublic = tfTeamPublic;
    this.tfUpTime = tfUpTime;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same object that was passed to bind, which after inflate is the caller's parent
    // rather than a view created for this layout.
    return rootView;
  }

  @NonNull
  public static FeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", before any inflation
    // happens, because both inflating and binding need the parent.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, this two-argument inflate attaches the inflated views to parent. Its
    // return value is ignored because bind works from parent.
    inflater.inflate(R.layout.feed_item, parent);
    // Lookups start from parent, so any views already in parent with the same ids can be matched
    // as well.
    return bind(parent);
  }

  @NonNull
  public static FeedItemBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup so that after a break it names the view that was missing.
    // If toolbar, the last id, is absent, all nineteen earlier lookups have already succeeded and
    // id equals R.id.toolbar.
    int id;
    missingId: {
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.feedItemMediaListView;
      FeedItemMediaListView feedItemMediaListView = ViewBindings.findChildViewById(rootView, id);
      if (feedItemMediaListView == null) {
        break missingId;
      }

      // Resource ids here mix underscore and camelCase names, so a field such as locationPanel
      // comes from an id such as location_panel. Error messages show the id form.
      id = R.id.location_panel;
      LinearLayout locationPanel = ViewBindings.findChildViewById(rootView, id);
      if (locationPanel == null) {
        break missingId;
      }

      id = R.id.mediaNestedScrollView;
      NestedScrollView mediaNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mediaNestedScrollView == null) {
        break missingId;
      }

      id = R.id.more_flag;
      ImageView moreFlag = ViewBindings.findChildViewById(rootView, id);
      if (moreFlag == null) {
        break missingId;
      }

      id = R.id.rosterAndLocationView;
      com.vn.daltenor.widget.LinearLayout rosterAndLocationView = ViewBindings.findChildViewById(rootView, id);
      if (rosterAndLocationView == null) {
        break missingId;
      }

      id = R.id.roster_panel;
      LinearLayout rosterPanel = ViewBindings.findChildViewById(rootView, id);
      if (rosterPanel == null) {
        break missingId;
      }

      id = R.id.secondaryInfoPane;
      LinearLayout secondaryInfoPane = ViewBindings.findChildViewById(rootView, id);
      if (secondaryInfoPane == null) {
        break missingId;
      }

      id = R.id.share_more_text_view;
      MsTextView shareMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareMoreTextView == null) {
        break missingId;
      }

      id = R.id.share_more_view;
      com.vn.daltenor.widget.LinearLayout shareMoreView = ViewBindings.findChildViewById(rootView, id);
      if (shareMoreView == null) {
        break missingId;
      }

      id = R.id.tfAppBarLayout;
      AppBarLayout tfAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (tfAppBarLayout == null) {
        break missingId;
      }

      id = R.id.tfAvatarImageGroupView;
      ImageGroupView tfAvatarImageGroupView = ViewBindings.findChildViewById(rootView, id);
      if (tfAvatarImageGroupView == null) {
        break missingId;
      }

      id = R.id.tfListItemDescription;
      TextView tfListItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (tfListItemDescription == null) {
        break missingId;
      }

      id = R.id.tfListItemTitle;
      TextView tfListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tfListItemTitle == null) {
        break missingId;
      }

      id = R.id.tfLocationTextView;
      MsTextView tfLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (tfLocationTextView == null) {
        break missingId;
      }

      id = R.id.tfRosterTextView;
      RosterTextView tfRosterTextView = ViewBindings.findChildViewById(rootView, id);
      if (tfRosterTextView == null) {
        break missingId;
      }

      id = R.id.tfTeamLabel;
      LinearLayout tfTeamLabel = ViewBindings.findChildViewById(rootView, id);
      if (tfTeamLabel == null) {
        break missingId;
      }

      id = R.id.tfTeamPublic;
      LinearLayout tfTeamPublic = ViewBindings.findChildViewById(rootView, id);
      if (tfTeamPublic == null) {
        break missingId;
      }

      id = R.id.tfUpTime;
      MsTextView tfUpTime = ViewBindings.findChildViewById(rootView, id);
      if (tfUpTime == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several neighbours share a
      // type, for example the LinearLayout panels and the MsTextView fields, so a swap would still
      // compile.
      return new FeedItemBinding(rootView, dividerView, feedItemMediaListView, locationPanel,
          mediaNestedScrollView, moreFlag, rosterAndLocationView, rosterPanel, secondaryInfoPane,
          shareMoreTextView, shareMoreView, tfAppBarLayout, tfAvatarImageGroupView,
          tfListItemDescription, tfListItemTitle, tfLocationTextView, tfRosterTextView, tfTeamLabel,
          tfTeamPublic, tfUpTime, toolbar);
    }
    // getResourceName gives the full name, for example package:id/toolbar, and a
    // NullPointerException is thrown instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
