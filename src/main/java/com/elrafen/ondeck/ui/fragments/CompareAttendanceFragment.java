/*
 * Resolves conflicts between locally edited attendance and the server copy. readArguments reads
 * the attendance, the comparison model and the data provider from serialized arguments;
 * viewProvider is set only there and is used by onCreateView. onCreateView places the provider's
 * header, title and list views into layout placeholders. onStart fills them with the timestamps,
 * names and sorted conflicts. The list reports through IShowSaveBtnAfterCompare whether Done is
 * enabled; Done sends the compared data and dismisses on success, and Cancel dismisses directly.
 */
package com.elrafen.ondeck.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elrafen.mainset.ui.widget.HeaderView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.CompareAttendanceModel;
import com.elrafen.ondeck.managers.AutoSyncOfflineAttendance;
import com.elrafen.core.CoreAppService;
import com.elrafen.attendance.home.provider.BaseCompareAttendanceProvider;
import com.elrafen.ondeck.ui.customization.ICompareViewProvider;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.CompareAttendanceListView;
import com.elrafen.ondeck.ui.views.CompareAttendanceTitleView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Date;

public class CompareAttendanceFragment extends BaseFragment {
    /**
     * Implemented in onStart and given to the list. True turns Done green and attaches the send
     * listener; false turns it gray and removes the listener.
     */
    public interface IShowSaveBtnAfterCompare{
        void showSaveBtn(boolean isShowSaveBtn);
    }
    private CompareAttendanceModel compareAttendanceModel;
    private IAttendanceUIViewModel currentAttendance;

    private BaseCompareAttendanceProvider dataProvider;
    private ICompareViewProvider viewProvider;
    private TextView txtNotification;
    private TextView txtDateServer;
    private TextView txtDateMe;
    private TextView txtNameServer;
    private TextView txtNameMe;
    private ViewGroup ltHeader;
    private ODButton btnDone;
    private ODButton btnCancel;

    private FrameLayout fTitleView;
    private FrameLayout fListView;

    private HeaderView headerView;
    private CompareAttendanceTitleView titleView;
    private CompareAttendanceListView listView;
    /**
     * A single instance is attached to or removed from Done as the list reports whether saving is
     * allowed.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendDataAfterCompare();
        }
    };

    @Override
    public void readArguments() {
        currentAttendance = (IAttendanceUIViewModel)getArguments().getSerializable("CompareAttendances");
        compareAttendanceModel = (CompareAttendanceModel)getArguments().getSerializable("CompareAttendancesModel");
        dataProvider = (BaseCompareAttendanceProvider)getArguments().getSerializable("CompareAttendancesProvider");
        // The view provider comes from the data provider, so the "CompareAttendancesProvider"
        // argument must be present and non-null.
        viewProvider = (ICompareViewProvider) dataProvider.getViewProvider();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.compare_attendance_fm, container, false);

        ltHeader = view.findViewById(R.id.ltHeader);
        txtNotification = view.findViewById(R.id.txt_notification);
        txtNameServer = view.findViewById(R.id.txtNameServer);
        txtNameMe = view.findViewById(R.id.txtNameMe);
        txtDateServer = view.findViewById(R.id.txtDateServer);
        txtDateMe = view.findViewById(R.id.txtDateMe);

        btnDone = view.findViewById(R.id.btnDone);
        btnCancel = view.findViewById(R.id.btnCancel);
        // Done does nothing until the list first reports that saving may be shown.
        btnDone.setOnClickListener(null);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleDismiss();
            }
        });

        fTitleView = view.findViewById(R.id.titleView);
        fListView = view.findViewById(R.id.listView);

        // The notification line hides itself 5000 ms after the view is created, whatever the user
        // does.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                txtNotification.setVisibility(View.GONE);
            }
        }, 5000);

        listView = viewProvider.getListView(getContext());
        headerView = viewProvider.getHeaderView(getContext());
        titleView = viewProvider.getTitleView(getContext());
        viewProvider.setEventNotify(listView,titleView);

        // Each provider view fills the width of its placeholder and wraps its content height.
        ltHeader.addView(headerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        fTitleView.addView(titleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        fListView.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so the header, texts, items and save listener are refreshed each
        // time the fragment becomes visible again.
        headerView.onShow(currentAttendance);
        txtNotification.setText(String.format(UIHelper.getResourceString(R.string.label_notification_compare_attendance),viewProvider.getString()));

        Date serverTime = new Date(compareAttendanceModel.getLastModifiedOnServer());
        // Example: a server timestamp prints as the date in MM/dd/yy, then the time from
        // Utils.dateToTimeString.
        String timeServer = String.format("%s %s", Utils.dateToString(serverTime,"MM/dd/yy"), Utils.dateToTimeString(serverTime));
        txtDateServer.setText(timeServer);

        // The local side uses the display modification time, formatted the same way as the server
        // time.
        Date meTime = new Date(compareAttendanceModel.getLastModifiedOnMeDisplay());
        String timeMe = String.format("%s %s", Utils.dateToString(meTime,"MM/dd/yy"), Utils.dateToTimeString(meTime));
        txtDateMe.setText(timeMe);

        txtNameServer.setText(compareAttendanceModel.getLastModifiedNameServer());
        txtNameMe.setText("Me");

        // The list shows the sorted conflicts, while sending uses getDataListCompare.
        listView.setItems(compareAttendanceModel.getSortedShowListConflict());
        listView.setSaveLister(new IShowSaveBtnAfterCompare() {
            @Override
            public void showSaveBtn(boolean isShowSaveBtn) {
                if(isShowSaveBtn){
                    btnDone.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green));
                    btnDone.setOnClickListener(onClickListener);
                }else{
                    btnDone.setBackgroundColor(UIHelper.getResourceColor(R.color.light_gray));
                    btnDone.setOnClickListener(null);
                }
            }
        });

    }

    /**
     * Sends the comparison data for the current attendance through the same provider, with a
     * progress watcher from the current activity. Failure shows the error in a warning dialog and
     * keeps the screen open; success closes it.
     */
    private void sendDataAfterCompare()
    {
        AutoSyncOfflineAttendance.sendDataToServer(dataProvider, currentAttendance, compareAttendanceModel.getDataListCompare(), new AutoSyncOfflineAttendance.ISyncDataToServer() {
            @Override
            public void syncOfflineDataFail(String errMsg) {
                DialogHelper.displayWarningDialog(getActivity(),errMsg);
            }

            @Override
            public void syncOfflineDataSuccess(IAttendanceUIViewModel responseModel) {
                handleDismiss();
            }
        }, CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_updating_data)));
    }
    /**
     * Closes the screen through the activity's back handling, used by both Cancel and a successful
     * send.
     */
    private void handleDismiss()
    {
        getActivity().onBackPressed();
    }

}
