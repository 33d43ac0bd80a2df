/*
 * Groups relay swimmers' member ids by team name, with main and alternate places kept in two
 * separate maps, and answers lookups by member id. buildData filters a list of relay-builder rows
 * and feeds each qualifying row to appendMember. The two lookups then scan those maps. Ids are
 * stored as decimal strings, so each int argument is converted with String.valueOf before any
 * insert or search.
 */
package com.elrafen.swimcore.ui.models;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UIRelayTeamMembers implements Serializable {

    /**
     * Keys are team names and values are sets of member ids as strings; the set for a team is
     * created on first insert.
     */
    Map<String, Set<String>> mapTeamMembers = new HashMap<>();
    Map<String, Set<String>> mapAlternateMember = new HashMap<>();

    /**
     * The flag picks the map. Adding the same id twice under one team keeps one entry, but one id
     * may sit under several teams or in both maps.
     */
    public void appendMember(String teamName, int memberId, boolean isAlternated) {
        if (isAlternated) {
            if (mapAlternateMember.get(teamName) == null) {
                mapAlternateMember.put(teamName, new HashSet<>());
            }

            if (!mapAlternateMember.get(teamName).contains(String.valueOf(memberId))) {
                mapAlternateMember.get(teamName).add(String.valueOf(memberId));
            }
        } else {
            if (mapTeamMembers.get(teamName) == null) {
                mapTeamMembers.put(teamName, new HashSet<>());
            }

            if (!mapTeamMembers.get(teamName).contains(String.valueOf(memberId))) {
                mapTeamMembers.get(teamName).add(String.valueOf(memberId));
            }
        }
    }

    /**
     * Only the alternate map is scanned, so an id recorded only as a main member gives false.
     */
    public boolean isAlternateMember(int memberId) {
        for (String teamName : mapAlternateMember.keySet()) {
            if (mapAlternateMember.get(teamName).contains(String.valueOf(memberId))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Main members are searched before alternates, so an id in both maps returns its main team.
     * Among several teams, HashMap iteration order decides. Returns "" when no non-empty team name
     * holds the id.
     */
    public String getTeamNameFromMember(int memberId) {
        for (String teamName : mapTeamMembers.keySet()) {
            if (!TextUtils.isEmpty(teamName) && mapTeamMembers.get(teamName).contains(String.valueOf(memberId))) {
                return teamName;
            }
        }

        for (String teamName : mapAlternateMember.keySet()) {
            if (!TextUtils.isEmpty(teamName) && mapAlternateMember.get(teamName).contains(String.valueOf(memberId))) {
                return teamName;
            }
        }

        return "";
    }

    public static UIRelayTeamMembers buildData(List<RelayBuilderUIModel> list) {
        UIRelayTeamMembers data = new UIRelayTeamMembers();

        for (RelayBuilderUIModel item : list) {
            // Only swimmer rows that are not marked deleted, have a member id above 0 and have a
            // non-empty team name are kept; a row with member id 0 is skipped.
            if (item.isSwimmerItemModel() && !item.isMarkedAsDeleted() && item.getSwimmer().getMemberId() > 0 && !TextUtils.isEmpty(item.getTeamName())) {
                data.appendMember(item.getTeamName(), item.getSwimmer().getMemberId(), item.isAlternateTeam());
            }
        }

        return data;
    }
}
