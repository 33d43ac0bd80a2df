/*
 * Binds the webview_fm layout, collecting its three icon buttons, header icon, title text, header
 * container and WebView into final fields. Inflation always flows through bind, which looks the
 * seven children up in a fixed order and throws if any is absent. As a result, a returned instance
 * never holds a null child view.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class WebviewFmBinding implements ViewBinding {
  /**
   * The LinearLayout at the top of the layout, which getRoot returns for insertion into a window
   * or parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODIconButton btnReload;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final GMTextView txtTitle;

  @NonNull
  public final WebView webViewContainer;

  private WebviewFmBinding(@NonNull LinearLayout rootView, @NonNull ODIconButton btnBack,
      @NonNull ODIconButton btnMenu, @NonNull ODIconButton btnReload,
      @NonNull ImageView headerIcon, @NonNull LinearLayout ltHeader, @NonNull GMTextView txtTitle,
      @NonNull WebView webViewContainer) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnMenu = btnMenu;
    this.btnReload = btnReload;
    this.headerIcon = headerIcon;
    this.ltHeader = ltHeader;
    this.txtTitle = txtTitle;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root pointing at the layout itself. Attaching here
    // would instead return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.webview_fm, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable is updated before each lookup, so breaking out of this labelled block
    // carries the ID of the first view not found, and later lookups do not run. The
    // webView_container ID fills the webViewContainer field.
    missingId: {
      id = R.id.btnBack;
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnReload;
      ODIconButton btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.headerIcon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.webView_container;
      WebView webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      return new WebviewFmBinding((LinearLayout) rootView, btnBack, btnMenu, btnReload, headerIcon,
          ltHeader, txtTitle, webViewContainer);
    }
    // Only reached when a view is missing; the exception text uses the resource name, not the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
