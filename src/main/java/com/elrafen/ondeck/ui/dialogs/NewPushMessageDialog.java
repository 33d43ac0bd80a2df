package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.PushMessage;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.push.IPushMessageHandler;
import com.elrafen.ondeck.ui.push.PushMessageEvent;
import com.elrafen.ondeck.ui.push.PushMessageManager;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Dialog that pages through the cached unread push messages, one at a time. Messages shown or
 * passed over are collected in readMessages and are marked read only when the dialog is dismissed.
 */
public class NewPushMessageDialog extends BaseDialog {

	/**
	 * Single shared instance, created on the first showMessage call and then reused for every
	 * later push.
	 */
	private static NewPushMessageDialog _instance;
	private Context context;
	private PushMessage pushMessage;

	private View icnPrevious;
	private View icnNext;
	private TextView txtPaging;
	private TextView txtUserFooter;
	private TextView txtTimeFooter;
	private TextView txtContent;
	private Button primaryButton;
	private Button cancelButton;
	private Button extraButton;
	private NewPushMessageDialogListener listener;
	
	private List<PushMessage> readMessages = new ArrayList<>();

	/**
	 * The first call creates the instance and registers it on the EventBus. If the dialog is
	 * already visible, it is refreshed on the UI thread instead of being shown a second time.
	 */
	public static void showMessage(FragmentActivity activity, final PushMessage pushMessage, NewPushMessageDialogListener listener) {
		if (_instance == null) {
			_instance = new NewPushMessageDialog();
			// The base context is kept so that strings can still be resolved after the activity
			// has gone.
			_instance.context = activity.getBaseContext();
			EventBus.getDefault().register(_instance);
		}
		_instance.setPushMessage(pushMessage);
		_instance.setListener(listener);
		if (_instance.isVisible()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					_instance.showPushMessage(false);
					_instance.renderLegacyDialogButtons();
				}
			});
		} else {
			FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
			_instance.show(supportFragmentManager, _instance.getClass().getName());
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (isLegacyDialog()) {
			getToolbar().setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View dialogView = inflater.inflate(R.layout.new_push_message_dlg, container,
				false);

		icnPrevious = dialogView.findViewById(R.id.icnPrevious);
		icnNext = dialogView.findViewById(R.id.icnNext);
		txtPaging = (TextView) dialogView.findViewById(R.id.txtPaging);
		txtContent = (TextView) dialogView.findViewById(R.id.txtContent);
		txtTimeFooter = (TextView) dialogView.findViewById(R.id.txtTimeFooter);
		txtUserFooter = (TextView) dialogView.findViewById(R.id.txtUserFooter);
		primaryButton = (Button) dialogView.findViewById(R.id.btnOK);
		cancelButton = (Button) dialogView.findViewById(R.id.btnCancel);
		extraButton = (Button) dialogView.findViewById(R.id.btnNeutral);

		icnPrevious.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UIHelper.onRippleControlClicked(new Runnable() {
					@Override
					public void run() {
						showPreviousMessage();
					}
				});
			}
		});

		icnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UIHelper.onRippleControlClicked(new Runnable() {
					@Override
					public void run() {
						showNextMessage();
					}
				});
			}
		});
		
		// With no message given, the dialog falls back to the first unread one. If there are none
		// it dismisses itself, but pushMessage stays null and showPushMessage below still reads
		// it.
		if (pushMessage == null) {
			// get first unread message
			if (CacheDataManager.getUnreadPushNotificationMessages().size() == 0) {
				dismissSelf();
			} else {
				pushMessage = CacheDataManager
						.getUnreadPushNotificationMessages().get(0);
			}
		}

		// keep the dialog open when touching outside of it
		getDialog().setCanceledOnTouchOutside(false);
		showPushMessage(false);
		return dialogView;
	}

	/**
	 * A new push replaces the current message and is put first in the unread cache, unless the
	 * cache already holds it.
	 */
	@Override
	@Subscribe
	public void onEvent(MessageEvent event) {
		if (event instanceof PushMessageEvent) {
			PushMessageEvent pushMessageEvent = (PushMessageEvent) event;
			if (pushMessageEvent.getPushMessage() == null) {
				return;
			}
			pushMessage = pushMessageEvent.getPushMessage();
			if(!CacheDataManager
					.getUnreadPushNotificationMessages().contains(pushMessage)){
				CacheDataManager
				.getUnreadPushNotificationMessages().add(0, pushMessage);
			}
			showPushMessage(false);

		}
	}

	/**
	 * Dismissing treats the message at index 0 as read. If fewer messages are read than are
	 * cached, the user is asked first: Yes marks them all read, No moves to the next message, and
	 * Just close dismisses while keeping the others unread.
	 */
	@Override
	public void dismiss() {
		List<PushMessage> unreadPushNotifications = new ArrayList<>(CacheDataManager.getUnreadPushNotificationMessages());
		if (CollectionUtils.isEmpty(unreadPushNotifications)) {
			super.dismiss();
			return;	
		}
		if(!readMessages.contains(unreadPushNotifications.get(0))) {
			readMessages.add(unreadPushNotifications.get(0));
		}
		// The first two conditions are the same check, so the prompt needs more than one unread
		// message and at least one not yet read.
		if (unreadPushNotifications.size() > 1
				&& unreadPushNotifications.size() > 1
				&& readMessages.size() < unreadPushNotifications.size()) {

			GuiUtil.askAndExecute(getContext(), UIHelper
					.getResourceString(R.string.message_has_unread_messages),
					context.getResources().getString(R.string.label_yes),
					context.getResources().getString(R.string.label_no),
					context.getResources().getString(R.string.label_just_close),
					new Runnable() {
						@Override
						public void run() {
							// The list is copied so that onDismiss marks every cached unread
							// message as read.
							readMessages = new ArrayList<>(CacheDataManager.getUnreadPushNotificationMessages());
							NewPushMessageDialog.super.dismiss();
						}
					}, new Runnable() {
						@Override
						public void run() {
							showNextMessage();
						}
					}, new Runnable() {
						@Override
						public void run() {
							NewPushMessageDialog.super.dismiss();
						}
					}, null, null, null, "UNREAD MESSAGES");
		} else {
			super.dismiss();
		}
	}

	/**
	 * Marking read is put off until here so that every dismiss path, including the prompt's
	 * choices, records what was viewed.
	 */
	@Override
	public void onDismiss() {
		super.onDismiss();
		for (PushMessage push : readMessages) {
			CacheDataManager.markPushNotificationMessageAsRead(push);
		}
		readMessages.clear();
	}

	@Override
	public void onAttach(Activity activity) {
		dialogName = "NewPushMessageDialog";
		super.onAttach(activity);

	}

	@Override
	public String getTitle() {
		return "NEW MESSAGE";
	}
	
	/**
	 * Adds the message only if it is not already there, so readMessages never holds duplicates.
	 */
	private void markMessageAsRead(PushMessage message){
		if(!readMessages.contains(message)){
			readMessages.add(message);
		}
	}

	/**
	 * Fills in the footers, body, buttons and paging for pushMessage. Each call also sends an
	 * analytics "receive" event, paging included.
	 */
	private void showPushMessage(boolean markMessageAsRead) {
		CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Messaging", "receive", "push");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(pushMessage.getSentTime());

		String userMessageFormat = "Sent By: [%s]";
		String userMessage = String.format(userMessageFormat,
				pushMessage.getAccountName());

		if (pushMessage.getAccountName() != null
				&& pushMessage.getAccountName().trim().length() > 0) {
			SpannableString userName = new SpannableString(userMessage);
			// This is the length of "Sent By: ", so the colour starts at the opening bracket. It
			// has to change if the format string changes.
			int indexOfBracket = 9;
			userName.setSpan(
					new ForegroundColorSpan(UIHelper.getResourceColor(getContext(), R.color.primary_green)),
					indexOfBracket, userMessage.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			txtUserFooter.setText(userName, TextView.BufferType.SPANNABLE);
			txtUserFooter.setVisibility(View.VISIBLE);
		} else {
			txtUserFooter.setVisibility(View.GONE);
		}

		String footerTimeFormat = "At: [%s]";
		String footerTime = String.format(footerTimeFormat,
				 Utils.dateToLongDateSlashString(calendar.getTime()));
		SpannableString atTime = new SpannableString(footerTime);
		// This is the length of "At: ", so only the bracketed date is coloured.
		int indexOfBracket = 4;
		atTime.setSpan(
				new ForegroundColorSpan(UIHelper.getResourceColor(getContext(), R.color.primary_green)),
				indexOfBracket, footerTime.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtTimeFooter.setText(atTime,
				TextView.BufferType.SPANNABLE);

		txtContent.setText(pushMessage.getBody());
		// All buttons are hidden first so that the previous message's actions do not carry over.
		primaryButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		extraButton.setVisibility(View.GONE);
		boolean hasHandled = false;
		IPushMessageHandler handler = PushMessageManager.findHandler(pushMessage);
		if (handler != null) {
			final IPushMessageHandler.Action primaryAction = handler.getPrimaryAction(pushMessage);
			if (primaryAction != null) {
				primaryButton.setText(context.getString(primaryAction.titleResourceId));
				primaryButton.setVisibility(View.VISIBLE);
				primaryButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The dialog is dismissed before the action runs, so the unread prompt may
						// appear first.
						NewPushMessageDialog.this.dismiss();
						primaryAction.handle(getMainActivity(), pushMessage);
					}
				});
				cancelButton.setText(R.string.label_cancel);
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						NewPushMessageDialog.this.dismiss();
					}
				});
				final IPushMessageHandler.Action extraAction = handler.getExtraAction(pushMessage);
				if (extraAction != null) {
					extraButton.setText(context.getString(extraAction.titleResourceId));
					extraButton.setVisibility(View.VISIBLE);
					extraButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							NewPushMessageDialog.this.dismiss();
							extraAction.handle(getMainActivity(), pushMessage);
						}
					});
				}
			}
			// A handler that returns no primary action still counts as handled, so no OK button is
			// shown and the message has no buttons at all.
			hasHandled = true;
		}
		if (!hasHandled) {
			primaryButton.setText(context.getString(R.string.label_ok));
			primaryButton.setVisibility(View.VISIBLE);
			primaryButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.onRippleControlClicked(new Runnable() {
						@Override
						public void run() {
							NewPushMessageDialog.this.dismiss();
							if (listener != null) {
								listener.onOKButtonClicked();
							}
						}
					});
				}
			});
		}

		if (markMessageAsRead) {			
			markMessageAsRead(pushMessage);
		}

		// update navigation next/prev buttons
		int index = CacheDataManager
				.getUnreadPushNotificationMessages().indexOf(pushMessage);
		setNavigationButtonStatus(index);

		// update paging
		txtPaging.setText(String.format("%d of %d", index + 1, CacheDataManager
				.getUnreadPushNotificationMessages().size()));
	}

	/**
	 * At the last message the index stays the same, but the current message is still re-rendered
	 * and marked read.
	 */
	private void showNextMessage() {
		int index = CacheDataManager
				.getUnreadPushNotificationMessages().indexOf(pushMessage);
		if(index < CacheDataManager
				.getUnreadPushNotificationMessages().size()-1){
			index ++;
			pushMessage = CacheDataManager
					.getUnreadPushNotificationMessages().get(index);
		}
		showPushMessage(true);
		renderLegacyDialogButtons();
	}

	private void showPreviousMessage() {
		int index = CacheDataManager
				.getUnreadPushNotificationMessages().indexOf(pushMessage);
		if(index > 0){
			index --;
			pushMessage = CacheDataManager
					.getUnreadPushNotificationMessages().get(index);
		}
		showPushMessage(true);
		renderLegacyDialogButtons();
	}

	/**
	 * Arrows are made INVISIBLE rather than GONE so that the layout does not shift.
	 */
	private void setNavigationButtonStatus(int currentIndex) {
		boolean enableNext = (currentIndex < CacheDataManager
				.getUnreadPushNotificationMessages().size() - 1);
		boolean enablePrev = (currentIndex > 0);

		icnNext.setVisibility(enableNext ? View.VISIBLE : View.INVISIBLE);
		icnPrevious.setVisibility(enablePrev ? View.VISIBLE : View.INVISIBLE);
	}

	public interface NewPushMessageDialogListener {
		void onOKButtonClicked();
	}

	public NewPushMessageDialogListener getListener() {
		return listener;
	}

	public void setListener(NewPushMessageDialogListener listener) {
		this.listener = listener;
	}

	public PushMessage getPushMessage() {
		return pushMessage;
	}

	public void setPushMessage(PushMessage pushMessage) {
		this.pushMessage = pushMessage;
	}

}
