/*
 * Detail list for a swim set. It gives the parent list a paginated loader of swim rows and adds a
 * note row when the set has a non-blank note. It also keeps a BaseSetInfoHeaderView showing the
 * set inside a container found by walking up from this view. The header is inserted on attach,
 * removed on detach, and refreshed by show. validateDataHeader turns the race-pace column on only
 * when some swim carries a pace key, then passes the settings on to onDisplaySettingChanged.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.R;
import com.elrafen.mainset.model.Swim;
import com.elrafen.mainset.model.WorkoutDisplaySetting;
import com.elrafen.mainset.ui.fragments.BaseModelDetailFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.entities.SwimSet;
import com.vn.daltenor.iinterface.PaginatedLoader;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MsSwimSetDetailListView extends MsBaseModelDetailListView<SwimSet> {

    /**
     * Created in onAttachedToWindow and removed in onDetachedFromWindow; it is null until the
     * first attach.
     */
    private BaseSetInfoHeaderView swimSetDetailHeaderView;
    /**
     * Both shorter constructors chain to the three-argument one, so init runs exactly once per
     * instance.
     */
    public MsSwimSetDetailListView(Context context) {
        this(context, null);
    }
    public MsSwimSetDetailListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public MsSwimSetDetailListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public String getEmptyString(int number) {
        // new char[number] holds number NUL characters and replace turns each into a space, so 3
        // gives "   "; a negative count throws NegativeArraySizeException.
        return new String(new char[number]).replace("\0", " ");
    }

    @Override
    public void show(SwimSet swimSet, BaseModelDetailFragment.DisplayMode mode) {
        super.show(swimSet, mode);
        // Before the first attach there is no header yet; onAttachedToWindow fills it from data
        // once it is created.
        if (this.swimSetDetailHeaderView != null) {
            this.swimSetDetailHeaderView.setData(swimSet);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!showSwimSetHeader())
            return;
        ViewGroup parent = null;
        View activeRoot = GuiUtil.lookupParent(this, R.id.floatActionRoots);
        // Prefers the subHeaderContainer inside a floatActionRoots ancestor, otherwise uses a
        // model_scrolling_container ancestor.
        parent = (activeRoot != null) ? (ViewGroup) activeRoot.findViewById(R.id.subHeaderContainer)
                : GuiUtil.lookupParent(this, R.id.model_scrolling_container);
        if (parent == null)
            return;
        // Drops the header from an earlier attach so that reattaching does not stack duplicates.
        if (this.swimSetDetailHeaderView != null) {
            parent.removeView(this.swimSetDetailHeaderView);
        }
        this.swimSetDetailHeaderView = new BaseSetInfoHeaderView(getContext());
        // Index 0 places the header above the container's other children.
        parent.addView(swimSetDetailHeaderView, 0);
        if (data != null) {
            this.swimSetDetailHeaderView.setData(data);
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.ignoreNoteView = false;
        if(this.fullHeaderItems != null) {
            // With N display settings, the set-detail description header sits at index 2N + 2.
            MsBaseModelDetailListView.WorkoutSwimSetHeaderItem headerItem = (MsBaseModelDetailListView.WorkoutSwimSetHeaderItem) this.fullHeaderItems.get(WorkoutDisplaySetting.values().length * 2 + 2);
            if(headerItem != null) {
                headerItem.label = getResources().getString(R.string.workoutDetail_swimsets_header_setDetail_description);
            }
        }
    }



    @Override
    public PaginatedLoader<DetailItem> getItemLoader(final SwimSet data) {
        // The parent's swim loader is returned unchanged, so no note row is added.
        if (ignoreNoteView) {
            return getSwimItemLoader(data);
        }
        return new PaginatedLoader<DetailItem>() {
            @Override
            public List<DetailItem> loadNext(int lastItemIterator, int perPageCount) {
                // Calling through MsSwimSetDetailListView.super uses the parent's
                // getSwimItemLoader even if a subclass overrides it; the page must be a
                // SimpleLinkList for the cast.
                SimpleLinkList detailItems = (SimpleLinkList) MsSwimSetDetailListView.super.getSwimItemLoader(data).loadNext(lastItemIterator,
                        perPageCount);
                // The note row goes at the end of the page returned by this call, and preview mode
                // leaves it out.
                if (detailItems != null && !isPreviewMode()) {
                    if (StringUtils.isNotBlank(data.getNote())) {
                        detailItems.add(new DetailItem.Builder(null).setItemType(TYPE_NOTE).setSet(data).build());
                    }
                }
                return detailItems;
            }
        };
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(swimSetDetailHeaderView != null) {
            final View activeRoot = GuiUtil.lookupParent(this, R.id.floatActionRoots);
            ViewGroup parent = null;
            // Uses the same lookup as onAttachedToWindow, so the header is removed from the
            // container it was added to.
            parent = (activeRoot != null) ? (ViewGroup) activeRoot.findViewById(R.id.subHeaderContainer)
                    : GuiUtil.lookupParent(this, R.id.model_scrolling_container);
            if (parent != null) {
                parent.removeView(swimSetDetailHeaderView);
            }
        }
    }

    @Override
    protected int getSwimHolderBackgroundColor() {
        // 0 means no background color; the red tint is used only outside preview mode for a set
        // that has a test set.
        return (!isPreviewMode() && data != null && data.hasTestSet()) ? R.color.bg_red_blur : 0;
    }

    public void setIgnoreNoteView(boolean ignoreNoteView) {
        this.ignoreNoteView = ignoreNoteView;
    }

    private boolean ignoreNoteView;

    @Override
    public int getBracketTestSetColor() {
        return R.color.primary_red;
    }

    @Override
    public int getSwimTeamSetColor() {
        return R.color.red_brown;
    }
    /**
     * Subclasses return false to skip creating the info header when the view is attached.
     */
    protected boolean showSwimSetHeader() {
        return true;
    }

    @Override
    protected boolean isBodyContentMatchParent() {
        return false;
    }

    @Override
    protected void validateDataHeader(SwimSet data) {
        if (data == null)
            return;
        // When the race-pace column is off, the display settings are left untouched.
        if (!isRacePaceShow) {
            return;
        }
        //update data header: hide pace_race column if no swim pace is found in data
        displaySettings.setValueAt(WorkoutDisplaySetting.PACE_RACE.ordinal(), false);
        // Stops at the first swim with a non-blank pace key and skips null entries; if there are
        // no such swims, the column stays hidden.
        for (Swim swim : data.getSwims()) {
            if (swim == null)
                continue;
            String key = swim.getPaceKey();
            if (StringUtils.isNotBlank(key)) {
                displaySettings.setValueAt(WorkoutDisplaySetting.PACE_RACE.ordinal(), true);
                break;
            }
        }
        // Runs whether or not the column value actually changed.
        onDisplaySettingChanged(displaySettings,false);
    }
}
