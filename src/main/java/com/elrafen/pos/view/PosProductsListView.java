/*
 * Shows sale products in a two-column grid that loads more rows from a saved data view as the user
 * scrolls. setSavedView supplies the spec id and saved view that the loader queries. setListData
 * installs the first page together with the total count the server reports. getLoader returns a
 * page loader only when the user is near the end of the grid and fewer items are held than that
 * total. Each cell shows the name, the first variant image, a price or price range, the sizes and
 * a stock label.
 */
package com.elrafen.pos.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.business.POSDataManager;
import com.elrafen.pos.model.dataview.DataViewSaleProductItem;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.iinterface.PaginatedLoader;
import com.vn.daltenor.widget.ModernListView;

import java.util.List;

public class PosProductsListView extends ModernListView<DataViewSaleProductItem> {

    /**
     * Passed with savedViewSpecId to DataViewManager when the next page is fetched.
     */
    private SavedView posAccountsSavedView;
    private String savedViewSpecId;
    /**
     * Total number of matching records; getLoader stops paging once the item count reaches it. It
     * stays 0 until setListData runs, so no paging happens before then.
     */
    private int totalResult;
    public static final int SPANCOUNT = 2;

    public PosProductsListView(Context context) {
        super(context);
        initData();
    }

    public PosProductsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public PosProductsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    /**
     * Called from each constructor, so a new view starts with no total and no paging.
     */
    public void initData() {
        totalResult = 0;
    }

    /**
     * Replaces only the saved view and keeps the existing spec id.
     */
    public void setPosAccountsSavedView(SavedView posAccountsSavedView) {
        this.posAccountsSavedView = posAccountsSavedView;
    }

    public void setSavedView(String savedViewSpecId, SavedView posAccountsSavedView) {
        this.savedViewSpecId = savedViewSpecId;
        this.posAccountsSavedView = posAccountsSavedView;
    }

    /**
     * Stores the total before installing the items, so later loader checks compare against the
     * count for this list.
     */
    public void setListData(List<DataViewSaleProductItem> listData, int totalResult) {
        this.totalResult = totalResult;
        setItems(listData);
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        // List mode reuses the grid cell, so both modes show the same item layout.
        return getGridItemHolder(viewType);
    }

    @Override
    protected RecyclerView.ViewHolder getGridItemHolder(int viewType) {
        return new ProductsItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.pos_products_sale_list_item, null, false));
    }

    @Override
    protected void setupGridItem(RecyclerView.ViewHolder holder, int index, DataViewSaleProductItem accountDataViewItem) {
        ((ProductsItemViewHolder) holder).bindData(accountDataViewItem, getContext());
    }

    @Override
    protected boolean supportGridMode() {
        return true;
    }

    @Override
    protected int preferredColumns() {
        return SPANCOUNT;
    }

    @Override
    protected RecyclerView.LayoutParams getGridItemLayoutParams() {
        // MATCH_PARENT width makes each cell fill its column.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean supportLazyLoad() {
        return true;
    }

    @Override
    public Loader<DataViewSaleProductItem> getLoader() {
        // The cast requires the layout manager to be a GridLayoutManager.
        GridLayoutManager layoutManager = (GridLayoutManager) getLayoutManager();
        final int lastPosition = getItemCount() - 1;
        final int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // A loader is built only when the last visible row is within two of the end and more
        // records exist. For example, with 20 items and a total of 50, a last visible position of
        // 17 gives 17 >= 17, so a loader is returned. A last visible position of 16 returns null,
        // and so does a count of 50 out of 50.
        return (lastVisibleItemPosition >= lastPosition - 2 && getItemCount() < totalResult) ? new PaginatedLoader<DataViewSaleProductItem>() {
            @Override
            public List<DataViewSaleProductItem> loadNext(int pageIndex, int pageSize) {
                // The fetch offset is the item count captured when this loader was built, not the
                // pageIndex argument. With 20 items held, the fetch starts at record 20 and asks
                // for pageSize records.
                return POSDataManager.parseToListDataViewSaleProductItem(DataViewManager.getDataList(savedViewSpecId, posAccountsSavedView, lastPosition + 1, pageSize)).getItems();
            }
        } : null;
    }

    @Override
    protected boolean showListAtInitialize() {
        return false;
    }

    private static class ProductsItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgProduct;
        private GMTextView txtProductsName;
        private GMTextView txtSaleStock;
        private GMTextView txtProductsPrice;
        private GMTextView txtProductsSize;

        public ProductsItemViewHolder(View itemView) {
            super(itemView);
            imgProduct = itemView.findViewById(R.id.imgProduct);
            txtProductsName = itemView.findViewById(R.id.txtProductsName);
            // Fixes the name box at two lines and ellipsizes longer names, so cells in a row line
            // up whatever the name length.
            txtProductsName.setHeight(txtProductsName.getLineHeight() * 2);
            txtProductsName.setEllipsize(TextUtils.TruncateAt.END);
            txtProductsName.setMaxLines(2);
            txtSaleStock = itemView.findViewById(R.id.txtSaleStock);
            txtProductsPrice = itemView.findViewById(R.id.txtProductsPrice);
            txtProductsSize = itemView.findViewById(R.id.txtProductsSize);
        }

        public void bindData(DataViewSaleProductItem accountDataViewItem, Context context) {
            txtProductsName.setText(accountDataViewItem.getName());

            String variantThumbUrl =  "";
            // The field may hold several URLs separated by commas; only the first is used, so
            // "a,b" gives "a". A null field leaves the URL empty.
            if (accountDataViewItem.getVariantImageUrls() != null)
                variantThumbUrl = accountDataViewItem.getVariantImageUrls().contains(",") ?
                        accountDataViewItem.getVariantImageUrls().split(",")[0] :
                        accountDataViewItem.getVariantImageUrls();
            // Requests the SMALL size here, whereas the variant strip and the cart use THUMB.
            final String finalImageUrlString = Utils.getStorageUrlForSpec(URLConfiguration.Companion.getExecutableUrl(variantThumbUrl), Utils.SizeSpec.SMALL);
            UIHelper.getODImageLoader(context).load(imgProduct, finalImageUrlString, R.drawable.default_image, null);

            // Shows one price when the lowest and highest prices are equal, and a range otherwise.
            // For example, a lowest of 10 and a highest of 15 shows the formatted 10, then " - ",
            // then the formatted 15.
            txtProductsPrice.setText(Utils.formatPOSPrice(accountDataViewItem.getLowestPrice()) + ((accountDataViewItem.getLowestPrice() != accountDataViewItem.getHighestPrice()) ? (" - " + Utils.formatPOSPrice(accountDataViewItem.getHighestPrice())) : ""));
            txtProductsSize.setText(accountDataViewItem.getOptionSizes());
            txtSaleStock.setText(accountDataViewItem.isSoldOut() ? "Sold Out" : "In Stock");
            // Red for sold out and green for in stock, matching the label set above.
            txtSaleStock.setTextColor(UIHelper.getResourceColor(accountDataViewItem.isSoldOut() ? R.color.primary_red : R.color.primary_green));
        }
    }
}
