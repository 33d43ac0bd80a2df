/*
 * Shows SwimmerInfo items in collapsible, pinnable sections. Each row holds a swimmer's name and a
 * heart-rate icon that opens a popover with the start and end heart rates. Section headers show
 * the section title and an arrow while open. They show a divider only when the section is
 * collapsed and another section follows. Row checkboxes and the section total are always hidden.
 */
package com.elrafen.mainset.ui.views.editor.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.model.Swimmer;
import com.elrafen.mainset.model.SwimmerInfo;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.vn.daltenor.widget.SectionListView;

public class SwimmerInfoListView extends SectionListView<SwimmerInfo> {
    public SwimmerInfoListView(Context context) {
        super(context);
    }

    public SwimmerInfoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void initItemView(View view, Section<SwimmerInfo> section, int groupPosition, SwimmerInfo swimmerInfo, int itemPosition) {
        MsTextView swimmerNameTextView = (MsTextView) view.findViewById(R.id.swimmer_name);
        Swimmer swimmer = swimmerInfo.getSwimmerFromCache();
        swimmerNameTextView.setText(swimmer == null ? "" : swimmer.getFullName());

        View heartRateTextView = view.findViewById(R.id.heart_rate_icon);
        // The current item is stored in the icon's tag on each bind, so the click handler reads
        // the item now shown in the row rather than one captured when the view was first bound.
        heartRateTextView.setTag(R.id.relatedTag, swimmerInfo);
        heartRateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SwimmerInfo info = null;
                if (view.getTag(R.id.relatedTag) instanceof SwimmerInfo) {
                    info = (SwimmerInfo) view.getTag(R.id.relatedTag);
                }
                if (info == null) return;
                // A new HeartRateView is built on each click and filled with the end and start
                // rates before being shown in a popover anchored to the icon.
                HeartRateView heartRateInforView = new HeartRateView(getContext());
                heartRateInforView.setEndRateTextView(info.getHeartRateEnd());
                heartRateInforView.setStartRateTextView(info.getHeartRateStart());
                MsPopoverView.showPopup(view, heartRateInforView, null, 0);
            }
        });

    }

    @Override
    protected boolean supportSectionPinned() {
        return true;
    }

    @Override
    protected boolean showNoResultView() {
        return false;
    }

    @Override
    protected int getCheckboxVisibility(Section<SwimmerInfo> group, int groupPosition) {
        return View.GONE;
    }

    @Override
    protected int getHeaderCheckableViewId() {
        return R.id.workoutList_header_checkAll;
    }

    @Override
    public View createItemView(Section<SwimmerInfo> section, int groupPosition, SwimmerInfo swimmerInfo, int itemPosition) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.test_set_swim_info_simple_item, null);
        return view;
    }

    @Override
    public void initHeaderView(View view, Section<SwimmerInfo> section, int groupPosition) {
        TextView title = (TextView) view.findViewById(R.id.workoutList_header_title);
        title.setText(section.getTitle());

        TextView totalTextView = (TextView) view.findViewById(R.id.workoutList_header_total);
        totalTextView.setVisibility(View.GONE);

        View arrowView = view.findViewById(R.id.menu_item_header_arrow);
        arrowView.setVisibility(section.isOpenned() ? View.VISIBLE : View.GONE);

        View dividerView = view.findViewById(R.id.headerDividerView);
        // Example: with three sections, a collapsed second section gets a divider, but a collapsed
        // third (last) section does not, and an open section never does.
        dividerView.setVisibility(!section.isOpenned() && groupPosition < getSections().size() - 1 ?
                View.VISIBLE : View.GONE);

    }


    @Override
    public View createSectionHeaderView(Section<SwimmerInfo> section, int groupPosition) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.workout_listview_item_header, null, false);
        return view;
    }

}
