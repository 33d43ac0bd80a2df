package com.elrafen.mainset.ui.views.content;

public class ContentViewRenderingOptions {
    /**
     * Displays the caption that came with the content item (if available)
     */
    public boolean withCaption = true;
    /**
     * Displays a brief caption ( in one line only ) or the full caption
     */
    public boolean useBriefCaption = true;
    /**
     * Displays the bottom separator if the associated content item has one
     */
    public boolean withSeparator = true;
    /**
     * Displays the small padding at at the boundaries of the container to give the container
     * the appearance of a card
     */
    public boolean withPadding = true;

    /**
     * Flags read by item views; AudioContentItemView uses withPadding, withIconForNode and
     * editMode.
     */
    public boolean inTheaterMode = false;

    public boolean withIconForNode = true;

    public boolean lightTheme = true;

    public boolean editMode = false;

    public boolean allowCaptionEdit = false;

    public boolean makePortraitVideSquare = true;

    public boolean allowTextLinkification = true;
}
