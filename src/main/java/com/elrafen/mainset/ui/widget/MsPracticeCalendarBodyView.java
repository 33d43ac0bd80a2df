/*
 * Renders the practice calendar's day cells and feeds each cell the practices filtered for its
 * date. A holder is picked by calendar mode: week and month cells show a day number with a small
 * practice list and colour dots, and DAY mode shows a full practice section list. Each cell loads
 * its practices in a background Invoker task, caches the result in view tags, and drops the result
 * if the holder has since been rebound to another date. When the view is active, a second task
 * gathers the practices of all in-month days and passes them to the summary provider. EventBus
 * messages, active, and setMinHeight all end in refreshView, which rebinds the cells.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrafen.R;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.business.CalendarGlobalFilter;
import com.elrafen.mainset.iiterface.IPracticeSummaryProvider;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.dto.CalendarMode;
import com.elrafen.mainset.ui.fragments.PracticeFragment;
import com.elrafen.mainset.ui.views.PracticeListView;
import com.elrafen.mainset.util.Collections;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.core.CoreAppService;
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

import static com.elrafen.mainset.ui.widget.CalendarBodyView.configCalendar;

public class MsPracticeCalendarBodyView extends MsCalendarBodyView {
    /**
     * Set only through active(); while false, cells skip loading data and the summary task is not
     * posted.
     */
    boolean isActive=false;
    int index=-1;
    /**
     * Zero means no minimum height is applied to cells in setupItem.
     */
    int minHeight=0;

    public abstract static class MsCalendarDayDecorator{

    }

    private SwipeRefreshLayout swipeRefreshLayout;
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener;
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener){
        this.onRefreshListener = onRefreshListener;
    }
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout){
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public void setItems(Collection<Date> models) {
        super.setItems(models);
    }

    @Override
    public void onRefreshDone(){
        super.onRefreshDone();
        // Stops the pull-to-refresh spinner once the base refresh finishes; skipped when no
        // SwipeRefreshLayout was attached.
        if(swipeRefreshLayout!=null) swipeRefreshLayout.setRefreshing(false);
    }

    private MsSearchView searchView;
    public void setSearchView(MsSearchView searchView){
        this.searchView = searchView;
    }

    private IPracticeSummaryProvider practiceSummaryProvider;
    public void setPracticeSummaryProvider(IPracticeSummaryProvider practiceSummaryProvider){
        this.practiceSummaryProvider = practiceSummaryProvider;
    }
    MsToolBar toolBar;
    public void setToolBar(MsToolBar toolBar){
        this.toolBar = toolBar;
    }
    private SectionListView.SelectionMode selectionMode;

    @Override
    public void setSelectionMode(SectionListView.SelectionMode selectionMode) {
        // Read when a DayViewHolder is built, so a change affects only holders created after it.
        this.selectionMode = selectionMode;
    }

    ListView.OnItemClicked<ICalendarUIModel> practiceOnItemClicked;
    public void setPracticeOnItemClicked(ListView.OnItemClicked<ICalendarUIModel> practiceOnItemClicked){
        this.practiceOnItemClicked = practiceOnItemClicked;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view stays registered with EventBus only while attached, and is unregistered on
        // detach, so messages reach only views that are on screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Filter settings given to every PracticeSectionListView.filterPractices call; reloaded from
     * preferences when the view-by setting changes.
     */
    CalendarGlobalFilter.FilterConfig config;

    /**
     * Runs on the main thread because both branches rebind views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event){
        if(event.isMe("view_practice_by_changed")){
            this.config = PracticeFragment.getGlobalFilterInstance().getConfigFromPref();
            refreshView();
        }else if(event.isMe("practice_load_success")){
            refreshView();
            // Once practice data has loaded, the month summary is rebuilt as well as the cells.
            postSummaryInfo();
        }
    }

    @Override
    public void setMinHeight(int minHeight){
        this.minHeight = minHeight;
        // Rebinds so setupItem applies the new minimum height to existing cells.
        refreshView();
    }
    @Override
    public void active(int index, boolean isActive) {
        this.isActive=isActive;
        this.index=index;
        // Rebinds cells because loading and click wiring in renderDateView depend on isActive; the
        // summary is only sent for the active page.
        refreshView();
        if(isActive()){
            postSummaryInfo();
        }
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    private int todayBackground, highlightBackground;
    private int textColor, highlightTextColor, outsideTextColor, firstDayTextColor, todayColor;
    private int todaySelectedBackground, todaySelectedColor;

    @Override
    protected int getTodayDrawableResourceId() {
        return todayBackground;
    }

    @Override
    protected int getSelectedDrawableResourceId(){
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

    public int getFirstDayTextColor(){
        return firstDayTextColor;
    }

    protected int getTodaySelectedBackground(){
        return todaySelectedBackground;
    }

    protected int getTodaySelectedColor(){
        return todaySelectedColor;
    }

    public MsPracticeCalendarBodyView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MsPracticeCalendarBodyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MsPracticeCalendarBodyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Reads colours in two steps: defaults from a fresh TextView and app colours, then overrides
     * from XML attributes when attrs is given. Without attrs the today and selected backgrounds
     * stay 0, and todayColor equals highlightTextColor.
     */
    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TextView text = new TextView(context);
        textColor = text.getCurrentTextColor();
        highlightTextColor = getContext().getResources().getColor(R.color.primary_white);
        outsideTextColor = getContext().getResources().getColor(R.color.gray);
        firstDayTextColor = getContext().getResources().getColor(R.color.calendar_lastDay_of_week);
        todayColor = highlightTextColor;
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MsPracticeCalendarBodyView);
            textColor = a.getColor(3, textColor);
            todayBackground = a.getResourceId(4, 0);
            highlightBackground = a.getResourceId(2, 0);
            highlightTextColor = a.getColor(1, highlightTextColor);
            // These fallbacks use textColor after it may have been overridden above, not the
            // TextView default.
            todaySelectedColor = a.getColor(7, textColor);
            todaySelectedBackground = a.getResourceId(6, 0);
            todayColor = a.getColor(5, textColor);
        }
    }

    @Override
    protected RecyclerView.ViewHolder getItemHolder(int position) {
        int layoutId = R.layout.calendar_practice_monthday;
        View view;
        switch (mode) {
            case ONE_WEEK:
            case ONE_WEEK_FULL:
            case ONE_WEEK_DAY:
                layoutId = mode == CalendarMode.ONE_WEEK_FULL ? R.layout.calendar_practice_full_weekday : layoutId;
                view = LayoutInflater.from(getContext()).inflate(layoutId, null, false);
                return new WeekDayViewHolder(view);
            case DAY:
                PracticeSectionListView sectionListView = new PracticeSectionListView(getContext()){
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        // An AT_MOST spec with a very large size lets the list measure its full
                        // content height instead of the parent's limit. The shift keeps the size
                        // within the 30 bits MeasureSpec leaves beside the mode bits:
                        // Integer.MAX_VALUE>>2 is 536870911.
                        int newHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
                        super.onMeasure(widthMeasureSpec, newHeightSpec);
                    }

                    @Override
                    protected boolean enableToolBar() {
                        // The embedded list has no toolbar of its own; the holder passes in this
                        // view's toolbar instead.
                        return false;
                    }
                };
                sectionListView.setItemDecoration(CoreAppService.getInstance().getTUViewHelper().getClassInstance(PracticeSectionItemDecoration.class));
                return new DayViewHolder(sectionListView);
            case MONTH:
                view = LayoutInflater.from(getContext()).inflate(layoutId, null, false);
                return new MonthDayViewHolder(view);
        }
        return null;
    }

    @Override
    protected void setupItem(RecyclerView.ViewHolder holder, int position, Date date) {
        // MonthDayViewHolder extends WeekDayViewHolder, so month cells also get the minimum
        // height.
        if((holder instanceof WeekDayViewHolder || holder instanceof DayViewHolder) && minHeight!=0) holder.itemView.setMinimumHeight(minHeight);
        if(holder instanceof ICalendarDateViewHolder) ((ICalendarDateViewHolder)holder).render(position, date);
    }

    /**
     * Looks only at the child at position 0, which is a PracticeSectionListView in DAY mode.
     * Returns the first selected practice, or null when that child is another type or nothing is
     * selected.
     */
    public ICalendarUIModel getSelectedPractice(){
        View sectionView = getViewAt(0);
        ICalendarUIModel selectedPractice=null;
        if(sectionView!=null && sectionView instanceof PracticeSectionListView){
            PracticeSectionListView pidv = (PracticeSectionListView) sectionView;
            List<ICalendarUIModel> selContainer = pidv.getAllSelectedItems();
            if(selContainer!=null && selContainer.size()>0) selectedPractice=selContainer.get(0);
        }
        return selectedPractice;
    }

    @Override
    public Date getSelectedDate() {
        return selectedDate;
    }

    /**
     * Cancels a summary task that has not finished, then collects the filtered practices of every
     * in-month date in the background and hands the combined list to the summary provider on the
     * UI thread. infoTask is cleared on both success and error so the next call does not try to
     * cancel a finished task.
     */
    protected void postSummaryInfo(){
        if(!isActive()) return;
        if(infoTask!=null && !infoTask.finish()) infoTask.cancel();
        infoTask = Invoker.invoke(new Task<Void, Void>() {
            List<ICalendarUIModel> list = null;
            @Override
            public Void operate(Void... params) throws Exception {
                list = new ArrayList<>();
                for (int i = 0; i < getItemCount(); i++) {
                    Date date = getItemAt(i);
                    // Leading and trailing days of other months are left out, so the summary
                    // covers only the displayed month.
                    if(date==null || !isDayInMonth(i)) continue;
                    CalendarDataManger.CalendarModelOnDate md = CalendarDataManger.get(date);
                    List<ICalendarUIModel> childList = PracticeSectionListView.filterPractices(md, config, searchView!=null?searchView.getSavedFilter():null);
                    if(childList==null) continue;
                    list.addAll(childList);
                }
                return null;
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                infoTask=null;
                return super.handleErrorInUI(ex);
            }

            @Override
            public void updateUI(Void aVoid) {
                infoTask=null;
                if (practiceSummaryProvider != null && list!=null) {
                    practiceSummaryProvider.onListingPractices(list);
                }
            }
        }, (IProgressWatcher) null);
    }

    private static CalendarMode[] HAS_COLOR_STATE_MODE = new CalendarMode[]{ CalendarMode.MONTH};
    protected TextView getDateTextView(final View rootView){
        return (TextView) rootView.findViewById(R.id.text);
    }
    /**
     * Colour dots are only shown in MONTH mode.
     */
    protected boolean isShowColorListState(){
        return ArrayUtils.contains(HAS_COLOR_STATE_MODE, mode);
    }
    ICancelableTask infoTask = null;
    /**
     * Binds one cell: day number, highlight, click handling, then practices. Views are recycled,
     * so the text colour and background are reset before the highlight is chosen. Practices come
     * from the view-tag cache when the tagged date matches; otherwise they are loaded in the
     * background when loading is allowed, and the lists are reset when it is not.
     */
    protected void renderDateView(final RecyclerView.ViewHolder holder, int position, final Date date){
        final View rootView = holder.itemView;
        if(date==null) return;

        final PracticeInDayListView pidView = holder instanceof WeekDayViewHolder ? ((WeekDayViewHolder)holder).pidView : null;
        // Because && binds tighter than ||, the colour list is null for a month cell when
        // isSeStudioModule is true, and for any holder that is not a WeekDayViewHolder; otherwise
        // the holder's colorListView is used.
        final ColorListView colorListView = Constants.isSeStudioModule() && holder instanceof MonthDayViewHolder || !(holder instanceof WeekDayViewHolder) ? null : ((WeekDayViewHolder)holder).colorListView;
        final View llAttenInfo = Constants.isSeStudioModule() && holder instanceof MonthDayViewHolder ? ((MonthDayViewHolder)holder).llAttenInfo :  null;
        final Calendar calendar = Calendar.getInstance();
        configCalendar(calendar, getFirstDayOfWeek());
        calendar.setTime(date);

        // Calling getTimeInMillis makes the Calendar recompute its fields after setTime, so later
        // get calls use the configured first day of week.
        calendar.getTimeInMillis();
        TextView dateView = this.getDateTextView(rootView);
        if (dateView != null) {
            dateView.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            dateView.setTextColor(getTextColor());
            dateView.setBackground(null);
        }
        boolean isOutSideMonth = !isDayInMonth(position);
        if (dateView != null) {
            Date dateOnRow = getItemAt(position);
            boolean isMarkedAsSelected = this.selectedDate!=null && DateUtils.isSameDay( this.selectedDate, dateOnRow );
            // Priority is today, then selected, then outside month. Today with selection uses the
            // today-selected drawable and colour, and an outside-month day keeps its grey text
            // only when it is neither today nor selected.
            if (isToday(date)) {
                highlightToday(dateView, isMarkedAsSelected);
            } else if (isMarkedAsSelected) {
                highlightSelectedView(dateView);
            }else if(isOutSideMonth) dateView.setTextColor(getOutsideTextColor());
        }
        final View topLine = holder instanceof WeekDayViewHolder? ((WeekDayViewHolder)holder).topLineView :  null;
        if (topLine != null) {
            // The separator line shows only when more than one week of dates is present, for
            // example 35 items in a month grid but not 7 in a single week.
            topLine.setVisibility(getItemCount()>7 ? View.VISIBLE : View.INVISIBLE);
        }
        // Before forwarding a click, a PracticeOnItemClicked gets a supplier of this cell's
        // practices.
        if(pidView!=null && isActive()) pidView.setOnItemClicked((position1, item) -> {
            if(practiceOnItemClicked==null) return false;
            if(practiceOnItemClicked instanceof PracticeListView.PracticeOnItemClicked) ((PracticeListView.PracticeOnItemClicked)practiceOnItemClicked).set(()->{
                return pidView.getItems();
            });
            return practiceOnItemClicked.clicked(position1, (ICalendarUIModel) item);
        });
        // Data loads only when indicators are on and the view is active. In MONTH mode, days
        // outside the month are also skipped.
        boolean shouldLoadData = showPracticeIndicator && isActive() && (mode!=CalendarMode.MONTH || !isOutSideMonth);
        List<ICalendarUIModel> list = (List<ICalendarUIModel>) rootView.getTag(R.id.practices_attached);
        Date dateAttached = (Date) rootView.getTag(R.id.date_attached);
        // The cache counts only if the tagged date is the same day as this cell's date; a recycled
        // view tagged with another day reloads.
        boolean hasAttached = dateAttached!=null && DateUtils.isSameDay(calendar.getTime(), dateAttached);
        if(hasAttached) {
            LogUtil.d("Has already load data. Initialize ui...");
            // The cached path returns before the shouldLoadData check, so cached practices render
            // even when the view is inactive.
            renderPracticesAndColors(list, (Set<Integer>) rootView.getTag(R.id.colors_attached), pidView, colorListView, llAttenInfo);
            return;
        }
        if(shouldLoadData) {
            Invoker.invoke(new Task<Object, List<ICalendarUIModel>>() {
                Set<Integer> colors =  null;
                @Override
                public List<ICalendarUIModel> operate(Object... params) throws Exception {
                    CalendarDataManger.CalendarModelOnDate md = CalendarDataManger.get(date);

                    List<ICalendarUIModel> list = PracticeSectionListView.filterPractices(md, config, searchView==null?null:searchView.getSavedFilter());
                    // Colours are gathered only when dot state is shown (MONTH mode), as a set, so
                    // two practices with the same colour give one dot.
                    if(list!=null && isShowColorListState()){
                        colors = new HashSet<>();
                        colors.addAll(Collections.transfer(list, ICalendarUIModel::getColor, false));
                    }
                    return list;
                }

                @Override
                public void updateUI(List<ICalendarUIModel> practices) {
                    // The holder may have been recycled while the task ran. A NO_POSITION
                    // position, or a position now holding another day, means the result is dropped
                    // rather than drawn into the wrong cell.
                    int boundPosition = holder.getAdapterPosition();
                    Date boundDate = boundPosition == RecyclerView.NO_POSITION ? null : getItemAt(boundPosition);
                    if(boundDate==null || !DateUtils.isSameDay(boundDate, date)) return;
                    // Stores practices, colours and date on the view so rebinding the same day
                    // skips the reload.
                    rootView.setTag(R.id.practices_attached, practices);
                    rootView.setTag(R.id.colors_attached, colors);
                    rootView.setTag(R.id.date_attached, calendar.getTime());
                    renderPracticesAndColors(practices, colors, pidView, colorListView, llAttenInfo);
                }
            }, new IProgressWatcher(){
                @Override
                public void onTaskBegins() {
                    // Sets colour-list visibility before loading. renderPracticesAndColors updates
                    // the colour list only while it is VISIBLE, so outside MONTH mode it becomes
                    // GONE and stays hidden.
                    if(colorListView!=null) colorListView.setVisibility(isShowColorListState()? View.VISIBLE : View.GONE);
                }

                @Override
                public void onInfo(float v, String s) {

                }

                @Override
                public void onTaskEnds() {

                }
            });
        }else {
            if(colorListView!=null) colorListView.reset();
            if(pidView!=null) pidView.reset();
        }
    }

    /**
     * Adds the attendance summary on top of the basic rendering. Practice-type models are counted
     * as practices and all others as classes; the token icon shows if any class has a token
     * registered. Example: 2 practices and 3 classes set the class count to "3" and the practice
     * count to "2". A zero count hides its label.
     */
    private void renderPracticesAndColors(List<ICalendarUIModel> list, Set<Integer> colors, PracticeInDayListView pidView, ColorListView colorListView, final View llAttenInfo){
        renderPracticesAndColors(list, colors, pidView, colorListView);
        if(llAttenInfo!=null){
            llAttenInfo.setVisibility(View.VISIBLE);
            int classCount = 0, pidCount = 0;
            boolean hasTokenRegistered=false;
            if(list!=null) for (ICalendarUIModel model : list) {
                if(model.isPracticeType()) { pidCount++; continue; }
                classCount++;
                if(!hasTokenRegistered) hasTokenRegistered = model.hasTokenRegistered();
            }

            if(classCount==0) llAttenInfo.findViewById(R.id.txtClassCount).setVisibility(View.GONE);
            else {
                ((MsTextView) llAttenInfo.findViewById(R.id.txtClassCount)).setText( String.valueOf(classCount));
                llAttenInfo.findViewById(R.id.txtClassCount).setVisibility(View.VISIBLE);
            }

            if(pidCount==0) llAttenInfo.findViewById(R.id.txtPraticeCount).setVisibility(View.GONE);
            else {
                ((MsTextView) llAttenInfo.findViewById(R.id.txtPraticeCount)).setText( String.valueOf(pidCount));
                llAttenInfo.findViewById(R.id.txtPraticeCount).setVisibility(View.VISIBLE);
            }

            llAttenInfo.findViewById(R.id.iconToken).setVisibility(hasTokenRegistered ? View.VISIBLE : View.GONE);
        }
    }

    private void renderPracticesAndColors(List<ICalendarUIModel> list, Set<Integer> colors, PracticeInDayListView pidView, ColorListView colorListView){
        if(pidView!=null){
            pidView.setItems(list);
            pidView.setVisibility(View.VISIBLE);
            ((LinearLayout)pidView.getParent()).setBackgroundResource(list==null || list.size()==0 ? R.drawable.rectangle_gray_border_empty : R.drawable.rectangle_gray_border);
        }
        if(colorListView!=null && colorListView.getVisibility()==View.VISIBLE) {
            // VISIBLE when indicators are on and colours exist. INVISIBLE when indicators are on
            // but there are no colours, which keeps the cell layout steady. GONE when indicators
            // are off.
            colorListView.setVisibility(showPracticeIndicator && colors!=null && colors.size()>0 ? View.VISIBLE : showPracticeIndicator ? View.INVISIBLE : View.GONE);
            if(colorListView.getVisibility()==View.VISIBLE){
                // Automatic column count is switched on only above ten colours: 11 colours turn it
                // on, 10 leave it off.
                colorListView.setAutoCalculateColumns(colors==null || colors.size()<=10 ? false : true);
                colorListView.setItems(colors);
            }
        }
    }


    /**
     * isSelected chooses between the today-selected and plain-today drawable and colour.
     */
    private void highlightToday(final TextView view, boolean isSelected) {
        view.setBackgroundResource(isSelected?getTodaySelectedBackground():getTodayDrawableResourceId());
        view.setTextColor(isSelected?getTodaySelectedColor():todayColor);
        view.setTag(R.id.relatedTag, true);
    }

    protected void highlightSelectedView(final TextView view) {
        view.setBackgroundResource(getSelectedDrawableResourceId());
        view.setTextColor(getHighlightTextColor());
    }

    @Override
    public void showMode(ListView.DisplayMode mode) {
        super.showMode(mode);
        boolean isMonthMode = this.mode==CalendarMode.MONTH;
        // Only MONTH mode changes nested scrolling, turning it off; other modes leave the current
        // setting unchanged.
        if(isMonthMode) ViewCompat.setNestedScrollingEnabled(this, !isMonthMode);
    }

    @Override
    public boolean setSelectedDay(Date date, boolean isClicking) {
        if(date==null) {
            deSelect();
            return true;
        }

        if(this.selectedDate!=null && DateUtils.isSameDay(this.selectedDate, date)) {
            LogUtil.d("Already selected date..."+date);
            return false;
        }

        return findImpl(date, isClicking);
    }

    /**
     * Returns false at once for a date outside the shown range. Otherwise every item on the same
     * day is either clicked or marked selected; the loop does not stop at the first match. Returns
     * whether any item matched.
     */
    boolean findImpl(Date date, boolean isClicking){
        if(!DateTimeUtil.inRange(getFirstShownDate(), getLastShownDate(), date)) return false;
        List<Date> list = getItems();
        Boolean isFound=null;
        for (int i=0; i<list.size(); i++){
            Date date1 = list.get(i);
            if(!DateUtils.isSameDay(date1, date)) continue;
            isFound = true;
            if(isClicking){
                LogUtil.d("On click at "+i+" --> "+date1);
                onItemClick(i, date1);
            }else {
                LogUtil.d("Mark as selected "+date1+ " at " + i);
                markAsSelected(i);
            }
        }
        if(isFound==null) isFound = false;
        LogUtil.d("Find item result "+isFound+ " -->"+date);
        return isFound;
    }

    /**
     * Wires the section list only when the item view is itself a PracticeSectionListView, as built
     * for DAY mode. Subclasses built on inflated layouts leave sectionListView null and skip the
     * list loading in render.
     */
    class DayViewHolder extends RecyclerView.ViewHolder implements ICalendarDateViewHolder {
        PracticeSectionListView sectionListView;
        public DayViewHolder(View itemView) {
            super(itemView);
            if(itemView instanceof PracticeSectionListView) {
                sectionListView = (PracticeSectionListView)itemView;
                sectionListView.setId(R.id.practiceSectionListView);
                // With no mode set on the calendar, multi-selection is the default; the toolbar is
                // shown in every mode except Exclusive.
                SectionListView.SelectionMode selectionMode = MsPracticeCalendarBodyView.this.selectionMode==null ? SectionListView.SelectionMode.MultiSelection : MsPracticeCalendarBodyView.this.selectionMode;
                LogUtil.d("Selection mode for body --> "+selectionMode);
                sectionListView.setSelectionMode(selectionMode);
                sectionListView.setShowToolbar(selectionMode != SectionListView.SelectionMode.Exclusive);
                sectionListView.setToolBar(toolBar);
                sectionListView.setMode(PracticeFragment.CHOOSER_MODE.DAY);
                sectionListView.setSearchView(searchView);
                sectionListView.setOnItemClicked((position, item) -> {
                    if(!(item instanceof ICalendarUIModel) || practiceOnItemClicked==null) return false;
                    SectionListView.SelectionMode tempMode = sectionListView.getSelectionMode();
                    List<ICalendarUIModel> container = sectionListView.getAllSelectedItems();
                    // In Exclusive mode, or in multi-selection once at least one item is selected,
                    // a click toggles the item's selection and is not forwarded. Only a click with
                    // nothing selected opens the practice through practiceOnItemClicked.
                    if(tempMode== SectionListView.SelectionMode.Exclusive ||
                            (tempMode== SectionListView.SelectionMode.MultiSelection && container!=null && container.size()>0)){
                        sectionListView.selectOrUnSelect((ICalendarUIModel) item, position);
                        return true;
                    }
                    // A PracticeOnItemClicked gets a supplier of every practice in the list's
                    // sections, so the handler can move through the whole day.
                    if(practiceOnItemClicked instanceof PracticeListView.PracticeOnItemClicked) ((PracticeListView.PracticeOnItemClicked)practiceOnItemClicked).set(() -> PracticeListView.getAllPractices(sectionListView.getSections()));
                    return practiceOnItemClicked.clicked(position, (ICalendarUIModel) item);
                });
            }
        }

        @Override
        public void render(int position, Date date) {
            renderDateView(this, position, date);
            if(this.sectionListView!=null && isActive()){
                sectionListView.reset();
                // The list is reset and marked busy before loading the chosen date, so practices
                // from a previous date are not shown while it loads.
                sectionListView.setBusy(true);
                sectionListView.loadPracticeListIn(date, null, true);
            }
            // Binding the last position means every cell has been bound, so the month summary is
            // posted then.
            if(position == getItemCount()-1) postSummaryInfo();
        }

        @Override
        public TextView getDateTextView() {
            return null;
        }
    }

    /**
     * Lets setupItem bind any holder type through one call without checking the concrete class.
     */
    interface ICalendarDateViewHolder {
        void render(int position, Date date);
        TextView getDateTextView();
    }

    class WeekDayViewHolder extends DayViewHolder {
        protected View topLineView;
        protected TextView textView;
        protected ColorListView colorListView;
        protected PracticeInDayListView pidView;
        public WeekDayViewHolder(View itemView) {
            super(itemView);
            topLineView = itemView.findViewById(R.id.topLineView);
            textView = itemView.findViewById(R.id.text);
            colorListView = itemView.findViewById(R.id.colorListView);
            // The practice list is either the item view itself or a child found by id, so both
            // layout shapes work.
            pidView = itemView instanceof PracticeInDayListView ? (PracticeInDayListView) itemView : itemView.findViewById(R.id.practiceInDayListView);
        }

        @Override
        public TextView getDateTextView() {
            return textView;
        }

        @Override
        public void render(int position, Date date) {
            super.render(position, date);
            final Calendar calendar = Calendar.getInstance();
            configCalendar(calendar, getFirstDayOfWeek());
            calendar.setTime(date);

            calendar.getTimeInMillis();
            //sundays get their own text color
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && textView != null && isPlainDay(position, date)) {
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
        public void render(int position, Date date) {
            super.render(position, date);
            final Calendar calendar = Calendar.getInstance();
            configCalendar(calendar, getFirstDayOfWeek());
            calendar.setTime(date);

            calendar.getTimeInMillis();
            //sundays get their own text color
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && getDateTextView() != null && isPlainDay(position, date)) {
                getDateTextView().setTextColor(getFirstDayTextColor());
            }

            //don't show atten info for day out of month
            if(!isDayInMonth(position)) llAttenInfo.setVisibility(View.GONE);
        }
    }

    /**
     * True only for an in-month day that is neither today nor the selected day.
     */
    private boolean isPlainDay(int position, Date date){
        if(!isDayInMonth(position) || isToday(date)) return false;
        return !(selectedDate!=null && DateUtils.isSameDay(selectedDate, date));
    }

    /**
     * Defaults to true. When turned off, renderDateView skips loading and colour lists are hidden
     * with GONE.
     */
    private boolean showPracticeIndicator=true;
    public void showPracticeIndicator(boolean showPracticeIndicator){
        this.showPracticeIndicator=showPracticeIndicator;
    }
}
