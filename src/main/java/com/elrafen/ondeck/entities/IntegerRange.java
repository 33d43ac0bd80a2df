/*
 * Integer range filter option in which a bound of 0 leaves that side open.
 */
package com.elrafen.ondeck.entities;

public class IntegerRange extends FilterOption {
    private static final long serialVersionUID = 2238664798460415661L;
    private int from;
    private int to;

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getTo() {
        return to;
    }

    public void setTo(int to) {
        this.to = to;
    }

    /**
     * With from at 0 only the upper bound applies, so from 0 and to 10 accepts -5. With to at 0
     * only the lower bound applies, and with both at 0 any value up to 0 passes.
     */
    public boolean isInRange(int inputValue){
        if(from == 0){
            return inputValue <= to;
        }
        if(to == 0){
            return inputValue >= from;
        }
        return inputValue >= from && inputValue <= to;
    }

    @Override
    public boolean isValidOption() {
        return from <= to;
    }

    @Override
    public boolean isMatched(Object fromObject) {
        // Only Integer input is tested against the range, and every other type goes to the
        // parent's match.
        if(fromObject instanceof Integer){
            return isInRange((Integer)fromObject);
        }
        return super.isMatched(fromObject);
    }

}
