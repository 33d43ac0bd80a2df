/*
 * Shows a member's best swim times in an expandable list, grouped by event or by date and filtered
 * by a distance, stroke and course option, with an optional time standard passed to the server.
 * Calling show() or showData() stores the member id, refreshes the time-standard header, loads the
 * saved sort settings and then fetches the member's details. When those details arrive, a task
 * gets the best times from the cache or the server, and displayBestTimeEvents groups them through
 * the adapter. The sort popup, the filter dialog and the time-standard controls all end by
 * regrouping or reloading through those same methods. inflateContentView must run before any of
 * these, because it sets every view field they use.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;

import com.elrafen.attendance.takeattendance.view.PracticeListView;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.IMainActivity;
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
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.adapters.MeetSwimmerBestTimesAdapter;
import com.elrafen.ondeck.ui.dialogs.DistanceStrokeCourseSelectionDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BasePopupView;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.R;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MemberBestTimesView extends PersonInfoView {
    private ODSortButton btnSort;
    private ODIconButton btnToggle;
    private ImageButton btnFilter;
    private TextView filterInfoTextView;
    private LinearLayout ltSortAction;
    private BasePopupView<Constants.MEMBER_BEST_TIME_GROUP_BY> groupByBasePopupView;

    /**
     * Current grouping mode, starting as EVENT. loadSortSettings replaces it with the saved value,
     * and the sort popup changes it.
     */
    private Constants.MEMBER_BEST_TIME_GROUP_BY groupBy = Constants.MEMBER_BEST_TIME_GROUP_BY.EVENT;

    /**
     * Full, unfiltered list from the cache or server. displayBestTimeEvents replaces null with an
     * empty list, so filteredResults is always derived from a non-null list.
     */
    private List<SwimmerBestTime> bestTimeEvents;

    /**
     * State of the expand/collapse toggle. It starts false, so the first tap calls
     * expandAllGroup(false), which collapses the groups, and then flips to true.
     */
    private boolean isCollapseMode;

    private MeetSwimmerBestTimesAdapter adapter;

    /**
     * Subset returned by the adapter after grouping and filtering. showResult compares its size
     * with bestTimeEvents to build the "showing X of Y" text.
     */
    private List<SwimmerBestTime> filteredResults;
    private View noDataView;
    /**
     * Carries the member id and, once loaded, the Member itself. removeMemberBestTimeStandard
     * reads the swimmer org id from it to reload.
     */
    private MeetSwimmerCount meetSwimmerCount;
    private Button btnSelectTimeStandard;
    private TextView txtStandardName;
    private View icnRemoveTimeStandard, arrowRight;

    private ExpandableListView lstBestTimes;
    /**
     * Distance, stroke and course filter, read from preferences at inflation and replaced by the
     * filter dialog. A null value gets the black icon tint, the same as a full selection.
     */
    DistanceStrokeCourseSelectionDialog.DistanceStrokeCourseOption option;

    public MemberBestTimesView(Context context) {
        super(context);
    }

    public MemberBestTimesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Acts only when the list exists and info is a MemberBestTimeStateInfo. It restores the list's
     * saved state, passes the expanded entry keys to the adapter if there is one, and finally sets
     * the explicit scroll position. A missing position or offset defaults to 0.
     */
    public void restoreFromState(PracticeListView.StateInfo info) {
        if (info != null && lstBestTimes != null && info instanceof MemberBestTimeStateInfo) {
            if (info.listState != null) {
                lstBestTimes.onRestoreInstanceState(info.listState);
            }
            int firstVisiblePosition = info.firstVisibleItemPosition == null ? 0 : info.firstVisibleItemPosition;
            int topY = info.topY == null ? 0 : info.topY;
            if (adapter != null) {
                adapter.setEntryExpandItems(((MemberBestTimeStateInfo) info).entryExpandItems);
            }
            lstBestTimes.setSelectionFromTop(firstVisiblePosition, topY);
        }
    }

    /**
     * Records the first visible position and the pixel top of the first child (0 when the list has
     * no children), so restoreFromState can return to the same scroll spot. Returns null if the
     * content was never inflated.
     */
    public PracticeListView.StateInfo getStateInfo() {
        if (lstBestTimes != null) {
            MemberBestTimeStateInfo state = new MemberBestTimeStateInfo();
            state.firstVisibleItemPosition = lstBestTimes.getFirstVisiblePosition();
            View view = lstBestTimes.getChildAt(0);
            int top = (view == null) ? 0 : view.getTop();
            state.topY = top;
            state.listState = lstBestTimes.onSaveInstanceState();
            state.entryExpandItems = adapter != null ? adapter.getEntryExpandItems() : new ArrayList<>();
            return state;
        }
        return null;
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View contentView = inflater.inflate(R.layout.member_best_times_view, this);
        lstBestTimes = (ExpandableListView) contentView.findViewById(R.id.lstBestTimes);
        noDataView = contentView.findViewById(R.id.noData);
        ((TextView) noDataView).setText(UIHelper.getResourceString(getContext(), R.string.label_no_best_times_for_member));
        filterInfoTextView = (TextView) contentView.findViewById(R.id.filterInfoTextView);
        // Toggles the tapped group itself and returns true, which marks the click as handled so
        // the list does not also toggle it.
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
        
        btnFilter = (ImageButton) contentView.findViewById(R.id.btnFilter);
        btnFilter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener both receives the new option and hands the dialog the current one
                // through filterWith.
                DialogHelper.displayDistanceStrokesCourseDialog((FragmentActivity)UIHelper.scanForActivity(getContext()), strokeCourseSelectionChangeListener);
            }
        });

        btnSort = contentView.findViewById(R.id.btnSort);
        // Initial order only. loadSortSettings overwrites it when data is shown.
        btnSort.setDescendingOrder(true);
        btnSort.setListener(new ODSortButton.SortButtonListener() {

            @Override
            public void onOrderChanged(boolean ascendingOrder) {
                btnSort.setStatus(false);
                saveSortSettings(viewName);
                if (ltSortAction != null) {
                    ltSortAction.setVisibility(View.GONE);
                }
                onFilterChanged();
            }

            @Override
            public void onButtonClicked() {
                if (ltSortAction == null) return;

                if (ltSortAction.getVisibility() == View.GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);
                } else {
                    ltSortAction.setVisibility(View.GONE);
                    btnSort.setStatus(false);
                }
            }
        });

        btnToggle = (ODIconButton) contentView
                .findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // Passes the old flag before flipping it. From false, the groups collapse, the
                // flag becomes true and the "more" icon shows. The next tap expands them again.
                expandAllGroup(isCollapseMode);
                isCollapseMode = !isCollapseMode;
                if (isCollapseMode) {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
                } else {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                }
            }
        });


        icnRemoveTimeStandard = contentView.findViewById(R.id.icnRemoveTimeStandard);
        icnRemoveTimeStandard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeMemberBestTimeStandard();
            }
        });
        arrowRight = contentView.findViewById(R.id.arrow_right);
        arrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickMemberBestTimeStandard();
            }
        });
        txtStandardName = contentView.findViewById(R.id.txtStandardName);
        txtStandardName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickMemberBestTimeStandard();
            }
        });
        btnSelectTimeStandard = contentView.findViewById(R.id.btnSelectTimeStandard);
        btnSelectTimeStandard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickMemberBestTimeStandard();
            }
        });
        // viewName is the key under which saveSortSettings and loadSortSettings store and read
        // this screen's sort choice.
        setViewName("MemberBestTimesView");
        
        option = DistanceStrokeCourseSelectionDialog.getSavedOptionFromPref();
        return contentView;
    }

    public void setSortPopupContainer(LinearLayout ltSortAction) {
        this.ltSortAction = ltSortAction;
    }

    /**
     * Builds the group-by popup only the first time, when the container is empty. Later calls
     * reuse its first child and only sync the highlighted choice with groupBy before showing the
     * container.
     */
    private void displaySortPopup() {
        if (ltSortAction == null) return;
        if (ltSortAction.getChildCount() == 0) {
            (groupByBasePopupView = new BasePopupView<Constants.MEMBER_BEST_TIME_GROUP_BY>(getContext()) {
                @Override
                protected List<Constants.MEMBER_BEST_TIME_GROUP_BY> getItems() {
                    List<Constants.MEMBER_BEST_TIME_GROUP_BY> items = new ArrayList<>();
                    items.add(Constants.MEMBER_BEST_TIME_GROUP_BY.EVENT);
                    items.add(Constants.MEMBER_BEST_TIME_GROUP_BY.DATE);
                    return items;
                }

                @Override
                public String getDisplayText(Constants.MEMBER_BEST_TIME_GROUP_BY item) {
                    if (item == Constants.MEMBER_BEST_TIME_GROUP_BY.DATE) {
                        return getResources().getString(R.string.label_event_date);
                    } else {
                        return getResources().getString(R.string.label_event_name);
                    }
                }
            })
                    .setSortListener(new BasePopupView.BasePopupViewListener<Constants.MEMBER_BEST_TIME_GROUP_BY>() {
                        @Override
                        public void onSortSelected(Constants.MEMBER_BEST_TIME_GROUP_BY sortBy) {
                            // Choosing DATE keeps the current sort direction. Either way, the
                            // choice is saved and the list regrouped.
                            groupBy = sortBy;
                            ltSortAction.setVisibility(View.GONE);
                            btnSort.setStatus(false);
                            if ( groupBy == Constants.MEMBER_BEST_TIME_GROUP_BY.EVENT ) {
                                // Grouping by event always sorts ascending
                                btnSort.setDescendingOrder(false);
                            }
                            saveSortSettings(viewName);

                            onFilterChanged();
                        }

                        @Override
                        public void onDismiss() {
                            ltSortAction.setVisibility(View.GONE);
                            btnSort.setStatus(false);
                        }
                    });
            // Added full width so the popup spans the container.
            ltSortAction.addView(groupByBasePopupView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            groupByBasePopupView.setTitle(getResources().getString(R.string.label_sort_option).toUpperCase());
            groupByBasePopupView.setSortBy(groupBy);
        } else {
            if (ltSortAction.getChildAt(0) instanceof BasePopupView) {
                groupByBasePopupView = (BasePopupView) ltSortAction.getChildAt(0);
                groupByBasePopupView.setSortBy(groupBy);
            }
        }

        ltSortAction.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {
        // With no person set, the member id is 0. loadMemberDetailInfo then returns early, so
        // nothing loads.
        MeetSwimmerCount meetSwimmerCount = new MeetSwimmerCount();
        meetSwimmerCount.setMemberId(getPerson() == null ? 0 : getPerson().getId());
        showData(meetSwimmerCount);
    }

    /**
     * Sort settings are loaded before the asynchronous member fetch, so the first grouping already
     * uses the saved group-by and order.
     */
    public void showData(MeetSwimmerCount meetSwimmerCount) {
        this.meetSwimmerCount = meetSwimmerCount;
        showMemberBestTimeStandard();
        loadSortSettings();
        loadMemberDetailInfo(meetSwimmerCount.getMemberId());

    }

    /**
     * Ids of 0 or below are ignored. The empty onPrepare and onError leave the list unchanged if
     * the fetch fails.
     */
    private void loadMemberDetailInfo(int memberId) {
        if ( memberId <= 0 ) return;

        UserDataManager.loadMemberDetailInfo(memberId, new BaseDataManager.DataManagerListener<Member>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(Member data) {
                getDataComplete(data);

            }

            @Override
            public void onError(String errorMsg) {

            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher(getContext().getString(R.string.message_loading_data)));
    }

    /**
     * Stores the member both as this view's person and in meetSwimmerCount, which
     * removeMemberBestTimeStandard later needs. Then it starts the best-times load. The listener
     * is told the member is loaded without waiting for the best times.
     */
    private void getDataComplete(Member member) {
        setPerson(member);
        this.meetSwimmerCount.setMember(member);
        loadSwimmerBestTimeEvents(member.getSwimmerOrgId());
        getListener().onMemberInfoLoaded();
    }

    private void loadSwimmerBestTimeEvents(String swimmerOrgId) {
        // operate produces the list and updateUI then stores it and redraws. The Invoker runs the
        // task with the activity's default progress watcher.
        Invoker.invoke(new Task<Void, List<SwimmerBestTime>>() {

            @Override
            public List<SwimmerBestTime> operate(Void... voids) throws Exception {
                // A member without a swimmer org id gets an empty list, with no cache or server
                // access.
                if ( TextUtils.isEmpty(swimmerOrgId)) return new ArrayList<>();
                // The cache, keyed by swimmer org id, is checked first. The server is only called
                // when the cache has no entry.
                if (CacheDataManager.getSwimmerBestTimeEvent(swimmerOrgId) != null) {
                    return CacheDataManager.getSwimmerBestTimeEvent(swimmerOrgId);
                }
                // Stays 0 when no member best-time standard is selected.
                int standardId = 0;
                TimeStandard standard = TimeStandardDataManager.getMemberBestTimeStandard();
                if ( standard != null ) {
                    standardId = standard.getId();
                }
                List<SwimmerBestTime> eventsFromServer = ServiceFactory.get(IMeetService.class).getSwimmerBestTimes(swimmerOrgId, standardId);
                // The server result is cached before null is replaced and before ids are assigned.
                CacheDataManager.updateSwimmerBestTimeEvent(swimmerOrgId, eventsFromServer);

                List<SwimmerBestTime> result = eventsFromServer == null ? new ArrayList<SwimmerBestTime>() : eventsFromServer;
                // Ids are 1-based positions in the result: three entries get ids 1, 2 and 3.
                for(int i = 0; i < result.size(); i++) {
                    result.get(i).setId(i+1);
                }
                return result;
            }

            @Override
            public String getDescription() {
                return getContext().getString(R.string.loading);
            }

            @Override
            public void updateUI(List<SwimmerBestTime> data) {
                bestTimeEvents = data;
                displayBestTimeEvents();
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                // Shows the error message in a warning dialog and returns true, reporting that the
                // error was handled in the UI.
                DialogHelper.displayWarningDialog(getContext(), error.getMessage());
                return true;
            }
        }, getActivity().getDefaultProgressWatcher());
    }

    private void displayBestTimeEvents() {
        // The filter icon is tinted blue only when an option exists and does not have every flag
        // selected, which marks an active filter.
        int color = UIHelper.getResourceColor((option == null || option.isFlagSelectedFull()) ? R.color.primary_black : R.color.primary_blue);
        DrawableCompat.setTint(btnFilter.getDrawable(), color);
        if ( bestTimeEvents == null ) {
            bestTimeEvents = new ArrayList<>();
        }
        // The adapter is created once, with a listener that passes the tapped event, the member
        // and the adapter's full entry list to the view listener. Later calls clear the adapter's
        // data and regroup into the same instance.
        if ( adapter == null ) {
            adapter = new MeetSwimmerBestTimesAdapter(getActivity());
            filteredResults = adapter.groupBestTimeEvents(bestTimeEvents, btnSort.isDescendingOrder(), groupBy, option);
            adapter.setListener(event -> {
                if ( getListener() != null ) {
                    getListener().onBestTimeEventSelected(getMember(), event, adapter.getListSwimmerBestTime());
                }
            });
        } else {
            adapter.resetData();
            filteredResults = adapter.groupBestTimeEvents(bestTimeEvents, btnSort.isDescendingOrder(), groupBy, option);
        }

        // Toggles between the list and the no-data view, and updates the summary text.
        showResult(bestTimeEvents, filteredResults);

        // The adapter is set again after each regroup, then every group with children is expanded.
        // So each refresh opens all non-empty groups, whatever the toggle state.
        lstBestTimes.setAdapter(adapter);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (adapter.getChildrenCount(i) > 0) {
                lstBestTimes.expandGroup(i);
            }
        }
    }


    /**
     * Walks the groups in order and stops at the first group with no children, so groups after it
     * keep their current state.
     */
    private void expandAllGroup(boolean expand) {
        for (int i = 0; adapter != null && i < adapter.getGroupCount(); i++) {
            if (adapter.getChildrenCount(i) <= 0) {
                return;
            } else if (expand) {
                lstBestTimes.expandGroup(i);
            } else {
                lstBestTimes.collapseGroup(i);
            }
        }
    }

    @Override
    public MemberBestTimesViewListener getListener() {
        return (MemberBestTimesViewListener)super.getListener();
    }

    /**
     * The list is hidden when the filtered result is null or empty. The summary text is only set
     * when the layout has filterInfoTextView. Example: 10 originals and 4 selected produce the
     * formatted text with "4" and "10". If both lists have 10 entries, the text is the "showing
     * all" string.
     */
    protected void showResult(List<SwimmerBestTime> originalList, List<SwimmerBestTime> selectedEvents) {

        if(CollectionUtils.isEmpty(selectedEvents)) {
            lstBestTimes.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
            lstBestTimes.setVisibility(View.VISIBLE);
        }

        if(filterInfoTextView == null) {
            return;
        }

        String text;
        if(originalList.size() == 0) {
            text = getResources().getString(R.string.no_best_time_found);
        } else if(originalList.size() == selectedEvents.size()) {
            text = getResources().getString(R.string.showing_all_best_times);
        } else {
            text = String.format(getResources().getString(R.string.showing_of_best_times),
                    String.valueOf(selectedEvents.size()),
                    String.valueOf(originalList.size()));
        }

        // In the UK org region, the exact lowercase phrase "best time" in the text is swapped for
        // "personal best"; other casings stay as they are.
        if(OrgContextManager.Companion.isUKOrgRegion()){
            text = text.replace("best time", "personal best");
        }
        filterInfoTextView.setText(text);
    }

    /**
     * Regroups the list already in memory. It does not fetch again.
     */
    protected void onFilterChanged() {
        displayBestTimeEvents();
    }

    /**
     * Stores the group-by value and the descending flag under the given screen name.
     */
    protected void saveSortSettings(String screenName) {
        SortSettings settings = new SortSettings();
        settings.setSortValue(groupBy.getValue());
        settings.setDescending(btnSort.isDescendingOrder());

        SortSettingsHelper.saveSortSettingsByScreenName(screenName, settings);
    }

    protected void loadSortSettings() {
        SortSettings settings = SortSettingsHelper.getSortSettingsByScreenName(viewName, false);

        // The stored value is used as an index into the enum's declaration order, so it must match
        // a constant's position.
        groupBy = Constants.MEMBER_BEST_TIME_GROUP_BY.values()[settings.getSortValue()];
        btnSort.setDescendingOrder(settings.isDescending());
    }

    /**
     * Clears the stored standard, updates the header and reloads the best times for the current
     * swimmer org id.
     */
    private void removeMemberBestTimeStandard() {
        TimeStandardDataManager.setMemberBestTimeStandard(null);
        showMemberBestTimeStandard();
        loadSwimmerBestTimeEvents(this.meetSwimmerCount.getSwimmerOrgId());
    }

    /**
     * Opens the time-standard picker through the current activity, which must implement
     * IMainActivity. The request code and the exclusive flag are passed in the bundle.
     */
    private void pickMemberBestTimeStandard() {
        Bundle extra = new Bundle();
        extra.putInt("RequestCode", Constants.SELECT_TIME_STANDARD_REQUEST_CODE);
        extra.putBoolean("IsExclusive", true);
        ((IMainActivity) CoreAppService.getInstance().getCurrentActivity()).showTimeStandardSelectView(extra);
    }

    /**
     * With a standard set, the header shows its name, the remove icon and the arrow. Without one,
     * only the select button shows and the name is cleared.
     */
    private void showMemberBestTimeStandard() {
        TimeStandard memberBestTimeStandard = TimeStandardDataManager.getMemberBestTimeStandard();

        if ( memberBestTimeStandard != null) {
            btnSelectTimeStandard.setVisibility(GONE);
            txtStandardName.setVisibility(View.VISIBLE);
            icnRemoveTimeStandard.setVisibility(View.VISIBLE);
            arrowRight.setVisibility(View.VISIBLE);
            txtStandardName.setText(memberBestTimeStandard.getName());
        } else {
            btnSelectTimeStandard.setVisibility(View.VISIBLE);
            txtStandardName.setVisibility(GONE);
            txtStandardName.setText("");
            icnRemoveTimeStandard.setVisibility(GONE);
            arrowRight.setVisibility(GONE);
        }
    }


    /**
     * Callbacks for a tapped best-time entry, together with all adapter entries, and for the
     * moment the member details have arrived.
     */
    public interface MemberBestTimesViewListener extends BaseView.BaseViewListener {
        public void onBestTimeEventSelected(Member member, SwimmerBestTime event, List<SwimmerBestTime> allEntries);

        public void onMemberInfoLoaded();
    }
    /**
     * onSelected stores the chosen option on the outer view and regroups. filterWith gives the
     * dialog the option currently applied.
     */
    DistanceStrokeCourseSelectionDialog.IDistanceStrokeCourseSelectionChangeListener strokeCourseSelectionChangeListener = 
            new DistanceStrokeCourseSelectionDialog.IDistanceStrokeCourseSelectionChangeListener() {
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

    /**
     * Adds the adapter's expanded entry keys to the base list state, so restoreFromState can
     * reopen the same entries.
     */
    public static class MemberBestTimeStateInfo extends PracticeListView.StateInfo {
        List<String> entryExpandItems;
    }
}
