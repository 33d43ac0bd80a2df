/*
 * Binds the run_meet_event_list_view layout: a RelativeLayout root with twelve required children.
 * Among them are combine, filter, sort and toggle buttons, two labels, an
 * ExpandableStickyListHeadersListView of events, a sort popup view, a search view and a spacer
 * View. Each inflate overload hands the new tree to bind, which checks the children one at a time
 * in field order and builds the binding only when all twelve exist. The fields are public, final
 * and set once in the constructor, while the root is private and reached through getRoot.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.RunMeetEventsSortPopupView;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public final class RunMeetEventListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODActionButtonView btnCombine;

  @NonNull
  public final ODCompoundButton btnFilter;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final ODTextView lblApprovedEvents;

  @NonNull
  public final ODTextView lblMyKidsNotExist;

  /**
   * The list class comes from the stickylistheaders library. The lookup result is cast to it, so a
   * plain ListView with this id would throw a ClassCastException.
   */
  @NonNull
  public final ExpandableStickyListHeadersListView lstEvents;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final RunMeetEventsSortPopupView ltSortAction;

  @NonNull
  public final ODSearchView searchView;

  /**
   * Typed as plain View, so any view class with this id passes the lookup.
   */
  @NonNull
  public final View space;

  private RunMeetEventListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODActionButtonView btnCombine, @NonNull ODCompoundButton btnFilter,
      @NonNull ODSortButton btnSort, @NonNull ODIconButton btnToggle,
      @NonNull ODTextView lblApprovedEvents, @NonNull ODTextView lblMyKidsNotExist,
      @NonNull ExpandableStickyListHeadersListView lstEvents, @NonNull LinearLayout ltAction,
      @NonNull LinearLayout ltHeader, @NonNull RunMeetEventsSortPopupView ltSortAction,
      @NonNull ODSearchView searchView, @NonNull View space) {
    this.rootView = rootView;
    this.btnCombine = btnCombine;
    this.btnFilter = btnFilter;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.lblApprovedEvents = lblApprovedEvents;
    this.lblMyKidsNotExist = lblMyKidsNotExist;
    this.lstEvents = lstEvents;
    this.ltAction = ltAction;
    this.ltHeader = ltHeader;
    this.ltSortAction = ltSortAction;
    this.searchView = searchView;
    this.space = space;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetEventListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetEventListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the root detached until addView below; attachToParent true
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.run_meet_event_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetEventListViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error below.
    int id;
    // For example, if only searchView is absent, the first ten lookups succeed, id becomes
    // R.id.searchView and the block is left, so space is never looked up.
    missingId: {
      id = R.id.btnCombine;
      ODActionButtonView btnCombine = ViewBindings.findChildViewById(rootView, id);
      if (btnCombine == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      ODCompoundButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ODSortButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.lblApprovedEvents;
      ODTextView lblApprovedEvents = ViewBindings.findChildViewById(rootView, id);
      if (lblApprovedEvents == null) {
        break missingId;
      }

      id = R.id.lblMyKidsNotExist;
      ODTextView lblMyKidsNotExist = ViewBindings.findChildViewById(rootView, id);
      if (lblMyKidsNotExist == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      ExpandableStickyListHeadersListView lstEvents = ViewBindings.findChildViewById(rootView, id);
      if (lstEvents == null) {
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

      id = R.id.ltSortAction;
      RunMeetEventsSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // Arguments must follow constructor order. The two ODTextView labels share a type, as do the
      // two LinearLayouts, so swapping either pair would still compile but bind the wrong views.
      return new RunMeetEventListViewBinding((RelativeLayout) rootView, btnCombine, btnFilter,
          btnSort, btnToggle, lblApprovedEvents, lblMyKidsNotExist, lstEvents, ltAction, ltHeader,
          ltSortAction, searchView, space);
    }
    // Only the first missing id is reported, even when more children are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
