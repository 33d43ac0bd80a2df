/*
 * Shows a dialog with two time zone rows, team first and the device's local zone second, each
 * inflated and added to the layout's content container. The zone name given to the constructor
 * decides which row carries the check mark. Tapping a row dismisses the dialog and tells the
 * listener whether the tapped zone name equals the local zone name. The listener must be set
 * before a row is tapped, because the click handler calls it directly.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class TimeZoneSelectionDialog extends BaseDialog {

    private ViewGroup contentView;
    /**
     * Short zone name matched against each row's name to choose the checked row.
     */
    private String currentTimeZone;

    public interface TimeZoneSelectionDialogListener {
        void onFinishPickingTimeZone(boolean isLocalTimeZone);
    }

    private TimeZoneSelectionDialogListener listener;

    /**
     * Leaves currentTimeZone null, and equals(null) is false, so neither row shows the check mark.
     */
    public TimeZoneSelectionDialog() {
    }

    public TimeZoneSelectionDialog(String selectedTimeZone) {
        this.currentTimeZone = selectedTimeZone;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.time_zone_select_dlg, container, false);
        contentView = (ViewGroup) dialogView.findViewById(R.id.content);

        // The visible label is a prefix plus the full zone name, while the short name passed
        // alongside is what createItemView compares.
        final String teamTimeZone = "Team - " + DateTimeUtil.getTeamTimeZoneFullName();
        final String teamTimeZoneName = CoreAppService.getTeamTimeZoneName();
        contentView.addView(this.createItemView(teamTimeZone, teamTimeZoneName));

        final String localTimeZone = "Local - " + DateTimeUtil.getLocalTimeZoneFullName();
        final String localTimeZoneName = DateTimeUtil.getLocalTimeZoneName();
        contentView.addView(this.createItemView(localTimeZone, localTimeZoneName));

        this.expandViewByWidth(dialogView);

        return dialogView;
    }

    @Override
    public void onAttach(Activity activity) {
        // Assigned before the base onAttach runs, so the name is already in place for anything the
        // base class does during attach.
        dialogName = "TimeZoneSelectionDialog";
        super.onAttach(activity);
    }

    public TimeZoneSelectionDialogListener getListener() {
        return listener;
    }

    public void setListener(TimeZoneSelectionDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Builds one row; the subtitle comes from comparing the name with the local zone name, so if
     * team and local names are equal, both rows read Local Time Zone. The selected row shows the
     * check and hides its bottom line, and every other row does the reverse.
     */
    private View createItemView(String label, final String timeZoneName) {
        View itemView = View.inflate(this.getContext(), R.layout.time_zone_item, null);

        TextView txtName = (TextView) itemView.findViewById(R.id.txtName);
        TextView txtLabel = (TextView) itemView.findViewById(R.id.txtLabel);
        View imgCheck = itemView.findViewById(R.id.chkSelect);
        View bottomLine = itemView.findViewById(R.id.bottomLine);

        boolean isLocal = timeZoneName.equals(DateTimeUtil.getLocalTimeZoneName());
        String prefix = isLocal ? "Local Time Zone" : "Team Time Zone";

        txtName.setText(label);
        txtLabel.setText(prefix);

        imgCheck.setVisibility(timeZoneName.equals(this.currentTimeZone) ? View.VISIBLE : View.GONE);
        bottomLine.setVisibility(timeZoneName.equals(this.currentTimeZone) ? View.GONE : View.VISIBLE);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing and notifying are wrapped in a Runnable handed to the ripple helper
                // rather than run directly in onClick.
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        // The local name is fetched again at tap time; with equal team and local
                        // names, either row reports true.
                        listener.onFinishPickingTimeZone(timeZoneName.equals(DateTimeUtil.getLocalTimeZoneName()));
                    }
                });
            }
        });

        return itemView;
    }
}
