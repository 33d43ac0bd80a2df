/*
 * Notifies that a content item view and its model were clicked.
 */
package com.elrafen.mainset.iiterface;

import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.ui.views.content.IBaseContentItemView;

public interface MediaItemClickListener {
    void onItemClicked(IBaseContentItemView itemView, ContentItemBaseModel item);
}
