/*
 * Numeric booking admin access levels; FULL_ACCESS (10) is the level the permission checks test
 * for.
 */
package com.elrafen.gomotion.booking

enum class BookingAdminType(val id: Int) {
    NO_ACCESS(0),
    FULL_ACCESS(10);
}
