package com.elrafen.mainset.ui.views.content;

import com.elrafen.mainset.model.ContentItemBaseModel;

import java.util.List;

public interface IBaseContentItemView {
	/**
	 * This method prepares the content item view before rendering:
	 * - associate the content item view with the list of data objects
	 * - apply the rendering options
	 * @param dataModels The list of data objects associated with this content item view
	 * @param availableSpace The width available to this content item view
	 * @param renderingOptions The rendering options of the associated container.
	 */
	void prepare(List<ContentItemBaseModel> dataModels, int availableSpace, ContentViewRenderingOptions renderingOptions);
    /**
     * Called after prepare; implementations rely on the model and options set there.
     */
    void render();
    void updateModel();
    int getPreferredWidth();
    int getPreferredHeight();
    /**
     * Releases playback or other resources held by the view.
     */
    void destroy();
	List<ContentItemBaseModel> getAssociatedModels();

	void setEditEventListener(IContentItemEditListener editListener);
}
