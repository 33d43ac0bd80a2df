/*
 * Wraps either a whole relay team or a single relay swimmer as one row of the relay builder list.
 * The data constructors deep-clone their input, so edits to a row do not reach the caller's model.
 * A swimmer row is one whose swimmer field is set, and getItemType, getTeamName and the delete
 * methods all branch on that. Each row gets a random id and compares equal by that id alone. Team
 * name plus the alternate flag put rows into groups through isSameTeamGroup.
 */
package com.elrafen.swimcore.ui.models;

import com.rits.cloning.Cloner;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.swimcore.ui.views.MeetEntriesEventDetailTeamListView;

import java.util.ArrayList;
import java.util.List;

public class RelayBuilderUIModel extends ODObject {
    /**
     * Set only by the team constructor: a clone whose member list is cut down to the starters or
     * to the alternates.
     */
    private RelayTeamModel team;
    /**
     * When non-null, the row is a swimmer row, and the teamName field becomes the source of the
     * row's team name.
     */
    private RelaySwimmerModel swimmer;
    private String teamName;
    private boolean isAlternateTeam;
    private boolean isHandedEntryTime;

    /**
     * One shared Cloner deep-copies the team or swimmer handed to the constructors of every
     * instance.
     */
    private static Cloner cloner = Cloner.standard();

    /**
     * Sets only the id, so team and swimmer stay null and getItemType reports the team type.
     * Because equals compares ids only, this instance equals any row with the same id.
     */
    public RelayBuilderUIModel(int id) {
        this.setId(id);
    }

    public RelayBuilderUIModel(RelaySwimmerModel swimmer, String teamName) {
        // The alternate flag comes from the swimmer's leg order: leg 5 or higher gives true, and
        // legs 1 to 4 give false.
        initData(swimmer, teamName, swimmer.isAlternatedMember());
    }

    public RelayBuilderUIModel(RelaySwimmerModel swimmer, String teamName, boolean isAlternateTeam) {
        initData(swimmer, teamName, isAlternateTeam);
    }

    public RelayBuilderUIModel(RelayTeamModel team, boolean isAlternateTeam) {
        this.team = cloner.deepClone(team);
        List<RelaySwimmerModel> relaySwimmers = new ArrayList<>();
        // Iterates the caller's team, not the clone, so the kept swimmers are the caller's own
        // objects. setMembers below then replaces the clone's copied list with them.
        for (RelaySwimmerModel item : team.getMembers()) {
            // Keeps a member whose alternate status matches the requested group. For example, legs
            // 1 to 4 are kept when isAlternateTeam is false, and leg 5 is kept when it is true.
            if (item.isAlternatedMember() && isAlternateTeam || !item.isAlternatedMember() && !isAlternateTeam) {
                relaySwimmers.add(item);
            }
        }

        this.team.setMembers(relaySwimmers);
        this.isAlternateTeam = isAlternateTeam;
        this.teamName = team.getTeamName();
        // A fresh random id means the starter row and the alternate row built from the same team
        // compare unequal.
        this.setId(com.elrafen.ondeck.utilities.Utils.getRandomInt());
    }

    private void initData(RelaySwimmerModel swimmer, String teamName, boolean isAlternateTeam) {
        // Cloning before setTeamName leaves the caller's swimmer with its old team name.
        this.swimmer = cloner.deepClone(swimmer);
        this.swimmer.setTeamName(teamName);
        this.teamName = teamName;
        this.setId(com.elrafen.ondeck.utilities.Utils.getRandomInt());
        this.isAlternateTeam = isAlternateTeam;
    }

    public boolean isSameTeamGroup(RelayBuilderUIModel uiModel) {
        // Two rows are in one group only when both the team name and the alternate flag match. A
        // deleted swimmer row has name "", so it leaves its named group.
        return getTeamName().equals(uiModel.getTeamName()) && isAlternateTeam() == uiModel.isAlternateTeam();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RelayBuilderUIModel) {
            if (obj == null) return false;

            return this.getId() == ((RelayBuilderUIModel) obj).getId();
        }

        return false;
    }

    public boolean isSwimmerItemModel() {
        return this.swimmer != null;
    }

    public String getTeamName() {
        // Team rows read the name from the cloned team. setTeamName on a team row therefore
        // changes the field but not what this method returns.
        return this.swimmer != null ? teamName : this.team.getTeamName();
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
        if (this.swimmer != null) {
            this.swimmer.setTeamName(teamName);
        }
    }

    public RelayTeamModel getTeam() {
        return team;
    }

    public RelaySwimmerModel getSwimmer() {
        return swimmer;
    }

    /**
     * Stores the given object without cloning, and does not copy its team name into the teamName
     * field.
     */
    public void setSwimmer(RelaySwimmerModel swimmer) {
        this.swimmer = swimmer;
    }

    public boolean isAlternateTeam() {
        return isAlternateTeam;
    }

    public void setAlternateTeam(boolean alternateTeam) {
        isAlternateTeam = alternateTeam;
    }

    public boolean isHandedEntryTime() {
        return isHandedEntryTime;
    }

    public void setHandedEntryTime(boolean handedEntryTime) {
        isHandedEntryTime = handedEntryTime;
    }

    /**
     * Re-derives the flag from the swimmer's current leg order after legs move, for example from 4
     * to 5. Team rows keep their flag.
     */
    public void recheckAlternation(){
        if(this.swimmer != null){
            isAlternateTeam = this.swimmer.isAlternatedMember();
        }
    }

    public int getItemType() {
        MeetEntriesEventDetailTeamListView.RELAY_UI_ITEM_TYPE type = MeetEntriesEventDetailTeamListView.RELAY_UI_ITEM_TYPE.TEAM;
        if (this.swimmer != null) type = MeetEntriesEventDetailTeamListView.RELAY_UI_ITEM_TYPE.SWIMMER;

        // The ordinal depends on the declaration order of the view's enum, so reordering that enum
        // changes the value returned here.
        return type.ordinal();
    }

    public boolean isMarkedAsDeleted() {
        if (team != null && team.isMarkAsDeleted()) return true;
        if (swimmer != null && swimmer.isMarkAsDeleted()) return true;

        return false;
    }

    public void markedAsDeleted() {
        // Team rows return early. A swimmer row also clears its team name in both places, so
        // getTeamName returns "".
        if (team != null) {
            team.setMarkAsDeleted(true);
            return;
        }

        if (swimmer != null) {
            swimmer.setMarkAsDeleted(true);
            swimmer.setTeamName("");
            teamName = "";
        }
    }
}
