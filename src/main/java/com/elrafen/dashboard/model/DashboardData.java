/*
 * Holds the home dashboard payload and turns its loosely typed sections into tile models on
 * demand. Each section sits as a raw value in dataMap under a fixed key. Its getter passes it to
 * getDashboardData, which serializes it back to JSON with Gson and parses it into the requested
 * HomeDashboardObject subtype. Five getters cache their result in a field, while the
 * organization-finance and membership getters re-parse on every call. isTileVisible and getTile
 * dispatch by HomeDashboardType to those getters, and a separate map of member details, keyed by
 * the member id as text, backs the member lookups.
 */
package com.elrafen.dashboard.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.ondeck.utilities.CommonHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DashboardData extends ODObject {
    private boolean isRegistrable;
    public HomeDashboardFeedback dashboardFeedback;
    private HomeDashboardSocial socialFeed;
    private HomeDashboardEvent upcomingEvents;
    private HomeDashboardVideo videos;
    private HomeDashboardJob myJobs;
    private HomeDashboardFinance myFinance;
    private Map<String, MemberDetail> memberDetailMap;
    protected Map<String, Object> dataMap;

    /**
     * Keys are the decimal string form of the id, so member 42 is looked up under "42". A missing
     * map is replaced by an empty one, which gives null rather than an exception.
     */
    public MemberDetail getMemberDetailById(int memberId) {
        if (memberDetailMap == null) {
            memberDetailMap = new HashMap<>();
        }
        return memberDetailMap.get(String.valueOf(memberId));
    }

    /**
     * A member absent from the map is built from a fresh, empty MemberDetail instead of being
     * returned as null.
     */
    public Member getMemberById(int memberId) {
        MemberDetail memberDetail = getMemberDetailById(memberId);
        if (memberDetail == null) {
            memberDetail = new MemberDetail();
        }
        return Member.create(memberDetail);
    }

    public List<Member> getAllActiveMembers() {
        List<Member> memberList = new ArrayList<>();
        if (memberDetailMap != null) {
            for (Map.Entry<String, MemberDetail> element : memberDetailMap.entrySet()) {
                if (element.getValue().isActive()) {
                    memberList.add(Member.create(element.getValue()));
                }
            }
        }
        // Only details whose isActive is true are kept, ordered by first name with
        // SortUtil.compareString. With no map the result is an empty list.
        Collections.sort(memberList, (member1, member2) -> {
            return SortUtil.compareString(member1.getFirstName(), (member2.getFirstName()));
        });

        return memberList;
    }

    public HomeDashboardFinance getMyFinance() {
        // Parsed once and then cached. A null result is not cached, so the conversion is retried
        // on the next call. dataMap must already be set, since it is dereferenced here. The
        // auto-payment flag is read from FinanceDataManager only at parse time and is not
        // refreshed on later calls.
        if (myFinance == null) {
            myFinance = getDashboardData(dataMap.get("myFinance"), CommonHelper.getGson(), new TypeToken<HomeDashboardFinance>() {
            }.getType());
            if (myFinance != null) {
                myFinance.setAutoSetupPaymentRequired(FinanceDataManager.isAutoPaymentSetupRequired());
            }
        }
        return myFinance;
    }

    public HomeDashboardJob getMyJobs() {
        if (myJobs == null) {
            myJobs = getDashboardData(dataMap.get("myJobs"), CommonHelper.getGson(), new TypeToken<HomeDashboardJob>() {
            }.getType());
        }

        return myJobs;
    }

    public HomeDashboardSocial getSocialFeed() {
        if (socialFeed == null) {
            // Unlike the other sections, this one is parsed with
            // ApplicationDataManager.createGson() rather than CommonHelper.getGson(), so its
            // adapters and naming rules may differ.
            socialFeed = getDashboardData(dataMap.get("socialFeed"), ApplicationDataManager.createGson(), new TypeToken<HomeDashboardSocial>() {
            }.getType());
        }

        return socialFeed;
    }

    public HomeDashboardEvent getUpcomingEvents() {
        if (upcomingEvents == null) {
            upcomingEvents = getDashboardData(dataMap.get("upcomingEvents"), CommonHelper.getGson(), new TypeToken<HomeDashboardEvent>() {
            }.getType());
        }

        return upcomingEvents;
    }

    public HomeDashboardVideo getVideos() {
        if (videos == null) {
            videos = getDashboardData(dataMap.get("videos"), CommonHelper.getGson(), new TypeToken<HomeDashboardVideo>() {
            }.getType());
        }

        return videos;
    }

    public HomeDashboardOrgFinance getOrgFinance() {
        // Not cached: every call converts the raw value again and returns a new object.
        return getDashboardData(dataMap.get("organizationFinance"), CommonHelper.getGson(), new TypeToken<HomeDashboardOrgFinance>() {
        }.getType());
    }

    public HomeDashboardMembership getMembership() {
        return getDashboardData(dataMap.get("membership"), CommonHelper.getGson(), new TypeToken<HomeDashboardMembership>() {
        }.getType());
    }

    public <T extends HomeDashboardObject> T getDashboardData(Object value, Gson gson, Type type) {
        // A round trip through JSON: the raw value is serialized, then read back as the concrete
        // type given in type. A missing key gives null, which serializes to "null" and parses back
        // to null.
        return gson.fromJson(gson.toJson(value, (new TypeToken<T>() {
        }).getType()), type);
    }

    /**
     * Same round trip as the overload above, always using CommonHelper.getGson().
     */
    public <T extends HomeDashboardObject> T getDashboardData(Object value, Type type) {
        Gson gson = CommonHelper.getGson();
        return gson.fromJson(gson.toJson(value, (new TypeToken<T>() {
        }).getType()), type);
    }

    public boolean isRegistrable() {
        return isRegistrable;
    }

    public boolean isTileVisible(HomeDashboardType type) {
        switch (type) {
            case SOCIAL:
                // The social tile needs the team feed enabled in configuration as well as the
                // privacy setting, and it does not check whether any posts were loaded.
                return OnDeckConfiguration.teamHasTeamFeedEnabled() && ApplicationDataManager.AppSettingsPrivacyModel.isTileVisible(type);
            case VIDEOS:
                // A tile whose entry in dataMap is missing, or converts to null, is treated as
                // having no items.
                return ApplicationDataManager.AppSettingsPrivacyModel.isTileVisible(type) && (CacheDataManager.isCoach() || (getVideos() != null && getVideos().getVideos().size() > 0));
            case EVENT:
                // NAA users see the events tile even when no events came back, while others need
                // at least one event.
                return ApplicationDataManager.AppSettingsPrivacyModel.isTileVisible(type) && (CacheDataManager.isNAAUser() || (getUpcomingEvents() != null && getUpcomingEvents().getEvents().size() > 0));
            case JOBS:
                // Jobs count only when at least one job has open slots, as filtered by
                // getJobHavingSlots.
                return ApplicationDataManager.AppSettingsPrivacyModel.isTileVisible(type) && (CacheDataManager.isNAAUser() || (getMyJobs() != null && getMyJobs().getJobHavingSlots().size() > 0));
            case MEMBERSHIP:
                // Membership is hidden for NAA users whatever the privacy setting says.
                return !CacheDataManager.isNAAUser() && ApplicationDataManager.AppSettingsPrivacyModel.isTileVisible(type);
            default:
                // Any other type, such as FEEDBACK or FINANCE, is always visible.
                return true;
        }
    }

    public HomeDashboardObject getTile(HomeDashboardType type) {
        switch (type) {
            case SOCIAL:
                return getSocialFeed();
            case VIDEOS:
                return getVideos();
            case EVENT:
                return getUpcomingEvents();
            case JOBS:
                return getMyJobs();
            case MEMBERSHIP:
                return getMembership();
            case FEEDBACK:
                return dashboardFeedback;
        }
        // Types without a case here, such as FINANCE and ORG_FINANCE, give null; those tiles are
        // reached only through getMyFinance and getOrgFinance.
        return null;
    }

    public Map<String, MemberDetail> getMemberDetailMap() {
        return memberDetailMap;
    }
}
