/*
 * Screen shown as an activity that lists the swimmers passed under the "Swimmers" argument and
 * switches between forward-start and backstroke-start certification tabs. onCreateView reads the
 * members, wires the two tab labels and fills the intro rows. onStart and each tab change pass
 * selectedStartType to the list view. When the list view calls onRefreshStarted, members are
 * fetched again and the certification fields of the members already shown are updated in place
 * before the list is redrawn.
 */
package com.elrafen.ondeck.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.USASStartCertificationListView;

import java.util.ArrayList;
import java.util.List;

public class USASRunCertificationsFragment extends BaseDialogFragment implements USASStartCertificationListView.USASStartCertificationListViewListener {
    private ViewGroup ltBackStrokeListHeader, ltListHeader;
    private ViewGroup ltIntro;
    private TextView txtForwardCert, txtBackStrokeCert;

    private List<Member> members;

    private USASStartCertificationListView swimmersListView;

    /**
     * Starts as FORWARD, and onTabChanged is not run at creation, so the initial tab styling is
     * whatever the layout sets.
     */
    private START_TYPE selectedStartType = START_TYPE.FORWARD;

    /**
     * Static and shared across instances; replaced on every onStart.
     */
    public static SavedView persistSavedView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(UIHelper.getResourceString(getContext(), R.string.label_run_certifications));
        // The "Swimmers" argument must be a UIObjectList; a missing bundle or key fails on this
        // line or the next.
        UIObjectList uiObjectList = (UIObjectList) getArguments().getSerializable("Swimmers");
        members = uiObjectList.getObjects();
        View view = inflater.inflate(R.layout.usas_run_certifications_fm, container, false);
        swimmersListView = (USASStartCertificationListView) view.findViewById(R.id.swimmersListView);

        swimmersListView.setListener(this);

        ltBackStrokeListHeader = (ViewGroup) view.findViewById(R.id.ltBackStrokeListHeader);
        ltListHeader = (ViewGroup) view.findViewById(R.id.ltListHeader);
        ltIntro = (ViewGroup) view.findViewById(R.id.ltIntro);
        // Needs ltIntro, so it runs after that lookup.
        renderLayoutIntro();
        txtForwardCert = (TextView) view.findViewById(R.id.txtForwardCert);
        txtBackStrokeCert = (TextView) view.findViewById(R.id.txtBackStrokeCert);

        txtForwardCert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedStartType = START_TYPE.FORWARD;
                onTabChanged();
            }
        });

        txtBackStrokeCert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedStartType = START_TYPE.BACKSTROKE;
                onTabChanged();
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        persistSavedView = new SavedView();
        // Uses the current tab, so returning to the screen keeps the last tab chosen.
        swimmersListView.showData(selectedStartType, members);
    }

    @Override
    public boolean hasUpNav() {
        return true;
    }

    @Override
    public void onRefreshStarted() {
        // No filter is passed; the response is used only to refresh certification fields of the
        // members already held.
        UserDataManager.filterMembers(null, new BaseDataManager.DataManagerListener<List<Member>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<Member> responseObject) {
                List<Member> newMembers = new ArrayList<>();
                // Each member is matched with indexOf, which relies on Member equality, and gets
                // the four certification fields copied from its match. Unmatched members stay as
                // they are, and members present only in the response are not added. For example,
                // shown [A, B] and response [B', C] give [A, B], with B updated from B' and C left
                // out.
                for(Member m: members){
                    int pos = responseObject.indexOf(m);
                    Member sm = pos < 0 ? null : responseObject.get(pos);
                    if(sm != null){
                        m.setBackwardStartCertDate(sm.getBackwardStartCertDate());
                        m.setBackwardStartNoLedgeCertDate(sm.getBackwardStartNoLedgeCertDate());
                        m.setForwardStartCompletedStep(sm.getForwardStartCompletedStep());
                        m.setForwardStartCertDate(sm.getForwardStartCertDate());
                    }
                    newMembers.add(m);
                }
                members = new ArrayList(newMembers);
                swimmersListView.showData(selectedStartType, members);
                // Called after the list is redrawn, with no listener, so its result is not used
                // here.
                UserDataManager.filterUSASMembers(null, false, null, null);
            }

            // On error the members and list stay as they were.
            @Override
            public void onError(String error) {

            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.label_filtering_members)));
    }


    public enum START_TYPE {
        FORWARD,
        BACKSTROKE
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    /**
     * The selected tab gets primary_blue text on primary_white and the other gets secondary_gray
     * on ultra_gray. The intro and forward header show only for FORWARD, and the backstroke header
     * only for BACKSTROKE. The list is then refreshed with the new type rather than being given
     * the members again.
     */
    private void onTabChanged() {
        txtForwardCert.setTextColor(UIHelper.getResourceColor(getContext(), selectedStartType == START_TYPE.FORWARD ? R.color.primary_blue : R.color.secondary_gray));
        txtForwardCert.setBackgroundColor(UIHelper.getResourceColor(getContext(), selectedStartType == START_TYPE.FORWARD ? R.color.primary_white : R.color.ultra_gray));

        txtBackStrokeCert.setTextColor(UIHelper.getResourceColor(getContext(), selectedStartType == START_TYPE.BACKSTROKE ? R.color.primary_blue : R.color.secondary_gray));
        txtBackStrokeCert.setBackgroundColor(UIHelper.getResourceColor(getContext(), selectedStartType == START_TYPE.BACKSTROKE ? R.color.primary_white : R.color.ultra_gray));
        ltIntro.setVisibility(selectedStartType == START_TYPE.FORWARD ? View.VISIBLE : View.GONE);
        ltListHeader.setVisibility(selectedStartType == START_TYPE.FORWARD ? View.VISIBLE : View.GONE);
        ltBackStrokeListHeader.setVisibility(selectedStartType == START_TYPE.BACKSTROKE ? View.VISIBLE : View.GONE);
        swimmersListView.setSelectedStartType(selectedStartType);
        swimmersListView.refreshData();
    }

    /**
     * Waiting messages from the list view are ignored, so no waiting screen appears for this
     * screen.
     */
    @Override
    public void displayWaitingMessage(String message) {

    }

    @Override
    public void dismissWaitingMessage() {

    }

    /**
     * Walks each child row of ltIntro, and every row must be a ViewGroup for the cast to work.
     * TextViews tagged "1" get running numbers from 1; those tagged "2" get the next entry of
     * alphabet, and the two counters are independent. For example, a first row tagged "1","2"
     * shows "1","Sitting" and the next row shows "2","Kneeling". The layout may hold at most five
     * "2"-tagged views, one per array entry.
     */
    private void renderLayoutIntro() {
        Integer n = 1;
        String[] alphabet = new String[]{
                "Sitting",
                "Kneeling",
                "Compact",
                "Stride",
                "Shallow Start"
        };
        int j = 0;
        for (int i = 0; i < ltIntro.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) ltIntro.getChildAt(i);
            for (int k = 0; k < row.getChildCount(); k ++ ) {
                if (row.getChildAt(k) instanceof TextView) {
                    TextView t = (TextView) row.getChildAt(k);
                    if ("1".equals(t.getTag())) {
                        t.setText(n.toString());
                        n ++;
                    } else if ("2".equals(t.getTag())) {
                        t.setText(alphabet[j]);
                        j ++;
                    }
                }
            }
        }
    }

}
