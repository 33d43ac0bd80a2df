/*
 * Connects a data-view toolbar, a sort spinner, a filter-value spinner and a set of dialogs
 * (saved-view list, saved-view popover, view detail editor, filter editor, column picker, date
 * range) to one working SavedView held per list. User actions update that working copy, remember
 * choices under Pref and ApplicationDataManager keys derived from savedViewName, and post EventBus
 * MessageEvents whose owner id is savedViewName so the matching list screen can react. Most
 * lookups read the DataTableViewSpecification cached in DataViewManager for the current specId, so
 * that map should hold the spec before sorting, column or filter-value actions run. The
 * constructor must finish (spinners and toolbar built) before setSavedView or any toolbar callback
 * is used.
 */
package com.elrafen.dataviews.widgets;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.Filter;
import com.elrafen.dataviews.configs.TableColumn;
import com.elrafen.dataviews.helpers.DataSpecificationHelper;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.gomocomponents.utils.SelectionHelpers;
import com.elrafen.gomocomponents.widgets.GMSelectionListView;
import com.elrafen.gomocomponents.widgets.GMSimplePopup;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.ISavedView;
import com.elrafen.mainset.model.PossibleFilterValue;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsSpinner;
import com.elrafen.mainset.ui.widget.SortCriteriaSpinner;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.ui.dialogs.CustomDateRangeDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.FilterValueSpinner;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.business.POSDataManager;
import com.elrafen.pos.dialog.DataViewDisplayColumnsDialog;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.commons.UIUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the toolbar's listener, so toolbar buttons for saved views, sort, filter, columns, date
 * range and search all land in the overridden callbacks below.
 */
public class DataViewProvider implements DataViewToolbar.DataViewToolbarListener {
    private Context context;

    /**
     * Key into the DataViewManager specification and saved-view maps; setSavedView replaces it
     * with the spec id of the view being set.
     */
    private String specId;
    /**
     * Used as the owner id of every posted event, as the prefix of all Pref and selection keys,
     * and in the sort spinner prompt.
     */
    private String savedViewName;
    /**
     * Working copy of the current view; it is only ever assigned a SavedView.clone result or a new
     * empty SavedView (constructor, setSavedView, updateToolbar).
     */
    private SavedView savedView;
    private SortCriteriaSpinner sortCriteriaSpinner;
    private FilterValueSpinner filterValueSpinner;
    private DataViewToolbar dataViewToolbar;
    /**
     * Kept so showFilterDialog can dismiss an earlier list dialog, and so the positive-button
     * handler can close the dialog it belongs to.
     */
    private AlertDialog selectionDialog = null;
    /**
     * Held so a second filter editor dismisses the first, and so the editor's callbacks can close
     * it after saving, discarding or applying.
     */
    private AlertDialog editSavedFilterDialog = null;
    /**
     * Held so reopening the detail editor first dismisses a still-showing one.
     */
    private AlertDialog editDataViewDialog = null;

    private FilterDialog filterDialog;
    private DataViewsOverlay dataViewsOverlay;
    /**
     * Passed to each filter editor as it is opened; setting it later does not affect an editor
     * already showing.
     */
    private SavedView currentDefaultSavedView;
    /**
     * Read each time a filter editor opens: false selects the button-based editor, true the editor
     * with its own bottom actions.
     */
    private boolean isFilterNewType;
    private boolean isSortViewNewType;
    /**
     * Title for the newer filter editor; when blank the label_filters string is used instead.
     */
    private String dialogTitle;
    /**
     * Title for the sort selection list; when blank the title_toolbar_sort_by string is used.
     */
    private String sortViewTitle;

    /**
     * Flags FilterHelper as being in data-view mode, stores a clone of the given view under the
     * given specId, and then builds the spinners and toolbar. initDialogs runs last because the
     * toolbar is handed savedView and specId.
     */
    public DataViewProvider(Context context, String specId, SavedView savedView, String savedViewName) {
        FilterHelper.setIsUsingDataView(true);
        this.context = context;
        this.specId = specId;
        this.savedViewName = savedViewName;
        this.savedView = SavedView.clone(savedView, specId);
        initDialogs();
    }

    private Context getContext() {
        return context;
    }

    /**
     * Builds a new FilterDialog each time the list is shown, so it always starts from the current
     * specId and savedViewName. Its overrides forward edit, delete and upload actions back to this
     * provider.
     */
    private void initFilterDialog() {
        filterDialog = new FilterDialog(getContext(), specId, savedViewName) {
            @Override
            protected void onPrepareEditSavedView() {
                DataViewProvider.this.onPrepareEditSavedView();
            }

            @Override
            protected void openEditSavedViewDialog(SavedView data) {
                // Reloads the stored version of the picked view before opening the detail editor,
                // so the editor works from DataViewManager's state instead of the list item as
                // shown.
                SavedView savedView = DataViewManager.getLatestSavedView(data);
                DataViewProvider.this.openDataViewDetailDialog(savedView);
            }

            @Override
            protected void onSavedViewDeleted(SavedView data) {
                super.onSavedViewDeleted(data);
                // When the deleted view is the active one, passing null makes setSavedView fall
                // back to a new empty SavedView for the current specId.
                if(DataViewProvider.this.savedView != null && data.getFilterId() == DataViewProvider.this.savedView.getFilterId()) {
                    DataViewProvider.this.onSavedViewChanged(null);
                }
                // Reopening the list through reloadSavedViews rebuilds the FilterDialog, so the
                // deleted entry no longer appears.
                DataViewProvider.this.reloadSavedViews(null, DataViewProvider.this.savedView);
            }

            @Override
            protected void onSavedViewUploaded(SavedView data) {
                super.onSavedViewUploaded(data);
                // The uploaded view becomes current and the list is rebuilt around it.
                DataViewProvider.this.reloadSavedViews(null, data);
            }
        };
        filterDialog.setTitleTextAppearance(getContext(), R.style.Mainset_AlertWindowTitleStyle);
    }

    /**
     * Builds a new popover content view on every open. Picking an entry applies that view and
     * closes the popover, which relies on onOpenDataViewsPopup having set the parent popover
     * first.
     */
    private void initDataViewsOverlay() {
        dataViewsOverlay = new DataViewsOverlay(getContext(), specId, savedViewName,
                data -> {
                    onSavedViewChanged(data);
                    dataViewsOverlay.getParentPopoverView().dismiss();
                }) {
            @Override
            protected void onSavedViewDeleted(SavedView data) {
                if (DataViewProvider.this.savedView != null && data.getFilterId() == DataViewProvider.this.savedView.getFilterId()) {
                    // Deleting the active view switches to DataViewManager's first chosen view for
                    // this spec, and the overlay's highlighted entry is moved to match before the
                    // base class removes the deleted one.
                    DataViewProvider.this.onSavedViewChanged(DataViewManager.getFirstChosenSavedView(DataViewProvider.this.specId));
                    DataViewProvider.this.dataViewsOverlay.setCurrentSavedView(DataViewProvider.this.savedView);
                }
                super.onSavedViewDeleted(data);
            }

            @Override
            protected void onSavedViewUploaded(SavedView data) {
                super.onSavedViewUploaded(data);
                // Makes the uploaded view current and refreshes the toolbar; unlike
                // onSavedViewChanged, this path posts no change event and stores no remembered
                // selection.
                DataViewProvider.this.setSavedView(data);
                DataViewProvider.this.dataViewToolbar.updateToolbar(data);
            }
        };
    }

    private void initSortSpinner() {
        sortCriteriaSpinner = new SortCriteriaSpinner(getContext());
        // Builds the prompt from savedViewName, e.g. "Orders" gives "SORT ORDERS BY".
        sortCriteriaSpinner.getSpinner().setPrompt(String.format("Sort %s by", savedViewName).toUpperCase());
        presetSortItems();
    }

    private void initFilterValueSpinner() {
        // The filter-value spinner gets its entries later from presetFilterValueItems.
        filterValueSpinner = new FilterValueSpinner(getContext());
        presetSortItems();
    }

    /**
     * Builds both spinners first, then the toolbar. The anonymous toolbar subclass asks this
     * provider for a layout id, and any value of 0 or below (the default is -1) keeps the
     * toolbar's own layout.
     */
    private void initDialogs() {
        initSortSpinner();
        initFilterValueSpinner();
        (dataViewToolbar = new DataViewToolbar(getContext()) {
            @Override
            protected int getToolbarResourceId() {
                int xmlId = DataViewProvider.this.getToolbarResourceId();
                return xmlId > 0 ? xmlId : super.getToolbarResourceId();
            }
        }).setDataViewInfo(specId, savedView, this);
    }

    public SortCriteriaSpinner getSortCriteriaSpinner() {
        return sortCriteriaSpinner;
    }

    public FilterValueSpinner getFilterValueSpinner() {
        return filterValueSpinner;
    }

    public DataViewToolbar getDataViewToolbar() {
        return dataViewToolbar;
    }

    /**
     * Delegates to DataViewManager with the current view. The detail editor passes true and
     * onSavedViewChanged passes false for includeFirst.
     */
    private void removePreviousNewUnsavedFilter(boolean includeFirst) {
        DataViewManager.removePreviousNewUnsavedFilter(specId, includeFirst, savedView);
    }

    /**
     * Hook the FilterDialog calls before a saved view is edited; it does nothing here and is meant
     * for subclasses.
     */
    protected void onPrepareEditSavedView() {

    }

    /**
     * Closes any earlier list dialog, rebuilds the FilterDialog and shows it with the current view
     * preselected. Only the Done button is handled: it applies the picked view through
     * onSavedViewChanged and closes the dialog.
     */
    public void showFilterDialog() {
        if (selectionDialog != null) {
            selectionDialog.dismiss();
            selectionDialog = null;
        }

        initFilterDialog();
        Context localContext = getContext();
        FilterDialog dlg = filterDialog;
        String title = getContext().getResources().getString(R.string.label_select_data_view);
        String okText = getContext().getResources().getString(R.string.label_done);
        String cancelText = getContext().getResources().getString(R.string.label_cancel);
        // The default view is never shown as selected; in that case the selection holds a single
        // null entry.
        SavedView value = savedView != null && !savedView.isDefaultSavedView() ? savedView : null;
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList before being
        // passed to GuiUtil.show.
        List<SavedView> selectedIds = Arrays.asList(value);

        selectionDialog = GuiUtil.show(localContext, dlg, title, okText, cancelText, null, new ArrayList<>(selectedIds),
                (actionId, extraData) -> {
                    if (AlertDialog.BUTTON_POSITIVE == actionId) {
                        onSavedViewChanged((SavedView) filterDialog.getSelectedData());
                        selectionDialog.dismiss();
                        return true;
                    }

                    return false;
                });
    }

    /**
     * Uses the cached specification when present. Otherwise it fetches the spec, caches it under
     * specId and then continues, showing a progress watcher from the hosting BaseActivity. With no
     * activity found, or when the fetch fails (onError is empty), no editor opens.
     */
    private void openEditSavedViewDialog(ISavedView data) {
        DataTableViewSpecification specification = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        if (specification != null) {
            loadDependentFiltersIfMissing(data, specification);
        } else {
            BaseActivity activity = (BaseActivity) UIUtil.scanForActivity(getContext());
            if (activity == null)
                return;
            DataViewManager.getSpecification(specId, new BaseDataManager.DataManagerListener<DataTableViewSpecification>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(DataTableViewSpecification response) {
                    DataViewManager.getDataTableViewSpecificationMap().put(specId, response);
                    loadDependentFiltersIfMissing(data, response);
                }

                @Override
                public void onError(String errorMessage) {

                }

            }, activity.getDefaultProgressWatcher("Loading data"));
        }
    }

    /**
     * Filters whose options depend on other values must have their options refreshed before the
     * editor opens. Either way the editor is opened exactly once, either directly or from the
     * refresh callback.
     */
    private void loadDependentFiltersIfMissing(final ISavedView savedSet, final DataTableViewSpecification specification) {
        HashMap<String, BaseFilter> dependendFilters = dependentFilters(savedSet);
        if (dependendFilters.size() > 0) {
            loadDependentFilters(dependendFilters, () -> openEditSavedViewDialog(savedSet, specification));
        } else {
            openEditSavedViewDialog(savedSet, specification);
        }
    }

    /**
     * Collects filters that have dynamic dependencies and at least one chosen value, keyed by
     * filter key, so two filters with the same key keep only the later one. Each IFilter is
     * treated as a BaseFilter. A null or empty filter array gives an empty map.
     */
    private HashMap<String, BaseFilter> dependentFilters(ISavedView savedSet) {
        HashMap<String, BaseFilter> dependentFilters = new HashMap<>();
        IFilter[] filters = savedSet.getFilters();
        if (!Utils.isArrayEmpty(filters)) {
            for (IFilter filter : filters) {
                BaseFilter baseFilter = (BaseFilter) filter;
                if (baseFilter.getDefinition().hasDynamicDependencies() && baseFilter.getFilterValueCount() > 0) {
                    dependentFilters.put(baseFilter.getFilterKey(), baseFilter);
                }
            }
        }
        return dependentFilters;
    }

    /**
     * Refreshes the filters for the provider's current savedView, then copies each returned
     * filter's possible options onto the dependent filter whose key equals its field name;
     * returned filters with no match are skipped. The callback runs on both success and error, so
     * the editor still opens after a failed refresh, with the old options.
     */
    private void loadDependentFilters(final HashMap<String, BaseFilter> dependentFilters, Runnable callback) {
        BaseDataManager.DataManagerListener<List<Filter>> listener = new BaseDataManager.DataManagerListener<List<Filter>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<Filter> response) {
                if (response.size() > 0) {
                    for (Filter filter : response) {
                        if (dependentFilters.get(filter.getFieldName()) != null) {
                            dependentFilters.get(filter.getFieldName()).getDefinition().setPossibleOptions(filter.getPossibleOptions());
                        }
                    }
                }

                callback.run();
            }

            @Override
            public void onError(String errorMessage) {
                LogUtils.e("LOADED_FILTER_ERROR: ==> " + errorMessage);
                callback.run();
            }
        };
        // Progress is shown through the static BaseActivity instance, not the activity found from
        // this provider's context.
        DataViewManager.refreshFilters(savedView, listener, BaseActivity.getInstance().getDefaultProgressWatcher("Loading Filters"));
    }

    /**
     * Returns false when another saved view of this spec already uses the same name. The edited
     * view is first removed from a copy of the list (by equals) so it never clashes with itself.
     * Example: existing names "A" and "B", new view named "B" gives false. A missing or empty list
     * gives true.
     */
    private boolean allowChangeIfNotDuplicateName(ISavedView data) {
        List<SavedView> savedViews = DataViewManager.getSavedViewMap().get(specId);
        if (savedViews != null && savedViews.size() > 0) {
            List<SavedView> otherViews = new ArrayList<>(savedViews);
            String currentName = data.getName();
            otherViews.remove(data);

            for (SavedView view : otherViews) {
                if (currentName.equals(view.getName())) {
                    return false;
                }
            }
        }
        return true;
    }

    public void openDataViewDetailDialog(final SavedView data) {
        openDataViewDetailDialog(data, false);
    }

    /**
     * Opens the view editor for data, or for a new view when data is null. Earlier unsaved new
     * filters are cleared first (includeFirst true). The editor's filter, sort and column links
     * reuse this provider's handlers. Apply stores the change locally, Apply & Save sends it to
     * the server, and Cancel with changes asks whether to stay, discard or save.
     */
    public void openDataViewDetailDialog(final SavedView data, boolean hasModified) {
        if (editDataViewDialog != null && editDataViewDialog.isShowing())
            editDataViewDialog.dismiss();

        removePreviousNewUnsavedFilter(true);

        DataViewDetailDialog dataViewDetailDialog = new DataViewDetailDialog(getContext());
        dataViewDetailDialog.setFilterModified(hasModified);
        dataViewDetailDialog.setDataViewInfo(specId, data, new DataViewDetailDialog.DataViewDetailDialogListener() {
            @Override
            public void onFilterEdit(SavedView data) {
                openEditSavedViewDialog(data);
            }

            @Override
            public void onSortByEdit(SavedView data) {
                DataViewProvider.this.onSortClicked();
            }

            @Override
            public void onDisplayColumnsEdit(SavedView data) {
                DataViewProvider.this.displayColumnSetting();
            }

            @Override
            public void onSavedViewApplied(SavedView savedView) {
            }
        });

        // A null view means a new view is being created, which chooses the Add title and turns on
        // the duplicate-name check.
        boolean isNewSavedView = data == null;
        String dialogTitle = isNewSavedView ? getContext().getResources().getString(R.string.label_add_new_view) : getContext().getResources().getString(R.string.label_edit_view);
        String saveText = "Apply";
        String applyAndSave = "Apply & Save";
        String cancelText = getContext().getResources().getString(R.string.label_cancel);
        editDataViewDialog = GuiUtil.show(getContext(), dataViewDetailDialog, dialogTitle, saveText, cancelText, applyAndSave, data,
                (actionId, extraData) -> {
                    ISavedView dialogSavedView = dataViewDetailDialog.getValue();
                    // The duplicate-name check only applies when creating; for an existing view
                    // allowChange is always true, whatever its name.
                    boolean allowChange = !isNewSavedView || allowChangeIfNotDuplicateName(dialogSavedView);

                    // Cancel with unsaved edits shows the stay/discard/save prompt. The save
                    // choice is offered only when validateView(false) passes, and it applies
                    // locally (saveToServer false) before closing. Returning true marks the action
                    // as handled here.
                    if (AlertDialog.BUTTON_NEGATIVE == actionId && dataViewDetailDialog.hasModified() && allowChange) {
                        String saveBtn = dataViewDetailDialog.validateView(false) ? "SAVE CHANGES" : null;
                        UIUtil.askAndExecute(context, UIHelper.getResourceString(R.string.baseSet_edit_unsaved_title),
                                UIHelper.getResourceString(R.string.filter_edit_unsaved_message),
                                UIHelper.getResourceString(R.string.label_stay),
                                UIHelper.getResourceString(R.string.label_discard), saveBtn,
                                null, () -> {
                                    editDataViewDialog.dismiss();
                                }, () -> {
                                    updateDataView(false, dialogSavedView, data, isNewSavedView, () -> {
                                        editDataViewDialog.dismiss();
                                    });
                                });
                        return true;
                    }

                    // Apply with edits stores the change locally. A duplicate name on a new view
                    // shows an error and stops the update.
                    if (AlertDialog.BUTTON_POSITIVE == actionId && dataViewDetailDialog.hasModified()) {
                        if (!allowChange) {
                            GuiUtil.showErrorDialog(getContext(),
                                    UIHelper.getResourceString(R.string.msg_dulicate_name_of_customized));
                            return true;
                        }
                        updateDataView(false, dialogSavedView, data, isNewSavedView, null);
                    }
                    
                    // Apply & Save with edits goes through the server path of updateDataView, with
                    // the same duplicate-name guard as Apply.
                    if (AlertDialog.BUTTON_NEUTRAL == actionId && dataViewDetailDialog.hasModified()) {
                        if (!allowChange) {
                            GuiUtil.showErrorDialog(getContext(),
                                    UIHelper.getResourceString(R.string.msg_dulicate_name_of_customized));
                            return true;
                        }
                        updateDataView(true, dialogSavedView, data, isNewSavedView, null);
                    }

                    return false;
                });
    }

    /**
     * Closes any editor still showing, then opens the button-based or bottom-actions editor
     * according to isFilterNewType.
     */
    private void openEditSavedViewDialog(final ISavedView data, final DataTableViewSpecification specification) {
        if (editSavedFilterDialog != null && editSavedFilterDialog.isShowing()) {
            editSavedFilterDialog.dismiss();
        }

        if(!isFilterNewType) {
            openOldEditSavedViewDialog(data, specification);
        } else {
            openNewEditSavedViewDialog(data, specification);
        }
    }

    /**
     * Button-based editor. A view registered as "EditSavedViewDialog" with TUViewHelper is used
     * when available, otherwise the stock EditSavedViewDialog. The favorite flag is read from the
     * stored copy of the view so it can be put back on the edited copy when saving.
     */
    private void openOldEditSavedViewDialog(ISavedView data, final DataTableViewSpecification specification) {
        Context currentContext = getContext();
        boolean isDefaultSavedView = DataViewManager.getLatestSavedView((SavedView) data).isFavorite();
        EditSavedViewDialog customDialog = (EditSavedViewDialog) CoreAppService.getInstance().getTUViewHelper().getView("EditSavedViewDialog", getContext());
        EditSavedViewDialog dialog = customDialog == null ? new EditSavedViewDialog(currentContext) : customDialog;
        dialog.setDataTableViewSpecification(specId, specification);
        dialog.setNameHidden(true);
        dialog.setDefaultSavedView(currentDefaultSavedView);
        dialog.setOnFormatDateRangeWithTimezone(this::normalizeDateRangeWithTimeZone);
        editSavedFilterDialog = GuiUtil.show(getContext(), dialog,
                UIHelper.getResourceString(R.string.label_edit_customized_filter),
                UIHelper.getResourceString(R.string.label_apply), UIHelper.getResourceString(R.string.label_cancel),
                null, data,
                (actionId, extraData) -> {
                    onFilterViewAction(dialog, actionId, currentContext, isDefaultSavedView);
                    return false;
                });
    }

    /**
     * Bottom-actions editor: the bundle flag asks the dialog for its own action row, so no dialog
     * buttons are passed to showNonBackIcon. Otherwise it is set up the same way as the
     * button-based editor.
     */
    private void openNewEditSavedViewDialog(ISavedView data, DataTableViewSpecification specification) {
        Context currentContext = getContext();
        boolean isDefaultSavedView = DataViewManager.getLatestSavedView((SavedView) data).isFavorite();
        Bundle args = new Bundle();
        args.putBoolean("KEY_ACTIONS_BOTTOM_VISIBLE", true);
        EditSavedViewDialog customDialog = (EditSavedViewDialog) CoreAppService.getInstance().getTUViewHelper().getView("EditSavedViewDialog", getContext(), args);
        EditSavedViewDialog dialog = customDialog == null ? new EditSavedViewDialog(currentContext) : customDialog;
        dialog.setDataTableViewSpecification(specId, specification);
        dialog.setNameHidden(true);
        dialog.setDefaultSavedView(currentDefaultSavedView);
        dialog.setOnFormatDateRangeWithTimezone(this::normalizeDateRangeWithTimeZone);
        dialog.setActionListener((actionId, extraData) -> {
            // onFilterViewAction returns true only when it has opened the unsaved-changes prompt,
            // so every other action (apply, or cancel without changes) closes the editor here.
            if(!onFilterViewAction(dialog, actionId, currentContext, isDefaultSavedView)) {
                editSavedFilterDialog.dismiss();
            }
            return false;
        });
        editSavedFilterDialog = GuiUtil.showNonBackIcon(getContext(), dialog, StringUtils.isNotBlank(dialogTitle) ? dialogTitle : UIHelper.getResourceString(R.string.label_filters), null, null, null, data, null);
     
    }

    /**
     * Handles an editor action against the edited copy from dialog.getValue(). Cancel with changes
     * opens a prompt and returns true. Discard posts DATA_VIEW_FILTER_DISCARD for this list and
     * closes the editor, while Save restores the favorite flag, applies the filter and then
     * closes. Apply with changes applies at once. Unmodified actions do nothing and return false.
     */
    private boolean onFilterViewAction(EditSavedViewDialog dialog, int actionId, Context currentContext, boolean isDefaultSavedView) {
        SavedView data = (SavedView) dialog.getValue();
        if (AlertDialog.BUTTON_NEGATIVE == actionId && dialog.hasModified()) {
            // The save choice appears only when validateView(false) accepts the current input; a
            // null label leaves it out.
            String saveBtn = dialog.validateView(false) ? UIHelper.getResourceString(R.string.label_save) : null;
            UIUtil.askAndExecute(currentContext, UIHelper.getResourceString(R.string.baseSet_edit_unsaved_title),
                    UIHelper.getResourceString(R.string.filter_edit_unsaved_message),
                    UIHelper.getResourceString(R.string.label_stay),
                    UIHelper.getResourceString(R.string.label_discard), saveBtn,
                    null, () -> {
                        MessageEvent event = new MessageEvent("DATA_VIEW_FILTER_DISCARD");
                        event.setOwnerId(savedViewName);
                        EventBus.getDefault().post(event);
                        editSavedFilterDialog.dismiss();
                    }, () -> {
                        data.setDefault(isDefaultSavedView);
                        onSavedFilterChanged(data, () -> {
                            editSavedFilterDialog.dismiss();
                        });
                    });
            return true;
        }

        if (AlertDialog.BUTTON_POSITIVE == actionId && dialog.hasModified()) {
            data.setDefault(isDefaultSavedView);
            // An empty callback is passed because onSavedFilterChanged calls run() on it without a
            // null check.
            onSavedFilterChanged(data, () -> {
               
            });
        }
        return false;
    }

    /**
     * Hook the filter editors use to adjust a chosen date range for time zone; here it returns the
     * range unchanged, and subclasses can override it.
     */
    protected DateRange normalizeDateRangeWithTimeZone(final DateRange dateRange) {
        return dateRange;
    }

    /**
     * The new view becomes current only when its filter id equals the selection remembered under
     * getSavedViewKey. Either way the filter editor is dismissed, the list dialog reopens around
     * the new view, and the optional callback then runs.
     */
    private void onSavedViewApplied(final SavedView newSaveView, final Runnable afterSaveFilter) {
        if (ApplicationDataManager.getSelectedSavedViewOnRef(getSavedViewKey()) == newSaveView.getFilterId()) {
            onSavedViewChanged(newSaveView);
        }

        reloadSavedViews(editSavedFilterDialog, newSaveView);

        if (afterSaveFilter != null)
            afterSaveFilter.run();
    }

    /**
     * Makes the edited view current and posts DATA_VIEW_FILTER_CHANGED carrying the stored clone,
     * not the passed object. afterSaveFilter must not be null.
     */
    private void onSavedFilterChanged(final SavedView newSaveView, final Runnable afterSaveFilter) {
        LogUtils.i("trace-xxxxxx onSavedFilterChanged post events");
        setSavedView(newSaveView);
        notifyDataViewToDataListActivities("DATA_VIEW_FILTER_CHANGED", savedView);

        afterSaveFilter.run();
    }

    /**
     * Clones the edited view, then either sends it to the server or applies it locally. A new view
     * gets the provider's specId when it has none, plus initial sort values. It is given id 0 for
     * a server create, or marked as newly created when it stays local. Without a hosting activity
     * nothing is applied. On a server error only a warning is shown and afterSaveFilter does not
     * run.
     */
    private void updateDataView(boolean saveToServer, final ISavedView dataSaved, final ISavedView data, final boolean isCreatingSavedView, final Runnable afterSaveFilter) {
        SavedView newSaveView = SavedView.clone((SavedView) dataSaved, specId);
        if (isCreatingSavedView) {
            if (TextUtils.isEmpty(newSaveView.getSpecId())) {
                newSaveView.setSpecId(specId);
            }
            newSaveView.initSortByValue();
            if(saveToServer) {
                newSaveView.setId(0L);
            }
            else {
                newSaveView.markAsNewCreated();
            }
        }
        BaseActivity parentActivity = (BaseActivity) UIUtil.scanForActivity(getContext());
        if (parentActivity == null)
            return;

        if (saveToServer) {
            if (isCreatingSavedView) {
                DataViewManager.appendSavedView(newSaveView, true, new BaseDataManager.DataManagerListener<SavedView>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(SavedView response) {
                        onSavedViewApplied(response, afterSaveFilter);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        DialogHelper.displayWarningDialog(parentActivity, errorMessage);
                    }
                }, parentActivity.getDefaultProgressWatcher("Creating new filter"));
            } else {
                // For an existing view, the save dialog lets the user choose the target; a filter
                // id of 0 in its result means create new, otherwise update.
                SaveCustomFilterDialog saveCustomFilterDialog = new SaveCustomFilterDialog();
                Bundle args = new Bundle();
                args.putSerializable("SavedView", newSaveView);
                saveCustomFilterDialog.setArguments(args);
                saveCustomFilterDialog.setListener(dataSavedView -> {
                    final boolean isCreateNew = dataSavedView.getFilterId() == 0;
                    DataViewManager.appendSavedView(dataSavedView, isCreateNew, new BaseDataManager.DataManagerListener<SavedView>() {
                        @Override
                        public void onPrepare() {

                        }

                        @Override
                        public void onResponse(SavedView response) {
                            // After a successful save, the cached saved-view list for this spec is
                            // dropped from DataViewManager's map before the result is applied.
                            DataViewManager.getSavedViewMap().remove(specId);
                            onSavedViewApplied(response, afterSaveFilter);
                        }

                        @Override
                        public void onError(String errorMessage) {
                            DialogHelper.displayWarningDialog(parentActivity, errorMessage);
                        }
                    }, parentActivity.getDefaultProgressWatcher(isCreateNew ? "Creating new filter" : "Updating filter"));
                });
                DialogHelper.displayDialog(parentActivity, saveCustomFilterDialog);
            }
        } else {
            // A local apply flags the view as having unsaved changes, lets DataViewManager adjust
            // default flags for it, and applies it without a server call.
            newSaveView.setHasUnsavedChanges(true);
            DataViewManager.checkAndResetDefaultSavedViews(newSaveView);
            onSavedViewApplied(newSaveView, afterSaveFilter);
        }
    }

    /**
     * Closes the given dialog when present, makes savedView current, and rebuilds and reopens the
     * saved-view list.
     */
    private void reloadSavedViews(AlertDialog dlg, ISavedView savedView) {
        if (dlg != null) {
            dlg.dismiss();
        }
        setSavedView((SavedView) savedView);
        showFilterDialog();
    }

    /**
     * Example: savedViewName "Orders" gives "Orders_saved_filter_id", which also prefixes the sort
     * Pref keys such as "Orders_saved_filter_idGROUP_BY".
     */
    private String getSavedViewKey() {
        return savedViewName + "_saved_filter_id";
    }

    /**
     * Null installs a new empty view for the current specId. Otherwise the view is cloned and its
     * specId is adopted, so later spec lookups follow the view. The sort spinner is then reset to
     * match.
     */
    public void setSavedView(SavedView savedView) {
        if (savedView == null) {
            this.savedView = new SavedView(specId);
        } else {
            this.savedView = SavedView.clone(savedView, savedView.getSpecId());
            specId = savedView.getSpecId();
        }

        presetSortValue();
    }

    /**
     * Subclasses can supply their own sort options; the default reads them from the specification
     * cached for specId.
     */
    protected List<SortValue> getSortValues() {
        return DataViewManager.getDataTableViewSpecificationMap().get(specId).getSortValues();
    }

    /**
     * Shows a sort picker anchored to the toolbar's btnSort. The preselected entry comes from the
     * view's sortedBy, or from the spec default when unset. Each entry's key combines field key
     * and direction, e.g. key "date" ascending gives "date_true", so ascending and descending
     * entries stay distinct. The key maps back to its SortValue. With no sort options nothing
     * opens, and unknown keys are ignored.
     */
    public void onSortClicked() {
        final DataTableViewSpecification specification = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        List<SortValue> sorts = getSortValues();
        if (CollectionUtils.isEmpty(sorts)) {
            return;
        }

        SortValue defaultSortValue = savedView != null && savedView.getSortedBy() != null
                ? SortValue.fromOrder(savedView.getSortedBy())
                : specification.getDefaultSortValue();
        String title = StringUtils.isNotBlank(sortViewTitle) ? sortViewTitle : UIHelper.getResourceString(R.string.title_toolbar_sort_by);

        List<GMSelectionListView.Item> items = new ArrayList<>();
        GMSelectionListView.Item selectedItem = new GMSelectionListView.Item(
                getSortKey(defaultSortValue.getKey(), defaultSortValue.isAsc()),
                defaultSortValue.getName(),
                defaultSortValue.getKey()
        );
        HashMap<String, SortValue> sortValueMap = new HashMap<>();
        for (SortValue sortValue : sorts) {
            items.add(new GMSelectionListView.Item(
                    getSortKey(sortValue.getKey(), sortValue.isAsc()),
                    sortValue.getName(),
                    sortValue.getKey()
            ));
            sortValueMap.put(getSortKey(sortValue.getKey(), sortValue.isAsc()), sortValue);
        }

        SelectionHelpers.Companion.showSelectionListView(context,
                this.dataViewToolbar.findViewById(R.id.btnSort),
                title,
                items,
                selectedItem,
                1.0f,
                -1,
                item -> {
                    SortValue data = sortValueMap.get(item.getKey());
                    if (data == null)
                        return;
                    doAfterUpdateDVSort(data);
                }
        );
    }

    /**
     * Writes the chosen order into the current view when there is one, refreshes the toolbar's
     * sort button, and posts DATA_VIEW_SORT_BY_CHANGED with the chosen SortValue.
     */
    private void doAfterUpdateDVSort(SortValue data) {
        if (savedView != null) {
            savedView.setSortedBy(data.toOrder());
        }
        dataViewToolbar.refreshSortButton();
        MessageEvent event = new MessageEvent("DATA_VIEW_CHANGED", "DATA_VIEW_SORT_BY_CHANGED");
        event.setExtraData(data);
        event.setOwnerId(savedViewName);
        EventBus.getDefault().post(event);
    }

    private String getSortKey(String sortKey, boolean isAsc) {
        return String.format("%s_%s", sortKey, isAsc);
    }

    public void onFilterClicked() {
        showFilterDialog();
    }

    /**
     * Shared by both spinner listeners: set before a programmatic selection so that the next
     * selection which differs from the last recorded one is absorbed without saving prefs or
     * posting an event. It is then cleared.
     */
    private boolean onPresettingSortValue = false;

    /**
     * Fills the filter-value spinner from the spec filter whose field name matches the filter key.
     * An optional leading "none" entry with an empty value comes first, then the values in
     * alphabetical order. With no cached spec the spinner gets an empty list. The filter is stored
     * as the spinner's tag.
     */
    public void presetFilterValueItems(com.elrafen.dataviews.models.Filter filter) {
        List<PossibleFilterValue> possibleItems = new ArrayList<>();
        DataTableViewSpecification specification = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        if (specification != null) {
            Filter filters = specification.getFilterByFieldName(filter.getFilterKey());
            if (filters.hasAllSelectionOption()) {
                possibleItems.add(new PossibleFilterValue(filters.getNoneSelectionText(), ""));
            }
            possibleItems.addAll(Arrays.asList(filters.getValuesSortedAlphabetically()));
        }

        filterValueSpinner.setTag(filter);
        filterValueSpinner.getSpinner().setItems(possibleItems.toArray());
        filterValueSpinner.setSelectedChangedListener(filterValueItemSelectedChangedListener);
    }

    /**
     * Selects the first entry with the presetting flag raised, so the change posts no event; the
     * spinner must hold at least one entry.
     */
    public void presetFilterValueSelection() {
        onPresettingSortValue = true;
        filterValueSpinner.getSpinner().setSelectedItem(filterValueSpinner.getSpinner().getItems().get(0));
    }

    /**
     * Loads the spec's sort options into the sort spinner. The change listener is attached only
     * when there is at least one option.
     */
    private void presetSortItems() {
        List<SortValue> possibleItems = new ArrayList<>();
        DataTableViewSpecification specification = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        if (specification != null) {
            possibleItems.addAll(specification.getSortValues());
        }

        sortCriteriaSpinner.getSpinner().setItems(possibleItems.toArray());
        if (possibleItems.size() > 0) {
            sortCriteriaSpinner.setSelectedChangedListener(sortItemSelectedChangedListener);
        }
    }

    /**
     * Picks the sort to show, in this order: the view's sortedBy (also copied into Pref), then
     * Pref GROUP_BY and DIRECTION_SORT, then the spinner's current or first entry, and finally the
     * spec default. The presetting flag is raised first so this selection posts no sort-change
     * event.
     */
    public void presetSortValue() {
        SortValue sortValueToSelect = null;
        DataTableViewSpecification specification = DataViewManager.getDataTableViewSpecificationMap().get(specId);

        onPresettingSortValue = true;
        if (savedView != null && savedView.getSortedBy() != null) {
            SortValue sortValue = SortValue.fromOrder(savedView.getSortedBy());
            sortValueToSelect = sortValue;
            Pref.getInstance().set(getSavedViewKey() + "GROUP_BY", sortValue.getTitleKey());
            Pref.getInstance().set(getSavedViewKey() + "DIRECTION_SORT", !sortValue.isAsc());
        } else {
            Boolean direction = Pref.getInstance().get(getSavedViewKey() + "DIRECTION_SORT", false);
            String groupBy = Pref.getInstance().get(getSavedViewKey() + "GROUP_BY", "");
            if (TextUtils.isEmpty(groupBy)) {
                sortValueToSelect = (SortValue) sortCriteriaSpinner.getSpinner().getSelectedItem();
                if (sortValueToSelect == null && sortCriteriaSpinner.getSpinner().getItems().size() > 0) {
                    sortValueToSelect = (SortValue) sortCriteriaSpinner.getSpinner().getItems().get(0);
                }
            } else {
                SortValue sortValue = new SortValue(groupBy, direction);
                sortValueToSelect = sortValue;
            }
        }

        if (sortValueToSelect == null) {
            sortValueToSelect = specification.getDefaultSortValue();
        }
        sortCriteriaSpinner.getSpinner().setSelectedItem(sortValueToSelect);
        sortCriteriaSpinner.setDirection(!sortValueToSelect.isAsc(), false);
    }

    /**
     * Opens the column picker with a copy of the view's chosen columns (empty with no view), so
     * the view's own list is changed only in handleColumnsChanged. All columns come from the
     * cached spec.
     */
    public void displayColumnSetting() {
        List<String> selectedColumns = savedView != null ? savedView.getColumns() : new ArrayList<>();
        DataTableViewSpecification specification = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        List<TableColumn> tableColumns = specification.getColumns();
        DataViewDisplayColumnsDialog displayColumnsDialog = new DataViewDisplayColumnsDialog();
        displayColumnsDialog.setSelectedColumns(new ArrayList<>(selectedColumns));
        displayColumnsDialog.setColumns(tableColumns);
        displayColumnsDialog.setListener(this::handleColumnsChanged);
        DialogHelper.displayDialog((BaseActivity) UIUtil.scanForActivity(getContext()), displayColumnsDialog);
    }

    /**
     * Stores the checked columns on the current view. For the default view they are also persisted
     * through POSDataManager. Then DATA_VIEW_COLUMNS_CHANGED is posted.
     */
    private void handleColumnsChanged(DataViewDisplayColumnsDialog dlg, List<TableColumn> columns) {
        List<String> checkedColumns = dlg.getAllCheckedColumns();
        savedView.setColumns(checkedColumns);
        if (savedView.isDefaultSavedView()) {
            POSDataManager.persistColumnsSettings(checkedColumns.toArray(new String[0]));
        }
        notifyDataViewToDataListActivities("DATA_VIEW_COLUMNS_CHANGED", savedView);
    }

    /**
     * Stores a clone under the provider's specId but passes the given object to the toolbar.
     */
    public void updateToolbar(SavedView savedView) {
        this.savedView = SavedView.clone(savedView, specId);
        dataViewToolbar.updateDataViewInfo(savedView, specId);
    }

    /**
     * Every event posted here has top-level id DATA_VIEW_CHANGED, with the specific change as its
     * second id and savedViewName as owner.
     */
    private void notifyDataViewToDataListActivities(String dataViewEventId, Object value) {
        MessageEvent event = new MessageEvent("DATA_VIEW_CHANGED", dataViewEventId);
        event.setExtraData(value);
        event.setOwnerId(savedViewName);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onSavedViewChanged(SavedView data) {
        setSavedView(data);
        if(!savedView.hasUnsavedChanges()) {
            if (savedView.isDefaultSavedView()) {
                ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), 0L);
            } else {
                ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), savedView.getFilterId());
            }
        }
        
        removePreviousNewUnsavedFilter(false);
        dataViewToolbar.updateToolbar(savedView);
        notifyDataViewToDataListActivities("DATA_VIEW_CHANGED", savedView);
    }

    @Override
    public void onOpenDataViewsPopup(View anchor) {
        // The overlay is rebuilt each time, then the popup reference is set before showData,
        // because the overlay's pick callback dismisses that popup.
        initDataViewsOverlay();
        GMSimplePopup popup = GMSimplePopup.Companion.showContent(context, dataViewsOverlay, anchor, 1.0f, 4, 0, () -> {

        });
        dataViewsOverlay.setParentPopoverView(popup);
        dataViewsOverlay.showData(savedView);
    }

    @Override
    public void onDateRangeEdit(SavedView data) {
        DateRange currentDateRange = savedView.getDateRangeFilterValue();
        if (currentDateRange == null) {
            currentDateRange = new DateRange(Constants.DATE_RANGE.SEVEN_DAYS);
        }
        CustomDateRangeDialog.FriendlyDateRangeDialog dateRangeDialog = new CustomDateRangeDialog.FriendlyDateRangeDialog();
        dateRangeDialog.setDateRange(currentDateRange);
        dateRangeDialog.setTimeZoneString(DataSpecificationHelper.getWarningTimeZoneInfoForDateRangeDialog(specId));

        dateRangeDialog.setListener(new CustomDateRangeDialog.SimpleOnSelectedDateRangeListener() {

            @Override
            public void onDidUpdate(DateRange data) {
                MessageEvent event = new MessageEvent("DATA_VIEW_CHANGED", "DATA_VIEW_DATE_RANGE_CHANGED");
                event.setExtraData(data);
                event.setOwnerId(savedViewName);
                EventBus.getDefault().post(event);
            }
        });
        dateRangeDialog.setMaxCountOfDays(366); // set to one year
        DialogHelper.displayDialog((BaseActivity) UIUtil.scanForActivity(context), dateRangeDialog);
    }

    @Override
    public void onFilterEdit(SavedView data) {
        openEditSavedViewDialog(savedView);
    }

    @Override
    public void onSortByEdit(SavedView data) {
        onSortClicked();
    }

    @Override
    public void onDisplayColumnsEdit(SavedView data) {
        displayColumnSetting();
    }

    @Override
    public void onPerformSearch(SavedView data, com.elrafen.dataviews.models.Filter searchFilter) {
        MessageEvent event = new MessageEvent("DATA_VIEW_CHANGED", "DATA_VIEW_SEARCH_CHANGED");
        event.setExtraData(searchFilter);
        event.setOwnerId(savedViewName);
        EventBus.getDefault().post(event);
    }

    /**
     * Hook for subclasses; the default returns null.
     */
    protected com.vn.daltenor.iinterface.IFilter getExcludeBaseFilterFieldCheckable() {
        return null;
    }

    /**
     * Returning 0 or below keeps the toolbar's built-in layout; subclasses return a layout id to
     * replace it.
     */
    protected int getToolbarResourceId() {
        return -1;
    }

    /**
     * Reacts to sort spinner changes. It sets the chosen direction on the incoming item, skips it
     * when equal to the last recorded value, and records a clone so later changes to the item
     * don't alter the comparison. After the presetting check, prefs are written only when
     * shouldRefresh is set. The view's sortedBy is updated and DATA_VIEW_SORT_BY_CHANGED is
     * posted.
     */
    private final MsSpinner.ItemSelectedChangedListener<SortValue> sortItemSelectedChangedListener = new MsSpinner.ItemSelectedChangedListener<SortValue>() {
        private SortValue currentSortValue;

        @Override
        public void onItemSelectedChanged(SortValue data, boolean direction, boolean shouldRefresh) {
            if (data == null)
                return;
            data.setSortOrder(direction);
            if (data.equals(currentSortValue))
                return;

            currentSortValue = data.clone();
            if (onPresettingSortValue) {
                onPresettingSortValue = false;
                return;
            }

            if (shouldRefresh) {
                Pref.getInstance().set(getSavedViewKey() + "GROUP_BY", data.getTitleKey());
                Pref.getInstance().set(getSavedViewKey() + "DIRECTION_SORT", direction);
            }

            SortValue newSortValue = new SortValue(data.getTitleKey(), direction);
            savedView.setSortedBy(newSortValue.toOrder());
            MessageEvent event = new MessageEvent("DATA_VIEW_CHANGED", "DATA_VIEW_SORT_BY_CHANGED");
            event.setExtraData(newSortValue);
            event.setOwnerId(savedViewName);
            EventBus.getDefault().post(event);
        }
    };

    /**
     * Reacts to filter-value spinner changes in the same way: equal values are skipped, a clone is
     * recorded, and the shared presetting flag absorbs one change. When shouldRefresh is set, the
     * raw value is stored under a key such as "Orders_saved_filter_id" plus specId plus
     * "-SpinnedValue". The event posted is SAVED_FILTER_VALUE_SELECTED rather than a
     * DATA_VIEW_CHANGED event.
     */
    private final MsSpinner.ItemSelectedChangedListener<PossibleFilterValue> filterValueItemSelectedChangedListener = new MsSpinner.ItemSelectedChangedListener<PossibleFilterValue>() {
        private PossibleFilterValue currentFilterValue;

        @Override
        public void onItemSelectedChanged(PossibleFilterValue data, boolean direction, boolean shouldRefresh) {
            if (data.equals(currentFilterValue))
                return;

            currentFilterValue = data.selfClone();
            if (onPresettingSortValue) {
                onPresettingSortValue = false;
                return;
            }

            if (shouldRefresh) {
                Pref.getInstance().set(getSavedViewKey() + specId + "-SpinnedValue", data.getValue().getValue());
            }
            MessageEvent event = new MessageEvent("SAVED_FILTER_VALUE_SELECTED");
            event.setExtraData(data.getValue().getValue());
            event.setOwnerId(savedViewName);
            EventBus.getDefault().post(event);
        }
    };

    public String getSavedViewName() {
        return savedViewName;
    }
    public void setCurrentDefaultSavedView(SavedView currentDefaultSavedView) {
        this.currentDefaultSavedView = currentDefaultSavedView;
    }
    /**
     * Takes effect at the next openEditSavedViewDialog call, not on an editor already showing.
     */
    public void setFilterNewType(boolean filterNewType) { isFilterNewType = filterNewType; }
    public void setSortViewNewType(boolean sortViewNewType) { isSortViewNewType = sortViewNewType; }
    /**
     * Read when the bottom-actions filter editor opens; a blank value falls back to label_filters.
     */
    public void setDialogTitle(String title) { dialogTitle = title; }
    public void setSortViewTitle(String title) { sortViewTitle = title; }
}
