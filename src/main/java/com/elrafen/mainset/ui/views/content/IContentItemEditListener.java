/*
 * Receives a content item that was edited, or one whose view requested deletion.
 */
package com.elrafen.mainset.ui.views.content;

import com.elrafen.mainset.model.ContentItemBaseModel;

public interface IContentItemEditListener {
    void onItemUpdated(ContentItemBaseModel updatedModel);
    void onDeleteRequested(ContentItemBaseModel deletedModel);
}
