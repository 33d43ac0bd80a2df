/*
 * Runs the kiosk-mode activation screen, which has two panels: a reminder panel that shows the
 * signed-in account's kiosk PIN with an activate button, and a confirm panel with a numeric
 * keypad. When the reminder panel is visible at start, the PIN is fetched and cached on the
 * current user, and only then does the activate button get its click handler. Activating opens a
 * location picker; picking a location stores it in selectedItems and switches to the confirm
 * panel. Entering six digits looks up that location's attendances for the PIN and, on success,
 * starts KioskModeActivity; on failure the error is shown in red under the field.
 */
package com.elrafen.sestudio.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.sestudio.entities.AccountKioskPIN;
import com.elrafen.sestudio.entities.AttendanceElement;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.services.models.CalendarAttendancesResponse;
import com.elrafen.sestudio.ui.activities.KioskModeActivity;
import com.vn.daltenor.iinterface.ItemDecoration;

import java.util.List;

/**
 * Serves as the single click listener for the ten digit keys, the delete key and the activate
 * button, and tells them apart by view id in onClick.
 */
public class KioskActivationFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout llReminder;
    private LinearLayout llConfirm;
    private TextView yourPin;
    private TextView txtInvalidPin;
    private Button btnActivateKioskMode;
    private Button btnLearnMore;
    private ImageView imgLogo;
    private TextView txtLocation;
    private EditText edKioskPin;

    /**
     * The location chosen in the popup; it stays null until a pick is made, and while it is null
     * getKioskAttendances sends no request.
     */
    private AttendanceElement selectedItems;

    public KioskActivationFragment() {
        viewName = "KioskActivationFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fmView = inflater.inflate(R.layout.kiosk_activation_fm, container, false);
        initUIControls(fmView);

        return fmView;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }

    @Override
    public void setTitle(String title) {
        // Ignores the passed title, so the screen is always titled with the kiosk-mode string.
        super.setTitle(UIHelper.getResourceString(R.string.kiosk_mode));
    }

    @Override
    protected void initUIControls(View view){
        super.initUIControls(view);
        llReminder = (LinearLayout)view.findViewById(R.id.ll_reminder);
        llConfirm = (LinearLayout)view.findViewById(R.id.ll_confirm);
        yourPin = (TextView) view.findViewById(R.id.your_pin);
        txtInvalidPin = (TextView) view.findViewById(R.id.txt_invalid_pin);
        btnActivateKioskMode = (Button) view.findViewById(R.id.btn_activate_kiosk_mode);
        btnLearnMore = (Button) view.findViewById(R.id.btn_learn_more);
        imgLogo = (ImageView) view.findViewById(R.id.img_logo);
        txtLocation = (TextView) view.findViewById(R.id.txt_location);
        edKioskPin = (EditText) view.findViewById(R.id.ed_kiosk_pin);
        ((TextView) view.findViewById(R.id.txt_team_name)).setText(CacheDataManager.getTeamName());

        Button btnLbl1 = (Button) view.findViewById(R.id.lbl1);
        Button btnLbl2 = (Button) view.findViewById(R.id.lbl2);
        Button btnLbl3 = (Button) view.findViewById(R.id.lbl3);
        Button btnLbl4 = (Button) view.findViewById(R.id.lbl4);
        Button btnLbl5 = (Button) view.findViewById(R.id.lbl5);
        Button btnLbl6 = (Button) view.findViewById(R.id.lbl6);
        Button btnLbl7 = (Button) view.findViewById(R.id.lbl7);
        Button btnLbl8 = (Button) view.findViewById(R.id.lbl8);
        Button btnLbl9 = (Button) view.findViewById(R.id.lbl9);
        Button btnLbl0 = (Button) view.findViewById(R.id.lbl0);
        Button btnDelete = (Button) view.findViewById(R.id.btnDelete);

        btnLbl0.setOnClickListener(this);
        btnLbl1.setOnClickListener(this);
        btnLbl2.setOnClickListener(this);
        btnLbl3.setOnClickListener(this);
        btnLbl4.setOnClickListener(this);
        btnLbl5.setOnClickListener(this);
        btnLbl6.setOnClickListener(this);
        btnLbl7.setOnClickListener(this);
        btnLbl8.setOnClickListener(this);
        btnLbl9.setOnClickListener(this);
        btnDelete.setOnClickListener(this);

        // Every change to the field runs this watcher, including setText calls from the keypad,
        // from showViewConfirmKioskPin and from a successful lookup.
        edKioskPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Clearing the message before every edit also resets the red outline left by an
                // earlier failed lookup back to gray.
                checkKioskPin("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // a complete 6-digit PIN triggers the attendance lookup
                if (s.length() == 6) {
                    getKioskAttendances(s.toString());
                }
            }
        });

        // Picks the starting panel: the keypad panel when TUViewHelper reports kiosk mode not
        // enabled, otherwise the reminder panel. Because no location is chosen yet, the keypad
        // panel starts with selectedItems null.
        showViewConfirmKioskPin(!CoreAppService.getInstance().getTUViewHelper().isKioskModeEnabled());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The PIN is only needed by the reminder panel, so no request is made while the keypad
        // panel is up.
        if(llReminder.getVisibility() == View.VISIBLE)
            getKioskModePin();
    }

    private void setInfoAfterGetInfo () {
        yourPin.setText(CacheDataManager.getCurrentUser().getAccountPIN());
        // The activate button is wired only here, so it does nothing until a PIN response arrives
        // or an error falls back to a cached PIN.
        btnActivateKioskMode.setOnClickListener(this);
    }

    private void showPopupLocation() {
        // Offers the lesson locations from the attendance filters as a single choice; only the OK
        // action changes selectedItems, and cancel leaves the previous choice as it was.
        GuiUtil.showExclusiveSelection(getContext(), getContext().getString(R.string.select_your_location),
                ClassDataManager.getAttendanceFilters().getLessonLocs(), null, getContext().getString(R.string.label_ok),
                getContext().getString(R.string.label_cancel),
                new ItemDecoration<AttendanceElement>() {
                    @Override
                    public void decorate(View convertView, int position, AttendanceElement data, boolean isDropDownView) {
                        ((TextView) convertView.findViewById(R.id.titleTextView)).setText(data.getName());
                    }
                },
                new IActionListener<List<AttendanceElement>>() {
                    @Override
                    public boolean onAct(int action, List<AttendanceElement> data) {
                        if (action == Activity.RESULT_OK) {
                            // An OK with a null or empty selection clears selectedItems and keeps
                            // the reminder panel, so the keypad only opens once a location is set.
                            selectedItems = data != null && data.size() > 0 ? data.get(0) : null;
                            if (selectedItems != null)
                                showViewConfirmKioskPin(true);
                        }

                        return false;
                    }
                });
    }

    private void showViewConfirmKioskPin(boolean isShow) {
        if (isShow) {
            llConfirm.setVisibility(View.VISIBLE);
            llReminder.setVisibility(View.GONE);
            // 8 is the value of View.GONE; the app bar and left menu are hidden while the keypad
            // is shown, and the else branch restores them with 0, which is View.VISIBLE.
            getHostActivity().setVisibilityAppBarLayout(8);
            getHostActivity().disableLeftMenu();

            CoreAppService.getInstance().getImageLoader().load(imgLogo,
                    CacheDataManager.getCurrentTeam().getFirstTeam().getTeamLogo(), R.drawable.default_image, R.drawable.default_image, null);

            if (selectedItems != null)
                txtLocation.setText(selectedItems.getName());

            // Starts each entry from an empty field; through the watcher this also clears any
            // earlier error message.
            edKioskPin.setText("");

        } else {
            llConfirm.setVisibility(View.GONE);
            llReminder.setVisibility(View.VISIBLE);
            getHostActivity().setVisibilityAppBarLayout(0);
            getHostActivity().enableLeftMenu();
        }
    }

    // a null digit means the delete key was pressed
    private void inputKioskPin(String num) {
        // Example: "12345" plus "6" gives "123456" and triggers the lookup, while a seventh digit
        // is dropped. Delete on "123" gives "12", and on "1" or "" gives "".
        String pin = edKioskPin.getText().toString();
        String newPin;
        if (num != null) {
            // Allowing a digit only while the length is at most five caps the PIN at six
            // characters.
            if (pin.length() <= 5)
                newPin = pin.concat(num);
            else
                return;
        } else {
            newPin = pin.length() > 1 ? pin.substring(0, pin.length() - 1) : "";
        }

        edKioskPin.setText(newPin);
    }

    private void checkKioskPin(String msg) {
        // An empty message means valid input with a gray outline; any other text is shown and the
        // outline turns red.
        txtInvalidPin.setText(msg);
        if (!msg.isEmpty())
            edKioskPin.setBackgroundResource(R.drawable.rounded_numpad_button_white_stroke_red);
        else
            edKioskPin.setBackgroundResource(R.drawable.rounded_numpad_button_white_stroke_gray);
    }

    private void showKioskModeActivity(CalendarAttendancesResponse response) {
        Intent intent = new Intent(getActivity(), KioskModeActivity.class);
        // The account fields go in as plain extras, and the attendances are wrapped in a
        // UIObjectList stored under "KioskAttendee" inside a nested bundle under "BundleData".
        intent.putExtra("accountId", response.getAccountId());
        intent.putExtra("accountFullName", response.getAccountFullName());
        intent.putExtra("adminType", response.getAdminType());

        Bundle bundle = new Bundle();
        bundle.putSerializable("KioskAttendee", new UIObjectList(null, response.getAttendances()));
        intent.putExtra("BundleData", bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_learn_more:
                break;

            case R.id.lbl0:
            case R.id.lbl1:
            case R.id.lbl2:
            case R.id.lbl3:
            case R.id.lbl4:
            case R.id.lbl5:
            case R.id.lbl6:
            case R.id.lbl7:
            case R.id.lbl8:
            case R.id.lbl9:
            case R.id.btnDelete:
                // Each key passes its view tag as the digit; the delete key reaches inputKioskPin
                // as a null digit.
                inputKioskPin((String) view.getTag());
                break;

            case R.id.btn_activate_kiosk_mode:
                showPopupLocation();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        BaseActivity baseActivity = getHostActivity();
        // The keypad panel hid the app bar, so leaving the screen while it is visible shows the
        // bar again before the view goes away.
        if (llConfirm.getVisibility() == View.VISIBLE && baseActivity != null) {
            baseActivity.setVisibilityAppBarLayout(0);
        }
        super.onDestroyView();
    }

    private void getKioskAttendances(final String kioskPin) {
        // Without a chosen location no request is sent and the six digits stay in the field with
        // no message.
        if (selectedItems != null)
            ClassDataManager.getKioskAttendancesCalendar(kioskPin, selectedItems.getId(), new BaseDataManager.DataManagerListener<CalendarAttendancesResponse>() {
                        @Override
                        public void onPrepare() {

                        }

                        @Override
                        public void onResponse(CalendarAttendancesResponse response) {
                            // Clearing the field first means a return from kiosk mode finds an
                            // empty PIN entry.
                            edKioskPin.setText("");
                            showKioskModeActivity(response);
                        }

                        @Override
                        public void onError(String errorMsg) {
                            // The six digits stay in the field after an error, so new digits are
                            // ignored until the user deletes; the first delete then clears the
                            // message through the watcher.
                            checkKioskPin(errorMsg);
                        }
                    }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data))
            );
    }

    private void getKioskModePin() {
        ClassDataManager.getAccountKioskPIN(CacheDataManager.getCurrentLoggedInAccountId(),
                new BaseDataManager.DataManagerListener<AccountKioskPIN>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(AccountKioskPIN response) {
                        // Caching the PIN on the current user lets a later failed fetch fall back
                        // to it.
                        CacheDataManager.getCurrentUser().setAccountPIN(response.getAccountPIN());
                        setInfoAfterGetInfo();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // With no cached PIN the warning is shown and the activate button stays
                        // unwired; with a cached PIN that PIN is shown and the button is wired as
                        // on success.
                        if (CacheDataManager.getCurrentUser().getAccountPIN().isEmpty())
                            DialogHelper.displayWarningDialog(getContext(), errorMsg);
                        else
                            setInfoAfterGetInfo();
                    }
                }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data))
        );
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        // The up arrow is requested whenever the keypad panel is showing, in addition to whatever
        // the base class allows.
        return llConfirm.getVisibility() == View.VISIBLE || super.displayHomeAsUpEnabled();
    }

    @Override
    public boolean handleBackPressed() {
        // While the keypad panel is showing, back presses are reported as handled, so the base
        // class never gets to act on them.
        if (llConfirm.getVisibility() == View.VISIBLE) {
            return true;
        }

        return super.handleBackPressed();
    }
}
