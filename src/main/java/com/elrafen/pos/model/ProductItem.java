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
    private boolean published;
    private List<ProductVariant> variants = new ArrayList<>();
    /**
     * Transient: the picked variant and option are not serialized and come back null after
     * deserialization.
     */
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

    /**
     * Whether the product is offered for sale.
     */
    public boolean isPublished() {
        return published;
    }

    public List<ProductVariant> getVariants() {
        // A null list is replaced with an empty one, so callers always get a list they can iterate
        // and add to.
        if (variants == null) {
            variants = new ArrayList<>();
        }
        return variants;
    }

    public ProductVariant getSelectedProductVariant() {
        return selectedProductVariant;
    }

    /**
     * Picks the variant to add to the cart: a variant as given, or for a color the variant of that
     * color. Picking another variant clears the picked option, which belonged to the former
     * variant.
     */
    public <T> void setSelectedProductVariant(T item) {
        // Any other type, or null, picks no variant.
        ProductVariant variant = null;
        if (item instanceof ProductVariant) {
            variant = (ProductVariant) item;
        } else if (item instanceof ProductColor) {
            long colorId = ((ProductColor) item).getId();
            for (ProductVariant v : getVariants()) {
                // Only variants with a defined color can match, and the first match wins. No match
                // leaves the pick null.
                if (v.isColorDefined() && v.getColorId() == colorId) {
                    variant = v;
                    break;
                }
            }
        }
        // Compared by reference, so picking the same variant again keeps the picked option.
        if (this.selectedProductVariant != variant) {
            this.selectedProductOption = null;
        }
        this.selectedProductVariant = variant;
    }

    public ProductOption getSelectedProductOption() {
        return selectedProductOption;
    }

    /**
     * Picks the option to add to the cart: an option as given, or for a size the option of the
     * picked variant that has that size (none when the variant has no such size).
     */
    public <T> void setSelectedProductOption(T item) {
        if (item instanceof ProductOption) {
            selectedProductOption = (ProductOption) item;
            return;
        }
        // Cleared first, so an unknown size or no picked variant leaves no option picked.
        selectedProductOption = null;
        if (!(item instanceof ProductSize) || selectedProductVariant == null) {
            return;
        }
        long sizeId = ((ProductSize) item).getId();
        for (ProductOption option : selectedProductVariant.getOptions()) {
            // Deleted options and options without a size are never picked.
            if (!option.isDeleted() && option.getSize() != null && option.getSize().getId() == sizeId) {
                selectedProductOption = option;
                return;
            }
        }
    }

    /**
     * The colors of the product's variants, each once, in variant order.
     */
    public List<ProductColor> getColorList() {
        List<ProductColor> colors = new ArrayList<>();
        for (ProductVariant variant : getVariants()) {
            if (!variant.isColorDefined()) {
                continue;
            }
            boolean listed = false;
            for (ProductColor color : colors) {
                // Colors are matched by id, not by object. Variants sharing a color add it once.
                if (color.getId() == variant.getColorId()) {
                    listed = true;
                    break;
                }
            }
            if (!listed) {
                // The first variant's color object stands for that id.
                colors.add(variant.getColor());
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
        // No variant gives an empty list, not null.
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
