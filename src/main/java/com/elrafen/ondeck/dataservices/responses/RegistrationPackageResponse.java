/*
 * Reply that carries a list of registration packages, returned as is, or null when never set.
 */
package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.entities.RegistrationPackage;

import java.util.List;

public class RegistrationPackageResponse extends Response {
    private List<RegistrationPackage> items;

    public List<RegistrationPackage> getItems() {
        return items;
    }
}
