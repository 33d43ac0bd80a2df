/*
 * A filter option set from a given id and name.
 */
package com.elrafen.ondeck.entities;

public class MeetType extends FilterOption {
	private static final long serialVersionUID = -3980118812905645953L;

	public MeetType(int id, String name){
		setId(id);
		setName(name);
	}
}
