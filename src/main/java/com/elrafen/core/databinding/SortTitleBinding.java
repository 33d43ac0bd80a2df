/*
 * Binds the sort_title layout, a LinearLayout root, to an icnSort view and an ODTextView title.
 * bind looks up both ids in turn and throws, naming the first one that is absent, while inflate
 * simply builds the layout and passes its root to bind.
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

public final class SortTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared only as a View, so callers need a cast for anything more specific.
   */
  @NonNull
  public final View icnSort;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Reached only through bind, with both views already found.
   */
  private SortTitleBinding(@NonNull LinearLayout rootView, @NonNull View icnSort,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.icnSort = icnSort;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return the LinearLayout root itself. Attaching afterwards requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.sort_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If icnSort is absent, the block exits with id still set to R.id.icnSort, and txtTitle is
    // never searched.
    missingId: {
      id = R.id.icnSort;
      View icnSort = ViewBindings.findChildViewById(rootView, id);
      if (icnSort == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or it throws ClassCastException.
      return new SortTitleBinding((LinearLayout) rootView, icnSort, txtTitle);
    }
    // Turns the missing id into a package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
