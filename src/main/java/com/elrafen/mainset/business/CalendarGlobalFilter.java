/*
 * Filters calendar items for a practice calendar and builds the toolbar that lets a user toggle
 * those filters. Every choice is kept in Pref under a key with CacheDataManager.getTeamUserIdKey()
 * appended. The toolbar click handlers and the column-filter dialog write those preferences, post
 * a "view_practice_by_changed" MessageEvent on the default EventBus and refresh the toolbar, and
 * getConfigFromPref later reads them back into a FilterConfig. filter() keeps that config, or one
 * it is given, in the config field, runs accept() on each item, then narrows the result with each
 * IFilter of a SavedFilter in turn. The nested column filters supply the coach, roster and
 * location choices for the dialog, each with an extra entry of id -1 that stands for items with
 * nothing assigned.
 */
package com.elrafen.mainset.business;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;

import com.elrafen.attendance.AttendanceUtils;
import com.elrafen.attendance.ChooserMode;
import com.elrafen.attendance.takeattendance.PracticeFragment;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.mainset.camera.Size;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.Coach;
import com.elrafen.mainset.model.CoachType;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.Location;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter;
import com.elrafen.mainset.ui.fragments.BasePagerFragment;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.filter.CalendarFilterViewEditor;
import com.elrafen.mainset.ui.widget.ColumnHorizontalListView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.Collections;
import com.elrafen.mainset.util.ColorUtils;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.iinterface.ItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.greenrobot.eventbus.EventBus;

public class CalendarGlobalFilter {
    /**
     * These keys are compared with IFilter.getFilterKey() in accept(ICalendarUIModel, IFilter),
     * and a key that matches none of them lets every item through.
     */
    public static final String ROSTER_GROUP_ID = "roster_group_id";
    public static final String COURSE_ID = "course_id";
    public static final String HAS_TEST_SET = "has_test_set";
    public static final String EVENT_START = "event_start";
    public static final String LOCATION_ID = "location_id";
    protected static final String CLASSES_PRACTICES_NAME_FILTER_NAME = "name";
    public static final String WORKOUT_COUNT = "workout_count";
    /**
     * A scrapbook or workout saved filter must carry this as its single value to mean "has"; any
     * other single value means "has not".
     */
    private static final String YES = "1";
    /**
     * Bit flags combined in FilterConfig.filterTypeBy; of these, only FILTER_BY_PRACTICE is set or
     * read in this class.
     */
    public static final int FILTER_BY_PRACTICE = 1;
    public static final int FILTER_BY_CLASS = 2;
    public static final int FILTER_BY_APPOINTMENT = 4;
    /**
     * Preference key prefixes. CALENDAR_PRACTICE_MODE is read as is; the other keys read or
     * written in this class get the team user key appended, so each team user keeps separate
     * selections.
     */
    public static final String CALENDAR_PRACTICE_MODE = "calendar_practice_mode";
    public static final String VIEW_PRACTICE_ONLY_PRACTICE = "view_practice_only_practice";
    public static final String VIEW_PRACTICE_BY_COACH = "view_practice_by_coach";
    public static final String VIEW_PRACTICE_BY_LOCATION = "view_practice_by_location";
    public static final String VIEW_PRACTICE_BY_ROSTER = "view_practice_by_roster";
    public static final String VIEW_PRACTICE_HAS_SCRAPBOOK = "view_practice_has_scrapbook";
    public static final String VIEW_PRACTICE_TEST_SET_HAS_RESULT = "view_practice_test_set_has_result";
    public static final String VIEW_PRACTICE_HAS_ONLY_TEST_SET = "view_practice_has_only_test_set";
    public static final String VIEW_PRACTICE_SWIM_MY_PRACTICE = "view_practice_has_swim";
    public static final String VIEW_PRACTICE_NO_WORKOUT = "view_practice_has_no_workout";
    protected static final String PRACTICE_CALENDAR_FILTER_CONFIG_NAME = "practice";
    protected static final String PRACTICE_CALENDAR_FILTER_SAVE_VIEW_NAME = "practice_calendar_saved_views";
    public static final String VIEW_SHOW_ONLY_CLASS = "view_show_only_class";
    public static final String VIEW_SHOW_MY_VIEW = "view_show_only_my_class";
    public static final String VIEW_SHOW_ONLY_APPOINTMENT = "view_show_only_appointment";
    protected static final String PRACTICE_FILTER_WORKOUT = "workout_in_practice";
    protected static final String PRACTICE_FILTER_SCRAPBOOK = "scrapbook";
    public static final String MAINSET_COACH_ID = "mainset_coach_id";
    protected FilterConfig config;
    /**
     * Stored as the data of each toolbar ActionItem; toolBarActionDecoration compares against them
     * to pick the look of an item.
     */
    public static final int ACTION_FILTER = 79;
    protected static final int ACTION_HAS_SCRAPBOOK = 78;
    protected static final int ACTION_HAS_SWIM = 77;
    protected static final int ACTION_NO_WORKOUT = 76;
    protected static final int ACTION_ONLY_TESTSET = 75;

    /**
     * Icon cache for getIconImageProvider, keyed by "resourceId-sizeInPixels"; entries are never
     * removed, so cached icons live as long as this instance.
     */
    SimpleArrayMap<String, Drawable> actionIconMap = new SimpleArrayMap<>();


    /**
     * When true, filterImpl keeps only practices, subject to the scrapbook flag alone, and
     * filterCalendarModelsBySavedFilter skips saved filters entirely.
     */
    private boolean isAddPractice;

    public boolean isAddPractice() {
        return isAddPractice;
    }

    public void setAddPractice(boolean addPractice) {
        isAddPractice = addPractice;
    }

    /**
     * Global rather than per team user, and true when unset; while it is true, getConfigFromPref
     * always turns the practice bit on.
     */
    protected boolean isPracticeMode() {
        return Pref.getInstance().get(CALENDAR_PRACTICE_MODE, true);
    }

    public boolean isFilterByPracticeSelected() {
        return Pref.getInstance().get(VIEW_PRACTICE_ONLY_PRACTICE + CacheDataManager.getTeamUserIdKey(), false);
    }

    public void setFilterByPractice(boolean isSelected) {
        Pref.getInstance().set(VIEW_PRACTICE_ONLY_PRACTICE + CacheDataManager.getTeamUserIdKey(), isSelected);
    }

    /**
     * When the key was never written, the result follows CacheDataManager.isNAAUser().
     */
    public boolean isFilterByMyViewSelected() {
        return Pref.getInstance().get(VIEW_SHOW_MY_VIEW + CacheDataManager.getTeamUserIdKey(),
                CacheDataManager.isNAAUser());
    }

    public void setFilterByMyView(boolean isSelected) {
        Pref.getInstance().set(VIEW_SHOW_MY_VIEW + CacheDataManager.getTeamUserIdKey(), isSelected);
    }

    public boolean isFilterByClassSelected() {
        return Pref.getInstance().get(VIEW_SHOW_ONLY_CLASS + CacheDataManager.getTeamUserIdKey(), false);
    }

    public void setFilterByClass(boolean isSelected) {
        Pref.getInstance().set(VIEW_SHOW_ONLY_CLASS + CacheDataManager.getTeamUserIdKey(), isSelected);
    }

    public boolean isFilterByAppointmentSelected() {
        return Pref.getInstance().get(VIEW_SHOW_ONLY_APPOINTMENT + CacheDataManager.getTeamUserIdKey(), false);
    }

    public void setFilterByAppointment(boolean isSelected) {
        Pref.getInstance().set(VIEW_SHOW_ONLY_APPOINTMENT + CacheDataManager.getTeamUserIdKey(), isSelected);
    }

    public void setMyPracticeFilter(boolean isSelected) {
        Pref.getInstance().set(VIEW_PRACTICE_SWIM_MY_PRACTICE+ CacheDataManager.getTeamUserIdKey(), isSelected);
    }
    /**
     * When the key was never written, this defaults to true only if isHasSwimAvailable() and
     * CacheDataManager.isNAAUser() both hold, while getConfigFromPref and the toolbar read the
     * same key with a default of false.
     */
    public boolean isMyPracticeFilterSelected() {
        return Pref.getInstance().get(VIEW_PRACTICE_SWIM_MY_PRACTICE + CacheDataManager.getTeamUserIdKey(), this.isHasSwimAvailable() && CacheDataManager.isNAAUser());
    }
    private boolean isFilterByNoWorkoutSelected() {
        return Pref.getInstance().get(VIEW_PRACTICE_NO_WORKOUT + CacheDataManager.getTeamUserIdKey(), false);
    }

    private void setFilterByNoWorkout(boolean isSelected) {
        Pref.getInstance().set(VIEW_PRACTICE_NO_WORKOUT + CacheDataManager.getTeamUserIdKey(), isSelected);
    }


    private boolean isFilterByTestSetSelected() {
        return Pref.getInstance().get(VIEW_PRACTICE_HAS_ONLY_TEST_SET + CacheDataManager.getTeamUserIdKey(), false);
    }

    private void setFilterByTestSet(boolean isSelected) {
        Pref.getInstance().set(VIEW_PRACTICE_HAS_ONLY_TEST_SET + CacheDataManager.getTeamUserIdKey(), isSelected);
    }

    /**
     * Builds a new FilterConfig from the stored selections on each call; filterImpl falls back to
     * it when filter() gets a null config. Example: with practice mode off and the practice-only
     * choice false, setShowOnlyPractice(false) leaves filterTypeBy at 0, which includePractice()
     * still counts as including practices.
     */
    public FilterConfig getConfigFromPref() {
        Pref pref = Pref.getInstance();
        String teamId = CacheDataManager.getTeamUserIdKey();
        FilterConfig filterConfig = new FilterConfig();
        // Each id list comes from getIdsFromPref, so a missing or empty entry gives an empty list,
        // which accept() treats as no restriction.
        filterConfig.setCoachIds(getIdsFromPref(VIEW_PRACTICE_BY_COACH + teamId));
        filterConfig.setLocationIds(getIdsFromPref(VIEW_PRACTICE_BY_LOCATION + teamId));
        filterConfig.setRosterIds(getIdsFromPref(VIEW_PRACTICE_BY_ROSTER + teamId));
        filterConfig.setHasTestSet(isFilterByTestSetSelected());
        filterConfig.setNoWorkout(isFilterByNoWorkoutSelected());
        filterConfig.setHasMySwimmer(pref.get(VIEW_PRACTICE_SWIM_MY_PRACTICE + teamId, false));
        // In practice mode the practice bit is forced on; otherwise it follows the stored
        // practice-only choice.
        filterConfig.setShowOnlyPractice(isPracticeMode() ? true : isFilterByPracticeSelected());
        // With scrapbooks disabled for the team the flag stays null, and accept() treats null as
        // off, so a stored scrapbook choice then has no effect.
        if (OnDeckConfiguration.teamHasScrapbookEnabled())
            filterConfig.setHasScrapbook(pref.get(VIEW_PRACTICE_HAS_SCRAPBOOK + teamId, false));

        return filterConfig;
    }

    /**
     * Builds the toolbar on the application context and installs toolBarActionDecoration as the
     * item decoration, which re-reads the stored flags to give each action its on or off look.
     */
    public MsToolBar getFilterToolBar(ChooserMode chooserMode) {

        Context contxt = CoreAppService.getInstance().getApplicationContext();

        MsToolBar bottomBar = new MsToolBar(contxt);

        List<MsToolBar.ActionItem> items = getToolbarActions(bottomBar,chooserMode);
            bottomBar.setItemDecoration((itemview, index, item, selected) -> toolBarActionDecoration(itemview, item, selected));
            bottomBar.setItems(items);

        return bottomBar;
    }
    /**
     * Styles one toolbar item from the current preference state. It first resets the label, text,
     * tint and background to a plain look, then the branch matching the item's data applies the
     * selected or unselected colours, so the click handlers only need to save a flag and call
     * refreshView.
     */
    protected void toolBarActionDecoration(View itemView, MsToolBar.ActionItem actionItem, boolean selected) {
        String teamId = CacheDataManager.getTeamUserIdKey();

        ImageView imageView = itemView.findViewById(R.id.bottomBar_image);
        View imageBackground = itemView.findViewById(R.id.itemClickableView);
        TextView iconLabel = itemView.findViewById(R.id.iconText);
        // The label and text start hidden; only the no-workout and my-practice branches show the
        // label again.
        iconLabel.setVisibility(View.GONE);

        UIHelper.setImageTintList(imageView, null);
        imageBackground.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));

        TextView bottomBarText = itemView.findViewById(R.id.bottomBar_text);
        bottomBarText.setVisibility(View.GONE);
        // The filter button is highlighted and tinted when FilterConfig.hasFilterActions() is true
        // for the stored selections, that is when any coach, location or roster id is stored.
        if (SortUtil.compareNumber(ACTION_FILTER, (Integer) actionItem.getData()) == 0) {
            boolean hasFilterActions = getConfigFromPref().hasFilterActions();
            Drawable drawable = UIHelper.getDrawable(actionItem.getDrawableId());
            int padding = CoreAppService.getInstance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.smallGap);
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageDrawable(drawable);
            imageBackground.setBackgroundResource(hasFilterActions ? R.color.btn_view_by_selected_bgcolor : R.color.btn_view_by_bgcolor);
            if (hasFilterActions)
                DrawableHelper.changeDrawableColor(imageView, UIHelper.getResourceColor(R.color.btn_view_by_tint_color));
        }else if (SortUtil.compareNumber(ACTION_ONLY_TESTSET, (Integer) actionItem.getData()) == 0) {
            // Reads the same key and default as isFilterByTestSetSelected(); when on, the white
            // icon sits on a red background.
            boolean  hasTestSet = Pref.getInstance().get(VIEW_PRACTICE_HAS_ONLY_TEST_SET + teamId, false);
            imageView.setImageDrawable(getIconImageProvider(hasTestSet ? R.drawable.elrafen_icon_white :
                            R.drawable.elrafen_icon, null
                    ));
            imageBackground.setBackgroundResource(hasTestSet ? R.color.primary_red : R.color.transparent);
        } else if (SortUtil.compareNumber(ACTION_NO_WORKOUT, (Integer) actionItem.getData()) == 0) {
            // When on, the circle turns white and the label takes the same principal colour as the
            // background; when off, the accent circle sits on a transparent background with white
            // text.
            boolean  noWorkout = isFilterByNoWorkoutSelected();
            int text = noWorkout ? R.color.principal : R.color.primary_white;
            int imageRes = noWorkout ? R.drawable.shape_circle_white_24dp :
                    R.drawable.shape_circle_accent_24dp;
            imageBackground.setBackgroundResource(noWorkout ? R.color.principal : R.color.transparent);
            imageView.setImageDrawable(UIHelper.getDrawable(imageRes));
            iconLabel.setText(UIHelper.getResourceString(R.string.no_workout));
            iconLabel.setVisibility(View.VISIBLE);
            iconLabel.setTextColor(UIHelper.getResourceColor(text));

        } else if (SortUtil.compareNumber(ACTION_HAS_SWIM, (Integer) actionItem.getData()) == 0) {
            // Same key as isMyPracticeFilterSelected() but with a default of false, so a key that
            // was never written shows as off here.
            boolean hasSwim = Pref.getInstance().get(VIEW_PRACTICE_SWIM_MY_PRACTICE + teamId, false);
            imageView.setImageDrawable(UIHelper.getDrawable(hasSwim ? R.drawable.shape_circle_white_24dp :
                    R.drawable.shape_circle_blue_24dp));
            imageBackground.setBackgroundResource(hasSwim ? R.color.parent_results_blue : R.color.transparent);
            iconLabel.setText(UIHelper.getResourceString(R.string.my_practice));
            iconLabel.setVisibility(View.VISIBLE);
            iconLabel.setTextColor(UIHelper.getResourceColor(hasSwim ? R.color.parent_results_blue : R.color.primary_white));
        } else if (SortUtil.compareNumber(ACTION_HAS_SCRAPBOOK, (Integer) actionItem.getData()) == 0) {
            boolean hasScrapbook = Pref.getInstance().get(VIEW_PRACTICE_HAS_SCRAPBOOK + teamId, false);
            // The scrapbook icon goes through the 20 dp icon cache and is tinted white only while
            // its filter is on.
            imageView.setImageDrawable(getIconImageProvider(R.drawable.ic_practice_scrapbook, null));
            if (hasScrapbook) {
                DrawableHelper.changeDrawableColor(imageView, UIHelper.getResourceColor(R.color.white));
            }
            imageBackground.setBackgroundResource(hasScrapbook ? R.color.primary_blue : R.color.transparent);
        }

    }
    /**
     * Shows the coach, roster and location column dialog. The column index given to each filter
     * (0, 1, 2) is what the result handler switches on to choose the preference key, so the two
     * must stay in step.
     */
    protected void onFilterActionClick(final MsToolBar toolBar) {
        CalendarFilterViewEditor.ColumnFilterData data = new CalendarFilterViewEditor.ColumnFilterData();
        data.add(new CoachColumnFilter(0));
        data.add(new RosterColumnFilter(1));
        data.add(new LocationColumnFilter(2));

        CalendarFilterViewEditor viewEditor = new CalendarFilterViewEditor();
        GuiUtil.show(BaseActivity.getInstance(), viewEditor, UIHelper.getResourceString(R.string.view_practice_filter_by),
                UIHelper.getResourceString(R.string.label_apply),
                UIHelper.getResourceString(R.string.label_cancel),
                null,
                data,
                (btn, results2) -> {
                    // Nothing is saved on cancel or a null result. On apply, each column's
                    // selected ids are stored as a comma-separated string, so ids 3 and 7 become
                    // "3,7", which getIdsFromPref parses back; an empty selection stores an empty
                    // string, which parses to an empty list meaning no restriction.
                    if (btn == DialogInterface.BUTTON_POSITIVE && results2 != null) {
                        Pref pref = Pref.getInstance();
                        String teamId = CacheDataManager.getTeamUserIdKey();
                        for (ColumnHorizontalListView.IColumnViewData item : results2) {
                            BaseColumnFilter filter = (BaseColumnFilter) item;
                            switch (item.getColumnIndex()) {
                                case 0:
                                    pref.set(VIEW_PRACTICE_BY_COACH  + teamId, StringUtils.join(filter.getSelectedItemIds(), ","));
                                    break;
                                case 1:
                                    pref.set(VIEW_PRACTICE_BY_ROSTER  + teamId, StringUtils.join(filter.getSelectedItemIds(), ","));
                                    break;
                                case 2:
                                    pref.set(VIEW_PRACTICE_BY_LOCATION  + teamId, StringUtils.join(filter.getSelectedItemIds(), ","));
                            }
                        }
                        // Posted only after all columns are stored, so a subscriber that re-reads
                        // the preferences sees the whole new selection.
                        EventBus.getDefault().post(new MessageEvent("view_practice_by_changed"));
                        // Opened without a toolbar from onFilterActionClick()
                        if (toolBar != null) {
                            toolBar.refreshView();
                        }
                    }
                    return false;
                });
    }

    /**
     * Overload for callers that have no toolbar to refresh.
     */
    public void onFilterActionClick() {
        onFilterActionClick(null);
    }

    /**
     * Builds an HTML title: the item count in the accent colour, then the count-dependent plural
     * label in upper case inside a small tag, with a null list counted as 0. The string is markup,
     * to be shown through Html.fromHtml as setHtmlText does.
     */
    public String getCalendarModelSummary(List<ICalendarUIModel> calendarModels, ChooserMode chooserMode) {
        String title;
        Context context = CoreAppService.getInstance().getMainActivity().provide();
        int count = calendarModels == null ? 0 : calendarModels.size();

        String resourceString = context.getResources().getQuantityString(R.plurals.label_practice_fragment_practice_count, count);
        String plural = resourceString.toUpperCase();
        String hexColorAccent = ColorUtils.hexColorFromColorId(context, R.color.colorAccent);
        title = String.format("<font color=\"%s\">%d</font> <small> "+plural+" </small>", "#" + hexColorAccent, count);
        return title;
    }

    /**
     * Hook that supplies the toolbar's items; here it always returns the swimming set.
     */
    protected List<MsToolBar.ActionItem> getToolbarActions(final MsToolBar toolBar,ChooserMode chooserMode) {
        return createSwimmingActionItems(toolBar, chooserMode);
    }


    /**
     * Creates the five actions, wires their click handlers and data codes, then chooses which to
     * include and in what order. Example: a team for which isGomoTeam is false, with scrapbooks
     * enabled, gets filter, scrapbook, test set and no workout, plus my practice when
     * isHasSwimAvailable() and isNAAUser() hold. An isGomoTeam team never gets the filter or
     * my-practice action.
     */
    protected List<MsToolBar.ActionItem> createSwimmingActionItems(final MsToolBar toolBar,ChooserMode chooserMode) {

        String teamId = CacheDataManager.getTeamUserIdKey();
        MsToolBar.ActionItem actionTestSet = new MsToolBar.ActionItem(0, R.drawable.shape_circle_accent_24dp);
        MsToolBar.ActionItem actionNoWorkout = new MsToolBar.ActionItem(0, R.drawable.shape_circle_red_24dp);
        MsToolBar.ActionItem actionMySwim = new MsToolBar.ActionItem(0, R.drawable.shape_circle_blue_24dp);
        MsToolBar.ActionItem actionScrapBook = new MsToolBar.ActionItem(0, R.drawable.ic_practice_scrapbook);

        MsToolBar.ActionItem actionRosterFilter = new MsToolBar.ActionItem(0, R.drawable.eye_on_list);
        actionRosterFilter.setClickHandler(() -> onFilterActionClick(toolBar));
        actionRosterFilter.setData(ACTION_FILTER);

        actionTestSet.description(UIHelper.getResourceString(R.string.only_test_set));
        // Test set and no workout exclude each other: turning one on clears the other, and turning
        // it off leaves the other alone. Each toggle then posts the change event and refreshes the
        // toolbar.
        actionTestSet.setClickHandler(() -> {
            setFilterByTestSet(!isFilterByTestSetSelected());
            if (isFilterByTestSetSelected())
                setFilterByNoWorkout(false);
            EventBus.getDefault().post(new MessageEvent("view_practice_by_changed"));
            toolBar.refreshView();
        });

        actionTestSet.setData(ACTION_ONLY_TESTSET);

        actionNoWorkout.description(UIHelper.getResourceString(R.string.has_no_workout));
        actionNoWorkout.setClickHandler(() -> {
            setFilterByNoWorkout(!isFilterByNoWorkoutSelected());
            if (isFilterByNoWorkoutSelected())
                setFilterByTestSet(false);
            EventBus.getDefault().post(new MessageEvent("view_practice_by_changed"));
            toolBar.refreshView();
        });

        actionNoWorkout.setData(ACTION_NO_WORKOUT);

        actionMySwim.description(UIHelper.getResourceString(R.string.has_my_members));
        actionMySwim.setClickHandler(() -> {
            // Toggles with a default of false, matching how getConfigFromPref reads this key.
            boolean hasMySwim = Pref.getInstance().get(VIEW_PRACTICE_SWIM_MY_PRACTICE + teamId, false);
            LogUtils.d("HAS SWIM SAVE:" + !hasMySwim);
            Pref.getInstance().set(VIEW_PRACTICE_SWIM_MY_PRACTICE + teamId, !hasMySwim);
            EventBus.getDefault().post(new MessageEvent("view_practice_by_changed"));
            toolBar.refreshView();
        });

        actionMySwim.setData(ACTION_HAS_SWIM);

        actionScrapBook.setClickHandler(() -> {
            boolean hasScrapBook = Pref.getInstance().get(VIEW_PRACTICE_HAS_SCRAPBOOK + teamId, false);
            Pref.getInstance().set(VIEW_PRACTICE_HAS_SCRAPBOOK + teamId, !hasScrapBook);
            EventBus.getDefault().post(new MessageEvent("view_practice_by_changed"));
            toolBar.refreshView();
        });

        actionScrapBook.setData(ACTION_HAS_SCRAPBOOK);
        List<MsToolBar.ActionItem> actionItems = new ArrayList<>();
        // For an isGomoTeam team, scrapbook and the swimming-only test set and no-workout actions
        // appear only outside INSTRUCTOR mode and only while the practice-only choice is selected,
        // so the list can be empty.
        boolean isAddOnlyUserAddPractice = com.elrafen.core.SportsTypeUtils.Companion.isGomoTeam();
        if(isAddOnlyUserAddPractice){
            boolean includePractice = isFilterByPracticeSelected();
            if(chooserMode != ChooserMode.INSTRUCTOR && includePractice){
                if (OnDeckConfiguration.teamHasScrapbookEnabled()) actionItems.add(actionScrapBook);
                if(com.elrafen.core.SportsTypeUtils.Companion.isSportSwimming()) {
                    actionItems.add(actionTestSet);
                    actionItems.add(actionNoWorkout);
                }
            }
        }else{
            actionItems.add(actionRosterFilter);
            if (OnDeckConfiguration.teamHasScrapbookEnabled())actionItems.add(actionScrapBook);
            actionItems.add(actionTestSet);
            actionItems.add(actionNoWorkout);
        }
        // The my-practice item's visible flag is set on both paths, but the item joins the list
        // only on this one.
        if (isHasSwimAvailable() && CacheDataManager.isNAAUser() && !isAddOnlyUserAddPractice) {
            actionMySwim.setVisible(true);
            actionItems.add(actionMySwim);
        }else {
            actionMySwim.setVisible(false);
        }
        return actionItems;
    }
    /**
     * Reads an id list stored under a key in one of two forms. A non-negative long is returned as
     * a one-element list, and the key is then set to null. Otherwise the value is read as a
     * comma-separated string, so "3,7,-1" gives [3, 7, -1], where -1 is the unassigned entry.
     */
    protected List<Long> getIdsFromPref(String nameKey) {
        Pref pref = Pref.getInstance();
        Long objValue;
        try {
            objValue = pref.get(nameKey, -1l);
        } catch (ClassCastException cce) {
            objValue = -1l;
        }
        List<Long> ids = new ArrayList<>();
        // The cast-failure path and an absent key both give -1, so only a stored non-negative long
        // takes this branch.
        if (objValue >= 0) {
            pref.set(nameKey, null);
            ids.add(objValue);
            return ids;
        }
        String selectedLocationIds = pref.get(nameKey, "");
        String[] parts = selectedLocationIds.split(",");
        // Pieces that are not numbers are dropped silently. An empty string splits into one empty
        // piece that fails to parse, so the result is an empty list.
        for (String p : parts) {

            try {
                // The base-10 parse accepts a leading minus sign, so the -1 unassigned id survives
                // the round trip through the stored string.
                ids.add(Long.parseLong(p, 10));
            } catch (Exception e) {
            }
        }
        return ids;
    }

    /**
     * Looks up a Coach for every id in the current config's coach list, so it depends on
     * filterImpl having set config first.
     */
    private List<Coach> getAllCoachs() {
        return Collections.transfer(this.config.getCoachIds(), new Collections.IObjectTransformer<Long, Coach>() {
            @Override
            public Coach transfer(Long aLong) {
                return LocalDataManager.getInstance().findCoach(aLong);
            }

        });
    }


    /**
     * Matches on account id: true when any of the looked-up coaches has an account id equal to the
     * item's author id; a null list gives false.
     */
    private boolean isAuthor(int authorId, List<Coach> coachs) {
        if (coachs == null) return false;
        for (Coach coach : coachs) {
            if (coach.getAccountId() == authorId) return true;
        }
        return false;
    }

    /**
     * A null list gives a new empty list; otherwise the result is also a new list, and the input
     * list is not changed.
     */
    public List<ICalendarUIModel> filter(List<ICalendarUIModel> items, FilterConfig config, SavedFilter savedFilter) {


        if (items == null) return new ArrayList<>();

        return filterImpl(items, config, savedFilter);


    }

    private final List<ICalendarUIModel> filterImpl(List<ICalendarUIModel> items, final FilterConfig config, SavedFilter savedFilter) {

        // The chosen config is kept in the field because accept() and getAllCoachs() read it from
        // there, so it must be set before the loops below run.
        this.config = config == null ? getConfigFromPref() : config;

        List<ICalendarUIModel> filteredList = new ArrayList<>();

        if (isAddPractice()) {
            // The Add Practice view keeps every practice, only honouring the scrapbook flag.
            for (ICalendarUIModel item : items) {
                // Non-practice items are always dropped here. A practice is kept unless the
                // scrapbook flag is true and its scrapbook is empty.
                if (item.isPracticeType() && (!Boolean.TRUE.equals(this.config.getHasScrapbook()) || !item.isEmptyScrapbook())) {
                    filteredList.add(item);
                }
            }
        } else {
            for (ICalendarUIModel item : items) {

                if (!this.accept(item)) continue;
                filteredList.add(item);

            }
        }


        // Saved filters run after the global config, and only on the items that passed it.
        return filterCalendarModelsBySavedFilter(filteredList, savedFilter);
    }

    /**
     * Applies the saved filter's IFilters one after another, so an item must pass all of them. An
     * empty input, a null saved filter, a filter array with no entries, or add-practice mode
     * returns a copy of the input unchanged.
     */
    protected List<ICalendarUIModel> filterCalendarModelsBySavedFilter(List<ICalendarUIModel> items, SavedFilter savedFilter) {
        List<ICalendarUIModel> filteredItems = new ArrayList<>(items);
        if (!CollectionUtils.isEmpty(filteredItems) && savedFilter != null && !ArrayUtils.isEmpty(savedFilter.getFilters())
                && !isAddPractice()) {
            for (IFilter filter : savedFilter.getFilters()) {
                filteredItems = filterImpl(filteredItems, filter);
            }
        }
        return filteredItems;
    }

    /**
     * Keeps, in their original order, the items for which accept(item, filter) is true.
     */
    protected List<ICalendarUIModel> filterImpl(List<ICalendarUIModel> items, IFilter filter) {
        System.out.println("Filter " + filter.getDefinition() + " -- " + filter.getValues());
        List<ICalendarUIModel> filteredList = new ArrayList<>();
        for (ICalendarUIModel item : items) {
            if (!this.accept(item, filter)) continue;
            filteredList.add(item);

        }

        return filteredList;
    }

    /**
     * Decides whether one item passes the global config. A non-practice item fails only when a
     * practice-only flag (scrapbook, test set, my swimmer or no workout) is true; otherwise it
     * passes without the location, roster, coach or keyword checks. A practice fails when
     * includePractice() is false, and otherwise must pass every check below.
     */
    protected boolean accept(ICalendarUIModel item) {

        boolean isPractice = item.isPracticeType();
        // && binds tighter than ||, so this reads as (a practice while practices are excluded) or
        // (not a practice while a practice-only flag is on).
        if (isPractice && Boolean.FALSE.equals(this.config.includePractice())
                || // is practice, but not include practice
                !isPractice && (
                        Boolean.TRUE.equals(this.config.getHasScrapbook())  ||
                        Boolean.TRUE.equals(this.config.getHasTestSet()) ||
                                Boolean.TRUE.equals(this.config.getHasMySwimmer()) || Boolean.TRUE.equals(this.config.getNoWorkout())))
        {  // Not practice but a practice-only filter is on.

            return false; // filter out
        }

        if (isPractice) { // model is Practice

            // Boolean.TRUE.equals is used for every flag, so a null flag counts as off.
            if (Boolean.TRUE.equals(this.config.getHasMySwimmer()) && !AttendanceUtils.Companion.hasMyMembers(item.getModelScheduleId())) {
                return false;
            }

            if (Boolean.TRUE.equals(this.config.getHasScrapbook()) && item.isEmptyScrapbook()) {
                    return false;

            }

            if (Boolean.TRUE.equals(this.config.getNoWorkout()) && item.hasWorkouts()) {
                    return false;
            }

            if (Boolean.TRUE.equals(this.config.getHasTestSet()) && !item.isHasTestSet()) {
                return false;
            }

            if (Boolean.TRUE.equals(this.config.getTestSetHasResult()) && !item.isHasTestSetResult()) {
                return false;
            }

            // A location id of zero or below is mapped to -1 so that the "no location" entry of
            // the column filter matches it. Example: an item with location 0 and stored ids [-1]
            // maps to -1 and passes, while stored ids [5] reject it; an empty list means no
            // location restriction.
            long itemLocationId = item.getModelLocationId() > 0 ? item.getModelLocationId() : BaseColumnFilter.UN_ASSIGN_ITEM_ID;
            if (!CollectionUtils.isEmpty(this.config.getLocationIds())
                    && !this.config.getLocationIds().contains(itemLocationId)) {
                return false;
            }

            // Rosters use the same mapping: a group id of zero or below becomes -1 before the
            // lookup.
            long rosterId = (item.getRosterGroupId() > 0) ? item.getRosterGroupId() : BaseColumnFilter.UN_ASSIGN_ITEM_ID;
            if (!CollectionUtils.isEmpty(this.config.getRosterIds())
                    && !this.config.getRosterIds().contains(rosterId)) {
                return false;
            }

            // With coaches selected, a practice passes if its author is one of them or if any of
            // its mentor ids is among the selected ids. A practice with no mentors counts as
            // matched only when -1 is selected; for example, coach ids [4, -1] with no mentors
            // gives hasMentor true.
            if (!CollectionUtils.isEmpty(this.config.getCoachIds())) {
                boolean isAuthor = isAuthor(item.getModelAuthorId(), getAllCoachs());
                boolean hasMentor = false;
                if (item.getModelMentorIds() != null && item.getModelMentorIds().length != 0) {
                    for (Integer i : item.getModelMentorIds()) {
                        // The mentor id is boxed to Long because contains on a List<Long> uses
                        // equals, and an Integer never equals a Long.
                        if (this.config.getCoachIds().contains(new Long(i))) {
                            hasMentor = true;
                            break;
                        }
                    }
                } else hasMentor = this.config.getCoachIds().contains((long) BaseColumnFilter.UN_ASSIGN_ITEM_ID);
                if (!isAuthor && !hasMentor) return false;
            }

            // The keyword is matched case-insensitively as a substring of the title, the location
            // name or the roster name. A match in any one of them keeps the item, and a null or
            // empty keyword skips the check.
            String keyword = this.config.getKeyWord() == null ? "" : this.config.getKeyWord().toLowerCase();
            if (!TextUtils.isEmpty(keyword)) {
                boolean hasTitle = item.getModelTitle() != null && item.getModelTitle().toLowerCase().contains(keyword);
                boolean hasLocationName = item.getModelLocationName() != null && item.getModelLocationName().toLowerCase().contains(keyword);
                boolean hasRosterName = item.getRosterGroupName() != null && item.getRosterGroupName().toLowerCase().contains(keyword);
                if (!hasTitle && !hasLocationName && !hasRosterName) {
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * Tests one item against one saved-filter entry, choosing the test by the entry's key. For
     * each key, a missing or empty value list lets the item through, and a key that matches no
     * branch lets every item through.
     */
    protected boolean accept(ICalendarUIModel p, IFilter filter) {

        String filterKey = filter.getFilterKey();
        if (MAINSET_COACH_ID.equals(filterKey)) {

            // Arrays.binarySearch gives a defined result only on an ascending array, so the sorted
            // values are needed here and in the other id checks. Example: filter [4, 9] with
            // mentors [2, 9] finds 9 and keeps the item.
            Integer[] filterValue = BasePagerFragment.getSortedIntValues(filter);
            int[] mentorIds = p.getModelMentorIds();
            if (filterValue == null || filterValue.length <= 0) return true;
            // A non-empty coach filter rejects items that have no mentors.
            if (mentorIds == null || mentorIds.length == 0) return false;

            for (int mid : mentorIds) {
                if (Arrays.binarySearch(filterValue, mid) >= 0) return true;
            }

            return false;
        }

        if (WORKOUT_COUNT.equals(filterKey)) {


            // Only the presence of a value matters: any non-empty selection keeps just the items
            // with workouts.
            Integer[] filterValue = BasePagerFragment.getSortedIntValues(filter);
            if (filterValue == null || filterValue.length == 0) return true;
            return p.hasWorkouts();
        }

        if (ROSTER_GROUP_ID.equals(filterKey)) {

            Integer[] filterValue = BasePagerFragment.getSortedIntValues(filter);
            if (filterValue == null || filterValue.length <= 0) return true;
            // The roster group id is used as it is, without the -1 mapping of accept(item), so an
            // item is kept only if its raw id is in the list.
            return (Arrays.binarySearch(filterValue, p.getRosterGroupId()) >= 0);

        }

        if (COURSE_ID.equals(filterKey)) {
            Integer[] filterValue = BasePagerFragment.getSortedIntValues(filter);
            if (filterValue == null || filterValue.length <= 0) return true;
            return Arrays.binarySearch(filterValue, p.getCourseId()) >= 0;

        }

        if (HAS_TEST_SET.equals(filterKey)) {
            String[] filterValue = BasePagerFragment.getStringValues(filter);
            if (filterValue == null || filterValue.length == 0) return true;
            // As with workouts, the value itself is ignored; any non-empty selection requires a
            // test set.
            return p.isHasTestSet();
        }


        if (EVENT_START.equals(filterKey)) {
            Date[] filterValue = BasePagerFragment.getDateValues(filter);
            if (filterValue == null) return true;
            // Only a two-date range is applied, and any other length keeps the item. A null bound
            // leaves that side open.
            if (filterValue.length != 2) return true;
            long start = (filterValue[0] == null) ? Long.MIN_VALUE : filterValue[0].getTime();
            long end = (filterValue[1] == null) ? Long.MAX_VALUE : filterValue[1].getTime();

            // Both bounds are exclusive, and an item with a null start date is rejected. Example:
            // a 09:00–17:00 range keeps an item starting at 10:00 but drops one starting exactly
            // at 09:00.
            return p.getModelStartDate() != null && p.getModelStartDate().after(new Date(start)) && p.getModelStartDate().before(new Date(end));

        }

        if (LOCATION_ID.equals(filterKey)) {

            Integer[] filterValue = BasePagerFragment.getSortedIntValues(filter);
            if (filterValue == null || filterValue.length <= 0) return true;
            // Uses the raw location id, without the -1 mapping of accept(item).
            return Arrays.binarySearch(filterValue, p.getModelLocationId()) >= 0;

        }

        if (CLASSES_PRACTICES_NAME_FILTER_NAME.equals(filterKey)) {

            String[] filterValue = BasePagerFragment.getStringValues(filter);
            if (filterValue == null || filterValue.length == 0) return true;
            // Only the first value is used, as a case-insensitive substring of the title.
            return p.getModelTitle().toLowerCase().contains(filterValue[0].toLowerCase());
        }
        if (PRACTICE_FILTER_SCRAPBOOK.equals(filterKey)) {
            String[] filterValue = BasePagerFragment.getStringValues(filter);
            // Two values mean both "has" and "has not" were chosen, which matches every item, so
            // the check is skipped. With one value, "1" keeps items with a scrapbook and any other
            // value keeps items without one.
            if (filterValue == null || filterValue.length == 0 || filterValue.length == 2) return true;
            boolean hasScrapbook = YES.equals(filterValue[0]);
            return hasScrapbook != p.isEmptyScrapbook();
        }
        if (PRACTICE_FILTER_WORKOUT.equals(filterKey)) {
            String[] filterValue = BasePagerFragment.getStringValues(filter);
            if (filterValue == null || filterValue.length == 0 || filterValue.length == 2) return true;
            boolean hasWorkout = YES.equals(filterValue[0]);
            // Workouts follow the same rule: "1" keeps items with workouts, and any other single
            // value keeps items without them.
            return hasWorkout == p.hasWorkouts();
        }

        return true;
    }

    /**
     * Returns a square drawable of the resource scaled to defaulSize dp, or 20 dp when that is
     * null, reusing a cached copy for the same resource and pixel size. Example: if dpToPixel
     * gives 40 for 20 dp, the cache key is the resource id followed by "-40". A resource id of
     * zero or below returns null.
     */
    protected Drawable getIconImageProvider(int drawableResourceId, Integer defaulSize) {
        if (drawableResourceId <= 0) return null;
        Context context = CoreAppService.getInstance().getMainActivity().provide();

        Integer size = (int) UIHelper.dpToPixel((defaulSize == null ? 20 : defaulSize));
        String cacheKey = String.format("%d-%d", drawableResourceId, size);
        Drawable drawable = this.actionIconMap.get(cacheKey);
        if (drawable == null) {

            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), drawableResourceId);
            // Covert image file to destination size
            Bitmap resizedPhoto = DrawableHelper.resizeBitmap(icon, new Size(size, size));
            drawable = DrawableHelper.covertBitmapToDrawable(context, resizedPhoto);
            this.actionIconMap.put(cacheKey, drawable);

        }

        return drawable;
    }

    public void setHtmlText(TextView textView, String htmlText) {
        // FROM_HTML_MODE_COMPACT exists only from API level N; older devices use the one-argument
        // fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT));
        } else {
            textView.setText(Html.fromHtml(htmlText));
        }
    }

    /**
     * 5 dp on every side, except that the top and bottom are 0 when CacheDataManager.isNAAUser()
     * holds.
     */
    public Rect getTotalTextViewPadding() {
        int padding = (int) UIHelper.dpToPixel(5);
        boolean isAdminView = CacheDataManager.isNAAUser();
        return new Rect(padding, isAdminView ? 0 : padding, padding, isAdminView ? 0 : padding);
    }

    /**
     * Serializable holder for one set of global filter choices. The Boolean flags have three
     * states, and accept() treats null as off; the id lists may be null or empty, and both mean no
     * restriction.
     */
    public static class FilterConfig implements Serializable {
        private List<Long> locationIds;
        private List<Long> rosterIds;
        private List<Long> coachIds;
        private String keyWord;
        private Boolean hasTestSet;
        private Boolean hasMySwimmer;
        private Boolean hasScrapbook;
        private Boolean noWorkout;
        /**
         * from and to are only stored here; no filter method in this class reads them.
         */
        private Date from;
        private Date to;
        /**
         * Bit mask of FILTER_BY_* flags, where 0 means no type restriction.
         */
        protected int filterTypeBy = 0;
        private Boolean testSetHasResult;


        @Override
        public String toString() {
            return "Filter with location: " + getLocationIds() + ", roster: " + getRosterIds() + ", coachIds:" + getCoachIds() + "   hasMySwimmer:" + hasMySwimmer;
        }

        /**
         * True when any of the coach, location or roster lists has an entry; the boolean flags and
         * the keyword do not count. This drives the filter button's highlight.
         */
        public boolean hasFilterActions() {
            return !CollectionUtils.isEmpty(getCoachIds()) ||
                    !CollectionUtils.isEmpty(getLocationIds()) ||
                    !CollectionUtils.isEmpty(getRosterIds());
        }

        public List<Long> getLocationIds() {
            return locationIds;
        }

        public void setLocationIds(List<Long> locationIds) {
            this.locationIds = locationIds;
        }

        public List<Long> getRosterIds() {
            return rosterIds;
        }

        public void setRosterIds(List<Long> rosterIds) {
            this.rosterIds = rosterIds;
        }

        public List<Long> getCoachIds() {
            return coachIds;
        }

        public void setCoachIds(List<Long> coachIds) {
            this.coachIds = coachIds;
        }

        public Boolean getHasTestSet() {
            return hasTestSet;
        }

        public void setHasTestSet(Boolean hasTestSet) {
            this.hasTestSet = hasTestSet;
        }

        public Boolean getNoWorkout() {
            return noWorkout;
        }

        public void setNoWorkout(Boolean noWorkout) {
            this.noWorkout = noWorkout;
        }

        public Boolean getHasMySwimmer() {
            return hasMySwimmer;
        }

        public void setHasMySwimmer(Boolean hasMySwimmer) {
            this.hasMySwimmer = hasMySwimmer;
        }

        public Boolean getHasScrapbook() {
            return hasScrapbook;
        }

        public void setHasScrapbook(Boolean hasScrapbook) {
            this.hasScrapbook = hasScrapbook;
        }

        public Boolean getTestSetHasResult() {
            return testSetHasResult;
        }

        public void setTestSetHasResult(Boolean testSetHasResult) {
            this.testSetHasResult = testSetHasResult;
        }

        /**
         * True when no type bit is set or when the practice bit is set. Example: filterTypeBy 2
         * (classes only) gives false, while 3 and 0 both give true.
         */
        public Boolean includePractice() {
            return filterTypeBy == 0 || ((filterTypeBy & FILTER_BY_PRACTICE) > 0);
        }

        /**
         * The argument is unboxed, so it must not be null. Only the practice bit changes; any
         * other bits keep their values.
         */
        public void setShowOnlyPractice(Boolean showOnlyPractice) {
            if (showOnlyPractice) {
                filterTypeBy |= FILTER_BY_PRACTICE;
            } else {
                filterTypeBy &= ~FILTER_BY_PRACTICE;
            }
        }

        public String getKeyWord() {
            return keyWord;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public Date getFrom() {
            return from;
        }

        public void setFrom(Date from) {
            this.from = from;
        }

        public Date getTo() {
            return to;
        }

        public void setTo(Date to) {
            this.to = to;
        }
    }

    public boolean isForcingFilterEventForInstructor() {
        return forcingFilterEventForInstructor;
    }

    /**
     * Only stored and returned in this class.
     */
    private boolean forcingFilterEventForInstructor;

    public void setForcingFilterEventByInstructor(boolean forcingFilterEventForInstructor) {
        this.forcingFilterEventForInstructor = forcingFilterEventForInstructor;
    }

    /**
     * Returns the practice constant naming the calendar's filter configuration;
     * getCalendarSaveViewName does the same for its saved views.
     */
    public String getCalendarFilterConfigName() {
        return PRACTICE_CALENDAR_FILTER_CONFIG_NAME;
    }

    public String getCalendarSaveViewName() {
        return PRACTICE_CALENDAR_FILTER_SAVE_VIEW_NAME;
    }

    public void initCalendarFilterConfiguration() {
    }

    /**
     * Returns false for every name in this class.
     */
    public boolean isExcludeBaseFilterName(String filterName) {
        return false;
    }

    /**
     * Location column, index 2 in the dialog: the team's locations followed by an unassigned entry
     * with id -1, shown with the "no locations" label.
     */
    public static class LocationColumnFilter extends BaseColumnFilter<Location> {

        public LocationColumnFilter(int columnIndex) {
            super(columnIndex);
        }

        public LocationColumnFilter(int columnIndex, boolean isVisible) {
            super(columnIndex, isVisible);
        }

        @Override
        public String getSelectedAllCaption() {
            return UIHelper.getResourceString(R.string.all_locations);
        }

        /**
         * Pre-selects the locations whose long id is in the stored location ids, reading the
         * preferences through PracticeFragment's global filter instance rather than through this
         * object. Each getAdapter() call builds a new adapter, so the locations are fetched again.
         */
        @Override
        public List<Location> getDefaultSelectedItems() {
            FilterConfig filterConfig = PracticeFragment.getGlobalFilterInstance().getConfigFromPref();
            List<Location> selectedLocations = new ArrayList<>();
            if (getAdapter() == null || filterConfig.getLocationIds() == null) return selectedLocations;
            for (Location location : getAdapter().allItems()) {
                if (filterConfig.getLocationIds().contains(location.getLongId())) {
                    selectedLocations.add(location);
                }
            }
            return selectedLocations;
        }

        @Override
        public List<Integer> getSelectedItemIds() {
            List<Integer> ids = new ArrayList<>();
            for (Location t : getSelectedItems()) {
                ids.add(t.getId());
            }
            return ids;
        }

        @Override
        public FilterSourceAdapter<Location> getAdapter() {
            return new FilterSourceAdapter<Location>() {
                @Override
                public List<Location> allItems() {
                    List<Location> locations = new ArrayList<>();
                    locations.addAll(LocalDataManager.getInstance().getLocationsForTeam());
                    if (hasUnassignItem()) {
                        Location unUassignLocation = new Location();
                        unUassignLocation.setId(UN_ASSIGN_ITEM_ID);
                        locations.add(unUassignLocation);
                    }
                    return locations;
                }
            };
        }

        @Override
        public ItemDecoration getItemDecoration() {
            return new ItemDecoration() {
                @Override
                public void decorate(View itemview, int index, Object data, boolean selected) {
                    // Checks for the -1 entry through BaseOption before casting to Location for
                    // the name.
                    BaseOption t = (BaseOption) data;
                    ((TextView) itemview).setText(
                            t != null && t.getId() == UN_ASSIGN_ITEM_ID ?
                                    UIHelper.getResourceString(R.string.label_no_locations) : ((Location) data).getName()
                    );
                }
            };
        }
    }

    /**
     * Roster column, index 1 in the dialog: the team's rosters, when there are any, followed by
     * the -1 unassigned entry.
     */
    public static class RosterColumnFilter extends BaseColumnFilter<Roster> {

        public RosterColumnFilter(int columnIndex) {
            super(columnIndex);
        }

        public RosterColumnFilter(int columnIndex, boolean isVisible) {
            super(columnIndex, isVisible);
        }

        @Override
        public String getSelectedAllCaption() {
            // The caption depends on the server region: the resource string in the North America
            // region, and fixed English text elsewhere.
            return EnvironmentConfig.INSTANCE.getServerLocator().isNorthAmericaRegion()?
                    UIHelper.getResourceString(R.string.view_practice_by_all_rosters) : "All Squad";
        }

        @Override
        public List<Roster> getDefaultSelectedItems() {
            FilterConfig filterConfig = PracticeFragment.getGlobalFilterInstance().getConfigFromPref();
            List<Roster> selectedRosters = new ArrayList<>();
            if (getAdapter() == null || filterConfig.getRosterIds() == null) return selectedRosters;
            for (Roster roster : getAdapter().allItems()) {
                if (filterConfig.getRosterIds().contains(roster.getLongId())) {
                    selectedRosters.add(roster);
                }
            }
            return selectedRosters;
        }

        @Override
        public List<Integer> getSelectedItemIds() {
            List<Integer> ids = new ArrayList<>();
            for (Roster t : getSelectedItems()) {
                ids.add(t.getId());
            }
            return ids;
        }

        @Override
        public FilterSourceAdapter<Roster> getAdapter() {
            return new FilterSourceAdapter<Roster>() {
                @Override
                public List<Roster> allItems() {
                    List<Roster> items = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(LocalDataManager.getInstance().getRosters())) {
                        items.addAll(LocalDataManager.getInstance().getRosters());
                    }
                    if (hasUnassignItem()) {
                        Roster unAssignRoster = new Roster();
                        unAssignRoster.setId(UN_ASSIGN_ITEM_ID);
                        items.add(unAssignRoster);
                    }
                    return items;
                }
            };
        }

        @Override
        public ItemDecoration getItemDecoration() {
            return new ItemDecoration() {
                @Override
                public void decorate(View itemview, int index, Object data, boolean selected) {
                    ((TextView) itemview).setText(
                            data != null && ((Roster) data).getId() == UN_ASSIGN_ITEM_ID ?
                                    UIHelper.getResourceString(R.string.view_practice_by_no_rosters) : ((Roster) data).getName()
                    );
                    // The text colour comes from the roster group's colour and falls back to black
                    // when none is found; the text is bold in both cases.
                    Integer rosterGroupColor = data == null ? null : CommonUtil.getColorByRosterGroupId(((Roster) data).getRosterGroupId());
                    TextView txtIcon = (TextView) itemview;
                    if (rosterGroupColor != null) {
                        txtIcon.setTextColor(rosterGroupColor);
                    } else {
                        txtIcon.setTextColor(Color.BLACK);
                    }
                    txtIcon.setTypeface(txtIcon.getTypeface(), Typeface.BOLD);
                }
            };
        }
    }

    /**
     * Coach column, index 0 in the dialog, whose ids accept() checks against both the author and
     * the mentors of a practice.
     */
    public static class CoachColumnFilter extends BaseColumnFilter<Coach> {

        public CoachColumnFilter(int columnIndex) {
            super(columnIndex);
        }

        public CoachColumnFilter(int columnIndex, boolean isVisible) {
            super(columnIndex, isVisible);
        }

        @Override
        public List<Coach> getDefaultSelectedItems() {
            FilterConfig filterConfig = PracticeFragment.getGlobalFilterInstance().getConfigFromPref();
            List<Coach> selectedCoachs = new ArrayList<>();
            if (getAdapter() == null || filterConfig.getCoachIds() == null) return selectedCoachs;
            for (Coach coach : getAdapter().allItems()) {
                // Boxed to Long because contains on the stored List<Long> uses equals, and an
                // Integer never equals a Long.
                if (filterConfig.getCoachIds().contains(new Long(coach.getId()))) {
                    selectedCoachs.add(coach);
                }
            }
            return selectedCoachs;
        }

        @Override
        public List<Integer> getSelectedItemIds() {
            List<Integer> ids = new ArrayList<>();
            for (Coach t : getSelectedItems()) {
                ids.add(t.getId());
            }
            return ids;
        }

        @Override
        public FilterSourceAdapter<Coach> getAdapter() {
            return new FilterSourceAdapter<Coach>() {
                @Override
                public List<Coach> allItems() {
                    // Keeps only coaches of the currently logged team whose coach type resolves to
                    // HEAD or ASSISTANT; with no logged team, only the unassigned entry remains.
                    List<Coach> allCoachs = LocalDataManager.getInstance().getCoaches();
                    List<Coach> limitedCoachList = new ArrayList<>();
                    if (allCoachs != null) {
                        Team curTeam = CacheDataManager.getCurrentLoggedTeam();
                        for (Coach coach : allCoachs) {
                            if (curTeam != null && coach.getTeamId() == curTeam.getTeamId()) {
                                CoachType coachType = LocalDataManager.getInstance().getSelectOptions().getCoachType(coach.getCoachType());
                                if (coachType == CoachType.HEAD ||
                                        coachType == CoachType.ASSISTANT)
                                    limitedCoachList.add(coach);
                            }
                        }

                    }
                    if (hasUnassignItem()) {
                        Coach unAssignedCoach = new Coach();
                        unAssignedCoach.setId(UN_ASSIGN_ITEM_ID);
                        limitedCoachList.add(unAssignedCoach);
                    }
                    return limitedCoachList;
                }
            };
        }

        @Override
        public ItemDecoration getItemDecoration() {
            return new ItemDecoration() {
                @Override
                public void decorate(View itemview, int index, Object data, boolean selected) {
                    ((TextView) itemview).setText(
                            data != null && ((Coach) data).getId() == UN_ASSIGN_ITEM_ID ?
                                    UIHelper.getResourceString(R.string.label_no_coachs) : ((Coach) data).getFullName()
                    );
                }
            };
        }

        @Override
        public String getSelectedAllCaption() {
            return "All Coaches";
        }
    }


    /**
     * Base for the three dialog columns. It holds the column index that the dialog's result
     * handler switches on, the user's selected items and a visibility flag.
     */
    public static abstract class BaseColumnFilter<T> implements ColumnHorizontalListView.IColumnViewData<T> {
        int columnIndex;
        List<T> selectedItems;
        /**
         * Marker id for the "nothing assigned" entry. accept() maps ids of zero or below to this
         * value so the two line up; the field is public and static but not final.
         */
        public static int UN_ASSIGN_ITEM_ID = -1;

        public BaseColumnFilter(int columnIndex) {
            this.columnIndex = columnIndex;
        }

        public BaseColumnFilter(int columnIndex, boolean isVisible) {
            this.columnIndex = columnIndex;
            this.visible = isVisible;
        }

        @Override
        public boolean isQuickSelected() {
            return true;
        }

        public void setSelectedItems(List<T> selectedItems) {
            this.selectedItems = selectedItems;
        }

        /**
         * When no selection has been set, a new empty list is returned each time, so adding to it
         * does not change the selection.
         */
        public List<T> getSelectedItems() {
            return selectedItems == null ? new ArrayList<>() : selectedItems;
        }

        public abstract List<Integer> getSelectedItemIds();

        /**
         * True unless the two-argument constructor or setVisible sets it otherwise.
         */
        boolean visible = true;

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        @Override
        public boolean isVisible() {
            return visible;
        }

        @Override
        public int getColumnIndex() {
            return this.columnIndex;
        }

        /**
         * True here, so each column's adapter appends the unassigned entry last.
         */
        protected boolean hasUnassignItem() {
            return true;
        }

    }

    /**
     * Returns true here. It gates the my-practice toolbar action and the default of
     * isMyPracticeFilterSelected().
     */
    protected boolean isHasSwimAvailable() {
        return true;
    }
}
