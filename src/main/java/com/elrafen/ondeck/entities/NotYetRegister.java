/*
 * FilterOption subtype that adds no fields or behavior.
 */
package com.elrafen.ondeck.entities;

public class NotYetRegister extends FilterOption {

    private static final long serialVersionUID = 4393932194349501861L;
}
