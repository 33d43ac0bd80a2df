/*
 * Carrier filter option with no fields beyond FilterOption's.
 */
package com.elrafen.ondeck.entities;

public class Carrier extends FilterOption {
    private static final long serialVersionUID = 5374308005926941163L;
}
