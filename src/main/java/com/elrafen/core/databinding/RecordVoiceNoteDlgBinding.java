/*
 * Binds the record_voice_note_dlg layout to two fields, a LinearLayout content and a
 * RecordVoiceNoteView recordView, under a RelativeLayout root. inflate turns the layout into views
 * and passes the root to bind. bind checks content, then recordView, and either throws for the
 * first one missing or builds the binding.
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
import com.elrafen.ondeck.ui.views.RecordVoiceNoteView;

public final class RecordVoiceNoteDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RecordVoiceNoteView recordView;

  private RecordVoiceNoteDlgBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout content,
      @NonNull RecordVoiceNoteView recordView) {
    this.rootView = rootView;
    this.content = content;
    this.recordView = recordView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordVoiceNoteDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordVoiceNoteDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so this returns the layout's root for bind; the
    // root is added to parent explicitly below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.record_voice_note_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordVoiceNoteDlgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.recordView;
      // recordView is searched from rootView, not from content, so it is found wherever it sits in
      // the tree below the root.
      RecordVoiceNoteView recordView = ViewBindings.findChildViewById(rootView, id);
      if (recordView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a RelativeLayout.
      return new RecordVoiceNoteDlgBinding((RelativeLayout) rootView, content, recordView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
