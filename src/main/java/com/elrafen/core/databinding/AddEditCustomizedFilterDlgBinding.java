/*
 * Binds the add_edit_customized_filter_dlg layout. Under a RelativeLayout root it holds three
 * ODButtons, a CheckBox, an ODEditText, two ODTextViews and four LinearLayouts. inflate creates
 * the tree and calls bind. bind looks up all eleven ids in a fixed order and either builds the
 * object through the private constructor or throws a NullPointerException naming the first absent
 * id. The fields are public and final, so once bound the references never change for the life of
 * the object.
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
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AddEditCustomizedFilterDlgBinding implements ViewBinding {
  /**
   * Private root, reached only through getRoot. bind's cast means the layout must start with a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final ODButton btnReset;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView lblFilterName;

  @NonNull
  public final LinearLayout ltContainer;

  @NonNull
  public final LinearLayout ltFilterCategories;

  @NonNull
  public final LinearLayout ltSelectedFilters;

  @NonNull
  public final ODEditText txtName;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Parameter order must match the order bind passes its arguments. Several parameters share a
   * type (three ODButton, four LinearLayout), so swapping two would still compile but would bind
   * the wrong view to a field.
   */
  private AddEditCustomizedFilterDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull ODButton btnReset,
      @NonNull CheckBox chkSelect, @NonNull LinearLayout content, @NonNull ODTextView lblFilterName,
      @NonNull LinearLayout ltContainer, @NonNull LinearLayout ltFilterCategories,
      @NonNull LinearLayout ltSelectedFilters, @NonNull ODEditText txtName,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnReset = btnReset;
    this.chkSelect = chkSelect;
    this.content = content;
    this.lblFilterName = lblFilterName;
    this.ltContainer = ltContainer;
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

  /**
   * Detached inflation with no parent. The caller must place getRoot() in a hierarchy.
   */
  @NonNull
  public static AddEditCustomizedFilterDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddEditCustomizedFilterDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the new root itself. Passing true would return
    // parent instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.add_edit_customized_filter_dlg, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a failed lookup leaves the root already inside
    // parent.
    return bind(root);
  }

  /**
   * Checks ids in this order: btnCancel, btnDone, btnReset, chkSelect, content, lblFilterName,
   * ltContainer, ltFilterCategories, ltSelectedFilters, txtName, txtTitle. If ltContainer and
   * txtName are both absent, the exception names ltContainer, so each call reveals only one gap. A
   * view of the wrong class at a found id throws ClassCastException on assignment.
   */
  @NonNull
  public static AddEditCustomizedFilterDlgBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out and its id is reported.
    int id;
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnReset;
      ODButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblFilterName;
      ODTextView lblFilterName = ViewBindings.findChildViewById(rootView, id);
      if (lblFilterName == null) {
        break missingId;
      }

      id = R.id.ltContainer;
      LinearLayout ltContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltContainer == null) {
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

      // Reached with all eleven views non-null. The cast fails if rootView is not a
      // RelativeLayout.
      return new AddEditCustomizedFilterDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          btnReset, chkSelect, content, lblFilterName, ltContainer, ltFilterCategories,
          ltSelectedFilters, txtName, txtTitle);
    }
    // Turns the numeric id of the failed lookup into its resource name for the message, for
    // example one ending in id/lblFilterName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
