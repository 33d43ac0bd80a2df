/*
 * Horizontal row that places each cell view followed by a one-pixel divider, keeping the cells
 * alone in subViews so that cell i is child 2i and its divider is child 2i+1. renderCells rebuilds
 * the whole row, while renderCellAtIndex swaps one cell in place. The freeze flag and data come
 * from the RowModel when one is set, and otherwise from the local flag.
 */
package com.elrafen.mainset.ui.views.spreadsheetview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class RowView extends LinearLayout {
	private List<View> subViews;
	public int row;
	/**
	 * Divider width in pixels, also added to every total that getTotalWidthOfCell returns.
	 */
	private int cellDivider = 1;

	private RowModel rowModel;
	private boolean isFreezeRow;

	public RowView(Context context) {
		super(context);
		subViews = new ArrayList<>();
	}

	/**
	 * These constructors leave subViews null; the addViewCell methods create it on first use, and
	 * getCellCount treats null as zero.
	 */
	public RowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RowView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getRow() {
		return row;
	}

	public RowModel getRowModel() {
		return rowModel;
	}

	public void setRowModel(RowModel rowModel) {
		this.rowModel = rowModel;
	}

	private void refreshView() {
		// Resets the row to 50 dp tall and drops every child and cell before a full re-render.
		this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) UIHelper.dpToPixel(50)));
		this.removeAllViews();
		subViews = new ArrayList<>();
	}

	public void setFreezeRow(boolean isFreezeRow) {
		this.isFreezeRow = isFreezeRow;
	}

	/**
	 * The index must be below getCellCount, and an empty row returns null.
	 */
	public View getRowItemViewAt(int index) {
		if(getCellCount() > 0)
			return subViews.get(index);
		return null;
	}

	protected void renderCells(List<View> cellViews) {
		refreshView();
		for (int i = 0; i < cellViews.size(); i++) {
			addViewCell(cellViews.get(i));
		}
	}

	protected void renderCellAtIndex(View cellView, int index) {
		// The index is a cell index: the old cell and its divider are the children at twice the
		// index and the one after, and the old cell leaves subViews too.
		if (this.getChildCount() > 0 && index * 2 < this.getChildCount() && this.getChildAt(index * 2) != null) {
			this.removeViews(index * 2, 2);
			subViews.remove(index);
		}
		addViewCell(cellView, index);
	}

	private void addViewCell(View view , int index) {
		if(subViews == null) {
			subViews = new ArrayList<>();
		}
		this.addView(view, index * 2);
		this.addView(this.getDevider(), index * 2 + 1);
		// Inserting at the same cell index keeps subViews aligned with the cell children.
		subViews.add(index, view);
	}

	private void addViewCell(View view) {
		if(subViews == null) {
			subViews = new ArrayList<>();
		}
		this.addView(view);
		this.addView(this.getDevider());
		subViews.add(view);
	}

	public boolean isFreezeRow() {
		if(rowModel != null) return rowModel.isFreezeRow();
		return  isFreezeRow;
	}

	public int getTotalWidthOfCell(int index) {
		int total = 0;
		if(this.getCellCount() != 0 && index < this.getCellCount()) {
			View view = getRowItemViewAt(index);
			LayoutParams params = (LayoutParams)view.getLayoutParams();
			// For a width of 200 with margins of 4 and 4, this gives 208, plus the divider for
			// 209; an out-of-range index returns just the divider width.
			total = params.width + params.leftMargin + params.rightMargin;
		}
		return total + cellDivider;
	}

	public Object getData() {
		if(rowModel != null) return rowModel.getData();
		return null;
	}

	private View getDevider() {
		View v = new View(this.getContext());
		v.setLayoutParams(new LayoutParams(cellDivider, LayoutParams.MATCH_PARENT));
		v.setBackgroundColor(UIHelper.getResourceColor(R.color.pos_border_color));
		v.setTag("DEVIDER");
		return v;
	}

	public int getCellCount() {
		return this.subViews != null ? this.subViews.size() : 0;
	}
}
