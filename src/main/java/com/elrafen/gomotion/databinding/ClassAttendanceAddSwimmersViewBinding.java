/*
 * Binds a layout whose RelativeLayout root holds thirteen required views: five button fields of
 * the ODButton, ODSortButton and ODIconButton classes, an ImageView, a MsTextView, five layout
 * containers and a ClassStudentsSortPopupView. inflate builds the tree and hands its root to bind.
 * bind looks up each id in turn, stops at the first missing one and throws a NullPointerException
 * with that id's resource name. The instance keeps every reference, so callers can reach the views
 * without repeated lookups.
 */
package com.elrafen.gomotion.databinding;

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

import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.sestudio.ui.views.ClassStudentsSortPopupView;

public final class ClassAttendanceAddSwimmersViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnAdd;

  @NonNull
  public final ODButton btnClear;

  @NonNull
  public final ODButton btnMakeUpsOnly;

  /**
   * Typed as ODSortButton, not ODButton, so the view under R.id.btnSort must be that class or a
   * subclass of it, or the cast in bind fails.
   */
  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggleList;

  @NonNull
  public final MsTextView cancelSearch;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final RelativeLayout ltActionButtons;

  @NonNull
  public final LinearLayout ltActions;

  @NonNull
  public final LinearLayout ltPanelSearch;

  /**
   * Unlike the other lt-named fields, which are LinearLayout or RelativeLayout, this one is a
   * ClassStudentsSortPopupView; the view under R.id.ltSortAction must be that class.
   */
  @NonNull
  public final ClassStudentsSortPopupView ltSortAction;

  @NonNull
  public final LinearLayout ltStudents;

  @NonNull
  public final LinearLayout searchViewPanel;

  /**
   * Private; only bind calls it, after each of the thirteen children has been found.
   */
  private ClassAttendanceAddSwimmersViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnAdd, @NonNull ODButton btnClear, @NonNull ODButton btnMakeUpsOnly,
      @NonNull ODSortButton btnSort, @NonNull ODIconButton btnToggleList,
      @NonNull MsTextView cancelSearch, @NonNull ImageView imgSearch,
      @NonNull RelativeLayout ltActionButtons, @NonNull LinearLayout ltActions,
      @NonNull LinearLayout ltPanelSearch, @NonNull ClassStudentsSortPopupView ltSortAction,
      @NonNull LinearLayout ltStudents, @NonNull LinearLayout searchViewPanel) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnClear = btnClear;
    this.btnMakeUpsOnly = btnMakeUpsOnly;
    this.btnSort = btnSort;
    this.btnToggleList = btnToggleList;
    this.cancelSearch = cancelSearch;
    this.imgSearch = imgSearch;
    this.ltActionButtons = ltActionButtons;
    this.ltActions = ltActions;
    this.ltPanelSearch = ltPanelSearch;
    this.ltSortAction = ltSortAction;
    this.ltStudents = ltStudents;
    this.searchViewPanel = searchViewPanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassAttendanceAddSwimmersViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater; the separate addView keeps the returned
   * value the layout's own root, and a true attachToParent needs parent non-null.
   */
  @NonNull
  public static ClassAttendanceAddSwimmersViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.class_attendance_add_swimmers_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassAttendanceAddSwimmersViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids are checked in the order below and the block is left at the first null; with btnSort and
    // searchViewPanel both absent, id stays at R.id.btnSort and only that name reaches the
    // message.
    missingId: {
      id = R.id.btnAdd;
      ODButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnClear;
      ODButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnMakeUpsOnly;
      ODButton btnMakeUpsOnly = ViewBindings.findChildViewById(rootView, id);
      if (btnMakeUpsOnly == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ODSortButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnToggleList;
      ODIconButton btnToggleList = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleList == null) {
        break missingId;
      }

      id = R.id.cancelSearch;
      MsTextView cancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (cancelSearch == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.ltActionButtons;
      RelativeLayout ltActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltActionButtons == null) {
        break missingId;
      }

      id = R.id.ltActions;
      LinearLayout ltActions = ViewBindings.findChildViewById(rootView, id);
      if (ltActions == null) {
        break missingId;
      }

      id = R.id.ltPanelSearch;
      LinearLayout ltPanelSearch = ViewBindings.findChildViewById(rootView, id);
      if (ltPanelSearch == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      ClassStudentsSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.ltStudents;
      LinearLayout ltStudents = ViewBindings.findChildViewById(rootView, id);
      if (ltStudents == null) {
        break missingId;
      }

      id = R.id.searchViewPanel;
      LinearLayout searchViewPanel = ViewBindings.findChildViewById(rootView, id);
      if (searchViewPanel == null) {
        break missingId;
      }

      // Reached only with all thirteen views found; the RelativeLayout cast on rootView happens
      // last, after the children.
      return new ClassAttendanceAddSwimmersViewBinding((RelativeLayout) rootView, btnAdd, btnClear,
          btnMakeUpsOnly, btnSort, btnToggleList, cancelSearch, imgSearch, ltActionButtons,
          ltActions, ltPanelSearch, ltSortAction, ltStudents, searchViewPanel);
    }
    // getResourceName maps the int id back to its resource name so the exception says which view
    // is missing; this path is left only by throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
