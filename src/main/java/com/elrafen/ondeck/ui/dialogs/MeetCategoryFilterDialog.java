/*
 * Shows one switch per meet category plus an extra Uncategorized entry, and lets the user choose
 * which categories filter the meet list. Each switch writes straight into CacheDataManager's
 * selection when flipped. Done stores the current user's selection as a comma-separated string
 * through ApplicationDataManager. Cancel reloads the stored selection, which undoes the flips. The
 * rows are rebuilt in onStart, so each time the dialog is shown they reflect the cached selection.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeetCategory;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MeetCategoryFilterDialog extends BaseDialog {
	
	private MeetCategoryFilterDialogListener listener;

	private LinearLayout ltCategories;
	private Button btnDone;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.meet_entries_meet_category_filter_dlg, container, false);
		ltCategories = (LinearLayout) view.findViewById(R.id.ltCategories);
		
		btnDone = (Button)view.findViewById(R.id.btnDone);
		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selection is kept per team user key. With no entry, an empty list makes the
				// joined string empty; a selection of "3" and "7" becomes "3,7".
				List<String> selectedCategory = CacheDataManager.getMeetCategoryFilters()
						.get(CacheDataManager.getTeamUserKey());
				if(selectedCategory == null){
					selectedCategory = new ArrayList<>();
				}
				String strSelectedCategory = StringUtils.join(selectedCategory, ",");
				ApplicationDataManager.setMeetsCategoryFiltersOnRef(strSelectedCategory);
				dismiss();
				if(listener != null){
					listener.onDoneButtonClicked();
				}
			}
		});
		
		Button btnCancel = (Button)view.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switch changes already went into the cache, so reloading the user's stored
				// categories is what discards them.
				CacheDataManager.loadUserSelectedMeetCategory();
				dismiss();
				if(listener != null){
					listener.onCancelButtonClicked();
				}
			}
		});
		setParentView(view);
		expandViewByWidth(view);
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		displaySelectOptions();
		wrapContent();
	}
	
	@Override
	public void onAttach(Activity activity) {
		dialogName = "MeetCategoryFilterDialog";
		super.onAttach(activity);
	}
	
	public interface MeetCategoryFilterDialogListener {
		void onDoneButtonClicked();
		void onCancelButtonClicked();
	}

	public MeetCategoryFilterDialogListener getListener() {
		return listener;
	}

	public void setListener(MeetCategoryFilterDialogListener listener) {
		this.listener = listener;
	}
	
	@SuppressWarnings("unchecked")
	private void displaySelectOptions(){
		// onStart can run more than once for the same view, so old rows are cleared to avoid
		// duplicates.
		ltCategories.removeAllViews();
		for(int i = 0; i <MeetDataManager.getMeetEntryCategoryList().size(); i++){
			MEMeetCategory meetCategory = MeetDataManager.getMeetEntryCategoryList().get(i);
			ltCategories.addView(createFilterListItem(meetCategory, ltCategories, false));
		}
		// Id 0 stands for entries without a category. It is added last, which is why only it
		// passes true to hide the separator line.
		MEMeetCategory noCategory = new MEMeetCategory(0, "Uncategorized");
		ltCategories.addView(createFilterListItem(noCategory, ltCategories, true));
	}
	
	/**
	 * Builds one row whose switch shows the category name and starts in the cached selected state.
	 * The row is inflated without a parent; the caller adds it.
	 */
	private View createFilterListItem(final MEMeetCategory category, final ViewGroup parentView, boolean removeBottomLine){
		View viewItem = View.inflate(getActivity(), R.layout.meet_entries_meet_category_filter_list_item, null);
		Switch switchSelect = (Switch) viewItem.findViewById(R.id.switchSelect);
		switchSelect.setTypeface(UIHelper.defaultAppRegularFont);
		switchSelect.setText(category.getName());
		// The checked state is set before the listener is attached, so filling in the initial
		// state does not call select or deselect.
		switchSelect.setChecked(CacheDataManager.isMeetCategoryFilterSelected(category.getId()));
		switchSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					CacheDataManager.selectMeetCategoryFilter(category.getId());
				}else{
					CacheDataManager.deselectMeetCategoryFilter(category.getId());
				}
			}
		});
		if(removeBottomLine){
			viewItem.findViewById(R.id.seperator).setVisibility(View.GONE);
		}
		return viewItem;
	}
}
