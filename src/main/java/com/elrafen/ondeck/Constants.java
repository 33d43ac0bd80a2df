/*
 * Declares an empty public class with no fields, methods or constants.
 */
package com.elrafen.ondeck;

public class Constants {}
