/*
 * Filter option naming an author by id and name.
 */
package com.elrafen.ondeck.entities;

public class Author extends FilterOption {
	public Author() {
	}

	public Author(int id, String name) {
		setName(name);
		setId(id);
	}
}
