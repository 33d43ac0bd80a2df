/*
 * Shows a kiosk check-in screen for the attendee list passed in the intent bundle. The entries are
 * grouped by member id, sorted by first name and handed to the calendar view. The view reports
 * each chosen attendee through itemAttendeeCheckin, which adds it to attendeeListCheckIn. The
 * check-in button sends that list through ClassDataManager.takeKioskAttendances; on success a
 * dialog shows and the screen closes when the dialog is confirmed or after five seconds. If the
 * bundle, the attendee key or the list is missing or empty, the check-in controls are hidden and
 * the cancel button becomes a green OK.
 */
package com.elrafen.sestudio.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.sestudio.entities.KioskAttendee;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.ui.views.KioskClassCalendarView;
import com.elrafen.sestudio.ui.views.KioskClassView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KioskModeActivity extends BaseActivity implements View.OnClickListener, KioskClassView.InterfaceCheckInItemAttendee {
    private TextView txtCurrTime, txtAccName, txtCheckIn;
    private Button btnCancel, btnCheckIn, btnDisable, btnTip;
    private FrameLayout touchOutSide;
    private AlertDialog alertDialog;
    /**
     * Attendees the user has picked, in pick order; filled by itemAttendeeCheckin, sent by
     * checkInAttendeeList and cleared once a check-in succeeds.
     */
    private List<KioskAttendee> attendeeListCheckIn;
    private KioskClassCalendarView kioskClassCalendarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kiosk_mode_activity);

        // initUIControls must run first, because showData writes to the views it looks up.
        initUIControls();
        showData();
    }


    /**
     * The tooltip popover that is showing, if any; onClick dismisses it before a new one is shown.
     */
    private MsPopoverView toolTipPopUp = null;


    @Override
    protected void initUIControls() {
        super.initUIControls();
        txtCurrTime = findViewById(R.id.txt_curr_time);
        txtAccName = findViewById(R.id.txt_acc_name);
        btnCancel = findViewById(R.id.btn_cancel);
        btnCheckIn = findViewById(R.id.btn_check_in);
        btnDisable = findViewById(R.id.btn_disable);
        btnTip = findViewById(R.id.btn_tip);
        touchOutSide = findViewById(R.id.touch_outside);
        txtCheckIn = findViewById(R.id.txt_check_in);
        TextView txtTeamName = findViewById(R.id.txt_team_name);
        txtTeamName.setText(CacheDataManager.getTeamName());
        kioskClassCalendarView = findViewById(R.id.kioskClassCalendarView);

        btnCancel.setOnClickListener(this);
        btnCheckIn.setOnClickListener(this);
        btnDisable.setOnClickListener(this);
        btnTip.setOnClickListener(this);
    }

    private void showData() {
        // Created here even when the bundle is missing, so itemAttendeeCheckin and
        // checkInAttendeeList always find a list.
        if (attendeeListCheckIn == null) {
            attendeeListCheckIn = new ArrayList<>();
        }
        Bundle bundle = getIntent().getBundleExtra("BundleData");
        // Without data, the date, account name, disable button and calendar items are left as the
        // layout set them.
        if (bundle == null || bundle.getSerializable("KioskAttendee") == null) {
            btnTip.setVisibility(View.GONE);
            txtCheckIn.setVisibility(View.GONE);
            btnCheckIn.setVisibility(View.GONE);
            btnCancel.setText(getResources().getString(R.string.label_ok));
            btnCancel.setBackgroundResource(R.color.primary_green);
            return;
        }
        // The unchecked cast expects a UIObjectList of KioskAttendee under this key; its objects
        // are copied into a new list before grouping.
        List<KioskAttendee> kioskAttendanceList = new ArrayList<>(((UIObjectList<KioskAttendee>) bundle.getSerializable("KioskAttendee")).getObjects());
        txtCurrTime.setText(DateFormatUtils.Companion.dateToString(new Date(), "MM/dd/yy hh:mm a"));
        txtAccName.setText(getIntent().getStringExtra("accountFullName"));
        // adminType defaults to 0 when the extra is absent, which hides the disable button.
        btnDisable.setVisibility((getIntent().getIntExtra("adminType", 0) != 0) ? View.VISIBLE : View.GONE);

        kioskClassCalendarView.setItems(groupDataByMemberId(kioskAttendanceList));
        kioskClassCalendarView.setInterfaceCheckInItemAttendee(this);
        // A non-empty list shows the check-in controls with a red Cancel; an empty list falls back
        // to the green OK layout.
        if (kioskAttendanceList.size() > 0) {
            btnTip.setVisibility(View.VISIBLE);
            txtCheckIn.setVisibility(View.VISIBLE);
            btnCheckIn.setVisibility(View.VISIBLE);
            btnCancel.setText(getResources().getString(R.string.label_cancel));
            btnCancel.setBackgroundResource(R.color.primary_red);
        } else {
            btnTip.setVisibility(View.GONE);
            txtCheckIn.setVisibility(View.GONE);
            btnCheckIn.setVisibility(View.GONE);
            btnCancel.setText(getResources().getString(R.string.label_ok));
            btnCancel.setBackgroundResource(R.color.primary_green);
        }
    }

    // Groups the attendances per member and sorts the groups by the member's first name
    private List<KioskClassCalendar> groupDataByMemberId(List<KioskAttendee> kioskAttendanceList) {
        // Null input gives an empty list. Example: attendees a, b, c with member ids 7, 3, 7 give
        // two groups, 7 with [a, c] and 3 with [b]; each group keeps the input order.
        List<KioskClassCalendar> list = new ArrayList<>();
        if (kioskAttendanceList != null) {
            Map<Integer, List<KioskAttendee>> dicCalendar = new HashMap<>();
            for (KioskAttendee item : kioskAttendanceList) {
                int memberId = item.getMemberId();
                if (dicCalendar.containsKey(memberId)) {
                    dicCalendar.get(memberId).add(item);
                } else {
                    List<KioskAttendee> itemList = new ArrayList<>();
                    itemList.add(item);
                    dicCalendar.put(memberId, itemList);
                }
            }
            // HashMap iteration order is unspecified, so the sort below sets the final order;
            // Collections.sort is stable, so groups whose names are equal ignoring case keep this
            // order.
            for (Map.Entry<Integer, List<KioskAttendee>> entry : dicCalendar.entrySet()) {
                KioskClassCalendar gifTaskHistory = new KioskClassCalendar(entry.getKey(), entry.getValue());
                list.add(gifTaskHistory);
            }
        }
        Collections.sort(list, new Comparator<KioskClassCalendar>() {
            @Override
            public int compare(KioskClassCalendar o1, KioskClassCalendar o2) {
                // A missing member for an id, or a member with no first name, sorts as an empty
                // name, since getMember() can be null here.
                String name1 = (o1.getMember() != null && o1.getMember().getFirstName() != null) ? o1.getMember().getFirstName() : "";
                String name2 = (o2.getMember() != null && o2.getMember().getFirstName() != null) ? o2.getMember().getFirstName() : "";
                return name1.compareToIgnoreCase(name2);
            }
        });
        return list;
    }


    private void showPopupToolTip() {
        // The layout is inflated with no parent; MsPopoverView anchors it to btnTip.
        ViewGroup popupView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.kiosk_mode_popup_tool_tip, null);

        toolTipPopUp = MsPopoverView.showPopup(btnTip, popupView, null, 0, 1.0f);
        toolTipPopUp.setOverlayView(touchOutSide);
        // The popup's OK button is routed to onClick as btn_ok, which dismisses the popover.
        View btnOK = toolTipPopUp.findViewById(R.id.btn_ok);
        btnOK.setOnClickListener(this);
    }


    private void showDialogCheckinSuccess() {
        // Clearing the pending list means a second press of check-in shows the toast instead of
        // sending again.
        if (attendeeListCheckIn != null) {
            attendeeListCheckIn.clear();
        }
        alertDialog = GuiUtil.showInfoDialog(this, null, getResources().getString(R.string.you_are_check_in), new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
        // Close the screen automatically if the dialog is still showing after 5 seconds
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Confirming the dialog has already called finish, so finish runs here only while
                // the dialog is still open.
                if (alertDialog != null && alertDialog.isShowing()) {
                    finish();
                }
                alertDialog = null;
            }
        }, 5000);
        // Applied after the dialog is created; a tap outside will not dismiss it.
        alertDialog.setCanceledOnTouchOutside(false);
    }

    private void checkInAttendeeList() {
        // An empty list sends nothing and only shows a toast. onPrepare and onError do nothing, so
        // after an error the list stays as it was and can be sent again.
        if (attendeeListCheckIn != null && attendeeListCheckIn.size() > 0) {
            ClassDataManager.takeKioskAttendances(attendeeListCheckIn, new BaseDataManager.DataManagerListener<List<KioskAttendee>>() {
                @Override
                public void onPrepare() {
                }

                @Override
                public void onResponse(List<KioskAttendee> response) {
                    showDialogCheckinSuccess();
                }

                @Override
                public void onError(String error) {
                }
            }, getDefaultProgressWatcher());
        } else {
            Toast.makeText(this, "Nothing change to check in.", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            finish();
        } else if (id == R.id.btn_check_in) {
            checkInAttendeeList();

        } else if (id == R.id.btn_disable) {
            // Logs out from the kiosk without calling finish here.
            CoreAppService.getInstance().clearAllDataThenLogout();

        } else if (id == R.id.btn_ok) {
            if (toolTipPopUp != null) {
                toolTipPopUp.dismissToolTips();
            }

        } else if (id == R.id.btn_tip) {
            // Dismisses the previous popover first, so only one tooltip is shown at a time.
            if (toolTipPopUp != null) {
                toolTipPopUp.dismissToolTips();
            }
            showPopupToolTip();
        }
    }


    /**
     * One member's attendances. The member is looked up in the cache once, in the constructor, and
     * is null when the cache has no member for that id.
     */
    public class KioskClassCalendar {
        private Member member;
        private int memberId;
        private List<KioskAttendee> attendanceList;

        public KioskClassCalendar(int memberId, List<KioskAttendee> attendanceList) {
            this.memberId = memberId;
            this.attendanceList = attendanceList;
            this.member = CacheDataManager.getMemberById(memberId);
        }

        public Member getMember() {
            return member;
        }

        public void setMember(Member member) {
            this.member = member;
        }

        public int getMemberId() {
            return memberId;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public List<KioskAttendee> getAttendanceList() {
            return attendanceList;
        }

        public void setAttendanceList(List<KioskAttendee> attendanceList) {
            this.attendanceList = attendanceList;
        }
    }

    @Override
    public synchronized void itemAttendeeCheckin(KioskAttendee mAttendee) {
        if (mAttendee != null) {
            int position = attendeeListCheckIn.indexOf(mAttendee);
            if (position >= 0) {
                attendeeListCheckIn.set(position, mAttendee);
            } else {
                attendeeListCheckIn.add(mAttendee);
            }
        }
    }


}
