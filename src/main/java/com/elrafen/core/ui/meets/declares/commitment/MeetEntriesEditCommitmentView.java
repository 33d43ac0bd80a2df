/*
 * Lets the user edit one swimmer's commitment to a meet through a Yes/No choice, a notes box and,
 * unless the meet takes only a yes/no answer, a sticky-header list of the swimmer's events grouped
 * by event or by day and session. The host sets the listener, calls showData to set the meet,
 * swimmer and swimmer list and to choose the layout, then calls displaySwimmerEventDetail once the
 * events are loaded. setSignUpImportantNotesDisplay writes into the meet, so it needs showData
 * first. getAdapter picks one of two list adapters from meet.isCommittedByEvent(), and most list
 * work goes through it. Saving only checks entry limits and hands the result to the listener; this
 * view stores nothing itself.
 */
package com.elrafen.core.ui.meets.declares.commitment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.databinding.MeetEntriesEditCommitmentViewBinding;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MeetMaxDaySession;
import com.elrafen.ondeck.entities.MeetMaxEntry;
import com.elrafen.ondeck.entities.SexCode;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.ui.adapters.MeetEntriesEditCommitmentAdapter;
import com.elrafen.ondeck.ui.adapters.MeetEntriesEditCommitmentByEventsAdapter;
import com.elrafen.ondeck.ui.adapters.MeetEntriesEditCommitmentBySessionsAdapter;
import com.elrafen.ondeck.ui.entities.EventAuditInfo;
import com.elrafen.ondeck.ui.entities.SwimmerAuditInfo;
import com.elrafen.ondeck.ui.entities.SwimmerMeetEventsInfo;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MeetEntriesEditCommitmentView extends PersonInfoView {

    /**
     * View binding inflated in inflateContentView; every widget access in this class goes through
     * it, so nothing here may run before inflation.
     */
    private MeetEntriesEditCommitmentViewBinding binding;

    /**
     * Only one of these two adapters is used for a given meet: the by-events one when
     * meet.isCommittedByEvent() is true, the by-sessions one otherwise. Each is created lazily and
     * then reused across rebuilds.
     */
    private MeetEntriesEditCommitmentByEventsAdapter commitByEventsAdapter;
    private MeetEntriesEditCommitmentBySessionsAdapter commitBySessionsAdapter;

    /**
     * Whole-list collapse state driven by btnToggle; it also chooses the toggle icon in
     * setListCollapseState.
     */
    private boolean isCollapsed;
    /**
     * Whether the info area (ltMinimizable plus notes) is folded by icnCollapseView; the No
     * handler reopens it so the notes box stays reachable.
     */
    private boolean isInfoLayoutCollapsed;
    private MeetEntriesEditCommitmentViewListener commitmentViewListener;

    private Swimmer swimmer;
    private MEMeet meet;
    private List<Swimmer> swimmers;
    /**
     * Loaded events for the current swimmer; getSwimmerEvents creates a default instance if this
     * is still null.
     */
    private SwimmerMeetEventsInfo swimmerEventDetail;

    private int swimmerIndex;
    /**
     * Shared with lstEvents so list rebuilds can switch animation off (speed 0) and back on (200).
     */
    private UIHelper.AnimationExecutor animationExecutor;

    private SimpleNavigationView<Swimmer> swimmerNavigator;
    /**
     * Header selections of the by-sessions adapter, copied before resetData in
     * initCommitBySessionsAdapter and handed back in toggleListView.
     */
    private List<String> sessionSelectedHeaders;
    /**
     * List position restored after a non-collapsing rebuild; a header click sets it, and the
     * toggle button resets it to 0.
     */
    private int selectedPosition;
    /**
     * True from pull-to-refresh start until displaySwimmerEventDetail finishes; while true,
     * displaySwimmerMeetEvents binds groups expanded instead of collapsed.
     */
    private boolean isRefreshing;

    public MeetEntriesEditCommitmentView(Context context) {
        super(context);
    }

    public MeetEntriesEditCommitmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the binding attached to this view and wires every listener: pull-to-refresh and
     * header clicks, the info-area fold icon, the swimmer navigator, the save, discard and toggle
     * buttons, the Yes/No choice, and the message-length counter. It returns the binding root.
     */
    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = MeetEntriesEditCommitmentViewBinding.inflate(layoutInflater, MeetEntriesEditCommitmentView.this, true);
        animationExecutor = new UIHelper.AnimationExecutor();
        binding.lstEvents.setAnimExecutor(animationExecutor);
        binding.lstEvents.setOnHeaderClickListener(new StickyListHeadersListView.PullToRefreshHeaderClickListener() {
            @Override
            public void onRefreshStarted() {
                // Set before notifying the host so the reload triggered by the refresh keeps
                // groups expanded when displaySwimmerEventDetail renders it.
                isRefreshing = true;
                commitmentViewListener.onPull2RefreshMeetClick();
            }

            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                // The adapter holds collapsed headers as strings of header ids. A click removes
                // the id if the header is collapsed or adds it once if expanded, then rebuilds the
                // whole list with that list instead of collapsing in place. The header's position
                // is saved first so the rebuild can scroll back to it.
                selectedPosition = getAdapter().getHeaderPosition(headerId);
                if (binding.lstEvents.isHeaderCollapsed(headerId)) {
                    List<String> collapsedItems = getAdapter().getCollapsedItems();
                    collapsedItems.remove(String.valueOf(headerId));
                    toggleListView(false, collapsedItems);
                } else {
                    List<String> collapsedItems = getAdapter().getCollapsedItems();
                    if (!collapsedItems.contains(String.valueOf(headerId)))
                        collapsedItems.add(String.valueOf(headerId));
                    toggleListView(false, collapsedItems);
                }
            }
        });
        // Makes the important-notes label scroll on its own when the text is longer than its
        // height.
        binding.lblImportantNotes.setMovementMethod(new ScrollingMovementMethod());
        binding.icnCollapseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isInfoLayoutCollapsed = !isInfoLayoutCollapsed;
                if (isInfoLayoutCollapsed) {
                    UIHelper.setImageBackground(binding.icnCollapseView, UIHelper.getDrawable(getContext(), R.drawable.ic_down));
                    binding.ltNotes.setVisibility(View.GONE);
                    UIHelper.collapse(binding.ltMinimizable);
                } else {
                    UIHelper.setImageBackground(binding.icnCollapseView, UIHelper.getDrawable(getContext(), R.drawable.ic_up));
                    binding.ltNotes.setVisibility(View.VISIBLE);
                    UIHelper.expand(binding.ltMinimizable);
                }
            }
        });
        // Navigator over the swimmers list. Its header area shows the current swimmer's name, age,
        // status, gender and avatar, and moving to another swimmer redraws the sign-up text, notes
        // and Yes/No state.
        swimmerNavigator = new SimpleNavigationView<Swimmer>(getContext()) {

            private TextView txtMemberName;
            private TextView txtStatus;
            private TextView txtYrs;
            private TextView txtGender;
            private RelativeLayout ltAvatar;
            private View sepYrs;
            private ViewGroup swimmerInfoHolder;

            @Override
            protected void showHeaderContentView(Swimmer swimmer, LinearLayout ltParentPlaceHolder) {
                ViewGroup ltMiddleContentView = ltParentPlaceHolder.findViewById(R.id.middleContentView);
                // The info layout is inflated once and kept in swimmerInfoHolder; later calls only
                // refresh the cached text views.
                if (ltMiddleContentView != null && swimmerInfoHolder == null) {
                    ltMiddleContentView.removeAllViews();
                    swimmerInfoHolder = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.swimmer_commitment_info_item, null);
                    txtMemberName = swimmerInfoHolder.findViewById(R.id.txtMemberName);
                    txtStatus = swimmerInfoHolder.findViewById(R.id.txtMemberStatus);
                    txtYrs = swimmerInfoHolder.findViewById(R.id.txtYearsOld);
                    txtGender = swimmerInfoHolder.findViewById(R.id.txtGender);
                    ltAvatar = swimmerInfoHolder.findViewById(R.id.ltAvatar);
                    sepYrs = swimmerInfoHolder.findViewById(R.id.sepYrs);
                    ltMiddleContentView.addView(swimmerInfoHolder, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }

                if (swimmer != null) {
                    txtMemberName.setText(swimmer.getMember().getFullName());
                    displayMemberAvatar(swimmer.getMember().getImageUrl());
                    // Qualified age wins when it is positive; otherwise the age is worked out from
                    // the date of birth if one is present. If neither applies, txtYrs keeps
                    // whatever it showed before.
                    if (swimmer.getQualifiedAge() > 0)
                        txtYrs.setText(String.valueOf(swimmer.getQualifiedAge()));
                    else if (!TextUtils.isEmpty(swimmer.getMember().getDob())) {
                        txtYrs.setText(String.valueOf(Utils.getYearsOldCountToDay(swimmer.getMember().getDateOfBirth())));
                    }

                    // Age and its separator are hidden for yes/no meets, which is why meet must
                    // already be set before the header is drawn.
                    boolean isYesNo = meet != null && meet.isYesNoResponse();
                    sepYrs.setVisibility(isYesNo ? View.GONE : View.VISIBLE);
                    txtYrs.setVisibility(isYesNo ? View.GONE : View.VISIBLE);

                    // Status name and text colour both come from the cached member-status option
                    // matching the member's status id.
                    FilterOption memberStatus = CacheDataManager.getSelectOptions().getMemberStatusById(swimmer.getMember().getStatus());
                    txtStatus.setText(memberStatus.getName());
                    txtStatus.setTextColor(UIHelper.getTextColorIDByStatus(getContext(), memberStatus.getName()));

                    SexCode sexCode = CacheDataManager.getAdditionalSelectOptions().getSexCodeById(swimmer.getMember().getSexCode());
                    // Gender text is set only when a sex code matches; otherwise the previous
                    // swimmer's label stays.
                    if (sexCode != null) {
                        txtGender.setText(sexCode.getShortLabel());
                    }
                }
                ltParentPlaceHolder.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
            }

            private void displayMemberAvatar(String url) {
                ImageGroupView avatarView;
                // Reuses an ImageGroupView already in ltAvatar and only changes its URL; anything
                // else in the holder is cleared and replaced by a new full-size ImageGroupView.
                if (ltAvatar.getChildCount() > 0 && ltAvatar.getChildAt(0) instanceof ImageGroupView) {
                    avatarView = (ImageGroupView) ltAvatar.getChildAt(0);
                } else {
                    ltAvatar.removeAllViews();
                    avatarView = new ImageGroupView(MeetEntriesEditCommitmentView.this.getActivity());
                    ltAvatar.addView(avatarView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                }
                avatarView.setUrl(url, R.color.gray);
            }

            @Override
            protected void onNavigateTo(int newIndex, Swimmer newItem) {
                // The host is told first; then the current swimmer field is switched and the
                // sign-up text, notes and Yes/No state are redrawn for the new swimmer.
                commitmentViewListener.onNavigateToSwimmer(newItem);
                MeetEntriesEditCommitmentView.this.swimmer = newItem;
                displaySwimmerInfo(newItem);
            }
        };
        binding.navigationContainer.addView(swimmerNavigator, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        binding.btnDiscardChanges.setListener(() -> discardChanges());
        // Save button alpha doubles as its enabled flag: allowSaveChanges sets 1.0 or 0.5, and
        // taps at 0.5 are ignored.
        binding.btnSaveChanges.setListener(() -> {
            if (binding.btnSaveChanges.getAlpha() == 1.0f)
                saveChanges();
        });
        binding.btnToggle.setListener(() -> {
            // Flips the global collapse state, scrolls back to the top and clears the per-header
            // collapse list, so the rebuild applies the new global state to every group.
            setListCollapseState(!isCollapsed);
            selectedPosition = 0;
            getAdapter().getCollapsedItems().clear();
            toggleListView(isCollapsed, new ArrayList<>());
        });

        // Shared by the Yes radio and its label so a tap on either acts the same. It enables
        // saving and colours Yes green. For meets that are not yes/no, it shrinks the notes box to
        // a fixed 60dp and shows the event list or, with no events, the no-record label.
        OnClickListener availabilityYesAdapter = new OnClickListener() {
            @Override
            public void onClick(View v) {
                allowSaveChanges(true);
                binding.rdoYes.setChecked(true);
                binding.rdoNo.setChecked(false);
                binding.lblYes.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_green));
                binding.lblNo.setTextColor(UIHelper.getResourceColor(getContext(), R.color.dark_gray));
                if (!meet.isYesNoResponse()) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.ltNotes.getLayoutParams();
                    params.height = (int) UIHelper.dpToPixel(60);
                    params.weight = 0f;
                    binding.ltNotes.setLayoutParams(params);
                    binding.ltMessageLength.setVisibility(View.GONE);
                    binding.ltNotes2.setVisibility(View.VISIBLE);
                    binding.ltList.setVisibility(View.VISIBLE);
                    binding.icnCollapseView.setVisibility(View.VISIBLE);
                    if (getSwimmerEvents().size() > 0) {
                        UIHelper.expand(binding.lstEvents);
                        binding.lblNoRecordFound.setVisibility(View.GONE);
                        binding.btnToggle.setVisibility(VISIBLE);
                    } else {
                        binding.lblNoRecordFound.setVisibility(View.VISIBLE);
                        binding.btnToggle.setVisibility(GONE);
                        binding.lstEvents.setVisibility(GONE);
                    }
                }
            }
        };
        // Shared by the No radio and its label. It first reopens a folded info area, then enables
        // saving and colours No red. For meets that are not yes/no, it gives the notes box the
        // remaining height (height 0, weight 1), shows the message-length counter and hides the
        // event list.
        OnClickListener availabilityNoAdapter = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInfoLayoutCollapsed) {
                    isInfoLayoutCollapsed = false;
                    UIHelper.setImageBackground(binding.icnCollapseView, UIHelper.getDrawable(getContext(), R.drawable.ic_up));
                    binding.ltNotes.setVisibility(View.VISIBLE);
                    UIHelper.expand(binding.ltMinimizable);
                }
                allowSaveChanges(true);
                binding.rdoYes.setChecked(false);
                binding.rdoNo.setChecked(true);
                binding.lblYes.setTextColor(UIHelper.getResourceColor(getContext(), R.color.dark_gray));
                binding.lblNo.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_red));
                if (!meet.isYesNoResponse()) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.ltNotes.getLayoutParams();
                    params.height = 0;
                    params.weight = 1f;
                    binding.ltNotes.setLayoutParams(params);
                    binding.ltMessageLength.setVisibility(View.VISIBLE);
                    binding.ltNotes2.setVisibility(View.GONE);
                    binding.ltList.setVisibility(View.GONE);
                    binding.icnCollapseView.setVisibility(View.GONE);
                }
            }
        };
        binding.rdoYes.setOnClickListener(availabilityYesAdapter);
        binding.lblYes.setOnClickListener(availabilityYesAdapter);
        binding.rdoNo.setOnClickListener(availabilityNoAdapter);
        binding.lblNo.setOnClickListener(availabilityNoAdapter);

        binding.txtMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes the counter on every edit from the current text length.
                setMessageLengthContent(s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Starts the counter at zero before any text is entered.
        setMessageLengthContent(0);
        return binding.getRoot();
    }

    /**
     * Entry point for loaded events: stores them, redraws list and Yes/No state, ends the
     * pull-to-refresh animation, and only then clears isRefreshing so the redraw still sees the
     * refresh state.
     */
    public void displaySwimmerEventDetail(SwimmerMeetEventsInfo eventDetail) {
        swimmerEventDetail = eventDetail;
        displaySwimmerEventsInfo();
        binding.lstEvents.onRefreshCompleted();
        isRefreshing = false;
    }

    private void setMessageLengthContent(int len) {
        // Builds "len / 256" and colours only the number: for len 42 the text is "42 / 256",
        // indexOf("/") is 3, and the span covers indexes 0 to 2, which is "42". Both counter
        // labels get the same text.
        String message = String.format("%d / 256", len);
        Spannable spannable = new SpannableString(message);
        spannable.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(getContext(), R.color.dark_red_text)), 0,
                message.indexOf("/") - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.lblMsgLength.setText(spannable, TextView.BufferType.SPANNABLE);
        binding.lblMsgLength2.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    /**
     * Sets meet, swimmer and list before anything else because the navigator header, layout choice
     * and all later adapter work read them. The list collapse state starts collapsed on every
     * call.
     */
    public void showData(MEMeet swimmerMeet, Swimmer swimmer, List<Swimmer> swimmers) {
        meet = swimmerMeet;
        this.swimmer = swimmer;
        this.swimmers = swimmers;
        this.swimmerIndex = this.swimmers.indexOf(swimmer);
        setListCollapseState(true);
        if (swimmerNavigator != null) {
            swimmerNavigator.setItems(this.swimmers == null ? new ArrayList<>() : this.swimmers);
        }
        // Layout is chosen by meet type here; the Yes/No handlers later adjust the same views
        // again.
        if (meet.isYesNoResponse())
            setLayoutForYesNoEvent();
        else
            setLayoutForNormalEvent();
        swimmerNavigator.navigateTo(swimmer);
    }

    /**
     * Yes/no meets have no event list: the notes box fills the free height and the length counter
     * is shown.
     */
    private void setLayoutForYesNoEvent() {

        binding.ltMessageLength.setVisibility(View.VISIBLE);
        binding.ltNotes2.setVisibility(View.GONE);
        binding.ltList.setVisibility(View.GONE);
        binding.icnCollapseView.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.ltNotes.getLayoutParams();
        params.height = 0;
        params.weight = 1f;
        binding.ltNotes.setLayoutParams(params);
    }

    /**
     * List area is shown but lstEvents stays hidden until displayEvents knows whether there are
     * events; notes get a fixed 60dp height.
     */
    private void setLayoutForNormalEvent() {
        binding.ltMessageLength.setVisibility(View.GONE);
        binding.ltNotes2.setVisibility(VISIBLE);
        binding.ltList.setVisibility(View.VISIBLE);
        binding.icnCollapseView.setVisibility(View.VISIBLE);
        binding.lstEvents.setVisibility(View.GONE);
        binding.btnToggle.setVisibility(VISIBLE);
        binding.lblNoRecordFound.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.ltNotes.getLayoutParams();
        params.height = (int) UIHelper.dpToPixel(60);
        params.weight = 0f;
        binding.ltNotes.setLayoutParams(params);
    }

    /**
     * Non-empty notes are shown and also written to the meet; empty or null notes only hide the
     * label.
     */
    public void setSignUpImportantNotesDisplay(String importantNotes) {
        if (!TextUtils.isEmpty(importantNotes)) {
            binding.lblImportantNotes.setText(importantNotes);
            binding.lblImportantNotes.setVisibility(View.VISIBLE);
            meet.setAthleteSignUpImportantNotes(importantNotes);
        } else {
            binding.lblImportantNotes.setVisibility(GONE);
        }
    }

    /**
     * Full rebuild used when event data arrives. Groups are bound collapsed on a normal load and
     * expanded during a pull-to-refresh, then empty groups and groups the adapter marks collapsed
     * are collapsed in the list view.
     */
    private void displaySwimmerMeetEvents() {
        initAdapter();
        getAdapter().resetEventProperties();
        bindEvents(!isRefreshing);
        binding.lstEvents.setAdapter(getAdapter());
        for (int i = 0; i < getAdapter().getAllSections().size(); i++) {
            // Collapse empty groups and groups already marked collapsed
            if (!getAdapter().getAllSections().get(i).hasItems() || getAdapter().isGroupCollapsed(getAdapter().getAllSections().get(i).getId())) {
                binding.lstEvents.collapse(getAdapter().getAllSections().get(i).getId());
            }
        }
    }

    public void setCommitmentViewListener(MeetEntriesEditCommitmentViewListener commitmentViewListener) {
        this.commitmentViewListener = commitmentViewListener;
    }

    /**
     * Rebuild used by header clicks and the toggle button. It rebinds the data uncollapsed and
     * then applies either a full collapse or the given per-header list. Animation is set to 0 so
     * the rebuild shows no animation, and it is set back to 200 afterwards.
     */
    private void toggleListView(boolean isCollapsed, List<String> collapsedItems) {
        initAdapter();
        bindEvents(false);
        binding.lstEvents.setAdapter(getAdapter());

        animationExecutor.setAnimationSpeed(0);

        // Session headers selected before the rebuild were copied in initCommitBySessionsAdapter
        // and are put back here.
        if (!meet.isCommittedByEvent()) {
            commitBySessionsAdapter.setHeaderSelectedItems(sessionSelectedHeaders);
        }

        if (isCollapsed) {
            // Full collapse runs 10 ms later on a Handler of the calling thread's looper, after
            // the new adapter is set. It collapses every section in both the list view and the
            // adapter.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < getAdapter().getAllSections().size(); i++) {
                        binding.lstEvents.collapse(getAdapter().getAllSections().get(i).getId());
                    }
                    getAdapter().collapseAll();
                    getAdapter().notifyDataSetChanged();
                    animationExecutor.setAnimationSpeed(200);
                }
            }, 10);
        } else {
            // Partial restore: sections with no items, and sections whose id string is in
            // collapsedItems, are collapsed in both the view and the adapter. Then the saved
            // position is selected again.
            for (int i = 0; i < getAdapter().getAllSections().size(); i++) {
                if (!getAdapter().getAllSections().get(i).hasItems() ||
                        (collapsedItems != null && collapsedItems.contains(String.valueOf(getAdapter().getAllSections().get(i).getId())))) {
                    binding.lstEvents.collapse(getAdapter().getAllSections().get(i).getId());
                    getAdapter().collapse(getAdapter().getAllSections().get(i).getId());
                }
            }
            getAdapter().notifyDataSetChanged();
            binding.lstEvents.setSelection(selectedPosition);
            animationExecutor.setAnimationSpeed(200);
        }
    }

    /**
     * Yes/no meets hide the list entirely. Otherwise the no-record label, list and toggle button
     * follow whether the list is empty, and adapters are built only when there is at least one
     * event.
     */
    private void displayEvents(List<SwimmerEvent> swimmerEvents) {
        if (meet.isYesNoResponse()) {
            binding.ltList.setVisibility(View.GONE);
            binding.icnCollapseView.setVisibility(View.GONE);
        } else {
            binding.ltList.setVisibility(View.VISIBLE);
            binding.icnCollapseView.setVisibility(View.VISIBLE);
            binding.lblNoRecordFound.setVisibility(swimmerEvents.size() == 0 ? View.VISIBLE : View.GONE);
            binding.lstEvents.setVisibility(swimmerEvents.size() == 0 ? GONE : VISIBLE);
            binding.btnToggle.setVisibility(swimmerEvents.size() == 0 ? GONE : VISIBLE);
            if (swimmerEvents.size() > 0) {
                displaySwimmerMeetEvents();
            }
        }
    }

    /**
     * With no events only the no-record label changes and the radios keep their state. Otherwise
     * the list is drawn, the No option is limited, and the stored committed status is replayed:
     * performClick runs the Yes or No handler as if tapped, while an unknown status clears both
     * radios and disables saving.
     */
    private void displaySwimmerEventsInfo() {
        if (getSwimmerEvents().size() == 0) {
            binding.lblNoRecordFound.setVisibility(View.VISIBLE);
            binding.btnToggle.setVisibility(GONE);
        } else {
            displayEvents(getSwimmerEvents());
            checkAllowChangingDeclarationStatus(getSwimmerEvents());
            if (swimmer.getCommittedStatusValue() == Constants.EVENT_SWIMMER_STATUS.COMMITED) {
                binding.rdoYes.performClick();
            } else if (swimmer.getCommittedStatusValue() == Constants.EVENT_SWIMMER_STATUS.DECLINE) {
                binding.rdoNo.performClick();
            } else {
                binding.rdoYes.setChecked(false);
                binding.rdoNo.setChecked(false);
                allowSaveChanges(false);
            }
        }
    }

    /**
     * For a committed swimmer, No is greyed out when any event is approved or unapproved. In every
     * other case, No is enabled.
     */
    private void checkAllowChangingDeclarationStatus(List<SwimmerEvent> swimmerEvents) {
        boolean enabledNo = true;
        if (swimmer.getCommittedStatusValue() == Constants.EVENT_SWIMMER_STATUS.COMMITED) {
            for(SwimmerEvent ev : swimmerEvents) {
                Constants.EVENT_OF_SWIMMER_STATUS st = ev.getApprovalStatusValue();
                if(st == Constants.EVENT_OF_SWIMMER_STATUS.APPROVED || st == Constants.EVENT_OF_SWIMMER_STATUS.UNAPPROVED) {
                    enabledNo = false;
                    break;
                }
            }
        }
        // Radio and label are switched together because either one fires the No handler; alpha 0.5
        // gives the disabled look.
        binding.rdoNo.setEnabled(enabledNo);
        binding.lblNo.setEnabled(enabledNo);
        binding.rdoNo.setAlpha(enabledNo ? 1f : 0.5f);
        binding.lblNo.setAlpha(enabledNo ? 1f : 0.5f);
    }

    private void displaySwimmerInfo(Swimmer swimmer) {
        // Bold black spans are set by position in the formatted text. The first name starts at
        // index 8, so for "Anna" it covers 8 to 12; the event title span starts 5 characters after
        // that (17) and stops one character before the end of the text.
        String swimmerInfo = String.format(UIHelper.getResourceString(getContext(), R.string.label_edit_commitment_signup_info), swimmer.getFirstName(), meet.getEventTitle());
        int startFirstname = 8;
        int endFirstName = startFirstname + swimmer.getFirstName().length();
        Spannable spannable = new SpannableString(swimmerInfo);
        spannable.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(getContext(), R.color.primary_black)), startFirstname, endFirstName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), startFirstname, endFirstName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int startEventName = endFirstName + 5;
        int endEventName = swimmerInfo.length() - 1;
        spannable.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(getContext(), R.color.primary_black)), startEventName, endEventName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), startEventName, endEventName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.txtSignUpInfo.setText(spannable, TextView.BufferType.SPANNABLE);
        // Notes and Yes/No state are reset from the newly shown swimmer, in the same way as
        // displaySwimmerEventsInfo.
        binding.txtMessage.setText(swimmer.getNotes());
        if (swimmer.getCommittedStatusValue() == Constants.EVENT_SWIMMER_STATUS.COMMITED) {
            binding.rdoYes.performClick();
        } else if (swimmer.getCommittedStatusValue() == Constants.EVENT_SWIMMER_STATUS.DECLINE) {
            binding.rdoNo.performClick();
        } else {
            binding.rdoYes.setChecked(false);
            binding.rdoNo.setChecked(false);
            allowSaveChanges(false);
        }
    }

    @Override
    public void show() {

    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * Needs an adapter already built for the meet's mode; getAdapter returns whichever field
     * matches.
     */
    public void clearSelections() {
        getAdapter().deselectAll();
        getAdapter().notifyDataSetChanged();
    }

    private void discardChanges() {
        commitmentViewListener.dismissView();
    }

    /**
     * Same as the three-argument form with no forced course.
     */
    public void applyTimeAdjustChanges(SwimmerEvent swimmerEvent, SplitTime splitTime) {
        applyTimeAdjustChanges(swimmerEvent, splitTime, null);
    }

    public void applyTimeAdjustChanges(SwimmerEvent swimmerEvent, SplitTime splitTime, Course forcedCourse) {
        getAdapter().applyTimeAdjustChanges(swimmerEvent, splitTime, forcedCourse);
    }

    /**
     * Yes routes by meet type: yes/no meets send approved event numbers, by-event meets apply
     * pending edits and check entry limits, and by-session meets send the chosen day and session
     * pairs. No sends only the trimmed notes. Each choice is also tracked as an analytics action.
     */
    private void saveChanges() {
        if (binding.rdoYes.isChecked()) {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("events", "save_selection", "yes");
            if (meet.isYesNoResponse()) {
                commitSwimmersToYesNoEvent();
            } else {
                if (meet.isCommittedByEvent()) {
                    if (commitByEventsAdapter != null) {
                        // applyAllChanges returns the events whose distance was changed; they are
                        // passed on beside the selection.
                        List<SwimmerEvent> changedDistanceEvents = commitByEventsAdapter.applyAllChanges();
                        checkMaxAllottedAvailableAndSaveChanges(commitByEventsAdapter.getSelectedItems(), changedDistanceEvents);
                    } else {
                        checkMaxAllottedAvailableAndSaveChanges(new ArrayList<>(), new ArrayList<>());
                    }
                } else {
                    commitSwimmersBySession();
                }
            }
        } else {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("events", "save_selection", "no");
            commitmentViewListener.declineSwimmers(binding.txtMessage.getText().toString().trim());
        }
    }

    /**
     * Meet-wide limits are checked first against the whole selection, where a limit of 0 or less
     * is ignored. For example, maxInd 3 with 4 selected events asks for confirmation at once. Only
     * if that passes are per-day-session limits checked, and any breach there also asks for
     * confirmation; otherwise the changes go straight to saveSwimmerEntriesChanges.
     */
    private void checkMaxAllottedAvailableAndSaveChanges(final List<SwimmerEvent> selectedEventList, final List<SwimmerEvent> distanceEventAdjustList) {
        MeetMaxEntry meetMaxEntry = MeetDataManager.getMeetMaxEntryByMeetId(meet.getId());
        if (meetMaxEntry != null &&
                (meetMaxEntry.getMaxInd() > 0 && selectedEventList.size() > meetMaxEntry.getMaxInd() ||
                        meetMaxEntry.getMaxCombo() > 0 && selectedEventList.size() > meetMaxEntry.getMaxCombo())) {
            commitmentViewListener.confirmMaxAllottedEventsApproved(selectedEventList, distanceEventAdjustList, updatedNotes());
            return;
        }
        List<EventAuditInfo> eventAuditInfos = checkMaxAllottedAvailable(selectedEventList);
        if (eventAuditInfos.size() == 0) {
            commitmentViewListener.saveSwimmerEntriesChanges(selectedEventList, distanceEventAdjustList, updatedNotes());
        } else {
            commitmentViewListener.confirmMaxAllottedEventsApproved(selectedEventList, distanceEventAdjustList, updatedNotes());
        }
    }

    /**
     * Pending events are counted per "day-session" key and compared with that slot's limits; each
     * slot over maxInd or maxCombo (when positive) yields one audit entry. For example, three
     * pending events on day 1, session 2 with maxInd 2 give an entry built from count 3, that
     * slot's maxRelay and maxCombo, day 1 and session 2.
     */
    private List<EventAuditInfo> checkMaxAllottedAvailable(final List<SwimmerEvent> swimmerList) {
        List<EventAuditInfo> eventAuditInfos = new ArrayList<>();
        Map<String, List<SwimmerEvent>> maxDayAllotted = getNumberOfApprovedEventsByDaySession(swimmerList);
        for (Map.Entry<String, List<SwimmerEvent>> pair : maxDayAllotted.entrySet()) {
            String[] daySessions = pair.getKey().split("-");
            int day = Integer.parseInt(daySessions[0]);
            int session = Integer.parseInt(daySessions[1]);
            MeetMaxDaySession maxAllotted = getMaxEntriesByDaySessions(day, session);
            if ((maxAllotted.getMaxInd() > 0 && pair.getValue().size() > maxAllotted.getMaxInd()) ||
                    (maxAllotted.getMaxCombo() > 0 && pair.getValue().size() > maxAllotted.getMaxCombo())) {
                EventAuditInfo eventAuditInfo = new EventAuditInfo(pair.getValue().size(), maxAllotted.getMaxRelay(),
                        maxAllotted.getMaxCombo(), day, session);
                eventAuditInfos.add(eventAuditInfo);
            }
        }
        return eventAuditInfos;
    }

    /**
     * Starts from the meet-wide limits and replaces all three with the first item whose day and
     * session both match. With no max-entry record for the meet, a default-constructed object is
     * returned.
     */
    private MeetMaxDaySession getMaxEntriesByDaySessions(int day, int session) {
        MeetMaxDaySession maxDaySession = new MeetMaxDaySession();
        MeetMaxEntry meetMaxEntry = MeetDataManager.getMeetMaxEntryByMeetId(meet.getId());

        if (meetMaxEntry == null)
            return maxDaySession;

        maxDaySession.setMaxInd(meetMaxEntry.getMaxInd());
        maxDaySession.setMaxRelay(meetMaxEntry.getMaxRelay());
        maxDaySession.setMaxCombo(meetMaxEntry.getMaxCombo());
        for (MeetMaxDaySession daySession : meetMaxEntry.getItems()) {
            if (daySession.getSessionNo() == session && daySession.getDayNo() == day) {
                maxDaySession.setMaxInd(daySession.getMaxInd());
                maxDaySession.setMaxRelay(daySession.getMaxRelay());
                maxDaySession.setMaxCombo(daySession.getMaxCombo());
                break;
            }
        }
        return maxDaySession;
    }

    /**
     * Only pending events are counted. Keys take the form "day-session", so day 2 session 1 gives
     * "2-1", and checkMaxAllottedAvailable splits that back apart. The put is needed for a new
     * key's list; for an existing key it stores the same list again.
     */
    private Map<String, List<SwimmerEvent>> getNumberOfApprovedEventsByDaySession(List<SwimmerEvent> swimmerList) {
        Map<String, List<SwimmerEvent>> maxDayAllotted = new HashMap<>();
        for (SwimmerEvent eventEntry : swimmerList) {
            if (eventEntry.isPending()) {
                String dayAndSession = String.format("%d-%d", eventEntry.getDay(), eventEntry.getSession());
                List<SwimmerEvent> swimmerEvents = maxDayAllotted.get(dayAndSession);
                if (swimmerEvents == null) {
                    swimmerEvents = new ArrayList<>();
                }
                swimmerEvents.add(eventEntry);
                maxDayAllotted.put(dayAndSession, swimmerEvents);
            }
        }
        return maxDayAllotted;
    }


    /**
     * Walks all loaded events, not just the selection, and keeps the event numbers of APPROVED
     * events that the selection also contains; matching relies on SwimmerEvent equality through
     * List.contains.
     */
    private List<String> getApprovedEvents(List<SwimmerEvent> selectedSwimmerList) {
        List<String> approvedList = new ArrayList<>();
        for (SwimmerEvent evt : getSwimmerEvents()) {
            if (evt.getApprovalStatusValue() == Constants.EVENT_OF_SWIMMER_STATUS.APPROVED && selectedSwimmerList.contains(evt)) {
                approvedList.add(evt.getEventNumber());
            }
        }
        return approvedList;
    }

    /**
     * Returns null when the swimmer is already committed and the trimmed box text equals the
     * stored notes; otherwise returns the trimmed text, so unchanged notes of a committed swimmer
     * reach the listener as null.
     */
    private String updatedNotes() {
        String notes = null;
        if (!(swimmer.getCommittedStatusValue() == Constants.EVENT_SWIMMER_STATUS.COMMITED && swimmer.getNotes().equals(binding.txtMessage.getText().toString().trim()))) {
            notes = binding.txtMessage.getText().toString().trim();
        }
        return notes;
    }

    /**
     * The flag is passed to groupMeetsByDate to choose whether the groups start collapsed.
     */
    private void bindEvents(boolean collapsed) {
        getAdapter().groupMeetsByDate(meet, getSwimmerEvents(), collapsed);
    }

    private void commitSwimmersToYesNoEvent() {
        // Without a by-events adapter the selection is empty, so the approved list sent is empty
        // too.
        List<SwimmerEvent> approvedList = commitByEventsAdapter != null ? commitByEventsAdapter.getSelectedItems() : new ArrayList<>();
        commitmentViewListener.commitSwimmersToYesNoEvent(getApprovedEvents(approvedList), binding.txtMessage.getText().toString().trim());
    }

    /**
     * Each selected "day-session" string is split into two parallel lists with the same index, so
     * "3-2" adds day 3 and session 2. unSelectedDaySessions is null when no sessions adapter
     * exists.
     */
    private void commitSwimmersBySession() {
        List<Integer> selectedDays = new ArrayList<>();
        List<Integer> selectedSessions = new ArrayList<>();
        if (commitBySessionsAdapter != null) {
            for (String daySession : commitBySessionsAdapter.getSelectedDaySessions()) {
                String[] daySessions = daySession.split("-");
                selectedDays.add(Integer.valueOf(daySessions[0]));
                selectedSessions.add(Integer.valueOf(daySessions[1]));
            }
        }
        List<SwimmerAuditInfo> unSelectedDaySessions = commitBySessionsAdapter != null ? commitBySessionsAdapter.getUnSelectedDaySessions() : null;
        commitmentViewListener.commitSwimmersBySession(unSelectedDaySessions, selectedDays, selectedSessions, binding.txtMessage.getText().toString().trim());
    }

    /**
     * Can return null before initAdapter has run for the current mode, so callers must build the
     * adapter first.
     */
    private MeetEntriesEditCommitmentAdapter getAdapter() {
        if (meet.isCommittedByEvent()) return commitByEventsAdapter;
        else return commitBySessionsAdapter;
    }

    /**
     * First call builds the adapter with the committed flag of the swimmer current at that moment
     * and forwards time-adjust clicks to the host. Later calls keep the selected items and
     * collapsed groups across resetData. The filter status is refreshed from the current swimmer
     * on every call.
     */
    private void initCommitByEventsAdapter() {
        if (commitByEventsAdapter == null) {
            commitByEventsAdapter = new MeetEntriesEditCommitmentByEventsAdapter(getActivity(), meet,
                    swimmer.getCommittedStatusValue() == Constants.EVENT_SWIMMER_STATUS.COMMITED);
            commitByEventsAdapter.setListener(new MeetEntriesEditCommitmentByEventsAdapter.MeetEntriesEditCommitmentByEventsAdapterListener() {
                @Override
                public void onTimeAdjustClicked(SwimmerEvent swimmerEvent, int result) {
                    commitmentViewListener.confirmTimeAdjustChanged(swimmerEvent, result);
                }

                @Override
                public void onSwimmerCheckedChanged(SwimmerEvent entry, boolean isChecked) {

                }

                @Override
                public void onDataOptionsChanged(SwimmerEvent swimmerEvent) {

                }

                @Override
                public void onSwimmerMeetSelected(SwimmerEvent swimmerEvent) {
                }
            });
            commitByEventsAdapter.setDisplaySwimmerCount(true);
        } else {
            List<SwimmerEvent> selectedItems = commitByEventsAdapter.getSelectedItems();
            List<String> collapsedItems = commitByEventsAdapter.getCollapsedItems();
            commitByEventsAdapter.resetData();
            commitByEventsAdapter.setSelectedItems(selectedItems);
            commitByEventsAdapter.setCollapsedItems(collapsedItems);
        }
        commitByEventsAdapter.setFilterStatus(swimmer.getStatus());
    }

    /**
     * Day sessions come from the current swimmer. On reuse, the header selections are copied into
     * sessionSelectedHeaders for toggleListView and collapsed groups survive resetData, but
     * selected items are not carried over as in the by-events adapter.
     */
    private void initCommitBySessionsAdapter() {
        String daySessions = swimmer.getDaySessions();
        if (commitBySessionsAdapter == null) {
            commitBySessionsAdapter = new MeetEntriesEditCommitmentBySessionsAdapter(getActivity(), meet, daySessions);
            commitBySessionsAdapter.setListener(new MeetEntriesEditCommitmentBySessionsAdapter.MeetEntriesEditCommitmentBySessionsAdapterListener() {
                @Override
                public void onTimeAdjustClicked(SwimmerEvent swimmerEvent, int result) {
                    commitmentViewListener.confirmTimeAdjustChanged(swimmerEvent, result);
                }

                @Override
                public void onSwimmerCheckedChanged(SwimmerEvent entry, boolean isChecked) {

                }

                @Override
                public void onDataOptionsChanged(SwimmerEvent swimmerEvent) {

                }

                @Override
                public void onSwimmerMeetSelected(SwimmerEvent swimmerEvent) {
                }
            });
            commitBySessionsAdapter.setDisplaySwimmerCount(true);
        } else {
            commitBySessionsAdapter.setDaySessions(daySessions);
            sessionSelectedHeaders = new ArrayList<>(commitBySessionsAdapter.getHeaderSelectedItems());
            List<String> collapsedItems = commitBySessionsAdapter.getCollapsedItems();
            commitBySessionsAdapter.resetData();
            commitBySessionsAdapter.setCollapsedItems(collapsedItems);
        }
        commitBySessionsAdapter.setFilterStatus(swimmer.getStatus());
    }

    /**
     * Builds or refreshes the adapter that getAdapter will return for this meet.
     */
    private void initAdapter() {
        if (meet.isCommittedByEvent()) initCommitByEventsAdapter();
        else initCommitBySessionsAdapter();
    }

    /**
     * If the registration deadline is over and isNAAUser() is true, the button stays at alpha 0.5
     * whatever is asked, so taps on Save do nothing.
     */
    private void allowSaveChanges(boolean enabled) {
        if (meet.isRegistrationDeadlineOver() && CacheDataManager.isNAAUser()) {
            binding.btnSaveChanges.setAlpha(0.5f);
        } else {
            binding.btnSaveChanges.setAlpha(enabled ? 1f : 0.5f);
        }
    }

    /**
     * Only stores the state and swaps the toggle icon; the list itself is changed by
     * toggleListView.
     */
    private void setListCollapseState(boolean isCollapsed) {
        this.isCollapsed = isCollapsed;
        if (isCollapsed) {
            binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        } else {
            binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        }
    }

    /**
     * Creates a default info object on first use so the field is never null when read.
     */
    private List<SwimmerEvent> getSwimmerEvents() {
        if (swimmerEventDetail == null) swimmerEventDetail = new SwimmerMeetEventsInfo();
        return swimmerEventDetail.getMeetEvents();
    }

    /**
     * Implemented by the host; the view calls it for refresh, swimmer navigation, dismissal,
     * time-adjust prompts and each save outcome.
     */
    public interface MeetEntriesEditCommitmentViewListener {

        void onPull2RefreshMeetClick();

        void onNavigateToSwimmer(final Swimmer swimmer);

        void dismissView();

        /**
         * Called only when no meet-wide or per-day-session limit is exceeded; notes may be null,
         * as produced by updatedNotes.
         */
        void saveSwimmerEntriesChanges(List<SwimmerEvent> selectedEvents, final List<SwimmerEvent> changedEvents, String notes);

        void declineSwimmers(String notes);

        /**
         * selectedDays and selectedSessions are parallel lists, one pair per chosen slot.
         */
        void commitSwimmersBySession(List<SwimmerAuditInfo> unSelectedDaySessions, List<Integer> selectedDays, List<Integer> selectedSessions, String notes);

        void commitSwimmersToYesNoEvent(List<String> approvedList, String notes);

        /**
         * defaultTab receives the result value reported by the adapter's time-adjust click.
         */
        void confirmTimeAdjustChanged(SwimmerEvent swimmerEvent, int defaultTab);

        /**
         * Called when a meet-wide or per-day-session entry limit is exceeded, with the same
         * arguments a direct save would get.
         */
        void confirmMaxAllottedEventsApproved(final List<SwimmerEvent> selectedList, final List<SwimmerEvent> distanceEventAdjustList, String notes);
    }
}
