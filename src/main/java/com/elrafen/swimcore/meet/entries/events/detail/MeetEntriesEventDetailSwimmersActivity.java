/*
 * Hosts the event detail swimmers fragment below a header that steps through a meet's events.
 * readArguments takes a UIRunMeetMeetEventsInfo from the intent bundle; onCreate builds the
 * navigator, whose header shows the current event's number, title, qualifying and slower times per
 * course, day and session. onStart loads the event list into the navigator and moves to the chosen
 * event. Each navigation is posted as an EBMeetEvent on EventBus instead of calling the fragment.
 * Leaving by back or up sets RESULT_OK only when the fragment reports a changed swimmer status.
 */
package com.elrafen.swimcore.meet.entries.events.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.elrafen.core.databinding.MeetEntriesEventDetailSwimmersScreenBinding;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.helpers.EBMeetEvent;

import org.greenrobot.eventbus.EventBus;

public class MeetEntriesEventDetailSwimmersActivity extends BaseActivity {
    private MeetEntriesEventDetailSwimmersScreenBinding binding;
    private SimpleNavigationView<MEMeetEvent> eventNavigator;
    private UIRunMeetMeetEventsInfo meetEventsInfo;
    private MeetEntriesEventDetailSwimmersFragment detailFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MeetEntriesEventDetailSwimmersScreenBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        initToolBar();
        eventNavigator = new SimpleNavigationView<MEMeetEvent>(this) {
            // Header views are cached in the anonymous navigator so they are inflated once and
            // reused for every event shown.
            private ViewGroup eventInfoHolder;
            private ODTextView txtMeetName;
            private TextView txtSCM;
            private TextView txtSCY;
            private TextView txtLCM;
            private TextView txtSlowerSCM;
            private TextView txtSlowerLCM;
            private TextView txtSlowerSCY;
            private View sep1;
            private View sep2;
            private TextView txtDay;
            private TextView txtSession;
            private TextView lblQTimesTitle;

            @Override
            protected void showHeaderContentView(MEMeetEvent event, LinearLayout headerLayout) {
                ViewGroup centerLayout =
                    headerLayout.findViewById(R.id.middleContentView);
                // Inflation happens only on the first call where middleContentView exists; later
                // calls skip straight to filling in the event.
                if (centerLayout != null && eventInfoHolder == null) {
                    centerLayout.removeAllViews();
                    eventInfoHolder =
                        (ViewGroup) LayoutInflater.from(MeetEntriesEventDetailSwimmersActivity.this)
                                                  .inflate(R.layout.meet_entries_event_info_view, null);
                    txtMeetName = eventInfoHolder.findViewById(R.id.txtMeetName);
                    txtMeetName.setBold();
                    txtMeetName.setCenter();
                    txtSCM = eventInfoHolder.findViewById(R.id.txtSCM);
                    txtSCY = eventInfoHolder.findViewById(R.id.txtSCY);
                    txtLCM = eventInfoHolder.findViewById(R.id.txtLCM);
                    txtSlowerSCM = eventInfoHolder.findViewById(R.id.txtSlowerSCM);
                    txtSlowerLCM = eventInfoHolder.findViewById(R.id.txtSlowerLCM);
                    txtSlowerSCY = eventInfoHolder.findViewById(R.id.txtSlowerSCY);
                    sep1 = eventInfoHolder.findViewById(R.id.sep1);
                    sep2 = eventInfoHolder.findViewById(R.id.sep2);
                    txtDay = eventInfoHolder.findViewById(R.id.txtDay);
                    txtSession = eventInfoHolder.findViewById(R.id.txtSession);
                    centerLayout.addView(eventInfoHolder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                     ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // A null event leaves the header set up but empty.
                if (event == null) return;
                displayEventMeetInfo(event);
            }

            private void displayEventMeetInfo(MEMeetEvent event) {
                txtMeetName.setText(
                    String.format("#%s %s", event.getEventNumber(), event.getEventTitle()));
                // Each time is shown only when its numeric value is positive; qualifying text gets
                // a "<= " prefix and slower text "> ". For example, a qualifying LCM value of 0
                // hides txtLCM.
                txtLCM.setVisibility(event.getQualTimeValueLCM() > 0 ? View.VISIBLE : View.GONE);
                txtSlowerLCM.setVisibility(
                    event.getSlowerTimeValueLCM() > 0 ? View.VISIBLE : View.GONE);
                txtSCM.setVisibility(event.getQualTimeValueSCM() > 0 ? View.VISIBLE : View.GONE);
                txtSlowerSCM.setVisibility(
                    event.getSlowerTimeValueSCM() > 0 ? View.VISIBLE : View.GONE);
                txtSCY.setVisibility(event.getQualTimesValueSCY() > 0 ? View.VISIBLE : View.GONE);
                txtSlowerSCY.setVisibility(
                    event.getSlowerTimesValueSCY() > 0 ? View.VISIBLE : View.GONE);
                txtLCM.setText(
                    String.format("%s%s", event.getQualTimeValueLCM() > 0 ? "<= " : "",
                                  event.getQualTimeLCM()));
                txtSlowerLCM.setText(
                    String.format("%s%s", event.getSlowerTimeValueLCM() > 0 ? "> " : "",
                                  event.getSlowerTimeLCM()));
                // SCM text is only written when at least one SCM value is positive; otherwise both
                // SCM views are already hidden and sep1 goes too.
                if (event.getQualTimeValueSCM() <= 0 && event.getSlowerTimeValueSCM() <= 0) {
                    sep1.setVisibility(View.GONE);
                } else {
                    txtSCM.setText(String.format("%s%s", event.getQualTimeValueSCM() > 0 ? "<= " : "",
                                                 event.getQualTimeSCM()));
                    txtSlowerSCM.setText(
                        String.format("%s%s", event.getSlowerTimeValueSCM() > 0 ? "> " : "",
                                      event.getSlowerTimeSCM()));
                    sep1.setVisibility(View.VISIBLE);
                }
                if (event.getQualTimesValueSCY() <= 0 && event.getSlowerTimesValueSCY() <= 0) {
                    sep2.setVisibility(View.GONE);
                } else {
                    txtSCY.setText(
                        String.format("%s%s", event.getQualTimesValueSCY() > 0 ? "<= " : "",
                                      event.getQualTimesSCY()));
                    txtSlowerSCY.setText(
                        String.format("%s%s", event.getSlowerTimesValueSCY() > 0 ? "> " : "",
                                      event.getSlowerTimesSCY()));
                    // sep2 is hidden when both the SCM and LCM groups are empty. With LCM present,
                    // SCM empty and SCY present: sep1 is gone and sep2 is visible. With only SCY
                    // present: both are gone.
                    if (sep1.getVisibility() == View.GONE && event.getQualTimeValueLCM() <= 0 && event.getSlowerTimeValueLCM() <= 0) {
                        sep2.setVisibility(View.GONE);
                    } else {
                        sep2.setVisibility(View.VISIBLE);
                    }
                }
                txtSession.setText(
                    "DAY " + event.getDay() + " SESSION " + event.getSession());
                // getDayOfWeek is a 1-based index into days_of_week, so 1 picks the first entry;
                // values outside 1 to the array length throw.
                String day = getResources().getStringArray(
                    R.array.days_of_week)[event.getDayOfWeek() - 1];
                txtDay.setText(day);
            }

            @Override
            protected void onNavigateTo(int position, MEMeetEvent item) {
                // Only the item is posted; the position is not used.
                EventBus.getDefault().post(new EBMeetEvent(item));
            }
        };
        // The navigator is attached before initUIControls adds the detail fragment.
        binding.ltNavigation.addView(eventNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                ViewGroup.LayoutParams.WRAP_CONTENT));
        initUIControls();
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();
        addChildFragments();
    }

    @Override
    protected void readArguments() {
        // Reads the bundle stored under ACTIVITY_BUNDLE_PARAMETERS by the event list fragment.
        Bundle bundle =
            getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
        meetEventsInfo =
            (UIRunMeetMeetEventsInfo) bundle.getSerializable("UIRunMeetMeetEventsInfo");
        if (meetEventsInfo == null) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (eventNavigator != null) {
            // Runs on every start, so returning to this screen resets the navigator to the
            // originally chosen event, since meetEventsInfo is never updated.
            eventNavigator.setItems(meetEventsInfo.getMeetEvents());
            eventNavigator.navigateTo(meetEventsInfo.getMeetEvent());
        }
    }

    private void addChildFragments() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        detailFragment =
            new MeetEntriesEventDetailSwimmersFragment();
        detailFragment.setFragmentCodeRequest(0);
        // The fragment gets the same intent bundle, so it reads the same UIRunMeetMeetEventsInfo.
        detailFragment.setArguments(
            getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS));
        // A new fragment replaces whatever is in ltContent each time this runs.
        ft.replace(R.id.ltContent, detailFragment).commit();
        invalidateToolbarSingleFragment(
            getResources().getString(R.string.title_header_manage_meet_entries_event_detail));
    }

    @Override
    public void onBackPressed() {
        // A visible waiting view is dismissed first, and the screen stays open.
        if (dismissWaitingView()) return;
        // Without a status change the result stays at the default, RESULT_CANCELED.
        if (detailFragment.isSwimmerStatusChanged()) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onHomeAsUpClicked() {
        // Same exit rule as back, but without first dismissing a waiting view.
        if (detailFragment.isSwimmerStatusChanged()) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }
}
