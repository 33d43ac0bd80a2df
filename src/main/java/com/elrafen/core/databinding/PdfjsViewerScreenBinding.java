/*
 * Binds the pdfjs_viewer_screen layout, a RelativeLayout root, to twelve final fields: eleven
 * child views plus the toolbar, which is held as its own ToolbarBinding rather than as a view.
 * inflate builds the tree and calls bind, which looks the ids up in a fixed order and binds the
 * toolbar sub-layout as soon as its view is found. bind constructs the object only when every
 * lookup succeeds. The first id not found under the root is reported by resource name in a
 * NullPointerException, and later ids are not checked.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.WaitingLayer;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PdfjsViewerScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODActionButtonView btnMessage;

  /**
   * btnNextPage and btnPrevPage are typed only as View, so button-specific calls need a cast by
   * the caller.
   */
  @NonNull
  public final View btnNextPage;

  @NonNull
  public final View btnPrevPage;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  /**
   * Holds what ToolbarBinding.bind returned for the view with id main_toolbar, not that view
   * itself.
   */
  @NonNull
  public final ToolbarBinding mainToolbar;

  @NonNull
  public final LinearLayout topTabLayoutContainer;

  @NonNull
  public final ODTextView txtPager;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final WaitingLayer waitingBackgroundView;

  @NonNull
  public final WebView webView;

  private PdfjsViewerScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ODActionButtonView btnMessage, @NonNull View btnNextPage, @NonNull View btnPrevPage,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltNavigation,
      @NonNull AppBarLayout mainAppBarLayout, @NonNull ToolbarBinding mainToolbar,
      @NonNull LinearLayout topTabLayoutContainer, @NonNull ODTextView txtPager,
      @NonNull ODTextView txtTitle, @NonNull WaitingLayer waitingBackgroundView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnMessage = btnMessage;
    this.btnNextPage = btnNextPage;
    this.btnPrevPage = btnPrevPage;
    this.ltAction = ltAction;
    this.ltNavigation = ltNavigation;
    this.mainAppBarLayout = mainAppBarLayout;
    this.mainToolbar = mainToolbar;
    this.topTabLayoutContainer = topTabLayoutContainer;
    this.txtPager = txtPager;
    this.txtTitle = txtTitle;
    this.waitingBackgroundView = waitingBackgroundView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfjsViewerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfjsViewerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent only shapes the root's layout params; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.pdfjs_viewer_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any add, so a missing view throws with the root already attached.
    return bind(root);
  }

  @NonNull
  public static PdfjsViewerScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnMessage;
      ODActionButtonView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnNextPage;
      View btnNextPage = ViewBindings.findChildViewById(rootView, id);
      if (btnNextPage == null) {
        break missingId;
      }

      id = R.id.btnPrevPage;
      View btnPrevPage = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevPage == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.mainAppBarLayout;
      AppBarLayout mainAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBarLayout == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      // Looked up as a plain View since the field keeps the binding instead; the resource id is
      // main_toolbar, so an error here names it with the underscore, unlike the field name.
      View mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }
      // Runs before the last five lookups, so if ToolbarBinding.bind throws, topTabLayoutContainer
      // through webView are never checked and the error comes from that call instead.
      ToolbarBinding binding_mainToolbar = ToolbarBinding.bind(mainToolbar);

      id = R.id.topTabLayoutContainer;
      LinearLayout topTabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (topTabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.txtPager;
      // Order decides the message: with txtPager and webView both absent, the error names
      // txtPager, because lookups stop at the first miss.
      ODTextView txtPager = ViewBindings.findChildViewById(rootView, id);
      if (txtPager == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.waitingBackgroundView;
      WaitingLayer waitingBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (waitingBackgroundView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root, and the toolbar argument is the nested binding, not
      // the raw main_toolbar view found above.
      return new PdfjsViewerScreenBinding((RelativeLayout) rootView, btnMessage, btnNextPage,
          btnPrevPage, ltAction, ltNavigation, mainAppBarLayout, binding_mainToolbar,
          topTabLayoutContainer, txtPager, txtTitle, waitingBackgroundView, webView);
    }
    // id still holds the lookup that broke out, which getResourceName turns into a full
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
