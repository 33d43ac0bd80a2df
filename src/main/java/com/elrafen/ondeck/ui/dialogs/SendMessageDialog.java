/*
 * Lets the user write a subject and message, check a list of recipients that can be swiped away,
 * attach videos from the library, and send the message by email, SMS and push. Before the view is
 * built, setRecipients or setAttendances stores the recipients, the recipient mode and the channel
 * flags. onCreateView then fills the list from whichever source the mode selects, and any setter
 * called later pushes its change straight into the adapter. The send button runs validate and then
 * doSendMessage. In USERS mode the message goes out channel by channel through UserDataManager,
 * and each channel finishes with a delayed toast. In MENTORS and ATTENDEES mode one background
 * Task calls the user service once for each kind of calendar entry selected. Every path that
 * completes a send ends in onMessageSent, which posts an EBMessage on the EventBus and dismisses
 * the dialog; this happens once per start because of a static guard flag.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoAdapter;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.request.UserParam;
import com.elrafen.mainset.ui.fragments.VideoLibraryFragment;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.CannedMessage;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.services.IUserService;
import com.elrafen.ondeck.ui.adapters.ODSwipeUndoAdapter;
import com.elrafen.ondeck.ui.adapters.UserMessageAdapter;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBMessage;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.VideoChooserListView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements DeleteItemCallback so that the swipe-undo adapter reports a finished row removal back
 * through deleteItem with the row's position.
 */
public class SendMessageDialog extends BaseDialog implements ContextualUndoAdapter.DeleteItemCallback {
    /**
     * Channel codes passed as the endpoint argument of UserDataManager.sendMessage: sendEmail
     * passes EMAIL_ENDPOINT and sendSms passes SMS_ENDPOINT.
     */
    private static final int EMAIL_ENDPOINT = 1;
    private static final int SMS_ENDPOINT = 2;
    private static final int PUSH_ENDPOINT = 3;

    /**
     * Recipient mode. It defaults to USERS and is replaced by setAttendances. onCreateView,
     * deleteItem, the send paths, the tracking event names and setVideoCountText all branch on it.
     */
    private Constants.MESSAGE_RECIPIENTS messageRecipients = Constants.MESSAGE_RECIPIENTS.USERS;
    /**
     * Copy owned by this dialog. It is sorted in place and shrunk by swipe deletion in USERS mode.
     * setAttendances resets it to an empty list, so in the attendance modes it does not hold the
     * people shown in the list.
     */
    private List<Person> recipients;
    /**
     * Calendar entries that the MENTORS and ATTENDEES lists and the background send are built
     * from. It stays null until setAttendances runs, and the display methods return early while it
     * is null.
     */
    private List<ICalendarUIModel> attendances;
    private EditText txtMessage;
    private TextView lblMsgLength;
    private TextView lblAttachVideoInfo, txtVideoCount;
    private View ltVideos, ltVideoCount;
    private EditText txtSubject;
    private ODButton btnSend;
    private ODButton btnCancel;
    private TextView txtCounterText;
    /**
     * The three channel flags decide which sends proceedSendMessage runs and which channel names
     * doSendMessage reports. They come either from the first recipient or from the caller of
     * setAttendances.
     */
    private boolean sendEmail;
    private boolean sendSMS;
    private boolean pushNotification;
    private ListView lstPersons;
    private UserMessageAdapter adapter;
    private ODSwipeUndoAdapter animationAdapter;
    private View recipientsPanel;
    private View accountContainer;
    private View btnCannedMessage;
    private VideoChooserListView videoChooserListView;
    /**
     * Videos picked so far, kept across several trips to the library. A pick appends to it and the
     * chooser's remove callback deletes from it. Its size drives the count badge and the hint
     * text.
     */
    private List<BaseVideo> attachedVideos = new ArrayList<>();
    /**
     * Started when the video picker is opened and ended, then cleared, by onEvent when the library
     * reports that its data has loaded.
     */
    private IProgressWatcher videoProgressWatcher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView. Keeping the two paired lets onEvent
        // receive the video library's load event while the view exists, and stops delivery once
        // the view is gone.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.send_message_dlg,container,false);
        recipientsPanel = view.findViewById(R.id.recipientsPanel);
        accountContainer = view.findViewById(R.id.accountContainer);

        lblAttachVideoInfo = view.findViewById(R.id.lblAttachVideoInfo);
        txtVideoCount = view.findViewById(R.id.txtVideoCount);
        ltVideoCount = view.findViewById(R.id.ltVideoCount);
        ltVideos = view.findViewById(R.id.ltVideos);
        View iconAttachVideo = view.findViewById(R.id.icnAttachVideo);
        iconAttachVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSelectVideoDialog();
            }
        });



        lblMsgLength = (TextView)view.findViewById(R.id.lblMsgLength);

        txtSubject = (EditText)view.findViewById(R.id.txtSubject);
        txtMessage = (EditText)view.findViewById(R.id.txtMessage);
        txtMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current character count against 200, for example "12 / 200" after
                // twelve characters. It only displays the count and does not limit input.
                lblMsgLength.setText(String.format("%d / 200", s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnSend = (ODButton)view.findViewById(R.id.btnDone);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        btnCancel = (ODButton)view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        txtCounterText = (TextView)view.findViewById(R.id.counterTextView);
        btnCannedMessage = view.findViewById(R.id.useCannedMess);

        btnCannedMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupCannedMess();
            }
        });

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        lstPersons = (ListView)view.findViewById(R.id.lstAccounts);
        // The adapter is built from the flag values held at this moment, so flags set before the
        // view existed reach it here. Later calls to the flag setters forward to it directly.
        adapter = new UserMessageAdapter(getActivity(), sendEmail, sendSMS, pushNotification);
        // Wraps the adapter so that a swiped row shows the undo layout first. The removal reaches
        // deleteItem only after that, with the row's position.
        animationAdapter = new ODSwipeUndoAdapter(adapter, R.layout.undo_row, R.id.buttonUndo, this);
        animationAdapter.setAbsListView(lstPersons);
        lstPersons.setAdapter(animationAdapter);

        ScrollView scroller = (ScrollView)view.findViewById(R.id.scrollview);
        // While a finger is on the list, the enclosing ScrollView is asked not to intercept the
        // gesture, so the list can scroll and swipe rows itself. The request is released on
        // ACTION_UP. Returning false leaves normal list handling in place. disableSwipeToDelete
        // later replaces this listener.
        lstPersons.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                scroller.requestDisallowInterceptTouchEvent(true);
                if(motionEvent.getActionMasked() == motionEvent.ACTION_UP) {
                    scroller.requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        //visible the list of attached videos
        ViewGroup ltAttachedVideos = view.findViewById(R.id.ltAttachedVideos);
        // Teams without the mainset feature get no attachment UI, and videoChooserListView then
        // stays null. Every later read of attached items checks for that null, and the email sends
        // fall back to an empty id list.
        if(!CacheDataManager.isMainSetEnabledTeam()){
            lblAttachVideoInfo.setVisibility(View.GONE);
            view.findViewById(R.id.ltAttachedVideosHeader).setVisibility(View.GONE);
        }else{
            // The override keeps attachedVideos and the count badge in step when the user removes
            // a video from the chooser.
            videoChooserListView = new VideoChooserListView(getContext()){
                @Override
                protected void onVideoRemoved(BaseVideo video) {
                    attachedVideos.remove(video);
                    setVideoCountText();
                }
            };
            ltAttachedVideos.addView(videoChooserListView);
        }

        // Runs before the list is filled. Besides the count, it shows the video section only in
        // USERS mode with email switched on, based on the flags already set.
        setVideoCountText();

        initWaitingLayer(view);

        expandViewByWidth(view,0,0);
        expandViewByHeight(view,0,0);

        // Picks the list source. USERS uses the recipients. MENTORS uses the coach and instructor
        // accounts of each calendar entry. ATTENDEES uses each entry's member list. When the
        // chosen source is null the list stays empty.
        if(messageRecipients == Constants.MESSAGE_RECIPIENTS.USERS){
            displayPersonMessages();
        } else if(messageRecipients == Constants.MESSAGE_RECIPIENTS.MENTORS){
            displayMentorMessages();
        } else if(messageRecipients == Constants.MESSAGE_RECIPIENTS.ATTENDEES){
            displayAttendeesMessages();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard is hidden through txtMessage before this dialog stops listening on the
        // EventBus.
        UIUtil.hideSoftKeyboard(txtMessage);
        EventBus.getDefault().unregister(this);
    }

    /**
     * show Popup canned mess when user click useCannedMess button
     */
    private void showPopupCannedMess() {
        // onPrepare and onError are empty, so if the canned messages fail to load, this code
        // leaves the dialog unchanged and shows no message.
        BaseDataManager.DataManagerListener<List<CannedMessage>> listener = new BaseDataManager.DataManagerListener<List<CannedMessage>>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(List<CannedMessage> responseData) {
                DialogHelper.displayCannedMess(getActivity(),responseData, new CannedMessageDialog.CannedMessSelectedInterface() {
                    @Override
                    public void messageSelect(CannedMessage cannedMessage) {
                        // Clearing before appending means that picking a canned message replaces
                        // any draft instead of adding to it. The text watcher then refreshes the
                        // length label.
                        txtMessage.setText("");
                        txtMessage.append(cannedMessage.getMessage());
                    }

                    @Override
                    public void closePopupMessage() {

                    }
                });

            }

            @Override
            public void onError(String errorMessage) {

            }
        };

        // The activity's default progress watcher shows a loading message while the canned list is
        // fetched.
        UserDataManager.getListCannedMessage(listener,getMainActivity().getDefaultProgressWatcher(getString(R.string.message_loading_data)));
    }

    @Override
    public void onAttach(Activity activity) {
        // Assigned before super.onAttach so the name is already set while the base class's attach
        // logic runs.
        this.dialogName = SendMessageDialog.class.getSimpleName();
        super.onAttach(activity);
    }

    /**
     * Returns the live list, not a copy. After setAttendances it is the empty list that method
     * created.
     */
    public List<Person> getPersons() {
        return recipients;
    }

    /**
     * Copies the caller's list, so sorting and swipe removal never touch it; a null list throws.
     * The channel flags are taken from the first person only. For example, if the first person has
     * email on and SMS off, sendEmail becomes true and sendSMS false, whatever the other people
     * allow. With an empty list the flags keep their previous values.
     */
    public void setRecipients(List<Person> persons) {
        messageRecipients = Constants.MESSAGE_RECIPIENTS.USERS;
        this.recipients = new ArrayList<>(persons);
        Person samplePerson = CollectionUtils.isEmpty(this.recipients) ? null:this.recipients.get(0);
        if(samplePerson!=null) {
            sendEmail = samplePerson.isEmailEnabled();
            sendSMS = samplePerson.isSmsEnabled();
            pushNotification = samplePerson.isPushEnabled();

        }
        setTitle(UIHelper.getResourceString(R.string.label_create_message));
        // Before onCreateView the adapter is null and onCreateView fills the list later. If the
        // view already exists, the adapter is refreshed now, and a single recipient has swiping
        // turned off so it cannot be removed.
        if(adapter!=null) {
            adapter.setRecipients(this.recipients);
            if(!CollectionUtils.isEmpty(this.recipients) && this.recipients.size() == 1)
                disableSwipeToDelete();
        }
    }

    /**
     * Sets the mode and all three flags explicitly, unlike setRecipients. recipients becomes a
     * fresh empty list, and the attendance list is copied.
     */
    public void setAttendances(List<ICalendarUIModel> attendances, Constants.MESSAGE_RECIPIENTS messageRecipients, boolean sendEmail, boolean sendSMS, boolean pushNotification) {
        this.messageRecipients = messageRecipients;
        this.recipients = new ArrayList<>();
        this.attendances = new ArrayList<>(attendances);
        this.sendEmail = sendEmail;
        this.sendSMS = sendSMS;
        this.pushNotification = pushNotification;

        setTitle(UIHelper.getResourceString(R.string.label_create_message));

        // This immediate refresh always lists coach and instructor accounts, whichever mode was
        // passed. The member list used in ATTENDEES mode is built only by
        // displayAttendeesMessages.
        List<Person> listPersons = new ArrayList<>();
        for(ICalendarUIModel model: attendances){
            if(model.getCalendarCoachAccounts()!= null) {
                listPersons.addAll(model.getCalendarCoachAccounts());
            }

            if(model.getCalendarInstructorAccounts()!=null) {
                listPersons.addAll(model.getCalendarInstructorAccounts());
            }
        }

        if(adapter!=null) {
            adapter.setRecipients(listPersons);

            if(!CollectionUtils.isEmpty(listPersons) && listPersons.size() == 1)
                disableSwipeToDelete();
        }

    }

    public boolean isSendEmail() {
        return sendEmail;
    }

    /**
     * Stores the flag and forwards it to the adapter only once the view has been created. Before
     * that, the adapter picks the value up when onCreateView constructs it.
     */
    public void setSendEmail(boolean sendEmail) {
        this.sendEmail = sendEmail;
        if(adapter!=null) {
            adapter.setSendEmail(sendEmail);
        }
    }

    public boolean isSendSMS() {
        return sendSMS;
    }

    public void setSendSMS(boolean sendSMS) {
        this.sendSMS = sendSMS;
        if(adapter!=null) {
            adapter.setSendSMS(sendSMS);
        }
    }

    public boolean isPushNotification() {
        return pushNotification;
    }

    public void setPushNotification(boolean pushNotification) {
        this.pushNotification = pushNotification;
        if(adapter!=null) {
            adapter.setPushNotification(pushNotification);
        }
    }

    /**
     * Collects the members of every calendar entry into one list. A person listed under several
     * entries appears once for each entry.
     */
    private void displayAttendeesMessages() {
        if(attendances== null) return;

        List<Person> persons = new ArrayList<>();
        for (ICalendarUIModel model: attendances){
            if(model.getListMemberOfCalendar()!=null) {
                persons.addAll(model.getListMemberOfCalendar());
            }
        }
        // Puts null people and people without a display name at the end, and orders the rest by
        // lower-cased name. For example, "bob", null and "Alice" sort to "Alice", "bob", null.
        Comparator personComparator = new Comparator<Person>() {
            @Override
            public int compare(Person lhs, Person rhs) {

                if(lhs==null || lhs.getFullNameInList()==null)
                    return 1;

                String fullName1 = lhs.getFullNameInList().toLowerCase();

                if(rhs==null || rhs.getFullNameInList()==null)
                    return -1;

                String fullName2 = rhs.getFullNameInList().toLowerCase();

                return fullName1.compareTo(fullName2);
            }
        };

        Collections.sort(persons, personComparator);
        // The counter shows the size at fill time, for example 7 for seven members. persons is
        // never null here, so the empty check only turns an empty list into 0.
        txtCounterText.setText(String.valueOf(CollectionUtils.isEmpty(persons)? 0: persons.size()));
        adapter.setRecipients(persons);

        // With exactly one row left, swiping is switched off so the list can never be emptied by a
        // swipe.
        if(persons.size() == 1)
            disableSwipeToDelete();
    }

    /**
     * Sorts this.recipients in place rather than sorting a copy. The position that deleteItem
     * later receives therefore indexes the same sorted list that recipients.remove uses.
     */
    private void displayPersonMessages() {
        if(this.recipients== null) return;

        Comparator personComparator = new Comparator<Person>() {
            @Override
            public int compare(Person lhs, Person rhs) {

                if(lhs==null || lhs.getFullNameInList()==null)
                    return 1;

                String fullName1 = lhs.getFullNameInList().toLowerCase();

                if(rhs==null || rhs.getFullNameInList()==null)
                    return -1;

                String fullName2 = rhs.getFullNameInList().toLowerCase();

                return fullName1.compareTo(fullName2);
            }
        };

        Collections.sort(this.recipients, personComparator);
        txtCounterText.setText(String.valueOf(CollectionUtils.isEmpty(this.recipients)? 0: this.recipients.size()));
        adapter.setRecipients(this.recipients);

        if(this.recipients.size() == 1)
            disableSwipeToDelete();
    }

    /**
     * Builds the same coach and instructor list as setAttendances does, but sorted and with the
     * counter updated.
     */
    private void displayMentorMessages() {
        if(attendances== null) return;

        List<Person> persons = new ArrayList<>();
        for (ICalendarUIModel model: attendances){
            if(model.getCalendarCoachAccounts()!= null) {
                persons.addAll(model.getCalendarCoachAccounts());
            }

            if(model.getCalendarInstructorAccounts()!=null) {
                persons.addAll(model.getCalendarInstructorAccounts());
            }
        }
        Comparator personComparator = new Comparator<Person>() {
            @Override
            public int compare(Person lhs, Person rhs) {

                if(lhs==null || lhs.getFullNameInList()==null)
                    return 1;

                String fullName1 = lhs.getFullNameInList().toLowerCase();

                if(rhs==null || rhs.getFullNameInList()==null)
                    return -1;

                String fullName2 = rhs.getFullNameInList().toLowerCase();

                return fullName1.compareTo(fullName2);
            }
        };

        Collections.sort(persons, personComparator);

        txtCounterText.setText(String.valueOf(CollectionUtils.isEmpty(persons)? 0: persons.size()));
        adapter.setRecipients(persons);

        if(persons.size() == 1)
            disableSwipeToDelete();
    }

    /**
     * Nothing is sent unless validate accepts both the subject and the message.
     */
    private void sendMessage() {
        if(!validate())
            return;

        doSendMessage();
    }


    /**
     * Reached only from the USERS branch of doSendMessage. The first tracking block fires only
     * when the chooser holds at least one video. Its event name follows the mode, and its label is
     * "attach_video" in USERS mode and "video" otherwise.
     */
    private void proceedSendMessage(List<String> messageTypes){
        //send tracking the attach video in email
        {
            if (videoChooserListView != null && videoChooserListView.getItems().size() > 0) {
                String track_event = "ama_message";

                if(messageRecipients == Constants.MESSAGE_RECIPIENTS.USERS){
                    track_event = "ama_message";
                }else if(messageRecipients == Constants.MESSAGE_RECIPIENTS.ATTENDEES){
                    track_event = "attendance_member";
                }else {
                    track_event = "attendance_coach";
                }

                String product = "attach_video";
                if(messageRecipients != Constants.MESSAGE_RECIPIENTS.USERS){
                    product = "video";
                }

                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(track_event,
                        "send",
                        product,
                        recipients.size());
            }
        }


        // The waiting screen stays up until a scheduled runnable or cancelSendMessage closes it.
        // If no channel flag is set, cancelSendMessage closes it.
        BaseActivity.getInstance().displayWaitingScreen("Sending message");
        // The channels run one after another, and each one may open its own undeliverable-list
        // dialog and schedule its own completion. Because onMessageSent is guarded, the first
        // completion dismisses the dialog and any later ones do nothing there.
        if(sendEmail) {
            sendEmail();
        }
        if(sendSMS) {
            sendSms();
        }
        if(pushNotification)
            push();
        // With no channel selected, no send ever schedules a completion, so the waiting screen is
        // closed here with a notice.
        if(!sendEmail && !sendSMS && !pushNotification)
            cancelSendMessage("No Message sent.");


        //send tracking the attach video in email
        {
            // Second tracking block, again only when videos are attached. It logs an email-send
            // action and a send action labelled with the joined channels; for example, ["email",
            // "sms"] gives "email+sms".
            if(videoChooserListView!=null && videoChooserListView.getItems().size() > 0){
                String track_event = "attendance_coach";
                if(messageRecipients == Constants.MESSAGE_RECIPIENTS.USERS){
                    track_event = "ama_message";
                }else if(messageRecipients == Constants.MESSAGE_RECIPIENTS.ATTENDEES){
                    track_event = "attendance_member";
                }
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(track_event, "send_email_message", "", recipients.size());
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(track_event,
                        "send",
                        StringUtils.join(messageTypes, "+"),
                        recipients.size());
            }
        }
    }

    /**
     * Builds the channel names in a fixed order (email, sms, push). They feed the tracking labels
     * and, in the attendance modes, the messageTypes request parameter.
     */
    private void doSendMessage() {

        List<String> messageTypes = new ArrayList<>();
        if(sendEmail)
            messageTypes.add("email");

        if(sendSMS)
            messageTypes.add("sms");

        if(pushNotification)
            messageTypes.add("push");

        if(messageRecipients == Constants.MESSAGE_RECIPIENTS.USERS){

            // In USERS mode, when SMS or push is chosen and videos are attached, a notice says
            // videos reach email only. Both the OK and discard callbacks carry on with
            // proceedSendMessage, so the notice never stops the send.
            if(sendSMS || pushNotification){
                if (videoChooserListView != null && videoChooserListView.getItems().size() > 0) {
                    //create question dialog
                    InfoDialog.NewInfoDialogListener dialogListener = new InfoDialog.NewInfoDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            proceedSendMessage(messageTypes);
                        }

                        @Override
                        public void onDiscard() {
                            proceedSendMessage(messageTypes);
                        }
                    };

                    DialogHelper.displayInfoDialog(getActivity(), "Video images can only be sent to Email accounts", dialogListener);
                }else{
                    proceedSendMessage(messageTypes);
                }
            }else{
                proceedSendMessage(messageTypes);
            }
        }else {
            // Attendance modes send one request per entry kind instead of per person. operate does
            // the service calls and tracking, and updateUI shows the toast and finishes. Invoker
            // runs both under a "Sending message" progress watcher.
            Task<Void,Void> senMessageTask = new Task<Void, Void>() {
                @Override
                public Void operate(Void... params) throws Exception {

                    List<Integer> slotInstanceIds = new ArrayList<>();
                    List<String> scheduleIds = new ArrayList<>();
                    int emailNumber = 0;
                    // Practice entries add their schedule id and all other entries add their
                    // calendar model id. Outside ATTENDEES mode, an entry with no coach or
                    // instructor accounts is skipped. For example, in MENTORS mode with one
                    // practice that has coaches, one class with no instructors and one class with
                    // instructors, the result is one schedule id, one slot id and emailNumber 2.
                    for(ICalendarUIModel selectedModel: attendances){
                        if(selectedModel.isPracticeType()){
                            List<Account> accounts = selectedModel.getCalendarCoachAccounts();
                            if(messageRecipients != Constants.MESSAGE_RECIPIENTS.ATTENDEES && (accounts==null || accounts.size()<=0))
                            {
                                continue;
                            }
                            scheduleIds.add(String.valueOf(selectedModel.getModelScheduleId()));
                        }
                        else{
                            List<Account> accounts = selectedModel.getCalendarInstructorAccounts();
                            if(messageRecipients != Constants.MESSAGE_RECIPIENTS.ATTENDEES && (accounts==null || accounts.size()<=0))
                            {
                                continue;
                            }
                            slotInstanceIds.add(selectedModel.getCalendarModelId());
                        }
                        emailNumber ++;
                    }

                    // The request names no individual accounts or members. It carries only the
                    // slot instance ids and practice schedule ids collected above, together with
                    // the trimmed subject and message.
                    UserParam userParams = new UserParam();
                    userParams.put("accountIds", new String[0]);
                    userParams.put("memberIds", new String[0]);
                    userParams.put("subject", txtSubject.getText().toString().trim());
                    userParams.put("message", txtMessage.getText().toString().trim());

                    userParams.put("messageTypes", messageTypes.toArray(new String[0]));

                    userParams.put("slotInstanceIds", slotInstanceIds.toArray(new Integer[0]));
                    userParams.put("practiceScheduleIds", scheduleIds.toArray(new String[0]));

                    IUserService userService = ServiceFactory.get(IUserService.class);
                    // The same parameters go to both calls when the selection mixes practices and
                    // classes. A list left empty skips its call.
                    if(messageRecipients == Constants.MESSAGE_RECIPIENTS.ATTENDEES) {
                        if(scheduleIds.size()>0)
                            userService.sendToPracticeMembers(userParams);
                        if(slotInstanceIds.size() > 0)
                            userService.sendToClassMembers(userParams);
                    }else {
                        if(scheduleIds.size()>0)
                            userService.sendToPracticeCoaches(userParams);
                        if(slotInstanceIds.size() > 0)
                            userService.sendToClassInstructors(userParams);
                    }

                    //Send Tracking
                    String track_event = "attendance_coach";
                    if(messageRecipients == Constants.MESSAGE_RECIPIENTS.USERS){
                        track_event = "ama_message";
                    }else if(messageRecipients == Constants.MESSAGE_RECIPIENTS.ATTENDEES){
                        track_event = "attendance_member";
                    }
                    // The count sent to tracking is emailNumber, the number of calendar entries
                    // kept, not a number of people.
                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(track_event,
                            "send",
                            StringUtils.join(messageTypes, "+"),
                            emailNumber);


                    return null;
                }

                @Override
                public void updateUI(Void response) {
                    UIUtil.toast(getContext(), "Message sent");
                    onMessageSent();
                }
            };
            Invoker.invoke(senMessageTask, BaseActivity.getInstance().getDefaultProgressWatcher("Sending message"));
        }
    }



    /**
     * A value that is blank after trimming fails. The subject is checked first, so when both are
     * blank only the missing-subject warning appears and focus moves to the subject field.
     */
    private boolean validate() {

        CharSequence subject = txtSubject.getText();
        if(subject ==null || subject.toString().trim().length()<1) {
            DialogHelper.displayWarningDialog(getActivity(),"Missing subject.");
            txtSubject.requestFocus();
            return false;
        }
        CharSequence message = txtMessage.getText();
        if(message== null || message.toString().trim().length() < 1) {
            DialogHelper.displayWarningDialog(getActivity(),"Missing content.");
            txtMessage.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * When Constants.EMAIL_NEEDS_TO_BE_CHECKED is set, recipients are split by isEmailDeliverable.
     * Each undeliverable person is listed with their name and email address.
     */
    private void sendEmail(){
        if (Constants.EMAIL_NEEDS_TO_BE_CHECKED) {
            List<InfoWithListDialog.ListItem> undeliverables = new ArrayList<>();
            final List<Person> deliverables = new ArrayList<>();
            for (Person person : recipients) {
                if (person.isEmailDeliverable()) {
                    deliverables.add(person);
                } else {
                    InfoWithListDialog.ListItem listItem = new InfoWithListDialog.ListItem();
                    listItem.setTitle(person.getFullName());
                    listItem.setDescription(person.getEmailAddress());
                    undeliverables.add(listItem);
                }
            }
            int failCount = undeliverables.size();

            if (failCount > 0) {
                // If only some recipients fail, OK sends to the rest; if all fail, OK only
                // cancels. For example, with 5 recipients and 2 failures, failCount 2 is not 5, so
                // OK mails the other 3. With 5 failures out of 5, OK shows "No email sent."
                InfoDialog.InfoDialogListener callback = failCount != recipients.size() ?
                        new InfoDialog.InfoDialogListener() {

                            @Override
                            public void onOKButtonClicked() {
                                // The whole list goes to one endpoint, chosen from the type of the
                                // first entry: an Account selects EMAIL_ACCOUNTS, anything else
                                // EMAIL_MEMBERS.
                                Constants.ACTION endPoint = deliverables.get(0) instanceof Account ?
                                        Constants.ACTION.EMAIL_ACCOUNTS : Constants.ACTION.EMAIL_MEMBERS;
                                // Attached video ids are taken from the chooser's current items.
                                // When the chooser was never created, an empty list is passed
                                // instead.
                                UserDataManager.sendMessage(endPoint, deliverables, txtMessage.getText().toString().trim(),
                                        txtSubject.getText().toString().trim(),
                                        EMAIL_ENDPOINT, videoChooserListView!=null? com.elrafen.mainset.util.Collections.transfer(videoChooserListView.getItems(), BaseVideo::getId) : new ArrayList<>(),null, null);
                                scheduleShowMessageSent("Mail sent.");

                                //send google tracking
                                {
                                    String track_event = "attendance_coach";
                                    if(messageRecipients == Constants.MESSAGE_RECIPIENTS.USERS){
                                        track_event = "ama_message";
                                    }else if(messageRecipients == Constants.MESSAGE_RECIPIENTS.ATTENDEES){
                                        track_event = "attendance_member";
                                    }
                                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(track_event,
                                            "send",
                                            "email",
                                            recipients.size());
                                }
                            }
                        }
                        : new InfoDialog.InfoDialogListener() {

                    @Override
                    public void onOKButtonClicked() {
                        cancelSendMessage("No email sent.");
                    }
                };
                DialogHelper.displayInfoWithListDialog(getActivity(), "Send Email",
                        getResources().getQuantityString(
                                R.plurals.message_send_email_undeliverable, failCount, failCount), undeliverables,
                        callback);
            } else {
                // With no failures, deliverables can only be empty when recipients is empty.
                if(deliverables.isEmpty()) {
                    cancelSendMessage("No email sent.");
                } else {
                    Constants.ACTION endPoint = deliverables.get(0) instanceof Account ?
                            Constants.ACTION.EMAIL_ACCOUNTS : Constants.ACTION.EMAIL_MEMBERS;
                    UserDataManager.sendMessage(endPoint, deliverables, txtMessage.getText().toString().trim(),
                            txtSubject.getText().toString().trim(),
                            EMAIL_ENDPOINT, videoChooserListView!=null? com.elrafen.mainset.util.Collections.transfer(videoChooserListView.getItems(), BaseVideo::getId) : new ArrayList<>(), null, null);

                    scheduleShowMessageSent("Mail sent.");
                    //send google tracking
                    {
                        String track_event = "attendance_coach";
                        if(messageRecipients == Constants.MESSAGE_RECIPIENTS.USERS){
                            track_event = "ama_message";
                        }else if(messageRecipients == Constants.MESSAGE_RECIPIENTS.ATTENDEES){
                            track_event = "attendance_member";
                        }
                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(track_event,
                                "send",
                                "email",
                                recipients.size());
                    }
                }
            }
        } else {
            // Without the deliverability check, every recipient is mailed. The endpoint comes from
            // recipients.get(0), so this branch needs at least one recipient.
            Constants.ACTION endPoint = recipients.get(0) instanceof Account ?
                    Constants.ACTION.EMAIL_ACCOUNTS : Constants.ACTION.EMAIL_MEMBERS;
            UserDataManager.sendMessage(endPoint, recipients, txtMessage.getText().toString().trim(),
                    txtSubject.getText().toString().trim(),
                    EMAIL_ENDPOINT, videoChooserListView!=null? com.elrafen.mainset.util.Collections.transfer(videoChooserListView.getItems(), BaseVideo::getId) : new ArrayList<>(), null, null);
            scheduleShowMessageSent("Mail sent.");
            //send google tracking
            {
                String track_event = "attendance_coach";
                if(messageRecipients == Constants.MESSAGE_RECIPIENTS.USERS){
                    track_event = "ama_message";
                }else if(messageRecipients == Constants.MESSAGE_RECIPIENTS.ATTENDEES){
                    track_event = "attendance_member";
                }
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(track_event,
                        "send",
                        "email",
                        recipients.size());
            }
        }
    }

    /**
     * Follows the same structure as sendEmail but checks isSMSDeliverable and lists phone numbers.
     * The message text is not trimmed here, the subject is "Message from " plus the current team's
     * name, and no videos are passed.
     */
    private void sendSms() {
        if (Constants.SMS_NEEDS_TO_BE_CHECKED) {
            List<InfoWithListDialog.ListItem> undeliverables = new ArrayList<>();
            final List<Person> deliverables = new ArrayList<>();
            for (Person person : recipients) {
                if (person.isSMSDeliverable()) {
                    deliverables.add(person);
                } else {
                    InfoWithListDialog.ListItem listItem = new InfoWithListDialog.ListItem();
                    listItem.setTitle(person.getFullName());
                    listItem.setDescription(person.getSMSPhoneNumber());
                    undeliverables.add(listItem);
                }
            }
            int failCount = undeliverables.size();

            if (failCount > 0) {
                // Same callback choice as for email: if some recipients fail, OK sends to the
                // SMS-deliverable ones; if all fail, OK shows "No SMS sent."
                InfoDialog.InfoDialogListener callback = (failCount != recipients.size()) ?
                        new InfoDialog.InfoDialogListener() {

                            @Override
                            public void onOKButtonClicked() {
                                Constants.ACTION endPoint = deliverables.get(0) instanceof Account ?
                                        Constants.ACTION.SMS_ACCOUNTS : Constants.ACTION.SMS_MEMBERS;
                                UserDataManager.sendMessage(endPoint, deliverables, txtMessage.getText().toString(),
                                        "Message from " + CacheDataManager.getCurrentTeam().getFirstTeam().getName(),
                                        SMS_ENDPOINT, null, null, null);
                                scheduleShowMessageSent("SMS sent.");

                                //send google tracking
                                {
                                    String track_event = "attendance_coach";
                                    if(messageRecipients == Constants.MESSAGE_RECIPIENTS.USERS){
                                        track_event = "ama_message";
                                    }else if(messageRecipients == Constants.MESSAGE_RECIPIENTS.ATTENDEES){
                                        track_event = "attendance_member";
                                    }
                                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(track_event,
                                            "send",
                                            "sms",
                                            recipients.size());
                                }
                            }
                        }
                        : new InfoDialog.InfoDialogListener() {

                    @Override
                    public void onOKButtonClicked() {
                        cancelSendMessage("No SMS sent.");
                    }
                };
                DialogHelper.displayInfoWithListDialog(getActivity(), "Send SMS",
                        getResources().getQuantityString(
                                R.plurals.message_send_sms_undeliverable, failCount, failCount), undeliverables,
                        callback);
            } else {
                // With no failures, deliverables is empty only when recipients is empty.
                if(deliverables.isEmpty()) {
                    cancelSendMessage("No SMS sent.");
                } else {
                    Constants.ACTION endPoint = deliverables.get(0) instanceof Account ?
                            Constants.ACTION.SMS_ACCOUNTS : Constants.ACTION.SMS_MEMBERS;
                    UserDataManager.sendMessage(endPoint, deliverables, txtMessage.getText().toString(),
                            "Message from " + CacheDataManager.getCurrentTeam().getFirstTeam().getName(),
                            SMS_ENDPOINT, null, null, null);
                    scheduleShowMessageSent("SMS sent.");
                    //send google tracking
                    {
                        String track_event = "attendance_coach";
                        if(messageRecipients == Constants.MESSAGE_RECIPIENTS.USERS){
                            track_event = "ama_message";
                        }else if(messageRecipients == Constants.MESSAGE_RECIPIENTS.ATTENDEES){
                            track_event = "attendance_member";
                        }
                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(track_event,
                                "send",
                                "sms",
                                recipients.size());
                    }
                }
            }
        } else {
            // Without the SMS check, every recipient receives the SMS, and recipients.get(0)
            // requires that the list is not empty.
            Constants.ACTION endPoint = recipients.get(0) instanceof Account ?
                    Constants.ACTION.SMS_ACCOUNTS : Constants.ACTION.SMS_MEMBERS;
            UserDataManager.sendMessage(endPoint, recipients, txtMessage.getText().toString(),
                    "Message from " + CacheDataManager.getCurrentTeam().getFirstTeam().getName(),
                    SMS_ENDPOINT, null, null, null);
            scheduleShowMessageSent("SMS sent.");
            //send google tracking
            {
                String track_event = "attendance_coach";
                if(messageRecipients == Constants.MESSAGE_RECIPIENTS.USERS){
                    track_event = "ama_message";
                }else if(messageRecipients == Constants.MESSAGE_RECIPIENTS.ATTENDEES){
                    track_event = "attendance_member";
                }
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(track_event,
                        "send",
                        "sms",
                        recipients.size());
            }
        }
    }

    /**
     * Unlike email and SMS, push always checks, using isAccountOnDeckUser. A Member is mapped
     * through the cached member record to its account id, and any other person contributes its own
     * id. Ids are collected in a Set, so two people that resolve to the same account produce a
     * single push.
     */
    private void push() {
        List<InfoWithListDialog.ListItem> undeliverables = new ArrayList<>();
        final Set deliverableIds = new HashSet<>();
        for (Person person : recipients) {
            if(person.isAccountOnDeckUser()){
                if (person instanceof Member) {
                    Member member = CacheDataManager.getMemberById(person.getId());
                    deliverableIds.add(member.getAccountIdByMember());
                } else {
                    deliverableIds.add(person.getId());
                }
            }
            else {
                InfoWithListDialog.ListItem listItem = new InfoWithListDialog.ListItem();
                listItem.setTitle(person.getFullName());
                listItem.setDescription(person.getSMSPhoneNumber());
                undeliverables.add(listItem);

            }
        }
        int failCount = undeliverables.size();
        // The set is copied to a list because that is what sendPushNotificationWithAccountId
        // receives.
        final List deliverableList = new ArrayList<>(deliverableIds);

        if (failCount > 0) {
            // If some recipients fail, OK pushes to the rest; if all fail, OK shows "No Message
            // sent."
            InfoDialog.InfoDialogListener callback = (failCount != recipients.size()) ?
                    new InfoDialog.InfoDialogListener() {

                        @Override
                        public void onOKButtonClicked() {
                            UserDataManager.sendPushNotificationWithAccountId(deliverableList, txtMessage.getText().toString(), null, null);
                            scheduleShowMessageSent("Message sent.");
                            //send google tracking
                            {
                                String track_event = "attendance_coach";
                                if(messageRecipients == Constants.MESSAGE_RECIPIENTS.USERS){
                                    track_event = "ama_message";
                                }else if(messageRecipients == Constants.MESSAGE_RECIPIENTS.ATTENDEES){
                                    track_event = "attendance_member";
                                }
                                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(track_event,
                                        "send",
                                        "push",
                                        recipients.size());
                            }
                        }
                    }
                    : new InfoDialog.InfoDialogListener() {

                @Override
                public void onOKButtonClicked() {
                    cancelSendMessage("No Message sent.");
                }
            };
            DialogHelper.displayInfoWithListDialog(getActivity(), "Push Notification",
                    getResources().getQuantityString(
                            R.plurals.message_push_notification_undeliverable, failCount, failCount), undeliverables,
                    callback);
        } else {
            // With no failures every recipient added an id, so the set is empty only when
            // recipients is empty.
            if(deliverableIds.isEmpty()) {
                cancelSendMessage("No Message sent.");
            } else {
                UserDataManager.sendPushNotificationWithAccountId(deliverableList, txtMessage.getText().toString(), null, null);
                scheduleShowMessageSent("Message sent.");
                //send google tracking
                {
                    String track_event = "attendance_coach";
                    if(messageRecipients == Constants.MESSAGE_RECIPIENTS.USERS){
                        track_event = "ama_message";
                    }else if(messageRecipients == Constants.MESSAGE_RECIPIENTS.ATTENDEES){
                        track_event = "attendance_member";
                    }
                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(track_event,
                            "send",
                            "push",
                            recipients.size());
                }
            }
        }
    }

    /**
     * After 3000 ms the runnable closes the waiting screen, shows a toast on the application
     * context, and finishes through onMessageSent. new Handler() binds to the looper of the thread
     * that calls this.
     */
    private void scheduleShowMessageSent(final String message) {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                BaseActivity.getInstance().dismissWaitingScreen();
                UIUtil.toast(CoreAppService.getInstance().getApplicationContext(), message);
                onMessageSent();
            }
        }, 3000);
    }

    /**
     * Static, so the value is shared by every instance of this dialog. onStart resets it and
     * onMessageSent sets it.
     */
    private static boolean isMessageSent;

    @Override
    public void onStart() {
        super.onStart();

        isMessageSent = false;
        // The runnable waits 100 ms so the layout has been done, then reads where recipientsPanel
        // ends on screen and gives accountContainer the rest of the screen height. For example, a
        // 1920-pixel screen with the panel ending at 600 gives a minimum height of 1320.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Rect rcMessagePanel = new Rect();

                recipientsPanel.getGlobalVisibleRect(rcMessagePanel);
                int containerHeight = UIHelper.getScreenHeight(getContext()) - rcMessagePanel.bottom;

                accountContainer.setMinimumHeight(containerHeight);
            }
        }, 100);

    }

    /**
     * Guarded so that the several channel completions scheduled by one send post the sent event
     * and dismiss the dialog only once.
     */
    private void onMessageSent() {
        //send event
        if(isMessageSent) return;

        isMessageSent = true;

        EBMessage ebMessage = new EBMessage();
        ebMessage.setSent(true);
        EventBus.getDefault().post(ebMessage);
        SendMessageDialog.this.dismiss();
    }

    /**
     * Closes the waiting screen and shows the notice on the current activity. The dialog itself
     * stays open, so the user can change the message and send again.
     */
    private void cancelSendMessage(String message) {
        BaseActivity.getInstance().dismissWaitingScreen();

        DialogHelper.displayInfoDialog(CoreAppService.getInstance().getCurrentActivity(), message);
    }

    /**
     * In the attendance modes the list is rebuilt from attendances, which this method does not
     * change, and the position is not used.
     */
    @Override
    public void deleteItem(int position) {
        if(messageRecipients == Constants.MESSAGE_RECIPIENTS.MENTORS) {
            displayMentorMessages();
        } else if(messageRecipients == Constants.MESSAGE_RECIPIENTS.ATTENDEES) {
            displayAttendeesMessages();
        } else if(recipients.size()>1) {
            recipients.remove(position);
            adapter.setRecipients(recipients);
            if(recipients.size() == 1)
                disableSwipeToDelete();
        } else {
            //refresh list item
            adapter.setRecipients(recipients);
        }
    }

    /**
     * Replaces the scroll-handling touch listener with one that consumes every touch. The list
     * then receives no touch events at all, which blocks swipes as well as scrolling and taps
     * inside it.
     */
    private void disableSwipeToDelete() {
        lstPersons.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }


    /**
     * The count badge is hidden at zero. The video section is shown only in USERS mode with email
     * on. With no videos, the hint is a guide string with an inline icon in gray; otherwise it is
     * black text.
     */
    private void setVideoCountText(){
        txtVideoCount.setText(String.format("%d", attachedVideos.size()));
        ltVideoCount.setVisibility(attachedVideos.size() ==0 ? View.GONE: View.VISIBLE);
        ltVideos.setVisibility(messageRecipients == Constants.MESSAGE_RECIPIENTS.USERS && sendEmail ? View.VISIBLE: View.GONE);
        if(attachedVideos.size() ==0){
            Spannable messageTemplate = CommonUtil.getImageSpannableText(UIHelper.getResourceString(R.string.message_video_attachment_guide), true, R.drawable.circle_plus_fill_green);
            lblAttachVideoInfo.setText(messageTemplate);

            lblAttachVideoInfo.setTextColor(UIHelper.getResourceColor(getContext(), R.color.secondary_gray));

        }else{
            lblAttachVideoInfo.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_black));
            lblAttachVideoInfo.setText("Tap here to view your videos");


        }
    }

    /**
     * The argument keys, which VideoLibraryFragment reads, set up the library as a picker that
     * allows several selections and hides videos not yet uploaded.
     */
    private void openSelectVideoDialog(){
        VideoLibraryFragment videoLibraryFragment = new VideoLibraryFragment();
        Bundle args = new Bundle();
        args.putBoolean("remove.home", true);
        args.putBoolean("import.video", true);
        args.putBoolean("select.video", true);
        args.putBoolean("exclusiveSelection", false);
        args.putInt("pos", 1);
        args.putBoolean("hide.not.yet.uploaded.videos", true);
        args.putBoolean("select.mode.only", true);
        args.putString("title", "ATTACH VIDEO TO MESSAGE");
        videoLibraryFragment.setArguments(args);
        videoLibraryFragment.setActionListener(new IActionListener<List<BaseVideo>>() {

            @Override
            public boolean onAct(int resultCode, List<BaseVideo> object) {

                // A result other than OK changes nothing. An empty OK result shows an info prompt
                // and returns true, unlike the other exits, which return false.
                if(resultCode !=Activity.RESULT_OK)
                    return false;

                if(object==null || object.size()==0) {
                    GuiUtil.showInfoDialog(BaseActivity.getInstance(), "Info", "Please select a video to add", null);
                    return true;
                }

                // New picks are appended without removing duplicates, so picking the same video
                // twice lists it twice.
                attachedVideos.addAll(object);
                if(videoChooserListView != null)
                    videoChooserListView.setItems(attachedVideos);

                setVideoCountText();

                return false;
            }
        });

        // The loading indicator starts now and is ended by onEvent when the library reports its
        // data. The fragment itself is shown 1000 ms later through the support fragment manager.
        videoProgressWatcher = BaseActivity.getInstance().getDefaultProgressWatcher("Loading videos");
        videoProgressWatcher.onTaskBegins();

        new Handler().postDelayed(()->{
            videoLibraryFragment.show(BaseActivity.getInstance().getSupportFragmentManager(), videoLibraryFragment.getClass().getName());

        }, 1000);
    }


    @Override
    @Subscribe
    public void onEvent(MessageEvent event) {

        // The watcher is ended and then nulled, so a repeated load event does not end it a second
        // time. Every other event is passed on to the base dialog.
        if(event.isMe("VIDEO_LIBRARY_ON_GOT_DATA")) {
            if(videoProgressWatcher!=null){
                videoProgressWatcher.onTaskEnds();
                videoProgressWatcher = null;
            }
            return;
        }

        super.onEvent(event);
    }

    @Override
    protected boolean hasUpNav() {
        return true;
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }
}
