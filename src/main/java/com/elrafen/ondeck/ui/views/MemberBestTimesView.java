/*
 * Shows one member's best swims in an expandable list that can be grouped by event or by date,
 * filtered by distance, stroke and course, sorted either way, and headed by an optional time
 * standard. `show` or `showData` records the swim counter, refreshes the standard header and
 * reloads the saved sort settings, then gets the member, either straight from the counter or
 * through an async detail load. `getDataComplete` starts a background task that reads the best
 * times from the cache or the meet service and hands them to `displayBestTimeEvents`. Filter, sort
 * and group changes only regroup the stored list through the adapter; they do not fetch again.
 * Scroll position and expanded entries can be saved into and restored from a
 * `MemberBestTimeStateInfo`.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;

import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.ui.views.PracticeListView;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MeetSwimmerCount;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.entities.TimeStandard;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.adapters.MeetSwimmerBestTimesAdapter;
import com.elrafen.ondeck.ui.dialogs.DistanceStrokeCourseSelectionDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * The view fields it reads are set in `inflateContentView`, so `show`, `showData` and the sort
 * helpers need the layout to be inflated first.
 */
public class MemberBestTimesView extends PersonInfoView {
    private ExpandableListView lstBestTimes;
    private ODSortButton btnSort;
    private TextView filterInfoTextView;
    private View noDataView;
    private MeetSwimmerBestTimesAdapter adapter;
    /**
     * Full, unfiltered result of the latest load; `showResult` compares its size with the filtered
     * list.
     */
    private List<SwimmerBestTime> bestTimeEvents;
    /**
     * List returned by the adapter after grouping and filtering `bestTimeEvents`.
     */
    private List<SwimmerBestTime> filteredResults;
    /**
     * Set by `showData`; `removeMemberBestTimeStandard` reads the swimmer org id from it, so it is
     * null until data has been shown.
     */
    private MeetSwimmerCount meetSwimmerCount;
    private Button btnSelectTimeStandard;
    private TextView txtStandardName;
    private View icnRemoveTimeStandard;
    private View arrowRight;
    private ODIconButton btnToggle;
    /**
     * Starts false and is flipped after each press of the toggle button; `expandAllGroup` reads it
     * before it is flipped.
     */
    private boolean isCollapseMode;
    private LinearLayout ltSortAction;
    /**
     * Starts as EVENT, then is replaced by `loadSortSettings` or by a choice in the sort popup.
     */
    private Constants.MEMBER_BEST_TIME_GROUP_BY groupBy =
            Constants.MEMBER_BEST_TIME_GROUP_BY.EVENT;
    private BasePopupView<Constants.MEMBER_BEST_TIME_GROUP_BY> groupByBasePopupView;
    private ImageButton btnFilter;
    /**
     * Current distance/stroke/course filter; loaded from preferences in `inflateContentView` and
     * replaced by dialog selections. Null is tinted like a full selection.
     */
    DistanceStrokeCourseSelectionDialog.DistanceStrokeCourseOption option;
    /**
     * Shared with the selection dialog: `filterWith` gives the dialog the active option, and
     * `onSelected` stores the new one and regroups.
     */
    DistanceStrokeCourseSelectionDialog.IDistanceStrokeCourseSelectionChangeListener strokeCourseSelectionChangeListener = new DistanceStrokeCourseSelectionDialog.IDistanceStrokeCourseSelectionChangeListener() {
        @Override
        public void onSelected(DistanceStrokeCourseSelectionDialog.DistanceStrokeCourseOption option) {
            MemberBestTimesView.this.option = option;
            onFilterChanged();
        }

        @Override
        public DistanceStrokeCourseSelectionDialog.DistanceStrokeCourseOption filterWith() {
            return option;
        }
    };

    public MemberBestTimesView(Context context) {
        super(context);
    }

    public MemberBestTimesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns without doing anything when the state is null, is of another type, or the list is
     * not inflated yet. Expanded entries are handed on only when an adapter already exists. The
     * explicit scroll position is applied last, so it wins over the position restored from
     * `listState`; a missing position or offset falls back to 0.
     */
    public void restoreFromState(PracticeListView.StateInfo stateInfo) {
        if(stateInfo == null) return;
        if(lstBestTimes == null) return;
        if(!(stateInfo instanceof MemberBestTimeStateInfo)) return;
        if (stateInfo.listState != null) {
            lstBestTimes.onRestoreInstanceState(stateInfo.listState);
        }
        int firstPosition = 0;
        int top = 0;
        if (stateInfo.firstVisibleItemPosition != null) {
            firstPosition = stateInfo.firstVisibleItemPosition;
        }
        if (stateInfo.topY != null) {
            top = stateInfo.topY;
        }
        if(adapter != null) {
            adapter.setEntryExpandItems(((MemberBestTimeStateInfo) stateInfo).entryExpandItems);
        }
        lstBestTimes.setSelectionFromTop(firstPosition, top);
    }

    /**
     * Saves the first visible row and its pixel offset. For example, row 5 scrolled 30px above the
     * top gives `topY` -30, which `restoreFromState` passes back as `setSelectionFromTop(5, -30)`.
     * With no child rows the offset is 0.
     */
    public PracticeListView.StateInfo getStateInfo() {
        if(lstBestTimes == null) return null;
        MemberBestTimeStateInfo stateInfo = new MemberBestTimeStateInfo();
        stateInfo.firstVisibleItemPosition = lstBestTimes.getFirstVisiblePosition();
        View v = lstBestTimes.getChildAt(0);
        stateInfo.topY = (v == null) ? 0 : v.getTop();
        stateInfo.listState = lstBestTimes.onSaveInstanceState();
        // Expanded entries are only saved once a completed load has created the adapter.
        if (adapter != null) {
            stateInfo.entryExpandItems = adapter.getEntryExpandItems();
        }
        return stateInfo;
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.member_best_times_view, this);

        lstBestTimes = (ExpandableListView) view.findViewById(R.id.lstBestTimes);
        noDataView = view.findViewById(R.id.noData);
        filterInfoTextView = (TextView) view.findViewById(R.id.filterInfoTextView);
        // Returning true consumes the click, so the list's own handling does not toggle the group
        // a second time after this manual toggle.
        lstBestTimes.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (lstBestTimes.isGroupExpanded(groupPosition)) {
                    lstBestTimes.collapseGroup(groupPosition);
                } else {
                    lstBestTimes.expandGroup(groupPosition);
                }
                return true;
            }
        });

        btnFilter = (ImageButton) view.findViewById(R.id.btnFilter);
        btnFilter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is found by scanning the context and cast to `FragmentActivity`;
                // the dialog reports back through `strokeCourseSelectionChangeListener`.
                DialogHelper.displayDistanceStrokesCourseDialog((FragmentActivity) UIHelper.scanForActivity(getContext()), strokeCourseSelectionChangeListener);

            }
        });
        btnSort = (ODSortButton) view.findViewById(R.id.btnSort);
        // Descending by default until `loadSortSettings` applies the saved direction.
        btnSort.setDescendingOrder(true);
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean isDescending) {
                // A direction change closes the popup, saves the direction and current grouping
                // under this view's name, and regroups.
                btnSort.setStatus(false);
                saveSortSettings(viewName);
                if(ltSortAction != null){
                    ltSortAction.setVisibility(GONE);
                }
                onFilterChanged();
            }

            @Override
            public void onButtonClicked() {
                // Without a container from `setSortPopupContainer`, the button does nothing;
                // otherwise it opens or closes the popup and keeps the button status in step.
                if(ltSortAction == null) return;
                if(ltSortAction.getVisibility() == GONE){
                    displaySortPopup();
                    btnSort.setStatus(true);
                }else{
                    ltSortAction.setVisibility(GONE);
                    btnSort.setStatus(false);
                }
            }
        });

        btnToggle = (ODIconButton) view.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // When `isCollapseMode` is false, `expandAllGroup` collapses the groups. So the
                // first press collapses them and shows the "more" icon, and the second press
                // expands them and shows the "less" icon.
                expandAllGroup(isCollapseMode);
                isCollapseMode = !isCollapseMode;
                if (isCollapseMode) {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
                } else {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                }
            }
        });

        icnRemoveTimeStandard = view.findViewById(R.id.icnRemoveTimeStandard);
        icnRemoveTimeStandard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeMemberBestTimeStandard();
            }
        });

        arrowRight = view.findViewById(R.id.arrow_right);
        arrowRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickMemberBestTimeStandard();
            }
        });

        txtStandardName = (TextView) view.findViewById(R.id.txtStandardName);
        txtStandardName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickMemberBestTimeStandard();
            }
        });

        btnSelectTimeStandard = (Button) view.findViewById(R.id.btnSelectTimeStandard);
        btnSelectTimeStandard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickMemberBestTimeStandard();
            }
        });
        // The view name is the key under which sort settings are saved and loaded.
        this.setViewName(MemberBestTimesView.class.getSimpleName());
        // Restores the last saved filter so the first display uses it.
        option = DistanceStrokeCourseSelectionDialog.getSavedOptionFromPref();
        return view;
    }

    /**
     * Must be called before the sort button can open its popup; the container receives the popup
     * on its first display.
     */
    public void setSortPopupContainer(LinearLayout ltSortAction) {
        this.ltSortAction = ltSortAction;
    }

    private void displaySortPopup(){
        if(ltSortAction == null) return;

        // The popup is built and added only once. Later displays reuse the container's first child
        // and only resync its selection to `groupBy`.
        if(ltSortAction.getChildCount() == 0){
            groupByBasePopupView = new BasePopupView<Constants.MEMBER_BEST_TIME_GROUP_BY>(getContext()) {
                @Override
                protected List<Constants.MEMBER_BEST_TIME_GROUP_BY> getItems() {
                    List<Constants.MEMBER_BEST_TIME_GROUP_BY> options = new ArrayList<>();
                    options.add(Constants.MEMBER_BEST_TIME_GROUP_BY.EVENT);
                    options.add(Constants.MEMBER_BEST_TIME_GROUP_BY.DATE);
                    return options;
                }

                @Override
                public String getDisplayText(Constants.MEMBER_BEST_TIME_GROUP_BY item) {
                    return item == Constants.MEMBER_BEST_TIME_GROUP_BY.DATE
                            ? getResources().getString(R.string.label_event_date)
                            : getResources().getString(R.string.label_event_name);
                }
            };
            groupByBasePopupView.setSortListener(new BasePopupView.BasePopupViewListener<Constants.MEMBER_BEST_TIME_GROUP_BY>() {

                @Override
                public void onSortSelected(Constants.MEMBER_BEST_TIME_GROUP_BY sortBy) {
                    groupBy = sortBy;
                    ltSortAction.setVisibility(GONE);
                    btnSort.setStatus(false);
                    // Choosing EVENT resets the order to ascending; choosing DATE keeps the
                    // current direction.
                    if(groupBy == Constants.MEMBER_BEST_TIME_GROUP_BY.EVENT){
                        btnSort.setDescendingOrder(false);
                    }
                    saveSortSettings(viewName);
                    onFilterChanged();
                }

                @Override
                public void onDismiss() {
                    ltSortAction.setVisibility(GONE);
                    btnSort.setStatus(false);
                }
            });
            // -1 and -2 are `MATCH_PARENT` and `WRAP_CONTENT`, so the popup fills the container's
            // width and wraps its height.
            ltSortAction.addView(groupByBasePopupView,
                    new LinearLayout.LayoutParams(-1, -2));
            groupByBasePopupView.setTitle(getResources().getString(R.string.label_sort_option).toUpperCase());
            groupByBasePopupView.setSortBy(groupBy);
        }else{
            if(ltSortAction.getChildAt(0) instanceof BasePopupView){
                groupByBasePopupView = (BasePopupView)ltSortAction.getChildAt(0);
                groupByBasePopupView.setSortBy(groupBy);
            }
        }
        ltSortAction.setVisibility(VISIBLE);
    }

    /**
     * Builds a fresh counter from the current person's id, or 0 when there is no person.
     */
    public void show() {
        MeetSwimmerCount swimmerCounter = new MeetSwimmerCount();
        swimmerCounter.setMemberId(getPerson() == null ? 0 : getPerson().getId());
        showData(swimmerCounter);
    }

    /**
     * Sort settings are loaded before the member is resolved, so the first grouping uses the saved
     * order. If the counter has no member yet, it is loaded by id; otherwise the one already there
     * is used.
     */
    public void showData(MeetSwimmerCount swimmerCounter) {
        this.meetSwimmerCount = swimmerCounter;
        this.showMemberBestTimeStandard();
        loadSortSettings();
        if (swimmerCounter.getMember(false) == null) {
            loadMemberDetailInfo(swimmerCounter.getMemberId());
        } else {
            this.getDataComplete(swimmerCounter.getMember());
        }
    }

    private void loadMemberDetailInfo(final int memberId) {
        // The error and prepare callbacks are empty, so a failed load shows nothing new and leaves
        // the list as it was.
        UserDataManager.loadMemberDetailInfo(memberId, new BaseDataManager.DataManagerListener<Member>() {
            @Override
            public void onResponse(Member data) {
                getDataComplete(data);
            }

            @Override
            public void onError(String errorMessage) {
            }

            @Override
            public void onPrepare() {
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher(getContext().getString(R.string.message_loading_data)));
    }

    /**
     * Needs a non-null member and a non-null listener. The listener is told the member is loaded
     * after the best-times load has been started.
     */
    private void getDataComplete(final Member member) {
        this.setPerson(member);
        this.meetSwimmerCount.setMember(member);
        loadSwimmerBestTimeEvents(member.getSwimmerOrgId());
        this.getListener().onMemberInfoLoaded();
    }

    private void loadSwimmerBestTimeEvents(final String swimmerOrgId) {
        Invoker.invoke(new Task<Void, List<SwimmerBestTime>>() {
            @Override
            public List<SwimmerBestTime> operate(Void... params) throws Exception {
                if (TextUtils.isEmpty(swimmerOrgId)) {
                    return new ArrayList<>();
                }
                List<SwimmerBestTime> swimmerBestTimeEvents =
                        CacheDataManager.getSwimmerBestTimeEvent(swimmerOrgId);
                if (swimmerBestTimeEvents != null) {
                    return swimmerBestTimeEvents;
                } else {
                    TimeStandard currentTimeStandard = TimeStandardDataManager.getMemberBestTimeStandard();
                    int currentTimeStandardId = currentTimeStandard != null ? currentTimeStandard.getId() : 0;
                    swimmerBestTimeEvents = ServiceFactory.get(IMeetService.class)
                            .getSwimmerBestTimes(swimmerOrgId, currentTimeStandardId);
                    CacheDataManager.updateSwimmerBestTimeEvent(swimmerOrgId, swimmerBestTimeEvents);
                    // Null becomes an empty list, and ids are numbered from 1 in list order; for
                    // example, three results get ids 1, 2 and 3.
                    swimmerBestTimeEvents = swimmerBestTimeEvents == null ? new ArrayList<SwimmerBestTime>() : swimmerBestTimeEvents;
                    for (int i = 0; i < swimmerBestTimeEvents.size(); i++) {
                        swimmerBestTimeEvents.get(i).setId(i + 1);
                    }
                    return swimmerBestTimeEvents;
                }
            }

            @Override
            public String getDescription() {
                return getContext().getString(R.string.loading);
            }

            @Override
            public void updateUI(List<SwimmerBestTime> swimmerBestTimeEvents) {
                bestTimeEvents = swimmerBestTimeEvents;
                displayBestTimeEvents();
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                // Any failure in the task is shown as a warning dialog with the exception's
                // message, and it is reported as handled.
                DialogHelper.displayWarningDialog(getActivity(), ex.getMessage());
                return true;
            }
        }, getActivity().getDefaultProgressWatcher());
    }

    private void displayBestTimeEvents() {
        // The filter icon is black when no filter is set or every option is selected, and blue
        // when the filter narrows the list.
        int colorRes = (option==null || option.isFlagSelectedFull()) ? R.color.primary_black : R.color.primary_blue;
        DrawableCompat.setTint(btnFilter.getDrawable(), UIHelper.getResourceColor(colorRes));
        bestTimeEvents = bestTimeEvents == null ? new ArrayList<SwimmerBestTime>() : bestTimeEvents;
        // The adapter and its selection listener are created once. Later calls clear the adapter's
        // data and regroup the stored list with the current direction, grouping and filter.
        if (adapter == null) {
            adapter = new MeetSwimmerBestTimesAdapter(getActivity());
            filteredResults = adapter.groupBestTimeEvents(bestTimeEvents, btnSort.isDescendingOrder(), groupBy, option);
            adapter.setListener(new MeetSwimmerBestTimesAdapter.MeetSwimmerBestTimesAdapterListener() {
                @Override
                public void onBestTimeEventSelected(SwimmerBestTime selectedEvent) {
                    if (getListener() != null) {
                        getListener().onBestTimeEventSelected(getMember(), selectedEvent, adapter.getListSwimmerBestTime());
                    }
                }
            });
        } else {
            adapter.resetData();
            filteredResults = adapter.groupBestTimeEvents(bestTimeEvents, btnSort.isDescendingOrder(), groupBy, option);
        }
        showResult(bestTimeEvents, filteredResults);
        // The adapter is set again on every refresh, and then every group that has children is
        // expanded.
        lstBestTimes.setAdapter(adapter);

		/* Expand all child */
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (adapter.getChildrenCount(i) > 0) {
                lstBestTimes.expandGroup(i);
            }
        }
    }

    /**
     * A true argument expands groups and a false one collapses them. The loop stops at the first
     * group with no children, so groups after it keep their current state.
     */
    private void expandAllGroup(boolean isCollapse) {
        for (int i = 0; adapter != null && i < adapter.getGroupCount(); i++) {
            if (adapter.getChildrenCount(i) <= 0) {
                break;
            }
            if (isCollapse) {
                lstBestTimes.expandGroup(i);
            } else {
                lstBestTimes.collapseGroup(i);
            }
        }
    }

    /**
     * Casts the base listener, so any listener set on this view must implement
     * `MemberBestTimesViewListener`.
     */
    @Override
    public MemberBestTimesViewListener getListener() {
        return (MemberBestTimesViewListener) super.getListener();
    }

    /**
     * Left empty, so titles passed to this view are not shown.
     */
    @Override
    public void setTitle(String title) {
    }

    /**
     * The list is hidden in favour of the no-data view when nothing passes the filter. Visibility
     * is updated even when there is no info text view.
     */
    protected void showResult(List<SwimmerBestTime> bestTimes, List<SwimmerBestTime> filterBestTimes) {
        if (CollectionUtils.isEmpty(filterBestTimes)) {
            lstBestTimes.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
            lstBestTimes.setVisibility(View.VISIBLE);
        }
        if (filterInfoTextView == null) {
            return;
        }

        String showResultText;
        // No loaded times gives the "none found" text, equal sizes give "showing all", and
        // otherwise the format gets filtered and total counts, for example 4 and 10.
        if (bestTimes.size() == 0) {
            showResultText = getResources().getString(R.string.no_best_time_found);
        } else {
            if (bestTimes.size() == filterBestTimes.size()) {
                showResultText = getResources().getString(R.string.showing_all_best_times);
            } else {
                showResultText = String.format(getResources().getString(R.string.showing_of_best_times), filterBestTimes.size(), bestTimes.size());
            }
        }
        // The replacement is literal and case-sensitive, so only lowercase "best time" in the text
        // is changed.
        showResultText = CacheDataManager.isUKRegion() ? showResultText.replace("best time", "personal best") : showResultText;
        filterInfoTextView.setText(showResultText);
    }

    /**
     * Regroups the stored list only; no new fetch is made.
     */
    protected void onFilterChanged() {
        displayBestTimeEvents();
    }

    /**
     * Saves the grouping's value and the sort direction under the given view name.
     */
    protected void saveSortSettings(String viewName){
        SortSettings sortSettings = new SortSettings();
        sortSettings.setSortValue(groupBy.getValue());
        sortSettings.setDescending(btnSort.isDescendingOrder());
        SortSettingsHelper.saveSortSettingsByScreenName(viewName, sortSettings);
    }

    protected void loadSortSettings(){
        SortSettings savedSortSetting = SortSettingsHelper.getSortSettingsByScreenName(viewName, false);
        // The saved value is used as an index into `values()`, so it must equal the constant's
        // position there; any other value throws `ArrayIndexOutOfBoundsException`.
        groupBy = Constants.MEMBER_BEST_TIME_GROUP_BY.values()[savedSortSetting.getSortValue()];
        btnSort.setDescendingOrder(savedSortSetting.isDescending());
    }

    /**
     * Clears the standard, refreshes the header and reloads; the reload still returns the cached
     * list when one exists for this swimmer. Requires `showData` to have set `meetSwimmerCount`.
     */
    private void removeMemberBestTimeStandard() {
        TimeStandardDataManager.setMemberBestTimeStandard(null);
        showMemberBestTimeStandard();
        loadSwimmerBestTimeEvents(meetSwimmerCount.getSwimmerOrgId());
    }

    /**
     * Asks the main activity to open the standard picker in exclusive mode with the
     * standard-selection request code; the current activity must implement `IMainActivity`.
     */
    private void pickMemberBestTimeStandard() {
        Bundle bundle = new Bundle();
        bundle.putInt("RequestCode", Constants.SELECT_TIME_STANDARD_REQUEST_CODE);
        bundle.putBoolean("IsExclusive", true);
        IMainActivity mainActivity = (IMainActivity) CoreAppService.getInstance().getCurrentActivity();
        mainActivity.showTimeStandardSelectView(bundle);
    }

    /**
     * With a standard set, shows its name with the remove and arrow controls and hides the select
     * button; without one, shows only the select button and clears the name.
     */
    private void showMemberBestTimeStandard() {
        TimeStandard timeStandard = TimeStandardDataManager.getMemberBestTimeStandard();
        if (timeStandard != null) {
            btnSelectTimeStandard.setVisibility(View.GONE);
            txtStandardName.setVisibility(View.VISIBLE);
            icnRemoveTimeStandard.setVisibility(View.VISIBLE);
            arrowRight.setVisibility(View.VISIBLE);
            txtStandardName.setText(timeStandard.getName());
        } else {
            btnSelectTimeStandard.setVisibility(View.VISIBLE);
            txtStandardName.setVisibility(View.GONE);
            txtStandardName.setText("");
            icnRemoveTimeStandard.setVisibility(View.GONE);
            arrowRight.setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks for the host: a tapped best time together with the adapter's current list, and
     * completion of the member load.
     */
    public interface MemberBestTimesViewListener extends BaseView.BaseViewListener {
        public void onBestTimeEventSelected(Member member, SwimmerBestTime selectedEvent, List<SwimmerBestTime> eventList);

        public void onMemberInfoLoaded();
    }

    /**
     * Adds the expanded list entries to the base scroll state so `restoreFromState` can reopen
     * them.
     */
    public static class MemberBestTimeStateInfo extends PracticeListView.StateInfo {
        /**
         * Entries reported by the adapter at save time; null when no adapter existed then.
         */
        List<String> entryExpandItems;
    }
}
