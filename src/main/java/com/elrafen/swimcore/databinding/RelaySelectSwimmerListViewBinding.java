/*
 * Wraps the relay_select_swimmer_list_view layout so callers get its thirteen required widgets as
 * typed fields. Each inflate overload builds the view tree and ends in bind. bind looks up every
 * required ID and passes the views to the private constructor, which stores them with the root in
 * final fields. bind can also wrap a tree that was inflated elsewhere. If any ID is absent, bind
 * throws and no partly filled binding is ever returned.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

public final class RelaySelectSwimmerListViewBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reached only through getRoot, which narrows the
   * ViewBinding return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is final, set once by the constructor, and non-null because bind will
   * not build the binding while any of them is missing.
   */
  @NonNull
  public final ImageView attendaceHistoryImgSearch;

  @NonNull
  public final MsTextView attendanceHistoryPanelSearchCmdCancel;

  @NonNull
  public final LinearLayout attendanceHistoryPanelSearchView;

  @NonNull
  public final ODCompoundButton btnCommit;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODCompoundButton btnSwimUp;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final ImageView imgFilter;

  @NonNull
  public final LinearLayout ltAlternateSwimmers;

  @NonNull
  public final LinearLayout ltAttendanceHistoryPanelSearch;

  @NonNull
  public final LinearLayout ltSwimmers;

  @NonNull
  public final ODTextView txtRemainingSlots;

  @NonNull
  public final ODTextView txtSelectMaxSwimmers;

  /**
   * The constructor is private, so bind is the only way in, and every argument has passed its null
   * check; the arguments follow the field order.
   */
  private RelaySelectSwimmerListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView attendaceHistoryImgSearch,
      @NonNull MsTextView attendanceHistoryPanelSearchCmdCancel,
      @NonNull LinearLayout attendanceHistoryPanelSearchView, @NonNull ODCompoundButton btnCommit,
      @NonNull ODSortButton btnSort, @NonNull ODCompoundButton btnSwimUp,
      @NonNull ODIconButton btnToggle, @NonNull ImageView imgFilter,
      @NonNull LinearLayout ltAlternateSwimmers,
      @NonNull LinearLayout ltAttendanceHistoryPanelSearch, @NonNull LinearLayout ltSwimmers,
      @NonNull ODTextView txtRemainingSlots, @NonNull ODTextView txtSelectMaxSwimmers) {
    this.rootView = rootView;
    this.attendaceHistoryImgSearch = attendaceHistoryImgSearch;
    this.attendanceHistoryPanelSearchCmdCancel = attendanceHistoryPanelSearchCmdCancel;
    this.attendanceHistoryPanelSearchView = attendanceHistoryPanelSearchView;
    this.btnCommit = btnCommit;
    this.btnSort = btnSort;
    this.btnSwimUp = btnSwimUp;
    this.btnToggle = btnToggle;
    this.imgFilter = imgFilter;
    this.ltAlternateSwimmers = ltAlternateSwimmers;
    this.ltAttendanceHistoryPanelSearch = ltAttendanceHistoryPanelSearch;
    this.ltSwimmers = ltSwimmers;
    this.txtRemainingSlots = txtRemainingSlots;
    this.txtSelectMaxSwimmers = txtSelectMaxSwimmers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container-derived layout params and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static RelaySelectSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only so that the root's layout params match the parent's
   * type; the attach happens separately below.
   */
  @NonNull
  public static RelaySelectSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.relay_select_swimmer_list_view, parent, false);
    // With attachToParent true, parent.addView is called, so parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree that contains these IDs, but rootView itself must be a RelativeLayout or the
   * cast in the return throws ClassCastException.
   */
  @NonNull
  public static RelaySelectSwimmerListViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Views are checked in the fixed order below, so when several are absent the error names the
    // first one: with both btnSort and imgFilter gone, the message reports btnSort.
    missingId: {
      id = R.id.attendace_history_imgSearch;
      // findChildViewById returns null for an absent ID, which triggers the break; a view with
      // this ID but another class fails here with ClassCastException instead.
      ImageView attendaceHistoryImgSearch = ViewBindings.findChildViewById(rootView, id);
      if (attendaceHistoryImgSearch == null) {
        break missingId;
      }

      id = R.id.attendance_history_panelSearch_cmdCancel;
      MsTextView attendanceHistoryPanelSearchCmdCancel = ViewBindings.findChildViewById(rootView, id);
      if (attendanceHistoryPanelSearchCmdCancel == null) {
        break missingId;
      }

      id = R.id.attendance_history_panel_searchView;
      LinearLayout attendanceHistoryPanelSearchView = ViewBindings.findChildViewById(rootView, id);
      if (attendanceHistoryPanelSearchView == null) {
        break missingId;
      }

      id = R.id.btnCommit;
      ODCompoundButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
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

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.imgFilter;
      ImageView imgFilter = ViewBindings.findChildViewById(rootView, id);
      if (imgFilter == null) {
        break missingId;
      }

      id = R.id.ltAlternateSwimmers;
      LinearLayout ltAlternateSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (ltAlternateSwimmers == null) {
        break missingId;
      }

      id = R.id.ltAttendanceHistoryPanelSearch;
      LinearLayout ltAttendanceHistoryPanelSearch = ViewBindings.findChildViewById(rootView, id);
      if (ltAttendanceHistoryPanelSearch == null) {
        break missingId;
      }

      id = R.id.ltSwimmers;
      LinearLayout ltSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmers == null) {
        break missingId;
      }

      id = R.id.txtRemainingSlots;
      ODTextView txtRemainingSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtRemainingSlots == null) {
        break missingId;
      }

      id = R.id.txtSelectMaxSwimmers;
      ODTextView txtSelectMaxSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectMaxSwimmers == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups have succeeded.
      return new RelaySelectSwimmerListViewBinding((RelativeLayout) rootView,
          attendaceHistoryImgSearch, attendanceHistoryPanelSearchCmdCancel,
          attendanceHistoryPanelSearchView, btnCommit, btnSort, btnSwimUp, btnToggle, imgFilter,
          ltAlternateSwimmers, ltAttendanceHistoryPanelSearch, ltSwimmers, txtRemainingSlots,
          txtSelectMaxSwimmers);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
