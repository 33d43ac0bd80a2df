/*
 * Turns a saved CustomizedFilter into recipient criteria. getParamFromSavedFilter collects, for
 * each category alias, the values of the options not marked ignored. toJson writes them as a
 * JSONObject that maps each alias to its array of values.
 */
package com.elrafen.mainset.service.request;

import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.FilterOption;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Recipients of a news e-mail, taken from a saved filter: the selected option values of each
 * filter category, keyed by the category's alias.
 */
public class NewsRecipentParam {
    private final Map<String, JSONArray> values = new LinkedHashMap<>();

    public static NewsRecipentParam getParamFromSavedFilter(CustomizedFilter filter) {
        NewsRecipentParam param = new NewsRecipentParam();
        // A null filter or filter map gives an empty param, whose toJson is {}.
        if (filter == null || filter.getFilters() == null) return param;
        for (Map.Entry<FilterCategory, List<FilterOption>> entry : filter.getFilters().entrySet()) {
            // A null category or option list is skipped, so that category gets no entry at all,
            // not even an empty array.
            if (entry.getKey() == null || entry.getValue() == null) continue;
            JSONArray options = new JSONArray();
            for (FilterOption option : entry.getValue()) {
                // A category whose options are all ignored still gets an entry, holding an empty
                // array.
                if (option != null && !option.isIgnored()) {
                    options.put(option.getOptionValue());
                }
            }
            // Two categories with the same alias share one key, so the later one replaces the
            // earlier.
            param.values.put(entry.getKey().getAlias(), options);
        }
        return param;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        for (Map.Entry<String, JSONArray> entry : values.entrySet()) {
            // A failing put is printed and skipped, so the other aliases are still written.
            try {
                object.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return object;
    }
}
