/*
 * Shows a meet's swimmers as a list with a detail panel beside it, and fills the panel with one
 * swimmer's header info and result events. showData stores the meet, fills the list and hides the
 * panel. When a swimmer is picked in the list, onSwimmerSelected shows the panel, writes the
 * header and starts an asynchronous fetch whose reply goes to the detail view. A collapse button
 * hides or shows the list, and waiting-message and refresh callbacks are passed up to the host
 * listener.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.MeetResult;
import com.elrafen.ondeck.entities.MeetSwimmerCount;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.swimcore.R;
import com.vn.daltenor.iinterface.IImageLoader;
import com.vn.daltenor.widget.ImageView;

import java.util.List;

/**
 * It listens to both child panels, so their callbacks arrive here; currentMeet and currentSwimmer
 * are shared state that the asynchronous load reads when it runs.
 */
public class MeetResultsSwimmerView extends BaseView implements MeetResultsSwimmerListView.MeetResultsSwimmerListViewListener {
    private RelativeLayout ltAvatar;
    private TextView txtGender;
    private TextView txtTeam;
    private TextView txtYearsOld;
    private TextView txtSwimmerName;
    /**
     * Set by showData; while it is null, loadSwimmerMeetResultEvents returns without making a
     * request.
     */
    private Meet currentMeet;

    private MeetResultsSwimmerListView swimmersListView;
    private MeetResultsSwimmerDetailView swimmersDetailView;
    /**
     * The swimmer last picked in the list; displaySwimmerInfo and the event load both read it.
     */
    private MeetSwimmerCount currentSwimmer;
    /**
     * Keeps the avatar view added by the last displaySwimmerInfo call, so the next call can remove
     * it.
     */
    private ImageView avatarView;

    private View ltRightPanel;
    private View btnCollapse;

    public MeetResultsSwimmerView(Context context, Person swimmer) {
        super(context);
    }

    public MeetResultsSwimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeetResultsSwimmerView(Context context) {
        super(context);
    }

    public void initVariables() {

    }


    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this view as root the layout is attached here, and the lookups below search the
        // inflated children.
        View contentView = inflater.inflate(R.layout.meet_results_swimmers_view, this);
        swimmersListView = (MeetResultsSwimmerListView) contentView.findViewById(R.id.swimmersListView);
        // Both children report back through this view's listener methods, which pass the calls on
        // to the host listener.
        swimmersListView.setListener(this);
        swimmersDetailView = (MeetResultsSwimmerDetailView) contentView.findViewById(R.id.swimmersDetailView);
        swimmersDetailView.setListener(this);
        txtYearsOld = (TextView) contentView.findViewById(R.id.txtYearsOld);
        txtGender = (TextView) contentView.findViewById(R.id.txtSwimmerGender);
        txtTeam = (TextView) contentView.findViewById(R.id.txtTeam);
        txtSwimmerName = (TextView) contentView.findViewById(R.id.txtSwimmerName);
        ltAvatar = (RelativeLayout) contentView.findViewById(R.id.ltAvatar);
        ltRightPanel = contentView.findViewById(R.id.ltRightPanel);

        btnCollapse = contentView.findViewById(R.id.btnCollapse);
        btnCollapse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click flips the list between VISIBLE and GONE; any state other than
                // VISIBLE, INVISIBLE included, counts as hidden, so the click shows the list and
                // narrows the detail view.
                if (swimmersListView.getVisibility() == View.VISIBLE) {
                    UIHelper.setImageBackground(btnCollapse, UIHelper.getDrawable(R.drawable.expand_arrow));
                    swimmersListView.setVisibility(View.GONE);
                    swimmersDetailView.widenListView();
                } else {
                    UIHelper.setImageBackground(btnCollapse, UIHelper.getDrawable(R.drawable.collapse_arrow));
                    swimmersListView.setVisibility(View.VISIBLE);
                    swimmersDetailView.narrowListView();
                }
            }
        });

        return contentView;
    }

    public void setTitle(String title) {

    }

    public void customizeUIControls() {

    }

    public void restoreInstantState() {

    }

    public void show() {
    }
    /**
     * New data resets the view to the list only; the panel stays hidden until a swimmer is picked
     * again.
     */
    public void showData(Meet currentMeet, List<MeetSwimmerCount> swimmerCounts) {
        this.currentMeet = currentMeet;
        swimmersListView.showData(swimmerCounts);
        hideSwimmerView();
    }

    public void showSwimmerView() {
        ltRightPanel.setVisibility(VISIBLE);
    }

    public void hideSwimmerView() {
        ltRightPanel.setVisibility(GONE);
    }

    private void loadSwimmerMeetResultEvents() {

        if (currentMeet == null)
            return;
        // onPrepare shows a loading message, and both onResponse and onError dismiss it; on error
        // the detail view keeps what it showed before.
        MeetDataManager.getSwimmerMeetResultEventsList(currentMeet.getId(), currentSwimmer.getSwimmerOrgId(),
                new BaseDataManager.DataManagerListener<List<MeetEvent>>() {

                    @Override
                    public void onResponse(List<MeetEvent> meetEvents) {
                        getListener().dismissWaitingMessage();
                        swimmersDetailView.showData(currentMeet, currentSwimmer, meetEvents);
                        // This runs after the detail view is filled, so a team name found in the
                        // results replaces the cached team name set by displaySwimmerInfo.
                        showTeamName(meetEvents);
                    }

                    @Override
                    public void onPrepare() {
                        getListener().displayWaitingMessage(getResources().getString(R.string.message_loading));
                    }

                    @Override
                    public void onError(String msg) {
                        getListener().dismissWaitingMessage();
                    }
                });
    }

    /**
     * Events and their results are scanned in order, stopping at the first non-empty team name;
     * e.g. if the first event's results hold "" and null and the second event's first result holds
     * "Sharks", txtTeam shows "Sharks". If none is found, txtTeam keeps its earlier text.
     */
    private void showTeamName(List<MeetEvent> meetEvents) {
        for(MeetEvent meetEvent : meetEvents) {
            for(MeetResult meetResult : meetEvent.getMeetResults()) {
                if (!TextUtils.isEmpty(meetResult.getTeamName())){
                    txtTeam.setText(meetResult.getTeamName());
                    return;
                }
            }
        }
    }

    private void displaySwimmerInfo() {
        // Without a member record no header field is updated, so they keep the previous swimmer's
        // values; the event load still runs.
        if (currentSwimmer.getMember() == null)
            return;
        txtYearsOld.setText(String.valueOf(currentSwimmer.getMember().getAge()));

        // This is a placeholder until the results arrive, when showTeamName may replace it.
        txtTeam.setText(CacheDataManager.getCurrentTeam().getFirstTeam().getName());
        txtSwimmerName.setText(currentSwimmer.getMember().getFullName());
        // Any exception while building or loading the avatar is printed and swallowed, so the
        // gender text is still set.
        try {
            // The anonymous subclass gives the widget the app's image loader and a default avatar
            // drawable.
            ImageView view = new ImageView(getContext()) {
                @Override
                public IImageLoader getImageLoader() {
                    return UIHelper.getODImageLoader(getContext());
                }

                @Override
                public Drawable defaultImage() {
                    return UIHelper.getDrawable(R.drawable.default_avatar);
                }
            };
            view.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            // Added at index 0 so it sits beneath any other children of the avatar layout. A new
            // image view is added on each selection and replaces the previous swimmer's one.
            if (avatarView != null)
                ltAvatar.removeView(avatarView);
            avatarView = view;
            ltAvatar.addView(view, 0, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            view.setImageSource(currentSwimmer.getMember().getImageUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (currentSwimmer.getMember().getMemberDetailInfo() != null) {
            // Gender id 1 shows "Male" and any other id shows "Female"; a member without detail
            // info shows "N/A".
            String gender = (currentSwimmer.getMember().getMemberDetailInfo().getGenderId() == 1 ? "Male" : "Female");
            txtGender.setText(gender);
        } else {
            txtGender.setText("N/A");
        }
    }

    @Override
    public MeetResultsSwimmerViewListener getListener() {
        // The host listener must implement MeetResultsSwimmerViewListener, or this cast throws
        // ClassCastException.
        return (MeetResultsSwimmerViewListener)super.getListener();
    }

    @Override
    public void displayWaitingMessage(String message) {
        getListener().displayWaitingMessage(message);
    }

    @Override
    public void dismissWaitingMessage() {
        getListener().dismissWaitingMessage();
    }

    @Override
    public void onSwimmerSelected(MeetSwimmerCount item , List<MeetSwimmerCount> selectedSwimmerList) {
        // currentSwimmer must be set first, because both of the calls below read it.
        currentSwimmer = item;
        showSwimmerView();
        displaySwimmerInfo();
        loadSwimmerMeetResultEvents();
    }
    @Override
    public void onRefresh() {
        // The list's refresh is passed unchanged to the host; this view reloads nothing itself.
        getListener().onSwimmerListRefresh();
    }

    /**
     * The host must implement this to take the base view callbacks plus the list-refresh request.
     */
    public interface MeetResultsSwimmerViewListener extends BaseViewListener {
        void onSwimmerListRefresh();
    }
}
