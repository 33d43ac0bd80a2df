/*
 * Composes a short text message for a list of recipients and sends it by email, SMS and/or push,
 * according to three flags set by the caller. The caller supplies recipients and flags through the
 * setters. These reach the adapter directly only after initUIControls has created it; before that
 * they are held in fields and applied at view creation and in onStart, so recipients must be set
 * before the fragment starts. Recipients can be swiped away through an undo-capable adapter that
 * calls back into deleteItem, but the last recipient is never removed. The send button is visible
 * only while the message field holds text.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoAdapter;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.adapters.ODSwipeUndoAdapter;
import com.elrafen.ondeck.ui.adapters.UserMessageAdapter;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

import java.util.List;

public class SendMessageFragment extends BaseFragment implements ContextualUndoAdapter.DeleteItemCallback {
    /**
     * Endpoint codes passed to UserDataManager.sendMessage to select the delivery channel for each
     * send call.
     */
    private static final int EMAIL_ENDPOINT = 1;
    private static final int SMS_ENDPOINT = 2;
    private static final int PUSH_ENDPOINT = 3;
    private TextView lblRecipients;
    private TextView lblMsgLength;
    private ListView lstPersons;
    private EditText txtMessage;
    private ViewGroup btnSend;
    private Button btnDone;
    private UserMessageAdapter adapter;

    private List<Person> recipients;
    /**
     * Channel flags: read when the adapter is built in initUIControls and again when sendMessage
     * decides which sends to make.
     */
    private boolean sendEmail, sendSMS, pushNotification;

    /**
     * True while the message field holds any text; messageValuesChanged uses it to show or hide
     * the send button.
     */
    private boolean isMessageChanged;
    /**
     * Pixel height of 60dp, used as the height of one recipient row when the list is sized in
     * displayPersonMessages.
     */
    private float periodItemHeight;
    private ODSwipeUndoAdapter animationAdapter;

    public SendMessageFragment() {
        super();
        viewName = SendMessageFragment.class.getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.send_message_fm, container, false);
        initUIControls(v);
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View v) {
        super.initUIControls(v);
        btnDone = (Button) v.findViewById(R.id.btnDone);
        lblRecipients = (TextView) v.findViewById(R.id.lblRecipients);
        lblMsgLength = (TextView) v.findViewById(R.id.lblMsgLength);
        txtMessage = (EditText) v.findViewById(R.id.txtMessage);
        btnSend = (ViewGroup) v.findViewById(R.id.btnSend);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });

        txtMessage.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 160, e.g. a 42-character message reads "42 /
                // 160".
                lblMsgLength.setText(String.format("%d / 160", s.length()));

                if (s.toString().length() == 0) {
                    isMessageChanged = false;
                } else {
                    isMessageChanged = true;
                }
                // With text, both Send and Done become visible; with an empty field only Send is
                // hidden, and Done keeps its current state.
                messageValuesChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ((ODIconButton) v.findViewById(R.id.btnBack)).setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                getMainActivity().backToParent();
            }
        });
        final InputMethodManager mgr = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Done only hides the keyboard and itself; the next edit that leaves text in the
                // field shows it again.
                btnDone.setVisibility(View.GONE);
            }
        });
        v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
                getMainActivity().backToParent();
            }
        });

        lstPersons = (ListView) v.findViewById(R.id.lstAccounts);

        // The flags passed here are whatever the setters stored before the view existed; later
        // setter calls update the adapter directly.
        adapter = new UserMessageAdapter(getActivity(), sendEmail, sendSMS, pushNotification);
        // Wraps the adapter so rows can be swiped off with an undo row; confirmed deletions come
        // back through deleteItem because this fragment is the callback.
        animationAdapter = new ODSwipeUndoAdapter(adapter, R.layout.undo_row, R.id.buttonUndo, this);
        animationAdapter.setAbsListView(lstPersons);
        lstPersons.setAdapter(animationAdapter);

        periodItemHeight = UIHelper.dpToPixel(60);
    }

    @Override
    public void onStart() {
        super.onStart();
        displayPersonMessages();
        // Send is hidden on every start, even if the field still has text, until the text changes
        // again.
        btnSend.setVisibility(View.GONE);
    }

    public List<Person> getPersons() {
        return recipients;
    }

    /**
     * Before the view exists only the field is stored, and onStart applies it later. With exactly
     * one recipient, swiping is blocked so the list cannot be emptied.
     */
    public void setRecipients(List<Person> persons) {
        this.recipients = persons;

        if (this.adapter != null) {
            adapter.setRecipients(persons);

            if (this.recipients.size() == 1) {
                disableSwipeToDelete();
            }
        }
    }

    public boolean isSendEmail() {
        return sendEmail;
    }

    public void setSendEmail(boolean sendEmail) {
        this.sendEmail = sendEmail;
        if (this.adapter != null) {
            this.adapter.setSendEmail(this.sendEmail);
        }
    }

    public boolean isSendSMS() {
        return sendSMS;
    }

    public void setSendSMS(boolean sendSMS) {
        this.sendSMS = sendSMS;

        if (this.adapter != null) {
            this.adapter.setSendSMS(this.sendSMS);
        }
    }

    public boolean isPushNotification() {
        return pushNotification;
    }

    public void setPushNotification(boolean push) {
        this.pushNotification = push;

        if(this.adapter != null) {
            this.adapter.setPushNotification(this.pushNotification);
        }
    }

    /**
     * Requires recipients to have been set, since its size is read unconditionally.
     */
    private void displayPersonMessages() {
        lblRecipients.setText(String.format("Recipients(%d)", recipients.size()));

        adapter.setRecipients(this.recipients);
        if (this.recipients.size() == 1) {
            disableSwipeToDelete();
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lstPersons
                .getLayoutParams();

        // The cast applies to periodItemHeight before the multiply, and 40px is added. For
        // example, 150px rows and 3 recipients give 150*3+40 = 490px, so every row fits without
        // the list scrolling.
        lp.height = ((int) periodItemHeight * this.recipients.size()) + 40;
        lstPersons.setLayoutParams(lp);
    }

    private void messageValuesChanged() {
        if (this.isMessageChanged) {
            btnSend.setVisibility(View.VISIBLE);
            btnDone.setVisibility(View.VISIBLE);
        } else {
            btnSend.setVisibility(View.GONE);
        }
    }

    /**
     * Requires at least one recipient, because the first entry decides for the whole list whether
     * it counts as accounts or members. Each enabled flag triggers its own send; with no flags set
     * nothing is sent, but the waiting screen and confirmation still appear.
     */
    private void sendMessage() {
        btnSend.setVisibility(View.GONE);
        displayWaitingScreen("Sending message");
        boolean isSendAccounts = recipients.get(0) instanceof Account;

        if (this.sendEmail) {

            // The subject line names the current team's first team.
            UserDataManager.sendMessage(isSendAccounts ? Constants.ACTION.EMAIL_ACCOUNTS : Constants.ACTION.EMAIL_MEMBERS,
                    recipients,
                    txtMessage.getText().toString(),
                    "Message from " + CacheDataManager.getCurrentTeam().getFirstTeam().getName(),
                    EMAIL_ENDPOINT,
                    null,
                    null,
                    null);

        }
        if (this.sendSMS) {
            UserDataManager.sendMessage(isSendAccounts ? Constants.ACTION.EMAIL_ACCOUNTS : Constants.ACTION.EMAIL_MEMBERS,
                    recipients,
                    txtMessage.getText().toString(),
                    "Message from " + CacheDataManager.getCurrentTeam().getFirstTeam().getName(),
                    SMS_ENDPOINT,
                    null,
                    null,
                    null);
        }

        if (this.pushNotification) {
            UserDataManager.sendPushNotification(recipients, txtMessage.getText().toString(), null, null);
        }

        // The send calls are not awaited. "Message Sent." is shown after a fixed 3-second delay,
        // whatever the outcome, and only while the fragment is still attached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The no-argument Handler posts on the creating thread's looper; runOnUiThread
                // makes sure the dialog work runs on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingScreen();
                        DialogHelper.displayInfoDialog(getActivity(), "Message Sent.", new InfoDialog.InfoDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                // After OK, returns to the parent with this fragment's request
                                // code and the value 200.
                                getMainActivity().back(getFragmentCodeRequest(), 200);
                            }
                        });
                    }
                });
            }
        }, 3000);
    }

    @Override
    public void deleteItem(int position) {
        if (recipients.size() > 1) {
            recipients.remove(position);
            adapter.setRecipients(this.recipients);
            lblRecipients.setText(String.format("Recipients(%d)", recipients.size()));
            if (recipients.size() == 1) {
                disableSwipeToDelete();
            }
        } else {
            adapter.setRecipients(this.recipients);
        }
    }

    /**
     * Returning true consumes every touch on the list, which stops swipe gestures and also row
     * taps; the listener is never removed.
     */
    private void disableSwipeToDelete() {
        lstPersons.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }
}
