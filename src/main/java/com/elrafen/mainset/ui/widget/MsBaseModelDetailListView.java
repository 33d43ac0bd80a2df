/*
 * Shows one model object as a horizontally scrolling table: a header row of weighted columns above
 * a RecyclerView body of typed rows. A subclass supplies a PaginatedLoader through getItemLoader,
 * and show() stores the data and display mode, prepares the header, then calls showInner, which
 * resets the body list, attaches the loader and scrolls back to the start. Body rows are
 * DetailItem objects; their item type picks a view holder in getItemHolder and a render path in
 * setupItemView. Header column widths are weights times this view's width, cached by
 * HeaderListView and copied by row holders so body columns line up under the header. Display
 * settings, keyed by WorkoutDisplaySetting ordinal, hide header columns and trigger a redisplay of
 * the current data.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseModelObject;
import com.elrafen.mainset.model.BaseSet;
import com.elrafen.mainset.model.Swim;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.model.WorkoutDisplaySetting;
import com.elrafen.mainset.ui.fragments.BaseModelDetailFragment;
import com.elrafen.mainset.ui.listener.OnMoveListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.DraggableViewHolder;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.PaginatedLoader;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * The horizontal scroll wraps both the header and the body, because the header weights add up to
 * more than the view's width (see createFullHeaderItems), so wide tables scroll sideways as one
 * unit.
 */
public abstract class MsBaseModelDetailListView<T extends BaseModelObject> extends HorizontalScrollView{
    /**
     * Created by initBody during construction and added to bodyContainer, so it is set for the
     * rest of the view's life; most public methods use it without a null check.
     */
    protected BodyListView bodyListView;
    /**
     * Created only when hasNavigationView() returns true; when null, attach, detach and
     * getSimpleNavigationView skip or return nothing.
     */
    private SimpleNavigationView<T> simpleNavigationView;

    /**
     * pos counts the rows currently laid out by the layout manager, not adapter positions, so the
     * same pos can refer to different items after scrolling. Returns null when the list has no
     * layout manager yet.
     */
    public View getChildOfBodyListView(int pos) {
        RecyclerView.LayoutManager layoutManager = this.bodyListView.getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        return layoutManager.getChildAt(pos);
    }

    /**
     * Uses the same on-screen child index as getChildOfBodyListView and asks the body list for the
     * holder bound to that child view.
     */
    public RecyclerView.ViewHolder getChildViewHolderOfBodyListView(int pos) {
        return this.bodyListView.getChildViewHolder(getChildOfBodyListView(pos));
    }

    /**
     * Describes one header column: its label, text gravity, hidden flag and weight. The chaining
     * setters return this so createFullHeaderItems can build each column in one expression;
     * isHidden is written by updateHeader and read by the header and the row holders when sizing
     * columns.
     */
    public class WorkoutSwimSetHeaderItem {
        public String label;
        /**
         * Columns default to start alignment; createFullHeaderItems overrides this for every
         * column it builds.
         */
        int textAlign = Gravity.START;
        /**
         * Package-private so updateHeader and HeaderListView can write and read it directly; the
         * getter is what the row holders use.
         */
        boolean isHidden;
        /**
         * Fraction of this view's width, not of the header's content; for example 0.6 on a view
         * 1000 px wide gives a 600 px column through getWidth(float).
         */
        float weight;

        public WorkoutSwimSetHeaderItem(String label) {
            this.label = label;
        }

        public WorkoutSwimSetHeaderItem weight(float weight) {
            this.weight = weight;
            return this;
        }

        public WorkoutSwimSetHeaderItem alignText(int gravity) {
            this.textAlign = gravity;
            return this;
        }

        public boolean isHidden() {
            return isHidden;
        }
    }

    /**
     * Item type codes stored in DetailItem.itemType. BodyListView.getItemViewType returns them
     * unchanged as RecyclerView view types, so each must stay distinct. Only TYPE_NOTE,
     * TYPE_SWIM_ITEM, TYPE_SWIM_REST, TYPE_SWIM_LINE_NOTE and TYPE_BREAK have holders in
     * getItemHolder.
     */
    public final static int TYPE_NOTE = 11;
    public final static int TYPE_WO_REST = 21;
    public final static int TYPE_SET = 31;
    public final static int TYPE_SET_NAME = 32;
    public final static int TYPE_SET_NAME_V2 = 44;
    public final static int TYPE_SET_NOTE = 33;
    public final static int TYPE_SET_LINE_NOTE = 34;
    public final static int TYPE_SWIM_ITEM = 41;
    public final static int TYPE_SWIM_REST = 42;
    public final static int TYPE_SWIM_LINE_NOTE = 43;
    public final static int TYPE_BREAK = 46;
    public final static int TYPE_TEST_SET = 45;

    /**
     * String resource ids meant for the messageResId argument of showNoItemList; the one-argument
     * overload uses the roster-group message.
     */
    public final static int HIDDEN_PERMISSION_TYPE = R.string.workoutDetail_swimSets_swims_account_hidden_workout;
    public final static int HIDDEN_ROSTER_GROUP_TYPE = R.string.workoutDetail_swimSets_swims_hidden_workout;
    public final static int HIDDEN_COACH_TYPE = R.string.workoutDetail_swimSets_swims_account_hidden_workout_by_coach;

    /**
     * Attached to every body row when it is bound through bindEventOnViewHolder, so a listener set
     * later reaches only rows bound after that.
     */
    private View.OnTouchListener onItemTouchListener;
    private OnMoveListener onMoveListener;

    /**
     * Color resource id for a team set; the base class always answers black and subclasses may
     * override it.
     */
    public int getSwimTeamSetColor() {
        return R.color.primary_black;
    }

    /**
     * Shorthand that uses the roster-group message whenever the list is shown as hidden.
     */
    public void showNoItemList(boolean isShown) {
        showNoItemList(isShown, HIDDEN_ROSTER_GROUP_TYPE);
    }

    /**
     * When shown, the hidden-workout message is filled in and its width is set to the parent's
     * width, so it spans the visible area rather than the wider scrolled content. The set-detail
     * space is hidden while the message shows and restored otherwise; hiding leaves the old
     * message text in place. Relies on setDetailSpace having been found by init.
     */
    public void showNoItemList(boolean isShown, int messageResId) {
        TextView hiddenTextView = findViewById(R.id.workoutDetail_hidden_textView);
        if (isShown) {
            hiddenTextView.setText(getResources().getString(messageResId));
            ViewGroup modelContainer = (ViewGroup)getParent();
            if (modelContainer != null) {
                // The parent's width is read as it is now; a parent that has not been laid out yet
                // reports 0.
                hiddenTextView.getLayoutParams().width = modelContainer.getWidth();
            }
        }
        setDetailSpace.setVisibility(isShown ? View.GONE : View.VISIBLE);
    }

    /**
     * Row holder that prints a set's note behind a fixed "NOTES: " prefix, using the item's text
     * color or the text view's own default when the item's color id is 0.
     */
    public class SetNoteViewHolderV2 extends DraggableViewHolder {

        private MsTextView noteTextView;

        public SetNoteViewHolderV2(View itemView) {
            super(itemView);

            noteTextView = itemView.findViewById(R.id.swimSetList_item_swims_description);
        }

        public void render(DetailItem item) {
            int color = item.getTextColorId() == 0 ?
                    noteTextView.getDefaultTextColor() :
                    getContext().getResources().getColor(item.getTextColorId());
            // An item without a set shows the bare prefix, because the note falls back to an empty
            // string.
            String note = item.getSet() == null ? "" : item.getSet().getNote().trim();
            noteTextView.setText("NOTES: " + note);
            noteTextView.setTextColor(color);

        }

    }

    /**
     * Swim row for the V2 layout. Like SwimItemViewHolder it shows the swim line, repeat count,
     * bracket and the detail columns, but it decides which columns are visible from
     * getDisplaySettingMap and content descriptions instead of copying header widths.
     */
    public class SwimItemViewHolderV2 extends DraggableViewHolder {

        protected MsTextView repeatTimesTextView;
        protected View bracketView;
        protected MsTextView descriptionTextView;
        protected MsTextView energyTextView;
        protected MsTextView paceTextView;
        protected MsTextView typeTextView;
        protected MsTextView strokeTextView;
        protected MsTextView paceRaceTextView;
        protected ViewGroup infoSwim;

        public SwimItemViewHolderV2(View itemView) {
            super(itemView);
            repeatTimesTextView = itemView.findViewById(R.id.swimSetList_item_repeatTimes);
            bracketView = itemView.findViewById(R.id.swimSetList_item_swims_bracket);
            descriptionTextView = itemView.findViewById(R.id.swimSetList_item_description);
            energyTextView = itemView.findViewById(R.id.swimList_item_energy);
            paceTextView = itemView.findViewById(R.id.swimList_item_pace);
            typeTextView = itemView.findViewById(R.id.swimList_item_type);
            strokeTextView = itemView.findViewById(R.id.swimList_item_stroke);
            paceRaceTextView = itemView.findViewById(R.id.swimList_item_pace_race);
            infoSwim = itemView.findViewById(R.id.swim_info);

        }

        /**
         * True whenever the item carries a bracket drawable; recomputed on each render because
         * holders are reused for different items.
         */
        protected boolean islessPadding = false;
        public void render(DetailItem item) {
            // A bracket id of 0 hides the bracket and falls back to a half-transparent black tint;
            // a nonzero id shows it tinted with the item's bracket color at full opacity.
            islessPadding = item.getBracketDrawableId() != 0;
            bracketView.setBackgroundResource(item.getBracketDrawableId());
            bracketView.setVisibility(item.getBracketDrawableId() == 0 ? View.GONE : View.VISIBLE);

            UIHelper.setBackgroundTintList(bracketView, UIHelper.getResourceColorStateList(
                    item.getBracketDrawableId() != 0 ? item.getBracketColorId() : R.color.primary_black
            ));
            bracketView.setAlpha(item.getBracketDrawableId() != 0 ? 1f : 0.5f);

            // A text color id of 0 means the item asks for no color, so the description view's
            // default text color is used for every label in the row.
            final int textColor = item.getTextColorId() == 0 ?
                    descriptionTextView.getDefaultTextColor() :
                    getContext().getResources().getColor(item.getTextColorId());
            boolean isSwim = item.getSwim() != null;
            String desc = "";
            if (isSwim) {
                // The line has the form "<repeats> x <distance> @ <interval> <description>"; the
                // numbers go through FormatterUtil.formatNumber and the interval through
                // formatElapsedTime.
                desc =  String.format("%s x %s @ %s %s",
                        FormatterUtil.formatNumber(item.getSwim().getRepeatTimes()),
                        FormatterUtil.formatNumber(item.getSwim().getDistance()),
                        FormatterUtil.formatElapsedTime(item.getSwim().getInterval(), true),
                        item.getSwim().getDescription());
            }
            descriptionTextView.setText(desc);
            descriptionTextView.setTextColor(textColor);

            BaseSet set = item.getSet();
            int repeatTimes = item.getRepeatTimes();

            // Counts below 1 leave the label empty. getSwimItemLoader gives only the first swim of
            // a set the circuit count and the rest -1, so the count appears once per set.
            String repeatTimesStr = repeatTimes < 1 ? "" : String.format(setRepeatTimesPattern,
                    FormatterUtil.formatNumber(repeatTimes));
            repeatTimesTextView.setText(repeatTimesStr);
            repeatTimesTextView.setTextColor(textColor);

            // The detail columns are filled only outside preview mode; preview rows keep just the
            // description, repeat count and bracket.
            if (!isPreviewMode()) {
                String energyTxt = isSwim ? item.getSwim().getEnergyKey() : "";
                energyTextView.setText(energyTxt);
                energyTextView.setTextColor(textColor);

                // Built only when the swim has a non-blank pace key. With key "P1" and tolerance 2
                // the text is P1 + 2 followed by a double quote; with tolerance -3 the sign slot
                // is empty and the number's own minus shows, giving P1 followed by two spaces and
                // -3.
                String pacenTolerance = isSwim && StringUtils.isNotBlank(item.getSwim().getPaceKey()) ?
                        String.format("%s %s %s\"", item.getSwim().getPaceKey(), item.getSwim().getPaceTolerance() >= 0 ? "+" : "", item.getSwim().getPaceTolerance()) : "";
                paceRaceTextView.setText(pacenTolerance);
                paceRaceTextView.setTextColor(textColor);


                String typeTxt = isSwim ? item.getSwim().getTypeKey() : "";
                typeTextView.setText(typeTxt);
                typeTextView.setTextColor(textColor);

                String strokeTxt = isSwim ? item.getSwim().getStrokeKey() : "";
                strokeTextView.setText(strokeTxt);
                strokeTextView.setTextColor(textColor);



                // Pace per 50 is interval × 50 / distance in whole units of the interval, using
                // integer division; for example interval 90 over distance 100 gives 4500 / 100 =
                // 45. Distance 0 skips the division, and a result of 0 or less is shown as 1.
                long calPace = 0;
                if(item.getSwim().getDistance()>0)
                    calPace = (50 * item.getSwim().getInterval()) / item.getSwim().getDistance();

                String paceTxt = isSwim ? FormatterUtil.formatElapsedTime(calPace <= 0 ? 1 : calPace, true) : "";
                paceTextView.setText(paceTxt);
                paceTextView.setTextColor(textColor);

                // Only the first row of a linked chain (no previous item) gets top padding and
                // only the last (no next item) gets bottom padding, so the rows of one set sit
                // flush against each other.
                int defaultPadding = getResources().getDimensionPixelSize(R.dimen.smallGap);
                itemView.setPadding(itemView.getPaddingLeft(), item.getPreItem() == null ? defaultPadding : 0,
                        itemView.getPaddingRight(), item.getNextItem() != null ? 0 : defaultPadding);

            }

            // In preview the last row of a bracket gets a 4 dp bottom margin to separate it from
            // the next set; the cast requires the row's layout params to be LinearLayout params.
            boolean isBottomBracket = item.getBracketDrawableId() == R.drawable.bracket_square_bottom;
            if (isBottomBracket && isPreviewMode()) {
                ((LinearLayout.LayoutParams) itemView.getLayoutParams()).bottomMargin = (int) UIHelper.dpToPixel(4);
            }
            // Rerun on every render because a recycled holder may still show the columns of the
            // previous display settings.
            updateLayout();

            // Uses the subclass background color when getSwimHolderBackgroundColor returns a
            // nonzero id, otherwise white; onItemClear repeats it so a row gets its background
            // back after a drag ends.
            itemView.setBackgroundColor(UIHelper.getResourceColor(getSwimHolderBackgroundColor() != 0 ? getSwimHolderBackgroundColor() : R.color.primary_white));
        }

        @Override
        public void onItemClear() {
            super.onItemClear();
            itemView.setBackgroundColor(UIHelper.getResourceColor(getSwimHolderBackgroundColor() != 0 ? getSwimHolderBackgroundColor() : R.color.primary_white));

        }

        /**
         * For each display setting the subclass maps to a header string id, the matching columns
         * are found inside infoSwim by content description equal to that header label and shown or
         * hidden together. Needs displaySettings set and holding an entry for every key of the
         * map, since the Boolean is unboxed directly. The base map is null, which makes this a
         * no-op.
         */
        private void updateLayout() {
            SimpleArrayMap<WorkoutDisplaySetting, Integer> displaySettingMap = getDisplaySettingMap();
            if (displaySettingMap == null) {
                return;
            }

            for (int index = 0; index < displaySettingMap.size(); ++index) {
                WorkoutDisplaySetting key = displaySettingMap.keyAt(index);
                int headerKey = displaySettingMap.valueAt(index);
                String headerLabel = UIHelper.getResourceString(headerKey);
                boolean isShown = displaySettings.get(key.ordinal());

                // columns are tagged with the header label as content description
                ArrayList<View> columns = new ArrayList<View>();
                infoSwim.findViewsWithText(columns, headerLabel, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                for (View column: columns) {
                    column.setVisibility(isShown ? View.VISIBLE : View.GONE);
                }
            }

        }

    }

    /**
     * Line-note row for the V2 layout; the note text is the swim's description and is always drawn
     * in black, ignoring the item's text color.
     */
    public class SwimLineNoteViewHolderV2 extends  SwimTailViewHolderV2 {
        private MsTextView lineNoteView;
        public SwimLineNoteViewHolderV2(View itemView) {
            super(itemView);

            lineNoteView = itemView.findViewById(R.id.swimSetList_item_lineNote);
        }

        @Override
        protected void onRender(DetailItem item, int textColor) {
            lineNoteView.setText(item.getSwim().getDescription());
            lineNoteView.setTextColor(UIHelper.getResourceColor(R.color.primary_black));

        }

    }
    /**
     * Rest row for the V2 layout; the interval is formatted by formatElapsedTime and placed into
     * the swimRestPattern resource string.
     */
    public class SwimRestViewHolderV2 extends SwimTailViewHolderV2 {

        private MsTextView intervalTextView;

        public SwimRestViewHolderV2(View itemView) {
            super(itemView);

            intervalTextView = itemView.findViewById(R.id.swimSetList_item_interval);
        }

        @Override
        protected void onRender(DetailItem item, int textColor) {
            String interval = String.format(swimRestPattern, FormatterUtil.formatElapsedTime(item.getSwim().getInterval(), true));
            intervalTextView.setText(interval);
        }
    }

    /**
     * Separator row between swims in the V2 layout. onRender runs after the base render, so the
     * tint and alpha it sets replace the ones the base already applied.
     */
    public class SwimBreakViewHolderV2 extends SwimTailViewHolderV2 {

        private LinearLayout line_break_container;
        public SwimBreakViewHolderV2(View itemView) {
            super(itemView);

            line_break_container = itemView.findViewById(R.id.swimSetList_item_swims_description);
        }

        @Override
        protected void onRender(DetailItem item, int textColor) {

            UIHelper.setBackgroundTintList(bracketView, UIHelper.getResourceColorStateList(
                    item.getBracketDrawableId() != 0 ? item.getBracketColorId() : R.color.primary_black
            ));
            bracketView.setAlpha(item.getBracketDrawableId() != 0 ? 1f : 0.5f);


            // A top bracket pins the line container to the bottom of the row and a bottom bracket
            // pins it to the top; any other bracket id shrinks the bracket view to 1 px in height.
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) line_break_container.getLayoutParams();
            if(item.getBracketDrawableId() == R.drawable.bracket_square_top) {
                rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            else if(item.getBracketDrawableId() == R.drawable.bracket_square_bottom) {
                rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            else {
                bracketView.getLayoutParams().height = 1;
            }
        }
    }

    /**
     * Template for V2 rows that carry no swim columns: render sets the repeat label, bracket,
     * padding and background, and calls onRender in the middle for the subclass's own content.
     * Each subclass reads item.getSwim(), so it must only be used for items that carry a swim.
     */
    abstract class SwimTailViewHolderV2 extends DraggableViewHolder {

        protected MsTextView repeatTimesTextView;
        protected View bracketView;

        public SwimTailViewHolderV2(View itemView) {
            super(itemView);
            repeatTimesTextView = itemView.findViewById(R.id.swimSetList_item_repeatTimes);
            bracketView = itemView.findViewById(R.id.swimSetList_item_swims_bracket);
        }

        protected abstract void onRender(DetailItem item, int textColor);

        public void render(DetailItem item) {

            int textColor = item.getTextColorId() == 0 ?
                    repeatTimesTextView.getDefaultTextColor() :
                    getContext().getResources().getColor(item.getTextColorId());

            BaseSet set = item.getSet();
            int repeatTimes = item.getRepeatTimes();

            String repeatTimesStr = repeatTimes < 1 ? "" : String.format(setRepeatTimesPattern,
                    FormatterUtil.formatNumber(repeatTimes));
            repeatTimesTextView.setText(repeatTimesStr);
            // In preview the repeat label keeps its default color; only outside preview does it
            // take the item's color.
            repeatTimesTextView.setTextColor(isPreviewMode() ? repeatTimesTextView.getDefaultTextColor() : textColor);

            bracketView.setBackgroundResource(item.getBracketDrawableId());
            bracketView.setVisibility(item.getBracketDrawableId() == 0 ? View.GONE : View.VISIBLE);

            UIHelper.setBackgroundTintList(bracketView, UIHelper.getResourceColorStateList(
                    item.getBracketDrawableId() != 0 ? item.getBracketColorId() : R.color.primary_black
            ));
            bracketView.setAlpha(item.getBracketDrawableId() != 0 ? 1f : 0.5f);

            // Runs after the bracket is set up, so a subclass may change the bracket's tint or
            // size, and before padding and width, which the subclass cannot override.
            onRender(item, textColor);

            // Same chain rule as the swim rows: top gap only without a previous item, bottom gap
            // only without a next item.
            int defaultPadding = getResources().getDimensionPixelSize(R.dimen.smallGap);
            itemView.setPadding(itemView.getPaddingLeft(), item.getPreItem() == null ? defaultPadding : 0,
                    itemView.getPaddingRight(), item.getNextItem() == null ? defaultPadding : 0);
            updateLayout();
            itemView.setBackgroundColor(UIHelper.getResourceColor(getSwimHolderBackgroundColor() != 0 ? getSwimHolderBackgroundColor() : R.color.primary_white));

        }

        @Override
        public void onItemClear() {
            super.onItemClear();
            itemView.setBackgroundColor(UIHelper.getResourceColor(getSwimHolderBackgroundColor() != 0 ? getSwimHolderBackgroundColor() : R.color.primary_white));

        }
        /**
         * Tail rows do not follow header columns in the V2 layout; they span the full width of the
         * list. Needs the layout params the RecyclerView assigns before binding.
         */
        private void updateLayout() {
            itemView.getLayoutParams().width = LayoutParams.MATCH_PARENT;

        }

    }

    /**
     * Line-note row; the note text is the swim's description.
     */
    public class SwimLineNoteViewHolder extends SwimTailViewHolder {
        private MsTextView lineNoteView;

        public SwimLineNoteViewHolder(View itemView) {
            super(itemView);

            lineNoteView = itemView.findViewById(R.id.swimSetList_item_lineNote);
        }

        @Override
        protected void onRender(DetailItem item, int textColor) {
            lineNoteView.setText(item.getSwim().getDescription());
            // render passes a color resolved from the item or the view's default, so the black
            // fallback applies only if that resolved color is 0.
            lineNoteView.setTextColor(textColor == 0 ? UIHelper.getResourceColor(R.color.primary_black) : textColor);
        }
    }

    /**
     * Rest row showing the swim's interval through the swimRestPattern resource string.
     */
    class SwimRestViewHolder extends SwimTailViewHolder {

        private MsTextView intervalTextView;

        public SwimRestViewHolder(View itemView) {
            super(itemView);

            intervalTextView = itemView.findViewById(R.id.swimSetList_item_interval);
        }

        @Override
        protected void onRender(DetailItem item, int textColor) {
            String interval = String.format(swimRestPattern, FormatterUtil.formatElapsedTime(item.getSwim().getInterval(), true));
            intervalTextView.setText(interval);
            // Outside preview the interval is always drawn in the blue resource color; in preview
            // it keeps whatever color the view already has.
            if (!isPreviewMode()) {
                intervalTextView.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
            }
        }
    }

    /**
     * Separator row inserted by getSwimItemLoader between swims when brackets are shown outside
     * preview.
     */
    class SwimBreakViewHolder extends SwimTailViewHolder {

        private LinearLayout line_break_container;

        public SwimBreakViewHolder(View itemView) {
            super(itemView);

            line_break_container = itemView.findViewById(R.id.swimSetList_item_swims_description);
        }

        @Override
        protected void onRender(DetailItem item, int textColor) {
            // A top bracket aligns the line container to the row's bottom and a bottom bracket to
            // its top; a body bracket or none shrinks the bracket view to 1 px in height. Rules
            // are only added here, never removed.
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) line_break_container.getLayoutParams();
            if(item.getBracketDrawableId() == R.drawable.bracket_square_top) {
                rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            else if(item.getBracketDrawableId() == R.drawable.bracket_square_bottom) {
                rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            else {
                bracketView.getLayoutParams().height = 1;
            }
        }
    }

    /**
     * Template for rows without swim columns (rest, line note, break) in the header layout. render
     * sets the repeat label, padding, bracket and background and calls onRender in between;
     * updateLayout then sizes the row's children against the header so the leading column stays
     * aligned and one pivot column covers the rest.
     */
    abstract class SwimTailViewHolder extends DraggableViewHolder {

        /**
         * Columns before this index copy the header widths one by one; the child at this index
         * spans every later visible header column. With 1, only the repeat column keeps its own
         * width.
         */
        protected int pivotColIndex = 1;
        protected MsTextView distanceTextView;
        protected MsTextView durationTextView;
        protected MsTextView repeatTimesTextView;
        protected View bracketView;

        public SwimTailViewHolder(View itemView) {
            super(itemView);
            distanceTextView = itemView.findViewById(R.id.swimSetList_item_distance);
            durationTextView = itemView.findViewById(R.id.swimSetList_item_duration);
            repeatTimesTextView = itemView.findViewById(R.id.swimSetList_item_repeatTimes);
            bracketView = itemView.findViewById(R.id.swimSetList_item_swims_bracket);
        }

        protected abstract void onRender(DetailItem item, int textColor);

        public void render(DetailItem item) {

            int textColor = item.getTextColorId() == 0 ?
                    repeatTimesTextView.getDefaultTextColor() :
                    UIHelper.getResourceColor(item.getTextColorId());

            int repeatTimes = item.getRepeatTimes();

            String repeatTimesStr = repeatTimes < 1 ? "" : String.format(setRepeatTimesPattern,
                    FormatterUtil.formatNumber(repeatTimes));
            repeatTimesTextView.setText(repeatTimesStr);
            // The item's text color applies to the repeat label only in preview; outside preview
            // it keeps its default color.
            repeatTimesTextView.setTextColor(!isPreviewMode() ? repeatTimesTextView.getDefaultTextColor() : textColor);

            // Outside preview only the first row of a chain gets top padding and only the last
            // gets bottom padding.
            if (!isPreviewMode()) {
                int defaultPadding = getResources().getDimensionPixelSize(R.dimen.smallGap);
                itemView.setPadding(itemView.getPaddingLeft(), item.getPreItem() == null ? defaultPadding : 0,
                        itemView.getPaddingRight(), item.getNextItem() != null ? 0 : defaultPadding);
            }

            bracketView.setBackgroundResource(item.getBracketDrawableId());
            bracketView.setVisibility(item.getBracketDrawableId() == 0 ? View.GONE : View.VISIBLE);

            UIHelper.setBackgroundTintList(bracketView, UIHelper.getResourceColorStateList(
                    item.getBracketDrawableId() != 0 ? item.getBracketColorId() : R.color.primary_black
            ));
            bracketView.setAlpha(item.getBracketDrawableId() != 0 ? 1f : 0.5f);

            // Runs after the bracket setup, so the subclass sees the bracket already drawn and may
            // adjust it.
            onRender(item, textColor);

            // Column sizing is skipped in preview, where show() hides the header container.
            if (!isPreviewMode()) {
                updateLayout();
            }
            itemView.setBackgroundColor(UIHelper.getResourceColor(getSwimHolderBackgroundColor() != 0 ? getSwimHolderBackgroundColor() : R.color.primary_white));
        }

        @Override
        public void onItemClear() {
            super.onItemClear();
            itemView.setBackgroundColor(UIHelper.getResourceColor(getSwimHolderBackgroundColor() != 0 ? getSwimHolderBackgroundColor() : R.color.primary_white));
        }

        /**
         * Copies header widths onto the row's children. Example on a view 1000 px wide with all
         * columns shown: child 0 takes 0.09 × 1000 = 90 px, and the pivot child takes 600 + 150 +
         * 120 + 100 + 200 + 200 = 1370 px. Hiding the pace column drops the pivot to 1170 px. Does
         * nothing when withHeader() is false, since headerListView is then null.
         */
        public void updateLayout() {
            if (!withHeader()) {
                return;
            }

            ViewGroup row = (ViewGroup) itemView;
            int columnCount = headerListView.getItemCount();
            // Guards against a header with fewer columns than pivotColIndex, so the loop never
            // asks for a header item that does not exist.
            int leadingColumns = Math.min(pivotColIndex, columnCount);
            // columns before the pivot follow the header widths one by one
            for (int col = 0; col < leadingColumns; ++col) {
                WorkoutSwimSetHeaderItem headerItem = headerListView.getItemAt(col);
                View column = row.getChildAt(col);
                // Stops at the first missing header item or row child, leaving any later children
                // as they were.
                if (headerItem == null || column == null) {
                    break;
                }
                if (headerItem.isHidden()) {
                    column.setVisibility(View.GONE);
                } else {
                    column.setVisibility(View.VISIBLE);
                    column.getLayoutParams().width = getHeaderColumnWidth(col);
                }
            }

            // the pivot column spans all remaining visible header columns
            int tailWidth = 0;
            for (int col = pivotColIndex; col < columnCount; ++col) {
                WorkoutSwimSetHeaderItem headerItem = headerListView.getItemAt(col);
                if (headerItem == null) {
                    break;
                }
                if (!headerItem.isHidden()) {
                    tailWidth += getHeaderColumnWidth(col);
                }
            }

            // The pivot child is forced visible even when its own header column is hidden, because
            // it stands in for the whole tail.
            View pivotColumn = row.getChildAt(pivotColIndex);
            if (pivotColumn != null) {
                pivotColumn.setVisibility(View.VISIBLE);
                pivotColumn.getLayoutParams().width = tailWidth;
            }
        }
    }

    /**
     * Row for one swim. It shows the swim line, repeat count and bracket in every mode, and
     * outside preview also fills the energy, race pace, type, stroke and pace columns and aligns
     * each row child with the header column at the same index. The row layout's child order must
     * therefore match the header's column order.
     */
    public class SwimItemViewHolder extends DraggableViewHolder {

        protected boolean islessPadding = false;
        protected MsTextView distanceTextView;
        protected MsTextView durationTextView;
        protected MsTextView repeatTimesTextView;
        protected View bracketView;
        protected MsTextView descriptionTextView;
        protected MsTextView energyTextView;
        protected MsTextView paceTextView;
        protected MsTextView typeTextView;
        protected MsTextView strokeTextView;
        protected MsTextView paceRaceTextView;

        public SwimItemViewHolder(View itemView) {
            super(itemView);
            distanceTextView = itemView.findViewById(R.id.swimSetList_item_distance);
            durationTextView = itemView.findViewById(R.id.swimSetList_item_duration);
            repeatTimesTextView = itemView.findViewById(R.id.swimSetList_item_repeatTimes);
            bracketView = itemView.findViewById(R.id.swimSetList_item_swims_bracket);
            descriptionTextView = itemView.findViewById(R.id.swimSetList_item_description);
            energyTextView = itemView.findViewById(R.id.swimList_item_energy);
            paceTextView = itemView.findViewById(R.id.swimList_item_pace);
            typeTextView = itemView.findViewById(R.id.swimList_item_type);
            strokeTextView = itemView.findViewById(R.id.swimList_item_stroke);
            paceRaceTextView = itemView.findViewById(R.id.swimList_item_pace_race);
        }

        public void render(DetailItem item) {
            // Recomputed per render because the holder may be recycled from a row with a different
            // bracket.
            islessPadding = item.getBracketDrawableId() != 0;
            bracketView.setBackgroundResource(item.getBracketDrawableId());
            bracketView.setVisibility(item.getBracketDrawableId() == 0 ? View.GONE : View.VISIBLE);

            UIHelper.setBackgroundTintList(bracketView, UIHelper.getResourceColorStateList(
                    item.getBracketDrawableId() != 0 ? item.getBracketColorId() : R.color.primary_black
            ));
            bracketView.setAlpha(item.getBracketDrawableId() != 0 ? 1f : 0.5f);

            // A text color id of 0 falls back to the description view's default color; every text
            // field in the row uses the result.
            final int textColor = item.getTextColorId() == 0 ?
                    descriptionTextView.getDefaultTextColor() :
                    getContext().getResources().getColor(item.getTextColorId());
            boolean isSwim = item.getSwim() != null;
            String desc = "";
            if (isSwim) {
                desc =  String.format("%s x %s @ %s %s",
                        FormatterUtil.formatNumber(item.getSwim().getRepeatTimes()),
                        FormatterUtil.formatNumber(item.getSwim().getDistance()),
                        FormatterUtil.formatElapsedTime(item.getSwim().getInterval(), true),
                        item.getSwim().getDescription());
            }
            descriptionTextView.setText(desc);
            descriptionTextView.setTextColor(textColor);

            BaseSet set = item.getSet();
            int repeatTimes = item.getRepeatTimes();

            // Counts below 1 leave the label empty; the loader gives only a set's first swim the
            // circuit count, so other swim rows stay blank here.
            String repeatTimesStr = repeatTimes < 1 ? "" : String.format(setRepeatTimesPattern,
                    FormatterUtil.formatNumber(repeatTimes));
            repeatTimesTextView.setText(repeatTimesStr);
            repeatTimesTextView.setTextColor(textColor);

            if (!isPreviewMode()) {
                String energyTxt = isSwim ? item.getSwim().getEnergyKey() : "";
                energyTextView.setText(energyTxt);
                energyTextView.setTextColor(textColor);

                // Empty unless the swim has a non-blank pace key; a non-negative tolerance gets a
                // leading "+", and a negative one shows its own minus after an empty sign slot.
                String pacenTolerance = isSwim && StringUtils.isNotBlank(item.getSwim().getPaceKey()) ?
                        String.format("%s %s %s\"", item.getSwim().getPaceKey(), item.getSwim().getPaceTolerance() >= 0 ? "+" : "", item.getSwim().getPaceTolerance()) : "";
                paceRaceTextView.setText(pacenTolerance);
                paceRaceTextView.setTextColor(textColor);

                String typeTxt = isSwim ? item.getSwim().getTypeKey() : "";
                typeTextView.setText(typeTxt);
                typeTextView.setTextColor(textColor);

                String strokeTxt = isSwim ? item.getSwim().getStrokeKey() : "";
                strokeTextView.setText(strokeTxt);
                strokeTextView.setTextColor(textColor);

                // Pace per 50 is interval × 50 / distance with integer division; interval 120 over
                // distance 200 gives 6000 / 200 = 30. A zero distance skips the division, and
                // results of 0 or less display as 1.
                long calPace = 0;
                if(item.getSwim().getDistance()>0)
                    calPace = (50 * item.getSwim().getInterval()) / item.getSwim().getDistance();

                String paceTxt = isSwim ? FormatterUtil.formatElapsedTime(calPace <= 0 ? 1 : calPace, true) : "";
                paceTextView.setText(paceTxt);
                paceTextView.setTextColor(textColor);

                // Top padding only for the first item of a chain and bottom padding only for the
                // last, so adjacent rows of one set sit flush.
                int defaultPadding = getResources().getDimensionPixelSize(R.dimen.smallGap);
                itemView.setPadding(itemView.getPaddingLeft(), item.getPreItem() == null ? defaultPadding : 0,
                        itemView.getPaddingRight(), item.getNextItem() != null ? 0 : defaultPadding);
                // Column widths are synced only outside preview, where the header is visible to
                // align with.
                updateLayout();
            }

            // In preview the last row under a bracket gets a 4 dp bottom margin; the cast needs
            // LinearLayout params on the row.
            boolean isBottomBracket = item.getBracketDrawableId() == R.drawable.bracket_square_bottom;
            if (isBottomBracket && isPreviewMode()) {
                ((LinearLayout.LayoutParams) itemView.getLayoutParams()).bottomMargin = (int) UIHelper.dpToPixel(4);
            }

            // Subclass background color if nonzero, else white; onItemClear reapplies it once a
            // drag ends.
            itemView.setBackgroundColor(UIHelper.getResourceColor(getSwimHolderBackgroundColor() != 0 ? getSwimHolderBackgroundColor() : R.color.primary_white));
        }

        @Override
        public void onItemClear() {
            super.onItemClear();
            itemView.setBackgroundColor(UIHelper.getResourceColor(getSwimHolderBackgroundColor() != 0 ? getSwimHolderBackgroundColor() : R.color.primary_white));
        }

        /**
         * Gives child i of the row the width of header column i, or hides it when that header
         * column is hidden. Stops at the first missing header item or child, so a row with fewer
         * children than the header leaves the extra columns out.
         */
        private void updateLayout() {
            if (!withHeader()) {
                return;
            }

            ViewGroup row = (ViewGroup) itemView;
            int columnCount = headerListView.getItemCount();
            for (int col = 0; col < columnCount; ++col) {
                WorkoutSwimSetHeaderItem headerItem = headerListView.getItemAt(col);
                View column = row.getChildAt(col);
                if (headerItem == null || column == null) {
                    break;
                }
                if (headerItem.isHidden()) {
                    column.setVisibility(View.GONE);
                } else {
                    column.setVisibility(View.VISIBLE);
                    column.getLayoutParams().width = getHeaderColumnWidth(col);
                }
            }
        }
    }

    /**
     * Row holding a set's note as one block as wide as the visible header columns. render reads
     * item.getSet(), so note items must carry a set.
     */
    class NoteViewHolder extends DraggableViewHolder {

        private MsTextView noteTextView;

        public NoteViewHolder(View itemView) {
            super(itemView);

            noteTextView = itemView.findViewById(R.id.item_text);
        }

        public void render(DetailItem item) {
            String note = item.getSet().getNote();
            noteTextView.setText(note);
            updateLayout();

        }

        /**
         * Skipped without a header or in preview, where the row's own layout params stand.
         */
        private void updateLayout() {
            if (!withHeader() || isPreviewMode()) {
                return;
            }

            // Adds the widths of all visible header columns up to the first missing item; hidden
            // columns add nothing.
            int totalWidth = 0;
            for (int col = 0; col < headerListView.getItemCount(); ++col) {
                WorkoutSwimSetHeaderItem headerItem = headerListView.getItemAt(col);
                if (headerItem == null) {
                    break;
                }
                if (!headerItem.isHidden()) {
                    totalWidth += getHeaderColumnWidth(col);
                }
            }

            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Example: visible columns of 90, 600 and 150 px give 840 px plus two medium gaps, so
            // the note spans the header with a medium gap on each side.
            lp.width = totalWidth + mediumGapPixel * 2;
            lp.height = LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Chooses a holder and layout from the display mode and item type. Preview has no break
     * layout, which matches getSwimItemLoader never adding break rows in preview. Any other type,
     * including 0 and the -1 used for null items, gets null.
     */
    protected RecyclerView.ViewHolder getItemHolder(int viewType) {
        if (isPreviewMode()) {
            if (viewType == TYPE_NOTE) {
                return  new NoteViewHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.baseset_detail_listitem_note, null, false));
            } else if (viewType == TYPE_SWIM_ITEM) {
                return new SwimItemViewHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.baseset_preview_listitem_swim, null, false));

            } else if (viewType == TYPE_SWIM_REST) {
                return new SwimRestViewHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.baseset_preview_listitem_swim_rest, null, false));
            } else if (viewType == TYPE_SWIM_LINE_NOTE) {
                return new SwimLineNoteViewHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.baseset_preview_listitem_swim_line_note, null, false));
            }
            return null;
        }

        if (viewType == TYPE_NOTE) {
            return  new NoteViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.baseset_detail_listitem_note, null, false));
        } else if (viewType == TYPE_SWIM_ITEM) {
            return new SwimItemViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.baseset_detail_listitem_swim, null, false));

        } else if (viewType == TYPE_SWIM_REST) {
            return new SwimRestViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.baseset_detail_listitem_swim_rest, null, false));
        } else if (viewType == TYPE_SWIM_LINE_NOTE) {
            return new SwimLineNoteViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.baseset_detail_listitem_swim_line_note, null, false));
        } else if (viewType == TYPE_BREAK) {
            return new SwimBreakViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.baseset_detail_listitem_swim_break_line, null, false));
        }

        return null;
    }

    /**
     * Only a listener that is set is attached; a null listener leaves whatever listener the
     * recycled row already had.
     */
    protected void bindEventOnViewHolder(RecyclerView.ViewHolder holder) {
        if (onItemTouchListener != null) {
            holder.itemView.setOnTouchListener(onItemTouchListener);
        }
    }

    /**
     * Casts the holder by the item's type. The cast holds because getItemViewType returns the same
     * type that getItemHolder used to create the holder. Types without a holder collapse to 0 × 0
     * px.
     */
    protected void setupItemView(RecyclerView.ViewHolder holder, int position, DetailItem item) {
        int type = item.getItemType();
        switch (type) {
            case TYPE_NOTE:
                NoteViewHolder noteViewHolder = (NoteViewHolder) holder;
                noteViewHolder.render(item);
                break;
            case TYPE_SWIM_ITEM:
                SwimItemViewHolder swimSetViewHolder = (SwimItemViewHolder) holder;
                swimSetViewHolder.render(item);
                break;
            case TYPE_SWIM_REST:
                SwimRestViewHolder swimRestViewHolder = (SwimRestViewHolder) holder;
                swimRestViewHolder.render(item);
                break;
            case TYPE_SWIM_LINE_NOTE:
                SwimLineNoteViewHolder swimLineNoteViewHolder = (SwimLineNoteViewHolder) holder;
                swimLineNoteViewHolder.render(item);
                break;
            case TYPE_BREAK:
                SwimBreakViewHolder swimBreakViewHolder = (SwimBreakViewHolder) holder;
                swimBreakViewHolder.render(item);
                break;
            default:
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                lp.width = 0;
                lp.height = 0;
        }
    }

    /**
     * Reads the listener into a local once so the null check and the call use the same reference.
     */
    protected void onItemOrderChanged(View v, int start, int end) {
        OnMoveListener l = onMoveListener;
        if (l != null) {
            l.move(v, start, end);
        }
    }

    /**
     * Adds extra content to the listContainer next to the body list, for use by subclasses or
     * callers.
     */
    public void addViewToBodyContainer(View view, ViewGroup.LayoutParams params) {
        bodyContainer.addView(view, params);
    }

    /**
     * The base answers null, which turns SwimItemViewHolderV2.updateLayout into a no-op; a
     * subclass may map each display setting to a header label string id.
     */
    protected SimpleArrayMap<WorkoutDisplaySetting, Integer> getDisplaySettingMap() {
        return null;
    }

    /**
     * Horizontal list of header cells. As it binds each cell it computes the cell width from the
     * column weight and stores it in widthCache by position; getHeaderColumnWidth reads that cache
     * so body rows use the same widths. The cache is cleared on every refresh and size change so
     * widths follow the current view width.
     */
    public class HeaderListView extends ModernListView<WorkoutSwimSetHeaderItem> {
        /**
         * Maps header position to the pixel width computed for that column; hidden columns are
         * stored as 0.
         */
        private Map<Integer, Integer> widthCache = new HashMap();
        /**
         * Weight of the last bound column with an empty label, waiting to be added to the next
         * visible column's width; it is zeroed once that column consumes it.
         */
        private float weightCache = 0f;

        public HeaderListView(Context context) {
            super(context);
        }

        /**
         * Answers -1 for a position with no cached width, which getHeaderColumnWidth treats as
         * "compute from weight".
         */
        public int getColumnWidth(int index) {
            return widthCache.containsKey(index) ? widthCache.get(index) : -1;
        }

        public void clearCache() {
            if (widthCache != null) {
                widthCache.clear();

            }
        }

        @Override
        public void refreshView() {
            // Clears the cached widths first so the refresh that follows binds every cell with
            // widths from the current view width.
            clearCache();
            super.refreshView();
        }

        @Override
        protected void onSizeChanged(int w, int h, int hold, int oh) {
            // A header size change invalidates all cached widths before the base class handles the
            // new size.
            clearCache();
            super.onSizeChanged(w, h, hold, oh);
        }
        @Override
        protected boolean isVerticalList() {
            // Lays the header cells out in one horizontal row.
            return false;
        }

        @Override
        protected void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);

            // A detached cell's cached width is dropped, so later lookups for that position fall
            // back to weight × view width.
            int position = holder.getAdapterPosition();
            widthCache.remove(position);
        }

        @Override
        protected RecyclerView.LayoutParams getListItemLayoutParams() {
            // Both dimensions start as wrap content; setupListItem then sets the width of each
            // visible weighted cell.
            return new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
        }

        @Override
        protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
            return new HeaderItemViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.workout_detail_swimsets_item_header, null, false));
        }

        /**
         * A null item hides the cell. A hidden column becomes 0 × 0 px and caches 0. A visible
         * weighted column is resized only when its current width differs from the cached one. The
         * cast requires the label view to be the item's root view, since only the RecyclerView's
         * own children carry RecyclerView layout params.
         */
        @Override
        protected void setupListItem(RecyclerView.ViewHolder holder, int position, WorkoutSwimSetHeaderItem headerItem) {
            if (headerItem == null) {
                holder.itemView.setVisibility(View.GONE);
                return;
            }
            holder.itemView.setVisibility(View.VISIBLE);

            HeaderItemViewHolder viewHolder = (HeaderItemViewHolder)holder;
            viewHolder.textView.setText(headerItem.label);
            viewHolder.textView.setGravity(headerItem.textAlign);

            WorkoutSwimSetHeaderItem item = getItemAt(position);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)viewHolder.textView.getLayoutParams();
            if (item.isHidden){
                lp.width = 0;
                lp.height = 0;
                widthCache.put(position, lp.width);
            } else {
                // The cached width is the column's own weight share, even when the width shown
                // below adds a preceding empty column's weight.
                if (item.weight > 0 && lp.width != getColumnWidth(position)) {
                    int colWidth = MsBaseModelDetailListView.this.getWidth(item.weight);
                    widthCache.put(position, colWidth);
                    // An empty-label column binds with width 0 and passes its weight on. Example
                    // on 1000 px: an empty column of weight 0.1 then a column of weight 0.2 give
                    // the first 0 px (cache 100) and the second getWidth(0.3) = 300 px (cache
                    // 200).
                    if (weightCache > 0) {
                        colWidth = MsBaseModelDetailListView.this.getWidth(item.weight + weightCache);
                        weightCache = 0;
                    }

                    if (headerItem.label == null || TextUtils.isEmpty(headerItem.label)) {
                        weightCache = headerItem.weight;
                        colWidth = 0;
                    }
                    lp.width = colWidth;
                    lp.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                    viewHolder.itemView.setLayoutParams(lp);
                }
            }
        }

        /**
         * The header never switches to grid mode, so it has no grid holders.
         */
        @Override
        protected RecyclerView.ViewHolder getGridItemHolder(int viewType) {
            return null;
        }

        @Override
        protected void setupGridItem(RecyclerView.ViewHolder holder, int position, WorkoutSwimSetHeaderItem item) {

        }
    }

    /**
     * Vertical list of DetailItem rows. It forwards holder creation to getItemHolder and binding
     * to setupItemView, and reports reorders through onItemOrderChanged.
     */
    protected class BodyListView extends ModernListView<DetailItem> {

        public BodyListView(Context context) {
            super(context);

            initImpl();
        }

        @Override
        protected void setupEmptyView(View emptyView) {
            // Only a TextView empty view is styled: medium text, centered, as wide as the main
            // model container or the screen when that container is not found, with 10 dp padding
            // on every side.
            if (emptyView instanceof TextView) {
                String noLog = UIHelper.getResourceString(R.string.no_workouts_found);
                TextView messageView = (TextView) emptyView;
                TextViewCompat.setTextAppearance(messageView, androidx.appcompat.R.style.TextAppearance_AppCompat_Medium);
                messageView.setTypeface(UIHelper.defaultAppRegularFont);
                messageView.setGravity(Gravity.CENTER);
                ViewGroup modelContainer = GuiUtil.lookupParent(MsBaseModelDetailListView.this, R.id.main_model_container);
                if (modelContainer != null) {
                    messageView.setWidth(modelContainer.getWidth());
                } else {
                    messageView.setWidth(UIHelper.getScreenWidth(getContext()));
                }
                int p = (int) UIHelper.dpToPixel(10);
                messageView.setPadding(p, p, p, p);
                messageView.setText(noLog);
            }
        }

        @Override
        protected boolean showEmptyView() {
            // The empty view is shown only while showEmptyMessage() says so; the base always does.
            return showEmptyMessage();
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            super.onVisibilityChanged(changedView, visibility);
            LogUtil.d("body list view change ? --> " + (visibility == View.VISIBLE? "VISIBLE" : (visibility == View.GONE ? " GONE " : "INVISIBLE")));
        }

        @Override
        protected boolean acceptResult(DetailItem newItem) {
            // An item already in the list, as judged by contains on the current items, is
            // rejected, so a loader that returns the same item twice adds it once.
            int count = getItemCount();
            boolean isNewItem = getItems() == null || !getItems().contains(newItem);
            return isNewItem;
        }

        private void initImpl() {
            // Rows are always shown in list mode; getGridItemHolder returns null.
            showMode(ListView.DisplayMode.List);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (isPreviewMode() || isBodyContentMatchParent()) {
                int expectedWidthSpec = MeasureSpec.makeMeasureSpec(MsBaseModelDetailListView.this.getWidth(), MeasureSpec.EXACTLY);
                super.onMeasure(expectedWidthSpec, heightMeasureSpec);
                return;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        protected LayoutParams getListItemLayoutParams() {
            if (isPreviewMode() || isBodyContentMatchParent()) {
                return new RecyclerView.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
            }
            return new RecyclerView.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
        }

        @Override
        protected int getItemViewType(int position) {
            // A null item reports -1, which has no holder in getItemHolder.
            DetailItem item = getItemAt(position);
            return item == null ? -1 : item.getItemType();
        }

        @Override
        protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
            return getItemHolder(viewType);
        }

        @Override
        protected RecyclerView.ViewHolder getGridItemHolder(int viewType) {
            return null;
        }

        @Override
        protected void setupListItem(RecyclerView.ViewHolder holder, int position, DetailItem data) {
            View v = holder.itemView;
            boolean isVisible = data != null;
            if (!isVisible) {
                v.setVisibility(View.GONE);
                return;
            }
            v.setVisibility(View.VISIBLE);
            int smallPadding =  getResources().getDimensionPixelOffset(R.dimen.smallGap);
            // add padding top
            if (position == 0 && (data.getItemType() ==  TYPE_SWIM_ITEM || data.getItemType() == TYPE_BREAK)) {
                v.setPadding(v.getPaddingLeft(), smallPadding, v.getPaddingRight(), v.getPaddingBottom());
            }

            // add padding bottom
            if (position == getItemCount() - 1) {
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), smallPadding);
            }

            bindEventOnViewHolder(holder);
            MsBaseModelDetailListView.this.setupItemView(holder, position, data);
        }

        @Override
        protected void setupGridItem(RecyclerView.ViewHolder holder, int position, DetailItem data) {

        }

        @Override
        protected void onItemsOrderChanged(View v, int start, int end) {
            // The base list handles the move first, then the outer view tells its OnMoveListener,
            // if any.
            super.onItemsOrderChanged(v, start, end);
            MsBaseModelDetailListView.this.onItemOrderChanged(v, start, end);
        }
    }

    /**
     * Holder for one header cell; its label view is also the cell whose width HeaderListView sets.
     */
    private class HeaderItemViewHolder extends DraggableViewHolder {

        private MsTextView textView;

        public HeaderItemViewHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.item_text);
        }
    }

    /**
     * One body row. Items are linked in a SimpleLinkList, and holders read getPreItem and
     * getNextItem to decide padding at the ends of a chain. Type, swim, repeat count and colors
     * are fixed at build time; the set, date, workout and bracket drawable can change afterwards,
     * so the loader can mark the first and last rows with top and bottom brackets after building
     * the chain.
     */
    public static class DetailItem extends SimpleLinkList.SimpleLinkItem<DetailItem> {

        private final int itemType;
        private final Swim swim;
        private BaseSet set;
        private final int repeatTimes;
        private Date date;
        private int bracketDrawableId;
        private final int bracketColorId;
        private final int textColorId;
        private Workout workout;

        /**
         * Only the builder can create items; workout is not part of the builder and stays null
         * until setWorkout is called.
         */
        private DetailItem(Builder builder) {
            itemType = builder.itemType;
            swim = builder.swim;
            set = builder.set;
            date = builder.date;
            bracketDrawableId = builder.bracketDrawableId;
            bracketColorId = builder.bracketColorId;
            textColorId = builder.textColorId;
            repeatTimes = builder.repeatTimes;
        }

        public Workout getWorkout() {
            return workout;
        }

        public void setWorkout(Workout workout) {
            this.workout = workout;
        }

        public int getItemType() {
            return itemType;
        }

        public Swim getSwim() {
            return swim;
        }

        public BaseSet getSet() {
            return set;
        }

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public void setSet(BaseSet set) {
            this.set = set;
        }

        public void setBracketDrawableId(int bracketDrawableId) {
            this.bracketDrawableId = bracketDrawableId;
        }

        public int getBracketDrawableId() {
            return bracketDrawableId;
        }

        public int getBracketColorId() {
            return bracketColorId;
        }

        public int getTextColorId() {
            return textColorId;
        }

        public int getRepeatTimes() {
            return repeatTimes;
        }

        /**
         * Every field starts at 0 or null; an item built without setItemType gets type 0, which
         * has no holder, and a bracket drawable of 0 means no bracket.
         */
        public static class Builder {
            private int itemType;
            private final Swim swim;
            private BaseSet set;
            private Date date;
            private int repeatTimes;
            private int bracketDrawableId;
            private int bracketColorId;
            private int textColorId;

            /**
             * The swim may be null, as for the break rows getSwimItemLoader builds.
             */
            public Builder(Swim swim) {
                this.swim = swim;
                itemType = 0;
                set = null;
                date = null;
                bracketDrawableId = 0;
                bracketColorId = 0;
                textColorId = 0;
                repeatTimes = 0;
            }

            public Builder setItemType(int itemType) {
                this.itemType = itemType;
                return this;
            }

            public Builder setSet(BaseSet set) {
                this.set = set;
                return this;
            }

            public Builder setDate(Date date) {
                this.date = date;
                return this;
            }

            public Builder setBracketDrawableId(int drawableId) {
                this.bracketDrawableId = drawableId;
                return this;
            }

            public Builder setBracketColorId(int colorId) {
                this.bracketColorId = colorId;
                return this;
            }

            public Builder setTextColorId(int colorId) {
                this.textColorId = colorId;
                return this;
            }

            public Builder setRepeatTimes(int repeatTimes) {
                this.repeatTimes = repeatTimes;
                return this;
            }

            public DetailItem build() {
                return new DetailItem(this);
            }
        }
    }

    /**
     * Header columns in display order, keyed by WorkoutDisplaySetting ordinal; the description
     * column uses a key above every ordinal. updateHeader looks each key up in the display
     * settings.
     */
    protected LinkedHashMap<Integer, WorkoutSwimSetHeaderItem> fullHeaderItems;
    protected HeaderListView headerListView;
    /**
     * Found only when withHeader() is true; null otherwise, which show() checks.
     */
    protected ViewGroup headerContainer;
    protected ViewGroup bodyContainer;
    /**
     * Hidden by showNoItemList while the hidden-workout message shows.
     */
    private ViewGroup setDetailSpace;
    /**
     * Becomes true once the header has received its columns; until then show() waits for the
     * header's first layout before filling the body.
     */
    protected boolean headerInited;

    /**
     * The object last passed to show(); onDisplaySettingChanged redisplays it.
     */
    protected T data;
    /**
     * Display settings keyed by WorkoutDisplaySetting ordinal; null until onDisplaySettingChanged
     * is called, and the loader treats null as "show everything".
     */
    protected SparseArray<Boolean> displaySettings;
    /**
     * Format strings loaded once in init; the rest pattern takes a formatted interval and the
     * repeat pattern a formatted count.
     */
    protected String swimRestPattern;
    protected String setRepeatTimesPattern;
    protected BaseModelDetailFragment.DisplayMode displayMode;

    /**
     * Medium gap in pixels; NoteViewHolder adds two of them to the note row's width.
     */
    protected int mediumGapPixel;

    /**
     * Follows the PACE_RACE display setting; a missing entry counts as false.
     */
    protected boolean isRacePaceShow = false;

    public MsBaseModelDetailListView(Context context) {
        this(context, null);
    }

    public MsBaseModelDetailListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsBaseModelDetailListView(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Color resource id for a test set's bracket; the base answers black.
     */
    public int getBracketTestSetColor() {
        return R.color.primary_black;
    }

    protected void showInner(final T data) {
        // The list is reset and given a fresh loader and an empty SimpleLinkList before
        // refreshing, so no rows from earlier data survive.
        bodyListView.reset();
        PaginatedLoader<DetailItem> bodyListLoader = getItemLoader(data);
        bodyListView.setLoader(bodyListLoader);
        bodyListView.setItems(new SimpleLinkList<DetailItem>());
        bodyListView.refreshView();
        // The cast requires the body list to sit in a LinearLayout; a weight of 1 makes it take
        // the space left under the header.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bodyListView.getLayoutParams();
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.weight = 1;
        bodyListView.setLayoutParams(lp);

        if (withHeader()) {
            ViewGroup.LayoutParams headerLp = headerListView.getLayoutParams();
            headerLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            headerListView.setLayoutParams(headerLp);
        }

        // Posted so the scroll happens after the refresh has been laid out; all three scrolls
        // return to the first row and the left edge.
        post(new Runnable() {
            @Override
            public void run() {
                bodyListView.smoothScrollToPosition(0);
                if (headerListView != null) {
                    headerListView.smoothScrollToPosition(0);
                }
                smoothScrollTo(0, 0);

            }
        });
    }

    /**
     * Single-page loader turning a set's swims into rows. Each swim becomes one row whose type
     * comes from getDetailTypeFromSwim. With brackets outside preview, break rows go between swim
     * rows. With two or more swims and brackets on, the first row gets a top bracket and the last
     * a bottom bracket.
     */
    protected PaginatedLoader<DetailItem> getSwimItemLoader(final SwimSet set) {
        return new PaginatedLoader<DetailItem>() {

            @Override
            public List<DetailItem> loadNext(int startIdx, int pageSize) {
                // Everything is returned in the first page; any later start index returns null,
                // which ends paging.
                if (startIdx > 0) {
                    return null;
                }
                SimpleLinkList<DetailItem> swimSetItems = new SimpleLinkList<>();
                List<Swim> swimsets = set.getSwims();
                boolean hasSwims = swimsets != null && swimsets.size() > 0;
                // Brackets need at least two swims and the BRACKET setting on, or no display
                // settings at all.
                boolean showBracket = hasSwims && swimsets.size() > 1 && (displaySettings == null ||
                        displaySettings.get(WorkoutDisplaySetting.BRACKET.ordinal()));

                if (hasSwims) {
                    boolean isTestSet = set.hasTestSet();
                    Boolean showRestSetting = displaySettings == null ? true :
                            displaySettings.get(WorkoutDisplaySetting.REST_BETWEEN_SWIMS.ordinal());
                    boolean showRest = showRestSetting != null ? showRestSetting : true;
                    // In preview a test set is drawn in red-brown for both bracket and text;
                    // otherwise black.
                    int bracketColorId = isPreviewMode() && isTestSet ?
                            R.color.red_brown : R.color.primary_black;
                    int textColorId = isPreviewMode() && isTestSet ?
                            R.color.red_brown : R.color.primary_black;
                    int numberItems = swimsets.size();
                    for (int i = 0; i < numberItems; ++i) {
                        Swim swim = swimsets.get(i);
                        DetailItem.Builder builder = new DetailItem.Builder(swim);
                        builder.setBracketDrawableId(showBracket? R.drawable.bracket_square_body : 0);
                        builder.setBracketColorId(bracketColorId);
                        // Only the first row carries the set and its circuit count; later rows get
                        // -1, so their repeat label stays empty.
                        builder.setSet(i == 0 ? set : null);
                        builder.setRepeatTimes(i == 0 ? set.getCircuitsRepeatTimes() : -1);
                        builder.setItemType(getDetailTypeFromSwim(swim));
                        builder.setTextColorId(textColorId);
                        DetailItem detailItem = builder.build();
                        // Preview rows and non-swim rows go in as they are, with no break rows
                        // around them.
                        if (isPreviewMode() || detailItem.getItemType() != TYPE_SWIM_ITEM) {
                            swimSetItems.add(detailItem);
                            continue;
                        }
                        // A break goes before a swim row only if the last row is not already a
                        // break. Example with swims A and B: Break, A, Break, B, Break. A rest R
                        // between them gives Break, A, Break, R, Break, B, Break.
                        if (showBracket &&
                            (swimSetItems.getLastItem() == null
                            || (swimSetItems.getLastItem() != null && swimSetItems.getLastItem().getItemType() != TYPE_BREAK))) {
                            swimSetItems.add(getBreakLineItem(bracketColorId, R.drawable.bracket_square_body));
                        }

                        swimSetItems.add(detailItem);

                        if (showBracket) {
                            swimSetItems.add(getBreakLineItem(bracketColorId, R.drawable.bracket_square_body));
                        }
                    }
                    // Runs only with two or more swims, so the chain is never empty here; the root
                    // becomes the top bracket and the last item the bottom one.
                    if (showBracket) {
                        swimSetItems.getRootItem().setBracketDrawableId(R.drawable.bracket_square_top);
                        swimSetItems.getLastItem().setBracketDrawableId(R.drawable.bracket_square_bottom);
                    }
                }
                return swimSetItems;
            }
            // A break row has no swim; only its type, bracket drawable and bracket color are set.
            private DetailItem getBreakLineItem(int bracketColorId, int bracketResourceId) {
                DetailItem.Builder builder = new DetailItem.Builder(null);
                builder.setItemType(TYPE_BREAK)
                        .setBracketDrawableId(bracketResourceId)
                        .setBracketColorId(bracketColorId);
                return builder.build();
            }
            // A distance of 1 or more makes a swim row. Below that, a positive interval makes a
            // rest row and a non-empty description a line note. A null swim or anything else gets
            // 0, for which getItemHolder has no holder.
            private int getDetailTypeFromSwim(Swim swim) {
                if (swim == null) {
                    return 0;
                }
                if (swim.getDistance() < 1) {
                    if (swim.getInterval() > 0) {
                        return TYPE_SWIM_REST;
                    }
                    if (!TextUtils.isEmpty(swim.getDescription())) {
                        return TYPE_SWIM_LINE_NOTE;
                    }
                    return 0;
                }
                return TYPE_SWIM_ITEM;
            }

        };
    }

    /**
     * Subclasses return the loader whose single or paged results fill the body list for the given
     * data.
     */
    protected abstract PaginatedLoader<DetailItem> getItemLoader(final T data);

    public void disableVerticalScroll(boolean disable) {
        // When true, onInterceptTouchEvent leaves mostly vertical moves to the children instead of
        // scrolling horizontally.
        this.disableVerticalScroll = disable;
    }

    /**
     * Position of the previous touch event, updated only while vertical scroll is disabled.
     */
    private float lastX, lastY;
    private boolean disableVerticalScroll;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each event is compared with the last one. If it moved more vertically than horizontally,
        // the event is not intercepted; for example 3 px across and 20 px down returns false.
        // Otherwise the horizontal scroll view decides as usual.
        if (disableVerticalScroll) {
            float currentX = ev.getX();
            float currentY = ev.getY();
            float dX = lastX - currentX;
            float dY = lastY - currentY;
            lastX = currentX;
            lastY = currentY;
            if (Math.abs(dY) > Math.abs(dX)) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Builds the seven header columns in display order. Their weights, 0.09 + 0.6 + 0.15 + 0.12 +
     * 0.1 + 0.2 + 0.2, add up to 1.46, so the full header is about one and a half times this
     * view's width and scrolls sideways.
     */
    private LinkedHashMap<Integer, WorkoutSwimSetHeaderItem> createFullHeaderItems() {
        Resources resource = getContext().getResources();
        Map<Integer, WorkoutSwimSetHeaderItem> autoIncreasement = new LinkedHashMap(7);

        // Twice the number of display settings plus one is above every enum ordinal, so the
        // description key headerIdx + 1 cannot collide with a setting column; no ordinal lookup in
        // updateHeader can hide it.
        int headerIdx = WorkoutDisplaySetting.values().length * 2 + 1;
        WorkoutSwimSetHeaderItem repeatTimes = new WorkoutSwimSetHeaderItem(resource.getString(R.string.workoutDetail_swimsets_header_repeatTimes))
                .weight(0.09f).alignText(Gravity.LEFT);
        autoIncreasement.put(WorkoutDisplaySetting.REPEAT_TIMES.ordinal(), repeatTimes);

        WorkoutSwimSetHeaderItem setDescription = new WorkoutSwimSetHeaderItem(resource.getString(R.string.workoutDetail_swimsets_header_set_description))
                .weight(0.6f).alignText(Gravity.LEFT);
        autoIncreasement.put(headerIdx + 1, setDescription);

        WorkoutSwimSetHeaderItem energy = new WorkoutSwimSetHeaderItem(resource.getString(R.string.workoutDetail_swimsets_header_energy))
                .weight(0.15f).alignText(Gravity.CENTER);
        autoIncreasement.put(WorkoutDisplaySetting.ENERGY.ordinal(), energy);

        WorkoutSwimSetHeaderItem type = new WorkoutSwimSetHeaderItem(resource.getString(R.string.workoutDetail_swimsets_header_type))
                .weight(0.12f).alignText(Gravity.CENTER);
        autoIncreasement.put(WorkoutDisplaySetting.TYPE.ordinal(), type);

        WorkoutSwimSetHeaderItem stroke = new WorkoutSwimSetHeaderItem(resource.getString(R.string.workoutDetail_swimsets_header_stroke))
                .weight(0.1f).alignText(Gravity.CENTER);
        autoIncreasement.put(WorkoutDisplaySetting.STROKE.ordinal(), stroke);

        WorkoutSwimSetHeaderItem paceRace = new WorkoutSwimSetHeaderItem(resource.getString(R.string.workoutDetail_swimsets_header_pace_race))
                .weight(0.2f).alignText(Gravity.CENTER);
        autoIncreasement.put(WorkoutDisplaySetting.PACE_RACE.ordinal(), paceRace);

        WorkoutSwimSetHeaderItem pace = new WorkoutSwimSetHeaderItem(resource.getString(R.string.workoutDetail_swimsets_header_pace))
                .weight(0.2f).alignText(Gravity.CENTER);
        autoIncreasement.put(WorkoutDisplaySetting.PACE.ordinal(), pace);

        // The map was created as a LinkedHashMap, so the cast holds and keeps insertion order.
        return (LinkedHashMap)autoIncreasement;
    }

    /**
     * 0 means no override, and the holders then use white.
     */
    protected int getSwimHolderBackgroundColor() { return 0;}
    /**
     * A cached width of 1 px or more is used as it is; -1 (not cached) or 0 (hidden) is replaced
     * by weight × view width. For example, weight 0.15 on a 1000 px view gives 150.
     */
    protected int getHeaderColumnWidth(int col) {
        int w = headerListView.getColumnWidth(col);
        if (w < 1) {
            w = getWidth(headerListView.getItemAt(col).weight);
        }
        LogUtil.d("Col " + col + " width: " + w);
        return w;
    }

    /**
     * Before the first layout the width is still 0, so the measured width is used instead; weight
     * 0.2 on 1080 px gives 216. The result is cut to a whole pixel.
     */
    private int getWidth(float weightValue) {
        int viewWidth = getWidth();
        if (viewWidth <= 0) {
            viewWidth = getMeasuredWidth();
        }
        return (int)(weightValue * viewWidth);
    }

    /**
     * Subclasses may return false to suppress the body's empty-list message.
     */
    protected boolean showEmptyMessage() {
        return true;
    }
    /**
     * A key missing from the settings, or mapped to null, keeps its column shown; the others take
     * the negated setting. The header items are shared with the header list, and the refresh that
     * follows clears its width cache.
     */
    protected void updateHeader(SparseArray<Boolean> displaySettings) {
        for (Map.Entry<Integer, WorkoutSwimSetHeaderItem> entry : fullHeaderItems.entrySet()) {
            Boolean displaySetting = displaySettings.get(entry.getKey());
            boolean shown = displaySetting == null ? true : displaySetting;
            entry.getValue().isHidden = ! shown;
        }
        headerListView.refreshView();
    }

     private void init(Context context, AttributeSet attrs, int defStyle) {
        // Runs inside the constructor, so withHeader() and hasNavigationView() overrides are
        // called before any subclass fields are initialized and must not depend on them.
        ViewCompat.setNestedScrollingEnabled(this, false);
        swimRestPattern = context.getResources().getString(R.string.workoutDetail_swimsets_swimRest_pattern);
        setRepeatTimesPattern = context.getResources().getString(R.string.workoutDetail_swimsets_repeatTimes_pattern);
        mediumGapPixel = getContext().getResources().getDimensionPixelSize(R.dimen.mediumGap);

        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns the root it was given, so container is this view
        // itself and the match-parent params below are set on this view.
        ViewGroup container = (ViewGroup)inflater.inflate(R.layout.workout_detail_swimsets, this, true);
        container.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setDetailSpace = container.findViewById(R.id.workoutDetail_swimSets_space);
        // The header is created and placed before the body so show() and the holders find
        // headerListView set when withHeader() is true.
        if (withHeader()) {
            fullHeaderItems = createFullHeaderItems();
            initHeader();
            headerContainer = (ViewGroup) container.findViewById(R.id.workoutDetail_swimSets_header);
            headerContainer.addView(headerListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ViewCompat.setNestedScrollingEnabled(headerListView, false);
        }
        initBody();
        ViewCompat.setNestedScrollingEnabled(bodyListView, false);
        bodyContainer = container.findViewById(R.id.workoutDetail_swimSets_listContainer);
        bodyContainer.addView(bodyListView);
        if (withHeader()) {
            // Header columns are filled on the first global layout, when the view has a width for
            // the weights to multiply. The listener removes itself, so this runs once.
            this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    headerListView.setItems(fullHeaderItems.values());
                    if (displaySettings != null) {
                        updateHeader(displaySettings);
                    }
                    headerListView.refreshView();
                    headerInited = true;
                }
            });
        }
        // The navigation view forwards its content, text, mode and navigation callbacks to the
        // overridable hooks of this class; it is placed in the screen's sub-tab container when
        // attached.
        if (hasNavigationView()) {
            simpleNavigationView = new SimpleNavigationView<T>(context) {
                @Override
                protected void showHeaderContentView(T modelObject, LinearLayout headerContainer) {
                    MsBaseModelDetailListView.this.showHeaderContentView(modelObject, headerContainer);
                }

                @Override
                protected String getDisplayText(T model) {
                    // The model's index among the navigation view's own items is passed along, so
                    // subclasses can label tabs by position.
                    return MsBaseModelDetailListView.this.getDisplayText(model, getItems().indexOf(model));
                }

                @Override
                protected int getTabCustomViewLayoutId() {
                    return R.layout.simple_tab_custom_view;
                }

                @Override
                protected int getTabBackgroundResId() {
                    return R.drawable.tab_background;
                }

                @Override
                protected NavigationMode getNavigationMode() {
                    // A null mode from the hook leaves the navigation view's own default.
                    NavigationMode navMode = MsBaseModelDetailListView.this.navigationMode();
                    if (navMode != null) {
                        return navMode;
                    }
                    return super.getNavigationMode();
                }

                @Override
                protected void onNavigateTo(int position, T object) {
                    MsBaseModelDetailListView.this.onNavigateTo(position, object);
                }

                @Override
                protected boolean hasTabIndicator() {
                    return false;
                }
            };
        }
    }

    /**
     * Called at the end of show() whenever the display mode differs from the previous one.
     */
    protected void onDisplayModeChanged() {
    }

    protected SimpleNavigationView.NavigationMode navigationMode() {
        return null;
    }

    protected void onNavigateTo(int position, T object) {

    }

    /**
     * Subclasses return true to get a navigation view; it is checked once, in init.
     */
    protected boolean hasNavigationView() {
        return false;
    }

    protected String getDisplayText(T model, int modelIndex) {
        return "";
    }

    protected void showHeaderContentView(T model, LinearLayout headerContainer) {
    }

    /**
     * Subclasses return true to make body rows fill the view's width as in preview.
     */
    protected boolean isBodyContentMatchParent() {
        return false;
    }

    public SimpleNavigationView<T> getSimpleNavigationView() {
        return simpleNavigationView;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (bodyListView != null) {
            bodyListView.setVisibility(visibility);
        }

        if (headerListView != null) {
            headerListView.setVisibility(visibility);
        }
    }

    /**
     * Expects a non-null settings array; a missing PACE_RACE entry counts as off. This overload
     * always redisplays the current data.
     */
    public void onDisplaySettingChanged(SparseArray<Boolean> displaySettings) {
        isRacePaceShow = displaySettings.get(WorkoutDisplaySetting.PACE_RACE.ordinal()) == null ? false : displaySettings.get(WorkoutDisplaySetting.PACE_RACE.ordinal());
        onDisplaySettingChanged(displaySettings, true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (headerListView != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    headerListView.refreshView();
                    ViewGroup.LayoutParams lp = headerListView.getLayoutParams();
                    lp.height = LayoutParams.WRAP_CONTENT;
                    requestLayout();
                }
            });
        }
    }

    /**
     * Stores the settings for the loader and holders, updates header visibility only once the
     * header has columns, and redisplays only when there is data and doRefresh is true.
     */
    public void onDisplaySettingChanged(SparseArray<Boolean> displaySettings, boolean doRefresh) {
        this.displaySettings = displaySettings;
        if (headerInited && withHeader()) {
            updateHeader(displaySettings);
        }
        if (data != null && doRefresh) {
            show(data, displayMode);
        }
    }

    protected void validateDataHeader(T data) {
    }

    /**
     * Stores the data and mode, then shows the body in one of three ways. Preview hides the header
     * and fills the body at once. A header that already has columns just refreshes the body. A
     * first call with a header gives it its columns and waits for its layout before filling the
     * body, so rows can read real column widths.
     */
    public void show(T data, BaseModelDetailFragment.DisplayMode displayMode) {
        this.data = data;
        // Because of the last test, this is true whenever the new mode differs from the old one,
        // including null to a mode; for example Preview after Preview gives false.
        boolean displayModeChanged = this.displayMode == null && displayMode != null || displayMode != this.displayMode;
        this.displayMode = displayMode;
        validateDataHeader(data);
        // Any hidden-workout message from an earlier show is cleared first.
        showNoItemList(false);
        if (isPreviewMode()) {
            if (headerContainer != null) {
                headerContainer.setVisibility(GONE);
            }
            showInner(this.data);
        } else {
            if (headerContainer != null) {
                headerContainer.setVisibility(this.data != null && withHeader() ? VISIBLE : GONE);
                headerContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (headerInited && withHeader()) {
                headerListView.setVisibility(this.data== null ? GONE : VISIBLE);
                 showInner(this.data);
            } else {
                if (withHeader()) {
                    LogUtil.d("Init header...");
                    headerListView.reset();
                    // The body is filled only after the header has been laid out with its columns,
                    // so getHeaderColumnWidth finds widths instead of zeros.
                    headerListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            headerListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            showInner(MsBaseModelDetailListView.this.data);
                        }
                    });
                    headerListView.setItems(fullHeaderItems.values());
                    headerListView.showMode(ListView.DisplayMode.List);
                    headerInited = true;
                    headerListView.setVisibility(this.data == null ? GONE : VISIBLE);
                } else {
                    showInner(this.data);
                }
            }
        }
        if (displayModeChanged) {
            onDisplayModeChanged();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (simpleNavigationView != null) {
            ViewGroup mainContainer = GuiUtil.lookupParent(this, R.id.floatActionCoordinatorLayout);
            LogUtil.d("Subtab : " + mainContainer);
            if (mainContainer != null) {
                LinearLayout subTabContainer = (LinearLayout) mainContainer.findViewById(R.id.subTabContainer);
                subTabContainer.addView(simpleNavigationView, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (simpleNavigationView != null) {
            ViewGroup mainContainer = GuiUtil.lookupParent(this, R.id.floatActionCoordinatorLayout);
            if (mainContainer != null) {
                LinearLayout subTabContainer = (LinearLayout) mainContainer.findViewById(R.id.subTabContainer);
                subTabContainer.removeView(simpleNavigationView);
            }
        }

    }

    public boolean isPreviewMode() {
        // A null display mode is not preview.
        return displayMode == BaseModelDetailFragment.DisplayMode.Preview;
    }

    /**
     * Returning false skips creating the header, leaving headerListView and headerContainer null;
     * every holder and method that touches the header checks this first.
     */
    protected boolean withHeader() {
        return true;
    }

    public List<DetailItem> getItems() {
        return bodyListView.getItems();
    }

    private void initHeader() {
        headerListView = new HeaderListView(getContext());
    }

    private void initBody() {
        bodyListView = new BodyListView(getContext());
    }

    public void setDragSupported(boolean isSupported) {
        // Passes through to the body list, which handles the actual reordering and reports moves
        // through onItemsOrderChanged.
        bodyListView.setSupportReOrderItems(isSupported);
    }

    /**
     * Kept alongside the body list's own copy so subclasses can read the current click handler.
     */
    ListView.OnItemClicked<DetailItem> onItemClicked = null;
    public void setOnItemClick(ListView.OnItemClicked<DetailItem> onItemClick) {
        bodyListView.setOnItemClicked(onItemClick);
        this.onItemClicked = onItemClick;
    }
    /**
     * Takes effect on rows bound from now on; rows already on screen keep their listener until
     * rebound.
     */
    public void setOnItemTouch(View.OnTouchListener onTouch) {
        onItemTouchListener = onTouch;
    }
    /**
     * Receives the start and end of each reorder after the body list has applied it.
     */
    public void setOnItemMove (OnMoveListener onMove) {
        onMoveListener = onMove;
    }
}
