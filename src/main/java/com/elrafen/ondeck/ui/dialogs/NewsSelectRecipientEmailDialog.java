/*
 * Turns the customized-filter dialog into a recipient picker. It hides the filter-name field and
 * the neutral button. Its category list is the cached categories for the given filter type, with a
 * single-option "Recipients" category placed first. While that category's selection is exactly id
 * 0, the other category rows passed to decorateCategoryView are drawn dimmed and unclickable, with
 * no options text or count. Saving runs the parent's save first, then checks the selections
 * against the cached members and shows a toast when the check fails.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.RemoteFilterOption;
import com.elrafen.ondeck.entities.SingleOptionFilterCategory;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;

public class NewsSelectRecipientEmailDialog extends
		AddEditCustomizedFilterDialog {

	private Constants.FILTER_TYPE filterType;

	public NewsSelectRecipientEmailDialog(
			Constants.FILTER_TYPE filterType, boolean isEditingFilter) {
		super(filterType,isEditingFilter);
		this.filterType = filterType;
	}

	@Override
	public void setTitle(String title) {
		// The title argument is ignored, so every caller gets the same fixed title.
		super.setTitle("Select Recipients Email");

	}

	@Override
	public void additionalSetupView(View rootView) {
		rootView.findViewById(R.id.lblFilterName).setVisibility(View.GONE);
		rootView.findViewById(R.id.txtName).setVisibility(View.GONE);
		// The top margin is set to zero on the params read from ltContainer, and that same params
		// object is then assigned to rootView.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootView
				.findViewById(R.id.ltContainer).getLayoutParams();
		params.topMargin = 0;
		rootView.setLayoutParams(params);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (neutralButton != null) {
			neutralButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected List<FilterCategory> loadLocalFilterCategories() {
		List<FilterCategory> defaultFilterCategories = CacheDataManager
				.getFilterCategories(filterType);
		// The new list lets the recipients category be inserted without changing the list held by
		// CacheDataManager. The category objects are still shared, so the setters below change the
		// cached instances.
		List<FilterCategory> filterCategories = new ArrayList<>(defaultFilterCategories);
		for (FilterCategory category : filterCategories) {
			category.setSupportSelectAll(true);
			category.setCustomizedTitle(String.format("Select Email By %s",
					category.getName()));
		}
		final SingleOptionFilterCategory recipientAccountActive = new SingleOptionFilterCategory(
				"Recipients", "allActiveAccounts");
		recipientAccountActive.setSelectId(0);
		recipientAccountActive.setCustomizedTitle("Apply selections To ");
		String[] ids = getResources().getStringArray(
				R.array.news_recipient_accountactive_option);
		for (String item : ids) {
			// Each resource item is split on hyphens. For example "3-Foo" becomes option id 3 with
			// label "Foo". Any text after a second hyphen is dropped, and a non-numeric key makes
			// the Integer constructor throw.
			String[] keyAndValue = item.split("-");
			recipientAccountActive.addOption(new RemoteFilterOption(
					new Integer(keyAndValue[0]), keyAndValue[1]));
		}

		filterCategories.add(0, recipientAccountActive);
		return filterCategories;
	}

	@Override
	public void decorateCategoryView(View convertView) {
		if (convertView.getTag() == null) {
			return;
		}

		FilterCategory filterCategory = (FilterCategory) convertView.getTag();
		// The recipients row itself is never dimmed; only the other categories follow its
		// selection.
		if (filterCategory != null
				&& filterCategory.getAlias().equalsIgnoreCase(
						"allActiveAccounts")) {
			return;
		}
		boolean isAllActive = isSelectedAllActiveAccount();
		setHideCategoryView(convertView, isAllActive);
	}

	private void setHideCategoryView(final View convertView,
			final boolean hide) {
		convertView.setClickable(!hide);
		// set text color
		TextView txtCategoryTitle = ((TextView) convertView
				.findViewById(R.id.txtTitle));
		txtCategoryTitle.setTextColor(UIHelper
				.getResourceColor(hide ? R.color.light_gray : R.color.primary_black));
		// hide selected item
		TextView txtSelectedItems = ((TextView) convertView
				.findViewById(R.id.txtOptions));
		txtSelectedItems.setVisibility(hide
				|| txtSelectedItems.getText().length() == 0 ? View.GONE
				: View.VISIBLE);

		convertView.findViewById(R.id.txtCount).setVisibility(
				hide ? View.GONE : View.VISIBLE);
	}

	private boolean isSelectedAllActiveAccount() {
		Integer[] accounts = getSelectedCustomizedFilter()
				.getEntriesFilterIdByAlias("allActiveAccounts");

		// True only when the recipients selection holds exactly one id and that id is 0. A null or
		// empty selection, or two ids, counts as not "all active".
		return accounts != null && accounts.length == 1 && accounts[0] == 0;
	}

	private String groupsNoContainMember() {
		List<FilterCategory> categories = getSelectedCustomizedFilter()
				.getAllEntryKey();
		// Single-option categories are skipped. Only categories with a non-null selection get an
		// entry in check, starting at false.
		Map<String, Integer[]> preCheckData = new HashMap<String, Integer[]>();
		Map<String, Boolean> check = new HashMap<String, Boolean>();
		for (FilterCategory category : categories) {
			if (category instanceof SingleOptionFilterCategory)
				continue;
			preCheckData.put(
					category.getAlias(),
					getSelectedCustomizedFilter().getEntriesFilterIdByAlias(
							category.getAlias()));
			if (preCheckData.get(category.getAlias()) != null) {
				check.put(category.getAlias(), false);
			}
		}
		List<? extends Member> members = UserDataManager.getCachedMembers();

		// With no cached members, every entry in check stays false, even for selections containing
		// -1.
		for (Member member : members) {
			Integer[] items;
			for (String key : check.keySet()) {

				// mark the category once any member matches its selection
				if (!check.get(key)) {
					items = preCheckData.get(key);
					// A selection containing -1 counts as matched as soon as any member is
					// visited, without comparing that member's property id.
					if (ArrayUtils.contains(items, -1)) {
						check.put(key, true);
					} else if (ArrayUtils.contains(items,
							member.getPropertyIdByAlias(key))) {
						check.put(key, true);
					}
				}
			}
		}
		// Returns null when every checked category matched at least one member, including when no
		// category was checked.
		if (!check.values().contains(false))
			return null;

		String[] array = check.keySet().toArray(new String[0]);
		// Returns the first key in HashMap order that is not "locations", or "locations" when no
		// other key exists. For keys ["locations","groups"] the loop assigns "locations" and then
		// "groups", then stops. Keys that did match are included in this choice.
		String ret = "locations";
		for (int i = 0; ret.equals("locations") && i < array.length; i++)
			ret = array[i];
		return ret;
	}

	@Override
	protected boolean saveCustomizedFilter() {
		boolean isSubpropertySelected = super.saveCustomizedFilter();

		// When the parent's save returns false, this returns false without a toast.
		if (isSubpropertySelected) {
			if (isSelectedAllActiveAccount()
					|| getSelectedCustomizedFilter().getEntryFilters(null).size() > 1) {
				String conflitClause = groupsNoContainMember();
				if (conflitClause == null) {
					return isSubpropertySelected;
				} else {
					handleValidCaseSaving(102,
							conflitClause.equals("locations") ? "location"
									: "groups/location");
				}
			} else {
				handleValidCaseSaving(101, null);
			}
		}
		return false;
	}

	private void handleValidCaseSaving(int casenumber, String mes) {
		// Only case numbers 101 and 102 show a toast; any other number does nothing.
		if (casenumber == 101)
			Toast.makeText(getContext(), "Select at least one option from groups",
					Toast.LENGTH_SHORT).show();
		if (casenumber == 102)
			Toast.makeText(getContext(), String
					.format("No accounts in your selected %s", mes),
					Toast.LENGTH_SHORT).show();
	}
}
