/*
 * Binds the views of the practice_add_swimmer_fm layout to typed public final fields, so callers
 * reach each one without their own lookups. The two inflate overloads both end in bind, and bind
 * can also be handed a root that was inflated elsewhere. bind looks up twelve child ids in a fixed
 * order and calls the private constructor only when all of them are found, so a returned binding
 * never holds a null field. getRoot hands back the RelativeLayout at the top of the layout.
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
import com.elrafen.ondeck.ui.views.PracticeAddSwimmersListView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PracticeAddSwimmerFmBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; bind casts the given view to RelativeLayout before
   * storing it, so a root of another type fails with ClassCastException instead.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PracticeAddSwimmersListView addSwimmersListView;

  @NonNull
  public final ODButton btnAddSwimmer;

  @NonNull
  public final ODCompoundCenterButton btnAll;

  @NonNull
  public final ODCompoundCenterButton btnHelp;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODCompoundCenterButton btnRoster;

  @NonNull
  public final ODCompoundCenterButton btnSearch;

  @NonNull
  public final ODIconButton btnToggleAll;

  @NonNull
  public final ODIconButton btnToggleRoster;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltTab;

  @NonNull
  public final ODTextView tvAddMembers;

  private PracticeAddSwimmerFmBinding(@NonNull RelativeLayout rootView,
      @NonNull PracticeAddSwimmersListView addSwimmersListView, @NonNull ODButton btnAddSwimmer,
      @NonNull ODCompoundCenterButton btnAll, @NonNull ODCompoundCenterButton btnHelp,
      @NonNull ODIconButton btnMenu, @NonNull ODCompoundCenterButton btnRoster,
      @NonNull ODCompoundCenterButton btnSearch, @NonNull ODIconButton btnToggleAll,
      @NonNull ODIconButton btnToggleRoster, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltTab, @NonNull ODTextView tvAddMembers) {
    this.rootView = rootView;
    this.addSwimmersListView = addSwimmersListView;
    this.btnAddSwimmer = btnAddSwimmer;
    this.btnAll = btnAll;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.btnRoster = btnRoster;
    this.btnSearch = btnSearch;
    this.btnToggleAll = btnToggleAll;
    this.btnToggleRoster = btnToggleRoster;
    this.ltHeader = ltHeader;
    this.ltTab = ltTab;
    this.tvAddMembers = tvAddMembers;
  }

  /**
   * Returns the same root instance on every call, narrowed to RelativeLayout through the covariant
   * return type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeAddSwimmerFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeAddSwimmerFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size layout params for that parent but not
    // attach; with true, inflate would return the parent rather than the new root, and bind would
    // search the wrong view.
    View root = inflater.inflate(R.layout.practice_add_swimmer_fm, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeAddSwimmerFmBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The labeled block lets any failed lookup jump straight to the error report with id still set
    // to that lookup; checks run top to bottom, so if both btnAll and btnHelp are missing only
    // btnAll is reported.
    missingId: {
      id = R.id.addSwimmersListView;
      // The generic lookup casts at assignment, so a view that has this id but is not a
      // PracticeAddSwimmersListView throws ClassCastException here instead of reaching the
      // missing-id report.
      PracticeAddSwimmersListView addSwimmersListView = ViewBindings.findChildViewById(rootView, id);
      if (addSwimmersListView == null) {
        break missingId;
      }

      id = R.id.btnAddSwimmer;
      ODButton btnAddSwimmer = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSwimmer == null) {
        break missingId;
      }

      id = R.id.btnAll;
      ODCompoundCenterButton btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ODCompoundCenterButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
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

      id = R.id.tvAddMembers;
      ODTextView tvAddMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMembers == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded.
      return new PracticeAddSwimmerFmBinding((RelativeLayout) rootView, addSwimmersListView,
          btnAddSwimmer, btnAll, btnHelp, btnMenu, btnRoster, btnSearch, btnToggleAll,
          btnToggleRoster, ltHeader, ltTab, tvAddMembers);
    }
    // getResourceName gives the full name in package:type/entry form; for a missing btnAll the
    // message ends in ":id/btnAll".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller has to catch that type to recover from a layout
    // without one of the required views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
