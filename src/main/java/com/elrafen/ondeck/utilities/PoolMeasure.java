/*
 * Converts a swim time between pool courses using per-event factors. Each constant pairs an event
 * code of the form distance_stroke with a course factor and a turn factor. getMeasure turns an
 * event and a course into a map of PoolMeasure, TurnFactor and NumbTurn values. convert first
 * solves for an intermediate T50 from the source time with calculateT50, then applies the
 * destination's factors; for a single course the two formulas invert each other.
 */
package com.elrafen.ondeck.utilities;

import java.util.HashMap;
import java.util.Map;

public enum PoolMeasure {
    Free_50("50_free", 0.91147, 42.245), Free_100("100_free", 0.91087, 42.245)
    , Free_200("200_free", 0.91157, 43.786), Free_400("400_free", 0.91197, 44.233),
    Free_800("800_free", 0.91217, 45.525), Free_1500("1500_free", 1.004155, 46.221),
    Breast_50("50_breast", 0.91147, 63.616), Breast_100("100_breast", 0.90895, 63.616),
    Breast_200("200_breast", 0.91097, 66.598), Fly_50("50_fly", 0.91147, 38.269),
    Fly_100("100_fly", 0.91097, 38.269), Fly_200("200_fly", 0.91177, 39.76),
    Back_50("50_back", 0.91147, 40.5), Back_100("100_back", 0.91187, 40.5),
    Back_200("200_back", 0.91247, 41.98), IM_200("200_im", 0.90443, 49.7),
    IM_400("400_im", 0.91046, 55.366);
    private final String code;
    private final double poolMeasure;
    private final double turnFactor;

    PoolMeasure(String code, double poolMeasure, double turnFactor) {
        this.code = code;
        this.poolMeasure = poolMeasure;
        this.turnFactor = turnFactor;
    }

    /**
     * eventTime and the result are both in hundredths of a second, and zero or negative times come
     * back unchanged.
     */
    public static double convert(int distance, String stroke, long eventTime, String srcPoolMeasure, String desPoolMeasure) {
        if (eventTime <= 0)
            return eventTime;
        double swtime = eventTime / 100d;
        double t50 = calculateT50(distance, stroke, srcPoolMeasure, swtime);
        Map<String, Double> measureDict = null;
        try {
            measureDict = getMeasure(distance, stroke, desPoolMeasure);
        } catch (Exception e) {
            // An unknown event or course returns the original time in hundredths, like the
            // normal result.
            return eventTime;
        }

        double poolVal = measureDict.get("PoolMeasure");
        Double numbTurnVal = measureDict.get("NumbTurn");
        if (numbTurnVal == null)
            return eventTime;
        double numbTurns = numbTurnVal;
        // For course factor r, turn factor k and n turns this is r*T50 - k*(d/100)^2*(n-1)/T50,
        // the relation calculateT50 solves; for LCM r and n are both 1, so the turn term drops
        // out.
        double rawTime = t50 * poolVal - timeVal(distance, measureDict, t50) * (distance / 100d) * (numbTurns - 1d);
        double extraTime = 0.01;
        rawTime = rawTime - extraTime;
        // Example, LCM to LCM: 6034 gives a T50 of 60.34, minus 0.01 gives 60.33, rounding to
        // tenths gives 60.3, and the method returns 6030.0.
        rawTime = Math.round(rawTime * 10d) / 10d;
        double convertedTime = rawTime * 100d;
        return convertedTime;
    }

    /**
     * Returns T50 as the positive root of r*T^2 - swtime*T - k*(d/100)^2*(n-1) = 0, rounded to
     * hundredths, with swtime in seconds. If the lookup fails or the course has no turn count, the
     * seconds are returned as they are.
     */
    public static double calculateT50(int distance, String stroke, String srcPoolMeasure, double swtime) {
        Map<String, Double> dict = null;
        try {
            dict = getMeasure(distance, stroke, srcPoolMeasure);
        } catch (Exception e) {
            return swtime;
        }

        Double r = dict.get("PoolMeasure");
        Double k = dict.get("TurnFactor");
        Double np = dict.get("NumbTurn");

        if (r == null || k == null || np == null)
            return swtime;

        double NType = np;
        double dstDivide100mWithLTrim = (distance / 100d) * (distance / 100d);
        double nppart = (NType - 1d);
        double cpart = (dstDivide100mWithLTrim) * nppart;
        double sqrVal = Math.sqrt(swtime * swtime + r * 4d * k * cpart);

        double t50 = (swtime + sqrVal) / (r * 2d);
        t50 = Math.round(t50 * 100d) / 100d;

        return t50;
    }

    /**
     * The turn factor divided by T50; timeVal and then convert each scale it by distance/100,
     * which gives the (d/100)^2 term.
     */
    public static double turnVal(Map<String, Double> measureDict, double t50) {
        double k = measureDict.get("TurnFactor");
        return k / t50;
    }

    public static double timeVal(int distance, Map<String, Double> measureDict, double t50) {
        return turnVal(measureDict, t50) * (distance / 100d);
    }

    /**
     * Matches the course by substring. LCM sets factor 1 and 1 turn, SCM sets factor 1 and 3
     * turns, and SCY keeps the event's factor with 3 turns. Any other course leaves NumbTurn
     * absent, which both callers treat as no conversion. For an unknown event fromCode returns
     * null, so reading turnFactor throws a NullPointerException that the callers catch.
     */
    public static Map<String, Double> getMeasure(int distance, String stroke, String poolMeasure) throws Exception {
        String key = distance + "_" + stroke;
        Map<String, Double> ret = new HashMap<>();
        PoolMeasure measure = fromCode(key);
        ret.put("TurnFactor", measure.turnFactor);
        if (poolMeasure.contains("LCM") || poolMeasure.contains("SCM")) {
            ret.put("PoolMeasure", 1d);
        } else {
            ret.put("PoolMeasure", measure.poolMeasure);
        }

        if (poolMeasure.contains("LCM")) {
            ret.put("NumbTurn", 1d);
        } else if (poolMeasure.contains("SCM") || poolMeasure.contains("SCY")) {
            ret.put("NumbTurn", 3d);
        }
        return ret;
    }

    public static PoolMeasure fromCode(String code) {
        for (PoolMeasure c : PoolMeasure.values()) {
            // Uses exact matching, so only a key equal to an event code matches that code.
            if (c.code.equals(code)) {
                return c;
            }
        }
        return null;
    }


}
