/*
 * Shows a reset-password form for one account: the account's name and login email, a new-password
 * field and a retype field. Each field clears itself when the area at its right-hand compound
 * drawable is tapped. Done requires non-blank text in the first field and exactly matching text in
 * both fields; the dialog then dismisses and hands the trimmed password to the registered
 * listener. While the retype field is in use, the scroll view is moved down by a fixed step and
 * moved back on focus loss, Enter or a pre-IME key, and isScrolled records whether that step is in
 * effect. setAccount must be called before the dialog starts, because onStart reads the account.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODEditText.ODEditTextListener;

public class AccountResetPasswordDialog extends BaseDialog {
	private AccountResetPasswordDialogListener listener;
	
	private TextView txtAccountName, txtLoginEmail, lblNotes, lblPassword, lblRetypePassword;
	private ODEditText txtPassword, txtRetypePassword;
	
	private Account account;
	
	/**
	 * Right-hand compound drawable read on each ACTION_DOWN from whichever password field was
	 * touched; both touch listeners share this one field.
	 */
	private Drawable drawable;
	/**
	 * Pixel tolerance added on every side of the drawable's hit area.
	 */
	private int fuzz = 50;

	private ScrollView scrollView;
	/**
	 * Vertical pixels the scroll view moves down when the retype field is used, and back up
	 * afterwards.
	 */
	private static final int SCROLL_BY = 300;		
	/**
	 * True while the scroll view is moved down by SCROLL_BY, so repeated touches or focus gains
	 * don't move it twice.
	 */
	private boolean isScrolled;
	
	private InputMethodManager inputMethodManager;
	
	// -----------------------------------------------------------------------
	// Android life-cycle events
	// -----------------------------------------------------------------------
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view =  inflater.inflate(R.layout.account_reset_password_dlg, container, false);
		scrollView = (ScrollView) view.findViewById(R.id.scrollView);
		
		txtAccountName = (TextView)view.findViewById(R.id.txtAccountName);
		txtLoginEmail = (TextView)view.findViewById(R.id.txtLoginEmail);
		
		lblNotes = (TextView)view.findViewById(R.id.lblNotes);
		lblPassword = (TextView)view.findViewById(R.id.lblPassword);
		lblRetypePassword = (TextView)view.findViewById(R.id.lblRetypePassword);
		
		// Only the first asterisk in the notes text is colored red, so the string must contain
		// one; indexOf returns -1 otherwise.
		String content = getString(R.string.label_notes);
		int pos = content.indexOf("*");
		SpannableString SS = new SpannableString(content);
		SS.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red)), pos, pos + 1, 0);
		lblNotes.setMovementMethod(LinkMovementMethod.getInstance());
		lblNotes.setText(SS, BufferType.SPANNABLE);
		
		// For both password labels only the final character is colored red.
		content = getString(R.string.label_new_password);
		int len = content.length();
		SS = new SpannableString(content);
		SS.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red)), len - 1, len, 0);
		lblPassword.setMovementMethod(LinkMovementMethod.getInstance());
		lblPassword.setText(SS, BufferType.SPANNABLE);
		
		content = getString(R.string.label_retype_new_password);
		len = content.length();
		SS = new SpannableString(content);
		SS.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red)), len - 1, len, 0);
		lblRetypePassword.setMovementMethod(LinkMovementMethod.getInstance());
		lblRetypePassword.setText(SS, BufferType.SPANNABLE);
		
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

		txtPassword = (ODEditText)view.findViewById(R.id.txtPassword);
		txtPassword.setOnTouchListener(new OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {

				// Only ACTION_DOWN is inspected, and false is returned in every case, so the field
				// still receives its normal touch handling such as focus and cursor placement.
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					Drawable[] dArr = ((EditText)v).getCompoundDrawables();
					if (dArr != null && dArr.length == 4) {
						drawable = dArr[2];
					}
					// With no right-hand drawable there is nothing to hit, so the touch passes on
					// unchanged.
					if(drawable == null)
						return false;

					int x = (int) event.getX();
					int y = (int) event.getY();
					Rect bounds = drawable.getBounds();
					// Example: with right 600, paddingRight 10, drawable width 40 and fuzz 50, x
					// from 510 to 640 is accepted. Vertically, the padded content height is
					// widened by 50 above and below.
					if (x >= (v.getRight() - bounds.width() - fuzz)
							&& x <= (v.getRight() - v.getPaddingRight() + fuzz)
							&& y >= (v.getPaddingTop() - fuzz)
							&& y <= ((v.getHeight() - v.getPaddingBottom()) + fuzz)) {
						
						txtPassword.setText("");
					}
				}
				return false;
			}
		});
		
		txtRetypePassword = (ODEditText)view.findViewById(R.id.txtRetypePassword);
		txtRetypePassword.setOnTouchListener(new OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					Drawable[] dArr = ((EditText)v).getCompoundDrawables();
					if (dArr != null && dArr.length == 4) {
						drawable = dArr[2];
					}
					if(drawable == null)
						return false;

					int x = (int) event.getX();
					int y = (int) event.getY();
					Rect bounds = drawable.getBounds();
					if (x >= (v.getRight() - bounds.width() - fuzz)
							&& x <= (v.getRight() - v.getPaddingRight() + fuzz)
							&& y >= (v.getPaddingTop() - fuzz)
							&& y <= ((v.getHeight() - v.getPaddingBottom()) + fuzz)) {
						
						txtRetypePassword.setText("");
					}
					
					// Tapping the retype field also moves the view down once, in the same way as
					// the focus listener below.
					if (scrollView != null) {
						if (!isScrolled) {
							scrollView.smoothScrollBy(0, SCROLL_BY);
							isScrolled = true;
						}
					}
				}
				return false;
			}
		});
		
		if (scrollView != null) {
			// Consuming every touch stops the user from scrolling by hand, so the view moves only
			// by the SCROLL_BY steps.
			scrollView.setOnTouchListener(new OnTouchListener()
			{
				@Override
				public boolean onTouch(View view, MotionEvent event)
				{
					//prevent normal scrolling
					return true;
				}
			});

			// These retype listeners are registered only when the layout has a scroll view. On
			// focus loss the view scrolls back without checking isScrolled, and the flag is then
			// cleared.
			txtRetypePassword.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View arg0, boolean hasFocus) {
					if (hasFocus) {
						if (!isScrolled) {
							scrollView.smoothScrollBy(0, SCROLL_BY);
							isScrolled = true;
						}
					}
					else {
						scrollView.smoothScrollBy(0, -SCROLL_BY);
						isScrolled = false;
					}
				}
			});

			txtRetypePassword.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View view, int keyCode, KeyEvent event) {
					// Enter closes the soft keyboard and restores the scroll position; returning
					// false lets the field still handle the key.
					if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
						inputMethodManager.hideSoftInputFromWindow(txtRetypePassword.getWindowToken(), 0);
						scrollView.smoothScrollBy(0, -SCROLL_BY);
						isScrolled = false;
					}
					return false;
				}
			});

			txtRetypePassword.setListener(new ODEditTextListener() {
				@Override
				public void onEditorAction(int actionCode) {

				}

				@Override
				public boolean onKeyPreIme(int keyCode, KeyEvent event) {
					// A key seen before the input method undoes the shift only if the shift is in
					// effect; returning false lets the key continue.
					if (isScrolled) {
						scrollView.smoothScrollBy(0, -SCROLL_BY);
						isScrolled = false;
					}
					return false;
				}
			});
		}
		
		view.findViewById(R.id.btnDone).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// On a failed check a warning is shown and the dialog stays open.
				if(!validateInput())
					return;
				
				dismiss();
				if(listener != null) {
					// The password is trimmed here, as the login screens trim it.
					listener.onDoneButtonClicked(txtPassword.getText().toString().trim());
				}
			}
		});
		
		view.findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});

		expandViewByWidth(view);
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// init account info
		txtAccountName.setText(this.account.getFullName());
		txtLoginEmail.setText(this.account.getDetailInfo().getEmail());
	}

	@Override
	public void onAttach(Activity activity) {
		this.dialogName = AccountResetPasswordDialog.class.getSimpleName();
		super.onAttach(activity);
	}
	
	public void setAccount(Account account) {
		this.account = account;
	}
	
	private boolean validateInput() {
		// Fails on an empty or whitespace-only field, which would be sent as an empty string.
		if(TextUtils.isEmpty(txtPassword.getText().toString().trim())) {
			DialogHelper.displayWarningDialog(getActivity(), getString(R.string.message_password_required));
			return false;
		}
		
		// The texts are compared untrimmed, so "abc " and "abc" count as a mismatch even though
		// the trimmed value is what gets sent.
		if(!txtPassword.getText().toString().equals(txtRetypePassword.getText().toString())) {
			DialogHelper.displayWarningDialog(getActivity(), getString(R.string.message_password_mismatched));
			return false;
		}			
		
		return true;
	}
	
	public AccountResetPasswordDialogListener getListener() {
		return listener;
	}

	public void setListener(AccountResetPasswordDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * Called after a successful Done with the trimmed new password.
	 */
	public static interface AccountResetPasswordDialogListener {
		public void onDoneButtonClicked(String password);
	}
}
