/*
 * Compound view listing one swimmer's approved meet events in collapsible sticky-header sections
 * grouped by date, with Previous and Next buttons to page through a swimmer list and
 * pull-to-refresh. showData stores the meet, swimmer and list, sets the paging buttons and asks
 * the listener to load; the owner later passes the result to displaySwimmerEventDetail, which
 * fills the header fields and rebuilds the list. The paging buttons, the refresh handler and
 * showData all call the listener, so setApprovedEventsViewListener must come first. swimmerIndex
 * and swimmer move together, and the single adapter keeps its collapsed-section ids across
 * rebuilds.
 */
package com.elrafen.core.ui.meets.declares.approval;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.core.databinding.MeetEntriesSwimmerApprovedEventsViewBinding;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.SexCode;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.ui.adapters.MeetEntriesSwimmerApprovedEventsAdapter;
import com.elrafen.ondeck.ui.entities.SwimmerMeetEventsInfo;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.PersonInfoView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MeetEntriesSwimmerApprovedEventsView extends PersonInfoView {
    private MeetEntriesSwimmerApprovedEventsViewListener approvedEventsViewListener;
    private MeetEntriesSwimmerApprovedEventsAdapter adapter;
    private MEMeet meet;
    /**
     * Latest loaded detail; it is null until the first result arrives, and a null result shows
     * only the no-record label.
     */
    private SwimmerMeetEventsInfo swimmerEventDetail;
    private UIHelper.AnimationExecutor animationExecutor;
    private List<Swimmer> swimmers;
    private Swimmer swimmer;
    /**
     * Position of swimmer in swimmers, or -1 when indexOf does not find it. In that case Next
     * shows whenever the list is not empty and moves to index 0.
     */
    private int swimmerIndex;
    private boolean isRefreshing;
    private MeetEntriesSwimmerApprovedEventsViewBinding binding;

    public MeetEntriesSwimmerApprovedEventsView(Context context) {
        super(context);
    }

    public MeetEntriesSwimmerApprovedEventsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = MeetEntriesSwimmerApprovedEventsViewBinding.inflate(inflater, this, true);

        // Shared with the list so that toggleListView can turn animation off (speed 0) while
        // sections collapse and then restore 200.
        animationExecutor = new UIHelper.AnimationExecutor();
        binding.lstEvents.setAnimExecutor(animationExecutor);
        binding.lstEvents.setOnHeaderClickListener(new StickyListHeadersListView.PullToRefreshHeaderClickListener() {
            @Override
            public void onRefreshStarted()  {
                // Reloads the current swimmer with no waiting indicator; displaySwimmerEventDetail
                // ends the list's refresh state.
                isRefreshing = true;
                approvedEventsViewListener.onRequestLoadingEventsInfo(swimmer, false);
            }

            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                // Section ids are kept as strings in the adapter's collapsed list. A click adds or
                // removes this header's id, with the contains checks keeping each id listed at
                // most once, and then rebuilds the whole list from that list.
                if (binding.lstEvents.isHeaderCollapsed(headerId)) {
                    // Expand group
                    List<String> lstItems = adapter.getCollapsedItems();

                    if (lstItems.contains(String.valueOf(headerId)))
                        lstItems.remove(String.valueOf(headerId));

                    toggleListView(false, lstItems);
                } else {
                    // Collapse group
                    List<String> lstItems = adapter.getCollapsedItems();

                    if (!lstItems.contains(String.valueOf(headerId)))
                        lstItems.add(String.valueOf(headerId));

                    toggleListView(false, lstItems);
                }
            }
        });
        binding.btnNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked example: with 3 swimmers at index 1, Next moves to index 2, and setPaging
                // then hides Next because 2 is the last index.
                if (swimmerIndex < swimmers.size() - 1) {
                    swimmerIndex++;
                    swimmer = swimmers.get(swimmerIndex);
                    // Previous swimmer's event state in the adapter is cleared before the new
                    // swimmer is loaded.
                    clearEventProperty();
                    approvedEventsViewListener.onRequestLoadingEventsInfo(swimmer, true);
                    setPaging();
                }
            }
        });
        binding.btnPrevious.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (swimmerIndex > 0) {
                    swimmerIndex--;
                    swimmer = swimmers.get(swimmerIndex);
                    clearEventProperty();
                    approvedEventsViewListener.onRequestLoadingEventsInfo(swimmer, true);
                    setPaging();
                }
            }
        });
        return binding.getRoot();
    }

    public void showData(MEMeet meet, Swimmer swimmer, List<Swimmer> swimmers) {
        this.meet = meet;
        this.swimmer = swimmer;
        this.swimmers = swimmers;
        // indexOf compares with equals; a swimmer missing from the list gives -1.
        swimmerIndex = swimmers.indexOf(swimmer);
        setPaging();
        approvedEventsViewListener.onRequestLoadingEventsInfo(swimmer, true);
    }

    public void displaySwimmerEventDetail(SwimmerMeetEventsInfo swimmerEventDetail) {
        this.swimmerEventDetail = swimmerEventDetail;
        displaySwimmerInfo();
        binding.lstEvents.onRefreshCompleted();
        isRefreshing = false;
    }

    /**
     * Rebuilds the adapter from the current detail, then collapses sections that have no items or
     * that the adapter marks as collapsed.
     */
    private void displaySwimmerMeetEvents() {
        initAdapter();
        bindEvents();
        binding.lstEvents.setAdapter(adapter);

        for (int i = 0; i < adapter.getAllSections().size(); i++) {
            if (!adapter.getAllSections().get(i).hasItems() || adapter.isGroupCollapsed(adapter.getAllSections().get(i).getId())) {
                binding.lstEvents.collapse(adapter.getAllSections().get(i).getId());
            }
        }
    }

    public void setApprovedEventsViewListener(MeetEntriesSwimmerApprovedEventsViewListener approvedEventsViewListener) {
        this.approvedEventsViewListener = approvedEventsViewListener;
    }

    /**
     * Both calls in this class pass false. On that path, empty sections and sections whose ids are
     * in lstCollapsedItems are collapsed in both the list and the adapter at speed 0, so they
     * appear closed at once. The collapse-all path instead runs on a Handler 10 ms later and
     * restores the speed there.
     */
    private void toggleListView(boolean isCollapseAll, List<String> lstCollapsedItems) {
        initAdapter();
        bindEvents();
        binding.lstEvents.setAdapter(adapter);

        animationExecutor.setAnimationSpeed(0);
        if (isCollapseAll) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < adapter.getAllSections().size(); i++) {
                        binding.lstEvents.collapse(adapter.getAllSections().get(i).getId());
                    }
                    adapter.collapseAll();
                    adapter.notifyDataSetChanged();
                    animationExecutor.setAnimationSpeed(200);
                }
            }, 10);
        } else {
            for (int i = 0; i < adapter.getAllSections().size(); i++) {
                if (!adapter.getAllSections().get(i).hasItems() ||
                        (lstCollapsedItems != null && lstCollapsedItems.contains(String.valueOf(adapter.getAllSections().get(i).getId())))) {
                    binding.lstEvents.collapse(adapter.getAllSections().get(i).getId());
                    adapter.collapse(adapter.getAllSections().get(i).getId());
                }
            }
            animationExecutor.setAnimationSpeed(200);
        }
    }

    private void displayMemberAvatar(String avatar) {
        binding.swimmerAvatar.setUrl(avatar, R.color.gray);
    }

    private void displaySwimmerInfo() {
        // The no-record state is the default, so a null detail or an empty event list leaves only
        // the label visible.
        binding. lblNoRecordFound.setVisibility(View.VISIBLE);
        binding. lstEvents.setVisibility(View.GONE);
        if (swimmerEventDetail == null)
            return;

        if (swimmerEventDetail.getMember() != null) {
            binding. txtMemberName.setText(swimmerEventDetail.getMember().getFullName());
            displayMemberAvatar(swimmerEventDetail.getMember().getImageUrl());
        }
        // The adapter is rebuilt even with no events, so an empty swimmer's list does not keep the
        // previous swimmer's sections.
        displaySwimmerMeetEvents();
        if (swimmerEventDetail.getMeetEvents().size() > 0) {
            binding. lblNoRecordFound.setVisibility(View.GONE);
            binding. lstEvents.setVisibility(View.VISIBLE);
        }

        binding.txtYrs.setText(String.valueOf(swimmer.getQualifiedAge()));
        // Age and its separator are hidden for yes/no response meets.
        binding.sepYrs.setVisibility(meet.isYesNoResponse() ? View.GONE : View.VISIBLE);
        binding.txtYrs.setVisibility(meet.isYesNoResponse() ? View.GONE : View.VISIBLE);

        // Status is looked up by id in the cached select options, and its name also selects the
        // text colour.
        FilterOption status = CacheDataManager.getSelectOptions().getMemberStatusById(swimmer.getMember().getStatus());
        binding.txtStatus.setText(status.getName());
        binding.txtStatus.setTextColor(UIHelper.getTextColorIDByStatus(getContext(), status.getName()));

        SexCode sexCode = CacheDataManager.getAdditionalSelectOptions().getSexCodeById(swimmer.getMember().getSexCode());
        // With no matching sex code, the gender text is left as it was.
        if (sexCode != null) {
            binding.txtGender.setText(sexCode.getShortLabel());
        }
    }

    /**
     * Both buttons start hidden, and each is shown only if there is a swimmer in that direction.
     * For 3 swimmers: index 0 shows Next only, index 1 shows both, index 2 shows Previous only.
     */
    private void setPaging() {
        binding.btnPrevious.setVisibility(INVISIBLE);
        binding.btnNext.setVisibility(INVISIBLE);
        if (swimmer != null && swimmers.size() > 0) {
            if (swimmerIndex > 0) {
                binding.btnPrevious.setVisibility(VISIBLE);
            }
            if (swimmerIndex < swimmers.size() - 1) {
                binding.btnNext.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Copies the loaded events into a new list and has the adapter group them into date sections
     * for the meet.
     */
    private void bindEvents() {
        List<SwimmerEvent> swimmerEvents = new ArrayList<>();
        for (int i = 0; i < swimmerEventDetail.getMeetEvents().size(); i++) {
            swimmerEvents.add(swimmerEventDetail.getMeetEvents().get(i));
        }
        adapter.groupMeetsByDate(meet, swimmerEvents);
    }

    /**
     * The adapter is created once, with the meet known at that moment; later calls only reset its
     * data.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new MeetEntriesSwimmerApprovedEventsAdapter(getActivity(), meet);
            adapter.setListener(new MeetEntriesSwimmerApprovedEventsAdapter.MeetEntriesSwimmerApprovedEventsAdapterListener() {
            });
        } else {
            adapter.resetData();
        }
    }

    private void clearEventProperty() {
        if (adapter != null) {
            adapter.clearEventProperty();
        }
    }

    @Override
    public void show() {

    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * Implemented by the fragment, which loads the swimmer's event info and later calls
     * displaySwimmerEventDetail with the result.
     */
    public interface MeetEntriesSwimmerApprovedEventsViewListener {
        void onRequestLoadingEventsInfo(Swimmer swimmer, boolean needsDisplayingWaiting);
    }
}
