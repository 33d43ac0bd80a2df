/*
 * Holds the news_photo_paging_view layout's LinearLayout root together with its
 * CirclePageIndicator and the LinearLayout with id viewSwitchContainer. Callers get an instance
 * from inflate, which builds the tree and delegates to bind, or they call bind directly on a view
 * that is already inflated. bind resolves both children before constructing, so a binding never
 * exists with a null field.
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
import com.viewpagerindicator.CirclePageIndicator;

public final class NewsPhotoPagingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CirclePageIndicator pageIndicator;

  @NonNull
  public final LinearLayout viewSwitchContainer;

  private NewsPhotoPagingViewBinding(@NonNull LinearLayout rootView,
      @NonNull CirclePageIndicator pageIndicator, @NonNull LinearLayout viewSwitchContainer) {
    this.rootView = rootView;
    this.pageIndicator = pageIndicator;
    this.viewSwitchContainer = viewSwitchContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsPhotoPagingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsPhotoPagingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_photo_paging_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsPhotoPagingViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup exit with id still set to the view being searched
    // for. For example, if pageIndicator is found but viewSwitchContainer is not, id is
    // R.id.viewSwitchContainer and the exception names that resource.
    missingId: {
      id = R.id.pageIndicator;
      CirclePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.viewSwitchContainer;
      LinearLayout viewSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitchContainer == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; any other root type
      // throws ClassCastException here.
      return new NewsPhotoPagingViewBinding((LinearLayout) rootView, pageIndicator,
          viewSwitchContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
