/*
 * Holds typed references to the six child views of the news_fm layout, whose root is a
 * RelativeLayout. Both inflate overloads inflate that layout and pass its root to bind. bind looks
 * up every child by its R.id and builds the binding through the private constructor only when all
 * are found; otherwise it throws a NullPointerException naming the first missing ID. The two
 * ODCompoundButton fields share a type but are resolved from distinct IDs, so each must exist on
 * its own.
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
import com.elrafen.ondeck.ui.views.NewsListView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class NewsFmBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as the layout's RelativeLayout root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundButton btnArchiveNews;

  @NonNull
  public final ODCompoundButton btnCurrentNews;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final RelativeLayout ltHeader;

  @NonNull
  public final LinearLayout ltTab;

  @NonNull
  public final NewsListView newsListView;

  /**
   * Reached only from bind after every lookup succeeded, so no field is ever null.
   */
  private NewsFmBinding(@NonNull RelativeLayout rootView, @NonNull ODCompoundButton btnArchiveNews,
      @NonNull ODCompoundButton btnCurrentNews, @NonNull ODIconButton btnMenu,
      @NonNull RelativeLayout ltHeader, @NonNull LinearLayout ltTab,
      @NonNull NewsListView newsListView) {
    this.rootView = rootView;
    this.btnArchiveNews = btnArchiveNews;
    this.btnCurrentNews = btnCurrentNews;
    this.btnMenu = btnMenu;
    this.ltHeader = ltHeader;
    this.ltTab = ltTab;
    this.newsListView = newsListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsFmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so the layout root, not the parent, is what bind receives. The
    // parent only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.news_fm, parent, false);
    // Requires a non-null parent when true; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFmBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    // The first failed lookup exits the block with id naming that view. If btnCurrentNews and
    // newsListView are both absent, the error reports btnCurrentNews.
    missingId: {
      id = R.id.btnArchiveNews;
      // If a view with this ID is not an ODCompoundButton, the assignment throws a
      // ClassCastException instead of the missing-view error.
      ODCompoundButton btnArchiveNews = ViewBindings.findChildViewById(rootView, id);
      if (btnArchiveNews == null) {
        break missingId;
      }

      id = R.id.btnCurrentNews;
      ODCompoundButton btnCurrentNews = ViewBindings.findChildViewById(rootView, id);
      if (btnCurrentNews == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      RelativeLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltTab;
      LinearLayout ltTab = ViewBindings.findChildViewById(rootView, id);
      if (ltTab == null) {
        break missingId;
      }

      id = R.id.newsListView;
      NewsListView newsListView = ViewBindings.findChildViewById(rootView, id);
      if (newsListView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Any other root passes the lookups and then fails here
      // with a ClassCastException.
      return new NewsFmBinding((RelativeLayout) rootView, btnArchiveNews, btnCurrentNews, btnMenu,
          ltHeader, ltTab, newsListView);
    }
    // Converts the numeric ID into its resource name, such as one ending in id/btnMenu, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
