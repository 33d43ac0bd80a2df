/*
 * A filter option for registration status that adds only a serialization id.
 */
package com.elrafen.ondeck.entities;

public class RegistrationStatus extends FilterOption {
    private static final long serialVersionUID = -295098242424867151L;
}
