/*
 * Binds the search layout's views, two images and a text field, to typed fields. inflate inflates
 * the layout without attaching it, attaches it to the parent on request, and delegates to bind.
 * bind looks up every child by id and either returns a filled binding or throws, naming the first
 * absent id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODEditText;

/**
 * A view binding class for the layout file R.layout.search_view
 */
public final class SearchViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgClear;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final ODEditText txtSearch;

  private SearchViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgClear,
      @NonNull ImageView imgSearch, @NonNull ODEditText txtSearch) {
    this.rootView = rootView;
    this.imgClear = imgClear;
    this.imgSearch = imgSearch;
    this.txtSearch = txtSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, though parent still shapes the root's
    // layout parameters; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one absent leaves its id for the error.
    int id;
    missingId: {
      id = R.id.imgClear;
      ImageView imgClear = ViewBindings.findChildViewById(rootView, id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.txtSearch;
      // The generic lookup is cast to ODEditText on assignment, so a view of another type under
      // txtSearch throws ClassCastException rather than the missing-view error.
      ODEditText txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      return new SearchViewBinding((RelativeLayout) rootView, imgClear, imgSearch, txtSearch);
    }
    // With imgClear present but imgSearch absent, id is R.id.imgSearch here and the message reads
    // "Missing required view with ID: " followed by a name of the form package:id/imgSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
