/*
 * Lists the saved views for one specification id and keeps them in the shared map from
 * DataViewManager.getSavedViewMap(), keyed by that id. The data source's loader returns the whole
 * list as page 0, sorted by name with a null entry in front, and reads the map first; it fetches
 * and caches only when the id has no entry. Once attached, the list's container is wrapped in a
 * SwipeRefreshLayout whose pull refetches and rewrites the cache, and keeps a selected view that
 * the server doesn't return. The save action uploads a view that isn't stored yet; for a stored
 * view it opens SaveCustomFilterDialog to update or clone it, then updates the cache and the
 * remembered selected filter id.
 */
package com.elrafen.dataviews.widgets;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrafen.core.R;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.services.SpecificationSavedViews;
import com.elrafen.mainset.model.ISavedView;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.views.filter.BaseFilterView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IPaginatedLoaderFilterSource;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.PaginatedLoader;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.Filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FilterDialog extends BaseFilterView {
    /**
     * Key into the saved-view map and argument for every fetch; the single-argument constructor
     * sets it to "unknown".
     */
    private String specId;
    /**
     * Prefix of the preference key "<savedViewName>_saved_filter_id" used in onSavedViewUploaded;
     * the single-argument constructor leaves it null, which concatenates as "null".
     */
    private String savedViewName;
    /**
     * Created by addSwipeToRefreshView on attach, so it is null before then; onRefreshDone checks
     * for that.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    public FilterDialog(Context context) {
        super(context);
        specId = "unknown";
        setDataSource();
    }

    public FilterDialog(Context context, String specId, String savedViewName) {
        super(context);
        this.specId = specId;
        this.savedViewName = savedViewName;
        setDataSource();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The wrapping reads both the list's parent and grandparent, so the list must already sit
        // two levels deep when this runs.
        addSwipeToRefreshView();
    }

    private void setDataSource() {
        // accept passes every item, so all rows come from the loader unfiltered.
        setSource(new SavedViewDataSource() {
            @Override
            public boolean accept(Object item, Filter filter) {
                return true;
            }
        });
    }

    /**
     * operate fetches the views for specId and updateUI handles the result; no progress watcher is
     * given, so only the swipe spinner shows activity.
     */
    private void onRefresh() {
        Invoker.invoke(new Task<Void, SpecificationSavedViews>() {
            @Override
            public SpecificationSavedViews operate(Void... params) throws Exception {
                return DataViewManager.getAllSaveViewsBySpecificationId(specId);
            }

            @Override
            public void updateUI(SpecificationSavedViews result) {
                // Runs before any branch, so the spinner stops and the reload event is posted even
                // when the fetch returned null.
                onRefreshDone();
                if (result != null) {
                    List<SavedView> selectedSavedViews = result.getSavedViews();
                    // Puts the fresh server list in place of the cached list, so later loads read
                    // it instead of fetching again.
                    DataViewManager.getSavedViewMap().put(specId, selectedSavedViews);
                    if (getSelectedData() != null) {
                        ISavedView selectedFilter = getSelectedData();
                        // A selected view missing from the fetched list is marked new, appended
                        // and re-sorted by lower-cased name (e.g. "beta", "Alpha" becomes "Alpha",
                        // "beta"), then selected again; the early return skips reloadFilters on
                        // this path.
                        if (!selectedSavedViews.contains(selectedFilter)) {
                            ((SavedView) selectedFilter).markAsNewCreated();
                            selectedSavedViews.add((SavedView) selectedFilter);
                            Collections.sort(selectedSavedViews, (a, b) -> a.getName().toLowerCase().compareTo(b.getName().toLowerCase()));
                            DataViewManager.getSavedViewMap().put(specId, selectedSavedViews);
                            setSelectedData(Arrays.asList(new ISavedView[]{selectedFilter}));
                            selectDefaults(Arrays.asList(new ISavedView[]{selectedFilter}));
                            return;
                        }
                    }
                }
                // Reached when the fetch gave null, nothing is selected, or the selection is
                // already in the list; false keeps the cache just written.
                reloadFilters(false);
            }
        }, (IProgressWatcher) null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void editSavedFilter(ISavedView data) {
        // The hook runs first, then the dialog opens; both are empty here, so subclasses supply
        // the editing.
        onPrepareEditSavedView();
        openEditSavedViewDialog((SavedView) data);

    }

    @Override
    protected void deleteSavedFilter(final ISavedView data) {
        // The runnable runs only when the user picks "Remove".
        UIUtil.askAndExecute(getContext(), "Confirm", String.format("Do you want to remove '%s' filter?", data.getName()), "Remove", "Cancel", new Runnable() {
            @Override
            public void run() {
                // A positive filterId means the view is stored on the server, so it is removed
                // from the cache only once the delete responds; otherwise it exists only locally
                // and is removed at once.
                if (data.getFilterId() > 0) {
                    String indicator = "Removing filter";
                    DataViewManager.deleteSavedView(data.getFilterId(), new BaseDataManager.DataManagerListener<Boolean>() {
                        @Override
                        public void onResponse(Boolean result) {
                            // The Boolean result is not checked, so any response removes the view
                            // from the cache.
                            onSavedViewDeleted((SavedView) data);
                        }

                        @Override
                        public void onError(String error) {

                        }

                        @Override
                        public void onPrepare() {

                        }
                    }, BaseActivity.getInstance().getDefaultProgressWatcher(indicator));

                } else {
                    onSavedViewDeleted((SavedView) data);
                }
            }
        }, null);
    }


    /**
     * Needs a cached list for specId, since get would return null and remove would then throw;
     * removal relies on SavedView equality, and the list is not re-rendered here.
     */
    protected void onSavedViewDeleted(final SavedView result) {
        List<SavedView> filterList = DataViewManager.getSavedViewMap().get(specId);
        filterList.remove(result);
    }

    protected void onPrepareEditSavedView() {

    }

    protected void openEditSavedViewDialog(final SavedView savedView) {

    }

    /**
     * Stores the uploaded view's filter id as the selected one only when no positive id is stored
     * yet, so an existing choice is kept; then adds the result to the cache.
     */
    protected void onSavedViewUploaded(final SavedView result) {
        if (ApplicationDataManager.getSelectedSavedViewOnRef(savedViewName+"_saved_filter_id")<=0)
            ApplicationDataManager.setSelectedSavedViewOnRef(savedViewName+"_saved_filter_id",result.getFilterId());
        DataViewManager.appendSavedView(specId, result);
    }

    /**
     * Dropping the loader makes the next render build a new one starting at page 0; reloadCache
     * true also clears the cache so loadNext fetches again.
     */
    public void reloadFilters(boolean reloadCache) {
        ((SavedViewDataSource) getSource()).reset();
        if (reloadCache) {
            DataViewManager.getSavedViewMap().remove(specId);
        }
        render();
    }

    /**
     * Abstract because accept is supplied by the anonymous subclass in setDataSource; the loader
     * is built lazily and reused until reset.
     */
    private abstract class SavedViewDataSource implements IPaginatedLoaderFilterSource<SavedView> {
        private FilterPaginatedLoader paginatedLoader;

        @Override
        public PaginatedLoader getLoader() {
            if (paginatedLoader == null) {
                paginatedLoader = new FilterPaginatedLoader() {
                    @Override
                    public List<SavedView> loadNext(int pageIndex, int pageSize) {
                        List<SavedView> savedViews;
                        if (pageIndex > 0) return null;
                        savedViews = DataViewManager.getSavedViewMap().get(specId);
                        if (savedViews != null) {
                            // Works on a copy so the sort and the inserted null leave the cached
                            // list unchanged.
                            savedViews = new ArrayList<>(savedViews);
                        } else {
                            // The fetch runs inside loadNext; a null result yields an empty list
                            // and caches nothing, so the next load fetches again.
                            SpecificationSavedViews fetched = DataViewManager.getAllSaveViewsBySpecificationId(specId);
                            if (fetched == null) {
                                savedViews = new ArrayList<>();
                            } else {
                                savedViews = fetched.getSavedViews();
                                // The fetched list itself goes into the cache, and a copy is used
                                // for display.
                                DataViewManager.getSavedViewMap().put(specId, savedViews);
                                savedViews = new ArrayList<>(savedViews);
                            }
                        }
                        // Sorting before the null is inserted keeps it away from the comparator,
                        // which calls getName on both items; two views become three entries with
                        // null at index 0.
                        Collections.sort(savedViews, (a, b) -> a.getName().toLowerCase().compareTo(b.getName().toLowerCase()));
                        // Placeholder entry at the top of the list
                        savedViews.add(0, null);
                        return savedViews;
                    }
                };
            }
            return paginatedLoader;
        }

        public void reset() {
            paginatedLoader = null;
        }

        /**
         * Rows come only from getLoader; allItems gives a new empty list and filter gives null.
         */
        @Override
        public List<SavedView> allItems() {
            return new ArrayList<>();
        }

        @Override
        public List filter(Filter filter) {
            return null;
        }
    }

    /**
     * The list's container is detached from its parent before going into the new layout, because a
     * view can only have one parent; the swipe layout then goes back into that parent.
     */
    private void addSwipeToRefreshView() {

        ViewGroup swipeRefreshView = (ViewGroup) getListView().getParent();
        ViewGroup parent = (ViewGroup) swipeRefreshView.getParent();
        ViewGroup.LayoutParams params = swipeRefreshView.getLayoutParams();

        parent.removeView(swipeRefreshView);

        swipeRefreshLayout = new SwipeRefreshLayout(getContext());
        swipeRefreshLayout.setColorSchemeColors(ResourcesCompat.getColor(getResources(), R.color.colorAccent, getContext().getTheme()));
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        swipeRefreshLayout.addView(swipeRefreshView, params);

        // For example a screen height of 1920 gives 960; addView without an index appends the
        // layout as the parent's last child.
        params.height = UIHelper.getScreenHeight(getContext()) / 2;
        parent.addView(swipeRefreshLayout, params);
    }

    /**
     * The "SAVED_FILTER_RELOADED" event goes out on the default EventBus 2000 ms after the spinner
     * stops.
     */
    private void onRefreshDone() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        new Handler().postDelayed(() -> EventBus.getDefault().post(new MessageEvent("SAVED_FILTER_RELOADED")), 2000);
    }

    /**
     * Subclass exists only to let resetFilterPageIndex set the protected currentPageIndex.
     */
    private class FilterPaginatedLoader extends PaginatedLoader<SavedView> {

        protected void setCurrentPageIndex(int index) {
            currentPageIndex = index;
        }
    }

    /**
     * getLoader builds a new loader here if reloadFilters cleared the old one.
     */
    public void resetFilterPageIndex() {
        ((FilterPaginatedLoader) ((SavedViewDataSource) getSource()).getLoader()).setCurrentPageIndex(0);
    }

    @Override
    protected MsToolBar.ActionItem getSaveAction(final ISavedView savedView) {
        // Clicks act on the current selection, not on the savedView parameter, and do nothing when
        // nothing is selected.
        MsToolBar.ActionItem action = new MsToolBar.ActionItem(8, R.drawable.ic_file_upload_white_48dp).setColorId(R.color.primary_yellow);
        action.setClickHandler(() -> {
            SavedView selectedSavedView = (SavedView) getSelectedData();
            if (selectedSavedView == null) return;
            // A filterId of 0 or less means the view isn't stored: it is uploaded as new with id
            // 0; a stored view goes through SaveCustomFilterDialog instead.
            final boolean isCreateNew = selectedSavedView.getFilterId() <= 0;
            if (isCreateNew) {
                selectedSavedView.setId(0);
                DataViewManager.appendSavedView(selectedSavedView, isCreateNew, new BaseDataManager.DataManagerListener<SavedView>() {
                    @Override
                    public void onResponse(SavedView result) {
                        if (isCreateNew) {
                            // Removes the local copy before onSavedViewUploaded appends the
                            // server's result, so the cache doesn't hold both.
                            DataViewManager.removeSavedView(specId, selectedSavedView);
                        }
                        onSavedViewUploaded(result);
                    }

                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onError(String error) {
                        DialogHelper.displayWarningDialog(BaseActivity.getInstance(), error);
                    }
                }, BaseActivity.getInstance().getDefaultProgressWatcher(isCreateNew ? "Creating new filter" : "Updating filter"));
            } else {
                // The dialog gets the selection under the "SavedView" key and returns it as
                // updated, or with id 0 when cloned.
                SaveCustomFilterDialog createDialog = new SaveCustomFilterDialog();
                Bundle arguments = new Bundle();
                arguments.putSerializable("SavedView", selectedSavedView);
                createDialog.setArguments(arguments);
                createDialog.setListener(view -> {
                    SavedView filterView = view;
                    // A filterId of exactly 0 selects create; any other value is sent as an
                    // update.
                    final boolean isCreateNew1 = filterView.getFilterId() == 0;
                    DataViewManager.appendSavedView(filterView, isCreateNew1, new BaseDataManager.DataManagerListener<SavedView>() {
                        @Override
                        public void onResponse(SavedView result) {
                            // Drops the whole cached list for specId before the result is appended
                            // and the selected id is stored.
                            DataViewManager.getSavedViewMap().remove(specId);
                            onSavedViewUploaded(result);
                        }

                        @Override
                        public void onError(String error) {
                            DialogHelper.displayWarningDialog(BaseActivity.getInstance(), error);
                        }

                        @Override
                        public void onPrepare() {

                        }
                    }, BaseActivity.getInstance().getDefaultProgressWatcher(isCreateNew1 ? "Creating new filter" : "Updating filter"));
                });
                DialogHelper.displayDialog(BaseActivity.getInstance(), createDialog);
            }
        });
        return action;
    }

    @Override
    protected int getVisibilityImgDefault(ISavedView data){
        // The default icon shows only for a non-null favorite view.
        return data != null && data.isFavorite() ? View.VISIBLE : View.GONE;
    }

    @Override
    protected String getSavedViewName() {
        return "This Is SavedView";
    }

}
