/*
 * Shows offline attendance records that still need syncing, grouped by day, and lets the user sync
 * each one. When the view is created, an auto-sync starts. Its Handler first reports how many
 * records are pending, then delivers them one by one into items. Once that count is reached,
 * loadDataForUI either fills the sectioned list or, with nothing left, leaves for the attendances
 * view. Tapping a row syncs that record, which may open a conflict dialog or a compare screen. A
 * RELOAD_OFFLINE_ATTENDANCE event received between attach and detach removes that record and then
 * refreshes or leaves the screen.
 */
package com.elrafen.ondeck.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.ui.widget.PracticeCoachView;
import com.elrafen.mainset.ui.widget.PracticeSectionItemDecoration;
import com.elrafen.mainset.ui.widget.PracticeSectionListView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.Author;
import com.elrafen.ondeck.entities.CompareAttendanceModel;
import com.elrafen.ondeck.managers.AutoSyncOfflineAttendance;
import com.elrafen.core.CoreAppService;
import com.elrafen.attendance.home.provider.BaseCompareAttendanceProvider;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SyncAttendanceDataFragment extends BaseFragment {
    private SectionRecyclerListView listView;
    private PracticeSectionListView.IPracticeSectionItemDecoration itemDecoration;
    private RelativeLayout vListItemContainer;
    /**
     * Number of record messages received so far; it is compared with totalOfflineData to tell when
     * the stream is complete.
     */
    private int count;
    /**
     * Pending record count announced by the first sync message; zero means no records will follow.
     */
    private int totalOfflineData;
    /**
     * Records delivered by the sync Handler and still listed; the whole list is regrouped into
     * sections on every reload.
     */
    private List<ICalendarUIModel> items;
    private IProgressWatcher progressWatcher;

    @Override
    public void setTitle(String title) {
        // The passed title is ignored; the screen always shows its fixed resource title.
        super.setTitle(UIHelper.getResourceString(R.string.title_fg_sync_data_off_attendance));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the register call in onAttach so onEvent stops receiving events once the
        // fragment is detached.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // While attached, the fragment receives MessageEvent posts through onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.attendance_offline_sync_data_fg, container, false);
        // listView is created here, and the sync callbacks started by processedData later rebuild
        // it.
        initUIControls(contentView);
        processedData();
        startGoogleAnalyticsScreenTracking("SyncAttendanceData");
        return contentView;
    }

    /**
     * Regroups all of items into day sections and hands them to the list; does nothing if the list
     * view was never created.
     */
    private void reloadUIListView() {
        if (listView != null) {
            listView.setSections(createSections(items));
            listView.notifyChanged();
        }
    }

    /**
     * Leaves the screen: logs the tap, sets the calendar_practice_mode preference to false and
     * opens the attendances view. loadDataForUI also calls this when no records remain.
     */
    private void handleLaterBtn() {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "syncLaterButton");
        Pref.getInstance().set("calendar_practice_mode", false);
        CoreAppService.getInstance().getMainActivity().showAttendancesView(null);
    }

    /**
     * Sorts the records by start date, then walks them and opens a new section whenever the
     * formatted day text changes, so each day forms one section. Example: two records on one day
     * and one on the next give two sections holding 2 and 1 records. The section made before the
     * loop only serves as the first comparison and is never added to the result.
     */
    private List<SectionListView.Section> createSections(List<ICalendarUIModel> list) {
        List<ICalendarUIModel> sortedList = sortItemsByStartDay(list);
        List<SectionListView.Section> sections = new ArrayList<>();
        SectionListView.Section<ICalendarUIModel> section = new SectionListView.Section<ICalendarUIModel>();
        for (ICalendarUIModel item : sortedList) {
            String dateText = Utils.dateToString(item.getModelStartDate(), "EEE MM/dd/yyyy");
            String lastDateText = section.getTitle();

            if (!dateText.equalsIgnoreCase(lastDateText)) {
                section = new SectionListView.Section<ICalendarUIModel>();
                section.setTitle(dateText);
                sections.add(section);
            }
            section.getItems().add(item);
        }
        return sections;
    }

    /**
     * Returns a sorted copy and leaves the caller's list untouched. Negating o2.compareTo(o1)
     * gives the same order as o1.compareTo(o2), so records run from earliest to latest start.
     */
    private List<ICalendarUIModel> sortItemsByStartDay(List<ICalendarUIModel> items) {
        ArrayList<ICalendarUIModel> list = new ArrayList<>(items);
        Collections.sort(list, new Comparator<ICalendarUIModel>() {
            public int compare(ICalendarUIModel o1, ICalendarUIModel o2) {
                return o2.getModelStartDate().compareTo(o1.getModelStartDate()) * -1;
            }
        });
        return list;
    }

    private void processedData() {
        count = 0;
        items = new ArrayList<ICalendarUIModel>();
        // The progress indicator stays up until loadDataForUI ends it.
        progressWatcher = getHostActivity().getDefaultProgressWatcher("Syncing offline attendances");
        progressWatcher.onTaskBegins();

        // The no-argument Handler binds to the looper of the calling thread, here the UI thread
        // that runs onCreateView, so items and the counters are changed on that thread.
        AutoSyncOfflineAttendance.startAutoSync(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                LogUtils.d("SyncAttendanceDataFragment what: " + msg.what);
                switch (msg.what) {
                    // Message 1 carries the pending total in arg1. With zero records nothing more
                    // will arrive, so the UI is loaded at once, and the empty list sends the user
                    // back out.
                    case 1:
                        totalOfflineData = msg.arg1;
                        if (totalOfflineData == 0) {
                            loadDataForUI();
                        }
                        LogUtils.d("SyncAttendanceDataFragment total: " + totalOfflineData);
                        break;
                    // Message 2 is one delivered record. count rises even when obj is null, so a
                    // null record counts toward the total but is not listed. Example: with a total
                    // of 3, the third message makes count 3 and the list is loaded. Completion is
                    // only checked here, so the total must arrive before the last record.
                    case 2:
                        count++;
                        if (msg.obj != null)
                            items.add((IAttendanceUIViewModel) msg.obj);
                        LogUtils.d("SyncAttendanceDataFragment item: " + count + " : " + msg.obj);
                        if (count == totalOfflineData) {
                            loadDataForUI();
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void initUIControls(View _bodyView) {
        super.initUIControls(_bodyView);
        // The decoration draws every child row in onBindChildViewHolder, so it must be set before
        // the list binds.
        itemDecoration = CoreAppService.getInstance().getTUViewHelper().getClassInstance(PracticeSectionItemDecoration.class);
        vListItemContainer = (RelativeLayout) _bodyView.findViewById(R.id.vListItemContainer);
        // createListView also stores the new view in listView, which the click listener set below
        // relies on.
        vListItemContainer.addView(createListView(), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        _bodyView.findViewById(R.id.tvLater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleLaterBtn();
            }
        });

        // Set after ListOffAttView's constructor installed its own no-op listener. Tapping a
        // record row starts syncing that record; other item types are ignored.
        listView.setOnItemClicked(new ListView.OnItemClicked<Object>() {
            @Override
            public boolean clicked(int position, Object item) {
                if (!(item instanceof ICalendarUIModel)) return false;

                IAttendanceUIViewModel calendarUIModel = (IAttendanceUIViewModel) item;
                syncOfflineAttendance(calendarUIModel);

                return false;
            }
        });
    }

    private SectionRecyclerListView<ICalendarUIModel> createListView() {
        listView = new ListOffAttView(getContext());
        return listView;
    }

    /**
     * Ends the sync progress, then shows the remaining records or, if none remain, leaves through
     * handleLaterBtn. onEvent also calls this after each removal, so removing the last record
     * closes the screen.
     */
    private void loadDataForUI() {
        LogUtils.d("SyncAttendanceDataFragment loadDataForUI: " + items.size());
        if (progressWatcher != null)
            progressWatcher.onTaskEnds();

        if (items.size() > 0) {
            reloadUIListView();
        } else {
            handleLaterBtn();
        }
    }

    /**
     * Syncs one record, using a fresh loading progress watcher from the current activity. A
     * conflict goes to a confirm dialog whose OK runs the given Runnable. A needed comparison
     * opens the compare view, passing the local record, the compare model and the provider as
     * serializable arguments under fixed keys.
     */
    private void syncOfflineAttendance(final IAttendanceUIViewModel calendarUIModel) {
        AutoSyncOfflineAttendance.startSyncOffline(calendarUIModel, new AutoSyncOfflineAttendance.ISyncOfflineAttendance() {
            @Override
            public void syncOfflineDataSuccess(IAttendanceUIViewModel calendarUIModel) {
            }

            @Override
            public void syncOfflineDataFail(String _errorMessage) {

            }

            @Override
            public void syncOfflineDataHaveConflict(String source, String target, Runnable runOkClick) {
                SyncAttendanceDataFragment.this.showConflictDialog(source, target, runOkClick);
            }

            @Override
            public void syncOfflineDataNeedCompare(IAttendanceUIViewModel localItem, CompareAttendanceModel compareModel, BaseCompareAttendanceProvider syncAttendanceProvider) {
                Bundle arguments = new Bundle();
                arguments.putSerializable("CompareAttendances", localItem);
                arguments.putSerializable("CompareAttendancesModel", compareModel);
                arguments.putSerializable("CompareAttendancesProvider", syncAttendanceProvider);
                CoreAppService.getInstance().getMainActivity().showCompareAttendanceView(arguments);
            }
        }, CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)), null);
    }

    /**
     * Formats source and target into the resource text, then styles source bold black and target
     * red. Proceed logs the row interaction and runs runOkClick; Cancel only logs the later
     * action.
     */
    private void showConflictDialog(final String source, final String target, final Runnable runOkClick) {
        String message = String.format(UIHelper.getResourceString(R.string.offline_attendance_message_dlg_conflict), source, target);
        SpannableString span = new SpannableString(message);
        // indexOf finds the first match, so if the template text already contains the source or
        // target string earlier, that earlier spot gets the style.
        int indexSource = message.indexOf(source);
        int indexTarget = message.indexOf(target);
        span.setSpan(new ForegroundColorSpan(Color.BLACK), indexSource, source.length() + indexSource, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), indexSource, source.length() + indexSource, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.RED), indexTarget, target.length() + indexTarget, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        DialogHelper.displayConfirmDialog(getActivity(), UIHelper.getResourceString(R.string.offline_attendance_title_dlg_sync),
                span, UIHelper.getResourceString(R.string.proceed), UIHelper.getResourceString(R.string.label_cancel),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "rowSyncInteraction");
                        runOkClick.run();
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "syncLaterButton");
                    }
                });
    }

    @Override
    @Subscribe
    public void onEvent(MessageEvent _event) {
        // Only the reload event is handled; its extra data is taken as the record to drop from the
        // list.
        if (_event.isMe("RELOAD_OFFLINE_ATTENDANCE")) {
            IAttendanceUIViewModel calendarUIModel = (IAttendanceUIViewModel) _event.getExtraData();

            // items stays null until processedData runs, so earlier events are ignored. remove
            // finds the record through the model's equals.
            if (items != null) {
                items.remove(calendarUIModel);
                loadDataForUI();
            }
        }
    }

    /**
     * Click handler passed to each row decoration. It reads the anchor views, an optional author
     * and the record from tags on the clicked view. It builds a vertical popover with an author
     * block, then a divider and a coach or instructor list, and shows it at anchorView when that
     * is set, else at the clicked view.
     */
    View.OnClickListener moreCoachListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            View anchorMoreIndicator = (View) view.getTag(R.id.anchorMoreIndicator);
            View anchorView = (View) view.getTag(R.id.anchorView);
            Author author = (Author) view.getTag(R.id.author);

            LinearLayout contentView = new LinearLayout(getContext());
            contentView.setOrientation(LinearLayout.VERTICAL);

            if (author != null) {
                PracticeCoachView authorView = new PracticeCoachView(getContext());
                authorView.setTitle(getResources().getString(R.string.pracitce_author).toUpperCase());
                ModernListView<BaseOption> authorListView = authorView.getCoachListView();
                BaseOption option = new BaseOption();
                option.setName(author.getName());
                authorListView.setItems(Arrays.asList(option));
                contentView.addView(authorView);
            }

            ICalendarUIModel calendarUIModel = (ICalendarUIModel) view.getTag();

            // Practice records list coaches and others list instructors; with a null list the
            // divider and list block are left out.
            List<String> coachList = calendarUIModel.isPracticeType() ? calendarUIModel.getCalendarCoachNames() : calendarUIModel.getCalendarInstructorNames();

            if (coachList != null) {
                View view1 = new View(getContext());
                contentView.addView(view1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) UIHelper.dpToPixel(1)));
                view1.setBackgroundResource(R.drawable.devider_item);
                PracticeCoachView coachView = new PracticeCoachView(getContext());
                ModernListView<BaseOption> coachListView = coachView.getCoachListView();

                List<BaseOption> optionList = new ArrayList<BaseOption>();
                for (String coachName : coachList) {
                    BaseOption option1 = new BaseOption();
                    // Each option gets a random id rather than one tied to the person.
                    option1.setId(Utils.getRandomInt());
                    option1.setName(coachName);
                    optionList.add(option1);
                }
                coachListView.setItems(optionList);
                contentView.addView(coachView);
                coachView.setTitle(getResources().getString(calendarUIModel.isPracticeType() ? R.string.pracitce_coaches : R.string.pracitce_instructor).toUpperCase());
            }

            MsPopoverView.showPopup(anchorView != null ? anchorView : view, contentView, anchorMoreIndicator, 0, 0.55f);
        }
    };

    /**
     * Multi-selection sectioned list that inflates day headers and simple practice rows. Child
     * rows are drawn by the fragment's itemDecoration, with moreCoachListener passed along.
     */
    protected class ListOffAttView extends SectionRecyclerListView<ICalendarUIModel> {
        public ListOffAttView(Context context) {
            super(context);
            commonInit();
        }

        public ListOffAttView(Context context, AttributeSet attrs) {
            super(context, attrs);
            commonInit();
        }

        /**
         * Used by both constructors. The no-op listener set here comes before initUIControls sets
         * the fragment's sync listener on the same view.
         */
        private void commonInit() {
            setSelectionMode(SectionListView.SelectionMode.MultiSelection);
            setOnItemClicked(new ListView.OnItemClicked<Object>() {

                @Override
                public boolean clicked(int _position, Object _item) {

                    return false;
                }
            });
        }

        @Override
        protected View onCreateGroupViewHolder(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.workout_listview_item_header, null);
        }

        @Override
        protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        protected View onCreateChildViewHolder(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.practice_simple_item, null);
        }

        @Override
        protected void onBindGroupViewHolder(View convertView, int groupPosition, SectionListView.Section group) {
            // A hidden group returns early, so its view keeps whatever it showed before.
            if (group.isHidden())
                return;

            ImageView groupArrow = (ImageView) convertView.findViewById(R.id.menu_item_header_arrow);
            if (groupArrow != null)
                groupArrow.setVisibility(group.isOpenned() ? View.VISIBLE : View.GONE);
            View checkAllView = convertView.findViewById(R.id.workoutList_header_checkAll);
            checkAllView.setVisibility(View.GONE);
            TextView headerTitle = (TextView) convertView.findViewById(R.id.workoutList_header_title);

            headerTitle.setText(group.getTitle());
            TextView headerTotal = (TextView) convertView.findViewById(R.id.workoutList_header_total);
            headerTotal.setText(String.valueOf(group.getItems().size()));

            View headerDividerView = convertView.findViewById(R.id.headerDividerView);
            if (headerDividerView != null) {
                // The divider is hidden for the last group and for open groups. For example, with
                // 3 groups the one at position 2 never shows it.
                headerDividerView.setVisibility(groupPosition == getGroupCount() - 1 || group.isOpenned() ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        protected void onBindChildViewHolder(View convertView, int groupPosition, int childPosition, ICalendarUIModel child) {
            // Every row shows the refresh icon. isMultiSelect is true while the MultiSelection
            // mode set in commonInit stays in place.
            boolean isMultiSelect = getSelectionMode() == SectionListView.SelectionMode.MultiSelection;
            SectionListView.Section section = (SectionListView.Section) getSections().get(groupPosition);
            View object = convertView.findViewById(R.id.icOffRefresh);
            object.setVisibility(View.VISIBLE);
            itemDecoration.decorate(getContext(), convertView, section, child, isMultiSelect, false, childPosition, moreCoachListener, null, false);

        }

        @Override
        protected void onBindGridChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, ICalendarUIModel child) {

        }
    }
}
