/*
 * Feeds a sticky-header list with meet events grouped under headers, binding one row per event and
 * one header per group. groupMeetEvents is the entry point. It replaces all sections with a single
 * group, renumbers the events, and sets the row count, section starts and section titles that
 * getCount and the SectionIndexer methods read. Rows and headers are both found by walking
 * mSections and subtracting each group's size from the position, so they share one flattened
 * order. Collapsed groups are kept as string forms of header ids in collapsedItems, which in this
 * class only drives the header arrow.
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
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MeetResultsEventAdapter extends BaseAdapter implements
		StickyListHeadersAdapter, SectionIndexer {
	/**
	 * Receives the tapped real event together with the flattened events of every non-empty group,
	 * placeholders left out.
	 */
	public interface MeetResultsEventAdapterListener {
		void onEventClicked(MeetEvent meetEvent, List<MeetEvent> data);
	}

	/**
	 * One group: its title, its id (reported as the sticky header id) and its events. hasMeetEvent
	 * stays false until normalizeMeetEventList runs.
	 */
	public class HeaderInfo {
		private List<MeetEvent> events;
		private String title;
		private int id;
		private boolean isHasMeetEvent;

		public HeaderInfo(int id, String title) {
			this.id = id;
			setMeetEvents(new ArrayList<MeetEvent>());
			setTitle(title);
		}

		/**
		 * Skips an event already in the list by equals, so a duplicate adds no row.
		 */
		public void appendMeetEvent(MeetEvent meetEvent) {
			if (!events.contains(meetEvent)) {
				events.add(meetEvent);
			}
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String label) {
			this.title = label;
		}

		public List<MeetEvent> getMeetEvents() {
			return events;
		}

		public void setMeetEvents(List<MeetEvent> meetEvents) {
			this.events = meetEvents;
		}

		public int getId() {
			return id;
		}

		public boolean hasMeetEvent() {
			return isHasMeetEvent;
		}

		/**
		 * Must run after all events are appended. A group with events is marked real and adds
		 * nothing. An empty group gets one placeholder with id -1, so it still yields a row and a
		 * header, and the 1 returned is added to the row count. A second call on a
		 * placeholder-only group sees one event and marks it real.
		 */
		public int normalizeMeetEventList() {
			if (events.size() > 0) {
				isHasMeetEvent = true;
				return 0;
			} else {
				isHasMeetEvent = false;
				MeetEvent placeHolder = new MeetEvent();
				placeHolder.setId(-1);
				events.add(placeHolder);
				return 1;
			}
		}

	}

	private class HeaderViewHolder {
		TextView txtTitle;
		TextView txtCount;
		View icnArrow;
		View ltHeader;
	}

	/**
	 * Cached row views, kept as the row's tag so a recycled view skips findViewById.
	 */
	private class ViewHolder {
		TextView txtName;
		TextView txtStatus;
		TextView txtSession;
		TextView txtIndex;
	}

	private final Context currentContext;
	private LayoutInflater mInflater;
	/**
	 * Groups in display order; positions map to rows by subtracting group sizes in this order.
	 */
	private List<HeaderInfo> mSections;
	/**
	 * Start position of each section for SectionIndexer; null until groupMeetEvents runs.
	 */
	private int[] mSectionIndices;
	private String[] sectionHeaders;
	/**
	 * Header ids, as strings, of collapsed groups.
	 */
	protected List<String> collapsedItems;
	/**
	 * Row count reported by getCount, including the placeholder row of an empty group.
	 */
	private int totalMeetEvents;
	private MeetResultsEventAdapterListener listener;
	private boolean isTouchpadMeet;

	public MeetResultsEventAdapter(Context context, boolean isTouchpadMeet) {
		currentContext = context;
		mInflater = LayoutInflater.from(context);
		this.isTouchpadMeet = isTouchpadMeet;
		// Only the lists are created here, so groupMeetEvents must run before the section index
		// methods are used.
		resetData();
	}

	/**
	 * Only asks the list to redraw; no data is removed.
	 */
	public void clear() {
		notifyDataSetChanged();
	}

	public void restore() {
		notifyDataSetChanged();
	}

	/**
	 * Replaces every section with one group holding meetEvents. Each event's id is overwritten
	 * with its 1-based index, changing the caller's objects. Example: three events get ids 1, 2
	 * and 3 and a count of 3; an empty list gives one placeholder row and a count of 1.
	 */
	public void groupMeetEvents(String groupTitle, List<MeetEvent> meetEvents) {
		mSections.clear();
		mSectionIndices = new int[] { 0 };
		sectionHeaders = new String[] { groupTitle };

		int idx = 0;
		// Id 1 is what getHeaderId reports for every row, and the key collapse and expand store
		// for this group.
		HeaderInfo header = new HeaderInfo(1, groupTitle);
		totalMeetEvents = 0;
		for (idx = 0; idx < meetEvents.size(); idx++) {
			MeetEvent meetEvent = meetEvents.get(idx);
			meetEvent.setId(idx + 1);
			totalMeetEvents++;
			header.appendMeetEvent(meetEvent);
		}
		// Runs after the loop so an empty input is known; the placeholder's row is added to the
		// count.
		totalMeetEvents += header.normalizeMeetEventList();
		mSections.add(header);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return totalMeetEvents;
	}

	@Override
	public Object getItem(int pos) {
		// Rows are looked up through getMeetEvent instead, so callers of getItem always get null.
		return null;
	}

	/**
	 * Subtracts each group's size until the position falls inside one. Example: groups of 3 and 2
	 * events, position 4 becomes 4 minus 3, index 1 of the second group. Positions past the last
	 * group give null.
	 */
	private MeetEvent getMeetEvent(int position) {
		int total = position;
		for (int i = 0; i < mSections.size(); i++) {
			HeaderInfo headerInfo = mSections.get(i);
			if (total < headerInfo.getMeetEvents().size()) {
				return headerInfo.getMeetEvents().get(total);
			}
			total -= headerInfo.getMeetEvents().size();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final MeetEvent meetEvent = getMeetEvent(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.meet_results_event_sub_item, parent, false);
			holder.txtIndex = (TextView) convertView
					.findViewById(R.id.txtIndex);
			holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
			holder.txtStatus = (TextView) convertView
					.findViewById(R.id.txtStatus);
			holder.txtSession = (TextView) convertView
					.findViewById(R.id.txtSession);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// A position beyond all groups gives no event, and the view is returned without binding or
		// a click listener.
		if (meetEvent != null) {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// do nothing
				}
			});
			// The placeholder row of an empty group skips text binding and has its texts cleared
			// instead. It is told by its group, as MeetEvent.getId() gives an id of -1 a random
			// positive one.
			final boolean isEvent = getHeaderInfo(position).hasMeetEvent();
			if (isEvent) {
				holder.txtName.setText(meetEvent.getTitle());

				holder.txtSession.setText(Utils.dateToShortDateString(meetEvent
						.getEventStartDateValue()));

				holder.txtStatus
						.setText(meetEvent.isFinished() ? "Finished" : "Upcoming");
				if (meetEvent.isFinished())
					holder.txtStatus.setTextColor(UIHelper.getResourceColor(
							currentContext, R.color.dark_gray));
				else
					holder.txtStatus.setTextColor(UIHelper.getResourceColor(
							currentContext, R.color.primary_blue));

				// The event number is shown only for touchpad meets; a missing number leaves the
				// text empty.
				holder.txtIndex
						.setText(TextUtils.isEmpty(meetEvent.getEventNumber()) ? ""
								: meetEvent.getEventNumber());

				holder.txtIndex
						.setVisibility(isTouchpadMeet ? View.VISIBLE : View.GONE);

			} else {
				holder.txtName.setText("");
				holder.txtSession.setText("");
				holder.txtStatus.setText("");
				holder.txtIndex.setText("");
			}
			// This replaces the no-op listener set above. A tap on the placeholder row does not
			// reach the listener, as it stands for no event.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.onRippleControlClicked(new Runnable() {
						@Override
						public void run() {
							// The listener and isEvent are read at tap time, so a listener set
							// after binding is still called; getMeetEvents builds a new flattened
							// list on each tap.
							if (listener != null && isEvent)
								listener.onEventClicked(meetEvent,
										getMeetEvents());
						}
					});

				}
			});
		}

		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		View view = convertView;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			view = mInflater.inflate(R.layout.meet_results_event_group_item,
					parent, false);
			holder.txtTitle = (TextView) view.findViewById(R.id.txtTitle);
			holder.txtCount = (TextView) view.findViewById(R.id.txtCount);
			holder.icnArrow = view.findViewById(R.id.icnArrow);
			holder.ltHeader = view.findViewById(R.id.ltHeader);
			view.setTag(holder);
		} else {
			holder = (HeaderViewHolder) view.getTag();
		}

		// Uses the same position walk as the rows, so a header belongs to the group of the row at
		// this position.
		HeaderInfo headerInfo = getHeaderInfo(position);
		if (headerInfo != null) {
			holder.txtTitle.setText(headerInfo.getTitle());
			long headerId = getHeaderId(position);

			holder.ltHeader.setVisibility(View.GONE);

			if (headerInfo.hasMeetEvent()) {
				// The count is the list size for real groups; a placeholder group shows 0 instead
				// of its single placeholder.
				holder.txtCount.setText(String.valueOf(headerInfo
						.getMeetEvents().size()));
				// Header ids are matched as strings, the same form collapse and collapseAll store.
				if (!collapsedItems.contains(String.valueOf(headerId))) { // IS
																			// EXPANDED
					holder.icnArrow.setVisibility(View.VISIBLE);
				} else { // IS COLLAPSED
					holder.icnArrow.setVisibility(View.GONE);
				}

			} else {
				holder.txtCount.setText("0");
				holder.icnArrow.setVisibility(View.GONE);
			}
		}
		return view;
	}

	/**
	 * Same walk as getMeetEvent but returns the group; null past the last row.
	 */
	private HeaderInfo getHeaderInfo(int position) {
		int total = position;
		for (int i = 0; i < mSections.size(); i++) {
			HeaderInfo headerInfo = mSections.get(i);
			if (total < headerInfo.getMeetEvents().size()) {
				return headerInfo;
			}

			total -= headerInfo.getMeetEvents().size();
		}
		return null;
	}

	@Override
	public long getHeaderId(int position) {
		// All rows of one group share its id, which is how the sticky-header list groups them; -1
		// past the end.
		HeaderInfo headerInfo = getHeaderInfo(position);
		if (headerInfo != null) {
			return headerInfo.getId();
		}
		return -1;
	}

	@Override
	public int getPositionForSection(int section) {
		// Out-of-range sections are clamped. Example: with starts {0}, section 5 becomes 0 and
		// returns position 0.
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
		return sectionHeaders;
	}

	/**
	 * Skips placeholder groups so the listener never receives the id -1 event.
	 */
	private List<MeetEvent> getMeetEvents() {
		List<MeetEvent> result = new ArrayList<MeetEvent>();
		for (int i = 0; i < mSections.size(); i++) {
			if (!mSections.get(i).hasMeetEvent()) {
				continue;
			}
			result.addAll(mSections.get(i).getMeetEvents());
		}
		return result;
	}

	/**
	 * Takes a header id, not a list position, since collapsedItems holds header ids.
	 */
	public boolean isGroupCollapsed(int groupPosition) {
		return collapsedItems.contains(String.valueOf(groupPosition));
	}

	/**
	 * None of the collapse or expand methods call notifyDataSetChanged, so arrows change only when
	 * headers are rebound.
	 */
	public void collapseAll() {
		collapsedItems.clear();
		for (HeaderInfo header : mSections) {
			collapsedItems.add(String.valueOf(header.getId()));
		}
	}

	/**
	 * Adds the id once, so repeated calls leave a single entry.
	 */
	public void collapse(long groupPosition) {
		if (!collapsedItems.contains(String.valueOf(groupPosition))) {
			collapsedItems.add(String.valueOf(groupPosition));
		}
	}

	public void expandAll() {
		collapsedItems.clear();
	}

	/**
	 * An id not stored leaves the list unchanged.
	 */
	public void expand(long groupPosition) {
		collapsedItems.remove(String.valueOf(groupPosition));
	}

	public MeetResultsEventAdapterListener getListener() {
		return listener;
	}

	public void setListener(MeetResultsEventAdapterListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns the adapter's own list, not a copy; the row count is not recomputed if a caller
	 * changes it.
	 */
	public List<HeaderInfo> getAllSections() {
		return mSections;
	}

	public List<String> getCollapsedItems() {
		return collapsedItems;
	}

	/**
	 * Replaces the sections and collapsed ids with new empty lists but leaves the row count, the
	 * section arrays and the view as they were; groupMeetEvents sets those.
	 */
	public void resetData() {
		mSections = new ArrayList<HeaderInfo>();
		collapsedItems = new ArrayList<String>();
	}

}
