/*
 * Binds the swimmer_workouts_list_view layout: a RelativeLayout root plus twelve required child
 * views, several of them project widgets such as the sort popup, search view and compound filter
 * button. The inflate overloads create the tree from the layout resource and pass it to bind,
 * which resolves each id in the order the fields are declared. It builds the binding only when all
 * twelve resolve. A missing id ends the lookup at that view and raises an exception naming it, so
 * no partly filled instance is returned.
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

import com.elrafen.ondeck.ui.views.SwimmerWorkoutsSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.R;

public final class SwimmerWorkoutsListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnClone;

  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final ODCompoundButton btnFilter;

  @NonNull
  public final LinearLayout btnSend;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltFilterHeader;

  @NonNull
  public final SwimmerWorkoutsSortPopupView ltSortAction;

  @NonNull
  public final LinearLayout ltSwimmers;

  @NonNull
  public final ODSearchView searchView;

  /**
   * Held as a plain View, so the lookup in bind accepts whatever class the layout uses for this
   * id.
   */
  @NonNull
  public final View space;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null.
   */
  private SwimmerWorkoutsListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnClone, @NonNull LinearLayout btnDelete,
      @NonNull ODCompoundButton btnFilter, @NonNull LinearLayout btnSend,
      @NonNull ODSortButton btnSort, @NonNull ODIconButton btnToggle,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltFilterHeader,
      @NonNull SwimmerWorkoutsSortPopupView ltSortAction, @NonNull LinearLayout ltSwimmers,
      @NonNull ODSearchView searchView, @NonNull View space) {
    this.rootView = rootView;
    this.btnClone = btnClone;
    this.btnDelete = btnDelete;
    this.btnFilter = btnFilter;
    this.btnSend = btnSend;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.ltAction = ltAction;
    this.ltFilterHeader = ltFilterHeader;
    this.ltSortAction = ltSortAction;
    this.ltSwimmers = ltSwimmers;
    this.searchView = searchView;
    this.space = space;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerWorkoutsListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment leaves the inflated root detached, and layout params
    // declared on the root tag are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerWorkoutsListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag passed to inflate is always false so the returned view is the layout root, which
    // bind needs; attaching, when requested, is done by the addView call below.
    View root = inflater.inflate(R.layout.swimmer_workouts_list_view, parent, false);
    // Requires a non-null parent when true; otherwise addView is reached on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerWorkoutsListViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each null result breaks out of the labeled block before the constructor, leaving id set to
    // the failed lookup. Example: if the layout lacks ltSortAction, eight lookups succeed, the
    // ninth breaks out and the exception names that id.
    missingId: {
      id = R.id.btnClone;
      LinearLayout btnClone = ViewBindings.findChildViewById(rootView, id);
      if (btnClone == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      LinearLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      ODCompoundButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnSend;
      LinearLayout btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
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

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltFilterHeader;
      LinearLayout ltFilterHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltFilterHeader == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      SwimmerWorkoutsSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.ltSwimmers;
      LinearLayout ltSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmers == null) {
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

      // Casting rootView to RelativeLayout throws ClassCastException if bind was given a view of
      // another class, even after every child was found.
      return new SwimmerWorkoutsListViewBinding((RelativeLayout) rootView, btnClone, btnDelete,
          btnFilter, btnSend, btnSort, btnToggle, ltAction, ltFilterHeader, ltSortAction,
          ltSwimmers, searchView, space);
    }
    // getResourceName yields the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
