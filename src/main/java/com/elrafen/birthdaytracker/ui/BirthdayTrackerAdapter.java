/*
 * An expandable list adapter that shows birthday sections as groups and their members as children,
 * each row with a checkbox for multiple selection. It keeps three pieces of shared state: the
 * section list given to setSections, the selected member ids, and the titles of the selected
 * groups. The ids are stored as strings, and resetData replaces all three. A click on a group or
 * child checkbox edits the selection lists, calls notifyDataSetChanged so every visible row
 * re-reads its checked state, then reports to the optional listener. Header colours and the count
 * area depend on displayMode.
 */
package com.elrafen.birthdaytracker.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrafen.birthdaytracker.model.MemberBirthdayHeaderInfo;
import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class BirthdayTrackerAdapter extends BaseExpandableListAdapter {

    /**
     * May be null; every callback is guarded by a null check before it is invoked.
     */
    private BirthdayTrackerInterface listener;

    private final Context currentContext;

    private LayoutInflater mInflater;
    private List<MemberBirthdayHeaderInfo> mSections;
    /**
     * Member ids kept as String.valueOf(id); adds are preceded by contains checks, so an id
     * appears at most once.
     */
    private List<String> selectedIds;
    /**
     * Section titles whose header checkbox is on; a header's checked state comes from this list,
     * not from whether all its members are selected.
     */
    private List<String> selectedGroups;

    /**
     * Only SEARCH changes rendering here; ALL and ROSTER are drawn identically by this class.
     */
    private DISPLAY_MODE displayMode = DISPLAY_MODE.ALL;

    public BirthdayTrackerAdapter(Context context) {
        currentContext = context;
        mInflater = LayoutInflater.from(context);
        // Starts with empty lists, so getGroupCount and the contains lookups work before
        // setSections is ever called.
        resetData();
    }

    //region Abstract methods

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds returns false: the same position can
        // hold another member after setSections.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return mSections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mSections.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mSections.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mSections.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        View view;
        // View holder pattern: a fresh inflation caches its child views in the tag, and a recycled
        // view reuses them without findViewById.
        if (convertView == null) {
            holder = new HeaderViewHolder();
            view = mInflater.inflate(R.layout.birthday_tracker_group_item, parent, false);
            holder.txtTitle = view.findViewById(R.id.txtTitle);
            holder.txtCount = view.findViewById(R.id.txtCount);
            holder.chkSelect = view.findViewById(R.id.chkSelect);
            holder.ltTitle = view.findViewById(R.id.ltTitle);
            holder.ltCount = view.findViewById(R.id.ltCount);
            holder.icnArrow = view.findViewById(R.id.icnArrow);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (HeaderViewHolder) convertView.getTag();
        }
        final MemberBirthdayHeaderInfo headerInfo = (MemberBirthdayHeaderInfo) getGroup(groupPosition);
        if (headerInfo != null) {
            //  header title
            holder.txtTitle.setText(headerInfo.getTitle());

            //  checkbox
            final CheckBox chkSelect = holder.chkSelect;
            // A non-focusable checkbox lets the group row itself keep receiving its clicks.
            chkSelect.setFocusable(false);
            // Checked state is set on every bind, so a recycled header never shows the previous
            // section's state.
            chkSelect.setChecked(selectedGroups.contains(headerInfo.getTitle()));
            // The listener is replaced on each bind, so it always acts on the headerInfo of the
            // section now shown.
            chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read after the click has toggled the box, so this is the new state.
                    boolean isChecked = chkSelect.isChecked();
                    if (isChecked) {
                        // Adds every member id of this section, skipping ones already present;
                        // e.g. ids 4 and 9 with selectedIds holding "4" end as "4","9".
                        for (Member member : headerInfo.getItems()) {
                            if (!selectedIds.contains(String.valueOf(member.getId()))) {
                                selectedIds.add(String.valueOf(member.getId()));
                            }
                        }
                        if (!selectedGroups.contains(headerInfo.getTitle()))
                            selectedGroups.add(headerInfo.getTitle());
                    } else {
                        // Removes each member id of the section, including ones that were ticked
                        // individually before the group was.
                        for (Member member : headerInfo.getItems()) {
                            selectedIds.remove(String.valueOf(member.getId()));
                        }
                        selectedGroups.remove(headerInfo.getTitle());
                    }
                    // Redraws all rows so the section's child checkboxes match the new selection.
                    notifyDataSetChanged();

                    if (listener != null) {
                        // The listener gets only the new state, not which section changed.
                        listener.onAllAccountCheckChanged(isChecked);
                    }
                }
            });
            // The count area is hidden in search mode and shown in every other mode.
            if (displayMode == DISPLAY_MODE.SEARCH) {
                holder.ltCount.setVisibility(View.GONE);
            } else {
                holder.ltCount.setVisibility(View.VISIBLE);
            }

            // When the header reports non-empty, the checkbox is enabled and the count shows the
            // item count; otherwise the checkbox is disabled and the count shows 0.
            if (!headerInfo.isEmpty()) {
                holder.chkSelect.setEnabled(true);
                holder.txtCount.setText(String.valueOf(headerInfo.getItems().size()));

                if (displayMode == DISPLAY_MODE.SEARCH) {
                    holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.search_member_header_bg));
                    holder.txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                    UIHelper.setImageBackground(holder.icnArrow, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_gray));
                } else {
                    holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_blue));
                    holder.txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_white));
                    UIHelper.setImageBackground(holder.icnArrow, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_blue));
                }

                if (isExpanded) {
                    holder.icnArrow.setVisibility(View.VISIBLE);
                } else {
                    holder.icnArrow.setVisibility(View.GONE);
                }
            } else {
                holder.chkSelect.setEnabled(false);
                holder.txtCount.setText("0");
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_blue));
                holder.icnArrow.setVisibility(View.GONE);
            }

            // A title of "Tomorrow", in any letter case, overrides the background and arrow set
            // above, in every mode and even when the section is empty.
            if (headerInfo.getTitle().equalsIgnoreCase("Tomorrow")) {
                holder.ltTitle.setBackgroundColor(UIHelper.getUniqueColor(R.color.bd_tracker_tomorrow_section_color));
                UIHelper.setImageBackground(holder.icnArrow, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_green));
            }
        }
        UIHelper.setGoneView(holder.icnArrow, true);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // The header is fetched too, because unchecking a child must clear that section's group
        // selection.
        final Member member = (Member) getChild(groupPosition, childPosition);
        final MemberBirthdayHeaderInfo headerInfo = (MemberBirthdayHeaderInfo) getGroup(groupPosition);
        ViewHolder classViewHolder;
        if (convertView == null) {
            classViewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.birthday_tracker_sub_item, parent, false);
            classViewHolder.txtName = convertView.findViewById(R.id.txtName);
            classViewHolder.txtDescription = convertView.findViewById(R.id.txtDescription);
            classViewHolder.chkSelect = convertView.findViewById(R.id.chkSelect);
            classViewHolder.imageGroupView = convertView.findViewById(R.id.swimmerAvatar);
            convertView.setTag(classViewHolder);
        } else {
            classViewHolder = (ViewHolder) convertView.getTag();
        }

        if (member != null) {
            // A click on the row reports the member id, independent of the checkbox.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAccountSelected(member.getId());
                    }
                }
            });
            final CheckBox chkSelect = classViewHolder.chkSelect;
            // Restores checked state from selectedIds, so recycled rows don't carry over another
            // member's tick.
            chkSelect.setChecked(selectedIds.contains(String.valueOf(member.getId())));
            chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isChecked = chkSelect.isChecked();
                    // Checking a child never adds the group title, even when all members end up
                    // selected; unchecking removes the title so the header box clears on redraw.
                    if (isChecked) {
                        if (!selectedIds.contains(String.valueOf(member.getId())))
                            selectedIds.add(String.valueOf(member.getId()));
                    } else {
                        selectedIds.remove(String.valueOf(member.getId()));
                        selectedGroups.remove(headerInfo.getTitle());
                    }
                    notifyDataSetChanged();

                    if (listener != null) {
                        listener.onAccountCheckChanged(member.getId(), isChecked);
                    }
                }
            });

            // Name, description and avatar are filled in only for members with a positive id.
            if (member.getId() > 0) {
                classViewHolder.txtName.setText(member.getFullNameInList());


                // A difference of 0 days means today and 1 means tomorrow; anything else uses the
                // generic text. E.g. a difference of 5 with getYearsOld returning 30 gives "will
                // be 30 in 5 days".
                int dayDif = Utils.getDayDifferent(member.getDateOfBirth());
                if (dayDif == 0) {
                    classViewHolder.txtDescription.setTextColor(UIHelper.getUniqueColor(R.color.bd_tracker_today_desc_color));
                    classViewHolder.txtDescription.setText(String.format("turns %d today", Utils.getYearsOld(member.getDateOfBirth())));
                } else if (dayDif == 1) {
                    classViewHolder.txtDescription.setTextColor(UIHelper.getUniqueColor(R.color.bd_tracker_tomorrow_desc_color));
                    classViewHolder.txtDescription.setText(String.format("will be %d tomorrow", Utils.getYearsOld(member.getDateOfBirth())));
                } else {
                    classViewHolder.txtDescription.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
                    classViewHolder.txtDescription.setText(String.format("will be %d in %d %s", Utils.getYearsOld(member.getDateOfBirth()), Utils.getDayDifferent(member.getDateOfBirth()), Utils.getDayDifferent(member.getDateOfBirth()) != 1 ? "days" : "day"));
                }

                // The avatar URL is built from the member id and the pixel size of the
                // swimmer_avatar_size dimension for the view's resources.
                String AVATAR_URL_FORMAT = Member.getImageUrl(member.getId(), classViewHolder.imageGroupView.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.swimmer_avatar_size));
                classViewHolder.imageGroupView.setData(AVATAR_URL_FORMAT, R.color.gray, member.getDateOfBirth(true));
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    //endregion

    public void clear() {
        // Only triggers a redraw; sections and selections are left unchanged.
        notifyDataSetChanged();
    }

    public void restore() {
        // Like clear, it only asks the list to redraw from the current state.
        notifyDataSetChanged();
    }

    public void setSections(List<MemberBirthdayHeaderInfo> list) {
        // Stores the caller's list by reference and keeps the current selections; resetData is the
        // only place they are replaced.
        mSections = list;
        notifyDataSetChanged();
    }

    public List<String> getSelectedAccounts() {
        // Returns the live list, so a caller's changes to it alter which child checkboxes appear
        // checked on the next redraw.
        return selectedIds;
    }

    public BirthdayTrackerInterface getListener() {
        return listener;
    }

    public void setListener(BirthdayTrackerInterface listener) {
        this.listener = listener;
    }

    //region public methods
    public List<MemberBirthdayHeaderInfo> getAllSections() {
        // The same list instance the adapter renders from, not a copy.
        return mSections;
    }

    public void resetData() {
        // Does not call notifyDataSetChanged, so visible rows change only on the next setSections
        // or other redraw.
        mSections = new ArrayList<>();
        selectedIds = new ArrayList<>();
        selectedGroups = new ArrayList<>();
    }
    //endregion

    //region Helper classes
    private class HeaderViewHolder {
        public ViewGroup ltTitle;
        public TextView txtTitle;
        public CheckBox chkSelect;
        public TextView txtCount;
        private ViewGroup ltCount;
        private View icnArrow;
    }

    private class ViewHolder {
        public TextView txtName;
        public TextView txtDescription;
        public CheckBox chkSelect;
        public AvatarIndicatorImageGroupView imageGroupView;
    }

    public enum DISPLAY_MODE {
        ALL, ROSTER, SEARCH
    }

    /**
     * Ids are passed as ints here while the adapter stores selections as their string form.
     */
    public interface BirthdayTrackerInterface {
        void onAccountSelected(int id);

        void onAllAccountCheckChanged(boolean isChecked);

        void onAccountCheckChanged(int id, boolean isChecked);
    }
    //endregion
}
