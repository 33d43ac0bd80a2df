/*
 * Lets the user edit four notification switches, and saves them to the server on each change.
 * onCreateView shows fixed defaults with the change listener off, then loads the stored settings,
 * which are shown with the listener attached. Each toggle in onCheckedChanged builds a full
 * NotificationSetting from the switches, applying the links between them. setNotificationSettings
 * sends it with the listener off until the reply redraws the switches or the toggle is undone. The
 * listener is off whenever switches are set from code, so those changes never start another save.
 */
package com.elrafen.ondeck.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.NotificationSetting;
import com.elrafen.ondeck.ui.helpers.DialogHelper;

public class NotificationSettingFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    private Switch sw_receive_notification;
    private Switch sw_periodic_update;
    private Switch sw_entire_team;
    private Switch sw_roster_and_locations;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notification_setting_fm, container, false);
        sw_receive_notification = (Switch) view.findViewById(R.id.sw_receive_notification);
        sw_periodic_update = (Switch) view.findViewById(R.id.sw_periodic_update);
        sw_entire_team = (Switch) view.findViewById(R.id.sw_entire_team);
        sw_roster_and_locations = (Switch) view.findViewById(R.id.sw_roster_and_locations);
        // setup button to default state
        setDefaultNotificationSettings();
        // Until this reply arrives the listener is off, so toggles made earlier send nothing; if
        // the load fails, setErrorToUi attaches the listener and the defaults stay editable.
        getNotificationSettings();
        return view;
    }


    private void setDefaultNotificationSettings() {
        NotificationSetting defaultNs = new NotificationSetting();
        defaultNs.setReceiveNotifications(true);
        defaultNs.setPeriodicUpdates(true);
        defaultNs.setEntireTeam(false);
        defaultNs.setMyRosterGroupsAndLocations(true);

        // false keeps the listener detached while the stored settings load.
        setResultToUi(defaultNs,false);
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("Notification settings");
    }


    private void getNotificationSettings() {
        UserDataManager.getNotificationSettings(new BaseDataManager.DataManagerListener<NotificationSetting>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(NotificationSetting notificationSetting) {
                setResultToUi(notificationSetting, true);
            }

            @Override
            public void onError(String message) {
                setErrorToUi(message);
            }
        }, getDefaultProgressWatcher(getString(R.string.message_getting)));
    }

    /**
     * flagSet is the new checked state of buttonView, used to undo that one switch if saving
     * fails; no other switch changed on screen, so this restores the previous view.
     */
    private void setNotificationSettings(NotificationSetting ns, final CompoundButton buttonView, final boolean flagSet) {
        // Analytics follow the switch states after the toggle; entire team takes precedence over
        // roster, and nothing is sent when neither is on.
        if (sw_entire_team.isChecked())
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("social_feed_settings", "entire_team", "", CacheDataManager.getCurrentAccountMemberCount());
        else if (sw_roster_and_locations.isChecked())
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("social_feed_settings", "my_classes_groups_locations", "", CacheDataManager.getCurrentAccountMemberCount());
        // Detached for the whole request, so another toggle cannot start a second save and the
        // undo in onError does not reach onCheckedChanged.
        setListenerToSwitchButton(false);
        UserDataManager.setNotificationSettings(ns, new BaseDataManager.DataManagerListener<NotificationSetting>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(NotificationSetting notificationSetting) {
                // Only status 1 counts as success; any other status goes to onError with the
                // response code as the message.
                if (notificationSetting.getStatus() == 1) {
                    setResultToUi(notificationSetting, true);
                } else onError(notificationSetting.getResponseCode());
            }

            @Override
            public void onError(String message) {

                buttonView.setChecked(!flagSet);
                setErrorToUi(message);
            }
        }, getDefaultProgressWatcher(getString(R.string.message_updating)));

    }

    private void setListenerToSwitchButton(final boolean isEnable) {
        if (isEnable) {
            sw_receive_notification.setOnCheckedChangeListener(this);
            sw_periodic_update.setOnCheckedChangeListener(this);
            sw_entire_team.setOnCheckedChangeListener(this);
            sw_roster_and_locations.setOnCheckedChangeListener(this);
        } else {
            sw_receive_notification.setOnCheckedChangeListener(null);
            sw_periodic_update.setOnCheckedChangeListener(null);
            sw_entire_team.setOnCheckedChangeListener(null);
            sw_roster_and_locations.setOnCheckedChangeListener(null);
        }

    }

    private void setErrorToUi(String message) {
        DialogHelper.displayWarningDialog(getActivity(), message);
        setListenerToSwitchButton(true);
    }

    /**
     * Sets all four switches, then whether each can be used. When receive is off the other three
     * are dimmed to half alpha and not clickable; when it is on, roster stays disabled while
     * entire team is checked. The listener is set last so the setChecked calls above never reach
     * onCheckedChanged.
     */
    private void setResultToUi(NotificationSetting notificationSetting, final boolean isSetOnCheckListener) {
        sw_receive_notification.setChecked(notificationSetting.isReceiveNotifications());
        sw_periodic_update.setChecked(notificationSetting.isPeriodicUpdates());
        sw_entire_team.setChecked(notificationSetting.isEntireTeam());
        sw_roster_and_locations.setChecked(notificationSetting.isMyRosterGroupsAndLocations());
        if (!sw_receive_notification.isChecked()) {
            sw_periodic_update.setClickable(false);
            sw_periodic_update.setAlpha(0.5f);
            sw_entire_team.setClickable(false);
            sw_entire_team.setAlpha(0.5f);
            sw_roster_and_locations.setClickable(false);
            sw_roster_and_locations.setAlpha(0.5f);
        } else {
            sw_periodic_update.setClickable(true);
            sw_periodic_update.setAlpha(1f);
            sw_entire_team.setClickable(true);
            sw_entire_team.setAlpha(1f);

            if (sw_entire_team.isChecked()) {
                sw_roster_and_locations.setClickable(false);
                sw_roster_and_locations.setAlpha(0.5f);
            } else {
                sw_roster_and_locations.setClickable(true);
                sw_roster_and_locations.setAlpha(1f);
            }

        }
        setListenerToSwitchButton(isSetOnCheckListener);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.i("onCheckedChanged", buttonView.getTag() + " : " + isChecked);
        NotificationSetting ns = new NotificationSetting();
        // Each case copies the untouched switches and applies the toggle with its linked rules, so
        // the server always gets all four values.
        switch (buttonView.getId()) {
            case R.id.sw_entire_team:
                ns.setReceiveNotifications(sw_receive_notification.isChecked());
                ns.setPeriodicUpdates(sw_periodic_update.isChecked());
                // Checking entire team also sets roster; unchecking it keeps roster as shown.
                if (isChecked) {
                    ns.setEntireTeam(isChecked);
                    ns.setMyRosterGroupsAndLocations(isChecked);
                } else {
                    ns.setEntireTeam(isChecked);
                    ns.setMyRosterGroupsAndLocations(sw_roster_and_locations.isChecked());
                }
                break;
            case R.id.sw_periodic_update:
                ns.setReceiveNotifications(sw_receive_notification.isChecked());
                ns.setPeriodicUpdates(isChecked);
                ns.setEntireTeam(sw_entire_team.isChecked());
                ns.setMyRosterGroupsAndLocations(sw_roster_and_locations.isChecked());
                break;
            case R.id.sw_receive_notification:
                // Turning receive off clears the other three; turning it on sets periodic and
                // roster and keeps entire team as shown.
                if (!isChecked) {
                    ns.setReceiveNotifications(false);
                    ns.setPeriodicUpdates(false);
                    ns.setEntireTeam(false);
                    ns.setMyRosterGroupsAndLocations(false);
                } else {
                    ns.setReceiveNotifications(true);
                    ns.setPeriodicUpdates(true);
                    ns.setEntireTeam(sw_entire_team.isChecked());
                    ns.setMyRosterGroupsAndLocations(true);
                }
                break;
            case R.id.sw_roster_and_locations:
                ns.setReceiveNotifications(sw_receive_notification.isChecked());
                ns.setPeriodicUpdates(sw_periodic_update.isChecked());
                ns.setEntireTeam(sw_entire_team.isChecked());
                ns.setMyRosterGroupsAndLocations(isChecked);
                break;
            default:
                break;
        }
        // With nothing left to receive, receive is turned off too. For example, receive on,
        // periodic and entire team off, and roster unchecked gives all false, and a successful
        // reply then dims the other switches.
        if (!ns.isMyRosterGroupsAndLocations() && !ns.isEntireTeam() && !ns.isPeriodicUpdates()) {
            ns.setReceiveNotifications(false);
        }
        setNotificationSettings(ns, buttonView, isChecked);
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }
}
