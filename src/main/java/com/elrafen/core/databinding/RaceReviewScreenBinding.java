/*
 * Wraps an inflated race_review_screen layout so callers reach its RelativeLayout root and seven
 * required children through final fields instead of repeated lookups. Both inflate overloads build
 * the tree and pass its root to bind. bind checks each child by id in a fixed order, and either
 * returns a fully populated binding or throws on the first missing view.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.WaitingLayer;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class RaceReviewScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View buttonBack;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final LinearLayout ltNavigationHeader;

  @NonNull
  public final ODTextView txtHome;

  @NonNull
  public final ODTextView txtNext;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final WaitingLayer waitingBackgroundView;

  /**
   * Only bind calls this, after checking every argument, so no field is null.
   */
  private RaceReviewScreenBinding(@NonNull RelativeLayout rootView, @NonNull View buttonBack,
      @NonNull LinearLayout ltContent, @NonNull LinearLayout ltNavigationHeader,
      @NonNull ODTextView txtHome, @NonNull ODTextView txtNext, @NonNull ODTextView txtTitle,
      @NonNull WaitingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.ltContent = ltContent;
    this.ltNavigationHeader = ltNavigationHeader;
    this.txtHome = txtHome;
    this.txtNext = txtNext;
    this.txtTitle = txtTitle;
    this.waitingBackgroundView = waitingBackgroundView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RaceReviewScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params and is not attached; the caller places
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RaceReviewScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching is done below instead, so
    // root stays the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.race_review_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RaceReviewScreenBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported.
    int id;
    // A failed lookup breaks out here, skipping the return and reaching the throw with id still
    // naming the failing view.
    missingId: {
      id = R.id.buttonBack;
      View buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltNavigationHeader;
      LinearLayout ltNavigationHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigationHeader == null) {
        break missingId;
      }

      id = R.id.txtHome;
      ODTextView txtHome = ViewBindings.findChildViewById(rootView, id);
      if (txtHome == null) {
        break missingId;
      }

      id = R.id.txtNext;
      ODTextView txtNext = ViewBindings.findChildViewById(rootView, id);
      if (txtNext == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.waitingBackgroundView;
      WaitingLayer waitingBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (waitingBackgroundView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // here.
      return new RaceReviewScreenBinding((RelativeLayout) rootView, buttonBack, ltContent,
          ltNavigationHeader, txtHome, txtNext, txtTitle, waitingBackgroundView);
    }
    // Example: if txtNext is absent, id holds R.id.txtNext and its name goes into the message;
    // txtTitle and waitingBackgroundView are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
