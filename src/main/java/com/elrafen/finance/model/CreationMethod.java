/*
 * Names the two ways an item can come into being: MANUAL and SYSTEM.
 */
package com.elrafen.finance.model;

public enum CreationMethod {
    MANUAL,
    SYSTEM;
}
