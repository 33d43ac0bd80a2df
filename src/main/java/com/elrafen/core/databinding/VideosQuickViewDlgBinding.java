/*
 * Binds the four required children of the videos_quick_view_dlg layout, under a RelativeLayout
 * root, to final fields. The inflate overloads inflate the layout and pass its root to bind. bind
 * finds each child in order and either builds the binding or throws for the first missing id. The
 * fields are fixed once the binding is constructed.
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
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class VideosQuickViewDlgBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnOK;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout ltVideosContainer;

  @NonNull
  public final ODTextView txtTitle;

  private VideosQuickViewDlgBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnOK,
      @NonNull LinearLayout content, @NonNull LinearLayout ltVideosContainer,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnOK = btnOK;
    this.content = content;
    this.ltVideosContainer = ltVideosContainer;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideosQuickViewDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideosQuickViewDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on purpose: parent only supplies layout params, and addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.videos_quick_view_dlg, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideosQuickViewDlgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is set before each lookup, leaving the block by break keeps the id of the first
    // view that was not found. If btnOK is found but content is not, id ends as R.id.content and
    // the last two views are skipped.
    missingId: {
      id = R.id.btnOK;
      // The result is cast to ODButton, so a view of another class under this id throws
      // ClassCastException here.
      ODButton btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ltVideosContainer;
      LinearLayout ltVideosContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltVideosContainer == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // All four lookups succeeded; the cast still throws if the layout's root is not a
      // RelativeLayout.
      return new VideosQuickViewDlgBinding((RelativeLayout) rootView, btnOK, content,
          ltVideosContainer, txtTitle);
    }
    // Converts the int id to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
