/*
 * Shows members in a checkbox list and keeps their selection by member id through
 * ExpandableAdapter's selectItem, deselectItem and isSelected. setMembers casts each Person to
 * Member and refreshes the list; getView binds each row's name and checked state and passes
 * checkbox and row taps to the listener. checkAll and uncheckAll reset the selection and refresh
 * the rows.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.Person;

import java.util.ArrayList;
import java.util.List;

public class USASMemberAdapter extends ExpandableAdapter{
    static class USASMemberViewHolder{
        TextView txtName;
        CheckBox chkSelect;
    }

    public interface USASMemberAdapterListener{
        void onItemClicked(Member member, List<Member> allMembers);
        void onSelectionChanged(Member member, boolean isSelected);
    }
    private USASMemberAdapterListener listener;

    /**
     * Stays null until setMembers runs, and getCount and getItem read it, so setMembers must come
     * before the list is shown.
     */
    private List<Member> members;
    public USASMemberAdapter(Context ctx){
        super(ctx);
    }

    @Override
    public ODObject getItem(int i) {
        return members.get(i);
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Member member = members.get(position);
        USASMemberViewHolder viewHolder = null;
        // A new row is inflated and its views are stored in the tag; recycled rows take their
        // views from the tag instead.
        if(convertView == null){
            convertView = View.inflate(getContext(), R.layout.usas_member_list_item, null);
            viewHolder = new USASMemberViewHolder();
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            viewHolder.chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);
            convertView.setTag(viewHolder);
        }
        else{
            viewHolder = (USASMemberViewHolder) convertView.getTag();
        }
        if(viewHolder != null && member != null){
            viewHolder.txtName.setText(member.getFullNameInList());
            final CheckBox chkSelect = viewHolder.chkSelect;
            // The handler is set again on each bind, so a recycled row acts for its current
            // member. isChecked already reflects the toggle made by the click.
            viewHolder.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isSelected = chkSelect.isChecked();
                    if(isSelected){
                        selectItem(member.getId());
                    }
                    else{
                        deselectItem(member.getId());
                    }
                    if(listener != null)
                        listener.onSelectionChanged(member, isSelected);
                }
            });
            // setChecked does not fire an OnClickListener, so restoring the box's state here does
            // not change the selection.
            viewHolder.chkSelect.setChecked(isSelected(member.getId()));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null)
                        listener.onItemClicked(member, members);
                }
            });
        }

        return convertView;
    }

    public void setListener(USASMemberAdapterListener listener) {
        this.listener = listener;
    }

    public List<Member> getMembers() { return members; }

    /**
     * Each element must be a Member or the cast throws ClassCastException; adding to a new list
     * means later changes to the caller's list do not show here.
     */
    public void setMembers(List<Person> members) {
        this.members = new ArrayList<>();
        for (int i = 0; i< members.size(); i++){
            this.members.add((Member) members.get(i));
        }
        notifyDataSetChanged();
    }
    /**
     * Clears the selection first and then selects each member's id, so the result is the current
     * list and nothing else.
     */
    public void checkAll(){
        deselectAll();
        for(Person member: members){
            selectItem(member.getId());
        }
        notifyDataSetChanged();
    }
    public void uncheckAll(){
        deselectAll();
        notifyDataSetChanged();
    }
}
