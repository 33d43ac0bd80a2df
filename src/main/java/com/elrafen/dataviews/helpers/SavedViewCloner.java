/*
 * Builds a fresh SavedView, or an InstantView when the source is one, from an existing view for a
 * given spec id. Callers set flags through the chained setters and then call clone. setMarkNew and
 * setIsCopy each set both mode flags to opposite values, so the last call wins.
 */
package com.elrafen.dataviews.helpers;

import com.elrafen.dataviews.models.InstantView;
import com.elrafen.dataviews.models.SavedView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SavedViewCloner {
    private boolean cloneNew;
    private boolean isCopyOriginal;
    private Map<String, Object> defaultMap;
    private boolean isObjectCopy;

    private String specId;

    public SavedViewCloner(String specId) {
        this.cloneNew = false;
        this.isCopyOriginal = false;
        this.defaultMap = null;
        this.isObjectCopy = true;
        this.specId = specId;
    }

    public static SavedViewCloner get(String specId) {
        return new SavedViewCloner(specId);
    }

    /**
     * setMarkNew(false) turns copy mode on, so the copy keeps the source id and its
     * unsaved-changes flag.
     */
    public static SavedViewCloner getCopier(String specId) {
        return get(specId).setMarkNew(false);
    }

    public SavedViewCloner setMarkNew(boolean isMarkNew) {
        this.cloneNew = isMarkNew;
        this.isCopyOriginal = !isMarkNew;
        return this;
    }

    public SavedViewCloner setIsCopy(boolean isCopy) {
        this.isCopyOriginal = isCopy;
        this.cloneNew = !isCopy;
        return this;
    }

    public SavedViewCloner setFilterMap(HashMap<String, Object> filterMap) {
        this.defaultMap = filterMap;
        return this;
    }

    public SavedViewCloner setIsObjectCopy(boolean isObjectCopy) {
        this.isObjectCopy = isObjectCopy;
        return this;
    }

    /**
     * Marker type: clone never assigns a value map of this class, so the new view keeps the value
     * map its constructor gave it.
     */
    public static class DefaultFilter extends HashMap<String, Object> {
    }

    /**
     * A null origin still yields a new SavedView for the spec id, with only its creation and
     * update times set.
     */
    public final <T extends SavedView> T clone(T origin) {
        T nview = initSavedView(origin);

        if (origin != null) {
            nview.setName(origin.getName());
            nview.setOrder(origin.getOrder());
            nview.setAccountId(origin.getAccountId());
            nview.setColumns(origin.getColumns());
            nview.setCreatedBy(origin.getCreatedBy());
            nview.setSortedBy(origin.getSortedBy());
            if (cloneNew) {
                nview.markAsNewCreated();
            }
            if (isCopyOriginal) {
                nview.setHasUnsavedChanges(origin.hasUnsavedChanges());
                nview.setId(origin.getFilterId());
            }
            // A map given through setFilterMap takes priority over the source's own value map.
            Map<String, Object> filter = defaultMap != null ? defaultMap : origin.getValueMap();
            if (!(filter instanceof DefaultFilter)) {
                nview.setValueMap(filter);
            }
            // copyFrom runs after the field copies above, so anything it sets overrides them.
            if (isObjectCopy) {
                nview.copyFrom(origin);
            }
        }
        // Timestamps are reset to now even in copy mode.
        nview.setCreatedDate(Calendar.getInstance().getTime());
        nview.setLastUpdated(Calendar.getInstance().getTime());
        return nview;
    }

    /**
     * Creates the empty target bound to this cloner's spec id: an InstantView for an InstantView
     * source, otherwise a plain SavedView.
     */
    private <T extends SavedView> T initSavedView(T view) {
        if (view instanceof InstantView)
            return (T) new InstantView(specId);
        return (T) new SavedView(specId);
    }
}
