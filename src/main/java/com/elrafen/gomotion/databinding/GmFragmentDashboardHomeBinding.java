/*
 * Holds references to the views of gm_fragment_dashboard_home, whose root must be a
 * RelativeLayout. inflate creates a new root from the layout and, if asked, adds it to the given
 * parent itself. bind then looks up ten required children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, casting the root only after all of them
 * are found.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.views.LoadingSpinnerImageView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.sestudio.dashboard.ui.view.GMVerticalHomeDashboardListView;

public final class GmFragmentDashboardHomeBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts its argument to that class before storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarIndicatorImageGroupView avatar;

  @NonNull
  public final GMButton btnRetry;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final GMTextView lblGrandName;

  @NonNull
  public final GMTextView lblLoadState;

  @NonNull
  public final ImageView logo;
  
  @NonNull
  public final SwipeRefreshLayout ltParentList;
  
  @NonNull
  public final LinearLayout ltProcessData;

  @NonNull
  public final LoadingSpinnerImageView processingBar;

  @NonNull
  public final GMVerticalHomeDashboardListView verticalListView;

  /**
   * Private so that only bind, which has found every view, can create an instance; it stores the
   * references without checks.
   */
  private GmFragmentDashboardHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarIndicatorImageGroupView avatar, @NonNull GMButton btnRetry,
      @NonNull LinearLayout header, @NonNull GMTextView lblGrandName,
      @NonNull GMTextView lblLoadState, @NonNull ImageView logo,
      @NonNull SwipeRefreshLayout ltParentList, @NonNull LinearLayout ltProcessData,
      @NonNull LoadingSpinnerImageView processingBar, @NonNull GMVerticalHomeDashboardListView verticalListView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnRetry = btnRetry;
    this.header = header;
    this.lblGrandName = lblGrandName;
    this.lblLoadState = lblLoadState;
    this.logo = logo;
    this.ltParentList = ltParentList;
    this.ltProcessData = ltProcessData;
    this.processingBar = processingBar;
    this.verticalListView = verticalListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is created detached and no parent supplies layout params for
   * it.
   */
  @NonNull
  public static GmFragmentDashboardHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so parent only supplies layout params; the root is
   * then added by hand when attachToParent is true. With attachToParent true, parent must be
   * non-null or the addView call throws.
   */
  @NonNull
  public static GmFragmentDashboardHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gm_fragment_dashboard_home, parent, false);
    if (attachToParent) {
      // Adding the root here rather than through inflate keeps root as the new RelativeLayout;
      // inflate with attachToRoot true would return parent instead, and bind would search and cast
      // the wrong view.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. For example, if avatar and btnRetry are found but header is
   * missing, the block is left with id equal to R.id.header and the exception names that resource.
   */
  @NonNull
  public static GmFragmentDashboardHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarIndicatorImageGroupView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      GMButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.lblGrandName;
      GMTextView lblGrandName = ViewBindings.findChildViewById(rootView, id);
      if (lblGrandName == null) {
        break missingId;
      }

      id = R.id.lblLoadState;
      GMTextView lblLoadState = ViewBindings.findChildViewById(rootView, id);
      if (lblLoadState == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.ltParentList;
      SwipeRefreshLayout ltParentList = ViewBindings.findChildViewById(rootView, id);
      if (ltParentList == null) {
        break missingId;
      }

      id = R.id.ltProcessData;
      LinearLayout ltProcessData = ViewBindings.findChildViewById(rootView, id);
      if (ltProcessData == null) {
        break missingId;
      }

      id = R.id.processingBar;
      LoadingSpinnerImageView processingBar = ViewBindings.findChildViewById(rootView, id);
      if (processingBar == null) {
        break missingId;
      }

      id = R.id.verticalListView;
      GMVerticalHomeDashboardListView verticalListView = ViewBindings.findChildViewById(rootView, id);
      if (verticalListView == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only here, so a root of another class that is also missing a
      // child reports the missing id first; with every child present, it throws
      // ClassCastException.
      return new GmFragmentDashboardHomeBinding((RelativeLayout) rootView, avatar, btnRetry, header,
          lblGrandName, lblLoadState, logo, ltParentList, ltProcessData, processingBar, verticalListView);
    }
    // Runs only after a break; id holds the first missing view's id, which is converted into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
