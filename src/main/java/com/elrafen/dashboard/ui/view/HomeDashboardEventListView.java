/*
 * Renders a dashboard card's upcoming events as a list. getListItemHolder inflates a fresh
 * HomeDashboardEventHolder for a row, and setupListItem hands that row's EventData to bindData.
 * bindData fills the name, the location and a year/month/day range block from the start and end
 * display dates, then asks MeetUIHelper which meet functions apply. Those functions drive two
 * outputs: a single declare-style button, which is skipped for NAA users, and an ODLinkButtonList
 * holding the remaining actions. Clicking the declare button posts a MeetEntriesMessageAction on
 * the default EventBus.
 */
package com.elrafen.dashboard.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.dashboard.model.HomeDashboardEvent;
import com.elrafen.mainset.remoting.MeetEntriesMessageAction;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODLinkButtonList;
import com.elrafen.ondeck.utilities.MeetUIHelper;
import com.vn.daltenor.widget.ModernListView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomeDashboardEventListView extends ModernListView<HomeDashboardEvent.EventData> {
    public HomeDashboardEventListView(Context context) {
        super(context);
    }

    public HomeDashboardEventListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeDashboardEventListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int pos) {
        // Inflates with a null parent and attachToRoot false, so the root's XML layout params are
        // not resolved against a parent here; each call builds a new holder.
        return new HomeDashboardEventHolder(LayoutInflater.from(getContext()).inflate(R.layout.home_dashboard_event_sub_item, null, false));
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder viewHolder, int pos, HomeDashboardEvent.EventData item) {
        // The cast holds because getListItemHolder in this class only ever returns
        // HomeDashboardEventHolder.
        HomeDashboardEventHolder holder = (HomeDashboardEventHolder) viewHolder;
        holder.bindData(item, pos);
    }

    /**
     * Looks up the row's child views once at construction, so bindData can refill them for any
     * position without repeated lookups.
     */
    private class HomeDashboardEventHolder extends RecyclerView.ViewHolder {
        private TextView txtName, txtDateRange, txtMonthRange, txtYear, txtLocation, txtHidden;
        private View divider, calendarView;
        private ODLinkButtonList ltButtons;
        private ODButton btnDeclare;

        public HomeDashboardEventHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider);
            txtName = itemView.findViewById(R.id.txtName);
            txtDateRange = itemView.findViewById(R.id.txtDateRange);
            txtMonthRange = itemView.findViewById(R.id.txtMonthRange);
            txtYear = itemView.findViewById(R.id.txtYear);
            txtLocation = itemView.findViewById(R.id.txtLocation);
            ltButtons = itemView.findViewById(R.id.ltButtons);
            // The display mode is fixed at construction, so every row renders its link buttons in
            // UPCOMING mode.
            ltButtons.setDisplayMode(Constants.ME_DISPLAY_MODE.UPCOMING);
            calendarView = itemView.findViewById(R.id.calendar);
            txtHidden = itemView.findViewById(R.id.txtHidden);
            btnDeclare = itemView.findViewById(R.id.btnDeclare);
        }

        public void bindData(HomeDashboardEvent.EventData item, int pos) {
            // Reset first: holders are reused across rows, and buildDeclareButton is skipped for
            // NAA users, so without this a previous row's declare button could stay visible.
            btnDeclare.setVisibility(View.GONE);
            // Only the first row omits its divider: pos 0 hides it, and pos 1 and later show it.
            divider.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
            txtHidden.setVisibility(item.isHidden() ? View.VISIBLE : View.GONE);
            txtHidden.setGravity(Gravity.CENTER);
            txtName.setText(item.getEventTitle());
            // A null location would throw here; trimming makes a whitespace-only location count as
            // empty in the visibility check below.
            String textLocation = item.getLocation().trim();
            txtLocation.setText(textLocation);
            // INVISIBLE rather than GONE keeps the location's space in the layout when the text is
            // empty.
            txtLocation.setVisibility(TextUtils.isEmpty(txtLocation.getText()) ? View.INVISIBLE : View.VISIBLE);
            Date dateStart = item.getStartDateDisplayValue();
            Date dateEnd = item.getEndDateDisplayValue();
            // Year, month and day are each compared on their own; a shared value shows once, and
            // differing values show as "start - end", e.g. start day 5 and end day 7 give day text
            // "5 - 7".
            int year1 = UIHelper.getDateFieldValue(dateStart, Calendar.YEAR);
            int year2 = UIHelper.getDateFieldValue(dateEnd, Calendar.YEAR);
            boolean isAllyear = year1 == year2;
            if (isAllyear) {
                txtYear.setText(String.valueOf(year1));
            } else {
                String rangeYearStr = String.format("%d - %d", year1, year2);
                txtYear.setText(rangeYearStr);
            }
            int month1 = UIHelper.getDateFieldValue(dateStart, Calendar.MONTH);
            int month2 = UIHelper.getDateFieldValue(dateEnd, Calendar.MONTH);
            boolean isAllMonth = month1 == month2;
            if (isAllMonth) {
                String fromMonth = UIHelper.getMonthInShortString(getContext(), month1);
                txtMonthRange.setText(fromMonth);
            } else {
                String fromMonth = UIHelper.getMonthInShortString(getContext(), month1);
                String toMonth = UIHelper.getMonthInShortString(getContext(), month2);
                txtMonthRange.setText(String.format("%s - %s", fromMonth, toMonth));
            }
            // Because only the day field is compared, an event from day 30 to day 2 of the next
            // month shows "30 - 2", and the same day number in two different months shows a single
            // number.
            int day1 = UIHelper.getDateFieldValue(dateStart, Calendar.DATE);
            int day2 = UIHelper.getDateFieldValue(dateEnd, Calendar.DATE);
            boolean isAllDay = day1 == day2;
            if (isAllDay) {
                txtDateRange.setText(String.valueOf(day1));
            } else {
                String rangeDayStr = String.format("%d - %d", day1, day2);
                txtDateRange.setText(rangeDayStr);
            }
            // The calendar block is shown only for items with a positive id; a zero or negative id
            // hides it.
            calendarView.setVisibility(item.getId() > 0 ? View.VISIBLE : View.GONE);
            List<Constants.MEET_FUNCTIONS> functions = MeetUIHelper.Companion.getMeetButtons(item, true);
            //don't show Declare button for NAA User:
            if (!CacheDataManager.isNAAUser()) {
                buildDeclareButton(item, functions);
            }
            // The same function list feeds both the declare button and the link button list.
            buildButtonList(item, ltButtons, functions);
        }

        /**
         * Picks the declare-style function from the list and labels btnDeclare with its matching
         * string; if none of DECLARE, VIEW_COMMITMENT or EDIT_COMMITMENT is present, the button is
         * hidden.
         */
        private void buildDeclareButton(final MEMeet meet, List<Constants.MEET_FUNCTIONS> functions) {
            // The label map is rebuilt from string resources on every bind.
            Map<Constants.MEET_FUNCTIONS, String> mCommitFuncMap = new HashMap<Constants.MEET_FUNCTIONS, String>() {{
                put(Constants.MEET_FUNCTIONS.DECLARE, UIHelper.getResourceString(R.string.label_button_declare));
                put(Constants.MEET_FUNCTIONS.VIEW_COMMITMENT, UIHelper.getResourceString(R.string.label_button_view_commitment));
                put(Constants.MEET_FUNCTIONS.EDIT_COMMITMENT, UIHelper.getResourceString(R.string.label_button_edit_commitment));
            }};
            Constants.MEET_FUNCTIONS declareFunc = null;
            // There is no break, so if several commit functions appear, the last one in list order
            // decides the label.
            for (Constants.MEET_FUNCTIONS function : functions) {
                if (function.equals(Constants.MEET_FUNCTIONS.DECLARE)
                        || function.equals(Constants.MEET_FUNCTIONS.VIEW_COMMITMENT)
                        || function.equals(Constants.MEET_FUNCTIONS.EDIT_COMMITMENT)) {
                    declareFunc = function;
                }
            }
            if (declareFunc != null) {
                btnDeclare.setVisibility(View.VISIBLE);
                btnDeclare.setText(mCommitFuncMap.get(declareFunc));
                btnDeclare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The post runs through onRippleControlClicked. The action carries this
                        // one meet both as the meet and as a one-element list, with function
                        // DECLARE.
                        UIHelper.onRippleControlClicked(new Runnable() {
                            @Override
                            public void run() {
                                MeetEntriesMessageAction action = new MeetEntriesMessageAction().setMeet(meet)
                                        .setMeets(Arrays.asList(meet))
                                        .setMeetFuntion(Constants.MEET_FUNCTIONS.DECLARE);
                                EventBus.getDefault().post(action);
                            }
                        });

                    }
                });
            } else {
                btnDeclare.setVisibility(View.GONE);
            }
        }

        /**
         * Binds the meet to the link button list and builds its buttons from the given functions.
         */
        private void buildButtonList(MEMeet meet, ODLinkButtonList buttonRootView, List<Constants.MEET_FUNCTIONS> functions) {
            buttonRootView.setMeet(meet);
            buttonRootView.setMeets(Arrays.asList(meet));

            // Unaccepted touch pad events get an empty button array and return early, before the
            // filtering and visibility steps.
            if (meet.isUnacceptedTouchPadEvent()) {
                buttonRootView.buildButtonList(new Constants.MEET_FUNCTIONS[0]);
                return;
            }

            List<Constants.MEET_FUNCTIONS> result = functions;
            // Only non-NAA users, who also get the separate declare button, have the list passed
            // through filterDeclareCase; NAA users get the functions unfiltered.
            if (!CacheDataManager.isNAAUser()) {
                //Filter "Declare" case:
                result = MeetUIHelper.Companion.filterDeclareCase(result);
            }
            buttonRootView.buildButtonList(result.toArray(new Constants.MEET_FUNCTIONS[0]));
            // The list is hidden whenever hasButtons reports none after the build.
            boolean hasButtons = buttonRootView.hasButtons();
            buttonRootView.setVisibility(hasButtons ? View.VISIBLE: View.GONE);
        }
    }
}
