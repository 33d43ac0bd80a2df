/*
 * Customises the workout detail list for its multiple mode. It answers the base list's
 * configuration hooks with fixed values and supplies its own view holders for five row types.
 * getItemHolder creates a V2 holder for each of those types, and setupItemView later casts the
 * holder back to the same class and calls render. Both methods must therefore list the same types
 * under the same preview-mode test. Other types, and every type in preview mode, are left to
 * MsWorkoutDetailListView.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.collection.SimpleArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.R;
import com.elrafen.mainset.model.WorkoutDisplaySetting;

public class MsWorkoutDetailListMultipleView extends MsWorkoutDetailListView {
    public MsWorkoutDetailListMultipleView(Context context) {
        super(context);
    }

    public MsWorkoutDetailListMultipleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsWorkoutDetailListMultipleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The fixed answers below turn on full-height body content, tab-style navigation and the
     * workout header, turn off the list header, and choose TYPE_SET_NAME_V2 for set names.
     */
    @Override
    protected boolean isBodyContentMatchParent() {
        return true;
    }

    @Override
    protected boolean withHeader() {
        return false;
    }

    @Override
    protected boolean hasNavigationView() {
        return true;
    }

    @Override
    protected SimpleNavigationView.NavigationMode navigationMode() {
        return SimpleNavigationView.NavigationMode.TabMode;
    }

    @Override
    protected boolean showWorkoutHeader() {
        return true;
    }

    @Override
    protected int getTypeSetName() {
        return TYPE_SET_NAME_V2;
    }

    /**
     * Built on the first request and then reused, so each view fills it only once. Each value is a
     * string resource ID for the column header of its WorkoutDisplaySetting, and settings not put
     * here have no entry.
     */
    private SimpleArrayMap<WorkoutDisplaySetting, Integer> displaySettingMap;
    @Override
    protected SimpleArrayMap<WorkoutDisplaySetting, Integer> getDisplaySettingMap() {
        if(displaySettingMap == null) {
            displaySettingMap = new SimpleArrayMap<>();
            displaySettingMap.put(WorkoutDisplaySetting.ENERGY, R.string.workoutDetail_swimsets_header_energy);
            displaySettingMap.put(WorkoutDisplaySetting.TYPE, R.string.workoutDetail_swimsets_header_type);
            displaySettingMap.put(WorkoutDisplaySetting.STROKE, R.string.workoutDetail_swimsets_header_stroke);
            displaySettingMap.put(WorkoutDisplaySetting.PACE_RACE, R.string.workoutDetail_swimsets_header_pace_race);
            displaySettingMap.put(WorkoutDisplaySetting.PACE, R.string.workoutDetail_swimsets_header_pace);
        }
        return displaySettingMap;
    }

    @Override
    public RecyclerView.ViewHolder getItemHolder(int viewType) {
        // In preview mode no custom holder is made and the base class chooses one. setupItemView
        // makes the same test, so the holder and its renderer agree.
        if (!isPreviewMode()) {
            // 33: set note, 46: swim break
            if(viewType == TYPE_SET_NOTE) {
                // Inflating with a null parent means the row root's layout_ attributes in the XML
                // are not applied at inflation time, and the RecyclerView supplies default layout
                // params instead.
                return new MsBaseModelDetailListView.SetNoteViewHolderV2(LayoutInflater.from(getContext()).inflate(R.layout.baseset_detail_listitem_set_note_v2, null, false));
            }
            if(viewType == TYPE_BREAK) {
                return new MsBaseModelDetailListView.SwimBreakViewHolderV2(LayoutInflater.from(getContext()).inflate(R.layout.baseset_detail_listitem_swim_break_line_v2, null, false));
            }
            // 41: swim item, 42: swim rest, 43: swim line note
            switch (viewType) {
                case TYPE_SWIM_ITEM:
                    // Swim items alone use the multiple-mode layout rather than a _v2 layout,
                    // while still using the V2 holder class.
                    return new MsBaseModelDetailListView.SwimItemViewHolderV2(LayoutInflater.from(getContext()).inflate(R.layout.baseset_detail_listitem_swim_multiple_mode, null, false));
                case TYPE_SWIM_REST:
                    return new MsBaseModelDetailListView.SwimRestViewHolderV2(LayoutInflater.from(getContext()).inflate(R.layout.baseset_detail_listitem_swim_rest_v2, null, false));
                case TYPE_SWIM_LINE_NOTE:
                    return new MsBaseModelDetailListView.SwimLineNoteViewHolderV2(LayoutInflater.from(getContext()).inflate(R.layout.baseset_detail_listitem_swim_line_note_v2, null, false));
            }
        }
        // Reached in preview mode and for any view type not matched above.
        return super.getItemHolder(viewType);
    }

    @Override
    protected void setupItemView(RecyclerView.ViewHolder holder, int position, MsBaseModelDetailListView.DetailItem detailItem) {
        if (isPreviewMode()) {
            super.setupItemView(holder, position, detailItem);
        } else {
            // Each cast relies on getItemHolder having built that exact class for the same type.
            // Adding a type to one switch without the other would throw ClassCastException here.
            switch (detailItem.getItemType()) {
                case TYPE_SET_NOTE:
                    ((MsBaseModelDetailListView.SetNoteViewHolderV2) holder).render(detailItem);
                    break;
                case TYPE_BREAK:
                    ((MsBaseModelDetailListView.SwimBreakViewHolderV2) holder).render(detailItem);
                    break;
                case TYPE_SWIM_ITEM:
                    ((MsBaseModelDetailListView.SwimItemViewHolderV2) holder).render(detailItem);
                    break;
                case TYPE_SWIM_REST:
                    ((MsBaseModelDetailListView.SwimRestViewHolderV2) holder).render(detailItem);
                    break;
                case TYPE_SWIM_LINE_NOTE:
                    ((MsBaseModelDetailListView.SwimLineNoteViewHolderV2) holder).render(detailItem);
                    break;
                default:
                    // Types with no V2 holder fall back to the base renderer, matching the
                    // fallback in getItemHolder.
                    super.setupItemView(holder, position, detailItem);
                    break;
            }
        }
    }

    @Override
    public boolean showTestSetInfoItem() {
        return true;
    }
}
