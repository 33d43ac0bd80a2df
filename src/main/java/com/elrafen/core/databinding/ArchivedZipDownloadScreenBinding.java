/*
 * Binds the archived_zip_download_screen layout, whose root is a RelativeLayout, exposing seven
 * children: an ODActionButtonView, three LinearLayouts, two ODTextViews and a WaitingLayer.
 * inflate creates the view tree detached, optionally adds it to a parent, and passes the root to
 * bind. bind resolves the children in declaration order and only constructs the binding once all
 * are present. Otherwise it throws with the resource name of the first id it failed to find.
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
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class ArchivedZipDownloadScreenBinding implements ViewBinding {
  /**
   * Kept as a RelativeLayout so that getRoot returns the concrete type; bind enforces this with a
   * cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODActionButtonView btnMessage;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final ODTextView txtFilePath;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final WaitingLayer waitingBackgroundView;

  private ArchivedZipDownloadScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ODActionButtonView btnMessage, @NonNull LinearLayout ltAction,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltNavigation,
      @NonNull ODTextView txtFilePath, @NonNull ODTextView txtTitle,
      @NonNull WaitingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.btnMessage = btnMessage;
    this.ltAction = ltAction;
    this.ltHeader = ltHeader;
    this.ltNavigation = ltNavigation;
    this.txtFilePath = txtFilePath;
    this.txtTitle = txtTitle;
    this.waitingBackgroundView = waitingBackgroundView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArchivedZipDownloadScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArchivedZipDownloadScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag means the parent, if any, only contributes layout params here; the view is
    // not yet in the parent.
    View root = inflater.inflate(R.layout.archived_zip_download_screen, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child; this path requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArchivedZipDownloadScreenBinding bind(@NonNull View rootView) {
    // Set before every lookup, so it always holds the id that the most recent lookup tried.
    int id;
    // Breaking out of this block skips the constructor call and falls through to the exception
    // code.
    missingId: {
      id = R.id.btnMessage;
      ODActionButtonView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.txtFilePath;
      ODTextView txtFilePath = ViewBindings.findChildViewById(rootView, id);
      if (txtFilePath == null) {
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

      // Throws ClassCastException if the root is not a RelativeLayout, even though all seven
      // children were resolved.
      return new ArchivedZipDownloadScreenBinding((RelativeLayout) rootView, btnMessage, ltAction,
          ltHeader, ltNavigation, txtFilePath, txtTitle, waitingBackgroundView);
    }
    // Example: if waitingBackgroundView is the only missing child, the six earlier lookups pass,
    // id is left at R.id.waitingBackgroundView, and that id's full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
