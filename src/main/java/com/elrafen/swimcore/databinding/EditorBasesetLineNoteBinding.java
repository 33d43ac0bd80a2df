/*
 * Binds an inflated note-line layout, whose root is a LinearLayout, to a typed reference to its
 * single MsEditText child, so callers reach the field without their own view lookups. Both inflate
 * overloads end in bind, which either returns a complete binding or throws a NullPointerException
 * naming the absent view.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.mainset.ui.widget.MsEditText;
import com.elrafen.swimcore.R;

public final class EditorBasesetLineNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsEditText baseSetLineNote;

  private EditorBasesetLineNoteBinding(@NonNull LinearLayout rootView,
      @NonNull MsEditText baseSetLineNote) {
    this.rootView = rootView;
    this.baseSetLineNote = baseSetLineNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorBasesetLineNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorBasesetLineNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here, even when attachToParent is true. parent is still
    // passed so the root gets layout params from it, and the view is added afterwards. parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.editor_baseset_line_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorBasesetLineNoteBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.baseSet_lineNote;
      MsEditText baseSetLineNote = ViewBindings.findChildViewById(rootView, id);
      if (baseSetLineNote == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new EditorBasesetLineNoteBinding((LinearLayout) rootView, baseSetLineNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
