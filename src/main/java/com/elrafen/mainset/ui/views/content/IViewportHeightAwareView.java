/*
 * Lets a view receive the maximum height of the visible viewport.
 */
package com.elrafen.mainset.ui.views.content;

public interface IViewportHeightAwareView {
    void setViewportMaxHeight(int maxHeight);
}
