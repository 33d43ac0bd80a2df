/*
 * Inflates or wraps the testset_baseset_detail_listitem_swim_line_note layout and returns typed
 * references to its six child views plus its RelativeLayout root. Both inflate overloads end in
 * bind, and callers holding an existing view can call bind directly. bind looks up every child by
 * id in a fixed order and builds the object only when all six are present. Otherwise it throws a
 * NullPointerException naming the first missing id. The fields are set once in the private
 * constructor and never change afterwards.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class TestsetBasesetDetailListitemSwimLineNoteBinding implements ViewBinding {
  /**
   * Set only through bind, which casts the incoming view to RelativeLayout, so a layout with any
   * other root type fails with a ClassCastException before an instance exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnViewResults;

  @NonNull
  public final RelativeLayout noteContainer;

  @NonNull
  public final View separator;

  @NonNull
  public final MsTextView swimSetListItemLineNote;

  @NonNull
  public final MsTextView swimSetListItemRepeatTimes;

  @NonNull
  public final View swimSetListItemSwimsBracket;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only views it has
   * already checked against null.
   */
  private TestsetBasesetDetailListitemSwimLineNoteBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnViewResults, @NonNull RelativeLayout noteContainer,
      @NonNull View separator, @NonNull MsTextView swimSetListItemLineNote,
      @NonNull MsTextView swimSetListItemRepeatTimes, @NonNull View swimSetListItemSwimsBracket) {
    this.rootView = rootView;
    this.btnViewResults = btnViewResults;
    this.noteContainer = noteContainer;
    this.separator = separator;
    this.swimSetListItemLineNote = swimSetListItemLineNote;
    this.swimSetListItemRepeatTimes = swimSetListItemRepeatTimes;
    this.swimSetListItemSwimsBracket = swimSetListItemSwimsBracket;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestsetBasesetDetailListitemSwimLineNoteBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout params from, and the
    // returned root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestsetBasesetDetailListitemSwimLineNoteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and done by hand below, so parent only supplies layout params
    // and bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.testset_baseset_detail_listitem_swim_line_note, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestsetBasesetDetailListitemSwimLineNoteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each id is stored before its lookup, so a break keeps the id that failed; for example, if
    // btnViewResults and note_container resolve but separator does not, id equals R.id.separator
    // and the last three views are never searched.
    missingId: {
      id = R.id.btnViewResults;
      ODButton btnViewResults = ViewBindings.findChildViewById(rootView, id);
      if (btnViewResults == null) {
        break missingId;
      }

      id = R.id.note_container;
      RelativeLayout noteContainer = ViewBindings.findChildViewById(rootView, id);
      if (noteContainer == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_lineNote;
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

      // Reached only after all six lookups succeeded.
      return new TestsetBasesetDetailListitemSwimLineNoteBinding((RelativeLayout) rootView,
          btnViewResults, noteContainer, separator, swimSetListItemLineNote,
          swimSetListItemRepeatTimes, swimSetListItemSwimsBracket);
    }
    // getResourceName gives the package:type/entry form, so the message shows the layout id by
    // name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
