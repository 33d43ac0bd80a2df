/*
 * Shows product variants as a horizontal strip of thumbnails and marks one of them as selected.
 * The selection is a static index, so it is shared by all instances of this view.
 * setSelectedProductVariant finds the variant's position in the current items, rebinds every row
 * and scrolls to it. Each bind compares its row index with that index to show the check mark and
 * choose the border color.
 */
package com.elrafen.pos.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.model.ProductVariant;
import com.vn.daltenor.widget.ModernListView;

public class PosProductVariantListView extends ModernListView<ProductVariant> {

    /**
     * Starts at 0, so the first row is drawn as selected until setSelectedProductVariant is
     * called. If the variant is not in the items, indexOf gives -1 and no row matches.
     */
    private static int indexSelected = 0;

    public PosProductVariantListView(Context context) {
        super(context);
    }

    public PosProductVariantListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PosProductVariantListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The variant is matched with indexOf, so the match depends on ProductVariant's equals.
     */
    public void setSelectedProductVariant(ProductVariant variant) {
        indexSelected = getItems().indexOf(variant);
        // Rebinding all rows is needed so the row that was selected before loses its check mark
        // and blue border.
        adapter.notifyDataSetChanged();
        scrollToPosition(indexSelected);
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        return new ProductsItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.pos_products_variant_item, null, false));
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int index, ProductVariant productVariant) {
        ((ProductsItemViewHolder) holder).bindData(productVariant, getContext(), index);
    }

    @Override
    protected boolean isVerticalList() {
        // Returning false lays the rows out side by side instead of stacked.
        return false;
    }

    @Override
    protected RecyclerView.LayoutParams getListItemLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    private static class ProductsItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgProduct;
        private FrameLayout llBackground;
        private ImageView imgSelect;

        public ProductsItemViewHolder(View itemView) {
            super(itemView);
            llBackground = itemView.findViewById(R.id.llBackground);
            imgProduct = itemView.findViewById(R.id.imgProduct);
            imgSelect = itemView.findViewById(R.id.imgSelect);
        }

        public void bindData(ProductVariant productVariant, Context context, int index) {
            // Uses only the first entry of the image URL array, so each variant is expected to
            // have at least one image URL.
            String variantThumbUrl = Utils.getStorageUrlForSpec(URLConfiguration.Companion.getExecutableUrl(productVariant.getArrayImageUrl()[0]), Utils.SizeSpec.THUMB);

            imgSelect.setVisibility(indexSelected == index ? View.VISIBLE : View.GONE);

            // The cast requires the item layout's background to be a GradientDrawable.
            GradientDrawable bgDraw = (GradientDrawable) llBackground.getBackground();
            bgDraw.setColor(UIHelper.getResourceColor(context, R.color.primary_white));
            // Draws a 1dp border, blue for the selected row and the standard border color for all
            // others.
            bgDraw.setStroke((int) UIHelper.dpToPixel(1), UIHelper.getResourceColor(context, (indexSelected == index) ? R.color.primary_blue : R.color.pos_border_color));

            UIHelper.getODImageLoader(context).load(imgProduct, variantThumbUrl, R.drawable.default_image, null);
        }
    }
}
