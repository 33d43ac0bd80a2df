/*
 * Binds the set line-note list-item layout: a LinearLayout root with one required MsTextView, id
 * swimSetList_item_lineNote. inflate produces the view tree and hands it to bind. bind either
 * returns a binding holding both views or throws an exception naming the missing id.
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
import com.elrafen.mainset.ui.widget.MsTextView;

public final class BasesetDetailListitemSetLineNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsTextView swimSetListItemLineNote;

  /**
   * Private constructor; bind supplies both views only after the lookup succeeded.
   */
  private BasesetDetailListitemSetLineNoteBinding(@NonNull LinearLayout rootView,
      @NonNull MsTextView swimSetListItemLineNote) {
    this.rootView = rootView;
    this.swimSetListItemLineNote = swimSetListItemLineNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasesetDetailListitemSetLineNoteBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent and no attach: the caller receives a free-standing root and is responsible for
    // adding it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetDetailListitemSetLineNoteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the return value for bind. parent is only
    // dereferenced when attachToParent is true, and must then be non-null.
    View root = inflater.inflate(R.layout.baseset_detail_listitem_set_line_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetDetailListitemSetLineNoteBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is assigned before the lookup, so on failure it already names swimSetList_item_lineNote
    // for the message below.
    missingId: {
      id = R.id.swimSetList_item_lineNote;
      MsTextView swimSetListItemLineNote = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemLineNote == null) {
        break missingId;
      }

      // Requires the layout's root element to be a LinearLayout; otherwise this cast throws
      // ClassCastException.
      return new BasesetDetailListitemSetLineNoteBinding((LinearLayout) rootView,
          swimSetListItemLineNote);
    }
    // Only reached through the break. The name comes from the app's resources, not from the view
    // tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
