/*
 * Binds the add_edit_customized_filter_pick_available_dlg layout: a RelativeLayout root plus
 * fourteen children of ODButton, ImageView, ImageButton, LinearLayout, ODEditText, MsEditText and
 * ODTextView types. inflate produces the view tree and forwards it to bind. bind resolves each id
 * in turn and either constructs the binding or throws a NullPointerException naming the first id
 * not found. All child references are public final fields, set once by the private constructor.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsEditText;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AddEditCustomizedFilterPickAvailableDlgBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot. bind casts it, so the layout's top element must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  /**
   * Typed ImageView, not a button class, so the element at this id must be an ImageView or a
   * subclass for bind's assignment to succeed.
   */
  @NonNull
  public final ImageView btnRemoveIntegerRange;

  @NonNull
  public final ImageButton clearFromDate;

  @NonNull
  public final ImageButton clearToDate;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout ltAges;

  @NonNull
  public final LinearLayout ltAvailableFilters;

  @NonNull
  public final LinearLayout ltInactiveDate;

  @NonNull
  public final ODEditText txtFromAge;

  /**
   * MsEditText comes from a different widget package than txtFromAge and txtToAge, which are
   * ODEditText. The XML element at each id must match its field's class.
   */
  @NonNull
  public final MsEditText txtFromDate;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final ODEditText txtToAge;

  @NonNull
  public final MsEditText txtToDate;

  /**
   * Only bind calls this, with arguments in the same order. Same-typed pairs (two ImageButtons,
   * two ODEditTexts, two MsEditTexts, four LinearLayouts) mean a swapped argument still compiles
   * but misassigns a view.
   */
  private AddEditCustomizedFilterPickAvailableDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone,
      @NonNull ImageView btnRemoveIntegerRange, @NonNull ImageButton clearFromDate,
      @NonNull ImageButton clearToDate, @NonNull LinearLayout content,
      @NonNull LinearLayout ltAges, @NonNull LinearLayout ltAvailableFilters,
      @NonNull LinearLayout ltInactiveDate, @NonNull ODEditText txtFromAge,
      @NonNull MsEditText txtFromDate, @NonNull ODTextView txtTitle, @NonNull ODEditText txtToAge,
      @NonNull MsEditText txtToDate) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnRemoveIntegerRange = btnRemoveIntegerRange;
    this.clearFromDate = clearFromDate;
    this.clearToDate = clearToDate;
    this.content = content;
    this.ltAges = ltAges;
    this.ltAvailableFilters = ltAvailableFilters;
    this.ltInactiveDate = ltInactiveDate;
    this.txtFromAge = txtFromAge;
    this.txtFromDate = txtFromDate;
    this.txtTitle = txtTitle;
    this.txtToAge = txtToAge;
    this.txtToDate = txtToDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to resolve layout parameters against. The caller attaches
   * getRoot() itself.
   */
  @NonNull
  public static AddEditCustomizedFilterPickAvailableDlgBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddEditCustomizedFilterPickAvailableDlgBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the inflater returns the inflated root. Passing true would return parent
    // instead, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.add_edit_customized_filter_pick_available_dlg, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a failed lookup throws with the root already added
    // to parent.
    return bind(root);
  }

  /**
   * Order checked: btnCancel, btnDone, btnRemoveIntegerRange, clearFromDate, clearToDate, content,
   * ltAges, ltAvailableFilters, ltInactiveDate, txtFromAge, txtFromDate, txtTitle, txtToAge,
   * txtToDate. If clearToDate and txtToAge are both absent, only clearToDate is named. A view of
   * the wrong class at a found id throws ClassCastException instead.
   */
  @NonNull
  public static AddEditCustomizedFilterPickAvailableDlgBinding bind(@NonNull View rootView) {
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

      id = R.id.btnRemoveIntegerRange;
      ImageView btnRemoveIntegerRange = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveIntegerRange == null) {
        break missingId;
      }

      id = R.id.clearFromDate;
      ImageButton clearFromDate = ViewBindings.findChildViewById(rootView, id);
      if (clearFromDate == null) {
        break missingId;
      }

      id = R.id.clearToDate;
      ImageButton clearToDate = ViewBindings.findChildViewById(rootView, id);
      if (clearToDate == null) {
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

      id = R.id.ltInactiveDate;
      LinearLayout ltInactiveDate = ViewBindings.findChildViewById(rootView, id);
      if (ltInactiveDate == null) {
        break missingId;
      }

      id = R.id.txtFromAge;
      ODEditText txtFromAge = ViewBindings.findChildViewById(rootView, id);
      if (txtFromAge == null) {
        break missingId;
      }

      id = R.id.txtFromDate;
      MsEditText txtFromDate = ViewBindings.findChildViewById(rootView, id);
      if (txtFromDate == null) {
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
      MsEditText txtToDate = ViewBindings.findChildViewById(rootView, id);
      if (txtToDate == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups return non-null. The cast throws ClassCastException
      // if rootView is not a RelativeLayout.
      return new AddEditCustomizedFilterPickAvailableDlgBinding((RelativeLayout) rootView, btnCancel,
          btnDone, btnRemoveIntegerRange, clearFromDate, clearToDate, content, ltAges,
          ltAvailableFilters, ltInactiveDate, txtFromAge, txtFromDate, txtTitle, txtToAge,
          txtToDate);
    }
    // id holds the id of the failed lookup. getResourceName renders it in package:type/entry form,
    // for example ending in id/txtFromDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
