/*
 * Lists a day's calendar entries as vertical rows, inflating one simple_practice_item per entry
 * and binding it through a private view holder. setupListItem compares each entry's start time
 * with the entry just above it. As a result, a run of entries at the same hour and minute shows
 * the time only on its first row. After items are set, the layout manager is asked to prefetch as
 * many rows as there are items.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.TestSetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.R;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.Calendar;
import java.util.Date;

public class PracticeInDayListView extends ModernListView<ICalendarUIModel> {
    public PracticeInDayListView(Context context) {
        super(context);
        initSelf();
    }

    public PracticeInDayListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    public PracticeInDayListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelf();
    }

    @Override
    protected void onSetItems() {
        super.onSetItems();
        // Prefetch is turned on. For a LinearLayoutManager, the initial prefetch count is set to
        // getItemCount(), so eight entries ask for eight rows to be prepared ahead when this list
        // is laid out inside another scrolling RecyclerView.
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        layoutManager.setItemPrefetchEnabled(true);
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager)layoutManager).setInitialPrefetchItemCount(getItemCount());
        }
    }

    /**
     * Runs from every constructor. It fixes the list display mode and stores true under the
     * ignoredScrollViewDetect tag id.
     */
    private void initSelf() {
        showMode(ListView.DisplayMode.List);
        setTag(R.id.ignoredScrollViewDetect, true);
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        View practiceView = LayoutInflater.from(getContext()).inflate(com.elrafen.core.R.layout.simple_practice_item, null);
        SimplePracticeViewHolder holder = new SimplePracticeViewHolder(practiceView);
        return holder;
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int pos, ICalendarUIModel data) {
        // The first row always shows its time. Only the hour and minute are compared, not the
        // date. Two entries at 09:30 hide the second time, while 09:30 followed by 10:30 shows
        // both.
        boolean showTime = true;
        if (pos > 0) {
            ICalendarUIModel prevData = getItemAt(pos - 1);
            if (prevData != null && prevData.getModelStartDate() != null && data.getModelStartDate() != null) {
                Calendar prevStartTime = Calendar.getInstance();
                // Both start dates are non-null here; an entry without one keeps its time shown.
                prevStartTime.setTime(prevData.getModelStartDate());
                Calendar curStartTime = Calendar.getInstance();
                curStartTime.setTime(data.getModelStartDate());
                showTime = !(prevStartTime.get(Calendar.HOUR_OF_DAY) == curStartTime.get(Calendar.HOUR_OF_DAY) && prevStartTime.get(Calendar.MINUTE) == curStartTime.get(Calendar.MINUTE));
            }
        }
        if (holder instanceof SimplePracticeViewHolder) {
            ((SimplePracticeViewHolder)holder).init(data, showTime);
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return true;
    }

    @Override
    protected boolean showListAtInitialize() {
       return true;
    }

    /**
     * Holds the row's views. They are found once by id in the constructor, so binding does no
     * lookups.
     */
    private class SimplePracticeViewHolder extends RecyclerView.ViewHolder {
        TextView practiceNameTextView;
        TextView practiceStartTimeTextView;
        View colorView;
        View practiceNameContainer;
        ImageView testSetIcon;
        ImageView scrapbookIcon;
        ImageView noWorkoutIcon;
        ImageView practiceType;
        ImageView hasPendingTestSetResultIcon;
        ImageView iconToken, icOffRefresh;

        public SimplePracticeViewHolder(View itemView) {
            super(itemView);
            practiceNameTextView = (TextView)itemView.findViewById(com.elrafen.core.R.id.practiceNameTextView);
            practiceStartTimeTextView = (TextView)itemView.findViewById(com.elrafen.core.R.id.practiceStartTimeTextView);
            colorView = itemView.findViewById(com.elrafen.core.R.id.practiceColorIndicatorView);
            practiceNameContainer = itemView.findViewById(com.elrafen.core.R.id.practiceNameContainer);
            testSetIcon = itemView.findViewById(com.elrafen.core.R.id.test_set_icon);
            scrapbookIcon = itemView.findViewById(com.elrafen.core.R.id.has_scrapbook_icon);
            noWorkoutIcon = itemView.findViewById(com.elrafen.core.R.id.no_workout_icon);
            practiceType = itemView.findViewById(com.elrafen.core.R.id.practice_type);
            hasPendingTestSetResultIcon = itemView.findViewById(com.elrafen.core.R.id.hasPendingTestSetResultIcon);
            iconToken = itemView.findViewById(com.elrafen.core.R.id.iconToken);
            icOffRefresh = itemView.findViewById(com.elrafen.core.R.id.icOffRefresh);
        }

        /**
         * Every bind sets each view's visibility again because RecyclerView reuses holders. Any
         * setting left out would keep the previous entry's state.
         */
        public void init(ICalendarUIModel modelData, boolean isShowStartTime) {
            // The practice type icon shows only when Constants.isSeStudioModule() is true. Its
            // tint uses the practice color or the class color depending on the entry type.
            practiceType.setVisibility(Constants.isSeStudioModule() ? View.VISIBLE : View.GONE);
            UIHelper.setImageTintList(practiceType, UIHelper.getResourceColorStateList(modelData.isPracticeType() ? com.elrafen.core.R.color.practice_type_color : com.elrafen.core.R.color.class_type_color));
            // A null color makes the indicator INVISIBLE, so it keeps its space, and uses gray for
            // both the indicator and the container. The container gets that color through
            // GuiUtil.adjustAlpha with 0.1f.
            Integer colorValue = modelData.getColor();
            colorView.setBackgroundColor(colorValue != null ? colorValue : Color.GRAY);
            colorView.setVisibility(colorValue != null ? View.VISIBLE : View.INVISIBLE);
            practiceNameTextView.setText(modelData.getModelTitle());
            practiceNameContainer.setBackgroundColor(GuiUtil.adjustAlpha(colorValue != null ? colorValue : Color.GRAY, 0.1f));

            Date startTime = modelData.getModelStartDate();
            practiceStartTimeTextView.setVisibility(isShowStartTime ? View.VISIBLE: View.GONE);
            // When the time is hidden, its text is not rewritten, only set to gone. A shown row
            // with no start date gets an empty string.
            if (isShowStartTime) {
                practiceStartTimeTextView.setText(startTime == null ? "" : Utils.dateToTimeString(startTime));
            }
            // The test set and no-workout icons need both a practice-type entry and the practice
            // pro feature. Class entries hide both icons.
            if (modelData.isPracticeType()) {
                boolean canTestSet = TeamFeaturesManager.isPracticeProEnabled();
                testSetIcon.setVisibility(canTestSet && modelData.isHasTestSet() ? View.VISIBLE : View.GONE);
                noWorkoutIcon.setVisibility(canTestSet && !modelData.hasWorkouts() ? View.VISIBLE : View.GONE);
            } else {
                testSetIcon.setVisibility(View.GONE);
                noWorkoutIcon.setVisibility(View.GONE);
            }
            // The pending result icon is hidden for NAA users and otherwise follows
            // TestSetDataManager for this entry's schedule id. The scrapbook icon shows unless the
            // scrapbook is empty.
            hasPendingTestSetResultIcon.setVisibility(!CacheDataManager.isNAAUser() && TestSetDataManager.hasPendingTestSetResult(modelData.getModelScheduleId()) ? View.VISIBLE : View.GONE);
            scrapbookIcon.setVisibility(modelData.isEmptyScrapbook() ? View.GONE : View.VISIBLE);
            // The token icon is limited to Gomo teams, and the offline icon to apps with offline
            // attendance enabled.
            iconToken.setVisibility(SportsTypeUtils.Companion.isGomoTeam() && modelData.hasTokenRegistered() ? View.VISIBLE : View.GONE);
            icOffRefresh.setVisibility(CoreAppService.getInstance().isEnableOfflineAttendance() && modelData.isOfflineAttendance() ? View.VISIBLE : View.GONE);
        }
    }
}
