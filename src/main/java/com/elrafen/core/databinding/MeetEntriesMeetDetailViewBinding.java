/*
 * Holds direct references to the child views of the meet detail layout, whose root is a
 * ScrollView, so callers need no id lookups of their own. An instance comes either from inflate,
 * which builds the layout, optionally attaches it and passes the root to bind, or from bind on a
 * tree that is already inflated. bind resolves every required view in a fixed order. It either
 * returns a complete instance or throws naming the first absent id, so no field of a returned
 * binding is null.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.ODWrapContentGridView;

public final class MeetEntriesMeetDetailViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ODWrapContentGridView gridDocument;

  @NonNull
  public final ODWrapContentGridView gridPhoto;

  @NonNull
  public final View icnDirection;

  @NonNull
  public final RelativeLayout ltAvatar;

  /**
   * Not found by id: bind stores the root itself here, so this field and getRoot() refer to the
   * same ScrollView.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ODTextView txtCost;

  @NonNull
  public final ODTextView txtCourseType;

  @NonNull
  public final ODTextView txtEndDate;

  @NonNull
  public final ODTextView txtLocation;

  @NonNull
  public final ODTextView txtRegDeadline;

  @NonNull
  public final ODTextView txtSignupDeadline;

  @NonNull
  public final ODTextView txtStartDate;

  @NonNull
  public final WebView webShortContent;

  /**
   * Private, so instances only come from bind after every view was found; it stores the references
   * without checks.
   */
  private MeetEntriesMeetDetailViewBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout container, @NonNull ODWrapContentGridView gridDocument,
      @NonNull ODWrapContentGridView gridPhoto, @NonNull View icnDirection,
      @NonNull RelativeLayout ltAvatar, @NonNull ScrollView scrollView, @NonNull ODTextView txtCost,
      @NonNull ODTextView txtCourseType, @NonNull ODTextView txtEndDate,
      @NonNull ODTextView txtLocation, @NonNull ODTextView txtRegDeadline,
      @NonNull ODTextView txtSignupDeadline, @NonNull ODTextView txtStartDate,
      @NonNull WebView webShortContent) {
    this.rootView = rootView;
    this.container = container;
    this.gridDocument = gridDocument;
    this.gridPhoto = gridPhoto;
    this.icnDirection = icnDirection;
    this.ltAvatar = ltAvatar;
    this.scrollView = scrollView;
    this.txtCost = txtCost;
    this.txtCourseType = txtCourseType;
    this.txtEndDate = txtEndDate;
    this.txtLocation = txtLocation;
    this.txtRegDeadline = txtRegDeadline;
    this.txtSignupDeadline = txtSignupDeadline;
    this.txtStartDate = txtStartDate;
    this.webShortContent = webShortContent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesMeetDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesMeetDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the layout root rather than parent.
    // Attaching happens by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.meet_entries_meet_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root attached above stays in parent.
    return bind(root);
  }

  @NonNull
  public static MeetEntriesMeetDetailViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every break leaves this block with id still naming the view that was not found, and only a
    // full pass reaches the return inside. The label and the String declared later share a name
    // without clashing, since Java keeps labels in their own namespace.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.gridDocument;
      ODWrapContentGridView gridDocument = ViewBindings.findChildViewById(rootView, id);
      if (gridDocument == null) {
        break missingId;
      }

      id = R.id.gridPhoto;
      ODWrapContentGridView gridPhoto = ViewBindings.findChildViewById(rootView, id);
      if (gridPhoto == null) {
        break missingId;
      }

      id = R.id.icnDirection;
      View icnDirection = ViewBindings.findChildViewById(rootView, id);
      if (icnDirection == null) {
        break missingId;
      }

      id = R.id.ltAvatar;
      RelativeLayout ltAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ltAvatar == null) {
        break missingId;
      }

      // Cast rather than looked up because this view is the root. A root that is not a ScrollView
      // throws ClassCastException here, but only after the five lookups above succeed; otherwise
      // the missing-id error comes first.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.txtCost;
      ODTextView txtCost = ViewBindings.findChildViewById(rootView, id);
      if (txtCost == null) {
        break missingId;
      }

      id = R.id.txtCourseType;
      ODTextView txtCourseType = ViewBindings.findChildViewById(rootView, id);
      if (txtCourseType == null) {
        break missingId;
      }

      id = R.id.txtEndDate;
      ODTextView txtEndDate = ViewBindings.findChildViewById(rootView, id);
      if (txtEndDate == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      ODTextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtRegDeadline;
      ODTextView txtRegDeadline = ViewBindings.findChildViewById(rootView, id);
      if (txtRegDeadline == null) {
        break missingId;
      }

      id = R.id.txtSignupDeadline;
      ODTextView txtSignupDeadline = ViewBindings.findChildViewById(rootView, id);
      if (txtSignupDeadline == null) {
        break missingId;
      }

      id = R.id.txtStartDate;
      ODTextView txtStartDate = ViewBindings.findChildViewById(rootView, id);
      if (txtStartDate == null) {
        break missingId;
      }

      id = R.id.webShortContent;
      WebView webShortContent = ViewBindings.findChildViewById(rootView, id);
      if (webShortContent == null) {
        break missingId;
      }

      return new MeetEntriesMeetDetailViewBinding((ScrollView) rootView, container, gridDocument,
          gridPhoto, icnDirection, ltAvatar, scrollView, txtCost, txtCourseType, txtEndDate,
          txtLocation, txtRegDeadline, txtSignupDeadline, txtStartDate, webShortContent);
    }
    // Turns the id of the first missing view into its resource name. A tree lacking both txtCost
    // and webShortContent reports txtCost, since it is looked up earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
