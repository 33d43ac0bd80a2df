/*
 * Gives typed access to the twenty views of the data_view_toolbar_pos_orders layout, whose root
 * must be a LinearLayout. Both inflate overloads end in bind. bind looks up each child id in a
 * fixed order and hands the results to the private constructor, so a finished instance never holds
 * a null field. A layout missing any of these ids makes bind throw a NullPointerException naming
 * the first missing id, so no partly filled binding is ever returned.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.mainset.ui.widget.MsEditText;
import com.elrafen.mainset.ui.widget.MsTextInputLayout;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

/**
 * Auto-generated ViewBinding for {@link R.layout#data_view_toolbar_pos_orders}.
 */
public final class DataViewToolbarPosOrdersBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout. getRoot hands it out so the whole toolbar can
   * be added to a parent or set as content.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Cancel Search button
   */
  @NonNull
  public final TextView btnCancelSearch;

  /**
   * Date Range button
   */
  @NonNull
  public final GMLeftRightIconButton btnDateRange;

  /**
   * Date Range short button
   */
  @NonNull
  public final ImageButton btnDateRangeShort;

  /**
   * Display Columns button
   */
  @NonNull
  public final ImageButton btnDisplayColumns;

  /**
   * Filter button
   */
  @NonNull
  public final ImageButton btnFilter;

  /**
   * Search button
   */
  @NonNull
  public final ImageButton btnSearch;

  /**
   * Sort button
   */
  @NonNull
  public final ImageButton btnSort;

  /**
   * Toggle button
   */
  @NonNull
  public final ODIconButton btnToggle;

  /**
   * View button
   */
  @NonNull
  public final RelativeLayout btnView;

  /**
   * View Long compound button
   */
  @NonNull
  public final ODCompoundButton btnViewLong;

  /**
   * Found under R.id.imgView. The binding only stores the reference and sets no drawable or
   * visibility.
   */
  @NonNull
  public final ImageView imgView;

  /**
   * A second ImageView under its own id, bound separately from imgView. Like every field, it is
   * final and assigned once in the constructor.
   */
  @NonNull
  public final ImageView imgViewModified;

  /**
   * Display Control group
   */
  @NonNull
  public final LinearLayout llControls;

  /**
   * Search Control group
   */
  @NonNull
  public final LinearLayout llSearch;

  /**
   * Instant Search edittext box
   */
  @NonNull
  public final MsTextInputLayout ltInstantSearch;

  /**
   * Found under the id model_inputGroup_search_icon. The field name is the camel-case form of that
   * id, so search the layout for the underscore form.
   */
  @NonNull
  public final RelativeLayout modelInputGroupSearchIcon;

  /**
   * search edittext
   */
  @NonNull
  public final MsEditText modelInputSearch;

  /**
   * Found under R.id.textInputLayout. It is a different MsTextInputLayout from ltInstantSearch, so
   * code changing one does not affect the other.
   */
  @NonNull
  public final MsTextInputLayout textInputLayout;

  /**
   * Instant Search edittext
   */
  @NonNull
  public final MsEditText txtInstantSearch;

  /**
   * Search for description
   */
  @NonNull
  public final AppCompatTextView txtSearchFor;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup has returned a view.
   */
  private DataViewToolbarPosOrdersBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelSearch, @NonNull GMLeftRightIconButton btnDateRange,
      @NonNull ImageButton btnDateRangeShort, @NonNull ImageButton btnDisplayColumns,
      @NonNull ImageButton btnFilter, @NonNull ImageButton btnSearch, @NonNull ImageButton btnSort,
      @NonNull ODIconButton btnToggle, @NonNull RelativeLayout btnView,
      @NonNull ODCompoundButton btnViewLong, @NonNull ImageView imgView,
      @NonNull ImageView imgViewModified, @NonNull LinearLayout llControls,
      @NonNull LinearLayout llSearch, @NonNull MsTextInputLayout ltInstantSearch,
      @NonNull RelativeLayout modelInputGroupSearchIcon, @NonNull MsEditText modelInputSearch,
      @NonNull MsTextInputLayout textInputLayout, @NonNull MsEditText txtInstantSearch,
      @NonNull AppCompatTextView txtSearchFor) {
    // Assignments only: no listener, text or visibility is set here, so configuring the views is
    // left to callers.
    this.rootView = rootView;
    this.btnCancelSearch = btnCancelSearch;
    this.btnDateRange = btnDateRange;
    this.btnDateRangeShort = btnDateRangeShort;
    this.btnDisplayColumns = btnDisplayColumns;
    this.btnFilter = btnFilter;
    this.btnSearch = btnSearch;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.btnView = btnView;
    this.btnViewLong = btnViewLong;
    this.imgView = imgView;
    this.imgViewModified = imgViewModified;
    this.llControls = llControls;
    this.llSearch = llSearch;
    this.ltInstantSearch = ltInstantSearch;
    this.modelInputGroupSearchIcon = modelInputGroupSearchIcon;
    this.modelInputSearch = modelInputSearch;
    this.textInputLayout = textInputLayout;
    this.txtInstantSearch = txtInstantSearch;
    this.txtSearchFor = txtSearchFor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, not a copy or a wrapper.
    return rootView;
  }

  @NonNull
  public static DataViewToolbarPosOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The layout's root therefore gets no LayoutParams from a parent and
    // is not attached, so the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataViewToolbarPosOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot. A given parent only supplies LayoutParams, and inflate
    // returns the layout's own root rather than the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.data_view_toolbar_pos_orders, parent, false);
    // With attachToParent true and a null parent, parent.addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as it carries this layout. Lookups run in
   * field order, and the first null ends the search.
   */
  @NonNull
  public static DataViewToolbarPosOrdersBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // id is set before each search. For example, if btnSearch is absent, the five lookups before
    // it succeeded and id equals R.id.btnSearch when the break leaves the block.
    missingId: {
      id = R.id.btnCancelSearch;
      // The generic result is cast to the declared variable type. A view of another type under
      // this id fails with ClassCastException instead of returning null.
      TextView btnCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSearch == null) {
        break missingId;
      }

      id = R.id.btnDateRange;
      GMLeftRightIconButton btnDateRange = ViewBindings.findChildViewById(rootView, id);
      if (btnDateRange == null) {
        break missingId;
      }

      id = R.id.btnDateRangeShort;
      ImageButton btnDateRangeShort = ViewBindings.findChildViewById(rootView, id);
      if (btnDateRangeShort == null) {
        break missingId;
      }

      id = R.id.btnDisplayColumns;
      ImageButton btnDisplayColumns = ViewBindings.findChildViewById(rootView, id);
      if (btnDisplayColumns == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      ImageButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ImageButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.btnView;
      RelativeLayout btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.btnViewLong;
      ODCompoundButton btnViewLong = ViewBindings.findChildViewById(rootView, id);
      if (btnViewLong == null) {
        break missingId;
      }

      id = R.id.imgView;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.imgViewModified;
      ImageView imgViewModified = ViewBindings.findChildViewById(rootView, id);
      if (imgViewModified == null) {
        break missingId;
      }

      id = R.id.llControls;
      LinearLayout llControls = ViewBindings.findChildViewById(rootView, id);
      if (llControls == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ltInstantSearch;
      MsTextInputLayout ltInstantSearch = ViewBindings.findChildViewById(rootView, id);
      if (ltInstantSearch == null) {
        break missingId;
      }

      // This id and the next use underscores in the layout, unlike the camel-case ids around them.
      id = R.id.model_inputGroup_search_icon;
      RelativeLayout modelInputGroupSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (modelInputGroupSearchIcon == null) {
        break missingId;
      }

      id = R.id.model_input_search;
      MsEditText modelInputSearch = ViewBindings.findChildViewById(rootView, id);
      if (modelInputSearch == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      MsTextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.txtInstantSearch;
      MsEditText txtInstantSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtInstantSearch == null) {
        break missingId;
      }

      id = R.id.txtSearchFor;
      AppCompatTextView txtSearchFor = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchFor == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned a view. The cast throws ClassCastException
      // if rootView is not a LinearLayout.
      return new DataViewToolbarPosOrdersBinding((LinearLayout) rootView, btnCancelSearch,
          btnDateRange, btnDateRangeShort, btnDisplayColumns, btnFilter, btnSearch, btnSort,
          btnToggle, btnView, btnViewLong, imgView, imgViewModified, llControls, llSearch,
          ltInstantSearch, modelInputGroupSearchIcon, modelInputSearch, textInputLayout,
          txtInstantSearch, txtSearchFor);
    }
    // getResourceName turns the numeric id into a readable package:id/entry name, such as one
    // ending in id/btnSort, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no throws clause. The message names only the first
    // missing id even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
