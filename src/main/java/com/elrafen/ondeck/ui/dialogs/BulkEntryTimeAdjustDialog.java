/*
 * Shows a grid of time adjusters, one per event type of the meet, above a header that lists the
 * chosen swimmers' names. When eligible events are given, only event types that match one of them
 * by distance and stroke are included. onStart builds both the grid and the header. Cancel
 * rebuilds them, which throws away any edits, and tells the listener without closing the dialog.
 * Done closes the dialog and hands the adapter's adjusters to the listener.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.EventType;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.ui.adapters.BulkEntryTimeAdjustAdapter;
import com.elrafen.ondeck.ui.helpers.TimeAdjuster;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BulkEntryTimeAdjustDialog extends BaseDialog {
    private GridView gridTime;
    private TextView txtNameList;
    private Button btnDone;
    private BulkEntryTimeAdjustAdapter adapter;
    private List<Swimmer> swimmers;
    private List<SwimmerEvent> eligibleEvents;
    private int meetId;
    private BulkEntryTimeAdjustDialogListener listener;

    public BulkEntryTimeAdjustDialog() {
    }

    public BulkEntryTimeAdjustDialog(int meetId, List<Swimmer> swimmers, List<SwimmerEvent> eligibleEvents) {
        this.meetId = meetId;
        this.swimmers = swimmers;
        // The events are copied into a new list, and null becomes an empty one. bindTimeAdjustList
        // treats an empty list as no filter, so every event type of the meet gets an adjuster.
        this.eligibleEvents = eligibleEvents == null ? new ArrayList<>(0) : new ArrayList<>(eligibleEvents);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bulk_entry_time_adjust_dlg, container, false);
        gridTime = (GridView) view.findViewById(R.id.gridTime);
        txtNameList = (TextView) view.findViewById(R.id.txtNameList);
        btnDone = (Button) view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // The adapter is built in bindTimeAdjustList from onStart, so it already
                    // exists when the button can be pressed.
                    listener.onDoneButtonClicked(adapter.getTimeAdjusters());
                }
            }
        });
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Building the adapter again from new TimeAdjuster objects drops whatever the user
                // changed in the grid. The dialog stays open.
                bindTimeAdjustList();
                bindNameList();
                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });

        expandViewByWidth(view, 10, 10);

        // click on outside to dismiss
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        bindTimeAdjustList();
        bindNameList();
    }

    /**
     * Joins the full names with ", " and then cuts the trailing separator. For example, "Ann Lee,
     * Bo Kim, " becomes "Ann Lee, Bo Kim". A null swimmer list hides the header, while an empty
     * list still shows the title with no names.
     */
    private void bindNameList() {
        if (swimmers != null) {
            String nameList = "";
            Iterator<Swimmer> swimmerIterator = swimmers.iterator();
            while (swimmerIterator.hasNext()) {
                Swimmer swimmer = swimmerIterator.next();
                nameList += swimmer.getFullName() + ", ";
            }

            // The length check stops the two-character trim from running on an empty string.
            if (nameList.length() > 2) {
                nameList = nameList.substring(0, nameList.length() - 2);
            }

            String title = getString(R.string.label_bulk_entry_time_adjust_short_title);

            SpannableString spannabled = UIHelper.getBulkEntryTimeAdjusters(title, nameList);

            txtNameList.setText(spannabled, TextView.BufferType.SPANNABLE);
        } else {
            txtNameList.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the meet's event types in their own order. An event type is added when some eligible
     * event has the same distance and the same stroke, compared without case: an eligible 50
     * "free" matches a 50 "FREE" type. Breaking at the first match adds each type at most once,
     * even when several eligible events match it.
     */
    private void bindTimeAdjustList() {
        List<TimeAdjuster> timeAdjusters = new ArrayList<TimeAdjuster>();
        List<EventType> allEventTypes = MeetDataManager.getEventTypes(meetId);
        for (int i = 0; i < allEventTypes.size(); i++) {
            if (eligibleEvents != null && eligibleEvents.size() != 0) {
                // Verify if eligible event found one in all event types
                find_element:
                for (SwimmerEvent selectedEvent : eligibleEvents) {
                    if (selectedEvent.getDistance() == allEventTypes.get(i).getDistance() && selectedEvent.getStroke().equalsIgnoreCase(allEventTypes.get(i).getStroke())) {
                        timeAdjusters.add(new TimeAdjuster(allEventTypes.get(i)));
                        break find_element;
                    }
                }
            } else {
                timeAdjusters.add(new TimeAdjuster(allEventTypes.get(i)));
            }
        }

        // A new adapter replaces the grid's old one each time, which is why the Done handler reads
        // the current adjusters from the field.
        this.adapter = new BulkEntryTimeAdjustAdapter(getActivity(), timeAdjusters);
        this.gridTime.setAdapter(adapter);
    }


    @Override
    public void onAttach(Activity activity) {
        this.dialogName = "BulkEntryTimeAdjustDialog";
        super.onAttach(activity);
    }

    public BulkEntryTimeAdjustDialogListener getListener() {
        return listener;
    }

    public void setListener(BulkEntryTimeAdjustDialogListener listener) {
        this.listener = listener;
    }

    public interface BulkEntryTimeAdjustDialogListener {
        void onCancelButtonClicked();

        void onDoneButtonClicked(List<TimeAdjuster> timeAdjusters);
    }
}
