/*
 * Shows a video library page as a sectioned list or grid, loading videos from a local cache or the
 * video service and grouping them into sections by the chosen sort option. loadData picks videos
 * for this page's owner type, which from() derives from getRelatedType. It stores them in dataList
 * and updates the count label and tab counter, and getSections turns a list into titled, ordered
 * sections. A selection swaps the toolbar to edit and remove actions, and removeVideos confirms,
 * deletes remote and local copies, then posts a "video_removed" event. onEvent reloads only when a
 * changed video is shown here or matches this page's owner type, and subclasses narrow the page
 * through getRelatedType and the has...Action switches.
 */
package com.elrafen.mainset.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.onegravity.rteditor.spans.BoldSpan;
import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.camera.BaseCamera;
import com.elrafen.mainset.iiterface.IListProvider;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.mainset.service.request.VideoBrowseParam;
import com.elrafen.mainset.service.response.Response;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.video.VideoPlayerView;
import com.elrafen.mainset.ui.widget.MsTabLayout;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.mainset.videoupload.MediaManager;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.AbstractSelectionView;
import com.vn.daltenor.widget.ExpandableRecyclerListView;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;
import com.vn.daltenor.widget.SectionListView;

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
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pager of BaseVideo items that also hands its current selection to callers through
 * IListProvider.getList.
 */
public class VideoProducerGeneralFragment extends BasePagerFragment<BaseVideo>
        implements IListProvider<BaseVideo> {
    /**
     * Sort option labels double as the SortValue id and name. getSections and
     * getKeyMapFromSortValue test them by the substrings "Recorded Date" and "Visibility", so
     * changing the wording changes how videos are grouped and ordered.
     */
    protected static final String RECORDEDNO = "Recorded Date (Newest - Oldest)";
    protected static final String RECORDEDON = "Recorded Date (Oldest - Newest)";
    protected static final String VIDEOTITLEAZ = "Video Title (A - Z)";
    protected static final String VIDEOTITLEZA = "Video Title (Z - A)";
    protected static final String VISIBILITYAZ = "Visibility (A - Z)";
    protected static final String VISIBILITYZA = "Visibility (Z - A)";
    /**
     * Keys for the SortCriterion entries built in onCreate; the STROKE criterion is only added
     * outside the SeStudio module.
     */
    public static final String STROKE = "stroke";
    public static final String RECORDED_DATE = "recorded_date";
    public static final String VISIBILITY = "visibility";
    /**
     * Created by addViewCounter during setupListToolbar and null before that, which
     * showCountComponent checks for.
     */
    protected TextView countTextView;
    /**
     * Holds the optional record button and the count label; showSearchView hides it and
     * hideSearchView shows it again.
     */
    protected LinearLayout layoutLeftToolbar;
    /**
     * Null until the user picks an option or getSections fills it with getDefaultSortValue; both
     * the section order and the check mark in the sort dialog read it.
     */
    protected SortValue selectedSortValue;

    /**
     * Registers for options menu callbacks from the moment the fragment is constructed.
     */
    public VideoProducerGeneralFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * Maps a visibility id to a section title: 0, 1 and 2 have names, and every other id, such as
     * 5 or -1, returns "Other Videos". All unknown ids therefore land in one shared section.
     */
    protected String getVisibilityName(int ownerTypeId) {
        switch (ownerTypeId) {
            case 0:
                return "Team";
            case 1:
                return "Coaches";
            case 2:
                return "Members";
            default:
                return "Other Videos";
        }
    }

    /**
     * Grid cell holder. The play listener is set once in the constructor but reads the baseVideo
     * field, so after the holder is recycled and rebound it plays whatever video initWith last
     * stored.
     */
    public static class GridVideoItemViewHolder extends ChildViewHolder {
        BaseVideo baseVideo;
        ImageView imageView, playVideoView;
        TextView groupSize;
        TextView titleTextView, recordedDateTextView, videoSizeTextView, playCountView, durationTextView;

        public GridVideoItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.video_thumbnail);
            playVideoView = itemView.findViewById(R.id.video_play);
            groupSize = itemView.findViewById(R.id.video_group_count);
            titleTextView = itemView.findViewById(R.id.video_title);
            videoSizeTextView = itemView.findViewById(R.id.video_size);
            recordedDateTextView = itemView.findViewById(R.id.video_created_time);
            playCountView = itemView.findViewById(R.id.video_play_count);
            durationTextView = itemView.findViewById(R.id.video_duration);
            playVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the player from BaseActivity.getInstance() rather than the cell's own
                    // context.
                    VideoPlayerView.showVideoView(BaseActivity.getInstance(), baseVideo);
                }
            });
            // The group count badge is hidden on every grid cell.
            groupSize.setVisibility(View.GONE);
        }

        /**
         * Must run on every bind so the play button's field points at the shown video. A bitmap
         * already on the video wins over the URL; with no bitmap and an empty URL the image view
         * is left untouched.
         */
        public void initWith(BaseVideo baseVideo) {
            this.baseVideo = baseVideo;
            ImageLoader imageLoader = (ImageLoader) UIHelper.getODImageLoader(itemView.getContext());
            if (this.baseVideo.getThumbnail() != null) {
                imageView.setImageBitmap(this.baseVideo.getThumbnail());
            } else {
                if (!StringUtils.isEmpty(baseVideo.getThumbnailUrl()))
                    imageLoader.load(imageView, baseVideo.getThumbnailUrl(), 0, null);
            }
            titleTextView.setText(baseVideo.getTitle());
            // A null duration shows as zero; formatElapsedTime takes seconds, so 125 becomes
            // "02:05".
            durationTextView.setText(DateUtils.formatElapsedTime(baseVideo.getDuration() == null ? 0 : baseVideo.getDuration()));
            // A null size is formatted as 0 bytes.
            videoSizeTextView.setText(FormatterUtil.countFileSize(baseVideo.getSize() != null ? baseVideo.getSize() : 0L));
            recordedDateTextView.setText(DateFormatUtils.Companion.dateToString(baseVideo.getCreatedDate(), "MM/dd/yyyy"));
            // The play count both picks the plural form of the resource and fills its format
            // argument.
            playCountView.setText(String.format(UIHelper.getQuantityResourceString(R.plurals.label_video_play_count, baseVideo.getPlays()), baseVideo.getPlays()));

        }
    }

    @Override
    public String getTitle() {
        // Falls back to the general videos string when the base pager supplies no title.
        final String title = super.getTitle();
        return TextUtils.isEmpty(title) ? getString(R.string.general_videos) : title;
    }

    /**
     * Sticky subscription on the main thread, so after registering the fragment also receives the
     * last sticky event posted. Priority 1 puts it ahead of default-priority subscribers.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true, priority = 1)
    public void onEvent(MessageEvent me) {
        super.onEvent(me);
        boolean rs = false;
        // Only these four event names can trigger a reload; any other event takes the unrelated
        // branch after super.onEvent has handled it.
        if (me.isMe("video_changed") ||
                me.isMe("video_removed") ||
                me.isMe("video_created") ||
                me.isMe("video_uploaded")
        ) {
            LogUtil.d("messageEvent = " + me + " on class: " + getClass().getSimpleName());
            LogUtil.d("messageEvent = " + me + " force reload views...");
            List<BaseVideo> relatedVideos = null;
            // The extra data may be one video or a list of videos. A list counts only when its
            // first element is a BaseVideo, so an empty list or any other payload leaves
            // relatedVideos null and relatedWithMe returns false.
            Object obj = me.getExtraData();
            if (obj instanceof BaseVideo) {
                relatedVideos = Arrays.asList((BaseVideo) obj);
            } else if (obj instanceof List) {
                List list = (List) obj;
                if (list.size() > 0 && list.get(0) instanceof BaseVideo) {
                    relatedVideos = list;
                }
            }
            rs = relatedWithMe(relatedVideos);
        }
        if (rs) {
            LogUtil.d("Related with me " + getClass().getName());
            LogUtil.d("Force reload " + getClass().getName());
            forceReloadData();
        } else {
            LogUtil.d("Event not related with me " + getClass().getName());
        }
    }

    /**
     * Returns true as soon as any given video is found, by equals, in a displayed section.
     * Otherwise it returns true only if some video's owner type equals this page's owner type.
     * Example: page type 1 and a removed video of type 1 that is not listed gives true; type 2
     * gives false; null owner types are never collected.
     */
    protected boolean relatedWithMe(List<BaseVideo> videos) {
        if (videos == null) {
            return false;
        }
        List<SectionListView.Section<BaseVideo>> sections = this.sectionListView.getSections();
        List<Integer> relatedOwnerTypes = new ArrayList<>();
        // With no sections built yet, the check falls back to the currently selected items instead
        // of section contents.
        if (sections.size() > 0) {
            for (SectionListView.Section<BaseVideo> section : sections) {
                for (BaseVideo video : videos) {
                    if (section.getItems().contains(video)) {
                        return true;
                    }
                    if (video.getOwnerType() != null && !relatedOwnerTypes.contains(video.getOwnerType())) {
                        relatedOwnerTypes.add(video.getOwnerType());
                    }
                }
            }
        } else {
            for (BaseVideo video : videos) {
                if (this.sectionListView.getAllSelectedItems().contains(video)) {
                    return true;
                }
                if (video.getOwnerType() != null && !relatedOwnerTypes.contains(video.getOwnerType())) {
                    relatedOwnerTypes.add(video.getOwnerType());
                }
            }
        }

        // Reached only when no video was found on screen, so the owner type match alone decides.
        return relatedOwnerTypes.contains(from(getRelatedType()));
    }

    @Override
    protected int getChildItemId(BaseVideo baseVideo) {
        // The service id doubles as the stable child id for the list.
        return baseVideo.getId();
    }

    @Override
    protected RecyclerView.ViewHolder getGridItemHolder(int viewType) {
        // Inflated without a parent, so the cell's root layout params are not applied from the
        // XML.
        return new GridVideoItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.video_gridview_item_general, null));
    }

    @Override
    protected void resetData() {
        // Clears the cached videos for this owner type. For the General type the next loadData
        // then fetches from the service again.
        super.resetData();
        LocalDataManager.getInstance().setAllVideos(from(getRelatedType()), null);
    }

    @Override
    public LinearLayout getToolbarContainer() {
        // Made visible on every call because showSearchView hides this container.
        View container = filterbar.findViewById(R.id.extraItemsContainer);
        container.setVisibility(View.VISIBLE);
        return (LinearLayout) container;
    }

    @Override
    protected ModernListView setupListToolbar(LinearLayout toolbarContainer) {
        final int clickPadding = (int) getContext().getResources().getDimension(R.dimen.tinyGap);
        final MsToolBar toolBar = new MsToolBar(getContext());
        toolBar.setItemDecoration((itemView, position, value, selected) -> {
            ImageView imageView = itemView.findViewById(R.id.bottomBar_image);
            if (value.getDrawableId() == R.drawable.list_icon) {
                // In List mode the icon shows the grid view, i.e. the mode a tap switches to, and
                // the reverse in Grid mode.
                imageView.setImageResource(getCurrentDisplayMode() == ListView.DisplayMode.List ? R.drawable.ic_view_module_white_24dp : R.drawable.ic_view_list_white_24dp);
                DrawableHelper.changeDrawableColor(imageView, getResources().getColor(R.color.blue_ocean));
            } else if (value.getDrawableId() == R.drawable.ic_videocam_white_48dp) {
                DrawableHelper.changeDrawableColor(imageView, getResources().getColor(R.color.bottom_bar_bg));
            } else if (value.getDrawableId() == R.drawable.ic_collapse_less_white_24dp || value.getDrawableId() == R.drawable.ic_collapse_more_white_24dp) {
                // Shows the collapse icon while every section is expanded and the expand icon
                // otherwise.
                imageView.setImageDrawable(UIHelper.getVectorDrawable(getContext(), sectionListView.isExpandedAll() ?
                        R.drawable.ic_collapse_less_white_24dp : R.drawable.ic_collapse_more_white_24dp));
                DrawableHelper.changeDrawableColor(imageView, ContextCompat.getColor(getContext(), R.color.black));
            } else if (value.getDrawableId() == R.drawable.ic_sort_ascending_24dp || value.getDrawableId() == R.drawable.ic_sort_descending_24dp) {
                // The sort icon follows the action's data flag, with null treated as ascending.
                // The flag is set to false at creation and later to the chosen SortValue's isAsc.
                boolean asc = value.getData() == null ? true : (boolean) value.getData();
                imageView.setImageDrawable(UIHelper.getVectorDrawable(getContext(), asc ? R.drawable.ic_sort_ascending_24dp : R.drawable.ic_sort_descending_24dp));
            }
        });
        toolBar.setStretchColumnWidth(false);
        toolBar.setAutoCalculateColumnWidth(false);
        final MsToolBar.ActionItem changeDisplayModeAction = new MsToolBar.ActionItem(0, R.drawable.list_icon);
        // Toggles and persists the display mode, then refreshes so the decoration swaps the icon.
        changeDisplayModeAction.setClickHandler(new Runnable() {
            @Override
            public void run() {
                System.out.println("changeDisplayModeAction = " + this);
                VideoProducerGeneralFragment.this.changeDisplayMode();
                toolBar.refreshView();
            }
        });

        List<MsToolBar.ActionItem> toolActions = new ArrayList<>();
        // Always created, even without a record action, because the video count label is placed
        // inside it.
        layoutLeftToolbar = new LinearLayout(getContext());
        if (hasRecordVideoAction()) {
            MsToolBar.ActionItem recordAction = new MsToolBar.ActionItem(0, R.drawable.ic_videocam_white_48dp);
            recordAction.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    System.out.println("changeDisplayModeAction = " + this);
                    onRequestRecordVideo();
                }
            });
            // With hasLeftToolbar the record button goes into its own green-tinted toolbar with a
            // 38dp item width on the left; otherwise it becomes the first item of the main
            // toolbar.
            if (hasLeftToolbar()) {
                layoutLeftToolbar.setGravity(Gravity.CENTER_VERTICAL);
                MsToolBar leftToolBar = new MsToolBar(getContext());
                leftToolBar.setItemClickablePadding(clickPadding);
                leftToolBar.setItems(Arrays.asList(recordAction));
                leftToolBar.setDefaultItemWidth((int) (UIHelper.dpToPixel(38)));
                leftToolBar.setItemDecoration((view, index, data, selected) -> {
                    ImageView imageButton = view.findViewById(R.id.bottomBar_image);
                    DrawableHelper.changeDrawableColor(imageButton, getResources().getColor(R.color.primary_green));
                });
                layoutLeftToolbar.addView(leftToolBar);
            } else {
                toolActions.add(recordAction);
            }
        }

        // Added after the record toolbar, so the count appears to the right of the record button.
        countTextView = addViewCounter(layoutLeftToolbar);
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the left block take the width left over by the input container's other
        // children.
        leftParams.weight = 1f;
        leftParams.gravity = Gravity.CENTER;
        addLayoutLeftToolbarToContainer(toolbarContainer, layoutLeftToolbar, leftParams);
        if (hasSortAction()) {
            final MsToolBar.ActionItem sortAction = new MsToolBar.ActionItem(0,
                    R.drawable.ic_sort_ascending_24dp);
            sortAction.setClickHandler(() -> {
                showSortView(sortAction, toolBar);
            });
            // Starts false, so the sort icon first renders as descending.
            sortAction.setData(false);
            toolActions.add(sortAction);
        }
        if (hasSearchAction()) {
            MsToolBar.ActionItem searchAction = new MsToolBar.ActionItem(0, R.drawable.search_icon_bold);
            searchAction.setClickHandler(() -> showSearchView());
            toolActions.add(searchAction);
            // The search cancel button is wired only when the search action exists.
            filterbar.findViewById(R.id.cancel_button).setOnClickListener(view -> hideSearchView());
        }
        // Display mode switching is always offered, whatever the has...Action switches return.
        toolActions.add(changeDisplayModeAction);

        if (hasToggleAction()) {
            final MsToolBar.ActionItem toggleExpandingAction = new MsToolBar.ActionItem(0,
                    R.drawable.ic_collapse_less_white_24dp);
            toggleExpandingAction.setClickHandler(() -> {
                // Acts on the current state, so a partly expanded list gets fully expanded first.
                if (sectionListView.isExpandedAll()) {
                    sectionListView.collapseAll();
                } else {
                    sectionListView.expandAll();
                }
                toolBar.refreshView();
            });
            toolActions.add(toggleExpandingAction);
        }
        toolBar.setItemClickablePadding(clickPadding);
        toolBar.setItems(toolActions);
        return toolBar;
    }

    /**
     * Hides the count and record block and the extra items container before switching the filter
     * bar into search mode. hideSearchView restores both and also hides filterContainer.
     */
    private void showSearchView() {
        if (layoutLeftToolbar != null) {
            layoutLeftToolbar.setVisibility(View.GONE);
        }
        filterbar.findViewById(R.id.extraItemsContainer).setVisibility(View.GONE);
        filterbar.switchSearchModeImpl(true);
    }

    private void hideSearchView() {
        if (layoutLeftToolbar != null)
            layoutLeftToolbar.setVisibility(View.VISIBLE);
        filterbar.findViewById(R.id.extraItemsContainer).setVisibility(View.VISIBLE);
        filterbar.switchSearchModeImpl(false);
        filterbar.findViewById(R.id.filterContainer).setVisibility(View.GONE);
    }


    /**
     * Ignores the toolbarContainer argument here and inserts the left block at index 0 of the
     * filter bar's text input container; subclasses may place it elsewhere.
     */
    protected void addLayoutLeftToolbarToContainer(LinearLayout toolbarContainer, LinearLayout layoutLeftToolbar, LinearLayout.LayoutParams leftParams) {
        LinearLayout inputLayout = filterbar.findViewById(R.id.textInputContainer);
        inputLayout.addView(layoutLeftToolbar, 0, leftParams);
    }

    /**
     * Creates a single-line, upper-case, end-ellipsized gray label sized in pixels from
     * mediumFontSize, with a smallGap left margin.
     */
    protected TextView addViewCounter(LinearLayout parent) {
        TextView countTextView = new TextView(getContext());
        countTextView.setTextColor(getContext().getResources().getColor(R.color.gray));
        countTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.mediumFontSize));
        countTextView.setEllipsize(TextUtils.TruncateAt.END);
        countTextView.setAllCaps(true);
        countTextView.setMaxLines(1);
        LinearLayout.LayoutParams useParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        useParam.leftMargin = (int) getContext().getResources().getDimension(R.dimen.smallGap);
        parent.addView(countTextView, useParam);
        return countTextView;
    }

    /**
     * Only the number part is styled. For 12 the text is "12 VIDEOS" with characters 0–2 enlarged
     * 1.2x, blue and bold; 1 and 0 both use the singular "VIDEO" because only counts above 1 take
     * the plural.
     */
    protected void showCountComponent(TextView textView, int count) {
        if (textView == null)
            return;
        String text = count + (count > 1 ? " VIDEOS" : " VIDEO");
        SpannableString spannableDate = new SpannableString(text);
        RelativeSizeSpan largeSizeSpan = new RelativeSizeSpan(1.2f);
        spannableDate.setSpan(largeSizeSpan, 0, String.valueOf(count).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableDate.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_blue)), 0, String.valueOf(count).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableDate.setSpan(new BoldSpan(), 0, String.valueOf(count).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableDate);
    }

    /**
     * Opens the sort dialog with the current choice, or the default, preselected. Each row is
     * restyled, and a tap stores the option's asc flag on the sort action for its icon, refreshes
     * the toolbar, applies the sort and dismisses. The dialog is kept in sortDialog so those row
     * lambdas can dismiss it.
     */
    protected void showSortView(MsToolBar.ActionItem sortAction, MsToolBar msToolBar) {
        sortDialog = GuiUtil.showSelection(getContext(),
                "SORT VIDEOS BY", "", getSortList(),
                Arrays.asList(selectedSortValue == null ? getDefaultSortValue() : selectedSortValue), null,
                null,
                (view, position, data, selected) -> {
                    TextView textView = null;
                    if (view instanceof TextView) {
                        textView = (TextView) view;
                    } else {
                        textView = view.findViewById(R.id.titleTextView);
                    }
                    if (textView != null) {
                        textView.setPadding((int) UIHelper.dpToPixel(5), 0, (int) UIHelper.dpToPixel(10), 0);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.largeFontSize));
                        textView.setCompoundDrawablePadding((int) UIHelper.dpToPixel(5));
                        textView.setTypeface(UIHelper.defaultAppRegularFont);
                        textView.setGravity(Gravity.CENTER_VERTICAL);
                        textView.setText(data.getName());
                        // The green check marks only the row equal to selectedSortValue by
                        // SortValue.equals; other rows show the white check.
                        textView.setCompoundDrawablesWithIntrinsicBounds(data.equals(selectedSortValue) ? R.drawable.checked_green : R.drawable.checked_white, 0, 0, 0);
                        textView.setOnClickListener(view1 -> {
                            sortAction.setData(data.isAsc());
                            msToolBar.refreshView();
                            setSelectedSortValue(data);
                            sortDialog.dismiss();
                        });
                    }
                },
                null, AbstractSelectionView.SelectionViewType.NONE);
    }

    /**
     * Re-shows the already filtered list so getSections regroups with the new option; nothing is
     * redrawn before any data exists.
     */
    protected void setSelectedSortValue(SortValue sortValue) {
        selectedSortValue = sortValue;
        if (filteredDataList != null) {
            showList(filteredDataList, null, true);
        }
    }

    protected AlertDialog sortDialog;

    /**
     * Newest recorded date first, with asc set to true.
     */
    protected SortValue getDefaultSortValue() {
        return new SortValue(RECORDEDNO, RECORDEDNO, true);
    }

    /**
     * Six options built on each call. The third argument of each is the flag getSections and the
     * sort icon read through isAsc.
     */
    private List<SortValue> getSortList() {
        List<SortValue> options = new ArrayList<>();
        options.add(getDefaultSortValue());
        options.add(new SortValue(RECORDEDON, RECORDEDON, false));
        options.add(new SortValue(VIDEOTITLEAZ, VIDEOTITLEAZ, false));
        options.add(new SortValue(VIDEOTITLEZA, VIDEOTITLEZA, true));
        options.add(new SortValue(VISIBILITYAZ, VISIBILITYAZ, false));
        options.add(new SortValue(VISIBILITYZA, VISIBILITYZA, true));
        return options;
    }

    protected void onRequestRecordVideo() {
        // Starts recording tied to this page's video type.
        VideoProducerFragment.startRecordVideoIntent(getContext(), getRelatedType(), null);
    }

    /**
     * Recording is never offered when importing. It otherwise needs a camera, video editing
     * enabled and a coach user.
     */
    protected boolean hasRecordVideoAction() {
        if (isImportVideo()) {
            return false;
        }
        return BaseCamera.hasCamera(getContext()) && Constants.editVideoEnabled() && CacheDataManager.isCoach();
    }

    protected boolean isImportVideo() {
        // Null arguments count as not importing.
        return getArguments() != null && getArguments().getBoolean("import.video", false);
    }

    @Override
    public List<BaseVideo> getList() {
        // Selection comes straight from the section list.
        return sectionListView.getAllSelectedItems();
    }

    @Override
    protected void setupGridItem(RecyclerView.ViewHolder holder, int position, BaseVideo baseVideo, SectionListView.Section<BaseVideo> section) {
        if (holder instanceof GridVideoItemViewHolder) {
            GridVideoItemViewHolder itemViewHolder = (GridVideoItemViewHolder) holder;
            itemViewHolder.initWith(baseVideo);
        }
    }

    protected void changeDisplayMode() {
        // Flips between List and Grid and saves the result.
        showDisplayMode(getCurrentDisplayMode() == ListView.DisplayMode.List ? ListView.DisplayMode.Grid : ListView.DisplayMode.List);
    }

    /**
     * Reads the mode saved under this class's key and defaults to List when nothing is stored.
     * valueOf throws if the stored text is not a DisplayMode name.
     */
    protected ListView.DisplayMode getCurrentDisplayMode() {
        String v = Pref.getInstance().get(getDisplayModeKey(), "");
        if (!TextUtils.isEmpty(v)) {
            return ListView.DisplayMode.valueOf(v);
        }
        return ListView.DisplayMode.List;
    }

    /**
     * Applies the mode first and then persists it, so the next getCurrentDisplayMode and the
     * toolbar icon agree.
     */
    protected void showDisplayMode(ListView.DisplayMode displayMode) {
        sectionListView.setDisplayMode(displayMode);
        Pref.getInstance().set(getDisplayModeKey(), displayMode.name());
    }

    protected String getDisplayModeKey() {
        // Includes the runtime class name, so each subclass remembers its own display mode.
        return "display_mode_of " + getClass().getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.defaultCriterion = SortCriterion.ALPHABETICALLY;
        if (Constants.isSeStudioModule()) {
            this.sortCriteria = Arrays.asList(SortCriterion.ALPHABETICALLY,
                    new SortCriterion(RECORDED_DATE, true),
                    new SortCriterion(VISIBILITY));
        } else {
            this.sortCriteria = Arrays.asList(SortCriterion.ALPHABETICALLY,
                    new SortCriterion(RECORDED_DATE, true),
                    new SortCriterion(STROKE),
                    new SortCriterion(VISIBILITY));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the base pager's toolBar field, not the toolbar built in setupListToolbar.
        toolBar.setStretchColumnWidth(true);
        // Restores the saved display mode once the list view exists.
        sectionListView.setDisplayMode(getCurrentDisplayMode());
        sectionListView.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
    }

    @Override
    protected View inflateHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.workout_listview_item_header, null, false);
    }

    @Override
    public void initHeaderView(View vHeader, SectionListView.Section group, int groupPosition) {
        ((TextView) vHeader.findViewById(R.id.workoutList_header_title)).setText(group.getTitle());
        ((TextView) vHeader.findViewById(R.id.workoutList_header_total)).setText(String.valueOf(group.getItems().size()));
        vHeader.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.video_listview_item_general, null, false);
    }

    @Override
    protected int getItemCheckableViewId() {
        return R.id.video_checkbox;
    }

    protected boolean isForceViewVideo() {
        // Reads the "force.view.video" argument and requires arguments to be set.
        return getArguments().getBoolean("force.view.video", false);
    }

    @Override
    protected int getCheckboxVisibility(SectionListView.Section<BaseVideo> section, int groupPosition) {
        boolean viewAsVideoMode = isForceViewVideo();
        if (viewAsVideoMode) {
            return View.GONE;
        }
        if (isImportVideo()) {
            return View.VISIBLE;
        }
        if (!Constants.editVideoEnabled()) {
            return View.GONE;
        }

        boolean editable = false;
        for (BaseVideo item : section.getItems()) {
            if (item.isEditable() == null || item.isEditable()) {
                editable = true;
                break;
            }
        }
        return editable ? View.VISIBLE : View.GONE;
    }

    @Override
    protected int getCheckboxVisibility(BaseVideo video, int groupPosition, int childPosition) {
        boolean viewAsVideoMode = isForceViewVideo();
        if (viewAsVideoMode) {
            return View.GONE;
        }
        if (isImportVideo()) {
            return View.VISIBLE;
        }
        if (!Constants.editVideoEnabled()) {
            return View.GONE;
        }
        return (video.isEditable() == null || video.isEditable()) ? View.VISIBLE : View.GONE;
    }

    /**
     * Collects the owner types of the editable videos into the caller's set while reporting
     * whether any editable video exists. A null editable flag counts as editable, and a null owner
     * type is added as null.
     */
    private boolean checkEditableVideos(List<BaseVideo> baseVideos, Set<Integer> ownerTypes) {
        if (!Constants.editVideoEnabled()) {
            return false;
        }
        boolean has = false;
        for (BaseVideo item : baseVideos) {
            if (item.isEditable() == null || item.isEditable()) {
                ownerTypes.add(item.getOwnerType());
                has = true;
            }
        }
        return has;
    }


    @Override
    protected void onSelectedItemsChanged(List<BaseVideo> baseVideos, MsToolBar toolBar) {
        if (isImportVideo() || !Constants.editVideoEnabled()) {
            return;
        }
        List<MsToolBar.ActionItem> actionItems = new ArrayList<>();
        Set<Integer> ownerTypes = new HashSet<>();
        if (checkEditableVideos(baseVideos, ownerTypes)) {
            if (ownerTypes.size() == 1) {
                if (!ownerTypes.contains(2)) {
                    MsToolBar.ActionItem editMode = new MsToolBar.ActionItem(R.string.label_edit, R.drawable.ic_edit);
                    editMode.setClickHandler(new Runnable() {
                        @Override
                        public void run() {
                            // Rebuilds the selection in section order and drops selected videos no
                            // longer shown in any section; nothing opens if none remain.
                            List<BaseVideo> selectedVideos = sectionListView.getAllSelectedItems();
                            if (selectedVideos == null) return;
                            List<BaseVideo> outSelectedVideos = new ArrayList<>();
                            for (SectionListView.Section<BaseVideo> section : sectionListView.getSections()) {
                                for (BaseVideo baseVideo : section.getItems()) {
                                    if (selectedVideos.contains(baseVideo)) {
                                        outSelectedVideos.add(baseVideo);
                                    }
                                }
                            }
                            if (outSelectedVideos.size() == 0) return;
                            editVideosImpl(outSelectedVideos);
                        }
                    });
                    actionItems.add(editMode);
                }
            }
            MsToolBar.ActionItem removeMode = new MsToolBar.ActionItem(R.string.label_remove, R.drawable.ic_trash);
            removeMode.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    List<BaseVideo> selectedVideos = sectionListView.getAllSelectedItems();
                    if (selectedVideos == null || selectedVideos.size() == 0) return;
                    removeVideosImpl(selectedVideos);
                }
            });
            actionItems.add(removeMode);


        }
        LogUtil.d("Actions --> " + actionItems.size());
        toolBar.setItems(actionItems);
    }

    /**
     * Opens the editor in edit mode with only the editable videos, and does nothing when none are
     * editable.
     */
    protected void editVideosImpl(List<BaseVideo> baseVideos) {
        ArrayList<BaseVideo> editableVideos = new ArrayList<>();
        for (BaseVideo baseVideo : baseVideos) {
            if (baseVideo.isEditable() == null || baseVideo.isEditable()) {
                editableVideos.add(baseVideo);
            }
        }
        if (editableVideos.size() == 0) return;
        VideoProducerFragment.startEditVideo(getContext(), editableVideos, true, null);
    }

    protected void removeVideosImpl(List<BaseVideo> baseVideos) {
        // The empty callback is enough because removeVideos posts "video_removed", and onEvent
        // reloads related pages.
        removeVideos(getContext(), baseVideos, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Shorthand that uses the "Remove" wording rather than "Delete".
     */
    public static AlertDialog removeVideos(Context context, List<BaseVideo> baseVideos, Runnable whenDone){
        return removeVideos(context, baseVideos, whenDone, false);
    }

    /**
     * Asks for confirmation and, on confirm, splits the videos: a positive localId goes to local
     * media deletion, otherwise a positive id is deleted through the service. Ids 4 and 9 are sent
     * as "4,9", and videos with neither id are skipped. After the task, whenDone runs, then
     * "video_removed" carries the full original list so every listening page can check
     * relatedWithMe.
     */
    public static AlertDialog removeVideos(Context context, List<BaseVideo> baseVideos, Runnable whenDone, boolean delete) {
        return UIUtil.askAndExecute(context,
                delete ? "Delete Video" : "Remove Video",
                String.format(context.getResources().getString(delete ? R.string.delete_videos_confirm : R.string.remove_videos_confirm), baseVideos.size()),
                context.getResources().getString(delete ? R.string.label_delete : R.string.label_remove),
                context.getResources().getString(R.string.label_cancel),
                new Runnable() {
                    @Override
                    public void run() {
                        if (baseVideos == null || baseVideos.size() == 0) return;
                        List<BaseVideo> existingVideos = new ArrayList<>();
                        List<Integer> videoIds = new ArrayList<>();
                        for (BaseVideo baseVideo : baseVideos) {
                            if (baseVideo.getLocalId() > 0) {
                                existingVideos.add(baseVideo);
                            } else if (baseVideo.getId() > 0) {
                                videoIds.add(baseVideo.getId());
                            }
                        }

                        Invoker.invoke(new Task<Void, Void>() {

                            @Override
                            public Void operate(Void... voids) throws Exception {
                                // Remote deletion runs before local deletion, and each step runs
                                // only when its list has entries.
                                if (videoIds.size() > 0) {
                                    ServiceFactory.get(IVideoService.class).deleteVideos(StringUtils.join(videoIds, ","));
                                }
                                if (existingVideos.size() > 0) {
                                    MediaManager.getInstance().deleteVideos(existingVideos);
                                }
                                return null;
                            }

                            @Override
                            public String getDescription() {
                                return context.getResources().getString(R.string.loading);
                            }

                            @Override
                            public void updateUI(Void aVoid) {
                                if (whenDone != null) {
                                    whenDone.run();
                                }
                                MessageEvent messageEvent = new MessageEvent("video_removed");
                                messageEvent.setExtraData(baseVideos);
                                EventBus.getDefault().post(messageEvent);
                            }
                        }, ((BaseActivity) UIUtil.scanForActivity(context)).getDefaultProgressWatcher());

                    }
                },
                new Runnable() {
                    @Override
                    public void run() {

                    }
                });
    }

    @Override
    protected void onCreatePager(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.model_summary_pane).setVisibility(View.GONE);
        view.findViewById(R.id.model_button_filter).setVisibility(View.GONE);
        filterbar.findViewById(R.id.filterContainer).setVisibility(View.GONE);
        filterbar.setHint(getString(R.string.search_video_name));
        filterbar.switchToSearchMode();
    }

    @Override
    protected void initItemView(View vItem, SectionListView.Section<BaseVideo> section, int groupPosition, BaseVideo baseVideo, int childPosition) {
        ((TextView) vItem.findViewById(R.id.video_title)).setText(baseVideo.getTitle());
        ((TextView) vItem.findViewById(R.id.video_duration)).setText(DateUtils.formatElapsedTime(baseVideo.getDuration() == null ? 0 : baseVideo.getDuration()));
        ((TextView) vItem.findViewById(R.id.video_size)).setText(FormatterUtil.countFileSize(baseVideo.getSize() != null ? baseVideo.getSize() : 0L));
        ((TextView) vItem.findViewById(R.id.video_created_time)).setText(DateFormatUtils.Companion.dateToString(baseVideo.getCreatedDate(), "MM/dd/yyyy"));
        String playCountText = String.format(UIHelper.getQuantityResourceString(getContext(), R.plurals.label_video_play_count, baseVideo.getPlays()), baseVideo.getPlays());
        ((TextView) vItem.findViewById(R.id.video_play_count)).setText(playCountText);
        ((TextView) vItem.findViewById(R.id.video_views)).setVisibility(View.GONE);
        TextView swimmeetView = vItem.findViewById(R.id.swimmeet_views);
        String swimmeetTitle = baseVideo.getSwimmeetTitle();
        String swimmeetText = playCountText + " | " + swimmeetTitle;
        swimmeetView.setVisibility(StringUtils.isEmpty(swimmeetTitle) ? View.GONE : View.VISIBLE);
        swimmeetView.setText(swimmeetText);

        TextView practiceType = vItem.findViewById(R.id.practice_type);
        String practiceTitle = baseVideo.getPracticeName();
        String practiceText = playCountText + " | " + practiceTitle;
        practiceType.setVisibility(StringUtils.isEmpty(practiceTitle) ? View.GONE : View.VISIBLE);
        practiceType.setText(practiceText);

        TextView classType = vItem.findViewById(R.id.class_type);
        String classTitle = baseVideo.getClassName();
        String classText = playCountText + " | " + classTitle;
        classType.setVisibility(StringUtils.isEmpty(classTitle) ? View.GONE : View.VISIBLE);
        classType.setText(classText);

        // The "general" line shows for owner type 0 videos without swimmeet or practice titles; a
        // class title does not affect it.
        boolean isGeneral = SortUtil.compareNumber(baseVideo.getOwnerType(), 0) == 0 && StringUtils.isEmpty(swimmeetTitle) && StringUtils.isEmpty(practiceTitle);
        TextView generalType = vItem.findViewById(R.id.general_type);
        generalType.setText(playCountText + " | " + UIHelper.getResourceString(R.string.label_general));
        generalType.setVisibility(isGeneral ? View.VISIBLE : View.GONE);

        ((TextView) vItem.findViewById(R.id.video_stroke)).setVisibility(View.GONE);
        ((TextView) vItem.findViewById(R.id.video_group_count)).setVisibility(View.GONE);
        ImageView videoThumbnail = vItem.findViewById(R.id.video_thumbnail);
        // A cached bitmap is used first; otherwise the loader receives the URL even when it is
        // empty, unlike the grid holder.
        if (baseVideo.getThumbnail() != null) {
            videoThumbnail.setImageBitmap(baseVideo.getThumbnail());
        } else {
            ImageLoader imageLoader = (ImageLoader) UIHelper.getODImageLoader(vItem.getContext());
            imageLoader.load(videoThumbnail, baseVideo.getThumbnailUrl(), 0, null);
        }

        ImageView playButton = vItem.findViewById(R.id.video_play);
        // The tag carries the row's current video, so the click handler plays the item bound last
        // rather than the one captured when the listener was created.
        playButton.setTag(R.id.relatedTag, baseVideo);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseVideo tr = (BaseVideo) view.getTag(R.id.relatedTag);
                VideoPlayerView.showVideoView(getActivity(), tr);
            }
        });
    }

    @Override
    protected boolean onHeaderClicked(int groupPosition, SectionListView.Section group) {
        return false;
    }

    @Override
    protected void onItemClicked(int position, BaseVideo baseVideo) {
        if (getArguments().getBoolean("select.mode.only", false)) {
            ((ExpandableRecyclerListView) getListView().getListView()).selectOrUnSelect(baseVideo, position);
        } else {
            ArrayList<BaseVideo> editVideos = new ArrayList<>();
            editVideos.add(baseVideo);
            boolean editEnabledVideo = !getArguments().getBoolean("force.view.video", false)
                    && (baseVideo.isEditable() == null || baseVideo.isEditable());
            VideoProducerFragment.startEditVideo(getContext(), editVideos, editEnabledVideo, null);
        }
    }

    /**
     * Does nothing without a tab layout; otherwise sets the count on this page's own tab.
     */
    protected void showTabCounter(int count) {
        MsTabLayout tabLayout = getTabLayout();
        if (tabLayout == null) {
            return;
        }
        tabLayout.setTabItemCount(getMyIndex(), count);

    }

    /**
     * Removes, in place, every video whose owner type, with null read as 0, differs from this
     * page's owner type. Example: page type 1 keeps type 1 and drops null and type 2.
     */
    protected void filterResults(List<BaseVideo> list) {
        List<BaseVideo> notIncluded = new ArrayList<>();
        int ownerType = from(getRelatedType());
        for (BaseVideo baseVideo : list) {
            int videoOwnerType = baseVideo.getOwnerType() == null ? 0 : baseVideo.getOwnerType();
            System.out.println("myOwnerId = " + ownerType + " vs " + videoOwnerType);
            if (ownerType != videoOwnerType) {
                System.out.println("reject videos = " + baseVideo);
                notIncluded.add(baseVideo);
            }
        }
        list.removeAll(notIncluded);
    }

    @Override
    public void loadData() {
        Invoker.invoke(new Task<Void, List<BaseVideo>>() {
            @Override
            public List<BaseVideo> operate(Void... voids) throws Exception {
                int myOwnerType = from(getRelatedType());
                List<BaseVideo> list = LocalDataManager.getInstance().getAllVideos(myOwnerType);
                if (list == null || list.size() == 0) {
                    if (getRelatedType() == VideoType.General) {
                        // Request arguments 0 and -1 are passed as given; the owner type narrows
                        // the browse to this page.
                        VideoBrowseParam request = new VideoBrowseParam(0, -1);
                        request.setOwnerType(myOwnerType);
                        Response<BaseVideo> response = ServiceFactory.get(IVideoService.class).browseVideos(request);
                        // A null response is stored as an empty list, so later loads use the cache
                        // and skip the service.
                        list = (response == null ? new ArrayList<>() : response.getItems());
                        LocalDataManager.getInstance().setAllVideos(myOwnerType, list);
                    }
                }
                // Guarantees updateUI a non-null list when operate returns normally, so the else
                // branch there is reached only if that changes.
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (getRelatedType() != VideoType.General){
                    filterResults(list);
                }
                beforeLoadData(list);
                return list;
            }

            @Override
            public void updateUI(List<BaseVideo> list) {
                System.out.println("baseVideos = " + (list == null ? "NULL" : list.size() + ""));
                if (list != null) {
                    for (BaseVideo baseVideo : list) {
                        baseVideo.setVideoType(getRelatedType());
                    }
                    dataList = new ArrayList<>(list);
                    refreshView();
                    showCountComponent(countTextView, list.size());
                    showTabCounter(list.size());
                    onGotData();
                } else {
                    handleErrorInUI(null);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                GuiUtil.showErrorDialog(getContext(), getResources().getString(R.string.dialog_message_data_processingError), null);
                // Marks the data as still needing a load after the error dialog.
                mustLoadData = true;
                return true;
            }

            public String getDescription() {
                return getResources().getString(R.string.loading);
            }

            @Override
            public void handleTimeout() {
                // Same flag on timeout, plus a reload prompt.
                mustLoadData = true;
                showReloadOnTimeout();
            }
        }, getDefaultProgressWatcher());
    }

    /**
     * Looks up the owner type id for the video type's key in the select options. Example: with no
     * id defined, Swimmeets gives 2, Practices gives 1 and General gives 0.
     */
    protected int from(VideoType videoType) {
        int vt = LocalDataManager.getInstance().getSelectOptions().getIdOfVideoOwnerType(videoType.getKey());
        System.out.println("Return id = " + vt + " of " + videoType);
        // Fall back to built-in owner type ids when the select options do not define one
        if (vt == Integer.MIN_VALUE) {
            if (videoType == VideoType.Swimmeets)
                return 2;
            if (videoType == VideoType.Practices)
                return 1;
            return 0;
        }
        return vt;
    }

    protected void onGotData(){
        // Announces to any EventBus subscriber that this library page has loaded its data.
        EventBus.getDefault().post(new MessageEvent("VIDEO_LIBRARY_ON_GOT_DATA"));
    }

    @Override
    protected List<BaseVideo> filterName(List<BaseVideo> list, String filterName) {
        List<BaseVideo> filteredList = new ArrayList<>();
        for (BaseVideo baseVideo : list) {
            if (baseVideo.getTitle().toLowerCase().contains(filterName.toLowerCase())) {
                filteredList.add(baseVideo);
            }
        }
        return filteredList;
    }

    @Override
    protected void sort(List<BaseVideo> list, SortCriterion criterion, boolean desc) {

    }

    @Override
    protected List<SectionListView.Section<BaseVideo>> getSections(List<BaseVideo> list, SortCriterion sortCriterion) {
        List<SectionListView.Section<BaseVideo>> sections = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return sections;
        }
        Map<String, List<BaseVideo>> maps = new HashMap<>();

        // This assignment persists, so the sort dialog later sees the default as the stored
        // choice.
        selectedSortValue = selectedSortValue == null ? getDefaultSortValue() : selectedSortValue;
        for (BaseVideo baseVideo : list) {
            String key = getKeyMapFromSortValue(selectedSortValue, baseVideo);
            if (!maps.containsKey(key)) {
                maps.put(key, new ArrayList<>());
            }
            maps.get(key).add(baseVideo);
        }
        for (Map.Entry<String, List<BaseVideo>> entry : maps.entrySet()) {
            SectionListView.Section<BaseVideo> section = new SectionListView.Section<>();
            // Date-keyed groups already share a calendar day, so only title and visibility groups
            // get the inner date sort.
            if(!selectedSortValue.getName().contains("Recorded Date")){
                if(entry.getValue().size() > 1){
                    Collections.sort(entry.getValue(), (o1, o2) -> {
                        if (selectedSortValue.isAsc()) {
                            return o1.getRecordedDate().compareTo(o2.getRecordedDate());
                        }
                        return o2.getRecordedDate().compareTo(o1.getRecordedDate());
                    });
                }
            }
            section.setOpenned(true);
            section.setTitle(entry.getKey());
            section.setItems(entry.getValue());
            // Taken after the inner sort, so for title and visibility groups it is the earliest or
            // latest date, depending on the asc flag.
            section.setExtra(entry.getValue().get(0).getRecordedDate());
            sections.add(section);
        }

        // HashMap iteration order is unspecified, so the sections always need this final sort
        // whenever there are two or more.
        if(sections.size() > 1){
            Collections.sort(sections, (o1, o2) -> {
                // Date options compare the extra dates, while title and visibility options compare
                // the section titles as plain strings, so "B" sorts before "a".
                if(selectedSortValue.getName().contains("Recorded Date")){
                    Date date1 = (Date) o1.getExtra();
                    Date date2 = (Date) o2.getExtra();
                    if(selectedSortValue.isAsc()){
                        return date1.compareTo(date2);
                    }else{
                        return date2.compareTo(date1);
                    }
                }
                if(selectedSortValue.isAsc()){
                    return o1.getTitle().compareTo(o2.getTitle());
                }
                return o2.getTitle().compareTo(o1.getTitle());
            });
        }
        return sections;
    }

    /**
     * Visibility options group by getVisibilityName and date options by the default-locale date
     * string, giving one section per calendar day. Any other option groups by the title's first
     * character, so "apple" and "Alpha" fall into separate "a" and "A" sections.
     */
    protected String getKeyMapFromSortValue(SortValue sortValue, BaseVideo baseVideo) {
        if (sortValue.getName().contains("Visibility")) {
            return getVisibilityName(baseVideo.getVisibilityId());
        }
        if (sortValue.getName().contains("Recorded Date")) {
            return DateFormat.getDateInstance().format(baseVideo.getRecordedDate());
        }
        return baseVideo.getTitle().substring(0, 1);
    }

    protected VideoType getRelatedType() {
        // Subclasses override this; it drives from(), whether loadData may fetch from the service,
        // recording and the video type set on each loaded video.
        return VideoType.General;
    }

    @Override
    protected void initEmptyView(View emptyView, SectionListView.Section section) {
        // Only a TextView empty view gets the no-videos message and the app typeface.
        if (emptyView instanceof TextView) {
            ((TextView) emptyView).setText(UIHelper.getResourceString(R.string.no_video_msg));
            OnDeckFactory.changeTextViewTypeFace(emptyView);
        }
    }

    /**
     * Hook called from operate after owner type filtering and before the list is returned;
     * subclasses may modify the list in place.
     */
    protected void beforeLoadData(List<BaseVideo> list) {

    }

    @Override
    protected int getHeaderResourceId() {
        // No header resource is used.
        return 0;
    }

    @Override
    protected boolean enableToolBar() {
        // Always asks the base pager for a toolbar.
        return true;
    }

    protected boolean hasLeftToolbar() {
        // When true, the record button sits in its own left toolbar rather than in the main one.
        return true;
    }

    protected boolean hasSearchAction() {
        // When true, the search action is added and the cancel button gets its listener.
        return true;
    }

    protected boolean hasSortAction() {
        // When true, the sort action and its dialog are available.
        return true;
    }

    protected boolean hasToggleAction() {
        // When true, the expand/collapse-all toggle is added last.
        return true;
    }

    @Override
    protected boolean showNoResultView() {
        // Always asks the base pager to show its no-result view.
        return true;
    }

}
