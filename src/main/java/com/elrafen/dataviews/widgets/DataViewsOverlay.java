/*
 * Shows a popup list of the saved filter views for one specification and lets the user pick a
 * view, save it, delete it or make it the default. A Task loads the views, reusing the list cached
 * in DataViewManager's map unless a refresh is asked for. The list is sorted by name, and a
 * leading null entry is added that rows render as the built-in default view. Each ItemHolder row
 * reads the shared currentSavedView and savedViews fields and reports a pick through the listener.
 * show() must create the adapter before a load finishes, and every server-side change reloads with
 * a refresh so the cache is bypassed.
 */
package com.elrafen.dataviews.widgets;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.Filter;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.gomocomponents.widgets.GMSimplePopup;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataViewsOverlay extends BaseView {
	public interface DataViewsOverlayListener {
		void onDataViewSelected(final SavedView dataView);
	}

	/**
	 * Turns a tap on the empty area of a RecyclerView into performClick on the RecyclerView
	 * itself, so its OnClickListener fires; taps over a child return false and the child handles
	 * them.
	 */
	public static class RVClickHandler implements RecyclerView.OnTouchListener {
		private RecyclerView mRecyclerView;
		private float mStartX;
		private float mStartY;

		public RVClickHandler(RecyclerView rv) {
			mRecyclerView = rv;
		}

		@Override
		public boolean onTouch(View v, MotionEvent e) {
			// Only down and up are handled; moves fall through and return false, so scrolling is
			// never consumed.
			switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				mStartX = e.getX();
				mStartY = e.getY();
				break;
			}
			case MotionEvent.ACTION_UP: {
				float x = e.getX();
				float y = e.getY();
				// Example: down at (10,10) and up at (12,11) counts as a click; up at (13,10) does
				// not.
				if (detectClick(mStartX, mStartY, x, y)) {
					View child = mRecyclerView.findChildViewUnder(x, y);
					// The event is consumed only when no row lies under the release point.
					if (child == null) {
						mRecyclerView.performClick();
						return true;
					}
				}

				break;
			}
			}

			return false;
		}

		/**
		 * Each axis must move strictly less than 3 pixels, checked on its own.
		 */
		private static boolean detectClick(float sX, float sY, float eX, float eY) {
			return Math.abs(sX - eX) < 3 && Math.abs(sY - eY) < 3;
		}
	}

	/**
	 * The savedView field tracks the item currently bound, so the listeners set once in findView
	 * act on the right item after the holder is recycled.
	 */
	private class ItemHolder extends RecyclerView.ViewHolder {
		private View lblDefault;
		private RadioButton rdoDefault;
		private ImageView imgSave;
		private ImageView imgDelete;
		private TextView txtName;
		private TextView txtFilterSummary;
		private ImageView imgCheck;
		private ImageView imgSharing;
		private LinearLayout llModified;

		private SavedView savedView;

		public ItemHolder(final View itemView) {
			super(itemView);
			findView();
		}

		private void findView() {
			txtName = itemView.findViewById(R.id.txtName);
			txtFilterSummary = itemView.findViewById(R.id.txtFilterSummary);
			imgCheck = itemView.findViewById(R.id.imgCheck);
			lblDefault = itemView.findViewById(R.id.lblDefault);
			imgSharing = itemView.findViewById(R.id.imgSharing);
			imgSave = itemView.findViewById(R.id.imgSave);
			llModified = itemView.findViewById(R.id.llModified);
			// The lambdas read savedView at click time, not when they are created.
			imgSave.setOnClickListener(v -> saveDataView(savedView));

			imgDelete = itemView.findViewById(R.id.imgDelete);
			imgDelete.setOnClickListener(v -> deleteDataView(savedView));

			rdoDefault = itemView.findViewById(R.id.rdoDefault);
			rdoDefault.setOnClickListener(v -> markDataViewAsDefault(savedView));

			itemView.setOnClickListener(view -> {
				// Compares by reference, so tapping the row that holds the current view object
				// does nothing.
				if (currentSavedView != savedView) {
					listener.onDataViewSelected(savedView);
				}
			});
		}

		private void bindData(final SavedView data) {
			SavedView rawData = data;
			// A null entry stands for the default view of the specification
			if (rawData == null) {
				rawData = new SavedView(specId);
			}

			savedView = rawData;

			txtName.setText(savedView.getName());
			// && binds tighter than ||. The check shows when this row equals the current view, or
			// when no current view is set and this row is the built-in default.
			imgCheck.setVisibility(savedView.equals(currentSavedView) || currentSavedView == null && savedView.isDefaultSavedView()
					? View.VISIBLE
					: View.INVISIBLE);
			// Save button and modified marker appear only for non-built-in views with unsaved
			// changes.
			imgSave.setVisibility(!savedView.isDefaultSavedView() && savedView.hasUnsavedChanges() ? View.VISIBLE : View.GONE);
			llModified.setVisibility(!savedView.isDefaultSavedView() && savedView.hasUnsavedChanges() ? View.VISIBLE : View.GONE);
			// The default label is only for saved views marked default, never for the built-in
			// row.
			lblDefault.setVisibility(!savedView.isDefaultSavedView() && savedView.isDefault() ? View.VISIBLE : View.GONE);
			if (savedView.isDefaultSavedView()) {
				// On the built-in row the radio shows only while some saved view is default, so
				// the user can switch the default back to the built-in view.
				rdoDefault.setVisibility(DataViewManager.hasDefaultSavedView(specId) ? View.VISIBLE : View.GONE);
			} else {
				// Views with a negative id get no radio, and neither does the view that is already
				// default.
				rdoDefault.setVisibility(savedView.getId() >= 0 && !savedView.isDefault() ? View.VISIBLE : View.GONE);
			}
			// The radio is always cleared because it works as a button: a click calls
			// markDataViewAsDefault, whose reload rebinds the row unchecked.
			rdoDefault.setChecked(false);
			// The built-in view and the current default view cannot be deleted.
			imgDelete.setVisibility(!savedView.isDefaultSavedView() && !savedView.isDefault() ? View.VISIBLE : View.GONE);
			setSummaryText();

			imgSharing.setVisibility(savedView.isShared() ? View.VISIBLE : View.GONE);
		}

		private void setSummaryText() {
			// Builds one "Name: value" segment per filter that has a value, in the order the
			// specification lists its filters.
			List<IFilter> filters = savedView.getFiltersHavingValues();
			List<String> summaryTexts = com.elrafen.mainset.util.Collections.transfer(getSortedFilterList(filters), data -> {
				// Filters that may not be summarized, and those whose summary trims to "Any", give
				// empty strings that the loop below skips.
				if (!FilterHelper.allowDisplayingSummary((BaseFilter) data, specId)) {
					return "";
				}
				String valText = FilterHelper.getSummaryString((BaseFilter) data);
				if ("Any".equals(valText.trim()))
					return "";
				return String.format("%s: %s", data.getFilterName(), valText);
			});

			SpannableStringBuilder finalStr = new SpannableStringBuilder();
			for (String summaryText : summaryTexts) {
				if (TextUtils.isEmpty(summaryText.trim())) {
					continue;
                }
				SpannableString spanner = new SpannableString(summaryText);

				// Example: "Status: Open" gives colonIndex 7, so "Status:" is gray and " Open"
				// blue. If the filter name holds a colon, the split falls at the first one.
				int colonIndex = summaryText.indexOf(":") + 1;
                spanner.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.secondary_gray)), 0, colonIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanner.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_blue)), colonIndex, summaryText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                finalStr.append(spanner);
                // Segments are separated by three spaces, and the last one keeps its trailing
                // spaces.
                finalStr.append("   ");
            }

            // When every segment was skipped, a gray placeholder from FilterHelper is shown
            // instead.
            if (TextUtils.isEmpty(finalStr)) {
                SpannableString spanner = new SpannableString(FilterHelper.getEmptySummaryText(savedView));
                spanner.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.secondary_gray)), 0, spanner.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                finalStr.append(spanner);
            }

			txtFilterSummary.setText(finalStr, TextView.BufferType.SPANNABLE);
		}
	}

	/**
	 * Reads the outer savedViews list; a null list means zero rows.
	 */
	private class ListAdapter extends RecyclerView.Adapter {

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return new ItemHolder(LayoutInflater.from(getContext())
					.inflate(R.layout.data_view_item, parent, false));
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			((ItemHolder) holder).bindData(savedViews.get(position));
		}

		@Override
		public int getItemCount() {
			return savedViews != null ? savedViews.size() : 0;
		}
	}

	private ListAdapter adapter;
	private GMSimplePopup parentPopoverView;

	private RecyclerView listItem;

	private View llTitle;
	private TextView tvTitle;

	private String specId;
	private String savedViewName;

	/**
	 * Decides which row gets the check mark; null makes the built-in default row count as current.
	 */
	private SavedView currentSavedView;
	/**
	 * Sorted views with a leading null entry, replaced as a whole on each load.
	 */
	private List<SavedView> savedViews;
	private DataViewsOverlayListener listener;

	public DataViewsOverlay(Context context, String specId, String savedViewName, DataViewsOverlayListener listener) {
		super(context);

		this.specId = specId;
		// Used as the prefix of the preference key written in onSavedViewUploaded.
		this.savedViewName = savedViewName;
		this.listener = listener;
	}

	@Override
	public View inflateContentView(Context context, AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.data_view_overlay, this);

		listItem = view.findViewById(R.id.listItem);
		listItem.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
		listItem.setLayoutManager(new LinearLayoutManager(getContext()));
		// The touch handler and this click listener together dismiss the popup on a tap in the
		// blank area, so parentPopoverView must be set before such a tap.
		listItem.setOnTouchListener(new RVClickHandler(listItem));
		listItem.setOnClickListener(view1 -> parentPopoverView.dismiss());
		llTitle = view.findViewById(R.id.llTitle);
		tvTitle = view.findViewById(R.id.tvTitle);
		return view;
	}

	@Override
	public void show() {
		// Must run before any load finishes, since refreshSavedViews calls notifyDataSetChanged on
		// this adapter.
		adapter = new ListAdapter();
		listItem.setAdapter(adapter);
	}

	@Override
	public void setTitle(String title) {
		tvTitle.setText(title);
		// The title bar is hidden for a null or empty title.
		llTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
	}

	public void setCurrentSavedView(SavedView savedView) {
		// Rows are not rebound here; showData both sets the view and reloads.
		this.currentSavedView = savedView;
	}

	public void showData(SavedView savedView) {
		this.currentSavedView = savedView;
		loadAllDataViews();
	}

	private void refreshSavedViews(List<SavedView> savedViews) {
		this.savedViews = savedViews;
		adapter.notifyDataSetChanged();
	}

	/**
	 * operate builds the list and updateUI hands it to refreshSavedViews.
	 */
	private void loadAllDataViews(boolean isRefreshing) {
		Invoker.invoke(new Task<Void, List<SavedView>>() {
			@Override
			public List<SavedView> operate(Void... voids) throws Exception {
				List<SavedView> savedViews;
				List<SavedView> list = DataViewManager.getSavedViewMap().get(specId);
				// A fetched list is stored in the shared map and then copied, so the sorting and
				// the null insertion below never change the cached list.
				if (list == null || isRefreshing) {
					savedViews = DataViewManager.getAllSaveViewsBySpecificationId(specId).getSavedViews();
					DataViewManager.getSavedViewMap().put(specId, savedViews);
					savedViews = new ArrayList<>(savedViews);
				} else {
					savedViews = new ArrayList<>(list);
				}
				// Case-insensitive order by name: "apple", "Banana", "cherry".
				Collections.sort(savedViews,
						(o1, o2) -> o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase()));
				// Leading null entry is shown as the default view
				savedViews.add(0, null);
				return savedViews;
			}

			@Override
			public void updateUI(List<SavedView> result) {
				refreshSavedViews(result);
			}
		}, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)));

	}

	private void loadAllDataViews() {
		loadAllDataViews(false);
	}

	private void markDataViewAsDefault(SavedView data) {
		// A shared view owned by another account cannot become default; the reload redraws rows
		// with the radio unchecked. The built-in row skips this check.
		if (!data.isDefaultSavedView() && data.getAccountId() != CacheDataManager.getCurrentLoggedInAccountId()) {
			DialogHelper.displayWarningDialog(getActivity(), "This is a shared filter from another user so you can not make it as your default. Please pick another of yours.");
			loadAllDataViews();
			return;
		}
		// Filter id 0 makes the built-in view the default.
		long filterId = data.isDefaultSavedView() ? 0 : data.getId();
		DataViewManager.makeSavedViewAsDefault(filterId, specId,
				new BaseDataManager.DataManagerListener<Boolean>() {
					@Override
					public void onPrepare() {

					}

					@Override
					public void onResponse(Boolean response) {
						// Refresh is true so the changed default flags are refetched instead of
						// read from the cache.
						loadAllDataViews(true);
					}

					@Override
					public void onError(String errorMessage) {
						DialogHelper.displayWarningDialog(getActivity(), errorMessage);
					}
				},
				BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_saving_data)));
	}

	private void saveDataView(SavedView data) {
		// A view with a filter id of 0 or below has not been stored yet.
		boolean isCreateNew = data.getFilterId() <= 0;
		SavedView preparedItem = SavedView.clone(data, data.getSpecId());
		SavedView itemWithSameName = DataViewManager.getExistingSavedViewByName(data.getSpecId(), data.getName());
		// If another saved view has the same name, the save targets its id and keeps its default
		// flag, so it overwrites rather than duplicates; otherwise a new view is sent with id 0.
		if (itemWithSameName == null) {
			if (isCreateNew) {
				preparedItem.setId(0);
			}
		} else {
			preparedItem.setId(itemWithSameName.getFilterId());
			preparedItem.setDefault(itemWithSameName.isDefault());
		}

		SaveCustomFilterDialog saveCustomFilterDialog = new SaveCustomFilterDialog();

		Bundle bundle = new Bundle();
		bundle.putSerializable("SavedView", preparedItem);
		saveCustomFilterDialog.setArguments(bundle);
		saveCustomFilterDialog.setListener(item -> {
			// A filter id of 0 after the dialog means create; any other id means update.
			boolean isCreading = item.getFilterId() == 0;
			DataViewManager.appendSavedView(item, isCreading, new BaseDataManager.DataManagerListener<SavedView>() {
				@Override
				public void onPrepare() {

				}

				@Override
				public void onResponse(SavedView response) {
					onSavedViewUploaded(response);
				}

				@Override
				public void onError(String errorMessage) {
					DialogHelper.displayWarningDialog(BaseActivity.getInstance(), errorMessage);
				}
			}, BaseActivity.getInstance().getDefaultProgressWatcher(isCreading ? "Creating new filter" : "Updating filter"));
		});
		DialogHelper.displayDialog(BaseActivity.getInstance(), saveCustomFilterDialog);
	}

	protected void deleteDataView(final SavedView data) {
		UIUtil.askAndExecute(getContext(), "Confirm",
				String.format("Do you want to remove '%s' view?", data.getName()), "Remove", "Cancel",
				() -> {
                    // Only ids above 0 exist on the server; other views just trigger the reload.
                    if (data.getFilterId() > 0) {
                        DataViewManager.deleteSavedView(data.getFilterId(),
                                new BaseDataManager.DataManagerListener<Boolean>() {
                                    @Override
                                    public void onPrepare() {

                                    }

                                    @Override
                                    public void onResponse(Boolean response) {
                                        onSavedViewDeleted(data);
                                    }

                                    @Override
                                    public void onError(String errorMessage) {
                                    }
                                }, BaseActivity.getInstance().getDefaultProgressWatcher("Removing filter"));
                    } else {
                        onSavedViewDeleted(data);
                    }
                }, null);
	}

	protected void onSavedViewDeleted(final SavedView data) {
		loadAllDataViews(true);
	}

	protected void onSavedViewUploaded(final SavedView data) {
		// Example: savedViewName "orders" writes the key "orders_saved_filter_id".
		ApplicationDataManager.setSelectedSavedViewOnRef(savedViewName + "_saved_filter_id",
				data.getFilterId());
		// The current view is set before notifying and reloading, so the saved row gets the check
		// mark.
		currentSavedView = data;
		listener.onDataViewSelected(data);
		reloadDataViews(true);
	}

	public void reloadDataViews(final boolean isRefreshing) {
		loadAllDataViews(isRefreshing);
	}

	public GMSimplePopup getParentPopoverView() {
		return parentPopoverView;
	}

	public void setParentPopoverView(GMSimplePopup parentPopoverView) {
		this.parentPopoverView = parentPopoverView;
	}

	/**
	 * Orders the given filters by the specification's filter order, matching field name to filter
	 * key. For each specification filter only the first matching filter is kept, and filters with
	 * no match in the specification are dropped. Example: spec order [b, a] with input [a, c, b]
	 * gives [b, a].
	 */
	private List<IFilter> getSortedFilterList(List<IFilter> finalList) {
		List<IFilter> newList = new ArrayList<>();
		DataTableViewSpecification specification = DataViewManager.getDataTableViewSpecificationMap().get(specId);
		List<Filter> filters = specification.getFilters();
		for (Filter filter : filters) {
			for (IFilter filter2 : finalList) {
				if (filter.getFieldName().equals(filter2.getFilterKey())) {
					newList.add(filter2);
					break;
				}
			}
		}

		return newList;
	}
}
