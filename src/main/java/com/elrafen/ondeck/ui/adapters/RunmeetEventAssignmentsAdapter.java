/*
 * Flattens the heat assignments of one meet event, either individual swimmers or relay teams, into
 * a sticky-header list with one section per heat plus sections for unassigned (heat 0) and
 * scratched entries. A caller first runs groupSwimmersByHeat or groupRelayTeamsByHeat, which build
 * the assignments map when it is null, sort the entries, create HeaderInfo sections through
 * initSectionsByHeat and count rows into totalItems. getView and getHeaderView then map a flat
 * list position to a section and row by walking section sizes. Selection is held in the
 * selectedItems and headerSelectedItems lists and in the selected flags on row heat results and
 * map assignments, and the select and deselect methods update these together. Heat and lane edits
 * write into the shared assignment objects, which getHeatAssignments hands back, and a listener
 * receives row clicks and checkbox changes.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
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
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.entities.RelayTeam;
import com.elrafen.ondeck.entities.RelayTeamAssignment;
import com.elrafen.ondeck.entities.RelayTeamMember;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.vn.daltenor.commons.UIUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Header ids are heat numbers, so the sticky list groups rows by heat; the section arrays built
 * during grouping back the SectionIndexer methods.
 */
public class RunmeetEventAssignmentsAdapter  extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

	private LayoutInflater mInflater;
	private GROUP_MODES groupMode = GROUP_MODES.ALL_SWIMMERS;

	/**
	 * Display order of sections; every position lookup sums item counts in this order, so
	 * reordering it moves rows between headers.
	 */
	private List<HeaderInfo> mSections;
	/**
	 * Keyed by swimmer id as a string for individual events or by relay team name for relays. It
	 * stays null until a group call builds it, and once built it is not rebuilt until resetData
	 * sets it back to null.
	 */
	private Map<String, RMEventAssignment> assignments;
	/**
	 * Header ids (heat numbers) as strings; a header in this list is drawn collapsed.
	 */
	protected List<String> collapsedItems;
	/**
	 * Ids of relay rows whose member strip is open, so the open state survives view recycling.
	 */
	protected List<String> expandedSubItems;
	/**
	 * Heat numbers as strings for headers whose checkbox is checked.
	 */
	protected List<String> headerSelectedItems;
	/**
	 * Membership is tested with contains, so UISwimObject equality decides whether two rows count
	 * as the same selection.
	 */
	protected List<UISwimObject> selectedItems;

	/**
	 * Set by the group calls; getView and getHeaderView dereference it, so a group call has to run
	 * before the list is drawn.
	 */
	private MEMeetEvent meetEvent;

	/**
	 * Number of list positions, including placeholder rows and the relay gap-heat rows.
	 */
	private int totalItems;
	private final Context currentContext;
	protected boolean isWideOpened;
	protected boolean isCollapse;
	protected boolean isTouchPadEvent;
	private static final int TITLE_WIDTH = 70;
	private static final int LAPTIME_WIDTH = 130;
	private List<String> heats;
	/**
	 * For each section, the first index in the sorted input list that fell into it, or -1 when
	 * none did; sized to the number of distinct heats plus two.
	 */
	private int mSectionIndices[];
	/**
	 * Section labels, parallel to mSectionIndices.
	 */
	private String mSectionHeaders[];
	private RunmeetEventAssignmentsAdapterListener listener;
	protected boolean isDisplayingQTimes;

	/**
	 * resetData runs here so every collection is non-null before the first group call.
	 */
	public RunmeetEventAssignmentsAdapter(Context context, boolean isTouchPadEvent) {
		this.currentContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.isTouchPadEvent = isTouchPadEvent;
		resetData();
	}

	public static enum GROUP_MODES
	{
		UNASSIGNED_SWIMMERS,
		ASSIGNED_SWIMMERS,
		UNASSIGNED_RELAYS,
		ASSIGNED_RELAYS,
		ALL_SWIMMERS,
		ALL_RELAYS
	}
	
	/**
	 * One heat section. Its list holds real rows, rows standing for absent heat numbers (relay
	 * events), or a single placeholder when the section is empty.
	 */
	public class HeaderInfo {
		private int heat;
		private List<UISwimObject> swimmers;
		/**
		 * Becomes false only through normalizeSwimmers on an empty section.
		 */
		private boolean isHasSwimmers = true;
		/**
		 * Counts the gap-heat rows so getSwimmerCount leaves them out.
		 */
		private int numberOfEmptyHeat;
		
		public HeaderInfo(int heat) {
			this.heat = heat;
			this.swimmers = new ArrayList<UISwimObject>();
		}

		public int getHeat() {
			return heat;
		}
		
		public void setHeat(int heat) {
			this.heat = heat;
		}

		/**
		 * Heat 3 gives "Heat 3", 0 gives "Unassigned Heat" and any negative value gives
		 * "Scratched"; groupSwimmersByHeat relies on that last text to keep the scratched section.
		 */
		public String getTitle() {
			return (heat > 0) ? "Heat " + heat : ((heat == 0) ? "Unassigned Heat" : "Scratched");
		}

		public void appendSwimmer(Swimmer swimmer, RMEventAssignment heat) {
			this.swimmers.add(new UISwimObject(swimmer, heat));
		}
		
		public void appendRelayTeam(RelayTeam relayTeam, RMEventAssignment heat) {
			this.swimmers.add(new UISwimObject(relayTeam, heat));
		}

		/**
		 * With five items of which two came from appendHeatItem, the count is 3.
		 */
		public int getSwimmerCount() {
			return this.swimmers.size() - this.numberOfEmptyHeat;
		}

		public List<UISwimObject> getSwimmers() {
			return this.swimmers;
		}

		public int getId() {
			return this.heat;
		}

		public boolean hasSwimmers() {
			return isHasSwimmers;
		}
		
		/**
		 * indexOf goes by equals; a section holding only its placeholder reports true.
		 */
		public boolean isFirstSwimmer(UISwimObject swimmer)
		{
			if (!isHasSwimmers) return true;
			return swimmers.indexOf(swimmer) == 0;
		}
		
		/**
		 * getView uses this to hide the divider under the last row of a section.
		 */
		public boolean isLastSwimmer(UISwimObject swimmer)
		{
			if (!isHasSwimmers) return true;
			return swimmers.indexOf(swimmer) == swimmers.size() - 1 ;
		}
		
		/**
		 * Adds a row for a heat number that no assignment uses and counts it, so the header count
		 * excludes it.
		 */
		public void appendHeatItem(int heat){
			this.swimmers.add(new UISwimObject(heat));
			this.numberOfEmptyHeat++;
		}

		/**
		 * Returns the number of rows added, 0 or 1, which the caller adds to totalItems. An empty
		 * section gets one placeholder named "Heat n", so the section still owns a position and
		 * its header draws with a count of 0 and no checkbox.
		 */
		public int normalizeSwimmers() {
			if (this.swimmers.size() > 0) {
				isHasSwimmers = true;
				return 0;
			}
			
			Swimmer emptyItem = new Swimmer();
			emptyItem.setFirstName("Heat " + this.heat);
			emptyItem.setLastName("Heat " + this.heat);
			RMEventAssignment emptyHeat = new RMEventAssignment("Heat "+ this.heat + " Heat "+this.heat);
			emptyHeat.setHeat(this.heat);
			
			this.swimmers.add(new UISwimObject( emptyItem, emptyHeat));
			isHasSwimmers = false;
			return 1;
		}

	}

	@Override
	public int getCount() {
 		return totalItems;
	}

	@Override
	public Object getItem(int position) {
		// Rows are not served through getItem; the adapter reads them with getSwimmer(position).
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View cellView = convertView;
		UISwimObject swimmer = getSwimmer(position);
		final HeaderInfo headerInfo = getHeaderInfo(position);
		// The layout is chosen only when a view is inflated, so a recycled view keeps the layout
		// of the event type it was made for.
		if (cellView == null) {
			holder = new ViewHolder();
			int cellTemplate=R.layout.runmeet_timerace_swimmer_event_assignment_sub_item;
			if(meetEvent.isRelayEvent()){
				cellTemplate=R.layout.runmeet_timerace_relay_event_assignment_sub_item;
			}
			cellView = mInflater.inflate(cellTemplate, parent, false);
			
			holder.ltHeat= cellView.findViewById(R.id.ltHeat);
			holder.ltSwimmer = cellView.findViewById(R.id.ltSwimmer);
			holder.txtTitle = (TextView) cellView.findViewById(R.id.txtTitle);
			holder.bottomLine = cellView.findViewById(R.id.bottomLine);
			holder.txtEntryTime = (TextView) cellView.findViewById(R.id.txtEntryTime);
			// Keeps the layout's own colours so rows that qualify can be restored after another
			// row turned the text red.
			holder.entryTimeColors = holder.txtEntryTime.getTextColors();
			holder.txtHeatLane = (TextView) cellView.findViewById(R.id.txtHeatLane);
			holder.txtSwimmerName = (TextView) cellView.findViewById(R.id.txtSwimmerName);
			holder.icnQualified = cellView.findViewById(R.id.icnQualified);
			holder.ltTimeRaceResults = (ViewGroup) cellView.findViewById(R.id.ltTimeRaceResults);
			holder.ltRaceSplits = (ViewGroup) cellView.findViewById(R.id.ltRaceSplits);
			holder.ltRelayMembers = (ViewGroup) cellView.findViewById(R.id.ltRelayMembers);
			holder.scrollMembers = (HorizontalScrollView) cellView.findViewById(R.id.scrollMembers);
			holder.chkSelect = (CheckBox) cellView.findViewById(R.id.chkSelect);
			
			holder.icnFullRace = cellView.findViewById(R.id.icnFullRace);
			holder.icnShowTeam = cellView.findViewById(R.id.icnShowTeam);
			
			holder.btnSplit =  cellView.findViewById(R.id.btnSplit);
			holder.icnSplit = cellView.findViewById(R.id.icnSplit);
			holder.icnTopArrow = cellView.findViewById(R.id.icnTopArrow);
			
			holder.txtEntryTimeHanded = cellView.findViewById(R.id.txtEntryTimeHanded);
			
			cellView.setTag(holder);
		} else {
			holder = (ViewHolder) cellView.getTag();
		}
		
 		// swimmer is null only when the position lies past every section.
 		if (swimmer != null) {
			final RMEventAssignment assignment = getSwimmerAssignment(swimmer);
			// Placeholder and gap rows, and rows with no map entry, collapse to zero height.
			if (swimmer.isEmptyHeat() || assignment == null) {
				holder.ltSwimmer.setVisibility(View.GONE);
				holder.ltHeat.setVisibility(View.GONE);
				holder.bottomLine.setVisibility(View.GONE);
			} else {
				holder.ltSwimmer.setVisibility(View.VISIBLE);
				holder.ltHeat.setVisibility(View.GONE);
 				if (headerInfo.isLastSwimmer(swimmer)) holder.bottomLine.setVisibility(View.GONE);
				else holder.bottomLine.setVisibility(View.VISIBLE);
				
				// A zero or negative entry time is shown as "NT". The red colour below is reset
				// to the default for entries that qualify.
				if(assignment.getAssignment().getEntryTimeValue() <= 0){
					holder.txtEntryTime.setText("NT");
				}
				else{
					holder.txtEntryTime.setText(assignment.getAssignment().getEntryTime());
				}
				// Red applies when the event has qualification times and the entry time is missing
				// or misses the standard for its course.
				if(meetEvent != null && meetEvent.hasQualificationTimes()&&
						(assignment.getEntryTimeValue() <= 0
						|| !meetEvent.meetsQualification(assignment.getEntryTimeValue(), assignment.getEntryTimeCourse())))
				{
					holder.txtEntryTime.setTextColor(UIHelper.getResourceColor(currentContext, R.color.dark_red_text));
				}
				else {
					holder.txtEntryTime.setTextColor(holder.entryTimeColors);
				}
				 
 
				// Split rows are rebuilt on every bind because the view may come from another row.
				holder.ltRaceSplits.removeAllViews();
				
				boolean showSplits = assignment.getAssignment().hasEntrySplitTimes();
				if(showSplits){
					LinearLayout lineView = new LinearLayout(currentContext);
					for (int idx = 0; idx < assignment.getAssignment().getEntryLapTimes().size(); idx++) {
 						if(assignment.getAssignment().getEntryLapTimeAtIndex(idx) != 0){
 							// Rows break on the lap index, so laps 0 and 1 share a row and laps 2
 							// and 3 the next. Each label is screen width / 2 - 100 px wide, e.g.
 							// 440 px on a 1080 px screen.
 							if(idx % 2 == 0){
 								//create line
 								lineView = new LinearLayout(currentContext);
 								holder.ltRaceSplits.addView(lineView, new LinearLayout.LayoutParams(
 										LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
 							}
 							ODTextView lbLapTime = new ODTextView(currentContext);
 							lbLapTime.setText(UIHelper.getRaceLapTimeString(assignment.getAssignment().getEntryLapTimeAtIndex(idx),
 									assignment.getAssignment().getEntrySplitTimeAtIndex(idx)),
 									TextView.BufferType.SPANNABLE);
 							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
 									UIHelper.getScreenWidth(currentContext) / 2 - 100, (int) UIHelper.dpToPixel(36));
 							lbLapTime.setGravity(Gravity.RIGHT + Gravity.CENTER_VERTICAL);
 							lbLapTime.setTextSize(16);
 							lineView.addView(lbLapTime, lp);
 						}
 					}
					 
				}
				 
				
				// Blue marks a row that has entry splits, gray one without.
				UIHelper.setImageBackground(holder.icnSplit, UIHelper.getDrawable(currentContext, 
						showSplits? R.drawable.ic_mr_entry_blue : R.drawable.ic_mr_entry_gray));
				
 				
 
				// Copied into finals so the click handler can reach this row's views.
				final View icnSplit = holder.icnSplit;
				final View icnTopArrow = holder.icnTopArrow;
				final ViewGroup ltRaceSplits = holder.ltRaceSplits;
				holder.btnSplit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						UIHelper.onRippleControlClicked(new Runnable() {
							@Override
							public void run() {
								// Rows without splits ignore the tap.
								if(!showSplits) return;

								// The current visibility decides the direction: hidden opens with
								// the red icon and arrow, shown closes back to blue.
								if(ltRaceSplits.getVisibility() == View.GONE){
									UIHelper.setImageBackground(icnSplit, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_red));
									UIHelper.expand(ltRaceSplits);
									icnTopArrow.setVisibility(View.VISIBLE);
								}else{
									UIHelper.setImageBackground(icnSplit, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_blue));
									UIHelper.collapse(ltRaceSplits);
									icnTopArrow.setVisibility(View.GONE);
								}
							}
						});
					}
				});
				
				final ViewGroup membersLayout = holder.scrollMembers;
				View icnQualified = holder.icnQualified;
				final View bottomLine = holder.bottomLine;
				
				// With no races the icon is gray and the name black; with races the
				// admin-collected flag picks green, otherwise blue.
				if (assignment.getAssignment().getRaces().size() == 0) {
					UIHelper.setImageBackground(icnQualified, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_gray));
					holder.icnFullRace.setVisibility(View.GONE);
					holder.txtSwimmerName.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_black));
				} else {
					UIHelper.setImageBackground(icnQualified, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_blue));
					holder.icnFullRace.setVisibility(View.VISIBLE);
					holder.txtSwimmerName.setTextColor(UIHelper.getResourceColor(currentContext, R.color.dark_red_text));
					
					if (assignment.getAssignment().isHasResultCollectedByAdmin()){
						UIHelper.setImageBackground(holder.icnFullRace, UIHelper.getDrawable(currentContext, R.drawable.icn_full_time_race_green));
						holder.txtSwimmerName.setTextColor(UIHelper
								.getResourceColor(currentContext, R.color.primary_green));
					}else{
						UIHelper.setImageBackground(holder.icnFullRace, UIHelper.getDrawable(currentContext, R.drawable.icn_full_time_race_blue));
						holder.txtSwimmerName.setTextColor(UIHelper
								.getResourceColor(currentContext, R.color.primary_blue));
					}
				}
 				
				// Forwards the row id and current heat and lane; getListener() has to be set
				// through setListener before rows are tapped.
				holder.txtHeatLane.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						UIHelper.onRippleControlClicked(new Runnable() {
							@Override
							public void run() {
								getListener().onHeatLaneTextClicked(swimmer.getId(), 
										assignment.getHeat(), 
										assignment.getLane());
							}
						});
					}
				});
				
 				final CheckBox chkSelect = holder.chkSelect;
				// Checked state comes from selectedItems, not from whatever the recycled checkbox
				// held.
				holder.chkSelect.setChecked(isSelected(swimmer));
				holder.chkSelect.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The new state is the inverse of the stored selection, so it stays
						// correct even if the widget's own state drifted.
						boolean isChecked = !RunmeetEventAssignmentsAdapter.this.isSelected(swimmer);
						if (isChecked) RunmeetEventAssignmentsAdapter.this.selectItem(swimmer);
						else {
							RunmeetEventAssignmentsAdapter.this.deselectItem(swimmer);
							// Unchecking one row also clears its header, since the section is no
							// longer fully checked.
							RunmeetEventAssignmentsAdapter.this.deselectHeader(headerInfo.getId());
						}
						// Redraws the list so the header checkbox reflects the change.
						notifyDataSetChanged();
 						getListener().onSwimmerCheckedChanged(swimmer, isChecked);
					}
				});
				// INVISIBLE keeps the column width in scratched rows while hiding the box.
				holder.chkSelect.setVisibility(headerInfo.getHeat() >= 0 ? View.VISIBLE : View.INVISIBLE);
				
				final View icnShowTeam = holder.icnShowTeam;
				
				if(meetEvent.isRelayEvent()){
					holder.txtSwimmerName.setText("RELAY " + swimmer.getRelayTeam().getTeamName());
					// Member views are rebuilt when the container's child count differs from the
					// team's member count, and the loop below then indexes members by that child
					// count.
					if (holder.ltRelayMembers.getChildCount() != swimmer.getRelayTeam().getMembers().size()) {
						holder.ltRelayMembers.removeAllViews();
						for (int idx = 0; idx < swimmer.getRelayTeam().getMembers().size(); idx++) {
 							View teamMember = View.inflate(currentContext, R.layout.run_meet_relay_team_member_item, null);
							holder.ltRelayMembers.addView(teamMember);
						}
					}
					// Four member columns after subtracting eight 5 dp gaps; if 5 dp is 10 px on a
					// 1080 px screen, (1080 - 80) / 4 = 250 px.
					int itemWidth = (UIHelper.getScreenWidth(currentContext) - (int)UIHelper.dpToPixel(5) * 8) / 4;
					for (int idx = 0; idx < holder.ltRelayMembers.getChildCount(); idx++) {
						View teamMember = holder.ltRelayMembers.getChildAt(idx);
						ImageGroupView swimmerAvatar = (ImageGroupView) teamMember.findViewById(R.id.swimmerAvatar);
 						TextView lbMemberName = (TextView) teamMember.findViewById(R.id.txtName);
 						lbMemberName.setText(swimmer.getRelayTeam().getMemberFullName(idx));
 						
 						// The fixed width is applied only in wide mode; otherwise the layout's
 						// width stays.
 						if (isWideOpened) {
 							LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lbMemberName.getLayoutParams();
							lp.width = itemWidth;
	 						lbMemberName.setLayoutParams(lp);
						}
						
						swimmerAvatar.setUrl(swimmer.getRelayTeam().getMemberAvatarUrl(idx), R.color.gray);
						}
 
					 // Toggles the member strip and records the state in expandedSubItems so
					 // rebinding restores it.
					 icnShowTeam.setOnClickListener(new View.OnClickListener() {
						 @Override
						 public void onClick(final View v) {
								 UIHelper.onRippleControlClicked(new Runnable() {
									@Override
									public void run() {
										 // An empty team only shows a toast and stays closed.
										 if (swimmer.getRelayTeam().getMembers().size() == 0) {
											 UIUtil.toast(CoreAppService.getInstance().getCurrentActivity(), "There is no member in the team.");
											 return;
										 }
										 if (membersLayout.getVisibility() == View.GONE) {
											 RunmeetEventAssignmentsAdapter.this.expandSubItem(swimmer.getId());
											 UIHelper.expand(membersLayout);
											 // The divider is hidden while the strip is open so it
											 // does not cut through the members.
											 bottomLine.setVisibility(View.GONE);
											 UIHelper.setImageBackground(icnShowTeam, UIHelper.getDrawable(currentContext, R.drawable.arrow_up_job_black));
 										 } else {
											 RunmeetEventAssignmentsAdapter.this.collapseSubItem(swimmer.getId());
											 UIHelper.collapse(membersLayout);
											 
											 
 											 if (!headerInfo.isLastSwimmer(swimmer)) bottomLine.setVisibility(View.VISIBLE);
 											 UIHelper.setImageBackground(icnShowTeam, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_black));
										 }
									}
								});
 						}
					 });
					 
					// Restores the stored state on every bind; a team with no members is always
					// drawn closed.
					if(isSubItemExpanded(swimmer.getId()) && swimmer.getRelayTeam().getMembers().size() > 0){
						membersLayout.setVisibility(View.VISIBLE);
						UIHelper.setImageBackground(icnShowTeam, UIHelper.getDrawable(currentContext, R.drawable.arrow_up_job_black));
					}else{
						membersLayout.setVisibility(View.GONE);
						UIHelper.setImageBackground(icnShowTeam, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_black));
					}
 				}else{
 					holder.txtSwimmerName.setText(swimmer.getSwimmer().getFullNameInList());
 
 				}
				
				// Cleared first because a recycled view may still carry the gray scratch
				// background.
				holder.txtHeatLane.setBackgroundColor(UIHelper.getResourceColor(currentContext, android.R.color.transparent));
				// Heat sections show only the lane, blank when 0; the scratched section shows
				// "SCR"; the unassigned section shows "__/__" for lane 0 and "__/4" for lane 4.
				if(headerInfo.getHeat() > 0){
					holder.txtHeatLane.setText(assignment.getLane() > 0? String.valueOf(assignment.getLane()) : "");
				}else
				
				if(headerInfo.getHeat() ==  Constants.SCRATCH_HEAT_LANE){
					holder.txtHeatLane.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.ultra_gray));
					holder.txtHeatLane.setText("SCR");
				}
				else if(assignment.getLane() == 0) {
					 holder.txtHeatLane.setText(UIHelper.getHeatLaneText("__/__"), TextView.BufferType.SPANNABLE);
 				} else{
					 holder.txtHeatLane.setText(UIHelper.getHeatLaneText("__/" + assignment.getLane()), TextView.BufferType.SPANNABLE);
 				}
				// Hands the listener the whole visible row list and every assignment along with
				// the tapped row.
				cellView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						getListener().onSwimmerItemClicked(swimmer,getSwimmers(), assignment,getHeatAssignments());
					}
				});
 			}
		}
		return cellView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder=null;
		View cellView = convertView;
		if (cellView == null) {
			holder = new HeaderViewHolder();
			cellView = mInflater.inflate(R.layout.runmeet_timerace_swimmer_event_assignment_group_item, parent, false);
			holder.txtTitle = (TextView) cellView.findViewById(R.id.txtTitle);
			holder.txtCount = (TextView) cellView.findViewById(R.id.txtCount);
			holder.lblHeatLane = (TextView) cellView.findViewById(R.id.lblHeatLane);
			holder.lblTitle= (TextView) cellView.findViewById(R.id.lblTitle);
			holder.ltTitle = cellView.findViewById(R.id.ltTitle);
			holder.ltHeader = cellView.findViewById(R.id.ltHeader);
			
			holder.ltCount = cellView.findViewById(R.id.ltCount);
			holder.seperator = cellView.findViewById(R.id.seperator);
			holder.chkSelect = (CheckBox) cellView.findViewById(R.id.chkSelect);
			holder.icnArrow = cellView.findViewById(R.id.icnArrow);
			cellView.setTag(holder);
			// Only a starting label; each bind below sets it again from the event type.
			holder.lblTitle.setText(UIHelper.getResourceString(R.string.label_member));
		} else {
			holder = (HeaderViewHolder) cellView.getTag();
		}
		
		
		HeaderInfo headerInfo = getHeaderInfo(position);
		if(headerInfo!=null){
			holder.txtTitle.setText(headerInfo.getTitle());
			// getSwimmerCount leaves out gap-heat rows; a placeholder section shows 0.
			if(headerInfo.hasSwimmers()){
				holder.txtCount.setText(String.valueOf(headerInfo.getSwimmerCount()));
				holder.chkSelect.setVisibility(View.VISIBLE);
			}else{
				holder.txtCount.setText("0");
				holder.chkSelect.setVisibility(View.GONE);
			}
 			
			holder.seperator.setVisibility(View.VISIBLE);
			holder.icnArrow.setVisibility(View.GONE);
			holder.ltHeader.setVisibility(View.GONE);
 			
			// A section with rows is drawn open unless its id is in collapsedItems; open shows the
			// arrow and column header and hides the separator.
			long headerId = getHeaderId(position);
			if(headerInfo.hasSwimmers()){
				if(!collapsedItems.contains(String.valueOf(headerId))){
					holder.seperator.setVisibility(View.GONE);
					holder.icnArrow.setVisibility(View.VISIBLE);
					holder.ltHeader.setVisibility(View.VISIBLE);
				}
				
 				
				holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_blue));
				holder.txtTitle.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));
				
				holder.ltCount.setVisibility(View.VISIBLE);
			}else{
				holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.ultra_gray));
				holder.txtTitle.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
				holder.ltCount.setVisibility(View.GONE);
			}
			
			// Heat sections only need a lane column; unassigned and scratched rows show heat/lane.
			if(headerInfo.getHeat() > 0){
				holder.lblHeatLane.setText("LANE");
 			}else
			{
				holder.lblHeatLane.setText("HEAT/LANE");
			}
			if(this.meetEvent.isRelayEvent()){
				holder.lblTitle.setText("RELAY");
			}
			else{
				holder.lblTitle.setText(UIHelper.getResourceString(currentContext, R.string.label_member));
			}
			final CheckBox chkSelect = holder.chkSelect;
			holder.chkSelect.setChecked(isHeaderSelected(headerInfo.getId()));
			holder.chkSelect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Toggles the header and applies the result to every item in the section,
					// including gap-heat rows.
					boolean isChecked = !isHeaderSelected(headerInfo.getId());
					if(isChecked){
						selectHeader(headerInfo.getId());
						for(UISwimObject swimmer: headerInfo.getSwimmers()){
							selectItem(swimmer);
						}
					}else {
						deselectHeader(headerInfo.getId());
						for(UISwimObject swimmer: headerInfo.getSwimmers()){
							deselectItem(swimmer);
						}
					}
					notifyDataSetChanged();
 					// get(0) relies on the section owning at least one position, which holds for
 					// any section a header is drawn for.
 					getListener().onSwimmerCheckedChanged(headerInfo.getSwimmers().get(0), isChecked);
				}
			});
			// Overrides the earlier visibility: hidden for negative heats and placeholder
			// sections.
			holder.chkSelect.setVisibility(headerInfo.getHeat() < 0 || !headerInfo.hasSwimmers() ? View.INVISIBLE : View.VISIBLE);
		}
		return cellView;
	}
	
	@Override
	public long getHeaderId(int position) {
		HeaderInfo headerInfo = getHeaderInfo(position);
		return headerInfo != null ? headerInfo.getId() : -1;
		
	}

	@Override
	public int getPositionForSection(int section) {
		
		if (mSectionIndices.length == 0) {
            return 0;
        }

        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		
		   for (int i = 0; i < mSectionIndices.length; i++) {
	            if (position < mSectionIndices[i]) {
	                return i - 1;
	            }
	        }
	        return mSectionIndices.length - 1;
	}

	@Override
	public Object[] getSections() {
		return mSectionHeaders;
	}
	
	/**
	 * Views of one row, looked up once per inflation and kept in the view tag.
	 */
	private class ViewHolder {
		View bottomLine;
		View ltHeat, ltSwimmer;
		TextView txtTitle, txtEntryTime, txtHeatLane, txtSwimmerName;
		ColorStateList entryTimeColors;
		View btnSplit, icnSplit, icnTopArrow;
 		View icnQualified;
 		ViewGroup ltTimeRaceResults;
 		ViewGroup ltRaceSplits;
 		ViewGroup ltRelayMembers;
 		HorizontalScrollView scrollMembers;
 		
 		CheckBox chkSelect;
 		View icnFullRace, icnShowTeam;
 		View txtEntryTimeHanded;
  	}
	
	private class HeaderViewHolder {
		TextView txtTitle;
		TextView txtCount;
		View ltTitle, ltCount, seperator, icnArrow, ltHeader;
		TextView lblTitle, lblHeatLane;
		CheckBox chkSelect;
  	}
 
	
	/**
	 * Only redraws; no data is dropped.
	 */
	public void clear() {
		notifyDataSetChanged();
	}
	
	public void restore() {
		notifyDataSetChanged();
	}
	
	/**
	 * Builds empty sections in display order. Assignments with heats 3, 1, 3, 0 give heats ["1",
	 * "3"], arrays of length 4, and sections for heats 1, 3, 0 and the scratch value.
	 */
	private void initSectionsByHeat(List<RMEventAssignment> heatAssignments) {
		heats = new ArrayList<String>();
		List<String> sortedHeats  = new ArrayList<String> ();
		if (heatAssignments != null) {
			for (RMEventAssignment heat : heatAssignments) {
				if (heat.getHeat() > 0) {
					// Duplicates are found by their string form, so each heat appears once.
					if (!sortedHeats.contains(String.valueOf(heat.getHeat())) == true) {
						sortedHeats.add(String.valueOf(heat.getHeat()));
					}
				}
			}
		}
		// Numeric comparison; a plain string sort would put "10" before "2".
		Collections.sort(sortedHeats, new Comparator<String>() {

            @Override
            public int compare(String lhs, String rhs) {
                return Integer.parseInt(lhs) - Integer.parseInt(rhs);
            }

        });
		heats.addAll(sortedHeats);
		
		mSections.clear();
		
		// The two extra slots hold the unassigned and scratched sections; -1 means no row has
		// landed there yet.
		this.mSectionIndices = new int[heats.size() + 2];
		this.mSectionHeaders = new String[heats.size() + 2];
		this.mSectionIndices[heats.size()] = -1;
		this.mSectionHeaders[heats.size()] = 	"Unassigned Heat";
		
		this.mSectionIndices[heats.size() + 1] = -1;
		this.mSectionHeaders[heats.size() + 1] = "Scratched";
		
		for (int i = 0 ; i < heats.size(); i ++) {
			this.mSectionIndices[i] = -1;
			this.mSectionHeaders[i] = "Heat " + heats.get(i);
			this.mSections.add(new HeaderInfo(Integer.parseInt(heats.get(i))));
		}
		
        this.mSections.add(new HeaderInfo(0));
        this.mSections.add(new HeaderInfo(Constants.SCRATCH_HEAT_LANE));
 	}
	
	/**
	 * First assignment with the swimmer's member id, or null.
	 */
	private RMEventAssignment getCurrentSwimmerHeat(Swimmer _swimmer, List<RMEventAssignment> _heatAssignments){
		
		for (RMEventAssignment item : _heatAssignments) {
			if (_swimmer.getMemberId() == item.getMemberId()) {
				return item;
			}
		}
		
		return null;
	}
	
	/**
	 * First assignment whose team name matches ignoring case, or null.
	 */
	private RMEventAssignment getCurrentRelayTeamHeat(RelayTeam _relayTeam, List<RMEventAssignment> _heatAssignments){
		
		for (RMEventAssignment item : _heatAssignments) {
			
			if (_relayTeam.getTeamName()
					.equalsIgnoreCase(item.getTeamName()) == true) {

				return item;
			}
		}

		return null;
	}

	
	/**
	 * Builds relay sections. Unlike the swimmer path it keeps empty sections and fills gaps in
	 * heat numbering with placeholder rows.
	 */
	public void groupRelayTeamsByHeat(MEMeetEvent meetEvent, List<RelayTeam> relayTeams, List<RMEventAssignment> heatAssignments) {
 		this.meetEvent = meetEvent;
		totalItems = 0;
		int idx=0;
		// The map is built only after resetData; later calls reuse the edited assignments.
		if (this.assignments == null) {
			setupRelayAssignments(relayTeams, heatAssignments); 
 		}

 		// Name sort runs before the lane sort, in that order.
 		MeetDataManager.sortRelayTeamsByName(relayTeams,false);
 		MeetDataManager.sortRelaysByLane(relayTeams,heatAssignments,false);
		
		this.initSectionsByHeat(heatAssignments);
		totalItems = 0;
 		for(idx=0 ; idx < relayTeams.size(); idx++){
            RelayTeam relayTeam = relayTeams.get(idx);
			// The map was keyed by the team name in setupRelayAssignments, so the exact name is
			// used here.
			RMEventAssignment assignment = getRelayAssignment(relayTeam.getTeamName());
 			int heat = assignment.getHeat();
            totalItems ++;
 
			for(int sectionIndex = 0; sectionIndex < mSections.size(); sectionIndex++){
				HeaderInfo sectionItem = mSections.get(sectionIndex);
				if (sectionItem.getHeat() == heat) {
                    // The row holds a copy of the team whose members are limited to those listed
                    // in the assignment.
                    RelayTeam relay = setMemberRelayTeam(relayTeam, assignment);
                    sectionItem.appendRelayTeam(relay, assignment);
                    // Only the first row per section sets its start index.
                    if (this.mSectionIndices[sectionIndex] < 0) {
                        this.mSectionIndices[sectionIndex] = idx;
                    }
                    break;
                }
			}
 		}
		// Adds rows for missing heat numbers between neighbouring sections. With sections 1, 3, 0,
		// heat 2 is unused, so heat 1's section gets a row for heat 2 and totalItems grows by one.
		for (int i = 1; i < this.mSections.size(); i ++) {
			int preHeat = this.mSections.get(i-1).getHeat();
			int currHeat = this.mSections.get(i).getHeat();
			if (currHeat - preHeat > 1) {
				while (++preHeat < currHeat) {
					if (!heats.contains(String.valueOf(preHeat))) {
						this.mSections.get(i-1).appendHeatItem(preHeat);
						totalItems ++ ;
					}
				}
			}
		}
 		
 	}

	/**
	 * Builds swimmer sections, drops empty ones except the scratched section, and gives that
	 * section a placeholder when it is empty.
	 */
	public void groupSwimmersByHeat(MEMeetEvent meetEvent, List<Swimmer> swimmers, List<RMEventAssignment> heatAssignments) {
 		// Name order is set before the lane sort.
 		MeetDataManager.sortSwimmersByName(swimmers, true, false);

 		this.meetEvent = meetEvent;
 		// The map is built only after resetData; later calls keep earlier heat and lane edits.
 		if (this.assignments == null) {
			setupSwimmerAssignments(swimmers, heatAssignments); 
 		}
		
		totalItems = 0;
		MeetDataManager.sortSwimmersByLane(swimmers, heatAssignments,false);
		this.initSectionsByHeat(heatAssignments);
 		for (int i = 0; i < swimmers.size(); i++) {

			Swimmer swimmer = swimmers.get(i);
 			// Each swimmer in the list used to build the map has an entry keyed by its id.
 			RMEventAssignment assignment = getSwimmerAssignment(swimmer.getId());
			int heat = assignment.getHeat();
			totalItems ++;
 			for(int sectionIndex = 0; sectionIndex < mSections.size(); sectionIndex++){
 				HeaderInfo sectionItem = mSections.get(sectionIndex);
 				if (sectionItem.getHeat() == heat) {

					sectionItem.appendSwimmer(swimmer, assignment);
 					if (this.mSectionIndices[sectionIndex] < 0) {
						this.mSectionIndices[sectionIndex] = i;
					}
					 break;
				}
 			}
			
 		}
		 
		// Keeps the scratched section and every section with rows, shifting the parallel arrays
		// down to match. Sections 1, 2, 0, scratch with heats 2 and 0 empty become 1, scratch, and
		// entry 1 takes the old entry 3.
		List<HeaderInfo> sections = new ArrayList<HeaderInfo>(mSections);
		mSections.clear();
		for(int i = 0; i < sections.size(); i++){
			if ("Scratched".equals(sections.get(i).getTitle()) 
					|| sections.get(i).getSwimmers().size() > 0) {
				mSections.add(sections.get(i));
				this.mSectionIndices[mSections.size()  - 1] = this.mSectionIndices[i];
				this.mSectionHeaders[mSections.size()  - 1] = this.mSectionHeaders[i];
			}
		}
		// After the filter only the scratched section can be empty, so this adds at most one
		// position.
		for (HeaderInfo section : mSections) {
			totalItems += section.normalizeSwimmers();
		}
	}

	/**
	 * A swimmer without a matching assignment gets a new one named after the swimmer and tied to
	 * its member id. The assignment's entry time is copied onto the swimmer.
	 */
	private void setupSwimmerAssignments(List<Swimmer> swimmers, List<RMEventAssignment> heatAssignments){
		assignments = new HashMap<String, RMEventAssignment>();
 		for (int i = 0; i < swimmers.size(); i++) {
			Swimmer swimmer = swimmers.get(i);
 			RMEventAssignment heat = getCurrentSwimmerHeat(swimmer, heatAssignments);
 			if(heat==null){
 				heat = new RMEventAssignment(swimmer.getFullName());
				heat.setMemberId(swimmer.getMemberId());
             }
			swimmer.setEntryTimeValue(heat.getEntryTimeValue());
			assignments.put(String.valueOf(swimmer.getId()), heat);
		}
		
 	}

	/**
	 * A team without a matching assignment gets a new one carrying the event number and team id,
	 * which needs meetEvent to be set first; groupRelayTeamsByHeat sets it before calling here.
	 */
	private void setupRelayAssignments(List<RelayTeam> relayTeams, List<RMEventAssignment> heatAssignments){
		assignments = new HashMap<String, RMEventAssignment>();
 		for (int i = 0; i < relayTeams.size(); i++) {
			RelayTeam relayTeam = relayTeams.get(i);
 			RMEventAssignment heat = getCurrentRelayTeamHeat(relayTeam, heatAssignments);
 			if(heat==null){
 				heat = new RMEventAssignment(relayTeam.getTeamName());
				heat.setEventNumber(meetEvent.getEventNumber());
				heat.setRelayTeamId(relayTeam.getId());
 			}
			relayTeam.setEntryTime(heat.getEntryTimeValue());
			assignments.put(relayTeam.getTeamName(), heat);
 		}
 	}

	
	/**
	 * Copies the team and keeps members in the assignment's order: assignment ids [7, 3] over team
	 * members [3, 5, 7] give [7, 3]. Ids not in the team are skipped.
	 */
	private RelayTeam setMemberRelayTeam(RelayTeam selectedRelayTeam, RMEventAssignment heatAssigment) {
 		
		List<RelayTeamMember> result = new ArrayList<RelayTeamMember>();
		RelayTeam relayTeam = new RelayTeam();
		relayTeam.setId(selectedRelayTeam.getId());
		relayTeam.setBestTime(selectedRelayTeam.getBestTime());
		relayTeam.setBestTimeString(selectedRelayTeam.getBestTimeString());
		relayTeam.setEntryTime(selectedRelayTeam.getEntryTime());
		relayTeam.setEntryTimeString(selectedRelayTeam.getEntryTimeString());
		relayTeam.setEventNumber(selectedRelayTeam.getEventNumber());
		relayTeam.setMeetEntryId(selectedRelayTeam.getMeetEntryId());
		relayTeam.setTeamName(selectedRelayTeam.getTeamName());
		
		for(RelayTeamAssignment.RelayTeamMemberAssignment member : heatAssigment.getListMember()){
			for(RelayTeamMember relayMember: selectedRelayTeam.getMembers()){
				if(relayMember.getId() == member.getId()){
					result.add(relayMember);
 					break;
				}
			}
		}
		relayTeam.setMembers(result);
		return relayTeam;
	}

	
	/**
	 * Uses the same key as the map: id string for swimmers, team name for relays.
	 */
	private RMEventAssignment getSwimmerAssignment(UISwimObject swimmer)
	{
		if(swimmer.isSwimmerObject()){
			return this.assignments.get(String.valueOf(swimmer.getId()));
		}else{
			return this.assignments.get(swimmer.getTeamName());
		}
	}
	
	private RMEventAssignment getSwimmerAssignment(int swimmerId)
	{
		return this.assignments.get(String.valueOf(swimmerId));
	}

	private RMEventAssignment getRelayAssignment(String teamName){
		return this.assignments.get(teamName);
	}

	
	/**
	 * Walks sections and subtracts their sizes. With sizes [2, 3, 1], position 3 becomes 1 in the
	 * second section, and position 6 returns null.
	 */
	private UISwimObject getSwimmer(int i) {
		for (int j = 0; j < mSections.size(); j++) {
			HeaderInfo sectionItem = mSections.get(j);
			UISwimObject swimmer = null;
			if (i < sectionItem.getSwimmers().size() ){
				swimmer = sectionItem.getSwimmers().get(i);
 				return swimmer;
			} else {
				i = i - sectionItem.getSwimmers().size();
			}
		}
		
		return null;
	}

	/**
	 * Same walk as getSwimmer, returning the section instead of the row.
	 */
	private HeaderInfo getHeaderInfo(int i) {
		for (int j = 0; j < mSections.size(); j++) {
			HeaderInfo sectionItem = mSections.get(j);
			HeaderInfo hInfo = null;
			if (i < sectionItem.getSwimmers().size() ){
				hInfo = sectionItem;
 				return hInfo;
			} else {
				i = i - sectionItem.getSwimmers().size();
			}
		}
		
		return null;
	}
		
 	/**
 	 * Rows for list-level callbacks, skipping placeholder sections and any item with no swimmer or
 	 * relay object.
 	 */
 	public List<UISwimObject> getSwimmers()
	{
		List<UISwimObject> swimmers = new ArrayList<UISwimObject>();
		for (int j = 0; j < mSections.size(); j++) {
			HeaderInfo sectionItem = mSections.get(j);
			if (!sectionItem.hasSwimmers()) continue;
			for (int k = 0; k < sectionItem.getSwimmers().size(); k++)
			{
				if((sectionItem.getSwimmers().get(k).isSwimmerObject()&&sectionItem.getSwimmers().get(k).getSwimmer() != null)
						||
						(!sectionItem.getSwimmers().get(k).isSwimmerObject()&&sectionItem.getSwimmers().get(k).getRelayTeam() != null)){
 					swimmers.add(sectionItem.getSwimmers().get(k));
				}
			}
		}
		return swimmers;		
	}
	
	/**
	 * Collapsed state is stored by header id as a string.
	 */
	public boolean isGroupCollapsed(int headerId) {
		return collapsedItems.contains(String.valueOf(headerId));
	}

	/**
	 * Collapses every current section.
	 */
	public void collapseAll() {
		collapsedItems.clear();
		for (HeaderInfo headerItem : mSections) {
			collapsedItems.add(String.valueOf(headerItem.getId()));
		}
	}
	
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
	public RunmeetEventAssignmentsAdapterListener getListener() {
		return listener;
	}

	public void setListener(RunmeetEventAssignmentsAdapterListener listener) {
		this.listener = listener;
	}

	public List<HeaderInfo> getAllSections() {
		return mSections;
	}
	
	public List<String> getCollapsedItems() {
		return collapsedItems;
	}
	
	/**
	 * Expanded state of a relay member strip, keyed by row id.
	 */
	public boolean isSubItemExpanded(int subItem){
		return expandedSubItems.contains(String.valueOf(subItem));
	}
	
	public void collapseSubItem(int subItemId) {
		expandedSubItems.remove(String.valueOf(subItemId));
	}
	
	public void expandSubItem(int subItemId) {
		if (!expandedSubItems.contains(String.valueOf(subItemId))) {
			expandedSubItems.add(String.valueOf(subItemId));
		}
	}
	 
	/**
	 * Scans every assignment in the map; HashMap iteration gives no fixed order.
	 */
	public List<RMEventAssignment> getAssignmentsInHeat(int heat) {

		List<RMEventAssignment> heatAssignments = new ArrayList<RMEventAssignment>();
		for (Map.Entry<String, RMEventAssignment> entity : this.assignments.entrySet()) {
			RMEventAssignment assignment = entity.getValue();
			if (assignment.getHeat() == heat) {
				heatAssignments.add(assignment);
			}
		}

		return heatAssignments;
	}
	
	/**
	 * Updates the first row with this id, both its map assignment and its heat result. The row
	 * stays in its section until the next group call; id 0 is ignored.
	 */
	public void applyHeatLaneChanged(int memberId, int heat, int lane){
		if(memberId == 0) return;
		for (int i = 0; i < mSections.size(); i++) {

			HeaderInfo headerInfo = mSections.get(i);
			if (!headerInfo.hasSwimmers()) continue;
			for(int j = 0;  j < headerInfo.getSwimmers().size(); j++){
				if (headerInfo.getSwimmers().get(j).isEmptyHeat()) continue;
				if(headerInfo.getSwimmers().get(j).getId() == memberId){
					getSwimmerAssignment(headerInfo.getSwimmers().get(j)).setHeat(heat);
					getSwimmerAssignment(headerInfo.getSwimmers().get(j)).setLane(lane);
					headerInfo.getSwimmers().get(j).getHeatResult().setHeat(heat);
					headerInfo.getSwimmers().get(j).getHeatResult().setLane(lane);

 					return;
				}
			}
		}
	}
	/**
	 * Moves each row into the heat and sets its lane only when lane is positive; id 0 and unmapped
	 * rows are skipped.
	 */
	public void applyHeatLaneChanged(List<UISwimObject> swimmers, int heat, int lane){
		List<String>  currentLanes= new ArrayList<String>();
		
		for (Map.Entry<String, RMEventAssignment> entity : this.assignments.entrySet()) {
			RMEventAssignment assignment = entity.getValue();
			if (assignment.getHeat() == heat) {
				currentLanes.add(String.valueOf(assignment.getLane()));
			}
		}
		for(UISwimObject swimmer : swimmers){
			if(swimmer.getId() == 0 || getSwimmerAssignment(swimmer) == null) continue;
			getSwimmerAssignment(swimmer).setHeat(heat);
 			if(lane > 0){
				getSwimmerAssignment(swimmer).setLane(lane);
 			}

		}

	}
	/**
	 * Moves the given rows into heatNumber. Any assignment already in that heat on a lane one of
	 * the rows held in its old heat is sent back to heat 0, lane 0. Rows then take the lowest free
	 * lane from 1 to 8 and stay on lane 0 if none is free.
	 */
	public List<RMEventAssignment> overrideAssignHeat(int heatNumber, List<UISwimObject> swimmers) {
		List<Integer> selectedSwimmerLanes=new ArrayList<Integer>();
		List<String>  currentLanes=new ArrayList<String>();
		// Rows in heat 1 lane 3 and heat 4 lane 2 collect lanes [3, 2], so occupants of lanes 2
		// and 3 in the target heat are bumped.
		for(UISwimObject uiSwimmer : swimmers){
			if(uiSwimmer.getHeatResult() != null){
				selectedSwimmerLanes.add(uiSwimmer.getHeatResult().getLane());
 			}
		}
		
		for (Map.Entry<String, RMEventAssignment> entity : this.assignments.entrySet()) {
			RMEventAssignment assignment = entity.getValue();
			if (assignment.getHeat() == heatNumber) {
				if(selectedSwimmerLanes.contains(assignment.getLane())){
					entity.getValue().setLane(0);
					entity.getValue().setHeat(0);
				}else{
					currentLanes.add(String.valueOf(assignment.getLane()));
				}
			}
		}
		
		// With lanes 1 and 4 still taken, the first row gets lane 2 and the next lane 3.
		for (UISwimObject uiSwimmer : swimmers) {
			if(uiSwimmer.getId() == 0) {
				continue;
			}
 			getSwimmerAssignment(uiSwimmer).setHeat(heatNumber);
			getSwimmerAssignment(uiSwimmer).setLane(0);
			// take the first free lane from 1 to 8
			for(int i=1;i<=8;i++){
				if(!currentLanes.contains(String.valueOf(i))){
					getSwimmerAssignment(uiSwimmer).setLane(i);
					currentLanes.add(String.valueOf(i));
					break;
				}
			}
		}

		// Returns every assignment, not just the moved ones.
		return getHeatAssignments();
	}


	/**
	 * Selected assignments whose heat does not exceed the cached maximum; heat 0 and negative
	 * heats are included.
	 */
	public List<RMEventAssignment> getSelectedAssignedHeatAssignments() {
		if(this.assignments == null) return new ArrayList<RMEventAssignment>();
		List<RMEventAssignment> heatAssignments = new ArrayList<RMEventAssignment>();
		for (Map.Entry<String, RMEventAssignment> entity : this.assignments.entrySet()) {
			if (entity.getValue().isSelected() && entity.getValue().getHeat() <= CacheDataManager.getSelectOptions().getMaxHeats()) {
				heatAssignments.add(entity.getValue());
			}
		}

		return heatAssignments;
	}
	
	/**
	 * The returned list holds the map's own assignment objects, so edits to them change the
	 * adapter's state.
	 */
	public List<RMEventAssignment> getHeatAssignments() {
		if(this.assignments == null) return new ArrayList<RMEventAssignment>();
		List<RMEventAssignment> heatAssignments = new ArrayList<RMEventAssignment>();
		for (Map.Entry<String, RMEventAssignment> entity : this.assignments.entrySet()) 
			heatAssignments.add(entity.getValue());

		return heatAssignments;
	}
	
	/**
	 * Only heat and lane pairs inside the cached maxima are compared. Two assignments at heat 2
	 * lane 4 both build "heat-2-lane-4" and the message is returned; otherwise the result is "".
	 */
	public String checkDuplicateLaneError(){
		if(this.assignments == null) return "";
		List<String> heatLanes = new ArrayList<String>();
		for (Map.Entry<String, RMEventAssignment> entity : this.assignments.entrySet()) {
			RMEventAssignment assignment = entity.getValue();
			if (assignment.getHeat() > 0 && assignment.getHeat() <= CacheDataManager.getSelectOptions().getMaxHeats()
				&& assignment.getLane() > 0 && assignment.getLane() <= CacheDataManager.getSelectOptions().getMaxLanes()) {
				
				final String heatLane = String.format("heat-%d-lane-%d", assignment.getHeat(), assignment.getLane());
				if (heatLanes.contains(heatLane)) {
					return UIHelper.getResourceString(currentContext, R.string.message_run_meet_duplicate_heat_lane);
				}
				heatLanes.add(heatLane);
				
			}
		}
		
		return "";
	}
	
	/**
	 * True when every selected row that is not a gap row has at least four members; an empty
	 * selection gives true.
	 */
	public boolean checkRelayTeamMembers(){
		for(int i=0; i<this.getSelectedItems().size();i++){
			UISwimObject swimObject = this.getSelectedItems().get(i);
			if(!swimObject.isEmptyHeat()) {
				if(swimObject.getRelayTeam().getMembers().size() < 4){
					return false;
				}
			}
		}
		
		return true;
	}

	/**
	 * Clears all collapse state, then collapses every section when asked.
	 */
	public void setCollapse(boolean isCollapse) {
		this.isCollapse = isCollapse;
		this.expandAll();
		if(isCollapse){
			for (HeaderInfo headerItem : mSections) {
 				this.collapse(headerItem.getId());
			}
		}
 		notifyDataSetChanged();
	}
	
	/**
	 * Fresh lists plus a null map, so the next group call rebuilds assignments from its input.
	 */
	public void resetData(){
		mSections = new ArrayList<HeaderInfo>();
 		collapsedItems = new ArrayList<String>();
 		expandedSubItems = new ArrayList<String>();
 		selectedItems = new ArrayList<UISwimObject>();
 		headerSelectedItems = new ArrayList<String>();
		assignments = null;
 	}
	
	public boolean isSelected(UISwimObject swimObject){
		return selectedItems.contains(swimObject);
	}
	
	/**
	 * Clears the flags on heat results and map entries before the lists are emptied.
	 */
	public void deselectAll() {
 		
		for(UISwimObject uiSwimmer : selectedItems){
			if(uiSwimmer.getHeatResult() != null) uiSwimmer.getHeatResult().setSelected(false);
			
			RMEventAssignment assignment = this.assignments.get(this.getAssignmentMapKey(uiSwimmer));
 			if (assignment != null) assignment.setSelected(false);
  		}
		selectedItems.clear();
		headerSelectedItems.clear();
 	}
	
	/**
	 * Clears both selected flags and removes the row; headers are left to the caller.
	 */
	public void deselectItem(UISwimObject selectedItem) {
		if(selectedItem.getHeatResult() != null) selectedItem.getHeatResult().setSelected(false);
		
		RMEventAssignment assignment = this.assignments.get(this.getAssignmentMapKey(selectedItem));
		if (assignment != null) assignment.setSelected(false);

		selectedItems.remove(selectedItem);
 	}
	
	/**
	 * Mirrors the map keys; "" when the row has neither a swimmer nor a team.
	 */
	private String getAssignmentMapKey(UISwimObject selectedItem)
	{
		if(selectedItem.getSwimmer() != null) return String.valueOf(selectedItem.getSwimmer().getId());
		else if(selectedItem.getRelayTeam() != null) return selectedItem.getRelayTeam().getTeamName();
		return "";
	}
	
	/**
	 * Adding an already selected row does nothing.
	 */
	public void selectItem(UISwimObject selectedItem) {
		if(!selectedItems.contains(selectedItem)){
			if(selectedItem.getHeatResult() != null) selectedItem.getHeatResult().setSelected(true);
			
			RMEventAssignment assignment = this.assignments.get(this.getAssignmentMapKey(selectedItem));
			if (assignment != null) assignment.setSelected(true);

			selectedItems.add(selectedItem);
		}
 
	}
	
	/**
	 * Sets the flag on the first row with this id without touching selectedItems.
	 */
	public void selectItem(Swimmer _swimmer) {
 		for (int i = 0; i < mSections.size(); i++) {
			HeaderInfo headerInfo = mSections.get(i);
			if (!headerInfo.hasSwimmers()) continue;
			for(int j = 0;  j < headerInfo.getSwimmers().size(); j++){
				if(headerInfo.getSwimmers().get(j).getId() == _swimmer.getId()){
					headerInfo.getSwimmers().get(j).getHeatResult().setSelected(true);
					return;
				}
			}
		}
 	}

	/**
	 * Clears the flag on the first row with this id without touching selectedItems.
	 */
	public void deselectItem(Swimmer _swimmer) {
 		for (int i = 0; i < mSections.size(); i++) {
			HeaderInfo headerInfo = mSections.get(i);
			if (!headerInfo.hasSwimmers()) continue;
			for(int j = 0;  j < headerInfo.getSwimmers().size(); j++){
				if(headerInfo.getSwimmers().get(j).getId() == _swimmer.getId()){
					headerInfo.getSwimmers().get(j).getHeatResult().setSelected(false);
					return;
				}
			}
		}
 	}

	public List<String> getSelectedHeaders() {
		return headerSelectedItems;
	}

	/**
	 * Each string has to parse as an int heat number.
	 */
	public void setSelectedHeaders(List<String> selectedHeaders) {
		for(String item: selectedHeaders){
			selectHeader(Integer.parseInt(item));
		}
 	}
	
	public boolean isHeaderSelected(int headerId){
		return headerSelectedItems.contains(String.valueOf(headerId));
	}
	
	public void deselectAllHeaders() {
 		headerSelectedItems.clear();
  	}
	
	public void deselectHeader(int selectedHeader) {
 		headerSelectedItems.remove(String.valueOf(selectedHeader));
	}
	
	public void selectHeader(int selectedHeader) {
		if(!headerSelectedItems.contains(String.valueOf(selectedHeader))){
			headerSelectedItems.add(String.valueOf(selectedHeader));
		}
 	}
	
	
	public List<RMEventAssignment> getSelectedAssignments()
	{
		List<RMEventAssignment> selectedAssignment = new ArrayList<RMEventAssignment>();
		for(UISwimObject item : selectedItems){
			selectedAssignment.add(item.getHeatResult());
 		}
		return selectedAssignment;
	}
	
	public List<UISwimObject> getSelectedItems() {
		return selectedItems;
	}

	/**
	 * Adds to the current selection without clearing it first.
	 */
	public void setSelectedItems(List<UISwimObject> selectedItems) {
		for(UISwimObject item : selectedItems){
			selectItem(item);
		}
 	}
	
	/**
	 * True when no selected row has a heat result with a positive heat; an empty selection gives
	 * true.
	 */
	public boolean isAllSelectionUnAssigned()
	{
		for(UISwimObject item : selectedItems){
			if(item.getHeatResult() != null && item.getHeatResult().getHeat() > 0){
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Clears everything, then checks each header that has rows. Rows are checked only when
	 * assigned is TRUE, and then only those with no heat result or a heat of 0 or more, which
	 * leaves scratched rows out; null or false checks headers only.
	 */
	public void checkAll(Boolean assigned){
		
		deselectAll();
		for (HeaderInfo section : mSections) {
			if(!section.hasSwimmers()) continue;
			selectHeader(section.getId());
			for(UISwimObject swimmer : section.getSwimmers())
			{
				if(assigned != null && assigned){
				   if(swimmer.getHeatResult() == null|| swimmer.getHeatResult().getHeat() >= 0){
					 selectItem(swimmer);	
				   }
				}
			}
 		}
		notifyDataSetChanged();
	}
	
	/**
	 * True when some row has a heat result with a heat of 0 or more.
	 */
	public boolean hasAvailableSwimmersForRace(){
		for (HeaderInfo section : mSections) {
			if(!section.hasSwimmers()) continue;
			for(UISwimObject swimmer : section.getSwimmers())
			{
				if(swimmer.getHeatResult() != null && swimmer.getHeatResult().getHeat() >= 0){
					return true;
				}
			}
 		}
		return false;
 	}
	

	/**
	 * Clears every selection and redraws.
	 */
	public void uncheckAll(){
		deselectAll();
 		
 		notifyDataSetChanged();

	}

	/**
	 * Callbacks the hosting screen implements; set through setListener.
	 */
	public interface RunmeetEventAssignmentsAdapterListener {
		void onSwimmerCheckedChanged(UISwimObject swimmer, boolean isChecked);
		
		void onHeatLaneTextClicked(int memberId, int heat, int lane);
		
		void onSwimmerItemClicked(UISwimObject swimmer, 
				List<UISwimObject> swimmers, 
				RMEventAssignment selectedAssignmentSwimmer,
				List<RMEventAssignment> heatAssignments);
 		void onDeleteTimeRace(UISwimObject swimmer, RaceResult raceResult);
	}
	
	/**
	 * Reads the maximum heat count from the cached options.
	 */
	public int getTotalHeat(){
	 return CacheDataManager.getSelectOptions().getMaxHeats();	
	}
}
