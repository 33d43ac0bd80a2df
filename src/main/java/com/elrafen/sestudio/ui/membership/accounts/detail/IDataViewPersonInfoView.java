/*
 * Defines what a tab content view must provide for the account detail fragment to run it as a data
 * table. It supplies its spec id, toolbar and sort overrides, receives the specification, provider
 * and paginated data or an error message, and adjusts saved views before they are used.
 */
package com.elrafen.sestudio.ui.membership.accounts.detail;

import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.dataviews.widgets.DataViewProvider;
import com.elrafen.mainset.ui.widget.MsToolBar;

import java.util.List;

import javax.annotation.Nullable;

public interface IDataViewPersonInfoView {
    int getToolbarResourceId();
    void setSpecificationData(DataTableViewSpecification specificationData);
    List<MsToolBar.ActionItem> initMsToolbarView();
    void didLoadData(@Nullable PaginatedResponse.PaginatedExtraResponse loadedData, @Nullable String errorMessage);
    void didInitDataViewProvider(DataViewProvider dataViewProvider);
    List<SortValue> getSortValues();
    SavedView optimizeSavedView(SavedView savedView);
    boolean isVisible();
    String getSpecificationId();
}
