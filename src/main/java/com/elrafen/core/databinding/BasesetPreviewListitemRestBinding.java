/*
 * Gives typed, final access to the root and the single duration text view of the
 * baseset_preview_listitem_rest layout. The inflate overloads inflate that layout and call bind.
 * bind performs one lookup and throws a NullPointerException naming swimSetList_item_duration if
 * it is absent.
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

public final class BasesetPreviewListitemRestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsTextView swimSetListItemDuration;

  /**
   * Called only from bind once the duration view was found.
   */
  private BasesetPreviewListitemRestBinding(@NonNull LinearLayout rootView,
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
  public static BasesetPreviewListitemRestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent because addView is called on it; the inflater
   * still uses parent for the root's layout parameters.
   */
  @NonNull
  public static BasesetPreviewListitemRestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.baseset_preview_listitem_rest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasesetPreviewListitemRestBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // With only one lookup, the id kept at the break is always swimSetList_item_duration.
    missingId: {
      id = R.id.swimSetList_item_duration;
      MsTextView swimSetListItemDuration = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemDuration == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new BasesetPreviewListitemRestBinding((LinearLayout) rootView,
          swimSetListItemDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
