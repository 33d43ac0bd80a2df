/*
 * Adapts one swimmer's meet events into a list with sticky headers: each header is a day of the
 * week, each row under it is one session, and each row stacks one sub-view per event.
 * groupMeetsByDate must run first; it sorts the events, builds the day headers and session rows in
 * mSections, records where each section starts, and sets the row count. getView and getHeaderView
 * then map a flat list position back to its header and row by walking mSections. Edits to bonus,
 * exhibition, approval status and entry time are kept in per-event EventProperty copies, and only
 * applyAllChanges writes them back onto the SwimmerEvent objects. Selection and collapse state are
 * kept in lists in the adapter, and the header ids are stored as strings.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.SwimmerEntryVerticalBars;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Serves rows to a sticky-header list and implements SectionIndexer so the list can jump to a day
 * section by index.
 */
public class MeetEntriesSwimmerSchedulerAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

	private LayoutInflater mInflater;
	/**
	 * One HeaderInfo per distinct day. Its order matches the flat row positions used by
	 * getMeetSwimmer and getHeaderInfo.
	 */
	private List<HeaderInfo> mSections;
	/**
	 * Day titles returned by getSections, in the same order as mSections.
	 */
	private String[] mSectionHeaders;
	/**
	 * Flat row position of the first row of each section, filled by groupMeetsByDate. For example,
	 * with two days of 2 and 3 sessions it holds {0, 2}.
	 */
	private int[] mSectionIndices;
	/**
	 * Ids of collapsed headers, stored as String.valueOf(id), so every lookup has to convert the
	 * id the same way.
	 */
	protected List<String> collapsedItems;
	protected List<SwimmerEvent> events;
	/**
	 * Pending edits, one per event, matched by event number. It stays null until groupMeetsByDate
	 * or resetEventProperties builds it, and getEventProperty needs it to be non-null.
	 */
	private List<EventProperty> eventProperties;
	protected Swimmer swimmer;
	/**
	 * Row count reported by getCount. It is the number of session rows over all sections plus any
	 * placeholder rows added by normalization.
	 */
	private int totalMeetResults;
	protected boolean isDisplayingQTimes;
	protected boolean displaySwimmerCount;
	protected boolean isCollapse;
	private MeetEntriesSwimmerSchedulerAdapterListener listener;
	/**
	 * Ids of headers whose checkbox is ticked, stored as strings like collapsedItems.
	 */
	protected List<String> headerSelectedItems;
	protected List<SwimmerEvent> selectedItems;
	private final Context currentContext;
	private MEMeet meet;
	/**
	 * Status filter chosen by the caller. Any value other than COMMITED grays out the text and
	 * hides the edit buttons.
	 */
	private Constants.EVENT_SWIMMER_STATUS filterStatus;
	protected boolean isWideOpened;

	public interface MeetEntriesSwimmerSchedulerAdapterListener{
		void onSwimmerMeetSelected(SwimmerEvent meet);
		void onTimeAdjustClicked(SwimmerEvent meet, int seedEntryTime);
		void onSwimmerCheckedChanged(SwimmerEvent meet, boolean isChecked);
		void onDataOptionsChanged(SwimmerEvent meet, boolean isHasChangeApprovalStatus);
		void onMaxAllottedEntryBarClicked(View parent, int[] used, int[] max);
	}

	/**
	 * resetData allocates the state lists so that the adapter can be used before groupMeetsByDate
	 * fills it.
	 */
	public MeetEntriesSwimmerSchedulerAdapter(Context context, MEMeet meet) {
		currentContext = context;
		mInflater = LayoutInflater.from(context);
		this.meet = meet;
		resetData();
	}

	public int getCount() {
		return totalMeetResults;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Both lookups walk mSections with the same position. A position past the end gives null
		// and returns an empty recycled view.
		final ItemInfo swimmerMeet = getMeetSwimmer(position);
		final HeaderInfo headerInfo = getHeaderInfo(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.meet_entries_swimmer_scheduler_sub_item, parent, false);
			holder.ltContent = (LinearLayout) convertView.findViewById(R.id.ltContent);
			holder.bottomLine = convertView.findViewById(R.id.bottomLine);
			holder.icnArrow = convertView.findViewById(R.id.icnArrow);
			holder.entryBars = (SwimmerEntryVerticalBars) convertView.findViewById(R.id.entryBars);
			holder.txtHeaderTitle = (TextView) convertView.findViewById(R.id.txtHeaderTitle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if(swimmerMeet == null){
			return convertView;
		}
		// The row is rebuilt from scratch on each bind because recycled views still hold the event
		// sub-views of another session.
		holder.ltContent.removeAllViews();

		for (int i = 0; i < swimmerMeet.getSwimmerEvents().size(); i++) {
			// The last flag tells createMeetItem to hide the divider under the final event of this
			// session.
			holder.ltContent.addView(createMeetItem(headerInfo, swimmerMeet.getSwimmerEvents().get(i), (i == swimmerMeet.getSwimmerEvents().size() - 1)));
		}

		// Only the last session row of a day shows its bottom line, which marks the end of the day
		// group.
		if(!headerInfo.isLastItem(swimmerMeet)){
			holder.bottomLine.setVisibility(View.GONE);
		}
		else{
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		
		holder.txtHeaderTitle.setText(swimmerMeet.getTitle());
		int session = 0;
		int dayOfWeek = 0;

		// Day and session are read from the first event. All events in one row share them because
		// rows are grouped by session within a day.
		if(swimmerMeet.getSwimmerEvents().size() > 0) {
			session = swimmerMeet.getSwimmerEvents().get(0).getSession();
			dayOfWeek = swimmerMeet.getSwimmerEvents().get(0).getDay();
		}

		// true counts approved individual events in this row, and false asks the swimmer for its
		// approved relays in the same day and session. The third bar is their sum, so 2 approved
		// events and 1 relay give {2, 1, 3}.
		int approvedCount = swimmerMeet.getApprovedEventsCount(true);
		int relayEvents = swimmerMeet.getApprovedEventsCount(false);

		final int[] values = { approvedCount, relayEvents, approvedCount + relayEvents };
		// Per-swimmer limits for this meet, day and session, which the entry bars are drawn
		// against.
		final int[] maxValues = MeetDataManager.getMaxAllottedValuesForSwimmer(meet.getId(), dayOfWeek, session);

		final View bar = holder.entryBars;
		holder.entryBars.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.onRippleControlClicked(new Runnable() {
					@Override
					public void run() {
						getListener().onMaxAllottedEntryBarClicked(bar, values, maxValues);
					}
				});
			}
		});

		holder.entryBars.setBarValues(values, maxValues);
		holder.icnArrow.setVisibility(View.GONE);
		long headerId = getHeaderId(position);
		// The arrow appears only on the first session row of a day that has real items and is not
		// collapsed.
		if (headerInfo.hasItems() && !collapsedItems.contains(String.valueOf(headerId)) && headerInfo.isFirstItem(swimmerMeet)) {
			holder.icnArrow.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder = null;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.meet_entries_swimmer_scheduler_group_item, parent, false);
			holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
			holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
			holder.ltCount = (convertView.findViewById(R.id.ltCount));
			holder.seperator = convertView.findViewById(R.id.seperator);
			holder.chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		final HeaderInfo headerInfo = this.getHeaderInfo(position);

		if(headerInfo != null) {
			holder.txtTitle.setText(headerInfo.getTitle());
			if(headerInfo.hasItems()){
				// The count is the total number of events over all session rows of the day, not
				// the number of rows.
				holder.txtCount.setText(String.valueOf(headerInfo.getEventsCount()));
				holder.chkSelect.setVisibility(View.VISIBLE);
			}
			else{
				holder.txtCount.setText("0");
				holder.chkSelect.setVisibility(View.GONE);
			}

			holder.seperator.setVisibility(View.VISIBLE);
			long headerId = this.getHeaderId(position);
			// The separator under a header is hidden while its day is expanded and has items, so
			// it shows only for collapsed or empty days.
			if (headerInfo.hasItems() && !collapsedItems.contains(String.valueOf(headerId))) {
				holder.seperator.setVisibility(View.GONE);
			}

			holder.chkSelect.setChecked(isHeaderSelected(headerInfo.getId()));
			holder.chkSelect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The new state is worked out from the stored header selection, not from the
					// checkbox, so the stored selection is the single source of state.
					boolean isChecked = !isHeaderSelected(headerInfo.getId());
					if(isChecked){
						MeetEntriesSwimmerSchedulerAdapter.this.selectHeader(headerInfo.getId());
					}
					else{
						MeetEntriesSwimmerSchedulerAdapter.this.deselectHeader(headerInfo.getId());
					}
					// Ticking or unticking a header applies the same state to every event in each
					// of its sessions.
					for(ItemInfo item : headerInfo.getItems()){
						for(SwimmerEvent event : item.getSwimmerEvents()){
							if(isChecked){
								MeetEntriesSwimmerSchedulerAdapter.this.selectItem(event);
							}
							else{
								MeetEntriesSwimmerSchedulerAdapter.this.deselectItem(event);
							}
						}
					}
					MeetEntriesSwimmerSchedulerAdapter.this.notifyDataSetChanged();
					// Only the first event of the first session is passed to the listener, with
					// the new header state.
					getListener().onSwimmerCheckedChanged(headerInfo.getItems().get(0).getSwimmerEvents().get(0), isChecked);
				}
			});
		}
		if (displaySwimmerCount) {
			holder.ltCount.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Remember that these have to be static, postion=1 should always return the
	 * same Id that is.
	 */
	@Override
	public long getHeaderId(int position) {
		HeaderInfo headerInfo = this.getHeaderInfo(position);
		if (headerInfo != null)
			return headerInfo.getId();

		return -1;
	}

	@Override
	public int getPositionForSection(int section) {
		// With no sections the list always jumps to the top.
		if (mSectionIndices.length == 0) {
			return 0;
		}

		// Out-of-range section numbers are clamped to the first or last section instead of
		// failing.
		if (section >= mSectionIndices.length) {
			section = mSectionIndices.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return mSectionIndices[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the section just before the first section start beyond the position. With
		// indices {0, 2}, position 1 gives 0 and position 3 falls through to the last section, 1.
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
	public Object getItem(int position) {
		// Rows are reached by position through getMeetSwimmer rather than through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void clear() {
		notifyDataSetChanged();
	}

	public void restore() {

		notifyDataSetChanged();
	}

	private class ViewHolder {
		SwimmerEntryVerticalBars entryBars;
		LinearLayout ltContent;
		View icnArrow;
		TextView txtHeaderTitle;
		View bottomLine;
	}

	private class HeaderViewHolder {
		TextView txtTitle;
		TextView txtCount;
		View ltCount;
		View seperator;
		CheckBox chkSelect;
	}

	/**
	 * Builds one event sub-view. Its option buttons edit the EventProperty for the event number,
	 * not the SwimmerEvent, except that the status button also updates the event. It reads the
	 * per-column display preferences from PersistenceManager each time it is called.
	 */
	private View createMeetItem(final HeaderInfo headerInfo, final SwimmerEvent swimmerEvent, final boolean isLastItem) {
        final EventProperty ep = this.getEventProperty(swimmerEvent.getEventNumber());

		final View convertView = View.inflate(currentContext, R.layout.meet_entries_swimmer_scheduler_sub_meet_item, null);
		TextView txtName = (TextView) convertView.findViewById(R.id.txtName);
        final View ltQualifyTimes = convertView.findViewById(R.id.ltQualifyTimes);
		final View lblQualifyTimes = convertView.findViewById(R.id.lblQualifyTimes);
		final View ltEntryTime = convertView.findViewById(R.id.ltEntryTime);
		TextView txtNumber = (TextView) convertView.findViewById(R.id.txtNumber);
		TextView txtAgeGroup = (TextView) convertView.findViewById(R.id.txtAgeGroup);
		TextView txtEntryTime = (TextView) convertView.findViewById(R.id.txtEntryTime);
		TextView txtBestTime = (TextView) convertView.findViewById(R.id.txtBestTime);
		TextView txtHanded = (TextView) convertView.findViewById(R.id.txtHanded);
		TextView txtGender = (TextView) convertView.findViewById(R.id.txtGender);
		View icnSwimup = convertView.findViewById(R.id.icnSwimup);
		final View icnBonus = convertView.findViewById(R.id.icnBonus);
		final View icnExhibition = convertView.findViewById(R.id.icnExhibition);
		final View icnStatus = convertView.findViewById(R.id.icnStatus);
		final View icnQualified = convertView.findViewById(R.id.icnQualified);
		View btnBonus = convertView.findViewById(R.id.btnBonus);
		View btnStatus = convertView.findViewById(R.id.btnStatus);
		View btnExhibition = convertView.findViewById(R.id.btnExhibition);
		final View btnQualified = convertView.findViewById(R.id.btnQualified);
		final View bottomLine = convertView.findViewById(R.id.bottomLine);
		final CheckBox chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);
		LinearLayout llMain = (LinearLayout) convertView.findViewById(R.id.llMain);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)llMain.getLayoutParams();
		// The row is set to the screen width minus 18 dp so that its columns line up inside the
		// horizontal scroll view set up by buildHandsetUI.
		params.width = UIHelper.getScreenWidth(currentContext) - (int)UIHelper.dpToPixel(18);
		llMain.setLayoutParams(params);
		
		//------change text view colors
		applyTextViewColorByEventStatus(txtName, swimmerEvent);
		applyTextViewColorByEventStatus(txtNumber, swimmerEvent);
		applyTextViewColorByEventStatus(txtAgeGroup, swimmerEvent);
		applyTextViewColorByEventStatus(txtBestTime, swimmerEvent);
		applyTextViewColorByEventStatus(txtEntryTime, swimmerEvent);
		applyTextViewColorByEventStatus(txtGender, swimmerEvent);
		
		txtName.setText(String.format("%d %s", swimmerEvent.getDistance(), swimmerEvent.getShortStrokeName()));
		txtAgeGroup.setText(swimmerEvent.getAgeGroup());
		chkSelect.setChecked(isSelected(swimmerEvent));
		chkSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// As in the header, the new state comes from the stored selection. Unticking any
				// event also clears its day header's tick, because the day is then no longer fully
				// selected.
				boolean isChecked = !isSelected(swimmerEvent);
				if(isChecked){
					selectItem(swimmerEvent);
				}
				else{
					deselectItem(swimmerEvent);
					deselectHeader(headerInfo.getId());
				}
				notifyDataSetChanged();
				if(listener != null){
					listener.onSwimmerCheckedChanged(swimmerEvent, isChecked);
				}
			}
		});

		txtGender.setText(swimmerEvent.getGender());
		txtNumber.setText("#" + swimmerEvent.getEventNumber());
		txtHanded.setVisibility(View.INVISIBLE);
		// The hand-entered marker shows only when there is a positive entry time that was typed in
		// or adjusted.
		if(ep.getEntryTime() > 0 && ep.isHanded()){
			txtHanded.setVisibility(View.VISIBLE);
		}
		int clr = R.color.primary_black;
		// The non-warning color is green only for approved events under the COMMITED filter.
		// Otherwise it is black.
		if(filterStatus == Constants.EVENT_SWIMMER_STATUS.COMMITED && swimmerEvent.isApproved()) {
			clr = R.color.primary_green;
		}
		
		int red = R.color.dark_red_text;
		boolean isMeetWithQuaTime = swimmerEvent.hasQualificationTimes();
		// The seed time comes from the pending EventProperty, so an adjusted time shows before it
		// is applied. A value of 0 is shown as "NT".
		int seedTime = ep.getEntryTime();
		int bestTime = Utils.parseTimeStringToIntegerValue(swimmerEvent.getBestTime());
		txtEntryTime.setText(seedTime > 0 ? UIHelper.stringRemovedFirstZero(ep.getEntryTimeString()):"NT");
		txtBestTime.setText(!TextUtils.isEmpty(swimmerEvent.getBestTime()) ? swimmerEvent.getBestTime() : "NT");
		// When the meet has qualification times, each time turns red if it is missing (0) or fails
		// isEntryTimeQualificationMet. For example, a seed time of 0 is always red.
		if(isMeetWithQuaTime){
			if(seedTime > 0 && swimmerEvent.isEntryTimeQualificationMet(seedTime)) {
				txtEntryTime.setTextColor(UIHelper.getResourceColor(currentContext, clr));
			}
			else{
				txtEntryTime.setTextColor(UIHelper.getResourceColor(currentContext, red));
			}
			if(bestTime > 0 && swimmerEvent.isEntryTimeQualificationMet(bestTime)) {
				txtBestTime.setTextColor(UIHelper.getResourceColor(currentContext, clr));
			}
			else{
				txtBestTime.setTextColor(UIHelper.getResourceColor(currentContext, red));
			}
		}
		else{
			txtEntryTime.setTextColor(UIHelper.getResourceColor(currentContext, clr));
			txtBestTime.setTextColor(UIHelper.getResourceColor(currentContext, clr));
		}

		if (swimmerEvent.isSwimUp()) {
			icnSwimup.setVisibility(View.VISIBLE);
		}
		
		Drawable drawable = UIHelper.getDrawable(currentContext, ep.isBonus() ? R.drawable.icon_bonus_blue :
			  						   R.drawable.icon_bonus);
		UIHelper.setImageBackground(icnBonus, drawable);
		
		drawable = 	UIHelper.getDrawable(currentContext, ep.isExhibition() ? R.drawable.icon_exhibition_blue:
					  								   R.drawable.icon_exhibition);
		UIHelper.setImageBackground(icnExhibition, drawable);
		
		drawable = UIHelper.getDrawable(currentContext, ep.getStatus() == Constants.EVENT_OF_SWIMMER_STATUS.APPROVED ? R.drawable.icon_status_approved:
					ep.getStatus() == Constants.EVENT_OF_SWIMMER_STATUS.UNAPPROVED ? R.drawable.icon_status_unapproved : 
									R.drawable.icon_status_none);
		UIHelper.setImageBackground(icnStatus, drawable);
		
		if(swimmerEvent.hasQualificationTimes()) {
			UIHelper.setImageBackground(icnQualified, UIHelper.getDrawable(currentContext, R.drawable.icon_qualifytime_blue));
			final TextView txtLCM = (TextView) convertView.findViewById(R.id.txtLCM);
			final TextView txtSCM = (TextView) convertView.findViewById(R.id.txtSCM);
			final TextView txtSCY = (TextView) convertView.findViewById(R.id.txtSCY);
			View sepLCM = convertView.findViewById(R.id.sepLCM);
			View sepSCM = convertView.findViewById(R.id.sepSCM);
			//SET QUALIFICATION TIMES
			sepLCM.setVisibility((TextUtils.isEmpty(swimmerEvent.getQualTimeLCM()) || (TextUtils.isEmpty(swimmerEvent.getQualTimeSCM()) && TextUtils.isEmpty(swimmerEvent.getQualTimesSCY()))) ? View.GONE:View.VISIBLE);
			txtLCM.setText(swimmerEvent.getQualTimeLCM());
			sepSCM.setVisibility(TextUtils.isEmpty(swimmerEvent.getQualTimeSCM()) || TextUtils.isEmpty(swimmerEvent.getQualTimesSCY()) ? View.GONE:View.VISIBLE);
			txtSCM.setText(swimmerEvent.getQualTimeSCM());
			txtSCY.setText(swimmerEvent.getQualTimesSCY());
		}
		else{
			UIHelper.setImageBackground(icnQualified, UIHelper.getDrawable(currentContext, R.drawable.icon_qualifytime));
		}
		btnStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventProperty ep = getEventProperty(swimmerEvent.getEventNumber());
				if(ep != null){
					// Steps to the next status, treating getValue() as the index into values(). It
					// wraps to 0 at length - 1, so with N constants only the first N - 1 are
					// reached. With N = 4, a status of 2 goes to 0.
					int nv = ep.getStatus().getValue() + 1;
					if(nv >= Constants.EVENT_OF_SWIMMER_STATUS.values().length - 1){
						nv = 0;
					}
					ep.setStatus(Constants.EVENT_OF_SWIMMER_STATUS.values()[nv]);
					ep.setHasChanged(true);
					Drawable drawable = UIHelper.getDrawable(currentContext, ep.getStatus() == Constants.EVENT_OF_SWIMMER_STATUS.APPROVED ? R.drawable.icon_status_approved:
						ep.getStatus() == Constants.EVENT_OF_SWIMMER_STATUS.UNAPPROVED ?  R.drawable.icon_status_unapproved : R.drawable.icon_status_none);
					
					UIHelper.setImageBackground(icnStatus, drawable);
					// Unlike the other option buttons, the status is also copied straight onto the
					// SwimmerEvent, and the listener is told that the approval status changed.
					swimmerEvent.setApprovalStatus(Constants.EVENT_OF_SWIMMER_STATUS.values()[nv]);
					getListener().onDataOptionsChanged(swimmerEvent, true);
				}
			}
		});
		
		btnBonus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventProperty ep = getEventProperty(swimmerEvent.getEventNumber());
				if(ep != null){
					ep.setHasChanged(true);
					// hasChanged is set before the flip, so applyAllChanges will later copy this
					// event's properties back.
					ep.setBonus(!ep.isBonus());					
					Drawable drawable = 	UIHelper.getDrawable(currentContext, ep.isBonus() ? R.drawable.icon_bonus_blue:
															   	   R.drawable.icon_bonus);
					
					UIHelper.setImageBackground(icnBonus, drawable);
					getListener().onDataOptionsChanged(swimmerEvent, false);
				}
			}
		});
		
		btnExhibition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventProperty ep = getEventProperty(swimmerEvent.getEventNumber());
				if(ep != null){
					ep.setHasChanged(true);
					ep.setExhibition(!ep.isExhibition());
					Drawable drawable = UIHelper.getDrawable(currentContext, ep.isExhibition() ? R.drawable.icon_exhibition_blue:R.drawable.icon_exhibition);
					
					UIHelper.setImageBackground(icnExhibition, drawable);
					getListener().onDataOptionsChanged(swimmerEvent, false);
				}
			}
		});
		
		
		View.OnClickListener qualifiedClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping does nothing unless the event has qualification times and the adapter is
				// in wide mode.
				if(swimmerEvent.hasQualificationTimes()) {
					if(!isWideOpened) {
						return;
					}

					if(ltQualifyTimes.getVisibility() == View.GONE){
						UIHelper.makeViewVisible(ltQualifyTimes);
						UIHelper.setImageBackground(icnQualified, UIHelper.getDrawable(currentContext, R.drawable.icon_qualifytime_red));
						UIHelper.setImageBackground(btnQualified, UIHelper.getDrawable(currentContext, R.drawable.bg_btn_qualification_selected));
						bottomLine.setVisibility(View.GONE);
					}
					else{
						UIHelper.makeViewInvisible(ltQualifyTimes, View.GONE);
						UIHelper.setImageBackground(icnQualified, UIHelper.getDrawable(currentContext, R.drawable.icon_qualifytime_blue));
						UIHelper.setImageBackground(btnQualified, UIHelper.getDrawable(currentContext, R.drawable.bg_btn_qualification_unselected));
						// When the qualification panel closes, the divider comes back only if this
						// is not the last event of the session, which matches the rule applied at
						// build time.
						if(!isLastItem){
							bottomLine.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		};
		btnQualified.setOnClickListener(qualifiedClickListener);
		
		ltEntryTime.setVisibility(isWideOpened ? View.VISIBLE:View.GONE);
		// With qualification display on, the panel stays open on a white background and its toggle
		// button and label are hidden.
		if(isDisplayingQTimes && swimmerEvent.hasQualificationTimes()) {
			btnQualified.setVisibility(View.GONE);
			lblQualifyTimes.setVisibility(View.GONE);
			ltQualifyTimes.setVisibility(View.VISIBLE);
			ltQualifyTimes.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));
		}
		else{
			ltQualifyTimes.setVisibility(View.GONE);
			btnQualified.setVisibility(View.VISIBLE);
			lblQualifyTimes.setVisibility(View.VISIBLE);
			ltQualifyTimes.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.ultra_gray));
		}
		
		ltEntryTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				UIHelper.onRippleControlClicked(new Runnable() {
					@Override
					public void run() {
						// Passes the current pending entry time, which may be the best-time
						// fallback or an unapplied adjustment.
						getListener().onTimeAdjustClicked(swimmerEvent, ep.getEntryTime());
					}
				});
			}
		});
		
		bottomLine.setVisibility(isLastItem ? View.GONE:View.VISIBLE);
		
		// Hiding the seed-time column also hides the hand-entered marker that sits beside it.
		if(PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_SEED_TIME_COLUMN", true)) {
			ltEntryTime.setVisibility(View.VISIBLE);
		}
		else{
			ltEntryTime.setVisibility(View.GONE);
			txtHanded.setVisibility(View.GONE);	
		}

		if(PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_AGEGROUP_COLUMN", true)) {
			txtAgeGroup.setVisibility(View.VISIBLE);
		}
		else{
			txtAgeGroup.setVisibility(View.GONE);
			icnSwimup.setVisibility(View.GONE);
		}

		// These calls come after the earlier ones, so they set the final visibility of ltEntryTime
		// and txtAgeGroup. Columns that are turned off mostly become INVISIBLE so that the other
		// columns keep their place.
		txtGender.setVisibility(PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_GENDER_COLUMN", true) ? View.VISIBLE:View.INVISIBLE);
		txtNumber.setVisibility(PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_NUMBER_COLUMN", true) ? View.VISIBLE:View.INVISIBLE);
		txtAgeGroup.setVisibility(PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_AGEGROUP_COLUMN", true) ? View.VISIBLE:View.INVISIBLE);

		txtBestTime.setVisibility(PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_BEST_TIME_COLUMN", true) ? View.VISIBLE:View.INVISIBLE);
		ltEntryTime.setVisibility(PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_ENTRY_TIME_COLUMN", true) ? View.VISIBLE:View.INVISIBLE);
		btnBonus.setVisibility(PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_BONUS_COLUMN", true)? View.VISIBLE:View.INVISIBLE);
		btnExhibition.setVisibility(PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_EXHIBITION_COLUMN", true)? View.VISIBLE:View.GONE);
		btnStatus.setVisibility(PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_APPROVAL_STATUS_COLUMN", true)? View.VISIBLE:View.INVISIBLE);

		// Outside the COMMITED filter the row is read-only, so every edit button is removed
		// whatever the column preferences say.
		if(filterStatus != Constants.EVENT_SWIMMER_STATUS.COMMITED) {
			btnBonus.setVisibility(View.GONE);
			btnExhibition.setVisibility(View.GONE);
			btnQualified.setVisibility(View.GONE);
			btnStatus.setVisibility(View.GONE);
		}
		buildHandsetUI(convertView, swimmerEvent);
		return convertView;
	}

	/**
	 * In wide mode it shows the best time and the qualification button. Tapping the content
	 * reports the event and redraws the list.
	 */
	private void buildTabletUI(View convertView, final SwimmerEvent swimmerEvent) {
		final View bestTime =  convertView.findViewById(R.id.txtBestTime);
		bestTime.setVisibility(isWideOpened ? View.VISIBLE:View.GONE);
		convertView.findViewById(R.id.btnQualified).setVisibility(!isWideOpened ? View.GONE:View.VISIBLE);

		convertView.findViewById(R.id.ltContent).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getListener().onSwimmerMeetSelected(swimmerEvent);
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * Wires the horizontal scroll of a handset row. The best-time column starts hidden and shows
	 * only once the row is scrolled away from its start, and only if that column is enabled.
	 */
	private void buildHandsetUI(final View convertView, final SwimmerEvent swimmerEvent) {
		final View icnMore =  convertView.findViewById(R.id.icnMore);
		final View bestTime =  convertView.findViewById(R.id.txtBestTime);
		bestTime.setVisibility(View.GONE);
		final ODHorizontalScrollView scrollView = (ODHorizontalScrollView) convertView.findViewById(R.id.scrollView);
		icnMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollView.fullScroll(View.FOCUS_RIGHT);
				// The scroll to the right edge runs again 100 ms later through a Handler on the
				// current thread's looper.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						scrollView.fullScroll(View.FOCUS_RIGHT);
					}
				}, 100);
				icnMore.setVisibility(View.GONE);
			}
		});

		// The more icon is shown whenever the row is not scrolled to its end. A single tap selects
		// the event.
		scrollView.setListener(new ODHorizontalScrollView.ODHorizontalScrollViewListener() {
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				if (scrollView.isScrolledToEnd()) {
					icnMore.setVisibility(View.GONE);
				} else {
					icnMore.setVisibility(View.VISIBLE);
				}
				boolean display = PersistenceManager.getBoolean("KEY_DISPLAY_SWIMMER_EVENTS_BEST_TIME_COLUMN", true) && !scrollView.isScrolledToStart();
				bestTime.setVisibility(display ? View.VISIBLE:View.GONE);
			}

			@Override
			public void onSingleTapUp() {
				UIHelper.onRippleControlClicked(new Runnable() {
					@Override
					public void run() {
						getListener().onSwimmerMeetSelected(swimmerEvent);
					}
				});
			}
		});

		if(filterStatus != Constants.EVENT_SWIMMER_STATUS.COMMITED) {
			icnMore.setVisibility(View.GONE);
		}
	}

	/**
	 * Under the COMMITED filter the first match wins: approved is green, then requested is blue,
	 * then opted in on a meet committed by event is black, and anything else is gray. Any other
	 * filter grays out everything.
	 */
	private void applyTextViewColorByEventStatus(TextView txtView, SwimmerEvent swimmerEvent){
		if(filterStatus != Constants.EVENT_SWIMMER_STATUS.COMMITED) {
			txtView.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
			return;
		}

		int textColor = R.color.gray;
		if(swimmerEvent.isApproved()){
			 textColor = R.color.primary_green;
		}
		else if(swimmerEvent.isRequested()){
            textColor = R.color.primary_blue;
		}
		else if(swimmerEvent.isOptedIn() && meet.isCommittedByEvent()){
            textColor = R.color.primary_black;
		}
		txtView.setTextColor(UIHelper.getResourceColor(currentContext, textColor));
	}

	private String getAllEntriesSubItemString(SwimmerEvent swimmerMeet, Date meetStartDate){
		return "SESSION " + swimmerMeet.getSession();
	}
	
	private String getSessionsSubItemString(SwimmerEvent swimmerMeet, Date meetStartDate){
		return "EVENTS";
	}
	
	private String getAllEntriesHeaderString(SwimmerEvent swimmerMeet, Date meetStartDate) {
		final String[] days = currentContext.getResources().getStringArray(R.array.days_of_week);
		// getDayOfWeek() is treated as 1-based, so 1 picks the first entry of days_of_week.
		return days[swimmerMeet.getDayOfWeek()-1];
	}
	
	private String getSessionsHeaderString(SwimmerEvent swimmerMeet, Date meetStartDate) {
		final String[] days = currentContext.getResources().getStringArray(R.array.days_of_week);
		return "SESSION " + swimmerMeet.getSession() + " | " + days[swimmerMeet.getDayOfWeek() - 1];
	}
	
	/**
	 * Headers are always day names and rows are always "SESSION n". The sessions-style strings are
	 * never chosen here.
	 */
	private String getHeaderString(SwimmerEvent swimmerMeet, Date meetStartDate){
		return getAllEntriesHeaderString(swimmerMeet, meetStartDate);
	}
	
	private String getSubHeaderString(SwimmerEvent swimmerMeet, Date meetStartDate){
		return getAllEntriesSubItemString(swimmerMeet, meetStartDate);
	}

	/**
	 * Builds one pending EventProperty per event from the event's current values. It discards any
	 * unapplied edits.
	 */
	public void resetEventProperties(List<SwimmerEvent> source){
		eventProperties = new ArrayList<EventProperty>();
		for(int i = 0 ; i < source.size(); i++){
			EventProperty ep = new EventProperty(source.get(i));
			eventProperties.add(ep);
		}
	}

	/**
	 * Collects distinct day titles in the order they first appear. Since the events are already
	 * sorted by day, that is day order. Ids start at 1, so getHeaderId's -1 never matches a real
	 * header.
	 */
	private void initSectionsByDate(MEMeet meet, List<SwimmerEvent> source) {
		List<String> headers = new ArrayList<String>();
		Date meetStartDate = meet.getStartDateTimeValue();

		for (int i = 0; i < source.size(); i++) {
			String header = getHeaderString(source.get(i), meetStartDate);
			if (!headers.contains(header)) {
				headers.add(header);
			}
		}
		mSections.clear();

		mSectionIndices = new int[headers.size()];
		mSectionHeaders = new String[headers.size()];
		for (int i = 0; i < headers.size(); i++) {
			// A value of -1 marks a section whose start has not been set yet, and groupMeetsByDate
			// fills it in.
			mSectionIndices[i] = -1;
			mSectionHeaders[i] = headers.get(i);
			mSections.add(new HeaderInfo(i + 1, headers.get(i)));
		}
	}

	public void sortEvents(){
		for(HeaderInfo headerInfo : mSections){
			if(!headerInfo.hasItems()) {
				continue;
			}
			for(ItemInfo meetSwimmer : headerInfo.getItems()) {
				// When the stored preference is on, requested events move ahead of the others
				// within each session. Collections.sort is stable, so each group keeps its
				// event-number order.
				if(meetSwimmer.hasMeetSwimmers() && PersistenceManager.getBoolean("DisplayingRequestedEvents", false)) {
					Comparator<SwimmerEvent> comparator = new Comparator<SwimmerEvent>() {
						@Override
						public int compare(SwimmerEvent candidate1, SwimmerEvent candidate2) {
							if(candidate1.isRequested()){
								return candidate2.isRequested() ? 0 : -1;
							}
							else if(candidate2.isRequested()){
								return 1;
							}
							return 0;
						}
					};
					Collections.sort(meetSwimmer.getSwimmerEvents(), comparator);
				}
			}
		}
	}
	
	/*
	 * Sorts the events by day, session and event number and groups them into
	 * day headers and session items.
	 */
	public void groupMeetsByDate(Swimmer swimmer, MEMeet meet, List<SwimmerEvent> swimmerMeets) {
		Collections.sort(swimmerMeets, new Comparator<SwimmerEvent>() {
			@Override
			public int compare(SwimmerEvent candidate1, SwimmerEvent candidate2) {
				int base = candidate1.getDay() != candidate2.getDay() ? candidate1.getDay() - candidate2.getDay():
						(candidate1.getSession() != candidate2.getSession() ?
								candidate1.getSession() - candidate2.getSession():
								candidate1.getEventNo() - candidate2.getEventNo()
						);
				return base;
			}
		});
		// Properties are built only on the first grouping after resetData, so pending edits
		// survive a regroup.
		if(eventProperties == null){
			resetEventProperties(swimmerMeets);
		}
		this.swimmer = swimmer;
		// A copy is kept so that applyTimeAdjustChanges can search the grouped events apart from
		// the caller's list.
		this.events = new ArrayList<SwimmerEvent>(swimmerMeets);
		Date meetStartDate = meet.getStartDateTimeValue();
		initSectionsByDate(meet, events);

		totalMeetResults = 0;
		for (int i = 0; i < events.size(); i++) {
			SwimmerEvent swimmerMeet = events.get(i);
			for (int j = 0; j < mSections.size(); j++) {
				HeaderInfo headerInfo = mSections.get(j);
				String headerString = getHeaderString(swimmerMeet, meetStartDate);
				// The match is case-insensitive, but initSectionsByDate deduplicates headers
				// case-sensitively. Each event goes into the first matching header.
				if (headerInfo.getTitle().equalsIgnoreCase(headerString)) {
					headerInfo.appendSwimmerMeet(getSubHeaderString(swimmerMeet, meetStartDate), swimmerMeet);
					break;
				}
			}
		}
		int position = 0;
		for (int i = 0; i < mSections.size(); i++) {
			// Each section's start is the running total of the earlier sections' row counts. With
			// 2 and 3 sessions the starts are 0 and 2, and the count is 5.
			if (mSectionIndices[i] < 0) {
				mSectionIndices[i] = position;
			}
			position += mSections.get(i).getItems().size();

			totalMeetResults += mSections.get(i).getItems().size();
			// Adds 1 for a day that got no rows, because normalization gives it one placeholder
			// row.
			totalMeetResults += mSections.get(i).normalizeMeetSwimmers();
		}

		sortEvents();
		notifyDataSetChanged();
	}
	
	/**
	 * Linear, case-insensitive search that returns the first match or null. Events with equal
	 * numbers share one property.
	 */
	private EventProperty getEventProperty(String eventNumber){
		for(EventProperty ep : eventProperties){
			if(ep.getEventNumber().equalsIgnoreCase(eventNumber)){
				return ep;
			}
		}
		return null;
	}

	/**
	 * Subtracts each section's row count until the position falls inside a section. With sections
	 * of 2 and 3 rows, position 3 becomes row 1 of the second section.
	 */
	private ItemInfo getMeetSwimmer(int position) {
		for (int i = 0; i < mSections.size(); i++) {
			HeaderInfo headerInfo = mSections.get(i);
			if (position < headerInfo.getItems().size()) {
				return headerInfo.getItems().get(position);
			}
			position -= headerInfo.getItems().size();
		}
		return null;
	}

	/**
	 * Uses the same walk as getMeetSwimmer and returns the section instead of the row.
	 */
	private HeaderInfo getHeaderInfo(int position) {
		for (int i = 0; i < mSections.size(); i++) {
			HeaderInfo headerInfo = mSections.get(i);
			if (position < headerInfo.getItems().size()) {
				return headerInfo;
			}
			position -= headerInfo.getItems().size();
		}
		return null;
	}

	public boolean isGroupCollapsed(int groupId) {
		return collapsedItems.contains(String.valueOf(groupId));
	}

	public void collapseAll() {
		collapsedItems.clear();
		for (final HeaderInfo section : mSections) {
			collapsedItems.add(String.valueOf(section.getId()));
		}
	}

	public void collapse(long id) {
		if (!collapsedItems.contains(String.valueOf(id))) {
			collapsedItems.add(String.valueOf(id));
		}
	}

	public void expandAll() {
		collapsedItems.clear();
	}

	public void expand(long id) {
		collapsedItems.remove(String.valueOf(id));
	}

	public MeetEntriesSwimmerSchedulerAdapterListener getListener() {
		return listener;
	}

	public void setListener(MeetEntriesSwimmerSchedulerAdapterListener listener) {
		this.listener = listener;
	}
	public List<HeaderInfo> getAllSections() {
		return mSections;
	}

	public List<String> getCollapsedItems() {
		return collapsedItems;
	}

	/**
	 * Clears the collapse state before collapsing every section, so false leaves every section
	 * expanded.
	 */
	public void setCollapse(boolean isCollapse){
		this.isCollapse = isCollapse;
		expandAll();
		if(isCollapse){
			for(final HeaderInfo section : mSections){
				collapse(section.getId());
			}
		}
		notifyDataSetChanged();

	}
	public void setDisplaySwimmerCount(boolean value){
		this.displaySwimmerCount = value;
	}

	public Constants.EVENT_SWIMMER_STATUS getFilterStatus() {
		return filterStatus;
	}

	public void setFilterStatus(Constants.EVENT_SWIMMER_STATUS filterStatus) {
		this.filterStatus = filterStatus;
	}

	/**
	 * Clears sections, collapse and selection state. eventProperties is set to null so the next
	 * groupMeetsByDate rebuilds it from fresh events.
	 */
	public void resetData(){
		this.mSections = new ArrayList<HeaderInfo>();
		this.collapsedItems = new ArrayList<String>();
		this.selectedItems = new ArrayList<SwimmerEvent>();
		this.headerSelectedItems = new ArrayList<>();
		this.eventProperties  = null;
	}

	 public boolean isSelected(SwimmerEvent swimmerEvent){
		return selectedItems.contains(swimmerEvent);
	}

	public void deselectAll(){
		headerSelectedItems.clear();
		selectedItems.clear();
	}

	public void deselectItem(SwimmerEvent item){
		selectedItems.remove(item);
	}

	public void selectItem(SwimmerEvent item){
		if(!selectedItems.contains(item)){
			selectedItems.add(item);
		}
	}

	public boolean isHeaderSelected(int headerId){
		return headerSelectedItems.contains(String.valueOf(headerId));
	}

	public void deselectAllHeaders(){
		 headerSelectedItems.clear();
	}

	public void deselectHeader(int headerId){
		headerSelectedItems.remove(String.valueOf(headerId));
	}

	public void selectHeader(int headerId){
		if(!headerSelectedItems.contains(String.valueOf(headerId))){
			headerSelectedItems.add(String.valueOf(headerId));
		}
	}

	public List<SwimmerEvent> getSelectedItems() {
		return selectedItems;
	}

	/**
	 * Replaces the list reference itself, so later select and deselect calls change the caller's
	 * list.
	 */
	public void setSelectedItems(List<SwimmerEvent> selectedItems) {
		this.selectedItems = selectedItems;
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
	 * One session row: a title and its events. A row with no events is given one blank
	 * SwimmerEvent so that it still draws, and isHasMeetSwimmers is false for such a row.
	 */
	public class ItemInfo {
		private String title;
		private List<SwimmerEvent> swimmerEvents;
		private boolean isHasMeetSwimmers;

		public ItemInfo(String title) {
			setSwimmerEvents(new ArrayList<SwimmerEvent>());
			setTitle(title);
		}

		public int indexOf(SwimmerEvent meet){
			return swimmerEvents.indexOf(meet);
		}

		/**
		 * A placeholder row gives 0. For relays it uses the day and session of the first event,
		 * which is safe because a real row has at least one event.
		 */
		public int getApprovedEventsCount(boolean isIndiEvent){
			if(!isHasMeetSwimmers) {
				return 0;
			}
			if(isIndiEvent){
				int count = 0;
				for(SwimmerEvent swimmerEvent : swimmerEvents) {
					if (swimmerEvent.isApproved()) {
						count++;
					}
				}
				return count;
			}
			else{
				return swimmer.getApprovedRelayEventsByDaySession(swimmerEvents.get(0).getDay(), swimmerEvents.get(0).getSession());
			}
		}

		/**
		 * Adding the same event twice is ignored, judged by equals.
		 */
		public void appendSwimmerEvent(SwimmerEvent swimmerMeet) {
			if (!swimmerEvents.contains(swimmerMeet)) {
				swimmerEvents.add(swimmerMeet);
			}
		}

		public String getTitle() {
			return this.title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public List<SwimmerEvent> getSwimmerEvents() {
			return swimmerEvents;
		}

		public void setSwimmerEvents(List<SwimmerEvent> swimmerEvents) {
			this.swimmerEvents = swimmerEvents;
		}

		public boolean hasMeetSwimmers(){
			return isHasMeetSwimmers;
		}

		/**
		 * Placeholder rows count as both first and last.
		 */
		public boolean isFirstItem(SwimmerEvent swimmerEvent){
			if(!isHasMeetSwimmers) {
				return true;
			}
			return this.swimmerEvents.indexOf(swimmerEvent) == 0;
		}

		public boolean isLastItem(SwimmerEvent swimmerEvent){
			if(!isHasMeetSwimmers) {
				return true;
			}
			return this.swimmerEvents.indexOf(swimmerEvent) == this.swimmerEvents.size() - 1;
		}

		/**
		 * Returns how many placeholder events were added, either 0 or 1. It is called again after
		 * each append, and once a row has real events the flag becomes true.
		 */
		public int normalizeMeetSwimmers() {
			if (swimmerEvents.size() > 0) {
				isHasMeetSwimmers = true;
				return 0;
			}
			SwimmerEvent swimmerMeet = new SwimmerEvent();
			swimmerEvents.add(swimmerMeet);
			isHasMeetSwimmers = false;
			return 1;
		}
	}

	/**
	 * One day section holding its session rows. A day with no rows gets a single empty-titled
	 * placeholder, and isHasItems is false for it.
	 */
	public class HeaderInfo {
		private int id;
		private String title;
		private boolean isHasItems;
		private List<ItemInfo> items;

		public HeaderInfo(int uid, String title) {
			this.id = uid;
			items = new ArrayList<ItemInfo>();
			setTitle(title);
		}

		public void appendSwimmerMeet(String header, SwimmerEvent swimmerMeet) {
			boolean found = false;
			for (int i = 0; i < items.size(); i++) {
				// Rows are matched by exact title, so each "SESSION n" becomes one row per day.
				if (items.get(i).getTitle().equals(header)) {
					items.get(i).appendSwimmerEvent(swimmerMeet);
					items.get(i).normalizeMeetSwimmers();
					found = true;
					break;
				}
			}
			if (!found) {
				ItemInfo customItem = new ItemInfo(header);
				customItem.appendSwimmerEvent(swimmerMeet);
				customItem.normalizeMeetSwimmers();
				items.add(customItem);
			}
		}

		public String getTitle() {
			return this.title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public int getEventsCount(){
			int count = 0;
			for(ItemInfo item : items){
				count += item.getSwimmerEvents().size();
			}
			return count;
		}
		
		public List<ItemInfo> getItems() {
			return items;
		}

		public int getId(){
			return this.id;
		}

		public boolean hasItems(){
			return isHasItems;
		}

		/**
		 * Compares by title because rows are unique per title within a day.
		 */
		public boolean isFirstItem(ItemInfo itemInfo){
			if(!isHasItems){
				return true;
			}
			return this.items.get(0).getTitle().equals(itemInfo.getTitle());
		}

		public boolean isLastItem(ItemInfo itemInfo){
			if(!isHasItems){
				return true;
			}
			return this.items.get(items.size() - 1).getTitle().equals(itemInfo.getTitle());
		}

		/**
		 * Returns 1 when it adds the placeholder row. groupMeetsByDate adds that value to the row
		 * count.
		 */
		public int normalizeMeetSwimmers() {
			if (items.size() > 0) {
				isHasItems = true;
				return 0;
			}
			ItemInfo item = new ItemInfo("");
			items.add(item);
			isHasItems = false;
			return 1;
		}
	}

	/**
	 * A pending copy of one event's editable fields, keyed by event number. hasChanged marks it
	 * for applyAllChanges.
	 */
	private class EventProperty{
		private String eventNumber;
		private boolean isBonus;
		private boolean isExhibition;
		private Constants.EVENT_OF_SWIMMER_STATUS status;
		private boolean isHanded;
		private int entryTime;
		private Course course;
		private boolean hasChanged;

		public EventProperty(SwimmerEvent swimmerEvent){
			this.eventNumber = swimmerEvent.getEventNumber();
			this.isBonus = swimmerEvent.isBonus();
			this.isExhibition = swimmerEvent.isExhibition();
			this.status = swimmerEvent.getApprovalStatusValue();
			this.isHanded = swimmerEvent.isHandEntered();
			// A zero entry time falls back to the best time. Otherwise the course is taken from
			// the last character of the entry-time string, so a string ending in "Y" is looked up
			// as courseByName("Y").
			this.entryTime = swimmerEvent.getEntryTimeValueUnmodified();
			if(this.entryTime == 0){
				setEntryTimeFromBestTime(swimmerEvent.getBestTime());
			}
			else {
				String courseName = "";
				if (!TextUtils.isEmpty(swimmerEvent.getEntryTime()) && swimmerEvent.getEntryTimeValue() != 0) {
					courseName = swimmerEvent.getEntryTime().substring(swimmerEvent.getEntryTime().length() - 1);
				}
				this.course = MeetUtils.Companion.courseByName(courseName);
			}
		}

		public boolean hasChanged() {
			return hasChanged;
		}

		public void setHasChanged(boolean hasChanged) {
			this.hasChanged = hasChanged;
		}

		private void setEntryTimeFromBestTime(String bestTime){
			// An empty best time or "NT" leaves the entry time at 0 and the course null.
			if(!TextUtils.isEmpty(bestTime) &&  !bestTime.equalsIgnoreCase("NT")){
				this.entryTime = Utils.parseTimeStringToIntegerValue(bestTime);
				String courseName = "";
				if(!TextUtils.isEmpty(bestTime) &&  this.entryTime != 0){
					courseName = bestTime.substring(bestTime.length() - 1);
				}
				this.course = MeetUtils.Companion.courseByName(courseName);
			}
		}

		public String getEventNumber() {
			return eventNumber;
		}
		public void setEventNumber(String eventNumber) {
			this.eventNumber = eventNumber;
		}
		public boolean isBonus() {
			return isBonus;
		}
		public void setBonus(boolean isBonus) {
			this.isBonus = isBonus;
		}
		public boolean isExhibition() {
			return isExhibition;
		}
		public void setExhibition(boolean isExhibition) {
			this.isExhibition = isExhibition;
		}
		public boolean isHanded() {
			return isHanded;
		}
		public String getEntryTimeString(){
			// The course name is added only when the time is positive and a course is known. A
			// time of 0 gets no suffix.
			return UIHelper.getRaceLapTimeString(entryTime) + (this.entryTime > 0 ? (this.course != null ? this.course.getName() : ""): "");
		}
		public int getEntryTime() {
			return entryTime;
		}
		public void setEntryTime(int entryTime) {
			this.entryTime = entryTime;
			// Any time set through here counts as hand entered, which shows the marker and is
			// written back by applyAllChanges.
			this.isHanded = true;
		}
		public Constants.EVENT_OF_SWIMMER_STATUS getStatus() {
			return status;
		}
		public void setStatus(Constants.EVENT_OF_SWIMMER_STATUS status) {
			this.status = status;
		}

		public Course getCourse() {
			return course;
		}

		public void setCourse(Course course) {
			this.course = course;
		}
	}

	/**
	 * Applies the same bonus and exhibition values to every selected event, marks them changed,
	 * and redraws.
	 */
	public void applyMultiEditChanges(boolean isBonus, boolean isExc) {
		EventProperty ep;
		for (SwimmerEvent swimmerEvent : selectedItems) {
			ep = getEventProperty(swimmerEvent.getEventNumber());
			if(ep != null){
				ep.setExhibition(isExc);
				ep.setBonus(isBonus);
				ep.setHasChanged(true);
			}
		}
		notifyDataSetChanged();
	}
	public void applyTimeAdjustChanges(SwimmerEvent swimmerEvent, SplitTime entryTime, Course course){
		for(SwimmerEvent meet : events){
			// Finds the event by equals. The course id is set on both the passed object and the
			// grouped copy in case they are different instances.
			if(!meet.equals(swimmerEvent)){
				continue;
			}
			// A null course is stored as course id 0.
			int courseId = course == null ? 0 : course.getId();
            swimmerEvent.setEntryTimeCourseId(courseId);
			meet.setEntryTimeCourseId(courseId);
			EventProperty ep = getEventProperty(meet.getEventNumber());
			if(ep != null){
				ep.setEntryTime(entryTime.toPercentages());
				ep.setCourse(course);
				ep.setHasChanged(true);
			}
			break;
		}
		notifyDataSetChanged();
	}

	public void applyApprovalStatusChanges(Constants.EVENT_OF_SWIMMER_STATUS approvalStatus) {
		EventProperty ep;
		for (SwimmerEvent swimmerEvent : selectedItems) {
			ep = getEventProperty(swimmerEvent.getEventNumber());
			if(ep != null){
				ep.setStatus(approvalStatus);
				ep.setHasChanged(true);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Copies each changed property onto every grouped event with that event number and returns
	 * those events. The course id is copied only when a course is known. hasChanged is not
	 * cleared, so a second call returns them again.
	 */
	public List<SwimmerEvent> applyAllChanges() {
		List<SwimmerEvent> changedEvents = new ArrayList<>();
		for (int i = 0; i < mSections.size(); i++) {
			HeaderInfo headerInfo = mSections.get(i);
			for (ItemInfo itemInfo : headerInfo.getItems()) {
				for (SwimmerEvent swimmerEvent : itemInfo.getSwimmerEvents()) {
					EventProperty ep = getEventProperty(swimmerEvent.getEventNumber());
					if (ep != null && ep.hasChanged()) {
						swimmerEvent.setApprovalStatus(ep.getStatus());
						swimmerEvent.setHandEntered(ep.isHanded());
						swimmerEvent.setExhibition(ep.isExhibition());
						swimmerEvent.setBonus(ep.isBonus());
						swimmerEvent.setEntryTime(ep.getEntryTimeString());
						swimmerEvent.setEntryTimeValue(ep.getEntryTime());
						Course course = ep.getCourse();
						if (course != null) {
							swimmerEvent.setEntryTimeCourseId(course.getId());
						}
						changedEvents.add(swimmerEvent);
					}
				}
			}
		}
		return changedEvents;
	}

	/**
	 * Clears first and then ticks every header and every event, placeholders included.
	 */
	public void checkAll(){
		deselectAll();
		for(HeaderInfo headerInfo : mSections){
			selectHeader(headerInfo.getId());
			for(ItemInfo item : headerInfo.getItems()){
				for(SwimmerEvent event : item.getSwimmerEvents()){
					selectItem(event);
				}
			}
		}
		notifyDataSetChanged();
	}

	public void uncheckAll(){
		deselectAll();
		notifyDataSetChanged();
	}

	/**
	 * Reads the approval status stored on each SwimmerEvent, not the pending EventProperty values.
	 * The status button writes both; the other status edits reach these counts only after
	 * applyAllChanges.
	 */
	public int getTotalApprovedEventsInDaySession(int day, int session){
		int totalApproved = 0;
		Constants.EVENT_OF_SWIMMER_STATUS approved = Constants.EVENT_OF_SWIMMER_STATUS.APPROVED;
		for(int i = 0 ; i < this.mSections.size(); i++){
			HeaderInfo headerInfo = mSections.get(i);
			for(ItemInfo item : headerInfo.getItems()){
				for(SwimmerEvent event : item.getSwimmerEvents()){
					if(event.getDay() == day && event.getSession() == session && event.getApprovalStatusValue() == approved){
						totalApproved++;
					}
				}
			}
		}
		return  totalApproved;
	}

	/**
	 * Same count as above over all days and sessions.
	 */
	public int getTotalApprovedEvents(){
		int totalApproved = 0;
		Constants.EVENT_OF_SWIMMER_STATUS approved = Constants.EVENT_OF_SWIMMER_STATUS.APPROVED;
		for(int i = 0 ; i < this.mSections.size(); i++){
			HeaderInfo headerInfo = mSections.get(i);
			for(ItemInfo item : headerInfo.getItems()){
				for(SwimmerEvent event : item.getSwimmerEvents()){
					if(event.getApprovalStatusValue() == approved){
						totalApproved++;
					}
				}
			}
		}
		return  totalApproved;
	}
}
