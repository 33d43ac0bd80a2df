/*
 * Account copy for coaches whose setNameTitle override does nothing.
 */
package com.elrafen.sestudio.entities;

public class Coach extends Account {
    public Coach(Account obj) {
        copyProperties(obj, this);
    }
    @Override
    public void setNameTitle(String hasNameTitle) {

    }
}
