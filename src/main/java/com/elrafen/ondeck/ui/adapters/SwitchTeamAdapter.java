/*
 * Lists the user's team authentications for switching teams in an ArrayAdapter that is backed by
 * its own teams list, which is why getItem and getCount are overridden instead of using the base
 * class's storage. setTeams replaces that list and refreshes. getView then colors each row by
 * whether it has a token and marks the team currently cached in CacheDataManager with a check.
 * Taps reach the listener with the row's position and Authentication, except on the current team's
 * row, whose click listener is removed.
 */
package com.elrafen.ondeck.ui.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Authentication;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class SwitchTeamAdapter extends ArrayAdapter<Authentication> {
    private List<Authentication> teams = new ArrayList<>();
    private SwitchTeamAdapterListener listener;
    public interface SwitchTeamAdapterListener {
        void  onItemClicked(int pos, Authentication auth);
    }
    static class ViewHolder {
        TextView txtCaption;
        View icCheck;
        View icToken;
    }

    /**
     * Passes the row layout to the base class, but rows are inflated in getView and data comes
     * from teams, so the base class's own list stays empty.
     */
    public SwitchTeamAdapter(Activity context){
        super(context, R.layout.switch_team_item);
    }

    @Override
    public Authentication getItem(int position) {
        return this.teams.get(position);
    }

    @Override
    public int getCount() {
        return this.teams.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Authentication item = this.teams.get(position);
        ViewHolder holder;
        // Inflates the row and caches its views in a ViewHolder tag only for a new row; a recycled
        // row reuses its tag.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.switch_team_item, null);

            holder = new ViewHolder();
            holder.txtCaption = (TextView)convertView.findViewById(R.id.txtCaption);
            holder.icCheck = convertView.findViewById(R.id.icCheck);
            holder.icToken = convertView.findViewById(R.id.icToken);

            convertView.setTag(holder);
        } else {
            // get holder back...much faster than inflate
            holder = (ViewHolder)convertView.getTag();
        }
        if(holder != null){
            // Set on every bind so a recycled row reports its current position and item rather
            // than those it was first built for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) listener.onItemClicked(position, item);
                        }
                    });
                }
            });
            if (!TextUtils.isEmpty(item.getToken())) {
                // Compares by team alias against the current team, so
                // CacheDataManager.getCurrentTeam() must not be null when a row has a token. The
                // matching row gets the check and loses its click listener, so the current team
                // cannot be picked again.
                if(item.getFirstTeam().getAlias().equals(CacheDataManager.getCurrentTeam().getFirstTeam().getAlias())){
                    holder.icCheck.setVisibility(View.VISIBLE);
                    convertView.setOnClickListener(null);
                }else {
                    holder.icCheck.setVisibility(View.INVISIBLE);
                }
                UIHelper.setImageBackground(holder.icToken, UIHelper.getDrawable(getContext(), R.drawable.token_icon));
                holder.txtCaption.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
            }else {
                // Rows without a token are never checked and keep their click listener.
                holder.icCheck.setVisibility(View.INVISIBLE);
                UIHelper.setImageBackground(holder.icToken, UIHelper.getDrawable(getContext(), R.drawable.untoken_icon));
                holder.txtCaption.setTextColor(UIHelper.getResourceColor(R.color.primary_red));
            }
            holder.txtCaption.setText(item.getFirstTeam().getName());
        }

        return convertView;
    }

    public void setListener(SwitchTeamAdapterListener listener) {
        this.listener = listener;
    }

    public List<Authentication> getTeams() {
        return teams;
    }

    /**
     * Stores the given list itself, so getTeams returns the same object the caller passed.
     */
    public void setTeams(List<Authentication> teams) {
        this.teams = teams;
        this.notifyDataSetChanged();
    }
}
