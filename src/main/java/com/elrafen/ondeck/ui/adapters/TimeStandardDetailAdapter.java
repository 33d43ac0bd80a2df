/*
 * Shows time standard details in an expandable list, grouped under age range headers.
 * groupTimeStandardDetailByAgeRange is the entry point. It sorts the input through
 * TimeStandardDataManager, builds one HeaderInfo per distinct age range with
 * initSectionsByAgeRange, files each detail under the header whose title matches, and gives each
 * empty header a placeholder child before refreshing the list. The ExpandableListView then reads
 * mSections through the group and child getters, and child rows report clicks to the listener. Age
 * range keys are read as "number_title", where the number orders the headers and the title labels
 * them.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TimeStandardDetailAdapter extends BaseExpandableListAdapter {
    /**
     * Headers in display order, each owning its children. initSectionsByAgeRange clears and
     * refills this same list, while resetData swaps in a new one, so a list taken from
     * getAllSections only follows the former.
     */
    private List<HeaderInfo> mSections;
    private LayoutInflater mInflater;
    private final Context currentContext;
    /**
     * Count of every input detail plus each placeholder child added for an empty header; set by
     * groupTimeStandardDetailByAgeRange.
     */
    private int totalTimeStandardDetails;
    private TimeStandardDetailAdapterListener listener;

    public interface TimeStandardDetailAdapterListener {
        void onTimeStandardDetailClicked(TimeStandardDetail tsSwimmer);
    }
    public TimeStandardDetailAdapter(Context context) {
        this.currentContext = context;
        mInflater = LayoutInflater.from(context);
        // Gives mSections an empty list so the getters work before any data has been grouped.
        resetData();
    }

    @Override
    public int getGroupCount() {
        return mSections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mSections.get(groupPosition).getTimeStandardDetails().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mSections.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mSections.get(groupPosition).getTimeStandardDetails().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are only positions within the group, and hasStableIds returns false, so an id does
        // not identify a row across refreshes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    private class HeaderViewHolder {
        TextView txtTitle;
        TextView txtCount;
        ViewGroup ltTitle;
        View icnArrow;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // A row is inflated only when the list has none to recycle; the holder kept as the tag
        // saves the findViewById lookups on reuse.
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.time_standard_detail_group_item, parent, false);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
            holder.ltTitle =  (ViewGroup)convertView.findViewById(R.id.ltTitle);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        HeaderInfo headerInfo = (HeaderInfo) getGroup(groupPosition);
        if (headerInfo != null) {
            holder.txtTitle.setText(headerInfo.getTitle());
            // A header without real details still holds one placeholder child, so its size would
            // read 1; the count is forced to "0" and the header is tinted green instead.
            if (headerInfo.isHasTimeStandardDetail()) {
                holder.txtCount.setText(String.valueOf(headerInfo.getTimeStandardDetails().size()));
            } else {
                holder.txtCount.setText("0");
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green));
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Final so the click listener below captures this row's own detail.
        final TimeStandardDetail tsSwimmer = (TimeStandardDetail) getChild(groupPosition, childPosition);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.time_standard_detail_sub_item, parent, false);
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.txtSwimmerCount = (TextView) convertView.findViewById(R.id.txtSwimmerCount);
            holder.txtTime = (TextView) convertView.findViewById(R.id.txtTime);
            holder.txtDesignator = (TextView) convertView.findViewById(R.id.txtDesignator);
            holder.titleContainer = convertView.findViewById(R.id.titleContainer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Orientation and gravity are set on every bind, for new and recycled rows alike.
        holder.titleContainer.setOrientation(LinearLayout.VERTICAL);
        holder.txtDesignator.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        if (tsSwimmer != null) {
            // A new listener is attached on each bind so a recycled row reports its current
            // detail. The adapter's listener is read at click time, so setListener may be called
            // after rows exist. Placeholder rows get this listener too.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onTimeStandardDetailClicked(tsSwimmer);
                    }
                }
            });
            // Placeholders made by normalizeTimeStandardDetailList have id -1, so their text
            // fields are not bound.
            if(tsSwimmer.getId() > 0) {
                holder.txtSwimmerCount.setText(String.valueOf(tsSwimmer.getSwimmerCount()));
                holder.txtName.setText(tsSwimmer.getStandardName());
                holder.txtTime.setText(tsSwimmer.getTimeStringValue());
                // The designator is hidden when empty and shown again otherwise, because a
                // recycled row may still carry the state of an earlier detail.
                if (TextUtils.isEmpty(tsSwimmer.getDesignator())) {
                    holder.txtDesignator.setVisibility(View.GONE);
                }else {
                    holder.txtDesignator.setVisibility(View.VISIBLE);
                    holder.txtDesignator.setText(tsSwimmer.getDesignator());
                }
            }
        }

        return convertView;
    }

    private class ViewHolder {
        TextView txtSwimmerCount;
        TextView txtName;
        TextView txtTime;
        TextView txtDesignator;
        LinearLayout titleContainer;
    }

    /**
     * One age range header. The title is the part of the age range key after "_", and id is the
     * 1-based position given in initSectionsByAgeRange.
     */
    public class HeaderInfo {
        private String title;
        private int id;
        private List<TimeStandardDetail> tsSwimmers;
        private boolean isHasTimeStandardDetail;

        public HeaderInfo(int id, String title) {
            this.id = id;
            this.setTimeStandardDetails(new ArrayList<TimeStandardDetail>());
            this.setTitle(title);
        }

        public void appendTimeStandardDetail(TimeStandardDetail tsSwimmer) {
            this.tsSwimmers.add(tsSwimmer);
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<TimeStandardDetail> getTimeStandardDetails() {
            return tsSwimmers;
        }

        public void setTimeStandardDetails(List<TimeStandardDetail> tsSwimmers) {
            this.tsSwimmers = tsSwimmers;
        }

        public int getId() {
            return id;
        }

        public boolean isHasTimeStandardDetail() {
            return isHasTimeStandardDetail;
        }

        // Empty sections get a placeholder entry (id -1); returns the number of placeholders added.
        public int normalizeTimeStandardDetailList() {
            // The flag is set in both branches, so it is only meaningful after this runs. A second
            // call on a section that got a placeholder sees size 1 and sets the flag to true, so
            // call it once per grouping.
            if (tsSwimmers.size() > 0) {
                isHasTimeStandardDetail = true;
                return 0;
            }
            TimeStandardDetail emptyDetail = new TimeStandardDetail();
            emptyDetail.setId(-1);
            tsSwimmers.add(emptyDetail);

            isHasTimeStandardDetail = false;
            return 1;
        }
    }

    /**
     * Builds the headers from the distinct age range keys of listDetails. Each key needs a "_"
     * with an integer before it, or the split and parseInt below throw.
     */
    private void initSectionsByAgeRange(List<TimeStandardDetail> listDetails) {
        List<String> ageRangeNameList = new ArrayList<>();

        int count = listDetails.size();

        boolean hasOpenAgeRange = false;
        for (int i = 0; i < count; i++) {
            TimeStandardDetail tsDetail = listDetails.get(i);
            String ageRangeName = tsDetail.getAgeRangeNameWithAgeHigh();
            // Keys containing "open" in any case are left out here, and one "Open" header is added
            // after sorting instead.
            if (ageRangeName.toLowerCase().contains("open")) {
                hasOpenAgeRange = true;
                continue;
            }
            if (!ageRangeNameList.contains(ageRangeName)) {
                ageRangeNameList.add(ageRangeName);
            }
        }

        // Orders by the number before "_", not by text. For "8_A" and "10_B" this gives 8 - 10 =
        // -2, so 8 comes first, where plain string order would put "10" first.
        Collections.sort(ageRangeNameList, new Comparator<String>() {
            @Override
            public int compare(String ageRangeFirst, String ageRangeSecond) {
                String ageHigh1Str = ageRangeFirst.split("_")[0];
                String ageHigh2Str = ageRangeSecond.split("_")[0];
                return (Integer.parseInt(ageHigh1Str) - Integer.parseInt(ageHigh2Str));
            }
        });
        // The open age range always comes last
        if (hasOpenAgeRange) {
            // 100000 keeps the key in the same "number_title" form; only its title "Open" is used
            // when the headers are built.
            ageRangeNameList.add("100000_Open");
        }

        mSections.clear();
        for (int i = 0; i < ageRangeNameList.size(); i++) {
            // The title is the part after "_", so "100000_Open" becomes "Open"; ids run from 1.
            HeaderInfo headerInfo = new HeaderInfo(i + 1, ageRangeNameList.get(i).split("_")[1]);
            mSections.add(headerInfo);
        }
    }

    /**
     * Sorting first means each header's children follow the order TimeStandardDataManager gives,
     * since details are appended in list order.
     */
    public void groupTimeStandardDetailByAgeRange(List<TimeStandardDetail> listDetails) {
        TimeStandardDataManager.sortTimeStandardsByTime(listDetails,false);
        initSectionsByAgeRange(listDetails);

        totalTimeStandardDetails = 0;
        for (int i = 0; i < listDetails.size(); i++) {
            TimeStandardDetail tsDetail = listDetails.get(i);
            // Every detail is counted here, even one that matches no header title.
            totalTimeStandardDetails++;
            for (int j = 0; j < mSections.size(); j++) {
                HeaderInfo headerInfo = mSections.get(j);
                String ageDisplay = tsDetail.getAgeRangeNameWithAgeHigh().split("_")[1];
                // Matching is by title, ignoring case. An open range detail joins the "Open"
                // header only if its part after "_" equals "Open" in some casing, and the first
                // matching header wins.
                if (headerInfo.getTitle().equalsIgnoreCase(ageDisplay)) {
                    headerInfo.appendTimeStandardDetail(tsDetail);
                    break;
                }
            }
        }

        // Each empty header gets one placeholder, which adds 1 to the total. For example, 5
        // details over three headers, one of them empty, give 6.
        for(HeaderInfo headerInfo: mSections){
            totalTimeStandardDetails += headerInfo.normalizeTimeStandardDetailList();
        }

        notifyDataSetChanged();
    }

    public TimeStandardDetailAdapterListener getListener() {
        return listener;
    }

    public void setListener(TimeStandardDetailAdapterListener listener) {
        this.listener = listener;
    }

    public List<HeaderInfo> getAllSections() {
        return mSections;
    }
    public void resetData() {
        mSections = new ArrayList<>();
    }
    /**
     * Collects real details in header order. Sections flagged as empty are skipped, so
     * placeholders never appear in the result.
     */
    public List<TimeStandardDetail> getStandardDetails(){
        List<TimeStandardDetail>details=new ArrayList<>();
        for (int i=0;i<mSections.size();i++){
            if(mSections.get(i).isHasTimeStandardDetail()){
                details.addAll(mSections.get(i).getTimeStandardDetails());
            }
        }
        return details;
    }
}
