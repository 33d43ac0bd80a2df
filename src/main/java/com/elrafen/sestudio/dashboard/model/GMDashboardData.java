/*
 * Builds the home dashboard's tiles from a raw data map by lazily parsing one named entry per tile
 * into a typed model and caching it in a field. isTileVisible combines each tile's privacy setting
 * with feature checks, and getTile routes a tile type to its getter, falling back to the parent
 * class for other types. The attendance and upcoming-session tiles are composites assembled per
 * active member from several parsed entries, with placeholder items when a member has none. The
 * enable and UK flags must be set before those composites are first built, because the built
 * result is cached and later flag changes do not rebuild it.
 */
package com.elrafen.sestudio.dashboard.model;

import com.google.gson.reflect.TypeToken;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.dashboard.model.DashboardData;
import com.elrafen.dashboard.model.HomeDashboardObject;
import com.elrafen.dashboard.model.HomeDashboardType;
import com.elrafen.dashboard.model.HomeDashboardUSASwimming;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.gomotion.costume.business.CostumeManager;
import com.elrafen.gomotion.costume.models.DashboardMemberSizing;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.sestudio.dashboard.business.GMDashboardManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class GMDashboardData extends DashboardData {
    private HomeDashboardAttendance myAttendances;
    private HomeDashboardClasses myNextClass;
    private HomeDashboardBookings myBookings;
    private HomeDashboardPractices myNextPractice;
    private HomeDashboardClassAttendance myClassAttendance;
    private HomeDashboardPracticeAttendance myPracticeAttendance;
    private HomeDashboardMyAttendanceStatistic myAttendanceStatistic;
    private HomeDashboardMyUpcomingSessions myUpcomingSessions;
    private HomeDashboardBusinessPublisher businessPublisher;
    private HomeDashboardClassManagement classManagement;
    private HomeDashboardPOS pos;
    private HomeDashboardMemberSizes memberSizes;
    private HomeDashboardDressCode classDressCode;
    private HomeDashboardCoolTools coolTools;
    /**
     * Copied onto each class attendance item that getMemberAttendance builds.
     */
    private boolean isVideoEnable;
    /**
     * Gates getMyNextClass, which returns null while this is false, and the class placeholder in
     * getMemberAttendance.
     */
    private boolean isClassEnable;
    /**
     * Gates getMyNextPractice and the practice placeholders in both per-member lists.
     */
    private boolean isPracticeEnable;
    /**
     * Gates only getMyBookings.
     */
    private boolean isBookingEnable;
    private HomeDashboardBookingManagement bookingManagement;
    /**
     * Selects meters when true and yards otherwise for each member's attendance entry.
     */
    private boolean isUK;
    private HomeDashboardUSASwimming usaSwimming;

    @Override
    public boolean isTileVisible(HomeDashboardType type) {
        // The privacy setting for the tile; most cases below combine it with a feature check.
        boolean isVisible = ApplicationDataManager.AppSettingsPrivacyModel.isTileVisible(type);
        switch (type) {
            // Shown whenever its data parses to a non-null model, regardless of the privacy
            // setting; this call also triggers the lazy parse.
            case USASWIMMING:
                return getUSASwimming() != null;
            case FINANCE:
                return isVisible && FinanceDataManager.hasFinanceLayerEngine();

            case ORG_FINANCE:
                return isVisible && FinanceDataManager.isBillingManagerEnabled();

            case BUSINESS_PUBLISHER:
            case CLASS_ATTENDANCE_MANAGEMENT:
            case BOOKING_MNG:
                // Hidden for NAA users even when the privacy setting allows it.
                return !CacheDataManager.isNAAUser() && isVisible;

            case POS:
                // Visible when POS is available or when the setup message is allowed to display.
                return isVisible && (GMDashboardManager.getInstance().isPOSAvailable()
                        || GMDashboardManager.getInstance().allowPOSSetupMessageDisplaying());

            case ATTENDANCE:
            case CLASSES:
            case FEEDBACK:
            case MY_MEMBER_SIZES:
            case MY_DRESS_CODE:
                return isVisible;
            case COOL_TOOLS:
                // Limited to swimming sports.
                return SportsTypeUtils.Companion.isSportSwimming() && isVisible;
            default:
                return super.isTileVisible(type);
        }
    }

    @Override
    public HomeDashboardObject getTile(HomeDashboardType type){
        // CLASSES returns the composite upcoming-sessions tile rather than the raw next-class
        // data, and ATTENDANCE likewise returns the composite attendance tile.
        switch (type) {
            case FINANCE:
                return getMyFinance();
            case ORG_FINANCE:
                return getOrgFinance();
            case BUSINESS_PUBLISHER:
                return getBusinessPublisher();
            case CLASS_ATTENDANCE_MANAGEMENT:
                return getClassManagement();
            case BOOKING_MNG:
                return getBookingsManagement();
            case ATTENDANCE:
                return getMyAttendance();
            case CLASSES:
                return getMyUpcomingSessions();
            case MY_MEMBER_SIZES:
                return getMemberSizes();
            case MY_DRESS_CODE:
                return getDressCodes();
            case USASWIMMING:
                return getUSASwimming();
            case POS:
                return getPointOfSale();
            case COOL_TOOLS:
                return getCoolTools();
            default:
                return super.getTile(type);
        }
    }

    private HomeDashboardCoolTools getCoolTools() {
        // Holds no parsed data, so it is created directly instead of being read from the map.
        if (coolTools == null) {
            coolTools = new HomeDashboardCoolTools();
        }
        return coolTools;
    }

    private HomeDashboardMemberSizes getMemberSizes() {
        // Parsed once from the memberSizing entry; a null result is not cached, so a later call
        // parses again.
        if (memberSizes == null) {
            memberSizes = getDashboardData(dataMap.get("memberSizing"),
                    CommonHelper.getGson(),
                    new TypeToken<HomeDashboardMemberSizes>() {
                    }.getType());
        }
        return memberSizes;
    }

    public HomeDashboardDressCode getDressCodes() {
        if (classDressCode == null) {
            classDressCode = getDashboardData(dataMap.get("classDressCode"),
                    CommonHelper.getGson(),
                    new TypeToken<HomeDashboardDressCode>() {
                    }.getType());
            // Grouping runs once, right after parsing, because the cached object is returned
            // unchanged on later calls.
            if (classDressCode !=null) {
                classDressCode.groupDressCodes();
            }
        }
        return classDressCode;
    }

    public HomeDashboardUSASwimming getUSASwimming() {
        if (usaSwimming == null) {
            usaSwimming = getDashboardData(dataMap.get("usaSwimming"), CommonHelper.getGson(),
                    new TypeToken<HomeDashboardUSASwimming>() {
                    }.getType());
        }
        return usaSwimming;
    }

    private HomeDashboardClasses getMyNextClass() {
        // Returns null while classes are disabled without touching the cache, so enabling them
        // later still parses on first use; bookings and practices below follow the same pattern.
        if (!isClassEnable) return null;
        if (myNextClass == null) {
            myNextClass = getDashboardData(dataMap.get("myNextClass"),
                    new TypeToken<HomeDashboardClasses>() {
                    }.getType());
        }
        return myNextClass;
    }

    private HomeDashboardBookings getMyBookings() {
        if (!isBookingEnable) return null;
        if (myBookings == null) {
            myBookings = getDashboardData(dataMap.get("upcomingBookingsAppointments"),
                    new TypeToken<HomeDashboardBookings>() {
                    }.getType());
        }
        return myBookings;
    }

    private HomeDashboardPractices getMyNextPractice() {
        if (!isPracticeEnable) return null;
        if (myNextPractice == null) {
            myNextPractice = getDashboardData(dataMap.get("myNextPractice"),
                    new TypeToken<HomeDashboardPractices>() {
                    }.getType());
        }

        return myNextPractice;
    }


    private HomeDashboardMyAttendanceStatistic getMyAttendanceStatistic() {
        if (myAttendanceStatistic == null) {
            myAttendanceStatistic = getDashboardData(dataMap.get("myAttendanceStatistic"),
                    new TypeToken<HomeDashboardMyAttendanceStatistic>() {
                    }.getType());
        }
        return myAttendanceStatistic;
    }

    /**
     * Merges a member's next classes and practices and sorts them by date ascending via
     * SortUtil.compareDate. The practice placeholder is added after sorting, so it always sits at
     * the end of the list.
     */
    public List<DashboardMemberMyNext> getMemberMyNextByMemberId(Long memberId) {
        List<DashboardMemberMyNext> myNextItem = new ArrayList<>();
        List<DashboardMyNextClass> memberNextClass = getMemberNextClass(memberId);
        List<DashboardMyNextPractice> memberNextPractice = getMemberNextPractice(memberId);
        myNextItem.addAll(memberNextClass);
        myNextItem.addAll(memberNextPractice);
        Collections.sort(myNextItem, (m1, m2) -> SortUtil.compareDate(m1.getDate(), m2.getDate()));

        // Added only when practices are enabled and this member has none; classes get no
        // placeholder here.
        if (isPracticeEnable && CollectionUtils.isEmpty(memberNextPractice)) {
            myNextItem.add(new DashboardMyNextPractice(true));
        }
        return myNextItem;
    }

    private List<DashboardMyNextClass> getMemberNextClass(Long memberId) {
        // Any missing level (data map, parsed tile, member map or member key) yields a fresh empty
        // list, so callers can addAll without null checks.
        if (dataMap == null
                || getMyNextClass() == null
                || getMyNextClass().getMemberClassMap() == null
                || !getMyNextClass().getMemberClassMap().containsKey(memberId)) {
            return new ArrayList<>();
        }

        // Returns the list stored in the cached map, not a copy.
        return getMyNextClass().getMemberClassMap().get(memberId);
    }

    private List<DashboardMyNextPractice> getMemberNextPractice(Long memberId) {
        if (dataMap == null
                || getMyNextPractice() == null
                || !getMyNextPractice().getMemberPracticeMap().containsKey(memberId)) {
            return new ArrayList<>();
        }

        return getMyNextPractice().getMemberPracticeMap().get(memberId);
    }


    /**
     * Built once. The two init calls parse and cache the class and practice attendance fields
     * before getMyAttendanceData runs. That order matters because getMemberAttendance reads those
     * fields directly rather than through the init methods.
     */
    private HomeDashboardAttendance getMyAttendance() {
        if (myAttendances == null) {
            myAttendances = new HomeDashboardAttendance();
            HomeDashboardClassAttendance attendances = initMyClassAttendance();
            HomeDashboardPracticeAttendance practiceAttendance = initMyPracticeAttendance();
            if (attendances != null) {
                myAttendances.setClasses(attendances);
            }
            if (practiceAttendance != null) {
                myAttendances.setPractices(practiceAttendance);
            }
            // Must stay after both init calls above, or the per-member lists are built without
            // parsed attendance.
            myAttendances.setMyMembersAttendances(getMyAttendanceData());
        }
        return myAttendances;
    }

    private HomeDashboardClassAttendance initMyClassAttendance() {
        if (myClassAttendance == null) {
            // Lazy parse that also fills the field that getMemberAttendance reads.
            myClassAttendance = getDashboardData(dataMap.get("myAttendance"),
                    CommonHelper.getGson(),
                    new TypeToken<HomeDashboardClassAttendance>() {
                    }.getType());
        }
        return myClassAttendance;
    }

    private HomeDashboardPracticeAttendance initMyPracticeAttendance() {
        if (myPracticeAttendance == null) {
            myPracticeAttendance = getDashboardData(dataMap.get("myPracticeAttendance"),
                    CommonHelper.getGson(),
                    new TypeToken<HomeDashboardPracticeAttendance>() {
                    }.getType());
        }
        return myPracticeAttendance;
    }

    public HomeDashboardBusinessPublisher getBusinessPublisher() {
        if (businessPublisher == null) {
            businessPublisher = getDashboardData(dataMap.get("businessPublisherIntegration"),
                    CommonHelper.getGson(),
                    new TypeToken<HomeDashboardBusinessPublisher>() {
                    }.getType());
        }
        return businessPublisher;
    }

    public HomeDashboardClassManagement getClassManagement() {
        if (classManagement == null) {
            classManagement = getDashboardData(dataMap.get("classManagement"),
                    CommonHelper.getGson(),
                    new TypeToken<HomeDashboardClassManagement>() {
                    }.getType());
        }
        return classManagement;
    }

    public HomeDashboardPOS getPointOfSale() {
        if (pos == null) {
            pos = getDashboardData(dataMap.get("pointOfSale"),
                    CommonHelper.getGson(),
                    new TypeToken<HomeDashboardPOS>() {
                    }.getType());
        }
        return pos;
    }

    /**
     * Combines the active member list with next classes, practices and bookings; each append
     * receives null when its feature is disabled.
     */
    public HomeDashboardMyUpcomingSessions getMyUpcomingSessions() {
        if (myUpcomingSessions == null) {
            myUpcomingSessions = new HomeDashboardMyUpcomingSessions();
            myUpcomingSessions.setActiveMemberList(getAllActiveMembers());
            myUpcomingSessions.append(getMyNextClass());
            myUpcomingSessions.append(getMyNextPractice());
            myUpcomingSessions.append(getMyBookings());
        }
        return myUpcomingSessions;
    }

    public HomeDashboardBookingManagement getBookingsManagement() {
        if (bookingManagement == null) {
            bookingManagement = getDashboardData(dataMap.get("bookingsManagement"),
                    CommonHelper.getGson(),
                    new TypeToken<HomeDashboardBookingManagement>() {
                    }.getType());
        }
        return bookingManagement;
    }

    /**
     * Collects one member's attendance. Class items first get the video flag, then practice items
     * are added, and the whole list is sorted newest first by comparing m2 to m1. For example,
     * items dated the 3rd, 10th and 7th come out as 10th, 7th, 3rd. Placeholders are appended
     * after the sort, so they stay last.
     */
    private List<DashboardMemberAttendance> getMemberAttendance(long memberId) {
        List<DashboardClassAttendance> lstClass = new ArrayList<>();
        List<DashboardMemberAttendance> lstPractice = new ArrayList<>();
        List<DashboardMemberAttendance> lstAttendance = new ArrayList<>();
        // Without a data map the result is empty, with no placeholders either.
        if (dataMap == null) return lstAttendance;

        if (myClassAttendance != null) {
            lstClass.addAll(getAttendancesOfMember(memberId, myClassAttendance.getPracticeCalendarMap()));
            for (DashboardClassAttendance item : lstClass) {
                // These items are the ones held in the cached map, so the flag is also set on the
                // cached entries.
                item.setVideoEnable(isVideoEnable);
                lstAttendance.add(item);
            }
        }
        if (myPracticeAttendance != null) {
            lstPractice.addAll(getAttendancesOfMember(memberId, myPracticeAttendance.getPracticeCalendarMap()));
            lstAttendance.addAll(lstPractice);
        }
        Collections.sort(lstAttendance, (m1, m2) -> SortUtil.compareDate(m2.getAttDate(), m1.getAttDate()));
        // Placeholder entries when the member has no class or practice attendance
        if (isClassEnable && CollectionUtils.isEmpty(lstClass)) {
            // The class placeholder carries whether registration is open; this is false when no
            // class attendance was parsed.
            boolean isRegistrable = myClassAttendance != null && myClassAttendance.isRegistrable();
            lstAttendance.add(new DashboardClassAttendance(true, isRegistrable));
        }

        if (isPracticeEnable && CollectionUtils.isEmpty(lstPractice)) {
            lstAttendance.add(new DashboardPracticeAttendance(true));
        }
        return lstAttendance;
    }

    private DashboardMemberAttendanceStatistic getMemberAttendanceStatistic(long memberId) {
        HomeDashboardMyAttendanceStatistic statistic = this.getMyAttendanceStatistic();
        DashboardMemberAttendanceStatistic memberStatistic = new DashboardMemberAttendanceStatistic();
        // When statistics are missing or report no data, a new default statistic is returned
        // instead.
        if (statistic != null && statistic.hasData()) {
            return statistic.getMemberStatistic(memberId);
        }
        return memberStatistic;
    }

    /**
     * Returns a new empty list when the map is null, empty or lacks the member; otherwise it
     * returns the stored list for that member.
     */
    private <T extends DashboardMemberAttendance> List<T> getAttendancesOfMember(long memberId, Map<Long, List<T>> map) {
        if (map == null || map.isEmpty()) return new ArrayList<T>();
        return map.containsKey(memberId) ? map.get(memberId) : new ArrayList<T>();
    }

    private List<HomeDashboardMyAttendance> getMyAttendanceData() {
        List<HomeDashboardMyAttendance> lstMember = new ArrayList<>();

        // Builds one entry per active member, in the order getAllActiveMembers returns them.
        List<Member> members = getAllActiveMembers();
        for (Member m : members) {
            HomeDashboardMyAttendance item = new HomeDashboardMyAttendance(m,
                    getMemberAttendanceStatistic(m.getId()),
                    getMemberAttendance(m.getId()),
                    isClassEnable,
                    isPracticeEnable,
                    isUK ? Constants.DISTANCE_DISPLAY_UNIT.METERS : Constants.DISTANCE_DISPLAY_UNIT.YARDS
            );
            lstMember.add(item);
        }
        return lstMember;
    }

    /**
     * Fills each sizing entry with its member's details and sets the account-level edit
     * permission. It stops early when there is no sizing data, or when the request failed and
     * returned nothing; a failed result that still has entries is processed.
     */
    public void updateSizingModels() {
        if (getMemberSizes() == null || (!getMemberSizes().isSuccess() && getMemberSizes().isEmpty()))
            return;
        getMemberSizes().setCanEditingAccountSize(CostumeManager.Companion.getLoggedAccountPermission().canEditSize());
        for (DashboardMemberSizing sizing : getMemberSizes().getMemberSizingInfos()) {
            // Entries whose member is not found are skipped and keep no member info.
            Member member = getMemberById((int) sizing.getMemberId());
            if (member == null) {
                continue;
            }
            sizing.setMemberInfo(member);

        }
    }

    /**
     * Affects only class attendance items built after this call.
     */
    public void setVideoEnable(boolean videoEnable) {
        isVideoEnable = videoEnable;
    }

    public void setClassEnable(boolean classEnable) {
        isClassEnable = classEnable;
    }

    public void setPracticeEnable(boolean practiceEnable) {
        isPracticeEnable = practiceEnable;
    }

    public void setBookingEnable(boolean bookingEnable) {
        isBookingEnable = bookingEnable;
    }

    public void setUK(boolean UK) {
        isUK = UK;
    }
}
