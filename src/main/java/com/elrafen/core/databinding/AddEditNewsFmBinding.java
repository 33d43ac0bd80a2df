/*
 * Gives typed access to the add_edit_news_fm layout: an ODIconButton, an ODButton, an ODTextView,
 * a ScrollView and an AddEditNewsView, all under a RelativeLayout root. inflate creates the tree
 * and passes it to bind. bind resolves each child by id and either builds the binding or throws,
 * naming the first id not found.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.AddEditNewsView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AddEditNewsFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODButton btnSave;

  @NonNull
  public final AddEditNewsView newsInfoView;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final ODTextView txtTitle;

  private AddEditNewsFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull ODButton btnSave, @NonNull AddEditNewsView newsInfoView,
      @NonNull ScrollView scrollContent, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.btnSave = btnSave;
    this.newsInfoView = newsInfoView;
    this.scrollContent = scrollContent;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddEditNewsFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container and stays detached until
    // the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddEditNewsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_edit_news_fm, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddEditNewsFmBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ODButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.newsInfoView;
      // The found view is cast to AddEditNewsView at this assignment, so a different class under
      // newsInfoView throws ClassCastException rather than the missing-view error.
      AddEditNewsView newsInfoView = ViewBindings.findChildViewById(rootView, id);
      if (newsInfoView == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new AddEditNewsFmBinding((RelativeLayout) rootView, btnMenu, btnSave, newsInfoView,
          scrollContent, txtTitle);
    }
    // Example: if btnSave is absent, the checks stop right after btnMenu passes. The message then
    // reads Missing required view with ID: followed by the name in package:id/btnSave form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
