/*
 * Supplies layout size, spacing, edit mode and container view, and receives each item's computed
 * bounds.
 */
package com.elrafen.mainset.ui.views.content;

public interface IRenderContext {
    int getHeight();
    int getWidth();
    int getSpacing();
    MediaGridContentItemView getContainerView();
    void setItemRenderResult(int viewIndex, int l, int t, int r, int b);
    boolean isInEditMode();
}
