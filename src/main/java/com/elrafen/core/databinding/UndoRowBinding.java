/*
 * Binds the undo_row layout, a LinearLayout root holding a Button and a TextView, into a typed
 * holder. inflate builds the tree and bind looks up both children, returning the holder only when
 * both exist.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class UndoRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonUndo;

  @NonNull
  public final TextView undoRowTexttv;

  private UndoRowBinding(@NonNull LinearLayout rootView, @NonNull Button buttonUndo,
      @NonNull TextView undoRowTexttv) {
    this.rootView = rootView;
    this.buttonUndo = buttonUndo;
    this.undoRowTexttv = undoRowTexttv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UndoRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UndoRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters here; the root is attached afterwards by addView,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.undo_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UndoRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // buttonUndo is looked up first, so if both children are absent the error names buttonUndo and
    // undo_row_texttv is not tried.
    missingId: {
      id = R.id.buttonUndo;
      Button buttonUndo = ViewBindings.findChildViewById(rootView, id);
      if (buttonUndo == null) {
        break missingId;
      }

      id = R.id.undo_row_texttv;
      TextView undoRowTexttv = ViewBindings.findChildViewById(rootView, id);
      if (undoRowTexttv == null) {
        break missingId;
      }

      return new UndoRowBinding((LinearLayout) rootView, buttonUndo, undoRowTexttv);
    }
    // id is left on the failed lookup, so its resource name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
