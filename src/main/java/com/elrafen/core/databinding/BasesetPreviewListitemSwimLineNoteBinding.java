/*
 * Binds the baseset_preview_listitem_swim_line_note layout: the root RelativeLayout, a nested
 * note_container RelativeLayout, a line-note text, a repeat-times text and a bracket view. bind
 * resolves the four children in declaration order. A missing id in the layout therefore surfaces
 * as a NullPointerException the first time this binding is built, not later when a field is used.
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

public final class BasesetPreviewListitemSwimLineNoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout noteContainer;

  @NonNull
  public final MsTextView swimSetListItemLineNote;

  @NonNull
  public final MsTextView swimSetListItemRepeatTimes;

  @NonNull
  public final View swimSetListItemSwimsBracket;

  /**
   * Takes the already verified views; the constructor does no checks of its own, which is why it
   * stays private and reachable only from bind.
   */
  private BasesetPreviewListitemSwimLineNoteBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout noteContainer, @NonNull MsTextView swimSetListItemLineNote,
      @NonNull MsTextView swimSetListItemRepeatTimes, @NonNull View swimSetListItemSwimsBracket) {
    this.rootView = rootView;
    this.noteContainer = noteContainer;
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
  public static BasesetPreviewListitemSwimLineNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetPreviewListitemSwimLineNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take layout params from that
    // parent; the separate addView call then attaches it when asked.
    View root = inflater.inflate(R.layout.baseset_preview_listitem_swim_line_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetPreviewListitemSwimLineNoteBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.note_container;
      // noteContainer is looked up from the root like the other children, so the search is by id
      // alone and does not depend on which views sit inside it.
      RelativeLayout noteContainer = ViewBindings.findChildViewById(rootView, id);
      if (noteContainer == null) {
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

      return new BasesetPreviewListitemSwimLineNoteBinding((RelativeLayout) rootView, noteContainer,
          swimSetListItemLineNote, swimSetListItemRepeatTimes, swimSetListItemSwimsBracket);
    }
    // Here id still holds whichever of the four lookups returned null; for example, a layout
    // lacking only swimSetList_item_repeatTimes passes the first two checks and is reported under
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
