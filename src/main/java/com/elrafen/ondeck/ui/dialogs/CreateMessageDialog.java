/*
 * Lets the user pick which channels (email, push, SMS) to use for a message to a list of people,
 * to calendar attendees or to their mentors, then opens the send-message screen with that choice.
 * A show call stores the recipients in a shared singleton, and checkEnable counts how many
 * recipients each channel can reach. showImpl then builds a multi-selection list whose rows are
 * colored, labeled "x/y valid" and enabled from those counts. On confirm, one analytics event is
 * sent per chosen channel, and SendMessageActivity is started with either the person list or the
 * attendance list, depending on the recipient type. Subclasses can supply a header view, a title,
 * an analytics category and a tracking call.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.attendance.AttendanceUtils;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.core.ui.common.message.MessageType;
import com.elrafen.core.ui.common.message.RecipientMessageType;
import com.elrafen.core.ui.common.message.SendMessageActivity;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.iinterface.IHeaderExtendedDecorationItem;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class CreateMessageDialog {
	
	/**
	 * A single instance is reused by all static show calls, so each call overwrites the
	 * recipients, type and counts left by the one before.
	 */
	private static CreateMessageDialog _instance;
	
	private boolean isMember = false;
	private RecipientMessageType recipientsMessageType = RecipientMessageType.USERS;
	private List<Person> recipients;
	private List<ICalendarUIModel> attendances;
	
	/**
	 * Set by checkEnable and read while rows are decorated and set up; a false flag grays out the
	 * row and disables its checkbox.
	 */
	private boolean isEmailEnable = false;
	private boolean isSmsEnable = false;
	private boolean isPushEnable = false;

	/**
	 * Per-channel "count/total valid" subtitles, built by the checkEnable helpers.
	 */
	private String pushValid;
	private String emailValid;
	private String smsValid;
	
	public static void show(List<? extends Person> persons, boolean isMember){
		show(persons, isMember, true);
	}

	public static void show(List<? extends Person> persons, boolean isMember, boolean hasPushDisabled){
		// Nothing is shown for a null or empty list.
		if(CollectionUtils.isEmpty(persons)) return;
		
		if(_instance == null) _instance = new CreateMessageDialog();
		
		_instance.setPersons(persons, isMember);
		_instance.showImpl(hasPushDisabled);
	}

	/**
	 * This path has no empty check and passes false for hasPushDisabled, so the push row is never
	 * hidden here.
	 */
	public static void show(List<ICalendarUIModel> attendances, RecipientMessageType recipientMessageType){
		if(_instance == null) _instance = new CreateMessageDialog();
		_instance.setAttendances(attendances, recipientMessageType);
		_instance.showImpl(false);
	}
	
	private void checkEnableForUsers(){
				
		if(CollectionUtils.isEmpty(this.recipients))
		{
			this.isEmailEnable = false;
			this.isPushEnable = false;
			this.isSmsEnable = false;
			return;
		}
		// countValid tracks valid addresses apart from countEmail. Email is enabled when at least
		// one recipient is deliverable and at least one has a valid address, not necessarily the
		// same person.
		int countEmail =0, countValid = 0, countSMS = 0, countPush = 0;
		for (Person p : this.recipients) {
			if(p.hasValidEmail())
				countValid++;

			if(p.isEmailDeliverable())
				countEmail++;

			if(p.isSMSDeliverable())
				countSMS++;

			if(p.isAccountOnDeckUser())
				countPush++;
		}
		
		this.isEmailEnable = countEmail > 0 && countValid > 0;
		this.isSmsEnable = countSMS > 0;
		this.isPushEnable = countPush > 0;

		// Example: 3 recipients with 2 deliverable emails, 1 SMS number and no app users give "2/3
		// valid" for email, "1/3 valid" for SMS and "0/3 valid" for push, with push disabled.
		this.pushValid = String.format("%d/%d valid", countPush, this.recipients.size());
		this.emailValid = String.format("%d/%d valid", countEmail, this.recipients.size());
		this.smsValid = String.format("%d/%d valid", countSMS, this.recipients.size());
	}

	private void checkEnableForAttendees(){
		if(CollectionUtils.isEmpty(this.attendances)){
			this.isEmailEnable = false;
			this.isPushEnable = false;
			this.isSmsEnable = false;
			return;
		}

		// Recipients are rebuilt from every member of every calendar. Members for which
		// accountForMessage returns null are skipped, and a member listed in two calendars is
		// added and counted twice.
		recipients = new ArrayList<>();

		for(ICalendarUIModel attendance : this.attendances){
			for(Member m : attendance.getListMemberOfCalendar()){
				Account account = AttendanceUtils.Companion.accountForMessage(m.getAccountId());
				if(account != null){
					recipients.add(account);
				}

			}
		}

		int countEmail =0, countValid = 0, countSMS = 0, countPush = 0;
		for (Person p : this.recipients) {
			if(p.hasValidEmail())
				countValid++;

			if(p.isEmailDeliverable())
				countEmail++;

			if(p.isSMSDeliverable())
				countSMS++;

			if(p.isAccountOnDeckUser())
				countPush++;
		}

		this.isEmailEnable = countEmail > 0 && countValid > 0;
		this.isSmsEnable = countSMS > 0;
		this.isPushEnable = countPush > 0;

		this.pushValid = String.format("%d/%d valid", countPush, this.recipients.size());
		this.emailValid = String.format("%d/%d valid", countEmail, this.recipients.size());
		this.smsValid = String.format("%d/%d valid", countSMS, this.recipients.size());
	}

  private void checkEnableForMentors(){
    if(CollectionUtils.isEmpty(this.attendances)){
      this.isEmailEnable = false;
      this.isPushEnable = false;
      this.isSmsEnable = false;
      return;
    }

    List<Account> mentors = new ArrayList<>();

    for(ICalendarUIModel attendance : this.attendances){
      mentors.addAll(attendance.getMentors());
    }

    int countEmail =0, countValid = 0, countSMS = 0;
    for (Account a : mentors) {
      if(a.hasValidEmail())
        countValid++;

      if(a.isEmailDeliverable())
        countEmail++;

      if(a.isSMSDeliverable())
        countSMS++;
    }

    this.isEmailEnable = countEmail > 0 && countValid > 0;
    this.isSmsEnable = countSMS > 0;
    // Mentors are not checked for push, so push is always enabled and reported as fully valid,
    // e.g. "4/4 valid" for four mentors.
    this.isPushEnable = true;

    this.pushValid = String.format("%d/%d valid", mentors.size(), mentors.size());
    this.emailValid = String.format("%d/%d valid", countEmail, mentors.size());
    this.smsValid = String.format("%d/%d valid", countSMS, mentors.size());
  }

	private void checkEnable(){
    // Any type other than ATTENDEES or MENTORS is counted as a plain person list.
    if(this.recipientsMessageType == RecipientMessageType.ATTENDEES){
		  this.checkEnableForAttendees();
		}else if(this.recipientsMessageType == RecipientMessageType.MENTORS){
      this.checkEnableForMentors();
		}else{
      this.checkEnableForUsers();
    }
	}
	
	protected void setPersons(List<? extends Person> persons, boolean isMember){
		this.recipientsMessageType = RecipientMessageType.USERS;
		// Copies the caller's list, so later changes to that list do not change who is messaged.
		this.recipients = new ArrayList<Person>(persons);
		this.isMember = isMember;
		
		this.checkEnable();
	}

	private void setAttendances(List<ICalendarUIModel> attendances, RecipientMessageType type){
		this.recipientsMessageType = type;
		this.attendances = new ArrayList<>(attendances);

		this.checkEnable();
	}
	
	protected void showImpl(){
	  // Passes true, so the push row is hidden whenever the recipients are members.
	  this.showImpl(true);
  }
	protected void showImpl(final boolean hasPushDisabled){
		// Both the dialog and the later send screen use the activity that is current when showImpl
		// runs.
		final Context context = CoreAppService.getInstance().getCurrentActivity();
		GuiUtil.showMultiSelection(context, this.getTitleDialog(), validateTypes(), Arrays
						.asList(MessageType.EMAIL), UIHelper
						.getResourceString(R.string.label_create_message), UIHelper
						.getResourceString(R.string.label_cancel),
				new IHeaderExtendedDecorationItem<MessageType>() {
					@Override
					public void decorate(View itemView, int position,
											 MessageType data, boolean isSelected) {
						final TextView titleTextView = (TextView) itemView
								.findViewById(R.id.titleTextView);
						if (titleTextView != null) {
							titleTextView.setGravity(Gravity.CENTER_VERTICAL);
							titleTextView.setText(data.toString());
							// 0 leaves any type outside the three handled cases without an icon.
							int iconResBuilder = 0;
							switch (data) {
								case EMAIL:
									iconResBuilder = isEmailEnable ? R.drawable.email_green
											: R.drawable.email_gray;
									// A disabled channel gets a gray icon and half opacity.
									itemView.setAlpha(isEmailEnable ? 1 : 0.5f);
									break;
								case PUSH:
									iconResBuilder = isPushEnable ? R.drawable.push_notification_green
											: R.drawable.push_notification_gray;
									itemView.setAlpha(isPushEnable ? 1 : 0.5f);
									break;

								case SMS:
									iconResBuilder = isSmsEnable ? R.drawable.sms_green
											: R.drawable.sms_gray;
									itemView.setAlpha(isSmsEnable ? 1 : 0.5f);
									break;

								default:
									iconResBuilder = 0;

							}

							ImageView iconView = (ImageView) itemView.findViewById(R.id.icon);
              if(iconView != null) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(iconResBuilder);
              }else{ // layouts without an icon view show it beside the title
                titleTextView.setCompoundDrawablesWithIntrinsicBounds(0,0, iconResBuilder, 0);
              }
						}

						TextView subTitleView = itemView.findViewById(R.id.subTitleTextView);
						if(subTitleView != null){
							subTitleView.setVisibility(View.VISIBLE);
							switch (data) {
								case EMAIL:
									subTitleView.setText(emailValid);
									break;
								case PUSH:
									subTitleView.setText(pushValid);
									break;
								case SMS:
									subTitleView.setText(smsValid);
									break;
								default:
							}
						}

						// For members with push disabled, the push row is hidden twice: here
						// through its parent, which is cast to LinearLayout, and in postSetup
						// through the item itself.
						if(data == MessageType.PUSH && hasPushDisabled && isMember){
							((LinearLayout)itemView.getParent()).setVisibility(View.GONE);
						}
					}

					@Override
					public void postSetup(View item, MessageType data) {
						CheckBox checkBox = (CheckBox) item.findViewById(com.vn.daltenor.R.id.checkbox);
            // Only EMAIL, SMS or PUSH with their flag on are selectable; any other type gets a
            // disabled checkbox and item.
            boolean isEnable = (MessageType.EMAIL.equals(data) && isEmailEnable ||
                    MessageType.SMS.equals(data) && isSmsEnable ||
                    MessageType.PUSH.equals(data) && isPushEnable);
            checkBox.setEnabled(isEnable);
            item.setEnabled(isEnable);

						if(data == MessageType.PUSH && hasPushDisabled && isMember){
							item.setVisibility(View.GONE);
						}
					}

					@Override
					public View createHeaderView() {
						// The base class returns null here, and the birthday subclass supplies a
						// real header.
						return getHeaderView();
					}
				}, (indices, types) -> {
				// Nothing is logged or opened when no type is chosen.
				if (!CollectionUtils.isEmpty(types)) {

					String category = getGACategoryString();
					if(types.contains(MessageType.EMAIL)) {
						sendGoogleAnalysticAction(category, "send", "email");
					}
					if(types.contains(MessageType.SMS)) {
						sendGoogleAnalysticAction(category, "send", "sms");
					}
					if(types.contains(MessageType.PUSH)) {
						sendGoogleAnalysticAction(category, "send", "push");
					}

					// USERS sends the person list. ATTENDEES and MENTORS send the attendance list
					// together with the type.
					if(recipientsMessageType == RecipientMessageType.USERS) {
						Intent intent = SendMessageActivity.Companion.createSendMessageToRecipientsIntent(
								context, recipientsMessageType, recipients, types
						);
						context.startActivity(intent);
					}else {
						Intent intent = SendMessageActivity.Companion.createSendMessageToAttendancesIntent(
								context, attendances, recipientsMessageType, types
						);
						context.startActivity(intent);
					}
				}
				return false;
		});
	}

	protected String getTitleDialog(){
		return UIHelper.getResourceString(R.string.label_message_type);
	}

	protected String getGACategoryString(){
		// USERS maps to "ama_message", ATTENDEES to "attendance_member", and any other type to
		// "attendance_coach".
		return this.recipientsMessageType == RecipientMessageType.USERS? "ama_message" :
				this.recipientsMessageType == RecipientMessageType.ATTENDEES ? "attendance_member" : "attendance_coach";
	}

	protected void sendGoogleAnalysticAction(String category, String action, String label){
		// Every event carries the current account member count from CacheDataManager.
		CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(category, action, label,
				CacheDataManager.getCurrentAccountMemberCount());
	}

	/**
	 * Keeps the enum order. SMS is left out entirely, rather than shown disabled, when the team
	 * has SMS turned off.
	 */
	private List<MessageType> validateTypes() {
		List<MessageType> list = new ArrayList<>();
		for (MessageType type : MessageType.values()) {
			if (type == MessageType.SMS) {
				if (OrgContextManager.Companion.isTeamEnableSms()) list.add(type);
			} else
				list.add(type);
		}
		return list;
	}

	/**
	 * Hook for subclasses; null means the list has no header.
	 */
	protected View getHeaderView(){
		return null;
	}
}
