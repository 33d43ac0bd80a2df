/*
 * Sorts swimmers into an expandable list with up to two groups, those who made a time standard and
 * those who did not, and draws a header row for each group and a detail row for each swimmer.
 * groupTimeStandardSwimmers is the entry point. It stores the standard's detail, rebuilds both
 * groups, fills them from each swimmer's made-cut flag, drops any group left empty and refreshes
 * the list. The view methods then read that section list and stored detail, so swimmer rows can
 * only be drawn after a grouping call. Taps on swimmer rows go to the optional listener.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.entities.TimeStandardSwimmer;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TimeStandardSwimmerAdapter extends BaseExpandableListAdapter {

    private final Context currentContext;
    /**
     * Backs every count and lookup. It is empty until groupTimeStandardSwimmers runs, and
     * afterwards holds zero to two sections, made-cut first, because empty sections are removed.
     */
    private List<HeaderInfo> mSections;

    /**
     * The standard each swimmer's best time is measured against when colouring the delta. It is
     * set only by groupTimeStandardSwimmers and is null before that.
     */
    private TimeStandardDetail currentTimeStandardDetail;

    private LayoutInflater mInflater;

    private TimeStandardSwimmerAdapterListener listener;

    public TimeStandardSwimmerAdapter(Context ctx) {
        currentContext = ctx;
        mInflater = LayoutInflater.from(ctx);
        resetData();
    }

    @Override
    public int getGroupCount() {
        return mSections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mSections.get(groupPosition).getTimeStandardSwimmers().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mSections.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mSections.get(groupPosition).getTimeStandardSwimmers().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. hasStableIds returns false, so the list does not expect an id
        // to stay with a group when a removed section shifts positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    private class HeaderViewHolder {
        TextView txtTitle;
        ViewGroup ltTitle;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HeaderViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.time_standard_swimmer_group_item, parent, false);
            viewHolder.txtTitle = convertView.findViewById(R.id.txtTitle);
            viewHolder.ltTitle = convertView.findViewById(R.id.ltTitle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HeaderViewHolder) convertView.getTag();
        }

        HeaderInfo section = (HeaderInfo) getGroup(groupPosition);

        if (section != null) {
            viewHolder.txtTitle.setText(section.getTitle());
            // The colour is chosen by title, not by position, because removing an empty made-cut
            // section moves the did-not-make-cut section to position 0.
            if (section.getTitle().equalsIgnoreCase(currentContext.getString(R.string.label_did_not_make_cut))) {
                viewHolder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.time_standard_did_not_make_cut_header_bg));
            } else {
                viewHolder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_green));
            }
        }
        return convertView;
    }

    private class ViewHolder {
        TextView txtName;
        TextView txtAge;
        TextView txtBestTime;
        TextView txtDelta;
        View icSwimup;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The swimmer is fetched up front so the click listener set at the end of this method
        // captures it. That listener is replaced on every bind, so a recycled row reports the
        // swimmer it shows now.
        TimeStandardSwimmer swimmer = (TimeStandardSwimmer) getChild(groupPosition, childPosition);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.time_standard_swimmer_sub_item, parent, false);
            viewHolder.txtName = convertView.findViewById(R.id.txtName);
            viewHolder.txtAge = convertView.findViewById(R.id.txtAge);
            viewHolder.txtBestTime = convertView.findViewById(R.id.txtBestTime);
            viewHolder.txtDelta = convertView.findViewById(R.id.txtDelta);
            viewHolder.icSwimup = convertView.findViewById(R.id.icSwimup);
            convertView.setTag(viewHolder);

            // This placeholder name is set once, when the row is inflated. A non-null swimmer
            // overwrites it below.
            viewHolder.txtName.setText(UIHelper.getResourceString(R.string.label_member));
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (swimmer != null) {
            viewHolder.txtName.setText(swimmer.getSwimmerNameInList());
            viewHolder.txtAge.setText(String.valueOf(swimmer.getAge()));
            viewHolder.icSwimup.setVisibility(swimmer.getSwimUp() ? View.VISIBLE : View.INVISIBLE);
            viewHolder.txtBestTime.setText(UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(swimmer.getBestTime())));
            // A best time at or under the standard's time colours the delta green, and a slower
            // one gets the did-not-make-cut colour. For example, a best of 5840 against a standard
            // of 5900 gives -60, so green; 5910 gives 10, so the other colour.
            if (swimmer.getBestTime() - currentTimeStandardDetail.getTime() <= 0) {
                viewHolder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_green));
            } else {
                viewHolder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.time_standard_did_not_make_cut_header_bg));
            }
            viewHolder.txtDelta.setText(swimmer.getDeltaStringValue());
        }
        // A tap on a swimmer row is reported with the swimmer it shows.
        convertView.setOnClickListener(v -> {
            if (listener != null && swimmer != null) {
                listener.onTimeStandardSwimmerClicked(swimmer);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Rebuilds two fresh sections, index 0 for made-cut and index 1 for did-not-make-cut, which
     * the grouping loop's section index relies on. getGroupView matches the did-not-make-cut title
     * to pick its colour.
     */
    private void initSections() {
        mSections.clear();
        mSections.add(new HeaderInfo(1, currentContext.getString(R.string.label_made_cut)));
        mSections.add(new HeaderInfo(2, currentContext.getString(R.string.label_did_not_make_cut)));
    }

    /**
     * Replaces the whole grouping. A null list leaves both sections empty, so both are removed and
     * no groups show.
     */
    public void groupTimeStandardSwimmers(List<TimeStandardSwimmer> timeStandardSwimmers, TimeStandardDetail timeStandardDetail) {
        currentTimeStandardDetail = timeStandardDetail;
        initSections();
        if (timeStandardSwimmers != null) {
            for(int i = 0; i < timeStandardSwimmers.size(); i += 1) {
                TimeStandardSwimmer swimmer = timeStandardSwimmers.get(i);
                // Order within a section follows the input list.
                int sectionIdx = 0;
                if (!swimmer.isMadeCut()) {
                    sectionIdx = 1;
                }
                mSections.get(sectionIdx).appendTimeStandardSwimmer(swimmer);
            }
        }
        // An Iterator lets empty sections be removed during the walk without a
        // ConcurrentModificationException.
        Iterator<HeaderInfo> loop = mSections.iterator();
        while(loop.hasNext()) {
            HeaderInfo info = loop.next();
            if (info.tsSwimmers != null && info.tsSwimmers.size() <= 0) {
                loop.remove();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live section list rather than a copy.
     */
    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    /**
     * Swaps in a new empty list and does not call notifyDataSetChanged or clear
     * currentTimeStandardDetail.
     */
    public void resetData() {
        mSections = new ArrayList<>();
    }

    /**
     * Holds one group: an id (1 for made-cut and 2 for did-not-make-cut, as built by
     * initSections), a title, and its swimmers in the order they were appended.
     */
    public class HeaderInfo {
        private int id;
        private String title;
        private List<TimeStandardSwimmer> tsSwimmers;

        public HeaderInfo(int id, String title){
            this.id = id;
            setTimeStandardSwimmers(new ArrayList<>());
            setTitle(title);
        }

        public void appendTimeStandardSwimmer(TimeStandardSwimmer tsSwimmer) {
            tsSwimmers.add(tsSwimmer);
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;

        }

        public List<TimeStandardSwimmer> getTimeStandardSwimmers() {
            return tsSwimmers;
        }

        public void setTimeStandardSwimmers(List<TimeStandardSwimmer> timeStandardSwimmers) {
            this.tsSwimmers = timeStandardSwimmers;
        }

        public  int getId() {
            return id;
        }
    }

    public void setListener(TimeStandardSwimmerAdapterListener listener) {
        this.listener = listener;
    }

    public interface TimeStandardSwimmerAdapterListener{
        void onTimeStandardSwimmerClicked(TimeStandardSwimmer timeStandardSwimmer);
    }
}
