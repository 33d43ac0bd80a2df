/*
 * Lists club swimmers in sections for recording videos, or as a member picker in a dialog whose
 * Add button returns the checked swimmers. beforeLoadData fills the LocalDataManager swimmer
 * caches from the video service. When the "show_video_info" argument is false, it only makes sure
 * members are loaded. initLeftSections takes either those caches or currentSwimmers and drops
 * hidden and filtered-out swimmers. getSections then groups the rest by the chosen sort key and
 * orders items and sections. When a filter type is passed in the arguments, showList and the
 * filter dialog first fill currentSwimmers through UserDataManager.filterMembers, and only then is
 * the list built. Most behaviour is steered by keys in the arguments Bundle, so getArguments()
 * must be set before these methods run.
 */
package com.elrafen.mainset.ui.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.SimpleArrayMap;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.camera.Size;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.Location;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.model.Swimmer;
import com.elrafen.mainset.model.VideoStats;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.mainset.service.request.VideoBrowseParam;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.IEditor;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.Collections;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberStatus;
import com.elrafen.ondeck.entities.YesNo;
import com.elrafen.ondeck.ui.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.iinterface.ICancelableTask;
import com.vn.daltenor.iinterface.IFilter;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.SectionListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;

public class VideoProducerSwimmersFragment extends BaseVideoRelatedFragment<Swimmer> implements IEditor<List<Swimmer>> {
    /**
     * Optional extra rule supplied by the caller through setSwimmerFilter. initLeftSections
     * applies it to every video type except VideoType.General, and when it is null nothing extra
     * is rejected.
     */
    private IFilter<Swimmer> swimmerFilter;
    /**
     * Rejects null swimmers. For users who are not NAA users it accepts everyone. For NAA users it
     * keeps only swimmers whose cached Member exists, is neither an account-deleted nor a deleted
     * record, and belongs to the currently logged-in account.
     */
    private IFilter<Swimmer> adminTypeFilter = swimmer -> {
        if (swimmer == null) {
            return false;
        }
        if (!CacheDataManager.isNAAUser()) {
            return true;
        }
        // A swimmer with no cached member gets null here and so is rejected by the check below.
        Member member = CacheDataManager.getMemberById(swimmer.getId(), true);

        return member != null && !member.isAccountDeleted()
                && !member.isDeletedRecord()
                && member.getAccountId() == CacheDataManager.getCurrentLoggedInAccountId();
    };

    @Override
    public String getTitle() {
        // Falls back to the member_videos string when the inherited title is null or empty.
        String title = super.getTitle();
        return TextUtils.isEmpty(title) ? UIHelper.getResourceString(requireContext(), R.string.member_videos) : title;
    }

    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);

        // Rebuilds the list when the event with id "202" arrives, so the shown swimmers are read
        // again from the data sources.
        if (event.isMe("202")) {
            forceReloadData();
            Logger.trace("Force reload swimmers on API_STATUS_MEMBERS_LOADED...");
        }
    }

    /**
     * Builds a picker instance and shows it through GuiUtil with Add and Cancel buttons. The ids
     * of the given swimmers are either preselected or hidden, chosen by isHiddenSelectedSwimmer.
     * Cancel reports an empty list and Add reports getValue(). A non-null swimmerFilterType turns
     * on the filter bar and the counted Add label.
     */
    public static void showSwimmersSelection(Context context, List<Swimmer> swimmers, boolean isHiddenSelectedSwimmer, IFilter<Swimmer> swimmerFilter, Constants.FILTER_TYPE swimmerFilterType, final IActionListener<List<Swimmer>> actionListener) {
        final VideoProducerSwimmersFragment swimmersFragment = new VideoProducerSwimmersFragment();
        // A null list gives a zero-length id array, so nothing is preselected or hidden.
        int[] swimmerIds = new int[swimmers == null ? 0 : swimmers.size()];
        if (swimmers != null) {
            for (int i = 0; i < swimmers.size(); i++) {
                swimmerIds[i] = swimmers.get(i).getId();
            }
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("enableSelectionMode", true);
        bundle.putBoolean("showAsActivity", true);
        // A menuId of 0 makes getMenuIdImpl return 0, so the picker shows no record-video menu.
        bundle.putInt("menuId", 0);
        bundle.putBoolean("hasActions", true);
        // With "show_video_info" false, loadVideoInfo() is false. initLeftSections then lists
        // currentSwimmers, beforeLoadData only ensures members are loaded, and showAsActivity()
        // returns true.
        bundle.putBoolean("show_video_info", false);
        bundle.putBoolean("load.data.has.video", false);
        bundle.putSerializable("has.swimmer.filter", swimmerFilterType);
        // The same id array goes under one of two keys. Ids under "hiddent_ids" are skipped in
        // initLeftSections, while "selected_ids" carries the preselection.
        if (!isHiddenSelectedSwimmer) {
            bundle.putIntArray("selected_ids", swimmerIds);
        } else {
            bundle.putIntArray("hiddent_ids", swimmerIds);
        }
        swimmersFragment.setArguments(bundle);
        // The filter is set on the instance, not in the Bundle, so it applies only to this
        // fragment object.
        if (swimmerFilter != null) {
            swimmersFragment.setSwimmerFilter(swimmerFilter);
        }

        // The counted Add label is used only with a filter type, which is the case in which
        // notifyDialogStateChange appends the "[n]" count to the button.
        GuiUtil.show(context, swimmersFragment, UIHelper.getResourceString(context, R.string.label_select_members),
                context.getString(swimmerFilterType != null ? R.string.label_button_add_with_count : R.string.label_button_add),
                context.getString(R.string.label_cancel), null, swimmers, new IActionListener() {
                    @Override
                    public boolean onAct(int actionId, Object data) {
                        // Cancel always hands the listener an empty list, never the current
                        // checks, and then lets the fragment handle the back press.
                        if (actionId == AlertDialog.BUTTON_NEGATIVE) {
                            if (actionListener != null) {
                                actionListener.onAct(actionId, new ArrayList<>());
                            }
                            return swimmersFragment.handleBackPressed();
                        }
                        // Add with no listener, or any other button id, returns false.
                        if (actionId == AlertDialog.BUTTON_POSITIVE && actionListener != null) {
                            List<Swimmer> selectedSwimmers = swimmersFragment.getValue();
                            return actionListener.onAct(actionId, selectedSwimmers);
                        }
                        return false;
                    }
                });
    }

    @Override
    protected String getDetailTitle() {
        return UIHelper.getResourceString(requireContext(), R.string.member_videos);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Collects the ids of all checked swimmers, starts the record-video intent for this
        // screen's video type and closes the fragment. With nothing checked it returns false, so
        // the click is not consumed and nothing is recorded.
        if (item.getItemId() == R.id.action_record_video) {
            List<Swimmer> selectedSwimmers = leftSectionListView.getAllSelectedItems();
            if (selectedSwimmers == null || selectedSwimmers.size() == 0) {
                return false;
            }
            int size = selectedSwimmers.size();
            int[] swimmerIds = new int[size];
            for (int i = 0; i < selectedSwimmers.size(); i++) {
                swimmerIds[i] = selectedSwimmers.get(i).getId();
            }
            LogUtil.d("Video ids of swimmers" + swimmerIds + " size: " + size);
            VideoProducerFragment.startRecordVideoIntent(getContext(), getRelatedType(), swimmerIds);
            dismiss();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        // Swaps the record item's icon for the videocam vector drawn as a square bitmap of
        // icon_height pixels on each side. A toolbar without that item is left unchanged.
        Menu menu = toolbar.getMenu();
        if (menu != null) {
            MenuItem recordItem = menu.findItem(R.id.action_record_video);
            if (recordItem != null) {
                int iconSize = getResources().getDimensionPixelSize(R.dimen.icon_height);
                Bitmap bitmap = DrawableHelper.convertDrawableToBitmap(UIHelper.getVectorDrawable(getContext(), R.drawable.ic_videocam_white_48dp), new Size(iconSize, iconSize));
                recordItem.setIcon(DrawableHelper.covertBitmapToDrawable(getContext(), bitmap));
            }
        }
    }

    @Override
    public int getMenuResourceId() {
        return getMenuIdImpl();
    }

    /**
     * In selection mode this uses the "menuId" argument, which defaults to
     * record_video_for_swimmers when the key is absent. showSwimmersSelection stores 0, so the
     * picker has no menu. Outside selection mode the result is always 0.
     */
    protected int getMenuIdImpl() {
        return enableSelectionMode() ? getArguments().getInt("menuId", R.menu.record_video_for_swimmers) : 0;
    }

    @Override
    protected int getItemLeftCheckableViewId() {
        return R.id.swimmerCheckBox;
    }

    @Override
    public int getItemHeaderLeftCheckableViewId() {
        return R.id.workoutList_header_checkAll;
    }

    @Override
    protected String getNameOfModel(@NonNull Swimmer data) {
        return data.getFullName();
    }

    @Override
    protected void initLeftItemView(View childView, @NonNull final SectionListView.Section<Swimmer> sectionItems, int groupPosition, @NonNull final Swimmer item, int childPosition) {
        // Shows the list name, then either the video count (video-info mode) or age and gender
        // from the cached member, and finally loads an avatar sized to swimmer_avatar_size.
        TextView labelTextView = (TextView)childView.findViewById(R.id.swimmerNameTextView);
        labelTextView.setText(item.getFullNameInList());
        TextView videoCountTextView = (TextView)childView.findViewById(R.id.videoOfSwimmerTextView);

        ViewGroup swimmerDetail = childView.findViewById(R.id.swimmer_detail_container);
        if (showVideoInfo()) {
            VideoStats videoStats = item.getVideoStats();
            // A swimmer without VideoStats shows a count of 0.
            videoCountTextView.setText(String.format(getString(R.string.video_count),videoStats == null ? 0 : videoStats.getCount()));
            videoCountTextView.setVisibility(View.VISIBLE);
            swimmerDetail.setVisibility(View.GONE);
        }
        else {
            videoCountTextView.setVisibility(View.GONE);
            swimmerDetail.setVisibility(View.VISIBLE);
            // This branch expects the swimmer's Member in CacheDataManager and a gender option for
            // that member's gender id, because both are dereferenced without checks.
            Member member = CacheDataManager.getMemberById(item.getId());
            TextView txtAge = (TextView)childView.findViewById(R.id.txtAge);
            int age = Utils.getYearsOldCountToDay(member.getDateOfBirth());
            txtAge.setText(String.valueOf(age));
            FilterOption gender = ApplicationDataManager.getGenderByNonZeroId(member.getGender());
            TextView txtGender = (TextView)childView.findViewById(R.id.txtGender);
            txtGender.setText(gender.getName());
        }
        //init image:
        ImageGroupView swimmerAvatarImageGroultView = (ImageGroupView)childView.findViewById(R.id.swimmerAvatarImage);
        String imgUrl = Member.getImageUrl(item.getId(), getResources().getDimensionPixelSize(R.dimen.swimmer_avatar_size));
        LogUtil.d("Swimmer url: " + imgUrl);
        swimmerAvatarImageGroultView.setUrl(imgUrl, R.color.light_gray);
    }

    @Override
    protected View createLeftItemView(ViewGroup parentView , int viewType) {
        // Inflated without a parent, so layout params from the root of swimmer_list_item are not
        // applied here.
        return LayoutInflater.from(getContext()).inflate(R.layout.swimmer_list_item, null);
    }

    private View customSearchButton;

    /**
     * Built once and then reused. It has a borderless ripple from the theme and a search icon
     * tinted black.
     */
    private View getSearchButton() {
        if (customSearchButton == null) {
            int resId;
            TypedValue value = new TypedValue();
            Context context = getContext();
            context.getTheme().resolveAttribute(R.attr.selectableItemBackgroundBorderless, value, true);
            resId = value.resourceId;

            AppCompatImageButton btn = new AppCompatImageButton(getContext());
            btn.setBackgroundResource(resId);
            btn.setImageResource(R.drawable.ic_search_24dp);
            int color = UIHelper.getResourceColor(R.color.primary_black);
            btn.setColorFilter(color);
            customSearchButton = btn;

            // Installed only on first creation. The icon turns blue while the search text is
            // non-empty and black when it is empty or null.
            this.searchView.setOnSearchTextChangeListener(new IActionListener() {
                @Override
                public boolean onAct(int action, Object data) {
                    boolean searching = !StringUtils.isEmpty((String)data);
                    ((AppCompatImageButton)customSearchButton).setColorFilter(UIHelper.getResourceColor(searching ? R.color.primary_blue : R.color.primary_black));
                    return false;
                }
            });
        }

        return customSearchButton;
    }

    private View customFilterButton;
    /**
     * Built once. It uses the same borderless ripple as the search button with 7dp padding, and a
     * click opens the filter dialog.
     */
    private View getFilterButton() {
        if (customFilterButton == null) {
            int resId;
            TypedValue value = new TypedValue();
            Context context = getContext();
            context.getTheme().resolveAttribute(R.attr.selectableItemBackgroundBorderless, value, true);
            resId = value.resourceId;

            AppCompatImageButton btn = new AppCompatImageButton(getContext());
            btn.setBackgroundResource(resId);
            btn.setImageResource(R.drawable.ic_filter_outline_24dp);
            int p = (int)UIHelper.dpToPixel(7);
            btn.setPadding(p, p, p, p);

            customFilterButton = btn;

            customFilterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFilterButtonClicked();
                }
            });
        }

        return customFilterButton;
    }

    /**
     * Stays null until the first filter load finishes. showList uses that null to start the
     * initial load, and initLeftSections copies this list when not in video-info mode.
     */
    private List<Swimmer> currentSwimmers;
    /**
     * Asks UserDataManager to filter members with the given filter, converts each Member to a
     * Swimmer and stores the result in currentSwimmers before running the callback. On error it
     * stores an empty list and still runs the callback, so the screen shows an empty list rather
     * than waiting.
     */
    private void loadFilterSwimmers(CustomizedFilter filter, final Runnable runAfterFilter) {
        UserDataManager.filterMembers(filter, new BaseDataManager.DataManagerListener<List<Member>>() {
            @Override
            public void onPrepare() {
                UIHelper.getResourceString(R.string.loading);
            }

            @Override
            public void onResponse(List<Member> members) {
                currentSwimmers = new ArrayList<>();
                currentSwimmers = Collections.transfer(members, (Collections.IObjectTransformer<Member, Swimmer>) member -> Swimmer.from(member));
                if (runAfterFilter != null) {
                    runAfterFilter.run();
                }
            }

            @Override
            public void onError(String message) {
                currentSwimmers = new ArrayList<>();
                if (runAfterFilter != null) {
                    runAfterFilter.run();
                }
            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.label_filtering_members)));
    }

    @Override
    protected void onInitFilterBar() {
        // The keys "last_joined", "roster" and "location" must match the checks in getSections, or
        // those sorts fall through to a single untitled section.
        searchView.setSortItems(Arrays.asList(SortCriterion.ALPHABETICALLY
                , new SortCriterion("last_joined", true)
                , new SortCriterion("roster")
                , new SortCriterion("location")
        ));

        searchView.setHint(UIHelper.getResourceString(R.string.search_members_hint));

        // Without a filter type only the sort items and hint are set, and no filter or search
        // buttons are added.
        if (getSwimmerFilterType() == null) {
            return;
        }
        searchView.switchToSearchMode();
        LinearLayout parentView = (LinearLayout) searchView.findViewById(R.id.extraItemsContainer1);
        parentView.setOrientation(LinearLayout.HORIZONTAL);

        //Add filter button:
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)UIHelper.dpToPixel(32), (int)UIHelper.dpToPixel(32));
        params.leftMargin = getResources().getDimensionPixelSize( R.dimen.mediumGap);
        parentView.addView(getFilterButton(), params);
        parentView.addView(getSearchButton(), params);

        // getSearchButton() returns the cached instance, so the search view gets the same button
        // that was just added.
        searchView.setSearchButton(getSearchButton());
    }

    private void onFilterButtonClicked() {
        // Opens the filter dialog for this screen's filter type. Done with a null result does
        // nothing, and Cancel does nothing.
        DialogHelper.displaySelectFilterDialog(getActivity(), getSwimmerFilterType(), new SelectFilterDialog.SelectFilterDialogListener() {
            @Override
            public void onDoneButtonClicked(CustomizedFilter result) {
                if (result == null) {
                    return;
                }

                // After the defaults are added, the icon is blue when the filter differs from the
                // default and black when it is the default. The members are reloaded and the list
                // is rebuilt afterwards.
                result = appendFilterMember(result);
                int color = UIHelper.getResourceColor(result.isDefault() ? R.color.primary_black : R.color.primary_blue);
                ((AppCompatImageButton)getFilterButton()).setColorFilter(color);

                loadFilterSwimmers(result, new Runnable() {
                    @Override
                    public void run() {
                        forceReloadData();
                    }
                });
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    @Override
    protected void showList(List<BaseVideo> videoList, SortCriterion criteria, boolean showProgress) {
        // On the first show with a filter type, the members are loaded first and the list is shown
        // from the callback once currentSwimmers is loaded.
        if (getSwimmerFilterType() != null && currentSwimmers == null) {
            // Starts from the user's saved filter for this filter type, adds the default entries
            // and tints the filter button to match.
            CustomizedFilter filter = CacheDataManager.getUserCustomizedSelectedFilter(getSwimmerFilterType());
            filter = appendFilterMember(filter);
            if (getFilterButton() != null) {
                int color = UIHelper.getResourceColor(filter.isDefault() ? R.color.primary_black : R.color.primary_blue);
                ((AppCompatImageButton)getFilterButton()).setColorFilter(color);
            }
            // Only the callback shows the list. Because currentSwimmers is then non-null, later
            // calls skip this branch and go straight to the inherited showList.
            loadFilterSwimmers(filter, new Runnable() {
                @Override
                public void run() {
                    VideoProducerSwimmersFragment.super.showList(videoList, criteria, showProgress);
                }
            });
            return;
        }

        super.showList(videoList, criteria, showProgress);
    }

    /**
     * Works on a serialized deep copy, so the filter passed in, which may be the cached saved one,
     * is never changed. A missing "memberStatus" entry gets Active (id 20), and a missing
     * "includeDeleted" entry gets No (id 0). The filter type becomes PRACTICE_SWIMMER_FILTER only
     * when one of these entries is added. For example, a filter holding only a roster entry comes
     * back with both defaults and that type, while one that already has both comes back as an
     * unchanged copy.
     */
    private CustomizedFilter appendFilterMember(CustomizedFilter filter) {
        //populate default filter if need:
        CustomizedFilter clone = (CustomizedFilter) SerializationUtils.clone(filter);
        if (clone.getEntryFilters("memberStatus") == null) {
            FilterCategory category = new FilterCategory("Member Status", "memberStatus");
            FilterOption option = new MemberStatus(20, "Active");
            clone.addFilter(category, option);
            clone.setFilterType(Constants.FILTER_TYPE.PRACTICE_SWIMMER_FILTER);
        }
        if (clone.getEntryFilters("includeDeleted") == null) {
            FilterCategory category = new FilterCategory("Include Deleted", "includeDeleted");
            FilterOption option = new YesNo();
            option.setId(0);
            option.setName("No");
            option.setOptionName("No");
            clone.addFilter(category, option);
            clone.setFilterType(Constants.FILTER_TYPE.PRACTICE_SWIMMER_FILTER);
        }

        return clone;

    }

    @Override
    protected ICancelableTask initLeftSections(List<BaseVideo> videoList, boolean showProgress, final Runnable runWhenInitDone) {
        // The sort comes from the search view when it has one, otherwise from defaultCriterion. It
        // is read once here, before the task runs.
        final SortCriterion sortCriterion = searchView != null && searchView.getSortCriterion() != null ? searchView.getSortCriterion() : defaultCriterion;
        // operate picks the source list, filters it and builds sections. updateUI puts the
        // sections into the left list, shows the count and runs the callback.
        Task<Object, List<SectionListView.Section<Swimmer>>> initDataTask = new Task<Object, List<SectionListView.Section<Swimmer>>>() {
            List<Swimmer> swimmers = null;
            // Shared between operate and updateUI. It is reset on each run.
            int count = 0;
            @Override
            public List<SectionListView.Section<Swimmer>> operate(Object... objects) throws Exception {
                if (isCancelled()) {
                    return null;
                }
                // In picker mode the list is a copy of currentSwimmers, so it expects the filter
                // load to have filled that list already.
                if (!loadVideoInfo()) {//load all data for Library
                    swimmers = new ArrayList<>(currentSwimmers);
                }
                else
                    swimmers = !loadHasVideo() ? LocalDataManager.getInstance().getAllSwimmers() : LocalDataManager.getInstance().getSwimmersHasVideo();

                int[] hiddenIds = getArguments().getIntArray("hiddent_ids");

                List<Swimmer> result = new ArrayList<>();
                count = 0;
                // A missing "data.id" reads as 0, which keeps the normal filtering path.
                int currentSwimmerId = getArguments().getInt("data.id");
                for (int i = 0; i < swimmers.size(); i++) {
                    Swimmer swimmer = swimmers.get(i);
                    // When the left view is disabled and "data.id" is positive, only the swimmer
                    // with that id is kept, and the loop stops at the first match. Otherwise a
                    // swimmer is kept if it is not hidden, adminTypeFilter accepts it, and either
                    // the type is General, no swimmerFilter is set, or that filter accepts it. For
                    // example, with hidden ids [5], swimmer 5 is dropped even when every filter
                    // accepts it.
                    boolean pass = isLeftViewEnable() || (currentSwimmerId <= 0);
                    if (!pass) {
                        if (currentSwimmerId == swimmer.getId()) {//get only one
                            result.add(swimmer);
                            count++;
                            break;
                        }
                    } else if (!(!ArrayUtils.isEmpty(hiddenIds) && ArrayUtils.contains(hiddenIds, swimmer.getId()))
                            && (adminTypeFilter.accept(swimmer)
                            && (getRelatedType() == VideoType.General || swimmerFilter == null || swimmerFilter.accept(swimmer)))
                    ) {
                            result.add(swimmer);
                            count++;
                    }

                }
                // count is taken before getSections applies the search text, so the tab counter
                // reflects all listed swimmers, not only those matching the search.
                return getSections(sortCriterion, result);
            }

            @Override
            public void updateUI(List<SectionListView.Section<Swimmer>> sectionList) {
                leftSectionListView.setSections(sectionList);

                showTabCounter(count);
                if (runWhenInitDone != null) {
                    runWhenInitDone.run();
                }
            }
        };

        // A progress watcher is used only when showProgress is true. It comes from the hosting
        // activity, which must be a BaseActivity.
        return Invoker.invoke(
                initDataTask,
                showProgress ? ((BaseActivity)GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher() : null);
    }

    @Override
    protected List<SectionListView.Section<Swimmer>> getSections(final SortCriterion sortCriterion, List<Swimmer> filteredSwimmers) {
        final List<SectionListView.Section<Swimmer>> sections = new ArrayList<>();
        if (filteredSwimmers == null || filteredSwimmers.size() == 0) {
            return sections;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        SimpleArrayMap<String, List<Swimmer>> buckets = new SimpleArrayMap<>();

        SimpleArrayMap<Integer, Location> locations = new SimpleArrayMap<>();
        SimpleArrayMap<Integer, Roster> rosters = new SimpleArrayMap<>();
        boolean isRosterSort = "roster".equals(sortCriterion.getTitleKey());
        boolean isLastJoinedSort = "last_joined".equals(sortCriterion.getTitleKey());
        boolean isLocationSort = "location".equals(sortCriterion.getTitleKey());

        for (Swimmer s : filteredSwimmers) {
            // A swimmer with a null full name is kept even while a search is active.
            if (!TextUtils.isEmpty(searchView.getText()) && s.getFullName() != null && !s.getFullName().toLowerCase().contains(searchView.getText().toLowerCase())) {
                continue;
            }
            // Stays "" for a criterion that matches none of the branches, which gives a single
            // bucket.
            String firstLetter = "";
            if (sortCriterion != null && sortCriterion.equals(SortCriterion.ALPHABETICALLY)) {
                if (s.getFullNameInList() == null || s.getFullNameInList().length() <= 0) {
                    firstLetter = "#";
                } else {
                    firstLetter = s.getFullNameInList().substring(0, 1);
                }
                // A digit or an empty name both map to "#". For example, "3 Lee" goes under "#",
                // while "anna" becomes "A" after the upper-casing below.
                if (!firstLetter.equals("#")) {
                    if (TextUtils.isDigitsOnly(firstLetter)) {
                        firstLetter = "#";
                    }
                }
            } else if (isLastJoinedSort) {
                if (s.getJoinedDate() == null) {
                    firstLetter = "#";
                } else {
                    // The key is year, month and day as eight digits in the default time zone, so
                    // swimmers who joined on the same calendar day share a section. The key is
                    // parsed back below to get the section date.
                    firstLetter = formatter.format(s.getJoinedDate());
                }
            } else if (isRosterSort) {
                // An unknown roster becomes a placeholder with id -1 named label_unassigned, so
                // all such swimmers share one bucket.
                Roster roster = LocalDataManager.getInstance().getRosterById(s.getRosterGroupId());
                if (roster == null) {
                    roster = new Roster();
                    roster.setId(-1);
                    roster.setName(UIHelper.getResourceString(R.string.label_unassigned));
                }
                if (rosters.get(s.getRosterGroupId()) == null) {
                    rosters.put(roster.getId(), roster);
                }
                firstLetter = String.valueOf(roster.getId());
            } else if (isLocationSort) {
                // The same as the roster case: an unknown location falls into the id -1 unassigned
                // bucket, and each id's Location is kept for naming the section.
                Location location = LocalDataManager.getInstance().getLocationById(s.getLocationId());
                if (location == null) {
                    location = new Location();
                    location.setId(-1);
                    location.setName(UIHelper.getResourceString(R.string.label_unassigned));
                }
                if (locations.get(location.getId()) == null) {
                    locations.put(location.getId(), location);
                }
                firstLetter = String.valueOf(location.getId());
            }

            // Upper-casing merges "a" and "A" into one bucket.
            firstLetter = firstLetter.toUpperCase();
            List<Swimmer> list = buckets.get(firstLetter);
            if (list == null) {
                list = new ArrayList<>();
                buckets.put(firstLetter, list);
            }
            list.add(s);
        }

        // The iteration order of SimpleArrayMap is not the insertion order, and the section sort
        // at the end sets the final order.
        int count = buckets.size();

        for (int i = 0; i < count; i++) {
            String key = buckets.keyAt(i);
            List<Swimmer> sectionSwimmers = buckets.valueAt(i);

            if (sectionSwimmers == null || sectionSwimmers.size() == 0) {
                continue;
            }

            SectionListView.Section<Swimmer> section = new SectionListView.Section<>();
            String name = key;
            if (sortCriterion != null && sortCriterion.equals(SortCriterion.ALPHABETICALLY)) {
                //nothing do here

            } else if (isLastJoinedSort) {
                // The key "#" (no joined date) fails to parse, so its section is titled
                // label_others and keeps a null extra. The section sort below relies on that null.
                try {
                    Date date = formatter.parse(key);
                    section.setExtra(date);
                    name = Utils.dateToShortDateString(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                    name = UIHelper.getResourceString(R.string.label_others);
                }
            } else if (isRosterSort || isLocationSort) {
                // Keys here are always numeric ids, with -1 for unassigned, so parsing succeeds.
                // The id is kept as the section extra for the section sort.
                int id = Integer.parseInt(key, 10);

                BaseOption source = isRosterSort ? rosters.get(id) : locations.get(id);
                if (source == null) {
                    // Falls back to "#" for rosters and "No location" for locations when the id
                    // has no stored entry.
                    name = isRosterSort ? "#" : "No location";

                } else {
                    name = source.getName();
                }

                section.setExtra(id);
            }

            // A null name gives an empty title, and every title is upper-cased.
            section.setTitle(name == null ? "" : name.toUpperCase());
            section.setOpenned(true);

            List<Swimmer> items = sectionSwimmers;
            // Within a bucket the alphabetical sort compares list names ignoring case, and the
            // joined-date sort compares dates. Roster and location sorts compare raw ids, which
            // are equal inside a bucket except in the unassigned one. Any other sort returns 0,
            // and because Collections.sort is stable the filtered order is kept.
            if (sectionSwimmers.size() > 1) {
                java.util.Collections.sort(sectionSwimmers, new Comparator<Swimmer>() {
                    @Override
                    public int compare(Swimmer lhs, Swimmer rhs) {
                        boolean isAsc = sortCriterion.isAsc();
                        if (sortCriterion != null && sortCriterion.equals(SortCriterion.ALPHABETICALLY)) {
                            String leftName = lhs.getFullNameInList() != null ? lhs.getFullNameInList() : "";
                            String rightName = rhs.getFullNameInList() != null ? rhs.getFullNameInList() : "";
                            return isAsc ? leftName.compareToIgnoreCase(rightName) : rightName.compareToIgnoreCase(leftName);
                        }

                        if (isLastJoinedSort) { //compare date
                            Date leftDate = lhs.getJoinedDate();
                            Date rightDate = rhs.getJoinedDate();

                            if (leftDate == null && rightDate == null) {
                                return 0;
                            }

                            // A null date sorts before dated swimmers when ascending and after
                            // them when descending. The next check mirrors this from the other
                            // side.
                            if (leftDate == null && rightDate != null) {
                                return !isAsc ? 1 : -1;
                            }

                            if (leftDate != null && rightDate == null) {
                                return isAsc ? 1 : -1;
                            }

                            return isAsc ? leftDate.compareTo(rightDate) : rightDate.compareTo(leftDate);
                        }
                        if (!isLocationSort && !isRosterSort) {
                            return 0;
                        }
                        int leftId = isLocationSort ? lhs.getLocationId() : lhs.getRosterGroupId();
                        int rightId = isLocationSort ? rhs.getLocationId() : rhs.getRosterGroupId();

                        // Id subtraction. For example, ids 7 and 3 ascending give 4, so 3 comes
                        // first.
                        return isAsc ? leftId - rightId : rightId - leftId;
                    }
                });
            }

            section.setItems(items);

            sections.add(section);
        }

        // Alphabetical sections compare titles ignoring case. Joined-date sections compare their
        // Date extras, with the "Others" section (null extra) first when ascending and last when
        // descending. Roster and location sections compare titles, with special handling of the -1
        // unassigned section. Any other sort returns 0.
        if (sections.size() > 1) {
            java.util.Collections.sort(sections, new Comparator<SectionListView.Section<Swimmer>>() {
                @Override
                public int compare(SectionListView.Section<Swimmer> lhs, SectionListView.Section<Swimmer> rhs) {
                    boolean isAsc = sortCriterion.isAsc();
                    if (sortCriterion != null && sortCriterion.equals(SortCriterion.ALPHABETICALLY)) {
                        String leftTitle = lhs.getTitle() != null ? lhs.getTitle() : "";
                        String rightTitle = rhs.getTitle() != null ? rhs.getTitle() : "";
                        return isAsc ? leftTitle.compareToIgnoreCase(rightTitle) : rightTitle.compareToIgnoreCase(leftTitle);

                    }

                    if (isLastJoinedSort) {
                        Date leftDate = (Date) lhs.getExtra();
                        Date rightDate = (Date) rhs.getExtra();

                        if (leftDate == null && rightDate == null) {
                            return 0;
                        }

                        if (leftDate == null && rightDate != null) {
                            return isAsc ? -1 : 1;
                        }

                        if (leftDate != null && rightDate == null) {
                            return !isAsc ? -1 : 1;
                        }

                        return isAsc ? leftDate.compareTo(rightDate) : rightDate.compareTo(leftDate);
                    }
                    if (!isLocationSort && !isRosterSort) {
                        return 0;
                    }

                    // These extras are the Integer ids set on each section above.
                    int leftId = (Integer) lhs.getExtra();
                    int rightId = (Integer) rhs.getExtra();

                    if (leftId == -1 || rightId == -1) { //-- unassigned id
                        return !isAsc ? -1 : 1;
                    }

                    String leftTitle = lhs.getTitle() != null ? lhs.getTitle() : "";
                    String rightTitle = rhs.getTitle() != null ? rhs.getTitle() : "";
                    return isAsc ? leftTitle.compareToIgnoreCase(rightTitle) : rightTitle.compareToIgnoreCase(leftTitle);

                }
            });
        }

        return sections;
    }

    @Override
    protected VideoType getRelatedType() {
        return Constants.isSeStudioModule() ? VideoType.Members : VideoType.Swimmers;
    }

    @Override
    public void validate() {
    }

    @Override
    public boolean hasModified() {
        return false;
    }

    @Override
    public EditText forceFocusOnShown() {
        return null;
    }

    @Override
    public void onShown() {
    }

    @Override
    public View createEditor(Context context, List<Swimmer> newValues) {
        return wrapperView;
    }

    @Override
    public void onOptionMenuClick(MenuItem item) {

    }

    @Override
    public void validateThirdAction() {
        validate();
    }

    @Override
    public List<Swimmer> getValue() {
        List<Swimmer> result = new ArrayList<>();
        if (!CollectionUtils.isEmpty(leftItemsSelected)) {
            result.addAll(leftItemsSelected);
        }
        return result;
    }

    @Override
    public String toDisplayValue(List<Swimmer> value) {
        return null;
    }

    @Override
    public List<MsToolBar.ActionItem> getActions() {
        return null;
    }

    @Override
    public boolean longView() {
        return false;
    }

    @Override
    public int menuResourceId() {
        return 0;
    }

    @Override
    public boolean useFullscreen() {
        return false;
    }

    @Override
    public boolean showAsActivity() {
        if (getArguments().getBoolean("showAsActivity", false)) {
            return true;
        }

        return !getArguments().getBoolean("show_video_info", true);
    }

    public void setSwimmerFilter(IFilter<Swimmer> swimmerFilter) {
        this.swimmerFilter = swimmerFilter;
    }

    private Constants.FILTER_TYPE getSwimmerFilterType() {
        // Null when the picker was opened without a filter type. That null turns off the filter
        // bar, the initial filtered load and the counted Add label.
        return getArguments().getSerializable("has.swimmer.filter") == null ? null : (Constants.FILTER_TYPE)getArguments().getSerializable("has.swimmer.filter");
    }

    @Override
    public void onDestroy() {
        IMainActivity mainActivity = CoreAppService.getInstance().getMainActivity();
        if (mainActivity != null) {
            mainActivity.removeBreadcrumb(UIHelper.getResourceString(R.string.label_select_members));
        }
        super.onDestroy();
    }

    @Override
    protected void notifyDialogStateChange() {
        super.notifyDialogStateChange();

        if (getSwimmerFilterType() == null) {
            return;
        }
        LogUtils.d("BASE DIALOG FRAGMENT: " + getDialog());
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog == null) {
            return;
        }
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        String buttonTitle = button.getText() == null ? null : button.getText().toString();

        if (buttonTitle == null || button == null) {
            return;
        }

        Pattern pattern = Pattern.compile("(\\[\\d+\\])");
        Matcher matcher = pattern.matcher(buttonTitle);
        String buttonTitleWithDefault = matcher.find() ? buttonTitle.replace(matcher.group(matcher.groupCount() - 1), "").trim() : buttonTitle;
        button.setText(String.format("%s [%d]", buttonTitleWithDefault, getValue().size()));

    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean supportLazyLoad() {
        return false;
    }

    @Override
    protected int getLeftCheckboxVisibility(SectionListView.Section<Swimmer> section, int index) {
        return View.VISIBLE;
    }

    @Override
    protected int getLeftCheckboxVisibility(Swimmer item, int sectionIndex, int index) {
        return View.VISIBLE;
    }

    @Override
    protected int createLeftChildItemId(Swimmer item) {
        return item.getId();
    }

    @Override
    protected boolean relatedWithMe(List<BaseVideo> addedVideoList) {
        boolean related = super.relatedWithMe(addedVideoList);
        if (related)
            return related;
        if (selectingItem == null || !(selectingItem instanceof Swimmer)) {
            return false;
        }

        Swimmer swimmer = selectingItem;
        for (BaseVideo video : addedVideoList) {
            if (video.getSwimmerIds() == null) {
                continue;
            }

            Integer[] swimmerIds = video.getSwimmerIds();
            for (int swimmerId : swimmerIds) {
                if (swimmerId == swimmer.getId()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // In has-video mode the list is reloaded on every resume.
        if (loadHasVideo())
            forceReloadData();
    }

    private boolean loadVideoInfo() {
        // Defaults to true when the key is absent, so only showSwimmersSelection switches on
        // picker mode.
        return getArguments().getBoolean("show_video_info", true);
    }

    @Override
    protected void resetData() {
        // In video-info mode the has-video cache is cleared, so the next beforeLoadData fetches it
        // again.
        super.resetData();
        if (loadVideoInfo())
            LocalDataManager.getInstance().setSwimmersHasVideo(null);
    }

    @Override
    protected void beforeLoadData(List<BaseVideo> videos) {
        boolean loadVideoInfo = loadVideoInfo();
        if (!loadVideoInfo) {
            if (!UserDataManager.isFinishLoadedMembers()) {
                System.out.println("Getting all swimmers...");
                UserDataManager.getAllMembers(new BaseDataManager.DataManagerListener<List<Member>>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(List<Member> data) {

                    }

                    @Override
                    public void onError(String message) {

                    }
                }, getDefaultProgressWatcher("Loading swimmers..."));
            }
            return;
        }
        IVideoService videoService = ServiceFactory.get(IVideoService.class);
        VideoBrowseParam videoBrowseParam = new VideoBrowseParam();
        videoBrowseParam.setOwnerType(from(getRelatedType()));
        if (loadHasVideo()) {
            // A non-null cache, including an empty one, skips the fetch. It stays until resetData
            // clears it.
            if (LocalDataManager.getInstance().getSwimmersHasVideo() == null) {
                videoBrowseParam.setOnlyHasVideo(true);
                //check if need load swimmer or not:
                if (ApplicationDataManager.isAllowBrowsingSwimmersVideoData()) {
                    // This is a direct call that waits for the service result. loadVideoInfo is
                    // always true on this path, because the false case returned above, so video
                    // stats are always fetched for the result.
                    List<Swimmer> swimmers = videoService.browseSwimmerHasVideos(videoBrowseParam).getItems();
                    if (loadVideoInfo) {
                        fetchVideoStats(swimmers);
                    }
                    LocalDataManager.getInstance().setSwimmersHasVideo(swimmers);
                } else {
                    // Without browse permission the cache becomes an empty list, so the fetch is
                    // not retried. The info dialog is posted only while the swimmers screen is
                    // active.
                    LocalDataManager.getInstance().setSwimmersHasVideo(new ArrayList<>());
                    if (!VideoLibraryFragment.isSwimmersScreenInactive) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogHelper.displayInfoDialog(getActivity(), "This account does not have permission to browse swimmer video data");
                            }
                        });
                    }
                }

            }
        } else if (LocalDataManager.getInstance().getAllSwimmers() == null) {
            // Fills the all-swimmers cache with the same service call, but without the has-video
            // restriction.
            videoBrowseParam.setOnlyHasVideo(false);

            if (ApplicationDataManager.isAllowBrowsingSwimmersVideoData()) {
                List<Swimmer> allSwimmers = videoService.browseSwimmerHasVideos(videoBrowseParam).getItems();
                if (loadVideoInfo) {
                    fetchVideoStats(allSwimmers);
                }
                LocalDataManager.getInstance().setAllSwimmers(allSwimmers);
            } else {
                // Same permission handling as the has-video branch: an empty cache plus the info
                // dialog when the swimmers screen is active.
                LocalDataManager.getInstance().setAllSwimmers(new ArrayList<>());
                if (!VideoLibraryFragment.isSwimmersScreenInactive) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogHelper.displayInfoDialog(getActivity(), "This account does not have permission to browse swimmer video data");
                        }
                    });
                }
            }

        }
    }
}
