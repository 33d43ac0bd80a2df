/*
 * Binds the views of the data_view_detail_dlg layout, holding non-null references to nine required
 * children of a LinearLayout root as public final fields. Both inflate methods inflate the layout
 * and pass its root to bind. bind checks every child before the private constructor runs, so no
 * instance has an unset field. A missing child stops binding with an exception that names its
 * resource id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class DataViewDetailDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnDisplayColumns, btnFilter and btnSortBy are RelativeLayout containers rather than button
   * widgets, and the txt summary views are separate fields that this class never links to them.
   */
  @NonNull
  public final RelativeLayout btnDisplayColumns;

  @NonNull
  public final RelativeLayout btnFilter;

  @NonNull
  public final RelativeLayout btnSortBy;

  @NonNull
  public final CheckBox chkDefault;

  @NonNull
  public final ODEditText editName;

  @NonNull
  public final ImageView icnClearName;

  @NonNull
  public final ODTextView txtColumnsSummary;

  @NonNull
  public final ODTextView txtFilterSummary;

  @NonNull
  public final ODTextView txtSortBySummary;

  /**
   * Private; its arguments come only from bind, after each one has been found non-null.
   */
  private DataViewDetailDlgBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnDisplayColumns, @NonNull RelativeLayout btnFilter,
      @NonNull RelativeLayout btnSortBy, @NonNull CheckBox chkDefault,
      @NonNull ODEditText editName, @NonNull ImageView icnClearName,
      @NonNull ODTextView txtColumnsSummary, @NonNull ODTextView txtFilterSummary,
      @NonNull ODTextView txtSortBySummary) {
    this.rootView = rootView;
    this.btnDisplayColumns = btnDisplayColumns;
    this.btnFilter = btnFilter;
    this.btnSortBy = btnSortBy;
    this.chkDefault = chkDefault;
    this.editName = editName;
    this.icnClearName = icnClearName;
    this.txtColumnsSummary = txtColumnsSummary;
    this.txtFilterSummary = txtFilterSummary;
    this.txtSortBySummary = txtSortBySummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataViewDetailDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataViewDetailDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params, and false stops the inflater from attaching, so
    // attaching happens below and only on request.
    View root = inflater.inflate(R.layout.data_view_detail_dlg, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here, so callers that ask to attach must
      // supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataViewDetailDlgBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.btnDisplayColumns;
      RelativeLayout btnDisplayColumns = ViewBindings.findChildViewById(rootView, id);
      if (btnDisplayColumns == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      RelativeLayout btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnSortBy;
      RelativeLayout btnSortBy = ViewBindings.findChildViewById(rootView, id);
      if (btnSortBy == null) {
        break missingId;
      }

      id = R.id.chkDefault;
      CheckBox chkDefault = ViewBindings.findChildViewById(rootView, id);
      if (chkDefault == null) {
        break missingId;
      }

      id = R.id.editName;
      ODEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.icnClearName;
      ImageView icnClearName = ViewBindings.findChildViewById(rootView, id);
      if (icnClearName == null) {
        break missingId;
      }

      id = R.id.txtColumnsSummary;
      ODTextView txtColumnsSummary = ViewBindings.findChildViewById(rootView, id);
      if (txtColumnsSummary == null) {
        break missingId;
      }

      id = R.id.txtFilterSummary;
      ODTextView txtFilterSummary = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterSummary == null) {
        break missingId;
      }

      id = R.id.txtSortBySummary;
      ODTextView txtSortBySummary = ViewBindings.findChildViewById(rootView, id);
      if (txtSortBySummary == null) {
        break missingId;
      }

      // The cast needs rootView to be the layout's LinearLayout root. Any other view type throws
      // ClassCastException even when every child was found.
      return new DataViewDetailDlgBinding((LinearLayout) rootView, btnDisplayColumns, btnFilter,
          btnSortBy, chkDefault, editName, icnClearName, txtColumnsSummary, txtFilterSummary,
          txtSortBySummary);
    }
    // id is the id of the failed lookup, because the labelled block is left as soon as that lookup
    // returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
