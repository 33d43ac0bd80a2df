/*
 * Lists the swimmers of one meet filtered by entry status, with three toggle buttons acting as a
 * single-choice filter over COMMITED, UNDECLARE and DECLINE. Swimmers are fetched through
 * MeetDataManager.getMeetEventSwimmersList on first show, on EBMeetEntry bus events, after bulk
 * time changes, after status changes and on pull to refresh. Each response replaces the swimmers
 * list, stores it as the current meet swimmers, redraws the list with the active filter and
 * notifies the MeetEntriesSwimmerListListener. The fragment subscribes to the default EventBus
 * from its constructor and unsubscribes in onDestroy. On tablets a selected swimmer is matched
 * again in fresh results so the detail side gets the updated object.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.MeetEntriesEventSwimmerListView;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeetEntriesSwimmersFragment extends BaseFragment implements MeetEntriesEventSwimmerListView.MeetEntriesEventSwimmerListViewListener {
    /**
     * Argument keys read by readArguments.
     */
    public final static String MeetKey = "Meet";
    public final static String HasPullToRefresh = "HasPullToRefresh";
    /**
     * One SavedView per filter status, replaced with fresh objects in every onCreateView; being
     * static, a single map is shared by all instances.
     */
    public static Map<Constants.EVENT_SWIMMER_STATUS, SavedView> persistSavedViews;

    private MEMeet meet;
    private MeetEntriesEventSwimmerListView swimmersListView;
    /**
     * Starts on COMMITED, the filter of the Declare button.
     */
    private Constants.EVENT_SWIMMER_STATUS filterBy = Constants.EVENT_SWIMMER_STATUS.COMMITED;
    private ODCompoundCenterButton btnDeclare;
    private ODCompoundCenterButton btnUndeclare;
    private ODCompoundCenterButton btnDecline;
    private Swimmer selectedSwimmer;
    private List<Swimmer> swimmers;
    private MeetEntriesSwimmerListListener swimmerListListener;
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Stays true when the arguments lack the HasPullToRefresh key, since that is the default
     * passed to getBoolean.
     */
    private boolean hasPullToRefresh = true;
    /**
     * Set by onRefreshStarted and cleared when the load answers with a result or an error.
     */
    private boolean isRefreshing;

    public interface MeetEntriesSwimmerListListener {
        void onSwimmerSelected(Swimmer swimmer, List<Swimmer> swimmers);
        void onAllSwimmersLoaded(List<Swimmer> swimmers);
    }

    public MeetEntriesSwimmersFragment() {
        viewName = MeetEntriesSwimmersFragment.class.getSimpleName();
        // Registered from construction, not view creation, so bus events are tied to the fragment
        // object's lifetime until onDestroy.
        eventBus.register(this);
    }

    @Override
    public void readArguments() {
        // Without arguments meet keeps its current value, such as one given through
        // loadEventSwimmers(MEMeet, boolean).
        if(getArguments() == null)
            return;

        meet = (MEMeet) getArguments().getSerializable(MeetKey);
        hasPullToRefresh = Boolean.valueOf(getArguments().getBoolean(HasPullToRefresh,true));
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.meet_entries_swimmers_fm, container, false);
        title = getResources().getString(R.string.title_header_manage_meet_entries);
        initUIControls(view);
        // Built after initUIControls, with one entry for each of the three filter statuses.
        persistSavedViews = new HashMap<>();
        persistSavedViews.put(Constants.EVENT_SWIMMER_STATUS.COMMITED, new SavedView());
        persistSavedViews.put(Constants.EVENT_SWIMMER_STATUS.DECLINE, new SavedView());
        persistSavedViews.put(Constants.EVENT_SWIMMER_STATUS.UNDECLARE, new SavedView());

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        swimmersListView = (MeetEntriesEventSwimmerListView) view.findViewById(R.id.swimmersListView);
        swimmersListView.setListener(this);

        btnDeclare = (ODCompoundCenterButton) view.findViewById(R.id.btnDeclare);
        btnDeclare.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                // Each button turns itself on and the other two off, then redraws from the
                // swimmers already loaded without fetching again.
                btnDeclare.setStatus(true);
                btnUndeclare.setStatus(false);
                btnDecline.setStatus(false);
                filterBy = Constants.EVENT_SWIMMER_STATUS.COMMITED;
                swimmersListView.showData(meet, swimmers, filterBy);
            }
        });

        btnUndeclare = (ODCompoundCenterButton) view.findViewById(R.id.btnUndeclare);
        btnUndeclare.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                btnUndeclare.setStatus(true);
                btnDeclare.setStatus(false);
                btnDecline.setStatus(false);
                filterBy = Constants.EVENT_SWIMMER_STATUS.UNDECLARE;


                swimmersListView.showData(meet, swimmers, filterBy);
            }
        });

        btnDecline = (ODCompoundCenterButton) view.findViewById(R.id.btnDecline);
        btnDecline.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                btnDecline.setStatus(true);
                btnDeclare.setStatus(false);
                btnUndeclare.setStatus(false);
                filterBy = Constants.EVENT_SWIMMER_STATUS.DECLINE;

                swimmersListView.showData(meet, swimmers, filterBy);
            }
        });
    }

    @Override
    public void onDestroy() {
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("MeetEntriesSwimmers");
        loadEventSwimmers(true);
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
    }


    @Subscribe
    public void onEvent(EBMeetEntry eb) {
        // Takes the meet from the event; on tablets the selection is cleared so the reload does
        // not re-select and re-send a swimmer.
        meet = eb.getMEMeet();
        if(UIHelper.isRunningOnTablet(getContext())){
            this.selectedSwimmer = null;
        }
        loadEventSwimmers(true);
    }
    @Override
    public void displayWaitingMessage(String message) {
        displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    /**
     * Replaces the meet before loading, so later reloads also use this meet.
     */
    public void loadEventSwimmers(MEMeet meet, boolean needLoadingScreen){
        this.meet = meet;
        loadEventSwimmers(needLoadingScreen);
    }

    public void loadEventSwimmers(boolean needsLoadingScreen) {
        // A null watcher means no loading screen, as used by pull to refresh.
        IProgressWatcher progressWatcher = null;
        if(needsLoadingScreen){
            progressWatcher = getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data));
        }
        // meet must be non-null here, since its id is read before the request is made.
        MeetDataManager.getMeetEventSwimmersList(meet.getId(),
                new ArrayList(),
                new ArrayList(),
                new ArrayList(),
                new BaseDataManager.DataManagerListener<List<Swimmer>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<Swimmer> result) {
                swimmers = result;
                // Stored as the current meet swimmers before drawing, so the stored list matches
                // what the list shows.
                MeetDataManager.setCurrentMeetSwimmers(swimmers);
                swimmersListView.showData(meet, result, filterBy);
                if(swimmerListListener != null){
                    swimmerListListener.onAllSwimmersLoaded(result);
                }
                // The selected swimmer is matched by member id with == and replaced by the fresh
                // object; for example, a selected swimmer with id 42 is swapped for the result
                // entry with id 42 and sent on with the view's full list, or with result when the
                // view has none.
                if(UIHelper.isRunningOnTablet(getContext()) && selectedSwimmer != null) {
                    for(Swimmer s: result){
                        if(selectedSwimmer.getMemberId() == s.getMemberId()) {
                            selectedSwimmer = s;
                            if (swimmerListListener != null) {
                                List<Swimmer> allSwimmers = swimmersListView.getAllSwimmers() != null ? swimmersListView.getAllSwimmers() : result;
                                swimmerListListener.onSwimmerSelected(selectedSwimmer, allSwimmers);
                            }
                            break;
                        }
                    }
                }
                if(isRefreshing){
                    isRefreshing = false;
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Cleared on failure too, so a failed refresh does not leave the flag set.
                if(isRefreshing){
                    isRefreshing = false;
                }
                DialogHelper.displayWarningDialog(getActivity(), errorMessage);
            }
        }, progressWatcher);
    }

    @Override
    public void onSwimmerSelected(Swimmer swimmer, List<Swimmer> swimmers) {
        // Kept even for yes/no meets, where the listener is not told, so a later tablet reload can
        // still match it.
        this.selectedSwimmer = swimmer;
        if(meet.isYesNoResponse()){
            return;
        }
        if(swimmerListListener != null){
            swimmerListListener.onSwimmerSelected(this.selectedSwimmer, swimmers);
        }
    }
    @Override
    public void onBulkEntryTimeAdjustersFinished(){
        loadEventSwimmers(true);
    }

    @Override
    public void onSwimmersStatusesChanged() {
        loadEventSwimmers(true);
    }
    @Override
    public void onRefreshStarted() {
        //Re get the max entry info in Team
        isRefreshing = true;
        // Refreshes the meet's max entry info for the team, then reloads swimmers without the
        // loading screen.
        MeetDataManager.getMeetMaxEntryInfo(meet.getId(), true,null);
        loadEventSwimmers(false);
    }

    public void setSwimmerListListener(MeetEntriesSwimmerListListener swimmerListListener) {
        this.swimmerListListener = swimmerListListener;
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }
}
