/*
 * Converts a swim time between course measures (LCM, SCM, SCY columns) using tables parsed into a
 * document, page, row and column tree, with one table per distance and stroke.
 * appendRawConversionData stores each table under a "distance_stroke" key. convert looks that key
 * up, then walks pages and rows to the first row whose source-column time reaches the given time.
 * An exact hit returns that row's target column; an overshoot returns the target value, averaged
 * with the previous row's past the sixth row. A result of 0 means no table or no usable row.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ASATableMap {

    public static class ASATableRawValue{
        @SerializedName("#text")
        private String text;

        public String getText() {
            return text;
        }
    }

    public static class ASATableRawColumn {
        /**
         * Typed as Object so Gson can take a nested JSON object here, whose string form is later
         * parsed for its #text entry.
         */
        @SerializedName("text")
        private Object rawObjectValue;

        /**
         * Cache for getRawValue; null means not yet computed.
         */
        private String rawValue;

        public String getRawValue() {
            if(rawValue == null){
                rawValue = "";
                String sValue = String.valueOf(rawObjectValue);
                if(!TextUtils.isEmpty(sValue) && sValue.contains("#text=")){
                    String[] parsedArray = sValue.split(",");
                    rawValue = parsedArray[parsedArray.length - 1].trim().replace("#text=","").replace("}","");
                }
            }

            return rawValue;
        }
    }

    public static class ASATableRawRow{
        @SerializedName("column")
        private List<ASATableRawColumn> columns;

        public List<ASATableRawColumn> getColumns() {
            return columns;
        }

        /**
         * Derives column positions from the column count. LCM is column 0; SCM is 1 for 4 or 5
         * columns, otherwise 2; SCY is the last column for 4 columns, otherwise the second to
         * last. For example, 6 columns give LCM 0, SCM 2, SCY 4, and 5 columns give 0, 1, 3.
         */
        private Map<String, Integer> getColumnIndices(){
            int nColumns = columns.size();
            Map<String, Integer> columnIndexMap = new HashMap<>();
            columnIndexMap.put("LCM", 0);
            columnIndexMap.put("SCM", 2);
            columnIndexMap.put("SCY", nColumns - 2);

            if(nColumns == 5 || nColumns == 4){
                columnIndexMap.put("SCM", 1);
            }

            if(nColumns == 4){
                columnIndexMap.put("SCY", nColumns - 1);
            }

            return columnIndexMap;
        }

        /**
         * Returns the target time when the source time equals rawValue, its negation when the
         * source time is larger, and 0 when the source time is smaller, empty or not positive. A
         * measure name other than LCM, SCM or SCY makes get() return null, and unboxing it to int
         * throws NullPointerException.
         */
        public float convert(float rawValue, String fromMeasure, String toMeasure){
            Map<String, Integer> columnIndexMap = getColumnIndices();
            int fromColumnIndex = columnIndexMap.get(fromMeasure);
            int toColumnIndex = columnIndexMap.get(toMeasure);
            float convertedTime = 0.0f;

            ASATableRawColumn columnFromValue = columns.get(fromColumnIndex);
            if(columnFromValue != null && columnFromValue.getRawValue() != null && !TextUtils.isEmpty(columnFromValue.getRawValue())){
                float convertedFromTime = Utils.timeStringToFloatValue(columnFromValue.getRawValue());
                if(convertedFromTime > 0 && convertedFromTime >= rawValue){
                    LogUtils.i("OnDeck columnFromValue=" + columnFromValue.getRawValue());
                    ASATableRawColumn columnToValue = columns.get(toColumnIndex);
                    if(columnToValue != null && columnToValue.getRawValue() != null && !TextUtils.isEmpty(columnToValue.getRawValue())){
                        LogUtils.i("OnDeck columnToValue=" + columnToValue.getRawValue());
                        convertedTime = Utils.timeStringToFloatValue(columnToValue.getRawValue());
                    }

                    if(convertedFromTime > rawValue){
                        // a negative result marks a row that is not an exact match
                        convertedTime *= -1;
                    }
                }
            }

            return convertedTime;
        }

        /**
         * Reads the target cell with no comparison, and returns 0 when it is empty; convert in the
         * page uses it on the row before an overshoot.
         */
        public float getConvertTimeValue(String toMeasure){
            Map<String, Integer> columnIndexMap = getColumnIndices();
            int toColumnIndex = columnIndexMap.get(toMeasure);
            ASATableRawColumn columnToValue = columns.get(toColumnIndex);
            float convertedTime = 0.0f;
            if(columnToValue != null && columnToValue.getRawValue() != null && !TextUtils.isEmpty(columnToValue.getRawValue())){
                convertedTime = Utils.timeStringToFloatValue(columnToValue.getRawValue());
            }

            return convertedTime;
        }
    }

    public static class ASATableRawPage{
        @SerializedName("row")
        private List<ASATableRawRow> rows;

        public List<ASATableRawRow> getRows() {
            return rows;
        }

        /**
         * Stops at the first row whose result is not 0. A negative result is flipped back, and
         * past index 5 it is averaged with the previous row and rounded to one decimal. For
         * example, at index 7, a target of 62.4 and a previous 61.8 give 62.1. Rows at index 5 or
         * lower return the overshooting value unchanged.
         */
        public float convert(float rawValue, String fromMeasure, String toMeasure){
            for(int i = 0;i < rows.size();i++){
                ASATableRawRow row = rows.get(i);
                float convertedTime = row.convert(rawValue, fromMeasure, toMeasure);
                if(convertedTime > 0){
                    return convertedTime;
                }
                if(convertedTime < 0){
                    convertedTime *= -1;
                    // average with the previous row's value
                    if(i > 5) {
                        float previousConvertedTime = rows.get(i - 1).getConvertTimeValue(toMeasure);
                        convertedTime = Utils.round((convertedTime + previousConvertedTime) / 2, 1);
                        LogUtils.i("OnDeck previousConvertedTime=" + previousConvertedTime + "&&&&& convertedTime" + convertedTime);
                    }
                    return convertedTime;
                }
            }
            return 0.0f;
        }
    }

    public static class ASATableRawDocument{
        @SerializedName("page")
        private List<ASATableRawPage> pages;

        public List<ASATableRawPage> getPages() {
            return pages;
        }

        /**
         * Pages are tried in order, and only a positive page result ends the search, so a page
         * yielding 0 hands over to the next one.
         */
        public float convert(float rawValue, String fromMeasure, String toMeasure){
            for(int i = 0;i < pages.size();i++){
                ASATableRawPage page = pages.get(i);
                float convertedTime = page.convert(rawValue, fromMeasure, toMeasure);
                if(convertedTime > 0){
                    return convertedTime;
                }
            }
            return 0.0f;
        }
    }

    public static class ASATableRaw{
        private int distance;

        @SerializedName("document")
        private ASATableRawDocument document;

        private String stroke;

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public String getStroke() {
            return stroke;
        }

        public void setStroke(String stroke) {
            this.stroke = stroke;
        }

        public ASATableRawDocument getDocument() {
            return document;
        }

        public float convert(float rawValue, String fromMeasure, String toMeasure){
            return document.convert(rawValue, fromMeasure, toMeasure);
        }
    }

    /**
     * Key is "distance_stroke", for example distance 100 and stroke "back" give "100_back";
     * appending the same key again replaces the earlier table.
     */
    private Map<String, ASATableRaw> asaTableRawMap;

    public ASATableMap() {
        this.asaTableRawMap = new HashMap<>();
    }

    public void appendRawConversionData(int distance, String stroke, ASATableRaw asaTableRaw){
        String mapKey = String.format("%d_%s", distance, stroke);
        // Stamps the table with its key parts so the stored object carries its own distance and
        // stroke.
        asaTableRaw.setDistance(distance);
        asaTableRaw.setStroke(stroke);
        asaTableRawMap.put(mapKey, asaTableRaw);
    }

    public float convert(float rawValue, int distance, String stroke, String fromMeasure, String toMeasure){
        // The stroke is lowercased here but not in appendRawConversionData, so a table is found
        // only if it was registered with a lowercase stroke; a missing table gives 0.
        String mapKey = String.format("%d_%s", distance, stroke.toLowerCase());
        ASATableRaw rawData = asaTableRawMap.get(mapKey);
        if(rawData == null){
            return 0.0f;
        }
        return rawData.convert(rawValue, fromMeasure, toMeasure);
    }
}
