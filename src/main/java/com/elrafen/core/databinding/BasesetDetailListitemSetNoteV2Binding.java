/*
 * Holds typed references to the two MsTextView children of the baseset_detail_listitem_set_note_v2
 * layout. Both inflate overloads build the view tree and pass its root to bind. bind looks up each
 * child by id, casts the root to LinearLayout and returns a holder whose fields are final. If
 * either child is absent, bind throws a NullPointerException that names the id it could not find.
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
 * The constructor is private, so bind is the only way to get an instance, and every field is
 * non-null once one exists.
 */
public final class BasesetDetailListitemSetNoteV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsTextView swimSetListItemRepeatTimes;

  @NonNull
  public final MsTextView swimSetListItemSwimsDescription;

  private BasesetDetailListitemSetNoteV2Binding(@NonNull LinearLayout rootView,
      @NonNull MsTextView swimSetListItemRepeatTimes,
      @NonNull MsTextView swimSetListItemSwimsDescription) {
    this.rootView = rootView;
    this.swimSetListItemRepeatTimes = swimSetListItemRepeatTimes;
    this.swimSetListItemSwimsDescription = swimSetListItemSwimsDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasesetDetailListitemSetNoteV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout parameters, and
    // the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetDetailListitemSetNoteV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent build the root's layout parameters. It also makes inflate
    // return the layout's own root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.baseset_detail_listitem_set_note_v2, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetDetailListitemSetNoteV2Binding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.swimSetList_item_repeatTimes;
      MsTextView swimSetListItemRepeatTimes = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemRepeatTimes == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_swims_description;
      MsTextView swimSetListItemSwimsDescription = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemSwimsDescription == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new BasesetDetailListitemSetNoteV2Binding((LinearLayout) rootView,
          swimSetListItemRepeatTimes, swimSetListItemSwimsDescription);
    }
    // getResourceName turns the numeric id back into a name. For example, a missing repeat-count
    // view gives a message ending in id/swimSetList_item_repeatTimes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
