package com.elrafen.mainset.ui.dto;

/**
 * Which parts of a calendar pager are shown: the caption (navigator) and/or the body.
 */
public enum CalendarLayoutMode {
    CAPTION_AND_BODY,
    NAVIGATOR_AND_BODY,
    NAVIGATOR,
    BODY
}
