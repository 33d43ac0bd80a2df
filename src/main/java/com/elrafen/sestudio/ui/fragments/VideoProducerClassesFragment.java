/*
 * Shows class videos as a searchable, sectioned list that can be grouped and sorted by program or
 * by class title and filtered to all, active or past classes. beforeLoadData fetches the class
 * list and its video stats into a LocalDataManager cache, but only while that cache is empty.
 * initLeftSections then reads the cache in an Invoker task, builds sections with getSections and
 * installs them in updateUI. resetData empties the cache for the current has-video mode, which
 * forces the next load to refetch. currentStatus is set by the status dropdown and read by
 * getSections, and getSections can post a DETAIL_CLASS_VIDEOS event that onEvent turns into a
 * detail navigation.
 */
package com.elrafen.sestudio.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;

import com.elrafen.core.CoreAppService;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.ClassVideoInfo;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.model.VideoStats;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.mainset.service.request.VideoBrowseParam;
import com.elrafen.mainset.ui.fragments.BaseVideoRelatedFragment;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsSearchView;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.NameValue;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.ICancelableTask;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoProducerClassesFragment extends BaseVideoRelatedFragment<ClassVideoInfo> {
    /**
     * These titles are the SortCriterion title keys that getSections compares against to pick
     * grouping and ordering, so renaming one changes which branch it takes.
     */
    public static final String CLASSTITLEAZ = "Class Title (A - Z)";
    public static final String CLASSTITLEZA = "Class Title (Z - A)";
    public static final String PROGRAMSAZ = "Programs (A - Z)";
    public static final String PROGRAMSZA = "Programs (Z - A)";
    /**
     * Starts as ACTIVE to match the default checked item (id 1) that setupSelection gives the
     * status dropdown.
     */
    private ClassVideoInfo.Status currentStatus = ClassVideoInfo.Status.ACTIVE;

    @Override
    public String getTitle() {
        // Falls back to the class_videos string when the base class supplies no title, including
        // an empty one.
        String superTitle = super.getTitle();
        return TextUtils.isEmpty(superTitle) ? getString(R.string.class_videos) : superTitle;
    }

    /**
     * Besides the base check, a video list counts as related when any video's class id equals the
     * id of the currently selected class.
     */
    @Override
    protected boolean relatedWithMe(List<BaseVideo> videos) {
        boolean related = super.relatedWithMe(videos);
        if (related) {
            return related;
        }
        if (selectingItem != null && selectingItem instanceof ClassVideoInfo) {
            ClassVideoInfo selectedClass = selectingItem;
            for (BaseVideo video : videos) {
                if (video.getClassId() == selectedClass.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected String getDetailTitle() {
        return getResources().getString(R.string.class_videos);
    }

    @Override
    protected void beforeLoadData(List<BaseVideo> videoList) {
        // The request's owner type and its has-video flag both come from this fragment's settings,
        // so the two caches hold different lists.
        VideoBrowseParam request = new VideoBrowseParam();
        request.setOwnerType(from(getRelatedType()));
        boolean loadHasClip = loadHasVideo();
        request.setOnlyHasVideo(loadHasClip);
        IVideoService videoService = ServiceFactory.get(IVideoService.class);
        List<ClassVideoInfo> classVideoInfoList = null;
        // There are two separate caches, one for each loadHasVideo mode, and only the one for the
        // current mode is filled; a non-null cache skips the network call entirely, so stale data
        // stays until resetData clears it.
        if(loadHasClip && LocalDataManager.getInstance().getClassHasVideoInfos() == null){
            classVideoInfoList = videoService.browseClassVideos(request).getItems();
            // Stats are fetched before the list is cached so that initLeftItemView can read each
            // item's video count from the cached objects.
            fetchVideoStats(classVideoInfoList);
            LocalDataManager.getInstance().setClassHasVideoInfos(classVideoInfoList);
        }else if(!loadHasClip && LocalDataManager.getInstance().getClassNoVideoInfos() == null){
            classVideoInfoList = videoService.browseClassVideos(request).getItems();
            fetchVideoStats(classVideoInfoList);
            LocalDataManager.getInstance().setClassNoVideoInfos(classVideoInfoList);
        }
    }

    @Override
    protected void resetData() {
        super.resetData();
        // Only the cache for the current mode is cleared, so the next beforeLoadData refetches
        // that list and the other mode's cache is kept.
        if(loadHasVideo()){
            LocalDataManager.getInstance().setClassHasVideoInfos(null);
        }else{
            LocalDataManager.getInstance().setClassNoVideoInfos(null);
        }
    }

    @Override
    protected boolean supportLazyLoad() {
        return false;
    }

    @Override
    protected int createLeftChildItemId(ClassVideoInfo classVideoInfo) {
        return classVideoInfo.getId();
    }

    @Override
    protected int getLeftCheckboxVisibility(ClassVideoInfo classVideoInfo, int groupPosition, int childPosition) {
        return View.VISIBLE;
    }

    /**
     * The "exclusiveSelection" argument decides between a radio button (single choice) and a
     * checkbox; this reads getArguments() directly, so the fragment needs arguments set.
     */
    @Override
    protected int getItemLeftCheckableViewId() {
        return getArguments().getBoolean("exclusiveSelection", false)
                ? R.id.radioButton : R.id.checkBox;
    }

    @Override
    protected String getNameOfModel(ClassVideoInfo classVideoInfo) {
        return classVideoInfo.getClassName();
    }

    @Override
    protected void initLeftItemView(View convertView, SectionListView.Section<ClassVideoInfo> section, int groupPosition,
                                    ClassVideoInfo item, int position) {
        ((TextView) convertView.findViewById(R.id.classTitle)).setText(item.getClassName());
        TextView countVideo = (TextView) convertView.findViewById(R.id.countVideo);
        // The "show_video_info" argument defaults to true; when it is on, a class with no stats
        // shows a count of 0.
        boolean showVideoInfo = getArguments().getBoolean("show_video_info", true);
        if (showVideoInfo) {
            VideoStats videoStats = item.getVideoStats();
            int count = 0;
            if (videoStats != null) {
                count = videoStats.getCount();
            }
            countVideo.setText(String.format(getString(R.string.video_count), count));
            countVideo.setVisibility(View.VISIBLE);
        } else {
            countVideo.setVisibility(View.GONE);
        }

        View indicatorView = convertView.findViewById(R.id.indicatorView);
        // The program colour strip is hidden when getColorFromString gives null and is only
        // painted when a colour was parsed.
        Integer color = CommonUtil.getColorFromString(item.getProgramBgColor());
        int colorVisibility = color != null ? View.VISIBLE : View.GONE;
        indicatorView.setVisibility(colorVisibility);
        if (color != null) {
            indicatorView.setBackgroundColor(color);
        }
    }

    @Override
    protected View createLeftItemView(ViewGroup parent, int viewType) {
        final LayoutInflater li = LayoutInflater.from(getContext());
        // The item is inflated with no parent, so the list widget attaches it later.
        final View convertView = li.inflate(R.layout.classes_listview_item, null);
        return convertView;
    }

    @Override
    protected void onCreatePager(View rootFragment, Bundle savedInstanceState) {
        super.onCreatePager(rootFragment, savedInstanceState);
        searchView.setHint(getResources().getString(R.string.search_classes));
    }

    @Override
    protected void onInitFilterBar() {
        // There are four fixed criteria: A-Z and Z-A for programs and for class titles. Program
        // A-Z is the default.
        SortCriterion programCriterionAZ = new SortCriterion(PROGRAMSAZ);
        SortCriterion programCriterionZA = new SortCriterion(PROGRAMSZA, true);
        SortCriterion classCriterionAZ = new SortCriterion(CLASSTITLEAZ);
        SortCriterion classCriterionZA = new SortCriterion(CLASSTITLEZA, true);

        searchView.setSortItems(Arrays.asList(programCriterionAZ, programCriterionZA, classCriterionAZ, classCriterionZA));
        searchView.setDefaultSortCriterion(programCriterionAZ);
        // The direction toggle is turned off, so each criterion keeps the direction it was built
        // with.
        searchView.setEnableSortDirectionClick(false);
    }

    @Override
    protected ICancelableTask initLeftSections(List<BaseVideo> videoList, boolean showPopup, final Runnable runWhenInitDone) {
        // The criterion is read once, before the task starts, and falls back to defaultCriterion
        // when the search view or its selection is missing.
        SortCriterion sortCriterion;
        if (searchView != null && searchView.getSortCriterion() != null) {
            sortCriterion = searchView.getSortCriterion();
        } else {
            sortCriterion = defaultCriterion;
        }

        return Invoker.invoke(new Task<Object, List<SectionListView.Section<ClassVideoInfo>>>() {
            // Kept as a task field so updateUI can report the size of the list that operate read.
            List<ClassVideoInfo> classList = null;

            @Override
            public List<SectionListView.Section<ClassVideoInfo>> operate(Object... params) throws Exception {
                if (isCancelled()) {
                    return null;
                }
                // Reads the cache that beforeLoadData filled for the same mode; a null cache
                // yields an empty section list from getSections.
                if(loadHasVideo()){
                    classList = LocalDataManager.getInstance().getClassHasVideoInfos();
                }else{
                    classList = LocalDataManager.getInstance().getClassNoVideoInfos();
                }
                return getSections(sortCriterion, classList);
            }

            @Override
            public void updateUI(List<SectionListView.Section<ClassVideoInfo>> sections) {
                leftSectionListView.setSections(sections);
                // The tab counter shows the size of the whole cached list, not the number of rows
                // left after search and status filtering.
                showTabCounter(classList == null ? 0 : classList.size());
                if(runWhenInitDone != null){
                    runWhenInitDone.run();
                }
            }
        }, showPopup ? ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher() : null);
    }

    @Override
    protected List<SectionListView.Section<ClassVideoInfo>> getSections(final SortCriterion sortCriterion, List<ClassVideoInfo> classList) {
        final List<SectionListView.Section<ClassVideoInfo>> namedSections = new ArrayList<>();
        // A null or empty list returns an empty list before any search, status or detail-argument
        // handling.
        if (classList == null || classList.size() == 0) {
            return namedSections;
        }

        final SimpleArrayMap<String, List<ClassVideoInfo>> sections = new SimpleArrayMap<>();

        final boolean byProgramAZ = PROGRAMSAZ.equals(sortCriterion.getTitleKey());
        final boolean byProgramZA = PROGRAMSZA.equals(sortCriterion.getTitleKey());
        final boolean byProgram = byProgramAZ || byProgramZA;
        final boolean classTitleAZ = CLASSTITLEAZ.equals(sortCriterion.getTitleKey());
        final boolean classTitleZA = CLASSTITLEZA.equals(sortCriterion.getTitleKey());
        final boolean byClassTitle = classTitleAZ || classTitleZA;

        for (ClassVideoInfo classVideoInfo : classList) {
            if (classVideoInfo == null) {
                continue;
            }
            // Search is a case-insensitive substring match on the class name. A class with a null
            // name is not skipped by this test, so it stays in the results.
            if (!TextUtils.isEmpty(searchView.getText())) {
                if (classVideoInfo.getClassName() != null
                        && !classVideoInfo.getClassName().toLowerCase().contains(searchView.getText().toLowerCase())) {
                    continue;
                }
            }

            // Grouping depends on the sort. Title sorts bucket by the lowercased first letter, and
            // empty or digit-leading titles go under "#". Program sorts bucket by program name,
            // with a null name bucketed under "". Any other criterion puts everything in one "" section.
            String sectionKey = "#";
            if (byClassTitle) {
                sectionKey = classVideoInfo.getClassName() != null && classVideoInfo.getClassName().length() > 0
                        ? classVideoInfo.getClassName().substring(0, 1).toLowerCase() : "#";
                // Titles starting with a digit are grouped under "#"
                if (!sectionKey.equals("#") && TextUtils.isDigitsOnly(sectionKey)) {
                    sectionKey = "#";
                }
            } else if (byProgram) {
                sectionKey = classVideoInfo.getProgramName() == null ? "" : classVideoInfo.getProgramName();
            }else{
                sectionKey = "";
            }
            System.out.println("Sort key " + sectionKey);
            // SimpleArrayMap keeps one list per distinct key. For example, program names "Yoga"
            // and "yoga" make two buckets, and both end up titled "YOGA".
            List<ClassVideoInfo> items = sections.get(sectionKey);
            if (items == null) {
                items = new ArrayList<ClassVideoInfo>();
                sections.put(sectionKey, items);
            }

            items.add(classVideoInfo);
        }

        for (int i = 0; i < sections.size(); i++) {
            String sectionKey = sections.keyAt(i);
            List<ClassVideoInfo> items = sections.valueAt(i);

            SectionListView.Section<ClassVideoInfo> section = new SectionListView.Section<>();
            // Title buckets use lowercase keys, so "a" is shown as "A". A null program name was
            // already mapped to "".
            section.setTitle(sectionKey.toUpperCase());
            section.setOpenned(true);

            // Inside a title bucket, items are ordered by full class name. Inside a program bucket
            // every item has the same program name, so the comparator returns 0 and
            // Collections.sort, being stable, keeps the list order.
            if (items.size() > 1) {
                Collections.sort(items, (item1, item2) -> {
                    boolean asc = sortCriterion.isAsc();
                    String a1 = "";
                    String a2 = "";

                    if (byClassTitle) {
                        a1 = item1.getClassName() == null ? "" : item1.getClassName();
                        a2 = item2.getClassName() == null ? "" : item2.getClassName();
                    } else if (byProgram) {
                        a1 = item1.getProgramName() == null ? "" : item1.getProgramName();
                        a2 = item2.getProgramName() == null ? "" : item2.getProgramName();
                    }

                    if (asc) {
                        return a1.compareToIgnoreCase(a2);
                    } else {
                        return a2.compareToIgnoreCase(a1);
                    }
                });
            }

            List<ClassVideoInfo> dataSource = new ArrayList<>();

            // The status filter is applied per section after sorting. ACTIVE keeps classes whose
            // end date is now or later, and PAST keeps those that ended earlier.
            if(currentStatus.equals(ClassVideoInfo.Status.ALL)){
                dataSource.addAll(items);
            }else if(currentStatus.equals(ClassVideoInfo.Status.ACTIVE)){
                dataSource.addAll(getActiveClasses(items));
            }else if(currentStatus.equals(ClassVideoInfo.Status.PAST)){
                dataSource.addAll(getPastClasses(items));
            }
            section.setItems(dataSource);
            // A section that the status filter leaves empty is dropped, so headers never appear
            // without rows.
            if(CollectionUtils.isNotEmpty(section.getItems())){
                namedSections.add(section);
            }
        }

        if (namedSections.size() > 1) {
            // Sections are ordered by their upper-cased titles with the criterion's direction. In
            // ascending order "#" and "" come before letters because they compare lower than "A".
            Collections.sort(namedSections, (section1, section2) -> {
                boolean asc = sortCriterion.isAsc();
                String key1 = section1.getTitle();
                String key2 = section2.getTitle();
                if (asc) {
                    return key1.compareToIgnoreCase(key2);
                } else {
                    return key2.compareToIgnoreCase(key1);
                }
            });
        }

        // When a positive "detail_class_videos" argument is set, every class in the unfiltered
        // list with that id posts a DETAIL_CLASS_VIDEOS event, even if search or status filtering
        // hides it. The argument is removed once that class is found, so later section rebuilds
        // do not request the detail view again.
        final int classId = getArguments().getInt("detail_class_videos", 0);
        if (classId > 0) {
            // This scans classList rather than the built sections, which is why a hidden class
            // still triggers the event. The event is posted for each matching id in the list.
            for(ClassVideoInfo item : classList) {
                if(item.getId() == classId) {
                    getArguments().remove("detail_class_videos");
                    MessageEvent messageEvent = new MessageEvent("DETAIL_CLASS_VIDEOS");
                    messageEvent.setExtraData(item);
                    EventBus.getDefault().post(messageEvent);
                }
            }
        }

        return namedSections;
    }

    /**
     * Keeps classes whose end date, in milliseconds, is at or after the current time, which is
     * read once per call. getPastClasses uses the strict opposite test, so the two results never
     * overlap.
     */
    private List<? extends ClassVideoInfo> getActiveClasses(List<ClassVideoInfo> source){
        List<ClassVideoInfo> dataSource = new ArrayList<>();
        if(CollectionUtils.isEmpty(source)) return dataSource;
        Date currentDate = new Date();
        for(int i = 0; i < source.size(); i ++){
            Date item = source.get(i).getEndDate();
            if(item.getTime() >= currentDate.getTime()){
                dataSource.add(source.get(i));
            }
        }
        return dataSource;
    }

    /**
     * Keeps classes whose end date is strictly before the current time, which is read once per
     * call.
     */
    private List<? extends ClassVideoInfo> getPastClasses(List<ClassVideoInfo> source){
        List<ClassVideoInfo> dataSource = new ArrayList<>();
        if(CollectionUtils.isEmpty(source)) return dataSource;
        Date currentDate = new Date();
        for(int i = 0; i < source.size(); i ++){
            Date item = source.get(i).getEndDate();
            if(item.getTime() < currentDate.getTime()){
                dataSource.add(source.get(i));
            }
        }
        return dataSource;
    }

    @Override
    protected VideoType getRelatedType() {
        return VideoType.Classes;
    }

    @Override
    public void onDestroy() {
        // The breadcrumb is removed before the base teardown, and only when a main activity is
        // still registered.
        IMainActivity mainActivity = CoreAppService.getInstance().getMainActivity();
        if (mainActivity != null) {
            mainActivity.removeBreadcrumb(UIHelper.getResourceString(R.string.select_class));
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread with priority 1 and receives sticky events, so a DETAIL_CLASS_VIDEOS
     * posted while building sections is still delivered to this subscriber.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1, sticky = true)
    public void onEvent(MessageEvent messageEvent) {
        super.onEvent(messageEvent);
        if (messageEvent.isMe("DETAIL_CLASS_VIDEOS")) {
            final Object sender = messageEvent.getExtraData();
            // The no-argument Handler is bound to the main looper because this method runs with
            // ThreadMode.MAIN. The 100 ms delay postpones gotoDetail until after the current
            // dispatch.
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                gotoDetail((ClassVideoInfo) sender);
            }, 100);
        }
    }

    @Override
    protected void setupSelection() {
        // A status change from the search view forces a full reload: mustLoadData is set,
        // resetData clears the current cache, and reloadData fetches and rebuilds the list.
        searchView.setStatusChangeListener(state -> {
            mustLoadData = true;
            resetData();
            reloadData();
        });

        String[] classes = new String[]{UIHelper.getResourceString(R.string.label_all_classes),
                UIHelper.getResourceString(R.string.label_active_classes),
                UIHelper.getResourceString(R.string.label_past_classes)};

        final List<NameValue> recordDSrc = new ArrayList<>();
        // The option ids 0, 1 and 2 (All, Active, Past) are the same values the value-change
        // switch below reads, so reordering this array would change the mapping.
        for(int i=0; i< classes.length; i++) {
            NameValue item = new NameValue();
            item.setId(i);
            item.setName(classes[i]);
            item.setValue(String.valueOf(i));
            recordDSrc.add(item);
        }

        MsSearchView.Selection selMsSearchView = new MsSearchView.Selection();
        selMsSearchView.setItems(recordDSrc);
        // A separate NameValue with id 1 and value "1" marks Active as checked, matching the
        // initial currentStatus.
        NameValue defaultItem = new NameValue();
        defaultItem.setId(1);
        defaultItem.setValue("1");
        defaultItem.setName(classes[1]);
        selMsSearchView.setCheckedItems(Arrays.asList(defaultItem));

        // Only the first selected item is used. It sets the selection title and currentStatus, and
        // the new status takes effect the next time getSections runs.
        selMsSearchView.setOnValueChangeListener(selectedItems -> {
            NameValue current = selectedItems.get(0);
            searchView.setSelectionTitle(current.getName());
            switch(current.getId()){
                case 1:
                    currentStatus = ClassVideoInfo.Status.ACTIVE;
                    break;
                case 2:
                    currentStatus = ClassVideoInfo.Status.PAST;
                    break;
                case 0:
                default:
                    currentStatus = ClassVideoInfo.Status.ALL;
                    break;
            }
        });

        // The selection UI is attached to the activity that CoreAppService reports as current, not
        // to the activity that hosts this fragment.
        searchView.showSelection(CoreAppService.getInstance().getCurrentActivity(), true, selMsSearchView, true);
    }
}
