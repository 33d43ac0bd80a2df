/*
 * Builds the navigation menu tree from the bundled asset menu.json and tracks which item is
 * active. loadMenuItems must run first: it parses the JSON with Gson, stamps every item with its
 * path of positions via setIndex, and picks the default active item from the items' own flags.
 * Later calls find items by that path in comma-separated form and show, hide or relabel the
 * top-level "Switch Team" item. Before a load, navMenuItems is null, so getMenuItem and the
 * switch-team methods return null or false.
 */
package com.elrafen.mainset.model;

import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.entities.Team;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MainNavMenu {
	private static final Type NAV_MENU_LIST_TYPE = new TypeToken<List<MainNavMenuItem>>(){}.getType();
	/**
	 * Set true only once a parse yields a non-null list; a later failed load leaves it unchanged.
	 */
	private boolean isLoaded = false;
	private List<MainNavMenuItem> navMenuItems;
	private MainNavMenuItem activeMenuItem;
	/**
	 * Cached position of the Switch Team item in the top-level list; -1 means not found yet, so
	 * the search repeats on each call until a match is cached.
	 */
	private int switchTeamMenuIndex = -1;

	public boolean isLoaded() {
		return isLoaded;
	}

	public List<MainNavMenuItem> getNavMenuItems() {
		return navMenuItems;
	}

	/**
	 * Returns the parsed list, or null when the asset can't be read; on such a read failure the
	 * previous list and flags are kept.
	 */
	public List<MainNavMenuItem> loadMenuItems() {
		String json = null;
		try {
			AssetManager mgr = CoreAppService.getInstance().getApplication()
					.getAssets();
			InputStream is = mgr.open("menu.json");
			// The buffer is sized from available() and filled by a single read(), then the whole
			// content is decoded as UTF-8.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");
		} catch (IOException ex) {
			return null;
		}
		Gson gson = new Gson();
		// The TypeToken makes Gson build a List<MainNavMenuItem>, so nested subItems become menu
		// items too.
		this.navMenuItems = gson.fromJson(json, NAV_MENU_LIST_TYPE);
		if(this.navMenuItems != null){
			isLoaded = true;
			int size = this.navMenuItems.size();
			for(int i = 0; i < size; i++) {
				MainNavMenuItem mItem = this.navMenuItems.get(i);
				setIndex(mItem, i);
				checkDefaultActiveMenuItem(mItem);
			}
		}
		return this.navMenuItems;
	}
	
	/**
	 * Stores the item's path and recurses into its sub-items with the path extended by their
	 * position. Example: the second sub-item of top-level item 3 gets {3, 1}, which
	 * getIndexAsString shows as "3,1".
	 */
	private void setIndex(MainNavMenuItem mItem, int...index) {
		mItem.setIndex(index);
		List<MainNavMenuItem> subItems = mItem.getSubItems();
		if (subItems != null) {
			int size = subItems.size();
			for (int i = 0; i < size; i++) {
				// Each child gets a fresh array because setIndex keeps the array itself; one
				// shared array would let siblings overwrite each other's path.
				int[] subIndex = new int[index.length + 1];
				System.arraycopy(index, 0, subIndex, 0, index.length);
				subIndex[subIndex.length - 1] = i;
				setIndex(subItems.get(i), subIndex);
			}
		}
	}
	
	/**
	 * Depth-first: an item flagged active becomes the active item, which clears the flag on the
	 * one active before. Once an active item exists, unflagged items are not descended into, but
	 * flagged items visited later still take over, so the last flagged item visited wins.
	 */
	private void checkDefaultActiveMenuItem(MainNavMenuItem mItem) {
		if(mItem.isActive()){
			setActiveMenuItem(mItem);
			return;
		} else if(getActiveMenuItem() != null) {
			return;
		}
		List<MainNavMenuItem> subItems = mItem.getSubItems();
		if(subItems != null){
			for(MainNavMenuItem subItem : subItems){
				checkDefaultActiveMenuItem(subItem);
			}
		}
	}
	
	/**
	 * Scans the top level from the end, so the last item titled "Switch Team" is chosen, and
	 * caches its position for later calls.
	 */
	public MainNavMenuItem getSwitchTeamMenu() {
		if (switchTeamMenuIndex == -1) {
			int i = navMenuItems == null ? 0 : navMenuItems.size();
			while (--i >= 0) {
				if ("Switch Team".equals(navMenuItems.get(i).getTitle())) {
					switchTeamMenuIndex = i;
					break;
				}
			}
		}
		return switchTeamMenuIndex == -1 ? null : navMenuItems
				.get(switchTeamMenuIndex);
	}

	/**
	 * Puts the team name into the item's description and makes the item visible; getIndex()[0] is
	 * its top-level position from setIndex, so set() writes the same object back in place. Returns
	 * false when no such item exists; currentTeam must not be null since its name is read.
	 */
	public boolean updateCurrentTeam(final Team currentTeam) {
		MainNavMenuItem mItem = getSwitchTeamMenu();
		if (mItem == null) {
			return false;
		}
		mItem.setDescription(currentTeam.getName());
		mItem.setHidden(false);
		navMenuItems.set(mItem.getIndex()[0], mItem);
		return true;
	}

	/**
	 * Like updateCurrentTeam, but only hides the item.
	 */
	public boolean hideSwitchTeamMenu() {
		MainNavMenuItem mItem = getSwitchTeamMenu();
		if (mItem == null) {
			return false;
		}
		mItem.setHidden(true);
		navMenuItems.set(mItem.getIndex()[0], mItem);
		return true;
	}
	
	public MainNavMenuItem getActiveMenuItem() {
		return activeMenuItem;
	}

	public void setActiveMenuItem(MainNavMenuItem mItem) {
		if (activeMenuItem != null) {
			activeMenuItem.setIsActive(false);
		}
		mItem.setIsActive(true);
		activeMenuItem = mItem;
	}

	/**
	 * Parses a comma path such as "2,0" into integers, then walks down from a title-less root item
	 * whose sub-items are the top-level list. A non-numeric part, a missing sub-list or an
	 * out-of-range position gives null. Example: "2,0" returns sub-item 0 of top-level item 2.
	 */
	public MainNavMenuItem getMenuItem(String index) {
		String[] parts = index.split(String.valueOf(MainNavMenuItem.INDEX_SEPARATOR));
		int i = 0;
		int size = parts.length;
		int[] indexes = new int[size];
		try {
			while (i < parts.length) {
				indexes[i] = Integer.parseInt(parts[i]);
				i++;
			}
		} catch (Throwable t) {
			return null;
		}
		MainNavMenuItem mItem = new MainNavMenuItem(null);
		mItem.setSubItems(navMenuItems);
		for(i = 0; i < size; i++) {
			List<MainNavMenuItem> subItems = mItem == null ? null : mItem.getSubItems();
			if(subItems == null || indexes[i] < 0 || indexes[i] >= subItems.size()) {
				return null;
			}
			// An index out of range returns null above.
			mItem = subItems.get(indexes[i]);
		}
		return mItem;
	}
	
	/**
	 * Blank paths and items with no stored path are ignored, so only items indexed by
	 * loadMenuItems can become active.
	 */
	public void setActiveMenuItem(String index) {
		if(StringUtils.isBlank(index)) {
			return;
		}
		MainNavMenuItem mItem = getMenuItem(index);
		if(mItem == null || mItem.getIndex() == null) {
			return;
		}
		setActiveMenuItem(mItem);
	}
}
