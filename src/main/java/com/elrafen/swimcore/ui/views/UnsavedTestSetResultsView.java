/*
 * Shows the locally pending test set results as one checkable list section, filtered by a keyword
 * on the swim set name and sorted by taken date. showData restores the shared SavedView and calls
 * displayUnsavedTestSetResults, which runs doFilter and getSections on a background task and hands
 * the sections to setSections; onSetSections then shows or hides the action bar to match the
 * current selection. Header and item checkboxes use the base class's selection sets, and
 * getSelectedTestSetResults maps those ids back to objects through displayedTestSetResults. The
 * save button posts an EventBus event with the selected results, while the delete button confirms,
 * deletes from local storage and reloads the list.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.model.TestSetResult;
import com.elrafen.mainset.remoting.TestSetMessageEvent;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.TestSetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseSectionListView;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.fragments.ViewTestSetResultFragment;
import com.elrafen.swimcore.ui.views.editor.practice.TestSetResultFragment;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Single-section list view whose selection drives a collapsible action bar for saving or deleting
 * several results at once.
 */
public class UnsavedTestSetResultsView extends BaseSectionListView<TestSetResult> {
    public UnsavedTestSetResultsView(Context context) {
        super(context);
    }

    public UnsavedTestSetResultsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sort icon swapped between ascending and descending drawables when the sort button toggles
     * the order.
     */
    private ImageView icSort;
    /**
     * Action bar holding the save and delete buttons; expanded only while at least one item is
     * selected.
     */
    private ViewGroup ltAction;
    private ODSearchView searchView;
    /**
     * Current search text; the empty default makes doFilter keep every pending result.
     */
    private String keyword = "";
    /**
     * True means newest taken date first, which is the order on first display.
     */
    private boolean isSortDescendingOrder = true;
    /**
     * Replaced by getSections on each reload and read by getSelectedTestSetResults to turn
     * selected ids back into objects; null until the first load finishes.
     */
    private List<TestSetResult> displayedTestSetResults;

    /**
     * Does nothing; the visible title is the section title set in getSections.
     */
    @Override
    public void setTitle(String title) {

    }

    @Override
    protected int getListViewContainerResourceId() {
        return R.id.ltResults;
    }

    @Override
    protected View inflateHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.unsaved_test_set_results_group_item, null, false);
    }

    /**
     * Inflates the layout attached to this view, then wires the buttons and search box; the sort
     * listener uses searchView and icSort, which are assigned further down but before any click
     * can happen.
     */
    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rootView = inflater.inflate(R.layout.unsaved_test_set_results_view, this);
        initUIControls(rootView);
        rootView.findViewById(R.id.btnSort).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.hideSoftKeyboard(searchView);
                // Flipping the flag and reloading re-sorts the list, because doFilter reads
                // isSortDescendingOrder each time it runs.
                isSortDescendingOrder = !isSortDescendingOrder;
                icSort.setImageDrawable(UIHelper.getDrawable(getContext(), isSortDescendingOrder
                        ? R.drawable.bg_button_sort_order_desc_transparent
                        : R.drawable.bg_button_sort_order_asc_transparent));
                displayUnsavedTestSetResults();
            }
        });
        searchView = (ODSearchView) rootView.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String keyword) {
                onSearchKeywordChanged(keyword);
            }
        });
        icSort = (ImageView) rootView.findViewById(R.id.icSort);
        ltAction = (ViewGroup) rootView.findViewById(R.id.ltAction);
        rootView.findViewById(R.id.btnDeleteResults).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteSetResults();
            }
        });
        rootView.findViewById(R.id.btnSaveResults).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This view does not save anything itself; it posts the selected results on the
                // default EventBus as extra data of a named event.
                TestSetMessageEvent testSetMessageEvent = new TestSetMessageEvent("save_bunch_testset_result");
                testSetMessageEvent.setExtraData(getSelectedTestSetResults());
                EventBus.getDefault().post(testSetMessageEvent);
            }
        });
        setViewName("UnsavedTestSetResultsView");
        return rootView;
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.unsaved_test_set_results_sub_item, null, false);
    }

    /**
     * Binds the section header: count text, plus a select-all checkbox that is hidden when the
     * section has no items.
     */
    @Override
    protected void initHeaderView(View convertView, SectionListView.Section<TestSetResult> group, int groupPosition) {
        TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        TextView txtCount = (TextView) convertView.findViewById(R.id.txtCount);
        CheckBox chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);
        chkSelect.setFocusable(false);
        txtTitle.setText(group.getTitle());
        if (group.getItems().size() > 0) {
            txtCount.setText(String.valueOf(group.getItems().size()));
            chkSelect.setVisibility(View.VISIBLE);
        } else {
            txtCount.setText("0");
            chkSelect.setVisibility(View.GONE);
        }
        chkSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new header state is the inverse of the stored one, and it is pushed to every
                // item in the section; notifyChanged then redraws the item checkboxes and
                // changeSavingStatus updates the action bar.
                boolean isSelect = !isHeaderSelected(group.getId());
                if (isSelect) {
                    selectHeader(group.getId());
                } else {
                    deselectHeader(group.getId());
                }

                for (TestSetResult swimSetResult : group.getItems()) {
                    if (isSelect) {
                        selectItem(swimSetResult.getId());
                    } else {
                        deselectItem(swimSetResult.getId());
                    }
                }
                sectionListView.notifyChanged();
                changeSavingStatus();
            }
        });
        // Set after the listener is attached; setChecked does not fire an OnClickListener, so
        // binding cannot toggle the selection.
        chkSelect.setChecked(isHeaderSelected(group.getId()));
    }

    @Override
    public void showData() {
        // The SavedView lives in a static field on ViewTestSetResultFragment, so its state carries
        // over to the next instance of this view; persistSavedView writes it back.
        savedView = ViewTestSetResultFragment.persistTestSetsSavedView;
        if (savedView == null) {
            savedView = new SavedView();
        }
        displayUnsavedTestSetResults();
    }

    @Override
    protected void initItemView(View convertView, SectionListView.Section<TestSetResult> group, int groupPosition,
                                TestSetResult data, int childPosition) {
        TextView txtSwimSetName = (TextView) convertView.findViewById(R.id.txtSwimSetName);
        TextView txtCoachNames = (TextView) convertView.findViewById(R.id.txtCoachNames);
        TextView txtDate = (TextView) convertView.findViewById(R.id.txtDate);
        TextView txtPracticeName = (TextView) convertView.findViewById(R.id.txtPracticeName);
        TextView txtRoster = (TextView) convertView.findViewById(R.id.txtRoster);
        TextView txtSwimmers = (TextView) convertView.findViewById(R.id.txtSwimmers);
        View sepRoster = convertView.findViewById(R.id.sepRoster);
        View sepPractice = convertView.findViewById(R.id.sepPractice);

        View vIndicator = convertView.findViewById(R.id.indicator);
        CheckBox chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);
        chkSelect.setFocusable(false);
        chkSelect.setChecked(isSelected(data.getId()));

        txtCoachNames.setText(data.getCoachNames());
        txtSwimSetName.setText(data.getSwimSet().getName());

        Roster roster = LocalDataManager.getInstance().getRosterById(data.getRosterId());
        // The roster stripe shows only for results linked to a practice (id above 0) whose roster
        // is found locally; the colour is still applied whenever the roster exists.
        vIndicator.setVisibility(data.getPracticeId() > 0 && roster != null ? View.VISIBLE : View.INVISIBLE);
        if (roster != null) {
            vIndicator.setBackgroundColor(CommonUtil.getColorFromString(roster.getColor()));
        }

        sepPractice.setVisibility(data.getPracticeId() > 0 ? View.VISIBLE : View.GONE);
        // The roster separator needs both a practice and a non-empty roster group name.
        sepRoster.setVisibility(data.getPracticeId() > 0 && !TextUtils.isEmpty(data.getRosterGroupName())
                ? View.VISIBLE : View.GONE);

        txtPracticeName.setText(data.getPracticeTitle());
        txtRoster.setText(data.getRosterGroupName());
        String pattern = "MM/dd/yyyy hh:mm a";
        txtDate.setText(DateFormatUtils.Companion.dateToString(data.getDisplayPracticeDate(), pattern));
        // Simple pluralisation: 1 gives "1 swimmer", while 0 or 3 give "0 swimmers" and "3
        // swimmers".
        String text = String.format("%d swimmer", data.getSwimmerInfo().length);
        if (data.getSwimmerInfo().length != 1) {
            text += "s";
        }
        txtSwimmers.setText(text);

        chkSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unchecking an item also clears its header selection, so the header no longer
                // reads as select-all. Checking the last unchecked item does not re-check the
                // header, and with no notifyChanged here the header checkbox shows the change only
                // when it is next bound.
                boolean isSelected = isSelected(data.getId());
                if (!isSelected) {
                    selectItem(data.getId());
                } else {
                    deselectItem(data.getId());
                    deselectHeader(group.getId());
                }

                changeSavingStatus();
            }
        });
    }

    @Override
    protected boolean dataEquals(TestSetResult currentData, TestSetResult data) {
        // Item identity for the base list is TestSetResult.equals.
        return currentData.equals(data);
    }

    @Override
    protected void onItemClicked(int position, TestSetResult data) {
        // The clicked result is stored on the shared TestSetDataManager timing data before the
        // editor fragment opens. The host context must resolve to a MainActivity, or the cast
        // fails.
        UIHelper.hideSoftKeyboard(searchView);
        TestSetDataManager.getTestSetTimingData().setCurrentTestSetResult(data);

        TestSetResultFragment fragment = new TestSetResultFragment();
        MainActivity activity = (MainActivity) GuiUtil.scanForActivity(getContext());
        activity.openFragment(null, fragment,
                true, activity.createMenuItem(UIHelper.getResourceString(R.string.label_test_set_result),
                        Constants.MENU_ITEMS.PRACTICE_MANAGEMENT));
    }

    @Override
    protected void onRefresh() {
        // Refresh only notifies the listener when one is set; no reload happens here.
        if (getListener() != null) {
            getListener().onRefreshStarted();
        }
    }

    @Override
    protected void persistSavedView() {
        // Stores the current SavedView in the static field that showData reads.
        ViewTestSetResultFragment.persistTestSetsSavedView = this.getSavedView();
    }

    @Override
    protected void onToggleFinished() {

    }

    @Override
    protected void initEmptyView(View emptyView, SectionListView.Section section) {
        // Only TextView empty views are styled; anything else is left untouched.
        if (!(emptyView instanceof TextView)) return;
        TextView txtMessage = (TextView) emptyView;
        txtMessage.setText(UIHelper.getResourceString(getContext(), R.string.label_no_test_set_found));
        txtMessage.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        txtMessage.setMinLines(1);
        txtMessage.setMaxLines(2);
        txtMessage.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // A fixed 100 dp height, converted to pixels, keeps the centred message from collapsing.
        txtMessage.setHeight((int) UIHelper.dpToPixel(100));
        txtMessage.setTextSize(18);
    }

    @Override
    public void show() {

    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    /**
     * Always builds exactly one open section with id 1, containing every filtered result. It runs
     * on the background task, and both displayedTestSetResults and the section items are new lists
     * built from data.
     */
    protected List<SectionListView.Section<TestSetResult>> getSections(List<TestSetResult> data) {
        List<SectionListView.Section<TestSetResult>> items = new ArrayList<>();
        displayedTestSetResults = new ArrayList<>();
        SectionListView.Section<TestSetResult> recentSection = new SectionListView.Section<>();
        displayedTestSetResults.addAll(data);
        recentSection.setItems(new ArrayList<>(data));
        recentSection.setTitle(UIHelper.getResourceString(getContext(), R.string.label_unsaved_test_set_results));
        recentSection.setHidden(false);
        recentSection.setOpenned(true);
        recentSection.setId(1);
        items.add(recentSection);
        return items;
    }

    @Override
    public UnsavedTestSetResultsViewListener getListener() {
        return (UnsavedTestSetResultsViewListener) super.getListener();
    }

    private void onSearchKeywordChanged(String keyword) {
        this.keyword = keyword;
        displayUnsavedTestSetResults();
    }

    /**
     * Case-insensitive substring match on the swim set name using the trimmed keyword, so " Free "
     * matches "100 Freestyle". validateSwimmerInfo runs only on results that pass the filter, and
     * it acts on the shared pending objects themselves.
     */
    private List<TestSetResult> doFilter() {
        List<TestSetResult> filteredData = new ArrayList<>();
        List<TestSetResult> testSets = TestSetDataManager.getPendingTestSetResultsCollection().getPendingTestSetResults();
        for (int i = 0; i < testSets.size(); i++) {
            TestSetResult testSet = testSets.get(i);
            if (TextUtils.isEmpty(keyword)
                    || testSet.getSwimSet().getName().toLowerCase().contains(keyword.trim().toLowerCase())) {
                testSet.validateSwimmerInfo();
                filteredData.add(testSet);
            }
        }
        // Compares getTakenDate values directly, so every pending result is expected to have a
        // taken date.
        Collections.sort(filteredData, new Comparator<TestSetResult>() {
            @Override
            public int compare(TestSetResult o1, TestSetResult o2) {
                if (isSortDescendingOrder) {
                    return o2.getTakenDate().compareTo(o1.getTakenDate());
                } else {
                    return o1.getTakenDate().compareTo(o2.getTakenDate());
                }
            }
        });
        return filteredData;
    }

    private void displayUnsavedTestSetResults() {
        // The progress watcher is fetched on the calling thread. It begins in onPreExecute and
        // ends in onPostExecute just before setSections, so it hides before the list is replaced.
        final IProgressWatcher progressWatcher = CoreAppService.getInstance().getCurrentActivity()
                .getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_waiting));
        // Each call starts a new task; filtering and sectioning run off the UI thread, and only
        // setSections runs back on it.
        new JavaAsyncTask<Void, Void, List<SectionListView.Section<TestSetResult>>>() {
            @Override
            protected void onPreExecute() {
                progressWatcher.onTaskBegins();
            }

            @Override
            protected List<SectionListView.Section<TestSetResult>> doInBackground(Void... params) {
                List<TestSetResult> tempTestSets = doFilter();
                return getSections(tempTestSets);
            }

            @Override
            protected void onPostExecute(List<SectionListView.Section<TestSetResult>> result) {
                progressWatcher.onTaskEnds();
                setSections(result);
            }
        }.execute();
    }

    @Override
    protected void onSetSections(List<SectionListView.Section<TestSetResult>> sections) {
        // After new sections arrive, the action bar is resynced because the stored selection may
        // outlive a reload.
        changeSavingStatus();
    }

    private void changeSavingStatus() {
        // The action bar expands for one or more selected ids and collapses for none.
        if (getSelectedItems().size() > 0) {
            UIHelper.expand(ltAction);
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    /**
     * Selected ids are strings, so each is compared with String.valueOf of a result's id. Ids
     * whose results are filtered out of displayedTestSetResults are skipped, so saving or deleting
     * acts only on visible selections.
     */
    private List<TestSetResult> getSelectedTestSetResults() {
        List<TestSetResult> testSetResults = new ArrayList<>();
        for (String id : getSelectedItems()) {
            for (TestSetResult testSetResult : displayedTestSetResults) {
                if (id.equals(String.valueOf(testSetResult.getId()))) {
                    testSetResults.add(testSetResult);
                    break;
                }
            }
        }
        return testSetResults;
    }

    private void onDeleteSetResults() {
        // The selection is captured before the dialog opens, so the deletion uses the results
        // selected at the moment the button was pressed.
        final List<TestSetResult> testSetResults = getSelectedTestSetResults();
        // The positive button postpones ("try again later"); the negative button performs the deletion.
        ConfirmDialog confirmDialog = new ConfirmDialog(UIHelper.getResourceString(getContext(), R.string.label_confirm),
                new SpannableString(UIHelper.getResourceString(getContext(),R.string.message_confirm_delete_test_set_results)),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        // "Try again later" keeps the results but drops the whole selection and
                        // hides the action bar.
                        deselectAll();
                        UIHelper.collapse(ltAction);
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        // Clearing the selection and reloading run only after local deletion
                        // reports success.
                        deleteSetResults(testSetResults, new Runnable() {
                            @Override
                            public void run() {
                                clearSelection();
                                displayUnsavedTestSetResults();
                            }
                        });
                    }
                });
        confirmDialog.setPositiveButton(UIHelper.getResourceString(getContext(), R.string.label_try_again_later));
        confirmDialog.setNegativeButton(UIHelper.getResourceString(getContext(), R.string.label_delete_results));
        DialogHelper.displayDialog(getActivity(), confirmDialog);
    }

    /**
     * Empties both the header and the item selection collections that the base class returns.
     */
    public void clearSelection() {
        this.getHeaderSelectedItems().clear();
        this.getSelectedItems().clear();
    }

    /**
     * On success the view shows a toast and then runs afterDeleteJob. On error it shows only the
     * description, and the selection is left as it was.
     */
    private void deleteSetResults(List<TestSetResult> testSetResults, final Runnable afterDeleteJob) {
        TestSetDataManager.deleteTestSetResultFromLocalStorage(testSetResults,
                new BaseDataManager.DataManagerListener<Boolean>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(Boolean response) {
                UIUtil.toast(getContext(), "Test Set Result deleted successfully");
                afterDeleteJob.run();
            }

            @Override
            public void onError(String description) {
                UIUtil.toast(getContext(), description);
            }
        }, getActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_saving_data)));
    }

    /**
     * Callbacks for the host; onRefreshStarted is invoked from onRefresh when a listener is set.
     */
    public interface UnsavedTestSetResultsViewListener extends BaseView.BaseViewListener {
        public void onTestSetSelected(TestSetResult testSet, List<TestSetResult> swimSetResults);
        void onRefreshStarted();
    }
}
