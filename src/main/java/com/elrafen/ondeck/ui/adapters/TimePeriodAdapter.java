/*
 * Lists time periods, showing each period's range, points and slots, and reports taps on a row's
 * edit icon to a listener. Rows come from its own list instead of ArrayAdapter's storage.
 * setPeriods swaps that list by reference without notifying, so callers must call
 * notifyDataSetChanged afterwards.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class TimePeriodAdapter extends ArrayAdapter<Period> {

	public interface TimePeriodAdapterListener {
		void onItemClicked(int position, Period timePeriod);
	}

	/**
	 * getItem, getItemId and getCount read this list, so items added through the superclass's own
	 * methods are not shown.
	 */
	private List<Period> periods = new ArrayList<>();

	private TimePeriodAdapterListener listener;

	public TimePeriodAdapter(Context context) {
		super(context, R.layout.time_period_item);
	}

	@Override
	public Period getItem(int position) {
		return periods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return periods.get(position).getId();
	}

	@Override
	public int getCount() {
		return periods.size();
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final Period item = periods.get(position);
		PeriodViewHolder holder;
		// Inflates the row and caches its child views in the tag only for new rows; recycled rows
		// reuse the cached holder.
		if (convertView == null) {
			convertView = View.inflate(getContext(),
					R.layout.time_period_item, null);
			holder = new PeriodViewHolder();
			holder.txtPeriod = (TextView) convertView.findViewById(R.id.txtPeriod);
			holder.txtPoints = (TextView) convertView.findViewById(R.id.txtPoints);
			holder.txtSlots = (TextView) convertView.findViewById(R.id.txtSlots);
			holder.icnEdit = convertView.findViewById(R.id.icnEdit);
			convertView.setTag(holder);
		} else {
			holder = (PeriodViewHolder) convertView.getTag();
		}

		if (holder != null) {
			// The range string is split over two lines by the CR LF separator.
			holder.txtPeriod.setText(UIHelper.getRangeTimeString("\r\n", item));
			holder.txtPoints.setText(String.valueOf(item.getPoints()));
			holder.txtSlots.setText(String.valueOf(item.getSlots()));
			// A fresh click listener is attached on every bind, so a recycled row reports its
			// current position and period; taps do nothing while no listener is set.
			holder.icnEdit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) listener.onItemClicked(position, item);
				}
			});
		}

		return convertView;
	}

	public void setListener(TimePeriodAdapterListener listener) {
		this.listener = listener;
	}

	public List<Period> getPeriods() {
		return periods;
	}

	public void setPeriods(List<Period> periods) {
		this.periods = periods;
	}

	static class PeriodViewHolder {
		TextView txtPeriod;
		TextView txtPoints;
		TextView txtSlots;
		View icnEdit;
	}
}
