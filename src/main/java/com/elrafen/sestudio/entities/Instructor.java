/*
 * Account copy for instructors whose setNameTitle override ignores its argument.
 */
package com.elrafen.sestudio.entities;

public class Instructor extends Account {
    public Instructor(Account obj) {
        copyProperties(obj, this);
    }
    @Override
    public void setNameTitle(String hasNameTitle) {

    }
}
