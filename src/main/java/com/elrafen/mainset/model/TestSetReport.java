/*
 * Holds a test-set report: the SwimSet description and, per swimmer, a list of set results, each
 * holding individual swim results with a duration and a miss or skip status. Every list getter
 * creates an empty list when the field is null, so callers can iterate without null checks. The
 * nested SwimmerResult averages these swims and leaves out missed and skipped ones. Inside this
 * class the name SwimmerResult means the nested type, not the top-level model of the same name.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.remoting.base.FilterHelper;
import com.elrafen.ondeck.entities.Gender;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Model used for Test set report purpose.
 */

public class TestSetReport extends ODObject {
    /**
     * No SerializedName or setter; filled from the JSON key setSwimsInfo.
     */
    private SwimSet setSwimsInfo;

    public SwimSet getSetSwimsInfo() {
        return setSwimsInfo;
    }
    @SerializedName("swimmersResult")
    private List<SwimmerResult> swimmerResults;

    public List<SwimmerResult> getSwimmerResults() {
        if (swimmerResults == null) {
            swimmerResults = new ArrayList<>();
        }
        return swimmerResults;
    }

    /**
     * Extends Swimmer, so profile fields are read from the same JSON object as the results under
     * swimsResult.
     */
    public static class SwimmerResult extends Swimmer {
        /**
         * Stored average from the data, returned as-is by getAvg; it is not what getOverallAverage
         * computes.
         */
        private float avg;
        @SerializedName("swimsResult")
        private List<SwimSetResult> swimSetResults;
        /**
         * Separate from the inherited sex field; getGender reads this one.
         */
        private int gender;

        public float getAvg() {

            return avg;
            
        }

        @FilterHelper(filterClass = Gender.class)
        public int getGender() {
            return gender;
        }

        /**
         * Overridden to carry the FilterHelper annotation; the value is the inherited roster group
         * id.
         */
        @Override
        @FilterHelper(filterClass = RosterGroup.class)
        public int getRosterGroupId() {
            return super.getRosterGroupId();
        }

        @Override
        public int getLocationId() {
            return super.getLocationId();
        }

        public Date getBirthDay() {
            return getDob();
        }

        public List<SwimSetResult> getSwimSetResults() {
            if (swimSetResults == null) {
                swimSetResults = new ArrayList<>();
            }
            return swimSetResults;
        }

        /**
         * Counts each swim with this id across all set results; missed or skipped ones are counted
         * but add nothing to the sum. Each remaining duration is scaled by 100 and converted, the
         * converted values are averaged, and the mean is converted again without the scaling. With
         * 3 matching swims and 1 missed, the two converted values are summed and divided by 2;
         * with all 3 missed, or none matching, the divisor is held at 1 and 0 is returned.
         */
        public int getAverageBySwimId(int swimId) {
            float sum = 0;
            int count = 0;
            int countNull = 0;
            for (SwimSetResult setResult : getSwimSetResults()) {
                for (SwimResult swimResult : setResult.getSwimResults()) {
                    if (swimResult.getSwimId() == swimId) {
                        count++;
                        int duration = Utils.raceTimeToPercentages(swimResult.getDuration() * 100);
                        if (swimResult.isSkipped() || swimResult.isMissed()) {
                            countNull++;
                        } else {
                            sum += duration;
                        }
                    }
                }
            }
            int mcount = count - countNull;
            sum = sum * 1.0f / (mcount == 0 ? 1 : mcount);
            return mcount != 0 ? Utils.raceTimeToPercentages(sum) : 0;
        }

        /**
         * Same computation as getAverageBySwimId, but over every swim in every set result
         * regardless of swim id.
         */
        public int getOverallAverage() {
            float sum = 0;
            int count = 0;
            int countNull = 0;
            for (SwimSetResult setResult : getSwimSetResults()) {
                for (SwimResult swimResult : setResult.getSwimResults()) {
                    count++;
                    int duration = Utils.raceTimeToPercentages(swimResult.getDuration() * 100);
                    if (swimResult.isSkipped() || swimResult.isMissed()) {
                        countNull++;
                    } else {
                        sum += duration;
                    }
                }
            }
            int mcount = count - countNull;
            sum = sum * 1.0f / (mcount == 0 ? 1 : mcount);
            return mcount != 0 ? Utils.raceTimeToPercentages(sum) : 0;
        }
    }

    public static class SwimSetResult extends ODObject {
        private float avg;
        @SerializedName("result")
        private List<SwimResult> swimResults;
        @SerializedName("dt_taken")
        private Date takenDate;

        /**
         * Stored flag from the data; it is not derived from swimResults.
         */
        private boolean isSkippedOrMissedAll;

        public float getAvg() {
            return avg;
        }

        public boolean isSkippedOrMissedAll() {
            return isSkippedOrMissedAll;
        }

        public Date getTakenDate() {
            return takenDate;
        }

        public List<SwimResult> getSwimResults() {
            if (swimResults == null) {
                swimResults = new ArrayList<>();
            }
            return swimResults;
        }

    }


    public static class SwimResult extends ODObject {
        @SerializedName("swim_id")
        private int swimId;
        @SerializedName("swim_sequence")
        private int swimSequence;
        @SerializedName("order_in_lane")
        private int orderInLane;
        private float duration;
        private int status; // 0 - normal, 1 - miss, 2 - skip

        public int getSwimId() {
            return swimId;
        }

        public int getSwimSequence() {
            return swimSequence;
        }

        public int getOrderInLane() {
            return orderInLane;
        }

        public float getDuration() {
            return duration;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Any status other than 1 or 2 is treated as a normal swim by the averages.
         */
        public boolean isSkipped() {
            return status == 2;
        }

        public boolean isMissed() {
            return status == 1;
        }
    }
}
