/*
 * Binds the member_bio_notes_edit_view layout: a LinearLayout container, two ODTextView labels and
 * an ODClickableWebView, under a LinearLayout root. inflate creates the tree and passes its root
 * to bind. bind finds the four views by id in order and builds the binding only when all of them
 * exist; otherwise it throws with the name of the first missing one.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODClickableWebView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MemberBioNotesEditViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id in bind rather than taken from the root, so it is a separate view from what
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ODTextView lblNotes;

  @NonNull
  public final ODTextView lblRTEditor;

  @NonNull
  public final ODClickableWebView noteWebView;

  private MemberBioNotesEditViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ODTextView lblNotes,
      @NonNull ODTextView lblRTEditor, @NonNull ODClickableWebView noteWebView) {
    this.rootView = rootView;
    this.container = container;
    this.lblNotes = lblNotes;
    this.lblRTEditor = lblRTEditor;
    this.noteWebView = noteWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberBioNotesEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberBioNotesEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params only. If attachToParent is true, parent must be
    // non-null for the addView call below.
    View root = inflater.inflate(R.layout.member_bio_notes_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberBioNotesEditViewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's resource id.
    int id;
    missingId: {
      // Checked first, so a tree lacking both container and noteWebView reports container.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.lblNotes;
      ODTextView lblNotes = ViewBindings.findChildViewById(rootView, id);
      if (lblNotes == null) {
        break missingId;
      }

      id = R.id.lblRTEditor;
      ODTextView lblRTEditor = ViewBindings.findChildViewById(rootView, id);
      if (lblRTEditor == null) {
        break missingId;
      }

      id = R.id.noteWebView;
      ODClickableWebView noteWebView = ViewBindings.findChildViewById(rootView, id);
      if (noteWebView == null) {
        break missingId;
      }

      // The root cast comes after every lookup. A root that is not a LinearLayout throws a
      // ClassCastException here, not the missing-view exception.
      return new MemberBioNotesEditViewBinding((LinearLayout) rootView, container, lblNotes,
          lblRTEditor, noteWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
