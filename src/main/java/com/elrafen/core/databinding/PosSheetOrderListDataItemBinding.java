/*
 * Binds a list-row layout with a total text and two included two-text title views for the account
 * and the order, each wrapped in its own nested holder. inflate builds the tree and calls bind.
 * bind checks tvTotal, then viewAccount, then viewOrder, binding each included view as soon as it
 * is found.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PosSheetOrderListDataItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView tvTotal;

  @NonNull
  public final PosTitleTowSideViewBinding viewAccount;

  @NonNull
  public final PosTitleTowSideViewBinding viewOrder;

  private PosSheetOrderListDataItemBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView tvTotal, @NonNull PosTitleTowSideViewBinding viewAccount,
      @NonNull PosTitleTowSideViewBinding viewOrder) {
    this.rootView = rootView;
    this.tvTotal = tvTotal;
    this.viewAccount = viewAccount;
    this.viewOrder = viewOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosSheetOrderListDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosSheetOrderListDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pos_sheet_order_list_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosSheetOrderListDataItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.tvTotal;
      ODTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.viewAccount;
      View viewAccount = ViewBindings.findChildViewById(rootView, id);
      if (viewAccount == null) {
        break missingId;
      }
      // An included view whose root is not a LinearLayout fails here with a ClassCastException
      // from the nested bind, before viewOrder is even looked up.
      PosTitleTowSideViewBinding binding_viewAccount = PosTitleTowSideViewBinding.bind(viewAccount);

      id = R.id.viewOrder;
      View viewOrder = ViewBindings.findChildViewById(rootView, id);
      if (viewOrder == null) {
        break missingId;
      }
      // Both includes use the same inner ids, so each nested bind is scoped to its own include
      // root; a search from the outer root would return the first tvLeft for both.
      PosTitleTowSideViewBinding binding_viewOrder = PosTitleTowSideViewBinding.bind(viewOrder);

      return new PosSheetOrderListDataItemBinding((LinearLayout) rootView, tvTotal,
          binding_viewAccount, binding_viewOrder);
    }
    // A missing viewOrder is reported here with its own id, while a missing inner text is reported
    // by the nested bind with the inner id instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
