/*
 * Adapts a list of swim meet events for a sticky-header list, grouping them into sections by event
 * number, day and session, gender, stroke, distance or age group. Callers pass events to
 * groupEventMeets, which sorts them by event number and then builds the sections. The list rows
 * are the concatenation of each section's events in section order, and every row position is
 * mapped back to its section by walking the section sizes. Per-header collapse state, selected ids
 * and expanded qualification-time rows are kept as string lists, so they survive view recycling
 * and regrouping.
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
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Also acts as a SectionIndexer, so fast scrolling can jump between section starts using
 * mSectionIndices and mSectionHeaders.
 */
public class MeetEntriesAllMeetEventsAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
	public interface MeetEntriesAllMeetEventsAdapterListener {
		/**
		 * Called after a row's ripple click, with the event that was tapped.
		 */
		public void onEventMeetSelected(MEMeetEvent meet);
	}

	/**
	 * Number of list rows. It counts every real event plus one placeholder row for each section
	 * that had no events.
	 */
	protected int totalMeetEntries;
	protected final Context currentContext;
	protected LayoutInflater mInflater;
	/**
	 * Sections in display order. Each row position resolves to an event by subtracting section
	 * sizes in this order.
	 */
	protected List<HeaderInfo> mSections;
	/**
	 * First row position of each section, filled in after grouping. For example, sections of 3, 2
	 * and 4 events give {0, 3, 5}.
	 */
	protected int[] mSectionIndices;
	protected String[] mSectionHeaders;
	/**
	 * Header ids stored as strings. A header whose id is in this list is drawn without its
	 * expanded layout.
	 */
	protected List<String> collapsedItems;
	protected MeetEntriesAllMeetEventsAdapterListener listener;
	protected boolean isCollapse;
	protected List<String> selectedItems;
	/**
	 * Id of the last tapped event. It is set from MEMeetEvent.getId, which only the event-number
	 * grouping assigns here.
	 */
	protected int selectedId;
	/**
	 * Event numbers whose qualification-time panel is open. Rows are rebuilt from this list,
	 * because recycled views keep no state of their own.
	 */
	protected List<String> expandedQualificationTimes;
	/**
	 * Read by the section comparators while sorting. It is set before each grouping.
	 */
	protected boolean isDescendingOrder;

	public MeetEntriesAllMeetEventsAdapter(final Context context) {
		super();
		currentContext = context;
		mInflater = LayoutInflater.from(context);
		// Creates the empty state lists before any grouping or getView call touches them.
		resetData();
	}

	public int getCount() {
		return totalMeetEntries;
	}

	public Object getItem(final int i) {
		// No item object is exposed; rows are resolved internally through getEventMeet.
		return null;
	}

	public long getItemId(final int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Both lookups walk mSections with the same offset arithmetic, so they agree on which
		// section owns this position.
		final MEMeetEvent meetEvent = getEventMeet(position);
		final HeaderInfo headerInfo = getHeaderInfo(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.meet_entries_all_meet_events_sub_item, parent,
					false);

			holder.txtTitle = (TextView) convertView
					.findViewById(R.id.txtTitle);
			holder.txtNumber = (TextView) convertView
					.findViewById(R.id.txtNumber);
			holder.txtSession = (TextView) convertView
					.findViewById(R.id.txtSession);
			holder.txtDOW = (TextView) convertView.findViewById(R.id.txtDOW);
			holder.bottomLine = convertView.findViewById(R.id.bottomLine);
			holder.ltTitle = convertView.findViewById(R.id.ltTitle);
			holder.icnQualified = convertView.findViewById(R.id.icnQualified);
			holder.btnQualified = convertView.findViewById(R.id.btnQualified);
			holder.ltQualifyTimes = convertView
					.findViewById(R.id.ltQualifyTimes);
			holder.lblQualifyTimes = convertView
					.findViewById(R.id.lblQualifyTimes);

			// hook into the UI!
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Null only when the position is past every section; then the recycled view is returned
		// unchanged.
		if (meetEvent != null) {
			// The listener is recreated on each bind, so a recycled view always reports the event
			// it currently shows. getListener() must have been set before a tap.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedId = meetEvent.getId();
					UIHelper.onRippleControlClicked(new Runnable() {
						@Override
						public void run() {
							getListener().onEventMeetSelected(meetEvent);
						}
					});
				}
			});
			holder.txtTitle.setText(meetEvent.getEventTitle());
			holder.txtSession.setText("Session " + meetEvent.getSession());
			holder.txtDOW.setText(String.format("DAY %d", meetEvent.getDay()));
			holder.txtNumber.setText(meetEvent.getEventNumber());

			// set bottom black line visibility;
			if (headerInfo.isLastItem(meetEvent)) {
				holder.bottomLine.setVisibility(View.GONE);
			} else {
				holder.bottomLine.setVisibility(View.VISIBLE);
			}

			// set qualification times info
			final View ltQualifyTimes = holder.ltQualifyTimes;
			final View icnQualified = holder.icnQualified;
			final View btnQualified = holder.btnQualified;
			final View bottomLine = holder.bottomLine;
			// Captured as a final value so the toggle listener can decide whether to restore the
			// divider when the panel is closed.
			final boolean isLastItem = headerInfo.isLastItem(meetEvent);
			// Icon colour encodes state: red when the panel is open, blue when times exist but are
			// hidden, and the plain icon when the event has no times.
			if (meetEvent.hasQualificationTimes()) {
				if (expandedQualificationTimes.contains(meetEvent
						.getEventNumber())) {
					UIHelper.setImageBackground(
							holder.icnQualified,
							UIHelper.getDrawable(currentContext,
									R.drawable.icon_qualifytime_red));
				} else {
					UIHelper.setImageBackground(
							holder.icnQualified,
							UIHelper.getDrawable(currentContext,
									R.drawable.icon_qualifytime_blue));
				}
				TextView txtLCM = (TextView) holder.ltQualifyTimes
						.findViewById(R.id.txtLCM);
				TextView txtSCM = (TextView) holder.ltQualifyTimes
						.findViewById(R.id.txtSCM);
				TextView txtSCY = (TextView) holder.ltQualifyTimes
						.findViewById(R.id.txtSCY);
				View sepLCM = holder.ltQualifyTimes.findViewById(R.id.sepLCM);
				View sepSCM = holder.ltQualifyTimes.findViewById(R.id.sepSCM);

				// set seperators for qualification times
				sepLCM.setVisibility(!TextUtils.isEmpty(meetEvent
						.getQualTimeLCM())
						&& (!TextUtils.isEmpty(meetEvent.getQualTimeSCM()) || !TextUtils
								.isEmpty(meetEvent.getQualTimesSCY())) ? View.VISIBLE
						: View.GONE);
				txtLCM.setText(meetEvent.getQualTimeLCM());
				// The SCM separator needs both SCM and SCY, since it sits between those two.
				sepSCM.setVisibility(!TextUtils.isEmpty(meetEvent
						.getQualTimeSCM()) && !TextUtils.isEmpty(meetEvent
						.getQualTimesSCY()) ? View.VISIBLE : View.GONE);
				txtSCM.setText(meetEvent.getQualTimeSCM());
				txtSCY.setText(meetEvent.getQualTimesSCY());
			} else {
				UIHelper.setImageBackground(
						holder.icnQualified,
						UIHelper.getDrawable(currentContext,
								R.drawable.icon_qualifytime));
			}

			// Toggles the panel directly on the views and records the change in
			// expandedQualificationTimes. When the row is rebound, the line at the end of this
			// method reproduces the same state.
			holder.btnQualified.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// toggle the visibility of qualification times layout
					if (meetEvent.hasQualificationTimes()) {
						// Opening the panel hides the divider, because the panel then forms the
						// row's lower edge.
						if (ltQualifyTimes.getVisibility() == View.GONE) {
							UIHelper.makeViewVisible(ltQualifyTimes);
							UIHelper.setImageBackground(
									icnQualified,
									UIHelper.getDrawable(currentContext,
											R.drawable.icon_qualifytime_red));
							bottomLine.setVisibility(View.GONE);
							if (!expandedQualificationTimes
									.contains(meetEvent.getEventNumber())) {
								// The contains check keeps each event number in the list at most
								// once, so a single remove clears it.
								expandedQualificationTimes.add(meetEvent
										.getEventNumber());
							}
						} else {
							UIHelper.makeViewInvisible(ltQualifyTimes,
									View.GONE);
							UIHelper.setImageBackground(
									icnQualified,
									UIHelper.getDrawable(currentContext,
											R.drawable.icon_qualifytime_blue));
							expandedQualificationTimes.remove(meetEvent
									.getEventNumber());
							// When the panel closes, the divider returns only for rows that
							// normally have one.
							if (!isLastItem) {
								bottomLine.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			});
			// Applied on every bind, so a recycled view showing a different event does not inherit
			// an open panel.
			ltQualifyTimes.setVisibility(expandedQualificationTimes
					.contains(meetEvent.getEventNumber()) ? View.VISIBLE
					: View.GONE);
		}
		return convertView;
	}

	private class ViewHolder {
		TextView txtTitle;
		TextView txtNumber;
		TextView txtSession;
		TextView txtDOW;
		View ltTitle;
		View bottomLine;
		View btnQualified;
		View icnQualified;
		View ltQualifyTimes;
		View lblQualifyTimes;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = mInflater.inflate(
					R.layout.meet_entries_all_meet_events_group_item, parent,
					false);
			holder.txtTitle = (TextView) convertView
					.findViewById(R.id.txtTitle);
			holder.txtCount = (TextView) convertView
					.findViewById(R.id.txtCount);
			holder.seperator = convertView.findViewById(R.id.seperator);
			holder.ltHeader = convertView.findViewById(R.id.ltHeader);
			holder.sepHeader = convertView.findViewById(R.id.sepHeader);
			holder.icnArrow = convertView.findViewById(R.id.icnArrow);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// Headers are looked up by row position, the same way as rows, so any row in a section
		// yields that section's header.
		final HeaderInfo headerInfo = getHeaderInfo(position);
		if (headerInfo != null) {
			holder.txtTitle.setText(getHeaderInfo(position).getTitle());
			if (headerInfo.hasMeets()) {
				holder.txtCount.setText(String.valueOf(headerInfo
						.getMeetEntries().size()));
			} else {
				// A section holding only its placeholder row reports zero events rather than its
				// size of one.
				holder.txtCount.setText("0");
			}
			// Starts from the collapsed look on every bind, since the recycled header may have
			// come from an expanded section.
			holder.seperator.setVisibility(View.VISIBLE);
			holder.icnArrow.setVisibility(View.GONE);
			holder.ltHeader.setVisibility(View.GONE);
			holder.sepHeader.setVisibility(View.GONE);

			long headerId = getHeaderId(position);
			// The expanded look needs both real events and a header id that is absent from
			// collapsedItems.
			if (headerInfo.hasMeets()
					&& !collapsedItems.contains(String.valueOf(headerId))) {
				holder.seperator.setVisibility(View.GONE);
				holder.icnArrow.setVisibility(View.VISIBLE);
				holder.ltHeader.setVisibility(View.VISIBLE);
				holder.sepHeader.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	/**
	 * Rows of the same section share this id, so the sticky list draws one header per section. A
	 * position outside all sections gives -1.
	 */
	public long getHeaderId(final int i) {
		HeaderInfo headerInfo = getHeaderInfo(i);
		if (headerInfo != null)
			return headerInfo.getId();
		else
			return -1;
	}

	private class HeaderViewHolder {
		TextView txtTitle;
		TextView txtCount;
		View seperator;
		View ltHeader;
		View sepHeader;
		View icnArrow;
	}

	/**
	 * Clamps out-of-range section indexes to the first or last section. With no sections, it
	 * returns 0.
	 */
	public int getPositionForSection(final int sectionIndex) {
		if (mSectionIndices.length == 0) {
			return 0;
		}

		int index = sectionIndex;

		if (index >= mSectionIndices.length) {
			index = mSectionIndices.length - 1;
		} else if (index < 0) {
			index = 0;
		}

		return mSectionIndices[index];
	}

	/**
	 * Returns the section just before the first start that exceeds the position. With starts {0,
	 * 3, 5}, position 4 stops at 5 and gives section 1, and positions of 5 or more fall through to
	 * the last section.
	 */
	public int getSectionForPosition(final int position) {
		for (int i = 0; i < mSectionIndices.length; i++) {
			if (position < mSectionIndices[i]) {
				return i - 1;
			}
		}
		return mSectionIndices.length - 1;
	}

	public Object[] getSections() {
		return mSectionHeaders;
	}

	/**
	 * Both of these only ask the list to redraw; they change no data.
	 */
	public void clear() {
		notifyDataSetChanged();
	}

	public void restore() {
		notifyDataSetChanged();
	}

	/**
	 * Builds a single section, id 1 and titled "ALL EVENTS", that starts at row 0, so this
	 * grouping has one header.
	 */
	protected void initSectionsByEventNumber(List<MEMeetEvent> meetEvents) {
		int index = 0;
		mSections.clear();
		mSectionIndices = new int[1];
		mSectionIndices[index] = 0;
		mSectionHeaders = new String[1];
		mSections.add(new HeaderInfo(1, "ALL EVENTS"));

	}

	public void groupEventMeetsByEventNumber(List<MEMeetEvent> meetEvents) {
		initSectionsByEventNumber(meetEvents);
		totalMeetEntries = 0;
		int id = 0;
		// Every event goes into the one section, in input order, with ids numbered 1 to n.
		HeaderInfo firstSec = mSections.get(0);
		for (int i = 0; i < meetEvents.size(); i++) {
			MEMeetEvent meet = meetEvents.get(i);
			meet.setId(++id);
			totalMeetEntries++;
			firstSec.appendEventMeet(meet);
		}
		for (HeaderInfo section : mSections) {
			// Adds one row if the section ended up empty, which happens when the event list is
			// empty.
			totalMeetEntries += section.normalizeMeets();
		}
		notifyDataSetChanged();
	}

	private void initSectionsWithKey(final List<MEMeetEvent> meetEvents,
			final Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy) {
		// Collects distinct keys in first-seen order, then sorts them. Each key becomes one
		// section.
		List<String> keys = new ArrayList<>();
		for (MEMeetEvent meetEvent : meetEvents) {
			String key = getKey(meetEvent, sortBy);
			if (!keys.contains(key)) {
				keys.add(key);
			}
		}
		Collections.sort(keys, new Comparator<String>() {
			@Override
			public int compare(String c1, String c2) {
				int result;
				// Distance keys are compared as integers. If parsing throws, whatever was assigned
				// before the throw stays, and the rest count as 0.
				if (sortBy == Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.DISTANCE) {
					int distance1 = 0;
					int distance2 = 0;
					try {
						distance1 = Integer.parseInt(c1);
						distance2 = Integer.parseInt(c2);
					} catch (Exception ex) {

					}
					result = distance1 - distance2;
				} else if (sortBy == Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.DAY_SESSION) {
					// "DAY 2 - SESSION 3" becomes "2-3" and then 2 * 10000 + 3 = 20003, so
					// sessions sort inside their day. Keys that do not parse keep whatever values
					// were assigned before the failure.
					String key1 = c1.replaceAll("DAY|SESSION|[\\s]", "");
					String key2 = c2.replaceAll("DAY|SESSION|[\\s]", "");
					String[] s1 = key1.split("-");
					String[] s2 = key2.split("-");
					long k1 = 0;
					long k2 = 0;
					try {
						k1 = Integer.parseInt(s1[0]) * 10000
								+ Integer.parseInt(s1[1]);
						k2 = Integer.parseInt(s2[0]) * 10000
								+ Integer.parseInt(s2[1]);
					} catch (Exception ex) {

					}
					result = (int) (k1 - k2);
				} else {
					// Gender and stroke keys are compared as plain strings.
					result = c1.compareTo(c2);
				}
				// Descending order only negates the comparison result.
				return isDescendingOrder ? result * -1 : result;
			}
		});
		mSections.clear();
		mSectionIndices = new int[keys.size()];
		mSectionHeaders = new String[keys.size()];
		for (int i = 0; i < keys.size(); i++) {
			// Placeholder starts; the real values are written after the events are placed.
			mSectionIndices[i] = -1;
			mSectionHeaders[i] = keys.get(i);
			mSections.add(new HeaderInfo(i + 1, keys.get(i)));
		}
	}

	public void groupEventMeetsWithKey(final List<MEMeetEvent> meetEvents,
			final Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy) {
		initSectionsWithKey(meetEvents, sortBy);
		totalMeetEntries = 0;
		for (int i = 0; i < meetEvents.size(); i++) {
			final MEMeetEvent meet = meetEvents.get(i);
			totalMeetEntries++;
			// Events are placed in the first section whose title matches their key, ignoring case.
			// Input order is kept inside each section.
			for (int j = 0; j < mSections.size(); j++) {
				HeaderInfo headerInfo = mSections.get(j);
				String key = getKey(meet, sortBy);
				if (headerInfo.getTitle().equalsIgnoreCase(key)) {
					headerInfo.appendEventMeet(meet);
					break;
				}
			}
		}
		int position = 0;
		for (int j = 0; j < mSections.size(); j++) {
			HeaderInfo section = mSections.get(j);
			totalMeetEntries += section.normalizeMeets();
			// Section starts are computed after normalizing, so a placeholder row takes a
			// position. For example, sizes 2, 1 (placeholder) and 3 give starts 0, 2 and 3.
			mSectionIndices[j] = position;
			position += section.getMeetEntries().size();
		}

		notifyDataSetChanged();
	}

	private String getKey(final MEMeetEvent meet,
			final Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy) {
		switch (sortBy) {
		case DAY_SESSION:
			// This format must stay in step with the DAY_SESSION comparator, which strips "DAY",
			// "SESSION" and whitespace and splits on "-".
			return String.format("DAY %s - SESSION %s", meet.getDay(),
					meet.getSession());
		case GENDER:
			return meet.getGenderString();
		case STROKE:
			return UIHelper.getStrokeName(meet.getStroke());
		case DISTANCE:
			return String.valueOf(meet.getDistance());
		default:
			// Default for any other sort choice. groupEventMeets never routes another value here.
			return meet.getEventNumber();
		}
	}

	private void initSectionsWithAgeGroup(final List<MEMeetEvent> meetEvents,
			final Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy) {
		// Deduplication relies on AgeGroupHeader's equals, which is defined in UIHelper.
		List<UIHelper.AgeGroupHeader> keys = new ArrayList<>();
		for (MEMeetEvent meetEvent : meetEvents) {
			UIHelper.AgeGroupHeader key = new UIHelper.AgeGroupHeader(
					meetEvent.getAgeGroup(), meetEvent.getAgeHigh(),
					meetEvent.getAgeLow());
			if (!keys.contains(key)) {
				keys.add(key);
			}
		}
		Collections.sort(keys, new Comparator<UIHelper.AgeGroupHeader>() {
			@Override
			public int compare(UIHelper.AgeGroupHeader c1,
					UIHelper.AgeGroupHeader c2) {
				// Orders by lower age bound first, then by upper bound. Descending order swaps the
				// operands of both differences.
				if (c1.getAgeLow() != c2.getAgeLow()) {
					return isDescendingOrder ? c2.getAgeLow()
							- c1.getAgeLow() : c1.getAgeLow()
							- c2.getAgeLow();
				} else
					return isDescendingOrder ? c2.getAgeHigh()
							- c1.getAgeHigh() : c1.getAgeHigh()
							- c2.getAgeHigh();

			}
		});
		mSections.clear();
		mSectionIndices = new int[keys.size()];
		mSectionHeaders = new String[keys.size()];
		for (int i = 0; i < keys.size(); i++) {
			mSectionIndices[i] = -1;
			mSectionHeaders[i] = keys.get(i).getTitle();
			mSections.add(new HeaderInfo(i + 1, keys.get(i).getTitle()));
		}
	}

	public void groupEventMeetsWithAgeGroup(final List<MEMeetEvent> meetEvents,
			final Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy) {
		initSectionsWithAgeGroup(meetEvents, sortBy);
		totalMeetEntries = 0;
		for (int i = 0; i < meetEvents.size(); i++) {
			final MEMeetEvent meet = meetEvents.get(i);
			totalMeetEntries++;
			for (int j = 0; j < mSections.size(); j++) {
				HeaderInfo headerInfo = mSections.get(j);
				// Events are matched by their age-group string against the section titles produced
				// by AgeGroupHeader.getTitle.
				if (headerInfo.getTitle().equalsIgnoreCase(meet.getAgeGroup())) {
					headerInfo.appendEventMeet(meet);
					break;
				}
			}
		}
		int position = 0;
		for (int j = 0; j < mSections.size(); j++) {
			HeaderInfo section = mSections.get(j);
			totalMeetEntries += section.normalizeMeets();
			mSectionIndices[j] = position;
			position += section.getMeetEntries().size();
		}
		notifyDataSetChanged();
	}

	public void groupEventMeets(final List<MEMeetEvent> meetEvents,
			final Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy,
			final boolean isDescendingOrder) {
		this.isDescendingOrder = isDescendingOrder;
		// Sorting by event number first means the events inside each section are listed in
		// event-number order, ascending or descending.
		MeetDataManager.sortEventsByEventNumberValue(meetEvents,
				isDescendingOrder);
		switch (sortBy) {
		case DAY_SESSION:
		case GENDER:
		case STROKE:
		case DISTANCE:
			groupEventMeetsWithKey(meetEvents, sortBy);
			return;
		// Age groups need their own path because their sections are ordered by numeric bounds, not
		// by a string key.
		case AGE_GROUP:
			groupEventMeetsWithAgeGroup(meetEvents, sortBy);
			return;
		default:
			groupEventMeetsByEventNumber(meetEvents);
			return;
		}

	}

	protected MEMeetEvent getEventMeet(final int section) {
		int offset = section;
		for (int i = 0; i < mSections.size(); i++) {
			HeaderInfo headerInfo = mSections.get(i);
			// Subtracts each section's size until the offset falls inside one. With sizes 3 and 2,
			// position 4 gives offset 1 in the second section.
			if (offset < headerInfo.getMeetEntries().size()) {
				return headerInfo.getMeetEntries().get(offset);
			}
			offset -= headerInfo.getMeetEntries().size();
		}
		return null;
	}

	protected HeaderInfo getHeaderInfo(final int position) {
		int offset = position;
		for (int i = 0; i < mSections.size(); i++) {
			HeaderInfo headerInfo = mSections.get(i);
			if (offset < headerInfo.getMeetEntries().size()) {
				return headerInfo;
			}
			offset -= headerInfo.getMeetEntries().size();
		}
		return null;
	}

	public boolean isGroupCollapsed(int headerId) {
		return collapsedItems.contains(String.valueOf(headerId));
	}

	/**
	 * Collapses every current section. Ids of sections built later are not added.
	 */
	public void collapseAll() {
		collapsedItems.clear();
		for (HeaderInfo info : mSections) {
			collapsedItems.add(String.valueOf(info.getId()));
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

	/**
	 * Removing an id that is not present changes nothing.
	 */
	public void expand(long headerId) {
		collapsedItems.remove(String.valueOf(headerId));
	}

	public MeetEntriesAllMeetEventsAdapterListener getListener() {
		return listener;
	}

	public void setListener(MeetEntriesAllMeetEventsAdapterListener listener) {
		this.listener = listener;
	}

	public class HeaderInfo {
		protected int id;
		protected String title;
		protected List<MEMeetEvent> meets;
		/**
		 * Set by normalizeMeets. It stays false on a new section until that is called.
		 */
		protected boolean isHasMeets;

		public HeaderInfo(int id, String title) {
			super();
			this.id = id;
			this.title = title;
			setMeetEntries(new ArrayList<MEMeetEvent>());
		}

		public void appendEventMeet(MEMeetEvent meet) {
			meets.add(meet);
		}

		public String getTitle() {
			return title;
		}

		public List<MEMeetEvent> getMeetEntries() {
			return meets;
		}

		public void setMeetEntries(List<MEMeetEvent> meets) {
			this.meets = meets;
		}

		public int getId() {
			return id;
		}

		public boolean hasMeets() {
			return isHasMeets;
		}

		/**
		 * A section holding only its placeholder counts its single row as both first and last.
		 * Otherwise position is found with indexOf, which compares by equals.
		 */
		public boolean isFirstItem(MEMeetEvent meet) {
			if (!isHasMeets) {
				return true;
			} else {
				return meets.indexOf(meet) == 0;
			}
		}

		public boolean isLastItem(MEMeetEvent meet) {
			if (!isHasMeets) {
				return true;
			} else {
				return meets.indexOf(meet) == meets.size() - 1;
			}
		}

		/**
		 * Guarantees each section has at least one row, so its header still appears. Returns the
		 * number of rows added, 0 or 1, which callers add to totalMeetEntries.
		 */
		public int normalizeMeets() {
			if (meets.size() > 0) {
				isHasMeets = true;
				return 0;
			} else {
				meets.add(new MEMeetEvent());
				isHasMeets = false;
				return 1;
			}
		}
	}

	public List<HeaderInfo> getAllSections() {
		return mSections;
	}

	public List<String> getCollapsedItems() {
		return collapsedItems;
	}

	/**
	 * Clears all collapse state, then collapses every section again if asked.
	 */
	public void setCollapse(boolean isCollapse) {
		this.isCollapse = isCollapse;
		expandAll();
		if (isCollapse) {
			for (HeaderInfo header : mSections) {
				collapse(header.getId());
			}
		}
		notifyDataSetChanged();
	}

	public boolean isSelected(int id) {
		return selectedItems.contains(String.valueOf(id));
	}

	public void deselectAll() {
		selectedItems.clear();
	}

	public void deselectItem(int id) {
		selectedItems.remove(String.valueOf(id));
	}

	public void selectItem(int id) {
		if (!selectedItems.contains(String.valueOf(id))) {
			selectedItems.add(String.valueOf(id));
		}
	}

	public List<String> getSelectedItems() {
		return selectedItems;
	}

	/**
	 * Stores the given list itself, so later changes to it by either side are shared.
	 */
	public void setSelectedItems(List<String> selectedItems) {
		this.selectedItems = selectedItems;
	}

	public List<String> getExpandedQualificationTimes() {
		return expandedQualificationTimes;
	}

	public void setExpandedQualificationTimes(
			List<String> expandedQualificationTimes) {
		this.expandedQualificationTimes = expandedQualificationTimes;
	}

	/**
	 * Replaces the lists with new empty ones. References returned earlier by getters still point
	 * to the old lists.
	 */
	public void resetData() {
		this.mSections = new ArrayList<>();
		this.collapsedItems = new ArrayList<>();
		this.selectedItems = new ArrayList<>();
		this.expandedQualificationTimes = new ArrayList<>();
	}
}
