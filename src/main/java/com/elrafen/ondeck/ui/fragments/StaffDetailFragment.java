/*
 * Shows one staff member's details: a header with name, contact type and avatar, the bio rendered
 * as HTML in a WebView, and a button that opens an email draft in Gmail. readArguments takes the
 * selected id and the list of ids from the "Staffs" argument. The navigator built in
 * initUIControls steps through that list, and each step sets staffId and redraws the header and
 * bio. The header views are inflated lazily the first time the navigator shows a header. Clearing
 * staffDetailInfoGroup in viewWithSuccessResult and restoreViewState makes the next header display
 * inflate them again.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Staff;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.vn.daltenor.commons.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class StaffDetailFragment extends BaseFragment {

    /**
     * Id of the staff member on screen. It is null until readArguments or isMissingData sets it,
     * and every navigator step overwrites it.
     */
    protected Integer staffId;

    private TextView txtName;
    private ViewGroup staffDetailInfoGroup;
    private TextView txtContactType;
    private RelativeLayout ltAvatar;
    private WebView noteWebView;
    /**
     * Ids the navigator steps through, in argument order.
     */
    protected List<Integer> staffIds;
    private ODTextView noDataView;
    protected Staff staff;

    private SimpleNavigationView<Integer> staffNavigator;

    public StaffDetailFragment() {
        this.viewName = "StaffDetailFragment";
    }

    @Override
    public void readArguments() {
        // The "Staffs" argument must hold a UIObjectList of Integer ids: getObject is the selected
        // id and getObjects is the full list to navigate.
        UIObjectList<Integer> staffs = (UIObjectList<Integer>) getArguments().getSerializable("Staffs");
        this.staffId = staffs.getObject();
        this.staffIds = staffs.getObjects();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.staff_detail_fm, container, false);
        this.initUIControls(v);
        return v;
    }

    /**
     * Resolves the current staffId again at click time and returns silently if it is unknown. The
     * email intent is pinned to the Gmail package, so when Gmail cannot handle it a toast is shown
     * instead of offering other mail apps.
     */
    private void onContactActionClick() {
        Staff staff = UserDataManager.getStaffById(staffId);
        if(staff == null)
        {
            return;
        }

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits matching activities to email handlers.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ staff.getEmail() });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact");

        emailIntent.setPackage("com.google.android.gm");
        if (emailIntent.resolveActivity(getActivity().getPackageManager()) != null)
            startActivity(emailIntent);
        else
            UIUtil.toast(getContext(), "Gmail App is not installed");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        noteWebView = (WebView) view.findViewById(R.id.noteWebView);
        noDataView = (ODTextView) view.findViewById(R.id.noData);
        new UIHelper.CustomWebViewClient(noteWebView, false);

        ViewGroup ltNavigation = (ViewGroup) view.findViewById(R.id.ltNavigation);

        view.findViewById(R.id.btnContact).setOnClickListener(v -> onContactActionClick());

        // The navigator is an anonymous subclass and is kept in staffNavigator so that the
        // lifecycle methods below can reset its items and position.
        ltNavigation.addView(staffNavigator = new SimpleNavigationView<Integer>(getContext()) {
            @Override
            protected void showHeaderContentView(Integer item, LinearLayout headerContentLayout) {
                ViewGroup ltContainer = (ViewGroup) headerContentLayout.findViewById(R.id.middleContentView);
                // The header is built only while staffDetailInfoGroup is null, so later calls keep
                // the existing views and only onNavigateTo refreshes them.
                if (ltContainer != null && staffDetailInfoGroup == null) {
                    ltContainer.removeAllViews();

                    // Inflated with no parent, so the layout params are supplied when the view is
                    // added below.
                    staffDetailInfoGroup = (ViewGroup) LayoutInflater.from(StaffDetailFragment.this.getContext()).inflate(R.layout.staff_detail_info_header, null);

                    txtName = (TextView) staffDetailInfoGroup.findViewById(R.id.txtName);
                    txtContactType = (TextView) staffDetailInfoGroup.findViewById(R.id.txtContactType);
                    ltAvatar = (RelativeLayout) staffDetailInfoGroup.findViewById(R.id.ltAvatar);

                    ltContainer.addView(staffDetailInfoGroup, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    displayStaffHeaderInfo(item);
                }
            }

            @Override
            protected void onNavigateTo(int position, Integer item) {
                // staffId is updated even before the header exists, but the header and bio are
                // redrawn only once the header views have been inflated.
                staffId = item;
                if (staffDetailInfoGroup != null) {
                    displayStaffHeaderInfo(item);
                    showStaffInfo(item);
                }
            }
        }, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

    }


    /**
     * Returns early for an unknown id. It reuses the avatar view at child 0 of ltAvatar when it is
     * an AvatarIndicatorImageGroupView; otherwise it clears ltAvatar and adds a new one sized
     * square to ama_member_detail_ava_size. Edit mode and image are then reapplied on every call.
     */
    private void displayStaffHeaderInfo(final int staffId) {
        Staff staff = UserDataManager.getStaffById(staffId);
        if (staff == null) return;

        AvatarIndicatorImageGroupView avatarImageView = null;
        if (ltAvatar.getChildCount() > 0 && ltAvatar.getChildAt(0) instanceof AvatarIndicatorImageGroupView) {
            avatarImageView = (AvatarIndicatorImageGroupView) ltAvatar.getChildAt(0);
        } else {
            ltAvatar.removeAllViews();
            avatarImageView = new AvatarIndicatorImageGroupView(getActivity());

            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParam.gravity = Gravity.CENTER_VERTICAL;
            ltAvatar.addView(avatarImageView, 0, layoutParam);

            int avatarSize = getResources().getDimensionPixelSize(R.dimen.ama_member_detail_ava_size);
            avatarImageView.setImageSize(avatarSize, avatarSize);

        }
        avatarImageView.setEditMode(false);
        avatarImageView.setData(staff.getAvatarUrl(), R.color.secondary_light_gray);
    }


    /**
     * With no selected id, falls back to the first listed id. For example, staffId null and
     * staffIds [7, 9] gives staffId 7 and returns false. With no ids at all it opens the account
     * view and reports the data as missing.
     */
    @Override
    public boolean isMissingData() {
        if (staffId == null) {
            if (this.staffIds == null || this.staffIds.size() == 0) {
                getMainActivity().showAccountView(null);
                return true;
            }
            staffId = staffIds.get(0);
        }
        return false;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Refills the name, contact type and bio for the current staffId each time the fragment
        // starts.
        showStaffInfo(staffId);
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        if (staffNavigator != null) {
            // A null id list is replaced by an empty list before it is handed to the navigator.
            staffNavigator.setItems(this.staffIds == null ? new ArrayList<>() : this.staffIds);
            staffNavigator.navigateTo(this.staffId);
        }
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
        // Dropping the header group forces showHeaderContentView to inflate it again. For the
        // three request codes listed, the avatar is also redrawn right away, before navigating
        // back to staffId.
        staffDetailInfoGroup = null;
        staffNavigator.setItems(this.staffIds);
        int requestCode = getFragmentCodeRequest();
        if (requestCode == 103
                || requestCode == 10001 || requestCode == 10002) {
            displayStaffHeaderInfo(staffId);
        }
        staffNavigator.navigateTo(this.staffId);
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        // Same reset as after a success result: rebuild the header, reload the ids and return to
        // the current staff member.
        staffDetailInfoGroup = null;
        staffNavigator.setItems(this.staffIds);
        staffNavigator.navigateTo(this.staffId);
    }

    /**
     * A bio that is empty once newlines are removed counts as no data. For example, "\n\n" hides
     * the WebView and shows noDataView. Any other bio is wrapped with CSS_FONT by
     * UIHelper.getDisplayHtml and loaded into the WebView.
     */
    protected void showStaffInfo(int staffId) {
        Staff staff = UserDataManager.getStaffById(staffId);
        if(staff == null)
        {
            return;
        }
        txtContactType.setText(staff.getContactType());
        txtName.setText(staff.getFullName());

        if (TextUtils.isEmpty(staff.getBio().replace("\n", ""))) {
            noteWebView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
            noteWebView.setVisibility(View.VISIBLE);
            String content = UIHelper.getDisplayHtml(staff.getBio(), true, CSS_FONT);
            // The android_asset base URL lets the font URL inside CSS_FONT resolve against the
            // app's assets.
            noteWebView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After any activity result, the navigator returns to the current staffId.
        staffNavigator.navigateTo(this.staffId);
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    /**
     * Style block that loads a condensed font from the app assets and justifies body text. It is
     * passed to getDisplayHtml for every bio.
     */
    public static String CSS_FONT = "<style type=\"text/css\">\n" +
            "@font-face {\n" +
            "    font-family: OnDeckFont;\n" +
            "    src: url(\"file:///android_asset/fonts/avenir_next_condensed_demi_cn.otf\")\n" +
            "}\n" +
            "body {\n" +
            "    font-family: OnDeckFont;\n" +
            "    text-align: justify;\n" +
            "}\n" +
            "</style>";
}
