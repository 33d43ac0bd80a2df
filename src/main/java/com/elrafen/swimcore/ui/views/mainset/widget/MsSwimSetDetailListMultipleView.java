/*
 * Swaps in multiple-mode and v2 row layouts for a swim set detail list outside preview mode, and
 * falls back to the parent swim set list for preview mode and for any row type it does not handle.
 * getItemHolder and setupItemView must stay paired: for each type the first builds a V2 holder
 * for, the second casts the holder to that same class, so changing one without the other gives a
 * ClassCastException at bind time. It also supplies its own lazily built display-setting map and
 * asks for match-parent body content with no header.
 */
package com.elrafen.swimcore.ui.views.mainset.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.collection.SimpleArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.mainset.model.WorkoutDisplaySetting;
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView;
import com.elrafen.swimcore.R;

public class MsSwimSetDetailListMultipleView extends MsSwimSetDetailListView {
    /**
     * Maps each display setting to the string resource of its column header; null until the first
     * getDisplaySettingMap call.
     */
    private SimpleArrayMap<WorkoutDisplaySetting, Integer> displaySettingMap;
    private boolean ignoreNoteView;
    @Override
    protected SimpleArrayMap<WorkoutDisplaySetting, Integer> getDisplaySettingMap() {
        // Built once, so every later call returns the same instance; any change a caller makes to
        // it is seen by all later callers.
        if (displaySettingMap == null) {
            displaySettingMap = new SimpleArrayMap<>();
            displaySettingMap.put(WorkoutDisplaySetting.ENERGY, R.string.workoutDetail_swimsets_header_energy);
            displaySettingMap.put(WorkoutDisplaySetting.TYPE, R.string.workoutDetail_swimsets_header_type);
            displaySettingMap.put(WorkoutDisplaySetting.STROKE, R.string.workoutDetail_swimsets_header_stroke);
            displaySettingMap.put(WorkoutDisplaySetting.PACE_RACE, R.string.workoutDetail_swimsets_header_pace_race);
            displaySettingMap.put(WorkoutDisplaySetting.PACE, R.string.workoutDetail_swimsets_header_pace);
        }
        return displaySettingMap;
    }
    /**
     * The parent's one-argument constructor chains through to its three-argument constructor, so
     * the parent's own init still runs for this view.
     */
    public MsSwimSetDetailListMultipleView(Context context) {
        super(context);
    }

    private void init(Context context, AttributeSet attributeSet, int defStyle) {
        ignoreNoteView = false;
        if (fullHeaderItems != null) {
            WorkoutSwimSetHeaderItem descHeader = fullHeaderItems.get(WorkoutDisplaySetting.values().length * 2 + 2);
            if (descHeader != null) {
                descHeader.label = getResources().getString(R.string.workoutDetail_swimsets_header_setDetail_description);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder getItemHolder(int viewType) {
        // In preview mode nothing here applies and every holder comes from the parent.
        if (!isPreviewMode()) {
            if (viewType == TYPE_SET_NOTE) {
                return new SetNoteViewHolderV2(LayoutInflater.from(getContext()).inflate(R.layout.baseset_detail_listitem_set_note_v2, null, false));
            } else if (viewType == TYPE_BREAK) {
                return new SwimBreakViewHolderV2(LayoutInflater.from(getContext()).inflate(R.layout.baseset_detail_listitem_swim_break_line_v2, null, false));
            } else {
                // View types other than these three fall out of the switch and reach the parent
                // call below.
                switch (viewType) {
                    case TYPE_SWIM_ITEM:
                        return new SwimItemViewHolderV2(LayoutInflater.from(getContext()).inflate(R.layout.baseset_detail_listitem_swim_multiple_mode, null, false));
                    case TYPE_SWIM_REST:
                        return new SwimRestViewHolderV2(LayoutInflater.from(getContext()).inflate(R.layout.baseset_detail_listitem_swim_rest_v2, null, false));
                    case TYPE_SWIM_LINE_NOTE:
                        return new SwimLineNoteViewHolderV2(LayoutInflater.from(getContext()).inflate(R.layout.baseset_detail_listitem_swim_line_note_v2, null, false));
                }
            }
        }
        // Reached in preview mode and for every view type not matched above.
        return super.getItemHolder(viewType);
    }

    @Override
    protected void setupItemView(RecyclerView.ViewHolder holder, int i, DetailItem item) {
        // Preview mode binds through the parent, matching the parent holders that getItemHolder
        // returns in that mode.
        if(isPreviewMode()) {
            super.setupItemView(holder, i, item);
        } else {
            int itemType = item.getItemType();
            // Each cast relies on getItemHolder having built the V2 holder for this same type
            // outside preview mode.
            if (itemType == TYPE_SET_NOTE) {
                ((SetNoteViewHolderV2) holder).render(item);
            } else if (itemType == TYPE_BREAK) {
                ((SwimBreakViewHolderV2) holder).render(item);
            } else {
                switch (itemType) {
                    case TYPE_SWIM_ITEM:
                        ((SwimItemViewHolderV2)holder).render(item);
                        break;
                    case TYPE_SWIM_REST:
                        ((MsBaseModelDetailListView.SwimRestViewHolderV2)holder).render(item);
                        break;
                    case TYPE_SWIM_LINE_NOTE:
                        ((MsBaseModelDetailListView.SwimLineNoteViewHolderV2)holder).render(item);
                        break;
                    // Types without a V2 holder were created by the parent, so the parent binds
                    // them too.
                    default:
                        super.setupItemView(holder, i, item);
                        break;
                }
            }
        }
    }

    /**
     * Returns true where the parent swim set list returns false; the base list decides what the
     * flag changes.
     */
    @Override
    protected boolean isBodyContentMatchParent() {
        return true;
    }

    /**
     * With false, no list header is requested for this variant.
     */
    @Override
    protected boolean withHeader() {
        return false;
    }
}
