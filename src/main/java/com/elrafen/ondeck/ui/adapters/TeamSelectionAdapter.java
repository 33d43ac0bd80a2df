/*
 * Shows the teams to choose from as a list of buttons, one per Authentication, with getItem and
 * getCount reading the adapter's own teams list set through setTeams. Each getView finds its views
 * again instead of caching them, labels the button with the team name, and sends taps on the
 * button to the listener with the position and item. The team equal to CacheDataManager's current
 * team is drawn in dark green. Tokened and untokened rows get different left icons.
 */
package com.elrafen.ondeck.ui.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Authentication;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODButton;

import java.util.ArrayList;
import java.util.List;

public class TeamSelectionAdapter extends ArrayAdapter<Authentication> {
    private List<Authentication> teams = new ArrayList<>();
    private TeamSelectionAdapterListener listener;
    public interface TeamSelectionAdapterListener {
        void  onItemClicked(int pos, Authentication authentication);
    }
    public TeamSelectionAdapter(Activity context){
        super(context, R.layout.team_list_view_item);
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

        if (convertView == null) {
            // Only a new row is inflated. Recycled rows are reused, and every view property below
            // is set again so nothing from a previous team remains.
            convertView = View.inflate(getContext(), R.layout.team_list_view_item, null);
        }
        View dividerView = convertView.findViewById(R.id.dividerView);
        dividerView.setVisibility(position <= (this.getCount() - 1) ? View.VISIBLE : View.GONE);
        final Authentication item = this.teams.get(position);

        ODButton btnTeam = convertView.findViewById(R.id.btnTeam);
        UIHelper.setControlOutlineProvider(getContext(), btnTeam, 25);

        btnTeam.setText(item.getFirstTeam().getName());
        // The listener goes on the button, not the row, and is replaced on each bind so it carries
        // this row's position and item.
        btnTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        if(listener != null) listener.onItemClicked(position, item);
                    }
                }, 50);
            }
        });
        // A null current team makes currentItem false for every row, so all rows use black text
        // and show the arrow.
        TeamsLoginResult currentTeam = CacheDataManager.getCurrentTeam();
        Team currentTag = currentTeam == null ? null : currentTeam.getFirstTeam();
        Drawable rightArrowIcon = UIHelper.getDrawable(getContext(), R.drawable.ic_next_circle_small);
        // Matches by Team.equals on the first team, not by alias.
        boolean currentItem = currentTag != null && currentTag.equals(item.getFirstTeam());
        if(currentItem){
            btnTeam.setTextColor(UIHelper.getResourceColor(R.color.dark_green));
        }else {
            btnTeam.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
        }
        // An untokened row always shows the right arrow. A tokened row hides it only when it is
        // the current team, so the current team with a token shows just the token icon.
        if(TextUtils.isEmpty(item.getToken())){
            btnTeam.setCompoundDrawablesWithIntrinsicBounds(UIHelper.getDrawable(getContext(), R.drawable.untoken_icon_green_small), null, rightArrowIcon, null);
        }else {
            btnTeam.setCompoundDrawablesWithIntrinsicBounds(UIHelper.getDrawable(getContext(), R.drawable.token_icon_green_small), null, currentItem ? null : rightArrowIcon, null);
        }
        // Alternates backgrounds by position: even rows (0, 2, ...) are white and odd rows are
        // gray.
        btnTeam.setBackgroundResource(position % 2 == 0 ? R.drawable.button_select_team_white : R.drawable.button_select_team_gray);
        return convertView;
    }

    public void setListener(TeamSelectionAdapterListener listener) {
        this.listener = listener;
    }

    public List<Authentication> getTeams() {
        return teams;
    }

    /**
     * Keeps the caller's list rather than a copy, so later edits the caller makes to it are read
     * directly by getCount and getView.
     */
    public void setTeams(List<Authentication> teams) {
        this.teams = teams;
        this.notifyDataSetChanged();
    }
}
