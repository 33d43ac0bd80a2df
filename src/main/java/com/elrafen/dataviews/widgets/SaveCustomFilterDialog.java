/*
 * Dialog that saves an existing SavedView, read from the "SavedView" argument, either as an update
 * or as a clone under a new name. onCreateView wires the controls and reads the argument, and
 * onStart decides whether update is offered. Save checks the input through saveView, changes the
 * same SavedView in place, dismisses, and then passes it to the listener. Arguments must be set
 * before the view is created.
 */
package com.elrafen.dataviews.widgets;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.dialogs.BaseDialog;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.UIUtil;

public class SaveCustomFilterDialog extends BaseDialog {
    private CheckBox chkDefault;
    private EditText txtName;
    private RadioButton rdoUpdate;
    private RadioButton rdoClone;
    private TextView txtClone;

    private SavedView savedView;
    private SaveCustomFilterDialogListener listener;

    public SaveCustomFilterDialog() {
        dialogName = "SaveCustomFilterDialog";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.save_custom_filter_dlg, container, false);
        chkDefault = dialogView.findViewById(R.id.chkDefault);
        txtName = dialogView.findViewById(R.id.txtName);
        rdoUpdate = dialogView.findViewById(R.id.rdoUpdate);
        rdoClone = dialogView.findViewById(R.id.rdoClone);
        txtClone = dialogView.findViewById(R.id.txtClone);

        RadioGroup cloneGroup = dialogView.findViewById(R.id.rdoGroup);

        // The first radio button in the group (index 0) locks the name field, and any other button
        // unlocks it, so the order of buttons in the layout matters.
        cloneGroup.setOnCheckedChangeListener((group, checkedId) -> {
            View checkedButton = group.findViewById(checkedId);
            int index = group.indexOfChild(checkedButton);
            boolean enabled = (index != 0);
            UIHelper.setEditTextStatus(txtName, enabled);
        });

        dialogView.findViewById(R.id.btSave).setOnClickListener(v -> {
            // Invalid input keeps the dialog open; the listener is called after dismiss.
            if (!saveView()) return;
            dismiss();
            if (listener != null) {
                listener.onSave(savedView);
            }
        });
        dialogView.findViewById(R.id.btCancel).setOnClickListener(v -> dismiss());

        Bundle bundle = getArguments();
        // getArguments must be set, or reading the key throws on a null bundle.
        savedView = (SavedView) bundle.getSerializable("SavedView");
        return dialogView;

    }

    @Override
    protected boolean showAsActivity() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        rdoUpdate.setText(Html.fromHtml(String.format("Update \"<b>%s</b>\"", savedView.getName())));
        // Update is offered only for a stored view (id > 0) when the user is a super user or owns
        // it; for example id 12 owned by another account, with no super user, gives clone only.
        boolean updateOrClone = savedView.getId() > 0 && (CacheDataManager.isSuperUser() || savedView.getAccountId() == CacheDataManager.getCurrentLoggedInAccountId());

        if (updateOrClone) {
            chkDefault.setChecked(savedView.isDefault());
        } else {
            // performClick checks the clone button, which fires the group listener and unlocks the
            // name field.
            rdoClone.performClick();
            chkDefault.setChecked(false);
        }
        rdoClone.setVisibility(updateOrClone ? View.VISIBLE : View.GONE);
        rdoUpdate.setVisibility(updateOrClone ? View.VISIBLE : View.GONE);
        // The txtClone text shows only when the radio options are hidden.
        txtClone.setVisibility(rdoClone.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public SavedView getSavedView() {
        return savedView;
    }

    public void setSavedView(SavedView savedView) {
        this.savedView = savedView;
    }

    public void setListener(SaveCustomFilterDialogListener listener) {
        this.listener = listener;
    }

    public interface SaveCustomFilterDialogListener {
        void onSave(SavedView view);
    }

    private boolean saveView() {
        String name = txtName.getText().toString();
        // A checked clone button means create, and only then is an empty name rejected.
        boolean isCreateNew = rdoClone.isChecked();
        if (isCreateNew && TextUtils.isEmpty(name)) {
            UIUtil.toast(getContext(), "Please input new view name");
            return false;
        }
        if (isCreateNew) {
            // Cloning resets the sort value, sets id 0 and takes the typed name; the default flag
            // is set for update and clone alike.
            savedView.initSortByValue();
            savedView.setId(0);
            savedView.setName(name);
        }
        savedView.setDefault(chkDefault.isChecked());
        return true;
    }
}
