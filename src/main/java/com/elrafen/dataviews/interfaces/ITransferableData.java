/*
 * Empty marker interface: implementing types take on no required methods.
 */
package com.elrafen.dataviews.interfaces;

public interface ITransferableData {
}
