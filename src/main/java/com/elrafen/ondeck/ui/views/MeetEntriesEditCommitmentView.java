/*
 * Android view for editing one swimmer's commitment to a meet: a Yes/No choice, a notes message of
 * up to 256 characters, and, for meets that are not plain yes/no responses, a collapsible list of
 * the swimmer's eligible events. showData stores the meet and swimmer list, picks the layout and
 * moves the navigator to the swimmer; its onNavigateTo callback shows the swimmer's details and
 * loads the eligible events. Loaded events are filtered, then bound into one of two adapters
 * chosen by meet.isCommittedByEvent(), and getAdapter() always returns the one for the current
 * mode. Saving goes by the checked radio and the meet mode: a decline, a yes/no commit, a
 * by-session commit, or a by-event save that first checks max-entry limits. After a successful
 * save the listener is told, then dismissed. Nearly every method reads meet, so showData must run
 * before any other public call.
 */
package com.elrafen.ondeck.ui.views;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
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
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.adapters.MeetEntriesEditCommitmentAdapter;
import com.elrafen.ondeck.ui.adapters.MeetEntriesEditCommitmentByEventsAdapter;
import com.elrafen.ondeck.ui.adapters.MeetEntriesEditCommitmentBySessionsAdapter;
import com.elrafen.ondeck.ui.dialogs.AdjustEntryTimeDialog;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.entities.EventAuditInfo;
import com.elrafen.ondeck.ui.entities.SwimmerAuditInfo;
import com.elrafen.ondeck.ui.entities.SwimmerMeetEventsInfo;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODToggleButton;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MeetEntriesEditCommitmentView extends PersonInfoView {
    private View ltMinimizable;
    private View ltNotes;
    private View ltNotes2;
    private View ltMessageLength;
    private View ltList;
    private ODToggleButton rdoYes;
    private ODToggleButton rdoNo;
    private TextView lblYes;
    private TextView lblNo;
    private TextView lblImportantNotes;
    private View icnCollapseView;
    /**
     * True while the info area (ltMinimizable and ltNotes) is collapsed by the arrow icon; the No
     * handler resets it to false so the message box is visible again.
     */
    private boolean isInfoLayoutCollapsed;
    private ODCompoundCenterButton btnSaveChanges;
    private TextView lblMsgLength;
    private TextView lblMsgLength2;
    private EditText txtMessage;
    private View lblNoRecordFound;
    private MeetEntriesEditCommitmentByEventsAdapter commitByEventsAdapter;
    private MeetEntriesEditCommitmentBySessionsAdapter commitBySessionsAdapter;
    private ODIconButton btnToggle;
    /**
     * Mirrors the icon on btnToggle; true means the event list is shown with every section
     * collapsed.
     */
    private boolean isCollapsed;
    private TextView txtSignUpInfo;
    private ODCompoundCenterButton btnDiscardChanges;
    private ExpandableStickyListHeadersListView lstEvents;
    /**
     * Set when a pull-to-refresh starts and cleared once the reload answers, so
     * lstEvents.onRefreshCompleted() is only called for a refresh the user started.
     */
    private boolean isRefreshing;
    private MEMeet meet;
    private Swimmer swimmer;
    private List<Swimmer> swimmers;
    private int swimmerIndex;
    /**
     * Last loaded event data for the swimmer; it is null before the first load and after a failed
     * one, and getSwimmerEvents() fills it with an empty instance on demand.
     */
    private SwimmerMeetEventsInfo swimmerEventDetail;
    /**
     * Shared with lstEvents; toggleListView sets its speed to 0 while it rebuilds and collapses
     * sections, then back to 200, so the rebuild is not animated.
     */
    private UIHelper.AnimationExecutor animationExecutor;
    /**
     * List position restored after a rebuild in toggleListView; a header click sets it to that
     * header's position and the toggle button sets it to 0.
     */
    private int selectedPosition;
    private SimpleNavigationView<Swimmer> swimmerNavigator;
    private boolean isUserStatusChanged;
    /**
     * Header selections of the by-session adapter, copied in initCommitBySessionsAdapter before
     * resetData and handed back to that adapter in toggleListView.
     */
    private List<String> sessionSelectedHeaders;

    public MeetEntriesEditCommitmentView(Context context) {
        super(context);
    }

    public MeetEntriesEditCommitmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        // Inflates the layout with this view as parent, then wires every child view and listener;
        // the field lookups must finish before showData runs, since showData and the listeners use
        // them.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.meet_entries_edit_commitment_view, this);
        lstEvents = (ExpandableStickyListHeadersListView) root.findViewById(R.id.lstEvents);
        animationExecutor = new UIHelper.AnimationExecutor();
        lstEvents.setAnimExecutor(animationExecutor);
        // The header listener serves two gestures: pull-to-refresh reloads max-entry info and then
        // the events, while a header tap flips the collapse state of that one section.
        lstEvents.setOnHeaderClickListener(new StickyListHeadersListView.PullToRefreshHeaderClickListener() {
            @Override
            public void onRefreshStarted() {
                isRefreshing = true;
                refreshMeetEventsData();
            }

            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header,
                                      int itemPosition,
                                      final long headerId,
                                      boolean currentlySticky) {
                // Stored so toggleListView can scroll back to this header after it recreates the
                // list.
                selectedPosition = getAdapter().getHeaderPosition(headerId);

                // The tapped header's id is added to or removed from the adapter's collapsed list
                // as a string, then the list is rebuilt; toggleListView(false, ...) collapses
                // exactly the sections named in that list, plus any section without items.
                if (lstEvents.isHeaderCollapsed(headerId)) {
                    List<String> selectedItems = getAdapter().getCollapsedItems();
                    selectedItems.remove(String.valueOf(headerId));
                    toggleListView(false, selectedItems);
                } else {
                    List<String> selectedItems = getAdapter().getCollapsedItems();
                    if (!selectedItems.contains(String.valueOf(headerId)))
                        selectedItems.add(String.valueOf(headerId));
                    toggleListView(false, selectedItems);
                }
            }
        });
        txtSignUpInfo = (TextView) root.findViewById(R.id.txtSignUpInfo);
        lblNo = (TextView) root.findViewById(R.id.lblNo);
        lblYes = (TextView) root.findViewById(R.id.lblYes);
        lblImportantNotes = (TextView) root.findViewById(R.id.lblImportantNotes);
        lblImportantNotes.setMovementMethod(new ScrollingMovementMethod());

        icnCollapseView = root.findViewById(R.id.icnCollapseView);
        // Each tap flips the info area: collapsing swaps the icon to a down arrow and hides the
        // notes, expanding does the reverse.
        icnCollapseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isInfoLayoutCollapsed = !isInfoLayoutCollapsed;
                if (isInfoLayoutCollapsed) {
                    UIHelper.setImageBackground(icnCollapseView, UIHelper
                            .getDrawable(getContext(), R.drawable.ic_down));
                    ltNotes.setVisibility(View.GONE);
                    UIHelper.collapse(ltMinimizable);
                } else {
                    UIHelper.setImageBackground(icnCollapseView, UIHelper
                            .getDrawable(getContext(), R.drawable.ic_up));
                    ltNotes.setVisibility(View.VISIBLE);
                    UIHelper.expand(ltMinimizable);
                }

            }
        });
        ltMinimizable = root.findViewById(R.id.ltMinimizable);
        ltNotes = root.findViewById(R.id.ltNotes);
        ltNotes2 = root.findViewById(R.id.ltNotes2);
        ltMessageLength = root.findViewById(R.id.ltMessageLength);
        ltList = root.findViewById(R.id.ltList);
        lblNoRecordFound = root.findViewById(R.id.lblNoRecordFound);

        // The navigator lets the user step through the swimmers passed to showData;
        // showHeaderContentView fills its header and onNavigateTo swaps the current swimmer.
        swimmerNavigator = new SimpleNavigationView<Swimmer>(getContext()) {
            private ViewGroup swimmerInfoHolder;
            private TextView txtMemberName;
            private TextView txtStatus;
            private TextView txtYrs;
            private TextView txtGender;
            private RelativeLayout ltAvatar;
            private View sepYrs;

            @Override
            protected void showHeaderContentView(Swimmer coup, LinearLayout header) {
                ViewGroup holderView = (ViewGroup) header.findViewById(R.id.middleContentView);
                // The info row is inflated and added only on the first call; later calls reuse the
                // cached child views and only rewrite their content.
                if (holderView != null && swimmerInfoHolder == null) {
                    holderView.removeAllViews();
                    swimmerInfoHolder = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.swimmer_commitment_info_item, null);
                    txtMemberName = (TextView) swimmerInfoHolder.findViewById(R.id.txtMemberName);
                    txtStatus = (TextView) swimmerInfoHolder.findViewById(R.id.txtMemberStatus);
                    txtYrs = (TextView) swimmerInfoHolder.findViewById(R.id.txtYearsOld);
                    txtGender = (TextView) swimmerInfoHolder.findViewById(R.id.txtGender);
                    ltAvatar = (RelativeLayout) swimmerInfoHolder.findViewById(R.id.ltAvatar);
                    sepYrs = swimmerInfoHolder.findViewById(R.id.sepYrs);
                    holderView.addView(swimmerInfoHolder,
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                }


                if (coup != null) {
                    txtMemberName.setText(coup.getMember().getFullName());
                    displayMemberAvatar(coup.getMember().getImageUrl());
                    // A qualified age above 0 wins; otherwise the age is computed from the date of
                    // birth when one is set; if neither is present the previous text stays.
                    if (coup.getQualifiedAge() > 0)
                        txtYrs.setText(String.valueOf(coup.getQualifiedAge()));
                    else if (!TextUtils.isEmpty(coup.getMember().getDob()))
                        txtYrs.setText(String.valueOf(Utils.getYearsOldCountToDay(coup.getMember().getDateOfBirth())));
                    // Yes/no meets hide the age and its separator.
                    boolean hideYrsAttr = meet != null && meet.isYesNoResponse();
                    sepYrs.setVisibility(hideYrsAttr ? View.GONE : View.VISIBLE);
                    txtYrs.setVisibility(hideYrsAttr ? View.GONE : View.VISIBLE);
                    FilterOption status = CacheDataManager.getSelectOptions().getMemberStatusById(coup.getMember().getStatus());
                    txtStatus.setText(status.getName());
                    txtStatus.setTextColor(UIHelper.getTextColorIDByStatus(getContext(), status.getName()));
                    SexCode sexCode = CacheDataManager.getSelectOptions().getSexCodeById(coup.getMember().getSexCode());
                    if (sexCode != null) {
                        txtGender.setText(sexCode.getShortLabel());
                    }
                }

                header.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
            }

            private void displayMemberAvatar(final String avatarUrl) {
                ImageGroupView imgAvatar;
                // Reuses an ImageGroupView already placed at index 0 of ltAvatar; any other
                // content is cleared and replaced by a new one, so the avatar holder has at most
                // one child.
                if (ltAvatar.getChildCount() > 0 && ltAvatar.getChildAt(0) instanceof ImageGroupView) {
                    imgAvatar = (ImageGroupView) ltAvatar.getChildAt(0);
                } else {
                    ltAvatar.removeAllViews();
                    imgAvatar = new ImageGroupView(MeetEntriesEditCommitmentView.this.getActivity());
                    ltAvatar.addView(imgAvatar, 0, new
                            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
                imgAvatar.setUrl(avatarUrl, R.color.gray);
            }

            @Override
            protected void onNavigateTo(int position, Swimmer selectedItem) {
                // Switching swimmers resets the signup text, message and radio state through
                // displaySwimmerInfo; events are reloaded with the waiting indicator and a cache
                // refresh, except for yes/no meets, which show no event list.
                swimmer = selectedItem;
                displaySwimmerInfo();
                boolean isCommittedByYesNoEvent = meet != null && meet.isYesNoResponse();
                if (!isCommittedByYesNoEvent) {
                    loadSwimmerEventDetail(true, true);
                }
            }
        };
        ViewGroup navContainer = (ViewGroup) root.findViewById(R.id.navigation_container);
        if (navContainer != null) {
            navContainer.addView(swimmerNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        btnDiscardChanges = (ODCompoundCenterButton) root.findViewById(R.id.btnDiscardChanges);
        // Discarding only closes the view through the listener; nothing in this view is saved or
        // rolled back.
        btnDiscardChanges.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                discardChanges();
            }
        });

        btnSaveChanges = (ODCompoundCenterButton) root.findViewById(R.id.btnSaveChanges);
        btnSaveChanges.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                // The button's alpha doubles as its enabled flag: allowSaveChanges sets it to 1 or
                // 0.5, and a tap at 0.5 does nothing.
                if (btnSaveChanges.getAlpha() == 1f)
                    saveChanges();
            }
        });
        btnToggle = (ODIconButton) root.findViewById(R.id.btnToggle);
        // Flips the collapse icon, clears the remembered collapsed sections and scrolls to the
        // top, then rebuilds the list either fully collapsed or with only empty sections
        // collapsed.
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                setListCollapseState(!isCollapsed);
                selectedPosition = 0;
                getAdapter().getCollapsedItems().clear();
                toggleListView(isCollapsed, new ArrayList<String>());
            }
        });

        lblMsgLength = (TextView) root.findViewById(R.id.lblMsgLength);
        lblMsgLength2 = (TextView) root.findViewById(R.id.lblMsgLength2);

        txtMessage = (EditText) root.findViewById(R.id.txtMessage);

        rdoNo = (ODToggleButton) root.findViewById(R.id.rdoNo);
        rdoYes = (ODToggleButton) root.findViewById(R.id.rdoYes);

        // Shared by the Yes toggle and its label; it also runs when displaySwimmerInfo or
        // displaySwimmerEventsInfo call performClick to restore a COMMITED status, so restoring a
        // status enables Save too.
        OnClickListener rdoYesClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                allowSaveChanges(true);
                rdoYes.setChecked(true);
                rdoNo.setChecked(false);
                lblYes.setTextColor(UIHelper.getResourceColor(getContext(),
                        R.color.primary_green));
                lblNo.setTextColor(UIHelper.getResourceColor(getContext(),
                        R.color.dark_gray));
                // Meets with events give the notes box a fixed 60 dp height with no weight so the
                // event list below gets the remaining space; with no events the empty-list label
                // replaces the list and toggle button.
                if (!meet.isYesNoResponse()) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ltNotes.getLayoutParams();
                    params.height = (int) UIHelper.dpToPixel(60);
                    params.weight = 0;
                    ltNotes.setLayoutParams(params);
                    ltMessageLength.setVisibility(View.GONE);
                    ltNotes2.setVisibility(View.VISIBLE);
                    ltList.setVisibility(View.VISIBLE);
                    icnCollapseView.setVisibility(View.VISIBLE);
                    if (getSwimmerEvents().size() > 0) {
                        UIHelper.expand(lstEvents);
                        lblNoRecordFound.setVisibility(View.GONE);
                        btnToggle.setVisibility(View.VISIBLE);
                    } else {
                        lblNoRecordFound.setVisibility(View.VISIBLE);
                        btnToggle.setVisibility(View.GONE);
                        lstEvents.setVisibility(View.GONE);
                    }
                }
            }
        };
        // Shared by the No toggle and its label; a decline needs no event list, so the notes box
        // takes the space the list used.
        OnClickListener rdoNoClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expands the info area first if the user had collapsed it, so the decline message
                // box can be seen.
                if (isInfoLayoutCollapsed) {
                    isInfoLayoutCollapsed = false;
                    UIHelper.setImageBackground(icnCollapseView, UIHelper
                            .getDrawable(getContext(), R.drawable.ic_up));
                    ltNotes.setVisibility(View.VISIBLE);
                    UIHelper.expand(ltMinimizable);
                }
                allowSaveChanges(true);
                rdoYes.setChecked(false);
                rdoNo.setChecked(true);
                lblYes.setTextColor(UIHelper.getResourceColor(getContext(),
                        R.color.dark_gray));
                lblNo.setTextColor(UIHelper.getResourceColor(getContext(),
                        R.color.primary_red));

                if (!meet.isYesNoResponse()) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ltNotes.getLayoutParams();
                    // Height 0 with weight 1 lets the notes box fill the free height of its
                    // LinearLayout.
                    params.height = 0;
                    params.weight = 1;
                    ltNotes.setLayoutParams(params);
                    ltMessageLength.setVisibility(View.VISIBLE);
                    ltNotes2.setVisibility(View.GONE);
                    ltList.setVisibility(View.GONE);
                    icnCollapseView.setVisibility(View.GONE);
                }
            }
        };
        rdoYes.setOnClickListener(rdoYesClickListener);
        lblYes.setOnClickListener(rdoYesClickListener);
        rdoNo.setOnClickListener(rdoNoClickListener);
        lblNo.setOnClickListener(rdoNoClickListener);
        // Only onTextChanged matters; each edit refreshes the character counter with the new
        // length.
        txtMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setMessageLengthContent(s.length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Shows the counter as "0 / 256" before any text is loaded.
        setMessageLengthContent(0);

        return root;
    }

    /**
     * Formats the counter and colours only the count in red, then shows the same text in both
     * counter labels. Example: a length of 12 gives "12 / 256"; "/" is at index 3, so the span
     * covers indices 0 to 2, which is "12".
     */
    private void setMessageLengthContent(int messageLength) {
        String label = String.format("%d / 256", messageLength);
        Spannable spannable = new SpannableString(label);
        ForegroundColorSpan span = new ForegroundColorSpan(UIHelper.getResourceColor(getContext(), R.color.dark_red_text));
        int endIndex = label.indexOf("/") - 1;
        spannable.setSpan(span, 0, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lblMsgLength.setText(spannable, TextView.BufferType.SPANNABLE);
        lblMsgLength2.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    /**
     * Entry point: stores the meet and swimmers, finds the index of the current swimmer, resets
     * the list to collapsed and picks the layout for the meet type. The navigator is moved to the
     * swimmer last, after meet, swimmer and the layout are set, because onNavigateTo reads them.
     */
    public void showData(MEMeet meet, Swimmer swimmer, List<Swimmer> swimmers) {
        this.meet = meet;
        this.swimmer = swimmer;
        this.swimmers = swimmers;
        swimmerIndex = swimmers.indexOf(swimmer);
        setListCollapseState(true);
        if (swimmerNavigator != null) {
            // A null swimmer list is handed to the navigator as an empty list.
            swimmerNavigator.setItems(this.swimmers == null ? new ArrayList<Swimmer>() : this.swimmers);
        }

        if (meet.isYesNoResponse()) {
            setLayoutForYesNoEvent();
        } else {
            setLayoutForNormalEvent();
        }
        swimmerNavigator.navigateTo(this.swimmer);
    }

    /**
     * Yes/no layout: no event list and no collapse arrow; the counter is shown and the notes box
     * fills the free space.
     */
    private void setLayoutForYesNoEvent() {
        ltMessageLength.setVisibility(View.VISIBLE);
        ltNotes2.setVisibility(View.GONE);
        ltList.setVisibility(View.GONE);
        icnCollapseView.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ltNotes.getLayoutParams();
        params.height = 0;
        params.weight = 1;
        ltNotes.setLayoutParams(params);
    }

    /**
     * Event layout: the list area is shown but lstEvents stays hidden until displayEvents knows
     * whether there are events, and the notes box is fixed at 60 dp.
     */
    private void setLayoutForNormalEvent() {
        ltMessageLength.setVisibility(View.GONE);
        ltNotes2.setVisibility(View.VISIBLE);
        ltList.setVisibility(View.VISIBLE);
        icnCollapseView.setVisibility(View.VISIBLE);
        lstEvents.setVisibility(View.GONE);
        btnToggle.setVisibility(View.VISIBLE);
        lblNoRecordFound.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ltNotes.getLayoutParams();
        params.height = (int) UIHelper.dpToPixel(60);
        params.weight = 0;
        ltNotes.setLayoutParams(params);
    }

    /**
     * A non-empty text is shown and also copied onto the meet; an empty or null text hides the
     * label and leaves the meet unchanged. meet must already be set by showData.
     */
    public void setSignUpImportantNotesDisplay(String notes) {
        if (!TextUtils.isEmpty(notes)) {
            lblImportantNotes.setText(notes);
            lblImportantNotes.setVisibility(View.VISIBLE);
            meet.setAthleteSignUpImportantNotes(notes);
        } else lblImportantNotes.setVisibility(View.GONE);
    }

    /**
     * Fetches the swimmer's eligible events for the current meet and swimmer. The flag
     * needsDisplayingIndicator controls the waiting message on prepare, response and error, and
     * needRefreshCache is passed to MeetDataManager. The swimmer switch asks for both, while
     * pull-to-refresh asks for neither, since the list already shows its own refresh header.
     */
    private void loadSwimmerEventDetail(final boolean needsDisplayingIndicator,
                                        boolean needRefreshCache) {
        MeetDataManager.getDeclaredSwimmerEligibleEvents(meet.getId(),
                swimmer.getMemberId(),
                needRefreshCache,
                meet.isCommittedBySession(),
                new BaseDataManager.DataManagerListener<SwimmerMeetEventsInfo>() {
                    @Override
                    public void onResponse(SwimmerMeetEventsInfo response) {
                        if (needsDisplayingIndicator)
                            getListener().dismissWaitingMessage();
                        // Filters run in this order before the result is stored: relay events are
                        // dropped for by-event meets, open events are dropped when the meet's
                        // minimum age is above the swimmer's qualified age (for example minimum
                        // 11, age 10), and swim-up events are always dropped.
                        if (meet.isCommittedByEvent()) {
                            response.removeRelayEventsFromSwimmerEligibileEventList();
                        }

                        if (meet.getMinimumAge() > 0 && meet
                                .getMinimumAge() > swimmer.getQualifiedAge()) {
                            // When the meet's minimum age is above the swimmer's age,
                            // remove all events that don't have any age restriction.
                            response.removeOpenEvents();
                        }

                        response.removeSwimUpEventsFromSwimmerEligibileEventList();
                        swimmerEventDetail = response;
                        displaySwimmerEventsInfo();
                        if (isRefreshing) {
                            lstEvents.onRefreshCompleted();
                            isRefreshing = false;
                        }
                    }

                    @Override
                    public void onPrepare() {
                        if (needsDisplayingIndicator)
                            getListener().displayWaitingMessage(getContext().getResources()
                                    .getString(R.string.message_loading_data));
                    }

                    @Override
                    public void onError(String error) {
                        if (needsDisplayingIndicator)
                            getListener().dismissWaitingMessage();
                        // On failure the old data is cleared, so the view shows the empty state
                        // rather than another swimmer's events.
                        swimmerEventDetail = null;
                        displaySwimmerEventsInfo();
                        if (isRefreshing) {
                            lstEvents.onRefreshCompleted();
                            isRefreshing = false;
                        }
                    }
                }, null);
    }

    /**
     * Full rebind after a load: the adapter's event properties are reset and the events are
     * grouped with every section expanded, except during pull-to-refresh. Afterwards, sections
     * with no items or already collapsed in the adapter are collapsed in the list view, so the two
     * stay in step.
     */
    private void displaySwimmerMeetEvents() {
        initAdapter();
        getAdapter().resetEventProperties();
        bindEvents(!isRefreshing);
        lstEvents.setAdapter(getAdapter());
        for (int i = 0; i < getAdapter().getAllSections().size(); i++) {
            if (!getAdapter().getAllSections().get(i).hasItems() ||
                    getAdapter().isGroupCollapsed(getAdapter().getAllSections().get(i).getId()))
                lstEvents.collapse(getAdapter().getAllSections().get(i).getId());
        }
    }

    @Override
    public MeetEntriesEditCommitmentViewListener getListener() {
        return (MeetEntriesEditCommitmentViewListener) super.getListener();
    }

    /**
     * Rebuilds the adapter from current data with all sections collapsed in the model, then
     * applies the wanted collapse state with animation off. When collapse is true every section is
     * collapsed in both the list and the adapter. Otherwise, only sections that are empty or whose
     * id is in collapseItems are collapsed, and the list scrolls back to selectedPosition.
     */
    private void toggleListView(boolean collapse, final List<String> collapseItems) {
        initAdapter();
        bindEvents(false);
        lstEvents.setAdapter(getAdapter());
        animationExecutor.setAnimationSpeed(0);
        // initCommitBySessionsAdapter resets the by-session adapter, so the header selections it
        // saved are put back here.
        if (!meet.isCommittedByEvent()) {
            commitBySessionsAdapter.setHeaderSelectedItems(sessionSelectedHeaders);
        }

        if (collapse) {
            // The collapse-all runs 10 ms later on a Handler of the current thread's looper, after
            // setAdapter has returned; animation speed goes back to 200 only once it has run.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < getAdapter().getAllSections().size(); i++) {
                        lstEvents.collapse(getAdapter().getAllSections().get(i).getId());
                    }
                    getAdapter().collapseAll();
                    getAdapter().notifyDataSetChanged();
                    animationExecutor.setAnimationSpeed(200);
                }
            }, 10);
        } else {
            for (int i = 0; i < getAdapter().getAllSections().size(); i++) {
                if (!getAdapter().getAllSections().get(i).hasItems() ||
                        (collapseItems != null && collapseItems
                                .contains(String.valueOf(getAdapter().getAllSections().get(i).getId())))) {
                    lstEvents.collapse(getAdapter().getAllSections().get(i).getId());
                    getAdapter().collapse(getAdapter().getAllSections().get(i).getId());
                }
            }
            getAdapter().notifyDataSetChanged();
            lstEvents.setSelection(selectedPosition);
            animationExecutor.setAnimationSpeed(200);
        }
    }

    /**
     * Shows the list only for meets that are not yes/no; with an empty list the "no record" label
     * replaces the list and its toggle, and the adapter is only built when there is at least one
     * event.
     */
    private void displayEvents(List<SwimmerEvent> swimmerEventList) {
        boolean isCommittedByYesNoEvent = meet.isYesNoResponse();
        if (isCommittedByYesNoEvent) {
            ltList.setVisibility(View.GONE);
            icnCollapseView.setVisibility(View.GONE);
            return;
        }

        ltList.setVisibility(View.VISIBLE);
        icnCollapseView.setVisibility(View.VISIBLE);
        lblNoRecordFound.setVisibility(swimmerEventList.size() == 0 ? View.VISIBLE : View.GONE);
        lstEvents.setVisibility(swimmerEventList.size() == 0 ? View.GONE : View.VISIBLE);
        btnToggle.setVisibility(swimmerEventList.size() == 0 ? View.GONE : View.VISIBLE);

        if (swimmerEventList.size() > 0) {
            displaySwimmerMeetEvents();
        }
    }

    /**
     * Called after every load. With no events it shows the empty label and returns early, so the
     * No lock and the radio restore are skipped. Otherwise it shows the list, sets whether No may
     * be chosen and restores the radio for the swimmer's saved status; a status that is neither
     * COMMITED nor DECLINE leaves both unchecked and Save dimmed.
     */
    private void displaySwimmerEventsInfo() {
        if(getSwimmerEvents().size() == 0) {
            lblNoRecordFound.setVisibility(View.VISIBLE);
            btnToggle.setVisibility(View.GONE);
            return;
        }

        displayEvents(getSwimmerEvents());

        checkAllowChangingDeclarationStatus(getSwimmerEvents());

        if (swimmer.getCommittedStatusValue() == Constants.EVENT_SWIMMER_STATUS.COMMITED) {
            rdoYes.performClick();
        } else if (swimmer.getCommittedStatusValue() ==
                Constants.EVENT_SWIMMER_STATUS.DECLINE) {
            rdoNo.performClick();
        } else {
            rdoYes.setChecked(false);
            rdoNo.setChecked(false);
            allowSaveChanges(false);
        }
    }

    /**
     * A committed swimmer may not switch to No once any of the listed events has the approval
     * status APPROVED or UNAPPROVED; then No and its label are disabled and drawn at half opacity.
     * Example: one APPROVED event among five locks No. Swimmers who are not committed can always
     * pick No.
     */
    private void checkAllowChangingDeclarationStatus(List<SwimmerEvent> meetEvents) {
        boolean isAllowChangingStatus = true;
        if (swimmer.getCommittedStatusValue() == Constants.EVENT_SWIMMER_STATUS.COMMITED) {
            for (SwimmerEvent event : meetEvents) {
                Constants.EVENT_OF_SWIMMER_STATUS eventApprovedStatus = event.getApprovalStatusValue();
                if (eventApprovedStatus == Constants.EVENT_OF_SWIMMER_STATUS.APPROVED
                        || eventApprovedStatus == Constants.EVENT_OF_SWIMMER_STATUS.UNAPPROVED) {
                    isAllowChangingStatus = false;
                    break;
                }
            }
        }
        rdoNo.setEnabled(isAllowChangingStatus);
        lblNo.setEnabled(isAllowChangingStatus);
        rdoNo.setAlpha(isAllowChangingStatus ? 1 : 0.5f);
        lblNo.setAlpha(!isAllowChangingStatus ? 0.5f : 1);
    }

    /**
     * Builds the signup line from a resource format with the swimmer's first name and the meet's
     * event title. The first name is bold black from index 8 for its own length; the title part is
     * bold black from 5 characters after the name to one before the end of the text. With a first
     * name of 4 letters, the spans are 8 to 12 and 17 to length minus 1. These offsets fit the
     * format resource's fixed wording.
     */
    private void displaySwimmerInfo() {
        String info = String.format(UIHelper.getResourceString(getContext(), R.string.label_edit_commitment_signup_info),
                swimmer.getFirstName(), meet.getEventTitle());
        int startIndex1 = 8;
        int endIndex1 = startIndex1 + swimmer.getFirstName().length();
        int startIndex2 = endIndex1 + 5;
        int endIndex2 = info.length() - 1;
        Spannable spannable = new SpannableString(info);
        ForegroundColorSpan span1 = new ForegroundColorSpan(UIHelper.getResourceColor(getContext(), R.color.primary_black));
        spannable.setSpan(span1, startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan span1Style = new StyleSpan(Typeface.BOLD);
        spannable.setSpan(span1Style, startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span2 = new ForegroundColorSpan(UIHelper.getResourceColor(getContext(), R.color.primary_black));
        spannable.setSpan(span2, startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan span2Style = new StyleSpan(Typeface.BOLD);
        spannable.setSpan(span2Style, startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtSignUpInfo.setText(spannable, TextView.BufferType.SPANNABLE);

        // Loads the saved notes into the message box, which also updates the counter through the
        // text watcher, then restores the radio in the same way as displaySwimmerEventsInfo.
        txtMessage.setText(swimmer.getNotes());
        if (swimmer.getCommittedStatusValue() == Constants.EVENT_SWIMMER_STATUS.COMMITED) {
            rdoYes.performClick();
        } else if (swimmer.getCommittedStatusValue() ==
                Constants.EVENT_SWIMMER_STATUS.DECLINE) {
            rdoNo.performClick();
        } else {
            rdoYes.setChecked(false);
            rdoNo.setChecked(false);
            allowSaveChanges(false);
        }
    }

    /**
     * Works on the adapter for the current meet mode, which must have been created by a previous
     * load.
     */
    public void clearSelections() {
        getAdapter().deselectAll();
        getAdapter().notifyDataSetChanged();
    }

    private void discardChanges() {
        getListener().dismissView();
    }

    /**
     * Same as the three-argument form with no course, forwarded to the current adapter.
     */
    public void applyTimeAdjustChanges(SwimmerEvent nudEvent, SplitTime selectedtime) {
        applyTimeAdjustChanges(nudEvent, selectedtime, null);
    }

    public void applyTimeAdjustChanges(SwimmerEvent nudEvent, SplitTime selectedtime, Course selectedCourse) {
        getAdapter().applyTimeAdjustChanges(nudEvent, selectedtime, selectedCourse);
    }

    /**
     * Routes the save by the checked radio and the meet type: No declines; Yes on a yes/no meet
     * commits directly; Yes by session commits the chosen day sessions; Yes by event first checks
     * max-entry limits. Each path sends an analytics action with "yes" or "no" first.
     */
    private void saveChanges() {
        if (rdoYes.isChecked()) {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("events", "save_selection", "yes");
            if (meet.isYesNoResponse()) {
                commitSwimmersToYesNoEvent();
            } else {
                if (meet.isCommittedByEvent()) {
                    if (commitByEventsAdapter != null) {
                        // applyAllChanges returns the events passed on as allEvents, while
                        // getSelectedItems gives the chosen ones used for the limit checks; with
                        // no adapter both lists are empty.
                        List<SwimmerEvent> selectedEventList = commitByEventsAdapter.applyAllChanges();
                        checkMaxAllottedAvailableAndSaveChanges(commitByEventsAdapter.getSelectedItems(), selectedEventList);
                    } else {
                        checkMaxAllottedAvailableAndSaveChanges(new ArrayList<SwimmerEvent>(), new ArrayList<SwimmerEvent>());
                    }
                } else {
                    commitSwimmersBySession();
                }
            }
        } else {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("events", "save_selection", "no");
            declineSwimmers();
        }
    }

    /**
     * Asks the user to confirm going over the allotted maximum; Yes saves the entries as they are
     * and No leaves everything unsaved and the view open.
     */
    private void showMaxAllottedEventsApproved(
            final List<SwimmerEvent> selectedEventList,
            final List<SwimmerEvent> allEvents) {
        DialogHelper.displayConfirmDialog(getActivity(),
                UIHelper.getResourceString(getContext(), R.string.message_increase_max_allotted_athlete_title),
                UIHelper.getResourceString(getContext(), R.string.message_increase_max_allotted_athlete),
                UIHelper.getResourceString(getContext(), R.string.label_yes),
                UIHelper.getResourceString(getContext(), R.string.label_no), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        saveSwimmerEntriesChanges(selectedEventList, allEvents);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
    }

    /**
     * Two levels of limits, where a limit of 0 means no limit. First the meet-wide check: with
     * maxInd 3 and 4 selected events, it asks for confirmation at once. Otherwise the pending
     * selections are counted per day and session; if any group goes over its limit it also asks,
     * and only with no such group does it save directly.
     */
    private void checkMaxAllottedAvailableAndSaveChanges(final List<SwimmerEvent> selectedEventList,
                                                         final List<SwimmerEvent> allEvents) {
        MeetMaxEntry meetMaxEntry = MeetDataManager.getMeetMaxEntryByMeetId(meet.getId());
        boolean isAuditOveridden = meetMaxEntry != null &&
                ((meetMaxEntry.getMaxInd() > 0 && selectedEventList.size() > meetMaxEntry.getMaxInd())
                        || (meetMaxEntry.getMaxCombo() > 0 && selectedEventList.size() > meetMaxEntry.getMaxCombo())) ;
        if (isAuditOveridden) {
            showMaxAllottedEventsApproved(selectedEventList, allEvents);
        } else {
            List<EventAuditInfo> eventAuditList = checkMaxAllottedAvailable(selectedEventList);
            if (eventAuditList.size() == 0) {
                saveSwimmerEntriesChanges(selectedEventList, allEvents);
            } else {
                showMaxAllottedEventsApproved(selectedEventList, allEvents);
            }
        }

    }

    /**
     * Returns one audit entry for each day-session group over its individual or combo limit.
     * Example: three pending events on day 2, session 1 give the key "2-1", which splits back into
     * day 2 and session 1; against maxInd 2 the count 3 is over, so an entry with count 3 is
     * added.
     */
    private List<EventAuditInfo> checkMaxAllottedAvailable(List<SwimmerEvent> selectedEventList) {
        List<EventAuditInfo> result = new ArrayList<>();
        Map<String, List<SwimmerEvent>> eventsByDaySession = getNumberOfApprovedEventsByDaySession(selectedEventList);
        for (Map.Entry<String, List<SwimmerEvent>> entry : eventsByDaySession.entrySet()) {
            String[] daySession = entry.getKey().split("-");
            int day = Integer.parseInt(daySession[0]);
            int session = Integer.parseInt(daySession[1]);
            MeetMaxDaySession meetMaxDaySession = getMaxEntriesByDaySessions(day, session);
            if ((meetMaxDaySession.getMaxInd() > 0 && entry.getValue().size() > meetMaxDaySession.getMaxInd())
                    || (meetMaxDaySession.getMaxCombo() > 0 && entry.getValue().size() > meetMaxDaySession.getMaxCombo())) {
                EventAuditInfo eventAuditInfo = new EventAuditInfo(entry.getValue().size(),
                        meetMaxDaySession.getMaxRelay(),
                        meetMaxDaySession.getMaxCombo(),
                        day,
                        session);
                result.add(eventAuditInfo);
            }

        }
        return result;
    }

    /**
     * Starts from the meet-wide limits and replaces them with those of the first item matching
     * both day and session. Without cached max-entry info for the meet it returns a fresh
     * MeetMaxDaySession with its default values.
     */
    private MeetMaxDaySession getMaxEntriesByDaySessions(int day, int session) {
        MeetMaxDaySession meetMaxDaySession = new MeetMaxDaySession();
        MeetMaxEntry meetMaxEntry = MeetDataManager.getMeetMaxEntryByMeetId(meet.getId());
        if (meetMaxEntry != null) {
            meetMaxDaySession.setMaxInd(meetMaxEntry.getMaxInd());
            meetMaxDaySession.setMaxRelay(meetMaxEntry.getMaxRelay());
            meetMaxDaySession.setMaxCombo(meetMaxEntry.getMaxCombo());

            for (MeetMaxDaySession item : meetMaxEntry.getItems()) {
                if (item.getSessionNo() == session && item.getDayNo() == day) {
                    meetMaxDaySession.setMaxInd(item.getMaxInd());
                    meetMaxDaySession.setMaxRelay(item.getMaxRelay());
                    meetMaxDaySession.setMaxCombo(item.getMaxCombo());
                    break;
                }
            }
        }
        return meetMaxDaySession;
    }

    /**
     * Groups only the selected events whose isPending is true, keyed by "day-session" built with
     * %d-%d, for example "1-2" for day 1 session 2. checkMaxAllottedAvailable relies on this key
     * format when it splits on "-".
     */
    private Map<String, List<SwimmerEvent>> getNumberOfApprovedEventsByDaySession(List<SwimmerEvent> selectedEventList) {
        Map<String, List<SwimmerEvent>> eventsByDaySession = new HashMap<>();
        for (SwimmerEvent event : selectedEventList) {
            if (event.isPending()) {
                String daySession = String.format("%d-%d", event.getDay(), event.getSession());
                List<SwimmerEvent> approvedEventList = eventsByDaySession.get(daySession);
                if (approvedEventList == null)
                    approvedEventList = new ArrayList<>();
                approvedEventList.add(event);
                eventsByDaySession.put(daySession, approvedEventList);
            }
        }
        return eventsByDaySession;
    }

    /**
     * Sends the audit entries to the server for this meet. On success the cached max-entry info is
     * refreshed in the background with no listener, and the entries are saved; on failure the
     * error is shown and nothing is saved.
     */
    private void overrideAllottedMaxEntriesForAthlete(List<EventAuditInfo> eventAuditList,
                                                      final List<SwimmerEvent> selectedEventList,
                                                      final List<SwimmerEvent> allEvents) {
        MeetDataManager.overrideAllottedMaxEntriesForAthlete(meet.getId(), eventAuditList,
                new BaseDataManager.DataManagerListener<List<EventAuditInfo>>() {
                    @Override
                    public void onPrepare() {
                        getListener().displayWaitingMessage(UIHelper
                                        .getResourceString(getContext(), R.string.message_saving_data)
                        );
                    }

                    @Override
                    public void onResponse(List<EventAuditInfo> response) {
                        getListener().dismissWaitingMessage();
                        MeetDataManager.getMeetMaxEntryInfo(meet.getId(), true, null);
                        saveSwimmerEntriesChanges(selectedEventList, allEvents);
                    }

                    @Override
                    public void onError(String error) {
                        getListener().dismissWaitingMessage();
                        DialogHelper.displayWarningDialog(getActivity(), error);
                    }
                });
    }

    /**
     * Pull-to-refresh path: forces a reload of the meet's max-entry info and then reloads the
     * events without the waiting dialog and without a cache refresh, whether the max-entry reload
     * worked or not.
     */
    private void refreshMeetEventsData() {
        MeetDataManager.getMeetMaxEntryInfo(meet.getId(), true, new BaseDataManager.DataManagerListener<MeetMaxEntry>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(MeetMaxEntry response) {
                loadSwimmerEventDetail(false, false);
            }

            @Override
            public void onError(String error) {
                loadSwimmerEventDetail(false, false);
            }
        });
    }

    /**
     * Gathers the event numbers of loaded events whose approval status is APPROVED and which are
     * also in the given selection; contains relies on SwimmerEvent's equals.
     */
    private List<String> getApprovedEvents(List<SwimmerEvent> selectedEventList) {
        List<String> ids = new ArrayList<>();
        for (SwimmerEvent event : getSwimmerEvents()) {
            if (event.getApprovalStatusValue() == Constants.EVENT_OF_SWIMMER_STATUS.APPROVED
                    && selectedEventList.contains(event))
                ids.add(event.getEventNumber());
        }

        return ids;
    }

    /**
     * Builds one audit record per event from allEvents and sends them all in a single call.
     * Selected events keep "Approved" if already approved and otherwise become "Pending", with
     * meetEventOut false; unselected ones get an empty status and meetEventOut true. For users
     * where CacheDataManager.isNAAUser() is true, events already APPROVED or UNAPPROVED are left
     * out of the request.
     */
    private void saveSwimmerEntriesChanges(final List<SwimmerEvent> selectedEventList, List<SwimmerEvent> allEvents) {
        List<SwimmerAuditInfo> changedSwimmerAuditList = new ArrayList<>();
        for (SwimmerEvent meetEvent : allEvents) {
            if (!CacheDataManager.isNAAUser() || (meetEvent.getApprovalStatusValue() != Constants.EVENT_OF_SWIMMER_STATUS.APPROVED
                    && meetEvent.getApprovalStatusValue() != Constants.EVENT_OF_SWIMMER_STATUS.UNAPPROVED)) {
                if (selectedEventList.contains(meetEvent)) {
                    if (meetEvent.getApprovalStatusValue() == Constants.EVENT_OF_SWIMMER_STATUS.APPROVED)
                        meetEvent.setApprovalStatus("Approved");
                    else meetEvent.setApprovalStatus("Pending");
                    meetEvent.setMeetEventOut(false);
                } else {
                    meetEvent.setApprovalStatus("");
                    meetEvent.setMeetEventOut(true);
                }
                SwimmerAuditInfo changedEvent = new SwimmerAuditInfo();
                changedEvent.setEvent(meetEvent);
                changedSwimmerAuditList.add(changedEvent);
            }
        }
        // Notes are sent as null when the swimmer was already committed and the trimmed message
        // equals the saved notes; otherwise the trimmed message is sent, even if it is empty.
        String notes = swimmer.getCommittedStatusValue() == Constants.EVENT_SWIMMER_STATUS.COMMITED
                && swimmer.getNotes().equals(txtMessage.getText().toString().trim()) ? null : txtMessage.getText().toString().trim();
        MeetDataManager.applyAllEventsOfSwimmerChanges(meet.getId(), swimmer.getId(), changedSwimmerAuditList, true, notes, new BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>>() {
            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage(getResources().getString(R.string.message_updating_data));
            }

            @Override
            public void onResponse(List<SwimmerAuditInfo> response) {
                getListener().dismissWaitingMessage();
                getListener().onSwimmersInfoChanged(isUserStatusChanged);
                // The view is only dismissed after the user closes the confirmation dialog.
                DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(R.string.swimmer_commit_saved), () -> getListener().dismissView());
            }

            @Override
            public void onError(String error) {
                getListener().dismissWaitingMessage();
                DialogHelper.displayWarningDialog(getActivity(), error);
            }
        });
    }

    /**
     * Groups the loaded events by date into the adapter for the current mode; expandsAll chooses
     * whether sections start expanded.
     */
    private void bindEvents(boolean expandsAll) {
        getAdapter().groupMeetsByDate(meet, getSwimmerEvents(), expandsAll);
    }

    /**
     * Declines the swimmer for this meet with the trimmed message as the reason; this path ignores
     * the event list completely.
     */
    private void declineSwimmers() {
        MeetDataManager.declineSwimmer(meet.getId(), swimmer.getId(), txtMessage.getText().toString().trim(),
                new BaseDataManager.DataManagerListener<String>() {
                    @Override
                    public void onPrepare() {
                        getListener().displayWaitingMessage(getResources().getString(R.string.message_updating_data));
                    }

                    @Override
                    public void onResponse(String response) {
                        getListener().dismissWaitingMessage();
                        getListener().onSwimmersInfoChanged(isUserStatusChanged);
                        DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(R.string.swimmer_commit_saved), new InfoDialog.InfoDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                getListener().dismissView();
                            }
                        });
                    }

                    @Override
                    public void onError(String error) {
                        getListener().dismissWaitingMessage();
                        DialogHelper.displayWarningDialog(getActivity(), error);
                    }
                });
    }

    /**
     * For yes/no meets the by-events adapter is normally never created, so the approved-event list
     * is usually empty and only the swimmer and message are sent.
     */
    private void commitSwimmersToYesNoEvent() {
        List<SwimmerEvent> selectedItems = commitByEventsAdapter != null ? commitByEventsAdapter.getSelectedItems() : new ArrayList<SwimmerEvent>();

        MeetDataManager.commitSwimmer(meet.getId(),
                swimmer.getId(),
                getApprovedEvents(selectedItems),
                txtMessage.getText().toString().trim(),
                new BaseDataManager.DataManagerListener<String>() {
                    @Override
                    public void onPrepare() {
                        getListener().displayWaitingMessage(getResources().getString(R.string.message_committing_swimmer));
                    }

                    @Override
                    public void onResponse(String response) {
                        getListener().dismissWaitingMessage();
                        getListener().onSwimmersInfoChanged(isUserStatusChanged);
                        DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(R.string.swimmer_commit_saved), new InfoDialog.InfoDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                getListener().dismissView();
                            }
                        });
                    }

                    @Override
                    public void onError(String error) {
                        getListener().dismissWaitingMessage();
                        DialogHelper.displayWarningDialog(getActivity(), error);
                    }
                });
    }

    /**
     * Each selected day-session string is split into parallel lists; for example "3-2" adds 3 to
     * dayNos and 2 to sessionNos at the same index.
     */
    private void commitSwimmersBySession() {
        List<Integer> dayNos = new ArrayList<>();
        List<Integer> sessionNos = new ArrayList<>();

        if (commitBySessionsAdapter != null) {
            List<String> items = commitBySessionsAdapter.getSelectedDaySessions();
            for (String item : items) {
                String[] daySession = item.split("-");
                dayNos.add(Integer.parseInt(daySession[0]));
                sessionNos.add(Integer.parseInt(daySession[1]));
            }
        }

        List<SwimmerAuditInfo> unSelectedDaySessions = this.commitBySessionsAdapter != null ? this.commitBySessionsAdapter.getUnSelectedDaySessions() : null;
        // The request is only sent when the adapter reports at least one unselected day session;
        // otherwise, including when no adapter exists, a warning is shown and nothing is saved.
        if (unSelectedDaySessions != null && unSelectedDaySessions.size() > 0) {
            MeetDataManager.commitSwimmerIntoMeetWithDaySessions(meet.getId(),
                    swimmer.getId(),
                    dayNos,
                    sessionNos,
                    txtMessage.getText().toString().trim(),
                    new BaseDataManager.DataManagerListener<String>() {
                        @Override
                        public void onPrepare() {
                            getListener().displayWaitingMessage(getResources().getString(R.string.message_committing_swimmer));
                        }

                        @Override
                        public void onResponse(String response) {
                            getListener().dismissWaitingMessage();
                            getListener().onSwimmersInfoChanged(isUserStatusChanged);
                            DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(R.string.swimmer_commit_saved), new InfoDialog.InfoDialogListener() {
                                @Override
                                public void onOKButtonClicked() {
                                    getListener().dismissView();
                                }
                            });
                        }

                        @Override
                        public void onError(String error) {
                            getListener().dismissWaitingMessage();
                            DialogHelper.displayWarningDialog(getActivity(), error);
                        }
                    });
        } else {
            DialogHelper.displayWarningDialog(getActivity(), "There is no event in this meet to commit.");
        }
    }

    /**
     * Returns the adapter for the current mode as their shared type; it is null until initAdapter
     * has created it, so callers that can run before the first load would fail.
     */
    private MeetEntriesEditCommitmentAdapter getAdapter() {
        if (meet.isCommittedByEvent()) {
            return (MeetEntriesEditCommitmentAdapter) commitByEventsAdapter;
        } else {
            return (MeetEntriesEditCommitmentAdapter) commitBySessionsAdapter;
        }
    }

    /**
     * The first call creates the adapter, telling it whether the swimmer is committed, and wires
     * time adjustment to the entry-time dialog. Later calls keep the selected and collapsed items
     * across resetData by reading them before the reset and setting them back after. Both paths
     * then apply the swimmer's status as the filter.
     */
    private void initCommitByEventsAdapter() {
        if (commitByEventsAdapter == null) {
            boolean isSwimmerCommitted = swimmer.getCommittedStatusValue() ==
                    Constants.EVENT_SWIMMER_STATUS.COMMITED;
            commitByEventsAdapter = new MeetEntriesEditCommitmentByEventsAdapter(getActivity(), meet, isSwimmerCommitted);
            commitByEventsAdapter.setListener(new MeetEntriesEditCommitmentByEventsAdapter.MeetEntriesEditCommitmentByEventsAdapterListener() {
                @Override
                public void onSwimmerCheckedChanged(SwimmerEvent swimmerEvent, boolean isChecked) {

                }

                @Override
                public void onSwimmerMeetSelected(SwimmerEvent swimmerMeet) {

                }

                @Override
                public void onTimeAdjustClicked(final SwimmerEvent swimmerMeet, int index) {
                    // The dialog's result goes to applyTimeAdjustChanges, which writes the new
                    // time and course into the current adapter.
                    DialogHelper.displayAdjustEntryTimeDialog(getActivity(), getContext().getResources().getString(R.string.label_edit_entry_time),
                            index, swimmerMeet.getEntryTimeCourse(), new AdjustEntryTimeDialog.AdjustEntryTimeDialogListener() {
                        @Override
                        public void onOKButtonClicked(SplitTime time, Course course) {
                            applyTimeAdjustChanges(swimmerMeet, time, course);
                        }
                    });

                }

                @Override
                public void onDataOptionsChanged(SwimmerEvent composedEvent) {

                }
            });
            // Set only at creation; resetData on later calls is expected to keep this flag.
            commitByEventsAdapter.setDisplaySwimmerCount(true);
        } else {
            List<SwimmerEvent> selectedItems = commitByEventsAdapter.getSelectedItems();

            List<String> collapseItems = commitByEventsAdapter.getCollapsedItems();
            commitByEventsAdapter.resetData();
            commitByEventsAdapter.setSelectedItems(selectedItems);
            commitByEventsAdapter.setCollapsedItems(collapseItems);
        }
        commitByEventsAdapter.setFilterStatus(swimmer.getStatus());
    }

    /**
     * Like initCommitByEventsAdapter, but it is seeded with the swimmer's saved day sessions. On
     * reuse it updates them, copies the selected headers into sessionSelectedHeaders for
     * toggleListView, and keeps the collapsed items across resetData.
     */
    private void initCommitBySessionsAdapter() {
        String daySessions = swimmer.getDaySessions();
        if (commitBySessionsAdapter == null) {
            commitBySessionsAdapter = new MeetEntriesEditCommitmentBySessionsAdapter(getActivity(), meet, daySessions);
            commitBySessionsAdapter.setListener(new MeetEntriesEditCommitmentBySessionsAdapter.MeetEntriesEditCommitmentBySessionsAdapterListener() {
                @Override
                public void onSwimmerCheckedChanged(SwimmerEvent swimmerEvent, boolean isChecked) {

                }

                @Override
                public void onSwimmerMeetSelected(SwimmerEvent swimmerMeet) {

                }

                @Override
                public void onTimeAdjustClicked(final SwimmerEvent swimmerMeet, int index) {
                    DialogHelper.displayAdjustEntryTimeDialog(getActivity(), getContext().getResources().getString(R.string.label_edit_entry_time),
                            index, swimmerMeet.getEntryTimeCourse(), new AdjustEntryTimeDialog.AdjustEntryTimeDialogListener() {
                        @Override
                        public void onOKButtonClicked(SplitTime time, Course course) {
                            applyTimeAdjustChanges(swimmerMeet, time, course);
                        }
                    });
                }

                @Override
                public void onDataOptionsChanged(SwimmerEvent composedEvent) {

                }
            });
            commitBySessionsAdapter.setDisplaySwimmerCount(true);
        } else {
            commitBySessionsAdapter.setDaySessions(daySessions);
            // A copy is taken because resetData follows and may clear the adapter's own list.
            sessionSelectedHeaders = new ArrayList<>(commitBySessionsAdapter.getHeaderSelectedItems());

            List<String> collapseItems = commitBySessionsAdapter.getCollapsedItems();
            commitBySessionsAdapter.resetData();
            commitBySessionsAdapter.setCollapsedItems(collapseItems);
        }
        commitBySessionsAdapter.setFilterStatus(swimmer.getStatus());
    }

    /**
     * Creates or resets only the adapter for the meet's mode, which keeps getAdapter() in step
     * with the data.
     */
    private void initAdapter() {
        if (meet.isCommittedByEvent()) {
            initCommitByEventsAdapter();
        } else {
            initCommitBySessionsAdapter();
        }
    }

    /**
     * The button alpha is the only thing saveChanges checks. Once the registration deadline is
     * over and CacheDataManager.isNAAUser() is true, Save stays dimmed whatever is passed in.
     */
    private void allowSaveChanges(boolean enabled) {
        if(meet.isRegistrationDeadlineOver() && CacheDataManager.isNAAUser()) {
            btnSaveChanges.setAlpha(0.5f);
        } else {
            btnSaveChanges.setAlpha(enabled ? 1f : 0.5f);
        }
    }

    /**
     * Updates the flag and the toggle icon together so they never differ; the "more" icon stands
     * for a collapsed list.
     */
    private void setListCollapseState(boolean collapsed) {
        isCollapsed = collapsed;
        if (isCollapsed) {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        } else
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
    }

    /**
     * Replaces a missing result with an empty SwimmerMeetEventsInfo, so callers can ask for the
     * size without a null check; after an error this gives the empty-list state.
     */
    private List<SwimmerEvent> getSwimmerEvents() {
        if (swimmerEventDetail == null) {
            swimmerEventDetail = new SwimmerMeetEventsInfo();
        }
        return swimmerEventDetail.getMeetEvents();
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {

    }

    /**
     * Callbacks the host must implement: dismissView closes the view after discard or after the
     * save confirmation, and onSwimmersInfoChanged is called after each successful save, before
     * the confirmation dialog is shown.
     */
    public interface MeetEntriesEditCommitmentViewListener extends BaseViewListener {
        void dismissView();

        void onSwimmersInfoChanged(boolean isUserStatusChanged);

        void onTimeAdjustClicked(SwimmerEvent swimmerMeet);
    }
}
