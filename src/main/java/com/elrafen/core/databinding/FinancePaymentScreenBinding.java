/*
 * Binds the finance_payment_screen layout: a RelativeLayout root with a content container, an app
 * bar, a tab container, a title and an included toolbar. inflate builds the tree and passes its
 * root to bind. bind checks 5 ids in order. The toolbar is exposed as a ToolbarBinding rather than
 * as a raw view.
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

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Instances come only from inflate or bind, so each field is non-null once an object exists.
 */
public final class FinancePaymentScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  /**
   * Holds the binding object created for the included toolbar view, not the toolbar view itself.
   */
  @NonNull
  public final ToolbarBinding mainToolbar;

  @NonNull
  public final LinearLayout topTabLayoutContainer;

  @NonNull
  public final ODTextView txtTitle;

  private FinancePaymentScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ltContent, @NonNull AppBarLayout mainAppBarLayout,
      @NonNull ToolbarBinding mainToolbar, @NonNull LinearLayout topTabLayoutContainer,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.ltContent = ltContent;
    this.mainAppBarLayout = mainAppBarLayout;
    this.mainToolbar = mainToolbar;
    this.topTabLayoutContainer = topTabLayoutContainer;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinancePaymentScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinancePaymentScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's RelativeLayout, which bind casts; a true
    // attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.finance_payment_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinancePaymentScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.mainAppBarLayout;
      AppBarLayout mainAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBarLayout == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      // Looked up as a plain View because it is passed straight to ToolbarBinding.bind instead of
      // being stored.
      View main_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (main_toolbar == null) {
        break missingId;
      }
      // Runs only after the null check, so an absent toolbar produces this class's missing-view
      // message before ToolbarBinding.bind is called.
      ToolbarBinding mainToolbar = ToolbarBinding.bind(main_toolbar);

      id = R.id.topTabLayoutContainer;
      LinearLayout topTabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (topTabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a RelativeLayout.
      return new FinancePaymentScreenBinding((RelativeLayout) rootView, ltContent, mainAppBarLayout,
          mainToolbar, topTabLayoutContainer, txtTitle);
    }
    // id still holds the first id that failed, which getResourceName turns into a readable name
    // such as package:id/main_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
