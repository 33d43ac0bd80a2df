/*
 * Binds the activity_send_message layout into one holder of twenty-six typed references, one of
 * which is itself a ToolbarBinding for the toolbar view. The inflate overloads create the root and
 * route it to bind. bind searches children in a fixed order, wraps the toolbar view in its own
 * binding and, if every lookup succeeds, passes all of them with the root to the private
 * constructor. The first absent id ends the search and becomes the subject of the thrown
 * exception.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class ActivitySendMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout accountContainer;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnCannedMessage;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final GMTextView counterTextView;

  @NonNull
  public final ImageView icnAttachDocument;

  @NonNull
  public final ImageView icnAttachPhoto;

  @NonNull
  public final ImageView icnAttachVideo;

  @NonNull
  public final GMTextView lblAttachVideoInfo;

  @NonNull
  public final LinearLayout llAttachment;

  @NonNull
  public final ListView lstAccounts;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltAttachedVideos;

  @NonNull
  public final LinearLayout ltAttachedVideosHeader;

  @NonNull
  public final RelativeLayout ltContent;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  /**
   * Unlike the other fields, this holds a binding object rather than a view, so the toolbar's own
   * children are reached through it.
   */
  @NonNull
  public final ToolbarBinding mainToolbar;

  @NonNull
  public final LinearLayout recipientsPanel;

  @NonNull
  public final RelativeLayout rlCannedMessage;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final GMTextView tvInput;

  @NonNull
  public final GMTextView tvMax;

  @NonNull
  public final GMEditText txtMessage;

  @NonNull
  public final GMEditText txtSubject;

  /**
   * Private, so instances come only from bind, after every view reference has been found non-null.
   */
  private ActivitySendMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout accountContainer, @NonNull ImageView arrow, @NonNull GMButton btnCancel,
      @NonNull GMButton btnCannedMessage, @NonNull GMButton btnDone, @NonNull LinearLayout content,
      @NonNull GMTextView counterTextView, @NonNull ImageView icnAttachDocument,
      @NonNull ImageView icnAttachPhoto, @NonNull ImageView icnAttachVideo,
      @NonNull GMTextView lblAttachVideoInfo, @NonNull LinearLayout llAttachment,
      @NonNull ListView lstAccounts, @NonNull LinearLayout ltAction,
      @NonNull LinearLayout ltAttachedVideos, @NonNull LinearLayout ltAttachedVideosHeader,
      @NonNull RelativeLayout ltContent, @NonNull AppBarLayout mainAppBarLayout,
      @NonNull ToolbarBinding mainToolbar, @NonNull LinearLayout recipientsPanel,
      @NonNull RelativeLayout rlCannedMessage, @NonNull NestedScrollView scrollview,
      @NonNull GMTextView tvInput, @NonNull GMTextView tvMax, @NonNull GMEditText txtMessage,
      @NonNull GMEditText txtSubject) {
    this.rootView = rootView;
    this.accountContainer = accountContainer;
    this.arrow = arrow;
    this.btnCancel = btnCancel;
    this.btnCannedMessage = btnCannedMessage;
    this.btnDone = btnDone;
    this.content = content;
    this.counterTextView = counterTextView;
    this.icnAttachDocument = icnAttachDocument;
    this.icnAttachPhoto = icnAttachPhoto;
    this.icnAttachVideo = icnAttachVideo;
    this.lblAttachVideoInfo = lblAttachVideoInfo;
    this.llAttachment = llAttachment;
    this.lstAccounts = lstAccounts;
    this.ltAction = ltAction;
    this.ltAttachedVideos = ltAttachedVideos;
    this.ltAttachedVideosHeader = ltAttachedVideosHeader;
    this.ltContent = ltContent;
    this.mainAppBarLayout = mainAppBarLayout;
    this.mainToolbar = mainToolbar;
    this.recipientsPanel = recipientsPanel;
    this.rlCannedMessage = rlCannedMessage;
    this.scrollview = scrollview;
    this.tvInput = tvInput;
    this.tvMax = tvMax;
    this.txtMessage = txtMessage;
    this.txtSubject = txtSubject;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so layout params fit that parent. The explicit
    // addView then needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_send_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendMessageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Order matters only for reporting. For example, if txtSubject is the sole absent view, all
      // earlier lookups run and id ends as R.id.txtSubject. If several views are absent, only the
      // first in this order is named.
      id = R.id.accountContainer;
      LinearLayout accountContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountContainer == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCannedMessage;
      GMButton btnCannedMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnCannedMessage == null) {
        break missingId;
      }

      id = R.id.btnDone;
      GMButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.counterTextView;
      GMTextView counterTextView = ViewBindings.findChildViewById(rootView, id);
      if (counterTextView == null) {
        break missingId;
      }

      id = R.id.icnAttachDocument;
      ImageView icnAttachDocument = ViewBindings.findChildViewById(rootView, id);
      if (icnAttachDocument == null) {
        break missingId;
      }

      id = R.id.icnAttachPhoto;
      ImageView icnAttachPhoto = ViewBindings.findChildViewById(rootView, id);
      if (icnAttachPhoto == null) {
        break missingId;
      }

      id = R.id.icnAttachVideo;
      ImageView icnAttachVideo = ViewBindings.findChildViewById(rootView, id);
      if (icnAttachVideo == null) {
        break missingId;
      }

      id = R.id.lblAttachVideoInfo;
      GMTextView lblAttachVideoInfo = ViewBindings.findChildViewById(rootView, id);
      if (lblAttachVideoInfo == null) {
        break missingId;
      }

      id = R.id.llAttachment;
      LinearLayout llAttachment = ViewBindings.findChildViewById(rootView, id);
      if (llAttachment == null) {
        break missingId;
      }

      id = R.id.lstAccounts;
      ListView lstAccounts = ViewBindings.findChildViewById(rootView, id);
      if (lstAccounts == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltAttachedVideos;
      LinearLayout ltAttachedVideos = ViewBindings.findChildViewById(rootView, id);
      if (ltAttachedVideos == null) {
        break missingId;
      }

      id = R.id.ltAttachedVideosHeader;
      LinearLayout ltAttachedVideosHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltAttachedVideosHeader == null) {
        break missingId;
      }

      id = R.id.ltContent;
      RelativeLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.mainAppBarLayout;
      AppBarLayout mainAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBarLayout == null) {
        break missingId;
      }

      // The resource id is written main_toolbar, unlike the field name mainToolbar, so a failure
      // here reports the main_toolbar name.
      id = R.id.main_toolbar;
      View mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }
      // The toolbar is first found as a plain View and null-checked like the rest, then handed to
      // ToolbarBinding.bind so the nested binding resolves its own children from that subtree. Any
      // exception thrown inside that call propagates directly, instead of going through the break
      // and the message below.
      ToolbarBinding binding_mainToolbar = ToolbarBinding.bind(mainToolbar);

      id = R.id.recipientsPanel;
      LinearLayout recipientsPanel = ViewBindings.findChildViewById(rootView, id);
      if (recipientsPanel == null) {
        break missingId;
      }

      id = R.id.rlCannedMessage;
      RelativeLayout rlCannedMessage = ViewBindings.findChildViewById(rootView, id);
      if (rlCannedMessage == null) {
        break missingId;
      }

      id = R.id.scrollview;
      // The scroll container is bound separately from the views inside it, so each inner view is
      // reachable without going through scrollview.
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.tvInput;
      GMTextView tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tvMax;
      GMTextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      GMEditText txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtSubject;
      GMEditText txtSubject = ViewBindings.findChildViewById(rootView, id);
      if (txtSubject == null) {
        break missingId;
      }

      // The nested binding, not the raw toolbar view, fills the mainToolbar slot. The root cast
      // requires the layout root to be a RelativeLayout.
      return new ActivitySendMessageBinding((RelativeLayout) rootView, accountContainer, arrow,
          btnCancel, btnCannedMessage, btnDone, content, counterTextView, icnAttachDocument,
          icnAttachPhoto, icnAttachVideo, lblAttachVideoInfo, llAttachment, lstAccounts, ltAction,
          ltAttachedVideos, ltAttachedVideosHeader, ltContent, mainAppBarLayout,
          binding_mainToolbar, recipientsPanel, rlCannedMessage, scrollview, tvInput, tvMax,
          txtMessage, txtSubject);
    }
    // Because id is assigned before each search, it names the lookup that failed. getResourceName
    // yields the readable package:type/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
