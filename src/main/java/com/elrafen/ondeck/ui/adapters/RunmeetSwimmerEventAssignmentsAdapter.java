/*
 * Drives an Android sticky-header list of one swimmer's event assignments for a meet. groupEvents
 * loads RMEventAssignment entries into a single heat-0 section, and getCount, getView, getHeaderId
 * and the SectionIndexer methods all map a flat row position onto mSections. Each row shows the
 * entry time, the event title and a heat/lane label. The entry time turns red when it misses a
 * qualification time, and the title's colour reflects race and result state. Clicks on a row or
 * its heat/lane label go to the listener, and updateEventHeatLane edits one event in place and
 * redraws.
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
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.EventAssignment;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class RunmeetSwimmerEventAssignmentsAdapter extends BaseAdapter
	implements StickyListHeadersAdapter, SectionIndexer{

	/**
	 * getView calls these through getListener() when a row or label is clicked, so setListener
	 * must be called before any row can be clicked.
	 */
	public interface RunmeetSwimmerEventAssignmentsAdapterListener {
		void onEventSelected(final EventAssignment eventAssignment);
		void onHeatLaneTextClicked(final String eventNumber, final int heat, final int lane);
	}
	private final Context currentContext;
    private LayoutInflater mInflater;
    private RunmeetSwimmerEventAssignmentsAdapterListener listener;

    protected boolean isTouchPadEvent;
    /**
     * Event number to assignment, built only on the first groupEvents after resetData; if two
     * entries share an event number, the later one replaces the earlier.
     */
    private Map<String, EventAssignment> assignments;

	/**
	 * Start position of each section, paired by index with mSectionHeaders; initSectionsByEvents
	 * sets both, so they are null until groupEvents has run.
	 */
	private int[] mSectionIndices;
    private String[] mSectionHeaders;
    private List<HeaderInfo> mSections;
    /**
     * The value getCount reports, taken from the entry count in groupEvents.
     */
    private int totalItems;
    private MEMeet meet;

	protected List<EventAssignment> selectedItems;
	protected List<String> headerSelectedItems;
	protected boolean isCollapse;
	protected List<String> collapsedItems, expandedSubItems;

	/**
	 * One list section keyed by heat: getId returns the heat, so getHeaderId groups rows by heat,
	 * and getTitle gives "Heat n" for a positive heat or "Unassigned Heat" otherwise.
	 */
	public class HeaderInfo {
		private int heat;
		private List<EventAssignment> events;
		private boolean isHasEvents = true;

		public HeaderInfo(int heat) {
			this.heat = heat;
			events = new ArrayList<EventAssignment>();
		}

		public int getHeat() {
			return heat;
		}

		public void setHeat(int heat) {
			this.heat = heat;
		}

		public String getTitle() {
			if (heat > 0) {
				return "Heat " + heat;
			}
			return "Unassigned Heat";
		}

		public void appendEvent(EventAssignment event) {
			events.add(event);
		}

		public int getEventCount() {
			return events.size();
		}

		public List<EventAssignment> getEvents() {
			return events;
		}

		public int getId() {
			return heat;
		}

		public boolean hasEvents() {
			return isHasEvents;
		}

		/**
		 * Matches by event number, ignoring case, not by object identity; while hasEvents is true
		 * the list must hold at least one event, or get(0) throws.
		 */
		public boolean isFirstEvent(EventAssignment event) {
			if (!isHasEvents) {
				return true;
			}
			if (events.get(0).getEventNumber().equalsIgnoreCase(event.getEventNumber())) {
				return true;
			}
			return false;
		}

		/**
		 * A placeholder section (hasEvents false) counts any event as both first and last; getView
		 * uses this to drop the divider under a section's final row.
		 */
		public boolean isLastEvent(EventAssignment event) {
			if (!isHasEvents) {
				return true;
			}
			if (events.get(events.size() - 1).getEventNumber().equalsIgnoreCase(event.getEventNumber())) {
				return true;
			}
			return false;
		}

		/**
		 * An empty section gets one blank assignment carrying its heat, so it still fills a row.
		 * The return value is the number of rows added: heat 3 with no events gains one
		 * placeholder, returns 1 and reports hasEvents false, so getAllEventAssignments skips it.
		 */
		public int normalizeEvents() {
			if (events.size() > 0) {
				isHasEvents = true;
				return 0;
			}
			EventAssignment event = new EventAssignment();
			event.setHeat(heat);
			events.add(event);
			isHasEvents = false;
			return 1;
		}
	}

    /**
     * resetData runs here so mSections exists before the list first calls getCount, which stays 0
     * until groupEvents fills the adapter.
     */
    public RunmeetSwimmerEventAssignmentsAdapter(final Context context, boolean isTouchPadEvent, final MEMeet currentMeet) {
        super();
        this.currentContext = context;
        mInflater = LayoutInflater.from(context);
        this.isTouchPadEvent = isTouchPadEvent;
        this.meet = currentMeet;
        resetData();
    }

	public int getCount() {
		return totalItems;
	}

	/**
	 * Rows are resolved through getEventAssignment, so callers get nothing from this.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
    	// Both lookups walk the sections with the same subtraction, so they always agree; past the
    	// last section both are null and the view is returned unbound.
    	final EventAssignment assignment = getEventAssignment(position);
    	HeaderInfo headerInfo = getHeaderInfo(position);
        ViewHolder holder;
        View itemView;
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = mInflater.inflate(R.layout.run_meet_swimmer_event_assignment_sub_item,
                    viewGroup, false);

            holder.bottomLine = itemView.findViewById(R.id.bottomLine);
            holder.txtEntryTime = (TextView) itemView.findViewById(R.id.txtEntryTime);
            holder.txtHeatLane = (TextView) itemView.findViewById(R.id.txtHeatLane);
            holder.txtEventName = (TextView) itemView.findViewById(R.id.txtEventName);
            holder.icnFullRace = itemView.findViewById(R.id.icnFullRace);

            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }
        if (assignment != null) {
        	if (headerInfo.isLastEvent(assignment)) {
        		holder.bottomLine.setVisibility(View.GONE);
			} else {
				holder.bottomLine.setVisibility(View.VISIBLE);
			}
            holder.txtEntryTime.setText(assignment.getEntryTime());
            holder.txtEntryTime.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_black));
            // The meet event supplies qualification times. For example, an entry time value of 0
            // or below, or one that fails meetsQualification for its course, paints the time dark
            // red; an event without qualification times keeps it black.
            MEMeetEvent meetEvent = MeetDataManager.getEventMeetEventByEventNumber(meet.getId(), assignment.getEventNumber());
            if (meetEvent != null && meetEvent.hasQualificationTimes()) {
                if ((assignment.getEntryTimeValue() <= 0) || !meetEvent.meetsQualification(assignment.getEntryTimeValue(), assignment.getEntryTimeCourse())) {
                    holder.txtEntryTime.setTextColor(UIHelper.getResourceColor(currentContext, R.color.dark_red_text));
                }
            }
            View bottomLine = holder.bottomLine;
            // No races means no icon and a black title; otherwise the icon shows, green with a
            // green title when the admin collected the result, blue otherwise.
            if (assignment.getRaces().size() == 0) {
                holder.icnFullRace.setVisibility(View.GONE);
                holder.txtEventName.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_black));
            } else {
                holder.icnFullRace.setVisibility(View.VISIBLE);
                if (assignment.isHasResultCollectedByAdmin()) {
                    UIHelper.setImageBackground(holder.icnFullRace, UIHelper.getDrawable(currentContext, R.drawable.icn_full_time_race_green));
                    holder.txtEventName.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_green));
                } else {
                    UIHelper.setImageBackground(holder.icnFullRace, UIHelper.getDrawable(currentContext, R.drawable.icn_full_time_race_blue));
                    holder.txtEventName.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_blue));
                }
            }
    		holder.txtEventName.setText("#" + assignment.getEventNumber() + " " + assignment.getEventTitle());
			// Listeners are reattached on every bind because recycled views keep the previous
			// row's handlers; each closure captures this row's assignment.
			holder.txtHeatLane.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					UIHelper.onRippleControlClicked(new Runnable() {
						@Override
						public void run() {
							getListener().onHeatLaneTextClicked(assignment.getEventNumber(), assignment.getHeat(), assignment.getLane());
						}
					});
				}
			});
			// Reset first, since a recycled view may still carry the grey scratch background.
			holder.txtHeatLane.setBackgroundColor(UIHelper.getResourceColor(currentContext, android.R.color.transparent));
			// format HeatLane Data
			if (assignment != null && !(assignment.getHeat() == 0 && assignment.getLane() == 0)) {
				if (assignment.getHeat() == Constants.SCRATCH_HEAT_LANE || assignment.getLane() == Constants.SCRATCH_HEAT_LANE) {
					holder.txtHeatLane.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.ultra_gray));
					holder.txtHeatLane.setText("SCR");
				}
				else if (assignment.getHeat() == 0) {
					String heatLaneText = String.format("__/%d", assignment.getLane());
					holder.txtHeatLane.setText(UIHelper.getHeatLaneText(heatLaneText), TextView.BufferType.SPANNABLE);
				}
				else if (assignment.getLane() == 0) {
					String heatLaneText = String.format("%d/__", assignment.getHeat());
					holder.txtHeatLane.setText(UIHelper.getHeatLaneText(heatLaneText), TextView.BufferType.SPANNABLE);
				} else {
					String heatLaneText = String.format("%d/%d", assignment.getHeat(), assignment.getLane());
					holder.txtHeatLane.setText(UIHelper.getHeatLaneText(heatLaneText), TextView.BufferType.SPANNABLE);
				}
			} else {
				holder.txtHeatLane.setText(UIHelper.getHeatLaneText("__/__"), TextView.BufferType.SPANNABLE);
			}
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getListener().onEventSelected(assignment);
                }
            });
        }

        return itemView;
    }

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		// Every header is a zero-height view, so headers take no space while getHeaderId still
		// separates heats.
		return createEmptyHeader();
	}

	@Override
	public long getHeaderId(int position) {
		HeaderInfo section = getHeaderInfo(position);
		if (section != null) {
			return section.getId();
		}
		return -1;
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

	private View createEmptyHeader() {
		View view = new View(currentContext);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		view.setLayoutParams(layoutParams);
		return view;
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
	 * Replaces every section with one heat-0 section; the indexer shows the "Events" label, not
	 * HeaderInfo's own title.
	 */
	private void initSectionsByEvents() {
		mSections.clear();
		mSectionIndices = new int[]{0};
		mSectionHeaders = new String[]{"Events"};
		mSections.add(new HeaderInfo(0));
	}

	/**
	 * Rebuilds the single section from entries in their given order. normalizeEvents is not
	 * called, so an empty list gives a count of 0 and a section with no rows.
	 */
	public void groupEvents(List<RMEventAssignment> entries) {
		totalItems = 0;
		if (assignments == null) {
			setupSwimmerAssignments(entries);
		}
		totalItems = entries.size();
		initSectionsByEvents();
		HeaderInfo events = mSections.get(0);
		for (int i = 0; i < entries.size(); i++) {
			events.appendEvent(entries.get(i).getAssignment());
		}
	}

	private void setupSwimmerAssignments(List<RMEventAssignment> entries) {
		assignments = new HashMap<>();
		for (RMEventAssignment rm : entries) {
			assignments.put(rm.getEventNumber(), rm.getAssignment());
		}
	}
	
	/**
	 * Concatenates events from real sections in section order, skipping placeholders; the new list
	 * holds the same assignment objects, so edits to them reach the adapter.
	 */
	public List<EventAssignment> getAllEventAssignments() {
		List<EventAssignment> events = new ArrayList<EventAssignment>();
		for (int i = 0; i < mSections.size(); i++) {
			HeaderInfo sectionInfo = mSections.get(i);
			if (sectionInfo.hasEvents()) {
				events.addAll(sectionInfo.getEvents());
			}
		}
		return events;
	}

	/**
	 * Example: sections of sizes 3 and 2, position 4: 4 is not below 3, so it becomes 1, which is
	 * below 2, giving the second section's event at index 1.
	 */
	private EventAssignment getEventAssignment(int position) {
		for (int i = 0; i < mSections.size(); i++) {
			HeaderInfo section = mSections.get(i);
			if (position < section.getEvents().size()) {
				return section.getEvents().get(position);
			}
			position -= section.getEvents().size();
		}
		return null;
	}
	
	private HeaderInfo getHeaderInfo(int position) {
		for (int i = 0; i < mSections.size(); i++) {
			HeaderInfo section = mSections.get(i);
			if (position < section.getEvents().size()) {
				return section;
			}
			position -= section.getEvents().size();
		}
		return null;
	}

	public RunmeetSwimmerEventAssignmentsAdapterListener getListener() {
		return listener;
	}

	public void setListener(RunmeetSwimmerEventAssignmentsAdapterListener listener) {
		this.listener = listener;
	}

	public List<HeaderInfo> getAllSections() {
		return mSections;
	}

	/**
	 * Empties the sections and lists and drops the assignment map so the next groupEvents rebuilds
	 * it; it does not notify the list, so call groupEvents afterwards to refill.
	 */
	public void resetData() {
		mSections = new ArrayList<HeaderInfo>();

		collapsedItems = new ArrayList<String>();
		expandedSubItems = new ArrayList<String>();
		selectedItems = new ArrayList<EventAssignment>();
        headerSelectedItems = new ArrayList<String>();
        assignments = null;
	}

	/**
	 * Changes only the first event whose number matches, ignoring case, by mutating the shared
	 * assignment, then redraws once; with no match nothing changes and nothing redraws.
	 */
	public void updateEventHeatLane(String eventNumber, int heat, int lane) {
		for (HeaderInfo sectionInfo : mSections) {
			for (int i = 0; i < sectionInfo.getEvents().size(); i++) {
				if (eventNumber.equalsIgnoreCase(sectionInfo.getEvents().get(i).getEventNumber())) {
					sectionInfo.getEvents().get(i).setHeat(heat);
					sectionInfo.getEvents().get(i).setLane(lane);
					notifyDataSetChanged();
					return;
				}
			}
		}
	}

	/**
	 * Caches one row's child views on its tag so recycled rows skip findViewById.
	 */
	private class ViewHolder {
        View bottomLine;
        TextView txtEntryTime;
        TextView txtEventName;
        TextView txtHeatLane;
        View icnFullRace;
    }
}
