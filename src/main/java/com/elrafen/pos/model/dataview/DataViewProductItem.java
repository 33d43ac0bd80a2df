/*
 * Extends a product item with list-view data: price and cost ranges, stock flags, summary strings,
 * and sales and inventory totals, all stored as callers set them rather than derived here.
 * getFieldDataBy turns a field name into a value. For names ending in "skus" it builds the SKU
 * list from the variants; otherwise it reads a field of this class by reflection. getItemImageUrl
 * scans the variants for an image to show.
 */
package com.elrafen.pos.model.dataview;

import android.text.TextUtils;

import com.elrafen.pos.model.ProductItem;
import com.elrafen.pos.model.ProductVariant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataViewProductItem extends ProductItem {
    private double highestCost;
    private double lowestCost;
    private double highestPrice;
    private double lowestPrice;
    /**
     * Sizes, SKUs, colors, image URLs and locations are each kept as one string, not parsed or
     * split here.
     */
    private String optionSizes;
    private String optionSKUs;
    /**
     * Stock flags are set by callers; nothing in this class computes them from
     * availableStockAmount.
     */
    private boolean soldOut;
    private boolean stockWarning;
    private String variantColors;
    private String variantImageUrls;
    private String categoryName;
    private String brandName;
    private String locations;

    /**
     * saleAmount and availableStockAmount are whole-number longs, while the sales, cost and profit
     * totals are doubles.
     */
    private long   saleAmount;
    private double totalSales;
    private long   availableStockAmount;
    private double totalInventoryCost;
    private double totalProfit;

    public double getHighestCost() { return highestCost; }

    public void setHighestCost(double highestCost) { this.highestCost = highestCost; }

    public double getLowestCost() { return lowestCost; }

    public void setLowestCost(double lowestCost) { this.lowestCost = lowestCost; }

    public String getOptionSizes() {
        return optionSizes;
    }

    public void setOptionSizes(String optionSizes) {
        this.optionSizes = optionSizes;
    }
    public String getOptionSKUs() {
        return optionSKUs;
    }

    public void setOptionSKUs(String optionSKUs) {
        this.optionSKUs = optionSKUs;
    }

    public boolean isSoldOut() {
        return soldOut;
    }

    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
    }

    public boolean isStockWarning() {
        return stockWarning;
    }

    public void setStockWarning(boolean stockWarning) {
        this.stockWarning = stockWarning;
    }

    public String getVariantColors() {
        return variantColors;
    }

    public void setVariantColors(String variantColors) {
        this.variantColors = variantColors;
    }

    public String getVariantImageUrls() {
        return variantImageUrls;
    }
    public void setVariantImageUrls(String variantImageUrls) {
        this.variantImageUrls = variantImageUrls;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public double getTotalSales() {
        return totalSales;
    }

    public void setTotalSales(double totalSales) {
        this.totalSales = totalSales;
    }

    public long getAvailableStockAmount() {
        return availableStockAmount;
    }

    public void setAvailableStockAmount(long availableStockAmount) {
        this.availableStockAmount = availableStockAmount;
    }

    public double getTotalInventoryCost() {
        return totalInventoryCost;
    }

    public void setTotalInventoryCost(double totalInventoryCost) {
        this.totalInventoryCost = totalInventoryCost;
    }

    public double getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(double totalProfit) {
        this.totalProfit = totalProfit;
    }

    public double getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(double lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public double getHighestPrice() {
        return highestPrice;
    }

    public void setHighestPrice(double highestPrice) {
        this.highestPrice = highestPrice;
    }

    public long getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(long saleAmount) {
        this.saleAmount = saleAmount;
    }

    public String getLocations() {
        return locations;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }

    /**
     * The suffix test is case-sensitive: "skus" matches, but "optionSKUs" does not, so that name
     * falls through to reflection and returns the stored string.
     */
    public Object getFieldDataBy(String fieldname) {
        Object ret = null;
        if(fieldname.endsWith("skus")){
            // An empty SKU array is still non-null, so it is returned as is rather than falling
            // back to reflection.
            ret = getSKUTitles();
        } else{
            if(fieldname.endsWith("costs")){
                // cost fields fall back to the original field value
            }
        }
        // Any name not handled above, including the cost names, is read from the field of the same
        // name.
        return ret == null ? getOrginalFieldValueBy(fieldname) : ret;
    }

    /**
     * getDeclaredField looks only at DataViewProductItem itself, so a subclass such as
     * DataViewSaleProductItem also finds these fields. Lookup or access failures
     * are printed and give null.
     */
    private Object getOrginalFieldValueBy(String fieldname){
        // Names of fields declared only in ProductItem are not found here and give null.
        Class valueType = DataViewProductItem.class;
        try{
            java.lang.reflect.Field getter = valueType.getDeclaredField(fieldname);
            // Needed because the fields are private; without it the get call throws
            // IllegalAccessException.
            getter.setAccessible(true);
            return getter.get(this);


        }catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Flattens every variant's SKUs in variant order and skips null or empty arrays, so variants
     * holding [S1, S2], null and [S3] give [S1, S2, S3].
     */
    private String[] getSKUTitles(){
        List<String> skus = new ArrayList<String>();
        for (ProductVariant variant : getVariants())
        {
            String[] sizeSkus = variant.getAllSKU();
            if(sizeSkus != null && sizeSkus.length > 0){
                skus.addAll(Arrays.asList(sizeSkus));
            }
        }
        // The array is sized to the list, so toArray fills it and returns it.
        return skus.toArray(new String[skus.size()]);
    }
    public String getItemImageUrl() {
        String ret = "";
        // Only searched when there is at least one variant; with zero variants the result
        // is "". Otherwise it returns the first non-empty image string, or the last variant's
        // value if none is non-empty.
        if(getVariants() != null && getVariants().size() > 0){
                for (ProductVariant variant : getVariants()){
                    ret = variant.getImageUrls();
                    if(!TextUtils.isEmpty(ret))
                        break;
                }
        }
        return ret;
    }
}
