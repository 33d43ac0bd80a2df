/*
 * Shows practices as a grouped, sortable list on the left side of the video browser, with each
 * practice's video count, date, roster, location and colour. beforeLoadData asks the video service
 * for practices and stores them in LocalDataManager, which keeps one list for the has-video mode
 * and one for the no-video mode. initLeftSections reads the list for the current mode and passes
 * it to getSections, which filters it by the search text and builds titled sections. updateUI then
 * puts those sections on screen. resetData clears the stored list for the current mode, so the
 * next beforeLoadData fetches it again.
 */
package com.elrafen.mainset.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.Location;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.model.VideoStats;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.mainset.service.request.VideoBrowseParam;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.ICancelableTask;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.SectionListView.Section;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateFormatUtils;

/**
 * Practice is the left-side model. Ids, titles and grouping values all come from Practice getters.
 */
public class VideoProducerPracticesFragment extends BaseVideoRelatedFragment<Practice> {

    @Override
    public String getTitle() {
        // Uses the practice_videos string only when the inherited title is null or empty.
        String title = super.getTitle();
        return TextUtils.isEmpty(title) ? getString(R.string.practice_videos) : title;
    }

    @Override
    protected boolean relatedWithMe(List<BaseVideo> itemList) {
        boolean result = super.relatedWithMe(itemList);
        if (result) return result;
        // With no selected practice, this returns the false result from super. Otherwise any video
        // whose practice id matches the selected practice's id makes the list related.
        if (selectingItem == null || !(selectingItem instanceof Practice)) return result;
        Practice swimmeet = selectingItem;
        for (BaseVideo video : itemList) {
            if (video.getPracticeId() != null && video.getPracticeId() == swimmeet.getId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void beforeLoadData(List<BaseVideo> itemList) {
        // The preferred date range sets the request bounds. A missing range, a missing end, or a
        // time at or before the epoch (getTime() <= 0) sends null, so the request has no bound on
        // that side.
        selectedDateRange = getDateRangeFromPref();
        System.out.println("Practice dateRange = " + selectedDateRange);
        VideoBrowseParam param = new VideoBrowseParam();
        param.setOwnerType(from(getRelatedType()));
        param.setFromDate(selectedDateRange == null || selectedDateRange.getFrom() == null || selectedDateRange.getFrom().getTime() <= 0 ? null : selectedDateRange.getFrom());
        param.setToDate(selectedDateRange == null || selectedDateRange.getTo() == null || selectedDateRange.getTo().getTime() <= 0 ? null : selectedDateRange.getTo());

        IVideoService service = ServiceFactory.get(IVideoService.class);
        // The service is called only when the list for the current mode is null. An empty list
        // that was already stored is reused until resetData clears it.
        if (loadHasVideo()){
            if (LocalDataManager.getInstance().getPracticesHasVideo() == null){
                param.setOnlyHasVideo(true);
                // Both modes use the same browse call and differ only in the onlyHasVideo flag.
                // fetchVideoStats receives the list before it is stored, so the stored list is the
                // one that was passed to it.
                List<Practice> practiceList = service.browsePracticeHasVideos(param).getItems();
                fetchVideoStats(practiceList);
                LocalDataManager.getInstance().setPracticesHasVideo(practiceList);
            }
        }else {
            if (LocalDataManager.getInstance().getPracticesNoVideo() == null){
                param.setOnlyHasVideo(false);
                List<Practice> practiceList = service.browsePracticeHasVideos(param).getItems();
                fetchVideoStats(practiceList);
                LocalDataManager.getInstance().setPracticesNoVideo(practiceList);
            }
        }
    }

    @Override
    protected String getDetailTitle() {
        return this.getResources().getString(R.string.practice_videos);
    }

    @Override
    protected void resetData() {
        super.resetData();
        if (loadHasVideo()){
            LocalDataManager.getInstance().setPracticesHasVideo(null);
        }else {
            LocalDataManager.getInstance().setPracticesNoVideo(null);
        }
    }

    @Override
    protected int createLeftChildItemId(Practice model) {
        return model.getId();
    }

    @Override
    protected int getItemLeftCheckableViewId() {
        // When exclusiveSelection is true the row uses the radio button id, otherwise the checkbox
        // id. The argument defaults to false.
        return getArguments().getBoolean("exclusiveSelection", false) ? R.id.swimmeetRadioButton : R.id.swimmeetCheckBoxLeftRadio;
    }



    @Override
    protected String getNameOfModel(Practice leftModel) {
        return leftModel.getTitle();
    }

    @Override
    protected void initLeftItemView(View view , Section<Practice> section, int position, Practice item, int index) {
        TextView eventNameTextView = (TextView) view.findViewById(R.id.eventNameTextView);
        eventNameTextView.setText(item.getTitle());

        TextView videoOfEvents = view.findViewById(R.id.videoOfEventTextView);
        // show_video_info defaults to true. A practice with no VideoStats shows a count of 0
        // instead of being hidden.
        boolean showVideoInfo = getArguments().getBoolean("show_video_info", true);
        if (showVideoInfo) {
            VideoStats videoStats = item.getVideoStats();
            videoOfEvents.setText(String.format(getString(R.string.video_count), videoStats == null ? 0 : videoStats.getCount()));
            videoOfEvents.setVisibility(View.VISIBLE);
        } else {
            videoOfEvents.setVisibility(View.GONE);
        }

        Date date = item.getEventStart();

        TextView monthTextView = (TextView) view.findViewById(R.id.monthTextView);
        // The start date fills three views: upper-cased month and day, a time string from Utils,
        // and the four-digit year. A null start leaves all three empty.
        monthTextView.setText(date == null ? "" : DateFormatUtils.format(date, "MMM dd").toUpperCase());

        TextView dateTextView = (TextView) view.findViewById(R.id.dateTextView);
        dateTextView.setText(date == null ? "" : Utils.dateToTimeString(date));

        TextView yearTextView = (TextView) view.findViewById(R.id.yearTextView);
        yearTextView.setText(date != null ? DateFormatUtils.format(date, "yyyy") : "");


        TextView rosterNameTextView = (TextView) view.findViewById(R.id.rosterNameTextView);
        rosterNameTextView.setText(item.getRosterGroupName());

        // The roster name and its separator are shown or hidden together, so an empty name never
        // leaves a stray separator. The location pair below follows the same rule.
        boolean hasRoster = !TextUtils.isEmpty(item.getRosterGroupName());
        rosterNameTextView.setVisibility(hasRoster ? View.VISIBLE:View.GONE);
        view.findViewById(R.id.rosterNameTextViewSeparator).setVisibility(hasRoster ? View.VISIBLE:View.GONE);


        boolean hasLocation = !TextUtils.isEmpty(item.getLocationName());
        TextView locationName = (TextView) view.findViewById(R.id.locationTextView);
        locationName.setText(item.getLocationName());
        locationName.setVisibility(hasLocation ?  View.VISIBLE: View.GONE);
        view.findViewById(R.id.locationTextViewSeparator).setVisibility(hasLocation ?  View.VISIBLE: View.GONE);

        View colorIndicatorView = view.findViewById(R.id.practiceColorIndicatorView);
        // The colour strip is shown only when CommonUtil returns a colour for this practice.
        Integer color = CommonUtil.getColorOfPractice(item);
        colorIndicatorView.setVisibility(color != null ? View.VISIBLE:View.GONE);
        if (color != null) {
            colorIndicatorView.setBackgroundColor(color);
        }
    }

    @Override
    protected View createLeftItemView(ViewGroup parent, int index) {
        // Inflates with a null parent, so the row is not attached here.
        return LayoutInflater.from(getContext()).inflate(R.layout.practice_listview_item, null);
    }

    @Override
    protected void onCreatePager(View view, Bundle savedInstanceState) {
        super.onCreatePager(view, savedInstanceState);
        searchView.setHint(getResources().getString(R.string.search_practices));
    }

    @Override
    protected void onInitFilterBar() {
        // Offers four sort choices. The start date in descending order is the default.
        SortCriterion defaultCriterion = new SortCriterion("start_date");
        defaultCriterion.setDirection("desc");
        searchView.setSortItems(Arrays.asList(SortCriterion.ALPHABETICALLY, defaultCriterion, new SortCriterion("roster"), new SortCriterion("location")));
        searchView.setDefaultSortCriterion(defaultCriterion);
    }

    @Override
    protected ICancelableTask initLeftSections(List<BaseVideo> itemList, boolean reload, final Runnable runWhenInitDone) {
        // Falls back to defaultCriterion when there is no search view or it has no criterion
        // selected.
        final SortCriterion sortCriterion = searchView != null && searchView.getSortCriterion() != null ? searchView.getSortCriterion() : defaultCriterion;
        return Invoker.invoke(new Task<Object, List<Section<Practice>>>() {
            List<Practice> practiceList = null;
            @Override
            public List<Section<Practice>> operate(Object... objects) throws Exception {
                // A task that is already cancelled skips reading the list and building sections.
                if (isCancelled()) return null;
                practiceList = loadHasVideo() ? LocalDataManager.getInstance().getPracticesHasVideo() : LocalDataManager.getInstance().getPracticesNoVideo();
                return getSections(sortCriterion, practiceList);
            }

            @Override
            public void updateUI(List<Section<Practice>> result) {
                leftSectionListView.setSections(result);
                // The tab counter shows the size of the whole stored list, not the count left
                // after the search filter. Five stored practices with two matching the search
                // still show 5.
                showTabCounter(practiceList == null ? 0 : practiceList.size());
                if (runWhenInitDone != null) {
                    runWhenInitDone.run();
                }
            }
        }, reload ? ((BaseActivity)GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher() : null);
    }

    @Override
    protected boolean supportLazyLoad() {
        return false;
    }

    @Override
    protected List<Section<Practice>> getSections(final SortCriterion sortCriterion, List<Practice> practiceList) {
        List<Section<Practice>> result = new ArrayList<Section<Practice>>();
        // A null or empty list gives an empty section list.
        if (practiceList == null || practiceList.size() == 0) return result;
        SimpleArrayMap<String, List<Practice>> map = new SimpleArrayMap<String, List<Practice>>();
        // Dates are keyed by calendar day in yyyyMMdd form, so practices starting at any time on
        // the same day share one section.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        final boolean groupByStartDate = "start_date".equals(sortCriterion.getTitleKey());
        final boolean groupByLocation = "location".equals(sortCriterion.getTitleKey());
        final boolean groupByRoster = "roster".equals(sortCriterion.getTitleKey());
        SimpleArrayMap<Integer, Location> locationMap = new SimpleArrayMap<Integer, Location>();
        SimpleArrayMap<Integer, Roster> rosterMap = new SimpleArrayMap<Integer, Roster>();
        for (Practice practice : practiceList) {
            if (practice == null ) continue;
            // A practice is kept when the search text is empty, when its title is null, or when
            // its title contains the search text, ignoring case. The empty branch means the
            // practice passes the filter.
            if (TextUtils.isEmpty(searchView.getText()) || practice.getTitle() == null || practice.getTitle().toLowerCase().contains(searchView.getText().toLowerCase())) {

            }else {
                continue;
            }
            // Records a Location for every positive location id, using the attached object or
            // building one from the id and name. If several practices share an id, the last one
            // put wins.
            if (practice.getLocationId() > 0) {
                if (practice.getLocation() != null) {
                    locationMap.put(practice.getLocationId(), practice.getLocation());
                }else {
                    Location location = new Location();
                    location.setId(practice.getLocationId());
                    location.setName(practice.getLocationName());
                    locationMap.put(practice.getLocationId(), location);
                }
            }
            // For rosters, an attached Roster is stored under its own id. Otherwise one is built
            // from the group id, name and colour.
            if (practice.getRosterGroupId() > 0) {
                Roster roster = practice.getRoster();
                if (roster != null) {
                    rosterMap.put(roster.getId(), roster);
                } else {
                    roster = new Roster();
                    roster.setId(practice.getRosterGroupId());
                    roster.setName(practice.getRosterGroupName());
                    roster.setColor(practice.getRosterGroupColor());
                    rosterMap.put(practice.getRosterGroupId(), roster);
                }
            }

            // If the criterion matches none of the four choices, every practice gets the empty key
            // and all of them land in one section.
            String key = "";
            if (sortCriterion != null && sortCriterion.equals(SortCriterion.ALPHABETICALLY)) {
                // The alphabetical key is the lower-cased first character. For example,
                // "backstroke" gives "b", while "5k sprint", a null title and an empty title all
                // give "#".
                key = practice.getTitle() == null || practice.getTitle().length() <= 0 ? "#" : practice.getTitle().substring(0, 1).toLowerCase();
                if (!key.equals("#") && TextUtils.isDigitsOnly(key)) { //if key is number
                    key = "#";
                }
            }else if (groupByStartDate){
                // A practice with no start date gets "#". Parsing "#" later fails, so that section
                // keeps "#" as its title and has no Date extra.
                key = practice.getEventStart() == null ? "#" : format.format(practice.getEventStart());
            }else if (groupByLocation){
                // A location id of 0 gives key "0". That id never enters locationMap, so the
                // section is titled "No location" with a null extra.
                key = String.valueOf(practice.getLocationId());
            }else if (groupByRoster){
                Roster roster = practice.getRoster();
                key = String.valueOf(roster == null ? practice.getRosterGroupId() : roster.getId());
            }
            System.out.println("Sort key " + key);
            List<Practice> keyPracticeList = map.get(key);
            if (keyPracticeList == null ){
                keyPracticeList = new ArrayList<Practice>();
                map.put(key, keyPracticeList);
            }
            keyPracticeList.add(practice);
        }

        // The second pass turns each internal key into a display title and stores the extra (Date,
        // Location or Roster) that the section comparator reads.
        for (int i = 0; i < map.size(); i++) {
            String key = map.keyAt(i);
            List<Practice> groupedPracticeList = map.valueAt(i);
            Section<Practice> section = new Section<Practice>();
            section.setTitle("");
            if (sortCriterion != null && sortCriterion.equals(SortCriterion.ALPHABETICALLY)) {
                //For alphabetically sort
                key = key.toUpperCase();
            }else if (groupByStartDate) {
                try {
                    Date date = format.parse(key);
                    section.setExtra(date);
                    // The extra is midnight of the keyed day, parsed back from yyyyMMdd. The title
                    // is that day as a short date string.
                    key = Utils.dateToShortDateString(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else if (groupByLocation) {
                Location location = locationMap.get(Integer.parseInt(key, 10));
                key = location == null ? "No location" : location.getName();
                section.setExtra(location);
            }else if (groupByRoster) {
                Roster roster = rosterMap.get(Integer.parseInt(key, 10));
                // A roster id with no map entry gives an empty section title and a null extra.
                key = roster == null ? "" : roster.getName();
                section.setExtra(roster);
            }

            section.setTitle(key);
            section.setOpenned(true);
            section.setItems(groupedPracticeList);

            // Items inside a section follow the same direction as the chosen criterion. In date
            // order a null start sorts first when ascending and last when descending. Roster and
            // location groups order by the raw id difference.
            if (groupedPracticeList.size() > 1) {
                Collections.sort(groupedPracticeList, new Comparator<Practice>() {
                    @Override
                    public int compare(Practice lhs, Practice rhs) {
                        boolean isAcsDirection = sortCriterion.isAsc();
                        if (sortCriterion != null && sortCriterion.equals(SortCriterion.ALPHABETICALLY)) {
                            String ltitle = lhs.getTitle() == null ? "" :  lhs.getTitle();
                            String rtitle = rhs.getTitle() == null ? "" :  rhs.getTitle();
                            return isAcsDirection ? ltitle.compareToIgnoreCase(rtitle) : rtitle.compareToIgnoreCase(ltitle);
                        }else if (groupByStartDate) {
                            Date lhsDate = lhs.getEventStart();
                            Date rhsDate = rhs.getEventStart();
                            if (lhsDate == null && rhsDate == null) return 0;
                            if (lhsDate == null && rhsDate != null) return !isAcsDirection ? 1 : -1;
                            if (lhsDate != null && rhsDate == null) return isAcsDirection ? 1 : -1;
                            return isAcsDirection ? lhsDate.compareTo(rhsDate) : rhsDate.compareTo(lhsDate);
                        }else if (groupByRoster || groupByLocation) {
                            int lhsId = groupByRoster ? lhs.getRosterGroupId() : lhs.getLocationId();
                            int rhsId = groupByRoster ? rhs.getRosterGroupId() : rhs.getLocationId();
                            return isAcsDirection ? lhsId - rhsId : rhsId - lhsId;
                        }
                        return 0;
                    }
                });
            }
            section.setItems(groupedPracticeList);
            result.add(section);
        }
        // Sections are ordered by title for alphabetical sort, by Date extra for date sort, and by
        // option id for roster or location. A null extra, such as the "#" date section or "No
        // location", comes first when ascending and last when descending. With the default
        // descending date sort, the newest day is at the top and undated practices are at the
        // bottom.
        if (sortCriterion != null && result.size() > 1) {
            Collections.sort(result, new Comparator<Section<Practice>>() {
                @Override
                public int compare(Section<Practice> lhs, Section<Practice> rhs) {

                    if (sortCriterion != null && sortCriterion.equals(SortCriterion.ALPHABETICALLY)) {
                        return sortCriterion.isAsc() ? lhs.getTitle().compareToIgnoreCase(rhs.getTitle()) : rhs.getTitle().compareToIgnoreCase(lhs.getTitle());
                    }else if (groupByStartDate) {
                        Date lhsDate = (Date) lhs.getExtra();
                        Date rhsDate = (Date) rhs.getExtra();
                        if (lhsDate == null && rhsDate == null) return 0;
                        if (lhsDate == null && rhsDate != null) return !sortCriterion.isAsc() ? 1 : -1;
                        if (lhsDate != null && rhsDate == null) return sortCriterion.isAsc() ? 1 : -1;
                        return sortCriterion.isAsc() ? lhsDate.compareTo(rhsDate) : rhsDate.compareTo(lhsDate);
                    }else if (groupByRoster || groupByLocation) {
                        // Both Location and Roster extras are read through BaseOption so their ids
                        // can be compared.
                        BaseOption lhsOption = (BaseOption) lhs.getExtra();
                        BaseOption rhsOption = (BaseOption) rhs.getExtra();
                        if (lhsOption == null && rhsOption == null) return 0;
                        if (lhsOption == null && rhsOption != null) return !sortCriterion.isAsc() ? 1 : -1;
                        if (lhsOption != null && rhsOption == null) return sortCriterion.isAsc() ? 1 : -1;
                        return sortCriterion.isAsc() ? lhsOption.getId() - rhsOption.getId() : rhsOption.getId() - lhsOption.getId();
                    }
                    return 0;
                }
            });
        }

        return result;
    }

    @Override
    protected VideoType getRelatedType() {
        return VideoType.Practices;
    }

    @Override
    public void onDestroy() {
        // Removes the select_practice breadcrumb from the main activity, if one exists, before the
        // inherited teardown runs.
        IMainActivity mainActivity = CoreAppService.getInstance().getMainActivity();
        if (mainActivity != null){
            mainActivity.removeBreadcrumb(UIHelper.getResourceString(R.string.select_practice));
        }
        super.onDestroy();
    }

    @Override
    protected int getLeftCheckboxVisibility(final Practice model, int groupPosition, int position) {
        // Every practice row shows its checkable view, whatever its position.
        return View.VISIBLE;
    }

    @Override
    protected boolean showLeftDateRangeFilter() {
        // Turns on the date range filter for the left list.
        return true;
    }
}
