/*
 * Static facade that loads specifications, saved views, data pages, id lists and refreshed filters
 * from a per-spec repository, and keeps two process-wide caches keyed by spec id. Each
 * asynchronous method wraps one repository call in an Invoker Task. Its operate does the work, its
 * updateUI sends a non-null result to the optional DataManagerListener and turns a null result
 * into handleErrorInUI, and its onPrepare forwards to listener.onPrepare. getRepository reads the
 * specification cache, so the asynchronous getSpecification should run for a spec before other
 * calls need that spec. The local saved-view helpers only read and edit the cached lists and never
 * contact a repository.
 */
package com.elrafen.dataviews.services;

import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.Filter;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.repositories.DataViewRepositoryFactory;
import com.elrafen.dataviews.repositories.IDataviewRepository;
import com.elrafen.dataviews.services.PaginatedResponse.PaginatedExtraResponse;
import com.elrafen.ondeck.businesses.BaseDataManager.DataManagerListener;
import com.elrafen.ondeck.utilities.LogUtils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class DataViewManager {
    /**
     * Saved-view lists per spec id, filled by getAllSavedViewsBySpecification and edited in place
     * by the local helpers; when a spec is missing here, most helpers do nothing or return null.
     */
    private static Map<String, List<SavedView>> savedViewMap = new HashMap<>();
    /**
     * Specifications per spec id; within this class only the asynchronous getSpecification stores
     * into it, and only after a non-null load.
     */
    private static Map<String, DataTableViewSpecification>  dataTableViewSpecificationMap = new HashMap<>();

    /**
     * Builds the repository for a spec, passing as options the cached specification (null until
     * the asynchronous getSpecification has stored it) and the flag from checkTeamTimezoneForSpec.
     */
    private static IDataviewRepository getRepository(final String specId) {
        DataTableViewSpecification specTable = dataTableViewSpecificationMap.get(specId);
        Map<String, Object> options = new HashMap<>();
        options.put("K_OPTION_TEAM_SPEC", specTable);
        options.put("K_OPTION_TEAM_SPEC_ID", checkTeamTimezoneForSpec(specTable));
        return DataViewRepositoryFactory.INSTANCE.getRepository(specId, options);
    }

    /**
     * True only when the specification exists, has a local config and that config's time-zone name
     * is non-empty; since the comparison is with an empty string, ignoring case changes nothing
     * and any non-empty name passes.
     */
    public static boolean checkTeamTimezoneForSpec(DataTableViewSpecification dataTableViewSpecification) {
        if (dataTableViewSpecification == null) {
            return false;
        }

        if (dataTableViewSpecification.getLocalConfig() == null) {
            return false;
        }

        return !dataTableViewSpecification.getLocalConfig().getTimeZoneName().equalsIgnoreCase("");
    }

    /**
     * Synchronous load that bypasses the cache: the result is not stored and is given neither a
     * spec id nor renderers, unlike the asynchronous getSpecification.
     */
    public static DataTableViewSpecification getSpecificationById(final String specId) {
        return getRepository(specId).getSpecification(specId);
    }

    /**
     * Asynchronous load whose non-null result is stamped with the spec id, has its renderers
     * registered and is cached before the listener sees it; a null result reaches the listener as
     * onError.
     */
    public static void getSpecification(
        final String specId,
        final DataManagerListener<DataTableViewSpecification> listener,
        IProgressWatcher iProgressWatcher) {
        Invoker.invoke(
            new Task<Void, DataTableViewSpecification>() {
                @Override
                public DataTableViewSpecification operate(Void... voids) throws Exception {
                    DataTableViewSpecification specTable = getRepository(specId).getSpecification(specId);
                    return specTable;
                }

                @Override
                public void updateUI(DataTableViewSpecification response) {
                    if (response != null) {
                        LogUtils.i("DataView Specification=" + response);
                        // The spec id and renderers are set before caching, so later cache readers
                        // and the listener all get the same prepared object.
                        response.setSpecId(specId);
                        response.registerRenderers();
                        dataTableViewSpecificationMap.put(specId, response);
                        if (listener != null)
                            listener.onResponse(response);
                    } else {
                        // A null load is turned into an error, so the listener gets onError rather
                        // than onResponse(null); every task below follows the same pattern.
                        this.handleErrorInUI(new Throwable("DataTableViewSpecification not found!"));
                    }
                }

                @Override
                public boolean handleErrorInUI(Throwable throwable) {
                    // The listener is optional in every task here; with a null listener the error
                    // message is dropped.
                    if (listener != null)
                        listener.onError(throwable.getMessage());
                    return true;
                }

                @Override
                public void onPrepare() {
                    if (listener != null) {
                        listener.onPrepare();
                    }
                }
            }
            , iProgressWatcher
        );
    }

    /**
     * Synchronous fetch straight from the repository; it does not touch savedViewMap.
     */
    public static SpecificationSavedViews getAllSaveViewsBySpecificationId(final String specId) {
        return getRepository(specId).getAllSavedViews(specId);
    }

    /**
     * Asynchronous counterpart that also refreshes the saved-view cache for the spec, and hands
     * the listener only the list, not the count.
     */
    public static void getAllSavedViewsBySpecification(
        final String specId,
        final DataManagerListener<List<SavedView>> listener,
        IProgressWatcher iProgressWatcher) {
        Invoker.invoke(
            new Task<Void, SpecificationSavedViews>() {
                @Override
                public SpecificationSavedViews operate(Void... voids) throws Exception {
                    SpecificationSavedViews specificationSavedViews = getAllSaveViewsBySpecificationId(specId);
                    // The cache is written inside operate, so it is refreshed even with no
                    // listener; a null response keeps whatever list was cached before.
                    if (specificationSavedViews != null) {
                        savedViewMap.put(specId, specificationSavedViews.getSavedViews());
                    }
                    return specificationSavedViews;
                }

                @Override
                public void updateUI(SpecificationSavedViews response) {
                    if (response != null) {
                        LogUtils.i("DataView SpecificationSavedViews=" + response.getCount());
                        if (listener != null)
                            listener.onResponse(response.getSavedViews());
                    } else {
                        this.handleErrorInUI(new Throwable("SpecificationSavedViews not found!"));
                    }
                }

                @Override
                public boolean handleErrorInUI(Throwable throwable) {
                    if (listener != null)
                        listener.onError(throwable.getMessage());
                    return true;
                }

                @Override
                public void onPrepare() {
                    if (listener != null) {
                        listener.onPrepare();
                    }
                }
            }
            , iProgressWatcher
        );
    }

    /**
     * Convenience overload that requests the first page with skip 0 and take 1000.
     */
    public static <T, V extends ExtraResult> void getDataList(
        final String specId,
        final SavedView savedView,
        final DataManagerListener<PaginatedExtraResponse<T, V>> listener,
        IProgressWatcher iProgressWatcher) {
        getDataList(specId, savedView, 0, 1000, listener, iProgressWatcher);
    }

    /**
     * Synchronous page fetch built from the saved view: its optimized filter map, its getSortedBy
     * value wrapped by Arrays.asList, and its excluded field names. The cast to the caller's T and
     * E is unchecked, so a wrong type argument fails only later, where items or extras are used.
     */
    public static <T, E extends ExtraResult> PaginatedExtraResponse<T, E> getDataList(
                                                                                      final String specId,
                                                                                      final SavedView savedView,
                                                                                      final int skip,
                                                                                      final int take
    ) {
        return (PaginatedExtraResponse<T, E>) getRepository(specId).getDataList(specId, savedView.getOptimizedFilterMap(), skip, take,
                                                    Arrays.asList(savedView.getSortedBy()), savedView.getExcludedFieldNames());
    }

    /**
     * Asynchronous wrapper around the synchronous page fetch; skip and take pass through
     * unchanged. For example, page 3 of 50-row pages is skip 100, take 50.
     */
    public static <T, E extends ExtraResult> void getDataList(
                                                              final String specId,
                                                              final SavedView savedView,
                                                              final int skip,
                                                              final int take,
                                                              final DataManagerListener<PaginatedExtraResponse<T, E>> listener,
                                                              IProgressWatcher iProgressWatcher) {
        Invoker.invoke(
                new Task<Void, PaginatedExtraResponse<T, E>>() {
                    @Override
                    public PaginatedExtraResponse<T, E> operate(Void... voids) throws Exception {
                        return getDataList(specId, savedView, skip, take);
                    }

                    @Override
                    public void updateUI(
                            PaginatedExtraResponse<T, E> response) {
                        if (response != null) {
                            LogUtils.i("DataView DataListByFilter=" + response.getItems().size() + "--count=" + response.getCount());
                            if (listener != null)
                                listener.onResponse(response);
                        } else {
                            this.handleErrorInUI(new Throwable("DataListByFilter not found!"));
                        }
                    }

                    @Override
                    public boolean handleErrorInUI(Throwable throwable) {
                        if (listener != null)
                            listener.onError(throwable.getMessage());
                        return true;
                    }

                    @Override
                    public void onPrepare() {
                        if (listener != null) {
                            listener.onPrepare();
                        }
                    }
                }
                , iProgressWatcher
        );
    }

    /**
     * Picks the repository from savedView.getSpecId rather than from a separate argument; the
     * listener receives only the item list, not the count.
     */
    public static void listAllIds(
        final SavedView savedView,
        final DataManagerListener<List<Long>> listener,
        IProgressWatcher iProgressWatcher) {
        Invoker.invoke(
            new Task<Void, PaginatedResponse<Long>>() {
                @Override
                public PaginatedResponse<Long> operate(Void... voids) throws Exception {
                    return getRepository(savedView.getSpecId()).getAllIds(savedView);
                }

                @Override
                public void updateUI(PaginatedResponse<Long> response) {
                    if (response != null) {
                        LogUtils.i("DataView AllIdsByFilter=" + response.getItems().size() + "--count=" + response.getCount());
                        if (listener != null)
                            listener.onResponse(response.getItems());
                    } else {
                        this.handleErrorInUI(new Throwable("AllIdsByFilter not found!"));
                    }
                }

                @Override
                public boolean handleErrorInUI(Throwable throwable) {
                    if (listener != null)
                        listener.onError(throwable.getMessage());
                    return true;
                }

                @Override
                public void onPrepare() {
                    if (listener != null) {
                        listener.onPrepare();
                    }
                }
            }
            , iProgressWatcher
        );
    }

    /**
     * Clears competing defaults. When the given view is flagged default, every other cached view
     * of its spec that is not equal to it has its default flag cleared. The given view is neither
     * changed nor added, and whether a cached copy counts as the same view depends on
     * SavedView.equals. A non-default view or an uncached spec leaves the cache untouched.
     */
    public static void checkAndResetDefaultSavedViews(SavedView savedView) {
        if(savedView.isDefault()) {

            List<SavedView> specSaveViews = getSavedViewMap().get(savedView.getSpecId());
            if(specSaveViews!=null) {
                for (SavedView eachSavedView : specSaveViews) {
                    if (!savedView.equals(eachSavedView)) {
                        eachSavedView.setDefault(false);
                    }
                }
            }
        }
    }

    /**
     * New view for a spec with optimizeValueMapAndColumns already applied; it is not added to
     * savedViewMap.
     */
    public static SavedView createDefaultSavedView(String specId) {
        SavedView savedView = new SavedView(specId);
        savedView.optimizeValueMapAndColumns();
        return savedView;
    }

    /**
     * True if any cached view for the spec is flagged default; false when the spec has no cached
     * list or the list is empty.
     */
    public static boolean hasDefaultSavedView(String specId) {
        List<SavedView> specSaveViews = getSavedViewMap().get(specId);
        if(specSaveViews!=null) {
            for (SavedView savedView : specSaveViews) {
                if (savedView.isDefault()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Saves changes to a view, then copies value map, filter id (into id) and name from the
     * response onto the caller's object and clears its unsaved flag, so every reference to that
     * instance, including one in the cache, sees the saved state. Unlike the asynchronous
     * appendSavedView, it does not clear other defaults.
     */
    public static void updateSavedView(
        final SavedView savedView,
        final DataManagerListener<SavedView> listener,
        IProgressWatcher iProgressWatcher) {
        Invoker.invoke(
            new Task<Void, SavedView>() {
                @Override
                public SavedView operate(Void... voids) throws Exception {
                    return getRepository(savedView.getSpecId()).updateSavedView(savedView);
                }

                @Override
                public void updateUI(SavedView response) {
                    if (response != null) {
                        savedView.setValueMap(response.getValueMap());
                        savedView.setHasUnsavedChanges(false);
                        savedView.setId(response.getFilterId());
                        savedView.setName(response.getName());
                        if (listener != null)
                            listener.onResponse(response);
                    } else {
                        this.handleErrorInUI(new Throwable("Update saved view failed!"));
                    }
                }

                @Override
                public boolean handleErrorInUI(Throwable throwable) {
                    if (listener != null) {
                        listener.onError(throwable.getMessage());
                    }
                    return true;
                }

                @Override
                public void onPrepare() {
                    if (listener != null) {
                        listener.onPrepare();
                    }
                }
            }
            , iProgressWatcher
        );
    }

    /**
     * Create-or-update in one call: it updates only when an existing view is being edited,
     * otherwise it appends.
     */
    public static void appendSavedView(
        final SavedView savedView,
        final boolean isCreatingSavedView,
        final DataManagerListener<SavedView> listener,
        IProgressWatcher iProgressWatcher) {
        Invoker.invoke(
            new Task<Void, SavedView>() {
                @Override
                public SavedView operate(Void... voids) throws Exception {
                    IDataviewRepository dataviewRepository = getRepository(savedView.getSpecId());
                    // Example: isCreatingSavedView false with id 7 updates view 7; id 0, or
                    // isCreatingSavedView true with any id, appends a new view.
                    if (!isCreatingSavedView && savedView.getId() > 0 ) { //UPDATE EXISTING SAVED VIEW
                        return dataviewRepository.updateSavedView(savedView);
                    } else {
                        return dataviewRepository.appendSavedView(savedView);
                    }
                }

                @Override
                public void updateUI(SavedView response) {
                    if (response != null) {
                        savedView.setValueMap(response.getValueMap());
                        savedView.setHasUnsavedChanges(false);
                        // The response's filter id becomes the view's id, so a later call with
                        // isCreatingSavedView false takes the update branch when that id is
                        // positive.
                        savedView.setId(response.getFilterId());
                        savedView.setName(response.getName());
                        // Runs after the copy-back, so a view saved as default clears the default
                        // flag on the other cached views of its spec.
                        checkAndResetDefaultSavedViews(savedView);

                        if (listener != null)
                            listener.onResponse(response);
                    } else {
                        this.handleErrorInUI(new Throwable("Append saved view failed!"));
                    }
                }

                @Override
                public boolean handleErrorInUI(Throwable throwable) {
                    if (listener != null) {
                        listener.onError(throwable.getMessage());
                    }
                    return true;
                }

                @Override
                public void onPrepare() {
                    if (listener != null) {
                        listener.onPrepare();
                    }
                }
            }
            , iProgressWatcher
        );
    }

    /**
     * Deletes on the repository only; savedViewMap is not changed, so the local list keeps the
     * view until removeSavedView(specId, view) is called.
     */
    public static void deleteSavedView(
        final long savedViewId,
        final DataManagerListener<Boolean> listener,
        IProgressWatcher iProgressWatcher) {
        Invoker.invoke(
            new Task<Void, Boolean>() {
                @Override
                public Boolean operate(Void... voids) throws Exception {
                    /** TODO: get correct specId for saved view**/
                    IDataviewRepository dataviewRepository = getRepository("");
                    dataviewRepository.removeSavedView(savedViewId);
                    // Success is always reported as true; any failure has to come as an exception
                    // from the repository call.
                    return true;
                }

                @Override
                public void updateUI(Boolean isSavedViewDeleted) {
                    if (isSavedViewDeleted != null) {
                        if (listener != null)
                            listener.onResponse(isSavedViewDeleted);
                    } else {
                        this.handleErrorInUI(new Throwable("Delete saved view failed!"));
                    }
                }

                @Override
                public boolean handleErrorInUI(Throwable throwable) {
                    if (listener != null) {
                        listener.onError(throwable.getMessage());
                    }
                    return true;
                }

                @Override
                public void onPrepare() {
                    if (listener != null) {
                        listener.onPrepare();
                    }
                }
            }, iProgressWatcher);
    }

    /**
     * Marks a view as default on the repository, then mirrors that in the cache. It builds a
     * temporary SavedView from the spec id, sets the id and the default flag, and passes it to
     * checkAndResetDefaultSavedViews so other cached views lose their flag. The cached copy of the
     * chosen view is not flagged default here, and whether its existing flag survives depends on
     * SavedView.equals matching the temporary object.
     */
    public static void makeSavedViewAsDefault(
        final long savedViewId,
        final String specId,
        final DataManagerListener<Boolean> listener,
        IProgressWatcher iProgressWatcher
    ) {
        Invoker.invoke(
            new Task<Void, Boolean>() {
                @Override
                public Boolean operate(Void... voids) throws Exception {
                    IDataviewRepository dataviewRepository = getRepository(specId);
                    dataviewRepository.markDefaultSavedview(savedViewId, specId);
                    SavedView newDefaultSavedView = new SavedView(specId);
                    newDefaultSavedView.setId(savedViewId);
                    newDefaultSavedView.setDefault(true);
                    // The cache is edited inside operate here, whereas appendSavedView edits it in
                    // updateUI.
                    checkAndResetDefaultSavedViews(newDefaultSavedView);
                    return true;
                }

                @Override
                public void updateUI(Boolean isSavedViewDefaultUpdated) {
                    if (isSavedViewDefaultUpdated != null) {
                        if (listener != null)
                            listener.onResponse(isSavedViewDefaultUpdated);
                    } else {
                        this.handleErrorInUI(new Throwable("Mark saved view as default failed!"));
                    }
                }

                @Override
                public boolean handleErrorInUI(Throwable throwable) {
                    if (listener != null) {
                        listener.onError(throwable.getMessage());
                    }
                    return true;
                }

                @Override
                public void onPrepare() {
                    if (listener != null) {
                        listener.onPrepare();
                    }
                }
            }, iProgressWatcher);
    }

    /**
     * Returns the shared map itself, not a copy, so edits by callers change what every method here
     * reads.
     */
    public static Map<String, List<SavedView>> getSavedViewMap() {
        return savedViewMap;
    }

    /**
     * First cached view of the spec flagged default, in list order; null when none is flagged or
     * the spec is not cached.
     */
    public static SavedView getFirstChosenSavedView(String specId) {
        if (savedViewMap != null && savedViewMap.containsKey(specId)) {
            for (SavedView eachSavedView : savedViewMap.get(specId)) {
                if (eachSavedView.isDefault()) {
                    return eachSavedView;
                }
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive name match limited to views with id > 0, so unsaved views with the
     * same name are skipped; returns the first match in list order, or null.
     */
    public static SavedView getExistingSavedViewByName(String specId, String savedViewName) {
        if (savedViewMap != null && savedViewMap.containsKey(specId)) {
            for (SavedView eachSavedView : savedViewMap.get(specId)) {
                if (eachSavedView.getName().equals(savedViewName) && eachSavedView.getId() > 0) {
                    return eachSavedView;
                }
            }
        }
        return null;
    }

    /**
     * Local insert-or-replace that does nothing when the spec has no cached list yet, so the list
     * must be loaded first. A view with id > 0 replaces the element equal to it by
     * SavedView.equals, or is appended if there is none. Any other view first clears every cached
     * view with a negative filter id and is then appended.
     */
    public static void appendSavedView(String specId, SavedView savedView) {
        if (savedViewMap.containsKey(specId)) {
            if (savedView.getId() > 0) {
                int index = savedViewMap.get(specId).indexOf(savedView);
                if (index >= 0) {
                    savedViewMap.get(specId).set(index, savedView);
                } else {
                    savedViewMap.get(specId).add(savedView);
                }
            } else {
                // Example: cached [A id 5, B filter id -1]; adding a new C with id 0 removes B and
                // yields [A, C].
                removePreviousNewUnsavedFilter(specId, true, savedView);
                savedViewMap.get(specId).add(savedView);
            }
        }
    }

    /**
     * Swaps a possibly outdated reference for the instance held in the cache when an equal one
     * exists; otherwise, or for null, returns the argument unchanged.
     */
    public static SavedView getLatestSavedView(SavedView savedView) {
        if (savedView != null) {
            String specId = savedView.getSpecId();
            if (savedViewMap.containsKey(specId)) {
                int index = savedViewMap.get(specId).indexOf(savedView);
                if (index >= 0) {
                    savedView = savedViewMap.get(specId).get(index);
                }
            }
        }
        return savedView;
    }

    /**
     * Removes cached views with a negative filter id. overrideAll true removes all of them. With
     * false, it removes all except those equal to currentSavedView, and removes none when
     * currentSavedView is null. Example: with [X -1, Y -2], current X and false, X stays and Y is
     * removed.
     */
    public static void removePreviousNewUnsavedFilter(
        String specId,
        boolean overrideAll,
        SavedView currentSavedView
    ) {
        // Collects first and removes afterwards, because removing from the cached list while
        // iterating it could throw ConcurrentModificationException.
        List<SavedView> unsavedViews = new ArrayList<SavedView>();
        for(SavedView savedView: savedViewMap.get(specId)) {
            if (savedView.getFilterId() < 0) {
                unsavedViews.add(savedView);
            }
        }
        for (SavedView unsavedView: unsavedViews) {
            if (overrideAll || (currentSavedView != null && !unsavedView.equals(currentSavedView))) {
                getSavedViewMap().get(specId).remove(unsavedView);
            }
        }
    }

    /**
     * Null-safe cleanup for a spec: drops every view with a negative filter id and clears the
     * unsaved-changes flag on every view it visits, including the ones that stay.
     */
    public static void removePreviousUnsavedViews(String specId) {
        List<SavedView> unsavedViews = new ArrayList<SavedView>();
        List<SavedView> savedViews = savedViewMap.get(specId);
        if (savedViews != null) {
            for (SavedView savedView: savedViews) {
                if (savedView.getFilterId() < 0) {
                    unsavedViews.add(savedView);
                }
                savedView.setHasUnsavedChanges(false);
            }
        }
        // When the spec has no list, unsavedViews stays empty and this loop never reads the map.
        for (SavedView unsavedView: unsavedViews) {
            getSavedViewMap().get(specId).remove(unsavedView);
        }
    }

    /**
     * Removes the first element equal to the view by SavedView.equals; no-op when the spec is not
     * cached or nothing matches.
     */
    public static void removeSavedView(String specId, SavedView savedView) {
        if (savedViewMap.containsKey(specId)) {
            savedViewMap.get(specId).remove(savedView);
        }
    }

    /**
     * Live specification cache, not a copy.
     */
    public static Map<String, DataTableViewSpecification> getDataTableViewSpecificationMap() {
        return dataTableViewSpecificationMap;
    }

    /**
     * Cache-only lookup that never loads: null when nothing is cached or this spec has not been
     * stored yet. The empty check yields the same null that get would return on an empty map.
     */
    public static DataTableViewSpecification getSpecification(String specId) {
        if (CollectionUtils.isEmpty(dataTableViewSpecificationMap.entrySet())) {
            return null;
        }
        return dataTableViewSpecificationMap.get(specId);
    }

    /**
     * Asks the repository of the view's spec for refreshed filters; a null list is reported as an
     * error, while an empty list still goes to onResponse.
     */
    public static void refreshFilters(
        final SavedView savedView,
        final DataManagerListener<List<Filter>> listener,
        IProgressWatcher iProgressWatcher
    ) {
        Invoker.invoke(
            new Task<Void, List<Filter>>() {
                @Override
                public List<Filter> operate(Void... voids) throws Exception {
                    IDataviewRepository dataViewRepository = getRepository(savedView.getSpecId());
                    return dataViewRepository.refreshFilter(savedView);
                }

                @Override
                public void updateUI(List<Filter> refreshFilters) {
                    if (refreshFilters != null) {
                        if (listener != null)
                            listener.onResponse(refreshFilters);
                    } else {
                        this.handleErrorInUI(new Throwable("No refresh filters found!"));
                    }
                }

                @Override
                public boolean handleErrorInUI(Throwable throwable) {
                    if (listener != null) {
                        listener.onError(throwable.getMessage());
                    }
                    return true;
                }

                @Override
                public void onPrepare() {
                    if (listener != null) {
                        listener.onPrepare();
                    }
                }
            }, iProgressWatcher);
    }

    /**
     * Empties both caches. Until specifications are reloaded, getRepository passes a null
     * specification and a false time-zone flag, and the local saved-view helpers find no lists.
     */
    public static void clearCachedData() {
        savedViewMap.clear();
        dataTableViewSpecificationMap.clear();
    }
}
