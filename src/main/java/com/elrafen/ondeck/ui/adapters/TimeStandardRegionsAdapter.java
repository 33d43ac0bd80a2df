/*
 * Lists regions with checkboxes in a RecyclerView and tracks which of them are selected.
 * bindRegionsData copies the regions and seeds the selection from TimeStandardDataManager. Clicks
 * then toggle a region in selectedRegions and report the change to the listener. The region with
 * id 0 works as an all-regions choice: selecting it replaces the whole selection, and while it is
 * the only selection every other row is dimmed and ignores clicks.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.LSC;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class TimeStandardRegionsAdapter extends RecyclerView.Adapter<TimeStandardRegionsAdapter.ViewHolder> {
    private List<LSC> regions;
    private List<LSC> selectedRegions;
    private TimeStandardRegionsAdapterListener listener;

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.time_standard_region_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // regions is null until bindRegionsData runs, so data must be bound before the list is
        // shown or getItemCount fails.
        LSC region = regions.get(position);
        final CheckBox checkBox = holder.chkSelect;
        final TextView txtTitle = holder.txtTitle;

        txtTitle.setText(region.getName());
        checkBox.setChecked(isRegionSelected(region));

        // Built on each bind so it closes over this row's region, checkbox and title.
        View.OnClickListener onRegionClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRegionSelected(region)) {
                    checkBox.setChecked(false);
                    txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                    deselectRegion(region);
                } else {
                    checkBox.setChecked(true);
                    txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                    selectRegion(region);
                }
                // getListener() is used without a null check, so setListener must be called before
                // the first click.
                getListener().onRegionSelectionChanged(region, checkBox.isChecked());
            }
        };

        // While the "all regions" entry (id 0) is selected, the other regions are disabled
        if(region.getId() != 0 && isSelectedAllRegion()) {
            holder.rootView.setAlpha(0.4f);
            holder.rootView.setOnClickListener(null);
            checkBox.setEnabled(false);
            checkBox.setOnClickListener(null);
        }else{
            // Both branches set alpha, enabled state and listeners, so a recycled row never keeps
            // the disabled state of a row it showed before.
            holder.rootView.setAlpha(1f);
            holder.rootView.setOnClickListener(onRegionClick);
            checkBox.setEnabled(true);
            checkBox.setOnClickListener(onRegionClick);
        }
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    public interface TimeStandardRegionsAdapterListener {
        void onRegionSelectionChanged(LSC region, boolean isSelected);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        CheckBox chkSelect;
        TextView txtTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.chkSelect = (CheckBox) itemView.findViewById(R.id.chkSelect);
            this.txtTitle = (TextView) this.rootView.findViewById(R.id.txtTitle);
        }
    }

    public void clear() {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }

    public TimeStandardRegionsAdapter(Context context) {
    }

    public void bindRegionsData(List<LSC> regionList) {
        // A copy is kept, so later changes to regionList do not reach the adapter; null gives an
        // empty list.
        this.regions = regionList==null?new ArrayList<LSC>():new ArrayList<LSC>(regionList);
        this.selectedRegions = new ArrayList<>();
        for (LSC region : this.regions) {
            if(TimeStandardDataManager.isRegionSelected(region)){
               selectedRegions.add(region);
            }
        }
        notifyDataSetChanged();
    }
    private boolean isSelectedAllRegion(){
        // True only when id 0 is the sole selection. If the seeded selection holds id 0 together
        // with other regions, the rows stay enabled.
        return selectedRegions.size()==1 && selectedRegions.get(0).getId()==0;
    }
    public boolean isRegionSelected(LSC region) {
        // contains, and remove in deselectRegion, rely on LSC's equality.
        return selectedRegions.contains(region);
    }

    public void selectRegion(LSC region) {
        // Choosing id 0 drops every other selection and redraws all rows so they show as unchecked
        // and disabled.
        if(region.getId()==0){
            this.selectedRegions.clear();
            this.selectedRegions.add(region);
            notifyDataSetChanged();
        } else if (this.selectedRegions.contains(region)==false) {
            this.selectedRegions.add(region);
        }
    }
    public List<LSC> getSelectedRegions() {
        return selectedRegions;
    }
    public void deselectRegion(LSC region) {
        this.selectedRegions.remove(region);
        // Only removing id 0 needs a full redraw, which re-enables the other rows.
        if(region.getId() == 0){
            notifyDataSetChanged();
        }
    }

    public TimeStandardRegionsAdapterListener getListener() {
        return listener;
    }

    public void setListener(TimeStandardRegionsAdapterListener listener) {
        this.listener = listener;
    }
}
