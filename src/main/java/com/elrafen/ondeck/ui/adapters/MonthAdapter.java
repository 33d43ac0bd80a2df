/*
 * Shows month names with checkboxes. A box is checked when its name appears in selectedMonthList.
 * setSelectedMonthList takes 1-based month-number strings and turns them into titles from
 * R.array.months, so checks match by title. Toggling a row reports its 1-based position to the
 * listener. The names themselves come from setMonthList.
 */
package com.elrafen.ondeck.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elrafen.core.R;

import java.util.ArrayList;
import java.util.List;

public class MonthAdapter extends ArrayAdapter<String> {
	public interface MonthAdapterListener{
		void onMonthChanged(boolean selected, int month);
	}
	
	private List<String> months;
	/**
	 * Holds month titles, not numbers. getSelectedMonthList returns this same list.
	 */
	private List<String> selectedMonthList;
	private MonthAdapterListener listener;

	public MonthAdapter(Activity activity) {
		super(activity, R.layout.month_item);
		months = new ArrayList<String>();
        selectedMonthList = new ArrayList<String>();
	}

	@Override
	public String getItem(int position) {
		return months.get(position);
	}

	@Override
	public int getCount() {
		return months.size();
	}

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		
		final String month = months.get(position);
		
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = View.inflate(getContext(), R.layout.month_item, null);
			holder = new ViewHolder();
			holder.txtOption = (TextView)convertView.findViewById(R.id.txtOption);
			holder.chkSelect = (CheckBox)convertView.findViewById(R.id.chkSelect);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		final CheckBox chkSelect = holder.chkSelect;
		// The listener is replaced on every bind, so a recycled row reports its current position.
		chkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (listener != null) {
					// The month number is the position plus one, so position 0 reports month 1.
					listener.onMonthChanged(chkSelect.isChecked(), position + 1);
				}
			}
		});
		// A row is checked only if its title text equals an entry in the selected list.
		chkSelect.setChecked(selectedMonthList.contains(String.valueOf(month)));
		holder.txtOption.setText(month);
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping anywhere on the row toggles the checkbox, which in turn fires the
				// checkbox listener above.
				chkSelect.setChecked(!chkSelect.isChecked());
			}
		});

		return convertView;
	}

	/**
	 * Copies the array into a new list, so later changes to the caller's array do not affect the
	 * rows.
	 */
	public void setMonthList(String[] items){
		months = new ArrayList<String>();
		for(int i=0; i<items.length; i++){
			months.add(items[i]);
		}
		notifyDataSetChanged();
	}

	static class ViewHolder {
		TextView txtOption;
		CheckBox chkSelect;
	}

	public MonthAdapterListener getListener() {
		return listener;
	}

	public void setListener(MonthAdapterListener listener) {
		this.listener = listener;
	}

	public List<String> getSelectedMonthList() {
		return selectedMonthList;
	}

    /**
     * Each entry is parsed as a month number and mapped to its title, so "3" becomes index 2, the
     * third title. A non-numeric entry throws NumberFormatException, and "0" or a number past the
     * array length throws ArrayIndexOutOfBoundsException.
     */
    public void setSelectedMonthList(List<String> selectedMonthList) {
        this.selectedMonthList = new ArrayList<String>();
        String[] monthTitles = getContext().getResources().getStringArray(R.array.months);
        for (String monthNumString : selectedMonthList) {
            int monthIndex = Integer.parseInt(monthNumString) -1;
            this.selectedMonthList.add(monthTitles[monthIndex]);
        }
    }
}
