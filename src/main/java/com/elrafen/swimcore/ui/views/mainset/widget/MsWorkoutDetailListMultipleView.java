/*
 * Turns a workout detail list into its tabbed multiple-mode form: tab navigation, the V2 set-name
 * row type, a test-set info item, a navigation view and the workout header, with match-parent body
 * content and no list header. Outside preview mode it builds V2 holders for set notes, breaks,
 * swims, rests and line notes, and binds them itself; preview mode and every other type go to the
 * parent. getItemHolder and setupItemView must stay paired, because each cast in the second
 * expects the exact holder class that the first created for that type.
 */
package com.elrafen.swimcore.ui.views.mainset.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.collection.SimpleArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.mainset.model.WorkoutDisplaySetting;
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.swimcore.R;

public class MsWorkoutDetailListMultipleView extends MsWorkoutDetailListView {

    /**
     * Maps each display setting to the string resource of its column header; null until the first
     * getDisplaySettingMap call.
     */
    private SimpleArrayMap<WorkoutDisplaySetting, Integer> displaySettingMap;

    /**
     * Selects tab navigation for this view, where hasNavigationView also returns true.
     */
    @Override
    protected SimpleNavigationView.NavigationMode navigationMode() {
        return SimpleNavigationView.NavigationMode.TabMode;
    }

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
     * All three constructors only delegate, so all setup comes from the parent.
     */
    public MsWorkoutDetailListMultipleView(Context context) {
        super(context);
    }

    public MsWorkoutDetailListMultipleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsWorkoutDetailListMultipleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean isBodyContentMatchParent() {
        return true;
    }

    @Override
    protected boolean withHeader() {
        return false;
    }

    /**
     * Makes the set-name rows use the V2 row type.
     */
    @Override
    protected int getTypeSetName() {
        return TYPE_SET_NAME_V2;
    }

    /**
     * Returns true, so the test-set info item is shown.
     */
    @Override
    public boolean showTestSetInfoItem() {
        return true;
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
     * Returns true, so the tab navigation chosen in navigationMode is used.
     */
    @Override
    protected boolean hasNavigationView() {
        return true;
    }

    /**
     * Returns true, so the workout header is shown; this hook is separate from withHeader, which
     * returns false here.
     */
    @Override
    protected boolean showWorkoutHeader() {
        return true;
    }
}
