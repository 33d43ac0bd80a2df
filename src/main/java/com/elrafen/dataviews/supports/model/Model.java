/*
 * Declares an empty model class with no fields or methods.
 */
package com.elrafen.dataviews.supports.model;

public class Model {
}
