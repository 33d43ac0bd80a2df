/*
 * A scrapbook picker that lists scrapbooks from the scrapbook service, filtered by the date range
 * in the filter bar, and hands the chosen one back through actionListener. Each onResume calls
 * reloadData, and loadData runs a background Task whose updateUI stores the list and refreshes the
 * view. Tapping an item opens a ScrapbookDetailFragment dialog on a copy of it. A "create new"
 * button opens the same dialog in create mode, and this also happens by itself when the first
 * successful load comes back empty. Both dialogs report back through scrapbookResultHandler, which
 * either returns the scrapbook through returnSelectedScrapbook or forces a reload.
 */
package com.elrafen.mainset.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IScrapbookService;
import com.elrafen.mainset.service.request.ScrapbookParam;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.entities.Scrapbook;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.ModernListView;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.SerializationUtils;

public class ScrapbooksFragment extends BasePagerFragment<Scrapbook> {

    /**
     * Argument key for a String array of scrapbook ids to pre-select; defaultSelectedItems
     * compares each key case-insensitively with String.valueOf(getId()).
     */
    public static final String SELECTED_KEYS = "selected_keys";
    /**
     * Set when the first successful load returns an empty list; from then on, closing the create
     * dialog (onDismissed) also dismisses this fragment.
     */
    private boolean initiallyEmpty = false;
    /**
     * Becomes true after the first non-null load, so the automatic create dialog opens only on
     * that first load and not on later reloads such as the one in each onResume.
     */
    private boolean dataLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No default criterion and an empty criteria list, so the base pager has nothing to sort
        // by; sort below is empty as well.
        defaultCriterion = null;
        sortCriteria = new ArrayList<>();//skip sort criteria algorithm
        setHasOptionsMenu(true);
    }

    @Override
    public int getMenuResourceId() {
        return R.menu.done_menu;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if(inflater != null && menu != null) {
            // Clears whatever the base class put in the menu so that only the done item is shown;
            // the null guard skips this when either argument is missing.
            menu.clear();
            inflater.inflate(R.menu.done_menu, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_menu_done) {
            // Only the first selected item is returned, even in multi-selection mode, and a null
            // or empty selection returns null; with no actionListener the click falls through to
            // the base class.
            List<Scrapbook> selectedItems = this.sectionListView.getAllSelectedItems();
            if(actionListener != null) {
                returnSelectedScrapbook(selectedItems == null || selectedItems.size() == 0 ? null : selectedItems.get(0));
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void returnSelectedScrapbook(Scrapbook scrapbook) {
        if (actionListener != null) {
            // Action type -1 marks a pick from this list; the fragment is dismissed unless the
            // listener returns true.
            if (!actionListener.onAct(-1, scrapbook)) dismiss();
        }
    }

    @Override
    protected boolean allowAppBarScroll() {
        return false;
    }

    @Override
    protected void onCreatePager(View fragmentView, Bundle savedInstanceState) {
        // Hides the summary pane and most of the filter bar, leaving only the date range selection
        // visible.
        fragmentView.findViewById(R.id.model_summary_pane).setVisibility(View.GONE);
        this.filterbar.findViewById(R.id.separator_view).setVisibility(View.GONE);
        this.filterbar.findViewById(R.id.sortCriteriaSpinner).setVisibility(View.GONE);
        this.filterbar.findViewById(R.id.model_button_filter).setVisibility(View.GONE);
        this.filterbar.findViewById(R.id.textInputContainer).setVisibility(View.GONE);
        this.filterbar.setShowDateRangeSelection(true);
        this.filterbar.findViewById(R.id.separator_date_range_view).setVisibility(View.GONE);
        LinearLayout filterContainer = (LinearLayout) filterbar.findViewById(R.id.filterContainer);
        LinearLayout.LayoutParams filterContainerLayoutParams = (LinearLayout.LayoutParams) filterContainer.getLayoutParams();
        // Stretches the filter container to full width so the date range selector fills the bar.
        filterContainerLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

        // getArguments() must be non-null here; without the flag the list allows several
        // selections.
        boolean exclusiveSelection = getArguments().getBoolean("exclusiveSelection", false);
        this.sectionListView.setSelectionMode(exclusiveSelection ? SectionListView.SelectionMode.Exclusive : SectionListView.SelectionMode.MultiSelection);
    }

    @Override
    protected boolean enableToolBar() {
        return true;
    }

    @Override
    protected View showEmptyGroup(SectionListView.Section<Scrapbook> group, View convertView) {
        TextView emptyView = null;
        // Reuses convertView when it is already a TextView; text and styling are applied later in
        // initEmptyView.
        if(convertView instanceof TextView) emptyView = (TextView)convertView;
        else{
            emptyView = (TextView) LayoutInflater.from(this.getContext()).inflate(R.layout.text_view, null);
        }
        return emptyView;
    }

    @Override
    protected View inflateHeaderView() {
        return LayoutInflater.from(this.getContext()).inflate(R.layout.workout_listview_item_header, null);
    }

    @Override
    protected void initHeaderView(View headerView, SectionListView.Section group, int index) {
        TextView textView = headerView.findViewById(R.id.workoutList_header_title);
        textView.setText(group.getTitle());
        textView = headerView.findViewById(R.id.workoutList_header_total);
        // The header shows the section's item count, but getSections marks its only section
        // hidden.
        textView.setText(String.valueOf(group.getItems().size()));
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(this.getContext()).inflate(R.layout.scrapbook_list_item_view, null);
    }

    @Override
    protected int getItemCheckableViewId() {
        // The checkable view must match the selection mode: the radio button for exclusive
        // selection, the check box otherwise.
        return sectionListView.getSelectionMode() == SectionListView.SelectionMode.Exclusive ? R.id.radio : R.id.check;
    }

    @Override
    protected boolean onHeaderClicked(int groupPosition, SectionListView.Section group) {
        return false;
    }

    @Override
    protected int getChildItemId(Scrapbook child) {
        // The scrapbook id serves as the list's item id.
        return child.getId();
    }

    @Override
    public LinearLayout getToolbarContainer() {
        // Each call inflates and adds one more "create new" button to this container and one more
        // header view to the top bar.
        LinearLayout extraItemsContainer = (LinearLayout) this.filterbar.findViewById(R.id.extraItemsContainer1);
        extraItemsContainer.setVisibility(View.VISIBLE);

        View newView = LayoutInflater.from(this.getContext()).inflate(R.layout.simple_button, null);
        LinearLayout.LayoutParams newLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        newLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // 5 dp left margin between the new button and the items before it.
        newLayoutParams.setMargins((int) UIHelper.dpToPixel(5), 0, 0, 0);
        extraItemsContainer.addView(newView, newLayoutParams);
        ((TextView)newView.findViewById(R.id.base_model_button_new_label)).setText(R.string.create_new);
        newView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCreatingNewScrapbook();
            }
        });

        LinearLayout containerView = (LinearLayout) this.appBarLayout.findViewById(R.id.topBarContainer);
        LayoutInflater.from(this.getContext()).inflate(R.layout.scrapbook_list_header_view, containerView);

        return extraItemsContainer;
    }

    private void startCreatingNewScrapbook() {
        // A single blank Scrapbook at position 0 with createMode true makes the detail fragment
        // create a scrapbook rather than edit one.
        ScrapbookDetailFragment frm = new ScrapbookDetailFragment();
        Scrapbook sampleScrapbook = new Scrapbook();
        List<Scrapbook> list = Arrays.asList(sampleScrapbook);
        frm.setDataList(list);
        Bundle args = new Bundle();
        args.putInt("position", 0);
        args.putBoolean("createMode", true);
        frm.setArguments(args);
        frm.setResultHandler(scrapbookResultHandler);
        GuiUtil.show(this.getContext(), frm, getContext().getString(R.string.create_scrapbook),
                getContext().getString(R.string.label_select), getContext().getString(R.string.label_cancel),
                null, null,
                new IActionListener<Scrapbook>() {

                    @Override
                    public boolean onAct(int actionType, Scrapbook data) {
                        // Cancel defers to the detail fragment's back handling, and its result is
                        // returned to GuiUtil; every other button returns false.
                        if (actionType == DialogInterface.BUTTON_NEGATIVE) {
                            return frm.handleBackPressed();
                        }
                        return false;
                    }
                });
    }

    @Override
    protected ModernListView setupListToolbar(LinearLayout listToolbar) {
        return super.setupListToolbar(listToolbar);
    }

    @Override
    protected void initItemView(View itemView, SectionListView.Section group, int groupPosition, Scrapbook item, int itemPosition) {
        TextView textView = (TextView) itemView.findViewById(R.id.lastUpdatedDateTextView);
        textView.setText(Utils.dateToDateTimeString(item.getLastModifiedDate()));
        textView = (TextView) itemView.findViewById(R.id.scrapbookItemCountTextView);
        // A null node count is shown as 0.
        textView.setText(String.valueOf(item.getTotalNodes() == null ? 0 : item.getTotalNodes()));
        RadioButton radio = (RadioButton) itemView.findViewById(R.id.radio);
        radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //do nothing
            }
        });
    }

    @Override
    protected void onItemClicked(int position, final Scrapbook item) {
        if(item == null) return;
        // Toggles the tapped item's selection before opening its details.
        this.sectionListView.selectOrUnSelect(item, position);
        ScrapbookDetailFragment frm = new ScrapbookDetailFragment();
        // The detail fragment gets a serialized deep copy, so changes made there do not touch the
        // listed object; Scrapbook must be Serializable for this to work.
        Scrapbook clonedItem = SerializationUtils.clone(item);
        List<Scrapbook> list = Arrays.asList(clonedItem);
        frm.setDataList(list);
        Bundle args = new Bundle();
        // Always 0, because the list holds only the cloned item.
        args.putInt("position", list.indexOf(clonedItem));
        args.putBoolean("createMode", false);
        frm.setArguments(args);
        frm.setResultHandler(scrapbookResultHandler);
        GuiUtil.show(this.getContext(), frm, getContext().getString(R.string.scrap_book_detail),
                getContext().getString(R.string.label_select), getContext().getString(R.string.label_cancel),
                null, null,
                new IActionListener<Scrapbook>() {

                    @Override
                    public boolean onAct(int actionType, Scrapbook data) {
                        if (actionType == DialogInterface.BUTTON_NEGATIVE)
                            return frm.handleBackPressed();
                        return false;
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list reflects changes made in the detail dialogs.
        reloadData();
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    protected List<SectionListView.Section<Scrapbook>> getSections(List<Scrapbook> itemList, SortCriterion criterion) {
        List<SectionListView.Section<Scrapbook>> results = new ArrayList<>();
        // One hidden, opened section holds every item, so the list shows no grouping headers.
        SectionListView.Section<Scrapbook> section = new SectionListView.Section<>();
        section.setHidden(true);
        section.setItems(itemList);
        section.setOpenned(true);
        results.add(section);
        return results;
    }

    @Override
    protected int getCheckboxVisibility(Scrapbook child, int group, int position) {
        // Items always show their check box or radio button; section rows never do.
        return View.VISIBLE;
    }

    @Override
    protected int getCheckboxVisibility(SectionListView.Section<Scrapbook> group, int position) {
        return View.GONE;
    }

    @Override
    protected void initEmptyView(View emptyView, SectionListView.Section section) {
        LogUtil.d("Init empty view ...");
        // Only TextView empty views are styled; any other view is left as it is.
        if(!(emptyView instanceof TextView)) return;
        TextView textView = (TextView) emptyView;
        textView.setText("No scrapbooks found!");
        int padding = (int) UIHelper.dpToPixel(5);
        emptyView.setPadding(padding, padding, padding, padding);
        // getDimensionPixelSize already returns pixels, so the size is applied in px units.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.mediumFontSize));
        textView.setGravity(Gravity.CENTER);
    }

    @Override
    protected boolean showListDivider() {
        return true;
    }

    @Override
    protected String getSavedViewName() {
        return "scrapbook";
    }

    @Override
    protected String getConfigName() {
        return "scrapbook";
    }

    @Override
    protected boolean allowListViewSupportNestedScroll() {
        return false;
    }

    @Override
    protected boolean hasActions() {
        return false;
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    /**
     * Leaves the items in the order the service returned them.
     */
    @Override
    protected void sort(List<Scrapbook> itemList, SortCriterion criterion, boolean isGroup) {

    }

    @Override
    protected List<Scrapbook> defaultSelectedItems(List<Scrapbook> itemList) {
        List<Scrapbook> items = new ArrayList<>();
        String[] combindKeys = getArguments().getStringArray(SELECTED_KEYS);
        // Returns an empty list when either the items or the keys are null; a scrapbook is added
        // once for each key that matches it.
        if(itemList != null && combindKeys != null) {
            for (Scrapbook scrapbook : itemList) {
                for (String key : combindKeys) {
                    if (key != null && key.equalsIgnoreCase(String.valueOf(scrapbook.getId()))) {
                        items.add(scrapbook);
                    }
                }
            }
        }
        return items;
    }

    @Override
    public void loadData() {
        // The range is read on the calling thread before the task starts, so the request uses the
        // filter as it stood when loading began.
        final DateRangeFilterEditor.DateRange range = filterbar.getDateRange();
        Task<Void, List<Scrapbook>> task = new Task<Void, List<Scrapbook>>() {

            @Override
            public String getDescription() {
                return getResources().getString(R.string.loading);
            }

            @Override
            public List<Scrapbook> operate(Void... aVoid) throws Exception {
                ScrapbookParam param = new ScrapbookParam();
                param.setFrom(range.getFrom());
                // The end date is sent only for a customized range; preset ranges send just the
                // start date and a null end.
                param.setTo(range.getDayDiff() == DateRangeFilterEditor.DateRange.DayDiff.Customized ? range.getTo() : null);
                IScrapbookService scrapbookService = ServiceFactory.get(IScrapbookService.class);
                return scrapbookService.browseScrapbook(param);
            }

            @Override
            public void updateUI(List<Scrapbook> list) {
                // A null result is handled as an error, with no throwable.
                if (list == null) {
                    handleErrorInUI(null);
                } else {
                    dataList = list;
                    refreshView();
                    // On the first load only, an empty result opens the create dialog straight
                    // away and marks the fragment as initially empty.
                    if(list.isEmpty() && !dataLoaded) {
                        initiallyEmpty = true;
                        startCreatingNewScrapbook();
                    }
                    dataLoaded = true;
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                // Shows one generic processing-error message for any failure, including the
                // null-list case, and sets mustLoadData before returning true.
                GuiUtil.showErrorDialog(getContext(), getResources().getString(R.string.dialog_message_data_processingError), null);
                mustLoadData = true;
                return true;
            }

            @Override
            public void handleTimeout() {
                mustLoadData = true;
                // On timeout, also sets mustLoadData and then shows the reload-on-timeout view.
                showReloadOnTimeout();
            }
        };
        // Runs the task through Invoker, which reports its progress to the default progress
        // watcher.
        Invoker.invoke(task, getDefaultProgressWatcher());
    }

    /**
     * Shared by the create dialog and the detail dialog, so both send their results back the same
     * way.
     */
    ScrapbookDetailFragment.IScrapbookEditResultHandler scrapbookResultHandler = new ScrapbookDetailFragment.IScrapbookEditResultHandler() {
        @Override
        public boolean alwaysReturnSavedScrapbook() {
            return false;
        }

        @Override
        public boolean useForPickup() {
            return true;
        }

        @Override
        public void onDismissed() {
            // When the list was empty on the first load, closing the create dialog closes this
            // picker too.
            if(initiallyEmpty) dismiss();
        }

        @Override
        public void handleResult(boolean isEditing, Scrapbook entity) {
            // A non-null scrapbook goes straight back to the caller as the pick; a null one after
            // editing forces a reload so the list shows the changes.
            if(entity != null) returnSelectedScrapbook(entity);
            else if(isEditing) { forceReloadData(); }
        }
    };
}
