/*
 * Binds the single EditText of the sb_text_note_edit_fm layout, whose root must be a LinearLayout.
 * Inflation creates a detached root, attaches it to a parent only on request, and then hands it to
 * bind. bind can also wrap a root inflated elsewhere.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class SbTextNoteEditFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText textEdit;

  private SbTextNoteEditFmBinding(@NonNull LinearLayout rootView, @NonNull EditText textEdit) {
    this.rootView = rootView;
    this.textEdit = textEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbTextNoteEditFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a container and the root stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbTextNoteEditFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // parent only shapes layout params here; the addView below needs a non-null parent when
    // attachToRoot is true.
    View root = inflater.inflate(R.layout.sb_text_note_edit_fm, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbTextNoteEditFmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // textEdit is the only required child, so any missing-view failure reports this ID.
      id = R.id.textEdit;
      EditText textEdit = ViewBindings.findChildViewById(rootView, id);
      if (textEdit == null) {
        break missingId;
      }

      return new SbTextNoteEditFmBinding((LinearLayout) rootView, textEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
