/*
 * Base response carrying a single item count, readable only through getCount.
 */
package com.elrafen.dataviews.services;

public class BaseResponse {
    private int count;

    public int getCount() {
        return count;
    }
}
