/*
 * Shows and edits one swimmer's commitment to a meet. readArguments unpacks the meet and swimmers
 * from UIObjectList arguments and, for NAA users, keeps only swimmers whose member the meet allows
 * to commit. On first show it records the screen, fetches the meet's sign-up notes in the
 * background and hands meet, swimmer and list to the view. When the view reports changed swimmer
 * info, it reloads the upcoming meet entries and posts the matching meet on the EventBus, then on
 * phones goes back if a member was deleted.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.MeetEntriesEditCommitmentView;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class MeetEntriesEditCommitmentFragment extends BaseFragment implements MeetEntriesEditCommitmentView.MeetEntriesEditCommitmentViewListener {
    private MeetEntriesEditCommitmentView editCommitmentView;
    private MEMeet meet;
    private Swimmer swimmer;
    private List<Swimmer> swimmers;
    /**
     * Both keys hold a UIObjectList wrapper, not the entity itself; getObject gives the single
     * meet or swimmer, getObjects the full swimmer list.
     */
    public static String MEET_KEY = "meet.entrie.meet.key";
    public static String SWIMMER_KEY = "meet.entrie.swimmer.key";

    public MeetEntriesEditCommitmentFragment() {
        super();
        this.viewName = MeetEntriesEditCommitmentFragment.class.getSimpleName();
    }

    @Override
    public void readArguments() {
        // With no arguments, meet, swimmer and swimmers keep whatever the setters gave them.
        if(getArguments() == null) return;
        UIObjectList meetObjectList = (UIObjectList) getArguments().getSerializable(MEET_KEY);
        UIObjectList swimmerObjectList = (UIObjectList) getArguments().getSerializable(SWIMMER_KEY);
        this.meet = meetObjectList == null ? null : (MEMeet) meetObjectList.getObject();
        this.swimmer = swimmerObjectList == null ? null : (Swimmer) swimmerObjectList.getObject();
        // The list is replaced on every read, so after readArguments it is never null, only empty
        // when the arguments carry no swimmers.
        swimmers = new ArrayList<>();
        if (swimmerObjectList != null && !CollectionUtils.isEmpty(swimmerObjectList.getObjects())) {
            List swimsObjects = swimmerObjectList.getObjects();
            // For NAA users with a null meet every swimmer is skipped and the list stays empty;
            // with three swimmers of which the meet allows one member, the list holds that one.
            if (CacheDataManager.isNAAUser()) {
                // NAA users only see swimmers the meet allows to commit
                for (int i = 0; i < swimsObjects.size(); i++) {
                    Swimmer swim = (Swimmer) swimsObjects.get(i);
                    if (meet == null) {
                        continue;
                    }
                    if (meet.isMemberAllowedToCommit(swim.getMember())) {
                        swimmers.add(swim);
                    }
                }
            } else {
                // Other users get every swimmer, copied into a new list.
                swimmers = new ArrayList<>(swimsObjects);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        displayHomeAsUpEnabled = true;
        View view = inflater.inflate(R.layout.meet_entries_edit_commitment_fm, container, false);
        initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        editCommitmentView = view.findViewById(R.id.editCommitmentView);
        editCommitmentView.setListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("EditSwimmerCommitment");
        // The notes load dereferences meet, so meet must be set before the view is first shown,
        // even when swimmer is null.
        loadMeetSignUpImportantNotes();
        // The null check on swimmers covers a list set through setSwimmers after the arguments
        // were read.
        if (swimmer != null)
            editCommitmentView.showData(meet, swimmer, swimmers == null ? new ArrayList<>() : swimmers);
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
    }

    @Override
    public boolean handleBackPressed() {
        // Returning true marks the back press as handled here.
        getMainActivity().back();
        return true;
    }

    @Override
    public void displayWaitingMessage(String msg) {
        displayWaitingScreen(msg);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    private void loadMeetSignUpImportantNotes() {
        // The id is read once on the calling side and captured as a final local for the task's
        // operate method.
        final int meetId = meet.getId();
        // operate runs the service call and its result goes to updateUI; the null progress watcher
        // means no progress display for this load.
        Invoker.invoke(new Task<Void, MEMeet>() {
            @Override
            public MEMeet operate(Void... params) throws Exception {
                IMeetService meetService = ServiceFactory.get(IMeetService.class);
                return meetService.getMeetSignUpImportantNotes(meetId);
            }

            @Override
            public void updateUI(MEMeet result) {
                // A null result leaves both the meet and the view with their previous notes.
                if (result != null) {
                    meet.setAthleteSignUpImportantNotes(result.getAthleteSignUpImportantNotes());
                    editCommitmentView.setSignUpImportantNotesDisplay(result.getAthleteSignUpImportantNotes());
                }
            }

            @Override
            public String getDescription() {
                return "";
            }
        }, (IProgressWatcher) null);
    }

    @Override
    public void onTimeAdjustClicked(SwimmerEvent swimmerEvent) {

    }

    public Swimmer getSwimmer() {
        return swimmer;
    }

    public void setSwimmer(Swimmer swimmer) {
        this.swimmer = swimmer;
    }

    public void setSwimmers(List<Swimmer> swimmers) {
        this.swimmers = swimmers;
    }

    @Override
    public void dismissView() {
        getMainActivity().back();
    }

    @Override
    public void onSwimmersInfoChanged(boolean fromDeleteMember) {
        // The reload runs on both phones and tablets, before any back navigation.
        reloadUpcomingMeetEntries(this.meet.getId());
        if (!UIHelper.isRunningOnTablet(getContext())) {
            // Only on phones, and only after a member deletion, does the screen close itself.
            if (fromDeleteMember)
                getActivity().onBackPressed();
        }
    }

    private void reloadUpcomingMeetEntries(int meetId) {
        MeetDataManager.getUpcomingMeetEntryList(CacheDataManager.getUserSelectMeetCategories(), new BaseDataManager.DataManagerListener<List<MEMeet>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<MEMeet> response) {
                // Only the first meet whose id matches is wrapped and posted; if none matches,
                // nothing is posted.
                for (MEMeet meet : response) {
                    if (meet.getId() == meetId) {
                        EBMeetEntry newEBMeetEntry = new EBMeetEntry(meet);
                        EventBus.getDefault().post(newEBMeetEntry);
                        break;
                    }
                }
            }

            @Override
            public void onError(String message) {

            }
        }, null);
    }
}
