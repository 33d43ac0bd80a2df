/*
 * Shows the user's swim sets as a sectioned, sortable list. The sets come from ISwimSetService on
 * a background Invoker task, and any ids listed under "exclude.items" in the arguments are
 * filtered out. The BROWSE argument picks one of two modes. In selection mode, taps toggle rows
 * and the selection is exposed through the IEditor value. In browsing mode, taps open
 * SwimSetDetailFragment and a bottom toolbar offers clone and delete. Create, clone and delete go
 * through BaseSetService, and each success callback calls loadData to replace dataList. The
 * "swimsets_changed" event, load failures, timeouts and onShown set mustLoadData.
 */
package com.elrafen.swimcore.ui.fragments.mainset;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.ISwimSetService;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.impl.BaseSetService;
import com.elrafen.mainset.service.request.PagingParam;
import com.elrafen.mainset.service.response.WorkoutResponse;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.IEditor;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.editor.set.SetEditor;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * BaseSetFragment supplies the list, filter bar and toolbar this class fills in.
 * IEditor<List<SwimSet>> lets the same fragment be hosted as an editor whose value is the list of
 * selected sets.
 */
public class MySetPager extends BaseSetFragment<SwimSet> implements IEditor<List<SwimSet>> {
    private boolean isBottomActionBarInited;
    /**
     * Argument key read by showAsActivity. createEditor sets it to true, so an instance hosted as
     * an editor always runs in selection mode.
     */
    public static final String BROWSE = "browse_my_set";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // RECENT_ADDED is the default order, and sortCriteria lists every order this page offers.
        defaultCriterion = SortCriterion.RECENT_ADDED;
        sortCriteria = Arrays.asList(
                SortCriterion.RECENT_ADDED, SortCriterion.ALPHABETICALLY, SortCriterion.DISTANCE,
                SortCriterion.STRESS, SortCriterion.DURATION, SortCriterion.AUTHOR,
                SortCriterion.SWIM, SortCriterion.USE_COUNT
        );
    }

    @Override
    public void onEvent(MessageEvent event) {
        // The base class handles the event first; this override only adds the reload flag.
        super.onEvent(event);
        Object data = event.getData();
        // Only a String payload yields a code. Any other type, including null, yields null, which
        // the equals check below never matches.
        String messageCode  = data == null || !(data instanceof String) ? null : (String)data;
        if ("swimsets_changed".equals(messageCode)) {
            mustLoadData = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        // In selection mode the summary view is hidden, leaving only the list to pick from.
        if(showAsActivity()) {
            hideSummaryView();
        }
        return view;
    }

    /**
     * Scratch flag used only inside initItemView while one row is being bound.
     */
    private boolean hasSetTest;

    @Override
    protected boolean hasActions() {
        // Actions are offered only in selection mode, the same condition that showAsActivity
        // reports.
        return showAsActivity();
    }

    @Override
    protected void onCreatePager(View v, Bundle savedInstanceState) {
        TextView totalUnitLabel = (TextView) v.findViewById(R.id.model_total_unit);
        totalUnitLabel.setText(R.string.unit_swimSet);

        filterbar.setHint(getString(R.string.workout_set_search_hint));

        ViewGroup newButtonContainer = v.findViewById(R.id.base_model_new_button_container);
        // The create button needs editing to be enabled globally and the user to be allowed to
        // edit the workout zone; otherwise the container is GONE.
        if (Constants.editWorkoutEnabled() && canEditWorkoutZone()) {
            newButtonContainer.setVisibility(View.VISIBLE);
            newButtonContainer.setOnClickListener(view -> {
                SetEditor setEditor = new SetEditor();
                // The editor is opened with export locked.
                setEditor.lockExport(true);
                Context context = getContext();
                Resources resources = context.getResources();
                // Opens the editor with Save and Cancel. It passes null as the initial value,
                // where the clone path passes a prepared draft, so the editor starts from an empty
                // set.
                GuiUtil.show(context, setEditor, resources.getString(R.string.baseSet_edit_title_createSet),
                        resources.getString(R.string.label_save), resources.getString(R.string.label_cancel),
                        null, null, new IActionListener<SwimSet>() {
                            @Override
                            public boolean onAct(int action, SwimSet model) {
                                // Save sends the model through BaseSetService.updateSwimSet and
                                // reloads the list only on success.
                                if (action == Dialog.BUTTON_POSITIVE) {
                                    BaseSetService.updateSwimSet(model, new IServiceListener() {
                                        @Override
                                        public void onSuccess(Object data) {
                                            loadData();
                                        }

                                        @Override
                                        public void onError(ServiceError error, Throwable tx) {
                                            // The context is fetched again here because this
                                            // callback runs after the service call, not while the
                                            // dialog is being built.
                                            Context context = getContext();
                                            GuiUtil.showErrorDialog(context, context.getResources().getString(R.string.dialog_message_data_processingError));
                                        }
                                    }, getContext(), getDefaultProgressWatcher());
                                } else if (action == Dialog.BUTTON_NEGATIVE) {
                                    // Cancel with unsaved edits asks for confirmation, and the
                                    // handler returns true on this path. The runnable then
                                    // dismisses the editor itself. Every other path returns false.
                                    if (setEditor.hasModified()) {
                                        Context context = getContext();
                                        Resources resources = context.getResources();
                                        UIUtil.askAndExecute(context,
                                                resources.getString(R.string.baseSet_edit_unsaved_title),
                                                resources.getString(R.string.baseSet_edit_unsaved_message_set),
                                                resources.getString(R.string.label_continue),
                                                resources.getString(R.string.label_discard),
                                                null, new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        setEditor.dismiss();
                                                    }
                                                });
                                        return true;
                                    }
                                }
                                return false;
                            }
                        });
            });
        } else {
            newButtonContainer.setVisibility(View.GONE);
        }

        // The label is set whether or not the button container is visible.
        TextView newBUttonLabel = (TextView)v.findViewById(R.id.base_model_button_new_label);
        newBUttonLabel.setAllCaps(true);
        newBUttonLabel.setText(R.string.workout_button_newSwimSet);

    }

    @Override
    protected View inflateHeaderView() {
        // Inflated without a parent and not attached; the list view places the row itself.
        return LayoutInflater.from(getContext())
                .inflate(R.layout.workout_listview_item_header, null, false);
    }

    @Override
    public void initHeaderView(View convertView, SectionListView.Section<SwimSet> section, int sectionIndex) {
        TextView titleView = (TextView)convertView.findViewById(R.id.workoutList_header_title);
        titleView.setText(section.getTitle());
        TextView totalView = (TextView)convertView.findViewById(R.id.workoutList_header_total);
        // The total is the count of sets in this section; for example, a section holding 4 sets
        // shows "4".
        totalView.setText(String.valueOf(section.getItems().size()));
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext())
                .inflate(R.layout.workout_listview_item_myset, null, false);

    }

    /**
     * Rows are reused, so each call resets every colour, text and visibility it touches instead of
     * relying on what a previous item left behind.
     */
    @Override
    public void initItemView(View convertView, SectionListView.Section<SwimSet> section, int itemIndex, SwimSet state, int itemOrdinal) {
        hasSetTest = state.hasTestSet();
        CharSequence message;
        TextView nameView = (TextView)convertView.findViewById(R.id.workoutList_item_name);
        nameView.setTextColor(UIHelper.getResourceColor(R.color.red_brown));

        // Sets that contain a test set get an asterisk before the name; for example, "Kick"
        // becomes "*Kick". The text is then passed with the drawable to
        // CommonUtil.getImageSpannableText.
        if(hasSetTest) {
            nameView.setTextColor(UIHelper.getResourceColor(R.color.red_brown));
            String workoutName = state.hasTestSet() ? String.format("*%s", state.getName()): state.getName();
            message = CommonUtil.getImageSpannableText(workoutName, com.elrafen.swimcore.R.drawable.elrafen_icon);
        } else {
            nameView.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            message = state.getName();
        }
        nameView.setText(message);

        hasSetTest = false;

        TextView labelView = (TextView)convertView.findViewById(R.id.workoutList_item_createdTime_label);

        if(hasSetTest) {
            labelView.setTextColor(UIHelper.getResourceColor(R.color.red_brown));
        } else {
            labelView.setTextColor(UIHelper.getResourceColor(R.color.secondary_darker_gray));
        }

        // The created-time label starts hidden and is made visible only when itemOrdinal is 0.
        labelView.setVisibility(View.GONE);

        if(itemOrdinal == 0) {
            labelView.setVisibility(View.VISIBLE);
        } else {
            labelView.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
        }

        TextView valueView = (TextView)convertView.findViewById(R.id.workoutList_item_createdTime);

        if(hasSetTest) {
            valueView.setTextColor(UIHelper.getResourceColor(R.color.red_brown));
        } else {
            valueView.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
        }
        // Created date is formatted with the month/day/year pattern given here.
        valueView.setText(DateFormatUtils.Companion.dateToString(state.getCreatedDate(), "MM/dd/yyyy"));
        TextView durationValueView = (TextView)convertView.findViewById(R.id.workoutList_item_duration);
        if(hasSetTest) {
            durationValueView.setTextColor(UIHelper.getResourceColor(R.color.light_dark_red_text));
        } else {
            durationValueView.setTextColor(UIHelper.getResourceColor(R.color.secondary_darker_gray));
        }
        durationValueView.setText(FormatterUtil.formatElapsedTime(state.getDuration()));
        TextView distanceValueView = (TextView)convertView.findViewById(R.id.workoutList_item_distance);
        if(hasSetTest) {
            distanceValueView.setTextColor(UIHelper.getResourceColor(R.color.light_dark_red_text));
        } else {
            distanceValueView.setTextColor(UIHelper.getResourceColor(R.color.secondary_darker_gray));
        }
        distanceValueView.setText(FormatterUtil.formatNumber(state.getDistance()));
        TextView stressValueView = (TextView)convertView.findViewById(R.id.workoutList_item_stress);
        if(hasSetTest) {
            stressValueView.setTextColor(UIHelper.getResourceColor(R.color.light_dark_red_text));
        } else {
            stressValueView.setTextColor(UIHelper.getResourceColor(R.color.secondary_darker_gray));
        }
        stressValueView.setText(String.format(getResources().getString(R.string.workout_listItem_stressPattern), FormatterUtil.formatNumber(state.getStress())));
        TextView ownerNameValueView = (TextView)convertView.findViewById(R.id.workoutList_item_ownerName);
        if(hasSetTest) {
            ownerNameValueView.setTextColor(UIHelper.getResourceColor(R.color.light_dark_red_text));
        } else {
            ownerNameValueView.setTextColor(UIHelper.getResourceColor(R.color.secondary_darker_gray));
        }
        AccountInfo ownerInfo = state.getOwnerInfo();
        // With no owner info the owner line is empty; otherwise first and last name are formatted
        // with a null middle name.
        String ownerName = ownerInfo == null ? "" : FormatterUtil.formatName(ownerInfo.getFirstName(), null, ownerInfo.getLastName());
        ownerNameValueView.setText(ownerName);
        TextView swimsValueView = (TextView)convertView.findViewById(R.id.workoutList_item_swims);
        if(hasSetTest) {
            swimsValueView.setTextColor(UIHelper.getResourceColor(R.color.light_dark_red_text));
        } else {
            swimsValueView.setTextColor(UIHelper.getResourceColor(R.color.secondary_darker_gray));
        }
        // An "s" is appended only when the total is above 1. For example, 1 swim gets the pattern
        // alone, 3 swims get the pattern plus "s", and 0 gets no suffix.
        swimsValueView.setText(String.format(getResources().getString(R.string.workout_listItem_swimsPattern), FormatterUtil.formatNumber(state.getTotalSwim())) + (state.getTotalSwim() > 1 ? "s" : ""));
        TextView useCountValueView = (TextView)convertView.findViewById(R.id.workoutList_item_useCounts);
        if(hasSetTest) {
            useCountValueView.setTextColor(UIHelper.getResourceColor(R.color.light_dark_red_text));
        } else {
            useCountValueView.setTextColor(UIHelper.getResourceColor(R.color.secondary_darker_gray));
        }
        // The same plural rule applies to use counts: 2 uses adds "s", 1 use does not.
        useCountValueView.setText(String.format(getResources().getString(R.string.workout_listItem_useCountPattern), FormatterUtil.formatNumber(state.getUseCounts())) + (state.getUseCounts() > 1 ? "s" : ""));

        // Backgrounds alternate by itemOrdinal parity: ordinals 0, 2, 4 are white, and 1, 3, 5 are
        // ultimate_gray.
        int backgroundColor = itemOrdinal % 2 == 0 ? R.color.primary_white : R.color.ultimate_gray;

        convertView.setBackgroundColor(getResources().getColor(backgroundColor));

        View checkbox = convertView.findViewById(R.id.workoutList_item_checkbox);
        // Both selectors are hidden first, so after the check below exactly one of them is
        // visible. The radio shows in Exclusive mode and the checkbox in any other mode.
        checkbox.setVisibility(View.GONE);
        View radio = convertView.findViewById(R.id.workoutList_item_radio);
        radio.setVisibility(View.GONE);

        if (sectionListView.getSelectionMode() == SectionListView.SelectionMode.Exclusive) {
            radio.setVisibility(View.VISIBLE);
        } else {
            checkbox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getChildItemId(SwimSet child) {
        // The set id serves as the list's item id.
        return child.getId();
    }

    @Override
    protected void onItemClicked(int itemIndex, SwimSet state) {
        if(showAsActivity()) {
            // In selection mode a tap toggles the set's selection instead of navigating.
            sectionListView.selectOrUnSelect(state, itemIndex);
        } else {
            List<SwimSet> allItems = getAllItems();
            // The position is looked up in the full item list across all sections. If the set is
            // missing there (-1), the detail view gets a one-element list holding just this set
            // and position 0, so the position always points into the list it receives.
            int allItemIndex = allItems.indexOf(state);
            SwimSetDetailFragment detailViewer = new SwimSetDetailFragment();
            Bundle args = new Bundle();
            args.putInt("position", allItemIndex >= 0 ? allItemIndex : 0);
            detailViewer.setArguments(args);
            detailViewer.setDataList(allItemIndex < 0 ? Arrays.asList(state) : allItems);
            // The detail view is shown under the workouts menu entry.
            ActionMenuItem menuItem = getMainActivity().createMenuItem(UIHelper.getResourceString(getContext(), R.string.title_menu_workouts),
                    Constants.MENU_ITEMS.WORKOUTS);
            showView(detailViewer, addFragmentToBackStack(), menuItem);
        }
    }

    @Override
    protected boolean onHeaderClicked(int sectionIndex, SectionListView.Section section) {
        // Header taps are not handled here.
        return false;
    }

    @Override
    public void loadData() {
        // Loading runs through Invoker: operate does the service call, and updateUI,
        // handleErrorInUI and handleTimeout react to its outcome.
        Invoker.invoke(new Task<Void, List<SwimSet>>() {
            @Override
            public String getDescription() {
                return getResources().getString(R.string.progress_message_load_swimSets);
            }

            @Override
            public List<SwimSet> operate(Void... voids) throws Exception {
                // A single page starting at 0 and bounded by Integer.MAX_VALUE is requested, so
                // every set comes back in one call.
                WorkoutResponse<SwimSet> response = ServiceFactory.get(ISwimSetService.class).browseSwimSets(
                        new PagingParam(0, Integer.MAX_VALUE));
                if (response == null) {
                    // A null response becomes a null result, which updateUI routes to the error
                    // dialog.
                    return null;
                }
                List<SwimSet> list = response.getItems();
                if (list == null) {
                    // A response without items becomes an empty list, so an empty account shows an
                    // empty list rather than an error.
                    list = new ArrayList<>(0);
                }
                if(getExcludeSets() != null && list != null) {
                    List<Integer> excludedIds = getExcludeSets();
                    List<SwimSet> removedList = new ArrayList<>();
                    // Matches are collected first and removed afterwards with removeAll, because
                    // removing from the list inside the for-each loop would throw
                    // ConcurrentModificationException. For example, ids 5, 8 and 9 with
                    // exclude.items [8] leave sets 5 and 9.
                    for (SwimSet set:list) {
                        if(excludedIds.indexOf(new Integer("" + set.getId())) > -1){
                            removedList.add(set);
                        }
                    }
                    list.removeAll(removedList);
                }
                return list;
            }

            @Override
            public void updateUI(List<SwimSet> list) {
                if (list != null) {
                    // The new list replaces dataList wholesale before the view is refreshed.
                    dataList = list;
                    refreshView();
                } else {
                    handleErrorInUI(null);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                GuiUtil.showErrorDialog(getContext(), getResources().getString(R.string.dialog_message_data_processingError), null);
                // Setting mustLoadData after a failure marks the data as still needing a load.
                mustLoadData = true;
                return true;
            }

            @Override
            public void handleTimeout() {
                // A timeout marks the data for reload as well, then offers the reload prompt.
                mustLoadData = true;
                showReloadOnTimeout();
            }
        }, getDefaultProgressWatcher());
    }

    @Override
    protected void onSelectedItemsChanged(List<SwimSet> items, MsToolBar toolBar) {
        super.onSelectedItemsChanged(items, toolBar);
        // Clone and delete are set on the toolbar only when editing is enabled and the page is in
        // browsing mode; in selection mode the base behaviour alone applies.
        if (!Constants.editWorkoutEnabled()) return;
        if(showAsActivity()) return;
        initBottomActionBar(toolBar);
    }

    /**
     * Runs on every selection change and replaces the toolbar's items with the same two actions
     * each time.
     */
    private void initBottomActionBar(final MsToolBar toolBar) {
        MsToolBar.ActionItem cloneItem = new MsToolBar.ActionItem(R.string.toolbar_item_label_clone, R.drawable.ic_duplicate);
        cloneItem.setClickHandler(new Runnable() {
            @Override
            public void run() {
                cloneSets();
            }
        });
        MsToolBar.ActionItem deleteItem = new MsToolBar.ActionItem(R.string.toolbar_item_label_delete, R.drawable.ic_trash);
        deleteItem.setClickHandler(new Runnable() {
            @Override
            public void run() {
                delete();
            }
        });
        toolBar.setItems(Arrays.asList(cloneItem, deleteItem));
        isBottomActionBarInited = true;
    }

    /**
     * Sorts the selection into three groups in this order of precedence: sets the user may not
     * edit, sets whose test set already has results, and deletable ids. A set that fails the edit
     * check is counted only under permission, even if it also has test results.
     */
    private void delete() {
        List<SwimSet> selectedItems = getAllSelectedItems();
        if (selectedItems == null || selectedItems.size() < 1) {
            return;
        }
        int initialSize = selectedItems.size();
        final ArrayList<Long> setIds = new ArrayList<>(initialSize);
        boolean hasSetCannotBeDeleted = false;
        boolean hasSetCannotBeDeletedTestSetResult = false;
        for (SwimSet item : selectedItems) {
            if (!canEditItem(item)) {
                hasSetCannotBeDeleted = true;
            } else if (item.hasTestSet() && item.hasTestSetResult()) {
                hasSetCannotBeDeletedTestSetResult = true;
            } else {
                setIds.add(item.getLongId());
            }
        }
        final int newSize = setIds.size();
        Resources resources = getResources();
        // Permission problems take priority, and the method returns here, so a mixed selection
        // never reaches the test-result message. If nothing is deletable, a plural message sized
        // by the selection is shown with OK only. Otherwise Cancel is added and the runnable
        // deletes the rest; for example, 3 selected with 1 not editable deletes the other 2.
        if (hasSetCannotBeDeleted) {
            String message;
            if (newSize == 0) {
                message = resources.getQuantityString(
                        R.plurals.setDetail_action_delete_message_failedByPermissionDenied,
                        selectedItems.size());
            } else {
                message = UIHelper.getResourceString(R.string.setDetail_action_delete_message_failedByPermissionDeniedWithOrtherWorkout);
            }
            UIUtil.askAndExecute(getContext(), message,
                    resources.getString(R.string.label_ok), newSize == 0 ? null : resources.getString(R.string.label_cancel), null, new Runnable() {
                        @Override
                        public void run() {
                            if (newSize > 0) {
                                delete(setIds.toArray(new Long[0]));
                            }
                        }
                    }, null, null, null, null, null, resources.getString(R.string.swimSetDetail_action_delete_label));
            return;
        }
        // With more than one set selected, a general message with Cancel is shown, and the
        // runnable deletes whatever remains deletable. A single selection gets the quantity-1
        // message with OK only; newSize is then 0, so nothing is deleted.
        if (hasSetCannotBeDeletedTestSetResult) {
            String message = initialSize > 1 ? UIHelper.getResourceString(R.string.swimSetDetail_action_delete_test_set_result_message)
                    : resources.getQuantityString(R.plurals.swimSetDetail_action_delete_message_failedByReferences, 1);
            UIUtil.askAndExecute(getContext(), message,
                    resources.getString(R.string.label_ok), initialSize > 1 ? resources.getString(R.string.label_cancel) : null, null, new Runnable() {
                        @Override
                        public void run() {
                            if (newSize > 0) {
                                delete(setIds.toArray(new Long[0]));
                            }
                        }
                    }, null, null, null, null, null, resources.getString(R.string.swimSetDetail_action_delete_label));
            return;
        }
        // All selected sets are deletable. The confirmation uses newSize both to pick the plural
        // form and to fill the text; for example, 3 sets yield the "3" form.
        if (newSize > 0) {
            UIUtil.askAndExecute(getContext(), resources.getQuantityString(R.plurals.swimSetDetail_action_delete_message_confirm, newSize, newSize),
                    resources.getString(R.string.label_ok), resources.getString(R.string.label_cancel), null, new Runnable() {
                        @Override
                        public void run() {
                            delete(setIds.toArray(new Long[0]));
                        }
                    }, null, null, null, null, null, resources.getString(R.string.swimSetDetail_action_delete_label));
        }
    }

    private void delete(final Long[] setIds) {
        // Removal goes through BaseSetService.hideSwimSet. On success the selection is cleared,
        // the toolbar is hidden and the list reloads, so deleted rows never stay selected.
        BaseSetService.hideSwimSet(setIds, new IServiceListener() {
            @Override
            public void onSuccess(Object data) {
                unselectAllItems();
                hideToolbar();
                loadData();
            }

            @Override
            public void onError(ServiceError error, Throwable tx) {
            }
        }, getContext(), getDefaultProgressWatcher());
    }

    private void cloneSets() {
        final List<SwimSet> selectedItems = getAllSelectedItems();
        if (selectedItems == null || selectedItems.size() < 1) {
            return;
        } else if (selectedItems.size() == 1) {
            // A single set is fetched in full and opened in the editor as a clone draft. Several
            // sets are cloned in one fillDetailAndCloneSwimSet call with no editor.
            getDetailAndClone(selectedItems.get(0).getId());
        } else {
            BaseSetService.fillDetailAndCloneSwimSet(selectedItems, new IServiceListener() {
                @Override
                public void onSuccess(Object data) {
                    loadData();
                }

                @Override
                public void onError(ServiceError error, Throwable tx) {
                    GuiUtil.showErrorDialog(getContext(), getResources().getString(R.string.dialog_message_data_processingError), null);
                }
            }, getContext(), getDefaultProgressWatcher());
        }
    }

    /**
     * Loads the full set in the background, turns it into a clone draft with
     * BaseSetService.getCloneDraft, and opens it in a SetEditor titled for cloning. Saving passes
     * the edited model to doClone as a one-element list.
     */
    protected void getDetailAndClone(final long id) {
        Invoker.invoke(new Task<Void, SwimSet>() {

            @Override
            public String getDescription() {
                return getResources().getString(R.string.progress_message_baseSet_load_detail);
            }

            @Override
            public SwimSet operate(Void... voids) throws Exception {
                return ServiceFactory.get(ISwimSetService.class).getDetail(id);
            }

            @Override
            public void updateUI(SwimSet swimSet) {
                if (swimSet != null) {
                    swimSet = (SwimSet) BaseSetService.getCloneDraft(swimSet);
                    final SetEditor setEditor = new SetEditor();
                    Context context = getContext();
                    Resources resources = context.getResources();
                    GuiUtil.show(context, setEditor, resources.getString(R.string.baseSet_edit_title_cloneSet),
                            resources.getString(R.string.label_save), resources.getString(R.string.label_cancel),
                            null, swimSet, new IActionListener<SwimSet>() {
                                @Override
                                public boolean onAct(int action, SwimSet model) {
                                    if (action == Dialog.BUTTON_POSITIVE) {
                                        doClone(Arrays.asList(model));
                                    } else if (action == Dialog.BUTTON_NEGATIVE) {
                                        // The unsaved-changes handling mirrors the create dialog:
                                        // a confirmation appears, its runnable dismisses the
                                        // editor, and true is returned only on this path.
                                        if (setEditor.hasModified()) {
                                            Context context = getContext();
                                            Resources resources = context.getResources();
                                            UIUtil.askAndExecute(context,
                                                    resources.getString(R.string.baseSet_edit_unsaved_title),
                                                    resources.getString(R.string.baseSet_edit_unsaved_message_set),
                                                    resources.getString(R.string.label_continue),
                                                    resources.getString(R.string.label_discard),
                                                    null, new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            setEditor.dismiss();
                                                        }
                                                    });
                                            return true;
                                        }
                                    }
                                    return false;
                                }
                            });
                } else {
                    // A null detail goes through the same error dialog as a failed load.
                    handleErrorInUI(null);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                GuiUtil.showErrorDialog(getContext(), getResources().getString(R.string.dialog_message_data_loadingFailed), null);
                return true;
            }

            @Override
            public void handleTimeout() {
                // Nothing is shown once the fragment has no activity. Otherwise the prompt is
                // posted with runOnUiThread, and confirming it calls getDetailAndClone again with
                // the same id.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Resources resources = getResources();
                        String message = resources.getString(R.string.dialog_message_confirm_reloadByTimeout);
                        UIUtil.askAndExecute(getContext(), message, resources.getString(R.string.label_ok), resources.getString(R.string.label_cancel), new Runnable() {
                            @Override
                            public void run() {
                                getDetailAndClone(id);
                            }
                        }, null);
                    }
                });
            }
        }, getDefaultProgressWatcher());
    }

    private void doClone(List<SwimSet> swimSets) {
        // Success reloads the list so the new copies appear; failure shows the processing-error
        // dialog.
        BaseSetService.cloneSwimSet(swimSets, new IServiceListener() {
            @Override
            public void onSuccess(Object data) {
                loadData();
            }

            @Override
            public void onError(ServiceError error, Throwable tx) {
                GuiUtil.showErrorDialog(getContext(), getResources().getString(R.string.dialog_message_data_processingError), null);
            }
        }, getContext(), getDefaultProgressWatcher());
    }

    // IEditor <List<SwimSet>>
    @Override
    public void validate() {}

    /**
     * No field needs focus when the editor is shown.
     */
    @Override
    public EditText forceFocusOnShown() {
        return null;
    }

    @Override
    public void onOptionMenuClick(MenuItem item) {
    }

    @Override
    public boolean useFullscreen() {
        return false;
    }

    @Override
    public boolean hasModified() {
        return false;
    }

    /**
     * The editor adds no toolbar actions of its own.
     */
    @Override
    public List<MsToolBar.ActionItem> getActions() {
        return null;
    }

    @Override
    public void validateThirdAction() {
        // Delegates to validate, which is empty.
        validate();
    }

    @Override
    public View createEditor(Context context, List<SwimSet> value) {
        // Returns no view. Its effect is on this fragment's own arguments: it creates a Bundle
        // when none exists and sets forceSelection and BROWSE, so showAsActivity becomes true.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putBoolean("forceSelection", true);
        args.putBoolean(BROWSE, true);
        setArguments(args);
        return null;
    }

    @Override
    public int menuResourceId() {
        return 0;
    }

    @Override
    public boolean longView() {
        return false;
    }

    @Override
    public void onShown() {
        // Every showing forces a fresh load by setting the flag before reloadData.
        mustLoadData = true;
        reloadData();
    }

    @Override
    public String toDisplayValue(List<SwimSet> values) {
        return null;
    }

    @Override
    public List<SwimSet> getValue() {
        // The editor's value is the current selection read straight from the list view.
        return sectionListView.getAllSelectedItems();
    }

    @Override
    public boolean showAsActivity() {
        // Requires arguments to be set; createEditor ensures this on the editor path.
        Bundle bundle = getArguments();
        return bundle.getBoolean(BROWSE, false);
    }

    private List<Integer> getExcludeSets(){
        // Returns null when "exclude.items" is absent, and loadData then skips filtering. It
        // requires arguments to be set.
        return getArguments().getIntegerArrayList("exclude.items");
    }

    @Override
    protected String getConfigName() { return "setswims"; }

    @Override
    protected String getSavedViewName() {
        return "mainsetSetSwims";
    }
}
