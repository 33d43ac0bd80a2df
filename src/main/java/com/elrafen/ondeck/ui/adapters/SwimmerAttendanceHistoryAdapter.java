/*
 * Shows one swimmer's practice tallies as list rows. Each row holds the name, date, distance with
 * its unit, practice type, attendance image, roster group, and a notes icon that opens a dialog.
 * setPractices sorts the caller's list in place by the chosen key and direction, keeps it, and
 * redraws. getView then inflates or reuses rows through a view holder and binds each tally. The
 * isFinishedRendering flag is shared by both methods so the listener gets a single
 * finished-rendering signal per list that is set. For an empty list setPractices sends that
 * signal; for a non-empty list the first getView call sends it.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.entities.PracticeType;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.ui.helpers.AttendanceTypeHelper;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SwimmerAttendanceHistoryAdapter extends ExpandableAdapter {
    private List<PracticeTally> practices;
    private SwimmerAttendanceHistoryAdapterListener listener;
    /**
     * Cleared by setPractices for a non-empty list and set by the first getView call afterwards,
     * so onListFinishRendering fires once for each list that is set.
     */
    private boolean isFinishedRendering;
    private DecimalFormat formatter = new DecimalFormat("#,###");

    public SwimmerAttendanceHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public ODObject getItem(int position) {
        // Until setPractices runs there is no list, so getItem returns null and getCount returns
        // 0, which leaves the host view empty.
        if(practices != null)
            return practices.get(position);
        return  null;
    }

    @Override
    public int getCount() {
        if(practices != null)
            return practices.size();
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The host list only asks for positions below getCount, so the list is present whenever
        // this runs.
        final PracticeTally tally = practices.get(position);
        SwimmerAttendanceHistoryViewHolder viewHolder;
        // A new row inflates the layout and stores the looked-up child views in a holder set as
        // the view tag. A recycled row reads that holder back, so findViewById runs only once per
        // row view.
        if(convertView == null) {
            convertView = View.inflate(getContext(), R.layout.swimmer_attendance_history_practice_item, null);

            viewHolder = new SwimmerAttendanceHistoryViewHolder();
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            viewHolder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
            viewHolder.txtDistance = (TextView) convertView.findViewById(R.id.txtDistance);
            viewHolder.txtPracticeType = (TextView) convertView.findViewById(R.id.txtPracticeType);
            viewHolder.txtPercentages = (TextView) convertView.findViewById(R.id.txtPercentages);
            viewHolder.icNote = (ImageView) convertView.findViewById(R.id.icNote);
            viewHolder.txtRosterGroup = (TextView) convertView.findViewById(R.id.txtRosterGroup);
            viewHolder.sepType = convertView.findViewById(R.id.sepType);
            viewHolder.viewType = (ImageView) convertView.findViewById(R.id.viewType);
            viewHolder.icApp = convertView.findViewById(R.id.icApp);
            viewHolder.sepApp = convertView.findViewById(R.id.sepApp);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (SwimmerAttendanceHistoryViewHolder)convertView.getTag();
        }

        if(viewHolder != null && tally != null) {
            CharSequence practiceName = tally.getPracticeName();
            // A tally with a scrapbook gets a trailing asterisk and becomes spannable text with
            // the scrapbook icon, e.g. "Morning Swim" turns into "Morning Swim *" with the image.
            if(tally.isHasScrapbook()){
                String scrapbookName = String.format("%s *", tally.getPracticeName());
                practiceName = CommonUtil.getImageSpannableText(R.drawable.ic_practice_scrapbook, scrapbookName, false);
            }

            viewHolder.txtName.setText(practiceName);
            viewHolder.txtDate.setText(Utils.dateToDateTimeString(tally.getDateValue()));
            // A distance type of "y", in any case, reads as Yards; every other value is shown as
            // Meters.
            viewHolder.txtDistance.setText(String.format("%s %s", UIHelper.getTotalDistanceString(tally.getDistance()),
                    tally.getDistanceType().equalsIgnoreCase("y")? "Yards": "Meters"));
            PracticeType type = CacheDataManager.getPracticeTypeById(tally.getPracticeType());
            if(type != null)
                viewHolder.txtPracticeType.setText(String.valueOf(type.getName()));

            // With no notes the icon is hidden. Otherwise tapping it opens a dialog with the note
            // of the first member tally, or an empty string when there are no member tallies.
            if(!tally.hasNotes())
                viewHolder.icNote.setVisibility(View.GONE);
            else {
                viewHolder.icNote.setVisibility(View.VISIBLE);
                viewHolder.icNote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String notes = tally.getPracticeMemberTally().size() > 0 ? tally.getPracticeMemberTally().get(0).getMemberTallyNote() : "";
                        DialogHelper.displayAttendanceNotesDialog(MainActivity.getInstance(), tally.createPractice(), notes);
                    }
                });
            }

            // With no member tallies the row shows the excused image. Otherwise the swimmer's
            // attendance name is resolved to a state through the cache, and that state's id plus
            // the MainSet flag pick the drawable.
            if(tally.getPracticeMemberTally().size() == 0) {
                viewHolder.viewType.setImageResource(R.drawable.att_excused_text);
            }
            else {
                IAttendanceState state = CacheDataManager.getAttendanceStateByName(tally.getSwimmerAttendance().getAttendance(), tally.isMainSetPractice());
                int resId = AttendanceTypeHelper.Companion.getAttendanceTypeResourceAsTextDrawableId(state.getId(), tally.isMainSetPractice());
                viewHolder.viewType.setImageResource(resId);
            }

            // The app icon shows only for MainSet practices. The roster group falls back to
            // "Unassigned" when its id is not in the cached select options.
            viewHolder.icApp.setVisibility(tally.isMainSetPractice()? View.VISIBLE : View.GONE);
            RosterGroup rosterGroup = CacheDataManager.getSelectOptions().getRosterGroupById(tally.getGroupId());
            viewHolder.txtRosterGroup.setText(rosterGroup != null? rosterGroup.getName() : "Unassigned");
        }

        // The click listener is set again on every bind, so a recycled view reports the tally now
        // at its position, along with the whole sorted list.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                    listener.onPracticeClicked(tally, practices);
            }
        });

        if (!isFinishedRendering) {
            isFinishedRendering = true;
            if (listener != null)
                listener.onListFinishRendering();
        }

        return convertView;
    }

    public void setPractices(List<PracticeTally> practices, Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY sortBy) {
        // An empty list has no rows, so getView would never send the signal; it is sent here
        // instead.
        isFinishedRendering = practices.size() == 0;
        if(isFinishedRendering)
            getListener().onListFinishRendering();

        // The caller's own list is sorted in place and then kept, so the caller and the adapter
        // share one list object.
        Collections.sort(practices, new Comparator<PracticeTally>() {
            @Override
            public int compare(PracticeTally c1, PracticeTally c2) {
                int result = 0;
                switch (sortBy) {
                    case DATE_TIME:
                        // DATE_TIME sorts oldest first before any direction flip.
                        result = c1.getDateValue().compareTo(c2.getDateValue());
                        break;
                    case DISTANCE:
                        // Yards are converted to meters so mixed units compare on one scale.
                        // Casting the float difference to int truncates toward zero, so values
                        // less than one meter apart compare equal: 100.4 against 100.0 gives
                        // (int)0.4 = 0.
                        float c1Distance = c1.getDistanceType().equalsIgnoreCase("y") ? Utils.convertYardToMeter(c1.getDistance()) : c1.getDistance();
                        float c2Distance = c2.getDistanceType().equalsIgnoreCase("y") ? Utils.convertYardToMeter(c2.getDistance()) : c2.getDistance();
                        result = (int)(c1Distance - c2Distance);
                        break;
                    case PRACTICE_TYPE:
                        // Type names come from the cache and are compared in lower case. An
                        // unknown type counts as the empty string, so it sorts first in ascending
                        // order.
                        PracticeType t1 = CacheDataManager.getPracticeTypeById(c1.getPracticeType());
                        PracticeType t2 = CacheDataManager.getPracticeTypeById(c2.getPracticeType());
                        String n1 = t1 != null ? t1.getName().toLowerCase() : "";
                        String n2 = t2 != null ? t2.getName().toLowerCase() : "";
                        result = n1.compareTo(n2);
                        break;
                    default:
                        // Any other key falls back to case-insensitive practice name order.
                        result = c1.getPracticeName().toLowerCase().compareTo(c2.getPracticeName().toLowerCase());
                        break;
                }

                // A descending key negates the result, which reverses every order above, including
                // DATE_TIME.
                if(sortBy.isDescendingOrder())
                    result *= -1;

                return result;
            }
        });
        this.practices = practices;
        notifyDataSetChanged();
    }

    public SwimmerAttendanceHistoryAdapterListener getListener() {
        return listener;
    }

    public void setListener(SwimmerAttendanceHistoryAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * onPracticeClicked receives the tapped tally and the full list. onListFinishRendering is sent
     * once for each list that is set.
     */
    public interface SwimmerAttendanceHistoryAdapterListener {
        void onPracticeClicked(PracticeTally practice, List<PracticeTally> groupItems);
        void onListFinishRendering();
    }

    /**
     * Holds the child views found when a row is inflated, so rebinding a recycled row needs no new
     * lookups.
     */
    static class SwimmerAttendanceHistoryViewHolder {
        TextView txtName;
        TextView txtDate;
        TextView txtDistance;
        TextView txtPracticeType;
        TextView txtPercentages;
        ImageView icNote;
        TextView txtRosterGroup;
        View sepType;
        android.widget.ImageView viewType;
        android.view.View icApp;
        android.view.View sepApp;
        Space space;
    }

}
