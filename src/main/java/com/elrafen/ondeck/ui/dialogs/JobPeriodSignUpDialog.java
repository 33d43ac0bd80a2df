/*
 * Shows a dialog with a title, styled text and three buttons that each dismiss it and then report
 * which button was pressed to a JobPeriodSignUpDialogListener. Title, text, button labels and the
 * cancel drawable id are written to the saved state and read back in onCreate, so they survive
 * recreation. The listener is not saved, so after recreation it stays null until setListener is
 * called again. Before the view is returned, the scroll area's height grows with the word count of
 * the text.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class JobPeriodSignUpDialog extends BaseDialog {

	/**
	 * Starts as an empty string so onCreateView keeps the layout's own title unless a title is
	 * supplied.
	 */
	private String title = "";
	private SpannableString content;
	private JobPeriodSignUpDialogListener listener;
	private String positiveButton;
	private String negativeButton;
	/**
	 * Only a value above zero replaces the neutral button's background; at zero the layout's
	 * background stays.
	 */
	private int cancelResourceDrawable;
	
	public JobPeriodSignUpDialog() {
	}
	
	public JobPeriodSignUpDialog(SpannableString content, JobPeriodSignUpDialogListener listener) {
		this.content = content;
		this.listener = listener;
	}

	public JobPeriodSignUpDialog(String title, SpannableString content, JobPeriodSignUpDialogListener listener) {
		this.title = title;
		this.content = content;
		this.listener = listener;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null bundle means a first creation, so the fields keep the values given by the
		// constructor or the setters.
		if(savedInstanceState != null) {
			title = savedInstanceState.getString("title", "");
			CharSequence savedContent = savedInstanceState.getCharSequence("content");
			// The saved text comes back as a CharSequence and is wrapped again because the field
			// is a SpannableString; if nothing was saved, the constructor value is kept.
			if(savedContent != null) content = new SpannableString(savedContent);
			positiveButton = savedInstanceState.getString("positiveButton");
			negativeButton = savedInstanceState.getString("negativeButton");
			cancelResourceDrawable = savedInstanceState.getInt("cancelResourceDrawable");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("title", title);
		outState.putCharSequence("content", content);
		outState.putString("positiveButton", positiveButton);
		outState.putString("negativeButton", negativeButton);
		outState.putInt("cancelResourceDrawable", cancelResourceDrawable);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View ret = inflater.inflate(R.layout.job_period_signup_dlg, container, false);
		if(!TextUtils.isEmpty(title)) ((TextView) ret.findViewById(R.id.txtTitle)).setText(title);
		TextView txtContent = (TextView) ret.findViewById(R.id.txtContent);
		txtContent.setText(content, TextView.BufferType.SPANNABLE);
		// done button
		Button btnDone = (Button) ret.findViewById(R.id.btnDone);
		if(!TextUtils.isEmpty(positiveButton)) btnDone.setText(positiveButton);
		btnDone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The dialog is dismissed before the listener is told, so a listener that opens
				// another screen does so after this dialog is already closed.
				UIHelper.onRippleControlClicked(new Runnable() {
					@Override
					public void run() {
						dismiss();
						if(listener != null) listener.onSelfSignUpButtonClicked();
					}
				});
			}
		});
		//neutral button
		Button btnNoNeutral = (Button) ret.findViewById(R.id.btnNeutral);
		if(!TextUtils.isEmpty(negativeButton)) btnNoNeutral.setText(negativeButton);
		// The drawable id is looked up through UIHelper and set as the button's background.
		if(cancelResourceDrawable>0) UIHelper.setImageBackground(btnNoNeutral, UIHelper.getDrawable(cancelResourceDrawable));
		btnNoNeutral.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				UIHelper.onRippleControlClicked(new Runnable() {
					@Override
					public void run() {
						dismiss();
						if(listener != null) listener.onOtherSignUpButtonClicked();
					}
				});
			}
		});
		// cancel button
		Button btnCancel = (Button) ret.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				UIHelper.onRippleControlClicked(new Runnable() {
					@Override
					public void run() {
						dismiss();
						if(listener != null) listener.onCancelButtonClicked();
					}
				});
			}
		});
		// resize view
		ScrollView svContent = (ScrollView) ret.findViewById(R.id.scrollView);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) svContent.getLayoutParams();
		// Words are counted as the pieces between single spaces, so runs of spaces add empty
		// pieces to the count. For example, 25 words scale a 200 px height to 260, and 45 words
		// scale 100 px to 170.
		int words = content.toString().split(" ").length;
		if(words >= 20) {
			if(words < 30) {
				// The compound assignment casts the product back to int, so fractional pixels are
				// dropped.
				params.height *= 1.3;
			} else if(words < 40) {
				params.height *= 1.5;
			} else {
				params.height *= 1.7;
			}
		}
		svContent.setLayoutParams(params);
		
		return ret;
	}
	
	@Override
	public void onAttach(Activity activity) {
		// The name is set before super.onAttach, so it is already assigned when the base class's
		// attach logic runs.
		dialogName = "JobPeriodSignUpDialog";
		super.onAttach(activity);
	}

	public JobPeriodSignUpDialogListener getListener() {
		return listener;
	}

	public void setListener(JobPeriodSignUpDialogListener listener) {
		this.listener = listener;
	}


	public interface JobPeriodSignUpDialogListener {
		void onSelfSignUpButtonClicked();
		void onOtherSignUpButtonClicked();
		void onCancelButtonClicked();
	}

	public void setPositiveButton(String positiveButton) {
		this.positiveButton = positiveButton;
	}

	public void setNegativeButton(String negativeButton) {
		this.negativeButton = negativeButton;
	}
}
