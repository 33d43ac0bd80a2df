/*
 * Confirms that a product was added to the POS cart. It shows the item's first image, name, option
 * price, added quantity and tax-exempt flag next to the cart's item count and subtotal. Values
 * come from the fragment arguments in onCreate and are bound in onCreateView. The three buttons
 * either return to the sales screen or open the cart dialog, in view mode or in charge mode.
 */
package com.elrafen.pos.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.dialogs.BaseDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.model.ProductItem;
import com.elrafen.pos.model.SaleCart;

/**
 * The dialog display a result after adding an item to cart
 */

public class PosProductItemAddCartDialog extends BaseDialog implements View.OnClickListener {

    private View btnContinueShopping;
    private View btnViewCart;
    private View btnChargeNow;
    private ImageView imgProduct;
    private GMTextView txtNameProduct;
    private GMTextView txtProductsPrice;
    private GMTextView txtQuantity;
    private GMTextView txtTaxExempt;
    private GMTextView txtTotalCount;
    private GMTextView txtTotalPrice;
    private GMTextView tvChargeNow;
    private ProductItem item;
    private SaleCart saleCart;
    private int quantity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read once at creation; Bundle.getInt gives 0 if "Quantity" was not
        // supplied.
        Bundle bundle = getArguments();
        item = (ProductItem) bundle.getSerializable("ProductItem");
        saleCart = (SaleCart) bundle.getSerializable("SaleCart");
        quantity = bundle.getInt("Quantity");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_pos_product_add_cart, container, false);
        imgProduct = v.findViewById(R.id.imgProduct);
        txtNameProduct = v.findViewById(R.id.txtNameProduct);
        txtProductsPrice = v.findViewById(R.id.txtProductsPrice);
        txtQuantity = v.findViewById(R.id.txtQuantity);
        txtTaxExempt = v.findViewById(R.id.txtTaxExempt);
        txtTotalPrice = v.findViewById(R.id.txtTotalPrice);
        txtTotalCount = v.findViewById(R.id.txtTotalCount);
        btnViewCart = v.findViewById(R.id.btnViewCart);
        btnChargeNow = v.findViewById(R.id.btnChargeNow);
        btnContinueShopping = v.findViewById(R.id.btnContinueShopping);
        tvChargeNow = v.findViewById(R.id.tvChargeNow);


        btnContinueShopping.setOnClickListener(this);
        btnViewCart.setOnClickListener(this);
        btnChargeNow.setOnClickListener(this);

        showDataOnUI();
        expandViewByWidthForAllDevices(v, 100, 100);

        // An add-to-cart analytics action is sent every time the view is created, not only on the
        // first show.
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("POS", "productAddToCart", "ProductDetails", 1L);

        return v;
    }

    private void showDataOnUI() {
        // Only the first image URL of the selected variant is used. It is resolved to an
        // executable URL and then to its thumbnail size, with default_image as the placeholder.
        String url = Utils.getStorageUrlForSpec(URLConfiguration.Companion.getExecutableUrl(item.getSelectedProductVariant().getArrayImageUrl()[0]), Utils.SizeSpec.THUMB);
        UIHelper.getODImageLoader(getContext()).load(imgProduct, url, R.drawable.default_image, null);
        txtNameProduct.setText(item.getSelectedProductVariant().getDisplayName());
        // This shows the selected option's sale-stock price, while txtTotalPrice below shows the
        // subtotal of the whole cart.
        txtProductsPrice.setText(Utils.formatPOSPrice(item.getSelectedProductOption().getSaleStock().getPrice()));
        txtQuantity.setText(String.valueOf(quantity));
        txtTaxExempt.setVisibility(item.isTaxExempt() ? View.VISIBLE : View.GONE);
        // The plural form is chosen by the cart's item count, and the same count fills the format,
        // so one item and several items get different wording.
        String deductItemStr = UIHelper.getQuantityResourceString(getContext(), R.plurals.pos_label_cart_subtotal, saleCart.getItemCount());
        txtTotalCount.setText(String.format(deductItemStr, saleCart.getItemCount()));
        txtTotalPrice.setText(Utils.formatPOSPrice(saleCart.getSubTotalAmount()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnContinueShopping) {
            dismiss();
            // The return to the sales screen runs 100 ms after dismiss is requested, through a
            // Handler on the current thread's looper.
            new Handler().postDelayed(() ->
                    getMainActivity().backToScreen(Constants.MENU_ITEMS.POS_SALES), 100);
        } else if (id == R.id.btnViewCart) {
            // Both cart buttons open the same cart dialog, passing false for view cart and true
            // for charge now; this dialog is dismissed right after the cart dialog is requested.
            DialogHelper.displayPosSaleCartDlg(getActivity(), getDefaultProgressWatcher(), false);
            dismiss();
        } else if (id == R.id.btnChargeNow) {
            DialogHelper.displayPosSaleCartDlg(getActivity(), getDefaultProgressWatcher(), true);
            dismiss();
        }
    }
}
