/*
 * Content item wrapping a Practice that can take in updated practice or scrapbook objects.
 */
package com.elrafen.mainset.model;

import com.elrafen.ondeck.entities.Scrapbook;

public class PracticeContentItemModel extends ContentItemBaseModel {
    private Practice content;

    public Practice getContent() {
        return content;
    }

    public void setContent(Practice content) {
        this.content = content;
    }

    /**
     * Applies the value only when it matches what this item holds. A Practice with the same id
     * replaces the content. A Scrapbook with the same id as the practice's scrapbook replaces that
     * scrapbook and refreshes the preview URL from it. Returns true only when a change was
     * applied; null input, missing content or any other type returns false.
     */
    @Override
    public boolean tryImportChange(Object value) {
        if (value == null || content == null) {
            return false;
        }
        if (value instanceof Practice) {
            if (content.getId() == ((Practice) value).getId()) {
                setContent((Practice) value);
                return true;
            } else {
                return false;
            }
        } else if (value instanceof Scrapbook) {
            if (content.getScrapbook() != null && content.getScrapbook().getId() == ((Scrapbook) value)
                    .getId()) {
                content.setScrapbook((Scrapbook) value);
                content.setScrapbookPreviewUrl(content.getScrapbook().getScrapbookPreview());
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
