/*
 * Binds the pos_orders_fm layout, whose root must be a RelativeLayout, to thirteen typed view
 * fields. inflate builds the view tree from the layout and may add it to a parent. bind then
 * resolves each field by id beneath the root and builds the binding, or throws when a required
 * view is absent. Both entry points end in the same bind, so a binding made either way holds the
 * same references.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.pos.view.PosSheetInteractiveItemsView;

public final class PosOrdersFmBinding implements ViewBinding {
  /**
   * The view bind was called with, held so that getRoot can return it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMLeftRightIconButton btnLocation;

  @NonNull
  public final ODIconButton btnMenu;

  /**
   * The lookup is generic, so the view with this id must really be a PosSheetInteractiveItemsView;
   * any other type fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final PosSheetInteractiveItemsView listProductSales;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final RelativeLayout ltDataViewToolbar;

  @NonNull
  public final RelativeLayout ltHeader;

  @NonNull
  public final ODTextView tvOrders;

  @NonNull
  public final ODTextView tvProfits;

  @NonNull
  public final ODTextView tvReturns;

  @NonNull
  public final ODTextView tvSaleTax;

  @NonNull
  public final ODTextView tvSales;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Called only from bind, after all thirteen lookups have returned non-null views.
   */
  private PosOrdersFmBinding(@NonNull RelativeLayout rootView,
      @NonNull GMLeftRightIconButton btnLocation, @NonNull ODIconButton btnMenu,
      @NonNull PosSheetInteractiveItemsView listProductSales, @NonNull RelativeLayout ltCount,
      @NonNull RelativeLayout ltDataViewToolbar, @NonNull RelativeLayout ltHeader,
      @NonNull ODTextView tvOrders, @NonNull ODTextView tvProfits, @NonNull ODTextView tvReturns,
      @NonNull ODTextView tvSaleTax, @NonNull ODTextView tvSales, @NonNull ODTextView txtCount,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnLocation = btnLocation;
    this.btnMenu = btnMenu;
    this.listProductSales = listProductSales;
    this.ltCount = ltCount;
    this.ltDataViewToolbar = ltDataViewToolbar;
    this.ltHeader = ltHeader;
    this.tvOrders = tvOrders;
    this.tvProfits = tvProfits;
    this.tvReturns = tvReturns;
    this.tvSaleTax = tvSaleTax;
    this.tvSales = tvSales;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosOrdersFmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must place getRoot() into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosOrdersFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflater returns the layout's own root, which is what
    // bind needs to search.
    View root = inflater.inflate(R.layout.pos_orders_fm, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosOrdersFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is the single failure exit: any break skips the constructor and falls
    // through to the throw below, carrying the last id assigned.
    missingId: {
      id = R.id.btnLocation;
      GMLeftRightIconButton btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.listProductSales;
      PosSheetInteractiveItemsView listProductSales = ViewBindings.findChildViewById(rootView, id);
      if (listProductSales == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltDataViewToolbar;
      RelativeLayout ltDataViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltDataViewToolbar == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      RelativeLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.tvOrders;
      ODTextView tvOrders = ViewBindings.findChildViewById(rootView, id);
      if (tvOrders == null) {
        break missingId;
      }

      id = R.id.tvProfits;
      ODTextView tvProfits = ViewBindings.findChildViewById(rootView, id);
      if (tvProfits == null) {
        break missingId;
      }

      id = R.id.tvReturns;
      ODTextView tvReturns = ViewBindings.findChildViewById(rootView, id);
      if (tvReturns == null) {
        break missingId;
      }

      id = R.id.tvSaleTax;
      ODTextView tvSaleTax = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleTax == null) {
        break missingId;
      }

      id = R.id.tvSales;
      ODTextView tvSales = ViewBindings.findChildViewById(rootView, id);
      if (tvSales == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout without a check; a root of another type fails here with
      // ClassCastException, even though every lookup succeeded.
      return new PosOrdersFmBinding((RelativeLayout) rootView, btnLocation, btnMenu,
          listProductSales, ltCount, ltDataViewToolbar, ltHeader, tvOrders, tvProfits, tvReturns,
          tvSaleTax, tvSales, txtCount, txtTitle);
    }
    // The stored id is turned into its resource name for the message; note that the exception
    // thrown is a NullPointerException, not a resource exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
