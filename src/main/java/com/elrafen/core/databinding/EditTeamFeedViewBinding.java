/*
 * Gives typed access to the views of the edit_team_feed_view layout, whose root is a ScrollView.
 * inflate builds the hierarchy and delegates to bind. bind fills eighteen fields by child lookup
 * and takes one more, tfScrollView, straight from the root. Lookups run in a fixed order, and the
 * first missing id ends the process with an exception naming it. A successful call returns a
 * binding whose fields all refer to the views that existed when bind ran.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialSourceListView;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.wefika.flowlayout.FlowLayout;

public final class EditTeamFeedViewBinding implements ViewBinding {
  /**
   * Holds the same ScrollView object as tfScrollView, since bind passes the root for both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout attachments;

  @NonNull
  public final FrameLayout attachmentsContainer;

  @NonNull
  public final FlowLayout attachmentsGuide;

  @NonNull
  public final TextView attachmentsGuideInfo;

  @NonNull
  public final CheckBox chkSendNotification;

  @NonNull
  public final LinearLayout containerShareSetting;

  @NonNull
  public final FrameLayout llSourceShareView;

  @NonNull
  public final LinearLayout ltSettingSummary;

  @NonNull
  public final TextView myFullNameTextView;

  @NonNull
  public final ImageButton settingAccount;

  @NonNull
  public final ImageView shareSetting;

  @NonNull
  public final SocialSourceListView socialAccountListView;

  @NonNull
  public final LinearLayout tfAttachmentHeaderBlock;

  @NonNull
  public final LinearLayout tfAvatarBlock;

  @NonNull
  public final EditText tfDescriptionEditText;

  @NonNull
  public final AvatarImageGroupView tfMyAvatarView;

  /**
   * This field is the root view itself, not a child, so getRoot() and tfScrollView return the same
   * object.
   */
  @NonNull
  public final ScrollView tfScrollView;

  @NonNull
  public final LinearLayout tfShareToBlock;

  /**
   * Private and reached only from bind once all views are in hand, so no field of a constructed
   * binding is null.
   */
  private EditTeamFeedViewBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout attachments, @NonNull FrameLayout attachmentsContainer,
      @NonNull FlowLayout attachmentsGuide, @NonNull TextView attachmentsGuideInfo,
      @NonNull CheckBox chkSendNotification, @NonNull LinearLayout containerShareSetting,
      @NonNull FrameLayout llSourceShareView, @NonNull LinearLayout ltSettingSummary,
      @NonNull TextView myFullNameTextView, @NonNull ImageButton settingAccount,
      @NonNull ImageView shareSetting, @NonNull SocialSourceListView socialAccountListView,
      @NonNull LinearLayout tfAttachmentHeaderBlock, @NonNull LinearLayout tfAvatarBlock,
      @NonNull EditText tfDescriptionEditText, @NonNull AvatarImageGroupView tfMyAvatarView,
      @NonNull ScrollView tfScrollView, @NonNull LinearLayout tfShareToBlock) {
    this.rootView = rootView;
    this.attachments = attachments;
    this.attachmentsContainer = attachmentsContainer;
    this.attachmentsGuide = attachmentsGuide;
    this.attachmentsGuideInfo = attachmentsGuideInfo;
    this.chkSendNotification = chkSendNotification;
    this.containerShareSetting = containerShareSetting;
    this.llSourceShareView = llSourceShareView;
    this.ltSettingSummary = ltSettingSummary;
    this.myFullNameTextView = myFullNameTextView;
    this.settingAccount = settingAccount;
    this.shareSetting = shareSetting;
    this.socialAccountListView = socialAccountListView;
    this.tfAttachmentHeaderBlock = tfAttachmentHeaderBlock;
    this.tfAvatarBlock = tfAvatarBlock;
    this.tfDescriptionEditText = tfDescriptionEditText;
    this.tfMyAvatarView = tfMyAvatarView;
    this.tfScrollView = tfScrollView;
    this.tfShareToBlock = tfShareToBlock;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTeamFeedViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives the root neither a parent nor layout params from one, so the caller must attach
    // getRoot() wherever the view should appear.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTeamFeedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params, and attachment is decided by the flag alone. If
    // attachToParent is true, parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.edit_team_feed_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because binding comes after attaching, a failed lookup throws while the root is already
    // inside the parent.
    return bind(root);
  }

  @NonNull
  public static EditTeamFeedViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view. A complete pass returns from inside the block.
    missingId: {
      id = R.id.attachments;
      LinearLayout attachments = ViewBindings.findChildViewById(rootView, id);
      if (attachments == null) {
        break missingId;
      }

      id = R.id.attachmentsContainer;
      FrameLayout attachmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsContainer == null) {
        break missingId;
      }

      id = R.id.attachmentsGuide;
      FlowLayout attachmentsGuide = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsGuide == null) {
        break missingId;
      }

      id = R.id.attachmentsGuideInfo;
      TextView attachmentsGuideInfo = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsGuideInfo == null) {
        break missingId;
      }

      id = R.id.chkSendNotification;
      CheckBox chkSendNotification = ViewBindings.findChildViewById(rootView, id);
      if (chkSendNotification == null) {
        break missingId;
      }

      id = R.id.containerShareSetting;
      LinearLayout containerShareSetting = ViewBindings.findChildViewById(rootView, id);
      if (containerShareSetting == null) {
        break missingId;
      }

      id = R.id.llSourceShareView;
      FrameLayout llSourceShareView = ViewBindings.findChildViewById(rootView, id);
      if (llSourceShareView == null) {
        break missingId;
      }

      id = R.id.ltSettingSummary;
      LinearLayout ltSettingSummary = ViewBindings.findChildViewById(rootView, id);
      if (ltSettingSummary == null) {
        break missingId;
      }

      id = R.id.myFullNameTextView;
      TextView myFullNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (myFullNameTextView == null) {
        break missingId;
      }

      // The resource entry is setting_account while the field is settingAccount, so error messages
      // for this view use the underscored name.
      id = R.id.setting_account;
      ImageButton settingAccount = ViewBindings.findChildViewById(rootView, id);
      if (settingAccount == null) {
        break missingId;
      }

      id = R.id.shareSetting;
      ImageView shareSetting = ViewBindings.findChildViewById(rootView, id);
      if (shareSetting == null) {
        break missingId;
      }

      id = R.id.socialAccountListView;
      // The local's type drives the generic lookup, so a view of a different class under this id
      // throws a ClassCastException at this line.
      SocialSourceListView socialAccountListView = ViewBindings.findChildViewById(rootView, id);
      if (socialAccountListView == null) {
        break missingId;
      }

      id = R.id.tfAttachmentHeaderBlock;
      LinearLayout tfAttachmentHeaderBlock = ViewBindings.findChildViewById(rootView, id);
      if (tfAttachmentHeaderBlock == null) {
        break missingId;
      }

      id = R.id.tfAvatarBlock;
      LinearLayout tfAvatarBlock = ViewBindings.findChildViewById(rootView, id);
      if (tfAvatarBlock == null) {
        break missingId;
      }

      id = R.id.tfDescriptionEditText;
      EditText tfDescriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (tfDescriptionEditText == null) {
        break missingId;
      }

      id = R.id.tfMyAvatarView;
      AvatarImageGroupView tfMyAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (tfMyAvatarView == null) {
        break missingId;
      }

      // tfScrollView is the root rather than a child, so it comes from a cast instead of a lookup
      // and is never checked for null. The cast sits between lookups: if the root is not a
      // ScrollView, this line throws a ClassCastException even when tfShareToBlock, looked up
      // next, would also be missing.
      ScrollView tfScrollView = (ScrollView) rootView;

      id = R.id.tfShareToBlock;
      LinearLayout tfShareToBlock = ViewBindings.findChildViewById(rootView, id);
      if (tfShareToBlock == null) {
        break missingId;
      }

      // This casts the same root a second time, so the first constructor argument and tfScrollView
      // are the same object.
      return new EditTeamFeedViewBinding((ScrollView) rootView, attachments, attachmentsContainer,
          attachmentsGuide, attachmentsGuideInfo, chkSendNotification, containerShareSetting,
          llSourceShareView, ltSettingSummary, myFullNameTextView, settingAccount, shareSetting,
          socialAccountListView, tfAttachmentHeaderBlock, tfAvatarBlock, tfDescriptionEditText,
          tfMyAvatarView, tfScrollView, tfShareToBlock);
    }
    // Reached only through a break. It looks up the name of the id that failed so the exception
    // message can identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
