/*
 * Wraps the business_publisher_gg_view layout, a LinearLayout root holding twenty-nine required
 * child views. Among them are twelve TextViews, three Buttons, two RatingBars, two GMTextViews,
 * two AvatarImageGroupViews and several containers. Both inflate overloads create the tree and
 * hand its root to bind, which resolves every child by ID in constructor-parameter order. bind
 * stops at the first missing ID with a NullPointerException naming it; otherwise it returns a
 * binding whose final fields stay tied to that one tree.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;

/**
 * Construction is private and happens only inside bind, so every binding a caller receives has all
 * twenty-nine views resolved.
 */
public final class BusinessPublisherGgViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarImageGroupView avatarReplier;

  @NonNull
  public final AvatarImageGroupView ggAvatar;

  @NonNull
  public final Button ggDeleteReply;

  @NonNull
  public final Button ggEditReply;

  /**
   * Both ggHaveRating and ggNoRating must exist in the layout. This class never toggles their
   * visibility, so choosing between them is left to the code using the binding.
   */
  @NonNull
  public final ConstraintLayout ggHaveRating;

  @NonNull
  public final ConstraintLayout ggNoRating;

  @NonNull
  public final TextView ggNoScore;

  @NonNull
  public final TextView ggNumberReview;

  @NonNull
  public final TextView ggNumberView;

  @NonNull
  public final TextView ggPercent;

  /**
   * ggRating and ggRating2 are separate RatingBars found under gg_rating and gg_rating2. Nothing
   * here keeps their values in step.
   */
  @NonNull
  public final RatingBar ggRating;

  @NonNull
  public final RatingBar ggRating2;

  @NonNull
  public final Button ggReply;

  /**
   * ggReply holds the Button with ID gg_reply, while this field holds the TextView with ID
   * ggReply. Mixing up the two IDs in bind would assign a Button where a TextView is expected, or
   * the reverse, and fail with a ClassCastException.
   */
  @NonNull
  public final TextView ggReply1;

  @NonNull
  public final TextView ggReview;

  @NonNull
  public final TextView ggReviewTime;

  @NonNull
  public final TextView ggReviewerName;

  @NonNull
  public final TextView ggScore;

  @NonNull
  public final TextView ggTime;

  @NonNull
  public final TextView ggView;

  @NonNull
  public final ImageView imgArrow;

  /**
   * The view with ID lastUpdate must be a GMTextView or subclass; a plain TextView there makes
   * bind throw a ClassCastException. The same holds for replierName.
   */
  @NonNull
  public final GMTextView lastUpdate;

  /**
   * Typed as plain View, so any view class in the layout satisfies bind, but callers get only View
   * methods without casting.
   */
  @NonNull
  public final View lineReply;

  @NonNull
  public final LinearLayout llInfo;

  /**
   * llLastReview is a RelativeLayout while llNoLastReview is a LinearLayout, and bind enforces
   * each type separately.
   */
  @NonNull
  public final RelativeLayout llLastReview;

  @NonNull
  public final LinearLayout llNoLastReview;

  @NonNull
  public final RelativeLayout llReplier;

  @NonNull
  public final GMTextView replierName;

  @NonNull
  public final TextView txtNoReview;

  /**
   * Receives thirty views in the exact order that bind passes them. Many parameters share the
   * TextView type, so reordering them here without changing the call would still compile but would
   * silently swap views between fields.
   */
  private BusinessPublisherGgViewBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarImageGroupView avatarReplier, @NonNull AvatarImageGroupView ggAvatar,
      @NonNull Button ggDeleteReply, @NonNull Button ggEditReply,
      @NonNull ConstraintLayout ggHaveRating, @NonNull ConstraintLayout ggNoRating,
      @NonNull TextView ggNoScore, @NonNull TextView ggNumberReview,
      @NonNull TextView ggNumberView, @NonNull TextView ggPercent, @NonNull RatingBar ggRating,
      @NonNull RatingBar ggRating2, @NonNull Button ggReply, @NonNull TextView ggReply1,
      @NonNull TextView ggReview, @NonNull TextView ggReviewTime,
      @NonNull TextView ggReviewerName, @NonNull TextView ggScore, @NonNull TextView ggTime,
      @NonNull TextView ggView, @NonNull ImageView imgArrow, @NonNull GMTextView lastUpdate,
      @NonNull View lineReply, @NonNull LinearLayout llInfo,
      @NonNull RelativeLayout llLastReview, @NonNull LinearLayout llNoLastReview,
      @NonNull RelativeLayout llReplier, @NonNull GMTextView replierName,
      @NonNull TextView txtNoReview) {
    this.rootView = rootView;
    this.avatarReplier = avatarReplier;
    this.ggAvatar = ggAvatar;
    this.ggDeleteReply = ggDeleteReply;
    this.ggEditReply = ggEditReply;
    this.ggHaveRating = ggHaveRating;
    this.ggNoRating = ggNoRating;
    this.ggNoScore = ggNoScore;
    this.ggNumberReview = ggNumberReview;
    this.ggNumberView = ggNumberView;
    this.ggPercent = ggPercent;
    this.ggRating = ggRating;
    this.ggRating2 = ggRating2;
    this.ggReply = ggReply;
    this.ggReply1 = ggReply1;
    this.ggReview = ggReview;
    this.ggReviewTime = ggReviewTime;
    this.ggReviewerName = ggReviewerName;
    this.ggScore = ggScore;
    this.ggTime = ggTime;
    this.ggView = ggView;
    this.imgArrow = imgArrow;
    this.lastUpdate = lastUpdate;
    this.lineReply = lineReply;
    this.llInfo = llInfo;
    this.llLastReview = llLastReview;
    this.llNoLastReview = llNoLastReview;
    this.llReplier = llReplier;
    this.replierName = replierName;
    this.txtNoReview = txtNoReview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessPublisherGgViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessPublisherGgViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the new LinearLayout root rather than parent. A supplied
    // parent still contributes layout params, and attachment is done by hand just below.
    View root = inflater.inflate(R.layout.business_publisher_gg_view, parent, false);
    // A null parent with attachToParent true fails at addView. The one-argument overload avoids
    // this by passing null with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessPublisherGgViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every search, so a break leaves it naming the failed lookup. For
    // example, if avatarReplier is found but gg_avatar is not, the block exits at the second
    // lookup, the remaining twenty-seven are never searched, and the message names gg_avatar.
    missingId: {
      id = R.id.avatarReplier;
      // Each findChildViewById call starts a fresh search under rootView, so bind performs up to
      // twenty-nine searches. Keeping the binding and reusing its fields avoids repeating them.
      AvatarImageGroupView avatarReplier = ViewBindings.findChildViewById(rootView, id);
      if (avatarReplier == null) {
        break missingId;
      }

      id = R.id.gg_avatar;
      AvatarImageGroupView ggAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ggAvatar == null) {
        break missingId;
      }

      id = R.id.gg_delete_reply;
      Button ggDeleteReply = ViewBindings.findChildViewById(rootView, id);
      if (ggDeleteReply == null) {
        break missingId;
      }

      id = R.id.gg_edit_reply;
      Button ggEditReply = ViewBindings.findChildViewById(rootView, id);
      if (ggEditReply == null) {
        break missingId;
      }

      id = R.id.gg_have_rating;
      ConstraintLayout ggHaveRating = ViewBindings.findChildViewById(rootView, id);
      if (ggHaveRating == null) {
        break missingId;
      }

      id = R.id.gg_no_rating;
      ConstraintLayout ggNoRating = ViewBindings.findChildViewById(rootView, id);
      if (ggNoRating == null) {
        break missingId;
      }

      id = R.id.gg_no_score;
      TextView ggNoScore = ViewBindings.findChildViewById(rootView, id);
      if (ggNoScore == null) {
        break missingId;
      }

      id = R.id.gg_number_review;
      TextView ggNumberReview = ViewBindings.findChildViewById(rootView, id);
      if (ggNumberReview == null) {
        break missingId;
      }

      id = R.id.gg_number_view;
      TextView ggNumberView = ViewBindings.findChildViewById(rootView, id);
      if (ggNumberView == null) {
        break missingId;
      }

      id = R.id.gg_percent;
      TextView ggPercent = ViewBindings.findChildViewById(rootView, id);
      if (ggPercent == null) {
        break missingId;
      }

      id = R.id.gg_rating;
      RatingBar ggRating = ViewBindings.findChildViewById(rootView, id);
      if (ggRating == null) {
        break missingId;
      }

      id = R.id.gg_rating2;
      RatingBar ggRating2 = ViewBindings.findChildViewById(rootView, id);
      if (ggRating2 == null) {
        break missingId;
      }

      id = R.id.gg_reply;
      Button ggReply = ViewBindings.findChildViewById(rootView, id);
      if (ggReply == null) {
        break missingId;
      }

      id = R.id.ggReply;
      TextView ggReply1 = ViewBindings.findChildViewById(rootView, id);
      if (ggReply1 == null) {
        break missingId;
      }

      id = R.id.gg_review;
      TextView ggReview = ViewBindings.findChildViewById(rootView, id);
      if (ggReview == null) {
        break missingId;
      }

      id = R.id.gg_review_time;
      TextView ggReviewTime = ViewBindings.findChildViewById(rootView, id);
      if (ggReviewTime == null) {
        break missingId;
      }

      id = R.id.gg_reviewer_name;
      TextView ggReviewerName = ViewBindings.findChildViewById(rootView, id);
      if (ggReviewerName == null) {
        break missingId;
      }

      id = R.id.gg_score;
      TextView ggScore = ViewBindings.findChildViewById(rootView, id);
      if (ggScore == null) {
        break missingId;
      }

      id = R.id.gg_time;
      TextView ggTime = ViewBindings.findChildViewById(rootView, id);
      if (ggTime == null) {
        break missingId;
      }

      id = R.id.gg_view;
      TextView ggView = ViewBindings.findChildViewById(rootView, id);
      if (ggView == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.lastUpdate;
      GMTextView lastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdate == null) {
        break missingId;
      }

      id = R.id.lineReply;
      View lineReply = ViewBindings.findChildViewById(rootView, id);
      if (lineReply == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.llLastReview;
      RelativeLayout llLastReview = ViewBindings.findChildViewById(rootView, id);
      if (llLastReview == null) {
        break missingId;
      }

      id = R.id.llNoLastReview;
      LinearLayout llNoLastReview = ViewBindings.findChildViewById(rootView, id);
      if (llNoLastReview == null) {
        break missingId;
      }

      id = R.id.llReplier;
      RelativeLayout llReplier = ViewBindings.findChildViewById(rootView, id);
      if (llReplier == null) {
        break missingId;
      }

      id = R.id.replierName;
      GMTextView replierName = ViewBindings.findChildViewById(rootView, id);
      if (replierName == null) {
        break missingId;
      }

      id = R.id.txtNoReview;
      TextView txtNoReview = ViewBindings.findChildViewById(rootView, id);
      if (txtNoReview == null) {
        break missingId;
      }

      // The cast is the first check of the root's type, so a non-LinearLayout root fails here with
      // a ClassCastException after every child lookup has succeeded.
      return new BusinessPublisherGgViewBinding((LinearLayout) rootView, avatarReplier, ggAvatar,
          ggDeleteReply, ggEditReply, ggHaveRating, ggNoRating, ggNoScore, ggNumberReview,
          ggNumberView, ggPercent, ggRating, ggRating2, ggReply, ggReply1, ggReview, ggReviewTime,
          ggReviewerName, ggScore, ggTime, ggView, imgArrow, lastUpdate, lineReply, llInfo,
          llLastReview, llNoLastReview, llReplier, replierName, txtNoReview);
    }
    // The ID is resolved to its package:type/entry resource name for the message. An ID unknown to
    // rootView's resources makes getResourceName throw Resources.NotFoundException before the
    // NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
