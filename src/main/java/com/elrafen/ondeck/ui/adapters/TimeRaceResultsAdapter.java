/*
 * Feeds a sticky-header Android list with swim race results, grouped into one section per race and
 * heat, and shows each swimmer's lane, seed time, recorded time, splits and gain or loss against
 * the seed. groupResultsByRaces must run before the list draws rows, because it sets the meet
 * event, the section arrays and the row count that getView, getCount and the section methods read.
 * Flat list positions are mapped to a section and an entry by subtracting each section's size in
 * turn. Selection and collapse state are kept as lists of entries and of header ids stored as
 * strings. A listener is told when a recorded time is tapped or a checkbox changes.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class TimeRaceResultsAdapter extends BaseAdapter implements
		StickyListHeadersAdapter, SectionIndexer {
	/**
	 * Callbacks raised from row and header clicks; the row checkbox and header checkbox handlers
	 * call onSwimmerSelected without a null check, so a listener must be set before the user can
	 * tick anything.
	 */
	public interface TimeRaceResultsAdapterListener {
		void onEditingSwimmerRecordedTime(UISwimObject swimmer,
				RaceResult raceResult);

		void onSwimmerSelected(UISwimObject swimmer, RaceResult raceResult);
	}

	private final Context currentContext;
	protected boolean isCollapse;
	/**
	 * Parallel to mSectionHeaders and mSections by index; each slot starts at -1 and is filled
	 * during grouping.
	 */
	private int[] mSectionIndices;
	private String[] mSectionHeaders;
	private LayoutInflater mInflater;
	private List<HeaderInfo> mSections;
	/**
	 * Header ids as strings; a header whose id is present is drawn with its arrow and header
	 * layout hidden.
	 */
	protected List<String> collapsedItems;
	protected List<ItemInfo> selectedItems;
	/**
	 * Header ids, as strings, whose header checkbox is ticked.
	 */
	protected List<String> headerSelectedItems;
	private TimeRaceResultsAdapterListener listener;

	private MEMeetEvent meetEvent;

	/**
	 * Number of swimmers appended during grouping; getCount returns it.
	 */
	private int totalItems;

	/**
	 * One section of the list: a title, a 1-based id and the entries shown under it in order.
	 */
	public class HeaderInfo {
		private int id;
		private String title;
		private List<ItemInfo> items;
		private boolean isHasSwimmers = true;

		public HeaderInfo(int id, String title) {
			this.id = id;
			this.title = title;
			this.items = new ArrayList<ItemInfo>();
		}

		public String getTitle() {
			return title;
		}

		public int indexOf(ItemInfo swimmer) {
			return items.indexOf(swimmer);
		}

		public void appendSwimmer(UISwimObject swimmer, RaceResult raceResult,
				int entryTime) {
			items.add(new ItemInfo(raceResult, swimmer, entryTime));
		}

		public int getId() {
			return id;
		}

		public List<ItemInfo> getSwimmers() {
			return items;
		}

		public boolean hasSwimmers() {
			return isHasSwimmers;
		}

		/**
		 * A section flagged as empty holds only a placeholder entry, so that entry counts as both
		 * first and last.
		 */
		public boolean isFirstSwimmer(ItemInfo swimmer) {
			if (!isHasSwimmers)
				return true;

			return items.indexOf(swimmer) == 0;
		}

		public boolean isLastSwimmer(ItemInfo swimmer) {
			if (!isHasSwimmers)
				return true;

			return items.indexOf(swimmer) == items.size() - 1;
		}

		/**
		 * Makes sure the section has at least one entry: an empty section gets a placeholder with
		 * null swimmer and result and is flagged as empty; the return value is the number of
		 * entries added, 0 or 1.
		 */
		public int normalizeSwimmers() {
			if (items.size() > 0) {
				isHasSwimmers = true;
				return 0;
			} else {
				items.add(new ItemInfo(null, null, 0));
				isHasSwimmers = false;
				return 1;
			}
		}
	}

	/**
	 * One row: a swimmer, their race result and their entry (seed) time.
	 */
	public class ItemInfo {
		private RaceResult raceResult;
		private UISwimObject swimmer;
		private int entryTime;

		public int getEntryTime() {
			return entryTime;
		}

		public void setEntryTime(int entryTime) {
			this.entryTime = entryTime;
		}

		public UISwimObject getSwimmer() {
			return swimmer;
		}

		public void setSwimmer(UISwimObject swimmer) {
			this.swimmer = swimmer;
		}

		public RaceResult getRaceResult() {
			return raceResult;
		}

		public void setRaceResult(RaceResult raceResult) {
			this.raceResult = raceResult;
		}

		public ItemInfo(RaceResult raceResult, UISwimObject swimmer,
				int entryTime) {
			this.raceResult = raceResult;
			this.swimmer = swimmer;
			this.entryTime = entryTime;
		}

		/**
		 * Used for indexOf method of List
		 */
		@Override
		public boolean equals(Object o) {
			// Two entries match when their swimmers share an id, so contains, indexOf and remove
			// in the selection list treat any entry for the same swimmer as the same entry;
			// otherwise it falls back to identity.
			if (o instanceof ItemInfo) {
				if (getSwimmer().getId() == ((ItemInfo) o).getSwimmer().getId())
					return true;
			}

			return super.equals(o);
		}
	}

	/**
	 * Starts with empty sections and state; nothing can be drawn until groupResultsByRaces is
	 * called.
	 */
	public TimeRaceResultsAdapter(Context context) {
		super();

		currentContext = context;
		mInflater = LayoutInflater.from(context);
		resetData();
	}

	@Override
	public int getCount() {
		return totalItems;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		// The position itself serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Both lookups walk the sections with the same position; a position past every section
		// gives null for both.
		final ItemInfo itemInfo = getItemInfoAtPosition(position);
		final HeaderInfo headerInfo = getHeaderInfo(position);

		View rowView = convertView;

		if (convertView == null) {
			holder = new ViewHolder();
			int layoutId = meetEvent.isRelayEvent() ? R.layout.time_race_results_sub_item
					: R.layout.time_race_results_sub_item;
			rowView = mInflater.inflate(layoutId, parent, false);
			holder.icnDelta = rowView.findViewById(R.id.icnDelta);
			holder.icnSplit = rowView.findViewById(R.id.icnSplit);
			holder.btnSplit = rowView.findViewById(R.id.btnSplit);
			holder.icnTopArrow = rowView.findViewById(R.id.icnTopArrow);
			holder.ltRaceSplits = (ViewGroup) rowView
					.findViewById(R.id.ltRaceSplits);
			holder.bottomLine = rowView.findViewById(R.id.bottomLine);
			holder.txtDelta = (TextView) rowView.findViewById(R.id.txtDelta);
			holder.txtLane = (TextView) rowView.findViewById(R.id.txtLane);
			holder.txtName = (TextView) rowView.findViewById(R.id.txtName);
			holder.txtRecorded = (TextView) rowView
					.findViewById(R.id.txtRecorded);
			holder.txtHanded = (TextView) rowView.findViewById(R.id.txtHanded);
			holder.txtSeedTime = (TextView) rowView
					.findViewById(R.id.txtSeedTime);
			holder.chkSelect = (CheckBox) rowView.findViewById(R.id.chkSelect);

			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		if (itemInfo == null)
			return rowView;
		UISwimObject swimmerInTime = itemInfo.getSwimmer();

		// Placeholder entries have no swimmer and are left as a bare row.
		if (swimmerInTime == null)
			return rowView;

		// An entry time of zero or less is shown as "NT"; otherwise the formatted time followed by
		// the event's course suffix.
		holder.txtSeedTime
				.setText(itemInfo.getEntryTime() > 0 ? UIHelper
						.getRaceLapTimeString(itemInfo.getEntryTime())
						+ meetEvent.getShortCourse() : "NT");

		holder.txtRecorded.setText(String.format("%s%s",
				UIHelper.getRaceLapTimeString(itemInfo.getRaceResult()
						.getTotal()), meetEvent.getShortCourse()));

		// A negative lane is shown as "SCR".
		holder.txtLane
				.setText(itemInfo.getRaceResult().getLane() >= 0 ? String
						.valueOf(itemInfo.getRaceResult().getLane()) : "SCR");

		// Entries that are not single swimmers are prefixed with "RELAY ".
		holder.txtName
				.setText(itemInfo.getSwimmer().isSwimmerObject() ? itemInfo
						.getSwimmer().getFullName() : "RELAY "
						+ itemInfo.getSwimmer().getFullName());

		holder.txtHanded
				.setVisibility(itemInfo.getRaceResult().isHanded() ? View.VISIBLE
						: View.GONE);
		holder.txtRecorded.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getListener() != null) {
					getListener().onEditingSwimmerRecordedTime(
							itemInfo.getSwimmer(), itemInfo.getRaceResult());
				}
			}
		});

		// Recycled rows may hold split cells from an earlier entry, so the container is emptied
		// before rebuilding.
		holder.ltRaceSplits.removeAllViews();
		if (itemInfo.getRaceResult().hasCompletedSplit()) {
			// Running sum of splits, passed along with each split so a cell can show both the lap
			// and the elapsed total.
			int cumulatedTime = 0;

			// create new line of split
			LinearLayout ll = new LinearLayout(currentContext);

			// Splits are read until the first zero, which ends the list; two cells go on each
			// line. With splits 3000, 3100, 0 one line is made, holding cells with running totals
			// 3000 and 6100.
			for (int idx = 0; idx < itemInfo.getRaceResult().getSplits().size(); idx++) {
				if (itemInfo.getRaceResult().getSplits().get(idx) == 0)
					break;

				cumulatedTime += itemInfo.getRaceResult().getSplits().get(idx);

				// Even indexes start a new horizontal line, so indexes 0 and 1 share a line, 2 and
				// 3 the next, and so on.
				if (idx % 2 == 0) {
					ll = new LinearLayout(currentContext);
					holder.ltRaceSplits
							.addView(ll,
									new android.widget.LinearLayout.LayoutParams(
											ViewGroup.LayoutParams.MATCH_PARENT,
											ViewGroup.LayoutParams.WRAP_CONTENT));
				}

				ODTextView swimSplitOfRaceTextView = new ODTextView(
						currentContext);

				swimSplitOfRaceTextView.setText(
						UIHelper.getRaceLapTimeString(itemInfo.getRaceResult()
								.getSplits().get(idx), cumulatedTime),
						TextView.BufferType.SPANNABLE);

				// Each cell is half the screen width less 100 pixels wide and 36 dp tall.
				android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
						UIHelper.getScreenWidth(currentContext) / 2 - 100,
						(int) UIHelper.dpToPixel(36));
				swimSplitOfRaceTextView.setGravity(Gravity.RIGHT
						| Gravity.CENTER_VERTICAL);
				swimSplitOfRaceTextView.setTextSize(16f);

				ll.addView(swimSplitOfRaceTextView, params);

			}
			// Blue icon when splits exist, gray when they do not; the click handler below switches
			// between blue and red.
			UIHelper.setImageBackground(holder.icnSplit, UIHelper.getDrawable(
					currentContext, R.drawable.ic_mr_entry_blue));
		} else {
			UIHelper.setImageBackground(holder.icnSplit, UIHelper.getDrawable(
					currentContext, R.drawable.ic_mr_entry_gray));
		}

		// Copied into finals so the click handler keeps the views bound at this moment.
		final View icnSplit = holder.icnSplit;
		final View icnTopArrow = holder.icnTopArrow;
		final ViewGroup ltRaceSplits = holder.ltRaceSplits;
		holder.btnSplit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				UIHelper.onRippleControlClicked(new Runnable() {
					@Override
					public void run() {
						// Rows without completed splits ignore the tap.
						if (!itemInfo.getRaceResult().hasCompletedSplit())
							return;

						// Visibility decides the direction: a hidden split list is expanded with
						// the red icon and top arrow, a shown one is collapsed back to blue.
						if (ltRaceSplits.getVisibility() == View.GONE) {
							UIHelper.setImageBackground(icnSplit, UIHelper
									.getDrawable(currentContext,
											R.drawable.ic_mr_entry_red));

							UIHelper.expand(ltRaceSplits);
							icnTopArrow.setVisibility(View.VISIBLE);
						} else {
							UIHelper.setImageBackground(icnSplit, UIHelper
									.getDrawable(currentContext,
											R.drawable.ic_mr_entry_blue));

							UIHelper.collapse(ltRaceSplits);
							icnTopArrow.setVisibility(View.GONE);
						}
					}
				});
			}
		});

		holder.icnDelta.setVisibility(View.VISIBLE);
		// Positive means the recorded total beat the entry time. Entry 6000 and total 5850 give
		// 150, shown as "-" plus the formatted 150 in green; entry 5800 gives -50, shown as "+"
		// plus 50 in red.
		int deltaTime = itemInfo.getEntryTime()
				- itemInfo.getRaceResult().getTotal();

		// handling race status
		if (itemInfo.getRaceResult().isStopped()) // STOPPED
		{
			holder.icnDelta.setVisibility(View.GONE);
			holder.txtRecorded.setTextColor(UIHelper.getResourceColor(
					currentContext, R.color.gray));
		} else {
			// DELTA TIME
			if (deltaTime > 0)// SWUM FASTER
			{
				holder.txtDelta
						.setText(String.format("-%s",
								UIHelper.getRaceLapTimeString(Math
										.abs(deltaTime))));

				holder.txtDelta.setTextColor(UIHelper.getResourceColor(
						currentContext, R.color.primary_green));
				UIHelper.setImageBackground(holder.icnDelta, UIHelper
						.getDrawable(currentContext,
								R.drawable.icn_delta_down_green));
			} else if (deltaTime < 0) // SWUM SLOWER
			{
				holder.txtDelta
						.setText(String.format("+%s",
								UIHelper.getRaceLapTimeString(Math
										.abs(deltaTime))));

				holder.txtDelta.setTextColor(UIHelper.getResourceColor(
						currentContext, R.color.dark_red_text));
				UIHelper.setImageBackground(holder.icnDelta, UIHelper
						.getDrawable(currentContext, R.drawable.icn_delta_up_red));
			}

			holder.icnDelta.setVisibility(View.VISIBLE);
		}
		// Runs after the branches above and overrides them: with no entry time, no difference or a
		// stopped race, the delta shows a gray "---" and the icon is hidden.
		if (itemInfo.getEntryTime() == 0 || deltaTime == 0
				|| itemInfo.getRaceResult().isStopped()) {
			holder.txtDelta.setTextColor(UIHelper.getResourceColor(
					currentContext, R.color.gray));
			holder.txtDelta.setText("---");
			holder.icnDelta.setVisibility(View.GONE);
		}

		holder.chkSelect.setChecked(isSelected(itemInfo));
		holder.chkSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Ticking adds the entry; unticking removes it and also clears its section's
				// header tick, while ticking a row never ticks the header.
				if (!isSelected(itemInfo)) {
					selectItem(itemInfo);

				} else {
					deselectItem(itemInfo);
					deselectHeader(headerInfo.getId());
				}
				notifyDataSetChanged();
				getListener().onSwimmerSelected(itemInfo.getSwimmer(),
						itemInfo.getRaceResult());
			}
		});

		// The separator line is shown only under the last entry of a section.
		holder.bottomLine
				.setVisibility(headerInfo.isLastSwimmer(itemInfo) ? View.VISIBLE
						: View.GONE);
		return rowView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = mInflater.inflate(
					R.layout.time_race_results_group_item, parent, false);
			holder.txtTitle = (TextView) convertView
					.findViewById(R.id.txtTitle);
			holder.txtCount = (TextView) convertView
					.findViewById(R.id.txtCount);
			holder.chkSelect = (CheckBox) convertView
					.findViewById(R.id.chkSelect);
			holder.icnArrow = convertView.findViewById(R.id.icnArrow);
			holder.ltHeader = convertView.findViewById(R.id.ltHeader);
			convertView.setTag(holder);
			// The member label text is set once when the header view is created, not on each
			// rebind.
			TextView tvMemberTitle = (TextView) convertView
					.findViewById(R.id.tvMemeberTitle);
			tvMemberTitle.setText(UIHelper
					.getResourceString(R.string.label_member));
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}

		final HeaderInfo headerInfo = getHeaderInfo(position);
		if (headerInfo != null) {

			holder.txtTitle.setText(headerInfo.getTitle());
			holder.txtCount
					.setText(String.valueOf(headerInfo.getSwimmers().size()));
			// Collapse arrow
			holder.icnArrow.setVisibility(View.GONE);
			holder.ltHeader.setVisibility(View.GONE);
			long groupId = getHeaderId(position);
			// The arrow and header layout are hidden by default and shown only when this header's
			// id is not in the collapsed list.
			if (!collapsedItems.contains(String.valueOf(groupId))) {
				holder.icnArrow.setVisibility(View.VISIBLE);
				holder.ltHeader.setVisibility(View.VISIBLE);
			}

			CheckBox chkSelect = holder.chkSelect;

			holder.chkSelect.setChecked(isHeaderSelected(headerInfo.getId()));
			holder.chkSelect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The header checkbox toggles the header mark and every entry in its section
					// together, then reports the section's first entry to the listener.
					if (!isHeaderSelected(headerInfo.getId())) {
						selectHeader(headerInfo.getId());
						for (ItemInfo swimmerInTime : headerInfo.getSwimmers()) {
							selectItem(swimmerInTime);
						}
					} else {
						deselectHeader(headerInfo.getId());
						for (ItemInfo swimmerInTime : headerInfo.getSwimmers()) {
							deselectItem(swimmerInTime);
						}
					}
					notifyDataSetChanged();
					getListener().onSwimmerSelected(
							headerInfo.getSwimmers().get(0).getSwimmer(),
							headerInfo.getSwimmers().get(0).getRaceResult());

				}
			});

		}
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		HeaderInfo headerInfo = getHeaderInfo(position);
		if (headerInfo != null)
			return headerInfo.getId();
		// -1 when the position lies beyond every section.
		return -1;
	}

	@Override
	public int getPositionForSection(int section) {
		// Clamps out-of-range sections to the first or last; with no sections the answer is 0.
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
		// Returns the section before the first one whose stored index exceeds the position. With
		// indices 1 and 4, position 2 gives 0 and position 5 gives the last section, 1.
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

	public void clear() {

		notifyDataSetChanged();
	}

	public void restore() {

		notifyDataSetChanged();
	}

	/**
	 * Builds one title "RACE n - HEAT h" per non-empty race, with n the 1-based index in the outer
	 * list and h the heat of the race's first assignment; a title already seen is dropped. Each
	 * header gets id i + 1 by its place in the title list.
	 */
	private void initSectionsByRaces(List<List<RMEventAssignment>> timeRaceResult) {
		List<String> arrSections = new ArrayList<String>();
		for (int i = 0; i < timeRaceResult.size(); i++) {
			List<RMEventAssignment> races = timeRaceResult.get(i);

			if (races.size() == 0)
				continue; // there is no swimmer in this race

			RMEventAssignment race = races.get(0);
			String raceTitle = String.format("RACE %d - HEAT %d", i + 1,
					race.getHeat());
			if (!arrSections.contains(raceTitle))
				arrSections.add(raceTitle);
		}

		mSections.clear();

		mSectionIndices = new int[arrSections.size()];
		mSectionHeaders = new String[arrSections.size()];

		for (int i = 0; i < arrSections.size(); i++) {
			mSectionIndices[i] = -1;
			mSectionHeaders[i] = arrSections.get(i);
			mSections.add(new HeaderInfo(i + 1, arrSections.get(i)));
		}
	}

	/**
	 * Rebuilds the sections, then fills each section with the swimmers of the race whose title
	 * matches. Only assignments with a new race are used, and an assignment whose lane id matches
	 * no swimmer id is skipped.
	 */
	public void groupResultsByRaces(MEMeetEvent meetEvent,
			List<UISwimObject> swimmers,
			List<List<RMEventAssignment>> timeRaceResults) {
		this.meetEvent = meetEvent;
		initSectionsByRaces(timeRaceResults);

		// Reset here because getCount returns it; each appended swimmer adds one.
		totalItems = 0;
		for (int i = 0; i < timeRaceResults.size(); i++) {
			List<RMEventAssignment> races = timeRaceResults.get(i);

			if (races.size() == 0)
				continue; // there is no swimmer in this race

			RMEventAssignment race = races.get(0);
			String raceTitle = String.format("RACE %d - HEAT %d", i + 1,
					race.getHeat());

			for (int j = 0; j < mSections.size(); j++) {
				HeaderInfo headerInfo = mSections.get(j);
				// Several races can share a title, since duplicate titles are merged; each such
				// race's swimmers go to that one section.
				if (headerInfo.getTitle().equalsIgnoreCase(raceTitle)) {
					for (final RMEventAssignment raceAssignment : timeRaceResults
							.get(i)) {

						if (raceAssignment.isHasNewRace()) {
							UISwimObject swimmer = null;
							// get swimmer by lane id
							for (UISwimObject swim : swimmers) {
								if (swim.getId() == raceAssignment
										.getSwimLaneId()) {
									swimmer = swim;
									break;
								}
							}

							if (swimmer != null) {
								headerInfo.appendSwimmer(swimmer,
										raceAssignment.getNewRace(),
										raceAssignment.getEntryTimeValue());

								totalItems++;

								// The first swimmer appended to a section stores the running count
								// at that moment, taken after the increment, so a first section
								// gets 1.
								if (mSectionIndices[j] < 0) {
									mSectionIndices[j] = totalItems;
								}
							}
						}
					}

					break;
				}
			}
		}
	}

	/**
	 * Sums the sizes of sections before the one with the given id. With sizes 3 and 2, id 2 gives
	 * 3; an unknown id gives the total of all sections.
	 */
	public int getHeaderPosition(long headerId) {

		int pos = 0;
		for (int idx = 0; idx < mSections.size(); idx++) {
			HeaderInfo headerInfo = mSections.get(idx);
			if (headerInfo.getId() == headerId)
				break;

			pos += headerInfo.getSwimmers().size();
		}

		return pos;
	}

	/**
	 * Subtracts each section's size until the position fits. With sizes 3 and 2, position 4
	 * becomes 1 after the first section and returns the second section's entry at index 1.
	 */
	private ItemInfo getItemInfoAtPosition(int position) {

		for (int j = 0; j < mSections.size(); j++) {
			HeaderInfo headerInfo = mSections.get(j);
			if (position < headerInfo.getSwimmers().size()) {
				return headerInfo.getSwimmers().get(position);

			}

			position -= headerInfo.getSwimmers().size();
		}
		return null;
	}

	private HeaderInfo getHeaderInfo(int position) {

		for (int j = 0; j < mSections.size(); j++) {
			HeaderInfo headerInfo = mSections.get(j);
			if (position < headerInfo.getSwimmers().size()) {
				return headerInfo;

			}

			position -= headerInfo.getSwimmers().size();
		}

		return null;
	}

	public List<UISwimObject> getSwimmers() {
		List<UISwimObject> swimmerInTimes = new ArrayList<UISwimObject>();
		for (int j = 0; j < mSections.size(); j++) {
			HeaderInfo headerInfo = mSections.get(j);
			// Sections flagged as empty hold only a placeholder and are skipped.
			if (headerInfo.hasSwimmers()) {
				for (int i = 0; i < headerInfo.getSwimmers().size(); i++) {
					swimmerInTimes.add(headerInfo.getSwimmers().get(i)
							.getSwimmer());
				}
			}

		}
		return swimmerInTimes;
	}

	/*
	 * Start expand, collapse
	 */
	public boolean isGroupCollapsed(int groupPosition) {
		// Compares the argument, as a string, with the stored header ids.
		return collapsedItems.contains(String.valueOf(groupPosition));
	}

	public void collapseAll() {
		collapsedItems.clear();
		for (HeaderInfo headerInfo : mSections) {
			collapsedItems.add(String.valueOf(headerInfo.getId()));
		}

	}

	public void collapse(long headerId) {
		if (!collapsedItems.contains(String.valueOf(headerId)))
			collapsedItems.add(String.valueOf(headerId));
	}

	public void expandAll() {
		collapsedItems.clear();
	}

	public void expand(long headerId) {
		collapsedItems.remove(String.valueOf(headerId));
	}

	/*
	 * End expand, collapse
	 */

	private class ViewHolder {

		TextView txtName;
		TextView txtSeedTime;
		TextView txtLane;
		TextView txtRecorded;
		TextView txtHanded;

		CheckBox chkSelect;

		// real time race
		View icnSplit;
		View btnSplit;
		View bottomLine;
		View icnTopArrow;
		ViewGroup ltRaceSplits;

		View icnDelta;
		TextView txtDelta;
	}

	public TimeRaceResultsAdapterListener getListener() {
		return listener;
	}

	public void setListener(TimeRaceResultsAdapterListener listener) {
		this.listener = listener;
	}

	private class HeaderViewHolder {
		TextView txtCount;
		TextView txtTitle;
		CheckBox chkSelect;
		View icnArrow;
		View ltHeader;
	}

	public List<HeaderInfo> getAllSections() {
		return mSections;
	}

	public List<String> getCollapsedItems() {
		return collapsedItems;
	}

	/**
	 * Clears every collapse, then collapses every header when the flag is true, and redraws.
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
	 * Replaces the section and state lists; totalItems, the meet event and the section arrays keep
	 * their values until the next grouping.
	 */
	public void resetData() {
		mSections = new ArrayList<TimeRaceResultsAdapter.HeaderInfo>();
		collapsedItems = new ArrayList<String>();
		selectedItems = new ArrayList<ItemInfo>();
		headerSelectedItems = new ArrayList<String>();
	}

	public boolean isSelected(ItemInfo swimmerInTime) {
		return selectedItems.contains(swimmerInTime);
	}

	public void deselectAll() {
		selectedItems.clear();
		headerSelectedItems.clear();
	}

	public void deselectItem(ItemInfo swimmerInTime) {
		selectedItems.remove(swimmerInTime);
	}

	public void selectItem(ItemInfo swimmerInTime) {
		if (!selectedItems.contains(swimmerInTime))
			selectedItems.add(swimmerInTime);
	}

	public boolean isHeaderSelected(int headerId) {
		return headerSelectedItems.contains(String.valueOf(headerId));
	}

	public void deselectHeader(int headerId) {
		headerSelectedItems.remove(String.valueOf(headerId));
	}

	public void selectHeader(int headerId) {
		if (!headerSelectedItems.contains(String.valueOf(headerId)))
			headerSelectedItems.add(String.valueOf(headerId));

	}

	public List<ItemInfo> getSelectedItems() {
		return selectedItems;
	}

	/**
	 * Clears selection first, then marks every header and every entry, including any placeholder
	 * entries.
	 */
	public void checkAll() {
		deselectAll();
		for (HeaderInfo headerInfo : mSections) {
			selectHeader(headerInfo.getId());
			for (ItemInfo itemInfo : headerInfo.getSwimmers()) {
				selectItem(itemInfo);
			}
		}
		notifyDataSetChanged();
	}

	public void uncheckAll() {
		deselectAll();
		notifyDataSetChanged();
	}
}
