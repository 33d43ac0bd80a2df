/*
 * Holds typed references to the six child views of the news_detail_view layout, whose root is a
 * LinearLayout. Both inflate overloads inflate that layout and pass its root to bind, which either
 * resolves every child by its R.id and builds the binding or throws a NullPointerException naming
 * the first ID it could not find. The fields are final and non-null, so a binding always reflects
 * exactly the tree it was bound to.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class NewsDetailViewBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gridPhoto;

  @NonNull
  public final RelativeLayout ltMainPhoto;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final WebView webContent;

  @NonNull
  public final WebView webShortContent;

  /**
   * Called only from bind once all six lookups have returned non-null views.
   */
  private NewsDetailViewBinding(@NonNull LinearLayout rootView, @NonNull GridView gridPhoto,
      @NonNull RelativeLayout ltMainPhoto, @NonNull ODTextView txtDate, @NonNull ODTextView txtTitle,
      @NonNull WebView webContent, @NonNull WebView webShortContent) {
    this.rootView = rootView;
    this.gridPhoto = gridPhoto;
    this.ltMainPhoto = ltMainPhoto;
    this.txtDate = txtDate;
    this.txtTitle = txtTitle;
    this.webContent = webContent;
    this.webShortContent = webShortContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no LayoutParams from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the layout root even when a parent
    // is given. Attaching is done by addView below.
    View root = inflater.inflate(R.layout.news_detail_view, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    // On the first null lookup, control leaves the block with id set to that ID. If txtDate and
    // webContent are both missing, the exception names txtDate, because it is checked first.
    missingId: {
      id = R.id.gridPhoto;
      GridView gridPhoto = ViewBindings.findChildViewById(rootView, id);
      if (gridPhoto == null) {
        break missingId;
      }

      id = R.id.ltMainPhoto;
      RelativeLayout ltMainPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ltMainPhoto == null) {
        break missingId;
      }

      id = R.id.txtDate;
      ODTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.webContent;
      // webContent and webShortContent are separate views with separate IDs, and each must be
      // present for bind to succeed.
      WebView webContent = ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      id = R.id.webShortContent;
      WebView webShortContent = ViewBindings.findChildViewById(rootView, id);
      if (webShortContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout. A different root class passes all lookups and then throws
      // a ClassCastException here.
      return new NewsDetailViewBinding((LinearLayout) rootView, gridPhoto, ltMainPhoto, txtDate,
          txtTitle, webContent, webShortContent);
    }
    // The resource name, in package:type/entry form, makes the exception message identify the
    // missing view by its ID name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
