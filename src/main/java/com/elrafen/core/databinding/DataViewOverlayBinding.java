/*
 * Binds the views of the data_view_overlay layout: a LinearLayout root holding a RecyclerView, a
 * LinearLayout and a GMTextView. Inflation and binding follow one path, with each inflate method
 * inflating the layout and handing its root to bind. bind checks all three children before the
 * private constructor runs and throws with the resource name of the first missing one.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class DataViewOverlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This class sets no adapter or layout manager on listItem; it only holds the reference.
   */
  @NonNull
  public final RecyclerView listItem;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final GMTextView tvTitle;

  private DataViewOverlayBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView listItem,
      @NonNull LinearLayout llTitle, @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.listItem = listItem;
    this.llTitle = llTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataViewOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataViewOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches the view; the attachToParent check below
    // does that, and it needs a non-null parent when true.
    View root = inflater.inflate(R.layout.data_view_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataViewOverlayBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.listItem;
      RecyclerView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a LinearLayout.
      return new DataViewOverlayBinding((LinearLayout) rootView, listItem, llTitle, tvTitle);
    }
    // id is the id of the failed lookup, turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
