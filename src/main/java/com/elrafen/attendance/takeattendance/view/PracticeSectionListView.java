/*
 * Shows calendar events (practices, class events and bookings) as a sectioned, selectable recycler
 * list, and turns the current selection into actions on a bottom toolbar. Data arrives by one of
 * two paths. loadPracticeListIn fills one hidden section for a single date. loadList fetches a
 * date range on a background task and groups it by date or by mentor name. Both paths end in
 * setSections, which passes through the skip rules in superSetSections and then always runs
 * validateUI; that sets the empty-state text and rebuilds the toolbar from the selection. mode,
 * currentDate, the from/to range and the isLoading/hasItemDataBoundBound flags are shared by these
 * paths. While attached, the view listens on the default EventBus and reloads when a practice-load
 * message arrives.
 */
package com.elrafen.attendance.takeattendance.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.elrafen.attendance.AttendanceUtils;
import com.elrafen.attendance.ChooserMode;
import com.elrafen.attendance.eventbus.AttndCalendarEB;
import com.elrafen.attendance.takeattendance.PracticeFragment;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.practice.detail.PracticeDetailFragment;
import com.elrafen.core.ui.common.message.RecipientMessageType;
import com.elrafen.core.ui.takeattendance.CommonPracticeSectionItemView;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.core.utilities.accesslevels.AccessLevelUtils;
import com.elrafen.core.utilities.accesslevels.ClassAccessLevelUtils;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.business.CalendarDataManger.CalendarModelOnDate;
import com.elrafen.mainset.business.CalendarGlobalFilter.FilterConfig;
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
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsSearchView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.ui.widget.MsToolBar.ActionItem;
import com.elrafen.mainset.ui.widget.PracticeCoachView;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.asynctasks.RenderUITask;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Author;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.managers.ConnectionManager;
import com.elrafen.ondeck.managers.OnDeckFactory;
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
import com.vn.daltenor.widget.SectionListView.Section;
import com.vn.daltenor.widget.SectionListView.SelectionMode;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PracticeSectionListView extends SectionRecyclerListView<ICalendarUIModel> implements IProgressWatcher {
  /**
   * The day being shown. loadPracticeListIn sets it and loadList clears it, so a non-null value
   * means single-day display. onEvent and viewPracticeByChanged pick their reload path from it,
   * and superSetSections drops data in non-list modes while it is null.
   */
  Date currentDate;
  /**
   * DAY and MONTH hide the single section's header. LIST and INSTRUCTOR can load without a date.
   * INSTRUCTOR also groups by mentor and hides header checkboxes.
   */
  protected ChooserMode mode;
  LinearLayout toolbarContainer;
  MsToolBar toolBar;
  /**
   * The running loadList task. Each new loadList cancels it before starting another.
   */
  ICancelableTask cancelableTask;
  MsSearchView searchView;
  /**
   * Read by the header checkbox rule; showSection changes it and rebinds.
   */
  boolean showHeader = true;
  /**
   * When false, onSelectionChanged leaves the action toolbar untouched.
   */
  boolean showToolbar = true;
  /**
   * Static, so setAddPractice on any instance changes the value for every instance; it is passed
   * to each item's bindData.
   */
  private static boolean isAddPractice;

  public void setAddPractice(boolean addPractice){
    isAddPractice = addPractice;
  }

  /**
   * Passing true also resets hasItemDataBoundBound and clears the sections, so validateUI shows
   * "Loading ..." until the next real bind.
   */
  public void setBusy(Boolean isLoading) {
    this.isLoading = isLoading;
    if (isLoading) {
      hasItemDataBoundBound = false;
      setSections(new ArrayList<Section<ICalendarUIModel>>());
    }
  }

  /**
   * True from onTaskBegins until onTaskEnds. While true, validateUI shows the loading text
   * whatever the data is.
   */
  Boolean isLoading = false;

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
  public void onInfo(float progress, String message) {

  }

  /**
   * Contract for decorating one row: it receives the section, the model, the selection style, the
   * chat flag, the row position, the listener for the coach popup, the mode and the add-practice
   * flag.
   */
  public interface IPracticeSectionItemDecoration {
    void decorate(Context context, View view, Section section, ICalendarUIModel data, boolean singleSelection, boolean includeChat, int position, View.OnClickListener moreListener, ChooserMode mode, boolean isAddPractice);
  }

  public void setShowToolbar(boolean showToolbar) {
    this.showToolbar = showToolbar;
  }

  @Override
  protected boolean showNoResultView() {
    return true;
  }

  @Override
  protected boolean supportPullToRefresh() {
    return false;
  }

  public void setSearchView(MsSearchView searchView) {
    this.searchView = searchView;
  }

  public void setToolBar(MsToolBar toolBar) {
    this.toolBar = toolBar;
  }

  /**
   * The item view, header layout, toolbar container and search view are supplied later by setters
   * or create callbacks, not by these constructors.
   */
  public PracticeSectionListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PracticeSectionListView(Context context) {
    super(context);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Registration is paired with unregistration on detach, so onEvent is delivered only while the
    // view is attached.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public void onEvent(MessageEvent event) {
    // Reacts only to the "practice_load_success" message and only while visible. List modes reload
    // the range with the filter config stored in prefs; other modes reload currentDate with no
    // config. Nothing happens in a day mode before a date is chosen.
    if (event.isMe("practice_load_success")) {
      if (getVisibility() != View.VISIBLE) {
        return;
      }
      LogUtil.d("Reload items in section view ....");
      if (mode == ChooserMode.LIST || mode == ChooserMode.INSTRUCTOR) {
        System.out.println("Load list..");
        loadList(null, true);
      } else if (currentDate != null) {
        LogUtil.d("Load practices in day..." + currentDate);
        loadPracticeListIn(currentDate, null, true);
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected boolean isNoResult(List<Section<ICalendarUIModel>> sections) {
    // Also reports no result for exactly one hidden section whose items are null or empty, which
    // is the shape loadPracticeListIn produces for an empty day.
    return super.isNoResult(sections) || ((sections != null && sections.size() == 1) && sections.get(0).isHidden() && (sections.get(0).getItems() == null || sections.get(0).getItems().size() == 0));
  }

  public void validateToolbar() {
    // enableToolBar always returns true here, so this simply reruns onSelectionChanged.
    if (!enableToolBar()) {
      return;
    }
    onSelectionChanged();
  }

  public void clearToolbar() {
    // Requires setToolbarContainer to have been called first.
    toolbarContainer.removeAllViews();
    toolbarContainer.invalidate();
  }

  public void setupToolbar() {

    setupToolbar(toolbarContainer);
  }

  @Override
  public void selectOrUnSelect(ICalendarUIModel data, int position) {
    // Taps on rows that isItemCheckable rejects are ignored, so such rows never enter the
    // selection.
    boolean isCheckable = isItemCheckable(data);
    if (!isCheckable) {
      return;
    }
    super.selectOrUnSelect(data, position);
  }

  @Override
  protected void onSelectionChanged() {
    super.onSelectionChanged();
    // With no toolbar set, or with the toolbar turned off, there is nothing to build.
    if (toolBar == null || !showToolbar) return;

    List<ICalendarUIModel> selectedItems = getAllSelectedItems();
    BottomSheetBehavior behavior = null;
    // BottomSheetBehavior.from throws when the toolbar has no such behavior attached. The
    // exception is swallowed and the code falls back to toggling visibility.
    try {
      behavior = BottomSheetBehavior.from(toolBar);
    } catch (Exception ex) {
    }
    if (selectedItems == null || selectedItems.size() == 0) {
      if (behavior != null) {
        behavior.hide();
      } else {
        toolBar.setVisibility(GONE);
      }
    } else {

      List<ActionItem> items = new ArrayList<>();

      // check item selection:
      boolean hasEditablePractice = false;
      boolean hasClassEvent = false;
      boolean hasPracticeEvent = false;
      boolean hasBooking = false;
      boolean hasCancellableEvent = true;
      boolean hasMentor = false;

      if (this.getAllSelectedItems() != null) {
        for (ICalendarUIModel item : this.getAllSelectedItems()) {
          if (item == null) continue;
          if (!hasEditablePractice) {
            hasEditablePractice = item.isEditable();
            if (item.isPracticeType()) {
              hasEditablePractice = hasEditablePractice && AccessLevelUtils.Companion.canEditPractice(item.getModelAuthorId());
            }
          }
          if (!item.isCancellable()) {
            hasCancellableEvent = false;
          }
          if (item.isPracticeType()) {
            hasPracticeEvent = true;
          } else if (item.isClassEvent()) {
            hasClassEvent = true;
          } else if (item.isBookingEvent()) {
            hasBooking = true;
          }

          if (!hasMentor && item.isAbleToSendMessageToMentors()) {
           hasMentor = true;
          }
        }
      }

      if (hasEditablePractice) {
        ActionItem actionItem;
        if ((!hasClassEvent && !hasBooking) || hasPracticeEvent) {
          actionItem = new ActionItem(CacheDataManager.isNAAUser() ? R.string.label_button_view_attendance : R.string.label_button_take_attendance, R.drawable.icon_take_attendance_black).setColorId(R.color.primary_white);
        } else {
          int titleId = !ClassAccessLevelUtils.Companion.isAbleTakeAttendance() ? R.string.label_button_view_attendance : R.string.label_button_take_attendance;
          if (hasBooking && !hasClassEvent) {
            titleId = R.string.label_button_view_attendance;
          }
          actionItem = new ActionItem(titleId, R.drawable.icon_take_attendance_black).setColorId(R.color.primary_white);
        }
        actionItem.setClickHandler(() -> {
          onTakeClick();
        });
        items.add(actionItem);


        // Message actions come after the attendance action in both branches.
        addMessagesToolBarItems(items, selectedItems, hasPracticeEvent, hasClassEvent, hasMentor);

        // Cancel is offered only when no class event is selected and every selected item is
        // cancellable. Connectivity is checked when the action is tapped, not when it is built.
        if (!hasClassEvent && hasCancellableEvent) {
          ActionItem cancel = new ActionItem(R.string.label_cancel, R.drawable.close_icon);
          cancel.setClickHandler(new Runnable() {
            @Override
            public void run() {
              if (!ConnectionManager.hasUsableNetworkConnection(getContext())) {
                DialogHelper.displayNoConnectionDlg(getContext());
                return;
              }
              onCancelClick();
            }
          });
          items.add(cancel);
        }

      }
      else {
        addMessagesToolBarItems(items, selectedItems, hasPracticeEvent, hasClassEvent, hasMentor);
      }

      // The first selected item with workouts adds a single Run action at index 0, ahead of all
      // others, and the loop stops. Any selected class event suppresses Run.
      for (ICalendarUIModel iPracticeModel : selectedItems) {
        if (iPracticeModel.hasWorkouts() && !hasClassEvent) {
          ActionItem actionRun = new ActionItem(R.string.label_run, R.drawable.icn_zoom_images);
          actionRun.setClickHandler(new Runnable() {
            @Override
            public void run() {
              onRunClick();
            }
          });
          items.add(0, actionRun);
          break;
        }
      }

      toolBar.setItems(items);
      // With a bottom-sheet behavior the sheet is shown even when the list is empty. Without one,
      // the toolbar becomes visible only if at least one action exists.
      if (behavior != null) {
        behavior.show();
      }else if(items.size() > 0){
        toolBar.setVisibility(VISIBLE);
      }

    }
  }

  /**
   * Splits mentor-capable items into practice and non-practice, and stops scanning once both kinds
   * are found. Both kinds give the coaches-and-instructors label, practice only gives coaches, and
   * anything else gives instructors. For example, one practice and one class that can both message
   * mentors give the combined label.
   */
  private int messageActionTitleId(final List<ICalendarUIModel> items) {
    boolean hasPracticeMentors = false;
    boolean hasNoneClassMentors = false;
    for (ICalendarUIModel iPracticeModel : items) {
      if (iPracticeModel.isPracticeType()) {
        if (!hasPracticeMentors && iPracticeModel.isAbleToSendMessageToMentors()) {
          hasPracticeMentors = true;
        }
      }
      else {
        if (!hasNoneClassMentors && iPracticeModel.isAbleToSendMessageToMentors()) {
          hasNoneClassMentors = true;
        }
      }

      if (hasPracticeMentors && hasNoneClassMentors) {
        break;
      }
    }

    if (hasPracticeMentors && hasNoneClassMentors) {
      return R.string.label_message_to_coaches_instructors;
    }
    else if (hasPracticeMentors) {
      return R.string.label_message_to_coaches;
    }
    else {
      return R.string.label_message_to_instructors;
    }
  }

  private void addMessagesToolBarItems(List<ActionItem> actionItems, final List<ICalendarUIModel> items, boolean hasPracticeEvent, boolean hasClassEvent, boolean hasMentor) {
    // Adds nothing unless the team-type check passes.
    if (!SportsTypeUtils.Companion.isGomoTeam()) {
      return;
    }

    // Offered when any selected item can message mentors. The tap handler re-filters the captured
    // selection, so only mentor-capable items reach the dialog with MENTORS recipients.
    if (hasMentor) {
      ActionItem messageActionItem = new ActionItem(messageActionTitleId(items), R.drawable.ic_message).setColorId(R.color.primary_white);
      messageActionItem.setClickHandler(() -> {
        if (!ConnectionManager.hasUsableNetworkConnection(getContext())) {
          DialogHelper.displayNoConnectionDlg(getContext());
          return;
        }

        List<ICalendarUIModel> filteredItems = new ArrayList<>();
        for (ICalendarUIModel item: items) {
          if (item.isAbleToSendMessageToMentors()) {
            filteredItems.add(item);
          }
        }

        onMessageClick(filteredItems, RecipientMessageType.MENTORS);
      });
      messageActionItem.setDisabled(false);
      actionItems.add(messageActionItem);
    }

    // Messaging attendees is offered only for a single selected item. On tap it posts an
    // AttndCalendarEB event carrying that item instead of opening the dialog here.
    if (items != null && items.size() == 1) {
      ICalendarUIModel item = items.get(0);
      if (item.isAbleToSendMessageToAttendees()) {
        ActionItem messageAttendeesActionItem = new ActionItem(R.string.label_message_to_attendees, R.drawable.ic_message).setColorId(R.color.primary_white);
        messageAttendeesActionItem.setClickHandler(() -> {
          if (!ConnectionManager.hasUsableNetworkConnection(getContext())) {
            DialogHelper.displayNoConnectionDlg(getContext());
            return;
          }
          EventBus.getDefault().post(new AttndCalendarEB("TYPE_MESSAGE_ATTENDEE_CALENDAR_EVENT_INSTANCE",item));
        });
        actionItems.add(messageAttendeesActionItem);
      }
    }
  }

  private void sendAttendeesMessage(ICalendarUIModel uiModel) {
    List<ICalendarUIModel> items = new ArrayList<>();
    CalendarDataManger dataManager = CoreAppService.getInstance().getTUViewHelper().getClassInstance(CalendarDataManger.class);
    dataManager.loadAttendanceDetailData(uiModel, new BaseDataManager.DataManagerListener<ICalendarUIModel>() {
      @Override
      public void onPrepare() {

      }

      @Override
      public void onResponse(ICalendarUIModel response) {
        items.add(response);
        onMessageClick(items, RecipientMessageType.ATTENDEES);
      }

      @Override
      public void onError(String message) {
        items.add(uiModel);
        onMessageClick(items, RecipientMessageType.ATTENDEES);
      }
    });
  }

  /**
   * Only practice-type selections are cast to practices and passed to the cancel dialog; other
   * selected items are left out.
   */
  private void onCancelClick() {
    List<Practice> practices = new ArrayList<>();
    if (this.getAllSelectedItems() != null) {
      for (ICalendarUIModel i : this.getAllSelectedItems()) {
        if (i.isPracticeType()) {
          practices.add((Practice) i.cast(PracticeEvent.class));
        }
      }
    }
    PracticeDetailFragment.showCancelPracticeDialog(getContext(), practices, null);
  }

  /**
   * Collects the selected practices and drops those without workouts. If none remain, an info
   * dialog is shown instead of the preview.
   */
  private void onRunClick() {
    List<Practice> practices = new ArrayList<>();
    if (this.getAllSelectedItems() != null) {
      for (ICalendarUIModel i : this.getAllSelectedItems()) {
        if (i.isPracticeType()) {
          practices.add((Practice) i.cast(PracticeEvent.class));
        }
      }
    }
    List<Practice> noWOPractices = new ArrayList<>();
    for (Practice p : practices) {
      if (!p.hasWorkouts()) {
        noWOPractices.add(p);
      }
    }
    practices.removeAll(noWOPractices);
    if (practices.size() < 1) {
      GuiUtil.showInfoDialog(getContext(), UIHelper.getResourceString(R.string.dialog_title_info), UIHelper.getResourceString(R.string.message_cannot_select_practice_has_no_workout), null);
      return;
    }

    BaseActivity activity = (BaseActivity) UIHelper.scanForActivity(getContext());
    if (activity instanceof IMainActivity) {
      IMainActivity mainActivity = (IMainActivity) activity;
    }

    // Opens the preview at the first practice, in Preview display mode, and dismisses it when the
    // preview is exited.
    Bundle bundle = new Bundle();
    bundle.putInt("position", 0);
    bundle.putString("display.mode.key", BaseModelDetailFragment.DisplayMode.Preview.name());
    bundle.putBoolean("dismiss.when.exit.preview", true);
    CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
        .showPracticePreviewDetailFragment(getContext(), practices, bundle, null);
  }

  /**
   * Turns each selected item into an attendance view model. Non-practice items are used as they
   * are, PracticeEvent instances are converted, and other practice models are cast to
   * PracticeAttendance.
   */
  private void onTakeClick() {
    List<ICalendarUIModel> selectedItems = getAllSelectedItems();
    List<IAttendanceUIViewModel> attendanceVMs = new ArrayList<>();
    boolean isEditable = true;
    for (ICalendarUIModel iPracticeModel : selectedItems) {
      if (!iPracticeModel.isEditable()) {
        isEditable = false;
      }

      IAttendanceUIViewModel attendanceVM = !iPracticeModel.isPracticeType()
          ? (IAttendanceUIViewModel) iPracticeModel
          : (iPracticeModel instanceof PracticeEvent) ? (IAttendanceUIViewModel) ((PracticeEvent) iPracticeModel).convert() :
          (PracticeAttendance) iPracticeModel.cast(PracticeAttendance.class);

      // A model goes into the list if its item is editable or can view attendance. Navigation
      // still requires that every selected item be editable.
      if (iPracticeModel.isEditable() || (iPracticeModel instanceof IAttendanceUIViewModel && ((IAttendanceUIViewModel) iPracticeModel).canViewAttendance())) {
        attendanceVMs.add(attendanceVM);
      }
    }
    // Example: two selected items, one of them not editable. isEditable turns false, so the
    // permission message is built from the first selected item instead of opening the attendance
    // view.
    if (isEditable && attendanceVMs.size() != 0) {
      IAttendanceUIViewModel attendanceVM = attendanceVMs.get(0);
      // The tracking action name follows the type of the first model: practice attendance or class
      // attendance.
      CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("attendance", attendanceVM.isPracticeType() ? "view_practice_attendance" : "view_class_attendance", "", CacheDataManager.getCurrentAccountMemberCount());
      // The first model becomes the current entry, and the whole list travels with it in the
      // bundle.
      UIObjectList<IAttendanceUIViewModel> viewModels = new UIObjectList<>(attendanceVM == null ? attendanceVMs.get(0) : attendanceVM, attendanceVMs);
      Bundle bundle = new Bundle();
      bundle.putSerializable("Attendances", viewModels);
      CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
          .showAttendanceDetailView(getContext(), bundle);
    } else {
      String message = AttendanceUtils.Companion.getAttendancePermissionMessage((selectedItems.get(0)));
      DialogHelper.displayInfoDialog(CoreAppService.getInstance().getCurrentActivity(),
          "Take Attendance",
          message);
    }
  }

  private void onMessageClick(List<ICalendarUIModel> items, RecipientMessageType recipientsMessageType) {
    DialogHelper.displaySendingMessageDialog(items, recipientsMessageType);
  }

  public void setMode(ChooserMode mode) {
    this.mode = mode;
  }

  /**
   * Null or empty lists go straight through. DAY and MONTH hide the first section's header. The
   * finally block runs validateUI even if binding throws.
   */
  @Override
  public void setSections(List<Section<ICalendarUIModel>> sections) {
    try {
      if (sections == null || sections.size() == 0) {
        superSetSections(sections);
        return;
      }

      if (mode == ChooserMode.DAY || mode == ChooserMode.MONTH) {
        sections.get(0).setHidden(true);
        superSetSections(sections);
        return;
      }

      superSetSections(sections);

    } finally {
      validateUI();
    }

  }

  private boolean isInSearchView = false;

  /**
   * Acts only when the no-result view is a TextView. The toolbar rebuild at the end runs in every
   * case.
   */
  protected void validateUI() {
    View noResultView = getNoResultView();
    if (noResultView instanceof TextView) {
      // True when there is no search view or its text is empty, which selects the plain empty
      // message over the "match your search" one.
      boolean isFilterByKeyword = searchView == null || TextUtils.isEmpty(searchView.getText());
      TextView tv = ((TextView) noResultView);
      boolean isFutureMode = Pref.getInstance().get("calendar_practice_mode", true);
      String searchByName = isFutureMode ? "events" : "events";
      String text;

      int count = getSections() == null ? 0 : getSections().size();
      // Only the first section's item count is read; a section with null items would throw here.
      int childCount = getSections() == null || getSections().size() == 0 ? 0 : getSections().get(0).getItems().size();

      // Shows loading while a task runs, or while the first section is missing or empty and
      // nothing has been bound yet. Once superSetSections has bound data, an empty result shows
      // the mode's empty message.
      if (isLoading || ((count == 0 || childCount == 0) && !hasItemDataBoundBound)) {
        text = "Loading ...";
      } else if (mode == ChooserMode.DAY || mode == ChooserMode.MONTH) {
        text = String.format("No %s in this day!", searchByName);
      } else {
        text = isFilterByKeyword
            ? String.format("No %s!", searchByName)
            : String.format("No %s match your search.", searchByName);
      }

      tv.setText(text);
      ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
      if (layoutParams instanceof FrameLayout.LayoutParams) {
        // In the search view with a list mode, the message is pinned to the top with a medium gap.
        // Otherwise it is centered. This applies only when the TextView sits in a FrameLayout.
        if (isInSearchView && (mode == ChooserMode.LIST || mode == ChooserMode.INSTRUCTOR)) {
          FrameLayout.LayoutParams fReLeaLayoutParams = (FrameLayout.LayoutParams) layoutParams;
          fReLeaLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
          fReLeaLayoutParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.mediumGap);
        } else {
          ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
        }
      }
      OnDeckFactory.changeTextViewTypeFace(tv);
    }

    validateToolbar();
  }

  public void loadPracticeListIn(final Date calendar, final FilterConfig config, boolean showProgress) {
    this.loadPracticeListIn(calendar, config, showProgress, null);
  }

  /**
   * Sets currentDate first so superSetSections accepts results in day modes, then clears the list.
   * It filters the date's models in the background into one hidden section, sets it on the UI step
   * and then runs onDone.
   */
  public void loadPracticeListIn(final Date calendar, final FilterConfig config, final boolean showProgress, final Runnable onDone) {
    currentDate = calendar;
    LogUtil.d("Load practice list in " + currentDate);
    // With currentDate now set and an empty list, the count-equality skip in superSetSections
    // can't match, so the old rows are cleared.
    setSections(new ArrayList<Section<ICalendarUIModel>>());

    // Read once on the calling thread; the background step reuses the captured value.
    final SavedFilter savedFilter = searchView == null ? null : searchView.getSavedFilter();

    new RenderUITask<Void, Section<ICalendarUIModel>>(BaseActivity.getInstance()) {

      @Override
      protected void onPreExecute() {
        if (showProgress) {
          PracticeSectionListView.this.onTaskBegins();
        }
      }

      @Override
      protected Section<ICalendarUIModel> doInBackground(Void... voids) {
        Section<ICalendarUIModel> section = new Section<>();
        // The section is hidden, so no header is drawn and isNoResult can treat an empty one as no
        // result.
        section.setHidden(true);
        section.setItems(filterPractices(CalendarDataManger.get(calendar), config, savedFilter));
        return section;
      }

      @Override
      protected void updateUI(Section<ICalendarUIModel> result) {
        if (showProgress) {
          PracticeSectionListView.this.onTaskEnds();
        }
        setSections(Arrays.asList(result));

        if (onDone != null) {
          onDone.run();
        }
      }
    }.execute();
  }

  public void loadList(final FilterConfig config, boolean showProgress) {
    this.loadList(config, showProgress, null);
  }
  /**
   * Cancels any previous load and clears currentDate, which switches later reloads to range mode.
   * It builds the filter config, runs the fetch and grouping in the background, then sets sections
   * and runs onDone.
   */
  public void loadList(final FilterConfig config, boolean showProgress, final Runnable onDone) {
    if (cancelableTask != null) {
      cancelableTask.cancel();
    }
    cancelableTask = null;
    this.currentDate = null;
    // The stored config is used when none is passed. In both cases this object is changed below
    // with the keyword and the forced range.
    final FilterConfig filterConfig = config != null ? config : PracticeFragment.getGlobalFilterInstance().getConfigFromPref();
    // The search text fills the keyword only when the config has none, so a keyword passed in
    // takes priority.
    if (searchView != null && TextUtils.isEmpty(filterConfig.getKeyWord())) {
      filterConfig.setKeyWord(searchView.getText());
    }
    // A range forced by forceShows overrides the config's own dates.
    if (from != null) {
      filterConfig.setFrom(from);
    }
    LogUtil.d("From --> " + from);
    if (to != null) {
      filterConfig.setTo(to);
    }
    LogUtil.d("To --> " + to);
    cancelableTask = Invoker.invoke(new Task<Void, List<Section<ICalendarUIModel>>>() {
      @Override
      public List<Section<ICalendarUIModel>> operate(Void... value) throws Exception {

        DateRageParam rangeParam = new DateRageParam();

        // The fetch uses the view's from/to fields, which may be null. The per-date check below
        // uses filterConfig's dates, which may instead come from prefs.
        rangeParam.setFrom(from);
        rangeParam.setTo(to);
        List<CalendarModelOnDate> list = CalendarDataManger.list(rangeParam);

        if (mode == ChooserMode.INSTRUCTOR) {
          return getListWithInstructorMode(list);
        }
        return getListWithListMode(list);

      }

      @Override
      protected void onTaskCanceled() {
        super.onTaskCanceled();
      }

      @Override
      public void updateUI(List<Section<ICalendarUIModel>> result) {
        PracticeSectionListView.this.setSections(result);

        if (onDone != null) {
          onDone.run();
        }
      }

      // Group key for non-practice items without mentor names; the section sort also puts this
      // title last.
      private String getNoInstructor() {
        return "No Instructor Assigned";
      }

      // Builds one section per date. A date is skipped when both filter ends are set and it falls
      // outside them, or when no item passes filterPractices. The CalendarModelOnDate kept as
      // extra drives the date sort and createHeaderItemId.
      private List<Section<ICalendarUIModel>> getListWithListMode(List<CalendarModelOnDate> list) {
        List<Section<ICalendarUIModel>> sections = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
          CalendarModelOnDate calendarModelOnDate = list.get(i);
          Section<ICalendarUIModel> section = new Section<>();
          Date d = new Date(calendarModelOnDate.getDateMs());
          if (filterConfig.getFrom() != null && filterConfig.getTo() != null && !DateTimeUtil.inRange(filterConfig.getFrom(), filterConfig.getTo(), d)) {
            LogUtil.d("Removed " + d);
            continue;
          }
          List<ICalendarUIModel> items = filterPractices(calendarModelOnDate, filterConfig, searchView == null ? null : searchView.getSavedFilter());
          if (items == null || items.size() == 0) {
            continue;
          }
          section.setItems(items);
          section.setTitle(Utils.dateToShortDateSlashString(d));
          section.setExtra(calendarModelOnDate);
          sections.add(section);
        }
        LogUtil.d("Sections " + sections.size());
        // Orders sections by date using SortUtil.compareDate on each stored date.
        Collections.sort(sections, new Comparator<Section<ICalendarUIModel>>() {
          @Override
          public int compare(Section<ICalendarUIModel> s1, Section<ICalendarUIModel> s2) {
            CalendarModelOnDate firstDate = ((CalendarModelOnDate) s1.getExtra());
            CalendarModelOnDate secondDate = ((CalendarModelOnDate) s2.getExtra());
            return SortUtil.compareDate(new Date(firstDate.getDateMs()), new Date(secondDate.getDateMs()));
          }
        });
        return sections;
      }

      // Practice-type items are skipped. Each remaining item is added under every mentor name it
      // lists, so an item with two mentors appears in two sections. Items with null or empty
      // mentor lists go under the no-instructor title.
      private List<Section<ICalendarUIModel>> getListWithInstructorMode(List<CalendarModelOnDate> list) {
        List<Section<ICalendarUIModel>> sections = new ArrayList<>();

        Map<String, List<Pair<Long, ICalendarUIModel>>> groups = new HashMap<>();
        for (CalendarModelOnDate item : list) {
          Date itemDate = new Date(item.getDateMs());
          if (filterConfig.getFrom() != null && filterConfig.getTo() != null && !DateTimeUtil.inRange(filterConfig.getFrom(), filterConfig.getTo(), itemDate)) {
            LogUtil.d("Removed " + itemDate);
            continue;
          }

          List<ICalendarUIModel> items = filterPractices(item, filterConfig, searchView == null ? null : searchView.getSavedFilter());
          for (ICalendarUIModel uiModel : items) {
            if (uiModel.isPracticeType()) {
              continue;
            }
            List<String> mentors = uiModel.getMentorNames();
            if (mentors != null) {
              for (String mentor : mentors) {
                if (!groups.containsKey(mentor)) {
                  groups.put(mentor, new ArrayList<>());
                }
                // Each pair keeps the date in milliseconds so the group can be sorted by date
                // later.
                groups.get(mentor).add(new Pair<>(item.getDateMs(), uiModel));
              }
            }
            if (mentors == null || mentors.isEmpty()) {
              String noInstructor = getNoInstructor();
              if (!groups.containsKey(noInstructor)) {
                groups.put(noInstructor, new ArrayList<>());
              }
              groups.get(noInstructor).add(new Pair<>(item.getDateMs(), uiModel));
            }

          }
        }
        Section<ICalendarUIModel> section;
        for (Map.Entry<String, List<Pair<Long, ICalendarUIModel>>> entry : groups.entrySet()) {
          if (entry.getValue() == null || entry.getValue().size() == 0) {
            continue;
          }
          section = new Section<>();
          // Sorts each mentor's entries by date before labels are assigned, so the indexes below
          // follow date order.
          Collections.sort(entry.getValue(), new Comparator<Pair<Long, ICalendarUIModel>>() {
            @Override
            public int compare(Pair<Long, ICalendarUIModel> o1, Pair<Long, ICalendarUIModel> o2) {
              Date date1 = new Date(o1.first);
              Date date2 = new Date(o2.first);
              return SortUtil.compareDate(date1, date2);
            }
          });
          List<ICalendarUIModel> viewModels = new ArrayList<>();
          for (int i = 0; i < entry.getValue().size(); i++) {
            Pair<Long, ICalendarUIModel> value = entry.getValue().get(i);
            // Each date label is stored as an extra keyed by the item's index, but only when
            // containsValue does not already report it. Example: entries on Mon, Mon, Tue give
            // labels at keys "0" and "2".
            String label = DateFormatUtils.Companion.dateToString(new Date(value.first), "EEE, MM/dd");

            if (!section.containsValue(label)) {
              section.putExtra(String.valueOf(i), label);
            }
            viewModels.add(value.second);
          }
          section.setItems(viewModels);
          section.setTitle(entry.getKey());
          sections.add(section);
        }
        // Case-insensitive title order, with the no-instructor section always last. Example:
        // "bob", "Alice" and the no-instructor title sort as Alice, bob, then no-instructor.
        Collections.sort(sections, new Comparator<Section<ICalendarUIModel>>() {
          @Override
          public int compare(Section<ICalendarUIModel> s1, Section<ICalendarUIModel> s2) {
            if (s1.getTitle().equalsIgnoreCase(getNoInstructor())) {
              return 1;
            }
            if (s2.getTitle().equalsIgnoreCase(getNoInstructor())) {
              return -1;
            }
            return s1.getTitle().compareToIgnoreCase(s2.getTitle());
          }
        });
        return sections;
      }

    }, showProgress ? this : null);


  }

  public void setToolbarContainer(LinearLayout toolbarContainer) {
    this.toolbarContainer = toolbarContainer;
  }

  /**
   * Rows are identified by the model's schedule id.
   */
  @Override
  protected int createChildItemId(ICalendarUIModel data) {
    return data.getModelScheduleId();
  }

  /**
   * Date-backed sections use their date in milliseconds cast to int, which keeps only the low 32
   * bits. Other sections use the title's hash, or their index when there is no title.
   */
  @Override
  protected int createHeaderItemId(Section<ICalendarUIModel> group) {
    Object extra = group.getExtra();
    if (extra != null && extra instanceof CalendarDataManger.CalendarModelOnDate) {
      return (int) ((CalendarDataManger.CalendarModelOnDate) extra).getDateMs();
    }
    return group.getTitle() == null ? getSections().indexOf(group) : group.getTitle().hashCode();
  }

  @Override
  protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup childViewGroup, int viewType) {
    return null;
  }

  @Override
  protected void onBindGridChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, ICalendarUIModel child) {
  }

  @Override
  protected LinearLayout getToolbarContainer() {
    return toolbarContainer;
  }

  private static List<Long> getIdsFromPref(String key) {
    Pref pref = Pref.getInstance();
    Long singleValue;

    try {
      singleValue = pref.get(key, -1L);
    } catch (ClassCastException ex) {
      singleValue = -1L;
    }

    List<Long> ids = new ArrayList<>();

    if (singleValue >= 0) {
      pref.set(key, null);
      ids.add(singleValue);
      return ids;
    }
    String[] parts = pref.get(key, "").split(",");

    for (String part : parts) {
      try {
        ids.add(Long.parseLong(part, 10));
      } catch (Exception ex) {

      }
    }
    return ids;
  }

  @Override
  protected ModernListView setupToolbar(LinearLayout containerForToolBar) {
    containerForToolBar.removeAllViews();
    MsToolBar filterToolBar = PracticeFragment.getGlobalFilterInstance().getFilterToolBar(mode);
    Drawable background = containerForToolBar.getBackground();
    if (background instanceof ColorDrawable) {
      filterToolBar.setBackgroundColor(((ColorDrawable) background).getColor());
    }
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
    containerForToolBar.addView(filterToolBar, lp);
    return filterToolBar;
  }

  @Override
  protected boolean enableToolBar() {
    return true;
  }

  SimpleArrayMap<String, Drawable> actionIconMap = new SimpleArrayMap<>();

  private Drawable getIconImageProvider(int iconId, Integer size) {
    if (iconId <= 0) return null;
    if (size == null) {
      size = 20;
    }

    size = (int) UIHelper.dpToPixel(size);
    String key = String.format("%d-%d", iconId, size);
    Drawable drawable = actionIconMap.get(key);
    if (drawable == null) {
      Bitmap bitmap = BitmapFactory.decodeResource(getResources(), iconId);
      bitmap = DrawableHelper.resizeBitmap(bitmap, new Size(size, size));
      drawable = DrawableHelper.covertBitmapToDrawable(getContext(), bitmap);
      actionIconMap.put(key, drawable);
    }
    return drawable;
  }

  /**
   * Rebinds so the header checkboxes pick up the new flag.
   */
  public void showSection(boolean showHeader) {
    this.showHeader = showHeader;
    notifyChanged();
  }

  @Override
  protected void onBindChildViewHolder(View contentView, int groupIndex, int itemIndex, ICalendarUIModel child) {
    // The row binds against the section at groupIndex and needs the icOffRefresh view that the
    // shared item layout provides.
    boolean isSingleSelection = getSelectionMode() == SelectionMode.Exclusive;

    Section<ICalendarUIModel> section = getSections().get(groupIndex);

    View icOff = contentView.findViewById(R.id.icOffRefresh);
    icOff.setVisibility(showIconOffAttendance(child) ? View.VISIBLE : View.GONE);

    if (contentView instanceof CommonPracticeSectionItemView) {
      ((CommonPracticeSectionItemView) contentView).bindData(section, child, isSingleSelection, AttendanceUtils.Companion.hasMyMembers(child), itemIndex, moreCoachListener, mode ,isAddPractice);
    }
  }

  /**
   * Builds a coach popup from tags set on the tapped view: an optional anchor, an optional author
   * and the model as the default tag.
   */
  View.OnClickListener moreCoachListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      // The keyboard is hidden only when a search view was set.
      if (searchView != null) {
        GuiUtil.hideSoftKeyboard(searchView.getKeywordsEditText());
      }
      View anchor = (View) view.getTag(R.id.anchorMoreIndicator);
      View anchorView = (View) view.getTag(R.id.anchorView);

      Author practiceAuthor = (Author) view.getTag(R.id.author);
      LinearLayout contentLayout = new LinearLayout(getContext());
      contentLayout.setOrientation(LinearLayout.VERTICAL);

      // An author section comes first, if the row tagged one.
      if (practiceAuthor != null) {
        PracticeCoachView practiceAuthorView = new PracticeCoachView(getContext());
        practiceAuthorView.setTitle(getResources().getString(R.string.pracitce_author).toUpperCase());
        ModernListView coachList = practiceAuthorView.getCoachListView();
        BaseOption coachProfile = new BaseOption();
        coachProfile.setName(practiceAuthor.getName());
        coachList.setItems(Arrays.asList(coachProfile));
        contentLayout.addView(practiceAuthorView);
      }
      ICalendarUIModel practice = (ICalendarUIModel) view.getTag();

      // With mentor names present, a 1dp divider and a mentor list follow. Its title reads coaches
      // for practices and instructor for other events.
      List<String> coachNames = practice.getMentorNames();
      if (coachNames != null) {
        View divider = new View(getContext());
        contentLayout.addView(divider, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) UIHelper.dpToPixel(1)));
        divider.setBackgroundResource(R.drawable.devider_item);
        PracticeCoachView coachView = new PracticeCoachView(getContext());
        ModernListView listView = coachView.getCoachListView();
        List<BaseOption> options = new ArrayList<>();
        for (String coachName : coachNames) {
          BaseOption coachProfile = new BaseOption();
          coachProfile.setId(Utils.getRandomInt());
          coachProfile.setName(coachName);
          options.add(coachProfile);
        }
        listView.setItems(options);
        contentLayout.addView(coachView);

        String title = practice.isPracticeType()
            ? getResources().getString(R.string.pracitce_coaches).toUpperCase()
            : getResources().getString(R.string.pracitce_instructor).toUpperCase();
        coachView.setTitle(title);
      }

      contentLayout.setBackgroundColor(UIHelper.getResourceColor(R.color.white));
      // Height is capped at 250dp and width is 55% of the screen. The popup anchors to the tagged
      // indicator and falls back to the tapped view.
      ODSimplePopup popup = ODSimplePopup.newInstance(getContext())
          .setEmbebedContainer(true)
          .setMaxHeight((int) UIHelper.dpToPixel(250))
          .setWidthRatioScreen(0.55f)
          .setAnchorGravity(Gravity.CENTER);

      popup.show(contentLayout, anchor != null ? anchor : view, 0, 0);

    }
  };

  @Override
  protected int getHeaderCheckableViewId() {
    return R.id.workoutList_header_checkAll;
  }

  @Override
  protected int getItemCheckableViewId() {
    // Single selection uses the radio button view; multiple selection uses the checkbox.
    return isSingleSelection() ? R.id.radioButton : R.id.checkBox;
  }

  private boolean isSingleSelection() {
    return (getSelectionMode() != null && getSelectionMode() == SelectionMode.Exclusive);
  }

  private boolean showIconOffAttendance(ICalendarUIModel child) {
    // The offline icon needs both the app-wide offline-attendance setting and the item's offline
    // flag.
    return CoreAppService.getInstance().isEnableOfflineAttendance() && child.isOfflineAttendance();
  }

  /**
   * False until superSetSections first binds real data, and reset by setBusy(true). While false,
   * empty sections show "Loading ..." instead of an empty message.
   */
  private boolean hasItemDataBoundBound = false;

  @Override
  protected View onCreateChildViewHolder(ViewGroup parentViewGroup, int viewType) {
    // The row view is created by name through the app's view helper.
    return CoreAppService.getInstance().getTUViewHelper().getView("CommonPracticeSectionItemView", getContext());
  }

  @Override
  protected int getCheckboxVisibility(ICalendarUIModel child, int groupIndex, int childIndex) {
    // Offline rows drop the checkbox entirely. Non-checkable rows keep its space but hide it.
    if (showIconOffAttendance(child)) {
      return View.GONE;
    }
    return isItemCheckable(child) ? View.VISIBLE : View.INVISIBLE;
  }

  private boolean isItemCheckable(ICalendarUIModel child) {
    // In single selection every row is selectable. Otherwise a row needs edit rights or own
    // members, plus either editability or workouts; being able to send a message is enough on its
    // own. Example: a row that is not editable and has no workouts but can send a message is still
    // checkable.
    if (isSingleSelection()) return true;
    boolean enable = AccessLevelUtils.Companion.canEditPractice(child.getModelAuthorId()) || AttendanceUtils.Companion.hasMyMembers(child);
    return (enable && (child.isEditable() || child.hasWorkouts())) || child.isAbleToSendMessage();
  }

  @Override
  protected int getCheckboxVisibility(Section<ICalendarUIModel> child, int itemIndex) {
    boolean enable = false;
    // The loop stops at the first row that is both checkable and passes the author edit check.
    for (Object item : child.getItems()) {
      ICalendarUIModel practice = (ICalendarUIModel) item;
      enable = isItemCheckable(practice) && AccessLevelUtils.Companion.canEditPractice(practice.getModelAuthorId());
      if (enable) break;
    }

    if (mode == ChooserMode.INSTRUCTOR) return View.GONE;

    // The header checkbox also stays hidden in single selection, when headers are turned off, or
    // for hidden sections.
    return (!enable || isSingleSelection() || !showHeader || child.isHidden()) ? View.INVISIBLE : View.VISIBLE;
  }

  @Override
  protected void onBindGroupViewHolder(View contentView, int index, Section section) {
    // Hidden sections, such as the single day section, bind nothing.
    if (section.isHidden()) return;

    // Only LIST mode shows the check-all control on headers.
    if (mode == ChooserMode.LIST) {
      contentView.findViewById(R.id.workoutList_header_checkAll).setVisibility(View.VISIBLE);
    } else {
      contentView.findViewById(R.id.workoutList_header_checkAll).setVisibility(View.GONE);
    }
    ((TextView) contentView.findViewById(R.id.workoutList_header_title)).setText(section.getTitle());
    ((TextView) contentView.findViewById(R.id.workoutList_header_total)).setText(String.valueOf(section.getItems().size()));

    View dividerView = contentView.findViewById(R.id.headerDividerView);
    if (dividerView != null) {
      // The divider is hidden under the last group and under an opened section.
      dividerView.setVisibility((index == getGroupCount() - 1 || section.isOpenned()) ? View.GONE : View.VISIBLE);
    }
  }

  @Override
  protected View onCreateGroupViewHolder(ViewGroup parentViewGroup, int viewType) {
    // Inflated without a parent; the recycler list supplies the layout params.
    return LayoutInflater.from(getContext()).inflate(R.layout.workout_listview_item_header, null);
  }

  /**
   * Starts from the stored config. A non-empty keyword and the forced range override it, and the
   * reload path is chosen by whether a date is set. Progress is shown only when the keyword is
   * empty.
   */
  public void viewPracticeByChanged(String keyword, SavedFilter savedFilter, Runnable onDone) {
    FilterConfig config = PracticeFragment.getGlobalFilterInstance().getConfigFromPref();
    if (!TextUtils.isEmpty(keyword)) {
      config.setKeyWord(keyword);
    }
    if (from != null) {
      config.setFrom(from);
    }
    if (to != null) {
      config.setTo(to);
    }
    if (currentDate != null) {
      loadPracticeListIn(currentDate, config, TextUtils.isEmpty(keyword), onDone);
    } else {
      loadList(config, TextUtils.isEmpty(keyword), onDone);
    }
  }

  public Date getCurrentDate() {
    return currentDate;
  }

  /**
   * In day modes, sections are ignored until a date is chosen. With a date chosen, a rebind is
   * skipped when a single section's item count hasn't changed. Changed items with the same count
   * are therefore not shown there.
   */
  protected void superSetSections(List<Section<ICalendarUIModel>> sections) {
    // In non-list modes, sections that arrive before any date is chosen are dropped.
    if (mode != ChooserMode.LIST && mode != ChooserMode.INSTRUCTOR && currentDate == null) {
      return;
    }
    int count = sections == null ? 0 : sections.size();
    int childCount = sections == null || sections.size() == 0 ? 0 : sections.get(0).getItems().size();

    if (hasItemDataBoundBound && currentDate != null && count == getSections().size() && count == 1 && childCount == getSections().get(0).getItems().size()) {
      return;
    }
    // Set before binding, so later empty results show the mode's empty message instead of loading.
    hasItemDataBoundBound = true;
    super.setSections(sections);
  }

  /**
   * Delegates to the global filter instance, which applies both the filter config and the saved
   * filter.
   */
  public static List<ICalendarUIModel> filterPractices(List<ICalendarUIModel> source, FilterConfig globalFilter, SavedFilter savedFilter) {
    return PracticeFragment.getGlobalFilterInstance().filter(source, globalFilter, savedFilter);
  }


  /**
   * Forced range, set by forceShows and cleared by removeRange. loadList and viewPracticeByChanged
   * copy it into the config they use.
   */
  Date from = null;
  Date to = null;

  /**
   * Stores the range and reloads the list without progress. removeRange clears it but does not
   * reload.
   */
  public void forceShows(Date from, Date to, Runnable onDone) {
    this.from = from;
    this.to = to;
    loadList(null, false, onDone);
  }

  public void removeRange() {
    from = null;
    to = null;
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

  public void setInSearchView(boolean inSearchView) {
    // Revalidates at once so the no-result text moves between the top and center positions.
    isInSearchView = inSearchView;
    validateUI();
  }
}
