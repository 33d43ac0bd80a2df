/*
 * Wraps the view tree of the birthday_tracker_fm layout and exposes its fourteen required child
 * views as typed, final fields. Both inflate overloads build the tree and pass it to bind. bind
 * looks up each child by id in a fixed order and builds the binding only when every lookup
 * succeeds. The first absent child stops the lookups, and bind then throws a NullPointerException
 * that names that id, so a returned binding never holds a null field.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;

public final class BirthdayTrackerFmBinding implements ViewBinding {
  /**
   * Root of the tree, reached through getRoot; bind casts the passed view to RelativeLayout, so
   * the layout's root must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundCenterButton btnAll;

  @NonNull
  public final ODIconButton btnHelp;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODActionButtonView btnMessage;

  @NonNull
  public final ODCompoundCenterButton btnRoster;

  @NonNull
  public final ODCompoundCenterButton btnSearch;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final ODIconButton btnToggleAll;

  @NonNull
  public final ODIconButton btnToggleRoster;

  @NonNull
  public final ExpandableListView lstTracker;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltTab;

  @NonNull
  public final ODSearchView searchView;

  private BirthdayTrackerFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundCenterButton btnAll, @NonNull ODIconButton btnHelp,
      @NonNull ODIconButton btnMenu, @NonNull ODActionButtonView btnMessage,
      @NonNull ODCompoundCenterButton btnRoster, @NonNull ODCompoundCenterButton btnSearch,
      @NonNull ODIconButton btnToggle, @NonNull ODIconButton btnToggleAll,
      @NonNull ODIconButton btnToggleRoster, @NonNull ExpandableListView lstTracker,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltTab,
      @NonNull ODSearchView searchView) {
    this.rootView = rootView;
    this.btnAll = btnAll;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.btnMessage = btnMessage;
    this.btnRoster = btnRoster;
    this.btnSearch = btnSearch;
    this.btnToggle = btnToggle;
    this.btnToggleAll = btnToggleAll;
    this.btnToggleRoster = btnToggleRoster;
    this.lstTracker = lstTracker;
    this.ltAction = ltAction;
    this.ltHeader = ltHeader;
    this.ltTab = ltTab;
    this.searchView = searchView;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use the root without a
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout_ attributes are not turned into layout
   * params, and the caller must add getRoot to a container itself.
   */
  @NonNull
  public static BirthdayTrackerFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirthdayTrackerFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit the parent's type,
    // while the adding itself is left to the step below.
    View root = inflater.inflate(R.layout.birthday_tracker_fm, parent, false);
    // With true here the parent must be non-null, or parent.addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a child is missing the exception comes when the root is
    // already inside the parent.
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated, searching the children of rootView and their
   * descendants for each id.
   */
  @NonNull
  public static BirthdayTrackerFmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup so that a null result leaves id on exactly the view
      // that was missing; e.g. if btnAll and btnHelp exist but btnMenu does not, id ends as
      // R.id.btnMenu and the two views already found are dropped.
      id = R.id.btnAll;
      ODCompoundCenterButton btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ODIconButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      ODActionButtonView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnRoster;
      ODCompoundCenterButton btnRoster = ViewBindings.findChildViewById(rootView, id);
      if (btnRoster == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ODCompoundCenterButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.btnToggleAll;
      ODIconButton btnToggleAll = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleAll == null) {
        break missingId;
      }

      id = R.id.btnToggleRoster;
      ODIconButton btnToggleRoster = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleRoster == null) {
        break missingId;
      }

      id = R.id.lstTracker;
      ExpandableListView lstTracker = ViewBindings.findChildViewById(rootView, id);
      if (lstTracker == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltTab;
      LinearLayout ltTab = ViewBindings.findChildViewById(rootView, id);
      if (ltTab == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The cast comes only after all fourteen lookups pass, so a root that is not a
      // RelativeLayout fails with a ClassCastException rather than the missing-view message.
      return new BirthdayTrackerFmBinding((RelativeLayout) rootView, btnAll, btnHelp, btnMenu,
          btnMessage, btnRoster, btnSearch, btnToggle, btnToggleAll, btnToggleRoster, lstTracker,
          ltAction, ltHeader, ltTab, searchView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the traced case
    // above gives a message ending in id/btnMenu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
