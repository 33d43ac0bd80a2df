/*
 * Chart-of-account filter option adding nothing to FilterOption.
 */
package com.elrafen.ondeck.entities;

public class ChartOfAccount extends FilterOption{
    private static final long serialVersionUID = 5773836314449749453L;
}
