/*
 * Describes one filter: field names, display name, short message, a type and an optional second
 * type, and the values it can take. For IFilterDefinition, the possible options are the values
 * sorted by display name. The other interface methods here return fixed answers. Sorting reorders
 * the values array itself, and a copy made by clone() shares that array.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.dataviews.configs.FilterDependency;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterDefinition implements Serializable, Cloneable, IFilterDefinition {
	
	/**
	 * Gson maps the lower-case JSON strings to these constants, for example "exclusive" to
	 * ExclusiveList and "list" to List.
	 */
	public static enum Type 
    {
        @SerializedName("range")
        Range, 
        @SerializedName("number")
        Number, 
        @SerializedName("date")
        Date, 
        @SerializedName("string")
        String,
        @SerializedName("list")
        List,
        @SerializedName("exclusive")
        ExclusiveList;
    }
	
	public static enum ExtraType 
    {
        @SerializedName("twoBounded")
        TwoBounded;
    }


    private String fieldName;
    private String fieldName2;
    private String name;
    private String shortMsg;
    private Type type;
    private ExtraType type2;
    private boolean invertFilterValue;
    private boolean isRange;
    private PossibleFilterValue[] values;

    /**
     * For example "Name: Age, Field name: age, type: Range".
     */
    public String toString() {
        return "Name: " + name + ", Field name: " + fieldName + ", type: " + type;
    }

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldName2() {
		return fieldName2;
	}

	public void setFieldName2(String fieldName2) {
		this.fieldName2 = fieldName2;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortMsg() {
		return shortMsg;
	}

	public void setShortMsg(String shortMsg) {
		this.shortMsg = shortMsg;
	}

	public Type getType() {
		return type;
	}

    /**
     * Returns a new empty list on every call, so callers may modify it.
     */
    public List<String> getDefaultOptions() {
        return new ArrayList<>();
    }

	public void setType(Type type) {
		this.type = type;
	}

	public ExtraType getType2() {
		return type2;
	}

	public void setType2(ExtraType type2) {
		this.type2 = type2;
	}

	public boolean isInvertFilterValue() {
		return invertFilterValue;
	}

	public void setInvertFilterValue(boolean invertFilterValue) {
		this.invertFilterValue = invertFilterValue;
	}

	public boolean isRange() {
		return isRange;
	}

	public void setIsRange(boolean isRange) {
		this.isRange = isRange;
	}

	public PossibleFilterValue[] getValues() {
		return this.values;
	}

    /**
     * Sorts the values array in place through Arrays.asList, so getValues sees the new order
     * afterwards, then returns a copy. Names compare lower-cased, with null treated as "", so
     * "beta", null, "Alpha" become null, "Alpha", "beta". When the left value's entry type is
     * Boolean, the pair compares as 0. values must be non-null.
     */
    public PossibleFilterValue[] getValuesSortedAlphabetically() {
        List<PossibleFilterValue> vals = Arrays.asList(values);
        Collections.sort(vals, new Comparator<PossibleFilterValue>() {
            @Override
            public int compare(PossibleFilterValue lhs, PossibleFilterValue rhs) {
                boolean isCompareBoolean = lhs.getValue().getType() == EntryValue.Type.Boolean;
                if (isCompareBoolean) {
                    return 0;
                }
                String left = lhs.getDisplayName() == null ? "" : lhs.getDisplayName().toLowerCase();
                String right = rhs.getDisplayName() == null ? "" : rhs.getDisplayName().toLowerCase();
                return left.compareTo(right);
            }
        });

        return vals.toArray(new PossibleFilterValue[0]);
    }

    /**
     * Returns the sorted copy, so each call also reorders values.
     */
    @Override
    public PossibleFilterValue[] getPossibleOptions() {
        return getValuesSortedAlphabetically();
    }

    /**
     * Writes the same field as setValues.
     */
    @Override
    public void setPossibleOptions(PossibleFilterValue[] values) {
        this.values = values;
    }

    public void setValues(PossibleFilterValue[] values) {
        this.values = values;
    }

    /**
     * Keys the values by display name. When names repeat, the later value in the array replaces
     * the earlier one, and a null name becomes a null key. A null values array gives null rather
     * than an empty map.
     */
    public Map<String, PossibleFilterValue> toPossibleFilterValueMap() {
        if (values == null) {
            return null;
        }

        Map<String, PossibleFilterValue> possibleFilterValueMap = new HashMap<>();
        for(PossibleFilterValue value : values) {
            possibleFilterValueMap.put(value.getDisplayName(), value);
        }

        return possibleFilterValueMap;
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares the values array and its elements
     * with this object.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public List<FilterDependency> getDependencies() {
        return new ArrayList<>();
    }

    @Override
    public Object getAnySelectionOption() {
        return null;
    }

    @Override
    public String getBlankDisplayText() {
        return "";
    }

    /**
     * Always "Integer", whatever the type field holds.
     */
    @Override
    public String getDataTypeExtra() {
        return "Integer";
    }

    @Override
    public String getNoneSelectionText() {
        return "";
    }

    @Override
    public String getTrigger() {
        return "";
    }

    @Override
    public boolean hasAllSelectionOption() {
        return false;
    }

    @Override
    public boolean hasDynamicDependencies() {
        return false;
    }

    @Override
    public boolean isDecimal() {
        return false;
    }

    @Override
    public boolean isExclusiveList() {
        return false;
    }

    @Override
    public boolean isMultipleValues() {
        return false;
    }
}
