/*
 * Lists members as rows showing their full name and passes a tapped member to a listener. The
 * member list can be replaced with setItems. setCollapse drives the collapse state kept by the
 * ExpandableAdapter base, using each member's id.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Member;

import java.util.ArrayList;
import java.util.List;

public class SwimmerSearchResultAdapter extends ExpandableAdapter {
    private List<Member> members;
    private SwimmerSearchResultAdapterListener listener;

    /**
     * Starts with an empty list, so getCount is 0 and setCollapse has a list to loop over.
     */
    public SwimmerSearchResultAdapter(Context context) {
        super(context);
        members = new ArrayList<Member>();
    }

    /**
     * Keeps the given list object as it is. getCount returns 0 when it is null.
     */
    public SwimmerSearchResultAdapter(Context context, List<Member> members) {
        super(context);
        this.members = members;
    }

    @Override
    public Member getItem(int position) {
        return members.get(position);
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row tapped is captured here so the listener below reports the member bound at this
        // position.
        final Member member = members.get(position);
        SearchResultViewHolder viewHolder;
        if(convertView == null) {
            convertView = View.inflate(getContext(), R.layout.attendance_swimmer_search_result_item, null);
            viewHolder = new SearchResultViewHolder();
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (SearchResultViewHolder)convertView.getTag();
        }

        if(viewHolder != null) {
            viewHolder.txtTitle.setText(member.getFullName());
            // The listener is set on each bind so a recycled row reports the member it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                        listener.onMemberSelected(member);
                }
            });
        }

        return convertView;
    }

    public void setListener(SwimmerSearchResultAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference and redraws with the new items.
     */
    public void setItems(List<Member> items) {
        this.members = items;
        notifyDataSetChanged();
    }

    @Override
    public void setCollapse(boolean isCollapse, boolean needsAnimation) {
        // Stores both flags in the base class fields that the expand and collapse logic reads.
        isCollapsed = isCollapse;
        this.needsAnimation = needsAnimation;

        // first, expand all, then collapse later
        expandAll();

        // When collapsing, each current member is collapsed by its id. After the earlier
        // expandAll, only ids from the present list stay collapsed.
        if(isCollapse) {
            for(Member item: members)
                collapse(item.getId());
        }

        notifyDataSetChanged();
    }


    public interface SwimmerSearchResultAdapterListener {
        void onMemberSelected(Member member);
    }

    class SearchResultViewHolder {
        TextView txtTitle;
    }
}
