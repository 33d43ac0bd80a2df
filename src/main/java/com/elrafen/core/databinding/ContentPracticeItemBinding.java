/*
 * Inflates or binds the content_practice_item layout, rooted in a FrameLayout, and exposes ten of
 * its descendants as typed public fields. Both inflate overloads route through bind, which
 * resolves the ids in field order and builds the binding only when all ten are present; otherwise
 * it throws, naming the first id it failed to find. The binding holds references only and adds no
 * listeners or other state.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class ContentPracticeItemBinding implements ViewBinding {
  /**
   * The FrameLayout handed to bind; it has no public twin field, so callers reach it only through
   * getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout containerWorkoutFrame;

  @NonNull
  public final TextView contentPracticeDate;

  @NonNull
  public final FrameLayout contentPracticeImageFrame;

  @NonNull
  public final ImageView contentPracticeScrapbookPreview;

  @NonNull
  public final TextView contentPracticeTitle;

  /**
   * Must be a LinearLayout in the layout; a view of another class with this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout contentPracticeViewMoreText;

  @NonNull
  public final TextView generatingInprogressMessageView;

  @NonNull
  public final LinearLayout generatingInprogressPane;

  @NonNull
  public final LinearLayout viewMoreContainer;

  private ContentPracticeItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton,
      @NonNull FrameLayout containerWorkoutFrame, @NonNull TextView contentPracticeDate,
      @NonNull FrameLayout contentPracticeImageFrame,
      @NonNull ImageView contentPracticeScrapbookPreview, @NonNull TextView contentPracticeTitle,
      @NonNull LinearLayout contentPracticeViewMoreText,
      @NonNull TextView generatingInprogressMessageView,
      @NonNull LinearLayout generatingInprogressPane, @NonNull LinearLayout viewMoreContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.containerWorkoutFrame = containerWorkoutFrame;
    this.contentPracticeDate = contentPracticeDate;
    this.contentPracticeImageFrame = contentPracticeImageFrame;
    this.contentPracticeScrapbookPreview = contentPracticeScrapbookPreview;
    this.contentPracticeTitle = contentPracticeTitle;
    this.contentPracticeViewMoreText = contentPracticeViewMoreText;
    this.generatingInprogressMessageView = generatingInprogressMessageView;
    this.generatingInprogressPane = generatingInprogressPane;
    this.viewMoreContainer = viewMoreContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument overload with no parent and no attaching, giving a
   * free-standing view tree.
   */
  @NonNull
  public static ContentPracticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPracticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here is fixed and the attachToParent argument is applied by the explicit addView
    // instead, so inflate returns the layout's own root rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.content_practice_item, parent, false);
    // When true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPracticeItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // One labelled block replaces ten nested ifs: any null lookup jumps straight to the error path
    // below with id set to the failing view.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.containerWorkoutFrame;
      FrameLayout containerWorkoutFrame = ViewBindings.findChildViewById(rootView, id);
      if (containerWorkoutFrame == null) {
        break missingId;
      }

      id = R.id.contentPracticeDate;
      TextView contentPracticeDate = ViewBindings.findChildViewById(rootView, id);
      if (contentPracticeDate == null) {
        break missingId;
      }

      id = R.id.contentPracticeImageFrame;
      FrameLayout contentPracticeImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentPracticeImageFrame == null) {
        break missingId;
      }

      id = R.id.contentPracticeScrapbookPreview;
      ImageView contentPracticeScrapbookPreview = ViewBindings.findChildViewById(rootView, id);
      if (contentPracticeScrapbookPreview == null) {
        break missingId;
      }

      id = R.id.contentPracticeTitle;
      TextView contentPracticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentPracticeTitle == null) {
        break missingId;
      }

      id = R.id.contentPracticeViewMoreText;
      LinearLayout contentPracticeViewMoreText = ViewBindings.findChildViewById(rootView, id);
      if (contentPracticeViewMoreText == null) {
        break missingId;
      }

      id = R.id.generatingInprogressMessageView;
      TextView generatingInprogressMessageView = ViewBindings.findChildViewById(rootView, id);
      if (generatingInprogressMessageView == null) {
        break missingId;
      }

      id = R.id.generatingInprogressPane;
      LinearLayout generatingInprogressPane = ViewBindings.findChildViewById(rootView, id);
      if (generatingInprogressPane == null) {
        break missingId;
      }

      id = R.id.viewMoreContainer;
      LinearLayout viewMoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreContainer == null) {
        break missingId;
      }

      // The cast to FrameLayout runs last, so a root of another class fails with
      // ClassCastException only after all child ids have been found.
      return new ContentPracticeItemBinding((FrameLayout) rootView, closeButton,
          containerWorkoutFrame, contentPracticeDate, contentPracticeImageFrame,
          contentPracticeScrapbookPreview, contentPracticeTitle, contentPracticeViewMoreText,
          generatingInprogressMessageView, generatingInprogressPane, viewMoreContainer);
    }
    // getResourceName turns the numeric id into its resource name for the message; with
    // contentPracticeTitle missing, for instance, the text ends in id/contentPracticeTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
