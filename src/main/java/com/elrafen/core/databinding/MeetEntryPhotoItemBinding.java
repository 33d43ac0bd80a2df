/*
 * Exposes the image container of meet_entry_photo_item, a RelativeLayout inside a LinearLayout
 * root. Both inflate paths hand the new root to bind. bind needs only ltImageContainer and throws
 * a NullPointerException naming that id when it is missing.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class MeetEntryPhotoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout ltImageContainer;

  private MeetEntryPhotoItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout ltImageContainer) {
    this.rootView = rootView;
    this.ltImageContainer = ltImageContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntryPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntryPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item's own root. Attaching happens below only
    // on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.meet_entry_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntryPhotoItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ltImageContainer;
      RelativeLayout ltImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltImageContainer == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new MeetEntryPhotoItemBinding((LinearLayout) rootView, ltImageContainer);
    }
    // Reached only when ltImageContainer was not found, so id always equals R.id.ltImageContainer
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
