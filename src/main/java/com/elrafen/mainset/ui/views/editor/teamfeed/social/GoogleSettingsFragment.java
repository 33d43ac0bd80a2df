/*
 * Shows the Google settings screen: the view is inflated from a fixed layout, and once it exists
 * the information label gets a localized message with the part from the phrase "Business
 * Publisher" onward set in bold.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class GoogleSettingsFragment extends SocialSettingsFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.google_settings_view, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView informationLabel = (TextView)view.findViewById(R.id.lblInformationInfo);
        String message = UIHelper.getResourceString(this.getContext(), R.string.massage_google_account_publish_not_found);
        SpannableString spannableMsg = new SpannableString(message);
        String boldText = "Business Publisher";
        int boldTextStartIndex = message.indexOf(boldText);

        // The bold span starts one character before the phrase and runs to the end of the message,
        // so all text after the phrase is bold too; SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from
        // growing when text is inserted at either edge.
        spannableMsg.setSpan(new StyleSpan(Typeface.BOLD), boldTextStartIndex - 1,
                message.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        informationLabel.setText(spannableMsg, TextView.BufferType.SPANNABLE);
    }
}
