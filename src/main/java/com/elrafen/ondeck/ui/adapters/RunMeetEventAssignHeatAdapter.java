/*
 * Backs a sticky-header list that shows an event's swimmers or relay teams in heat sections. Each
 * row has a checkbox, an expandable detail area and buttons that report assign, move, unassign and
 * timing actions to a listener. A public grouping method must run first. It builds the
 * id-to-assignment map while that map is null, fills the HeaderInfo sections and counts the rows;
 * getView, getHeaderView and the section index methods then map a flat position onto a section by
 * walking section sizes. Bulk methods edit the shared assignment objects in place, so rows only
 * move between sections on the next grouping call, and the check methods validate those edits
 * against the cached heat and lane limits.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.entities.RelayTeam;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Each HeaderInfo in mSections is one SectionIndexer section, and getHeaderId returns its heat, so
 * the sticky-header list draws one header above each run of rows from the same section.
 */
public class RunMeetEventAssignHeatAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    /**
     * Orders heats given as text by their number, so "2" comes before "10". Heats come from
     * getHeat() values, so the parse cannot fail.
     */
    private static final Comparator<String> HEAT_NUMBER_ORDER = new Comparator<String>() {
        @Override
        public int compare(final String c1, final String c2) {
            // A negative result puts c1 first; for example "2" against "10" gives 2 - 10 = -8, so
            // heat 2 sorts ahead of heat 10 where text order would not.
            return Integer.parseInt(c1) - Integer.parseInt(c2);
        }
    };

    private static final int LAPTIME_WIDTH = 130;
    /**
     * Doubled and converted from dp in getView, which caps swimmer and relay names at 140 dp.
     */
    private static final int TITLE_WIDTH = 70;
    /**
     * Ticked rows, matched through List.contains and so through UISwimObject's equals; selectItem
     * refuses duplicates, and grouping calls leave this list alone.
     */
    protected List<UISwimObject> selectedItems;
    /**
     * Ticked header ids kept as strings; a header id is its section's heat number, 0 for the
     * unassigned section.
     */
    protected List<String> headerSelectedItems;
    /**
     * Ids, as strings, of rows whose detail area was opened through the qualified icon or the team
     * icon; the relay member strip is restored from this list when a recycled view is bound.
     */
    protected List<String> expandedSubItems;
    /**
     * Last value given to setCollapse; the collapsed headers themselves are tracked in
     * collapsedItems.
     */
    protected boolean isCollapse;
    private RunMeetEventAssignHeatAdapterListener listener;
    /**
     * When true, getView gives each relay member name a fixed quarter-screen width.
     */
    protected boolean isWideOpened;
    /**
     * Decides on each bind whether an individual row shows its results area, with a white
     * background when shown and ultra-gray when hidden.
     */
    protected boolean isDisplayingQTimes;
    private LayoutInflater mInflater;
    /**
     * Sections in display order; their row lists laid end to end make up the adapter's flat
     * positions, as walked by getSwimmer and getHeaderInfo.
     */
    private List<HeaderInfo> mSections;
    /**
     * Per section, the index in the sorted input list of the first entry placed there, or -1 if
     * none was; read by getPositionForSection and getSectionForPosition.
     */
    private int[] mSectionIndices;
    /**
     * Section titles handed out by getSections, in the same order as mSections.
     */
    private String[] mSectionHeaders;
    protected boolean isTouchPadEvent;
    /**
     * Assignment per swimmer or relay team, keyed by the id as a decimal string. It is built once
     * by setupSwimmerAssignments or setupRelayAssignments, edited in place by the bulk methods,
     * and null until then or after resetData.
     */
    private Map<String, RMEventAssignment> assignments;
    private MEMeetEvent meetEvent;
    /**
     * Heat numbers, as strings, that own a section; the placeholder filling uses it to skip heats
     * that already have a header.
     */
    private List<String> heats;
    /**
     * Row count returned by getCount, including placeholder heat rows; the public grouping methods
     * reset it before counting.
     */
    private int totalItems;
    /**
     * Header ids, as strings, whose header hides its column labels and arrow; collapsing changes
     * only the header view, and its rows stay in getCount.
     */
    protected List<String> collapsedItems;
    private GROUP_MODES groupMode = GROUP_MODES.ALL_SWIMMERS;
    private final Context currentContext;

    /**
     * resetData creates the state lists and leaves the assignment map null, so the first grouping
     * call builds the map from its list.
     */
    public RunMeetEventAssignHeatAdapter(Context context, boolean isTouchPadEvent) {
        currentContext = context;
        mInflater = LayoutInflater.from(currentContext);
        this.isTouchPadEvent = isTouchPadEvent;
        resetData();
    }

    @Override
    public int getCount() {
        // Valid only after a grouping call, since getView reads meetEvent, which that call sets.
        return totalItems;
    }

    @Override
    public Object getItem(int i) {
        // Rows are reached by position through getSwimmer, so this adapter hands no item object to
        // the list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final UISwimObject obj = getSwimmer(position);
        final HeaderInfo headerInfo = getHeaderInfo(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout is chosen only when a view is first inflated, so a recycled view keeps
            // the relay or individual layout it was created with.
            int layoutId = meetEvent.isRelayEvent() ? R.layout.run_meet_assign_relay_sub_item
                    : R.layout.run_meet_assign_heat_qualifying_expanded_sub_item;
            convertView = mInflater.inflate(layoutId, parent, false);
            holder.ltHeat = convertView.findViewById(R.id.ltHeat);
            holder.btnMove = convertView.findViewById(R.id.btnMove);
            holder.btnAssign = convertView.findViewById(R.id.btnAssign);
            holder.btnUnAssign = convertView.findViewById(R.id.btnUnAssign);
            holder.btnTimeRace = convertView.findViewById(R.id.btnTimeRace);
            holder.ltSwimmer = convertView.findViewById(R.id.ltSwimmer);
            holder.txtTitle = convertView.findViewById(R.id.txtTitle);
            holder.bottomLine = convertView.findViewById(R.id.bottomLine);
            holder.txtEntryTime = convertView.findViewById(R.id.txtEntryTime);
            holder.txtFinalTime = convertView.findViewById(R.id.txtFinalTime);
            holder.txtHeatLane = convertView.findViewById(R.id.txtHeatLane);
            holder.txtPrelimTime = convertView.findViewById(R.id.txtPrelimTime);
            holder.txtSwimmerName = convertView.findViewById(R.id.txtSwimmerName);
            holder.icnQualified = convertView.findViewById(R.id.icnQualified);
            holder.ltTimeRaceResults = convertView.findViewById(R.id.ltTimeRaceResults);
            holder.ltRaceSplits = convertView.findViewById(R.id.ltRaceSplits);
            holder.ltRelayMembers = convertView.findViewById(R.id.ltRelayMembers);
            holder.scrollMembers = convertView.findViewById(R.id.scrollMembers);
            holder.chkSelect = convertView.findViewById(R.id.chkSelect);
            holder.icnMore = convertView.findViewById(R.id.icnMore);
            holder.icnFullRace = convertView.findViewById(R.id.icnFullRace);
            holder.icnShowTeam = convertView.findViewById(R.id.icnShowTeam);
            holder.scrollView = convertView.findViewById(R.id.scrollView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (obj != null) {
            // Read from the shared map instead of the row, so heat and lane changes made by the
            // bulk methods appear on the next redraw even before regrouping.
            final RMEventAssignment assignment = getSwimmerAssignment(obj.getId());
            // Placeholder rows made by appendHeatItem carry only a heat number, so they show the
            // heat title block and hide the entry block.
            if (obj.isEmptyHeat()) {
                holder.ltSwimmer.setVisibility(View.GONE);
                holder.ltHeat.setVisibility(View.VISIBLE);
                holder.txtTitle.setText("Heat " + obj.getHeat());
            } else {
                holder.ltSwimmer.setVisibility(View.VISIBLE);
                holder.ltHeat.setVisibility(View.GONE);
                // The divider is hidden under a section's last row, where the next header follows.
                if (headerInfo.isLastSwimmer(obj)) {
                    holder.bottomLine.setVisibility(View.GONE);
                } else {
                    holder.bottomLine.setVisibility(View.VISIBLE);
                }

                holder.txtEntryTime
                        .setText(UIHelper.getRaceLapTimeString(assignment.getAssignment().getEntryTimeValue(),
                                meetEvent.getShortCourse()));
                holder.txtPrelimTime
                        .setText(UIHelper.getRaceLapTimeString(assignment.getAssignment().getPrelimTime(),
                                meetEvent.getShortCourse()));
                holder.txtFinalTime.setText(UIHelper.getRaceLapTimeString(assignment.getAssignment().getFinalTime(),
                        meetEvent.getShortCourse()));

                final ViewGroup membersLayout = holder.scrollMembers;
                final ViewGroup groupLayout = holder.ltTimeRaceResults;
                final View icnQualified = holder.icnQualified;
                final View bottomLine = holder.bottomLine;
                // With no recorded race the entry icon is gray, the race icon is hidden and the
                // name black; with at least one race the icon is blue and the name dark red.
                if (assignment.getAssignment().getRaces().size() == 0) {
                    UIHelper.setImageBackground(icnQualified,
                            UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_gray));
                    holder.icnFullRace.setVisibility(View.GONE);
                    holder.txtSwimmerName
                            .setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_black));
                } else {
                    UIHelper.setImageBackground(icnQualified,
                            UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_blue));
                    holder.icnFullRace.setVisibility(View.VISIBLE);
                    holder.txtSwimmerName.setTextColor(UIHelper.getResourceColor(currentContext, R.color.dark_red_text));
                }
                // TITLE_WIDTH of 70 doubled gives a 140 dp limit, converted to pixels for
                // setMaxWidth.
                holder.txtSwimmerName.setMaxWidth((int) UIHelper.dpToPixel(TITLE_WIDTH * 2));
                holder.icnQualified.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.onRippleControlClicked(new Runnable() {
                            @Override
                            public void run() {
                                // The races list is read again when the tap happens, so a row that
                                // had no races when bound can still be opened once races exist.
                                if (assignment.getAssignment().getRaces().size() == 0) {
                                    return;
                                }

                                // The current visibility of the results area picks the direction;
                                // the row id goes into expandedSubItems on opening and is removed
                                // on closing.
                                if (groupLayout.getVisibility() == View.GONE) {
                                    expandSubItem(obj.getId());
                                    UIHelper.makeViewVisible(groupLayout);
                                    UIHelper.setImageBackground(icnQualified, UIHelper
                                            .getDrawable(currentContext, R.drawable.ic_mr_entry_red));
                                    bottomLine.setVisibility(View.GONE);
                                } else {
                                    collapseSubItem(obj.getId());
                                    UIHelper.makeViewInvisible(groupLayout, View.GONE);
                                    UIHelper.setImageBackground(icnQualified, UIHelper
                                            .getDrawable(currentContext, R.drawable.icon_splittime_blue));
                                    // As at bind time, the divider returns only when the row is
                                    // not its section's last.
                                    if (!headerInfo.isLastSwimmer(obj)) {
                                        bottomLine.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
                    }
                });
                holder.txtHeatLane.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.onRippleControlClicked(new Runnable() {
                            @Override
                            public void run() {
                                // Passes the row id together with the heat and lane the shared
                                // assignment holds at the moment of the tap.
                                getListener().onHeatLaneTextClicked(obj.getId(), assignment.getHeat(),
                                        assignment.getLane());
                            }
                        });
                    }
                });
                final CheckBox chkSelect = holder.chkSelect;
                // Set from selectedItems on every bind, because a recycled checkbox still shows
                // the previous row's state.
                holder.chkSelect.setChecked(isSelected(obj));
                holder.chkSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The new state is the opposite of the stored selection rather than the
                        // box's own state, so the list stays the single source of truth.
                        boolean isChecked = !isSelected(obj);
                        if (isChecked) {
                            selectItem(obj);
                        } else {
                            deselectItem(obj);
                            // Unticking any row also unticks its header, since the header no
                            // longer covers every row in the section.
                            deselectHeader(headerInfo.getId());
                        }
                        // Redraws first so the header box reflects the change, then reports the
                        // row and its new state.
                        notifyDataSetChanged();
                        getListener().onSwimmerCheckedChanged(obj, isChecked);
                    }
                });

                final View icnMore = holder.icnMore;
                final View icnShowTeam = holder.icnShowTeam;
                final ODHorizontalScrollView scrollView = holder.scrollView;
                icnMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Jumps the row's horizontal content to its right end and hides the hint
                        // arrow.
                        scrollView.fullScroll(View.FOCUS_RIGHT);
                        icnMore.setVisibility(View.GONE);
                    }
                });
                scrollView.setListener(new ODHorizontalScrollView.ODHorizontalScrollViewListener() {
                    @Override
                    public void onScrollChanged(int l, int t, int oldl, int oldt) {
                        // The hint arrow shows while content remains to the right and hides at the
                        // end.
                        if (scrollView.isScrolledToEnd()) {
                            icnMore.setVisibility(View.GONE);
                        } else {
                            icnMore.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSingleTapUp() {
                        UIHelper.onRippleControlClicked(new Runnable() {
                            @Override
                            public void run() {
                                // The listener receives the tapped row, every row that carries a
                                // Swimmer, this row's map assignment and all map assignments.
                                getListener().onSwimmerItemClicked(obj, getSwimmers(), assignment,
                                        getHeatAssignments());
                            }
                        });
                    }
                });
                if (meetEvent.isRelayEvent()) {
                    holder.txtSwimmerName.setText("RELAY " + obj.getRelayTeam().getTeamName());

                    // Member views are rebuilt whenever the container's count differs from the
                    // team's member count, and the loop below fills them by index.
                    if (holder.ltRelayMembers.getChildCount() != obj.getRelayTeam().getMembers().size()) {
                        holder.ltRelayMembers.removeAllViews();
                        for (int i = 0; i < obj.getRelayTeam().getMembers().size(); i++) {
                            final View itemView = View.inflate(currentContext, R.layout.run_meet_relay_team_member_item,
                                    null);
                            holder.ltRelayMembers.addView(itemView);
                        }
                    }
                    // Four member columns share the screen width minus eight 5 dp gaps; for
                    // example a 1080 px screen where 5 dp is 10 px gives (1080 - 80) / 4 = 250 px
                    // per name.
                    int memberWidth = (UIHelper.getScreenWidth(currentContext) - (int) UIHelper.dpToPixel(5) * 8) / 4;
                    for (int i = 0; i < holder.ltRelayMembers.getChildCount(); i++) {
                        final View itemView = holder.ltRelayMembers.getChildAt(i);
                        ImageGroupView avatarImageGroupView = itemView.findViewById(R.id.swimmerAvatar);
                        TextView txtName = itemView.findViewById(R.id.txtName);
                        txtName.setText(obj.getRelayTeam().getMemberFullName(i));
                        // The fixed width is applied only in wide mode; otherwise the name's
                        // layout params are left as they are.
                        if (isWideOpened()) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txtName.getLayoutParams();
                            params.width = memberWidth;
                            txtName.setLayoutParams(params);
                        }
                        avatarImageGroupView.setUrl(obj.getRelayTeam().getMemberAvatarUrl(i), R.color.gray);
                    }
                    holder.icnShowTeam.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.onRippleControlClicked(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty team gets an information dialog instead of an empty
                                    // expanding strip.
                                    if (obj.getRelayTeam().getMembers().size() == 0) {
                                        DialogHelper.displayInfoDialog(
                                                CoreAppService.getInstance().getCurrentActivity(),
                                                "There is no member in the team.");
                                        return;
                                    }

                                    // Opening animates the member strip and records the id, so a
                                    // later bind of this row keeps it open.
                                    if (membersLayout.getVisibility() == View.GONE) {
                                        expandSubItem(obj.getId());
                                        UIHelper.expand(membersLayout);
                                        bottomLine.setVisibility(View.GONE);
                                        UIHelper.setImageBackground(icnShowTeam, UIHelper
                                                .getDrawable(currentContext, R.drawable.arrow_up_job_black));
                                    } else {
                                        collapseSubItem(obj.getId());
                                        UIHelper.collapse(membersLayout);
                                        if (!headerInfo.isLastSwimmer(obj)) {
                                            bottomLine.setVisibility(View.VISIBLE);
                                        }
                                        UIHelper.setImageBackground(icnShowTeam, UIHelper
                                                .getDrawable(currentContext, R.drawable.arrow_down_job_black));
                                    }
                                }
                            });
                        }
                    });

                    // Restores the member strip from expandedSubItems; a team with no members
                    // shows closed even when its id is still recorded.
                    if (isSubItemExpanded(obj.getId()) && obj.getRelayTeam().getMembers().size() > 0) {
                        membersLayout.setVisibility(View.VISIBLE);
                        UIHelper.setImageBackground(icnShowTeam,
                                UIHelper.getDrawable(currentContext, R.drawable.arrow_up_job_black));
                    } else {
                        membersLayout.setVisibility(View.GONE);
                        UIHelper.setImageBackground(icnShowTeam,
                                UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_black));
                    }
                } else {
                    holder.txtSwimmerName.setText(obj.getSwimmer().getFullNameInList());

                    // For individual events the results area follows isDisplayingQTimes on every
                    // bind, so a toggle made through the qualified icon lasts only until the row
                    // is bound again.
                    if (isDisplayingQTimes) {
                        groupLayout.setVisibility(View.VISIBLE);
                        groupLayout.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));
                    } else {
                        groupLayout.setVisibility(View.GONE);
                        groupLayout.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.ultra_gray));
                    }
                }
                holder.btnMove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Heat and lane are not edited from here for touchpad events;
                        // isTouchPadEvent() also shows the warning dialog before this returns.
                        if (isTouchPadEvent()) {
                            return;
                        }

                        UIHelper.onRippleControlClicked(new Runnable() {
                            @Override
                            public void run() {
                                getListener().onMoveHeatClicked(obj, assignment.getHeat(), assignment.getLane());
                            }
                        });
                    }
                });
                holder.btnUnAssign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isTouchPadEvent()) {
                            return;
                        }
                        UIHelper.onRippleControlClicked(new Runnable() {
                            @Override
                            public void run() {
                                getListener().onUnAssignedHeatClicked(obj, assignment.getHeat(), assignment.getLane());
                            }
                        });
                    }
                });
                // Starting a timed race has no touchpad check, so it works for every event.
                holder.btnTimeRace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.onRippleControlClicked(new Runnable() {
                            @Override
                            public void run() {
                                getListener().onStartTimeRace(obj, assignment.getHeat(), assignment.getLane());
                            }
                        });
                    }
                });
                holder.btnAssign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isTouchPadEvent()) {
                            return;
                        }
                        UIHelper.onRippleControlClicked(new Runnable() {
                            @Override
                            public void run() {
                                getListener().onAssignedHeatClicked(obj);
                            }
                        });
                    }
                });

                // The prelim and final texts are filled above but always hidden here.
                holder.txtPrelimTime.setVisibility(View.GONE);
                holder.txtFinalTime.setVisibility(View.GONE);
                // Full heat/lane text such as "3/5", or "__/__" when heat or lane is not positive.
                final String heatLane = assignment != null && assignment.getHeat() > 0 && assignment.getLane() > 0
                        ? String.format("%d/%d", assignment.getHeat(), assignment.getLane()) : "__/__";
                // A row inside its own heat's section shows only the lane with move, unassign and
                // time actions. A row in the unassigned section, or one whose assignment now names
                // another heat after a bulk edit without regrouping, shows the full heat/lane text
                // and only the assign action.
                if (headerInfo.getHeat() > 0 && headerInfo.getHeat() == assignment.getHeat()) {
                    holder.txtHeatLane.setText(assignment.getLane() > 0 ? String.valueOf(assignment.getLane()) : "");
                    holder.btnAssign.setVisibility(View.GONE);
                    holder.btnUnAssign.setVisibility(View.VISIBLE);
                    holder.btnMove.setVisibility(View.VISIBLE);
                    holder.btnTimeRace.setVisibility(View.VISIBLE);
                } else {
                    holder.txtHeatLane.setText(UIHelper.getHeatLaneText(heatLane), TextView.BufferType.SPANNABLE);
                    holder.btnAssign.setVisibility(View.VISIBLE);
                    holder.btnUnAssign.setVisibility(View.GONE);
                    holder.btnMove.setVisibility(View.GONE);
                    holder.btnTimeRace.setVisibility(View.GONE);

                }
            }
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.run_meet_assign_heat_group_item, parent, false);
            holder.txtTitle = convertView.findViewById(R.id.txtTitle);
            holder.txtCount = convertView.findViewById(R.id.txtCount);
            holder.lblHeatLane = convertView.findViewById(R.id.lblHeatLane);
            holder.lblTitle = convertView.findViewById(R.id.lblTitle);
            holder.ltTitle = convertView.findViewById(R.id.ltTitle);
            holder.ltHeader = convertView.findViewById(R.id.ltHeader);
            holder.ltExpandedHeader = convertView.findViewById(R.id.ltExpandedHeader);
            holder.ltCount = convertView.findViewById(R.id.ltCount);
            holder.seperator = convertView.findViewById(R.id.seperator);
            holder.chkSelect = convertView.findViewById(R.id.chkSelect);
            holder.icnArrow = convertView.findViewById(R.id.icnArrow);
            convertView.setTag(holder);
            // Initial label set once on inflate; each bind below replaces it according to the
            // event type.
            holder.lblTitle.setText(UIHelper.getResourceString(R.string.label_member));
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        final HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo != null) {
            holder.txtTitle.setText(headerInfo.getTitle());
            // The count leaves out placeholder heat rows, so a section with one swimmer and two
            // placeholders shows 1.
            if (headerInfo.hasSwimmers()) {
                holder.txtCount.setText(String.valueOf(headerInfo.getSwimmerCount()));
                holder.chkSelect.setVisibility(View.VISIBLE);
            } else {
                holder.txtCount.setText("0");
                holder.chkSelect.setVisibility(View.GONE);
            }

            // Defaults: labels, expanded area and arrow hidden, separator shown. A section with
            // swimmers that is not collapsed switches to the labels and arrow instead.
            holder.ltExpandedHeader.setVisibility(View.GONE);
            holder.seperator.setVisibility(View.VISIBLE);
            holder.icnArrow.setVisibility(View.GONE);
            holder.ltHeader.setVisibility(View.GONE);
            long headerId = getHeaderId(position);
            if (headerInfo.hasSwimmers()) {
                // Header ids are heat numbers, compared as strings with the collapsed list.
                if (!collapsedItems.contains(String.valueOf(headerId))) {
                    holder.seperator.setVisibility(View.GONE);
                    holder.icnArrow.setVisibility(View.VISIBLE);
                    holder.ltHeader.setVisibility(View.VISIBLE);
                }

                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_blue));
                holder.txtTitle.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));
                holder.ltCount.setVisibility(View.VISIBLE);
            } else {
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.ultra_gray));
                holder.txtTitle.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
                holder.ltCount.setVisibility(View.GONE);
            }

            // Inside a heat section only the lane differs between rows, so the column reads LANE;
            // the unassigned section shows HEAT/LANE.
            if (headerInfo.getHeat() > 0) {
                holder.lblHeatLane.setText("LANE");
            } else {
                holder.lblHeatLane.setText("HEAT/LANE");
            }

            if (meetEvent.isRelayEvent()) {
                holder.lblTitle.setText("RELAY");
            } else {
                holder.lblTitle.setText(UIHelper.getResourceString(currentContext, R.string.label_member));
            }

            final CheckBox chkSelect = holder.chkSelect;
            // Set from headerSelectedItems on every bind for the same recycling reason as the row
            // checkbox.
            holder.chkSelect.setChecked(isHeaderSelected(headerInfo.getId()));
            holder.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ticking a header ticks every row in it, placeholders included, and unticking
                    // clears them all.
                    boolean isChecked = !isHeaderSelected(headerInfo.getId());
                    if (isChecked) {
                        selectHeader(headerInfo.getId());
                        for (UISwimObject obj : headerInfo.getSwimmers()) {
                            selectItem(obj);
                        }
                    } else {
                        deselectHeader(headerInfo.getId());
                        for (UISwimObject obj : headerInfo.getSwimmers()) {
                            deselectItem(obj);
                        }
                    }
                    notifyDataSetChanged();
                    // Only the section's first row is reported; the section has at least one row
                    // because a header is bound only for a position inside it.
                    getListener().onSwimmerCheckedChanged(headerInfo.getSwimmers().get(0), isChecked);
                }
            });
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows of one heat share the section's heat number as header id; a position past the last
        // row gives -1.
        final HeaderInfo header = getHeaderInfo(position);
        return header != null ? header.getId() : -1;
    }

    @Override
    public int getPositionForSection(int i) {
        // With no sections the answer is 0; other section numbers are clamped into range. The
        // stored value can be -1 for a section that received no entries.
        if (mSectionIndices.length == 0) {
            return 0;
        }
        if (i >= mSectionIndices.length) {
            i = mSectionIndices.length - 1;
        } else if (i < 0) {
            i = 0;
        }
        return mSectionIndices[i];
    }

    @Override
    public int getSectionForPosition(int i) {
        // Returns the section before the first one whose stored index exceeds i; for indices [-1,
        // 0, 3] and i = 2 the answer is 1, and i at or past the last index gives the last section.
        // A -1 entry is never greater than a non-negative i.
        for (int j = 0; j < mSectionIndices.length; j++) {
            if (i < mSectionIndices[j]) {
                return j - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        return mSectionHeaders;
    }

    /**
     * Only triggers a redraw; no data or selection is cleared.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    /**
     * Like clear, only triggers a redraw.
     */
    public void restore() {
        notifyDataSetChanged();
    }

    /**
     * Builds the all-entries layout: section 0 for unassigned entries, then the assigned heats in
     * numeric order, then each heat from 1 to the cached maximum that nobody is in. For example a
     * maximum of 4 and assigned heats 2 and 6 give sections 0, 2, 6, 1, 3, 4.
     */
    private void initSectionsByHeat(List<RMEventAssignment> assignments) {
        heats = new ArrayList<>();
        List<String> assignedHeat = new ArrayList<>();
        List<String> unassignedHeat = new ArrayList<>();

        if (assignments != null) {
            for (RMEventAssignment a : assignments) {
                // Each positive heat is kept once; a heat above the cached maximum still gets a
                // section.
                if (a.getHeat() > 0 && !assignedHeat.contains(String.valueOf(a.getHeat()))) {
                    assignedHeat.add(String.valueOf(a.getHeat()));
                }
            }
        }

        // Heats are compared as numbers, as in the assigned-only grouping.
        Collections.sort(assignedHeat, HEAT_NUMBER_ORDER);
        // Heats that no assignment uses follow the assigned ones in ascending order, so every heat
        // up to the maximum has a header.
        for (int i = 1; i <= CacheDataManager.getSelectOptions().getMaxHeats(); i++) {
            if (!assignedHeat.contains(String.valueOf(i))) {
                unassignedHeat.add(String.valueOf(i));
            }
        }

        heats.addAll(assignedHeat);
        heats.addAll(unassignedHeat);

        mSections.clear();
        // One slot more than heats, for the unassigned section; -1 marks a section whose first
        // entry is not yet known.
        mSectionIndices = new int[heats.size() + 1];
        mSectionHeaders = new String[heats.size() + 1];

        mSectionIndices[0] = -1;
        mSectionHeaders[0] = "Unassigned Heat";
        mSections.add(new HeaderInfo(0));

        // slot 0 is the unassigned section, heats follow from slot 1
        for (int i = 0; i < heats.size(); i++) {
            mSectionIndices[i + 1] = -1;
            mSectionHeaders[i + 1] = "Heat " + heats.get(i);
            mSections.add(new HeaderInfo(Integer.parseInt(heats.get(i))));
        }
    }

    /**
     * Single unassigned section whose first entry index is 0 from the start.
     */
    private void initSectionsByUnassginedSwimmers() {
        mSections.clear();
        mSectionIndices = new int[1];
        mSectionHeaders = new String[1];

        mSectionIndices[0] = 0;
        mSectionHeaders[0] = "Unassigned Heat";
        mSections.add(new HeaderInfo(0));
    }

    /**
     * Sections only for heats that some assignment uses, sorted numerically, with no unassigned
     * section; an empty or null list gives no sections.
     */
    private void initSectionsByAssignedSwimmers(List<RMEventAssignment> assignments) {
        heats = new ArrayList<>();

        if (assignments != null) {
            for (RMEventAssignment a : assignments) {
                if (a.getHeat() > 0 && !heats.contains(String.valueOf(a.getHeat()))) {
                    heats.add(String.valueOf(a.getHeat()));
                }
            }
        }

        Collections.sort(heats, HEAT_NUMBER_ORDER);

        mSections.clear();
        mSectionIndices = new int[heats.size()];
        mSectionHeaders = new String[heats.size()];

        for (int i = 0; i < heats.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = "Heat " + heats.get(i);
            mSections.add(new HeaderInfo(Integer.parseInt(heats.get(i))));
        }
    }

    /**
     * First assignment whose swim-lane id equals the swimmer's member id, or null when none does.
     */
    private RMEventAssignment getCurrentSwimmerHeat(Swimmer swimmer, List<RMEventAssignment> assignments) {
        for (RMEventAssignment a : assignments) {
            if (swimmer.getMemberId() == a.getSwimLaneId()) {
                return a;
            }
        }
        return null;
    }

    /**
     * Same search as getCurrentSwimmerHeat, matched on the relay team id.
     */
    private RMEventAssignment getCurrentRelayTeamHeat(RelayTeam relayTeam, List<RMEventAssignment> assignments) {
        for (RMEventAssignment a : assignments) {
            if (relayTeam.getId() == a.getSwimLaneId()) {
                return a;
            }
        }
        return null;
    }

    /**
     * All-relays grouping: each team goes to the section whose heat equals its map assignment's
     * heat, heat 0 landing in the unassigned section.
     */
    private void groupRelayTeamsByHeat(MEMeetEvent meetEvent, List<RelayTeam> teams,
            List<RMEventAssignment> assignments) {
        this.meetEvent = meetEvent;
        // The list is sorted again here after the caller's lane sort, and rows are appended in
        // whatever order this sort leaves.
        MeetDataManager.sortRelayTeamsByName(teams, false);

        initSectionsByHeat(assignments);

        totalItems = 0;
        for (int i = 0; i < teams.size(); i++) {
            RelayTeam team = teams.get(i);

            // The map has an entry for every team handled by setupRelayAssignments, so the heat
            // read below comes from the shared, possibly edited, map object.
            RMEventAssignment assignment = getRelayAssignment(team.getId());

            int heat = assignment.getHeat();
            totalItems++;
            for (int j = 0; j < mSections.size(); j++) {
                HeaderInfo h = mSections.get(j);
                if (h.getHeat() == heat) {
                    h.appendRelayTeam(team, assignment);
                    // Keeps the index of the first team placed in each section for the section
                    // index methods.
                    if (mSectionIndices[j] < 0) {
                        mSectionIndices[j] = i;
                    }

                    break;
                }
            }
        }

        // Fills gaps between neighbouring sections: each heat strictly between two section heats
        // that has no section of its own adds a placeholder row to the earlier section. With
        // sections 0, 2, 6, 1, 3, 4 only heat 5 lacks a section, so the heat-2 section gets a Heat
        // 5 row; falling pairs such as 6 then 1 add nothing.
        for (int i = 1; i < mSections.size(); i++) {
            int h1 = mSections.get(i - 1).getHeat();
            int h2 = mSections.get(i).getHeat();

            if (h2 - h1 > 1) {
                for (int h = h1 + 1; h < h2; h++) {
                    if (!heats.contains(String.valueOf(h))) {
                        mSections.get(i - 1).appendHeatItem(h);
                        totalItems++;
                    }
                }
            }
        }
    }

    /**
     * The swimmer version of the all-entries grouping. Like the relay version, a skipped heat
     * number in a gap gets a placeholder row only when it has no section of its own.
     */
    private void groupSwimmersByHeat(MEMeetEvent meetEvent, List<Swimmer> swimmers, List<RMEventAssignment> assignments) {
        initSectionsByHeat(assignments);

        for (int i = 0; i < swimmers.size(); i++) {
            Swimmer swimmer = swimmers.get(i);

            // totalItems is not reset here; the public overload resets it before calling.
            RMEventAssignment assignment = getSwimmerAssignment(swimmer.getId());

            int heat = assignment.getHeat();
            totalItems++;
            for (int j = 0; j < mSections.size(); j++) {
                HeaderInfo h = mSections.get(j);
                if (h.getHeat() == heat) {
                    h.appendSwimmer(swimmer, assignment);
                    if (mSectionIndices[j] < 0) {
                        mSectionIndices[j] = i;
                    }
                    break;
                }
            }
        }

        for (int i = 1; i < mSections.size(); i++) {
            int h1 = mSections.get(i - 1).getHeat();
            int h2 = mSections.get(i).getHeat();
            if (h2 - h1 > 1) {
                for (int h = h1 + 1; h < h2; h++) {
                    if (!heats.contains(String.valueOf(h))) {
                        mSections.get(i - 1).appendHeatItem(h);
                        totalItems++;
                    }
                }
            }
        }
    }

    private void groupUnassignedSwimmers(MEMeetEvent meetEvent, List<Swimmer> swimmers,
            List<RMEventAssignment> assignments) {
        initSectionsByUnassginedSwimmers();

        // Every listed entry goes into the single unassigned section.
        HeaderInfo headerInfo = mSections.get(0);
        for (int i = 0; i < swimmers.size(); i++) {
            Swimmer swimmer = swimmers.get(i);

            RMEventAssignment assignment = getSwimmerAssignment(swimmer.getId());
            // Entries with no map entry, or a heat of 0 or below, are listed, each with a fresh
            // assignment holding the name and member id rather than the map's object.
            if (assignment == null || assignment.getHeat() <= 0) {
                RMEventAssignment emptyAssignment = new RMEventAssignment(swimmer.getFullName());
                emptyAssignment.setMemberId(swimmer.getMemberId());
                totalItems++;
                headerInfo.appendSwimmer(swimmer, emptyAssignment);
            }
        }
    }

    private void groupAssignedSwimmers(MEMeetEvent meetEvent, List<Swimmer> swimmers,
            List<RMEventAssignment> assignments) {
        // Only the sections for used heats exist, so entries are matched against those heats
        // alone.
        initSectionsByAssignedSwimmers(assignments);

        for (int i = 0; i < swimmers.size(); i++) {
            Swimmer swimmer = swimmers.get(i);

            RMEventAssignment assignment = getSwimmerAssignment(swimmer.getId());
            // Only heat exactly 0 is skipped here, where the unassigned grouping treats any heat
            // of 0 or below as unassigned.
            if (assignment == null || assignment.getHeat() == 0) {
                continue;
            }
            int heat = assignment.getHeat();
            totalItems++;
            for (int j = 0; j < mSections.size(); j++) {
                HeaderInfo h = mSections.get(j);
                if (h.getHeat() == heat) {
                    h.appendSwimmer(swimmer, assignment);
                    if (mSectionIndices[j] < 0) {
                        mSectionIndices[j] = i;
                    }
                    break;
                }
            }
        }

        // Heats from 1 to the cached maximum without a section become placeholder rows at the end
        // of the last section; a maximum of 4 with heats 2 and 3 adds Heat 1 and Heat 4 under Heat
        // 3. With no assigned heat nothing is added.
        if (mSections.size() > 0) {
            for (int i = 1; i <= CacheDataManager.getSelectOptions().getMaxHeats(); i++) {
                if (!heats.contains(String.valueOf(i))) {
                    mSections.get(mSections.size() - 1).appendHeatItem(i);
                    totalItems++;
                }
            }
        }
    }

    /**
     * Regroups swimmers for the given mode. The map is built only while it is null, so a new
     * assignments list reaches the map only after resetData; the list itself still drives the
     * sorts and the section headers.
     */
    public void groupSwimmersByHeat(MEMeetEvent meetEvent, List<Swimmer> swimmers, List<RMEventAssignment> assignments,
            GROUP_MODES mode) {
        // Name sort first; the mode's own sort below then reorders the same list.
        MeetDataManager.sortSwimmersByName(swimmers, true, false);

        this.groupMode = mode;
        this.meetEvent = meetEvent;
        if (this.assignments == null) {
            // Setup runs before the switch, so entry times copied onto swimmers are already there
            // for the seed-time sort.
            setupSwimmerAssignments(swimmers, assignments);
        }

        totalItems = 0;
        // A mode outside the three swimmer values matches no case, leaving totalItems at 0 and the
        // previous sections in place.
        switch (mode) {
        case UNASSIGNED_SWIMMERS:
            MeetDataManager.sortSwimmersBySeedTime(swimmers, false);
            groupUnassignedSwimmers(meetEvent, swimmers, assignments);
            break;
        case ASSIGNED_SWIMMERS:
            MeetDataManager.sortSwimmersByLane(swimmers, assignments, false);
            groupAssignedSwimmers(meetEvent, swimmers, assignments);
            break;
        case ALL_SWIMMERS:
            MeetDataManager.sortSwimmersByLane(swimmers, assignments, false);
            groupSwimmersByHeat(meetEvent, swimmers, assignments);
            break;
        }
    }

    /**
     * Same as groupUnassignedSwimmers for teams, with the fresh assignment holding the team name
     * and relay team id; the lookup reads the same map as getRelayAssignment.
     */
    private void groupUnassignedRelayTeams(MEMeetEvent meetEvent, List<RelayTeam> relayTeams,
            List<RMEventAssignment> assignments) {
        initSectionsByUnassginedSwimmers();

        HeaderInfo headerInfo = mSections.get(0);
        for (int i = 0; i < relayTeams.size(); i++) {
            RelayTeam relayTeam = relayTeams.get(i);

            RMEventAssignment assignment = getSwimmerAssignment(relayTeam.getId());
            if (assignment == null || assignment.getHeat() <= 0) {
                RMEventAssignment emptyAssignment = new RMEventAssignment(relayTeam.getTeamName());
                emptyAssignment.setRelayTeamId(relayTeam.getId());
                totalItems++;
                headerInfo.appendRelayTeam(relayTeam, emptyAssignment);
            }
        }
    }

    /**
     * Relay version of groupAssignedSwimmers, with the same heat 0 skip and trailing placeholders
     * for unused heats.
     */
    private void groupAssignedRelayTeams(MEMeetEvent meetEvent, List<RelayTeam> relayTeams,
            List<RMEventAssignment> assignments) {
        initSectionsByAssignedSwimmers(assignments);

        for (int i = 0; i < relayTeams.size(); i++) {
            RelayTeam team = relayTeams.get(i);

            RMEventAssignment assignment = getSwimmerAssignment(team.getId());
            if (assignment == null || assignment.getHeat() == 0) {
                continue;
            }

            int heat = assignment.getHeat();
            totalItems++;
            for (int j = 0; j < mSections.size(); j++) {
                HeaderInfo h = mSections.get(j);
                if (h.getHeat() == heat) {
                    h.appendRelayTeam(team, assignment);
                    if (mSectionIndices[j] < 0) {
                        mSectionIndices[j] = i;
                    }
                    break;
                }
            }
        }

        if (mSections.size() > 0) {
            for (int i = 1; i <= CacheDataManager.getSelectOptions().getMaxHeats(); i++) {
                if (!heats.contains(String.valueOf(i))) {
                    mSections.get(mSections.size() - 1).appendHeatItem(i);
                    totalItems++;
                }
            }
        }
    }

    /**
     * Relay counterpart of the swimmer grouping; it has no initial name sort, since the all-relays
     * path sorts by name itself, and only the three relay modes group anything.
     */
    public void groupRelayTeamsByHeat(MEMeetEvent meetEvent, List<RelayTeam> relayTeams,
            List<RMEventAssignment> assignments, GROUP_MODES mode) {
        this.groupMode = mode;
        this.meetEvent = meetEvent;

        totalItems = 0;
        if (this.assignments == null) {
            // Setup copies entry times onto teams before the seed-time sort in the switch below.
            setupRelayAssignments(relayTeams, assignments);
        }

        switch (mode) {
        case UNASSIGNED_RELAYS:
            MeetDataManager.sortRelayTeamsBySeedTime(relayTeams, false);
            groupUnassignedRelayTeams(meetEvent, relayTeams, assignments);
            break;
        case ASSIGNED_RELAYS:
            MeetDataManager.sortRelaysByLane(relayTeams, assignments, false);
            groupAssignedRelayTeams(meetEvent, relayTeams, assignments);
            break;
        case ALL_RELAYS:
            MeetDataManager.sortRelaysByLane(relayTeams, assignments, false);
            groupRelayTeamsByHeat(meetEvent, relayTeams, assignments);
            break;
        }
    }

    /**
     * Builds the id-keyed map, reusing the matching object from the given list when there is one,
     * so edits through the map also change that list entry; otherwise a blank assignment with the
     * swimmer's name and member id is created. A repeated id keeps the last swimmer's entry.
     */
    private void setupSwimmerAssignments(List<Swimmer> swimmers, List<RMEventAssignment> assignments) {
        this.assignments = new HashMap<>();

        for (int i = 0; i < swimmers.size(); i++) {
            Swimmer swimmer = swimmers.get(i);
            RMEventAssignment assignment = getCurrentSwimmerHeat(swimmer, assignments);
            if (assignment == null) {
                assignment = new RMEventAssignment(swimmer.getFullName());
                assignment.setMemberId(swimmer.getMemberId());
            }

            // Copies the entry time onto the swimmer so the seed-time sort can use it.
            swimmer.setEntryTimeValue(assignment.getEntryTimeValue());
            this.assignments.put(String.valueOf(swimmer.getId()), assignment);
        }
    }

    /**
     * Relay version of setupSwimmerAssignments, matched on team id, with the entry time copied
     * onto the team.
     */
    private void setupRelayAssignments(List<RelayTeam> relayTeams, List<RMEventAssignment> assignments) {
        this.assignments = new HashMap<>();
        for (int i = 0; i < relayTeams.size(); i++) {
            RelayTeam team = relayTeams.get(i);
            RMEventAssignment assignment = getCurrentRelayTeamHeat(team, assignments);
            if (assignment == null) {
                assignment = new RMEventAssignment(team.getTeamName());
                assignment.setRelayTeamId(team.getId());
            }

            team.setEntryTime(assignment.getEntryTimeValue());
            this.assignments.put(String.valueOf(team.getId()), assignment);
        }
    }

    private RMEventAssignment getSwimmerAssignment(int swimmerId) {
        // Looks up by the id's decimal string; the map must already exist, and an unknown id gives
        // null.
        return this.assignments.get(String.valueOf(swimmerId));
    }

    private RMEventAssignment getRelayAssignment(int relayTeamId) {
        return this.assignments.get(String.valueOf(relayTeamId));
    }

    /**
     * Walks the sections subtracting each one's row count; with sizes 2 and 3, position 3 becomes
     * row 1 of the second section. A position past the end gives null.
     */
    private UISwimObject getSwimmer(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo h = mSections.get(i);
            if (position < h.getSwimmers().size()) {
                return h.getSwimmers().get(position);
            }
            position -= h.getSwimmers().size();
        }

        return null;
    }

    /**
     * Same walk as getSwimmer, returning the section instead of the row.
     */
    private HeaderInfo getHeaderInfo(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo h = mSections.get(i);
            if (position < h.getSwimmers().size()) {
                return h;
            }
            position -= h.getSwimmers().size();
        }

        return null;
    }

    /**
     * Collects, in display order, rows from sections marked as having swimmers, skipping any row
     * whose getSwimmer() is null.
     */
    public List<UISwimObject> getSwimmers() {
        List<UISwimObject> swimmers = new ArrayList<>();
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo h = mSections.get(i);
            if (h.hasSwimmers()) {
                for (int j = 0; j < h.getSwimmers().size(); j++) {
                    if (h.getSwimmers().get(j).getSwimmer() != null) {
                        swimmers.add(h.getSwimmers().get(j));
                    }
                }
            }
        }

        return swimmers;
    }

    /**
     * The index is compared as a string against header ids, which are heat numbers.
     */
    public boolean isGroupCollapsed(int index) {
        return collapsedItems.contains(String.valueOf(index));
    }

    /**
     * Replaces the collapsed set with every current section's id.
     */
    public void collapseAll() {
        collapsedItems.clear();
        for (HeaderInfo headerInfo : mSections) {
            collapsedItems.add(String.valueOf(headerInfo.getId()));
        }
    }

    /**
     * Ids are never added twice, so a single expand call reopens the header.
     */
    public void collapse(long headerId) {
        if (!collapsedItems.contains(String.valueOf(headerId))) {
            collapsedItems.add(String.valueOf(headerId));
        }
    }

    public void expandAll() {
        collapsedItems.clear();
    }

    public void expand(long headerId) {
        collapsedItems.remove(String.valueOf(headerId));
    }

    public RunMeetEventAssignHeatAdapterListener getListener() {
        return listener;
    }

    public void setListener(RunMeetEventAssignHeatAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, so changes by the caller affect this adapter.
     */
    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    public List<String> getCollapsedItems() {
        return collapsedItems;
    }

    /**
     * Row ids are compared as strings.
     */
    public boolean isSubItemExpanded(int swimmerId) {
        return expandedSubItems.contains(String.valueOf(swimmerId));
    }

    public void collapseSubItem(int swimmerId) {
        expandedSubItems.remove(String.valueOf(swimmerId));
    }

    public void expandSubItem(int swimmerId) {
        if (!expandedSubItems.contains(String.valueOf(swimmerId))) {
            expandedSubItems.add(String.valueOf(swimmerId));
        }
    }

    /**
     * Clears heat and lane in the map for each row with a non-zero id that has an entry; sections
     * stay as they are until the next grouping call, and nothing is redrawn.
     */
    public void bulkUnassign(List<UISwimObject> swimmers) {
        for (UISwimObject s : swimmers) {
            if (s.getId() != 0 && getSwimmerAssignment(s.getId()) != null) {
                getSwimmerAssignment(s.getId()).setHeat(0);
                getSwimmerAssignment(s.getId()).setLane(0);
            }
        }
    }

    /**
     * Scans every map entry; heat 0 returns all unassigned entries.
     */
    public List<RMEventAssignment> getAssignmentsInHeat(int heat) {
        List<RMEventAssignment> heatAssignments = new ArrayList<>();
        for (Map.Entry<String, RMEventAssignment> assignment : assignments.entrySet()) {
            RMEventAssignment a = assignment.getValue();
            if (a.getHeat() == heat) {
                heatAssignments.add(a);
            }
        }

        return heatAssignments;
    }

    /**
     * Updates both the map entry and the row's own heat result, since in the unassigned grouping
     * the row holds a fresh assignment separate from the map's. Only the first matching row is
     * changed, and id 0 does nothing.
     */
    public void applyHeatLaneChanged(int swimmerId, int heat, int lane) {
        if (swimmerId == 0) {
            return;
        }

        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo h = mSections.get(i);
            if (h.hasSwimmers()) {
                for (int j = 0; j < h.getSwimmers().size(); j++) {
                    if (h.getSwimmers().get(j).isEmptyHeat()) {
                        continue;
                    }

                    if (h.getSwimmers().get(j).getId() == swimmerId) {
                        getSwimmerAssignment(h.getSwimmers().get(j).getId()).setHeat(heat);
                        getSwimmerAssignment(h.getSwimmers().get(j).getId()).setLane(lane);

                        h.getSwimmers().get(j).getHeatResult().setHeat(heat);
                        h.getSwimmers().get(j).getHeatResult().setLane(lane);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Moves the given rows into heat. A positive lane is given to every row in the list; a lane of
     * 0 or below makes each row take the lowest lane from 1 to 8 still unused in that heat, so
     * with lanes 1 and 3 taken two rows get lanes 2 and 4.
     */
    public void applyHeatLaneChanged(List<UISwimObject> swimmers, int heat, int lane) {
        List<String> lanes = new ArrayList<>();

        // Lanes are gathered before any row moves, so a row already in the target heat counts its
        // own lane as taken; if lanes 1 to 8 are all taken a row keeps lane 0.
        for (Map.Entry<String, RMEventAssignment> assignment : assignments.entrySet()) {
            RMEventAssignment a = assignment.getValue();
            if (a.getHeat() == heat) {
                lanes.add(String.valueOf(a.getLane()));
            }
        }

        for (UISwimObject s : swimmers) {
            if (s.getId() != 0 && getSwimmerAssignment(s.getId()) != null) {
                getSwimmerAssignment(s.getId()).setHeat(heat);
                if (lane > 0) {
                    getSwimmerAssignment(s.getId()).setLane(lane);
                } else {
                    getSwimmerAssignment(s.getId()).setLane(0);
                    // take the first free lane from 1 to 8
                    for (int i = 1; i <= 8; i++) {
                        if (!lanes.contains(String.valueOf(i))) {
                            getSwimmerAssignment(s.getId()).setLane(i);
                            lanes.add(String.valueOf(i));
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Puts the selected rows into heat: entries already there whose lane matches a selected row's
     * lane are unassigned, the others keep their lanes, and each selected row takes the lowest
     * free lane from 1 to 8. If heat 3 holds lanes 1 and 2 and the rows hold lanes 2 and 5, the
     * lane-2 entry is cleared and the rows get lanes 2 and 3. Returns every map entry.
     */
    public List<RMEventAssignment> overrideAssignHeat(int heat, List<UISwimObject> selectedAssignments) {
        List<Integer> overriddenLanes = new ArrayList<>();
        List<String> heatLanes = new ArrayList<>();

        for (UISwimObject s : selectedAssignments) {
            if (s.getHeatResult() != null) {
                // A selected row with lane 0 adds 0 here, which also clears target-heat entries
                // whose lane is 0.
                overriddenLanes.add(s.getHeatResult().getLane());
            }
        }

        for (Map.Entry<String, RMEventAssignment> assignment : assignments.entrySet()) {
            RMEventAssignment a = assignment.getValue();
            if (a.getHeat() == heat) {
                if (overriddenLanes.contains(a.getLane())) {
                    assignment.getValue().setLane(0);
                    assignment.getValue().setHeat(0);
                } else {
                    heatLanes.add(String.valueOf(a.getLane()));
                }
            }
        }

        for (UISwimObject s : selectedAssignments) {
            int swimmerId = s.getId();
            if (swimmerId == 0) {
                continue;
            }
            getSwimmerAssignment(swimmerId).setHeat(heat);
            getSwimmerAssignment(swimmerId).setLane(0);
            for (int i = 1; i <= 8; i++) {
                if (!heatLanes.contains(String.valueOf(i))) {
                    getSwimmerAssignment(swimmerId).setLane(i);
                    heatLanes.add(String.valueOf(i));
                    break;
                }
            }
        }

        return getHeatAssignments();
    }

    /**
     * The argument is compared with the map keys, which are swimmer or team ids, so at most one
     * entry matches. It is kept only if its heat is not above the cached maximum and its lane runs
     * from 1 to the maximum; heat 0 passes.
     */
    public List<RMEventAssignment> getHeatAssignmentById(int lane) {
        if (assignments == null) {
            return new ArrayList<>();
        }

        List<RMEventAssignment> heatAssignments = new ArrayList<>();
        for (Map.Entry<String, RMEventAssignment> assignment : assignments.entrySet()) {
            if (assignment.getKey().equalsIgnoreCase(String.valueOf(lane))) {
                RMEventAssignment a = assignment.getValue();
                if (a.getHeat() > CacheDataManager.getSelectOptions().getMaxHeats() || a.getLane() <= 0
                        || a.getLane() > CacheDataManager.getSelectOptions().getMaxLanes()) {
                    continue;
                }
                heatAssignments.add(a);
            }
        }

        return heatAssignments;
    }

    /**
     * Entries flagged selected by selectItem whose heat runs from 1 to the cached maximum.
     */
    public List<RMEventAssignment> getSelectedAssignedHeatAssignments() {
        if (assignments == null) {
            return new ArrayList<>();
        }

        List<RMEventAssignment> heatAssignments = new ArrayList<>();
        for (Map.Entry<String, RMEventAssignment> assignment : assignments.entrySet()) {
            RMEventAssignment a = assignment.getValue();
            if (a.isSelected() && a.getHeat() > 0 && a.getHeat() <= CacheDataManager.getSelectOptions().getMaxHeats()) {
                heatAssignments.add(a);
            }
        }

        return heatAssignments;
    }

    /**
     * Entries with a heat in range or a lane in range; either one is enough, so a lane without a
     * heat counts.
     */
    public List<RMEventAssignment> getAssignedHeatAssignments() {
        if (assignments == null) {
            return new ArrayList<>();
        }

        List<RMEventAssignment> heatAssignments = new ArrayList<>();
        for (Map.Entry<String, RMEventAssignment> assignment : assignments.entrySet()) {
            RMEventAssignment a = assignment.getValue();
            if ((a.getHeat() > 0 && a.getHeat() <= CacheDataManager.getSelectOptions().getMaxHeats())
                    || (a.getLane() > 0 && a.getLane() <= CacheDataManager.getSelectOptions().getMaxLanes())) {
                heatAssignments.add(a);
            }
        }

        return heatAssignments;
    }

    /**
     * Every map entry, in HashMap iteration order, which is unspecified.
     */
    public List<RMEventAssignment> getHeatAssignments() {
        if (assignments == null) {
            return new ArrayList<>();
        }

        List<RMEventAssignment> heatAssignments = new ArrayList<>();
        for (Map.Entry<String, RMEventAssignment> assignment : assignments.entrySet()) {
            heatAssignments.add(assignment.getValue());
        }

        return heatAssignments;
    }

    /**
     * False when any selected assigned entry has lane 0 or a lane above the maximum; an empty
     * selection gives true.
     */
    public boolean checkZeroLanes() {
        List<RMEventAssignment> selectedAssignments = getSelectedAssignedHeatAssignments();
        for (RMEventAssignment a : selectedAssignments) {
            if (a.getLane() == 0 || a.getLane() > CacheDataManager.getSelectOptions().getMaxLanes()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Builds a "heat-H-lane-L" key for each in-range entry; the first key seen twice returns the
     * duplicate message, otherwise the result is an empty string.
     */
    public String checkDuplicateLaneError() {
        if (assignments == null) {
            return "";
        }

        List<String> heatLanes = new ArrayList<>();
        for (Map.Entry<String, RMEventAssignment> assignment : assignments.entrySet()) {
            RMEventAssignment a = assignment.getValue();
            if (a.getHeat() > 0 && a.getHeat() <= CacheDataManager.getSelectOptions().getMaxHeats() && a.getLane() > 0
                    && a.getLane() <= CacheDataManager.getSelectOptions().getMaxLanes()) {
                String heatLane = String.format("heat-%d-lane-%d", a.getHeat(), a.getLane());
                if (heatLanes.contains(heatLane)) {
                    return UIHelper.getResourceString(currentContext,
                            R.string.message_run_meet_duplicate_heat_lane);
                } else {
                    heatLanes.add(heatLane);
                }
            }
        }

        return "";
    }

    /**
     * Warns when the selected rows' lanes are already used in heat. If some but not all entries
     * there collide, the message lists the lanes, e.g. heat 2 with lanes 1, 2, 3 and selected
     * lanes 2 and 5 give "2" for "Heat 2"; if every entry collides it gives their count. No
     * collision gives an empty string.
     */
    public String checkDuplicateLaneBulkAssignError(int heat, List<UISwimObject> selectedAssignments) {
        if (assignments == null) {
            return "";
        }

        List<Integer> overrideLanes = new ArrayList<>();
        List<Integer> lanes = new ArrayList<>();

        for (UISwimObject s : selectedAssignments) {
            if (s.getHeatResult() != null) {
                lanes.add(s.getHeatResult().getLane());
            }
        }

        int lanesInHeat = 0;
        for (Map.Entry<String, RMEventAssignment> assignment : assignments.entrySet()) {
            RMEventAssignment a = assignment.getValue();
            if (a.getHeat() == heat) {
                lanesInHeat++;
                if (lanes.contains(a.getLane())) {
                    overrideLanes.add(a.getLane());
                }
            }
        }

        if (overrideLanes.size() > 0) {
            // lanesInHeat counts every entry in the heat, which can include the selected rows
            // themselves.
            if (overrideLanes.size() < lanesInHeat) {
                return String.format(
                        currentContext.getString(R.string.message_run_meet_confirm_override_lanes),
                        StringUtils.join(overrideLanes, ", "), "Heat " + heat);
            } else {
                return String.format(
                        currentContext.getString(R.string.message_run_meet_confirm_override_all_lanes),
                        overrideLanes.size(), "Heat " + heat);
            }
        }

        return "";
    }

    /**
     * False when any selected row that is not a placeholder has a team of fewer than four members;
     * it reads getRelayTeam() on each row, so it applies to relay rows.
     */
    public boolean checkRelayTeamMembers() {
        for (int i = 0; i < getSelectedItems().size(); i++) {
            UISwimObject uiSwimObject = getSelectedItems().get(i);

            if (!uiSwimObject.isEmptyHeat()) {
                if (uiSwimObject.getRelayTeam().getMembers().size() < 4) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Clears the collapsed set, collapses every section when isCollapse is true, and redraws.
     */
    public void setCollapse(boolean isCollapse) {
        this.isCollapse = isCollapse;
        expandAll();
        if (isCollapse) {
            for (HeaderInfo headerInfo : mSections) {
                collapse(headerInfo.getId());
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Fresh lists for sections and UI state; the null map makes the next grouping call rebuild
     * assignments from its list.
     */
    public void resetData() {
        mSections = new ArrayList<>();
        collapsedItems = new ArrayList<>();
        expandedSubItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        headerSelectedItems = new ArrayList<>();
        assignments = null;
    }

    public boolean isSelected(UISwimObject swimmer) {
        return selectedItems.contains(swimmer);
    }

    /**
     * Clears only the two lists; selected flags already set on assignments and heat results
     * remain.
     */
    public void deselectAll() {
        selectedItems.clear();
        headerSelectedItems.clear();
    }

    /**
     * Clears the flag on the row's heat result and on the map entry, which may be two different
     * objects, then drops the row from the list.
     */
    public void deselectItem(UISwimObject object) {
        int swimmerId = object.getId();
        if (object.getHeatResult() != null) {
            object.getHeatResult().setSelected(false);
        }
        RMEventAssignment a = assignments.get(String.valueOf(swimmerId));
        if (a != null) {
            a.setSelected(false);
        }

        selectedItems.remove(object);
    }

    /**
     * Flags both the row's heat result and the map entry; the guard keeps a row from being added
     * twice.
     */
    public void selectItem(UISwimObject object) {
        if (!selectedItems.contains(object)) {
            int swimmerId = object.getId();
            if (object.getHeatResult() != null) {
                object.getHeatResult().setSelected(true);
            }
            RMEventAssignment a = assignments.get(String.valueOf(swimmerId));
            if (a != null) {
                a.setSelected(true);
            }

            selectedItems.add(object);
        }
    }

    /**
     * Only flags the first row with the swimmer's id; the selection list and the map entry are
     * left unchanged.
     */
    public void selectItem(Swimmer swimmer) {
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo h = mSections.get(i);
            if (h.hasSwimmers()) {
                for (int j = 0; j < h.getSwimmers().size(); j++) {
                    if (h.getSwimmers().get(j).getId() == swimmer.getId()) {
                        h.getSwimmers().get(j).getHeatResult().setSelected(true);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Mirror of selectItem(Swimmer): clears the flag on the first matching row only.
     */
    public void deselectItem(Swimmer swimmer) {
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo h = mSections.get(i);
            if (h.hasSwimmers()) {
                for (int j = 0; j < h.getSwimmers().size(); j++) {
                    if (h.getSwimmers().get(j).getId() == swimmer.getId()) {
                        h.getSwimmers().get(j).getHeatResult().setSelected(false);
                        return;
                    }
                }
            }
        }
    }

    public List<String> getSelectedHeaders() {
        return headerSelectedItems;
    }

    /**
     * Adds each id after parsing it as an int; existing header selections stay, and a non-numeric
     * string throws NumberFormatException.
     */
    public void setSelectedHeaders(List<String> headers) {
        for (String h : headers) {
            selectHeader(Integer.parseInt(h));
        }
    }

    public boolean isHeaderSelected(int id) {
        return headerSelectedItems.contains(String.valueOf(id));
    }

    public void deselectAllHeaders() {
        headerSelectedItems.clear();
    }

    public void deselectHeader(int index) {
        headerSelectedItems.remove(String.valueOf(index));
    }

    public void selectHeader(int index) {
        if (!headerSelectedItems.contains(String.valueOf(index))) {
            headerSelectedItems.add(String.valueOf(index));
        }
    }

    /**
     * Heat results of selected rows in selection order; a row without one adds null.
     */
    public List<RMEventAssignment> getSelectedAssignments() {
        List<RMEventAssignment> items = new ArrayList<>();
        for (UISwimObject swimmer : selectedItems) {
            items.add(swimmer.getHeatResult());
        }

        return items;
    }

    public List<UISwimObject> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(List<UISwimObject> swimmers) {
        for (UISwimObject swimmer : swimmers) {
            selectItem(swimmer);
        }
    }

    /**
     * True for an empty selection; rows without a heat result count as unassigned.
     */
    public boolean isAllSelectionUnAssigned() {
        for (UISwimObject swimmer : selectedItems) {
            if (swimmer.getHeatResult() != null && swimmer.getHeatResult().getHeat() > 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Shows the touchpad warning dialog as a side effect whenever it returns true.
     */
    private boolean isTouchPadEvent() {
        if (isTouchPadEvent) {
            DialogHelper.displayWarningDialog(CoreAppService.getInstance().getCurrentActivity(),
                    UIHelper.getResourceString(currentContext,
                            R.string.message_heat_lane_retrieved_by_touchpad));
            return true;
        }
        return false;
    }

    public boolean isWideOpened() {
        return isWideOpened;
    }

    public void setWideOpened(boolean wideOpened) {
        isWideOpened = wideOpened;
    }

    public boolean isDisplayingQTimes() {
        return isDisplayingQTimes;
    }

    public void setDisplayingQTimes(boolean displayingQTimes) {
        isDisplayingQTimes = displayingQTimes;
    }

    /**
     * Replaces the selection with every header and row. When isAssigned is TRUE rows with heat 0
     * are skipped; null or FALSE selects every row, placeholders included.
     */
    public void checkAll(Boolean isAssigned) {
        deselectAll();
        for (HeaderInfo h : mSections) {
            selectHeader(h.getId());
            for (UISwimObject s : h.getSwimmers()) {
                if (isAssigned != null && isAssigned && s.getHeat() == 0) {
                    continue;
                }

                selectItem(s);
            }
        }
        notifyDataSetChanged();
    }

    public void uncheckAll() {
        deselectAll();
        notifyDataSetChanged();
    }

    public int getTotalHeat() {
        // Read from the cached select options on each call, the same limit used by the grouping
        // and check methods.
        return CacheDataManager.getSelectOptions().getMaxHeats();
    }

    /**
     * Heat of the first selected row; an empty selection throws IndexOutOfBoundsException.
     */
    public int getSelectedHeatNumber() {
        return selectedItems.get(0).getHeatResult().getHeat();
    }

    public int getTotalItems() {
        return totalItems;
    }

    /**
     * Child views of a row, kept on the view's tag so a recycled view is rebound without
     * findViewById.
     */
    private class ViewHolder {
        View ltHeat;
        View btnMove;
        View btnAssign;
        View btnUnAssign;
        View btnTimeRace;
        View ltSwimmer;
        TextView txtTitle;
        View bottomLine;
        TextView txtHeatLane;
        TextView txtSwimmerName;
        TextView txtEntryTime;
        TextView txtPrelimTime;
        TextView txtFinalTime;
        ViewGroup ltTimeRaceResults;
        ViewGroup ltRaceSplits;
        ViewGroup ltRelayMembers;
        HorizontalScrollView scrollMembers;
        CheckBox chkSelect;
        View icnQualified;
        View icnMore;
        View icnFullRace;
        View icnShowTeam;
        ODHorizontalScrollView scrollView;
    }

    private class HeaderViewHolder {
        TextView txtTitle;
        TextView txtCount;
        TextView lblHeatLane;
        TextView lblTitle;
        View ltTitle;
        View ltHeader;
        View ltExpandedHeader;
        View ltCount;
        View seperator;
        CheckBox chkSelect;
        View icnArrow;
    }

    /**
     * UNASSIGNED_SWIMMERS, ASSIGNED_SWIMMERS and ALL_SWIMMERS are handled by the swimmer grouping;
     * the three relay values by groupRelayTeamsByHeat.
     */
    public enum GROUP_MODES {
        UNASSIGNED_SWIMMERS, ASSIGNED_SWIMMERS, UNASSIGNED_RELAYS, ASSIGNED_RELAYS, ALL_SWIMMERS, ALL_RELAYS
    }

    /**
     * Receives row and header actions from getView and getHeaderView; the heat and lane passed are
     * read from the map entry when the tap happens.
     */
    public interface RunMeetEventAssignHeatAdapterListener {
        void onAssignedHeatClicked(UISwimObject obj);

        void onUnAssignedHeatClicked(UISwimObject obj, int heat, int lane);

        void onMoveHeatClicked(UISwimObject obj, int heat, int lane);

        void onStartTimeRace(UISwimObject obj, int heat, int lane);

        void onSwimmerCheckedChanged(UISwimObject obj, boolean isChecked);

        void onHeatLaneTextClicked(int swimmerId, int heat, int lane);

        void onSwimmerItemClicked(UISwimObject obj, List<UISwimObject> swimmers, RMEventAssignment assignment,
                List<RMEventAssignment> assignments);

        void onDeleteTimeRace(UISwimObject obj, RaceResult raceResult);
    }

    /**
     * One section: its heat doubles as the header id, and its rows are entries plus placeholder
     * heat rows counted in numberOfEmptyHeat.
     */
    public class HeaderInfo {
        private List<UISwimObject> swimmers;
        /**
         * Starts true; only normalizeSwimmers sets it false.
         */
        private boolean isHasSwimmers = true;
        private int heat;
        private int numberOfEmptyHeat;

        public HeaderInfo(int heat) {
            this.heat = heat;
            this.swimmers = new ArrayList<>();
        }

        public int getHeat() {
            return heat;
        }

        public void setHeat(int heat) {
            this.heat = heat;
        }

        public String getTitle() {
            return heat > 0 ? "Heat " + heat : "Unassigned Heat";
        }

        public void appendSwimmer(Swimmer swimmer, RMEventAssignment assignment) {
            swimmers.add(new UISwimObject(swimmer, assignment));
        }

        public void appendRelayTeam(RelayTeam relayTeam, RMEventAssignment assignment) {
            swimmers.add(new UISwimObject(relayTeam, assignment));
        }

        /**
         * Rows minus placeholders; 3 rows with 1 placeholder give 2.
         */
        public int getSwimmerCount() {
            return swimmers.size() - numberOfEmptyHeat;
        }

        public List<UISwimObject> getSwimmers() {
            return swimmers;
        }

        public int getId() {
            return heat;
        }

        public boolean hasSwimmers() {
            return isHasSwimmers;
        }

        /**
         * A section flagged as having no swimmers treats any row as its first.
         */
        public boolean isFirstSwimmer(UISwimObject swimmer) {
            if (!isHasSwimmers) {
                return true;
            }
            return swimmers.indexOf(swimmer) == 0;
        }

        /**
         * Same flag rule as isFirstSwimmer; otherwise indexOf, which uses equals, must find the
         * row at the end of the list.
         */
        public boolean isLastSwimmer(UISwimObject swimmer) {
            if (!isHasSwimmers) {
                return true;
            }
            return swimmers.indexOf(swimmer) == swimmers.size() - 1;
        }

        /**
         * Adds a row standing for an empty heat and counts it, so getSwimmerCount leaves it out.
         */
        public void appendHeatItem(int heatIndex) {
            this.swimmers.add(new UISwimObject(heatIndex));
            numberOfEmptyHeat++;
        }

        /**
         * An empty section gets one dummy row titled with its heat and is flagged as having no
         * swimmers; returns the number of rows added, 0 or 1.
         */
        public int normalizeSwimmers() {
            if (swimmers.size() > 0) {
                isHasSwimmers = true;
                return 0;
            } else {
                Swimmer swimmer = new Swimmer();
                swimmer.setFirstName("Heat " + heat);
                swimmer.setLastName("Heat " + heat);
                RMEventAssignment assignment = new RMEventAssignment("Heat " + heat + " Heat " + heat);
                assignment.setHeat(heat);
                swimmers.add(new UISwimObject(swimmer, assignment));
                isHasSwimmers = false;
                return 1;
            }
        }
    }
}
