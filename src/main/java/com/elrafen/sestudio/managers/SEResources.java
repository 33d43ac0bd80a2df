/*
 * Wraps Android resource lookups so that a few drawable ids are swapped for other drawables and
 * text read through the string, text, quantity and array getters passes through a fixed
 * word-substitution chain before reaching the caller. Drawable and name lookups first map the id
 * through changeDrawableIdImpl and then delegate to the platform. The text getters delegate first
 * and then rewrite the result with changeImpl. The TypedValue getters rewrite only the value's
 * string field. The static changeImpl can also be called directly on any text.
 */
package com.elrafen.sestudio.managers;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.elrafen.gomotion.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class SEResources extends Resources {
	public SEResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
		super(assets, metrics, config);
	}

	/**
	 * Delegates unchanged, so bundle extras parsed from XML are not rewritten by this class.
	 */
	@Override
	public void parseBundleExtras(XmlResourceParser parser, Bundle outBundle)
			throws XmlPullParserException, IOException {
		super.parseBundleExtras(parser, outBundle);
	}

	@Override
	public Drawable getDrawable(int id) throws NotFoundException {
		// Maps the id before loading, so a request for a replaced icon returns the substitute
		// image.
		return super.getDrawable(changeDrawableIdImpl(id));
	}

	@Override
	public String getResourcePackageName(int resid) throws NotFoundException {
		// Name lookups use the same id mapping, so the package, type and entry names reported for
		// a replaced icon are those of its substitute.
		return super.getResourcePackageName(changeDrawableIdImpl(resid));
	}

	@Override
	public String getResourceTypeName(int resid) throws NotFoundException {
		return super.getResourceTypeName(changeDrawableIdImpl(resid));
	}

	@Override
	public String getResourceEntryName(int resid) throws NotFoundException {
		return super.getResourceEntryName(changeDrawableIdImpl(resid));
	}

	@Override
	public Drawable getDrawable(int id, Theme theme) throws NotFoundException {
		return super.getDrawable(changeDrawableIdImpl(id), theme);
	}

	@Override
	public void parseBundleExtra(String tagName, AttributeSet attrs, Bundle outBundle)
			throws XmlPullParserException {
		super.parseBundleExtra(tagName, attrs, outBundle);
	}

	@Override
	public String getString(int id) throws NotFoundException {
		return changeImpl( super.getString(id));
	}

	/**
	 * Returns the raw resource string without changeImpl, for callers that need the unmodified
	 * wording.
	 */
	public String getStringWithoutChangeByLocator(int id) {
		return super.getString(id);
	}

	@Override
	public String getString(int id, Object... formatArgs) throws NotFoundException {
		return changeImpl(super.getString(id, formatArgs));
	}

	@Override
	public void getValue(int id, TypedValue outValue, boolean resolveRefs) throws NotFoundException {
		super.getValue(id, outValue, resolveRefs);
		// Rewriting must follow the lookup because only the filled-in value carries the text;
		// values without text keep a null string.
		changeTypedValue(outValue);
	}

	private void changeTypedValue(TypedValue out) {
		// TypedValue.string is a CharSequence, so it is flattened to a String before rewriting and
		// any styling on it is lost.
		out.string = changeImpl(out.string == null ? null : out.string.toString() );
	}

	@Override
	public void getValue(String name, TypedValue outValue, boolean resolveRefs) throws NotFoundException {
		super.getValue(name, outValue, resolveRefs);
		changeTypedValue(outValue);
	}

	@Override
	public void getValueForDensity(int id, int density, TypedValue outValue, boolean resolveRefs) throws NotFoundException {
		super.getValueForDensity(id, density, outValue, resolveRefs);
		changeTypedValue(outValue);
	}

	@Override
	public CharSequence getQuantityText(int id, int quantity) throws NotFoundException {
		return changeImpl(super.getQuantityText(id, quantity).toString());
	}

	@Override
	public CharSequence getText(int id) throws NotFoundException {
		// The rewritten value is a plain String, so styled spans in the resource text are not
		// kept; the same holds for getQuantityText and getText with a default.
		return changeImpl(super.getText(id).toString());
	}

	@Override
	public CharSequence[] getTextArray(int id) throws NotFoundException {
		CharSequence[] textArray = super.getTextArray(id);
		if (textArray != null) {
			// Elements are replaced in place in the array returned by the platform call, and a
			// null array is passed back as it came.
			for(int i = 0; i < textArray.length; i++)
				textArray[i] = changeImpl(textArray[i].toString());
		}
		return textArray;
	}

	@Override
	public String[] getStringArray(int id) throws NotFoundException {
		String[] stringArray = super.getStringArray(id);
		if (stringArray != null) {
			for(int i = 0; i < stringArray.length; i++)
				stringArray[i] = changeImpl(stringArray[i]);
		}
		return stringArray;
	}

	@Override
	public Drawable getDrawableForDensity(int id, int density, Theme theme) {
		return super.getDrawableForDensity(changeDrawableIdImpl(id), density, theme);
	}

	@Override
	public String getQuantityString(int id, int quantity, Object... formatArgs)
			throws NotFoundException {
		return changeImpl(super.getQuantityString(id, quantity, formatArgs));
	}

	@Override
	public String getQuantityString(int id, int quantity) throws NotFoundException {
		return changeImpl(super.getQuantityString(id, quantity));
	}

	@Override
	public CharSequence getText(int id, CharSequence def) {
		return changeImpl(super.getText(id, def).toString());
	}

	/**
	 * Example: icn_team_unify becomes sports_engine_strips, either app icon id becomes
	 * icon_parent, and any other id, drawable or not, comes back unchanged.
	 */
	private int changeDrawableIdImpl(int id) {
		if(id == R.drawable.icn_team_unify) return R.drawable.sports_engine_strips;
		else if(id == R.drawable.mainset_app_small_icon || id == R.drawable.gm_mainset_app_icon){
			return R.drawable.icon_parent;
		}
		return id;
	}

	/**
	 * Null input gives null, and text starting with "res/" is returned untouched so path-like
	 * values are not rewritten.
	 */
	public static String changeImpl(String originalString){
		if(originalString == null) return null;
		if (originalString.startsWith("res/")) {
			return originalString;
		}

		// Replacements run in order, so earlier rules shape what later ones see: "Roster Group for
		// Swimmers" first becomes "Roster Group for Members" through the Swimmer rule, then
		// "Member Group for Members" through the Roster Group rule. The lowercase roster rules
		// match only when a space follows and the next word is not group, so "roster list" becomes
		// "group list".
		return new String(originalString).
				replaceAll("Swimmer", "Member").
				replaceAll("SWIMMER", "MEMBER").
				replaceAll("swimmer", "member").
				replaceAll("Swimmers:", "Members:").
				replaceAll("[^-_]Swimmer", "$1Member").
				replaceAll("[^-_]swimmer", "$1member").
				replaceAll("[^-_]Swimmers", "$1Members").
				replaceAll("[^-_]swimmers", "$1members").
				replaceAll("Swimmers", "Members").
				replaceAll("SWIMMERS", "MEMBERS").
				replaceAll("swimmers", "members").
				replaceAll("Roster Group", "Member Group").
				replaceAll("Roster group", "Member group").
				replaceAll("roster group", "member group").
				replaceAll("ROSTER GROUP", "MEMBER").
				replaceAll("[^-_]roster group", "member group").
				replaceAll("Roster", "Group").
				replaceAll("ROSTER", "GROUP").
				replaceAll("roster (?!group)", "group ").
				replaceAll("Rosters", "Groups").
				replaceAll("ROSTERS", "GROUPS").
				replaceAll("rosters (?!group)", "groups ").
				replaceAll("selectedsquad", "selected member").
				replaceAll("OnDeck", "SportsEngine Motion").
				replaceAll("Ondeck", "SportsEngine Motion").
				replaceAll("[^-_]OnDeck", "$1SE Studio").
				replaceAll("[^-_]Ondeck", "$1SE Studio");
	}
}
