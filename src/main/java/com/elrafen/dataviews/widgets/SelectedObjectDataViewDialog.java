/*
 * Shows a dialog that lets the user pick ODObject items from a sectioned, paged list, either one
 * item per tap or several confirmed with a Done button. onViewCreated builds the list through
 * initListDataView, an anonymous DataViewItemList subclass whose callbacks read and update this
 * dialog's fields, and then attaches the data view toolbar that holds the select-all checkbox.
 * Selection lives in two places: selectedIds keeps ids across reloads, while the list view holds
 * what is selected on screen. getSelectedIds and getSelectedIdsSize merge the two, and a checked
 * select-all overrides both. The specification loads first and the saved views after it, and
 * picked objects go to pickedHandler before dismissIfCan lets the listener veto closing.
 */
package com.elrafen.dataviews.widgets;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.widgets.views.DataViewItemList;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.widget.ExpandableRecyclerListView;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public abstract class SelectedObjectDataViewDialog<T extends ODObject> extends BaseDialogFragment {
	/**
	 * setSelectionMode maps any value above PICKING_SINGLE to PICKING_MULTIPLE (5 becomes 0),
	 * while negative values are stored unchanged.
	 */
	public static final int PICKING_MULTIPLE = 0;
	public static final int PICKING_SINGLE = 1;
	protected DataViewItemList dataListView;

	private RelativeLayout ltDataViewToolbar;
	private RelativeLayout ltListView;
	protected CheckBox checkBoxAll;
	private ODButton btnDone;
	private ODButton btnCancel;
	private ODIconButton btnToggle;
	private ODTextView tvEmpty;
	private LinearLayout ltBottom;
	private boolean canPullToRefresh = false;

	protected int totalCount; //this is the real total count on server side, this value will be set from outer of this object.
	protected int pageSize = 10;
	/**
	 * Ids kept across reloads, which may include items not yet loaded into the list. A null or
	 * empty value makes isInitSelectedAll start the dialog with select-all checked in multiple
	 * mode.
	 */
	private List<Integer> selectedIds;

	protected DataTableViewSpecification thisSpecification;

	private int selectionMode = PICKING_SINGLE;

	private IPickingObjectHandler pickedHandler;
	private IPickingObjectListener listener;

	private IListObjectLoader loader;

	public interface IPickingObjectHandler <T>{
		void onDidPickedObjects(List<T> objects);
	}

	public interface IListObjectLoader <T>{
		List<T> getList();
	}

	public interface IPickingObjectListener {
		//lets the parent know when the dialog is about to dismiss.
		//return true to allow this dialog to dismiss, otherwise it stays open.
		boolean onDialogWillDismiss(SelectedObjectDataViewDialog dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.picking_item_fm, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitle("SELECT CLASS");

		tvEmpty = view.findViewById(R.id.tvEmpty);
		tvEmpty.setVisibility(View.GONE);

		ltListView  = view.findViewById(R.id.ltListView);

		ltBottom = view.findViewById(R.id.ltBottom);

		btnDone  = view.findViewById(R.id.btnDone);
		btnDone.setOnClickListener(this::onViewClicked);

		btnCancel  = view.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this::onViewClicked);

		ltDataViewToolbar = view.findViewById(R.id.ltDataViewToolbar);

		dataListView = initListDataView();
		// The list gets the current live saved view here because updateLiveSavedView skips it
		// while dataListView is still null.
		dataListView.setSavedView(getLiveSavedView());
		ltListView.addView(dataListView,
			new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT
			)
		);

		// Runs after the list is built; it assigns checkBoxAll, which the list callbacks and
		// isSelectedAll dereference.
		addDataViewToolbar();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in onCreate and unregistered in onDestroy, so the subscription spans the
		// whole fragment lifecycle.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		onDidStartView();
	}

	protected void onDidStartView() {
		// Runs on every resume, re-copying the kept ids and applying a selection mode that may
		// have been set before the list existed.
		setSelectedIds(this.selectedIds);
		onDidSetSelectionMode();
	}

	//only the specification is loaded here; saved views are loaded after it
	@Override
	protected void loadSpecificationAndSavedViews(){
		loadSpecification();
	}

	protected void loadSavedView(){
		// A cached non-empty list is used at once; a missing or empty cache entry falls through to
		// a server fetch.
		List<SavedView> savedViews = DataViewManager.getSavedViewMap().get(savedViewSpecId);
		if(savedViews != null && savedViews.size() > 0){
			onAllSavedViewLoaded(savedViews);
			return;
		}

		DataViewManager.getAllSavedViewsBySpecification(savedViewSpecId, new BaseDataManager.DataManagerListener<List<SavedView>>() {
			@Override
			public void onResponse(List<SavedView> response) {
				// Only a null response counts as missed; an empty non-null list still goes to
				// onAllSavedViewLoaded.
				if(response == null) {
					onAllSavedViewMissed("Saved view not found!");
				}else {
					onAllSavedViewLoaded(response);
				}
			}

			@Override
			public void onError(String message) {
				onAllSavedViewMissed(message);
			}

			@Override
			public void onPrepare() {

			}
		}, getDefaultProgressWatcher("Loading view")
		);
	}

	/**
	 * Empty hooks for subclasses, called after the cache check or the fetch in loadSavedView.
	 */
	protected void onAllSavedViewLoaded(List<SavedView> savedViews){

	}
	protected void onAllSavedViewMissed(String message){

	}

	protected void loadSpecification(){
		// Without a spec id, neither the specification nor the saved views are loaded.
		if(TextUtils.isEmpty(savedViewSpecId)) return;

		DataTableViewSpecification specificationForLoad = DataViewManager.getDataTableViewSpecificationMap().get(savedViewSpecId);
		// On the cached path onDidLoadSpecification is not called, so thisSpecification is not
		// assigned here.
		if(specificationForLoad == null){
			DataViewManager.getSpecification(savedViewSpecId, new BaseDataManager.DataManagerListener<DataTableViewSpecification>() {
				@Override
				public void onResponse(DataTableViewSpecification dataTableViewSpecification) {
					onDidLoadSpecification(dataTableViewSpecification);
					// Saved views are requested only after the specification arrives; on error
					// only a warning is shown and saved views are not loaded.
					loadSavedView();
				}

				@Override
				public void onError(String message) {
					DialogHelper.displayWarningDialog(getActivity(), message);
				}

				@Override
				public void onPrepare() {

				}
			}, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
		}else {
			loadSavedView();
		}
	}

	protected void onDidLoadSpecification(DataTableViewSpecification loadedSpecification){
		// onSpecificationLoaded runs before the field is assigned, so an override reading
		// thisSpecification there sees the previous value.
		this.onSpecificationLoaded();
		this.thisSpecification = loadedSpecification;
	}

	public DataTableViewSpecification getThisSpecification() {
		return thisSpecification;
	}

	public void setEmptyText(String emptyText){
		if(tvEmpty != null)
			this.tvEmpty.setText(emptyText);
	}

	public void setPickedHandler(IPickingObjectHandler pickedHandler) {
		this.pickedHandler = pickedHandler;
	}

	public void setListener(IPickingObjectListener lister) {
		this.listener = lister;
	}

	public void setLoader(IListObjectLoader loader) {
		this.loader = loader;
	}

	public void setSpecId(String specId){
		this.savedViewSpecId = specId;
	}

	public void setCanPullToRefresh(boolean canPullToRefresh) {
		this.canPullToRefresh = canPullToRefresh;
	}

	protected void setRealTotalItem(int totalCountOfList){
		// Requires dataListView, so this may only be called after onViewCreated. canLoadMore and
		// getSelectedIdsSize also read this value.
		this.totalCount = totalCountOfList;
		this.dataListView.setTotalItems(totalCount);
	}

	public void setLazyLoader(Loader loader){
		this.dataListView.setObjectLoader(loader);
	}


	public void setSelectionMode(int selectionMode) {
		// Before the view exists the mode is only stored; onDidStartView applies it on resume.
		this.selectionMode = selectionMode > PICKING_SINGLE ? PICKING_MULTIPLE : selectionMode;
		if(this.dataListView != null){
			onDidSetSelectionMode();
		}
	}

	public List<Integer> getSelectedIds() {
		// A null result means every item is selected. Otherwise selectedIds is turned into a
		// mutable ArrayList when it is not one, and the list view's selection is appended without
		// duplicates. Kept [3,7] with on-screen [7,9] gives [3,7,9]. The returned list is the
		// field itself.
		if(isSelectedAll()) return null;
		if(!(this.selectedIds instanceof ArrayList)){
			this.selectedIds = this.selectedIds == null ? new ArrayList<Integer>() : new ArrayList<>(this.selectedIds);
		}

		for(Integer id: dataListView.getSelectedIds()){
			if(!selectedIds.contains(id)) selectedIds.add(id);
		}
		return selectedIds;
	}

	public int getSelectedIdsSize(){
		// With select-all this returns the server total; otherwise it counts on-screen ids plus
		// kept ids not among them. On-screen [7,9] with kept [3,7] gives 2+1=3. No state is
		// changed.
		int totalItemSize = totalCount;
		if(isSelectedAll()) return totalItemSize;
		List<Integer> currentSelectedIds = dataListView.getSelectedIds();
		totalItemSize = currentSelectedIds.size();
		if(CollectionUtils.isNotEmpty(selectedIds)){
			for(Integer id: selectedIds){
				if(!currentSelectedIds.contains(id)) ++totalItemSize;
			}
		}
		return totalItemSize;
	}


	public List<T> getSelectedObjects(){
		// Unchecked cast: the elements are whatever the list view holds.
		return (List<T>) (List) dataListView.getAllSelectedItems();
	}

	public void setSelectedIds(List<Integer> selectedIds) {
		// A null or empty argument is stored as the same reference; a non-empty one is copied.
		this.selectedIds = CollectionUtils.isEmpty(selectedIds) ? selectedIds : new ArrayList<>(selectedIds);
	}

	public boolean isSelectedAll() {
		return checkBoxAll.isChecked();
	}

	private void reloadView(List<T> items) {
		// Null becomes an empty list, so the list view never receives null and the empty label can
		// be shown.
		if(CollectionUtils.isEmpty(items)){
			items = new ArrayList<>();
		}

		if(this.dataListView != null){
			this.dataListView.setAllItems((List) items);
			// Kept ids must be reapplied after the items are replaced, because the new items carry
			// no selection of their own.
			reloadSelectedIds();
		}

		tvEmpty.setVisibility(CollectionUtils.isEmpty(items) ? View.VISIBLE : View.GONE);
	}

	public void reloadView(List<T> items, boolean storeSelectedToSelectedIds) {
		if(storeSelectedToSelectedIds)
			this.selectedIds = getSelectedIds();
		reloadView(items);
		refreshDoneBtn();
	}

	public void reloadSelectedIds() {
		// Only kept ids whose items are currently loaded get selected. The others stay in
		// selectedIds for later pages, and an empty selectedIds leaves the list selection
		// untouched.
		if(CollectionUtils.isNotEmpty(selectedIds)){
			List<ODObject> selectedObjects = new ArrayList<>();
			for(ODObject object: dataListView.getAllItems()){
				if(selectedIds.contains(object.getId())) selectedObjects.add(object);
			}
			dataListView.setSelectedItems(selectedObjects);
		}
	}

	protected void onDidSelectItem(T objectItem){
		// In single mode the picked item is wrapped in a one-element list and the dialog closes
		// through dismiss(), without asking the listener.
		if(this.selectionMode == PICKING_SINGLE) {
			if(pickedHandler != null) {
				this.pickedHandler.onDidPickedObjects(Arrays.asList(objectItem));
			}
			dismiss();
		}
	}

	public void dismissIfCan(){
		// With no listener the dialog always closes; with one, it closes only when
		// onDialogWillDismiss returns true.
		boolean canClose = true;
		if(this.listener != null){
			 canClose = this.listener.onDialogWillDismiss(this);
			if(canClose){
				super.dismiss();
			}
		}else{
			super.dismiss();
		}
	}

	/**
	 * Syncs the list view with the current live saved view.
	 */
	@Override
	protected void updateLiveSavedView(SavedView savedView){
		super.updateLiveSavedView(savedView);
		if(this.dataListView != null){
			dataListView.setSavedView(getLiveSavedView());
		}
	}


	@Override
	protected int getToolbarResourceId() {
		return R.layout.data_view_toolbar_billings;
	}

	@Override
	protected boolean showAsActivity() {
		return true;
	}

	protected void addDataViewToolbar(){
		// Without a provider, no toolbar is added and checkBoxAll and btnToggle stay null.
		if(dataViewProvider == null) return;
		// A view can have only one parent, so the shared toolbar is detached from an earlier
		// container before being added here.
		if(dataViewProvider.getDataViewToolbar().getParent() != null)
			((ViewGroup)dataViewProvider.getDataViewToolbar().getParent()).removeAllViews();
		List<DataViewToolbar.ButtonType> toolbarButton = Arrays.asList(
				DataViewToolbar.ButtonType.FILTER,
				DataViewToolbar.ButtonType.SEARCH,
				DataViewToolbar.ButtonType.SORT
		);
		dataViewProvider.getDataViewToolbar().setDisplayButtons(toolbarButton);
		ltDataViewToolbar.removeAllViews();
		ltDataViewToolbar.addView(dataViewProvider.getDataViewToolbar());
		btnToggle = (ODIconButton) dataViewProvider.getDataViewToolbar().findViewById(R.id.btnToggle);
		btnToggle.setOnClickListener(this::onViewClicked);

		checkBoxAll = dataViewProvider.getDataViewToolbar().findViewById(R.id.chkAll);
		// Starts checked only in multiple mode with no kept ids, treating an empty starting
		// selection as everything.
		checkBoxAll.setChecked(this.selectionMode == PICKING_MULTIPLE && isInitSelectedAll());
		checkBoxAll.setOnClickListener(this::onViewClicked);

		checkBoxAll.setVisibility(this.selectionMode == PICKING_SINGLE ? View.GONE : View.VISIBLE);
	}

	protected boolean isInitSelectedAll(){
		return (this.selectedIds == null || this.selectedIds.size() == 0);
	}

	private void onDidSetSelectionMode() {
		// Every mode other than PICKING_MULTIPLE is treated as exclusive.
		boolean isExclusiveModeSelection = this.selectionMode != PICKING_MULTIPLE;
		if (this.dataListView != null ) {
			this.dataListView.setSelectionMode(isExclusiveModeSelection ? SectionListView.SelectionMode.Exclusive : SectionListView.SelectionMode.MultiSelection);
		}

		if (this.checkBoxAll != null) {
			this.checkBoxAll.setVisibility(!isExclusiveModeSelection ? View.VISIBLE : View.GONE);
		}
		refreshDoneBtn();
	}

	private void refreshCollapeBtn(boolean isCollapsedAll){
		btnToggle.setButtonBackgroundResource(isCollapsedAll ? R.drawable.ic_collapse_more_white_24dp : R.drawable.ic_collapse_less_white_24dp);
	}

	private void refreshDoneBtn(){
		// Single mode has no bottom bar because a tap picks the item directly.
		boolean shouldShowBottom = (this.selectionMode == PICKING_MULTIPLE);
		if(!shouldShowBottom){
			ltBottom.setVisibility(View.GONE);
			return;
		}

		int itemSize = getSelectedIdsSize();
		// Done is enabled with select-all checked or with at least one id, counting kept ids not
		// yet loaded.
		boolean isEnabled = ( isSelectedAll() || (itemSize > 0) );
		ltBottom.setVisibility(View.VISIBLE);
		UIHelper.setClickableViewStatusNotAlpha(btnDone, isEnabled);
		btnDone.setBackgroundColor(UIHelper.getResourceColor(isEnabled ? R.color.primary_green : R.color.light_gray));
		String donePrefix = getPositiveButtonTitle();
		btnDone.setText(donePrefix);

	}

	private void onViewClicked(View view) {
		if (view == btnCancel) {
			// Cancel closes without calling pickedHandler and without asking the listener.
			dismiss();
		}else if (view == btnDone) {
			if(null != pickedHandler)
				pickedHandler.onDidPickedObjects(getSelectedObjects());
			dismissIfCan();
		} else if(view.getId() == R.id.chkAll){
			onDoSelectAll(((CheckBox)view).isChecked());
		}else if(view.getId() == R.id.btnToggle){
			// Expands when any group is collapsed, otherwise collapses. The icon is then set for
			// the new state: after expandAll, false selects the collapse-less icon.
			boolean isCollapsedAll = dataListView.isExpandedAll() ? false : true;
			if(isCollapsedAll){
				dataListView.expandAll();
			}else{
				dataListView.collapseAll();
			}
			refreshCollapeBtn(!isCollapsedAll);
		}
	}

	private void onDoSelectAll(boolean isChecked) {
		dataListView.selectAllSection(isChecked);
		// Unchecking also clears the kept ids and the on-screen selection, so earlier picks are
		// dropped rather than restored.
		if(isChecked == false){//uncheck select all
			selectedIds = new ArrayList<>();
			dataListView.setSelectedItems(null);
		}
		refreshDoneBtn();
	}

	/**
	 * Subclasses supply the row view for each item type.
	 */
	protected abstract View getListItemView(ViewGroup viewGroup, int type);

	protected String getLoadMoreText() {
		return "Loading more item";
	}

	protected String getPositiveButtonTitle() {
		return "Select";
	}

	/**
	 * Used for binding only while thisSpecification is null.
	 */
	protected void onBindViewItem(View view, int groupPosition, int childPosition, ODObject object) {

	}

	protected DataViewItemList initListDataView() {
		DataViewItemList retListView = new DataViewItemList(getContext()){
			// True while selectAllSection runs, so the callbacks fired by a bulk selection neither
			// edit selectedIds nor toggle the checkbox.
			private boolean isSetAllFromOutside = false;

			@Override
			protected View getItemView(ViewGroup viewGroup, int type) {
				return SelectedObjectDataViewDialog.this.getListItemView(viewGroup, type);
			}

			@Override
			protected void onSelectedItem(List<ODObject> allselectedItem, boolean isChecked) {
				// Only manual unchecks outside select-all are handled, so a reload does not
				// reselect items the user cleared.
				if(checkBoxAll.isChecked()) return;
				if(isChecked) return;
				if(isSetAllFromOutside) return;

				//drop the unchecked items from the kept selected ids
				for (ODObject object : allselectedItem) {
					// Boxing to Integer makes remove take an object rather than an index.
					Integer id = new Integer(object.getId());
					if (selectedIds != null && (selectedIds.contains(id))) selectedIds.remove(id);
				}
			}

			@Override
			protected void onSelectionChanged() {
				// True when every section has an entry in the selected map; it is computed before
				// the guard.
				boolean isSelectedAll = ((ExpandableRecyclerListView)getListView()).getAllselectedItemMap().keySet().size() == getSections().size();
				if(isSetAllFromOutside) return;
				if(isSelectedAll){
					// Any unselected item unchecks the box. Otherwise the box is synced only once
					// every server item is loaded: 10 of 25 loaded and all selected leaves it
					// unchanged.
					if(hasAnyUnselected()){
						if(checkBoxAll.isChecked()) checkBoxAll.setChecked(false);
					}else if(getAllItemSize() == getTotalItems()){
						boolean selectedAll = isSelectedAll();
						if(checkBoxAll.isChecked() != selectedAll) checkBoxAll.setChecked(selectedAll);
					}
				}else{
					checkBoxAll.setChecked(false);
				}
				refreshDoneBtn();
			}

			@Override
			public boolean isSelectedAll() {
				// Compares against the server total, not the loaded count.
				return this.getSelectedCount() == this.getTotalItems();
			}

			@Override
			protected boolean supportPullToRefresh() {
				return canPullToRefresh;
			}

			@Override
			public void notifyExpandCollapseParent(int groupIndex) {
				super.notifyExpandCollapseParent(groupIndex);
				refreshCollapeBtn(SelectedObjectDataViewDialog.this.dataListView.isExpandedAll() ? false : true);
			}

			@Override
			protected boolean canLoadMore() {
				// Paging stops once the loaded count reaches totalCount: 20 loaded of 20 gives
				// false.
				boolean needLoaderMore = getAllItems().size() < totalCount;
				return super.canLoadMore() && needLoaderMore;
			}

			@Override
			protected void onBindChildViewHolder(View childView, int groupPosition, int childPosition, ODObject object) {
				// With a specification the base class binds columns from it; otherwise the
				// subclass hook binds the row.
				if(thisSpecification != null) {
					super.onBindChildViewHolder(childView, groupPosition, childPosition, object);
				}else{
					onBindViewItem(childView, groupPosition, childPosition, object);
				}
			}

			@Override
			protected void notifyItems() {
				// Kept ids are reselected before redraw, and a checked select-all is reapplied so
				// newly loaded pages also show as selected.
				reloadSelectedIds();
				super.notifyItems();
				if(checkBoxAll.isChecked()){
					selectAllSection(true);
				}
			}

			@Override
			public void setAllItems(List<ODObject> allItems) {
				super.setAllItems(allItems);
				// Applies the current checkbox state to the replaced items.
				this.selectAllSection(checkBoxAll.isChecked());
			}

			@Override
			protected View getLoadingView() {
				// Relies on the base loading view being a RelativeLayout whose first child is a
				// TextView.
				RelativeLayout loadingView = (RelativeLayout) super.getLoadingView();
				TextView txtViewLoading = (TextView)loadingView.getChildAt(0);
				String loadMoreText = getLoadMoreText();
				txtViewLoading.setText(loadMoreText);
				return loadingView;
			}

			@Override
			public void selectAllSection(boolean isChecked) {
				isSetAllFromOutside = true;
				super.selectAllSection(isChecked);
				isSetAllFromOutside = false;
			}
		};

		// A tap toggles the item. In single mode the handler gets the list's selection and the
		// dialog closes through dismissIfCan. The callback always returns false.
		retListView.setOnItemClicked((index, item) -> {
			boolean handled = false;
			if (item instanceof ODObject) {
				ODObject object = (ODObject) item;
				retListView.selectOrUnSelect(object, index);
				if(selectionMode == PICKING_SINGLE){
					if(pickedHandler != null){
						pickedHandler.onDidPickedObjects(dataListView.getAllSelectedItems());
					}
					dismissIfCan();
				}
			}
			return handled;
		});

		return retListView;
	}

}
