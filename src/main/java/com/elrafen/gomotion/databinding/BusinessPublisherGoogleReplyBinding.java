/*
 * Holds typed references to seventeen required child views of a layout whose root is a
 * LinearLayout, so callers can reach them without their own findViewById calls. Either inflate
 * overload turns the layout resource into a view tree and hands its root to bind. bind looks up
 * each child by id in a fixed order and builds the instance through the private constructor. The
 * first id that cannot be found stops the lookups and is reported by name in a
 * NullPointerException, so an instance with a missing view is never created.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class BusinessPublisherGoogleReplyBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarImageGroupView avatarReplier;

  @NonNull
  public final AvatarImageGroupView avatarReviewer;

  @NonNull
  public final ODButton cancel;

  @NonNull
  public final ODButton confirm;

  @NonNull
  public final ODTextView lastUpdate;

  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout llReplier;

  @NonNull
  public final ODTextView locationName;

  @NonNull
  public final RatingBar rating;

  @NonNull
  public final ODTextView replierName;

  @NonNull
  public final ODTextView review;

  @NonNull
  public final ODTextView reviewTime;

  @NonNull
  public final ODTextView reviewerName;

  @NonNull
  public final ODTextView text;

  @NonNull
  public final ODTextView title;

  @NonNull
  public final ODEditText txtMessage;

  @NonNull
  public final ODTextView txtTerms;

  private BusinessPublisherGoogleReplyBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarImageGroupView avatarReplier, @NonNull AvatarImageGroupView avatarReviewer,
      @NonNull ODButton cancel, @NonNull ODButton confirm, @NonNull ODTextView lastUpdate,
      @NonNull View line, @NonNull RelativeLayout llReplier, @NonNull ODTextView locationName,
      @NonNull RatingBar rating, @NonNull ODTextView replierName, @NonNull ODTextView review,
      @NonNull ODTextView reviewTime, @NonNull ODTextView reviewerName, @NonNull ODTextView text,
      @NonNull ODTextView title, @NonNull ODEditText txtMessage, @NonNull ODTextView txtTerms) {
    this.rootView = rootView;
    this.avatarReplier = avatarReplier;
    this.avatarReviewer = avatarReviewer;
    this.cancel = cancel;
    this.confirm = confirm;
    this.lastUpdate = lastUpdate;
    this.line = line;
    this.llReplier = llReplier;
    this.locationName = locationName;
    this.rating = rating;
    this.replierName = replierName;
    this.review = review;
    this.reviewTime = reviewTime;
    this.reviewerName = reviewerName;
    this.text = text;
    this.title = title;
    this.txtMessage = txtMessage;
    this.txtTerms = txtTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessPublisherGoogleReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessPublisherGoogleReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params for the root
    // from the parent's type while still returning the layout's own root; with true it would
    // return parent instead, which bind could not use as the root.
    View root = inflater.inflate(R.layout.business_publisher_google_reply, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly; the
    // view is attached before the binding is built.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessPublisherGoogleReplyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first and leaves this block on null, so ids are checked one at a
    // time in the listed order and the rest are skipped. Example: if txtMessage is absent, the
    // fifteen lookups before it succeed, id is left at R.id.txtMessage, and txtTerms is never
    // tried.
    missingId: {
      id = R.id.avatarReplier;
      // findChildViewById returns null when no view with the id is found; its generic result is
      // cast to the declared variable type, so a view of another class under this id throws
      // ClassCastException here rather than breaking out.
      AvatarImageGroupView avatarReplier = ViewBindings.findChildViewById(rootView, id);
      if (avatarReplier == null) {
        break missingId;
      }

      id = R.id.avatarReviewer;
      AvatarImageGroupView avatarReviewer = ViewBindings.findChildViewById(rootView, id);
      if (avatarReviewer == null) {
        break missingId;
      }

      id = R.id.cancel;
      ODButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      ODButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.lastUpdate;
      ODTextView lastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdate == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llReplier;
      RelativeLayout llReplier = ViewBindings.findChildViewById(rootView, id);
      if (llReplier == null) {
        break missingId;
      }

      id = R.id.locationName;
      ODTextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.rating;
      RatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.replierName;
      ODTextView replierName = ViewBindings.findChildViewById(rootView, id);
      if (replierName == null) {
        break missingId;
      }

      id = R.id.review;
      ODTextView review = ViewBindings.findChildViewById(rootView, id);
      if (review == null) {
        break missingId;
      }

      id = R.id.reviewTime;
      ODTextView reviewTime = ViewBindings.findChildViewById(rootView, id);
      if (reviewTime == null) {
        break missingId;
      }

      id = R.id.reviewerName;
      ODTextView reviewerName = ViewBindings.findChildViewById(rootView, id);
      if (reviewerName == null) {
        break missingId;
      }

      id = R.id.text;
      ODTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      ODTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      ODEditText txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtTerms;
      ODTextView txtTerms = ViewBindings.findChildViewById(rootView, id);
      if (txtTerms == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The cast of rootView to LinearLayout
      // comes last, so a root of another type throws ClassCastException even though every child
      // was found.
      return new BusinessPublisherGoogleReplyBinding((LinearLayout) rootView, avatarReplier,
          avatarReviewer, cancel, confirm, lastUpdate, line, llReplier, locationName, rating,
          replierName, review, reviewTime, reviewerName, text, title, txtMessage, txtTerms);
    }
    // getResourceName turns the stored int back into the id's resource name, so the message names
    // the view rather than a number; throwing here instead of returning null keeps the @NonNull
    // contract of bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
