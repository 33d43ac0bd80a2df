/*
 * Shows one swimmer's top times for a single best-time event, with a header navigator for stepping
 * through the swimmers passed in with that event. readArguments fills the event and the swimmer
 * list, and isMissingData settles which swimmer is current. viewFirstShown, viewWithSuccessResult
 * and restoreViewState each hand the list to the navigator and point it at that swimmer. When the
 * navigator reports a new swimmer, onNavigateTo stores it in the shared swimmer field and starts a
 * background load of that swimmer's times for the event. The reused topTimes list is then shown in
 * the list view, and picking a time opens a dialog.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.dataservices.responses.BaseArrayResponse;
import com.elrafen.ondeck.entities.BestTimeEvent;
import com.elrafen.ondeck.entities.BestTimeSwimmer;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Stroke;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.adapters.SwimmerBestTimeEventDetailAdapter;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.swimcore.ui.views.SwimmerBestTimeEventDetailListView;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the list view's listener, so selection, refresh and waiting-message callbacks from
 * the list come back here.
 */
public class EventBestTimeSwimmerDetailFragment extends BaseFragment implements SwimmerBestTimeEventDetailListView.SwimmerBestTimeEventDetailListViewListener {
    /**
     * Bundle key for a UIObjectList whose getObject is the BestTimeEvent being shown.
     */
    public static String SWIMMER_BEST_TIME_EVENT_KEY = "SwimmerBestTimeEventKey";
    /**
     * Bundle key for a UIObjectList whose getObject is the initially selected swimmer and whose
     * getObjects is the full list the navigator pages through.
     */
    public static String SWIMMER_BEST_TIME_MEMBER_KEY = "SwimmerBestTimeMemberKey";

    private BestTimeEvent bestTimeEvent;
    private BestTimeSwimmer swimmer;
    /**
     * Swimmers the navigator pages through; the current one is held in swimmer.
     */
    private List<BestTimeSwimmer> swimmers;
    /**
     * One list reused across loads: it is cleared and refilled with each response, then handed to
     * the list view.
     */
    private List<SwimmerTopTime> topTimes;

    private SimpleNavigationView<BestTimeSwimmer> bestTimeNavigator;
    private SwimmerBestTimeEventDetailListView bestTimeListView;


    public EventBestTimeSwimmerDetailFragment() {
        super();
        viewName = EventBestTimeSwimmerDetailFragment.class.getSimpleName();
    }

    @Override
    public void readArguments() {
        // Without arguments nothing is read and every field keeps its default value.
        if (getArguments() == null) { return; }
        UIObjectList eventObj = (UIObjectList)getArguments().getSerializable(SWIMMER_BEST_TIME_EVENT_KEY);
        if (eventObj != null) {
            bestTimeEvent = (BestTimeEvent) eventObj.getObject();
        }
        UIObjectList swimmersObj = (UIObjectList)getArguments().getSerializable(SWIMMER_BEST_TIME_MEMBER_KEY);
        if (swimmersObj != null) {
            swimmer = (BestTimeSwimmer) swimmersObj.getObject();
            // Copied into a new ArrayList, so the navigator works on a list this fragment owns.
            swimmers = new ArrayList<>(swimmersObj.getObjects());
        }
        topTimes = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View rootView = inflater.inflate(R.layout.swimmer_best_time_event_detail_fm, container, false);
        initUIControls(rootView);

        // Needs bestTimeEvent from the arguments; stroke and course are looked up from cached data
        // by their ids.
        Stroke stroke = CacheDataManager.getStrokeById(bestTimeEvent.getStroke());
        Course course = CacheDataManager.getCourseById(bestTimeEvent.getCourse());

        // For example, distance 100 with a stroke that resolves to "Freestyle" and a course that
        // does not resolve gives the title "100 Freestyle (N/A)".
        setTitle(String.format("%d %s (%s)", bestTimeEvent.getDistance(),
                stroke != null ? stroke.getName() : "N/A",
                course != null ? course.getName() : "N/A"));
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);

        bestTimeListView = (SwimmerBestTimeEventDetailListView)rootView.findViewById(R.id.bestTimeListView);
        bestTimeListView.setListener(this);

        // Header navigator whose member info views are inflated once, then refilled on each
        // navigation.
        bestTimeNavigator = new SimpleNavigationView<BestTimeSwimmer>(this.getContext()) {

            private TextView txtYearsOld;
            private TextView txtGender, txtRosterGroup, txtMemberName, txtMemberStatus, txtJoinedDate, txtMemberDOB;
            private RelativeLayout ltAvatar;
            private View logoUSAS;
            private View sepStatus;
            private ViewGroup swmmerInfoHolder = null;

            @Override
            protected void showHeaderContentView(BestTimeSwimmer item, LinearLayout headerView) {
                final ViewGroup extendedContentHolderView = (ViewGroup)headerView.findViewById(R.id.middleContentView);
                // The holder is inflated only on the first call; later calls skip this block and
                // reuse the same child views.
                if(extendedContentHolderView!=null && swmmerInfoHolder==null) {
                    extendedContentHolderView.removeAllViews();

                    swmmerInfoHolder = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.member_detail_info_item, null);
                    // init components
                    this.txtYearsOld = (TextView) swmmerInfoHolder.findViewById(R.id.txtYearsOld);
                    this.txtGender = (TextView) swmmerInfoHolder.findViewById(R.id.txtSwimmerGender);

                    this.txtMemberName = (TextView) swmmerInfoHolder.findViewById(R.id.txtMemberName);
                    this.txtYearsOld = (TextView)swmmerInfoHolder.findViewById(R.id.txtYearsOld);
                    this.txtGender = (TextView)swmmerInfoHolder.findViewById(R.id.txtGender);
                    this.txtRosterGroup = (TextView)swmmerInfoHolder.findViewById(R.id.txtRosterGroup);
                    this.txtMemberStatus = (TextView)swmmerInfoHolder.findViewById(R.id.txtMemberStatus);
                    this.txtJoinedDate = (TextView)swmmerInfoHolder.findViewById(R.id.txtJoinedDate);
                    this.ltAvatar = (RelativeLayout)swmmerInfoHolder.findViewById(R.id.ltAvatar);
                    this.logoUSAS = swmmerInfoHolder.findViewById(R.id.logoUSAS);
                    this.sepStatus = swmmerInfoHolder.findViewById(R.id.sepStatus);
                    this.txtMemberDOB = (TextView)swmmerInfoHolder.findViewById(R.id.txtMemberDOB);

                    // end init components

                    extendedContentHolderView.addView(swmmerInfoHolder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }

                // Runs on every header display: the font size is read in pixels from a dimension
                // resource, and four fields are reset to wrap their content.
                txtMemberName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.largerFontSize));
                txtYearsOld.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                txtGender.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                txtRosterGroup.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                swmmerInfoHolder.findViewById(R.id.txtLocation).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // update layout
                if(item.getMember()!=null) {

                    txtMemberName.setText(item.getMember().getFullName());

                    displayMemberAvatar(item.getMember().getImageUrl());

                    // The swimmer's dob is written onto the member object before the age is read
                    // from that member; an empty dob clears both the date and the age fields.
                    if(!TextUtils.isEmpty(item.getDob())) {
                        item.getMember().setDob(item.getDob());
                        txtMemberDOB.setText(Utils.dateToString(Utils.stringBirthdayToDate(item.getDob()), "MM/dd/yyyy"));
                        txtYearsOld.setText(String.valueOf(item.getMember().getAge()));
                    } else {
                        txtMemberDOB.setText("");
                        txtYearsOld.setText("");
                    }
                    FilterOption gender = ApplicationDataManager.getGenderByNonZeroId(item.getGenderId());
                    // Roster and status are filled only when the gender id resolves, so a swimmer
                    // with no known gender has those fields cleared.
                    if (gender != null) {
                        txtGender.setText(gender.getName());
                        // An unresolved roster id is shown as "Unassigned" rather than left blank.
                        FilterOption roster = CacheDataManager.getSelectOptions().getRoster(item.getRosterGroupId());
                        txtRosterGroup.setText(roster != null ? roster.getName() : "Unassigned");

                        FilterOption memberStatus = CacheDataManager.getSelectOptions().getMemberStatusById(item.getStatus());
                        // An unresolved status id leaves the status field empty.
                        if (memberStatus != null) {
                            txtMemberStatus.setText(memberStatus.getName());
                            // The status colour is chosen from the status name, not from its id.
                            txtMemberStatus.setTextColor(UIHelper.getTextColorIDByStatus(getContext(), memberStatus.getName()));
                        } else {
                            txtMemberStatus.setText("");
                        }
                    } else {
                        txtGender.setText("");
                        txtRosterGroup.setText("");
                        txtMemberStatus.setText("");
                    }

                }

                // Runs even when the member is null; it returns early for a swimmer without a
                // member.
                displayUSASLogoAndJoinedDate(item);
            }

            // Reuses the ImageGroupView already at child 0 of ltAvatar when there is one.
            // Otherwise it clears ltAvatar and adds a new view sized by the avatar dimension, so
            // repeated navigation does not pile up avatar views.
            private void displayMemberAvatar(String imgUrlStr)
            {
                ImageGroupView imgGroupViewCachedObj;
                // use cached image group view
                boolean existing = ltAvatar.getChildCount() > 0 && ltAvatar.getChildAt(0) instanceof ImageGroupView;
                if (existing)
                {
                    imgGroupViewCachedObj = (ImageGroupView)ltAvatar.getChildAt(0);
                }
                else
                {
                    ltAvatar.removeAllViews();
                    imgGroupViewCachedObj = new ImageGroupView(EventBestTimeSwimmerDetailFragment.this.getActivity());
                    ltAvatar.addView(imgGroupViewCachedObj, 0, new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.teamfeed_item_avatar_size), getResources().getDimensionPixelSize(R.dimen.teamfeed_item_avatar_size)));
                }
                imgGroupViewCachedObj.setUrl(imgUrlStr, R.color.gray);
            }

            // The icon is green only when the swimmer is USA registered and the member's last
            // registration date also passes the active-member check. For example, if isUSAReg is
            // true but that date fails the check, the disabled icon and a light gray date are
            // shown.
            private void displayUSASLogoAndJoinedDate(final BestTimeSwimmer swimmerObj)
            {
                // Returns early if the holder was never inflated or the swimmer has no member.
                if (swmmerInfoHolder == null || swimmerObj.getMember() == null) return;
                final String lastgendate = swimmerObj.getMember().getMemberDetailInfo().getLastRegGeneratedDate();
                boolean isGreenUSAS = swimmerObj.isUSAReg();
                if (isGreenUSAS) { isGreenUSAS =  UserDataManager.isUSASActiveMember(lastgendate);}

                UIHelper.setImageBackground(this.logoUSAS, UIHelper.getDrawable(getContext(),
                        isGreenUSAS ? R.drawable.usa_swimming_icon : R.drawable.usa_swimming_disabled));

                // One cache flag hides or shows the logo, its separator and the joined date
                // together.
                final boolean allowDisplayingUSASMemberInfo = CacheDataManager.allowDisplayingUSASMemberInfo();
                this.logoUSAS.setVisibility(allowDisplayingUSASMemberInfo?View.VISIBLE:View.GONE);
                this.sepStatus.setVisibility(allowDisplayingUSASMemberInfo?View.VISIBLE:View.GONE);
                if (allowDisplayingUSASMemberInfo)
                {
                    if (!TextUtils.isEmpty(lastgendate))
                        this.txtJoinedDate.setText(Utils.dateToShortDateSlashString(Utils.stringToDate(lastgendate, new String[]{"yyyy-MM-dd"})));
                    else
                        this.txtJoinedDate.setText("Not Registered");

                    this.txtJoinedDate.setTextColor(UIHelper.getResourceColor(getContext(), (isGreenUSAS ? R.color.dark_gray : R.color.light_gray)));
                    this.txtJoinedDate.setVisibility(View.VISIBLE);
                }
                else
                    this.txtJoinedDate.setVisibility(View.GONE);
            }

            @Override
            protected void onNavigateTo(int index, BestTimeSwimmer data) {
                // A null swimmer is ignored, so the current swimmer and its shown times stay as
                // they were.
                if (data == null) return;

                // Stores the navigated swimmer in the outer field, because loading, refresh and
                // the selection dialog all read swimmer from there.
                EventBestTimeSwimmerDetailFragment.this.swimmer = data;
                loadSwimmerTopTimes();
            }

        };
        // If ltEventInfo is absent, the navigator is created but never placed in the layout.
        ViewGroup panel = (ViewGroup)rootView.findViewById(R.id.ltEventInfo);

        if (panel != null)
            panel.addView(bestTimeNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public boolean isMissingData() {
        // With no preselected swimmer, the first in the list is used. A null or empty list sends
        // the host back to its parent and reports the data as missing.
        if (this.swimmer == null) {
            if (swimmers == null || swimmers.size() == 0)
            {
                getHostActivity().backToParent(0, 0, null);
                return true;
            }
            this.swimmer = swimmers.get(0);
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();

        // The same setItems then navigateTo sequence appears in all three view hooks. The list is
        // set first so that the current swimmer is sought among the items just given.
        if (bestTimeNavigator != null)
        {
            bestTimeNavigator.setItems(swimmers);
            bestTimeNavigator.navigateTo(this.swimmer);
        }
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();

        if (bestTimeNavigator != null)
        {
            bestTimeNavigator.setItems(swimmers);
            bestTimeNavigator.navigateTo(this.swimmer);
        }
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();

        if (bestTimeNavigator != null)
        {
            bestTimeNavigator.setItems(swimmers);
            bestTimeNavigator.navigateTo(this.swimmer);
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Back always goes through the main activity, and the press is reported as handled.
        getMainActivity().back();
        return true;
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void displayWaitingMessage(String contentMessage)
    {
        // Passes the list view's waiting requests on to this fragment's waiting screen.
        displayWaitingScreen(contentMessage);
    }

    @Override
    public void dismissWaitingMessage()
    {
        dismissWaitingScreen();
    }

    private void loadSwimmerTopTimes() {
        // Clears the adapter's static selected id before each load, so a selection made for the
        // previous swimmer does not carry over.
        SwimmerBestTimeEventDetailAdapter.SelectedTopTimeID = 0;

        // The org id is read before the task is created, so the request uses the swimmer that was
        // current when the load began.
        final String swimmerOrgId = swimmer.getSwimmerOrgId();
        Invoker.invoke(new Task<Void, BaseArrayResponse<SwimmerTopTime>>() {
            @Override
            public BaseArrayResponse<SwimmerTopTime> operate(Void... params) throws Exception {
                // Ids that are zero or negative are sent as empty strings. For example, stroke 0,
                // distance 200 and course 1 become "", "200" and "1".
                String stroke = "";
                if(bestTimeEvent.getStroke() > 0){
                    stroke = String.valueOf(bestTimeEvent.getStroke());
                }
                String distance = "";
                if(bestTimeEvent.getDistance() > 0){
                    distance = String.valueOf(bestTimeEvent.getDistance());
                }
                String course = "";
                if(bestTimeEvent.getCourse() > 0){
                    course = String.valueOf(bestTimeEvent.getCourse());
                }
                // operate makes the service call; its result is passed to updateUI.
                return ServiceFactory.get(IMeetService.class).getMeetSwimmerTopTimes(swimmerOrgId, stroke, distance, course);
            }

            @Override
            public String getDescription() {
                return getString(R.string.loading);
            }

            @Override
            public void updateUI(BaseArrayResponse<SwimmerTopTime> response) {
                // A null response leaves the previously shown times in place.
                if(response != null) {
                    topTimes.clear();
                    int index = 0;
                    for(int i = 0; i < response.size(); i++) {
                        SwimmerTopTime topTime = response.get(i);
                        // Ids run from 1 in response order, so three results get ids 1, 2 and 3.
                        // Distance and stroke are copied from the event before convertBestTimes is
                        // called on each time.
                        topTime.setId(++index);
                        topTime.setDistance(bestTimeEvent.getDistance());
                        topTime.setStroke(bestTimeEvent.getStroke());
                        topTime.convertBestTimes();
                        topTimes.add(topTime);
                    }
                    // The same topTimes list object is passed on every load.
                    bestTimeListView.showData(topTimes);
                }
            }
        }, getHostActivity().getDefaultProgressWatcher());
    }

    @Override
    public void onSwimmerTopTimeSelected(SwimmerTopTime selectedObject) {
        // The dialog gets the current swimmer's member, the chosen time, and the event wrapped as
        // a SwimmerBestTime, under the keys "Member", "SwimmerTopTime" and "Event".
        Bundle data = new Bundle();
        data.putSerializable("Member", swimmer.getMember());
        data.putSerializable("SwimmerTopTime", selectedObject);
        data.putSerializable("Event", new SwimmerBestTime(bestTimeEvent));
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(getContext(), data, "Time Standards", SwimmerBestTimeEventMadeCutFragment.class);
    }

    @Override
    public void onRefresh() {
        // A refresh reloads the times for whichever swimmer is current at that moment.
        loadSwimmerTopTimes();
    }
}
