/*
 * An audio note content item that adds an audio detail object and reads its duration from the
 * inherited extras.
 */
package com.elrafen.mainset.model;

public class AudioNoteContentItemModel extends ContentItemBaseModel {
    AudioContentItemDetail content;

    public AudioContentItemDetail getContent() {
        return content;
    }

    public void setContent(AudioContentItemDetail content) {
        this.content = content;
    }

    /**
     * Parses the "duration" extra as a float and rounds it, so "12.6" gives 13. "0" is the default
     * passed to getExtra, and any parsing exception gives 0.
     */
    public long getDuration(){
        String durationStr = getExtra("duration", "0");
        long result = 0;
        try {
            result = Math.round(Float.parseFloat(durationStr));
        } catch (Exception e) {
            result = 0;
        }

        return result;
    }
}
