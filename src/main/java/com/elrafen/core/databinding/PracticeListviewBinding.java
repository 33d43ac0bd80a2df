/*
 * Binds the practice_listview layout, whose root is a CoordinatorLayout, to four typed fields: a
 * header LinearLayout, a content FrameLayout, an EAppBarLayout and an MsToolBar. Both inflate
 * overloads lead into bind, which resolves the ids in the order headerContainer,
 * listViewContentPanel, listViewHeader, toolBar. It builds the binding only when all four are
 * present. A missing id ends in a NullPointerException carrying its resource name, and a root of
 * any type other than CoordinatorLayout fails the cast.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.vn.daltenor.widget.EAppBarLayout;

public final class PracticeListviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout headerContainer;

  /**
   * The id listViewContentPanel also appears in practice_listview_month, where it is a
   * LinearLayout; here it is a FrameLayout, so the two bindings give the same id different types.
   */
  @NonNull
  public final FrameLayout listViewContentPanel;

  @NonNull
  public final EAppBarLayout listViewHeader;

  @NonNull
  public final MsToolBar toolBar;

  private PracticeListviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout headerContainer, @NonNull FrameLayout listViewContentPanel,
      @NonNull EAppBarLayout listViewHeader, @NonNull MsToolBar toolBar) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.listViewContentPanel = listViewContentPanel;
    this.listViewHeader = listViewHeader;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below with addView rather than by the inflater; attachToParent set to true
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.practice_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeListviewBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id kept in `id`.
    int id;
    missingId: {
      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.listViewContentPanel;
      FrameLayout listViewContentPanel = ViewBindings.findChildViewById(rootView, id);
      if (listViewContentPanel == null) {
        break missingId;
      }

      id = R.id.listViewHeader;
      EAppBarLayout listViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (listViewHeader == null) {
        break missingId;
      }

      // toolBar is looked up last, so the message names it only when the three earlier views were
      // all found.
      id = R.id.toolBar;
      MsToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CoordinatorLayout, the type of the rootView
      // field.
      return new PracticeListviewBinding((CoordinatorLayout) rootView, headerContainer,
          listViewContentPanel, listViewHeader, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
