/*
 * Pairs a refund's order detail with an optional warning message.
 */
package com.elrafen.pos.model;

import com.elrafen.dataviews.supports.model.BaseTeamDataModel;

public class RefundResultOrderDetail extends BaseTeamDataModel {
    private SaleOrderDetail order;

    public String getWarning() {
        return warning;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    private String warning;

    public SaleOrderDetail getOrder() {
        return order;
    }

    public void setOrder(SaleOrderDetail order) {
        this.order = order;
    }

    /**
     * Reads the id straight from order, so order must be set first, and casts that id to int.
     */
    public int getOrderId(){
        return (int) this.order.getId();
    }
}
