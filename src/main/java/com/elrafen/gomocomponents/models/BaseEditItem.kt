/*
 * Pairs a fixed original value with a mutable, nullable editing value.
 */
package com.elrafen.gomocomponents.models

data class BaseEditItem(val originalData: Any, var editingData: Any?)
