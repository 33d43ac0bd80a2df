/*
 * Shows items of type T in a platform list or a grid, both created inside this frame. One adapter
 * is shared between them: the visible view holds it, and the hidden view has its adapter set to
 * null. Rows are filled by subclass hooks. Items come from setItems and the edit methods, or page
 * by page from a Loader: when the adapter binds the row at getLoadNextPosition, checkLoadNext runs
 * a Task through Invoker that fetches the next page and appends it. Clicks and long clicks from
 * either view are mapped to item positions and passed to the registered callbacks, and a set of
 * positions supports single or multiple selection. The items list stays null until setItems is
 * called, so addItem, updateItem and removeItem do nothing before that.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.vn.daltenor.R;
import com.vn.daltenor.iinterface.ICancelableTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.iinterface.PaginatedLoader;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Subclasses supply row layouts, setupItem or setupGridItem, and optionally a header, footer,
 * loader and mode support by overriding the protected hooks below.
 */
public abstract class ListView<T> extends FrameLayout {
	
	private List<T>									items;
	private OnItemClicked<T>						onItemClicked;
	private OnItemLongClicked<T>					onItemLongClicked;
	/**
	 * Set before a page request starts and cleared when it succeeds or fails, so repeated binds of
	 * the trigger row start at most one request at a time.
	 */
	boolean											isLoading				= false;
	private Loader<T>								loader;
	/**
	 * Set once a page comes back null or empty, and after that no further pages are requested;
	 * only reset clears it, setItems does not.
	 */
	private boolean									noResult				= false;
	/**
	 * Page number passed to the loader; setItems and reset set it to 0 and each non-empty page
	 * adds one.
	 */
	private int										nextPageIndex			= -1;
	private int										pageSize				= 10;
	private IProgressWatcher						progressIndicator;
	/**
	 * Handle of the running page request, cancelled by setItems and reset so a late result cannot
	 * land in replaced or cleared items.
	 */
	private ICancelableTask							task;
	private OnItemsObserverListener					observerListerner;
	private DisplayMode								currentMode				= DisplayMode.List;
	private boolean									multiSelection			= false;
	private OnSelectionListener<T>					onSelectionListener;
	/**
	 * Positions here are adapter item positions with the header already taken out, and are
	 * shifted when items are removed but not when items are added.
	 */
	private Set<Integer>							selectedsIndex			= new HashSet<Integer>();
	private View									headerView;
	final AdapterView.OnItemClickListener			onItemClickListener		= new AdapterView.OnItemClickListener() {

																				@Override
																				public void onItemClick(
																						AdapterView<?> parent,
																						View v,
																						int position,
																						long id) {
																					// In the list, the adapter position counts the header
																					// row, so it is moved down by one to match the items
																					// list. With a header, a tap on the first item arrives
																					// as 1 and is reported as 0.
																					if (onItemClicked != null) {
																						// The grid never gets a header, so only positions
																						// reported by the list are shifted.
																						if (headerView != null && parent == listView)
																							position--;
																						onItemClicked
																								.clicked(
																										position,
																										ListView.this
																												.getItemAt(position));
																					}

																				}

																			};
	final AdapterView.OnItemLongClickListener		onItemLongClickListener	= new AdapterView.OnItemLongClickListener() {

																				@Override
																				public boolean onItemLongClick(
																						AdapterView<?> parent,
																						View v,
																						int position,
																						long id) {
																					// Returning false leaves the long press unconsumed
																					// when it lands on the header while the header's
																					// long press is turned off, as the constructor sets
																					// it.
																					if (headerView != null
																							&& !headerView
																									.isLongClickable())
																						if (v.equals(headerView))
																							return false;
																					if (onItemLongClicked != null) {
																						// Same header shift as for clicks, so position 0 is
																						// always the first item.
																						if (headerView != null && parent == listView)
																							position--;
																						return onItemLongClicked
																								.longClicked(
																										position,
																										ListView.this
																												.getItemAt(position),
																										v);
																					}
																					return false;
																				}
																			};
	/**
	 * Single index kept apart from selectedsIndex; setSelectedItem changes only this one, while
	 * selectIndex and unSelectIndex change both.
	 */
	int												selectedIndex			= -1;
	private AbsListView								gridView;
	private android.widget.ListView					listView;
	private BaseAdapter								baseAdapter				= new BaseAdapter() {

																				@Override
																				public View getView(int position,
																						View convertView,
																						ViewGroup parent) {

																					// Recycled views are reused as they are, so
																					// setupItem and setupGridItem must set every field
																					// of the row and not rely on earlier state.
																					View view = convertView;
																					if (view == null)
																						view = null;
																					if (view == null)
																						view = createItemView();
																					T item = items.get(position);
																					if (ListView.this.isShowList()) {
																						// The tag records which mode bound the view, so row
																						// code can tell a list row from a grid row.
																						view.setTag(R.id.relatedTag,
																								"list");
																						setupItem(position, item, view);
																					} else {
																						view.setTag(R.id.relatedTag,
																								"grid");
																						setupGridItem(position, item,
																								view);
																					}
																					// Binding the trigger row, by default the last item,
																					// is what starts loading the next page. For example,
																					// with 10 items, showing position 9 calls
																					// checkLoadNext.
																					if (position == getLoadNextPosition()) {
																						checkLoadNext();
																					}
																					return view;
																				}

																				@Override
																				public Object getItem(int position) {
																					return items.get(position);
																				}

																				@Override
																				public int getCount() {
																					// Null-safe so the views can bind the adapter before
																					// setItems; getItem and getView do not check for
																					// null, because the views only ask for positions
																					// below this count.
																					return items == null ? 0
																							: items.size();
																				}

																				@Override
																				public long getItemId(int position) {
																					// Ids are positions, so they shift when items are
																					// inserted or removed.
																					return position;
																				}
																			};

	public ListView(Context context) {
		super(context);
		if (this.supportListMode()) {
			this.listView = this.createListView(context);
			// Transparent background and cache hint let the frame's own background show through
			// the list.
			int color = Color.parseColor("#00000000");
			setListViewBackgroundColor(color);
			setListViewBackgroudCache(color);

			LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			this.addView(listView, param);
			headerView = getHeaderView();
			if (headerView != null) {
				// Long press on the header starts off; setHeaderLongPressEnable can turn it back
				// on.
				setHeaderLongPressEnable(false);
				// Added as not selectable, so the header takes no row selection.
				listView.addHeaderView(this.headerView, null, false);
			}
			View footerView = this.getFooterView();
			if (footerView != null)
				listView.addFooterView(footerView, null, false);

			listView.setOnItemClickListener(onItemClickListener);
			listView.setOnItemLongClickListener(onItemLongClickListener);
			// Both views start hidden; showList or showGrid below makes one visible and gives it
			// the adapter.
			listView.setVisibility(View.GONE);
		}

		if (this.supportGridMode()) {
			this.gridView = this.createGridView(context);
			gridView.setOnItemClickListener(onItemClickListener);
			gridView.setOnItemLongClickListener(onItemLongClickListener);
			if (this.gridView instanceof GridView) {
				GridView grid = (GridView) this.gridView;
				grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
				// Auto-fit columns of the dimension from getGridColumnWidthDimenId, with leftover
				// width shared out to the columns.
				grid.setNumColumns(GridView.AUTO_FIT);
				grid.setColumnWidth(this.getResources().getDimensionPixelSize(
						this.getGridColumnWidthDimenId()));
			}

			LayoutParams param1 = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			this.addView(this.gridView, param1);
			gridView.setVisibility(View.GONE);
		}
		// Check show list
		if (this.showListAtInitialize()) {
			this.showList();
		} else if (this.supportGridMode()) {
			this.showGrid();
		}

	}

	protected View getHeaderView() {
		return null;
	}

	/**
	 * With no items this is -1, which no row ever matches, so the first page has to be requested
	 * directly, as setItems does.
	 */
	protected int getLoadNextPosition() {
		return this.getItemCount() - 1;
	}

	protected AbsListView createGridView(Context context) {
		return new GridView(context);
	}

	protected android.widget.ListView createListView(Context context) {
		return new android.widget.ListView(context);
	}

	protected View getFooterView() {
		return null;
	}

	protected boolean supportListMode() {
		return true;
	}

	protected boolean supportGridMode() {
		return false;
	}

	protected int getItemLayoutId() {
		return 0;
	}

	protected int getItemGridLayoutId() {
		return 0;
	}

	protected View createItemView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// The layout follows the current mode. Both ids default to 0, so a subclass must override
		// the one for each mode it shows.
		View view = inflater.inflate(this.isShowList() ? this
				.getItemLayoutId() : this.getItemGridLayoutId(), null);
		return view;
	}

	public void selectIndex(int index) {
		this.selectedIndex = index;
		// Without multi-selection any earlier choice is dropped first. For example, {2} becomes
		// {5} after selectIndex(5), and the listener gets count 1.
		if (!this.multiSelection)
			selectedsIndex.clear();
		selectedsIndex.add(index);
		this.refreshListView();
		if (onSelectionListener != null)
			onSelectionListener.onItemSelection(selectedsIndex.size(),
					this.getItemAt(index));
	}

	public void unSelectIndex(int index) {
		if (index == this.selectedIndex)
			this.selectedIndex = -1;
		// The int is boxed, so this removes the value rather than the element at that index.
		selectedsIndex.remove(index);
		this.refreshListView();
		// The listener still gets the item that was just unselected, together with the new count.
		if (onSelectionListener != null)
			onSelectionListener.onItemSelection(selectedsIndex.size(),
					this.getItemAt(index));
	}

	/**
	 * Replaces the selection without refreshing the views or calling the selection listener.
	 */
	public void setDefaultSelectedIndex(List<Integer> indexes) {
		selectedsIndex.clear();
		for (Integer i : indexes)
			selectedsIndex.add(i);
	}

	public void setDefaultSelected(List<T> list) {
		List<Integer> ints = new ArrayList<Integer>();
		for (int i = 0; i < list.size(); i++) {
			// Each wanted item maps to the first position whose item equals it; items not found
			// are left out.
			T a = list.get(i);
			for (int j = 0; j < this.getItemCount(); j++) {
				T b = this.getItemAt(j);
				if (b != null && b.equals(a) && !ints.contains(a)) {
					ints.add(j);
					break;
				}
			}
		}
		this.setDefaultSelectedIndex(ints);
	}

	public List<T> getSelectedItems() {
		List<T> ret = new ArrayList<T>();
		// Follows HashSet iteration order, not the order of selection; a stored position past the
		// end of the list throws.
		for (Integer i : selectedsIndex)
			ret.add(items.get(i));
		return ret;
	}

	public void setOnSelectionListener(OnSelectionListener<T> observer) {
		this.onSelectionListener = observer;
	}

	public boolean isSelected(int index) {
		return selectedsIndex.contains(index);
	}

	public void setMultiSelection(boolean enable) {
		this.multiSelection = enable;
	}

	public void setHeaderLongPressEnable(boolean enable) {
		if (headerView != null)
			headerView.setLongClickable(enable);
	}

	public static enum DisplayMode {
		List, Grid, StaggeredGrid;
	}

	public boolean isShowList() {
		return DisplayMode.List == this.currentMode;
	}

	public void setObserverListerner(OnItemsObserverListener observer) {
		this.observerListerner = observer;
	}

	/**
	 * Assumes list mode is supported, since the list view is used without a null check.
	 */
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		this.listView.setOnScrollListener(listener);
		if (this.gridView != null)
			this.gridView.setOnScrollListener(listener);
	}

	protected int getGridColumnWidthDimenId() {
		return R.dimen.grid_item_width;
	}

	protected boolean showListAtInitialize() {
		return true;
	}

	/**
	 * Detaching the adapter from the hidden view means only the visible view binds rows, so only
	 * it can trigger page loads.
	 */
	synchronized public void showList() {
		this.currentMode = DisplayMode.List;
		if (this.gridView != null) {
			gridView.setAdapter(null);
			this.gridView.setVisibility(View.GONE);
		}
		if (this.listView != null) {
			this.listView.setAdapter(baseAdapter);
			listView.setVisibility(View.VISIBLE);
		}
	}

	public void setSelectionIndex(int index) {
		if (this.listView != null)
			this.listView.setSelection(index);
		if (this.gridView != null)
			this.gridView.setSelection(index);
	}

	synchronized public void showGrid() {
		this.currentMode = DisplayMode.Grid;
		if (this.listView != null) {
			listView.setAdapter(null);
			this.listView.setVisibility(View.GONE);
		}
		if (this.gridView != null) {
			this.gridView.setAdapter(baseAdapter);
			this.gridView.setVisibility(View.VISIBLE);
		}
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setOnItemClicked(OnItemClicked<T> onItemClicked) {
		this.onItemClicked = onItemClicked;
	}

	public void setOnItemLongClicked(OnItemLongClicked<T> onItemLongClicked) {
		this.onItemLongClicked = onItemLongClicked;
	}

	public void setProgressIndicator(IProgressWatcher progressIndicator) {
		this.progressIndicator = progressIndicator;
	}

	public void setDeviderHeight(int i) {
		listView.setDividerHeight(i);
	}

	public void setDeviderDrawable(Drawable draw) {
		listView.setDivider(draw);
	}

	public void setListViewBackgroundColor(int color) {
		this.listView.setBackgroundColor(color);
	}

	public void setListViewBackgroudCache(int color) {
		this.listView.setCacheColorHint(color);
	}

	public void setGridViewBackgroundColor(int color) {
		this.gridView.setBackgroundColor(color);
	}

	public void setGridViewBackgroudCache(int color) {
		this.gridView.setCacheColorHint(color);
	}

	protected void onLoadDone(int pageIndex) {

	}

	protected void setupItem(int position, T item, View view) {

	}

	protected void setupGridItem(int position, T item, View view) {

	}

	@SuppressWarnings("rawtypes")
	public interface OnItemClicked<T> {
		boolean clicked(int position, T item);
	}

	@SuppressWarnings("rawtypes")
	public interface OnItemLongClicked<T> {
		boolean longClicked(int position, T item, View view);
	}

	public interface OnSelectionListener<T> {
		void onItemSelection(int count, T items);
	}

	/**
	 * Reports only when the loader is a PaginatedLoader, which also supplies the total for
	 * onGotItems.
	 */
	private void notifyItems() {
		if (observerListerner != null) {
			int count = getItemCount();
			if (loader != null && loader instanceof PaginatedLoader) {
				if (count == 0)
					observerListerner.onNoItem();
				else
					observerListerner.onGotItems(count,
							((PaginatedLoader) loader).getTotalResult());
			}
		}
	}

	private void checkLoadNext() {
		// Keeps the field in sync with the (possibly overridden) loader so notifyItems sees it
		if ((this.loader = this.getLoader()) != null && !isLoading && !noResult) {
			isLoading = true;

			Task<Void, List<T>> runner = new Task<Void, List<T>>() {
				@Override
				public List<T> operate(Void... params) {
					// Page index and page size go to the loader as they are; with pageSize 10,
					// page 0 is requested as loadNext(0, 10).
					return loader.loadNext(nextPageIndex, pageSize);
				}

				@Override
				public boolean handleErrorInUI(Throwable throwable) {
					// On failure the page index stays the same, so the next bind of the trigger
					// row asks for the same page again.
					isLoading = false;
					onLoadDone(nextPageIndex);
					return true;
				}

				@Override
				public void updateUI(List<T> data) {
					isLoading = false;
					// onLoadDone gets the index of the page just requested, before it is advanced
					// below.
					onLoadDone(nextPageIndex);
					if (data == null || data.size() == 0) {
						noResult = true;
						// An empty page after items were shown sends no notice; only an empty list
						// reports onNoItem.
						if (getItemCount() == 0) {
							notifyItems();
						}
					} else {
						// Example: after loadNext(0, 10) returns 10 items, the index becomes 1 and
						// the list holds 10, so binding position 9 asks for page 1.
						nextPageIndex++;
						items.addAll(data);
						refreshListView();
						notifyItems();
					}
				}

				@Override
				public String getDescription() {
					return null;
				}
			};
			task = Invoker
					.invoke(runner, progressIndicator == null ? new IProgressWatcher() {

						@Override
						public void onTaskEnds() {
						}

						@Override
						public void onTaskBegins() {
						}

						@Override
						public void onInfo(float progress, String info) {
						}
					} : progressIndicator, new Void[] { null });
		}
	}

	/**
	 * Subclasses can override this to supply a loader; checkLoadNext copies the result into the
	 * field so notifyItems sees the same loader.
	 */
	protected Loader<T> getLoader() {
		return this.loader;
	}

	public void scrollToBottom() {
		// With this transcript mode the list scrolls to its last row whenever the data changes.
		this.listView.setTranscriptMode(android.widget.ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
	}

	public void disableScroll() {
		// Turns transcript scrolling back off, so new data no longer moves the list; the user can
		// still scroll.
		this.listView.setTranscriptMode(android.widget.ListView.TRANSCRIPT_MODE_DISABLED);
	}

	public void setSelectedItem(int index, boolean isClicked) {
		// Leaves selectedsIndex and the views as they are; the click callback gets the index as
		// given, with no header shift.
		this.selectedIndex = index;
		if (this.onItemClicked != null && isClicked)
			this.onItemClicked.clicked(index, this.items.get(index));
	}

	public int getSelectedIndex() {
		return this.selectedIndex;
	}

	protected boolean isEqual(String name, T item) {
		return false;
	}

	public T getItemAt(int position) {
		// Out-of-range and negative positions return null instead of throwing, and callers such as
		// removeItem rely on this.
		if (this.items != null && position < this.items.size() && position >= 0)
			return items.get(position);
		return null;
	}

	public void setItems(List<T> items) {
		// The caller's list is copied, so later edits to it do not show here.
		this.items = new ArrayList<T>(items);
		if (this.task != null) {
			task.cancel();
			task = null;
		}
		this.isLoading = false;
		this.nextPageIndex = 0;
		this.refreshListView();
		// Asks for the first page at once, because the trigger row cannot match while the list is
		// empty. The loaded items are added after the ones given here.
		this.checkLoadNext();
	}

	public void addItem(T item) {
		// New items go to the top; selected positions are not shifted for them.
		this.addItem(0, item);
	}

	public void updateItem(int pos, T item) {
		if (items != null) {
			items.remove(pos);
			items.add(pos, item);
			this.refreshListView();
		}
	}

	/**
	 * Depends on isEqual, which matches nothing unless a subclass overrides it, so by default this
	 * returns -1.
	 */
	public int findItem(String name) {
		if (items == null)
			return -1;
		int size = this.getItemCount();
		for (int i = 0; i < size; i++)
			if (this.isEqual(name, items.get(i)))
				return i;
		return -1;
	}

	public void addItem(int pos, T item) {
		if (items != null) {
			items.add(pos, item);
			this.refreshListView();
		}
	}

	public void removeItem(int pos) {
		if (items != null && pos >= 0 && pos < this.getItemCount()) {
			items.remove(pos);
			// Positions after the removed one move down by one. For example, selection {1, 3, 5}
			// after removing 3 becomes {1, 4}.
			Set<Integer> shifted = new HashSet<Integer>();
			for (Integer i : selectedsIndex)
				if (i != pos)
					shifted.add(i > pos ? i - 1 : i);
			selectedsIndex = shifted;
			this.refreshListView();
		}
	}

	public void removeItem(T item) {
		// The count is read once; after a removal the list is shorter, and getItemAt returns null
		// for the positions past the new end, so they are skipped.
		int size = this.getItemCount();
		for (int i = 0; i < size; i++) {
			T d = this.getItemAt(i);
			if (d != null && d.equals(item))
				this.removeItem(i);
		}
	}

	public void refreshListView() {
		if (this.baseAdapter != null)
			this.baseAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns to the state needed for paging from page 0: the request is cancelled, items and
	 * selections are cleared, and noResult is reset. The loader itself is kept.
	 */
	public void reset() {
		if (this.task != null) {
			task.cancel();
			task = null;
		}
		if (this.items != null)
			this.items.clear();
		this.nextPageIndex = 0;
		this.noResult = false;
		this.isLoading = false;
		this.selectedsIndex.clear();
		this.selectedIndex = -1;
		this.refreshListView();

	}

	public android.widget.ListView getListView() {
		return listView;
	}

	public AbsListView getGridView() {
		return this.gridView;
	}

	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	/**
	 * Returns the live list, so changes made through it reach the adapter only after
	 * refreshListView.
	 */
	public List<T> getItems() {
		return this.items;
	}

	public void setLoader(Loader<T> loader) {
		this.loader = loader;
	}

	public interface OnItemsObserverListener {
		void onGotItems(int count, int total);

		void onNoItem();
	}
}
