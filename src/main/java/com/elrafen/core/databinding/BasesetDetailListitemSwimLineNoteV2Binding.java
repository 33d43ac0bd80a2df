/*
 * Holds typed references to the line-note views of the baseset_detail_listitem_swim_line_note_v2
 * layout: two MsTextView children and one plain View. inflate creates the view tree and hands it
 * to bind. bind looks up each child by id, in declaration order. When all three are found, it
 * returns a holder with final fields around the LinearLayout root. Otherwise it throws a
 * NullPointerException naming the first missing id.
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
 * bind is the only caller of the private constructor, so every field of an instance is non-null.
 */
public final class BasesetDetailListitemSwimLineNoteV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsTextView swimSetListItemLineNote;

  @NonNull
  public final MsTextView swimSetListItemRepeatTimes;

  /**
   * Only View methods are usable on this field without a cast, since it is not typed more
   * narrowly.
   */
  @NonNull
  public final View swimSetListItemSwimsBracket;

  private BasesetDetailListitemSwimLineNoteV2Binding(@NonNull LinearLayout rootView,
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
  public static BasesetDetailListitemSwimLineNoteV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes yield no layout parameters and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetDetailListitemSwimLineNoteV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value as the layout root that bind needs, while
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.baseset_detail_listitem_swim_line_note_v2, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetDetailListitemSwimLineNoteV2Binding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.swimSetList_item_lineNote;
      // The lookup is cast to MsTextView on assignment, so a view of another type under this id
      // throws ClassCastException before the null check.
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

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new BasesetDetailListitemSwimLineNoteV2Binding((LinearLayout) rootView,
          swimSetListItemLineNote, swimSetListItemRepeatTimes, swimSetListItemSwimsBracket);
    }
    // For example, if only the repeat-count view is missing, id still holds
    // R.id.swimSetList_item_repeatTimes, so the message ends in id/swimSetList_item_repeatTimes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
