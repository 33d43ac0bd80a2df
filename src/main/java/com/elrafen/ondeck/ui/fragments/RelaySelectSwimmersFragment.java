/*
 * Lets the user pick relay swimmers to exclude, add as alternates or use as a replacement.
 * onCreate reads the meet, event, leg, team, swimmer and earlier selections from the arguments.
 * onCreateView sets the titles for the chosen action, and each onStart fetches the event's
 * swimmers through MeetDataManager. The fetched swimmers are merged with the team swimmers passed
 * in and handed to RelaySelectSwimmerListView. Done builds a RelayEventMessage, posts it on the
 * default EventBus and dismisses the dialog. The list's selection is copied in onStop and
 * reapplied after the next load.
 */
package com.elrafen.ondeck.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RelaySwimmer;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.RelayEventMessage;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.ui.models.RelaySwimmerModel;
import com.elrafen.swimcore.ui.models.RelayTeamModel;
import com.elrafen.swimcore.ui.models.UIRelayTeamMembers;
import com.elrafen.swimcore.ui.views.RelaySelectSwimmerListView;
import com.elrafen.ondeck.utilities.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RelaySelectSwimmersFragment extends BaseDialogFragment implements RelaySelectSwimmerListView.RelaySelectSwimmerListViewListener {
    /**
     * This field is static, so all instances share it, and every onStart replaces it with a new
     * SavedView.
     */
    public static SavedView persistSavedView;

    private TextView btnDone;
    private TextView txtSubTitle;
    private TextView txtTitle;
    private TextView txtTitle2;

    private RelaySelectSwimmerListView swimmersListView;

    private MEMeet meet;
    private MEMeetEvent event;
    /**
     * The action decides the title, the subtitle, the message name and the payload sent on Done.
     */
    private SWIMMERS_ACTION screenAction;
    /**
     * Holds -1 when no "Leg" argument was given. It appears in the REPLACE subtitle and message.
     */
    private int leg;

    private RelayTeamModel currentTeam;
    private RelaySwimmerModel swimmer;
    /**
     * Holds a copy of the selection taken in onStop and reapplied after the next load. It is null
     * until the first onStop and is cleared in onDestroy.
     */
    private List<String> selectedItems;
    private boolean isRefreshing;

    /**
     * Built from the "UIRelayData" argument when present, otherwise empty. Each swimmer from
     * "RelayTeamSwimmers" is then appended to it.
     */
    private UIRelayTeamMembers uiRelayTeamMembers;
    private ArrayList<String> listMemberSelected;
    private ArrayList<RelaySwimmerModel> relaySwimmerModels;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The action arrives as an enum ordinal, so 2 maps to EXCLUDE. The sender must use the
        // same constant order, and the arguments must be present or this throws.
        screenAction = SWIMMERS_ACTION.values()[getArguments().getInt("RelaySwimmersAction")];
        meet = (MEMeet)getArguments().getSerializable("Meet");
        event = (MEMeetEvent)getArguments().getSerializable("Event");
        leg = getArguments().getInt("Leg", -1);
        currentTeam = (RelayTeamModel)getArguments().getSerializable("Team");
        if (getArguments().getSerializable("Swimmer") != null) {
            swimmer = (RelaySwimmerModel)getArguments().getSerializable("Swimmer");
        }

        uiRelayTeamMembers = null;
        // Reusing the passed object makes the loop below append to it rather than to a fresh one.
        if (getArguments().getSerializable("UIRelayData") != null) {
            uiRelayTeamMembers = (UIRelayTeamMembers) getArguments().getSerializable("UIRelayData");
        } else {
            uiRelayTeamMembers = new UIRelayTeamMembers();
        }
        listMemberSelected = getArguments().getStringArrayList("SelectedSwimmer");
        relaySwimmerModels = (ArrayList<RelaySwimmerModel>)getArguments().getSerializable("RelayTeamSwimmers");
        if (relaySwimmerModels != null) {
            // Each passed swimmer is appended with its team name, member id and alternate flag.
            // Nothing here checks for duplicates.
            for (RelaySwimmerModel swimmerModel :
                    relaySwimmerModels) {
                uiRelayTeamMembers.appendMember(swimmerModel.getTeamName(),
                        swimmerModel.getMemberId(),
                        swimmerModel.isAlternatedMember());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.relay_select_swimmers_fm, container, false);

        // EXCLUDE picks the exclude title and ALTERNATE the alternate title. Any other action,
        // which is REPLACE, falls to the replace title.
        int title = screenAction == SWIMMERS_ACTION.EXCLUDE
                ? R.string.title_relay_builder_exclude_swimmers
                : screenAction == SWIMMERS_ACTION.ALTERNATE
                ? R.string.title_relay_builder_alter_swimmers
                : R.string.title_relay_builder_replace_swimmers;
        setTitle(UIHelper.getResourceString(getContext(), title));

        swimmersListView = (RelaySelectSwimmerListView) fragmentView.findViewById(R.id.swimmersListView);
        swimmersListView.setListener(this);

        fragmentView.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelaySelectSwimmersFragment.this.dismiss();
            }
        });

        btnDone = (TextView) fragmentView.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPickingSwimmers();
            }
        });

        txtSubTitle = (TextView) fragmentView.findViewById(R.id.txtSubTitle);
        txtTitle = (TextView) fragmentView.findViewById(R.id.txtTitle);
        txtTitle2 = (TextView) fragmentView.findViewById(R.id.txtTitle2);

        // EXCLUDE shows txtTitle and hides txtTitle2 and the subtitle. Every other action shows
        // txtTitle2 and the subtitle instead.
        txtTitle.setVisibility(screenAction == SWIMMERS_ACTION.EXCLUDE ? View.VISIBLE : View.GONE);
        txtTitle2.setVisibility(screenAction == SWIMMERS_ACTION.EXCLUDE ? View.GONE : View.VISIBLE);
        txtSubTitle.setVisibility(screenAction != SWIMMERS_ACTION.EXCLUDE ? View.VISIBLE : View.GONE);
        // ALTERNATE, or REPLACE on a swimmer already marked alternate, shows "RELAY <team> -
        // ALTERNATE". Otherwise team "A" with leg 2 gives "RELAY A - LEG 2". For these actions
        // currentTeam must be non-null.
        if(screenAction != SWIMMERS_ACTION.EXCLUDE)
            txtSubTitle.setText(screenAction == SWIMMERS_ACTION.ALTERNATE ? String.format("RELAY %s - ALTERNATE", currentTeam.getTeamName())
                : swimmer != null && swimmer.isAlternatedMember() && screenAction == SWIMMERS_ACTION.REPLACE ? String.format("RELAY %s - ALTERNATE", currentTeam.getTeamName())
                : String.format("RELAY %s - LEG %d", currentTeam.getTeamName(), leg));

        changeSavingStatus();
        return fragmentView;
    }

    @Override
    public void changeSavingStatus() {

    }

    @Override
    public boolean hasUpNav() {
        return true;
    }

    @Override
    protected boolean showAsActivity(){
        return true;
    }

    @Override
    protected void initToolbar(Toolbar toolbar){
        // The toolbar is hidden, and navigation goes through btnBack and btnDone from the layout.
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        selectedItems = null;
        super.onDestroy();
    }

    @Override
    public void onStart(){
        super.onStart();
        // Each time the dialog starts, it replaces the shared saved view and reloads with a
        // progress watcher and with refresh allowed.
        RelaySelectSwimmersFragment.persistSavedView = new SavedView();
        loadEventSwimmers(true, true);
    }

    @Override
    public void onStop() {
        // The selection is copied because the next load repopulates the list view.
        selectedItems = new ArrayList<>(swimmersListView.getSelectedItems());
        super.onStop();
    }

    public void loadEventSwimmers(boolean canShowProgress, boolean canRefresh) {
        // Fetches by meet id and event number. A progress watcher is passed only when
        // canShowProgress is true, otherwise null.
        MeetDataManager.getRelayEventSwimmers(
                meet.getId(), event.getEventNumber(), canRefresh,
                new BaseDataManager.DataManagerListener<List<RelaySwimmer>>() {
                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onPrepare() {
                    }

                    @Override
                    public void onResponse(List<RelaySwimmer> response) {
                        // The list view receives the merged swimmers along with the preselected
                        // ids from the arguments. A stored selection, if any, then overrides them.
                        List<RelaySwimmerModel> swimmers = mergeSwimmerToList(response);
                        LogUtils.d("SWIMMER SIZE: " + swimmers.size());
                        LogUtils.d("Member Selected Item: " + new Gson().toJson(listMemberSelected));
                        swimmersListView.showData(meet, event, swimmers, currentTeam, swimmer, screenAction, listMemberSelected, uiRelayTeamMembers);
                        if (selectedItems != null) {
                            swimmersListView.setSelectedItems(selectedItems);
                            swimmersListView.notifyChanges();
                        }
                    }
                },
                canShowProgress ? BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)) : null

        );
    }

    @Override
    public void displayWaitingMessage(String message) {
    }

    @Override
    public void dismissWaitingMessage() {
    }

    @Override
    public void onRefreshStarted(){
        // A pull-to-refresh reload runs without a progress watcher and with canRefresh false.
        isRefreshing = true;
        loadEventSwimmers(false, false);
    }

    @Override
    public void onSwimmerSelected(RelaySwimmerModel swimmerSelected, List<RelaySwimmerModel> allSwimmers) {

    }

    public void finishPickingSwimmers() {
        RelayEventMessage EBMessage = new RelayEventMessage();
        // EXCLUDE maps to "EXCLUDE_MEMBERS" and ALTERNATE to "ALTERNATE_MEMBERS". Anything else
        // maps to "REPLACE_MEMBERS".
        EBMessage.setMessage(screenAction == SWIMMERS_ACTION.EXCLUDE ? "EXCLUDE_MEMBERS" : screenAction == SWIMMERS_ACTION.ALTERNATE ? "ALTERNATE_MEMBERS" : "REPLACE_MEMBERS");
        if (screenAction == SWIMMERS_ACTION.EXCLUDE) {
            // EXCLUDE sends only the selected member id strings under "EXTRA_MEMBERS".
            EBMessage.getData().putStringArrayList("EXTRA_MEMBERS", new ArrayList<>(swimmersListView.getSelectedItems()));
        }
        else {
            // ALTERNATE and REPLACE send the team. REPLACE also sends the leg and the swimmer
            // being replaced.
            EBMessage.getData().putSerializable("Team", currentTeam);
            if (screenAction == SWIMMERS_ACTION.REPLACE) {
                EBMessage.getData().putInt("Leg", leg);
                EBMessage.getData().putSerializable("Swimmer", swimmer);
            }

            List<RelaySwimmerModel> relaySwimmerSelected = new ArrayList<>();
            // the first selected swimmer found becomes the current item
            RelaySwimmerModel relaySwimmerItemSelected = null;
            // Each selected id is parsed with Integer.parseInt, which throws on non-numeric text.
            // It is then looked up with indexOf using a probe model that carries only the member
            // id. Ids with no match are skipped.
            for (String memberId : swimmersListView.getSelectedItems()) {
                RelaySwimmerModel relaySwimmer = new RelaySwimmerModel();
                relaySwimmer.setMemberId(Integer.parseInt(memberId));
                int index = swimmersListView.getAllSwimmers().indexOf(relaySwimmer);
                if (index >= 0) {
                    RelaySwimmerModel foundSwimmer = swimmersListView.getAllSwimmers().get(index);
                    relaySwimmerSelected.add(foundSwimmer);
                    if (relaySwimmerItemSelected == null) {
                        relaySwimmerItemSelected = foundSwimmer;
                    }
                }
            }

            // If nothing matched, the current item is null and the list is empty.
            UIObjectList<RelaySwimmerModel> uiObjectListRelaySwimmer = new UIObjectList<>(relaySwimmerItemSelected, relaySwimmerSelected);
            EBMessage.getData().putSerializable("EXTRA_MEMBERS", uiObjectListRelaySwimmer);
        }
        EventBus.getDefault().post(EBMessage);

        // The dialog closes right after posting, whatever the action.
        dismiss();
    }

    /**
     * Fetched swimmers come first, converted with fromRelaySwimmer. Passed team swimmers are then
     * appended only when contains reports them absent, which relies on RelaySwimmerModel equality.
     */
    private List<RelaySwimmerModel> mergeSwimmerToList(List<RelaySwimmer> data)
    {
        List<RelaySwimmerModel> models = new ArrayList<>();
        for (RelaySwimmer member : data) {
            models.add(RelaySwimmerModel.fromRelaySwimmer(member));
        }
        if (relaySwimmerModels != null) {
            for (RelaySwimmerModel teamAddedSwimmer : relaySwimmerModels)
            {
                if (!models.contains(teamAddedSwimmer))
                    models.add(teamAddedSwimmer);
            }
        }
        return models;
    }

    /**
     * The order of these constants is part of the argument format, because the action is passed as
     * its ordinal.
     */
    public enum SWIMMERS_ACTION {
        ALTERNATE,
        REPLACE,
        EXCLUDE
    }

    @Override
    public void dismissSwimmerEventsView() {

    }
}
