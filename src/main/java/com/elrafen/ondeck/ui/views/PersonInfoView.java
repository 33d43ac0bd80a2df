/*
 * Abstract base view for showing and editing a person, which callers treat as either an Account or
 * a Member. It keeps the shown person and a separate working copy, made by a serialization round
 * trip and first created from the shown person when it is read. Helpers put text with fallback
 * defaults into fields, wire phone groups whose tag carries the number to dial, and open SMS or
 * email for the cached version of the person. Visibility helpers read hidden or empty markers from
 * view tags and from the person's DataViewAMAInfo. Subclasses fill in the empty hooks for reading,
 * saving and change detection.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.ui.common.message.MessageType;
import com.elrafen.core.ui.common.message.NavMessageRouter;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DataViewAMAInfo;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.function.Function;

public abstract class PersonInfoView extends BaseView {
    private Person person;
    /**
     * Working copy for edits, kept apart from person so changes do not reach the shown object.
     */
    private Person updatedPerson;

    public PersonInfoView(Context context) {
        super(context);
    }

    public PersonInfoView(Context context, Person person) {
        super(context);
        setPerson(person);
    }

    public PersonInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public Person getPerson() {
        return person;
    }

    /**
     * The cast fails with ClassCastException if the person is not an Account; a null person is
     * returned as null.
     */
    public Account getAccount() {
        return (Account) person;
    }

    public Member getMember() {
        return (Member) person;
    }

    public Account getUpdatedAccount() {
        return (Account) getUpdatedPerson();
    }

    public void setUpdatedAccount(Account updatedAccount) {
        this.setUpdatedPerson(updatedAccount);
    }

    public Member getUpdatedMember() {
        return (Member) getUpdatedPerson();
    }

    public void setUpdatedMember(Member updatedMember) {
        this.setUpdatedPerson(updatedMember);
    }

    /**
     * On the first read after a person is set, the copy is built from that person; it stays null
     * only while there is no person.
     */
    private Person getUpdatedPerson() {
        if (updatedPerson == null && getPerson() != null) {
            setUpdatedPerson(getPerson());
        }
        return updatedPerson;
    }

    public void setUpdatedPerson(Person updatedPerson) {
        try {
            // Serializing and then deserializing gives a deep copy, so later edits to the copy
            // leave the argument untouched. If serialization throws an IOException, the argument
            // itself is stored instead.
            this.updatedPerson = (Person) Utils.deserializeObject(Utils.serializeObject(updatedPerson));
        } catch (IOException e) {
            e.printStackTrace();
            this.updatedPerson = updatedPerson;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void presetEditTextTagValues() {
        presetEditTextTagValues(this);
    }

    /**
     * Walks the whole view tree depth first and sets an empty-string tag on every EditText and
     * ODCompoundButton. It does not look inside those two kinds of view.
     */
    private void presetEditTextTagValues(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View childView = parent.getChildAt(i);
            if (childView instanceof EditText || childView instanceof ODCompoundButton) {
                childView.setTag("");
            } else if (childView instanceof ViewGroup) {
                presetEditTextTagValues((ViewGroup) childView);
            }
        }
    }

    public void updateRichTextContent(String text) {
    }

    protected void setVerifyingLabelToInputChanged(final TextView sender,
                                                   final View verifiedLabel,
                                                   final String originalText) {
        sender.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // The label shows only while the text is not empty and equals the original text
                // exactly; any edit away from it hides the label.
                boolean emailMatched = sender.getText().toString().length() > 0 &&
                        sender.getText().toString().equals(originalText);

                verifiedLabel.setVisibility(!emailMatched ? View.GONE
                        : View.VISIBLE);
            }

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
        });

    }

    protected void showText(TextView tv, String str, String defaultStr, int defaultColor) {
        // Example: " None " is trimmed to "None", which matches case-insensitively, so the default
        // text and color are shown. Otherwise only the text is set, and the color is left as it
        // was.
        String newStr = str == null ? null : str.trim();
        if (TextUtils.isEmpty(newStr) || newStr.equalsIgnoreCase("none")) {
            tv.setText(defaultStr);
            tv.setTextColor(defaultColor);
        } else {
            tv.setText(newStr);
        }
    }

    protected void showText(TextView tv, String str, int color) {
        // A color of 0 means the current text color is kept.
        if (color != 0) {
            tv.setTextColor(color);
        }
        tv.setText(str);
    }

    protected void showPhoneGroup(View group, int labelId, String phone, String defaultValue, int defaultColor) {
        LogUtils.d("PHONE :" + phone);
        String value = Utils.formatPhoneNumber(phone);
        value = value == null ? null : value.trim();
        View txt = group.findViewById(labelId);
        showText((TextView) txt, value, defaultValue, defaultColor);
        // The formatted number is stored as the group's tag, and bindPhoneGroup's click handler
        // reads it when the group is clicked. An empty number hides the icon tagged "img" and
        // clears the tag, so a click then does nothing.
        if (TextUtils.isEmpty(value)) {
            View phoneImage;
            phoneImage = group.findViewWithTag("img");
            phoneImage.setVisibility(View.GONE);
            group.setTag(null);
        } else {
            group.setTag(value);
        }
    }

    /**
     * Icons are tinted light blue. Each click reads the group's tag at that moment, so the tag set
     * by showPhoneGroup is used whether it was set before or after binding.
     */
    protected void bindPhoneGroup(View... phoneGroups) {
        int blueColor = UIHelper.getResourceColor(getContext(), R.color.light_blue);
        for (View view : phoneGroups) {
            ImageView icon = view.findViewWithTag("img");
            if (icon != null) {
                DrawableHelper.changeDrawableColor(icon, blueColor);
            }
        }

        for (View view : phoneGroups) {
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    callPhone((String) v.getTag());
                }
            });
        }
    }


    public void callPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        UIHelper.callPhone(getContext(), phone);

    }

    public void sendSMS2(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        UIHelper.sendSMS(getContext(), phone);
    }

    public void sendMail2(String email) {
        if (TextUtils.isEmpty(email)) {
            return;
        }

        UIHelper.sendMail(getContext(), email);
    }

    public void sendSMS(boolean isShowMemberProfile) {
        Person person = getCachePerson(isShowMemberProfile);
        if (person == null) {
            return;
        }

        NavMessageRouter.Companion.openSendMessage(getContext(), Arrays.asList(new Person[]{person}),
                MessageType.SMS);
    }

    public void sendMail(boolean isShowMemberProfile) {
        Person person = getCachePerson(isShowMemberProfile);

        // Email is not opened for NAA users, although SMS is.
        if (person == null || CacheDataManager.isNAAUser()) {
            return;
        }

        NavMessageRouter.Companion.openSendMessage(getContext(), Arrays.asList(new Person[]{person}),
                MessageType.EMAIL);
    }

    /**
     * Looks up a fresher copy by id, in the member cache when showing a member profile and
     * otherwise in the account cache. It falls back to the view's own person, and returns null
     * only when there is none.
     */
    private Person getCachePerson(boolean isShowMemberProfile) {
        // Get cached member/account before perform SMS/Email
        Person person = null;
        if (isShowMemberProfile && getPerson() != null) {
            person = UserDataManager.getCachedMemberById(getPerson().getId(), true);
        } else if (!isShowMemberProfile && getPerson() != null) {
            person = UserDataManager.getCachedAccountById(getPerson().getId());
        }

        // Fall back to the current person when nothing is cached
        if (person == null) {
            person = getPerson();
        }
        return person;
    }

    protected boolean isCreatePerson() {
        // A missing person or an id of zero or less means a new person is being created.
        return getPerson() == null || getPerson().getId() <= 0;
    }

    protected Pair<Boolean, String> getDataVisibilityString(
            String dataItemName,
            Person person,
            Function<Person, String> defaultValueEvaluator) {
        // The returned flag is true when the value equals Constants.HIDDEN_STRING_VALUE. Without
        // AMA info, the default evaluator gives the value directly and may be passed a null
        // person.
        DataViewAMAInfo dataViewAMAInfo = person == null ? null : person.getDataViewAMAInfo();
        String value = dataViewAMAInfo == null ?
                defaultValueEvaluator.apply(person) :
                dataViewAMAInfo.getVisibilityString(dataItemName, person, defaultValueEvaluator);

        return new Pair<Boolean, String>(Constants.HIDDEN_STRING_VALUE.equals(value), value);
    }

    protected Pair<Boolean, String> getDataVisibilityString(
            String dataItemName,
            Function<Person, String> defaultValueEvaluator) {
        // Returns null when there is no associated person, so callers of this overload must check
        // for null.
        Person person = getAssociatedPerson();
        if (person == null) {
            return null;
        }
        DataViewAMAInfo dataViewAMAInfo = person.getDataViewAMAInfo();
        String value = dataViewAMAInfo == null ?
                defaultValueEvaluator.apply(person) :
                dataViewAMAInfo.getVisibilityString(dataItemName, person, defaultValueEvaluator);

        return new Pair<Boolean, String>(Constants.HIDDEN_STRING_VALUE.equals(value), value);
    }

    /**
     * Subclasses can override this to make the overload above read a different person.
     */
    protected Person getAssociatedPerson() {
        return getPerson();
    }

    public void restoreInstantState() {
    }

    public void doExtraAfterAccountCreated(Account createdAccount) {
    }

    public void customizeUIControls() {
    }

    public boolean readPersonInfo(Member member) {
        return true;
    }

    public boolean readPersonInfo(Account account) {
        return true;
    }

    public void saveUpdatedInfo() {
    }

    public boolean hasDataChanged() {
        return false;
    }

    public void showPerson(Person person) {
        setPerson(person);
        show();
    }

    public void setDate(Date date) {
    }

    /**
     * Returns true only when the data tag is present, is not HIDDEN_CODE, is not empty, and
     * differs from the empty-value tag, which defaults to "". Both tags are cast to String.
     */
    protected boolean hasDisplayedValue(View view) {
        if (view.getTag(R.id.tag_data) == null) {
            return false;
        }
        String dataValue = (String) view.getTag(R.id.tag_data);
        String emptyValue = view.getTag(R.id.tag_empty_value) == null
                ? ""
                : (String) view.getTag(R.id.tag_empty_value);

        return !Constants.HIDDEN_CODE.equals(dataValue) &&
                !TextUtils.isEmpty(dataValue) &&
                !emptyValue.equals(dataValue);
    }

    /**
     * A hidden value counts as neither empty nor displayed, so this is not simply the opposite of
     * hasDisplayedValue; a missing data tag counts as empty.
     */
    protected boolean isEmptyValue(View view) {
        if (view.getTag(R.id.tag_data) == null) {
            return true;
        }
        String dataValue = (String) view.getTag(R.id.tag_data);
        String emptyValue = view.getTag(R.id.tag_empty_value) == null
                ? ""
                : (String) view.getTag(R.id.tag_empty_value);

        return !Constants.HIDDEN_CODE.equals(dataValue) &&
                (TextUtils.isEmpty(dataValue) || emptyValue.equals(dataValue));
    }

    public interface PersonViewListener extends BaseViewListener {
        void onShowError(BaseException e);

        void onShowError(String error);
    }
}
