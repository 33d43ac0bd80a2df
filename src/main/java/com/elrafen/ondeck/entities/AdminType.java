/*
 * Filter option for account admin types: an account matches when its detail info's admin type
 * equals this id, and sorting puts higher ids first.
 */
package com.elrafen.ondeck.entities;

public class AdminType extends FilterOption implements Comparable<AdminType> {
    private static final long serialVersionUID = -7434463830060959837L;

    public AdminType(int id, String name) {
        super(id, name);
    }

    public boolean isAccountMatched(Account account) {
        return getId() == account.getDetailInfo().getAdminType();
    }

    @Override
    public int compareTo(AdminType another) {
        // A null other yields -1, placing this option before it.
        if(another == null) {
            return -1;
        }
        return another.getId() - getId();
    }
}
