/*
 * Holds direct references to the child views of the gm_feed_item layout, so callers can reach them
 * without repeated lookups. The layout is inflated straight into a caller-supplied parent, and
 * that parent, not a newly created view, becomes the binding's root. bind walks a fixed list of
 * ids in order and stops at the first one that has no matching view, reporting it through a
 * NullPointerException that names the resource. Only when every lookup succeeds does it call the
 * private constructor, which just stores each view.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.ondeck.ui.views.FeedItemMediaListView;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.vn.daltenor.widget.LinearLayout;

import java.util.Objects;

/**
 * Every field is final and set once by the constructor, and all 25 views are required, so no field
 * is ever null on an instance that bind returned.
 */
public final class GmFeedItemBinding implements ViewBinding {
  /**
   * The view given to bind; after inflate this is the caller's parent ViewGroup, which may also
   * hold views that are not part of this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView classMoreFlag;

  /**
   * Typed as the imported com.vn.daltenor.widget.LinearLayout, unlike locationPanel and the other
   * panels declared as android.widget.LinearLayout. bind casts each lookup to its declared type,
   * so the view at this id must be that class or a subclass, or binding fails with a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout classPanel;

  @NonNull
  public final MsTextView classShareMoreTextView;

  @NonNull
  public final LinearLayout classShareMoreView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final FeedItemMediaListView feedItemMediaListView;

  /**
   * Fully qualified because the simple name LinearLayout in this file refers to the imported
   * custom class.
   */
  @NonNull
  public final android.widget.LinearLayout locationPanel;

  @NonNull
  public final NestedScrollView mediaNestedScrollView;

  @NonNull
  public final ImageView moreFlag;

  @NonNull
  public final LinearLayout rosterAndLocationView;

  @NonNull
  public final android.widget.LinearLayout rosterPanel;

  @NonNull
  public final android.widget.LinearLayout secondaryInfoPane;

  @NonNull
  public final MsTextView shareMoreTextView;

  @NonNull
  public final LinearLayout shareMoreView;

  @NonNull
  public final AppBarLayout tfAppBarLayout;

  @NonNull
  public final ImageGroupView tfAvatarImageGroupView;

  @NonNull
  public final MsTextView tfClassLbView;

  @NonNull
  public final TextView tfListItemDescription;

  @NonNull
  public final TextView tfListItemTitle;

  @NonNull
  public final MsTextView tfLocationTextView;

  @NonNull
  public final RosterTextView tfRosterTextView;

  @NonNull
  public final android.widget.LinearLayout tfTeamLabel;

  @NonNull
  public final android.widget.LinearLayout tfTeamPublic;

  @NonNull
  public final MsTextView tfUpTime;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found; it stores references and checks nothing itself.
   */
  private GmFeedItemBinding(@NonNull View rootView, @NonNull ImageView classMoreFlag,
      @NonNull LinearLayout classPanel, @NonNull MsTextView classShareMoreTextView,
      @NonNull LinearLayout classShareMoreView, @NonNull View dividerView,
      @NonNull FeedItemMediaListView feedItemMediaListView, @NonNull android.widget.LinearLayout locationPanel,
      @NonNull NestedScrollView mediaNestedScrollView, @NonNull ImageView moreFlag,
      @NonNull LinearLayout rosterAndLocationView, @NonNull android.widget.LinearLayout rosterPanel,
      @NonNull android.widget.LinearLayout secondaryInfoPane, @NonNull MsTextView shareMoreTextView,
      @NonNull LinearLayout shareMoreView, @NonNull AppBarLayout tfAppBarLayout,
      @NonNull ImageGroupView tfAvatarImageGroupView, @NonNull MsTextView tfClassLbView,
      @NonNull TextView tfListItemDescription, @NonNull TextView tfListItemTitle,
      @NonNull MsTextView tfLocationTextView, @NonNull RosterTextView tfRosterTextView,
      @NonNull android.widget.LinearLayout tfTeamLabel, @NonNull android.widget.LinearLayout tfTeamPublic,
      @NonNull MsTextView tfUpTime, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.classMoreFlag = classMoreFlag;
    this.classPanel = classPanel;
    this.classShareMoreTextView = classShareMoreTextView;
    this.classShareMoreView = classShareMoreView;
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
    this.tfClassLbView = tfClassLbView;
    this.tfListItemDescription = tfListItemDescription;
    this.tfListItemTitle = tfListItemTitle;
    this.tfLocationTextView = tfLocationTextView;
    this.tfRosterTextView = tfRosterTextView;
    this.tfTeamLabel = tfTeamLabel;
    this.tfTeamPublic = tfTeamPublic;
    this.tfUpTime = tfUpTime;
    this.toolbar = toolbar;
  }

  /**
   * When the binding comes from inflate, this returns the caller's parent container rather than a
   * view created for this layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * LayoutInflater.inflate with a non-null root attaches the inflated views to parent, so this
   * layout's children land directly inside parent and bind then searches parent for them. Calling
   * it twice on the same parent adds a second copy of those children.
   */
  @NonNull
  public static GmFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating because the binding's root is parent itself; a null parent fails
    // here with the message "parent" rather than later inside inflate or bind.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.gm_feed_item, parent);
    return bind(parent);
  }

  /**
   * Each id is looked up under rootView in the order written, and the first null result exits the
   * labelled block with id still holding that id, skipping all later lookups. For example, if
   * class_more_flag and class_panel are found but class_share_more_text_view is not, the block is
   * left with id set to R.id.class_share_more_text_view and the exception names that resource.
   */
  @NonNull
  public static GmFeedItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.class_more_flag;
      // findChildViewById returns null for an absent id; assigning its generic result to a typed
      // local inserts the cast, so a view of the wrong class throws ClassCastException here
      // instead of reaching the null check.
      ImageView classMoreFlag = ViewBindings.findChildViewById(rootView, id);
      if (classMoreFlag == null) {
        break missingId;
      }

      id = R.id.class_panel;
      LinearLayout classPanel = ViewBindings.findChildViewById(rootView, id);
      if (classPanel == null) {
        break missingId;
      }

      id = R.id.class_share_more_text_view;
      MsTextView classShareMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (classShareMoreTextView == null) {
        break missingId;
      }

      id = R.id.class_share_more_view;
      LinearLayout classShareMoreView = ViewBindings.findChildViewById(rootView, id);
      if (classShareMoreView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      // Typed as plain View, so a view of any class at this id is accepted.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.feedItemMediaListView;
      FeedItemMediaListView feedItemMediaListView = ViewBindings.findChildViewById(rootView, id);
      if (feedItemMediaListView == null) {
        break missingId;
      }

      id = R.id.location_panel;
      android.widget.LinearLayout locationPanel = ViewBindings.findChildViewById(rootView, id);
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
      LinearLayout rosterAndLocationView = ViewBindings.findChildViewById(rootView, id);
      if (rosterAndLocationView == null) {
        break missingId;
      }

      id = R.id.roster_panel;
      android.widget.LinearLayout rosterPanel = ViewBindings.findChildViewById(rootView, id);
      if (rosterPanel == null) {
        break missingId;
      }

      id = R.id.secondaryInfoPane;
      android.widget.LinearLayout secondaryInfoPane = ViewBindings.findChildViewById(rootView, id);
      if (secondaryInfoPane == null) {
        break missingId;
      }

      id = R.id.share_more_text_view;
      MsTextView shareMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareMoreTextView == null) {
        break missingId;
      }

      id = R.id.share_more_view;
      LinearLayout shareMoreView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tfClassLbView;
      MsTextView tfClassLbView = ViewBindings.findChildViewById(rootView, id);
      if (tfClassLbView == null) {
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
      android.widget.LinearLayout tfTeamLabel = ViewBindings.findChildViewById(rootView, id);
      if (tfTeamLabel == null) {
        break missingId;
      }

      id = R.id.tfTeamPublic;
      android.widget.LinearLayout tfTeamPublic = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all 25 lookups succeeded. The arguments must follow the constructor's
      // parameter order exactly: several parameters share a type, such as the MsTextView and
      // LinearLayout views, so swapping two of them would still compile but bind the wrong views.
      return new GmFeedItemBinding(rootView, classMoreFlag, classPanel, classShareMoreTextView,
          classShareMoreView, dividerView, feedItemMediaListView, locationPanel, mediaNestedScrollView,
          moreFlag, rosterAndLocationView, rosterPanel, secondaryInfoPane, shareMoreTextView,
          shareMoreView, tfAppBarLayout, tfAvatarImageGroupView, tfClassLbView,
          tfListItemDescription, tfListItemTitle, tfLocationTextView, tfRosterTextView, tfTeamLabel,
          tfTeamPublic, tfUpTime, toolbar);
    }
    // Runs only after a break, when id holds the first missing view's id; getResourceName turns
    // that number into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get this exception rather than a binding with a null field, so a layout change that
    // drops or renames any of these ids fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
