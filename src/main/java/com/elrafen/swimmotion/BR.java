/*
 * Fixed integer keys for bindable properties, with 0 meaning all.
 */
package com.elrafen.swimmotion;

public class BR {
  public static final int _all = 0;

  public static final int agreement = 1;
}
