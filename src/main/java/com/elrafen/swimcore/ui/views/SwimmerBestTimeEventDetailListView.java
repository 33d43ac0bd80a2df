/*
 * Lists a swimmer's best times, sortable by time, meet name or date. showData stores the list,
 * resets the sort state and calls sortByBestTime. Each column header or arrow icon flips sortBy
 * for its column and calls the matching sort method. That method sets the arrow icons, passes
 * topTimes to MeetDataManager to be sorted, and has displayMeetsResult regroup and rebind the
 * adapter. Row selections and pull-to-refresh go to the host through
 * SwimmerBestTimeEventDetailListViewListener.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.adapters.SwimmerBestTimeEventDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class SwimmerBestTimeEventDetailListView extends BaseView {
    private SwipeRefreshLayout llRefresh;
    private RecyclerView lstTopTimes;
    private RecyclerView.LayoutManager layoutManager;
    private SwimmerBestTimeEventDetailAdapter adapter;

    /**
     * The header buttons also highlight their column; the toggle views only carry the arrow icon
     * and change the sort.
     */
    private View btnBestTimeHeader, btnMeetsHeader, btnDateHeader, toggleMeets, toggleDate,toggleBestTime;
    /**
     * Replaced by showData, with null turned into an empty list. The sort methods hand this same
     * list to MeetDataManager.
     */
    private List<SwimmerTopTime> topTimes;


    private enum BEST_TIME_EVENT_SORT_BY {
        DATE_ASC, DATE_DESC,
        NAME_ASC, NAME_DESC,
        TIME_ASC, TIME_DESC
    }
    /**
     * Holds the active column and direction together. It starts as DATE_DESC and is reset to
     * DATE_DESC by every showData.
     */
    private BEST_TIME_EVENT_SORT_BY sortBy = BEST_TIME_EVENT_SORT_BY.DATE_DESC;
    public SwimmerBestTimeEventDetailListView(Context context) {
        super(context);
    }

    @Override
    public void customizeUIControls() {

    }

    @Override
    public void initVariables() {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {

    }

    public SwimmerBestTimeEventDetailListView(Context context, Person athlete) {
        super(context);
    }

    public SwimmerBestTimeEventDetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.swimmer_best_time_event_detail_list_view, this);
        llRefresh = view.findViewById(R.id.llRefresh);
        lstTopTimes = view.findViewById(R.id.lstTopTimes);
        btnBestTimeHeader = view.findViewById(R.id.btnBestTimeHeader);
        btnMeetsHeader = view.findViewById(R.id.btnMeetsHeader);
        btnDateHeader = view.findViewById(R.id.btnDateHeader);
        toggleMeets = view.findViewById(R.id.toggleMeets);
        toggleDate = view.findViewById(R.id.toggleDate);
        toggleBestTime = view.findViewById(R.id.toggleBestTime);
        // From any state other than TIME_ASC, including another column, this goes to TIME_ASC; a
        // second tap gives TIME_DESC. Unlike the header buttons, it leaves the column highlights
        // unchanged.
        toggleBestTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sortBy == BEST_TIME_EVENT_SORT_BY.TIME_ASC) {
                    sortBy = BEST_TIME_EVENT_SORT_BY.TIME_DESC;
                }else{
                    sortBy = BEST_TIME_EVENT_SORT_BY.TIME_ASC;
                }
                sortByBestTime();
            }
        });
        toggleMeets.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sortBy == BEST_TIME_EVENT_SORT_BY.NAME_ASC) {
                    sortBy = BEST_TIME_EVENT_SORT_BY.NAME_DESC;
                }else{
                    sortBy = BEST_TIME_EVENT_SORT_BY.NAME_ASC;
                }
                sortByMeetName();
            }
        });
        toggleDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Date flips the other way: any state other than DATE_DESC goes to DATE_DESC, so
                // switching to the date column starts newest-first going by the enum name.
                if(sortBy == BEST_TIME_EVENT_SORT_BY.DATE_DESC) {
                    sortBy = BEST_TIME_EVENT_SORT_BY.DATE_ASC;
                }else{
                    sortBy = BEST_TIME_EVENT_SORT_BY.DATE_DESC;
                }
                sortByDate();
            }
        });
        btnBestTimeHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen column is highlighted and the other two are cleared, so at most one
                // header is shaded at a time.
                btnBestTimeHeader.setBackgroundColor(UIHelper.getResourceColor(getContext(),R.color.usas_column_selection_background));
                btnMeetsHeader.setBackgroundColor(UIHelper.getResourceColor(getContext(),android.R.color.transparent));
                btnDateHeader.setBackgroundColor(UIHelper.getResourceColor(getContext(),android.R.color.transparent));
                if(sortBy == BEST_TIME_EVENT_SORT_BY.TIME_ASC) {
                    sortBy = BEST_TIME_EVENT_SORT_BY.TIME_DESC;
                }else{
                    sortBy = BEST_TIME_EVENT_SORT_BY.TIME_ASC;
                }
                sortByBestTime();
            }
        });
        btnDateHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                btnDateHeader.setBackgroundColor(UIHelper.getResourceColor(getContext(),R.color.usas_column_selection_background));
                btnMeetsHeader.setBackgroundColor(UIHelper.getResourceColor(getContext(),android.R.color.transparent));
                btnBestTimeHeader.setBackgroundColor(UIHelper.getResourceColor(getContext(),android.R.color.transparent));
                if(sortBy == BEST_TIME_EVENT_SORT_BY.DATE_DESC) {
                    sortBy = BEST_TIME_EVENT_SORT_BY.DATE_ASC;
                }else{
                    sortBy = BEST_TIME_EVENT_SORT_BY.DATE_DESC;
                }
                sortByDate();
            }
        });
        btnMeetsHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                btnMeetsHeader.setBackgroundColor(UIHelper.getResourceColor(getContext(),R.color.usas_column_selection_background));
                btnBestTimeHeader.setBackgroundColor(UIHelper.getResourceColor(getContext(),android.R.color.transparent));
                btnDateHeader.setBackgroundColor(UIHelper.getResourceColor(getContext(),android.R.color.transparent));
                if(sortBy == BEST_TIME_EVENT_SORT_BY.NAME_ASC) {
                    sortBy = BEST_TIME_EVENT_SORT_BY.NAME_DESC;
                }else{
                    sortBy = BEST_TIME_EVENT_SORT_BY.NAME_ASC;
                }
                sortByMeetName();
            }
        });
        llRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner keeps turning until the host supplies new data through showData,
                // which calls setRefreshing(false).
                getListener().onRefresh();
            }
        });
        return view;
    }

    public void showData(List<SwimmerTopTime> topTimes) {
        this.topTimes = topTimes;
        if (topTimes == null)
            this.topTimes = new ArrayList<>();
        // sortBy is DATE_DESC and not TIME_DESC, so sortByBestTime takes its ascending branch and
        // shows the up arrow on the time column. sortBy itself stays DATE_DESC, so a later tap on
        // the time toggle still yields TIME_ASC.
        sortBy = BEST_TIME_EVENT_SORT_BY.DATE_DESC;
        sortByBestTime();
        llRefresh.setRefreshing(false);
    }

    public void restoreInstantState() {

    }

    @Override
    public SwimmerBestTimeEventDetailListViewListener getListener() {
        return (SwimmerBestTimeEventDetailListViewListener)super.getListener();
    }

    private void displayMeetsResult() {
        // The adapter is created once and reused; its listener forwards a tapped row to this
        // view's host.
        if (adapter == null) {
            adapter = new SwimmerBestTimeEventDetailAdapter(getActivity());
            adapter.setListener(new SwimmerBestTimeEventDetailAdapter.SwimmerBestTimeEventDetailAdapterListener() {
                @Override
                public void onSwimmerTopTimeSelected(SwimmerTopTime item) {
                    getListener().onSwimmerTopTimeSelected(item);
                }
            });
        }
        // The adapter regroups the freshly sorted list on every sort, and the layout manager and
        // adapter are set again each time.
        adapter.groupTopTimes(topTimes);
        lstTopTimes.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        lstTopTimes.setLayoutManager(layoutManager);

        lstTopTimes.setAdapter(adapter);
    }

    /**
     * Resets the other two arrows to the neutral icon so that only the active column shows a
     * direction.
     */
    private void sortByDate() {
        UIHelper.setImageBackground(toggleBestTime, UIHelper.getDrawable(getContext(), R.drawable.updown_icon));
        UIHelper.setImageBackground(toggleMeets, UIHelper.getDrawable(getContext(), R.drawable.updown_icon));
        if(sortBy == BEST_TIME_EVENT_SORT_BY.DATE_DESC) {
            UIHelper.setImageBackground(toggleDate, UIHelper.getDrawable(getContext(), R.drawable.updown_icon_down));
            // The flag is true for DATE_DESC and false otherwise; sortByBestTime and
            // sortByMeetName map their descending states the same way.
            MeetDataManager.sortBestTimeByDate(topTimes, true);
            displayMeetsResult();
        }else {
            UIHelper.setImageBackground(toggleDate, UIHelper.getDrawable(getContext(), R.drawable.updown_icon_up));
            MeetDataManager.sortBestTimeByDate(topTimes, false);
            displayMeetsResult();
        }
    }

    private void sortByBestTime() {
        UIHelper.setImageBackground(toggleDate, UIHelper.getDrawable(getContext(), R.drawable.updown_icon));
        UIHelper.setImageBackground(toggleMeets, UIHelper.getDrawable(getContext(), R.drawable.updown_icon));
        if(sortBy == BEST_TIME_EVENT_SORT_BY.TIME_DESC) {
            UIHelper.setImageBackground(toggleBestTime, UIHelper.getDrawable(getContext(), R.drawable.updown_icon_down));
            MeetDataManager.sortBestTimeByTime(topTimes, true);
            displayMeetsResult();
        }else {
            UIHelper.setImageBackground(toggleBestTime, UIHelper.getDrawable(getContext(), R.drawable.updown_icon_up));
            MeetDataManager.sortBestTimeByTime(topTimes, false);
            displayMeetsResult();
        }
    }

    private void sortByMeetName() {
        UIHelper.setImageBackground(toggleBestTime, UIHelper.getDrawable(getContext(), R.drawable.updown_icon));
        UIHelper.setImageBackground(toggleDate, UIHelper.getDrawable(getContext(), R.drawable.updown_icon));
        if(sortBy == BEST_TIME_EVENT_SORT_BY.NAME_DESC) {
            UIHelper.setImageBackground(toggleMeets, UIHelper.getDrawable(getContext(), R.drawable.updown_icon_down));
            MeetDataManager.sortBestTimeByName(topTimes, true);
            displayMeetsResult();
        }else {
            UIHelper.setImageBackground(toggleMeets, UIHelper.getDrawable(getContext(), R.drawable.updown_icon_up));
            MeetDataManager.sortBestTimeByName(topTimes, false);
            displayMeetsResult();
        }
    }

    /**
     * getListener casts the base listener to this type, so a host listener of another type throws
     * ClassCastException as soon as a refresh or row selection is forwarded.
     */
    public interface SwimmerBestTimeEventDetailListViewListener extends BaseViewListener {
        void onSwimmerTopTimeSelected(SwimmerTopTime item);

        void onRefresh();
    }
}
