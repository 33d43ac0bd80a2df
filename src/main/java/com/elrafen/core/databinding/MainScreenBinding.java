/*
 * Wraps the main_screen layout and gives typed access to its named views. The inflate overloads
 * inflate the layout and hand its top view to bind. bind looks up each required view by id, stops
 * at the first one it cannot find, and throws an exception naming that id. When every lookup
 * succeeds, bind passes all views to the private constructor. The view with id main_toolbar is
 * wrapped in its own ToolbarBinding rather than kept as a plain view.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.TouchListView;
import com.elrafen.ondeck.ui.views.WaitingLayer;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODMenuButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Instances come only from bind, because the constructor is private, and bind checks every lookup
 * for null first. Each public field is therefore non-null for the life of the object and refers to
 * a view inside the tree under getRoot().
 */
public final class MainScreenBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to RelativeLayout. If the layout's top view were some
   * other type, the cast in bind would throw ClassCastException, and it would do so only after all
   * the id lookups had succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout appToolbarOverlayView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final ODButton btnYes;

  @NonNull
  public final ODMenuButton buttonProfile;

  @NonNull
  public final RelativeLayout contentFrame;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout frameSettingsNotification;

  @NonNull
  public final ImageView icnArrow;

  /**
   * This field and the other three icn views typed as View expose only plain View methods, so
   * callers must cast them to reach anything more specific.
   */
  @NonNull
  public final View icnCoach;

  @NonNull
  public final View icnCoachType;

  @NonNull
  public final View icnRole;

  @NonNull
  public final View icnUserRole;

  @NonNull
  public final ImageView imgArrowTip;

  @NonNull
  public final GMTextView lblMainset;

  @NonNull
  public final ODTextView lblNoInternet;

  @NonNull
  public final GMTextView lblSwimOffice;

  @NonNull
  public final GMTextView lblUserPrivilege;

  @NonNull
  public final LinearLayout leftDrawer;

  @NonNull
  public final LinearLayout ltMainset;

  @NonNull
  public final RelativeLayout ltUserPrivilege;

  @NonNull
  public final LinearLayout ltUserRole;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  @NonNull
  public final CoordinatorLayout mainCoordinatorLayout;

  /**
   * This field holds a nested binding, not a view. Its views are resolved from the main_toolbar
   * view by ToolbarBinding, so toolbar children are reached through this object, for example
   * mainToolbar.getRoot().
   */
  @NonNull
  public final ToolbarBinding mainToolbar;

  @NonNull
  public final TouchListView menu;

  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final ODTextView noteReceiveNotification;

  @NonNull
  public final ODTextView toasterMsg;

  @NonNull
  public final ODTextView toasterTitle;

  @NonNull
  public final LinearLayout toasterView;

  @NonNull
  public final LinearLayout topTabLayoutContainer;

  @NonNull
  public final LinearLayout touchOutside;

  @NonNull
  public final GMTextView txtCoachType;

  @NonNull
  public final GMTextView txtUserFirstName;

  @NonNull
  public final GMTextView txtUserRole;

  @NonNull
  public final WaitingLayer waitingBackgroundView;

  /**
   * The constructor only stores its arguments and checks nothing. It relies on bind to pass
   * non-null views in exactly this parameter order.
   */
  private MainScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout appToolbarOverlayView, @NonNull ODButton btnCancel,
      @NonNull ODIconButton btnToggle, @NonNull ODButton btnYes,
      @NonNull ODMenuButton buttonProfile, @NonNull RelativeLayout contentFrame,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout fragmentContainer,
      @NonNull FrameLayout frameSettingsNotification, @NonNull ImageView icnArrow,
      @NonNull View icnCoach, @NonNull View icnCoachType, @NonNull View icnRole,
      @NonNull View icnUserRole, @NonNull ImageView imgArrowTip, @NonNull GMTextView lblMainset,
      @NonNull ODTextView lblNoInternet, @NonNull GMTextView lblSwimOffice,
      @NonNull GMTextView lblUserPrivilege, @NonNull LinearLayout leftDrawer,
      @NonNull LinearLayout ltMainset, @NonNull RelativeLayout ltUserPrivilege,
      @NonNull LinearLayout ltUserRole, @NonNull AppBarLayout mainAppBarLayout,
      @NonNull CoordinatorLayout mainCoordinatorLayout, @NonNull ToolbarBinding mainToolbar,
      @NonNull TouchListView menu, @NonNull LinearLayout menuContainer,
      @NonNull ODTextView noteReceiveNotification, @NonNull ODTextView toasterMsg,
      @NonNull ODTextView toasterTitle, @NonNull LinearLayout toasterView,
      @NonNull LinearLayout topTabLayoutContainer, @NonNull LinearLayout touchOutside,
      @NonNull GMTextView txtCoachType, @NonNull GMTextView txtUserFirstName,
      @NonNull GMTextView txtUserRole, @NonNull WaitingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.appToolbarOverlayView = appToolbarOverlayView;
    this.btnCancel = btnCancel;
    this.btnToggle = btnToggle;
    this.btnYes = btnYes;
    this.buttonProfile = buttonProfile;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.fragmentContainer = fragmentContainer;
    this.frameSettingsNotification = frameSettingsNotification;
    this.icnArrow = icnArrow;
    this.icnCoach = icnCoach;
    this.icnCoachType = icnCoachType;
    this.icnRole = icnRole;
    this.icnUserRole = icnUserRole;
    this.imgArrowTip = imgArrowTip;
    this.lblMainset = lblMainset;
    this.lblNoInternet = lblNoInternet;
    this.lblSwimOffice = lblSwimOffice;
    this.lblUserPrivilege = lblUserPrivilege;
    this.leftDrawer = leftDrawer;
    this.ltMainset = ltMainset;
    this.ltUserPrivilege = ltUserPrivilege;
    this.ltUserRole = ltUserRole;
    this.mainAppBarLayout = mainAppBarLayout;
    this.mainCoordinatorLayout = mainCoordinatorLayout;
    this.mainToolbar = mainToolbar;
    this.menu = menu;
    this.menuContainer = menuContainer;
    this.noteReceiveNotification = noteReceiveNotification;
    this.toasterMsg = toasterMsg;
    this.toasterTitle = toasterTitle;
    this.toasterView = toasterView;
    this.topTabLayoutContainer = topTabLayoutContainer;
    this.touchOutside = touchOutside;
    this.txtCoachType = txtCoachType;
    this.txtUserFirstName = txtUserFirstName;
    this.txtUserRole = txtUserRole;
    this.waitingBackgroundView = waitingBackgroundView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This returns the same object that was passed to bind. After inflate, that object is the
    // inflated layout's top view, not the parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so the view is not attached, and layout attributes on the layout's top
    // element get no parent to build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToRoot false, so it returns the layout's own top
    // view rather than the parent. The parent is used only to build LayoutParams. Attaching
    // happens separately below, which keeps the view handed to bind the RelativeLayout that bind
    // expects.
    View root = inflater.inflate(R.layout.main_screen, parent, false);
    // A true attachToParent needs a non-null parent. With a null parent, the addView call throws
    // NullPointerException before any binding is created.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so with attachToParent true the view is already in the parent
    // when lookups start. The result is the same either way because lookups start from root.
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, and only the first missing id is reported. If both btnCancel and
   * menu are absent, the message names btnCancel and menu is never looked up.
   */
  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Leaving this labeled block with break skips the return at its end and falls into the error
    // code after it. Normal completion happens only through that return, so the code after the
    // block runs only when a lookup has failed.
    missingId: {
      id = R.id.appToolbarOverlayView;
      // The view type comes from the assignment. If a view with this id exists but has another
      // type, the result is a ClassCastException here, not a null, and the missing-id path is not
      // taken.
      LinearLayout appToolbarOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (appToolbarOverlayView == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.btnYes;
      ODButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.buttonProfile;
      ODMenuButton buttonProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonProfile == null) {
        break missingId;
      }

      // Resource names and field names can differ. The id content_frame fills the field
      // contentFrame, just as drawer_layout fills drawerLayout and touch_outside fills
      // touchOutside.
      id = R.id.content_frame;
      RelativeLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.frameSettingsNotification;
      FrameLayout frameSettingsNotification = ViewBindings.findChildViewById(rootView, id);
      if (frameSettingsNotification == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      ImageView icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.icnCoach;
      // The lookup accepts any View subclass here, which matches the View type of the field.
      View icnCoach = ViewBindings.findChildViewById(rootView, id);
      if (icnCoach == null) {
        break missingId;
      }

      id = R.id.icnCoachType;
      View icnCoachType = ViewBindings.findChildViewById(rootView, id);
      if (icnCoachType == null) {
        break missingId;
      }

      id = R.id.icnRole;
      View icnRole = ViewBindings.findChildViewById(rootView, id);
      if (icnRole == null) {
        break missingId;
      }

      id = R.id.icnUserRole;
      View icnUserRole = ViewBindings.findChildViewById(rootView, id);
      if (icnUserRole == null) {
        break missingId;
      }

      id = R.id.imgArrowTip;
      ImageView imgArrowTip = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowTip == null) {
        break missingId;
      }

      id = R.id.lblMainset;
      GMTextView lblMainset = ViewBindings.findChildViewById(rootView, id);
      if (lblMainset == null) {
        break missingId;
      }

      id = R.id.lblNoInternet;
      ODTextView lblNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (lblNoInternet == null) {
        break missingId;
      }

      id = R.id.lblSwimOffice;
      GMTextView lblSwimOffice = ViewBindings.findChildViewById(rootView, id);
      if (lblSwimOffice == null) {
        break missingId;
      }

      id = R.id.lblUserPrivilege;
      GMTextView lblUserPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (lblUserPrivilege == null) {
        break missingId;
      }

      id = R.id.left_drawer;
      LinearLayout leftDrawer = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.ltMainset;
      LinearLayout ltMainset = ViewBindings.findChildViewById(rootView, id);
      if (ltMainset == null) {
        break missingId;
      }

      id = R.id.ltUserPrivilege;
      RelativeLayout ltUserPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (ltUserPrivilege == null) {
        break missingId;
      }

      id = R.id.ltUserRole;
      LinearLayout ltUserRole = ViewBindings.findChildViewById(rootView, id);
      if (ltUserRole == null) {
        break missingId;
      }

      id = R.id.mainAppBarLayout;
      AppBarLayout mainAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBarLayout == null) {
        break missingId;
      }

      id = R.id.main_coordinatorLayout;
      CoordinatorLayout mainCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      // The toolbar is first found as a plain View so that its null check matches every other
      // lookup, and only then is it wrapped.
      View mainToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarView == null) {
        break missingId;
      }
      // While ToolbarBinding.bind runs, id still holds main_toolbar. Nothing in this method
      // reports a failure from inside the toolbar's own views.
      ToolbarBinding mainToolbar = ToolbarBinding.bind(mainToolbarView);

      id = R.id.menu;
      TouchListView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.menuContainer;
      LinearLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.noteReceiveNotification;
      ODTextView noteReceiveNotification = ViewBindings.findChildViewById(rootView, id);
      if (noteReceiveNotification == null) {
        break missingId;
      }

      id = R.id.toasterMsg;
      ODTextView toasterMsg = ViewBindings.findChildViewById(rootView, id);
      if (toasterMsg == null) {
        break missingId;
      }

      id = R.id.toasterTitle;
      ODTextView toasterTitle = ViewBindings.findChildViewById(rootView, id);
      if (toasterTitle == null) {
        break missingId;
      }

      // toasterView, toasterTitle and toasterMsg are bound independently. Each is searched from
      // rootView, not from one another.
      id = R.id.toasterView;
      LinearLayout toasterView = ViewBindings.findChildViewById(rootView, id);
      if (toasterView == null) {
        break missingId;
      }

      id = R.id.topTabLayoutContainer;
      LinearLayout topTabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (topTabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.touch_outside;
      LinearLayout touchOutside = ViewBindings.findChildViewById(rootView, id);
      if (touchOutside == null) {
        break missingId;
      }

      id = R.id.txtCoachType;
      GMTextView txtCoachType = ViewBindings.findChildViewById(rootView, id);
      if (txtCoachType == null) {
        break missingId;
      }

      id = R.id.txtUserFirstName;
      GMTextView txtUserFirstName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserFirstName == null) {
        break missingId;
      }

      id = R.id.txtUserRole;
      GMTextView txtUserRole = ViewBindings.findChildViewById(rootView, id);
      if (txtUserRole == null) {
        break missingId;
      }

      // This is the last required lookup. Once it passes, every local below is known to be
      // non-null.
      id = R.id.waitingBackgroundView;
      WaitingLayer waitingBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (waitingBackgroundView == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Many share a type,
      // such as the several LinearLayout, GMTextView and ODTextView views, so swapping two of them
      // would compile and silently bind the wrong views to fields.
      return new MainScreenBinding((RelativeLayout) rootView, appToolbarOverlayView, btnCancel,
          btnToggle, btnYes, buttonProfile, contentFrame, drawerLayout, fragmentContainer,
          frameSettingsNotification, icnArrow, icnCoach, icnCoachType, icnRole, icnUserRole,
          imgArrowTip, lblMainset, lblNoInternet, lblSwimOffice, lblUserPrivilege, leftDrawer,
          ltMainset, ltUserPrivilege, ltUserRole, mainAppBarLayout, mainCoordinatorLayout,
          mainToolbar, menu, menuContainer, noteReceiveNotification, toasterMsg, toasterTitle,
          toasterView, topTabLayoutContainer, touchOutside, txtCoachType, txtUserFirstName,
          txtUserRole, waitingBackgroundView);
    }
    // Control reaches here only through a break, so id holds the id of the lookup that returned
    // null. getResourceName turns it into the full resource name, in the form package:type/entry,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException whose message ends with the resource name of the first
    // missing view, for example the name for btnYes when only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
