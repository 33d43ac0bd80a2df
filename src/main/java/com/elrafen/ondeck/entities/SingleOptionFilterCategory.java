package com.elrafen.ondeck.entities;

/**
 * A remote filter category where exactly one option is picked: selectId is the id of that
 * option.
 */
public class SingleOptionFilterCategory extends RemoteFilterCategory {
    /**
     * Stays 0 until setSelectId is called; nothing here checks it against the category's options.
     */
    private int selectId;

    public SingleOptionFilterCategory(String name, String alias) {
        super(name, alias);
    }

    public int getSelectId() {
        return selectId;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }
}
