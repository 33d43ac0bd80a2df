/*
 * Process-wide singleton holding lists and id lookups for practices, class video infos, events,
 * swimmers, rosters, locations, coaches, tags, videos by type and account info. Several setters
 * also fill or rebuild id-keyed maps that the getById methods read, while other lookups scan lists
 * in order. Token, team and select-option queries are forwarded to CacheDataManager, and swimmer
 * lookup falls back to UserDataManager members. clear() and clearVideoCache() drop most state, but
 * the class-video cache and the configuration map outlive both.
 */
package com.elrafen.mainset.business;

import androidx.collection.SimpleArrayMap;

import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.ClassVideoInfo;
import com.elrafen.mainset.model.Coach;
import com.elrafen.mainset.model.Configuration;
import com.elrafen.mainset.model.Event;
import com.elrafen.mainset.model.Location;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.model.RosterLocation;
import com.elrafen.mainset.model.Swimmer;
import com.elrafen.mainset.model.Tag;
import com.elrafen.mainset.model.WorkingSession;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamsLoginResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalDataManager {

    private SimpleArrayMap<Integer,Practice> cachedPractices;
    /**
     * Filled by both class-video setters and never emptied in this class, so getClassVideoInfoById
     * keeps answering after the lists are cleared.
     */
    private SimpleArrayMap<Integer,ClassVideoInfo> cachedClassVideoInfos;
    private List<ClassVideoInfo> classHasVideoInfos;
    private List<ClassVideoInfo> classNoVideoInfos;

    private List<Event> eventsHasVideo;
    private List<Event> eventsNoVideo;

    private List<Practice> practicesNoVideo;
    private List<Practice> practicesHasVideo;

    private List<Swimmer> swimmersHasVideo;

    /**
     * Keyed by the caller's int type; created on the first setAllVideos and dropped by clear().
     */
    private SimpleArrayMap<Integer, List<BaseVideo>> videosByTypeArrayMap;
    private List<Coach> coaches;

    private boolean isWorkoutAdditionalDetailsExpanded = false;

    private List<Tag> availableTags;

    private AccountInfo accountInfo;

    private List<Swimmer> allSwimmers;
    private SimpleArrayMap<Integer,Roster> rostersArrayMap;
    private SimpleArrayMap<Integer, Event> eventsArrayMap;

    /**
     * Created once and returned live by getConfigurationMap, so callers fill it directly; clear()
     * does not reset it.
     */
    private Map<String, Configuration> configurationMap = new HashMap<>();

    private List<Roster> rosters;
    private List<Location> locationsForTeam;
    private RosterLocation rosterLocation;

    private static LocalDataManager _instance = null;

    private LocalDataManager() {
        availableTags = new ArrayList<>();
        cachedClassVideoInfos = new SimpleArrayMap<>();
        cachedPractices = new SimpleArrayMap<>();
    }

    public List<ClassVideoInfo> getClassHasVideoInfos() {
        return classHasVideoInfos;
    }

    /**
     * Passing null clears only the list; entries already cached by id stay.
     */
    public void setClassHasVideoInfos(List<ClassVideoInfo> classHasVideoInfos) {
        this.classHasVideoInfos = classHasVideoInfos;
        if(classHasVideoInfos!=null)
            cacheClass(classHasVideoInfos);
    }
    public List<ClassVideoInfo> getClassNoVideoInfos() {
        return classNoVideoInfos;
    }

    public void setClassNoVideoInfos(List<ClassVideoInfo> classNoVideoInfos) {
        this.classNoVideoInfos = classNoVideoInfos;
        if(classNoVideoInfos!=null)
            cacheClass(classNoVideoInfos);
    }

    /**
     * Both setters receive null, so only the lists go; cachedClassVideoInfos is untouched.
     */
    public void clearClassVideoInfos(){
        setClassHasVideoInfos(null);
        setClassNoVideoInfos(null);
    }

    /**
     * First entry for an id wins: if id 5 is cached as object A and a later list holds B with id
     * 5, getClassVideoInfoById(5) still returns A.
     */
    private void cacheClass(List<ClassVideoInfo> classVideoInfos) {
        for(ClassVideoInfo classVideoInfo:classVideoInfos){
            if(!cachedClassVideoInfos.containsKey(classVideoInfo.getId()))
                cachedClassVideoInfos.put(classVideoInfo.getId(), classVideoInfo);
        }
    }
    public ClassVideoInfo getClassVideoInfoById(int classId){
        return cachedClassVideoInfos.get(classId);
    }


    public void setRosterLocation(RosterLocation rosterLocation) {
        this.rosterLocation = rosterLocation;
    }

    public RosterLocation getRosterLocation() {
        return rosterLocation;
    }

    public void setCoaches(List<Coach> coaches) {
        this.coaches = coaches;
    }

    public List<Coach> getCoaches() {
        return coaches;
    }

    public void setAllSwimmers(List<Swimmer> swimmers) {
        this.allSwimmers = swimmers;
    }

    public List<Swimmer> getAllSwimmers() {
        return allSwimmers;
    }

    /**
     * Search order is the has-video swimmers, then allSwimmers, then members; when allSwimmers is
     * null the method returns null without reaching the member search.
     */
    public Swimmer getSwimmerById(int swimmerId){
        if(swimmersHasVideo != null) {
            for (Swimmer swimmer: swimmersHasVideo){
                if(swimmer.getId() == swimmerId){
                    return swimmer;
                }
            }
        }

        if(allSwimmers == null) return null;
        for (Swimmer swimmer: allSwimmers){
            if(swimmer.getId() == swimmerId){
                return swimmer;
            }
        }

        // As a last resort this searches the members with a detail record for a matching id.
        List<Member> members = UserDataManager.getSwimmers();

        if(members != null) {
            for (Member member: members){
                MemberDetail memberDetail = member.getMemberDetailInfo();
                // A member without a detail record is skipped even when its id matches, and each
                // hit builds a new Swimmer.
                if(memberDetail != null && member.getId() == swimmerId)
                    return Swimmer.from(memberDetail);
            }
        }

        return null;
    }

    public void setRosters(List<Roster> rosters) {
        // The list is copied so that addRoster and removeRoster change this copy, not the caller's
        // list.
        this.rosters = new ArrayList(rosters);

        rostersArrayMap = new SimpleArrayMap<>();
        if(this.rosters != null) {
            synchronized (this.rosters) {
                for (Roster roster : this.rosters) {
                    // Keyed by roster group id; if two rosters share one, the list keeps both but
                    // the map holds the later one.
                    rostersArrayMap.put(roster.getRosterGroupId(), roster);
                }
            }
        }
    }

    /**
     * Looks up by roster group id and returns null until setRosters has run.
     */
    public Roster getRosterById(int id){
        return rostersArrayMap == null ? null : rostersArrayMap.get(id);
    }

    /**
     * Keeps the list and the map in step; both are null before setRosters or after clear(), so
     * this does nothing then.
     */
    public void removeRoster(Roster roster){
        if(rosters != null)
            rosters.remove(roster);

        if(rostersArrayMap != null)
            rostersArrayMap.remove(roster.getRosterGroupId());
    }
    public void addRoster(Roster roster){
        if(rosters != null)
            rosters.add(roster);

        if(rostersArrayMap != null)
            rostersArrayMap.put(roster.getRosterGroupId(), roster);
    }

    public List<Roster> getRosters() {
        return rosters;
    }

    public void setLocationsForTeam(List<Location> locationsForTeam) {
        // Copied so that removeLocationForTeam changes only this list.
        this.locationsForTeam = new ArrayList<>(locationsForTeam);
    }

    public List<Location> getLocationsForTeam() {
        return locationsForTeam;
    }

    public void removeLocationForTeam(Location location) {
        if(locationsForTeam != null){
            locationsForTeam.remove(location);
        }
    }

    /**
     * Appends to the list already held instead of replacing it: setting [a] then [b] leaves [a,
     * b]. Null drops the list, so the next call starts a fresh one.
     */
    public void setEventsNoVideo(List<Event> eventsNoVideo) {
        if(this.eventsNoVideo == null) this.eventsNoVideo = new ArrayList<>();
        if(eventsNoVideo!=null)
            this.eventsNoVideo.addAll(eventsNoVideo);
        else
            this.eventsNoVideo =null;
    }

    public List<Event> getEventsNoVideo() {
        return eventsNoVideo;
    }

    /**
     * Accumulates the same way as setEventsNoVideo, then rebuilds eventsArrayMap from the whole
     * list. Null leaves an empty map, so getEventHasVideoById returns null.
     */
    public void setEventsHasVideo(List<Event> eventsHasVideo) {
        if(this.eventsHasVideo == null) this.eventsHasVideo = new ArrayList<>();
        if(eventsHasVideo!=null)
            this.eventsHasVideo.addAll(eventsHasVideo);
        else
            this.eventsHasVideo =null;
        eventsArrayMap = new SimpleArrayMap<>(this.eventsHasVideo == null? 0:this.eventsHasVideo.size());
        if(this.eventsHasVideo != null) {
            for (Event event1 : this.eventsHasVideo) {
                // Keyed by getEventId; a later event with the same event id replaces the earlier
                // one.
                eventsArrayMap.put(event1.getEventId(), event1);
                System.out.println("PUT event = " + event1.getEventId());
            }
        }
    }

    /**
     * Uses the getEventId key, while getEventById below compares getId.
     */
    public Event getEventHasVideoById(int id){
        return eventsArrayMap == null ? null : eventsArrayMap.get(id);
    }

    public void setPracticesNoVideo(List<Practice> practicesNoVideo) {
        this.practicesNoVideo = practicesNoVideo;
        if(practicesNoVideo!=null)
            cachePractices(practicesNoVideo);
    }
    public List<Practice> getPracticesNoVideo() {
        return practicesNoVideo;
    }

    public List<Event> getEventsHasVideo() {
        return eventsHasVideo;
    }

    public void setAllVideos(int type, List<BaseVideo> videos) {
        if(videosByTypeArrayMap == null) {
            videosByTypeArrayMap = new SimpleArrayMap<>();
        }
        // The list is copied, and null is stored as an empty list, so getAllVideos returns empty
        // rather than null for a type that was set.
        videosByTypeArrayMap.put(type, videos != null ? new ArrayList<>(videos) : new ArrayList<>());
    }

    public List<BaseVideo> getAllVideos(int type) {
        return videosByTypeArrayMap == null ? null:videosByTypeArrayMap.get(type);
    }

    public void setPracticesHasVideo(List<Practice> practicesHasVideo) {
        this.practicesHasVideo = practicesHasVideo;
        if(practicesHasVideo!=null)
            cachePractices(practicesHasVideo);
    }

    /**
     * A null get() counts as absent; the first practice cached for an id is kept, as in
     * cacheClass.
     */
    private void cachePractices(List<Practice> practices){
        for(Practice practice : practices){
            if(cachedPractices.get(practice.getId())==null)
                cachedPractices.put(practice.getId(), practice);
        }
    }
    public Practice getPracticeById(int id){
        return cachedPractices.get(id);
    }

    /**
     * Scans the has-video events first, so an id present in both lists returns that copy.
     */
    public Event getEventById(int eventId){
        if(eventsHasVideo != null) {
            for (Event event: eventsHasVideo){
                if(event.getId() == eventId){
                    return event;
                }
            }
        }
        if(eventsNoVideo != null) {
            for (Event event: eventsNoVideo){
                if(event.getId() == eventId){
                    return event;
                }
            }
        }
        return null;
    }

    public List<Practice> getPracticesHasVideo() {
        return practicesHasVideo;
    }

    public void setSwimmersHasVideo(List<Swimmer> swimmersHasVideo) {
        this.swimmersHasVideo = swimmersHasVideo;
    }

    public List<Swimmer> getSwimmersHasVideo() {
        return swimmersHasVideo;
    }

    /**
     * Created on the first call and kept for the life of the process.
     */
    public static LocalDataManager getInstance() {
        if (_instance == null) {
            _instance = new LocalDataManager();
        }
        return _instance;
    }

    public void clear() {
        // The tag list is emptied in place, which also empties a list a caller passed to
        // setAvailableTags.
        availableTags.clear();
        videosByTypeArrayMap = null;
        practicesHasVideo = null;
        swimmersHasVideo = null;
        eventsArrayMap = null;
        eventsHasVideo = null;
        locationsForTeam = null;
        rosters = null;
        cachedPractices.clear();
        rostersArrayMap = null;
        allSwimmers = null;
        eventsNoVideo = null;
        practicesNoVideo = null;
        if(coaches != null){
            // Emptying before dropping the reference also empties the list a caller passed to
            // setCoaches.
            coaches.clear();
        }
        coaches = null;
        accountInfo = null;
        rosterLocation = null;
    }

    public String getSessionToken() {
        return CacheDataManager.getToken();
    }

    public Team getTeam(int teamId) {
        return CacheDataManager.getTeamById(teamId);
    }

    public void setAvailableTags(List<Tag> availableTags) {
        this.availableTags = availableTags;
    }

    public List<Tag> getAvailableTags() {
        return availableTags;
    }

    public List<Team> getTeams(){

        // With no current login this gives a new empty list instead of null.
        return CacheDataManager.getCurrentTeam() == null ? new ArrayList<>() : CacheDataManager.getCurrentTeam().getTeams();
    }

    public MainSetSelectOptions getSelectOptions(){
        return CacheDataManager.getMainSetSelectOptions();
    }

    public Map<String, Configuration> getConfigurationMap() {
        return configurationMap;
    }

    /**
     * Returns null for a null id, when no coaches are set, or when none has a matching mainset
     * coach id.
     */
    public Coach findCoach(Long coachId) {
        if(coachId != null && coaches != null){
            for (Coach coach : coaches){
                if(coach.getMainsetCoachId() == coachId){
                    return coach;
                }
            }
        }
        return null;
    }

    public Coach findCoachByAccountId(int accountId){
        if(coaches == null) return null;
        for (Coach coach : coaches){
            if(coach.getAccountId() == accountId){
                return coach;
            }
        }
        return null;
    }

    public Location getLocationById(int locationId) {
        // Widens the id to long and delegates to the Long overload.
        return getLocationById((long) locationId);
    }

    public Location getLocationById(Long locationId) {
        if(locationsForTeam == null || locationId == null) return null;
        for (Location location: locationsForTeam){
            if(location.getId() == locationId)
                return location;
        }
        return null;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    /**
     * The session of the current login: its token and first team, the login user name as e-mail
     * and the account info; null when nobody is signed in.
     */
    public WorkingSession getCurrentWorkingSession() {
        TeamsLoginResult current = CacheDataManager.getCurrentTeam();
        if (current == null) return null;
        WorkingSession session = new WorkingSession(current.getToken());
        session.setTeam(current.getFirstTeam());
        // The e-mail is null when no current user is cached, even though a team session exists.
        session.setEmail(CacheDataManager.getCurrentUser() == null ? null : CacheDataManager.getCurrentUser().getUsername());
        session.setAccountInfo(accountInfo);
        return session;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    /**
     * Only the lists go; eventsArrayMap, cachedPractices and videosByTypeArrayMap stay, so the id
     * lookups still resolve until clear().
     */
    public void clearVideoCache() {
        eventsNoVideo = null;
        eventsHasVideo = null;
        swimmersHasVideo = null;
        practicesNoVideo = null;
        practicesHasVideo = null;
    }
}
