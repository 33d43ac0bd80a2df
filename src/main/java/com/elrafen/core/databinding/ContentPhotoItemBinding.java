/*
 * Inflates or binds the content_photo_item layout and exposes its eleven named child views plus
 * the root as typed fields. Both inflate overloads end in bind, which looks each child up by id in
 * a fixed order and either builds the binding or throws, naming the first view it could not find.
 * The root LinearLayout is held twice, privately for getRoot and publicly as rootView, both
 * pointing at the same view.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.vn.daltenor.widget.imagezoom.ImageViewTouch;

public final class ContentPhotoItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; the trailing underscore keeps it apart from the public rootView field,
   * which holds the same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final EditText contentPhotoCaptionEditText;

  @NonNull
  public final TextView contentPhotoCaptionTextView;

  @NonNull
  public final TextView contentPhotoCaptionTheaterModeEditCaptionTextView;

  @NonNull
  public final LinearLayout contentPhotoCaptionTheaterModeTextContainer;

  @NonNull
  public final TextView contentPhotoCaptionTheaterModeTextView;

  @NonNull
  public final ImageButton contentPhotoSaveCaptionButton;

  @NonNull
  public final ImageView imageView;

  /**
   * The view under R.id.imageViewTouch must be an ImageViewTouch or a subclass, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final ImageViewTouch imageViewTouch;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final ImageButton playButton;

  /**
   * Set from the cast in bind to the same view as rootView_, so callers can reach the root either
   * through this field or through getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private ContentPhotoItemBinding(@NonNull LinearLayout rootView_, @NonNull ImageView closeButton,
      @NonNull EditText contentPhotoCaptionEditText,
      @NonNull TextView contentPhotoCaptionTextView,
      @NonNull TextView contentPhotoCaptionTheaterModeEditCaptionTextView,
      @NonNull LinearLayout contentPhotoCaptionTheaterModeTextContainer,
      @NonNull TextView contentPhotoCaptionTheaterModeTextView,
      @NonNull ImageButton contentPhotoSaveCaptionButton, @NonNull ImageView imageView,
      @NonNull ImageViewTouch imageViewTouch, @NonNull FrameLayout mediaContainer,
      @NonNull ImageButton playButton, @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.closeButton = closeButton;
    this.contentPhotoCaptionEditText = contentPhotoCaptionEditText;
    this.contentPhotoCaptionTextView = contentPhotoCaptionTextView;
    this.contentPhotoCaptionTheaterModeEditCaptionTextView = contentPhotoCaptionTheaterModeEditCaptionTextView;
    this.contentPhotoCaptionTheaterModeTextContainer = contentPhotoCaptionTheaterModeTextContainer;
    this.contentPhotoCaptionTheaterModeTextView = contentPhotoCaptionTheaterModeTextView;
    this.contentPhotoSaveCaptionButton = contentPhotoSaveCaptionButton;
    this.imageView = imageView;
    this.imageViewTouch = imageViewTouch;
    this.mediaContainer = mediaContainer;
    this.playButton = playButton;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates detached, with no parent to build layout parameters against.
   */
  @NonNull
  public static ContentPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false lets parent generate layout parameters
    // for the root while leaving the adding to the next step.
    View root = inflater.inflate(R.layout.content_photo_item, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPhotoItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup writes its id into id before searching, so when a break leaves this block id
    // still names the view that was missing; later views are never searched once an earlier one
    // fails.
    missingId: {
      id = R.id.closeButton;
      // findChildViewById searches inside rootView; a view with the right id but the wrong class
      // makes the assignment throw ClassCastException rather than reach the null check.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contentPhotoCaptionEditText;
      EditText contentPhotoCaptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (contentPhotoCaptionEditText == null) {
        break missingId;
      }

      id = R.id.contentPhotoCaptionTextView;
      TextView contentPhotoCaptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentPhotoCaptionTextView == null) {
        break missingId;
      }

      id = R.id.contentPhotoCaptionTheaterModeEditCaptionTextView;
      TextView contentPhotoCaptionTheaterModeEditCaptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentPhotoCaptionTheaterModeEditCaptionTextView == null) {
        break missingId;
      }

      id = R.id.contentPhotoCaptionTheaterModeTextContainer;
      LinearLayout contentPhotoCaptionTheaterModeTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentPhotoCaptionTheaterModeTextContainer == null) {
        break missingId;
      }

      id = R.id.contentPhotoCaptionTheaterModeTextView;
      TextView contentPhotoCaptionTheaterModeTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentPhotoCaptionTheaterModeTextView == null) {
        break missingId;
      }

      id = R.id.contentPhotoSaveCaptionButton;
      ImageButton contentPhotoSaveCaptionButton = ViewBindings.findChildViewById(rootView, id);
      if (contentPhotoSaveCaptionButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageViewTouch;
      ImageViewTouch imageViewTouch = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTouch == null) {
        break missingId;
      }

      id = R.id.mediaContainer;
      FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; reached only after all eleven
      // children were found.
      LinearLayout rootView1 = (LinearLayout) rootView;

      return new ContentPhotoItemBinding((LinearLayout) rootView, closeButton,
          contentPhotoCaptionEditText, contentPhotoCaptionTextView,
          contentPhotoCaptionTheaterModeEditCaptionTextView,
          contentPhotoCaptionTheaterModeTextContainer, contentPhotoCaptionTheaterModeTextView,
          contentPhotoSaveCaptionButton, imageView, imageViewTouch, mediaContainer, playButton,
          rootView1);
    }
    // Example: if closeButton is present but contentPhotoCaptionEditText is not, id holds
    // R.id.contentPhotoCaptionEditText here and the message ends with
    // id/contentPhotoCaptionEditText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
