/*
 * Turns the customized filter dialog layout into an object holding typed references to its eight
 * named child views, so callers use fields instead of repeated lookups. Both inflate overloads end
 * in bind, which resolves every child by id and only then builds an instance through the private
 * constructor. A layout missing any of the ids, or whose root is not a RelativeLayout, never
 * yields an instance.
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
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PracticeCustomizedFilterDlgBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, which returns it already typed as a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout ltAvailableFilters;

  @NonNull
  public final LinearLayout ltFilterCategories;

  @NonNull
  public final LinearLayout ltSelectedFilters;

  @NonNull
  public final ODEditText txtName;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Only bind calls this, after it has checked that every child was found, so none of the public
   * fields is ever null.
   */
  private PracticeCustomizedFilterDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull LinearLayout content,
      @NonNull LinearLayout ltAvailableFilters, @NonNull LinearLayout ltFilterCategories,
      @NonNull LinearLayout ltSelectedFilters, @NonNull ODEditText txtName,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.ltAvailableFilters = ltAvailableFilters;
    this.ltFilterCategories = ltFilterCategories;
    this.ltSelectedFilters = ltSelectedFilters;
    this.txtName = txtName;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeCustomizedFilterDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must add getRoot to a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeCustomizedFilterDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attachToRoot false, so layout params can come from it
    // while attaching stays under this method's control; when attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.practice_customized_filter_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeCustomizedFilterDlgBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the missing view's
    // id, and only a complete set of views reaches the return inside it.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById searches below rootView; a view that has this id but is of another class
      // fails this assignment with a ClassCastException.
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ltAvailableFilters;
      LinearLayout ltAvailableFilters = ViewBindings.findChildViewById(rootView, id);
      if (ltAvailableFilters == null) {
        break missingId;
      }

      id = R.id.ltFilterCategories;
      LinearLayout ltFilterCategories = ViewBindings.findChildViewById(rootView, id);
      if (ltFilterCategories == null) {
        break missingId;
      }

      id = R.id.ltSelectedFilters;
      LinearLayout ltSelectedFilters = ViewBindings.findChildViewById(rootView, id);
      if (ltSelectedFilters == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODEditText txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws a ClassCastException when the layout root is not a RelativeLayout.
      return new PracticeCustomizedFilterDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          content, ltAvailableFilters, ltFilterCategories, ltSelectedFilters, txtName, txtTitle);
    }
    // Only the first missing id in lookup order is reported: if btnDone and txtTitle were both
    // absent, the message names btnDone because it is checked second.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
