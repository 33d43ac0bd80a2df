/*
 * Wraps the inflated meet_entries_event_swimmer_list_view layout and holds a typed reference to
 * each of its required child views, so callers reach them without their own ID lookups. Either
 * inflate overload builds the view tree and passes it to bind. A caller that already has the tree
 * can call bind directly. bind looks up every child, and only when all of them are found does it
 * call the private constructor. The fields point at the live views in the tree, so changes made
 * through them show on screen, and getRoot hands back the top RelativeLayout for placing in a
 * window or container.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.MeetEntriesSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;

/**
 * Every field is final and set once by the private constructor, which only bind calls, so any
 * instance a caller holds has every view present and non-null.
 */
public final class MeetEntriesEventSwimmerListViewBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODActionButtonView btnApprove;

  @NonNull
  public final ODActionButtonView btnAttach;

  @NonNull
  public final ODActionButtonView btnCommit;

  @NonNull
  public final ODActionButtonView btnDecline;

  /**
   * The one button typed ODCompoundButton; if the layout puts a different class under this ID, the
   * assignment in bind throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ODCompoundButton btnFilter;

  @NonNull
  public final ODActionButtonView btnMessage;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODActionButtonView btnTimeAdjust;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final ODActionButtonView btnUnattach;

  @NonNull
  public final CheckBox chkAll;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltFilterHeader;

  /**
   * Declared as MeetEntriesSortPopupView, so the element with this ID must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final MeetEntriesSortPopupView ltSortAction;

  @NonNull
  public final LinearLayout ltSwimmers;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final View space;

  private MeetEntriesEventSwimmerListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODActionButtonView btnApprove, @NonNull ODActionButtonView btnAttach,
      @NonNull ODActionButtonView btnCommit, @NonNull ODActionButtonView btnDecline,
      @NonNull ODCompoundButton btnFilter, @NonNull ODActionButtonView btnMessage,
      @NonNull ODSortButton btnSort, @NonNull ODActionButtonView btnTimeAdjust,
      @NonNull ODIconButton btnToggle, @NonNull ODActionButtonView btnUnattach,
      @NonNull CheckBox chkAll, @NonNull LinearLayout ltAction,
      @NonNull LinearLayout ltFilterHeader, @NonNull MeetEntriesSortPopupView ltSortAction,
      @NonNull LinearLayout ltSwimmers, @NonNull ODSearchView searchView, @NonNull View space) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnAttach = btnAttach;
    this.btnCommit = btnCommit;
    this.btnDecline = btnDecline;
    this.btnFilter = btnFilter;
    this.btnMessage = btnMessage;
    this.btnSort = btnSort;
    this.btnTimeAdjust = btnTimeAdjust;
    this.btnToggle = btnToggle;
    this.btnUnattach = btnUnattach;
    this.chkAll = chkAll;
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
  public static MeetEntriesEventSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams for, so the root's
    // layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEventSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for that parent
    // type from the root's layout_ attributes without adding the view yet.
    View root = inflater.inflate(R.layout.meet_entries_event_swimmer_list_view, parent, false);
    // Attachment is done here rather than by the inflater so that the value returned is the
    // inflated root, not the parent; a true flag with a null parent throws NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required child is missing the exception is thrown while
    // the root is already inside parent.
    return bind(root);
  }

  /**
   * Fails fast in the fixed order of the fields: if btnApprove exists but btnAttach does not, the
   * message names btnAttach and the fifteen later IDs are never looked up.
   */
  @NonNull
  public static MeetEntriesEventSwimmerListViewBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, break out and report its ID.
    int id;
    // id is reassigned before each lookup, so after any break it holds the ID that failed; code
    // after the block runs only on a break, since the block ends in a return.
    missingId: {
      id = R.id.btnApprove;
      ODActionButtonView btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnAttach;
      ODActionButtonView btnAttach = ViewBindings.findChildViewById(rootView, id);
      if (btnAttach == null) {
        break missingId;
      }

      id = R.id.btnCommit;
      ODActionButtonView btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.btnDecline;
      ODActionButtonView btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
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

      id = R.id.btnSort;
      ODSortButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnTimeAdjust;
      ODActionButtonView btnTimeAdjust = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeAdjust == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.btnUnattach;
      ODActionButtonView btnUnattach = ViewBindings.findChildViewById(rootView, id);
      if (btnUnattach == null) {
        break missingId;
      }

      id = R.id.chkAll;
      CheckBox chkAll = ViewBindings.findChildViewById(rootView, id);
      if (chkAll == null) {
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
      MeetEntriesSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all seventeen lookups returned non-null; the cast requires the layout's
      // top element to be a RelativeLayout.
      return new MeetEntriesEventSwimmerListViewBinding((RelativeLayout) rootView, btnApprove,
          btnAttach, btnCommit, btnDecline, btnFilter, btnMessage, btnSort, btnTimeAdjust, btnToggle,
          btnUnattach, chkAll, ltAction, ltFilterHeader, ltSortAction, ltSwimmers, searchView,
          space);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so a failed space
    // lookup yields a name ending in id/space; an ID these resources do not know throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
