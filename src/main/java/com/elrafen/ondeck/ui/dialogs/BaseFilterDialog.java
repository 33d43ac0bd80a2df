/*
 * Filter-picking dialog that lists the user's saved customized filters for one filter type, with
 * the default filter pinned at the top. onStart loads the stored filters from the common service
 * into CacheDataManager and then builds the list. Clicking a row sets selectedCustomizedFilter and
 * shows the edit and delete buttons only for saved, non-default filters. Add, edit and delete save
 * through ApplicationDataManager in an Invoker Task and rebuild the list afterwards. Done, and
 * Cancel after the selected filter was deleted, write the selection to the cache and report it;
 * dismissal saves the whole filter set back to the service.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ICommonService;
import com.elrafen.mainset.service.response.Response;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.PersistDataObject;
import com.elrafen.ondeck.entities.UserCustomizedFilter;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.List;

import org.json.JSONObject;

public class BaseFilterDialog extends BaseDialog {
	/**
	 * Done reports the chosen filter. Cancel reports nothing, unless the selected filter was
	 * deleted during the session; then onDoneButtonClicked receives the default filter instead.
	 */
	public interface BaseFilterDialogListener {
		void onDoneButtonClicked(CustomizedFilter filter);
		void onCancelButtonClicked();
	}
	
	protected BaseFilterDialogListener listener;
	private Button btnDone;
	private LinearLayout ltFilters;
	private ScrollView scrollContent;
	protected Constants.FILTER_TYPE filterType;
	/**
	 * Current choice, passed to Done, Edit and Delete. Row clicks set it, and each list rebuild
	 * reassigns it from the items' isSelected flags.
	 */
	protected CustomizedFilter selectedCustomizedFilter;
	/**
	 * Set when the selected filter is removed, so Cancel still commits the replacement; reset on
	 * each onStart.
	 */
	private boolean isSelectedCustomizedFilterDeleted;
	
	private FloatingActionButton btnDeleteFilter;
	private boolean isFABOpen;
	private FloatingActionButton btnEditFilter;
	private AddEditCustomizedFilterDialog.AddEditCustomizedFilterDialogListener editFilterDialogListener;
	
	public BaseFilterDialog() {
		super();
	}
	
	public BaseFilterDialog(Constants.FILTER_TYPE filterType) {
		super();
		this.filterType = filterType;
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		CacheDataManager.getSelectOptions().removeUnassignedRosterGroups();
		isSelectedCustomizedFilterDeleted = false;
		// Loading is asynchronous. ltFilters and the FAB buttons must already be bound through
		// bindControlEvents when the task finishes, since both its success and error paths rebuild
		// the list.
		loadPersistData();
	}

	protected List<CustomizedFilter> getFilters() {
		return CacheDataManager.getUserCustomizedFilters(filterType);
	}

	protected void loadCustomizedFilter() {
		// The list is rebuilt from scratch after every load, save or delete, so old rows do not
		// pile up.
		ltFilters.removeAllViews();

		List<CustomizedFilter> filters = getFilters();
		// The default filter counts as selected only when no saved filter reports isSelected. If
		// several do, the last one becomes selectedCustomizedFilter and sets selectedItemIndex.
		boolean isFirstItemSelected = true;
		int selectedItemIndex = -1;
		for (int i = 0; i < filters.size(); i++) {
			CustomizedFilter filter = filters.get(i);
			ltFilters.addView(createFilterListItem(filter, filter.isSelected()));
			if(filter.isSelected()) {
				isFirstItemSelected = false;
				selectedItemIndex = i;
			}
		}
		// The default row is created after the loop and inserted at index 0. When it is selected,
		// it sets selectedCustomizedFilter last, and every saved filter's row sits one position
		// below its list index.
		ltFilters.addView(createFilterListItem(CacheDataManager.getDefaultFilter(filterType), isFirstItemSelected), 0);
		scrollToSelectedFilter(selectedItemIndex);
	}
	
	@Override
	protected void onDismiss() {
		super.onDismiss();
		// Dismissal from any button triggers the full save in savePersistData.
		savePersistData();
	}
	
	protected void bindControlEvents(View view) {
		ltFilters = (LinearLayout) view.findViewById(R.id.ltFilters);
		scrollContent = (ScrollView) view.findViewById(R.id.scrollContent);
		
		btnDone = (Button) view.findViewById(R.id.btnDone);
		btnDone.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// The selection is committed to the cache before the listener is told and the
				// dialog is dismissed.
				CacheDataManager.setUserCustomizedFilters(filterType, selectedCustomizedFilter);
				if (listener != null) {
					listener.onDoneButtonClicked(selectedCustomizedFilter);
				}
				dismiss();
			}
		});
		
		view.findViewById(R.id.btnAddFilter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addNewCustomizedFilter();
			}
		});
		
		view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A deleted selection has already been replaced by the default filter, so Cancel
				// commits and reports that replacement just as Done would.
				if (isSelectedCustomizedFilterDeleted) {
					CacheDataManager.setUserCustomizedFilters(filterType, selectedCustomizedFilter);
					if (listener != null) {
						listener.onDoneButtonClicked(selectedCustomizedFilter);
					}
				} else if (listener != null) {
					listener.onCancelButtonClicked();	
				}
				dismiss();
			}
		});
		
		btnDeleteFilter = (FloatingActionButton) view.findViewById(R.id.btnDeleteFilter);
		btnDeleteFilter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deleteCustomizedFilter(selectedCustomizedFilter);
			}
		});
		
		btnEditFilter = (FloatingActionButton) view.findViewById(R.id.btnEditFilter);
		btnEditFilter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editCustomizedFilter(selectedCustomizedFilter);
			}
		});
	}
	
	public BaseFilterDialogListener getListener() {
		return listener;
	}

	public void setListener(BaseFilterDialogListener listener) {
		this.listener = listener;
	}
	
	protected void addNewCustomizedFilter() {
		DialogHelper.displayAddEditCustomizedFilterDialog(getActivity(), filterType,
				getLocalCategories(), initSelectedCustomizedFilter(), false,
				shouldUseRemoteFilterData(), getEditFilterDialogListener());
	}
	
	/**
	 * These hooks return null or false here; subclasses supply the categories, starting filter and
	 * remote-data flag passed to the add/edit dialog.
	 */
	protected List<FilterCategory> getLocalCategories() {
		return null;
	}
	
	protected CustomizedFilter initSelectedCustomizedFilter() {
		return null;
	}
	
	protected boolean shouldUseRemoteFilterData() {
		return false;
	}
	
	protected void deleteCustomizedFilter(final CustomizedFilter customizedFilter) {
		DialogHelper.displayConfirmDialog(
				getActivity(),
				UIHelper.getResourceString(getContext(),R.string.label_confirm),
				UIHelper.getResourceString(R.string.message_confirm_delete_customized_filter),
				UIHelper.getResourceString(getContext(),R.string.label_remove),
				UIHelper.getResourceString(getContext(),R.string.label_cancel),
				new ConfirmDialog.ConfirmDialogListener() {
					@Override
					public void onOKButtonClicked() {
						closeFABMenu();
						removeCustomizedFilter(customizedFilter);
					}

					@Override
					public void onCancelButtonClicked() {
					}
				});
	}
	
	private void editCustomizedFilter(final CustomizedFilter customizedFilter) {
		DialogHelper.displayAddEditCustomizedFilterDialog(getActivity(), filterType,
				getLocalCategories(), customizedFilter, true,
				shouldUseRemoteFilterData(), getEditFilterDialogListener());
	}
	
	protected void removeCustomizedFilter(final CustomizedFilter customizedFilter) {
		// The filter leaves the cached list immediately; the save and the list rebuild follow in
		// onCustomizedFilterChanged.
		CacheDataManager.getUserCustomizedFilter().getFilters().remove(customizedFilter);
		onCustomizedFilterChanged(customizedFilter, new Runnable() {
			
			@Override
			public void run() {
				// Runs in updateUI before the rebuild, so a removed selected filter is replaced by
				// the default and the Cancel path knows to commit it.
				if (customizedFilter.isSelected()) {
					selectedCustomizedFilter = CacheDataManager.getDefaultFilter(filterType);
					isSelectedCustomizedFilterDeleted = true;
				}
			}
		});
	}
	
	protected void onCustomizedFilterChanged(final CustomizedFilter customizedFilter, final Runnable runnable) {
		Invoker.invoke(new Task<Void, Void>() {

			@Override
			public Void operate(Void... params) throws Exception {
				// Saving is skipped when no user or team is cached, but the runnable and the list
				// rebuild still run.
				if(CacheDataManager.getCurrentUser() != null && CacheDataManager.getCurrentTeam() != null) {
					ApplicationDataManager.saveUserCustomizedFilter();
				}
				return null;
			}

			@Override
			public void updateUI(Void response) {
				// The runnable runs before loadCustomizedFilter, so its selection changes are in
				// place when the rows are recreated.
				if (runnable != null) {
					runnable.run();
				}
				loadCustomizedFilter();
			}

		}, CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(
				getContext(), R.string.message_saving_data)));
	}
	
	protected void showFABMenu(){
		isFABOpen = true;
		btnDeleteFilter.show();
		// Raising the buttons by standard_60 and standard_120 stacks them one above the other;
		// closeFABMenu animates both back to zero.
		btnDeleteFilter.animate().translationY(-getResources().getDimension(R.dimen.standard_60));
		btnEditFilter.show();
		btnEditFilter.animate().translationY(-getResources().getDimension(R.dimen.standard_120));
	}

	protected void closeFABMenu(){
		isFABOpen = false;
		btnDeleteFilter.hide();
		btnDeleteFilter.animate().translationY(0);
		btnEditFilter.hide();
		btnEditFilter.animate().translationY(0);
	}
	
	@Override
	protected void resetListItems(ViewGroup parentView) {
		for(int i=0;i<parentView.getChildCount();i++){
			View view = parentView.getChildAt(i);
			if(view instanceof RadioButton){
				((RadioButton)view).setChecked(false);
			}else if(view instanceof TextView){
				((TextView)view).setTextColor(UIHelper.getResourceColor(view.getTag() != null && (boolean)view.getTag() ? R.color.primary_blue : R.color.primary_black));
			}else if(view instanceof ViewGroup){
				resetListItems((ViewGroup) view);
			}
		}
	}
	
	protected void scrollToSelectedFilter(int index) {
		// The index is the position in getFilters(), so 0 and -1 (no saved filter selected) do not
		// scroll. Rows are taken as 40 dp each, plus one for the default row: index 3 scrolls by 4
		// × 40 = 160 dp, converted to pixels.
		if (scrollContent != null && index > 0) {
			final int y = (int) ((index+1)*UIHelper.dpToPixel(40));
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					scrollContent.scrollBy(0, y);
				}
			}, 100);
		}
	}
	
	protected View createFilterListItem(final CustomizedFilter customizedFilter, boolean selected) {
		// Unlike the base overload, this always inflates accounts_filter_list_item and resets rows
		// through ltFilters rather than a passed parent.
		View view = View.inflate(getActivity(), R.layout.accounts_filter_list_item, null);
		 
		View.OnClickListener listener;
		final RadioButton toggleButton = (RadioButton) view.findViewById(R.id.rdoSelect);
		final TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
		final boolean isDefault = customizedFilter.isDefault();
		// The title's tag is what the resetListItems override reads to restore the unselected
		// colour.
		txtTitle.setTag(isDefault);
		txtTitle.setText(customizedFilter.getName());
		 
		view.setTag(customizedFilter);
	 
		txtTitle.setTextColor(UIHelper.getResourceColor(isDefault ? R.color.primary_blue : R.color.primary_black));
		 
		if (selected) {
			selectedCustomizedFilter = customizedFilter;
			txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
			toggleButton.setChecked(true);
			
			// Edit and delete are offered only for a saved filter, one with a positive id, that is
			// not the default.
			if(customizedFilter.getId() > 0 && !isDefault){
				showFABMenu();
			}
		}
		 
		listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedCustomizedFilter = customizedFilter;
				// All rows in ltFilters are cleared before this one is marked, so only one row
				// looks selected.
				resetListItems(ltFilters);
				
				txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
				toggleButton.setChecked(true);
				
				if(customizedFilter.getId() > 0 && !isDefault){
					showFABMenu();
				}
				else{
					closeFABMenu();
				}
			}
		};
		 
		toggleButton.setOnClickListener(listener);
		txtTitle.setOnClickListener(listener);
		 
		return view;
	}
	
	private void loadPersistData() {
		Invoker.invoke(new Task<Void, UserCustomizedFilter>() {

			@Override
			public UserCustomizedFilter operate(Void... params) throws Exception {
				// processLoadFilter returns null and updates the cache as a side effect, so
				// updateUI ignores its argument.
				return processLoadFilter();
			}

			@Override
			public void updateUI(UserCustomizedFilter response) {
				loadCustomizedFilter();
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				// A failed load still builds the list from whatever the cache already holds.
				loadCustomizedFilter();
				return true;
			}
		}, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(),R.string.message_waiting)));
	}
	
	private void savePersistData(){
		// No progress watcher is passed for this save, which is started from onDismiss.
		Invoker.invoke(new Task<Void, Response>() {

			@Override
			public Response operate(Void... v) throws Exception {
				// The save through ApplicationDataManager needs a cached user and team, but the
				// serialized copy below is sent to the common service regardless.
				if(CacheDataManager.getCurrentUser() != null && CacheDataManager.getCurrentTeam() != null) {
					ApplicationDataManager.saveUserCustomizedFilter();
				}
				PersistDataObject persistData = new PersistDataObject();
				try {
					// A serialization failure is printed, and the PersistDataObject is still sent,
					// without the filters value.
					String dataAsString = Utils.serializeObject(CacheDataManager.getUserCustomizedFilter());
										
					persistData.setValue(PersistDataObject.KEY_FILTERS_NAME, dataAsString);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Response response = ServiceFactory.get(ICommonService.class).savePersistData(PersistDataObject.KEY_FILTERS, persistData);
				return response;
			}

			@Override
			public void updateUI(Response response) {

			}

		}, (IProgressWatcher) null);
	}
	
	protected UserCustomizedFilter processLoadFilter()
	{
		try {
			// Any exception in the load, such as malformed JSON, is printed and swallowed, leaving
			// the cached filters unchanged.
			PersistDataObject.PlainDataObject plainPersistData = ServiceFactory.get(ICommonService.class).loadPlainPersistData(PersistDataObject.KEY_FILTERS);
			
			if(!TextUtils.isEmpty(plainPersistData.getSettingValue()))
			{
				// Turn the stored "{keyValues={filters=...}}" text into parseable JSON
				String formatedSetting = plainPersistData.getSettingValue().replace("{keyValues={filters=", "{\"keyValues\":{\"filters\":\"").replace("}}", "\"}}");
				// For a stored value {keyValues={filters=ABC}}, the replacements give
				// {"keyValues":{"filters":"ABC"}}. keyValues is read back as text and parsed again
				// to reach filters, here ABC.
				JSONObject json = new JSONObject(formatedSetting);
				JSONObject keyValuesObj = new JSONObject(json.getString("keyValues"));
				String filters = keyValuesObj.getString("filters");
				if(!TextUtils.isEmpty(filters))
				{
					UserCustomizedFilter cusFilter = (UserCustomizedFilter)Utils.deserializeObject(filters);
					
					if(cusFilter != null)
					{
						// Only a non-null deserialized object replaces the cached filter set.
						CacheDataManager.setUserCustomizedFilter(cusFilter);							
					}
					else
					{
						LogUtils.i("saved cus not found");
					}
						
				}
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	private AddEditCustomizedFilterDialog.AddEditCustomizedFilterDialogListener getEditFilterDialogListener() {
		// Created once, then reused by both the add and the edit dialogs.
		if (editFilterDialogListener == null) {
			editFilterDialogListener =new AddEditCustomizedFilterDialog.AddEditCustomizedFilterDialogListener() {

				@Override
				public boolean hasItemSimilar(CustomizedFilter item) {
					for (CustomizedFilter actFilter : getFilters()) {
						// A same-named item counts as a duplicate only when its id differs, so
						// editing a filter without renaming it does not match itself.
						if (item.getName().equals(actFilter.getName()) && item.getId() != actFilter.getId()) {
							return true;
						}
					}
					return false;
				}

				@Override
				public void onDoneButtonClicked(CustomizedFilter item) {
					// The new or edited filter becomes the selection and is then saved. The list
					// rebuild that follows reassigns the selection from the items' isSelected
					// flags.
					selectedCustomizedFilter = item;
					onCustomizedFilterChanged(item, null);
				}
				
				@Override
				public void onCancelButtonClicked() {
					
				}
			};
		}
		return editFilterDialogListener;
	}
}
