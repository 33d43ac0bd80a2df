/*
 * Binds the set-note list-item layout: a LinearLayout root with two required MsTextViews,
 * swimSetList_item_repeatTimes and swimSetList_item_swims_description. inflate creates the view
 * tree and passes it to bind. bind looks up both children in that order and returns a binding only
 * when both exist. Otherwise it throws an exception naming the first missing id.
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

public final class BasesetDetailListitemSetNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsTextView swimSetListItemRepeatTimes;

  @NonNull
  public final MsTextView swimSetListItemSwimsDescription;

  /**
   * Private; called only from bind, after both text views were found.
   */
  private BasesetDetailListitemSetNoteBinding(@NonNull LinearLayout rootView,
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
  public static BasesetDetailListitemSetNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no container LayoutParams; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetDetailListitemSetNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the layout root, then attaches manually if asked. parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.baseset_detail_listitem_set_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetDetailListitemSetNoteBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Example: if repeatTimes resolves but swims_description does not, id is
    // R.id.swimSetList_item_swims_description at the break. If repeatTimes itself is missing, the
    // second lookup never runs.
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

      // The cast requires a LinearLayout root element.
      return new BasesetDetailListitemSetNoteBinding((LinearLayout) rootView,
          swimSetListItemRepeatTimes, swimSetListItemSwimsDescription);
    }
    // Reached only via a break, so id holds a resource id that failed to resolve as a child view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
