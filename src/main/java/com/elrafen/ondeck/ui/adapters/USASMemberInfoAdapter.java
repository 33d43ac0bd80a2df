/*
 * Shows a list of member registration records as rows, one text field per column, and tracks which
 * rows are selected. setMembers fills the adapter's own member list. getView then resolves each
 * member's season, status, location, roster and billing group ids to names through the options
 * cached by CacheDataManager. Each column is shown or hidden by a stored PersistenceManager flag.
 * Row clicks go to the listener, and getSelectedMembers maps the selected id strings held by the
 * base adapter back to member objects.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.USASMember;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class USASMemberInfoAdapter extends ExpandableAdapter {
    /**
     * Backing list for getItem, getCount and getView; stays null until setMembers is called, so
     * those methods need setMembers to run first.
     */
    private List<Member> members;
    /**
     * Receives row clicks; can stay null, in which case clicks are ignored.
     */
    private USASMemberAdapter.USASMemberAdapterListener listener;

    public USASMemberInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public ODObject getItem(int i) {
        return this.members.get(i);
    }

    @Override
    public int getCount() {
        return this.members.size();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Every entry is cast to USASMember here, so the list handed to setMembers must hold
        // USASMember instances, not just any Member.
        final USASMember member = (USASMember) members.get(i);
        USASMemberInfoViewHolder viewHolder;
        // A new row inflates the layout and caches its ten TextViews in a holder stored as the
        // view's tag; a recycled row gets the holder back from that tag.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.usas_member_info_list_item, null);
            viewHolder = new USASMemberInfoViewHolder();
            viewHolder.txtIDCard = (TextView) convertView.findViewById(R.id.txtIDCard);
            viewHolder.txtLastRegGenDate = (TextView) convertView.findViewById(R.id.txtLastRegGenDate);
            viewHolder.txtLastConfirmRegDate = (TextView) convertView.findViewById(R.id.txtLastConfirmRegDate);
            viewHolder.txtRegStatus = (TextView) convertView.findViewById(R.id.txtRegStatus);
            viewHolder.txtSeason = (TextView) convertView.findViewById(R.id.txtSeason);
            viewHolder.txtMemberStatus = (TextView) convertView.findViewById(R.id.txtMemberStatus);
            viewHolder.txtBillingGroup = (TextView) convertView.findViewById(R.id.txtBillingGroup);
            viewHolder.txtSubBillingGroup = (TextView) convertView.findViewById(R.id.txtSubBillingGroup);
            viewHolder.txtRoster = (TextView) convertView.findViewById(R.id.txtRoster);
            viewHolder.txtLocation = (TextView) convertView.findViewById(R.id.txtLocation);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (USASMemberInfoAdapter.USASMemberInfoViewHolder) convertView.getTag();
        if (viewHolder != null && member != null) {
            if (member != null) {
                viewHolder.txtIDCard.setText(member.getSwimmerOrgId());
                // Both dates are parsed with the "yyyy-MM-dd" pattern and reformatted with
                // Utils.dateToShortDateSlashString; an empty or null date string skips the parse
                // entirely.
                if (!TextUtils.isEmpty(member.getLastConfirmedRegDate()))
                    viewHolder.txtLastConfirmRegDate.setText(Utils.dateToShortDateSlashString(Utils.stringToDate(member.getLastConfirmedRegDate(), new String[]{"yyyy-MM-dd"})));
                if (!TextUtils.isEmpty(member.getLastRegGenDate()))
                    viewHolder.txtLastRegGenDate.setText(Utils.dateToShortDateSlashString(Utils.stringToDate(member.getLastRegGenDate(), new String[]{"yyyy-MM-dd"})));
                // Each id field is resolved to a display name through the cached select options; a
                // text field is only set when the lookup returns an option.
                FilterOption filterOption = CacheDataManager.getSelectOptions().getSeasonById(member.getSeason());
                if (filterOption != null)
                    viewHolder.txtSeason.setText(filterOption.getName());
                filterOption = CacheDataManager.getSelectOptions().getRegistrationStatusById(member.getRegStatus());
                if (filterOption != null)
                    viewHolder.txtRegStatus.setText(filterOption.getName());
                filterOption = CacheDataManager.getSelectOptions().getMemberStatusById(member.getStatus());
                if (filterOption != null) {
                    viewHolder.txtMemberStatus.setText(filterOption.getName());
                    // The status colour is chosen by UIHelper from the resolved status name, not
                    // from the raw status id.
                    viewHolder.txtMemberStatus.setTextColor(UIHelper.getTextColorIDByStatus(getContext(), filterOption.getName()));
                }
                // The second argument is passed as true to both the location and roster lookups.
                filterOption = CacheDataManager.getSelectOptions().getActiveLocationById(member.getLocationID(), true);
                if (filterOption != null)
                    viewHolder.txtLocation.setText(filterOption.getName());
                filterOption = CacheDataManager.getSelectOptions().getActiveRoster(member.getRosterGroupID(), true);
                if (filterOption != null)
                    viewHolder.txtRoster.setText(filterOption.getName());
                filterOption = CacheDataManager.getSelectOptions().getBillingGroupById(member.getBillingGroupID());
                if (filterOption != null) {
                    viewHolder.txtBillingGroup.setText(filterOption.getName());
                }
                filterOption = CacheDataManager.getSelectOptions().getSubBillingGroupById(member.getSubBillingGroupID());
                if (filterOption != null) {
                    viewHolder.txtSubBillingGroup.setText(filterOption.getName());
                }

                // The listener is set again on every bind so that a recycled row reports its
                // current member, together with the whole backing list.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.onItemClicked(member, members);
                    }
                });

                // Each column's visibility comes from a stored boolean that defaults to true, so a
                // column stays visible until its flag is saved as false.
                if(PersistenceManager.getBoolean("DISPLAY_BILLING_COLUMN", true))
                    viewHolder.txtBillingGroup.setVisibility(View.VISIBLE);
                else
                    viewHolder.txtBillingGroup.setVisibility(View.GONE);

                if(PersistenceManager.getBoolean("DISPLAY_ID_CARD_COLUMN", true))
                    viewHolder.txtIDCard.setVisibility(View.VISIBLE);
                else
                    viewHolder.txtIDCard.setVisibility(View.GONE);

                if(PersistenceManager.getBoolean("DISPLAY_LAST_CONF_COLUMN", true))
                    viewHolder.txtLastConfirmRegDate.setVisibility(View.VISIBLE);
                else
                    viewHolder.txtLastConfirmRegDate.setVisibility(View.GONE);

                if(PersistenceManager.getBoolean("DISPLAY_LAST_REG_COLUMN", true))
                    viewHolder.txtLastRegGenDate.setVisibility(View.VISIBLE);
                else
                    viewHolder.txtLastRegGenDate.setVisibility(View.GONE);

                if(PersistenceManager.getBoolean("DISPLAY_LOCATION_COLUMN", true))
                    viewHolder.txtLocation.setVisibility(View.VISIBLE);
                else
                    viewHolder.txtLocation.setVisibility(View.GONE);

                if(PersistenceManager.getBoolean("DISPLAY_MEMBER_STATUS_COLUMN", true))
                    viewHolder.txtMemberStatus.setVisibility(View.VISIBLE);
                else
                    viewHolder.txtMemberStatus.setVisibility(View.GONE);

                if(PersistenceManager.getBoolean("DISPLAY_REG_STATUS_COLUMN", true))
                    viewHolder.txtRegStatus.setVisibility(View.VISIBLE);
                else
                    viewHolder.txtRegStatus.setVisibility(View.GONE);

                if(PersistenceManager.getBoolean("DISPLAY_ROSTER_COLUMN", true))
                    viewHolder.txtRoster.setVisibility(View.VISIBLE);
                else
                    viewHolder.txtRoster.setVisibility(View.GONE);

                // The sub-billing column needs two things to show: the feature enabled in
                // CacheDataManager and its own display flag on.
                if(CacheDataManager.isSubBillingGroupEnabled() && PersistenceManager.getBoolean("DISPLAY_SUB_BILLING_COLUMN", true))
                    viewHolder.txtSubBillingGroup.setVisibility(View.VISIBLE);
                else
                    viewHolder.txtSubBillingGroup.setVisibility(View.GONE);

                if(PersistenceManager.getBoolean("DISPLAY_SEASON_COLUMN", true))
                    viewHolder.txtSeason.setVisibility(View.VISIBLE);
                else
                    viewHolder.txtSeason.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    static class USASMemberInfoViewHolder {
        TextView txtIDCard, txtLastRegGenDate, txtLastConfirmRegDate, txtRegStatus, txtSeason
                , txtMemberStatus, txtBillingGroup, txtSubBillingGroup, txtRoster, txtLocation;
    }

    public List<Member> getMembers() {
        return members;
    }

    /**
     * Copies the given people into a fresh list, casting each one to Member, then notifies
     * observers. When the old and new lists have the same size, an extra notification is sent
     * first, while the new list is still empty.
     */
    public void setMembers(List<Person> members) {
        boolean sameDataSource = (this.members != null && members != null && this.members.size() == members.size());
        this.members = new ArrayList<>();
        if (sameDataSource)
            notifyDataSetChanged();
        for (int i = 0; i < members.size(); i++)
            this.members.add((Member) members.get(i));
        notifyDataSetChanged();
    }

    /**
     * Uses the selected id strings kept in the base adapter's selectedItems.
     */
    public List<Member> getSelectedMembers() {
        return getSelectedMembers(this.selectedItems);
    }

    /**
     * Returns the members in the order of memberIds, taking the first member whose id matches each
     * string. Ids with no match are skipped, and a repeated id adds the same member twice. For
     * example, ids ["7","3","9"] against members with ids 3 and 7 give [member 7, member 3].
     */
    public List<Member> getSelectedMembers(List<String> memberIds) {
        List<Member> selectedMembers = new ArrayList<Member>();

        for (String id : memberIds) {
            for (Member member : this.members) {
                // Ids are compared as strings, ignoring case, after converting the member's id
                // with String.valueOf.
                if (id.equalsIgnoreCase(String.valueOf(member.getId()))) {
                    selectedMembers.add(member);
                    break;
                }
            }
        }
        return selectedMembers;
    }

    public USASMemberAdapter.USASMemberAdapterListener getListener() {
        return listener;
    }

    public void setListener(USASMemberAdapter.USASMemberAdapterListener listener) {
        this.listener = listener;
    }
}
