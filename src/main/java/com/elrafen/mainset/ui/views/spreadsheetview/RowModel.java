/*
 * Holds one row's index, data object and freeze flag; both constructors start with isFreezeRow
 * false, and only the public field can mark a header row.
 */
package com.elrafen.mainset.ui.views.spreadsheetview;

public class RowModel {
	public boolean isFreezeRow;
	private int index;
	private Object data;
	public RowModel(int idx) {
		index = idx;
		isFreezeRow = false;
	}

	public RowModel(int idx, Object data) {
		index = idx;
		isFreezeRow = false;
		this.data = data;
	}
	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	protected int getIndex() {
		return index;
	}

	public boolean isFreezeRow() {return isFreezeRow;}
}
