/*
 * FilterOption subtype that adds only a fixed serialization version id.
 */
package com.elrafen.ondeck.entities;

public class EmployeeStatus extends FilterOption {
    private static final long serialVersionUID = 5818479604894509074L;
}
