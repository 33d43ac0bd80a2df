/*
 * Shows a list of ethnicity entries as rows that each pair an HTML-rendered name with a checkbox,
 * and reports checkbox changes to an optional listener. The entries live in this class's own list
 * field, which setEthnicityList replaces and then refreshes. getView, getItem and getCount all
 * read that field rather than the ArrayAdapter's built-in storage. Tapping anywhere on a row
 * toggles its checkbox, and the checkbox's change handler is the only path that reaches the
 * listener.
 */
package com.elrafen.ondeck.ui.adapters;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Ethnicity;

import java.util.ArrayList;
import java.util.List;

public class EthnicityAdapter extends ArrayAdapter<Ethnicity> {

	private EthnicityAdapterListener listener;

	private List<Ethnicity> ethnicities = new ArrayList<Ethnicity>();

	public EthnicityAdapter(Activity context)
	{
		super(context, R.layout.news_item);
	}

	public static interface EthnicityAdapterListener
	{
		public void onEthnicityChanged(boolean checked, Ethnicity ethnicity);
	}
	
	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final Ethnicity ethnicity = ethnicities.get(position);
		
		if(convertView==null)
		{
			convertView = View.inflate(getContext(), R.layout.member_usas_edit_ethnicities_item, null);
			
			holder = new ViewHolder();
			holder.txtOption = (TextView) convertView.findViewById(R.id.txtOption);
			holder.chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		final CheckBox chkSelect = holder.chkSelect;
		// The handler is attached before setChecked restores the stored state. So on a recycled
		// row whose box still holds the previous entry's value, setChecked itself fires
		// onEthnicityChanged for this entry. Each bind replaces the handler, so it always refers
		// to the entry currently shown.
		chkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (listener != null)
				{
					listener.onEthnicityChanged(chkSelect.isChecked(), ethnicity);
				}
				
			}
		});
		
		chkSelect.setChecked(ethnicity.isChecked());
		holder.txtOption.setText(Html.fromHtml(ethnicity.getName()));
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The row click only flips the box; the listener is reached through the
				// checked-change handler above, not called directly.
				chkSelect.setChecked(!chkSelect.isChecked());
			}
		});
		
		return convertView;
	}

	static class ViewHolder
	{
		TextView txtOption;
		CheckBox chkSelect;
	}
	
	@Override
	public Ethnicity getItem(int position) {
		return ethnicities.get(position);
	}

	@Override
	public int getCount() {
		return ethnicities.size();
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable across calls to setEthnicityList.
		return position;
	}

	/**
	 * @param ethnicities the ethnicities to set
	 */
	public void setEthnicityList(List<Ethnicity> ethnicities) {
		// The list is stored as given rather than copied, so later changes the caller makes to it
		// appear after the next refresh.
		this.ethnicities = ethnicities;
		this.notifyDataSetChanged();
	}

	/**
	 * @return the listener
	 */
	public EthnicityAdapterListener getListener() {
		return listener;
	}

	/**
	 * @param listener the listener to set
	 */
	public void setListener(EthnicityAdapterListener listener) {
		this.listener = listener;
	}
}
