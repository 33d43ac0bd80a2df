/*
 * Shows one member's videos as a sectioned, multi-select list or grid, fetched from the video
 * service on a background task and grouped locally. loadData browses videos for owner type 3 and
 * the current person's id, then hands the result to showVideos. showVideos builds sections on a
 * worker through getSections, using the selected sort value, and pushes them to the
 * SectionRecyclerListView on the UI thread. The anonymous list subclass built in
 * inflateContentView sends binding, ids and checkbox visibility back to this view's private
 * methods. Selection changes rebuild the bottom toolbar's Edit and Remove actions, and removal
 * deletes server and local copies before reloading.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.onegravity.rteditor.spans.BoldSpan;
import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.mainset.service.request.MemberVideoBrowseParam;
import com.elrafen.mainset.service.response.Response;
import com.elrafen.mainset.ui.behavior.BottomSheetBehavior;
import com.elrafen.mainset.ui.fragments.VideoProducerFragment;
import com.elrafen.mainset.ui.fragments.VideoProducerGeneralFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.video.VideoPlayerView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.mainset.videoupload.MediaManager;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.AbstractSelectionView;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Takes the member from the parent's getPerson(); every fetch uses that person's id as the owner
 * id.
 */
public class MemberVideosView extends PersonInfoView {
	private ImageView btnGrid, btnList, btnSort, btnToggle;
	private View ltViewMode;
	private TextView txtCountVideo;
	/**
	 * getKeyMapFromSortValue and getSections pick their grouping by the substrings "Video Type",
	 * "Recorded Date" and "Video Title" in these labels, so a renamed label must keep its
	 * substring.
	 */
	private static final String VIDEOTYPEZA = "Video Type(Z - A)";
	private static final String VIDEOTYPEAZ = "Video Type(A - Z)";
	private static final String RECORDEDON = "Recorded Date(Oldest - Newest)";
	private static final String RECORDEDNO = "Recorded Date(Newest - Oldest)";
	private static final String VIDEOTITLEAZ = "Video Title(A - Z)";
	private static final String VIDEOTITLEZA = "Video Title(Z - A)";

	/**
	 * Kept in a field so each row's click listener in showSortView can dismiss the dialog once a
	 * value is picked.
	 */
	private AlertDialog sortDialog;
	private SectionRecyclerListView<BaseVideo> sectionListView;
	/**
	 * Null until the first grouping; getSections fills in the default, so the dialog and the
	 * comparators always find a value after that.
	 */
	private SortValue selectedSortValue;
	/**
	 * The last list passed to showVideos, reused when the sort changes so regrouping needs no new
	 * fetch.
	 */
	private List<BaseVideo> baseVideoList;
	private MsToolBar toolBar;

	@Override
	public void show() {
		// Each call refetches from the server; nothing cached is shown first.
		loadData();
	}

	/**
	 * A sticky EventBus subscriber on the main thread, so a matching event posted before
	 * registration is still delivered; any "video_removed" event triggers a full reload.
	 */
	@Subscribe(priority=1,sticky=true,threadMode=ThreadMode.MAIN)
	public void onEvent(MessageEvent e) {
		if(e.isMe("video_removed"))
			loadData();
	}

	public MemberVideosView(Context context){
		super(context);

	}

	public MemberVideosView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View inflateContentView(Context context, AttributeSet attrs) {
		// Inflated with this view as parent, so the layout is attached here and the returned view
		// is this container.
		View view = LayoutInflater.from(context).inflate(R.layout.member_videos_view,this);
		ltViewMode = view.findViewById(R.id.ltViewMode);
		txtCountVideo = view.findViewById(R.id.txtCountVideo);
		// The subclass holds no state of its own; nearly every hook sends the call back to this
		// view so list, grid and header rendering live in one place.
		sectionListView = new SectionRecyclerListView<BaseVideo>(getContext()){
			@Override
			protected void onBindStickyHeader(View headerView, int groupPosition) {
				// Binds the pinned header with the same title and item count that initHeaderView
				// writes into normal header rows.
				SectionListView.Section<BaseVideo> section = getSections().get(groupPosition);
				((TextView) headerView.findViewById(R.id.workoutList_header_title)).setText(section.getTitle());
				((TextView) headerView.findViewById(R.id.workoutList_header_total)).setText(String.valueOf(section.getItems().size()));
				headerView.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			@Override
			protected void onRefresh() {
				// doneRefresh ends the pull indicator at once; resetData then clears this owner
				// type's cached videos in LocalDataManager before the fresh server fetch.
				doneRefresh();
				MemberVideosView.this.resetData();
				MemberVideosView.this.loadData();
			}

			@Override
			protected boolean supportPullToRefresh() {
				return true;
			}

			@Override
			protected void onBindChildViewHolder(View holderView, int groupPosition, int childPosition, BaseVideo data) {
				SectionListView.Section<BaseVideo> section = getSections().get(groupPosition);
				MemberVideosView.this.initItemView(holderView, section, groupPosition, data, childPosition);
				View divider = holderView.findViewById(R.id.menu_divider);
				if (divider != null) {
					// Hides the divider under the last child so a section ends without a trailing
					// line; with 3 items, childPosition 2 hides it and 0 and 1 show it.
					divider.setVisibility(childPosition == section.getItems().size() - 1 ? View.GONE : View.VISIBLE);
				}
			}

			@Override
			protected boolean equals(BaseVideo data, BaseVideo anotherData) {
				// Items count as the same video when their ids match, whatever their other fields
				// hold.
				return data.getId() == anotherData.getId();
			}

			@Override
			protected View onCreateChildViewHolder(ViewGroup parent, int viewType) {
				return MemberVideosView.this.inflateItemView();
			}

			@Override
			protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType) {
				return (ChildViewHolder) MemberVideosView.this.getGridItemHolder(viewType);
			}

			@Override
			protected void onBindGridChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, BaseVideo data) {
				SectionListView.Section<BaseVideo> section = getSections().get(groupPosition);
				MemberVideosView.this.setupGridItem(holder, childPosition, data, section);
			}

			@Override
			protected void onBindGroupViewHolder(View holderView, int groupPosition, SectionListView.Section group) {
				MemberVideosView.this.initHeaderView(holderView, group, groupPosition);
				ImageView imgOpen = (ImageView) holderView.findViewById(R.id.menu_item_header_arrow);
				// The arrow appears only on open sections; getSections opens every section it
				// creates.
				if (imgOpen != null)
					imgOpen.setVisibility(group.isOpenned() ? View.VISIBLE : View.GONE);

				View divider = holderView.findViewById(R.id.headerDividerView);
				if (divider != null) {
					// Hides the header divider for the last group, for open groups whose children
					// follow directly, and for hidden groups.
					divider.setVisibility(groupPosition == getGroupCount() - 1 || group.isOpenned() || group.isHidden()
							? View.GONE : View.VISIBLE);
				}
			}

			@Override
			protected View onCreateGroupViewHolder(ViewGroup parent, int viewType) {
				return MemberVideosView.this.inflateHeaderView();
			}

			@Override
			protected int getHeaderCheckableViewId() {
				return MemberVideosView.this.getHeaderCheckableViewId();
			}

			@Override
			protected int getItemCheckableViewId() {
				return MemberVideosView.this.getItemCheckableViewId();
			}

			@Override
			protected int createHeaderItemId(SectionListView.Section<BaseVideo> group) {
				return MemberVideosView.this.getHeaderId(group);
			}

			@Override
			protected int createChildItemId(BaseVideo data) {
				return MemberVideosView.this.getChildItemId(data);
			}

			@Override
			protected int getCheckboxVisibility(SectionListView.Section<BaseVideo> group, int groupPosition) {
				return MemberVideosView.this.getCheckboxVisibility(group, groupPosition);
			}

			@Override
			protected int getCheckboxVisibility(BaseVideo data, int groupPosition, int childPosition) {
				return MemberVideosView.this.getCheckboxVisibility(data, groupPosition, childPosition);
			}

			@Override
			protected boolean showNoResultView() {
				return MemberVideosView.this.showNoResultView();
			}

			@Override
			protected void initEmptyView(View emptyView, SectionListView.Section group) {
				// The base setup runs first, so the text and styling set here win.
				super.initEmptyView(emptyView, group);
				MemberVideosView.this.initEmptyView(emptyView, group);
			}

			@Override
			protected void onSelectionChanged() {
				super.onSelectionChanged();
				MemberVideosView.this.onSelectionChanged();
			}

			@Override
			protected boolean allowListViewSupportNestedScroll() {
				return true;
			}

		};
		// Multi-selection drives the action toolbar through the onSelectionChanged override.
		sectionListView.setSelectionMode(SectionListView.SelectionMode.MultiSelection);
		sectionListView.setOnItemClicked(new ListView.OnItemClicked<Object>() {
			@Override
			public boolean clicked(int viewIndex, Object itemView) {
				// The listener receives either a section or a video; headers go to
				// onHeaderClicked, which returns false, and a video click opens the editor and
				// returns true.
				if (itemView instanceof SectionListView.Section) {
					SectionListView.Section<BaseVideo> section = (SectionListView.Section<BaseVideo>) itemView;
					return onHeaderClicked(viewIndex, section);
				}

				onItemClicked(viewIndex, (BaseVideo) itemView);
				return true;
			}
		});
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		ViewGroup ltContent = view.findViewById(R.id.videos_content);
		// Index 0 puts the list before any children that videos_content already holds from the
		// layout.
		ltContent.addView(sectionListView,0,lp);

		btnSort = view.findViewById(R.id.btnSort);
		btnToggle = view.findViewById(R.id.btnToggle);
		btnGrid = view.findViewById(R.id.btnGrid);
		btnList = view.findViewById(R.id.btnList);
		// Both buttons flip the mode instead of setting it, so tapping List while List is already
		// shown switches to Grid.
		btnList.setOnClickListener(clickedView -> {
			changeDisplayMode();
			setDisplayModeButtons();
		});
		btnGrid.setOnClickListener(clickedView -> {
			changeDisplayMode();
			setDisplayModeButtons();
		});
		btnToggle.setOnClickListener(clickedView -> controlBtnToggle(clickedView));
		btnSort.setOnClickListener(clickedView -> showSortView());
		// Applies the saved mode before any data arrives so the first render uses it.
		sectionListView.setDisplayMode(getCurrentDisplayMode());
		setDisplayModeButtons();

		toolBar = (MsToolBar) view.findViewById(R.id.toolBar);
		// A one-shot listener that removes itself first so it runs only once; after the toolbar's
		// first layout it puts the bottom sheet in its hidden state, and nothing happens when
		// getBottomBehavior returns null.
		toolBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				toolBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				BottomSheetBehavior behavior = getBottomBehavior();
				if (behavior != null) {
					// hidden state
					behavior.setState(5);
				}
			}


		});
		return view;
	}

	private void controlBtnToggle(View clickedView){
		// The tag means "next click expands"; a null tag counts as false. Trace: tag null, so
		// collapseAll runs, the icon becomes "more" and the tag becomes true; the next click calls
		// expandAll and sets it back to false.
		boolean isExpand = clickedView.getTag()==null?false: (boolean)clickedView.getTag();
		if(isExpand) {
			sectionListView.expandAll();
			btnToggle.setImageDrawable(UIHelper.getDrawable(getContext(),R.drawable.ic_collapse_less_white_24dp));
		}
		else {
			sectionListView.collapseAll();
			btnToggle.setImageDrawable(UIHelper.getDrawable(getContext(),R.drawable.ic_collapse_more_white_24dp));
		}
		clickedView.setTag(!isExpand);
	}

	private void showSortView(){
		// Preselects the current sort, or the default when none is set yet. The row binder
		// restyles each row and sets its own click listener, so a tap applies the value and closes
		// the dialog without a confirm step.
		sortDialog = GuiUtil.showSelection(getContext(), "SORT VIDEO BY", "", getSortList(),Arrays.asList(selectedSortValue==null?getDefaultSortValue():selectedSortValue), null, null, ((itemView, itemIndex, itemData, selected) -> {
			TextView titleTextView = null;
			if(itemView instanceof TextView)
				titleTextView = (TextView) itemView;
			else
				titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);


			if(titleTextView!=null) {
				titleTextView.setPadding((int)UIHelper.dpToPixel(5), 0, (int) UIHelper.dpToPixel(10), 0);
				titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.largeFontSize));
				titleTextView.setCompoundDrawablePadding((int)UIHelper.dpToPixel(5));
				titleTextView.setTypeface(UIHelper.defaultAppRegularFont);
				titleTextView.setGravity(Gravity.CENTER_VERTICAL);
				titleTextView.setText(itemData.getName());
				// A green check marks the row equal to the current sort value; the others get the
				// white check.
				titleTextView.setCompoundDrawablesWithIntrinsicBounds(
						itemData.equals(selectedSortValue)? R.drawable.checked_green : R.drawable.checked_white,
						0,0,0
				);
				titleTextView.setOnClickListener(clickView -> {
					setSelectedSortValue(itemData);
					sortDialog.dismiss();
				});
			}
		}),null, AbstractSelectionView.SelectionViewType.NONE);
	}

	/**
	 * Sets the icon from the ascending flag and resets the toggle to its collapse state, matching
	 * the open sections that regrouping produces. It then regroups the cached list without a
	 * network call.
	 */
	private void setSelectedSortValue(SortValue selectedSortValue){
		this.selectedSortValue = selectedSortValue;
		btnSort.setImageDrawable(UIHelper.getDrawable(getContext(),selectedSortValue.isAsc()?R.drawable.ic_sort_ascending_24dp:R.drawable.ic_sort_descending_24dp));
		btnToggle.setImageDrawable(UIHelper.getDrawable(getContext(),R.drawable.ic_collapse_less_white_24dp));
		btnToggle.setTag(false);
		showVideos(baseVideoList);
	}

	private void setDisplayModeButtons() {
		// Tints the active mode's button blue and the other gray, and resets the toggle because
		// changing mode leaves its expand state unknown.
		ListView.DisplayMode displayModeSelected = getCurrentDisplayMode();
		UIHelper.setImageTintList(btnList,UIHelper.getResourceColorStateList(displayModeSelected==ListView.DisplayMode.List?R.color.primary_blue:R.color.secondary_dark_gray));
		UIHelper.setImageTintList(btnGrid,UIHelper.getResourceColorStateList(displayModeSelected==ListView.DisplayMode.Grid?R.color.primary_blue:R.color.secondary_dark_gray));
		btnToggle.setImageDrawable(UIHelper.getDrawable(getContext(),R.drawable.ic_collapse_less_white_24dp));
		btnToggle.setTag(false);
	}

	private void onItemClicked(int viewIndex, BaseVideo data) {
		ArrayList<BaseVideo> selectedItems = new ArrayList<>();
		selectedItems.add(data);
		// A null editable flag counts as editable; the same rule is used for checkboxes, toolbar
		// actions and editVideosImpl.
		boolean canEdit = data.isEditable() == null || data.isEditable();
		VideoProducerFragment.startEditVideo(getContext(), selectedItems, canEdit, null);
	}

	private void onSelectionChanged() {
		List<BaseVideo> selectedVideos = new ArrayList<>();
		// Flattens the per-group selection map into one list; any selection shows the toolbar and
		// an empty one hides it.
		for (Map.Entry<Integer, List<BaseVideo>> entry : sectionListView.getAllselectedItemMap().entrySet()) {
			selectedVideos.addAll(entry.getValue());
		}
		if(selectedVideos.size()>0)
			showToolbar(selectedVideos);
		else
			hideToolbar();
	}

	private View inflateHeaderView() {
		// Inflated with no parent; initHeaderView sets the layout params afterwards.
		return LayoutInflater.from(getContext()).inflate(R.layout.workout_listview_item_header, null, false);

	}

	private void initEmptyView(View emptyView, SectionListView.Section section) {
		if (emptyView instanceof TextView) {
			TextView view = (TextView) emptyView;
			view.setText("No Video data for current Member.");
			UIHelper.formatAMAEmptyDataView(view);
			OnDeckFactory.changeTextViewTypeFace(emptyView);
		}
	}

	private int getHeaderId(SectionListView.Section<BaseVideo> group) {
		// Uses the title's hash as a stable id, for example "General".hashCode(), and falls back
		// to the section's position only when the title is null.
		return group.getTitle() == null ? sectionListView.getSections().indexOf(group) : group.getTitle().hashCode();
	}

	private int getChildItemId(BaseVideo item) {
		// The child's stable id is its server id.
		return item.getId();
	}

	public void initHeaderView(View headerView, SectionListView.Section group, int groupIndex) {
		((TextView) headerView.findViewById(R.id.workoutList_header_title)).setText(group.getTitle());
		((TextView) headerView.findViewById(R.id.workoutList_header_total)).setText(String.valueOf(group.getItems().size()));
		headerView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private RecyclerView.ViewHolder getGridItemHolder(int viewType) {
		return new VideoProducerGeneralFragment.GridVideoItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.video_gridview_item_general,null));
	}

	private int getHeaderCheckableViewId() {
		return R.id.workoutList_header_checkAll;
	}

	private void setupGridItem(RecyclerView.ViewHolder holder,int pos, BaseVideo data, final SectionListView.Section<BaseVideo> section) {
		if (holder instanceof VideoProducerGeneralFragment.GridVideoItemViewHolder) {
			((VideoProducerGeneralFragment.GridVideoItemViewHolder) holder).initWith(data);
		}
	}

	private View inflateItemView() {
		return LayoutInflater.from(getContext()).inflate(R.layout.video_listview_item_general, null, false);
	}

	private int getItemCheckableViewId() {
		return R.id.video_checkbox;
	}

	/**
	 * Checks run in order: a forced view hides, import mode shows, editing disabled hides,
	 * otherwise the header checkbox shows if at least one video in the group is editable. The
	 * first two flags are fixed false here, so in effect only the edit setting and the videos
	 * decide.
	 */
	private int getCheckboxVisibility(SectionListView.Section<BaseVideo> group, int groupPosition) {
		if (isForceViewVideo())
			return View.GONE;
		if (isImportVideo())
			return View.VISIBLE;

		if (!Constants.editVideoEnabled()) {
			return View.GONE;
		}

		for (BaseVideo video : group.getItems()) {
			if (video.isEditable() == null || video.isEditable())
				return View.VISIBLE;
		}

		return View.GONE;
	}

	/**
	 * The same order of checks as the group version, applied to a single video's editable flag.
	 */
	private int getCheckboxVisibility(BaseVideo video, int groupPosition, int childPosition) {
		if (isForceViewVideo())
			return View.GONE;
		if (isImportVideo())
			return View.VISIBLE;

		if (!Constants.editVideoEnabled()) {
			return View.GONE;
		}

		if (video.isEditable() == null || video.isEditable())
			return View.VISIBLE;

		return View.GONE;
	}

	/**
	 * Fills the caller's set with the owner types of editable videos as a side effect; when
	 * editing is disabled it returns false before touching the set.
	 */
	private boolean checkEditableVideos(List<BaseVideo> videos, Set<Integer> owners) {
		boolean hasEditableVideo = false;
		if (!Constants.editVideoEnabled()) {
			return false;
		}

		for (BaseVideo video : videos) {
			if (video.isEditable() == null || video.isEditable()) {
				hasEditableVideo = true;
				owners.add(video.getOwnerType());
			}
		}
		return hasEditableVideo;
	}

	/**
	 * Edit is offered only for exactly one selected editable video whose owner type is not 2;
	 * Remove is offered whenever any selected video is editable. For example, two editable general
	 * videos give Remove only, and one swim meet video also gives Remove only.
	 */
	private void onSelectedItemsChanged(List<BaseVideo> selectedVideos, MsToolBar toolBar) {
		if (!Constants.editVideoEnabled()) {
			return;
		}

		List<MsToolBar.ActionItem> actionItems = new ArrayList<>();
		Set<Integer> owners = new HashSet<>();
		boolean isEditable = checkEditableVideos(selectedVideos, owners);
		if (isEditable) {
			// editing is offered for a single video that is not a swim meet video (owner type 2)
			if (selectedVideos.size() == 1 && owners.size() == 1 && !owners.contains(2)) {
				MsToolBar.ActionItem actionEdit = new MsToolBar.ActionItem(R.string.label_edit, R.drawable.ic_edit_video);
				actionEdit.setClickHandler(new Runnable() {
					@Override
					public void run() {
						// Reads the selection at click time, not the list captured when the
						// toolbar was built.
						List<BaseVideo> sourceItems = sectionListView.getAllSelectedItems();
						if (sourceItems == null) {
							return;
						}

						// keep the selected items in the order shown in the UI
						List<BaseVideo> selectedVideos = new ArrayList<>();
						// Walks sections in display order, so the result follows the screen order
						// and not the order of the selection.
						for (SectionListView.Section<BaseVideo> section : sectionListView.getSections()) {
							for (BaseVideo video : section.getItems()) {
								if (sourceItems.contains(video)) {
									selectedVideos.add(video);
								}
							}
						}

						if (selectedVideos.size() == 0)
							return;
						editVideosImpl(selectedVideos);
					}
				});
				actionItems.add(actionEdit);
			}

			MsToolBar.ActionItem actionRemove = new MsToolBar.ActionItem(R.string.label_remove, R.drawable.trash_icon_white);
			actionRemove.setClickHandler(new Runnable() {
				@Override
				public void run() {
					List<BaseVideo> selectedVideos = sectionListView.getAllSelectedItems();
					if (selectedVideos == null || selectedVideos.size() == 0) {
						return;
					}
					removeVideosImpl(selectedVideos);
				}
			});

			actionItems.add(actionRemove);
		}
		LogUtil.d("Actions --> " + actionItems.size());

		// Always sets the items, even an empty list, so stale actions are cleared;
		// invalidateActions then hides the sheet when none remain.
		toolBar.setItems(actionItems);
	}

	/**
	 * Drops non-editable videos before opening the editor with editing allowed; it returns
	 * silently if none are left.
	 */
	private void editVideosImpl(List<BaseVideo> selectedVideos) {
		ArrayList<BaseVideo> videosForEdit = new ArrayList<>();
		for (BaseVideo video : selectedVideos) {
			if (video.isEditable() == null || video.isEditable())
				videosForEdit.add(video);
		}

		if (videosForEdit.size() == 0)
			return;

		VideoProducerFragment.startEditVideo(getContext(), videosForEdit, true, null);
	}
	/**
	 * Reloads from the server once the deletions finish.
	 */
	private void removeVideosImpl(List<BaseVideo> selectedVideos) {
		MemberVideosView.removeVideos(getContext(), selectedVideos,new Runnable() {
			@Override
			public void run() {
				loadData();
			}
		});
	}

	/**
	 * Asks for confirmation with a count-formatted message, then deletes on a background task. The
	 * context must resolve to a BaseActivity because of the progress-watcher cast, and whenDone
	 * runs on the UI thread after the deletions.
	 */
	public static AlertDialog removeVideos(final Context context, final List<BaseVideo> videos, final Runnable whenDone) {
		return UIUtil.askAndExecute(context,
				String.format(context.getResources().getString(R.string.remove_videos_confirm), videos.size()),
				context.getResources().getString(R.string.label_remove),
				context.getResources().getString(R.string.label_cancel),
				new Runnable() {
					@Override
					public void run() {
						if (videos == null || videos.size() == 0) {
							return;
						}

						final List<BaseVideo> localVideos = new ArrayList<>();
						final List<Integer> serverVideoIds = new ArrayList<>();
						for (BaseVideo video : videos) {
							// A video with a local id goes to local deletion even if it also has a
							// server id; otherwise only positive server ids are sent, and videos
							// with neither are skipped.
							if (video.getLocalId() > 0) {
								localVideos.add(video);
							} else {
								if (video.getId() > 0) {
									serverVideoIds.add(video.getId());
								}
							}
						}

						// Server ids are joined with commas, so [12, 45] becomes "12,45"; server
						// deletion runs before local deletion inside the same task.
						Invoker.invoke(new Task<Void, Void>() {
							@Override
							public Void operate(Void... params) throws Exception {
								if (serverVideoIds.size() > 0) {
									ServiceFactory.get(IVideoService.class).deleteVideos(StringUtils.join(serverVideoIds, ","));
								}
								if (localVideos.size() > 0) {
									MediaManager.getInstance().deleteVideos(localVideos);
								}

								return null;
							}

							@Override
							public String getDescription() {
								return context.getResources().getString(R.string.loading);
							}

							@Override
							public void updateUI(Void result) {
								if(whenDone!=null)
									whenDone.run();
							}

						}, ((BaseActivity) UIUtil.scanForActivity(context)).getDefaultProgressWatcher());
					}
				},
				new Runnable() {
					// Cancel does nothing; the dialog just closes.
					@Override
					public void run() {

					}
				});

	}

	private void initItemView(View itemView, SectionListView.Section<BaseVideo> group, int groupPosition, BaseVideo video, int childPosition) {
		((TextView) itemView.findViewById(R.id.video_title)).setText(video.getTitle());
		((TextView) itemView.findViewById(R.id.video_duration)).setText(DateUtils.formatElapsedTime(video.getDuration() == null ? 0 : video.getDuration()));
		((TextView) itemView.findViewById(R.id.video_size)).setText(FormatterUtil.countFileSize(video.getSize() == null ? 0 : video.getSize()));
		((TextView) itemView.findViewById(R.id.video_created_time)).setText(
				DateFormatUtils.Companion.dateToString(video.getCreatedDate(), "MM/dd/yyyy"));

		TextView videoPlaysView = itemView.findViewById(R.id.video_play_count);
		// The plural form is chosen by the play count, and the same count is then put into the
		// chosen string.
		String playCountTxt = String.format(UIHelper.getQuantityResourceString(getContext(), R.plurals.label_video_play_count, video.getPlays()), video.getPlays());
		videoPlaysView.setText(playCountTxt);

		itemView.findViewById(R.id.video_views).setVisibility(View.GONE);

		TextView videoSiwmeetView = itemView.findViewById(R.id.swimmeet_views);
		String swimmeetTitle = video.getSwimmeetTitle();
		// Each type line starts with the play-count text, as "<play count text> | Morning", and is
		// shown only when its name is non-empty.
		String swimmeetTxt = playCountTxt + " | " + swimmeetTitle;
		videoSiwmeetView.setVisibility(StringUtils.isEmpty(swimmeetTitle) ? View.GONE : View.VISIBLE);
		videoSiwmeetView.setText(swimmeetTxt);

		TextView videoPracticeView = itemView.findViewById(R.id.practice_type);
		String practiceName = video.getPracticeName();
		String practiceTxt = playCountTxt + " | " + practiceName;
		videoPracticeView.setVisibility(StringUtils.isEmpty(practiceName) ? View.GONE : View.VISIBLE);
		videoPracticeView.setText(practiceTxt);

		TextView videoClassView = itemView.findViewById(R.id.class_type);
		String className = video.getClassName();
		String classTxt = playCountTxt + " | " + className;
		videoClassView.setVisibility(StringUtils.isEmpty(className) ? View.GONE : View.VISIBLE);
		videoClassView.setText(classTxt);

		// The "General" line shows only when the owner type compares equal to 0 and there is
		// neither a swim meet title nor a practice name; a class name does not hide it.
		boolean invisibleGeneralView = SortUtil.compareNumber(video.getOwnerType(), 0) != 0 || !StringUtils.isEmpty(swimmeetTitle) || !StringUtils.isEmpty(practiceName) ;
		TextView videoGeneralView = itemView.findViewById(R.id.general_type);
		videoGeneralView.setText(playCountTxt + " | " + UIHelper.getResourceString(R.string.label_general));
		videoGeneralView.setVisibility(invisibleGeneralView ? View.GONE: View.VISIBLE);

		itemView.findViewById(R.id.video_stroke).setVisibility(View.GONE);
		itemView.findViewById(R.id.video_group_count).setVisibility(View.GONE);
		ImageView imgThumbnail = ((ImageView) itemView.findViewById(R.id.video_thumbnail));
		// An in-memory thumbnail bitmap takes priority; otherwise the image loader fetches the
		// URL.
		if (video.getThumbnail() != null) {
			imgThumbnail.setImageBitmap(video.getThumbnail());
		} else {
			((ImageLoader) UIHelper.getODImageLoader(itemView.getContext())).load(imgThumbnail, video.getThumbnailUrl(), 0, null);
		}

		ImageView imgVideoPlay = ((ImageView) itemView.findViewById(R.id.video_play));
		// The video is stored on the tag so the listener plays the video currently bound to this
		// row, even after the row is recycled.
		imgVideoPlay.setTag(R.id.relatedTag, video);
		imgVideoPlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseVideo selectedVideo = (BaseVideo) v.getTag(R.id.relatedTag);
				VideoPlayerView.showVideoView(getActivity(), selectedVideo);
			}
		});
	}
	private void loadData(){
		Invoker.invoke(new Task<Void, List<BaseVideo>>() {
			@Override
			public List<BaseVideo> operate(Void... params) throws Exception {
				MemberVideoBrowseParam memberVideoBrowseParam = new MemberVideoBrowseParam(0,-1);
				memberVideoBrowseParam.setOwnerType(getOwnerType());
				// Queries owner type 3 for the current person only; getPerson must be set before
				// this task runs.
				memberVideoBrowseParam.setOwnerId(getPerson().getId());
				memberVideoBrowseParam.setSingleMember(true);
				Response<BaseVideo> response = ServiceFactory.get(IVideoService.class).browseVideos(memberVideoBrowseParam);
				// A null response becomes an empty list, which the UI shows as "no videos" and not
				// as an error.
				return response == null? new ArrayList<>():response.getItems();
			}

			@Override
			public String getDescription() {
				return getResources().getString(R.string.loading);
			}

			@Override
			public void updateUI(List<BaseVideo> baseVideos) {
				System.out.println("baseVideos = " +(baseVideos == null ? "NULL":baseVideos.size()+""));
				// A null list goes through the same error path: the list is cleared and an error
				// dialog appears.
				if(baseVideos!=null) {
					showVideos(baseVideos);
				}else{
					handleErrorInUI(null);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable error) {
				// Clears the list before showing the error so stale videos from an earlier load
				// are not left on screen.
				showVideos(new ArrayList<>());
				GuiUtil.showErrorDialog(getContext(), getResources().getString(R.string.dialog_message_data_processingError),null);
				return true;
			}

			@Override
			public void handleTimeout() {

			}
		}, BaseActivity.getInstance().getDefaultProgressWatcher());
	}

	private void showVideos(List<BaseVideo> baseVideoList){
		// Stored before grouping so a later sort change regroups this same list.
		this.baseVideoList = baseVideoList;
		Invoker.invoke(new Task<Void, List<BaseVideo>>() {
			// Carries the grouped sections from operate on the worker to updateUI on the UI
			// thread.
			List<SectionListView.Section<BaseVideo>> sections = null;
			@Override
			public List<BaseVideo> operate(Void... params) throws Exception {
				sections = getSections(baseVideoList);
				return baseVideoList;
			}

			@Override
			public void updateUI(List<BaseVideo> baseVideos) {
				// The view-mode row, sort button and toggle are hidden when there are no videos.
				ltViewMode.setVisibility(baseVideos.size() == 0 ? View.GONE:View.VISIBLE);
				showBaseComponent(baseVideos.size());
				setSections(sections);
			}
		}, ((BaseActivity)GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
	}

	private void showBaseComponent(int videosCount){
		btnSort.setVisibility(videosCount>0?VISIBLE:GONE);
		btnToggle.setVisibility(videosCount>0?VISIBLE:GONE);
		// 1 gives "1 VIDEO", 0 gives "0 VIDEO", 12 gives "12 VIDEOS"; the spans cover only the
		// digits, so for 12 the first two characters are 1.2 times larger, blue and bold.
		String videoCountTxt = videosCount+ (videosCount > 1 ? " VIDEOS" : " VIDEO");
		SpannableString txt = new SpannableString(videoCountTxt);
		txt.setSpan(new RelativeSizeSpan(1.2f), 0, String.valueOf(videosCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		txt.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_blue)), 0, String.valueOf(videosCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		txt.setSpan(new BoldSpan(), 0, String.valueOf(videosCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtCountVideo.setText(txt);
	}

	private SortValue getDefaultSortValue(){
		// The default groups by video type with the ascending flag false.
		return new SortValue(VIDEOTYPEAZ,VIDEOTYPEAZ,false);
	}

	/**
	 * Six options with the default first; each name is also its value and sets the grouping key
	 * through its substring.
	 */
	private List<SortValue> getSortList(){
		List<SortValue> sortValues = new ArrayList<>();
		sortValues.add(getDefaultSortValue());
		sortValues.add(new SortValue(VIDEOTYPEZA,VIDEOTYPEZA,true));
		sortValues.add(new SortValue(RECORDEDNO,RECORDEDNO,true));
		sortValues.add(new SortValue(RECORDEDON,RECORDEDON,false));
		sortValues.add(new SortValue(VIDEOTITLEAZ,VIDEOTITLEAZ,false));
		sortValues.add(new SortValue(VIDEOTITLEZA,VIDEOTITLEZA,true));
		return sortValues;
	}

	/**
	 * The key is the owner type's name, the recorded date in the default locale's date format, or
	 * the title's first character, with "" for an empty title.
	 */
	private String getKeyMapFromSortValue(SortValue sortValue, BaseVideo video){
		if(sortValue.getName().contains("Video Type"))
			return getVideoTypeFromOwnerType(video.getOwnerType());
		else if(sortValue.getName().contains("Recorded Date"))
			return DateFormat.getDateInstance().format(video.getRecordedDate());
		else
			return TextUtils.isEmpty(video.getTitle())?"":video.getTitle().substring(0,1);
	}

	private List<SectionListView.Section<BaseVideo>> getSections(List<BaseVideo> sourceItems) {
		List<SectionListView.Section<BaseVideo>> sections = new ArrayList<>();
		if (sourceItems == null || sourceItems.size() == 0) {
			return sections;
		}

		// A HashMap leaves the group order arbitrary; the section sort at the end sets the display
		// order.
		Map<String, List<BaseVideo>> sectionMaps = new HashMap<>();
		// Fixes the default in the field itself, so the dialog later marks it as selected.
		selectedSortValue = selectedSortValue == null? getDefaultSortValue():selectedSortValue;
		for (BaseVideo video : sourceItems) {
			String ownerTypeName = getKeyMapFromSortValue(selectedSortValue,video);
			if (!sectionMaps.containsKey(ownerTypeName)) {
				sectionMaps.put(ownerTypeName, new ArrayList<>());
			}

			sectionMaps.get(ownerTypeName).add(video);
		}

		for (Map.Entry<String, List<BaseVideo>> entry : sectionMaps.entrySet()) {
			SectionListView.Section<BaseVideo> section = new SectionListView.Section<>();
			// For type and title grouping, items inside a group are ordered by recorded date,
			// oldest first when ascending; date groups keep their source order.
			if(!selectedSortValue.getName().contains("Recorded Date")&&entry.getValue().size()>1)
				Collections.sort(entry.getValue(), (BaseVideo prv, BaseVideo nex) -> selectedSortValue.isAsc() ? prv.getRecordedDate().compareTo(nex.getRecordedDate()) : nex.getRecordedDate().compareTo(prv.getRecordedDate()));
			section.setOpenned(true);
			section.setTitle(entry.getKey());
			section.setItems(entry.getValue());
			// Stores the first item's recorded date after sorting; the section comparator uses it
			// to order date groups.
			section.setExtra(entry.getValue().get(0).getRecordedDate());
			sections.add(section);
		}
		// Date groups are ordered by that stored date; type and title groups by title string. For
		// example, with the default descending flag, "Practice" comes before "General".
		if(sections.size()>1)
			Collections.sort(sections, (SectionListView.Section<BaseVideo> prv, SectionListView.Section<BaseVideo> nex) -> {
				if(selectedSortValue.getName().contains("Recorded Date")) {
					return selectedSortValue.isAsc() ? ((Date)prv.getExtra()).compareTo((Date) nex.getExtra()) : ((Date)nex.getExtra()).compareTo((Date) prv.getExtra());
				}else if(selectedSortValue.getName().contains("Video Title")){
					return selectedSortValue.isAsc() ? prv.getTitle().compareTo(nex.getTitle()) : nex.getTitle().compareTo(prv.getTitle());
				}else{
					return selectedSortValue.isAsc() ? prv.getTitle().compareTo(nex.getTitle()) : nex.getTitle().compareTo(prv.getTitle());
				}
			});
		return sections;
	}

	public void setSections(List<SectionListView.Section<BaseVideo>> sections) {
		// Both hooks are empty here; a null list becomes an empty one so the list view always
		// receives a value.
		beforeSetSections(sections);
		if (sections == null) {
			sections = new ArrayList<>(0);
		}
		sectionListView.setSections(sections);
		LogUtil.d("sections.size() = " + sections.size());
		onSetSections(sections);
	}

	private void changeDisplayMode() {
		// Flips between List and Grid; the new mode is applied and saved at once.
		ListView.DisplayMode newDisplayMode =  getCurrentDisplayMode() == ListView.DisplayMode.List? ListView.DisplayMode.Grid : ListView.DisplayMode.List;
		showDisplayMode(newDisplayMode);
	}

	private ListView.DisplayMode getCurrentDisplayMode() {
		// An empty stored value means List; otherwise the stored enum name is read back with
		// valueOf.
		String value = Pref.getInstance().get(getDisplayModeKey(), "");
		if (TextUtils.isEmpty(value)) {
			return ListView.DisplayMode.List;
		}
		return ListView.DisplayMode.valueOf(value);
	}

	private void showDisplayMode(ListView.DisplayMode displayMode) {
		sectionListView.setDisplayMode(displayMode);
		// Saves the enum name so getCurrentDisplayMode can restore it on the next inflate.
		Pref.getInstance().set(getDisplayModeKey(), displayMode.name());
	}

	private String getDisplayModeKey() {
		// The key uses the runtime class name, so each subclass keeps its own mode.
		return "display_mode_of " + getClass().getName();
	}

	private void showToolbar(final List<BaseVideo> itemsAdd) {
		// Clears the old actions before onSelectedItemsChanged adds the new set.
		toolBar.reset();
		onSelectedItemsChanged(itemsAdd, toolBar);
		invalidateActions();
	}

	private void invalidateActions() {
		BottomSheetBehavior behavior = getBottomBehavior();
		// A null item list counts as zero actions, which hides the sheet.
		int actionCount = toolBar.getItems() != null ? toolBar.getItems().size() : 0;

		if (actionCount > 0) {
			if (behavior != null) {
				behavior.show();
			}
			toolBar.setVisibility(View.VISIBLE);
			toolBar.requestLayout();

			LogUtil.d("Show actions toolbar --> " + behavior + " item count " + actionCount);
		} else {
			LogUtil.d("Hide actions");
			hideToolbar();
		}
	}

	/**
	 * With a bottom-sheet behavior the sheet is hidden and the toolbar stays visible inside it;
	 * without one the toolbar is set to GONE.
	 */
	private void hideToolbar() {
		BottomSheetBehavior behavior = getBottomBehavior();
		if (behavior != null) {
			behavior.hide();
			toolBar.requestLayout();
		} else {
			toolBar.setVisibility(View.GONE);
		}
	}

	private BottomSheetBehavior getBottomBehavior() {
		try {
			// Casts the material behavior to the project's BottomSheetBehavior type; any
			// exception, such as a missing behavior or another behavior type, gives null.
			return (BottomSheetBehavior)com.google.android.material.bottomsheet.BottomSheetBehavior.from(toolBar);
		} catch (Exception ex) {
			return null;
		}
	}

	private void resetData(){
		// Clears the cached video list for this view's owner type so the next load does not reuse
		// it.
		LocalDataManager.getInstance().setAllVideos(getOwnerType(),null);
	}

	private void beforeSetSections(List<SectionListView.Section<BaseVideo>> sections) {
	}

	private void onSetSections(List<SectionListView.Section<BaseVideo>> sections) {
	}
	// owner type of member videos
	private int getOwnerType(){
		return 3;
	}
	private String getVideoTypeFromOwnerType(int ownerType){
		// Turns an owner type into a group title, for example 3 gives "Member"; any value not
		// listed gives "Other Videos".
		switch (ownerType){
			case -2:
				return "Recent Videos";
			case -1:
				return "My Videos";
			case 0:
				return "General";
			case 1:
				return "Practice";
			case 2:
				return "Swimmeet";
			case 3:
				return "Member";
			case 4:
				return "Workout";
			case 5:
				return "Class";
			default:
				return "Other Videos";
		}
	}

	private boolean isForceViewVideo() {
		// Fixed false, so the checkbox rules fall through to the edit setting.
		return false;
	}

	private boolean isImportVideo() {
		return false;
	}

	private boolean onHeaderClicked(int viewIndex, SectionListView.Section<BaseVideo> section){
		// Header clicks are never consumed here.
		return false;
	}

	private boolean showNoResultView(){
		// The list's empty view is shown, with the text set in initEmptyView.
		return true;
	}

	/**
	 * Titles are ignored by this view.
	 */
	@Override
	public void setTitle(String title) {
	}
}
