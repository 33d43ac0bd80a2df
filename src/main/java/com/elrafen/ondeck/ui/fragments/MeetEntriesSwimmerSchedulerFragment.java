/*
 * Shows one swimmer's meet entries in a scheduler view, with a number pad overlay for adjusting
 * one event's entry time. When the view reports a time-adjust click, the event is stored as the
 * pad's tag and the pad is shown. When a time is confirmed, the tag is read back and the event and
 * new time go to the view, which applies the change. The host must call setSwimmer and setSwimmers
 * before showData, and only after onCreateView, because showData draws through
 * swimmerSchedulerView. The view's state-change reports decide whether back is blocked, and its
 * info-changed report either posts an EBMeetEntry on the default EventBus (tablet) or leaves the
 * screen (phone).
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.MeetEntriesSwimmerSchedulerView;
import com.elrafen.ondeck.ui.views.TimeAdjustNumPadView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MeetEntriesSwimmerSchedulerFragment extends BaseFragment implements MeetEntriesSwimmerSchedulerView.MeetEntriesSwimmerSchedulerViewListener{
    private MEMeet meet;
    private MeetEntriesSwimmerSchedulerView swimmerSchedulerView;
    private Swimmer swimmer;
    private List<Swimmer> swimmers;
    private TimeAdjustNumPadView numpadView;
    /**
     * Set to true only in onSwimmersInfoChanged and never reset here; callers read it through
     * isNeedsLoadingData.
     */
    private boolean needsLoadingData = false;
    /**
     * Mirrors the last validateStateChange report from the view; while true, handleBackPressed
     * keeps the user on this screen.
     */
    private boolean infoChanged = false;

    /**
     * Used when the fragment is recreated; meet is then restored from the arguments by
     * readArguments, while swimmer and swimmers stay null until set again.
     */
    public MeetEntriesSwimmerSchedulerFragment() {
        viewName = MeetEntriesSwimmerSchedulerFragment.class.getSimpleName();
    }

    /**
     * Sets the meet and swimmer on the fields; the meet is also kept in the arguments, so that
     * readArguments gives it back to a fragment recreated with the empty constructor.
     */
    public MeetEntriesSwimmerSchedulerFragment(MEMeet meet, Swimmer swimmer){
        viewName = MeetEntriesSwimmerSchedulerFragment.class.getSimpleName();

        this.meet = meet;
        setSwimmer(swimmer);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Meet", meet);
        setArguments(bundle);
    }

    @Override
    public void readArguments() {
        // Fills meet only when the field is unset, so a meet passed to the constructor wins over
        // the copy in the arguments.
        if (meet == null && getArguments() != null)
            meet = (MEMeet) getArguments().getSerializable("Meet");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.meet_entries_swimmer_scheduler_fm, container, false);
        title = getResources().getString(R.string.title_header_swimmer_entry);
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

        swimmerSchedulerView = (MeetEntriesSwimmerSchedulerView) view.findViewById(R.id.swimmerSchedulerView);
        // Routes the view's callbacks (time adjust, bulk finish, info and state changes, waiting
        // messages) to this fragment.
        swimmerSchedulerView.setListener(this);

        numpadView = (TimeAdjustNumPadView) view.findViewById(R.id.numpadView);
        numpadView.setNumPadViewListener(new TimeAdjustNumPadView.TimeAdjustNumPadViewListener() {
            @Override
            public void onTimeChanged(SplitTime time) {
                // The tag holds the SwimmerEvent set in onTimeAdjustClicked; it tells this
                // callback which event the new time belongs to.
                SwimmerEvent event = (SwimmerEvent)numpadView.getTag();
                swimmerSchedulerView.applyTimeAdjustChanges(event, time);
                numpadView.setVisibility(View.GONE);
            }

            @Override
            public void onDismiss() {
                numpadView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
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
        // Returning true consumes the back press and shows the save-or-cancel warning instead;
        // false lets normal back handling go on.
        if(infoChanged){
            GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_warning), UIHelper.getResourceString(R.string.message_save_or_cancel_change_first), null);
            return true;
        }

        return false;
    }

    @Override
    public void displayWaitingMessage(String message) {
        displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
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

    /**
     * The needsLoadingData parameter is not read; with no swimmer nothing is drawn, and a null
     * swimmers list is passed as an empty list.
     */
    public void showData(boolean needsLoadingData) {
        if(swimmer != null) {
            swimmerSchedulerView.showData(meet, swimmer, swimmers == null ? new ArrayList<Swimmer>() : swimmers);
        }
    }

    public void toggleFitWidth(boolean flag){
        swimmerSchedulerView.toggleFitWidth(flag);
    }
    public boolean isNeedsLoadingData(){
        return needsLoadingData;
    }

    @Override
    public void onTimeAdjustClicked(SwimmerEvent event) {
        // The tag must be set before the pad is shown, since onTimeChanged reads it to find the
        // event.
        numpadView.setTag(event);
        numpadView.show(event.getEntrySplitTime());

        numpadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBulkEntryTimeAdjustersFinished(){
        // Redraws from the current fields once bulk time adjustments are done.
        swimmerSchedulerView.showData(meet, swimmer, swimmers == null ? new ArrayList<Swimmer>() : swimmers);
    }

    @Override
    public void onSwimmersInfoChanged(boolean needSaveSwimmerInfo) {
        needsLoadingData = true;
        // On tablets the swimmer list lives beside this screen, so it is told to reload through
        // the event bus; on phones this screen is closed only when the change needs saving.
        if(UIHelper.isRunningOnTablet(getContext())) {
            EBMeetEntry eb = new EBMeetEntry(meet);
            EventBus.getDefault().post(eb);
        }
        //back to previous screen
        else if(needSaveSwimmerInfo) {
            getHostActivity().onBackPressed();
        }
    }

    @Override
    public void validateStateChange(boolean infoChanged) {
        this.infoChanged = infoChanged;
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }
}
