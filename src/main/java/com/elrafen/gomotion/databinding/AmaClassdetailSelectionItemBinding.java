/*
 * Binds the ama_classdetail_selection_item layout's icon, radio button and title views to typed
 * final fields. The inflate overloads create the tree and pass its root to bind, which returns an
 * instance only when all three views are found and throws otherwise.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class AmaClassdetailSelectionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icInfo;

  @NonNull
  public final GMRadioButton rdoSelect;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null.
   */
  private AmaClassdetailSelectionItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icInfo, @NonNull GMRadioButton rdoSelect, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.icInfo = icInfo;
    this.rdoSelect = rdoSelect;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmaClassdetailSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmaClassdetailSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ama_classdetail_selection_item, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmaClassdetailSelectionItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss; if rdoSelect is absent, txtTitle is
    // never searched and the exception names rdoSelect.
    missingId: {
      id = R.id.icInfo;
      ImageView icInfo = ViewBindings.findChildViewById(rootView, id);
      if (icInfo == null) {
        break missingId;
      }

      id = R.id.rdoSelect;
      GMRadioButton rdoSelect = ViewBindings.findChildViewById(rootView, id);
      if (rdoSelect == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AmaClassdetailSelectionItemBinding((LinearLayout) rootView, icInfo, rdoSelect,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
