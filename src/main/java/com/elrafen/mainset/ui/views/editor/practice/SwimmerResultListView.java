/*
 * Shows each item, a list of SwimmerResult, as one horizontal row of 120dp-wide duration cells
 * inside collapsible, pinnable sections. initItemView rebuilds the row on every bind. It adds one
 * cell per result and a final cell with the average of the non-zero durations. Zero durations are
 * shown in bold red-brown as "SKIPPED" or "MISSED", depending on the swim status. Section headers
 * show no title or total, only a divider while collapsed before another section.
 */
package com.elrafen.mainset.ui.views.editor.practice;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.model.SwimmerResult;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.SectionListView;

import java.util.List;

public class SwimmerResultListView extends SectionListView<List<SwimmerResult>> {
    public SwimmerResultListView(Context context) {
        super(context);
    }
    /**
     * One layout-params instance is shared by every duration cell: 120dp wide, full row height.
     */
    private LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams((int)UIHelper.dpToPixel(120), ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Swim status value that labels a zero-duration result "SKIPPED" rather than "MISSED".
     */
    public static final int SWIM_SKIPPED_STATE = 2;

    public SwimmerResultListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean supportSectionPinned() {
        return true;
    }

    @Override
    protected int getCheckboxVisibility(Section<List<SwimmerResult>> group, int groupPosition) {
        return View.GONE;
    }

    @Override
    protected int getHeaderCheckableViewId() {
        return R.id.workoutList_header_checkAll;
    }

    @Override
    public void initItemView(View view, Section<List<SwimmerResult>> section, int groupPosition, List<SwimmerResult> swimmerResultList, int itemPosition) {
        LinearLayout result = (LinearLayout) view;
        result.removeAllViews();
        // add footer
        swimmerResultList.add(null);
        double totalDuration = 0;
        int nonZeroItemCount = 0;
        for (SwimmerResult sr : swimmerResultList) {
            LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.test_se_result_duration_item, null);
            MsTextView durationTextView = itemLayout.findViewById(R.id.durationTextView);
            // The average divides the running total by the number of non-zero results. For
            // durations 30, 0 and 40, the total is 70 and the count is 2, so the average cell
            // shows 35.
            double duration = sr == null ? (totalDuration / nonZeroItemCount) : sr.getDuration();
            // The duration is scaled by 1000 and truncated to a long for formatElapsedTime.
            long longDuration =(long)(duration * 1000.0);
            durationTextView.setText(duration == 0 ? sr.getSwimStatus() == SWIM_SKIPPED_STATE ?  "SKIPPED" : "MISSED" : FormatterUtil.formatElapsedTime(longDuration, true, true));
            durationTextView.setTextColor(UIHelper.getResourceColor(duration == 0 ? R.color.red_brown : R.color.primary_black ));
            Typeface typeface = durationTextView.getTypeface();
            durationTextView.setTypeface(typeface, duration == 0 ? Typeface.BOLD : Typeface.NORMAL) ;
            result.addView(itemLayout, itemParams);
            // Zero durations add nothing to the total, and the loop skips the count step for the
            // null entry.
            totalDuration += duration;
            if (sr == null){
                continue;
            }
            if(sr.getDuration() != 0.0f){
                nonZeroItemCount ++;
            }
        }
        // remove footer
        swimmerResultList.remove(swimmerResultList.size() - 1);
    }

    @Override
    public View createItemView(Section<List<SwimmerResult>> section, int groupPosition, List<SwimmerResult> swimmerResultList, int itemPosition) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getContext().getResources().getDimensionPixelSize(R.dimen.test_set_dialog_item_height));
        layout.setLayoutParams(lp);
        return layout;
    }


    @Override
    public void initHeaderView(View view, Section<List<SwimmerResult>> section, int groupPosition) {
        TextView title = (TextView) view.findViewById(R.id.workoutList_header_title);
        title.setVisibility(View.GONE);

        TextView totalTextView = (TextView) view.findViewById(R.id.workoutList_header_total);
        // The item count is written into the total view, which is then hidden.
        totalTextView.setText(String.valueOf(section.getItems().size()));
        totalTextView.setVisibility(View.GONE);
        boolean isDivider = !section.isOpenned() && groupPosition < getSections().size() - 1;
        view.findViewById(R.id.headerDividerView).setVisibility(isDivider ? View.VISIBLE : View.GONE);
        // While open, the arrow is INVISIBLE so it keeps its space; when collapsed, it is GONE.
        view.findViewById(R.id.menu_item_header_arrow).setVisibility(!isDivider && section.isOpenned() ?
                View.INVISIBLE : View.GONE);
    }

    @Override
    public View createSectionHeaderView(Section<List<SwimmerResult>> section, int groupPosition) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.workout_listview_item_header, null, false);
        return view;
    }
}
