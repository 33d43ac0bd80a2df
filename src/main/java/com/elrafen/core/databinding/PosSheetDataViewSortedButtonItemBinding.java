/*
 * Binds a small item layout with a toggle view and a label text, handing both back as typed fields
 * beside the LinearLayout root. inflate builds the tree from the layout resource and defers to
 * bind. bind resolves toggleBtn before tvLabel and creates the holder only when both exist.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PosSheetDataViewSortedButtonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View toggleBtn;

  @NonNull
  public final ODTextView tvLabel;

  private PosSheetDataViewSortedButtonItemBinding(@NonNull LinearLayout rootView,
      @NonNull View toggleBtn, @NonNull ODTextView tvLabel) {
    this.rootView = rootView;
    this.toggleBtn = toggleBtn;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosSheetDataViewSortedButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the result detached and without parent-derived layout params; the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosSheetDataViewSortedButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pos_sheet_data_view_sorted_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosSheetDataViewSortedButtonItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.toggleBtn;
      View toggleBtn = ViewBindings.findChildViewById(rootView, id);
      if (toggleBtn == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      ODTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      return new PosSheetDataViewSortedButtonItemBinding((LinearLayout) rootView, toggleBtn,
          tvLabel);
    }
    // For a missing tvLabel the message reads "Missing required view with ID: " followed by its
    // package:id/tvLabel name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
