/*
 * Lists the MENU_ITEMS constants in declaration order as rows with a caption and an icon, and
 * paints the row at selectedItem red. A click records that row's position as selected and passes
 * the position and item to the listener. setMenuItems can replace the list, and selectedItem stays
 * a plain index into whatever list is current.
 */
package com.elrafen.ondeck.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Constants.MENU_ITEMS;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MenuItemAdapter extends ArrayAdapter<MENU_ITEMS> {
	public interface MenuItemAdapterListener {
		void onItemClicked(int position, MENU_ITEMS item);
	}

	private List<MENU_ITEMS> menuItems;
	private MenuItemAdapterListener listener;
	/**
	 * An index into menuItems, not a menu item, so replacing the list keeps the same position
	 * highlighted.
	 */
	private int selectedItem;

	public MenuItemAdapter(Activity activity) {
		super(activity, R.layout.menu_button);
		menuItems = new ArrayList<MENU_ITEMS>();
		// The first row starts out as the selected one.
		selectedItem = 0;

		// values() returns the constants in declaration order, which sets the menu's row order.
		MENU_ITEMS[] values = MENU_ITEMS.values();
		for (MENU_ITEMS item: values)
			menuItems.add(item);
	}

	@Override
	public MENU_ITEMS getItem(int position) {
		return menuItems.get(position);
	}
	@Override
	public int getCount() {
		return menuItems.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MENU_ITEMS item = menuItems.get(position);

        View view = null;
		MenuViewHolder holder = null;
		if (convertView == null) {
			view = View.inflate(getContext(), R.layout.menu_button, null);
			holder = new MenuViewHolder();
			holder.leftIcon = (ImageView)view.findViewById(R.id.imgLeft);
			holder.txtCaption = (TextView)view.findViewById(R.id.txtCaption);

			view.setTag(holder);
		}
		else
		{
            view = convertView;
            holder = (MenuViewHolder) convertView.getTag();
		}

		if (holder != null)
		{
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stores the clicked position so later binds paint this row red.
					selectedItem = position;
					if (listener != null)
						listener.onItemClicked(position, item);
				}
			});

			// Both branches set a background, which matters because a recycled view may still have
			// the red highlight from another position.
			if (selectedItem == position)
				view.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.primary_red));
			else
				view.setBackgroundResource(R.drawable.menu_item_selector);

			// Some captions are literal strings and others come from resources. Any constant
			// without its own case gets the accounts-and-members caption and icon.
			switch (item)
			{
			case SWITCH_TEAM:
				holder.txtCaption.setText("Switch Team");
				holder.leftIcon.setBackgroundResource(R.drawable.switch_team);
				break;
			case FEEDBACK:
				holder.txtCaption.setText("Feedback");
				holder.leftIcon.setBackgroundResource(R.drawable.feedback);
				break;
			case STOPWATCH:
				holder.txtCaption.setText(getContext().getResources().getString(R.string.label_stopwatch));
				holder.leftIcon.setBackgroundResource(R.drawable.stop_watch);
				break;
			case TIME_CONVERTER:
				holder.txtCaption.setText("Time Converter");
				holder.leftIcon.setBackgroundResource(R.drawable.time_converter);
				break;
			case JOB_MANAGER:
				holder.txtCaption.setText("Job Manager");
				holder.leftIcon.setBackgroundResource(R.drawable.jobs_white);
				break;
			default:
                holder.txtCaption.setText(UIHelper.getResourceString(getContext(), R.string.label_accounts_members));
				holder.leftIcon.setBackgroundResource(R.drawable.account_settings);
				break;
			}

		}

		return view;
	}

	static class MenuViewHolder {
		ImageView leftIcon;
		TextView txtCaption;
	}

	public void setListener(MenuItemAdapterListener listener) {
		this.listener = listener;
	}

	public List<MENU_ITEMS> getMenuItems() {
		return menuItems;
	}

	/**
	 * The caller's list is kept as given, not copied.
	 */
	public void setMenuItems(List<MENU_ITEMS> menuItems) {
		this.menuItems = menuItems;
		notifyDataSetChanged();
	}
}
