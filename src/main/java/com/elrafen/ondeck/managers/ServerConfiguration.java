/*
 * Parses the app's server-domain string array into a map from server name to ServerData, once, in
 * a singleton created when the class is initialized. Callers then list names, get servers sorted
 * by their numeric value, or look one up by value or name. The map is filled only in the
 * constructor and is only read afterwards. Because the constructor reads the application context
 * from CoreAppService, that service must be ready before this class is first touched.
 */
package com.elrafen.ondeck.managers;

import com.elrafen.core.CoreAppService;
import android.content.Context;

import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.R;

import edu.emory.mathcs.backport.java.util.Collections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.ArrayUtils;

/**
 * Holds the server domains defined in the app's resources, keyed by name.
 * Each entry has the form "value|name|url|imgUrl|domainUrl|hasLocator".
 */
public class ServerConfiguration {

    private static ServerConfiguration _Intance = new ServerConfiguration();
    private Map<String, ServerData> domainMap;
    private ServerData currentServerData;

    private ServerConfiguration() {
        Context ctx = CoreAppService.getInstance().getApplicationContext();
        String[] urlStrings = ctx.getResources().getStringArray(R.array.url_server_domains);
        domainMap = new HashMap<>();
        if (!ArrayUtils.isEmpty(urlStrings)) {
            for (String string : urlStrings) {
                if (StringUtils.isEmpty(string)) {
                    continue;
                }
                // The pipe sits in a character class because a bare "|" means alternation in a
                // regex; "0|Prod|a|b|c|true" yields six fields, value 0 and name "Prod". Each
                // non-empty entry needs six fields and a numeric first field, or construction
                // throws. split drops trailing empty fields, so an empty last field counts as
                // missing.
                String[] strings = string.split("[|]");
                // hasLocator is true only when the sixth field reads "true", ignoring case.
                ServerData serverData = ServerData.build(Integer.valueOf(strings[0]), strings[1], strings[2], strings[3], strings[4], Boolean.parseBoolean(strings[5]));
                if (serverData == null) {
                    continue;
                }
                // Entries with the same name overwrite each other, and the later one in the array
                // wins.
                domainMap.put(serverData.getName(), serverData);
            }
        }
    }

    public static ServerConfiguration getIntance() {
        return _Intance;
    }

    /**
     * Names come out in the map's hash order, not the resource order; each name equals its key.
     */
    public List<String> getDomainNames() {
        List<String> lstNames = new ArrayList<String>();

        Set<String> keys = domainMap.keySet();
        for (Iterator<String> i = keys.iterator(); i.hasNext(); ) {
            String key = i.next();
            ServerData serverData = domainMap.get(key);
            lstNames.add(serverData.getName());
        }

        return lstNames;
    }

    /**
     * Returns a new sorted copy, so callers can reorder it without touching the map. A null entry
     * sorts as value 0, and descending order comes from swapping the arguments.
     */
    public List<ServerData> getAllServers(final boolean isASC) {
        List<ServerData> domains = new ArrayList<>();
        domains.addAll(domainMap.values());
        Collections.sort(domains, new Comparator<ServerData>() {
            @Override
            public int compare(ServerData lhs, ServerData rhs) {
                int leftValue = lhs == null ? 0 : lhs.getValue();
                int rightValue = rhs == null ? 0 : rhs.getValue();
                if (isASC) {
                    return SortUtil.compareNumber(Integer.valueOf(leftValue), Integer.valueOf(rightValue));
                }
                return SortUtil.compareNumber(Integer.valueOf(rightValue), Integer.valueOf(leftValue));
            }
        });
        return domains;
    }

    /**
     * Linear scan that returns null when nothing matches; if several servers share a value, hash
     * order decides which one is returned.
     */
    public ServerData getServerByValue(int val) {
        for (ServerData serverData : domainMap.values()) {
            if (serverData.getValue() == val) {
                return serverData;
            }
        }
        return null;
    }

    public ServerData getServerByName(String name) {
        // Null or empty names return null without reaching the map.
        if (StringUtils.isEmpty(name)) {
            return null;
        }
        return domainMap.get(name);
    }

    public static class ServerData implements Serializable {
        private final String name;
        private final String url;
        private final String imgUrl;
        private final String domainUrl;
        private final int value;
        private boolean hasLocator;

        public boolean isProductServer() {
            // Value 0 marks the production server; the value comes from the first field of the
            // resource entry.
            return this.value == 0;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getDomainUrl() {
            return domainUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getValue() {
            return value;
        }

        public boolean hasLocator() {
            return hasLocator;
        }

        private ServerData(int value, String name, String url, String imgUrl, String domainUrl, boolean hasLocator) {
            this.name = name;
            this.url = url;
            this.imgUrl = imgUrl;
            this.domainUrl = domainUrl;
            this.value = value;
            this.hasLocator = hasLocator;
        }

        public static ServerData build(int value, String name, String url, String imgUrl, String domainUrl, boolean hasLocator) {
            return new ServerData(value, name, url, imgUrl, domainUrl, hasLocator);
        }
    }
}
