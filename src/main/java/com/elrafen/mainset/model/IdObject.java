/*
 * Serializable ODObject that exposes its id as a long and, for ids above zero, hashes by that id
 * value.
 */
package com.elrafen.mainset.model;

import com.elrafen.ondeck.entities.ODObject;

import java.io.Serializable;

public class IdObject extends ODObject implements Serializable {
	private static final long serialVersionUID = 1L;

	public long getLongId() {
		return Long.valueOf(super.getId());
	}
	
	@Override
	public int hashCode() {
		// Only a positive id is used as the hash; an id of zero or below falls back to ODObject's
		// own hashCode.
		if(getId() > 0)
			return Long.valueOf(getId()).hashCode();
		return super.hashCode();
	}

}
