/*
 * Holds typed references to the views of the accounts_customized_filter_dlg layout, so callers
 * reach its buttons, date pickers, age and name inputs and filter containers through fields
 * instead of repeated id lookups. A caller either calls inflate, which builds the layout and
 * passes the new root to bind, or calls bind on a root it already has. bind looks up sixteen
 * required child ids in a fixed order. The first id not found ends the lookup with a
 * NullPointerException naming it; otherwise every field is set once and never changes.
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

/**
 * Instances come only from bind, through the private constructor, so every public field of an
 * instance refers to a view found inside the same root tree.
 */
public final class AccountsCustomizedFilterDlgBinding implements ViewBinding {
  /**
   * Returned by getRoot; it must really be a RelativeLayout, because bind casts the root to that
   * type before building the instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  /**
   * Declared only as View, like btnToDate, so a caller needing a widget-specific method has to
   * cast it first.
   */
  @NonNull
  public final View btnFromDate;

  @NonNull
  public final View btnToDate;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout ltAges;

  @NonNull
  public final LinearLayout ltAvailableFilters;

  @NonNull
  public final LinearLayout ltFilterCategories;

  @NonNull
  public final LinearLayout ltInactiveDate;

  @NonNull
  public final LinearLayout ltSelectedFilters;

  @NonNull
  public final ODEditText txtFromAge;

  @NonNull
  public final ODTextView txtFromDate;

  @NonNull
  public final ODEditText txtName;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final ODEditText txtToAge;

  @NonNull
  public final ODTextView txtToDate;

  /**
   * Private so that no instance can exist with a field left unset; bind checks all sixteen views
   * before calling it.
   */
  private AccountsCustomizedFilterDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull View btnFromDate,
      @NonNull View btnToDate, @NonNull LinearLayout content, @NonNull LinearLayout ltAges,
      @NonNull LinearLayout ltAvailableFilters, @NonNull LinearLayout ltFilterCategories,
      @NonNull LinearLayout ltInactiveDate, @NonNull LinearLayout ltSelectedFilters,
      @NonNull ODEditText txtFromAge, @NonNull ODTextView txtFromDate, @NonNull ODEditText txtName,
      @NonNull ODTextView txtTitle, @NonNull ODEditText txtToAge, @NonNull ODTextView txtToDate) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnFromDate = btnFromDate;
    this.btnToDate = btnToDate;
    this.content = content;
    this.ltAges = ltAges;
    this.ltAvailableFilters = ltAvailableFilters;
    this.ltFilterCategories = ltFilterCategories;
    this.ltInactiveDate = ltInactiveDate;
    this.ltSelectedFilters = ltSelectedFilters;
    this.txtFromAge = txtFromAge;
    this.txtFromDate = txtFromDate;
    this.txtName = txtName;
    this.txtTitle = txtTitle;
    this.txtToAge = txtToAge;
    this.txtToDate = txtToDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountsCustomizedFilterDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountsCustomizedFilterDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given; the parent only supplies
    // layout params, and attaching is done separately below so that bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.accounts_customized_filter_dlg, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere, as long as it holds every required id and is a
   * RelativeLayout.
   */
  @NonNull
  public static AccountsCustomizedFilterDlgBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's id.
    int id;
    // The return inside the block is the only way out on success, so the code after it runs only
    // when some lookup came back null. If both btnDone and txtName were absent, the break at
    // btnDone fires first, and only btnDone is reported.
    missingId: {
      id = R.id.btnCancel;
      // The lookup is generic, so the view's type is checked here: a view with this id that is not
      // an ODButton raises a ClassCastException instead of being reported as missing.
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnFromDate;
      // Found without any widget-specific type, so any view carrying this id is accepted.
      View btnFromDate = ViewBindings.findChildViewById(rootView, id);
      if (btnFromDate == null) {
        break missingId;
      }

      id = R.id.btnToDate;
      View btnToDate = ViewBindings.findChildViewById(rootView, id);
      if (btnToDate == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ltAges;
      LinearLayout ltAges = ViewBindings.findChildViewById(rootView, id);
      if (ltAges == null) {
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

      id = R.id.ltInactiveDate;
      LinearLayout ltInactiveDate = ViewBindings.findChildViewById(rootView, id);
      if (ltInactiveDate == null) {
        break missingId;
      }

      id = R.id.ltSelectedFilters;
      LinearLayout ltSelectedFilters = ViewBindings.findChildViewById(rootView, id);
      if (ltSelectedFilters == null) {
        break missingId;
      }

      id = R.id.txtFromAge;
      ODEditText txtFromAge = ViewBindings.findChildViewById(rootView, id);
      if (txtFromAge == null) {
        break missingId;
      }

      id = R.id.txtFromDate;
      ODTextView txtFromDate = ViewBindings.findChildViewById(rootView, id);
      if (txtFromDate == null) {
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

      id = R.id.txtToAge;
      ODEditText txtToAge = ViewBindings.findChildViewById(rootView, id);
      if (txtToAge == null) {
        break missingId;
      }

      id = R.id.txtToDate;
      ODTextView txtToDate = ViewBindings.findChildViewById(rootView, id);
      if (txtToDate == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is some other kind of layout, even though all child
      // views were found.
      return new AccountsCustomizedFilterDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          btnFromDate, btnToDate, content, ltAges, ltAvailableFilters, ltFilterCategories,
          ltInactiveDate, ltSelectedFilters, txtFromAge, txtFromDate, txtName, txtTitle, txtToAge,
          txtToDate);
    }
    // Turns the numeric id left by the last lookup back into its name, of the form
    // package:id/txtName, so the exception points at the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
