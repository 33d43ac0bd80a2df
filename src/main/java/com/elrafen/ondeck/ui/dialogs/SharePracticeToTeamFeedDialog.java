/*
 * Asks whether to share a practice, with a checkbox inside, and hands the caller the checkbox
 * state instead of the editor's own value. show reuses one static instance, displays it through
 * GuiUtil.show on the current BaseActivity, and wraps the caller's listener. The two key builders
 * join a prefix, the team user key and the logged-in username with hyphens, giving keys of the
 * form prefix-teamKey-username for each team and user.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.BaseEditor;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class SharePracticeToTeamFeedDialog extends BaseEditor<Boolean> {
    private static SharePracticeToTeamFeedDialog _instance;
    private CheckBox askCheckBox;

    private static String WARNING_SHARE_PRACTICE_TO_TEAMFEED = "warning.share.practice.to.teamfeed";
    private static String ACTION_SHARE_PRACTICE_TO_TEAMFEED = "action.share.practice.to.teamfeed";

    public static String getKeyNeedShowDialogConfig(){
        return String.format("%s-%s-%s", WARNING_SHARE_PRACTICE_TO_TEAMFEED, CacheDataManager.getTeamUserKey(), CacheDataManager.getCurrentLoggedInUsername());
    }
    public static String getKeyActionConfig(){
        return String.format("%s-%s-%s", ACTION_SHARE_PRACTICE_TO_TEAMFEED, CacheDataManager.getTeamUserKey(), CacheDataManager.getCurrentLoggedInUsername());
    }
    public static void show(final IActionListener<Boolean> listener) {
        BaseActivity activity = BaseActivity.getInstance();
        // The single instance is created even when no activity is available and is kept for later
        // calls; askCheckBox refers to whatever view onCreateEditor last inflated.
        if(_instance == null) {
            _instance = new SharePracticeToTeamFeedDialog();
        }
        // With no current activity nothing is shown and the caller's listener is never called.
        if (activity == null) return;

        GuiUtil.show(activity, _instance
                , UIHelper.getResourceString(R.string.label_share_practice)
                , UIHelper.getResourceString(R.string.label_yes)
                , UIHelper.getResourceString(R.string.label_no)
                , null, null, new IActionListener<Boolean>() {
                    @Override
                    public boolean onAct(int action, Boolean data) {
                        // The action code is passed on unchanged, and the wrapper returns the
                        // caller's result as its own.
                        boolean isShareToTeamfeed = _instance.askCheckBox.isChecked();
                        return listener.onAct(action, isShareToTeamfeed);

                    }
                });
    }

    @Override
    protected View onCreateEditor(Context context, Boolean data) {
        View layout = LayoutInflater.from(context).inflate(R.layout.share_practice_alert_dialog, null);
        askCheckBox = layout.findViewById(R.id.askCheckBox);
        return layout;
    }

    @Override
    public EditText forceFocusOnShown() {
        return null;
    }

    @Override
    public void validate() {

    }

    @Override
    public Boolean getValue() {
        // Same checkbox state that show hands to its listener.
        return askCheckBox.isChecked();
    }

}
