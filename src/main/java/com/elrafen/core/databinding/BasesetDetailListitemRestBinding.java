/*
 * Binds the rest list-item layout, a LinearLayout whose only required child is the MsTextView with
 * id swimSetList_item_duration. inflate creates the views and passes the root to bind. bind finds
 * that child or throws an exception naming its resource id.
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

public final class BasesetDetailListitemRestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsTextView swimSetListItemDuration;

  /**
   * Reachable only from bind, so swimSetListItemDuration is never null here.
   */
  private BasesetDetailListitemRestBinding(@NonNull LinearLayout rootView,
      @NonNull MsTextView swimSetListItemDuration) {
    this.rootView = rootView;
    this.swimSetListItemDuration = swimSetListItemDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasesetDetailListitemRestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no container LayoutParams are applied;
    // the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasesetDetailListitemRestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so bind receives the layout root. Attaching is done here
    // only when the flag is set, and that requires parent to be non-null.
    View root = inflater.inflate(R.layout.baseset_detail_listitem_rest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetDetailListitemRestBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Only one view is required, so the break can only carry R.id.swimSetList_item_duration.
    missingId: {
      id = R.id.swimSetList_item_duration;
      MsTextView swimSetListItemDuration = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemDuration == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new BasesetDetailListitemRestBinding((LinearLayout) rootView, swimSetListItemDuration);
    }
    // The resource name, in "package:id/entry" form, makes the failure point to the layout entry
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
