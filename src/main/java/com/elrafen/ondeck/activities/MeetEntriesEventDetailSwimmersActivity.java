/*
 * Shows the swimmers entered in one meet event inside a fragment, with a header navigator that
 * steps through all events of the meet. The UIRunMeetMeetEventsInfo comes from the intent bundle.
 * onCreate builds the navigator: its header shows the current event's number, title, qualifying
 * and slower times per course, day and session, and each navigation posts an EBMeetEvent on the
 * default EventBus. onStart loads the event list into the navigator and moves to the selected
 * event, or finishes if no info was passed. Back and up return RESULT_OK only when the fragment
 * reports a change in swimmer status.
 */
package com.elrafen.ondeck.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo;
import com.elrafen.ondeck.ui.fragments.MeetEntriesEventDetailSwimmersFragment;
import com.elrafen.swimcore.ui.helpers.EBMeetEvent;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import org.greenrobot.eventbus.EventBus;

public class MeetEntriesEventDetailSwimmersActivity extends BaseActivity {
    private UIRunMeetMeetEventsInfo meetEventsInfo;
    private MeetEntriesEventDetailSwimmersFragment detailFragment;
    private SimpleNavigationView<MEMeetEvent> eventNavigator;
    private EventBus eventBus;

    public MeetEntriesEventDetailSwimmersActivity() {
        super();

        // The default EventBus instance is taken at construction; onNavigateTo posts to it.
        eventBus = EventBus.getDefault();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.meet_entries_event_detail_swimmers_screen);

        initToolBar();

        Bundle bundle = getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
        // The launching intent must carry the parameters bundle, with the info stored under the
        // key "UIRunMeetMeetEventsInfo".
        meetEventsInfo = (UIRunMeetMeetEventsInfo) bundle.getSerializable("UIRunMeetMeetEventsInfo");

        eventNavigator = new SimpleNavigationView<MEMeetEvent>(MeetEntriesEventDetailSwimmersActivity.this) {
            private ODTextView txtMeetName;
            private TextView txtSCM;
            private TextView txtSCY;
            private TextView txtLCM;
            private TextView txtSlowerSCM;
            private TextView txtSlowerLCM;
            private TextView txtSlowerSCY;
            private View sep1;
            private View sep2;
            private ViewGroup eventInfoHolder;
            private TextView lblQTimesTitle;
            private TextView txtDay;
            private TextView txtSession;

            @Override
            protected void showHeaderContentView(final MEMeetEvent item, final LinearLayout headerLayout) {
                ViewGroup middleLayout = (ViewGroup) headerLayout.findViewById(R.id.middleContentView);
                // The null check on eventInfoHolder makes the inflation and view lookups happen
                // once; later calls only refresh the text. removeAllViews first empties the
                // placeholder.
                if (middleLayout != null && eventInfoHolder == null) {
                    middleLayout.removeAllViews();

                    eventInfoHolder = (ViewGroup) LayoutInflater.from(MeetEntriesEventDetailSwimmersActivity.this).inflate(R.layout.meet_entries_event_info_view, null);

                    txtMeetName = (ODTextView) eventInfoHolder.findViewById(R.id.txtMeetName);
                    txtMeetName.setBold();
                    txtMeetName.setCenter();

                    txtSCM = (TextView) eventInfoHolder.findViewById(R.id.txtSCM);
                    txtSCY = (TextView) eventInfoHolder.findViewById(R.id.txtSCY);
                    txtLCM = (TextView) eventInfoHolder.findViewById(R.id.txtLCM);
                    txtSlowerSCM = (TextView) eventInfoHolder.findViewById(R.id.txtSlowerSCM);
                    txtSlowerLCM = (TextView) eventInfoHolder.findViewById(R.id.txtSlowerLCM);
                    txtSlowerSCY = (TextView) eventInfoHolder.findViewById(R.id.txtSlowerSCY);
                    sep1 = eventInfoHolder.findViewById(R.id.sep1);
                    sep2 = eventInfoHolder.findViewById(R.id.sep2);

                    txtDay = (TextView) eventInfoHolder.findViewById(R.id.txtDay);
                    txtSession = (TextView) eventInfoHolder.findViewById(R.id.txtSession);
                    middleLayout.addView(eventInfoHolder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }

                // A null item leaves the header's current contents unchanged.
                if (item != null) {
                    displayEventMeetInfo(item);
                }
            }

            private void displayEventMeetInfo(MEMeetEvent event) {
                txtMeetName.setText(String.format("#%s %s", event.getEventNumber(), event.getEventTitle()));
                // Each course label is shown only when its numeric value is positive. Qualifying
                // times get a "<= " prefix and slower times a "> " prefix, for example "<= "
                // followed by the qualifying LCM time.
                txtLCM.setVisibility(event.getQualTimeValueLCM() > 0 ? View.VISIBLE : View.GONE);
                txtSlowerLCM.setVisibility(event.getSlowerTimeValueLCM() > 0 ? View.VISIBLE : View.GONE);
                txtSCM.setVisibility(event.getQualTimeValueSCM() > 0 ? View.VISIBLE : View.GONE);
                txtSlowerSCM.setVisibility(event.getSlowerTimeValueSCM() > 0 ? View.VISIBLE : View.GONE);
                txtSCY.setVisibility(event.getQualTimesValueSCY() > 0 ? View.VISIBLE : View.GONE);
                txtSlowerSCY.setVisibility(event.getSlowerTimesValueSCY() > 0 ? View.VISIBLE : View.GONE);

                txtLCM.setText(String.format("%s%s", event.getQualTimeValueLCM() > 0 ? "<= " : "", event.getQualTimeLCM()));
                txtSlowerLCM.setText(String.format("%s%s", event.getSlowerTimeValueLCM() > 0 ? "> " : "", event.getSlowerTimeLCM()));

                // The SCM texts are rewritten only when either SCM value is positive; otherwise
                // they keep old text but stay hidden. sep1 follows whether the SCM row has data.
                if (event.getQualTimeValueSCM() > 0 || event.getSlowerTimeValueSCM() > 0) {
                    txtSCM.setText(String.format("%s%s", event.getQualTimeValueSCM() > 0 ? "<= " : "", event.getQualTimeSCM()));
                    txtSlowerSCM.setText(String.format("%s%s", event.getSlowerTimeValueSCM() > 0 ? "> " : "", event.getSlowerTimeSCM()));

                    sep1.setVisibility(View.VISIBLE);
                } else {
                    sep1.setVisibility(View.GONE);
                }

                if (event.getQualTimesValueSCY() > 0 || event.getSlowerTimesValueSCY() > 0) {
                    txtSCY.setText(String.format("%s%s", event.getQualTimesValueSCY() > 0 ? "<= " : "", event.getQualTimesSCY()));
                    txtSlowerSCY.setText(String.format("%s%s", event.getSlowerTimesValueSCY() > 0 ? "> " : "", event.getSlowerTimesSCY()));

                    //update seperator
                    if (sep1.getVisibility() == View.GONE && event.getQualTimeValueLCM() <= 0 && event.getSlowerTimeValueLCM() <= 0) {
                        sep2.setVisibility(View.GONE);
                    } else {
                        sep2.setVisibility(View.VISIBLE);
                    }
                } else {
                    sep2.setVisibility(View.GONE);
                }

                // For example, day 2 and session 1 give "DAY 2 SESSION 1".
                txtSession.setText("DAY " + event.getDay() + " SESSION " + event.getSession());
                String[] days = getResources().getStringArray(R.array.days_of_week);
                // getDayOfWeek is treated as 1-based: a value of 1 selects the first entry of
                // days_of_week.
                txtDay.setText(days[event.getDayOfWeek() - 1]);
            }

            protected void onNavigateTo(int position, MEMeetEvent item) {
                // Each navigation broadcasts the newly shown event to any subscribers of the
                // default bus.
                eventBus.post(new EBMeetEvent(item));
            }
        };

        ViewGroup navigationPlaceHolder = (ViewGroup) findViewById(R.id.ltNavigation);
        if (navigationPlaceHolder != null) {
            // The navigator is attached only if the layout provides the placeholder.
            navigationPlaceHolder.addView(eventNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        initUIControls();
    }

    protected void initUIControls() {
        super.initUIControls();
        // Extends the base setup with the detail fragment and toolbar title.
        addChildFragments();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Missing info closes the screen before the navigator is touched.
        if (meetEventsInfo == null) {
            finish();
            return;
        }

        if (eventNavigator != null) {
            // Items must be set before navigateTo so that the selected event can be found in the
            // list.
            eventNavigator.setItems(meetEventsInfo.getMeetEvents());
            eventNavigator.navigateTo(meetEventsInfo.getMeetEvent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void addChildFragments() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (fm.findFragmentById(R.id.ltContent) instanceof MeetEntriesEventDetailSwimmersFragment) {
            // After recreation the fragment manager has already restored the fragment; reuse it.
            this.detailFragment = (MeetEntriesEventDetailSwimmersFragment) fm.findFragmentById(R.id.ltContent);
        } else {
        // A new fragment receives the meet and the selected event; its swimmer-selected callback
        // does nothing.
        this.detailFragment = new MeetEntriesEventDetailSwimmersFragment(meetEventsInfo.getMeet(), meetEventsInfo.getMeetEvent(),
                new MeetEntriesEventDetailSwimmersFragment.MeetEntriesDetailSwimmerListListener() {
                    @Override
                    public void onSwimmerSelected(Swimmer swimmer) {

                    }
                });
        detailFragment.setFragmentCodeRequest(0);
        // The fragment is added only when no restored instance exists.
        ft.add(R.id.ltContent, detailFragment).commit();
        }

        invalidateToolbarSingleFragment(getResources().getString(R.string.title_header_manage_meet_entries_event_detail));
    }

    public void onBackPressed() {
        // If a waiting view is showing, the first back press only dismisses it.
        if (this.dismissWaitingView())
            return;

        // When setResult is not called, the caller receives Android's default RESULT_CANCELED.
        if (detailFragment.isSwimmerStatusChanged()) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onHomeAsUpClicked() {
        // Same result handling as back, but without the waiting-view check.
        if (detailFragment.isSwimmerStatusChanged()) {
            setResult(RESULT_OK);
        }
        finish();
    }
}
