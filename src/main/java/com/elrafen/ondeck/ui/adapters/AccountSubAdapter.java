/*
 * Binds Person rows, each with a name, a member count for Account rows and a selection checkbox,
 * on top of ExpandableAdapter, which keeps selection and collapse state by person id. getView
 * reuses recycled rows through a tagged holder and rebinds the listeners to the current person,
 * passing events to an optional AccountSubAdapterListener. Changes to the list, selection or
 * collapse state call notifyDataSetChanged so the list redraws.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Person;

import java.util.List;

/**
 * This is the common adapter used to bind the data for the account and its
 * children
 * 
 */
public class AccountSubAdapter extends ExpandableAdapter {
	private List<Person> persons;
	private AccountSubAdapterListener listener;

	public AccountSubAdapter(Context context, List<Person> persons) {
		super(context);
		this.persons = persons;
	}

	@Override
	public Person getItem(int position) {
		return persons.get(position);
	}

	@Override
	public int getCount() {
		return persons.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The click and check listeners below capture this final local, so each rebind points them
		// at the current person and not at one the recycled row showed before.
		final Person item = persons.get(position);
		PersonViewHolder holder;
		// A row is inflated only when there is none to recycle; its views are found once and
		// cached in the tag, and recycled rows read them back.
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.account_sub_item,
					null);
			holder = new PersonViewHolder();
			holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
			holder.txtCount = (TextView) convertView
					.findViewById(R.id.txtCount);
			holder.chkSelect = (CheckBox) convertView
					.findViewById(R.id.chkSelect);
			convertView.setTag(holder);
		} else {
			holder = (PersonViewHolder) convertView.getTag();
		}
		if (holder != null) {
			holder.txtName.setText(item.getFullNameReverse());

			// Only Account rows show a count. Other rows use GONE, which takes no space and also
			// hides a count left over from a recycled Account row.
			if (item instanceof Account) {
				holder.txtCount.setText(String.valueOf(((Account) item)
						.getMemberCount()));
				holder.txtCount.setVisibility(View.VISIBLE);
			} else {
				holder.txtCount.setVisibility(View.GONE);
			}

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onItemClicked(item);
					}
				}
			});

			// The checkbox shows this person's selection; the previous person's listener is taken
			// off first, so setting the state reports nothing, and a change updates the selection.
			holder.chkSelect.setOnCheckedChangeListener(null);
			holder.chkSelect.setChecked(isSelected(item.getId()));
			holder.chkSelect
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// The adapter's selection changes before the listener is told, so a
							// listener that reads the selection sees the new state.
							if (isChecked) {
								selectItem(item.getId());
							} else {
								deselectItem(item.getId());
							}
							if (listener != null) {
								listener.onSelectionChanged(item, isChecked);
							}

						}
					});
		}

		return convertView;
	}

	public void setListener(AccountSubAdapterListener listener) {
		this.listener = listener;
	}

	/**
	 * @return the persons
	 */
	public List<Person> getPersons() {
		return persons;
	}

	/**
	 * @param persons
	 *            the persons to set
	 */
	public void setPersons(List<Person> persons) {
		this.persons = persons;
		// The selection is left as it is; call setSelectedPersons or deselectAll when the new list
		// should start unselected.
		notifyDataSetChanged();
	}

	/**
	 * Select persons from an input list
	 * 
	 * @param selectedPersons
	 *            the selected persons to set
	 */
	public void setSelectedPersons(List<Person> selectedPersons) {
		// Clearing first makes the selection match the given list exactly; a null list throws
		// after the clear.
		deselectAll();
		for (Person person : selectedPersons) {
			selectItem(person.getId());
		}
		notifyDataSetChanged();
	}

	@Override
	public boolean isCollapse() {
		return this.isCollapsed;
	}

	@Override
	public void setCollapse(boolean isCollapse, boolean isNeedAnimation) {
		isCollapsed = isCollapse;
		this.needsAnimation = isNeedAnimation;
		// Expanding everything first resets earlier per-id state; when collapsing, each current
		// person's id is then collapsed, and otherwise all rows stay expanded.
		expandAll();
		if (isCollapse) {
			for (Person person : persons) {
				collapse(person.getId());
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public boolean isNeedsAnimation() {
		return this.needsAnimation;
	}

	@Override
	public void setNeedsAnimation(boolean needsAnimation) {
		this.needsAnimation = needsAnimation;
	}

	static class PersonViewHolder {
		TextView txtName;
		TextView txtCount;
		CheckBox chkSelect;
	}

	public interface AccountSubAdapterListener {
		public void onItemClicked(Person person);

		public void onSelectionChanged(Person person, boolean isSelected);
	}
}
