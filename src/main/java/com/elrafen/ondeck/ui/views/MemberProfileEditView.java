/*
 * Edits a member's profile: builds a form of names, gender, dates, contact numbers, carrier,
 * swimmer ID and a custom field, fills it from the updated member's MemberDetail in show(), and
 * copies it back with checks in readPersonInfo. show() stores each loaded value in the matching
 * view's tag. hasDataChanged compares the current input and the Date fields against those tags, so
 * show() has to run before change detection means anything. Each date button records which date is
 * being edited in dateSettings and asks the listener for a picker; setDate later writes the chosen
 * date into that slot. Date and legal-name edits are limited to super users, and region, sport and
 * module flags hide or show rows.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.core.widgets.PhoneEditText;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Carrier;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Gender;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.PickGenderDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODVerifiedStateView;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.ItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Extends PersonInfoView; getListener narrows the parent's listener to
 * MemberProfileEditViewListener, which supplies the account id and the date picker.
 */
public class MemberProfileEditView extends PersonInfoView {

	/**
	 * Slot ids stored in dateSettings so setDate knows which date a picker result belongs to;
	 * setDate has cases for BIRTHDAY, JOINED_DATE, INACTIVE_DATE, ATTACH_DATE, RSC_DATE and
	 * DBS_CHECK_DATE and ignores any other value.
	 */
	protected static final int BIRTHDAY = 1;
	protected static final int JOINED_DATE = 2;
	protected static final int INACTIVE_DATE = 3;
	protected static final int ATTACH_DATE = 4;
	protected static final int RSC_DATE = 5;
	protected static final int FORWARD_DATE = 6;
	protected static final int BACK_NO_LEDGE = 7;
	protected static final int BACK_LEDGE = 8;
	protected static final int DBS_CHECK_DATE = 9;
	/**
	 * Currently selected SMS carrier. setCarriers, show and the carrier picker set it, and it is
	 * compared with btnCarrier's tag to detect a carrier change.
	 */
	private Carrier carrier;
	private GMTextView customFieldLabel;
	private PhoneEditText txtPhone;
	private ODEditText txtEmail;
	protected GMButton btnBuildSwimmerID;
	private PhoneEditText txtSMS;
	protected InputMethodManager inputMethodManager;
	private ODCompoundButton btnCarrier;
	private ODCompoundButton btnGender;
	private ODEditText txtCustomField;
	private ODEditText txtLegalFirstName;
	private ODEditText txtLegalLastName;
	private ODEditText txtLegalMiddleName;
	private ODEditText txtSwimmerID;
	private ODEditText txtPreferredName;
	private GMTextView txtJoinedDate;
	private GMTextView txtBirthday;
	private GMTextView txtInactiveDate;
	private GMTextView txtRSCDate;
	private GMTextView txtAttachDate;
	private GMTextView tvAttachDate;
	private View ltCustomFieldGroup;
	private View ltCarrierGroup;
	/**
	 * Which date slot the open picker edits. Each date button sets it just before asking the
	 * listener for a picker, and setDate reads it, so a later button press replaces the target.
	 */
	protected int dateSettings;
	/**
	 * Working copies of the dates; show loads them and setDate replaces them, while the tags of
	 * the matching text views keep the loaded values for hasDataChanged. A null value means no
	 * date chosen.
	 */
	private Date birthDay;
	private Date joinedDate;
	private Date inactiveDate;
	private Date rscDate;
	private Date attachDate;
	private Date dbsCheckDate;
	private LinearLayout btnDBSCheckDate;
	private ODVerifiedStateView ltEmailVerifiedState;
	private ODVerifiedStateView ltSMSVerifiedState;
	private GMTextView txtDBSCheckDate;
	private GMTextView tvDBSCheckDate;
	@Override
	public void setTitle(String title) {

	}

	public MemberProfileEditView(Context context) {
		super(context);
	}

	public MemberProfileEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Layout inflated by inflateContentView; a subclass can override this to supply another layout
	 * with the same view ids.
	 */
	protected int getResourceLayoutId() {
		return R.layout.member_profile_edit_view;
	}

	/**
	 * Selected gender id. It is seeded with the first cached gender at inflation and replaced by
	 * the member's gender in show or by the gender picker; readPersonInfo writes 0 when it is
	 * null.
	 */
	private Integer genderId;
	private GMTextView lblNotes;

	@Override
	public View inflateContentView(final Context context, AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final View view = inflater.inflate(getResourceLayoutId(), this);

		((GMTextView)view.findViewById(R.id.lblMemberID)).setText(
				UIHelper.getResourceString(context, R.string.label_member_id));
		inputMethodManager = (InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		ltCustomFieldGroup = view.findViewById(R.id.ltCustomFieldGroup);
		customFieldLabel = ltCustomFieldGroup.findViewById(R.id.customFieldLabel);
		txtJoinedDate = view.findViewById(R.id.txtJoinedDate);
		txtBirthday = view.findViewById(R.id.txtBirthday);
		txtRSCDate = view.findViewById(R.id.txtRSCDate);
		txtAttachDate = view.findViewById(R.id.txtAttachDate);
		txtInactiveDate = view.findViewById(R.id.txtInactiveDate);
		txtSMS = view.findViewById(R.id.txtSMS);
		txtPhone = view.findViewById(R.id.txtPhone);
		txtCustomField = view.findViewById(R.id.customFieldEditText);
		txtEmail = view.findViewById(R.id.txtEmail);
		txtJoinedDate = view.findViewById(R.id.txtJoinedDate);
		txtPreferredName = view.findViewById(R.id.txtPreferredName);
		txtLegalFirstName = view.findViewById(R.id.txtLegalFirstName);
		txtLegalLastName= view.findViewById(R.id.txtLegalLastName );
		txtLegalMiddleName = view.findViewById(R.id.txtLegalMiddleName);
		btnGender = view.findViewById(R.id.btnGender);
		txtDBSCheckDate = view.findViewById(R.id.txtDBSCheckDate);
		btnDBSCheckDate = view.findViewById(R.id.btnDBSCheckDate);
		tvDBSCheckDate = view.findViewById(R.id.tvDBSCheckDate);

		btnGender.setCaptionTextMargin((int) UIHelper.dpToPixel(5), 0);
		// The first cached gender supplies the default caption and id until show loads the
		// member's gender, so the cached gender list needs at least one entry.
		Gender defaultGender = CacheDataManager.getSelectOptions().getGenders().get(0);
		genderId = defaultGender.getId();
		btnGender.setButtonCaption(defaultGender.getName());
		btnGender.setListener(new ODCompoundButton.CompoundButtonListener() {
			@Override
			public void onButtonClicked() {
				// The picker opens with the current gender preselected. Done updates both the
				// caption and genderId; Cancel leaves both unchanged.
				DialogHelper.displayPickGendersDialog(getActivity(),
						new PickGenderDialog.PickGenderDialogListener() {
							@Override
							public void onDoneButtonClicked(Gender gender) {
								btnGender.setButtonCaption(gender.getName());
								genderId = gender.getId();
							}

							@Override
							public void onCancelButtonClicked() {
								//do nothing
							}
						},
						CacheDataManager.getSelectOptions().getGenderById(genderId));
			}
		});

		ltCarrierGroup = view.findViewById(R.id.ltCarrierGroup);
		btnCarrier = view.findViewById(R.id.btnCarrier);
		btnCarrier.setCaptionTextMargin((int) UIHelper.dpToPixel(5), 0);
		btnCarrier.setListener(new ODCompoundButton.CompoundButtonListener() {
			@Override
			public void onButtonClicked() {
				// Nothing opens until carriers are cached and a current carrier exists, because
				// that carrier becomes the preselected item.
				if (CacheDataManager.getCarriers() == null || carrier == null) return;

				GuiUtil.showExclusiveSelection(getContext(),
					UIHelper.getResourceString(R.string.label_select_phone_carrier),
					CacheDataManager.getCarriers(), carrier,
					UIHelper.getResourceString(R.string.label_done),
					UIHelper.getResourceString(R.string.label_cancel), new ItemDecoration<Carrier>() {
						@Override
						public void decorate(View itemView, int itemIndex, Carrier item, boolean isChecked) {
							TextView textViewTitle = (TextView) itemView.findViewById(R.id.titleTextView);
							if (textViewTitle != null) {
								textViewTitle.setText(item.getName());
							}
						}
					}, new IActionListener<List<Carrier>>() {
						@Override
						public boolean onAct(int actionId, List<Carrier> data) {
							// -1 confirms the selection
							if (actionId == DialogInterface.BUTTON_POSITIVE) {
								// The chosen carrier is the first element of the returned list.
								// Caption and carrier field change together, while the tag keeps
								// the loaded carrier so the edit is detected.
								Carrier selectedCarrier = data.get(0);
								btnCarrier.setButtonCaption(selectedCarrier.getName());
								carrier = selectedCarrier;
							}
							return false;
						}
					});
			}
		});



		View btnInactiveDate = view.findViewById(R.id.btnInactiveDate);
		// Every date button follows the same pattern: for super users only, hide the keyboard,
		// record the slot in dateSettings, then request a picker seeded with the current date,
		// which may be null.
		btnInactiveDate.setOnClickListener((clickedView) -> {
			if (CacheDataManager.isSuperUser()) {
				inputMethodManager.hideSoftInputFromInputMethod(clickedView.getWindowToken(), 0);
				dateSettings = INACTIVE_DATE;

				displayDatePickerDialog(inactiveDate);
			}
		});
		View btnBirthday = view.findViewById(R.id.btnBirthday);
		btnBirthday.setOnClickListener((clickedView) -> {
			if (CacheDataManager.isSuperUser()) {
				inputMethodManager.hideSoftInputFromInputMethod(clickedView.getWindowToken(), 0);
				dateSettings = BIRTHDAY;

				displayDatePickerDialog(birthDay);
			}
		});
		tvAttachDate = view.findViewById(R.id.tvAttachDate);
		View btnAttachDate = view.findViewById(R.id.btnAttachDate);
		// The attach date row is hidden in UK org regions and for sports other than swimming,
		// though its click listener is still attached below.
		if(OrgContextManager.Companion.isUKOrgRegion() || !SportsTypeUtils.Companion.isSportSwimming()){
			UIHelper.setGoneView(tvAttachDate, true);
			UIHelper.setGoneView(btnAttachDate, true);
		}
		btnAttachDate.setOnClickListener((clickedView) -> {
			if (CacheDataManager.isSuperUser()) {
				inputMethodManager.hideSoftInputFromInputMethod(clickedView.getWindowToken(), 0);
				dateSettings = ATTACH_DATE;

				displayDatePickerDialog(attachDate);
			}
		});

		View btnJoinedDate = view.findViewById(R.id.btnJoinedDate);
		btnJoinedDate.setOnClickListener((clickedView) -> {
			if (CacheDataManager.isSuperUser()) {
				inputMethodManager.hideSoftInputFromInputMethod(clickedView.getWindowToken(), 0);
				dateSettings = JOINED_DATE;

				displayDatePickerDialog(joinedDate);
			}
		});
		View btnRSCDate = view.findViewById(R.id.btnRSCDate);
		btnRSCDate.setOnClickListener((clickedView) -> {
			if (CacheDataManager.isSuperUser()) {
				inputMethodManager.hideSoftInputFromInputMethod(clickedView.getWindowToken(), 0);
				dateSettings = RSC_DATE;

				displayDatePickerDialog(rscDate);
			}
		});
		txtSwimmerID = view.findViewById(R.id.txtSwimmerID);
		btnBuildSwimmerID = view.findViewById(R.id.btnBuildSwimmerID);

		// NAA users cannot build a swimmer ID; for anyone else, buildSwimmerID first runs a
		// validated read of the whole form.
		btnBuildSwimmerID.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CacheDataManager.isNAAUser()) return;

				buildSwimmerID();
			}
		});

		// Colors the first asterisk in the notes label red; for example, an asterisk at index 5
		// gets a span from 5 to 6. The string needs an asterisk, since indexOf gives -1 otherwise.
		String notes = getResources().getString(R.string.label_notes_short);
		int noteIdx = notes.indexOf("*");
		SpannableString requiredField = new SpannableString(notes);
		requiredField.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red)), noteIdx, noteIdx + 1, 0);
		lblNotes = view.findViewById(R.id.lblNotes);
		lblNotes.setMovementMethod(LinkMovementMethod.getInstance());
		lblNotes.setText(requiredField, TextView.BufferType.SPANNABLE);

		// Required-field labels are built by getRequiredLabel and set as spannable text with a
		// link movement method, in the same way as the notes label.
		TextView lblGender = view.findViewById(R.id.lblGender);
		lblGender.setMovementMethod(LinkMovementMethod.getInstance());
		lblGender.setText(getRequiredLabel(getResources().getString(R.string.label_gender_required)), TextView.BufferType.SPANNABLE);

		TextView lblLegalFirstName = view.findViewById(R.id.lblLegalFirstName);
		lblLegalFirstName.setMovementMethod(LinkMovementMethod.getInstance());
		lblLegalFirstName.setText(getRequiredLabel(getResources().getString(R.string.label_legal_first_name_required)), TextView.BufferType.SPANNABLE);

		TextView lblLegalLastName = view.findViewById(R.id.lblLegalLastName);
		lblLegalLastName.setMovementMethod(LinkMovementMethod.getInstance());
		lblLegalLastName.setText(getRequiredLabel(getResources().getString(R.string.label_legal_last_name_required)), TextView.BufferType.SPANNABLE);

		TextView lblBirthday = view.findViewById(R.id.lblBirthday);
		lblBirthday.setMovementMethod(LinkMovementMethod.getInstance());
		lblBirthday.setText(getRequiredLabel(getResources().getString(R.string.label_birthday_required)), TextView.BufferType.SPANNABLE);

		TextView lblDateJoined = view.findViewById(R.id.lblDateJoined);
		lblDateJoined.setMovementMethod(LinkMovementMethod.getInstance());
		lblDateJoined.setText(getRequiredLabel(getResources().getString(R.string.label_date_joined_required)), TextView.BufferType.SPANNABLE);

		// Chains keyboard Next navigation in array order. With nine controls leng is 8, so indices
		// 0 to 7 each point to the following control, and txtCustomField, the last one, gets no
		// successor.
		ODEditText[] textControls = {
				txtLegalFirstName, txtLegalMiddleName, txtLegalLastName, txtPreferredName,
				txtEmail, txtSMS, txtPhone, txtSwimmerID, txtCustomField
		};
		for (int i = 0, leng = textControls.length - 1; i < leng; i++) {
			textControls[i].setNextControlNavigation(textControls[i + 1]);
		}
		// The carrier group is shown only when the team has SMS enabled.
		UIHelper.setGoneView(ltCarrierGroup, !OrgContextManager.Companion.isTeamEnableSms());
		txtLegalFirstName.setTapEnable(CacheDataManager.isSuperUser());
		txtLegalMiddleName.setTapEnable(CacheDataManager.isSuperUser());
		txtLegalLastName.setTapEnable(CacheDataManager.isSuperUser());
		btnGender.setTapEnable(CacheDataManager.isSuperUser());
		// Date buttons are dimmed to half opacity for non-super users, whose taps the handlers
		// ignore. The swimmer ID field is dimmed and not tap-enabled for NAA users.
		btnBirthday.setAlpha(CacheDataManager.isSuperUser() ? 1f : 0.5f);
		btnAttachDate.setAlpha(CacheDataManager.isSuperUser() ? 1f : 0.5f);
		btnRSCDate.setAlpha(CacheDataManager.isSuperUser() ? 1f : 0.5f);
		btnInactiveDate.setAlpha(CacheDataManager.isSuperUser() ? 1f : 0.5f);
		btnJoinedDate.setAlpha(CacheDataManager.isSuperUser() ? 1f : 0.5f);
		btnDBSCheckDate.setAlpha(CacheDataManager.isSuperUser() ? 1f : 0.5f);
		txtSwimmerID.setAlpha(CacheDataManager.isNAAUser() ? 0.5f : 1f);
		txtSwimmerID.setTapEnable(!CacheDataManager.isNAAUser());

		// For NAA users, Next from the phone field skips the swimmer ID field and goes straight to
		// the custom field.
		if (CacheDataManager.isNAAUser()) {
			txtPhone.setNextControlNavigation(txtCustomField);
		}

		UIHelper.makeClearableEditText(txtSMS);
		UIHelper.makeClearableEditText(txtPhone);
		UIHelper.makeClearableEditText(txtCustomField);
		UIHelper.makeClearableEditText(txtEmail);
		UIHelper.makeClearableEditText(txtPreferredName);
		UIHelper.makeClearableEditText(txtLegalLastName);
		UIHelper.makeClearableEditText(txtLegalMiddleName);
		UIHelper.makeClearableEditText(txtLegalFirstName);
		UIHelper.makeClearableEditText(txtSwimmerID);

		ltEmailVerifiedState = view.findViewById(R.id.ltEmailVerifiedState);
		ltEmailVerifiedState.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an unverified email indicator reacts to a tap, which leads to
				// onEmailVerified.
				if (ltEmailVerifiedState.getState() == ODVerifiedStateView.State.UNVERIFIED)
					onEmailVerified(v);
			}
		});

		ltSMSVerifiedState = view.findViewById(R.id.ltSMSVerifiedState);
		// The tag holds the description passed to the SMS verification dialog; it starts empty,
		// and a null tag is also read as empty.
		ltSMSVerifiedState.setTag("");
		ltSMSVerifiedState.setOnClickListener(new ODVerifiedStateView.OnClickListener() {
			@Override
			public void onUnverifiedClick(final View v) {
				Object descriptionObj = v.getTag();
				String description = descriptionObj == null ? "" : String.valueOf(descriptionObj);

				// The dialog receives the updated member; confirming marks the SMS indicator
				// verified through onSMSVerified.
				DialogHelper.verifySMS(getActivity(), getUpdatedMember(), description, new ConfirmDialog.ConfirmDialogListener() {
					@Override
					public void onOKButtonClicked() {
						onSMSVerified(v);
					}

					@Override
					public void onCancelButtonClicked() {
						// do nothing
					}
				});
			}

			@Override
			public void onVerifiedClick(View v) {
			}
		});

		// In the studio module, every view whose content description contains ondeck_content is
		// hidden.
		if(Constants.isSeStudioModule()) {
			ArrayList<View> views = new ArrayList<View>();
			view.findViewsWithText(views, "ondeck_content", FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
			for (View temp: views) {
				temp.setVisibility(GONE);
			}
		}
		// The DBS check date row is made visible only when DBS is enabled and the team sport check
		// passes; otherwise it keeps the visibility the layout gives it.
		if(OrgContextManager.Companion.isDBSEnable() && SportsTypeUtils.Companion.isGomoTeam()){
			UIHelper.setVisible( btnDBSCheckDate,true);
			UIHelper.setVisible(tvDBSCheckDate,true);
		}
		// Unlike the other date buttons, the DBS button gets a listener only for super users, so
		// for other users a tap has no handler at all.
		if(CacheDataManager.isSuperUser()){
			btnDBSCheckDate.setOnClickListener(clickedView -> {
				inputMethodManager.hideSoftInputFromInputMethod(clickedView.getWindowToken(), 0);
				dateSettings = DBS_CHECK_DATE;
				displayDatePickerDialog(dbsCheckDate);
			});
		}
		return view;
	}

	@Override
	public void show() {
		Member member = getUpdatedMember();
		setCarriers(member);

		btnBuildSwimmerID.setVisibility((EnvironmentConfig.INSTANCE.getServerLocator().isNorthAmericaRegion() && !CacheDataManager.isNAAUser()) ? VISIBLE : GONE);

		// The custom field label comes from the current team's first team. A missing team or a
		// blank label hides the custom field group; for example, a label of two spaces trims to
		// empty and hides it.
		Team team = CacheDataManager.getCurrentTeam() == null ? null
				: CacheDataManager.getCurrentTeam().getFirstTeam();

		String customFieldLabelText = team == null ? "" : team.getMemberCustomFieldLabel();
		customFieldLabelText = customFieldLabelText == null ? "" : customFieldLabelText.trim();

		if (TextUtils.isEmpty(customFieldLabelText)) {
			ltCustomFieldGroup.setVisibility(GONE);
		} else {
			ltCustomFieldGroup.setVisibility(VISIBLE);
			customFieldLabel.setText(customFieldLabelText);
		}

		MemberDetail detail = member == null ? null : member.getMemberDetailInfo();
		// Without detail only defaults are shown: the account's last name prefills the legal last
		// name, both verification indicators are hidden, and the default gender becomes the tag so
		// it is not reported as changed.
		if (detail == null) {
			txtLegalLastName.setText(getAccountLastName());
			ltSMSVerifiedState.setVisibility(GONE);
			ltEmailVerifiedState.setVisibility(GONE);
			if (genderId != null) {
				btnGender.setTag(genderId);
			}
			return;
		}

		// With no label, the tag is set to the empty label text, so an untouched hidden field
		// compares equal in hasDataChanged.
		if (TextUtils.isEmpty(customFieldLabelText)) {
			txtCustomField.setTag(customFieldLabelText);
		} else {
			String customFieldValue = detail.getCustomFieldValue();
			customFieldValue = customFieldValue == null ? "" : customFieldValue.trim();
			// If the stored value matches the numeric regex from resources, the field switches to
			// a phone-style input type before the value is set.
			if(CommonUtil.matchStringWithRegex(UIHelper.getResourceString(R.string.label_custom_fld_number_regex),customFieldValue)){
				txtCustomField.setInputType(InputType.TYPE_CLASS_PHONE);
			}
			txtCustomField.setText(customFieldValue);
			txtCustomField.setTag(customFieldValue);
		}

		String preferredName = detail.getPreferredName();
		preferredName = preferredName == null ? "" : preferredName.trim();
		txtPreferredName.setText(preferredName);
		txtPreferredName.setTag(preferredName);

		String legalLastName = detail.getLastName();
		// An empty legal last name falls back to the account's last name, and the fallback also
		// becomes the tag, so it does not count as an edit.
		legalLastName = TextUtils.isEmpty(legalLastName) ? getAccountLastName() : legalLastName.trim();
		txtLegalLastName.setText(legalLastName);
		txtLegalLastName.setTag(legalLastName);

		String legalMiddleName = detail.getMiddleName();
		legalMiddleName = legalMiddleName == null ? "" : legalMiddleName.trim();
		txtLegalMiddleName.setText(legalMiddleName);
		txtLegalMiddleName.setTag(legalMiddleName);

		String legalFirstName = detail.getFirstName();
		legalFirstName = legalFirstName == null ? "" : legalFirstName.trim();
		txtLegalFirstName.setText(legalFirstName);
		txtLegalFirstName.setTag(legalFirstName);

		// Each date string is parsed with Utils.stringBirthdayToDate, shown in short slash form,
		// and the parsed Date becomes the tag. An empty string leaves the text, the tag and the
		// Date field as they were.
		if(!TextUtils.isEmpty(detail.getDob())) {
			birthDay = Utils.stringBirthdayToDate(detail.getDob());
			txtBirthday.setText(Utils.dateToShortDateSlashString(birthDay));
			txtBirthday.setTag(birthDay);
		}

		if(!TextUtils.isEmpty(detail.getJoinedDate())) {
			joinedDate = Utils.stringBirthdayToDate(detail.getJoinedDate());
			txtJoinedDate.setText(Utils.dateToShortDateSlashString(joinedDate));
			txtJoinedDate.setTag(joinedDate);
		}

		if(!TextUtils.isEmpty(detail.getInactiveDate())) {
			inactiveDate = Utils.stringBirthdayToDate(detail.getInactiveDate());
			txtInactiveDate.setText(Utils.dateToShortDateSlashString(inactiveDate));
			txtInactiveDate.setTag(inactiveDate);
		}

		if (!TextUtils.isEmpty(detail.getAttachDate())) {
			attachDate = Utils.stringBirthdayToDate(detail.getAttachDate());
			txtAttachDate.setText(Utils.dateToShortDateSlashString(attachDate));
			txtAttachDate.setTag(attachDate);
		}

		if (!TextUtils.isEmpty(detail.getRscDate())) {
			rscDate = Utils.stringBirthdayToDate(detail.getRscDate());
			txtRSCDate.setText(Utils.dateToShortDateSlashString(rscDate));
			txtRSCDate.setTag(rscDate);
		}

		String phoneNumber = detail.getPhone();
		phoneNumber = phoneNumber == null ? "" : phoneNumber.trim();
		// Phone and SMS track their own change state through PhoneEditText.hasChanged, so no tag
		// is set for them here.
		txtPhone.setValue(phoneNumber, true);

		String smsNumber = detail.getSms();;
		smsNumber = (smsNumber == null) ? "" : smsNumber.trim();
		txtSMS.setValue(smsNumber, true);

		String email = detail.getEmail();
		email = (email == null) ? "" : email.trim();
		txtEmail.setText(email);
		txtEmail.setTag(email);

		// The member's stored carrier replaces the default chosen by setCarriers and becomes the
		// tag; an unknown id keeps that default.
		Carrier existingCarrier = CacheDataManager.getCarrierById(detail.getSmsCarrierId());
		if(existingCarrier != null) {
			carrier = existingCarrier;
			btnCarrier.setButtonCaption(existingCarrier.getName());
			btnCarrier.setTag(existingCarrier);
		}
		// Gender is resolved through ApplicationDataManager.getGenderByIdZeroFemale. When found,
		// it replaces the default and becomes the tag that hasDataChanged compares against.
		Gender gender = ApplicationDataManager.getGenderByIdZeroFemale(detail.getGenderId());
		if (gender != null) {
			genderId = gender.getId();
			btnGender.setButtonCaption(gender.getName());
			btnGender.setTag(gender.getId());
		}
		txtSwimmerID.setText(detail.getSwimmerId());
		btnBuildSwimmerID.setVisibility((EnvironmentConfig.INSTANCE.getServerLocator().isNorthAmericaRegion() && !CacheDataManager.isNAAUser()) ? VISIBLE : GONE);

		// The email indicator shows verified when the member's email is valid and is hidden when
		// there is no email address; otherwise it keeps its current state. It is then bound to
		// changes in the email input.
		ltEmailVerifiedState.setVisibility(VISIBLE);
		if(getMember().isEmailVaild()) {
			ltEmailVerifiedState.changeState(ODVerifiedStateView.State.VERIFIED);
		} else if (TextUtils.isEmpty(getMember().getEmailAddress())) {
			ltEmailVerifiedState.setVisibility(GONE);
		}
		setVerifyingLabelToInputChanged(txtEmail, ltEmailVerifiedState, getMember().getEmailAddress());

		// The SMS indicator shows verified when the member has a valid SMS. It is hidden when the
		// number is empty, fails Utils.checkPhoneNumber, or the carrier button's value is none in
		// any letter case.
		ltSMSVerifiedState.setVisibility(VISIBLE);
		if(getMember().hasValidSMS()) {
			ltSMSVerifiedState.changeState(ODVerifiedStateView.State.VERIFIED);
		} else if(TextUtils.isEmpty(getMember().getSMSPhoneNumber()) ||
				!Utils.checkPhoneNumber(getMember().getSMSPhoneNumber()) ||
				btnCarrier.getValue().equalsIgnoreCase("none")) {
			ltSMSVerifiedState.setVisibility(GONE);
		}
		setVerifyingLabelToInputChanged(txtSMS, ltSMSVerifiedState, getMember().getSMSPhoneNumber());
		// The DBS check date is loaded last, after the indicators, but it follows the same parse,
		// display and tag steps as the other dates.
		if(!TextUtils.isEmpty(detail.getDtDbsCheck())) {
			dbsCheckDate = Utils.stringBirthdayToDate(detail.getDtDbsCheck());
			txtDBSCheckDate.setText(Utils.dateToShortDateSlashString(dbsCheckDate));
			txtDBSCheckDate.setTag(dbsCheckDate);
		}
	}

	/**
	 * Returns the cached account's last name for the listener's account id, or an empty string
	 * when there is no listener or no cached account.
	 */
	private String getAccountLastName() {
		if(getListener() == null) return "";
		Account account = UserDataManager.getCachedAccountById(getListener().getAccountId());
		return account == null ? "" : account.getLastName();
	}

	/**
	 * Delegates to the listener, which has to be non-null whenever a date button is tapped.
	 */
	protected void displayDatePickerDialog(Date date) {
		getListener().displaySimpleDatePickerView(date);
	}

	@Override
	public void setDate(Date date) {
		switch (dateSettings) {
			case INACTIVE_DATE:
				inactiveDate = date;
				txtInactiveDate.setText(Utils.dateToShortDateSlashString(inactiveDate));
				break;
			case RSC_DATE:
				rscDate = date;
				txtRSCDate.setText(Utils.dateToShortDateSlashString(rscDate));
				break;
			case BIRTHDAY:
				birthDay = date;
				txtBirthday.setText(Utils.dateToShortDateSlashString(birthDay));
				break;
			case ATTACH_DATE:
				attachDate = date;
				txtAttachDate.setText(Utils.dateToShortDateSlashString(attachDate));
				break;
			case JOINED_DATE:
				joinedDate = date;
				txtJoinedDate.setText(Utils.dateToShortDateSlashString(date));
				break;
			case DBS_CHECK_DATE:
				dbsCheckDate = date;
				txtDBSCheckDate.setText(Utils.dateToShortDateSlashString(date));
			default:
				break;
		}
	}

	/**
	 * Marks the tapped indicator verified. Only when it is the SMS indicator does it set the
	 * valid-SMS flag on the updated member and on the cached member with the same id; a null
	 * updated member stops it after the visual change.
	 */
	private void onSMSVerified(View v) {
		if(!(v instanceof ODVerifiedStateView)) return;

		ODVerifiedStateView ltStateVerifiedState = (ODVerifiedStateView)v;
		ltStateVerifiedState.changeState(ODVerifiedStateView.State.VERIFIED);

		Member member = getUpdatedMember();
		if (member == null) return;

		Member memberCurrent = CacheDataManager.getMemberById(member.getId());
		if(ltSMSVerifiedState.equals(v)) {
			member.setValidSMS(true);
			if (memberCurrent != null) {
				memberCurrent.setValidSMS(true);
			}
		}
	}

	@Override
	public boolean readPersonInfo(Member member) {
		MemberDetail detail = member.getMemberDetailInfo();
		if(dbsCheckDate != null)
			detail.setDtDbsCheck(DateFormatUtils.Companion.dateToStringWithoutRegion(dbsCheckDate,"yyyy-MM-dd"));
		return readPersonInfo(member, true);
	}

	/**
	 * Copies the form into the member and its detail in a fixed order, stopping at the first
	 * failed check with a warning dialog and a false result. Fields written before that check stay
	 * written. With validation false, no check stops the copy.
	 */
	public boolean readPersonInfo(Member member, boolean validation) {
		// This is computed before any field is written back, and only applied at the end to clear
		// the SMS-valid flag. It is true when the SMS number or the carrier differs from the
		// loaded one.
		boolean hasChangedSMSPhone = txtSMS.hasChanged() ||
										carrier == null ||
										!carrier.equals(btnCarrier.getTag());

        // A null genderId is written as 0; for example, with no gender selected the member gets
        // gender 0 and the sex code of the cached gender with id 0.
        int genderId = this.genderId == null ? 0 : this.genderId;
        member.setGender(genderId);
        member.setSexCode(CacheDataManager.getSelectOptions().getGenderById(genderId).getSexCode());
		MemberDetail detail = member.getMemberDetailInfo();
        detail.setGenderId(genderId);

		if (validation && TextUtils.isEmpty(txtLegalFirstName.getText().toString())) {
			DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_firstname_required));
			return false;
		}

		// The full name is cleared, and setName below rebuilds the display name from the legal
		// names.
		member.setFullName("");

		member.setFirstName(txtLegalFirstName.getText().toString());
		detail.setFirstName(txtLegalFirstName.getText().toString());
		if (validation && TextUtils.isEmpty(txtLegalLastName.getText().toString())) {
			DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_lastname_required));
			return false;
		}
		member.setLastName(txtLegalLastName.getText().toString());
		detail.setLastName(txtLegalLastName.getText().toString());

		detail.setMiddleName(txtLegalMiddleName.getText().toString());
		detail.setPreferredName(txtPreferredName.getText().toString());

		// For example, first name Ana and last name Lee give Ana Lee; the preferred name is not
		// part of it.
		member.setName(txtLegalFirstName.getText().toString() + " " + txtLegalLastName.getText().toString());

		// Only a visible custom field is copied; otherwise the stored value is set to empty.
		if(txtCustomField.getVisibility() == VISIBLE) {
			detail.setCustomFieldValue(txtCustomField.getText().toString());
		} else {
			detail.setCustomFieldValue("");
		}

		// Birthday and joined date are required when validating. The birthday is checked before it
		// is formatted, and the joined date just before the swimmer ID is copied.
		if (validation && birthDay == null) {
			DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_birthday_required));
			return false;
		}
		String dob = DateFormatUtils.Companion.dateToStringWithoutRegion(birthDay);
		member.setDob(dob);
		detail.setDob(dob);

		// Email, phone and SMS are optional, but a non-empty value must pass its check. The phone
		// checks test the raw value, while the text value is stored for phone and the formatted
		// value for SMS.
		if (validation && !TextUtils.isEmpty(txtEmail.getText().toString()) && !Utils.checkEmail(txtEmail.getText().toString())) {
			DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_invalid_email));
			return false;
		}
		detail.setEmail(txtEmail.getText().toString());

		if (validation && !TextUtils.isEmpty(txtPhone.getTextValue()) && !Utils.checkPhoneNumber(txtPhone.getRawValue())) {
			DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_invalid_phone_number));
			return false;
		}
		detail.setPhone(txtPhone.getTextValue());

		if (validation && !TextUtils.isEmpty(txtSMS.getTextValue()) && !Utils.checkPhoneNumber(txtSMS.getRawValue())) {
			DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_invalid_phone_number));
			return false;
		}
		detail.setSms(txtSMS.getFormattedValue());

		// Outside UK org regions an SMS number needs a carrier, and a carrier with id 0 counts as
		// no carrier.
		if (validation && !OrgContextManager.Companion.isUKOrgRegion() && !TextUtils.isEmpty(txtSMS.getTextValue()) &&
				(carrier ==  null || carrier.getId() == 0)) {
			DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_carrier_required));
			return false;
		}

		detail.setSmsCarrierId(carrier.getId());

		if (validation && joinedDate == null) {
			DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_date_joined_required));
			return false;
		}

		detail.setSwimmerId(txtSwimmerID.getText().toString());

		// Optional dates are written only when set, so a null date leaves the detail's existing
		// value in place.
		if (joinedDate != null) {
			detail.setJoinedDate(DateFormatUtils.Companion.dateToStringWithoutRegion(joinedDate));
		}
		if (inactiveDate != null) {
			detail.setInactiveDate(DateFormatUtils.Companion.dateToStringWithoutRegion(inactiveDate));
		}
		if (attachDate != null) {
			detail.setAttachDate(DateFormatUtils.Companion.dateToStringWithoutRegion(attachDate));
		}
		if (rscDate != null) {
			detail.setRscDate(DateFormatUtils.Companion.dateToStringWithoutRegion(rscDate));
		}
		// The change flag computed at the start clears the member's valid-SMS state, and only
		// after every check has passed.
		if(hasChangedSMSPhone) {
			member.setValidSMS(false);
		}

		return true;
	}

	@Override
	public MemberProfileEditViewListener getListener() {
		return (MemberProfileEditViewListener) super.getListener();
	}

	@Override
	public void saveUpdatedInfo() {
		if (getMember() == null) return;
		if (getUpdatedMember() == null) {
			setUpdatedMember(getMember());
		}
		this.readPersonInfo(getUpdatedMember(), false);
	}

	/**
	 * Picks the first cached carrier as the default, then the member's stored carrier if the cache
	 * knows its id, and makes the result both the caption and the tag. The tag is the baseline for
	 * the SMS change checks, and the cached carrier list must not be empty.
	 */
	private void setCarriers(final Member member) {

		Carrier carrierForMember = CacheDataManager.getCarriers().get(0);
		carrier = carrierForMember;

		if (member != null && member.getMemberDetailInfo() != null) {
			carrierForMember = CacheDataManager.getCarrierById(member.getMemberDetailInfo().getSmsCarrierId());
			if (carrierForMember != null) {
				carrier = carrierForMember;
			}
		}

		btnCarrier.setButtonCaption(carrier.getName());
		btnCarrier.setTag(carrier);
	}
	@Override
	public boolean hasDataChanged() {

		// Debug log of the selected gender id against the loaded one kept in the button tag.
		LogUtil.d("GENDER TEST " + genderId + " | " + btnGender.getTag());

		return !txtLegalFirstName.getText().toString().equals(txtLegalFirstName.getTag() == null ? "" : txtLegalFirstName.getTag()) ||
				!txtLegalLastName.getText().toString().equals(txtLegalLastName.getTag() == null ? "" : txtLegalLastName.getTag()) ||
				!txtLegalMiddleName.getText().toString().equals(txtLegalMiddleName.getTag() == null ? "" : txtLegalMiddleName.getTag()) ||
				!txtPreferredName.getText().toString().equals(txtPreferredName.getTag() == null ? "" : txtPreferredName.getTag()) ||
				!txtCustomField.getText().toString().equals(txtCustomField.getTag() == null ? "" : txtCustomField.getTag()) ||

				SortUtil.compareDate(birthDay, (Date)txtBirthday.getTag()) != 0 ||
				SortUtil.compareDate(joinedDate, (Date)txtJoinedDate.getTag()) != 0 ||
				SortUtil.compareDate(inactiveDate, (Date)txtInactiveDate.getTag()) != 0 ||
				SortUtil.compareDate(attachDate, (Date)txtAttachDate.getTag()) != 0 ||
				SortUtil.compareDate(rscDate, (Date)txtRSCDate.getTag()) != 0 ||

				txtPhone.hasChanged() || txtSMS.hasChanged() ||
				!txtEmail.getText().toString().equals(txtEmail.getTag() == null ? "" : txtEmail.getTag()) ||
				carrier == null || !carrier.equals(btnCarrier.getTag()) ||
				genderId == null || !genderId.equals(btnGender.getTag()) ||
				SortUtil.compareDate(dbsCheckDate, (Date)txtDBSCheckDate.getTag()) != 0
				;
	}

	/**
	 * Host callbacks: a date picker request seeded with the current date, which may be null, and
	 * the account id used for the last-name fallback.
	 */
	public interface MemberProfileEditViewListener extends BaseView.BaseViewListener {
		void displaySimpleDatePickerView(Date date);
		int getAccountId();
	}

	/**
	 * Builds a swimmer ID from a fully validated read of the form into the updated member, or into
	 * a new Member when none exists. A failed check shows its warning and leaves the ID field
	 * unchanged.
	 */
	protected void buildSwimmerID() {
		Member updatedMember = getUpdatedMember();
		if (updatedMember == null) {
			updatedMember = new Member();
		}
		if (readPersonInfo(updatedMember)) {
			String swimmerID = UserDataManager.genSwimmerID(updatedMember);
			updateSwimmerID(swimmerID);
		}
	}

	/**
	 * Overridable hook that puts the generated ID into the swimmer ID field.
	 */
	protected void updateSwimmerID(String value) {
		txtSwimmerID.setText(value);
	}

	/**
	 * Only a visible indicator opens the info dialog. Confirming sends an email verification
	 * request for the updated member's id with the arguments 0 and true.
	 */
	private void onEmailVerified(final View v) {
		if (v == null) return;
		int visibility = v.getVisibility();
		if (visibility != VISIBLE) return;

		GuiUtil.showInfoDialog(getContext(),
				UIHelper.getResourceString(R.string.dialog_title_info),
				UIHelper.getResourceString(R.string.sms_verification_resend_label),
				new Runnable() {
					@Override
					public void run() {
						UserDataManager.sendEmailVerificationCode(String.valueOf(getUpdatedMember().getId()), 0, true);
					}
				}, null);
	}
}
