/*
 * An empty class with no members or behaviour of its own.
 */
package com.elrafen.pos.model;

public class ExtendPaymentMethod {
}
