/*
 * Hosts a settings view whose content comes entirely from an ITUViewProvider, looked up from
 * CoreAppService's TU view helper by this class. The provider supplies the layout and binds its
 * controls when the view is created. On each start it receives the show-settings and
 * load-persisted-data commands, followed by this fragment as its target and the listener.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.customization.ITUViewProvider;
import com.elrafen.ondeck.ui.views.BaseView;

public class AttendanceSettingsDialog extends BaseDialog {
    private ITUViewProvider provider;
    public static String SHOW_SETTING = "show.setting";
    public static String LOAD_PERSIST_DATA = "load.persist.data";
    /**
     * Looked up on the first call and cached in the field afterwards.
     */
    private ITUViewProvider getProvider(){
        if(provider == null) {
            provider = (ITUViewProvider) CoreAppService.getInstance().getTUViewHelper().get(AttendanceSettingsDialog.class);
        }
        return provider;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(this.getProvider().getViewResourceId(), container, false);
        this.getProvider().bindUIControls(getContext(), (ViewGroup) view);
        expandViewByWidth(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both commands are sent on every start, in this order: show the settings first, then load
        // the persisted data. The target fragment and listener are handed over after these
        // commands.
        this.getProvider().executeCommand(SHOW_SETTING);
        this.getProvider().executeCommand(LOAD_PERSIST_DATA);
        if(this.getProvider() != null) {
            this.getProvider().setTargetFragment(this);
            this.getProvider().setBaseViewListener(listener);
        }
    }

    @Override
    public void onAttach(Context context) {
        dialogName = "AttendanceSettingsDialog";
        super.onAttach(context);
    }

    private AttendanceSettingsDialogListener listener;

    public AttendanceSettingsDialogListener getListener() {
        return listener;
    }

    public void setListener(AttendanceSettingsDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Because it extends BaseViewListener, the same listener object can be passed to the provider
     * as its base view listener.
     */
    public interface AttendanceSettingsDialogListener extends BaseView.BaseViewListener {
        void onApplyButtonClicked();
    }
}
