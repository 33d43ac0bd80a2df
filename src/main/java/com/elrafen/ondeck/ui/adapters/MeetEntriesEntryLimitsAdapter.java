/*
 * Turns a meet's entry limits into a list with sticky headers and two sections: limits for the
 * whole meet, and limits for each day and session. groupEntryLimits rebuilds the sections from a
 * MeetMaxEntry: three fixed meet rows, then one row per day session, then a blank placeholder row
 * for any section left empty. getView, getHeaderView and getHeaderId each turn a flat list
 * position into a section and row by adding up section sizes in order. Collapse state is a list of
 * header ids kept as strings, and in this class it only changes how headers are drawn, never the
 * row count. resetData must run before groupEntryLimits, and the constructor does this.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.MeetMaxDaySession;
import com.elrafen.ondeck.entities.MeetMaxEntry;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MeetEntriesEntryLimitsAdapter extends BaseAdapter implements StickyListHeadersAdapter,
		SectionIndexer {

	private final Context currentContext;
	private LayoutInflater mInflater;

	/**
	 * Ordered sections. Flat list positions run through each section's limitItems in turn.
	 */
	private List<HeaderInfo> mSections;
	/**
	 * First flat position of each section, or -1 while unset. The second entry stays -1 when the
	 * meet entry has no day sessions.
	 */
	private int[] mSectionIndices;
	private String[] mSectionHeaders;
	/**
	 * Row count, including placeholder rows. It must equal the sum of every section's limitItems
	 * size, or the position lookups return null past the end.
	 */
	private int totalItems;

	private MeetEntriesEntryLimitsAdapterListener listener;

	/**
	 * Ids of collapsed headers, each stored as the id's string form.
	 */
	protected List<String> collapsedItems;

	public interface MeetEntriesEntryLimitsAdapterListener {
	}

	public MeetEntriesEntryLimitsAdapter(Context context) {
		currentContext = context;
		mInflater = LayoutInflater.from(context);

        // Creates the section and collapse lists. initSections calls mSections.clear(), so it
        // needs them to exist.
        resetData();
	}

	/**
	 * Stays 0 until groupEntryLimits has run.
	 */
	public int getCount() {
		return totalItems;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Both lookups walk the sections from the start. A placeholder row gives a null entryLimit
		// but still a non-null header.
		ItemInfo entryLimit = getEntryLimit(position);
		final HeaderInfo headerInfo = getHeaderInfo(position);

		View v = convertView;
		if (convertView == null) {
			holder = new ViewHolder();
			v = mInflater.inflate(R.layout.meet_entries_entry_limits_sub_item, parent, false);

			holder.txtName = (TextView) v.findViewById(R.id.txtName);
            holder.txtCombo = (TextView) v.findViewById(R.id.txtCombo);
            holder.txtDay = (TextView) v.findViewById(R.id.txtDay);
            holder.txtInd = (TextView) v.findViewById(R.id.txtInd);
            holder.txtRelay = (TextView) v.findViewById(R.id.txtRelay);
            holder.txtSession = (TextView) v.findViewById(R.id.txtSession);
			holder.txtMeetCombo = (TextView) v.findViewById(R.id.txtMeetCombo);
			holder.ltMaxMeet = v.findViewById(R.id.ltMaxMeet);
			holder.ltMaxSession = v.findViewById(R.id.ltMaxSession);
            holder.bottomLine = v.findViewById(R.id.bottomLine);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Placeholder rows skip all binding, so the row is left as freshly inflated or as
		// recycled.
		if (entryLimit != null) {
			if (entryLimit.isMeetLimitItem()) {
				holder.ltMaxSession.setVisibility(View.GONE);
				holder.ltMaxMeet.setVisibility(View.VISIBLE);

				// A limit of zero or less shows "...". For example, 0 shows "..." and 5 shows "5".
				holder.txtMeetCombo.setText(entryLimit.getLimitValue() > 0 ? String.valueOf(entryLimit.getLimitValue()) : "...");
				holder.txtName.setText(entryLimit.getTitle());
			} else {
				holder.ltMaxSession.setVisibility(View.VISIBLE);
				holder.ltMaxMeet.setVisibility(View.GONE);

				holder.txtInd.setText(entryLimit.getMeetMaxDaySession().getMaxInd() > 0 ? String.valueOf(entryLimit.getMeetMaxDaySession().getMaxInd()) : "...");
				holder.txtRelay.setText(entryLimit.getMeetMaxDaySession().getMaxRelay() > 0 ? String.valueOf(entryLimit.getMeetMaxDaySession().getMaxRelay()) : "...");
				holder.txtCombo.setText(entryLimit.getMeetMaxDaySession().getMaxCombo() > 0 ? String.valueOf(entryLimit.getMeetMaxDaySession().getMaxCombo()) : "...");
				holder.txtDay.setText("DAY. " + entryLimit.getMeetMaxDaySession().getDayNo());
				holder.txtSession.setText("SESS. " + entryLimit.getMeetMaxDaySession().getSessionNo());
			}

			// ItemInfo does not override equals, so indexOf finds this exact object. The last row
			// of a section hides its bottom line.
			if (headerInfo.isLastItem(entryLimit)) {
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
		}

		return v;
	}

	@Override
	public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
		View v = convertView;
		if (convertView == null) {
            holder = new HeaderViewHolder();

			v = mInflater.inflate(R.layout.meet_entries_entry_limits_group_item, parent, false);
			holder.txtTitle = (TextView) v.findViewById(R.id.txtTitle);
            holder.separator = v.findViewById(R.id.separator);
            holder.ltTitle = v.findViewById(R.id.ltTitle);

            holder.ltHeader = v.findViewById(R.id.ltHeader);
            holder.icnArrow = v.findViewById(R.id.icnArrow);

            v.setTag(holder);
		} else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

		// Null only when the position lies past every section's rows.
		HeaderInfo headerInfo = getHeaderInfo(position);
		if (headerInfo == null) {
			return v;
		}

		holder.txtTitle.setText(headerInfo.getTitle());
		long groupId = getHeaderId(position);

        // Reset the defaults on every bind, because a recycled header may carry another header's
        // visibility.
        holder.separator.setVisibility(View.VISIBLE);
        holder.ltHeader.setVisibility(View.GONE);
        holder.icnArrow.setVisibility(View.GONE);

		// The arrow shows only for a section with real rows that is not collapsed. The extra
		// header layout also stays hidden for the header at position 0.
		if (headerInfo.hasLimitItems()) {
			// Compared as a string, so header id 2 matches the stored "2".
			if (!collapsedItems.contains(String.valueOf(groupId))) {
				holder.icnArrow.setVisibility(View.VISIBLE);
                holder.separator.setVisibility(View.GONE);

				if(position != 0) {
					holder.ltHeader.setVisibility(View.VISIBLE);
				}
			}
		}

		return v;
	}

	@Override
	public long getHeaderId(int position) {
		HeaderInfo headerInfo = getHeaderInfo(position);
		if (headerInfo != null) {
			return headerInfo.getId();
		}

		// Positions outside every section get -1.
		return -1;
	}

	@Override
	public int getPositionForSection(int section) {

        // Clamps out-of-range sections. With two sections, section 5 becomes 1 and section -3
        // becomes 0.
        if(mSectionIndices.length == 0) {
            return 0;
        }

        if(section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if(section < 0) {
            section = 0;
        }

        return mSectionIndices[section];
	}

	@Override
	public int getSectionForPosition(int position) {

		// Linear scan. With indices {0, 3}, position 2 stops at i = 1 and returns 0, and position
		// 4 passes both entries and returns 1.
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

	@Override
	public Object getItem(int id) {
		// Rows are reached through getEntryLimit inside the adapter, not through getItem.
		return null;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	/**
	 * Only tells the list to redraw; no data changes.
	 */
	public void clear() {
        notifyDataSetChanged();
	}

	public void restore() {
        notifyDataSetChanged();
	}

	/**
	 * Builds two fixed sections from string resources. Ids are index + 1, so the meet section has
	 * id 1 and the session section has id 2.
	 */
	private void initSections() {
		ArrayList<String> sections = new ArrayList<String>();

		sections.add(UIHelper.getResourceString(currentContext, R.string.label_max_entries_for_this_meet_per_member));
		sections.add(UIHelper.getResourceString(currentContext, R.string.label_max_entries_for_session_per_member));

        mSections.clear();

		mSectionIndices = new int[sections.size()];
		mSectionHeaders = new String[sections.size()];

		for (int i = 0; i < sections.size(); i++) {
			mSectionIndices[i] = -1;
			mSectionHeaders[i] = sections.get(i);
			mSections.add(new HeaderInfo(i + 1, sections.get(i)));
		}
	}

	public void groupEntryLimits(MeetMaxEntry meetMaxEntry) {
		initSections();
		// The meet section always starts at position 0.
		mSectionIndices[0] = 0;

		mSections.get(0).appendLimitItem(UIHelper.getResourceString(currentContext, R.string.label_max_ind_event_entries_per_member), meetMaxEntry.getMaxInd());
		mSections.get(0).appendLimitItem(UIHelper.getResourceString(currentContext, R.string.label_max_relay_event_entries_per_member), meetMaxEntry.getMaxRelay());
		mSections.get(0).appendLimitItem(UIHelper.getResourceString(currentContext, R.string.label_max_combined_event_entries_per_member), meetMaxEntry.getMaxCombo());

		// Accounts for the three meet rows added just above.
		totalItems = 3;
		if (meetMaxEntry.getItems().size() > 0) {
			for (int i = 0; i < meetMaxEntry.getItems().size(); i++) {
				mSections.get(1).appendLimitItem(meetMaxEntry.getItems().get(i));
				totalItems++;

				// Session rows start at 3 because the meet section holds exactly three rows. The
				// index is set once, on the first session.
				if (mSectionIndices[1] < 0) {
					mSectionIndices[1] = 3;
				}
			}
		}

		// Adds 1 for each empty section that gets a placeholder. Here only the session section can
		// be empty, so with no sessions totalItems becomes 4.
		for(HeaderInfo section: mSections) {
			totalItems += section.normalizeAccounts();
		}

		notifyDataSetChanged();
	}

	/**
	 * Maps a flat position to its row. With section sizes 3 and 2, position 4 reaches the second
	 * section with counter 3 and returns its row at index 1.
	 */
	private ItemInfo getEntryLimit(int position) {
		int counter = 0;
		for (int i = 0; i < mSections.size(); i++) {
			HeaderInfo headerInfo = mSections.get(i);

			if (position < counter + headerInfo.getLimitItems().size()) {
				// A placeholder row yields null, so getView leaves it unbound.
				if (headerInfo.hasLimitItems()) {
					return headerInfo.getLimitItems().get(position - counter);
				} else {
					return null;
				}
			}

			counter += headerInfo.getLimitItems().size();
		}

		return null;
	}

	/**
	 * Returns the flat position of the first row in the section with this id, or the total row
	 * count if no id matches. With three meet rows, id 2 gives 3.
	 */
	public int getHeaderPosition(long groupId) {
		int counter = 0;
		for (int i = 0; i < mSections.size(); i++) {
			HeaderInfo headerInfo = mSections.get(i);

			if (headerInfo.getId() == groupId) {
				//get header position
                return counter;
			}

			//increment the header position
			counter += headerInfo.getLimitItems().size();
		}

		return counter;
	}

	private HeaderInfo getHeaderInfo(int position) {
		int counter = 0;
		for (int i = 0; i < mSections.size(); i++) {
			HeaderInfo headerInfo = mSections.get(i);
			if (position < counter + headerInfo.getLimitItems().size()) {
				return headerInfo;
			}

			counter += headerInfo.getLimitItems().size();
		}

		return null;
	}

	/**
	 * Looks up the argument's string form among the stored header ids.
	 */
	public boolean isGroupCollapsed(int groupPosition) {
		return collapsedItems.contains(String.valueOf(groupPosition));
	}

	/**
	 * Replaces the list with every current section's id.
	 */
	public void collapseAll() {
        collapsedItems.clear();
		for (HeaderInfo item : mSections) {
            collapsedItems.add(String.valueOf(item.getId()));
		}
	}

	/**
	 * The duplicate check matters because List.remove drops only the first match, so a single
	 * expand fully clears the id.
	 */
	public void collapse(long groupId) {
		if (!collapsedItems.contains(String.valueOf(groupId))) {
            collapsedItems.add(String.valueOf(groupId));
		}
	}

	public void expandAll() {
        collapsedItems.clear();
	}

	public void expand(long groupId) {
        // An id that is not present is ignored.
        collapsedItems.remove(String.valueOf(groupId));
	}

	private class ViewHolder {
		TextView txtName;
		TextView txtDay;
		TextView txtSession;
		TextView txtInd;
		TextView txtRelay;
		TextView txtCombo;
		TextView txtMeetCombo;
		View ltMaxMeet;
		View ltMaxSession;
        View bottomLine;
	}

    private class HeaderViewHolder {
        TextView txtTitle;
        View separator;
        View ltHeader;
        View ltTitle;
        View icnArrow;
    }

	public MeetEntriesEntryLimitsAdapterListener getListener() {
		return listener;
	}

	public void setListener(MeetEntriesEntryLimitsAdapterListener listener) {
		this.listener = listener;
	}

    /**
     * Returns the live list, so changes made by callers change the adapter's data.
     */
    public List<HeaderInfo> getAllSections() { return mSections; }

    public List<String> getCollapsedItems() { return collapsedItems; }

    /**
     * Leaves totalItems and the section indices unchanged, and does not notify the list.
     */
    public void resetData() {
        mSections = new ArrayList<HeaderInfo>();
        collapsedItems = new ArrayList<String>();
    }
	/**
	 * A row is either a meet-wide limit with a title and a value, or a day/session limit that
	 * wraps a MeetMaxDaySession. A null session marks the meet kind.
	 */
	public class ItemInfo {
		private String title;
		private int limitValue;
		private MeetMaxDaySession meetMaxDaySession;

		public ItemInfo(MeetMaxDaySession meetMaxDaySession) {
			this.meetMaxDaySession = meetMaxDaySession;
			// For example, day 2 session 1 gives "DAY 2 | SESS. 1". limitValue stays 0 because
			// getView reads the limits from the session.
			this.title = String.format("DAY %1$d | SESS. %2$d", meetMaxDaySession.getDayNo(), meetMaxDaySession.getSessionNo());
			this.limitValue = 0;
		}

		public ItemInfo(String title, int limitValue) {
			this.meetMaxDaySession = null;
			this.title = title;
			this.limitValue = limitValue;
		}

		public MeetMaxDaySession getMeetMaxDaySession() {
			return meetMaxDaySession;
		}

		public void setMeetMaxDaySession(MeetMaxDaySession meetMaxDaySession) {
			this.meetMaxDaySession = meetMaxDaySession;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public int getLimitValue() {
			return limitValue;
		}

		public void setLimitValue(int limitValue) {
			this.limitValue = limitValue;
		}

		public boolean isMeetLimitItem() {
			return this.meetMaxDaySession == null;
		}
	}

	/**
	 * One section: an id, a title and its ordered rows, which may include one placeholder.
	 */
	public class HeaderInfo {
		private int id;
		private String title;
		private List<ItemInfo> limitItems;
        /**
         * Only set by normalizeAccounts, so it reads false until that has run.
         */
        private boolean isHasLimitItems;

		public HeaderInfo(int id, String title) {
			this.id = id;
			this.limitItems = new ArrayList<ItemInfo>();
			this.setTitle(title);
		}

		public int indexOf(ItemInfo limitItem) {
			return this.limitItems.indexOf(limitItem);
		}

		public void appendLimitItem(MeetMaxDaySession limitItem) {
			this.limitItems.add(new ItemInfo(limitItem));
		}

		public void appendLimitItem(String title, int limit) {
			this.limitItems.add(new ItemInfo(title, limit));
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public List<ItemInfo> getLimitItems() {
			return limitItems;
		}

		public int getId() {
			return id;
		}

        public boolean hasLimitItems() { return this.isHasLimitItems; }

        /**
         * A section with no real rows treats any row as both first and last.
         */
        public boolean isFirstItem(ItemInfo limitItem) {
            if(!this.isHasLimitItems) return true;
            return this.limitItems.indexOf(limitItem) == 0;
        }

        public boolean isLastItem(ItemInfo limitItem) {
            if(!this.isHasLimitItems) return true;
            return this.limitItems.indexOf(limitItem) == this.limitItems.size() - 1;
        }

        /**
         * Returns how many rows it added, 0 or 1. A second call on a padded section sees the
         * placeholder, sets the flag true and returns 0.
         */
        public int normalizeAccounts() {
            if(limitItems.size() > 0) {
                isHasLimitItems = true;
                return 0;
            }

            // Empty sections get a blank placeholder row so their header is still shown
            ItemInfo item = new ItemInfo("", 0);
            limitItems.add(item);
            isHasLimitItems = false;
            return 1;
        }
	}
}
