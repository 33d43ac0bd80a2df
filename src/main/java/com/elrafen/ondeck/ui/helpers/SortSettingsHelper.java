package com.elrafen.ondeck.ui.helpers;

import android.text.TextUtils;

import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.managers.PersistenceManager;

/**
 * Remembers each screen's sort option and direction in the preferences, under
 * "SortSettings_" + screen name, as SortSettings.getSettingsStringValue ("3_true").
 */
public class SortSettingsHelper {
	private static final String KEY_PREFIX = "SortSettings_";

	public static void saveSortSettingsByScreenName(String screenName, SortSettings sortSettings) {
		// The settings object also gets its screen name before it is saved.
		sortSettings.setScreenName(screenName);
		PersistenceManager.putString(KEY_PREFIX + screenName, sortSettings.getSettingsStringValue());
	}

	public static SortSettings getSortSettingsByScreenName(String screenName) {
		return getSortSettingsByScreenName(screenName, false);
	}

	/**
	 * The saved settings of the screen; with none saved, sort value 0 in the given default
	 * direction.
	 */
	public static SortSettings getSortSettingsByScreenName(String screenName, boolean defaultDescending) {
		SortSettings sortSettings = new SortSettings();
		sortSettings.setScreenName(screenName);
		sortSettings.setDescending(defaultDescending);
		String value = PersistenceManager.getString(KEY_PREFIX + screenName);
		if (!TextUtils.isEmpty(value)) {
			// "3_true" splits into ["3", "true"]; any further parts are ignored.
			String[] parts = value.split("_");
			try {
				sortSettings.setSortValue(Integer.parseInt(parts[0]));
				if (parts.length > 1) {
					// Anything other than "true" (in any case) means ascending.
					sortSettings.setDescending(Boolean.parseBoolean(parts[1]));
				}
			} catch (NumberFormatException e) {
				// An unreadable sort value resets it to 0 and keeps the default direction, because
				// the direction is only read after the number.
				sortSettings.setSortValue(0);
			}
		}
		return sortSettings;
	}
}
