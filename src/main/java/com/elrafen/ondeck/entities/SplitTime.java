/*
 * One split in a race: the distance covered, the lap and cumulative split times as text, a code,
 * and cached values in hundredths of a second parsed from that text. The string getters strip the
 * letters Y, L and S. The value getters parse the text on first use and cache the result.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

public class SplitTime extends ODObject{
    private static final long serialVersionUID = -3975041016911758832L;

    private int distance;
    private String lapTime;
    private String splitTime;
    private String time020Code;
    private int splitTimeValue;
    private int lapTimeValue;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Removes every Y, L and S, so 1:02.35Y reads 1:02.35; a null or empty lapTime gives an empty
     * string.
     */
    public String getLapTimeStringValue(){
        if(!TextUtils.isEmpty(lapTime))
            return lapTime.replace("Y", "").replace("L", "").replace("S", "");
        return "";
    }

    public String getLapTime() {
        return lapTime;
    }

    public void setLapTime(String lapTime) {
        this.lapTime = lapTime;
    }

    public String getSplitTimeStringValue(){
        if(!TextUtils.isEmpty(splitTime))
            return splitTime.replace("Y", "").replace("L", "").replace("S", "");
        return "";
    }

    public String getSplitTime() {
        return splitTime;
    }

    public void setSplitTime(String splitTime) {
        this.splitTime = splitTime;
    }

    public String getTime020Code() {
        return time020Code;
    }

    public void setTime020Code(String time020Code) {
        this.time020Code = time020Code;
    }

    /**
     * A positive cached value wins, including one set directly. Otherwise the last character is
     * dropped and the rest is split on the dot. For 1:02.35Y that gives minutes 1, seconds 02 and
     * fraction 35, so 6000 + 200 + 35 = 6235, while 28.50Y gives 2850. The fraction is added as
     * hundredths exactly as written. The text must contain a dot and digits, or parsing throws. A
     * result of 0 is not cached, so it is recomputed on each call.
     */
    public int getSplitTimeValue(){
        if(splitTimeValue > 0) return splitTimeValue;
        if(TextUtils.isEmpty(splitTime)) return 0;
        String[] times = splitTime.substring(0, splitTime.length() - 1).split("\\.");
        int hundredm = Integer.parseInt(times[1]);
        int time = 0;
        if(times[0].indexOf(":") >=0){
            String[] timeArr = times[0].split(":");
            hundredm += Integer.parseInt(timeArr[1]) * 100;
            time = Integer.parseInt(timeArr[0]) * 60 * 100;
        }else{
            time = Integer.parseInt(times[0]) * 100;
        }
        time += hundredm;
        setSplitTimeValue(time);
        return time;
    }

    public void setSplitTimeValue(int splitTimeValue) {
        this.splitTimeValue = splitTimeValue;
    }

    /**
     * Parses lapTime the same way getSplitTimeValue parses splitTime, caching a positive result in
     * lapTimeValue.
     */
    public int getLapTimeValue() {
        if(lapTimeValue > 0) return lapTimeValue;
        if(TextUtils.isEmpty(lapTime)) return 0;
        String[] times = lapTime.substring(0, lapTime.length() - 1).split("\\.");
        int hundredm = Integer.parseInt(times[1]);
        int time = 0;
        if(times[0].indexOf(":") >=0){
            String[] timeArr = times[0].split(":");
            hundredm += Integer.parseInt(timeArr[1]) * 100;
            time = Integer.parseInt(timeArr[0]) * 60 * 100;
        }else{
            time = Integer.parseInt(times[0]) * 100;
        }
        time += hundredm;
        setLapTimeValue(time);
        return time;
    }

    public void setLapTimeValue(int lapTimeValue)
    {
        this.lapTimeValue = lapTimeValue;
    }
}
