/*
 * Shows test-set results in a sectioned list with one row per swimmer: the name, a heart-rate
 * panel that expands and holds start and end values, and a horizontal strip of swim times that
 * ends in an average column. showData must run before rows are bound, because initItemView reads
 * the resultsMap and setSwimCount that it stores. Each edit opens a numeric keypad in a popover.
 * On dismiss the new value is written into the SwimmerInfo or SwimmerResult and passed to
 * onDataChanged, which enables the save and delete buttons; the host later reports the outcome
 * through onDataSavedSuccessfully or onDataSavedSuspended. The header and every row's horizontal
 * scroll position are kept in step through the shared newXPosition, newYPosition, scrollViewMap
 * and locker, and editing works only while the current timing practice is a mainset and editable.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.SwimmerInfo;
import com.elrafen.mainset.model.SwimmerResult;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.TestSetDataManager;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseSectionListView;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.NumPadView;
import com.elrafen.ondeck.ui.views.SimpleInputTimeView;
import com.elrafen.ondeck.ui.views.SimpleNumPadView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODObserverableTextView;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.editor.practice.TestSetResultFragment;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List view over SwimmerInfo items. Sections, the header and empty views, and item binding are
 * driven by BaseSectionListView through the overridden hooks below.
 */
public class TestSetResultsListView extends BaseSectionListView<SwimmerInfo> {
    private ODIconButton btnToggle;
    private ODHorizontalScrollView scrollHeaderView;
    private LinearLayout ltSwimLabels;

    /**
     * Swimmer ids, held as strings, whose heart-rate panel is currently expanded. showData
     * replaces it with an empty list, so every panel counts as collapsed after new data arrives.
     */
    private List<String> expandedHeartRateViews;

    /**
     * Results for each swimmer, read when a row is bound and when a row is clicked. Every swimmer
     * in the sections needs an entry here before its row is bound.
     */
    private Map<SwimmerInfo, List<SwimmerResult>> resultsMap;
    /**
     * Per swim id, stored as a string, the number of result columns a row may show for that id.
     */
    private Map<String, Integer> setSwimCount;
    private View btnRerun;
    private View btnDeleteResults;
    private View btnSaveResults;
    /**
     * Upper limit passed to the heart-rate text views when their keypad opens.
     */
    private int heartRateMax = 1000;

    /**
     * Guards the scroll broadcast. Any scroll callback that arrives while its flag is set returns
     * without broadcasting, so moving the other rows cannot start a second broadcast loop.
     */
    private BaseDataManager.LockObject locker = new BaseDataManager.LockObject();
    /**
     * Last horizontal offset broadcast by the header or a row. It starts at -1, which means
     * nothing has been scrolled yet and newly bound rows keep their own position.
     */
    private int newXPosition = -1;
    private int newYPosition = -1;
    /**
     * Row scroll views keyed by "section-item", for example "0-3". Rebinding a row replaces its
     * entry, so each tag holds at most one view.
     */
    private Map<String, ODHorizontalScrollView> scrollViewMap = new HashMap<>();
    private View ltAction;

    public TestSetResultsListView(Context context) {
        super(context);
    }

    public TestSetResultsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(final Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.test_set_results_list_view, this);
        initUIControls(view);

        scrollHeaderView = (ODHorizontalScrollView) view.findViewById(R.id.scrollHeaderView);
        ltSwimLabels = (LinearLayout) view.findViewById(R.id.ltSwimLabels);

        btnToggle = (ODIconButton) view.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // The icon is refreshed after the toggle, so it reads isAllBucketsCollapsed as the
                // toggle left it.
                toggleListView();
                setButtonCollapsedStatus();
            }
        });

        btnRerun = view.findViewById(R.id.btnRerun);
        btnRerun.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener().onRerunClicked();
            }
        });

        btnDeleteResults = view.findViewById(R.id.btnDeleteResults);
        btnDeleteResults.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener().onDeleteClicked();
            }
        });

        btnSaveResults = view.findViewById(R.id.btnSaveResults);
        btnSaveResults.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener().onSaveClicked();
                ((ODActionButtonView) btnSaveResults).setCaption("Saving");
            }
        });

        // Keep every row's horizontal scroll position in sync with the header
        scrollHeaderView.setListener(new ODHorizontalScrollView.ODHorizontalScrollViewListener() {

            @Override
            public void onSingleTapUp() {
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                synchronized (locker) {
                    if (locker.isLocked())
                        return;
                    locker.lock();
                    // Only a change in horizontal offset is broadcast. A callback with the same l
                    // as last time does nothing, even when t differs.
                    if (newXPosition != l) {
                        newXPosition = l;
                        newYPosition = t;
                        for (ODHorizontalScrollView horizontalScrollView : scrollViewMap.values()) {
                            horizontalScrollView.scrollTo(l, t);
                        }
                    }
                    locker.unlock();
                    locker.notifyAll();
                }
            }
        });

        // Container for the rerun, delete and save buttons, shown or hidden by showData.
        ltAction = view.findViewById(R.id.ltAction);
        setViewName("TestSetResultsListView");
        return view;
    }

    @Override
    public void show() {
        savedView = TestSetResultFragment.persistSavedView;
        if(savedView == null)
            savedView = new SavedView();
    }

    private boolean isTestSetResultEditable() {
        // Editability is checked on every call rather than cached, so each click handler sees the
        // current timing practice. It returns false when there is no current practice.
        Practice practice = TestSetDataManager.getTestSetTimingData().getCurrentTimingPractice();
        return practice != null && practice.isMainset() && practice.isEditable();
    }

    /**
     * Stores the maps that row binding depends on before setSections binds any rows. The order
     * matters because initItemView reads resultsMap and setSwimCount. isChanged sets both save and
     * delete active or inactive.
     */
    public void showData(List<SectionListView.Section<SwimmerInfo>> sections
            , Map<SwimmerInfo, List<SwimmerResult>> map
            , boolean isChanged
            , Map<String, Integer> setSwimCount) {
        this.setSwimCount = setSwimCount;
        this.resultsMap = map;
        expandedHeartRateViews = new ArrayList<>();
        ltAction.setVisibility(isTestSetResultEditable() ? VISIBLE : GONE);
        setSections(sections);
        setActionButtonStatus(btnSaveResults, isChanged);
        setActionButtonStatus(btnDeleteResults, isChanged);
    }

    @Override
    protected int getListViewContainerResourceId() {
        return R.id.ltSwimmers;
    }

    @Override
    protected View inflateHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.test_set_results_list_group_item, null, false);
    }

    @Override
    protected void initHeaderView(View headerView, SectionListView.Section<SwimmerInfo> section, int section_index) {
        final TextView workoutList_header_title = (TextView) headerView.findViewById(R.id.workoutList_header_title);
        workoutList_header_title.setText(section.getTitle());
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.test_set_results_list_sub_item, null, false);
    }

    @Override
    protected void initItemView(final View itemView, SectionListView.Section<SwimmerInfo> section, int section_index, final SwimmerInfo data, int item_index) {
        final MsTextView ltNameView = (MsTextView) itemView.findViewById(R.id.swimmer_name);
        ltNameView.setText(data.getFullNameInList());
        ltNameView.setTextColor(UIHelper.getResourceColor(getContext(),
                TestSetDataManager.getTestSetTimingData().isVisitor(data.getSwimmerId()) ? R.color.primary_green : R.color.primary_black));

        final View icnHeartRates = itemView.findViewById(R.id.heart_rate_icon);
        final View icnUpArrow = itemView.findViewById(R.id.icnUpArrow);
        final ViewGroup ltHeartRates = (ViewGroup) itemView.findViewById(R.id.ltHeartRates);
        // The swimmer is stored on the icon's tag, and the click handler reads it back from the
        // view. It returns early if the tag holds anything else.
        icnHeartRates.setTag(R.id.relatedTag, data);
        icnHeartRates.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SwimmerInfo swimmerInfo = null;
                if(view.getTag(R.id.relatedTag) instanceof SwimmerInfo)
                    swimmerInfo = (SwimmerInfo) view.getTag(R.id.relatedTag);

                if(swimmerInfo == null)
                    return;
                // Membership in expandedHeartRateViews decides the direction, so a panel opens on
                // the first tap and closes on the second. The up arrow shows only while the panel
                // is open.
                if(expandedHeartRateViews.contains(String.valueOf(swimmerInfo.getSwimmerId()))) {
                    expandedHeartRateViews.remove(String.valueOf(swimmerInfo.getSwimmerId()));
                    UIHelper.collapse(ltHeartRates);
                    icnUpArrow.setVisibility(GONE);
                }
                else {
                    expandedHeartRateViews.add(String.valueOf(swimmerInfo.getSwimmerId()));
                    UIHelper.expand(ltHeartRates);
                    icnUpArrow.setVisibility(VISIBLE);
                }
            }
        });
        final ODObserverableTextView txtStartRate = (ODObserverableTextView) itemView.findViewById(R.id.txtStartRate);
        // A stored rate of 0 shows as "--", and an empty entry is stored back as 0.
        txtStartRate.setText(data.getHeartRateStart() == 0 ? "--" :String.valueOf(data.getHeartRateStart()));
        txtStartRate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isTestSetResultEditable()) return;

                final ODObserverableTextView sender = (ODObserverableTextView) view;
                final SimpleNumPadView numPadView = new SimpleNumPadView(getContext());
                numPadView.setDoneMode(true);
                numPadView.addObserver(sender);
                sender.setObservrable(numPadView);
                // The limit is set each time the keypad opens, using heartRateMax.
                sender.setLimitForNumber(heartRateMax, "Heart Rate can't bigger " + heartRateMax);

                numPadView.setInputFormat(NumPadView.INPUT_IME.SIMPLE);
                MsPopoverView popupView = MsPopoverView.showPopup(sender, numPadView, null, R.color.secondary_gray, 0, 0.85f, false);
                popupView.setDismissListener(new MsPopoverView.DismissListener() {
                    @Override
                    public void onDismiss() {
                        sender.onObserverDismissed();
                        if(numPadView.isDismissWithChanges()) {
                            String text = sender.getText().toString();
                            // Empty or non-digit text becomes 0. For example, clearing the field
                            // stores 0, which displays "--".
                            int value = TextUtils.isEmpty(text) || !TextUtils.isDigitsOnly(text) ? 0
                                    : Integer.parseInt(text);
                            // The model changes and onDataChanged fires only when the value really
                            // differs, so reopening the keypad without a change leaves save and
                            // delete as they were.
                            if(value != data.getHeartRateStart()) {
                                data.setHeartRateStart(value);
                                txtStartRate.setText(data.getHeartRateStart() == 0 ? "--" : String.valueOf(data.getHeartRateStart()));
                                onDataChanged(data);
                            }
                        } else {
                            // A dismiss without changes puts back the stored value, which discards
                            // anything typed into the field.
                            txtStartRate.setText(data.getHeartRateStart() == 0 ? "--" : String.valueOf(data.getHeartRateStart()));
                        }
                        // Clears the keypad's change flag so the next dismiss starts clean.
                        numPadView.resetChange();
                    }
                });
                numPadView.setParentPopoverView(popupView);
                sender.setInsertMode(true);
                UIHelper.setImageBackground(sender, UIHelper.getDrawable(getContext(), R.drawable.rectangle_gray_border));
            }
        });

        final ODObserverableTextView txtEndRate = (ODObserverableTextView) itemView.findViewById(R.id.txtEndRate);
        txtEndRate.setText(data.getHeartRateEnd() == 0 ? "--" : String.valueOf(data.getHeartRateEnd()));
        // Same flow as the start rate, but it reads and writes getHeartRateEnd and
        // setHeartRateEnd.
        txtEndRate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isTestSetResultEditable()) return;

                final ODObserverableTextView sender = (ODObserverableTextView) view;
                final SimpleNumPadView numPadView = new SimpleNumPadView(getContext());
                numPadView.setDoneMode(true);
                numPadView.addObserver(sender);
                sender.setObservrable(numPadView);
                sender.setLimitForNumber(heartRateMax, "Heart Rate can't bigger " + heartRateMax);

                numPadView.setInputFormat(NumPadView.INPUT_IME.SIMPLE);
                MsPopoverView popupView = MsPopoverView.showPopup(sender, numPadView, null, R.color.secondary_gray, 0, 0.85f, false);
                popupView.setDismissListener(new MsPopoverView.DismissListener() {
                    @Override
                    public void onDismiss() {
                        sender.onObserverDismissed();
                        if(numPadView.isDismissWithChanges()) {
                            String text = sender.getText().toString();
                            int value = TextUtils.isEmpty(text) || !TextUtils.isDigitsOnly(text) ? 0
                                    : Integer.parseInt(text);
                            if(value != data.getHeartRateEnd()) {
                                data.setHeartRateEnd(value);
                                txtEndRate.setText(data.getHeartRateEnd() == 0 ? "--" : String.valueOf(data.getHeartRateEnd()));
                                onDataChanged(data);
                            }
                        } else {
                            txtEndRate.setText(data.getHeartRateEnd() == 0 ? "--" : String.valueOf(data.getHeartRateEnd()));
                        }
                        numPadView.resetChange();
                    }
                });
                numPadView.setParentPopoverView(popupView);
                sender.setInsertMode(true);
                UIHelper.setImageBackground(sender, UIHelper.getDrawable(getContext(), R.drawable.rectangle_gray_border));
            }
        });

        ODHorizontalScrollView scrollView = (ODHorizontalScrollView) itemView.findViewById(R.id.scrollView);
        LinearLayout ltSwimItemView = (LinearLayout) itemView.findViewById(R.id.ltSwims);
        // Old swim columns are removed first, because a reused row view would otherwise add
        // columns on top of the previous binding.
        ltSwimItemView.removeAllViews();

        final List<SwimmerResult> swimmerResults = resultsMap.get(data);
        // Counts the columns added so far for each swim id in this row only. It is rebuilt on
        // every bind.
        Map<String, Integer> totalAddedLaps = new HashMap<>();
        // total sums the hundredths shown in all columns; realSwims counts results whose duration
        // is non-zero. Both feed the average column.
        int total = 0, realSwims = 0;
        // Results are walked in list order and each swim id may show at most setSwimCount columns
        // for that id. Once an id reaches its limit its further results are skipped, while later
        // results for other ids are still shown. An id missing from setSwimCount has a limit of 0
        // and all its results are skipped.
        for(int i = 0; i < swimmerResults.size(); i++) {
            final SwimmerResult result = swimmerResults.get(i);
            final String swimId = String.valueOf(result.getSwimId());
            // The first sighting of an id records 0 so the later put below always has an entry to
            // bump; with a limit of 3 the id produces columns for counts 0, 1 and 2 and skips
            // the fourth.
            int totalLap = totalAddedLaps.containsKey(swimId) ? totalAddedLaps.get(swimId) : 0;
            if(!totalAddedLaps.containsKey(swimId))
                totalAddedLaps.put(swimId, 0);
            // A swim id missing from setSwimCount gets a limit of 0.
            int maxLap = setSwimCount.containsKey(swimId) ? setSwimCount.get(swimId) : 0;
            LogUtils.i("OnDeck TestSetResults - swimId=" + swimId + "---totalAddedLaps=" + totalLap + "---maxLaps=" + maxLap);
            if(totalLap >= maxLap) {
                continue;
            }
            totalAddedLaps.put(swimId, totalLap + 1);
            LinearLayout swimItemView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.test_set_results_list_sub_swim_item, null);
            final TextView txtMissedOrSkipped = (TextView) swimItemView.findViewById(R.id.txtValue);
            final SimpleInputTimeView timeInput = (SimpleInputTimeView) swimItemView.findViewById(R.id.timeView);
            // Disabled inputs follow the same editability rule as the click handlers.
            timeInput.setDisabled(!isTestSetResultEditable());
            timeInput.setDigitsWrapContent();
            int percentages = result == null
                    ? Utils.raceTimeToPercentages(total*1.0f/realSwims) : result.getDurationInPercentages();
            showSwimTime(timeInput, txtMissedOrSkipped, percentages, result);
            // Tapping the MISSED or SKIPPED label swaps it for the time input and clicks that
            // input, which opens the keypad at once.
            txtMissedOrSkipped.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!isTestSetResultEditable()) return;

                    timeInput.setVisibility(View.VISIBLE);
                    txtMissedOrSkipped.setVisibility(GONE);
                    timeInput.click();
                }
            });
            // The dismiss handler compares against and redisplays the value stored in result, so a
            // row shows its latest stored time, even after an edit before it is rebound.
            timeInput.setListener(new SimpleInputTimeView.SimpleInputTimeViewListener() {
                @Override
                public void onTimeViewClicked(View view, boolean insertMode) {
                    if(!isTestSetResultEditable()) return;

                    final SimpleInputTimeView sender = (SimpleInputTimeView) view;
                    final SimpleNumPadView numPadView = new SimpleNumPadView(getContext());
                    // The keypad's done mode follows the insertMode reported by the time view.
                    numPadView.setDoneMode(insertMode);
                    numPadView.addObserver(sender);
                    sender.setObservrable(numPadView);

                    MsPopoverView popoverView = MsPopoverView.showPopup(view, numPadView, null, R.color.secondary_gray, 0, 0.85f, false);
                    popoverView.setDismissListener(new MsPopoverView.DismissListener() {
                        @Override
                        public void onDismiss() {
                            sender.onObserverDismissed();
                            if (numPadView.isDismissWithChanges()) {
                                // A cleared keypad gives 0 here.
                                int newValue = sender.getLastSplitTime().toPercentages();
                                if(result.getDurationInPercentages() != newValue) {
                                    // a cleared time marks the swim as skipped
                                    if(newValue == 0) result.setSwimStatus(2);
                                    // Both fields are kept in step: percentages 3456 stores
                                    // duration 34.56.
                                    result.setDurationInPercentages(newValue);
                                    result.setDuration((float) (newValue * 1.0 / 100));
                                    onDataChanged(result);
                                }
                            }
                            // Runs whether or not anything changed, so the row always shows the
                            // stored time, or the MISSED or SKIPPED label when that time is 0.
                            showSwimTime(sender, txtMissedOrSkipped, result.getDurationInPercentages(), result);
                            numPadView.resetChange();
                        }
                    });
                    numPadView.setParentPopoverView(popoverView);
                    UIHelper.setImageBackground(view, UIHelper.getDrawable(getContext(), R.drawable.rectangle_gray_border));

                }
            });
            // A missed swim adds 0 to total and does not raise realSwims, so it does not pull the
            // average down. For example, columns of 3000, 0 and 3200 give total 6200 and realSwims
            // 2, and 3100.0 goes to Utils.raceTimeToPercentages.
            total += percentages;
            if(result != null && result.getDuration() != 0)
                realSwims ++;
            ltSwimItemView.addView(swimItemView);
        }

        // Last column shows the average of the recorded swims
        LinearLayout sumSwimItemView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.test_set_results_list_sub_swim_item, null);
        // The average column hides the MISSED or SKIPPED label and is given no click or keypad
        // listener.
        sumSwimItemView.findViewById(R.id.txtValue).setVisibility(GONE);
        final SimpleInputTimeView inputTime = (SimpleInputTimeView) sumSwimItemView.findViewById(R.id.timeView);
        inputTime.setDigitsWrapContent();
        // Uses the totals from the loop above, so only columns that were actually shown count
        // toward the average.
        inputTime.setTime(new SplitTime(Utils.raceTimeToPercentages(total*1.0f/realSwims)));
        ltSwimItemView.addView(sumSwimItemView);

        // The tag identifies the row by position, for example "1-4" for the fifth item of the
        // second section.
        final String rowTag = String.format("%d-%d", section_index, item_index);
        // Only a row view not yet in the map is moved to the shared offset; views already in the
        // map were positioned by the broadcast loop.
        if(newXPosition >= 0 && scrollViewMap.get(rowTag) != scrollView) {
            scrollView.scrollTo(newXPosition, newYPosition);
        }
        scrollView.setTag(rowTag);
        scrollViewMap.put(rowTag, scrollView);
        // A row scroll mirrors the header's handler. It moves every other registered row and the
        // header too, and uses the same locker and shared offset.
        scrollView.setListener(new ODHorizontalScrollView.ODHorizontalScrollViewListener() {
            @Override
            public void onSingleTapUp() {
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                synchronized (locker) {
                    if(locker.isLocked()) return;
                    locker.lock();
                    if(newXPosition != l) {
                        newXPosition = l;
                        newYPosition = t;
                        for(ODHorizontalScrollView scrollView : scrollViewMap.values()) {
                            // The row that started the scroll is skipped, since it is already at
                            // l.
                            if(!rowTag.equalsIgnoreCase((String) scrollView.getTag())) {
                                scrollView.scrollTo(l, t);
                            }
                        }
                        scrollHeaderView.scrollTo(l, t);
                    }
                    locker.unlock();
                    locker.notifyAll();
                }
            }
        });
    }

    private void showSwimTime(SimpleInputTimeView sender, TextView timeView, int percentages, final SwimmerResult swimResult) {
        // Exactly one of the two views is visible: the time input for a non-zero value, or the
        // label for 0. The label reads "SKIPPED" for swim status 2 and "MISSED" otherwise;
        // swimResult must be non-null.
        sender.setVisibility(percentages == 0 ? GONE : View.VISIBLE);
        timeView.setVisibility(percentages == 0 ? View.VISIBLE : GONE);
        timeView.setText(swimResult.getSwimStatus() == 2 ? "SKIPPED" : "MISSED");
        sender.setTime(new SplitTime(percentages));
    }

    @Override
    protected boolean dataEquals(SwimmerInfo data, SwimmerInfo item) {
        return data.equals(item);
    }

    @Override
    protected void onItemClicked(int section_index, SwimmerInfo data) {
        // Passes the swimmer together with its results from resultsMap. The results are null if
        // the map has no entry for that swimmer.
        getListener().onSwimmerSelected(data, resultsMap.get(data));
    }

    @Override
    protected void onRefresh() {
        getListener().onRefreshStarted();
    }

    @Override
    protected boolean showNoResultView() {
        // Always true, so the no-results view from initEmptyView is used when the list is empty.
        return true;
    }

    @Override
    protected void onSetSections(List<SectionListView.Section<SwimmerInfo>> sections) {
        // The base class handles the sections first, and then the toggle icon is brought in line
        // with isAllBucketsCollapsed.
        super.onSetSections(sections);
        setButtonCollapsedStatus();
    }

    @Override
    protected void persistSavedView() {
        // Writes the current state into the static field that show reads back.
        TestSetResultFragment.persistSavedView = getSavedView();
    }

    @Override
    protected void initEmptyView(View itemView, SectionListView.Section section) {
        // Only a TextView empty view is styled; any other view is left as it is.
        if (!(itemView instanceof TextView)) {
            return;
        }
        TextView tv = (TextView)itemView;
        tv.setText(UIHelper.getResourceString(getContext(), R.string.message_no_swim_result));
        tv.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        tv.setMinLines(1);
        tv.setMaxLines(2);
        tv.setGravity(Gravity.CENTER);
        // A fixed 100 dp height, converted to pixels, gives the empty message room for its two
        // lines.
        tv.setHeight((int) UIHelper.dpToPixel(100));
        tv.setTextSize(18);
    }

    @Override
    public void setTitle(String title) {

    }

    protected List<SectionListView.Section<SwimmerInfo>> getSections() {
        List<SectionListView.Section<SwimmerInfo>> sections = new ArrayList<>();
        List<SectionListView.Section<SwimmerInfo>> returnSections = new ArrayList<>();
        for(int i = 0; i < sections.size(); i++) {
            if(sections.get(i).getItems().size() > 0)
                returnSections.add(sections.get(i));
        }
        return returnSections;
    }

    @Override
    public TestSetResultsListViewListener getListener() {
        return (TestSetResultsListViewListener) super.getListener();
    }

    protected void setButtonCollapsedStatus() {
        // The more icon shows while every bucket is collapsed, and the less icon shows otherwise.
        if (isAllBucketsCollapsed) {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        } else {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        }
    }

    /**
     * Gives callers the header row that holds the swim labels, which scrolls with
     * scrollHeaderView.
     */
    public LinearLayout getSwimHeaderViewGroup() {
        return ltSwimLabels;
    }

    private void setActionButtonStatus(View view, boolean active) {
        // An inactive button is half transparent and disabled. For the save button, active shows
        // "SAVE" and inactive shows "SAVED!".
        view.setAlpha(active ? 1f : 0.5f);
        view.setEnabled(active);
        if(view.getId() == R.id.btnSaveResults)
            ((ODActionButtonView) view).setCaption(active ? "SAVE" : "SAVED!");
    }

    private void onDataChanged(Object data) {
        // The listener is told first, and then save and delete are both enabled so the user can
        // save or discard the change.
        getListener().onTestSetResultChanged(data);
        setActionButtonStatus(btnSaveResults, true);
        setActionButtonStatus(btnDeleteResults, true);
    }

    public void onDataSavedSuccessfully() {
        // After a save, both buttons go inactive and the save caption reads "SAVED!".
        setActionButtonStatus(btnSaveResults, false);
        setActionButtonStatus(btnDeleteResults, false);
    }

    public void onDataSavedSuspended() {
        // Only save is made active again, which restores "SAVE" and lets the user retry. The
        // delete button keeps whatever state it had.
        setActionButtonStatus(btnSaveResults, true);
    }

    /**
     * Callbacks the host must handle: the three action buttons, row selection, each model change,
     * and pull to refresh.
     */
    public interface TestSetResultsListViewListener extends BaseView.BaseViewListener {
        void onRerunClicked();

        void onDeleteClicked();

        void onSaveClicked();

        void onSwimmerSelected(SwimmerInfo info, List<SwimmerResult> results);

        void onTestSetResultChanged(Object data);

        void onRefreshStarted();
    }

    public void notifyChanged() {
        // Forwards to the inner section list so it can rebind its rows with the current data.
        sectionListView.notifyChanged();
    }

    public void restoreInstantState() {
    }
}
