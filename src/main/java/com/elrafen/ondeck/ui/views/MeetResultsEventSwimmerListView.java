/*
 * Lists the results of one meet event in a RecyclerView grouped by the adapter, or shows a
 * no-results label when the event has none. Tapping a result fetches that swimmer's previous best
 * time for the meet, writes it into the event and regroups the same adapter so the rows reflect
 * it. showData must run before any tap, because the fetch reads currentMeet and currentMeetEvent.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.BestTime;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.MeetResult;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.adapters.MeetResultsEventSwimmerAdapter;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class MeetResultsEventSwimmerListView extends BaseView {
    private TextView lblNoResultsFound;
    private RecyclerView lstSwimmers;
    private MeetResultsEventSwimmerAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    private Meet currentMeet;
    private MeetEvent currentMeetEvent;

    public MeetResultsEventSwimmerListView(Context context) {
        super(context);
    }

    /**
     * The Person argument is ignored; this behaves like the Context-only constructor.
     */
    public MeetResultsEventSwimmerListView(Context context, Person person){
        super(context);
    }

    public MeetResultsEventSwimmerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view  = inflater.inflate(R.layout.meet_results_event_swimmer_list_view, this);

        lblNoResultsFound = (TextView)view.findViewById(R.id.lblNoResultsFound);
        lstSwimmers = (RecyclerView)view.findViewById(R.id.lstSwimmers);

        // Set once at inflation, because a RecyclerView lays out no rows without a layout manager.
        layoutManager = new LinearLayoutManager(getContext());
        lstSwimmers.setLayoutManager(layoutManager);
        return view;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void customizeUIControls() {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void restoreInstantState() {

    }

    @Override
    public void show() {

    }

    public void showData(Meet meet,MeetEvent meetEvent){
        this.currentMeet = meet;
        this.currentMeetEvent = meetEvent;
        displayMeetsResult();
    }

    @Override
    public MeetResultsEventSwimmerListViewListener getListener() {
        return (MeetResultsEventSwimmerListViewListener)super.getListener();
    }

    /**
     * An empty result list shows the label and hides the list. Otherwise the adapter is created
     * once, with its click listener, then regrouped from the current event on every call and
     * reattached.
     */
    private void displayMeetsResult() {
        if(this.currentMeetEvent.getMeetResults().size() == 0){
            lblNoResultsFound.setVisibility(View.VISIBLE);
            lstSwimmers.setVisibility(View.GONE);
        }else {
            if(this.adapter == null) {
                adapter = new MeetResultsEventSwimmerAdapter(getActivity());
                adapter.setListener(new MeetResultsEventSwimmerAdapter.MeetResultEventSwimmerAdapterListener() {
                    @Override
                    public void onMeetResultClicked(final MeetResult meetResult) {
                        loadMeetResultBestTime(meetResult);
                    }
                });
            }
            adapter.groupMeetResults(this.currentMeetEvent);
            lstSwimmers.setAdapter(adapter);
            lblNoResultsFound.setVisibility(View.GONE);
            lstSwimmers.setVisibility(View.VISIBLE);
        }
    }

    /**
     * onPrepare shows the waiting message and both outcomes dismiss it. On success the event is
     * updated and the existing adapter is regrouped. On error a warning dialog shows the message
     * and the event is left unchanged.
     */
    private void loadMeetResultBestTime(final MeetResult meetResult){
        MeetDataManager.getSwimmerMeetResultPreviousBestTime(this.currentMeet.getId(),
                meetResult,
                new BaseDataManager.DataManagerListener<BestTime>() {
            @Override
            public void onResponse(BestTime response) {
                getListener().dismissWaitingMessage();
                currentMeetEvent.updateMeetResultPreviousBestTime(meetResult, response);
                adapter.groupMeetResults(currentMeetEvent);
            }

            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), R.string.message_loading));
            }

            @Override
            public void onError(String errorMessage) {
                getListener().dismissWaitingMessage();
                DialogHelper.displayWarningDialog(getActivity(), errorMessage);
            }
        });
    }

    /**
     * Adds nothing to the base listener. getListener casts to it, so a listener that does not
     * implement it causes a ClassCastException.
     */
    public interface MeetResultsEventSwimmerListViewListener extends BaseView.BaseViewListener{

    }
}
