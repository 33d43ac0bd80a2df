/*
 * Shows calendar items (practices and classes) as a sectioned, selectable list. It loads either
 * one day's items into a single hidden section or a date range grouped into one section per date
 * or one per instructor, and runs every item through the global calendar filter. Both loaders
 * finish in setSections, which passes data through the superSetSections gate and then calls
 * validateUI; validateUI sets the empty-state text and rebuilds the bottom action toolbar from the
 * current selection. Shared state in mode, currentDate, from/to, isLoading and
 * hasItemDataBoundBound decides which loader runs and what is shown. setMode and setItemDecoration
 * must be called before rows are bound, because binding uses both without a fallback.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.elrafen.R;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.business.CalendarGlobalFilter;
import com.elrafen.mainset.camera.Size;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.PracticeEvent;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.service.request.DateRageParam;
import com.elrafen.mainset.ui.behavior.BottomSheetBehavior;
import com.elrafen.mainset.ui.fragments.BaseModelDetailFragment;
import com.elrafen.core.practice.detail.PracticeDetailFragment;
import com.elrafen.mainset.ui.fragments.PracticeFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.asynctasks.RenderUITask;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Author;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.managers.ConnectionManager;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODSimplePopup;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.iinterface.ICancelableTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.ModernListView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Row-level actions (attendance, cancel, run, messages) all work on getAllSelectedItems();
 * registering as IProgressWatcher lets loadList report progress back into isLoading.
 */
public class PracticeSectionListView extends SectionRecyclerListView<ICalendarUIModel> implements IProgressWatcher {
    /**
     * Optional; when present it supplies the search keyword and saved filter, and its text decides
     * between the "No ... !" and "No ... match your search." messages.
     */
    MsSearchView searchView;
    /**
     * Draws each child row; onBindChildViewHolder calls it without a null check, so it must be set
     * before binding.
     */
    protected IPracticeSectionItemDecoration itemDecoration;
    /**
     * DAY and MONTH use a single hidden section for currentDate; LIST and INSTRUCTOR load a range
     * grouped by date or by instructor.
     */
    protected PracticeFragment.CHOOSER_MODE mode;
    /**
     * Handle to the running loadList task; it is cancelled before the next range load starts, so
     * only the latest range result is applied.
     */
    ICancelableTask cancelableTask;
    /**
     * Set by loadPracticeListIn and cleared by loadList; non-null means "day view", which onEvent
     * and viewPracticeByChanged use to pick the loader and superSetSections uses to open its gate.
     */
    Date currentDate;
    MsToolBar toolBar;
    LinearLayout toolbarContainer;
    /**
     * Static, so a value set through any instance applies to every instance; it switches the
     * empty-state label and is passed to the row decoration.
     */
    private static boolean isAddPractice;
    /**
     * When false, the header check-all box is made invisible by getCheckboxVisibility(section,
     * ...).
     */
    boolean showHeader = true;
    boolean showToolbar = true;
    /**
     * True while a load runs; validateUI then shows "Loading ..." instead of a no-result message.
     */
    Boolean isLoading = false;

    /**
     * Cache of resized icons keyed by "drawableId-widthPx", so each resource and size is decoded
     * and scaled only once per view.
     */
    SimpleArrayMap<String, Drawable> actionIconMap = new SimpleArrayMap<>();
    /**
     * When true in LIST or INSTRUCTOR mode, validateUI pins the empty message to the top instead
     * of centering it.
     */
    private boolean isInSearchView = false;

    /**
     * Opens a popup listing a calendar item's author and coaches or instructors. Everything comes
     * from tags on the clicked view: R.id.anchorMoreIndicator gives the popup anchor, R.id.author
     * the optional author, and the plain tag the ICalendarUIModel, so the row decoration must set
     * these tags on the view it attaches this listener to.
     */
    View.OnClickListener moreCoachListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Closes the soft keyboard tied to the search field before the popup opens.
            if (PracticeSectionListView.this.searchView != null) {
                GuiUtil.hideSoftKeyboard(PracticeSectionListView.this.searchView.getKeywordsEditText());
            }
            View anchorView = (View) view.getTag(R.id.anchorMoreIndicator);
            View pressedView = (View) view.getTag(R.id.anchorView);

            Author author = (Author) view.getTag(R.id.author);
            LinearLayout container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.VERTICAL);
            if (author != null) {
                PracticeCoachView authorView = new PracticeCoachView(getContext());
                authorView.setTitle(getResources().getString(R.string.pracitce_author).toUpperCase());
                ModernListView lstCoaches = authorView.getCoachListView();
                BaseOption authorOpt = new BaseOption();
                authorOpt.setName(author.getName());
                lstCoaches.setItems(Arrays.asList(authorOpt));
                container.addView(authorView);
            }
            // The plain tag must hold the item; without it the isPracticeType call below fails.
            ICalendarUIModel item = (ICalendarUIModel) view.getTag();
            List<String> coaches;
            // Practices list their coaches and classes list their instructors; the block title
            // below follows the same choice.
            if (item.isPracticeType()) {
                coaches = item.getCalendarCoachNames();
            } else {
                coaches = item.getCalendarInstructorNames();
            }
            // The divider is added before the coach block even when no author block was added
            // above it.
            if (coaches != null) {
                View divider = new View(getContext());
                container.addView(divider, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) UIHelper.dpToPixel(1)));
                divider.setBackgroundResource(R.drawable.devider_item);
                PracticeCoachView viewCoaches = new PracticeCoachView(getContext());
                ModernListView lstCoaches = viewCoaches.getCoachListView();
                List<BaseOption> coachOpts = new ArrayList<>();
                for (String coach : coaches) {
                    BaseOption option = new BaseOption();
                    // Each option gets its id from Utils.getRandomInt; only the name is taken from
                    // the item.
                    option.setId(Utils.getRandomInt());
                    option.setName(coach);
                    coachOpts.add(option);
                }
                lstCoaches.setItems(coachOpts);
                container.addView(viewCoaches);
                viewCoaches.setTitle(getResources().getString(item.isPracticeType() ? R.string.pracitce_coaches : R.string.pracitce_instructor).toUpperCase());
            }


            container.setBackgroundColor(UIHelper.getResourceColor(R.color.white));
            // The popup is at most 250dp tall and 55% of the screen wide, centered on the anchor
            // view or, when no anchor tag was set, on the clicked view.
            ODSimplePopup.newInstance(getContext()).setEmbebedContainer(true)
                    .setMaxHeight((int) UIHelper.dpToPixel(250))
                    .setWidthRatioScreen(0.55f)
                    .setAnchorGravity(Gravity.CENTER)
                    .show(container, anchorView != null ? anchorView : view, 0, 0);
        }
    };

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    protected boolean supportPullToRefresh() {
        return false;
    }

    /**
     * Writes the static field, so every instance of this view sees the new value.
     */
    public void setAddPractice(boolean isAddPractice) {
        PracticeSectionListView.isAddPractice = isAddPractice;
    }

    /**
     * Passing true clears the list and shows "Loading" text. The flag is reset before the clearing
     * call, but that call runs through superSetSections, which sets the flag again whenever its
     * mode and date gate lets the call through. Passing false only clears isLoading and does not
     * rebuild the empty text.
     */
    public void setBusy(Boolean busy) {
        isLoading = busy;
        if (busy) {
            hasItemDataBoundBound = false;
            setSections(new ArrayList<>());
        }
    }

    @Override
    public void onTaskBegins() {
        isLoading = true;
        notifyChanged();
    }

    @Override
    public void onTaskEnds() {
        isLoading = false;
        notifyChanged();
    }

    @Override
    public void onInfo(float progress, String status) {

    }

    public void setShowToolbar(boolean showToolbar) {
        this.showToolbar = showToolbar;
    }

    public void setSearchView(MsSearchView searchView) {
        this.searchView = searchView;
    }

    public void setToolBar(MsToolBar msToolBar) {
        toolBar = msToolBar;
    }

    public PracticeSectionListView(Context context) {
        super(context);
    }

    public PracticeSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Registration is tied to attach and detach, so onEvent only receives events while the view is
     * in a window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads after "practice_load_success", but only while visible. LIST and INSTRUCTOR reload
     * the whole range with the saved filter config. Other modes reload currentDate with progress;
     * when no day has been chosen, nothing happens.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        if (event.isMe("practice_load_success")) {
            if (getVisibility() != View.VISIBLE) return;
            LogUtil.d("Reload items in section view ....");
            if (mode == PracticeFragment.CHOOSER_MODE.LIST || mode == PracticeFragment.CHOOSER_MODE.INSTRUCTOR) {
                System.out.println("Load list..");
                // A null config makes loadList read the filter config from preferences.
                loadList(null, true);
            } else if (currentDate != null) {
                LogUtil.d("Load practices in day..." + currentDate);
                loadPracticeListIn(currentDate, null, true);
            }
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * Also treats a single hidden section with no items as "no result"; that is the shape
     * loadPracticeListIn produces for an empty day.
     */
    @Override
    protected boolean isNoResult(List<SectionListView.Section<ICalendarUIModel>> sections) {
        return super.isNoResult(sections)
                || (sections != null && sections.size() == 1
                && sections.get(0).isHidden()
                && (sections.get(0).getItems() == null || sections.get(0).getItems().size() == 0));
    }

    /**
     * Rebuilds the action toolbar from the current selection; enableToolBar is always true here,
     * so this always runs.
     */
    public void validateToolbar() {
        if (!enableToolBar()) return;
        onSelectionChanged();
    }

    /**
     * Taps on items that fail isItemCheckable leave the selection unchanged.
     */
    @Override
    public void selectOrUnSelect(ICalendarUIModel item, int position) {
        if (!isItemCheckable(item)) return;
        super.selectOrUnSelect(item, position);
    }

    @Override
    protected boolean enableToolBar() {
        return true;
    }

    /**
     * Rebuilds the bottom action toolbar from scratch on every selection change. No toolbar or a
     * hidden toolbar stops it early. An empty selection hides it. Otherwise each action is chosen
     * from flags gathered over all selected items.
     */
    @Override
    protected void onSelectionChanged() {
        super.onSelectionChanged();
        if (toolBar == null || !showToolbar) return;
        LogUtil.d("Selection changed " + this);
        List<ICalendarUIModel> selecteds = getAllSelectedItems();
        BottomSheetBehavior behavior = null;
        // Any exception while looking up the behavior leaves it null; the toolbar is then shown
        // and hidden through plain visibility.
        try {
            behavior = (BottomSheetBehavior) BottomSheetBehavior.from(toolBar);
        } catch (Exception e) {
        }
        if (selecteds == null || selecteds.size() == 0) {
            if (behavior != null) {
                behavior.hide();
            } else {
                toolBar.setVisibility(View.GONE);
            }
            return;
        }

        List<MsToolBar.ActionItem> actionItems = new ArrayList<>();
        // hasEditable means at least one item is editable; hasCancellable starts true and means
        // every item is cancellable; the two type flags record whether any practice or any class
        // is selected.
        boolean hasEditable = false;
        boolean hasCancellable = true;
        boolean hasPracticeSelected = false;
        boolean hasClassSelected = false;
        boolean canEmailCoaches = false;
        if (getAllSelectedItems() != null) {
            for (ICalendarUIModel item : getAllSelectedItems()) {
                if (item == null) continue;
                if (!hasEditable) {
                    hasEditable = item.isEditable();
                }
                if (!item.isCancellable()) {
                    hasCancellable = false;
                }

                if (item.isPracticeType()) {
                    hasPracticeSelected = true;
                } else {
                    hasClassSelected = true;
                }

                // Emailing is allowed if any item has coach accounts, or has instructor accounts
                // while the calendar manager allows emails to instructors.
                if ((item.getCalendarCoachAccounts() != null && item.getCalendarCoachAccounts().size() > 0)
                        || (item.getCalendarInstructorAccounts() != null
                        && item.getCalendarInstructorAccounts().size() > 0
                        && CoreAppService.getInstance().getTUViewHelper()
                        .getClassInstance(CalendarDataManger.class).allowSendingEmailsToInstructors())) {
                    canEmailCoaches = true;
                }
            }
        }
        // True when no class is selected, which lets the cancel action appear.
        boolean containOnlyPractices = !hasClassSelected;

        // show take attendance button if there is at least an item editable
        if (hasEditable) {
            // NAA users get a "view" label on the same attendance action.
            MsToolBar.ActionItem actionItem = new MsToolBar.ActionItem(
                    (CacheDataManager.isNAAUser() ? R.string.label_button_view_attendance : R.string.label_button_take_attendance)
                    , R.drawable.icon_take_attendance_black)
                    .setColorId(R.color.primary_white);
            actionItem.setClickHandler(() -> onTakeClick());
            actionItems.add(actionItem);
            // Message actions follow the attendance action, so in this branch the order is
            // attendance, messages, then cancel.
            addMessagesToolBarItems(actionItems, selecteds, hasPracticeSelected, hasClassSelected, canEmailCoaches);
            // Cancel needs an all-practice selection in which every item is cancellable; network
            // access is checked again when it is tapped.
            if (containOnlyPractices && hasCancellable) {
                MsToolBar.ActionItem actionRemoveItem = new MsToolBar.ActionItem(R.string.label_cancel, R.drawable.close_icon);
                actionRemoveItem.setClickHandler(new Runnable() {
                    @Override
                    public void run() {
                        if (!ConnectionManager.hasUsableNetworkConnection(getContext())) {
                            DialogHelper.displayNoConnectionDlg(getContext());
                            return;
                        }

                        onCancelClick();
                    }
                });
                actionItems.add(actionRemoveItem);
            }
        } else {
            // With no editable item, only message actions (and Run below) can appear.
            addMessagesToolBarItems(actionItems, selecteds, hasPracticeSelected, hasClassSelected, canEmailCoaches);
        }

        // Run appears if any selected item has workouts; onRunClick later drops the items without
        // workouts.
        boolean hasWorkouts = false;
        for (ICalendarUIModel item : selecteds) {
            if (item.hasWorkouts()) {
                hasWorkouts = true;
                break;
            }
        }
        if (hasWorkouts) {
            MsToolBar.ActionItem actionItem = new MsToolBar.ActionItem(R.string.label_run, R.drawable.icn_zoom_images);
            actionItem.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    onRunClick();
                }
            });
            // Inserted at index 0 so Run always leads. Example: one editable, cancellable practice
            // with workouts gives Run, attendance, any message actions, then Cancel.
            actionItems.add(0, actionItem);
        }
        toolBar.setItems(actionItems);
        // With a behavior the sheet is shown even when no action was added; without one the
        // toolbar is made visible only when it has actions.
        if (behavior != null) {
            behavior.show();
        } else if (actionItems.size() > 0) {
            toolBar.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Adds message actions, and only in the SeStudio module. It adds at most one "message mentors"
     * action, because the loop stops at the first item that can message mentors. It adds one
     * "message attendees" action only when exactly one item is selected and that item allows it.
     */
    private void addMessagesToolBarItems(List<MsToolBar.ActionItem> items, List<ICalendarUIModel> selecteds
            , boolean hasPracticeSelected, boolean hasClassSelected, boolean canEmailCoaches) {
        if (!Constants.isSeStudioModule()) return;
        // Instructor messaging counts only when a class is selected and the calendar manager
        // allows emails to instructors.
        boolean allowSendMessage = hasClassSelected && CoreAppService.getInstance().getTUViewHelper()
                .getClassInstance(CalendarDataManger.class).allowSendingEmailsToInstructors();
        for (ICalendarUIModel item : selecteds) {
            if (!item.isAbleToSendMessageToMentors()) continue;
            // Label choice: practice selected and instructor emailing allowed gives "coaches &
            // instructors", practice only gives "coaches", otherwise "instructors". Example: a
            // practice and a class with the setting off gives "coaches".
            int stringId = hasPracticeSelected && allowSendMessage ? R.string.label_message_to_coaches_instructors : hasPracticeSelected ? R.string.label_message_to_coaches : R.string.label_message_to_instructors;
            MsToolBar.ActionItem actionItemMessage = new MsToolBar.ActionItem(stringId, R.drawable.ic_message).setColorId(R.color.primary_white);
            actionItemMessage.setClickHandler(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (!ConnectionManager.hasUsableNetworkConnection(getContext())) {
                                DialogHelper.displayNoConnectionDlg(getContext());
                                return;
                            }

                            // Recipients are collected when the action is tapped, from the
                            // selection captured when the toolbar was built, keeping only items
                            // that can message mentors.
                            List<ICalendarUIModel> messagesCoaches = new ArrayList<>();
                            for (ICalendarUIModel calendarUIModel : selecteds) {
                                if (calendarUIModel.isAbleToSendMessageToMentors()) {
                                    messagesCoaches.add(calendarUIModel);
                                }
                            }
                            onMessageClick(messagesCoaches, Constants.MESSAGE_RECIPIENTS.MENTORS);
                        }
                    }
            );
            // The action is always added but stays disabled unless some item has coach or allowed
            // instructor accounts.
            actionItemMessage.setDisabled(!canEmailCoaches);
            items.add(actionItemMessage);
            break;
        }
        if (selecteds != null && selecteds.size() == 1) {
            ICalendarUIModel item = selecteds.get(0);
            // This return ends the whole method, which is safe only because the attendees action
            // is the last step.
            if (!item.isAbleToSendMessageToAttendees()) return;
            int stringId = R.string.label_message_to_attendees;
            MsToolBar.ActionItem actionItemMessage = new MsToolBar.ActionItem(stringId, R.drawable.ic_message).setColorId(R.color.primary_white);
            actionItemMessage.setClickHandler(
                    () -> {
                        if (!ConnectionManager.hasUsableNetworkConnection(getContext())) {
                            DialogHelper.displayNoConnectionDlg(getContext());
                            return;
                        }

                        sendAttendeesMessage(item);
                    }
            );
            items.add(actionItemMessage);
        }
    }

    /**
     * Loads the item's attendance details before opening the message dialog so the dialog gets the
     * loaded model. On error it falls back to the item as given, so the dialog opens either way.
     */
    private void sendAttendeesMessage(ICalendarUIModel calendarItem) {
        List<ICalendarUIModel> selected = new ArrayList<>();
        CoreAppService.getInstance().getTUViewHelper().getClassInstance(CalendarDataManger.class)
                .loadAttendanceDetailData(calendarItem, new BaseDataManager.DataManagerListener<ICalendarUIModel>() {

                    @Override
                    public void onResponse(ICalendarUIModel data) {
                        selected.add(data);
                        onMessageClick(selected, Constants.MESSAGE_RECIPIENTS.ATTENDEES);
                    }

                    @Override
                    public void onError(String msg) {
                        selected.add(calendarItem);
                        onMessageClick(selected, Constants.MESSAGE_RECIPIENTS.ATTENDEES);
                    }

                    @Override
                    public void onPrepare() {

                    }
                });
    }

    /**
     * Collects only the practice items, converted through cast(PracticeEvent.class), and hands
     * them to the shared cancel-practice dialog.
     */
    private void onCancelClick() {
        List<Practice> selectedPractices = new ArrayList<>();
        if (getAllSelectedItems() != null) {
            for (ICalendarUIModel item : getAllSelectedItems()) {
                if (!item.isPracticeType()) continue;
                selectedPractices.add((Practice) item.cast(PracticeEvent.class));
            }
        }

        PracticeDetailFragment.showCancelPracticeDialog(getContext(), selectedPractices, null);
    }

    /**
     * Opens the selected practices that have workouts in the detail screen in Preview mode,
     * starting at the first one. If none has workouts, it shows an info dialog instead.
     */
    private void onRunClick() {
        List<Practice> selecteds = new ArrayList<>();
        if (getAllSelectedItems() != null) {
            for (ICalendarUIModel item : getAllSelectedItems()) {
                if (!item.isPracticeType()) continue;
                selecteds.add((Practice) item.cast(PracticeEvent.class));
            }
        }

        List<Practice> noWorkouts = new ArrayList<>();
        for (Practice p : selecteds) {
            if (p.hasWorkouts()) continue;
            noWorkouts.add(p);
        }
        // Filtering happens after the practice-only pass, so classes never reach the workout
        // check.
        selecteds.removeAll(noWorkouts);
        if (selecteds.size() < 1) {
            GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_info),
                    UIHelper.getResourceString(R.string.message_cannot_select_practice_has_no_workout), null);
            return;
        }

        BaseActivity currentActivity = (BaseActivity) UIHelper.scanForActivity(getContext());
        if (currentActivity instanceof IMainActivity) {
            IMainActivity mainActivity = (IMainActivity) currentActivity;
        }
        // Preview opens at index 0 and is set to dismiss when preview exits.
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        bundle.putString("display.mode.key", BaseModelDetailFragment.DisplayMode.Preview.name());
        bundle.putBoolean("dismiss.when.exit.preview", true);
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showPracticeDetailFragment(getContext(), selecteds, bundle, null);
    }

    /**
     * Opens the attendance screen for the selected items. Classes are used directly as attendance
     * models. PracticeEvent items are converted, and any other practice is wrapped in a new
     * PracticeAttendance carrying its id and schedule id. A selection with any non-editable item,
     * or with no editable item, gets the permission dialog instead. Because the toolbar shows this
     * action when at least one item is editable, a mixed selection shows the action but reaches
     * the dialog when tapped.
     */
    private void onTakeClick() {
        List<ICalendarUIModel> checked = getAllSelectedItems();
        List<IAttendanceUIViewModel> items = new ArrayList<>();
        boolean allowTake = true;

        // Assumes a non-empty selection; the toolbar only offers this action when something is
        // selected.
        for (ICalendarUIModel item : checked) {
            if (!item.isEditable()) {
                allowTake = false;
            }
            IAttendanceUIViewModel viewModel;
            if (!item.isPracticeType()) {
                viewModel = (IAttendanceUIViewModel) item;
            } else if (item instanceof PracticeEvent) {
                viewModel = ((PracticeEvent) item).convert();
            } else {
                PracticeAttendance practiceAttendance = new PracticeAttendance();
                viewModel = practiceAttendance;
                practiceAttendance.setId(item.getModelId());
                practiceAttendance.setScheduleId(item.getModelScheduleId());
                practiceAttendance.setMainSetPractice(true);
            }
            if (item.isEditable()) {
                items.add(viewModel);
            }

        }
        if (!allowTake || items.size() == 0) {
            DialogHelper.displayInfoDialog(CoreAppService.getInstance().getCurrentActivity(), "Take Attendance",
                    checked.get(0).isPracticeType() ? "You don't have permission to take attendance for this practice because it was created by another coach."
                            : "You don't have permission to take attendance for this class.");
        } else {
            // The first editable model becomes the current page of the UIObjectList, with all
            // editable models as the list.
            IAttendanceUIViewModel sampleItem = items.get(0);
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("attendance"
                    , sampleItem.isPracticeType() ? "view_practice_attendance" : "view_class_attendance", "", CacheDataManager.getCurrentAccountMemberCount());

            UIObjectList list = new UIObjectList(sampleItem != null ? sampleItem : items.get(0), items);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("Attendances", list);
            CoreAppService.getInstance().getTUViewHelper()
                    .getViewNavigation().showAttendanceDetailView(getContext(), mBundle);
        }
    }


    private void onMessageClick(List<ICalendarUIModel> items, Constants.MESSAGE_RECIPIENTS messageType) {
        DialogHelper.displaySendingMessageDialog(items, messageType);
    }

    public void setMode(PracticeFragment.CHOOSER_MODE mode) {
        this.mode = mode;
    }

    /**
     * Routes every section update through superSetSections. In DAY and MONTH mode the first
     * section is hidden, so a single day has no header. The finally block runs validateUI on every
     * path, including the early returns.
     */
    @Override
    public void setSections(List<SectionListView.Section<ICalendarUIModel>> data) {
        try {
            if (data == null || data.size() == 0) {
                superSetSections(data);
                return;
            }

            if (mode == PracticeFragment.CHOOSER_MODE.DAY
                    || mode == PracticeFragment.CHOOSER_MODE.MONTH) {
                data.get(0).setHidden(true);
                superSetSections(data);
                return;
            }

            superSetSections(data);
        } finally {
            validateUI();
        }
    }

    /**
     * Sets the no-result text and position, then refreshes the toolbar. It only acts when the
     * no-result view is a TextView.
     */
    protected void validateUI() {
        View noResultView = getNoResultView();
        if (noResultView instanceof TextView) {
            boolean emptyKeyword = searchView == null || TextUtils.isEmpty(searchView.getText());
            TextView txtMessage = (TextView) noResultView;
            // The "calendar_practice_mode" preference defaults to true; false means attendance
            // mode and picks the attendance label.
            boolean isAttendanceMode = !Pref.getInstance().get("calendar_practice_mode", true);
            String messToken = mode == PracticeFragment.CHOOSER_MODE.INSTRUCTOR ? "classes"
                    : isAddPractice ? UIHelper.getResourceString(R.string.practice_label_on_calendar)
                    : UIHelper.getResourceString(isAttendanceMode ? R.string.practice_label_on_attendance : R.string.practice_label_on_calendar);

            int numberOfGroups = getSections() == null ? 0 : getSections().size();
            int numberOfChilds = getSections() == null || getSections().size() == 0 ? 0 : getSections().get(0).getItems().size();
            // Counts as loading while isLoading is set, or while the list is empty and nothing has
            // been bound yet. Example: in DAY mode before a day is chosen, superSetSections
            // refuses the data, the flag stays false, and the user sees "Loading ...".
            boolean busy = isLoading || ((numberOfGroups == 0 || numberOfChilds == 0) && !hasItemDataBoundBound);
            if (busy) {
                txtMessage.setText(String.format("Loading %s...", messToken));
            } else {
                String message;
                // Day-based modes always use the "in this day" text; the keyword only changes the
                // text in range modes.
                if (mode == PracticeFragment.CHOOSER_MODE.DAY
                        || mode == PracticeFragment.CHOOSER_MODE.MONTH) {
                    message = String.format("No %s in this day!", messToken);
                } else if (emptyKeyword) {
                    message = String.format("No %s!", messToken);
                } else {
                    message = String.format("No %s match your search.", messToken);
                }
                txtMessage.setText(message);
            }

            ViewGroup.LayoutParams layoutParams = txtMessage.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                // The top margin is set only in this branch; the centered branch changes only
                // gravity.
                if (isInSearchView && (mode == PracticeFragment.CHOOSER_MODE.LIST || mode == PracticeFragment.CHOOSER_MODE.INSTRUCTOR)) {
                    ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    ((FrameLayout.LayoutParams) layoutParams).topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.mediumGap);
                } else {
                    ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
                }
            }
            OnDeckFactory.changeTextViewTypeFace(txtMessage);
        }
        validateToolbar();
    }

    public void loadPracticeListIn(Date date, CalendarGlobalFilter.FilterConfig filterConfig, boolean progress) {
        loadPracticeListIn(date, filterConfig, progress, null);
    }

    /**
     * Loads one day's items into a single hidden section. currentDate is set before the list is
     * cleared so the clearing call passes the superSetSections gate. Earlier day loads are not
     * cancelled, so whichever finishes last sets the sections.
     */
    public void loadPracticeListIn(Date date, CalendarGlobalFilter.FilterConfig filterConfig, boolean progress, Runnable callback) {
        currentDate = date;
        LogUtil.d("Load practice list in " + currentDate);
        setSections(new ArrayList<>());
        // The saved filter is read on the calling thread, before the background work starts.
        SavedFilter savedFilter = searchView == null ? null : searchView.getSavedFilter();

        new RenderUITask<Void, SectionListView.Section<ICalendarUIModel>>(BaseActivity.getInstance()) {
            @Override
            protected void onPreExecute() {
                if (progress) {
                    PracticeSectionListView.this.onTaskBegins();
                }
            }

            @Override
            protected SectionListView.Section<ICalendarUIModel> doInBackground(Void... voids) {
                SectionListView.Section<ICalendarUIModel> section = new SectionListView.Section<>();
                section.setHidden(true);
                // The filtering runs in doInBackground, off the UI thread.
                section.setItems(filterPractices(CalendarDataManger.get(date), filterConfig, savedFilter));
                return section;
            }

            @Override
            protected void updateUI(SectionListView.Section<ICalendarUIModel> section) {
                if (progress) {
                    PracticeSectionListView.this.onTaskEnds();
                }
                // The finished section goes back through setSections, so the mode handling and
                // validateUI run here too.
                PracticeSectionListView.this.setSections(Arrays.asList(section));
                if (callback != null) {
                    callback.run();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Optional range set by forceShows; when present it overrides the filter config's dates and
     * bounds the CalendarDataManger.list query.
     */
    Date from = null;
    Date to = null;

    public void loadList(CalendarGlobalFilter.FilterConfig filterConfig, boolean progress) {
        loadList(filterConfig, progress, null);
    }

    /**
     * Loads a range and groups it by date (LIST) or by instructor (INSTRUCTOR). It cancels the
     * previous range task and clears currentDate, so later events and filter changes also use
     * range loading. Progress is reported to this view only when progress is true.
     */
    public void loadList(CalendarGlobalFilter.FilterConfig filterConfig, boolean progress, Runnable callback) {
        if (cancelableTask != null) {
            cancelableTask.cancel();
        }
        cancelableTask = null;
        currentDate = null;

        if (filterConfig == null) {
            filterConfig = PracticeFragment.getGlobalFilterInstance().getConfigFromPref();
        }

        // The search text fills the keyword only when the config has none; an explicit keyword
        // wins.
        if (searchView != null && TextUtils.isEmpty(filterConfig.getKeyWord())) {
            filterConfig.setKeyWord(searchView.getText());
        }

        if (this.from != null) {
            filterConfig.setFrom(from);
        }

        LogUtil.d("From --> " + from);
        if (this.to != null) {
            filterConfig.setTo(to);
        }

        LogUtil.d("To --> " + to);

        // Copied into a final variable so the task's inner methods can read it.
        CalendarGlobalFilter.FilterConfig finalFilterConfig = filterConfig;
        cancelableTask = Invoker.invoke(new Task<Void, List<SectionListView.Section<ICalendarUIModel>>>() {

            @Override
            public List<SectionListView.Section<ICalendarUIModel>> operate(Void... args) throws Exception {
                // from and to are read when the task runs, not when it is created, and may be
                // null.
                DateRageParam param = new DateRageParam();
                param.setFrom(PracticeSectionListView.this.from);
                param.setTo(PracticeSectionListView.this.to);
                List<CalendarDataManger.CalendarModelOnDate> calendarModelOnDates = CalendarDataManger.list(param);
                if (PracticeSectionListView.this.mode == PracticeFragment.CHOOSER_MODE.INSTRUCTOR) {
                    return getListWithInstructorMode(calendarModelOnDates);
                }
                return getListWithListMode(calendarModelOnDates);
            }

            @Override
            protected void onTaskCanceled() {
                super.onTaskCanceled();
            }

            // Builds one section per date, skipping dates outside the config range (checked only
            // when both bounds are set) and dates with nothing left after filtering. The
            // CalendarModelOnDate stored as extra feeds both the sort below and
            // createHeaderItemId.
            private List<SectionListView.Section<ICalendarUIModel>> getListWithListMode(List<CalendarDataManger.CalendarModelOnDate> calendarModelOnDates) {
                List<SectionListView.Section<ICalendarUIModel>> sections = new ArrayList<>();
                for (int i = 0; i < calendarModelOnDates.size(); i++) {
                    CalendarDataManger.CalendarModelOnDate onDate = calendarModelOnDates.get(i);

                    Date date = new Date(onDate.getDateMs());
                    if (finalFilterConfig.getFrom() != null && finalFilterConfig.getTo() != null) {
                        if (!DateTimeUtil.inRange(finalFilterConfig.getFrom(), finalFilterConfig.getTo(), date)) {
                            LogUtil.d("Removed " + date);
                            continue;
                        }
                    }

                    SectionListView.Section<ICalendarUIModel> section = new SectionListView.Section<>();
                    List<ICalendarUIModel> practices = filterPractices(onDate, finalFilterConfig,
                            searchView == null ? null : searchView.getSavedFilter());
                    if (practices == null || practices.size() == 0) continue;
                    section.setItems(practices);
                    section.setTitle(Utils.dateToShortDateSlashString(date));
                    section.setExtra(onDate);
                    sections.add(section);
                }
                LogUtil.d("Sections " + sections.size());
                // sort ascending
                Collections.sort(sections, new Comparator<SectionListView.Section<ICalendarUIModel>>() {
                    @Override
                    public int compare(SectionListView.Section<ICalendarUIModel> o1, SectionListView.Section<ICalendarUIModel> o2) {
                        CalendarDataManger.CalendarModelOnDate model1 = (CalendarDataManger.CalendarModelOnDate) o1.getExtra();
                        CalendarDataManger.CalendarModelOnDate model2 = (CalendarDataManger.CalendarModelOnDate) o2.getExtra();
                        return SortUtil.compareDate(new Date(model1.getDateMs()), new Date(model2.getDateMs()));
                    }
                });
                return sections;
            }

            // Groups classes by instructor name; practices are skipped. A class with two
            // instructors appears in both sections. An empty instructor list puts it under "No
            // Instructor Assigned". A null list drops it.
            private List<SectionListView.Section<ICalendarUIModel>> getListWithInstructorMode(List<CalendarDataManger.CalendarModelOnDate> calendarModelOnDates) {
                List<SectionListView.Section<ICalendarUIModel>> sections = new ArrayList<>();
                Map<String, List<Pair<Long, ICalendarUIModel>>> map = new HashMap<>();
                for (CalendarDataManger.CalendarModelOnDate onDate : calendarModelOnDates) {
                    Date date = new Date(onDate.getDateMs());
                    if (finalFilterConfig.getFrom() != null && finalFilterConfig.getTo() != null) {
                        if (!DateTimeUtil.inRange(finalFilterConfig.getFrom(), finalFilterConfig.getTo(), date)) {
                            LogUtil.d("Removed " + date);
                            continue;
                        }
                    }
                    List<ICalendarUIModel> practices = filterPractices(onDate, finalFilterConfig,
                            searchView == null ? null : searchView.getSavedFilter());
                    for (ICalendarUIModel item : practices) {
                        if (item.isPracticeType()) continue;
                        List<String> instructors = item.getCalendarInstructorNames();
                        if (instructors != null) {
                            if (instructors.size() > 0) {
                                instructors.forEach(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) {
                                        if (!map.containsKey(s)) {
                                            map.put(s, new ArrayList<>());
                                        }
                                        map.get(s).add(new Pair<>(onDate.getDateMs(), item));
                                    }
                                });
                            } else {
                                // no instructor
                                String instructor = getNoInstructor();
                                if (!map.containsKey(instructor)) {
                                    map.put(instructor, new ArrayList<>());
                                }
                                map.get(instructor).add(new Pair<>(onDate.getDateMs(), item));
                            }
                        }
                    }

                }

                // one section per instructor, classes sorted ascending by date
                for (Map.Entry<String, List<Pair<Long, ICalendarUIModel>>> entry : map.entrySet()) {
                    if (entry.getValue() == null || entry.getValue().size() == 0) continue;
                    SectionListView.Section<ICalendarUIModel> section = new SectionListView.Section<>();
                    Collections.sort(entry.getValue(), new Comparator<Pair<Long, ICalendarUIModel>>() {
                        @Override
                        public int compare(Pair<Long, ICalendarUIModel> o1, Pair<Long, ICalendarUIModel> o2) {
                            return SortUtil.compareDate(new Date(o1.first), new Date(o2.first));
                        }
                    });
                    List<ICalendarUIModel> items = new ArrayList<>();
                    // Within a section the items are date-sorted, and a date label is stored under
                    // an item's index only for the first item on each date. Example: items on days
                    // A, A, B give extras {"0": A, "2": B}.
                    for (int i = 0; i < entry.getValue().size(); i++) {
                        Pair<Long, ICalendarUIModel> pair = entry.getValue().get(i);
                        String date = Utils.dateToString(new Date(pair.first), "EEE, MM/dd");
                        if (!section.containsValue(date)) {
                            section.putExtra(String.valueOf(i), date);
                        }
                        items.add(pair.second);
                    }
                    section.setItems(items);
                    section.setTitle(entry.getKey());
                    sections.add(section);
                }

                // sections by instructor name, the unassigned section last
                Collections.sort(sections, new Comparator<SectionListView.Section<ICalendarUIModel>>() {
                    @Override
                    public int compare(SectionListView.Section<ICalendarUIModel> o1, SectionListView.Section<ICalendarUIModel> o2) {
                        if (o1.getTitle().equalsIgnoreCase(getNoInstructor())) return 1;
                        if (o2.getTitle().equalsIgnoreCase(getNoInstructor())) return -1;
                        return o1.getTitle().compareToIgnoreCase(o2.getTitle());
                    }
                });
                return sections;
            }

            private String getNoInstructor() {
                return "No Instructor Assigned";
            }

            @Override
            public void updateUI(List<SectionListView.Section<ICalendarUIModel>> sections) {
                PracticeSectionListView.this.setSections(sections);
                if (callback != null) {
                    callback.run();
                }
            }
        }, progress ? this : null);

    }

    public void setToolbarContainer(LinearLayout toolbarContainer) {
        this.toolbarContainer = toolbarContainer;
    }

    /**
     * Child ids come from the schedule id.
     */
    @Override
    protected int createChildItemId(ICalendarUIModel item) {
        return item.getModelScheduleId();
    }

    /**
     * Date sections get their id from the date's milliseconds; the int cast keeps only the low 32
     * bits. Other sections use the title's hash, or their position when the title is null.
     */
    @Override
    protected int createHeaderItemId(SectionListView.Section<ICalendarUIModel> section) {
        Object sectionExtra = section.getExtra();
        if (sectionExtra != null && sectionExtra instanceof CalendarDataManger.CalendarModelOnDate) {
            return (int) ((CalendarDataManger.CalendarModelOnDate) sectionExtra).getDateMs();
        }
        return section.getTitle() == null ? getSections().indexOf(section) : section.getTitle().hashCode();
    }

    @Override
    protected LinearLayout getToolbarContainer() {
        return toolbarContainer;
    }

    /**
     * Reads ids from a preference in two formats. A stored long of 0 or more is returned once and
     * the key is cleared. Otherwise the value is read as a comma-separated string, and parts that
     * fail to parse are skipped. Example: "12,x,7" gives [12, 7]; an empty string gives an empty
     * list.
     */
    private static List<Long> getIdsFromPref(String key) {
        Pref pref = Pref.getInstance();
        Long singleId;
        try {
            // A key stored with another type throws ClassCastException, which is treated like "no
            // single id".
            singleId = pref.get(key, -1L);
        } catch (ClassCastException exception) {
            singleId = -1L;
        }
        List<Long> ids = new ArrayList<>();
        if (singleId >= 0) {
            pref.set(key, null);
            ids.add(singleId);
        } else {
            String idstr = pref.get(key, "");
            String[] arrayStr = idstr.split(",");

            for (String id : arrayStr) {
                try {
                    ids.add(Long.parseLong(id, 10));
                } catch (Exception e) {

                }
            }
        }

        return ids;
    }

    /**
     * Picks the "my practices" filter icon by module.
     */
    private int getMyPracticeFilterResourceId() {
        if (Constants.isSeStudioModule()) {
            return R.drawable.ic_my_practices_un_selected;
        }
        return R.drawable.shape_circle_blue_24dp;
    }

    /**
     * Replaces the layout's content with the global filter toolbar for the current mode,
     * right-aligned and vertically centered. A plain color background on the layout is copied to
     * the toolbar, and the toolbar is returned to the base class.
     */
    @Override
    protected ModernListView setupToolbar(LinearLayout layout) {
        layout.removeAllViews();
        MsToolBar filterToolbar = PracticeFragment.getGlobalFilterInstance().getFilterToolBar(PracticeFragment.CHOOSER_MODE.toChooserMode(mode));

        Drawable drawable = layout.getBackground();
        if (drawable instanceof ColorDrawable) {
            filterToolbar.setBackgroundColor(((ColorDrawable) drawable).getColor());

        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        layout.addView(filterToolbar, params);

        return filterToolbar;
    }

    /**
     * Returns a square icon of the given width in dp (20 when null), or null for a non-positive
     * resource id. Example: if dpToPixel(20) gives 40, the key is "<id>-40" and the bitmap is
     * scaled to 40x40 once, then served from actionIconMap.
     */
    private Drawable getIconImageProvider(int drawableId, Integer width) {
        if (drawableId <= 0) {
            return null;
        }
        Integer widthValue = (int) UIHelper.dpToPixel(width != null ? width : 20);
        String key = String.format("%d-%d", drawableId, widthValue);
        Drawable drawable = actionIconMap.get(key);
        if (drawable == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableId);
            drawable = DrawableHelper.covertBitmapToDrawable(getContext(), DrawableHelper.resizeBitmap(bitmap, new Size(widthValue, widthValue)));
            actionIconMap.put(key, drawable);

        }
        return drawable;
    }

    /**
     * Changing the header flag affects the check-all visibility, so the list is redrawn.
     */
    public void showSection(boolean isShowHeader) {
        this.showHeader = isShowHeader;
        notifyChanged();
    }

    @Override
    protected void onBindChildViewHolder(View itemView, int groupPosition, int childPosition, ICalendarUIModel item) {
        boolean isSelectionModeExclusive = getSelectionMode() == SectionListView.SelectionMode.Exclusive;
        SectionListView.Section<ICalendarUIModel> section = getSections().get(groupPosition);
        View icOffRefresh = itemView.findViewById(R.id.icOffRefresh);
        icOffRefresh.setVisibility(showIconOffAttendance(item) ? View.VISIBLE : View.GONE);

        itemDecoration.decorate(getContext(), itemView, section, item, isSelectionModeExclusive
                , hasMySwimmers(item)
                , childPosition, moreCoachListener, mode, isAddPractice);
    }

    /**
     * Classes answer from their own isInMyView; practices are matched by schedule id against the
     * cached set of "my practice" instance ids.
     */
    public static boolean hasMySwimmers(ICalendarUIModel item) {
        if (item == null) return false;
        if (!item.isPracticeType()) {
            return item.isInMyView();
        }
        return hasMySwimmers(item.getModelScheduleId());
    }

    public static boolean hasMySwimmers(int practice) {
        return CalendarDataManger.getCachedMyPracticeInstanceIds().contains(practice);
    }

    @Override
    protected int getItemCheckableViewId() {
        return isSingleSelection() ? R.id.radioButton : R.id.checkBox;
    }

    private boolean isSingleSelection() {
        return getSelectionMode() != null && getSelectionMode() == SectionListView.SelectionMode.Exclusive;
    }

    private boolean showIconOffAttendance(ICalendarUIModel item) {
        return CoreAppService.getInstance().isEnableOfflineAttendance() && item.isOfflineAttendance();
    }

    @Override
    protected View onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.practice_simple_item, null);
    }

    @Override
    protected void onBindGridChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, ICalendarUIModel item) {

    }

    @Override
    protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected int getCheckboxVisibility(ICalendarUIModel item, int groupPosition, int childPosition) {
        return showIconOffAttendance(item) ? View.GONE : isItemCheckable(item) ? View.VISIBLE : View.INVISIBLE;
    }

    /**
     * Decides whether a row can be selected. In exclusive mode every row can.
     */
    private boolean isItemCheckable(ICalendarUIModel item) {
        if (isSingleSelection()) return true;
        // checkable only if editing practices is enabled or the item has my swimmers
        boolean parent = Constants.editPracticeEnabled() || PracticeSectionListView.hasMySwimmers(item);
        if (!parent) return false;
        // Beyond that gate, the item must also offer something to act on: editing, workouts, or
        // messaging.
        if (!item.isEditable() && !item.hasWorkouts() && !item.isAbleToSendMessage()) return false;
        return true;
    }

    /**
     * The header check-all box is shown only when the section has at least one checkable item,
     * selection is not exclusive, editing is enabled, headers are on and the section is not
     * hidden.
     */
    @Override
    protected int getCheckboxVisibility(SectionListView.Section<ICalendarUIModel> section, int groupPosition) {
        boolean hasCheckableItems = false;
        for (ICalendarUIModel item : section.getItems()) {
            if (isItemCheckable(item)) {
                hasCheckableItems = true;
                break;
            }
        }
        return !hasCheckableItems || isSingleSelection() || !Constants.editPracticeEnabled() || !showHeader
                || section.isHidden() ? View.INVISIBLE :
                View.VISIBLE;
    }

    @Override
    protected void onBindGroupViewHolder(View itemView, int groupPosition, SectionListView.Section section) {
        if (section.isHidden()) return;
        ImageView imgArrow = itemView.findViewById(R.id.menu_item_header_arrow);
        if (imgArrow != null) {
            // The arrow is never shown in INSTRUCTOR mode and is hidden for collapsed sections.
            imgArrow.setVisibility(mode == PracticeFragment.CHOOSER_MODE.INSTRUCTOR || !section.isOpenned() ? View.GONE : View.VISIBLE);
        }
        TextView txtTitle = itemView.findViewById(R.id.workoutList_header_title);
        txtTitle.setText(section.getTitle());
        TextView txtAmount = itemView.findViewById(R.id.workoutList_header_total);
        txtAmount.setText(String.valueOf(section.getItems().size()));

        View dividerView = itemView.findViewById(R.id.headerDividerView);
        if (dividerView != null) {
            // No divider under the last group or under an opened section.
            dividerView.setVisibility(groupPosition == getGroupCount() - 1
                    || section.isOpenned() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected View onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.workout_listview_item_header, null);
    }

    @Override
    protected int getHeaderCheckableViewId() {
        return R.id.workoutList_header_checkAll;
    }

    /**
     * Reloads after the keyword or filter changes, using the saved config plus the keyword and any
     * forced range. Day view reloads currentDate; otherwise the range is reloaded. Progress is
     * shown only when the keyword is empty.
     */
    public void viewPracticeByChanged(String keyword, SavedFilter savedFilter, Runnable callback) {
        CalendarGlobalFilter.FilterConfig filterConfig = PracticeFragment.getGlobalFilterInstance().getConfigFromPref();
        if (!TextUtils.isEmpty(keyword)) {
            filterConfig.setKeyWord(keyword);
        }
        if (from != null) {
            filterConfig.setFrom(from);
        }
        if (to != null) {
            filterConfig.setTo(to);
        }
        if (currentDate != null) {
            loadPracticeListIn(currentDate, filterConfig, TextUtils.isEmpty(keyword), callback);
        } else {
            loadList(filterConfig, TextUtils.isEmpty(keyword), callback);
        }
    }

    public Date getCurrentDate() {
        return currentDate;
    }

    /**
     * False until superSetSections first applies data; validateUI treats an empty list with this
     * flag false as still loading.
     */
    private boolean hasItemDataBoundBound = false;

    /**
     * Gate in front of the base setSections. Outside LIST and INSTRUCTOR mode nothing is applied
     * until a day has been chosen (currentDate set). After the first non-skipped call, while a day
     * is chosen, any later call that again holds exactly one section with the same item count as
     * the current single section is dropped, so a repeat load of a day with an unchanged count
     * never rebinds. The check compares counts only, so a day whose items changed but kept the
     * same count keeps showing the old items there.
     */
    protected void superSetSections(List<SectionListView.Section<ICalendarUIModel>> sections) {

        if (mode != PracticeFragment.CHOOSER_MODE.LIST
                && mode != PracticeFragment.CHOOSER_MODE.INSTRUCTOR
                && currentDate == null) return;
        int totalOfNewSections = sections == null ? 0 : sections.size();
        int totalItemsInFirstSection = 0;

        // The first section must have a non-null items list, because its size is read for the
        // repeat check.
        if (sections != null && sections.size() != 0) {
            totalItemsInFirstSection = sections.get(0).getItems().size();
        }

        if (hasItemDataBoundBound) {
            if (currentDate != null
                    && totalOfNewSections == getSections().size()
                    && totalOfNewSections == 1
                    && totalItemsInFirstSection
                    == getSections().get(0).getItems().size()) return;
        } else {
            hasItemDataBoundBound = true;
        }

        super.setSections(sections);
    }

    /**
     * Both loaders call this from their background work.
     */
    public static List<ICalendarUIModel> filterPractices(List<ICalendarUIModel> data, CalendarGlobalFilter.FilterConfig filterConfig
            , SavedFilter savedFilter) {
        return PracticeFragment.getGlobalFilterInstance().filter(data, filterConfig, savedFilter);
    }

    /**
     * Sets the range and reloads without progress, using the config saved in preferences.
     */
    public void forceShows(Date from, Date to, Runnable callback) {
        this.from = from;
        this.to = to;
        loadList(null, false, callback);
    }

    /**
     * Clears the range without reloading; the next load uses the config's own dates.
     */
    public void removeRange() {
        this.from = null;
        this.to = null;
    }

    public Date getFrom() {
        return from;
    }

    public Date getTo() {
        return to;
    }

    public boolean isInSearchView() {
        return isInSearchView;
    }

    /**
     * Reruns validateUI so the no-result message moves between its top and centered positions.
     */
    public void setInSearchView(boolean inSearchView) {
        isInSearchView = inSearchView;
        validateUI();
    }

    public void setItemDecoration(IPracticeSectionItemDecoration itemDecoration) {
        this.itemDecoration = itemDecoration;
    }

    /**
     * Callback that fills in a child row, given the section, the item, the selection style, the
     * "my swimmers" state, the row index, the listener for the coaches popup, the current mode and
     * the add-practice flag.
     */
    public interface IPracticeSectionItemDecoration {

        void decorate(Context context, View itemView, SectionListView.Section section
                , ICalendarUIModel item
                , boolean isSelectionModeExclusive
                , boolean hasMySwimmers
                , int childPosition
                , View.OnClickListener coachListener
                , PracticeFragment.CHOOSER_MODE practiceMode
                , boolean isAddPractice);
    }


}
