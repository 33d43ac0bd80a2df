/*
 * Draws the cells of a practice calendar and fills each date with the practices that pass the
 * current filter. getItemHolder picks a cell type from the calendar mode, setupItem binds it, and
 * renderDateView styles the day number. renderDateView then loads the filtered practices for that
 * date on a background Invoker task and caches the result on the cell view's tags, so a rebind of
 * the same date redraws without loading again. In DAY mode the only cell is a
 * PracticeSectionListView, which loads and selects practices on its own. postSummaryInfo gathers
 * the practices of every in-month date and hands them to the summary provider; it runs when the
 * view is activated, when the last cell is bound, and on an EventBus load event.
 */
package com.elrafen.attendance.takeattendance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrafen.attendance.ChooserMode;
import com.elrafen.attendance.takeattendance.PracticeFragment;
import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.business.CalendarGlobalFilter;
import com.elrafen.mainset.iiterface.IPracticeSummaryProvider;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.dto.CalendarMode;
import com.elrafen.mainset.ui.widget.CalendarBodyView;
import com.elrafen.mainset.ui.widget.ColorListView;
import com.elrafen.mainset.ui.widget.MsCalendarBodyView;
import com.elrafen.mainset.ui.widget.MsSearchView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.ui.widget.PracticeInDayListView;
import com.elrafen.mainset.util.Collections;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.LogUtil;
import com.vn.daltenor.iinterface.ICancelableTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsPracticeCalendarBodyView extends MsCalendarBodyView {
    /**
     * Colors and drawable ids are filled by init; without XML attributes the drawable ids,
     * todaySelectedColor and todaySelectedBackground stay 0.
     */
    private int textColor;
    private int todayBackground;
    private int todayColor;
    private int outsideTextColor;
    private int firstDayTextColor;
    private int highlightBackground;
    private int highlightTextColor;
    private int todaySelectedBackground;
    private int todaySelectedColor;
    /**
     * Set only by active(); while false, cells skip loading practices, skip attaching click
     * listeners and skip summary posts.
     */
    boolean isActive = false;
    int index = -1;
    /**
     * Stays null until the first view_practice_by_changed event; every filterPractices call in
     * this class receives it as it stands.
     */
    CalendarGlobalFilter.FilterConfig config;
    /**
     * 0 means no minimum height is applied to cells.
     */
    int minHeight = 0;

    /**
     * MONTH is the only mode listed here, so it is the only mode that computes practice colors and
     * shows the color list when a load starts.
     */
    private static CalendarMode[] HAS_COLOR_STATE_MODE = new CalendarMode[]{CalendarMode.MONTH};
    protected boolean isShowColorListState() {
        return ArrayUtils.contains(HAS_COLOR_STATE_MODE, mode);
    }

    public MsPracticeCalendarBodyView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MsPracticeCalendarBodyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MsPracticeCalendarBodyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Read once by each DayViewHolder when it is built, with null meaning MultiSelection; a later
     * change only affects holders created afterwards.
     */
    private SectionListView.SelectionMode selectionMode;

    @Override
    public void setSelectionMode(SectionListView.SelectionMode selectionMode) {
        this.selectionMode = selectionMode;
    }

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener;

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    private SwipeRefreshLayout swipeRefreshLayout;

    public void setSwipeRefreshLayout(final SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public void setItems(Collection<Date> items) {
        super.setItems(items);
    }

    @Override
    public void onRefreshDone() {
        // After the base class finishes, the pull-to-refresh spinner is stopped if a layout was
        // supplied.
        super.onRefreshDone();
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    private MsSearchView searchView;

    public void setSearchView(MsSearchView searchView) {
        this.searchView = searchView;
    }

    private IPracticeSummaryProvider practiceSummaryProvider;

    public void setPracticeSummaryProvider(IPracticeSummaryProvider practiceSummaryProvider) {
        this.practiceSummaryProvider = practiceSummaryProvider;
    }

    MsToolBar toolBar;

    public void setToolBar(MsToolBar toolBar) {
        this.toolBar = toolBar;
    }

    ListView.OnItemClicked<ICalendarUIModel> practiceOnItemClicked;

    public void setPracticeOnItemClicked(ListView.OnItemClicked<ICalendarUIModel> practiceOnItemClicked) {
        this.practiceOnItemClicked = practiceOnItemClicked;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keep the subscription paired with the
        // window, so events that arrive while detached are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because both branches rebind views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.isMe("view_practice_by_changed")) {
            // The filter is reloaded from preferences before the refresh, so the rebound cells
            // filter with the new settings.
            config = PracticeFragment.getGlobalFilterInstance().getConfigFromPref();
            refreshView();
        } else if(event.isMe("practice_load_success")) {
            refreshView();
            postSummaryInfo();
        }
    }

    @Override
    public void setMinHeight(int minHeight) {
        // refreshView rebinds the cells, which is where setupItem applies the new height.
        this.minHeight =  minHeight;
        refreshView();
    }

    @Override
    public void active(int index, boolean isActive) {
        this.isActive = isActive;
        this.index = index;

        // The refresh comes before the summary post so that cells rebind with the new active
        // state.
        refreshView();

        // Only the active page reports its practices to the summary provider.
        if(isActive()) {
            postSummaryInfo();
        }
    }

    @Override
    public boolean isActive() {
        return this.isActive;
    }

    @Override
    protected int getTodayDrawableResourceId() {
        return todayBackground;
    }

    @Override
    protected int getSelectedDrawableResourceId() {
        return highlightBackground;
    }

    @Override
    protected int getTextColor() {
        return textColor;
    }

    @Override
    protected int getHighlightTextColor() {
        return highlightTextColor;
    }

    @Override
    public int getOutsideTextColor() {
        return outsideTextColor;
    }

    public int getFirstDayTextColor() {
        return firstDayTextColor;
    }

    protected int getTodaySelectedBackground() {
        return todaySelectedBackground;
    }

    protected int getTodaySelectedColor() {
        return todaySelectedColor;
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // The default text color is taken from a fresh TextView, so it follows the current theme.
        TextView textView = new TextView(context);
        this.textColor = textView.getCurrentTextColor();
        this.highlightTextColor = getContext().getResources().getColor(R.color.primary_white);
        this.outsideTextColor = getContext().getResources().getColor(R.color.gray);
        this.firstDayTextColor = getContext().getResources().getColor(R.color.calendar_lastDay_of_week);
        // Without attributes today's text uses the white highlight color; with attributes the
        // fallback becomes textColor instead.
        this.todayColor = this.highlightTextColor;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MsPracticeCalendarBodyView);

            this.textColor = a.getColor(R.styleable.MsPracticeCalendarBodyView_textColor, textColor);

            this.todayBackground = a.getResourceId(R.styleable.MsPracticeCalendarBodyView_todayBackground, 0);
            this.highlightBackground = a.getResourceId(R.styleable.MsPracticeCalendarBodyView_selectedBackground, 0);
            this.highlightTextColor = a.getColor(R.styleable.MsPracticeCalendarBodyView_highlightTextColor, this.highlightTextColor);
            // These fallbacks use textColor after it may have been overridden by the textColor
            // attribute.
            this.todaySelectedColor = a.getColor(R.styleable.MsPracticeCalendarBodyView_todaySelectedColor, textColor);
            this.todaySelectedBackground = a.getResourceId(R.styleable.MsPracticeCalendarBodyView_todaySelectedBackground, 0);
            this.todayColor = a.getColor(R.styleable.MsPracticeCalendarBodyView_todayColor, textColor);
        }
    }

    @Override
    protected RecyclerView.ViewHolder getItemHolder(int centerViewType) {
        // centerViewType is ignored; the cell type depends only on the current mode.
        switch (mode) {
            case ONE_WEEK:
            case ONE_WEEK_FULL:
            case ONE_WEEK_DAY: {
                // ONE_WEEK_FULL gets the full weekday layout; ONE_WEEK and ONE_WEEK_DAY share the
                // events layout.
                int layout = mode == CalendarMode.ONE_WEEK_FULL
                        ? R.layout.calendar_practice_full_weekday
                        : R.layout.calendar_events_weekday;

                View itemView = LayoutInflater.from(getContext()).inflate(layout, null, false);

                return new WeekDayViewHolder(itemView);
            }
            case DAY: {
                // The day cell is the practice list itself, wrapped in a DayViewHolder that
                // configures selection and clicks.
                PracticeSectionListView sectionListView = new PracticeSectionListView(getContext()){
                    @Override
                    protected void onMeasure(int widthSpec, int heightSpec) {
                        // AT_MOST with Integer.MAX_VALUE >> 2 (536870911) replaces the parent's
                        // height spec with a very large bound that still fits the MeasureSpec size
                        // bits, so the list measures to its full content height.
                        int newHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

                        super.onMeasure(widthSpec, newHeightSpec);
                    }

                    @Override
                    protected boolean enableToolBar() {
                        // The cell's own list hides its toolbar; the DayViewHolder wires in the
                        // shared toolBar instead.
                        return false;
                    }
                };

                return new DayViewHolder(sectionListView);
            }
            default: {
                // Any mode not listed above lands here; only MONTH gets a holder, and every other
                // mode returns null.
                if (mode == CalendarMode.MONTH) {
                    View itemView = LayoutInflater.from(getContext()).inflate(R.layout.calendar_practice_monthday, null, false);

                    return new MonthDayViewHolder(itemView);
                }

                return null;
            }
        }
    }

    @Override
    protected void setupItem(RecyclerView.ViewHolder viewHolder, int position, Date data) {
        // MonthDayViewHolder extends WeekDayViewHolder, so month cells also get the minimum
        // height; a minHeight of 0 leaves cells untouched.
        if ((viewHolder instanceof WeekDayViewHolder || viewHolder instanceof DayViewHolder) && minHeight != 0) {
            viewHolder.itemView.setMinimumHeight(minHeight);
        }

        if (viewHolder instanceof ICalendarDateViewHolder) {
            ((ICalendarDateViewHolder) viewHolder).render(position, data);
        }
    }

    public ICalendarUIModel getSelectedPractice() {
        // DAY mode holds a single cell, so position 0 is that day's list; any other mode, or no
        // selection, yields null.
        View practiceSectionListView = getViewAt(0);

        if (practiceSectionListView != null && practiceSectionListView instanceof PracticeSectionListView) {
            List<ICalendarUIModel> selectedPractices = ((PracticeSectionListView) practiceSectionListView).getAllSelectedItems();

            if (selectedPractices != null && selectedPractices.size() > 0) {
                return selectedPractices.get(0);
            }
        }

        return null;
    }

    @Override
    public Date getSelectedDate() {
        return selectedDate;
    }

    /**
     * The pending summary task; both UI callbacks set it back to null, so a non-null value that is
     * not finished means a load is still running.
     */
    ICancelableTask infoTask = null;

    protected void postSummaryInfo() {
        if(!isActive()) return ;

        // Cancelling the older load keeps a slower, stale result from reaching the provider after
        // a newer one.
        if(infoTask != null && !infoTask.finish()) {
            infoTask.cancel();
        }

        infoTask = Invoker.invoke(new Task<Void, Void>(){
            List<ICalendarUIModel> list = null;
            @Override
            public Void operate(Void... data) throws Exception {
                // Runs off the UI thread; the list field written here is read later in updateUI.
                list = new ArrayList<>();
                for (int i = 0; i < getItemCount(); i++) {
                    Date date = getItemAt(i);

                    // Null items and padding days from neighbouring months are skipped, so the
                    // summary covers only the shown month's dates.
                    if(date == null ||!isDayInMonth(i)) continue;
                    CalendarDataManger.CalendarModelOnDate calendar = CalendarDataManger.get(date);
                    List data1 = PracticeSectionListView.filterPractices(calendar, config, searchView != null ? searchView.getSavedFilter() : null);
                    if(data1 != null) {
                        list.addAll(data1);
                    }
                }
                return null;
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                infoTask = null;
                return super.handleErrorInUI(ex);
            }

            @Override
            public void updateUI(Void data) {
                infoTask = null;
                // The provider receives the combined list for all in-month dates, concatenated in
                // cell order.
                if(practiceSummaryProvider != null && list != null) {
                    practiceSummaryProvider.onListingPractices(list);
                }
            }
        }, (IProgressWatcher) null, new Void[0]);
    }

    /**
     * Extends DayViewHolder to reuse its render chain; sectionListView stays null here because the
     * inflated layout is not a PracticeSectionListView.
     */
    class WeekDayViewHolder extends DayViewHolder {
        protected View topLineView;
        protected TextView textView;
        protected ColorListView colorListView;
        protected PracticeInDayListView pidView;

        public WeekDayViewHolder(View itemView) {
            super(itemView);

            topLineView = itemView.findViewById(R.id.topLineView);
            textView = (TextView) itemView.findViewById(R.id.text);
            colorListView = (ColorListView) itemView.findViewById(R.id.colorListView);
            // The practice list is either the layout root itself or a child with the
            // practiceInDayListView id.
            pidView = itemView instanceof PracticeInDayListView
                    ? (PracticeInDayListView)itemView
                    : (PracticeInDayListView) itemView.findViewById(R.id.practiceInDayListView);
        }

        @Override
        public TextView getDateTextView() {
            return textView;
        }

        @Override
        public void render(int position, Date data) {
            // super.render draws the date through renderDateView first; the Sunday recolor must
            // come after it, or renderDateView's reset to the default text color would undo it.
            super.render(position, data);

            Calendar calendar = Calendar.getInstance();
            CalendarBodyView.configCalendar(calendar, getFirstDayOfWeek());

            calendar.setTime(data);
            calendar.getTimeInMillis();

            // For example a Sunday inside the month that is neither today nor selected gets
            // firstDayTextColor, while a Sunday padding day keeps the outside-month gray.
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && textView != null && isPlainDay(position, data)) {
                textView.setTextColor(getFirstDayTextColor());
            }
        }
    }

    class MonthDayViewHolder extends WeekDayViewHolder {
        protected View llAttenInfo;

        public MonthDayViewHolder(View itemView) {
            super(itemView);

            llAttenInfo = itemView.findViewById(R.id.llAttenInfo);
        }

        @Override
        public void render(int position, Date data) {
            super.render(position, data);

            Calendar calendar = Calendar.getInstance();
            CalendarBodyView.configCalendar(calendar, getFirstDayOfWeek());

            calendar.setTime(data);
            calendar.getTimeInMillis();

            // Sunday coloring is applied only to days inside the month that are neither today nor
            // selected, so padding days and highlighted days keep their color.
            if (getDateTextView() != null
                    && calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY &&
                    isPlainDay(position, data)) {
                getDateTextView().setTextColor(getFirstDayTextColor());
            }

            // This runs after renderDateView, so even a cached render that set the info block
            // visible is hidden again for padding days.
            if(!isDayInMonth(position)) {
                llAttenInfo.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Base holder for every cell type; only DAY-mode cells wrap a PracticeSectionListView, and the
     * week and month subclasses skip the constructor setup.
     */
    class DayViewHolder extends RecyclerView.ViewHolder implements ICalendarDateViewHolder {
        PracticeSectionListView sectionListView;

        public DayViewHolder(View itemView) {
            super(itemView);

            if (itemView instanceof PracticeSectionListView) {
                this.sectionListView = (PracticeSectionListView)itemView;
                this.sectionListView.setId(R.id.practiceSectionListView);

                // The outer selectionMode is read now, so each holder keeps the mode that was set
                // when it was created.
                SectionListView.SelectionMode selectionMode =
                        MsPracticeCalendarBodyView.this.selectionMode == null
                                ? SectionListView.SelectionMode.MultiSelection
                                : MsPracticeCalendarBodyView.this.selectionMode;

                LogUtil.d("Selection mode for body --> " + selectionMode);

                sectionListView.setSelectionMode(selectionMode);
                // Exclusive mode hides the toolbar; every other mode shows it.
                sectionListView.setShowToolbar(selectionMode != SectionListView.SelectionMode.Exclusive);
                sectionListView.setToolBar(toolBar);
                sectionListView.setMode(ChooserMode.DAY);
                sectionListView.setSearchView(MsPracticeCalendarBodyView.this.searchView);
                // Returning true means the click was consumed here; false lets the list treat it
                // as unhandled.
                sectionListView.setOnItemClicked((int sectionPosition, Object item) -> {
                    if (!(item instanceof ICalendarUIModel) || MsPracticeCalendarBodyView.this.practiceOnItemClicked == null) {
                        return false;
                    }

                    SectionListView.SelectionMode selectionMode1 = sectionListView.getSelectionMode();
                    List<ICalendarUIModel> selectedPractices = sectionListView.getAllSelectedItems();

                    // In MultiSelection with nothing selected, a click opens the practice through
                    // the listener; once one practice is selected, further clicks toggle
                    // selection. In Exclusive mode every click toggles.
                    if (selectionMode1 == SectionListView.SelectionMode.Exclusive
                            || (selectionMode1 == SectionListView.SelectionMode.MultiSelection
                                    && selectedPractices != null && selectedPractices.size() > 0)) {
                        sectionListView.selectOrUnSelect((ICalendarUIModel)item, sectionPosition);

                        return true;
                    }

                    // The supplier is evaluated on demand and flattens all sections, so the
                    // listener sees the day's full practice list, not just the clicked item.
                    if (MsPracticeCalendarBodyView.this.practiceOnItemClicked instanceof PracticeListView.PracticeOnItemClicked) {
                        ((PracticeListView.PracticeOnItemClicked) MsPracticeCalendarBodyView.this.practiceOnItemClicked)
                                .set(() -> PracticeListView.getAllPractices(sectionListView.getSections()));
                    }

                    return MsPracticeCalendarBodyView.this.practiceOnItemClicked.clicked(sectionPosition, (ICalendarUIModel) item);
                });
            }
        }

        @Override
        public void render(int position, Date data) {
            renderDateView(this, position, data);

            // Only the active page loads; reset clears the previous date's rows before the busy
            // state is shown and the new date loads.
            if (this.sectionListView != null && isActive()) {
                this.sectionListView.reset();
                this.sectionListView.setBusy(true);
                this.sectionListView.loadPracticeListIn(data, null, true);
            }

            // Binding the last position signals that the whole range has been bound, so the
            // summary is refreshed from all the dates.
            if (position == getItemCount() - 1) {
                postSummaryInfo();
            }
        }

        @Override
        public TextView getDateTextView() {
            return null;
        }
    }

    interface ICalendarDateViewHolder {

        TextView getDateTextView();

        void render(int position, Date data);
    }

    /**
     * Styles the day number, then fills the practice list, the color dots and the count block from
     * the cache tags or from a background load. A null date leaves the cell as it was.
     */
    protected void renderDateView(RecyclerView.ViewHolder viewHolder, int position, Date data) {
        if (data == null) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        CalendarBodyView.configCalendar(calendar, getFirstDayOfWeek());

        calendar.setTime(data);
        calendar.getTimeInMillis();

        PracticeInDayListView pidView = viewHolder instanceof WeekDayViewHolder
                ? ((WeekDayViewHolder) viewHolder).pidView
                : null;

        // && binds before ||, so the color list is null for non-week holders and for month cells
        // when isGomoTeam is true; in that case those month cells get the count block instead of
        // dots.
        ColorListView colorListView = SportsTypeUtils.Companion.isGomoTeam() && viewHolder instanceof MonthDayViewHolder || !(viewHolder instanceof WeekDayViewHolder)
                ? null : ((WeekDayViewHolder) viewHolder).colorListView;

        View llAttenInfo = SportsTypeUtils.Companion.isGomoTeam() && viewHolder instanceof MonthDayViewHolder
                                        ? ((MonthDayViewHolder) viewHolder).llAttenInfo : null;
        TextView dateTextView = getDateTextView(viewHolder.itemView);

		// A recycled holder keeps the previous date's styling, so text, color and background are
		// reset before any highlight is applied.
		if (dateTextView != null) {
			dateTextView.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
	        dateTextView.setTextColor(getTextColor());
            dateTextView.setBackground(null);
        }

        boolean isOutsideMonth = !isDayInMonth(position);

        if (dateTextView != null) {
            Date date = getItemAt(position);
            boolean isSelectedDate = selectedDate != null && DateUtils.isSameDay(selectedDate, date);

            // Today takes priority over selection, which takes priority over the outside-month
            // gray; for example, today when it is also selected gets the today-selected background
            // and color.
            if (isToday(data)) {
                highlightToday(dateTextView, isSelectedDate);
            } else if (isSelectedDate) {
                highlightSelectedView(dateTextView);
            } else if (isOutsideMonth) {
                dateTextView.setTextColor(getOutsideTextColor());
            }
        }

        View topLineView = viewHolder instanceof WeekDayViewHolder
                ? ((WeekDayViewHolder) viewHolder).topLineView
                : null;

        if (topLineView != null) {
            // More than 7 items means a multi-week grid; a single 7-day row hides the separator
            // line.
            topLineView.setVisibility(getItemCount() > 7 ? View.VISIBLE : View.INVISIBLE);
        }

        if (pidView != null) {
            // The listener is only attached on the active page, and it forwards the clicked model
            // to practiceOnItemClicked.
            if (isActive()) {
                pidView.setOnItemClicked((ListView.OnItemClicked<ICalendarUIModel>) (int position1, ICalendarUIModel model) -> {
                    if (MsPracticeCalendarBodyView.this.practiceOnItemClicked == null) {
                        return false;
                    }

                    if (MsPracticeCalendarBodyView.this.practiceOnItemClicked instanceof PracticeListView.PracticeOnItemClicked) {
                        ((PracticeListView.PracticeOnItemClicked) MsPracticeCalendarBodyView.this.practiceOnItemClicked)
                                .set(() -> pidView.getItems());
                    }

                    return MsPracticeCalendarBodyView.this.practiceOnItemClicked.clicked(position1, model);
                });
            }
        }

        // For example, in MONTH mode a padding day from the previous month loads nothing, while
        // week modes load every shown day.
        boolean showPracticeColor = showPracticeIndicator && isActive()
                && (mode != CalendarMode.MONTH || !isOutsideMonth);

        Date attachedDate = (Date) viewHolder.itemView.getTag(R.id.date_attached);
        // The cache counts only when it was stamped for the same calendar day as this cell; a
        // holder recycled onto another date loads again.
        boolean attached = attachedDate != null && DateUtils.isSameDay(calendar.getTime(), attachedDate);

        if (attached) {
            LogUtil.d("Has already load data. Initialize ui...");
            // The cached path is synchronous and reuses whatever color-list visibility the earlier
            // render left behind.
            renderPracticesAndColors((List<ICalendarUIModel>) viewHolder.itemView.getTag(R.id.practices_attached),
                                     (Set<Integer>) viewHolder.itemView.getTag(R.id.colors_attached),
                                     pidView, colorListView, llAttenInfo);
        } else {
            if (showPracticeColor) {
                Invoker.invoke(new Task<Object, List<ICalendarUIModel>>() {
                    Set<Integer> colors = null;

                    @Override
                    public List<ICalendarUIModel> operate(Object... params) throws Exception {
                        CalendarDataManger.CalendarModelOnDate calendar = CalendarDataManger.get(data);
                        List<ICalendarUIModel> practices = PracticeSectionListView.filterPractices(calendar,
                                                                                                   config,
                                                                                                   searchView == null ? null : searchView.getSavedFilter());
                        // Colors are computed only in month mode; the set keeps each color once,
                        // so three practices with two sharing a color give two dots.
                        if (practices != null && isShowColorListState()) {
                            colors = new HashSet<>();
                            colors.addAll(Collections.transfer(practices, ICalendarUIModel::getColor, false));
                        }

                        return practices;
                    }

                    @Override
                    public void updateUI(List<ICalendarUIModel> practices) {
                        // The holder may have been recycled onto another date while loading, so
                        // the result is dropped unless it is still bound to the same day.
                        int boundPosition = viewHolder.getAdapterPosition();
                        Date boundDate = boundPosition == RecyclerView.NO_POSITION ? null : getItemAt(boundPosition);
                        if (boundDate == null || !DateUtils.isSameDay(boundDate, data)) {
                            return;
                        }
                        viewHolder.itemView.setTag(R.id.practices_attached, practices);
                        viewHolder.itemView.setTag(R.id.colors_attached, colors);
                        // The tags are stamped before drawing, so the next bind of this date takes
                        // the cached path.
                        viewHolder.itemView.setTag(R.id.date_attached, calendar.getTime());

                        renderPracticesAndColors(practices, colors, pidView, colorListView, llAttenInfo);
                    }
                }, new IProgressWatcher() {
                    @Override
                    public void onTaskBegins() {
                        // This runs before updateUI, and renderPracticesAndColors only touches the
                        // color list while it is VISIBLE; outside MONTH mode the list stays GONE.
                        if (colorListView != null) {
                            colorListView.setVisibility(isShowColorListState() ? VISIBLE : GONE);
                        }
                    }

                    @Override
                    public void onInfo(float pop, String data) {
                    }

                    @Override
                    public void onTaskEnds() {  }
                });
            } else {
                // With indicators off, inactive, or a padding day in MONTH mode, the lists are
                // cleared so a recycled cell does not show another date's practices.
                if (colorListView != null) {
                    colorListView.reset();
                }

                if (pidView != null) {
                    pidView.reset();
                }
            }
        }
    }

    private void renderPracticesAndColors(List<ICalendarUIModel> practices,
                                          Set<Integer> colors,
                                          PracticeInDayListView pidView,
                                          ColorListView colorListView,
                                          View llAttenInfo) {
        // The count block is filled only when a holder passes one in, which renderDateView does
        // only for month cells when isGomoTeam is true.
        renderPracticesAndColors(practices, colors, pidView, colorListView);

        if (llAttenInfo != null) {
            llAttenInfo.setVisibility(VISIBLE);

            int countPracticesType = 0;
            int countClassesType = 0;
            int countBookingsType = 0;
            boolean hasTokenRegistered = false;

            // A null list is treated as empty; each model is tested against every type on its own,
            // so one model can add to several counts.
            for (ICalendarUIModel practiceModel : practices == null ? new ArrayList<ICalendarUIModel>() : practices) {
                countPracticesType += practiceModel.isPracticeType() ? 1 : 0;
                countClassesType += practiceModel.isClassEvent() ? 1 : 0;
                countBookingsType += practiceModel.isBookingEvent() ? 1 : 0;
                hasTokenRegistered = hasTokenRegistered || practiceModel.hasTokenRegistered();
            }

            // If any count is positive, the zero counts are GONE and collapse; if all are zero,
            // all three are INVISIBLE and keep their space. For example, 2 practices, 0 classes
            // and 1 booking shows "2" and "1" and collapses the class count.
            int noDataStatus = countPracticesType > 0 || countClassesType > 0 || countBookingsType > 0 ? View.GONE : View.INVISIBLE;
            ((TextView) llAttenInfo.findViewById(R.id.tvApptCount)).setText(String.valueOf(countBookingsType));
            llAttenInfo.findViewById(R.id.tvApptCount).setVisibility(countBookingsType > 0 ? View.VISIBLE : noDataStatus);

            ((TextView) llAttenInfo.findViewById(R.id.txtClassCount)).setText(String.valueOf(countClassesType));
            llAttenInfo.findViewById(R.id.txtClassCount).setVisibility(countClassesType > 0 ? View.VISIBLE : noDataStatus);

            ((TextView) llAttenInfo.findViewById(R.id.txtPracticeCount)).setText(String.valueOf(countPracticesType));
            llAttenInfo.findViewById(R.id.txtPracticeCount).setVisibility(countPracticesType > 0 ? View.VISIBLE : noDataStatus);
            // The token icon shows when at least one model reports a registered token.
            llAttenInfo.findViewById(R.id.iconToken).setVisibility(hasTokenRegistered ? View.VISIBLE : View.GONE);
        }
    }

    private void renderPracticesAndColors(List<ICalendarUIModel> practices,
                                          Set<Integer> colors,
                                          PracticeInDayListView pidView,
                                          ColorListView colorListView) {
        if (pidView != null) {
            pidView.setItems(practices);
            pidView.setVisibility(VISIBLE);

            ((LinearLayout)pidView.getParent()).setBackgroundResource(practices == null || practices.size() == 0
                    ? R.drawable.rectangle_gray_border_empty
                    : R.drawable.rectangle_gray_border);
        }

        // An invisible or gone list is left alone, which is why onTaskBegins sets its visibility
        // first.
        if (colorListView != null && colorListView.getVisibility() == View.VISIBLE) {
            boolean mustShow = showPracticeIndicator && colors != null && colors.size() > 0;
            // For example, with indicators on and no colors the list becomes INVISIBLE and keeps
            // its space; with indicators off it becomes GONE.
            int showStatus = mustShow ? VISIBLE : showPracticeIndicator ? INVISIBLE : View.GONE;

            colorListView.setVisibility(showStatus);

            if (colorListView.getVisibility() == VISIBLE) {
                // More than 10 colors turns on automatic column calculation; 10 or fewer keep the
                // list's own layout.
                colorListView.setAutoCalculateColumns(colors != null && colors.size() > 10);
                colorListView.setItems(colors);
            }
        }
    }

    /**
     * True only for an in-month date that is neither today nor selected; the Sunday recolor is
     * limited to these days.
     */
    private boolean isPlainDay(int position, Date date) {
        if (!isDayInMonth(position) || isToday(date)) {
            return false;
        }
        return !(selectedDate != null && DateUtils.isSameDay(selectedDate, date));
    }

    protected TextView getDateTextView(View itemView) {
        return (TextView) itemView.findViewById(R.id.text);
    }

    private void highlightToday(TextView view, boolean isSelected) {
        view.setBackgroundResource(isSelected
                                   ? getTodaySelectedBackground()
                                   : getTodayDrawableResourceId());

        view.setTextColor(isSelected
                          ? getTodaySelectedColor()
                          : todayColor);

        // Marks the view with the inherited TODAY_TAG_KEY.
        view.setTag(TODAY_TAG_KEY, true);
    }

    protected void highlightSelectedView(TextView view) {
        view.setBackgroundResource(getSelectedDrawableResourceId());
        view.setTextColor(getHighlightTextColor());
    }

    @Override
    public void showMode(ListView.DisplayMode viewMode) {
        super.showMode(viewMode);

        boolean isMonthMode = mode == CalendarMode.MONTH;

        if(isMonthMode) {
            // Nested scrolling is switched off only in MONTH mode; other modes leave the current
            // setting unchanged.
            ViewCompat.setNestedScrollingEnabled(this, !isMonthMode);
        }
    }

    @Override
    public boolean setSelectedDay(Date date, boolean fireSelected) {
        // A null date clears the selection and counts as handled; reselecting the same day returns
        // false and fires nothing.
        if (date == null) {
            deSelect();

            return true;
        }

        if (selectedDate != null && DateUtils.isSameDay(selectedDate, date)) {
            LogUtil.d("Already selected date..." + date);

            return false;
        }

        return findImpl(date, fireSelected);
    }

    boolean findImpl(Date date, boolean fireSelected) {
        // A date outside the first and last shown dates returns false without scanning the items.
        if (!DateTimeUtil.inRange(getFirstShownDate(), getLastShownDate(), date)) {
            return false;
        }

        List<Date> dates = getItems();
        Boolean result = null;

        // The loop does not stop at the first match, so every item on the same day is clicked or
        // marked.
        for (int i = 0; i < dates.size(); i++) {
            Date dateInList = dates.get(i);

            if (DateUtils.isSameDay(dateInList, date)) {
                result = true;

                if (fireSelected) {
                    LogUtil.d("On click at " + i + " --> " + dateInList);
                    onItemClick(i, dateInList);
                } else {
                    LogUtil.d("Mark as selected " + dateInList + " at " + i);
                    markAsSelected(i);
                }
            }
        }

        // result is only ever set to true, so null means no item matched.
        boolean boolResult = result == null ? false : result;

        LogUtil.d("Find item result " + boolResult + " -->" + date);

        return boolResult;
    }

    /**
     * The setter does not refresh; the new value takes effect on the next bind, in
     * showPracticeColor and the color list visibility.
     */
    private boolean showPracticeIndicator = true;

    public void showPracticeIndicator(boolean showPracticeIndicator) {
        this.showPracticeIndicator = showPracticeIndicator;
    }

    static public abstract class MsCalendarDayDecorator {

    }
}
