/*
 * Feeds a sticky-header Android list of members who have attendance history, grouped into sections
 * by name initial, roster group, location or attendance band. A groupMembers call sorts the given
 * members and drops those without a history record or not matching the search text. It then fills
 * HeaderInfo sections of ItemInfo rows, rebuilds the section start positions and index titles, and
 * notifies the list. The list reads rows through one flat position, which getMemberAt and
 * getHeaderInfo map onto the section list by subtracting each section's size in turn. Collapse
 * state is kept as header ids in string form, and a listener hears about the first rendered row
 * and about taps on a member.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.dataservices.responses.MemberAttendanceHistory;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.ui.entities.HistoryPercentLegend;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Rows are addressed by one flat position across all sections. Headers are not counted as rows;
 * they come from getHeaderView and getHeaderId.
 */
public class AttendanceSwimmerAdapter extends BaseAdapter implements
		StickyListHeadersAdapter,SectionIndexer {

	/**
	 * Sections in display order. After grouping, only sections that hold real members are kept
	 * here.
	 */
	private List<HeaderInfo> mSections;
	/**
	 * Number of member rows across mSections, returned by getCount. Placeholder rows are not
	 * included.
	 */
	private int totalMembers;
	private LayoutInflater mInflater;
	/**
	 * Letter headers for alphabetical grouping. The header at index i gets header id i + 1, so "#"
	 * is 1 and "Z" is 27.
	 */
	private String[] ALL_HEADERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };
	/**
	 * Collapsed group header ids, stored as decimal strings so that int and long ids give the same
	 * key.
	 */
	protected List<String> collapsedItems;
	/**
	 * Index titles returned by getSections, one per section.
	 */
	private String[] mSectionHeaders;
	/**
	 * Adapter position where each section starts, read by the SectionIndexer methods. After
	 * roster, location and attendance grouping it keeps one slot per candidate group, so it can be
	 * longer than mSections.
	 */
	private int[] mSectionIndices;
	private CustomizedFilter currentFilter;
	private DateRange dateRange;
	/**
	 * Id of the highlighted member, set by a row tap or by setSelectedMemberID.
	 */
	private int selectedMemberID;
	/**
	 * Truncated attendance percent per member id string. Attendance grouping fills it, and both
	 * its comparator and its bucketing read it.
	 */
	private Map<String, Integer> memberHistoryAttendancePercents;
	private AttendanceSwimmerAdapterInterface listener;
	/**
	 * Stays false until the first member row is bound after a grouping run, and guards the single
	 * onListFinishRendering callback.
	 */
	private boolean isFinishedRendering;
	private final Context currentContext;
	/**
	 * Starts with no sections and no collapsed groups, so the list stays empty until a
	 * groupMembers call.
	 */
	public AttendanceSwimmerAdapter(final Context context){
		super();
		currentContext = context;
		mInflater = LayoutInflater.from(context);
		resetData();
		
	}

	/**
	 * Rows are read through getMemberAt; this returns null for every position.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return totalMembers;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SwimmerViewHolder holder;
        // Row contents are resolved from the flat position before the view is inflated or reused.
        final ItemInfo itemInfo = getMemberAt(position);
		if (convertView == null) {
			holder = new SwimmerViewHolder();
			convertView = mInflater.inflate(R.layout.attendance_history_swimmer_item, parent, false);
			holder.txtName = (TextView)convertView.findViewById(R.id.txtName);
			holder.txtYrs = (TextView)convertView.findViewById(R.id.txtYrs);
			holder.txtDOB = (TextView)convertView.findViewById(R.id.txtDOB);
			holder.txtGroup = (TextView)convertView.findViewById(R.id.txtGroup);
			holder.txtStatus = (TextView)convertView.findViewById(R.id.txtStatus);
			holder.txtGender = (TextView)convertView.findViewById(R.id.txtGender);
            holder.imageGroupView = (AvatarIndicatorImageGroupView)convertView.findViewById(R.id.swimmerAvatar);
			holder.txtCount = (TextView)convertView.findViewById(R.id.txtCount);
			convertView.setTag(holder);
		} else {
			holder = (SwimmerViewHolder) convertView.getTag();
		}
		
		// A position past the last section, or a placeholder item without a member, gives a hidden
		// row.
		if(itemInfo == null || itemInfo.getMember() == null){
			convertView.setVisibility(View.GONE);
			return convertView;
		}
		convertView.setVisibility(View.VISIBLE);
		// The selected member gets green name text on a gray background. Every other row is reset
		// to black on white, so a recycled view loses a stale highlight.
		if(itemInfo.getMember().getId() == selectedMemberID){
			holder.txtName.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_green));
            convertView.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.ultra_gray));
		}else{
			holder.txtName.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_black));
            convertView.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));
		}

		// The percent was truncated to an int when the item was added, so 87.9 shows as 87%.
		holder.txtCount.setText(itemInfo.getPercentage()+ "%");
		// The percent color depends on the legend for the member's roster group.
		final HistoryPercentLegend historyPercentLegend = AttendanceDataManager.getHistoryPercentLegendByRosterId(itemInfo.getMember().getRosterGroupID());
		holder.txtCount.setTextColor(UIHelper.getResourceColor(currentContext, historyPercentLegend.getResourceColor(itemInfo.getPercentage())));
		holder.txtName.setText(itemInfo.getTitle());
		// Age and DOB are only written when a DOB exists. Otherwise they are cleared, so a
		// recycled row does not keep the values from the member it showed before.
		if(!TextUtils.isEmpty(itemInfo.getMember().getDob())){
			holder.txtYrs.setText(String.valueOf(Utils.getYearsOldCountToDay(itemInfo.getMember().getDateOfBirth())));
			if(holder.txtDOB != null)
				holder.txtDOB.setText("DOB: " + Utils.dateToShortDateSlashString(itemInfo.getMember().getDateOfBirth()));
		}else{
			holder.txtYrs.setText("");
			if(holder.txtDOB != null)
				holder.txtDOB.setText("");
		}

        // The group name comes from the cached roster options; an unknown roster id shows an empty
        // label.
        FilterOption filterOption = CacheDataManager.getSelectOptions().getRosterGroupById(itemInfo.getMember().getRosterGroupID());
		if(filterOption != null)
			holder.txtGroup.setText(filterOption.getName());
		else
			holder.txtGroup.setText("");

		// Status is written only when the layout has this view and the status id resolves to an
		// option.
		if(holder.txtStatus != null){
            filterOption = CacheDataManager.getSelectOptions().getMemberStatusById(itemInfo.getMember().getStatus());
			if(filterOption != null)
				holder.txtStatus.setText(filterOption.getName());
		}

        filterOption = ApplicationDataManager.getGenderByNonZeroId(itemInfo.getMember().getGender());
		holder.txtGender.setText(filterOption.getName());

        holder.imageGroupView.setData(itemInfo.getMember().getImageUrl(), R.color.gray, itemInfo.getMember().getDateOfBirth());
		
		// A tap stores the member as selected. It then passes the listener the flat position, the
		// member and getMembers(), the full member list in display order. The highlight changes
		// only when rows are next bound.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				selectedMemberID = itemInfo.getMember().getId();
				if(listener != null){
					listener.onSwimmerSelected(position, itemInfo.getMember(), getMembers());
				}
				
			}
		});
		// Reports the first bound member row once per grouping run. An empty run reports during
		// grouping instead.
		if(!isFinishedRendering){
			isFinishedRendering = true;
			if(listener != null){
				listener.onListFinishRendering();
			}
		}
		return convertView;
	}
	
	
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.attendance_history_swimmer_group_item, parent, false);
			holder.txtTitle = (TextView)convertView.findViewById(R.id.txtTitle);
			holder.txtCount = (TextView)convertView.findViewById(R.id.txtCount);
			holder.icnArrow = convertView.findViewById(R.id.icnArrow);
			holder.bottomLine = convertView.findViewById(R.id.bottomLine);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		
		// The header is the section that contains this row position; the sticky list asks once per
		// row, not once per section.
		final HeaderInfo headerInfo = getHeaderInfo(position);
		final long groupID = getHeaderId(position);
	
		if(headerInfo != null){
			holder.txtTitle.setText(headerInfo.getTitle());
			holder.txtCount.setText(String.valueOf(headerInfo.getCount()));
			// Sections with members get white title text and the down-arrow drawable.
			if(headerInfo.isHasItem()){
				holder.txtTitle.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));
				UIHelper.setImageBackground(holder.icnArrow, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_blue));
			}else{
				// A header holding only its placeholder item would count 1, so the count is forced
				// to 0.
				holder.txtCount.setText("0");
			}
			
		}

		// The arrow shows for an expanded section with members, and the bottom line shows in every
		// other case, so only one of the two is visible.
		holder.icnArrow.setVisibility(headerInfo.isHasItem() && !collapsedItems.contains(String.valueOf(groupID)) ? View.VISIBLE : View.GONE);
		holder.bottomLine.setVisibility(headerInfo.isHasItem() && !collapsedItems.contains(String.valueOf(groupID)) ? View.GONE : View.VISIBLE);

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Rows with the same id share one sticky header. Positions beyond the last section get -1.
		HeaderInfo headerInfo = getHeaderInfo(position);
		if(headerInfo != null)
			return headerInfo.getHeaderId();
		return -1;
	}
	
	
	/**
	 * Only asks the list to rebind; section data is left as it is.
	 */
	public void clear() {
	
		notifyDataSetChanged();
	}

	/**
	 * Same as clear: only asks the list to rebind.
	 */
	public void restore() {
		notifyDataSetChanged();
	}

	/**
	 * Walks the sections in display order, adding up their sizes. For example, with sections of 3
	 * and 2 members, the second member of the second section is position 4. An id that is not
	 * found gives 0, the first row.
	 */
	public int getPositionForSwimmerId(int memberId) {
		int startPos = 0;
		for (int i = 0; i < mSections.size(); i++) { 
			HeaderInfo header = mSections.get(i);
			for (int j=0;j<header.getItems().size();j++) { 
				if(header.getItems().get(j).getMember() != null && header.getItems().get(j).getMember().getId()  == memberId ){
					return startPos + j;
				}
			}
			startPos += header.getItems().size();
		}
		
		return 0;
	}
	
	/**
	 * Members in display order, skipping placeholder items without a member. This is the list
	 * handed to onSwimmerSelected.
	 */
	public List<Member> getMembers(){
		List<Member> members = new ArrayList<Member>();
		for (int i = 0; i < mSections.size(); i++) { 
			for (int j=0;j<mSections.get(i).getItems().size();j++) { 
				Member member = mSections.get(i).getItems().get(j).getMember();
				if(member != null)
					members.add(member);
			}
		}
		return members;
	}
	
	/**
	 * Linear search for the first history entry with this member id. A result of -1 means there is
	 * no entry, and callers then leave the member out.
	 */
	private float getMemberPercentages(int memberID, List<MemberAttendanceHistory> memberHistories){
		for(MemberAttendanceHistory memberAttendance: memberHistories){
			if(memberAttendance.getMemberId() == memberID)
				return memberAttendance.getAttendancePercentage();
		}
		
		return -1;
	}
	
	/**
	 * Groups without a search filter; every grouping method treats empty search text as no filter.
	 */
	public void groupMembers(List<Member> members,List<MemberAttendanceHistory> memberHistories, Constants.ATTENDANCE_HISTORY_SORT_BY groupBy){
		groupMembers(members,memberHistories, groupBy, "");
	}
	public void groupMembers(List<Member> members,List<MemberAttendanceHistory> memberHistories, Constants.ATTENDANCE_HISTORY_SORT_BY groupBy, String searchText){
		
		// The sort key also carries the order direction. Any key other than the three named ones
		// groups alphabetically.
		switch (groupBy) {
		case ATTENDANCES:
			groupMembersByAttendances(members,memberHistories,groupBy.isDescendingOrder(), searchText);
			break;
		case ROSTER_GROUP:
			groupMembersByRosterGroup(members,memberHistories,groupBy.isDescendingOrder(), searchText);
			break;
		case LOCATION:
			groupMembersByLocation(members,memberHistories,groupBy.isDescendingOrder(), searchText);
			break;
		default:
			groupMembersAlphabetically(members,memberHistories,groupBy.isDescendingOrder(), searchText);
			break;
		}
	}
	
	private void groupMembersAlphabetically(List<Member> members,List<MemberAttendanceHistory> memberHistories,
			final boolean isDescendingOrder, String searchText){
		// A null history list is treated as empty, which leaves every member out because none has
		// a percent.
		memberHistories = memberHistories == null ? new ArrayList<MemberAttendanceHistory>() : memberHistories;
		// Attaches the cached member to each history entry; the entries are changed in place.
		for(MemberAttendanceHistory memberHistory : memberHistories){
			memberHistory.setMember(CacheDataManager.getMemberById(memberHistory.getMemberId(), true));
		}
		
		//sort members
		Comparator<Member> comparator = new Comparator<Member>() {
			@Override
			public int compare(Member m1, Member m2) {
				if (isDescendingOrder)
					return m2.getFullNameInList().toLowerCase().compareTo(m1.getFullNameInList().toLowerCase());
				return m1.getFullNameInList().toLowerCase().compareTo(m2.getFullNameInList().toLowerCase());
			}
		};
		
		// Sorts the caller's list in place, case-insensitively by list name, reversed when
		// descending.
		Collections.sort(members, comparator);
		
		List<HeaderInfo> headerInfos = new ArrayList<HeaderInfo>();
		int[] sectionIndices = new int[ALL_HEADERS.length];
		sectionIndices[0] = 0;
		for(int i=1; i < sectionIndices.length; i++){
			sectionIndices[i] = -1;
		}
		// All 27 letter headers are created up front, in reverse letter order when descending.
		// Header ids stay tied to the letter, not to the list order.
		for(int i = 0; i < ALL_HEADERS.length; i++){
			int index = isDescendingOrder ? ALL_HEADERS.length - i - 1 : i;
			int headerID = index + 1;
			String headerTitle = ALL_HEADERS[index];
			headerInfos.add(new HeaderInfo(headerID, headerTitle)); 
		}
		
		for(int i = 0; i<members.size(); i++){
			Member member = members.get(i);
			// Search is a case-insensitive substring match on the list name; empty or null search
			// text keeps every member.
			if(!TextUtils.isEmpty(searchText) &&(!member.getFullNameInList().toLowerCase().contains(searchText.toLowerCase()))){
				continue;
			}
			// The header is picked before the history check, so a member without history is looked
			// up but never added.
			HeaderInfo headerInfo = getMemberHeaderInfo(headerInfos, member, isDescendingOrder);
			
			float percentage = getMemberPercentages(member.getId(), memberHistories);
			if(percentage < 0) {
				continue;
			}
			
			headerInfo.appendMemberToGroup(member, percentage);
			if(sectionIndices[headerInfo.getHeaderId() - 1] < 0){
				sectionIndices[headerInfo.getHeaderId() - 1] = i;
			}
		}
		
		// Each header left empty gets a single placeholder item without a member and is marked as
		// having no items.
		for(int i = 0; i< headerInfos.size(); i++){
			headerInfos.get(i).normalizeMemberList();
		}
		
		totalMembers = 0;
		mSections = new ArrayList<HeaderInfo>();
		int sectionIndex = 0;
		// get number of sections
		for(int i=0; i<headerInfos.size();i++){
			if(!headerInfos.get(i).isHasItem()) continue;	
			sectionIndex++;
			totalMembers += headerInfos.get(i).getItems().size();
		}
		
		// An empty result counts as already rendered and the listener is told at once, because
		// getView will never bind a member row.
		isFinishedRendering = totalMembers <= 0;
		
		if(totalMembers == 0){
			getListener().onListFinishRendering();
		}
		
		// assign mSectionIndices and mSectionHeaders
		if(sectionIndex == 0){
			mSectionIndices = new int[1];
			mSectionIndices[0] = 0;
			mSectionHeaders = new String[1];
		}else{
			mSectionIndices = new int[sectionIndex];
			mSectionIndices[0] = 0;
			for (int i=1;i < mSectionIndices.length; i ++){
				mSectionIndices[i] = -1;
			}
			mSectionHeaders = new String[sectionIndex];
		}
		sectionIndex = 0;
		int sectionStart = 0;
		// Non-empty headers keep their created order, so sections run # to Z ascending or Z to #
		// descending.
		for(int i=0; i<headerInfos.size();i++){
			if(!headerInfos.get(i).isHasItem()) continue;
			mSections.add(headerInfos.get(i));
			// Each section starts at the adapter position reached by the sections listed before it.
			mSectionIndices[sectionIndex] = sectionStart;
			// The header text is taken from ALL_HEADERS by header id, so it matches the section's
			// own title in either order.
			mSectionHeaders[sectionIndex] = ALL_HEADERS[headerInfos.get(i).getHeaderId() - 1];
			sectionStart += headerInfos.get(i).getItems().size();
			sectionIndex ++;
		}
		
		notifyDataSetChanged();
	}
	
	private void groupMembersByRosterGroup(List<Member> members,List<MemberAttendanceHistory> memberHistories
			, final boolean isDescendingOrder,String searchText){
		memberHistories = memberHistories == null ? new ArrayList<MemberAttendanceHistory>() : memberHistories;
		for(MemberAttendanceHistory memberHistory : memberHistories){
			memberHistory.setMember(CacheDataManager.getMemberById(memberHistory.getMemberId(), true));
		}
		
		//sort members
		Comparator<Member> comparator = new Comparator<Member>() {
			@Override
			public int compare(Member m1, Member m2) {
				if (isDescendingOrder)
					return m2.getFullNameInList().toLowerCase().compareTo(m1.getFullNameInList().toLowerCase());
				return m1.getFullNameInList().toLowerCase().compareTo(m2.getFullNameInList().toLowerCase());
			}
		};
		//sort members alphabetically
		Collections.sort(members, comparator);
		
		totalMembers = 0;
		List<HeaderInfo> headerInfos = new ArrayList<HeaderInfo>();
		
		// The unspecified roster group is always header 0. It catches members whose roster id
		// matches none of the cached rosters.
		RosterGroup unspecifiedRosterGroup = ApplicationDataManager.createUnSpecifiedRosterGroup();
		headerInfos.add(new HeaderInfo(unspecifiedRosterGroup.getId(), unspecifiedRosterGroup.getName()));
		
		int[] sectionIndices = new int[CacheDataManager.getSelectOptions().getRosters().size() + 1];
		sectionIndices[0] = 0;
		
		for(int i = 0; i < CacheDataManager.getSelectOptions().getRosters().size(); i++){
			RosterGroup rosterGroup = CacheDataManager.getSelectOptions().getRosters().get(i);
			
			headerInfos.add(new HeaderInfo(rosterGroup.getId(), rosterGroup.getName()));
			sectionIndices[i + 1] = -1;
		}
		
		
		for(int i = 0; i<members.size(); i++){
			Member member = members.get(i);
			if(!TextUtils.isEmpty(searchText) &&(!member.getFullNameInList().toLowerCase().contains(searchText.toLowerCase()))){
				continue;
			}
			// indexOf matches by header id through HeaderInfo.equals, so this probe with an empty
			// title finds the member's roster header.
			HeaderInfo tempHeaderInfo = new HeaderInfo(member.getRosterGroupID(), "");
			int indexOf = headerInfos.indexOf(tempHeaderInfo);
			HeaderInfo headerInfo = null;
			
			if(indexOf >= 0){
				headerInfo = headerInfos.get(indexOf);
			}else{
				// Falls back to the unspecified group at index 0.
				indexOf = 0;
				headerInfo = headerInfos.get(indexOf);
			}
	
			
			float percentage = getMemberPercentages(member.getId(), memberHistories);
			
			// Members without a history record are left out, so totalMembers does not count them.
			if(percentage < 0) continue;
			
			headerInfo.appendMemberToGroup(member, percentage);
			this.totalMembers++;
			if(sectionIndices[indexOf] < 0){
				sectionIndices[indexOf] = i;
			}
		}
		
		
		isFinishedRendering = totalMembers <= 0;
		
		if(totalMembers == 0){
			getListener().onListFinishRendering();
		}
		//num of sections
		mSections = new ArrayList<HeaderInfo>();
		mSectionIndices = new int[sectionIndices.length];
		// Only groups with members become sections. At this point they are in cached roster order,
		// before the sort by title.
		for(int i=0; i<headerInfos.size();i++){
			if(headerInfos.get(i).getCount() > 0){
				mSectionIndices[mSections.size()] = sectionIndices[i];
				mSections.add(headerInfos.get(i));
				
			}
				
		}
		//sort by header name
		Comparator<HeaderInfo> comparatorheader = new Comparator<HeaderInfo>() {
			@Override
			public int compare(HeaderInfo m1, HeaderInfo m2) {
				if (isDescendingOrder)
					return m2.getTitle().toLowerCase().compareTo(m1.getTitle().toLowerCase());
				return m1.getTitle().toLowerCase().compareTo(m2.getTitle().toLowerCase());
			}
		};
		// Sections are reordered by title, and their start positions and titles are assigned
		// afterwards. Members inside a section stay in name order.
		Collections.sort(mSections, comparatorheader);
		assignSectionStarts();
		notifyDataSetChanged();
		
	}
	
	private void groupMembersByLocation(List<Member> members,List<MemberAttendanceHistory> memberHistories
			, final boolean isDescendingOrder,String searchText){
		memberHistories = memberHistories == null ? new ArrayList<MemberAttendanceHistory>() : memberHistories;
		for(MemberAttendanceHistory memberHistory : memberHistories){
			memberHistory.setMember(CacheDataManager.getMemberById(memberHistory.getMemberId(), true));
		}
		
		//sort members
		Comparator<Member> comparator = new Comparator<Member>() {
			@Override
			public int compare(Member m1, Member m2) {
				if (isDescendingOrder)
					return m2.getFullNameInList().toLowerCase().compareTo(m1.getFullNameInList().toLowerCase());
				return m1.getFullNameInList().toLowerCase().compareTo(m2.getFullNameInList().toLowerCase());
			}
		};
		
		
		Collections.sort(members, comparator);
		totalMembers = 0;
		List<HeaderInfo> headerInfos = new ArrayList<HeaderInfo>();
		
		// Uses the same scheme as roster grouping, keyed by the member's location id, with the
		// unspecified location as fallback header 0.
		Location unspecifiedLocation = ApplicationDataManager.createUnSpecifiedLocation();
		headerInfos.add(new HeaderInfo(unspecifiedLocation.getId(), unspecifiedLocation.getName()));
		int[] sectionIndices = new int[CacheDataManager.getSelectOptions().getLocations().size() + 1];
		sectionIndices[0] = 0;
		
		for(int i = 0; i < CacheDataManager.getSelectOptions().getLocations().size(); i++ ){
			Location location = CacheDataManager.getSelectOptions().getLocations().get(i);
			
			headerInfos.add(new HeaderInfo(location.getId(), location.getName()));
			sectionIndices[i + 1] = -1;
		}
		
		
		for(int i = 0; i<members.size(); i++){
			Member member = members.get(i);
			if(!TextUtils.isEmpty(searchText) &&(!member.getFullNameInList().toLowerCase().contains(searchText.toLowerCase()))){
				continue;
			}
			HeaderInfo tempHeaderInfo = new HeaderInfo(member.getLocationID(), "");
			int indexOf = headerInfos.indexOf(tempHeaderInfo);
			HeaderInfo headerInfo;

			if(indexOf >= 0){
				headerInfo = headerInfos.get(indexOf);
			}else{
				indexOf = 0;
				headerInfo = headerInfos.get(indexOf);
			}
			
			float percentage = getMemberPercentages(member.getId(), memberHistories);
			
			if(percentage < 0) continue;
			
			headerInfo.appendMemberToGroup(member, percentage);
			this.totalMembers++;
			if(sectionIndices[indexOf] < 0){
				sectionIndices[indexOf] = i;
			}
		}
		
		
		isFinishedRendering = totalMembers <= 0;
		
		if(totalMembers == 0){
			getListener().onListFinishRendering();
		}
		mSections = new ArrayList<HeaderInfo>();
		
		mSectionIndices = new int[sectionIndices.length];
		for(int i=0; i<headerInfos.size();i++){
			if(headerInfos.get(i).getCount() > 0){
				mSectionIndices[mSections.size()] = sectionIndices[i];
				mSections.add(headerInfos.get(i));
			}
		}
		//sort by header name
		Comparator<HeaderInfo> comparatorheader = new Comparator<HeaderInfo>() {
			@Override
			public int compare(HeaderInfo m1, HeaderInfo m2) {
				if (isDescendingOrder)
					return m2.getTitle().toLowerCase().compareTo(m1.getTitle().toLowerCase());
				return m1.getTitle().toLowerCase().compareTo(m2.getTitle().toLowerCase());
			}
		};
		// Sections are sorted case-insensitively by title, reversed when descending, and then get
		// their start positions.
		Collections.sort(mSections, comparatorheader);
		assignSectionStarts();
		
		notifyDataSetChanged();
		
	}
	
	private void groupMembersByAttendances(List<Member> members,List<MemberAttendanceHistory> memberHistories,
			final boolean isDescendingOrder,String searchText){
			memberHistories = memberHistories == null ? new ArrayList<MemberAttendanceHistory>() : memberHistories;
			for(MemberAttendanceHistory memberHistory : memberHistories){
				memberHistory.setMember(CacheDataManager.getMemberById(memberHistory.getMemberId(), true));
			}
            // Percents are truncated to int here, so sorting and bucketing both work on whole
            // numbers. A later entry with the same member id replaces an earlier one.
            memberHistoryAttendancePercents = new HashMap<String, Integer>();
            for(MemberAttendanceHistory memberHistory : memberHistories){
                memberHistoryAttendancePercents.put(String.valueOf(memberHistory.getMemberId()), (int)memberHistory.getAttendancePercentage());
            }
			
			//sort members
			Comparator<Member> comparator = new Comparator<Member>() {
				@Override
				public int compare(Member m1, Member m2) {
					
					Integer percents1 = memberHistoryAttendancePercents.get(String.valueOf(m1.getId()));
					Integer percents2 = memberHistoryAttendancePercents.get(String.valueOf(m2.getId()));
							
					// Members without a history entry compare as 0 percent.
					int attendancePercents1 = percents1 == null ? 0 : percents1;
					int attendancePercents2 = percents2 == null ? 0 : percents2;
					
					// Ties on percent fall back to name order in the same direction; for example,
					// two 80% members are ordered by name.
					if(attendancePercents1 == attendancePercents2 ) {
						if (isDescendingOrder)
							return m2.getFullNameInList().toLowerCase().compareTo(m1.getFullNameInList().toLowerCase());
						return m1.getFullNameInList().toLowerCase().compareTo(m2.getFullNameInList().toLowerCase());
					}else{
						//sort descending
						if (isDescendingOrder)
							return attendancePercents2 - attendancePercents1;
						
						//sort ascending
						return attendancePercents1- attendancePercents2;
					}
					
					
				}
			};
			//sort members by attendance percentage, then by name
			Collections.sort(members, comparator);
			totalMembers = 0;
			List<HeaderInfo> headerInfos = new ArrayList<HeaderInfo>();
			
			//one bucket per history legend
			int attendanceHistoryLegendSize = Constants.HISTORY_LEGENDS.values().length;
			int[] sectionIndices = new int[attendanceHistoryLegendSize];
			for(int i = 0; i<attendanceHistoryLegendSize; i++){
				sectionIndices[i] = -1;
				// When descending, headers are created from the last legend to the first. Each
				// header id is the legend value plus one.
				int index = !isDescendingOrder ? i : attendanceHistoryLegendSize - i - 1;
				Constants.HISTORY_LEGENDS historyLegend = Constants.HISTORY_LEGENDS.values()[index];
				headerInfos.add(new HeaderInfo(historyLegend.getValue() + 1, historyLegend.toString())); 
			}
			sectionIndices[0] = 0;
			for(int i = 0; i<members.size(); i++){
				Member member = members.get(i);
				if(!TextUtils.isEmpty(searchText) &&(!member.getFullNameInList().toLowerCase().contains(searchText.toLowerCase()))){
					continue;
				}
				
				//hide member that there is no attendance history....
                if(!memberHistoryAttendancePercents.containsKey(String.valueOf(member.getId()))) continue;
				
                Integer percentage = memberHistoryAttendancePercents.get(String.valueOf(member.getId()));
                percentage = percentage == null ? 0 : percentage;
                
				// The band comes from the member's roster legend: below medium is bucket 0, below
				// fair is bucket 1, and anything else is bucket 2. With medium 50 and fair 80, a
				// 65% member lands in bucket 1.
				HistoryPercentLegend historyPercentLegend = AttendanceDataManager.getHistoryPercentLegendByRosterId(member.getRosterGroupID());
				int headerIdx;
				if (percentage < historyPercentLegend.getMediumPercent()) {
					headerIdx = 0;
				} else if (percentage < historyPercentLegend
						.getFairPercent()) {
					headerIdx = 1;
				} else
					headerIdx = 2;
				
				// Mirrors the bucket to match the reversed header list. With three legends,
				// descending bucket 0 becomes index 2, which is still the header built from the
				// first legend.
				if(isDescendingOrder) headerIdx = attendanceHistoryLegendSize - headerIdx - 1;
				
				HeaderInfo headerInfo = headerInfos.get(headerIdx);
				headerInfo.appendMemberToGroup(member, percentage);
				this.totalMembers++;
				if(sectionIndices[headerIdx] < 0){
					sectionIndices[headerIdx] = i;
				}
			}
			
			isFinishedRendering = totalMembers <= 0;
			
			if(totalMembers == 0){
				getListener().onListFinishRendering();
			}
			mSections = new ArrayList<HeaderInfo>();
			mSectionIndices = new int[sectionIndices.length];
			// Empty bands are dropped. Sections stay in legend order, reversed when descending,
			// with no title sort.
			for(int i=0; i<headerInfos.size();i++){
				if(headerInfos.get(i).getCount() > 0){
					mSectionIndices[mSections.size()] = sectionIndices[i];
					mSections.add(headerInfos.get(i));
				}
			}
			assignSectionStarts();
			notifyDataSetChanged();

	}
	
	/**
	 * Sets each section's start adapter position and header text from mSections in display order.
	 */
	private void assignSectionStarts(){
		// The header array is rebuilt to the section count. mSectionIndices keeps its length, and
		// only its first mSections.size() slots are overwritten.
		mSectionHeaders = new String[mSections.size()];
		int sectionStart = 0;
		for(int i = 0; i < mSections.size(); i++){
			mSectionIndices[i] = sectionStart;
			mSectionHeaders[i] = mSections.get(i).getTitle();
			// Starts accumulate by section size; for example, sizes 4, 2 and 5 give starts 0, 4
			// and 6.
			sectionStart += mSections.get(i).getCount();
		}
	}
	
	/**
	 * Returns a full-width view of zero height, so it takes no vertical space in a list.
	 */
	private View createEmptyView(){
		View convertView = new View(currentContext);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,0);
		convertView.setLayoutParams(lp);
		return convertView;
	}
	
	/**
	 * Matches the first character of the list name against the letter titles, ignoring case. A
	 * name whose first character is no letter header falls back to "#", which is first in
	 * ascending order and last in descending order.
	 */
	private HeaderInfo getMemberHeaderInfo(List<HeaderInfo> headerInfos, Member member, final boolean isDescendingOrder){
		for(HeaderInfo headerInfo: headerInfos){
			if(headerInfo.getTitle().equalsIgnoreCase(member.getFullNameInList().substring(0, 1)))
				return headerInfo;
		}
		
		return isDescendingOrder ? headerInfos.get(headerInfos.size()-1) : headerInfos.get(0);
	}
	
	
	/**
	 * Subtracts each section's size until the position falls inside one. For example, sizes 3 and
	 * 2 map position 4 to item 1 of the second section. A position past the end gives null.
	 */
	private ItemInfo getMemberAt(int position){
		for(int i = 0; i < mSections.size(); i ++){
			HeaderInfo headerInfo = mSections.get(i);
			if(position < headerInfo.getItems().size() ){
				return headerInfo.getItems().get(position);
			}
			
			position -= headerInfo.getItems().size();
		}
		
		
		
		return null;
	}
	
	/**
	 * Same walk as getMemberAt, but returns the section instead of the item.
	 */
	private HeaderInfo getHeaderInfo(int position){
		for(int i = 0; i < mSections.size(); i ++){
			HeaderInfo headerInfo = mSections.get(i);
			if(position < headerInfo.getItems().size() ){
				return headerInfo;
			}
			
			position -= headerInfo.getItems().size();
		}
		
		
		return null;
	}
	
	public boolean isGroupCollapsed(int groupId){
		// Compares by the string form of the id, matching how collapse stores ids.
		return  collapsedItems.contains(String.valueOf(groupId));
	}
	
	public void collapseAll(){
		
		// Replaces the collapsed set with the ids of the current sections. Collapsing does not
		// notify the list by itself.
		collapsedItems.clear();
		for(HeaderInfo headerInfo : mSections){
			collapsedItems.add(String.valueOf(headerInfo.getHeaderId()));
		}
	}
	
	public void collapse(long groupId){
		// Adds the id only once, so repeated calls leave a single entry.
		if(!collapsedItems.contains(String.valueOf(groupId)))
			collapsedItems.add(String.valueOf(groupId));
	}
	
	public void expandAll(){
		collapsedItems.clear();
	}
	
	public void expand(long groupId){
		// Removing an id that is not collapsed has no effect.
		collapsedItems.remove(String.valueOf(groupId));
	}
	
	public AttendanceSwimmerAdapterInterface getListener() {
		return listener;
	}

	public void setListener(AttendanceSwimmerAdapterInterface listener) {
		this.listener = listener;
	}

	public CustomizedFilter getCurrentFilter() {
		return currentFilter;
	}

	public void setCurrentFilter(CustomizedFilter currentFilter) {
		this.currentFilter = currentFilter;
	}

	public DateRange getDateRange() {
		return dateRange;
	}

	public void setDateRange(DateRange dateRange) {
		this.dateRange = dateRange;
	}

	public int getSelectedMemberID() {
		return selectedMemberID;
	}

	public void setSelectedMemberID(int selectedMemberID) {
		this.selectedMemberID = selectedMemberID;
	}
	
	public List<HeaderInfo> getAllSections() {
		return mSections;
	}
	
	public List<String> getCollapsedItems() {
		// Creates an empty list on first access if none was set.
		if(collapsedItems == null) collapsedItems = new ArrayList<String>();
		return collapsedItems;
	}

	public void setCollapsedItems(List<String> collapsedItems) {
		// Keeps the given list itself, so later changes made by either side are shared.
		this.collapsedItems = collapsedItems;
	}


	/**
	 * Views looked up once per inflated row and kept as the row's tag. txtDOB and txtStatus are
	 * checked for null before use.
	 */
	private class SwimmerViewHolder {

		TextView txtName;
		TextView txtYrs;
		TextView txtDOB;
		TextView txtGroup;
		TextView txtStatus;
		TextView txtGender;
		TextView txtCount;
		AvatarIndicatorImageGroupView imageGroupView;
	}



	/**
	 * Header views cached on the header row's tag.
	 */
	private class HeaderViewHolder {
		
		TextView txtTitle;
		TextView txtCount;
		View icnArrow;
		View bottomLine;

	}
	
	/**
	 * One list row: a member, or null for a placeholder, plus its whole-number attendance percent.
	 */
	public class ItemInfo{
		
		private Member member;
		
		private int percentage;
		public ItemInfo(Member member){
			this.member = member;
		}
		
		public Member getMember() {
			return member;
		}
		
		public String getTitle(){
			if(member != null) return member.getFullNameInList();
			return "";
		}
		public int getPercentage() {
			return percentage;
		}

		public void setPercentage(int percentage) {
			this.percentage = percentage;
		}

	}
	
	/**
	 * A section with a header id, a title and its rows. The id drives sticky headers, collapse
	 * state and equality, and hasItem records whether a real member was ever added.
	 */
	public class HeaderInfo{
		public HeaderInfo(int headerID, String title){
			this.setHeaderId(headerID);
			this.setItems(new ArrayList<ItemInfo>());
			this.setTitle(title);
		}
		
		private int headerId;
		
		private String title;
		
		/**
		 * The float percent is truncated; for example, 66.7 becomes 66.
		 */
		public void appendMemberToGroup(Member member, float percents){
			ItemInfo itemInfo = new ItemInfo(member);
			itemInfo.setPercentage((int)percents);
			this.items.add(itemInfo);
			hasItem = true;
		}
		
		public List<ItemInfo> getItems() {
			return items;
		}

		public void setItems(List<ItemInfo> items) {
			this.items = items;
		}

		public boolean isHasItem() {
			return hasItem;
		}

		
		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
		
		public int getHeaderId() {
			return headerId;
		}

		public void setHeaderId(int headerId) {
			this.headerId = headerId;
		}

		/**
		 * Counts every item including a placeholder, so a normalized empty alphabetical header
		 * reports 1.
		 */
		public int getCount(){
			return items.size();
		}

		private List<ItemInfo> items;
		private boolean hasItem;
		/**
		 * Returns 0 when the header already has members. Otherwise it adds one memberless
		 * placeholder, clears hasItem and returns 1.
		 */
		public int normalizeMemberList(){
			if(items.size() > 0) {
				hasItem = true;
				return 0; 
			}
			hasItem = false;
			ItemInfo itemInfo = new ItemInfo(null);
			items.add(itemInfo);
			return 1;
		}
		
		/**
		 * indexOf in roster and location grouping relies on this id match to find a member's
		 * header.
		 */
		@Override
		public boolean equals(Object o) {
			//headers are equal when their ids match
			if(o instanceof HeaderInfo)
				return this.getHeaderId() == ((HeaderInfo)o).getHeaderId() ;
			return super.equals(o);
		}
	}

	public boolean isCollapsedAll() {
		// True only when something is collapsed and the number of collapsed ids equals the number
		// of sections; the ids themselves are not compared with the sections.
		return getCollapsedItems().size() > 0 && getCollapsedItems().size() == mSections.size();
	}

	@Override
	public int getPositionForSection(int section) {
        // Out-of-range section numbers are clamped to the first or last entry; an empty index
        // gives position 0.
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
        // Returns the entry before the first start that is greater than the position. For example,
        // starts 0, 3 and 5 map position 4 to section 1. A position at or beyond the last start
        // gives the last index.
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
	}

	@Override
	public Object[] getSections() {
		// Titles in the same order as mSectionIndices.
		return mSectionHeaders;
	}
	
	public void resetData(){
		// Starts a fresh section list and a fresh collapse list, dropping references to the old
		// ones.
		mSections = new ArrayList<HeaderInfo>();
		collapsedItems = new ArrayList<String>();;
	}
	
	/**
	 * Callbacks from the adapter: onListFinishRendering at most once per grouping run, and
	 * onSwimmerSelected on a row tap.
	 */
	public static interface AttendanceSwimmerAdapterInterface{
		void onListFinishRendering();
		void onSwimmerSelected(int position, Member swimmer,List<Member> listSwimmers);
	}

}
