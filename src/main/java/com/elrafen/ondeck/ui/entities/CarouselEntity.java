/*
 * Holds the resource ids for one carousel item's image and an optional title.
 */
package com.elrafen.ondeck.ui.entities;

public class CarouselEntity {
    public int imageResId;
    public int titleResId;

    /**
     * With this constructor, titleResId stays 0.
     */
    public CarouselEntity(int imageResId) {
        this.imageResId = imageResId;
    }
    public CarouselEntity(int imageResId, int titleResId) {
        this.imageResId = imageResId;
        this.titleResId = titleResId;
    }
}
