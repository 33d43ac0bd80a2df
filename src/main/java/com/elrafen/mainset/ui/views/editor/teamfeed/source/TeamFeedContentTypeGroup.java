/*
 * Lists the team feed content type groups, each carrying a flag read through multiple(); only
 * PhotoVideo sets it to true.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.source;

public enum TeamFeedContentTypeGroup {
    Scrapbook(false),
    Practice(false),
    Event(false),
    Job(false),
    Results(false),
    PhotoVideo(true);

    private boolean allowMultiple;
    TeamFeedContentTypeGroup(boolean allowMultiple) {
        this.allowMultiple = allowMultiple;
    }

    public boolean multiple() {
        return allowMultiple;
    }
}
