package com.elrafen.pos.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A variant of a product: one color (or none), with its images and its options (sizes).
 */
public class ProductVariant extends BasePosTeamDataModel implements Serializable {
    private ProductItem productItem;
    private String displayName;
    private ProductColor color;
    private long colorId;
    private String imageUrls;
    private List<ProductOption> options = new ArrayList<>();

    /**
     * The product the variant belongs to.
     */
    public ProductItem getProductItem() {
        return productItem;
    }

    public String getDisplayName() {
        return displayName;
    }

    public ProductColor getColor() {
        return color;
    }

    public long getColorId() {
        return colorId;
    }

    public boolean isColorDefined() {
        // Both the color object and a positive id are needed, so a colorId of 0 means no color.
        return color != null && colorId > 0;
    }

    /**
     * The image addresses as stored: one comma-separated text.
     */
    public String getImageUrls() {
        return imageUrls;
    }

    /**
     * The image addresses one by one; empty when the variant has none.
     */
    public String[] getArrayImageUrl() {
        if (TextUtils.isEmpty(imageUrls)) {
            return new String[0];
        }
        // Inner empty parts stay: "a,,b" gives three entries, the middle one empty. Trailing empty
        // parts are dropped by split.
        String[] urls = imageUrls.split(",");
        for (int i = 0; i < urls.length; i++) {
            urls[i] = urls[i].trim();
        }
        return urls;
    }

    public List<ProductOption> getOptions() {
        // A null list is replaced, so callers always get a list.
        if (options == null) {
            options = new ArrayList<>();
        }
        return options;
    }

    /**
     * The SKUs of the options that are not deleted, in option order.
     */
    public String[] getAllSKU() {
        List<String> skus = new ArrayList<>();
        for (ProductOption option : getOptions()) {
            // Options with a null or empty SKU are left out.
            if (!option.isDeleted() && !TextUtils.isEmpty(option.getSku())) {
                skus.add(option.getSku());
            }
        }
        return skus.toArray(new String[0]);
    }
}
