/*
 * Shows one meet event's results as a list of swimmers, or a "no results" label when the event has
 * none. showData stores the meet and event and then builds or reuses a single adapter that groups
 * the results. Tapping a result asks MeetDataManager for that swimmer's previous best time,
 * showing a waiting message during the request. On success the best time is written into the event
 * and the adapter regroups; on failure a warning dialog appears. inflateContentView must run
 * before showData, since it binds the label and the RecyclerView.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.swimcore.R;

public class MeetResultsEventSwimmerListView extends BaseView {
    private Meet currentMeet;
    private MeetEvent currentMeetEvent;
    private TextView lblNoResultsFound;
    private RecyclerView lstSwimmers;
    private RecyclerView.LayoutManager layoutManager;
    private MeetResultsEventSwimmerAdapter adapter;

    public interface MeetResultsEventSwimmerListViewListener extends BaseView.BaseViewListener {

    }

    public MeetResultsEventSwimmerListView(Context context) {
        super(context);
    }

    /**
     * The Person argument is not kept, so this behaves like the one-argument constructor.
     */
    public MeetResultsEventSwimmerListView(Context context, Person person) {
        super(context);

    }

    public MeetResultsEventSwimmerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.meet_results_event_swimmer_list_view, this);
        lblNoResultsFound = contentView.findViewById(R.id.lblNoResultsFound);
        lstSwimmers = (RecyclerView) contentView.findViewById(R.id.lstSwimmers);
        // LinearLayoutManager defaults to a vertical list.
        layoutManager = new LinearLayoutManager(getContext());
        lstSwimmers.setLayoutManager(layoutManager);
        return contentView;
    }

    public void showData(Meet meet, MeetEvent meetEvent) {
        this.currentMeet = meet;
        this.currentMeetEvent = meetEvent;

        displayMeetsResult();
    }

    @Override
    public MeetResultsEventSwimmerListView.MeetResultsEventSwimmerListViewListener getListener() {
        return (MeetResultsEventSwimmerListView.MeetResultsEventSwimmerListViewListener) super.getListener();
    }


    @Override
    public void customizeUIControls() {
    }

    @Override
    public void initVariables() {
    }

    public void restoreInstantState() {
    }

    @Override
    public void show() {
    }

    @Override
    public void setTitle(String title) {
    }

    private void displayMeetsResult() {
        // An event with no results shows the label and hides the list instead of building an
        // adapter.
        if (currentMeetEvent.getMeetResults().size() == 0) {
            lblNoResultsFound.setVisibility(VISIBLE);
            lstSwimmers.setVisibility(GONE);
        }
        else {
            // The adapter and its click listener are created only on the first call with results;
            // later showData calls regroup the same adapter.
            if (adapter == null) {
                adapter = new MeetResultsEventSwimmerAdapter(getActivity());
                adapter.setListener(new MeetResultsEventSwimmerAdapter.MeetResultEventSwimmerAdapterListener() {
                    @Override
                    public void onMeetResultClicked(MeetResult meetResult) {
                        loadMeetResultBestTime(meetResult);
                    }
                });
            }

            adapter.groupMeetResults(currentMeetEvent);
            lstSwimmers.setAdapter(adapter);
            lblNoResultsFound.setVisibility(GONE);
            lstSwimmers.setVisibility(VISIBLE);
        }
    }

    private void loadMeetResultBestTime(final MeetResult result) {
        // The meet id and the tapped result identify whose best time to fetch. onPrepare shows the
        // waiting message, and both onResponse and onError dismiss it.
        MeetDataManager.getSwimmerMeetResultPreviousBestTime(currentMeet.getId(), result, new BaseDataManager.DataManagerListener<BestTime>() {
            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), R.string.message_loading));
            }

            @Override
            public void onResponse(BestTime response) {
                getListener().dismissWaitingMessage();
                // The event itself stores the fetched time, and the adapter regroups from it.
                // setAdapter is not called again because a click implies the adapter is already
                // attached.
                currentMeetEvent.updateMeetResultPreviousBestTime(result, response);
                adapter.groupMeetResults(currentMeetEvent);
            }

            @Override
            public void onError(String message) {
                getListener().dismissWaitingMessage();
                // Shows the error message from MeetDataManager as a warning dialog; the event and
                // list stay unchanged.
                DialogHelper.displayWarningDialog(getContext(), message);
            }
        });
    }
}
