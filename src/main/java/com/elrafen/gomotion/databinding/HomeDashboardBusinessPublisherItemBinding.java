/*
 * Keeps typed references to the views of the business publisher dashboard item layout, so callers
 * reach them without looking them up again. Both inflate methods end in bind, and a caller can
 * also pass an already inflated view straight to bind. bind finds ten children by id in a fixed
 * order, all of them directly, with no nested binding. Only when every one is found does it call
 * the private constructor, so each public field is non-null and set once. The first absent child
 * ends the lookups with a NullPointerException that names its id.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.MultiLocationSpiner;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
import com.elrafen.sestudio.dashboard.ui.view.BusinessPublisherFacebookView;
import com.elrafen.sestudio.dashboard.ui.view.BusinessPublisherGoogleView;

public final class HomeDashboardBusinessPublisherItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnViewMore;

  @NonNull
  public final LinearLayout containerTab;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final BusinessPublisherFacebookView llFacebook;

  @NonNull
  public final BusinessPublisherGoogleView llGoogle;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final MultiLocationSpiner llMultiLocation;

  @NonNull
  public final LinearLayout llNotConnection;

  @NonNull
  public final ODTabBarButton tabFacebook;

  @NonNull
  public final ODTabBarButton tabGoogle;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private HomeDashboardBusinessPublisherItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnViewMore, @NonNull LinearLayout containerTab,
      @NonNull FrameLayout divider, @NonNull BusinessPublisherFacebookView llFacebook,
      @NonNull BusinessPublisherGoogleView llGoogle, @NonNull LinearLayout llMain,
      @NonNull MultiLocationSpiner llMultiLocation, @NonNull LinearLayout llNotConnection,
      @NonNull ODTabBarButton tabFacebook, @NonNull ODTabBarButton tabGoogle) {
    this.rootView = rootView;
    this.btnViewMore = btnViewMore;
    this.containerTab = containerTab;
    this.divider = divider;
    this.llFacebook = llFacebook;
    this.llGoogle = llGoogle;
    this.llMain = llMain;
    this.llMultiLocation = llMultiLocation;
    this.llNotConnection = llNotConnection;
    this.tabFacebook = tabFacebook;
    this.tabGoogle = tabGoogle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view bind was given, cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static HomeDashboardBusinessPublisherItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes get no layout params at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardBusinessPublisherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false at this call so that inflate returns the layout's own root, not
    // the parent. The parent still lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.home_dashboard_business_publisher_item, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardBusinessPublisherItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Because id is written before each lookup, breaking out leaves it holding the missing view's
    // id; the lookups after it are skipped.
    missingId: {
      id = R.id.btnViewMore;
      // The generic result is cast to the declared type on assignment, so a view of a different
      // class under this id throws ClassCastException rather than breaking out.
      AppCompatTextView btnViewMore = ViewBindings.findChildViewById(rootView, id);
      if (btnViewMore == null) {
        break missingId;
      }

      id = R.id.containerTab;
      LinearLayout containerTab = ViewBindings.findChildViewById(rootView, id);
      if (containerTab == null) {
        break missingId;
      }

      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.llFacebook;
      // The declared custom types fix what the layout must hold under these ids; only the class is
      // checked here, nothing about its contents.
      BusinessPublisherFacebookView llFacebook = ViewBindings.findChildViewById(rootView, id);
      if (llFacebook == null) {
        break missingId;
      }

      id = R.id.llGoogle;
      BusinessPublisherGoogleView llGoogle = ViewBindings.findChildViewById(rootView, id);
      if (llGoogle == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.llMultiLocation;
      MultiLocationSpiner llMultiLocation = ViewBindings.findChildViewById(rootView, id);
      if (llMultiLocation == null) {
        break missingId;
      }

      id = R.id.llNotConnection;
      LinearLayout llNotConnection = ViewBindings.findChildViewById(rootView, id);
      if (llNotConnection == null) {
        break missingId;
      }

      id = R.id.tabFacebook;
      ODTabBarButton tabFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tabFacebook == null) {
        break missingId;
      }

      id = R.id.tabGoogle;
      ODTabBarButton tabGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tabGoogle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast requires the inflated root to be a
      // LinearLayout.
      return new HomeDashboardBusinessPublisherItemBinding((LinearLayout) rootView, btnViewMore,
          containerTab, divider, llFacebook, llGoogle, llMain, llMultiLocation, llNotConnection,
          tabFacebook, tabGoogle);
    }
    // Reached only by a break. The saved id is turned into its full resource name, so a missing
    // tabGoogle gives a message ending in that name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
