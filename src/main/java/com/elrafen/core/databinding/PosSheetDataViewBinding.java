/*
 * Wraps a layout that pairs an ODStandardDataView with a bottom strip and a select-all checkbox,
 * exposing each as a typed field. Callers either inflate the layout fresh or bind an existing
 * tree. Both paths end in bind, which succeeds only if bottomView, cbSelectAll and sheetView are
 * all found below the root.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.views.spreadsheetview.ODStandardDataView;
import com.elrafen.ondeck.ui.widgets.ODCheckBox;

public final class PosSheetDataViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final ODCheckBox cbSelectAll;

  @NonNull
  public final ODStandardDataView sheetView;

  private PosSheetDataViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomView,
      @NonNull ODCheckBox cbSelectAll, @NonNull ODStandardDataView sheetView) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.cbSelectAll = cbSelectAll;
    this.sheetView = sheetView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosSheetDataViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosSheetDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pos_sheet_data_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosSheetDataViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    // findChildViewById searches the root's descendants, not the root itself, so a root that
    // carries one of these ids does not satisfy the lookup.
    missingId: {
      id = R.id.bottomView;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.cbSelectAll;
      ODCheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.sheetView;
      ODStandardDataView sheetView = ViewBindings.findChildViewById(rootView, id);
      if (sheetView == null) {
        break missingId;
      }

      return new PosSheetDataViewBinding((LinearLayout) rootView, bottomView, cbSelectAll,
          sheetView);
    }
    // If sheetView is absent, id still holds R.id.sheetView, so the exception text names
    // sheetView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
