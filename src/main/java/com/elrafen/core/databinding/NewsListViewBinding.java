/*
 * Holds typed references to the ten child views of the news_list_view layout, whose root is a
 * RelativeLayout. Both inflate overloads inflate that layout and pass its root to bind. bind looks
 * up each child by its R.id and builds the binding only when all ten are present; otherwise it
 * throws a NullPointerException naming the first missing ID. One child, lstNews, is a
 * PullToRefreshListView from the eu.erikw package. It is resolved exactly like the platform and OD
 * widgets, so that class must be the one inflated for the ID.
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

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import eu.erikw.PullToRefreshListView;

public final class NewsListViewBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as the layout's RelativeLayout root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnAddNews;

  /**
   * btnArchive and btnRemove share the ODActionButtonView type but come from separate IDs, and
   * each must be present.
   */
  @NonNull
  public final ODActionButtonView btnArchive;

  @NonNull
  public final ODActionButtonView btnRemove;

  @NonNull
  public final ODCompoundButton btnViewBy;

  /**
   * disableView and seperator are plain View fields, so any view class carrying their IDs passes
   * the lookup.
   */
  @NonNull
  public final View disableView;

  @NonNull
  public final ODTextView labelHeaderTUNews;

  @NonNull
  public final ODTextView labelViewBy;

  @NonNull
  public final PullToRefreshListView lstNews;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final View seperator;

  /**
   * Called only from bind once every lookup has returned a non-null view.
   */
  private NewsListViewBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnAddNews,
      @NonNull ODActionButtonView btnArchive, @NonNull ODActionButtonView btnRemove,
      @NonNull ODCompoundButton btnViewBy, @NonNull View disableView,
      @NonNull ODTextView labelHeaderTUNews, @NonNull ODTextView labelViewBy,
      @NonNull PullToRefreshListView lstNews, @NonNull LinearLayout ltAction,
      @NonNull View seperator) {
    this.rootView = rootView;
    this.btnAddNews = btnAddNews;
    this.btnArchive = btnArchive;
    this.btnRemove = btnRemove;
    this.btnViewBy = btnViewBy;
    this.disableView = disableView;
    this.labelHeaderTUNews = labelHeaderTUNews;
    this.labelViewBy = labelViewBy;
    this.lstNews = lstNews;
    this.ltAction = ltAction;
    this.seperator = seperator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container LayoutParams and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root reaches bind even when a parent is given. A true
    // value would make inflate return the parent instead.
    View root = inflater.inflate(R.layout.news_list_view, parent, false);
    // If this is true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsListViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    // A null lookup leaves the block with id set to that view's ID. If btnViewBy and lstNews are
    // both missing, the error names btnViewBy, because it is checked first.
    missingId: {
      id = R.id.btnAddNews;
      ODIconButton btnAddNews = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNews == null) {
        break missingId;
      }

      id = R.id.btnArchive;
      ODActionButtonView btnArchive = ViewBindings.findChildViewById(rootView, id);
      if (btnArchive == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      ODActionButtonView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.btnViewBy;
      ODCompoundButton btnViewBy = ViewBindings.findChildViewById(rootView, id);
      if (btnViewBy == null) {
        break missingId;
      }

      id = R.id.disableView;
      View disableView = ViewBindings.findChildViewById(rootView, id);
      if (disableView == null) {
        break missingId;
      }

      id = R.id.labelHeaderTUNews;
      ODTextView labelHeaderTUNews = ViewBindings.findChildViewById(rootView, id);
      if (labelHeaderTUNews == null) {
        break missingId;
      }

      id = R.id.labelViewBy;
      ODTextView labelViewBy = ViewBindings.findChildViewById(rootView, id);
      if (labelViewBy == null) {
        break missingId;
      }

      id = R.id.lstNews;
      // If the view with this ID is an ordinary ListView or any other class, the assignment throws
      // a ClassCastException instead of the missing-view error.
      PullToRefreshListView lstNews = ViewBindings.findChildViewById(rootView, id);
      if (lstNews == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Another root class passes the lookups and then fails
      // here with a ClassCastException.
      return new NewsListViewBinding((RelativeLayout) rootView, btnAddNews, btnArchive, btnRemove,
          btnViewBy, disableView, labelHeaderTUNews, labelViewBy, lstNews, ltAction, seperator);
    }
    // Resolves the numeric ID into its package:type/entry resource name for a readable exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
