package com.elrafen.mainset.service.request;

/**
 * A page of a list: the first item (offset) and the number of items (amount).
 */
public class PagingParam {
    private int offset;
    private int amount;

    public PagingParam() {
    }

    /**
     * The order is offset then amount. listSwimmer takes amount first, and swapping the two
     * compiles without complaint.
     */
    public PagingParam(int offset, int amount) {
        this.offset = offset;
        this.amount = amount;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
