/*
 * Shows a swimmer's practice tallies in a pager with a list page and a chart page, or a single
 * text page when there are no tallies at all. setData sorts the tallies newest first and rebuilds
 * the pages. Each page is then filled lazily, the first time it becomes current, using a per-page
 * flag array that setItems resets to true. onFinishUpdate drives that filling after each pager
 * update and reports the current mode to an optional listener. Tapping a list row opens either a
 * main set practice detail or an attendance view, built from the whole list together with the
 * position or entry that was tapped.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.ui.fragments.BasePagerFragment;
import com.elrafen.mainset.ui.views.AttendanceDetailViewHolder;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.fragments.SwimmerAttendanceHistoryChartView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;
import com.vn.daltenor.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;

public class AttendanceHistoryViewPager extends ViewPager<AttendanceHistoryViewPager.PagerMode> {
    /**
     * Saved list state for the next list fill; updateUI applies it once and then clears it, so
     * later data changes do not restore it again.
     */
    public void setStateInfo(BasePagerFragment.PagerStateInfo stateInfo) {
        this.stateInfo = stateInfo;
    }

    private BasePagerFragment.PagerStateInfo stateInfo;

    /**
     * Delegates to the single list view created in init, so it can be called before any data is
     * set.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return practiceListView.getLayoutManager();
    }

    /**
     * LIST and CHART are used together when there is at least one tally; EMPTY is used alone
     * otherwise.
     */
    public enum PagerMode {
        LIST,
        CHART,
        EMPTY
    }

    /**
     * Called from onFinishUpdate after each pager update with the mode of the current page.
     */
    public interface IPageUpdateListener {
        void onPageUpdate(PagerMode pagerMode);
    }

    private PracticeAttendanceHistoryListView practiceListView;
    private SwimmerAttendanceHistoryChartView practiceChartView;

    @Override
    public void setItems(List<PagerMode> items) {
        super.setItems(items);
        this.getPager().setOffscreenPageLimit(items.size() - 1);
        this.pageRequestUpdate = new boolean[items.size()];
        for (int i = 0; i < items.size(); i++) {
            this.pageRequestUpdate[i] = true;
        }
    }

    /**
     * One flag per page, indexed like the items; true means the page still has to be filled from
     * the current data.
     */
    private boolean pageRequestUpdate[];

    public void setPageListener(IPageUpdateListener pageListener) {
        this.pageListener = pageListener;
    }

    private IPageUpdateListener pageListener;

    public AttendanceHistoryViewPager(Context context) {
        super(context);
        this.init();
    }

    public AttendanceHistoryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    /**
     * Both lists are sorted in place, newest date first, so the caller's lists are reordered too.
     * allPracticeTallies feeds the chart and decides whether the pager is empty;
     * practiceTallyDataList feeds the list and the click navigation.
     */
    public void setData(List<PracticeTally> allPracticeTallies, List<PracticeTally> practiceTallyDataList, DateRange dateRange) {
        Comparator<PracticeTally> comparator = new Comparator<PracticeTally>() {
            @Override
            public int compare(PracticeTally c1, PracticeTally c2) {
                return c2.getDateValue().compareTo(c1.getDateValue());
            }
        };

        Collections.sort(allPracticeTallies, comparator);
        Collections.sort(practiceTallyDataList, comparator);

        this.allPracticeTallies = allPracticeTallies;
        this.practiceTallyDataList = practiceTallyDataList;
        this.dateRage = dateRange;
        this.notifyDataHasChange();
    }

    protected List<PracticeTally> allPracticeTallies;
    protected List<PracticeTally> practiceTallyDataList;
    private DateRange dateRage;

    /**
     * Rebuilds the pages from scratch but keeps the page index the user was on, e.g. staying on
     * the chart at index 1 after new data arrives. Swiping is locked on the empty page and,
     * otherwise, whenever the swimmer chart is disabled.
     */
    private void notifyDataHasChange() {
        int currentItemIndex = this.getCurrentItemIndex();
        this.reset();
        if (CollectionUtils.isEmpty(this.allPracticeTallies)) {
            this.setItems(Arrays.asList(PagerMode.EMPTY));
            this.swipeLock(true);
        } else {
            this.setItems(Arrays.asList(PagerMode.LIST, PagerMode.CHART));
            this.swipeLock(!Constants.isSwimmerChartEnabled());
        }
        this.setSelection(currentItemIndex, false);
        // Fills the current page right away, since setItems has just flagged all pages.
        this.updateUI();
        this.refreshView();
    }

    /**
     * Fills only the current page and only if its flag is still set, then clears the flag; the
     * other page is filled when onFinishUpdate runs while it is current. The empty page matches
     * neither branch, so its flag is simply cleared.
     */
    private void updateUI() {
        int currentPageIndex = this.getCurrentItemIndex();
        if (this.pageRequestUpdate == null || ArrayUtils.isEmpty(this.pageRequestUpdate) || !this.pageRequestUpdate[currentPageIndex])
            return;

        View selectedView = this.getCurrentView();

        if (selectedView instanceof SwimmerAttendanceHistoryChartView) {
            this.practiceChartView.setData(this.allPracticeTallies, this.dateRage);
            this.practiceChartView.showData();
        } else if (selectedView instanceof PracticeAttendanceHistoryListView) {
            this.practiceListView.setItems(this.practiceTallyDataList);
            if (this.stateInfo != null) {
                // Restored after the new rows are set, so the saved scroll position applies to
                // them.
                this.practiceListView.getLayoutManager().onRestoreInstanceState(stateInfo.listState);
                this.stateInfo = null;
            }
        }

        this.pageRequestUpdate[currentPageIndex] = false;
    }

    private PagerMode getSelectedItem() {
        return this.getItemAt(this.getCurrentItemIndex());
    }

    @Override
    protected void onFinishUpdate(ViewGroup container) {
        this.updateUI();

        if (this.pageListener != null) {
            this.pageListener.onPageUpdate(this.getItemAt(this.getCurrentItemIndex()));
        }
    }

    /**
     * Ignores null items and returns false for every click.
     */
    private ListView.OnItemClicked onPracticeClickListener = new ListView.OnItemClicked() {
        @Override
        public boolean clicked(int position, Object item) {
            if (item != null) {
                onAttendanceHistoryClicked(position, (PracticeTally) item);
            }
            return false;
        }
    };

    /**
     * Main set tallies open a practice detail list built from every main set tally with a positive
     * practice id, in list order. The position is the index of the last one whose id matches the
     * tapped tally, or 0 if none does; e.g. main set ids 5, 0, 9 give two practices, and tapping 9
     * sends position 1. Other tallies open an attendance view over all non main set tallies,
     * unless viewing is switched off or the user is an NAA user.
     */
    protected void onAttendanceHistoryClicked(int position, PracticeTally tally) {
        // Copied so the loops below work on a snapshot of the list passed to setData.
        List<PracticeTally> attendanceHistories = new ArrayList<>(practiceTallyDataList);
        if(tally.isMainSetPractice()) {
            List<Practice> practiceSchedules = new ArrayList<>();
            int selectedIndex = 0;
            for(PracticeTally pt : attendanceHistories) {
                if(pt.isMainSetPractice() && pt.getPracticeId() > 0) {
                    Practice practice = new Practice();
                    practice.setScheduleId(pt.getPracticeId());
                    practice.setMainset(true);
                    practiceSchedules.add(practice);
                    if(pt.getPracticeId() == tally.getPracticeId())
                        selectedIndex = practiceSchedules.size() - 1;
                }
            }
            Bundle bundle = new Bundle();
            bundle.putInt("position", selectedIndex);
            bundle.putBoolean("forceAssigned", true);
            ActionMenuItem itemMenu = CoreAppService.getInstance().getMainActivity().createMenuItem(UIHelper.getResourceString(R.string.title_menu_reports), Constants.MENU_ITEMS.REPORTS);
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showPracticeDetailFragment(this.getContext(), practiceSchedules, bundle, itemMenu);
        } else{
            if (avoidViewingOnDeckPractice) return;
            if (CacheDataManager.isNAAUser()) {
                return;
            }
            List<PracticeAttendance> practiceAttendances = new ArrayList<>();
            PracticeAttendance selectPracticeAtt = null;

            for (PracticeTally pt : attendanceHistories) {
                if(pt.isMainSetPractice()) {
                    continue;
                }
                // The attendance id is the workout id, while the selected entry is matched on the
                // tally id; if none matches, null is passed as the selection.
                PracticeAttendance pa = new PracticeAttendance(pt);
                pa.setId(pt.getWorkoutId());
                practiceAttendances.add(pa);
                if(pt.getId() == tally.getId()) {
                    selectPracticeAtt = pa;
                }
            }
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMainSetPracticeAttendanceView(this.getContext(), selectPracticeAtt, practiceAttendances, true);
        }
    }

    protected boolean avoidViewingOnDeckPractice;

    public void setAvoidViewingOnDeckPractice(boolean avoidViewingOnDeckPractice) {
        this.avoidViewingOnDeckPractice = avoidViewingOnDeckPractice;
    }

    /**
     * Both page views are created once and returned by getItemView on every rebuild.
     */
    private void init() {
        avoidViewingOnDeckPractice = false;
        this.practiceListView = new PracticeAttendanceHistoryListView(this.getContext());
        this.practiceListView.addItemDecoration(new SimpleDividerItemDecoration(this.getContext()));
        this.practiceListView.setOnItemClicked(this.onPracticeClickListener);
        this.practiceChartView = getChartView();
        ViewCompat.setNestedScrollingEnabled(this.practiceChartView, true);
    }

    /**
     * Overridable factory called from init during construction, so an override runs before the
     * subclass's own fields are initialized.
     */
    protected SwimmerAttendanceHistoryChartView getChartView(){
        return new SwimmerAttendanceHistoryChartView(this.getContext());
    }

    @Override
    protected int getItemLayoutId() {
        return 0;
    }

    /**
     * Only the empty page gets a new view each time: a full-size, horizontally centered text with
     * top padding of twice the medium gap. Any mode other than EMPTY and LIST maps to the chart
     * view.
     */
    @Override
    protected View getItemView(int position, PagerMode pagerMode) {
        View child = null;

        if (pagerMode.equals(PagerMode.EMPTY)) {
            TextView txtLabel = new TextView(this.getContext());
            txtLabel.setText(UIHelper.getResourceString(R.string.message_there_is_nothing_here));
            txtLabel.setTextColor(UIHelper.getResourceColor(R.color.secondary_darker_gray));
            txtLabel.setGravity(Gravity.CENTER_HORIZONTAL);
            txtLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimensionPixelSize(R.dimen.largeFontSize));
            OnDeckFactory.changeTypeFaceView(txtLabel);
            txtLabel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            txtLabel.setPadding(0, this.getResources().getDimensionPixelSize(R.dimen.mediumGap) * 2, 0, 0);
            return txtLabel;
        }

        if (pagerMode.equals(PagerMode.LIST)) {
            child = this.practiceListView;
        } else {
            child = this.practiceChartView;
        }

        return child;
    }

    /**
     * Delegates row creation and binding to the outer protected methods, so a subclass of the
     * pager can change rows without replacing this list.
     */
    private class PracticeAttendanceHistoryListView extends ModernListView<PracticeTally> {

        public PracticeAttendanceHistoryListView(Context context) {
            super(context);
        }

        public PracticeAttendanceHistoryListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public PracticeAttendanceHistoryListView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }


        @Override
        protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
            return getAttendanceDetailViewHolder();
        }

        @Override
        protected void setupListItem(RecyclerView.ViewHolder holder, int position, PracticeTally item) {
            initAttendanceDetailViewHolder(holder, position, item);
        }
    }

    /**
     * Inflated without a parent, so the root layout parameters of the item layout are not applied
     * by inflation.
     */
    protected AttendanceDetailViewHolder getAttendanceDetailViewHolder(){
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        return new AttendanceDetailViewHolder(inflater.inflate(R.layout.swimmer_attendance_history_detail_item, null, false));
    }

    /**
     * Casts without a check, so it expects holders made by getAttendanceDetailViewHolder;
     * overriding one needs a matching override of the other.
     */
    protected void initAttendanceDetailViewHolder(RecyclerView.ViewHolder holder, int position, PracticeTally item){
        AttendanceDetailViewHolder attendanceDetailViewHolder = (AttendanceDetailViewHolder) holder;
        attendanceDetailViewHolder.init(item);
    }
}
