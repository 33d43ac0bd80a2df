/*
 * Integer ids for data-binding variables; DataBinderMapperImpl maps them back to names.
 */
package com.elrafen.gomotion;

public class BR {
  public static final int _all = 0;

  public static final int agreement = 1;
}
