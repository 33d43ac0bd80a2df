/*
 * Declares an empty final class with no members.
 */
package com.elrafen.finance.fragment;

public final class BulkCreationFragment$$ExternalSyntheticBackport0 {
}
