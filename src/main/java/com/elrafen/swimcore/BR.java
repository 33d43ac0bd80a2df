/*
 * Declares two int constants: _all is 0 and agreement is 1.
 */
package com.elrafen.swimcore;

public class BR {
    public static final int _all = 0;
    public static final int agreement = 1;
}
