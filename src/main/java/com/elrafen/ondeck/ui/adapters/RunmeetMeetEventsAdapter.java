package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.ui.helpers.UIHelper;

/**
 * Narrows the event/meet adapter for choosing run-meet events. It supplies its own row and header
 * layouts and adds a combined-event label. It also hides the header checkbox. Which events can be
 * checked depends on the first selected event, and a change to any checkbox refreshes every row,
 * so enabled states and colours follow the current selection.
 */
public class RunmeetMeetEventsAdapter extends MeetEntriesEventMeetsAdapter {
	private MEMeetEvent firstSelectedEvent;

	public RunmeetMeetEventsAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		// The cast works because createViewHolder below makes the base adapter build a
		// RunmeetViewHolder.
		view = super.getView(i, view, parent);
		RunmeetViewHolder holder = (RunmeetViewHolder)view.getTag();
		MEMeetEvent meetEvent = getEventMeet(i);
		this.getHeaderInfo(i);
		this.setItemStatus(meetEvent, holder.txtTitle, holder.txtNumber, holder.txtSwimmers, holder.chkSelect);
		holder.chkSelect.setVisibility(View.VISIBLE);
		holder.txtCombined.setVisibility(meetEvent.isCombined() ? View.VISIBLE : View.GONE);
		// Relay events show their number of relays; other events show their number of swimmers.
		holder.txtSwimmers.setText(String.valueOf(meetEvent.isRelayEvent() ? meetEvent.getNumberRelays() : meetEvent.getNumberSwimmers()));
		return view;
	}

	@Override
	public View getHeaderView(int i, View view, ViewGroup parent) {
        view=  super.getHeaderView(i, view, parent);
		HeaderViewHolder holder = (HeaderViewHolder)view.getTag();
		holder.chkSelect.setVisibility(View.GONE);
        return view;
	}

	@Override
	protected int getViewItemResourceId() {
		return R.layout.run_meet_meet_events_sub_item;
	}

	@Override
	protected int getHeaderResourceId() {
		return R.layout.run_meet_meet_events_group_item;
	}

	@Override
	public RunmeetMeetEventsAdapterListener getListener() {
		// The cast holds when the listener was set through setListener below, which takes only
		// this listener type.
		return (RunmeetMeetEventsAdapterListener)this.listener;
	}

	public void setListener(RunmeetMeetEventsAdapterListener listener) {
		this.listener = listener;
	}

	public MEMeetEvent getFirstSelectedEvent() {
		return firstSelectedEvent;
	}

	public void setFirstSelectedEvent(MEMeetEvent selectedEvent) {
		this.firstSelectedEvent = selectedEvent;
	}

	@Override
	protected void onEventMeetCheckChanged(MEMeetEvent meetEvent, boolean isChecked) {
		if (isChecked) {
			this.setFirstSelectedEvent(meetEvent);
		}

		if (selectedItems.size() == 0) {
			this.setFirstSelectedEvent(null);
		}

        notifyDataSetChanged();
	}

	/**
	 * With a reference event, a row is allowed only if it has the same distance and swim type
	 * while a selection exists, and the same combined flag. If the reference event is combined,
	 * whether it is linked to this event number replaces the earlier result entirely. With no
	 * reference event, every row is allowed.
	 */
	private boolean isAllowCombination(MEMeetEvent meetEvent) {
		boolean isAllow = true;

		if (this.firstSelectedEvent != null && selectedItems.size() != 0) {
			isAllow = meetEvent.getDistance() == this.firstSelectedEvent.getDistance() && meetEvent.isSameSwimType(this.firstSelectedEvent);
		}

		if (this.firstSelectedEvent != null) {
			isAllow = isAllow && firstSelectedEvent.isCombined() == meetEvent.isCombined();

			if (this.firstSelectedEvent.isCombined()) {
				isAllow = this.firstSelectedEvent.isLinkedWith(meetEvent.getEventNumber());
			}
		}

		return isAllow;
	}

	@Override
	protected boolean isSubItemSelectable(MEMeetEvent meetEvent) {
		return this.isAllowCombination(meetEvent);
	}

	@Override
	protected boolean isMeetEntriesAdapter() {
		return false;
	}

	private void setItemStatus(MEMeetEvent meetEvent, TextView txtTitle, TextView txtNumber, TextView txtSwimmers, CheckBox chkSelect) {
		boolean isAllowCombined = this.isAllowCombination(meetEvent);
		boolean isSelected = this.isSelected(meetEvent.getId());

		// Colour priority: selected rows are green, then relay events blue, then allowed rows
		// black, and all others gray.
		txtTitle.setTextColor(UIHelper.getResourceColor(currentContext,
				isSelected ? R.color.primary_green : (meetEvent.isRelayEvent() ? R.color.primary_blue : (isAllowCombined ? R.color.primary_black : R.color.gray))));
		txtNumber.setTextColor(UIHelper.getResourceColor(currentContext,
				isSelected ? R.color.primary_green : (meetEvent.isRelayEvent() ? R.color.primary_blue : (isAllowCombined ? R.color.primary_black : R.color.gray))));
		txtSwimmers.setTextColor(UIHelper.getResourceColor(currentContext,
				isSelected ? R.color.primary_green: (meetEvent.isRelayEvent() ? R.color.primary_blue : (isAllowCombined? R.color.primary_black : R.color.gray))));

		chkSelect.setChecked(isSelected);
		// Rows that are not allowed stay visible but cannot be toggled, and are dimmed to half
		// opacity.
		chkSelect.setEnabled(isAllowCombined);
		chkSelect.setAlpha(isAllowCombined ? 1.0f: 0.5f);
	}

	@Override
	protected void findControlsInViewHolder(View view, ViewHolder holder) {
		super.findControlsInViewHolder(view, holder);
		RunmeetViewHolder runMeetViewHolder = (RunmeetViewHolder)holder;
		// The base class looks up its own controls first, and this adds the combined-event label.
		runMeetViewHolder.txtCombined = (TextView)view.findViewById(R.id.txtCombined);
	}

	@Override
	protected ViewHolder createViewHolder() {
        return new RunmeetViewHolder();
	}

	protected class RunmeetViewHolder extends ViewHolder {
		TextView txtCombined;
	}

	public interface RunmeetMeetEventsAdapterListener extends MeetEntriesEventMeetsAdapterListener {
	}
}
