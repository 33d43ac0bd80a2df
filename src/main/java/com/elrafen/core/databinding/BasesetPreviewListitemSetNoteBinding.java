/*
 * Gives typed access to the views of the baseset_preview_listitem_set_note layout. Both inflate
 * overloads build the layout and pass its root to bind. bind looks up three required children in a
 * fixed order and either returns a binding holding them or throws naming the first one absent;
 * bind also accepts a root inflated elsewhere.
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

public final class BasesetPreviewListitemSetNoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MsTextView swimSetListItemRepeatTimes;

  @NonNull
  public final View swimSetListItemSwimsBracket;

  @NonNull
  public final MsTextView swimSetListItemSwimsDescription;

  /**
   * Private, so every instance comes out of bind after all three lookups have succeeded.
   */
  private BasesetPreviewListitemSetNoteBinding(@NonNull RelativeLayout rootView,
      @NonNull MsTextView swimSetListItemRepeatTimes, @NonNull View swimSetListItemSwimsBracket,
      @NonNull MsTextView swimSetListItemSwimsDescription) {
    this.rootView = rootView;
    this.swimSetListItemRepeatTimes = swimSetListItemRepeatTimes;
    this.swimSetListItemSwimsBracket = swimSetListItemSwimsBracket;
    this.swimSetListItemSwimsDescription = swimSetListItemSwimsDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasesetPreviewListitemSetNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetPreviewListitemSetNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets its layout params; attaching is done below, so
    // attachToParent true with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.baseset_preview_listitem_set_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetPreviewListitemSetNoteBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.swimSetList_item_repeatTimes;
      // findChildViewById yields null when no view below the root has this id; a view with the id
      // but of an unrelated class fails this assignment with a ClassCastException instead.
      MsTextView swimSetListItemRepeatTimes = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemRepeatTimes == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_swims_bracket;
      View swimSetListItemSwimsBracket = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemSwimsBracket == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_swims_description;
      MsTextView swimSetListItemSwimsDescription = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemSwimsDescription == null) {
        break missingId;
      }

      return new BasesetPreviewListitemSetNoteBinding((RelativeLayout) rootView,
          swimSetListItemRepeatTimes, swimSetListItemSwimsBracket, swimSetListItemSwimsDescription);
    }
    // Reached only by a break, with id left at the failed lookup: if the repeat-times view is
    // found but the bracket is not, the message names the bracket's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
