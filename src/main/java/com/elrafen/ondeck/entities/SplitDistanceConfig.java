/*
 * Maps event distances to split intervals, kept in separate tables for long and short course, plus
 * one display mode. Keys are distance strings. The constructor seeds 50, 100, 200, 400, 800, 1000
 * and 1650 with FIFTY for long course and TWENTY_FIVE for short course, and sets RUNNING_DISPLAY.
 * Setters can override these entries or add new ones.
 */
package com.elrafen.ondeck.entities;

import java.util.HashMap;
import java.util.Map;

public class SplitDistanceConfig extends ODObject {

    private static final long serialVersionUID = -3963855213090008630L;
    // Config for swimming
    private Map<String, Constants.SPLIT_DISTANCE_CONFIG> longCourseSplits;
    private Map<String, Constants.SPLIT_DISTANCE_CONFIG> shortCourseSplits;

    private Constants.SPLIT_DISPLAY_CONFIG splitDisplayConfig;
    /**
     * Until a setter runs, the seeded keys are the only distances found; any other distance looks
     * up null.
     */
    public SplitDistanceConfig(){
        longCourseSplits = new HashMap<>();
        longCourseSplits.put("50", Constants.SPLIT_DISTANCE_CONFIG.FIFTY);
        longCourseSplits.put("100", Constants.SPLIT_DISTANCE_CONFIG.FIFTY);
        longCourseSplits.put("200", Constants.SPLIT_DISTANCE_CONFIG.FIFTY);
        longCourseSplits.put("400", Constants.SPLIT_DISTANCE_CONFIG.FIFTY);
        longCourseSplits.put("800", Constants.SPLIT_DISTANCE_CONFIG.FIFTY);
        longCourseSplits.put("1000", Constants.SPLIT_DISTANCE_CONFIG.FIFTY);
        longCourseSplits.put("1650", Constants.SPLIT_DISTANCE_CONFIG.FIFTY);

        shortCourseSplits = new HashMap<>();
        shortCourseSplits.put("50", Constants.SPLIT_DISTANCE_CONFIG.TWENTY_FIVE);
        shortCourseSplits.put("100", Constants.SPLIT_DISTANCE_CONFIG.TWENTY_FIVE);
        shortCourseSplits.put("200", Constants.SPLIT_DISTANCE_CONFIG.TWENTY_FIVE);
        shortCourseSplits.put("400", Constants.SPLIT_DISTANCE_CONFIG.TWENTY_FIVE);
        shortCourseSplits.put("800", Constants.SPLIT_DISTANCE_CONFIG.TWENTY_FIVE);
        shortCourseSplits.put("1000", Constants.SPLIT_DISTANCE_CONFIG.TWENTY_FIVE);
        shortCourseSplits.put("1650", Constants.SPLIT_DISTANCE_CONFIG.TWENTY_FIVE);

        splitDisplayConfig = Constants.SPLIT_DISPLAY_CONFIG.RUNNING_DISPLAY;
    }
    /**
     * Converts the distance to its string key and uses the short-course table when isSCM is true.
     * So 200 with true gives TWENTY_FIVE and 200 with false gives FIFTY, while 1500 gives null
     * either way unless a setter added it.
     */
    public Constants.SPLIT_DISTANCE_CONFIG getSplitConfig(int distance, boolean isSCM) {
        return isSCM ? getShortSplitConfig(String.valueOf(distance)) : getLongSplitConfig(String.valueOf(distance));
    }
    public Constants.SPLIT_DISTANCE_CONFIG getShortSplitConfig(String distance) {

        return shortCourseSplits.get(distance);
    }

    public Constants.SPLIT_DISTANCE_CONFIG getLongSplitConfig(String distance) {

        return longCourseSplits.get(distance);
    }

    /**
     * Keys should be plain decimal strings such as 200, because getSplitConfig builds them with
     * String.valueOf; an entry stored under any other form is never reached through it.
     */
    public void setShortSplitConfig(String distance, Constants.SPLIT_DISTANCE_CONFIG distanceConfig) {
        shortCourseSplits.put(distance, distanceConfig);
    }

    public void setLongSplitConfig(String distance, Constants.SPLIT_DISTANCE_CONFIG distanceConfig) {
        longCourseSplits.put(distance, distanceConfig);
    }

    public Constants.SPLIT_DISPLAY_CONFIG getSplitDisplayConfig() {
        return splitDisplayConfig;
    }

    public void setSplitDisplayConfig(Constants.SPLIT_DISPLAY_CONFIG splitDisplayConfig) {
        this.splitDisplayConfig = splitDisplayConfig;
    }
}
