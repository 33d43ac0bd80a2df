/*
 * Reply that carries a list of members; the getter replaces a missing list with a stored empty
 * one, so it never returns null.
 */
package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.entities.Member;

import java.util.ArrayList;
import java.util.List;

public class MembersResponse extends Response {
    private List<Member> items;

    public List<Member> getMembers() {
        if(items == null) {
            items = new ArrayList<>();
        }
        return items;
    }
}
