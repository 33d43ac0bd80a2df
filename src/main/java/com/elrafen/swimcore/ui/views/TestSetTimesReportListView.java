/*
 * Shows a test-set times report as a sectioned list: each section is one swimmer, and each item is
 * one of that swimmer's dated results for the set, drawn as a row of times for the currently
 * selected swim. The caller gives the set and its sibling sets through setData before showData,
 * which reads the saved sort, updates the set arrows and requests the report. The report callback
 * stores testSetReport and selects the first active swim. It then runs displaySwimmers, which
 * filters and builds sections in the background and hands them to setSections. currentSwim,
 * sortBy, keyword and selectedCustomizedFilter are shared state read while sections and rows are
 * built, and rows stay in step horizontally through scrollViewMap.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.business.ReportsDataManager;
import com.elrafen.mainset.model.Swim;
import com.elrafen.mainset.model.TestSetReport;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.Gender;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.ondeck.ui.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseSectionListView;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.fragments.TestSetTimesReportFragment;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Section list whose headers are built from TestSetReport.SwimmerResult, kept as the section
 * extra, and whose items are that swimmer's TestSetReport.SwimSetResult entries.
 */
public class TestSetTimesReportListView extends BaseSectionListView<TestSetReport.SwimSetResult> {

    public TestSetTimesReportListView(Context context) {
        super(context);
    }

    public TestSetTimesReportListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Assigned only in the report callback of loadTestSetTimesReport; navigation, filtering and
     * info display all read it, so they expect a response to have arrived.
     */
    private TestSetReport testSetReport;
    /**
     * Private copy made in setData; the index of swimSet in it decides which test-set arrows show
     * and which set is loaded next.
     */
    private List<SwimSet> swimSets;

    private TextView txtDescription;
    private TextView txtSwimCourse;
    private TextView txtNotes;
    private TextView txtSwimDuration;
    private TextView txtSwimStress;
    private TextView txtToggleMore;
    private ODIconButton btnToggle;
    private View btnPreviousSwim;
    private View btnNextSwim;
    private View btnNextTestSet;
    private View btnPreviousTestSet;
    private ODSearchView searchView;
    private TestSetTimeReportSortPopupView ltSortAction;
    private TextView txtSetName;
    private ODSortButton btnSort;
    private ODCompoundButton btnFilter;
    /**
     * Filter used by doFilter; null means no filter. Null or a default filter tints the filter
     * button black, any other filter tints it blue.
     */
    private CustomizedFilter selectedCustomizedFilter;
    private View ltMeetInfoMore;
    private View icnToggle;
    private View ltSwims;

    /**
     * Empty means no name filtering; otherwise it is trimmed and matched case-insensitively as a
     * substring of each swimmer's full name.
     */
    private String keyword = "";
    /**
     * The descending flag lives on the enum constant itself, so setting it changes that shared
     * constant wherever it is read.
     */
    private Constants.TEST_SET_TIME_REPORT_SORT_BY sortBy = Constants.TEST_SET_TIME_REPORT_SORT_BY.ALPHABETICALLY;
    /**
     * The swim of the set whose times are drawn; initItemView only adds a column for a SwimResult
     * whose swim id equals its id, and adds none while it is null.
     */
    private Swim currentSwim;
    /**
     * The test set on screen; its id is the one passed to loadTestSetTimesReport by showData,
     * onRefresh and the set arrows.
     */
    private SwimSet swimSet;
    /**
     * Guards newXPosition, newYPosition and the walk over scrollViewMap while scroll events
     * propagate between rows.
     */
    private Object locker = new Object();
    /**
     * Last horizontal offset shared by all rows; -1 means no row has scrolled yet, so newly bound
     * rows are left at their start.
     */
    private int newXPosition = -1;
    private int newYPosition = -1;
    /**
     * Keyed by "groupPosition-itemPosition" tags; binding a row with a tag already present
     * replaces the older scroll view under that key.
     */
    private Map<String, ODHorizontalScrollView> scrollViewMap = new HashMap<>();

    /**
     * Callbacks to the host: a swimmer choice with the list it came from, and the start of a
     * pull-to-refresh.
     */
    public interface TestSetTimesReportListViewListener extends BaseView.BaseViewListener {
        void onSwimmerSelected(TestSetReport.SwimmerResult selectedItem, List<TestSetReport.SwimmerResult> items);
        void onRefreshStarted();
    }

    @Override
    public TestSetTimesReportListViewListener getListener() {
        // Casts whatever listener the base view holds, so a listener of another type fails here
        // with ClassCastException.
        return (TestSetTimesReportListViewListener) super.getListener();
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the parent attaches the layout to this view, so the returned root
        // is this view itself.
        View rootView = inflater.inflate(R.layout.test_set_times_report_list_view, this);
        initUIControls(rootView);

        txtDescription = (TextView) rootView.findViewById(R.id.txtDescription);
        txtSetName = (TextView) rootView.findViewById(R.id.txtName);

        btnSort = (ODSortButton) rootView.findViewById(R.id.btnSort);
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean isDescendingOrder) {
                // Reversing order keeps the sort key, flips the flag on the enum constant, and
                // persists both before rebuilding. The toggle icon is reset to the expanded state
                // because the rebuilt sections are created open.
                sortBy.setDescendingOrder(isDescendingOrder);
                saveSortSettings(viewName);
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                displaySwimmers();
            }

            @Override
            public void onButtonClicked() {
                // A closed popup is opened and the sort button marked active; the keyboard is
                // hidden so it doesn't cover the popup. An open popup is closed.
                if (ltSortAction.getVisibility() == GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);
                    dismissSearchView();
                } else {
                    dismissSortView();
                }
            }
        });

        btnFilter = (ODCompoundButton) rootView.findViewById(R.id.btnFilter);
        btnFilter.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                dismissSearchView();
                displayFilterByDialog();
            }
        });

        btnToggle = (ODIconButton) rootView.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {

            @Override
            public void onButtonClicked() {
                // The base class flips the buckets first, so setButtonCollapsedStatus then reads
                // the updated isAllBucketsCollapsed.
                toggleListView();
                setButtonCollapsedStatus();
            }
        });

        btnPreviousSwim = rootView.findViewById(R.id.btnPreviousSwim);
        btnPreviousSwim.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToPreviousSwim(currentSwim);
            }
        });

        btnNextSwim = rootView.findViewById(R.id.btnNextSwim);
        btnNextSwim.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToNextSwim(currentSwim);
            }
        });

        ltSortAction = (TestSetTimeReportSortPopupView) rootView.findViewById(R.id.ltSortAction);
        ltSortAction.setSortListener(new TestSetTimeReportSortPopupView.TestSetTimeReportSortPopupViewListener() {
            @Override
            public void onSortSelected(Constants.TEST_SET_TIME_REPORT_SORT_BY sortBy) {
                // The parameter shadows the field; after this assignment both name the same
                // constant, so the next line resets the stored order to ascending.
                TestSetTimesReportListView.this.sortBy = sortBy;
                sortBy.setDescendingOrder(false);
                btnSort.setDescendingOrder(false);
                btnSort.setStatus(false);
                // The order arrow is disabled for OVERALL because getSectionsByOverall ignores the
                // descending flag.
                btnSort.setSortOrderButtonStatus(sortBy != Constants.TEST_SET_TIME_REPORT_SORT_BY.OVERALL);
                saveSortSettings(viewName);
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                displaySwimmers();
            }

            @Override
            public void onDismiss() {
                dismissSortView();
            }
        });

        searchView = (ODSearchView) rootView.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String keyword) {
                // Every change of the query rebuilds the sections from the full report, not from
                // the list already shown.
                onSearchKeywordChanged(keyword);
            }
        });

        ltSwims = rootView.findViewById(R.id.ltSwims);
        ltMeetInfoMore = rootView.findViewById(R.id.ltMeetInfoMore);
        icnToggle = rootView.findViewById(R.id.icnToggle);
        txtSwimCourse = (TextView) rootView.findViewById(R.id.txtSwimCourse);
        txtNotes = (TextView) rootView.findViewById(R.id.txtNotes);
        txtSwimDuration = (TextView) rootView.findViewById(R.id.txtSwimDuration);
        txtSwimStress = (TextView) rootView.findViewById(R.id.txtSwimStress);
        txtToggleMore = (TextView) rootView.findViewById(R.id.txtToggleMore);
        rootView.findViewById(R.id.btnToggleMore).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds "Less" while the extra info is expanded. Any other value,
                // including an unset tag that String.valueOf turns into "null", counts as
                // collapsed, so the first tap expands.
                if ("Less".equalsIgnoreCase(String.valueOf(txtToggleMore.getTag()))) {
                    UIHelper.collapse(ltMeetInfoMore);
                    txtToggleMore.setTag("More");
                    UIHelper.setImageBackground(icnToggle, UIHelper.getDrawable(getContext(), R.drawable.ic_double_down));
                } else {
                    UIHelper.expand(ltMeetInfoMore);
                    txtToggleMore.setTag("Less");
                    UIHelper.setImageBackground(icnToggle, UIHelper.getDrawable(getContext(), R.drawable.ic_double_up));
                }
            }
        });

        btnPreviousTestSet = rootView.findViewById(R.id.btnPreviousTestSet);
        btnPreviousTestSet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToPreviousTestSet(swimSet);
            }
        });

        btnNextTestSet = rootView.findViewById(R.id.btnNextTestSet);
        btnNextTestSet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToNextTestSet(swimSet);
            }
        });

        setViewName("TestSetTimesReportListView");
        return rootView;
    }

    /**
     * Left empty on purpose; the set's name is shown in txtSetName by displayTestSetInfo.
     */
    @Override
    public void setTitle(String title) {}

    @Override
    public void show() {
        // Reuses the state that persistSavedView stored in the fragment's static field, so list
        // state survives this view being rebuilt; a new SavedView is made when none was stored.
        savedView = TestSetTimesReportFragment.persistSavedView;
        if (savedView == null) {
            savedView = new SavedView();
        }
    }

    /**
     * Requires setData to have run, since swimSet and swimSets are dereferenced here.
     */
    @Override
    public void showData() {
        final int selectedFilterColor = UIHelper.getResourceColor(
                (selectedCustomizedFilter == null || selectedCustomizedFilter.isDefault()) ? R.color.primary_black : R.color.primary_blue);
        btnFilter.setTintColor(selectedFilterColor);

        // Loaded before the report request so that the first displaySwimmers from the callback
        // already uses the saved sort.
        loadSortSettings(viewName);

        setTestSetNavigationButtons();

        // Asynchronous; nothing is drawn until the callback stores the report.
        loadTestSetTimesReport(swimSet.getId());
    }

    /**
     * Enables the next arrow unless the current swim is last among the active swims, and the
     * previous arrow unless it is first. A disabled arrow is dimmed to half alpha. Example: with 3
     * active swims and the current one at index 2, next is off (2 < 2 is false) and previous is
     * on. Both arrows are hidden when the set reports one swim or fewer.
     */
    private void setSwimNavigationButtons() {
        int index = testSetReport.getSetSwimsInfo().getActiveSwims().indexOf(currentSwim);
        boolean isEnableNext = index < testSetReport.getSetSwimsInfo().getActiveSwims().size() - 1;
        btnNextSwim.setAlpha(isEnableNext ? 1 : 0.5f);
        btnNextSwim.setEnabled(isEnableNext);

        boolean isEnablePrevious = index > 0;
        btnPreviousSwim.setAlpha(isEnablePrevious ? 1 : 0.5f);
        btnPreviousSwim.setEnabled(isEnablePrevious);

        btnNextSwim.setVisibility(testSetReport.getSetSwimsInfo().getTotalSwim() > 1 ? VISIBLE : GONE);
        btnPreviousSwim.setVisibility(testSetReport.getSetSwimsInfo().getTotalSwim() > 1 ? VISIBLE : GONE);
    }

    /**
     * INVISIBLE rather than GONE keeps the arrow's space so the set name does not shift. If
     * swimSet is not in the list, the index is -1: next shows for any non-empty list and previous
     * hides.
     */
    private void setTestSetNavigationButtons() {
        int index = swimSets.indexOf(swimSet);
        btnNextTestSet.setVisibility(index < swimSets.size() - 1 ? VISIBLE : INVISIBLE);
        btnPreviousTestSet.setVisibility(index > 0 ? VISIBLE : INVISIBLE);
    }

    @Override
    public void initVariables() {
        // Restores the filter the user last chose for this report type from the cache.
        selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.TESTSET_TIMES_REPORT_FILTER);
    }

    @Override
    protected int getListViewContainerResourceId() {
        return R.id.ltSwimmers;
    }

    @Override
    protected View inflateHeaderView() {
        // Inflated without a parent; the section list attaches it.
        return LayoutInflater.from(getContext()).inflate(R.layout.test_set_times_report_group_item, null, false);
    }

    @Override
    protected void initHeaderView(View headerView, final SectionListView.Section<TestSetReport.SwimSetResult> group, int groupPosition) {
        // The extra is the SwimmerResult set by buildHeaders or buildAlphabeticallyHeaders for
        // this section.
        TestSetReport.SwimmerResult swimmerResult = (TestSetReport.SwimmerResult) group.getExtra();

        TextView txtName = (TextView) headerView.findViewById(R.id.txtName);
        TextView txtRoster = (TextView) headerView.findViewById(R.id.txtRosterGroup);
        TextView txtAge = (TextView) headerView.findViewById(R.id.txtAge);
        TextView txtGender = (TextView) headerView.findViewById(R.id.txtGender);

        txtName.setText(swimmerResult.getFullNameInList());
        txtGender.setText(ApplicationDataManager.getGenderByIdZeroFemale(swimmerResult.getGender()).getName());
        // The age is counted up to today from the stored birthday, not as of the date the times
        // were taken.
        txtAge.setText(String.valueOf(Utils.getYearsOldCountToDay(swimmerResult.getBirthDay())));
        txtRoster.setText(CacheDataManager.getRosterName(swimmerResult.getRosterGroupId()));
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.test_set_times_report_sub_item, null, false);
    }

    @Override
    protected void initItemView(View itemView, final SectionListView.Section<TestSetReport.SwimSetResult> group, int groupPosition, final TestSetReport.SwimSetResult itemData, int itemPosition) {
        TextView txtDateTitle = (TextView) itemView.findViewById(R.id.txtDateTitle);
        TextView txtDate = (TextView) itemView.findViewById(R.id.txtDate);
        ODHorizontalScrollView scrollView = (ODHorizontalScrollView) itemView.findViewById(R.id.scrollView);
        final LinearLayout ltSwims = (LinearLayout) itemView.findViewById(R.id.ltSwims);
        TextView txtOverall = (TextView) itemView.findViewById(R.id.txtOverall);
        View separator = itemView.findViewById(R.id.separator);
        final View icnSort = itemView.findViewById(R.id.icnSort);

        // Only the first item of a section shows the column titles, separator and date-sort icon,
        // and only the last shows the overall average, so a single-item section shows both.
        txtDateTitle.setVisibility(itemPosition == 0 ? View.VISIBLE : View.GONE);
        separator.setVisibility(itemPosition == 0 ? View.VISIBLE : View.GONE);
        icnSort.setVisibility(itemPosition == 0 ? View.VISIBLE : View.GONE);
        txtOverall.setVisibility(itemPosition == group.getItems().size() - 1 ? View.VISIBLE : View.GONE);

        txtDate.setText(Utils.dateToShortDateSlashString(itemData.getTakenDate(), false));

        // Item views can be bound again, so rows from an earlier binding are cleared before
        // columns are added.
        ltSwims.removeAllViews();
        int swimIndex = 0;
        float total = 0;
        int numberError = 0;
        for (int i = 0; i < itemData.getSwimResults().size(); i++) {
            TestSetReport.SwimResult sw = itemData.getSwimResults().get(i);
            // Results for other swims of the set are skipped; swimIndex counts only the columns
            // actually added and so numbers them "Swim 1", "Swim 2", and so on.
            if (currentSwim == null || sw.getSwimId() != currentSwim.getId()) {
                continue;
            }
            swimIndex++;
            View rowView = View.inflate(getContext(), R.layout.test_set_times_report_swim_item, null);
            TextView txtTitle = (TextView) rowView.findViewById(R.id.txtTitle);
            TextView txtValue = (TextView) rowView.findViewById(R.id.txtValue);

            txtTitle.setText(String.format("Swim %d", swimIndex));

            // The duration is scaled by 100 before Utils.raceTimeToPercentages, and the resulting
            // int is both displayed and summed.
            int swimTime = Utils.raceTimeToPercentages(sw.getDuration() * 100);
            // Missed and skipped swims still get a column but are counted in numberError and left
            // out of total, so they don't pull the average down.
            if (sw.isSkipped() || sw.isMissed()) {
                numberError++;
            } else {
                total += swimTime;
            }

            // Missed takes precedence over skipped for the label. The text is red whenever the raw
            // duration is zero, whatever the label.
            txtValue.setText(sw.isMissed() ? "MISSED" : sw.isSkipped() ? "SKIPPED" : UIHelper.getRaceLapTimeString(new SplitTime(swimTime)));
            txtValue.setTextColor(UIHelper.getResourceColor(getContext(), sw.getDuration() == 0 ? R.color.primary_red : R.color.primary_black));

            txtTitle.setVisibility(itemPosition == 0 ? View.VISIBLE : View.GONE);
            ltSwims.addView(rowView);
        }

        TextView txtAverageTitle = (TextView) itemView.findViewById(R.id.txtAverageTitle);
        TextView txtAverageValue = (TextView) itemView.findViewById(R.id.txtAverageValue);
        txtAverageTitle.setVisibility(itemPosition == 0 ? View.VISIBLE : View.GONE);

        // Averages over counted swims only. Example: 3 columns, one missed, values 100 and 110
        // give 210 / (3 - 1) = 105 before conversion. When every column is missed or skipped, or
        // none matched, both numbers are zero and the float division gives NaN instead of
        // throwing.
        int result = Utils.raceTimeToPercentages(total * 1.0f / (swimIndex - numberError));
        txtAverageValue.setText(UIHelper.getRaceLapTimeString(new SplitTime(result)));

        // The section builders store "OverallAverage" on each section they create; when present it
        // replaces the row average in the overall line only, while txtAverageValue keeps the row
        // average.
        if (group.getExtra("OverallAverage") != null) {
            result = (int) group.getExtra("OverallAverage");
        }

        txtOverall.setText(String.format("Overall Average: %s", UIHelper.getRaceLapTimeString(new SplitTime(result))));

        // Re-sorts this section's dates in place, flipping the direction on each tap. With no
        // "Sort" flag yet, the comparator returns the second date compared to the first, so the
        // first tap puts newest first (day 5 before day 1). The flag is then stored as true, so
        // the next tap puts oldest first.
        icnSort.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isDescendingOrder2 = false;
                if (group.getExtra("Sort") != null) {
                    isDescendingOrder2 = (boolean) group.getExtra("Sort");
                }
                final boolean isDescendingOrder = isDescendingOrder2;

                Comparator<TestSetReport.SwimSetResult> comparator = new Comparator<TestSetReport.SwimSetResult>() {
                    @Override
                    public int compare(TestSetReport.SwimSetResult srhs, TestSetReport.SwimSetResult slhs) {
                        if (isDescendingOrder) {
                            return srhs.getTakenDate().compareTo(slhs.getTakenDate());
                        } else {
                            return slhs.getTakenDate().compareTo(srhs.getTakenDate());
                        }
                    }
                };
                // Sorts the section's own item list, which the builders made as a copy, then
                // redraws the list.
                Collections.sort(group.getItems(), comparator);
                sectionListView.notifyChanged();
                group.putExtra("Sort", !isDescendingOrder);

                UIHelper.setImageBackground(icnSort, UIHelper.getDrawable(getContext(), isDescendingOrder ? R.drawable.bg_button_sort_order_asc_transparent_small : R.drawable.bg_button_sort_order_desc_transparent_small));
            }
        });

        // Identifies the row by section and item position, for example "2-0" for the first item of
        // the third section.
        final String tag = String.format("%d-%d", groupPosition, itemPosition);

        // A row bound for the first time under its tag adopts the shared offset, so it appears
        // aligned with rows already scrolled.
        if (newXPosition >= 0 && !scrollViewMap.containsKey(tag)) {
            scrollView.scrollTo(newXPosition, newYPosition);
        }

        scrollView.setTag(tag);
        scrollViewMap.put(tag, scrollView);
        // Keep all rows horizontally scrolled to the same position
        scrollView.setListener(new ODHorizontalScrollView.ODHorizontalScrollViewListener() {
            @Override
            public void onSingleTapUp() {

            }

            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                // Offsets are only recorded and pushed when x actually changes. If scrollTo on the
                // other rows reports back through this listener, the equal x ends the chain
                // instead of looping.
                synchronized (locker) {
                    if (newXPosition != x) {
                        newXPosition = x;
                        newYPosition = y;
                        for (ODHorizontalScrollView view : scrollViewMap.values()) {
                            // Skips the row that produced the event by comparing tags, since it is
                            // already at x.
                            if (!tag.equalsIgnoreCase((String) view.getTag())) {
                                view.scrollTo(x, y);
                            }
                        }
                    }
                }
            }
        });

        int swimItemWidth = getContext().getResources().getDimensionPixelSize(R.dimen.test_set_times_report_swim_item_width);
        int columnTitleWidth = getContext().getResources().getDimensionPixelSize(R.dimen.test_set_times_report_column_title_width);

        // Fill the remaining row width with an empty column
        int margin = UIHelper.getScreenWidth(getContext()) - swimItemWidth - columnTitleWidth;
        if (swimIndex * swimItemWidth < margin) {
            margin -= swimIndex * swimItemWidth;
            View _rowView = View.inflate(getContext(), R.layout.test_set_times_report_swim_item, null);
            TextView _txtTitle = (TextView) _rowView.findViewById(R.id.txtTitle);
            _txtTitle.setText("");
            _txtTitle.setVisibility(itemPosition == 0 ? View.VISIBLE : View.GONE);
            ltSwims.addView(_rowView, new LinearLayout.LayoutParams(margin, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected boolean dataEquals(TestSetReport.SwimSetResult data1,
                                 TestSetReport.SwimSetResult data2) {
        // Item identity is delegated to SwimSetResult.equals.
        return data1.equals(data2);
    }

    @Override
    protected void onItemClicked(int itemPosition,
                                 TestSetReport.SwimSetResult clickedItem) {
        // Tapping an item only hides the keyboard; it does not call onSwimmerSelected.
        UIHelper.hideSoftKeyboard(searchView);
    }

    @Override
    protected void onRefresh() {
        // Reloads the current set; the host is told after the request is issued, not when it
        // completes.
        loadTestSetTimesReport(swimSet.getId());
        getListener().onRefreshStarted();
    }

    @Override
    protected void onSetSections(List<SectionListView.Section<TestSetReport.SwimSetResult>> sections) {
        super.onSetSections(sections);
        // New sections start open, so the toggle icon is refreshed to match.
        setButtonCollapsedStatus();
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    protected void persistSavedView() {
        // Stores the list state where show() looks for it the next time the view is shown.
        TestSetTimesReportFragment.persistSavedView = getSavedView();
    }

    @Override
    protected boolean onHeaderClicked(int sectionIndex,
                                      SectionListView.Section<TestSetReport.SwimSetResult> clickedSection) {
        super.onHeaderClicked(sectionIndex, clickedSection);
        // The base class handles expanding or collapsing the section; the toggle icon is refreshed
        // afterwards to reflect whether all are now collapsed.
        setButtonCollapsedStatus();
        return false;
    }

    @Override
    protected void initEmptyView(View emptyView, SectionListView.Section<TestSetReport.SwimSetResult> focusSection) {
        // Only a TextView empty view is styled; any other view is left as inflated.
        if (!(emptyView instanceof TextView)) {
            return;
        }
        TextView txtNoResult = (TextView) emptyView;
        txtNoResult.setText(UIHelper.getResourceString(getContext(), R.string.message_no_swim_result));
        txtNoResult.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        txtNoResult.setMinLines(1);
        txtNoResult.setMaxLines(2);
        txtNoResult.setGravity(Gravity.CENTER);
        txtNoResult.setHeight((int) UIHelper.dpToPixel(100));
        txtNoResult.setTextSize(18);
    }

    /**
     * Runs on each report that arrives. The current swim resets to the first active swim, so
     * moving to another set always starts at its first swim. With no active swims the swim panel
     * is hidden and currentSwim keeps its earlier value.
     */
    private void displayTestSetInfo() {
        txtSetName.setText(testSetReport.getSetSwimsInfo().getName());
        txtNotes.setText(testSetReport.getSetSwimsInfo().getNote());
        txtNotes.setVisibility(TextUtils.isEmpty(testSetReport.getSetSwimsInfo().getNote()) ? GONE : VISIBLE);
        if (testSetReport.getSetSwimsInfo().getActiveSwims().size() == 0) {
            ltSwims.setVisibility(GONE);
        } else {
            ltSwims.setVisibility(VISIBLE);
            currentSwim = testSetReport.getSetSwimsInfo().getActiveSwims().get(0);
            showSwimInfo();
        }

        displaySwimmers();
    }

    private void showSwimInfo() {
        int index = testSetReport.getSetSwimsInfo().getActiveSwims().indexOf(currentSwim);
        // Example: 4 repeats of 100 with a description gives "4 x 100 @ <interval> <description> "
        // followed by "(2 of 3 Swims)"; the singular "Swim" is used when the set has one swim.
        String mainInfo = String.format("%d x %d @ %s %s", currentSwim.getRepeatTimes(), currentSwim.getDistance(), UIHelper.getDurationStringInMinutesSeconds(currentSwim.getInterval()), TextUtils.isEmpty(currentSwim.getDescription()) ? "" : currentSwim.getDescription() + " ");
        String indexString = String.format("(%d of %d %s)", index + 1, testSetReport.getSetSwimsInfo().getTotalSwim(), testSetReport.getSetSwimsInfo().getTotalSwim() > 1 ? "Swims" : "Swim");

        SpannableString spannableText = new SpannableString(mainInfo + indexString);
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(UIHelper.getResourceColor(getContext(), R.color.primary_red));
        // The span starts at the end of mainInfo, so only the "(i of N ...)" part is coloured red.
        spannableText.setSpan(foregroundSpan, mainInfo.length(), mainInfo.length() + indexString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtDescription.setText(spannableText, TextView.BufferType.SPANNABLE);

        // The total distance is repeats times distance, for example 4 x 100 shows "400 SCY". The
        // duration line below is the interval multiplied by repeats in the same way.
        txtSwimCourse.setText(String.format("%d SCY", currentSwim.getDistance() * currentSwim.getRepeatTimes()));
        txtSwimStress.setText(String.valueOf(testSetReport.getSetSwimsInfo().getStress()));
        txtSwimDuration.setText(UIHelper.getDurationStringWithHours(currentSwim.getInterval() * currentSwim.getRepeatTimes()));

        setSwimNavigationButtons();
    }

    private void displaySwimmers() {
        // The watcher comes from whatever activity is current and shows the waiting message while
        // sections are built.
        final IProgressWatcher watcher = CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_waiting));
        new JavaAsyncTask<Void, Void, List<SectionListView.Section<TestSetReport.SwimSetResult>>>() {
            @Override
            protected void onPreExecute() {
                watcher.onTaskBegins();
            }

            @Override
            protected List<SectionListView.Section<TestSetReport.SwimSetResult>> doInBackground(Void... params) {

                // Filtering and section building run off the UI thread, reading testSetReport,
                // keyword, sortBy and selectedCustomizedFilter as they stand when the task runs.
                List<TestSetReport.SwimmerResult> rawDataList = doFilter();
                return getSections(rawDataList);
            }

            @Override
            protected void onPostExecute(List<SectionListView.Section<TestSetReport.SwimSetResult>> sections) {
                watcher.onTaskEnds();

                // Any open sort popup is closed once the list is rebuilt, since a rebuild follows
                // each sort choice.
                ltSortAction.setVisibility(GONE);
                setSections(sections);
            }
        }.execute();
    }

    private void displaySortPopup() {
        ltSortAction.setCurrentSortByValue(sortBy);
        ltSortAction.setVisibility(VISIBLE);
    }

    private void dismissSearchView() {
        UIHelper.hideSoftKeyboard(searchView);
    }

    private void onSearchKeywordChanged(String keyword) {
        this.keyword = keyword;
        displaySwimmers();
    }

    /**
     * A swimmer is kept only if it matches both the filter (skipped when null) and the keyword
     * (skipped when empty). The keyword is lowercased and trimmed, the name only lowercased, so "
     * ann " matches "Joanne". A report without swimmer results yields an empty list.
     */
    private List<TestSetReport.SwimmerResult> doFilter() {
        List<TestSetReport.SwimmerResult> filteredList = new ArrayList<>();
        if (testSetReport.getSwimmerResults() != null) {
            for (int i = 0; i < testSetReport.getSwimmerResults().size(); i++) {
                if ((selectedCustomizedFilter == null || ApplicationDataManager.isMatchedWithAllFilterOptions(selectedCustomizedFilter, testSetReport.getSwimmerResults().get(i)))
                        && (TextUtils.isEmpty(keyword) || testSetReport.getSwimmerResults().get(i).getFullName().toLowerCase().contains(keyword.toLowerCase().trim()))) {
                    filteredList.add(testSetReport.getSwimmerResults().get(i));
                }
            }
        }
        return filteredList;
    }

    private void onCustomizedFilterChanged(CustomizedFilter customizedFilter) {
        selectedCustomizedFilter = customizedFilter;
        // Same tint rule as showData, so the button stays blue while a non-default filter is
        // active.
        int selectedFilterColor = UIHelper.getResourceColor((selectedCustomizedFilter == null || selectedCustomizedFilter.isDefault()) ? R.color.primary_black : R.color.primary_blue);
        btnFilter.setTintColor(selectedFilterColor);
        displaySwimmers();
    }

    private void displayFilterByDialog() {
        DialogHelper.displaySelectFilterDialog(getActivity(), Constants.FILTER_TYPE.TESTSET_TIMES_REPORT_FILTER, new SelectFilterDialog.SelectFilterDialogListener() {
            @Override
            public void onDoneButtonClicked(CustomizedFilter selectedCustomizedFilter) {
                onCustomizedFilterChanged(selectedCustomizedFilter);
            }

            // Cancelling keeps the previous filter and does not rebuild the list.
            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    private void dismissSortView() {
        ltSortAction.setVisibility(GONE);
        btnSort.setStatus(false);
    }

    /**
     * The sort key and direction are stored under the view's name, so they persist between visits
     * to this screen.
     */
    protected void saveSortSettings(String viewName) {
        SortSettings settings = new SortSettings();
        settings.setSortValue(sortBy.getValue());
        settings.setDescending(sortBy.isDescendingOrder());

        SortSettingsHelper.saveSortSettingsByScreenName(viewName, settings);
    }

    protected void loadSortSettings(String viewName) {
        SortSettings settings = SortSettingsHelper.getSortSettingsByScreenName(viewName);
        // The stored value is used as an index into values(), so each constant's getValue must
        // equal its position; a value outside the range throws ArrayIndexOutOfBoundsException.
        sortBy = Constants.TEST_SET_TIME_REPORT_SORT_BY.values()[settings.getSortValue()];
        sortBy.setDescendingOrder(settings.isDescending());

        btnSort.setDescendingOrder(settings.isDescending());
    }

    protected List<SectionListView.Section<TestSetReport.SwimSetResult>> getSections(List<TestSetReport.SwimmerResult> rawDataList) {
        // Sorting by name first matters because Collections.sort is stable: within one gender or
        // roster, the later sorts keep swimmers in name order.
        ReportsDataManager.sortSwimmerResultsByName(rawDataList, false);

        // Built for every call and used as is for ALPHABETICALLY and any key without its own case;
        // other keys replace it.
        List<SectionListView.Section<TestSetReport.SwimSetResult>> sections = getSectionsAlphabetically(rawDataList);

        switch (sortBy) {
            case GENDER:
                sections = getSectionsByGenders(rawDataList);
                break;
            case ROSTER:
                sections = getSectionsByRosters(rawDataList);
                break;
            case OVERALL:
                sections = getSectionsByOverall(rawDataList);
                break;
            default:
                break;
        }

        List<SectionListView.Section<TestSetReport.SwimSetResult>> realSections = new ArrayList<>();
        // Swimmers with no dated results produce empty sections, which are dropped so no bare
        // headers appear.
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getItems().size() > 0) {
                realSections.add(sections.get(i));
            }
        }

        return realSections;
    }

    protected List<SectionListView.Section<TestSetReport.SwimSetResult>> getSectionsAlphabetically(List<TestSetReport.SwimmerResult> rawDataList) {
        Map<String, TestSetReport.SwimmerResult> nameMap = new HashMap<>();
        List<String> namesList = new ArrayList<>();
        for (TestSetReport.SwimmerResult result : rawDataList) {
            // The key joins the name and id with "_" so equal names still sort as separate
            // entries, while nameMap is keyed by id alone for the lookup in
            // buildAlphabeticallyHeaders.
            namesList.add(result.getFullName() + "_" + String.valueOf(result.getId()));
            nameMap.put(String.valueOf(result.getId()), result);
        }
        // Case-insensitive comparison of the whole key, so ties on name fall back to comparing the
        // id text.
        Collections.sort(namesList, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                if (sortBy.isDescendingOrder()) {
                    return s2.compareToIgnoreCase(s1);
                }
                return s1.compareToIgnoreCase(s2);
            }
        });

        return buildAlphabeticallyHeaders(namesList, nameMap);
    }

    /**
     * Orders swimmers by gender name, reversed when the descending flag is set; the earlier name
     * sort decides the order within each gender.
     */
    protected List<SectionListView.Section<TestSetReport.SwimSetResult>> getSectionsByGenders(List<TestSetReport.SwimmerResult> rawDataList) {
        Map<String, TestSetReport.SwimmerResult> nameMap = new HashMap<>();

        Collections.sort(rawDataList, new Comparator<TestSetReport.SwimmerResult>() {
            @Override
            public int compare(TestSetReport.SwimmerResult smhs, TestSetReport.SwimmerResult smlhs) {
                Gender genderLhs = ApplicationDataManager.getGenderByIdZeroFemale(smhs.getGender());
                Gender genderRhs = ApplicationDataManager.getGenderByIdZeroFemale(smlhs.getGender());
                if (sortBy.isDescendingOrder()) {
                    return genderRhs.getName().compareToIgnoreCase(genderLhs.getName());
                } else {
                    return genderLhs.getName().compareToIgnoreCase(genderRhs.getName());
                }
            }
        });

        List<String> namesList = new ArrayList<>();
        for (int i = 0; i < rawDataList.size(); i++) {
            TestSetReport.SwimmerResult result = rawDataList.get(i);
            // The id is appended to the name key so swimmers sharing a full name each keep their
            // own section.
            namesList.add(result.getFullName() + "_" + String.valueOf(result.getId()));
            nameMap.put(result.getFullName() + "_" + String.valueOf(result.getId()), result);
        }

        return buildHeaders(namesList, nameMap);
    }

    /**
     * Orders swimmers by the name of their active roster from the cached select options, reversed
     * when descending; the comparator expects a roster to exist for each id.
     */
    protected List<SectionListView.Section<TestSetReport.SwimSetResult>> getSectionsByRosters(List<TestSetReport.SwimmerResult> rawDataList) {
        Map<String, TestSetReport.SwimmerResult> nameMap = new HashMap<>();
        Collections.sort(rawDataList, new Comparator<TestSetReport.SwimmerResult>() {
            @Override
            public int compare(TestSetReport.SwimmerResult srhs, TestSetReport.SwimmerResult slhs) {
                RosterGroup rosterLhs = CacheDataManager.getSelectOptions().getActiveRoster(srhs.getRosterGroupId(), false);
                RosterGroup rosterRhs = CacheDataManager.getSelectOptions().getActiveRoster(slhs.getRosterGroupId(), false);
                if (sortBy.isDescendingOrder()) {
                    return rosterRhs.getName().compareToIgnoreCase(rosterLhs.getName());
                } else {
                    return rosterLhs.getName().compareToIgnoreCase(rosterRhs.getName());
                }
            }
        });

        List<String> namesList = new ArrayList<>();
        for (int i = 0; i < rawDataList.size(); i++) {
            TestSetReport.SwimmerResult result = rawDataList.get(i);
            namesList.add(result.getFullName() + "_" + String.valueOf(result.getId()));
            nameMap.put(result.getFullName() + "_" + String.valueOf(result.getId()), result);
        }

        return buildHeaders(namesList, nameMap);
    }

    /**
     * Orders by average with the lower value first: for averages 60 and 65 the comparator returns
     * -1, putting 60 ahead. The descending flag is never read here.
     */
    protected List<SectionListView.Section<TestSetReport.SwimSetResult>> getSectionsByOverall(List<TestSetReport.SwimmerResult> rawDataList) {
        Map<String, TestSetReport.SwimmerResult> nameMap = new HashMap<>();
        Collections.sort(rawDataList, new Comparator<TestSetReport.SwimmerResult>() {
            @Override
            public int compare(TestSetReport.SwimmerResult srhs, TestSetReport.SwimmerResult slhs) {
                return slhs.getAvg() == srhs.getAvg() ? 0 : slhs.getAvg() > srhs.getAvg() ? -1 : 1;
            }
        });

        List<String> namesList = new ArrayList<>();
        for (int i = 0; i < rawDataList.size(); i++) {
            TestSetReport.SwimmerResult result = rawDataList.get(i);
            namesList.add(result.getFullName() + "_" + String.valueOf(result.getId()));
            nameMap.put(result.getFullName() + "_" + String.valueOf(result.getId()), result);
        }

        return buildHeaders(namesList, nameMap);
    }

    /**
     * Turns each key into an open, visible section titled with the swimmer's full name. Keys
     * missing from nameMap are skipped, and ids follow the key's position, so a skipped key leaves
     * a gap in the numbering.
     */
    private List<SectionListView.Section<TestSetReport.SwimSetResult>> buildHeaders(List<String> namesList, Map<String, TestSetReport.SwimmerResult> nameMap) {
        List<SectionListView.Section<TestSetReport.SwimSetResult>> sections = new ArrayList<>();
        for (int i = 0; i < namesList.size(); i++) {
            SectionListView.Section<TestSetReport.SwimSetResult> section = new SectionListView.Section<>();

            TestSetReport.SwimmerResult swimmerResult = nameMap.get(namesList.get(i));
            if (swimmerResult == null) {
                continue;
            }

            // A new list is given to each section so sorting its dates by icnSort doesn't reorder
            // the swimmer's list in the report.
            section.setItems(new ArrayList<>(swimmerResult.getSwimSetResults()));
            section.setExtra(swimmerResult);
            section.putExtra("OverallAverage", swimmerResult.getOverallAverage());
            section.setTitle(swimmerResult.getFullName());
            section.setHidden(false);
            section.setOpenned(true);
            section.setId(i + 1);

            sections.add(section);
        }
        return sections;
    }

    private List<SectionListView.Section<TestSetReport.SwimSetResult>> buildAlphabeticallyHeaders(List<String> namesList, Map<String, TestSetReport.SwimmerResult> nameMap) {
        List<SectionListView.Section<TestSetReport.SwimSetResult>> sections = new ArrayList<>();
        for (int i = 0; i < namesList.size(); i++) {
            SectionListView.Section<TestSetReport.SwimSetResult> section = new SectionListView.Section<>();
            // Relies on full names containing no "_": a name such as "A_B" would split at its own
            // underscore, the lookup in nameInfo[1] would miss, and the swimmer would be skipped.
            String[] nameInfo = namesList.get(i).split("_");

            TestSetReport.SwimmerResult swimmerResult = nameMap.get(nameInfo[1]);
            if (swimmerResult == null) {
                continue;
            }

            section.setItems(new ArrayList<>(swimmerResult.getSwimSetResults()));
            section.setExtra(swimmerResult);
            section.putExtra("OverallAverage", swimmerResult.getOverallAverage());
            // The title is the name part of the key rather than getFullName, which gives the same
            // text when the name holds no underscore.
            section.setTitle(nameInfo[0]);
            section.setHidden(false);
            section.setOpenned(true);
            section.setId(i + 1);

            sections.add(section);
        }
        return sections;
    }

    protected void setButtonCollapsedStatus() {
        // isAllBucketsCollapsed is kept by the base class; the "more" icon offers to expand, the
        // "less" icon to collapse.
        if (isAllBucketsCollapsed) {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        } else {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        }
    }

    protected void loadTestSetTimesReport(int setId){
        // Preparation and errors are ignored, so a failed load leaves the previous report and list
        // on screen. The loading indicator comes from the MainActivity instance.
        ReportsDataManager.getAllTestSetReport(setId, new BaseDataManager.DataManagerListener<TestSetReport>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(TestSetReport data) {
                testSetReport = data;
                displayTestSetInfo();
            }

            @Override
            public void onError(String error) {

            }
        }, MainActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    /**
     * Does nothing when the set is last, or when it is missing from the list and the list holds
     * one set. Otherwise the arrows update at once and the swim panel refreshes when the new
     * report arrives.
     */
    public void navigateToNextTestSet(SwimSet currentItem){
        int currentIndex = swimSets.indexOf(currentItem);
        if(currentIndex < swimSets.size() - 1) {
            swimSet = swimSets.get(currentIndex + 1);
            setTestSetNavigationButtons();

            loadTestSetTimesReport(swimSet.getId());
        }
    }

    /**
     * Does nothing when the given set is first or not in the list; otherwise it steps back one set
     * and reloads its report.
     */
    public void navigateToPreviousTestSet(SwimSet currentItem){
        int currentIndex = swimSets.indexOf(currentItem);
        if(currentIndex > 0) {
            swimSet = swimSets.get(currentIndex - 1);
            setTestSetNavigationButtons();

            loadTestSetTimesReport(swimSet.getId());
        }
    }

    /**
     * Only the drawn swim changes, not the data, so redrawing rows with notifyChanged is enough;
     * no new filtering or sectioning is needed.
     */
    public void navigateToNextSwim(Swim currentItem) {
        int currentIndex = testSetReport.getSetSwimsInfo().getActiveSwims().indexOf(currentItem);
        if(currentIndex < testSetReport.getSetSwimsInfo().getActiveSwims().size() - 1) {
            currentSwim = testSetReport.getSetSwimsInfo().getActiveSwims().get(currentIndex+1);
            showSwimInfo();

            sectionListView.notifyChanged();
        }
    }

    /**
     * Same as navigateToNextSwim, stepping back; the first active swim, or a swim not in the list,
     * leaves everything unchanged.
     */
    public void navigateToPreviousSwim(Swim currentItem) {
        int currentIndex = testSetReport.getSetSwimsInfo().getActiveSwims().indexOf(currentItem);
        if(currentIndex > 0) {
            currentSwim = testSetReport.getSetSwimsInfo().getActiveSwims().get(currentIndex-1);
            showSwimInfo();

            sectionListView.notifyChanged();
        }
    }

    /**
     * Copies the list so later changes to the caller's list don't change the order used by the set
     * arrows.
     */
    public void setData(SwimSet swimSet, List<SwimSet> swimSets){
        this.swimSet = swimSet;
        this.swimSets = new ArrayList<>(swimSets);
    }

    @Override
    protected void onToggleFinished() {

    }

    public void restoreInstantState() {}
}
