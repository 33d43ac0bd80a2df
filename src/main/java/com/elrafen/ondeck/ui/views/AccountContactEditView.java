/*
 * A custom view for editing an account's contact details: names, a login email and three alternate
 * emails, two SMS numbers with carriers, address, home and work phones, an optional team-defined
 * custom field, and an avatar. inflateContentView builds the layout once, binds every widget, sets
 * the required-field labels, wires the carrier pickers and verify badges, and chains the keyboard
 * "next" order. show() then fills the widgets from getUpdatedAccount() and sets each verification
 * badge, so it must run after inflation. readPersonInfo checks the inputs, optionally with warning
 * dialogs, and copies them back into an Account; saveUpdatedInfo uses it with the checks turned
 * off. The carrier1 and carrier2 fields hold the current carrier choices and are shared by
 * setCarriers, the picker callbacks, validation and write-back.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elrafen.core.R;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.core.widgets.PhoneEditText;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IMediaService;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.Carrier;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODBoundView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.ODVerifiedStateView;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.ItemDecoration;

import java.io.File;
import java.util.List;

/**
 * Depends on the inherited getAccount, getUpdatedAccount, setUpdatedAccount, getPerson and
 * isCreatePerson to reach the account being edited and to tell create mode from edit mode.
 */
public class AccountContactEditView extends PersonInfoView {
    protected AvatarImageGroupView avatarImageGroupView;

    protected ODEditText txtFirstname;
    protected ODEditText txtLoginEmail;
    protected ODEditText txtEmail1;
    protected ODEditText txtEmail2;
    protected ODEditText txtEmail3;
    /**
     * The PhoneEditText fields give getRawValue for the format checks in readPersonInfo and
     * getTextValue or getFormattedValue for the values that are stored.
     */
    protected PhoneEditText txtSMS1;
    protected ODEditText  txtAddress;
    protected ODEditText txtAddress2;
    protected PhoneEditText txtHomePhone;
    protected ODEditText txtLastname;
    protected PhoneEditText txtSMS2;
    protected ODEditText txtCity;
    protected ODEditText txtState;
    protected ODEditText txtZip;
    protected PhoneEditText txtWorkPhone;
    /**
     * Shown only when the current team has a non-empty account custom field label; when hidden,
     * readPersonInfo stores an empty custom field.
     */
    protected ODEditText customFieldEditText;
    private ODTextView customFieldLabel;

    /**
     * The email badges are shown only when the matching stored address is non-empty. The SMS
     * badges carry the tags "1" and "2" and are compared by identity in onSMSVerified.
     */
    protected ODVerifiedStateView ltLoginEmailVerifiedState;
    protected ODVerifiedStateView ltEmail1VerifiedState;
    protected ODVerifiedStateView ltEmail2VerifiedState;
    protected ODVerifiedStateView ltEmail3VerifiedState;
    protected ODVerifiedStateView ltSMS1VerifiedState;
    protected ODVerifiedStateView ltSMS2VerifiedState;

    protected LinearLayout ltSEConnectedGroup;
    protected TextView lblNotes;

    private ODCompoundButton btnCarrier1;
    private ODCompoundButton btnCarrier2;
    /**
     * Current carrier choices for SMS1 and SMS2. setCarriers seeds them from the cached list, the
     * picker dialogs replace them, and readPersonInfo writes their ids back. While either is null,
     * its picker button does nothing.
     */
    private Carrier carrier1;
    private Carrier carrier2;

    private View ltCarrierGroup1;
    private View ltCarrierGroup2;

    /**
     * Visible only when isUKOrgRegion is true, together with txtAddress2.
     */
    private ODTextView lblAddress2;

    public AccountContactEditView(Context context) {
        super(context);
    }

    public AccountContactEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        // Inflating with this as the root attaches the layout to this view and returns this view
        // itself, so every later findViewById searches the whole inflated layout.
        ViewGroup view = (ViewGroup) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.account_contact_edit_view, this);
        avatarImageGroupView = view.findViewById(R.id.accountAvatarView);
        customFieldLabel = view.findViewById(R.id.customFieldLabel);

        customFieldEditText = (ODEditText)view.findViewById(R.id.customFieldEditText);
        // One shared handler for the four email badges. It acts only when the badge is UNVERIFIED,
        // so tapping a verified badge does nothing.
        OnClickListener onClickListener = v -> {
            ODVerifiedStateView verifiedStateView = (ODVerifiedStateView) v;
            if(verifiedStateView.getState() == ODVerifiedStateView.State.UNVERIFIED) {
                onEmailVerified(v);
            }
        };
        ltLoginEmailVerifiedState = (ODVerifiedStateView) view.findViewById(R.id.ltLoginEmailVerifiedState);
        ltEmail1VerifiedState = (ODVerifiedStateView) view.findViewById(R.id.ltEmail1VerifiedState);
        ltEmail2VerifiedState = (ODVerifiedStateView) view.findViewById(R.id.ltEmail2VerifiedState);
        ltEmail3VerifiedState = (ODVerifiedStateView) view.findViewById(R.id.ltEmail3VerifiedState);

        ltLoginEmailVerifiedState.setOnClickListener(onClickListener);
        ltEmail1VerifiedState.setOnClickListener(onClickListener);
        ltEmail2VerifiedState.setOnClickListener(onClickListener);
        ltEmail3VerifiedState.setOnClickListener(onClickListener);

        ltSMS1VerifiedState = view.findViewById(R.id.ltSMS1VerifiedState);
        // The tag becomes the verify index handed to DialogHelper.verifySMS, so "1" means the
        // first SMS number and "2" the second.
        ltSMS1VerifiedState.setTag("1");
        ltSMS2VerifiedState = view.findViewById(R.id.ltSMS2VerifiedState);
        ltSMS2VerifiedState.setTag("2");
        for(final ODVerifiedStateView versifyTextView : new ODVerifiedStateView[]{ltSMS1VerifiedState, ltSMS2VerifiedState}) {
            // This listener type splits taps by badge state. Only an unverified tap opens the SMS
            // verify dialog, and pressing OK marks the badge and the account flags through
            // onSMSVerified. Verified taps and Cancel are ignored.
            versifyTextView.setOnClickListener(new ODVerifiedStateView.OnClickListener() {
                @Override
                public void onUnverifiedClick(final View v) {
                    // The tags are set just above, so this yields "1" or "2". A null tag would
                    // fall back to an empty string.
                    String verifyIndex = v.getTag() == null ? "" : String.valueOf(v.getTag());
                    DialogHelper.verifySMS(getActivity(), getUpdatedAccount(), verifyIndex, new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            onSMSVerified(v);
                        }

                        @Override
                        public void onCancelButtonClicked() {

                        }
                    });
                }

                @Override
                public void onVerifiedClick(View v) {
                }
            });
        }

        txtFirstname = (ODEditText) view.findViewById(R.id.txtFirstname);
        txtLoginEmail = (ODEditText) view.findViewById(R.id.txtLoginEmail);
        txtEmail1 = (ODEditText) view.findViewById(R.id.txtEmail1);
        txtEmail2 = (ODEditText) view.findViewById(R.id.txtEmail2);
        txtEmail3 = (ODEditText) view.findViewById(R.id.txtEmail3);
        txtSMS1 = view.findViewById(R.id.txtSMS1);
        txtAddress = (ODEditText) view.findViewById(R.id.txtAddress);
        txtAddress2 = (ODEditText) view.findViewById(R.id.txtAddress2);
        txtHomePhone = view.findViewById(R.id.txtHomePhone);
        txtLastname = (ODEditText) view.findViewById(R.id.txtLastname);
        txtSMS2 = view.findViewById(R.id.txtSMS2);
        txtCity = (ODEditText) view.findViewById(R.id.txtCity);
        txtState = (ODEditText) view.findViewById(R.id.txtState);
        txtZip = (ODEditText) view.findViewById(R.id.txtZip);
        txtWorkPhone = view.findViewById(R.id.txtWorkPhone);

        // Each call adds a gray clear icon with a 5dp setting. Views that are not EditText are
        // skipped inside makeClearableView.
        makeClearableView(txtFirstname);
        makeClearableView(txtLoginEmail);
        makeClearableView(txtEmail1);
        makeClearableView(txtEmail2);
        makeClearableView(txtEmail3);
        makeClearableView(txtSMS1);
        makeClearableView(txtAddress);
        makeClearableView(txtAddress2);
        makeClearableView(txtHomePhone);
        makeClearableView(txtLastname);
        makeClearableView(txtSMS2);
        makeClearableView(txtCity);
        makeClearableView(txtState);
        // The three sections below set the labels: the notes label, the labels built with
        // getRequiredLabel, and the SMS, address and carrier labels that depend on region and
        // module settings.
        makeClearableView(txtZip);;
        makeClearableView(txtWorkPhone);

        String notesText = getResources().getString(R.string.label_notes_short);
        // The notes string must contain a '*'. indexOf gives its position, for example 10, and the
        // red span then covers only the range 10 to 11, so only the star turns red.
        int redSymbolIndex = notesText.indexOf("*");
        SpannableString spn = new SpannableString(notesText);
        spn.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red)), redSymbolIndex, redSymbolIndex+1, 0);
        lblNotes = view.findViewById(R.id.lblNotes);
        // LinkMovementMethod lets any clickable spans in the label respond to taps. Every required
        // label below is set up the same way.
        lblNotes.setMovementMethod(LinkMovementMethod.getInstance());
        lblNotes.setText(spn, TextView.BufferType.SPANNABLE);

        TextView textView = view.findViewById(R.id.lblFirstname);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(getRequiredLabel(getResources().getString(R.string.label_first_name_required)), TextView.BufferType.SPANNABLE);
        
        textView = view.findViewById(R.id.lblLastname);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(getRequiredLabel(getResources().getString(R.string.label_last_name_required)), TextView.BufferType.SPANNABLE);

        textView = view.findViewById(R.id.lblLoginEmail);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(getRequiredLabel(getResources().getString(R.string.label_login_email_required)), TextView.BufferType.SPANNABLE);

        TextView sms1 = view.findViewById(R.id.lbSms1);
        TextView carrier1Label = view.findViewById(R.id.ltCarrier1);
        // When the client module requires an SMS carrier, the SMS1 and carrier labels use their
        // required variants. Otherwise they get the plain text. The SMS2 label stays plain in both
        // cases.
        if (UserDataManager.getClientModuleData().isSmsCarrierRequired()) {
            sms1.setMovementMethod(LinkMovementMethod.getInstance());
            sms1.setText(getRequiredLabel(UIHelper.getResourceString(R.string.label_sms1_required)), TextView.BufferType.SPANNABLE);
            carrier1Label.setMovementMethod(LinkMovementMethod.getInstance());
            carrier1Label.setText(getRequiredLabel(getResources().getString(R.string.label_carrier_required)), TextView.BufferType.SPANNABLE);
        } else {
            sms1.setText(UIHelper.getResourceString(R.string.label_sms1));
            carrier1Label.setText(getResources().getString(R.string.label_carrier));
        }
        TextView sms2 = view.findViewById(R.id.lbSms2);
        sms2.setText(UIHelper.getResourceString(R.string.label_sms2));


        textView = view.findViewById(R.id.lblAddress);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(getRequiredLabel(getResources().getString(R.string.label_address_required)), TextView.BufferType.SPANNABLE);


        lblAddress2 = (ODTextView) view.findViewById(R.id.lblAddress2);
        int address2Visibility = OrgContextManager.Companion.isUKOrgRegion() ? VISIBLE : GONE;
        lblAddress2.setVisibility(address2Visibility);
        txtAddress2.setVisibility(address2Visibility);

        textView = view.findViewById(R.id.lblCity);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(getRequiredLabel(getResources().getString(R.string.label_city_required)), TextView.BufferType.SPANNABLE);

        textView = view.findViewById(R.id.lblState);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(getRequiredLabel(UIHelper.getResourceString(R.string.label_state_required)), TextView.BufferType.SPANNABLE);

        textView = view.findViewById(R.id.lblZip);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(getRequiredLabel(UIHelper.getResourceString(R.string.label_zip_required)), TextView.BufferType.SPANNABLE);

        textView = view.findViewById(R.id.lblHomePhone);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(getRequiredLabel(UIHelper.getResourceString(R.string.label_home_phone_required)), TextView.BufferType.SPANNABLE);

        ltCarrierGroup1 = view.findViewById(R.id.ltCarrierGroup1);
        ltCarrierGroup2 = view.findViewById(R.id.ltCarrierGroup2);
        btnCarrier1 = view.findViewById(R.id.btnCarrier1);
        btnCarrier2 = view.findViewById(R.id.btnCarrier2);

        // Both carrier buttons get a 5dp caption margin on the first side and 0 on the second.
        btnCarrier1.setCaptionTextMargin( (int)UIHelper.dpToPixel(5), 0);
        btnCarrier2.setCaptionTextMargin( (int)UIHelper.dpToPixel(5), 0);

        // The handler opens a single-choice list of the cached carriers with carrier1 preselected.
        // It is a no-op until setCarriers has filled carrier1 and while the cache has no list.
        btnCarrier1.setListener(()->{
            if(CacheDataManager.getCarriers() == null || carrier1 == null){
                return;
            }
            GuiUtil.showExclusiveSelection(getContext(), UIHelper.getResourceString(R.string.label_select_phone_carrier)
                , CacheDataManager.getCarriers(),  carrier1
                , UIHelper.getResourceString(R.string.label_done), UIHelper.getResourceString(R.string.label_cancel)
                , new ItemDecoration<Carrier>() {
                    @Override
                    public void decorate(View view, int position, Carrier item, boolean dualMode) {
                        TextView textView = view.findViewById(R.id.titleTextView);
                        if(textView != null){
                            textView.setText(item.getName());
                        }

                    }
                }
                , new IActionListener<List<Carrier>>() {
                    @Override
                    public boolean onAct(int actionType, List<Carrier> data) {
                        if(actionType == DialogInterface.BUTTON_POSITIVE){
                            // On the positive button, the first element of the returned list is
                            // taken as the choice, so the list is expected to be non-empty. Only
                            // the caption changes here; the button's tag keeps the name from
                            // setCarriers, and hasDataChanged compares the two to spot the change.
                            Carrier selectedItem = data.get(0);
                            btnCarrier1.setButtonCaption(selectedItem.getName());
                            carrier1 = selectedItem;
                        }
                        return false;
                    }
                });
        });

        // Same picker as for the first carrier, but it reads and updates carrier2 and btnCarrier2.
        btnCarrier2.setListener(()->{
            if(CacheDataManager.getCarriers() == null || carrier2 == null){
                return;
            }
            GuiUtil.showExclusiveSelection(getContext(), UIHelper.getResourceString(R.string.label_select_phone_carrier)
                    , CacheDataManager.getCarriers(), carrier2
                    , UIHelper.getResourceString(R.string.label_done), UIHelper.getResourceString(R.string.label_cancel)
                    , new ItemDecoration<Carrier>() {
                        @Override
                        public void decorate(View view, int position, Carrier item, boolean dualMode) {
                            TextView textView = view.findViewById(R.id.titleTextView);
                            if(textView != null){
                                textView.setText(item.getName());
                            }
                        }
                    }
                    , new IActionListener<List<Carrier>>() {
                        @Override
                        public boolean onAct(int actionType, List<Carrier> data) {
                            if(actionType == DialogInterface.BUTTON_POSITIVE){
                                Carrier selectedItem = data.get(0);
                                btnCarrier2.setButtonCaption(selectedItem.getName());
                                carrier2 = selectedItem;
                            }
                            return false;
                        }
                    });
        });

        // Each field's "next" target becomes the field that follows it. For example, txtFirstname
        // goes to txtLastname and txtSMS2 goes to txtAddress. The loop stops one short, so
        // txtAddress gets its target from the branch below. The phone fields fit in this array
        // because PhoneEditText is assigned to ODEditText.
        ODEditText[] orderEditTexts = { txtFirstname, txtLastname, txtLoginEmail, txtEmail1, txtEmail2, txtEmail3, txtSMS1, txtSMS2, txtAddress };
        for(int i=0; i < orderEditTexts.length - 1; i++){
            orderEditTexts[i].setNextControlNavigation(orderEditTexts[i+1]);
        }
        // This relies on txtAddress2's visibility having already been set above. The hidden line
        // is skipped, so the order goes straight from address to city.
        if(txtAddress2 != null && txtAddress2.getVisibility() == VISIBLE){
            txtAddress.setNextControlNavigation(txtAddress2);
            txtAddress2.setNextControlNavigation(txtCity);
        } else{
            txtAddress.setNextControlNavigation(txtCity);
        }

        // The second chain runs city, state, zip, home phone, work phone, custom field.
        // customFieldEditText is last and gets no next target.
        ODEditText[] orderEditTexts2 = { txtCity, txtState, txtZip, txtHomePhone, txtWorkPhone, customFieldEditText };
        for(int i=0; i < orderEditTexts2.length - 1; i++){
            orderEditTexts2[i].setNextControlNavigation(orderEditTexts2[i+1]);
        }

        ltCarrierGroup1.setVisibility(OrgContextManager.Companion.isUKOrgRegion() ? GONE : VISIBLE);
        ltCarrierGroup2.setVisibility(OrgContextManager.Companion.isUKOrgRegion() ? GONE : VISIBLE);

        ltSEConnectedGroup = view.findViewById(R.id.ltSEConnectedGroup);

        customStyleAvatarView(avatarImageGroupView);
        // Runs last so that a subclass overriding initUIComponents sees every field already bound.
        initUIComponents(view);

        return view;
    }

    /**
     * An empty hook for subclasses, given the inflated root.
     */
    protected void initUIComponents(ViewGroup rootView){

    }

    @Override
    public void show() {
        // The account is read once. The avatar provider callbacks below capture this same
        // instance.
        Account person = getUpdatedAccount();
        // Runs before the null check, so the carrier buttons are filled even without an account.
        // It needs a non-empty cached carrier list.
        setCarriers(person);
        TeamsLoginResult currentTeam = CacheDataManager.getCurrentTeam();
        Team team = currentTeam == null ? null : currentTeam.getFirstTeam();
        String customFieldName = team == null ? null : team.getAccountCustomFieldLabel();

        // A missing team result, a missing first team or an empty label all hide the custom field.
        // Otherwise the label shows the name plus a colon, for example "Shirt Size" becomes "Shirt
        // Size:". The edit text is made visible only later, after the account check.
        if(TextUtils.isEmpty(customFieldName)){
            customFieldEditText.setVisibility(GONE);
            customFieldLabel.setVisibility(GONE);
        }else {
            customFieldLabel.setVisibility(VISIBLE);
            customFieldLabel.setText(String.format("%s:", customFieldName));
        }
        // With no account or no detail info, the SMS badges are hidden and the input fields keep
        // whatever they held before.
        if (person == null || person.getDetailInfo() == null){
            ltSMS1VerifiedState.setVisibility(View.GONE);
            ltSMS2VerifiedState.setVisibility(View.GONE);
            return;
        };

        final int avatarSize = getResources().getDimensionPixelSize(R.dimen.account_avatar_size);
        avatarImageGroupView.setAvatarProvider(new AvatarImageGroupView.LazyAvatarProvider() {
            @Override
            public String avatarUrl() {
                // The default is the server avatar URL for this account id at a square of
                // avatarSize pixels. In create mode, a local file path already recorded on
                // getPerson() replaces it.
                String imageUrl = AvatarImageGroupView.getAvatarUrlById(avatarSize, avatarSize, person.getId(), true);
                Account accountAdd = (Account)getPerson();
                LogUtils.d("LOCAL IMAGE URL 2: " + (accountAdd.getId() + " | " + (accountAdd.getLocalAvatarFile() == null ? "" : accountAdd.getLocalAvatarFile())));
                if (isCreatePerson() && accountAdd != null) {
                    if (accountAdd.getLocalAvatarFile() != null) {
                        imageUrl = accountAdd.getLocalAvatarFile();
                    }
                }
                LogUtils.d("LOCAL IMAGE URL 2: " + imageUrl);
                return imageUrl;
            }

            @Override
            public void removeAvatar() {
                Account current = (Account)getPerson();
                if (person != null && person.getId() <= 0 && !TextUtils.isEmpty(current.getLocalAvatarFile())){
                    new File(current.getLocalAvatarFile()).delete();
                }else{
                    ServiceFactory.get(IMediaService.class).deleteAccountAvatar(person.getId());
                }
            }

            @Override
            public String uploadAvatar(File localFile) {
                // In create mode nothing is uploaded. The path is recorded on both the captured
                // account and getPerson(), and doExtraAfterAccountCreated uploads it once an id
                // exists. In edit mode the file is uploaded right away and the server URL is
                // returned.
                if(isCreatePerson()){
                    LogUtils.d("LOCAL IMAGE URL 3:" + (localFile == null ? "" : localFile.getAbsolutePath()));
                    person.setLocalAvatarFile(localFile.getAbsolutePath());
                    Account accountTemp = (Account)getPerson();
                    if(accountTemp != null){
                        accountTemp.setLocalAvatarFile(localFile.getAbsolutePath());
                    }
                    return localFile.getAbsolutePath();
                }else{
                    Account current = (Account)getPerson();
                    ServiceFactory.get(IMediaService.class).uploadAccountAvatar(current.getId(), localFile);
                    return avatarUrl();
                }
            }

            @Override
            public Uri originalBitmap() {
                return null;
            }
        });

        // Links the avatar view to this account id. doExtraAfterAccountCreated relinks it to the
        // new id after creation.
        avatarImageGroupView.setRelatedId(person.getId());

        AccountDetail accountDetail = person.getDetailInfo();
        if(!TextUtils.isEmpty(customFieldName)){
            customFieldEditText.setVisibility(VISIBLE);
            // When the custom field name matches the regex from resources, the phone keypad is
            // used for input.
            if(CommonUtil.matchStringWithRegex(UIHelper.getResourceString(R.string.label_custom_fld_number_regex), customFieldName)){
                customFieldEditText.setInputType(InputType.TYPE_CLASS_PHONE);
            }
            customFieldEditText.setValue(accountDetail.getCustomField(), true);
        }
        txtFirstname.setValue(person.getFirstName(),true);
        txtLastname.setValue(person.getLastName(), true);
        txtLoginEmail.setValue(person.getDetailInfo().getEmail(), true);
        txtEmail1.setValue(accountDetail.getAlternateEmail1(), true);
        txtEmail2.setValue(accountDetail.getAlternateEmail2(), true);
        txtEmail3.setValue(accountDetail.getAlternateEmail3(), true);
        txtSMS1.setValue(accountDetail.getSms1(), true);
        txtSMS2.setValue(accountDetail.getSms2(), true);
        txtAddress.setValue(person.getDetailInfo().getAddress(), true);
        if(txtAddress2 != null){
            txtAddress2.setValue(OrgContextManager.Companion.isUKOrgRegion() ? person.getAddress2() : "", true);
        }
        txtCity.setValue(person.getDetailInfo().getCity(), true);
        txtState.setValue(person.getDetailInfo().getState(), true);
        txtZip.setValue(person.getDetailInfo().getZip(), true);
        txtHomePhone.setValue(person.getDetailInfo().getPhoneHome(), true);
        txtWorkPhone.setValue(person.getDetailInfo().getPhoneWork(), true);
        LogUtils.d("ACCOUNT DETAIL MORE:" + new Gson().toJson(accountDetail));
        // Each email badge is shown only when its stored address is non-empty, and its state comes
        // from the matching valid flag. For example, an empty alternateEmail2 hides the second
        // badge whatever its flag says.
        ltLoginEmailVerifiedState.setVisibility(accountDetail != null && !TextUtils.isEmpty(accountDetail.getEmail()) ? VISIBLE : GONE);
        if(ltLoginEmailVerifiedState.getVisibility() != GONE) {
            ltLoginEmailVerifiedState.changeState(accountDetail.isEmailValid() ? ODVerifiedStateView.State.VERIFIED : ODVerifiedStateView.State.UNVERIFIED);
        }
        ltEmail1VerifiedState.setVisibility(accountDetail != null && !TextUtils.isEmpty(accountDetail.getAlternateEmail1()) ? VISIBLE : GONE);
        if(ltEmail1VerifiedState.getVisibility() != GONE) {
            ltEmail1VerifiedState.changeState(accountDetail.isAlternateEmail1Valid() ? ODVerifiedStateView.State.VERIFIED : ODVerifiedStateView.State.UNVERIFIED);
        }
        ltEmail2VerifiedState.setVisibility(accountDetail != null && !TextUtils.isEmpty(accountDetail.getAlternateEmail2()) ? VISIBLE : GONE);
        if(ltEmail2VerifiedState.getVisibility() != GONE) {
            ltEmail2VerifiedState.changeState(accountDetail.isAlternateEmail2Valid() ? ODVerifiedStateView.State.VERIFIED : ODVerifiedStateView.State.UNVERIFIED);
        }
        ltEmail3VerifiedState.setVisibility(accountDetail != null && !TextUtils.isEmpty(accountDetail.getAlternateEmail3()) ? VISIBLE : GONE);
        if(ltEmail3VerifiedState.getVisibility() != GONE) {
            ltEmail3VerifiedState.changeState(accountDetail.isAlternateEmail3Valid() ? ODVerifiedStateView.State.VERIFIED : ODVerifiedStateView.State.UNVERIFIED);
        }

        // An SMS badge is shown as VERIFIED when its number is non-empty and flagged valid. It is
        // hidden when the number fails checkPhoneNumber or the carrier button value equals "none"
        // ignoring case. In every other case it stays visible without its state being reset here.
        ltSMS1VerifiedState.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(accountDetail.getSms1()) && accountDetail.isSms1Valid()){
            ltSMS1VerifiedState.changeState(ODVerifiedStateView.State.VERIFIED);
        }else{
            if (!Utils.checkPhoneNumber(accountDetail.getSms1()) || btnCarrier1.getValue().equalsIgnoreCase("none")){
                ltSMS1VerifiedState.setVisibility(View.GONE);
            }
        }

        ltSMS2VerifiedState.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(accountDetail.getSms2()) && accountDetail.isSms2Valid()){
            ltSMS2VerifiedState.changeState(ODVerifiedStateView.State.VERIFIED);
        }else{
            if (!Utils.checkPhoneNumber(accountDetail.getSms2()) || btnCarrier2.getValue().equalsIgnoreCase("none")){
                ltSMS2VerifiedState.setVisibility(View.GONE);
            }
        }
        setVerifyingLabelToInputChanged(txtLoginEmail, ltLoginEmailVerifiedState, accountDetail.getEmail());
        setVerifyingLabelToInputChanged(txtEmail1, ltEmail1VerifiedState, accountDetail.getAlternateEmail1());
        setVerifyingLabelToInputChanged(txtEmail2, ltEmail2VerifiedState, accountDetail.getAlternateEmail2());
        setVerifyingLabelToInputChanged(txtEmail3, ltEmail3VerifiedState, accountDetail.getAlternateEmail3());
        setVerifyingLabelToInputChanged(txtSMS1, ltSMS1VerifiedState, accountDetail.getSms1());
        setVerifyingLabelToInputChanged(txtSMS2, ltSMS2VerifiedState, accountDetail.getSms2());
        // Runs after the values are loaded, so the edit permissions apply to the filled fields.
        setSEConnectControlStatus();
    }

    /**
     * Both choices start as the first cached carrier. Each is then replaced by the carrier whose
     * id is stored in the account detail, when getCarrierById finds one. For example, an unknown
     * SMS1 carrier id leaves carrier1 on the first entry.
     */
    private void setCarriers(Account accountSource){
        carrier1 = CacheDataManager.getCarriers().get(0);
        carrier2 = CacheDataManager.getCarriers().get(0);;
        if(accountSource != null && accountSource.getDetailInfo() != null){
            Carrier detailCarrier1 = CacheDataManager.getCarrierById(accountSource.getDetailInfo().getSms1Carrier());
            if(detailCarrier1 != null){
                carrier1 = detailCarrier1;
            }

            Carrier detailCarrier2 = CacheDataManager.getCarrierById(accountSource.getDetailInfo().getSms2Carrier());
            if(detailCarrier2 != null){
                carrier2 = detailCarrier2;
            }
        }
        // The caption and the tag both get the carrier name, so hasDataChanged starts with no
        // carrier change until a picker sets a different caption.
        btnCarrier1.setButtonCaption(carrier1.getName());
        btnCarrier1.setTag(carrier1.getName());
        btnCarrier2.setButtonCaption(carrier2.getName());
        btnCarrier2.setTag(carrier2.getName());
    }
    /**
     * The badge turns VERIFIED before the account is checked, so it changes even when there is no
     * detail to update. After that, the valid SMS flags are set on the edited account and, when
     * cached, on the stored account with the same id.
     */
    private void onSMSVerified(View v){
        if(!(v instanceof ODVerifiedStateView)){
            return;
        }
        ((ODVerifiedStateView)v).changeState(ODVerifiedStateView.State.VERIFIED);
        Account person = getUpdatedAccount();
        AccountDetail personDetail = person == null ? null : person.getDetailInfo();
        if(personDetail == null){
            return;
        }
        Account origin = CacheDataManager.getAccountById(person.getId());
        AccountDetail originDetail = origin == null ? null : origin.getDetailInfo();
        person.setValidSMS(true);
        if (origin != null)
            origin.setValidSMS(true);
        // The tapped badge is matched against the two SMS badge fields, and only the flag for that
        // number is set on each detail.
        if(ltSMS1VerifiedState.equals(v)){
            personDetail.setSms1Valid(true);
            if (originDetail != null)
                originDetail.setSms1Valid(true);
        }else if(ltSMS2VerifiedState.equals(v)){
            personDetail.setSms2Valid(true);
            if (originDetail != null)
                originDetail.setSms2Valid(true);
        }
    }
    @Override
    public boolean readPersonInfo(Account person) {
        // Validates with warning dialogs shown.
        return readPersonInfo(person, true);
    }
    /**
     * With showAlert true, the checks run in field order and stop at the first failure. That
     * failure shows one warning and returns false before anything is written. With showAlert
     * false, every check is skipped and the fields are copied as they are. The person passed in
     * must have non-null detail info.
     */
    public boolean readPersonInfo(Account person, boolean showAlert) {
        // Home and work phones are checked on their raw values but stored with getFormattedValue
        // further down.
        String phoneNumber = txtHomePhone.getRawValue();
        String workNumber = txtWorkPhone.getRawValue();

        if(showAlert) {
            if (TextUtils.isEmpty(txtFirstname.getText().toString())) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_firstname_required));
                return false;
            }

            if (TextUtils.isEmpty(txtLastname.getText().toString())) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_lastname_required));
                return false;
            }

            if (TextUtils.isEmpty(txtLoginEmail.getText().toString())) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_login_email_required));
                return false;
            }

            // The login email must be present and pass checkEmail. Each alternate email is checked
            // only when non-empty.
            if (!Utils.checkEmail(txtLoginEmail.getText().toString())) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_invalid_email));
                return false;
            }

            if (!TextUtils.isEmpty(txtEmail1.getText().toString()) && !Utils.checkEmail(txtEmail1.getText().toString())) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_invalid_email));
                return false;
            }

            if (!TextUtils.isEmpty(txtEmail2.getText().toString()) && !Utils.checkEmail(txtEmail2.getText().toString())) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_invalid_email));
                return false;
            }

            if (!TextUtils.isEmpty(txtEmail3.getText().toString()) && !Utils.checkEmail(txtEmail3.getText().toString())) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_invalid_email));
                return false;
            }

            String sms1 = txtSMS1.getRawValue();
            if (!TextUtils.isEmpty(sms1) && !Utils.checkPhoneNumber(sms1)) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_invalid_phone_number));
                return false;
            }

            // A non-empty SMS number needs a carrier with a non-zero id, unless isUKOrgRegion is
            // true. For example, a number with carrier1 holding a carrier of id 0 triggers the
            // carrier warning.
            if (!TextUtils.isEmpty(sms1) && (carrier1 == null || carrier1.getId() == 0) && !OrgContextManager.Companion.isUKOrgRegion()) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_carrier_required));
                return false;
            }

            String sms2 = txtSMS2.getRawValue();
            if (showAlert && !TextUtils.isEmpty(sms2) && !Utils.checkPhoneNumber(sms2)) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_invalid_phone_number));
                return false;
            }

            if (!TextUtils.isEmpty(sms2) && (carrier2 == null || carrier2.getId() == 0) && !OrgContextManager.Companion.isUKOrgRegion()) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_carrier_required));
                return false;
            }

            if (TextUtils.isEmpty(txtAddress.getText().toString())) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_address_required));
                return false;
            }
            if (TextUtils.isEmpty(txtAddress.getText().toString())) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_address_required));
                return false;
            }

            if (TextUtils.isEmpty(txtCity.getText().toString())) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_city_required));
                return false;
            }

            if (TextUtils.isEmpty(txtState.getText().toString())) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_state_required));
                return false;
            }

            if (TextUtils.isEmpty(txtZip.getText().toString())) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_zip_required));
                return false;
            }

            // The home phone is required and must pass checkPhoneNumber. The work phone is checked
            // only when it is non-empty.
            if (TextUtils.isEmpty(phoneNumber)) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_home_phone_required));
                return false;
            }

            if (!Utils.checkPhoneNumber(phoneNumber)) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_invalid_phone_number));
                return false;
            }

            if (!TextUtils.isEmpty(workNumber) && !Utils.checkPhoneNumber(workNumber)) {
                DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_invalid_phone_number));
                return false;
            }
        }


        // The first and last names are written to both the Account and its detail info. All other
        // values go only to the detail.
        person.setFirstName(txtFirstname.getText().toString());
        person.getDetailInfo().setFirstName(txtFirstname.getText().toString());
        person.setLastName(txtLastname.getText().toString());
        person.getDetailInfo().setLastName(txtLastname.getText().toString());
        person.getDetailInfo().setEmail(txtLoginEmail.getText().toString());

        person.getDetailInfo().setAlternateEmail1(txtEmail1.getText().toString());
        person.getDetailInfo().setAlternateEmail2(txtEmail2.getText().toString());
        person.getDetailInfo().setAlternateEmail3(txtEmail3.getText().toString());
        person.getDetailInfo().setAlternateEmail1(txtEmail1.getText().toString());
        person.getDetailInfo().setAlternateEmail2(txtEmail2.getText().toString());
        person.getDetailInfo().setAlternateEmail3(txtEmail3.getText().toString());
        // The SMS numbers are stored through getTextValue, unlike the formatted values used for
        // the home and work phones.
        person.getDetailInfo().setSms1(txtSMS1.getTextValue());
        person.getDetailInfo().setSms2(txtSMS2.getTextValue());
        person.getDetailInfo().setAddress(txtAddress.getText().toString());
        if(txtAddress2 != null && txtAddress2.getVisibility() == VISIBLE) {
            person.getDetailInfo().setAddress2(txtAddress2.getText().toString().trim());
        }
        else{
            person.getDetailInfo().setAddress2("");
        }
        person.getDetailInfo().setCity(txtCity.getText().toString());
        person.getDetailInfo().setState(txtState.getText().toString());
        person.getDetailInfo().setZip(txtZip.getText().toString());
        person.getDetailInfo().setPhoneHome(txtHomePhone.getFormattedValue());
        person.getDetailInfo().setPhoneWork(txtWorkPhone.getFormattedValue());

        // A null carrier leaves the stored carrier id as it was, instead of clearing it.
        if (carrier1 != null) {
            person.getDetailInfo().setSms1Carrier(carrier1.getId());
        }
        if (carrier2 != null) {
            person.getDetailInfo().setSms2Carrier(carrier2.getId());
        }
        // A hidden custom field clears the stored value to an empty string. A visible one is
        // stored trimmed.
        if(customFieldEditText.getVisibility() == VISIBLE){
            person.getDetailInfo().setCustomField(customFieldEditText.getText().toString().trim());
        }else{
            person.getDetailInfo().setCustomField("");
        }

        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The avatar view's current URL is recorded on the edited account as its local avatar
        // file, so the value outlasts this view.
        Account account = getUpdatedAccount();
        if(account != null){
            account.setLocalAvatarFile(avatarImageGroupView.getCurrentUrl());
        }
    }

    @Override
    public void saveUpdatedInfo() {
        // Without a source account there is nothing to save. Otherwise the source account becomes
        // the edited account if none is set yet, and the fields are copied into it without checks,
        // so even invalid input is kept.
        if(getAccount() == null){
            return;
        }
        if(getUpdatedAccount() == null){
            setUpdatedAccount(getAccount());
        }
        readPersonInfo(getUpdatedAccount(), false);

    }

    @Override
    public void doExtraAfterAccountCreated(Account account) {
        // Once the new account has an id, the avatar view is linked to it. A recorded local avatar
        // file that still exists on disk is then uploaded through performSave.
        avatarImageGroupView.setRelatedId(account.getId());
        if(!TextUtils.isEmpty(account.getLocalAvatarFile())){
            File avatarFile = new File(account.getLocalAvatarFile());
            if(avatarFile.exists()){
                avatarImageGroupView.performSave(avatarFile);
            }
        }
    }

    @Override
    public boolean hasDataChanged() {
        // Any input whose hasChanged reports true, or a carrier button whose value no longer
        // equals the name tagged in setCarriers, counts as a change. For example, picking a
        // different carrier changes the caption but not the tag, so this returns true. txtAddress2
        // is included even while it is hidden.
        boolean dataChanged =txtAddress.hasChanged() || txtAddress2.hasChanged() || txtCity.hasChanged() || txtEmail1.hasChanged() || txtEmail2.hasChanged() || txtEmail3.hasChanged()
                || txtFirstname.hasChanged() || txtHomePhone.hasChanged() || txtLastname.hasChanged()
                || txtLoginEmail.hasChanged() || txtSMS1.hasChanged() || txtSMS2.hasChanged()
                || txtState.hasChanged() || txtWorkPhone.hasChanged() || txtZip.hasChanged() || customFieldEditText.hasChanged()
                || !btnCarrier1.getValue().equals((String)btnCarrier1.getTag())
                || !btnCarrier2.getValue().equals((String)btnCarrier2.getTag());
        return dataChanged;
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void customizeUIControls() {

    }

    private void onEmailVerified(final View v){
        // Null or non-visible badges are ignored. Otherwise an info dialog is shown, and
        // confirming it sends an email verification code for the edited account's id.
        if(v == null || !(v.getVisibility()==VISIBLE)){
            return;
        }
        GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_info),
                UIHelper.getResourceString(R.string.sms_verification_resend_label), new Runnable() {
                    @Override
                    public void run() {
                        Account person = getUpdatedAccount();
                        // A null tag gives index 0. A numeric tag such as "2" parses to 2, and a
                        // non-numeric tag would make Integer.parseInt throw.
                        int verifyingIndex = v.getTag() == null ? 0 : Integer.parseInt((String) v.getTag());
                        UserDataManager.sendEmailVerificationCode(String.valueOf(person.getId()), verifyingIndex, false);
                    }
                }, null);

    }

    protected void setSEConnectControlStatus(){
        // The first and last names stay editable with plain text input. The login email's
        // editability comes from allowEmailEditingValue, and it keeps its current input type.
        setAllowEditText(txtFirstname, true, InputType.TYPE_CLASS_TEXT);
        setAllowEditText(txtLastname, true, InputType.TYPE_CLASS_TEXT);
        setAllowEditText(txtLoginEmail, allowEmailEditingValue(), txtLoginEmail.getInputType());
    }

    protected boolean allowEmailEditingValue(){
        // Editing is allowed unless all of these hold: the account has a SEUUID, the team has the
        // feature enabled, the detail is non-null, and the logged-in user is a different account.
        // For example, editing another member's account in that setup returns false.
        boolean bRet = true;
        Account curUser = CacheDataManager.getCurrentLoggedInAccount();
        boolean bSSOOn = accountHasSSO() && CacheDataManager.teamHasSSOEnabled();
        if(getAccount().getDetailInfo() != null && bSSOOn) {
            if (curUser.getId() != getAccount().getId()) {
                bRet = false;
            }
        }
        return bRet;
    }

    protected boolean accountHasSSO(){
        // True when the account detail holds a non-empty SEUUID. getAccount() and its detail info
        // must both be non-null here.
        return !TextUtils.isEmpty(getAccount().getDetailInfo().getSEUUID());
    }

    protected void makeClearableView(View view){
        // Non-EditText views are ignored, so this is safe to call on any bound field.
        if (view instanceof EditText) {
            UIHelper.makeClearableEditText((EditText)view , R.drawable.x_icon_gray, UIHelper.dpToPixel(5), true);
        }
    }
    protected void setAllowEditText(EditText editText, boolean bEnable, int inputType ){
        // Passes the enable flag and input type to UIHelper.setEditTextStatus.
        UIHelper.setEditTextStatus(editText, bEnable, inputType);
    }

    /**
     * Moves the avatar's edit panel into an oval ODBoundView that is sized to account_avatar_size
     * and centered over the avatar. The panel is pinned to the bottom at a height of 30dp, and its
     * text children are hidden.
     */
    private void customStyleAvatarView(AvatarImageGroupView avatarImageGroupView){
        avatarImageGroupView.setShowEditIcon(true);
        LinearLayout ltEditAvatarView = avatarImageGroupView.findViewById(R.id.editAvatarView);
        ((ViewGroup) ltEditAvatarView.getParent()).removeView(ltEditAvatarView);
        for (int i = 0; i < ltEditAvatarView.getChildCount(); i++) {
            if (ltEditAvatarView.getChildAt(i) instanceof TextView) {
                ltEditAvatarView.getChildAt(i).setVisibility(GONE);
            }
        }
        ltEditAvatarView.setGravity(Gravity.CENTER);
        ODBoundView boundView = new ODBoundView(getContext());
        ODBoundView.OvalPath ovalPath = new ODBoundView.OvalPath();
        boundView.setPath(ovalPath);
        int size =(int) getContext().getResources().getDimension(R.dimen.account_avatar_size);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        layoutParams.gravity = Gravity.CENTER;
        avatarImageGroupView.addView(boundView, layoutParams);
        RelativeLayout.LayoutParams pr = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int)UIHelper.dpToPixel(30));
        pr.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        boundView.addView(ltEditAvatarView, pr);
    }
}
