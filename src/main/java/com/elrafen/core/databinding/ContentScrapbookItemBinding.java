/*
 * Inflates or binds the content_scrapbook_item layout, a FrameLayout root with ten required
 * descendants exposed as typed public fields. inflate creates the view tree and hands its root to
 * bind; bind looks the ten ids up one by one, stops at the first absent one and throws with its
 * resource name, and otherwise passes them all to the private constructor. Once built, the binding
 * only hands out these references.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ContentScrapbookItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView contentScrapbookDescription;

  @NonNull
  public final FrameLayout contentScrapbookImageFrame;

  @NonNull
  public final ImageView contentScrapbookPreview;

  @NonNull
  public final TextView contentScrapbookTitle;

  @NonNull
  public final LinearLayout contentScrapbookViewMoreText;

  /**
   * bind requires the view under R.id.editButton to be an ImageButton; it is looked up seventh,
   * after contentScrapbookViewMoreText.
   */
  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final TextView generatingInprogressMessageView;

  @NonNull
  public final LinearLayout generatingInprogressPane;

  @NonNull
  public final LinearLayout viewMoreContainer;

  /**
   * Receives views already checked non-null by bind and stores them without further checks.
   */
  private ContentScrapbookItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView contentScrapbookDescription,
      @NonNull FrameLayout contentScrapbookImageFrame,
      @NonNull ImageView contentScrapbookPreview, @NonNull TextView contentScrapbookTitle,
      @NonNull LinearLayout contentScrapbookViewMoreText, @NonNull ImageButton editButton,
      @NonNull TextView generatingInprogressMessageView,
      @NonNull LinearLayout generatingInprogressPane, @NonNull LinearLayout viewMoreContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentScrapbookDescription = contentScrapbookDescription;
    this.contentScrapbookImageFrame = contentScrapbookImageFrame;
    this.contentScrapbookPreview = contentScrapbookPreview;
    this.contentScrapbookTitle = contentScrapbookTitle;
    this.contentScrapbookViewMoreText = contentScrapbookViewMoreText;
    this.editButton = editButton;
    this.generatingInprogressMessageView = generatingInprogressMessageView;
    this.generatingInprogressPane = generatingInprogressPane;
    this.viewMoreContainer = viewMoreContainer;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower FrameLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentScrapbookItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With parent null and attachToParent false this behaves like the one-argument inflate; with
   * attachToParent true a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ContentScrapbookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the returned view is the layout's root, not the parent, which is
    // what bind must receive.
    View root = inflater.inflate(R.layout.content_scrapbook_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentScrapbookItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order of lookups fixes which id is reported when several are missing: with both
    // editButton and viewMoreContainer absent, the break happens at editButton and only that name
    // appears in the message.
    missingId: {
      id = R.id.closeButton;
      // Searches the views under rootView for this id and returns null when none matches.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contentScrapbookDescription;
      TextView contentScrapbookDescription = ViewBindings.findChildViewById(rootView, id);
      if (contentScrapbookDescription == null) {
        break missingId;
      }

      id = R.id.contentScrapbookImageFrame;
      FrameLayout contentScrapbookImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentScrapbookImageFrame == null) {
        break missingId;
      }

      id = R.id.contentScrapbookPreview;
      ImageView contentScrapbookPreview = ViewBindings.findChildViewById(rootView, id);
      if (contentScrapbookPreview == null) {
        break missingId;
      }

      id = R.id.contentScrapbookTitle;
      TextView contentScrapbookTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentScrapbookTitle == null) {
        break missingId;
      }

      id = R.id.contentScrapbookViewMoreText;
      LinearLayout contentScrapbookViewMoreText = ViewBindings.findChildViewById(rootView, id);
      if (contentScrapbookViewMoreText == null) {
        break missingId;
      }

      id = R.id.editButton;
      ImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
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

      // All ten locals are non-null here; the root cast throws ClassCastException if bind was
      // given a view that is not a FrameLayout.
      return new ContentScrapbookItemBinding((FrameLayout) rootView, closeButton,
          contentScrapbookDescription, contentScrapbookImageFrame, contentScrapbookPreview,
          contentScrapbookTitle, contentScrapbookViewMoreText, editButton,
          generatingInprogressMessageView, generatingInprogressPane, viewMoreContainer);
    }
    // Reached only through a break, so id is the first id that findChildViewById could not
    // resolve, and its name ends up in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
