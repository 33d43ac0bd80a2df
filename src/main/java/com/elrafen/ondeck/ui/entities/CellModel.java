/*
 * A cell of a sortable table view built on the tableview library's ISortableModel. It holds a
 * string id, a data object, a flag for showing the cell with color and an optional width.
 */
package com.elrafen.ondeck.ui.entities;

import com.evrencoskun.tableview.sort.ISortableModel;

public class CellModel  implements ISortableModel {

    private int width;
    private String mId;
    /**
     * Both getData and getContent return this object, so the library sorts on the same object that
     * the cell displays.
     */
    private Object mData;
    private boolean showWithColor;

    /**
     * With this constructor, width stays 0 until setWidth is called.
     */
    public CellModel(String pId, Object pData, boolean showWithColor) {
        mId = pId;
        mData = pData;
        this.showWithColor = showWithColor;
    }

    public CellModel(String pId, Object pData, boolean showWithColor, int width) {
        mId = pId;
        mData = pData;
        this.showWithColor = showWithColor;
        this.width = width;
    }

    public Object getData() {
        return mData;
    }

    public boolean isShowWithColor() {
        return showWithColor;
    }

    public void setShowWithColor(boolean showWithColor) {
        this.showWithColor = showWithColor;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public Object getContent() {
        return mData;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
