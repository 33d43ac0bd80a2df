/*
 * Yes/No filter option that matches members or swimmers by whether they count as USAS athletes,
 * copying id, name and option name from an existing filter.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.ondeck.businesses.CacheDataManager;

public class USASAthlete extends YesNo{
    
    public USASAthlete(YesNo filter){
        setId(filter.getId());
        setName(filter.getName());
        setOptionName(filter.getOptionName());
    }
    
    public boolean isMemberMatched(Member member) {
        return isUSASAthlete(member);
    }

    public boolean isSwimmerMatched(Swimmer swimmer) {
        return isUSASAthlete(swimmer.getMember());
    }
    
    /**
     * A member counts only if it is flagged and the cache allows showing that info, and a null
     * member matches only the No option; e.g. a flagged member with display disallowed matches No.
     */
    private boolean isUSASAthlete(Member member){
        if(member == null){
            return "No".equalsIgnoreCase(getName());
        }        
        boolean isUSAUser = member.isUSASAthlete() && CacheDataManager.allowDisplayingUSASMemberInfo();
        
        return (isUSAUser && "Yes".equalsIgnoreCase(getName())) || (!isUSAUser && "No".equalsIgnoreCase(getName()));
    }

}
