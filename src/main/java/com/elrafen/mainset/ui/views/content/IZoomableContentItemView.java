/*
 * Content item view that reports zoom scale changes of its image to a registered listener.
 */
package com.elrafen.mainset.ui.views.content;

public interface IZoomableContentItemView extends IBaseContentItemView {

    interface IZoomListener {
        void onZoom(IZoomableContentItemView sourceView, float zoomImageScale);
    }

    void setZoomListener(IZoomListener listener);
}
