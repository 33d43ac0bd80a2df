/*
 * Renders sale cart lines with an image, name, SKU, size, optional color and price, then either an
 * editable quantity control or a read-only quantity depending on order-summary mode. The mode flag
 * and the quantity listener are static, so setting them on one instance affects all instances and
 * all holders. A holder reads the mode once when it is built, to pick its background, and again on
 * every bind, to pick which views show. Quantity edits from PosChangeQuantityView are written back
 * into the SaleCartItem and can be reported to the listener.
 */
package com.elrafen.pos.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.model.ProductOption;
import com.elrafen.pos.model.SaleCartItem;
import com.vn.daltenor.widget.ModernListView;

public class PosSalesCartListView extends ModernListView<SaleCartItem> {

    /**
     * Read both in the holder constructor and in bindData. A holder built before a change keeps
     * its old background but takes the new layout when it is rebound.
     */
    private static boolean isOrderSummary = false;
     /**
      * The callback calls this without a null check, so it must be set before the user changes a
      * quantity in a way that notifies.
      */
     private static PosSalesCartListViewListener listenerUpdateQuantity;

    public interface PosSalesCartListViewListener {
        /**
         * Called with the cart item after its quantity field has already been updated.
         */
        void onQuantityChanged(SaleCartItem item);
    }

    public PosSalesCartListView(Context context) {
        super(context);
    }

    public PosSalesCartListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PosSalesCartListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does not refresh rows that are already bound; they show the new mode only after they are
     * rebound.
     */
    public  void setOrderSummary(boolean value) {
        isOrderSummary = value;
    }

    public void setListenerUpdateQuantity(PosSalesCartListViewListener listener) {
        listenerUpdateQuantity = listener;
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int index, SaleCartItem saleCartItem) {
        ((SaleCartItemViewHolder) holder).bindData(saleCartItem, getContext());
    }

    @Override
    protected SaleCartItemViewHolder getListItemHolder(int viewType) {
        return new SaleCartItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.pos_sales_cart_item_view, null, false));
    }

    public static class SaleCartItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgProduct;

        private TextView txtProductsName;
        private TextView txtSKU;
        private TextView txtSize;
        private View llColor;
        private TextView txtColor;
        private TextView txtPrice;

        private TextView txtTaxExempt;
        private TextView txtInvalidStock;
        private TextView txtDeletedStock;
        private TextView txtUnpublished;
        private TextView txtLeftStock;

        private TextView txtQuantity;
        private TextView quantity;

        private PosChangeQuantityView changeQuantity;

        private View llBackground;

        private View llQuantity;
        private View separator;


        public SaleCartItemViewHolder(View itemView) {
            super(itemView);

            imgProduct = itemView.findViewById(R.id.imgProduct);

            txtProductsName = itemView.findViewById(R.id.txtProductsName);
            txtSKU = itemView.findViewById(R.id.txtSKU);
            txtSize = itemView.findViewById(R.id.txtSize);
            llColor = itemView.findViewById(R.id.llColor);
            txtColor = itemView.findViewById(R.id.txtColor);
            txtPrice = itemView.findViewById(R.id.txtPrice);

            txtTaxExempt = itemView.findViewById(R.id.txtTaxExempt);
            txtInvalidStock = itemView.findViewById(R.id.txtInvalidStock);
            txtDeletedStock = itemView.findViewById(R.id.txtDeletedStock);
            txtUnpublished = itemView.findViewById(R.id.txtUnpublished);
            txtLeftStock = itemView.findViewById(R.id.txtLeftStock);

            txtQuantity = itemView.findViewById(R.id.txtQuantity);
            quantity = itemView.findViewById(R.id.quantity);

            changeQuantity = itemView.findViewById(R.id.changeQuantity);

            llBackground = itemView.findViewById(R.id.llBackground);
            // The background is chosen once per holder, so recycled holders keep the color from
            // the mode active when they were created.
            llBackground.setBackgroundColor(UIHelper.getResourceColor(isOrderSummary ? R.color.gray_pale : R.color.primary_white));
            llQuantity = itemView.findViewById(R.id.llQuantity);
            separator = itemView.findViewById(R.id.separator);
        }

        public void bindData(SaleCartItem saleCartItem, Context context) {
            ProductOption productOption = saleCartItem.getProductOption();
            // Uses the first image of the variant, so the array is expected to be non-empty.
            final String finalImageUrlString = Utils.getStorageUrlForSpec(URLConfiguration.Companion.getExecutableUrl(productOption.getVariant().getArrayImageUrl()[0]), Utils.SizeSpec.THUMB);
            UIHelper.getODImageLoader(context).load(imgProduct, finalImageUrlString, R.drawable.default_image, null);

            txtProductsName.setText(productOption.getVariant().getName());
            txtSKU.setText(productOption.getSku());
            txtSize.setText(productOption.getSize().getName());
            if (productOption.getVariant().isColorDefined()) {
                llColor.setVisibility(View.VISIBLE);
                txtColor.setText(productOption.getVariant().getColor().getName());
            } else {
                llColor.setVisibility(View.GONE);
            }
            txtPrice.setText(Utils.formatPOSPrice(saleCartItem.getPrice()));
            // Summary mode hides the stock warnings and the stepper and shows a fixed quantity row
            // instead.
            if (isOrderSummary) {
                txtDeletedStock.setVisibility(View.GONE);
                txtLeftStock.setVisibility(View.GONE);
                txtInvalidStock.setVisibility(View.GONE);
                changeQuantity.setVisibility(View.GONE);
                llQuantity.setVisibility(View.VISIBLE);

                txtTaxExempt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pos_tax_blue_check, 0, 0, 0);
                txtTaxExempt.setCompoundDrawablePadding(context.getResources().getDimensionPixelOffset(R.dimen.margin_xxsmall));

                // A deleted option shows "Invalid stock" in the quantity slot in small, normal,
                // red text. Otherwise the slot shows the count in large, bold, black text. Each
                // style property is set in both branches because holders are reused across items.
                if (productOption.isDeleted()){
                    txtQuantity.setVisibility(View.GONE);
                    quantity.setVisibility(View.VISIBLE);
                    quantity.setText("Invalid stock");
                    quantity.setTypeface(null,Typeface.NORMAL);
                    quantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.smallFontSize));
                    quantity.setTextColor(UIHelper.getResourceColor(R.color.primary_red));
                }
                else {
                    txtQuantity.setVisibility(View.VISIBLE);
                    quantity.setVisibility(View.VISIBLE);
                    quantity.setTypeface(null,Typeface.BOLD);
                    quantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.largeFontSize));
                    quantity.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                    quantity.setText(String.valueOf(saleCartItem.getQuantity()));
                }

            } else {
                // Edit mode has three cases: a deleted option shows the deleted label, stock above
                // zero shows the stepper, and zero or negative stock shows the invalid-stock and
                // left-stock labels.
                llQuantity.setVisibility(View.GONE);
                if(productOption.isDeleted()) {
                    txtDeletedStock.setVisibility(View.VISIBLE);
                    txtInvalidStock.setVisibility(View.GONE);
                    txtLeftStock.setVisibility(View.GONE);
                    changeQuantity.setVisibility(View.GONE);
                } else {
                    txtDeletedStock.setVisibility(View.GONE);
                    if(productOption.getSaleStock().getQuantity() > 0) {
                        txtInvalidStock.setVisibility(View.GONE);
                        txtLeftStock.setVisibility(View.GONE);
                        changeQuantity.setVisibility(View.VISIBLE);

                        // Both values are cast to int, which truncates any fraction. For example,
                        // stock 5 and a cart quantity of 2 call reset(5, 2).
                        changeQuantity.reset((int) (productOption.getSaleStock().getQuantity()), (int) (saleCartItem.getQuantity()));
                    } else {
                        txtInvalidStock.setVisibility(View.VISIBLE);
                        txtLeftStock.setVisibility(View.VISIBLE);
                        changeQuantity.setVisibility(View.GONE);
                    }
                }
            }

            // The unpublished label takes priority: it hides the deleted label, and either of the
            // two hides the left-stock label. For example, zero stock on an unpublished product
            // leaves only the invalid-stock and unpublished labels visible.
            txtUnpublished.setVisibility(productOption.getVariant().getProductItem().isPublished() ? View.GONE : View.VISIBLE);
            if(txtUnpublished.getVisibility() == View.VISIBLE)
                txtDeletedStock.setVisibility(View.GONE);

            if(txtUnpublished.getVisibility() == View.VISIBLE || txtDeletedStock.getVisibility() == View.VISIBLE)
                txtLeftStock.setVisibility(View.GONE);

            txtTaxExempt.setVisibility(saleCartItem.isTaxExempt() ? View.VISIBLE : View.GONE);
            // The separator appears only together with the tax-exempt label.
            separator.setVisibility(saleCartItem.isTaxExempt() ? View.VISIBLE : View.GONE);
            // The listener is replaced on every bind so it always refers to this row's current
            // item. It writes a quantity only when the quantity differs from the current one, and
            // informs the shared listener only when notifyListener is true.
            changeQuantity.setListener((quantity, notifyListener) -> {
                if (saleCartItem.getQuantity() != quantity) {
                    saleCartItem.setQuantity(quantity);
                    if (notifyListener) {
                        listenerUpdateQuantity.onQuantityChanged(saleCartItem);
                    }
                }
            });
        }

        /**
         * Lets callers holding this holder show the stepper's tooltip when a quantity is rejected.
         */
        public void showErrorQuantity() {
            changeQuantity.showPopupToolTip();
        }

    }
}
