/*
 * Shows a swim set's rows in a detail list and, while attached to a window, places a set-info
 * header view into an enclosing container. Attaching creates the header and inserts it at index 0,
 * and detaching removes it again. show pushes new data into the header when one exists; data shown
 * before attachment reaches the header through the data field during attach. The item loader adds
 * a note row to each returned page when the set has a note, unless setIgnoreNoteView(true) was
 * called before the loader was requested. validateDataHeader turns the race-pace column on only
 * when some swim carries a pace key.
 */
package com.elrafen.swimcore.ui.views.mainset.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.mainset.model.Swim;
import com.elrafen.mainset.model.WorkoutDisplaySetting;
import com.elrafen.mainset.ui.fragments.BaseModelDetailFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.BaseSetInfoHeaderView;
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView;
import com.elrafen.mainset.ui.widget.SimpleLinkList;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.swimcore.R;
import com.vn.daltenor.iinterface.PaginatedLoader;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MsSwimSetDetailListView extends MsBaseModelDetailListView<SwimSet> {
    /**
     * Null until the first attach in which showSwimSetHeader is true and a container is found;
     * each attach replaces it.
     */
    private BaseSetInfoHeaderView swimSetDetailHeaderView;
    /**
     * When true, getItemLoader hands back the parent's swim item loader with no note row.
     */
    private boolean ignoreNoteView;

    public MsSwimSetDetailListView(Context context) {
        this(context, null);
    }

    public MsSwimSetDetailListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so init runs once per instance, after the parent is
     * fully built.
     */
    public MsSwimSetDetailListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Makes a string of number '\0' characters and turns each into a space: 3 gives three spaces,
     * 0 gives "", and a negative number throws NegativeArraySizeException.
     */
    public String getEmptyString(int number) {
        String empty = new String(new char[number]);
        empty = empty.replace("\0", " ");
        return empty;
    }

    @Override
    public void show(SwimSet swimSet, BaseModelDetailFragment.DisplayMode mode) {
        super.show(swimSet, mode);
        // The header only exists after the view is attached; attaching gives it the data shown.
        if(swimSetDetailHeaderView != null) {
            swimSetDetailHeaderView.setData(swimSet);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A subclass that returns false never creates the header, so detaching has nothing to
        // remove.
        if (!showSwimSetHeader()) {
            return;
        }

        // Prefers the subHeaderContainer inside a floatActionRoots ancestor, and otherwise uses a
        // model_scrolling_container ancestor.
        ViewGroup containerView = GuiUtil.lookupParent(this, R.id.floatActionRoots);

        if (containerView != null) {
            containerView = containerView.findViewById(R.id.subHeaderContainer);
        } else {
            containerView = GuiUtil.lookupParent(this, R.id.model_scrolling_container);
        }

        // With no container found, no header is made, and any header from an earlier attach is
        // left where it is.
        if (containerView == null) {
            return;
        }

        // Removes the previous header so that a second attach does not stack two headers in the
        // container.
        if (swimSetDetailHeaderView != null) {
            containerView.removeView(swimSetDetailHeaderView);
        }
        swimSetDetailHeaderView = new BaseSetInfoHeaderView(getContext());
        // Index 0 puts the header before all of the container's existing children.
        containerView.addView(swimSetDetailHeaderView, 0);
        // Data given to show before this view was attached is passed to the new header here.
        if (data != null) {
            swimSetDetailHeaderView.setData(data);
        }
    }

    private void init(Context context, AttributeSet attributeSet, int defStyle) {
        ignoreNoteView = false;
        // Relabels the header item at a position derived from the number of display settings; a
        // null item at that position is skipped.
        if (fullHeaderItems != null) {
            WorkoutSwimSetHeaderItem descHeader = fullHeaderItems.get(WorkoutDisplaySetting.values().length * 2 + 2);
            if (descHeader != null) {
                descHeader.label = getResources().getString(R.string.workoutDetail_swimsets_header_setDetail_description);
            }
        }
    }

    @Override
    public PaginatedLoader<DetailItem> getItemLoader(final SwimSet swimSet) {
        // The flag is read when the loader is built, so a later setIgnoreNoteView call has no
        // effect on a loader that already exists.
        if(ignoreNoteView) {
            return getSwimItemLoader(swimSet);
        }

        return new PaginatedLoader<DetailItem>() {
            @Override
            public List<DetailItem> loadNext(int offset, int pageSize) {
                // Outer.super calls the parent's getSwimItemLoader even if a subclass overrides
                // it; the cast requires that loader to return a SimpleLinkList.
                SimpleLinkList<DetailItem> result = (SimpleLinkList<DetailItem>) MsSwimSetDetailListView.super.getSwimItemLoader(swimSet).loadNext(offset, pageSize);
                // The note row goes at the end of every non-null page, but only outside preview
                // mode and only when the note has non-whitespace text.
                if(result != null && !isPreviewMode() && StringUtils.isNotBlank(swimSet.getNote())) {
                    result.add(new DetailItem.Builder(null).setItemType(TYPE_NOTE).setSet(swimSet).build());
                }
                return result;
            }
        };
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Looks up the container the same way as on attach.
        if (swimSetDetailHeaderView != null) {
            ViewGroup containerView = GuiUtil.lookupParent(this, R.id.floatActionRoots);
            if (containerView != null) {
                containerView = containerView.findViewById(R.id.subHeaderContainer);
            } else {
                containerView = GuiUtil.lookupParent(this, R.id.model_scrolling_container);
            }

            if (containerView != null) {
                containerView.removeView(swimSetDetailHeaderView);
            }
        }
    }

    @Override
    protected boolean isBodyContentMatchParent() {
        return false;
    }

    @Override
    protected int getSwimHolderBackgroundColor() {
        // Test sets get a red blur background outside preview mode; otherwise 0 is returned, which
        // is never a valid resource id.
        if(!isPreviewMode() && data != null && data.hasTestSet()) {
            return R.color.bg_red_blur;
        }
        return 0;
    }

    /**
     * Hook for subclasses: returning false stops onAttachedToWindow from building the header.
     */
    protected boolean showSwimSetHeader() {
        return true;
    }

    /**
     * Must be called before getItemLoader to take effect.
     */
    public void setIgnoreNoteView(boolean ignoreNoteView) {
        this.ignoreNoteView = ignoreNoteView;
    }

    @Override
    public int getBracketTestSetColor() {
        return R.color.primary_red;
    }

    @Override
    public int getSwimTeamSetColor() {
        return R.color.red_brown;
    }

    @Override
    protected void validateDataHeader(SwimSet swimSet) {
        // With no set, or with race pace hidden, the current race-pace setting is kept and no
        // change is announced.
        if(swimSet == null || !isRacePaceShow) {
            return;
        }
        // Cleared first so that the column comes back only if a swim qualifies: pace keys null, "
        // ", then a non-blank key leave it off, off, then set it on and stop the loop.
        displaySettings.setValueAt(WorkoutDisplaySetting.PACE_RACE.ordinal(), false);
        for(Swim swim : swimSet.getSwims()) {
            if(swim == null) {
                continue;
            }
            if(StringUtils.isNotBlank(swim.getPaceKey())) {
                displaySettings.setValueAt(WorkoutDisplaySetting.PACE_RACE.ordinal(), true);
                break;
            }
        }
        // Announced every time, whether or not the race-pace value actually changed.
        onDisplaySettingChanged(displaySettings, false);
    }
}
