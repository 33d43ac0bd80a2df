/*
 * Shows the teams returned by UserDataManager.getAssociatedTeamsOfEmail, one row each with logo
 * and name, and records that this first-login notice has been shown when it closes. onCreateView
 * sets up the RecyclerView. onStart requests the teams with a loading progress watcher, and on
 * response displayTeams binds them to an adapter that is created once and then reused. Dismissing
 * sets UserDataManager.ssoFirstLoginShown before the listener is notified.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.elrafen.core.R;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.TeamInfo;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class SSOFirstLoginDialog extends BaseDialog {
    private RecyclerView lstSites;
    private RecyclerView.LayoutManager layoutManager;
    private SitesAdapter adapter;
    private SSOFirstLoginDialogListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View normalDialogView = inflater.inflate(R.layout.sso_first_login_dlg, container, false);

        lstSites = normalDialogView.findViewById(R.id.lstSites);
        lstSites.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        lstSites.setLayoutManager(layoutManager);

        // OK only dismisses; the flag and listener call happen in onDismiss, which is shared with
        // any other way of closing.
        normalDialogView.findViewById(R.id.okBtn).setOnClickListener(view -> dismiss());

        return normalDialogView;
    }

    @Override
    public void onAttach(Activity activity) {
        this.dialogName = "SSOFirstLoginDialog";
        super.onAttach(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The request is made on every start. onPrepare and onError do nothing, so a failed load
        // leaves the list as it was, with no message beyond the progress watcher.
        UserDataManager.getAssociatedTeamsOfEmail(new BaseDataManager.DataManagerListener<List<TeamInfo>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<TeamInfo> teamInfos) {
                displayTeams(teamInfos);
            }

            @Override
            public void onError(String message) {

            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    private void displayTeams(final List<TeamInfo> teams) {
        // The adapter is kept across starts and bindData replaces its list, so a repeated load
        // refreshes the rows instead of adding a second adapter.
        if (adapter == null) {
            adapter = new SitesAdapter(getContext());
        }
        adapter.bindData(teams);

        // The adapter is attached only after bindData, so getItemCount never runs while teams is
        // still null.
        lstSites.setAdapter(adapter);
    }

    public void setListener(SSOFirstLoginDialogListener listener) {
        this.listener = listener;
    }


    private class SitesAdapter extends RecyclerView.Adapter<ViewHolder> {
        private List<TeamInfo> teams;

        public SitesAdapter(Context context) {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sso_team_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            TeamInfo item = teams.get(position);
            // The logo address is the server URL, a slash, then the team's relative logo path; a
            // server "S" and path "p" give "S/p".
            String logo = URLConfiguration.Companion.getServerUrl() + "/" + item.getLogoUrl();
            Picasso.get().load(Uri.parse(logo)).into(holder.logo);
            holder.txtName.setText(item.getName());
        }

        @Override
        public int getItemCount() {
            return teams.size();
        }

        public void clear() {
            notifyDataSetChanged();
        }

        public void restore() {
            notifyDataSetChanged();
        }

        public void bindData(List<TeamInfo> teams) {
            // Copied so that later changes to the caller's list do not alter the rows shown.
            this.teams = new ArrayList<>(teams);
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView txtName;
        View rootView;

        public ViewHolder(View v) {
            super(v);
            rootView = v;
            logo = v.findViewById(R.id.logo);
            txtName = rootView.findViewById(R.id.txtName);
        }
    }

    @Override
    protected void onDismiss() {
        // The flag is set before the base dismiss handling and before the listener, so both
        // already see it as shown.
        UserDataManager.ssoFirstLoginShown = true;
        super.onDismiss();
        if (listener != null) {
            listener.onDialogDismissed();
        }
    }

    public interface SSOFirstLoginDialogListener {
        public void onDialogDismissed();
    }
}
