/*
 * Two int identifier constants: _all is 0 and agreement is 1.
 */
package com.elrafen.ondeck;

public class BR {
    public static final int _all = 0;
    public static final int agreement = 1;
}
