/*
 * Marker interface with no members, so implementing it adds no behaviour.
 */
package com.elrafen.ondeck.entities;

public interface IPerson {
}
