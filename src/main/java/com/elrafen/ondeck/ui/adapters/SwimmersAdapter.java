/*
 * Feeds a sticky-header list of members grouped into titled sections, with checkbox selection per
 * member and per section and a fast-scroll section index. setMembers picks a grouping mode, and
 * the matching init method buckets members into a map keyed by header title. buildHeaders sorts
 * those titles into HeaderInfo sections and computes the flat row count and each section's start
 * row. Rows are addressed by one flat position across all sections: getMember, getHeaderInfo and
 * getHeaderPosition walk the sections, subtracting each section's size. Selection and collapse
 * state are lists of ids held as strings and shared by the click handlers, the rendering methods
 * and the public select and collapse methods; setListener must come before setMembers is given an
 * empty list, since that path calls the listener without a null check.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.utilities.Utils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SwimmersAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
	/**
	 * Grouping mode of the current data; each setMembers call replaces it, and getHeaderView reads
	 * it to choose the header colours.
	 */
	private Constants.SWIMMERS_GROUP_BY groupBy = Constants.SWIMMERS_GROUP_BY.ALPHABET;
	/**
	 * Ids of collapsed sections, as strings; getHeaderView reads them to choose between showing
	 * the arrow and showing the bottom line.
	 */
	private List<String> collapsedItems;
	/**
	 * Sections in display order after buildHeaders; each flat row position falls inside exactly
	 * one section's members list.
	 */
	private List<HeaderInfo> mSections;
	/**
	 * Start row of each section, parallel to mSectionHeaders; both stay null until the first
	 * buildHeaders call.
	 */
	private int[] mSectionIndices;
	private String[] mSectionHeaders;
	private Context currentContext;
	private LayoutInflater mInflater;
	private SwimmersAdapterListener listener;
	/**
	 * Selected member ids stored as strings, so every lookup converts the int id with
	 * String.valueOf first.
	 */
	private List<String> selectedItems;
	private List<String> headerSelectedItems;
	private Member selectedMember;
	/**
	 * Set once the first row has been bound after setMembers, so onListFinishRendering fires only
	 * once per data set.
	 */
	private boolean isFinishedRendering;
	/**
	 * Row count for getCount, including one placeholder row for each section that normalizePersons
	 * filled.
	 */
	private int totalPersons;

	private static class ViewHolder {
		TextView txtName;
		TextView txtDOB;
		TextView txtAge;
		TextView txtGender;
		RosterTextView rosterTextView;
		AvatarIndicatorImageGroupView imageGroupView;
		CheckBox chkSelect;
		View llContentMain;
		View bottomLine;
	}

	static class SwimmerViewHolder {
		TextView txtTitle, txtCount;
		CheckBox chkSelect;
		ViewGroup ltTitle, ltCount;
		View icnArrow, bottomLine;
	}

	public interface SwimmersAdapterListener {
		void onSelectionChanged(Member member, boolean isSelected);

		void onItemClicked(Member member);

		void onListFinishRendering();
	}

	/**
	 * One section: a numeric id (its 1-based order after sorting), a title and its members;
	 * isHasMembers is false when the only member is the placeholder added by normalizePersons.
	 */
	public class HeaderInfo {
		private int id;
		private String title;
		private List<Member> members;
		private boolean isHasMembers;

		public HeaderInfo(int id, String text) {
			setId(id);
			setMembers(new ArrayList<Member>());
			setTitle(text);
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public List<Member> getMembers() {
			return members;
		}

		public void setMembers(List<Member> members) {
			this.members = members;
			// The flag is recomputed from the list passed in, so an empty list marks the section
			// as having no members.
			this.isHasMembers = members.size() > 0;
		}

		public boolean hasMembers() {
			return isHasMembers;
		}

		public boolean isFirstItem(Person member) {
			// For a placeholder-only section, any member counts as first; otherwise the check
			// relies on indexOf, and so on Member equality.
			if (!isHasMembers) return true;
			if (members.indexOf(member) != 0)
				return false;
			return true;
		}

		public boolean isLastItem(Person member) {
			// Mirrors isFirstItem: true for a placeholder-only section, else compares indexOf with
			// the last index.
			if (!isHasMembers) return true;
			if (members.indexOf(member) != members.size() - 1)
				return false;
			return true;
		}

		/**
		 * Returns the number of rows it added, 0 or 1, so that buildHeaders can add the result
		 * straight to totalPersons.
		 */
		public int normalizePersons() {
			if (members.size() > 0) {
				this.isHasMembers = true;
				return 0;
			}
			// An empty section gets a placeholder member so it still occupies one row
			Member nonPerson = new Member();
			members.add(nonPerson);
			this.isHasMembers = false;
			return 1;
		}
	}

	public SwimmersAdapter(Context context) {
		currentContext = context;
		mInflater = LayoutInflater.from(context);
		// Only the lists are created here; the section arrays are built later by setMembers.
		resetData();
	}

	public Object[] getSections() {
		return mSectionHeaders;
	}

	/**
	 * Clamps the index into range, e.g. with start rows {0,3,5}, section 7 becomes 2 and gives row
	 * 5, and section -1 becomes 0 and gives row 0.
	 */
	public int getPositionForSection(int sectionIndex) {
		if (mSectionIndices.length == 0) {
			return 0;
		}

		if (sectionIndex >= mSectionIndices.length) {
			sectionIndex = mSectionIndices.length - 1;
		} else if (sectionIndex < 0) {
			sectionIndex = 0;
		}

		return mSectionIndices[sectionIndex];
	}

	/**
	 * Returns the last section whose start row is at or below the position, e.g. with {0,3,5},
	 * position 4 stops at i=2 and returns 1, and position 6 falls through and returns 2.
	 */
	public int getSectionForPosition(int position) {
		for (int i = 0; i < mSectionIndices.length; i++) {
			if (position < mSectionIndices[i]) {
				return i - 1;
			}
		}
		return mSectionIndices.length - 1;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		// The header for a row is the section that contains that row's flat position.
		final SwimmersAdapter.HeaderInfo headerInfo = getHeaderInfo(position);
		SwimmerViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(currentContext, R.layout.practice_add_swimmer_group_item, null);
			holder = new SwimmerViewHolder();
			holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
			holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
			holder.chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);
			holder.ltTitle = (ViewGroup) convertView.findViewById(R.id.ltTitle);
			holder.ltCount = (ViewGroup) convertView.findViewById(R.id.ltCount);
			holder.icnArrow = convertView.findViewById(R.id.icnArrow);
			holder.bottomLine = convertView.findViewById(R.id.bottomLine);
			convertView.setTag(holder);
		} else {
			holder = (SwimmerViewHolder) convertView.getTag();
		}

		if (headerInfo != null) {
			holder.txtTitle.setText(headerInfo.getTitle());
			holder.txtCount.setText(String.valueOf(headerInfo.getMembers().size()));
			// The listener is set on every bind because recycled header views move between
			// sections; each one captures the headerInfo of the current bind.
			holder.chkSelect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggling a section applies the same state to every member in its list; the
					// checkbox is hidden for placeholder-only sections, so only real sections
					// reach this path.
					boolean isSelected = !isHeaderSelected(headerInfo.getId());
					if (isSelected) {
						selectHeader(headerInfo.getId());
					} else {
						deselectHeader(headerInfo.getId());
					}

					for (Person member : headerInfo.getMembers()) {
						if (isSelected) {
							selectItem(member.getId());
						} else {
							deselectItem(member.getId());
						}
					}

					// Rebinding makes the member rows' checkboxes and name colours show the new
					// selection.
					notifyDataSetChanged();
					// Only the section's first member is reported, together with the new state.
					getListener().onSelectionChanged(headerInfo.getMembers().get(0), isSelected);
				}
			});
			// The header's checked state comes only from headerSelectedItems; toggling individual
			// members does not change it.
			holder.chkSelect.setChecked(isHeaderSelected(headerInfo.getId()));
			holder.chkSelect.setVisibility(headerInfo.hasMembers() ? View.VISIBLE : View.GONE);
			// Start from the collapsed look each time, because recycled views keep their previous
			// visibility.
			holder.icnArrow.setVisibility(View.GONE);
			holder.bottomLine.setVisibility(View.VISIBLE);
			long headerId = getHeaderId(position);
			// Non-empty sections that are not collapsed show the arrow and hide the bottom line.
			if (headerInfo.hasMembers() && !collapsedItems.contains(String.valueOf(headerId))) {
				holder.icnArrow.setVisibility(View.VISIBLE);
				holder.bottomLine.setVisibility(View.GONE);
			}

			// Search results get a light header with no count badge; the other modes use a blue
			// header with the count.
			if (groupBy == Constants.SWIMMERS_GROUP_BY.SEARCH) {
				holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.search_member_header_bg));
				holder.txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
				holder.ltCount.setVisibility(View.GONE);
				UIHelper.setImageBackground(holder.icnArrow, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_gray));
			} else {
				holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_blue));
				holder.txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_white));
				holder.ltCount.setVisibility(View.VISIBLE);
				UIHelper.setImageBackground(holder.icnArrow, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_blue));
			}
		}
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// The sticky-header list groups consecutive rows that share this id; -1 is returned when
		// the position lies past every section.
		SwimmersAdapter.HeaderInfo headerInfo = getHeaderInfo(position);
		if (headerInfo != null) return headerInfo.getId();
		return -1;
	}

	/**
	 * Replaces the section list and all state lists with new empty ones; totalPersons and the
	 * section arrays keep their values until the next buildHeaders.
	 */
	public void resetData() {
		mSections = new ArrayList<HeaderInfo>();
		collapsedItems = new ArrayList<String>();
		selectedItems = new ArrayList<String>();
		headerSelectedItems = new ArrayList<String>();
	}

	public int getCount() {
		// Counts every member row plus any placeholder rows, so this can be larger than the number
		// of real members.
		return totalPersons;
	}

	@Override
	public ODObject getItem(int position) {
		// Rows are resolved through getMember instead of getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Null only when the position lies past every section.
		final Member member = getMember(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(currentContext, R.layout.practice_add_swimmer_sub_item, null);
			holder = new ViewHolder();
			holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
			holder.txtDOB = (TextView) convertView.findViewById(R.id.txtDOB);
			holder.txtAge = (TextView) convertView.findViewById(R.id.txtAge);
			holder.txtGender = (TextView) convertView.findViewById(R.id.txtGender);
			holder.rosterTextView = (RosterTextView) convertView.findViewById(R.id.txtRoster);
			holder.chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);
			holder.imageGroupView = (AvatarIndicatorImageGroupView) convertView.findViewById(R.id.swimmerAvatar);
			holder.llContentMain = convertView.findViewById(R.id.llContentMain);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (member != null) {
			holder.txtName.setText(member.getFullNameInList());
			holder.txtAge.setText(String.valueOf(Utils.getYearsOld(member.getDateOfBirth())));
			holder.txtGender.setText(ApplicationDataManager.getGenderByIdZeroFemale(member.getGender()).getName());
			holder.txtDOB.setText(String.format("DOB: %s", Utils.dateToShortDateString(member.getDateOfBirth())));
			holder.rosterTextView.setRoster(member.getRosterGroupID());
			holder.imageGroupView.setData(member.getImageUrl(), R.color.gray, member.getDateOfBirth(true));
			// A row click records the clicked member and rebinds before telling the listener.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedMember = member;
					notifyDataSetChanged();
					if (listener != null) listener.onItemClicked(member);
				}
			});
			// Both the name colour and the checkbox are set from selectedItems on every bind, so a
			// recycled view does not keep the previous row's state.
			if (isSelected(member.getId())) {
				holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
				holder.chkSelect.setChecked(true);
			} else {
				holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
				holder.chkSelect.setChecked(false);
			}

			// Captured because the click runs later; it recolours the name directly instead of
			// rebinding the list.
			final TextView txtName = holder.txtName;
			holder.chkSelect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean isSelected = !isSelected(member.getId());
					if (isSelected) {
						selectItem(member.getId());
						txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
					} else {
						deselectItem(member.getId());
						txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
					}
					if (listener != null) {
						listener.onSelectionChanged(member, isSelected);
					}
				}
			});
			// A tap on the content flips the checkbox and then runs its click listener, which
			// decides the new state from selectedItems rather than from the checkbox itself.
			final ViewHolder viewHolder = holder;
			holder.llContentMain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					viewHolder.chkSelect.setChecked(!viewHolder.chkSelect.isChecked());
					viewHolder.chkSelect.callOnClick();
				}
			});
		}

		// The first bound row after setMembers with non-empty data marks the list as rendered and
		// notifies the listener once.
		if (!isFinishedRendering) {
			isFinishedRendering = true;
			if (listener != null) {
				listener.onListFinishRendering();
			}
		}
		return convertView;
	}

	public void expandAllItems() {
		expandAll();
	}

	/**
	 * Recursively walks a view tree, checking or unchecking checkboxes and colouring text views
	 * green or black to match.
	 */
	private void onCheckAllChanged(ViewGroup parentView, boolean newState) {
		for (int i = 0; i < parentView.getChildCount(); i++) {
			View ltItem = parentView.getChildAt(i);
			if (ltItem instanceof CheckBox) {
				((CheckBox) ltItem).setChecked(newState);
			} else if (ltItem instanceof TextView) {
				if (newState) {
					((TextView) ltItem).setTextColor(UIHelper.getResourceColor(R.color.primary_green));
				} else {
					((TextView) ltItem).setTextColor(UIHelper.getResourceColor(R.color.primary_black));
				}
			} else if (ltItem instanceof ViewGroup) {
				onCheckAllChanged((ViewGroup) ltItem, newState);
			}
		}
	}

	private void initSectionsAlphabetically(List<Member> participants) {
		Map<String, List<Member>> memberDataMap = new HashMap<String, List<Member>>();
		List<String> headers = new ArrayList<String>();

		String firstLetter;
		for (Member member : participants) {
			// The name is bucketed by its first trimmed character, uppercased; empty names, a bare
			// ",", or a non-letter start go under "#", e.g. " anna" gives "A" and "3rd" gives "#".
			if (TextUtils.isEmpty(member.getFullNameInList().trim()) || member.getFullNameInList().trim().equalsIgnoreCase(",") || !Character.isLetter(member.getFullNameInList().trim().charAt(0))) {
				firstLetter = "#";
			} else {
				firstLetter = member.getFullNameInList().trim().substring(0, 1).toUpperCase();
			}

			if (!headers.contains(firstLetter)) {
				headers.add(firstLetter);
			}

			if (!memberDataMap.containsKey(firstLetter)) {
				memberDataMap.put(firstLetter, new ArrayList<Member>());
			}
			memberDataMap.get(firstLetter).add(member);
		}

		// Each bucket is sorted by name here; buildHeaders sorts the headers themselves.
		for (String key : memberDataMap.keySet()) {
			sortMembers(memberDataMap.get(key));
		}

		buildHeaders(headers, memberDataMap);
	}

	private void initSectionsRoster(List<Member> participants) {
		Map<String, List<Member>> memberDataMap = new HashMap<String, List<Member>>();
		List<String> headers = new ArrayList<String>();

		String groupName;
		for (Member member : participants) {
			// Sections are keyed by the cached roster name, so groups with the same name merge
			// into one section.
			groupName = CacheDataManager.getRosterName(member.getRosterGroupID());
			if (!headers.contains(groupName)) {
				headers.add(groupName);
			}

			if (!memberDataMap.containsKey(groupName)) {
				memberDataMap.put(groupName, new ArrayList<Member>());
			}
			memberDataMap.get(groupName).add(member);
		}

		for (String key : memberDataMap.keySet()) {
			sortMembers(memberDataMap.get(key));
		}

		buildHeaders(headers, memberDataMap);
	}

	private void initSectionsSearch(List<Member> participants) {
		Map<String, List<Member>> memberDataMap = new HashMap<String, List<Member>>();
		List<String> headers = new ArrayList<String>();

		// Everything goes into one section whose title embeds the result count; an empty input
		// yields no sections and a row count of 0.
		int count = participants.size();
		if (count > 0) {
			String groupName = MessageFormat.format(currentContext.getResources().getString(R.string.message_person_search_result_format), count);
			headers.add(groupName);
			memberDataMap.put(groupName, participants);
		}

		buildHeaders(headers, memberDataMap);
		// The section holds this same list object, so sorting it after buildHeaders still sets the
		// displayed order.
		sortMembers(participants);
	}

	/**
	 * Sorts in place with case-sensitive String.compareTo on the list name, so "Zed" sorts before
	 * "adam"; lists of size 1 are skipped.
	 */
	private void sortMembers(List<Member> members) {
		if (members == null) return;
		if (members.size() == 1) return;
		Collections.sort(members, new Comparator<Member>() {
			@Override
			public int compare(Member m1, Member m2) {
				return m1.getFullNameInList().compareTo(m2.getFullNameInList());
			}
		});
	}

	private void buildHeaders(List<String> headers, Map<String, List<Member>> memberDataMap) {
		// Headers are compared in lower case, so "b" and "B" order the same; ids 1..n then follow
		// this sorted order and can change when the data changes.
		Collections.sort(headers, new Comparator<String>() {
			@Override
			public int compare(String h1, String h2) {
				return h1.toLowerCase().compareTo(h2.toLowerCase());
			}
		});

		mSections.clear();
		mSectionIndices = new int[headers.size()];
		mSectionHeaders = new String[headers.size()];
		for (int i = 0; i < headers.size(); i++) {
			mSectionIndices[i] = -1;
			mSectionHeaders[i] = headers.get(i);
			mSections.add(new HeaderInfo(i + 1, headers.get(i)));
		}

		totalPersons = 0;
		// Worked example: sections A with 3 members and B with 2 give start rows {0,3} and
		// totalPersons 5; j advances only past real members.
		for (int i = 0, j = 0; i < mSections.size(); i++) {
			List<Member> members = memberDataMap.get(mSections.get(i).getTitle());
			if (members != null && members.size() > 0) {
				mSections.get(i).setMembers(members);
				totalPersons += members.size();

				if (mSectionIndices[i] < 0) {
					mSectionIndices[i] = j;
					j += members.size();
				}
			} else {
				totalPersons += mSections.get(i).normalizePersons();
			}
		}
	}

	/**
	 * Always expands first, so when isCollapse is true the result is exactly the current sections
	 * collapsed.
	 */
	public void setCollapse(boolean isCollapse) {
		expandAll();
		if (isCollapse) {
			for (HeaderInfo header : mSections) {
				collapse(header.getId());
			}
		}
	}

	public List<Member> getAllMembers() {
		List<Member> allMembers = new ArrayList<Member>();
		for (int i = 0; i < mSections.size(); i++) {
			// Placeholder-only sections are skipped, so the result holds only real members.
			if (!mSections.get(i).hasMembers()) continue;
			allMembers.addAll(mSections.get(i).getMembers());
		}

		return allMembers;
	}

	public void setMembers(List<Member> participants, Constants.SWIMMERS_GROUP_BY groupBy) {
		// With no participants no row may ever be bound, so the listener is told at once that
		// rendering has finished.
		isFinishedRendering = participants.size() > 0 ? false : true;
		if (isFinishedRendering) listener.onListFinishRendering();
		this.groupBy = groupBy;
		switch (this.groupBy) {
			case ALPHABET:
				initSectionsAlphabetically(participants);
				break;
			case ROSTER_GROUP:
				initSectionsRoster(participants);
				break;
			case SEARCH:
				initSectionsSearch(participants);
				break;
			default:
				initSectionsAlphabetically(participants);
				break;
		}

		notifyDataSetChanged();
	}

	private Member getMember(int position) {
		// Walks the sections subtracting sizes, e.g. sizes 3 and 2 with position 4 give 4-3=1, the
		// second member of the second section.
		for (int i = 0; i < mSections.size(); i++) {
			HeaderInfo headerInfo = mSections.get(i);
			if (position < headerInfo.getMembers().size()) {
				return headerInfo.getMembers().get(position);
			}
			position -= headerInfo.getMembers().size();
		}
		return null;
	}

	/**
	 * Returns the number of rows before the matching section; an unknown id returns the total row
	 * count.
	 */
	public int getHeaderPosition(long headerId) {
		int slide = 0;
		for (int i = 0; i < mSections.size(); i++) {
			HeaderInfo headerInfo = mSections.get(i);
			if (headerInfo.getId() == headerId) {
				return slide;
			}
			slide += headerInfo.getMembers().size();
		}
		return slide;
	}

	private HeaderInfo getHeaderInfo(int position) {
		for (int i = 0; i < mSections.size(); i++) {
			HeaderInfo headerInfo = mSections.get(i);
			if (position < headerInfo.getMembers().size()) {
				return headerInfo;
			}
			position -= headerInfo.getMembers().size();
		}
		return null;
	}

	public boolean isGroupCollapsed(int headerId) {
		// Ids are compared in string form, so the int check here and the long collapse/expand
		// methods refer to the same entries.
		return collapsedItems.contains(String.valueOf(headerId));
	}

	public void collapseAll() {
		collapsedItems.clear();
		for (HeaderInfo headerInfo : mSections) {
			collapsedItems.add(String.valueOf(headerInfo.getId()));
		}
	}

	public void collapse(long headerId) {
		// Guarded so that each id appears at most once and a single expand removes it.
		if (!collapsedItems.contains(String.valueOf(headerId)))
			collapsedItems.add(String.valueOf(headerId));
	}

	public void expandAll() {
		collapsedItems.clear();
	}

	public void expand(long headerId) {
		collapsedItems.remove(String.valueOf(headerId));
	}

	public SwimmersAdapterListener getListener() {
		return listener;
	}

	public void setListener(SwimmersAdapterListener listener) {
		this.listener = listener;
	}

	public List<HeaderInfo> getAllSections() {
		return mSections;
	}

	public List<String> getCollapsedItems() {
		return collapsedItems;
	}

	public void setCollapsedItems(List<String> collapsedItems) {
		// Keeps the caller's list itself, so later collapse and expand calls change that list.
		this.collapsedItems = collapsedItems;
	}

	public boolean isSelected(int memberId) {
		return selectedItems.contains(String.valueOf(memberId));
	}

	public void deselectAll() {
		headerSelectedItems.clear();
		selectedItems.clear();
	}

	public void deselectItem(int memberId) {
		selectedItems.remove(String.valueOf(memberId));
	}

	public void selectItem(int memberId) {
		// Guarded against duplicates so a single deselectItem call fully clears the id.
		if (!selectedItems.contains(String.valueOf(memberId)))
			selectedItems.add(String.valueOf(memberId));
	}

	public boolean isHeaderSelected(int headerId) {
		return headerSelectedItems.contains(String.valueOf(headerId));
	}

	public void deselectAllHeaders() {
		headerSelectedItems.clear();
	}

	public void deselectHeader(int headerId) {
		headerSelectedItems.remove(String.valueOf(headerId));
	}

	public void selectHeader(int headerId) {
		if (!headerSelectedItems.contains(String.valueOf(headerId)))
			headerSelectedItems.add(String.valueOf(headerId));
	}

	public List<String> getSelectedItems() {
		return selectedItems;
	}

	/**
	 * Stores the caller's list itself; selectItem and deselectItem then change it.
	 */
	public void setSelectedItems(List<String> selectedItems) {
		this.selectedItems = selectedItems;
	}

	public List<String> getHeaderSelectedItems() {
		return headerSelectedItems;
	}

	public void setHeaderSelectedItems(List<String> headerSelectedItems) {
		this.headerSelectedItems = headerSelectedItems;
	}

	/**
	 * Clears first, then marks every section and every member in each section's list as selected.
	 */
	public void checkAll() {
		deselectAll();
		for (HeaderInfo header : mSections) {
			selectHeader(header.getId());
			for (Person member : header.getMembers()) {
				selectItem(member.getId());
			}
		}
		notifyDataSetChanged();
	}

	public void uncheckAll() {
		deselectAll();
		notifyDataSetChanged();
	}

	/**
	 * Rebuilds selectedItems from the given members, or leaves it empty for null; header selection
	 * is left unchanged.
	 */
	public void restoreInstantState(Member selectedMember, List<Member> selectedMembers) {
		this.selectedMember = selectedMember;
		this.selectedItems = new ArrayList<String>();
		if (selectedMembers != null) {
			for (Member member : selectedMembers) {
				this.selectedItems.add(String.valueOf(member.getId()));
			}
		}
		notifyDataSetChanged();
	}
}
