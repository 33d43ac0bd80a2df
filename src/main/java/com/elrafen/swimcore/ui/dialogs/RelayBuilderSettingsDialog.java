/*
 * Shows a settings dialog that lets the user tune the automatic relay-team builder for one meet
 * event, then asks the server to build teams with those settings. onCreate reads the meet, the
 * event, the swimmers already on relay teams and the count of teams already built from the
 * arguments, and restores a saved AutoRelayBuilder keyed by meet and event. onCreateView binds the
 * widgets and fills them from that object. Done copies the widgets back into it, persists it,
 * calls MeetDataManager.autoFindRelayTeams and posts any teams found on the default EventBus. The
 * exclusion list is edited in a separate swimmer selector, which reports back through an EventBus
 * message handled by onEvent.
 */
package com.elrafen.swimcore.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.AutoRelayBuilder;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.RelaySwimmerTeam;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.ui.adapters.CustomSpinnerAdapter;
import com.elrafen.ondeck.ui.dialogs.BaseDialog;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.RelayEventMessage;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.ondeck.ui.fragments.RelaySelectSwimmersFragment;
import com.elrafen.swimcore.ui.models.RelaySwimmerModel;
import com.vn.daltenor.commons.UIUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener for the Done, Cancel and add-swimmer buttons, and as the
 * checked-change listener for the committed checkbox.
 */
public class RelayBuilderSettingsDialog extends BaseDialog implements View.OnClickListener
        , CheckBox.OnCheckedChangeListener {
    private MEMeet meet;
    private MEMeetEvent event;
    /**
     * Swimmers already placed on relay teams. Their member IDs are removed from the explicit
     * exclusion list on load, and are sent as implicit exclusions on Done.
     */
    private ArrayList<RelaySwimmerModel> relaySwimmerModels;
    /**
     * Teams already built for this event. This count plus the requested total must not exceed
     * Constants.MAX_RELAY_TEAMS.
     */
    private int totalBuiltTeams;

    private ODEditText txt_agefrom,txt_ageto,txt_numberteam;
    private ODTextView txt_num_member;
    private CheckBox ck_commited,ck_already,ck_swimup,ck_swimmer_no_best;
    private Spinner spinner_roster_group;
    private Spinner spinner_location;
    private Spinner spinner_leg_order;
    private Spinner spinner_mixed_relay_option;
    private ODButton btnDone;
    /**
     * Called only after a build that returned at least one team, just before the dialog dismisses
     * itself.
     */
    public interface RelayBuilderSettingsDialogListener{
        void onSettingsChanged();
    }
    private RelayBuilderSettingsDialogListener listener;
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // bindControlEvents reads event and autoRelayBuilder, so onCreate must already have run,
        // which the fragment lifecycle ensures before onCreateView.
        View rootView = inflater.inflate(R.layout.relay_builder_settings_dialog, container, false);
        bindControlEvents(rootView);
        expandViewByWidth(rootView);
        return rootView;
    }

    /**
     * Settings object shared by every handler in this dialog. onCreate replaces a missing saved
     * copy with a new one, so it is non-null from then on.
     */
    private AutoRelayBuilder autoRelayBuilder;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        meet = (MEMeet) getArguments().getSerializable("Meet");
        event = (MEMeetEvent) getArguments().getSerializable("Event");
        relaySwimmerModels = (ArrayList<RelaySwimmerModel>) getArguments().getSerializable("RelayTeamSwimmers");
        totalBuiltTeams = getArguments().getInt("TotalTeamKey",0);
        // The preference key is built from meet and event, so it can only be read after both are
        // taken from the arguments.
        autoRelayBuilder = ApplicationDataManager.restorePreferenceData(getKeyRepo(),AutoRelayBuilder.class);
        if(autoRelayBuilder==null){
            autoRelayBuilder = new AutoRelayBuilder();
        }
        // Registered here and unregistered in onDestroy, so onEvent receives exclusion results for
        // the whole life of the fragment, not only while its view exists.
        EventBus.getDefault().register(this);
        AnalyticsService.INSTANCE.trackScreenView("MeetEntries_RelayBuilder");
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(RelayEventMessage msg){
        if(msg.isMe("EXCLUDE_MEMBERS")) {
            List<String> newExcludeIds = msg.getData().getStringArrayList("EXTRA_MEMBERS");
            txt_num_member.setText(String.valueOf(newExcludeIds.size()));
            if(autoRelayBuilder!=null)
                autoRelayBuilder.setExcludeMemberIds((ArrayList) newExcludeIds);
        }
    }

    /**
     * Binds the views, builds the spinners, shows or hides the optional rows, wires the listeners,
     * and finally copies the saved settings into the widgets. The spinners and listeners must be
     * set up before loadSaveValue runs.
     */
    public void bindControlEvents(View view) {
        ((TextView)view.findViewById(R.id.lblSettingsTitle)).setText(UIHelper.getResourceString(
                getContext()
                ,event.isMedleyEvent()?R.string.title_medley_builder_auto_builder_settings:R.string.title_relay_builder_auto_builder_settings
        ));
        ((TextView)view.findViewById(R.id.tvExcludeMember)).setText(
                UIHelper.getResourceString(getContext(),R.string.exclude_member_semicolon));
        txt_agefrom = (ODEditText)view.findViewById(R.id.txt_agefrom);
        txt_ageto = (ODEditText)view.findViewById(R.id.txt_ageto);
        txt_numberteam = (ODEditText)view.findViewById(R.id.txt_numberteam);
        txt_num_member = (ODTextView)view.findViewById(R.id.txt_num_member);
        ck_commited = (CheckBox)view.findViewById(R.id.ck_commited);
        ck_already = (CheckBox)view.findViewById(R.id.ck_already);
        ck_swimup = (CheckBox)view.findViewById(R.id.ck_swimup);
        ck_swimmer_no_best = (CheckBox)view.findViewById(R.id.ck_swimmer_no_best);
        spinner_roster_group = (Spinner)view.findViewById(R.id.spinner_roster_group);
        spinner_location = (Spinner)view.findViewById(R.id.spinner_location);
        spinner_leg_order = (Spinner)view.findViewById(R.id.spinner_leg_order);
        spinner_mixed_relay_option = (Spinner)view.findViewById(R.id.spinner_mixed_relay_option);

        UIHelper.makeClearableEditText(txt_agefrom);
        UIHelper.makeClearableEditText(txt_ageto);
        UIHelper.makeClearableEditText(txt_numberteam);
        // Writes the team count into the builder on every edit, not only on Done. onClick
        // validates getTotalTeam before setSaveValue runs, so those checks depend on this live
        // value. An empty or non-numeric text such as "" stores 0, and "3" stores 3.
        txt_numberteam.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int totalTeam = 0;
                try {
                    totalTeam = Integer.valueOf(s.toString());
                } catch (NumberFormatException ex) {
                }
                if(autoRelayBuilder!=null)
                    autoRelayBuilder.setTotalTeam(totalTeam);
            }

        });
        // The roster and location spinners pick their initial item from the builder's stored IDs
        // inside these calls.
        buildRosterGroup(spinner_roster_group);
        buildLocation(spinner_location);
        // The leg-order row is shown only when the stroke equals "free", ignoring case. When the
        // row is hidden, the spinner gets no adapter, yet setSaveValue still reads its position.
        if(!event.getStroke().equalsIgnoreCase("free")){
            view.findViewById(R.id.ll_leg_order).setVisibility(View.GONE);
        }else {
            view.findViewById(R.id.ll_leg_order).setVisibility(View.VISIBLE);
            buildLegOrder(spinner_leg_order);
        }
        // The mixed-relay row is shown only for gender "X". For other events the spinner has no
        // adapter, and the flag saved from it is true only if its position reads 0.
        if(!event.getGender().equalsIgnoreCase("X")){
            view.findViewById(R.id.ll_mixed_relay_option).setVisibility(View.GONE);
        }else {
            view.findViewById(R.id.ll_mixed_relay_option).setVisibility(View.VISIBLE);
            buildMixedRelayOption(spinner_mixed_relay_option);
        }
        // Replaces the literal "xxx" in the checkbox label with the event's session number.
        ck_already.setText(ck_already.getText().toString().replace("xxx",String.valueOf(event.getSession())));
        btnDone = (ODButton)view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(this);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
        view.findViewById(R.id.btnAddSwimmer).setOnClickListener(this);
        // Attached before loadSaveValue, so a change of the committed box made while restoring
        // also goes through onCheckedChanged and updates ck_already.
        ck_commited.setOnCheckedChangeListener(this);
        loadSaveValue();
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "RelayBuilderSettingsDialog";
        super.onAttach(activity);
    }
    public void setListener(RelayBuilderSettingsDialogListener listener){
        this.listener = listener;
    }
    /**
     * One settings record per meet and event, for example meet 12 and event 34 give
     * "RelayBuilder_12_34".
     */
    private String getKeyRepo(){
        return "RelayBuilder_" + meet.getId() + "_" + event.getId();
    }
    private void saveRelayBuilderSettings(){
        ApplicationDataManager.persistPreferenceData(getKeyRepo(),autoRelayBuilder);
    }
    /**
     * Pushes the stored settings into the widgets. Ages of 0 show as empty fields, while a team
     * total of 0 shows as "0". Swimmers already on relay teams are removed from the stored
     * exclusion list itself, and the count shown is taken after that removal. For example,
     * exclusions {"5","7"} with member 7 already on a team leave {"5"}, shown as 1.
     */
    private void loadSaveValue(){
        if(autoRelayBuilder!=null){
            txt_agefrom.setText(autoRelayBuilder.getAgeFrom()==0?"":String.valueOf(autoRelayBuilder.getAgeFrom()));
            txt_ageto.setText(autoRelayBuilder.getAgeTo()==0?"":String.valueOf(autoRelayBuilder.getAgeTo()));
            ck_commited.setChecked(autoRelayBuilder.isCommited());
            ck_already.setChecked(autoRelayBuilder.isInSession());
            ck_swimup.setChecked(autoRelayBuilder.isSwimUp());
            ck_swimmer_no_best.setChecked(autoRelayBuilder.isIncludeNTSwimmers());
            txt_numberteam.setText(String.valueOf(autoRelayBuilder.getTotalTeam()));
            if(autoRelayBuilder.getExcludeMemberIds()==null){
                txt_num_member.setText("0");
            }else{
                if(relaySwimmerModels!=null){
                    for(RelaySwimmerModel relaySwimmerModel:relaySwimmerModels){
                        autoRelayBuilder.getExcludeMemberIds().remove(String.valueOf(relaySwimmerModel.getMemberId()));
                    }
                }
                txt_num_member.setText(String.valueOf(autoRelayBuilder.getExcludeMemberIds().size()));
            }
        }
    }
    /**
     * Copies every widget back into the builder just before it is persisted and sent. A roster or
     * location ID of -1 means the inserted "all" entry. Age fields that do not parse are stored as
     * 0.
     */
    private void setSaveValue(){
        if(autoRelayBuilder!=null){
            RosterGroup rosterGroup = (RosterGroup) spinner_roster_group.getSelectedItem();
            autoRelayBuilder.setRosterGroupId(rosterGroup.getId());
            Location location = (Location) spinner_location.getSelectedItem();
            autoRelayBuilder.setLocationId(location.getId());
            autoRelayBuilder.setLegOrderLogic(spinner_leg_order.getSelectedItemPosition());
            // Position 0 is the first mixed-relay option, so only that choice sets the flag to
            // true. buildMixedRelayOption uses the same mapping when restoring.
            autoRelayBuilder.setTwoMaleTwoFemale(spinner_mixed_relay_option.getSelectedItemPosition()==0);
            int ageFrom = 0;
            try{ ageFrom = Integer.valueOf(txt_agefrom.getText().toString()); }catch (NumberFormatException ex){}
            autoRelayBuilder.setAgeFrom(ageFrom);
            int ageTo = 0;
            try{ ageTo = Integer.valueOf(txt_ageto.getText().toString()); }catch (NumberFormatException ex){}
            autoRelayBuilder.setAgeTo(ageTo);
            int totalTeams = 0;
            try{ totalTeams = Integer.valueOf(txt_numberteam.getText().toString()); }catch (NumberFormatException ex){}
            autoRelayBuilder.setTotalTeam(totalTeams);
            autoRelayBuilder.setCommited(ck_commited.isChecked());
            autoRelayBuilder.setInSession(ck_already.isChecked());
            autoRelayBuilder.setSwimUp(ck_swimup.isChecked());
            autoRelayBuilder.setIncludeNTSwimmers(ck_swimmer_no_best.isChecked());
            // Makes sure the exclusion list is non-null before it is persisted and sent.
            if(autoRelayBuilder.getExcludeMemberIds() == null)
                autoRelayBuilder.setExcludeMemberIds(new ArrayList<>());
            // The implicit list is rebuilt from scratch on each save from the current relay
            // swimmers, with no duplicates. For example, two models for member 9 add "9" once.
            autoRelayBuilder.getImplicitExcludeMemberIds().clear();
            if(relaySwimmerModels!=null){
                for(RelaySwimmerModel relaySwimmerModel:relaySwimmerModels){
                    if(!autoRelayBuilder.getImplicitExcludeMemberIds().contains(String.valueOf(relaySwimmerModel.getMemberId()))){
                        autoRelayBuilder.getImplicitExcludeMemberIds().add(String.valueOf(relaySwimmerModel.getMemberId()));
                    }
                }
            }
        }
    }
    /**
     * Elapsed-realtime stamp of the last accepted Done press. Any press within 1000 ms of it is
     * ignored, so the build request is not sent twice.
     */
    private long mLastTimeClick;
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnDone) {
            if (SystemClock.elapsedRealtime() - mLastTimeClick < 1000)
                return;
            mLastTimeClick = SystemClock.elapsedRealtime();
            // Refuses builds that would pass the team limit. For example, with a limit of 10, 3
            // built teams plus 8 requested give 11, which is refused, and the message reports 10 -
            // 3 = 7 teams remaining.
            if(totalBuiltTeams+autoRelayBuilder.getTotalTeam()>Constants.MAX_RELAY_TEAMS){
                DialogHelper.displayWarningDialog(getActivity(), String.format(UIHelper.getResourceString(getContext(),R.string.message_max_relay_teams_exceeded),Constants.MAX_RELAY_TEAMS,totalBuiltTeams,Constants.MAX_RELAY_TEAMS-totalBuiltTeams));
                return;
            }
            // Catches an empty or zero team field, which the text watcher stored as 0.
            if(autoRelayBuilder.getTotalTeam()<=0){
                DialogHelper.displayWarningDialog(getActivity(), "Please enter number of team >= 1");
                return;
            }
            // The settings are persisted before the request, so they are kept even if the build
            // fails or finds nothing.
            setSaveValue();
            saveRelayBuilderSettings();
            sendApiAutoFindRelayTeams();
        } else if(view.getId() == R.id.btnCancel){
            dismiss();
        } else if(view.getId()==R.id.btnAddSwimmer){
            // Opens the exclusion selector preloaded with the current exclusion IDs and the relay
            // swimmers. Its result comes back through onEvent, not through this method.
            Bundle bundleData = new Bundle();
            bundleData.putSerializable("Meet",meet);
            bundleData.putSerializable("Event", event);
            bundleData.putStringArrayList("SelectedSwimmer",autoRelayBuilder.getExcludeMemberIds());
            bundleData.putInt("RelaySwimmersAction", RelaySelectSwimmersFragment.SWIMMERS_ACTION.EXCLUDE.ordinal());
            bundleData.putSerializable("RelayTeamSwimmers",relaySwimmerModels);
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(getContext()
                    , bundleData , UIHelper.getResourceString(getContext(),R.string.exclude_members) , RelaySelectSwimmersFragment.class);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking "committed" also unchecks ck_already, disables it and dims it to half
        // opacity. Checking it again re-enables ck_already at full opacity but leaves it
        // unchecked.
        if(buttonView.getId() == R.id.ck_commited){
            if(!isChecked){
                ck_already.setChecked(false);
                ck_already.setEnabled(false);
                ck_already.setAlpha(0.5f);
            }else{
                ck_already.setEnabled(true);
                ck_already.setAlpha(1f);
            }
        }
    }

    /**
     * Requests auto-built teams for this meet and event number using the saved settings. An empty
     * result only shows a toast and keeps the dialog open so the settings can be changed. An error
     * shows a warning and also keeps it open.
     */
    private void sendApiAutoFindRelayTeams(){
        MeetDataManager.autoFindRelayTeams(meet.getId(), event.getEventNumber(), autoRelayBuilder, new BaseDataManager.DataManagerListener<List<RelaySwimmerTeam>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<RelaySwimmerTeam> response) {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("meet_entries","relay_autobuild","",response.size());
                if(response.size()==0){
                    UIUtil.toast(getContext(), UIHelper.getResourceString(getContext(), R.string.no_relay_teams_found));
                } else {
                    // Other screens receive the new teams through this EventBus message, wrapped
                    // in a UIObjectList under "EXTRA_RELAYS".
                    RelayEventMessage msg = new RelayEventMessage();
                    msg.setMessage("NEW_RELAY_TEAM_AUTO_BUILD");
                    UIObjectList<RelaySwimmerTeam> uiObjectList = new UIObjectList<>(null, response);
                    msg.getData().putSerializable("EXTRA_RELAYS", uiObjectList);
                    EventBus.getDefault().post(msg);

                    // The listener must be set before a successful build, because it is called
                    // here without a check.
                    listener.onSettingsChanged();
                    UIUtil.toast(getContext(), String.format(getContext().getResources().getQuantityString(R.plurals.relay_teams_found, response.size()), response.size()));
                    dismiss();
                }
            }

            @Override
            public void onError(String error) {
                DialogHelper.displayWarningDialog(getActivity(), error);
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher());
    }

    /**
     * Finds the adapter position whose ODObject ID matches by linear search. It falls back to
     * position 0, which for roster and location is the inserted "all" entry. For example, a stored
     * roster ID of 42 that is no longer active selects "all".
     */
    private void setItemSelected(Spinner spinner, int itemId){
        android.widget.Adapter adapter = spinner.getAdapter();
        for(int i=0; i< adapter.getCount(); i++){
            if(((ODObject)adapter.getItem(i)).getId() == itemId){
                spinner.setSelection(i);
                return;
            }
        }
        spinner.setSelection(0);
    }

    private void buildRosterGroup(Spinner spinner) {
        // Copies the active groups into a new list so that inserting the "all" entry does not
        // change the list held by CacheDataManager.
        List<RosterGroup> mGroups = new ArrayList<>(CacheDataManager.getSelectOptions().getActiveRosterGroups());
        RosterGroup all = new RosterGroup();
        // The ID -1 marks "all member groups". setItemSelected matches it against the stored ID,
        // and setSaveValue saves it as the roster group ID.
        all.setId(-1);
        all.setName(UIHelper.getResourceString(R.string.label_all_member_groups));
        mGroups.add(0, all);
        spinner.setDropDownVerticalOffset(5);
        setHeightPopupSpinner(spinner);
        spinner.setOnItemSelectedListener(onItemSelectedListener);
        spinner.setAdapter(new CustomSpinnerAdapter(RelayBuilderSettingsDialog.this.getContext(),
                R.layout.spinner_textview, mGroups));
        setItemSelected(spinner,autoRelayBuilder.getRosterGroupId());
    }

    private void buildLocation(Spinner spinner) {
        List<Location> mLocations = new ArrayList<>(CacheDataManager.getSelectOptions().getActiveLocations());

        Location allLocationOption = new Location();
        allLocationOption.setId(-1);
        allLocationOption.setName(UIHelper.getResourceString(R.string.label_feed_all_locations));
        mLocations.add(0, allLocationOption);
        spinner.setDropDownVerticalOffset(5);
        setHeightPopupSpinner(spinner);
        spinner.setOnItemSelectedListener(onItemSelectedListener);
        spinner.setAdapter(new CustomSpinnerAdapter(RelayBuilderSettingsDialog.this.getContext(), R.layout.spinner_textview, mLocations));
        setItemSelected(spinner,autoRelayBuilder.getLocationId());
    }
    private void buildLegOrder(Spinner spinner){
        List<String> mLegOrders = new ArrayList<>();
        mLegOrders.add("2 - 3 - 4 - 1");
        mLegOrders.add("2 - 4 - 3 - 1");
        mLegOrders.add("1 - 4 - 3 - 2");
        mLegOrders.add("1 - 3 - 4 - 2");
        mLegOrders.add("4 - 3 - 2 - 1");
        mLegOrders.add("1 - 2 - 3 - 4");
        spinner.setDropDownVerticalOffset(5);
        setHeightPopupSpinner(spinner);
        spinner.setAdapter(new CustomSpinnerAdapter(RelayBuilderSettingsDialog.this.getContext(), R.layout.spinner_textview, mLegOrders));
        spinner.setOnItemSelectedListener(this.onItemSelectedListener);
        // The stored value is a position in this list. Any value above the last index, 5, falls
        // back to the first entry.
        int index = mLegOrders.size()-1>=autoRelayBuilder.getLegOrderLogic()?autoRelayBuilder.getLegOrderLogic():0;
        spinner.setSelection(index);
    }
    private void buildMixedRelayOption(Spinner spinner){
        List<String> mixedRelayOptions = new ArrayList<>();
        mixedRelayOptions.add("2 Females + 2 Males");
        mixedRelayOptions.add("Any Combination of Gender");
        spinner.setDropDownVerticalOffset(5);
        setHeightPopupSpinner(spinner);
        spinner.setAdapter(new CustomSpinnerAdapter(RelayBuilderSettingsDialog.this.getContext(), R.layout.spinner_textview, mixedRelayOptions));
        spinner.setOnItemSelectedListener(this.onItemSelectedListener);
        // A stored true selects position 0 and false selects position 1, the reverse of how
        // setSaveValue reads it.
        spinner.setSelection(!autoRelayBuilder.isTwoMaleTwoFemale()?1:0);
    }
    /**
     * Caps the dropdown height by reaching into Spinner's private mPopup field. This works only
     * when that field holds a ListPopupWindow. Otherwise the exception is swallowed and the
     * spinner keeps its default popup height.
     */
    private void setHeightPopupSpinner(Spinner spinner){
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            // Get private mPopup member variable and try cast to ListPopupWindow
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(spinner);

            // Set popupWindow height to 500px
            popupWindow.setHeight(500);
        }
        catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }
    }
    /**
     * Shared by all four spinners, and all of them use CustomSpinnerAdapter, which this cast
     * requires. It passes the chosen position to the adapter and redraws the spinner.
     */
    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            ((CustomSpinnerAdapter) parent.getAdapter()).setSelectedIndex(position);
            parent.invalidate();
            parent.setSelection(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent)
        {
        }
    };
}
