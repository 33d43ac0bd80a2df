/*
 * Lists all staff grouped into titled sections in a SectionRecyclerListView. Each onStart fetches
 * the staff through UserDataManager.getStaffs. getSections sorts the response, groups it into
 * sections and keeps the sorted list in staffs. Tapping a staff row opens the detail view with
 * that member and the whole sorted list. Group rows show a section title and member count; child
 * rows show avatar, contact type and name.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.elrafen.core.R;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Staff;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StaffsFragment extends BaseFragment {
    private SectionRecyclerListView<Staff> listView;
    /**
     * Sorted list from the last successful load, null until then. It is passed to the detail view
     * so that view can navigate across all staff.
     */
    private List<Staff> staffs;

    public StaffsFragment() {
        super();
        this.viewName = "StaffsFragment";
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.staffs_fm, container, false);
        this.initUIControls(v);
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    protected void initUIControls(View view) {
        super.initUIControls(view);

        // This list builds only plain group and child rows; the grid hooks create and bind
        // nothing.
        listView = new SectionRecyclerListView<Staff>(this.getContext()) {
            @Override
            protected View onCreateGroupViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(this.getContext()).inflate(R.layout.staff_group_item, null, false);
                return view;
            }

            @Override
            protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            protected View onCreateChildViewHolder(ViewGroup parent, int viewType) {
                return LayoutInflater.from(this.getContext()).inflate(R.layout.staff_item, null, false);
            }

            @Override
            protected void onBindGroupViewHolder(View viewHolder, final int position, SectionListView.Section sectionInfo) {
                TextView txtTitle = (TextView) viewHolder.findViewById(R.id.txtTitle);
                TextView txtCount = (TextView)viewHolder.findViewById(R.id.txtCount);

                ImageView menuItemHeaderArrow = (ImageView) viewHolder.findViewById(R.id.menu_item_header_arrow);
                // The expand arrow is always hidden on section headers.
                menuItemHeaderArrow.setVisibility(View.GONE);

                View headerDividerView = viewHolder.findViewById(R.id.headerDividerView);
                if (headerDividerView != null) {
                    // Because && binds tighter than ||, the divider is hidden when the section is
                    // open with items, or when this is the last group. For example, with 3 groups,
                    // group index 2 never shows a divider.
                    headerDividerView.setVisibility(sectionInfo.isOpenned() && sectionInfo.getItems() != null && sectionInfo.getItems().size() > 0 || position == getGroupCount() -1 ? View.GONE : View.VISIBLE);
                }

                txtTitle.setText(sectionInfo.getTitle());

                if(sectionInfo.getItems().size() > 0){
                    txtCount.setText(String.valueOf(sectionInfo.getItems().size()));
                }else{
                    txtCount.setText("0");
                }
            }

            @Override
            protected void onBindChildViewHolder(View viewHolder, int sectionIndex, int index, Staff staff) {
                AvatarIndicatorImageGroupView imgAvatar = (AvatarIndicatorImageGroupView) viewHolder.findViewById(R.id.staffAvatar);
                // Stores the swimmer_avatar_size dimension in pixels under tag_extra before the
                // image data is set.
                imgAvatar.setTag(R.id.tag_extra, imgAvatar.getContext().getResources().getDimensionPixelSize(R.dimen.swimmer_avatar_size));
                imgAvatar.setData(staff.getAvatarUrl(), R.color.secondary_light_gray);

                TextView txtContactType = (TextView) viewHolder.findViewById(R.id.txtContactType);
                TextView txtName = (TextView) viewHolder.findViewById(R.id.txtName);
                txtContactType.setText(staff.getContactType());
                txtName.setText(staff.getFullName());
            }

            @Override
            protected void onBindGridChildViewHolder(RecyclerView.ViewHolder viewHolder, int sectionIndex, int index, Staff staff) {

            }
        };
        // Only Staff items open the detail view, and they pass the full sorted list. The listener
        // always returns false.
        listView.setOnItemClicked((position, item) -> {
            if (item instanceof Staff) {
                ((MainActivity) getMainActivity()).showStaffDetailView((Staff) item, staffs);
            }
            return false;
        });
        ((ViewGroup) view.findViewById(R.id.container)).addView(listView);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Data is fetched again on every start, so the list reflects the latest server response.
        loadData();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        this.startGoogleAnalyticsScreenTracking("Staffs");
    }

    private void loadData() {
        UserDataManager.getStaffs(new BaseDataManager.DataManagerListener<List<Staff>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<Staff> response) {
                // Each response replaces all sections.
                listView.setSections(getSections(response));
            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayWarningDialog(getActivity(), errorMessage);
            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    /**
     * Sorts the given list in place, case-insensitively, by last name and then by full name, and
     * keeps it in staffs. Sections are created in first-appearance order through the
     * LinkedHashMap, so their order follows the sorted staff, not their titles. For example, Adams
     * (Coaches), Baker (Directors), Cole (Coaches) gives Coaches [Adams, Cole] and then Directors
     * [Baker].
     */
    private List<SectionListView.Section<Staff>> getSections(List<Staff> staffs) {
        Collections.sort(staffs, (staff1, staff2) -> {
            int result = staff1.getLastName().compareToIgnoreCase(staff2.getLastName());
            if (result != 0) {
                return result;
            }
            return staff1.getFullName().compareToIgnoreCase(staff2.getFullName());
        });

        this.staffs = staffs;

        Map<String, SectionListView.Section<Staff>> sections = new LinkedHashMap<String, SectionListView.Section<Staff>>();
        String sectionTitle;
        List<String> titles = new ArrayList<>();
        for (Staff staff : staffs){
            sectionTitle = getStaffSectionName(staff);
            // The titles list records which sections already exist, so each title creates exactly
            // one section; later staff are appended to it.
            if(!titles.contains(sectionTitle)){
                titles.add(sectionTitle);
                SectionListView.Section<Staff> section = new SectionListView.Section<Staff>();
                section.setTitle(sectionTitle);
                sections.put(section.getTitle(), section);
            }
            SectionListView.Section<Staff> section = sections.get(sectionTitle);
            section.getItems().add(staff);
        }

        List<SectionListView.Section<Staff>> result = new ArrayList<>(sections.values());

        return result;
    }

    /**
     * Staff with section id 2 are grouped under the localized directors label. If that label
     * contains "field}}" in any case, the staff's own section name is used instead. Every other id
     * uses getSection directly.
     */
    private String getStaffSectionName(Staff staff){
        if(staff.getSectionId() == 2){
            String directorTitle = UIHelper.getResourceString(R.string.label_staff_directors);
            if(directorTitle.toLowerCase().contains("field}}")){
                return staff.getSection();
            }else{
                return directorTitle;
            }
        }else{
            return staff.getSection();
        }
    }
}
