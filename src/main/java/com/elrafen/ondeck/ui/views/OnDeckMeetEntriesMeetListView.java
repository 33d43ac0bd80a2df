/*
 * Specializes the meet-entries meet list for this app: it fixes the view name, supplies the item
 * layout, picks which function buttons each meet gets, and sets up each item's TouchPad indicators
 * and declare button. The button choice depends on whether the team has declare enabled, whether
 * this is the upcoming or past list, user role flags from CacheDataManager, and the meet's
 * declared, deadline and RSVP state. Tapping the declare button posts a MeetEntriesMessageAction
 * with DECLARE and the displayed meets on the default EventBus, leaving the actual handling to its
 * subscriber.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.mainset.remoting.MeetEntriesMessageAction;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.vn.daltenor.widget.SectionListView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OnDeckMeetEntriesMeetListView extends MeetEntriesMeetListView {
    public OnDeckMeetEntriesMeetListView(Context context) {
        super(context);
    }

    public OnDeckMeetEntriesMeetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewName(String viewName) {
        // The argument is ignored; the name is always this class's simple name.
        super.setViewName(OnDeckMeetEntriesMeetListView.class.getSimpleName());
    }

    @Override
    protected View inflateItemView() {
        // The row is inflated without a parent and without attaching it, so the caller decides
        // where it goes.
        return LayoutInflater.from(getContext()).inflate(R.layout.meet_entries_meet_sub_item, null, false);
    }

    @Override
    protected Constants.MEET_FUNCTIONS[] getButtonListImpl(final MEMeet meet) {
        // The order of entries in resultList is the order of the returned buttons. For example,
        // with declare enabled, an upcoming list, isNAAUser() false and RSVP enabled, the result
        // is RSVP then MANAGE_JOBS; with RSVP not enabled it is MANAGE_ENTRIES, MANAGE_JOBS,
        // RUNMEET.
        List<Constants.MEET_FUNCTIONS> resultList = new ArrayList<Constants.MEET_FUNCTIONS>();
        if (OnDeckConfiguration.teamHasDeclareEnabled()) {
            if (isUpcomingList) {
                if(!CacheDataManager.isNAAUser()) {
                    if(hasRSVPEnabled(meet)) {
                        resultList.addAll(Arrays.asList(Constants.MEET_FUNCTIONS.RSVP, Constants.MEET_FUNCTIONS.MANAGE_JOBS));
                    } else {
                        resultList.addAll(Arrays.asList(Constants.MEET_FUNCTIONS.MANAGE_ENTRIES, Constants.MEET_FUNCTIONS.MANAGE_JOBS, Constants.MEET_FUNCTIONS.RUNMEET));
                    }
                } else {//NAA members
                    // For isNAAUser() users on a declared meet, the first button depends on the
                    // registration deadline: VIEW_COMMITMENT once it has passed, EDIT_COMMITMENT
                    // before. The second is MANAGE_JOBS only when both deadlines have passed,
                    // otherwise JOB_SIGNUP.
                    if(meet.isDeclared()) {
                        if(meet.isRegistrationDeadlineOver() == true) {//registration deadline passed, view commitment
                            if(meet.isJobSignupDeadlineOver()) {
                                resultList.addAll(Arrays.asList(Constants.MEET_FUNCTIONS.VIEW_COMMITMENT, Constants.MEET_FUNCTIONS.MANAGE_JOBS, hasRSVPEnabled(meet)?null:Constants.MEET_FUNCTIONS.RUNMEET));
                            } else {
                                resultList.addAll(Arrays.asList(Constants.MEET_FUNCTIONS.VIEW_COMMITMENT, Constants.MEET_FUNCTIONS.JOB_SIGNUP, hasRSVPEnabled(meet)?null:Constants.MEET_FUNCTIONS.RUNMEET));
                            }
                        } else { //registration deadline not passed yet, edit commitment
                            resultList.addAll(Arrays.asList(Constants.MEET_FUNCTIONS.EDIT_COMMITMENT, Constants.MEET_FUNCTIONS.JOB_SIGNUP, hasRSVPEnabled(meet)?null:Constants.MEET_FUNCTIONS.RUNMEET));
                        }
                    } else {
                        // An undeclared meet offers RSVP and JOB_SIGNUP when RSVP is enabled,
                        // otherwise DECLARE, JOB_SIGNUP and RUNMEET.
                        if(hasRSVPEnabled(meet)) {
                            resultList.addAll(Arrays.asList(Constants.MEET_FUNCTIONS.RSVP, Constants.MEET_FUNCTIONS.JOB_SIGNUP));
                        } else {

                            resultList.addAll(Arrays.asList(Constants.MEET_FUNCTIONS.DECLARE, Constants.MEET_FUNCTIONS.JOB_SIGNUP, Constants.MEET_FUNCTIONS.RUNMEET));
                        }
                    }
                }
            } else {
                // For past meets, VIEW_JOBS comes first for super or webmaster users and
                // MEET_RESULTS is added for declared meets. Either, both or neither may apply, so
                // the result can be an empty array.
                if(CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser()) { //view jobs for super users
                    resultList.addAll(Arrays.asList(Constants.MEET_FUNCTIONS.VIEW_JOBS));
                }
                if(meet.isDeclared()) {
                    resultList.addAll(Arrays.asList(Constants.MEET_FUNCTIONS.MEET_RESULTS));
                }
            }
        } else {
            // With declare disabled, no RSVP, declare or commitment buttons are produced; upcoming
            // meets get only entry, job and run-meet functions.
            if (isUpcomingList) {
                if(!CacheDataManager.isNAAUser()) {
                    resultList.addAll(Arrays.asList(Constants.MEET_FUNCTIONS.MANAGE_ENTRIES, Constants.MEET_FUNCTIONS.MANAGE_JOBS, Constants.MEET_FUNCTIONS.RUNMEET));
                } else {
                    if(meet.isDeclared()) {
                        if(meet.isRegistrationDeadlineOver() == true) {
                            if(meet.isJobSignupDeadlineOver()) {
                                resultList.addAll(Arrays.asList(Constants.MEET_FUNCTIONS.MANAGE_JOBS, Constants.MEET_FUNCTIONS.RUNMEET));
                            } else {
                                resultList.addAll(Arrays.asList(Constants.MEET_FUNCTIONS.JOB_SIGNUP, Constants.MEET_FUNCTIONS.RUNMEET));
                            }
                        } else {
                            resultList.addAll(Arrays.asList(Constants.MEET_FUNCTIONS.JOB_SIGNUP, Constants.MEET_FUNCTIONS.RUNMEET));
                        }
                    } else {
                        resultList.addAll(Arrays.asList(Constants.MEET_FUNCTIONS.JOB_SIGNUP, Constants.MEET_FUNCTIONS.RUNMEET));
                    }
                }
            } else {
                if(CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser()) { //view jobs for super users
                    resultList.addAll(Arrays.asList(Constants.MEET_FUNCTIONS.VIEW_JOBS));
                }

                if(meet.isDeclared()) {
                    resultList.addAll(Arrays.asList(Constants.MEET_FUNCTIONS.MEET_RESULTS));
                }
            }
        }
        // Passing a zero-length array lets toArray allocate an array of exactly the list's size.
        return resultList.toArray(new Constants.MEET_FUNCTIONS[0]);
    }

    @Override
    protected void initItemView(View headerPanelView, SectionListView.Section<MEMeet> section, int meetIdx, final MEMeet meet, int position) {
        // The base item setup runs first; this method only adjusts the TouchPad widgets and the
        // declare button afterwards.
        super.initItemView(headerPanelView, section, meetIdx, meet, position);

        View icnTouchPad = headerPanelView.findViewById(R.id.icnTouchpad);
        final ODButton btnDeclare = (ODButton)headerPanelView.findViewById(R.id.btnDeclare);
        TextView txtTouchPadLiveLink = (TextView) headerPanelView.findViewById(R.id.txtTouchPadLiveLink);
        // OR-ing the underline flag into the existing paint flags keeps any flags already set.
        txtTouchPadLiveLink.setPaintFlags(txtTouchPadLiveLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtTouchPadLiveLink.setTypeface(null, Typeface.ITALIC);

        if (meet != null) {
            if (meet.isTouchPadEvent()) {
                icnTouchPad.setVisibility(VISIBLE);

                // The live link appears only for a positive live id. The id is stored as the
                // view's tag, and the click reads it back from the tag.
                final int liveId = meet.getTouchPadLiveId();
                if (liveId > 0) {
                    txtTouchPadLiveLink.setVisibility(VISIBLE);
                    txtTouchPadLiveLink.setTag(liveId);
                    txtTouchPadLiveLink.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openTouchPadLive((int) view.getTag());
                        }
                    });
                } else {
                    txtTouchPadLiveLink.setVisibility(GONE);
                }
            } else {
                icnTouchPad.setVisibility(GONE);
                txtTouchPadLiveLink.setVisibility(GONE);
            }

            // The button starts hidden on every bind and stays hidden when declare is off or the
            // meet is an unaccepted TouchPad event.
            btnDeclare.setVisibility(GONE);

            if (OnDeckConfiguration.teamHasDeclareEnabled() && !meet.isUnacceptedTouchPadEvent()) {
                // Only email-print, webmaster or super users can see the button. It is still
                // hidden for the past list, yes/no-response meets, sign-up-disabled or e-reg
                // meets, and when the account detail is missing or has no active members.
                boolean isDisplayed = CacheDataManager.isEmailPrintUser() || CacheDataManager.isWebMasterUser() || CacheDataManager.isSuperUser();
                if (!isUpcomingList || meet.isYesNoResponse() || meet.isSignUpDisabled() || meet.isERegEvent() || CacheDataManager.getCurrentUserAccountDetail() == null ||
                        CacheDataManager.getCurrentUserAccountDetail().getActiveMemberList().size() == 0) {
                    isDisplayed = false;
                }

                btnDeclare.setVisibility(isDisplayed ? View.VISIBLE : View.GONE);

                // Label choice: an undeclared meet shows declare; a declared one shows
                // view-commitment after the registration deadline, otherwise edit-commitment.
                btnDeclare.setText(UIHelper.getResourceString(getContext(), !meet.isDeclared() ? R.string.label_button_declare : (meet.isRegistrationDeadlineOver() ? R.string.label_button_view_commitment : R.string.label_button_edit_commitment)));

                if (isDisplayed) {
                    btnDeclare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UIHelper.onRippleControlClicked(new Runnable() {
                                @Override
                                public void run() {
                                    // The action carries the tapped meet, the currently displayed
                                    // meet list and DECLARE; whoever subscribes on EventBus
                                    // performs the navigation.
                                    MeetEntriesMessageAction act = new MeetEntriesMessageAction()
                                            .setMeet(meet)
                                            .setMeets(displayedMeetEntries)
                                            .setMeetFuntion(Constants.MEET_FUNCTIONS.DECLARE);
                                    EventBus.getDefault().post(act);

                                }
                            });
                        }
                        });
                    }
                }
            }
        }

    private void openTouchPadLive(Integer liveId) {
        String urlTemplate = getContext().getString(R.string.url_touchpad_live_template);
        // The id is turned into a String before formatting because MessageFormat would format an
        // Integer with locale grouping; for example, 12345 could become "12,345" instead of
        // "12345".
        String url = MessageFormat.format(urlTemplate, String.valueOf(liveId));
        UIHelper.openWebLink(getContext(), url);
    }
}
