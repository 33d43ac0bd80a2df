/*
 * Holds typed references to three child views of the baseset_detail_listitem_swim_line_note
 * layout. Both inflate overloads inflate the layout and pass the root to bind. bind finds two
 * MsTextView children and one plain View by id, in declaration order. It either returns a holder
 * with final fields around the LinearLayout root, or throws a NullPointerException naming the
 * first missing id.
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

/**
 * Instances exist only through bind because the constructor is private, so each field is set and
 * non-null.
 */
public final class BasesetDetailListitemSwimLineNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsTextView swimSetListItemLineNote;

  @NonNull
  public final MsTextView swimSetListItemRepeatTimes;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View swimSetListItemSwimsBracket;

  private BasesetDetailListitemSwimLineNoteBinding(@NonNull LinearLayout rootView,
      @NonNull MsTextView swimSetListItemLineNote, @NonNull MsTextView swimSetListItemRepeatTimes,
      @NonNull View swimSetListItemSwimsBracket) {
    this.rootView = rootView;
    this.swimSetListItemLineNote = swimSetListItemLineNote;
    this.swimSetListItemRepeatTimes = swimSetListItemRepeatTimes;
    this.swimSetListItemSwimsBracket = swimSetListItemSwimsBracket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasesetDetailListitemSwimLineNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout parameters are built for the root and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetDetailListitemSwimLineNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself rather than the parent. The parent
    // still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.baseset_detail_listitem_swim_line_note, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise a NullPointerException
      // is thrown here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetDetailListitemSwimLineNoteBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.swimSetList_item_lineNote;
      // The result is cast to MsTextView on assignment, so a view of another type under this id
      // throws ClassCastException rather than reaching the null check.
      MsTextView swimSetListItemLineNote = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemLineNote == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_repeatTimes;
      MsTextView swimSetListItemRepeatTimes = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemRepeatTimes == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_swims_bracket;
      View swimSetListItemSwimsBracket = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemSwimsBracket == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout root is a LinearLayout.
      return new BasesetDetailListitemSwimLineNoteBinding((LinearLayout) rootView,
          swimSetListItemLineNote, swimSetListItemRepeatTimes, swimSetListItemSwimsBracket);
    }
    // For example, if both the note and the repeat-count views are missing, the note is looked up
    // first, so the message ends in id/swimSetList_item_lineNote.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
