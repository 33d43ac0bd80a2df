/*
 * Wraps the views of one inflated screen layout so callers reach them through typed, non-null
 * fields instead of repeated lookups. Both inflate overloads inflate the layout, attach it to a
 * parent if asked, and then hand the root to bind. bind finds each required child, wraps the
 * toolbar child in its own nested binding, and builds the instance. bind can also be called
 * directly on a view that is already inflated.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

/**
 * A view binding class for the layout file R.layout.screen_webview
 */
public final class ScreenWebviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final WebView webViewContainer;

  /**
   * Nested binding for the included toolbar, built in bind from the view found under
   * webView_toolbar rather than looked up again.
   */
  @NonNull
  public final ToolbarBinding webViewToolbar;

  private ScreenWebviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull WebView webViewContainer, @NonNull ToolbarBinding webViewToolbar) {
    this.rootView = rootView;
    this.webViewContainer = webViewContainer;
    this.webViewToolbar = webViewToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true would make inflate return parent instead of the layout root, and bind would
    // then search and cast the wrong view; hence false plus a separate addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.screen_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenWebviewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one absent leaves its id for the error.
    int id;
    missingId: {
      id = R.id.webView_container;
      WebView webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      id = R.id.webView_toolbar;
      View webViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (webViewToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_webViewToolbar = ToolbarBinding.bind(webViewToolbar);

      return new ScreenWebviewBinding((CoordinatorLayout) rootView, webViewContainer,
          binding_webViewToolbar);
    }
    // Reached only through break, so id is the first missing view's id; if webView_container is
    // found but webView_toolbar is not, the message ends in a name of the form
    // package:id/webView_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
