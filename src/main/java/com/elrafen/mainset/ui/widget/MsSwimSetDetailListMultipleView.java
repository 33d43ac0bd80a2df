/*
 * Multiple-mode variant of the swim set detail list. Outside preview mode it builds V2 view
 * holders from its own layouts for swim, rest, line note, set note and break rows, and renders
 * each through that holder's render method. Every other row type, and every row in preview mode,
 * goes to the parent. It also supplies a fixed map from five display settings to header string
 * resources, built once on first request, and tells the parent to stretch body content and to show
 * no header.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.collection.SimpleArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.R;
import com.elrafen.mainset.model.WorkoutDisplaySetting;

public class MsSwimSetDetailListMultipleView extends MsSwimSetDetailListView {

    /**
     * Maps each display setting to the string resource id of its column header; it stays null
     * until getDisplaySettingMap first runs.
     */
    private SimpleArrayMap<WorkoutDisplaySetting, Integer> displaySettingMap;
    private boolean ignoreNoteView;

    @Override
    protected SimpleArrayMap<WorkoutDisplaySetting, Integer> getDisplaySettingMap() {
        // Built on the first call and reused afterwards, so each later call returns the same five
        // entries.
        if (this.displaySettingMap == null){
            this.displaySettingMap = new SimpleArrayMap<>();
            this.displaySettingMap.put(WorkoutDisplaySetting.ENERGY, R.string.workoutDetail_swimsets_header_energy);
            this.displaySettingMap.put(WorkoutDisplaySetting.TYPE, R.string.workoutDetail_swimsets_header_type);
            this.displaySettingMap.put(WorkoutDisplaySetting.STROKE, R.string.workoutDetail_swimsets_header_stroke);
            this.displaySettingMap.put(WorkoutDisplaySetting.PACE_RACE, R.string.workoutDetail_swimsets_header_pace_race);
            this.displaySettingMap.put(WorkoutDisplaySetting.PACE, R.string.workoutDetail_swimsets_header_pace);
        }
        return displaySettingMap;
    }

    /**
     * Goes through the parent's one-argument constructor, which chains to the parent's
     * three-argument form and the parent's own init.
     */
    public MsSwimSetDetailListMultipleView(Context context) {
        super(context);
    }
    /**
     * Relabels the header item stored at index 2N + 2, where N is the number of
     * WorkoutDisplaySetting values, and does so only when the header list and that item exist.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        ignoreNoteView = false;
        if(this.fullHeaderItems != null) {
            MsBaseModelDetailListView.WorkoutSwimSetHeaderItem headerItem = (MsBaseModelDetailListView.WorkoutSwimSetHeaderItem) this.fullHeaderItems.get(WorkoutDisplaySetting.values().length * 2 + 2);
            if(headerItem != null) {
                headerItem.label = getResources().getString(R.string.workoutDetail_swimsets_header_setDetail_description);
            }
        }
    }


    @Override
	public RecyclerView.ViewHolder getItemHolder(int viewType) {
        // Preview mode skips the switch so the parent builds the holders; setupItemView makes the
        // same check, which keeps each holder and its cast in step.
        if(!isPreviewMode()) {
            switch (viewType) {
                case TYPE_SWIM_ITEM: {
                    // The parent is null and attachToRoot is false, so the RecyclerView attaches
                    // the row itself later.
                    return new MsBaseModelDetailListView.SwimItemViewHolderV2(LayoutInflater.from(getContext()).inflate(R.layout.baseset_detail_listitem_swim_multiple_mode, null, false));
                }
                case TYPE_SWIM_REST: {
                    return new MsBaseModelDetailListView.SwimRestViewHolderV2(LayoutInflater.from(getContext()).inflate(R.layout.baseset_detail_listitem_swim_rest_v2, null, false));
                }
                case TYPE_SWIM_LINE_NOTE: {
                    return new MsBaseModelDetailListView.SwimLineNoteViewHolderV2(LayoutInflater.from(getContext()).inflate(R.layout.baseset_detail_listitem_swim_line_note_v2, null, false));
                }
                case TYPE_SET_NOTE: {
                    return new MsBaseModelDetailListView.SetNoteViewHolderV2(LayoutInflater.from(getContext()).inflate(R.layout.baseset_detail_listitem_set_note_v2, null, false));
                }
                case TYPE_BREAK: {
                    return new MsBaseModelDetailListView.SwimBreakViewHolderV2(LayoutInflater.from(getContext()).inflate(R.layout.baseset_detail_listitem_swim_break_line_v2, null, false));
                }
            }
        }
        return super.getItemHolder(viewType);
    }

    @Override
    protected void setupItemView(RecyclerView.ViewHolder holder, int position, MsBaseModelDetailListView.DetailItem detailItem) {
        if(isPreviewMode()) {
            super.setupItemView(holder, position, detailItem);
            return;
        }
        // Each case casts to the holder class that getItemHolder creates for the same type; a
        // mismatch between the two switches would throw ClassCastException.
        switch (detailItem.getItemType()) {
            case TYPE_SWIM_ITEM: {
                ((MsBaseModelDetailListView.SwimItemViewHolderV2)holder).render(detailItem);
                break;
            }
            case TYPE_SWIM_REST: {
                ((MsBaseModelDetailListView.SwimRestViewHolderV2)holder).render(detailItem);
                break;
            }
            case TYPE_SWIM_LINE_NOTE: {
                ((MsBaseModelDetailListView.SwimLineNoteViewHolderV2)holder).render(detailItem);
                break;
            }
            case TYPE_SET_NOTE: {
                ((MsBaseModelDetailListView.SetNoteViewHolderV2)holder).render(detailItem);
                break;
            }
            case TYPE_BREAK: {
                ((MsBaseModelDetailListView.SwimBreakViewHolderV2)holder).render(detailItem);
                break;
            }
            // Row types without a V2 holder here are rendered by the parent.
            default: {
                super.setupItemView(holder, position, detailItem);
                break;
            }
        }
    }

    @Override
    protected boolean isBodyContentMatchParent() {
        return true;
    }

    @Override
    protected boolean withHeader() {
        return false;
    }
}
