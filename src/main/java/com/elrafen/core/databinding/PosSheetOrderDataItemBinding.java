/*
 * Binds an order row layout that holds payment-method and sub-description texts plus two copies of
 * a two-text title view, one for the account and one for the order. bind resolves the plain
 * children first, then finds each included view and wraps it in its own
 * PosTitleTowSideViewBinding, so callers reach the inner texts as viewAccount.tvLeft and so on. A
 * result exists only when every outer and inner view is present.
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

public final class PosSheetOrderDataItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView tvPaymentMethod;

  @NonNull
  public final ODTextView tvSubdescription;

  /**
   * A nested holder rather than a view; its getRoot gives back the included LinearLayout itself.
   */
  @NonNull
  public final PosTitleTowSideViewBinding viewAccount;

  @NonNull
  public final PosTitleTowSideViewBinding viewOrder;

  private PosSheetOrderDataItemBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView tvPaymentMethod, @NonNull ODTextView tvSubdescription,
      @NonNull PosTitleTowSideViewBinding viewAccount,
      @NonNull PosTitleTowSideViewBinding viewOrder) {
    this.rootView = rootView;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvSubdescription = tvSubdescription;
    this.viewAccount = viewAccount;
    this.viewOrder = viewOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosSheetOrderDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosSheetOrderDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pos_sheet_order_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosSheetOrderDataItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.tvPaymentMethod;
      ODTextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvSubdescription;
      ODTextView tvSubdescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubdescription == null) {
        break missingId;
      }

      id = R.id.viewAccount;
      // The included layout's root is looked up here as a plain View and gets its type only from
      // the nested bind below.
      View viewAccount = ViewBindings.findChildViewById(rootView, id);
      if (viewAccount == null) {
        break missingId;
      }
      // The nested bind searches only inside this included view, so the tvLeft and tvRight ids
      // repeated in viewOrder cannot be picked up by mistake. If one of them is missing, the
      // nested call throws naming that inner id, and the outer lookups stop.
      PosTitleTowSideViewBinding binding_viewAccount = PosTitleTowSideViewBinding.bind(viewAccount);

      id = R.id.viewOrder;
      View viewOrder = ViewBindings.findChildViewById(rootView, id);
      if (viewOrder == null) {
        break missingId;
      }
      PosTitleTowSideViewBinding binding_viewOrder = PosTitleTowSideViewBinding.bind(viewOrder);

      return new PosSheetOrderDataItemBinding((LinearLayout) rootView, tvPaymentMethod,
          tvSubdescription, binding_viewAccount, binding_viewOrder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
