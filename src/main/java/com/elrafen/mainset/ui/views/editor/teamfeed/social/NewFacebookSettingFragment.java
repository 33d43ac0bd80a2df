/*
 * Shows the Facebook settings screen with its own layout and bolds the information message from
 * just before the phrase "Business Publisher" to the end of the text.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class NewFacebookSettingFragment extends SocialSettingsFragment {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.new_facebook_setting_view, null);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    TextView lblInformationInfo = view.findViewById(R.id.lblInformationInfo);
    String info = UIHelper.getResourceString(getContext(), R.string.massage_faceook_account_publish_not_found);
    Spannable spanText = new SpannableString(info);
    // Example: if the phrase starts at index 10, the bold span runs from index 9 to the end,
    // taking in the character before the phrase.
    int text = info.indexOf("Business Publisher");
    spanText.setSpan(new StyleSpan(Typeface.BOLD), text - 1, info.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    lblInformationInfo.setText(spanText, TextView.BufferType.SPANNABLE);
  }
}
