/*
 * Pairs a key with a display name in package-visible fields that have no accessors.
 */
package com.vn.daltenor.widget;

public class Filter {
    String key;
    String displayName;

    public Filter(String key, String displayName) {
        this.key = key;
        this.displayName = displayName;
    }
}
