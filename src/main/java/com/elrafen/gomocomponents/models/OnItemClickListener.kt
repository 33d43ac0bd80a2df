/*
 * Callback for a clicked item; the in-variance lets a listener of a supertype stand in.
 */
package com.elrafen.gomocomponents.models

interface OnItemClickListener<in T> {
    fun onItemClickListener(item: T)
}
