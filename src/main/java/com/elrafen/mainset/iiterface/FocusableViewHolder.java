/*
 * Lets a view holder toggle its focused appearance.
 */
package com.elrafen.mainset.iiterface;

public interface FocusableViewHolder {
    void setFocused(boolean focused);
}
