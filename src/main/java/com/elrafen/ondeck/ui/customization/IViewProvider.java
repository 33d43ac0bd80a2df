/*
 * Marker type with no members, returned by class-keyed provider lookups.
 */
package com.elrafen.ondeck.ui.customization;

public interface IViewProvider {
}
