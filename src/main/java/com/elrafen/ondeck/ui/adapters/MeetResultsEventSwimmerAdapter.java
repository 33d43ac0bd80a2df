/*
 * Shows the swimmer results of one meet event as expandable RecyclerView rows. groupMeetResults
 * must be called first: it stores the event, sorts its results by final place and caches their
 * count, and until then getItemCount is zero. Each bind fills a row's header and rebuilds its
 * hidden entry list from the prelim splits, the final splits and the previous best time. The
 * adapter keeps expand state and the course currently shown for final and best times in maps and a
 * list keyed by id strings, so a recycled row can be restored. Tapping a final or best time steps
 * it through converted course times.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.BestTime;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.MeetResult;
import com.elrafen.ondeck.entities.SplitTime;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row positions index straight into meetEvent's result list, in the order left by
 * sortMeetResultsByFinalPlace.
 */
public class MeetResultsEventSwimmerAdapter extends RecyclerView.Adapter<MeetResultsEventSwimmerAdapter.ViewHolder>{

    /**
     * Null until groupMeetResults runs.
     */
    private MeetEvent meetEvent;
    /**
     * Cached list size, so rows added to the event later appear only after groupMeetResults is
     * called again.
     */
    private int totalMeetResults;
    private LayoutInflater mInflater;
    private final Context currentContext;
    private MeetResultEventSwimmerAdapterListener listener;
    /**
     * Ids of expanded results, kept as strings, so expand state outlives view recycling and
     * setEntryHeaderVisibility can restore it on bind.
     */
    protected List<String> entryExpandItems;
    /**
     * Result id to the course code the final time currently shows, which getNextConvertedFinalTime
     * uses as the starting point for the next conversion.
     */
    private Map<String, String> displayedFinalTimeCourses;
    /**
     * Keyed by the best time's own id, not by the result id.
     */
    private Map<String, String> displayedBestTimeCourses;

    public MeetResultsEventSwimmerAdapter(Context context) {
        super();
        currentContext = context;
        mInflater = LayoutInflater.from(context);
        entryExpandItems = new ArrayList<>();
        displayedFinalTimeCourses = new HashMap<>();
        displayedBestTimeCourses = new HashMap<>();
    }

    /**
     * Callback the host supplies through setListener; it receives a MeetResult.
     */
    public interface MeetResultEventSwimmerAdapterListener {
        void onMeetResultClicked(MeetResult meetResult);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.meet_results_event_swimmer_sub_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MeetResult meetResult = meetEvent.getMeetResults().get(position);
        final View ltEntryList = holder.ltEntryList;
        final View icToggle = holder.icToggle;
        // The icon starts gray for rows with no previous best time and blue otherwise;
        // setEntryHeaderVisibility later turns it red for expanded rows.
        UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(currentContext,
                meetResult.getPreviousBestTime() == null
                        ? R.drawable.ic_mr_entry_gray
                        : R.drawable.ic_mr_entry_blue));
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        // Rows without a previous best time cannot be expanded, so a tap on them
                        // does nothing.
                        if(meetResult.getPreviousBestTime() == null )return;

                        // A present id means the row is expanded: remove the id, collapse and show
                        // blue. Otherwise add the id, expand and show red.
                        if(entryExpandItems.contains(String.valueOf(meetResult.getId()))) {
                            entryExpandItems.remove(String.valueOf(meetResult.getId()));
                            UIHelper.collapse(ltEntryList);
                            UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_blue));
                        } else {
                            entryExpandItems.add(String.valueOf(meetResult.getId()));

                            if(meetResult.getPreviousBestTime() != null) {
                                UIHelper.expand(ltEntryList);
                                UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_red));
                            } else {
                                getListener().onMeetResultClicked(meetResult);
                            }
                        }
                    }
                });
            }
        });

        if(meetResult != null) {
            holder.txtName.setText(meetResult.getSwimmerName());
            holder.txtAge.setText(String.valueOf(meetResult.getSwimmerAge()));
            holder.txtFinalPlace.setText(meetResult.getFinalRank());
            holder.txtPrelimPlace.setText(meetResult.getPrelimRank());
            // Heat and lane are joined with a slash, e.g. heat 3 and lane 5 give "3/5".
            holder.txtHL.setText(String.format("%d/%d", meetResult.getFinalHeat(), meetResult.getFinalLane()));
            holder.txtSeedTime.setText(meetResult.getDisplayedSeedTimeString());

            //prelim time
            holder.setPrelimTime(currentContext, meetResult);

            //final time
            displayedFinalTimeCourses.put(String.valueOf(meetResult.getId()), meetResult.getFinalTimeCourse().getCode());
            // The line above resets this id's shown course to the result's own final course on
            // every bind, so a course chosen by tapping is lost when the row rebinds.
            holder.setFinalTimeValue(meetResult.getFinalTimeValue(), meetResult.getFinalTimeCourse().getName(), meetResult.getFinalTime());

            // getNextConvertedFinalTime returns a string of the form code-time, e.g. "C-6543"
            // splits into course code "C" and time 6543. An empty string means there is no other
            // course to convert to.
            holder.txtFinalTime.setOnClickListener(view -> {
                int time = meetResult.getFinalTimeValue();
                // Only a negative value skips the tap; zero still goes on to conversion.
                if(time < 0) return;

                String displayedCourseCode = displayedFinalTimeCourses.get(String.valueOf(meetResult.getId()));
                String nextConvertedTime = meetResult.getNextConvertedFinalTime(displayedCourseCode);
                // The warning names the event distance and the result's original final course
                // code.
                if(TextUtils.isEmpty(nextConvertedTime)) {
                    DialogHelper.displayWarningDialog(BaseActivity.getInstance(),
                            String.format("%d is only suitable for %s", meetResult.getDistance(), meetResult.getFinalTimeCourse().getCode()));
                } else {
                    final String[] timeCourses = nextConvertedTime.split("-");
                    // The time is parsed and shown only when both parts are present.
                    // Integer.parseInt throws NumberFormatException if the second part is not
                    // numeric.
                    if(timeCourses.length > 1) {
                        if(!TextUtils.isEmpty(timeCourses[0]) && !TextUtils.isEmpty(timeCourses[1])) {
                            int newTime = Integer.parseInt(timeCourses[1]);
                            Course newCourse = MeetUtils.Companion.courseByCode(timeCourses[0]);
                            // Storing the new code makes the next tap continue from this course
                            // instead of the original one.
                            displayedFinalTimeCourses.put(String.valueOf(meetResult.getId()), newCourse.getCode());
                            holder.setFinalTimeValue(newTime, newCourse.getName(), meetResult.getFinalTime());
                        }
                    }
                }
            });

            //points
            holder.txtPTS.setText(meetResult.getFinalTimeValue() != 0 ? meetResult.getPoints() : "");

            // Labels are added after the values are set by reading the text back, e.g. age 12
            // becomes "Age: 12". Points stay blank when the final time value is 0, which leaves
            // just "Points :".
            holder.txtAge.setText("Age: " + holder.txtAge.getText().toString());
            holder.txtFinalPlace.setText("F.Place: " + holder.txtFinalPlace.getText().toString());
            holder.txtPrelimPlace.setText("P.Place: " + holder.txtPrelimPlace.getText().toString());
            holder.txtHL.setText("H/L: " + holder.txtHL.getText().toString());
            holder.txtSeedTime.setText("Seed: " + holder.txtSeedTime.getText().toString());
            holder.txtPTS.setText("Points :" + holder.txtPTS.getText().toString());

            //entries
            holder.ltEntryList.removeAllViews();

            // The entry list was emptied just above, so views from a previous bind do not pile up.
            // Inflating with a null parent leaves attaching to addView.
            View entryView = mInflater.inflate(R.layout.meet_results_entry_item, null, false);
            // Both split blocks get the seed time as their reference, so splits slower than the
            // seed are shown in red.
            bindSwimmerPrelimTimeEntryView(entryView, meetResult.getSeedTimeValue(), meetResult);
            holder.ltEntryList.addView(entryView);

            entryView = mInflater.inflate(R.layout.meet_results_entry_item, null, false);
            bindSwimmerFinalTimeEntryView(entryView, meetResult.getSeedTimeValue(), meetResult);
            holder.ltEntryList.addView(entryView);

            // The best time block is added only when a previous best exists, which is also the
            // only case where the row can expand.
            if(meetResult.getPreviousBestTime() != null) {
                entryView = mInflater.inflate(R.layout.meet_results_entry_total_item, null, false);
                bindSwimmerBestTimeView(entryView, meetResult);
                holder.ltEntryList.addView(entryView);
            }


            // Applies the saved expand state after the list is rebuilt, so a recycled holder shows
            // this result's state and not the previous one's.
            setEntryHeaderVisibility(meetResult,
                           ltEntryList, icToggle);

            // Other teams' rows replace the name set earlier with "Athlete Hidden" and use a plain
            // white header.
            if(meetResult.isMyTeam()){

                holder.txtName.setTextColor(UIHelper.getResourceColor(currentContext, R.color.meet_results_entry_name));
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.meet_results_dark_yellow_header_bg));

            } else {

                holder.txtName.setText("Athlete Hidden");
                holder.txtName.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_black));
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));

            }

        }

    }

    /**
     * Split times are laid out two per horizontal row: an even index starts a new row, so 5 splits
     * give rows of 2, 2 and 1. Index 0 always creates a row before it is used. A null list hides
     * the whole entry; an empty list leaves it visible with no rows.
     */
    private void bindSwimmerPrelimTimeEntryView(View view, int entryTime, MeetResult meetResult) {
        TextView txtName = view.findViewById(R.id.txtName);
        txtName.setText("PRELIM:");
        ViewGroup ltSplitTimes = (ViewGroup) view.findViewById(R.id.ltSplitTimes);

        if(meetResult.getPrelimSplitTimes() != null) {
            //a split time row layout contains 2 split times
            LinearLayout rowLayout = null;
            for (int i = 0; i < meetResult.getPrelimSplitTimes().size(); i++) {
                if (i % 2 == 0) {
                    rowLayout = new LinearLayout(currentContext);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    ltSplitTimes.addView(rowLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                SplitTime splitTime = meetResult.getPrelimSplitTimes().get(i);
                View splitTimeView = mInflater.inflate(R.layout.meet_results_split_time_item, null, false);
                TextView txtTotal = (TextView) splitTimeView.findViewById(R.id.txtTotal);
                // Empty lap or cumulative strings show "..." instead; otherwise the result's
                // course name is appended.
                String lapTimeString = splitTime.getLapTimeStringValue();
                ((TextView) splitTimeView.findViewById(R.id.txtTime)).setText(TextUtils.isEmpty(lapTimeString) ? "..." : lapTimeString + meetResult.getCourseName());
                String splitTimeString = splitTime.getSplitTimeStringValue();
                txtTotal.setText(TextUtils.isEmpty(splitTimeString) ? "..." : splitTimeString + meetResult.getCourseName());

                // A cumulative split turns red only when the reference time is positive and the
                // split is larger, e.g. reference 6000 and split 6100 give red. A reference of 0
                // leaves every split black.
                if (entryTime > 0 && splitTime.getSplitTimeValue() > entryTime) {
                    txtTotal.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_red));
                } else {
                    txtTotal.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_black));
                }

                rowLayout.addView(splitTimeView);
            }
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Same layout and coloring as the prelim block, but built from the final split times with a
     * "FINAL:" label.
     */
    private void bindSwimmerFinalTimeEntryView(View view, int entryTime, MeetResult meetResult) {
        TextView txtName = view.findViewById(R.id.txtName);
        txtName.setText("FINAL:");

        ViewGroup ltSplitTimes = (ViewGroup) view.findViewById(R.id.ltSplitTimes);

        if(meetResult.getFinalSplitTimes() != null) {
            //a split time row layout contains 2 split times
            LinearLayout rowLayout = null;
            for (int i = 0; i < meetResult.getFinalSplitTimes().size(); i++) {
                if (i % 2 == 0) {
                    rowLayout = new LinearLayout(currentContext);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    ltSplitTimes.addView(rowLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                SplitTime splitTime = meetResult.getFinalSplitTimes().get(i);
                View splitTimeView = mInflater.inflate(R.layout.meet_results_split_time_item, null, false);
                TextView txtTotal = (TextView) splitTimeView.findViewById(R.id.txtTotal);
                String lapTimeString = splitTime.getLapTimeStringValue();
                ((TextView) splitTimeView.findViewById(R.id.txtTime)).setText(TextUtils.isEmpty(lapTimeString) ? "..." : lapTimeString + meetResult.getCourseName());
                String splitTimeString = splitTime.getSplitTimeStringValue();
                txtTotal.setText(TextUtils.isEmpty(splitTimeString) ? "..." : splitTimeString + meetResult.getCourseName());

                if (entryTime > 0 && splitTime.getSplitTimeValue() > entryTime) {
                    txtTotal.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_red));
                } else {
                    txtTotal.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_black));
                }

                rowLayout.addView(splitTimeView);
            }
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Called only when getPreviousBestTime is non-null. The raw best time string is shown with the
     * course name found from the best time's course name, and that course's code is recorded as
     * the one currently shown.
     */
    private void bindSwimmerBestTimeView(View view, final MeetResult meetResult) {
        final BestTime bestTime = meetResult.getPreviousBestTime();
        TextView txtTime = (TextView) view.findViewById(R.id.txtPrevBestTime);
        final Course course = MeetUtils.Companion.courseByName(bestTime.getCourseName());
        txtTime.setText(bestTime.getTime() + course.getName());
        displayedBestTimeCourses.put(String.valueOf(bestTime.getId()), course.getCode());

        // Cycles courses the same way the final time does, parsing the part after "-" as the time.
        // A converted time of 0 or less clears the text.
        txtTime.setOnClickListener(view1 -> {
            String displayedCourse = displayedBestTimeCourses.get(String.valueOf(bestTime.getId()));
            String nextConvertedTime = meetResult.getNextConvertedBestTime(displayedCourse);
            if(TextUtils.isEmpty(nextConvertedTime)) {
                // The warning names the course of the previous best time, not the course of the
                // final time.
                DialogHelper.displayWarningDialog(BaseActivity.getInstance(),
                        String.format("%d is only suitable for %s", meetResult.getDistance(), MeetUtils.Companion.courseByName(meetResult.getPreviousBestTime().getCourseName()).getCode()));
            } else {
                String[] timeCourses = nextConvertedTime.split("-");
                int newTime = Integer.parseInt(timeCourses[1]);
                Course newCourse = MeetUtils.Companion.courseByCode(timeCourses[0]);
                displayedBestTimeCourses.put(String.valueOf(bestTime.getId()), newCourse.getCode());
                txtTime.setText(newTime > 0 ? UIHelper.getRaceLapTimeString(newTime) + newCourse.getName() : "");
            }
        });

        // The date is parsed as MM/dd/yyyy and shown as MMM dd yyyy. If anything in the parse or
        // format throws, the raw date string is shown instead.
        String date = "";
        try {
            Date dt = Utils.stringToDate(bestTime.getDate(), "MM/dd/yyyy");
            date = DateFormatUtils.Companion.dateToString(dt, "MMM dd yyyy");
            ((TextView) view.findViewById(R.id.txtDate)).setText(date);
        } catch (Exception e) {
            e.printStackTrace();
            date = bestTime.getDate();
            ((TextView) view.findViewById(R.id.txtDate)).setText(date);
        }

        ((TextView) view.findViewById(R.id.txtMeetName)).setText(bestTime.getMeetName());
    }

    /**
     * Sets three states: no best time gives gray and hidden, a saved id gives red and visible,
     * otherwise blue and hidden.
     */
    private void setEntryHeaderVisibility(MeetResult meetResult, View ltEntryList, View icToggle) {
        if(meetResult.getPreviousBestTime() == null) {
            int icResId = R.drawable.ic_mr_entry_gray;
            UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(currentContext, icResId));
            ltEntryList.setVisibility(View.GONE);
            // Clears any expand flag left for an id that now has no best time.
            entryExpandItems.remove(String.valueOf(meetResult.getId()));
        } else {
            if(entryExpandItems.contains(String.valueOf(meetResult.getId()))) {
                ltEntryList.setVisibility(View.VISIBLE);
                int icResId = R.drawable.ic_mr_entry_red;
                UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(currentContext, icResId));
            } else {
                ltEntryList.setVisibility(View.GONE);
                int icResId = R.drawable.ic_mr_entry_blue;
                UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(currentContext, icResId));
            }
        }
    }

    @Override
    public int getItemCount() {
      // Zero until groupMeetResults has been called.
      return totalMeetResults;
    }

    /**
     * Only asks for a redraw; no data is removed.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    /**
     * Also only asks for a redraw from the current event.
     */
    public void restore() {
        notifyDataSetChanged();
    }

    /**
     * Sorts the event's results through the event itself, then caches their count for
     * getItemCount.
     */
    public void groupMeetResults(MeetEvent meetEvent) {
        this.meetEvent = meetEvent;
        this.meetEvent.sortMeetResultsByFinalPlace();
        totalMeetResults = meetEvent.getMeetResults().size();
        notifyDataSetChanged();
    }

    /**
     * Holds the header fields and the entry list of one row, looked up once per inflated view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtName;
        TextView txtPTS;
        TextView txtFinalTime;
        TextView txtPrelimTime;
        TextView txtSeedTime;
        TextView txtHL;
        TextView txtAge;
        TextView txtPrelimPlace;
        TextView txtFinalPlace;
        LinearLayout ltEntryList;
        View ltTitle;
        View icToggle;
        View rootView;

        public ViewHolder(View v) {
            super(v);
            rootView = v;
            txtName = (TextView) v.findViewById(R.id.txtName);
            txtPTS = (TextView) rootView.findViewById(R.id.txtPTS);
            txtFinalTime = (TextView) rootView.findViewById(R.id.txtFinalTime);
            txtPrelimTime = (TextView) rootView.findViewById(R.id.txtPrelimTime);
            txtSeedTime = (TextView) rootView.findViewById(R.id.txtSeedTime);
            txtHL = (TextView) rootView.findViewById(R.id.txtHL);
            txtAge = (TextView) rootView.findViewById(R.id.txtAge);
            txtPrelimPlace = (TextView) rootView.findViewById(R.id.txtPrelimPlace);
            txtFinalPlace = (TextView) rootView.findViewById(R.id.txtFinalPlace);
            ltEntryList = (LinearLayout) rootView.findViewById(R.id.ltEntryList);
            ltTitle = rootView.findViewById(R.id.ltTitle);
            icToggle = rootView.findViewById(R.id.icToggle);
            ltTitle = rootView.findViewById(R.id.ltTitle);
        }

        /**
         * A positive prelim time is shown in blue with the prelim course name, or with the
         * result's course name when that is empty; otherwise "...." in gray.
         */
        private void setPrelimTime(Context currentContext, MeetResult meetResult) {
            if(meetResult.getPrelimTimeValue() > 0) {
                String courseName = TextUtils.isEmpty(meetResult.getPrelimTimeCourseName()) ? meetResult.getCourseName() : meetResult.getPrelimTimeCourseName();
                txtPrelimTime.setText(UIHelper.getRaceLapTimeString(meetResult.getPrelimTimeValue()) + courseName);
                 txtPrelimTime.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_blue));
            } else {
                txtPrelimTime.setText("....");
                txtPrelimTime.setTextColor(UIHelper.getResourceColor(currentContext, R.color.dark_gray));
            }
        }

        /**
         * A positive time is formatted and shown in green with the given course name. Otherwise
         * the raw finalTime string is shown in gray.
         */
        private void setFinalTimeValue(int time, String courseName, String finalTime) {
            boolean hasValue = (time > 0);
            txtFinalTime.setTextColor(UIHelper.getResourceColor(hasValue ? R.color.primary_green: R.color.dark_gray));
            txtFinalTime.setText(hasValue ? UIHelper.getRaceLapTimeString(time) + courseName : finalTime);
        }
    }


    public MeetResultEventSwimmerAdapterListener getListener() {
        return listener;
    }

    public void setListener(MeetResultEventSwimmerAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * The item id is just the row position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
