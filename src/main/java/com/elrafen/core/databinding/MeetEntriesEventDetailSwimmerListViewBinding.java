/*
 * Gives typed access to the views in the swimmer-list layout for an event's detail screen, whose
 * root is a RelativeLayout. Callers get an instance in one of two ways: they call an inflate
 * overload, which builds the view tree and hands it to bind, or they call bind directly on a tree
 * that already exists. bind looks up all 23 child views by ID and stops at the first one it cannot
 * find, throwing an error that names it. If every lookup succeeds, it passes all the views to the
 * private constructor. After that the public final fields are ready to use, and no further lookups
 * are needed.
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
import com.elrafen.ondeck.ui.views.EventSwimmersSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public final class MeetEntriesEventDetailSwimmerListViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the root to RelativeLayout, so a
   * layout whose root is another class fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each lookup in bind casts to the declared type of its field. A layout element of a different
   * class therefore fails with a ClassCastException inside bind, not later when the field is used.
   */
  @NonNull
  public final ODActionButtonView btnApprove;

  @NonNull
  public final ODActionButtonView btnDeclareApprove;

  @NonNull
  public final ODActionButtonView btnDeclareMessage;

  @NonNull
  public final ODActionButtonView btnDeclareMultipleEdit;

  @NonNull
  public final ODActionButtonView btnDeclareTimeAdjust;

  @NonNull
  public final ODActionButtonView btnDeclareUnapprove;

  @NonNull
  public final ODCompoundCenterButton btnDiscardChanges;

  @NonNull
  public final ODCompoundButton btnDisplaySettings;

  @NonNull
  public final ODCompoundButton btnFilter;

  @NonNull
  public final ODActionButtonView btnMessage;

  @NonNull
  public final ODCompoundCenterButton btnSaveChanges;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODCompoundButton btnSwimUp;

  @NonNull
  public final ODActionButtonView btnTimeAdjust;

  /**
   * Holds the sticky-header list view itself. Any adapter or expand and collapse handling is
   * attached by whoever owns this binding; nothing in this class sets it up.
   */
  @NonNull
  public final ExpandableStickyListHeadersListView lstSwimmers;

  @NonNull
  public final LinearLayout ltActions;

  @NonNull
  public final LinearLayout ltDeclareActions;

  @NonNull
  public final LinearLayout ltHeaderActions;

  @NonNull
  public final LinearLayout ltSaveChanges;

  @NonNull
  public final LinearLayout ltSearch;

  /**
   * Although its name begins with "lt" like the LinearLayout containers, this field is typed as
   * the sort popup view.
   */
  @NonNull
  public final EventSwimmersSortPopupView ltSortAction;

  @NonNull
  public final ODSearchView searchView;

  /**
   * Typed only as View, so callers can use only base View methods on it unless they cast.
   */
  @NonNull
  public final View space;

  /**
   * Private, so bind is the only way to create an instance. Every field is therefore non-null by
   * the time a caller sees it.
   */
  private MeetEntriesEventDetailSwimmerListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODActionButtonView btnApprove, @NonNull ODActionButtonView btnDeclareApprove,
      @NonNull ODActionButtonView btnDeclareMessage,
      @NonNull ODActionButtonView btnDeclareMultipleEdit,
      @NonNull ODActionButtonView btnDeclareTimeAdjust,
      @NonNull ODActionButtonView btnDeclareUnapprove,
      @NonNull ODCompoundCenterButton btnDiscardChanges,
      @NonNull ODCompoundButton btnDisplaySettings, @NonNull ODCompoundButton btnFilter,
      @NonNull ODActionButtonView btnMessage, @NonNull ODCompoundCenterButton btnSaveChanges,
      @NonNull ODSortButton btnSort, @NonNull ODCompoundButton btnSwimUp,
      @NonNull ODActionButtonView btnTimeAdjust,
      @NonNull ExpandableStickyListHeadersListView lstSwimmers, @NonNull LinearLayout ltActions,
      @NonNull LinearLayout ltDeclareActions, @NonNull LinearLayout ltHeaderActions,
      @NonNull LinearLayout ltSaveChanges, @NonNull LinearLayout ltSearch,
      @NonNull EventSwimmersSortPopupView ltSortAction, @NonNull ODSearchView searchView,
      @NonNull View space) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnDeclareApprove = btnDeclareApprove;
    this.btnDeclareMessage = btnDeclareMessage;
    this.btnDeclareMultipleEdit = btnDeclareMultipleEdit;
    this.btnDeclareTimeAdjust = btnDeclareTimeAdjust;
    this.btnDeclareUnapprove = btnDeclareUnapprove;
    this.btnDiscardChanges = btnDiscardChanges;
    this.btnDisplaySettings = btnDisplaySettings;
    this.btnFilter = btnFilter;
    this.btnMessage = btnMessage;
    this.btnSaveChanges = btnSaveChanges;
    this.btnSort = btnSort;
    this.btnSwimUp = btnSwimUp;
    this.btnTimeAdjust = btnTimeAdjust;
    this.lstSwimmers = lstSwimmers;
    this.ltActions = ltActions;
    this.ltDeclareActions = ltDeclareActions;
    this.ltHeaderActions = ltHeaderActions;
    this.ltSaveChanges = ltSaveChanges;
    this.ltSearch = ltSearch;
    this.ltSortAction = ltSortAction;
    this.searchView = searchView;
    this.space = space;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout object that bind received. Callers pass it to setContentView
    // or add it to a container.
    return rootView;
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmerListViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The root's layout_ attributes are not
    // resolved against a parent, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmerListViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent here with attach set to false. This lets the inflater build LayoutParams that
    // suit parent, while the actual attach is left to the explicit addView below.
    View root = inflater.inflate(R.layout.meet_entries_event_detail_swimmer_list_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a view tree that already exists, for example a convertView or a root inflated elsewhere.
   * It checks the 23 IDs one at a time in a fixed order and returns a binding only if all of them
   * are found.
   */
  @NonNull
  public static MeetEntriesEventDetailSwimmerListViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before it searches. A break therefore leaves id holding the view that was
    // not found. For example, if btnSort is absent, the 13 lookups before it succeed, the block
    // breaks with id equal to R.id.btnSort, and the error message shows btnSort's full resource
    // name.
    missingId: {
      id = R.id.btnApprove;
      // Searches the views under rootView. A match found anywhere below the root counts, wherever
      // it sits in the hierarchy.
      ODActionButtonView btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnDeclareApprove;
      ODActionButtonView btnDeclareApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclareApprove == null) {
        break missingId;
      }

      id = R.id.btnDeclareMessage;
      ODActionButtonView btnDeclareMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclareMessage == null) {
        break missingId;
      }

      id = R.id.btnDeclareMultipleEdit;
      ODActionButtonView btnDeclareMultipleEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclareMultipleEdit == null) {
        break missingId;
      }

      id = R.id.btnDeclareTimeAdjust;
      ODActionButtonView btnDeclareTimeAdjust = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclareTimeAdjust == null) {
        break missingId;
      }

      id = R.id.btnDeclareUnapprove;
      ODActionButtonView btnDeclareUnapprove = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclareUnapprove == null) {
        break missingId;
      }

      id = R.id.btnDiscardChanges;
      ODCompoundCenterButton btnDiscardChanges = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscardChanges == null) {
        break missingId;
      }

      id = R.id.btnDisplaySettings;
      ODCompoundButton btnDisplaySettings = ViewBindings.findChildViewById(rootView, id);
      if (btnDisplaySettings == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      ODCompoundButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      ODActionButtonView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnSaveChanges;
      ODCompoundCenterButton btnSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveChanges == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ODSortButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnSwimUp;
      ODCompoundButton btnSwimUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSwimUp == null) {
        break missingId;
      }

      id = R.id.btnTimeAdjust;
      ODActionButtonView btnTimeAdjust = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeAdjust == null) {
        break missingId;
      }

      id = R.id.lstSwimmers;
      ExpandableStickyListHeadersListView lstSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (lstSwimmers == null) {
        break missingId;
      }

      id = R.id.ltActions;
      LinearLayout ltActions = ViewBindings.findChildViewById(rootView, id);
      if (ltActions == null) {
        break missingId;
      }

      id = R.id.ltDeclareActions;
      LinearLayout ltDeclareActions = ViewBindings.findChildViewById(rootView, id);
      if (ltDeclareActions == null) {
        break missingId;
      }

      id = R.id.ltHeaderActions;
      LinearLayout ltHeaderActions = ViewBindings.findChildViewById(rootView, id);
      if (ltHeaderActions == null) {
        break missingId;
      }

      id = R.id.ltSaveChanges;
      LinearLayout ltSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (ltSaveChanges == null) {
        break missingId;
      }

      id = R.id.ltSearch;
      LinearLayout ltSearch = ViewBindings.findChildViewById(rootView, id);
      if (ltSearch == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      EventSwimmersSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only after all 23 lookups have succeeded. The argument order must match the
      // constructor's parameter order, because several parameters share a type, such as the
      // ODActionButtonView buttons, and a swap would still compile.
      return new MeetEntriesEventDetailSwimmerListViewBinding((RelativeLayout) rootView, btnApprove,
          btnDeclareApprove, btnDeclareMessage, btnDeclareMultipleEdit, btnDeclareTimeAdjust,
          btnDeclareUnapprove, btnDiscardChanges, btnDisplaySettings, btnFilter, btnMessage,
          btnSaveChanges, btnSort, btnSwimUp, btnTimeAdjust, lstSwimmers, ltActions,
          ltDeclareActions, ltHeaderActions, ltSaveChanges, ltSearch, ltSortAction, searchView,
          space);
    }
    // Runs only when a break leaves the block. The resource name makes the error readable instead
    // of showing a bare integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not as a checked exception, so callers
    // get no compile-time signal that this can fail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
