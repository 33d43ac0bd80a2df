/*
 * Lets the user compose a help or contact request and submit it. The form is prefilled with a
 * default recipient, a subject and, for non-NAA users, a message template. Sending posts the
 * cached user's name and login, with the typed message, through UserDataManager.submitContactUs.
 * The fields share focus and text listeners that show the contact-picker icons, expand or collapse
 * the Bcc row and enable the send button. Each picker icon records its target field in addContact
 * and that field's text in contacts, checks the READ_CONTACTS permission, then opens the device
 * contacts dialog, whose selection is written back into that field.
 */
package com.elrafen.ondeck.ui.fragments;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.Base64;
import com.google.api.services.gmail.Gmail;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.ContactUs;
import com.elrafen.ondeck.entities.ResponseContactUs;
import com.elrafen.ondeck.ui.dialogs.ShowListContactsDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.UIUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class HelpRequestFragment extends BaseFragment {
    private ODEditText txtEmailTo;
    private ODEditText txtSub;
    private ODEditText txtMessage;
    private ODEditText txtCc, txtBcc;
    private LinearLayout framebcc;
    private View linebcc;
    private ODButton btnSendEmail;
    private ODButton btnCancelEmail;
    /**
     * Set only by the second constructor, so it stays null when the empty constructor is used;
     * sendMailViaGmail is the only reader.
     */
    private GoogleAccountCredential googleAccountCredential;
    private TextView txtTitleCc;
    private ImageView imgAddTo, imgAddCc, imgAddBcc;
    // 1 = To, 2 = Cc, 3 = Bcc
    private int addContact = 1;
    /**
     * Text of the targeted field, captured just before the contacts dialog opens and handed to it
     * as the current selection.
     */
    private String contacts = "";

    public HelpRequestFragment() {
        // Required empty public constructor
    }

    /**
     * Sets the flag inherited from BaseFragment to true; nothing in this class sets it back.
     */
    public void setBackClick() {
        this.displayHomeAsUpEnabled = true;
    }

    public HelpRequestFragment(GoogleAccountCredential googleAccountCredential) {
        this.googleAccountCredential = googleAccountCredential;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.help_request_fragment, container, false);
        TextView txtFromMail = view.findViewById(R.id.txtEmailFrom);
        txtFromMail.setText(CacheDataManager.getCurrentLoggedInUsername());
        txtEmailTo = view.findViewById(R.id.txtEmailTo);
        txtSub = view.findViewById(R.id.txtSub);
        txtMessage = view.findViewById(R.id.txtMessage);
        txtCc = view.findViewById(R.id.txtCc);
        txtBcc = view.findViewById(R.id.txtBcc);
        framebcc = view.findViewById(R.id.framebcc);
        linebcc = view.findViewById(R.id.linebcc);
        btnSendEmail = view.findViewById(R.id.btnSendEmail);
        btnCancelEmail = view.findViewById(R.id.btnCancelEmail);
        txtTitleCc = view.findViewById(R.id.txtTitleCc);
        imgAddTo = view.findViewById(R.id.imgAddTo);
        imgAddCc = view.findViewById(R.id.imgAddCc);
        imgAddBcc = view.findViewById(R.id.imgAddBcc);

        // NAA users do not see the address block; everyone else does.
        view.findViewById(R.id.ltAddress).setVisibility(CacheDataManager.isNAAUser() ? View.GONE : View.VISIBLE);

        // Must run after every view field above is bound, because setDefaultInfo dereferences them
        // all and registers the listeners.
        setDefaultInfo();
        setTitle(UIHelper.getResourceString(CacheDataManager.isNAAUser() ? R.string.title_menu_contact_us : R.string.ondeck_help_request).toUpperCase());
        return view;
    }

    private void setDefaultInfo() {
        txtEmailTo.setText(UIHelper.getResourceString(getContext(), R.string.contact_us_default_email));
        txtSub.setText(UIHelper.getResourceString(getContext(), R.string.ondeck_help_request));

        if (!CacheDataManager.isNAAUser()) {
            // Only non-NAA users get this template; for NAA users the message field keeps whatever
            // the layout gives it.
            String message = "(Enter message here) \n\n" +
                    "\nMy name: " + CacheDataManager.getCurrentUserAccountDetail().getFullName() +
                    "\nMy team: " + CacheDataManager.getTeamAlias() +
                    "\n\n\n\n" +
                    "Thank you,";
            SpannableString spannableString = new SpannableString(message);
            int color = UIHelper.getResourceColor(R.color.gray);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            // The literal "(Enter message here)" is exactly 20 characters, so this grays only the
            // placeholder. SPAN_EXCLUSIVE_EXCLUSIVE means text typed at either edge of the
            // placeholder does not take the gray color.
            spannableString.setSpan(foregroundColorSpan, 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            txtMessage.setText(spannableString);
            // Puts the cursor at offset 20, right after the placeholder, so typing starts there.
            txtMessage.setSelection(20);
        }

        txtMessage.requestFocus();
        btnSendEmail.setOnClickListener(clickListener);
        btnCancelEmail.setOnClickListener(clickListener);
        imgAddTo.setOnClickListener(clickListener);
        imgAddCc.setOnClickListener(clickListener);
        imgAddBcc.setOnClickListener(clickListener);
        txtEmailTo.setOnFocusChangeListener(focusChangeListener);
        txtCc.setOnFocusChangeListener(focusChangeListener);
        txtBcc.setOnFocusChangeListener(focusChangeListener);
        txtSub.setOnFocusChangeListener(focusChangeListener);
        txtMessage.setOnFocusChangeListener(focusChangeListener);
        // Both fields feed the same watcher, so the send button follows whichever of the two was
        // edited last.
        txtMessage.addTextChangedListener(textWatcher);
        txtEmailTo.addTextChangedListener(textWatcher);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btnSendEmail) {
                sendEmailApi();
            } else if (id == R.id.btnCancelEmail) {
                // Cancel simply leaves the screen; nothing typed is kept.
                getHostActivity().onBackPressed();
            } else if (id == R.id.imgAddTo) {
                // Each picker icon records its target (1, 2 or 3) and that field's current text
                // before the permission check. The dialog callback can arrive later, after the
                // permission prompt, and reads these fields then.
                addContact = 1;
                contacts = txtEmailTo.getText().toString();
                showListContact();
            } else if (id == R.id.imgAddCc) {
                addContact = 2;
                contacts = txtCc.getText().toString();
                showListContact();
            } else if (id == R.id.imgAddBcc) {
                addContact = 3;
                contacts = txtBcc.getText().toString();
                showListContact();
            }
        }
    };

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int id = v.getId();
            if (id == R.id.txtEmailTo) {
                if (hasFocus) {
                    imgAddTo.setVisibility(View.VISIBLE);
                } else {
                    imgAddTo.setVisibility(View.GONE);
                }
                // Whether To gains or loses focus, the Bcc row collapses and the label returns to
                // "Cc/Bcc:" only when both Cc and Bcc are empty, so typed addresses stay visible.
                if (TextUtils.isEmpty(txtBcc.getText()) && TextUtils.isEmpty(txtCc.getText())) {
                    framebcc.setVisibility(View.GONE);
                    linebcc.setVisibility(View.GONE);
                    txtTitleCc.setText("Cc/Bcc:");
                }
            } else if (id == R.id.txtBcc) {
                // Leaving Bcc collapses the row under the same both-empty rule; focusing Bcc only
                // shows its picker icon.
                if (!hasFocus) {
                    if (TextUtils.isEmpty(txtBcc.getText()) && TextUtils.isEmpty(txtCc.getText())) {
                        framebcc.setVisibility(View.GONE);
                        linebcc.setVisibility(View.GONE);
                        txtTitleCc.setText("Cc/Bcc:");
                    }
                    imgAddBcc.setVisibility(View.GONE);
                } else {
                    imgAddBcc.setVisibility(View.VISIBLE);
                }
            } else if (id == R.id.txtCc) {
                // Focusing Cc is the only event that expands the Bcc row and shortens the label to
                // "Cc:". Leaving Cc hides just its icon, so the row stays open until another
                // field's focus change collapses it.
                if (hasFocus) {
                    framebcc.setVisibility(View.VISIBLE);
                    linebcc.setVisibility(View.VISIBLE);
                    txtTitleCc.setText("Cc:");
                    imgAddCc.setVisibility(View.VISIBLE);
                } else {
                    imgAddCc.setVisibility(View.GONE);
                }
            } else {
                // Subject and message run this check on both gaining and losing focus.
                if (TextUtils.isEmpty(txtBcc.getText()) && TextUtils.isEmpty(txtCc.getText())) {
                    framebcc.setVisibility(View.GONE);
                    linebcc.setVisibility(View.GONE);
                    txtTitleCc.setText("Cc/Bcc:");
                }
            }

        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty text enables the button in white. Clearing either watched field
            // disables it in gray, even if the other field still has text.
            if (s.length() != 0) {
                btnSendEmail.setTextColor(UIHelper.getResourceColor(R.color.primary_white));
                btnSendEmail.setClickable(true);
            } else {
                btnSendEmail.setTextColor(UIHelper.getResourceColor(R.color.gray));
                btnSendEmail.setClickable(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    //region Send Email Via Api
    private void sendEmailApi() {
        // Name and email come from the cached account, not from the form. Only the message body is
        // read from the screen; the To, Cc, Bcc and subject fields are not part of the request.
        ContactUs contactUs = new ContactUs();
        contactUs.setName(CacheDataManager.getCurrentUserAccountDetail().getFullName());
        contactUs.setEmail(CacheDataManager.getCurrentLoggedInUsername());
        contactUs.setMessage(txtMessage.getText().toString());

        // Success closes the screen; an error shows its message and keeps the screen open so the
        // typed request is not lost.
        UserDataManager.submitContactUs(contactUs, new BaseDataManager.DataManagerListener<ResponseContactUs>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(ResponseContactUs response) {
                UIUtil.toast(getContext(), "Request sent!");
                getHostActivity().onBackPressed();
            }

            @Override
            public void onError(String message) {
                UIUtil.toast(getContext(), message);
            }
        }, getDefaultProgressWatcher("Sending request"));
    }
    //endregion

    //region Send Mail Via Mail Gmail

    /**
     * Builds a MIME message from the form fields and sends it through the Gmail API
     * as the authenticated user.
     */
    private  void sendMailViaGmail() throws MessagingException, IOException {
        // These SMTP properties only configure the mail Session used to build the MIME message;
        // delivery below goes through the Gmail API, not SMTP.
        Properties props = new Properties();
        props.setProperty("mail.transport.protocol", "smtp");
        props.setProperty("mail.host", "smtp.gmail.com");

        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.port", "465");
        props.put("mail.smtp.socketFactory.port", "465");
        props.put("mail.smtp.socketFactory.class","javax.net.ssl.SSLSocketFactory");
        props.put("mail.smtp.socketFactory.fallback", "false");
        props.setProperty("mail.smtp.quitwait", "false");

        Session session = Session.getDefaultInstance(props);
        MimeMessage mimeMessage = new MimeMessage(session);
        mimeMessage.setFrom(new InternetAddress());

        // InternetAddress.parse accepts a comma-separated list and throws an AddressException, a
        // MessagingException, on malformed input, which propagates to the caller.
        mimeMessage.setRecipients(Message.RecipientType.TO, InternetAddress.parse(txtEmailTo.getText().toString()));
        // The Cc and Bcc headers are set only when those fields have text.
        if (!TextUtils.isEmpty(txtCc.getText())) {
            mimeMessage.setRecipients(Message.RecipientType.CC, InternetAddress.parse(txtCc.getText().toString()));
        }
        if (!TextUtils.isEmpty(txtBcc.getText())) {
            mimeMessage.setRecipients(Message.RecipientType.BCC, InternetAddress.parse(txtBcc.getText().toString()));
        }

        mimeMessage.setSubject(txtSub.getText().toString());

        mimeMessage.setText(txtMessage.getText().toString());
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        mimeMessage.writeTo(buffer);
        byte[] bytes = buffer.toByteArray();
        // The Gmail API takes the whole RFC 2822 message as base64url text in the raw field.
        String encodedEmail = Base64.encodeBase64URLSafeString(bytes);
        com.google.api.services.gmail.model.Message message = new com.google.api.services.gmail.model.Message();
        message.setRaw(encodedEmail);
        HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();
        JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();
        com.google.api.services.gmail.Gmail serviceGmail = new Gmail.Builder(httpTransport, jsonFactory, googleAccountCredential)
                .setApplicationName(UIHelper.getResourceString(R.string.app_name))
                .build();
        // "me" addresses the account behind the credential. execute() performs a blocking network
        // call, so Android requires this method to run off the main thread.
        serviceGmail.users().messages().send("me", message).execute();
    }
    //endregion

    //region Add contacs
    private void showListContactsDialog() {
        ArrayList<String> contactList = new ArrayList<>();
        ContentResolver cr = getActivity().getContentResolver();
        // Queries every contact, then for each one runs a second query for its email rows keyed by
        // the contact's _ID.
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                null, null, null, null);
        if (cur.getCount() > 0) {
            while (cur.moveToNext()) {
                String id = cur.getString(
                        cur.getColumnIndex(ContactsContract.Contacts._ID));
                Cursor emailCur = cr.query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                        new String[]{id}, null);
                while (emailCur.moveToNext()) {
                    String name = emailCur.getString(
                            emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME));
                    String email = emailCur.getString(
                            emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                    // The contact's display name is added, not the address, once per email row
                    // that passes Utils.checkEmail. A contact with two valid emails therefore
                    // appears twice.
                    if(email != null && Utils.checkEmail(email)){
                        contactList.add(name);
                    }
                }
                emailCur.close();
            }
        }

        // The dialog receives the names and the targeted field's current text. Its callback routes
        // the selection by addContact, which was set by the icon that opened it.
        DialogHelper.displayListContacts(getActivity(), contactList, contacts,
                new ShowListContactsDialog.SelectedContacts() {
            @Override
            public void selected(String select) {
                if (addContact == 1) {
                    addContactEmail(txtEmailTo, select);
                } else if (addContact == 2) {
                    addContactEmail(txtCc, select);
                } else if (addContact == 3) {
                    addContactEmail(txtBcc, select);
                }
            }
        });
    }

    private void addContactEmail(EditText editText, String select) {
        // When the field is empty, the first comma in the selection is dropped, so ",x" becomes
        // "x".
        if (editText.getText().toString().isEmpty()) {
            select = select.replaceFirst(",", "");
        }
        // Replaces the field's whole text with the selection and moves the cursor to its end.
        editText.setText(select);
        editText.setSelection(select.length());
    }

    private void showListContact() {
        // Below Android M (API 23), permissions are granted at install time, so the dialog opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, Constants.PERMISSIONS_REQUEST_READ_CONTACTS);
            } else {
                showListContactsDialog();
            }
        } else {
            showListContactsDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, an empty result array or a denial all fall through to the
        // settings prompt.
        if ((requestCode == Constants.PERMISSIONS_REQUEST_READ_CONTACTS) && grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            showListContactsDialog();
        } else {
            getHostActivity().gotoApplicationSettings(UIHelper.getResourceString(R.string.permission_read_contact_denied));
        }
    }
    //endregion
}
