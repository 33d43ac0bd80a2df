/*
 * Shows time standards in an expandable list grouped under their region, either as an available
 * list or as a selected list. groupTimeStandard finds each standard's region through
 * TimeStandardDataManager, makes one HeaderInfo per distinct region sorted by name, files each
 * standard under the header with the same region id, and totals the children in count. Child rows
 * change their icons by list type, mark available standards found in preselectedTimeStandardList,
 * and pass clicks and info taps to the listener.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.LSC;
import com.elrafen.ondeck.entities.TimeStandard;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView;
import com.elrafen.ondeck.ui.widgets.ODTooltipsView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TimeStandardSelectAdapter extends BaseExpandableListAdapter {

    public interface TimeStandardSelectAdapterListener {
        void onTimeStandardClicked(TimeStandard tsSwimmer);

        void onTimeStandardInfoClicked(ODTooltipsTextView txtTitle, TimeStandard tsSwimmer);
    }

    private List<HeaderInfo> mSections;
    protected LayoutInflater mInflater;
    protected Context currentContext;
    protected TimeStandardSelectAdapterListener listener;
    /**
     * Total children across all sections, recomputed by groupTimeStandard.
     */
    private int count;
    /**
     * setPreselectedTimeStandardList stores the caller's own list, so changes the caller makes to
     * it show on the next redraw.
     */
    private List<TimeStandard> preselectedTimeStandardList;
    /**
     * Set by groupTimeStandard and used to pick the icons of child rows. Until it is set it is
     * null, so rows take the non-AVAILABLE branch.
     */
    private LIST_TYPE listType;

    public int getCount() {
        return count;
    }

    public enum LIST_TYPE {
        AVAILABLE,
        SELECTED
    }

    public TimeStandardSelectAdapter(Context context) {
        this.currentContext = context;
        mInflater = LayoutInflater.from(context);
        resetData();
    }

    /**
     * Both lists are replaced, so a preselected list set earlier is dropped and must be set again.
     */
    public void resetData(){
        mSections = new ArrayList<HeaderInfo>();
        preselectedTimeStandardList = new ArrayList<>();
    }
    @Override
    public int getGroupCount() {
        return mSections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mSections.get(groupPosition).getTimeStandardSelects().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mSections.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mSections.get(groupPosition).getTimeStandardSelects().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.time_standard_select_region_item, parent, false);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        HeaderInfo headerInfo = (HeaderInfo) getGroup(groupPosition);
        holder.txtTitle.setText(headerInfo.getTitle());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Final so the click listeners below capture this row's own standard.
        final TimeStandard tsSwimmer = (TimeStandard) getChild(groupPosition, childPosition);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.time_standard_select_sub_item, parent, false);
            holder.txtName = (ODTooltipsTextView) convertView.findViewById(R.id.txtName);
            holder.icArrow = convertView.findViewById(R.id.icArrow);
            holder.icCheck = convertView.findViewById(R.id.icCheck);
            holder.icRemove = convertView.findViewById(R.id.icRemove);
            holder.icInfo = (ODTooltipsView) convertView.findViewById(R.id.icInfo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows whose id is not positive, such as a placeholder with id -1, skip text and icon
        // binding; the listeners below are still attached.
        if (tsSwimmer.getId() > 0) {
            holder.txtName.setText(tsSwimmer.getName());
            // AVAILABLE rows show the arrow and check icons; SELECTED rows show only the remove
            // icon.
            holder.icArrow.setVisibility(listType == LIST_TYPE.AVAILABLE ? View.VISIBLE : View.GONE);
            holder.icCheck.setVisibility(listType == LIST_TYPE.AVAILABLE ? View.VISIBLE : View.GONE);
            holder.icRemove.setVisibility(listType == LIST_TYPE.AVAILABLE ? View.GONE : View.VISIBLE);
            if (listType == LIST_TYPE.AVAILABLE) {
                // The check is green when the standard is in preselectedTimeStandardList by
                // TimeStandard's equality, and gray otherwise.
                UIHelper.setImageBackground(holder.icCheck,
                        UIHelper.getDrawable(currentContext, preselectedTimeStandardList.contains(tsSwimmer)
                                ? R.drawable.rounded_green_checked
                                : R.drawable.rounded_gray_checked));
            }
        }
        final ODTooltipsTextView txtName = holder.txtName;
        // New listeners are attached on every bind so a recycled row reports its current standard;
        // the adapter's listener is checked for null at click time.
        holder.icInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onTimeStandardInfoClicked(txtName, tsSwimmer);
            }
        });
        final View icCheck = holder.icCheck;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The work is handed to UIHelper.onRippleControlClicked with 100 rather than run
                // directly in onClick.
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null)
                            listener.onTimeStandardClicked(tsSwimmer);
                        // Only the available list redraws here, so its check icons follow any
                        // change the listener makes to the preselected list.
                        if (listType == LIST_TYPE.AVAILABLE)
                            notifyDataSetChanged();
                    }
                },100);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ODTooltipsTextView txtName;
        View icArrow;
        View icCheck;
        View icRemove;
        ODTooltipsView icInfo;
    }

    /**
     * One region header. id is the region's id and is what groupTimeStandard matches standards
     * against; title is the region name.
     */
    public class HeaderInfo {
        private String title;
        private int id;
        private List<TimeStandard> tsSwimmers;
        private boolean isHasTimeStandard;

        public HeaderInfo(int id, String title) {
            this.id = id;
            this.setTimeStandardSelects(new ArrayList<TimeStandard>());
            this.setTitle(title);
        }

        public void appendTimeStandardSelect(TimeStandard tsSwimmer) {
            // Duplicates by TimeStandard's equality are dropped, so a standard listed twice
            // appears once.
            if (!tsSwimmers.contains(tsSwimmer))
                this.tsSwimmers.add(tsSwimmer);
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<TimeStandard> getTimeStandardSelects() {
            return tsSwimmers;
        }

        public void setTimeStandardSelects(List<TimeStandard> tsSwimmers) {
            this.tsSwimmers = tsSwimmers;
        }

        public int getId() {
            return id;
        }

        public boolean hasTimeStandard() {
            return isHasTimeStandard;
        }

        // Empty sections get a placeholder entry (id -1); returns the number of placeholders added.
        public int normalizeTimeStandardSelectList() {
            if (tsSwimmers.size() > 0) {
                isHasTimeStandard = true;
                return 0;
            } else {
                TimeStandard emptyDetail = new TimeStandard();
                emptyDetail.setId(-1);
                tsSwimmers.add(emptyDetail);
                // The flag stays false only while the placeholder is the sole entry; a later call
                // sees size 1 and sets it to true.
                isHasTimeStandard = false;
            }
            return 1;
        }
    }

    /**
     * Replaces all sections from tsObjectList. Standards whose region is null are left out of
     * every section and out of count.
     */
    public void groupTimeStandard(LIST_TYPE listType, List<TimeStandard> tsObjectList) {
        this.listType = listType;
        //Extract region from TimeStandards
        List<LSC> extractedRegions = new ArrayList<>();

        for (int i = 0; i < tsObjectList.size(); i++) {
            TimeStandard ts = tsObjectList.get(i);
            LSC region = TimeStandardDataManager.getTimeStandardRegion(ts);
            // Each region is collected once by LSC equality, in the order first seen, before
            // sorting.
            if (region != null && extractedRegions.contains(region) == false) {
                extractedRegions.add(region);
            }
        }
        //sort by name
        Collections.sort(extractedRegions, new Comparator<LSC>() {
            @Override
            public int compare(LSC region1, LSC region2) {
                // Names compare in lower case, so "alpha" sorts before "Beta", although "B" comes
                // before "a" in plain string order.
                return region1.getName().toLowerCase().compareTo(region2.getName().toLowerCase());
            }
        });
        //Create sections based on region names and add the related time standards to each region.
        mSections.clear();
        // Header ids are taken from the regions, which lets the next loop match standards by id.
        for (int i = 0; i < extractedRegions.size(); i++) {
            HeaderInfo info = new HeaderInfo(extractedRegions.get(i).getId(), extractedRegions.get(i).getName());
            mSections.add(info);
        }

        for (int i = 0; i < tsObjectList.size(); i++) {
            TimeStandard ts = tsObjectList.get(i);
            LSC region = TimeStandardDataManager.getTimeStandardRegion(ts);
            if (region != null) {
                for (int j = 0; j < mSections.size(); j++) {
                    // Matching is by region id, not by equality; the first header with that id
                    // takes the standard.
                    if (mSections.get(j).getId() == region.getId()) {
                        mSections.get(j).appendTimeStandardSelect(ts);
                        break;
                    }
                }
            }
        }
        // Sums the children after duplicates were dropped. For example, standards A, A and B in
        // one region give 2.
        count = 0;
        for (HeaderInfo info : mSections) {
            count += info.getTimeStandardSelects().size();
        }
        notifyDataSetChanged();
    }

    public TimeStandardSelectAdapterListener getListener() {
        return listener;
    }

    public void setListener(TimeStandardSelectAdapterListener listener) {
        this.listener = listener;
    }

    public List<TimeStandard> getPreselectedTimeStandardList() {
        return preselectedTimeStandardList;
    }

    public void setPreselectedTimeStandardList(List<TimeStandard> preselectedTimeStandardList) {
        this.preselectedTimeStandardList = preselectedTimeStandardList;
    }
}
