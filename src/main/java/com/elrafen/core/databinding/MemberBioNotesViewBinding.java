/*
 * Binds the member_bio_notes_view layout, where a FrameLayout container, two ODTextViews and a
 * platform WebView sit under a LinearLayout root. Control flows from inflate to bind. bind looks
 * up each view by id in order and returns a binding only when all four are present; otherwise it
 * throws with the first missing view's resource name.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MemberBioNotesViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ODTextView noData;

  @NonNull
  public final ODTextView note;

  /**
   * A plain WebView, while the edit binding uses ODClickableWebView under the same id name. The
   * view found in this layout must be a WebView, or the assignment in bind throws a
   * ClassCastException.
   */
  @NonNull
  public final WebView noteWebView;

  private MemberBioNotesViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull ODTextView noData, @NonNull ODTextView note,
      @NonNull WebView noteWebView) {
    this.rootView = rootView;
    this.container = container;
    this.noData = noData;
    this.note = note;
    this.noteWebView = noteWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberBioNotesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberBioNotesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. With attachToParent true, a null parent throws at
    // addView, and the root is added before bind validates its children.
    View root = inflater.inflate(R.layout.member_bio_notes_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberBioNotesViewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's resource id.
    int id;
    missingId: {
      // The first of four ordered checks. If container and note are both absent, the message names
      // container.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.noData;
      ODTextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.note;
      ODTextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.noteWebView;
      WebView noteWebView = ViewBindings.findChildViewById(rootView, id);
      if (noteWebView == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views. The root is cast to LinearLayout here,
      // after the id checks.
      return new MemberBioNotesViewBinding((LinearLayout) rootView, container, noData, note,
          noteWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
