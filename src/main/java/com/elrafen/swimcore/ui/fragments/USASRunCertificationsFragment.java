/*
 * Shows the members passed in the "Swimmers" argument in a start-certification list, with two tabs
 * that switch between forward and backstroke starts. onCreateView reads the members, makes this
 * fragment the list view's listener, fills the numbered intro rows and wires the two tab labels.
 * onStart then gives the list view the current start type and member list. onRefreshStarted
 * fetches members again and copies their certification fields onto the members already held before
 * redrawing. The selected start type is the shared state: tab clicks change it, and onStart and
 * the refresh both read it.
 */
package com.elrafen.swimcore.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.USASStartCertificationListView;

import java.util.ArrayList;
import java.util.List;

public class USASRunCertificationsFragment extends BaseDialogFragment implements USASStartCertificationListView.USASStartCertificationListViewListener {

    /**
     * Picks which certification the list shows and which tab and header are highlighted.
     */
    public static enum START_TYPE {
        FORWARD,
        BACKSTROKE,
    }
    /**
     * onTabChanged runs only on a tab click, so until then the tab colours and header visibility
     * come from the layout itself.
     */
    private START_TYPE selectedStartType = START_TYPE.FORWARD;
    private List<Member> members;
    private USASStartCertificationListView swimmersListView;
    /**
     * Static, so every instance shares it, and it is replaced with a new SavedView on each
     * onStart.
     */
    public static SavedView persistSavedView;
    private ViewGroup ltListHeader;
    private ViewGroup ltBackStrokeListHeader;
    private ViewGroup ltIntro;
    private TextView txtForwardCert;
    private TextView txtBackStrokeCert;

    public USASRunCertificationsFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(UIHelper.getResourceString(getContext(), R.string.label_run_certifications));
        // The arguments must hold a UIObjectList under "Swimmers". Without arguments, or with the
        // key missing, the next line throws a NullPointerException.
        UIObjectList<Member> objectList = (UIObjectList<Member>) getArguments().getSerializable("Swimmers");
        this.members = objectList.getObjects();

        View fmMeetInfoView = inflater.inflate(R.layout.usas_run_certifications_fm, container, false);
        ((TextView)fmMeetInfoView.findViewById(R.id.tvSwimmer)).setText(UIHelper.getResourceString(R.string.label_member));
        ((TextView)fmMeetInfoView.findViewById(R.id.tvBackStrokeSwimmer)).setText(UIHelper.getResourceString(R.string.label_member));
        swimmersListView = (USASStartCertificationListView) fmMeetInfoView.findViewById(R.id.swimmersListView);
        // Registers this fragment as the list view's listener, through the interface the class
        // implements.
        swimmersListView.setListener(this);
        ltBackStrokeListHeader = (ViewGroup) fmMeetInfoView.findViewById(R.id.ltBackStrokeListHeader);
        ltListHeader = (ViewGroup) fmMeetInfoView.findViewById(R.id.ltListHeader);
        ltIntro = (ViewGroup) fmMeetInfoView.findViewById(R.id.ltIntro);
        // Must run after ltIntro is looked up, because renderLayoutIntro walks its children.
        renderLayoutIntro();

        txtForwardCert = fmMeetInfoView.findViewById(R.id.txtForwardCert);
        txtBackStrokeCert = fmMeetInfoView.findViewById(R.id.txtBackStrokeCert);
        // A tab click only stores the start type and lets onTabChanged restyle and reload.
        // Clicking the tab that is already selected still refreshes the list.
        txtForwardCert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedStartType = START_TYPE.FORWARD;
                onTabChanged();
            }
        });

        txtBackStrokeCert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedStartType = START_TYPE.BACKSTROKE;
                onTabChanged();
            }
        });

        return fmMeetInfoView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        persistSavedView = new SavedView();
        // Uses the stored start type, so a restarted fragment keeps showing the tab that was last
        // chosen.
        swimmersListView.showData(this.selectedStartType, this.members);
    }

    @Override
    public void onRefreshStarted() {
        // A null filter is passed. The progress watcher shows the filtering message while the
        // request runs.
        UserDataManager.filterMembers(null, new BaseDataManager.DataManagerListener<List<Member>>() {
            @Override
            public void onResponse(List<Member> data) {
                List<Member> newlistMemberList = new ArrayList<>();
                for (Member member : members) {
                    // indexOf matches through Member.equals. A member missing from the fetched
                    // data is kept unchanged, and fetched members not already in the list are
                    // never added, so the list keeps its original order and size.
                    int index = data.indexOf(member);
                    if (index >= 0) {
                        Member updatedMember = data.get(index);
                        // Only these four certification fields are copied, so every other field
                        // keeps its local value.
                        member.setBackwardStartCertDate(updatedMember.getBackwardStartCertDate());
                        member.setBackwardStartNoLedgeCertDate(updatedMember.getBackwardStartNoLedgeCertDate());
                        member.setForwardStartCompletedStep(updatedMember.getForwardStartCompletedStep());
                        member.setForwardStartCertDate(updatedMember.getForwardStartCertDate());
                    }

                    newlistMemberList.add(member);
                }

                // The reference now points to a fresh list, but it holds the same Member objects
                // that were updated above.
                members = new ArrayList<>(newlistMemberList);
                swimmersListView.showData(selectedStartType, members);
                // Called with no listener, so nothing here uses its result.
                UserDataManager.filterUSASMembers(null, false, null, null);
            }

            @Override
            public void onPrepare() {

            }

            // Left empty, so a failed fetch leaves the current list as it is.
            @Override
            public void onError(String msg) {

            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.label_filtering_members)));
    }

    private void onTabChanged() {
        // The selected tab gets blue text on white and the other tab gets gray text on ultra_gray.
        txtForwardCert.setTextColor(UIHelper.getResourceColor(getContext(), selectedStartType == START_TYPE.FORWARD? R.color.primary_blue: R.color.secondary_gray));
        txtForwardCert.setBackgroundColor(UIHelper.getResourceColor(getContext(), selectedStartType == START_TYPE.FORWARD? R.color.primary_white: R.color.ultra_gray));
        txtBackStrokeCert.setTextColor(UIHelper.getResourceColor(getContext(), selectedStartType == START_TYPE.BACKSTROKE? R.color.primary_blue: R.color.secondary_gray));
        txtBackStrokeCert.setBackgroundColor(UIHelper.getResourceColor(getContext(), selectedStartType == START_TYPE.BACKSTROKE? R.color.primary_white: R.color.ultra_gray));
        // The intro and the forward header show only for FORWARD, and the backstroke header shows
        // only for BACKSTROKE.
        ltIntro.setVisibility(selectedStartType == START_TYPE.FORWARD ? View.VISIBLE: View.GONE);
        ltListHeader.setVisibility(selectedStartType == START_TYPE.FORWARD ? View.VISIBLE: View.GONE);
        ltBackStrokeListHeader.setVisibility(selectedStartType == START_TYPE.BACKSTROKE ? View.VISIBLE: View.GONE);

        // Changes only the start type and redraws, reusing the members the list view already has
        // instead of calling showData again.
        swimmersListView.setSelectedStartType(selectedStartType);
        swimmersListView.refreshData();
    }

    private void renderLayoutIntro() {
        // Holds five labels, so at most five TextViews tagged "2" may appear, or the index
        // overruns the array.
        String[] INTROS = new String[] {"Sitting", "Kneeling", "Compact", "Stride", "Shallow Start"};
        int number = 1, intro_index = 0;
        // Each direct child of ltIntro must be a ViewGroup, or the cast throws. Numbering runs
        // across all rows: the first view tagged "1" gets "1", the next gets "2", and so on.
        for(int i=0; i<ltIntro.getChildCount(); i++) {
            ViewGroup child = (ViewGroup)ltIntro.getChildAt(i);
            for(int j=0; j<child.getChildCount(); j++) {
                if(child.getChildAt(j) instanceof  TextView) {
                    TextView tv = (TextView)child.getChildAt(j);
                    if("1".equals(tv.getTag())) {
                        tv.setText(String.valueOf(number));
                        number++;
                    }else if("2".equals(tv.getTag())) {
                        tv.setText(String.valueOf(INTROS[intro_index]));
                        intro_index++;
                    }
                }
            }
        }
    }

    @Override
    protected boolean showAsActivity() {
        // Always true, so the dialog is shown as an activity.
        return true;
    }

    @Override
    public boolean hasUpNav() {
        return true;
    }

    @Override
    public void displayWaitingMessage(String message) {

    }

    @Override
    public void dismissWaitingMessage() {

    }
}
