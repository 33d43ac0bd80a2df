/*
 * Ties a swimmer id from a practice to heart-rate readings and a test-set id, and resolves a
 * Swimmer to display for that id. Resolution tries LocalDataManager by id first, then a cached
 * Member from CacheDataManager, and last the PracticeAttendee's own fields. The attendee
 * constructor resolves at once, while the no-arg constructor leaves it to getSwimmerFromCache.
 * swimmer and attendee are transient, so Gson neither writes nor reads them and they stay null
 * after deserialization until set or resolved.
 */
package com.elrafen.mainset.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendee;

/**
 * Model represents a swimmer that join a practice event
 */

public class SwimmerInfo extends BaseModelObject {

    @SerializedName("swimmer_id")
    private long swimmerId;
    @SerializedName("mainset_testset_id")
    private long mainsetTestSetId;
    @SerializedName("heart_rate_start")
    private int heartRateStart;
    @SerializedName("heart_rate_end")
    private int heartRateEnd;

    private transient Swimmer swimmer;
    private transient PracticeAttendee attendee;
    /**
     * Not transient, so it is serialized under its field name; updateSwimmer fills it once and
     * then pushes it onto each swimmer it receives.
     */
    private String preferredName;

    public SwimmerInfo() {

    }

    /**
     * attendee must not be null, since its swimmer id is read at once, and the id is narrowed to
     * int for both lookups. A newly built Swimmer gets the id, but names, account, roster group
     * and location come from the cached Member when one exists, otherwise from the attendee.
     */
    public SwimmerInfo(PracticeAttendee attendee) {
        this.attendee = attendee;
        this.swimmerId = attendee.getSwimmerId();
        swimmer = LocalDataManager.getInstance().getSwimmerById((int)swimmerId);
        if(swimmer == null) {
            swimmer = new Swimmer();
            swimmer.setId(swimmerId);
            Member member = CacheDataManager.getMemberById((int)swimmerId, true);
            if(member != null) {
                swimmer.setFirstName(member.getFirstName());
                swimmer.setLastName(member.getLastName());
                swimmer.setAccountId(member.getAccountId());
                swimmer.setRosterGroupId(member.getRosterGroupID());
                swimmer.setLocationId(member.getLocationID());
                swimmer.setPreferredName(member.getPreferredName());
            } else {
                swimmer.setFirstName(attendee.getFirstName());
                swimmer.setLastName(attendee.getLastName());
                swimmer.setAccountId(attendee.getAccountId());
                swimmer.setRosterGroupId(attendee.getRosterGroupId());
                swimmer.setLocationId(attendee.getLocationId());
                swimmer.setPreferredName(attendee.getPreferredName());
            }
        }
    }
    /**
     * Without an attendee, the heart rate is shown by default.
     */
    public boolean isSwimmerShowHeartRate(){
        if (attendee!=null){
            return attendee.isSwimmerShowHeartRate();
        }
        return true;
    }

    public void setAttendee(PracticeAttendee attendee) {
        this.attendee = attendee;
    }

    public void setSwimmer(Swimmer swimmer) {
        this.swimmer = swimmer;
    }

    public Swimmer getSwimmer() {
        return swimmer;
    }

    /**
     * Resolves lazily and caches the result in the swimmer field. As in the constructor, the
     * attendee's own fields are used when the cache has no Member.
     */
    public Swimmer getSwimmerFromCache() {
        // Once swimmer is set, later calls return it without any lookup. When neither a Member nor
        // an attendee is available, the result is a Swimmer holding only the id, so this method
        // never returns null.
        if(swimmer == null) {
            swimmer = LocalDataManager.getInstance().getSwimmerById((int)swimmerId);
            if(swimmer == null) {
                // Uses the one-argument getMemberById, where the constructor passes an extra true.
                Member member = CacheDataManager.getMemberById((int)swimmerId);
                swimmer = new Swimmer();
                swimmer.setId(swimmerId);
                if(member != null) {
                    swimmer.setFirstName(member.getFirstName());
                    swimmer.setLastName(member.getLastName());
                    swimmer.setAccountId(member.getAccountId());
                    swimmer.setRosterGroupId(member.getRosterGroupID());
                    swimmer.setLocationId(member.getLocationID());
                    swimmer.setPreferredName(member.getPreferredName());
                } else if(attendee != null) {
                    swimmer.setFirstName(attendee.getFirstName());
                    swimmer.setLastName(attendee.getLastName());
                    swimmer.setAccountId(attendee.getAccountId());
                    swimmer.setRosterGroupId(attendee.getRosterGroupId());
                    swimmer.setLocationId(attendee.getLocationId());
                    swimmer.setPreferredName(attendee.getPreferredName());
                }
            }
        }
        return swimmer;
    }

    public int getHeartRateEnd() {
        return heartRateEnd;
    }

    public void setHeartRateEnd(int heartRateEnd) {
        this.heartRateEnd = heartRateEnd;
    }

    public int getHeartRateStart() {
        return heartRateStart;
    }

    public void setHeartRateStart(int heartRateStart) {
        this.heartRateStart = heartRateStart;
    }

    public long getMainsetTestSetId() {
        return mainsetTestSetId;
    }

    public void setMainsetTestSetId(long mainsetTestSetId) {
        this.mainsetTestSetId = mainsetTestSetId;
    }

    public long getSwimmerId() {
        return swimmerId;
    }

    public void setSwimmerId(long swimmerId) {
        this.swimmerId = swimmerId;
    }

    /**
     * A preferred name already held here wins; otherwise the swimmer's own is taken, else the
     * cache is asked by id. The result is written back onto the swimmer: with "AJ" stored, passing
     * a swimmer whose preferred name is "Bo" leaves "AJ" on both. Passing null only clears the
     * swimmer field.
     */
    public void updateSwimmer(Swimmer swimmer) {
        setSwimmer(swimmer);
        if (swimmer!=null){
            if (TextUtils.isEmpty(preferredName) && !TextUtils.isEmpty(swimmer.getPreferredName())){
                preferredName = swimmer.getPreferredName();
            } else if (TextUtils.isEmpty(preferredName)){
                preferredName = CacheDataManager.getLocalMemberPreferredName((int) swimmerId);
            }
            this.swimmer.setPreferredName(preferredName);
        }
    }

    /**
     * getSwimmerFromCache assigns the swimmer field and never leaves it null, so the next line can
     * dereference it; the value returned here is not needed.
     */
    public String getFullNameInList() {
        if(swimmer == null) {
            getSwimmerFromCache().getFullNameInList();
        }
        return swimmer.getFullNameInList();
    }
}
