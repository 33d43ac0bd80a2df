/*
 * Holds app-wide constants; each sort-by option pairs a fixed int code with a mutable descending
 * flag.
 */
package com.elrafen.sestudio;

public class Constants {
    public enum CLASS_STUDENTS_SORT_BY {
        CLASS(0),
        ALPHABETICALLY(1),
        GENDER(2),
        MEMBER_GROUP(3)
        ;

        private final int value;

        CLASS_STUDENTS_SORT_BY(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Enum constants are single shared instances, so a flag set here by one caller is seen by
         * every user of that constant.
         */
        private boolean isDescendingOrder;

        public boolean isDescendingOrder() {
            return isDescendingOrder;
        }

        public void setDescendingOrder(boolean descendingOrder) {
            isDescendingOrder = descendingOrder;
        }
    }
}
