/*
 * Maps swim event distances to per-stroke tables of pool-size conversions, each applying an
 * add-and-multiply formula to a time value. Lookups go distance, then stroke, then source pool,
 * with strings matched by substring. Empty lists are returned when nothing matches.
 */
package com.elrafen.ondeck.entities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversionData {
    private Map<Integer, List<StrokeConversion>> conversionMap;

    public ConversionData() {
        this.setConversionMap(new HashMap<Integer, List<StrokeConversion>>());
    }

    public Map<Integer, List<StrokeConversion>> getConversionMap() {
        return conversionMap;
    }

    public void setConversionMap(Map<Integer, List<StrokeConversion>> conversionMap) {
        this.conversionMap = conversionMap;
    }

    public void addStrokeConversion(int distance, List<StrokeConversion> strokeConversions) {
        // Replaces any list already stored for that distance.
        conversionMap.put(distance, strokeConversions);
    }

    public List<String> getAvailablePools(int distance, String stroke) {
        List<StrokeConversion> foundStrokeConversion = conversionMap.get(distance);
        if (foundStrokeConversion != null) {
            for (StrokeConversion strokeConversion : foundStrokeConversion) {
                // Substring match: the first entry whose stroke text contains the given stroke
                // wins, so "Free" matches "Freestyle".
                if (strokeConversion.getStroke().indexOf(stroke) >= 0) {
                    return strokeConversion.getPools();
                }
            }
        }
        // Returns a new empty list when the distance is missing or no stroke matches.
        return new ArrayList<String>();
    }

    public List<Conversion> getConversions(int distance, String stroke, String sourcePool) {
        List<StrokeConversion> foundStrokeConversion = conversionMap.get(distance);
        if (foundStrokeConversion != null) {
            for (StrokeConversion strokeConversion : foundStrokeConversion) {
                if (strokeConversion.getStroke().indexOf(stroke) >= 0) {
                    // Uses the same first-substring-match rule for the stroke as
                    // getAvailablePools, then filters by source pool.
                    return strokeConversion.getConversions(sourcePool);
                }
            }
        }
        return new ArrayList<Conversion>();
    }

    public static class StrokeConversion {
        private String stroke;
        private List<Conversion> poolConversionList;

        public StrokeConversion() {
            this.setPoolConversionList(new ArrayList<Conversion>());
        }

        public String getStroke() {
            return stroke;
        }

        public void setStroke(String stroke) {
            this.stroke = stroke;
        }

        public List<Conversion> getPoolConversionList() {
            return poolConversionList;
        }

        public void setPoolConversionList(List<Conversion> poolConversionList) {
            this.poolConversionList = poolConversionList;
        }

        /**
         * Lists every conversion's source pool in order, duplicates kept.
         */
        public List<String> getPools() {
            List<String> pools = new ArrayList<String>();
            for (Conversion conversion : this.getPoolConversionList()) {
                pools.add(conversion.getFromPoolSize());
            }
            return pools;
        }

        public List<Conversion> getConversions(String sourcePool) {
            List<Conversion> foundConversions = new ArrayList<Conversion>();
            for (Conversion conversion : this.getPoolConversionList()) {
                // Keeps every conversion whose source pool contains the given text, not only the
                // first one.
                if (conversion.getFromPoolSize().indexOf(sourcePool) >= 0) {
                    foundConversions.add(conversion);
                }
            }
            return foundConversions;
        }
    }

    public static class Conversion {
        private String fromPoolSize;
        private String toPoolSize;

        private Calculation calculation;

        public Conversion() {
            this.fromPoolSize = "";
            this.toPoolSize = "";
            // Default Calculation(0, 1) is the identity, because round(x * 1 + 0) equals x.
            this.calculation = new Calculation(0, 1);
        }

        public String getFromPoolSize() {
            return fromPoolSize;
        }

        public void setFromPoolSize(String fromPoolSize) {
            this.fromPoolSize = fromPoolSize;
        }

        public String getToPoolSize() {
            return toPoolSize;
        }

        public void setToPoolSize(String toPoolSize) {
            this.toPoolSize = toPoolSize;
        }

        public Calculation getCalculation() {
            return calculation;
        }

        public void setCalculation(Calculation calculation) {
            this.calculation = calculation;
        }
    }

    public static class Calculation {
        private float plusValue;
        private float multipleValue;
        private boolean isPlusFirst;

        public Calculation(float plusValue, float multipleValue) {
            this.plusValue = plusValue;
            this.multipleValue = multipleValue;
            this.isPlusFirst = false;
        }

        public Calculation(float plusValue, float multipleValue, boolean isPlusFirst) {
            this.plusValue = plusValue;
            this.multipleValue = multipleValue;
            this.isPlusFirst = isPlusFirst;
        }

        /**
         * plusValue is scaled by 100 before being added. With plus 0.8 and multiplier 1.11, a
         * source of 6000 gives (6000 + 80) * 1.11 = 6748.8, rounded to 6749, when plus comes
         * first. Otherwise it gives 6000 * 1.11 + 80 = 6740.
         */
        public int calculate(int sourceValue) {
            if (isPlusFirst) {
                return Math.round((sourceValue + this.plusValue * 100) * this.multipleValue);
            } else {
                return Math.round(sourceValue * this.multipleValue + this.plusValue * 100);
            }
        }
    }
}
