/*
 * Filter option whose Type enum maps numeric ids to named access levels. getClassAdminType turns a
 * stored id back into its Type.
 */
package com.elrafen.ondeck.entities;

public class LessonAdminType extends FilterOption {
    public enum Type {
        NO_ACCESS(0), FULL_ACCESS(65536), INTER_ACCESS(262144), LIMITED_ACCESS(131072),
        /**
         * The MOBILE_ATTND_MESSAGE id is 65536 + 262144 + 65536 = 393216, a value no other
         * constant uses.
         */
        MOBILE_ATTND(524288), MOBILE_ATTND_MESSAGE(65536 + 262144 + 65536);
        private int id;

        Type(int id) {
            this.id = id;
        }

        public int getId() {
            return this.id;
        }
    }

    private static final long serialVersionUID = 3408126944854395006L;

    public LessonAdminType(int id, String name) {
        super(id, name);
    }

    /**
     * Returns the constant whose id equals the argument, or null for any other value: 0 gives
     * NO_ACCESS, 1 gives null.
     */
    public static Type getClassAdminType(int id) {
        for (Type type : Type.values()) {
            if (id == type.getId())
                return type;
        }
        return null;
    }
}
