/*
 * Content item holding one Scrapbook; it accepts a replacement only from a Scrapbook with the same
 * id.
 */
package com.elrafen.mainset.model;

import com.elrafen.ondeck.entities.Scrapbook;

public class ScrapbookContentItemModel extends ContentItemBaseModel {
    private Scrapbook content;

    public Scrapbook getContent() {
        return content;
    }

    public void setContent(Scrapbook content) {
        this.content = content;
    }

    /**
     * Swaps in the source and returns true only when content exists and the source is a Scrapbook
     * with an equal id. Anything else, including null, leaves content unchanged and returns false.
     */
    @Override
    public boolean tryImportChange(Object source){
        if(source != null && source instanceof Scrapbook && content != null) {
            int sourceContentId = ((Scrapbook)source).getId();
            int contentId = content.getId();
            if(sourceContentId == contentId){
                setContent((Scrapbook)source);
                return true;
            }
        }
        return false;
    }
}
