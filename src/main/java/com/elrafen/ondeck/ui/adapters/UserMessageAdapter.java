/*
 * Shows each message recipient with an avatar, a name and three channel icons. Each icon is green
 * only when its channel is turned on and the person can receive messages that way, and gray
 * otherwise. The adapter holds the recipient list and the three flags, and replacing the list or
 * changing a flag redraws every row.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.views.ImageGroupView;

import java.util.ArrayList;
import java.util.List;

/**
 * List of message recipients, each row marking which channels (email, SMS, push) will reach that
 * person. The channel flags are given when the adapter is built and may be changed later.
 */
public class UserMessageAdapter extends ArrayAdapter<Person> {
	private boolean sendEmail;
	private boolean sendSMS;
	private boolean pushNotification;

	/**
	 * Backs every count, item and id. It starts empty and is replaced whole by setRecipients,
	 * which keeps the caller's list itself; getPersons hands back that same list.
	 */
	private List<Person> recipients;

	public UserMessageAdapter(Context context, boolean sendEmail, boolean sendSMS, boolean pushNotification) {
		super(context, R.layout.user_message_item);
		this.sendEmail = sendEmail;
		this.sendSMS = sendSMS;
		this.pushNotification = pushNotification;
		recipients = new ArrayList<>();
	}

	/**
	 * Each flag setter redraws all rows, since every row's matching icon depends on the flag.
	 */
	public void setSendEmail(boolean sendEmail) {
		this.sendEmail = sendEmail;
		notifyDataSetChanged();
	}

	public void setSendSMS(boolean sendSMS) {
		this.sendSMS = sendSMS;
		notifyDataSetChanged();
	}

	public void setPushNotification(boolean pushNotification) {
		this.pushNotification = pushNotification;
		notifyDataSetChanged();
	}

	@Override
	public Person getItem(int position) {
		return recipients.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the person's own id, not the position.
		return recipients.get(position).getId();
	}

	@Override
	public int getCount() {
		return recipients.size();
	}

	@Override
	public View getView(final int position, View cv, final ViewGroup parent) {
		Person person = recipients.get(position);
		PersonViewHolder holder;

		if (cv == null) {
			cv = View.inflate(getContext(), R.layout.user_message_item, null);
			holder = new PersonViewHolder();
			holder.txtName = (TextView) cv.findViewById(R.id.txtName);
			holder.icEmail = (ImageView) cv.findViewById(R.id.icEmail);
			holder.icSMS = (ImageView) cv.findViewById(R.id.icSMS);
			holder.icPush = (ImageView) cv.findViewById(R.id.icPush);
			holder.avatarView = (ImageGroupView) cv.findViewById(R.id.avatarView);

			cv.setTag(holder);
		}
		else {
			holder = (PersonViewHolder) cv.getTag();
		}

		if (holder != null) {
			// The avatar URL depends on the person's type. Account is checked first and passes the
			// view's width for both size arguments. Member builds its own URL from id and width.
			// Any other Person gets an empty URL.
			String imgURL = person instanceof Account
					? AvatarImageGroupView.getAvatarUrlById(holder.avatarView.getWidth(),
					holder.avatarView.getWidth(), person.getId())
					: person instanceof Member ? Member.getImageUrl(person.getId(), holder.avatarView.getWidth()) : "";
			holder.avatarView.setUrl(imgURL, R.color.gray);

			holder.txtName.setText(person.getFullNameInList());

			// Every icon is set in both branches, so a recycled row never keeps an icon colour
			// from the person it showed before.
			if (sendEmail && person.hasValidEmail())
				holder.icEmail.setImageResource(R.drawable.email_green);
			else
				holder.icEmail.setImageResource(R.drawable.email_gray);

			if (sendSMS && person.isSMSDeliverable())
				holder.icSMS.setImageResource(R.drawable.sms_green);
			else
				holder.icSMS.setImageResource(R.drawable.sms_gray);

			if (pushNotification && person.isAccountOnDeckUser()) {
				holder.icPush.setImageResource(R.drawable.push_notification_green);
			} else {
				holder.icPush.setImageResource(R.drawable.push_notification_gray);
			}
		}

		return cv;
	}

	static class PersonViewHolder {
		TextView txtName;
		ImageView icEmail;
		ImageView icSMS;
		ImageView icPush;
		ImageGroupView avatarView;
	}

	public List<Person> getPersons() {
		return recipients;
	}

	public void setRecipients(List<Person> personList) {
		this.recipients = personList;
		notifyDataSetChanged();
	}

}
