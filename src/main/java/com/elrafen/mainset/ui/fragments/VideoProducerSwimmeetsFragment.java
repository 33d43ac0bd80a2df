/*
 * Lists swim meet events in the left pane, grouped into sections by the first letter of the title
 * or by start day, with each row showing the title, the video count and the start date.
 * getListLoadMore fetches events from IVideoService for a date window and stores them in
 * LocalDataManager, in one of two slots picked by loadHasVideo(). getEventList later reads that
 * slot back when sections are built. The first load takes its window from preferences, while
 * paging moves the window 90 days further back. compareChild and compareParent drive both the full
 * sort and the insert position of single new items.
 */
package com.elrafen.mainset.ui.fragments;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;

import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.Event;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.model.VideoStats;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.mainset.service.request.VideoBrowseParam;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.ICancelableTask;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.SectionListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.time.DateFormatUtils;

public class VideoProducerSwimmeetsFragment extends BaseVideoRelatedFragment<Event> {
    @Override
    public String getTitle() {
        // The base title wins when it is set, so the fixed swim meet caption is only a fallback.
        String title = super.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.swimmeet_videos);
        }
        return title;
    }

    @Override
    protected boolean relatedWithMe(List<BaseVideo> videoList) {
        boolean relatedWithMe = super.relatedWithMe(videoList);
        // A match found by the base class is enough. Otherwise the videos are checked against the
        // selected event.
        if (relatedWithMe) return relatedWithMe;
        if (selectingItem == null || !(selectingItem instanceof Event)) return false;
        Event event = selectingItem;
        for (BaseVideo video : videoList) {
            // The null check is needed because intValue() on a missing swim meet id would throw.
            if (video.getSwimmeetId() != null && video.getSwimmeetId().intValue() == event.getId())
                return true;
        }
        return false;
    }

    /**
     * Returns the freshly fetched list, or null when the cached slot was reused, so callers that
     * need data read it through getEventList.
     */
    private List<Event> getListLoadMore(boolean isLoadMore) {
        VideoBrowseParam param = new VideoBrowseParam();
        param.setOwnerType(from(getRelatedType()));

        LocalDataManager localDataManager = LocalDataManager.getInstance();
        // Paging moves the window back. The old start becomes the new end, and the new start is
        // the start of day 90 days earlier. For example, a start at day 100 of a year gives an end
        // at that instant and a start at day 10.
        if(isLoadMore){
            selectedDateRange.setTo((selectedDateRange != null && selectedDateRange.getFrom() != null) ? selectedDateRange.getFrom(): new Date());
            selectedDateRange.setFrom(DateTimeUtil.getStartOfDay(DateTimeUtil.addDays(selectedDateRange.getTo(), -90)));
        }else {
            selectedDateRange = getDateRangeFromPref();
            // An All range becomes a concrete 1000-day window. It ends at the stored end only when
            // that end is set, is positive and a cached list already exists; otherwise it ends
            // now.
            if (selectedDateRange != null && selectedDateRange.getDayDiff().equals(DateRangeFilterEditor.DateRange.DayDiff.All)) {
                List<Event> currentList = getEventList();
                Date nowDate = selectedDateRange.getTo() != null && selectedDateRange.getTo().getTime() > 0
                        && currentList != null && currentList.size() != 0 ?  selectedDateRange.getTo() : new Date();
                selectedDateRange.setFrom(DateTimeUtil.getStartOfDay(DateTimeUtil.addDays(nowDate, -1000)));
                selectedDateRange.setTo(nowDate);
            }
        }

        param.setFromDate(selectedDateRange != null ? selectedDateRange.getFrom() : null);
        param.setToDate(selectedDateRange != null ? selectedDateRange.getTo() : null);

        // The same flag picks the cache slot below, so the request and the cache always agree on
        // the video filter.
        param.setOnlyHasVideo(loadHasVideo());
        List<Event> eventList = null;
        if(!loadHasVideo()) {
            // A fetch happens only when paging or when the slot is empty. Otherwise eventList
            // stays null and the cached list is kept. Both branches call the same service method;
            // only the onlyHasVideo flag and the slot written differ.
            if (isLoadMore || localDataManager.getEventsNoVideo() == null) {
                eventList = ServiceFactory.get(IVideoService.class).browseEventHasVideos(param);
                fetchVideoStats(eventList);
                localDataManager.setEventsNoVideo(eventList);
            }
        } else if (isLoadMore || localDataManager.getEventsHasVideo() == null) {
            eventList = ServiceFactory.get(IVideoService.class).browseEventHasVideos(param);
            fetchVideoStats(eventList);
            localDataManager.setEventsHasVideo(eventList);
        }
        return eventList;
    }

    @Override
    protected void beforeLoadData(List<BaseVideo> videoList) {
        // Run for its side effect of filling the cache; initLeftSections then reads the cache. The
        // passed videos are not used.
        getListLoadMore(false);
    }

    @Override
    protected String getDetailTitle() {
        return getResources().getString(R.string.swimmeet_videos);
    }

    @Override
    protected void resetData() {
        // Only the slot in use is cleared, so the next non-paging load refetches it while the
        // other slot keeps its data.
        super.resetData();
        if(!loadHasVideo()) {
            LocalDataManager.getInstance().setEventsNoVideo(null);
        }else {
            LocalDataManager.getInstance().setEventsHasVideo(null);
        }
    }

    @Override
    protected int createLeftChildItemId(Event data) {
        return data.getEventId();
    }

    @Override
    protected int getItemLeftCheckableViewId() {
        // The exclusiveSelection argument, false by default, switches the row's selector from a
        // checkbox to a radio button.
        return getArguments().getBoolean("exclusiveSelection", false) ?
                R.id.swimmeetRadioButton : R.id.swimmeetCheckBoxLeftRadio;
    }

    @Override
    protected String getNameOfModel(Event data) {
        return data.getEventTitle();
    }

    @Override
    protected void initLeftItemView(View itemView, SectionListView.Section<Event> section, int groupPosition,
                                Event data, int childPosition) {
        TextView eventNameTextView = (TextView) itemView.findViewById(R.id.eventNameTextView);
        eventNameTextView.setText(data.getEventTitle());

        TextView totalVideoTextView = (TextView) itemView.findViewById(R.id.videoOfEventTextView);
        // The show_video_info argument defaults to true. A missing VideoStats shows a count of 0.
        if(getArguments().getBoolean("show_video_info", true)) {
            VideoStats videoStats = data.getVideoStats();
            totalVideoTextView.setText(String.format(getString(R.string.video_count), videoStats == null ? 0 : videoStats.getCount()));
            totalVideoTextView.setVisibility(View.VISIBLE);
        }
        else{
            totalVideoTextView.setVisibility(View.GONE);
        }

        TextView dateTextView = (TextView) itemView.findViewById(R.id.dateTextView);
        TextView monthTextView = (TextView) itemView.findViewById(R.id.monthTextView);
        TextView yearTextView = (TextView) itemView.findViewById(R.id.yearTextView);

        Date startDay = data.getStartDateTime();

        // The start date is split into a two-digit day, the short month name upper-cased and the
        // four-digit year. A missing date blanks all three.
        dateTextView.setText(startDay == null ? "" : DateFormatUtils.format(startDay, "dd"));
        monthTextView.setText(startDay == null ? "" : DateFormatUtils.format(startDay, "MMM").toUpperCase());
        yearTextView.setText(startDay == null ? "" : DateFormatUtils.format(startDay, "yyyy"));
    }

    @Override
    protected View createLeftItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.swimmeet_listview_item, null);
    }

    @Override
    protected ICancelableTask initLeftSections(final List<BaseVideo> videoList, boolean showProgress, final Runnable runWhenInitDone) {

        // The sort criterion is captured before the task runs. The search view's choice wins, with
        // defaultCriterion as the fallback.
        final SortCriterion selectedSortCriterion = searchView != null && searchView.getSortCriterion() != null ? searchView.getSortCriterion() : defaultCriterion;
        return Invoker.invoke(new Task<Object, List<SectionListView.Section<Event>>>() {
            // Written in operate and read in updateUI. It stays null when the task is cancelled,
            // which gives a tab count of 0.
            List<Event> eventsList = null;
            @Override
            public List<SectionListView.Section<Event>> operate(Object... params) throws Exception {
                if(isCancelled()){
                    return null;
                }
                eventsList = getEventList();
                List<SectionListView.Section<Event>> sections = getSections(selectedSortCriterion, eventsList);
                return sections;
            }

            @Override
            public void updateUI(List<SectionListView.Section<Event>> result) {
                leftSectionListView.setSections(result);
                // The counter uses the size of the cached list before the search filter, so it
                // includes events hidden by the search text.
                showTabCounter(eventsList == null ? 0 : eventsList.size());

                if(runWhenInitDone!=null){
                    runWhenInitDone.run();
                }
            }
        }, showProgress ? ((BaseActivity)GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher() : null);
    }

    /**
     * Groups the events by a key in a SimpleArrayMap, turns each group into an open section, sorts
     * each group with compareChild and then sorts the sections with compareParent. An empty or
     * null list gives no sections.
     */
    @Override
    protected List<SectionListView.Section<Event>> getSections(final SortCriterion sortCriterion, List<Event> eventsList) {
        List<SectionListView.Section<Event>> sections = new ArrayList<>();
        SimpleArrayMap<String, List<Event>> eventSimpleArray = new SimpleArrayMap<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        if(eventsList == null || eventsList.size() == 0){
            return sections;
        }
        for(Event event : eventsList){
            // The search text is matched as a case-insensitive substring of the title. Events with
            // a null title are never filtered out.
            if(!TextUtils.isEmpty(searchView.getText())  && event.getEventTitle()!=null && !event.getEventTitle().toLowerCase().contains(searchView.getText().toLowerCase())){
                continue;
            }
            String titleForSort4View = "#";
            // Alphabetical keys use the upper-cased first character, with empty titles and leading
            // digits both going to "#". For example, "5K" goes to "#" and "spring" to "S".
            // start_date keys are yyyyMMdd, or "#" when the start date is missing. Any other
            // criterion puts every event in a single "" group.
            if(sortCriterion != null && sortCriterion.equals(SortCriterion.ALPHABETICALLY)){
                String firstChar =  (event.getEventTitle() != null && event.getEventTitle().length() > 0) ? event.getEventTitle().substring(0,1).toUpperCase() : "#";
                if(firstChar.equals("#") || !TextUtils.isDigitsOnly(firstChar)){
                    titleForSort4View = firstChar;
                }else{
                    titleForSort4View = "#";
                }
            } else if ("start_date".equals(sortCriterion.getTitleKey())) {
                if (event.getStartDateTime() != null) {
                    titleForSort4View = dateFormat.format(event.getStartDateTime());
                }
            } else {
                titleForSort4View = "";
            }
            List<Event> childItems = eventSimpleArray.get(titleForSort4View);
            if(childItems == null){
                childItems = new ArrayList<>();
                eventSimpleArray.put(titleForSort4View, childItems);
            }
            childItems.add(event);
        }
        System.out.println("eventSimpleArray = " + eventSimpleArray.size());
        for (int i = 0; i < eventSimpleArray.size(); i++) {
            String titleForSort = eventSimpleArray.keyAt(i);
            List<Event> swimmers = eventSimpleArray.valueAt(i);
            final SectionListView.Section<Event> season = new SectionListView.Section<>();
            if (sortCriterion != null && sortCriterion.equals(SortCriterion.ALPHABETICALLY)) {
                season.setTitle(titleForSort);
            } else {
                // Date keys are parsed back so the header shows a short date string. The keys "#"
                // and "" fail to parse and are shown as they are.
                try {
                    Date dateForTitle = dateFormat.parse(titleForSort);
                    season.setTitle(Utils.dateToShortDateString(dateForTitle));
                } catch (ParseException e) {
                    e.printStackTrace();
                    season.setTitle(titleForSort);
                }
            }
            season.setOpenned(true);
            if(swimmers.size() > 1){
                Collections.sort(swimmers, new Comparator<Event>() {
                    @Override
                    public int compare(Event eventItem, Event t1) {
                        return compareChild(eventItem, t1, sortCriterion);
                    }
                });
            }
            season.setItems(swimmers);
            if ("start_date".equals(sortCriterion.getTitleKey())) {
                try {
                    // The parsed day is stored as the section extra for compareParent. A "#"
                    // section gets no extra, so it sorts as a null date.
                    season.setExtra(dateFormat.parse(titleForSort));
                } catch (ParseException ignored) {}
            }
            sections.add(season);
        }
        if(sections.size() > 1){
            Collections.sort(sections, new Comparator<SectionListView.Section<Event>>() {
                @Override
                public int compare(SectionListView.Section<Event> seasonItem, SectionListView.Section<Event> t1) {
                    return compareParent(seasonItem, t1, sortCriterion);
                }
            });
        }
        return sections;
    }

    private List<Event> getEventList(){
        return loadHasVideo() ? LocalDataManager.getInstance().getEventsHasVideo() : LocalDataManager.getInstance().getEventsNoVideo();
    }

    private int compareParent(SectionListView.Section<Event> parent1, SectionListView.Section<Event> parent2, SortCriterion sortCriterion) {
        // Alphabetical sections compare their titles ignoring case. Other sections compare their
        // extra dates, with a missing date first when ascending and last when descending. Under
        // criteria with no extras every pair compares equal.
        boolean isAscending = sortCriterion.isAsc();
        if (sortCriterion != null && sortCriterion.equals(SortCriterion.ALPHABETICALLY)) {
            return isAscending ? parent1.getTitle().compareToIgnoreCase(parent2.getTitle()) : parent2.getTitle().compareToIgnoreCase(parent1.getTitle());
        }
        Date startDate1 = (Date) parent1.getExtra();
        Date startDate2 = (Date) parent2.getExtra();
        if (startDate1 == null && startDate2 == null) {
            return 0;
        } else if (startDate1 == null && startDate2 != null) {
            return isAscending ? -1 : 1;
        } else if (startDate1 != null && startDate2 == null) {
            return isAscending ? 1 : -1;
        } else {
            return isAscending ? startDate1.compareTo(startDate2) : startDate2.compareTo(startDate1);
        }
    }

    private int compareChild(Event event1, Event event2, SortCriterion sortCriterion) {
        // Children follow the same rules as sections, using the title or the start date. Any other
        // criterion returns 0, and since Collections.sort is stable the fetched order is kept.
        boolean isAscending = sortCriterion.isAsc();
        if (sortCriterion != null && sortCriterion.equals(SortCriterion.ALPHABETICALLY)) {
            String firstName1 = event1.getEventTitle() == null ? "" : event1.getEventTitle();
            String firstName2 = event2.getEventTitle() == null ? "" : event2.getEventTitle();

            return isAscending ? firstName1.compareToIgnoreCase(firstName2) : firstName2.compareToIgnoreCase(firstName1);
        } else if ("start_date".equals(sortCriterion.getTitleKey())) {
            Date startDate1 = event1.getStartDateTime();
            Date startDate2 = event2.getStartDateTime();
            if (startDate1 == null && startDate2 == null) {
                return 0;
            } else if (startDate1 == null && startDate2 != null) {
                return isAscending ? -1 : 1;
            } else if (startDate1 != null && startDate2 == null) {
                return isAscending ? 1 : -1;
            } else {
                return isAscending ? startDate1.compareTo(startDate2) : startDate2.compareTo(startDate1);
            }
        }
        return 0;
    }

    @Override
    protected VideoType getRelatedType() {
        return VideoType.Swimmeets;
    }

    @Override
    public void onDestroy() {
        // The breadcrumb is matched by its select_swimmeet label and is removed only when the host
        // is a MainActivity.
        if(getActivity() != null && getActivity() instanceof MainActivity){
            MainActivity activity = (MainActivity) getActivity();
            activity.removeBreadcrumb(UIHelper.getResourceString(R.string.select_swimmeet));
        }
        super.onDestroy();
    }

    @Override
    protected Loader<SectionListView.Section<Event>> getLoaderLeftSectionListView() {
        return new Loader<SectionListView.Section<Event>>() {
            @Override
            public List<SectionListView.Section<Event>> loadNext(int pageIndex, int pageSize) {
                SortCriterion selectedSortCriterion = searchView != null && searchView.getSortCriterion() != null ? searchView.getSortCriterion() : defaultCriterion;
                List<Event> eventList = getListLoadMore(true);
                return getSections(selectedSortCriterion, eventList);
            }
        };
    }

    @Override
    protected int getChildPosInserted(List<Event> rootList, Event newItem) {
        SortCriterion sortCriterion =  searchView != null && searchView.getSortCriterion() != null ? searchView.getSortCriterion() : defaultCriterion;
        // The list is scanned for the first existing child that does not compare below the new
        // item. The insert goes at that child's position, since compareChild already applies the
        // sort direction. When no child matches, the base class decides the position.
        for(int position = 0; position < rootList.size(); position++){
            int compareValue = compareChild(rootList.get(position), newItem, sortCriterion);
            if(compareValue >= 0){
                return position;
            }
        }
        return super.getChildPosInserted(rootList, newItem);
    }

    @Override
    protected int getParentPosInserted(List<SectionListView.Section<Event>> rootList, SectionListView.Section<Event> newItem) {
        SortCriterion sortCriterion =  searchView != null && searchView.getSortCriterion() != null ? searchView.getSortCriterion() : defaultCriterion;
        // Returns the first position whose section does not compare below the new one. For
        // example, ascending day sections at day 3 and day 9 put a new day 5 section at position
        // 1. If none qualifies, the base class decides.
        for(int position = 0; position < rootList.size(); position++){
            int compareValue = compareParent(rootList.get(position), newItem, sortCriterion);
            if(compareValue >= 0){
                return position;
            }
        }
        return super.getParentPosInserted(rootList, newItem);
    }

    @Override
    protected void onLazyLoadDone(){
        // The range, possibly moved back by paging, is saved first, so a later non-paging load
        // reads it from preferences.
        onSaveDateRangeToPref(selectedDateRange);
        super.onLazyLoadDone();
    }

    @Override
    protected boolean showLeftDateRangeFilter() {
        // The left list always offers the date range filter that supplies selectedDateRange.
        return true;
    }

    @Override
    protected int getLeftCheckboxVisibility(Event item, int groupPosition, int childPosition) {
        // Every event row keeps its selector visible, whatever its position or data.
        return View.VISIBLE;
    }
}
