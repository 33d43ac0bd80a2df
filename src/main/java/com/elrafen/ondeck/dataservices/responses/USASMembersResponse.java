/*
 * Reply that carries a list of USASMember entries; the getter replaces a missing list with a
 * stored empty one, so it never returns null.
 */
package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.entities.USASMember;

import java.util.ArrayList;
import java.util.List;

public class USASMembersResponse extends Response {

    private List<USASMember> items;

    public List<USASMember> getUSASMembers() {
        if(items == null){
            items = new ArrayList<USASMember>();
        }
        return items;
    }
}
