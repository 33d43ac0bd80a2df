/*
 * Shows a notice about an updated privacy policy, with the policy address as the text of the More
 * button. More opens that address in the in-app web view and closes the dialog, and Done just
 * closes it. Whenever the view is torn down, the dialog records that it has been shown, so it
 * counts as seen however it was closed.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class NewPrivacyPolicyDialog extends BaseDialog {
    /**
     * This preference key is written as false in onDestroyView.
     */
    public static String SHOW_PRIVACY_POLICY_KEY = "show.new.privacy.policy.key";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.new_privacy_prolicy_dlg, container, false);
        final TextView btnMore = v.findViewById(R.id.btnMore);
        // The policy address comes from the cached server info and team alias and is used as both
        // the button label and the link target.
        final String textContent = UIHelper.getPolicyUrl(CacheDataManager.getServerInfo(), CacheDataManager.getTeamAlias());
        btnMore.setText(textContent);
        // The web page title is the plain form once the CCPA window has expired, and the form
        // marked New otherwise.
        final String title = ApplicationDataManager.isCCPAExpired() ? "Privacy Policy" : "Privacy Policy - New";
        v.findViewById(R.id.btnMore).setOnClickListener(v1 -> {
            UIHelper.openWebLink(getContext(), textContent, title, null, null, true);
            dismiss();
        });
        v.findViewById(R.id.btnDone).setOnClickListener(v2 -> dismiss());
        return v;
    }

    @Override
    public void onDestroyView() {
        PersistenceManager.putBoolean(SHOW_PRIVACY_POLICY_KEY, false);
        ApplicationDataManager.newPrivacyPolicyShown();
        super.onDestroyView();
    }

    public static void showDialog(FragmentActivity activity) {
        final String TAG = NewPrivacyPolicyDialog.class.getName();
        FragmentManager fm = activity.getSupportFragmentManager();
        // Looks for an attached instance by its class-name tag, so a call made while one is
        // already attached shows nothing new.
        Fragment frag = fm.findFragmentByTag(TAG);
        if(frag==null){
            NewPrivacyPolicyDialog dialog = new NewPrivacyPolicyDialog();
            dialog.show(fm, TAG);
        }
    }
}
