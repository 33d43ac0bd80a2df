package com.elrafen.pos.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A product of the store with its variants (colors) and their options (sizes), and the variant
 * and option the user has picked to add to the cart.
 */
public class ProductItem extends BasePosDataModel implements Serializable {
    private String name;
    private String description;
    private boolean taxExempt;
    private List<ProductVariant> variants = new ArrayList<>();
    private transient ProductVariant selectedProductVariant;
    private transient ProductOption selectedProductOption;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isTaxExempt() {
        return taxExempt;
    }

    public List<ProductVariant> getVariants() {
        if (variants == null) {
            variants = new ArrayList<>();
        }
        return variants;
    }

    public ProductVariant getSelectedProductVariant() {
        return selectedProductVariant;
    }

    /**
     * Picking another variant clears the picked option, which belonged to the former variant.
     */
    public void setSelectedProductVariant(ProductVariant selectedProductVariant) {
        if (this.selectedProductVariant != selectedProductVariant) {
            this.selectedProductOption = null;
        }
        this.selectedProductVariant = selectedProductVariant;
    }

    public ProductOption getSelectedProductOption() {
        return selectedProductOption;
    }

    /**
     * Picks the option of the picked variant that has the given size; null when it has none.
     */
    public void setSelectedProductOption(ProductSize size) {
        selectedProductOption = null;
        if (selectedProductVariant == null || size == null) {
            return;
        }
        for (ProductOption option : selectedProductVariant.getOptions()) {
            if (!option.isDeleted() && option.getSize() != null && option.getSize().getId() == size.getId()) {
                selectedProductOption = option;
                return;
            }
        }
    }

    /**
     * The variants that define a color, one per variant.
     */
    public List<ProductVariant> getColorList() {
        List<ProductVariant> colors = new ArrayList<>();
        for (ProductVariant variant : getVariants()) {
            if (variant.isColorDefined()) {
                colors.add(variant);
            }
        }
        return colors;
    }

    /**
     * The color with that id among the variants' colors; null when no variant has it.
     */
    public ProductColor getColorFromColorId(long colorId) {
        for (ProductVariant variant : getVariants()) {
            if (variant.isColorDefined() && variant.getColorId() == colorId) {
                return variant.getColor();
            }
        }
        return null;
    }

    /**
     * The sizes of the variant's options that are not deleted, in option order.
     */
    public List<ProductSize> getSizeList(ProductVariant variant) {
        List<ProductSize> sizes = new ArrayList<>();
        if (variant == null) {
            return sizes;
        }
        for (ProductOption option : variant.getOptions()) {
            if (!option.isDeleted() && option.getSize() != null) {
                sizes.add(option.getSize());
            }
        }
        return sizes;
    }
}
