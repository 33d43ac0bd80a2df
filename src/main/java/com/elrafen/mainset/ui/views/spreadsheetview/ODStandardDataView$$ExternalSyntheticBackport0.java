/*
 * Declares an empty final class with no fields or methods.
 */
package com.elrafen.mainset.ui.views.spreadsheetview;

public final class ODStandardDataView$$ExternalSyntheticBackport0 {
}
