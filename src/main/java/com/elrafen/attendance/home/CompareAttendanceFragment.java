/*
 * Shows the server's copy and the local copy of an attendance record side by side, lists their
 * conflicts and lets the user send the resolved data to the server. The view provider that
 * readArguments takes from the serialized data provider must exist before onCreateView, which
 * builds the header, title and list views through it and places them in the layout's containers.
 * onStart fills in the names and modification dates for each side, loads the sorted conflicts into
 * the list, and lets the list turn the Done button on or off through a callback. Done sends the
 * compared data list. A successful send or Cancel closes the screen through the back action, and a
 * failed send shows a warning.
 */
package com.elrafen.attendance.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elrafen.attendance.home.provider.BaseCompareAttendanceProvider;
import com.elrafen.attendance.home.provider.ICompareViewProvider;
import com.elrafen.attendance.home.view.CompareAttendanceListView;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.ui.widget.HeaderView;
import com.elrafen.ondeck.entities.CompareAttendanceModel;
import com.elrafen.ondeck.managers.AutoSyncOfflineAttendance;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.CompareAttendanceTitleView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Date;

public class CompareAttendanceFragment extends BaseFragment {
    private ICompareViewProvider viewProvider;

    private CompareAttendanceModel compareAttendanceModel;

    private CompareAttendanceListView listView;
    private FrameLayout fListView, fTitleView;
    private CompareAttendanceTitleView titleView;
    private HeaderView headerView;

    private ViewGroup ltHeader;
    private TextView txtNotification;
    private TextView txtNameServer, txtNameMe, txtDateServer, txtDateMe;
    private ODButton btnDone, btnCancel;

    private IAttendanceUIViewModel currentAttendance;

    private BaseCompareAttendanceProvider dataProvider;

    @Override
    public void readArguments() {
        // All three values come from the argument bundle under fixed keys. A missing bundle or a
        // value of another type fails here. The data provider must be present, because its view
        // provider is read right away.
        currentAttendance = (IAttendanceUIViewModel) getArguments().getSerializable("CompareAttendances");
        compareAttendanceModel = (CompareAttendanceModel) getArguments().getSerializable("CompareAttendancesModel");
        dataProvider = (BaseCompareAttendanceProvider) getArguments().getSerializable("CompareAttendancesProvider");
        viewProvider = dataProvider.getViewProvider();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.compare_attendance_fm, container, false);
        ltHeader = layout.findViewById(R.id.ltHeader);
        txtNotification = layout.findViewById(R.id.txt_notification);
        txtNameServer = layout.findViewById(R.id.txtNameServer);
        txtNameMe = layout.findViewById(R.id.txtNameMe);
        txtDateServer = layout.findViewById(R.id.txtDateServer);
        txtDateMe = layout.findViewById(R.id.txtDateMe);
        btnDone = layout.findViewById(R.id.btnDone);
        btnCancel = layout.findViewById(R.id.btnCancel);
        // Done starts inert. It only gets a click listener once the list reports through the save
        // listener that the comparison can be saved.
        btnDone.setOnClickListener(null);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleDismiss();
            }
        });
        fTitleView = layout.findViewById(R.id.titleView);
        fListView = layout.findViewById(R.id.listView);

        // Hide the notification after five seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                txtNotification.setVisibility(View.GONE);
            }
        }, 5000L);

        // The views come from the provider, so the comparison's look depends on the provider's
        // type. setEventNotify then hands the list and title to the provider to link their events.
        listView = viewProvider.getListView(getContext());
        headerView = viewProvider.getHeaderView(getContext());
        titleView = viewProvider.getTitleView(getContext());

        viewProvider.setEventNotify(listView, titleView);

        // Each provided view fills its container's width and takes only the height it needs.
        ltHeader.addView(headerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        fTitleView.addView(titleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        fListView.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * Implemented in onStart, where the boolean decides whether Done is enabled.
     */
    public interface IShowSaveBtnAfterCompare {
        void showSaveBtn(boolean isSave);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Contents are filled in on each start, after onCreateView has created headerView and
        // listView. Both must be non-null here.
        headerView.onShow(currentAttendance);

        // The localized notification template receives the provider's string through its format
        // placeholder.
        txtNotification.setText(String.format(UIHelper.getResourceString(R.string.label_notification_compare_attendance), viewProvider.getString()));
        // Both timestamps are turned into Date objects and shown as an MM/dd/yy date followed by a
        // time string. The local side uses the display variant of its timestamp.
        Date dateServer = new Date(compareAttendanceModel.getLastModifiedOnServer());
        txtDateServer.setText(String.format("%s %s", DateFormatUtils.Companion.dateToString(dateServer, "MM/dd/yy"), Utils.dateToTimeString(dateServer)));
        Date dateMe = new Date(compareAttendanceModel.getLastModifiedOnMeDisplay());
        txtDateMe.setText(String.format("%s %s", DateFormatUtils.Companion.dateToString(dateMe, "MM/dd/yy"), Utils.dateToTimeString(dateMe)));
        txtNameServer.setText(compareAttendanceModel.getLastModifiedNameServer());
        // The local side is always labeled with the literal Me rather than a user name.
        txtNameMe.setText("Me");

        listView.setItems(compareAttendanceModel.getSortedShowListConflict());
        // Each time the list reports, Done switches between green with the send listener and light
        // gray with no listener. A gray Done therefore does nothing when tapped.
        listView.setSaveLister(new IShowSaveBtnAfterCompare() {
            @Override
            public void showSaveBtn(boolean isSave) {
                if(isSave) {
                    btnDone.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green));
                    btnDone.setOnClickListener(onClickListener);
                } else {
                    btnDone.setBackgroundColor(UIHelper.getResourceColor(R.color.light_gray));
                    btnDone.setOnClickListener(null);
                }
            }
        });
    }

    /**
     * A single field, so the same listener instance is attached each time saving becomes possible.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendDataAfterCompare();
        }
    };

    private void sendDataAfterCompare() {
        // Passes the provider, the current attendance and the compare list, with a progress
        // watcher from the current activity showing the updating-data message. The callback
        // decides whether the screen closes.
        AutoSyncOfflineAttendance.sendDataToServer(dataProvider, currentAttendance, compareAttendanceModel.getDataListCompare(), new AutoSyncOfflineAttendance.ISyncDataToServer() {
            @Override
            public void syncOfflineDataSuccess(IAttendanceUIViewModel data) {
                CompareAttendanceFragment.this.handleDismiss();
            }

            @Override
            public void syncOfflineDataFail(String message) {
                // On failure the screen stays open and Done keeps its listener, so the user can
                // send again.
                DialogHelper.displayWarningDialog(CompareAttendanceFragment.this.getActivity(), message);
            }
        }, CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_updating_data)));
    }

    private void handleDismiss() {
        // Closing goes through the activity's back handling, so Cancel and a successful send leave
        // the screen the same way.
        getActivity().onBackPressed();
    }
}
