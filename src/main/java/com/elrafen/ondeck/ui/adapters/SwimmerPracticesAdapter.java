/*
 * Shows one swimmer's practice tallies as list rows that subclasses can extend. For a new row,
 * getView calls createViewHolder, fills the base views, then calls showViewInfo. On every bind it
 * calls bindData. setPractices sorts the caller's list in place and redraws. DATE_TIME always
 * sorts newest first; the other keys follow the direction flag. Row taps go to a listener with a
 * 500 ms guard against repeat taps. The isFinishedRendering flag, shared by setPractices and
 * getView, makes onListFinishRendering fire once for each list that is set.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.entities.PracticeType;
import com.elrafen.ondeck.ui.helpers.AttendanceTypeHelper;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SwimmerPracticesAdapter extends ExpandableAdapter {
    private List<PracticeTally> practices;
    private SwimmerPracticesAdapterListener listener;
    /**
     * Cleared by setPractices for a non-empty list and set by the first getView afterwards, so the
     * finished-rendering signal is sent once per list.
     */
    private boolean isFinishedRendering;
    private DecimalFormat formatter = new DecimalFormat("#,###");

    public SwimmerPracticesAdapter(Context context) {
        super(context);
    }

    @Override
    public ODObject getItem(int position) {
        // Before setPractices there is no list, so getItem gives null and getCount gives 0.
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

    /**
     * Lets a subclass return a holder subclass with extra views. getView fills the base fields on
     * it, then hands it to showViewInfo.
     */
    protected SwimmerPracticesViewHolder createViewHolder() {
        return new SwimmerPracticesViewHolder();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PracticeTally tally = practices.get(position);
        SwimmerPracticesViewHolder viewHolder;
        if(convertView == null) {
            // The layout id is passed through CoreAppService.getMergedResourceId before inflating,
            // not used directly.
            convertView = View.inflate(getContext(), CoreAppService.getMergedResourceId(R.layout.swimmer_detail_practice_item), null);

            viewHolder = createViewHolder();
            viewHolder.txtName = (GMTextView) convertView.findViewById(R.id.txtName);
            viewHolder.txtDate = (GMTextView) convertView.findViewById(R.id.txtDate);
            viewHolder.txtDistance = (GMTextView) convertView.findViewById(R.id.txtDistance);
            viewHolder.txtPracticeType = (GMTextView) convertView.findViewById(R.id.txtPracticeType);
            viewHolder.txtPercentages = (GMTextView) convertView.findViewById(R.id.txtPercentages);
            viewHolder.icNote = (ImageView) convertView.findViewById(R.id.icNote);
            viewHolder.txtRosterGroup = (GMTextView) convertView.findViewById(R.id.txtRosterGroup);
            viewHolder.sepType = convertView.findViewById(R.id.sepType);
            viewHolder.viewType = (ImageView) convertView.findViewById(R.id.viewType);
            viewHolder.icApp = convertView.findViewById(R.id.icApp);
            viewHolder.sepApp = convertView.findViewById(R.id.sepApp);

            // Runs once per inflated row, after the base lookups and before the holder is stored
            // as the tag.
            showViewInfo(viewHolder, convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SwimmerPracticesViewHolder)convertView.getTag();
        }

        if(viewHolder != null && tally != null) {
            bindData(viewHolder, tally);
        }
        // The listener is set on every bind so a recycled view reports the tally now at its
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The row turns unclickable on a tap and clickable again 500 ms later. A second
                // tap inside that window returns here, so taps at 0 ms and 200 ms give a single
                // callback.
                if(!v.isClickable())
                    return;

                v.setClickable(false);

                if(listener != null)
                    listener.onPracticeClicked(tally, practices);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setClickable(true);
                    }
                }, 500);
            }
        });

        // Only the first getView after a non-empty setPractices sends the finished-rendering
        // signal.
        if (!isFinishedRendering) {
            isFinishedRendering = true;
            if (listener != null)
                listener.onListFinishRendering();
        }

        return convertView;
    }

    /**
     * Writes every base field from the tally on each bind. A subclass that overrides it and calls
     * super gets these fields set first.
     */
    protected void bindData(SwimmerPracticesViewHolder viewHolder, final PracticeTally tally) {
        viewHolder.txtName.setText(tally.getPracticeName());
        viewHolder.txtDate.setText(Utils.dateToDateTimeString(tally.getDateValue()));
        viewHolder.txtDistance.setText(String.format("%s %s", UIHelper.getTotalDistanceString(tally.getDistance()),
                tally.getDistanceType().equalsIgnoreCase("y")? "Yards": "Meters"));
        PracticeType type = CacheDataManager.getPracticeTypeById(tally.getPracticeType());
        if(type != null)
            viewHolder.txtPracticeType.setText(String.valueOf(type.getName()));

        // Notes are hidden when there are none. A tap opens a dialog with the first member tally's
        // note, or an empty string when there are no member tallies.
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

        // With no member tallies the excused image is shown. Otherwise the attendance name
        // resolves to a state whose id, together with the MainSet flag, picks the drawable.
        if(tally.getPracticeMemberTally().size() == 0) {
            viewHolder.viewType.setImageResource(R.drawable.att_excused_text);
        }
        else {
            IAttendanceState state = CacheDataManager.getAttendanceStateByName(tally.getSwimmerAttendance().getAttendance(), tally.isMainSetPractice());
            int resId = AttendanceTypeHelper.Companion.getAttendanceTypeResourceAsTextDrawableId(state.getId(), tally.isMainSetPractice());
            viewHolder.viewType.setImageResource(resId);
        }

        viewHolder.icApp.setVisibility(tally.isMainSetPractice()? View.VISIBLE : View.GONE);
        // The roster group text comes from CacheDataManager.getRosterName for the tally's group
        // id.
        viewHolder.txtRosterGroup.setText(CacheDataManager.getRosterName(tally.getGroupId()));
    }

    public void setPractices(List<PracticeTally> practices, Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY sortBy) {
        // An empty list never reaches getView, so the finished-rendering signal is sent here right
        // away.
        isFinishedRendering = practices.size() == 0;
        if(isFinishedRendering)
            getListener().onListFinishRendering();

        // The caller's list is sorted in place and kept, so the caller and the adapter share one
        // list.
        Collections.sort(practices, new Comparator<PracticeTally>() {
            @Override
            public int compare(PracticeTally c1, PracticeTally c2) {
                int result = 0;
                switch (sortBy) {
                    case DATE_TIME:
                        // The operands are swapped (c2 against c1), so DATE_TIME puts the newest
                        // date first.
                        result = c2.getDateValue().compareTo(c1.getDateValue());
                        break;
                    case DISTANCE:
                        // Yards are converted to meters before comparing. The int cast truncates,
                        // so distances less than one meter apart tie: 50.7 against 50.0 gives 0.
                        float c1Distance = c1.getDistanceType().equalsIgnoreCase("y") ? Utils.convertYardToMeter(c1.getDistance()) : c1.getDistance();
                        float c2Distance = c2.getDistanceType().equalsIgnoreCase("y") ? Utils.convertYardToMeter(c2.getDistance()) : c2.getDistance();
                        result = (int)(c1Distance - c2Distance);
                        break;
                    case PRACTICE_TYPE:
                        // Cached type names are compared in lower case, with unknown types as the
                        // empty string.
                        PracticeType t1 = CacheDataManager.getPracticeTypeById(c1.getPracticeType());
                        PracticeType t2 = CacheDataManager.getPracticeTypeById(c2.getPracticeType());
                        String n1 = t1 != null ? t1.getName().toLowerCase() : "";
                        String n2 = t2 != null ? t2.getName().toLowerCase() : "";
                        result = n1.compareTo(n2);
                        break;
                    default:
                        result = c1.getPracticeName().toLowerCase().compareTo(c2.getPracticeName().toLowerCase());
                        break;
                }

                // DATE_TIME is left out of the flip, so it stays newest-first whatever
                // isDescendingOrder returns; the other keys reverse when descending.
                if (sortBy != Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY.DATE_TIME && sortBy.isDescendingOrder())
                    result *= -1;

                return result;
            }
        });
        this.practices = practices;
        notifyDataSetChanged();
    }

    public SwimmerPracticesAdapterListener getListener() {
        return listener;
    }

    public void setListener(SwimmerPracticesAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Empty in this class; a subclass overrides it to look up or adjust its own extra views once
     * per inflated row.
     */
    protected void showViewInfo(SwimmerPracticesViewHolder viewHolder, View convertView) {

    }

    /**
     * onPracticeClicked gets the tapped tally and the full list; onListFinishRendering comes once
     * per list that is set.
     */
    public interface SwimmerPracticesAdapterListener {
        void onPracticeClicked(PracticeTally practice, List<PracticeTally> groupItems);
        void onListFinishRendering();
    }

    /**
     * The fields are public so subclasses outside this package can read and fill them in
     * showViewInfo and bindData.
     */
    public static class SwimmerPracticesViewHolder {
        public GMTextView txtName;
        public GMTextView txtDate;
        public GMTextView txtDistance;
        public GMTextView txtPracticeType;
        public GMTextView txtPercentages;
        public ImageView icNote;
        public GMTextView txtRosterGroup;
        public View sepType;
        public android.widget.ImageView viewType;
        public android.view.View icApp;
        public android.view.View sepApp;
        Space space;
        public GMTextView tvMakeupsCount;
    }

}
