/*
 * Wraps the business_publisher_fb_view layout, a LinearLayout root holding twenty required child
 * views. Fourteen are TextViews; the others are two RelativeLayouts, a ConstraintLayout, an
 * ImageView, a LinearLayout and an AvatarImageGroupView. Both inflate overloads produce a root
 * view and feed it to bind. bind looks up every child by ID in a fixed order and either builds the
 * binding or throws a NullPointerException naming the first absent ID. Fields are final and set
 * once, so a binding keeps referring to the views of the single tree it was built from.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;

/**
 * Instances come only from bind through the private constructor, so no caller can hold a binding
 * with a view left unset.
 */
public final class BusinessPublisherFbViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarImageGroupView fbAvatar;

  /**
   * bind requires both fbNoRating and fbRating to be present. Nothing in this class changes
   * visibility, so whoever holds the binding decides which of them shows.
   */
  @NonNull
  public final ConstraintLayout fbNoRating;

  @NonNull
  public final TextView fbNoScore;

  @NonNull
  public final TextView fbNumberOpinion;

  @NonNull
  public final TextView fbNumberReview;

  @NonNull
  public final TextView fbPageLike;

  @NonNull
  public final TextView fbPageNumberLike;

  @NonNull
  public final TextView fbPageNumberView;

  @NonNull
  public final TextView fbPageView;

  @NonNull
  public final RelativeLayout fbRating;

  @NonNull
  public final ImageView fbRecommendation;

  @NonNull
  public final TextView fbReview;

  @NonNull
  public final TextView fbReviewTime;

  @NonNull
  public final TextView fbReviewerName;

  @NonNull
  public final TextView fbScore;

  @NonNull
  public final TextView fbTime;

  @NonNull
  public final LinearLayout llNoNewRecommendation;

  /**
   * The layout element with this ID must be a RelativeLayout or a subclass. bind assigns the
   * lookup result to this type, so any other view class here fails with a ClassCastException
   * rather than the missing-view error.
   */
  @NonNull
  public final RelativeLayout llRecommendation;

  @NonNull
  public final TextView txtNoRecommendation;

  @NonNull
  public final TextView txtRecommendation;

  /**
   * Takes the views in the same order that bind finds them and stores them unchanged. It does no
   * checks of its own and relies on bind having already rejected nulls.
   */
  private BusinessPublisherFbViewBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarImageGroupView fbAvatar, @NonNull ConstraintLayout fbNoRating,
      @NonNull TextView fbNoScore, @NonNull TextView fbNumberOpinion,
      @NonNull TextView fbNumberReview, @NonNull TextView fbPageLike,
      @NonNull TextView fbPageNumberLike, @NonNull TextView fbPageNumberView,
      @NonNull TextView fbPageView, @NonNull RelativeLayout fbRating,
      @NonNull ImageView fbRecommendation, @NonNull TextView fbReview,
      @NonNull TextView fbReviewTime, @NonNull TextView fbReviewerName, @NonNull TextView fbScore,
      @NonNull TextView fbTime, @NonNull LinearLayout llNoNewRecommendation,
      @NonNull RelativeLayout llRecommendation, @NonNull TextView txtNoRecommendation,
      @NonNull TextView txtRecommendation) {
    this.rootView = rootView;
    this.fbAvatar = fbAvatar;
    this.fbNoRating = fbNoRating;
    this.fbNoScore = fbNoScore;
    this.fbNumberOpinion = fbNumberOpinion;
    this.fbNumberReview = fbNumberReview;
    this.fbPageLike = fbPageLike;
    this.fbPageNumberLike = fbPageNumberLike;
    this.fbPageNumberView = fbPageNumberView;
    this.fbPageView = fbPageView;
    this.fbRating = fbRating;
    this.fbRecommendation = fbRecommendation;
    this.fbReview = fbReview;
    this.fbReviewTime = fbReviewTime;
    this.fbReviewerName = fbReviewerName;
    this.fbScore = fbScore;
    this.fbTime = fbTime;
    this.llNoNewRecommendation = llNoNewRecommendation;
    this.llRecommendation = llRecommendation;
    this.txtNoRecommendation = txtNoRecommendation;
    this.txtRecommendation = txtRecommendation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessPublisherFbViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessPublisherFbViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false keeps inflate returning the layout's own root. A given parent only supplies layout
    // params, and attaching happens separately below, so bind receives the new LinearLayout rather
    // than parent.
    View root = inflater.inflate(R.layout.business_publisher_fb_view, parent, false);
    // A true attachToParent with a null parent throws from addView. The one-argument overload
    // passes null, so it pairs it with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessPublisherFbViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup searches the tree under rootView, and the first null breaks out with id still
    // holding that lookup's ID. Later lookups are skipped, so the error reports the earliest
    // missing view in this order. For instance, if fb_no_score and fb_time were both absent, the
    // message names fb_no_score.
    missingId: {
      id = R.id.fb_avatar;
      AvatarImageGroupView fbAvatar = ViewBindings.findChildViewById(rootView, id);
      if (fbAvatar == null) {
        break missingId;
      }

      id = R.id.fb_no_rating;
      ConstraintLayout fbNoRating = ViewBindings.findChildViewById(rootView, id);
      if (fbNoRating == null) {
        break missingId;
      }

      id = R.id.fb_no_score;
      TextView fbNoScore = ViewBindings.findChildViewById(rootView, id);
      if (fbNoScore == null) {
        break missingId;
      }

      id = R.id.fb_number_opinion;
      TextView fbNumberOpinion = ViewBindings.findChildViewById(rootView, id);
      if (fbNumberOpinion == null) {
        break missingId;
      }

      id = R.id.fb_number_review;
      TextView fbNumberReview = ViewBindings.findChildViewById(rootView, id);
      if (fbNumberReview == null) {
        break missingId;
      }

      id = R.id.fb_page_like;
      TextView fbPageLike = ViewBindings.findChildViewById(rootView, id);
      if (fbPageLike == null) {
        break missingId;
      }

      id = R.id.fb_page_number_like;
      TextView fbPageNumberLike = ViewBindings.findChildViewById(rootView, id);
      if (fbPageNumberLike == null) {
        break missingId;
      }

      id = R.id.fb_page_number_view;
      TextView fbPageNumberView = ViewBindings.findChildViewById(rootView, id);
      if (fbPageNumberView == null) {
        break missingId;
      }

      id = R.id.fb_page_view;
      TextView fbPageView = ViewBindings.findChildViewById(rootView, id);
      if (fbPageView == null) {
        break missingId;
      }

      id = R.id.fb_rating;
      RelativeLayout fbRating = ViewBindings.findChildViewById(rootView, id);
      if (fbRating == null) {
        break missingId;
      }

      id = R.id.fb_recommendation;
      ImageView fbRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (fbRecommendation == null) {
        break missingId;
      }

      id = R.id.fb_review;
      TextView fbReview = ViewBindings.findChildViewById(rootView, id);
      if (fbReview == null) {
        break missingId;
      }

      id = R.id.fb_review_time;
      TextView fbReviewTime = ViewBindings.findChildViewById(rootView, id);
      if (fbReviewTime == null) {
        break missingId;
      }

      id = R.id.fb_reviewer_name;
      TextView fbReviewerName = ViewBindings.findChildViewById(rootView, id);
      if (fbReviewerName == null) {
        break missingId;
      }

      id = R.id.fb_score;
      TextView fbScore = ViewBindings.findChildViewById(rootView, id);
      if (fbScore == null) {
        break missingId;
      }

      id = R.id.fb_time;
      TextView fbTime = ViewBindings.findChildViewById(rootView, id);
      if (fbTime == null) {
        break missingId;
      }

      id = R.id.llNoNewRecommendation;
      LinearLayout llNoNewRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (llNoNewRecommendation == null) {
        break missingId;
      }

      id = R.id.llRecommendation;
      RelativeLayout llRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (llRecommendation == null) {
        break missingId;
      }

      id = R.id.txtNoRecommendation;
      TextView txtNoRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecommendation == null) {
        break missingId;
      }

      id = R.id.txt_recommendation;
      TextView txtRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (txtRecommendation == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, so a root of another type gets through all
      // twenty lookups and then fails with a ClassCastException.
      return new BusinessPublisherFbViewBinding((LinearLayout) rootView, fbAvatar, fbNoRating,
          fbNoScore, fbNumberOpinion, fbNumberReview, fbPageLike, fbPageNumberLike,
          fbPageNumberView, fbPageView, fbRating, fbRecommendation, fbReview, fbReviewTime,
          fbReviewerName, fbScore, fbTime, llNoNewRecommendation, llRecommendation,
          txtNoRecommendation, txtRecommendation);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // message. If rootView's resources do not know the ID, it throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
