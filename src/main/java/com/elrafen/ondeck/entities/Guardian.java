/*
 * Carries one guardian's first and last name and cell, work and home phones, all fixed by the
 * constructor and read back through getters, with no setters.
 */
package com.elrafen.ondeck.entities;

import java.io.Serializable;

/**
 * A guardian of an account: name and phones.
 */
public class Guardian implements Serializable {

    /**
     * Arguments come phones first (cell, work, home), then last name before first name; all are
     * Strings, so a swapped order still compiles.
     */
    public Guardian(String cellPhone, String workPhone, String homePhone, String lastName, String firstName) {
        this.cellPhone = cellPhone;
        this.workPhone = workPhone;
        this.homePhone = homePhone;
        this.lastName = lastName;
        this.firstName = firstName;
    }
    private String cellPhone;
    private String workPhone;
    private String homePhone;
    private String lastName;
    private String firstName;

    public String getCellPhone() {
        return cellPhone;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFirstName() {
        return firstName;
    }
}
