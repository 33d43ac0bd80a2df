/*
 * Shows test-set results as a sectioned list of swimmers. Each row has editable start and end
 * heart rates, a horizontally scrolling strip of swim times and a trailing average. showData must
 * run before rows are bound, because it supplies the results map, the per-swim-id display counts
 * and the fresh expanded-heart-rate list that initItemView reads. Each edit opens a
 * SimpleNumPadView in a popover; on dismissal the value is written into the SwimmerInfo or
 * SwimmerResult, and onDataChanged reports it and re-enables Save and Delete. The header strip and
 * all row strips share one horizontal offset, kept in step under a shared lock.
 */
package com.elrafen.ondeck.ui.views;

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
import com.elrafen.mainset.ui.views.editor.practice.TestSetResultFragment;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.TestSetDataManager;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODObserverableTextView;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestSetResultsListView
        extends BaseSectionListView<SwimmerInfo> {
    private LinearLayout ltSwimLabels;
    private ODIconButton btnToggle;
    /**
     * Results per swimmer, set by showData and read when a row is bound and when a swimmer is
     * clicked. It must be set before the first row is bound.
     */
    private Map<SwimmerInfo, List<SwimmerResult>> resultsMap;
    private ODHorizontalScrollView scrollHeaderView;
    /**
     * Swimmer ids, as strings, whose heart-rate panel the user has opened. A click on the heart
     * icon toggles membership. showData replaces it with an empty list, so every swimmer then
     * counts as collapsed.
     */
    private List<String> expandedHeartRateViews;
    private View btnRerun;
    private View btnDeleteResults;
    private View btnSaveResults;
    /**
     * Maximum number of results shown per swim id, keyed by the swim id as a string. An id that is
     * absent allows none.
     */
    private Map<String, Integer> setSwimCount;
    /**
     * Upper bound handed to both heart-rate fields. It is also built into their limit message,
     * giving "Heart Rate can't bigger 1000".
     */
    private int heartRateMax = 1000;
    /**
     * Used both as the monitor and as a flag. A scroll callback that arrives while the flag is set
     * returns at once, so one scroll drives the sync only once.
     */
    private BaseDataManager.LockObject locker = new BaseDataManager.LockObject();
    /**
     * Last shared horizontal offset. It stays -1 until any strip has scrolled, and new rows test
     * for this before copying the offset. Only x is compared; y is just carried along.
     */
    private int newXPosition = -1;
    private int newYPosition = -1;
    /**
     * Row strips keyed by "sectionIndex-itemIndex". Binding a position again replaces its entry,
     * so the map holds the latest strip per position, and every value is scrolled when the offset
     * changes.
     */
    private Map<String, ODHorizontalScrollView> scrollViewMap = new HashMap<String, ODHorizontalScrollView>();

    /**
     * Container for the action buttons. showData shows it only while the current timing practice
     * is editable.
     */
    private View ltAction;

    public TestSetResultsListView(Context context) {
        super(context);
    }

    public TestSetResultsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attributeSet) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view =
                inflater.inflate(R.layout.test_set_results_list_view, this);

        // Runs before the lookups below, so the base class has the inflated view first.
        this.initUIControls(view);
        this.scrollHeaderView = (ODHorizontalScrollView) view.findViewById(R.id.scrollHeaderView);
        this.ltSwimLabels = (LinearLayout) view.findViewById(R.id.ltSwimLabels);
        this.btnToggle = (ODIconButton) view.findViewById(R.id.btnToggle);
        this.btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // The icon is updated after the toggle, so it shows the new collapsed state.
                toggleListView();
                setButtonCollapsedStatus();
            }
        });

        this.btnRerun = view.findViewById(R.id.btnRerun);
        this.btnRerun.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onRerunClicked();
            }
        });
        this.btnDeleteResults = view.findViewById(R.id.btnDeleteResults);
        this.btnDeleteResults.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onDeleteClicked();
            }
        });
        this.btnSaveResults = view.findViewById(R.id.btnSaveResults);
        this.btnSaveResults.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onSaveClicked();
                // The caption is set after onSaveClicked returns.
                ODActionButtonView saveBtn = (ODActionButtonView) btnSaveResults;
                saveBtn.setCaption("Saving");
            }
        });

        scrollHeaderView.setListener(new ODHorizontalScrollView.ODHorizontalScrollViewListener() {
            @Override
            public void onSingleTapUp() {

            }

            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                // Header scrolls push the same offset to every row strip in scrollViewMap. The
                // header is not in that map, so no view is skipped here.
                synchronized (locker) {
                    if (locker.isLocked()) {
                        return;
                    }
                    locker.lock();

                    if (newXPosition != x) {
                        newXPosition = x;
                        newYPosition = y;
                        for (ODHorizontalScrollView subcrollView : scrollViewMap.values()) {
                            subcrollView.scrollTo(x, y);
                        }
                    }
                    locker.unlock();
                    // Wakes any thread waiting on the locker monitor once the flag is cleared.
                    locker.notifyAll();
                }
            }
        });
        this.ltAction = view.findViewById(R.id.ltAction);
        this.setViewName(TestSetResultsListView.class.getSimpleName());
        return view;
    }

    @Override
    public void show() {
        // Restores the saved view from a static field on TestSetResultFragment, which
        // persistSavedView writes. A new SavedView is used when nothing was stored.
        savedView = TestSetResultFragment.persistSavedView;
        if (savedView == null) savedView = new SavedView();
    }

    private boolean isTestSetResultEditable() {
        // Edits are allowed only when a current timing practice exists, is a mainset and is
        // editable. Callers check this at click time, so a change after binding still takes
        // effect.
        Practice timingPractice = TestSetDataManager.getTestSetTimingData().getCurrentTimingPractice();
        if (timingPractice == null
        || !timingPractice.isMainset()
        || !timingPractice.isEditable()) return false;
        return true;
    }

    public void showData(List<SectionListView.Section<SwimmerInfo>> sections, Map<SwimmerInfo, List<SwimmerResult>> resultsMap, boolean isDataChanged, Map<String, Integer> setSwimCount) {
        this.setSwimCount = setSwimCount;
        this.resultsMap = resultsMap;
        this.expandedHeartRateViews = new ArrayList<>();
        // Editability is read once here, so the action bar stays as it was until the next
        // showData.
        this.ltAction.setVisibility(isTestSetResultEditable()? VISIBLE : GONE);

        // Sections are set only after the maps above are in place, because binding rows reads
        // resultsMap and setSwimCount.
        setSections(sections);

        // With isDataChanged false both buttons are dimmed and disabled, and Save reads "SAVED!".
        this.setActionButtonStatus(this.btnSaveResults, isDataChanged);
        this.setActionButtonStatus(this.btnDeleteResults, isDataChanged);
    }

    @Override
    protected View inflateHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent, so the root layout parameters in the XML are not applied here;
        // the list attaches the view later.
        View hHeaderView = inflater.inflate(R.layout.test_set_results_list_group_item, null, false);

        return hHeaderView;
    }

    @Override
    protected void initHeaderView(View headerView, SectionListView.Section<SwimmerInfo> section, int sectionIndex) {
        TextView titleTextView = (TextView) headerView.findViewById(R.id.workoutList_header_title);
        // A header shows only the section title.
        titleTextView.setText(section.getTitle());
    }

    @Override
    protected View inflateItemView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // One row per swimmer, inflated without a parent like the header.
        View hItemView = inflater.inflate(R.layout.test_set_results_list_sub_item, null, false);

        return hItemView;
    }

    @Override
    protected void initItemView(
            View itemView,
            SectionListView.Section<SwimmerInfo> section,
            int sectionIndex,
            final SwimmerInfo swimmer,
            final int itemIndex) {
        // Binds one swimmer row: name colour, heart-rate panel, heart-rate editors, the time strip
        // with its per-swim-id limits, the trailing average and scroll sync.
        final MsTextView txtSwimmerName = (MsTextView) itemView.findViewById(R.id.swimmer_name);
        txtSwimmerName.setText(swimmer.getFullNameInList());
        Context context = getContext();
        // Visitors are shown in green and other swimmers in black.
        int colorResId = TestSetDataManager.getTestSetTimingData().isVisitor(swimmer.getSwimmerId())?R.color.primary_green:R.color.primary_black;
        txtSwimmerName.setTextColor(UIHelper.getResourceColor(context, colorResId));

        final View heartRateCtrl = itemView.findViewById(R.id.heart_rate_icon);
        final View icnUpArrow = itemView.findViewById(R.id.icnUpArrow);
        final ViewGroup ltHeartRates = (ViewGroup) itemView.findViewById(R.id.ltHeartRates);
        // The swimmer is stored on the icon, and the click reads it back from there. A tag that is
        // missing or not a SwimmerInfo makes the click do nothing.
        heartRateCtrl.setTag(R.id.relatedTag, swimmer);
        heartRateCtrl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final SwimmerInfo swimmer = v.getTag(R.id.relatedTag) instanceof SwimmerInfo?(SwimmerInfo) v.getTag(R.id.relatedTag) : null;
                if (swimmer == null) return;

                // Membership in expandedHeartRateViews decides the direction. An open panel
                // collapses and hides the arrow; a closed one expands and shows it.
                if (expandedHeartRateViews.contains(String.valueOf(swimmer.getSwimmerId()))){
                    expandedHeartRateViews.remove(String.valueOf(swimmer.getSwimmerId()));
                    UIHelper.collapse(ltHeartRates);
                    icnUpArrow.setVisibility(GONE);
                } else {
                    expandedHeartRateViews.add(String.valueOf(swimmer.getSwimmerId()));
                    UIHelper.expand(ltHeartRates);
                    icnUpArrow.setVisibility(VISIBLE);
                }
            }
        });

        final ODObserverableTextView txtStartRate = (ODObserverableTextView) itemView.findViewById(R.id.txtStartRate);
        // A heart rate of 0 displays as "--".
        txtStartRate.setText(swimmer.getHeartRateStart() == 0 ? "--" : String.valueOf(swimmer.getHeartRateStart()));

        txtStartRate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens when the practice is not editable, even though the field is still
                // shown.
                if (!isTestSetResultEditable()) return;

                final ODObserverableTextView sender = (ODObserverableTextView) v;
                final SimpleNumPadView simpleNumPadView = new SimpleNumPadView(getContext());
                simpleNumPadView.setDoneMode(true);
                // The pad and the text view are linked both ways, so keys typed on the pad reach
                // this field.
                simpleNumPadView.addObserver(sender);
                sender.setObservrable(simpleNumPadView);
                sender.setLimitForNumber(heartRateMax, "Heart Rate can't bigger " + TestSetResultsListView.this.heartRateMax);
                simpleNumPadView.setInputFormat(NumPadView.INPUT_IME.SIMPLE);

                MsPopoverView popover = MsPopoverView.showPopup(sender, simpleNumPadView, null, R.color.secondary_gray, 0, 0.85f, false);
                popover.setDismissListener(new MsPopoverView.DismissListener() {
                    @Override
                    public void onDismiss() {
                        // The field is told first that the pad closed, and its text is read after
                        // that.
                        sender.onObserverDismissed();
                        if (simpleNumPadView.isDismissWithChanges()) {
                            int returnHeartRate;
                            String startRate = sender.getText().toString();
                            // Text that is not all digits, such as the "--" placeholder, is
                            // treated as 0, which is also the value that renders back as "--". An
                            // empty string passes isDigitsOnly, so it is also treated as 0
                            // here.
                            if (TextUtils.isEmpty(startRate) || !TextUtils.isDigitsOnly(startRate)) {
                                returnHeartRate = 0;
                            } else {
                                returnHeartRate = Integer.parseInt(sender.getText().toString());
                            }

                            // The model is written, and the change reported, only if the parsed
                            // rate differs from the stored one. Re-entering the same value, or
                            // "--" over 0, does nothing.
                            if (returnHeartRate != swimmer.getHeartRateStart()) {
                                swimmer.setHeartRateStart(returnHeartRate);
                                txtStartRate.setText(swimmer.getHeartRateStart() == 0 ? "--" : String.valueOf(swimmer.getHeartRateStart()));
                                onDataChanged(swimmer);
                            }
                        } else {
                            // Without changes the text is rebuilt from the model, dropping
                            // anything the pad left in the field.
                            txtStartRate.setText(swimmer.getHeartRateStart() == 0 ? "--" : String.valueOf(swimmer.getHeartRateStart()));
                        }
                        // Clears the pad's change flag after the result has been read.
                        simpleNumPadView.resetChange();
                    }
                });
                simpleNumPadView.setParentPopoverView(popover);

                // Insert mode and the gray border are set after the popover opens, to mark the
                // field being edited.
                sender.setInsertMode(true);
                UIHelper.setImageBackground(sender, UIHelper.getDrawable(getContext(), R.drawable.rectangle_gray_border));
            }
        });

        final ODObserverableTextView txtEndRate = (ODObserverableTextView) itemView.findViewById(R.id.txtEndRate);
        // End rate follows the same flow as the start rate, writing heartRateEnd instead; 0 again
        // shows as "--".
        txtEndRate.setText(swimmer.getHeartRateEnd() == 0 ? "--" : String.valueOf(swimmer.getHeartRateEnd()));
        txtEndRate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isTestSetResultEditable()) return;

                final ODObserverableTextView sender = (ODObserverableTextView) v;
                final SimpleNumPadView simpleNumPadView = new SimpleNumPadView(getContext());
                simpleNumPadView.setDoneMode(true);
                simpleNumPadView.addObserver(sender);
                sender.setObservrable(simpleNumPadView);
                sender.setLimitForNumber(heartRateMax, "Heart Rate can't bigger " + TestSetResultsListView.this.heartRateMax);

                simpleNumPadView.setInputFormat(NumPadView.INPUT_IME.SIMPLE);

                MsPopoverView popover = MsPopoverView.showPopup(sender, simpleNumPadView, null, R.color.secondary_gray, 0, 0.85f, false);
                popover.setDismissListener(new MsPopoverView.DismissListener() {
                    @Override
                    public void onDismiss() {
                        sender.onObserverDismissed();
                        if (simpleNumPadView.isDismissWithChanges()) {
                            int returnHeartRate;
                            String endRate = sender.getText().toString();
                            // Empty or non-digit text becomes 0, so clearing the field resets the
                            // end rate.
                            if (TextUtils.isEmpty(endRate) || !TextUtils.isDigitsOnly(endRate)) {
                                returnHeartRate = 0;
                            } else {
                                returnHeartRate = Integer.parseInt(sender.getText().toString());
                            }

                            // As with the start rate, an unchanged value is neither written nor
                            // reported.
                            if (returnHeartRate != swimmer.getHeartRateEnd()) {
                                swimmer.setHeartRateEnd(returnHeartRate);
                                txtEndRate.setText(swimmer.getHeartRateEnd() == 0 ? "--" : String.valueOf(swimmer.getHeartRateEnd()));
                                onDataChanged(swimmer);
                            }
                        } else {
                            txtEndRate.setText(swimmer.getHeartRateEnd() == 0 ? "--" : String.valueOf(swimmer.getHeartRateEnd()));
                        }
                        simpleNumPadView.resetChange();
                    }
                });
                simpleNumPadView.setParentPopoverView(popover);

                sender.setInsertMode(true);
                UIHelper.setImageBackground(sender, UIHelper.getDrawable(getContext(), R.drawable.rectangle_gray_border));
            }
        });

        final ODHorizontalScrollView scrollView = (ODHorizontalScrollView) itemView.findViewById(R.id.scrollView);
        final LinearLayout ltSwims = (LinearLayout) itemView.findViewById(R.id.ltSwims);
        // Earlier swim items are cleared, so a re-bound row does not keep them.
        ltSwims.removeAllViews();
        List<SwimmerResult> result = resultsMap.get(swimmer);
        // Copied into a final local for the key built after the loop.
        final int bucketIndex = sectionIndex;

        // Per swim id, how many results have been drawn so far in this row. For example, with
        // setSwimCount {"7":2} and results with swim ids 7, 7, 7, 9, the first two 7s are drawn
        // and the third 7 and the 9 are skipped.
        Map<String, Integer> totalAddedLapsMap = new HashMap<>();
        // Running sum of displayed durations and the count of results with a nonzero getDuration,
        // used for the trailing average.
        int sumAllDuration = 0;
        int swimIdCount = 0;
        // Results are walked in order, counting how many have been shown per swim id. A result
        // whose swim id has already reached its count in setSwimCount is skipped, while later
        // results whose own swim id has room are still drawn. A swim id missing from setSwimCount
        // has a limit of 0 and all its results are skipped.
        for (int j = 0; j < result.size(); j++) {
            SwimmerResult swimResult = result.get(j);
            String swimId = String.valueOf(swimResult.getSwimId());
            int totalAddedLaps = 0;
            if (totalAddedLapsMap.containsKey(swimId)) {
                totalAddedLaps = totalAddedLapsMap.get(swimId);
            } else {
                totalAddedLapsMap.put(swimId, 0);
            }
            int maxLaps = 0;
            if (setSwimCount.containsKey(swimId)) {
                maxLaps = setSwimCount.get(swimId);
            }
            LogUtils.i("OnDeck TestSetResults - swimId=" + swimId +
                "---totalAddedLaps=" + totalAddedLaps +
                "---maxLaps=" + maxLaps);
            if (totalAddedLaps >= maxLaps) {
                continue;
            }
            // The count goes up only for results that are actually drawn.
            totalAddedLapsMap.put(swimId, ++totalAddedLaps);

            LinearLayout ltSwimItem = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.test_set_results_list_sub_swim_item, null);
            final TextView txtValue = (TextView) ltSwimItem.findViewById(R.id.txtValue);
            final SimpleInputTimeView timeView = (SimpleInputTimeView) ltSwimItem.findViewById(R.id.timeView);
            // Editability is read at bind time for the time view and checked again on each click.
            timeView.setDisabled(!isTestSetResultEditable());
            timeView.setDigitsWrapContent();
            int duration = 0;
            if (swimResult == null) {
                duration = Utils.raceTimeToPercentages((sumAllDuration * 1.0f) / swimIdCount);
            } else {
                duration = swimResult.getDurationInPercentages();
            }
            // A duration of 0 shows the MISSED or SKIPPED label in place of the time.
            showSwimTime(timeView, txtValue, duration, swimResult);

            txtValue.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isTestSetResultEditable()) return;
                    // The label is hidden and the time view shown before click() is called on it,
                    // so the editor is visible when it opens.
                    timeView.setVisibility(View.VISIBLE);
                    txtValue.setVisibility(View.GONE);
                    timeView.click();
                }
            });

            timeView.setListener(new SimpleInputTimeView.SimpleInputTimeViewListener() {

                @Override
                public void onTimeViewClicked(View v, boolean isDoneMode) {
                    if (!isTestSetResultEditable()) return;

                    final SimpleInputTimeView sender = (SimpleInputTimeView) v;
                    final SimpleNumPadView simpleNumPadView = new SimpleNumPadView(getContext());
                    // The done mode comes from the time view's callback, unlike the heart-rate
                    // pads, which always set it to true.
                    simpleNumPadView.setDoneMode(isDoneMode);
                    simpleNumPadView.addObserver(sender);
                    sender.setObservrable(simpleNumPadView);

                    MsPopoverView popover = MsPopoverView.showPopup(v, simpleNumPadView, null, R.color.secondary_gray, 0, 0.85f, false);
                    popover.setDismissListener(new MsPopoverView.DismissListener() {
                        @Override
                        public void onDismiss() {
                            sender.onObserverDismissed();
                            if (simpleNumPadView.isDismissWithChanges()) {
                                // The pad's last split time is converted to percentages and
                                // compared with the stored value.
                                SplitTime time = sender.getLastSplitTime();
                                int percentTime = time.toPercentages();
                                if (swimResult.getDurationInPercentages() != percentTime) {
                                    // a zero time marks the swim as skipped
                                    if (percentTime == 0) {
                                        swimResult.setSwimStatus(2);
                                    }
                                    swimResult.setDurationInPercentages(percentTime);
                                    // The float duration is the percentage value divided by 100;
                                    // for example, 6523 gives 65.23.
                                    float duration = (float) (percentTime * 1.0 / 100);
                                    swimResult.setDuration(duration);
                                    onDataChanged(swimResult);
                                }
                            }
                            // The row is redrawn from the model whether or not anything changed. A
                            // zero time then hides the time view and shows "SKIPPED".
                            showSwimTime(sender, txtValue, swimResult.getDurationInPercentages(), swimResult);
                            simpleNumPadView.resetChange();
                        }
                    });
                    simpleNumPadView.setParentPopoverView(popover);

                    UIHelper.setImageBackground(v, UIHelper.getDrawable(getContext(), R.drawable.rectangle_gray_border));
                }
            });

            // Every drawn result adds to the sum, but only results with a nonzero getDuration add
            // to the count. With durations 6500, 0 and 6700, and a zero getDuration for the middle
            // one, the sum is 13200 and the count 2, giving 6600.
            sumAllDuration += duration;
            if (swimResult != null && swimResult.getDuration() != 0) {
                swimIdCount++;
            }
            // Items are added in result order, so the strip follows the order of the results list.
            ltSwims.addView(ltSwimItem);
        }

        // trailing item shows the average time
        LinearLayout ltSwimItem = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.test_set_results_list_sub_swim_item, null);
        TextView txtValue = (TextView) ltSwimItem.findViewById(R.id.txtValue);
        // The average cell never shows the missed label, only the time.
        txtValue.setVisibility(View.GONE);

        SimpleInputTimeView timeView = (SimpleInputTimeView) ltSwimItem.findViewById(R.id.timeView);
        // This cell gets no listener, so the average cannot be edited.
        timeView.setDigitsWrapContent();
        timeView.setTime(new SplitTime(Utils.raceTimeToPercentages((sumAllDuration * 1.0f) / swimIdCount)));
        ltSwims.addView(ltSwimItem);

        // The key identifies the row position, for example "1-3" for the fourth item of the second
        // section. It is stored as the strip's tag so the strip can skip itself below.
        final String swimmerKey = String.format("%d-%d", bucketIndex, itemIndex);
        // A negative x means no scroll has happened yet, so a fresh row keeps its default
        // position. A row view is scrolled here when it is not the one already in the map for its
        // key; the view already in the map keeps its own scroll state.
        if (newXPosition >= 0 ) {
            if (scrollViewMap.get(swimmerKey) != scrollView) {
                scrollView.scrollTo(newXPosition, newYPosition);
            }
        }
        // The tag and the map entry are set after the initial scroll check, so a strip first seen
        // here is scrolled to the shared offset.
        scrollView.setTag(swimmerKey);
        scrollViewMap.put(swimmerKey, scrollView);
        scrollView.setListener(new ODHorizontalScrollView.ODHorizontalScrollViewListener() {
            @Override
            public void onSingleTapUp() {

            }

            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                synchronized (locker) {
                    if (locker.isLocked()) {
                        return;
                    }
                    locker.lock();

                    // A row scroll pushes its x to every other row strip and to the header. Its
                    // own strip is skipped because it is already at that offset.
                    if (newXPosition != x) {
                        newXPosition = x;
                        newYPosition = y;
                        for (ODHorizontalScrollView subcrollView : scrollViewMap.values()) {
                            String tag = (String)subcrollView.getTag();
                            if (swimmerKey.equalsIgnoreCase(tag)) continue;//skip scrollView from current itemView
                            subcrollView.scrollTo(x, y);
                        }
                        scrollHeaderView.scrollTo(x, y);
                    }
                    locker.unlock();
                    locker.notifyAll();
                }
            }
        });

    }

    private void showSwimTime(SimpleInputTimeView timeView, TextView txtMissed, int percentages, SwimmerResult swimResult) {
        // Exactly one of the two views is visible: the time when percentages is nonzero, otherwise
        // the label.
        timeView.setVisibility(percentages == 0 ? View.GONE : View.VISIBLE);
        txtMissed.setVisibility(percentages == 0 ? View.VISIBLE : View.GONE);
        // Swim status 2 is the skipped mark set by a zero edit; any other status reads "MISSED".
        txtMissed.setText(swimResult.getSwimStatus() == 2 ? "SKIPPED" : "MISSED");
        timeView.setTime(new SplitTime(percentages));
    }


    @Override
    protected boolean dataEquals(SwimmerInfo oldData, SwimmerInfo newData) {
        // Items compare by SwimmerInfo.equals.
        return oldData.equals(newData);
    }

    @Override
    protected void onItemClicked(int sectionOrdinal, SwimmerInfo swimmerInfo) {
        // The listener gets the swimmer together with whatever resultsMap holds for it.
        this.getListener().onSwimmerSelected(swimmerInfo, resultsMap.get(swimmerInfo));
    }

    @Override
    protected void onRefresh() {
        // Pull-to-refresh is forwarded to the listener to carry out.
        this.getListener().onRefreshStarted();
    }

    @Override
    protected void onSetSections(List<SectionListView.Section<SwimmerInfo>> sections) {
        // The toggle icon is refreshed after the base class has applied the new sections, so it
        // matches their collapsed state.
        super.onSetSections(sections);
        this.setButtonCollapsedStatus();
    }

    @Override
    protected void persistSavedView() {
        // Stores the saved view in the static field that show reads back.
        TestSetResultFragment.persistSavedView = this.getSavedView();
    }

    @Override
    public void restoreInstantState() {

    }

    @Override
    public void setTitle(String s) {

    }

    @Override
    protected void initEmptyView(View emptyView, SectionListView.Section section) {
        // Only a TextView empty view is styled; any other kind is left as it is.
        if (!(emptyView instanceof TextView)) return;

        TextView txtEmpty = (TextView) emptyView;
        txtEmpty.setText(UIHelper.getResourceString(getContext(), R.string.message_no_swim_result));
        txtEmpty.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
        txtEmpty.setMinLines(1);
        txtEmpty.setMaxLines(2);
        txtEmpty.setGravity(Gravity.CENTER);
        // The empty message is centred in a 100 dp tall box, with the text size set in sp.
        txtEmpty.setHeight((int)UIHelper.dpToPixel(100));
        txtEmpty.setTextSize(18);
    }

    protected List<SectionListView.Section<SwimmerInfo>> getSections() {
        List<SectionListView.Section<SwimmerInfo>> sections = new ArrayList<>();
        List<SectionListView.Section<SwimmerInfo>> displaySections = new ArrayList<>();
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getItems().size() <= 0) continue;
            displaySections.add(sections.get(i));
        }
        return displaySections;
    }

    @Override
    public TestSetResultsListViewListener getListener() {
        // The cast assumes the listener set on this view implements
        // TestSetResultsListViewListener; any other type throws ClassCastException.
        return (TestSetResultsListViewListener) super.getListener();
    }

    protected void setButtonCollapsedStatus() {
        // isAllBucketsCollapsed comes from the base class. When every section is collapsed the
        // icon offers expanding, otherwise collapsing.
        if (isAllBucketsCollapsed) {
            this.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        } else {
            this.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        }
    }

    public LinearLayout getSwimHeaderViewGroup() {
        // Gives callers the header label container, so they can add the swim column labels.
        return ltSwimLabels;
    }

    private void setActionButtonStatus(View button, boolean enabled) {
        // Disabled buttons are also drawn at half opacity. The Save button's caption follows its
        // state, reading "SAVE" when enabled and "SAVED!" when disabled.
        button.setAlpha(enabled?1.0f:0.5f);
        button.setEnabled(enabled);

        if (button.getId() == R.id.btnSaveResults) {
            ((ODActionButtonView) button).setCaption(enabled?"SAVE":"SAVED!");
        }
    }

    private void onDataChanged(Object data) {
        // data is the edited SwimmerInfo for heart rates or the SwimmerResult for times. Either
        // edit enables both Save and Delete.
        this.getListener().onTestSetResultChanged(data);
        this.setActionButtonStatus(btnSaveResults, true);
        this.setActionButtonStatus(btnDeleteResults, true);
    }

    public void onDataSavedSuccessfully() {
        // After a successful save, both buttons return to the disabled state that showData sets
        // when nothing has changed.
        this.setActionButtonStatus(btnSaveResults, false);
        this.setActionButtonStatus(btnDeleteResults, false);
    }

    public void onDataSavedSuspended() {
        // Only Save is re-enabled, so the user can try again; Delete keeps its current state.
        this.setActionButtonStatus(btnSaveResults, true);
    }

    public void notifyChanged() {
        // Tells the inner section list to redraw its rows.
        this.sectionListView.notifyChanged();
    }

    @Override
    protected int getListViewContainerResourceId() {
        // Id of the container that holds the section list inside test_set_results_list_view.
        return R.id.ltSwimmers;
    }

    /**
     * Callbacks for swimmer selection, the three action buttons, edits and refresh. getListener
     * casts to this type.
     */
    public interface TestSetResultsListViewListener extends BaseViewListener {
        void onSwimmerSelected(SwimmerInfo swimmerInfo, List<SwimmerResult> swimResults);
        void onRerunClicked();
        void onDeleteClicked();
        void onTestSetResultChanged(Object data);
        void onSaveClicked();
        void onRefreshStarted();
    }

    @Override
    protected boolean showNoResultView() {
        // Tells the base class to show the no-result view styled by initEmptyView.
        return true;
    }
}
