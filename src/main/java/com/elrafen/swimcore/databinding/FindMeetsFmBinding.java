/*
 * Gives typed access to the views of the find_meets_fm layout: a private root RelativeLayout and
 * thirteen public final fields. Both inflate overloads end in bind, and bind is the only caller of
 * the private constructor, so every instance comes from one ID-by-ID lookup pass. If any lookup
 * finds nothing, bind throws a NullPointerException naming that ID, and no instance is made.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.meet.results.MeetsListView;

public final class FindMeetsFmBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, and typed RelativeLayout because bind casts the view it
   * receives.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODCompoundButton btnCourse;

  @NonNull
  public final GMLeftRightIconButton btnDateRange;

  @NonNull
  public final ODIconButton btnHelp;

  @NonNull
  public final ODCompoundButton btnMeetType;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODCompoundButton btnMySwimmers;

  @NonNull
  public final HorizontalScrollView ltFilters;

  @NonNull
  public final RelativeLayout ltHeader;

  @NonNull
  public final LinearLayout ltMySwimmers;

  @NonNull
  public final MeetsListView meetsListView;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Reached only from bind after every argument has passed its null check, so no field is ever
   * null.
   */
  private FindMeetsFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnBack,
      @NonNull ODCompoundButton btnCourse, @NonNull GMLeftRightIconButton btnDateRange,
      @NonNull ODIconButton btnHelp, @NonNull ODCompoundButton btnMeetType,
      @NonNull ODIconButton btnMenu, @NonNull ODCompoundButton btnMySwimmers,
      @NonNull HorizontalScrollView ltFilters, @NonNull RelativeLayout ltHeader,
      @NonNull LinearLayout ltMySwimmers, @NonNull MeetsListView meetsListView,
      @NonNull ODSearchView searchView, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCourse = btnCourse;
    this.btnDateRange = btnDateRange;
    this.btnHelp = btnHelp;
    this.btnMeetType = btnMeetType;
    this.btnMenu = btnMenu;
    this.btnMySwimmers = btnMySwimmers;
    this.ltFilters = ltFilters;
    this.ltHeader = ltHeader;
    this.ltMySwimmers = ltMySwimmers;
    this.meetsListView = meetsListView;
    this.searchView = searchView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false). The tree is built detached and, lacking a parent,
   * its root gets no layout params from one.
   */
  @NonNull
  public static FindMeetsFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindMeetsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when parent is given. Parent still supplies the root's layout
    // params, and the call returns the inflated root rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.find_meets_fm, parent, false);
    // attachToParent true with a null parent fails at addView with a NullPointerException, so a
    // parent is required whenever attachment is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindMeetsFmBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was not found. With
    // btnBack present but btnCourse absent, control leaves the block with id equal to
    // R.id.btnCourse.
    int id;
    // break missingId skips the rest of the lookups and the return, and continues at the error
    // lines below the block.
    missingId: {
      id = R.id.btnBack;
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCourse;
      ODCompoundButton btnCourse = ViewBindings.findChildViewById(rootView, id);
      if (btnCourse == null) {
        break missingId;
      }

      id = R.id.btnDateRange;
      GMLeftRightIconButton btnDateRange = ViewBindings.findChildViewById(rootView, id);
      if (btnDateRange == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ODIconButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnMeetType;
      ODCompoundButton btnMeetType = ViewBindings.findChildViewById(rootView, id);
      if (btnMeetType == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnMySwimmers;
      ODCompoundButton btnMySwimmers = ViewBindings.findChildViewById(rootView, id);
      if (btnMySwimmers == null) {
        break missingId;
      }

      id = R.id.ltFilters;
      HorizontalScrollView ltFilters = ViewBindings.findChildViewById(rootView, id);
      if (ltFilters == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      RelativeLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltMySwimmers;
      LinearLayout ltMySwimmers = ViewBindings.findChildViewById(rootView, id);
      if (ltMySwimmers == null) {
        break missingId;
      }

      id = R.id.meetsListView;
      MeetsListView meetsListView = ViewBindings.findChildViewById(rootView, id);
      if (meetsListView == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Every lookup succeeded. The cast throws ClassCastException if the layout's root is not a
      // RelativeLayout.
      return new FindMeetsFmBinding((RelativeLayout) rootView, btnBack, btnCourse, btnDateRange,
          btnHelp, btnMeetType, btnMenu, btnMySwimmers, ltFilters, ltHeader, ltMySwimmers,
          meetsListView, searchView, txtTitle);
    }
    // Turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, and bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
