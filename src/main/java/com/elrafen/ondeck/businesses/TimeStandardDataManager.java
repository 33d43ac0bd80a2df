/*
 * Holds app-wide static state for swim time standards and regions (LSCs): the loaded standards,
 * the server's LSC list, five built-in regions created in the static block, and the user's
 * selections. Loaders wrap ICommonService calls in Tasks run by Invoker and report through
 * DataManagerListener; their results land in the same static fields that the lookup and filter
 * methods read. getMyTeamTimeStandard and getAllTimeStandard both append to timeStandardList and
 * coordinate through myTeamTimeStandardCount. Until getAllLSC finishes, My Region keeps the
 * placeholder id Integer.MIN_VALUE and its placeholder code. Selections are saved as a serialized
 * string, and presets as per-team JSON.
 */
package com.elrafen.ondeck.businesses;

import android.text.TextUtils;

import com.elrafen.core.R;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ICommonService;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.LSC;
import com.elrafen.ondeck.entities.TimeStandard;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.entities.TimeStandardSwimmer;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.entities.UITimeStandardPreset;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.ondeck.utilities.TimeStandardSelections;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class TimeStandardDataManager {

    /**
     * Shared cache of visible standards, filled by getAllTimeStandard and getMyTeamTimeStandard
     * and kept sorted by lowercased name; null until first use, so read it through
     * getTimeStandardList.
     */
    private static List<TimeStandard> timeStandardList;
    private static List<TimeStandard> selectedTimeStandardList;
    /**
     * Server regions only, with blank names dropped, sorted by name; the built-in regions are not
     * stored here but are matched by id in the lookups.
     */
    private static List<LSC> lscList = new ArrayList<>();
    private static LSC myRegion;
    private static LSC allRegion;
    private static LSC teamRecordsRegion;
    private static LSC usaSwimmingRegion;
    private static LSC myTeamRegion;
    private static TimeStandard memberBestTimeStandard;
    private static List<LSC> selectedRegions = new ArrayList<>();
    /**
     * Number of My Team standards merged into timeStandardList; getAllTimeStandard treats the list
     * as fully loaded only when it holds more entries than this.
     */
    private static int myTeamTimeStandardCount = 0;
    private static final String MyRegionNameOther = "My Region (Other)";
    public static final String MyRegionName = "My Region";
    /**
     * Built-in ids are chosen to stay clear of server ids: 2147483646 for National, 0 for View
     * all, -1 for Team Records and -2147483647 for My Team.
     */
    public static final int UsaSwimmingRegionID = Integer.MAX_VALUE - 1;
    public static final int AllRegionID = 0;
    public static final int TeamRecordsID = -1;
    public static final String MyTeamRegionName = "My Team";
    public static final String TIME_STANDARD_SELECTION = "TIME_STANDARD_SELECTION";
    /**
     * Mutable: starts as Integer.MIN_VALUE (-2147483648, one below MyTeamRegionID) and is replaced
     * by the team's real region id in getAllLSC, so it can then equal a server LSC id.
     */
    public static int MyRegionID = Integer.MIN_VALUE;
    public static int MyTeamRegionID = -Integer.MAX_VALUE;

    static {
        // Static fields are initialised before this block runs, so createMyRegion sees MyRegionID
        // already set to Integer.MIN_VALUE.
        createMyRegion();               // Personal time standards
        createUSASwimmingRegion();      // National Time Standard
        createAllLSCSwimmingRegion();
        createMyTeamLSCSwimmingRegion();// My Team time standard  team
        createTeamRecordsRegion();      // Team Records time standards
        selectedRegions = new ArrayList<>();
        lscList = new ArrayList<>();
    }

    public static List<TimeStandard> getTimeStandardList() {
        if (timeStandardList == null) {
            timeStandardList = new ArrayList<>();
        }
        return timeStandardList;
    }

    public static List<TimeStandard> getSelectedTimeStandardList() {
        if (selectedTimeStandardList == null) {
            selectedTimeStandardList = new ArrayList<>();
        }
        return selectedTimeStandardList;
    }

    /**
     * A standard matches if any region is View all (id 0), if its lscId equals the region id, or,
     * for the National and Team Records regions only, if its lsc text equals the region code after
     * trimming and ignoring case; for example, " usa swimming " matches National. An empty region
     * list matches nothing.
     */
    public static boolean isTimeStandardInRegion(TimeStandard standard, List<LSC> regionList) {
        for (LSC region : regionList) {
            if (region.getId()==AllRegionID
                    || (standard.getLscId() == region.getId()) ||
                    ((region.getId()==UsaSwimmingRegionID || region.getId()==TeamRecordsID)
                            && standard.getLsc().trim().equalsIgnoreCase(region.getLscCode().trim()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks in a fixed order: My Region id, My Team id, then National, Team Records and View all
     * by id or code, then server regions by id, and returns null if nothing matches. Because
     * MyRegionID can be a real region id, for example 5, a standard with lscId 5 resolves to
     * myRegion rather than the server entry.
     */
    public static LSC getTimeStandardRegion(TimeStandard standard) {
        if(standard.getLscId() == MyRegionID){
            return myRegion;
        }else if(standard.getLscId() == MyTeamRegionID){
            return myTeamRegion;
        }
        if (standard.getLscId() == UsaSwimmingRegionID || standard.getLsc().trim().equalsIgnoreCase(usaSwimmingRegion.getLscCode().trim())) {
            return usaSwimmingRegion;
        }else if (standard.getLscId() == TeamRecordsID || standard.getLsc().trim().equalsIgnoreCase(teamRecordsRegion.getLscCode().trim())) {
            return teamRecordsRegion;
        }
        else if ((standard.getLscId() == AllRegionID) || (standard.getLsc().trim().equalsIgnoreCase(allRegion.getLscCode().trim()))) {
            return allRegion;
        }
        for (LSC region : lscList) {
            if (region.getId() == standard.getLscId()) {
                return region;
            }
        }
        return null;
    }

    /**
     * Decides by lscId -1 or the "record" code, unlike isTeamRecordsAvailable, which asks the
     * entity's own isTeamRecordsStandard flag.
     */
    public static boolean isTeamRecordsTimeStandard(TimeStandard standard) {
        return (standard.getLscId() == TeamRecordsID) || (standard.getLsc().trim().equalsIgnoreCase(teamRecordsRegion.getLscCode().trim()));
    }

    /**
     * Keeps only the standards that pass both the region test and the year test, in input order;
     * the input list is not changed.
     */
    public static List<TimeStandard> filterTimeStandardList(List<TimeStandard> standardList, DateRange yearRange, List<LSC> regionList) {
        List<TimeStandard> standards = new ArrayList<>();
        for (TimeStandard standard : standardList) {
            if (TimeStandardDataManager.isTimeStandardInRegion(standard, regionList)) {
                if (yearRange.isYearMatched(standard.getYear())) {
                    standards.add(standard);
                }
            }
        }
        return standards;
    }

    public static boolean isTeamRecordsAvailable(){
        for (TimeStandard standard : getTimeStandardList()){
            if (standard.isTeamRecordsStandard()){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the same list object as getSelectedTimeStandardList, so changes through either one
     * are shared.
     */
    public static List<TimeStandard> getSelectedBestTimeStandardList() {
        return getSelectedTimeStandardList();
    }

    public static void setSelectedTimeStandardList(List<TimeStandard> list) {
        // Copies the given items into a new list, so later changes to the caller's list do not
        // reach the stored selection.
        selectedTimeStandardList = new ArrayList<>(list);
    }

    public static void setMemberBestTimeStandard(TimeStandard standard) {
        memberBestTimeStandard = standard;
    }
    
    public static TimeStandard getMemberBestTimeStandard() {
        return memberBestTimeStandard;
    }
    
    public static List<LSC> getLscList() {
        return lscList;
    }

    /**
     * A null list is ignored and the current entries stay. Otherwise the list is refilled with
     * entries whose trimmed name is non-empty, then sorted by lowercased name.
     */
    public static void setLscList(List<LSC> list) {
        if (list != null) {
            lscList.clear();
            for (LSC lsc : list) {
                if (!TextUtils.isEmpty(lsc.getName().trim())) {
                    lscList.add(lsc);
                }
            }
            Comparator<LSC> comparator = new Comparator<LSC>() {
                @Override
                public int compare(LSC lhs, LSC rhs) {
                    return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
                }
            };
            Collections.sort(lscList, comparator);
        }
    }

    /**
     * Unlike getTimeStandardRegion, this never returns null: an id found in no other check falls
     * back to the View all region.
     */
    public static LSC getLSCById(int lscId) {
        if(lscId == MyRegionID){
            return myRegion;
        }else if(lscId == MyTeamRegionID){
            return myTeamRegion;
        }
        if (lscId == UsaSwimmingRegionID) {
            return usaSwimmingRegion;
        }else if (lscId == TeamRecordsID) {
            return teamRecordsRegion;
        }
        for (LSC lsc : lscList) {
            if (lsc.getId() == lscId) {
                return lsc;
            }
        }
        return allRegion;
    }

    /**
     * Searches only server regions, compares the code ignoring case but without trimming, and
     * returns null when nothing matches.
     */
    public static LSC getLSCByCode(String lscCode) {
        for(LSC lsc : lscList) {
            if(lsc.getLscCode().equalsIgnoreCase(lscCode)) {
                return lsc;
            }
        }

        return null;
    }

    public static void getAllTimeStandard
            (final BaseDataManager.DataManagerListener<List<TimeStandard>> listener, IProgressWatcher progressWatcher) {
        // Returns the cache when it holds more than the My Team entries. For example, after only 4
        // My Team standards are merged, size 4 is not greater than 4, so the server is still
        // queried; after a full load of, say, 40, the cache is used.
        if(getTimeStandardList().size() > myTeamTimeStandardCount){
            if(listener != null){
                listener.onResponse(getTimeStandardList());
            }
            return;
        }
        Task<Void, List<TimeStandard>> task = new Task<Void, List<TimeStandard>>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.message_loading_data);
            }

            @Override
            public List<TimeStandard> operate(Void... voids) throws Exception {
                ICommonService commonService = ServiceFactory.get(ICommonService.class);
                List<TimeStandard> timeStandards = new ArrayList<>();
                // Regular standards and team record standards come from two separate service calls
                // and are merged into one list before sorting.
                List<TimeStandard> listWithoutTeamRecords = commonService.getAllTimeStandard();
                List<TimeStandard> listTeamRecords = commonService.getAllRecordStandards();

                // add Time Standards to list
                if(listWithoutTeamRecords!=null){
                    if(listWithoutTeamRecords.size()>0){
                        timeStandards.addAll(listWithoutTeamRecords);
                    }
                }
                // add Time Standards Team Records to list
                if(listTeamRecords!=null){
                    if(listTeamRecords.size()>0){
                        timeStandards.addAll(listTeamRecords);
                    }
                }
                // if Time Standards has >1 records, then, sort ASC and give value to timeStandardList variable
                if(timeStandards.size() > 1) {
                    Comparator<TimeStandard> comparator = new Comparator<TimeStandard>() {
                        @Override
                        public int compare(TimeStandard lhs, TimeStandard rhs) {
                            return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
                        }
                    };
                    Collections.sort(timeStandards, comparator);

                    // Hidden standards are skipped, and the visible ones are appended to the
                    // shared cache rather than replacing it, so My Team entries merged earlier
                    // stay in the list.
                    if(timeStandardList == null){
                        timeStandardList = new ArrayList<TimeStandard>();
                    }
                    // loop Time Standards list to get Standards that are not hidden
                    for(int i=0; i<timeStandards.size(); i++){
                        if(!timeStandards.get(i).isHidden()){
                            timeStandardList.add(timeStandards.get(i));
                        }
                    }
                }
                return timeStandardList;
            }

            // Forwards only the error message to the listener; returning true tells the Task the
            // error was handled here.
            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void updateUI(List<TimeStandard> result) {
                if (listener != null) {
                    listener.onResponse(result);
                }
            }
        };
        Invoker.invoke(task, progressWatcher);
    }

    /**
     * Always queries the service, with no cache check and no progress watcher.
     */
    public static void getMyTeamTimeStandard(final BaseDataManager.DataManagerListener<List<TimeStandard>> listener){
        Task<Void, List<TimeStandard>> task = new Task<Void, List<TimeStandard>>() {
            @Override
            public void onPrepare() {
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.message_loading_data);
            }

            @Override
            public List<TimeStandard> operate(Void... voids) throws Exception {
                ICommonService commonService = ServiceFactory.get(ICommonService.class);
                return commonService.getAllMyTeamTimeStandard();
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void updateUI(List<TimeStandard> result) {
                if(timeStandardList == null){
                    timeStandardList = new ArrayList<TimeStandard>();
                }
                for(int i=0; i<result.size(); i++){
                    // Skips hidden entries and any already in the cache, using the entity's equals
                    // through contains. Each added entry is retagged with MyTeamRegionID, so
                    // region lookups put it under My Team whatever lscId the server sent.
                    if(!result.get(i).isHidden() && !timeStandardList.contains(result.get(i))){
                        result.get(i).setLscId(MyTeamRegionID);
                        timeStandardList.add(result.get(i));
                        myTeamTimeStandardCount++;
                    }
                }
                // myTeamTimeStandardCount counts only the My Team standards added above.
                // getAllTimeStandard's cache check compares against it.
                Comparator<TimeStandard> comparator = new Comparator<TimeStandard>() {
                    @Override
                    public int compare(TimeStandard lhs, TimeStandard rhs) {
                        return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
                    }
                };
                // The whole shared list is re-sorted, because the new entries were appended at the
                // end.
                Collections.sort(timeStandardList, comparator);
                if(listener != null){
                    listener.onResponse(timeStandardList);
                }
                return;
            }
        };
        Invoker.invoke(task, (IProgressWatcher) null);
    }

    public static void getAllLSC(final BaseDataManager.DataManagerListener<List<LSC>> listener) {
        // The early return needs a non-null listener; with a null listener the regions are fetched
        // again even when cached.
        if(lscList.size() > 0 && listener != null){
            setNameForMyTeamAndMyRegion();
            listener.onResponse(lscList);
            return;
        }
        Task<Void, List<LSC>> task = new Task<Void, List<LSC>>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.message_loading_data);
            }

            @Override
            public List<LSC> operate(Void... voids) throws Exception {
                ICommonService commonService = ServiceFactory.get(ICommonService.class);
                return commonService.getAllLSC();
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void updateUI(List<LSC> result) {
                setLscList(result);
                // A fresh My Region object replaces the old one, so a region selected earlier is a
                // different instance, and contains checks against it will no longer match the new
                // object.
                TimeStandardDataManager.myRegion = new LSC();
                TimeStandardDataManager.myRegion.setName(MyRegionNameOther);
                // Uses region id 0 when there is no current team. getLSCById(0) then falls back to
                // View all (unless a server region has id 0), so My Region takes the code "ALL"
                // and id 0.
                int regionId = (CacheDataManager.getCurrentTeam() == null) ? 0 : CacheDataManager.getCurrentTeam().getFirstTeam().getRegionId();
                // Reset so the lookup resolves the real region rather than myRegion itself.
                MyRegionID = Integer.MIN_VALUE;
                LSC lscById = TimeStandardDataManager.getLSCById(regionId);
                if(lscById!=null) {
                    TimeStandardDataManager.myRegion.setLscCode(lscById.getLscCode());
                }
                MyRegionID = regionId;
                TimeStandardDataManager.myRegion.setId(MyRegionID);

                // When regions were already selected, for example restored from preferences, the
                // first entry still named "My Region (Other)" is removed; when none were selected,
                // the new My Region becomes the default selection.
                if(selectedRegions.size() > 0){
                    int myRegionIndex = -1;
                    for(int i = 0; i < selectedRegions.size(); i++){
                        if(selectedRegions.get(i) != null && selectedRegions.get(i).getName().equalsIgnoreCase(MyRegionNameOther)){
                            myRegionIndex = i;
                            break;
                        }
                    }
                    if(myRegionIndex >= 0) {
                        selectedRegions.remove(myRegionIndex);
                    }
                }else{
                    TimeStandardDataManager.selectRegion(myRegion);
                }
                // Runs after the selection step, so the renamed My Region no longer has the
                // "(Other)" name that the removal check looks for.
                setNameForMyTeamAndMyRegion();
                if (listener != null) {
                    listener.onResponse(result);
                }
            }
        };
        Invoker.invoke(task, (IProgressWatcher) null);
    }

    /**
     * Builds display names such as "My Region (" plus the region name plus ")"; My Region keeps
     * its current name when there is no team or the region name is empty, while My Team is always
     * renamed with the cached team name.
     */
    private static void setNameForMyTeamAndMyRegion(){
        // change name for My Region
        if(CacheDataManager.getCurrentTeam()!=null && !TextUtils.isEmpty(CacheDataManager.getCurrentTeam().getFirstTeam().getRegionName())) {
            getMyRegion().setName(
                    MyRegionName + " (" + CacheDataManager.getCurrentTeam().getFirstTeam().getRegionName() + ")");
        }
        // change name for My Team
        getMyTeamRegion().setName(MyTeamRegionName + " (" + CacheDataManager.getTeamName() + ")");
    }
    
    /**
     * Convenience overload that passes 0 for belowAgeLowBy.
     */
    public static void getTimeStandardDetail(List<TimeStandard> standards, int courseId, int strokeId, int genderId, int distance,
                                             BaseDataManager.DataManagerListener<List<TimeStandardDetail>> listener){
        getTimeStandardDetail(standards, courseId, strokeId, genderId, distance, 0, listener);
    }

    public static void getTimeStandardDetail(List<TimeStandard> standards, int courseId, int strokeId, int genderId, int distance, int belowAgeLowBy,
                                             BaseDataManager.DataManagerListener<List<TimeStandardDetail>> listener){
        // Convenience overload with no progress watcher.
        getTimeStandardDetail(standards, courseId, strokeId, genderId, distance, belowAgeLowBy, listener, null);
    }

    public static void getTimeStandardDetail(List<TimeStandard> standards, int courseId, int strokeId, int genderId, int distance, int belowAgeLowBy,
                                             BaseDataManager.DataManagerListener<List<TimeStandardDetail>> listener, IProgressWatcher progressWatcher){
        final List<Integer> timeStandards = new ArrayList<>();
        final List<Integer> teamRecords = new ArrayList<>();

        // Sends team record ids and regular standard ids as separate comma lists. For example,
        // standards 3 and 7 plus record 12 give "3,7" and "12"; an empty group gives "".
        for(TimeStandard timeStandard : standards){
            if(timeStandard.isTeamRecordsStandard()){
                teamRecords.add(timeStandard.getId());
            } else {
                timeStandards.add(timeStandard.getId());
            }
        }

        // Record results are always requested, and the distance is matched in "exact" mode.
        final boolean includeRecords = true;

        Task<Void, List<TimeStandardDetail>> task = new Task<Void, List<TimeStandardDetail>>() {
            @Override
            public void onPrepare() {
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.loading);
            }

            @Override
            public List<TimeStandardDetail> operate(Void... voids) throws Exception {
                ICommonService commonService = ServiceFactory.get(ICommonService.class);
                return commonService.getTimeStandardDetail(
                        StringUtils.join(timeStandards,","),
                        StringUtils.join(teamRecords, ","),
                        courseId, strokeId, genderId, includeRecords, distance, "exact", belowAgeLowBy);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void updateUI(List<TimeStandardDetail> result) {
                if(listener != null){
                    listener.onResponse(result);
                }
            }
        };
        Invoker.invoke(task, progressWatcher);
    }

    /**
     * Requires a current team, because the first team's id is read inside operate; a missing team
     * there ends in handleErrorInUI.
     */
    public static void getTimeStandardSwimmers(final int standardId, final int recordId, final int courseId,
                                               final int strokeId, final int genderId, final int distance, final int belowAgeLowBy, BaseDataManager.DataManagerListener<List<TimeStandardSwimmer>> listener){
        Task<Void, List<TimeStandardSwimmer>> task = new Task<Void, List<TimeStandardSwimmer>>() {
            @Override
            public void onPrepare() {
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.loading);
            }

            @Override
            public List<TimeStandardSwimmer> operate(Void... voids) throws Exception {
                ICommonService commonService = ServiceFactory.get(ICommonService.class);
                return commonService.getTimeStandardSwimmers(
                        standardId > 0 ? String.valueOf(standardId) : "",
                        recordId > 0 ? String.valueOf(recordId) : "",
                        courseId,
                        strokeId,
                        genderId,
                        distance,
                        CacheDataManager.getCurrentTeam().getFirstTeam().getId(),
                        "exact",
                        true, belowAgeLowBy);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void updateUI(List<TimeStandardSwimmer> result) {
                if(listener != null){
                    listener.onResponse(result);
                }
            }
        };
        Invoker.invoke(task, (IProgressWatcher) null);
    }

    /**
     * Rebuilds My Region after clearData has nulled it, using the current MyRegionID and the
     * placeholder "(Other)" name and code.
     */
    public static LSC getMyRegion() {
        if(myRegion == null) {
            createMyRegion();
        }
        return myRegion;
    }

    public static LSC getTeamRecordsRegion() {
        if(teamRecordsRegion == null) {
            createTeamRecordsRegion();
        }
        return teamRecordsRegion;
    }

    public static LSC getMyTeamRegion() {
        if(myTeamRegion == null) {
            createMyTeamLSCSwimmingRegion();
        }
        return myTeamRegion;
    }

    public static LSC getUSASwimmingRegion() {
        if(usaSwimmingRegion == null) {
            createUSASwimmingRegion();
        }
        return usaSwimmingRegion;
    }

    public static LSC getAllRegion() {
        if(allRegion == null){
            createAllLSCSwimmingRegion();
        }
        return allRegion;
    }

    /**
     * National region: its code is also matched against a standard's lsc text, so it must agree
     * with the text the server sends.
     */
    private static void createUSASwimmingRegion() {
        usaSwimmingRegion = new LSC();
        usaSwimmingRegion.setId(UsaSwimmingRegionID);
        usaSwimmingRegion.setName("National");
        usaSwimmingRegion.setLscCode("USA Swimming");
    }

    /**
     * View all region: id 0 makes isTimeStandardInRegion accept every standard.
     */
    private static void createAllLSCSwimmingRegion() {
        allRegion = new LSC();
        allRegion.setId(AllRegionID);
        allRegion.setName("View all");
        allRegion.setLscCode("ALL");
    }
    
    private static void createMyTeamLSCSwimmingRegion() {
        myTeamRegion = new LSC();
        myTeamRegion.setId(MyTeamRegionID);
        myTeamRegion.setName("My Team");
        myTeamRegion.setLscCode("MT");
    }

    private static void createMyRegion() {
        myRegion = new LSC();
        myRegion.setId(MyRegionID);
        myRegion.setName(MyRegionNameOther);
        myRegion.setLscCode("MRG");
    }

    /**
     * Team Records region: the code "record" is what standards carrying team records are matched
     * against in the lookups.
     */
    private static void createTeamRecordsRegion() {
        teamRecordsRegion = new LSC();
        teamRecordsRegion.setId(TeamRecordsID);
        teamRecordsRegion.setName("Team Records");
        teamRecordsRegion.setLscCode("record");
    }

    /**
     * Uses the LSC's equals, so after getAllLSC replaces My Region, an old instance may no longer
     * count as selected.
     */
    public static boolean isRegionSelected(LSC region) {
        return selectedRegions.contains(region);
    }

    public static void selectRegion(LSC region) {
        // Ignores a region already present, so repeated calls never add duplicates.
        if(!selectedRegions.contains(region)) {
            selectedRegions.add(region);
        }
    }

    public static List<LSC> getSelectedRegions() {
        return selectedRegions;
    }
    
    /**
     * Replaces the contents in place, so references already handed out by getSelectedRegions see
     * the new regions.
     */
    public static void setSelectedRegions(List<LSC> regions){
        selectedRegions.clear();
        selectedRegions.addAll(regions);
    }

    /**
     * Clears caches and selections. The built-in regions other than My Region are kept, and
     * MyRegionID is not reset, so a rebuilt My Region reuses the last loaded region id.
     */
    public static void clearData() {
        if(timeStandardList != null)
            timeStandardList.clear();
        myTeamTimeStandardCount = 0;
        if(selectedTimeStandardList != null)
            selectedTimeStandardList.clear();
        lscList.clear();
        selectedRegions.clear();
        memberBestTimeStandard = null;
        myRegion = null;
    }

    /**
     * Sorts in place by the difference of the time values. For example, times 500 and 620 compare
     * as -120 in ascending order, so 500 comes first; in descending order the sign flips.
     */
    public static void sortTimeStandardsByTime(List<TimeStandardDetail> timeStandardDetails, final boolean isDescendingOrder) {
        Collections.sort(timeStandardDetails, new Comparator<TimeStandardDetail>() {
            @Override
            public int compare(TimeStandardDetail time1, TimeStandardDetail time2) {
                if(isDescendingOrder)
                    return time2.getTime() - time1.getTime();
                else
                    return time1.getTime() - time2.getTime();
            }
        });
    }

    /**
     * Stores the selected standards, selected regions and member best standard as one serialized
     * string. Any failure is only printed, so the stored preference stays as it was.
     */
    public static void saveTimeStandardSelectionsToPreferences() {
        try {
            String serial;
            serial = Utils.serializeObject(new TimeStandardSelections(selectedTimeStandardList, selectedRegions, memberBestTimeStandard));
            ApplicationDataManager.setUserTimeStandardSelectionsOnRef(serial);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses getMyRegion, so a cleared My Region is rebuilt before it is checked and added.
     */
    public static void pickMyRegion() {
        if(!selectedRegions.contains(getMyRegion())) {
            TimeStandardDataManager.selectRegion(getMyRegion());
        }
    }

    public static void loadTimeStandardSelectionsFromPreferences() {
        try {
            TimeStandardSelections selections;
            String serial = ApplicationDataManager.getUserTimeStandardSelectionsOnRef();
            // With nothing saved, the current selections are left untouched.
            if(TextUtils.isEmpty(serial)){
                return;
            }
            selections = (TimeStandardSelections) Utils.deserializeObject(serial);

            if(selections != null) {
                // Takes the restored list as is, which may be null; getSelectedTimeStandardList
                // recreates an empty list if so.
                selectedTimeStandardList = selections.getSelectedTimeStandardList();
                selectedRegions.clear();
                if(!CollectionUtils.isEmpty(selections.getSelectedRegions()))
                    selectedRegions.addAll(selections.getSelectedRegions());
                memberBestTimeStandard = selections.getMemberBestTimeStandard();
                // When no regions were saved, My Region becomes the default selection. getMyRegion
                // rebuilds it if myRegion was cleared.
                if(selectedRegions.size() == 0)
                    selectRegion(getMyRegion());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void persistTimeStandardPreset(UITimeStandardPreset timeStandardPreset) {
        // The key is per team, for example "Sharks$TimeStandard@TIME_STANDARD_SELECTION", so each
        // team keeps its own preset.
        PersistenceManager.putString(String.format("%s$%s@%s", CacheDataManager.getTeamName(), "TimeStandard", TIME_STANDARD_SELECTION),
                CommonHelper.getGson().toJson(timeStandardPreset));
    }

    public static UITimeStandardPreset restoreTimeStandardPreset() {
        String strSelectedTimeStandardPreset = PersistenceManager.getString(
                String.format("%s$%s@%s", CacheDataManager.getTeamName(), "TimeStandard", TIME_STANDARD_SELECTION));
        // Reads the same per-team key as persistTimeStandardPreset; when nothing is stored, Gson
        // gets a null string and returns null.
        return CommonHelper.getGson().fromJson(strSelectedTimeStandardPreset, UITimeStandardPreset.class);
    }
}
