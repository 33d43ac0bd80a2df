/*
 * Shows a searchable, sectioned list of meet swimmers from which relay team members are picked.
 * How rows can be selected depends on the screen action: checkboxes for exclude and alternate
 * (alternates are capped at six), and a single radio choice for replace. showData stores the
 * inputs and loads the saved sort, then calls displaySwimmers. displaySwimmers runs doFilter and
 * getSections on a background task and passes the resulting sections to setSections. Sort settings
 * are saved per view name, the committed and swim-up toggles per action name, and the search text
 * through the fragment's static saved view. Selection, refresh and saving-status changes go out
 * through RelaySelectSwimmerListViewListener.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor;
import com.elrafen.mainset.ui.widget.MsSearchView;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.ui.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseSectionListView;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.FloatPopupView;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.views.SwimmerSortPopupView;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.swimcore.R;
import com.elrafen.ondeck.ui.fragments.RelaySelectSwimmersFragment;
import com.elrafen.ondeck.ui.fragments.RelaySelectSwimmersFragment.SWIMMERS_ACTION;
import com.elrafen.swimcore.ui.models.RelaySwimmerModel;
import com.elrafen.swimcore.ui.models.RelayTeamModel;
import com.elrafen.swimcore.ui.models.UIRelayTeamMembers;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionListView.Section;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.text.WordUtils;

public class RelaySelectSwimmerListView extends BaseSectionListView<RelaySwimmerModel> {

	private MEMeetEvent meetEvent;
	/**
	 * swimmers is the full unfiltered input from showData, while displayedSwimmers is rebuilt by
	 * buildHeaders in on-screen section order and is handed to the listener with every selected
	 * swimmer.
	 */
	private List<RelaySwimmerModel> swimmers, displayedSwimmers;
	/**
	 * Member ids as strings, compared against String.valueOf(getMemberId()) when rows are bound;
	 * an empty list when showData received none.
	 */
	private List<String> memberSelectedIds;
	private UIRelayTeamMembers uiRelayTeamMembers;
	private RelayTeamModel currentTeam;
	protected MsSearchView msSearchView;
	protected View searchViewPanel;
	/**
	 * Current search text, applied by doFilter as a trimmed, case-insensitive substring match on
	 * the full name.
	 */
	private String keyword = "";
	private ODCompoundButton btnCommit, btnSwimUp;
	private int defaultIconColor, highlightIconColor;
	private ImageView imgFilter;
	private ODIconButton btnToggle;
	private TextView txtRemainingSlots, txtSelectMaxSwimmers;
	private MEMeet meet;
	private SwimmerSortPopupView sortPopupView;
	private ODSortButton btnSort;
	/**
	 * Grouping mode for getSections; its descending flag lives on the enum constant itself and is
	 * read by getSections and buildHeaders.
	 */
	private Constants.SWIMMER_GROUP_BY sortCriterion = Constants.SWIMMER_GROUP_BY.ALPHABETICALLY;
	protected View ltAlternateSwimmers;
	protected ImageView imgSearch;
	/**
	 * Set by cancelSearch and consumed once by onSetSections, which expands every section and then
	 * clears it.
	 */
	protected boolean isSearchCancelled;
	private CustomizedFilter selectedCustomizedFilter;

	/**
	 * Free alternate slots, computed as six minus the members already selected when the alternate
	 * screen opens.
	 */
	private int AVAILABLE_ALTERNATE_SWIMMERS;
	private RelaySwimmerModel replacedSwimmer;
	/**
	 * Decides which selection control each row shows, and its name keys the committed and swim-up
	 * preferences ("" when null).
	 */
	private SWIMMERS_ACTION screenAction;

	public RelaySelectSwimmerListView(Context context) {
		super(context);
	}

	public RelaySelectSwimmerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View inflateContentView(Context context, AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.relay_select_swimmer_list_view, this);
		initUIControls(view);
		this.viewName = "RelaySelectSwimmerListView";
		defaultIconColor = UIHelper.getResourceColor(getContext(), R.color.primary_black);
		highlightIconColor = UIHelper.getResourceColor(getContext(), R.color.primary_blue);
		sortPopupView = new SwimmerSortPopupView.RelaySwimmerSortPopupView(getContext());
		sortPopupView.setVisibility(View.GONE);
		((RelativeLayout) view).addView(sortPopupView);
		// Reselecting the current criterion returns early; any other choice resets the order to
		// ascending, saves the settings, rebuilds the list and closes the popup.
		sortPopupView.setListener(new FloatPopupView.FloatPopupViewListener<Constants.SWIMMER_GROUP_BY>() {
			@Override
			public void onItemSelected(Constants.SWIMMER_GROUP_BY item) {
				if (sortCriterion != null && sortCriterion.equals(item)) {
					return;
				}
				saveSortSettings(viewName);
				sortCriterion = item;
				btnSort.setDescendingOrder(false);
				btnSort.setStatus(false);
				// The ascending/descending control is enabled for every criterion except
				// FASTEST_TIME, because getSectionsByBestTime ignores the descending flag.
				btnSort.setSortOrderButtonStatus(item != Constants.SWIMMER_GROUP_BY.FASTEST_TIME);
				saveSortSettings(viewName);
				// New sections are built opened, so the toggle icon is reset to the expanded state
				// to match them.
				btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
				displaySwimmers();
				dismissSortView();
			}

			@Override
			public void onDismiss() {
				dismissSortView();
			}
		});

		btnSort = (ODSortButton) view.findViewById(R.id.btnSort);
		btnSort.setListener(new ODSortButton.SortButtonListener() {
			@Override
			public void onOrderChanged(boolean isDesc) {
				// Stores the order on the shared criterion constant, where getSections reads it
				// for names and buildHeaders reads it for headers, then saves and redraws.
				sortCriterion.setDescendingOrder(isDesc);
				saveSortSettings(viewName);
				btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
				displaySwimmers();
			}

			@Override
			public void onButtonClicked() {
				// Closes the listener's swimmer-events view first, so the popup and that view are
				// never open together.
				getListener().dismissSwimmerEventsView();
				if (sortPopupView.getVisibility() == View.GONE) {
					displaySortPopup();
					btnSort.setStatus(true);
					dismissSearchView();
				} else {
					dismissSortView();
				}
			}
		});

		btnCommit = (ODCompoundButton) view.findViewById(R.id.btnCommit);
		btnCommit.setListener(new IButtonListener() {
			@Override
			public void onButtonClicked() {
				// Flips the stored committed-only flag for this screen action, refreshes the
				// button look from the stored value, then refilters.
				ApplicationDataManager.setDisplayCommittedRelaySwimmersOnly(
						!ApplicationDataManager.isDisplayCommittedRelaySwimmersOnly(screenAction != null ? screenAction.toString() : ""),
						screenAction != null ? screenAction.toString() : "");
				setCommitButtonStatus();
				displaySwimmers();
			}
		});

		btnSwimUp = (ODCompoundButton) view.findViewById(R.id.btnSwimUp);
		btnSwimUp.setListener(new IButtonListener() {
			@Override
			public void onButtonClicked() {
				ApplicationDataManager.setDisplaySwimUpRelaySwimmersOnly(
						!ApplicationDataManager.isDisplaySwimUpRelaySwimmersOnly(screenAction != null ? screenAction.toString() : ""),
						screenAction != null ? screenAction.toString() : "");
				setSwimUpButtonStatus();
				displaySwimmers();
			}
		});

		imgFilter = (ImageView) view.findViewById(R.id.imgFilter);
		imgFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getListener().dismissSwimmerEventsView();
				dismissSearchView();
				displayFilterByDialog();
			}
		});

		btnToggle = (ODIconButton) view.findViewById(R.id.btnToggle);
		btnToggle.setListener(new ODIconButton.IconButtonListener() {
			@Override
			public void onButtonClicked() {
				// After the base class toggles the sections, the icon is updated from
				// isAllBucketsCollapsed.
				toggleListView();
				setButtonCollapsedStatus();
			}
		});

		imgSearch = view.findViewById(R.id.attendace_history_imgSearch);
		imgSearch.setOnClickListener(view1 -> onSearchClicked(view1));
		View btnCanelSearch = view.findViewById(R.id.attendance_history_panelSearch_cmdCancel);
		btnCanelSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				cancelSearch();
			}
		});
		searchViewPanel = view.findViewById(R.id.attendance_history_panel_searchView);
		msSearchView = new MsSearchView(getContext());
		msSearchView.setId(Utils.getRandomInt());
		msSearchView.setHint(UIHelper.getResourceString(R.string.search_members_hint));
		LinearLayout container = (LinearLayout) view.findViewById(R.id.ltAttendanceHistoryPanelSearch);
		container.addView(msSearchView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Only the keyword box of the search widget is used here, so its filter container stays
		// hidden.
		msSearchView.findViewById(R.id.filterContainer).setVisibility(View.GONE);
		// A non-empty keyword is written back into the search box and the search panel is opened
		// again.
		if (!TextUtils.isEmpty(keyword)) {
			msSearchView.getKeywordsEditText().setText(keyword);
			onSearchClicked(view);
		}
		msSearchView.setFilterChangeListener(new MsSearchView.FilterAdapter() {
			@Override
			public void onTextChange(String s, SavedFilter savedFilter, SortCriterion sortCriterion, boolean b, DateRangeFilterEditor.DateRange dateRange) {
				Logger.trace("Filter -->" + (savedFilter == null ? "NULL" : savedFilter.getName()));
				// The keyword is stored and saved into the saved view before the meet check, so
				// typing before showData keeps the text without refreshing the list.
				keyword = s;
				getSavedView().setTextSearch(keyword);
				if (meet == null) return;
				getListener().dismissSwimmerEventsView();
				onSearchKeywordChanged(s);
			}

			@Override
			public void onFilterChanged(String s, SavedFilter savedFilter, SortCriterion sortCriterion, boolean b, DateRangeFilterEditor.DateRange dateRange) {

			}

			@Override
			public void onFilterDateRangeChanged(DateRangeFilterEditor.DateRange dateRange) {

			}
		});

		txtRemainingSlots = (TextView) view.findViewById(R.id.txtRemainingSlots);
		txtSelectMaxSwimmers = (TextView) view.findViewById(R.id.txtSelectMaxSwimmers);
		ltAlternateSwimmers = view.findViewById(R.id.ltAlternateSwimmers);
		setViewName("RelaySelectSwimmerListView");
		return view;
	}

	/**
	 * Must run after inflation; every later refresh reads the fields set here, and displaySwimmers
	 * at the end builds the first list.
	 */
	public void showData(MEMeet meet, MEMeetEvent meetEvent, List<RelaySwimmerModel> swimmers, RelayTeamModel currentTeam, RelaySwimmerModel replacedSwimmer, SWIMMERS_ACTION action, ArrayList<String> selectedMemberIds, UIRelayTeamMembers uiRelayTeamMembers) {
		screenAction = action;
		ltAlternateSwimmers.setVisibility(screenAction == SWIMMERS_ACTION.ALTERNATE ? View.VISIBLE : View.GONE);
		if(screenAction == SWIMMERS_ACTION.ALTERNATE){
			// Example: two members already selected gives 6 - 2 = 4 free slots; a null or empty
			// list gives 6.
			AVAILABLE_ALTERNATE_SWIMMERS  = 6 - (CollectionUtils.isEmpty(selectedMemberIds) ? 0 : selectedMemberIds.size());
			txtSelectMaxSwimmers.setText(String.format("Select max. %d %s", 6, UIHelper.getResourceString(getContext(), R.string.label_members)));
			txtRemainingSlots.setText(String.valueOf(AVAILABLE_ALTERNATE_SWIMMERS));
		}
		setCommitButtonStatus();
		setSwimUpButtonStatus();
		// Restores the saved view kept in the fragment's static field, which persistSavedView
		// fills, or starts a new one.
		this.savedView = RelaySelectSwimmersFragment.persistSavedView == null ? new SavedView() : RelaySelectSwimmersFragment.persistSavedView;
		DrawableHelper.changeDrawableColor(imgFilter, selectedCustomizedFilter == null || selectedCustomizedFilter.isDefault() ? defaultIconColor : highlightIconColor);
		// Sort settings are loaded before the sort button is configured, because the enabled state
		// of the order control depends on the loaded criterion.
		loadSortSettings(viewName);
		btnSort.setSortOrderButtonStatus(sortCriterion != Constants.SWIMMER_GROUP_BY.FASTEST_TIME);
		this.meet = meet;
		this.meetEvent = meetEvent;
		this.swimmers = swimmers;
		this.currentTeam = currentTeam;
		this.replacedSwimmer = replacedSwimmer;
		this.memberSelectedIds = CollectionUtils.isEmpty(selectedMemberIds) ? new ArrayList<>() : selectedMemberIds;
		this.uiRelayTeamMembers = uiRelayTeamMembers;
		if (this.uiRelayTeamMembers == null) {
			this.uiRelayTeamMembers = new UIRelayTeamMembers();
		}
		// When a swimmer is being replaced, every candidate is checked for a best time at the
		// replaced swimmer's leg order; otherwise each uses its own leg order. Row binding and the
		// fastest-time sort make the same choice.
		for(RelaySwimmerModel model : swimmers){
			model.setHasBestTime(meetEvent.isMedleyEvent(), replacedSwimmer != null ? replacedSwimmer.getLegOrder(): model.getLegOrder());
		}
		// Seeds the base class selection with the incoming ids, so the checkboxes and radios start
		// checked for those members.
		setSelectedItems(memberSelectedIds);
		displaySwimmers();
	}
	@Override
	public void initVariables() {
		displayedSwimmers = new ArrayList<>();
		selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.RELAY_SWIMMER_FILTER);
	}

	@Override
	protected int getListViewContainerResourceId() {
		return R.id.ltSwimmers;
	}

	@Override
	protected View inflateHeaderView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View headerView = inflater.inflate(R.layout.relay_select_swimmer_group_item, null, false);
		return headerView;
	}

	@Override
	protected void initHeaderView(View headerView, SectionListView.Section<RelaySwimmerModel> section, int groupPosition) {
		TextView txtTitle = (TextView) headerView.findViewById(R.id.txtTitle);
		TextView txtCount = (TextView) headerView.findViewById(R.id.txtCount);
		txtTitle.setText(section.getTitle());
		// Shows the section's item count; getSections drops empty sections, so "0" only appears if
		// one is passed in directly.
		if(section.getItems().size() > 0 ) txtCount.setText(String.valueOf(section.getItems().size()));
		else  txtCount.setText("0");
	}

	@Override
	protected View inflateItemView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View childView = inflater.inflate(R.layout.relay_select_swimmer_sub_item, null, false);
		return childView;
	}

	@Override
	protected void initItemView(View childView, Section<RelaySwimmerModel> parent,
	                            int groupPosition, final RelaySwimmerModel data, final int childPosition) {
		final CheckBox chkSelect = (CheckBox) childView.findViewById(R.id.chkSelect);
		chkSelect.setFocusable(false);
		final RadioButton rdoSelect = (RadioButton) childView.findViewById(R.id.rdoSelect);
		rdoSelect.setFocusable(false);
		TextView txtName = (TextView) childView.findViewById(R.id.txtName);
		TextView txtBestTime = (TextView) childView.findViewById(R.id.txtBestTime);
		TextView txtStatus = (TextView) childView.findViewById(R.id.txtStatus);
		TextView txtGender = (TextView) childView.findViewById(R.id.txtGender);
		TextView txtAge = (TextView) childView.findViewById(R.id.txtAge);
		TextView txtTeamName = (TextView) childView.findViewById(R.id.txtTeamName);
		ImageGroupView imgSwimmerAvatar = (ImageGroupView) childView.findViewById(R.id.swimmerAvatar);

		txtName.setText(data.getFullNameInList());
		txtBestTime.setText(data.getDisplayedBestTimeString(meetEvent.isMedleyEvent(), replacedSwimmer != null ? replacedSwimmer.getLegOrder(): data.getLegOrder()));
		txtName.setCompoundDrawablesWithIntrinsicBounds(0, 0, data.isSwimUp() ? R.drawable.swim_up_icon_small : 0, 0);
		txtStatus.setCompoundDrawablesWithIntrinsicBounds(data.isCommittedSwimmer() ? R.drawable.checked_green_small : 0, 0, 0, 0);
		// Committed swimmers get black text, a status of exactly "declined" gets red, and any
		// other status gets the undeclared color.
		int colorResId = data.isCommittedSwimmer() ? R.color.primary_black : "declined".equals(data.getCommittedStatus()) ? R.color.primary_red : R.color.meet_entry_manage_undeclare;
		txtStatus.setTextColor(UIHelper.getResourceColor(getContext(), colorResId));
		// The status is lowercased and then capitalized per word, so "DECLINED" shows as
		// "Declined".
		txtStatus.setText(WordUtils.capitalizeFully(data.getCommittedStatus().toLowerCase()));
		txtAge.setText(String.valueOf(data.getAge()));
		txtGender.setText(data.getGenderCode());
		imgSwimmerAvatar.setUrl(data.getMember().getImageUrl(), R.color.gray);

		String teamName = getRelaySwimmerTeamName(data.getMemberId());
		boolean isSelectedTeamMember = !TextUtils.isEmpty(teamName);
		// isSelected comes from the ids given to showData, while the checked state below comes
		// from the base class selection, which changes as the user clicks.
		boolean isSelected = !CollectionUtils.isEmpty(memberSelectedIds) && memberSelectedIds.contains(String.valueOf(data.getMemberId()));
		boolean isReplaceAction = screenAction == SWIMMERS_ACTION.REPLACE;
		boolean isAlternate = uiRelayTeamMembers.isAlternateMember(data.getMemberId()) || data.isAlternatedMember();
		// Checkbox rules: in EXCLUDE it is shown only for members on no team; in ALTERNATE it is
		// shown for members on no team or for alternates of the current team.
		chkSelect.setVisibility((screenAction == SWIMMERS_ACTION.EXCLUDE && !isSelectedTeamMember) || (screenAction == SWIMMERS_ACTION.ALTERNATE && (!isSelectedTeamMember || (teamName.equals(currentTeam.getTeamName()) && isAlternate))) ? View.VISIBLE : View.GONE);
		// A radio appears only in REPLACE, for members on no team or members already selected; the
		// two conditions never overlap, so at most one control is visible per row.
		rdoSelect.setVisibility((!isSelectedTeamMember && !isSelected && isReplaceAction) || isReplaceAction && isSelected ? View.VISIBLE : View.GONE);
		// The team label replaces the controls when neither is visible, and such rows are dimmed
		// to 0.7 alpha.
		txtTeamName.setVisibility(chkSelect.getVisibility() == View.GONE && rdoSelect.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
		txtTeamName.setText(isSelectedTeamMember ? teamName.toUpperCase() : "");
		UIHelper.setBackgroundTintList(txtTeamName, UIHelper.getResourceColorStateList(R.color.primary_blue));
		childView.setAlpha(txtTeamName.getVisibility() == View.VISIBLE ? .7f : 1f);
		// Alternate members get a red-brown team label instead of the default blue tint set just
		// above.
		if(isAlternate){
			UIHelper.setBackgroundTintList(txtTeamName, UIHelper.getResourceColorStateList(R.color.red_brown));
		}

		chkSelect.setChecked(isSelected(data.getId()));
		chkSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The checkbox has already toggled itself, so the new state is derived from the
				// selection set, and setChecked(false) undoes the toggle when the cap rejects the
				// click.
				boolean isChecked = !isSelected(data.getId());
				// At most 6 alternate swimmers can be selected in total
				if (screenAction == SWIMMERS_ACTION.ALTERNATE && isChecked && 6 == getSelectedItems().size()) {
					chkSelect.setChecked(false);
					return;
				}
				if (isChecked) {
					selectItem(data.getId());
				} else {
					deselectItem(data.getId());
					// Unchecking a swimmer also clears the selection on its section header.
					deselectHeader(parent.getId());
				}
				sectionListView.notifyChanged();
				// Updates the remaining-slots counter and tells the listener that the saving state
				// may have changed.
				changeSavingStatus();
			}
		});

		rdoSelect.setChecked(isSelected(data.getId()));
		rdoSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Clearing both the header and item selections before selecting makes replace a
				// single choice.
				getHeaderSelectedItems().clear();
				getSelectedItems().clear();
				selectItem(data.getId());
				sectionListView.notifyChanged();
				changeSavingStatus();
			}
		});

		childView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The row forwards its click to whichever control is visible; the listener is told
				// about the swimmer only when the member already belongs to a team.
				if (chkSelect != null && chkSelect.getVisibility() == View.VISIBLE) {
					chkSelect.performClick();
				}
				if (rdoSelect != null && rdoSelect.getVisibility() == View.VISIBLE) {
					rdoSelect.performClick();
				}
				if (!isSelectedTeamMember) return;
				getListener().onSwimmerSelected(data, displayedSwimmers);
			}
		});
	}

	private String getRelaySwimmerTeamName(int memberId) {
		return uiRelayTeamMembers.getTeamNameFromMember(memberId);
	}

	@Override
	protected boolean onHeaderClicked(int groupPosition, SectionListView.Section section) {
		super.onHeaderClicked(groupPosition, section);
		setButtonCollapsedStatus();
		return false;
	}

	/**
	 * Shows a centered gray message 100dp high when a section has no rows; views that are not
	 * TextViews are left untouched.
	 */
	@Override
	protected void initEmptyView(View emptyView, Section parent) {
		if(!(emptyView instanceof TextView)) return;
		TextView lblEmpty = (TextView) emptyView;
		lblEmpty.setText("No swimmer found!");
		lblEmpty.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));
		lblEmpty.setMinLines(1);
		lblEmpty.setMaxLines(2);
		lblEmpty.setGravity(Gravity.CENTER);
		lblEmpty.setHeight((int) UIHelper.dpToPixel(100));
		lblEmpty.setTextSize(18);
	}

	@Override
	protected void onItemClicked(int childPosition, RelaySwimmerModel item) {
		UIHelper.hideSoftKeyboard(msSearchView);
		getListener().onSwimmerSelected(item, displayedSwimmers);
	}

	@Override
	protected boolean dataEquals(RelaySwimmerModel firstNode, RelaySwimmerModel secondNode) {
		return false;
	}

	@Override
	public void show() {

	}

	@Override
	protected void onRefresh() {
		getListener().onRefreshStarted();
	}

	@Override
	protected boolean showNoResultView() {
		return true;
	}

	@Override
	protected void onSetSections(List<Section<RelaySwimmerModel>> sections) {
		// When the sections arrive after a cancelled search, every section is expanded once and
		// the collapsed flag is reset.
		super.onSetSections(sections);
		if (isSearchCancelled) {
			isSearchCancelled = false;
			isAllBucketsCollapsed = false;
			sectionListView.expandAll();
		}
		setButtonCollapsedStatus();
	}

	@Override
	protected void onToggleFinished() {

	}

	@Override
	protected void persistSavedView() {
		RelaySelectSwimmersFragment.persistSavedView = getSavedView();
	}

	public void restoreInstantState() {

	}

	@Override
	public void setTitle(String title) {

	}

	protected List<Section<RelaySwimmerModel>> getSections(List<RelaySwimmerModel> items) {
		List<Section<RelaySwimmerModel>> sections = new ArrayList<>();
		// The name sort honours the descending flag only in ALPHABETICALLY mode. In FASTEST_TIME,
		// names are sorted ascending and then re-sorted by time; that sort is stable, so equal
		// times stay in name order.
		final boolean isDescending = sortCriterion == Constants.SWIMMER_GROUP_BY.ALPHABETICALLY ? sortCriterion.isDescendingOrder() : false;
		Collections.sort(items, new Comparator<RelaySwimmerModel>() {
			@Override
			public int compare(RelaySwimmerModel lhs, RelaySwimmerModel rhs) {
				if (isDescending) return rhs.getFullNameInList().compareToIgnoreCase(lhs.getFullNameInList());
				return lhs.getFullNameInList().compareToIgnoreCase(rhs.getFullNameInList());
			}
		});
		switch (sortCriterion) {
			case ALPHABETICALLY:
				sections = getSectionsAlphabetically(items);
				break;
			case FASTEST_TIME:
				sections = getSectionsByBestTime(items);
				break;
			default:
				break;
		}

		// Empty sections are dropped, so a filter that matches nobody produces an empty section
		// list.
		List<Section<RelaySwimmerModel>> filteredSections = new ArrayList<>();
		for (int i = 0; i < sections.size(); i++)
			if (sections.get(i).getItems().size() > 0) filteredSections.add(sections.get(i));
		return filteredSections;
	}

	@Override
	public RelaySelectSwimmerListViewListener getListener() {
		return (RelaySelectSwimmerListViewListener) super.getListener();
	}

	/**
	 * Implemented by the host: onSwimmerSelected receives the swimmer and the current display
	 * order, and changeSavingStatus fires after each selection change.
	 */
	public interface RelaySelectSwimmerListViewListener extends BaseView.BaseViewListener {
		void onRefreshStarted();

		void dismissSwimmerEventsView();

		void changeSavingStatus();

		void onSwimmerSelected(RelaySwimmerModel swimmer, List<RelaySwimmerModel> swimmerList);
	}

	private void displaySwimmers() {
		// The progress indicator is shown before filtering and hidden in onPostExecute; the sort
		// popup is hidden there as well before the new sections are set.
		final IProgressWatcher progressWatcher = CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_waiting));
		new JavaAsyncTask<Void, Void, List<Section<RelaySwimmerModel>>>() {
			@Override
			protected void onPreExecute() {
				progressWatcher.onTaskBegins();
			}

			// Filtering and grouping run off the UI thread; doFilter reads the shared fields such
			// as keyword, swimmers and the filter at the moment it runs.
			protected List<Section<RelaySwimmerModel>> doInBackground(Void... param) {
				List<RelaySwimmerModel> items = doFilter();
				return getSections(items);
			}

			@Override
			protected void onPostExecute(List<Section<RelaySwimmerModel>> sections) {
				progressWatcher.onTaskEnds();
				sortPopupView.setVisibility(View.GONE);
				setSections(sections);
			}
		}.execute();
	}

	private void changeSavingStatus() {
		// Example: four checked items leave 6 - 4 = 2 shown as remaining slots. The counter is
		// recomputed from the live selection rather than from the value set in showData.
		txtRemainingSlots.setText(String.valueOf(6 - getSelectedItems().size()));
		getListener().changeSavingStatus();
	}

	private void displaySortPopup() {
		sortPopupView.setSelectedItem(sortCriterion);
		sortPopupView.setVisibility(View.VISIBLE);
	}

	private void onSearchClicked(View btn) {
		searchViewPanel.setVisibility(View.VISIBLE);
		// Opens the panel, focuses the keyword input with the keyboard, and tints the search icon
		// blue; cancelSearch reverses each step.
		UIUtil.showKeyboard(null, (EditText) msSearchView.findViewById(R.id.model_input_search), true);
		DrawableHelper.changeDrawableColor(imgSearch, getContext().getResources().getColor(R.color.primary_blue));
	}

	private void cancelSearch() {
		isSearchCancelled = true;
		// Clearing the text and raising isSearchCancelled lets the next onSetSections expand every
		// section again.
		msSearchView.getKeywordsEditText().setText("");
		searchViewPanel.setVisibility(View.GONE);
		DrawableHelper.changeDrawableColor(imgSearch, getContext().getResources().getColor(R.color.primary_black));
	}

	private void onSearchKeywordChanged(String keyword) {
		this.keyword = keyword;
		displaySwimmers();
	}

	private List<RelaySwimmerModel> doFilter() {
		boolean isCommittedSwimmersOnlyChecked = ApplicationDataManager.isDisplayCommittedRelaySwimmersOnly(screenAction != null ? screenAction.toString() : "");
		boolean isSwimUpSwimmersOnlyChecked = ApplicationDataManager.isDisplaySwimUpRelaySwimmersOnly(screenAction != null ? screenAction.toString() : "");
		List<RelaySwimmerModel> filteredSwimmers = new ArrayList<>();
		if (swimmers != null) {
			for (int i = 0; i < swimmers.size(); i++) {
				RelaySwimmerModel swimmer = swimmers.get(i);
				// Committed-only keeps swimmers whose status is exactly "committed". The default
				// customized filter lets everyone through. Example: keyword " an " matches "Brown,
				// Dana" because the keyword is trimmed and both sides are lowercased.
				if ((!isCommittedSwimmersOnlyChecked || "committed".equals(swimmer.getCommittedStatus()))
						&& (isSwimUpSwimmersOnlyChecked || !swimmer.isSwimUp())
						&& (selectedCustomizedFilter.isDefault() || ApplicationDataManager.isMatchedWithAllFilterOptions(selectedCustomizedFilter, swimmer))
						&& (TextUtils.isEmpty(keyword) || (swimmer.getFullNameInList().toLowerCase().contains(keyword.trim().toLowerCase())))) {
					filteredSwimmers.add(swimmer);
				}
			}
		}
		return filteredSwimmers;
	}

	private void onCustomizedFilterChanged(CustomizedFilter customizedFilter) {
		selectedCustomizedFilter = customizedFilter;
		// The filter icon is highlighted whenever a non-default filter is active, and the list is
		// rebuilt with it.
		DrawableHelper.changeDrawableColor(imgFilter, selectedCustomizedFilter == null || selectedCustomizedFilter.isDefault() ? defaultIconColor : highlightIconColor);
		displaySwimmers();
	}

	private void displayFilterByDialog() {
		DialogHelper.displaySelectFilterDialog(getActivity(), Constants.FILTER_TYPE.RELAY_SWIMMER_FILTER, new SelectFilterDialog.SelectFilterDialogListener() {
			@Override
			public void onDoneButtonClicked(CustomizedFilter customizedFilter) {
				onCustomizedFilterChanged(customizedFilter);
			}

			@Override
			public void onCancelButtonClicked() {

			}
		});
	}

	private void dismissSearchView() {
		UIHelper.hideSoftKeyboard(msSearchView);
	}

	private void dismissSortView() {
		sortPopupView.setVisibility(View.GONE);
		btnSort.setStatus(false);
	}

	/**
	 * Stores the criterion value and the button's descending state under the view name;
	 * loadSortSettings reads them back.
	 */
	protected void saveSortSettings(String viewName) {
		SortSettings sortSettings = new SortSettings();
		sortSettings.setSortValue(sortCriterion.getValue());
		sortSettings.setDescending(btnSort.isDescendingOrder());
		SortSettingsHelper.saveSortSettingsByScreenName(viewName, sortSettings);
	}

	protected void loadSortSettings(String viewName) {
		SortSettings sortSettings = SortSettingsHelper.getSortSettingsByScreenName(viewName);
		// The stored sort value is used as an index into the enum's values, and the descending
		// flag is pushed to both the constant and the button.
		sortCriterion = Constants.SWIMMER_GROUP_BY.values()[sortSettings.getSortValue()];
		sortCriterion.setDescendingOrder(sortSettings.isDescending());
		btnSort.setDescendingOrder(sortSettings.isDescending());
	}

	public void clearListSelection() {
		deselectAll();
	}

	protected List<Section<RelaySwimmerModel>> getSectionsAlphabetically(List<RelaySwimmerModel> swimmers) {
		Map<String, List<RelaySwimmerModel>> mapItems = new HashMap<>();
		List<String> headers = new ArrayList<>();
		for (RelaySwimmerModel swimmer : swimmers) {
			// A trimmed name that is empty, is a lone comma, or starts with a non-letter goes
			// under "#"; otherwise the first letter is uppercased. Example: " smith, Ann" gives
			// "S" and "3rd Lane" gives "#".
			String letter = TextUtils.isEmpty(swimmer.getFullNameInList().trim()) || swimmer.getFullNameInList().trim().equalsIgnoreCase(",") || !Character.isLetter(swimmer.getFullNameInList().trim().charAt(0)) ? "#" : swimmer.getFullNameInList().trim().substring(0, 1).toUpperCase();
			// Swimmers were name-sorted by getSections, so each letter's list keeps that order as
			// it is filled.
			if (!headers.contains(letter)) {
				headers.add(letter);
			}
			if (!mapItems.containsKey(letter)) {
				mapItems.put(letter, new ArrayList<RelaySwimmerModel>());
			}
			mapItems.get(letter).add(swimmer);
		}

		return buildHeaders(headers, mapItems);
	}

	protected List<Section<RelaySwimmerModel>> getSectionsByBestTime(List<RelaySwimmerModel> swimmers) {
		final boolean isMedleyEvent = meetEvent.isMedleyEvent();
		Collections.sort(swimmers, new Comparator<RelaySwimmerModel>() {
			@Override
			public int compare(RelaySwimmerModel lhs, RelaySwimmerModel rhs) {
				// Example with times 0, 5230 and 4810: the zero-time swimmer sorts last because of
				// rightTime - leftTime, and the rest run 4810 before 5230. Two zero times compare
				// equal.
				int leftTime = lhs.getBestTimeValue(isMedleyEvent, replacedSwimmer != null ? replacedSwimmer.getLegOrder() : lhs.getLegOrder());
				int rightTime = rhs.getBestTimeValue(isMedleyEvent, replacedSwimmer != null ? replacedSwimmer.getLegOrder() : rhs.getLegOrder());
				if (leftTime == 0 || rightTime == 0) return rightTime - leftTime;
				return leftTime - rightTime;
			}
		});

		Map<String, List<RelaySwimmerModel>> mapItems = new HashMap<>();
		List<String> headers = new ArrayList<>();
		// Fastest-time mode always produces a single section under the fastest-time label that
		// holds the whole sorted list.
		headers.add(UIHelper.getResourceString(getContext(), R.string.label_fastest_time));
		mapItems.put(UIHelper.getResourceString(getContext(), R.string.label_fastest_time), swimmers);
		return buildHeaders(headers, mapItems);
	}

	private List<Section<RelaySwimmerModel>> buildHeaders(List<String> headers, Map<String, List<RelaySwimmerModel>> mapItems) {
		List<Section<RelaySwimmerModel>> sections = new ArrayList<>();
		// Headers follow the criterion's descending flag; "#" sorts before every letter in
		// ascending order because its character code is lower.
		Collections.sort(headers, new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				if (sortCriterion.isDescendingOrder()) return rhs.compareToIgnoreCase(lhs);
				return lhs.compareToIgnoreCase(rhs);
			}
		});
		// Rebuilt on every call in the final section order, so the listener always receives the
		// swimmers as displayed.
		displayedSwimmers = new ArrayList<>();
		for (int i = 0; i < headers.size(); i++) {
			Section<RelaySwimmerModel> section = new Section<RelaySwimmerModel>();
			List<RelaySwimmerModel> results = mapItems.get(headers.get(i));
			// A header without a map entry becomes an empty section, which getSections later
			// drops.
			if (results == null) results = new ArrayList<>();
			displayedSwimmers.addAll(results);
			section.setItems(new ArrayList<>(results));
			section.setTitle(headers.get(i));
			section.setHidden(false);
			section.setOpenned(true);
			// Section ids start at 1 and follow the sorted header order; every section is built
			// visible and opened.
			section.setId(i + 1);
			sections.add(section);
		}
		return sections;
	}

	protected void setButtonCollapsedStatus() {
		// The icon shows expand-more when every bucket is collapsed and collapse-less otherwise.
		if (isAllBucketsCollapsed) {
			btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
		} else {
			btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
		}
	}

	private void setCommitButtonStatus() {
		// The icon and caption color reflect the stored committed-only flag for the current
		// action.
		boolean isSelected = ApplicationDataManager.isDisplayCommittedRelaySwimmersOnly(screenAction != null ? screenAction.toString() : "");
		btnCommit.setLeftImageDrawable(UIHelper.getDrawable(getContext(), isSelected ? R.drawable.checked_green : R.drawable.icon_unchecked_bar));
		btnCommit.setButtonCaptionColor(isSelected ? R.color.primary_black : R.color.secondary_gray);
	}

	private void setSwimUpButtonStatus() {
		// Same as the committed button, using the stored swim-up flag for the current action.
		boolean isSelected = ApplicationDataManager.isDisplaySwimUpRelaySwimmersOnly(screenAction != null ? screenAction.toString() : "");
		btnSwimUp.setLeftImageDrawable(UIHelper.getDrawable(getContext(), isSelected ? R.drawable.swim_up_icon : R.drawable.icon_unchecked_bar));
		btnSwimUp.setButtonCaptionColor(isSelected ? R.color.primary_black : R.color.secondary_gray);
	}

	/**
	 * Returns the unfiltered list given to showData, not the filtered one on screen.
	 */
	public List<RelaySwimmerModel> getAllSwimmers() {
		return swimmers;
	}

	public void notifyChanges() {
		sectionListView.notifyChanged();
	}
}
