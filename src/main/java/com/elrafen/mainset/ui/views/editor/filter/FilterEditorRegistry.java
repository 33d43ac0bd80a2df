/*
 * Maps editor type names to shared editor instances, filled once in the static initializer. List
 * and MultiSelection each get their own MultiSelectionFilterEditor, while the Date, Number and
 * String enum names map to range and text editors. Lookups return these shared instances, so any
 * state an editor keeps carries over between uses. An unknown name returns null.
 */
package com.elrafen.mainset.ui.views.editor.filter;

import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.model.FilterDefinition;
import com.elrafen.mainset.ui.views.editor.IEditor;

import java.util.HashMap;
import java.util.Map;

public class FilterEditorRegistry {

    public static final String LIST = "List";
    public static final String MULTI_SELECTION = "MultiSelection";

    private static Map<String, IEditor<BaseFilter>> editorRegistered = new HashMap<>();
    static {
        editorRegistered.put(LIST, new MultiSelectionFilterEditor());
        editorRegistered.put(MULTI_SELECTION, new MultiSelectionFilterEditor());
        editorRegistered.put(FilterDefinition.Type.Date.name(), new DateRangeFilterEditor());
        editorRegistered.put(FilterDefinition.Type.Number.name(), new NumberRangeFilterEditor());
        editorRegistered.put(FilterDefinition.Type.String.name(), new TextFilterEditor());
    }

    /**
     * Uses the enum constant's name as the key, so a null type throws NullPointerException.
     */
    public static IEditor get(FilterDefinition.Type type) {
        return get(type.name());
    }

    public static IEditor get(String editorType) {
        IEditor<BaseFilter> retVal = null;
        if (editorRegistered.containsKey(editorType))
            retVal = editorRegistered.get(editorType);
        // Each lookup of the date editor resets its default selection to a one-week range, so a
        // choice made in an earlier use does not carry over.
        if (retVal instanceof DateRangeFilterEditor) {
            ((DateRangeFilterEditor) retVal).setSelectedDefault(new DateRangeFilterEditor.DateRange(DateRangeFilterEditor.DateRange.DayDiff.Week));
        }
        return retVal;
    }
}
