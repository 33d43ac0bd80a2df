/*
 * Base decorator for TableSheetView that builds header, checkbox and content cell views for each
 * row and index, sizes them, and tracks which rows are selected. Each header cell records its
 * measured width in mapWidths the first time it lays out, and getWidthForItem then returns that
 * width, or one set through putCellWidth, instead of the 100 dp default. When checkbox support is
 * on and columns are frozen, index 0 of every row is a checkbox container whose checked state
 * decorateCellView derives from selectedIds, where K_SELECT_ALL marks every row. Subclasses supply
 * columns, titles and content views through the hooks that return null or "" here.
 */
package com.elrafen.mainset.ui.views.spreadsheetview;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.TableColumn;
import com.elrafen.dataviews.supports.dataaccess.BaseDataModel;
import com.elrafen.dataviews.supports.dataaccess.Order;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCheckBox;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
	Configures UI and data for RowView cells
 */
public abstract  class PosBaseSheetViewDecorator implements TableSheetView.IGGSpreadSheetDecorate {
	/**
	 * Returned by getObjectId for a null row, and set below K_SELECT_ALL so that the check
	 * objectId > K_NULL_OBJECT_ID excludes only null rows.
	 */
	public static final int K_NULL_OBJECT_ID = -2;
	public static final int K_SELECT_ALL = -1;
	public static final String TAG_CHECKBOXVIEW = "CHECKBOX";
	public static final String TAG_HEADER_BTN = "HEADERBTN";
	/**
	 * Each state carries an integer code so callers can pass sort states as ints; getStateByValue
	 * maps any unknown code to GONE.
	 */
	public enum SortState {
		ASC(1), DES(-1), NONE(2), GONE(0);
		SortState(int value)
		{
			associatedValue = value;
		}
		private int associatedValue;
		/**
		 * GONE yields 0, meaning no icon, and the default label falls into the GONE case.
		 */
		public int getSortIcon() {
			switch (this) {
				case ASC: return R.drawable.updown_icon_up;
				case DES: return R.drawable.updown_icon_down;
				case NONE: return R.drawable.updown_icon_gray;
				default:
				case GONE:return 0;
			}
		}

		/**
		 * Linear search over the four states, so -1 gives DES, 2 gives NONE and 5 gives GONE.
		 */
		public static SortState getStateByValue(int value) {
			for(SortState state: SortState.values())
			{
				if(state.associatedValue == value) return state;
			}
			return GONE;
		}
	}

	private Order currentSorted;
	private DataTableViewSpecification tableViewSpecification;
	private Context context;
	private boolean supportCheckbox;
	private List<String> enableColumns;
	private List<Integer> selectedIds;
	private Map<String, Integer> mapWidths = new ArrayMap<>();
	public void setCurrentSorted(Order currentSorted) {
		this.currentSorted = currentSorted;
	}

	public Order getCurrentSorted() {
		return currentSorted;
	}

	/**
	 * For example, the default single freeze column plus an enabled checkbox gives 2.
	 */
	public int getTotalFreezeColumns() {return this.getNumberOfFreezeColumns() + (isSupportCheckbox()?1: 0);}
	public void setTableViewSpecification(DataTableViewSpecification tableViewSpecification) {
		this.tableViewSpecification = tableViewSpecification;
	}

	public DataTableViewSpecification getTableViewSpecification() {
		return tableViewSpecification;
	}

	public Context getContext() {return context;}
	public void setContext(Context context) {this.context = context;}
	public PosBaseSheetViewDecorator(Context context) {
		this.context = context;
	}

	public boolean isSupportCheckbox() {
		return supportCheckbox;
	}

	public void setSupportCheckbox(boolean supportCheckbox) {
		this.supportCheckbox = supportCheckbox;
	}

	public void setEnableColumns(List<String> enableColumns) {
		this.enableColumns = enableColumns;
	}

	/**
	 * Starts from 100 dp converted to pixels and takes the stored width for the column's key when
	 * there is one.
	 */
	@Override
	public int getWidthForItem(TableSheetView sheetView, RowView rowView, int index) {
		// default
		int size= (int)UIHelper.dpToPixel(100);
		TableColumn column = this.getColumnAt(sheetView.isFreezeColumns(), index);
		// Without a column, the index text is the key, so index 3 becomes "3", which matches the
		// key the header's layout listener stores under.
		String keyName = column != null? column.getFieldName() :  index + "";

		if(size >= 0 && mapWidths != null && mapWidths.containsKey(keyName)) {
			size = mapWidths.get(keyName);
		}
		return size;
	}


	@Override
	public void decorateCellView(TableSheetView sheetView, RowView rowView, int index) {
		View rootView = rowView.getRowItemViewAt(index);
		if (rootView instanceof TextView) {
			TextView textView = (TextView)rootView;
			// Frozen (header) rows get white text and body rows primary black.
			textView.setTextColor(UIHelper.getResourceColor(rowView.isFreezeRow()?R.color.white: R.color.primary_black));
		}
		// Only the checkbox container carries this tag. RowView places a divider after each cell,
		// so for index 0 the hidden child is the divider after the checkbox.
		if (rootView.getTag() instanceof String && rootView.getTag().equals(TAG_CHECKBOXVIEW)) {
			rowView.getChildAt(index + 1).setVisibility(View.GONE);
			// With no selection recorded, the checkbox keeps the state it was created with.
			if (selectedIds == null || selectedIds.size() == 0) return;
			Object object = rowView.getData();
			LinearLayout checkboxContainer = (LinearLayout) rootView;
			ODCheckBox checkBox = (ODCheckBox)checkboxContainer.getChildAt(0);
			int objectId = getObjectId(object);
			// For example, selectedIds [-1] checks every non-null row, while [7] checks only the
			// row with id 7.
			if (objectId > K_NULL_OBJECT_ID)
				checkBox.setChecked((selectedIds.contains(K_SELECT_ALL) || selectedIds.contains(objectId)));
			else checkBox.setSelected(false);
		}
	}

	@Override
	public void decorateSectionView(View sectionView, int section, SectionListView.Section rowView) {

	}

	@Override
	public View getViewForItem(TableSheetView sheetView, RowView rowView, int index) {
		TableColumn column = getColumnAt(sheetView.isFreezeColumns(), index);
		// Header cells get a sort-button view, except for the checkbox slot, which is index 0 when
		// checkbox support is on and columns are frozen.
		if (rowView.isFreezeRow() && (!isSupportCheckbox() || !sheetView.isFreezeColumns() || index > 0)) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.pos_sheet_data_view_sorted_button_item, null);
			view.setTag(TAG_HEADER_BTN + index);
			String tag = column != null? column.getFieldName() :  index + "";
			// The first layout pass stores the measured width under the column key, and later
			// layouts never overwrite it, though putCellWidth can.
			view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
				if(!mapWidths.containsKey(tag)) {
					mapWidths.put(tag, view.getMeasuredWidth());

				}
			});
			// An empty title leaves the label as inflated.
			String title = this.getTitleRow(sheetView, rowView, index);
			if(!TextUtils.isEmpty(title)) {
				((TextView)view.findViewById(R.id.tvLabel)).setText(title);
			}
			return view;
		} else if (sheetView.isFreezeColumns() && isSupportCheckbox() && index == 0) {
			return getCheckButtonView(rowView.isFreezeRow());
		} else if (!rowView.isFreezeRow()) {
			// Body rows rely on the subclass's getColumnAt returning a column here, because its
			// field name is read directly.
			return getContentView(rowView, column.getFieldName(), sheetView.isFreezeColumns());
		}
		return null;
	}

	@Override
	public int getHeightForRow(TableSheetView sheetView, RowView rowView) {
		return (int)UIHelper.dpToPixel(50);
	}

	@Override
	public String getTitleRow(TableSheetView sheetView, RowView rowView, int index) {
		return "";
	}

	public TableColumn getColumnAt(boolean isFreezeColumns, int index) {
		return null;
	}

	protected int getNumberOfFreezeColumns() {
		return 1;
	}

	public int getNumberOfMainColumns() {
		// Without a specification, no main columns are reported.
		if(tableViewSpecification == null) return 0;
		return tableViewSpecification.getVisibleUnremovedCount();
	}

	protected View getContentView(ViewGroup parentView, String fieldName, boolean isFreezeColumn) {
		return null;
	}

	public void recanculateFreezeWidths(int totalWidth) {
	}

	public void recanculateMainWidths(int totalMainRowWidth) {
	}

	public void setSortButtonState(View cellView, int state) {
		// Integer codes are mapped through getStateByValue, so an unknown code hides the button.
		this.setSortButtonState(cellView, SortState.getStateByValue(state));
	}
	public void setSortButtonState(View cellView, SortState state) {
		View viewBtn = cellView.findViewById(R.id.toggleBtn);
		if(viewBtn == null) return;
		// The state is kept as the button's tag. An icon is only applied when it is non-zero, so
		// GONE hides the button without changing its background.
		viewBtn.setTag(state);
		viewBtn.setVisibility(state == SortState.GONE?View.GONE: View.VISIBLE);
		int iconDrawableId = state.getSortIcon();
		if(iconDrawableId != 0) {
			viewBtn.setBackground(UIHelper.getDrawable(iconDrawableId));
		}
	}

	/**
	 * The container tag lets decorateCellView recognise this cell, and a tap on the checkbox is
	 * forwarded to any click listener set on the container.
	 */
	private LinearLayout getCheckButtonView(boolean isHeaderView) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setTag(TAG_CHECKBOXVIEW);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(UIHelper.getResourceColor(isHeaderView?R.color.tab_background_color:R.color.transparent));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ODCheckBox checkBox = new ODCheckBox(getContext());
		checkBox.setId(R.id.checkBox);
		layout.addView(checkBox, params);
		checkBox.setOnClickListener(v -> {
			if (layout.hasOnClickListeners()) layout.callOnClick();
		});
		return layout;
	}

	public void addSelectedId(int customerId) {
		if (selectedIds == null) selectedIds = new ArrayList<>();
		Integer integer = new Integer(customerId);
		// An id is added at most once.
		if (!selectedIds.contains(integer))
			selectedIds.add(integer);
	}

	/**
	 * Removes the id if it is present. Only removing K_SELECT_ALL with deleteSelectAll true
	 * empties the whole list; removeId(-1, false) drops just the marker.
	 */
	public void removeId(int idremove, boolean deleteSelectAll) {
		if (selectedIds == null) return;
		Integer integer = idremove;
		selectedIds.remove(integer);
		if (idremove == K_SELECT_ALL && deleteSelectAll)
			selectedIds = new ArrayList<>();
	}

	protected boolean isSelectId(int id) {
		// The select-all marker makes every id count as selected.
		if (isSelectAll()) return true;
		if (selectedIds == null) return false;
		Integer integer = new Integer(id);
		return selectedIds.contains(integer);
	}

	public List<Integer> getSelectedIds() {
		return selectedIds;
	}

	public boolean isSelectAll() {
		return selectedIds != null && selectedIds.size() > 0 && selectedIds.contains(K_SELECT_ALL);
	}
	/**
	 * Needs tableViewSpecification to be set. A hidden column and an empty or missing enable list
	 * both return true; otherwise the result is whether fieldName is in the list.
	 */
	protected boolean checkColumnsEnable(String fieldName) {
		if (fieldName == null || TextUtils.isEmpty(fieldName)) return false;
		TableColumn column = this.tableViewSpecification.getColumnsByFieldName(fieldName);
		if (column != null && !column.isVisible()) return true;
		if (enableColumns == null || enableColumns.size() <= 0) return true;
		return enableColumns.contains(fieldName);
	}

	/**
	 * Returns this so calls can be chained, and an entry set here replaces any width recorded by a
	 * header's layout listener.
	 */
	public PosBaseSheetViewDecorator putCellWidth(String columnName, int width) {
		if(mapWidths == null) mapWidths = new ArrayMap<>();
		mapWidths.put(columnName, width);
		return this;
	}

	public int getObjectId(Object object) {
		// Any non-null object must be a BaseDataModel, and its id is narrowed to int.
		return object == null? K_NULL_OBJECT_ID : (int)((BaseDataModel)object).getId();
	}
}
