/*
 * A Resources subclass that sends the text it returns through changeImpl, which rewrites wording
 * when the server is in the AU or UK region. Each override calls the base method first, then
 * rewrites the result. The getValue variants rewrite TypedValue.string in place, and the array
 * getters rewrite each element of the array the base returns. The region is read from
 * EnvironmentConfig's ServerLocator on every call, so switching server affects later lookups.
 * getStringWithoutChangeByLocator is the way to get the text unchanged.
 */
package com.elrafen.ondeck.managers;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.mainset.util.LogUtil;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class OnDeckResources extends Resources {

    public OnDeckResources(AssetManager assets, DisplayMetrics metrics,
                           Configuration config) {
        super(assets, metrics, config);
    }

    @Override
    public void parseBundleExtras(XmlResourceParser parser, Bundle outBundle)
            throws XmlPullParserException, IOException {
        super.parseBundleExtras(parser, outBundle);
    }

    @Override
    public void parseBundleExtra(String tagName, AttributeSet attrs,
                                 Bundle outBundle) throws XmlPullParserException {
        super.parseBundleExtra(tagName, attrs, outBundle);
    }

    @Override
    public String getString(int id) throws NotFoundException {
        // Goes through changeImpl; use getStringWithoutChangeByLocator when the text must stay as
        // stored.
        String str = super.getString(id);
        str = changeImpl(str);
        return str;
    }

    public String getStringWithoutChangeByLocator(int id) {
        return super.getString(id);
    }
    @Override
    public String getString(int id, Object... formatArgs)
            throws NotFoundException {
        String str = super.getString(id, formatArgs);
        str = changeImpl(str);
        return str;
    }

    @Override
    public void getValue(int id, TypedValue outValue, boolean resolveRefs)
            throws NotFoundException {
        super.getValue(id, outValue, resolveRefs);
        changeTypedValue(outValue);
    }

    private void changeTypedValue(TypedValue out) {
        // A value with no string keeps a null string, so non-text values pass through unchanged.
        out.string = changeImpl(out.string == null ? null : out.string.toString());
    }

    @Override
    public void getValue(String name, TypedValue outValue, boolean resolveRefs)
            throws NotFoundException {
        super.getValue(name, outValue, resolveRefs);
        changeTypedValue(outValue);
    }

    @Override
    public void getValueForDensity(int id, int density, TypedValue outValue,
                                   boolean resolveRefs) throws NotFoundException {
        super.getValueForDensity(id, density, outValue, resolveRefs);
        changeTypedValue(outValue);
    }

    @Override
    public CharSequence getQuantityText(int id, int quantity)
            throws NotFoundException {
        // Calling toString turns the text into a plain String, so any styling spans in the
        // resource are not kept; the getText overrides do the same.
        return changeImpl(super.getQuantityText(id, quantity).toString());
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {
        return changeImpl(super.getText(id).toString());

    }

    @Override
    public CharSequence[] getTextArray(int id) throws NotFoundException {
        CharSequence[] strs = super.getTextArray(id);
        // Each element of the returned array is replaced in place.
        if (strs == null) return strs;
        for (int i = 0; i < strs.length; i++) {
            strs[i] = changeImpl(strs[i].toString());
        }
        return strs;
    }

    @Override
    public String[] getStringArray(int id) throws NotFoundException {
        String[] strs = super.getStringArray(id);
        if (strs == null) return strs;
        for (int i = 0; i < strs.length; i++) {
            strs[i] = changeImpl(strs[i]);
        }
        return strs;
    }

    @Override
    public String getQuantityString(int id, int quantity, Object... formatArgs)
            throws NotFoundException {
        return changeImpl(super.getQuantityString(id, quantity, formatArgs));
    }

    @Override
    public String getQuantityString(int id, int quantity)
            throws NotFoundException {
        return changeImpl(super.getQuantityString(id, quantity));
    }

    @Override
    public CharSequence getText(int id, CharSequence def) {
        return changeImpl(super.getText(id, def).toString());
    }

    /**
     * Strings starting with "res/" are never rewritten. Outside the AU and UK regions the input is
     * returned as it is. The replacements use regular expressions, and their order matters:
     * "Roster Group" is replaced before "Roster", so it becomes "Squad" and not "Squad Group".
     */
    public static String changeImpl(String str) {
        if (str == null) return null;
        String modif = str;
        if (!modif.startsWith("res/")) {
            ServerLocator locator = EnvironmentConfig.INSTANCE.getServerLocator();
            boolean isAuLocator = locator != null && locator.isAURegion();
            boolean isUkLocator = locator != null && locator.isUKRegion();

            if (!isAuLocator && !isUkLocator) {
                return str;
            }

            // Logs every string checked in the AU and UK regions, whether or not it changes.
            LogUtil.d("Locale = " + (locator != null ? locator.getId() : "NULL") + "\n" + "find change '" + modif + "'");
            // wording shared by AU and UK servers
            modif = new String(modif).replaceAll("Roster Group", "Squad").replaceAll("Roster group", "Squad")
                    .replaceAll("roster group", "squad").replaceAll("ROSTER GROUP", "SQUAD")
                    .replaceAll("[^-_]roster group", "squad")
                    .replaceAll("Roster", "Squad").replaceAll("ROSTER", "SQUAD")
                    .replaceAll("([^-_])roster", "$1squad").replaceAll("selectedsquad", "selected squad")
                    .replaceAll("Zip Code", "Postcode").replaceAll("ZIP CODE", "POSTCODE").replaceAll("Zip", "Postcode").replaceAll("[^ ]ZIP", "POSTCODE");
            // These AU replacements match anywhere in the text, not only whole words.
            if (isAuLocator) {
                modif = modif.replaceAll("City", "Suburb").replaceAll("CITY", "SUBURB")
                        .replaceAll("city", "suburb");
            } else if (isUkLocator) {
                // "State" and "Check" change only as whole words (or their plurals), so
                // "Statement" stays as it is.
                modif = modif.replaceAll("\\bState(?=s?\\b)", "County").replaceAll("\\bSTATE(?=S?\\b)", "COUNTY")
                        .replaceAll("\\bstate(?=s?\\b)", "county")
                        .replaceAll("SMS", "Mobile").replaceAll("sms", "mobile").replaceAll("Best Time", "Personal Best")
                        .replaceAll("BEST TIME", "PERSONAL BEST").replaceAll("\\bCheck(?=s?\\b)", "Cheque");
            }
            // Logs only when the text actually changed. For example, under UK "Send SMS" becomes
            // "Send Mobile", and "Checks" becomes "Cheques" while "Checkbox" stays as it is.
            if (!modif.equals(str)) {
                LogUtil.d(String.format("Changed text from %s to: %s", str, modif));
            }
        }
        return modif;
    }

}
